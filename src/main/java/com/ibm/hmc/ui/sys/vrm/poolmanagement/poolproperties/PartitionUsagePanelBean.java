package com.ibm.hmc.ui.sys.vrm.poolmanagement.poolproperties;

import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.AbstractPoolManagementPanelBean;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * The purpose of this class is to create a bean containing a table summarizing
 * the usage of each device contained in the pool. This information includes 
 * Partition ID, VIOS1 and VIOS2 devices, device names, status and  
 * redundancy capable devices.
 */
public final class PartitionUsagePanelBean extends AbstractPoolManagementPanelBean 
{
	// Table width
	private static int TABLE_WIDTH;
	
	// Table partition id
	private static int PARTITION_ID;
	
	// Table Vios information 
	private static int VIOS1_DEVICES;
	
	// Table device names
	private static int DEVICE_NAME;
	
	// Table device size
	private static int DEVICE_SIZE;
	
	// Device status
	private static int DEVICE_STATUS;
	
	// Check box for the REDUNDANCY_CAP
	private static int REDUND_CAP;
	
	// Physical location code
	private static int LOCATION_CODE;
	
	// Partition usage table identifier
	private static final String PARTITION_USAGE_TABLE = "Table1";
	
	// Please wait variable
	private static final String PLEASE_WAIT = "PleaseWait";
	
	// Selections made by the user 
	private int[] m_PartitionUsageTableSelection;

	// Table that contains the data being displayed  
    private final List<ItemDescriptor[]> m_partitionUsageTable;
    
    // Are we waiting for a response 
    private boolean m_pendingCommand;
    
    // WBEM calls to HSC 
    final MemPoolClient m_memPoolClient;
    
    // Devices shown in the table 
    private MemDeviceDataBean m_devices;      

    
    /** Panel Bean Constructor 
     * @param container  and instance of the container
     * @param memPoolClient and instance of the MemPoolClient
     */
    public PartitionUsagePanelBean(MemoryPoolContainer container, MemPoolClient memPoolClient)
    {
        // The column indices are static, so each new instance reassigns them to the same values 0
        // to 6 and TABLE_WIDTH to 7.
        super(container);
        int i = 0;
        setBeanName("PartitionUsagePanelBean");
        // Set table column indices and width
        PARTITION_ID = i++;
        VIOS1_DEVICES = i++;
        DEVICE_NAME = i++;
        DEVICE_SIZE = i++;
        DEVICE_STATUS = i++;
        REDUND_CAP = i++;
        LOCATION_CODE = i++;
        // Post-increment leaves TABLE_WIDTH one past the last column index: 7 columns, indices 0
        // to 6.
        TABLE_WIDTH = i++;
    	// Instantiate list 
    	m_partitionUsageTable = new ArrayList<ItemDescriptor[]>();
    	// New instance of MemDeviceDataBean
    	m_devices = new MemDeviceDataBean();
		// Assign MemPoolClient to local 
		m_memPoolClient = memPoolClient;
    }
    
    /** 
     * Prepare the panel 
     */  
    @Override
    public void prepare()
    {
    	// set partition usage table view 
    	setTableView();
    }
    
    /**
     * Setting the devices in the MemDeviceDataBean object. 
     * Also Builds the Table and sets the table views 
     * @param devices MemDeviceDataBean 
     */    
    public void setDevices(MemDeviceDataBean devices) 
    {
    	m_devices = devices;
    	buildTable();
    	setTableView();
    }
    
    /**
     * Setting the pending command status 
     * When we are waiting for a command this flag is set to true
     * When the command is complete we set this to false 
     * @param pendingCommand boolean 
     */
    public void setPendingCommandStatus(boolean pendingCommand) 
    {
    	m_pendingCommand = pendingCommand;
    }

    
    /**
	 * Set the table selection 
	 * @param index - sets the selected rows in the table 
	 */  
    public void setPartitionUsageTableSelection(int[] index)
	{
		m_PartitionUsageTableSelection = index;
	}
    
    /**
	 * Returns the selected rows in the table of partition usage devices.
	 * @return int[] - array indicating the selected device.
	 */  
	public int[] getPartitionUsageTableSelection()
	{
		return m_PartitionUsageTableSelection;
	}
    
    /**
     * Return a row of string objects 
     * @param row
     * @return ItemDescriptor[] 
     */
    public ItemDescriptor[] getPartitionUsageTableRowAt(int row) 
    {
    	// row of the table  
	    return m_partitionUsageTable.get(row);
	}

    /**
     * empty stub function 
     * @param row
     * @param value
     */
	public void setPartitionUsageTableRowAt(int row, ItemDescriptor[] value)
	{
	}

	/**
	 * Returns the number of rows of objects in the table 
	 * @return int - row count
	 */
	public int getPartitionUsageTableRowCount()
	{
		// size of the table
		return m_partitionUsageTable.size();
	}
	
	/**
	 * return the status of the partition usage table rows 
	 * @return int - always 3 	 
	 */
	public int getPartitionUsageTableRowStatus()
	{
		return 3;
	}
        
 
	/**
	 * Sets the appropriate view(show/hide/enable/disable) for the table and buttons
	 * present in the list of partition usage devices. 
	 */
	private void setTableView()
	{
		// make sure you have an object
		if(userTaskManager != null)
		{
			log(" -> setTableView pendingCommand: " + m_pendingCommand);
			// show the table, or the please wait message while a command is pending
			userTaskManager.setShown(getMountPrefix() + PARTITION_USAGE_TABLE, !m_pendingCommand);
			userTaskManager.setShown(getMountPrefix() + PLEASE_WAIT, m_pendingCommand);
			// always enable the configure button 
			userTaskManager.setEnabled(getMountPrefix() + "Configure", true);
		}
	}
	
