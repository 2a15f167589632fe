/*
 * Supplies frame data to CvFrame objects as a lazily created singleton built on the generic object
 * provider. Frame status comes from a raw State code that is translated through a static table of
 * CvFrameStatus values, with NO_CONNECTION for codes not in the table. Two getProperty overloads
 * intercept Children, UIProperties and Status, and pass other names to the superclass or the
 * repository object. Active side and I/O drawers are found by walking repository associations
 * through CvMethodRouter. Status changes are translated through the same table before a Status
 * property change is fired.
 */
package com.ibm.hmc.cv.mom;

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
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class CvFrameProvider extends CvObjectProvider implements CvCommonInterface
{

    private static ClassId sFrameClassId = new ClassId(CvFrame.class);
    private static String sFrameProvider = "CvFrameProvider";
    private static ClassId[] sSupportedClasses = {sFrameClassId	};
    private static CvFrameProvider sProvider;
    /**
     * Keys are UnsignedInt8 state codes, but lookups use newly read values, so they succeed only
     * when UnsignedInt8 equality is by value; for example, a code of 3 maps to STANDBY_STANDBY.
     */
    private static HashMap stateMap = new HashMap();
    private static final String SIDE_A = "SIDE_A";
    private static final String SIDE_B = "SIDE_B";
    private static final int ACTIVE_STATE = 0;

    
    static {    	
        stateMap.put(new UnsignedInt8((short)0), CvFrameStatus.STARTING_UNKNOWN);
    	stateMap.put(new UnsignedInt8((short)1), CvFrameStatus.STANDBY_BOOTING);
    	stateMap.put(new UnsignedInt8((short)3), CvFrameStatus.STANDBY_STANDBY);
    	stateMap.put(new UnsignedInt8((short)2), CvFrameStatus.STANDBY_NOT_AVAILABLE);
    	stateMap.put(new UnsignedInt8((short)16), CvFrameStatus.PENDING_FRAME_NUMBER);
    	stateMap.put(new UnsignedInt8((short)253), CvFrameStatus.INCOMPLETE);
    	stateMap.put(new UnsignedInt8((short)250), CvFrameStatus.VERSION_MISMATCH);
    	stateMap.put(new UnsignedInt8((short)254), CvFrameStatus.NO_CONNECTION);
    	stateMap.put(new UnsignedInt8((short)241), CvFrameStatus.FAILED_AUTH);
    	stateMap.put(new UnsignedInt8((short)242), CvFrameStatus.PENDING_AUTH);

    }
    
    private CvFrameProvider() {
		super(sSupportedClasses);
		
        Trace.trace( "CVMOMROT", "<> CvFrameProvider.CvFrameProvider()");
        
    }
    	
    public static synchronized CvFrameProvider getCvFrameProvider() {
        
    	// The lock on this static method makes concurrent first callers share a single instance;
    	// CvFrame takes its shared provider from here when its class loads.
    	if ( sProvider == null ) sProvider = new CvFrameProvider();
        
        Trace.trace( "CVMOMROT", "<> CvFrameProvider.getCvFrameProvider()");
        
    	return sProvider;
    }
    
    public Object getProperty(ObjectId objectId, String peopertyName)
    {
        Object result = null;
        
        // Handled names skip the superclass lookup; Status here goes through the ObjectId overload
        // of getFrameStatus.
        if ( "Children".equals( peopertyName ) )
        {
            result = getFrameChildren(objectId);
        }
        else if("UIProperties".equals(peopertyName)) {
            
            result = getUIProperties(objectId);            
        } else if("Status".equals(peopertyName)) {
            
        	result = getFrameStatus(objectId);
        }
        else {
							
            result = super.getProperty(objectId, peopertyName);        	
        }
        
        return result;
    }

    protected Status getFrameStatus(ObjectId objectId)
    {
        String METHOD_NAME = "getFrameStatus";
        logInfo( "CVMOMROT", METHOD_NAME, "-> id = " + objectId );

        // A code of 16 becomes PENDING_FRAME_NUMBER, while a code of 99 or a missing value finds
        // no entry and falls back to NO_CONNECTION below.
        UnsignedInt8 stateVal = (UnsignedInt8)super.getProperty(objectId, "State");    	
    	Status st = (Status)stateMap.get(stateVal);

        if(st == null) {
        	st = CvFrameStatus.NO_CONNECTION;    	
            logInfo( "CVMOMROT", METHOD_NAME, "Exception: incorrect status for the frame state: " + stateVal );
        }

        logInfo( "CVMOMROT", METHOD_NAME, "<- (value = " + st + ")" );

    	return st;
    }
    
    
    protected Status getFrameStatus(RClientObject rco)
    {
        String METHOD_NAME = "getFrameStatus";
        logInfo( "CVMOMROT", METHOD_NAME, "->" );

        // Same translation as the ObjectId overload, but State is read from a repository object
        // already in hand instead of through the superclass lookup.
        UnsignedInt8 stateVal = (UnsignedInt8)rco.getProperty( "State" );
        Status st = (Status)stateMap.get(stateVal);

        if(st == null) {
        	st = CvFrameStatus.NO_CONNECTION;    	
            logInfo( "CVMOMROT", METHOD_NAME, "Exception: incorrect status for the frame state: " + stateVal );
        }

        logInfo( "CVMOMROT", METHOD_NAME, "<- (value = " + st + ")" );

    	return st;
    }


	/**
	 * Uses the same bundle key as CvFrame's object type name.
	 */
	protected LocalizableText getCaption()
	{
		
		return new LocalizableText( "com.ibm.hmc.common.bundles.CvUIBundle", "CvFrame.uiinfo.tname" );
	}

    /**
     * Gets the side (A or B) information of the active frame from the
     * frame's connections.
     * 
     * @param objectId
     * @return true if side A is active, otherwise false
     */
    protected boolean getActiveSide(ObjectId objectId)
    {
        String METHOD_NAME = "getActiveSide";
        logInfo( "CVMOMROT", METHOD_NAME, "-> MOM-TEST id = "
                + objectId );

        Boolean aSide = Boolean.FALSE;

        CvMethodRouter router = CvMethodRouter.getMethodRouter();

        String result_class = "IBMHSC_FrameConnection";
        String assoc_class = "IBMHSC_Connection";
        String result_role = null;
        String associator_role = null;
        boolean o1 = true;
        boolean o2 = true;
        String[] o3 = null;
        Enumeration rClientObjectEnum = null;

        try
        {
            // If the association query throws, the failure is logged and the enumeration stays
            // null, which the next check turns into false.
            rClientObjectEnum = router.associatRClientObjects( objectId,
                                                               result_class,
                                                               assoc_class,
                                                               result_role,
                                                               associator_role,
                                                               o1,
                                                               o2,
                                                               o3 );
        } catch ( PIHscClientException e )
        {
            logInfo( "CVMOMROT", METHOD_NAME, "MOM-TEST failed to get the children for the frame: " + objectId + ", e: " + e, e );
        }

        if ( rClientObjectEnum == null )
        {
            return aSide.booleanValue();
        }

        String locationCode = null;
        UnsignedInt16 connectState = null;
        RClientObject rClientObject = null;

        while ( rClientObjectEnum.hasMoreElements() )
        {

            rClientObject = (RClientObject)rClientObjectEnum.nextElement();
            locationCode = (String)rClientObject.getProperty( "LocationCode" );
            connectState = (UnsignedInt16)rClientObject.getProperty( "ConnectionState" );

            // The first connection in enumeration order that is in ACTIVE_STATE at SIDE_A or
            // SIDE_B decides the answer and stops the scan. Example: SIDE_B with state 1 followed
            // by SIDE_A with state 0 gives true, and if neither side has an active connection the
            // result is false.
            if ( locationCode.equals( SIDE_A )
                    && connectState.intValue() == ACTIVE_STATE )
            {
                aSide = Boolean.TRUE;
                break;
            }
            else if ( locationCode.equals( SIDE_B )
                    && connectState.intValue() == ACTIVE_STATE )
            {
                aSide = Boolean.FALSE;
                break;
            }
        }

        return aSide.booleanValue();

    }

 

    protected Set getFrameIODrawers(ObjectId objectId)
    {
        String METHOD_NAME = "getFrameIODrawers";
        logInfo( "CVMOMROT", METHOD_NAME, "-> MOM-TEST id = "
                + objectId );
        
        Set externals = new HashSet();

        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        
        String result_class = "IBMHSC_FrameIODrawer";
        String assoc_class = "IBMHSC_IODrawer";
        String result_role = null;
        String associator_role = null;
        boolean o1 = true;
        boolean o2 = true;
        String[] o3 = null;
        Enumeration children = null;
        
        try
        {
            // Unlike getActiveSide, this uses associators, and each element it returns is cast
            // directly to CvIODrawer.
            children = router.associators(  objectId,
                                            result_class,
                                            assoc_class,
                                            result_role, 
                                            associator_role,
                                            o1,
                                            o2,
                                            o3  );
        }
        catch ( PIHscClientException e )
        {
            logInfo( "CVMOMROT", METHOD_NAME, "MOM-TEST failed to get the IO drawers for the frame: " + objectId + ", e: " + e, e );
        }

        if ( children == null )
        {
            // An empty set returned here has not gone through getCachedObjects.
            return externals;
        }

        while ( children.hasMoreElements() )
        {
            externals.add( (CvIODrawer)children.nextElement() );
        }

        logInfo( "CVMOMROT", METHOD_NAME, "<> MOM-TEST IO drawer count = " + externals.size());

        // The collected drawers are passed through the provider cache keyed by the frame class id,
        // and callers receive that returned set, not externals itself.
        return getCachedObjects(sFrameClassId, externals );
    }

    protected List getFrameChildren(ObjectId objectId)
    {
        String METHOD_NAME = "getFrameChildren";
        logInfo( "CVMOMROT", METHOD_NAME, "-> MOM-TEST id = "
                + objectId );

        // No query is made; each call returns a new, empty, modifiable list, so the logged count
        // is always 0.
        List children = new ArrayList();
        logInfo( "CVMOMROT", METHOD_NAME, "<> MOM-TEST children count = " + children.size());

        return children;
    }
       
	protected ClassId getMyClassId() { return sFrameClassId; }
	
	protected String getMyClassName() { return sFrameProvider; }
    
	protected UIProperties getUIProperties(ObjectId ObjectId)
    {
        // The ObjectId is ignored; every call builds a fresh CvFrameUIProperties.
        return new CvFrameUIProperties();
    }
	
	public static HashMap getStateMap(){
	    // Returns a shallow copy, so callers can change the mapping without changing the shared
	    // table; the Status values themselves are shared.
	    return (HashMap)stateMap.clone();
	}
	
	protected void fireStatusChange(ObjectId objectId, Object sOldState, Object sNewState)
	{
		String METHOD_NAME = "fireStatusChange";
        logInfo( "CVMOMROT", METHOD_NAME, "<> (objectId = " + objectId + ", oldState = " + sOldState + ", newState = " + sNewState );

       	Status position = null;
       	Status propertyValue = null;
       	
       	// Old and new raw codes are translated here with no NO_CONNECTION fallback, so a code
       	// missing from the table is reported as null.
       	position = (Status)stateMap.get(sOldState);
       	propertyValue = (Status)stateMap.get(sNewState);
		
       	// When get returns an object for this id, its reference is removed from the managed object
       	// manager before the Status change is fired.
       	if(get(objectId) != null) {
          
            CvManagedObjectManager omom = CvManagedObjectManager.getManagedObjectManager();
            omom.removeReferencedObject( objectId );
		}
        
        logInfo( "CVMOMROT", METHOD_NAME, "fireStatusChange() for object = " + objectId + ", propName = " + "Status" +
        					  ", oldValue = " + position + ", newValue = " + propertyValue );
		
		firePropertyChange(objectId, "Status", position, propertyValue);
	}
	
    protected Object getProperty ( CvProvidedObject providedObject, RClientObject rClientObject, String propertyName )
    {
        String METHOD_NAME = "getProperty";
        Object result = null;
        
        // If either argument is null, the method returns null without consulting any source.
        if ( providedObject == null || rClientObject == null )
        {
            return result;
        }
        
        if ( "UIInfo".equals( propertyName ) )
        {
            result = providedObject.getUIInfo( rClientObject );
        }
        else if ( "UIProperties".equals( propertyName ) )
        {
            result = new CvFrameUIProperties();
        }
        else if ( "Children".equals( propertyName ) )
        {
            result = getFrameChildren( providedObject.getObjectId() );
        }
        else if ( "Status".equals( propertyName ) )
        {
            // Status here is derived from the repository object's own State code rather than from
            // a lookup by id.
            result = getFrameStatus( rClientObject );
        }
        else if ( !CvProvidedObject.isInheritedMOMProperty( propertyName ) )    
        {
            // not a property we know about from the superclass
            result = rClientObject.getProperty( propertyName );
        }
        else {

            try {
                
                result = providedObject.getProperty( propertyName );
            }
            catch ( Exception e )
            {
                logInfo( "CVMOMROT", METHOD_NAME, "Failed to get the value for the property: " + propertyName, e );
            }
        }
        
        return result;
    }    
}
