// Stand-in for the RMC client's unsigned 32-bit integer value (getJniData: the raw 32 bits).
package com.ibm.rsct.util;

public class CtUint32 extends CtDataType {
    private long data;

    public long getData() {
        return data;
    }

    public int getJniData() {
        return (int) data;
    }

    public String toString() {
        return Long.toString(data);
    }
}
