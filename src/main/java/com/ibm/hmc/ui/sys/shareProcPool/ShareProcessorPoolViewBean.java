/*
 * Holds the caption for the main shared processor pool sheet. setTitle only stores the text, and
 * prepare applies it, through the user task manager, to the sheet named at construction. Whatever
 * title was set before prepare runs is what appears. A panel action posts a request marked
 * disposed, which is the first case the tasklet's service handles.
 */
package com.ibm.hmc.ui.sys.shareProcPool;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

public class ShareProcessorPoolViewBean
  extends PanelBean
{
  private String m_saveTitle = null;
  private String m_mountName = null;
  private static final String TRACE_MASKT = "VSPPPANF";
  private static final String MAIN_OK = "ShareProcessorPoolSheet";
  private static final String MAIN_CANCEL = "CANCEL";
  
  public ShareProcessorPoolViewBean(String mountName)
  {
    this.m_mountName = mountName;
  }
  
  private void debug(String message)
  {
    HMCLogger.info("GUI_SERVER", "VSPPPANF", " " + message);
  }
  
  public void prepare()
  {
    String func = "prepare";
    debug(func + " ->");
    
    super.prepare();
    // If setTitle was never called, the stored title is still null when it is passed to
    // setCaptionText.
    getUserTaskManager().setCaptionText(this.m_mountName, this.m_saveTitle);
    
    debug(func + " <-");
  }
  
  public void setTitle(String title)
  {
    String func = "setTitle";
    debug(func + " ->");
    this.m_saveTitle = title;
    debug(func + " <-");
  }
  // any panel action closes the task
  public void panelAction(TaskActionEvent event)
  {
    String func = "panelAction";
    debug(func + " ->");
    
    PanelTaskletRequest request = new PanelTaskletRequest();
    request.setDisposed();
    postTaskletRequest(request);
    
    debug(func + " <-");
  }
}
