/*
 * Stand-in for the console framework's FTP client: fetches a remote file, or the name list of a
 * remote directory, from a host into a local file, through the JDK's ftp: URL support. A failed
 * transfer is tried again, up to the given number of attempts, the given seconds apart. Reason
 * codes of FTPException: 0 other failure, 1 host not reached, 2 login refused, 5 no such remote
 * file or directory.
 */
package com.ibm.hwmca.fw.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FTP
{
    public static final int OTHER_FAILURE = 0;
    public static final int HOST_NOT_REACHED = 1;
    public static final int LOGIN_REFUSED = 2;
    public static final int NO_SUCH_FILE = 5;

    /** Copies remotePath on host to localPath. */
    public static void get(String host, String user, String password, String localPath, String remotePath,
        int attempts, int secondsBetween) throws FTPException
    {
        FTPException last = null;
        for (int i = 0; i < Math.max(1, attempts); i++) {
            if (i > 0) {
                try {
                    Thread.sleep(secondsBetween * 1000L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            try {
                transfer(url(host, user, password, remotePath, ";type=i"), localPath);
                return;
            } catch (FTPException e) {
                last = e;
            }
        }
        throw last;
    }

    /** Writes the names in remotePath on host to localPath, one a line. */
    public static void dir(String host, String user, String password, String localPath, String remotePath)
        throws FTPException
    {
        transfer(url(host, user, password, remotePath, ";type=d"), localPath);
    }

    private static String url(String host, String user, String password, String path, String type)
    {
        String p = path.startsWith("/") ? "/%2F" + path.substring(1) : "/" + path;
        return "ftp://" + enc(user) + ":" + enc(password) + "@" + host + p + type;
    }

    private static String enc(String s)
    {
        return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static void transfer(String url, String localPath) throws FTPException
    {
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, Paths.get(localPath), StandardCopyOption.REPLACE_EXISTING);
        } catch (UnknownHostException | ConnectException e) {
            throw new FTPException(HOST_NOT_REACHED, "FTP host not reached: " + e.getMessage(), e);
        } catch (FileNotFoundException e) {
            throw new FTPException(NO_SUCH_FILE, "no such remote file: " + e.getMessage(), e);
        } catch (IOException e) {
            String m = String.valueOf(e.getMessage()).toLowerCase();
            int code = (m.contains("login") || m.contains("530")) ? LOGIN_REFUSED : OTHER_FAILURE;
            throw new FTPException(code, "FTP transfer failed: " + e.getMessage(), e);
        }
    }
}
