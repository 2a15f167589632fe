/*
 * Backs the virtual SCSI adapter panel, both for creating an adapter and for viewing or editing
 * one, in either client or server form. The constructor loads messages, resets defaults through
 * setup() and builds the two partition dropdown lists. prepare() loads the localized type labels,
 * copies an existing data bean into the fields through populateBean(), picks the caption and sets
 * the adapter type. Every setAdapterType() call runs refreshPanel(), which shows or hides the
 * client and server groups from m_sAdapterType. save() checks the remote partition id unless "Any"
 * is chosen, and submitNew() builds a new PIVirtualSCSIDataBean from the same fields.
 */
package com.ibm.hmc.ui.common.vio;

import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * VSCSIAdapterPanelBean class.
 * VSCSIAdapter Bean manages the Virtualized SCSI Adapter panel used by both the Create and View/Edit panels
 * for both a Source Partition and a VIOS.
 *
 */

public final class VSCSIAdapterPanelBean extends VIOAdapterBean {

	// Connection group
    private static final int ANY = 0xFFFF; 
    /**
     * Localized labels for the two adapter types, loaded in prepare(); every adapter type
     * comparison uses them, so they change with the user's locale.
     */
    private String CLIENT_TYPE, SERVER_TYPE;
    /**
     * Selection values carry getMountPrefix() in front of this suffix, so the code tests them with
     * endsWith rather than equals.
     */
    private static final String ANY_SELECTION = "AnyClient";
	
	// States
    private static final String PARTITION_SELECTION = "ClntConnectionGrp";
	/**
	 * Element names that refreshPanel() shows, hides or enables according to the adapter type.
	 */
	private static final String SERVER_GROUP = "ServerLparGrp";
	private static final String CLIENT_GROUP = "ClientLparGrp";
    private static final String ADAPTER_TYPE_DROPDOWN	 = "AdapterType";

    // Property panel
    private static final String PROPS_SERVER_LPAR = "PropsServerLpar";
    /**
     * Together with PROPS_SERVER_LPAR these two are shown only for client adapters, and the two
     * client properties below only for server adapters.
     */
    private static final String PROPS_SERVER_ADAPTER = "PropsServerAdapter";
    private static final String PROPS_CLIENT_LPAR = "PropsClntLpar";
    private static final String PROPS_CLIENT_SLOT = "PropsClntSlot";

    // Panel properties
    private static final String REQUIRED_CHECKBOX = "EditSCSIRequired";
    /**
     * Both the checkbox and this text field are shown only when m_allowRequired is true.
     */
    private static final String REQUIRED_TEXT_FIELD = "PropsRequired";
    private static final String SCSI_PANEL = "VSCSIAdapter";
    // Name of partition dropdown for client adapters
    private static final String CLIENT_COMBOBOX = "ClientPartition";
    // Name of partition text field for server adapters
    private static final String SERVER_COMBOBOX = "ServerLpar";
    
    // Valid range of remote partition ids
    private static final int MIN_LPAR_ID = 1;
    /**
     * save() rejects a specific remote partition id outside 1..254 inclusive, so 0 or 255 fails
     * while "Any" skips the check.
     */
    private static final int MAX_LPAR_ID = 254;
    
    // Title of panel dependent on type of operation (create or edit)
    private static String CREATE_SCSI_TITLE, VIEW_SCSI_TITLE;

    // List of server partitions
    private ValueDescriptor[] m_vdServerPartition;
    // True if the adapter is required
    private boolean m_bRequiredAdapter;
    // Client selection types
    private String[] m_sConnectionGrpSelection;
    /**
     * Each entry has the partition id as its value and "name(id)" as its title; populateBean() may
     * append one extra entry.
     */
    private ValueDescriptor[] m_vdClntPartition;
    // Adapter type - client or server
    private String m_sAdapterType;
    // List of valid adapter types
    private ValueDescriptor[] m_vdAdapterType;
    // Client partition
    private String m_sClntPartition;
    // Client slot on selected partition
    private int m_dClntSlot;
    // Server partition
    private String m_sServerPartition;
    // Server slot on selected partition
    private int m_dServerSlot;
    
