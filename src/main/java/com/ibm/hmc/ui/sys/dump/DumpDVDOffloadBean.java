/*
 * Backs the DVD offload panel, holding the source dump file name and a destination file name for
 * the request handler. For each pressed element, panelAction() posts one PanelTaskletRequest that
 * carries the element name, PANEL_DUMP_TO_DVD as the source and the bean itself; the request is
 * also marked disposed when cancel is detected.
 */
package com.ibm.hmc.ui.sys.dump;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Dump DVD Offload Panel Bean
 */
public class DumpDVDOffloadBean extends PanelBean implements DumpConstants {
  // members
  private String     m_sDumpFileName; 
  private String destFileName;
  
  public void setDumpFileName(String sDumpFileName) throws IllegalUserDataException {
   m_sDumpFileName = sDumpFileName;
     }
  
   public String getDumpFileName() {
     
     return m_sDumpFileName;
   }

   public String getDestFileName() {
    return destFileName;
  }

  public void setDestFileName(String destFileName) {
    this.destFileName = destFileName;
  }
   
   
  public Capabilities getCapabilities() { 
    return null;   
  }
  
  // Panel Methods
  
  public void verifyChanges() throws IllegalUserDataException {
   
  }
  
  public void load() {
    
  }
  
  public void save() {
    
  }

  public void panelAction(TaskActionEvent tae) {
    if (Trace.LEVEL >= 1) 
                {
                    Trace.trace(TRACE_MASKT,
                                "-> DumpDVDOffloadBean.panelAction(TaskActionEvent) for " + this.getBeanName());
                }
    
    String elementName = tae.getElementName();
    if (Trace.LEVEL >= 2) {
      Trace.trace(TRACE_MASKF, "-- element name is: " + elementName + ", 'this (bean)' is: " + this);
    }
  
    try {
      PanelTaskletRequest req = new PanelTaskletRequest();

      // Unlike the copy bean, data is attached before the cancel check, so even a cancel request
      // carries the command, source and bean, and element values are not stored first.
      req.setData(KEY_COMMAND, elementName);  
      req.setData(KEY_SOURCE, PANEL_DUMP_TO_DVD); 
        
      req.setData(KEY_BEAN, this); // set the data bean
                
     if (elementName.endsWith(DumpConstants.CANCEL_BUTTON) || tae.getActionCommand().equals(CANCEL)) {
       req.setDisposed(); 
     } 
    
     postTaskletRequest(req);
   } catch (IllegalUserDataException iude) {
     // Unchecked, since the method declares nothing, so it passes to the caller; any other
     // exception disposes the panel instead, and the exit trace still runs.
     throw iude;
   } catch (Exception ex) {
     dispose();
   }

   if (Trace.LEVEL >= 1) 
                {
                    Trace.trace(TRACE_MASKT,
                                "<- DumpDVDOffloadBean.panelAction()");
                }
    
  } // END: panelAction
} // END: DumpDVDOffloadBean
