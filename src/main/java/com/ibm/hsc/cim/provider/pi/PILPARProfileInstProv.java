/*
 * Serves CIM requests for LPAR profile instances (class IBMHSC_LparProfile in namespace
 * root/ibmhscS1_0) by keeping the CIMOM repository and the managed system's save area in step.
 * Create, set and delete take the CEC name from the PartitionName value, which has the form
 * "<partition id>*<CEC name>". Each of them first takes a migration lock on the partition and then
 * an NVRAM lock on the CEC, does its work, and releases the locks in reverse order in a finally
 * block. Create and set share createOrSetInstanceImpl, which validates the request, writes the
 * profile to the save area and then to the repository, and sends indications; delete runs
 * deleteProfile. Enumeration, get and query go straight to the repository, and getInstanceImpl
 * appends fixed entries for virtual serial slots 0 and 1 that createOrSetInstanceImpl removes
 * again before saving.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

public class PILPARProfileInstProv extends PIHscIProviderBase 
{
	/**
	 * Used in two ways: as the argument to GlobalConfig.debugLevel, and as the threshold that
	 * Trace.LEVEL must reach before the "appphscD" detail traces are written.
	 */
	private static final int ProfileProviderDebug = 3;
	
	private static final String CLASS_NAME = "PILPARProfileInstProv";

	public PILPARProfileInstProv() 
	{
	}

	/**
	 * Stores the handle that every instance method passes on to CimomWrapper and to
	 * createOrSetInstanceImpl.
	 */
	protected PILPARProfileInstProv(ProviderCIMOMHandle ch) 
	{
		m_CimomHandle = ch;
	}

	/**
	 * Returns the CEC name taken from the PartitionName key of the path, so all profiles on one
	 * CEC share one locking ID. For "5*SysA" it returns "SysA". A CIMException from reading the
	 * key becomes the 0200 server error.
	 */
	protected String getLockingID(CIMObjectPath text_op, String s, Vector vector) throws PIHscServerException, CIMException
	{
		Trace.trace("appphscT" ,"-> " + CLASS_NAME + ".getLockingID");
		CIMInstance lparProfile = null;

		String vrtCecName = null;
		try 
		{
			vrtCecName = getCecName(text_op);
		}
		catch (CIMException e)
		{
			throw new PIHscServerException("0200", e);
		}
		HMCLogger.log("JPD_LPAR: returning cecName = "+vrtCecName);
		Trace.trace("appphscT" ,"<- " + CLASS_NAME + ".getLockingID");
		return vrtCecName;
	
		
	}

	/**
	 * All four association and reference entry points reject the request with the same 2520 error
	 * and never look at their arguments.
	 */
	public Vector associatorsImpl(CIMObjectPath op, CIMObjectPath c1,
			String className, String role, String resultClass,
			boolean ret_classOrigin, boolean ret_qualifiers, String[] ret_props
			)			throws PIHscServerException, CIMException
	{
		// This provider does not support associations
		throw new PIHscServerException("2520", null, null);
	}

	public Vector associatorNamesImpl(CIMObjectPath op, CIMObjectPath c1,
			String className, String role, String resultClass
			)			throws PIHscServerException, CIMException
	{
		// This provider does not support associations
		throw new PIHscServerException("2520", null, null);
	}

	public Vector referencesImpl(CIMObjectPath op, CIMObjectPath c1,
			String className, boolean ret_classOrigin, boolean ret_qualifiers,
			String[] ret_props)			throws PIHscServerException, CIMException
	{
		// This provider does not support references
		throw new PIHscServerException("2520", null, null);
	}

	public Vector referenceNamesImpl(CIMObjectPath op, CIMObjectPath c1,
			String className)			throws PIHscServerException, CIMException
	{
		// This provider does not support references
		throw new PIHscServerException("2520", null, null);
	}

	/**
	 * Creates a profile while holding the migration and NVRAM locks, then hands the work to
	 * createOrSetInstanceImpl with isSet false and returns the new profile's object path.
	 */
	public CIMObjectPath createInstanceImpl( CIMObjectPath op,
			CIMInstance ref_cInst) throws PIHscServerException, CIMException
	{
		Trace.trace("appphscT" ,"-> " + CLASS_NAME + ".createProfile ->");

		HMCLogger.log("In createProfile");

		String retRef = "";

		String partname;
		RObjectId partId;
		try 
		{
			// Any exception raised while reading PartitionName or building the partition key
			// becomes error 2523, which names R50LparProfile.PartitionName. The key built here
			// identifies the partition for the migration lock.
			partname = (String)ref_cInst.getProperty("PartitionName").getValue().getValue();
			partId = new RObjectId("root/ibmhscS1_0",51);
			partId.setKeyValue(R50Partition.Key_CreationClassName,"IBMHSC_Partition");
			partId.setKeyValue(R50Partition.Key_Name,partname);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			String[] props = {"R50LparProfile.PartitionName"};
			throw new PIHscServerException("2523", props, ex);
		}

		// The text before '*' is the partition number and the text after it is the CEC name:
		// "5*SysA" gives sep 1, partID 5 and CEC "SysA". With no '*', indexOf returns -1, and
		// substring(0,-1) throws StringIndexOutOfBoundsException, which is not caught here.
		int sep = partname.indexOf('*');
		int partID = Integer.parseInt(partname.substring(0,sep));
		OmCecMgr cecMgrI = OmCecMgr.getCecMgr(partname.substring(sep+1));

		int nvramLock = 64;
		PIHMCSaveArea saveAreaI = null;
		FspLockHelper lpcLock = null;
		FspLockHelper nvramLockHelper = null;
		CIMObjectPath rval = null;
		try 
		{
			// The migration lock is taken before the NVRAM lock, and the finally block releases
			// them in the opposite order. Any Throwable while taking it, including a failure to
			// get the lock manager, is reported as A203.
			try
			{
				// Lock to prevent migration, if any.
				lpcLock = new FspLockHelper(cecMgrI.getFspLockMgr(), 0);
				lpcLock.addMigrationLock(partId, 0, false);
				lpcLock.lock(0, 1);
			}
			catch (Throwable th1)
			{
				throw new PIHscServerException("A203",null, null);
			}
			// Only an RException from the NVRAM lock becomes 2521. Other exceptions leave this
			// method unchanged after the finally block has released whatever locks were built.
			try
			{
				nvramLockHelper = new FspLockHelper(cecMgrI.getFspLockMgr(), nvramLock);
				nvramLockHelper.addNvramLock(cecMgrI.getObjectId());
				nvramLockHelper.lock();
			}
			catch (RException ex) 
			{
				ex.printStackTrace();
				throw  new PIHscServerException("2521",null, null);
			} 
			HMCLogger.log("LOCK LOCK LOCK");
			// Runs only while both locks are held. Any failure inside createOrSetInstanceImpl
			// still passes through the finally block below.
			rval = createOrSetInstanceImpl(m_CimomHandle,op,ref_cInst,false);
		}
		finally
		{
			// A helper is unlocked only if it was constructed. The NVRAM lock is released first,
			// then the migration lock.
			if (nvramLockHelper != null) 
			{
				nvramLockHelper.unlock();
			}
			if (lpcLock != null)
			{
				lpcLock.unlock();
			}
		}
		Trace.trace("appphscT" ,"<- " + CLASS_NAME + ".createInstanceImpl");
		HMCLogger.log("createProfile done");
		return rval;
	}

	/**
	 * The exit trace sits in finally, so it is written even when the enumeration throws.
	 */
	public Vector enumInstancesPathImpl( CIMObjectPath op, boolean deep, 
				CIMClass cc) throws CIMException
	{
		Trace.trace("appphscT" , "-> " + CLASS_NAME + ".enumInstancesPathImpl");
		try
		{
			return CimomWrapper.enumInstances(m_CimomHandle, op, deep, cc);
		}
		finally
		{
			Trace.trace("appphscT" , "<- " + CLASS_NAME + ".enumInstancesPathImpl");
		}
	}

	public Vector enumInstancesImpl( CIMObjectPath op, boolean deep, 
				CIMClass cc, boolean localOnly) throws PIHscServerException,
				CIMException
	{
		Trace.trace("appphscT" , "-> " + CLASS_NAME + ".enumInstancesImpl");
		try
		{
			return CimomWrapper.enumInstances(m_CimomHandle, op, deep, cc, localOnly);
		}
		finally
		{
			Trace.trace("appphscT" , "<- " + CLASS_NAME + ".enumInstancesImpl");
		}

	}

	/**
	 * Returns the stored profile with two entries appended to each of its six virtual-serial
	 * arrays. These arrays are parallel: index i in every one of them describes the same adapter.
	 */
	public CIMInstance getInstanceImpl(
			CIMObjectPath op, CIMClass cc, boolean localOnly) throws PIHscServerException,
			CIMException
	{
		Trace.trace("appphscT" ,"-> " + CLASS_NAME + ".getInstanceImpl");
		HMCLogger.log("PILPARProfileInstProv.getInstance: op="+op+"  name space="+ op.getNameSpace());
		CIMInstance cimInst = CimomWrapper.getInstance(m_CimomHandle,op,cc, localOnly);
		// A missing instance is passed back as null, with no arrays added.
		if (cimInst == null) 
		{
			HMCLogger.log("PILPARProfileInstProv ret=null");
			return cimInst;
		}

		CIMValue cimValueOfVirSerial = cimInst.getProperty("VirSerialAdapters").getValue();
		Vector virSerial = null;
		Vector virSerialDevAttr = null;
		Vector virSerialSuppHmc = null;
		Vector virSerialSlotReqDesAttribute = null;
		Vector virSerialServerLPARs = null;
		Vector virSerialServerSlotNum = null;

		// When VirSerialAdapters has no value, all six arrays start empty. Otherwise each array is
		// read from its own property.
		if(cimValueOfVirSerial == null)
		{
			virSerial = new Vector();
			virSerialDevAttr = new Vector();
			virSerialSuppHmc = new Vector();
			virSerialSlotReqDesAttribute = new Vector();
			virSerialServerLPARs = new Vector();
			virSerialServerSlotNum = new Vector();
		}
		else
		{
			virSerial = (Vector)(cimInst.getProperty("VirSerialAdapters").getValue().getValue());
			virSerialDevAttr = (Vector)(cimInst.getProperty("VirSerialDeviceAttributes").getValue().getValue());
			virSerialSuppHmc = (Vector)(cimInst.getProperty("VirSerialSupportHMCClients").getValue().getValue());
			HMCLogger.log("virSerialDevAttr = "+virSerialDevAttr+"  virSerialSuppHmc = "+virSerialSuppHmc);
			virSerialSlotReqDesAttribute = (Vector)(cimInst.getProperty("VirSerialSlotReqDesAttribute").getValue().getValue());
			virSerialServerLPARs = (Vector)(cimInst.getProperty("VirSerialServerLPARs").getValue().getValue());
			virSerialServerSlotNum = (Vector)(cimInst.getProperty("VirSerialServerSlotNum").getValue().getValue());			
		}
		// An array whose value was null is replaced by an empty Vector so that the two entries can
		// still be appended.
		if(virSerial == null)
		{
			virSerial = new Vector();
		}
		// Slot 0 and slot 1 are appended as the last two adapters. Every array below also gets
		// exactly two entries, so index positions stay aligned. For example, stored adapters [5]
		// become [5,0,1], and the device attributes [x] become [x,1,1].
		virSerial.add(new UnsignedInt16(0));
		virSerial.add(new UnsignedInt16(1));
		CIMDataType virSerialData = new CIMDataType(CIMDataType.UINT16_ARRAY);
		cimInst.setProperty("VirSerialAdapters", new CIMValue(virSerial,virSerialData));
		
		if(virSerialDevAttr == null)
		{
			virSerialDevAttr = new Vector();
		}
		// The value 1 for both device attribute and HMC-client support is the pair that
		// checkVirSlot0_1 requires before it will strip slots 0 and 1 from a create or set
		// request.
		virSerialDevAttr.add(new UnsignedInt8((short)1));
		virSerialDevAttr.add(new UnsignedInt8((short)1));
		CIMDataType virSerialDevAttrData = new CIMDataType(CIMDataType.UINT8_ARRAY);
		cimInst.setProperty("VirSerialDeviceAttributes", new CIMValue(virSerialDevAttr,virSerialDevAttrData));

		if(virSerialSuppHmc == null)
		{
			virSerialSuppHmc = new Vector();
		}
		virSerialSuppHmc.add(new UnsignedInt8((short)1));
		virSerialSuppHmc.add(new UnsignedInt8((short)1));
		CIMDataType virSerialSuppHmcData = new CIMDataType(CIMDataType.UINT8_ARRAY);
		cimInst.setProperty("VirSerialSupportHMCClients", new CIMValue(virSerialSuppHmc,virSerialSuppHmcData));

		if(virSerialSlotReqDesAttribute == null)
		{
			virSerialSlotReqDesAttribute = new Vector();
		}
		String slotReqAttr1 = "R";
		String slotReqAttr2 = "R";
		
		virSerialSlotReqDesAttribute.add(slotReqAttr1);
		virSerialSlotReqDesAttribute.add(slotReqAttr2);
		CIMDataType virSerialSlotData = new CIMDataType(CIMDataType.STRING_ARRAY);
		cimInst.setProperty("VirSerialSlotReqDesAttribute", new CIMValue(virSerialSlotReqDesAttribute,virSerialSlotData));
		
		if(virSerialServerLPARs == null)
		{
			virSerialServerLPARs = new Vector();
		}
		// Both appended adapters get 0xFFFF (65535) as server LPAR and as server slot number.
		virSerialServerLPARs.add(new UnsignedInt16(0xFFFF));
		virSerialServerLPARs.add(new UnsignedInt16(0xFFFF));
		CIMDataType virSerialServerLPARsData = new CIMDataType(CIMDataType.UINT16_ARRAY);
		cimInst.setProperty("VirSerialServerLPARs", new CIMValue(virSerialServerLPARs,virSerialServerLPARsData));
		
		if(virSerialServerSlotNum == null)
		{
			virSerialServerSlotNum = new Vector();
		}
		virSerialServerSlotNum.add(new UnsignedInt16(0xFFFF));
		virSerialServerSlotNum.add(new UnsignedInt16(0xFFFF));
		CIMDataType virSerialServerSlotNumData = new CIMDataType(CIMDataType.UINT16_ARRAY);
		cimInst.setProperty("VirSerialServerSlotNum", new CIMValue(virSerialServerSlotNum,virSerialServerSlotNumData));
		Trace.trace("appphscT" ,"<- " + CLASS_NAME + ".getInstanceImpl");
		return cimInst;
	}

	/**
	 * Deletes a profile while holding the same two locks as create and set. The actual removal is
	 * done by the static deleteProfile with force false.
	 */
	public void deleteInstanceImpl(CIMObjectPath op) throws PIHscServerException, CIMException
	{
		Trace.trace("appphscT" ,"-> " + CLASS_NAME + ".deleteInstanceImpl");
		CIMInstance lparProfile = null;
		CIMObjectPath lparProfilePath = op;
		CIMInstance rfSysProf = null;

		String cecname;
		String partname = null;
		try
		{
			// The CEC name is the text after '*' in the PartitionName key: "5*SysA" gives "SysA".
			// Only a CIMException from reading the key is turned into 0200.
			partname = getPartitionName(op);
			cecname = partname.substring(partname.indexOf('*')+1,partname.length());
		}
		catch (CIMException e)
		{
			throw new PIHscServerException("0200", e);
		}
		OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecname);
		int nvramLock = 64;
		FspLockHelper lpcLock = null;
		FspLockHelper nvramLockHelper = null;
		try 
		{	
			// Here the migration lock is keyed on the object ID of the partition's LPAR manager
			// object. Any Throwable while taking it becomes A203.
			try
			{
				OmLparMgr vrtLparMgr = cecMgr.getLparMgr(partname);
				// Lock to prevent migration, if any.
				lpcLock = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
				lpcLock.addMigrationLock(vrtLparMgr.getObject().getObjectId(), 0, false);
				lpcLock.lock(0, 1);
			}
			catch (Throwable th1)
			{
				throw new PIHscServerException("A203",null, null);
			}

			// Unlike create and set, a failure to take the NVRAM lock is not mapped to 2521. It
			// reaches the generic catch below instead.
			nvramLockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), nvramLock);
			nvramLockHelper.addNvramLock(cecMgr.getObjectId());
			nvramLockHelper.lock();
			HMCLogger.log("LOCK LOCK LOCK");
			deleteProfile(m_CimomHandle, op,false, cecname);
		} 
		catch (Throwable e) 
		{
			e.printStackTrace();
			// PIHscServerException is rethrown as it is, for example A203 from the migration lock.
			// Any other Throwable is wrapped in a new PIHscServerException that carries only its
			// message.
			if (!(e instanceof PIHscServerException))
			{
				throw new PIHscServerException(e.getMessage());			
			}
			else 
			{
				throw (PIHscServerException)(e);
			}	
		}
		finally 
		{
			if (nvramLockHelper != null) 
			{
				nvramLockHelper.unlock();
			}
			if (lpcLock != null)
			{
				lpcLock.unlock();
			}
		}
		Trace.trace("appphscT" ,"<- " + CLASS_NAME + ".deleteInstanceImpl");

	}

	/**
	 * Removes one profile in a fixed order: prerequisite checks, the active-profile and
	 * system-profile associations, the save-area entry, the profile-to-partition association, the
	 * repository instance, and finally a type-2 indication. The caller is expected to hold the
	 * CEC's locks already.
	 */
	public static void deleteProfile(ProviderCIMOMHandle cimomHandle,
							CIMObjectPath op, boolean force, String cecname) throws PIHscServerException,	PIHscCmdMgrException, RException
	{
		Trace.trace("appphscT" ," -> " + CLASS_NAME + ".deleteProfile");
		
		OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecname);
		{
			String sysName = null;
		}
		PIHMCSaveArea saveAreaI = PIHMCSaveArea.getPIHMCSaveAreaInstance(cecname);
		CIMInstance profile = null;
		// Migration related checks. Not allowed if the lpar is a part of ongoing migration task
		try 
		{
			// The stored profile is fetched first because checkTaskPrereqs needs its
			// PartitionName, and because both the error text and the indication below use it. A
			// CIMException from either call stops the delete with 0200 before anything is removed.
			profile = CimomWrapper.getInstance(cimomHandle, op, cimomHandle.getClass(op,false), false);
			PILPARProfileInstProvUtils.checkTaskPrereqs(op,cimomHandle,(String)profile.getProperty("PartitionName").getValue().getValue(),cecMgr,saveAreaI,force);
		}
		catch (CIMException e) 
		{
			throw new PIHscServerException("0200", e);
		}

		// delete association first
		try 
		{
			// Only a CIMException is logged and ignored in each association delete, so the delete
			// goes on without that association. Any other exception type ends the delete.
			PILPARProfileInstProvUtils.delActiveProfAss(cimomHandle,op);
		}
		catch (CIMException e)
		{
			e.printStackTrace();
		}
		try 
		{
			PILPARProfileInstProvUtils.delSysProfAss(cimomHandle,op);
		}
		catch (CIMException e)
		{
			e.printStackTrace();
		}

		int	cnt = -1;	
		

		// The profile ID comes from the object path. It is removed from the save area before the
		// repository instance is deleted.
		saveAreaI.removeLPARProfile(PILPARProfileInstProvUtils.getProfID(op));

		try 
		{
			PILPARProfileInstProvUtils.delProfLPARAss(cimomHandle,op);
		}
		catch (CIMException e)
		{
			e.printStackTrace();
		}
		try 
		{
			// If the repository delete fails, error 05EC names the profile by its UserDefinedName.
			CimomWrapper.deleteInstance(cimomHandle,op);
		}
		catch (CIMException e)
		{
			String profName = (String)profile.getProperty("UserDefinedName").getValue().getValue();
			String[] props = {profName};
			throw new PIHscServerException("05EC", props, e);
		}

		try
		{
			// The deletion indication carries the profile as it was before the delete. Any failure
			// in sending it is only printed.
			cecMgr.getIndMgr().sendIndication (2,profile,(CIMInstance)null );
		} 
		catch (Throwable t) 
		{
			t.printStackTrace();
		}
		Trace.trace("appphscT" ,"<- " + CLASS_NAME + ".deleteProfile");
	}

	/**
	 * Updates an existing profile under the migration and NVRAM locks by calling
	 * createOrSetInstanceImpl with isSet true.
	 */
	public void setInstanceImpl(CIMObjectPath op, CIMInstance ref_cInst)throws PIHscServerException,CIMException
	{
		Trace.trace("appphscT" , "-> " + CLASS_NAME + ".setInstanceImpl");

		String vrtPartitionName = "";
		

			CIMValue cv2 = null;
			// A missing PartitionName value is rejected with 2523 and the property label
			// R50Partition.Name, before any lock is taken.
			cv2 = ref_cInst.getProperty("PartitionName").getValue();
			if (null == cv2) 
			{
				String[] props = {"R50Partition.Name"};
				throw new PIHscServerException("2523", props, (Throwable)null);
			}
			vrtPartitionName = (String)cv2.getValue();
		// The name is split at '*' exactly as in create. The CEC name after '*' selects the CEC
		// manager, and the full name selects the LPAR manager below.
		int sep = vrtPartitionName.indexOf('*');
		int partID = Integer.parseInt(vrtPartitionName.substring(0,sep));
		OmCecMgr cecMgrI = OmCecMgr.getCecMgr(vrtPartitionName.substring(sep+1));
		
		int nvramLock = 64;
		FspLockHelper lpcLock = null;
		FspLockHelper nvramLockHelper = null;
		try 
		{
			try
			{
				OmLparMgr vrtLparMgr = cecMgrI.getLparMgr(vrtPartitionName);
			// Lock to prevent migration, if any.
				lpcLock = new FspLockHelper(cecMgrI.getFspLockMgr(), 0);
				lpcLock.addMigrationLock(vrtLparMgr.getObject().getObjectId(), 0, false);
				lpcLock.lock(0, 1);
			}
			catch (Throwable th1)
			{
				throw new PIHscServerException("A203",null, null);
			}
			try
			{
				nvramLockHelper = new FspLockHelper(cecMgrI.getFspLockMgr(), nvramLock);
				nvramLockHelper.addNvramLock(cecMgrI.getObjectId());
				nvramLockHelper.lock();
			}
			catch (RException ex) 
			{
				ex.printStackTrace();
				throw  new PIHscServerException("2521",null, null);
			} 
			// The returned path is not needed, because a set keeps the same object path.
			createOrSetInstanceImpl(m_CimomHandle,op,ref_cInst,true);
		}
		finally
		{
			if (nvramLockHelper != null) 
			{
				nvramLockHelper.unlock();
			}
			if (lpcLock != null)
			{
				lpcLock.unlock();
			}
		}
		Trace.trace("appphscT" , "<- " + CLASS_NAME + ".setInstanceImpl");
	}

    /**
     * Handles both create and set. It checks the request, normalises the incoming instance
     * ref_cInst in place, copies its non-null values into a Hashtable and saves that to the save
     * area. It then writes the instance to the repository and sends indications. On create it also
     * adds the partition association and, for a partition's first profile, the default-profile
     * association. Every failure leaves as a PIHscServerException, and anything else is wrapped as
     * 07DB.
     */
    public static CIMObjectPath createOrSetInstanceImpl(
		ProviderCIMOMHandle cimomHandle,CIMObjectPath op, 
		CIMInstance ref_cInst, 
		boolean isSet) throws PIHscServerException, CIMException {

        PIHMCSaveArea saveAreaI = null;
        CIMObjectPath retRef = null ;
        int nameChanged = 0;
        boolean isDefault = false;
        boolean isActivated = false;

        try {
            CIMInstance setProf = null;
            CIMInstance requestProf = null;
            // On set, the stored instance at op is the reference, and the partition name is taken
            // from it, not from the request. On create, the request itself is the reference.
            if (isSet) {
                setProf = CimomWrapper.getInstance(cimomHandle, op, new CIMClass("IBMHSC_LparProfile"), false);
                requestProf = setProf;
            } else {
                requestProf = ref_cInst;
            }

            // On create, setProf is still null when it is passed here.
            PILPARProfileInstProvUtils.checkProfProperties(ref_cInst, setProf); 

            // get partition name and partition identity
            String createdPartition = null ;
            int partID = 0;
            String defaultSkel = null;
            String partname = null;

            if (Trace.LEVEL >= 1) {
                Trace.trace("appphscT" ,"-> createOrSetInstance");
			}
			
            // The partition name is split at '*' as in the public entry points. The number before
            // it becomes partID, and the rest selects the CEC manager.
            partname = (String)requestProf.getProperty("PartitionName").getValue().getValue();

            HMCLogger.log("\ncreateOrSetInstance - PartitionName = " + partname);
            if (GlobalConfig.debugLevel(ProfileProviderDebug) > 0) {
                HMCLogger.log("\ncreateOrSetInstance - PartitionName = " + partname);
            }
            if (ProfileProviderDebug <= Trace.LEVEL) {
                Trace.trace("appphscD","PartitionName = "+partname);
            }

            int sep = partname.indexOf('*');

            OmCecMgr cecMgrI = OmCecMgr.getCecMgr(partname.substring(sep+1)); 
            HMCLogger.log("Trying to get the lpar manager for part: "+partname);
            OmLparMgr vrtLparMgr = cecMgrI.getLparMgr(partname);
            HMCLogger.log("the lpar manager is: "+vrtLparMgr);
            String cecname = partname.substring(sep+1);
            HMCLogger.log("\ncreateOrSetInstance - CECName = "+cecname);
            if (GlobalConfig.debugLevel(ProfileProviderDebug) > 0) {
                HMCLogger.log("\ncreateOrSetInstance - CECName = "+cecname);
            }
            if (ProfileProviderDebug <= Trace.LEVEL) {
                Trace.trace("appphscD","CECName = "+cecname);
            }

            partID = Integer.parseInt(partname.substring(0,sep));
            if (GlobalConfig.debugLevel(ProfileProviderDebug) > 0) {
                HMCLogger.log("\ncreateOrSetInstance - partitionID = "+partID);
            }
            if (ProfileProviderDebug <= Trace.LEVEL) {
                Trace.trace("appphscD","partitionID = "+partID);
            }

            // Partition number 0 is refused: with 07D7 on set and with 07D5 on create.
            if (0 == partID)
            {
                if (isSet)
                    throw new PIHscServerException("07D7",null, null);//InvalidObjectPath);
                else
                    throw new PIHscServerException("07D5",null, null);// LPAR not exists
            }

            if (isSet) 
            {
                defaultSkel = (String)setProf.getProperty("SettingID").getValue().getValue();
            }


			if (isSet)
			{
				String className = null;
				String profileID = null; 
				String vrtPartName = null;          

				{
					className = (String)setProf.getProperty("PartitionCreationClassName").getValue().getValue();  
				}
				
				profileID = (String)ref_cInst.getProperty("SettingID").getValue().getValue();   
				vrtPartName = (String)ref_cInst.getProperty("PartitionName").getValue().getValue(); 

				// A set may not change the key values. The request's PartitionName, SettingID and
				// PartitionCreationClassName must all equal the stored ones, or the request fails
				// with 01FC.
				if (!partname.equals(vrtPartName) || !defaultSkel.equals(profileID) 
					|| !className.equals(ref_cInst.getProperty("PartitionCreationClassName").getValue().getValue()))
				{
					throw new PIHscServerException("01FC",null, null);// is_Wrong_Object
				}
			}

			//-----------------------------------------------------------------------------------------

			String newUserDefName = (String)ref_cInst.getProperty("UserDefinedName").getValue().getValue();
			String reqProfileName = newUserDefName;
			String setProfileName = null;
			// validate profile userdefined name.
			validateProfUserDefName(newUserDefName);

			// Runs before the properties are copied, so any serial slot 0 and 1 entries it removes
			// from ref_cInst never reach the save area.
			checkVirSlot0_1(ref_cInst, vrtLparMgr);
			
			try 
			{
				String userDefinedName	= "";
				int profileId;
				
				// ------------------- Code to check if the ProfileName is unique starts ----------------------------------            
				{   
					// On set, the name counts as changed when the stored name is null or differs
					// from the requested one. Only then is the save area checked for another
					// profile of this partition that has the same name (07D4).
					saveAreaI = cecMgrI.getSaveArea();
					if ( isSet )
					{
						if(setProf.getProperty("UserDefinedName").getValue() != null)
						{
							userDefinedName = (String)setProf.getProperty("UserDefinedName").getValue().getValue();	
							setProfileName = userDefinedName;
						}
						if( setProfileName == null || !setProfileName.equals(reqProfileName) )
						{    // ------ the Profile name is being changed -----
							nameChanged = 1;
							if ( saveAreaI.isDuplicatedAtPartition(partID, reqProfileName) ) // check for duplicates   

							{
								throw new PIHscServerException("07D4",new String[]{newUserDefName},(Throwable)null);
							}
						}
						// SettingID is parsed as a short to look up the stored profile. A
						// non-numeric ID throws NumberFormatException, which the catch below wraps
						// as 07DB, and a missing profile gives 07D3.
						Hashtable theProfile = saveAreaI.getLPARProfile( Short.parseShort( defaultSkel ) );
						if (GlobalConfig.debugLevel(ProfileProviderDebug) > 0) 
						{
							HMCLogger.log("\ncreateOrSetInstance - theProfile = "+theProfile);
						}
						if (ProfileProviderDebug <= Trace.LEVEL)
						{
							Trace.trace("appphscD","theProfile = "+theProfile);
						}
						if( theProfile == null )
						{
												// does it exist?
							throw new PIHscServerException("07D3",null, null);//Profile not exists
						}
					}    // create, not set
					else 
					{                                 
						HMCLogger.log("JPD_create_or_set0:  new code 1.1.1.1..."); 
						// On create, the name must not already be used by another profile of the
						// same partition.
						if( saveAreaI.isDuplicatedAtPartition(partID, newUserDefName ) ) 
						{ // duplicated?
							throw new PIHscServerException("07D4",new String[]{newUserDefName},(Throwable)null);
						}  
					} 
				} 
		
				//----------------------- Code to check if the ProfileName is unique ends ----------------------------------

				HMCLogger.log("JPD_create_or_set0:  new code 3...");    
				Vector props = ref_cInst.getProperties();
				Hashtable cimProfile = new Hashtable( props.size());

				// Huge page defaults apply only when the OS type is 1 or 4 and the CEC reports
				// that the huge page command is supported.
				int osType = vrtLparMgr.getOsType(false);
			
				int iRPAORMM = 0;
			
				boolean isRPAORMM = false;
				
				if (osType == 1 || osType == 4)
				{
					if (cecMgrI.isHugePageCommandSupported())
					{
						HMCLogger.log("Lpar is RPA or Megamouth");
						isRPAORMM = true;
					}
				}	
				
				boolean isNormalLpar = true;
				
				// don't filter - store all but named order props.
				boolean bEWLMGroupSet = false;
				// Walks every property of the request. It fixes up EWLMGroupID, BSRArrays,
				// HCAAdapters and the three huge page properties on ref_cInst, and copies each
				// remaining non-null value into cimProfile under the property name.
				for (int i = 0; i < props.size(); i++)                             
				{
					CIMProperty prop = (CIMProperty)props.elementAt(i);
					CIMValue cval = prop.getValue();
					String nm = prop.getName();
					if(cval != null)
					{
						Object val = cval.getValue();
						if (val != null)
						{
							HMCLogger.log("PILPARProfileInstProv - createOrSetInstance: VAL="+val+" : class="+val.getClass().getName()+" : NAME="+nm);
						}
						else
						{
							HMCLogger.log("PILPARProfileInstProv - createOrSetInstance: VAL for prop "+nm+" is null");
						}
						// A null FullSysPartProf value leaves the profile a normal one.
						// isNormalLpar changes only for properties that come
						// after FullSysPartProf in the list, so huge page properties earlier in
						// the list were already handled as for a normal partition.
						if (nm.equals("FullSysPartProf") && new UnsignedInt8((short)1).equals(val))
						{
							isNormalLpar = false;
						}
						else if(nm.equals("EWLMGroupID"))
						{
							bEWLMGroupSet = true;
							// A null EWLMGroupID takes the partition's cluster group, unless that
							// is null or 0xFFFF. Both that case and an explicit 0xFFFF become
							// 0x8000|partID: partition 5 gives 0x8005, which is 32773.
							if(val == null)
							{
								UnsignedInt16 clusterID = vrtLparMgr.getClusterGroup();
								if(clusterID != null && ! clusterID.equals(new UnsignedInt16(0xFFFF)))
								{
									val = clusterID;
								}
								else
								{
									val = new UnsignedInt16(0x8000|partID);
								}
							}
							else if(val.equals(new UnsignedInt16(0xFFFF)))
							{
								val = new UnsignedInt16(0x8000|partID);
							}
							ref_cInst.setProperty("EWLMGroupID",new CIMValue(val));	
						}
						else if(nm.equals("BSRArrays"))
						{
							// A null BSRArrays is set to 0 on the instance only. Because val stays
							// null, cimProfile gets no entry for it.
							if(val == null)
							{
								ref_cInst.setProperty("BSRArrays",new CIMValue(new UnsignedInt32(0)));
							}
						}
						else if(nm.equals("HCAAdapters"))
						{
							// A list holding only the single marker "$$Not$$Set$$" clears
							// HCAAdapters on the instance. val is set to null, so nothing is
							// stored for it.
							if(val != null)
							{
								Vector hcaAdapterVector = (Vector)val;
								if(hcaAdapterVector != null && hcaAdapterVector.size() == 1 && hcaAdapterVector.contains("$$Not$$Set$$"))
								{
									HMCLogger.log("Setting hca to none.");
									val = null;
									ref_cInst.setProperty("HCAAdapters",new CIMValue(null));
								}
							}
							
						}

						// For a huge-page-capable normal partition, null huge page values become 0
						// on the instance. In every other case the three huge page properties are
						// set to null on the instance.
						if (isRPAORMM && isNormalLpar)
						{
							HMCLogger.log("RPA/Megamouth & Huge page capable & Normal profile");
							if(nm.equals("MinimumHugePageMemory"))
							{
								if(val == null)
								{
									ref_cInst.setProperty("MinimumHugePageMemory",new CIMValue(new UnsignedInt16(0)));
								}
							}
							if(nm.equals("DesiredHugePageMemory"))
							{
								if(val == null)
								{
									ref_cInst.setProperty("DesiredHugePageMemory",new CIMValue(new UnsignedInt16(0)));
								}
							}
							if(nm.equals("MaximumHugePageMemory"))
							{
								if(val == null)
								{
									ref_cInst.setProperty("MaximumHugePageMemory",new CIMValue(new UnsignedInt16(0)));
								}
							}	
						}
						else if( (!(isRPAORMM)) || (!(isNormalLpar)))
						{
							HMCLogger.log("Full system profile OR i5/OS OR VIO lpar -- setting NULL to huge page values");

							if(nm.equals("MinimumHugePageMemory"))
							{
								ref_cInst.setProperty("MinimumHugePageMemory",null);
							}
							if(nm.equals("DesiredHugePageMemory"))
							{
								ref_cInst.setProperty("DesiredHugePageMemory",null);
							}
							if(nm.equals("MaximumHugePageMemory"))
							{
								ref_cInst.setProperty("MaximumHugePageMemory",null);
							}
						}
						// Only non-null values go into cimProfile, so a property with no value is
						// absent from the saved profile.
						if(val != null)
						{
							cimProfile.put(nm, val);
						}
					}
					else
					{
						// A property that has no CIMValue at all gets the same huge page handling,
						// and BSRArrays becomes 0 on the instance. Nothing is added to cimProfile
						// for it.
						HMCLogger.log("PILPARProfileInstProv - createOrSetInstance: VAL= : NAME="+nm);
						if (isRPAORMM && isNormalLpar)
						{
							HMCLogger.log("RPA/Megamouth & Huge page capable & Normal LPAR -- setting 0 to huge page values");

							if(nm.equals("MinimumHugePageMemory"))
							{
								ref_cInst.setProperty("MinimumHugePageMemory",new CIMValue(new UnsignedInt16(0)));
							}
							if(nm.equals("DesiredHugePageMemory"))
							{
								ref_cInst.setProperty("DesiredHugePageMemory",new CIMValue(new UnsignedInt16(0)));
							}
							if(nm.equals("MaximumHugePageMemory"))
							{
								ref_cInst.setProperty("MaximumHugePageMemory",new CIMValue(new UnsignedInt16(0)));
							}
						}
						else if( (!(isRPAORMM)) || (!(isNormalLpar)))
						{
							HMCLogger.log("Full system profile OR i5/OS OR VIO lpar -- setting NULL to huge page values");

							if(nm.equals("MinimumHugePageMemory"))
							{
								ref_cInst.setProperty("MinimumHugePageMemory",null);
							}
							if(nm.equals("DesiredHugePageMemory"))
							{
								ref_cInst.setProperty("DesiredHugePageMemory",null);
							}
							if(nm.equals("MaximumHugePageMemory"))
							{
								ref_cInst.setProperty("MaximumHugePageMemory",null);
							}
						}
						if(nm.equals("BSRArrays"))
						{
							ref_cInst.setProperty("BSRArrays",new CIMValue(new UnsignedInt32(0)));
						}
					}
				}
				// When the request had no EWLMGroupID property at all, the group is derived as
				// above and stored on both the instance and cimProfile.
				if(!(bEWLMGroupSet))
				{
					UnsignedInt16 clusterID = vrtLparMgr.getClusterGroup();
					if(clusterID == null || clusterID.equals(new UnsignedInt16(0xFFFF)))
					{
						clusterID = new UnsignedInt16(0x8000|partID);
					}
					ref_cInst.setProperty("EWLMGroupID",new CIMValue(clusterID));	
					cimProfile.put("EWLMGroupID",clusterID);
				}

				// When the save area has no record for this partition yet, one is built from the
				// partition's name and DefinitionState. States 1/2 map to 1, 129/130 to 129, 65/66
				// to 4, 3/4 to 65, and anything else to 0.
				if(saveAreaI.getPartitionInfo(partID) == null)
				{
					RObject partObj = vrtLparMgr.getObject();
					String partDName = (String) partObj.getProperty("UserDefinedName");
					int defState = ((UnsignedInt8) partObj.getProperty("DefinitionState")).intValue();

					// map the partition definition state to the save area state
					short state = 0;
					if (defState == 1 || defState == 2)
						state = 1;
					else if (defState == 129 || defState == 130)
						state = 129;
					else if (defState == 65 || defState == 66)
						state = 4;
					else if (defState == 3 || defState == 4)
						state = 65;

					// The byte cast wraps values above 127: state 129 becomes -127, so
					// setPartitionInfo receives -127 in that case.
					saveAreaI.setPartitionInfo(partID, partDName, (short)(byte)state);
					HMCLogger.log("work around for genesis partition");
				}

				// Defaults are added to cimProfile only, not to the instance: ProcessorMode 63 and
				// MemMode 0xFF (255).
				if(cimProfile.get("ProcessorMode") == null)
				{
					HMCLogger.log("PILPARProfileInstProv.createOrSetInstanceImpl:  Profile ProcessorMode property was null.  Updating to PHYP default proc mode (63).");
					cimProfile.put("ProcessorMode",new UnsignedInt8((short)63));
				}
				if(cimProfile.get("MemMode") == null)
				{
					HMCLogger.log("PILPARProfileInstProv.createOrSetInstanceImp: Profile MemMode");
					HMCLogger.log("is null, update to default memMode dedicated 0xFF");
					cimProfile.put("MemMode", new UnsignedInt8((short)0xFF));	
				}
				if ( isSet)                        // is this setInstance?
					{
					try
					{
						String nwUserDefinedName = (String)ref_cInst.getProperty("UserDefinedName").getValue().getValue();

						if (Trace.LEVEL >= 3) {
							Trace.trace("appphscD", "NewUserDefinedName = "+nwUserDefinedName);
						}   
						
						// Both names are read from the same UserDefinedName property, so they are
						// equal and saveNgetLparProfile receives null as its fourth argument.
						if ( newUserDefName.equals(nwUserDefinedName) )
						{
							nwUserDefinedName = null;
						}
							// The saved profile is looked up by the numeric SettingID. The
							// returned table must hold Boolean isDefault and isActivated, which
							// decide the extra indications after the repository update.
							Hashtable resVal = saveAreaI.saveNgetLparProfile(newUserDefName, Short.parseShort(defaultSkel), cimProfile, nwUserDefinedName);
							isDefault = ((Boolean)resVal.get("isDefault")).booleanValue();
							isActivated = ((Boolean)resVal.get("isActivated")).booleanValue();
					}
						catch(PIHscServerException e)
					{
						throw e;
					}    // invoke saveArea
				}
				else
				{
					// On create, the save area assigns the profile ID. It is written back as the
					// SettingID string, so the repository key below matches the save-area entry.
					profileId = saveAreaI.createLPARProfile(partID, newUserDefName, cimProfile);        // invoke saveArea
					defaultSkel = String.valueOf(profileId);
					ref_cInst.setProperty("SettingID", new CIMValue(defaultSkel));
				}
				if (GlobalConfig.debugLevel(ProfileProviderDebug) > 0)
				{
					HMCLogger.log("\ncreateOrSetInstance - Saved profile to NVRAM");
				}
			}
			catch (Throwable e) 
			{
            	e.printStackTrace();
				HSCLogUtils.serverLog(e,
                                  HSCLogUtils._ProfileClassLogInfo);
				// Errors that are already PIHscServerException pass through unchanged, so the
				// outer catch sees them with their original code. Everything else becomes 07DB.
				if ( !(e instanceof PIHscServerException ))
				{
					throw new PIHscServerException("07DB",e);//Exception		  	
				}
				else
				{
					throw (PIHscServerException)(e);
				}
			}
			//------------------------------------------------------------------------------------
			if (isSet)
			{
				// The repository is updated only after the save area accepted the profile, and the
				// original path is returned.
				CimomWrapper.setInstance(cimomHandle, op, ref_cInst);
				retRef = op;
				//Send indication if the lpar name has changed
				
				RObject pRObject = vrtLparMgr.getObject();
				try
				{
					// A type-4 indication carries the new and the old instance. When the name
					// changed, a type-1 indication is also sent for the first object the partition
					// references under 108 if the profile is the default, and under 87 if it is
					// activated. Indication failures are only printed.
					cecMgrI.getIndMgr().sendIndication(4,ref_cInst,setProf );
					if (isDefault && nameChanged == 1 )
					{
						Vector reps1 = pRObject.references( 108 );
						if( reps1 != null && reps1.size() > 0)
						{
							cecMgrI.getIndMgr().sendIndication( 1, reps1.elementAt(0), (CIMInstance)null);
						}  
					}
					if (isActivated && nameChanged == 1 )
					{
						Vector reps1 = pRObject.references( 87 );

						if( reps1 != null && reps1.size() > 0 )
						{
							cecMgrI.getIndMgr().sendIndication( 1, reps1.elementAt(0), (CIMInstance)null);
						}
					}
				} 
				catch (Throwable t) 
				{
					t.printStackTrace();
				}
			}
			else	// create instance 
			{
				// The keys come from requestProf, which on create is ref_cInst and therefore
				// already has the SettingID assigned above.
				CIMObjectPath profileObjPath = new CIMObjectPath("IBMHSC_LparProfile", "root/ibmhscS1_0");

				profileObjPath.setKeys(requestProf.getKeyValuePairs());
				retRef = CimomWrapper.createInstance(cimomHandle, profileObjPath, requestProf);

				// Path of the owning partition, used as Element in both associations created
				// below.
				CIMObjectPath partitionPath = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
				partitionPath.addKey("Name", new CIMValue( partname ));
				partitionPath.addKey("CreationClassName",new CIMValue("IBMHSC_Partition"));
														// create LparAssociation
				CIMObjectPath lpAssocPath = new CIMObjectPath("IBMHSC_LparProfile", "root/ibmhscS1_0");
				lpAssocPath.addKey("SettingID", new CIMValue ( defaultSkel));
				lpAssocPath.addKey("PartitionName", new CIMValue (partname));
				lpAssocPath.addKey("PartitionCreationClassName", new CIMValue("IBMHSC_Partition"));

				// Links the partition to the new profile. It is created before the associator
				// query, so that the query's count includes this profile.
				CIMObjectPath LparAssociationPath = new CIMObjectPath(
										 "IBMHSC_PartitionProfile", "root/ibmhscS1_0");
				CIMInstance LparAssociationInst =
				cimomHandle.getClass(LparAssociationPath,false).newInstance();

				LparAssociationInst.setProperty("Element", new CIMValue(partitionPath));
				LparAssociationInst.setProperty("Setting", new CIMValue(retRef));
				HMCLogger.log("\ncreateOrSetInstance = adding to PartitionProfile "+LparAssociationInst);
				if (GlobalConfig.debugLevel(ProfileProviderDebug) > 0) 
				{ 
					HMCLogger.log("\ncreateOrSetInstance = adding to PartitionProfile "+LparAssociationInst);
				}
				LparAssociationPath.setKeys(LparAssociationInst.getKeyValuePairs());
				HMCLogger.log("LparAssociationPath = "+LparAssociationPath);
				CimomWrapper.createInstance(cimomHandle, LparAssociationPath, LparAssociationInst);

				Vector defaultProfileV = null;
				try
				{
					// Counts the profiles now associated with the partition. A CIMException is
					// treated like an empty answer.
					defaultProfileV = CimomWrapper.associators(cimomHandle,
								new CIMObjectPath("IBMHSC_PartitionProfile", "root/ibmhscS1_0"),			
								partitionPath,
								"IBMHSC_LparProfile",
								"Element",
								"Setting",
								false,
								false,
								null);
				}
				catch(CIMException e1)
				{
					defaultProfileV = null;
				}

				//create defaultLparProfile if this is the first profile
				if(defaultProfileV == null || defaultProfileV.size() == 1)
				{
					// With no answer, or with exactly one profile (the one just created), this
					// profile becomes the partition's default, both in the repository and in the
					// save area.
					CIMObjectPath defaultLparProfilePath = new CIMObjectPath("IBMHSC_DefaultLparProfile", "root/ibmhscS1_0");
					CIMInstance defaultLparProfileInst =cimomHandle.getClass(defaultLparProfilePath,false).newInstance();
					defaultLparProfileInst.setProperty("Element", new CIMValue(partitionPath));
					defaultLparProfileInst.setProperty("Setting", new CIMValue(retRef));
					HMCLogger.log("\ncreateOrSetInstance = adding to PartitionProfile "+defaultLparProfileInst);
					defaultLparProfilePath.setKeys(defaultLparProfileInst.getKeyValuePairs());
					HMCLogger.log("defaultProfAssoc = "+defaultLparProfilePath);
					CimomWrapper.createInstance(cimomHandle, defaultLparProfilePath, defaultLparProfileInst);
					saveAreaI.setDefaultLPARProfile(partID,Integer.parseInt(defaultSkel));
				}                                              
				
				if (2 <= Trace.LEVEL) 
				{
					Trace.trace("appphscF","returned CIMObjectPath = "+retRef);
				}
				
				try 
				{
					// Signals the new profile with a type-1 indication. A failure to send it is
					// only printed.
					cecMgrI.getIndMgr().sendIndication( 1, ref_cInst, (CIMInstance)null );
				} 
				catch (Throwable t) 
				{
					t.printStackTrace();
				}
			}    // createInstance
			if (Trace.LEVEL >= 1) 
			{
				Trace.trace("appphscT", "<- ncreateOrSetInstance");
			}
			
	        return retRef;
		} 
		catch (Throwable e) 
		{
            	e.printStackTrace();
			HSCLogUtils.serverLog(e,
                                  HSCLogUtils._ProfileClassLogInfo);
			// A PIHscServerException from any step keeps its code. Other throwables, such as
			// runtime exceptions, are logged and wrapped as 07DB.
			if ( !(e instanceof PIHscServerException ))
			{
				throw new PIHscServerException("07DB",e);//Exception		  	
			}
			else
			{
				throw (PIHscServerException)(e);
			}
		}
    }

	public Vector execQueryImpl(CIMObjectPath op, String ql, int queryType, CIMClass cc)throws PIHscServerException, CIMException
	{
		Trace.trace("appphscT" ,"-> " + CLASS_NAME + ".execQueryImpl");
		Vector rval = CimomWrapper.execQuery(m_CimomHandle, op, ql, queryType, cc);
		Trace.trace("appphscT" ,"<- " + CLASS_NAME + ".execQueryImpl");
		return rval;
	}

	/**
	 * This overload rejects every call with 2520. Deletion goes through the four-argument
	 * deleteProfile.
	 */
	public static void 
	deleteProfile(CIMOMHandle cimomHandle, CIMObjectPath ref_prof, 
		CIMInstance rST, String mtm, String serialNumber,
		short profileId, boolean force) throws PIHscServerException, CIMException
	{
		throw new PIHscServerException("2520", null, null);
	}

	/**
	 * Returns the text after the first '*' in PartitionName: "5*SysA" gives "SysA". With no '*',
	 * indexOf+1 is 0, so the whole name is returned.
	 */
	private String getCecName(CIMObjectPath op) throws CIMException
	{
		String partName = getPartitionName(op);
		return partName.substring(partName.indexOf('*')+1,partName.length());
	}

	/**
	 * Scans the path's keys in order and returns the first PartitionName value, or null when no
	 * such key exists.
	 */
	private String getPartitionName(CIMObjectPath op) throws CIMException
	{
		CIMProperty prop = null;
		String val = null;
		Vector keylist = op.getKeys();
		int numKeys = keylist.size();
		for (int i = 0; i < numKeys; i++)
		{
			prop = (CIMProperty)keylist.elementAt(i);
			String keyName = prop.getName();
			if (keyName.equals("PartitionName"))
			{
				val = (String)prop.getValue().getValue();
				break;
			}
		}
		return val;
	}
   
     /**
      * Checks every virtual adapter list in the request against the slot limit, then removes
      * virtual serial slots 0 and 1 from the six parallel serial arrays of cInstP. A slot 0 or 1
      * entry is accepted only when both its device attribute and its HMC-client support are 1;
      * otherwise the request fails with 07DF.
      */
     private static void checkVirSlot0_1(CIMInstance cInstP, OmLparMgr mgrI) 
        throws PIHscServerException, RException {
		HMCLogger.log("In checkVirSlot0_1");
		// The slot limit is the request's MaxVirtualSlots. When that is absent, the LPAR manager's
		// default is used.
		CIMValue cValue = cInstP.getProperty("MaxVirtualSlots").getValue();
		int maxV = 0;
		if(cValue != null)
		{
			maxV = ((UnsignedInt16)cValue.getValue()).intValue();
		}
		else
		{
			maxV = mgrI.getDefaultMaxVioSlotNum();
		}

		cValue = cInstP.getProperty("VirSerialAdapters").getValue();
		if(cValue != null)
		{
			Vector virSerial = (Vector)cValue.getValue();
			HMCLogger.log("virSerial = "+virSerial);
			// The serial list is validated before slots 0 and 1 are removed, so those entries are
			// checked as well.
			mgrI.validVirtualSlots(0, maxV, virSerial);	        
	        if(virSerial != null && virSerial.size() > 0)
	        {	
				if(virSerial.contains(new UnsignedInt16(0)) || virSerial.contains(new UnsignedInt16(1)))
				{
					// refIndex locates slot 0. The same index is then removed from every parallel
					// array, which keeps all six arrays aligned.
					int refIndex = virSerial.indexOf(new UnsignedInt16(0));
					Vector virSerialDevAttr = (Vector)(cInstP.getProperty("VirSerialDeviceAttributes").getValue().getValue());
					HMCLogger.log("virSerialDevAttr = "+virSerialDevAttr);
					Vector virSerialSuppHmc = (Vector)(cInstP.getProperty("VirSerialSupportHMCClients").getValue().getValue());
					HMCLogger.log("virSerialSuppHmc = "+virSerialSuppHmc);
					Vector virSerialSlotReqDesAttribute = (Vector)(cInstP.getProperty("VirSerialSlotReqDesAttribute").getValue().getValue());
					Vector virSerialServerLPARs = (Vector)(cInstP.getProperty("VirSerialServerLPARs").getValue().getValue());
					Vector virSerialServerSlotNum = (Vector)(cInstP.getProperty("VirSerialServerSlotNum").getValue().getValue());
					if(refIndex != -1)
					{
						int devAttr = ((UnsignedInt8)virSerialDevAttr.elementAt(refIndex)).intValue();
						int supHMC = ((UnsignedInt8)virSerialSuppHmc.elementAt(refIndex)).intValue();
						if(devAttr == 1 && supHMC == 1)
						{
							if(virSerial != null && virSerial.size() > 0)
							{
								virSerial.remove(refIndex);
								cInstP.setProperty("VirSerialAdapters",new CIMValue(virSerial,new CIMDataType(CIMDataType.UINT16_ARRAY)));
							}
							if(virSerialDevAttr.size() > 0)
							{						
								virSerialDevAttr.remove(refIndex);
								cInstP.setProperty("VirSerialDeviceAttributes",new CIMValue(virSerialDevAttr,new CIMDataType(CIMDataType.UINT8_ARRAY)));
							}
							if(virSerialSuppHmc.size() > 0)
							{
								virSerialSuppHmc.remove(refIndex);
								cInstP.setProperty("VirSerialSupportHMCClients",new CIMValue(virSerialSuppHmc,new CIMDataType(CIMDataType.UINT8_ARRAY)));
							}
							if(virSerialSlotReqDesAttribute != null && virSerialSlotReqDesAttribute.size() > 0)
							{
								virSerialSlotReqDesAttribute.remove(refIndex);
								cInstP.setProperty("VirSerialSlotReqDesAttribute",new CIMValue(virSerialSlotReqDesAttribute,new CIMDataType(CIMDataType.STRING_ARRAY)));
							}
							if(virSerialServerLPARs != null && virSerialServerLPARs.size() > 0)
							{
								virSerialServerLPARs.remove(refIndex);
								cInstP.setProperty("VirSerialServerLPARs",new CIMValue(virSerialServerLPARs,new CIMDataType(CIMDataType.UINT16_ARRAY)));
							}
							if(virSerialServerSlotNum != null && virSerialServerSlotNum.size() > 0)
							{
								virSerialServerSlotNum.remove(refIndex);
								cInstP.setProperty("VirSerialServerSlotNum",new CIMValue(virSerialServerSlotNum,new CIMDataType(CIMDataType.UINT16_ARRAY)));
							}
						}
						else
							throw new PIHscServerException("07DF",null, null);//Non_Editable
					}
				        // Slot 1 is searched again after slot 0 was removed, because the indices
				        // have shifted. For example, [0,1,5] loses index 0 to become [1,5], then
				        // slot 1 is at index 0 and the list becomes [5].
				        refIndex = virSerial.indexOf(new UnsignedInt16(1));
						if(refIndex != -1)
						{
							int devAttr = ((UnsignedInt8)virSerialDevAttr.elementAt(refIndex)).intValue();
							int supHMC = ((UnsignedInt8)virSerialSuppHmc.elementAt(refIndex)).intValue();
							if(devAttr == 1 && supHMC == 1)
							{
								if(virSerial != null && virSerial.size() > 0)
								{
									virSerial.remove(refIndex);
									cInstP.setProperty("VirSerialAdapters",new CIMValue(virSerial,new CIMDataType(CIMDataType.UINT16_ARRAY)));
								}
								if(virSerialDevAttr.size() > 0)
								{						
									virSerialDevAttr.remove(refIndex);
									cInstP.setProperty("VirSerialDeviceAttributes",new CIMValue(virSerialDevAttr,new CIMDataType(CIMDataType.UINT8_ARRAY)));
								}
								if(virSerialSuppHmc.size() > 0)
								{
									virSerialSuppHmc.remove(refIndex);									
									cInstP.setProperty("VirSerialSupportHMCClients",new CIMValue(virSerialSuppHmc,new CIMDataType(CIMDataType.UINT8_ARRAY)));
								}
								if(virSerialSlotReqDesAttribute != null && virSerialSlotReqDesAttribute.size() > 0)
								{
									virSerialSlotReqDesAttribute.remove(refIndex);
									cInstP.setProperty("VirSerialSlotReqDesAttribute",new CIMValue(virSerialSlotReqDesAttribute,new CIMDataType(CIMDataType.STRING_ARRAY)));
								}
								if(virSerialServerLPARs != null && virSerialServerLPARs.size() > 0)
								{
									virSerialServerLPARs.remove(refIndex);
									cInstP.setProperty("VirSerialServerLPARs",new CIMValue(virSerialServerLPARs,new CIMDataType(CIMDataType.UINT16_ARRAY)));
								}if(virSerialServerSlotNum != null && virSerialServerSlotNum.size() > 0)
								{
									virSerialServerSlotNum.remove(refIndex);
									cInstP.setProperty("VirSerialServerSlotNum",new CIMValue(virSerialServerSlotNum,new CIMDataType(CIMDataType.UINT16_ARRAY)));
								}
							}
							else
								throw new PIHscServerException("07DF",null, null);//Non_Editable
						}
				}
			}
		}
        
		// The SCSI, Fibre Channel, Ethernet and SMCA slot lists are only validated, using type
		// codes 1, 7, 2 and 4, and are not changed.
		cValue = cInstP.getProperty("VirSCSIAdapters").getValue();
		if(cValue != null)
		{
			Vector virSCSI = (Vector)cValue.getValue();
			HMCLogger.log("virSCSI = "+virSCSI);
			mgrI.validVirtualSlots(1, maxV, virSCSI);
		}
	
		cValue = cInstP.getProperty("VirFCSlotNum").getValue();
		if(cValue != null)
		{
			Vector virFC = (Vector)cValue.getValue();
			HMCLogger.log("virFC = "+virFC);
			mgrI.validVirtualSlots(7, maxV, virFC);
		}
		cValue = cInstP.getProperty("VirtualLanSlotIDs").getValue();
		if(cValue != null)
		{
			Vector virEthernet = (Vector)cValue.getValue();
			HMCLogger.log("virEthernet = "+virEthernet);
			mgrI.validVirtualSlots(2, maxV, virEthernet);
		}
		cValue = cInstP.getProperty("SMCAVirSlotNum").getValue();
		if(cValue != null)
		{
			Vector virSMCA = (Vector)cValue.getValue();
			HMCLogger.log("virSMCA = "+virSMCA);
			mgrI.validVirtualSlots(4, maxV, virSMCA);
		}

     }
   	
	/**
	 * Checks the trimmed name: more than 31 characters fails with 059F, quoting the name and 31,
	 * and an empty name fails with 05A0. A 31-character name passes. A null name throws
	 * NullPointerException at trim.
	 */
	public static void validateProfUserDefName(String userDefinedName) throws PIHscServerException
	{
		// Name can be 31 characters long.
		if (userDefinedName.trim().length() > 31)
		{
			String[] props = {userDefinedName, Integer.toString(31)};
			throw new PIHscServerException("059F",props,(Throwable)null);
		}
		// A name made only of spaces trims to length 0 and is rejected here.
		if (userDefinedName.trim().length() <= 0)
		{
			throw new PIHscServerException("05A0",null, null);
		}
		// The character rules are applied to the untrimmed name, after both length checks.
		PIHscProviderUtils.validateUserDefName(userDefinedName);
	}

}
