package com.ibm.hmc.propertybean.cec;

import com.ibm.hsc.common.util.PropertyBean;

import java.util.HashMap;

/**
 * This is a property bean that stores information regarding the PI (platform
 * virtualization) io pool data used in the platform CEC.
 */
public class PIIOPoolPropertyBean extends PropertyBean
{
	public static final String KEY_POOL_ID      = "PoolId";      //$NON-NLS-1$	
	public static final String KEY_LPAR_DATA    = "LparData";    //$NON-NLS-1$	
	
	/**
	 * The keys for the PropertyBean
	 */
	private static final String[] BEAN_KEYS = {KEY_POOL_ID, KEY_LPAR_DATA};		
	
	/**
	 * Constructor which adds the pool Id to the properties
	 * 
	 * @param poolId the pool id
	 */	
	public PIIOPoolPropertyBean(int poolId)
	{
		super(BEAN_KEYS);
		
		// The pool ID is stored boxed as an Integer, and getPoolId unboxes it.
		setProperty(KEY_POOL_ID, new Integer(poolId));
	}
	
	/**
	 * Set the partition volume names and partition id's for the IO pool.
	 * 
	 * @param lparId the lpar id
	 * @param volumeName name of the volume that is part of the pool
	 */
	public void addPartition(int lparId, String volumeName)
	{
		// The partition map is created on the first call. Adding the same lparId again replaces
		// its earlier volume name.
		HashMap existingLparData = (HashMap)getProperty(KEY_LPAR_DATA);
		
		if(null == existingLparData)
			existingLparData = new HashMap();
		
		existingLparData.put(new Integer(lparId), volumeName);
		
		// now set the updated volume map in the PB
		setProperty(KEY_LPAR_DATA, existingLparData);
	}
	
    /**
     * Return the pool id of this {@link PIIOPoolPropertyBean}
     * 
     * @return pool id of this {@link PIIOPoolPropertyBean}
     */
    public int getPoolId()
    {
        return ((Integer)getProperty(KEY_POOL_ID)).intValue();
    }
    
    /**
     * Return the map of all of the partitions in the pool and the volume name.
     * 
     * @return map of partition id to volume name
     */
    public HashMap getIOPoolData()
	{
    	// If no partition was ever added, the method returns a new empty map that is not stored.
    	// Changes made to that map do not reach the bean.
    	HashMap diskMap =(HashMap)getProperty(KEY_LPAR_DATA);
    	if(null == diskMap)
    		diskMap = new HashMap();
    	
		return diskMap;
	}
}
