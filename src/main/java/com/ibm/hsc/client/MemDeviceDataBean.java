/*
 * Stores a table of memory devices, one row per device, in the property store inherited from
 * PIDataBean. Each column is one of the string keys declared here, and each row is addressed by an
 * integer index. The add methods append a row by writing its cells at the index equal to the
 * current size(), and the typed getters and setters read and write single cells. The overridden
 * toString walks every row and, through a private per-row helper, renders the chosen columns as
 * delimited records, turning numeric state and type codes into text with getStateString and
 * getTypeString. The lookup methods scan the rows in order and return the first matching index, or
 * -1.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.CSVRecord;

import java.util.HashMap;
import java.util.Locale;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * A DataBean class that contains information about memory devices such as 
 * paging devices and block devices.
 */
public class MemDeviceDataBean extends PIDataBean
{
	/** The general device name, the key is <code>device_name</code> */
	public static final String KEY_DEVICE_NAME = "device_name";
	/** The redundant device name, the key is <code>redundant_device_name</code> */
	public static final String KEY_REDUNDANT_DEVICE_NAME = "redundant_device_name";
	/** The device size, the key is <code>size</code>  */
	public static final String KEY_SIZE = "size";
	/** The device state, the key is <code>state</code> */
	public static final String KEY_VRM_STATE = "state";
	/** Redundant device state, the key is <code>redundant_state</code> */
	public static final String KEY_REDUNDANT_VRM_STATE = "redundant_state";
	/** Block device state, the key is <code>block_state</code> */
	public static final String KEY_BLOCK_STATE = "block_state";
	/** Redundant block device state, the key is <code>redundant_block_state</code> */
	public static final String KEY_REDUNDANT_BLOCK_STATE = "redundant_block_state";
	/** Redundancy capability, the key is <code>redundant_capable</code> */
	public static final String KEY_REDUNDANT_CAPABLE = "redundant_capable";
	/** Redundancy usage, the key is <code>is_redundant</code> */
	public static final String KEY_IS_REDUNDANT = "is_redundant";
	/** Device physical location code, the key is <code>phys_loc</code> */
	public static final String KEY_LOCATION_CODE = "phys_loc";
    /** Redundant device physical location code, the key is <code>redundant_phys_loc</code>*/
    public static final String KEY_REDUNDANT_LOCATION_CODE = "redundant_phys_loc";
	/** Device type, the key is <code>type</code> */
	public static final String KEY_DEVICE_TYPE = "type";
	/** Device stream ID, the key is <code>stream_id</code> */
	public static final String KEY_STREAM_ID = "stream_id";
	/** Redundant device stream ID, the key is <code>redundant_stream_id</code> */
	public static final String KEY_REDUNDANT_STREAM_ID = "redundant_stream_id";
    /** VASI DRC name, the key is <code>vasi_drc_name</code> */
    public static final String KEY_VASI_DRC_NAME = "vasi_drc_name";
    /** Redundant VASI DRC name, the key is <code>redundant_vasi_drc_name</code> */
    public static final String KEY_REDUNDANT_VASI_DRC_NAME = "redundant_vasi_drc_name";
	/** Volume group ID, the key is <code>volume_group_id</code> */
	public static final String KEY_VOLUME_GROUP_ID = "volume_group_id";
	/** PSP name, the key is <code>paging_vios_name</code> */
	public static final String KEY_PSP_NAME = "paging_vios_name";
	/** PSP ID, the key is <code>paging_vios_id</code> */
	public static final String KEY_PSP_ID = "paging_vios_id";
	/** Redundant PSP name, the key is <code>redundant_paging_vios_name</code> */
	public static final String KEY_REDUNDANT_PSP_NAME = "redundant_paging_vios_name";
	/** Redundant PSP ID, the key is <code>redundant_paging_vios_id</code> */
	public static final String KEY_REDUNDANT_PSP_ID = "redundant_paging_vios_id";
	/** LPAR name, the key is <code>lpar_name</code> */
	public static final String KEY_LPAR_NAME = "lpar_name";
	/** LPAR ID, the key is <code>lpar_id</code> */
	public static final String KEY_LPAR_ID = "lpar_id";

	/** A constant indicating a physical volume,
	 *  see the <code>type</code> property.
	 */
	public static final short PHYSICAL_VOLUME   = 0;
	/** A constant indicating a logical volume,
	 *  see the <code>type</code> property.
	 */
	public static final short LOGICAL_VOLUME = 1;
	/** A constant indicating a volume group,
	 *  see the <code>type</code> property.
	 */
	public static final short VOLUME_GROUP = 2;
	/** A constant indicating an unknown device
	 *  type.
	 */
	public static final short UNKNOWN_DEVICE_TYPE = 255;

	/** A string indicating a physical volume,
	 *  see the <code>type</code> property.
	 */
	public static final String PHYSICAL_VOLUME_STRING = "phys";
	/** A string indicating a logical volume,
	 *  see the <code>type</code> property.
	 */
	public static final String LOGICAL_VOLUME_STRING = "logical";
	/** A string indicating a volume group,
	 *  see the <code>type</code> property.
	 */
	public static final String VOLUME_GROUP_STRING = "storage_pool";	
	
