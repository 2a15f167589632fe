// Stand-in for the CIM object manager (CIMOM) that hosts the console's providers. Plain: main()
// reads the properties file named by org.snia.wbem.cimom.properties, reads the
// schema (the MOF resources named by its Schema key, comma-separated; by default the console's
// com/ibm/hsc/cim/schema/IBMHSC.mof on the class path) into its classes, loads the plugin named by
// its PluginServices key (and the access module named by PermissionModule), calls its
// init(server), serves its handle to other processes on loopback at the port of its Port key (none
// without it; see serve()) and then calls cimomSocketIsReady(). Its handle keeps
// classes and plain instances in memory per namespace, and hands each operation on a class that
// carries a "provider" qualifier to that provider (a Java class name, loaded and initialized once);
// a method goes to the provider its own Provider qualifier names, else to the class's. A client's
// call (CIMClient, of this process or another) is logged in and checked first: see call().
package org.snia.wbemcmd.cimom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMQualifierType;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMListener;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.CIMProvider;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;
import org.snia.wbem.provider20.AssociatorProvider;
import org.snia.wbem.provider20.EventProvider;
import org.snia.wbem.provider20.IndicationHandler;
import org.snia.wbemcfg.GlobalConfig;

public class CIMServer {
    public static final String DEFAULT_NAMESPACE = "root/cimv2";

    private static CIMServer server;

    private final PluginServices plugin;
    /** namespace -> (lower-case class name -> class) */
    private final Map classes = new HashMap();
    /** namespace -> (lower-case class name -> instances) */
    private final Map instances = new HashMap();
    /** "namespace:lower-case class name" -> (lower-case method name -> provider class name) */
    private final Map methodProviders = new HashMap();
    /** provider class name -> initialized provider */
    private final Map providers = new HashMap();
    private final Map handles = new HashMap();

    private CIMServer(PluginServices plugin) {
        this.plugin = plugin;
    }

    public static void main(String[] args) {
        PluginServices ps = (PluginServices) load(GlobalConfig.properties.getProperty("PluginServices"));
        if (GlobalConfig.pluginAccessModule == null) {
            GlobalConfig.pluginAccessModule = (PermissionModule) load(GlobalConfig.properties.getProperty("PermissionModule"));
        }
        CIMServer svr = new CIMServer(ps);
        synchronized (CIMServer.class) {
            server = svr;
        }
        svr.loadSchema(GlobalConfig.properties.getProperty("Schema", DEFAULT_SCHEMA));
        if (GlobalConfig.pluginAccessModule != null) {
            GlobalConfig.pluginAccessModule.init(svr);
        }
        if (ps != null) {
            ps.init(svr);
        }
        svr.serve(GlobalConfig.properties.getProperty("Port"));
        if (ps != null) {
            ps.cimomSocketIsReady();
        }
    }

    /** The user a client's call is made as, on the thread that answers it. */
    private static final ThreadLocal caller = new ThreadLocal();

    /** The entry of the login configuration (java.security.auth.login.config) clients log in through. */
    public static final String LOGIN_ENTRY = "CimomLogin";

    /**
     * Makes a client's call on the namespace's handle: logs the client in through the CimomLogin
     * entry with the user and password it gave (refused: CIM_ERR_ACCESS_DENIED), then, as the
     * logged-in Subject (Subject.doAs), asks the permission module (checkPermit) and makes the
     * call. A login configuration that has no CimomLogin entry logs no one in: the call is made as
     * the user named.
     */
    public static Object call(String user, String password, String ns, Method m, Object[] args) throws Throwable {
        Subject subject = login(user, password);
        Object before = caller.get();
        caller.set(user);
        try {
            if (subject == null) {
                return permittedCall(ns, m, args);
            }
            return Subject.doAs(subject, (java.security.PrivilegedExceptionAction) () -> permittedCall(ns, m, args));
        } catch (java.security.PrivilegedActionException e) {
            throw e.getCause();
        } finally {
            caller.set(before);
        }
    }

