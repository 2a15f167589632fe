/*
 * Abstract panel bean that adds console tracing: each message goes to standard output, prefixed
 * with a class name and the method and line number of the first stack frame whose method is not
 * one of the print helpers. The Object, Hashtable and Vector printers all funnel into
 * tracePrintln(String), which checks the debug flag and builds the prefix. The skip list is built
 * on first use and then kept for the instance.
 */
package com.ibm.hmc.ui.profile.profileUtils;

import com.ibm.hwmca.fw.tasklet.PanelBean;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public abstract class DebugTracePanelBean extends PanelBean {

    /**
     * Defaults to true, so tracing is on unless a subclass or caller clears this flag.
     */
    protected boolean debug = true;

    protected boolean isDebug() {
        return debug;
    }

    // List of method names where we will skip the method name (the base level
    // println methods names)...
    protected ArrayList skipTraceMethods = null;

    private void tracePrintln(String className, String methodName, String message) {
        System.out.println("[" + className + methodName + "]: " + message);
    }

    public void tracePrintln(String message) {
        if (debug) {

            // Walk the stack and report the first method that is not one of
            // the base level print methods, together with its line number.

            if (skipTraceMethods == null) {
                // Created only while null, so a subclass may fill its own list before the first
                // traced call and it will be kept.
                skipTraceMethods = new ArrayList(6);

                skipTraceMethods.add("tracePrintln");
                skipTraceMethods.add("debugPrintln");
                skipTraceMethods.add("debugPrintHashtable");
                skipTraceMethods.add("debugPrintVector");
                skipTraceMethods.add("logInfo");
                skipTraceMethods.add("logException");
            }

            String className = "";

            String methodNamePiece = "";
            int firstNonZeroLineNumber = -1;

            StackTraceElement[] stackList = new Throwable().getStackTrace();

            // The loop ends at the first frame whose method is not skipped. Frame 0 is
            // tracePrintln itself, and the Object overload and debugPrintln frames are also
            // skipped, so the caller is the one reported. If every frame is skipped, the piece
            // stays empty and className holds the last frame's class.
            for (int x = 0; (x < stackList.length) && methodNamePiece.equals(""); x++) {

                String methodName = stackList[x].getMethodName();
                className = stackList[x].getClassName();
                int lineNumber = stackList[x].getLineNumber();

                // Names are matched alone, without the class, so a method named logInfo in any
                // class is also passed over.
                if ((methodName != null) && (!methodName.equals("")) && !skipTraceMethods.contains(methodName)) {
                    methodNamePiece = "(" + methodName + ":" + lineNumber + ")";
                } else {
                    methodNamePiece = "";
                }

            }

            tracePrintln(className, methodNamePiece, message);
        }
    }

    public void tracePrintln(Object message) {
        String msg;
        if (message instanceof String) {
            msg = (String) message;
        } else {
            // A null message throws NullPointerException here, even when debug is off.
            msg = message.toString();
        }
        tracePrintln(msg);
    }

    public void debugPrintln(Object message) {
        tracePrintln(message);
    }

    public void debugPrintHashtable(String label, Hashtable ht) {
        String mess = label + " Hashtable:";
        debugPrintln(mess);
        // The TreeMap copy orders entries by the keys' natural order, so the keys must be mutually
        // comparable or a ClassCastException is thrown.
        java.util.Map sortedHt = new TreeMap(ht);
        for (Iterator it = sortedHt.entrySet().iterator(); it.hasNext();) { // Print the entries sorted by key
            Map.Entry aHtEntry = (Map.Entry) it.next();

            Object key = aHtEntry.getKey();
            Object value = aHtEntry.getValue();

            // For label "parms", key "a" and value 1, this gives "parms(a) => >1<".
            mess = (label + "(" + key + ") => >" + value + "<");
            debugPrintln(mess);
        }
    }

    public void debugPrintVector(String label, Vector vect) {
        String mess = label + " Vector:";
        debugPrintln(mess);
        for (int i = 0; i < vect.size(); i++) {
            // For label "v" with "x" at index 0, this gives "v(0) = >x<".
            mess = (label + "(" + i + ") = >" + vect.get(i) + "<");
            debugPrintln(mess);
        }
    }

} // end of class
