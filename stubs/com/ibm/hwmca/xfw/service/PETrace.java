/*
 * Stand-in for the console framework's service (PE) trace. Static form: each trace line carries a
 * key (a trace mask such as "XRVCMWRT") and goes to the trace file that start() attached to the
 * caller's trace-control map, or, when none is attached, to the framework trace
 * (com.ibm.hwmca.fw.util.Trace). Instance form: a trace of its own that writes to one file, kept
 * to a size limit by rolling it over into name.1 ... name.N. Objects are rendered on one line or
 * over several (TraceFormat); TraceAware objects by the attributes they name.
 */
package com.ibm.hwmca.xfw.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class PETrace
{
    protected static final TraceFormat DEFAULT_TRACE_FORMAT = TraceFormat.SINGLE_LINE;

    private static final String DEFAULT_KEY = "PETRACE ";
    private static final String SINK_KEY = PETrace.class.getName() + ".traceFile";
    private static final int INDENT = 3;

    private static volatile Map lastReferenced;

    // ---------------------------------------------------------------- trace files

    /** One trace file with its size limit and number of rolled-over copies. */
    static final class TraceFile
    {
        private final File file;
        private final long maxSize;
        private final int maxFiles;
        private PrintStream out;

        TraceFile(String path, long maxSize, int maxFiles, boolean append)
        {
            this.file = new File(path);
            this.maxSize = maxSize;
            this.maxFiles = maxFiles;
            if (!append && file.exists() && file.length() > 0)
                roll();
        }

        synchronized void write(String key, String line)
        {
            try
            {
                if (out == null)
                {
                    File dir = file.getAbsoluteFile().getParentFile();
                    if (dir != null)
                        dir.mkdirs();
                    out = new PrintStream(new FileOutputStream(file, true), true);
                }
                out.println(key + " " + line);
                if (maxSize > 0 && file.length() >= maxSize)
                {
                    out.close();
                    out = null;
                    roll();
                }
            }
            catch (IOException e)
            {
                com.ibm.hwmca.fw.util.Trace.trace(key, line);
            }
        }

        private void roll()
        {
            for (int i = maxFiles - 1; i >= 1; i--)
            {
                File from = new File(file.getPath() + "." + i);
                if (from.exists())
                {
                    File to = new File(file.getPath() + "." + (i + 1));
                    to.delete();
                    from.renameTo(to);
                }
            }
            File first = new File(file.getPath() + ".1");
            first.delete();
            if (maxFiles > 0)
                file.renameTo(first);
            else
                file.delete();
        }

        synchronized void close()
        {
            if (out != null)
                out.close();
            out = null;
        }
    }

    // ---------------------------------------------------------------- static form

    /** Attaches a trace file to the trace-control map: later lines traced through it go there. */
    public static void start(Map traceControl, String fileName, int maxFileSize, int maxFiles)
    {
        stop(traceControl);
        traceControl.put(SINK_KEY, new TraceFile(fileName, maxFileSize, maxFiles, true));
    }

    /** Closes and detaches the map's trace file. */
    public static void stop(Map traceControl)
    {
        if (traceControl == null)
            return;
        Object f = traceControl.remove(SINK_KEY);
        if (f instanceof TraceFile)
            ((TraceFile) f).close();
    }

    public static void petrace(Map traceControl, String message)
    {
        trace(traceControl, DEFAULT_KEY, message);
    }

    public static void petrace(Map traceControl, Throwable t)
    {
        trace(traceControl, DEFAULT_KEY, stackTrace(t));
    }

    /** A message, or the stack trace of a Throwable, under the given key. */
    public static void petrace(Map traceControl, String key, Object message)
    {
        trace(traceControl, key, message instanceof Throwable ? stackTrace((Throwable) message) : String.valueOf(message));
    }

    /** Traces through the map that was last given to any trace call. */
    public static void petraceToLastReferencedTraceFile(String message)
    {
        petrace(lastReferenced, message);
    }

    public static void petraceToLastReferencedTraceFile(String key, Object message)
    {
        petrace(lastReferenced, key, message);
    }

    /** The caught exception, and the exception type it is handled as. */
    public static void trace(int level, String key, String statement, Throwable t, Class handledAs, Map traceControl)
    {
        trace(traceControl, level, key, statement, t, handledAs);
    }

    public static void trace(Map traceControl, int level, String key, String statement, Throwable t, Class handledAs)
    {
        if (t == null)
            return;
        StringBuffer sb = new StringBuffer(statement == null ? "" : statement).append("caught ").append(t.getClass().getName());
        if (handledAs != null)
            sb.append(" (handled as ").append(handledAs.getName()).append(")");
        trace(traceControl, key, sb.toString());
        trace(traceControl, key, stackTrace(t));
    }

    /**
     * Traces an object after the statement. The title is the object's name, or a Throwable that
     * goes with it (written with its stack trace).
     */
    public static void trace(Map traceControl, int traceLevel, String traceKey, String statement, Object title,
                             TraceFormat traceFormat, Object object)
    {
        if (statement == null)
            statement = "";
        if (traceKey == null)
            traceKey = DEFAULT_KEY;
        if (traceFormat == null)
            traceFormat = DEFAULT_TRACE_FORMAT;
        String name = title instanceof String ? (String) title : null;
        traceObject(traceControl, getTraceLevel(traceLevel), traceKey, traceFormat, statement, name, object);
        if (title instanceof Throwable)
            trace(traceControl, traceKey, stackTrace((Throwable) title));
    }

    /** A method's entry or exit, with its result (TraceReturnVoid.INSTANCE for none). */
    public static void traceMethod(Map traceControl, int level, String key, String statement, TraceFormat format,
                                   String className, String methodName, Object result)
    {
        traceMethod(traceControl, level, key, statement, format, className, methodName, null, null, result);
    }

    /** A method's entry or exit with its parameters, name to value, and its result. */
    public static void traceMethod(Map traceControl, int level, String key, String statement, TraceFormat format,
                                   String className, String methodName, String[] parmNames, Object[] parmValues,
                                   Object result)
    {
        StringBuffer sb = new StringBuffer(statement == null ? "" : statement);
        sb.append(className).append('.').append(methodName).append(buildParameterList(parmNames, parmValues));
        if (result != TraceReturnVoid.INSTANCE)
            sb.append(" >> ").append(buildTraceLineFromObject("", result));
        trace(traceControl, key == null ? DEFAULT_KEY : key, sb.toString());
    }

    /** Writes one line: to the map's trace file if it has one, else to the framework trace. */
    protected static void trace(Map traceControl, String traceKey, String line)
    {
        if (traceKey == null)
            traceKey = DEFAULT_KEY;
        Object f = null;
        if (traceControl != null)
        {
            lastReferenced = traceControl;
            f = traceControl.get(SINK_KEY);
        }
        if (f instanceof TraceFile)
            ((TraceFile) f).write(traceKey, line);
        else
            com.ibm.hwmca.fw.util.Trace.trace(traceKey, line);
    }

    /** Levels 1 to 3 stand; any other is taken as 2. */
    protected static int getTraceLevel(int level)
    {
        return level >= 1 && level <= 3 ? level : 2;
    }

    protected static String getIndent(int spaces)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < spaces; i++)
            sb.append(' ');
        return sb.toString();
    }

    // ---------------------------------------------------------------- rendering

    /** An object on one or more lines, after indent and "name=". */
    protected static void traceObject(Map traceMap, int traceLevel, String traceKey, TraceFormat traceFormat,
                                      String indent, String name, Object object)
    {
        if (traceFormat == TraceFormat.MULTI_LINE)
        {
            if (object instanceof Object[])
            {
                traceObjectArray(traceMap, traceLevel, traceKey, traceFormat, indent, name, (Object[]) object);
                return;
            }
            if (object instanceof Map)
            {
                Map.Entry[] entries = (Map.Entry[]) ((Map) object).entrySet().toArray(new Map.Entry[0]);
                traceMapArray(traceMap, traceLevel, traceKey, indent, name, traceFormat, entries);
                return;
            }
            if (object instanceof Collection)
            {
                traceObjectArray(traceMap, traceLevel, traceKey, traceFormat, indent, name, ((Collection) object).toArray());
                return;
            }
            if (object instanceof int[])
            {
                traceIntegerArray(traceMap, traceKey, traceFormat, indent, name, (int[]) object);
                return;
            }
            if (object instanceof TraceAware)
            {
                traceTraceable(traceMap, traceLevel, traceKey, indent, name, traceFormat, (TraceAware) object);
                return;
            }
        }
        StringBuffer sb = new StringBuffer(indent);
        if (name != null)
            sb.append(name).append('=');
        trace(traceMap, traceKey, sb.append(buildTraceLineFromObject("", object)).toString());
    }

    protected static void traceObjectArray(Map traceMap, int traceLevel, String traceKey, TraceFormat traceFormat,
                                           String indent, String name, Object[] array)
    {
        if (traceFormat != TraceFormat.MULTI_LINE)
        {
            trace(traceMap, traceKey, indent + (name == null ? "" : name + "=") + buildTraceLineFromArray("{", array) + "}");
            return;
        }
        trace(traceMap, traceKey, indent + (name == null ? "" : name + "=") + "{");
        for (int i = 0; i < array.length; i++)
            traceObject(traceMap, traceLevel, traceKey, traceFormat, indent + getIndent(INDENT), null, array[i]);
        trace(traceMap, traceKey, indent + "}");
    }

    protected static void traceMapArray(Map traceMap, int traceLevel, String traceKey, String indent, String name,
                                        TraceFormat traceFormat, Map.Entry[] entries)
    {
        if (traceFormat != TraceFormat.MULTI_LINE)
        {
            trace(traceMap, traceKey, indent + (name == null ? "" : name + "=") + buildTraceLineFromArray("{", entries) + "}");
            return;
        }
        trace(traceMap, traceKey, indent + (name == null ? "" : name + "=") + "{");
        for (int i = 0; i < entries.length; i++)
            traceObject(traceMap, traceLevel, traceKey, traceFormat, indent + getIndent(INDENT),
                        String.valueOf(entries[i].getKey()), entries[i].getValue());
        trace(traceMap, traceKey, indent + "}");
    }

    protected static void traceIntegerArray(Map traceMap, String traceKey, TraceFormat traceFormat, String indent,
                                            String name, int[] array)
    {
        trace(traceMap, traceKey, indent + (name == null ? "" : name + "=") + buildTraceLineFromObject("", array));
    }

    protected static void traceTraceable(Map traceMap, int traceLevel, String traceKey, String indent, String name,
                                         TraceFormat traceFormat, TraceAware object)
    {
        String head = indent + (name == null ? "" : name + "=") + object.getClass().getName() + "{";
        if (traceFormat != TraceFormat.MULTI_LINE)
        {
            trace(traceMap, traceKey, head + buildTraceLineFromAttributes(object) + "}");
            return;
        }
        trace(traceMap, traceKey, head);
        Map attributes = object.traceObjectAttributes();
        if (attributes != null)
            for (Iterator it = attributes.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry e = (Map.Entry) it.next();
                traceObject(traceMap, traceLevel, traceKey, traceFormat, indent + getIndent(INDENT),
                            String.valueOf(e.getKey()), e.getValue());
            }
        trace(traceMap, traceKey, indent + "}");
    }

    /** The object on one line after indent: arrays, maps and collections in braces. */
    public static String buildTraceLineFromObject(String indent, Object object)
    {
        StringBuffer sb = new StringBuffer(indent == null ? "" : indent);
        if (object == null)
            sb.append("null");
        else if (object instanceof Object[])
            sb.append(buildTraceLineFromArray("{", (Object[]) object)).append('}');
        else if (object instanceof Map)
            sb.append(buildTraceLineFromArray("{", ((Map) object).entrySet().toArray())).append('}');
        else if (object instanceof Collection)
            sb.append(buildTraceLineFromArray("{", ((Collection) object).toArray())).append('}');
        else if (object instanceof int[])
        {
            int[] a = (int[]) object;
            sb.append('{');
            for (int i = 0; i < a.length; i++)
                sb.append(i > 0 ? "," : "").append(a[i]);
            sb.append('}');
        }
        else if (object instanceof TraceAware)
            sb.append(object.getClass().getName()).append('{').append(buildTraceLineFromAttributes((TraceAware) object)).append('}');
        else if (object instanceof Map.Entry)
        {
            Map.Entry e = (Map.Entry) object;
            sb.append(buildTraceLineFromObject("", e.getKey())).append('=').append(buildTraceLineFromObject("", e.getValue()));
        }
        else
            sb.append(object);
        return sb.toString();
    }

    /** The elements after the prefix, separated by commas. */
    public static String buildTraceLineFromArray(String prefix, Object[] array)
    {
        StringBuffer sb = new StringBuffer(prefix == null ? "" : prefix);
        if (array == null)
            return sb.append("null").toString();
        for (int i = 0; i < array.length; i++)
        {
            if (i > 0)
                sb.append(',');
            sb.append(buildTraceLineFromObject("", array[i]));
        }
        return sb.toString();
    }

    private static String buildTraceLineFromAttributes(TraceAware object)
    {
        Map attributes = object.traceObjectAttributes();
        return attributes == null ? "" : buildTraceLineFromArray("", attributes.entrySet().toArray());
    }

    private static String buildParameterList(String[] names, Object[] values)
    {
        StringBuffer sb = new StringBuffer("(");
        if (names != null && values != null && names.length == values.length)
            for (int i = 0; i < names.length; i++)
            {
                if (i > 0)
                    sb.append(", ");
                if (names[i] != null)
                    sb.append(names[i]).append('=');
                sb.append(buildTraceLineFromObject("", values[i]));
            }
        return sb.append(')').toString();
    }

    private static String stackTrace(Throwable t)
    {
        if (t == null)
            return "null";
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        return w.toString().trim();
    }

    // ---------------------------------------------------------------- instance form

    private final String ownerName;
    private final String keyT;
    private final String keyF;
    private final TraceFile file;

    /**
     * A trace of its own for owner, writing to traceFilePath. append false starts a new file
     * (the one there is rolled over first).
     */
    public PETrace(Object owner, String traceFilePath, int maxFileSize, int maxFiles, boolean append)
    {
        this(owner, traceFilePath, maxFileSize, maxFiles, null, null, append);
    }

    /** As above, with the keys its entry/exit lines (keyT) and its other lines (keyF) carry. */
    public PETrace(Object owner, String traceFilePath, int maxFileSize, int maxFiles, String keyT, String keyF,
                   boolean append)
    {
        this.ownerName = owner == null ? "" : nameOf(owner);
        this.keyT = keyT != null ? keyT : DEFAULT_KEY;
        this.keyF = keyF != null ? keyF : DEFAULT_KEY;
        this.file = new TraceFile(traceFilePath, maxFileSize, maxFiles, append);
    }

    /** For subclasses that add to the static form only (PETraceExt): no file of its own. */
    protected PETrace()
    {
        this.ownerName = "";
        this.keyT = DEFAULT_KEY;
        this.keyF = DEFAULT_KEY;
        this.file = null;
    }

    private static String nameOf(Object o)
    {
        Class c = o instanceof Class ? (Class) o : o.getClass();
        return c.getSimpleName();
    }

    private void write(String key, String line)
    {
        file.write(key, line);
    }

    public void traceMethodEntry(Object source, String methodName)
    {
        write(keyT, "-> " + nameOf(source) + "." + methodName + "()");
    }

    public void traceParameterizedMethodEntry(Object source, TraceFormat format, String methodName,
                                              String[] parmNames, Object[] parmValues)
    {
        if (format == TraceFormat.MULTI_LINE && parmNames != null && parmValues != null)
        {
            write(keyT, "-> " + nameOf(source) + "." + methodName + "(");
            for (int i = 0; i < parmNames.length && i < parmValues.length; i++)
                traceObject(parmNames[i], format, parmValues[i]);
            write(keyT, ")");
        }
        else
            write(keyT, "-> " + nameOf(source) + "." + methodName + buildParameterList(parmNames, parmValues));
    }

    public void traceMethodExit(Object source, String methodName)
    {
        write(keyT, "<- " + nameOf(source) + "." + methodName + "()");
    }

    public void traceMethodExit(Object source, TraceFormat format, String methodName, Object result)
    {
        if (format == TraceFormat.MULTI_LINE)
        {
            write(keyT, "<- " + nameOf(source) + "." + methodName + "() >>");
            traceObject("result", format, result);
        }
        else
            write(keyT, "<- " + nameOf(source) + "." + methodName + "() >> " + buildTraceLineFromObject("", result));
    }

    public void traceMethodExceptionExit(Object source, String methodName, Throwable t)
    {
        write(keyT, "<!- " + nameOf(source) + "." + methodName + "() threw " + (t == null ? "null" : t.getClass().getName()));
        write(keyF, stackTrace(t));
    }

    public void traceMessage(String message)
    {
        write(keyF, "-- " + message);
    }

    public void traceMessage(Object source, String methodName, String message)
    {
        write(keyF, "-- " + nameOf(source) + "." + methodName + ": " + message);
    }

    public void traceObject(String name, TraceFormat format, Object object)
    {
        traceObject(null, name, format, object);
    }

    /** The object, named, as traced within the given method. */
    public void traceObject(String methodName, String name, TraceFormat format, Object object)
    {
        String prefix = "-- " + (methodName == null ? "" : ownerName + "." + methodName + ": ");
        if (format == TraceFormat.MULTI_LINE
            && (object instanceof Object[] || object instanceof Collection || object instanceof Map || object instanceof TraceAware))
        {
            Object[] items = object instanceof Object[] ? (Object[]) object
                : object instanceof Collection ? ((Collection) object).toArray()
                : object instanceof Map ? ((Map) object).entrySet().toArray()
                : ((TraceAware) object).traceObjectAttributes() == null ? new Object[0]
                : ((TraceAware) object).traceObjectAttributes().entrySet().toArray();
            write(keyF, prefix + (name == null ? "" : name + "=") + "{");
            for (int i = 0; i < items.length; i++)
                write(keyF, getIndent(INDENT) + buildTraceLineFromObject("", items[i]));
            write(keyF, "}");
        }
        else
            write(keyF, prefix + (name == null ? "" : name + "=") + buildTraceLineFromObject("", object));
    }

    public void traceCollection(String name, TraceFormat format, Collection collection)
    {
        traceObject(name, format, collection);
    }

    public void traceThrowable(Throwable t)
    {
        write(keyF, "caught " + stackTrace(t));
    }

    /** A caught Throwable and the exception type it is handled as. */
    public void traceThrowable(Throwable t, Class handledAs)
    {
        write(keyF, "caught (handled as " + (handledAs == null ? "?" : handledAs.getName()) + ") " + stackTrace(t));
    }

    /** Ends the trace of owner: its file is closed. */
    public void stop(Object owner)
    {
        file.close();
    }
}
