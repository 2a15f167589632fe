package com.ibm.hmc.cv.mom;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * <p>Title: CvCodCodeCompAlertProvider class</p>
 * <p>Description: CodCodeCompAlertProvider </p>
 */
public class CvCodCodeCompAlertProvider extends CvObjectProvider
{
    /**
     * Lock that keeps the stored info update and the event dispatch together as one step.
     */
    private Object mInfoMonitor = new Object();
    
    /**
     * Holds the latest info passed to firePropertyChange; it is written and never read in this
     * class.
     */
    private Object mNewCodCodeCompInfo;
    
	// The singleton instance of this class
	private static CvCodCodeCompAlertProvider sProvider = null;
	
	// The classId of CvCodCodeCompAlert object
	private static ClassId sMyClassId = new ClassId(CvCodCodeCompAlert.class);

    // The CvCodCodeCompAlertProvider class name
    private static String sCodCodeCompAlertProvider = "CvCodCodeCompAlertProvider";
    
	// the supported ClassIds
	private static ClassId[] sSupportedClasses = {sMyClassId};

	/**
     * This trace mask delivers trace entry information. 
     */      
    private static final String TRACE_MASKT = "CVCCCPVT";  

    /**
     * This trace mask delivers trace failure information.  
     */      
    private static final String TRACE_MASKF = "CVCCCPVF";  

    /**
     * This trace mask delivers diagnostic trace information.  
     */      
    private static final String TRACE_MASKD = "CVCCCPVD";
	
	/**
	 * Construct this Provider 
	 */
	private CvCodCodeCompAlertProvider()
	{
		super(sSupportedClasses);
	}
	
	/**
	 * Get the singleton instance of this class 
	 * @return the singleton instance of this class
	 */
	public static synchronized CvCodCodeCompAlertProvider getInstance()
	{
		if (sProvider == null)
		{
			sProvider = new CvCodCodeCompAlertProvider();
		}

		// Static trace helper, because this method is static.
		trace(TRACE_MASKT, "<> CvCodCodeCompAlertProvider.getInstance()");
		
		return sProvider;
	}
	
	/** 
     * Get the object id for this object 
     * @return a set containing ObjectId
     */
    public Set getInventoryObjectIds()
    {
        // Same as the overload with this provider's own class id.
        return getInventoryObjectIds(sMyClassId);
    }
    
    /**
     * Get the object id for this object 
     * @param pClassId a ClassId
     * @return a set containing ObjectId
     */
    public Set getInventoryObjectIds(ClassId pClassId)
    {
        final String METHOD_NAME = "getInventoryObjectIds";
        trace(TRACE_MASKT, "<> CvCodCodeCompAlertProvider.getInventoryObjectIds(" + pClassId + ")");

        Set inventory = new HashSet();

        // Any other class id gives an empty set without contacting the adapter.
        if (!pClassId.equals(sMyClassId))
        {
            return inventory;
        }

        CvObjectAdapter adapter = CvObjectAdapter.getInstance();

        try
        {
            ObjectId objId = adapter.getCodCodeCompAlertObjectId();

            // Holds at most one id; a failed lookup leaves the set empty.
            inventory.add(objId);

            trace(TRACE_MASKT, "<> CvCodCodeCompAlertProvider.getInventoryObjectIds(" + pClassId + ")"
                          + ", add object Id: " + objId);
        }
        catch (PIHscClientException hsce)
        {
            trace(TRACE_MASKF, "<> CvCodCodeCompAlertProvider.getInventoryObjectIds(" + pClassId + ")"
                           + ", failed to get the object Id.");
        }

        return inventory;
    }

	

	/** Get  managed object with the objectId which is supported by this provider 
	 * @return the {@link CvCodCodeCompAlert}
	 */
	public HwmcaObject get(ObjectId pObjId)
	{
		// Creates a new wrapper on every call; nothing is cached.
		return new CvCodCodeCompAlert(this, pObjId);
	}


	/**
     * Get inventory from the CvCodCodeCompAlert provider 
     * @see com.ibm.hwmca.fw.managed.Provider#getInventory(ClassId)
     * @return the set of objects from this provider
     */
    public Set getInventory(ClassId pClassId)
    {
        final String METHOD_NAME = "getInventory";
    	
    	trace(TRACE_MASKT, "<> CvCodCodeCompAlertProvider.getInventory(" + pClassId + ")"); 
    	
    	return getInventory(new ClassId[]
        { pClassId });
    }
    


	/**
     * Get inventory from the CvCodCodeCompAlert provider 
     * @see com.ibm.hwmca.fw.managed.Provider#getInventory(ClassId[])
     * @return the set of objects from this provider
     */
    public Set getInventory(ClassId[] pClassIds)
    {
        final String METHOD_NAME = "getInventory";
            
    	trace(TRACE_MASKT, "<> CvCodCodeCompAlertProvider.getInventory(" + pClassIds + ")");
        
        HashSet inventory = new HashSet(); 
        
        ClassId id = null; 
        
        // A matching entry replaces the set with a fresh inventory, so several matching ids still
        // give one object, not a union.
        for (int i = 0; i < pClassIds.length; i++)
        {
            id = pClassIds[i]; 
            String className = id.getFullClassName();  
            
            try
            {
                // isInstanceOf is called on this provider's class id with the requested class
                // name.
                if (sMyClassId.isInstanceOf(className))
                {
                	inventory = getMyInventory();  
                }
            
            }
            catch (HException exc)
            {
                // A failed type test is logged and that entry is skipped.
                logException(TRACE_MASKF, METHOD_NAME, null, "Failed to test the class: " + className, exc);
            }
        }

    	return inventory;
    }
    
    


