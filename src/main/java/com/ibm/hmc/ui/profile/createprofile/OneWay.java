/*
 * Runs a method on an object in the background. invoke finds the method by name from the runtime
 * classes of the arguments, then calls it on a newly started thread and returns at once without a
 * result. Lookup first tries an exact declared match on the object's class. It then walks each
 * ancestor, trying an exact and then an assignable match, and only after every ancestor fails does
 * it scan the object's own class for an assignable match. A method that cannot be found raises
 * NoSuchMethodException to the caller; failures of the call itself are only printed to standard
 * output.
 */
package com.ibm.hmc.ui.profile.createprofile;

import java.lang.reflect.Method;

public class OneWay {

    /**
     * Puts the text, class, method and exception on one line printed to standard output.
     */
    private static void logException(String text, Class cl, String methodName, Exception e) {
        StringBuffer log = new StringBuffer(text);
        log.append(" for the class: ").append(cl.getName());
        log.append(" with the method: ").append(methodName);

        // Append a more detailed exception message.
        log.append(", exc: ").append(e.toString());
        System.out.println(log.toString());
    }

    /**
     * Each argument must be non-null, because its runtime class picks the parameter type; null or
     * empty args look up a no-argument method.
     */
    public static void invoke(final Object controller, final String methodName, final Object[] args) throws NoSuchMethodException {
        Class[] parmTypes = null;
        if (args != null && args.length > 0) {
            // method takes parms
            parmTypes = new Class[args.length];

            for (int i = 0; i < parmTypes.length; i++) {
                // Wrappers map to primitives, so args {Integer 5, "x"} give types {int, String}
                // and match a method taking (int, String).
                parmTypes[i] = getClass(args[i]);
            }
        }

        // Lookup runs on the calling thread, so a missing method surfaces as an exception here
        // rather than inside the new thread.
        final Method method = primInvoke(controller, methodName, args, parmTypes);
        // Call the methods on different threads to simulate one way method calls
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The call runs after invoke has returned. Its return value is dropped, and
                    // any exception, including one thrown by the target method, is only logged.
                    method.invoke(controller, args);
                }
                catch (Exception e) {
                    logException("when invoking oneway method " + methodName, OneWay.class, "invoke", e);
                }
            }
        }).start();
    }

    private static Method primInvoke(Object controller, String methodName, Object[] args, Class[] parmTypes)
            throws NoSuchMethodException {
        Method method = null;

        Class cl = OneWay.class;
        Class controllerCls = controller.getClass();

        try {
            // getDeclaredMethod matches exact parameter types on this class only, not inherited
            // methods.
            method = controllerCls.getDeclaredMethod(methodName, parmTypes);
        }
        catch (NoSuchMethodException nsme) {
            // might not be in this class
            method = methodNotFound(controllerCls, methodName, parmTypes);
        }
        catch (SecurityException se) {
            // On a SecurityException the lookup stops and null is returned after logging.
            logException("Got exception", cl, "primInvoke", se);
        }

        return method;
    }

    private static Method checkSuperclass(Class cls, String methodName, Class[] parmTypes) throws NoSuchMethodException,
            SecurityException {
        Method method = null;

        // Not in this class, try in its superclass.
        Class superCls = cls.getSuperclass();
        // Reaching the top of the hierarchy ends the recursion with NoSuchMethodException, which
        // methodNotFound catches.
        if (superCls == null) {
            throw new NoSuchMethodException("Method by name " + methodName + " does not exist in superclass!");
        }

        // Look into super classes.
        try {
            method = superCls.getDeclaredMethod(methodName, parmTypes);
        }
        catch (NoSuchMethodException nsme) {
            // hm, check for parms that may be derived classes
            Method[] methods = superCls.getDeclaredMethods();
            // Falls back to a declared method with the same name and number of parameters, where
            // each parameter type accepts the matching argument type. The first such method in the
            // returned array wins.
            for (int i = 0; i < methods.length; i++) {
                if (methodName.equals(methods[i].getName())) {
                    Class[] mParms = methods[i].getParameterTypes();

                    if (mParms.length == parmTypes.length) {
                        boolean foundParms = true;

                        for (int j = 0; j < mParms.length; j++) {
                            if (!mParms[j].isAssignableFrom(parmTypes[j])) {
                                foundParms = false;
                                break;
                            }
                        }
                        if (foundParms) {
                            method = methods[i];
                        }
                    }
                }
                if (method != null) {
                    break;
                }
            }
        }

        // Each call climbs one level, so a match in a nearer ancestor always wins over one further
        // up.
        if (method == null) {
            // Not declared here; continue with the next ancestor.
            method = checkSuperclass(superCls, methodName, parmTypes);
        }

        return method;
    }

    private static Method methodNotFound(Class cls, String methodName, Class[] parmTypes) throws NoSuchMethodException {
        Method method = null;
        try {
            // Checks each superclass in turn, then scans the controller's own class by
            // assignability.
            method = checkSuperclass(cls, methodName, parmTypes);
        }
        catch (Exception e) {
            // super class problems or not found.
            Method[] methods = cls.getDeclaredMethods();
            // Reached only when no ancestor matched. The controller's own class is scanned with
            // the same assignability rule, so an ancestor's match takes priority over a looser
            // match declared in the controller.
            for (int i = 0; i < methods.length; i++) {
                if (methodName.equals(methods[i].getName())) {
                    Class[] mParms = methods[i].getParameterTypes();

                    if (mParms.length == parmTypes.length) {
                        boolean foundParms = true;

                        for (int j = 0; j < mParms.length; j++) {
                            if (!mParms[j].isAssignableFrom(parmTypes[j])) {
                                foundParms = false;
                                break;
                            }
                        }
                        if (foundParms) {
                            method = methods[i];
                        }
                    }
                }
                if (method != null) {
                    break;
                }
            }
        }

        if (method == null) {
            throw new NoSuchMethodException("Method by name " + methodName + " does not exist!");
        }
        return method;
    }

    /**
     * Maps the eight wrapper classes and Void to their primitive types and returns every other
     * class unchanged.
     */
    private static Class getClass(Object arg) {
        Class type = arg.getClass();
        if (type == Boolean.class) {
            type = Boolean.TYPE;
        }
        else if (type == Byte.class) {
            type = Byte.TYPE;
        }
        else if (type == Character.class) {
            type = Character.TYPE;
        }
        else if (type == Double.class) {
            type = Double.TYPE;
        }
        else if (type == Float.class) {
            type = Float.TYPE;
        }
        else if (type == Integer.class) {
            type = Integer.TYPE;
        }
        else if (type == Long.class) {
            type = Long.TYPE;
        }
        else if (type == Short.class) {
            type = Short.TYPE;
        }
        else if (type == Void.class) {
            type = Void.TYPE;
        }
        return type;
    }
}
