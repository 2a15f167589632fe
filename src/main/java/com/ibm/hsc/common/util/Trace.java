package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.util.ObjectDumperAttributes;
import com.ibm.websm.diagnostics.IDebug;

import java.io.RandomAccessFile;

/**
 * This class supports tracing by using the following 3 trace levels: TRACE - the most basic level of trace DEBUG - what you would want
 * in a debugger FDEBUG - fastDebug.
 * 
 * At startup the trace level is read from a persistent store. It can be changed at runtime through setLevel and persisted through
 * persistTLevel or the command line.
 * 
 */
public class Trace
{

    /* Note: The ordered relationship of the TraceLevels has to be lowest to highest. */

    /** This is a Trace Level of '1' */
    final public static int     TRACE    = 1;

    /** This is a Trace Level of '2' */
    final public static int     FDEBUG   = 2;

    /** This is a Trace Level of '3' */
    final public static int     DEBUG    = 3;

    /** Trace level currently in operation. Initialized at startup. */
    public static int           LEVEL    = initTraceLevel();

    /**
     * Holds one int written by writeInt, the same format that initTraceLevel reads back with
     * readInt.
     */
    private static final String TRACE_FILE_NAME = "/opt/hsc/data/traceLevel.dat";

    /**
     * Loads the jniTrace native library. If it cannot be loaded and debugging is not enabled, the default trace output is switched off.
     */
    static
    {
        try
        {
            // On failure the native library is simply absent, and class loading continues.
            System.loadLibrary("jniTrace");
        }
        catch (Throwable xx)
        {
            // Any Throwable is swallowed so that class initialization never fails because of trace
            // setup.
            try
            {
                /* switch off the default trace output when debugging is not enabled. */
                if (!IDebug.enabled)
                    com.ibm.hwmca.fw.util.Trace.setDefaultOutput(null);
            }
            catch (Throwable t)
            {
            }
        }
    }

    /** Command line: "set <level>" persists a trace level, "query" prints the current one. */
    public static void main (String[] args)
    {
        // Any argument count other than 1 or 2 is ignored and nothing is printed.
        if (args.length == 2)
        {
            if (args[0].equalsIgnoreCase("set"))
            {
                int t = levelString(args[1]);
                // An unknown level string gives -1, which matches no case, so nothing is persisted
                // or printed.
                switch (t)
                {
                    case DEBUG:
                        persistTLevel(t);
                        System.out.println("Trace level set to " + args[1] + ".");
                        break;
                    case FDEBUG:
                        persistTLevel(t);
                        System.out.println("Trace level set to " + args[1] + ".");
                        break;
                    case TRACE:
                        persistTLevel(t);
                        System.out.println("Trace level set to " + args[1] + ".");
                        break;
                }
            }
            else if (args[0].equalsIgnoreCase("query"))
            {
                // Prints the level held in memory, which was loaded from the file at startup or
                // defaulted to FDEBUG, not a level set later by setLevel.
                System.out.println("Trace level is " + LEVEL + ".");
            }

        }
        else if (args.length == 1)
        {
            if (args[0].equalsIgnoreCase("query"))
            {
                System.out.println("Trace level is " + LEVEL + ".");
            }
        }
    }

    /**
     * This trace sends the ouput of the lSubject based on the lTraceAttributes settings to the default trace output port.
     * 
     * @param lTraceId of the trace point
     * @param lServerName/lOperationName of the method within the class.
     * @param lSubject could be any class object or null
     * @param lTraceAttributes of the type stored in ObjectDumperAttribute
     */
    public static void trace (String lTraceId, String lServerName, Object lSubject, ObjectDumperAttributes lTraceAttributes)
    {
        // The global logger switch overrides every trace level, so this check comes before the
        // level test.
        if (HSCLogUtils.disableLogger)
            return;
        
        if (activeTraceLevel(lTraceId))
            com.ibm.hwmca.fw.util.Trace.trace(lTraceId, lServerName, lSubject, lTraceAttributes);
    }

    /**
     * This trace sends the ouput of the lSubject based on the default lTraceAttributes settings to the default trace output port.
     * 
     * @param lTraceId of the trace point
     * @param lServerName/lOperationName of the method within the class.
     * @param lSubject could be any class object or null
     */
    public static void trace (String lTraceId, String lServerName, Object lSubject)
    {
        if (HSCLogUtils.disableLogger)
            return;

        if (activeTraceLevel(lTraceId))
            com.ibm.hwmca.fw.util.Trace.trace(lTraceId, lServerName, lSubject, ObjectDumperAttributes.DEFAULT);
    }

    /**
     * This trace sends the ouput of the lSubject based on the lTraceAttributes settings to the default trace output port.
     * 
     * @param lTraceId of the trace point
     * @param lSubject could be any class object or null
     * @param lTraceAttributes of the type stored in ObjectDumperAttribute
     */
    public static void trace (String lTraceId, Object lSubject, ObjectDumperAttributes lTraceAttributes)
    {

        if (HSCLogUtils.disableLogger)
            return;
        
        if (activeTraceLevel(lTraceId))
            com.ibm.hwmca.fw.util.Trace.trace(lTraceId, "", lSubject, lTraceAttributes);
    }

