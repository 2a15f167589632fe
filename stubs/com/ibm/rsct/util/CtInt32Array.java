// Stand-in for the RMC client's array of 32-bit integers, each element a CtInt32.
package com.ibm.rsct.util;

public class CtInt32Array extends CtDataType {
    private CtDataType[] data = new CtDataType[0];

    public CtDataType[] getData() {
        return data;
    }
}
