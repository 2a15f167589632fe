// Stand-in for the CIM library's unsigned 16-bit integer (uint16): holds a value 0..65535 (a value given outside it is wrapped to 16 bits, so -1 is 65535).
package org.snia.wbem.cim;

public class UnsignedInt16 extends Number implements Comparable {
    public static final int MIN_VALUE = 0;
    public static final int MAX_VALUE = 65535;

    private final int value;

    public UnsignedInt16(int value) {
        this.value = value & 0xFFFF;
    }

    public UnsignedInt16(String value) {
        this(Integer.parseInt(value.trim()));
    }

    public int intValue() { return value; }
    public long longValue() { return value; }
    public float floatValue() { return value; }
    public double doubleValue() { return value; }
    public short shortValue() { return (short) value; }

    public int compareTo(Object o) {
        return Long.compare(value, ((Number) o).longValue());
    }

    public boolean equals(Object o) {
        return o instanceof UnsignedInt16 && ((UnsignedInt16) o).value == value;
    }

    public int hashCode() { return value; }

    public String toString() { return Integer.toString(value); }
}
