package com.ibm.hmc.cv.mom;

import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.ui.UIProperties;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Provider for classes IBMHSC_Partition.
 */
public class CvPartitionProvider extends CvObjectProvider implements CvCommonInterface
{
    private static final String TRACE_MASKT = "AMLPPVDT";
    private static final String TRACE_MASKF = "AMLPPVDF";
    private static final String TRACE_MASKD = "AMLPPVDD";
    private static ClassId sPartitionClassId = new ClassId(CvPartition.class);
    private static String sPartitionProvider = "CvPartitionProvider";
    private static ClassId[] sSupportedClasses = 
    { 
        CvPartitionProvider.sPartitionClassId 
    };
    private static CvPartitionProvider sProvider;

    /**
     * Maps the UnsignedInt8 state code produced by LparState.convertToStatus to a
     * CvPartitionStatus. It is filled once in the static block and read by several threads;
     * getStateMap hands out copies only.
     */
    private static HashMap stateMap = new HashMap();
    
    private static final int ACTIVE_MIG_STATE = 250;
    private static final int INACTIVE_MIG_STATE = 251;
    private static final int HW_DISC_STATE = 253;
    
    static
    {
        stateMap.put(new UnsignedInt8((short)0), CvPartitionStatus.NOT_ACTIVATED);
        stateMap.put(new UnsignedInt8((short)1), CvPartitionStatus.STARTING);
        stateMap.put(new UnsignedInt8((short)2), CvPartitionStatus.RUNNING);
        stateMap.put(new UnsignedInt8((short)3), CvPartitionStatus.SHUTTING_DOWN);
        stateMap.put(new UnsignedInt8((short)4), CvPartitionStatus.ERROR);
        stateMap.put(new UnsignedInt8((short)5), CvPartitionStatus.POWER_ON_UNIT_ATTENTION);
        stateMap.put(new UnsignedInt8((short)6), CvPartitionStatus.PARTITION_DELETED);
        stateMap.put(new UnsignedInt8((short)7), CvPartitionStatus.TASK_DIED);
        stateMap.put(new UnsignedInt8((short)8), CvPartitionStatus.OPEN_FIRMWARE);
        // 252 is also the fallback state used in convertToStatus when a partition has no
        // PartitionState.
        stateMap.put(new UnsignedInt8((short)252), CvPartitionStatus.NOT_AVAILABLE);
        stateMap.put(new UnsignedInt8((short)ACTIVE_MIG_STATE), CvPartitionStatus.ACTIVE_MIGRATION);
        stateMap.put(new UnsignedInt8((short)INACTIVE_MIG_STATE), CvPartitionStatus.INACTIVE_MIGRATION);
        stateMap.put(new UnsignedInt8((short)HW_DISC_STATE), CvPartitionStatus.HARDWARE_DISCOVERY);
    }

    /**
     * Constructor used to set the class Id to the parent.
     */
    private CvPartitionProvider()
    {
        super(sSupportedClasses);
        Trace.trace(TRACE_MASKT, "<> CvPartitionProvider.CvPartitionProvider()");
    }

    /**
     * Synchronized so that concurrent first callers cannot create two providers.
     */
    public static synchronized CvPartitionProvider getCvPartitionProvider() {
        if (sProvider == null)
        {
            sProvider = new CvPartitionProvider();
        }
        Trace.trace(TRACE_MASKT, "<> CvPartitionProvider.getCvPartitionProvider()");
        return sProvider;
    }

    // Handles the Partition specific properties; all others are
    // passed on to the parent.
    public Object getProperty(ObjectId id, String propName)
    {
        Object value = null;

        logInfo(TRACE_MASKT, "getProperty", "-> MOM-TEST id = " + id + " property = " + propName);

        // Names not listed here fall through to the parent provider, and that includes
        // DefinitionState, PartitionState, MigrationState and PowerOnMode.
        if ("Children".equals(propName))
        {
            value = getPartitionChildren(id);
        }
        else if ("Status".equals(propName)) 
        {
            value = getLparStatus(id);
        }
        else if ("UIProperties".equals(propName))
        {
            value = getUIProperties(id);
        }
        else if ("ActiveProf".equals(propName)) 
        {
            value = getActivatedLparProfName(id); // get the activated profile name
        }
        else if ("DefaultProf".equals(propName)) 
        {
            value = getDefaultLparProfName(id); // get the default profile name
        }
        else if ("Cec".equals(propName)) 
        {
            value = getLparCec(id); // get the system for this Partition
        }
        else
        {
            value = super.getProperty(id,propName);
        }

        return value;
    }

