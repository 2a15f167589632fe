package com.ibm.hmc.ui.frame.properties;

import com.ibm.hmc.ui.frame.CSPStateText;
import com.ibm.hmc.ui.frame.FrameBasePanelBean;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * FramePropGeneralPanelBean.   
 * This class is the panel bean to support the AGF - AUIML interface.
 *
 */
public class FramePropGeneralPanelBean extends FrameBasePanelBean  {
	
	  private final static String TRACE_MASKT = "AGFRPGNT";
	  private final static String TRACE_MASKF = "AGFRPGNF";
	  private final static String TRACE_MASKD = "AGFRPGND";
	  
	  /**
	   * May be null. In that case init leaves placeholder values and enables every field.
	   */
	  private PIFrameDataBean m_frameBean;
	  
	  protected String m_sName;
	  protected int    m_iNumber;
	  protected String m_sState;
	  protected String m_sType;
	  protected String m_sSerialNumber;

	  protected boolean m_readOnly = false;
	  
	  private static String FRAME_NUMBER = "FrmNum";
	  private static String FRAME_NAME   = "FrmName";
	  
	  /**
	   * Constructor for FramePropGeneralPanelBean
	   * 
	   * @param frameBean The frame data bean associated with this request.
	   */
	  public FramePropGeneralPanelBean(PIFrameDataBean frameBean) {
	    super();
	    m_frameBean = frameBean;
	    setBeanName("FramePropGeneralPanelBean");
		m_readOnly = false;

	  }

 /**
  * When readOnly is true, both editable fields are disabled in init, whatever the frame state.
  */
 public FramePropGeneralPanelBean(boolean readOnly, PIFrameDataBean frameBean) {
		super();
		m_frameBean = frameBean;
		m_readOnly = readOnly;
		setBeanName("FramePropGeneralPanelBean");
  }
  
  
	  /**
	   * Called by AUIML to deliver UI actions to the panelbean
	   * 
	   * @param  evt - TaskActionEvent indicating the UI action.
	   *
	   */
	  public void panelAction(TaskActionEvent evt) {
	    Trace.trace(TRACE_MASKT, "-> panelAction() for " + getBeanName());
	    
	    System.out.println("GUI-CHY :: PROPERTIES : panelAction() with evt = "+evt);
	    
	  }
	
	  /**
	   * Called by the tasklet to allow the panel the ability to prepare any of
	   * its display fields.
	   */
	  public void prepare() 
	  {
	        final String METHOD_NAME = "prepare";
	        logInfo(TRACE_MASKT, METHOD_NAME,"->");
	        super.prepare();
	        init();
	        logInfo(TRACE_MASKT, METHOD_NAME,"<-");
	  } //end of prepare
	
	  /**
	   * Called by the tasklet to allow the panel the ability to save any modified
	   * state.
	   */
	  public void save() 
	  {
	    // Writes the edited name and number back into the shared frame bean. The number is wrapped
	    // as a CIM unsigned 16-bit value, so it must fit that range.
	    System.out.println("GUI-CHY :: PROPERTIES : save() with Name = "+m_sName+", Number = "+m_iNumber);
		  if(m_frameBean!=null){
			  m_frameBean.setUserDefinedName(m_sName);
			  m_frameBean.setFrameNumber(new UnsignedInt16(m_iNumber));
		  }
	  }
	
	  /**
	   * Called by AUIML to get the name
	   *
	   * @return returns the frame name
	   */
	  public String getName() {
	    System.out.println("GUI-CHY :: PROPERTIES : getName() returns: "+m_sName);
	    return m_sName;
	  }
	  
	  /**
	   * Called by AUIML to set the frame name
	   * 
	   * @param sName
	   */
	  public void setName(String sName) 
	    throws IllegalUserDataException {
	    
	    m_sName = sName;
	    
	  }
	
	  /**
	   * Called by AUIML to get the frame number
	   * 
	   * @return int
	   */
	  public int getNumber() {
	    System.out.println("GUI-CHY :: PROPERTIES : getNumber() returns: "+m_iNumber);
	    return (m_iNumber);
	  }
	  
	  /**
	   * Called by AUIML to set the Frame Number
	   * 
	   * @param iNumber
	   */
	  public void setNumber(int iNumber) 
	    throws IllegalUserDataException {
	    m_iNumber = iNumber;
	  }
	
