package com.ibm.hsc.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class represents a tool or UI request to lock
 * a FRU.
 */
@SuppressWarnings(value={"unchecked"})
public class CmServiceLockOwner implements TraceUtilTraceable
{
	/**
     * Trace util utility
     */
    private final static TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();

    /** 
     * Trace mask to be used for this class. 
     */
    private final static String TRACE_MASKT = "CMUTSLOT";

	/**
	 * The ID of the UI or tool that is locking the FRU(s).
	 */
    private String strLockOwnerClientId = null;
    
	/**
	 * The id of the tool type that is locking the FRU(s).
	 */
    private int iLockOwnerToolType = Integer.MIN_VALUE;
    
	/**
	 * The ID FRU type that is being locked.
	 */
    private int iFruType = Integer.MIN_VALUE;
    
	/**
	 * The location code of the FRU that is being locked.
	 */
    private String strFruLocCode = null;
    
	/**
	 * @param iLockOwnerToolType
	 * @param strLockOwnerClientId
	 * @param iFruType
	 * @param strFruLocCode
     */
    public CmServiceLockOwner(int iLockOwnerToolType, String strLockOwnerClientId, int iFruType, String strFruLocCode)
    {
        // Level 1 entry trace, with the arguments listed by name.
        TRACE_UTIL.traceMethod(1, TRACE_MASKT,
            "-> ", TraceUtilFormat.SINGLE_LINE,
            "CmServiceLockOwner",
            "ctor",
            new String [] { "iLockOwnerToolType", "strLockOwnerClientId", "iFruType", "strFruLocCode" },
            new Object [] { new Integer(iLockOwnerToolType), strLockOwnerClientId, new Integer(iFruType), strFruLocCode },
            TraceUtilVoid.INSTANCE);
           
        // Every field is overwritten here, so the MIN_VALUE and null defaults are never visible
        // after construction.
        this.iLockOwnerToolType = iLockOwnerToolType;
        this.strLockOwnerClientId = strLockOwnerClientId;
        this.iFruType = iFruType;
        this.strFruLocCode = strFruLocCode;
        
        TRACE_UTIL.traceMethod(1, TRACE_MASKT,
            "<- ", TraceUtilFormat.SINGLE_LINE,
            "CmServiceLockOwner",
            "CmServiceLockOwner",
            TraceUtilVoid.INSTANCE);
    }
    
    /**
     * @return the id of the tool that could be locking the FRU(s)
     */
    public int getLockOwnerToolType()
    {
        return this.iLockOwnerToolType;
    }
    
    /**
     * @return the client id of the UI or tool that could be locking the FRU(s).
     */
    public String getLockOwnerId()
    {
        return this.strLockOwnerClientId;
    }
    
    /**
     * @return the type of FRU that is being locked.
     */
    public int getFruType()
    {
        return this.iFruType;
    }
    
    /**
     * @return the location code of the FRU that is being locked.
     */
    public String getFruLocationCode()
    {
        return this.strFruLocCode;
    }
    
    /**
     * Tells if this service lock is owned by the specified owner.
     * 
     * @return true if the specified owner is the service lock owner, 
     *         false otherwise.
     */
    public boolean isServiceLockOwner(int toolType, String clientId)
    {
        boolean bResult = false;
        
        // A null client id never matches. Otherwise both the client id (exact, case-sensitive) and
        // the tool type must be equal.
        if (clientId != null)
        {
            bResult = this.strLockOwnerClientId.equals(clientId);
            bResult = bResult && (toolType == this.iLockOwnerToolType);
        }
        
    	return bResult; 
    }
    
    /**
     * Tells if this service lock is for the same FRU as the specified lock.
     * 
     * @return true if both locks are for the same FRU type and location code, 
     *         false otherwise.
     */
    public boolean isServiceLockOwnedFor(CmServiceLockOwner lockOwner)
    {
        // Compares only the FRU type and location code; the owning tool and client are ignored.
        return isServiceLockOwnedFor(lockOwner.getFruType(), lockOwner.getFruLocationCode());
    }
    
    /**
     * Tells if this service lock is owned by the specified owner.
     * 
     * @return true if the specified owner is the service lock owner, 
     *         false otherwise.
     */
    public boolean isServiceLockOwner(CmServiceLockOwner lockOwner)
    {
        // Compares only the tool type and client id; the FRU is ignored.
        return isServiceLockOwner(lockOwner.getLockOwnerToolType(), lockOwner.getLockOwnerId());
    }
    