	/**
	 * Constant indicating no redundancy capability/usage,
	 * see the <code>redundant_capable</code> and <code>is_redundant</code>
	 * properties.  This is equivalent to a boolean value of false.
	 */
	public static final short REDUNDANCY_NO = 0;
	/**
	 * Constant indicating redundancy capability/usage,
	 * see the <code>redundant_capable</code> and <code>is_redundant</code>
	 * properties.  This is equivalent to a boolean value of true.
	 */
	public static final short REDUNDANCY_YES = 1;
	
	/** A constant indicating an inactive state,
	 *  see the <code>state</code> property.
	 */
	public static final short INACTIVE_STATE = 0;
	/** A constant indicating an active state,
	 *  see the <code>state</code> property.
	 */
	public static final short ACTIVE_STATE = 1;
	/** A constant indicating a failed state,
	 *  see the <code>state</code> property.
	 */
	public static final short FAILED_STATE = 2;
	/** A constant indicating an unknown state,
	 *  see the <code>state</code> property.
	 */
	public static final short UNKNOWN_STATE = 255;
	
	/** A constant indicating an available block state,
	 *  see the <code>block_state</code> property.
	 */
	public static final short AVAILABLE_STATE = 0;
	/** A constant indicating a defined block state,
	 *  see the <code>block_state</code> property.
	 */
	public static final short DEFINED_STATE = 1;
	/** A constant indicating a missing block state,
	 *  see the <code>block_state</code> property.
	 */
	public static final short MISSING_STATE = 2;
	/** A constant indicating an unknown block state,
	 *  see the <code>block_state</code> property.
	 */
	public static final short UNKNOWN_BLK_STATE = 255;
	
	private static final String BLOCK_DEVICE_AVAILABLE_STRING = "Available";
	private static final String BLOCK_DEVICE_DEFINED_STRING = "Defined";
	private static final String BLOCK_DEVICE_MISSING_STRING = "Missing";
	private static final String BLOCK_DEVICE_UNKNOWN_STRING = "Unknown";
	
	/** Filter key for a minimum device size. */
	public static final short MIN_SIZE_FILTER 	   = 0;
	/** Filter key for a maximum device size. */
	public static final short MAX_SIZE_FILTER 	   = 1;
	/** Filter key for redundancy. */
	public static final short REDUNDANCY_FILTER    = 2;
	/** Filter key for storage type. */
	public static final short STORAGE_TYPE_FILTER = 3;
	
	/**
	 * Every column key the bean knows. It holds the same 23 keys as s_constructorKeys, but here
	 * the redundant location code comes before the redundant VASI DRC name instead of last.
	 * getDefaultKeys hands out copies of this array.
	 */
	private static final String[] s_defaultKeys = { KEY_DEVICE_NAME, KEY_SIZE,
		KEY_VRM_STATE, KEY_BLOCK_STATE, KEY_REDUNDANT_CAPABLE, KEY_IS_REDUNDANT,
		KEY_LOCATION_CODE, KEY_DEVICE_TYPE, KEY_STREAM_ID, KEY_VASI_DRC_NAME,
		KEY_VOLUME_GROUP_ID, KEY_PSP_NAME, KEY_PSP_ID,
		KEY_LPAR_NAME, KEY_LPAR_ID, KEY_REDUNDANT_DEVICE_NAME, KEY_REDUNDANT_VRM_STATE,
		KEY_REDUNDANT_BLOCK_STATE, KEY_REDUNDANT_LOCATION_CODE, KEY_REDUNDANT_VASI_DRC_NAME, 
        KEY_REDUNDANT_STREAM_ID,
		KEY_REDUNDANT_PSP_NAME, KEY_REDUNDANT_PSP_ID };
	
	public static HashMap s_FilterKeys;
	public static final String KEY_MIN_SIZE = "min";
	public static final String KEY_MAX_SIZE = "max";
	
	/**
	 * Columns shown for paging devices. Each of these keys has its own branch in the private
	 * toString, so all of them render, including the redundant ones that are dropped for
	 * non-redundant rows when empty columns are removed.
	 */
	private static final String[] s_displayedPagingDeviceKeys = { KEY_DEVICE_NAME,
		KEY_PSP_NAME, KEY_PSP_ID, KEY_SIZE, KEY_DEVICE_TYPE, KEY_VRM_STATE,
		KEY_LOCATION_CODE, KEY_IS_REDUNDANT, KEY_REDUNDANT_DEVICE_NAME, KEY_REDUNDANT_PSP_NAME,
		KEY_REDUNDANT_PSP_ID, KEY_REDUNDANT_VRM_STATE, KEY_REDUNDANT_LOCATION_CODE,
		KEY_LPAR_NAME, KEY_LPAR_ID }; 

	/**
	 * Columns shown for block devices. None of them is a state, stream or VASI column, which
	 * matches addBlockDevice never writing those cells.
	 */
	private static final String[] s_displayedBlockDeviceKeys = { KEY_DEVICE_NAME,
		KEY_REDUNDANT_DEVICE_NAME, KEY_SIZE, KEY_DEVICE_TYPE, KEY_LOCATION_CODE,
		KEY_REDUNDANT_LOCATION_CODE, KEY_REDUNDANT_CAPABLE }; 
		
