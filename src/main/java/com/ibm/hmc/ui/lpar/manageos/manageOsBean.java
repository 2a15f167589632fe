package com.ibm.hmc.ui.lpar.manageos;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * manageOs bean for the OS type selection dialog.
 */
public class manageOsBean extends PanelBean implements TaskNotifyCompleteListener {
    /* 
     * Trace masks... 
     */
    private static final String TRACE_MASKF  = "JASMTSKF";
    private static final String TRACE_MASKT  = "JASMTSKT"; 
    private static final String TRACE_MASKD  = "JASMTSKD"; 

    /**
     * Properties within this bean...
     */
    private String m_sHmcIPAddr;
    private String m_sHmcHostname;
    private ArrayList m_alCECConnections;
    
    /**
     * Names of elements defined in the AUIML file for the dialog:... 
     */
    protected static final String OS_TYPE_COMBO_BOX_NAME = "OsTypeCombo";
    protected static final String LINUX_LABEL_NAME = "LinuxLabel";
    protected static final String PASSWORD_STRING_NAME = "PasswordString";
    protected static final String PROGRAM_COMBO_BOX_NAME = "ProgramCombo";

    /**
     * Handles to actual buttons... 
     */
    final static String OK_BUTTON = "OKButton";
    final static String CANCEL_BUTTON = "CancelButton";

    /**
     * String that defines an action of CANCEL- not contained in the AUIML,
     * so we need a separate handler for it... 
     */    
    final static String CANCEL = "CANCEL";

    /**
     * Keys for data posted in taskletRequests:  
     */    
    final static String KEY_COMMAND = "command";
    final static String KEY_BEAN = "bean";    

   /**
    * Keys for the OS data collected from panels:  
    */
    final static String KEY_FSPADDR = "addr";
    final static String KEY_OSTYPE  = "ostype";
    final static String KEY_PASSWORD= "password";
    final static String KEY_PROGRAM = "program";
        
    private String INVALID_MESSAGE;
    private String m_hostListLabel;
    private Pattern m_ipPattern;
    private Pattern m_hostPattern;
    private final static String VALID_IP = "^\\b((25[0-5]|2[0-4]\\d|[01]\\d\\d|\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|[01]\\d\\d|\\d?\\d)\\b$";
    private final static String VALID_HOSTNAME = "([A-Za-z0-9\\.-])+";
    
    /**
     * Starts false so setipAddress neither validates nor stores until OK is pressed. panelAction
     * sets it before storing and clears it when validation fails.
     */
    private Boolean isOkButton = false;

    public void setHmcIPAddr(String sIPAddr) {
        m_sHmcIPAddr = sIPAddr;
    }
    public String getHmcIPAddr() {
        return m_sHmcIPAddr;
    }
    public void setHmcHostname(String sHostname) {
        m_sHmcHostname = sHostname;
    }
    public String getHmcHostname() {
        return m_sHmcHostname;
    }

    /** 
     * Property - ipAddress 
     */
    private String m_sipAddress;
    /**
     * Before OK is pressed, the value is dropped rather than stored. getipAddress then returns the
     * last address accepted after OK, or null.
     */
    public void setipAddress(String sipAddress) {
    // Only run validation and throw an exception when the OK button is pressed         
    	if( !isOkButton )
    		return;
    	
	    // Both patterns are compiled in prepare(), so this relies on prepare() having run first.
	    Matcher ipMatcher = m_ipPattern.matcher(sipAddress);
            Matcher hostnameMatcher = m_hostPattern.matcher(sipAddress);

            // A full match of either pattern is enough. An empty string matches neither and is
            // rejected with the localized message.
            if (!ipMatcher.matches() && !hostnameMatcher.matches()) {
	        throw new IllegalUserDataException(INVALID_MESSAGE);
            }
            m_sipAddress = sipAddress;
            // The host list label always mirrors the last accepted address.
            setHostListLabel(sipAddress);
    }
    public String getipAddress() {
        return m_sipAddress;
    }


    /**
     * Property - OsType 
     * This property represents the Operating System selected for the
     * management task.
     */
    private ValueDescriptor[] m_vdOsType; 