    /**
     * This trace sends the ouput of the lSubject based on the default lTraceAttributes settings to the default trace output port.
     * 
     * @param lTraceId of the trace point
     * @param lSubject could be any class object or null
     */
    public static void trace (String lTraceId, Object lSubject)
    {
        if (HSCLogUtils.disableLogger)
            return;
        
        if (activeTraceLevel(lTraceId))
            com.ibm.hwmca.fw.util.Trace.trace(lTraceId, "", lSubject, ObjectDumperAttributes.DEFAULT);
    }

    /**
     * 
     * This does a lookup of the 8th charater in the traceId. 'T' represents TraceLevel, 'F' for FdebugLevel and 'D' for DebugLevel.
     * Any other character or a too short traceId will not trace anything.
     * 
     * @return boolean true if it is allowed to trace the traceId else false.
     */
    private static boolean activeTraceLevel (String traceId)
    {
        boolean active = false;
        try
        {
            // The 8th character (index 7) selects the level. For example, an id "abcdefgF..." is
            // traced only when LEVEL >= FDEBUG (2).
            switch (traceId.charAt(7))
            {
                case 'T':
                    // TRACE is the lowest level, so 'T' ids are traced at every valid LEVEL, since
                    // valid levels are all >= 1.
                    if (LEVEL >= TRACE)
                        active = true;
                    break;
                case 'F':
                    if (LEVEL >= FDEBUG)
                        active = true;
                    break;
                case 'D':
                    if (LEVEL >= DEBUG)
                        active = true;
                    break;
            }
        }
        catch (Throwable t)
        {
            // A null id or one shorter than 8 characters throws here, and that id is not traced.
            active = false;
        }

        return active;
    }

    /**
     * @param lLevel level to set trace to.
     * @return 0 successful, -1 not a valid level
     */
    public static int setLevel (int lLevel)
    {
        int l = -1;

        if (validTraceLevel(lLevel))
        {
            // Changes only the in-memory level; persistTLevel must be called to keep it across
            // restarts.
            LEVEL = lLevel;
            l = 0;
        }

        return l;
    }

    /**
     * This is called to dynamically change the trace level.
     * 
     * @param lLevelString to set trace to
     * @return 0 successful, -1 if the trace level is not valid.
     */
    public static int setLevel (String lLevelString)
    {
        int l = levelString(lLevelString);
        if (l == -1)
            return l;
        else
            return setLevel(l);
    }

    /** check if level is valid */
    private static boolean validTraceLevel (int level)
    {
        boolean valid = false;

        switch (level)
        {
            case TRACE:
                valid = true;
                break;
            case FDEBUG:
                valid = true;
                break;
            case DEBUG:
                valid = true;
                break;
        }
        return valid;
    }

    private static int levelString (String string)
    {

        int set = -1;
        if (string == null)
        {
            return set;
        }
        // Matching ignores case, so "debug" and "Debug" both give DEBUG.
        String temp = string.toUpperCase();

        if ("DEBUG".equals(temp))
            set = DEBUG;
        else if ("FDEBUG".equals(temp))
            set = FDEBUG;
        else if ("TRACE".equals(temp))
            set = TRACE;

        return set;
    }

    /** For persisting dynamic changes */
    public static void persistTLevel (int level)
    {
        try
        {            
            // Opened in "rw" mode, so the file is created if it is absent. writeInt overwrites the
            // first 4 bytes and leaves any longer content as it is.
            RandomAccessFile ff = new RandomAccessFile(TRACE_FILE_NAME, "rw");
            ff.writeInt(level);
            ff.close();

        }
        catch (Throwable t)
        {
            HMCLogger.info("acomutlL", "Trace::persistTLevel cannot create trace file: " + TRACE_FILE_NAME, t);
        }
    }

    public static void persistTLevel (String level)
    {
        // An unknown string persists -1. At the next startup that value becomes LEVEL, and with -1
        // no trace id is traced.
        persistTLevel(levelString(level));
    }

    /**
     * @return Returns the LEVEL.
     */
    public static int getLEVEL ()
    {
        return LEVEL;
    }

    /** intialize the trace level from the persisted file, FDEBUG if it cannot be read */
    private static int initTraceLevel ()
    {
        RandomAccessFile ff = null;

        // This FDEBUG value is kept when the file is missing, shorter than 4 bytes, or unreadable.
        int tempLevel = FDEBUG;

        try
        {
            ff = new RandomAccessFile(TRACE_FILE_NAME, "r");
            // The stored value is not checked, so any int in the file becomes LEVEL unchanged.
            tempLevel = ff.readInt();
            ff.close();
        }
        catch (Throwable t)
        {
            /* It is best effort if it does not work then it does not work */
            HMCLogger.info("acomutlL", "Exception: ", t);
        }

        return tempLevel;
    }

} /* end class Trace */
