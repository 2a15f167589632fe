package com.ibm.hsc.common.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The print stream the CIM server process sets as its standard output and error. With the trace
 * on, what is printed goes to the debug file (or to the original standard output when there is
 * no file); with the trace off it is dropped. The trace is switched on and off while the server
 * runs (by signal, see OmSignalHandler). Only one instance exists.
 */
public class HscPrintStream extends PrintStream {

    private static HscPrintStream sInstance = null;

    private static volatile boolean sTraceActive = false;

    // The original standard output, used when there is no debug file.
    private static final PrintStream sConsole = System.out;

    private final SwitchStream mSwitch;

    private String mDbgFile;

    private HscPrintStream(SwitchStream out) {
        super(out, true);
        mSwitch = out;
    }

    /**
     * Create the one instance.
     * 
     * @param traceOn whether output is written from the start
     * @param dbgFile the debug file output is appended to, or null for the original standard
     *            output
     * @return the instance (the existing one if it was already created)
     */
    public static synchronized HscPrintStream createInstance(boolean traceOn, String dbgFile) {
        if (sInstance == null) {
            sInstance = new HscPrintStream(new SwitchStream());
            sInstance.mDbgFile = dbgFile;
            if (traceOn) {
                sInstance.setTraceOn(dbgFile);
            }
        }
        return sInstance;
    }

    /**
     * @return the instance, or null if createInstance has not been called
     */
    public static synchronized HscPrintStream getInstance() {
        return sInstance;
    }

    /**
     * @return true while the trace is on, so callers can skip building trace text when it is off
     */
    public static boolean isTraceActive() {
        return sTraceActive;
    }

    /**
     * Switch the trace on, writing to the given debug file (null: the file used before, if
     * any, else the original standard output).
     */
    public synchronized void setTraceOn(String dbgFile) {
        if (dbgFile != null) {
            mDbgFile = dbgFile;
        }

        OutputStream target = sConsole;
        if (mDbgFile != null) {
            try {
                target = new FileOutputStream(mDbgFile, true);
            } catch (IOException e) {
                sConsole.println("HscPrintStream: cannot open " + mDbgFile + ": " + e);
            }
        }
        mSwitch.setTarget(target);
        sTraceActive = true;
    }

    /**
     * Switch the trace off: what is printed is dropped.
     */
    public synchronized void setTraceOff() {
        sTraceActive = false;
        mSwitch.setTarget(null);
    }

    /**
     * Passes bytes to the current target, or drops them when there is none.
     */
    private static class SwitchStream extends OutputStream {

        private OutputStream mTarget = null;

        synchronized void setTarget(OutputStream target) {
            if (mTarget != null && mTarget != sConsole) {
                try {
                    mTarget.close();
                } catch (IOException e) {
                }
            }
            mTarget = target;
        }

        public synchronized void write(int b) throws IOException {
            if (mTarget != null) {
                mTarget.write(b);
            }
        }

        public synchronized void write(byte[] b, int off, int len) throws IOException {
            if (mTarget != null) {
                mTarget.write(b, off, len);
            }
        }

        public synchronized void flush() throws IOException {
            if (mTarget != null) {
                mTarget.flush();
            }
        }
    }
}
