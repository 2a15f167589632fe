// Stand-in for the CIM library's value holder: a Java value (a Vector for arrays) with its CIM type.
package org.snia.wbem.cim;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Vector;

public class CIMValue implements Serializable {
    public static final CIMValue TRUE = new CIMValue(Boolean.TRUE);
    public static final CIMValue FALSE = new CIMValue(Boolean.FALSE);

    private final Object value;
    private final CIMDataType type;

    public CIMValue(Object value) {
        this(value, typeOf(value));
    }

    public CIMValue(Object value, CIMDataType type) {
        this.value = value;
        this.type = type;
    }

    private static CIMDataType typeOf(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Vector) {
            Vector v = (Vector) value;
            int t = v.isEmpty() || v.get(0) == null ? CIMDataType.NULL : CIMDataType.findType(v.get(0));
            return new CIMDataType(t == CIMDataType.NULL ? CIMDataType.NULL : CIMDataType.ARRAY_BASE + t);
        }
        return new CIMDataType(CIMDataType.findType(value));
    }

    public Object getValue() {
        return value;
    }

    public CIMDataType getType() {
        return type;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public boolean isNullValue() {
        return value == null;
    }

    public boolean isArrayValue() {
        return value instanceof Vector || (value != null && value.getClass().isArray())
                || (type != null && type.isArrayType());
    }

    public boolean equals(Object o) {
        if (!(o instanceof CIMValue)) {
            return false;
        }
        Object other = ((CIMValue) o).value;
        if (value instanceof Object[] && other instanceof Object[]) {
            return Arrays.equals((Object[]) value, (Object[]) other);
        }
        return value == null ? other == null : value.equals(other);
    }

    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    public String toString() {
        return String.valueOf(value);
    }
}
