/*
 * Handles a panel button action and forwards every action to the tasklet layer. OK first stores
 * all element values through the user task manager, and Cancel marks the request disposed. Any
 * other command, including CloseButton, is forwarded with no extra step. Each request carries the
 * event and this bean.
 */
package com.ibm.hmc.ui.admin.ldap;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class AbstractLdapBean extends PanelBean {
    public static final String OK_BUTTON = "OkButton";         
    public static final String CANCEL_BUTTON = "CANCEL";         
    public static final String CLOSE_BUTTON = "CloseButton";

    public void panelAction(TaskActionEvent aEvent){
        PanelTaskletRequest taskletRequest = new PanelTaskletRequest();

        String actionCommand = aEvent.getActionCommand();
        if (OK_BUTTON.equals(actionCommand)){
            UserTaskManager taskManager = getUserTaskManager();
            // This store runs before the request is posted, so the element values are already
            // written when the request is sent.
            taskManager.storeAllElements();
        } else if (CANCEL_BUTTON.equals(actionCommand)){    
            taskletRequest.setDisposed();
        }
        
        taskletRequest.setData("HmcTaskletData_Event", aEvent);
        taskletRequest.setData("HmcTaskletData_Bean", this);        
        postTaskletRequest(taskletRequest);
    }
}
