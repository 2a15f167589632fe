/*
 * Stand-in for the service framework's procedure panel of text, a table of FRUs (rows are Vectors
 * of cell values) with its selected rows, and a group of three radio buttons.
 */
package com.ibm.hwmca.fw.service.panel;

import java.util.Vector;

public class TextTableAnd3ButtonGroupDataBean extends TextAndRadiobuttonGroupDataBean
{
    private Vector rowData = new Vector();
    private int[] fruTableSelection = new int[0];

    public Vector getRowData() { return rowData; }
    public void setRowData(Vector rowData) { this.rowData = rowData == null ? new Vector() : rowData; }

    public Vector getFruTableVectorRowAt(int row) { return (Vector) rowData.elementAt(row); }

    public int[] getFruTableSelection() { return fruTableSelection; }
    public void setFruTableSelection(int[] selection) { fruTableSelection = selection == null ? new int[0] : selection; }
}
