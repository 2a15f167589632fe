package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Panel bean for the hosting partitions tab: keeps a table of partition ids, capped at the
 * system's maximum number of hosting partitions.
 */
public class PIProfileHostPanelBean extends PIProfAbstractPanelBean
{
    // TRACE MASK
    private static final String TRACE_MASKT = "AGPRHPBT";
    private static final String TRACE_MASKF = "AGPRHPBF";
    private static final String TRACE_MASKD = "AGPRHPBD";
	
    // columns of the host table
    private static final String PARTITION_ID_CLM = "PARTITION_ID_CLM";
    private static final int PARTITION_ID_INDEX = 0;
	
    private static final String PARTITION_NAME_CLM = "PARTITION_NAME_CLM";
    private static final int PARTITION_NAME_INDEX = 1;
	
    private static final int COLUMN_COUNT = 2;
	
    /**
     * Not read by the code shown.
     */
    private static final int MINIMUM_ROW_COUNT = 5;
	
    private static final String ADD_BUTTON = "Add";
    private static final String REMOVE_BUTTON = "Remove";
    protected String  addButtonName = null;
    protected String  removeButtonName = null;
    
    private static final String PROFILE_BUNDLE = "PIHSCCommonBundle";
    protected static final String TITLE_MSG = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "PROFILE_MODIFICATION_ERROR");
    
    private String m_NotInt =  HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "NOT_INT");
    private String m_AboveMaxHost =  HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "ABOVE_MAX_HOST");
    PICECDataBean m_cecBean = null;

	//key is lparID, value is lparName
    protected Map m_lparNamesAndIds = null;

    //hosts tab GUI elements
    protected String m_sMaxHost;
    protected int m_iMaxHost;
    protected String m_sAddedHostId;
    protected ValueDescriptor[] m_vdAddedHostId;
    protected int[] m_iHostListSelection;
    protected List<ItemDescriptor[]> m_idHostList;
    protected int m_iCounter;
    protected boolean m_readOnly = false;

    private LocalizableText titleText;
    private MessageText msgText;

    /**
     * Constructs a HostPanel descriptor
     * @param newProfileBean the profile data bean
     */
    public PIProfileHostPanelBean (boolean readonly, PICECDataBean cecBean, PILPARProfileDataBean newProfileBean, Map lparNamesAndIds)
    {
        super(newProfileBean);
        setBeanName("PIProfileHostPanelBean");
        
        m_readOnly = readonly;
        m_cecBean = cecBean;
        m_lparNamesAndIds = lparNamesAndIds;

        m_idHostList = new ArrayList<ItemDescriptor[]>();
    }
    
    /**
     * @see com.ibm.hmc.ui.profile.profileProperties.PIProfAbstractPanelBean#prepare()
     */
    public void prepare()
    {
    	super.prepare();
    	
    	init();
    	
    	UnsignedInt16[] currentHostLpars = m_newProfileBean.getHostingLpars();
    	// Goes to standard error, not the panel log.
    	System.err.println("GUI-BTT : currentHostLpars = " + currentHostLpars);
    	if (currentHostLpars != null)
    	{
    		Vector currentHosts = new Vector(Arrays.asList(currentHostLpars));
    		for (int i = 0; i < currentHostLpars.length; i++)
    		{
    			// Each current host goes through the same limit and duplicate checks as a user
    			// add.
    			addOneHost(currentHostLpars[i].toString());
    		}
    	}
    	
    	//Setting the 'readOnly' mode
    	if (m_readOnly)
    	{
    		userTaskManager.setShown(getMountPrefix() + "AddedHostId", false);
    		// modality attribute of the table: no selection
    		userTaskManager.setAttribute(
    			getMountPrefix() + "HostTable",
    			16,
    			"NONE");
    		userTaskManager.setShown(getMountPrefix() + "Add", false);
    		userTaskManager.setShown(getMountPrefix() + "Remove", false);
    	}
    }

    /**
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(TaskActionEvent action)
     */
    public void panelAction(TaskActionEvent action)
    {
        String method = "panelAction";
        log(method + "->");
    	// process Host Button
    	if(action != null && action.getElementName().endsWith(addButtonName))
        {
        	performAddBtnAction(action);
        }
    	else if(action != null && action.getElementName().endsWith(removeButtonName))
        {
        	performRemoveBtnAction(action);
        }
        
        log(method + "<-");
    }
    
    /**
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#save()
     */
    public void save()
    {
    	log("->");
    	
    	if (m_newProfileBean == null)
    	{
    		return;
    	}
    	
    	int n_HostingLpar = m_idHostList.size();
    	log("<> row count = " + n_HostingLpar);
    	
		// The table order is kept, and each row's id column title is turned into the unsigned
		// value; a non-numeric title makes the constructor fail.
		UnsignedInt16[] lparList = new UnsignedInt16[n_HostingLpar];
		String title = null;
		
		for (int i = 0; i < n_HostingLpar; i++)
    	{
    		title = m_idHostList.get(i)[0].getTitle();
    		log("<> title = " + title);
    		lparList[i] = new UnsignedInt16(title); 
    	}
		
    	m_newProfileBean.setHostingLpars(lparList);
    	
    	log("<-");
    }
    
    //
    // These are the methods invoked by the presentation logic when it fetches
    // or refreshes the values in the GUI for the specified UI element.
    //

    /**
     * @return maximum number of hosting partitions
     */
    public String getMaxHost()
    {
        return m_sMaxHost;
    }

    /**
     * @param maxHost maximum number of hosting partitions
     */
    public void setMaxHost(String maxHost) throws IllegalUserDataException
    {
    	m_sMaxHost = maxHost;
    }

	/**
	 * 	Returns the AddedHostId of this profile
	 * 
	 * @return AddedHostId
	 */
    public String getAddedHostId()
    {
    	return m_sAddedHostId;
    }

	/**
	 * 	sets the AddedHostId of this profile
	 * 
	 * @param AddedHostId
	 */
    public void setAddedHostId(String AddedHostId) throws IllegalUserDataException
    {
    	m_sAddedHostId = AddedHostId;
    }
    
    public ValueDescriptor[] getAddedHostIdList()
    {
    	return m_vdAddedHostId;
    }
    
    public void setAddedHostIdList( ValueDescriptor[] dummy ) throws IllegalUserDataException
    {
    	//no-op
    }
    
    /**
     * @return HostListSelection
     */
    public int[] getHostListSelection()
    {
        return m_iHostListSelection;
    }

    /**
     * @param selection selected rows of the host table
     */
    public void setHostListSelection(int[] selection) throws IllegalUserDataException
    {
    	int n = selection.length;
    	StringBuffer hosts = new StringBuffer();
    	hosts.append("GUI-CHY :: selected = {");
    	for (int i=0; i<n; i++)
    	{
    		hosts.append(selection[i]);
    		if (i < n-1)
    			hosts.append(", ");
    	}
    	hosts.append("}");
    	m_iHostListSelection = selection;
    }
    
    public ItemDescriptor[] getHostListRowAt(int i)
    {
        return m_idHostList.get(i);
    }
	
    public void setHostListRowAt(int i, ItemDescriptor[] rowData)
    {
    	m_idHostList.set(i, rowData);
    }

    public int getHostListRowCount()
    {
    	return m_idHostList.size();
    }

    public int getHostListRowStatus()
    {
    	// row status: unchanged
    	return 3;
    }
	
	/**
	 * Gives each new row unique element names; wraps to 0 at Integer.MAX_VALUE instead of going
	 * negative.
	 */
	protected int getSuffix() 
	{
		m_iCounter++;
		
		if (m_iCounter == Integer.MAX_VALUE)
			m_iCounter = 0;
		return m_iCounter;
	}
	
    /**
     * Prepare to display the panel.
     */
    protected void init()
    {
    	log("->");
    	addButtonName = getMountPrefix() + ADD_BUTTON;
    	removeButtonName = getMountPrefix() + REMOVE_BUTTON;
    
    	// Needs a non-null system bean; fails here otherwise.
    	m_iMaxHost = m_cecBean.getMaxHostingPartitions().intValue();
    	m_sMaxHost =  String.valueOf(m_iMaxHost);
    	
    	// Resetting on each init means element names restart from 1 after a refresh.
    	m_iCounter = 0;
    	
    	// Starts as an empty choice list, replaced only when there are other partitions to offer.
    	m_vdAddedHostId = new ValueDescriptor[0];
    	
    	if (m_lparNamesAndIds != null && !m_lparNamesAndIds.isEmpty())
    	{
    		populateHostIds(m_lparNamesAndIds);
    	}
    	
    	log("<-");
    }
    
    /**
     * handle the "Add..." button action
     * @param action
     */
    protected void performAddBtnAction(TaskActionEvent action)
    {
    	String me = "performAddBtnAction";
        log(me + "->");
        
        // Stores the UI values first so the chosen host id is current before it is read.
        userTaskManager.storeAllElements();
        userTaskManager.storeElement(getMountPrefix() + "AddedHostId");
        
        String AddedString = getAddedHostId();
        int hostId = 0;
	    // A choice like "lpar2(3)" yields "3"; plain digits such as "3" are also taken, anything
	    // else gives an error box.
	    int beginIdx = AddedString.indexOf('(');
	    // Without a closing parenthesis after the opening one, the text is checked as typed digits.
	    int endIdx = AddedString.indexOf(')', beginIdx + 1);
	
	    if( beginIdx > -1 && endIdx > beginIdx )
	    {
	    	//The format of the string is "HostName(Id)". we only want the id
	    	String hostIdStr = AddedString.substring(beginIdx+1, endIdx);
	    	addOneHost(hostIdStr);
	    }
	    else
	    {
	       // The id must also fit in the unsigned 16-bit value that save() builds.
	       if (AddedString.matches("0*[0-9]{1,5}") && Integer.parseInt(AddedString) <= 65535)
	       {
	    	   addOneHost(AddedString);
	       }
	       else
	       {
	           String errorDetails = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "NOT_INT", "NLS_MESSAGE_NOT_FOUND", new Object[] {});
	           displayError(TITLE_MSG, errorDetails);
	           log(me + "<-");
	           return;
	       }
	    }
        
        log(me + "<-");
    }
    
    /**
    * handle the "Remove" button action
    * @param action
    */
    protected void performRemoveBtnAction(TaskActionEvent action)
    {
    	String me = "performRemoveBtnAction";
    	log(me + "->");
    	userTaskManager.storeAllElements();
    	userTaskManager.storeElement(getMountPrefix() + "AddedHostId");
    
    	//check selection
    	int[] selectedRows = getHostListSelection();
    	removeHosts(selectedRows);
    	log(me + "<-");
    }
    
	public void addOneHost(String hostId) throws IllegalUserDataException
	{
    	log("->");
		//check that there is enough available slots
		if (m_idHostList.size() >= m_iMaxHost )
		{
			String errorDetails = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "ABOVE_MAX_HOST", "NLS_MESSAGE_NOT_FOUND", new Object[] {});
	    	displayError(TITLE_MSG, errorDetails);
	    	return;
		}

		//check that this host is not already defined
		String id = hostId;
		
		Iterator list = m_idHostList.iterator();
		while (list.hasNext())
		{
			ItemDescriptor[] row = (ItemDescriptor[])list.next();	
			if ( id.equals( row[0].getTitle() ) )
			{
				// A duplicate id is ignored with no message.
				return;
			}
		}

		//retrieve the LPAR name
		String hostName = null;
		if( m_lparNamesAndIds != null )
			hostName = (String) m_lparNamesAndIds.get(hostId);

		String suffix = String.valueOf(getSuffix());

		//build a row
		ItemDescriptor[] hostRow = new ItemDescriptor[COLUMN_COUNT];
		hostRow[PARTITION_ID_INDEX] = new ItemDescriptor(PARTITION_ID_CLM+suffix, id);
		hostRow[PARTITION_NAME_INDEX] = new ItemDescriptor(PARTITION_NAME_CLM+suffix, hostName);
		//add it
		m_idHostList.add(hostRow);
	}
    
	/**
     * load a list of "LparName(lparId)"
     * @param hostsAndIdMap the map that contains <lparId> <lparName>
     */
    protected void populateHostIds( Map hostsAndIdMap )
    {
    	log("->");
    	
    	ArrayList choicesList = new ArrayList();
    	String[] choices = null;

		Set hostsId = null;
		Object currentId = null;
		String currentLparname = null;
    	
    	if (hostsAndIdMap != null)
    	{
    		//store and display the results
  			hostsId = hostsAndIdMap.keySet();
  			Iterator itHostId = hostsId.iterator();
        	while (itHostId.hasNext())
        	{
        		currentId = itHostId.next();
        		
        		//The user form is 'LparName(lparId)'; the profile's own partition is skipped
        		currentLparname = (String)hostsAndIdMap.get(currentId);
				// Skips every partition whose name equals the profile's own partition name, so the
				// profile cannot host itself.
				if (!currentLparname.equals( (String) hostsAndIdMap.get(m_newProfileBean.getLparId())) )
        		{
					
        			choicesList.add( currentLparname + "(" + currentId.toString() + ")" );
        		}
        	}
        	
        	choices = (String[])choicesList.toArray(new String[0]);
        	
			int nProcessors = choices.length;
			if (nProcessors > 0)
			{
				// Sorting the "Name(id)" text orders choices by name first; the first sorted entry
				// becomes the default selection.
				if (nProcessors > 1)
					java.util.Arrays.sort(choices);
					
				//store for consumption by UI
				m_vdAddedHostId = new ValueDescriptor[choices.length];
				for (int i = 0; i < choices.length; i++)
				{
					m_vdAddedHostId[i] = new ValueDescriptor(choices[i], choices[i]);
				}
			
				m_sAddedHostId = m_vdAddedHostId[0].getTitle();
			}
    	}
    }
    
	/**
	 * Removes the hosts from the existing list
	 * @param selectedRows The array containing the selected row indices
	 */
	protected void removeHosts(int[] selectedRows)
	{
		log("-> with (selectedRows = " + selectedRows + ")");
		if (selectedRows == null || selectedRows.length == 0)
			return;
	
		for (int i=0; i<selectedRows.length; i++)
		{
			// Rows are nulled, not removed, so the other selected indices stay valid while
			// looping; the nulls are removed afterwards.
			m_idHostList.set(selectedRows[i], null);
		}
	
		cleanupHostList();
	
		//clear selection
		setHostListSelection(new int[0]);
		
		log("<-");
	}
    
	private void cleanupHostList()
	{
		//remove the NULL elements
		Iterator   it = m_idHostList.iterator();
		while (it.hasNext())
		{
			Object o = it.next();
			if (o == null)
			{
				it.remove();
			}
		}
	}
	
	
    /***************************************************
     * display an Error Message
     * @param title
     *  @param messageString
     ****************************************************/
    private void displayError(String title, String messageString)
    {
        // Set Title & Error Message Texts
        titleText = new LocalizableText("ProfileBundle", title);
        msgText = new MessageText("ProfileBundle", messageString, null, MsgType.ERROR_MESSAGE, "      ");
    
        // display the Error Message dialog
        try {
            CommonMsgApp.showMessageBox(
            	userTaskManager,
            	titleText,
            	msgText);
    	} catch (Throwable t) {
    		// A failed dialog is only printed; the action just ends.
    		System.out.println("GUI-BTT : Failed to call CommonMsgApp.showMessageBox() method, t: "+t);
    		t.printStackTrace();
    	}
    }
    

}