	  /**
	   * Called by AUIML to get the frame state
	   * 
	   * @return String sState
	   */
	  public String getState() {
	    System.out.println("GUI-CHY :: PROPERTIES : getState() returns: "+m_sState);
	    return (m_sState);
	  }
	  
	  /**
	   * Called by AUIML to set the state
	   * 
	   * @param sState
	   */
	  public void setState(String sState) 
	    throws IllegalUserDataException {
		m_sState = sState;  
	  }
	
	  /**
	   * Called by AUIML to get the frame type
	   * 
	   * @return String sType
	   */
	  public String getType() {
	  System.out.println("GUI-CHY :: PROPERTIES : getType() returns: "+m_sType);
	   return (m_sType);
	  }
	  
	  /**
	   * Called by AUIML to set the type
	   * 
	   * @param sType
	   */
	  public void setType(String sType) 
	    throws IllegalUserDataException {
		m_sType = sType;
	  }
	  
	  /**
	   * Called by AUIML to get the serial number.
	   * 
	   * @return String sSerialNumber
	   *
	   */
	  public String getSerialNumber () {
	    System.out.println("GUI-CHY :: PROPERTIES : getSerialNumber() returns: "+m_sSerialNumber);
	    return (m_sSerialNumber);
	  }
	  
	  /**
	   * Called by AUIML to set the serial number
	   * 
	   * @param sSerialNumber
	   */
	  public void setSerialNumber(String sSerialNumber) 
	    throws IllegalUserDataException {
	  	m_sSerialNumber = sSerialNumber;
	  }
	  
	  /**
	  * This method initializes the panel
	  */
	 private void init() 
	 { 
	 	final String METHOD_NAME = "init";
	 	logInfo(TRACE_MASKT,METHOD_NAME,"->");
		 // These defaults stay when there is no frame bean or the bean has no matching data.
		 m_sName         = "";
		 m_iNumber       = 0;
		 m_sState        = "My State";
		 m_sType         = "My Type";
		 m_sSerialNumber = "My SN";
		 if(m_frameBean!=null){
			 m_sName         = m_frameBean.getUserDefinedName();
			 if(m_frameBean.getFrameNumber()!=null)
				 m_iNumber       = m_frameBean.getFrameNumber().intValue();
			 UnsignedInt8 cimState = m_frameBean.getState();
			 System.out.println("GUI-CHY :: PROPERTIES : cimState = "+cimState+", hasRunningCages = "+m_frameBean.hasRunningCages());
			 if(cimState!=null){
				 int intVal = cimState.intValue();
				 m_sState        = CSPStateText.getFrameStateValue(intVal);			
				 System.out.println("GUI-CHY :: PROPERTIES : intVal = "+intVal+", WSM_ONLY_FRAME_BOTH_STANDBY = "+8195);
				 // The frame number can be edited only at state 3 with no running cages.
				 if(intVal!=3 || m_frameBean.hasRunningCages()){
				 	logInfo(TRACE_MASKT,METHOD_NAME,"Not both in standby state: DISABLING frame number fields or running cages");					 	
					 userTaskManager.setEnabled(getMountPrefix() +
							 FRAME_NUMBER, false);
				 }
				 // The name can be edited only at states 1, 2 or 3. When the state is null,
				 // neither field is disabled by state.
				 if(intVal!=3 && 
				         intVal!=1 && 
				         intVal!=2){
			 		logInfo(TRACE_MASKT,METHOD_NAME,"Not in standby state: DISABLING frame name fields");				 	
				 	userTaskManager.setEnabled(getMountPrefix() +
						 FRAME_NAME, false);
				 }
			 } 
		 
			if (m_readOnly) {
				userTaskManager.setEnabled(getMountPrefix() +
						 FRAME_NAME, false);
				userTaskManager.setEnabled(getMountPrefix() +
						 FRAME_NUMBER, false);
			}
			String iName = m_frameBean.getInternalName();
			// The internal name is split at the first "*" into type and serial number. With no
			// "*", the placeholders are kept.
			if(iName!=null && iName.indexOf("*")!=-1){
				m_sType = iName.substring(0, iName.indexOf("*"));
				m_sSerialNumber = iName.substring(iName.indexOf("*")+1);
			}
					 
		 } 
		 logInfo(TRACE_MASKT,METHOD_NAME,"<-");
		 
		 }	
	
}
