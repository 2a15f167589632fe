/*
 * Keeps the capability bits reported by a managed system and answers yes/no questions about four
 * fixed bit positions. The bits are copied on construction and cloned on the way out of getBits,
 * so callers of these methods cannot change the stored set. Only the trace map hands out the live
 * set.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hwmca.xfw.service.TraceAware;

import java.util.BitSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class PIFspInterfaceCapabilities implements TraceAware {

	/* capability bit indexes */
	public static final int CONCURRENT_API_SUPPORTED_BIT_INDEX = 42;
	public static final int GET_REDUNDANT_FSP_INFO_VERSION2_SUPPORTED = 62;
	public static final int ACTIVATE_POWER_DOMAIN_VERSION2_SUPPORTED = 66;
	public static final int NON_CONCURRENT_API_SUPPORTED_BIT_INDEX = 68;
  
	
	protected BitSet bsCecCapabilities = null;

	/* constructors */
   
    public PIFspInterfaceCapabilities( BitSet bsInterfaceCapabilities) {
		// Copies indexes 0 to length()-1, up to the highest set bit. For example, input with bits
		// 42 and 68 set has length 69, so 0..68 are copied and later bits read false as before. A
		// null argument throws.
		bsCecCapabilities = new BitSet(bsInterfaceCapabilities.length());
		for (int i = 0; i < bsInterfaceCapabilities.length(); i++)
		{
			bsCecCapabilities.set(i, bsInterfaceCapabilities.get(i));
		}
    }

    public PIFspInterfaceCapabilities() {
		// No bits are set, so every capability query returns false.
		bsCecCapabilities = new BitSet(128);
    }

    /* public methods */
	
	public boolean nonConcurrentApiSupported()
	{
		return bsCecCapabilities.get(NON_CONCURRENT_API_SUPPORTED_BIT_INDEX);
	}

	public boolean concurrentApiSupported()
	{
		return bsCecCapabilities.get(CONCURRENT_API_SUPPORTED_BIT_INDEX);
	}

	public boolean getRedundantFspInformationVersion2Supported()
	{
		return bsCecCapabilities.get(GET_REDUNDANT_FSP_INFO_VERSION2_SUPPORTED);
	}
	
	public boolean activatePowerDomainVersion2Supported()
	{
		return bsCecCapabilities.get(ACTIVATE_POWER_DOMAIN_VERSION2_SUPPORTED);
	}

	public BitSet getBits()
	{
		return (BitSet)(bsCecCapabilities.clone());
	}

	public Map traceObjectAttributes()
	{	    
	    LinkedHashMap lhmAttrs = new LinkedHashMap();
	    lhmAttrs.put("bsCecCapabilities",bsCecCapabilities);
	    return lhmAttrs;
	}
}
