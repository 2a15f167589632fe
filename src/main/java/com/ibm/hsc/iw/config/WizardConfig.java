/*
 * Holds the ordered list of task configurations that the parser builds. The parser adds each
 * parsed task in document order through add, and callers read the tasks back by position, by
 * iterator or by count.
 */
package com.ibm.hsc.iw.config;

import com.ibm.hsc.common.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * Class of static configuration information for the Wizard, 
 * as read in from WizardConfig.xml, for example.
 * 
 */
public class WizardConfig
{
    private final static String     TRACE_MASKD = "JIWZCFGD";   // Debug Level
    private final static String     TRACE_MASKF = "JIWZCFGF";   // Function (entry/exit) Level
    private final static String     TRACE_MASKT = "JIWZCFGT";   // Trace Level

    /**
     * Kept in insertion order, so get(0) is the first TASK element read; add does no null or
     * duplicate check.
     */
    private ArrayList tasks = new ArrayList();

    //
    // Constructors
    public WizardConfig()
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<->WizardConfig()");
        }
    }

    // 
    // Methods
    //

    public static void main(String[] args)
    {
    }

    public void add(WizardConfigTask task)
    {
        tasks.add(task);
    }
   
    /**
     * Renders as "(task of X, task of Y)" using each task's own toString, or "(no tasks)" when the
     * list is empty.
     */
    public String toString()
    {
        StringBuffer sb = null;
        
        sb = new StringBuffer();
        if (null == tasks || 0 == tasks.size())
        {
            sb.append("(no tasks)");
        }
        else
        {
            for (Iterator iterator = tasks.iterator(); iterator.hasNext(); )
            {
                WizardConfigTask task = (WizardConfigTask) iterator.next();

                // The buffer is still empty only on the first task, which is how the opening
                // parenthesis is written once and the commas go only between entries.
                if (0 < sb.length())
                {
                    sb.append(", ");
                }
                else
                {
                    sb.append("(");
                }
                sb.append("task of ");
                sb.append(task);
            }
            sb.append(")");
        }

        return sb.toString();
    }

    public Iterator iterator()
    {
    	return tasks.iterator();
    }
    
    public int size()
    {
    	return tasks.size();
    }
    
    public WizardConfigTask get(int index) throws IndexOutOfBoundsException
    {
    	return (WizardConfigTask) tasks.get(index);
    }
}
