/*
 * Shows the read-only properties of one storage pool and a table of the physical volumes in it.
 * The constructor keeps two inputs: the pool's field map and a two-dimensional map of physical
 * volume rows. load copies the pool fields into strings and starts with an empty table. prepare,
 * which needs load to have run first, fills the table from the volume rows and shows or hides
 * elements by pool type. It also sets the panel caption from the pool name. The getters feed the
 * panel, and panelAction acts only on a cancel command.
 */
package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

public class StoragePoolPropsPanelBean extends PanelBean
{
	/**
	 * Passed as the second argument of every HMCLogger.info call made through log.
	 */
	private static final String TRM = "WAKA - StoragePoolPropsPanelBean";
	
	//Inputs
	private HashMap sp_data;
	/**
	 * Rows of physical volume data; they become table rows only when prepare runs.
	 */
	private VIOS2DHashMap pv_data;
	
	//Values
	private String m_sPoolName;
	private String m_sIdentifier;
	private String m_sTotalSize;
	private String m_sAvailableSize;
	private String m_sType;
	/**
	 * Raw pool type code, compared against the fb pool constant in updateVisibleElements; m_sType
	 * holds the displayable type returned by getType.
	 */
	private String m_Type;
	private String m_sState;
	/**
	 * Filled from the pool map's name key, and only shown for fb pools.
	 */
	private String m_sParentPool;
	private String m_sPartitionSize;
	
	//Phys volmn tables
	private ItemDescriptor[][] m_idPhysVolmnTbl;
	private ColumnDescriptor[] m_cdPhysVolmnTblStructure;
	/**
	 * Holds whatever index array the panel last set; load resets it to an empty array.
	 */
	private int[] m_iPhysVolmnTblSelection;
	
	//Constructor
	public StoragePoolPropsPanelBean( HashMap sp_data, VIOS2DHashMap pv_data )
	{
		// Keeps the caller's map reference, so later changes the caller makes to it are seen by
		// load.
		this.sp_data = sp_data;
		this.pv_data = pv_data;
	}

	//our cols
	private static final String[] FNAMES =
	{
		VIOSlscmdFields.FIELD_LSPV.PVNAME.toString(),
		VIOSlscmdFields.FIELD_LSPV.SIZE.toString(),
		VIOSlscmdFields.FIELD_LSVG.TOTALPPS.toString(),
		VIOSlscmdFields.FIELD_LSVG.FREEPPS.toString(),
		VIOSlscmdFields.FIELD_LSPV.PHYSLOC.toString(),
	};
	
	//Methods
	public void setPhysVolmnTblSelection(int[] value) throws IllegalUserDataException
	{
		String mn = "setPhysVolmnTblSelection";
		log( "-> " + mn );
		m_iPhysVolmnTblSelection = value;
		log( "<- " + mn );
	}

	public int[] getPhysVolmnTblSelection()
	{
		String mn = "getPhysVolmnTblSelection";
		log( "-> " + mn );		
		log( "<- " + mn );
		return m_iPhysVolmnTblSelection;
	}

	public void setPhysVolmnTblRowAt(int rowno, ItemDescriptor[] rowitems) throws IllegalUserDataException
	{
	}

	public ItemDescriptor[] getPhysVolmnTblRowAt(int rowno)
	{
		String mn = "getPhysVolmnTblRowAt";
		log( "-> " + mn );
		log( mn + "Responding with data for row " + rowno );
		log( "<- " + mn );
		// rowno must be below getPhysVolmnTblRowCount; after load and before prepare the table has
		// no rows, so any index throws ArrayIndexOutOfBoundsException.
		return m_idPhysVolmnTbl[rowno];
	}

	public int getPhysVolmnTblRowCount()
	{
		String mn = "getPhysVolmnTblRowCount";
		log( "-> " + mn );		
		log( "<- " + mn + "Returning row count as " + m_idPhysVolmnTbl.length );
		// Gives 0 between load and prepare, then the number of rows VIOSCommon.buildTable produced
		// from pv_data.
		return m_idPhysVolmnTbl.length;
	}

	public int getPhysVolmnTblRowStatus()
	{
		return 3;
	}

	public ColumnDescriptor[] getPhysVolmnTblRowStructure()
	{
		return m_cdPhysVolmnTblStructure;
	}


	/**
	 * Each setter here only stores into its field; save is empty, so values set by the panel never
	 * reach sp_data.
	 */
	public void setPoolName( String value ) throws IllegalUserDataException
	{
		m_sPoolName = value;
	}

	public String getPoolName()
	{
		return m_sPoolName;
	}

	public void setIdentifier( String value ) throws IllegalUserDataException
	{
		m_sIdentifier = value;
	}

	public String getIdentifier()
	{
		return m_sIdentifier;
	}

	public void setTotalSize( String value ) throws IllegalUserDataException
	{
		m_sTotalSize = value;
	}

	public String getTotalSize()
	{
		return m_sTotalSize;
	}

	public void setAvailableSize( String value ) throws IllegalUserDataException
	{
		m_sAvailableSize = value;
	}

	public String getAvailableSize()
	{
		return m_sAvailableSize;
	}

	public void setType( String value ) throws IllegalUserDataException
	{
		m_sType = value;
	}

	public String getType()
	{
		return m_sType;
	}

	public void setState( String value ) throws IllegalUserDataException
	{
		m_sState = value;
	}

	public String getState()
	{
		return m_sState;
	}
	
	public void setParentPoolName( String value ) throws IllegalUserDataException
	{
		m_sParentPool = value;
	}

