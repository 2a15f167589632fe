// Stand-in for the RMC client's structured value: an ordered list of typed values.
package com.ibm.rsct.util;

public class CtStructuredData extends CtDataType {
    private final CtDataType[] data;

    public CtStructuredData(CtDataType[] data) {
        this.data = data == null ? new CtDataType[0] : data;
    }

    public CtDataType getData(int index) {
        return data[index];
    }

    public void setData(int index, CtDataType value) {
        data[index] = value;
    }

    public int getElementCount() {
        return data.length;
    }
}
