// Stand-in for the CIM library's instance: a class name and its properties.
package org.snia.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

public class CIMInstance implements Serializable, Cloneable {
    private String className;
    private Vector properties = new Vector();

    public CIMInstance() {
    }

    public CIMInstance(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getName() {
        return className;
    }

    public void setName(String name) {
        this.className = name;
    }

    public Vector getProperties() {
        return properties;
    }

    public void setProperties(Vector properties) {
        this.properties = properties == null ? new Vector() : properties;
    }

    /** The property of that name (case-insensitive), null when there is none. */
    public CIMProperty getProperty(String name) {
        for (Object o : properties) {
            CIMProperty p = (CIMProperty) o;
            if (p.getName() != null && p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    /** Sets the value of that property, adding the property when the instance has none of that name. */
    public void setProperty(String name, CIMValue value) {
        CIMProperty p = getProperty(name);
        if (p == null) {
            properties.addElement(new CIMProperty(name, value));
        } else {
            p.setValue(value);
        }
    }

    public void addProperty(CIMProperty p) {
        properties.addElement(p);
    }

    /** The key properties: those flagged key. */
    public Vector getKeyValuePairs() {
        Vector v = new Vector();
        for (Object o : properties) {
            if (((CIMProperty) o).isKey()) {
                v.addElement(o);
            }
        }
        return v;
    }

    public CIMObjectPath getObjectPath() {
        return new CIMObjectPath(className, getKeyValuePairs());
    }

    /**
     * A copy holding only the named properties (all when names is null); the qualifier and
     * class-origin flags do not change what this instance holds.
     */
    public CIMInstance filterProperties(String[] names, boolean includeQualifiers, boolean includeClassOrigin) {
        CIMInstance c = (CIMInstance) clone();
        if (names != null) {
            java.util.List wanted = new java.util.ArrayList();
            for (int i = 0; i < names.length; i++) {
                wanted.add(names[i].toLowerCase());
            }
            for (java.util.Iterator i = c.properties.iterator(); i.hasNext();) {
                if (!wanted.contains(String.valueOf(((CIMProperty) i.next()).getName()).toLowerCase())) {
                    i.remove();
                }
            }
        }
        return c;
    }

    public Object clone() {
        CIMInstance c = new CIMInstance(className);
        for (Object o : properties) {
            c.properties.addElement(((CIMProperty) o).clone());
        }
        return c;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CIMInstance)) {
            return false;
        }
        CIMInstance i = (CIMInstance) o;
        boolean sameName = className == null ? i.className == null : className.equalsIgnoreCase(i.className);
        return sameName && properties.size() == i.properties.size() && properties.containsAll(i.properties);
    }

    public int hashCode() {
        int h = className == null ? 0 : className.toLowerCase().hashCode();
        for (Object p : properties) {
            h += p.hashCode();
        }
        return h;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("instance of ").append(className).append(" {");
        for (Object p : properties) {
            sb.append(' ').append(p).append(';');
        }
        return sb.append(" }").toString();
    }
}
