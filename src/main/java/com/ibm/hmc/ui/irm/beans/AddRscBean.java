/*
 * Backs a panel for adding an install-image resource, with a local choice (OS name and version
 * combos 1) and a remote choice (combos 2 plus host name and group fields). load resets every
 * field and builds the combos from the lines that the lsvalidos command prints. It skips images
 * whose resource names are already listed by the originating list bean and groups the rest by
 * distro in a sorted map. A change in a name combo reaches taskCompleted, which rebuilds the
 * matching version combo from that map. OK stores all elements, validates the input and posts a
 * tasklet request that carries the event and this bean; Cancel posts a dispose request.
 */
package com.ibm.hmc.ui.irm.beans;

import com.ibm.hmc.ui.irm.InstallImage;
import com.ibm.hmc.ui.irm.utils.ManageUtils;
import com.ibm.hmc.ui.irm.utils.StringComparator;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddRscBean extends UpdatePanelBean implements TaskNotifyCompleteListener
{
    /*--------------------------------------------------------------------------------------------------------*/
    /* local constants                                                                                        */
    /*--------------------------------------------------------------------------------------------------------*/
    // button names
    public static final String CANCEL_BUTTON = "CancelButton";
    public static final String OK_BUTTON = "OkButton";
    private static final String TRACE_MASKT = ManageUtils.TRACE_MASKT;

    /**
     * Combo set 1 serves the local choice and lists every distro found; each String holds the
     * chosen value and each ValueDescriptor array holds the choices offered.
     */
    private String m_sOSNameCombo1;
    private ValueDescriptor[] m_vdOSNameCombo1;
    private String m_sOSVersionCombo1;
    private ValueDescriptor[] m_vdOSVersionCombo1;

    /**
     * Combo set 2 serves the remote choice; its name list only receives AIX and VIOS entries, in
     * any letter case.
     */
    private String m_sOSNameCombo2;
    private ValueDescriptor[] m_vdOSNameCombo2;
    private String m_sOSVersionCombo2;
    private ValueDescriptor[] m_vdOSVersionCombo2;

    private String m_sNIMHostNameEdit;
    private String m_sNIMGroupEdit;

    private boolean m_isComplete;
    
    /**
     * The first entry names the chosen radio group, LOCAL_GROUP or REMOTE_GROUP; load sets this to
     * an empty array.
     */
    private String[] m_sAddChoiceGroupSelection;
    public static final String LOCAL_GROUP = "LocalGroup";
    public static final String REMOTE_GROUP = "RemoteGroup";
	
    private static final String NIM_HOSTNAME_EDIT = "NIMHostNameEdit";
    private static final String NIM_GROUP_EDIT = "NIMGroupEdit";
    
    public static final String OS_NAME_COMBO1 = "OSNameCombo1";
    public static final String OS_NAME_COMBO2 = "OSNameCombo2";
    public static final String OS_VERSION_COMBO1 = "OSVersionCombo1";
    public static final String OS_VERSION_COMBO2 = "OSVersionCombo2";
    
    ManagePanelListBean m_fromBean;
    
    /**
     * Maps each distro token to an ArrayList of InstallImage objects; the map is rebuilt on every
     * populateNameCombo call, and its sorted keys give the order of name combo 1.
     */
    private TreeMap allInstallImages;

    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - constructor                                                                               */
    /*--------------------------------------------------------------------------------------------------------*/

    public AddRscBean(ManagePanelListBean fromBean)
    {
       m_fromBean = fromBean;
       m_isComplete = false;
    }

	/*--------------------------------------------------------------------------------------------------------*/
	/* AddRscBean - setAddChoiceGroupSelection                                                             	*/
	/*--------------------------------------------------------------------------------------------------------*/
	public void setAddChoiceGroupSelection(String[] selection) throws IllegalUserDataException
	{
		// Switching groups enables OK only when the new group has something to choose: local needs
		// at least one OS name, and remote needs at least one version in combo 2. A null or empty
		// selection leaves the button as it was.
		Trace.trace(TRACE_MASKT, "-> AddRscBean.setAddChoiceGroupSelection()");
	   
		m_sAddChoiceGroupSelection = selection;
		if (m_sAddChoiceGroupSelection != null && m_sAddChoiceGroupSelection.length > 0) {
			if (selection[0].equals(LOCAL_GROUP)) {
                if (m_vdOSNameCombo1 != null && m_vdOSNameCombo1.length >= 1) {
                    getUserTaskManager().setEnabled(OK_BUTTON, true);
                } else {
                    getUserTaskManager().setEnabled(OK_BUTTON, false);
                }
			}
			else if (selection[0].equals(REMOTE_GROUP)) {
                if (m_vdOSVersionCombo2 != null && m_vdOSVersionCombo2.length > 0) {
                    getUserTaskManager().setEnabled(OK_BUTTON, true);
                } else {
                    getUserTaskManager().setEnabled(OK_BUTTON, false);
                }
			}		
		}
		
		Trace.trace(TRACE_MASKT, "<- AddRscBean.setAddChoiceGroupSelection()");
	}	//end of setAddChoiceGroupSelection

	public String[] getAddChoiceGroupSelection()
	{
		return m_sAddChoiceGroupSelection;
	}

    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - getOSNameCombo1List                                                                       */
    /*--------------------------------------------------------------------------------------------------------*/
    public ValueDescriptor[] getOSNameCombo1List()
    {
        return m_vdOSNameCombo1;
    }
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - setOSNameCombo1                                                                           */
    /*--------------------------------------------------------------------------------------------------------*/
    public void setOSNameCombo1(String name) throws IllegalUserDataException
    {
    	m_sOSNameCombo1 = name;
    }
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - getOSNameCombo1                                                                           */
    /*--------------------------------------------------------------------------------------------------------*/
    public String getOSNameCombo1()
    {
       return m_sOSNameCombo1;
    }
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - getOSVersionCombo1List                                                                   */
    /*--------------------------------------------------------------------------------------------------------*/
    public ValueDescriptor[] getOSVersionCombo1List()
    {
        return m_vdOSVersionCombo1;
    }
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - setOSVersionCombo1                                                                       */
    /*--------------------------------------------------------------------------------------------------------*/
    public void setOSVersionCombo1(String name) throws IllegalUserDataException
    {
    	m_sOSVersionCombo1 = name;
    }
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - getOSVersionCombo1                                                                      */
    /*--------------------------------------------------------------------------------------------------------*/
    public String getOSVersionCombo1()
    {
       return m_sOSVersionCombo1;
    }
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - getOSNameCombo2List                                                                       */
    /*--------------------------------------------------------------------------------------------------------*/
    public ValueDescriptor[] getOSNameCombo2List()
    {
        return m_vdOSNameCombo2;
    }
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - setOSNameCombo2                                                                           */
    /*--------------------------------------------------------------------------------------------------------*/
    public void setOSNameCombo2(String name) throws IllegalUserDataException
    {
    	m_sOSNameCombo2 = name;
    }
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - getOSNameCombo2                                                                           */
    /*--------------------------------------------------------------------------------------------------------*/
    public String getOSNameCombo2()
    {
       return m_sOSNameCombo2;
    }
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - getOSVersionCombo2List                                                                   */
    /*--------------------------------------------------------------------------------------------------------*/
    public ValueDescriptor[] getOSVersionCombo2List()
    {
        return m_vdOSVersionCombo2;
    }
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - setOSVersionCombo2                                                                       */
    /*--------------------------------------------------------------------------------------------------------*/
    public void setOSVersionCombo2(String name) throws IllegalUserDataException
    {
    	m_sOSVersionCombo2 = name;
    }
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - getOSVersionCombo2                                                                      */
    /*--------------------------------------------------------------------------------------------------------*/
    public String getOSVersionCombo2()
    {
       return m_sOSVersionCombo2;
    }
    
    public void setNIMHostNameEdit(String host) throws IllegalUserDataException
    {
    	m_sNIMHostNameEdit = host;
    }
    
    public String getNIMHostNameEdit()
    {
    	 return m_sNIMHostNameEdit;
    }
    
    
    public void setNIMGroupEdit(String nimgroup) throws IllegalUserDataException
    {
    	 m_sNIMGroupEdit = nimgroup;
    }
    
    public String getNIMGroupEdit()
    {
    	 return m_sNIMGroupEdit;
    }
    
    
    /*---------------------------------------------------------------------------*/
    /* private validateHostAndGroup                                                */
    /*---------------------------------------------------------------------------*/
    private void validateHostAndGroup()
    {
    	// The host name may hold only ASCII letters, digits, dots and hyphens, and the group only
    	// word characters (letters, digits, underscore) and hyphens. find reports any disallowed
    	// character, so my_host fails on the underscore while grp_1 passes. Empty strings pass
    	// both checks. The exception names the failing field so the panel can point at it, and the
    	// host check runs first.
    	Trace.trace(TRACE_MASKT, "-> AddRscBean.validateHostAndGroup()");
    	
    	// Find all invalid characters for NIM HostName
    	String patternHostName = "[^0-9a-zA-Z\\.\\-]";
    	Pattern pHostName = Pattern.compile(patternHostName);    	
        Matcher hostname = pHostName.matcher(m_sNIMHostNameEdit);
        MessageText exceptionText = null;
        IllegalUserDataException illegalEx = null;
        if(hostname.find())
        {
        	exceptionText = new  MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_GENERIC_INVALID", null);
        	illegalEx = new IllegalUserDataException(exceptionText.toString());
        	illegalEx.setFailingElement(NIM_HOSTNAME_EDIT);
        	throw illegalEx;
        } 
        
    	// Find all invalid characters for NIM Group
    	String patternGroup = "[^\\w\\-]";
    	Pattern pGroup = Pattern.compile(patternGroup);
        Matcher group = pGroup.matcher(m_sNIMGroupEdit);
        if(group.find())
        {
        	exceptionText = new  MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_GENERIC_INVALID", null);
        	illegalEx = new IllegalUserDataException(exceptionText.toString());
        	illegalEx.setFailingElement(NIM_GROUP_EDIT);
        	throw illegalEx;        	
        }
        
    	Trace.trace(TRACE_MASKT, "<- AddRscBean.validateHostAndGroup()");        
    }
    
    private void validateVersion()
    {
    	// Only the version field of the selected group is checked, and null and empty both fail.
    	// With no group selected, nothing is checked.
    	Trace.trace(TRACE_MASKT, "-> AddRscBean.validateVersion()");
    	MessageText exceptionText;
    	IllegalUserDataException illegalEx;
    	
    	// Find out the selected image type
    	if (m_sAddChoiceGroupSelection != null && m_sAddChoiceGroupSelection.length > 0) {
    		
    		if (m_sAddChoiceGroupSelection[0].equals(LOCAL_GROUP)) {
    			if (m_sOSVersionCombo1 == null || m_sOSVersionCombo1.equals("")) {
    	        	exceptionText = new  MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_GENERIC_INVALID", null);
    	            illegalEx = new IllegalUserDataException(exceptionText.toString());
    	        	illegalEx.setFailingElement(OS_VERSION_COMBO1);
    	        	throw illegalEx;    	        		
    			}

    		} else if (m_sAddChoiceGroupSelection[0].equals(REMOTE_GROUP)) {
    			if (m_sOSVersionCombo2 == null || m_sOSVersionCombo2.equals("")) {
    	        	exceptionText = new  MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_GENERIC_INVALID", null);
    	            illegalEx = new IllegalUserDataException(exceptionText.toString());
    	        	illegalEx.setFailingElement(OS_VERSION_COMBO2);
    	        	throw illegalEx;     				
    			}
    		}
    	}
    	
    	Trace.trace(TRACE_MASKT, "<- AddRscBean.validateVersion()");        
    }
    
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - getCapabilities                                                                           */
    /*--------------------------------------------------------------------------------------------------------*/
    public Capabilities getCapabilities()
    {
       return null;
    }
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - verifyChanges                                                                       */
    /*--------------------------------------------------------------------------------------------------------*/
    public void verifyChanges() throws IllegalUserDataException
    {
    	
    }
    
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - load                                                                          */
    /*--------------------------------------------------------------------------------------------------------*/
    public void load()
    {
    	// Resetting to empty strings and arrays means a reload keeps no choices from an earlier
    	// run, and the null checks elsewhere see empty values. populateNameCombo must run before
    	// populateVersionCombo, because the latter reads the name lists and the map that the
    	// former builds.
    	Trace.trace(TRACE_MASKT, "-> AddRscBean.load()");
    	m_sAddChoiceGroupSelection = new String[0];
    	 m_sOSNameCombo1 = "";
    	 m_vdOSNameCombo1 = new ValueDescriptor[0];
    	 m_sOSVersionCombo1 = "";
    	 m_vdOSVersionCombo1 = new ValueDescriptor[0];
    	 m_sOSNameCombo2 = "";
    	 m_vdOSNameCombo2 = new ValueDescriptor[0];
    	 m_sOSVersionCombo2 = "";
    	 m_vdOSVersionCombo2 = new ValueDescriptor[0];
    	 m_sNIMHostNameEdit = "";
    	 m_sNIMGroupEdit = "";

    	populateNameCombo();
    	populateVersionCombo();
    	Trace.trace(TRACE_MASKT, "<- AddRscBean.load()");
    }


    /*---------------------------------------------------------------------------*/
    /* AddRscBean - prepare                                                       */
    /*---------------------------------------------------------------------------*/
    public void prepare()
    {
    	// select first choice group by default
        getUserTaskManager().setSelected(LOCAL_GROUP, true);
        
        // event listener for OS Name selection
        getUserTaskManager().addTaskNotifyCompleteListener(this, OS_NAME_COMBO1);
        // Combo 2 gets the same listener; taskCompleted tells the two apart by element name.
        getUserTaskManager().addTaskNotifyCompleteListener(this, OS_NAME_COMBO2);
    }

    /*---------------------------------------------------------------------------*/
    /* AddRscBean - save                                                         */
    /*---------------------------------------------------------------------------*/
    public void save()
    {
    }


	/*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - panelAction                                                                               */
    /*--------------------------------------------------------------------------------------------------------*/
    public void panelAction(TaskActionEvent event)
    {
    	Trace.trace(TRACE_MASKT, "-> AddRscBean.panelAction()");
       PanelTaskletRequest request = new PanelTaskletRequest();

       // Either the element name or the action command picks the branch; any other event returns
       // without posting a request.
       if( (event.getElementName().equals(CANCEL_BUTTON))||event.getActionCommand().equals(
       "CANCEL"))
       {
          request.setDisposed();
       }
       else if( (event.getElementName().equals(OK_BUTTON))||event.getActionCommand().equals(
       "COMPLETE"))
       {
    	  m_isComplete = true;
    	  // storeAllElements pushes the panel values into the setters before validation reads the
    	  // fields; a validation exception leaves the method before any request is posted.
    	  getUserTaskManager().storeAllElements();
    	  validateVersion();
    	  // Host and group text are checked only for the remote choice.
    	  if (m_sAddChoiceGroupSelection[0].equals(REMOTE_GROUP)) {
    		  validateHostAndGroup();
    	  }
       }
       else
       {
          return;
       }

       // The receiving tasklet gets both the event and this bean. The source string ends in the
       // current time in milliseconds, so two requests share a source only if they fall in the
       // same millisecond.
       request.setData("EVENT", event);
       request.setData("BEAN", this);
       request.setSource("AddRscBean." + getBeanName() + "." + System.currentTimeMillis());
       postTaskletRequest(request);
       
       Trace.trace(TRACE_MASKT, "<- AddRscBean.panelAction()");
    }

    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - populateNameCombo -> fills the two OS name combos from the valid install images          */
    /*--------------------------------------------------------------------------------------------------------*/
    private void populateNameCombo()
    {
    	Trace.trace(TRACE_MASKT, "-> AddRscBean.populateCombo()");
    	// A new map and list on each call keep entries from an earlier load from piling up.
    	allInstallImages = new TreeMap();
    	ArrayList osNameCombo2List = new ArrayList();
    	
    	ManageUtils mUtil = new ManageUtils();
    	Vector validOSList = mUtil.runCommand("/opt/hsc/bin/lsvalidos");  
    	//validOSList is a vector of string which holds all install images in each string line
    	//looks like: Type:||:Distro:||:Release:||:ServiceLevel
    	
    	ArrayList existOSList = m_fromBean.getExistingOSRes();
    	for (int i = 0; (validOSList != null) && (i < validOSList.size()); i++) {
    		String newLine = ((String) validOSList.get(i));
    		// Each separator character is escaped, so :||: is matched literally; a line with all
    		// four fields yields an array of length 4.
    		String[] osElements = newLine.split("(\\:\\|\\|\\:)");
    		
    		// The filter only applies to lines with at least three fields; shorter lines go on to
    		// the building loop without it. A line is dropped when InstallImage gives no resource
    		// name, when the existing-resource list is null, or when the name is already managed.
    		if (osElements != null && osElements.length > 2) {
        		String resourceName = InstallImage.getResourceName(osElements[1], osElements[2]);
        		if (resourceName == null || existOSList == null) {
        			continue;
        		}
        		//if the resource name = resource already managed, this is a case we 
            	//want to ignore ->next loop iteration
            	if (existOSList.contains(resourceName)) {
            		continue;
            	}
    		
        		// when type/version is VIOS and resourcename = VIOS, the release
        		// cannot be told apart, so uniqueness cannot be maintained here
        		if ((osElements[1].toUpperCase().equals("VIOS")) && (existOSList.contains(osElements[1])) ) {
            		continue;
            	}
        	}
    		
    		// One InstallImage is built per line, with each field set by its position; fields
    		// after the fourth are ignored.
    		InstallImage installImage = null;
			for (int j = 0; osElements != null && j < osElements.length; j++) {
	    		
	    		if (installImage == null) {
					installImage = new InstallImage();
				}
				
	    		String token = osElements[j];
				switch(j) {
					case 0:
						installImage.setType(token);
						break;
					case 1:
						// Each distinct spelling enters the combo 2 list once, and only if it
						// reads AIX or VIOS without regard to case.
						if (token != null && !osNameCombo2List.contains(token)) {
							if (token.toUpperCase().equals("AIX") || token.toUpperCase().equals("VIOS")) {
								osNameCombo2List.add(token);
							}
						}
						
						// The image joins its distro's list before the release and service level
						// are set; the list holds the object itself, so the values set afterwards
						// still show in the map.
						if (allInstallImages.get(token) == null) {
							allInstallImages.put(token, new ArrayList());
						}
						((ArrayList) allInstallImages.get(token)).add(installImage);
						
						installImage.setDistro(token);
						break;
					case 2:
						installImage.setRelease(token);
						break;
					case 3:
						installImage.setServiceLevel(token);
					default:
				}
			}
    	}

    	Set keySet = (allInstallImages == null) ? null : allInstallImages.keySet();
    	Iterator keyIter = (keySet == null) ? null : keySet.iterator();
    	// TreeMap keys come in ascending natural String order, so name combo 1 lists distros
    	// sorted and without duplicates; each ValueDescriptor uses the distro for both its
    	// arguments.
    	m_vdOSNameCombo1 = new ValueDescriptor[keySet.size()];
    	int i = 0;
    	while (keyIter.hasNext()) {
    		
    		String key = (String) keyIter.next();
    		m_vdOSNameCombo1[i] = new ValueDescriptor(key,  key);
    		i++;
    	}
    	
    	// The combo 2 list was built in input order, so it is sorted here with StringComparator.
    	Collections.sort(osNameCombo2List, StringComparator.getInstance());	
    	int osNameCombo2Size = (osNameCombo2List == null) ? 0 : osNameCombo2List.size();
    	m_vdOSNameCombo2 = new ValueDescriptor[osNameCombo2Size];
    	if (osNameCombo2Size > 0) {
    		for(i = 0; i < osNameCombo2Size; i++) {
        		m_vdOSNameCombo2[i] = new ValueDescriptor((String) osNameCombo2List.get(i),  (String) osNameCombo2List.get(i));
        	}
    	}

    	Trace.trace(TRACE_MASKT, "<- AddRscBean.populateCombo()");
    }

    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - taskCompleted --> from the taskCompleteListener and used to populate OSVersionCombo       */
    /*--------------------------------------------------------------------------------------------------------*/

    public void taskCompleted(TaskNotifyCompleteEvent event)
    {
    	
    	Trace.trace(TRACE_MASKT, "-> AddRscBean.taskCompleted()");
    	// Reads the name field as last set through its setter; only the version combo that matches
    	// the changed name combo is rebuilt.
    	if( event.getElementName().equals(OS_NAME_COMBO1))
    	{
    		Trace.trace(TRACE_MASKT, "AddRscBean.taskCompleted() - change OSNameCombo1");
    		populateVersionCombo(OS_VERSION_COMBO1, m_sOSNameCombo1);   		

        	}
       
    	else if( event.getElementName().equals(OS_NAME_COMBO2))
        	
    	{    		
    		Trace.trace(TRACE_MASKT, "AddRscBean.taskCompleted() - change OSNameCombo2");
    		populateVersionCombo(OS_VERSION_COMBO2, m_sOSNameCombo2);
        	}
    	Trace.trace(TRACE_MASKT, "<- AddRscBean.taskCompleted() ");
    }

    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - populateVersionCombo                                                                      */
    /*--------------------------------------------------------------------------------------------------------*/
    public void populateVersionCombo()
    {
    	Trace.trace(TRACE_MASKT, "-> AddRscBean.populateVersionCombo() ");
    	
    	// Each version combo starts with the versions of the first entry in its name list; when a
    	// name list is empty, the empty string is passed on instead.
    	String osNameCombo1Val = "";
    	String osNameCombo2Val = "";
    	
    	if (m_vdOSNameCombo1 != null && m_vdOSNameCombo1.length > 0) {
    		ValueDescriptor vd = m_vdOSNameCombo1[0];
        	osNameCombo1Val = vd.getName();
    	}
    	if (m_vdOSNameCombo2 != null && m_vdOSNameCombo2.length > 0) {
    		ValueDescriptor vd = m_vdOSNameCombo2[0];
        	osNameCombo2Val = vd.getName();
    	}
    	
    	populateVersionCombo(OS_VERSION_COMBO1, osNameCombo1Val);   	
    	populateVersionCombo(OS_VERSION_COMBO2, osNameCombo2Val);
    	Trace.trace(TRACE_MASKT, "<- AddRscBean.populateVersionCombo() ");
    }

   
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - populateVersionCombo (with parameter)                                                     */
    /*--------------------------------------------------------------------------------------------------------*/
    public void populateVersionCombo(String elementName, String selectedDistro)
    {
    	Trace.trace(TRACE_MASKT, "-> AddRscBean.populateVersionCombo(String, String)");
    	// A distro that is not in the map gives null, so the loop does nothing and the target
    	// combo keeps its current array.
    	ArrayList installImageList = (ArrayList) allInstallImages.get(selectedDistro);
    	ArrayList installImageVersionList = new ArrayList();
    	
    	for (int i = 0; installImageList != null && i < installImageList.size(); i++) {
    		InstallImage installImage = (InstallImage) installImageList.get(i);
    		installImageVersionList.add(installImage.getVersionForUI());
    	}
    	
    	// VIOS versions, matched without regard to case, keep the order of the lsvalidos output;
    	// all other versions are sorted with VersionComparator.
    	if (!selectedDistro.toUpperCase().equals("VIOS")) {
    		Collections.sort(installImageVersionList, VersionComparator.getInstance());
    	}
    	

    	if( elementName.equals(OS_VERSION_COMBO1))
        {
    		if (installImageList != null) {
	    		// The array length is the image list size, which equals the version list size
	    		// because the loop added one version per image.
	    		m_vdOSVersionCombo1 = new ValueDescriptor[installImageList.size()];
	    		
		    	for (int i = 0; installImageVersionList != null && i < installImageVersionList.size(); i++) {
		    		String s = (String) installImageVersionList.get(i);
		    		m_vdOSVersionCombo1[i] = new ValueDescriptor(s, s);
		    	}   
    		}
        }
    	else if( elementName.equals(OS_VERSION_COMBO2))
        {
    		if (installImageList != null) {
        		m_vdOSVersionCombo2 = new ValueDescriptor[installImageList.size()];
        		
    	    	for (int i = 0; installImageVersionList != null && i < installImageVersionList.size(); i++) {
    	    		String s = (String) installImageVersionList.get(i);
    	    		m_vdOSVersionCombo2[i] = new ValueDescriptor(s, s);
    	    	}    	
    		}
        }
    	Trace.trace(TRACE_MASKT, "<- AddRscBean.populateVersionCombo(String, String) ");
    }
    
    /**
     * Returns the map itself, not a copy, so callers see the same lists this bean uses for the
     * version combos.
     */
    public TreeMap getAllInstallImages() {
    	Trace.trace(TRACE_MASKT, "<> AddRscBean.getAllInstallImages()");
    	return allInstallImages;
    }
    
    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - getPanelName                                                                              */
    /*--------------------------------------------------------------------------------------------------------*/
    public String getPanelName()
    {
    	Trace.trace(TRACE_MASKT, "<> AddRscBean.getPanelName()");
        return ("AddPanel");
    }

    /*--------------------------------------------------------------------------------------------------------*/
    /* AddRscBean - update                                                                                    */
    /*--------------------------------------------------------------------------------------------------------*/
    public void update(Object options)
    {
    	Trace.trace(TRACE_MASKT, "<> AddRscBean.update()");
        super.update(options);
    }

}
