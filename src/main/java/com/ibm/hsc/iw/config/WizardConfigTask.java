/*
 * Immutable value holding one TASK element's class name, optional init string and local-only flag.
 * The parser creates each instance, and the accessors only read the fields set by the constructor.
 */
package com.ibm.hsc.iw.config;

import com.ibm.hsc.common.util.Trace;

/*
 * Class containing a task object for the Wizard used both
 * as configuration information read in from WizardConfig.xml,
 * for example and as run-time status.
 * 
 */
public class WizardConfigTask
{
    private final static String     TRACE_MASKD = "JIWZCFTD";   // Debug Level
    private final static String     TRACE_MASKF = "JIWZCFTF";   // Function (entry/exit) Level
    private final static String     TRACE_MASKT = "JIWZCFTT";   // Trace Level

    /**
     * Never null when built by the parser, which requires the class attribute.
     */
    private String  className       = null;
    /**
     * Null when the TASK element had no classInitString attribute.
     */
    private String  classInitString = null;
    private boolean localOnly       = false;
    //
    // Constructors
    public WizardConfigTask(final String  className, 
                           final String  classInitString, 
                           final boolean localOnly)
    {
        this.className       = className;
        this.classInitString = classInitString;
        this.localOnly       = localOnly;
        
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<->WizardConfigTask("+className+", "+classInitString+", "+localOnly+")");
        }
    }

    // 
    // Methods
    //

    public static void main(String[] args)
    {
    }
    
    /**
     * Produces text such as "(className = X, classInitString = null, localOnly = false)"; a null
     * field prints as the word null.
     */
    public String toString()
    {
        StringBuffer sb = null;

        sb = new StringBuffer();
        sb.append("(className = ");
        sb.append(className);
        sb.append(", classInitString = ");
        sb.append(classInitString);
        sb.append(", localOnly = ");
        sb.append(localOnly);
        sb.append(")");        

        return sb.toString();
    }

    public String getClassName()
    {
        return className;
    }
    
    public String getClassInitString()
    {
        return classInitString;
    }

    public boolean isLocalOnly()
    {
        return localOnly;
    }
}
