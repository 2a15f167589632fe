/*
 * Backs a panel with a table of one partition's profiles and the menu actions on them. The
 * constructor stores the profile names, active and default names, partition data and an access
 * list of permitted menu element names. load() turns these into two-column rows (name, status
 * keywords), which the UI framework reads back through the getprofileList* callbacks. The
 * framework reports the selection through setprofileListSelection, which enables or disables the
 * five profile buttons. A title set before prepare() is held until prepare applies it, refreshList
 * swaps in new data and rebuilds the rows, and panelAction hands events to the tasklet.
 */
package com.ibm.hmc.ui.profile.manageProfiles;

import com.ibm.hmc.ui.profile.constants.ProfileTaskConstants;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;

public class ManageProfilesBean extends PanelBean implements ProfileTaskConstants
{

    /**
     * Mask passed to Trace.trace on entry to and exit from panelAction.
     */
    private final static String TRACE_MASKT = "AGPRMANT";
    private final static String TRACE_MASKD = "AGPRMAND";

    /**
     * Localized keywords written into a row's status column; a profile that is both default and
     * last activated gets both, joined by ", ".
     */
    private final String DEFAULT_PROFILE = HSCResourceBundleUtil.getMessage("ProfileBundle", "DEFAULT_PROFILE");
    private final String LAST_ACTIVATE = HSCResourceBundleUtil.getMessage("ProfileBundle", "LAST_ACTIVATED");

    /**
     * One row per profile, each holding a name descriptor and a status descriptor; stays null
     * until load() runs, and row count and row access depend on it.
     */
    private ItemDescriptor[][] m_idprofileList;
    private ColumnDescriptor[] m_cdprofileListStructure;
    /**
     * Indices into m_idprofileList that are currently selected; setprofileListSelection stores an
     * empty array in place of null.
     */
    private int[] m_iprofileListSelection;

    private String[] profileNames = null;
    private String   activeProfile = null;
    private String   defaultProfile = null;
    private PILPARDataBean lparDataBean = null;
    /**
     * Set by prepare(); until then setTitle only remembers the title instead of applying it.
     */
    private boolean prepareCalled = false;
	private String saveTitle = null;
	private UserTaskManager m_utm = null;
	protected boolean m_readOnly = false;
	
	/**
	 * Menu element names the user may use; prepare, refreshList and setprofileListSelection call
	 * contains on it, so it must be set, which only the full constructor does.
	 */
	private List m_accessList;

    public ManageProfilesBean()
    {
    }

	/**
	 * The arrays and list are stored by reference, so later changes made by the caller show
	 * through in the table and in button states.
	 */
	public ManageProfilesBean(boolean readOnly, String[] profileNames,
			String activeProfile, String defaultProfile,
			PILPARDataBean lparDataBean,List accessList) {
		this();

		this.m_readOnly = readOnly;
		this.profileNames = profileNames;
		this.activeProfile = activeProfile;
		this.defaultProfile = defaultProfile;
		this.lparDataBean = lparDataBean;
		this.m_accessList = accessList;
		
	}

    /**
     * Falls back to an empty string when no partition data was given, so callers never get null
     * from here unless the data bean itself returns null.
     */
    public String getLparName() 
    {
        String lparName = "";
        
        if (lparDataBean != null) {
            lparName = lparDataBean.getUserDefinedName();
        }
        return lparName;
    }

    @Override
    public void prepare() {
        debugPrintln ("starts");
        prepareCalled = true;
    	m_utm = this.getUserTaskManager();
		if (saveTitle != null) {
			m_utm.setCaptionText("LparProfilesPanel",saveTitle);
		}

		//Should always be disabled regardless whether Edit access is given in case of hmc being readonly
		if(m_readOnly == true){
			enableButton("ProfileMenu.NewProf", false);
		}
			if(m_accessList.contains("ProfileMenu.EditProf")){
				int rowCount = getprofileListRowCount();
				for (int i = 0; i < rowCount; i++) {
    			userTaskManager.setEnabled(getMountPrefix() + getprofileListRowAt(i)[0].getName(), true);
    			}
			}
    	setprofileListSelection(m_iprofileListSelection);
    	debugPrintln ("ends");
    }