	/**
	 * Column set passed to the superclass constructor; these are the keys a new bean is built
	 * with.
	 */
	private static final String[] s_constructorKeys = { KEY_DEVICE_NAME, KEY_SIZE,
		KEY_VRM_STATE, KEY_BLOCK_STATE, KEY_REDUNDANT_CAPABLE, KEY_IS_REDUNDANT,
		KEY_LOCATION_CODE, KEY_DEVICE_TYPE, KEY_STREAM_ID, KEY_VASI_DRC_NAME,
		KEY_VOLUME_GROUP_ID, KEY_PSP_NAME, KEY_PSP_ID,
		KEY_LPAR_NAME, KEY_LPAR_ID, KEY_REDUNDANT_DEVICE_NAME, KEY_REDUNDANT_VRM_STATE,
		KEY_REDUNDANT_BLOCK_STATE, KEY_REDUNDANT_VASI_DRC_NAME,
        KEY_REDUNDANT_STREAM_ID, KEY_REDUNDANT_PSP_NAME, KEY_REDUNDANT_PSP_ID,
        KEY_REDUNDANT_LOCATION_CODE };

	/**
	 * Create an empty memory device bean using the keys
	 * defined in the <code>s_constructorKeys</code> variable.
	 */
	public MemDeviceDataBean()
	{
		// The key list reaches the superclass before any row is added, and every setProperty call
		// in this class uses one of these keys.
		super( s_constructorKeys );
	}

	/**
	 * Convenience form for a device with no redundant partner. It forwards to the full overload
	 * with null for every redundant field, so isRedundant for the new row then depends only on the
	 * isRedundant argument.
	 */
	public int addPagingDevice( String deviceName, UnsignedInt32 size,
			UnsignedInt8 state, UnsignedInt8 blockState,
			Boolean redundantCapable, Boolean isRedundant,
			String locationCode, UnsignedInt8 deviceType,
			UnsignedInt64 streamID, String vasiDrcName,
			String pspName, UnsignedInt16 pspID,
			String lparName, UnsignedInt16 lparID )
	{
		// Arguments are positional. The nulls fill redundantDeviceName, redundantState,
		// redundantBlockState, redundantLocationCode, redundantStreamID, redundantVasiDrcName,
		// redundantPspName and redundantPspID, in that order.
		return addPagingDevice( deviceName, null, size, state, null, blockState, null,
				redundantCapable, isRedundant,
				locationCode, null, deviceType,
				streamID, null, vasiDrcName, null,
				pspName, null, pspID, null,
				lparName, lparID );
	}

	/**
	 * Writes one full paging-device row and returns its index, which the caller then passes to the
	 * getters, setters and toString. Null arguments are stored as given. When rendering, a null
	 * location code, LPAR name or redundant name becomes an empty string, and a null LPAR ID
	 * becomes "none".
	 */
	public int addPagingDevice( String deviceName, String redundantDeviceName,
			UnsignedInt32 size,
			UnsignedInt8 state, UnsignedInt8 redundantState,
			UnsignedInt8 blockState, UnsignedInt8 redundantBlockState,
			Boolean redundantCapable, Boolean isRedundant,
			String locationCode, String redundantLocationCode, UnsignedInt8 deviceType,
			UnsignedInt64 streamID, UnsignedInt64 redundantStreamID,
			String vasiDrcName, String redundantVasiDrcName,
			String pspName, String redundantPspName,
			UnsignedInt16 pspID, UnsignedInt16 redundantPspID,
			String lparName, UnsignedInt16 lparID )
	{
		// The new row's index is the current row count: with three rows present, the device is
		// written at index 3 and the method returns 3.
		int newIndex = size();

		// All 22 cells are written at the same index. Their order does not matter, but dropping
		// one of these calls leaves that cell unwritten for the row.
		setProperty( KEY_DEVICE_NAME, deviceName, newIndex );
		setProperty( KEY_REDUNDANT_DEVICE_NAME, redundantDeviceName, newIndex );
		setProperty( KEY_SIZE, size, newIndex );
		setProperty( KEY_VRM_STATE, state, newIndex );
		setProperty( KEY_REDUNDANT_VRM_STATE, redundantState, newIndex );
		setProperty( KEY_BLOCK_STATE, blockState, newIndex );
		setProperty( KEY_REDUNDANT_BLOCK_STATE, redundantBlockState, newIndex );
		setProperty( KEY_REDUNDANT_CAPABLE, redundantCapable, newIndex );
		setProperty( KEY_IS_REDUNDANT, isRedundant, newIndex );
		setProperty( KEY_LOCATION_CODE, locationCode, newIndex );
		setProperty( KEY_REDUNDANT_LOCATION_CODE, redundantLocationCode, newIndex );
		setProperty( KEY_DEVICE_TYPE, deviceType, newIndex );
		setProperty( KEY_STREAM_ID, streamID, newIndex );
		setProperty( KEY_REDUNDANT_STREAM_ID, redundantStreamID, newIndex );
		setProperty( KEY_VASI_DRC_NAME, vasiDrcName, newIndex );
		setProperty( KEY_REDUNDANT_VASI_DRC_NAME, redundantVasiDrcName, newIndex );
		setProperty( KEY_PSP_NAME, pspName, newIndex );
		setProperty( KEY_REDUNDANT_PSP_NAME, redundantPspName, newIndex );
		setProperty( KEY_PSP_ID, pspID, newIndex );
		setProperty( KEY_REDUNDANT_PSP_ID, redundantPspID, newIndex );
		setProperty( KEY_LPAR_NAME, lparName, newIndex );		
		setProperty( KEY_LPAR_ID, lparID, newIndex );

		// Returning the index lets the caller adjust single cells afterwards through the setters.
		return newIndex;
	}

