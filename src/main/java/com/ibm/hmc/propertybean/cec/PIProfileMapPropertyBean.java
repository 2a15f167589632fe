package com.ibm.hmc.propertybean.cec;

import com.ibm.hsc.common.util.PropertyBean;

import java.util.HashMap;

/**
 * This is a property bean that stores information regarding the PI (platform
 * virtualization) profile map.
 */
public class PIProfileMapPropertyBean extends PropertyBean
{
    private static final String KEY_LPAR_ID = "lparId"; //$NON-NLS-1$
    private static final String KEY_LPAR_NAME = "lparName"; //$NON-NLS-1$
    private static final String KEY_PROFILE_MAP = "profileMap"; //$NON-NLS-1$
    
    /**
     * The keys for the PropertyBean
     */
    private static final String[] BEAN_KEYS = { KEY_LPAR_ID, KEY_LPAR_NAME, KEY_PROFILE_MAP };

    /**
     * Constructor that creates the underlying PropertyBean and adds the data that was passed in as
     * parameters into the newly created PropertyBean.
     * 
     * @param lparId the lpar id
     * @param lparName the lpar name
     */
    public PIProfileMapPropertyBean(int lparId, String lparName)
    {
        super(BEAN_KEYS);
        // The profile map is not set here. It stays unset until the first addProfile call.
        setProperty(KEY_LPAR_ID, new Integer(lparId));
        setProperty(KEY_LPAR_NAME, lparName);
    }
    
    /**
     * Get the lpar id from the bean. 
     * 
     * @return lpar id
     */
    public int getLparId()
    {
        return ((Integer) getProperty(KEY_LPAR_ID)).intValue();
    }
    
    /**
     * Get the lpar name from the bean.
     * 
     * @return lpar name
     */
    public String getLparName()
    {
        return (String) getProperty(KEY_LPAR_NAME);
    }
    
    /**
     * Add a profile to the profile map of the lpar.
     * 
     * @param profileId the profile id
     * @param profileName the profile name
     */
    public void addProfile(int profileId, String profileName)
    {
        // The profile map is created on the first call and stored back each time. Adding the same
        // profileId again replaces its earlier name.
        HashMap existingProfileMap = (HashMap) getProperty(KEY_PROFILE_MAP);
        
        if (null == existingProfileMap)
            existingProfileMap = new HashMap();
        
        existingProfileMap.put(new Integer(profileId), profileName);
        
        setProperty(KEY_PROFILE_MAP, existingProfileMap);
    }
    
    /**
     * Get the profile map from the bean. The profile id is the key and the value of that is the
     * profile name.
     * 
     * @return the profile map for the Lpar
     */
    public HashMap getProfileList()
    {
        // With no profiles added, the method returns a new empty map that is not stored. Changes
        // made to it do not reach the bean.
        HashMap profileMap = (HashMap) getProperty(KEY_PROFILE_MAP);
        
        if (null == profileMap)
        {
            profileMap = new HashMap();
        }
        return profileMap;
    }
    
}
