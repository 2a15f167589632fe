// Stand-in for the CIM library's client: a CIMOMHandle on a CIM object manager, on the namespace it
// was made with. Plain: in a process that runs the CIM server (org.snia.wbemcmd.cimom.CIMServer) it
// hands each call to that server; elsewhere it sends it to the CIM server that serves this
// machine's console on loopback at the port its configuration's Port key names (without a
// configuration, the console's /opt/hsc/data/cim.properties'), one connection a call
// (the server's serve() tells the form). Either way each call carries the user and password the
// client was made with, and the server logs the client in with them (CIMServer.call).
package org.snia.wbem.client;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMQualifierType;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcfg.GlobalConfig;
import org.snia.wbemcmd.cimom.CIMServer;

public class CIMClient implements CIMOMHandle {
    private final CIMNameSpace nameSpace;
    private final String user;
    private final String password;
    private final CIMOMHandle handle;

    public CIMClient(CIMNameSpace nameSpace, String user, String password) throws CIMException {
        this.nameSpace = nameSpace;
        this.user = user;
        this.password = password;
        this.handle = CIMServer.getServer() != null ? (CIMOMHandle) Proxy.newProxyInstance(
                CIMOMHandle.class.getClassLoader(), new Class[] { CIMOMHandle.class }, (proxy, m, args) -> CIMServer
                        .call(user, password, nameSpace.getNameSpace(), m, args == null ? new Object[0] : args))
                : remote();
    }

    /** A handle whose calls go to the CIM server of this machine; the host must name this machine. */
    private CIMOMHandle remote() throws CIMException {
        String port = GlobalConfig.properties.getProperty("Port");
        if (port == null && System.getProperty("org.snia.wbem.cimom.properties") == null) {
            Properties console = new Properties();
            try (InputStream in = new FileInputStream("/opt/hsc/data/cim.properties")) {
                console.load(in);
            } catch (IOException e) {
                // no console here: no port
            }
            port = console.getProperty("Port");
        }
        if (port == null) {
            throw new CIMException(CIMException.CIM_ERR_FAILED, "the CIM server is not running (cim.properties names no Port)");
        }
        try {
            InetAddress host = InetAddress.getByName(nameSpace.getHost());
            if (!host.isLoopbackAddress() && NetworkInterface.getByInetAddress(host) == null) {
                throw new CIMException(CIMException.CIM_ERR_FAILED, "only this machine's CIM server is reached, not " + nameSpace.getHost());
            }
        } catch (IOException e) {
            throw new CIMException(CIMException.CIM_ERR_FAILED, e.toString());
        }
        int p = Integer.parseInt(port.trim());
        return (CIMOMHandle) Proxy.newProxyInstance(CIMOMHandle.class.getClassLoader(), new Class[] { CIMOMHandle.class },
                (proxy, m, args) -> call(p, m, args == null ? new Object[0] : args));
    }

    private Object call(int port, Method m, Object[] args) throws Throwable {
        Object[] answer;
        try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            out.writeObject(new Object[] { user, password, nameSpace.getNameSpace(), m.getName(), args });
            out.flush();
            answer = (Object[]) new ObjectInputStream(s.getInputStream()).readObject();
        } catch (java.net.ConnectException e) {
            throw new CIMException(CIMException.CIM_ERR_FAILED, "the CIM server is not running", e.toString());
        } catch (IOException | ClassNotFoundException e) {
            throw new CIMException(CIMException.CIM_ERR_FAILED, e.toString());
        }
        if (answer[0] instanceof CIMException || answer[0] instanceof RuntimeException || answer[0] instanceof Error) {
            throw (Throwable) answer[0];
        } else if (answer[0] instanceof Throwable) {
            throw new CIMException(CIMException.CIM_ERR_FAILED, answer[0].toString());
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Vector) {
                ((Vector) args[i]).clear();
                ((Vector) args[i]).addAll((Vector) ((Object[]) answer[1])[i]);
            }
        }
        return answer[0] instanceof Vector && m.getReturnType() == Enumeration.class ? ((Vector) answer[0]).elements() : answer[0];
    }

    public CIMNameSpace getNameSpace() {
        return nameSpace;
    }

    public void close() {
    }

    public void addCIMListener(CIMListener listener) throws CIMException {
        handle.addCIMListener(listener);
    }

    public void removeCIMListener(CIMListener listener) throws CIMException {
        handle.removeCIMListener(listener);
    }

    public void createNameSpace(CIMNameSpace nameSpace) throws CIMException {
        handle.createNameSpace(nameSpace);
    }

    public void deleteNameSpace(CIMNameSpace nameSpace) throws CIMException {
        handle.deleteNameSpace(nameSpace);
    }

    public Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws CIMException {
        return handle.enumNameSpace(path, deep);
    }

    public void createClass(CIMObjectPath path, CIMClass cimClass) throws CIMException {
        handle.createClass(path, cimClass);
    }

    public void setClass(CIMObjectPath path, CIMClass cimClass) throws CIMException {
        handle.setClass(path, cimClass);
    }

    public void deleteClass(CIMObjectPath path) throws CIMException {
        handle.deleteClass(path);
    }

    public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException {
        return handle.getClass(path, localOnly);
    }

    public Enumeration enumClass(CIMObjectPath path, boolean deep) throws CIMException {
        return handle.enumClass(path, deep);
    }

    public Enumeration enumClass(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
        return handle.enumClass(path, deep, localOnly);
    }

    public void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException {
        handle.createQualifierType(path, qualifierType);
    }

    public void setQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException {
        handle.setQualifierType(path, qualifierType);
    }

    public void deleteQualifierType(CIMObjectPath path) throws CIMException {
        handle.deleteQualifierType(path);
    }

    public CIMQualifierType getQualifierType(CIMObjectPath path) throws CIMException {
        return handle.getQualifierType(path);
    }

    public Enumeration enumQualifierTypes(CIMObjectPath path) throws CIMException {
        return handle.enumQualifierTypes(path);
    }

    public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
        return handle.createInstance(path, instance);
    }

    public void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
        handle.setInstance(path, instance);
    }

    public void deleteInstance(CIMObjectPath path) throws CIMException {
        handle.deleteInstance(path);
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException {
        return handle.getInstance(path, localOnly);
    }

    public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws CIMException {
        return handle.enumInstances(path, deep);
    }

    public Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
        return handle.enumInstances(path, deep, localOnly);
    }

    public Enumeration execQuery(CIMObjectPath path, String query, int queryLanguage) throws CIMException {
        return handle.execQuery(path, query, queryLanguage);
    }

    public CIMValue getProperty(CIMObjectPath path, String propertyName) throws CIMException {
        return handle.getProperty(path, propertyName);
    }

    public void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws CIMException {
        handle.setProperty(path, propertyName, value);
    }

    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inParams, Vector outParams) throws CIMException {
        return handle.invokeMethod(path, methodName, inParams, outParams);
    }

    public Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
        return handle.associators(path, assocClass, resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propertyList);
    }

    public Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole) throws CIMException {
        return handle.associatorNames(path, assocClass, resultClass, role, resultRole);
    }

    public Enumeration references(CIMObjectPath path, String resultClass, String role, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
        return handle.references(path, resultClass, role, includeQualifiers, includeClassOrigin, propertyList);
    }

    public Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws CIMException {
        return handle.referenceNames(path, resultClass, role);
    }
}
