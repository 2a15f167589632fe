package com.ibm.hmc.cv.mom;

import com.ibm.hsc.ccfw.mom.PICecStatus;
import com.ibm.hsc.common.exceptions.PIHscClientException;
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
import java.util.ArrayList;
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

public final class CvComputerSystem extends CvProvidedObject implements
        CvCommonInterface, CvComputerSystemProperties, OperationTarget
{

    // Inventory service class
    static Map                                  sPropertiesMap                  = null;
    // properties file name for the list of utility classes
    private static final String                 sUTILITY_CLASS_PROPERTIES       = "ptower.utilclasses.properties";

    // static object type name
    private static final LocalizableText        sOBJ_TYPE_NAME                  = new LocalizableText(
                                                                                        "com.ibm.hmc.common.bundles.CvUIBundle",
                                                                                        "CvComputerSystem.uiinfo.tname");

    private static final CvObjectProvider       sProvider                       = CvComputerSystemProvider
                                                                                        .getCvComputerSystemProvider();

    // supported by the UI
    static Set                                  sSUPPORTED_STATUS               = new HashSet();
    // accepted to the UI but not supported yet
    static Set                                  sACCEPTABLE_STATUS              = new HashSet();

    private static Pattern sPattern = null;
    /**
     * This shared matcher is never assigned; each method creates its own local matcher from
     * sPattern instead.
     */
    private static Matcher         sMatcher                        = null;

    /**
     * Three runs of letters and digits, each followed by one separator that is not a letter or
     * digit, with the last run matched to the end of the name. For "9117-570*10ABCDE" the groups
     * are "9117", "570" and "10ABCDE". A name without exactly two separators does not match at
     * all.
     */
    private static final String                 sREG_EXP                        = "([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";

    /**
     * The object id of the task that views the managed system properties.
     */
    protected static ObjectId         openTaskObjectId                   = null;

    /**
     * The object id of the task that views the system information.
     */
    protected static ObjectId         updateViewOpenTaskObjectId                   = null;

    // child object ids of this CvComputerSystem
    private ArrayList                           mChildren                       = new ArrayList();

    // initialize the class
    static
    {
        // create pattern object for the machine type, model, serial number that
        // immediately follows the CECxx
        try {
            // If compiling fails, sPattern stays null and every later call to getMachineType,
            // getModel or getSerialNumber throws a NullPointerException.
            sPattern = Pattern.compile( sREG_EXP );
        } catch ( PatternSyntaxException mre ) {
            Trace.trace( "CVMOMROF", mre);
        }

        // Supported statuses are those the UI can show. Both the CvComputerSystemStatus constants
        // and the PICecStatus objects returned directly by the provider must be listed here.
        sSUPPORTED_STATUS.add(CvComputerSystemStatus.OPERATING);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.POWER_OFF);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.INITIALIZING);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.ERROR);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.DUMP_IN_PROGRESS);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.ERROR_TERMINATED);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.ON_DEMAND_RECOVERY);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.STANDBY);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.POWER_OFF_IN_PROGRESS);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.SP_STATIC_FAILOVER_IN_PROGRESS);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.RECOVERY);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.INCOMPLETE);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.VERSION_MISMATCH);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.NO_CONNECTION);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.FAILED_AUTH);

        sSUPPORTED_STATUS.add(CvComputerSystemStatus.PENDING_AUTH);

        // and NEW CEC Statuses that use the PI provided status object (no
        // encapsulation)
        sSUPPORTED_STATUS.add(PICecStatus.INITIALIZING);

        sSUPPORTED_STATUS.add(PICecStatus.ERROR_DUMP_IN_PROCESS);

        sSUPPORTED_STATUS.add(PICecStatus.ERROR_TERMINATED);

        sSUPPORTED_STATUS.add(PICecStatus.CUOD_CTA);

        sSUPPORTED_STATUS.add(PICecStatus.POWER_OFF_IN_PROCESS);

        sSUPPORTED_STATUS.add(PICecStatus.FSP_STATIC_FALLOVER_ERROR);

        sSUPPORTED_STATUS.add(PICecStatus.INCOMPLETE);

        sSUPPORTED_STATUS.add(PICecStatus.RECOVERY);

        sSUPPORTED_STATUS.add(PICecStatus.INCOMPATIBLE);

        // The acceptable set holds only the CvComputerSystemStatus constants, without ERROR and
        // without any PICecStatus value.
        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.OPERATING);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.POWER_OFF);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.INITIALIZING);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.DUMP_IN_PROGRESS);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.ERROR_TERMINATED);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.ON_DEMAND_RECOVERY);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.STANDBY);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.POWER_OFF_IN_PROGRESS);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.SP_STATIC_FAILOVER_IN_PROGRESS);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.RECOVERY);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.INCOMPLETE);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.VERSION_MISMATCH);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.NO_CONNECTION);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.FAILED_AUTH);

        sACCEPTABLE_STATUS.add(CvComputerSystemStatus.PENDING_AUTH);

        // Creation of open task object id to open the CEC properties
        // sub menu task.
        openTaskObjectId = new ObjectId(
                                          "com.ibm.hmc.cv.mom", "CvTask");
        // The key property "Name" selects which CvTask this id points to, here the managed system
        // properties task.
        openTaskObjectId
                .setKeyProperty(
                                  "Name",
                                  "com.ibm.hmc.ui.sys.ViewManagedSystemPropTask"); //$NON-NLS-1$

        // Creation of open task object id to open the system information
        // task.
        updateViewOpenTaskObjectId = new ObjectId(
                                             "com.ibm.hmc.cv.mom", "CvTask");
        updateViewOpenTaskObjectId
                   .setKeyProperty(
                                     "Name",
                                     "com.ibm.hmc.ui.sys.updates.ViewSystemInfo"); //$NON-NLS-1$


		// retrieve information about inventory service class
		String itemLoc = null;
		// If the file's directory cannot be resolved, the bare file name is used as the path.
		try {
			itemLoc = BaseFileControl.getFilePath(sUTILITY_CLASS_PROPERTIES)
					+ sUTILITY_CLASS_PROPERTIES;
		} catch (HException e) {
			Trace.trace("CVMOMROF", e);
			itemLoc = sUTILITY_CLASS_PROPERTIES;
		}
		// The keys of this map are cast to Class in init, so the reader must return Class keys. A
		// null result means no extra interfaces are registered.
		sPropertiesMap = PropertiesTool.readCustomProperties(itemLoc);

    }

    /**
     * Constructor
     */
    protected CvComputerSystem()
    {
        super(sProvider);

        // Initialize
        init();

        // Log
        Trace.trace("CVMOMROT", "<> CvComputerSystem.CvComputerSystem()");
    }

    protected CvComputerSystem(ObjectId objId)
    {

        // Delegates so that both public entry paths share the single provider.
        this(sProvider, objId);
    }

    private CvComputerSystem(CvObjectProvider provider, ObjectId objId)
    {
        super(provider, objId);

        // Initialize
        init();
        // Log
        Trace.trace("CVMOMROT", "<> CvComputerSystem.CvComputerSystem()");
    }

    /**
     * Get a property from provider.
     * 
     * @param propertyName
     *            the property name
     * @return the property value
     * @throws InvocationTargetException 
     * @throws NoSuchMethodException 
     */
    public Object getProperty(String propertyName) throws NoSuchMethodException, InvocationTargetException
    {
        // get the property value through provider
        Trace.trace("CVMOMROT", "-> CvComputerSystem.getProperty(" + propertyName + ")");
        // Status never goes through the generic lookup, so that it follows the init check in
        // getStatus. The licensed processor and memory values and InterfaceFamily are read
        // straight from the provider by object id.
        if ("Status".equals(propertyName))
            return getStatus();
        else if (CvComputerSystemProperties.PERM_PROCS_PROPERTY.equals(propertyName) ||
                 CvComputerSystemProperties.PERM_MEM_PROPERTY.equals(propertyName) || 
                 "InterfaceFamily".equals(propertyName))
        {
            return ((CvComputerSystemProvider) sProvider).getProperty(this.getObjectId(), propertyName);
        }
        else
            return super.getProperty(propertyName);
    }

    /**
     * The status returned to the UI should be a predetermined stock Status
     * derivative representing the known set of valid Status values (defined in
     * CvComputerSystemStatus). This implementation checks to see if the
     * initialization has been completed in order to determine if
     * status is NO_CONNECTION or some real status value. For real status values,
     * we just ask the provider for the status value that the MOM Server is
     * returning.
     * 
     * @return the current status
     */
    public Status getStatus()
    {

        // Until init has finished, NO_CONNECTION is reported instead of asking the provider.
        Status status = null;

        // Not yet initialized: report no connection.
        if (!isInitCompleted())
            status = com.ibm.hmc.cv.mom.CvComputerSystemStatus.NO_CONNECTION;
        else
            status = ((CvComputerSystemProvider)( sProvider ) ).
                getCecStatus( this.getObjectId() );

        return status;
    }

    /**
     * @return a copy of the children of this CvComputerSystem
     */
    public List getChildren()
    {
        ObjectId oid = null;
        List children = null;

        logInfo("CVMOMROT", "getChildren", "-> MOM-TEST");
        // get CvComputerSystem ObjectId from provider
        oid = this.getObjectId();

        // Get all children from the provider
        children = (List) sProvider.getProperty(oid, "Children");

        // When the provider returns null, the last known list is kept. When it returns a list,
        // that list object itself is stored, so the provider must hand back an ArrayList.
        if (children != null)
        {
            mChildren = (ArrayList)children;
        }

        // A shallow clone, so callers cannot change the cached list.
        return (List) mChildren.clone();
    }

    // CvCommonInterface CUD methods

    public void addChild(ObjectId child)
    {
        // Each mutator updates the superclass first and then the local mirror, keeping the two in
        // step.
        super.addChild(child);
        mChildren.add(child);
    }

    public void addChildren(Collection children)
    {
        super.addChildren(children);

        // The superclass still gets a null collection. Only the local mirror skips it.
        if (children == null)
        {
            return;
        }

        mChildren.addAll(children);
    }

    public void removeAllChildren()
    {
        super.removeAllChildren();
        mChildren.clear();
    }

    public boolean removeChild(ObjectId child)
    {
        super.removeChild(child);

        return mChildren.remove(child);
    }

    public boolean removeChildren(Collection children)
    {
        super.removeChildren(children);

        // A null collection returns false after the superclass has already been called.
        if (children == null)
        {
            return false;
        }

        return mChildren.removeAll(children);
    }

    public void setChildren(Collection children)
    {
        super.setChildren(children);

        // Clearing first means a null argument leaves the mirror empty.
        mChildren.clear();

        if (children != null)
        {
            mChildren.addAll(children);
        }
    }

    public LocalizableText getDisplayableName()
    {
        return new LocalizableText(getUserDefinedName());

    }

    //Frame property
    public CvFrame getAuthenticatedFrame() throws PIHscClientException, HException {
    	return ((CvComputerSystemProvider)( sProvider ) ).getAuthenticatedFrame( this.getObjectId() , true );
    }
    
    public Set getAuthenticatedFrames() throws PIHscClientException, HException
    {
    	return ((CvComputerSystemProvider)( sProvider ) ).getAuthenticatedFrames( this.getObjectId() , true );

    }

    public CvFrame getFrame()
    {
        return ((CvComputerSystemProvider)( sProvider ) ).getCecFrame( this.getObjectId() );
    }

    //Frames property
    public Set getFrames()
    {
        return ((CvComputerSystemProvider)( sProvider ) ).getCecFrames( this.getObjectId() );
    }

    //IODrawers property
    public Set getIODrawers()
    {
        return ((CvComputerSystemProvider)( sProvider ) ).getCecIODrawers( this.getObjectId() );
    }

    // LparImages property   
    public Set getLparImages() {        
        return ( (CvComputerSystemProvider)( sProvider ) ).getCecLparImages(this.getObjectId() );
    } 
    
    //CvPartitions property
    public Set getLparImages( short lparState )
    {
        short [ ] lparStates =
            new short[ ]{ lparState };
        // A single state is wrapped in an array and filtered the same way as several states.
        return getLparImages( lparStates );
    }
    
    //CvPartitions property
    public Set getLparImages( short [ ] lparStates )
    {
        // Keeps images whose DefinitionState equals any of the given states. An image whose state
        // is null is left out. If reading the state fails, filtering stops and the whole
        // unfiltered set is returned.
        String methodName = "getLparImages";
            Set set = new HashSet();
            Set allImages = getLparImages();
            UnsignedInt8 lparState = null;
            Iterator it = allImages.iterator();
            while(it.hasNext())
            {
                CvPartition image = (CvPartition)it.next();
                Object legacyImage = null;
                
                try
                {
                    lparState = (UnsignedInt8) image.getProperty("DefinitionState");
                }catch(NoSuchMethodException e)
                {
                    // Log the error
                    logInfo( "CVMOMROT", methodName,
                               "Failed to get the value for the property: DefinitionState", e);
                    
                    //this call is expected to get the lpar state.
                    //should not happen.
                    return allImages;
                }catch( InvocationTargetException ite )
                {
                    // Log the error
                    logInfo( "CVMOMROT", methodName,
                               "Failed to get the value for the property: DefinitionState", ite);
                    //this call is expected to get the lpar state.
                    //should not happen.
                    return allImages;
                }
                // Duplicate states in the array are harmless because the result is a set.
                for(int i = 0; i < lparStates.length; i++)
                {
                    if ( lparState != null && lparStates[i] == lparState.shortValue())
                    {
                        set.add( image );
                    }
                }
            }
            return set;        
    }
    
    /**
     * See MTMSProperties
     * 
     * @return the machineType
     */
    public String getMachineType()
    {
        String sMachineType = this.getName();

        // "0" is returned when the name does not match the pattern.
        String mt = "0";

        Matcher matcher = sPattern.matcher(sMachineType);

        if (matcher.matches())
        {
            mt = matcher.group(1);
        }

        return mt;
    }

    /**
     * See MTMSProperties
     * 
     * @return the model
     */
    public String getModel()
    {
        String sModel = this.getName();

        String model = "0";

        Matcher matcher = sPattern.matcher(sModel);

        if (matcher.matches())
        {
            model = matcher.group(2);
        }

        return model;
    }

    /**
     * See MTMSProperties
     * 
     * @return the name
     */
    public String getName()
    {
        return (String) getObjectId().getKeyProperty("Name");
    }

    //CvProfile property
    public Set getProfiles()
    {
        return( (CvComputerSystemProvider) ( sProvider ) ).getCecProfiles( this.getObjectId() );
    }

    public Scheduler getScheduler()
    {
        return HMCScheduler.getHMCScheduler();
    }

    public Collection getSchedulables()
    {
        return SchedulableConfigManager.getSchedulableDescriptors( this.getClass().getName() );
    }

    //SerialNumber property
    public String getSerialNumber()
    {
        String sSerialNumber = this.getName();

        // Unlike the machine type and model, the whole name is returned when the pattern does not
        // match.
        String serialNumber = sSerialNumber;

        Matcher matcher = sPattern.matcher(sSerialNumber);

        if (matcher.matches())
        {
            serialNumber = matcher.group(3);
        }

        return serialNumber;
    }

    public UIProperties getUIProperties()
    {
        logInfo("CVMOMROT", "getUIProperties", "-> MOM-TEST");

        // get object from provider
        ObjectId oid = this.getObjectId();

        // Get UIProperties from the provider
        return (UIProperties)sProvider.getProperty(oid, "UIProperties");
    }

    //UserDefinedName property
    public String getUserDefinedName()
    {

        return (String) (this.mObj)
        .getProperty( CvComputerSystemProperties.USER_DEFINED_NAME_PROPERTY );
    }
    
    //SlaveFSPExists property
    public boolean isSlaveFSPExists()
    {
        Trace.trace( "CVMOMROT", "<> isSlaveFSPExists()");
        // Throws NullPointerException if the property is missing, because of the unboxing.
        return ((Boolean) this.mObj
                        .getProperty(CvComputerSystemProperties.SLAVE_FSP_EXISTS_PROPERTY))
                        .booleanValue();
    }

    // Caption of the object type.
    protected LocalizableText getCaption()
    {
        return new LocalizableText( "com.ibm.hmc.common.bundles.CvUIBundle",
                "CvComputerSystem.uiinfo.tname" );
    }

    //get the userDefinedName from the clientObject
    protected String  getUserDefinedName(RClientObject clientObject){
        return (String)clientObject.getProperty( CvComputerSystemProperties.USER_DEFINED_NAME_PROPERTY );
    }

    /**
     * @return Returns the openTaskObjectId.
     */
    public ObjectId getOpenTaskObjectId()
    {
        return openTaskObjectId;
    }

    /**
     * @return Returns the updateViewOpenTaskObjectId.
     */
    public static ObjectId getUpdateViewOpenTaskObjectId ()
    {
        return updateViewOpenTaskObjectId;
    }

    /**
     * @return the sOBJ_TYPE_NAME
     */
    public static LocalizableText getObjectTypeName()
    {
        return sOBJ_TYPE_NAME;
    }

    /**
     * @return a set of ObjectIds of CvSharedProcessorPool objects
     *         associated with the CvComputerSystem.
     */
    public Set getSharedProcPools()
    {
        return ((CvComputerSystemProvider)( sProvider ) ).getSharedProcPools( this.getObjectId() );
    }

    /**
     * @return a Boolean value.
     */
    public boolean isSharedProcPoolSupported()
    {
        return ((CvComputerSystemProvider)( sProvider ) ).isSharedProcPoolSupported( this.getObjectId() );
    }

    /**
     * initialize the class
     */
	private void init() {
		// add supported status
		setSupportedStatus(sSUPPORTED_STATUS);
		// add acceptable status
		setAcceptableStatus(sACCEPTABLE_STATUS);
		// Each key is an interface and each value its implementation. They are registered against
		// the concrete class of this object.
		if (sPropertiesMap != null) {
			// initialize inventory service class
			Iterator iterator = sPropertiesMap.keySet().iterator();
			while (iterator.hasNext()) {
				Class inferfaceName = (Class) iterator.next();
				Object implementationName = sPropertiesMap
						.get(inferfaceName);
				addClassInterfaceImpl(this.getClass(), inferfaceName,
						implementationName);
			}
		}
		// Set last, so that getStatus reports real values only after statuses and interfaces are
		// registered.
		setInitCompleted(true);
	}

}
