// Stand-in for the CIM library's namespace: the CIM object manager's host and a namespace name.
package org.snia.wbem.cim;

import java.io.Serializable;

public class CIMNameSpace implements Serializable {
    public static final String DEFAULT_NAMESPACE = "root/cimv2";

    private String host;
    private String nameSpace;

    public CIMNameSpace() {
        this("localhost", DEFAULT_NAMESPACE);
    }

    public CIMNameSpace(String host) {
        this(host, DEFAULT_NAMESPACE);
    }

    public CIMNameSpace(String host, String nameSpace) {
        this.host = host;
        this.nameSpace = nameSpace;
    }

    public String getHost() {
        return host;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String toString() {
        return "//" + host + "/" + nameSpace;
    }
}
