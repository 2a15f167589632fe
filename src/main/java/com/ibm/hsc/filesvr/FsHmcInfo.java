package com.ibm.hsc.filesvr;

import java.net.InetAddress;

/**
 * Information about the console the file server runs on.  FsSystem asks it for the id the
 * server reports in its connection info responses, and carries on with an empty id where
 * this class is not installed.
 */
public class FsHmcInfo {

    /**
     * The id of this system: its host name, or an empty string when the name cannot be
     * found.
     *
     * @return the system id
     */
    public static String getSystemId() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            return "";
        }
    }
}