	/**
	 * Short block-device form. It forwards with null for the redundant device name, redundant
	 * location code, redundant PSP name and redundant PSP ID.
	 */
	public int addBlockDevice( String deviceName, UnsignedInt32 size,
			Boolean redundantCapable, String locationCode, UnsignedInt8 deviceType,
			String volumeGroupID, String pspName, UnsignedInt16 pspID )
	{
		return addBlockDevice( deviceName, null, size, redundantCapable,
				locationCode, null, deviceType, volumeGroupID,
				pspName, pspID, null, null );
	}
	
	/**
	 * Writes a block-device row and returns its index. Only 12 cells are written; state, block
	 * state, redundancy usage, stream ID, VASI names and the LPAR fields stay unwritten, which is
	 * why the displayed block-device keys include none of those columns.
	 */
	public int addBlockDevice( String deviceName, String redundantDeviceName,
			UnsignedInt32 size,
			Boolean redundantCapable, String locationCode, String redundantLocationCode, 
			UnsignedInt8 deviceType,
			String volumeGroupID, String pspName, UnsignedInt16 pspID,
			String redundantPspName, UnsignedInt16 redundantPspID )
	{
		// Same indexing as addPagingDevice: the row is written at position size(), after the
		// existing rows.
		int newIndex = size();

		setProperty( KEY_DEVICE_NAME, deviceName, newIndex );
		setProperty( KEY_REDUNDANT_DEVICE_NAME, redundantDeviceName, newIndex );
		setProperty( KEY_SIZE, size, newIndex );
		setProperty( KEY_REDUNDANT_CAPABLE, redundantCapable, newIndex );
		setProperty( KEY_LOCATION_CODE, locationCode, newIndex );
		setProperty( KEY_REDUNDANT_LOCATION_CODE, redundantLocationCode, newIndex );
		setProperty( KEY_DEVICE_TYPE, deviceType, newIndex );
		// Only this method and setVolumeGroupID write volume_group_id; the paging add methods
		// never set it.
		setProperty( KEY_VOLUME_GROUP_ID, volumeGroupID, newIndex );
		setProperty( KEY_PSP_NAME, pspName, newIndex );
		setProperty( KEY_PSP_ID, pspID, newIndex );
		setProperty( KEY_REDUNDANT_PSP_NAME, redundantPspName, newIndex );
		setProperty( KEY_REDUNDANT_PSP_ID, redundantPspID, newIndex );
		
		return newIndex;
	}
		
	/**
	 * Adds a minimal row holding only the device name and PSP name, and returns its index. The
	 * overload below does the same with a PSP ID in place of the name.
	 */
	public int addDevice( String deviceName, String pspName )
	{
		int newIndex = size();
		setProperty( KEY_DEVICE_NAME, deviceName, newIndex );
		setProperty( KEY_PSP_NAME, pspName, newIndex );
		return newIndex;
	}

	public int addDevice( String deviceName, UnsignedInt16 pspID )
	{
		int newIndex = size();
		setProperty( KEY_DEVICE_NAME, deviceName, newIndex );
		setProperty( KEY_PSP_ID, pspID, newIndex );
		return newIndex;
	}

	/**
	 * Return all keys valid for this bean.
	 */
	public static String[] getDefaultKeys()
	{
		// A copy is returned so that a caller editing the array cannot change the shared static
		// key list; the strings themselves are immutable.
		return s_defaultKeys.clone();
	}

	/**
	 * Return keys for displayed properties.
	 */
	public static String[] getDisplayedPagingDeviceKeys()
	{
		// Returns a copy for the same reason as getDefaultKeys.
		return s_displayedPagingDeviceKeys.clone();
	}
	
	/**
	 * Return keys for displayed properties.
	 */
	public static String[] getDisplayedBlockDeviceKeys()
	{
		return s_displayedBlockDeviceKeys.clone();
	}
	
	/**
	 * Each getter below casts the stored cell to the type its matching setter takes. A cell
	 * written through these setters or the add methods therefore reads back with the same type.
	 */
	public String getDeviceName( int index )
	{
		return (String)getProperty( KEY_DEVICE_NAME, index );
	}
	
	public void setDeviceName( String deviceName, int index)
	{
		setProperty( KEY_DEVICE_NAME, deviceName, index );
	}
	
	public String getRedundantDeviceName( int index )
	{
		return (String)getProperty( KEY_REDUNDANT_DEVICE_NAME, index );
	}
	
	public void setRedundantDeviceName( String deviceName, int index)
	{
		setProperty( KEY_REDUNDANT_DEVICE_NAME, deviceName, index );
	}
	
	public UnsignedInt32 getSize( int index )
	{
		return (UnsignedInt32)getProperty( KEY_SIZE, index );
	}

	public void setSize( UnsignedInt32 size, int index )
	{
		setProperty( KEY_SIZE, size, index );
	}
	
	public UnsignedInt8 getState( int index )
	{
		return (UnsignedInt8)getProperty( KEY_VRM_STATE, index );
	}

