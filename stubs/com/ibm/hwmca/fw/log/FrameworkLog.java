/*
 * Stand-in for the console framework's microcode log entry of a class: its ClassLogInfo, a
 * reason code and the exception or text behind it (see Log for where entries go).
 */
package com.ibm.hwmca.fw.log;

public class FrameworkLog extends Log
{
    private final ClassLogInfo classLogInfo;

    public FrameworkLog(ClassLogInfo classLogInfo, short reasonCode)
    {
        this(classLogInfo, reasonCode, (Throwable) null);
    }

    public FrameworkLog(ClassLogInfo classLogInfo, short reasonCode, Throwable throwable)
    {
        super(classLogInfo.getComponentId(), classLogInfo.getClassId(), reasonCode, classLogInfo.getName(), null,
              throwable, null, null);
        this.classLogInfo = classLogInfo;
    }

    /** With two further codes of the entry, kept as its first text line. */
    public FrameworkLog(ClassLogInfo classLogInfo, short reasonCode, short code2, short code3)
    {
        this(classLogInfo, reasonCode, (Throwable) null);
        add("codes " + code2 + " " + code3);
    }

    public ClassLogInfo getClassLogInfo() { return classLogInfo; }

    public void log()
    {
        log(MicrocodeLogAttributes.ERROR_LOG);
    }
}
