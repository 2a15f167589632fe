package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Thread for executing one command, blocking for the timeout period, and timing out by destroying the process
 * if it is still running after the timeout period.
 */
public class CommandMonitor extends Thread {
    /**
     * An instance can run only one timed command, because Thread.start may be called only once.
     */
    long        mTimeout    = 0;
    Process     mProc       = null;
    boolean     mComplete   = false;
    boolean     mDestroyed  = false;

    /**
     * Gets the associated Process object.
     * @return  Process object that was/is running
     */
    public Process getProcess() {
        return mProc;
    }

    /**
     * Is the process still running (false), or was it destroyed (true)
     * @return boolean
     */
    public boolean isDestroyed() {
        return mDestroyed;
    }

    /**
     * Called once the executed process has terminated, informing the monitor thread.
     */
    public synchronized void setComplete() {
        // Once run() has destroyed the process the completion flag is left unset, so isDestroyed
        // stays the deciding result.
        if (!mDestroyed) {
            mComplete = true;
            notify();
        }
    }

    /**
     * When running the thread will suspend for the timeout-period.
     * If the process has not completed within the timeout-period it is destroyed.
     * The blocked exec method eventually notices the destroy(), and wakes up.
     */
    public synchronized void run() {
        try {
            // Both methods lock the monitor, so setComplete either wakes this wait or runs before
            // it; in the latter case wait lasts the full timeout, then finds mComplete set.
            wait(mTimeout);
        } catch(InterruptedException e) {
            HMCLogger.info("acomutlL", "CommandMonitor interrupted", e);
        } finally {
            // Runs after an interrupt too, so an interrupted monitor still destroys an unfinished
            // process.
            if (!mComplete) {
                HMCLogger.info("acomutlD", "destroy command...");
                mDestroyed = true;
                mProc.destroy();
            }
        }
    }

    /**
     * Reads a process output stream on a daemon thread, so the process never blocks on a full pipe.
     * @param   in      the stream to read
     * @param   out     where the bytes read are kept, or null to discard them
     * @return  Thread  the reading thread
     */
    public static Thread drain(final InputStream in, final ByteArrayOutputStream out) {
        Thread t = new Thread() {
            public void run() {
                byte[] buf = new byte[4096];
                int n;
                try {
                    while ((n = in.read(buf)) != -1) {
                        if (out != null) {
                            out.write(buf, 0, n);
                        }
                    }
                } catch (IOException e) {
                    // stream closed; nothing more to read
                } finally {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return t;
    }

    /**
     * Wraps the finished process so that getInputStream returns the standard output read by drain.
     * @param   proc    the finished process
     * @param   data    its standard output
     * @return  Process the wrapped process
     */
    private static Process withOutput(final Process proc, byte[] data) {
        final InputStream in = new ByteArrayInputStream(data);
        return new Process() {
            public OutputStream getOutputStream() { return proc.getOutputStream(); }
            public InputStream getInputStream() { return in; }
            public InputStream getErrorStream() { return proc.getErrorStream(); }
            public int waitFor() throws InterruptedException { return proc.waitFor(); }
            public int exitValue() { return proc.exitValue(); }
            public void destroy() { proc.destroy(); }
        };
    }

    // Return codes from the CommandMonitor methods.
    public final static int TIMEOUT = -1000;

    /**
     * Runs an external (executable) command and means for waiting for the termination of the process.
     * @param   cmd     external command.
     * @return  int     return code of the external command.
     */
    public int exec(String cmd) {
        return exec(cmd, 0);
    }

    /**
     * Runs an external (executable) command.
     * The method waits for the termination of the process, and returns with the return code of the same.
     * @param   cmd     the external command.
     * @param   timeout timeout in ms, after which the command will be killed and TIMEOUT returned (0 means no timeout).
     * @return  int     return code of the external command (or TIMEOUT)
     */
    public int exec(String cmd, long timeout) {
        // Default return code is TIMEOUT.
        int rc = TIMEOUT;
        // Zero means wait indefinitely; no monitor thread is started.
        mTimeout = timeout;

        try {
            mProc = Runtime.getRuntime().exec(cmd);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Thread reader = drain(mProc.getInputStream(), out);
            drain(mProc.getErrorStream(), null);
            HMCLogger.info("acomutlD", "exec command: "+cmd );

            if (mTimeout == 0) {
                rc = mProc.waitFor();
            } else {
                start();
                rc = mProc.waitFor();
                setComplete();

                // Check the result for a timeout
                if (isDestroyed()) {
                    rc = TIMEOUT;
                    HMCLogger.info("acomutlD", "command \""+cmd+"\" timed out in "+mTimeout);
                }
            }
            // Callers read the output through getProcess() once exec returns. After a timeout the
            // reader is not awaited: a child of the killed command may still hold the pipe open.
            if (!isDestroyed()) {
                reader.join();
            }
            mProc = withOutput(mProc, out.toByteArray());
        } catch (Throwable t) {
            // Any failure, including a failed launch, is logged and the method returns TIMEOUT.
            HMCLogger.info("acomutlL", "Exception: ", t);
        }
        HMCLogger.info("acomutlT", "rc="+rc);

        return rc;
    }

    /**
     * For testing - usage: CommandMonitor timeout-in-seconds command
     * @param args  timeout-in-seconds command (e.g. 5 ls)
     */
    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("Usage: CommandMonitor timeout-in-seconds command");
        } else {
            // Seconds on the command line, converted to ms below, e.g. 5 becomes 5000.
            long timeout = Integer.parseInt(args[0]);

            // concatenate the parts of the command while considering space
            String s = "";
            for( int i=1; i<args.length; i++ ) {
                s = s + args[i] + " ";
            }
            String cmd = s.trim();

            if (!cmd.equals("")) {
                CommandMonitor cm = new CommandMonitor();
                cm.exec(cmd, timeout*1000 );
            }
        }
    }
}
