/*
 * Picks the properties worth reporting from a change event. It maps the event's object type to a
 * fixed set of property names and hands that set, with the event's old and new objects, to the
 * shared RClientHelper comparison. The name sets are static, filled once when the class loads, and
 * shared by every instance; getFilteringSet returns them directly rather than copying them. A null
 * or empty object type stops before any comparison and yields an empty Vector, while an
 * unrecognised type is compared against a fresh empty set. Each step is traced through logInfo to
 * standard output and HMCLogger.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.rep.client.RClientHelper;
import com.ibm.hsc.rep.client.RClientObject;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * This class determines which properties have changed between the old and
 * the new object of an event, limited to a set of properties per object type.
 * 
 * <p>The class references the package <b>com.ibm.hsc.rep.client</b>.</p>
 * 
 */
public class CvChangedPropertyHandler 
{
    /**
     * This trace mask delivers trace entry information. 
     */      
    private static final String TRACE_MASKT = "CVCPHDLT";  

    /**
     * This trace mask delivers trace failure information.  
     */      
    private static final String TRACE_MASKF = "CVCPHDLF";  

    /**
     * This trace mask delivers diagnostic trace information.  
     */      
    private static final String TRACE_MASKD = "CVCPHDLD";
    
    /**
     * Property names reported for each object type; getFilteringSet chooses a type's set by an
     * exact, case-sensitive match on the event's object type string.
     */
    private static Set sCEC_PROPERTY_NAMES = new HashSet();

    private static Set sPARTITION_PROPERTY_NAMES = new HashSet();

    private static Set sLPARPROFILE_PROPERTY_NAMES = new HashSet();

    private static Set sFRAME_PROPERTY_NAMES = new HashSet();
    
    private static Set sSYSTEMPROFILE_PROPERTY_NAMES = new HashSet();
    
