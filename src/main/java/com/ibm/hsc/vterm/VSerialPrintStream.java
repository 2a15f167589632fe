/*
 * A PrintStream whose overrides all write to one static stream opened on a log file, so every
 * instance shares the same output. stopLogging drops output by clearing that stream but keeps it
 * saved. startLogging resumes on the saved stream or opens a new one. restartLogger renames the
 * file to ".old" with mv, opens a fresh file and closes the previous stream. The static methods
 * lock the class.
 */
package com.ibm.hsc.vterm;

import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class VSerialPrintStream extends PrintStream {
    private static final String DEF_STD_OUT_FILE_NAME = "/var/hsc/log/vterms.log";
    private PrintStream mEmptyPS;
    /**
     * Null while logging is stopped or when the file could not be opened.
     */
    private static PrintStream mCurPS = null;
    private static String mFileName = null;
    /**
     * The stream saved by stopLogging for startLogging to resume on, and the stream restartLogger
     * closes once the new one is open.
     */
    private static PrintStream oldPS =  null;

    /**
     * The file name argument is not used; output always goes to the shared
     * log file, which defaults to DEF_STD_OUT_FILE_NAME.
     *
     * @param fileName
     */

    public VSerialPrintStream( String fileName ) {
    	// System.out is only the superclass target; the overrides below send their output to
    	// mCurPS instead.
    	super(System.out);

        // The first construction fixes the path. Every construction then calls getNewStream, which
        // replaces the shared stream for all instances.
        if ( mFileName == null ) {
            mFileName = DEF_STD_OUT_FILE_NAME;
        }
        if ( fileName == null ) {
            fileName = mFileName;
        }

        getNewStream();

    }

    /**
     * If logging is active, it notes the restart, then renames the file; if mv exits non-zero, it
     * returns and keeps logging to the current stream. A CommandException is printed and the
     * restart continues. Even when logging was stopped, a new stream is opened, so a successful
     * restart also resumes logging.
     */
    public static synchronized void restartLogger() {
    	String moveCmd = "/bin/mv  " + mFileName + " " + mFileName + ".old";

    	if (mCurPS != null) {
    		mCurPS.println(" Logger restarted by external signal");

    		try
    		{
    			int rc = Command.exec(moveCmd).getExitValue();


    			if ((rc != 0)) {
    				mCurPS.println(" Command fail " + moveCmd);
    				return;
    			}
    			mCurPS.println(" Command success " + moveCmd);
    		} catch (CommandException e)
    		{
    			e.printStackTrace();
    		}
    	}

    	// The current stream still points at the renamed file, so it is saved first and closed
    	// only after the new stream is in place.
    	if (mCurPS != null) { oldPS = mCurPS;} // keep the older stream
    	getNewStream();

    	if (null != oldPS)
    		oldPS.close();
    }

	/**
	 * 	Opens a new stream on the log file as the current stream.
     *
     */
    private static void getNewStream()
    {
        try {
            // FileOutputStream opens without append, so the log file is truncated. On failure
            // mCurPS keeps its previous value, which may be null.
            FileOutputStream fOS = new FileOutputStream(mFileName);
            mCurPS = new PrintStream(fOS);
        } catch (FileNotFoundException ex) {
			if (mCurPS != null) {
				mCurPS.println(" exception in getNewStream ");
			}
        	ex.printStackTrace();
        }
    }

    /**
     * Writes the full stack trace between marker lines; nothing is written while logging is
     * stopped.
     */
    public static synchronized void exception2String(Exception e)
    {
    	if (mCurPS == null) {
    		return;
    	}
    	try {
    	StringWriter sw = new StringWriter();
    	PrintWriter pw = new PrintWriter(sw);
    	e.printStackTrace(pw);
    	mCurPS.println(" ===== exception ==== ");
    	mCurPS.println(sw.toString());
    	mCurPS.println(" ===== exception ==== ");
    	} catch (Exception ex) {
    		mCurPS.println("exception2String: exception conversion failed");
    	}

    }

    /**
     * The stream stays open and is saved in oldPS, so startLogging can resume on it without
     * truncating the file.
     */
    public static synchronized void stopLogging() {
    	if (mCurPS != null) { oldPS = mCurPS;}
    	mCurPS = null;
    }

    /**
     * Does nothing while logging is already active; it opens a new, truncated file only when no
     * stream was saved.
     */
    public static synchronized void startLogging() {
    	if (mCurPS != null) {
    		return;
    	}
    	if (oldPS != null) {
    		mCurPS = oldPS;
    	} else {
    		getNewStream();
    	}
    }
    /**
     * Each override checks mCurPS first, so while logging is stopped output is discarded rather
     * than sent to System.out.
     */
    public synchronized void flush() {
    	if (mCurPS != null) {
    		mCurPS.flush();
    	}
    }

    /**
     * Reports false while logging is stopped, since there is no stream that could have failed.
     */
    public synchronized boolean checkError() { return mCurPS != null && mCurPS.checkError(); }

    /**
     * Closes the shared stream for every instance. Later writes go to the closed PrintStream,
     * which ignores them and sets its error flag.
     */
    public synchronized void close() {
    	if (mCurPS != null) {
    		mCurPS.close();
    	}
    }
    public synchronized void println() {
    	if (mCurPS != null) {
    		mCurPS.println();
    	}
    }
    public synchronized void println(String x) {
    	if (mCurPS != null) {
    		mCurPS.println(x);
    	}
    }
    public synchronized void println(Object x) {
    	if (mCurPS != null) {
    		mCurPS.println(x);
    	}
    }
    public synchronized void rintln(boolean x) {
    	if (mCurPS != null) {
    		mCurPS.println(x);
    	}
    }
    public synchronized void println(int x) {
    	if (mCurPS != null) {
    		mCurPS.println(x);
    	}
    }
    public synchronized void println(long x) {
    	if (mCurPS != null) {
    		mCurPS.println(x);
    	}
    }
    public synchronized void println(float x) {
    	if (mCurPS != null) {
    		mCurPS.println(x);
    	}
    }
    public synchronized void println(double x) {
    	if (mCurPS != null) {
    		mCurPS.println(x);
    	}
    }
    public synchronized void println(char x) {
    	if (mCurPS != null) {
    		mCurPS.println(x);
    	}
    }
    public synchronized void println(char[] x) {
    	if (mCurPS != null) {
    		mCurPS.println(x);
    	}
    }
    public synchronized void print(String x) {
    	if (mCurPS != null) {
    		mCurPS.print(x);
    	}
    }
    public synchronized void print(Object x) {
    	if (mCurPS != null) {
    		mCurPS.print(x);
    	}
    }
    public synchronized void print(boolean x) {
    	if (mCurPS != null) {
    		mCurPS.print(x);
    	}
    }
    public synchronized void print(int x) {
    	if (mCurPS != null) {
    		mCurPS.print(x);
    	}
    }
    public synchronized void print(long x) {
    	if (mCurPS != null) {
    		mCurPS.print(x);
    	}
    }
    public synchronized void print(float x) {
    	if (mCurPS != null) {
    		mCurPS.print(x);
    	}
    }
    public synchronized void print(double x) {
    	if (mCurPS != null) {
    		mCurPS.print(x);
    	}
    }
    public synchronized void print(char x) {
    	if (mCurPS != null) {
    		mCurPS.print(x);
    	}
    }
    public synchronized void print(char[] x) {
    	if (mCurPS != null) {
    		mCurPS.print(x);
    	}
    }
    public synchronized void write(int b) {
    	if (mCurPS != null) {
    		mCurPS.write(b);
    	}
    }
    public synchronized void write(byte[] buf, int off, int len) {
    	if (mCurPS != null) {
    		mCurPS.write(buf, off, len);
    	}
    }
	public synchronized void write(byte[] buf) throws IOException {
    	if (mCurPS != null) {
    		mCurPS.write(buf);
    	}
	}



	public void main(String[] args)
    {

		// Installs the stream as both standard output and standard error, so anything either
		// prints lands in the shared log.
		VSerialPrintStream ps = new VSerialPrintStream(null);
		System.setOut(ps);
		System.setErr(ps);
		System.out.println("This is a test!");
    }

}
