package dog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MacAddress
{
  public static String getOSName()
  {
    return System.getProperty("os.name").toLowerCase();
  }

  public static List<String> getAllMacAddresses()
  {
    List<String> result = new ArrayList<String>();
    try
    {
      for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
      {
        addHex(result, ni.getHardwareAddress());
      }
    }
    catch (Exception e)
    {
      return new ArrayList<String>();
    }
    return result;
  }

  public static List<String> getMacAddress(String ip)
  {
    List<String> result = new ArrayList<String>();
    try
    {
      // getByInetAddress returns null when no local interface owns this IP, and the resulting
      // NullPointerException lands in the catch, giving an empty list.
      addHex(result, NetworkInterface.getByInetAddress(InetAddress.getByName(ip)).getHardwareAddress());
    }
    catch (Exception e)
    {
      return new ArrayList<String>();
    }
    return result;
  }

  public static List<String> getWindowsMACAddress()
  {
    // Group 1 captures six hyphen-joined hex pairs at the end of a line after a colon, such as a
    // line ending ": 0A-1B-2C-3D-4E-5F".
    return scan("ipconfig /all", ":\\s*([0-9A-Fa-f]{2}(-[0-9A-Fa-f]{2}){5})\\s*$");
  }

  public static List<String> getUnixMACAddress()
  {
    // Group 1 captures the token after ether, HWaddr or lladdr, so colon-separated forms pass
    // through unchanged.
    return scan("ifconfig -a", "\\b(?:ether|HWaddr|lladdr)\\s+(\\S+)");
  }

  public static List<String> getLinuxMACAddress()
  {
    List<String> result = new ArrayList<String>();
    File[] nets = new File("/sys/class/net").listFiles();
    for (int i = 0; (nets != null) && (i < nets.length); i++)
    {
      try
      {
        // Each interface directory holds an "address" file, and trim drops its trailing newline.
        String mac = new String(Files.readAllBytes(new File(nets[i], "address").toPath())).trim();
        // the loopback's all-zero address would give a key that fits every machine
        if ((mac.length() > 0) && !mac.matches("[0:]+"))
        {
          result.add(mac);
        }
      }
      catch (Exception e)
      {
      }
    }
    return result;
  }

  private static void addHex(List<String> result, byte[] mac)
  {
    if (mac != null)
    {
      StringBuilder hex = new StringBuilder();
      for (int i = 0; i < mac.length; i++)
      {
        // A negative byte formats as unsigned, so the bytes {0x0A, (byte) 0xFF} give "0A-FF".
        hex.append(String.format(i == 0 ? "%02X" : "-%02X", mac[i]));
      }
      result.add(hex.toString());
    }
  }

  private static List<String> scan(String command, String regex)
  {
    List<String> result = new ArrayList<String>();
    Pattern pattern = Pattern.compile(regex);
    try
    {
      BufferedReader in = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(command).getInputStream()));
      for (String line = in.readLine(); line != null; line = in.readLine())
      {
        Matcher m = pattern.matcher(line);
        // find matches anywhere in the line, and only the first match on each line is kept.
        if (m.find())
        {
          result.add(m.group(1));
        }
      }
      in.close();
    }
    catch (Exception e)
    {
      return new ArrayList<String>();
    }
    return result;
  }
}
