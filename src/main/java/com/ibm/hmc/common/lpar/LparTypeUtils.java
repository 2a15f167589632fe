package com.ibm.hmc.common.lpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is a utility to know the different types and state of the LPAR (RPA, OS400..) 
 */
public abstract class LparTypeUtils
{
	/**
	 * These are type codes returned by getOsType, not status values. 0x41 (65) equals
	 * RPA_STORAGE_LPAR_NOT_BOOTABLE and 129 equals OS400_LPAR_NOT_BOOTABLE, so the two sets must
	 * not be mixed.
	 */
	public static final int PARTITION_TYPE_UNDEFINED = 0;
	public static final int PARTITION_TYPE_RPA = 1;
	public static final int PARTITION_TYPE_RPA_STORAGE = 4;
	public static final int PARTITION_TYPE_RPA_IOSERVER = 0x41;
	public static final int PARTITION_TYPE_OS400 = 129;
	public static final int PARTITION_TYPE_IOR = 2;
	
	public static final int NOT_BOOTABLE_STATE = 0;
	public static final int BOOT_VALID_STATE = 1;
	
	public static final int LPAR_UNDEFINED = 0;

	/**
	 * Status values come in pairs: not bootable is N and valid is N+1. IOR is the exception and is
	 * defined from its valid value, 18, so that its not-bootable value is 17.
	 */
	public static final int RPA_LPAR_NOT_BOOTABLE = 1;
	private static final int RPA_LPAR_VALID = RPA_LPAR_NOT_BOOTABLE + 1;
	
	public static final int RPA_STORAGE_LPAR_NOT_BOOTABLE = 65;
	private static final int RPA_STORAGE_LPAR_VALID = RPA_STORAGE_LPAR_NOT_BOOTABLE + 1;

	public static final int OS400_LPAR_NOT_BOOTABLE = 129;
	private static final int OS400_LPAR_VALID = OS400_LPAR_NOT_BOOTABLE + 1;

	public static final int RPA_IOSERVER_LPAR_NOT_BOOTABLE = 3;
	private static final int RPA_IOSERVER_LPAR_VALID = RPA_IOSERVER_LPAR_NOT_BOOTABLE + 1;
	
	private static final int IOR_LPAR_VALID = 18;
	public static final int IOR_LPAR_NOT_BOOTABLE = IOR_LPAR_VALID - 1;

	private static final String EMPTY_STRING = ""; //$NON-NLS-1$
	
	/**
	 * Get the OS Type of the LPAR.
	 * 
	 * @param status The status of the LPAR
	 * @return The RPA or OS400 type.
	 */
	public static int getOsType(UnsignedInt8 status){
		if (null == status)
		{
			// A null status gives 0, the same value as LPAR_UNDEFINED.
			return PARTITION_TYPE_UNDEFINED;
		}
		return getOsType(status.intValue());
	}
	
    public static int getOsType(int value) {
		// Any status value outside the known pairs maps to 0.
		int result = LPAR_UNDEFINED;
		switch(value)
		{
			case RPA_LPAR_NOT_BOOTABLE:
			case RPA_LPAR_VALID:
				result = PARTITION_TYPE_RPA;
				break;
			case RPA_STORAGE_LPAR_NOT_BOOTABLE:
			case RPA_STORAGE_LPAR_VALID:
				result = PARTITION_TYPE_RPA_STORAGE;
				break;
			case IOR_LPAR_NOT_BOOTABLE:
			case IOR_LPAR_VALID:
				result = PARTITION_TYPE_IOR;
				break;
			case OS400_LPAR_NOT_BOOTABLE:
			case OS400_LPAR_VALID:
				result = PARTITION_TYPE_OS400;
				break;
			case RPA_IOSERVER_LPAR_NOT_BOOTABLE:
			case RPA_IOSERVER_LPAR_VALID:
				result = PARTITION_TYPE_RPA_IOSERVER;
				break;
		}
		return result;
	}
	
	
	/**
	 * Returns true if the partition is bootable, false otherwise 
	 * (no os installed or virtual i/o slot (vterm)).
	 * 
	 * @param status Partition's status.
	 * @return true if the partition is bootable, false otherwise 
	 * (no os installed or virtual i/o slot (vterm)).
	 */
	public static boolean isPartitionBootable(UnsignedInt8 status)	{
		
		if (null == status)
		{
			return false;
		}
		// A null status counts as not bootable.
		return	(BOOT_VALID_STATE == getBootableState(status.intValue()));
	}
	