	public String getParentPoolName()
	{
		return m_sParentPool;
	}

        public void setPartitionSize( String value ) throws IllegalUserDataException
        {   
                m_sPartitionSize = value;   
        }   
        
        public String getPartitionSize()
        {   
                return m_sPartitionSize;
        }   


	public Capabilities getCapabilities()
	{
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException
	{
	}

	public void load()
	{
		String mn = "load";
		log( "-> " + mn );
		//Get our values
		m_sPoolName = ( String )sp_data.get( VIOSlscmdFields.FIELD_LSSP.POOL.toString() );
		// Each value is cast to String; a missing key leaves the field null, and a non-String
		// value throws ClassCastException.
		m_sIdentifier = ( String )sp_data.get( VIOSlscmdFields.FIELD_LSVG.VGID.toString() );
		m_sTotalSize = ( String )sp_data.get( VIOSlscmdFields.FIELD_LSSP.SIZE.toString() );
		m_sAvailableSize = ( String )sp_data.get( VIOSlscmdFields.FIELD_LSSP.FREE.toString() );
		// Two keys are read for the type: the raw code decides visibility and the displayable form
		// is what the panel shows.
		m_Type = ( String )sp_data.get( VIOSlscmdFields.FIELD_LSSP.TYPE.toString() );
		m_sType = ( String ) sp_data.get( VIOSlscmdFields.FIELD_LSSP.DISPLAYABLE_TYPE.toString() );
		m_sState = ( String )sp_data.get( VIOSlscmdFields.FIELD_LSVG.VGSTATE.toString() );
		m_sPartitionSize = ( String )sp_data.get( VIOSlscmdFields.FIELD_LSPV.PPSIZE.toString() );

		//Parent pool name, only shown for fb pools
		m_sParentPool = ( String )sp_data.get( VIOSlscmdFields.FIELD_LSSP.NAME.toString() );

		//Start with an empty table
		m_idPhysVolmnTbl = new ItemDescriptor[0][0];
		// Resetting both arrays gives the row getters a valid empty table until prepare builds the
		// real one.
		m_iPhysVolmnTblSelection = new int[0];
		
		log( "<- " + mn );
	}

	public void save()
	{
	}

	//Hide or show elements based on if this is talking about a fb pool
	private void updateVisibleElements() {
		// With no task manager there is nothing to toggle, so the method returns silently.
		if ( userTaskManager == null ) {
			return;
		}
		//We want to hide stuff not related to a fb pool
		String pfx = getMountPrefix();
		// equals is called on the constant, so a null m_Type counts as not an fb pool instead of
		// throwing.
		boolean tab = false;
		if( VIOSlscmdFields.SP_TYPES.FBPOOL.toString().equals( m_Type ) ) {
			tab = true;
		}
		// For example, with m_Type equal to the fb pool code, tab is true and the four partition,
		// identifier and state elements are hidden while ParentPoolName is shown; any other type
		// gives the reverse.
		userTaskManager.setShown( pfx + "PhysPartitionsGrp", !tab );
		userTaskManager.setShown( pfx + "PhysPartitionSize", !tab );
		userTaskManager.setShown( pfx + "PoolIdentifier", !tab );
		userTaskManager.setShown( pfx + "StoragePoolState", !tab );
		userTaskManager.setShown( pfx + "ParentPoolName", tab );
	}

	public void prepare()
	{
		//Build the table
		m_idPhysVolmnTbl = VIOSCommon.buildTable( FNAMES, pv_data );
		//Update hide/show elements
		updateVisibleElements();
		// The caption id is used without the mount prefix, unlike the element ids in
		// updateVisibleElements.
		String pfx = "StoragePoolProps";
		// The pool name from load is the only substitution argument for the bundle message, so
		// prepare must follow load or the caption gets a null name.
		userTaskManager.setCaptionText( pfx, new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "VIOS_SP_PROPS_PANEL_NAME", new String[]{ m_sPoolName } ).toString() );
	}

	public void update( Object caller )
	{
		//No updates are required for this class
	}

	public void panelAction( TaskActionEvent event ) throws IllegalUserDataException
	{
		String mn = "panelAction";
		log( "-> " + mn );

		//Sniff out the action command
		String ac_command = event.getActionCommand();

		//If cancel, just leave
		if( ac_command.endsWith( "CANCEL" ) || ac_command.endsWith( "CancelBtn" ) )
		{
			// endsWith means any command ending in CANCEL or CancelBtn, whatever its prefix, takes
			// this path.
			log( mn + " cancel event detected, requesting bean disposal." );

			// Prepare the request
			PanelTaskletRequest m_ptrTaskRequest = new PanelTaskletRequest();

			// Indicate the bean has completed its task and action taken
			m_ptrTaskRequest.setData( "ACTION", "CancelBtn" );
			// Tells the request's receiver which panel posted it, alongside the CancelBtn action.
			m_ptrTaskRequest.setData( "SourcePanel", "StoragePoolPropsPanelBean" );

			// Post the request back to the TaskManager
			postTaskletRequest( m_ptrTaskRequest );
		}
		else
		{
			//We have *NO* idea what to do with this
			log( mn + " unknown action found: " + ac_command );
		}

		// Commands other than cancel are only logged and post no request.
		log( "<- " + mn );
	}
	//Extension of Log method
	protected void log(String message)
	{
		// Every trace line from this bean goes out at info level under the GUI_SERVER component.
		HMCLogger.info("GUI_SERVER", TRM, message);
	}
}
