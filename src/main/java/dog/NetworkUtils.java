/*
 * Returns the local host's IP address as text, or null if resolving it fails.
 */
package dog;

import java.net.InetAddress;

public class NetworkUtils
{
  public static String getLocalHostAddress()
  {
    try
    {
      return InetAddress.getLocalHost().getHostAddress();
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
