// Stand-in for the CIM library's unsigned 32-bit integer (uint32): holds a value 0..4294967295 (a value given outside it is wrapped to 32 bits, so -1 is 4294967295).
package org.snia.wbem.cim;

public class UnsignedInt32 extends Number implements Comparable {
    public static final long MIN_VALUE = 0L;
    public static final long MAX_VALUE = 0xFFFFFFFFL;

    private final long value;

    public UnsignedInt32(long value) {
        this.value = value & 0xFFFFFFFFL;
    }

    public UnsignedInt32(String value) {
        this(Long.parseLong(value.trim()));
    }

    public int intValue() { return (int) value; }
    public long longValue() { return value; }
    public float floatValue() { return value; }
    public double doubleValue() { return value; }

    public int compareTo(Object o) {
        return Long.compare(value, ((Number) o).longValue());
    }

    public boolean equals(Object o) {
        return o instanceof UnsignedInt32 && ((UnsignedInt32) o).value == value;
    }

    public int hashCode() { return Long.hashCode(value); }

    public String toString() { return Long.toString(value); }
}