	public static int getBootableState(int value) {
		// Known values map to 1 (bootable) or 0 (not bootable). Any other value is returned
		// unchanged, for example 200 stays 200.
		int result = value;
		switch(value)
		{
			case IOR_LPAR_VALID:
			case OS400_LPAR_VALID:
			case RPA_LPAR_VALID:
			case RPA_STORAGE_LPAR_VALID:
			case RPA_IOSERVER_LPAR_VALID:
				result = BOOT_VALID_STATE;
				break;
			case IOR_LPAR_NOT_BOOTABLE:
			case OS400_LPAR_NOT_BOOTABLE:
			case RPA_LPAR_NOT_BOOTABLE:
			case RPA_STORAGE_LPAR_NOT_BOOTABLE:
			case RPA_IOSERVER_LPAR_NOT_BOOTABLE:
				result = NOT_BOOTABLE_STATE;
				break;
		}
		return result;
	}

    
	/**
	 * Returns true if the partition is of the given type, false otherwise 
	 * 
	 * @param status Partition's status.
	 * @param partitionType partition type to check
	 * 
	 * @return true if the partition is of the given type, false otherwise 
	 */
	public static boolean isPartitionType(UnsignedInt8 status, int partitionType)
	{
		int osType;
		if ( null != status )
		{
			osType = getOsType(status.intValue());
		}
		else
		{
			// Because null maps to 0, isPartitionType(null, PARTITION_TYPE_UNDEFINED) returns
			// true.
			osType = PARTITION_TYPE_UNDEFINED;
		}
		
		return (osType == partitionType);
	}
	
	/**
	 * Indicates whether the partition is OS400 or not.
	 * 
	 * @param partitionStatus the partition status value.
	 * 
	 * @return true if the partition is an OS400 partition, false otherwise 
	 */
	public static boolean isOS400Partition(int partitionStatus){
		return (PARTITION_TYPE_OS400 == getOsType(partitionStatus));
	}

	/**
	 * Indicates whether the partition is RPA or not.
	 * 
	 * @param partitionStatus the partition status value.
	 * 
	 * @return true if the partition is a rpa partition, false otherwise 
	 */
	public static boolean isRPAPartition(int partitionStatus){
		return (PARTITION_TYPE_RPA == getOsType(partitionStatus));
	}
	
	/**
	 * Indicates whether the given partition is a RPA IO Server or not.
	 * 
	 * @param partitionStatus the partition status value.
	 * 
	 * @return true if the partition is rpa io server partition, false otherwise 
	 */
	public static boolean isRPAIoServerPartition(int partitionStatus){
		return (PARTITION_TYPE_RPA_IOSERVER == getOsType(partitionStatus));
	}
	
	/**
	 * Indicates whether the given partition is a RPA Storages or not.
	 * 
	 * @param partitionStatus the partition status value.
	 * 
	 * @return true if the partition is rpa storage partition, false otherwise 
	 */
	public static boolean isRPAStoragePartition(int partitionStatus){
		return (PARTITION_TYPE_RPA_STORAGE == getOsType(partitionStatus));
	}
	
	/**
	 * Indicates whether a partition is a RPA type or a RPA server type
	 * 
	 * @param status The partition status value.
	 * @return true if the partition is an rpa partition, false otherwise
	 */
	public static final boolean isAnyRpaPartition(UnsignedInt8 status)
	{
		// IOR and storage partitions count as RPA here; OS400 does not. A null status gives false.
		if (null != status)
		{
			switch (status.intValue())
			{
				case RPA_LPAR_NOT_BOOTABLE:
				case RPA_LPAR_VALID:
				case RPA_IOSERVER_LPAR_NOT_BOOTABLE:
				case RPA_IOSERVER_LPAR_VALID:
				case IOR_LPAR_NOT_BOOTABLE:
				case IOR_LPAR_VALID:
				case RPA_STORAGE_LPAR_NOT_BOOTABLE:
				case RPA_STORAGE_LPAR_VALID:
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Get the name of the partition type per partition status value.
	 * 
	 * @param  partitionStatus the partition status value.
	 * @return The name of the partition type per partition status.
	 */
    public static String getPartitionTypeNLSString(int partitionStatus){
		// An unknown type returns the empty string. These messages use the bundle helper without
		// an explicit locale.
		String result = EMPTY_STRING;
		int type = getOsType(partitionStatus);
		
		switch(type)
		{
			case PARTITION_TYPE_RPA:
				result = HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_AIX_LINUX"); //$NON-NLS-1$ //$NON-NLS-2$
				break;
			case PARTITION_TYPE_OS400:
				result = HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_OS400"); //$NON-NLS-1$ //$NON-NLS-2$
				break;
			case PARTITION_TYPE_RPA_IOSERVER:
				result = HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_RPA_IO_SERVER"); //$NON-NLS-1$ //$NON-NLS-2$
				break;
			case PARTITION_TYPE_IOR:
				result = HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_IOR"); //$NON-NLS-1$ //$NON-NLS-2$
				break;
			case PARTITION_TYPE_RPA_STORAGE:
				result = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SHARK"); //$NON-NLS-1$ //$NON-NLS-2$
				break;
		}
		return result;
	}
}