    /**
     * Tells if this service lock owns the FRU with the specified type and location code.
     * 
     * @return true if this service lock owns the FRU with the specified type and location code.
     *         false otherwise.
     */
    public boolean isServiceLockOwnedFor(int fruType, String fruLocCode)
    {
        boolean bResult = false;
        
        // A null location code never matches. Otherwise both the location code and the FRU type
        // must be equal.
        if (fruLocCode != null)
        {
            bResult = this.strFruLocCode.equals(fruLocCode);
            bResult = bResult && (fruType == this.iFruType);
        }
        
        return bResult;
    }
    
    /**
     * Tells if this object is equal to another object.
     * 
     * @return true if the specified object is an instance of CmServiceLockOwner
     *         and has the same lock owner and FRU.
     *         false otherwise.
     */
    @Override
    public boolean equals(Object obj)
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT,
            "-> ", TraceUtilFormat.MULTI_LINE,
            "CmServiceLockOwner",
            "equals",
            new String [] { "obj" },
            new Object [] { obj },
            TraceUtilVoid.INSTANCE);

        boolean bResult = false;
       
        if (obj != null)
        {
            // instanceof is false for null as well, so the null check only skips that test.
            bResult = (obj instanceof CmServiceLockOwner);
        }
        
        if (bResult)
        {
            CmServiceLockOwner sl = (CmServiceLockOwner)obj;
            // All four fields must match. A null client id or location code in the other object
            // makes the result false, so such locks never compare equal.
            bResult = equals(sl.getLockOwnerToolType(),
                             sl.getLockOwnerId(),
                             sl.getFruType(),
                             sl.getFruLocationCode());
        }
    
        TRACE_UTIL.traceMethod(1, TRACE_MASKT,
            "<- ", TraceUtilFormat.SINGLE_LINE,
            "CmServiceLockOwner",
            "equals",
            new Boolean(bResult));
        
        return bResult;
    }
    
    /**
     * Tells if this object has the given lock owner and FRU.
     * 
     * @return true if this object has the same lock owner and FRU,
     *         false otherwise.
     */
    public boolean equals(int iLockOwnerToolType, String strClientId, int iFruType, String strFruLocCode)
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT,
                "-> ", TraceUtilFormat.MULTI_LINE,
                "CmServiceLockOwner",
                "equals",
                new String [] { "iLockOwnerToolType",  "strClientId", "iFruType", "strFruLocCode" },
                new Object [] { new Integer(iLockOwnerToolType), strClientId, new Integer(iFruType), strFruLocCode},
                TraceUtilVoid.INSTANCE);

        boolean bResult = false;
       
        // Short-circuits: the FRU is checked only when the owner matches.
        bResult = isServiceLockOwner(iLockOwnerToolType, strClientId) &&
                  isServiceLockOwnedFor(iFruType, strFruLocCode);
    
        TRACE_UTIL.traceMethod(1, TRACE_MASKT,
            "<- ", TraceUtilFormat.SINGLE_LINE,
            "CmServiceLockOwner",
            "equals",
            new Boolean(bResult));
        
        return bResult;
    }

	/**
	 * Return attributes values for this request.
	 *
	 * @return attributes values for this request.
	 */
	public String [] getAttributes()
	{
        // Fixed order: tool type, client id, FRU type, location code. Numbers become decimal
        // strings, and null strings stay null.
        String [] strDataValues = new String[4];
        
		strDataValues[0] = String.valueOf(iLockOwnerToolType);
        strDataValues[1] = strLockOwnerClientId;
        strDataValues[2] = String.valueOf(iFruType);
        strDataValues[3] = strFruLocCode;

		// Return the array of values.
		return strDataValues;
	}

    /**
     * Return the attributes of this object for tracing.
     * 
     * @return the attributes of this object for tracing.
     */
    @Override
    public Map traceObjectAttributes()
    {
        // LinkedHashMap keeps insertion order, so traces list the fields in this order.
        Map traceAttributes = new LinkedHashMap();
        traceAttributes.put("iLockOwnerToolType", new Integer(iLockOwnerToolType));
        traceAttributes.put("strLockOwnerClientId", strLockOwnerClientId);
        traceAttributes.put("iFruType", new Integer(iFruType));
        traceAttributes.put("strFruLocCode", strFruLocCode);
        
        return traceAttributes;
    }

}
