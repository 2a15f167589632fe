/*
 * Stand-in for the console framework's log entry: component and type codes, a reason code, a
 * name, an exception, text lines added with add(), a time stamp. log() records the entry in this
 * console process's log and writes it as lines to System.err (error entries) or nowhere else;
 * retrieve() returns the entries recorded since the process started that match a filter. An error
 * entry is told to the framework's log listener (setListener), which reads data events from it.
 */
package com.ibm.hwmca.fw.log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Log implements java.io.Serializable
{
    private static final List<Log> recorded = new ArrayList<Log>();
    private static long lastId;
    private static java.util.function.Consumer<Log> listener;

    private final byte componentId;
    private final byte type;
    private final short reasonCode;
    private final String name;
    private final Throwable throwable;
    private final List<String> lines = new ArrayList<String>();
    private final List<Byte> lineTypes = new ArrayList<Byte>();
    private String towerData;
    private Date timestamp;
    private boolean error;
    private LogEntryId entryId;

    public Log(byte componentId, byte type, short reasonCode, String name, Object reserved1, Throwable throwable,
               Object reserved2, String text)
    {
        this.componentId = componentId;
        this.type = type;
        this.reasonCode = reasonCode;
        this.name = name;
        this.throwable = throwable;
        if (text != null)
            add(text);
    }

    public byte getComponentId() { return componentId; }
    public byte getType() { return type; }
    public byte getLogType() { return type; }

    /** Set when the entry is logged. */
    public LogEntryId getLogEntryId() { return entryId; }
    public short getReasonCode() { return reasonCode; }
    public String getName() { return name; }
    public Throwable getThrowable() { return throwable; }
    public Date getTimestamp() { return timestamp; }

    /** The text lines of the entry. */
    public String[] getText()
    {
        return lines.toArray(new String[lines.size()]);
    }

    public void add(String text)
    {
        add((byte) 0, text);
    }

    /** A text line with its kind of data. */
    public void add(byte dataType, String text)
    {
        lineTypes.add(Byte.valueOf(dataType));
        lines.add(text);
    }

    /** Binary data, kept as a line of hexadecimal digits. */
    public void add(byte dataType, byte[] data)
    {
        StringBuilder sb = new StringBuilder();
        if (data != null)
            for (byte b : data)
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        add(dataType, sb.toString());
    }

    /** The first data item of the given kind, or null. */
    public String getData(byte dataType)
    {
        int i = lineTypes.indexOf(Byte.valueOf(dataType));
        return i < 0 ? null : lines.get(i);
    }

    /** The framework's log listener, told of each error entry logged. */
    public static void setListener(java.util.function.Consumer<Log> logListener)
    {
        listener = logListener;
    }

    public void setTowerData(String towerData)
    {
        this.towerData = towerData;
    }

    public void log()
    {
        log(LogAttributes.INFO_LOG);
    }

    public void log(LogAttributes attributes)
    {
        timestamp = new Date();
        error = attributes != null && attributes.isError();
        synchronized (recorded)
        {
            entryId = new LogEntryId(++lastId);
            recorded.add(this);
        }
        if (error)
        {
            StringBuilder sb = new StringBuilder();
            sb.append(timestamp).append(" log ").append(componentId & 0xff).append('/').append(type & 0xff)
              .append(' ').append(name).append(" rc ").append(reasonCode);
            if (towerData != null)
                sb.append(' ').append(towerData);
            for (String l : lines)
                sb.append("\n  ").append(l);
            synchronized (System.err)
            {
                System.err.println(sb);
                if (throwable != null)
                    throwable.printStackTrace(System.err);
            }
            if (listener != null)
                listener.accept(this);
        }
    }

    /**
     * The recorded entries of the given component (null: any), logged at or after since
     * (null: any time); the other filters are not kept by this stand-in and are ignored.
     */
    public static Log[] retrieve(Byte componentId, Object f2, Object f3, Date since, Object f5, Object f6,
                                 Object f7, Object f8)
    {
        List<Log> out = new ArrayList<Log>();
        synchronized (recorded)
        {
            for (Log l : recorded)
            {
                if (componentId != null && componentId.byteValue() != l.componentId)
                    continue;
                if (since != null && l.timestamp.before(since))
                    continue;
                out.add(l);
            }
        }
        return out.toArray(new Log[out.size()]);
    }
}
