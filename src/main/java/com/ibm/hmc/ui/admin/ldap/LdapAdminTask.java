/*
 * Opens the LDAP administration panel task by passing the presentation parameters and the fully
 * qualified tasklet class name to PanelTask. Exceptions reported through logException are printed
 * to standard error.
 */
package com.ibm.hmc.ui.admin.ldap;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.rmi.RemoteException;

public class LdapAdminTask extends PanelTask {
    private static String TASKLET_NAME = "com.ibm.hmc.ui.admin.ldap.LdapAdminTasklet";
    
    public LdapAdminTask(PresentationTaskParms parms) throws TaskletException,
                                                           RemoteException{
            super(parms, TASKLET_NAME);
    }
    
    public void logException(Throwable e){
        e.printStackTrace();
    }
}