    /**
     * Obtained once in the constructor through RClientHelper.getInstance and used for every
     * comparison this handler makes.
     */
    private RClientHelper mClientHelper;
 
    
    /**
     * Java runs static initializers in textual order, so this block runs after the field
     * initializers above and the sets already exist when names are added here.
     */
    static 
    {
        sCEC_PROPERTY_NAMES.add( "UserDefinedName" );
        sCEC_PROPERTY_NAMES.add( "Capability" );
        sCEC_PROPERTY_NAMES.add( "PasswordStatus" );
        sCEC_PROPERTY_NAMES.add( "State" );
        sCEC_PROPERTY_NAMES.add( "RuntimeCapability" );
        sCEC_PROPERTY_NAMES.add( "CodCapabilities" );     
        // Adding a name that is already in a HashSet leaves the set unchanged, so this set holds
        // 27 distinct names from 29 adds; the repeated DefinitionState in the partition list
        // likewise leaves that set at 22 names.
        sCEC_PROPERTY_NAMES.add( "Capability" );  
        sCEC_PROPERTY_NAMES.add( "PhypExCaps" );
        sCEC_PROPERTY_NAMES.add( "Mode" );
        sCEC_PROPERTY_NAMES.add( "OpPanelValue" );
        sCEC_PROPERTY_NAMES.add( "CurAvailProcUnits" );
        sCEC_PROPERTY_NAMES.add( "CurAvailMem" );
        sCEC_PROPERTY_NAMES.add( "ConfigurableProcUnits" );
        sCEC_PROPERTY_NAMES.add( "ConfigurableMem" );
        sCEC_PROPERTY_NAMES.add( "PlatformIPLLevel" );
        sCEC_PROPERTY_NAMES.add( "ActivatedLevel" );
        sCEC_PROPERTY_NAMES.add( "DeferredLevel" );
        sCEC_PROPERTY_NAMES.add( "ECNumber" );
        sCEC_PROPERTY_NAMES.add( "AttentionLED" );
        sCEC_PROPERTY_NAMES.add( "CodCapabilities" );
        sCEC_PROPERTY_NAMES.add( "OnoffCodProcState" );
        sCEC_PROPERTY_NAMES.add( "OnoffCodMemState" );
        sCEC_PROPERTY_NAMES.add( "MeteredCodProcState" );
        sCEC_PROPERTY_NAMES.add( "TrialCodProcState" );
        sCEC_PROPERTY_NAMES.add( "TrialCodMemState" );
        sCEC_PROPERTY_NAMES.add( "UtilityCodProcState" );
        sCEC_PROPERTY_NAMES.add( "UtilityCodProcReportReq" );        
        sCEC_PROPERTY_NAMES.add( "CurPowerSavingMode" );   
        sCEC_PROPERTY_NAMES.add( "RequestedPowerSavingMode" );   
     

        sPARTITION_PROPERTY_NAMES.add( "PartitionState" );
        sPARTITION_PROPERTY_NAMES.add( "UserDefinedName" );
        sPARTITION_PROPERTY_NAMES.add( "OpPanelValue" );
        sPARTITION_PROPERTY_NAMES.add( "DLPARCapabilities" );
        sPARTITION_PROPERTY_NAMES.add( "SysCmdCapabilities" );
        sPARTITION_PROPERTY_NAMES.add( "CurAllocProcUnits" );
        sPARTITION_PROPERTY_NAMES.add( "CurAllocMem" );
        sPARTITION_PROPERTY_NAMES.add( "CurAllocProcs" );
        sPARTITION_PROPERTY_NAMES.add( "ServiceAuthority" );
        sPARTITION_PROPERTY_NAMES.add( "DefinitionState" );
        sPARTITION_PROPERTY_NAMES.add( "VirtualServiceAttLed" );
        sPARTITION_PROPERTY_NAMES.add( "MigrationState" );
        sPARTITION_PROPERTY_NAMES.add( "OsProduct" );
        sPARTITION_PROPERTY_NAMES.add( "OsVersion" );
        sPARTITION_PROPERTY_NAMES.add( "OsRelease" );
        sPARTITION_PROPERTY_NAMES.add( "OsModLevel" );
        sPARTITION_PROPERTY_NAMES.add( "OsDriver" );
        sPARTITION_PROPERTY_NAMES.add( "OsFixLevel" );
        sPARTITION_PROPERTY_NAMES.add( "RPAOsProduct" );
        sPARTITION_PROPERTY_NAMES.add( "RPAOsVersion" );
        sPARTITION_PROPERTY_NAMES.add( "RPAOsRelease" ); 
        sPARTITION_PROPERTY_NAMES.add( "DefinitionState" ); 
        sPARTITION_PROPERTY_NAMES.add( "IPLSource" ); 
        
        
        sLPARPROFILE_PROPERTY_NAMES.add( "UserDefinedName" );

        sFRAME_PROPERTY_NAMES.add( "UserDefinedName" );
        sFRAME_PROPERTY_NAMES.add( "State" );
        sFRAME_PROPERTY_NAMES.add( "PasswordStatus" );
        sFRAME_PROPERTY_NAMES.add( "FrameNumber" );

        sSYSTEMPROFILE_PROPERTY_NAMES.add("UserDefinedName");
        

    }
    
    /**
     * Constructor for the {@link com.ibm.hmc.cv.mom.CvChangedPropertyHandler} 
     * class.
     *
     */
    public CvChangedPropertyHandler()
    {
        super();
        
        mClientHelper = RClientHelper.getInstance();
    }

