/*
 * Stand-in for the console framework's address helper, as far as the network settings use it:
 * the media speed of an interface is kept as the index of its speed/duplex setting ("0" ...
 * "6"); getCorrectedMediaSpeed turns an index into its English name (toEnglish) or an English
 * name into its index. A value that is neither is returned as it is.
 */
package com.ibm.hwmca.base.settings.network;

public class IPAddressBean
{
    private static final String[] MEDIA_SPEEDS = {
        "Autodetection", "10Mbps Half Duplex", "10Mbps Full Duplex", "100Mbps Half Duplex",
        "100Mbps Full Duplex", "1000Mbps Half Duplex", "1000Mbps Full Duplex"
    };

    public static String getCorrectedMediaSpeed(String mediaSpeed, boolean toEnglish)
    {
        if (mediaSpeed == null)
            return null;
        String s = mediaSpeed.trim();
        if (toEnglish)
        {
            try
            {
                int i = Integer.parseInt(s);
                if (i >= 0 && i < MEDIA_SPEEDS.length)
                    return MEDIA_SPEEDS[i];
            }
            catch (NumberFormatException e)
            {
            }
            return mediaSpeed;
        }
        for (int i = 0; i < MEDIA_SPEEDS.length; i++)
            if (MEDIA_SPEEDS[i].equalsIgnoreCase(s))
                return Integer.toString(i);
        return mediaSpeed;
    }
}