    public ValueDescriptor[] getOsTypeList() {
        return m_vdOsType;
    }
    /** 
     * Property - OsType
     */
    private String m_sOsType;
    public void setOsType(String sOsType) throws IllegalUserDataException {
            m_sOsType = sOsType;
    }
    public String getOsType() {
        return m_sOsType;
    }
 
    /** 
     * Property - SelectedSystem
     */
    private String m_sSelectedSystem;
    public void setSelectedSystem(String sSelectedSystem) throws IllegalUserDataException {
            m_sSelectedSystem = sSelectedSystem;
    }
    public String getSelectedSystem() {
        return m_sSelectedSystem;
    }

    /** 
     * Property - password
     */
    private String m_spassword;
    public void setpassword(String spassword) throws IllegalUserDataException {
            m_spassword = spassword;
    }
    public String getpassword() {
        return m_spassword;
    } 
        
    /**
     * Property - Program
     * This property represents the Program that is launched for Linux management.
     */
    private ValueDescriptor[] m_vdprogram; 

    public ValueDescriptor[] getprogramList() {
        return m_vdprogram;
    }

    /** 
     * Property - Program
     */
    private String m_sprogram;
    public void setprogram(String sprogram) throws IllegalUserDataException {
            m_sprogram = sprogram;
    }
    public String getprogram() {
        return m_sprogram;
    }

    /** 
     * Method to get the bean capabilities.  
     *    
     * @param  none
     * @return null 
     * @exception None 
     */
    public Capabilities getCapabilities() {
        return null;
    } 
    
    /** 
     * Used to update UI element states immediately... 
     *    
     * @param  none
     * @return None
     * @exception IllegalUserDataException 
     */

    public void verifyChanges() throws IllegalUserDataException {

    } 

    public void load() {

    } 

    public void save() {

    }        

    /** 
     * When the panel is loaded:
     * 
     * @param  None 
     * @return None 
     * @exception None 
     */
    public void prepare() {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> manageOsBean.prepare()");
        }
        
        UserTaskManager manager = getUserTaskManager();
        // The Linux-only elements start hidden to match the initial OS selection made below.
        manager.setShown(LINUX_LABEL_NAME, false);
        manager.setShown(PASSWORD_STRING_NAME, false);
        manager.setShown(PROGRAM_COMBO_BOX_NAME, false);
        
        //register a task notify complete listener with the operating system drop down box
        //so we can change the state of the other elements in the panel
        manager.addTaskNotifyCompleteListener(this, OS_TYPE_COMBO_BOX_NAME);
        // Both the listener and notify-complete are set on the OS combo so that taskCompleted runs
        // when the selection changes.
        manager.setNotifyComplete(OS_TYPE_COMBO_BOX_NAME, true);
        
        m_ipPattern = Pattern.compile(VALID_IP);
        m_hostPattern = Pattern.compile(VALID_HOSTNAME);
        // Message thrown by setipAddress when an address fails both patterns.
        INVALID_MESSAGE = HSCResourceBundleUtil.getMessage(
                       "CECBundle", 
          "INVALID_IP_ERROR");
        
        Object vdFSPArray[] = null;
        Object vdarrayOS[] = null;
        Object vdarrayProg[]  = null;

        ValueDescriptor[] vds;
        
        //initialize the Operating System ComboBox
        ArrayList alValueDescriptor = new ArrayList(3);
        ValueDescriptor vdOs1 = new ValueDescriptor("First", "AIX");
        ValueDescriptor vdOs2 = new ValueDescriptor("Second", "SUSE Linux");
       
        alValueDescriptor.add(vdOs1);
        alValueDescriptor.add(vdOs2);
        m_vdOsType = (ValueDescriptor[]) alValueDescriptor
            .toArray(new ValueDescriptor[alValueDescriptor.size()]);
        // The first entry becomes the initial selection. It has to agree with the hidden state of
        // the Linux elements set above.
        setOsType(m_vdOsType[0].getTitle());

        //initialize the Program ComboBox
        alValueDescriptor = null;
        alValueDescriptor = new ArrayList(1);
        ValueDescriptor vdProg1 = new ValueDescriptor("First", "/sbin/yast2");
       
