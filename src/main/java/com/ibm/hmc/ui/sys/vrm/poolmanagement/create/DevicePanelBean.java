/*
 * Shows the paging devices of the current pool's PSPs as a table in the pool wizard and lets the
 * user remove them. buildTable rebuilds one row per device from the shared MemoryPoolContainer and
 * resets the selection. addDevices and removeDevices change the container and then call refresh,
 * which calls buildTable. The selection setter enables or disables the Remove button by checking
 * each selected row's LPAR id against an LPAR map built once in the constructor. A busy flag
 * freezes the rows and shows a wait message instead of the table.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement.create;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.AbstractPoolManagementPanelBean;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer.Device;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer.PSP;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.create.rules.EditPoolStateMachine;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public final class DevicePanelBean extends AbstractPoolManagementPanelBean {
	
	private static final String REMOVE = "Remove";
	
	/**
	 * The column indexes are static but set by each constructor through initializeColumns, so all
	 * instances share the same values: 0 through 5 for the six columns, and TABLE_WIDTH 6.
	 */
	private static int TABLE_WIDTH;
	private static int VIOS_SERVER_COLUMN;
	private static int DEVICE_NAME_COLUMN;
	private static int DEVICE_SIZE_COLUMN;
	private static int DEVICE_STATUS_COLUMN;
	private static int REDUNDANCY_CAPABLE_COLUMN;
	private static int PHYSICAL_LOCATION_CODE_COLUMN;

	// strings
	private static final String DEVICE_TABLE = "";
	private static final String PLEASE_WAIT = "PleaseWait";
	private static final String REMOVE_BUTTON = "Remove";

	// table for pool devices
	private final List<ItemDescriptor[]> m_poolDeviceList;
	/**
	 * Holds row indexes into m_poolDeviceList. buildTable replaces it with an empty array, so
	 * indexes taken before a rebuild are dropped.
	 */
	private int[] m_deviceListSelection;
	
	/**
	 * While this is true, buildTable leaves the rows untouched and refresh shows the wait message
	 * in place of the table.
	 */
	private boolean m_deviceBusy;
	private PIHSCCECClient m_cecClient;
	/**
	 * Maps an LPAR id to its LPAR bean. It is used only to decide whether the Remove button is
	 * enabled.
	 */
	private Map<Integer, PILPARDataBean> m_lparMap;
	/**
	 * TRUE and FALSE are filled in by both constructors before the table is built.
	 */
	private String TRUE;
	private String FALSE;
	
	
	
	/**
	 * ctor
	 */
	public DevicePanelBean( PIHSCCECClient cecClient, MemoryPoolContainer container, EditPoolStateMachine stateMachine ) {
		super( container, stateMachine );
		
		// tracing
		setBeanName( "DevicePanelBean" );
		
	    // create a new list for pool devices
		m_poolDeviceList = new ArrayList<ItemDescriptor[]>();
		
		m_cecClient = cecClient;
		TRUE = HSCResourceBundleUtil.getMessage( "ProfileBundle", "TRUE" );
		FALSE = HSCResourceBundleUtil.getMessage( "ProfileBundle", "FALSE" );
		// initializeColumns must run before buildTable because the row arrays are sized by
		// TABLE_WIDTH. For the first instance that value would still be 0, and every cell store
		// would fail.
		initializeColumns();
		buildTable();
		buildLparMap();
		
	}
	
	private void initializeColumns(){
		int i =0;
		VIOS_SERVER_COLUMN = i++;

		DEVICE_NAME_COLUMN = i++;

		DEVICE_SIZE_COLUMN = i++;

		DEVICE_STATUS_COLUMN = i++;

		REDUNDANCY_CAPABLE_COLUMN = i++;

		PHYSICAL_LOCATION_CODE_COLUMN = i++;

		TABLE_WIDTH = i;
	}
	
	/**
	 * Does the same setup as the other constructor but without a state machine; this is the form
	 * CreatePoolTasklet calls.
	 */
	public DevicePanelBean( PIHSCCECClient cecClient, MemoryPoolContainer container ) {
		super( container );
		
		// tracing
		setBeanName( "DevicePanelBean" );
		
		m_poolDeviceList = new ArrayList<ItemDescriptor[]>();
		
		// hmc client
		m_cecClient = cecClient;
		
		TRUE = HSCResourceBundleUtil.getMessage( "ProfileBundle", "TRUE" );
	    FALSE = HSCResourceBundleUtil.getMessage( "ProfileBundle", "FALSE" );
		
		initializeColumns();
		buildTable();
		buildLparMap();
	}
	
	/**
	 * Fills the map from every LPAR returned by getLPARDataBeans(null, false). A client exception
	 * is printed and leaves the map holding whatever was added so far, so a lookup of a missing id
	 * returns null.
	 */
	private void buildLparMap() {
		try
		{
			 m_lparMap = new HashMap();
			 Vector allLpars;
			 allLpars = m_cecClient.getLPARDataBeans( null, false);
			 
			 Iterator it = allLpars.iterator();

			 while (it.hasNext())
			 {
			       PILPARDataBean nextLPAR = (PILPARDataBean) it.next();

			       // The key is the LPAR id as an int, which matches the intValue lookup in
			       // setDeviceListSelection.
			       int lparID = nextLPAR.getLparID().intValue();
			       
			       m_lparMap.put( lparID, nextLPAR);
			 }
		}
		catch (PIHscClientException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * @see com.ibm.hmc.ui.common.AbstractUserPanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
	 */
	@Override
	public void panelAction( TaskActionEvent event ) {
		
		log( "-> panelAction() eltName is " + event.getElementName() + " and cmd is " + event.getActionCommand() );
		
		// get the request
		PanelTaskletRequest request = new PanelTaskletRequest();
		// The event travels in the request under HMC_EVENT_KEY. The request is posted for every
		// action, including those with a null element name or no matching button.
		request.setData( "HMC_EVENT_KEY", event );
		
		String elementName = event.getElementName();
	    // Cancel applies when the element name ends in CancelBtn or the command is CANCEL. The
	    // command is checked only when the name does not match.
	    if( elementName != null) {
	      // CANCEL - simply set the cancel flag
	      if( elementName.endsWith( "CancelBtn" ) || event.getActionCommand().equals( "CANCEL" ) ) {
	        log( "  panelAction() Cancel Button" );
	        request.setCanceled();
	      } else if( elementName.endsWith( REMOVE_BUTTON) ) {
	    	  // Removal finishes, table rebuild included, before the request is posted.
	    	  removeDevices();
	      } 
	    }
	    
	    // post the request
	    postTaskletRequest(request);
		
		log( "<- panelAction()" );
	}

	public void removeDevices() {
		
	    MemoryPoolContainer.Pool pool = m_container.getCurrentMemoryPool();
	    	
	    log("Pool found " + pool);

	    PSP primary = pool.getPrimaryPSP();
	    PSP redundantPSP = pool.getSecondaryPSP();

	    log("Pool found " + pool);
	    
	    // Each selected index picks a row whose VIOS cell holds the Device. The device is removed
	    // by name from whichever pool PSP matches its primary PSP name, and again for its
	    // redundant PSP name. For example, a device on vios1 with redundant vios2, in a pool whose
	    // PSPs are vios1 and vios2, is removed from both.
	    for (int index : m_deviceListSelection)
	    {
	    	Device device2remove = ((Device)getDeviceListRowAt(index)[VIOS_SERVER_COLUMN].getUserObject());
	    	String deviceName = device2remove.getName();
			String primarypspName = device2remove.getPspName();
			String secondarypspName = device2remove.getRedundantPspName();
			if(primarypspName!=null){
				if (primarypspName.equals(primary.getName()))
					primary.removeDevice(deviceName);
			    else if (primarypspName.equals(redundantPSP.getName()))
			    	redundantPSP.removeDevice(deviceName);	
			}
			if(secondarypspName!=null){
			   if (secondarypspName.equals(primary.getName()))
				  primary.removeDevice(deviceName);
			   else if (secondarypspName.equals(redundantPSP.getName()))
				   redundantPSP.removeDevice(deviceName);
			}
	    }
			
		// refresh rebuilds the rows from the container and clears the selection, so stale indexes
		// are not reused.
		refresh();
	}
	
	
	/**
	 * @see com.ibm.hmc.ui.common.UserPanelBean#prepare()
	 */
	@Override
	public void prepare() {
		// Every time the page is prepared, the table is rebuilt from the current pool.
		refresh();
	}
	
	/**
	 * @see com.ibm.hsc.ui.common.UserPanelBean#save()
	 */
	@Override
	public void save() {
		// Adds and removals are written to the container as they happen, so there is nothing left
		// to save.
		log( "<> save nothing to save" );
	}
	
	// TABLE SUPPORT
	public void setDeviceListSelection( int[] indices ) {
		log( "-> setDeviceListSelection" );
		m_deviceListSelection = indices;
		// Remove stays enabled unless the selection is empty or a selected row fails the LPAR
		// check below.
		boolean removeEnable = true;
		if(indices.length>0){
			MemDeviceDataBean deviceBean = new MemDeviceDataBean();
			 Locale defaultLocale;

			 if (this.userTaskManager != null)
			 {
			       defaultLocale = userTaskManager.getLocale();
			 }
			 else
			 {
			       defaultLocale = Locale.US;
			 } 
			// The reference text is what getStateString returns for status 0 and block status 1.
			// Only rows whose status title equals it, ignoring case, are checked further.
			String unavailableStatus = deviceBean.getStateString( new UnsignedInt8((short) 0) , new UnsignedInt8((short) 1));
			for(int i = 0; i < indices.length; i++)
			{
				ItemDescriptor selected = m_poolDeviceList.get(indices[i])[DEVICE_STATUS_COLUMN];				
				String selectedStatus = selected.getTitle();
				if(selectedStatus != null && selectedStatus.equalsIgnoreCase(unavailableStatus))
				{
					// The status cell's user object is the device's LPAR id, set by buildTable. A
					// null id skips the check. An id missing from m_lparMap, or one whose LPAR is
					// running, disables Remove for the whole selection, even if the other rows
					// pass.
					UnsignedInt16 lparID = (UnsignedInt16) selected.getUserObject();					
					
					if (lparID != null)
					{
						PILPARDataBean lpar = m_lparMap.get(lparID.intValue());
						if (lpar == null)
						{
							removeEnable = false;
						}
						else if (lpar.isRunning())
						{
							removeEnable = false;
						}
					}
				}
			}

		
		}
		else{
			removeEnable = false;
		}
		userTaskManager.setEnabled(getMountPrefix() + REMOVE_BUTTON, removeEnable);
	}
	
	public int[] getDeviceListSelection() {
		log( "-> getDeviceListSelection" );
		return m_deviceListSelection;
	}
	
	public ItemDescriptor[] getDeviceListRowAt( int i ) {
		return m_poolDeviceList.get( i );
	}
	
	public void setDeviceListRowAt( int i, ItemDescriptor[] descriptors ) {
		// cannot modify individual table items
	}
	
	public int getDeviceListRowCount() {
		// Counts the devices across all PSPs of the current pool as of the last rebuild.
		return m_poolDeviceList.size();
	}
	
	public int getDeviceListRowStatus()
	{
	    return 3;
    }
	
	/**
	 * @see com.ibm.hmc.ui.common.AbstractUserPanelBean#refresh()
	 */
	@Override
	public void refresh() {
		log( "-> refresh" );
		
		// Visibility changes only when a task manager is attached. When busy, the wait message is
		// shown and the table and the SelectDevices element are hidden.
		if( userTaskManager != null ) {
			userTaskManager.setShown( getMountPrefix() + DEVICE_TABLE, !m_deviceBusy );
			userTaskManager.setShown( getMountPrefix() + PLEASE_WAIT, m_deviceBusy );
			userTaskManager.setShown( getMountPrefix() + "SelectDevices", !m_deviceBusy );
		}
		
		buildTable();
		
		super.refresh();
		
		log( "<- refresh" );
	}
	
	private void buildTable() {
		log( "-> buildTable" );
		
		// don't update table if the device is set to busy
		if( !m_deviceBusy ) {
			MemDeviceDataBean deviceBean = new MemDeviceDataBean();
		    String statusString;
		    String redundantStatusString;
		    Locale de;

		    if (this.userTaskManager != null)
		    {
		       de = userTaskManager.getLocale();
		    }
		    else
		    {
		       de = Locale.US;
		    }

			// clear the table
			m_poolDeviceList.clear();
			
			// get all the devices
			List<PSP> allPSPs = m_container.getCurrentMemoryPool().getPSPs();
			// Builds one row per device, walking each PSP of the current pool in order. A cell
			// whose source value is null stays null in the row array.
			for( PSP psp : allPSPs ) {
				List<Device> devices = psp.getDevices();
				for( Device device : devices ) {
					String redundancyCapabilityStr = device.getRedundancy() ? TRUE : FALSE;
					ItemDescriptor[] rowItems = new ItemDescriptor[ TABLE_WIDTH ];
					
					// PSP name
					String pspName = device.getPspName();
					if( pspName != null ) {
						String pspNames = pspName;
						String redPspName = device.getRedundantPspName();
						if( redPspName != null ) {
							// Paired values are joined with <BR> so that both show in one cell;
							// for example, PSP names vios1 and vios2 give "vios1<BR>vios2".
							pspNames += "<BR>" + redPspName;
						}
						rowItems[ VIOS_SERVER_COLUMN ] = new ItemDescriptor( pspNames, pspNames );
						// The VIOS cell carries the Device itself so that removeDevices can
						// recover it from a selected row.
						rowItems[ VIOS_SERVER_COLUMN ].setUserObject(device);
					}
					
					// device name
					String deviceName = device.getName();
					if( deviceName != null ) {
						String devNameString = deviceName;
						String redundantName = device.getRedundantName();
						if( redundantName != null ) {
							devNameString += "<BR>" + redundantName;
						}
						rowItems[ DEVICE_NAME_COLUMN ] = new ItemDescriptor( devNameString, devNameString );
					}
					
					// device size
					UnsignedInt32 deviceSize = device.getSize();
					if( deviceSize != null ) {
						String deviceSizeString = formatDeviceSize( deviceSize.intValue() );
						rowItems[ DEVICE_SIZE_COLUMN ] = new ItemDescriptor( deviceSizeString, deviceSizeString );
					}
					
					// device status
					statusString = deviceBean.getStateString( device.getStatus(), device.getBlockStatus() );
					if( statusString != null ) {
						String statusDisplayStr = statusString;
					    // The redundant status is appended only when the primary status string is
					    // non-null.
					    redundantStatusString = deviceBean.getStateString( device.getRedundantStatus(), device.getRedundantBlockStatus() );
					    if( redundantStatusString != null ) {
					    	statusDisplayStr += ("<BR>" + redundantStatusString );
					    }
						rowItems[ DEVICE_STATUS_COLUMN ] = new ItemDescriptor( statusDisplayStr, statusDisplayStr);
						// The status cell carries the device's LPAR id for the Remove check in
						// setDeviceListSelection.
						rowItems[ DEVICE_STATUS_COLUMN ].setUserObject(device.getLparId());
					}
					
					// redundancy capable
					rowItems[ REDUNDANCY_CAPABLE_COLUMN ] = new ItemDescriptor( redundancyCapabilityStr, redundancyCapabilityStr );
					
					// phys location code
					String physLocationCode = device.getPhysLocationCode();
					if( physLocationCode != null ) {
						String phyLocCode = physLocationCode;
						String redundantPhysLocationCode = device.getRedundantPhysLocationCode();
						if( redundantPhysLocationCode != null ) {
							phyLocCode += "<BR>" + redundantPhysLocationCode;
						}
						rowItems[ PHYSICAL_LOCATION_CODE_COLUMN ] = new ItemDescriptor( phyLocCode, phyLocCode );
					}
					
					// add the row
					m_poolDeviceList.add( rowItems );

				}
			}		
			// Remove is enabled whenever the table has rows and disabled when it is empty. A later
			// selection change refines this.
			if(m_poolDeviceList.size()>0){
				if( userTaskManager != null )
					userTaskManager.setEnabled(getMountPrefix() + REMOVE_BUTTON, true);
			}else{
				if( userTaskManager != null )
					userTaskManager.setEnabled(getMountPrefix() + REMOVE_BUTTON, false);
			}
		}
		//default setting after refresh
		m_deviceListSelection = new int[] {  };
		
		log( "<- buildTable table: " + m_poolDeviceList );
	}

	// add devices to the entry
	public void addDevices( List<MemoryPoolContainer.Device> devices ) {
		log( "-> addDevices " );
		MemoryPoolContainer.Pool pool = m_container.getCurrentMemoryPool();
	    MemoryPoolContainer.PSP primaryPSP = pool.getPrimaryPSP();
	    MemoryPoolContainer.PSP redundantPSP = pool.getSecondaryPSP();
	    
	    List<Device> primaryDeviceList = new ArrayList<Device>();
	    List<Device> redundantDeviceList = new ArrayList<Device>();
	    
	    // Devices are grouped by PSP name, and a match on the primary PSP wins over the redundant
	    // one. Devices with a null PSP name, or one matching neither PSP, are dropped.
	    for( MemoryPoolContainer.Device device : devices ) {
	    	String pspName = device.getPspName();
	    	if( pspName != null ) {
	    		if( primaryPSP != null && pspName.equals( primaryPSP.getName() ) ) {
	    			primaryDeviceList.add( device );
	    		} else if( redundantPSP != null && pspName.equals( redundantPSP.getName() ) ) {
	    			redundantDeviceList.add( device );
	    		}
	    	}
	    }
	    
	    // Each group goes to the container in a single call, and only when it is non-empty.
	    if( primaryPSP != null && primaryDeviceList.size() > 0)  {
	    	m_container.addDevices( pool, primaryPSP, primaryDeviceList );
	    }
	    
	    if( redundantPSP != null && redundantDeviceList.size() > 0 ) {
	    	m_container.addDevices( pool, redundantPSP, redundantDeviceList );
	    }
	    
	    refresh();
	    log( "<- addDevices " );
	}
	
	/**
	 * Package-private. Setting the flag refreshes at once, so the table and the wait message swap
	 * right away; clearing it rebuilds the rows.
	 */
	void setDeviceBusyFlag( boolean flag ) {
		log( "-> setDeviceBusyFlag busy: " + flag );
		m_deviceBusy = flag;
		
		refresh();
	}

}