    private static Subject login(String user, String password) throws CIMException {
        try {
            if (Configuration.getConfiguration().getAppConfigurationEntry(LOGIN_ENTRY) == null) {
                return null;
            }
            LoginContext lc = new LoginContext(LOGIN_ENTRY, callbacks -> {
                for (int i = 0; i < callbacks.length; i++) {
                    if (callbacks[i] instanceof NameCallback) {
                        ((NameCallback) callbacks[i]).setName(user);
                    } else if (callbacks[i] instanceof PasswordCallback) {
                        ((PasswordCallback) callbacks[i]).setPassword(password == null ? new char[0] : password.toCharArray());
                    } else {
                        throw new UnsupportedCallbackException(callbacks[i]);
                    }
                }
            });
            lc.login();
            return lc.getSubject();
        } catch (LoginException | SecurityException e) {
            throw new CIMException(CIMException.CIM_ERR_ACCESS_DENIED, "log-in of " + user + " failed: " + e.getMessage());
        }
    }

    /**
     * Asks the permission module (when one is loaded) whether the call may run: the kind of object
     * it is on (method, property, qualifier, class, namespace, else instance), its path (in the
     * client's namespace when it names none), the permission (execute, create, delete, write, else
     * read) and the method or property named; any answer but 0 refuses it.
     */
    private static Object permittedCall(String ns, Method m, Object[] args) throws Exception {
        PermissionModule pm = GlobalConfig.pluginAccessModule;
        String op = m.getName();
        if (pm != null) {
            CIMObjectPath path = args.length > 0 && args[0] instanceof CIMObjectPath ? (CIMObjectPath) ((CIMObjectPath) args[0]).clone() : null;
            if (path != null && path.getNameSpace() == null) {
                path.setNameSpace(ns);
            }
            String kind = op.equals("invokeMethod") ? "method" : op.endsWith("Property") ? "property"
                    : op.contains("Qualifier") ? "qualifier" : op.contains("Class") ? "class"
                    : op.contains("NameSpace") ? "namespace" : "instance";
            String permission = op.equals("invokeMethod") ? "execute" : op.startsWith("create") ? "create"
                    : op.startsWith("delete") ? "delete" : op.startsWith("set") ? "write" : "read";
            String action = kind.equals("method") || kind.equals("property") ? (String) args[1] : null;
            if (pm.checkPermit(kind, path, null, permission, action) != 0) {
                throw new CIMException(CIMException.CIM_ERR_ACCESS_DENIED, op + (action == null ? "" : " " + action) + " on " + path);
            }
        }
        try {
            return m.invoke(getCIMOMHandle(new CIMObjectPath("", ns)), args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
        }
    }

    /** What a call from another process may hold: the CIM objects, strings, numbers and collections. */
    private static final ObjectInputFilter CALLS =
            ObjectInputFilter.Config.createFilter("org.snia.wbem.cim.*;java.lang.*;java.util.*;java.math.*;!*");

    /**
     * Serves the handle to the CIMClients of other processes on the loopback port given, one call
     * a connection (see CIMClient): the call is read as {user, password, namespace, operation,
     * arguments}, made by call() on the namespace's handle (a path naming no namespace is in that
     * one), and answered as {result or exception, the arguments after the call} (an invokeMethod's output
     * parameters), plain Java serialization; an answer that cannot be serialized, as a
     * CIM_ERR_FAILED naming it.
     */
    private void serve(String port) {
        if (port == null || port.trim().length() == 0) {
            return;
        }
        final ServerSocket ss;
        try {
            ss = new ServerSocket(Integer.parseInt(port.trim()), 50, InetAddress.getLoopbackAddress());
        } catch (Exception e) {
            System.err.println("CIMServer: cannot serve on port " + port + ": " + e);
            return;
        }
        new Thread("CIMServer " + port.trim()) {
            public void run() {
                while (true) {
                    try {
                        final Socket s = ss.accept();
                        new Thread(() -> answer(s), "CIMServer call").start();
                    } catch (IOException e) {
                        System.err.println("CIMServer: " + e);
                    }
                }
            }
        }.start();
    }

    private static void answer(Socket s) {
        try (Socket sock = s) {
            ObjectInputStream in = new ObjectInputStream(sock.getInputStream());
            in.setObjectInputFilter(CALLS);
            Object[] call = (Object[]) in.readObject();
            Object[] args = (Object[]) call[4];
            for (int i = 0; i < args.length; i++) {
                // a path that names no namespace is in the client's, as the call travels with it
                if (args[i] instanceof CIMObjectPath && ((CIMObjectPath) args[i]).getNameSpace() == null) {
                    ((CIMObjectPath) args[i]).setNameSpace((String) call[2]);
                }
            }
            Object result;
            try {
                result = call((String) call[0], (String) call[1], (String) call[2], operation((String) call[3], args.length), args);
                if (result instanceof Enumeration) {
                    result = new Vector(Collections.list((Enumeration) result));
                }
            } catch (Throwable t) {
                result = t;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try {
                new ObjectOutputStream(buf).writeObject(new Object[] { result, args });
            } catch (IOException e) {
                buf.reset();
                new ObjectOutputStream(buf).writeObject(new Object[] { new CIMException(CIMException.CIM_ERR_FAILED, String.valueOf(result)), null });
            }
            buf.writeTo(sock.getOutputStream());
        } catch (Exception e) {
            System.err.println("CIMServer: a call failed: " + e);
        }
    }

    /** The handle's operation of that name and argument count. */
    private static Method operation(String name, int argc) throws CIMException {
        Method[] ms = CIMOMHandle.class.getMethods();
        for (int i = 0; i < ms.length; i++) {
            if (ms[i].getName().equals(name) && ms[i].getParameterCount() == argc) {
                return ms[i];
            }
        }
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, name);
    }

    /** The schema read when no Schema key names one. */
    public static final String DEFAULT_SCHEMA = "com/ibm/hsc/cim/schema/IBMHSC.mof";

    /** Reads each named MOF resource into the classes of the namespace it declares. */
    private void loadSchema(String resources) {
        String[] names = resources.split(",");
        for (int i = 0; i < names.length; i++) {
            String name = names[i].trim();
            if (name.length() == 0) {
                continue;
            }
            java.io.InputStream in = CIMServer.class.getClassLoader().getResourceAsStream(name);
            if (in == null) {
                System.err.println("CIMServer: no schema " + name);
                continue;
            }
            try (java.io.Reader r = new java.io.InputStreamReader(in, "UTF-8")) {
                List declared = MofReader.read(r, DEFAULT_NAMESPACE);
                for (int j = 0; j < declared.size(); j++) {
                    MofReader.Declared d = (MofReader.Declared) declared.get(j);
                    getCIMOMHandle(new CIMObjectPath("", d.nameSpace)).setClass(new CIMObjectPath("", d.nameSpace), d.cimClass);
                    synchronized (methodProviders) {
                        methodProviders.put(d.nameSpace + ":" + d.cimClass.getName().toLowerCase(), d.methodProviders);
                    }
                }
            } catch (Exception e) {
                System.err.println("CIMServer: cannot read schema " + name + ": " + e);
            }
        }
    }

    private static Object load(String className) {
        if (className == null || className.trim().length() == 0) {
            return null;
        }
        try {
            return Class.forName(className.trim()).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            System.err.println("CIMServer: cannot load " + className + ": " + e);
            return null;
        }
    }

    /** The running server, null before main() has run. */
    public static synchronized CIMServer getServer() {
        return server;
    }

    /** A handle on the namespace of path (the default namespace when it names none). */
    public static CIMOMHandle getCIMOMHandle(CIMObjectPath path) throws CIMException {
        CIMServer svr = getServer();
        if (svr == null) {
            throw new CIMException(CIMException.CIM_ERR_FAILED, "the CIM server is not running");
        }
        String ns = path == null || path.getNameSpace() == null ? DEFAULT_NAMESPACE : path.getNameSpace();
        synchronized (svr.handles) {
            Handle h = (Handle) svr.handles.get(ns);
            if (h == null) {
                h = svr.new Handle(ns);
                svr.handles.put(ns, h);
            }
            return h;
        }
    }

    private static String key(String name) {
        return name == null ? "" : name.toLowerCase();
    }

    /** The handle providers and in-process clients use. */
    class Handle implements ProviderCIMOMHandle {
        private final String nameSpace;
        private final Dispatcher internal = new Dispatcher(this);

        Handle(String nameSpace) {
            this.nameSpace = nameSpace;
        }

        private String ns(CIMObjectPath path) {
            return path == null || path.getNameSpace() == null ? nameSpace : path.getNameSpace();
        }

        private Map classMap(String ns) {
            synchronized (classes) {
                Map m = (Map) classes.get(ns);
                if (m == null) {
                    m = new HashMap();
                    classes.put(ns, m);
                }
                return m;
            }
        }

        private List instanceList(String ns, String className) {
            synchronized (instances) {
                Map m = (Map) instances.get(ns);
                if (m == null) {
                    m = new HashMap();
                    instances.put(ns, m);
                }
                List l = (List) m.get(key(className));
                if (l == null) {
                    l = new ArrayList();
                    m.put(key(className), l);
                }
                return l;
            }
        }

        private CIMClass findClass(CIMObjectPath path) throws CIMException {
            CIMClass cc;
            Map m = classMap(ns(path));
            synchronized (m) {
                cc = (CIMClass) m.get(key(path.getObjectName()));
            }
            if (cc == null) {
                throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.getObjectName());
            }
            return cc;
        }

        /** The provider named by the class's "provider" qualifier, null when it has none. */
        CIMProvider providerFor(CIMObjectPath path) throws CIMException {
            CIMQualifier q = findClass(path).getQualifier("provider");
            if (q == null || q.getValue() == null || q.getValue().getValue() == null) {
                return null;
            }
            return providerNamed(String.valueOf(q.getValue().getValue()));
        }

        /** The provider class of that name, loaded and initialized on first use. */
        CIMProvider providerNamed(String name) throws CIMException {
            synchronized (providers) {
                CIMProvider p = (CIMProvider) providers.get(name);
                if (p == null) {
                    try {
                        p = (CIMProvider) Class.forName(name).getDeclaredConstructor().newInstance();
                    } catch (Throwable e) {
                        throw new CIMException(CIMException.CIM_ERR_FAILED, "cannot load provider " + name + ": " + e);
                    }
                    p.initialize(this);
                    providers.put(name, p);
                }
                return p;
            }
        }

        /**
         * The provider a method's Provider qualifier names in the schema, looked up on the class
         * and then its superclasses; null when none names one.
         */
        CIMProvider methodProviderFor(CIMObjectPath path, String methodName) throws CIMException {
            Map m = classMap(ns(path));
            CIMClass c = findClass(path);
            while (c != null) {
                Map mp;
                synchronized (methodProviders) {
                    mp = (Map) methodProviders.get(ns(path) + ":" + c.getName().toLowerCase());
                }
                String name = mp == null || methodName == null ? null : (String) mp.get(methodName.toLowerCase());
                if (name != null) {
                    return providerNamed(name);
                }
                synchronized (m) {
                    c = c.getSuperClass() == null ? null : (CIMClass) m.get(key(c.getSuperClass()));
                }
            }
            return null;
        }

        private Object provider(CIMObjectPath path, Class kind) throws CIMException {
            CIMProvider p = providerFor(path);
            if (p != null && !kind.isInstance(p)) {
                throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, path.getObjectName());
            }
            return p;
        }

