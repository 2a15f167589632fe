package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hsc.command.PIActionableItem;
import com.ibm.hsc.command.PIActionableItemOSInstallResource;
import com.ibm.hsc.command.PIActionableItemProfileLINUXInstall;
import com.ibm.hsc.command.PIActionableItemProfileOS;
import com.ibm.hsc.command.PIActionableItemProfileVIOSInstall;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class CustomizeOsInstallBean extends UpdateDeployPanelBean implements TaskSelectionListener, TaskNotifyCompleteListener
{
    public static final String PANEL_NAME = "StepCustomizeOsInstall";
    private static final String NEW_RSC_BUTTON = "DefineResourceButton";
    private static final String MODIFY_BUTTON = "ModifySettingsButton";
    private static final String INSTALL_IMAGE_COMBO = "InstallImageCombo";
    private static final String COMBO_SELECT = new LocalizableText(Resources.RESOURCE_BUNDLE, "COMBO_SELECT").toString();

    private static final String MAIN_TABLE_MSGS = "MainTableMessages";

    private ItemDescriptor m_idOsInstallTable[][];
    private ColumnDescriptor m_cdOsInstallTableStructure[];
    private int m_iOsInstallTableSelection[];

    private String m_sSettingsDisplay;

    private String m_sMissingImageLabel;

    private String m_sInstallImageCombo;
    private ValueDescriptor m_vdInstallImageCombo[];

    private String m_sMissingSettingsLabel;

    private Vector m_InstallResourceElements;
    private HashMap m_AllDefinedResources;
    private int m_definitionsCompleteCount;
    private boolean m_isAnyLinux;
    private String m_sMainTableMessages;


    /**
     * Constructor.
     * @param deployContextBean
     * @param stepId
     */
    public CustomizeOsInstallBean(DeployContextBean deployContextBean, int stepId)
    {
        super(deployContextBean, stepId);
        // Initial button state is passed to the parent. Next is kept in step with table
        // completeness by setPanelAccordingToState.
        setButtonEnablement(true, false,false, true);
    }

  /**
     * Action was invoked for this panel.
     * @param taskActionEvent The event for the action command.
     */
    public void panelAction(TaskActionEvent taskActionEvent)
    {
        //
        // Take the appropriate action based on the command.
        //
 
        String elementName = taskActionEvent.getElementName();
        if( elementName.equals(NEW_RSC_BUTTON) || elementName.equals(MODIFY_BUTTON) || elementName.equals("SaveButton")){
            PanelTaskletRequest taskletReq = new PanelTaskletRequest();
            // Stores all panel elements first, so the launched panel sees current user input such
            // as the table selection.
            getUserTaskManager().storeAllElements();
            taskletReq.setData("LAUNCH_PANEL_EVENT", taskActionEvent.getElementName());
            // Passes this bean to the launched panel, which can later call commitChanges with the
            // edited item.
            taskletReq.setData("BEAN", this);
            postTaskletRequest(taskletReq);
        }
        else
        {
            //
            // This button controls the navigation of the wizard, so it needs to be
            // follow normal logic
            //
            setLoaded(false);
            super.panelAction(taskActionEvent);
        }
    }

    /**
     * Sets the row selection in the OS install actionable item main table
     * 
     * @param r new array of selected row numbers
     */
    public void setOsInstallTableSelection(int r[]) throws IllegalUserDataException
    {
        m_iOsInstallTableSelection = r;
    }

    /**
     * Returns an array of indexes representing the row number of all selected rows in the OS install actionable item main table
     * 
     * @return an array of currently selected rows
     */
    public int[] getOsInstallTableSelection()
    {
        return m_iOsInstallTableSelection;
    }

    /**
     * Set a specific row in the OS install actionable item main table to contain the given ItemDescriptor.
     *               
     * @param rowNumber the row number to replace.
     * @param itemDescriptor a single-dimension array of ItemDescriptor[columnsInRow] to replace the existing row.
     */
    public void setOsInstallTableRowAt(int rowNumber, ItemDescriptor itemDescriptor[]) throws IllegalUserDataException
    {
        m_idOsInstallTable[rowNumber] = itemDescriptor;
    }

    /**
     * Return the ItemDescriptor for the given rowNumber from the OS install actionable item main table.
     * 
     * @param rowNumber the row number to return.
     * @return a single-dimension array of ItemDescriptor[columnCount] containing info. for the specified row.
     */
    public ItemDescriptor[] getOsInstallTableRowAt(int rowNumber)
    {
        return m_idOsInstallTable[rowNumber];
    }

    /**
     * Return the number of rows in the OS install actionable item main table
     * 
     * @return the number of rows in the main table.
     */
    public int getOsInstallTableRowCount()
    {
        return m_idOsInstallTable.length;
    }

    /**
     * Returns the status for the current row.
     *
     * @return The int value corresponding to the static status value indicating the row status.
     */
    public int getOsInstallTableRowStatus()
    {
        // Every row reports the same fixed status.
        return 3;
    }

    /**
     * Retrieve the table structure for rows in the OS install actionable item main table.
     *
     * @return Column structure of the row.
     */
    public ColumnDescriptor[] getOsInstallTableRowStructure()
    {
        return m_cdOsInstallTableStructure;
    }

    /**
     * Returns the object capabilities for the OS install actionable itemtable.
     * 
     * @return the capabilities object
     */
     public Capabilities getCapabilities()
    {
    	return null;
    }   

    public void verifyChanges() throws IllegalUserDataException
   {
    }


    

    /**
     * Sets the Settings Display
     * 
     * @param display The new Settings Display text.
     * @throws IllegalUserDataException
     *             If the new Settings Display is not valid.
     */
    public void setSettingsDisplay(String display) throws IllegalUserDataException
    {
        m_sSettingsDisplay = display;
    }

    /**
     * Returns the current Settings Display text.
     * 
     * @return The name of the Settings Display.
     */
    public String getSettingsDisplay()
    {
        return m_sSettingsDisplay;
    }

    /**
     * Sets the Missing Image Label
     * 
     * @param text The new Missing Image Label text.
     * @throws IllegalUserDataException
     *             If the new Missing Image Label is not valid.
     */
    public void setMissingImageLabel(String text) throws IllegalUserDataException
    {
        m_sMissingImageLabel = text;
    }

    /**
     * Returns the current Missing Image Label text.
     * 
     * @return The name of the Missing Image Label.
     */
    public String getMissingImageLabel()
    {
        return m_sMissingImageLabel;
    }


    /**
     * Return the Install Image Combo List.
     * 
     * @return The ValueDescriptor array that represents the Install Image Combo List. 
     */
    public ValueDescriptor[] getInstallImageComboList()
    {
        return m_vdInstallImageCombo;
    }

    /**
     * Sets the selected Install Image Combo entry
     * 
     * @param selectInstallRsrc The new Install Image Combo text.
     * @throws IllegalUserDataException
     *             If the new Install Image Combo entry is not valid.
     */
    public void setInstallImageCombo(String selectInstallRsrc) throws IllegalUserDataException
    {
    	Trace.trace("LDWGUI T", "-> CustomizeOsInstallBean.setInstallImageCombo - ", selectInstallRsrc);
    	m_sInstallImageCombo = selectInstallRsrc;
    	Trace.trace("LDWGUI T", "<- CustomizeOsInstallBean.setInstallImageCombo");
    }

   

    /**
     * Returns the current Install Image Combo text.
     * 
     * @return The name of the Install Image Combo .
     */
    public String getInstallImageCombo()
    {
        return m_sInstallImageCombo;
    }
   
    /**
     * Sets the Missing Settings Label
     * 
     * @param text The new Missing Settings Label text.
     * @throws IllegalUserDataException
     *             If the new Missing Settings Label is not valid.
     */
    public void setMissingSettingsLabel(String text) throws IllegalUserDataException
    {
        m_sMissingSettingsLabel = text;
    }

    /**
     * Returns the current Missing Settings Label text.
     * 
     * @return The name of the Missing Settings Label.
     */
    public String getMissingSettingsLabel()
    {
        return m_sMissingSettingsLabel;
    }

    /**
     * Sets the Main Table Messages
     * 
     * @param text The new Main Table Messages text.
     * @throws IllegalUserDataException
     *             If the new Main Table Messages text is not valid.
     */
    public void setMainTableMessages(String text) throws IllegalUserDataException
    {
        m_sMainTableMessages = text;
    }

    /**
     * Returns the current Main Table Messages text.
     * 
     * @return The name of the Main Table Messages.
     */
    public String getMainTableMessages()
    {
        return m_sMainTableMessages;
    }
    
    /**
     * Loads the Page Beans from the Data Store
     */
    public void load()
    {
    	Trace.trace("LDWGUI T", "-><- CustomizeOsInstallBean.load");	
 	    // The table is built only once per load cycle. panelAction clears the flag on navigation.
 	    if (isLoaded()){
    		return;
    	}
    	
    	//
        // Initialize the table and the table selection.
        //
        m_idOsInstallTable = new ItemDescriptor[0][0];
        m_cdOsInstallTableStructure = new ColumnDescriptor[0];
        m_iOsInstallTableSelection = new int[0];
        m_vdInstallImageCombo = new ValueDescriptor[0];
        
        
        m_idOsInstallTable = buildTable();
        m_sSettingsDisplay =  " ";
        setLoaded(true);
    }
    
    /**
     * Commit changes
     * 
     */
    public void commitChanges(PIActionableItemProfileOS pi)
    { 
    	// This finds the step whose item equals pi and stores pi back on it, then marks the plan
    	// as modified so Save is enabled.
    	ArrayList deploymentStepList = m_context.getSelectedOsinstallActionableItems(true);    
 	    	for( int i=0; i<deploymentStepList.size(); i++ )
	    	{
	    		DeploymentStepInfo stepInfo = (DeploymentStepInfo)deploymentStepList.get(i);
				if (stepInfo.getAItem().equals(pi)){
					stepInfo.setAItem(pi);
	      		break;
	    		}
	    	}   
	    	m_context.setSaveModified(true);
	    	setPanelAccordingToState();
    }
    /**
     * Prepares the Page Beans from the Data Store
     */
     public void prepare()
    {
    	Trace.trace("LDWGUI T", "-><- CustomizeOsInstallBean.prepare");	
    
    	super.prepare();
    	
    	//
    	// Now control availability of the command buttons
    	//
    	getUserTaskManager().setEnabled(NEW_RSC_BUTTON, false);
    	getUserTaskManager().setEnabled(MODIFY_BUTTON, false);
    	getUserTaskManager().setEnabled(INSTALL_IMAGE_COMBO, false);
    
   		// Selection changes on the OS table refresh the controls through selectionChanged.
   		getUserTaskManager().addTaskSelectionListener(this, Resources.ACTIONABLE_ITEM_TABLE);
	    getUserTaskManager().setCaptionImageSrc(Resources.MISSING_SETTINGS_LABEL, Resources.TRANSPARENT_IMAGE);
	    getUserTaskManager().setCaptionImageSrc(Resources.MISSING_IMAGE_LABEL, Resources.TRANSPARENT_IMAGE);
	    // Completion of an edit in the install image combo is handled by taskCompleted.
	    getUserTaskManager().addTaskNotifyCompleteListener(this, INSTALL_IMAGE_COMBO);
	    setPanelAccordingToState();
    }
    
    /**
     * Get the OS install actionable item selected by the user. 
     * 
     * @return PIActionableItemProfileOS
     */
    public PIActionableItemProfileOS getSelectedActionableItem(){
        Trace.trace("LDWGUI T", "-> CustomizeOsInstallBean.getSelectedActionableItem");
    	int[] selectedRows = this.getOsInstallTableSelection();
    	// This returns null when nothing is selected. Only the first selected row is used.
    	if (selectedRows.length == 0) return null;
    	ItemDescriptor[] row = this.getOsInstallTableRowAt(selectedRows[0]);
    	PIActionableItemProfileOS selectedItem = (PIActionableItemProfileOS)row[0].getUserObject();
        Trace.trace("LDWGUI T", "<- CustomizeOsInstallBean.getSelectedActionableItem");
    	return selectedItem;
    }


    /**
     * Nothing to save on this panel.
     */
     public void save()
    {
    	;   
    }   
    public String getPanelName()
    {
        return CustomizeOsInstallBean.PANEL_NAME;
    }

    /**
     * Get the summary step.
     * 
     * @return DeployPanelBean
     */
    public DeployPanelBean getNextPanel()
    {
        // Summary is always the next step, one past this step's id.
        return new SummaryBean(m_context, getStepId() + 1);
    }

    /**
     * Store data for table
     */
    public void storeData()
    {
    	;
    }
    
    /**
     * Selection for table changed.
     * 
     * @param taskSelectionEvent The table selection event.
     */
    public void selectionChanged(TaskSelectionEvent taskSelectionEvent)
    {	
    	Trace.trace("LDWGUI T", "-> CustomizeOsInstallBean.selectionChanged: event - ", taskSelectionEvent);
    	// Events from the install image combo are skipped here, because taskCompleted handles the
    	// combo.
    	if(!taskSelectionEvent.getElementName().equals(Resources.INSTALL_RESOURCE_COMBO)){
    		setPanelAccordingToState();
    	}
        Trace.trace("LDWGUI T", "<- CustomizeOsInstallBean.selectionChanged");
    }

	public void taskCompleted(TaskNotifyCompleteEvent taskNotifyCompleteEvent) 
	{
		Trace.trace("LDWGUI T", "-> CustomizeOsInstallBean.taskCompleted", taskNotifyCompleteEvent);
		if(taskNotifyCompleteEvent.getElementName().equals(INSTALL_IMAGE_COMBO))
		{
			//
			// Set the OS install resource from the user selected combo box entry.
			// The value chosen by the user has already been stored in the install combo.
			//
			int idx = m_InstallResourceElements.indexOf(m_sInstallImageCombo);
			if (idx >= 0){
				String chosenName = m_sInstallImageCombo;
				String chosenValue = (String)m_InstallResourceElements.get(++idx);
				String chosenDisplay = (String)m_InstallResourceElements.get(++idx);
				// A selected row is needed here. If the table has no selection,
				// getSelectedActionableItem returns null and this line would throw.
				PIActionableItemProfileOS    selectedOS = getSelectedActionableItem();
				selectedOS.setOsinstallresourceitem(chosenName, chosenValue, chosenDisplay);	
				// The item is given the full map of defined resources alongside the chosen one,
				// the same map buildTable hands every row.
				selectedOS.getOsinstallresourceitem().setAllDefinedResources(m_AllDefinedResources);
				// changing the install resource can affect what the panel displays, so refresh it
				setPanelAccordingToState();
			} 
		}
		Trace.trace("LDWGUI T", "<- CustomizeOsInstallBean.taskCompleted");
	}

	// Build the install settings string
    private String buildSettingsString(PIActionableItemProfileOS	osAI){
    	Trace.trace("LDWGUI T", "-> CustomizeOsInstallBean.buildSettingsString");
     	boolean					showAutoInstall = true;
     	String                 	settings = "";
     	String[]				subs = new String[1];
     	
    	// VIOS installs show the install target and no auto install files
    	if(osAI instanceof PIActionableItemProfileVIOSInstall){
    		PIActionableItemProfileVIOSInstall	vios = (PIActionableItemProfileVIOSInstall)osAI;
    		subs[0] = vios.get_diskLogicalLocationCode();
    		LocalizableText labelText = new LocalizableText(Resources.RESOURCE_BUNDLE, "OSINSTALL_LABEL_INSTALL_TGT", subs);
   	    	settings = settings + labelText.toString() + '\n';
   	    	showAutoInstall = false;
    	}
    	
    	subs[0] = osAI.get_ipAddress();
		LocalizableText labelText = new LocalizableText(Resources.RESOURCE_BUNDLE, "OSINSTALLL_LABEL_IPADDR", subs);
    	settings = settings + labelText.toString() + '\n';
    	
    	subs[0] = osAI.get_subnetMask();
		labelText = new LocalizableText(Resources.RESOURCE_BUNDLE, "OSINSTALL_LABEL_SUBNET", subs);
    	settings = settings + labelText.toString() + '\n';
    	
    	subs[0] = osAI.get_defaultGateway();
		labelText = new LocalizableText(Resources.RESOURCE_BUNDLE, "OSINSTALL_LABEL_GATEWAY", subs);
    	settings = settings + labelText.toString() + '\n';
    	
    	subs[0] = osAI.get_ethernetDRCName();
		labelText = new LocalizableText(Resources.RESOURCE_BUNDLE, "OSINSTALL_LABEL_ETHERNET_ADAPTER", subs);
    	settings = settings + labelText.toString() + '\n';
 	
      	subs[0] = osAI.get_adapterSpeedNLS();
		labelText = new LocalizableText(Resources.RESOURCE_BUNDLE, "OSINSTALL_LABEL_ADAPTER_SPEED", subs);
    	settings = settings + labelText.toString() + '\n';   
    	
    	subs[0] = osAI.get_adapterDuplexNLS();
		labelText = new LocalizableText(Resources.RESOURCE_BUNDLE, "OSINSTALL_LABEL_DUPLEX", subs);
    	settings = settings + labelText.toString() + '\n';
    	
    	if(showAutoInstall){
    		Vector autoFiles = osAI.get_autoInstallFiles(); 
    		// The array is reused for each label because each label takes one substitution.
    		subs[0] = "";
    		// A null file list is treated as empty. The files are joined with ';', so a and b give
    		// "a;b".
    		int count = autoFiles == null ? 0 : autoFiles.size();
    		for(int i=0; i<count; i++){
    			subs[0] = subs[0]+ (String)autoFiles.get(i);
    			if(i<(count-1)){
    				subs[0] = subs[0] +";";
    			}	
    		}
    		labelText = new LocalizableText(Resources.RESOURCE_BUNDLE, "OSINSTALL_LABEL_AUTO_INSTALL", subs);
        	settings = settings + labelText.toString()+'\n'; 
    	}
		Trace.trace("LDWGUI T", "<- CustomizeOsInstallBean.buildSettingsString - "+" "+settings);
    	return settings;
    }
    
    // Map each defined install resource name to its value
    private void buildInstallResourceHashMap(){
    	m_AllDefinedResources = new HashMap();
    	buildInstallResorceElementList();
    	for(int i = 0; i<m_InstallResourceElements.size(); i++){
    		// The list is read in groups of three: name, value, description. Index 0, 3, 6...
    		// holds a name, and the ++i picks up its value. The next index is then not a multiple
    		// of 3, so it falls through to the description.
    		if(i%3 ==0){
    			String name = (String)m_InstallResourceElements.get(i);
    			String value = (String)m_InstallResourceElements.get(++i);
    			m_AllDefinedResources.put(name, value);
    		}
    	}
    }
    
    /**
     * Build a vector of OS install resource elements
     * (i.e. name, value, description)
     */
    private void buildInstallResorceElementList(){
    	//
		// Run lssysplanres -r osinstall -F  name,value,description  to build the OS install resource combo box
		//
		CommandResult result   = null;
		String        sOutput  = null;
		Vector        vOutput  = new Vector();
			
		// Lists every defined OS install resource, one line per resource with the fields name,
		// value and description separated by commas. The parser below depends on this exact field
		// order.
		String command = "/opt/hsc/bin/lssysplanres -r osinstall -F  name,value,description";
	    
		try
		{
		    result = Command.exec(command);
		    sOutput = result.getStdOut();
		}
		catch (CommandException e)
		{
		    //Couldn't run the command.  Note the error and continue.
		    Trace.trace("LDWGUI F", "CustomizeOsInstallBean.buildInstallRComboList: Exception ", e);
		}
		
	    // Output is parsed only when the command ran and exited with 0. Otherwise vOutput stays
	    // empty, m_InstallResourceElements ends up empty, and the combo shows only the select
	    // prompt.
	    if (result != null && result.getExitValue() == 0) {
	    	int index = 0;
			int newIndex = 0; 
			while(newIndex != -1){
				// Only text ended by '\n' becomes a line, so a last line with no trailing newline
				// is dropped. For "a,b,c\nd,e,f" only "a,b,c" is kept.
				newIndex = sOutput.indexOf('\n', index);
				if(newIndex != -1){
					String s = sOutput.substring(index, newIndex);
					vOutput.add(s);
					index = newIndex+1;					
				}
				if(index >= sOutput.length()){
					break;
				}
			}
	    }
	    // vOutput contains three fields  per resource - i.e. name, value, description - that are comma separated.
	    // if a field contains a comma, that field will be enclosed with quotes.  
	    // build a vector comprised of each of pieces names, values and descriptions - individually
	    m_InstallResourceElements = new Vector ();
		for (int idx = 0; idx < vOutput.size(); idx++)
		{
		    String entry = ((String) vOutput.get(idx));
		    int startIndex = 0;
		    int endIndex = 0;
		    int firstQuote = -1;
		    int    count = 0;    // a count of the fields in this instance already written to the element list				
			// A field is split at each comma. When a quote comes before that comma, the field
			// instead runs to the closing quote, so a quoted "x,y" stays one field. Example: the
			// line r1,"x,y",desc gives the three fields r1, x,y and desc.
			while(endIndex != -1){
				endIndex = entry.indexOf(',', startIndex);
				// The check is > 0, not >= 0, so a comma at position 0 is treated as no comma. A
				// line that begins with an empty field is not split here.
				if(endIndex > 0){
					firstQuote = entry.indexOf('\"', startIndex);
					if((firstQuote > -1)&&(firstQuote < endIndex)){
						// skip past the first quote...
						startIndex = firstQuote+1;
						// and set the end index to the closing quote.
						endIndex =  entry.indexOf('\"', startIndex);
						
					}else{
						// field isn't offset in quotes
						firstQuote = -1;
					}
					String s = entry.substring(startIndex, endIndex);
					m_InstallResourceElements.add(s);
					count++;
					if(firstQuote > -1){
						// skip to the next field after the closing comma
						startIndex = endIndex+2;
					}else{
						startIndex = endIndex+1;
					}
				}
				if(startIndex >= entry.length()){
					break;
				}
			}
			// Whatever follows the last comma becomes the final field. The count > 0 test stops a
			// line with no comma at all from adding a single lone element.
			if(startIndex < entry.length() && count > 0){
				String s2 = entry.substring(startIndex);
				m_InstallResourceElements.add(s2);
				count++;
			}
			// This pads a two-field line to three fields, so the list keeps a stride of three. A
			// line with one field gets only one pad, which leaves two elements, and every later
			// name/value/description triple is then shifted.
			if(count < 3 && count > 0){
				// the description is missing, so add an empty one
				m_InstallResourceElements.add("");
			}
		}
	    Trace.trace("LDWGUI T", "<- CustomizeOsInstallBean.buildInstallResorceElementList", m_InstallResourceElements);
	}
    /** Build the install resource combo list and select the current install resource in it.
    * 
    * @param installResRef current install resource 
    */
    private ValueDescriptor[] buildInstallResorceComboList(PIActionableItemOSInstallResource installResRef){
    	Trace.trace("LDWGUI T", "-> CustomizeOsInstallBean.buildInstallResorceComboList - installResource ", installResRef);
    	
    	String installResourceName = null;
    	buildInstallResorceElementList();
		// build a vector of the install resource names
	    Vector installResource = new Vector ();
    	    	
		for (int idx = 0; idx < m_InstallResourceElements.size(); idx++)
		{
			// figure out which element we want to write into the combo box list.
			if(idx%3 ==0){
				String elementName = ((String) m_InstallResourceElements.get(idx));
				installResource.add(elementName);
			}
			
		}
		if(installResRef != null){
			installResourceName = installResRef.get_resourceName();
			// The current resource is preselected only when it has a non-empty name that is on the
			// defined list. Otherwise the localized select prompt is added as an extra entry and
			// selected, so the combo never shows a name that is not offered.
			if(installResourceName.length() > 0 && installResource.contains(installResourceName) ){
				m_sInstallImageCombo = installResourceName;
			}else {
				// if the currently defined OS install resource is not on the list of install resources - add a "select image" prompt to the combo list
				Trace.trace("LDWGUI T", "CustomizeOsInstallBean.buildInstallResorceComboList - OS install resource "+installResourceName+" != any defined OS install resources"); 
				installResource.add(COMBO_SELECT);
				m_sInstallImageCombo = COMBO_SELECT;
			}
		}else{
			// the currently defined OS install resource is null prompt the user to update it.
			installResource.add(COMBO_SELECT);
			m_sInstallImageCombo = COMBO_SELECT;
		}
		ValueDescriptor vd[] = new ValueDescriptor[installResource.size()];
		for (int jdx = 0; jdx < installResource.size(); jdx++)
		{
			String entry = ((String) installResource.get(jdx));  
			vd[jdx]= new ValueDescriptor(entry, entry);
		}
		Trace.trace("LDWGUI T", "<- CustomizeOsInstallBean.buildInstallResorceComboList m_sInstallImageCombo = "+m_sInstallImageCombo);
		return vd;
	}
    
    /**
     * Build a table of the osinstall actionable items of the profile
     * 
     * @return ItemDescriptor table
     */
    private ItemDescriptor[][] buildTable()
    {
        m_isAnyLinux = false;
        //
        // Actionable items
        //
        ArrayList      		deploymentStepList  = m_context.getSelectedOsinstallActionableItems(true);

        //
        // Build and return the table.  We need to verify how many OS entries 
    	// (actionable items of class PIActionableItemProfileOS) is in the list.
    	// Then forloop through the list again, building rows of entries for 
    	// the table - where each row contains a set of table entries for a single
    	// osinstall actionable item from the profile list.
    	//
    	int tableSize = determineOSInstallTableSize();
    	// There is one row per PIActionableItemProfileOS. This count must match the filter in the
    	// loop below, or rows will be left null or rowIndex will overflow.
    	ItemDescriptor[][] table = new ItemDescriptor[tableSize][];
    	int rowIndex = -1;
    	m_definitionsCompleteCount = 0;
    	// This runs lssysplanres every time the table is rebuilt, which happens on each state
    	// refresh.
    	buildInstallResourceHashMap();
    	if(tableSize == 0 ){
    		// if there isn't at least one system requiring an OS Install - skip the rest.
    		return table;
    	}    	
    	for( int i=0; i<deploymentStepList.size(); i++ )
    	{  
    		DeploymentStepInfo stepInfo = (DeploymentStepInfo)deploymentStepList.get(i);
    		PIActionableItem pi = stepInfo.getAItem();
    		if(pi instanceof PIActionableItemProfileOS){
    			rowIndex++;
    			if(pi instanceof PIActionableItemProfileLINUXInstall){
    				m_isAnyLinux = true;
    			}
    			int columnIndex = 0;
    			PIActionableItemProfileOS osActionItm = (PIActionableItemProfileOS)pi;
    			// put the full map of install resources
    			osActionItm.getOsinstallresourceitem().setAllDefinedResources(m_AllDefinedResources);
    			// There are six columns: partition, profile, action, OS, ready and description.
    			// Both branches below fill the last two columns.
    			ItemDescriptor[] rowItemDescriptors = new ItemDescriptor[6];
    			// Cell keys take the step index i, not rowIndex, so they stay unique even when
    			// non-OS steps are skipped.
    			rowItemDescriptors[columnIndex++] = new ItemDescriptor(Resources.PARTITION_NAME_KEY_PREFIX + i, osActionItm.get_partitionName());
    			// save the actionable item obj. in the first column of this row
    			rowItemDescriptors[0].setUserObject(osActionItm);
    	
    			rowItemDescriptors[columnIndex++] = new ItemDescriptor(Resources.PROFILE_NAME_KEY_PREFIX + i, osActionItm.get_profileName());
    			rowItemDescriptors[columnIndex++] = new ItemDescriptor(Resources.PROFILE_ACTION_KEY_PREFIX + i, osActionItm.getActionText());
    			rowItemDescriptors[columnIndex++] = new ItemDescriptor(Resources.OS_INSTALL_KEY_PREFIX + i, osActionItm.get_osName());
    			if(osActionItm.isDefinitionComplete()){
    				m_definitionsCompleteCount++;
    				LocalizableText question = new LocalizableText(Resources.RESOURCE_BUNDLE, "DEPLOY_QUESTION_AFFIRMATIVE");
    				rowItemDescriptors[columnIndex++] = new ItemDescriptor(Resources.READY_KEY_PREFIX + i, question.toString());
    				rowItemDescriptors[columnIndex -1].setImageSrc( Resources.TRANSPARENT_IMAGE);
    				rowItemDescriptors[columnIndex++] = new ItemDescriptor(Resources.DESCRIPTION_KEY_PREFIX + i, "");
    			}else{
    				LocalizableText question = new LocalizableText(Resources.RESOURCE_BUNDLE, "DEPLOY_QUESTION_NEGATIVE");
    				rowItemDescriptors[columnIndex++] = new ItemDescriptor(Resources.READY_KEY_PREFIX + i, question.toString());
    				rowItemDescriptors[columnIndex -1].setImageSrc( Resources.IMAGE_CRITICAL_BIG);
    				LocalizableText desc = new LocalizableText(Resources.RESOURCE_BUNDLE, "ADDITIONAL_INFO_REQ");
    				rowItemDescriptors[columnIndex++] = new ItemDescriptor(Resources.DESCRIPTION_KEY_PREFIX+ i, desc.toString());
    			} 
    			table[rowIndex] = rowItemDescriptors;
    		}
    	}
     	return table;
    }
   /**
  * Determine the number of rows in the OS Install Actionable item table.
  * @return table size
  */
private int determineOSInstallTableSize(){
	int size = 0;
	ArrayList deploymentStepList  = m_context.getSelectedOsinstallActionableItems(true);
   int len = deploymentStepList == null ? 0 : deploymentStepList.size();
   for (int i = 0; i< len; i++){
   		DeploymentStepInfo stepinfo = (DeploymentStepInfo)deploymentStepList.get(i);
   		PIActionableItem pi = stepinfo.getAItem();
   		if(pi instanceof PIActionableItemProfileOS){
   			size++;
   		}
   }
   return size;
}
    
    
    /**
     * Update the panel controls and the table for the selected actionable item.
     */
    private void setPanelAccordingToState(){
        Trace.trace("LDWGUI T", "-><- CustomizeOsInstallBean.setPanelAccordingToState");

    	PIActionableItemProfileOS    selectedOS = getSelectedActionableItem();
    	if (selectedOS == null){
    		// Nothing selected so blank everything out
    		getUserTaskManager().setEnabled(NEW_RSC_BUTTON, false);
    		getUserTaskManager().setEnabled(MODIFY_BUTTON, false);
    		getUserTaskManager().setEnabled(INSTALL_IMAGE_COMBO, false);
    		setMissingSettingsLabel("");
    		getUserTaskManager().setCaptionImageSrc(Resources.MISSING_SETTINGS_LABEL, Resources.TRANSPARENT_IMAGE);
    		setMissingImageLabel("");
		    getUserTaskManager().setCaptionImageSrc(Resources.MISSING_IMAGE_LABEL, Resources.TRANSPARENT_IMAGE);
    		// With nothing selected the combo is cleared and emptied, so a stale resource from an
    		// earlier row cannot be shown.
    		m_sInstallImageCombo = null;
    		m_vdInstallImageCombo = new ValueDescriptor[0];
    		m_sSettingsDisplay = "";
    	} else {
    		//
    		// Enable the Control fields based on the selected actioanble item
    		//
    		getUserTaskManager().setEnabled(NEW_RSC_BUTTON, true);
    		getUserTaskManager().setEnabled(MODIFY_BUTTON, true);
    		getUserTaskManager().setEnabled(INSTALL_IMAGE_COMBO, true);
    		if (!selectedOS.isInstallSettingsComplete()){
    			LocalizableText labelText = new LocalizableText(Resources.RESOURCE_BUNDLE, "OSINSTALL_SETTINGS_MISSING");
        		setMissingSettingsLabel(labelText.toString());
        		getUserTaskManager().setCaptionImageSrc(Resources.MISSING_SETTINGS_LABEL, Resources.IMAGE_CRITICAL_BIG);
    		} else {
    			setMissingSettingsLabel("");
        		getUserTaskManager().setCaptionImageSrc(Resources.MISSING_SETTINGS_LABEL, Resources.TRANSPARENT_IMAGE);
    		}
    		//
    		// Build the Settings Display string
    		//
    		m_sSettingsDisplay = "";
    		// Settings text is rebuilt from the selected item each time. The combo list after it
    		// also resets m_sInstallImageCombo.
    		setSettingsDisplay(buildSettingsString(selectedOS));
    		getUserTaskManager().refreshElement(Resources.OS_INSTALL_SETTINGS_DISPLAY);
    		Trace.trace("LDWGUI D", "CustomizeOsInstallBean.setPanelAccordingToState: m_sSettingsDisplay = ",m_sSettingsDisplay);
    		//
    		// Build the combo list with Install image names from the selected profile
    		//
    		m_vdInstallImageCombo = buildInstallResorceComboList(selectedOS.getOsinstallresourceitem());
    		if (!selectedOS.isInstallResourceComplete()){
    			LocalizableText labelText = new LocalizableText(Resources.RESOURCE_BUNDLE, "OSINSTALL_RESOURCE_MISSING");
        		setMissingImageLabel(labelText.toString());
        		getUserTaskManager().setCaptionImageSrc(Resources.MISSING_IMAGE_LABEL, Resources.IMAGE_CRITICAL_BIG);
    		} else {
    			setMissingImageLabel("");
        		getUserTaskManager().setCaptionImageSrc(Resources.MISSING_IMAGE_LABEL, Resources.TRANSPARENT_IMAGE);
    		}
    	} 	
    	// get a fresh load of the table - especially after the user updates an OS actionable item.  
    	m_idOsInstallTable = buildTable();
    	
    	 if(m_context.isSaveModified()){
        	getUserTaskManager().setEnabled("SaveButton", true);
        }else{  
        	getUserTaskManager().setEnabled("SaveButton", false);
        }
    	 // Manage the enablement of the next button as appropriate.  We are only enabling this leg of the wizard
    	 // when all table rows are complete
    	 if(m_definitionsCompleteCount == getOsInstallTableRowCount()){
			   setNextButtonEnabled(true);
			   getUserTaskManager().setEnabled("NextButton", true);
		  }else{
			   setNextButtonEnabled(false);
		       getUserTaskManager().setEnabled("NextButton", false);
		  }
    	 if(m_isAnyLinux){
    		 // The message is shown with the informational image whenever any row is a Linux
    		 // install.
    		 showMainTableMessage("MSGTXT_CUSTOMIZE_OS_LINUX_YES", true);
    	 } else{
    		 clearMainTableMessage();
    	 }
    }
    private void clearMainTableMessage(){
    	m_sMainTableMessages = "";
        getUserTaskManager().setCaptionImageSrc(MAIN_TABLE_MSGS, Resources.TRANSPARENT_IMAGE); 
    } 
    private void showMainTableMessage(String msgName, boolean isIformational ){
        LocalizableText messageText  = new LocalizableText(Resources.RESOURCE_BUNDLE, msgName);
        m_sMainTableMessages = messageText.toString();
        if(!isIformational){
        	getUserTaskManager().setCaptionImageSrc(MAIN_TABLE_MSGS, Resources.IMAGE_CRITICAL_BIG);
        }else{
        	getUserTaskManager().setCaptionImageSrc(MAIN_TABLE_MSGS, Resources.INFORMATIONAL_IMAGE);
        } 
    }
    
    public void update(Object objectArg)
    {
        // Controls and the table are refreshed before the parent update runs.
        setPanelAccordingToState();
        super.update(objectArg);
    }

   /**
    * Constants used by this plugin.
    */
   private static class Resources{

    	final static String RESOURCE_BUNDLE = "com.ibm.hsc.common.bundles.SysPlanBundle";
    	
    	//
    	// Table element keys
    	//
    	final static String PARTITION_NAME_KEY_PREFIX = "PTN";
    	final static String PROFILE_NAME_KEY_PREFIX = "PRF";
    	final static String PROFILE_ACTION_KEY_PREFIX = "PLANACTN";
    	final static String OS_INSTALL_KEY_PREFIX = "OS";
    	final static String READY_KEY_PREFIX = "READY";
    	final static String DESCRIPTION_KEY_PREFIX = "DESC";
    	final static String TRANSPARENT_IMAGE = "com/ibm/hwmca/fw/images/transparent.gif"; 
    	final static String IMAGE_CRITICAL_BIG = "com/ibm/hwmca/ui/bonsai/images/critical-16.gif";
    	final static String INFORMATIONAL_IMAGE = "com/ibm/hwmca/fw/images/info.gif";
    	
    	final static String ACTIONABLE_ITEM_TABLE = "OSTable";
    	final static String INSTALL_RESOURCE_COMBO = "InstallImageCombo";
    	final static String MISSING_SETTINGS_LABEL = "MissingSettingsLabel";
    	final static String OS_INSTALL_SETTINGS_DISPLAY = "SettingsDisplay";
    	final static String MISSING_IMAGE_LABEL  = "MissingImageLabel";
   		
    }
}
