package com.ibm.hmc.ui.lpar.deletelpar;

import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

/**
 * When commit button on DeleteLparPanel is pressed, deleteActCommitted method is executed.
 * 
 * 
 */
public interface DeleteCommitListener {
    
    /**
     * Called with the beans the panel reports as eligible and the response to dispose once the
     * deletions finish or fail.
     */
    void deleteActCommitted(PILPARDataBean[] lparBeans, PanelTaskletResponse response);
}