	public void setState( UnsignedInt8 state, int index )
	{
		setProperty( KEY_VRM_STATE, state, index );
	}
	
	public UnsignedInt8 getRedundantState( int index )
	{
		return (UnsignedInt8)getProperty( KEY_REDUNDANT_VRM_STATE, index );
	}

	public void setRedundantState( UnsignedInt8 state, int index )
	{
		setProperty( KEY_REDUNDANT_VRM_STATE, state, index );
	}
	
	/**
	 * Accepts only the physical and logical storage strings, "phys" and "logical". "storage_pool",
	 * any other string and null all give false. The match is case-sensitive, so "Phys" is
	 * rejected.
	 */
	public static boolean isValidStorage(String storageTypeStr)
	{
		boolean valid = false;
		
		if (storageTypeStr != null)
			if (storageTypeStr.equals(MemDeviceDataBean.PHYSICAL_VOLUME_STRING) 
				|| storageTypeStr.equals(MemDeviceDataBean.LOGICAL_VOLUME_STRING))
				valid = true;
		
		return valid;
	}
	
	public UnsignedInt8 getBlockState( int index )
	{
		return (UnsignedInt8)getProperty( KEY_BLOCK_STATE, index );
	}

	public void setBlockState( UnsignedInt8 state, int index )
	{
		setProperty( KEY_BLOCK_STATE, state, index );
	}
	
	public UnsignedInt8 getRedundantBlockState( int index )
	{
		return (UnsignedInt8)getProperty( KEY_REDUNDANT_BLOCK_STATE, index );
	}

	public void setRedundantBlockState( UnsignedInt8 state, int index )
	{
		setProperty( KEY_REDUNDANT_BLOCK_STATE, state, index );
	}
	
	public Boolean getRedundancyCapability( int index )
	{
		return (Boolean)getProperty( KEY_REDUNDANT_CAPABLE, index );
	}
	
	public void setRedundancyCapability( Boolean redundantCapable, int index )
	{
		setProperty( KEY_REDUNDANT_CAPABLE, redundantCapable, index );
	}

	public Boolean getRedundancyUsage( int index )
	{
		return (Boolean)getProperty( KEY_IS_REDUNDANT, index );
	}
	
	public void setRedundancyUsage( Boolean usage, int index )
	{
		setProperty( KEY_IS_REDUNDANT, usage, index );
	}
	
	public String getPhysicalLocationCode( int index )
	{
		return (String)getProperty( KEY_LOCATION_CODE, index );
	}
	
	public void setPhysicalLocationCode( String locationCode, int index )
	{
		setProperty( KEY_LOCATION_CODE , locationCode, index);
	}
	
	public String getRedundantPhysicalLocationCode( int index )
	{
		return (String)getProperty( KEY_REDUNDANT_LOCATION_CODE, index );
	}
	
	public void setRedundantPhysicalLocationCode( String locationCode, int index )
	{
		setProperty( KEY_REDUNDANT_LOCATION_CODE , locationCode, index);
	}
	
	public UnsignedInt8 getType( int index )
	{
		return (UnsignedInt8)getProperty( KEY_DEVICE_TYPE, index );
	}

	public void setType( UnsignedInt8 type, int index )
	{
		setProperty( KEY_DEVICE_TYPE, type, index );
	}
	
	public UnsignedInt64 getStreamID( int index )
	{
		return (UnsignedInt64)getProperty( KEY_STREAM_ID, index );
	}
	
	public void setStreamID( UnsignedInt64 streamID, int index )
	{
		setProperty( KEY_STREAM_ID , streamID, index);
	}
	
	public UnsignedInt64 getRedundantStreamID( int index )
	{
		return (UnsignedInt64)getProperty( KEY_REDUNDANT_STREAM_ID, index );
	}
	
	public void setRedundantStreamID( UnsignedInt64 streamID, int index )
	{
		setProperty( KEY_REDUNDANT_STREAM_ID , streamID, index);
	}
	
    public String getVasiDrcName( int index )
    {
        return (String)getProperty( KEY_VASI_DRC_NAME, index );
    }
    
    public void setVasiDrcName( String drcName, int index )
    {
        setProperty( KEY_VASI_DRC_NAME , drcName, index);
    }
    
    public String getRedundantVasiDrcName( int index )
    {
        return (String)getProperty( KEY_REDUNDANT_VASI_DRC_NAME, index );
    }
    
    public void setRedundantVasiDrcName( String drcName, int index )
    {
        setProperty( KEY_REDUNDANT_VASI_DRC_NAME , drcName, index);
    }
	
	public String getVolumeGroupID( int index )
	{
		return (String)getProperty( KEY_VOLUME_GROUP_ID, index );
	}
	
	public void setVolumeGroupID( String volumeGroupID, int index )
	{
		setProperty( KEY_VOLUME_GROUP_ID , volumeGroupID, index);
	}
	public String getPspName( int index )
	{
		return (String)getProperty( KEY_PSP_NAME, index );
	}
	
	public void setPspName( String pspName, int index )
	{
		setProperty( KEY_PSP_NAME , pspName, index);
	}
	
	public String getRedundantPspName( int index )
	{
		return (String)getProperty( KEY_REDUNDANT_PSP_NAME, index );
	}
	
