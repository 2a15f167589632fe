// Stand-in for the CIM library's property: a name, a value, a type and the key flag.
package org.snia.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

public class CIMProperty implements Serializable, Cloneable {
    private String name;
    private CIMValue value;
    private CIMDataType type;
    private boolean key;
    private Vector qualifiers = new Vector();

    public CIMProperty() {
    }

    public CIMProperty(String name) {
        this.name = name;
    }

    public CIMProperty(String name, CIMValue value) {
        this.name = name;
        setValue(value);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CIMValue getValue() {
        return value;
    }

    public void setValue(CIMValue value) {
        this.value = value;
        if (value != null && value.getType() != null) {
            type = value.getType();
        }
    }

    public CIMDataType getType() {
        return type;
    }

    public void setType(CIMDataType type) {
        this.type = type;
    }

    public boolean isKey() {
        return key;
    }

    public void setKey(boolean key) {
        this.key = key;
    }

    public CIMQualifier getQualifier(String qname) {
        for (Object o : qualifiers) {
            CIMQualifier q = (CIMQualifier) o;
            if (q.getName().equalsIgnoreCase(qname)) {
                return q;
            }
        }
        return null;
    }

    public Object clone() {
        CIMProperty p = new CIMProperty(name, value);
        p.type = type;
        p.key = key;
        p.qualifiers = new Vector(qualifiers);
        return p;
    }

    /** Same name (case-insensitive, as CIM names are) and same value. */
    public boolean equals(Object o) {
        if (!(o instanceof CIMProperty)) {
            return false;
        }
        CIMProperty p = (CIMProperty) o;
        boolean sameName = name == null ? p.name == null : name.equalsIgnoreCase(p.name);
        return sameName && (value == null ? p.value == null : value.equals(p.value));
    }

    public int hashCode() {
        return (name == null ? 0 : name.toLowerCase().hashCode()) * 31 + (value == null ? 0 : value.hashCode());
    }

    public String toString() {
        return name + "=" + value;
    }
}
