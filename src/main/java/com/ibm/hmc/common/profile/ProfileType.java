/*
 * Classifies a profile type code as a regular partition profile (0) or a full-system profile (1).
 * The UnsignedInt8 overloads return false for null and otherwise delegate to the int versions.
 */
package com.ibm.hmc.common.profile;

import org.snia.wbem.cim.UnsignedInt8;

public class ProfileType
{
    
    public static final int REG_LPAR_PROFILE_TYPE = 0;
    public static final int FULL_SYSTEM_LPAR_PROFILE_TYPE = 1;
    
    public static boolean isFullSystemProfile(int profiletype){
        return FULL_SYSTEM_LPAR_PROFILE_TYPE == profiletype;
    }
    
    public static boolean isFullSystemProfile(UnsignedInt8 profileType) {
        if(null==profileType){
            return false;
        }
        return isFullSystemProfile(profileType.intValue());
    }
    
    /**
     * Any code other than 0 or 1, such as 2, matches neither check.
     */
    public static boolean isPartitionProfile(int profiletype){
        return REG_LPAR_PROFILE_TYPE == profiletype;
    }
    
    public static boolean isPartitionProfile(UnsignedInt8 profileType) {
        if(null==profileType){
            return false;
        }
        return isPartitionProfile(profileType.intValue());
    }
}
