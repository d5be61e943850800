/*
 * Derives a registration code from this machine's network hardware addresses and checks a supplied
 * code against it. getMacAddress picks an address source by operating system name, and
 * getValidAddress drops entries that are too long once separators are stripped. createRegKey turns
 * each address into a digit string, and getRegKey turns that number plus a system id into a
 * grouped 25-character code. verifyKey accepts a key if it matches the code of any one address.
 */
package dog;

import java.util.ArrayList;
import java.util.List;

public class ActiveKey
{
  /**
   * Returns true as soon as any address yields a code equal to key. key must not be null, since
   * equals is called on it, and a null or empty address list gives false.
   */
  public static boolean verifyKey(int aSys, String key)
  {
    List macs = getValidAddress();
    String mac;
    String c;
    if ((macs != null) && (macs.size() > 0))
    {
      for (int i = 0; i < macs.size(); i++)
      {
        mac = (String)macs.get(i);
        c = getRegKey(aSys, Long.valueOf(createRegKey(mac)).longValue());
        if (key.equals(c))
        {
          return true;
        }
      }
    }
    else
    {
      return false;
    }
    return false;
  }

  public static List<String> getValidAddress()
  {
    List mac = getMacAddress();
    if ((mac != null) && (mac.size() > 0))
    {
      // Walks backwards so that removing index i-1 does not shift entries still to be visited.
      for (int i = mac.size(); i > 0; i--)
      {
        String m = (String)mac.get(i - 1);
        m = m.replace("-", "");
        m = m.replace(":", "");
        // Stripped addresses over 15 characters are dropped, which also keeps createRegKey's digit
        // string within long range.
        if (m.length() > 15)
        {
          mac.remove(i - 1);
        }
      }

      return mac;
    }
    return mac;
  }

  private static List<String> getMacAddress()
  {
    List result = new ArrayList();
    new MacAddress();
    String osName = MacAddress.getOSName();
    // Each branch tries its sources in order and returns the first non-empty list. If all of them
    // fail, the last result is returned, which may be null or empty.
    if (osName.startsWith("windows"))
    {
      result = MacAddress.getAllMacAddresses();
      if ((result != null) && (result.size() > 0))
      {
        return result;
      }
      result = MacAddress.getWindowsMACAddress();
      if ((result != null) && (result.size() > 0))
      {
        return result;
      }
      result = MacAddress.getMacAddress(NetworkUtils.getLocalHostAddress());
      if ((result != null) && (result.size() > 0))
      {
        return result;
      }
    }
    else if (osName.startsWith("linux"))
    {
      result = MacAddress.getLinuxMACAddress();
      if ((result != null) && (result.size() > 0))
      {
        return result;
      }
    }
    else
    {
      result = MacAddress.getUnixMACAddress();
      if ((result != null) && (result.size() > 0))
      {
        return result;
      }
    }
    return result;
  }

  /**
   * Maps each character, case-insensitively, to one digit and concatenates the digits. Characters
   * outside a-z and 0-9, such as separators, are skipped. For example "0A-1B" gives "0919", which
   * Long.valueOf later reads as 919.
   */
  private static String createRegKey(String mac) {
    String str = "";
    String result = "";

    mac = mac.toLowerCase();
    for (int i = 0; i < mac.length(); i++) {
      str = mac.substring(i, i + 1);
      if ("a".equals(str))
        result = result + 9;
      else if ("b".equals(str))
        result = result + 9;
      else if ("c".equals(str))
        result = result + 8;
      else if ("d".equals(str))
        result = result + 8;
      else if ("e".equals(str))
        result = result + 7;
      else if ("f".equals(str))
        result = result + 7;
      else if ("g".equals(str))
        result = result + 6;
      else if ("h".equals(str))
        result = result + 6;
      else if ("i".equals(str))
        result = result + 5;
      else if ("j".equals(str))
        result = result + 5;
      else if ("k".equals(str))
        result = result + 4;
      else if ("l".equals(str))
        result = result + 4;
      else if ("m".equals(str))
        result = result + 3;
      else if ("n".equals(str))
        result = result + 3;
      else if ("o".equals(str))
        result = result + 2;
      else if ("p".equals(str))
        result = result + 2;
      else if ("q".equals(str))
        result = result + 1;
      else if ("r".equals(str))
        result = result + 1;
      else if ("s".equals(str))
        result = result + 2;
      else if ("t".equals(str))
        result = result + 3;
      else if ("u".equals(str))
        result = result + 4;
      else if ("v".equals(str))
        result = result + 5;
      else if ("w".equals(str))
        result = result + 6;
      else if ("x".equals(str))
        result = result + 7;
      else if ("y".equals(str))
        result = result + 8;
      else if ("z".equals(str))
        result = result + 9;
      else if ("0".equals(str))
        result = result + 0;
      else if ("1".equals(str))
        result = result + 1;
      else if ("2".equals(str))
        result = result + 2;
      else if ("3".equals(str))
        result = result + 3;
      else if ("4".equals(str))
        result = result + 4;
      else if ("5".equals(str))
        result = result + 5;
      else if ("6".equals(str))
        result = result + 6;
      else if ("7".equals(str))
        result = result + 7;
      else if ("8".equals(str))
        result = result + 8;
      else if ("9".equals(str)) {
        result = result + 9;
      }
    }
    return result;
  }

  private static String getRegKey(long aSys, long aKey)
  {
    // Non-positive keys are replaced by a fixed default before the system id is added.
    if (aKey <= 0L) {
      aKey = 76645122345L;
    }
    aKey += aSys;

    char[] aKeyChars = { '1', 'W', 'Y', 'Z', 'V', '2', 'J', 'N', 'X', 'R', 'H', '3', 'O', 'I', 
      'G', '5', 'C', '4', 'P', '6', 'A', 'L', '7', 'U', 'F', '8', 'S', 'E', 'D', '9', 'T', 'B', 
      '0', 'Q', 'K', 'M' };

    StringBuffer result = new StringBuffer(
      "#####-#####-#####-#####-#####");
    // The decimal text of the sum supplies the bytes, so each byte is a digit character with a
    // value from 48 to 57.
    byte[] keyBytes = String.valueOf(aKey).getBytes();

    int patternLength = result.length();
    // running offset into aKeyChars, accumulated over all key bytes
    int index = 0;
    // Fills the 25 '#' slots left to right, cycling back to the first key byte when the bytes run
    // out, so short keys still fill the whole pattern.
    int i = 0; for (int j = 0; (i < keyBytes.length) && (j < patternLength); j++) {
      // index is the running sum of byte values reduced mod 36. For key 12, byte 49 gives index
      // 13, then adding byte 50 gives 63, which is reduced to 27.
      index += Math.abs(keyBytes[i]);
      while (index >= aKeyChars.length) {
        index -= aKeyChars.length;
      }
      // Skips the dash separators so that only '#' positions are overwritten.
      while ((result.charAt(j) != '#') && (j < patternLength)) {
        j++;
      }
      result.setCharAt(j, aKeyChars[index]);
      // Sets i to -1 so the increment below wraps it back to 0.
      if (i == keyBytes.length - 1)
        i = -1;
      i++;
    }
    return result.toString();
  }

  public static void main(String[] args)
  {
    List macs = getValidAddress();
    if ((macs != null) && (macs.size() > 0)) {
      String mac;
      String c;
      for (int i = 0; i < macs.size(); i++) {
        mac = (String)macs.get(i);
        // Uses the same derivation as verifyKey, with the system id fixed at 1001.
        c = getRegKey(1001L, Long.valueOf(createRegKey(mac)).longValue());
        System.out.println(c);
      }
    }
  }
}