	public void setRedundantPspName( String pspName, int index )
	{
		setProperty( KEY_REDUNDANT_PSP_NAME , pspName, index);
	}
	
	public UnsignedInt16 getPspId( int index )
	{
		return (UnsignedInt16)getProperty( KEY_PSP_ID, index );
	}
	
	public void setPspID( UnsignedInt16 pspID, int index )
	{
		setProperty( KEY_PSP_ID , pspID, index);
	}

	public UnsignedInt16 getRedundantPspID( int index )
	{
		return (UnsignedInt16)getProperty( KEY_REDUNDANT_PSP_ID, index );
	}
	
	public void setRedundantPspID( UnsignedInt16 pspID, int index )
	{
		setProperty( KEY_REDUNDANT_PSP_ID , pspID, index);
	}
	
	public String getLparName( int index )
	{
		return (String)getProperty( KEY_LPAR_NAME, index );
	}
	
	public void setLparName( String lparName, int index )
	{
		setProperty( KEY_LPAR_NAME , lparName, index);
	}
	
	public UnsignedInt16 getLparID( int index )
	{
		return (UnsignedInt16)getProperty( KEY_LPAR_ID, index );
	}
	
	public void setLparID( UnsignedInt16 lparID, int index )
	{
		setProperty( KEY_LPAR_ID , lparID, index);
	}

	/**
	 * A row counts as redundant when is_redundant holds true, or when any redundant device name is
	 * stored, even an empty string, whatever is_redundant says. For example, is_redundant false
	 * with a stored redundant name still returns true.
	 */
	public boolean isRedundant( int index)
	{
		boolean redundant = false;
		
		// The null check guards the unboxing, so an unset is_redundant is read as false instead of
		// failing.
		if ((getProperty( KEY_IS_REDUNDANT, index ) != null 
				&& ((Boolean)getProperty( KEY_IS_REDUNDANT, index )).booleanValue()) 
				|| getProperty( KEY_REDUNDANT_DEVICE_NAME, index) != null)
			redundant = true;

		return redundant;
	}
	