	/**
	 * Before prepare() the title is only stored, because the user task manager is not yet set up.
	 */
	public void setTitle(String newTitle) {
		debugPrintln ("(" + newTitle + ")");
		if (!prepareCalled) {
			saveTitle = newTitle;
		} else {
	        userTaskManager.setCaptionText("ProfilePropertySheet", newTitle);
		}
		debugPrintln ("ends");
	}

    /**
     * Replaces all displayed data and rebuilds the rows, then fixes up the selection and the UI
     * elements for the new row set.
     */
    protected void refreshList(String[] newProfileNames, String newActiveProfile, String newDefaultProfile, PILPARDataBean newLparDataBean)
    {
        profileNames = newProfileNames;
        activeProfile = newActiveProfile;
        defaultProfile = newDefaultProfile;
        lparDataBean = newLparDataBean;
        
        // Force rebuild of profileList
        load();
        
        // Check for invalid selection
        if (m_iprofileListSelection != null &&
            m_iprofileListSelection.length > 0 &&
            m_iprofileListSelection[0] >= m_idprofileList.length)
        {
        	setprofileListSelection(null);
        }
        
    	// Nothing is refreshed when the bean has no user task manager. Otherwise Edit enabling is
    	// re-applied because the rebuilt rows can differ in number and names.
    	m_utm = this.getUserTaskManager();
        if (m_utm != null)
        {
        	m_utm.refreshAllElements();
        	
	        if(m_accessList.contains("ProfileMenu.EditProf")){
	            int rowCount = getprofileListRowCount();
	            for (int i = 0; i < rowCount; i++) {
	        		m_utm.setEnabled(getMountPrefix() + getprofileListRowAt(i)[0].getName(), true);
	        		}
	        }
        	m_utm.refreshElement("ProfileTbl");
        }
    }



    /**
      * Callback method for setting the selection to the table
      */
    public void setprofileListSelection(int[] selection)
        throws IllegalUserDataException
    {
    	boolean profileActivateToggle = false;
    	boolean profileCopyToggle = false;
    	boolean profileNewToggle = false;
    	boolean profileDeleteToggle = false;
    	boolean profileEditToggle = false;
    	
    	debugPrintln("AccessList :"+m_accessList);
    	
    	m_iprofileListSelection = selection;
        
        int selLength  = 0;
        // A null selection is turned into an empty array so the later length reads and checkDelete
        // work.
        if (m_iprofileListSelection != null)
        	selLength = m_iprofileListSelection.length;
        else
        	m_iprofileListSelection = new int[0];
       	
    	// With nothing selected only New can be enabled, and only when the panel is not read-only.
    	if (selLength == 0) { /* New */
    		if(m_accessList.contains("ProfileMenu.NewProf") && (m_readOnly == false)){
    			profileNewToggle = true;
    		}
  		
    	} else if (selLength == 1) {	/* Activate, Copy, Delete, Properties */

            if(m_accessList.contains("ProfileMenu.ActivateProf")){
            	if (lparDataBean.isRunning()) { // is running
            		profileActivateToggle = false;
                } else { // not running
                	if (lparDataBean.isStatePowerOnFirmware()) {
                      	profileActivateToggle = false;
                	} else {
                    	profileActivateToggle = true;
                	}
                }
            	debugPrintln("activate toggle :"+profileActivateToggle+"  Lpar running: "+lparDataBean.isRunning());
            }

    		
            if(m_accessList.contains("ProfileMenu.CopyProf")){
            	profileCopyToggle = true;
            }

            if(m_accessList.contains("ProfileMenu.DeleteProf")){
            	profileDeleteToggle = checkDelete();
            }

            if(m_accessList.contains("ProfileMenu.EditProf")){
            	profileEditToggle = true;
            }

            
    	} else if (selLength > 1) {	/* Delete */
    		if(m_accessList.contains("ProfileMenu.DeleteProf")){
            	profileDeleteToggle = checkDelete();
            }
    	}

    	// Every call sets all five buttons, so any button not turned on above is switched off.
    	enableButton("ProfileMenu.ActivateProf", profileActivateToggle);	/* Activate */
    	enableButton("ProfileMenu.CopyProf", profileCopyToggle);		/* Copy */
    	enableButton("ProfileMenu.NewProf", profileNewToggle);			/* New */
    	enableButton("ProfileMenu.DeleteProf", profileDeleteToggle);		/* Delete */
    	enableButton("ProfileMenu.EditProf", profileEditToggle);			/* Properties */

    	String traceString = "setProfileListSelection (";
    	if (m_iprofileListSelection != null) {
    		for (int i=0; i<m_iprofileListSelection.length; i++) {
    			if (i > 0) { 
    				traceString += ",";
    			}
    			traceString += m_iprofileListSelection[i];
    		}
    	} else {
    		traceString += "<null>";
    	}
    	debugPrintln(traceString + ")");
    }
    
