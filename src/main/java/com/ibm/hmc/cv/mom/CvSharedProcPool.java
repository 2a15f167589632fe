/*
 * Models a shared processor pool as a provided managed object whose data is held in a backing
 * object and whose class is served by a singleton provider. When the class loads, it fills the
 * shared status set and reads the utility-class properties file into a map. Every constructor then
 * calls init, which applies that status set, sets the status to operating and registers each
 * mapped interface implementation before marking initialization complete. The getters read the
 * pool's name and capacities from backing-object properties and its id from the object id key.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PropertiesTool;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public final class CvSharedProcPool extends CvProvidedObject implements CvCommonInterface
{
	static Map sPropertiesMap;

    private static final String sUTILITY_CLASS_PROPERTIES = "ptower.utilclasses.properties";
    
    private static final CvObjectProvider sProvider = CvSharedProcPoolProvider.getCvSharedProcPoolProvider();
    
    static Set sSUPPORTED_STATUS = new HashSet();
    
    /* This static block must be after all other static fields so static 
     * initializations occur in correct order */
    static {
        sSUPPORTED_STATUS.add(Status.OPERATING);
        String resolvedPath = null;
        try
        {
            // The file name is appended directly to the returned prefix, with no separator added.
            resolvedPath = BaseFileControl.getFilePath(CvSharedProcPool.sUTILITY_CLASS_PROPERTIES);
            resolvedPath += CvSharedProcPool.sUTILITY_CLASS_PROPERTIES;
        }
        catch(HException he)
        {
            Trace.trace("CVMOMROF", he);
            // If the lookup fails, the bare file name is used as the path, so the file is still
            // read.
            resolvedPath = CvSharedProcPool.sUTILITY_CLASS_PROPERTIES;
        }
        // init checks for a null map and registers no implementations in that case.
        CvSharedProcPool.sPropertiesMap = PropertiesTool.readCustomProperties(resolvedPath);
    }

	protected CvSharedProcPool()
	{
		super(sProvider);
        init();
        Trace.trace("CVMOMROT", "<> CvSharedProcPool.CvSharedProcPool()");
	}

	protected CvSharedProcPool(ObjectId objId)
	{
		this(sProvider, objId);
	}
	
	private CvSharedProcPool(CvObjectProvider provider, ObjectId id)
	{
		super(provider, id);
		init();
        Trace.trace("CVMOMROT", "<> CvSharedProcPool.CvSharedProcPool()");
	}
	
	public String getName()
	{
		return getUserDefinedName();
	}

	public String getUserDefinedName()
	{
		return (String) this.mObj.getProperty("SharedProcPoolName");
	}
	
	public String getPoolId()
	{
		UnsignedInt8 poolId = (UnsignedInt8) this.getObjectId().getKeyProperty("SharedProcPoolId");
		// A missing key gives an empty string instead of null; otherwise the id's string form is
		// returned.
		String returnId = "";
		if (poolId != null)
			returnId = poolId.toString();
		return (returnId);
	}
	
	public UnsignedInt32 getMaxCapacity()
	{
		return (UnsignedInt32) this.mObj.getProperty("MaxPoolCapacity");
	}
	
	public UnsignedInt32 getPendReservedCapacity()
	{
		return (UnsignedInt32) this.mObj.getProperty("PendReservedPoolCapacity");
	}
	
	public UnsignedInt32 getCurrentReservedCapacity()
	{
		return (UnsignedInt32) this.mObj.getProperty("CurrReservedPoolCapacity");
	}
	
    protected LocalizableText getCaption()
    {
        return new LocalizableText("CvMomBundle", "SharedProcPoolCaption");
    }
    
    private void init()
    {
        // Supported and acceptable status are the same set, which holds only operating as filled
        // at class load.
        setSupportedStatus(sSUPPORTED_STATUS);
        
        setAcceptableStatus(sSUPPORTED_STATUS);
        setStatus(Status.OPERATING);
        setAutoPersist(false);
        setGroupable(false);
        if(sPropertiesMap != null)
        {
            Iterator it = sPropertiesMap.keySet().iterator();
            while(it.hasNext())
            {
                // Each key must be a Class or the cast throws ClassCastException. Its value is
                // registered as the implementation of that interface family for this class.
                Class familyClass = (Class) it.next();
                Object impl = sPropertiesMap.get(familyClass);
                addClassInterfaceImpl(this.getClass(), familyClass, impl);
            }
        }
        
        // This is set last, so the object is flagged complete only after its status, flags and
        // interface implementations are in place.
        setInitCompleted(true);
    }
}
