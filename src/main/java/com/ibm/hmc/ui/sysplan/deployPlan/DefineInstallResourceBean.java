package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hmc.ui.sysplan.SystemPlanMessageEvent;
import com.ibm.hsc.command.PIActionableItemProfileOS;
import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Vector;

/** 
 * 
 * This class used to store and manage data and functionality for 
 * "Define Install Resource" panel.
 *
 */
public class DefineInstallResourceBean extends PanelBean{
    
    /**
     * Name of this AUIML panel.
     */
    public static final String PANEL_NAME = "DefineInstallResource";
    
    /**
     * AUIML file used for this panel.
     */
    public static final String AUIML_SOURCE = "com.ibm.hmc.ui.sysplan.deployPlan.res.DeploySystemPlanAuiml";
    
    /**
     * DefineInstallResource panel cancel button name.
     */
    public static final String CANCEL_BUTTON = "CancelButton";
    
    /**
     * DefineInstallResource panel ok button name.
     */
    public static final String OK_BUTTON = "OkButton";
    
    private boolean enableOK = true;
    
    /** trace mask */
    protected static final String TRACE_MASKT = "LDWGUI T";
    protected static final String TRACE_MASKD = "LDWGUI D";
    protected static final String TRACE_MASKF = "LDWGUI F";
    
    /** 
     * Instance variables
     */
    private String m_sResourceName;
    private String m_sLocation;
    private ValueDescriptor[] m_vdLocation;
    private String m_sDescription;
    private CustomizeOsInstallBean m_fromBean;
    private PIActionableItemProfileOS m_selectedItem;

    /** Constructor for the DefineInstallResourceBean
     * 
     * @param fromBean - the bean that was used to activate this panel.
     *                   This bean is needed so that information can be
     *                   refreshed when this panel closes.
     */
    public DefineInstallResourceBean(CustomizeOsInstallBean fromBean){
        m_fromBean = fromBean;
        m_selectedItem = m_fromBean.getSelectedActionableItem();
    }
   
