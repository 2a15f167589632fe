package com.ibm.hmc.cv.mom;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.rep.R50QueryHelper;
import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.List;

import org.snia.wbem.cim.CIMException;

/**
 * This class is used to convert between MOM objects and resource
 * objects (rObjects). It is also used to convert to and from MOM and rObjectIds instances,
 * which are the ObjectIds used by MOM and rObjects respectively.
 */
public class CvObjectAdapter implements CvCommonInterface {

	/**
	 * name key property
	 */
	private static final String NAME = "Name";

	/**
	 * package name
	 */
	private static final String PACKAGE_NAME = "com.ibm.hmc.cv.mom";
	
	/**
	 * mapping between the HmcObjects and R Objects
	 */
	private static HashMap sMomClassMap = new HashMap();
	/**
	 * Reverse of sMomClassMap, keyed by resource class name. Both maps are filled only together
	 * through addMap, so every entry in one has its mirror in the other.
	 */
	private static HashMap sRClassMap = new HashMap();
	
	/**
	 * singleton
	 */
	private static CvObjectAdapter sObjectAdapter = new CvObjectAdapter();

	/**
	 * helper used to look up resource object ids
	 */
	private R50QueryHelper mQueryHelper = R50QueryHelper.getInstance();

	/**
	 * Default constructor used for singleton.
	 */
	private CvObjectAdapter() {
		
		// Check whether entering the CvObjectAdapter constructor
		Trace.trace("CVMOMROT", "<> CvObjectAdapter()");
    	
    	// Create mapping map between MOM and Resource 
    	addMap("CvFrame", "IBMHSC_Frame");	    	
    	// Each pair here must also appear in getClassId and in getMOMObject's reflective lookup. A
    	// resource class left out of this table maps to a null MOM class name.
    	addMap("CvComputerSystem", "IBMHSC_ComputerSystem");
    	addMap("CvPartition", "IBMHSC_Partition");
    	addMap("CvLparProfile", "IBMHSC_LparProfile");
    	addMap("CvSystemProfile", "IBMHSC_SystemProfile");
    	addMap("CvConsole", "IBMHSC_Console");
    	addMap("CvIODrawer", "IBMHSC_IODrawer");
    	addMap("CvCage", "IBMHSC_Cage");
    	addMap("CvSharedProcPool", "IBMHSC_SharedProcPool");
     
	}
	
	/**
     * Add Mapping information between MOM object and Resource Object
     * 
     * @param momClassName
     * @param rClassName
     */
    private void addMap (String momClassName, String rClassName) {
    	// A later call with the same MOM name overwrites the earlier entry here but leaves the old
    	// reverse entry in sRClassMap, so each name must be added only once.
    	sMomClassMap.put(momClassName, rClassName);
    	sRClassMap.put(rClassName, momClassName);
    }
	
	/**
	 * get CvObjectAdapter
	 * @return CvObjectAdapter
	 */
	public static CvObjectAdapter getInstance()
	{
		// return this object
		return sObjectAdapter;
	}
	
	// ======================================================================
	// Others
	// ======================================================================
	/**
	 * Return MOM ClassId from className
	 * 
	 * @return className corresponding className
	 */
	public ClassId getClassId(String inObjType) {
		
		// initial class Id
		ClassId classId = null;
		
		// This chain repeats the addMap table by hand. A new mapped class must be added both here
		// and in the constructor.
		if ("IBMHSC_Console".equals(inObjType)) {
			classId = new ClassId(CvConsole.class);
		} else if ("IBMHSC_Frame".equals(inObjType)) {
			classId = new ClassId(CvFrame.class);
		} else if ("IBMHSC_ComputerSystem".equals(inObjType)) {
			classId = new ClassId(CvComputerSystem.class);
		} else if ("IBMHSC_SystemProfile".equals(inObjType)) {
			classId = new ClassId(CvSystemProfile.class);
		} else if ("IBMHSC_Partition".equals(inObjType)) {
			classId = new ClassId(CvPartition.class);
		} else if ("IBMHSC_LparProfile".equals(inObjType)) {
			classId = new ClassId(CvLparProfile.class);
		} else if ("IBMHSC_IODrawer".equals(inObjType)) {
			classId = new ClassId(CvIODrawer.class);
		} else if ("IBMHSC_Cage".equals(inObjType)) {
			classId = new ClassId(CvCage.class);
		}else if ("IBMHSC_SharedProcPool".equals(inObjType)) {
			classId = new ClassId(CvSharedProcPool.class);		
		} else {
			// An unknown or null type is traced, and null is returned rather than an exception
			// thrown.
			Trace.trace("CVMOMROT", "<> CvObjectAdapter.getClassId(), invalid objectType: " + inObjType);
		}
		
		// return ClassId for Mom
		return classId;
	}
	
