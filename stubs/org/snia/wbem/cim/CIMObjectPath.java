// Stand-in for the CIM library's object path: namespace, class name and key properties.
// Two paths are equal when they name the same class (case-insensitive) with the same keys.
package org.snia.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

public class CIMObjectPath implements Serializable, Cloneable {
    private String nameSpace;
    private String objectName;
    private Vector keys = new Vector();

    public CIMObjectPath() {
    }

    public CIMObjectPath(String objectName) {
        this.objectName = objectName;
    }

    public CIMObjectPath(String objectName, String nameSpace) {
        this.objectName = objectName;
        this.nameSpace = nameSpace;
    }

    public CIMObjectPath(String objectName, Vector keys) {
        this.objectName = objectName;
        setKeys(keys);
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public Vector getKeys() {
        return keys;
    }

    public void setKeys(Vector keys) {
        this.keys = keys == null ? new Vector() : new Vector(keys);
    }

    public void addKey(String name, CIMValue value) {
        CIMProperty p = new CIMProperty(name, value);
        p.setKey(true);
        keys.addElement(p);
    }

    public void addKey(CIMProperty key) {
        keys.addElement(key);
    }

    /** The value of key property name as a String, null when the path has no such key. */
    public String getKeyValue(String name) {
        for (Object o : keys) {
            CIMProperty p = (CIMProperty) o;
            if (p.getName().equalsIgnoreCase(name)) {
                return p.getValue() == null ? null : String.valueOf(p.getValue().getValue());
            }
        }
        return null;
    }

    public Object clone() {
        CIMObjectPath c = new CIMObjectPath(objectName, nameSpace);
        c.keys = new Vector(keys);
        return c;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CIMObjectPath)) {
            return false;
        }
        CIMObjectPath p = (CIMObjectPath) o;
        boolean sameName = objectName == null ? p.objectName == null : objectName.equalsIgnoreCase(p.objectName);
        return sameName && keys.size() == p.keys.size() && keys.containsAll(p.keys);
    }

    public int hashCode() {
        int h = objectName == null ? 0 : objectName.toLowerCase().hashCode();
        for (Object k : keys) {
            h += k.hashCode();
        }
        return h;
    }

    /** In the usual form: namespace:Class.key="value",key2=2 */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (nameSpace != null) {
            sb.append(nameSpace).append(':');
        }
        sb.append(objectName);
        for (int i = 0; i < keys.size(); i++) {
            CIMProperty p = (CIMProperty) keys.get(i);
            sb.append(i == 0 ? '.' : ',').append(p.getName()).append('=');
            Object v = p.getValue() == null ? null : p.getValue().getValue();
            if (v instanceof String) {
                sb.append('"').append(v).append('"');
            } else {
                sb.append(v);
            }
        }
        return sb.toString();
    }
}
