/*
 * Wraps frame-level hardware operations (locking, code-load status, cage and drawer power, frame
 * health, service power-save mode and tool control) as named adapter-method calls through the
 * shared CvMethodRouter. Every call is addressed with the ObjectId taken from the IdpFrameClient
 * at construction. Each public method follows one pattern: it fills an argument map with typed CIM
 * values (UnsignedInt8, UnsignedInt16, strings or Vectors), invokes callAdapterMethod, and then
 * reads named keys back out of the return map. It hands those values back as a Hashtable, an
 * array, a primitive, or a bean decoded from an encoded string. No state changes between calls, so
 * methods can be called in any order.
 */
package com.ibm.hmc.idp.frame;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpFrameClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIAddCageDataBean;
import com.ibm.hsc.client.PIBpaAcdlInfoBeanV2;
import com.ibm.hsc.client.PIBpcPowerStatusBean;
import com.ibm.hsc.client.PIFDTDataBean;
import com.ibm.hsc.client.PIFrameReturnBean;
import com.ibm.hsc.client.PIMWUDataBean;
import com.ibm.hsc.client.PIQuerySysPropDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class IdpFrameTasks {
	
	// Private data
	private IdpFrameClient m_frameClient;
	/**
	 * Read once from the frame client in the constructor and reused as the target of every adapter
	 * call, so a later change to the client's id is not seen here.
	 */
	private ObjectId clientId;
	/**
	 * Shared router obtained from the static CvMethodRouter accessor; every method in this class
	 * dispatches through it.
	 */
	private CvMethodRouter cv;
	private String myClassName;

	// For debug
	private static boolean debug = true;
	
	// Various constants
	/* BPA Lock actions
	 */
	public static final int BPC_LOCK_GET     = 0;
	/**
	 * Lock action codes; the chosen value is narrowed to a short and sent as an UnsignedInt8, so
	 * only small non-negative codes like these 0 to 3 are meaningful.
	 */
	public static final int BPC_LOCK_CLEAR   = 1;
	public static final int BPC_LOCK_QUERY   = 2;
	public static final int BPC_LOCK_RESET   = 3;
	

	/* Replies for BpaLockAction
	 */
	public static final int BPC_LOCK_NOT_OWNED = 0;
	/**
	 * Reply constants that match the integer values callers may see under the LockOwnership key of
	 * bpaLockAction's result.
	 */
	public static final int BPC_LOCK_OWNED = 1;
	
	//--------------------------------------------------------------------------
	// Constructor
	public IdpFrameTasks(IdpFrameClient frameClient) {
		
		m_frameClient = frameClient;
		// The object id is fetched here, so frameClient must be non-null or construction throws
		// NullPointerException.
		clientId = m_frameClient.getObjectId();
		cv = CvMethodRouter.getMethodRouter();
		myClassName = this.getClass().getName();
		
	} // constructor
	
	//--------------------------------------------------------------------------

	// BPA methods
	
	/**
	 * This method is used to lock and unlock the BPA.
	 * @throws PIHscClientException 
	 */
	public Hashtable bpaLockAction(int lockAction) throws PIHscClientException {
		
		Trace.trace("accmhscT", "PIHSCFrameCIMClient.bpaLockAction ->");
		Hashtable lockInfo = new Hashtable();
		
		//	 Set up the input parameter
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();
		// Example: BPC_LOCK_QUERY (2) becomes (short) 2 wrapped as UnsignedInt8.
		methodArgs.put("LockAction", new UnsignedInt8((short) lockAction));
		
		if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "invoking bpaLockAction.. ");
		// The adapter fills methodRet in place; every value below is read from it after this call
		// returns.
		cv.callAdapterMethod(clientId,"BpaLockAction", methodArgs,methodRet);
	
		// Save the return code
		UnsignedInt16 rc = (UnsignedInt16)methodRet.get("ReturnCode");
		// ReturnCode is cast to UnsignedInt16 here but to UnsignedInt8 in the ACDL methods, so
		// each method must match the type its adapter returns or a ClassCastException follows; a
		// missing key gives a NullPointerException on intValue.
		Integer returnCode = new Integer(rc.intValue());
		
		// Save the error code
		UnsignedInt8 ec = (UnsignedInt8)methodRet.get("ErrorData");
		Integer errorCode = new Integer(ec.intValue());
		
		// Save lock owner status
		UnsignedInt8 bpaLockOwnership = (UnsignedInt8)methodRet.get("LockOwnership");
		Integer lockOwnership = new Integer(bpaLockOwnership.intValue());		
		
		// save the MTMS of owner
		String mtms = (String)methodRet.get("OwningEntryMtms");
		
		// Add data to the hash table
		lockInfo.put("ReturnCode", returnCode);
		lockInfo.put("ErrorData", errorCode);
		lockInfo.put("LockOwnership", lockOwnership);
		// Hashtable rejects null values, so if the adapter leaves OwningEntryMtms absent this put
		// throws NullPointerException.
		lockInfo.put("OwningEntryMtms", mtms);
		
		// Tracing is gated by Trace.LEVEL; the full table is only dumped at level 2 or above.
		if (2 <= Trace.LEVEL) Trace.trace("accmhscF", "Hashtable returned: "+ lockInfo);
        Trace.trace("accmhscT", "<- PIHSCFrameCIMClient.bpaLockAction");

		return lockInfo;

    } // bpaLockAction()
	
	//--------------------------------------------------------------------------
	
	public Hashtable getACDLStatus(String targetLocCode)
            throws PIHscClientException {
		
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();

		methodArgs.put("FSPTarget",targetLocCode);
	
		cv.callAdapterMethod(clientId,"GetACDLStatus", methodArgs,methodRet);
	
		UnsignedInt8 retCode = (UnsignedInt8)methodRet.get("ReturnCode");
        // Each unsigned CIM value is unwrapped into a Short or Integer, so callers get plain Java
        // wrappers rather than CIM types.
        Short rc = new Short(retCode.shortValue());
		
		UnsignedInt8 errCode = (UnsignedInt8)methodRet.get("ErrorData");
        Integer ec = new Integer(errCode.intValue());
		
		// Get the return values
		UnsignedInt8 bpaSide = (UnsignedInt8)methodRet.get("BPASide");
		UnsignedInt8 bpaStatus = (UnsignedInt8)methodRet.get("SystemStatusMode");
		UnsignedInt8 statusProg = (UnsignedInt8)methodRet.get("SystemStatusProgress");
		UnsignedInt8 fruCompleteCount = (UnsignedInt8)methodRet.get("NoOfFRUCompleted");
		UnsignedInt8 fruToLoadCount = (UnsignedInt8)methodRet.get("NoOfFRUToLoad");
		
		// The six Vectors are passed through unchanged; entries at the same index presumably
		// describe one FRU, but no size check is done here.
		Vector locCode = (Vector)methodRet.get("LocationCode");
		Vector fruStatus = (Vector)methodRet.get("FruStatus");
		Vector aCodeLvl1 = (Vector)methodRet.get("ActualCodeLevel1");
		Vector eCodeLvl1 = (Vector)methodRet.get("ExpectedCodeLevel1");
		Vector aCodeLvl2 = (Vector)methodRet.get("ActualCodeLevel2");
		Vector eCodeLvl2 = (Vector)methodRet.get("ExpectedCodeLevel2");
		
		// Repackage the data to be sent back up the stack
		Hashtable acdlStatusData = new Hashtable();
		
		acdlStatusData.put("ReturnCode", rc);
		acdlStatusData.put("ErrorData", ec);
		// Any of these status keys missing from the reply makes the shortValue call throw
		// NullPointerException before the table is built.
		acdlStatusData.put("BPASide", new Short(bpaSide.shortValue()));
		acdlStatusData.put("SystemStatusMode", new Short(bpaStatus.shortValue()));
		acdlStatusData.put("SystemStatusProgress", new Short (statusProg.shortValue()));
		acdlStatusData.put("NoOfFRUCompleted", new Short (fruCompleteCount.shortValue()));
		acdlStatusData.put("NoOfFRUToLoad", new Short (fruToLoadCount.shortValue()));
		
		// A null Vector from the adapter would make this Hashtable put throw NullPointerException.
		acdlStatusData.put("LocationCode", locCode);
		acdlStatusData.put("FruStatus", fruStatus);
		acdlStatusData.put("ActualCodeLevel1", aCodeLvl1);
		acdlStatusData.put("ExpectedCodeLevel1", eCodeLvl1);
		acdlStatusData.put("ActualCodeLevel2", aCodeLvl2);
		acdlStatusData.put("ExpectedCodeLevel2", eCodeLvl2);
	
		return acdlStatusData;

    } // getACDLStatus()
	
	public Hashtable startACDL(String targetLocCode)
            throws PIHscClientException {
		
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();

		methodArgs.put("FSPTarget",targetLocCode);
	
		// Takes the same FSPTarget argument as getACDLStatus, but only the return and error codes
		// are read back.
		cv.callAdapterMethod(clientId,"StartACDL", methodArgs,methodRet);
	
		UnsignedInt8 retCode = (UnsignedInt8)methodRet.get("ReturnCode");
        Short rc = new Short(retCode.shortValue());
		
		UnsignedInt8 errCode = (UnsignedInt8)methodRet.get("ErrorData");
        Integer ec = new Integer(errCode.intValue());

		Hashtable acdlStatusData = new Hashtable();	
		acdlStatusData.put("ReturnCode", rc);
		acdlStatusData.put("ErrorData", ec);
	
		return acdlStatusData;

    } // startACDL()
	
	//--------------------------------------------------------------------------

	// Cage methods

	public PIAddCageDataBean[] powerOnCage(Vector cageName, Vector cecMtms)
            throws PIHscClientException {
		
		//		 Set up the input parameter
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();
		
		methodArgs.put("CageName", cageName);
		methodArgs.put("CecMtms", cecMtms);
		
		cv.callAdapterMethod(clientId,"PowerOnCage", methodArgs,methodRet);
	
		// Save the return values
		Vector occuV = (Vector)methodRet.get("Occupied");
		Vector ownedV = (Vector)methodRet.get("Unowned");
		Vector poffV = (Vector)methodRet.get("Poweroff");
		Vector rtnValV = (Vector)methodRet.get("RetValType");
		Vector rtnCodeV = (Vector)methodRet.get("ReturnCode");
		Vector errCodeV = (Vector)methodRet.get("ErrorData");
		
		// Now create the PIAddCageDataBean's
		PIAddCageDataBean cagedata[] = new PIAddCageDataBean[occuV.size()];
		int i=0, j=0, k=0;
		for (i=0; i<occuV.size(); i++){
			//convert to proper type
			boolean occu = ((Boolean)occuV.elementAt(i)).booleanValue();
			// The second bean argument is taken from the Unowned key.
			boolean owned = ((Boolean)ownedV.elementAt(i)).booleanValue();
			boolean poff = ((Boolean)poffV.elementAt(i)).booleanValue();
			int rtn = ((UnsignedInt8)rtnValV.elementAt(i)).intValue();
			int rcode = ((UnsignedInt16)rtnCodeV.elementAt(i)).intValue();
			int errCode = ((UnsignedInt8)errCodeV.elementAt(i)).intValue();
			// Example: Occupied[0]=true, Unowned[0]=false, Poweroff[0]=true, RetValType[0]=1,
			// ReturnCode[0]=0, ErrorData[0]=0 yields bean 0 built from (true, false, true, 1, 0,
			// 0).
			cagedata[i] = new PIAddCageDataBean(occu, owned, poff, rtn, rcode, errCode);
		}	
		
		return cagedata;

    } // powerOnCage()  
	
	//--------------------------------------------------------------------------
	public void powerOffCage(int cageID)
            throws PIHscClientException {
		
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();

		// The int id is narrowed to short before wrapping, so only the low 16 bits of cageID are
		// passed on.
		methodArgs.put("cageId", new UnsignedInt8((short) cageID));
	
		// Nothing is read from methodRet; the only failure signal is a PIHscClientException thrown
		// from the call.
		cv.callAdapterMethod(clientId,"PowerOffCage", methodArgs,methodRet);

    } // powerOffCage()
	
	//--------------------------------------------------------------------------
	public void powerOffUnownedDrawers()
            throws PIHscClientException {
		
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();

		// An empty argument map is sent, unlike querySystemPropertiesCmd, which passes null.
		cv.callAdapterMethod(clientId,"PowerOffUnownedCages", methodArgs, methodRet);

    } // powerOffUnownedDrawers()
	
	//--------------------------------------------------------------------------
	
	public Hashtable addDrawer(String frameLocCode)
            throws PIHscClientException {

		//	 Set up the input parameter
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();
		methodArgs.put("FrameLocCode", frameLocCode);
		
		cv.callAdapterMethod(clientId,"AddDrawer", methodArgs,methodRet);
	
		// Save the return code
		UnsignedInt16 rc = (UnsignedInt16)methodRet.get("ReturnCode");
		Integer returnCode = new Integer(rc.intValue());
		
		// Save the error code
		UnsignedInt8 ec = (UnsignedInt8)methodRet.get("ErrorData");
		Integer errorCode = new Integer(ec.intValue());
		
		// Add data to the hash table
		Hashtable drawerInfo = new Hashtable();
		drawerInfo.put("ReturnCode", returnCode);
		drawerInfo.put("ErrorData", errorCode);
				
		return drawerInfo;

    } // addDrawer()
	
	//--------------------------------------------------------------------------
	
	public Hashtable removeDrawer(String drawerLocCode)
            throws PIHscClientException {

		//	 Set up the input parameter
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();
		methodArgs.put("DrawerLocCode", drawerLocCode);
		
		cv.callAdapterMethod(clientId,"RemoveDrawer", methodArgs,methodRet);
	
		// Save the return code
		UnsignedInt16 rc = (UnsignedInt16)methodRet.get("ReturnCode");
		Integer returnCode = new Integer(rc.intValue());
		
		// Save the error code
		UnsignedInt8 ec = (UnsignedInt8)methodRet.get("ErrorData");
		Integer errorCode = new Integer(ec.intValue());
		
		// Add data to the hash table
		Hashtable drawerInfo = new Hashtable();
		drawerInfo.put("ReturnCode", returnCode);
		drawerInfo.put("ErrorData", errorCode);
				
		return drawerInfo;

    } // removeDrawer()
	
	//--------------------------------------------------------------------------
	public PIBpcPowerStatusBean readBpaPowerStatus() 
            throws PIHscClientException {
		
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();

		cv.callAdapterMethod(clientId,"ReadBpaPowerStatus", methodArgs, methodRet);
		
		// The whole status comes back as one encoded string under powerStatusBean and is decoded
		// into the bean.
		return (PIBpcPowerStatusBean)PIBpcPowerStatusBean.decode((String)methodRet.get("powerStatusBean"));
		
	} // readBpaPowerStatus()

	public int sendBPAOfflineMessage(String bpaside) throws PIHscClientException {

		Map methodArgs = new HashMap();
		Map methodRet  = new HashMap();
		
		methodArgs.put("BpaSide", bpaside);
		cv.callAdapterMethod(clientId,"SendBPAOfflineMessage", methodArgs, methodRet);
		
		// Get the return code
		UnsignedInt16  uiReturnCode = (UnsignedInt16)methodRet.get("retCode");
		return uiReturnCode.intValue();
		
	 } // sendBPAOfflineMessage()
	
	
	public String[] getBpcLocationCodes() 
     throws PIHscClientException {
	
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();
		
		cv.callAdapterMethod(clientId,"GetBpcLocationCodes", methodArgs, methodRet);
		
		String locA = (String)methodRet.get("locationCode_A");
		String locB = (String)methodRet.get("locationCode_B");
		
		// Fixed order: index 0 is side A and index 1 is side B; either element may be null if the
		// adapter omits that key.
		String loc[] = new String[2];
		loc[0] = locA;
		loc[1] = locB;
		return loc;
	
	} // getBpcLocationCodes()
	
	//--------------------------------------------------------------------------
	public PIFrameReturnBean checkFrameHealth(String fspLocCode) 
        throws PIHscClientException {

		PIFrameReturnBean returnBean = null;
	    
		Map methodArgs = new HashMap();
	    Map methodRet  = new HashMap();
	    
	    // The only parameter is the location code of the target
	    methodArgs.put("FrameTarget", fspLocCode);

	    cv.callAdapterMethod(clientId, "CheckFrameHealth", methodArgs, methodRet);

	    String encodedBeanString = (String)methodRet.get("encodedFrameReturnBean");
	    // When the adapter returns no encoded bean, the method returns null rather than throwing,
	    // so callers must check for null.
	    if(encodedBeanString != null) {
	    	returnBean = (PIFrameReturnBean)PropertyBean.decode(encodedBeanString);
	    }
	    
	    return returnBean;

    } // checkFrameHealth()
	
	
	//--------------------------------------------------------------------------
	public PIBpaAcdlInfoBeanV2 getACDLStatusV2(String targetLocCode) 
            throws PIHscClientException {
		
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();

		methodArgs.put("FSPTarget", targetLocCode);
		cv.callAdapterMethod(clientId, "GetACDLStatusV2", methodArgs, methodRet);

		String encodedBeanString = (String)methodRet.get("encodedAcdlInfoBeanV2");
		// Unlike checkFrameHealth, there is no null check before decoding.
		return (PIBpaAcdlInfoBeanV2)PropertyBean.decode(encodedBeanString);
		
    } // getACDLStatusV2()
	
	
	//--------------------------------------------------------------------------

	public int isEclipzFrame() throws PIHscClientException {	
	
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();	

		cv.callAdapterMethod(clientId, "IsEclipzFrame", methodArgs, methodRet);

		// A missing eclipzFrame value maps to 0, so 0 covers both an explicit 0 and no answer.
		UnsignedInt8 frame = (UnsignedInt8)methodRet.get("eclipzFrame");
		if(null != frame) {
			return frame.intValue();
		} else {
			return 0;
		}		

	} // isEclipzFrame()

	public boolean isSetServicePowerSaveModeSupported() throws PIHscClientException {	
	
		//This method returns boolean
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();   
             
		cv.callAdapterMethod(clientId, "IsServicePowerSaveModeSupported", methodArgs, methodRet);
		UnsignedInt8 ret = (UnsignedInt8)methodRet.get("isSupported");
		// Only the value 1 counts as supported; 0, 2 or any other value gives false, and a missing
		// key throws NullPointerException.
		boolean localRet = (ret.intValue() == 1);
		HMCLogger.log("isSetServicePowerSaveModeSupported returning:" + localRet);		
		return localRet;
		
	} // isSetServicePowerSaveModeSupported()

	public void setServicePowerSaveMode(String domainLocCode) throws PIHscClientException {	
	
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();
		methodArgs.put("DomainLocCode", domainLocCode);
             	
		cv.callAdapterMethod(clientId, "SetServicePowerSaveMode", methodArgs, methodRet) ;
		
	} // setServicePowerSaveMode()

	public PIFDTDataBean controlFDTool(int fdtVersion, String fdtLocationCode)
                throws PIHscClientException {
		
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();

		// The version is narrowed to short and sent as UnsignedInt8 together with the tool's
		// location code.
		methodArgs.put("fdtVersion", new UnsignedInt8((short) fdtVersion));
		methodArgs.put("fdtLocationCode", fdtLocationCode);
		cv.callAdapterMethod(clientId, "SetFDTControl", methodArgs, methodRet);

		return (PIFDTDataBean)PropertyBean.decode((String)methodRet.get("fdtBean"));
		
	} // controlFDTool()

	public PIMWUDataBean controlMWUInFDTool(int mwuVersion, String mwuLocationCode, int mwuPSpeed)
            throws PIHscClientException {
		
		Map methodArgs = new HashMap();
		Map methodRet = new HashMap();

		methodArgs.put("mwuVersion", new UnsignedInt8((short) mwuVersion));
		methodArgs.put("mwuLocationCode", mwuLocationCode);
		// The cast keeps the low 16 bits, so a speed above 32767 reaches UnsignedInt16 as a
		// negative short.
		methodArgs.put("mwuPSpeed", new UnsignedInt16((short) mwuPSpeed));
		cv.callAdapterMethod(clientId, "SetMWUControl", methodArgs, methodRet);

		return (PIMWUDataBean)PropertyBean.decode((String)methodRet.get("mwuBean"));
		
	} // controlMWUInFDTool()


	public PIQuerySysPropDataBean querySystemPropertiesCmd() throws PIHscClientException {
		
		Map methodRet = new HashMap();

		// Null is passed for the argument map because this adapter method takes no arguments.
		cv.callAdapterMethod(clientId, "GetQuerySystemProperties", null, methodRet);

		return (PIQuerySysPropDataBean)PropertyBean.decode((String)methodRet.get("sysPropertiesDataBean"));
	} // querySystemPropertiesCmd()


	//--------------------------------------------------------------------------
	
	
	private void debug(Object m)
    {
        if (debug)
            System.err.println(myClassName + ": " + m);
    }

    private void info(Object m)
    {
        if (debug)
            System.out.print(myClassName + ": " + m);
    }

	
		
	
	
} // IdpFrameTasks
