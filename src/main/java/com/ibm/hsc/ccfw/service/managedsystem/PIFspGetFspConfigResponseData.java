package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.FspStatus;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.BitSet;
import java.util.Map;

/**
 * <pre>
 * PIFspGetFspConfigResponseData.java
 *
 * Holds the role and location code of one FSP in a Get Fsp Config response.
 *
 * </pre>
 */

public class PIFspGetFspConfigResponseData extends PIFspGetFruConfigResponseData 
{

	///////////////////////////////////////////////////////////////////////////////

	private PIFspRole fspRole = null;
	private String strLocationCode = null;
	
	/**
	 * 
	 * Method to parse out and create an array of PIFspGetFspConfigResponseData
	 * 
	 * @param pb - PropertyBean holding the Get Fsp Config response
	 * 
	 * @return An array of PIFspGetFspConfigResponseData
	 */
	public static final PIFspGetFspConfigResponseData[] parse(PropertyBean pb) {
	    // If there is no repeated data, an empty array is returned
	    //
	    PropertyBean repeatedData = (PropertyBean) pb.getProperty("REPEATED_DATA");
	    // A missing REPEATED_DATA gives numEntries 0 and an empty array, never null.
	    int numEntries = (repeatedData != null ? repeatedData.size() : 0);
	
	    PIFspGetFspConfigResponseData[] retval = new PIFspGetFspConfigResponseData[numEntries];
	    
	    for (int i = 0; i < numEntries; i++) {
	        // Location code
	        String locCode = (String) repeatedData.getProperty("LOC_CODE", i);
	        
	        // Fsp role
	        Short roleValue = (Short) repeatedData.getProperty("FSP_ROLE", i);
	        // A missing FSP_ROLE makes roleValue null and throws NullPointerException here.
	        PIFspRole role = PIFspRole.valueOf(roleValue.intValue());
	        
	        // Fsp status bit mask
	        BitSet fspStatusBitMask = (BitSet)repeatedData.getProperty("FSP_STATUS_BIT_MASK", i);
	        FspStatus fspStatus = new FspStatus(locCode, fspStatusBitMask);
	        // Concurrent repair availability mod
	        Short concInstallAvailMod = (Short) repeatedData.getProperty("CONC_REPAIR_AVAIL_MOD", i);
	
	        // The last two Short values passed to the superclass are always null from this parser.
	        retval[i] = new PIFspGetFspConfigResponseData(locCode, role, fspStatus, concInstallAvailMod, null, null);
	    }

	    return retval;
	}

	public PIFspGetFspConfigResponseData( 
			String loc				// location code
		,	PIFspRole r				// fsp role
		,	FspStatus fspStatus// FSP status
		,	Short arg4				// Concurrent Repair Availability Mod
		,	Short arg5
		,	Short arg6
		)
	{
		// The superclass must be built first; status and the three Short values belong to it,
		// while role and location stay here.
		super(fspStatus, arg4, arg5, arg6);
		fspRole = r;
		strLocationCode = loc;
	}
		
	///////////////////////////////////////////////////////////////////////////////
	
	public PIFspRole getRole()
	{
		return fspRole;
	}
	
	public String getLocationCode()
	{
		return strLocationCode;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hsc.ccfw.service.managedsystem.PIFspGetFruConfigResponseData#traceObjectAttributes()
	 */
	public Map traceObjectAttributes() {
		// Extends the superclass trace map with this class's two fields.
		Map map = super.traceObjectAttributes();
		map.put("fspRole", fspRole);
		map.put("strLocationCode", strLocationCode);
		return map;
	}

}
