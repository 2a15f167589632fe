// Stand-in for the CIM library's unsigned 64-bit integer (uint64): a BigInteger in 0..2^64-1.
package org.snia.wbem.cim;

import java.math.BigInteger;

public class UnsignedInt64 extends BigInteger {
    public static final BigInteger MIN_VALUE = BigInteger.ZERO;
    public static final BigInteger MAX_VALUE = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);

    public UnsignedInt64(String value) {
        this(new BigInteger(value.trim()));
    }

    /** The value wrapped to 64 bits, so -1 is the all-ones value. */
    public UnsignedInt64(BigInteger value) {
        super(1, value.and(MAX_VALUE).toByteArray());
    }

    public UnsignedInt64(byte[] value) {
        super(1, value);
    }
}
