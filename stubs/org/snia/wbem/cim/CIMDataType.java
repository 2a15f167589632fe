// Stand-in for the CIM library's data type descriptor: a type code (1..14 single values,
// 21..34 arrays of them, 41 object path) with the lookups the callers use.
package org.snia.wbem.cim;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

public class CIMDataType implements Serializable {
    public static final int NULL = 0;
    public static final int UINT8 = 1;
    public static final int SINT8 = 2;
    public static final int UINT16 = 3;
    public static final int SINT16 = 4;
    public static final int UINT32 = 5;
    public static final int SINT32 = 6;
    public static final int UINT64 = 7;
    public static final int SINT64 = 8;
    public static final int STRING = 9;
    public static final int BOOLEAN = 10;
    public static final int REAL32 = 11;
    public static final int REAL64 = 12;
    public static final int CHAR16 = 13;
    public static final int DATETIME = 14;
    public static final int ARRAY_BASE = 20;
    public static final int UINT8_ARRAY = 21;
    public static final int SINT8_ARRAY = 22;
    public static final int UINT16_ARRAY = 23;
    public static final int SINT16_ARRAY = 24;
    public static final int UINT32_ARRAY = 25;
    public static final int SINT32_ARRAY = 26;
    public static final int UINT64_ARRAY = 27;
    public static final int SINT64_ARRAY = 28;
    public static final int STRING_ARRAY = 29;
    public static final int BOOLEAN_ARRAY = 30;
    public static final int REAL32_ARRAY = 31;
    public static final int REAL64_ARRAY = 32;
    public static final int CHAR16_ARRAY = 33;
    public static final int DATETIME_ARRAY = 34;
    public static final int REFERENCE = 41;

    private static final String[] NAMES = {
        "null", "uint8", "sint8", "uint16", "sint16", "uint32", "sint32", "uint64", "sint64",
        "string", "boolean", "real32", "real64", "char16", "datetime" };

    private final int type;

    public CIMDataType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isArrayType() {
        return type > ARRAY_BASE && type <= DATETIME_ARRAY;
    }

    public boolean isReferenceType() {
        return type == REFERENCE;
    }

    public static CIMDataType getPredefinedType(int type) {
        return new CIMDataType(type);
    }

    /** The single-value type code of a Java value, NULL when it has none. */
    public static int findType(Object o) {
        if (o instanceof UnsignedInt8) return UINT8;
        if (o instanceof Byte) return SINT8;
        if (o instanceof UnsignedInt16) return UINT16;
        if (o instanceof Short) return SINT16;
        if (o instanceof UnsignedInt32) return UINT32;
        if (o instanceof Integer) return SINT32;
        if (o instanceof UnsignedInt64) return UINT64;
        if (o instanceof Long || o instanceof BigInteger) return SINT64;
        if (o instanceof String) return STRING;
        if (o instanceof Boolean) return BOOLEAN;
        if (o instanceof Float) return REAL32;
        if (o instanceof Double) return REAL64;
        if (o instanceof Character) return CHAR16;
        if (o instanceof Date) return DATETIME;
        if (o instanceof CIMObjectPath) return REFERENCE;
        return NULL;
    }

    public boolean equals(Object o) {
        return o instanceof CIMDataType && ((CIMDataType) o).type == type;
    }

    public int hashCode() {
        return type;
    }

    public String toString() {
        if (type == REFERENCE) return "ref";
        if (type > ARRAY_BASE && type <= DATETIME_ARRAY) return NAMES[type - ARRAY_BASE] + "[]";
        if (type >= 0 && type < NAMES.length) return NAMES[type];
        return "type " + type;
    }
}
