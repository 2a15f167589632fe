// Stand-in for the CIM library's unsigned 8-bit integer (uint8): holds a value 0..255 (a value given outside it is wrapped to 8 bits, so -1 is 255).
package org.snia.wbem.cim;

public class UnsignedInt8 extends Number implements Comparable {
    public static final short MIN_VALUE = 0;
    public static final short MAX_VALUE = 255;

    private final short value;

    public UnsignedInt8(short value) {
        this.value = (short) (value & 0xFF);
    }

    public UnsignedInt8(String value) {
        this(Short.parseShort(value.trim()));
    }

    public int intValue() { return value; }
    public long longValue() { return value; }
    public float floatValue() { return value; }
    public double doubleValue() { return value; }
    public short shortValue() { return value; }
    public byte byteValue() { return (byte) value; }

    public int compareTo(Object o) {
        return Long.compare(value, ((Number) o).longValue());
    }

    public boolean equals(Object o) {
        return o instanceof UnsignedInt8 && ((UnsignedInt8) o).value == value;
    }

    public int hashCode() { return value; }

    public String toString() { return Short.toString(value); }
}
