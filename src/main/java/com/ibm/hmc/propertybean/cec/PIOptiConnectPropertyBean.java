package com.ibm.hmc.propertybean.cec;

import com.ibm.hsc.common.util.PropertyBean;

import java.util.HashMap;

/**
 * This class represents a property bean for the OptiConnect data. The data
 * maps each connection type to the partitions connected by pool id.
 */
public class PIOptiConnectPropertyBean extends PropertyBean
{
	/**
	 * These are request type codes tested by isHSLRequest and isVirtualRequest. They are not pool
	 * IDs, despite the parameter name used there.
	 */
	public static final int HSL_DATA         = 1;
	public static final int VIRTUAL_DATA     = 2;	
	
	private static final String KEY_POOL_ID    = "PoolId";        //$NON-NLS-1$
	private static final String KEY_LPAR_DATA  = "LparData";      //$NON-NLS-1$
	
	/**
	 * The keys for the PropertyBean
	 */
	private static final String[] BEAN_KEYS = {KEY_POOL_ID, KEY_LPAR_DATA};		
	
	/**
	 * Constructor for the OptiConnect property bean
	 */
	public PIOptiConnectPropertyBean()
	{
		super(BEAN_KEYS);
		
		// The nested map is kept under KEY_POOL_ID, not KEY_LPAR_DATA. It maps each connection
		// type to a map from pool ID to partition name. It is created here so that addPartition
		// never sees null.
		setProperty(KEY_POOL_ID, new HashMap());
	}
	
	/**
	 * Method to add a new partition to the bean.
	 * 
	 * @param connType connection type
	 * @param poolId pool id
	 * @param partitionName partition name
	 */
	public void addPartition(String connType, int poolId, String partitionName)
	{
		// The map is changed in place, so no setProperty call is needed. A repeated poolId under
		// the same connection type replaces the earlier partition name.
		HashMap currentParts = (HashMap)getProperty(KEY_POOL_ID);
		HashMap poolData = null;
		
		if(currentParts.containsKey(connType))
		{
		    // the pool data exists - let's just update it
		    poolData = (HashMap)currentParts.get(connType);
		}
		else
		{
		    // the pool data does not exist - let's create it and then place it
		    poolData = new HashMap();
		    currentParts.put(connType,poolData);
		}
		
		poolData.put(new Integer(poolId), partitionName);
	}
	
	/**
     * Return the map of connection types to their pool id / partition name maps.
     * 
     * @return map of all of the OptiConnect data
     */
    public HashMap getIOPoolDataMap()
	{
		// Returns the live map itself, not a copy. Changes a caller makes show up in the bean.
		return (HashMap)getProperty(KEY_POOL_ID);
	}
	
	/**
	 * Return true if the request is for virtual data. False if for HSL.
	 * 
	 * @param poolId the request type
	 * @return true if request is of virtual data
	 */
	public static boolean isVirtualRequest(int poolId)
	{
		return (poolId == VIRTUAL_DATA);
	}
	
	/**
	 * Return true if the request is for hsl data. False if virtual.
	 * 
	 * @param poolId the request type
	 * @return true if request is of hsl data
	 */
	public static boolean isHSLRequest(int poolId)
	{
		return (poolId == HSL_DATA);
	}	
}
