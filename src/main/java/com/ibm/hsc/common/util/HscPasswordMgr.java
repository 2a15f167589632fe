package com.ibm.hsc.common.util;

import com.ibm.hsc.access.api.AcaUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The credentials the console itself uses: the console user its framework acts as towards the
 * CIM server, a user's login key, the passwords kept for console users (setPassword,
 * getPassword), and the encrypted form
 * of a password that the user configuration program takes.
 */
public class HscPasswordMgr {

    /** The passwords kept for console users, one line user=password each. */
    private static final String PASSWORD_FILE = "/opt/hsc/data/passwords";

    /**
     * @return the console user the console framework acts as (the console's super user)
     */
    public static String getHscUser() {
        return AcaUtils.HMC_SUPER_USER;
    }

    /**
     * @return the login key of the user, which the CIM server takes as the user's credential
     */
    public static String getCredentialKey(String userName) {
        return AcaUtils.getPwdkeyByName(userName);
    }

    /**
     * @return the password kept for the user, or null if none is kept
     */
    public static String getPassword(String userName) {
        if (userName == null) {
            return null;
        }

        Properties passwords = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(PASSWORD_FILE);
            passwords.load(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return passwords.getProperty(userName);
    }

    /**
     * Keep the password for the user, replacing the one kept before. The file is readable by its
     * owner only.
     * 
     * @return 0 when the password was kept, 1 when the file could not be written
     */
    public static synchronized int setPassword(String userName, String password) {
        Properties passwords = new Properties();
        File file = new File(PASSWORD_FILE);
        InputStream in = null;
        OutputStream out = null;
        try {
            if (file.exists()) {
                in = new FileInputStream(file);
                passwords.load(in);
                in.close();
                in = null;
            }
            passwords.setProperty(userName, password);
            out = new FileOutputStream(file);
            file.setReadable(false, false);
            file.setWritable(false, false);
            file.setReadable(true, true);
            file.setWritable(true, true);
            passwords.store(out, null);
            return 0;
        } catch (IOException e) {
            return 1;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * The password encrypted as the system's password file keeps it (SHA-512 crypt), by
     * "openssl passwd -6" with the password on its standard input.
     * 
     * @return the encrypted password, or null if it could not be made
     */
    public static String encryptPW(String password) {
        try {
            Process p = new ProcessBuilder("openssl", "passwd", "-6", "-stdin").start();
            OutputStream os = p.getOutputStream();
            os.write((password + "\n").getBytes("UTF-8"));
            os.close();
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream(), "US-ASCII"));
            String line = br.readLine();
            br.close();
            return p.waitFor() == 0 ? line : null;
        } catch (Exception e) {
            return null;
        }
    }
}