    protected CvProvidedObject getCachedObject(ObjectId oid) {
        CvProvidedObject obj = null;
        logInfo(TRACE_MASKT, "getCachedObject", "-> oid: " + oid);
        // Objects are cached by ObjectId; a miss asks the method router for the instance and keeps
        // it only when it is not null, so a failed lookup is tried again on the next call.
        obj = (CvProvidedObject) sObjectHash.get(oid);
        if (null == obj) {
            try {
                // Get the instance to return
                obj = CvMethodRouter.getMethodRouter().getInstance(oid, 0);
                if (null != obj) {
                    sObjectHash.put(oid, obj);
                } // end if
                logInfo(TRACE_MASKT, "getCachedObject", "newObj: " + obj);
            } catch (PIHscClientException ce) {
                logInfo(TRACE_MASKT, "getCachedObject", "Failed to get a CvProvidedObject with the Id: " + oid, ce);
            } // end try,catch
        } else {
            logInfo(TRACE_MASKT, "getCachedObject", "retrieving from the cached table for the partition: " + oid);
        }
        logInfo(TRACE_MASKT, "getCachedObject", "<- (cvObj=" + obj + ")");
        return obj;
    } // end getCachedObject

    /**
     * @see CvObjectProvider#getCaption()
     */
    protected LocalizableText getCaption()
    {
        return new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "CvPartition.uiinfo.tname");
    }

    /**
     * A Partition (LPAR) is associated to a CEC, get the real live
     * associated instance.
     * 
     * @param oid - Instance Path of a CvPartition instance.
     * @return Cv ComputerSystem, or null in the case associate fails to 
     *         return any instances.
     */
    protected CvComputerSystem getLparCec(ObjectId oid)
    {
        String mname  = "getCec";
        CvComputerSystem retCec = null;
        
        logInfo(TRACE_MASKT, mname, "-> id = " + oid); 
        
        // Get the Cec for the Partition
        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        String assocName = "IBMHSC_CompSysPartition";
        String resultClass = "IBMHSC_ComputerSystem";
        String role = null;
        String resultRole = null;
        boolean includeQualifiers = true;
        boolean includeClassOrigin = true;
        String[] propList = null;
        Enumeration objs = null;
        
        try
        {
            objs = router.associators(oid, assocName, resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propList);
        }
        catch (PIHscClientException ce)
        {
            logInfo(TRACE_MASKT, mname, "Failed to get the cec for the partition: " + oid + ", e: " + ce, ce);
        }
        
        // Only the first associated system is used; null is returned when the association fails or
        // is empty.
        if( objs != null && objs.hasMoreElements() )
            retCec = (CvComputerSystem) objs.nextElement();

        logInfo(TRACE_MASKT, mname, "<- (retCec = " + retCec + ")"); 
        return retCec;
    }

    /**
     * Find the set of LPAR profiles for the given LPAR.<br>
     * 
     * @param oid ObjectId of the LPAR.<br>
     * @return Set Set of CvProvidedObjects for each of the LPAR profiles.<br> 
     */
    protected Set getLparProfiles(ObjectId oid)
    {
        String mname  = "getLparProfiles";
        logInfo(TRACE_MASKT, mname, "-> MOM-TEST id = " + oid); 
        Set profiles = new HashSet();
        
        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        String assocName = "IBMHSC_PartitionProfile";

        String resultClass = "IBMHSC_LparProfile";
        String role = null;
        String resultRole = null;
        boolean includeQualifiers = true;
        boolean includeClassOrigin = true;
        String[] propList = null;
        Enumeration associates = null;
        
        try
        {
            associates = router.associators(oid, assocName, resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propList);
        }
        catch (PIHscClientException ce)
        {
            // couldn't get the profiles.  Catch but return empty set.
        }

        // When the association fails, an empty set is returned without going through
        // getCachedObjects.
        if( associates == null ) 
            return profiles;
        
        while( associates.hasMoreElements() )
            profiles.add((CvLparProfile)associates.nextElement());

        logInfo(TRACE_MASKT, mname, "<- lpar profile count = " + profiles.size());
        // The profiles are passed on together with the partition class id, not a profile class id.
        return getCachedObjects(sPartitionClassId, profiles);
    }

    /**
     * Get the LPar status.
     * @param oid ObjectId of the LPar
     * @return Status
     */
    protected Status getLparStatus(ObjectId oid) 
    {
        String mname = "getLparStatus";
        logInfo(TRACE_MASKT, mname, "-> id = " + oid);

        String[] props = { "PartitionState", "MigrationState" };
        Map properties = getProperties(oid, props);

        UnsignedInt8 state       = null;
        UnsignedInt8 migrState   = null;

        if( ! properties.isEmpty() )
        {
            state       = (UnsignedInt8) properties.get("PartitionState");
            migrState   = (UnsignedInt8) properties.get("MigrationState");
            // A partition without a MigrationState property still gets 9 as its second value, so
            // convertToStatus does not go on to read the properties again.
            if( migrState == null )
            {
                // no migration state, use 9 as the not active migration value
                migrState = new UnsignedInt8((short) 9);
            }
        }
        
        // When there is no migration state (missing or 9) and this second read returns anything,
        // its PartitionState and PowerOnMode replace the values from the first read.
        props = new String[] { "PartitionState", "PowerOnMode" };
        properties = getProperties(oid, props);
        if( ! properties.isEmpty() && ( migrState == null || migrState.intValue() == 9 ) )
        {
            state     = (UnsignedInt8) properties.get("PartitionState");
            migrState = (UnsignedInt8) properties.get("PowerOnMode");
            if( migrState == null || 
                migrState.intValue() == 0 )
            {
                // A missing PowerOnMode or one of 0 is treated like a missing migration state, and
                // 9 is passed on instead.
                migrState = new UnsignedInt8((short) 9);
            }
        }

        // Both values may still be null here if both property maps were empty; convertToStatus
        // then reads them itself or falls back to 252 and 9.
        UnsignedInt8 osState = convertToStatus(oid,state,migrState);
        // The map is keyed by UnsignedInt8, so the lookup relies on UnsignedInt8 equality by
        // value; any code LparState returns that is missing from stateMap ends up as NOT_AVAILABLE
        // below.
        Status value = (Status) stateMap.get(osState);

        // no status found for the converted state
        if( value == null ) {
            value= CvPartitionStatus.NOT_AVAILABLE;
            logInfo(TRACE_MASKT, mname, "Exception: incorrect status for the lpar state: " + state);
        }
        logInfo(TRACE_MASKT, mname, "<- (value = " + value + ")"); 
        
        return value;
    }

    protected Status getLparStatus(RClientObject clientObject) {
        String mname = "getLparStatus";
        logInfo(TRACE_MASKT, mname, "->");
        
        UnsignedInt8 state = (UnsignedInt8) clientObject.getProperty("PartitionState");
        
        // Passing null as the second value makes convertToStatus read MigrationState, then
        // PowerOnMode, from the same client object.
        UnsignedInt8 osState = convertToStatus(clientObject,state,null);
        Status value = (Status) stateMap.get(osState);
        if( value == null ) {
            value = CvPartitionStatus.NOT_AVAILABLE;
            logInfo(TRACE_MASKT, mname, "Exception: incorrect status for the lpar state: " + state);
        }
        logInfo(TRACE_MASKT, mname, "<- (value = " + value + ")"); 
        return value;
    }
    
    protected ClassId getMyClassId()
    {
        return sPartitionClassId;
    }

    protected String getMyClassName()
    {
        return sPartitionProvider;
    }

    /**
    * Get the child lpar profiles of the given partition (used for displaying 
    * the hierarchal view in the tree).<br>
    *
    * @param oid ObjectId of the LPAR partition.<br>
    * @return List list of children's object Ids.
    */
    protected List getPartitionChildren(ObjectId oid)
    {
        String mname = "getPartitionChildren";

        logInfo(TRACE_MASKT, mname, "-> id = " + oid);

        List children = new ArrayList();

        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        String assocName = "IBMHSC_PartitionProfile";
        String resultClass = "IBMHSC_LparProfile";
        String role = null;
        String resultRole = null;
        boolean includeQualifiers = true;
        boolean includeClassOrigin = true;
        String[] propList = null;
        Enumeration associates = null;
        try
        {
            associates = router.associators(oid, assocName, resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propList);
        }
        catch (PIHscClientException ce)
        {
            logInfo(TRACE_MASKT, mname, "Failed to get the lpar profile children for the partition: " + oid + ", e: " + ce, ce);
        }

        CvProvidedObject prof = null;

        // A failed association gives an empty list rather than null, so tree code can always
        // iterate the result.
        while( associates != null && associates.hasMoreElements() )
        {
            prof = (CvProvidedObject) associates.nextElement();
            children.add(prof.getObjectId());
        }

        logInfo(TRACE_MASKT, mname, "<- child count = " + children.size());
        return children;
    }

    protected UIProperties getUIProperties(ObjectId instanceId)
    {
        return new CvPartitionUIProperties();
    }

    protected String getActivatedLparProfName(ObjectId oid) {
        String name = "";
        
        logInfo(TRACE_MASKT, "getActivatedLparProfName", "-> MOM-TEST id = " + oid);

        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        
        String assocName = "IBMHSC_ActivatedLparProfile";
        String resultClass = "IBMHSC_LparProfile";
        String role = null;
        String resultRole = null;
        boolean includeQualifiers = true;
        boolean includeClassOrigin = true;
        String[] propList = null;
        Enumeration associates = null;
        try
        {
            associates = router.associators(oid, assocName, resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propList);
        }
        catch (PIHscClientException ce)
        {
            // Failed to get the active profile name
        }
        
        // An empty string, never null, is returned when the association fails or has no profile.
        if( associates == null ) 
            return name;
        
        // only the first associated profile is used
        if( associates.hasMoreElements() )
        {
            CvLparProfile prof = (CvLparProfile) associates.nextElement();
            name = prof.getUserDefinedName();
        }

        return name;
    }

    protected String getDefaultLparProfName(ObjectId oid) {
        String name = "";
        
        logInfo(TRACE_MASKT, "getDefaultLparProfName", "-> MOM-TEST id = " + oid);

        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        
        String assocName = "IBMHSC_DefaultLparProfile";
        String resultClass = "IBMHSC_LparProfile";
        String role = null;
        String resultRole = null;
        boolean includeQualifiers = true;
        boolean includeClassOrigin = true;
        String[] propList = null;
        Enumeration associates = null;
        try
        {
            associates = router.associators(oid, assocName, resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propList);
        }
        catch (PIHscClientException ce)
        {
            // Failed to get the default profile name
        }
        
        // An empty string, never null, is returned when the association fails or has no profile.
        if( associates == null ) 
            return name;
        
        // only the first associated profile is used
        if( associates.hasMoreElements() )
        {
            CvLparProfile prof = (CvLparProfile) associates.nextElement();
            name = prof.getUserDefinedName();
        }

        return name;
    }
    
    public static HashMap getStateMap(){
        // A shallow clone, so callers may change the returned map without touching the shared one;
        // the status values themselves are shared.
        return (HashMap) stateMap.clone();
    }

    /**
     * Override the default.  When the LPAR state changes,
     * the cached item is cleared before the change is fired.
     * 
     * @param oid
     * @param oldVal
     * @param newVal
     */
    protected void fireStatusChange(ObjectId oid, Object oldVal, Object newVal) {
        String mname = "fireStatusChange";
        
        logInfo(TRACE_MASKT, mname, "<> (objectId = " + oid + ", oldState = " + oldVal + ", newState = " + newVal);
        
        Object newValue = null;
        String propName = "Status";
        Object oldValue = null;
        
        // oldVal and newVal are raw state codes; a code that is not in stateMap fires a null
        // status.
        Status ostat = (Status) stateMap.get(oldVal);
        Status nstat = (Status) stateMap.get(newVal);
        
        // The cached item is dropped before any listener is told, so a listener that reads the
        // status again sees fresh data and not the cached object.
        CvProvidedObject clearObject = (CvProvidedObject) get(oid);
        
        if( clearObject != null )
        {
            CvManagedObjectManager.getManagedObjectManager().removeReferencedObject(oid);
        }
        
        logInfo(TRACE_MASKT, mname, "fireStatusChange() for object = " + oid + ", propName = " + propName 
                + ", oldValue = " + ostat + ", newValue = " + nstat);
        
        // Status is fired before StatusAcceptable, and listeners may rely on that order.
        firePropertyChange(oid, propName, ostat, nstat);

        propName = "StatusAcceptable";
        logInfo(TRACE_MASKT, mname, "fireStatusAcceptableChange() for object = " + oid + ", propName = " + propName 
                + ", oldValue = " + ostat + ", newValue = " + nstat);
        // the old value is always the negation of the new one
        firePropertyChange(oid, propName, !isStatusAcceptable(nstat), isStatusAcceptable(nstat));
        
    }

    /**
     * Is the status an acceptible state.
     *
     * @param obj
     * @return boolean
     * 
     * status not in the list is not acceptable.
     */
    protected boolean isStatusAcceptable(Status obj)
    {
        // Only statuses in CvPartition.sACCEPTED_STATUS are acceptable, and so is null only if
        // that set contains null.
        return CvPartition.sACCEPTED_STATUS.contains(obj);
    }

    /**
     * Answers a property from an already loaded client object. Both objects must be non-null,
     * otherwise null is returned for every name.
     */
    protected Object getProperty(CvProvidedObject inSubObject, RClientObject inRClientObject, String inName) {

        String mname = "getProperty";

        Object value = null;
        // if requested current class specific props then retrieve from the client object and append to MOM object
        if (inSubObject != null && inRClientObject != null)
        {
            if ("UIInfo".equals(inName))
            {
                value = inSubObject.getUIInfo(inRClientObject);
            }
            else if ("UIProperties".equals(inName))
            {
                value = new CvPartitionUIProperties();
            }
            else if ("Children".equals(inName))
            {
                value = getPartitionChildren(inSubObject.getObjectId());
            }
            else if ("Status".equals(inName))
            {
                // Status comes from the client object's own state and not from a new property
                // read.
                value = getLparStatus(inRClientObject);
            }
            else if ("ActiveProf".equals(inName))
            {
                value = getActivatedLparProfName(inSubObject.getObjectId()); // get the activated profile name
            }
            else if ("DefaultProf".equals(inName))
            {
            	value = getDefaultLparProfName(inSubObject.getObjectId()); // get the defualt profile name
            }
            else if ("Cec".equals(inName)) {
                try {
                    // Cec is read through the provided object, and a failure is logged and gives
                    // null instead of being thrown.
                    value = inSubObject.getProperty(inName);
                } catch (Exception e) {
                    logInfo(TRACE_MASKT, mname, "Failed to get the value for the property: " + inName, e);
                }
            } 
            else if (CvProvidedObject.isInheritedMOMProperty(inName)) {
                try {
                    value = inSubObject.getProperty(inName);
                } catch (Exception e) {
                    logInfo(TRACE_MASKT, mname, "Failed to get the value for the property: " + inName, e);
                }
            } else {
                // Any name not handled above is read straight from the client object.
                value = inRClientObject.getProperty(inName);
            }
        }

        return value;
    }
    
    /**
     * 
     * @param oid ObjectId of the CvPartition instance.
     * @return short
     */
    public short getDefinitionState(ObjectId oid) 
    {
        // Reads through getProperty, so the value comes from the parent provider.
        UnsignedInt8 val = (UnsignedInt8) getProperty(oid, "DefinitionState");
        
        if( val == null )
        {
            // A missing DefinitionState reads as 0, which none of the type checks below accept.
            return 0;   // default when the property is missing
        }
        
        return val.shortValue();
    }
    
    /**
     * Determine if this is a VIO Server by checking the DefinitionState Field.
     * 
     * @param oid - ObjectID of the CvPartition.
     * @return boolean - true if the partition is a VIOS, else not.
     */
    public boolean isVIOS(ObjectId oid) 
    {
        short state = getDefinitionState(oid);

        return ( state == 3 ||
                 state == 4 );
    }
    
    /**
     * Check if this is a VIOS.
     * 
     * @param map - Map containing, among other properties, the Partition_DefinitionState
     *               property that we need for this query.
     * @return boolean - true if partition is a VIOS, false otherwise.
     */
    public boolean isVIOS(Map map)
    {
        // The map must contain DefinitionState, or unboxing the null throws NullPointerException.
        short value =  ((UnsignedInt8) map.get("DefinitionState")).shortValue();
        
        return ( value == 3 ||
                 value == 4 );
    }
    
    /**
     * Determine if this LPAR is an I5OS by checking the DefinitionState 
     * property.
     *  
     * @param oid - ObjetID of the Param object.
     * @return boolean - true if it's an I5OS, false otherwise.
     */
    public boolean isI5OS(ObjectId oid) 
    {
        short state = getDefinitionState(oid);

        return ( state == 129 ||
                 state == 130 );
    }

    /**
     * Check if this is a I5OS.
     *  
     * @param map - Map containing, among other properties, the Partition_DefinitionState
     *               property that we need for this query.
     * @return boolean - true if partition is a I5OS, false otherwise. 
     */
    public boolean isI5OS(Map map)
    {
        // The map must contain DefinitionState, or unboxing the null throws NullPointerException.
        short value =  ((UnsignedInt8) map.get("DefinitionState")).shortValue();
        
        return ( value == 129 ||
                 value == 130 );
    }
    
    /**
     * Determine if this is a Migration Capable LPAR.
     * 
     * @param oid - ObjectId of the CvPartition instance.
     * @return boolean - true if it's migration capable, false otherwise.
     */
    public boolean isMigCapable(ObjectId oid)
    {
        short dstate = getDefinitionState(oid);
        // getLparCec returns null when the association fails, and the partition is then not
        // migration capable; the system check also runs before the definition state test.
        CvComputerSystem cec = getLparCec(oid);
        return (cec != null && CvComputerSystemProvider.getCvComputerSystemProvider().isMigCapable(cec.getObjectId()) && 
              ( dstate == 1 || 
                dstate == 2 ))? true : false;
    }
    
    /**
     * Check if this is migration capable.
     *  
     * @param map - Map containing, among other properties, the Partition_DefinitionState
     *               property that we need for this query.
     * @return boolean - true if partition is migration capable, false otherwise. 
     */
    public boolean isMigCapable(ObjectId oid, Map map)
    {
        short value =  ((UnsignedInt8) map.get("DefinitionState")).shortValue();
        // Uses getLparCec as well, so a partition without an associated system throws
        // NullPointerException here.
        return (CvComputerSystemProvider.getCvComputerSystemProvider().isMigCapable(getLparCec(oid).getObjectId()) && 
               ( value == 1 || 
                 value == 2 ))? true : false;
    }
    
    /**
     * Determine if this is a Active Migration Capable LPAR.
     * 
     * @param oid - ObjectId of the CvPartition instance.
     * @return boolean - true if it's active migration capable, false otherwise.
     */
    public boolean isActiveMigCapable(ObjectId oid) 
    {
        short dstate = getDefinitionState(oid);
        // Same null rule as isMigCapable: a partition without an associated system throws
        // NullPointerException.
        return (CvComputerSystemProvider.getCvComputerSystemProvider().isActiveMigCapable(getLparCec(oid).getObjectId()) && 
              ( dstate == 1 || 
                dstate == 2 ))? true : false;
    }
    
    /**
     * Check if this is active migration capable.
     *  
     * @param map - Map containing, among other properties, the Partition_DefinitionState
     *               property that we need for this query.
     * @return boolean - true if partition is active migration capable, false otherwise. 
     */
    public boolean isActiveMigCapable(ObjectId oid, Map map)
    {
        short value =  ((UnsignedInt8) map.get("DefinitionState")).shortValue();
        // Same null rule as isMigCapable: a partition without an associated system throws
        // NullPointerException.
        return (CvComputerSystemProvider.getCvComputerSystemProvider().isActiveMigCapable(getLparCec(oid).getObjectId()) && 
               ( value == 1 || 
                 value == 2 ))? true : false;
    }
    
    /**
     * Determine if this is a Inactive Migration Capable LPAR.
     * 
     * @param oid - ObjectId of the CvPartition instance.
     * @return boolean - true if it's inactive migration capable, false otherwise.
     */
    public boolean isInactiveMigCapable(ObjectId oid) 
    {
        short dstate = getDefinitionState(oid);
        // Same null rule as isMigCapable: a partition without an associated system throws
        // NullPointerException.
        return (CvComputerSystemProvider.getCvComputerSystemProvider().isInactiveMigCapable(getLparCec(oid).getObjectId()) && 
              ( dstate == 1 || 
                dstate == 2 ))? true : false;
    }
    
    /**
     * Check if this is inactive migration capable.
     *  
     * @param map - Map containing, among other properties, the Partition_DefinitionState
     *               property that we need for this query.
     * @return boolean - true if partition is inactive migration capable, false otherwise. 
     */
    public boolean isInactiveMigCapable(ObjectId oid, Map map)
    {
        short value =  ((UnsignedInt8) map.get("DefinitionState")).shortValue();
        // Same null rule as isMigCapable: a partition without an associated system throws
        // NullPointerException.
        return (CvComputerSystemProvider.getCvComputerSystemProvider().isInactiveMigCapable(getLparCec(oid).getObjectId()) && 
               ( value == 1 || 
                 value == 2 ))? true : false;
    }
    
    /**
     * Determine if this definition state is an RPA_VIOS_MM,
     * 
     * @param oid - ObjectId of the CvPartition instance.
     * @return boolean - true if it's RPA_VIOS_MM, false otherwise.
     */
    public boolean isRPAVIOSMM(ObjectId oid) 
    {
        short state = getDefinitionState(oid);

        // Accepts every definition state that isVIOS or isMigCapable checks for, plus 65 and 66.
        return ( state == 3 ||
                 state == 4 ||
                 state == 1 ||
                 state == 2 ||
                 state == 65 ||
                 state == 66 );
    }
    
    /**
     * Check if this definition state is an RPA_VIOS_MM.
     *  
     * @param map - Map containing, among other properties, the Partition_DefinitionState
     *               property that we need for this query.
     * @return boolean - true if partition is RPA_VIOS_MM, false otherwise. 
     */
    public boolean isRPAVIOSMM(Map map)
    {
        // The map must contain DefinitionState, or unboxing the null throws NullPointerException.
        short value =  ((UnsignedInt8) map.get("DefinitionState")).shortValue();
        return ( value == 3 ||
                 value == 4 ||
                 value == 1 ||
                 value == 2 ||
                 value == 65 ||
                 value == 66 );
    }
    
    protected UnsignedInt8 convertToStatus( ObjectId partitionId,   
                                            UnsignedInt8 stateVal, 
                                            UnsignedInt8 powerOnVal) 
    {
        int prob = 252; // partition state used when none is available
        int diff = 9;   // migration/power on value used when none is available
        
        if( stateVal == null )
        {
            // This goes through getProperty(ObjectId, String), so "PartitionState" lands in the
            // parent provider's property handling.
            stateVal = (UnsignedInt8) getProperty(partitionId, "PartitionState");
            if( stateVal == null ) 
            {
                // 252 is the key stateMap maps to NOT_AVAILABLE, so a partition with no state
                // shows as not available unless LparState maps it elsewhere.
                stateVal = new UnsignedInt8((short) prob);
            }
        }

        // The second value is chosen in this order: the given value, then MigrationState unless it
        // is missing or 9, then PowerOnMode unless it is missing or 0, and otherwise 9.
        if( powerOnVal == null )
        {
            // no usable migration state, fall back to the power on mode
            powerOnVal = (UnsignedInt8) getProperty(partitionId, "MigrationState");
            // A MigrationState of 9 counts as no migration, so PowerOnMode decides instead; for
            // example MigrationState 9 with PowerOnMode 2 passes 2 on.
            if( powerOnVal == null || powerOnVal.intValue() == diff )
            {
                powerOnVal = (UnsignedInt8) getProperty(partitionId, "PowerOnMode");
                if( powerOnVal == null || powerOnVal.intValue() == 0 ) 
                {
                    powerOnVal = new UnsignedInt8((short) diff);
                }
            }
        }

        // The returned code is the key looked up in stateMap.
        return LparState.convertToStatus(stateVal,powerOnVal);
    }
    
    protected UnsignedInt8 convertToStatus( RClientObject clientObject,   
                                            UnsignedInt8  stateVal, 
                                            UnsignedInt8  powerOnVal) 
    {
        int prob = 252; // partition state used when none is available
        int diff = 9;   // migration/power on value used when none is available
        
        if( stateVal == null )
        {
            stateVal =  (UnsignedInt8) clientObject.getProperty("PartitionState");
            if( stateVal == null )
            {
                stateVal = new UnsignedInt8((short) prob);
            }
        }
        
        // Same fallback order as the ObjectId overload, read from the client object rather than
        // through getProperty.
        if( powerOnVal == null )
        {
            // no usable migration state, fall back to the power on mode
            powerOnVal = (UnsignedInt8) clientObject.getProperty("MigrationState");
            if( powerOnVal == null || powerOnVal.intValue() == diff )
            {
                powerOnVal = (UnsignedInt8) clientObject.getProperty("PowerOnMode");
                if( powerOnVal == null || powerOnVal.intValue() == 0 ) 
                {
                    powerOnVal = new UnsignedInt8((short) diff);
                }
            }
        }
        
        return LparState.convertToStatus(stateVal,powerOnVal);
    }
    
    
} // CvPartitionProvider