    /**
     * Set resource name
     * 
     * @param sName
     * @throws IllegalUserDataException
     */
    public void setResourceName(String sName)
            throws IllegalUserDataException{
        
        // The value is stored before validation, so a rejected name still replaces the previous
        // one; a null argument throws NullPointerException rather than IllegalUserDataException.
        m_sResourceName = sName;
        
        // Make sure resource does not start with - or +
        if(m_sResourceName.startsWith(new String("-"))||m_sResourceName.startsWith(new String("+"))){
            
            // A leading - or + is refused because the value is passed as a command-line argument
            // where it could be read as an option.
            MessageText mt = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", 
                    "MSGTXT_FIELD_BAD_START_CHAR", null);
            throw new IllegalUserDataException(mt.toString());
        }
        else if(containsSingleQuote(m_sResourceName)){
            // Single quotes are refused even though quoteArgument escapes them.
            MessageText mt = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", 
                    "MSGTXT_FIELD_BAD_QUOTE_CHAR", null);
            throw new IllegalUserDataException(mt.toString());
        }else{
            try{
                // Remaining name rules are delegated to PISystemPlanUtils; its client exception is
                // rewrapped so the panel shows its message as a field error.
                PISystemPlanUtils.checkResourceName(m_sResourceName);
            }catch(PIHscClientException e){
                throw new IllegalUserDataException(e.getMessage());
            }
        }
    }
    
    /**
     * Get resource name.
     * 
     * @return
     */
    public String getResourceName(){
        return m_sResourceName;
    }
   
    /** 
     * Returns list of possible locations for the resource to be stored.
     * 
     * @return ValueDescriptor[] vdLocation The list of possible locations
     */
    public ValueDescriptor[] getLocationList(){
        return m_vdLocation;
    }
    
    /** 
     * Set location.
     * 
     * @param sLocation
     * @throws IllegalUserDataException
     */
    public void setLocation(String sLocation)
            throws IllegalUserDataException{
        
        //Make sure that a location has been selected
        LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", 
                "COMBO_SELECT");
        
        // The combo box shows a localized placeholder entry; picking it counts as no selection. A
        // null argument throws NullPointerException.
        if(sLocation.equals(lt.toString())){
            MessageText mt = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", 
                    "MSGTXT_GENERIC_REQUIRED", null);
            throw new IllegalUserDataException(mt.toString());
        }
        else{
            // The location is only stored when it passes, unlike the name and description.
            m_sLocation = sLocation;
        }
        
    }
    
    /** 
     * Get location
     * 
     * @return selected location
     */
    public String getLocation(){
        return m_sLocation;
    }
   
    /**
     * Set description.
     * 
     * @param sDescription
     * @throws IllegalUserDataException
     */
    public void setDescription(String sDescription)
            throws IllegalUserDataException{
        // Stored before the checks, so an invalid description still overwrites the field. An empty
        // description is accepted.
        m_sDescription = sDescription;
        
        if(m_sDescription.startsWith(new String("-"))||m_sDescription.startsWith(new String("+"))){
            
            MessageText mt = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", 
                    "MSGTXT_FIELD_BAD_START_CHAR", null);
            throw new IllegalUserDataException(mt.toString());
        }
        else if(containsSingleQuote(m_sDescription)){
            MessageText mt = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", 
                    "MSGTXT_FIELD_BAD_QUOTE_CHAR", null);
            throw new IllegalUserDataException(mt.toString());
            }
    }
    
    /**
     * Get resource description.
     * 
     * @return
     */
    public String getDescription(){
        return m_sDescription;
    }

    /**
     * Not implemented.
     */
    public Capabilities getCapabilities() {
        // No Location Range defined for this bean
        return null;
    }

    /**
     * Not implemented.
     */
    public void verifyChanges() throws IllegalUserDataException {
    }
    
    /**
     * Load initial data values.
     */
    public void load() {
        // Initialize text fields
        m_sResourceName = "";
        m_sLocation = "";
        m_sDescription = "";
        loadResourceLocation();
    }
    
    /** Helper method used to parse the output from the response to the
     * OS_install -l -t os_resource call.
     */
    private void loadResourceLocation(){
    	final String FUNC = "DefineInstallResource.loadResourceLocation";
    	
    	// Starts empty so getLocationList never returns null, even if the command fails.
    	m_vdLocation = new ValueDescriptor[0];
        // Each location in the command output ends with the text "os_resource" and a newline; the
        // text before each such marker is one location.
        String delimiter = "os_resource\n";
    	String commandLine = "/opt/hsc/bin/OS_install -l -t os_resource";
    	CommandResult cmdResult = null;
    	String parseStr = null;
    	Vector locationVector = new Vector();
    	
    	//Execute the command
        try{
        	// A CommandException is only traced; cmdResult stays null and the list stays empty.
        	cmdResult = Command.exec(commandLine);
        	parseStr = cmdResult.getStdOut();
        }catch(CommandException ce){
    		Trace.trace(TRACE_MASKF, FUNC + ": Exception ",ce);
    	}
    	
    	// Output from a nonzero exit is ignored.
    	if(cmdResult != null && cmdResult.getExitValue() == 0){
	        //Parse the returned string
	        int startIndex = 0;
	    	int endIndex = 0;
	    	
	        do{ 
	        	// Stops after the first search that finds no further delimiter, so text after the
	        	// last delimiter is dropped. Example: "a os_resource\nb os_resource\nc" yields "a"
	        	// and "b".
	        	if(endIndex == -1) break;
	        	endIndex = parseStr.indexOf(delimiter, startIndex);
	        	if(endIndex != -1){
	        		locationVector.add(parseStr.substring(startIndex, endIndex).trim());
	        		startIndex = endIndex + delimiter.length();
	        	}
	        }while(startIndex < parseStr.length());
    	}
    	
    	// With no locations the OK button is disabled when prepare runs, since a resource cannot
    	// be defined without one.
    	if(locationVector.size() <= 0 )
    		enableOK = false;
    	
    	m_vdLocation = new ValueDescriptor[locationVector.size()];
        for(int i = 0; i<locationVector.size(); i++){
        	String desc = (String) locationVector.get(i);
        	// The location text serves as both the displayed label and the value.
        	m_vdLocation[i] = new ValueDescriptor(desc, desc);
        }
    }
    
    /**
     * Not implemented
     */
    public void save() {
        // Do nothing for this bean
    }
    
    /**
     *  Executes an action based on which button on this panel was clicked.
     * 
     * @param event the event that occurred on the window, i.e. button click
     */
    public void panelAction(TaskActionEvent event) {
        
        final String FUNC = "DefineInstallResourceBean.panelAction";
        
        Trace.trace(TRACE_MASKT, "-> " + FUNC);
        PanelTaskletRequest tpr = new PanelTaskletRequest();
        
        /* Cancel button selected */
        if (event.getElementName().equals(CANCEL_BUTTON) || event.getActionCommand().equals("CANCEL")) {
            tpr.setDisposed();
        }
        /* If Ok button was selected save the selected values */
        else if (event.getElementName().equals(OK_BUTTON) || event.getActionCommand().equals("COMPLETE"))
        {
            // Stores the data from all elements in the panel.
            getUserTaskManager().storeAllElements();
            
            // The commit and the refresh of the calling panel run only when the define command
            // succeeded; a failure is shown to the user and the panel stays open.
            String sError = callDefineResourceCommand();
            if (sError != null) {
                tpr.setData("SystemPlanMessageEvent", new SystemPlanMessageEvent("TITLE_CMD_FAILED",
                        "MSGTXT_CMD_FAILURE", new String[] { sError }, MsgType.ERROR_MESSAGE));
                postTaskletRequest(tpr);
                return;
            }
            
            // Commit the changes for the selected item
            m_fromBean.commitChanges(m_selectedItem);
            
          //Update the from panel
            m_fromBean.sendUpdatePanelRequest();
            
        }
        else {
            // Unknown event type just return
            Trace.trace(TRACE_MASKT, "<- " + FUNC + " else{ return; }");
            return; 
        }
        
        // Passes the bean and source to the panel listener.
        tpr.setData("BEAN", this);
        /*Instructs listener to launch a different panel, DefineInstallResource*/
        tpr.setData("LAUNCH_PANEL_EVENT", DefineInstallResourceBean.PANEL_NAME);
        // The timestamp makes each request source distinct.
        tpr.setSource("DefineInstallResourceBean." + getBeanName() + "." + System.currentTimeMillis());
        postTaskletRequest(tpr);
        
        Trace.trace(TRACE_MASKT, "<- " + FUNC);
    }

    /** 
     * Call the defsysplanres -r osinstall command
     * 
     * @return null when the resource was defined, else the command's error
     */
    private String callDefineResourceCommand(){
        
        final String FUNC = "DefineInstallResourceBean.callDefineResourceCommand";
        
        Trace.trace(TRACE_MASKT, "-> " + FUNC);
        
        CommandResult cmdResult = null;
        String sError = null;
        
        //Build the command that defines the OS install resource
        String commandLine = "/opt/hsc/bin/defsysplanres" +
        " -r osinstall -n " + quoteArgument(m_sResourceName) + " -v " + 
        quoteArgument(m_sLocation) + " -d " + quoteArgument(m_sDescription);
        
        try{
            cmdResult = Command.exec(commandLine);
            // Output is read but not used; success is judged by exit value only.
            cmdResult.getStdOut();
        }catch(CommandException ce){
            Trace.trace(TRACE_MASKF, "DefineInstallResource.callDefineResourceCommand: Exception ",ce);
            sError = ce.getMessage();
        }
       
        if (cmdResult != null && cmdResult.getExitValue() == 0) {
            // The selected item only takes the new resource when the command exits with 0.
            m_selectedItem.setOsinstallresourceitem(m_sResourceName, m_sLocation, m_sDescription);
        } else if (cmdResult != null) {
            sError = cmdResult.getStdErr();
        }
        
        Trace.trace(TRACE_MASKT, "<- " + FUNC);
        return sError;
    }
    
    /**
     * Returns the bean which was used to activate this panel.
     * 
     * @return m_fromBean
     */
    public CustomizeOsInstallBean getFromBean(){
        return m_fromBean;
    }

    public void prepare(){
    	// Applies the flag set by loadResourceLocation, so load must run before prepare.
    	this.getUserTaskManager().setEnabled(OK_BUTTON, enableOK);
    }
    
    /**
     * Helper method to determine if the string contains ' chars.
     * 
     * @param sInput input string
     * @return true if input contains ' chars
     */
    private boolean containsSingleQuote(String sInput){
        if(sInput.indexOf("'") >=0){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Helper method to pass a value to the command line as a single argument.
     * 
     * @param sArg argument value
     * @return the value enclosed in single quotes
     */
    private static String quoteArgument(String sArg){
        // Null becomes an empty quoted argument. Each embedded quote closes the quoted run, adds
        // an escaped quote and reopens it, e.g. it's becomes 'it'\''s'.
        String sValue = (sArg == null) ? "" : sArg;
        StringBuffer sb = new StringBuffer("'");
        for(int i = 0; i < sValue.length(); i++){
            char c = sValue.charAt(i);
            if(c == '\''){
                sb.append("'\\''");
            }else{
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

}