    /** 
     * Handles property change of the CodCodeCompAlert object.  
     * 
     * @param pObjId  the objectId of the object 
     * @param pPropName property name 
     * @param pOldVal not used 
     * @param pNewCodCodeCompInfo the new value
     */
    public void firePropertyChange(ObjectId pObjId, String pPropName, Object pOldVal,
        Object pNewCodCodeCompInfo)
    {
        // Serializes updates so the stored value and the event sent always agree.
        synchronized(mInfoMonitor)
        {
            mNewCodCodeCompInfo = pNewCodCodeCompInfo;
            
            // The old value is always sent as null; pOldVal is ignored.
            super.firePropertyChange(pObjId, pPropName, null, mNewCodCodeCompInfo);
        }
    }
    


    /** 
     * Setting properties is not supported by this provider. 
     * @see com.ibm.hwmca.fw.managed.Provider#setProperties(ObjectId, Map)
     * @param objId the objectId of the object
     * @param map a name-value pair containing the properties to be updated
     */
    public void setProperties(ObjectId objId, Map map)
    {
        // Properties are read-only, so every set request throws.
        throw Util.getUnsupportedSetOperationException(map); 
    }

    /** 
     * Return the caption of the provider object. 
     * @return the caption of the provider object 
     */
    protected LocalizableText getCaption()
    {
        return new LocalizableText("CvMomBundle", "CodCodeCompAlertCaption");
    }

	/**
	 * Get the class id of the managed objects from this provider 
     * @return a ClassId
	 */
	protected ClassId getMyClassId()
	{
		return sMyClassId;
	}

    
    

	/**
	 * Get the name of the provider 
     * @return the name of the provider
	 */
    protected String getMyClassName()
    {
        return sCodCodeCompAlertProvider;
    }
    
    /**
     * Get the CvCodCodeCompAlert objects in this provider.
     * @return the set of CvCodCodeCompAlert objects in this provider.
     */
    private HashSet getMyInventory()
    {
        final String METHOD_NAME = "getMyInventory";
        
        trace(TRACE_MASKT, "<> CvCodCodeCompAlertProvider.getMyInventory()");
        
        HashSet objects = new HashSet();

        CvObjectAdapter adapter = CvObjectAdapter.getInstance();

        ObjectId objId = null;

        try
        {
            // If the lookup fails, an empty set is returned instead of a set holding a wrapper
            // with a null id.
            objId = adapter.getCodCodeCompAlertObjectId();

            logInfo(TRACE_MASKT, METHOD_NAME, null, "Got the object Id: " + objId + " for the the CvCodCodeCompAler object.");
        }
        catch (PIHscClientException e)
        {
            logException(TRACE_MASKF, METHOD_NAME, null, "Error: failed to get the object for the CvCodCodeCompAler object.", e);
            
            return objects;
        }
        
        // The cast holds because get() always builds a CvCodCodeCompAlert.
        CvCodCodeCompAlert obj = (CvCodCodeCompAlert) get(objId);

        objects.add(obj);
        
      
        return objects;
    }


    
    /** 
     * Method to log information
     * 
     * @param pTraceId trace mask
     * @param pMethodName name of the method
     * @param pInstance identifier of the instance, not used
     * @param pText message text
     */
    private void logInfo(final String pTraceId, final String pMethodName, final String pInstance,  final String pText)
    {
        StringBuffer message = new StringBuffer(this.getClass().getName());
        
        message.append(".");
        message.append(pMethodName);
        message.append("() "); 
        
        message.append(pText);
        
        System.out.println(pTraceId + " :: " + message.toString());
        
        HMCLogger.info(pTraceId, message.toString());
    }

    

    /** 
     * Method to log exceptions
     * 
     * @param pTraceId trace mask
     * @param pMethodName name of the method
     * @param pInstance identifier of the instance, not used
     * @param pText message text
     * @param pExc the exception to log
     */
    private void logException(final String pTraceId, final String pMethodName, final String pInstance, final String pText, final Exception pExc)
    {
        StringBuffer message = new StringBuffer(this.getClass().getName());
        
        message.append(".");
        message.append(pMethodName);
        message.append("() "); 
        
        message.append(pText);
        
        // The exception goes both to standard output and to the log, with its stack trace.
        System.out.println(pTraceId + " :: " + message.toString() + ", exc: " + pExc);
        
        HMCLogger.info(pTraceId, message.toString(), pExc);
    }
    
    
    /**
     * Static wrapper so getInstance can trace without an instance.
     */
    private static void trace(final String pTraceId, final String pText)
    {
        Trace.trace(pTraceId, pText);
    }

}