        public void close() {
        }

        public void addCIMListener(CIMListener listener) throws CIMException {
            throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "addCIMListener");
        }

        public void removeCIMListener(CIMListener listener) throws CIMException {
            throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "removeCIMListener");
        }

        public void createNameSpace(CIMNameSpace ns) {
            classMap(ns.getNameSpace());
        }

        public void deleteNameSpace(CIMNameSpace ns) {
            synchronized (classes) {
                classes.remove(ns.getNameSpace());
            }
            synchronized (instances) {
                instances.remove(ns.getNameSpace());
            }
        }

        public Enumeration enumNameSpace(CIMObjectPath path, boolean deep) {
            Vector v = new Vector();
            synchronized (classes) {
                for (Iterator i = classes.keySet().iterator(); i.hasNext();) {
                    v.add(new CIMObjectPath("", (String) i.next()));
                }
            }
            return v.elements();
        }

        public void createClass(CIMObjectPath path, CIMClass cimClass) throws CIMException {
            Map m = classMap(ns(path));
            synchronized (m) {
                if (m.containsKey(key(cimClass.getName()))) {
                    throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, cimClass.getName());
                }
                m.put(key(cimClass.getName()), cimClass);
            }
        }

        public void setClass(CIMObjectPath path, CIMClass cimClass) {
            Map m = classMap(ns(path));
            synchronized (m) {
                m.put(key(cimClass.getName()), cimClass);
            }
        }

        public void deleteClass(CIMObjectPath path) throws CIMException {
            findClass(path);
            Map m = classMap(ns(path));
            synchronized (m) {
                m.remove(key(path.getObjectName()));
            }
        }

        public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException {
            return findClass(path);
        }

        private boolean isSubclass(Map m, CIMClass c, String ancestor) {
            for (String s = c.getSuperClass(); s != null;) {
                if (s.equalsIgnoreCase(ancestor)) {
                    return true;
                }
                CIMClass sup = (CIMClass) m.get(key(s));
                s = sup == null ? null : sup.getSuperClass();
            }
            return false;
        }

        /** The classes below path's class (all of them when path names none); deep: not just direct subclasses. */
        public Enumeration enumClass(CIMObjectPath path, boolean deep) {
            Vector v = new Vector();
            String base = path == null ? null : path.getObjectName();
            Map m = classMap(ns(path));
            synchronized (m) {
                for (Iterator i = m.values().iterator(); i.hasNext();) {
                    CIMClass c = (CIMClass) i.next();
                    boolean take;
                    if (base == null || base.length() == 0) {
                        take = deep || c.getSuperClass() == null;
                    } else {
                        take = deep ? isSubclass(m, c, base) : base.equalsIgnoreCase(c.getSuperClass());
                    }
                    if (take) {
                        v.add(c);
                    }
                }
            }
            return v.elements();
        }

        public Enumeration enumClass(CIMObjectPath path, boolean deep, boolean localOnly) {
            return enumClass(path, deep);
        }

        public void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException {
            throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "createQualifierType");
        }

        public void setQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException {
            throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "setQualifierType");
        }

        public void deleteQualifierType(CIMObjectPath path) throws CIMException {
            throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "deleteQualifierType");
        }

        public CIMQualifierType getQualifierType(CIMObjectPath path) throws CIMException {
            throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "getQualifierType");
        }

        public Enumeration enumQualifierTypes(CIMObjectPath path) throws CIMException {
            throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "enumQualifierTypes");
        }

        private int indexOf(List l, CIMObjectPath path) {
            for (int i = 0; i < l.size(); i++) {
                if (((CIMInstance) l.get(i)).getObjectPath().equals(path)) {
                    return i;
                }
            }
            return -1;
        }

        public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
            InstanceProvider p = (InstanceProvider) provider(path, InstanceProvider.class);
            if (p != null) {
                return p.createInstance(path, instance);
            }
            List l = instanceList(ns(path), path.getObjectName());
            synchronized (l) {
                CIMObjectPath op = instance.getObjectPath();
                if (indexOf(l, op) >= 0) {
                    throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, op.toString());
                }
                l.add(instance);
                return op;
            }
        }

        public void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
            InstanceProvider p = (InstanceProvider) provider(path, InstanceProvider.class);
            if (p != null) {
                p.setInstance(path, instance);
                return;
            }
            List l = instanceList(ns(path), path.getObjectName());
            synchronized (l) {
                int i = indexOf(l, path);
                if (i < 0) {
                    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
                }
                l.set(i, instance);
            }
        }

        public void deleteInstance(CIMObjectPath path) throws CIMException {
            InstanceProvider p = (InstanceProvider) provider(path, InstanceProvider.class);
            if (p != null) {
                p.deleteInstance(path);
                return;
            }
            List l = instanceList(ns(path), path.getObjectName());
            synchronized (l) {
                int i = indexOf(l, path);
                if (i < 0) {
                    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
                }
                l.remove(i);
            }
        }

        public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException {
            InstanceProvider p = (InstanceProvider) provider(path, InstanceProvider.class);
            if (p != null) {
                CIMInstance ci = p.getInstance(path, findClass(path), localOnly);
                if (ci == null) {
                    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
                }
                return ci;
            }
            List l = instanceList(ns(path), path.getObjectName());
            synchronized (l) {
                int i = indexOf(l, path);
                if (i < 0) {
                    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
                }
                return (CIMInstance) l.get(i);
            }
        }

        private Vector stored(CIMObjectPath path, boolean paths) {
            Vector v = new Vector();
            List l = instanceList(ns(path), path.getObjectName());
            synchronized (l) {
                for (Iterator i = l.iterator(); i.hasNext();) {
                    CIMInstance ci = (CIMInstance) i.next();
                    v.add(paths ? (Object) ci.getObjectPath() : ci);
                }
            }
            return v;
        }

        /** The object paths of the instances of path's class. */
        public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws CIMException {
            InstanceProvider p = (InstanceProvider) provider(path, InstanceProvider.class);
            Vector v = p != null ? p.enumInstances(path, deep, findClass(path)) : stored(path, true);
            return v == null ? new Vector().elements() : v.elements();
        }

        /** The instances of path's class. */
        public Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
            InstanceProvider p = (InstanceProvider) provider(path, InstanceProvider.class);
            Vector v = p != null ? p.enumInstances(path, deep, findClass(path), localOnly) : stored(path, false);
            return v == null ? new Vector().elements() : v.elements();
        }

        public Enumeration execQuery(CIMObjectPath path, String query, int queryLanguage) throws CIMException {
            InstanceProvider p = (InstanceProvider) provider(path, InstanceProvider.class);
            if (p == null) {
                throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "execQuery");
            }
            Vector v = p.execQuery(path, query, queryLanguage, findClass(path));
            return v == null ? new Vector().elements() : v.elements();
        }

        public CIMValue getProperty(CIMObjectPath path, String propertyName) throws CIMException {
            CIMProperty prop = getInstance(path, false).getProperty(propertyName);
            if (prop == null) {
                throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, propertyName);
            }
            return prop.getValue();
        }

        public void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws CIMException {
            CIMInstance ci = getInstance(path, false);
            ci.setProperty(propertyName, value);
            setInstance(path, ci);
        }

        public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inParams, Vector outParams)
                throws CIMException {
            CIMProvider mp = methodProviderFor(path, methodName);
            if (mp != null && !(mp instanceof MethodProvider)) {
                throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, methodName);
            }
            MethodProvider p = mp != null ? (MethodProvider) mp : (MethodProvider) provider(path, MethodProvider.class);
            if (p == null) {
                throw new CIMException(CIMException.CIM_ERR_METHOD_NOT_FOUND, methodName);
            }
            return p.invokeMethod(path, methodName, inParams, outParams);
        }

        private AssociatorProvider assoc(String assocClass, CIMObjectPath path) throws CIMException {
            CIMObjectPath ap = new CIMObjectPath(assocClass, ns(path));
            AssociatorProvider p = (AssociatorProvider) provider(ap, AssociatorProvider.class);
            if (p == null) {
                throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, assocClass);
            }
            return p;
        }

        private Enumeration elements(Vector v) {
            return v == null ? new Vector().elements() : v.elements();
        }

        public Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role,
                String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
                throws CIMException {
            return elements(assoc(assocClass, path).associators(new CIMObjectPath(assocClass, ns(path)), path,
                    resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propertyList));
        }

        public Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role,
                String resultRole) throws CIMException {
            return elements(assoc(assocClass, path).associatorNames(new CIMObjectPath(assocClass, ns(path)), path,
                    resultClass, role, resultRole));
        }

        public Enumeration references(CIMObjectPath path, String resultClass, String role, boolean includeQualifiers,
                boolean includeClassOrigin, String[] propertyList) throws CIMException {
            return elements(assoc(resultClass, path).references(new CIMObjectPath(resultClass, ns(path)), path, role,
                    includeQualifiers, includeClassOrigin, propertyList));
        }

        public Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws CIMException {
            return elements(assoc(resultClass, path).referenceNames(new CIMObjectPath(resultClass, ns(path)), path,
                    role));
        }

        /** The user of the client's call being answered; else this process's user. */
        public String getCurrentUser() {
            return caller.get() != null ? (String) caller.get() : System.getProperty("user.name");
        }

        public String getCurrentRole() {
            return null;
        }

        public String getCurrentClientHost() {
            return "localhost";
        }

        public int getCurrentAuditId() {
            return 0;
        }

        public String encryptData(String data) {
            return data;
        }

        public String decryptData(String data) {
            return data;
        }

        public void deliverEvent(String ns, CIMInstance instance) {
        }

        public InstanceProvider getInternalProvider() {
            return internal;
        }

        public IndicationHandler getIndicationHandler(String ns, String eventName) {
            return null;
        }

        public Hashtable getAllEventProviders(String ns) {
            Hashtable t = new Hashtable();
            synchronized (providers) {
                for (Iterator i = providers.entrySet().iterator(); i.hasNext();) {
                    Map.Entry e = (Map.Entry) i.next();
                    if (e.getValue() instanceof EventProvider) {
                        t.put(e.getKey(), e.getValue());
                    }
                }
            }
            return t;
        }

        public EventProvider getEventProvider(String ns, String providerName) {
            return (EventProvider) getAllEventProviders(ns).get(providerName);
        }

        public HashSet getChildClassNames(String classPath, String className) {
            HashSet s = new HashSet();
            for (Enumeration e = enumClass(new CIMObjectPath(className, classPath), true); e.hasMoreElements();) {
                s.add(((CIMClass) e.nextElement()).getName());
            }
            return s;
        }

        public boolean isChildOf(CIMObjectPath childPath, CIMObjectPath parentPath) {
            Map m = classMap(ns(childPath));
            synchronized (m) {
                CIMClass c = (CIMClass) m.get(key(childPath.getObjectName()));
                return c != null && isSubclass(m, c, parentPath.getObjectName());
            }
        }
    }

    /**
     * The internal provider: the instance and association operations of a class, handed to the
     * provider its "provider" qualifier names.
     */
    static class Dispatcher implements InstanceProvider, AssociatorProvider {
        private final Handle handle;

        Dispatcher(Handle handle) {
            this.handle = handle;
        }

        private InstanceProvider target(CIMObjectPath path) throws CIMException {
            InstanceProvider p = (InstanceProvider) handle.provider(path, InstanceProvider.class);
            if (p == null) {
                throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, path.getObjectName());
            }
            return p;
        }

        public void initialize(CIMOMHandle h) {
        }

        public void cleanup() {
        }

        public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
            return target(path).createInstance(path, instance);
        }

        public void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
            target(path).setInstance(path, instance);
        }

        public void deleteInstance(CIMObjectPath path) throws CIMException {
            target(path).deleteInstance(path);
        }

        public CIMInstance getInstance(CIMObjectPath path, CIMClass cimClass, boolean localOnly) throws CIMException {
            return target(path).getInstance(path, cimClass, localOnly);
        }

        public Vector enumInstances(CIMObjectPath path, boolean deep, CIMClass cimClass) throws CIMException {
            return target(path).enumInstances(path, deep, cimClass);
        }

        public Vector enumInstances(CIMObjectPath path, boolean deep, CIMClass cimClass, boolean localOnly)
                throws CIMException {
            return target(path).enumInstances(path, deep, cimClass, localOnly);
        }

        public Vector execQuery(CIMObjectPath path, String query, int queryLanguage, CIMClass cimClass)
                throws CIMException {
            return target(path).execQuery(path, query, queryLanguage, cimClass);
        }

        private AssociatorProvider assocTarget(CIMObjectPath assocName) throws CIMException {
            AssociatorProvider p = (AssociatorProvider) handle.provider(assocName, AssociatorProvider.class);
            if (p == null) {
                throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, assocName.getObjectName());
            }
            return p;
        }

        public Vector associators(CIMObjectPath assocName, CIMObjectPath objectName, String resultClass, String role,
                String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
                throws CIMException {
            return assocTarget(assocName).associators(assocName, objectName, resultClass, role, resultRole,
                    includeQualifiers, includeClassOrigin, propertyList);
        }

        public Vector associatorNames(CIMObjectPath assocName, CIMObjectPath objectName, String resultClass, String role,
                String resultRole) throws CIMException {
            return assocTarget(assocName).associatorNames(assocName, objectName, resultClass, role, resultRole);
        }

        public Vector references(CIMObjectPath assocName, CIMObjectPath objectName, String role,
                boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
            return assocTarget(assocName).references(assocName, objectName, role, includeQualifiers,
                    includeClassOrigin, propertyList);
        }

        public Vector referenceNames(CIMObjectPath assocName, CIMObjectPath objectName, String role)
                throws CIMException {
            return assocTarget(assocName).referenceNames(assocName, objectName, role);
        }
    }
}
