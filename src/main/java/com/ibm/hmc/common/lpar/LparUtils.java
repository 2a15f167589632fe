package com.ibm.hmc.common.lpar;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * This class is a utility to know the different types and state of the LPAR (RPA, OS400..) 
 */
public class LparUtils
{

	private static final String EMPTY_STRING = ""; //$NON-NLS-1$
	
	/* The state of the automatic start of the partition */
	public static final int AUTO_IPL_PHYP_ON = 1;
	public static final int AUTO_IPL_PHYP_OFF = 0;
	
	public static final int SFP_SURVEILLANCE_ON = 1;
	
	public static final int FSP_REDUNDANT_ERR_PATH_ON = 1;
	
	public static final int FULL_SYSTEM_LPAR_PROFILE_TYPE = 1;
	public static final int REG_LPAR_PROFILE_TYPE = 0;
	
	/**
	 * 65535 is the largest unsigned 16-bit value. It is the shared "none" marker for a partition
	 * id, an I/O pool and a cluster.
	 */
	public static final int UNASSIGNED_LPAR_ID = 65535; // 0xffff;

	public static final int NO_IO_POOL = UNASSIGNED_LPAR_ID;
	
	public static final int NO_CLUSTER = UNASSIGNED_LPAR_ID;
	
	public static final int NO_SERVICE_LPAR = 65535;

	public static final String createPartitionInternalName(String cecName, int partitionId)
	{
		return createPartitionInternalName(cecName, new Integer(partitionId).toString());
	}

	/**
	 * Builds "<id>*<cec>", for example id 5 and CEC "srv1" give "5*srv1".
	 */
	public static final String createPartitionInternalName(String cecName,
			String partitionId)
	{
		StringBuilder buffer = new StringBuilder(partitionId);
		buffer.append('*').append(cecName);

		return buffer.toString();
	}

	/**
	 * Get the id of the partition.
	 *
	 * @param internalName Building name with a '*' as a separator between the partition ID and the cec name
	 * @return The id of the partition.
	 */
	public static String getPartitionId(String internalName)
	{

		String partitionId = EMPTY_STRING;

		// The split is at the first '*', so a CEC name may contain '*' but an id may not. A null
		// name throws NullPointerException.
		int separator = internalName.indexOf('*');
		if (-1 == separator)
		{
			return partitionId;
		}

		partitionId = internalName.substring(0, separator);

		return partitionId;
	}

	/**
	 * Get the lpar id of the LPAR.
	 *
	 * @param internalName Building name with a '*' as a separator between the partition ID and the cec name
	 * @return The id of the LPAR.
	 */
	public static UnsignedInt16 getPartitionID(String internalName)
	{
		String temp = getPartitionId(internalName);

		// A name without '*' returns null. A non-numeric id throws NumberFormatException.
		if (temp.isEmpty())
			return null;
		
		return new UnsignedInt16(Integer.parseInt(temp));
	}
	
	/**
	 * Get the slot id of the LPAR.
	 *
	 * @param internalName Building name with a '*' as a separator between the partition ID and the cec name
	 * @return The slot id of the LPAR.
	 */
	public static short getPartitionSlotId(String internalName)
	{
		String temp = getPartitionId(internalName);
		
		// A name without '*' yields an empty string, which throws NumberFormatException. Ids above
		// 32767 also throw here.
		return Short.parseShort(temp);
	}
	
	/**
	 * Get the name of the CEC.
	 * Look after a '*' building name and retrieve the second part (cec name)
	 *
	 * @param internalName Building name with the '*' as a separator between the partition ID and the cec name
	 * @return The name of the CEC.
	 */
	public static String getPartitionCecName(String internalName)
	{

		String cecName = EMPTY_STRING;

		int separator = internalName.indexOf('*');
		if (-1 == separator)
		{
			return cecName;
		}
		
		// Everything after the first '*' is the CEC name; "5*a*b" gives "a*b".
		cecName = internalName.substring(separator + 1);

		return cecName;
	}
	
	/**
	 * Indicates if the surveillance for the Persistent Card is in use.
	 * 
	 * @param sfpSurveillance The True SFP Surveillance status
	 * @return True if the surveillance of the persistent card in case of a failure is in use. 
	 */
	public static boolean isSfpSurveillanceEnabled(int sfpSurveillance){
		// Only an exact 1 enables this; 2 returns false.
		return (SFP_SURVEILLANCE_ON == sfpSurveillance); //Please do not change this code ! It is not necessary a boolean is stored 
	}
	
	/**
	 * Indicates if the ERR_REDUNDANT_PATH progess error code is in use.
	 *  
	 * @param fspRedundantErrPath The redundant error path
	 * @return True if the ERR_REDUNDANT_PATH progress code is in use.
	 */
	public static boolean isFspRedundantErrPathEnabled(int fspRedundantErrPath){
		return (FSP_REDUNDANT_ERR_PATH_ON == fspRedundantErrPath); //Please do not change this code ! It is not necessary a boolean is stored
	}

	/**
	 * Check if the profile is a Full System profile or not
	 * 
	 * @param LParProfileType - value from CIM interface
	 */	
	public static boolean isFullSystemProfile(int LParProfileType) 
	{
		return (FULL_SYSTEM_LPAR_PROFILE_TYPE == LParProfileType);  //Please do not change this code ! It is not necessary a boolean is stored
	}

	/**
	 * Any non-zero value means enabled, 0 means disabled.
	 */
	public static boolean isRMCEnabled(int rmcIpAddress)
	{
		// REG_LPAR_PROFILE_TYPE is 0, so any non-zero value, including a negative one, means
		// enabled.
		return (REG_LPAR_PROFILE_TYPE != rmcIpAddress);
	}

	/**
	 * get Boolean Auto IPL 
	 * @param access  1 if phyp does AutoIPL
	 * 				  0 if other
	 * @return true or false
	 */
	public static boolean isAutoIplEnabled(int access)
	{		
		return (AUTO_IPL_PHYP_ON == access);		
	}
	
	/** 
	 * To know if the partition is in a cluster (cluster id != no cluster)
	 * @param cluterId
	 * @return true if it is in a cluster
	 * 		   false if it is not in any cluster
	 */
	public static boolean isInCluster(int cluterId) {
		// 65535 means no cluster; every other value, 0 included, counts as in a cluster.
		return cluterId != NO_CLUSTER;
	}
}
