// Stand-in for the RMC client's 32-bit integer value.
package com.ibm.rsct.util;

public class CtInt32 extends CtDataType {
    private final int data;

    public CtInt32(int data) {
        this.data = data;
    }

    public int getData() {
        return data;
    }

    public String toString() {
        return Integer.toString(data);
    }
}