    /**
     * Returns true when the table is not built or nothing is selected. It stops at the first
     * profile that cannot be deleted, and it skips indices past the last row, which count as
     * deletable. Example: selection [0,2] where row 2 is the default profile gives false.
     */
    private boolean checkDelete() {
    	boolean allDeletable = true;
    	//determine if all of the currently selected profiles can be deleted.
    	if ((m_idprofileList != null) && (m_iprofileListSelection.length > 0)) {
    		for (int i=0; allDeletable && (i<m_iprofileListSelection.length); i++) {
    			int profSelectedIndex = m_iprofileListSelection[i];
    			if (profSelectedIndex < m_idprofileList.length) {
    				// The first column's title is the profile name that load() put there.
    				ItemDescriptor id = m_idprofileList[profSelectedIndex][0];
    				allDeletable = allDeletable & canDeleteProfile(id.getTitle());
    			}
    		}
    	}
    	return allDeletable;
    }
    
    /**
     * Does nothing when the bean has no user task manager yet.
     */
    private void enableButton(String option, boolean value) {
    	UserTaskManager utm = this.getUserTaskManager();
        if (utm != null)
        	utm.setEnabled(option, value);
    }
    
    /**
     * The default profile is never deletable. The active profile is deletable only when the
     * partition is powered off, and lparDataBean is read only for that name because of
     * short-circuit evaluation.
     */
    private boolean canDeleteProfile(String iProfileName)
    {
        boolean doIt = true;

        if (iProfileName.equals(defaultProfile) ||
            (iProfileName.equals(activeProfile) && !lparDataBean.isStatePowerOff()))
        {
            doIt = false;
        }

        return doIt;
    }


    /**
      * Callback method for getting the selection from the table
      */
    public int[] getprofileListSelection()
    {
    	String traceString = "getProfileListSelection() returning [";
    	if (m_iprofileListSelection != null) {
    		for (int i=0; i<m_iprofileListSelection.length; i++) {
    			if (i > 0) { 
    				traceString += ",";
    			}
    			traceString += m_iprofileListSelection[i];
    		}
    	} else {
    		traceString += "<null>";
    	}
    	debugPrintln(traceString + "]");
        // Returns the stored array itself, so changes made by the caller alter the bean's
        // selection without updating any buttons.
        return m_iprofileListSelection;
    }

    /**
     * Boxed view of the selection for callers that need objects; a null selection stays null.
     */
    public Integer[] getprofileListSelectionInteger()
    {
    	debugPrintln("getprofileListSelectionInteger() called.");
    	Integer[] tmpAr = null;
    	int[] iar = getprofileListSelection();
    	if (iar != null) {
    		tmpAr = new Integer[iar.length];
    		for (int i=0; i<iar.length; i++) {
    			tmpAr[i] = new Integer (iar[i]);
    		}
    	}
        return tmpAr;
    }

