// Stand-in for the CIM library's class definition: a name, its properties (with their key flags)
// and qualifiers; newInstance() makes an instance holding a copy of the properties.
package org.snia.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

public class CIMClass implements Serializable {
    private String name;
    private String superClass;
    private Vector properties = new Vector();
    private Vector qualifiers = new Vector();

    public CIMClass() {
    }

    public CIMClass(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuperClass() {
        return superClass;
    }

    public void setSuperClass(String superClass) {
        this.superClass = superClass;
    }

    public Vector getProperties() {
        return properties;
    }

    public void setProperties(Vector properties) {
        this.properties = properties == null ? new Vector() : properties;
    }

    public void addProperty(CIMProperty p) {
        properties.addElement(p);
    }

    public CIMProperty getProperty(String pname) {
        for (Object o : properties) {
            CIMProperty p = (CIMProperty) o;
            if (p.getName().equalsIgnoreCase(pname)) {
                return p;
            }
        }
        return null;
    }

    public void addQualifier(CIMQualifier q) {
        qualifiers.addElement(q);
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

    public CIMInstance newInstance() {
        CIMInstance ci = new CIMInstance(name);
        for (Object o : properties) {
            ci.addProperty((CIMProperty) ((CIMProperty) o).clone());
        }
        return ci;
    }

    public String toString() {
        return "class " + name + (superClass == null ? "" : " : " + superClass) + " " + properties;
    }
}
