// Stand-in for the RMC client's 64-bit integer value.
package com.ibm.rsct.util;

public class CtInt64 extends CtDataType {
    private final long data;

    public CtInt64(long data) {
        this.data = data;
    }

    public long getData() {
        return data;
    }

    public String toString() {
        return Long.toString(data);
    }
}