    /**
     * Unboxes and goes through setprofileListSelection so the button states follow; a null array
     * reaches it as null and is treated as an empty selection.
     */
    public void setprofileListSelectionInteger(Integer[] newSel)
    {
    	debugPrintln("setprofileListSelectionInteger(" + newSel + ") called.");
    	int[] iar = null;
    	if (newSel != null) {
    		iar = new int[newSel.length];
    		for (int i=0; i<newSel.length; i++) {
    			iar[i] = newSel[i].intValue();
    		}
    	}
    	setprofileListSelection (iar);
    }

    /**
      * Fired when new data has been entered into a row
      */
    public void setprofileListRowAt(int rowIndex, ItemDescriptor[] itemDescs)
        throws IllegalUserDataException
    {
    	String traceString = "setprofileListRowAt (" + rowIndex + ", [";
    	if (itemDescs != null) {
    		for (int i=0; i<itemDescs.length; i++) {
    			if (i > 0) { 
    				traceString += ",";
    			}
    			traceString += itemDescs[i];
    		}
    	} else {
    		traceString += "<null>";
    	}
    	debugPrintln(traceString + "])");
        // Replaces the whole row in place; rowIndex must lie within the rows built by load().
        m_idprofileList[rowIndex] = itemDescs;
    }

    /**
      * Called for a row to be displayed
      */
    public ItemDescriptor[] getprofileListRowAt(int rowIndex)
    {
    	String traceString = "getprofileListRowAt (" + rowIndex + ") returning [";
    	if (m_idprofileList[rowIndex] != null) {
    		for (int i=0; i<m_idprofileList[rowIndex].length; i++) {
    			if (i > 0) { 
    				traceString += ",";
    			}
    			traceString += m_idprofileList[rowIndex][i];
    		}
    	} else {
    		traceString += "<null>";
    	}
    	debugPrintln(traceString + "]");
        // Returns the stored row array itself, not a copy.
        return (m_idprofileList[rowIndex]);
    }

    /**
      * Get the number of rows in the table
      */
    public int getprofileListRowCount()
    {
    	// Needs load() to have run, since m_idprofileList is null before that.
    	int tmp = m_idprofileList.length;
    	debugPrintln("getProfileListRowCount() returning " + tmp);
        return tmp;
    }

    /**
      * @return 3 as the row status
      */
    public int getprofileListRowStatus()
    {
    	debugPrintln("getProfileListRowStatus() returning 3");
        // The same fixed status is returned for every row.
        return 3;
    }

    /**
      * Get the structure descriptor array for the row
      */
    public ColumnDescriptor[] getprofileListRowStructure()
    {
    	debugPrintln("getprofileListRowStructure() returning " + m_cdprofileListStructure);
        return m_cdprofileListStructure;
    }

    /**
      * @return null to indicate the panel
      * implementation should determine how Add and Remove will be done
      */
    public Capabilities getCapabilities()
    {
    	debugPrintln("getCapabilities() returning null");
        return null;
    }

	/**
     * Called to let the tasklet know when all of the fields on the panel
     * are valid (e.g., to disable save/finish buttons)
     */
    @Override
    public void verifyChanges() throws IllegalUserDataException
    {
    	debugPrintln("verifyChanges() called");
    }