        alValueDescriptor.add(vdProg1);
        m_vdprogram = (ValueDescriptor[]) alValueDescriptor
            .toArray(new ValueDescriptor[alValueDescriptor.size()]);
        // The only program entry is preselected.
        setprogram(m_vdprogram[0].getTitle());            
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- manageOsBean.prepare()");
        }        
    } 
    /** 
     * Handles the panel action from the UI...
     *    
     * @param  actionEvent 
     * @return None 
     * @exception None 
     */
    public void panelAction(TaskActionEvent actionEvent) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> manageOsBean.panelAction(TaskActionEvent) for " + this.getBeanName());
        }

        String element = actionEvent.getElementName();
        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "-- element name is: " + element + ", 'this (bean)' is: " + this); 
        }

        try {
            PanelTaskletRequest request = new PanelTaskletRequest();
            // sets the command that will be processed by manageOsTasklet.service(PanelTaskletRequest, PanelTaskletResponse)
            request.setData(KEY_COMMAND, element);
            // sets the bean that will be processed by manageOsTasklet.service(PanelTaskletRequest, PanelTaskletResponse)
            request.setData(KEY_BEAN, this);
                    
            // command = CANCEL_BUTTON or actionEvent.getActionCommand() = "CANCEL"
            String command = "";
            // CANCEL comes as an action command with no AUIML element, so it is checked apart from
            // the button name. The request is marked disposed but still posted below.
            if ((element.endsWith(CANCEL_BUTTON)) || (actionEvent.getActionCommand().equals(CANCEL))) {
                request.setDisposed();
            } else if (element.endsWith(OK_BUTTON)) {
		// Set before storeAllElements so that storing the address runs the validation in
		// setipAddress.
		isOkButton = true;
                getUserTaskManager().storeAllElements();
                String Ostype = getOsType();
                request.setData(KEY_OSTYPE, Ostype );
                if(!"AIX".equals(Ostype))
                {
                getpassword();
                getprogram();
                }
            }
            postTaskletRequest(request);
        } catch (IllegalUserDataException e) {
		// Clearing the flag stops later stores, such as the OS selection refresh, from validating
		// until OK is pressed again. The exception is passed on to the framework.
		isOkButton = false;
            throw e;
        } catch (Exception ee) {
            // Any other failure, including one from posting the request, closes the panel.
            dispose();
        }
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- manageOsBean.panelAction()");
        }
    }


    /**
     * Get notification when the operating system selection changes,
     * so we can show or hide the Linux specific elements.
     * @param  none
     * @return none
     * @exception none
     */
    public void taskCompleted(TaskNotifyCompleteEvent evt) {
    String actionElementName = evt.getElementName();
    // Only the OS combo is registered for notify-complete; events for other elements are ignored.
    if (actionElementName.equals(OS_TYPE_COMBO_BOX_NAME))
	{

      // store value prior to refresh...
          super.getUserTaskManager().storeAllElements();

          UserTaskManager userTaskManager = super.getUserTaskManager();

          // Reads the value just stored. Anything other than exactly "AIX" counts as Linux and
          // shows the Linux elements.
          String Ostype = getOsType();
          if("AIX".equals(Ostype)){

          userTaskManager.setShown(LINUX_LABEL_NAME, false);
          userTaskManager.setShown(PASSWORD_STRING_NAME, false);
          userTaskManager.setShown(PROGRAM_COMBO_BOX_NAME, false);

          }else{


          userTaskManager.setShown(LINUX_LABEL_NAME, true);
          userTaskManager.setShown(PASSWORD_STRING_NAME, true);
          userTaskManager.setShown(PROGRAM_COMBO_BOX_NAME, true);


          }
    userTaskManager.refreshAllElements();
	}
    }
	/**
	 * @return the m_hostListLabel
	 */
	public String getHostListLabel() {
		return m_hostListLabel;
	}
	/**
	 * @param hostListLabel the m_hostListLabel to set
	 */
	public void setHostListLabel(String hostListLabel) {
		this.m_hostListLabel = hostListLabel;
	}
    
}
