package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.SortingValueDescriptor;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;

/**
 * Panel that assigns a virtual disk to a partition through a chosen VIOS device. OK posts the
 * choice back to the task manager, and a running partition needs the force box checked.
 */
public class VirtualDiskAssignmentPanelBean extends PanelBean
{
	//Trace message
	private String TRM = "WAKA VirtualDiskAssignmentPanelBean - ";

	//Internal representation of selected items
	private int m_iPartitions;

	//Internal rep of valid partitions values
	private SortingValueDescriptor[] m_vdPartitions;

	//Internal rep of the current assignment table
	private ItemDescriptor[][] m_idCurrentAssignment;
	private ColumnDescriptor[] m_cdCurrentAssignmentStructure;
	/**
	 * Selection in the current assignment table. load() sets it to an empty array.
	 */
	private int[] m_iCurrentAssignmentSelection;

	//Force option 
	private boolean m_bForce;

	//Indicates if lpar is on 
	private boolean lpar_running;

	//This is the data we are dealing with
	private HashMap<String,Object> vd_data;
	//each vdisk has corrisponding vios devices
	VIOS2DHashMap svsa_map;

	public boolean getForceCheckBox()
	{
		return m_bForce;
	}

	public void setForceCheckBox( boolean value )
	{
		m_bForce = value;
	}

	//Constructor
	public VirtualDiskAssignmentPanelBean( VIOS2DHashMap svsa_map, HashMap<String, Object> vd_data )
	{	
		log("-> VirtualDiskAssignmentPanelBean ");

		//Init internal data structures based on paramiters
		this.vd_data = vd_data;
		this.svsa_map = svsa_map;
		// The partition list is fixed at construction. The index m_iPartitions always points into
		// this array, so the list must not be empty or getPartitions() will fail.
		m_vdPartitions = VIOSCommon.buildPartitionsList( svsa_map );

		//Slap in safe initial values
		m_iPartitions = 0;

		//Decide if LPAR is down or not
		PILPARDataBean lpar_bean = ( PILPARDataBean )vd_data.get( VIOSlscmdFields.FIELD_LSMAP.CLIENT_BEAN.toString() );
		
		// A missing client bean is treated as power off. That hides the confirmation group and
		// skips the force check.
		if ( lpar_bean == null ) {
			//No LPAR bean 
			log("VirtualDiskAssignmentPanelBean  lpar bean was null. Assuming lpar is off." );
			lpar_running = false;
		} else {
			//We do have an lpar bean, check state
			lpar_running = !lpar_bean.isStatePowerOff();
			if ( lpar_running ) {
				log("VirtualDiskAssignmentPanelBean  lpar bean says partition is on." );
			} else {
				log("VirtualDiskAssignmentPanelBean  lpar bean says partition is off." );
			}

		}

		//Exit Constructor
		log("<- VirtualDiskAssignmentPanelBean ");
	}

	public ValueDescriptor[] getPartitionsList()
	{
		return m_vdPartitions;
	}

	//Used to set value without any type of action taken
	public void internalSetPartitions( String svsa_physloc ) {
		log( "-> internalSetPartitions" );

		//Set said svsa as selected
		for( int i = 0; i < m_vdPartitions.length; i++ )
		{
			// A null location leaves the index unchanged, so the default entry 0 stays selected.
			if ( svsa_physloc != null ) {
				// Matches on the descriptor name (the device location), while setPartitions
				// matches on the title. If names repeat, the last match wins.
				if( svsa_physloc.equals( m_vdPartitions[i].getName() ) )
				{
					m_iPartitions = i;
					log( "internalSetPartitions svsa set in list to " + svsa_physloc );
				}
			}
		}

	}

	public void setPartitions( String svsa_physloc )
			throws IllegalUserDataException
	{
		log( "-> setPartitions" );

		//Loop over list and update index
		for ( int i = 0; i < m_vdPartitions.length; i++ )
		{
			// Throws on a null argument. If no title matches, the previous index is kept.
			if ( svsa_physloc.equals( m_vdPartitions[i].getTitle() ) )
			{
				m_iPartitions = i;
				log( "setPartitions lpar is now " + svsa_physloc );
			}
		}

		log( "<- setPartitions" );
	}

	public String getPartitions()
	{
		// Throws if the partition list is empty, because index 0 does not exist.
		String the_partition = m_vdPartitions[m_iPartitions].getTitle();
		log( "<-> getPartitions responded with " + the_partition );
		return the_partition;
	}

	public void setCurrentAssignmentSelection( int[] selections )
			throws IllegalUserDataException
	{
		m_iCurrentAssignmentSelection = selections;
	}

	public int[] getCurrentAssignmentSelection()
	{
		return m_iCurrentAssignmentSelection;
	}

	/**
	 * Empty on purpose: the assignment table is display-only.
	 */
	public void setCurrentAssignmentRowAt( int index, ItemDescriptor[] rowItems ) throws IllegalUserDataException
	{
	}

