// Stand-in for the CIM library's qualifier: a name and a value (e.g. the "provider" qualifier of a class).
package org.snia.wbem.cim;

import java.io.Serializable;

public class CIMQualifier implements Serializable {
    private String name;
    private CIMValue value;

    public CIMQualifier(String name) {
        this.name = name;
    }

    public CIMQualifier(String name, CIMValue value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public CIMValue getValue() {
        return value;
    }

    public void setValue(CIMValue value) {
        this.value = value;
    }

    public String toString() {
        return name + "(" + value + ")";
    }
}
