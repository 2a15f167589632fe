package com.ibm.hsc.cim.provider.common;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * The Class SupplementalLocks.
 */
public abstract class SupplementalLocks
{
    /** The Constant SET_LOCK. */
    public static final int SET_LOCK                 = 1;
    
    /** The Constant RELEASE_LOCK. */
    public static final int RELEASE_LOCK             = 2;
    
    /** The Constant RELEASE_ALL_LOCK. */
    public static final int RELEASE_ALL_LOCK         = 3;
    
    /** The Constant QUERY_LOCK. */
    public static final int QUERY_LOCK               = 4;
    
    /** The Constant SET_OBJECT_LOCK. */
    public static final UnsignedInt8 SET_OBJECT_LOCK         = new UnsignedInt8( (short)1 );
    
    /** The Constant RELEASE_OBJECT_LOCK. */
    public static final UnsignedInt8 RELEASE_OBJECT_LOCK     = new UnsignedInt8( (short)2 );
    
    /** The Constant RELEASE_ALL_OBJECT_LOCK. */
    public static final UnsignedInt8 RELEASE_ALL_OBJECT_LOCK = new UnsignedInt8( (short)3 );
    
    /** The Constant QUERY_OBJECT_LOCK. */
    public static final UnsignedInt8 QUERY_OBJECT_LOCK       = new UnsignedInt8( (short)4 );
    
    /** The Constant FSP_LOCK_NO_OWNER. */
    public static final String FSP_LOCK_NO_OWNER       = "No Hmc Owner";
}