	public ItemDescriptor[] getCurrentAssignmentRowAt( int index )
	{
		log( "<-> getCurrentAssignmentRowAt returning data at index " + index );
		return m_idCurrentAssignment[ index ];
	}

	public int getCurrentAssignmentRowCount()
	{
		log( "<-> getCurrentAssignmentRowCount returning row count as " + m_idCurrentAssignment.length );
		return m_idCurrentAssignment.length;
	}

	public int getCurrentAssignmentRowStatus()
	{	
		// Always returns the same fixed status for every row.
		return 3;
	}

	public ColumnDescriptor[] getCurrentAssignmentRowStructure()
	{
		return m_cdCurrentAssignmentStructure;
	}

	public Capabilities getCapabilities()
	{
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException
	{
	}

	/**
	 * Column captions. They are not referenced in the shown code; the table is built from FNAMES
	 * instead.
	 */
	private static final String	CNAME_NAME			= "Virtual Disk Name";
	private static final String	CNAME_PARTITION		= "Assigned Partition";
	private static final String	CNAME_PART_STATUS	= "Partition State";

	private static final String[] CNAMES =
	{
		CNAME_NAME, CNAME_PARTITION, CNAME_PART_STATUS,
	};

	//our cols
	private static final String[] FNAMES =
	{
		VIOSlscmdFields.FIELD_LSSP.NAME.toString(), 
		VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(),
		VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString(),
	};

	public void load()
	{
		//Select the svsa currently in the data
		internalSetPartitions( ( String )vd_data.get( VIOSlscmdFields.FIELD_LSMAP.SVSA_PHYSLOC.toString() ) );
		//Empty
		m_iCurrentAssignmentSelection = new int[0];
		// Placeholder until prepare() builds the real table, so the row getters work before that.
		m_idCurrentAssignment = new ItemDescriptor[0][0];
	}

	public void save()
	{
	}
	
	public void prepare()
	{
		//Build the table
		m_idCurrentAssignment = VIOSCommon.buildTable( FNAMES, vd_data );
		//Show the confirmation grp only if the lpar is running
		userTaskManager.setShown( "ConfirmationGrp", lpar_running );
	}

	public void update( Object caller )
	{
		//No updates are required for this class
	}

	//Returns selected VIOS device
	private String getSelectedSVSA() {
		// Returns the device name, not the title, because that name is what gets passed on as the
		// target.
		return m_vdPartitions[m_iPartitions].getName();
	}

	public void panelAction( TaskActionEvent event )
			throws IllegalUserDataException
	{
		//Start hammering out a response to this
		String mn = "panelAction";
		log( "-> " + mn );

		//Sniff out the action command
		String ac_command = event.getActionCommand();

		//If cancel, just leave
		if( ac_command.endsWith( "CANCEL" ) || ac_command.endsWith( "CancelBtn" ) )
		{
			log( mn + " cancel event detected, requesting bean disposal." );

			// Prepare the request
			PanelTaskletRequest m_ptrTaskRequest = new PanelTaskletRequest();

			// Indicate the bean has completed its task and action taken
			m_ptrTaskRequest.setData( "ACTION", "CancelBtn" );
			m_ptrTaskRequest.setData( "SourcePanel", "VirtualDiskAssignmentPanelBean" );

			// Post the request back to the TaskManager
			postTaskletRequest( m_ptrTaskRequest );			
		}
		else if( ac_command.endsWith( "OKBtn" ) )
		{
			log( mn + " ok event detected," + "  packaging data" );

			// Store the values of all panel elements
			userTaskManager.storeAllElements();
			// If lpar running and no force, dont apply
			if ( lpar_running && !m_bForce ) {
				log( mn + " lpar running but force not selected. bailing." );
				IllegalUserDataException iue = new IllegalUserDataException( "You must check the force box if you wish to continue." );
				iue.setFailingElement( "ForceCheckBox" );
				throw iue;
			}
			
			// Prepare the request
			PanelTaskletRequest m_ptrTaskRequest = new PanelTaskletRequest();

			// Indicate the bean created the request "our" data
			m_ptrTaskRequest.setData( "ACTION", "OKBtn" );
			m_ptrTaskRequest.setData( "SourcePanel", "VirtualDiskAssignmentPanelBean" );

			//Add in the data of which devices to change
			vd_data.put( "VIOS_targets", getSelectedSVSA() );

			// Now add our data
			m_ptrTaskRequest.setData( "VIOS_targets", vd_data );

			// Post the request back to the TaskManager
			postTaskletRequest( m_ptrTaskRequest );
			log( mn + " request posted." );
		}

		log( "<- " + mn );
	}
	//Extension of Log method
	protected void log(String message)
	{
		// Tags this panel's trace lines in the shared log.
		HMCLogger.info("GUI_SERVER", TRM, message);
	}
}