    /**
     * This method returns a vector of the changed properties for a
     * {@link com.ibm.hsc.indication.client.HSCEvent} instance.
     * If the object type of the event is missing then an empty <tt>Vector</tt> 
     * object is returned.
     * 
     * @param pEvent an instance of the {@link com.ibm.hsc.indication.client.HSCEvent} 
     * object to retrieve a List of all changed properties
     * 
     */
    public Vector getChangedProperties( HSCEvent pEvent )
    {
        final String METHOD_NAME = "getChangedProperties";
        // msg stays null and is passed as logInfo's pInstance argument.
        String msg = null;

        logInfo(TRACE_MASKD, METHOD_NAME, msg, "->");
        
        // Returned as it is when the object type check fails, so in that case callers get an empty
        // Vector rather than null.
        Vector changedProperties = new Vector();
        
        String objectType = pEvent.getObjectType();
        
        // Both null and "" count as missing; testing null first keeps length() from being called
        // on a null reference.
        if (objectType == null || objectType.length() == 0)
        {
            logInfo(TRACE_MASKD, METHOD_NAME, msg, "Invalid object type: " + objectType);
            
            return changedProperties;
        }
        
        Set filteringSet = getFilteringSet(objectType);
        
        // The casts need the event's old and new objects to be RClientObject instances; any other
        // type throws ClassCastException here.
        RClientObject oldObject = (RClientObject)pEvent.getOldRObject();
        RClientObject newObject = (RClientObject)pEvent.getNewRObject();
        
        // Replaces the empty Vector created above with the helper's result, which is what the
        // caller receives.
        changedProperties = mClientHelper.getChangedProperties(filteringSet, oldObject, newObject);
   
        logInfo(TRACE_MASKD, METHOD_NAME, msg, "<- Changed property count = " + changedProperties.size());
        
        return changedProperties;
    }
     
    /**
     * Maps an object type to its property name set; for example, "IBMHSC_Frame" selects the frame
     * set, so the logged size is 4.
     */
    private Set getFilteringSet(final String pObjectType)
    {
        final String METHOD_NAME = "getFilteringSet";
        String msg = null;

        logInfo(TRACE_MASKD, METHOD_NAME, msg, "->");
        
        Set filteringSet = null;
        
        if (pObjectType.equals("IBMHSC_ComputerSystem"))
        {
            filteringSet = CvChangedPropertyHandler.sCEC_PROPERTY_NAMES;
        }
        else if (pObjectType.equals("IBMHSC_Partition"))
        {
            filteringSet = CvChangedPropertyHandler.sPARTITION_PROPERTY_NAMES;
        }
        else if (pObjectType.equals("IBMHSC_LparProfile"))
        {
            filteringSet = CvChangedPropertyHandler.sLPARPROFILE_PROPERTY_NAMES;
        }
        else if (pObjectType.equals("IBMHSC_SystemProfile"))
        {
            filteringSet = CvChangedPropertyHandler.sSYSTEMPROFILE_PROPERTY_NAMES;
        }
        else if (pObjectType.equals("IBMHSC_Frame"))
        {
            filteringSet = CvChangedPropertyHandler.sFRAME_PROPERTY_NAMES;
        }
        else 
        {
            logInfo(TRACE_MASKD, METHOD_NAME, msg, "Invalid object type: " + pObjectType + ", an empty set will be returned.");
            
            // A new set is made on each call, so an unknown type never shares or alters the static
            // sets.
            filteringSet = new HashSet();
        }
        
        logInfo(TRACE_MASKD, METHOD_NAME, msg, "<- Filtering set size = " + filteringSet.size() + " for the object type: " + pObjectType );
   
        return filteringSet;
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
        // Starts with the runtime class name; for example, the text "<- Filtering set size = 4 for
        // the object type: IBMHSC_Frame" from getFilteringSet becomes
        // "com.ibm.hmc.cv.mom.CvChangedPropertyHandler.getFilteringSet() <- Filtering set size = 4
        // for the object type: IBMHSC_Frame".
        StringBuffer message = new StringBuffer(this.getClass().getName());
        
        message.append(".");
        message.append(pMethodName);
        message.append("() "); 
        
        message.append(pText);
        
        // On standard output the message is preceded by the trace mask and " :: ", for example
        // "CVCPHDLD :: com.ibm.hmc.cv.mom.CvChangedPropertyHandler.getChangedProperties() ->".
        System.out.println(pTraceId + " :: " + message.toString());
        
        // The same message text, without the mask prefix, is also passed to HMCLogger.info
        // together with the trace mask.
        HMCLogger.info(pTraceId, message.toString());
    }
    
    
}
