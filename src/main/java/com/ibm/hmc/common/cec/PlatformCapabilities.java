/*
 * Reads platform capability flags from a 32-bit word and lets callers query or change the two
 * flags defined here. A null word becomes an empty byte array both at construction and in reset,
 * so the stored flags are replaced rather than left as they were. Bit positions are passed to the
 * inherited get and set methods.
 */
package com.ibm.hmc.common.cec;

import com.ibm.hmc.common.util.Capabilities;
import com.ibm.hsc.common.util.ByteUtilities;

import org.snia.wbem.cim.UnsignedInt32;

public class PlatformCapabilities extends Capabilities {
	
	private static final byte[] EMPTY_ARRAY = new byte[]{};
	
    /**
     * Bit positions passed to the inherited get and set methods.
     */
    private static final int PERF_POLICIES_CAP_BIT0 = 0;
    private static final int NODE_CONTROLLER_CAP_BIT1 = 1;
    
    /**
     * Masks for the highest and second-highest bit of a 32-bit capability word.
     */
    public static final UnsignedInt32 PERF_POLICIES_SUPPORT_MASK = new UnsignedInt32(0x80000000);
    public static final UnsignedInt32 NODE_CONTROLLER_SUPPORT_MASK = new UnsignedInt32(0x40000000L);
    
    public PlatformCapabilities()
    {
    	super(EMPTY_CAPABILITIES);
    }
    
    /**
     * A null capability is stored as an empty byte array; otherwise the int value is converted to
     * bytes.
     */
    public PlatformCapabilities(UnsignedInt32 capability)
    {
    	super(null == capability ? EMPTY_ARRAY : ByteUtilities.intToByteArray(capability.intValue()));
    }
    
    /**
     * Replaces the current flags with those from the new word; a null word resets to an empty
     * array.
     */
    public void reset(UnsignedInt32 capability)
    {
    	this.reset(null == capability ? EMPTY_ARRAY : ByteUtilities.intToByteArray(capability.intValue()));
    }
    
    public boolean isAddressBroadcastPerfPolicyCapable(){
    	return get(PERF_POLICIES_CAP_BIT0);
    }
    
    public void setAddressBroadcastPerfPolicyCap(boolean hasCap){
    	set(PERF_POLICIES_CAP_BIT0, hasCap);
    }
    
    public boolean isNodeControllerSupported(){
    	return get(NODE_CONTROLLER_CAP_BIT1);
    }
    
    public void setNodeControllerCap(boolean hasCap){
    	set(NODE_CONTROLLER_CAP_BIT1, hasCap);
    }

}
