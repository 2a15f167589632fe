/*
 * Stand-in for the console framework's listener that a panel task registers to see each
 * response its tasklet gives.
 */
package com.ibm.hwmca.fw.tasklet;

public interface PanelTaskletResponseListener
{
    void response(PanelTask task, PanelTaskletResponse response);
}