	/**
	 * Renders one row as a delimited record, visiting the requested keys in the caller's order.
	 * Keys with no branch here add nothing: block_state, stream_id, vasi_drc_name,
	 * volume_group_id, and the redundant block state, stream ID and VASI DRC name. When removeKey
	 * is true, blank location codes and LPAR names are skipped, and redundant name, PSP and state
	 * columns appear only for redundant rows.
	 */
	private String toString( String[] keys, boolean removeKey, String delim, int index ) 
	{
		// Allocate the csv string.
		CSVRecord csv = new CSVRecord( true, delim );
		for ( int i = 0 ; i < keys.length ; i++ )
		{
			String key = keys[i];
			if ( KEY_DEVICE_NAME.equals(key) )
			{
				CSVRecord.append( csv, key, getProperty( KEY_DEVICE_NAME, index ), removeKey );
			}
			else if ( KEY_SIZE.equals(key) )
			{
				CSVRecord.append( csv, key, getProperty( KEY_SIZE, index ), removeKey );
			}
			else if ( KEY_VRM_STATE.equals(key) )
			{
				// The state column combines the VRM state and the block state into one message. It
				// uses Locale.US so the delimited output reads the same under any default locale.
				CSVRecord.append( csv, key, getStateString( Locale.US,
						(UnsignedInt8)getProperty( KEY_VRM_STATE, index ),
						(UnsignedInt8)getProperty( KEY_BLOCK_STATE, index )),
						removeKey );
			}
			else if ( KEY_LOCATION_CODE.equals(key) )
			{
				// A null location code is treated as an empty string, so trim() below cannot fail
				// and the column can still be written empty when keys are kept.
				String locationCode = "";
				if ((String)getProperty( KEY_LOCATION_CODE, index ) != null)
					locationCode = (String)getProperty( KEY_LOCATION_CODE, index );
				
				// With removeKey false the column is always written, even when empty. With
				// removeKey true it is written only when it holds non-blank text, so "  " is
				// dropped.
				if(!removeKey || locationCode.trim().length() > 0 )
				{
					CSVRecord.append( csv, key, locationCode, removeKey );
				}
			}	
			else if ( KEY_REDUNDANT_CAPABLE.equals(key) )
			{
				// Both Boolean columns are unboxed directly, so the row must hold
				// redundant_capable, and below is_redundant, before that key is requested. Their
				// text form comes from PIHMCCommandUtils.convertBooleanToString.
				CSVRecord.append( csv, key, 
						PIHMCCommandUtils.convertBooleanToString( 
								((Boolean)getProperty( KEY_REDUNDANT_CAPABLE, index )).booleanValue() ),
								removeKey );
			}	
			else if ( KEY_IS_REDUNDANT.equals(key) )
			{
				CSVRecord.append( csv, key, 
						PIHMCCommandUtils.convertBooleanToString( 
								((Boolean)getProperty( KEY_IS_REDUNDANT, index )).booleanValue() ),
								removeKey );
			}
			else if ( KEY_PSP_NAME.equals(key) )
			{
				CSVRecord.append( csv, key, 
						getProperty( KEY_PSP_NAME, index ), removeKey );
			}
			else if ( KEY_PSP_ID.equals(key) )
			{
				CSVRecord.append( csv, key, 
						getProperty( KEY_PSP_ID, index ), removeKey );
			}
			else if ( KEY_LPAR_NAME.equals(key) )
			{
				String lparName = "";
				if ((String)getProperty( KEY_LPAR_NAME, index ) != null)
					lparName = (String)getProperty( KEY_LPAR_NAME, index );
				
				if(!removeKey || lparName.trim().length() > 0 )
				{
					CSVRecord.append( csv, key, lparName, removeKey );
				}
			}
			else if ( KEY_LPAR_ID.equals(key) )
			{
				// Unlike the other optional columns, a missing LPAR ID is written as the literal
				// "none" instead of being skipped, even when removeKey is true.
				String lparID;
				
				if ((UnsignedInt16)getProperty( KEY_LPAR_ID, index ) == null )
					lparID = "none";
				else
					lparID = ((UnsignedInt16)getProperty( KEY_LPAR_ID, index )).toString();
				
				CSVRecord.append( csv, key, lparID, removeKey );
			}
			else if ( KEY_DEVICE_TYPE.equals(key) )
			{
				// The numeric type code is mapped to its name, so 1 becomes "logical". The row
				// must hold a type value for shortValue() to be read.
				CSVRecord.append( csv, key, 
						getTypeString( 
								((UnsignedInt8)getProperty( KEY_DEVICE_TYPE, index ) ).shortValue()),
								removeKey );
			}
			else if ( KEY_REDUNDANT_DEVICE_NAME.equals(key) )
			{
				// The redundant device name, PSP name, PSP ID and state columns share one rule:
				// they are always written when keys are kept, and otherwise only for rows that
				// isRedundant reports as redundant.
				if (!removeKey || isRedundant(index) )
				{
					String redundantDeviceName = "";
					if ((String)getProperty( KEY_REDUNDANT_DEVICE_NAME, index ) != null)
						redundantDeviceName = (String)getProperty( KEY_REDUNDANT_DEVICE_NAME, index );
					
					CSVRecord.append( csv, key, redundantDeviceName, removeKey );
				}
			}
			else if ( KEY_REDUNDANT_PSP_NAME.equals(key) )
			{
				if (!removeKey || isRedundant(index) )
				{
					String redundantPspName = "";
					if ((String)getProperty( KEY_REDUNDANT_PSP_NAME, index ) != null)
						redundantPspName = (String)getProperty( KEY_REDUNDANT_PSP_NAME, index );
					
					CSVRecord.append( csv, key, redundantPspName, removeKey );
				}
			}
			else if ( KEY_REDUNDANT_PSP_ID.equals(key) )
			{
				if (!removeKey || isRedundant(index) )
				{
					CSVRecord.append( csv, key, 
							getProperty( KEY_REDUNDANT_PSP_ID, index), removeKey );
				}
			}
			else if ( KEY_REDUNDANT_VRM_STATE.equals(key)  )
			{
				if (!removeKey || isRedundant(index) )
				{
					CSVRecord.append( csv, key, getStateString( Locale.US,
							(UnsignedInt8)getProperty( KEY_REDUNDANT_VRM_STATE, index ),
							(UnsignedInt8)getProperty( KEY_REDUNDANT_BLOCK_STATE, index )),
							removeKey );
				}
			}
			else if ( KEY_REDUNDANT_LOCATION_CODE.equals(key) )
			{
				// The redundant location code is not gated by isRedundant. Like the primary
				// location code, it is dropped only when removeKey is true and the text is blank.
				String redundantLocationCode = "";
				if ((String)getProperty( KEY_REDUNDANT_LOCATION_CODE, index ) != null)
					redundantLocationCode = (String)getProperty( KEY_REDUNDANT_LOCATION_CODE, index );
				
				if(!removeKey || redundantLocationCode.trim().length() > 0 )
				{
					CSVRecord.append( csv, key, redundantLocationCode, removeKey );
				}
			}	
		}
		return csv.toString();
	}
	
	/**
	 * @see PIDataBean#toString(String[], boolean, String)
	 */
	@Override
	public String toString( String[] columnNames,
			boolean removeEmptyColumns,
			String columnDelimStr )
	{
		// Joins one record per row with "\n" between records and none after the last, so a bean
		// with no rows gives "". The removeEmptyColumns flag is passed down as the helper's
		// removeKey.
		StringBuffer result = new StringBuffer();
		int size = size();
		for ( int i = 0 ; i < size ; i++ )
		{
			// Append return if multiple lines.
			if ( i != 0 )
			{
				result.append( "\n" );
			}
			// Every row is rendered with the same column list, so columns keep one order on every
			// line. With removeEmptyColumns true, rows can still differ in which columns appear.
			result.append( toString( columnNames, removeEmptyColumns, columnDelimStr, i ) );
		}
		return result.toString();
	}

	/**
	 * Shortcut that passes a null locale, leaving what a null locale means to
	 * HSCResourceBundleUtil.getMessage.
	 */
	public String getStateString( UnsignedInt8 state, UnsignedInt8 blockState )
	{
		return getStateString( null, state, blockState );
	}