    /**
     * Build the partition usage table 
     * The purpose of this function is to instantiate a list of object
     * representing the MemDeviceDataBean 
     */
    private void buildTable() 
    {
    	// Assigned Locale.US, and the getLocale result below is discarded, so this locale never
    	// changes.
    	final Locale locale = Locale.US;
    	if(userTaskManager != null)
        {
     	   userTaskManager.getLocale();
        }
    	// Cleared even when m_devices is null, which leaves an empty table.
    	m_partitionUsageTable.clear();
    	// check the object to make sure it is not null 
		if (m_devices != null)  
		{
			for (int i = 0; i < m_devices.size(); i++) 
			{
				try 
				{
					// Cells with no data stay null in the row.
					ItemDescriptor[] rowValues = new ItemDescriptor[TABLE_WIDTH];
					// set partition
					UnsignedInt16 uint16 = m_devices.getLparID(i);
					if ( uint16 != null ) 
					{
						rowValues[PARTITION_ID] = new ItemDescriptor( uint16.toString(), uint16.toString() );
					}
					
					String name = m_devices.getPspName(i);
					if ( name != null ) 
					{
						// device name
						String result = name;
						// get the redundant 
						String pspName2 = m_devices.getRedundantPspName(i);
						if ( pspName2 != null ) 
						{
							// The redundant value goes on a second line of the same cell with an
							// HTML line break.
							result += "<BR>" + pspName2; 
						}
						rowValues[VIOS1_DEVICES] = new ItemDescriptor( result, result );
					}					
					
					// device name 
					String alternateName = m_devices.getDeviceName(i);
					if ( alternateName != null ) 
					{
						// device name 
						String result = alternateName;
						String deviceName2 = m_devices.getRedundantDeviceName(i);
						if ( deviceName2 != null ) 
						{
							result += "<BR>" + deviceName2; 
						}
						rowValues[DEVICE_NAME] = new ItemDescriptor( result, result );
					}
					
					// size 
					UnsignedInt32 uint32 = m_devices.getSize(i);
					if ( uint32 != null ) 
					{
						// format the device size  
						String result = formatDeviceSize( uint32.intValue() );
						rowValues[DEVICE_SIZE] = new ItemDescriptor( result, result );
					}

					// status
					String status = m_devices.getStateString(m_devices.getState(i), m_devices.getBlockState(i) );
					if ( status != null ) 
					{
						// set the string value 
						String result = status;
						// get the string value for state and block state
						status = m_devices.getStateString(m_devices.getRedundantState(i), m_devices.getRedundantBlockState(i) ); 
						if ( status != null ) 
						{
							// generate html line feed
							result += "<BR>" + status;
						}
						rowValues[DEVICE_STATUS] = new ItemDescriptor( result, result );
					}
					
					// device usage
					Boolean bool = m_devices.getRedundancyUsage(i);
					if ( bool != null ) 
					{
						rowValues[REDUND_CAP] = new ItemDescriptor( bool.toString(), bool.toString() );
					}
					
					// physical location code 
					String locationCode = m_devices.getPhysicalLocationCode(i);
					if ( locationCode != null ) 
					{
						// location code
						String result = locationCode;
						// get the redundant 
						locationCode = m_devices.getRedundantPhysicalLocationCode(i);
						if ( locationCode != null ) 
						{
							result += "<BR>" + locationCode; 
						}
						rowValues[LOCATION_CODE] = new ItemDescriptor( result, result );
					}
					
					m_partitionUsageTable.add(rowValues);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
    }

    
	/**
	 * Reloads the paging device information of the current pool and rebuilds the table.
	 */
    @Override
    public void refresh()
    {
    	log("-> refresh");
        // The purpose of this function is to make a call to HSC retrieving a list of devices
    	// This list is then used to load the partition usage table
		String poolIdString = m_container.getCurrentMemoryPool().getPoolID().toString();
		try 
		{
			// Call HSC to get the physical device info
			// set any pending command status to true 
			setPendingCommandStatus(true);
			MemDeviceDataBean devices = m_memPoolClient.getPagingDeviceInfo(new String[] { poolIdString }, true, MemDeviceDataBean.getDisplayedPagingDeviceKeys());
			// requested lookup is complete 
			setPendingCommandStatus(false);
			// update the table with that which we got back
			setDevices(devices);
			if(userTaskManager != null)
			{
				userTaskManager.refreshAllElements();
			}
			log("got results");
		} 
		catch (PIHscClientException e) 
		{
			// catch the exception and make sure to print it out
			e.printStackTrace();
			log("Exception " + e.getMessage());
			// On failure the pending flag stays true and the old table rows remain, but the table
			// is hidden in favour of the message.
			showErrorMessage(e);
		}
        log("<- refresh");
    }
    
    /**
     * Show the error message in place of the table when 
     * HSC throws an exception in response to a command sent to it
     * @param e
     */
    void showErrorMessage(PIHscClientException e) 
    {
    	log("-> showErrorMessage " + e.getMessage());
    	if(userTaskManager != null)
    	{
    		// Reuses the please wait element to show the error text.
    		userTaskManager.setValue(getMountPrefix() + PLEASE_WAIT, e.getLocalizedMessage() );
    		userTaskManager.setShown(getMountPrefix() + PARTITION_USAGE_TABLE, false);
    		userTaskManager.setShown(getMountPrefix() + PLEASE_WAIT, true);
    		// enable the configure button 
    		userTaskManager.setEnabled(getMountPrefix() + "Configure", true);
    		userTaskManager.refreshAllElements();
    	}
    	log("<- showErrorMessage");
    }
}
