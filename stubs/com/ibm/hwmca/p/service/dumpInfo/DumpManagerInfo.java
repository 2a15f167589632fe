/*
 * Stand-in for class DumpManagerInfo of the platform dump information services: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.dumpInfo;

public class DumpManagerInfo
{

    private boolean calledHomeValue;
    private Object pmhValue;
    private Object problemNumberValue;

    public static com.ibm.hwmca.p.service.dumpInfo.DumpManagerInfo getDumpInfoForFile(java.io.File file)
    {
        throw new UnsupportedOperationException("DumpManagerInfo.getDumpInfoForFile is not provided by the stand-in");
    }

    public long getPlid()
    {
        throw new UnsupportedOperationException("DumpManagerInfo.getPlid is not provided by the stand-in");
    }

    public void setCalledHome(boolean calledHome)
    {
        calledHomeValue = calledHome;
    }

    public void setPmh(Object pmh)
    {
        pmhValue = pmh;
    }

    public void setProblemNumber(Object problemNumber)
    {
        problemNumberValue = problemNumber;
    }
}