    // Text used for "Any" partition
    private final String ANY_SLOT_MESSAGE;
    /**
     * Shown by getPropsClientPartition() in place of the partition name when the client slot
     * equals ANY.
     */
    private final String ANY_PARTITION_MESSAGE;
    
    // If true allow a client adapter
    private boolean m_clientEnabled;
    // If true allow a server adapter
    private boolean m_serverEnabled;
    
    //If true allow us to check if the required field in the panel.
    private final boolean m_allowRequired;
    
    //Holds the name of the Partition being edited so that we can put it in title.
    private final String m_partitionName;
    
    //Holds the name of the control which failed the validations
    private String failElement;
    
    /**
     * Obtains the data in the bean and loads the appropriate values into the panel
     * Builds a message depemdent on the adapter type and begins the processing of the panel.
     * 
     * @param newBean
     * @param selectedSlot
     * @param partitionId
     * @param usedSlots
     * @param serverPartitions
     * @param clientPartitions
     * @param allowNewAdapters
     * @param allowRequired
     * @param isClient
     * @param ruleValidator
     * @param version
     * @param deviceAtributes
     * @param partitionName
     */
	public VSCSIAdapterPanelBean(PIVirtualSCSIDataBean newBean, int selectedSlot,
			int partitionId, Set<Integer> usedSlots,
			SortedSet<PILPARDataBean> serverPartitions,SortedSet<PILPARDataBean> clientPartitions,
			boolean allowNewAdapters, boolean allowRequired, int isClient, VIORuleValidator ruleValidator, int version, byte deviceAtributes, String partitionName) {
		// Flags and partition data go to the superclass; the fields below are filled after it
		// returns.
		super(partitionId, usedSlots, allowNewAdapters, isClient, ruleValidator, version, deviceAtributes, 0);

		// Bean name
		setBeanName("VSCSIAdapterPanelBean");

		// Get resource strings
		ANY_SLOT_MESSAGE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "ANY_PARTITION_SLOT");
		// Message texts are read before setup() and the list population, so they are final and
		// ready for the property getters.
		ANY_PARTITION_MESSAGE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "ANY_PARTITION");
		
		// setup default values
		setup();
		
		m_allowRequired = allowRequired;
		m_partitionName = partitionName;
		
		// Caption texts; prepare() picks one according to whether the adapter is new.
		CREATE_SCSI_TITLE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CREATE_SCSI");
		VIEW_SCSI_TITLE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "VIEW_SCSI");
		
		// Populate the server and client partitions
		populateServerPartitions(serverPartitions);
		// Both lists are built after setup(), which would otherwise reset them to empty arrays.
		populateClientPartitions(clientPartitions);
		
        // A null bean means create mode with the chosen slot; otherwise edit mode, and the fields
        // are filled later in prepare(), once the type labels exist.
        if (newBean == null) {
            m_isNewAdapter = true;
            m_dSlotNumber = selectedSlot;
        } else {
            m_newBean = newBean;
            m_isNewAdapter = false;
        }
        
	}
	
    /**
     * @see com.ibm.ui.framework.PanelView#prepare()
     */
	public void prepare() {
		// Superclass preparation runs first, before the type labels and fields used below are set.
		super.prepare();
		// Setup client/server types
		ResourceBundle resbun = ResourceBundle.getBundle("com.ibm.hmc.ui.common.vio.res.VirtualIODialogs", userTaskManager.getLocale());
		// The labels must be loaded before populateBean(), which passes them to setAdapterType().
		CLIENT_TYPE = resbun.getString("VSCSIAdapter.ClientAdapterStr.VALUE");
		SERVER_TYPE = resbun.getString("VSCSIAdapter.ServerAdapterStr.VALUE");
        if (!m_isNewAdapter) {
            populateBean();
        }
        
        String tempName = "";
        // The caption gets the ": name" suffix only for a non-empty name; for example "lpar1"
        // gives the create caption followed by ": lpar1".
        if(m_partitionName != null && m_partitionName.length() != 0 ) {
        	tempName = ": " + m_partitionName;
        }
        
        if (m_isNewAdapter) {
        	userTaskManager.setCaptionText(SCSI_PANEL, CREATE_SCSI_TITLE + tempName);
        	// A new adapter defaults to client only when client is allowed and server is not;
        	// every other combination, including both flags false, defaults to server with "Any"
        	// connection selected.
        	if (m_clientEnabled && !m_serverEnabled ) { 
	            setAdapterType(CLIENT_TYPE);
	        } else {
	            setConnectionGrpSelection(new String[]{getMountPrefix() + ANY_SELECTION});
	            setAdapterType(SERVER_TYPE);
	        }
        } else {
            userTaskManager.setCaptionText(SCSI_PANEL, VIEW_SCSI_TITLE + tempName);
            // In edit mode the visibility rules are applied again with the type populateBean()
            // set.
            refreshPanel();
        }
	}
	
    /**
     * Handles panel actions; stores the panel elements before the VIOS information is shown.
     * @param TaskActionEvent the event from ConsoleTaskManager
     */
    public void panelAction(TaskActionEvent event) {
        
        log("-> panelAction() eltName is " + event.getElementName() + " and cmd is " +event.getActionCommand());
        // The request is created here and read only in the OK-button branch.
        PanelTaskletRequest request = new PanelTaskletRequest();
        
        String name = event.getElementName();
        
        if(name != null) {
            if(name.endsWith("VioOkButton")) {
                
                VIOServerInfoBean serverTabelBean = (VIOServerInfoBean)request.getData("HMCTaskletData_Bean");
                // Takes the first selected row of the VIOS adapter table and only logs its name;
                // nothing is stored in this bean.
                ItemDescriptor[] chosenRow = serverTabelBean.getAdapterTableRowAt(serverTabelBean.getAdapterTableSelection()[0]);
                log("found selection: " + chosenRow[0].getName());
            } else if (name.endsWith("ShowVIOSInfo") && userTaskManager!= null) {

                    // Saves the user's current entries before the VIOS information is shown, so
                    // they are not lost.
                    userTaskManager.storeAllElements();
               
            } 
        }
        
       // Every event, including the two handled above, is passed on to the superclass.
       super.panelAction(event);
        
    }
	
   
    /**
     * Populate the panel props from the bean. Only used with existing adapters
     */
    private void populateBean() {
        // Fields change only when the held bean is a SCSI bean; otherwise they keep the setup()
        // defaults.
        if (m_newBean instanceof PIVirtualSCSIDataBean) {
     
            PIVirtualSCSIDataBean tempBean = (PIVirtualSCSIDataBean) m_newBean;
            
            setSlotNumber(tempBean.getSlotNumber().intValue());
            // Remembers the slot as loaded, before any user edit.
            m_originalSlot = getSlotNumber();

            // Populate source partition id and name
            int partitionId = PIVirtualSCSIDataBean.DEFAULT_SERVER_PARTITION_ID.intValue();
            UnsignedInt16 partId = tempBean.getPartitionID();
            if(partId != null)
                partitionId = partId.intValue();
            log("populateBean() partitionId value: " + partitionId);
            
            String partName = "";
            // Builds the same "name(id)" form the dropdowns use, for example "vios1(3)", or just
            // "3" without a name, so the match below can find it.
            String tmpName = tempBean.getPartitionName();
            if (tmpName != null) {
                partName = tmpName + "(" + partitionId + ")";
            } else {
                partName = String.valueOf(partitionId);
            }

            // Populate server and client
            UnsignedInt16 servPartId = tempBean.getServerPartitionID();
            String servPartName = tempBean.getServerPartitionName();
            UnsignedInt16 servSlot = tempBean.getServerSlotNumber();
            
            // Required adapter
            setRequiredAdapter(tempBean.isRequiredSlot());
            
            // Populate client or server type
            if(PIVirtualSCSIDataBean.isClientAdapter(tempBean.getDeviceAttributes())) {
                // Client adapter: this partition goes into the client field, and the remote server
                // id, name and slot fill the server fields.
                setClntPartition(partName);
               
                boolean inList = false;     
                
                // Looks for an entry equal, by ValueDescriptor.equals, to the id-and-title pair
                // built here.
                for (int i=0; i < m_vdClntPartition.length; i++){
                    if (m_vdClntPartition[i].equals(new ValueDescriptor(String.valueOf(partitionId), partName))) {
                        inList = true;
                        break;
                    }
                }
                // When absent, the list grows by one so the dropdown can still show the current
                // value; a list of 2 becomes 3 with the new entry at index 2.
                if (!inList) {
                	log("Not found in dropdown list");
                	int index = 0;
                	ValueDescriptor[] vdClntPartition = new ValueDescriptor[m_vdClntPartition.length + 1];
                	for (int i=0; i < m_vdClntPartition.length; i++){
                		vdClntPartition[i] = m_vdClntPartition[i];
                		// After the copy, index equals the old length; for an empty list the loop
                		// is skipped and index stays 0.
                		index = i+1;
                	}
                	vdClntPartition[index++] = new ValueDescriptor(String.valueOf(partitionId), partName);
                	m_vdClntPartition = vdClntPartition;
                }
                for (int i=0; i < m_vdClntPartition.length; i++){
                    log("list " + m_vdClntPartition[i].getTitle());
                }
                
                // The server name is set only when an id exists, but the server slot is always
                // taken from the bean.
                if (servPartId != null) {     
                	String tmpServPartName = "";
                    if (servPartName != null) {
                        tmpServPartName = servPartName + "(" + servPartId.toString() + ")";
                    } else {
                    	tmpServPartName = servPartId.toString();
                    }               
                    setServerPartition(tmpServPartName);
                }
                setServerSlot(servSlot.intValue());
                             
                // Set adapter to client adapter
                setAdapterType(CLIENT_TYPE);
            } else {
                // Server adapter: the bean's server slot and server partition describe the remote
                // client, so they go into the client fields.
                setClntSlot(servSlot.intValue());
          
                // Set adapter to server adapter
                setAdapterType(SERVER_TYPE);
                
                if (servPartId != null ) {
                    // The mount prefix is put in front of the selection value; a null prefix is
                    // treated as empty.
                    String selection = getMountPrefix();
                    if(selection == null)
                        selection = "";
                    log("populateBean() mountpre: " + selection);
                    String tmpServPartName = "";
                    if (servPartName != null) {
                        tmpServPartName = servPartName + "(" + servPartId.toString() + ")";
                    } else {
                    	tmpServPartName = servPartId.toString();
                    }
                    
                    setClntPartition(tmpServPartName);
                          

                    
                	
                    boolean inList = false;     
                    
                    // Here the match is made against the server partition list, and the entry is
                    // appended there if it is missing.
                    for (int i=0; i < m_vdServerPartition.length; i++){
                        if (m_vdServerPartition[i].equals(new ValueDescriptor(servPartId.toString(), tmpServPartName))) {
                            inList = true;
                            break;
                        }
                    }
                    if (!inList) {
                    	log("Not found in dropdown list");
                    	int index = 0;
                    	ValueDescriptor[] vdServerPartition = new ValueDescriptor[m_vdServerPartition.length + 1];
                    	for (int i=0; i < m_vdServerPartition.length; i++){
                    		vdServerPartition[i] = m_vdServerPartition[i];
                    		index = i+1;
                    	}
                    	vdServerPartition[index++] = new ValueDescriptor(servPartId.toString(), tmpServPartName);
                    	m_vdServerPartition = vdServerPartition;
                    }
                    for (int i=0; i < m_vdServerPartition.length; i++){
                        log("list " + m_vdServerPartition[i].getTitle());
                    }
                          log("populateBean() servPartId: " + servPartId);  
                      // A remote id equal to ANY (0xFFFF) selects the "Any" option; any other id
                      // selects a specific partition.
                      if (servPartId.intValue() == ANY) {
                            setConnectionGrpSelection(new String[]{selection+ANY_SELECTION});
                        } else {
                           setConnectionGrpSelection(new String[]{selection+PARTITION_SELECTION});
                        }
                } 
            }
        }
    }
    
    /**
     * setup initial defaults
     */
    private void setup() {
        // Slots default to 2, and the lists start as empty arrays rather than null, so their
        // lengths can be read safely.
        log("-> setup()");
        // slot number
        m_dSlotNumber = 2;
        
        // server settings
        m_sServerPartition = "";
        m_vdServerPartition = new ValueDescriptor[]{};
        m_dServerSlot = 2;
        
        // client settings
        m_bRequiredAdapter = false;
        m_sConnectionGrpSelection = new String[]{};
        m_sClntPartition =  "";
        m_vdClntPartition = new ValueDescriptor[]{};
        m_dClntSlot = 2;
    }
        
    // Client settings
    public void setRequiredAdapter(boolean required) {
        m_bRequiredAdapter = required;
    }
    
    public boolean isRequiredAdapter() {
        return m_bRequiredAdapter;
    }
    
    /**
     * Sets the client selection Any, specific client or none
     * @param selection
     */
    public void setConnectionGrpSelection(String[] selection) {
        // Null or empty selections are stored as given; only the logging is guarded.
        if (selection != null && selection.length > 0) {
          log("setConnectionGrpSelection() " + selection[0]);
        }
        m_sConnectionGrpSelection = selection;
    }
    
    public String[] getConnectionGrpSelection() {
        // May return null or an empty array; save() checks the length, but
        // isAnyPartitionConnection() reads element 0 directly.
        if (m_sConnectionGrpSelection != null && m_sConnectionGrpSelection.length > 0 ) {
            log("getConnectionGrpSelection() seletion: " + m_sConnectionGrpSelection[0]);
        }
        return m_sConnectionGrpSelection;
    }
    
    public ValueDescriptor[] getAdapterTypeList() {
        return m_vdAdapterType;
    }
    
    /**
     * Sets the adapter type, client or server
     * @param type
     */
    public void setAdapterType(String type) {
        // Each type change refreshes the panel's visibility at once.
        m_sAdapterType = type;
        log("setAdapterType() " + m_sAdapterType);
        refreshPanel();
    }
    
    /**
     * Update the panel according to the client or server type
     *
     */
    private void refreshPanel() {
        // Does nothing until userTaskManager is set, so calls made before the panel exists have no
        // effect.
        if( userTaskManager != null ) {
	        try {
                log("refreshPanel()");
                // Current entries are stored before refreshAllElements() redraws, so user input
                // survives the visibility change.
                userTaskManager.storeAllElements();
                
                userTaskManager.setShown(REQUIRED_CHECKBOX, m_allowRequired);
                userTaskManager.setShown(REQUIRED_TEXT_FIELD, m_allowRequired);
                // A client adapter shows the server group and server properties, and a server
                // adapter shows the client group and client properties.
                userTaskManager.setShown(SERVER_GROUP, isClientAdapter());
                userTaskManager.setShown(CLIENT_GROUP, !isClientAdapter());
                
                userTaskManager.setShown(PROPS_SERVER_LPAR, isClientAdapter());
                userTaskManager.setShown(PROPS_SERVER_ADAPTER, isClientAdapter());
                userTaskManager.setShown(PROPS_CLIENT_LPAR, !isClientAdapter());
                userTaskManager.setShown(PROPS_CLIENT_SLOT, !isClientAdapter());
                // The type dropdown can be changed only when both adapter types are allowed.
                userTaskManager.setEnabled(ADAPTER_TYPE_DROPDOWN, m_clientEnabled && m_serverEnabled );
                
                userTaskManager.refreshAllElements();
	        } catch (TaskDefinitionException tde) {
	            // The failure is only printed and logged; the panel keeps its previous visibility.
	            tde.printStackTrace();
	            log("refreshPanel() Exception: " + tde.getMessage());
	        }
        }
    }
    
    public String getAdapterType() {
        log("getAdapterType() " + m_sAdapterType);
        return m_sAdapterType;
    }
    
    public ValueDescriptor[] getClntPartitionList() {
        return m_vdClntPartition;
    }
    
    public void setClntPartition(String partName) {
        m_sClntPartition = partName;
    }
    
    public String getClntPartition() {
        return m_sClntPartition;
    }
    
    public void setClntSlot(int slot) {
        m_dClntSlot = slot;
    }
    
    public int getClntSlot() {
        return m_dClntSlot;
    }
    
    public ValueDescriptor[] getServerPartitionList() {
        return m_vdServerPartition;
    }
    
    public void setServerPartition(String partName) {
        m_sServerPartition = partName;
    }
    
    public String getServerPartition() {
        return m_sServerPartition;
    }
    
    public void setServerSlot(int slot) {
        m_dServerSlot = slot;
    }
    
    public int getServerSlot() {
        return m_dServerSlot;
    }

    public String getPropsAdapterID() {
        return String.valueOf(m_dSlotNumber);
    }
    
    public String getPropsAdapterType() {
        return getAdapterType();
    }
    
    /**
     * TRUE and FALSE come from the superclass.
     */
    public String getPropsRequired() {
        return (m_bRequiredAdapter ? TRUE : FALSE);
    }

    public String getPropsClientPartition() {
        // The check is on the client slot, not on the partition id: a slot of ANY (65535) shows
        // the "any" text.
        if(m_dClntSlot == ANY) {
            return ANY_PARTITION_MESSAGE;
        } else {
            return m_sClntPartition;
        }
    }

    public String getPropsClientSlot() {
        if(m_dClntSlot == ANY) {
            return ANY_SLOT_MESSAGE;
        } else {
            return String.valueOf(m_dClntSlot);
        }
    }

    public String getPropsServerPartition() {
        return m_sServerPartition;
    }

    public String getPropsServerSlot() {
        return String.valueOf(m_dServerSlot);
    }
    
    /**
     * A null type counts as a server adapter; the match uses endsWith on the localized label.
     */
    private boolean isClientAdapter() {
        boolean client = false;
        if (m_sAdapterType != null ) {
            client = m_sAdapterType.endsWith(CLIENT_TYPE);
        }
        return client;
    }
    
    /**
     * Reads only the first selection value.
     */
    private boolean isAnyPartitionConnection() {
        log("isAnyPartitionConnection() connect sel: " + getConnectionGrpSelection()[0]);
        return (getConnectionGrpSelection()[0].endsWith(ANY_SELECTION) );
        
    }
    
    /**
     * Submit the new bean
     */
    protected void submitNew() {
   
        log("-> submitNew() bean: " + this.toString());
        // Each call replaces m_newBean with a fresh bean built from the current fields.
        m_newBean = new PIVirtualSCSIDataBean();
        PIVirtualSCSIDataBean tempBean = (PIVirtualSCSIDataBean) m_newBean;
        tempBean.setPartitionID(new UnsignedInt16(m_partitionId));
        // Required adapter
        tempBean.setRequired(new Boolean(isRequiredAdapter()));
        tempBean.setSlotNumber(new UnsignedInt16(getSlotNumber()));
       
        if ( isClientAdapter() ) {
        	log("   submitNew() client");
            // Device attribute 0 marks a client adapter, whose remote server slot, id and name
            // come from the server fields.
            tempBean.setDeviceAttributes(new UnsignedInt8((short)0));
            tempBean.setServerSlotNumber(new UnsignedInt16(getServerSlot()));
            
         	log("   submitNew() slot");
            tempBean.setServerPartitionID(returnPartitionIDFromString(getServerPartition()));
            
          	log("   submitNew() part id");
            tempBean.setServerPartitionName(returnPartitionNameFromString(getServerPartition()));
            log("   submitNew() part name");
       
            log("----did I get here?");
        } else {
        	log("   submitNew() server");
            // Device attribute 1 marks a server adapter, whose remote side comes from the client
            // fields or from ANY.
            tempBean.setDeviceAttributes(new UnsignedInt8((short)1));
                      
            if(isAnyPartitionConnection()) {
            	log("   submitNew() server any");
                // "Any" stores ANY for both the remote slot and the remote partition id and sets
                // no name.
                tempBean.setServerSlotNumber(new UnsignedInt16(ANY));
                tempBean.setServerPartitionID(new UnsignedInt16(ANY));
            } else {
            	log("   submitNew() server slot: " + getClntSlot() + "  part: " + getClntPartition());
                tempBean.setServerSlotNumber(new UnsignedInt16(getClntSlot()));
                tempBean.setServerPartitionID(returnPartitionIDFromString(getClntPartition()));
                tempBean.setServerPartitionName(returnPartitionNameFromString(getClntPartition()));
            }
        }
        log("<- submitNew() bean:" + m_newBean);
    }

    
    public void  save() {
        log("-> save()");
        // Stores the panel entries first so the getters below read the latest values.
        userTaskManager.storeAllElements();
        UnsignedInt16 remoteId = null;
        // This message is used for every range failure thrown below.
        String errorMessage = HSCResourceBundleUtil.getMessage("DLPARBundle","INVALID_REMOTE_LPAR_ID");
        String connSelecs[] = getConnectionGrpSelection();
        
        // Only verify the remote partition id if a specific partition is selected
        if (connSelecs.length > 0 && connSelecs[0].endsWith(ANY_SELECTION)) {
        	// "Any" partition needs no validation
        } else {
	        // Here the type is matched with equals, while isClientAdapter() uses endsWith.
	        if (getAdapterType() != null && getAdapterType().equals(CLIENT_TYPE)) {
	            // The failing element is chosen together with the field checked, so the error
	            // points at the control the user edited.
	            failElement = SERVER_COMBOBOX;
	            remoteId = returnPartitionIDFromString(getServerPartition());
	        } else {
	            failElement = CLIENT_COMBOBOX;
	            remoteId = returnPartitionIDFromString(getClntPartition());
	        }
	        
	        log("the remote Id is"+remoteId);
	        log("Fail Element "+ failElement);
	        if (remoteId != null) {
	            log("remote id Int val"+ remoteId.intValue());
	        }
	        
	        // A null parsed id, or one outside 1..254 such as 0 or 255, throws
	        // IllegalUserDataException naming the failing control.
	        if (remoteId == null || remoteId.intValue() < MIN_LPAR_ID || remoteId.intValue() > MAX_LPAR_ID){
	            log("enterin here for fail element "+ failElement);
	            IllegalUserDataException e = new IllegalUserDataException(errorMessage);
	            e.setFailingElement(failElement);
	            throw e;
	        }
        }
    }
    
    /**
     * Populate the list of server partitions
     * 
     */
    private void populateServerPartitions(SortedSet<PILPARDataBean> partitionList) {

        // The array is sized to the set and filled in the set's sorted order; each entry has value
        // "5" and title "prod(5)" for id 5 and name prod.
        log("populateServerPartitions() srvPart: " + partitionList);
        int limit = partitionList.size();
        m_vdServerPartition = new ValueDescriptor[limit];
        Iterator<PILPARDataBean> lparIter = partitionList.iterator();
    
        for (int i = 0; lparIter.hasNext(); i++ ) {
            
            PILPARDataBean lparData = lparIter.next();
            int lparID = lparData.getLparID().intValue();
            log("populateServerPartitions lparid " + lparID);
            String mountPartition =  lparData.getUserDefinedName() + "(" + lparID + ")";
            m_vdServerPartition[i] = new ValueDescriptor(String.valueOf(lparID), mountPartition);
            log("populateServerPartitions row " + i + ":" + m_vdServerPartition[i]);
        }
    
    }

    // Populate client partition dropdown
    private void populateClientPartitions(SortedSet<PILPARDataBean> partitionList) {
        // Built the same way as the server list, from the client partitions.
        log("populateClientPartitions() cltPart: " + partitionList);
        int limit = partitionList.size();
        m_vdClntPartition = new ValueDescriptor[limit];
        Iterator<PILPARDataBean> lparIter = partitionList.iterator();
        
        for(int i = 0; lparIter.hasNext(); i++ ) {  
            PILPARDataBean lparData = lparIter.next();
            int lparID = lparData.getLparID().intValue();
            String mountPartition = lparData.getUserDefinedName() +"(" + lparID + ")";
            m_vdClntPartition[i] = new ValueDescriptor(String.valueOf(lparID), mountPartition);
            log("populateClntPartitions row " + i + ":" + m_vdClntPartition[i]);
        }
    
    }
    /**
     * Only redraws the elements; unlike refreshPanel() it neither stores entries nor changes
     * visibility.
     */
    protected void refresh() {
        if (userTaskManager != null )
            userTaskManager.refreshAllElements();
    }

	/**
	 * prepare() reads this flag and the server flag to pick the default type, so they must be set
	 * before it; refreshPanel() also reads them to enable the type dropdown.
	 */
	protected void setClientAdapterEnabled(boolean clientEnabled) {
		m_clientEnabled = clientEnabled;
	}
	
	protected void setServerAdapterEnabled(boolean serverEnabled) {
		m_serverEnabled = serverEnabled;
		
	}
}
