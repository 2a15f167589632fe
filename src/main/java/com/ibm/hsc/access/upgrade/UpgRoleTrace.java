/*
 * Writes timestamped, tagged trace lines to a log file in append mode through one static
 * PrintWriter shared by all callers. initLogger must run first; until it succeeds the writer is
 * null and ERR, IN, OUT and DBG do nothing. Each line reads "<timestamp> <TAG>: <message>" and is
 * flushed at once, so it survives a later System.exit.
 */
package com.ibm.hsc.access.upgrade;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

public class UpgRoleTrace {

    private static final String LOG_FILE = "/var/hsc/log/upgrole.log";
    private static PrintWriter log = null;

    /**
     * On IOException the stack trace goes to standard error and log stays null, so every later
     * trace call is silently skipped.
     */
    public static void initLogger() {
        try {
            File fLog = new File(LOG_FILE);
            if (!fLog.exists()) {
                fLog.createNewFile();
            }
            // The true flag opens the file for appending, so lines from earlier runs are kept.
            FileWriter fw = new FileWriter(LOG_FILE, true);
            BufferedWriter bw = new BufferedWriter(fw);
            log = new PrintWriter(bw);
            IN("Logging Starts...");
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public static void exitLogger() {
        if(log != null) {
            OUT("Logging Ends....");
            log.close();
        }
    }

    public static void ERR(String str) {
        if(log != null) {
            String timeStamp = String.valueOf(Calendar.getInstance().getTime());
            log.println(timeStamp+" ERR: "+str);
            log.flush();
        }
    }

    public static void IN(String str) {
        if(log != null) {
            String timeStamp = String.valueOf(Calendar.getInstance().getTime());
            log.println(timeStamp+" IN: "+str);
            log.flush();
        }
    }

    public static void OUT(String str) {
        if(log != null) {
            String timeStamp = String.valueOf(Calendar.getInstance().getTime());
            log.println(timeStamp+" OUT: "+str);
            log.flush();
        }
    }

    public static void DBG(String str) {
        if(log != null) {
            String timeStamp = String.valueOf(Calendar.getInstance().getTime());
            log.println(timeStamp+" DBG: "+str);
            log.flush();
        }
    }

    public static PrintWriter getWriter() {
        return log;
    }
}
