/*
 * Shows the read-only properties of one virtual disk, taken from a flat field map and a
 * two-dimensional details map keyed by disk name. load reads the disk name first, and later
 * lookups in the details map depend on it. It composes the assigned-partition text, reads the
 * size, pool and partition size, and builds a sorted list of the physical volumes backing the
 * disk. prepare uses the name from load in the caption, so load must come first. Every setter
 * discards its value, and panelAction reacts only to cancel.
 */
package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.SortingValueDescriptor;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VirtualDiskPropsPanelBean extends PanelBean 
{
	//debug
	private String TRM = "WAKA VirtualDiskPropsPanelBean - ";

	//Values
	private String m_sDiskName;
	/**
	 * Built in load as either the literal None or a sentence joining client name, id and vhost.
	 */
	private String m_sAssignedLPAR;
	private String m_sSize;
	private String m_sPool;
	private String m_sPartitionSize;

	//Table
	private String m_sPhysicalVolumes;
	/**
	 * One entry per backing physical volume, sorted by initTable; empty when no backing data
	 * exists.
	 */
	private SortingValueDescriptor[] m_vdPhysicalVolumes;

	//Input data
	private HashMap<String, String> vd_data;
	/**
	 * Looked up by row (the disk name) and column (a field name); the PHYSICALBACKS cell holds
	 * another VIOS2DHashMap.
	 */
	private VIOS2DHashMap vd_details;

	//Constructor
	public VirtualDiskPropsPanelBean( HashMap<String, String> vd_data, VIOS2DHashMap vd_details ) {
		// Both maps are kept by reference and read only in load.
		this.vd_data = vd_data;
		this.vd_details = vd_details;
	}
	//Set / Get
	public void setDiskName( String value ) throws IllegalUserDataException
	{
	}
	public String getDiskName()
	{
		return m_sDiskName;
	}
	/**
	 * Like the other setters, this ignores its argument, so the field keeps what load read.
	 */
	public void setAssignedLPAR( String value ) throws IllegalUserDataException
	{
	}
	public String getAssignedLPAR()
	{
		return m_sAssignedLPAR;
	}
	public void setSize( String value ) throws IllegalUserDataException
	{
	}
	public String getSize()
	{
		// The raw size stays in m_sSize; VIOSCommon.makeDisplayableSize formats it again on every
		// call.
		return VIOSCommon.makeDisplayableSize( m_sSize );
	}
	public void setPool( String value ) throws IllegalUserDataException
	{
	}
	public String getPool()
	{
		return m_sPool;
	}
	public void setPartitionSize( String value ) throws IllegalUserDataException
	{
	}
	public String getPartitionSize()
	{
		return m_sPartitionSize;
	}

	public SortingValueDescriptor[] getPhysicalVolumesList()
	{
		return m_vdPhysicalVolumes;
	}
	public void setPhysicalVolumes( String value ) throws IllegalUserDataException
	{
	}
	public String getPhysicalVolumes()
	{
		return m_sPhysicalVolumes;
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
		// Also serves as the row key for both vd_details lookups in load and initTable.
		m_sDiskName = vd_data.get( VIOSlscmdFields.FIELD_LSSP.NAME.toString() );

		String name = vd_data.get( VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString() );
		String lparid = vd_data.get( VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString() );
		String vhost = vd_data.get( VIOSlscmdFields.FIELD_LSMAP.SVSA_PHYSLOC.toString() );
		//If this is not empty
		if( name != null && !name.equals( "None" ) ) {
			// For example, name db1, id 5 and vhost vhost0 give "db1 (5) on VHOST vhost0"; string
			// concatenation writes a missing id or vhost as null.
			m_sAssignedLPAR = name + " (" + lparid + ")" + " on VHOST " + vhost;
		} else {
			m_sAssignedLPAR = "None";
		}

		m_sSize = vd_data.get( VIOSlscmdFields.FIELD_LSSP.SIZE.toString() );
		m_sPool = vd_data.get( VIOSlscmdFields.FIELD_LSSP.POOL.toString() );

		// The details cell is cast to String, so a missing disk row or field leaves the partition
		// size null.
		m_sPartitionSize = ( String )vd_details.get( m_sDiskName, VIOSlscmdFields.FIELD_LSLV.PPSIZE.toString() );

		//Init empty
		m_sPhysicalVolumes = "";
		// Resetting first means a disk with no backing volumes ends up with an empty list rather
		// than a stale one.
		m_vdPhysicalVolumes = new SortingValueDescriptor[0];
		//Init part table
		initTable();
	}

	//Init the phys volume table
	private void initTable() {
		log( "-> initTable" );

		//Get the backing device info
		VIOS2DHashMap physical_backs = ( VIOS2DHashMap )vd_details.get( m_sDiskName, VIOSlscmdFields.FIELD_LSLV.PHYSICALBACKS.toString() );
		//Init table
		if ( physical_backs != null && physical_backs.getLength() >= 1 ) {
			// The loop below stops at either the iterator's end or numfield, so it never writes
			// past the array.
			int numfield = physical_backs.getLength();
			//Init the structure
			m_vdPhysicalVolumes = new SortingValueDescriptor[numfield];
			log( "initTable data length is " + numfield );
			//Go though fields
			Iterator it = physical_backs.iterator();
			int i = 0;
			// For example, two backing entries fill indexes 0 and 1, and the loop ends when the
			// iterator runs out.
			while ( it.hasNext() && i < numfield ) {
				//Stuff in our value (use same stuff for name/title)
				String aLineName = ( String )( ( Map.Entry )it.next() ).getKey();

				log( "initTable creating entry for pv " + aLineName );
				// The map key, the volume name, serves as both the descriptor's name and its
				// title.
				m_vdPhysicalVolumes[i] = new SortingValueDescriptor( aLineName, aLineName );
				i++;
			}
			log( "initTable sorting resultant array..." );
			//Sort based on value
			Arrays.sort( m_vdPhysicalVolumes );

			log( "<- initTable" );
		} else {
			// A null or empty PHYSICALBACKS cell leaves the empty array that load set.
			log( "<- initTable physical backs empty..." );
		}

	}

	public void save()
	{
	}
	public void prepare()
	{
		String pfx = "VirtualDiskProperties";
		// getDiskName supplies the only substitution argument, so a caption shown before load gets
		// a null name.
		userTaskManager.setCaptionText( pfx, new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "VIOS_VD_PROPS_PANEL_NAME", new String[]{ getDiskName() } ).toString() );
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
		if( ac_command.endsWith( "CANCEL" ) || ac_command.endsWith( "CancelBtn" ) ) {
			// endsWith lets any command ending in CANCEL or CancelBtn take this path, whatever its
			// prefix.
			log( mn + " cancel event detected, requesting bean disposal." );
			// Prepare the request
			PanelTaskletRequest m_ptrTaskRequest = new PanelTaskletRequest();
			// Indicate the bean has completed its task and action taken
			m_ptrTaskRequest.setData( "ACTION", "CancelBtn" );
			// Names this bean as the sender so the receiver can tell which panel was cancelled.
			m_ptrTaskRequest.setData( "SourcePanel", "VirtualDiskPropsPanelBean" );
			// Post the request back to the TaskManager
			postTaskletRequest( m_ptrTaskRequest );
		} else {
			//We have *NO* idea what to do with this
			log( mn + " unknown action found: " + ac_command );
		}

		// Commands other than cancel only produce a log line; no request is posted.
		log( "<- " + mn );
	}
	//Extension of Log method
	protected void log(String message)
	{
		// Every trace line from this bean goes out at info level under the GUI_SERVER component.
		HMCLogger.info("GUI_SERVER", TRM, message);
	}
}
