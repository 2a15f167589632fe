/*
 * Stand-in for class PBSelectPartition of the platform repair and service procedures (FRUs, enclosures, procedure panels), a TextTableAnd3ButtonGroupDataBean of the service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.panel;

public class PBSelectPartition extends com.ibm.hwmca.fw.service.panel.TextTableAnd3ButtonGroupDataBean
{

    private java.util.Vector columnDataValue;

    public int[] getTableSelection()
    {
        throw new UnsupportedOperationException("PBSelectPartition.getTableSelection is not provided by the stand-in");
    }

    public void setColumnData(java.util.Vector columnData)
    {
        columnDataValue = columnData;
    }
}
