package com.ibm.hmc.cv.mom;

import com.ibm.hsc.ccfw.mom.MTMS;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.schedops.HMCScheduler;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.SchedulableConfigManager;
import com.ibm.hwmca.fw.schedops.Scheduler;
import com.ibm.hwmca.fw.ui.UIProperties;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PropertiesTool;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * A partition object whose live data comes from CvPartitionProvider. Machine type, model, serial
 * number and partition number are parsed out of the Name key.
 */
public class CvPartition extends CvProvidedObject 
    implements CvCommonInterface, MTMS, CvFrameProperties, OperationTarget 
{
    // debug
    private static final String TRACE_MASKT = "AMLPOBJT";
    /**
     * These trace masks are used by this class's trace calls.
     */
    private static final String TRACE_MASKF = "AMLPOBJF";
    private static final String TRACE_MASKD = "AMLPOBJD";
    
    // partition state
    /**
    * The LPARStatus value for Undefined. The enum value is 0.
    */
    public static final short LPAR_UNDEFINED = 0;
    
    /**
     * The value for RPA LPAR invalid. The enum value is 1.
     */
    public static final short RPA_LPAR_NOT_BOOTABLE = 1;
    
    /**
     * The value for RPA LPAR valid. The enum value is 2.
     */
     public static final short RPA_LPAR_VALID = 2;
     
    /// <summary>
    /// The value for MEGA MOUTH LPAR invalid. The enum value is 65.
    /// </summary>
    public static final short RPA_MEGAMOUTH_LPAR_NOT_BOOTABLE = 65;
        
    /// <summary>
    /// The value for MEGA MOUTH LPAR valid. The enum value is 66.
    /// </summary>
    public static final short RPA_MEGAMOUTH_LPAR_VALID = 66;
                
    /// <summary>
    /// The value for OS400 LPAR invalid. The enum value is 129 (0x81).
    /// </summary>
    public static final short OS400_LPAR_NOT_BOOTABLE = 129;
    
    /// <summary>
    /// The value for OS400 LPAR valid. The enum value is 130 (0x82).
    /// </summary>
    public static final short OS400_LPAR_VALID = 130;
    
    /**
     * Constants
     */
    private static final String NAME_SEPARATOR = " : ";
    
    /**
     * Static values from ptower.utilclasses.properties, which is used
     * to initialize interface class and impl class.
     */
    static Map sPropertiesMap;
    
    /**
     * Utility class properties file name
     */
    private static final String sUTILITY_CLASS_PROPERTIES =
               "ptower.utilclasses.properties";
    
    /**
     * Object type name
     */
    private static final LocalizableText sOBJ_TYPE_NAME = new LocalizableText(
            "com.ibm.hmc.common.bundles.CvUIBundle",
            "CvPartition.uiinfo.tname");
    
    /**
     * provider
     */
    private static final CvObjectProvider sProvider = CvPartitionProvider.getCvPartitionProvider();
    
    /**
     * set of supported status
     */
    static Set sSUPPORTED_STATUS = new HashSet();
    
    /**
     * set of accepted status
     */
    static Set sACCEPTED_STATUS = new HashSet();
    
    /**
     * Partition name structure
     */
    private static Pattern sPattern;
    
    /**
     * Matcher
     */
    private static Matcher sMatcher;
    
    /**
     * Regular expression 
     */
    private static final String sREG_EXP = 
        "([0-9]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";
    
    // open Configuration window
    protected static ObjectId openTaskObjectId;
        
    static {
        // If the pattern fails to compile, sPattern stays null and every name-parsing getter will
        // then throw a NullPointerException.
        try {
            // This is a global variable you can share.
            sPattern = Pattern.compile(sREG_EXP);
        } catch ( PatternSyntaxException e) {
            Trace.trace(TRACE_MASKF, e);
        }
        
        // The supported set is the same as the accepted set plus ERROR. ERROR is supported but not
        // accepted.
        sSUPPORTED_STATUS.add(CvPartitionStatus.NOT_ACTIVATED);
        sSUPPORTED_STATUS.add(CvPartitionStatus.STARTING);
        sSUPPORTED_STATUS.add(CvPartitionStatus.RUNNING);
        sSUPPORTED_STATUS.add(CvPartitionStatus.SHUTTING_DOWN);
        sSUPPORTED_STATUS.add(CvPartitionStatus.ERROR);
        sSUPPORTED_STATUS.add(CvPartitionStatus.POWER_ON_UNIT_ATTENTION);
        sSUPPORTED_STATUS.add(CvPartitionStatus.PARTITION_DELETED);
        sSUPPORTED_STATUS.add(CvPartitionStatus.TASK_DIED);
        sSUPPORTED_STATUS.add(CvPartitionStatus.OPEN_FIRMWARE);
        sSUPPORTED_STATUS.add(CvPartitionStatus.NOT_AVAILABLE);
        sSUPPORTED_STATUS.add(CvPartitionStatus.ACTIVE_MIGRATION);
        sSUPPORTED_STATUS.add(CvPartitionStatus.INACTIVE_MIGRATION);
        sSUPPORTED_STATUS.add(CvPartitionStatus.HARDWARE_DISCOVERY);
        
        sACCEPTED_STATUS.add(CvPartitionStatus.NOT_ACTIVATED);
        sACCEPTED_STATUS.add(CvPartitionStatus.STARTING);
        sACCEPTED_STATUS.add(CvPartitionStatus.RUNNING);
        sACCEPTED_STATUS.add(CvPartitionStatus.SHUTTING_DOWN);
        sACCEPTED_STATUS.add(CvPartitionStatus.POWER_ON_UNIT_ATTENTION);
        sACCEPTED_STATUS.add(CvPartitionStatus.PARTITION_DELETED);
        sACCEPTED_STATUS.add(CvPartitionStatus.TASK_DIED);
        sACCEPTED_STATUS.add(CvPartitionStatus.OPEN_FIRMWARE);
        sACCEPTED_STATUS.add(CvPartitionStatus.NOT_AVAILABLE);
        sACCEPTED_STATUS.add(CvPartitionStatus.ACTIVE_MIGRATION);
        sACCEPTED_STATUS.add(CvPartitionStatus.INACTIVE_MIGRATION);
        sACCEPTED_STATUS.add(CvPartitionStatus.HARDWARE_DISCOVERY);
        
        // This is one shared id for all partitions. It is built once in the static initializer and
        // must not be changed by callers.
        openTaskObjectId = new ObjectId("com.ibm.hmc.cv.mom", "CvTask");
        // constant
        openTaskObjectId.setKeyProperty("Name", "com.ibm.hmc.ui.lpar.EditLPARPropTask");
        
        // read properties - class path contains properties directory
        String customFileDirectoryFullName = null;
        // If the file path can't be resolved, the bare file name is used instead and is then
        // resolved against the working directory.
        try {
        	customFileDirectoryFullName = 
        		BaseFileControl.getFilePath(sUTILITY_CLASS_PROPERTIES) + sUTILITY_CLASS_PROPERTIES;
        } catch(HException  he) {
        	Trace.trace(TRACE_MASKF, he);
        	customFileDirectoryFullName = sUTILITY_CLASS_PROPERTIES;
        }
        
        // The map is keyed by interface Class and read once for all instances. init skips it when
        // it is null.
        sPropertiesMap = PropertiesTool.readCustomProperties(customFileDirectoryFullName);
    }
    
    /**
     * partiton Constuctor
     */
    protected CvPartition() {
        
        super(sProvider);
        
        // init must run after super so that status sets and class mappings are registered on the
        // constructed object.
        init();
       
        Trace.trace(TRACE_MASKT, "<> CvPartition.CvPartition()");
    }
    
    /**
     * Partition Constructor
     * @param inObjId mom object Id
     */
    protected CvPartition(ObjectId inObjId) {
        // default impl
    	this(sProvider, inObjId);
    }
    
    /**
     * private constructor with explicit provider
     */
    private CvPartition(CvObjectProvider inProvider, ObjectId inObjId) {
        super(inProvider,inObjId);
        
        init();
        
        Trace.trace(TRACE_MASKT, "<> CvPartition.CvPartition()");
    }
    
    /**
     * get a property from this object
     */
    public Object getProperty(String inPropName)
            throws NoSuchMethodException, InvocationTargetException
    {
        
        Trace.trace(TRACE_MASKT, "-> CvPartition.getProperty("+inPropName+")");
        
        Object propertyValue = null;
        
        // Status and Cec are computed through the provider on each call. Every other name goes to
        // the superclass.
        if ("Status".equals(inPropName)) {

            propertyValue = getStatus();

        } else if("Cec".equals(inPropName)) {

            propertyValue = getCec();

        } else {
            // delegate other properties to the superclass
            propertyValue = super.getProperty(inPropName);
        }
        
        return propertyValue;
    }
    
    /**
     * getStatus
     * @return Status Status for CvPartition object
     */
    public Status getStatus()  {
        Status status;
        
        // if still initializing, return NOT_AVAILABLE status
        if(!isInitCompleted()) {
           // Until init finishes, the provider is never asked, so status reads during construction
           // get NOT_AVAILABLE.
           status = CvPartitionStatus.NOT_AVAILABLE; 
        } else {
           CvPartitionProvider provider = (CvPartitionProvider)sProvider;
           status = provider.getLparStatus(getObjectId());
        }
        
        return status;
    }
    
    /**
     * getCec
     * @return CvComputerSystem corresponding partition
     */
    public CvComputerSystem getCec() {
    	logInfo(TRACE_MASKT, "getCec", "->");
        ObjectId objId = getObjectId();
        
        CvPartitionProvider provider = (CvPartitionProvider)sProvider;

        // This may return null. getDisplayableName then shows only the partition's own name.
        return provider.getLparCec(objId);
    }
    
    /**
     * get Lpar children
     * @return list of CvProvidedObjects
     */
    public List getChildren() {
    	logInfo(TRACE_MASKT, "getChildren", "->");
        ObjectId objId = getObjectId();
    	return (List)sProvider.getProperty(objId,"Children");
    }

    /**
     * get definition state
     * @return definite state of lpar
     */
    public short getDefinitionState() {
        // get object property
        UnsignedInt8 defState = (UnsignedInt8)mObj.getProperty(
             "DefinitionState");
        // return short value.
        return defState.shortValue();
    }
    
    /**
     * 
     * @return LocalizableText return display name
     */
    public LocalizableText getDisplayableName() {
    	
    	// The display name is "<CEC name> : <partition name>", or just the partition name when
    	// there is no CEC.
    	StringBuffer sb = new StringBuffer();
    	CvComputerSystem cvCec = getCec();
    	if (cvCec != null) {
        	sb.append(cvCec.getUserDefinedName());
        	sb.append(NAME_SEPARATOR);
    	}
    	
    	sb.append(getUserDefinedName());
    	return new LocalizableText(sb.toString());
    }
    
    /**
     * from the interface MTMS
     */
    public String getMachineType() {
        
        String name = getName();
        String machineType="";
        // Name must be digits, then a separator, then three alphanumeric fields each preceded by a
        // single non-alphanumeric character. For example, "3*9117*MMA*10ABCDE" gives partition 3,
        // type 9117, model MMA and serial 10ABCDE.
        Matcher matcher = sPattern.matcher(name);
        boolean matchFound = matcher.matches();
        // If the name does not match, an empty string is returned rather than null. A null Name
        // throws a NullPointerException.
        if (matchFound) {
          machineType = matcher.group(2);
        }
        
        return machineType;
    }
    
    /**
     * Model
     */
    public String getModel() {
        String name = getName();
        String model="";
        Matcher matcher = sPattern.matcher(name);
        boolean matchFound = matcher.matches();
        if (matchFound) {
          model = matcher.group(3);
        }
        
        return model;
    }
    
    /**
     * get name from object Id
     * @return name from object id
     */
    public String getName() {
    	ObjectId objId = getObjectId();
        return (String) objId.getKeyProperty("Name");
    }
    
    /**
     * get Parittion Number
     * @return Partition Number
     */
    public String getPartitionNumber() {
        String name = this.getName();

        String partitionNumber="";
        // Group 1 may be empty, because the pattern allows zero digits.
        Matcher matcher = sPattern.matcher(name);
        boolean matchFound = matcher.matches();
        if ( matchFound ) {
          partitionNumber = matcher.group(1);
        }
        
        return partitionNumber;
    }
    
    /**
     * get profiles
     */
    public Set getProfiles() {
        // delegate to the provider
        CvPartitionProvider provider = (CvPartitionProvider)sProvider;
        return provider.getLparProfiles(getObjectId());
    }
    
    /**
     * get Scheduler
     * Another method that has default implementation, which may be overridden
     * here.
     */
    public Scheduler getScheduler()
    {
        return HMCScheduler.getHMCScheduler();
    }
    
    /**
     * Another method that has default implementation, which may be overridden
     * here.
     * @return collection for schedulable object
     */
    public Collection getSchedulables()
    {
        // Descriptors are looked up by the runtime class name, so a subclass gets its own
        // schedulables.
        String type = this.getClass().getName();
        return SchedulableConfigManager.getSchedulableDescriptors(
            type);
    }

    /**
     * get serial number
     * @return serial number
     */
    public String getSerialNumber() {
        String name = getName();
        String serialNumber="";
        Matcher matcher = sPattern.matcher(name);
        boolean matchFound = matcher.matches();
        if ( matchFound ) {
            serialNumber = matcher.group(4);
        }
        
        return serialNumber;
    }
    
    /**
     * from the interface OperationTarget
     * @return the UIProperties of this instance.
     */
    public UIProperties getUIProperties()
    {
        logInfo(TRACE_MASKT, "getUIProperties", "->");
        
        // get UIProperties from provider by using ObjectId as a key
        ObjectId objId = getObjectId();
        return (UIProperties)sProvider.getProperty(objId,
           "UIProperties");
    }
    
    /**
     * from the CvInterface get user defined name
     * @return user defined name
     */
    public String getUserDefinedName()
    {
        return (String)mObj.getProperty("UserDefinedName");
    }
    
    
    /**
     * from the CvProvidedObject
     * where this class implements the caption
     * @return header of this object
     */
    protected LocalizableText getCaption() {
        return new LocalizableText(
           "com.ibm.hmc.common.bundles.CvUIBundle",
           "CvPartition.uiinfo.tname");
    }
    
    /**
     * from the CvProvidedObject
     * get user defined name
     * @return user defined name
     */
    protected String getUserDefinedName(RClientObject inObj) {
        return (String)inObj.getProperty("UserDefinedName");
    }
    
    /**
     * Get ObjectId that represents open configration window task
     */
    public ObjectId getOpenTaskObjectId() {
    	return openTaskObjectId;
    }
    
    /**
     * get object type name
     */
    public static LocalizableText getObjectTypeName() {
    	return sOBJ_TYPE_NAME;
    }
    
    /*
     * private methods 
     */
    private void init() {
        
        // Set supported status
        setSupportedStatus(sSUPPORTED_STATUS);

        // Set acceptable status
        setAcceptableStatus(sACCEPTED_STATUS); 

        // Sets not activated status
        setStatus(CvPartitionStatus.NOT_ACTIVATED);

        // Interface-to-implementation pairs from the properties file are registered for each
        // instance. This runs before init is marked complete.
        if(sPropertiesMap != null) {
        	Iterator it = sPropertiesMap.keySet().iterator();
        
        	while(it.hasNext()) {
        		Class intfClazz = (Class)it.next();
        		Object simpleValues = sPropertiesMap.get(intfClazz);
        	
        		// add interface and implementation classes to 
        		// be used when querying the rclient api
        		addClassInterfaceImpl(this.getClass(), intfClazz, simpleValues);
        	}
        }
        
        // Set last, so that getStatus reports NOT_AVAILABLE until every step above is done.
        setInitCompleted(true);
    }
    
}
