/*
 * Prefixes each line written through the println overloads with a timestamp and a thread label,
 * then hands the whole line to PrintStream in one call. getHeader builds the prefix from the
 * shared date formatter and getThreadName, which uses a native thread id except on AIX. The print
 * overloads are not overridden, so they write without a prefix.
 */
package com.ibm.hsc.common.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class HscThreadPrintStream extends PrintStream
{
    static native int getTid();    

    /**
     * Set only when os.name is exactly "AIX"; getThreadName reads it to decide whether calling
     * getTid is allowed.
     */
    private static boolean isAIX=false;
    static
    {
        if ("AIX".equals(System.getProperty("os.name")))
        {
            isAIX=true;
        }
        if (!isAIX)
        {
            // The native library backing getTid is loaded only off AIX, so getTid must never run
            // on AIX.
            System.loadLibrary("gettid");
        }
    }

    /**
     * SimpleDateFormat is not thread-safe, so getHeader() locks this single static instance, which
     * is shared by every thread that prints through it.
     */
    private static java.text.SimpleDateFormat 
	m_dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static final String SPACE = " ";
    
    public HscThreadPrintStream(OutputStream out)
    {
	super(out);
    }

    public static String getThreadName()
    {
	String curThreadName;

	curThreadName = Thread.currentThread().getName();
	// Names already starting with "Thread" or "TID" are kept unchanged; others are replaced, e.g.
	// a getTid result of 255 gives "TID-ff".
	if (! curThreadName.startsWith("Thread") &&
		! curThreadName.startsWith("TID"))
	{
	    if (!isAIX)
	    {
                curThreadName = "TID-" + Integer.toHexString(getTid());
            }
            else
            {
                // On AIX the native thread id is not used; the Java thread name is used instead
                if (curThreadName == null)
                {
                    curThreadName="no-name";
                }
                curThreadName="Thread-AIX-" + curThreadName;
            }
        }
        return curThreadName;
    }

    public static StringBuffer getHeader()
    {
	String date;
	synchronized (m_dateFormat)
	{
	    date = m_dateFormat.format(new Date());
	}
	StringBuffer header = new StringBuffer(date);
	// The result has the form "yyyy-MM-dd HH:mm:ss.SSS [label] ", ending in a space so appended
	// text stays separated.
	header.append(" [").append(getThreadName()).append("] ");

	return header;
    }

    public void println()
    {
	// With no argument, the header alone is printed as the line.
	super.println(getHeader().toString());
    }

    public void println(String x)
    {
	// The value is appended to the header before printing, so prefix and text are written together
	// by a single super.println call.
	StringBuffer header = getHeader();
	header.append(x);
	super.println(header.toString());
    }

    public void println(Object x)
    {
	StringBuffer header = getHeader();
	header.append(x);
	super.println(header.toString());
    }

    public void println(boolean x)
    {
	StringBuffer header = getHeader();
	header.append(x);
	super.println(header.toString());
    }

    public void println(int x)
    {
	StringBuffer header = getHeader();
	header.append(x);
	super.println(header.toString());
    }

    public void println(long x)
    {
	StringBuffer header = getHeader();
	header.append(x);
	super.println(header.toString());
    }

    public void println(float x)
    {
	StringBuffer header = getHeader();
	header.append(x);
	super.println(header.toString());
    }

    public void println(double x)
    {
	StringBuffer header = getHeader();
	header.append(x);
	super.println(header.toString());
    }

    public void println(char x)
    {
	StringBuffer header = getHeader();
	header.append(x);
	super.println(header.toString());
    }

    public void println(char[] x)
    {
	StringBuffer header = getHeader();
	header.append(x);
	super.println(header.toString());
    }
}