	/**
	 * Derives one status message from a VRM state and a block state, checking the block state
	 * first. A missing block device gives MISSING_BACKING_DEVICE whatever the VRM state, and a
	 * defined one gives ERROR. Only an available one looks at the VRM state: 0, 1 and 2 give
	 * INACTIVE, ACTIVE and ERROR, and anything else gives UNKNOWN. If exactly one input is null
	 * the result is UNKNOWN; if both are null it is null. Example: block state 0 with state 1
	 * yields the ACTIVE message.
	 */
	public String getStateString( Locale locale, UnsignedInt8 state, UnsignedInt8 blockState )
	{
		String result = null;
		
		if (blockState != null)
		{
			if (state != null)
			{
				// The block-state codes are short constants, so shortValue() lets them serve as
				// case labels. Code 255 (UNKNOWN_BLK_STATE) and any other code fall through to
				// UNKNOWN.
				switch (blockState.shortValue())
				{
					case MISSING_STATE:
						result = HSCResourceBundleUtil.getMessage( locale, "PIHSCCommonBundle", "MISSING_BACKING_DEVICE" );
						break;
					case AVAILABLE_STATE:
						switch (state.shortValue())
						{
							case INACTIVE_STATE:
								result = HSCResourceBundleUtil.getMessage( locale, "PIHSCCommonBundle", "INACTIVE" );
								break;
							case ACTIVE_STATE:
								result = HSCResourceBundleUtil.getMessage( locale, "PIHSCCommonBundle", "ACTIVE" );
								break;
							case FAILED_STATE:
								result = HSCResourceBundleUtil.getMessage( locale, "PIHSCCommonBundle", "ERROR" );
								break;
							default:
								result = HSCResourceBundleUtil.getMessage( locale, "PIHSCCommonBundle", "UNKNOWN" );
								break;
						}
						break;
					// A block device that is only defined is reported with the same ERROR message
					// as a failed VRM state.
					case DEFINED_STATE:
						result = HSCResourceBundleUtil.getMessage( locale, "PIHSCCommonBundle", "ERROR" );
						break;
					default:
						result = HSCResourceBundleUtil.getMessage( locale, "PIHSCCommonBundle", "UNKNOWN" );
						break;
				}
			} else result = HSCResourceBundleUtil.getMessage( locale, "PIHSCCommonBundle", "UNKNOWN" );
		} else if (state != null) result = HSCResourceBundleUtil.getMessage( locale, "PIHSCCommonBundle", "UNKNOWN" );
		

		return result;
	}
	
	/**
	 * Maps a block state alone to AVAILABLE, DEFINED, MISSING or UNKNOWN. Unlike getStateString it
	 * ignores the VRM state, and a null block state gives null.
	 */
	public String getBlockStateString( Locale locale, UnsignedInt8 blockState )
	{
		String result = null;
		
		if (blockState != null)
		{
				switch (blockState.shortValue())
				{
					case AVAILABLE_STATE:
						result = HSCResourceBundleUtil.getMessage( locale, "PIHSCCommonBundle", "AVAILABLE" );
						break;
					case DEFINED_STATE:
						result = HSCResourceBundleUtil.getMessage( locale, "PIHSCCommonBundle", "DEFINED" );
						break;
					case MISSING_STATE:
						result = HSCResourceBundleUtil.getMessage( locale, "PIHSCCommonBundle", "MISSING" );
						break;
					default:
						result = HSCResourceBundleUtil.getMessage( locale, "PIHSCCommonBundle", "UNKNOWN" );
						break;
				}
		} 

		return result;
	}
	
	/**
	 * Maps a device type code to the strings used by isValidStorage and the type column: 0 to
	 * "phys", 1 to "logical", 2 to "storage_pool". Any other code, including 255, gives "unknown".
	 */
	private String getTypeString( short type )
	{
		String result = null;
		
		switch (type)
		{
			case PHYSICAL_VOLUME:
				result = PHYSICAL_VOLUME_STRING;
				break;
			case LOGICAL_VOLUME:
				result = LOGICAL_VOLUME_STRING;
				break;
			case VOLUME_GROUP:
				result = VOLUME_GROUP_STRING;
				break;
			default:
				result = "unknown";
				break;
		}
		
		return result;
	}
	
	/**
	 * Linear scan that returns the index of the first row whose device name equals the argument,
	 * or -1 when none does. deviceName must not be null, since equals is called on it; rows with a
	 * null name simply do not match.
	 */
	public int getDeviceByName( String deviceName )
	{
		int device = -1;
		for (int i = 0; i < size(); i++)
			if (deviceName.equals(getDeviceName(i)))
			{
				device = i;
				break;
			}
					
		return device;
			
	}
	/**
	 * Returns the first row whose stream ID has the same long value as the argument, or -1. Every
	 * row scanned before a match must hold a stream ID, because its longValue() is read;
	 * addBlockDevice and addDevice do not write one.
	 */
	public int getDeviceByStreamID( UnsignedInt64 streamID )
	{
		int device = -1;
		for (int i = 0; i < size(); i++)
			if (streamID.longValue() == getStreamID(i).longValue())
			{
				device = i;
				break;
			}
					
		return device;
			
	}
	/**
	 * Same first-match scan over the redundant device name column. Rows without a redundant
	 * partner hold null there and never match, so -1 means no row lists this name as its partner.
	 */
	public int getDeviceByRedundantName( String deviceName )
	{
		int device = -1;
		for (int i = 0; i < size(); i++)
			if (deviceName.equals(getRedundantDeviceName(i)))
			{
				device = i;
				break;
			}
					
		return device;
			
	}
}
