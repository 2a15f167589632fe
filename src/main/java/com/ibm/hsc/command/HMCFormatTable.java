/*
 * Collects rows of strings and renders them as lines of aligned text. Each added row widens its
 * columns' recorded widths, so getTable can pad every cell to the widest entry seen in that
 * column; the column count is fixed at construction.
 */
package com.ibm.hsc.command;

import java.util.ArrayList;
import java.util.List;

public class HMCFormatTable {
    private int columns;
    private int[] widths;
    private List table;

    public HMCFormatTable(int columns) {
        this.columns = columns;
        this.widths = new int[columns];
        this.table = new ArrayList();
    }

    /**
     * Reads only the first columns entries of entry, so a shorter array throws
     * ArrayIndexOutOfBoundsException; null cells are kept and never widen a column.
     */
    public void addEntry(String[] entry) {
        String[] row = new String[this.columns];
        for (int j = 0; j < this.columns; j++) {
            row[j] = entry[j];
            if ((row[j] != null) && (row[j].length() > this.widths[j])) {
                this.widths[j] = row[j].length();
            }
        }
        this.table.add(row);
    }

    /**
     * Null cells print as empty and the last column gets no padding, so with widths {3,1} the row
     * {"ab","x"} becomes "ab" plus three spaces plus "x".
     */
    public String[] getTable() {
    	int i;
        int size = this.table.size();
        String[] result = new String[size];
        for (i = 0; i < size; i++) {
            String[] row = (String[]) this.table.get(i);
            result[i] = "";
            for (int k = 0; k < this.columns; k++) {
            	int length;
                if (row[k] != null) {
                    length = row[k].length();
                    result[i] += row[k];
                }
                else {
                    length = 0;
                }
                // Every column but the last is padded to its widest entry plus a two-space gap
                if (k < this.columns - 1) {
                    for (int n = 0; n < this.widths[k] - length; n++) {
                        result[i] += " ";
                    }
                    result[i] += "  ";
                }
            }
        }
        return result;
    }
}
