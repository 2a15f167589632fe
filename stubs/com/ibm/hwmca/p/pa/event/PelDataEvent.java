/*
 * Stand-in for class PelDataEvent of the platform problem analysis: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.pa.event;

public class PelDataEvent extends com.ibm.hwmca.xfw.pa.event.DistributedDataEvent
{

    private byte[] dataValue;

    public PelDataEvent(Object data)
    {
        super(data);
    }

    public boolean containsDump()
    {
        throw new UnsupportedOperationException("PelDataEvent.containsDump is not provided by the stand-in");
    }

    public int getErrorActionFlags()
    {
        throw new UnsupportedOperationException("PelDataEvent.getErrorActionFlags is not provided by the stand-in");
    }

    public Object getExtSrc2()
    {
        throw new UnsupportedOperationException("PelDataEvent.getExtSrc2 is not provided by the stand-in");
    }

    public Object getExtSrc3()
    {
        throw new UnsupportedOperationException("PelDataEvent.getExtSrc3 is not provided by the stand-in");
    }

    public Object getExtSrc4()
    {
        throw new UnsupportedOperationException("PelDataEvent.getExtSrc4 is not provided by the stand-in");
    }

    public Object getExtSrc5()
    {
        throw new UnsupportedOperationException("PelDataEvent.getExtSrc5 is not provided by the stand-in");
    }

    public Object getExtSrc6()
    {
        throw new UnsupportedOperationException("PelDataEvent.getExtSrc6 is not provided by the stand-in");
    }

    public Object getExtSrc7()
    {
        throw new UnsupportedOperationException("PelDataEvent.getExtSrc7 is not provided by the stand-in");
    }

    public Object getExtSrc8()
    {
        throw new UnsupportedOperationException("PelDataEvent.getExtSrc8 is not provided by the stand-in");
    }

    public Object getExtSrc9()
    {
        throw new UnsupportedOperationException("PelDataEvent.getExtSrc9 is not provided by the stand-in");
    }

    public String getFailingPartitionID()
    {
        throw new UnsupportedOperationException("PelDataEvent.getFailingPartitionID is not provided by the stand-in");
    }

    public String getFailingPartitionName()
    {
        throw new UnsupportedOperationException("PelDataEvent.getFailingPartitionName is not provided by the stand-in");
    }

    public int getFipsLogID()
    {
        throw new UnsupportedOperationException("PelDataEvent.getFipsLogID is not provided by the stand-in");
    }

    public java.util.List getPanelData()
    {
        throw new UnsupportedOperationException("PelDataEvent.getPanelData is not provided by the stand-in");
    }

    public static boolean isNodeManagerPel(byte[] data)
    {
        throw new UnsupportedOperationException("PelDataEvent.isNodeManagerPel is not provided by the stand-in");
    }

    public void setData(byte[] data)
    {
        dataValue = data;
    }
}
