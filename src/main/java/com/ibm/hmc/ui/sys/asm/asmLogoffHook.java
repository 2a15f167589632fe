/*
 * A logoff hook whose only added code is a constructor that logs a message whenever an instance is
 * created.
 */
package com.ibm.hmc.ui.sys.asm;

import com.ibm.hmc.ui.logoff.HMCLogoffHook;

public class asmLogoffHook extends HMCLogoffHook
{   
    
    public asmLogoffHook()
    {

    	log("Constructing asmLogoffHook, please do not construct this class");
        return;
    }
}
