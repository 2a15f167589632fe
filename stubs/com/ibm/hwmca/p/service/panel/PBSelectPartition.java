/*
 * Stand-in for class PBSelectPartition of the platform repair and service procedures (FRUs, enclosures, procedure panels): properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.panel;

public class PBSelectPartition
{

    private java.util.Vector columnDataValue;
    private java.util.Vector rowDataValue;

    public Object getFruTableVectorRowAt(int a0)
    {
        throw new UnsupportedOperationException("PBSelectPartition.getFruTableVectorRowAt is not provided by the stand-in");
    }

    public int[] getTableSelection()
    {
        throw new UnsupportedOperationException("PBSelectPartition.getTableSelection is not provided by the stand-in");
    }

    public Object getTemplateName()
    {
        throw new UnsupportedOperationException("PBSelectPartition.getTemplateName is not provided by the stand-in");
    }

    public void setColumnData(java.util.Vector a0)
    {
        columnDataValue = a0;
    }

    public void setRowData(java.util.Vector a0)
    {
        rowDataValue = a0;
    }
}
