package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This class is the base class for all Lpar Panel Beans
 */
public abstract class AbstractLparPanelBean extends PanelBean {

   private static final String TRACE_MASKD          = "JCECPRTD"; //$NON-NLS-1$
   protected static final String MAIN_PANEL       = "LparPropertiesMainPanel"; //$NON-NLS-1$
   private static final String CANCEL_BUTTON      = "Button2"; //$NON-NLS-1$
   private static final String CANCEL_ACTION      = "CANCEL"; //$NON-NLS-1$
   
   protected PILPARDataBean m_lparDataBean;

   /**
    * Defines the flag that indicates this bean has been 'modified' by the user.
    * It's initially set as, but is not limited to, 'false'.
    */
   private boolean m_modified = false;

   /**
    * Defines the flag for the read-only mode. It's initially set as 'false',
    * but is not limited to.
    */
   private boolean m_readOnly = false;
   
   /**
    * Default constructor. Sets the read-only flag to 'true'.
    */
   public AbstractLparPanelBean() {
      // Every other constructor chains here, so read-only is the default unless a flag is passed.
      super();
      // By default, the panel is opened in the read-only mode.
      m_readOnly = true;
   }

   /**
    * Constructor AbstractLparPanelBean.
    * 
    * @param isReadOnly
    */
   public AbstractLparPanelBean(boolean isReadOnly) {
      // The explicit flag overrides the read-only default set by the no-argument constructor.
      this();
      m_readOnly = isReadOnly;
   }
   
   public AbstractLparPanelBean(PILPARDataBean bean) {
      this();
      m_lparDataBean = bean;
   }
   
   public AbstractLparPanelBean(boolean isReadOnly, PILPARDataBean bean) {
      this(isReadOnly);
      m_lparDataBean = bean;
   }

   /**
    * Gets the bean's read-only flag.
    * 
    * @return boolean TRUE if the bean is in read-only state, otherwise FALSE
    */
   public boolean isReadOnly() {
      return m_readOnly;
   }

   /**
    * Gets the bean's modified flag.
    * 
    * @return boolean TRUE if the bean has been modified, otherwise FALSE
    */
   public boolean isModified() {
      return m_modified;
   }

   /**
    * Sets the bean's modified flag
    * @param b TRUE if this bean has been modified, otherwise FALSE
    */
   public void setModified(boolean b) {
      m_modified = b;
   }
   
   /**
    * Logs a message.
    * 
    * @param msg the message to log
    */
   protected void log(String msg) {
      HMCLogger.info("GUI_SERVER", 
            TRACE_MASKD, msg);
   }
   
   /*
    * (non-Javadoc)
    * 
    * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
    */
   public void panelAction(TaskActionEvent event) {

      log(" panelAction() eltName is " + event.getElementName() + " and cmd is " + event.getActionCommand()); //$NON-NLS-1$//$NON-NLS-2$
      PanelTaskletRequest request = new PanelTaskletRequest();

      // CANCEL
      if ( event.getElementName().endsWith(CANCEL_BUTTON) 
            || event.getActionCommand().equals(CANCEL_ACTION)) {
         log("-> panelAction() CANCEL Button."); //$NON-NLS-1$
         request.setDisposed();
      }
      // OK SHARED SAVE and CLOSE panel
      else if (event.getActionCommand().endsWith(MAIN_PANEL)) {
         log("-> panelAction() OK Button."); //$NON-NLS-1$
         // OK Button has been pressed, make sure to save changes
         getUserTaskManager().storeAllElements();
      }
      


      // Every action, including ones matching neither branch, is forwarded to the tasklet with the
      // event and this bean attached.
      request.setData("HMCTaskletData_Event", event);
      request.setData("HMCTaskletData_Bean", this);

      postTaskletRequest(request);
   }
   
   public PILPARDataBean getNewLparBean() {
      return m_lparDataBean;
   }
}