    /**
      * Builds the profile table rows from the profile names
      */
    @Override
    public void load()
    {
    	debugPrintln("load() called");
    	// Force build of profileList from profileNames, activeProfile, and defaultProfile
    	 int profileCount = profileNames.length;
    	// Each row allocated here is then replaced by a fresh two-element array in the loop.
    	m_idprofileList = new ItemDescriptor[profileCount][2];
    	for (int i=0; i < profileCount; i++) {
			String keyWords="";
			m_idprofileList[i] = new ItemDescriptor[] {
		            new ItemDescriptor(profileNames[i], profileNames[i]),
		            new ItemDescriptor("status", "")
		        };
			if (profileNames[i].equals(defaultProfile)) {
				keyWords += DEFAULT_PROFILE;
			}
			if (profileNames[i].equals(activeProfile)) {
				if (!keyWords.equals("")) {
					keyWords += ", ";
				}
				keyWords += LAST_ACTIVATE;
			}
			// Status titles are set only when there is a keyword, so other rows keep the empty
			// title they were built with.
			if (!keyWords.equals("")) {
	        	m_idprofileList[i][1].setTitle(keyWords);
			}
        }
    	
    	debugPrintln("m_idprofilelist[] is:");
    	if (m_idprofileList != null) {
        	for (int row=0; row<m_idprofileList.length; row++) {
        		String traceString = row + ": [";    		
        		for (int i=0; i<m_idprofileList[row].length; i++) {
        			if (i > 0) { 
        				traceString += ",";
        			}
        			traceString += m_idprofileList[row][i];
        		}
            	debugPrintln(traceString + "]");    	
        	}
    	} else {
    		debugPrintln("<null>");
    	}
    }

    /**
      * Only traces the call
      */
    @Override
    public void save()
    {
    	debugPrintln("save() called");
    }

    // .............................................................

    /**
     * Capture action commands and map to profile task
     */
	public void panelAction(TaskActionEvent e) {
    	// An OK button press or a CANCEL command marks the request disposed. Every event is posted
    	// to the tasklet together with this bean, under the keys it reads them from.
    	debugPrintln("panelAction(" + e + ") called");
        Trace.trace(TRACE_MASKT, "-> panelAction() for " + getBeanName());
        PanelTaskletRequest panelRequest = new PanelTaskletRequest();

		debugPrintln("e.getElementName() = " + e.getElementName());
		if (e.getElementName().equals("OkButton") || e.getActionCommand().equals("CANCEL"))
			panelRequest.setDisposed();
   
		panelRequest.setData("HMCTaskletData_Event", e);
		panelRequest.setData("HMCTaskletData_Bean", this);

		postTaskletRequest(panelRequest);
		Trace.trace(TRACE_MASKT, "<- panelAction() for " + getBeanName());
	}

	// .............................................................

	private ArrayList skipTraceMethods = null;
	/**
	 * Writes to standard output as "[class(method:line)]: message".
	 */
	private void tracePrintln (String location, String methodName, String message) {
		System.out.println("[" + location + methodName + "]: " + message);
	}
	/**
	 * Walks the current stack from the innermost frame and takes the first frame whose method name
	 * is present and not one of the two trace helpers, formatting it as "(method:line)". If no
	 * frame qualifies, the method part is empty and the class comes from the last frame examined.
	 */
	public void tracePrintln (String message) {
		// The skip list is built lazily on first use and then reused.
		if (skipTraceMethods == null) {
			skipTraceMethods = new ArrayList(2);
			skipTraceMethods.add ("tracePrintln");
			skipTraceMethods.add ("debugPrintln");
		}
		String location = "";
		String methodName = "";
		int lineNum = -1;
		int i = 0;
		StackTraceElement[] stackFrames = new Throwable().getStackTrace();
		while ((i < stackFrames.length) && (methodName.equals(""))) {
			methodName = stackFrames[i].getMethodName();
			location   = stackFrames[i].getClassName();
			lineNum    = stackFrames[i].getLineNumber();
			if ((methodName != null) && (!methodName.equals("")) && (!skipTraceMethods.contains(methodName))) {
				methodName = "(" + methodName + ":" + lineNum + ")";
			} else {
				methodName = "";
			}
			i++;
		}
		tracePrintln (location, methodName, message);
	}
	/**
	 * Strings are passed as they are and other objects through toString, so a null argument throws
	 * NullPointerException.
	 */
	public void debugPrintln (Object objArg) {
		String strArg = "";
		if (objArg instanceof String) {
			strArg = (String) objArg;
		} else {
			strArg = objArg.toString();		
		}
		tracePrintln (strArg);
	}
	
	private static final boolean debug = true; 
}