	/**
	 * convert CEC name to ObjectID.
	 * 
	 * @param cecName HmcObject CEC name
	 * @return 
	 */
	public ObjectId getCECObjectId(String cecName) throws PIHscClientException {		
		
		ObjectId rObjectId = null;

		List list = null;
		// A null result means no such CEC was found. The null is passed straight back to the
		// caller, so callers must check for it.
		RObjectId rObjId = mQueryHelper.getCECObjectId(cecName);
        if (rObjId == null) {
        	// return null object id;
        	return rObjectId;
        }
        
        // The id is turned into a MOM id through the same key-copying path used by every lookup in
        // this class.
        rObjectId = getMOMObjectId(rObjId);
		return rObjectId;
	}
	
	/**
     * convert Server name to ObjectID.
     * this is used for Shared processor Pool
     * 
     * @param serverName Server name
     * @return 
     */
	public ObjectId getFrameObjectId(String serverName) throws PIHscClientException {    
    
	    ObjectId rObjectId = null;
	    List list = null;
	    
	    // Same pattern as getCECObjectId: a lookup miss gives null, not an exception.
	    RObjectId rObjId = mQueryHelper.getFrameObjectId(serverName);
	    
	    if (rObjId == null) {
	        // return null object id;
	        return rObjectId;
	    }
	    
	    rObjectId = getMOMObjectId(rObjId);
	    return rObjectId;
	 }
	
	/**
	 * convert 3 part ID to profile Object ID.
	 * 
	 * @param cecName HmcObject CEC name
	 * @param partName HmcObject Partition name
	 * @param profName HmcObject profile name
	 * 
	 * @return ObjectId
	 */
	public ObjectId getLparProfileObjectId(String cecName, 
			String partName, String profName) throws PIHscClientException {
		        
        ObjectId rObjectId = null;
        List list = null;
        
        // All three names are needed to find a profile. A miss on any of them returns null.
        RObjectId rObjId = mQueryHelper.getLparProfileObjectId(cecName, partName, profName);
        if (rObjId == null) {
        	// return null object id;
        	return rObjectId;
        }
        
        rObjectId = getMOMObjectId(rObjId);
        
        return rObjectId;
	}
	
	/**
	 * convert 2 part name to object Id.
	 * 
	 * @param cecName HmcObject CEC name
	 * @param partName HmcObject Partition name
	 * 
	 * @return ObjectId
	 */
	public ObjectId getPartitionObjectId(String cecName, String partName)  
		throws PIHscClientException {
		
		ObjectId rObjectId = null;
        List list = null;
        
        // The partition is looked up within its CEC, so the same partition name under another CEC
        // is a different object.
        RObjectId rObjId = mQueryHelper.getPartitionObjectId(cecName, partName);
        if (rObjId == null) {
        	// return null object id;
        	return rObjectId;
        }
        
        rObjectId = getMOMObjectId(rObjId);
        
        return rObjectId;
		
	}
	
	/**
	 * convert profile Name to object id.
	 * 
	 * @param cecName name of CEC
	 * @param profName name of profile
	 * 
	 * @return ObjectId
	 */
	public ObjectId getSystemProfileObjectId(String cecName, String profName)  
		throws PIHscClientException {
		
		ObjectId rObjectId = null;
        List list = null;
        
        // The system profile is likewise looked up within the named CEC. A miss returns null.
        RObjectId rObjId = mQueryHelper.getSystemProfileObjectId(cecName, profName);
        
        if (rObjId == null) {
        	// return null object id;
        	return rObjectId;
        }
        
        rObjectId = getMOMObjectId(rObjId);
        
        return rObjectId;		
	}

	/**
	 * Return ResourceObjectId Name from MOMClassName
	 * @param momClassName
	 * @return rClassName corresponding rClassName
	 * 
	 */
	public String getRClassName(String momClassName) {
		return (String) sMomClassMap.get(momClassName);
	}
	
	/**
	 * Return MOMObjectName Name from rClassName
	 * @param rClassName
	 * @return momClassName corresponding momClassName
	 * 
	 */
	public String getMomClassName(String rClassName) {
		return (String) sRClassMap.get(rClassName);
	}
	
