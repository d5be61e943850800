/*
 * Runs ActiveKey.main with System.out redirected, captures the whitespace-separated keys it
 * prints, and checks their count, format and verification. One test uses the real os.name. The
 * other sets os.name to a Windows value and restores it afterwards, because the property is shared
 * by the whole JVM.
 */
package dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class ActiveKeyTest
{
  private static String[] printedKeys()
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer));
    try
    {
      ActiveKey.main(new String[0]);
    }
    finally
    {
      // Restoring in finally keeps a throwing main from leaving stdout captured for later tests.
      System.setOut(out);
    }
    String text = buffer.toString().trim();
    // Empty output gives zero keys, not the single empty string that split would return.
    return text.isEmpty() ? new String[0] : text.split("\\s+");
  }

  @Test
  public void mainPrintsAKeyPerAddressThatFitsOnlyItsSystem()
  {
    String[] keys = printedKeys();
    assertTrue(keys.length > 0);
    assertEquals(ActiveKey.getValidAddress().size(), keys.length);
    for (String key : keys)
    {
      // Five groups of five uppercase letters or digits, joined by hyphens.
      assertTrue(key, key.matches("([0-9A-Z]{5}-){4}[0-9A-Z]{5}"));
      assertTrue(ActiveKey.verifyKey(1001, key));
    }
    // A key made for 1001 must fail for 1002, and an empty key must fail.
    assertFalse(ActiveKey.verifyKey(1002, keys[0]));
    assertFalse(ActiveKey.verifyKey(1001, ""));
  }

  @Test
  public void windowsBranchPrintsKeysThatFit()
  {
    String osName = System.getProperty("os.name");
    System.setProperty("os.name", "Windows 10");
    try
    {
      assertTrue(ActiveKey.getValidAddress().get(0).contains("-"));
      String[] keys = printedKeys();
      assertTrue(keys.length > 0);
      assertTrue(ActiveKey.verifyKey(1001, keys[0]));
    }
    finally
    {
      System.setProperty("os.name", osName);
    }
  }
}
