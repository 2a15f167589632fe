// Stand-in for the CIM library's qualifier type declaration: a qualifier name and its data type.
package org.snia.wbem.cim;

import java.io.Serializable;

public class CIMQualifierType implements Serializable {
    private String name;
    private CIMDataType type;

    public CIMQualifierType(String name, CIMDataType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public CIMDataType getType() {
        return type;
    }
}