	/**
	 * Get R ClientObject Id corresponding MOM ObjectId
	 * @param objId
	 * @return RClientObjectId corresponding MOM ObjectId
	 * @throws PIHscClientException
	 */
	public RClientObjectId getRClientObjectId(ObjectId objId) throws PIHscClientException {
		try {
			
			RClientObjectId rcObjId = null;
			
			ClassId classId = objId.getClassId();
			String packageName = classId.getPackageName();
			
			// Only ids from this package can be mapped. Ids from any other package return null
			// after a console message, not an exception.
			if (!PACKAGE_NAME.equals(packageName)) {
				System.out.println("CvObjectAdapter: unknown package name "+packageName);
				return rcObjId;
			}
			
			String momClssName = classId.getClassName();
			// For a class name that is not in the map, rClassName is null and the namespace lookup
			// below is expected to fail with the RException caught at the end.
			String rClassName = (String) sMomClassMap.get(momClssName);
			
			RNameSpace nameSpace = RNameSpace.getInstance("root/ibmhscS1_0");
			// The return value is thrown away. The call is kept only for whatever side effect it
			// has on the namespace instance.
			nameSpace.getNameSpaceId();
			RClass rClass = nameSpace.getRClass(nameSpace.getClassId(rClassName));
						
			int numOfKeys = rClass.getNumOfKeys();
			rcObjId = new RClientObjectId("root/ibmhscS1_0", rClassName);
			
			// Only the resource class's key properties are copied. For example, a class with two
			// keys copies exactly those two from the MOM id, and any other properties on the id
			// are dropped.
			for (int ind = 0; ind < numOfKeys; ind++) {
				String keyName = rClass.getPropName(rClass.getKeyPos(ind));
				rcObjId.setKey(keyName, objId.getKeyProperty(keyName));	
			}
			return rcObjId;
		} catch (RException re) {
			// Every repository failure is reported to the caller as an invalid-parameter CIM
			// error, whatever the underlying cause was.
			throw PIHscExceptionUtils.convert(new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER));

		}
	}
		
	/**
     * Get MOM ObjectId corresponding RObjectId
     * @param objId
     * @return ObjectId corresponding RObjectId
     * @throws PIHscClientException
     */
	public ObjectId getMOMObjectId(RObjectId objId) throws PIHscClientException
	{
		ObjectId momObjId = null;
		
		RClientObjectId rcObjId = null;		
			try {
				rcObjId = objId.toRClientObjectId();
			} catch(RException e) {
				Trace.trace("CVMOMROT", "<> CvObjectAdapter.getMOMObjectId(), e: " + e);
				throw PIHscExceptionUtils.convert(new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER));
			}
			
			// A null conversion result is passed on as a null MOM id instead of an error.
			if (rcObjId == null) {
				// return error(null);
				return momObjId;
			}
			
			// get MomObjectId
			momObjId = getMOMObjectId(rcObjId);
		
		return momObjId;
	}
    
	/**
     * Get MOM ObjectId corresponding RClientObjectId
     * @param rcObjId
     * @return ObjectId corresponding RClientObjectId
     * @throws PIHscClientException
     */
    public ObjectId getMOMObjectId(RClientObjectId rcObjId) throws PIHscClientException
    {
    	ObjectId momObjId = null;
    	try {
			// make rClassName
			String rClassName = rcObjId.getClassName();			
	    	RNameSpace nameSpace = RNameSpace.getInstance("root/ibmhscS1_0");
			// The class is resolved again through the namespace, and its own name, rather than the
			// id's, is used to look up the MOM name.
			RClass rClass = nameSpace.getRClass(nameSpace.getClassId(rClassName));
			
			// make momClassName
			String momClassName = (String) sRClassMap.get(rClass.getClassName());
			
			// create momObjectId
			momObjId = new ObjectId(PACKAGE_NAME, momClassName);		
			// A resource class with no MOM mapping gives an ObjectId whose class name is null. The
			// keys are still copied.
			int numOfKeys = rClass.getNumOfKeys();		
			
			// allocate keyName
			for (int ind = 0; ind < numOfKeys; ind++) {
				String keyName = rClass.getPropName(rClass.getKeyPos(ind));
				momObjId.setKeyProperty(keyName, rcObjId.getKey(keyName));
			}
			
		} catch(RException e) {
			throw PIHscExceptionUtils.convert(new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER));
		}
			
		return momObjId;
		}
        
    /**
     * Get RClientObject corresponding CvProvidedObject
     * @param obj
     * @return RClientObject corresponding CvProvidedObject
     */
    public RClientObject getRClientObject(CvProvidedObject obj)  {
    	// Get RClientObject from MOM object
		return obj.getRClientObject();
    }
    
    /**
     * Get CvProvidedObject corresponding RClientObject
     * @param obj
     * @return CvProvidedObject corresponding RClientObject
     * @throws PIHscClientException
     */
    public CvProvidedObject getMOMObject(RClientObject obj) throws PIHscClientException {
		
    	CvProvidedObject momObj = null;
    	
       	try {
       	// The MOM id is built first, so a failure in the key mapping stops the call before any
       	// reflection happens.
       	ObjectId momId = this.getMOMObjectId(obj.getObjectId());
       	String rClassName = obj.getClassName();
       	String momClassName = getMomClassName(rClassName);
    	
    	// The MOM class must live in this package and have a public no-argument constructor for
    	// newInstance to succeed.
    	String className = "com.ibm.hmc.cv.mom." + momClassName;		
    	// Create CvObject using java reflection in reference Object Id.
    	   	
		// Create the MOM object of the mapped class
		momObj = (CvProvidedObject) Class.forName(className).newInstance();

		momObj.setObject(momId, obj);
		
		Trace.trace("CVMOMROT", "<> CvObjectProvider.get(returns " + momObj + ")");
		
       	} catch (Exception e) {
       		// Any failure here is reported as an invalid-parameter CIM error, including an unknown
       		// class, a failed instantiation or a failed cast.
       		throw PIHscExceptionUtils.convert(new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER));
    	}		
		
		return momObj;
    }
      
    /**
    * Delete cached MOM Object
    * @param objectId
    * 
    */
    public void deleteCachedMOMObject(ObjectId objectId) {
    }
    
    /**
     * Create CodCodeCompAlert ObjectId
     * @return ObjectId for CodCodeCompAlert CIM class
     * @throws PIHscClientException
     */
    public ObjectId getCodCodeCompAlertObjectId() throws PIHscClientException{
    	
    	ObjectId objId = null;
    	try {
    		// The alert id uses the ComputerSystem class's keys only to find CreationClassName.
    		// The other keys are left unset.
    		ClassId classId = new ClassId(CvCodCodeCompAlert.class);
    		String packageName = classId.getPackageName(); 
    		String className = classId.getClassName();
    		objId = new ObjectId(packageName, className);
    		
    		// needs for creation class name
    		String creationClassName = "IBMHSC_ComputerSystem";
    		
    		// set the CreationClassName key from the ComputerSystem class keys
    		RNameSpace nameSpace = RNameSpace.getInstance("root/ibmhscS1_0");
    		RClass rClass = nameSpace.getRClass(nameSpace.getClassId(creationClassName));
    		int numOfKeys = rClass.getNumOfKeys();
    		
    		for (int ind = 0; ind < numOfKeys; ind++) {
				String keyName = rClass.getPropName(rClass.getKeyPos(ind));
				String value = null;

		    	// Only CreationClassName receives a value. The value local is never used.
		    	if (keyName.equals("CreationClassName")) {
		    		objId.setKeyProperty(keyName, creationClassName);
				} 

			}
		} catch(RException e) {
			throw PIHscExceptionUtils.convert(new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER));
		}				    	
    	return objId;
    }
    
    /**
     * get MsgDisplayAlert Object Id
     * @return object Id of msg display alert
     * @throws PIHscClientException
     */
    public ObjectId getMsgDisplayAlertObjectId() throws PIHscClientException{
        
        ObjectId objId = null;
        try {
            ClassId classId = new ClassId(CvMsgDisplayAlert.class);
            String packageName = classId.getPackageName(); 
            String className = classId.getClassName();
            objId = new ObjectId(packageName, className);
            
            // needs for creation class name
            String creationClassName = "IBMHSC_ComputerSystem";
            
            // set the CreationClassName key from the ComputerSystem class keys
            RNameSpace nameSpace = RNameSpace.getInstance("root/ibmhscS1_0");
            // This works the same way as getCodCodeCompAlertObjectId: only CreationClassName is
            // set, to the ComputerSystem class name.
            RClass rClass = nameSpace.getRClass(nameSpace.getClassId(creationClassName));
            int numOfKeys = rClass.getNumOfKeys();
            
            for (int ind = 0; ind < numOfKeys; ind++) {
                String keyName = rClass.getPropName(rClass.getKeyPos(ind));
                String value = null;

                if (keyName.equals("CreationClassName")) {
                    objId.setKeyProperty(keyName, creationClassName);
                } 

            }
        } catch(RException e) {
            throw PIHscExceptionUtils.convert(new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER));
        }                   
        return objId;
    }
    
    /**
     * Get the cec object id that a given partition id belongs to.
     * @param partitionObjectId
     * @return
     */
    public ObjectId getCecObjectIdFromPartition(ObjectId partitionObjectId) 
        throws PIHscClientException
    {
        String partitionName = (String)partitionObjectId.getKeyProperty(NAME);
        
        ObjectId cecId = null;
        if(partitionName != null) {
            // The CEC name is taken as everything after the first '*' in the partition's Name key.
            // For example, "3*CEC1" gives "CEC1". A name with no '*', or a null Name, returns
            // null.
            int i = partitionName.indexOf('*');
            if(i != -1) {
               // A '*' at the end of the name gives an empty CEC name, which is still passed on to
               // the lookup.
               String cecName = partitionName.substring(i+1);
               cecId = getCECObjectId(cecName);
            }
        }
             
        return cecId;
    }
}
