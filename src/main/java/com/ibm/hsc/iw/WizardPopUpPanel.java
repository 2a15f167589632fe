/*
 * Holds the four values needed to open a pop-up panel: a resource name, a data group, a bean class
 * name and a bean argument. They are set only in the constructor and read through package-private
 * getters, so they never change after creation.
 */
package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;

public class WizardPopUpPanel implements java.io.Serializable
{
    private static final String TRACE_MASKT = "JIWZPUPT"; //$NON-NLS-1$
    private static final String TRACE_MASKD = "JIWZPUPD"; //$NON-NLS-1$
    private static final String TRACE_MASKF = "JIWZPUPF"; //$NON-NLS-1$

    private String		aUIMLResourceName = null;
	private String 		dataGroup = null;
	private String 		beanClassName = null;
	private Serializable	beanArg = null;

    public WizardPopUpPanel(String newAUIMLResourceName,
                            		String newDataGroup,
                            		String newBeanClassName,
                            		java.io.Serializable newBeanArg)
    {
        super();

        aUIMLResourceName 	= newAUIMLResourceName;
        dataGroup 			= newDataGroup;
        beanClassName 		= newBeanClassName;
        beanArg 			= newBeanArg;
    }

    /**
     * Traces its arguments, each preceded by a space, only when the trace level is at least 3.
     */
    public static void main(String[] args)
    {
        StringBuffer msgStr;

        if(Trace.LEVEL >= 3)
        {
            //trace parameters

            msgStr = new StringBuffer();

            for(int i = 0; i < args.length; i++)
            {
                msgStr.append(' ');
                msgStr.append(args[i]);
            }

            Trace.trace(TRACE_MASKD,"main() called with the following parameters :" + msgStr.toString()); //$NON-NLS-1$
        }

        return;
    }

    String getAUIMLResourceName()
    {
        return aUIMLResourceName;
    }

    String getDataGroup()
    {
        return dataGroup;
    }

    String getBeanClassName()
    {
        return beanClassName;
    }

    /**
     * The stored Serializable argument is returned typed as Object.
     */
    Object getBeanArg()
    {
        return beanArg;
    }
}
