/*
 * Keeps the repository's records of one CEC's I/O drawers, buses and slots in step with what the
 * command helper reports, and varies on buses and drawer location codes through partitions. Drawer
 * refresh enters through updateIoDrawers or ioDrawerChanged, which create, rebuild or delete
 * drawer instances. Each drawer rebuild reconciles its buses, each bus reconciles its slots, and
 * each slot gets its properties, feature codes and its bus, drawer and IOP group associations. A
 * second pass, rebuildSlotsCommon or busesChanged, applies per-slot common info: lock owners, the
 * assigned partition and the failover pool. Drawer-level work runs under a named Lock, and slot
 * creation and deletion keep three DRC lookup tables owned by the OmCecMgr in step. The vary-on
 * methods append one row per outcome to parallel result vectors held in a PICmDataBean.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.IOConcurrentUtils;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIIORpaRetCodes;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIFeatureCodeLookup;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.fsp.cmdhelpers.FspIoBus;
import com.ibm.hsc.fsp.cmdhelpers.FspIoSlot;
import com.ibm.hsc.fsp.cmdhelpers.FspIoSlotCommon;
import com.ibm.hsc.fsp.cmdhelpers.FspIoSlotVpd;
import com.ibm.hsc.fsp.cmdhelpers.FspIoUnit;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.OmUtils;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50IODrawer;
import com.ibm.hsc.rep.v50.R50IOFailOverPool;
import com.ibm.hsc.rep.v50.R50IOPGroup;
import com.ibm.hsc.rep.v50.R50Partition;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * Every repository lookup, helper call and shared DRC table here comes through the single OmCecMgr
 * passed to the constructor.
 */
public class OmIoResAct
{
	/**
	 * Supplies the command helper, the CEC repository object and name, the LPAR managers and the
	 * three DRC tables; it is read on almost every call, so the constructor argument must not be
	 * null.
	 */
	private OmCecMgr mCecMgr = null;

	public OmIoResAct(OmCecMgr _aCecMgr)
	{
		mCecMgr = _aCecMgr;
	}

	/**
	 * Serializes on a Lock named by the drawer's Name in namespace root/ibmhscS1_0 and then
	 * delegates to rebuildDrawer0; the finally block releases the lock even when the rebuild
	 * throws. A null or empty Name throws PIHscServerException "01FF" before any lock is taken.
	 * Any bus id in aBusIdList that the rebuild finds is nulled in place by setNotStale, so the
	 * caller's array shows which ids were seen.
	 */
	public void rebuildDrawer(RObject aDrawerInst, UnsignedInt16[] aBusIdList)
			throws RException, PIHscServerException, PIHscCmdMgrException
	{
		String aDrwName = (String) aDrawerInst.getProperty("Name");
		if ((aDrwName != null) && !aDrwName.equals(""))
		{
			Lock aLock = Lock.getInstance("root/ibmhscS1_0", aDrwName);

			try
			{
				HMCLogger.log("rebuildDrawer - try to lock drawer: " + aDrwName);
				aLock.lock(1);
				rebuildDrawer0(aDrawerInst, aBusIdList);
			}
			finally
			{
				if(aLock != null)
				{
					aLock.unlock();
				}
			}
		}
		else
		{
			HMCLogger.log("Error in rebuildDrawer - drawerName is not available: " + aDrwName);
			throw new PIHscServerException("01FF", null);
		}
		
	}



	/**
	 * Must run with the drawer lock held. It re-reads the unit from the helper, deletes the drawer
	 * when the helper no longer knows it, and otherwise reconciles its buses and then drops IOP
	 * groups that were left without slots.
	 */
	private void rebuildDrawer0(RObject aDrawerInst, UnsignedInt16[] aBusIdList)
			throws RException, PIHscServerException, PIHscCmdMgrException
	{
		FspIoUnit aIoUnit = null;
		
		// The presence of this marker file decides which helper query identifies the unit. It is
		// checked on every call, so the choice follows the file as it appears or disappears.
		if ((new File("/opt/hsc/data/phyp440")).exists() == true)
		{		
			String aType = (String) aDrawerInst.getProperty("Type");
			String aModel = (String) aDrawerInst.getProperty("Model");
			String aSerial = (String) aDrawerInst.getProperty("SerialNum");
			UnsignedInt16 aUnitId = (UnsignedInt16) aDrawerInst
					.getProperty("UnitID");

			// The drawer's own Type, Model, SerialNum and UnitID properties form the query key, so
			// they must already be set, as createDrawerByMtms does.
			aIoUnit = mCecMgr.getCmdHelper().getIoUnitInfo(aType, aModel, aSerial, aUnitId);
			if (aIoUnit != null)
			{
				// Only this branch refreshes LocationCode and SpcnId on an existing drawer; the
				// location code path leaves both as they are.
				aDrawerInst.setProperty("LocationCode", aIoUnit.getLocationCode());
				aDrawerInst.setProperty("SpcnId", aIoUnit.getSpcnId());
			}
		}
		else
		{
			String aDrawerName = (String) aDrawerInst.getProperty("Name");
			// Drawers made by createDrawerByLocCode carry their location code inside the Name, and
			// getFirstName of that Name is passed on as the location code to query.
			String aLocCode = OmUtils.getInstance().getFirstName(aDrawerName);
			
			aIoUnit = mCecMgr.getCmdHelper().getIoInfo(aLocCode);
		}
		// A null unit from either query means the hardware is gone. deleteDrawer0 is used rather
		// than deleteDrawer because the lock is already held.
		if (aIoUnit == null)
		{
			deleteDrawer0(aDrawerInst);
			return;
		}
		// rebuildBuses nulls the matched entries of the bus id array that getBusIds returned, and
		// it requires that array to be non-null.
		rebuildBuses(aIoUnit.getBusIds(), aDrawerInst, aBusIdList);
		clearEmptyIopGroup(aDrawerInst); // shall find a better place to call it
	}

	/**
	 * The locking counterpart of deleteDrawer0: it locks on the drawer's Name, deletes, and
	 * unlocks in finally. A null or empty Name throws "01FF".
	 */
	public void deleteDrawer(RObject aDrawerInst) throws PIHscServerException, RException
	{
		String aDrwName = (String) aDrawerInst.getProperty("Name");
		if ((aDrwName != null) && !aDrwName.equals(""))
		{
			Lock aLock = Lock.getInstance("root/ibmhscS1_0", aDrwName);

			try
			{
				HMCLogger.log("deleteDrawer - try to lock drawer: " + aDrwName);
				aLock.lock(1);
				deleteDrawer0(aDrawerInst);
			}
			finally
			{
				if(aLock != null)
				{
					aLock.unlock();
				}
			}
		}
		else
		{
			HMCLogger.log("Error in deleteDrawer: drawerName is not available: " + aDrwName);
			throw new PIHscServerException("01FF", null);
		}
		
	}
	
	/**
	 * Reloads the drawer through its object id first. If it is already gone, the method logs and
	 * returns, so deleting twice does no harm.
	 */
	private void deleteDrawer0(RObject aDrawerInst) throws RException
	{
		RObjectId aDrawerId = aDrawerInst.getObjectId();
		if (aDrawerId.getObject() == null) {
			HMCLogger.log("Drawer not found in repository: " + aDrawerId);
			return;
		}
		// Buses are deleted before the drawer, through deleteBus, so the DRC table entries of
		// their slots are removed as well.
		Vector aBusList = aDrawerInst.associators(115);
		if (aBusList != null && !aBusList.isEmpty())
		{
			for (int i = 0; i < aBusList.size(); i++)
			{
				RObject aBusInst = (RObject) aBusList.elementAt(i);
				deleteBus(aBusInst);
			}
		}
		// Association 114 is the link getIopGroupById adds from each IOP group to its drawer, so
		// this call works on the drawer's IOP groups before the drawer itself is deleted.
		aDrawerInst.deleteAssociated(114);
		aDrawerInst.deleteInstance();
	}
	
	/**
	 * Returns null when the helper has no unit for the MTMS and unit id. Otherwise it creates or
	 * reuses the drawer instance, links it to the CEC and builds its buses, all under a lock named
	 * by the MTMS string. The returned RObject is the locally built instance even when the
	 * repository already held one.
	 */
	private RObject createDrawerByMtms(String aType, String aModel, String aSerialNum,
										UnsignedInt16 aUnitId, UnsignedInt16[] aBusIdList)
		throws RException, PIHscServerException, PIHscCmdMgrException
	{
		FspIoUnit aIoUnit = mCecMgr.getCmdHelper().getIoUnitInfo(aType, aModel, aSerialNum, aUnitId);
		HMCLogger.log("unitInfo = " + aIoUnit);
		if (aIoUnit == null)
		{
			return null;
		}
		
		String newType = aIoUnit.getType();
		String newModel = aIoUnit.getModel();
		String newSerialNum = aIoUnit.getSerial();
		
		// An empty or null Type or Serial is replaced with the CEC's PlatformType or
		// PlatformSerial so that the name and key still carry an MTMS. Model gets no fallback.
		if ((newType == null)||(newType.length() < 1))
		{
			//resetting MTMS - do not want to create without an mtms if at all possible
			newType = (String) mCecMgr.getProperty("PlatformType");
			HMCLogger.log("ERROR!!!!   NULL TYPE:  Updated unit type = " + newType);
		}
		if ((newSerialNum == null)||(newSerialNum.length() < 1))
		{
			//resetting MTMS - do not want to create without an mtms if at all possible
			newSerialNum = (String) mCecMgr.getProperty("PlatformSerial");
			HMCLogger.log("ERROR!!!!   NULL SERIAL: Updated unit serial = " + newSerialNum);
		}
		
		// The instance is built before the MTMS is checked, so an empty MTMS throws "01FF" with
		// nothing stored.
		RObject aDrawerInst = new RObject("root/ibmhscS1_0", 37);
		String aMtms = OmUtils.getInstance().getMtms(newType, newModel, newSerialNum);

		if ((aMtms != null) && !aMtms.equals(""))
		{
			Lock aLock = Lock.getInstance("root/ibmhscS1_0", aMtms);

			try
			{
				HMCLogger.log("createDrawerByMtms - try to lock drawer: " + aMtms);
				aLock.lock(1);
				// The unit id the helper reports goes into the Name, but the UnitID property comes
				// from the argument. For example, a unit id of 3 and MTMS string m give the Name
				// "3*m".
				String aFullName = aIoUnit.getUnitId() + "*" + aMtms;
				
				aDrawerInst.setProperty("Name", aFullName);
				aDrawerInst.setProperty("Type", newType);
				aDrawerInst.setProperty("Model", newModel);
				aDrawerInst.setProperty("SerialNum", newSerialNum); 
				aDrawerInst.setProperty("UnitID", aUnitId);
				aDrawerInst.setProperty("CreationClassName", "IBMHSC_IODrawer");
				aDrawerInst.setProperty("LocationCode", aIoUnit.getLocationCode());
				aDrawerInst.setProperty("SpcnId", aIoUnit.getSpcnId());
				// An R_ERR_ALREADY_EXISTS failure is logged and ignored so that a repeated or
				// concurrent creation still goes on to the association and bus steps. Every other
				// RException is rethrown after the lock is released.
				try {
					aDrawerInst.addInstance();
				} catch (RException rex) {
					rex.printStackTrace();
					if (rex.getID().equals("R_ERR_ALREADY_EXISTS")) {
						HMCLogger.log("Drawer: " + aFullName + " already exists. Exp ignored...");
					} else {
						throw rex;
					}
				}
				// Association 143 ties the drawer to the CEC object, and updateIoDrawers,
				// rebuildSlotsCommon and getBusDrawerInstByBusId find drawers through it. Checking
				// first keeps repeated runs from adding a duplicate link.
				if (!aDrawerInst.hasAssociation(143, 
						mCecMgr.getObjectId())) {
					aDrawerInst.addAssociation(143,
							mCecMgr.getObjectId());
				}
				rebuildBuses(aIoUnit.getBusIds(), aDrawerInst, aBusIdList);
			}
			finally
			{
				if(aLock != null)
				{
					aLock.unlock();
				}
			}
		}
		else
		{
			HMCLogger.log("Error in createDrawerByMtms - drawerName is not available: " + aMtms);
			throw new PIHscServerException("01FF", null);
		}
		
		
		return aDrawerInst;
	}
	
	/**
	 * Creates or reuses the drawer for one location code. It returns null when the helper has no
	 * unit for that code and otherwise returns the locally built instance after linking it to the
	 * CEC and building its buses.
	 */
	private RObject createDrawerByLocCode(String aLocCode, UnsignedInt16[] aBusIdList)	
			throws RException, PIHscServerException, PIHscCmdMgrException
	{
		FspIoUnit aIoUnit = mCecMgr.getCmdHelper().getIoInfo(aLocCode);
		HMCLogger.log("unitInfo = " + aIoUnit);
		if (aIoUnit == null)
		{
			return null;
		}
		
		// This check is reached only after the helper returned unit info for the code. A null or
		// empty code then throws "01FF".
		if ((aLocCode == null)||(aLocCode.equals("")))
		{
			HMCLogger.log("Error in createDrawerByLocCode - locationCode is not available: " + aLocCode);
			throw new PIHscServerException("01FF", null);
		}
		
		RObject aDrawerInst = new RObject("root/ibmhscS1_0", 37);
		// makeFullName combines the location code with the CEC name. The result is both the
		// drawer's Name key and the lock name, so it matches what rebuildDrawer and deleteDrawer
		// lock on for this drawer.
		String aFullName = OmUtils.getInstance().makeFullName(aLocCode, mCecMgr.getCecName());
		Lock aLock = Lock.getInstance("root/ibmhscS1_0", aFullName);

		try
		{
			HMCLogger.log("createDrawerByLocCode - try to lock drawer: " + aFullName);
			aLock.lock(1);
			
			aDrawerInst.setProperty("Name", aFullName);
			aDrawerInst.setProperty("CreationClassName", "IBMHSC_IODrawer");
			aDrawerInst.setProperty("LocationCode", aIoUnit.getLocationCode());
			// Unlike createDrawerByMtms, the stack trace is printed only for errors other than
			// R_ERR_ALREADY_EXISTS. An existing drawer is reused as it is.
			try {
				aDrawerInst.addInstance();
			} catch (RException rex) {
				if (rex.getID().equals("R_ERR_ALREADY_EXISTS")) {
					HMCLogger.log("Drawer:" + aFullName + " already exists. Exp ignored...");
				} else {
					rex.printStackTrace();
					throw rex;
				}
			}
			if (!aDrawerInst.hasAssociation(143, 
					mCecMgr.getObjectId())) {
				aDrawerInst.addAssociation(143,
						mCecMgr.getObjectId());
			}
			rebuildBuses(aIoUnit.getBusIds(), aDrawerInst, aBusIdList);
		}
		finally
		{
			if(aLock != null)
			{
				aLock.unlock();
			}
		}
			
		return aDrawerInst;
	}

	/**
	 * Full reconciliation of this CEC's drawers against the units the helper reports, matched by
	 * location code. For example, if the repository holds drawers whose first names are A and B
	 * and the helper reports B and C, then A is deleted, B is rebuilt and its entry nulled, and C
	 * is created. It ends by dropping failover pools that lost all members.
	 */
	public void updateIoDrawers()
		throws RException, PIHscServerException, PIHscCmdMgrException
	{
		UnsignedInt16[] aAllBusId = null;
		try
		{
			// A failure here is printed and swallowed. The null result then reaches rebuildDrawer
			// and createDrawerByLocCode as the stale list, where setNotStale ignores it.
			aAllBusId = mCecMgr.getCmdHelper().getAllIoBusIds();
		} 
		catch( Throwable aThw)
		{
			aThw.printStackTrace();
		}

		if (aAllBusId != null)
		{
			HMCLogger.log("allBusIds.length: " + aAllBusId.length);
			for (int i = 0; i < aAllBusId.length; i++)
			{
				HMCLogger.log("allBusIds[" + i + "] = " + aAllBusId[i]);
			}
		}
		else
		{
			HMCLogger.log("allBusIds is null");
		}

		// get all IoUnitIds and build a list of locationCode
		int i = 0;
		HMCLogger.log("Try to get all IO drawers");
		// A null unit list leaves aLocCodeList empty, so no drawer can match and every existing
		// drawer of this CEC is deleted.
		FspIoUnit[] aIoUnitList = mCecMgr.getCmdHelper().getAllIoUnitIds();

		UnsignedInt16[] aUnsignedBusIds = new UnsignedInt16[0];
		String[] aLocCodeList = new String[0];

		if (aIoUnitList != null)
		{
			HMCLogger.log("ioUnitList.length: " + aIoUnitList.length);
			aLocCodeList = new String[aIoUnitList.length];

			for (i = 0; i < aIoUnitList.length; i++)
			{
				aLocCodeList[i] = aIoUnitList[i].getLocationCode();
				HMCLogger.log("drawer[" + i + "]'s location code: " + aLocCodeList[i]);
			}
		}
		else
		{
			HMCLogger.log("ioUnitList is null");
		}

		Vector aDrawerInsts = mCecMgr.getObject().associators(143);
		HMCLogger.log("drawerInsts = " + aDrawerInsts);
		if ((aDrawerInsts != null) && !aDrawerInsts.isEmpty())
		{
			int aPos;
			RObject aDrawerInst = null;
			String aUnitId = null;
			HMCLogger.log("drawerInsts.size(): " + aDrawerInsts.size());
			for (i = 0; i < aDrawerInsts.size(); i++)
			{
				aPos = -1;
				aDrawerInst = (RObject) aDrawerInsts.elementAt(i);
				String aDrwName = (String) aDrawerInst.getProperty("Name");
				// The drawer's first name is compared with the unit location codes, which fits
				// Names built by makeFullName from a location code.
				aUnitId = OmUtils.getInstance().getFirstName(aDrwName);
				HMCLogger.log("drawer unit id is: " + aUnitId); 
				for (int j = 0; j < aLocCodeList.length; j++)
				{
					HMCLogger.log("locCodeList[" + j + "]: " + aLocCodeList[j]);
					// The first equal code wins. Nulling it in the else branch below means a
					// second drawer with the same first name finds no match and is deleted.
					if ((aLocCodeList[j] != null) && aLocCodeList[j].equals(aUnitId))
					{
						// we find a match and can jump out of the inner
						// for loop
						aPos = j;
						break;
					}
				}
				if (aPos == -1)
				{
					// deleteDrawer and rebuildDrawer each take the drawer lock themselves, so this
					// loop holds no lock.
					deleteDrawer(aDrawerInst);
				}
				else
				{
					rebuildDrawer(aDrawerInst, aAllBusId);
					// Nulling the entry marks the unit as already having a drawer, so the creation
					// loop below skips it.
					aLocCodeList[aPos] = null;
				}
			}
		}

		// now the newly added drawers
		for (int j = 0; j < aLocCodeList.length; j++)
		{
			// Entries still non-null are units with no drawer. aIoUnitList is indexed safely
			// because aLocCodeList was built from it with the same indices, and it stays empty
			// when aIoUnitList is null.
			if (aLocCodeList[j] != null)
			{
				createDrawerByLocCode(aIoUnitList[j].getLocationCode(), aAllBusId);
			}
		}
		
		HMCLogger.log("handling stale buses");
		// Drawer and bus deletion can leave pools with no slot, so the pool sweep runs last.
		clearEmptyFailedOverPool();
	}

	/**
	 * Looks up a drawer whose Name equals the MTMS string that getMtms builds. If none exists, it
	 * creates one through createDrawerByMtms with unit id 0 and no stale list, and that branch
	 * skips the pool sweep. Otherwise it rebuilds the drawer under its lock and then sweeps empty
	 * pools.
	 */
	public void ioDrawerChanged(String aType, String aModel, String aSerialNum)
		throws RException, PIHscServerException, PIHscCmdMgrException
	{
		RObject aDrawerInst = getDrawerInstByMtms(OmUtils.getInstance().getMtms(aType, aModel,
																				aSerialNum));
		if (aDrawerInst == null)
		{
			createDrawerByMtms(aType, aModel, aSerialNum, new UnsignedInt16(0), null);
		}
		else
		{
			rebuildDrawer(aDrawerInst, null);
			clearEmptyFailedOverPool(); // take this after a bus slot assigned to a new pool?
		}
	}

	/**
	 * The same string serves as the drawer Name key for the lookup and, when no drawer is found,
	 * as the location code passed to createDrawerByLocCode.
	 */
	public void ioDrawerChanged(String aMtms)
		throws RException, PIHscServerException, PIHscCmdMgrException
	{
		RObject aDrawerInst = getDrawerInstByMtms(aMtms);
		if (aDrawerInst == null)
		{
			createDrawerByLocCode(aMtms, null);
		}
		else
		{
			rebuildDrawer(aDrawerInst, null);
			clearEmptyFailedOverPool(); // take this after a bus slot assigned to a new pool?
		}
	}

	/**
	 * Builds the key of a class 37 drawer from Name and CreationClassName and loads it. Callers
	 * treat a null result as meaning the drawer is absent.
	 */
	private RObject getDrawerInstByMtms(String aMtms)
		throws RException
	{
		RObjectId aDrawerObjectRef = new RObjectId("root/ibmhscS1_0", 37);

		aDrawerObjectRef.setKeyValue(R50IODrawer.Key_Name, aMtms);
		aDrawerObjectRef.setKeyValue(R50IODrawer.Key_CreationClassName, "IBMHSC_IODrawer");
		return aDrawerObjectRef.getObject();
	}

	/**
	 * Deletes a bus together with whatever deleteAssociated does for its slot association 139.
	 * Before that it removes each of the bus's slots from the three DRC tables of the CEC manager,
	 * undoing what createSlotInst added.
	 */
	private void deleteBus(RObject aBusInst)
			throws RException
	{
		Vector aSlotInstList = aBusInst.associators(139);
		Hashtable aPhyIODrcIndexTable = mCecMgr.getPhyIODrcIndexTable();
		Hashtable aPhyIODrcNameTable = mCecMgr.getPhyIODrcNameTable();
		Hashtable aPhyIODrcIndexToFullLocTable = mCecMgr.getPhyIODrcIndexToFullLocTable();
		
		if (aSlotInstList != null && !aSlotInstList.isEmpty())
		{
			for (int i = 0; i < aSlotInstList.size(); i++)
			{
				RObject aSlotInst = (RObject) aSlotInstList.elementAt(i);
				// The index and full-location tables are keyed by the slot's DeviceID string and
				// the name table by its DrcName. These are the same keys createSlotInst put in.
				aPhyIODrcIndexTable.remove(aSlotInst.getProperty("DeviceID"));
				aPhyIODrcNameTable.remove(aSlotInst.getProperty("DrcName"));
				aPhyIODrcIndexToFullLocTable.remove(aSlotInst.getProperty("DeviceID"));
			}
		}		
		aBusInst.deleteAssociated(139);
		aBusInst.deleteInstance();
	}

	/**
	 * Creates a class 49 bus instance under the drawer and then builds its slots. The DeviceID is
	 * the bus id's toString, which getBusDrawerInstByBusId compares against and rebuildBuses
	 * parses back into an UnsignedInt16.
	 */
	private RObject createBusById(UnsignedInt16 aBusId, RObject aDrawerInst,
			FspIoBus aBusInfo)
			throws RException, PIHscServerException, PIHscCmdMgrException
	{
		HMCLogger.log("++++++++ new io bus id: " + aBusId);
		HMCLogger.log("busInfo = " + aBusInfo);

		RObject aBusInst = new RObject("root/ibmhscS1_0", 49);

		aBusInst.setProperty("DeviceID", aBusId.toString());
		aBusInst.setProperty("LocationCode", aBusInfo.getLocationCode());
		
		// This info is based on the name comes from PI
		aBusInst.setProperty("SystemCreationClassName",
							 "IBMHSC_IODrawer");
		aBusInst.setProperty("CreationClassName", "IBMHSC_PCIBus");
		// SystemName carries the drawer Name. varyOnBus later reads it to check that the bus
		// belongs to this CEC.
		aBusInst.setProperty("SystemName",
							 aDrawerInst.getProperty("Name"));

		// This info is used to build up partition -> slot table
		aBusInst.setProperty("DrcIndex", aBusInfo.getDrcIndex());
		aBusInst.setProperty("DrcName", aBusInfo.getDrcName());

		// The bus is stored and linked to its drawer through association 115 before rebuildSlots
		// runs, so the slots can associate to a stored bus.
		aBusInst.addInstance();
		
		// add bus and drawer association
		aBusInst.addAssociation(115, aDrawerInst.getObjectId());

		// find out all slots and create slot instance
		rebuildSlots(aBusInfo, aDrawerInst, aBusInst);

		return aBusInst;
	}

	/**
	 * Refreshes only LocationCode on an existing bus; DrcIndex and DrcName keep the values they
	 * had at creation. It then reconciles the bus's slots.
	 */
	private void rebuildBusInst(RObject aBusInst, RObject aDrawerInst,
			FspIoBus aBusInfo)
			throws RException, PIHscServerException, PIHscCmdMgrException
	{
		String aDeviceIdStr = (String) aBusInst.getProperty("DeviceID");
		UnsignedInt16 aBusId = new UnsignedInt16(aDeviceIdStr);

		//shall we compare locationCode before update it?
		if (aBusInst.setProperty("LocationCode", aBusInfo.getLocationCode()) == true )
		{
			HMCLogger.log("++++++++LocationCode updated: " + aBusInfo.getLocationCode());
		}

		rebuildSlots(aBusInfo, aDrawerInst, aBusInst);
	}

	// rebuilt all bus into a reasonable status. BusList is the list of bus ids reported for the drawer,
	// drawer is the drawer to which the busList belongs
	private void rebuildBuses( UnsignedInt16[] aBusList, RObject aDrawerInst,
							 	UnsignedInt16[] aStaleBusIds)
			throws RException, PIHscServerException, PIHscCmdMgrException
	{
		UnsignedInt16 aBusId = null;
		FspIoBus aBusInfo = null;

		int i = 0;
		int j;

		// get bus instance of this drawer instance
		Vector aBusInstList = aDrawerInst.associators(115);
		HMCLogger.log("busInsts = " + aBusInstList);
		RObject aBusInst = null;
		if (aBusInstList != null && !aBusInstList.isEmpty())
		{
			int aPos;
			String aDeviceIdStr;
			for (i = 0; i < aBusInstList.size(); i++)
			{
				aBusInst = (RObject) aBusInstList.elementAt(i);
				aPos = -1;
				aDeviceIdStr = (String) aBusInst.getProperty("DeviceID");
				aBusId = new UnsignedInt16(aDeviceIdStr);
				for (j = 0; j < aBusList.length; j++)
				{
					// Null entries are skipped because they were consumed by an earlier stored bus
					// with the same id.
					if ((aBusList[j] != null) && (aBusId.equals(aBusList[j])))
					{
						aPos = j;
						break;
					}
				}
				if (aPos == -1)
				{
					HMCLogger.log("bus id " + aBusId
									+ " not exist in PHYP and drawer is not null, delete the repo inst"); 
					deleteBus(aBusInst);
				}
				else
				{
					// A bus that is still reported but for which the helper returns no info is
					// deleted as well.
					aBusInfo = mCecMgr.getCmdHelper().getIoBusInfo(aBusId);
					HMCLogger.log("busInfo = " + aBusInfo);
					if (aBusInfo == null)
					{
						deleteBus(aBusInst);
					}
					else
					{
						// The bus is marked not stale before its rebuild, and nulling its entry
						// afterwards keeps the creation loop from making a duplicate.
						setNotStale(aStaleBusIds, aBusId);
						rebuildBusInst(aBusInst, aDrawerInst, aBusInfo);
						// we need to update all its slot information and assignment
						aBusList[aPos] = null;
					}
				}
			}
		}

        // Ids still present are new buses. When the helper returns no info for one, it is skipped
        // without an instance and is not cleared from the stale list.
        for (i = 0; i < aBusList.length; i++)
		{
			if (aBusList[i] != null)
			{
				HMCLogger.log("++++++++ new io bus id: " + aBusList[i]);
				aBusInfo = mCecMgr.getCmdHelper().getIoBusInfo(aBusList[i]);
				HMCLogger.log("busInfo = " + aBusInfo);
				if (aBusInfo != null) {
					setNotStale(aStaleBusIds, aBusList[i]);
					// now call a new function to create the new bus, slot instances
					// and associations
					aBusInst = createBusById(aBusList[i], aDrawerInst, aBusInfo);
				}
			}
		}
	}
	
	/**
	 * Nulls in place every entry equal to aBusId, so the caller's array shows which ids were seen;
	 * for example, {4, 5, 4} becomes {null, 5, null} for bus 4. A null or empty list makes this a
	 * no-op.
	 */
	private void setNotStale(UnsignedInt16[] aStaleBusIds, UnsignedInt16 aBusId) {
		HMCLogger.log("calling setNotStale: " + aBusId);
		if ((aStaleBusIds == null)||(aStaleBusIds.length < 1)) {
			return;
		}
		for (int i = 0; i < aStaleBusIds.length; i++) {
			if ((aStaleBusIds[i] != null)&&(aStaleBusIds[i].equals(aBusId))) {
				HMCLogger.log("found bus " + aStaleBusIds[i] + " set it to null");
				aStaleBusIds[i] = null;
            }
        }
		
	}

	/**
	 * Processes a list of Integer flags, each carrying a bus id and a flag telling whether only
	 * the common slot info changed. Each bus is handled under its drawer's lock, and the method
	 * ends by sweeping empty failover pools.
	 */
	public void busesChanged(Vector aBusIdFlagList)
			throws RException, PIHscServerException, PIHscCmdMgrException
	{
		UnsignedInt16 aBusId = null;		
		int aFlagInt;
		boolean onlyChangeCommonInfo = false;
		
		for (int i = 0; i < aBusIdFlagList.size(); i++)
		{
			onlyChangeCommonInfo = false;
			
			Integer aBusIdFlagInt = (Integer) aBusIdFlagList.elementAt(i);

			aFlagInt = aBusIdFlagInt.intValue();
			
			// The mask keeps the low 31 bits as the id. For example, 0x80000007 gives bus 7 with
			// the common-only flag set, and 0x00000007 gives bus 7 for a full update.
			aBusId = new UnsignedInt16(aFlagInt & 0x7fffffff);
			
			// the high bit marks a change of the common slot info only
			if(( aFlagInt & 0x80000000 ) != 0 )
			{
				onlyChangeCommonInfo = true;
			}
			
			HMCLogger.log("bus id: " + aBusId + " onlyChangeCommonInfo: " + onlyChangeCommonInfo);
			// A bus missing from the repository triggers a full drawer rebuild plus a common info
			// pass, and the method then returns at once. Remaining entries are not processed, and
			// the pool sweep comes from updateIoDrawers instead.
			RObject[] aBusDrwInst = getBusDrawerInstByBusId(aBusId);

			if (aBusDrwInst == null)
			{
				// no drawer associated with this bus, rebuild all drawers
				HMCLogger.log("cannot find drawer and bus in REP rebuild all IO drawers");
				updateIoDrawers();
				rebuildSlotsCommon();
				return;
			}
			
			RObject aBusInst = aBusDrwInst[0];
			RObject aDrawerInst = aBusDrwInst[1];
			FspIoBus aBusInfo = null;

			String aDrawerName = (String) aDrawerInst.getProperty("Name");
			if ((aDrawerName != null) && !aDrawerName.equals(""))
			{
				Lock aLock = Lock.getInstance("root/ibmhscS1_0", aDrawerName);
	
				try
				{
					HMCLogger.log("busesChanged - try to lock drawer: " + aDrawerName);
					aLock.lock(1);
					// The drawer is checked again after locking because it may have been deleted
					// since the lookup. The continue statement still runs the finally block, so
					// the lock is released.
					RObjectId aDrawerId = aDrawerInst.getObjectId();
					if (aDrawerId.getObject() == null) {
						HMCLogger.log("busesChanged - drawer not found: " + aDrawerId);
						continue;
					}
					
					if(!onlyChangeCommonInfo)
					{
						// In full mode the helper is asked again. A null answer deletes the bus
						// through deleteBusByBusId, which looks it up again and drops empty IOP
						// groups of its drawer.
						aBusInfo = mCecMgr.getCmdHelper().getIoBusInfo(aBusId);
					
						if (aBusInfo == null)
						{
							deleteBusByBusId(aBusId);
							continue;
						}
						else
						{
							// now make sure bus inst exists if yes change, if not create
							if (aBusInst != null)
							{
								rebuildBusInst(aBusInst, aDrawerInst, aBusInfo);
							}
							else
							{
								aBusInst = createBusById(aBusId, aDrawerInst, aBusInfo);
								
							}
							
							
						}
					}
					// The common info pass runs in both modes with aAssoOnly false, so slot lock
					// owner properties, the partition association and the pool association are all
					// refreshed.
					if (aBusInst != null)
					{
						// now get all slots common info, find my slot, change it
						rebuildSlotsCommonForBus(aBusInst, false);
					}
					else
					{
						HMCLogger.log("cannot create bus inst for bus id: " + aBusId);
					}
				}
				finally
				{
					if(aLock != null)
					{
						aLock.unlock();
						HMCLogger.log("busesChanged - unlock drawer: " + aDrawerName);
					}
				}
			}
			else
			{
				HMCLogger.log("Error in busesChanged - drawerName is not available: " + aDrawerName);
				// Throwing here skips the remaining list entries and the final pool sweep.
				throw new PIHscServerException("01FF", null);
			}
			
		}

		// finally cleanup the empty pool which is not associated with any IO slot
		clearEmptyFailedOverPool();
	}

	/**
	 * Deletes the bus found by id and then removes IOP groups of its drawer that are left with no
	 * slots. An unknown id does nothing.
	 */
	private void deleteBusByBusId(UnsignedInt16 aBusId)
			throws RException
	{
		RObject[] aBusDrwInst = getBusDrawerInstByBusId(aBusId);
		RObject aBusInst;
		RObject aDrawerInst;

		if (null != aBusDrwInst)
		{
			aBusInst = aBusDrwInst[0];
			deleteBus(aBusInst);
			aDrawerInst = aBusDrwInst[1];
			// finally, cleanup the empty iop collection
			clearEmptyIopGroup(aDrawerInst);
		}
	}

	/**
	 * Linear search across every drawer linked to the CEC and every bus of each drawer. It returns
	 * a two-element array holding the bus at index 0 and its drawer at index 1, or null when
	 * nothing matches. Bus id 12 matches a DeviceID of "12" because the id's toString is compared.
	 */
	private RObject[] getBusDrawerInstByBusId(UnsignedInt16 aBusId)
			throws RException
	{
		// to do - make sure cec instance exists
		Vector aDrawerList = mCecMgr.getObject().associators(143);
		if ((aDrawerList == null) || (aDrawerList.size() == 0))
		{
			return null;
		}
		for (int i = 0; i < aDrawerList.size(); i++)
		{
			RObject aDrawerInst = (RObject) aDrawerList.elementAt(i);
			Vector aBusList = aDrawerInst.associators(115);
			if ((aBusList == null) || (aBusList.size() == 0))
			{
				continue;
			}
			for (int j = 0; j < aBusList.size(); j++)
			{
				RObject aBusInst = (RObject) aBusList.elementAt(j);
				String aDevIDStr = (String) aBusInst.getProperty("DeviceID");
				if (aBusId.toString().equals(aDevIDStr))
				{
					RObject[] aBusDrwInst = new RObject[2];

					aBusDrwInst[0] = aBusInst;
					aBusDrwInst[1] = aDrawerInst;
					return aBusDrwInst;
				}
			}
		}
		return null;
	}

	/**
	 * Creates a class 50 slot instance whose DeviceID is the DRC index as a string. It records the
	 * slot in the three DRC tables and then fills its properties and associations through
	 * rebuildSlotInst.
	 */
	private void createSlotInst(FspIoSlot aSlotInfo, FspIoSlotVpd aSlotVpdInfo,
								RObject aDrawerInst, RObject aBusInst)
			throws RException
	{
		RObject aSlotInst = new RObject("root/ibmhscS1_0", 50);

		aSlotInst.setProperty("DeviceID", "" + aSlotInfo.getDrcIndex());
		aSlotInst.setProperty("SystemCreationClassName",
							  "IBMHSC_IODrawer");
		aSlotInst.setProperty("SystemName",
							  aDrawerInst.getProperty("Name"));
		aSlotInst.setProperty("CreationClassName", "IBMHSC_PCISlot");
		aSlotInst.addInstance();
		// this table must be 
		//	1, this table should be there regardless the call is from getStatus or ioChange event
		//	2, we made the call before fill up info into property of slot instance 
		//		because we want to make these static information constant
		Hashtable aPhyIODrcIndexTable = mCecMgr.getPhyIODrcIndexTable();
		Hashtable aPhyIODrcNameTable = mCecMgr.getPhyIODrcNameTable();
		Hashtable aPhyIODrcIndexToFullLocTable = mCecMgr.getPhyIODrcIndexToFullLocTable();
		aPhyIODrcIndexTable.put(aSlotInfo.getDrcIndex().toString(), aSlotInfo.getDrcName());
		aPhyIODrcNameTable.put(aSlotInfo.getDrcName(), aSlotInfo.getDrcIndex());
		// The full-location value is the drawer Name, a space and the slot location code. For
		// example, drawer Name D and location L give "D L".
		aPhyIODrcIndexToFullLocTable.put(aSlotInfo.getDrcIndex().toString(), ( aSlotInst.getProperty("SystemName") + " " + aSlotInfo.getLocationCode()) );

		rebuildSlotInst(aSlotInst, aSlotInfo, aSlotVpdInfo, aDrawerInst, aBusInst);
	}


	/**
	 * Copies the slot's PCI ids, VPD, DRC data and flags into the instance, rebuilds its bus,
	 * drawer and IOP group associations, and then looks up feature codes. It serves both new slots
	 * and slots being refreshed.
	 */
	private void rebuildSlotInst(RObject aSlotInst, FspIoSlot aSlotInfo,
								 FspIoSlotVpd aSlotVpdInfo,
								 RObject aDrawerInst, RObject aBusInst)
			throws RException
	{
		UnsignedInt16 aClassCode = aSlotInfo.getClassCode();
		UnsignedInt16 aVendorId = aSlotInfo.getVendorId();
		UnsignedInt16 aDeviceId = aSlotInfo.getDeviceId();
		UnsignedInt16 aSubVendorId = aSlotInfo.getSubsystemVendorId();
		UnsignedInt16 aSubDeviceId = aSlotInfo.getSubsystemDeviceId();
		UnsignedInt8 aRevisionId = aSlotInfo.getRevisionId();
		// MiscellaneousFlags stays 0 unless the CEC supports both exchanged capabilities and PHB
		// slots. varyOnBusLpar reads this property to decide whether to vary on a slot.
		UnsignedInt8 aMiscellaneousFlags = new UnsignedInt8((short)0);

		if(mCecMgr.isPhypExchangeCapabilitiesSupported() == true && mCecMgr.isPHBSlotsSupported())
		{
			aMiscellaneousFlags = aSlotInfo.getMiscFlags();
		}
		
		// A true result from setProperty is logged as an update, and every property below follows
		// the same pattern.
		if (aSlotInst.setProperty("SlotLocation", aSlotInfo.getLocationCode()) == true)
		{
			HMCLogger.log("++++++++ SlotLocation updated: " + aSlotInfo.getLocationCode());
		}

		if (aSlotInst.setProperty("PCIClassCode", aClassCode) == true)
	    {
			HMCLogger.log("++++++++ classCode updated: " + aClassCode);
	    }

		if (aSlotInst.setProperty("VendorID", aVendorId) == true)
        {
			HMCLogger.log("++++++++ VendorID updated: " + aVendorId);
        }

		if (aSlotInst.setProperty("PCIDeviceID", aDeviceId ) == true )
        {
			HMCLogger.log("++++++++ pciDeviceID updated: " + aDeviceId);
        }

		if (aSlotInst.setProperty("SubsystemVendorID", aSubVendorId) == true)
        {
			HMCLogger.log("++++++++ subVendorID updated: " + aSubVendorId);
        }

		if (aSlotInst.setProperty("SubsystemDeviceID", aSubDeviceId) == true)
        {
			HMCLogger.log("++++++++ subDeviceID updated: " + aSubDeviceId);
        }

		if (aSlotInst.setProperty("RevisionID", aRevisionId) == true)
        {
			HMCLogger.log("++++++++ RevisionID updated: " + aRevisionId);
        }
		HMCLogger.log("in ommgr busgrouping "+ aSlotInfo.getBusGrouping());
		if (aSlotInst.setProperty("BusGrouping", aSlotInfo.getBusGrouping()) == true)
        {
			HMCLogger.log("++++++++ busGrouping updated: " + aSlotInfo.getBusGrouping());
        }

		if (aSlotInst.setProperty("MiscellaneousFlags", aMiscellaneousFlags) == true)
                {
		    	HMCLogger.log("++++++++ miscellaneousFlags updated: " + aMiscellaneousFlags);
                }

		if (aSlotInst.setProperty("HasOS400VPD", aSlotInfo.getHasOs400Vpd()) == true)
		{
			HMCLogger.log("++++++++ hasOS400VPD updated: " + aSlotInfo.getHasOs400Vpd());
		}
		
		if (aSlotInst.setProperty("IOPInfo", aSlotInfo.getIopInfo()) == true)
		{
			HMCLogger.log("++++++++ iopInfo updated: " + aSlotInfo.getIopInfo());
		}
		
		if (aSlotInst.setProperty("VPDModel", aSlotVpdInfo.getModel()) == true)
		{
			HMCLogger.log("++++++++ VPDModel updated: " + aSlotVpdInfo.getModel());
		}
		
		if (aSlotInst.setProperty("VPDType", aSlotVpdInfo.getType()) == true)
		{
			HMCLogger.log("++++++++ VPDType updated: " + aSlotVpdInfo.getType());
		}
		
		if (aSlotInst.setProperty("VPDSerialNum", aSlotVpdInfo.getSerial()) == true)
		{
			HMCLogger.log("++++++++ VPDSerialNum updated: " + aSlotVpdInfo.getSerial());
		}
		
		if (aSlotInst.setProperty("DrcName", aSlotInfo.getDrcName()) == true)
		{
			HMCLogger.log("++++++++ DrcName updated: " + aSlotInfo.getDrcName());
		}
		
		if (aSlotInst.setProperty("FieldFormat", aSlotInfo.getFieldFormat()) == true)
		{
			HMCLogger.log("++++++++ FieldFormat updated: " + aSlotInfo.getFieldFormat());
		}

		// put all association code out to make sure we've set all properties correctly
		rebuildSlotAssociations(aSlotInst, aDrawerInst, aSlotInfo, aBusInst);

		// process  feature code information in PIFeatureCodeLookup.java
        // first get the brand information from IBMHSC_ComputerSystem
		UnsignedInt16 brand = (UnsignedInt16) mCecMgr.getObject().getProperty(R50ComputerSystem.Index_Brand);

		// now load up feature code data
		PIFeatureCodeLookup pifeature = new PIFeatureCodeLookup(brand);

		// retrieve the information
		java.util.ArrayList featureCodesO = new java.util.ArrayList();
		// Together with featureCodesO, these lists are output parameters that lookupFeatureCode
		// fills from the slot's PCI ids, class code and revision, using the brand read from the
		// CEC object. Because intValue is called on each id, every one of them must be non-null.
		java.util.ArrayList featureCodesL = new java.util.ArrayList();
		java.util.ArrayList featureCodesA = new java.util.ArrayList();
		java.util.ArrayList descriptionKeys = new java.util.ArrayList();

		// now get the featureCodes information (output)
		pifeature.lookupFeatureCode(aVendorId.intValue(), aDeviceId.intValue(), aSubVendorId.intValue(), aSubDeviceId.intValue(), aClassCode.intValue(), aRevisionId.intValue(), featureCodesA, featureCodesL, featureCodesO, descriptionKeys);  //(output)

		// An empty result is stored as null rather than as an empty Vector, so a slot whose codes
		// disappear ends with a null property. The same holds for the L, A and description lists.
		Vector featureCodesOVECTOR = null;
		if ( !(featureCodesO.size() == 0) ) {
			featureCodesOVECTOR = new Vector(featureCodesO);
		}
		if (aSlotInst.setProperty("FeatureCodesO", featureCodesOVECTOR) == true)
		{
			HMCLogger.log("++++++++ FeatureCodesO updated: " + featureCodesOVECTOR);
		}

		Vector featureCodesLVECTOR = null;
		if ( !(featureCodesL.size() == 0) ) {
			featureCodesLVECTOR = new Vector(featureCodesL);
		}
		if (aSlotInst.setProperty("FeatureCodesL", featureCodesLVECTOR) == true)
		{
			HMCLogger.log("++++++++ FeatureCodesL updated: " + featureCodesLVECTOR);
		}

		Vector featureCodesAVECTOR = null;
		if ( !(featureCodesA.size() == 0) ) {
			featureCodesAVECTOR = new Vector(featureCodesA);
		}
		if (aSlotInst.setProperty("FeatureCodesA", featureCodesAVECTOR) == true)
		{
			HMCLogger.log("++++++++ FeatureCodesA updated: " + featureCodesAVECTOR);
		}
		
		Vector descriptionKeysVECTOR = null;
		if ( !(descriptionKeys.size() == 0) ) {
			descriptionKeysVECTOR = new Vector(descriptionKeys);
		}
		if (aSlotInst.setProperty("DescriptionKeys", descriptionKeysVECTOR) == true)
		{
			HMCLogger.log("+++++++ DescriptionKeys updated: " + descriptionKeysVECTOR);
		}
	}

	// This function insures the slot instance associates to this bus (remove from
	// old bus (configuration change))
	// slotList is the list of slot info under the same bus, belonging to the
	// drawer which is identified by the drawerUnitId
	private void rebuildSlots(FspIoBus aBusInfo, RObject aDrawerInst, RObject aBusInst)
		throws RException
	{
		int i = 0, j = 0;
		int aPos;

		// Any failure in the reconciliation below is printed and sent to serverLog, then
		// swallowed. Callers therefore carry on with whatever slots were already processed.
		try
		{
			// Both the slot list and the VPD list are fetched from the helper for this bus on
			// every call.
			FspIoSlot[] aSlotList = mCecMgr.getCmdHelper().getIoSlotsInfo(aBusInfo);
			FspIoSlotVpd[] aSlotVpdList = mCecMgr.getCmdHelper().getIoSlotsVpdInfo(aBusInfo);
			Vector aSlotInstList = aBusInst.associators(139);
			RObject aSlotInst = null;
			if (aSlotInstList != null && !aSlotInstList.isEmpty())
			{
				String aDeviceIdStr;
				UnsignedInt32 aSlotId;
				String aCurDrcName;
				for (i = 0; i < aSlotInstList.size(); i++)
				{
					aSlotInst = (RObject) aSlotInstList.elementAt(i);
					aPos = -1;

					aDeviceIdStr = (String) aSlotInst.getProperty("DeviceID");
					// DeviceID is parsed as a long so it can be compared with the UnsignedInt32
					// DRC index. A non-numeric DeviceID throws, and the outer handler then stops
					// the rest of this bus.
					aSlotId = new UnsignedInt32(Long.parseLong(aDeviceIdStr));
					HMCLogger.log("++++++++ existing slot id: " + aSlotId);
					aCurDrcName = (String) aSlotInst.getProperty("DrcName");

					for (j = 0; j < aSlotList.length; j++)
					{
						if ((aSlotList[j] != null) && aSlotList[j].getDrcIndex().equals(aSlotId))
						{
							aPos = j;
							break;
						}
					}
					// let's not assume that all slots will have a valid companion vpd slot.
					// We'll get an empty vpd slot if we don't have a valid one.
					// We'll still keep going.
					boolean nullVpd = true;
					// VPD entries are matched by DRC index. When a slot has no VPD entry, a blank
					// FspIoSlotVpd is used below so the slot is still refreshed.
					int vpdIndex = -1;
					for ( j=0; j < aSlotVpdList.length; ++j ) {
					    if( aSlotVpdList[j].getDrcIndex().equals(aSlotId) ) {
					    	nullVpd = false;
					    	vpdIndex = j;
					    	break;
					    }
					}
					if( aPos == -1 ) {
						// this means we do not have a slot config info associated with the slot inst
						// from repository, delete it
						HMCLogger.log("++++++++ no such slot: " + aSlotId);
						// The table keys were read before the instance was deleted, so the
						// matching entries can still be removed from the three DRC tables.
						aSlotInst.deleteInstance();
						
						// remove the previous drc index entry
						Hashtable aPhyIODrcIndexTable = mCecMgr.getPhyIODrcIndexTable();
						Hashtable aPhyIODrcNameTable = mCecMgr.getPhyIODrcNameTable();
						Hashtable aPhyIODrcIndexToFullLocTable = mCecMgr.getPhyIODrcIndexToFullLocTable();
						
						aPhyIODrcIndexTable.remove(aDeviceIdStr);
						aPhyIODrcNameTable.remove(aCurDrcName);
						aPhyIODrcIndexToFullLocTable.remove(aDeviceIdStr);						
					}
					else {
						// this call will change all properties and take care of association
						// things like old assignment (which is done by rebuildSlotInst call)
						rebuildSlotInst(aSlotInst, aSlotList[aPos], (nullVpd ? new FspIoSlotVpd() : aSlotVpdList[vpdIndex]),
								         aDrawerInst, aBusInst);
						// Nulling the matched report marks it as handled, so only unmatched
						// reports reach the creation loop.
						aSlotList[aPos] = null;
					}
				}
			}
			// If we have any new slot, then we need to create slot instance
			for (j = 0; j < aSlotList.length; j++)
			{
				// Entries still present have no stored instance and become new slots.
				if (aSlotList[j] != null)
				{
					boolean nullVpd = true;
					int vpdIndex= -1;
					for ( int k=0; k < aSlotVpdList.length; ++k ) {
						if( aSlotVpdList[k].getDrcIndex().equals(aSlotList[j].getDrcIndex()) ) {
							nullVpd = false;
							vpdIndex = k;
							break;
						}
					}
					createSlotInst(aSlotList[j], (nullVpd ? new FspIoSlotVpd() : aSlotVpdList[vpdIndex]), aDrawerInst, aBusInst);
				}
			}
		}
		catch( Throwable aThw)
		{
			aThw.printStackTrace();
			HSCLogUtils.serverLog(aThw, HSCLogUtils._CECClassLogInfo);
		}
	}

	/**
	 * The partition id comes from the partition's Name, parsed by getLparIdByName.
	 */
	public int getPartitionId(RObject aPartitionInst)
			throws RException
	{
		String aFullName = (String) aPartitionInst.getProperty("Name");
		return OmUtils.getInstance().getLparIdByName(aFullName);
	}

	/**
	 * Builds the class 51 key from the LPAR name for this id and CEC and loads it. Any failure
	 * during the load returns null, the same as a missing partition.
	 */
	public RObject getPartitionById(int aPartitionId)
			throws RException
	{
		RObjectId aPartObjRef = null;
		RObject aPartitionInst = null;

		String aLparName = OmUtils.getInstance().getLparName(aPartitionId, mCecMgr.getCecName());
		aPartObjRef = new RObjectId("root/ibmhscS1_0", 51);
		aPartObjRef.setKeyValue(R50Partition.Key_Name, aLparName);
		aPartObjRef.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
		try
		{
			aPartitionInst = aPartObjRef.getObject();
		}
		catch( Throwable aThw)
		{
			return null;
		}
		return aPartitionInst;
	}

	/**
	 * Makes association 90 point the slot at the partition with aPartitionId. For example, a slot
	 * linked to partitions 2 and 5 with assigned id 5 loses the link to 2, keeps the link to 5 and
	 * returns. When no linked partition matches, all links are removed and one to the assigned
	 * partition is added.
	 */
	private void rebuildAllocatedAsso(RObject aSlotInst, int aPartitionId)
			throws RException
	{
		Vector aPartitionList = aSlotInst.associators(90);
		RObject aPartitionInst = null;
		// 1, if there already is an association, does this association indicates that
		// this slot belongs to the partition?
		if (aPartitionList != null && aPartitionList.size() > 0)
		{
			boolean aInvalidAsso = false;
			for (int i = 0; i < aPartitionList.size(); i++)
			{
				aPartitionInst = (RObject) aPartitionList.elementAt(i);
				if (getPartitionId(aPartitionInst) != aPartitionId)
				{
					// invalid association found, delete it now
					aSlotInst.deleteAssociation(90, aPartitionInst
							.getObjectId());
				}
				else
				{
					// Despite its name, this flag marks that a link to the assigned partition
					// already exists.
					aInvalidAsso = true;
				}
			}
			if (aInvalidAsso)
			{
				return;
			}
		}

		// 2, now either there is no association or all existing associations were invalid
		// and have been deleted, create a new one to indicate that
		// this partition owns the slot
		aPartitionInst = getPartitionById(aPartitionId);
		// A missing partition, or one that failed to load, leaves the slot with no partition
		// association.
		if (aPartitionInst != null)
		{
			// in case of partition's deletion, this could be null
			aSlotInst.addAssociation(90, aPartitionInst.getObjectId());
		}
	}

	public void rebuildSlotsCommon() throws RException, PIHscServerException
	{
		rebuildSlotsCommon(false);
	}

	/**
	 * Applies common slot info to every slot of every drawer linked to the CEC. With aAssoOnly
	 * true, only the partition association is refreshed, and slot properties and failover pools
	 * are left alone.
	 */
	public void rebuildSlotsCommon(boolean aAssoOnly) throws RException, PIHscServerException
	{
		HMCLogger.log("in rebuildSlotsCommon");
		Vector aDrawerInstList = mCecMgr.getObject().associators(143);
		HMCLogger.log("drawerInsts = " + aDrawerInstList);
		if (aDrawerInstList == null || aDrawerInstList.size() <= 0)
		{
			return;
		}

		for (int i = 0; i < aDrawerInstList.size(); i++)
		{
			RObject aDrawerInst = (RObject) aDrawerInstList.elementAt(i);
			rebuildSlotsCommonForDrawer(aDrawerInst, aAssoOnly);
		}

	}

	/**
	 * Runs the common info pass for each bus linked to the drawer through association 115.
	 */
	private void rebuildSlotsCommonForDrawer(RObject aDrawerInst, boolean aAssoOnly)
		throws RException, PIHscServerException
	{
		Vector aBusInstList = aDrawerInst.associators(115);
		
		HMCLogger.log("busInsts = " + aBusInstList);
		
		if (aBusInstList == null || aBusInstList.size() <= 0)
		{
			return;
		}

		for (int i = 0; i < aBusInstList.size(); i++)
		{
			RObject aBusInst = (RObject) aBusInstList.elementAt(i);
			rebuildSlotsCommonForBus(aBusInst, aAssoOnly);
		}
	}
	
	/**
	 * Fetches common info for the bus, sized by the number of stored slots, and matches it to
	 * slots by DRC index. Slots without info and info entries without a slot are only logged.
	 */
	private void rebuildSlotsCommonForBus(RObject aBusInst, boolean aAssoOnly)
			throws RException, PIHscServerException
	{
		Vector aSlotInstList = aBusInst.associators(139);
		if (aSlotInstList == null || aSlotInstList.size() <= 0)
		{
			return;
		}

		String aBusId = (String) aBusInst.getProperty("DeviceID");
		int aSlotCount = aSlotInstList.size();
		FspIoSlotCommon[] aSlotCommonList = mCecMgr.getCmdHelper().getIoSlotsCommonInfo(aBusId,
				aSlotCount);
		if ((aSlotCommonList == null) || (aSlotCommonList.length == 0))
		{			
			HMCLogger.log("cannot get slot common info for bus " + aBusId);
			return;
		}
		for (int i = 0; i < aSlotCount; i++)
		{
			RObject aSlotInst = (RObject) aSlotInstList.elementAt(i);
			String aDeviceIdStr = (String) aSlotInst.getProperty("DeviceID");
			int j = 0;
			for (; j < aSlotCommonList.length; j++)
			{
				// Matched entries are nulled so that the loop after this one reports only the
				// leftovers. The else branch logs when the scan reaches the last entry without a
				// match.
				if ((aSlotCommonList[j] != null)
						&& aDeviceIdStr.equals(aSlotCommonList[j].getDrcIndex().toString()))
				{
					if (!aAssoOnly)
					{
						rebuildSlotInstCommon(aSlotInst, aSlotCommonList[j]);
					}
					rebuildSlotAssociationsCommon(aSlotInst, aSlotCommonList[j], aAssoOnly);
					aSlotCommonList[j] = null;
					break;
				}
				else if (j == (aSlotCommonList.length - 1))
				{
					HMCLogger.log("cannot find common info for slot with drcndx " + aDeviceIdStr);					
				}
			}

		}
		for (int i = 0; i < aSlotCommonList.length; i++)
		{
			if (aSlotCommonList[i] != null)
			{
				HMCLogger.log("cannot find slot inst for common info  with drcndx "
								+ aSlotCommonList[i].getDrcIndex());
			}
		}
	}
			
	/**
	 * Copies the priority flag, the current and pending lock owner class and id, and the reserved
	 * slot attribute into the slot instance.
	 */
	private void rebuildSlotInstCommon(RObject aSlotInst, FspIoSlotCommon aSlotCommonInfo)
			throws RException
	{
		if (aSlotInst.setProperty("PriorityFlag", aSlotCommonInfo
				.getPriorityFlag()) == true)
		{
			HMCLogger.log("++++++++ PriorityFlag: " + aSlotCommonInfo.getPriorityFlag());
		}

		if (aSlotInst.setProperty("CurLockOwnerClass",
				aSlotCommonInfo.getCurSlotLockOwnerClass()) == true)
		{
			HMCLogger.log("++++++++ CurLockOwnerClass: "
									+ aSlotCommonInfo.getCurSlotLockOwnerClass());
		}

        
		if (aSlotInst.setProperty("CurLockOwnerId",
				aSlotCommonInfo.getCurSlotLockOwnerId()) == true)
		{
			HMCLogger.log("++++++++ CurLockOwnerId: " + aSlotCommonInfo.getCurSlotLockOwnerId());
		}		
		
		if (aSlotInst.setProperty("PendLockOwnerClass",
				aSlotCommonInfo.getPendingSlotLockOwnerClass()) == true)
		{
			HMCLogger.log("++++++++ PendLockOwnerClass: "
										+ aSlotCommonInfo.getPendingSlotLockOwnerClass());
		}		
		
        
		if (aSlotInst.setProperty("PendLockOwnerId",
				aSlotCommonInfo.getPendingSlotLockOwnerId()) == true)
		{
			HMCLogger.log("++++++++ PendLockOwnerId: " + aSlotCommonInfo.getPendingSlotLockOwnerId());
		}		

        // The reserved attribute is printed to standard output rather than to HMCLogger, and it is
        // stored even when it is null.
        UnsignedInt8 rst = aSlotCommonInfo.getRsrvdSlotAttr();
		if ( rst == null ) {
			System.out.println("slotCommonInfo.getRsrvdSlotAttr() returned null");
		}
		else {
			System.out.println("rsattr=  " + rst.toString());
		}
    	// now set it up
			if (aSlotInst.setProperty("RsrvdSlotAttr", aSlotCommonInfo
					.getRsrvdSlotAttr()) == true)
			{
				HMCLogger.log("++++++++ RsrvdSlotAttr: " + aSlotCommonInfo.getRsrvdSlotAttr());
			}

	}

	/**
	 * The partition link is always refreshed. The failover pool link is refreshed only when
	 * aAssoOnly is false.
	 */
	private void rebuildSlotAssociationsCommon(RObject aSlotInst, FspIoSlotCommon aSlotCommonInfo,
			boolean aAssoOnly) throws RException
	{
		rebuildAllocatedAsso(aSlotInst, aSlotCommonInfo.getAssignedPartitionId().intValue());
		if (!aAssoOnly)
		{
			rebuildIoFailOverPool(aSlotInst, aSlotCommonInfo.getIoPoolId());
		}
	}

	/**
	 * Links are rebuilt in the order bus, drawer, IOP group. The IOP group id is the slot's own
	 * DRC index when the slot is an IOP, or else its candidate IOP DRC index when that is
	 * non-zero. For example, a non-IOP slot with candidate 20 joins group "20", and a slot with
	 * neither loses every association 141.
	 */
	private void rebuildSlotAssociations(RObject aSlotInst, RObject aDrawerInst,
			FspIoSlot aSlotInfo, RObject aBusInst)
			throws RException
	{
		// check bus assignment
		rebuildSlotBusAsso(aSlotInst, aBusInst);
		// check drawer assignment
		rebuildSlotDrawerAsso(aSlotInst, aDrawerInst);
		// build up iop group association if it is iop or candidate iop
		if (isIop(aSlotInfo))
		{
			rebuildIopGroup(aSlotInst, aDrawerInst, aSlotInfo.getDrcIndex().toString());
		}
		else if ((aSlotInfo.getCandidateIopDrcIndex() != null)
				&& (aSlotInfo.getCandidateIopDrcIndex().longValue() != 0))
		{
			rebuildIopGroup(aSlotInst, aDrawerInst, aSlotInfo.getCandidateIopDrcIndex().toString());
		}
		else
		{
			// delete all iopGroup association
			aSlotInst.deleteAssociations(141);
		}
	}

	/**
	 * Association 139 links slots and buses in both directions, since the bus reaches its slots
	 * through it. Links to buses whose DeviceID differs are removed, the method returns when a
	 * link to this bus already exists, and otherwise the link is added.
	 */
	private void rebuildSlotBusAsso(RObject aSlotInst, RObject aBusInst)
			throws RException
	{
		Vector aBusList = aSlotInst.associators(139);
		String aBusName = (String) aBusInst.getProperty("DeviceID");
		if (aBusList != null && aBusList.size() > 0)
		{
			boolean aInvalidAsso = false;
			String aBusDevId = null;
			RObject tmpBusInst = null;
			for (int i = 0; i < aBusList.size(); i++)
			{
				tmpBusInst = (RObject) aBusList.elementAt(i);
				aBusDevId = (String) tmpBusInst.getProperty("DeviceID");
				if (!aBusName.equals(aBusDevId))
				{
					// this belongs to an older bus, delete it
					aSlotInst.deleteAssociation(139, tmpBusInst.getObjectId());
				}
				else
				{
					aInvalidAsso = true;
				}
			}
			if (aInvalidAsso)
			{
				return;
			}
		}
		HMCLogger.log("add slot bus asso");		
		aSlotInst.addAssociation(139, aBusInst.getObjectId());
	}

	/**
	 * Works like rebuildSlotBusAsso but for association 116 and drawers, comparing by drawer Name.
	 */
	private void rebuildSlotDrawerAsso(RObject aSlotInst, RObject aDrawerInst)
			throws RException
	{
		Vector aDrawerList = aSlotInst.associators(116);
		String aDrwName = (String) aDrawerInst.getProperty("Name");
		if (aDrawerList != null && aDrawerList.size() > 0)
		{
			boolean aInvalidAsso = false;
			String aDrwId = null;
			RObject tmpDrwInst = null;
			for (int i = 0; i < aDrawerList.size(); i++)
			{
				tmpDrwInst = (RObject) aDrawerList.elementAt(i);
				aDrwId = (String) tmpDrwInst.getProperty("Name");
				if (!aDrwId.equals(aDrwName))
				{
					// this belongs to an older drawer, delete it
					aSlotInst.deleteAssociation(116, tmpDrwInst
							.getObjectId());
				}
				else
				{
					aInvalidAsso = true;
				}
			}
			if (aInvalidAsso)
			{
				return;
			}
		}
		HMCLogger.log("add slot drawer asso");
		aSlotInst.addAssociation(116, aDrawerInst.getObjectId());
	}

	/**
	 * Bit 0 of IOPInfo marks an IOP. For example, IOPInfo 3 gives 3 & 1 = 1, which is true, while
	 * IOPInfo 2 gives false.
	 */
	private static boolean isIop(FspIoSlot aIoSlot)
	{
		if ((aIoSlot.getIopInfo().intValue() & 1) != 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Finds the class 39 IOP group keyed by drawer class, drawer Name and collection id. Load
	 * errors are treated as absence, and an absent group is created and linked to the drawer
	 * through association 114.
	 */
	private RObject getIopGroupById(String aCollectionId, RObject aDrawerInst) throws RException
	{
		RObjectId aIopGrpRef = new RObjectId("root/ibmhscS1_0", 39);

		aIopGrpRef.setKeyValue(R50IOPGroup.Key_SystemCreationClassName, "IBMHSC_IODrawer");
		aIopGrpRef.setKeyValue(R50IOPGroup.Key_SystemName, aDrawerInst
				.getProperty("Name"));
		aIopGrpRef.setKeyValue(R50IOPGroup.Key_CollectionID, aCollectionId);

		RObject result = null;

		try
		{
			result = aIopGrpRef.getObject();
		}
		catch( Throwable aThw)
		{
		}
		if (result != null)
		{
			return result;
		}

		result = new RObject(aIopGrpRef);
		result.addInstance();
		result.addAssociation(114, aDrawerInst.getObjectId());
		return result;
	}

	/**
	 * Deletes each of the drawer's IOP groups that no slot reaches through association 141.
	 */
	private void clearEmptyIopGroup(RObject aDrawerInst) 
			throws RException
	{
		Vector aIopGroupList = aDrawerInst.associators(114);
		if (aIopGroupList == null || aIopGroupList.size() < 1)
		{
			return;
		}
		
		for (int i = 0; i < aIopGroupList.size(); i++)
		{
			RObject aIopGroupInst = (RObject) aIopGroupList.elementAt(i);
			Vector aSlotInstList = aIopGroupInst.associators(141);
			if ((aSlotInstList == null) || (aSlotInstList.size() < 1))
			{
				// this group has no ioslot, remove it
				aIopGroupInst.deleteInstance();
			}
		}
	}
	
	/**
	 * Keeps an existing link when its CollectionID equals aCollectionId. Any linked group with a
	 * different id triggers deleteAssociations(141), which drops all of the slot's IOP group
	 * links, and the method then links the slot to the group found or created by getIopGroupById.
	 */
	private void rebuildIopGroup(RObject aSlotInst, RObject aDrawerInst, String aCollectionId)
			throws RException
	{
		Vector aIopGroupList = aSlotInst.associators(141);
		if (aIopGroupList != null && aIopGroupList.size() > 0)
		{
			// To-do, create a shadow association, so that old association can be removed automatically
			boolean aInvalidAsso = false;
			RObject aOldIopGrpInst = null;
			for (int i = 0; i < aIopGroupList.size(); i++)
			{
				aOldIopGrpInst = (RObject) aIopGroupList.elementAt(i);
				String aOldCollectionId = (String) aOldIopGrpInst
						.getProperty("CollectionID");
				if (aOldCollectionId.equals(aCollectionId))
				{
					aInvalidAsso = true;
				}
				else {
					// this belongs to an older iop group, delete all IopGroup associations
					aSlotInst.deleteAssociations(141);
				}
			}
			if (aInvalidAsso == true) {
		          return;
			}
		}
		aSlotInst.addAssociation(141,
								 getIopGroupById(aCollectionId, aDrawerInst).getObjectId());
	}

	private void rebuildIoFailOverPool(RObject aSlotInst, UnsignedInt16 aCollectionId)
			throws RException
	{
		RObject aPoolInst = null;
		// if belong to no pool now (maybe configuration change), OPMGM will also send it without
		// any collection id now
		if (aCollectionId.intValue() == 65535)
		{
			aSlotInst.deleteAssociations(140);
			
			return;
		}
		// To-do, create a shadow association, so that old association can be removed
		// automatically
		Vector aPoolList = aSlotInst.associators(140);
		RObject aOldPoolInst = null;
		// The pool's CollectionID is the decimal string of the id, so id 3 looks up pool "3".
		String aOldCollectionId = String.valueOf(aCollectionId);
		if (aPoolList != null && aPoolList.size() > 0)
		{
			boolean aInvalidAsso = false;
			for (int i = 0; i < aPoolList.size(); i++)
			{
				aOldPoolInst = (RObject) aPoolList.elementAt(i);
				String aNewCollectionId = (String) aOldPoolInst
						.getProperty("CollectionID");
				if (aNewCollectionId.equals(aOldCollectionId))
				{
					// This flag marks that a link to the correct pool already exists.
					aInvalidAsso = true;
				}
				else
				{
					// this belongs to an older pool, remove the old pool association
					aSlotInst.deleteAssociation(140,
												aOldPoolInst.getObjectId());
				}
			}
			if (aInvalidAsso == true )
			{
			    // the association to this pool already exists
			    // bail out now
				return;
			}
		}

		// the slot is not in any pool or old one is different from new one
		aPoolInst = getFailedOverPoolById(aOldCollectionId);
		// now we have new pool, add it
		aSlotInst.addAssociation(140, aPoolInst.getObjectId());
	}

	/**
	 * Sweeps the pools linked to the CEC through association 97 and deletes any pool that has
	 * neither a slot link (140) nor an association 125.
	 */
	private void clearEmptyFailedOverPool() throws RException
	{
		Vector aPoolInstList = mCecMgr.getObject().associators(97);
		if ((aPoolInstList == null) || (aPoolInstList.size() < 1))
		{
			return;
		}

		for (int i = 0; i < aPoolInstList.size(); i++)
		{
			RObject aPoolInst = (RObject) aPoolInstList.elementAt(i);
			// delete the pool instance if neither partition nor slot
			// is associated with it
			if (!aPoolInst.hasAssociation(140) && !aPoolInst.hasAssociation(125))
			{
				aPoolInst.deleteInstance();
			}
		}
	}
	
	/**
	 * Finds the class 38 pool keyed by CEC name, CEC class and collection id. Load errors are
	 * treated as absence, and an absent pool is created and linked to the CEC through association
	 * 97, where clearEmptyFailedOverPool finds it.
	 */
	private RObject getFailedOverPoolById(String aCollectionId) throws RException
	{
		RObjectId aPoolRef = new RObjectId("root/ibmhscS1_0",
												38);
		aPoolRef.setKeyValue(R50IOFailOverPool.Key_ComputerSystemName, mCecMgr.getCecName());
		aPoolRef.setKeyValue(R50IOFailOverPool.Key_ComputerSystemCreationClassName,
				"IBMHSC_ComputerSystem");
		aPoolRef.setKeyValue(R50IOFailOverPool.Key_CollectionID, aCollectionId);

		RObject result = null;

		try
		{
			result = aPoolRef.getObject();
		}
		catch( Throwable  aThw)
		{
		}
		if (result != null)
		{
			return result;
		}

		result = new RObject(aPoolRef);
		result.addInstance();
		result.addAssociation(97, mCecMgr.getObject()
				.getObjectId());
		return result;
	}

	/**
	 * Converts the helper's bus byte mask into an id list with getIdListFromMask and sends
	 * indication 308 with the CEC object. The list is sent even when it is null.
	 */
	void getUpdatedBusIds() throws PIHscCmdMgrException 
	{
		byte[] aBusList = mCecMgr.getCmdHelper().getNodeCcmBusList();
		int[] intBusList = OmUtils.getInstance().getIdListFromMask(aBusList);
		
		if(intBusList != null)
		{
			for(int i = 0; i < intBusList.length; i++)
			{
				HMCLogger.log("busList[" + i + "] got from PHYP for getNodeCcmBusList = " + intBusList[i]);
			}
		}
		
		HSCEventIndicationMgr.getInstance().sendIndication(308,
													mCecMgr.getObject(), intBusList);
	}
	
	/**
	 * Returns null when no bus ids are given. Otherwise it returns the bean with one row per
	 * outcome for each bus. The result vectors are created empty up front because addDataInBean
	 * casts and appends to them without null checks.
	 */
	public PICmDataBean varyOnUpdatedBuses(int aFruType,
				int[] aBusIdArray) throws RException
	{
		Vector aBusMessage = new Vector();
		PICmDataBean pb = new PICmDataBean(PICmDataBean.PROP_varyonResource);
		pb.setRc(0); // Service Call is okay
		pb.setProperty("FRU_TYPE", new Integer(aFruType));
		pb.setProperty("BUS_IDS", new Vector());
		pb.setProperty("LPAR_NAMES", new Vector());
		pb.setProperty("SLOT_NUMS", new Vector());
		pb.setProperty("RCS", new Vector());
		pb.setProperty("DLPAR_RCS", new Vector());
		pb.setProperty("MESSAGES", new Vector());
		pb.setProperty("OS400_RC_LIST", new ArrayList());		
		
		if((aBusIdArray != null) && (aBusIdArray.length > 0))
		{
			for(int i = 0; i < aBusIdArray.length; i++)
			{
				HMCLogger.log("Vary On BusID = " + aBusIdArray[i]);
				varyOnBus(aBusIdArray[i], pb);
			}
		}
		else
		{
			return null;
		}

		return pb;
	}
    
	/**
	 * Collects the distinct location codes of the drawers holding the given buses, varies them on
	 * through the HEA path, and does the same for i5/OS units only when the CEC has active OS/400
	 * partitions. It returns null only for a null bus array.
	 */
	public PICmDataBean varyOnHEAandI5OSFromBusList(int aFruType,
	        int[] aBusIdArray, PICmDataBean pb, CIMObjectPath aCop,
	        ProviderCIMOMHandle aCh) throws RException, PIHscServerException
    {
        Vector locCodesVector = new Vector();
        int busId;
        if((aBusIdArray != null) )
        {
            for(int i = 0; i < aBusIdArray.length; i++)
            {
                busId = aBusIdArray[i];
                RObject[] aBusDrwInst = getBusDrawerInstByBusId(new UnsignedInt16(
                        busId));

                if (aBusDrwInst != null)
                {
                    RObject aDrawerInst = aBusDrwInst[1];

                    String locCode = (String)aDrawerInst
                            .getProperty("LocationCode");
                    if(locCode != null)
                    {
                        if(!locCodesVector.contains(locCode))
                        {
                            // The contains check keeps each drawer location code once, even when
                            // several buses share a drawer.
                            locCodesVector.add(locCode);
                        }                            
                    }
                }
                else
                {
                    HMCLogger.log("Cannot find drawer inst for bus id " + busId);
                }
            }
            varyOnHEALPs(locCodesVector, pb);
            try
            {
                if(IOConcurrentUtils.cecContainsActiveOS400Lpars(mCecMgr))
                {
                    varyOnI5OSUnits(locCodesVector, pb, aCop, aCh);
                }                
            }                
            catch(PIHscServerException he)
            {
                // An exception with id "3413" is logged as no running OS/400 partitions and
                // swallowed. Any other PIHscServerException is rethrown.
                if(he.getHscExId().equals("3413" ))
                {
                    HMCLogger.log("No running os400 partitions!");
                }
                else
                {
                    he.printStackTrace();
                    throw he;
                }
                
            }
        }
        else
        {
            return null;
        }

        return pb;
    }

	/**
	 * For each location code, updateRpaListForHeaOp runs command "a" and fills the list, and each
	 * result becomes one bean row with bus id 0. A failure for one code is logged, and the loop
	 * moves on to the next.
	 */
	private void varyOnHEALPs(Vector locCodes, PICmDataBean pb)
	{			
	    Enumeration en = locCodes.elements();
	    PIIORpaRetCodes rpaRetCodes = null;
	    Integer rpaRc = null;
	    Integer rmcRc = null;		
	    int rcType = 0;
	    String errMsg = null;
	    ArrayList rpaRetCodesList = new ArrayList();
	    while(en.hasMoreElements())
	    {
	    	// The shared list is cleared per location code so that results from earlier codes are
	    	// not written again.
	    	rpaRetCodesList.clear();
	        String locCode = (String)en.nextElement();
	        try
	        {	            
	        	IOConcurrentUtils.updateRpaListForHeaOp(rpaRetCodesList, locCode, mCecMgr, "a");
	        	for(int j = 0; j < rpaRetCodesList.size(); j++)	
	        	{
	        		rpaRetCodes = (PIIORpaRetCodes)rpaRetCodesList.get(j);			
	        		rcType = rpaRetCodes.getRetCodeErrorType();	        		
	        		HMCLogger.log("varyOn HEALP Lpar::rcType 1 = " + rcType);	        		
	        		if (rcType != 0)
	        		{	
	        		    errMsg = rpaRetCodes.getRpaStdOut() + rpaRetCodes.getRpaStdErr() + rpaRetCodes.getUserException();
	        		    rpaRc = rpaRetCodes.getRpaRetCode();
	        		    HMCLogger.log("varyOnBusLpar::rpaRetCode 1 = " + rpaRc);
	        		    rmcRc = rpaRetCodes.getRmcRetCode();
	        		    HMCLogger.log("varyOn HEALP Lpar::rmcRetCode 1 = " + rmcRc);	
	        		    // When the type shows an error but both codes are null, the row gets 20
	        		    // and 20. When both codes are present, the row carries them as they are.
	        		    // When only the RMC code is present, rc is 6, and when only the RPA code
	        		    // is present, the second code is 7.
	        		    if(rpaRc == null && rmcRc == null)	        				
	        		    {
	        		        addDataInBean(pb, 0, rpaRetCodes.getLparName(), rpaRetCodes.getSlotLocCode(), 
	        		                20, 
	        		                20, 
	        		                errMsg);
	        		    }
	        			if (rpaRc != null && rmcRc != null)	
	        			{
	        			    addDataInBean(pb, 0, rpaRetCodes.getLparName(), rpaRetCodes.getSlotLocCode(), 
	        			            rpaRc.intValue(), rmcRc.intValue(), errMsg);
	        			}					 									
	        			else if (rmcRc != null)
	        			{
	        			    addDataInBean(pb, 0, rpaRetCodes.getLparName(), rpaRetCodes.getSlotLocCode(), 
	        			            6, rmcRc.intValue(), errMsg);
	        			}
	        			else if (rpaRc != null)
	        			{
	        			    addDataInBean(pb, 0, rpaRetCodes.getLparName(), rpaRetCodes.getSlotLocCode(), 
	        			            rpaRc.intValue(), 7, errMsg);					 								
	        			}					 			 
	        		}
	        		else
	        		{
	        			addDataInBean(pb, 0, rpaRetCodes.getLparName(), rpaRetCodes.getSlotLocCode(), 0, 0, "");
	        		} 
	        	}
	        }
	        catch(PIHscServerException pise)
	        {
	        	HMCLogger.log("Unable to varyOn the slot " + locCode + " to RPA partition");
	        }
	    }		
	}

    /**
     * For each location code, this sends an exchange capabilities request and then a vary on
     * request through the CM pipe, adding the converted responses to one shared list. The same
     * list is set as OS400_RC_LIST after each code, so the bean ends with all results. A failure
     * for one code is logged and skipped.
     */
    private void varyOnI5OSUnits(Vector locCodes, PICmDataBean pb, CIMObjectPath aCop,
            ProviderCIMOMHandle aCh)
    {
        Enumeration en = locCodes.elements();
        ArrayList osRcList = new ArrayList();
        while (en.hasMoreElements())
        {
            String locCode = (String)en.nextElement();
            try
            {
                // first exchange caps; its result is not checked before the vary on
                IOConcurrentUtils.issueCMPipeRequest(aCop, aCh,
                        mCecMgr, IOConcurrentUtils.EXCHANGE_CAPS_EVENT_ID, null, 1);
                // Now issue varyon for the location code and convert the rc into pi bean
                ArrayList rcList = IOConcurrentUtils.convertPipeResponse2(
                        IOConcurrentUtils.issueCMPipeRequest(aCop, aCh, mCecMgr,
                                IOConcurrentUtils.VARY_ON_EVENT_ID, locCode, 1),
                        locCode);
                if(rcList != null && rcList.size() > 0)
                {
                    osRcList.addAll(rcList);                    
                }                    
                pb.setProperty("OS400_RC_LIST", osRcList);
            }
            catch (PIHscServerException he)
            {
                HMCLogger.log("Exception in I5OS varyOn for location code " + locCode);
            }
        }
    }
	
    /**
     * Appends one element to each of the six result vectors. This keeps the vectors the same
     * length, so index i of each describes the same outcome, and every add method here keeps that
     * rule.
     */
    private void addDataInBean(PropertyBean pb, int busId, String lparName, String slotNum, int rc, int dlparRc, String message)
    {
    	Vector busIds = (Vector)pb.getProperty("BUS_IDS");
    	Vector lparNames = (Vector)pb.getProperty("LPAR_NAMES");
    	Vector slotNums = (Vector)pb.getProperty("SLOT_NUMS");
    	Vector rcs = (Vector)pb.getProperty("RCS");
    	Vector dlparRcs = (Vector)pb.getProperty("DLPAR_RCS");
    	Vector messages = (Vector)pb.getProperty("MESSAGES");
    	
    	busIds.addElement(new Integer(busId));
    	lparNames.addElement(lparName);
    	slotNums.addElement(slotNum);
    	rcs.addElement(new Integer(rc));
    	dlparRcs.addElement(new Integer(dlparRc));
    	messages.addElement(message);
    	
    	pb.setProperty("BUS_IDS", busIds);
    	pb.setProperty("LPAR_NAMES", lparNames);
    	pb.setProperty("SLOT_NUMS", slotNums);
    	pb.setProperty("RCS", rcs);
    	pb.setProperty("DLPAR_RCS", dlparRcs);
    	pb.setProperty("MESSAGES", messages);
    	HMCLogger.log("addDataInBean 1, pb = " + pb);
	}

	/**
	 * Records slots that no partition owns, with rc 21 and second code 11 for each slot. A null or
	 * empty slot list instead gives a single row for the whole bus with second code 10.
	 */
	private void addDataInBean(PropertyBean pb, int busId, Vector slotNums)
	{
		Vector busIds = (Vector)pb.getProperty("BUS_IDS");
		Vector lparNames = (Vector)pb.getProperty("LPAR_NAMES");
		Vector vSlotNums = (Vector)pb.getProperty("SLOT_NUMS");
		Vector rcs = (Vector)pb.getProperty("RCS");
		Vector dlparRcs = (Vector)pb.getProperty("DLPAR_RCS");
		Vector messages = (Vector)pb.getProperty("MESSAGES");
		
		if (slotNums != null && slotNums.size() > 0)
		{
			for (int i=0; i < slotNums.size(); i++)
			{
				busIds.addElement(new Integer(busId));
				lparNames.addElement("");
				vSlotNums.addElement((String)slotNums.elementAt(i));
				rcs.addElement(new Integer(21));
				dlparRcs.addElement(new Integer(11));
				messages.addElement("The slot doesn't belong to any Lpars");
			}
		}
		else
		{
			busIds.addElement(new Integer(busId));
			lparNames.addElement("");
			vSlotNums.addElement("");
			rcs.addElement(new Integer(21));
			dlparRcs.addElement(new Integer(10));
			messages.addElement("The bus doesn't belong to any Lpars");
		}
		
		pb.setProperty("BUS_IDS", busIds);
		pb.setProperty("LPAR_NAMES", lparNames);
		pb.setProperty("SLOT_NUMS", vSlotNums);
		pb.setProperty("RCS", rcs);
		pb.setProperty("DLPAR_RCS", dlparRcs);
		pb.setProperty("MESSAGES", messages);
		HMCLogger.log("addDataInBean 2, pb = " + pb);
	}

	/**
	 * Adds rows for partitions that could not vary on, one per slot or one with an empty slot when
	 * there are none. Every row gets rc 21 and the partition's REASON. REASON is always present
	 * because an entry is first created by needVaryOn, which sets it, before buildNoCapTable adds
	 * SLOT_IDS.
	 */
	private void addDataInBean(PropertyBean pb, int busId, Hashtable errTable)
	{
		Vector busIds = (Vector)pb.getProperty("BUS_IDS");
		Vector lparNames = (Vector)pb.getProperty("LPAR_NAMES");
		Vector slotNums = (Vector)pb.getProperty("SLOT_NUMS");
		Vector rcs = (Vector)pb.getProperty("RCS");
		Vector dlparRcs = (Vector)pb.getProperty("DLPAR_RCS");
		Vector messages = (Vector)pb.getProperty("MESSAGES");

		int rc = 21;
				
		for (String key: ((Set<String>) errTable.keySet()))
		{
			Hashtable lparAttrs = (Hashtable) errTable.get(key);
			int dlparRc = (Integer)lparAttrs.get("REASON");
			String errMsg = (String)lparAttrs.get("ERRMSG");
			Vector slots = (Vector)lparAttrs.get("SLOT_IDS");
			if ((slots != null)&&(slots.size() > 0)) {
				for (int i=0; i < slots.size(); i++) {
					busIds.addElement(new Integer(busId));
			    	lparNames.addElement(key);
			    	slotNums.addElement((String)slots.elementAt(i));
			    	rcs.addElement(new Integer(rc));
			    	dlparRcs.addElement(new Integer(dlparRc));
			    	messages.addElement(errMsg);
            	}
			} else {
				busIds.addElement(new Integer(busId));
	        	lparNames.addElement(key);
	        	slotNums.addElement("");
	        	rcs.addElement(new Integer(rc));
	        	dlparRcs.addElement(new Integer(dlparRc));
	        	messages.addElement(errMsg);
			}
		}
		pb.setProperty("BUS_IDS", busIds);
    	pb.setProperty("LPAR_NAMES", lparNames);
    	pb.setProperty("SLOT_NUMS", slotNums);
    	pb.setProperty("RCS", rcs);
    	pb.setProperty("DLPAR_RCS", dlparRcs);
    	pb.setProperty("MESSAGES", messages);
    	HMCLogger.log("addDataInBean 3, pb = " + pb);
	}

	/**
	 * Varies on one bus. It finds the bus and its drawer, groups the bus's slots by owning
	 * partition, runs the vary on per capable partition, and then adds rows for unowned slots and
	 * for partitions that could not vary on. An unknown bus, or one that belongs to another CEC,
	 * adds no row.
	 */
	private void varyOnBus(int busId, PropertyBean pb) throws RException
	{
		RObject[] aBusDrwInst;
		RObject aBusInst = null;
		Vector sloNums = new Vector();
		String rsrcId = null;
		Hashtable noCapParTabl = new Hashtable();
				
		aBusDrwInst = getBusDrawerInstByBusId(new UnsignedInt16(busId));
		
		if (aBusDrwInst == null)
		{
			HMCLogger.log("Cannot find drawer and bus inst for bus id " + busId);
			return;
		}
		else
		{
			aBusInst = aBusDrwInst[0];
			rsrcId = (String) aBusInst.getProperty("DrcName");
			String systemName = (String) aBusInst.getProperty("SystemName");
			String cecName = mCecMgr.getCecName();
			
			HMCLogger.log("varyOnBus::busInst = " + aBusInst);
			HMCLogger.log("varyOnBus::drcName = " + rsrcId + ", systemName = " + systemName + 
					", cecName = " + cecName);
			
			// This is a substring test, so a bus whose SystemName does not contain the CEC name is
			// skipped.
			if (systemName.indexOf(cecName) < 0) {
				HMCLogger.log("IO Unit: " + systemName + " is not for this cec");
				return;
			}
		}

		Hashtable lparSlotTabl = findAllAssignedLpars(aBusInst, sloNums, noCapParTabl);

		HMCLogger.log("varyOnBus::lparSlotTabl = " + lparSlotTabl);
		HMCLogger.log("varyOnBus::notFoundList = " + sloNums);
		HMCLogger.log("varyOnBus::noCapParTabl = " + noCapParTabl);
		
		// Partitions collected in the table are those running and RPA. Each one receives the bus
		// command and then its own slots.
		if ((lparSlotTabl != null)&&(lparSlotTabl.size() > 0)) {
			for (RObject lparInst: ((Set<RObject>) lparSlotTabl.keySet())) {
				Vector slots = (Vector)lparSlotTabl.get(lparInst);

				HMCLogger.log("varyOnBus::lparInst = " +lparInst);
				HMCLogger.log("varyOnBus::slots = " + slots);
				
				// Send commands to this lpar to vary on in its responsible 
				// slots for the bus that has been started - this could contain 0-n slots

				varyOnBusLpar(pb, busId, rsrcId, lparInst, slots);
			}
		} else {
			// Slots without a partition and partitions unable to vary on are written to the bean
			// below.
			if ((sloNums.size() == 0)&&(noCapParTabl.size() == 0)) {
				HMCLogger.log ("No slot found for bus id " + (String)aBusInst.getProperty("DeviceID"));
			}
		}
		if (sloNums.size() > 0) {
			addDataInBean(pb, busId, sloNums);
		}
		if (noCapParTabl.size() > 0) {
			addDataInBean(pb, busId, noCapParTabl);
		}
	}
			
	/**
	 * Fills three outputs. The returned table maps each capable partition object to its slots,
	 * sloNums gets the DeviceIDs of slots no partition owns, and noCapParTabl gets partitions that
	 * cannot vary on, keyed by Name.
	 */
	private Hashtable findAllAssignedLpars(RObject aBusInst, Vector sloNums,
										   Hashtable noCapParTabl)
										  	throws RException
	{  		
		RObject aSlotInst = null;
	    Vector aAssoLparInstList = null;
	    RObject aAssoLparInst = null;
	    String slotId = null;
	    String lparName = null;
	    Hashtable lparSlotTabl  = new Hashtable();
	    
	    HMCLogger.log("findAllAssignedLpars::notFoundList = " + sloNums);
	    HMCLogger.log("findAllAssignedLpars::noCapParTabl = " + noCapParTabl);
	    
	    Vector aAssoSlotInstList = aBusInst.associators(139);
	    
	    HMCLogger.log("findAllAssignedLpars::slots = " + aAssoSlotInstList);
	    
	    if (aAssoSlotInstList != null && aAssoSlotInstList.size() > 0)
	    {
	        for (int i = 0; i < aAssoSlotInstList.size(); i++)
	        {
	            aSlotInst = (RObject) aAssoSlotInstList.elementAt(i);	            
	            slotId = (String) aSlotInst.getProperty("DeviceID");
	            aAssoLparInstList = aSlotInst.associators(90);
	            
	            HMCLogger.log("findAllAssignedLpars::slotInst = " + aSlotInst);
	            HMCLogger.log("findAllAssignedLpars::slotId = " + slotId);
	            HMCLogger.log("findAllAssignedLpars::parList = " + aAssoLparInstList);
	            
	            if (aAssoLparInstList != null && aAssoLparInstList.size() > 0 )
	            {
	                for (int j = 0; j < aAssoLparInstList.size(); j++)
	                {
	                    aAssoLparInst = (RObject) aAssoLparInstList.elementAt(j);
	                    lparName = (String) aAssoLparInst.getProperty("Name");
	                    
	                    HMCLogger.log("findAllAssignedLpars::parInst = " + aAssoLparInst);
	                    HMCLogger.log("findAllAssignedLpars::partName = " + lparName);
	                    
	                    // A partition already recorded as not capable short-circuits the test and
	                    // needVaryOn is not called again. Otherwise needVaryOn, which stores the
	                    // reason entry on failure, runs before buildNoCapTable adds the slot to
	                    // that entry.
	                    if ((!noCapParTabl.containsKey(lparName)) && needVaryOn(aAssoLparInst, noCapParTabl))
	                    {
                            HMCLogger.log("findAllAssignedLpars::before calling buildLparSlotsTable");
                                                                                	
	                        buildLparSlotsTable(lparSlotTabl, aAssoLparInst, aSlotInst);
	                    }
	                    else
                        {
                            HMCLogger.log("findAllAssignedLpars::before calling buildNoCapTable");
                            	                        
                            buildNoCapTable(noCapParTabl, lparName, slotId);
                        }
	                } //for
	            } //if (parList != null && parList.size() > 0) 
	            else 
	            {
	            	HMCLogger.log("No lpar associated with slot " + aSlotInst.getProperty("DeviceID"));
	            	
	            	sloNums.addElement(slotId);
	            }
	        } //for (int i = 0; i < aAssoSlotInstList.size(); i++)
	    } //if (aAssoSlotInstList != null && aAssoSlotInstList.size() > 0)
	    else {
	    	HMCLogger.log ("No slot found for bus id " + (String)aBusInst.getProperty("DeviceID"));
	    } 
	    return lparSlotTabl;
	}
	
	/**
	 * Appends the slot to the partition's Vector, creating the Vector on first use, and stores it
	 * back under the partition object.
	 */
	private void buildLparSlotsTable(Hashtable lparSlotTabl, 
									  RObject lparInst, RObject slotInst)
	{
		Vector slots = null;
		
        if (lparSlotTabl.containsKey(lparInst))
        {
			slots = (Vector) lparSlotTabl.get(lparInst);
             	
		    HMCLogger.log("buildLparSlotsTable::slots = " + slots);
        }
        else
        {
        	slots = new Vector();
        }
                                         		                                   		                                   
        slots.addElement(slotInst);
                                   		                                   
        lparSlotTabl.put(lparInst, slots);
        
        HMCLogger.log("buildLparSlotsTable::tabl = " + lparSlotTabl);
	}

	/**
	 * Appends the slot id to SLOT_IDS of the partition's entry, creating the entry or list when
	 * absent. Any REASON and ERRMSG already in the entry are kept.
	 */
	private void buildNoCapTable(Hashtable noCapTabl, String lparName, String slotId)
	{
		Hashtable tabl = null;
        Vector slots = null;

		if (noCapTabl.containsKey(lparName))
		{
			tabl = (Hashtable) noCapTabl.get(lparName);
			                                		                                	
			HMCLogger.log("buildNoCapTable::tabl 1 = " + tabl);
			
			if (tabl.containsKey("SLOT_IDS"))
			{
				slots = (Vector) tabl.get("SLOT_IDS");
		                     	
				HMCLogger.log("buildNoCapTable::slots = " + slots);
			}
			else
			{
		    	slots = new Vector();
			}
		}
		else
		{
			tabl = new Hashtable();
		    slots = new Vector();		                                    		                                    
		}
		                                
	    slots.addElement(slotId);
	    tabl.put("SLOT_IDS", slots);
	    
	    noCapTabl.put(lparName, tabl);
	    
		HMCLogger.log("buildNoCapTable::tabl 2 = " + tabl);
	    HMCLogger.log("buildNoCapTable::noCapTabl = " + noCapTabl);
	}
	
	/**
	 * Runs the PHB command for the bus's DRC name on the partition first. If that fails, the error
	 * rows are added and the slots are not touched. If it succeeds, a 0/0 row is added and each
	 * eligible slot is varied on in turn.
	 */
	private void varyOnBusLpar(PropertyBean pb, int busId, String aDrcName, 
			RObject lparInst, Vector slots) throws RException
	{
		PIIORpaRetCodes rpaRetCodes = null;
		RObject aSlotInst = null;
		String lparName = (String) lparInst.getProperty("Name");
		String userName = (String)lparInst.getProperty("UserDefinedName");
		Integer rpaRc = null;
		Integer rmcRc = null;
		String errMsg = null;
		String slotId = null;		
		int rcType = 0;
		Integer lparId = new Integer(getPartitionId(lparInst));
		String slotName = null;
		
		HMCLogger.log("varyOnBusLpar::partName = " + lparName + ", lparId = " + lparId);

		// The bus DRC name is wrapped in double quotes, while slot names below are passed as they
		// are.
		rpaRetCodes = doRmcCmd("\"" + aDrcName + "\"", lparName,
				"phb", "a", userName);
		
		//RPA failure code will be taken care of in this method
		rcType = rpaRetCodes.getRetCodeErrorType();
		
		HMCLogger.log("varyOnBusLpar::rcType 1 = " + rcType);	
		
		// Each non-null code adds its own row, rc 6 carrying the RPA code and rc 7 the RMC code,
		// so a failure with both codes adds two rows. With neither code, the row gets 20 and 20.
		if (rcType != 0) 
		{
		    errMsg = rpaRetCodes.getRpaStdOut() + rpaRetCodes.getRpaStdErr() + rpaRetCodes.getUserException();
		    rpaRc = rpaRetCodes.getRpaRetCode();
		    HMCLogger.log("varyOnBusLpar::rpaRetCode 1 = " + rpaRc);
			if (rpaRc != null) {
				addDataInBean(pb, busId, lparName, "", 6, rpaRc.intValue(), errMsg);
			}
			rmcRc = rpaRetCodes.getRmcRetCode();
			
			HMCLogger.log("varyOnBusLpar::rmcRetCode 1 = " + rmcRc);
			
			if (rmcRc != null) {
				addDataInBean(pb, busId, lparName, "", 7, rmcRc.intValue(), errMsg);
			}
				
			if (rpaRc == null && rmcRc == null)	{
				addDataInBean(pb, busId, lparName, "", 20, 20, errMsg);
			}
			return;
		 }
		 else
		 {
			 addDataInBean(pb, busId, lparName, "", 0, 0, ""); 
		 }	
	     
		 if ((slots == null)||(slots.size() <= 0))
		 	return;
	    
		 // the lpar has the capability to handle the bus's vary on,
		 // vary on slots if needed
	     for (int j = 0; j < slots.size(); j++)
	     {
	    	 aSlotInst = (RObject)slots.elementAt(j);
	    	 slotName = (String)aSlotInst.getProperty("DrcName");
	         slotId = (String) aSlotInst.getProperty("DeviceID");

	         HMCLogger.log("varyOnBusLpar::slotInst = " + aSlotInst);
	         HMCLogger.log("varyOnBusLpar::slotLocCode = " + slotName + 
	        		 	   ", slotId = " + slotId);
	         
	         UnsignedInt8 miscFlags = (UnsignedInt8)aSlotInst.getProperty("MiscellaneousFlags");
	         
	         HMCLogger.log("varyOnBusLpar::miscFlags = " + miscFlags);
	         
	         // vary on the slot only when bit 0x80 of its miscellaneous flags is clear
	         if(miscFlags != null && ((miscFlags.byteValue() & 0x80) != 128))
	         {
                 // Slot results use the same row rules as the bus command above, but they carry
                 // the slot DeviceID, and a failing slot does not stop the remaining slots.
                 rpaRetCodes = doRmcCmd(slotName, lparName, "slot", "a", userName);
                 rcType = rpaRetCodes.getRetCodeErrorType();
    	         HMCLogger.log("varyOnBusLpar::rcType 2 = " + rcType);
                 if (rcType != 0)
                 {
                     errMsg = rpaRetCodes.getRpaStdOut() + rpaRetCodes.getRpaStdErr()
                             + rpaRetCodes.getUserException();
                     rpaRc = rpaRetCodes.getRpaRetCode();
        	         HMCLogger.log("varyOnBusLpar::rpaRetCode 2 = " + rpaRc);
                     if (rpaRc != null) 
                     {
                         addDataInBean(pb, busId, lparName, slotId, 6, 
                                 rpaRc.intValue(), errMsg);
                     }
                     rmcRc = rpaRetCodes.getRmcRetCode();
        	         HMCLogger.log("varyOnBusLpar::rmcRetCode 2 = " + rmcRc);
                     if (rmcRc != null)
                     {
                         addDataInBean(pb, busId, lparName, slotId, 7, 
                                 rmcRc.intValue(), errMsg);
                     }
                     
                     if (rpaRc == null && rmcRc == null)
                     {
                         addDataInBean(pb, busId, lparName, slotId, 20, 
                         			   20, errMsg);
                     }                     
                 } //if (rcType != 0) 
                 else
                 {
                     addDataInBean(pb, busId, lparName, slotId, 0, 0, "");
                 }	                        	                        	                             	                                                            	                                                    
	         }	        	 	                        	                        	                 
	    } //for (int j = 0; j < slots.size(); j ++)         	 	
	}

	/**
	 * A partition qualifies only if it is running and is an RPA partition. On failure, an entry
	 * with REASON 8 or 9 and a message is stored in noCapParTabl under the partition Name,
	 * replacing any earlier entry for that name.
	 */
	private boolean needVaryOn(RObject aAssoLparInst, Hashtable noCapParTabl)
	                                                                                      	throws RException
	{
		String partName = (String)aAssoLparInst.getProperty("Name");
		OmLparMgr mLparMgr = mCecMgr.getLparMgr(partName);
		Hashtable attrTabl = null;
       
        HMCLogger.log("needVaryOn::partName = " + partName);
        HMCLogger.log("needVaryOn::mLparMgr = " + mLparMgr);
        
        //need to check if lpar is running, or it is an rpa partition
		if (!mLparMgr.isLparRunning())
		{
			HMCLogger.log("needVaryOn::This lpar isn't running");
			
			attrTabl = new Hashtable();

			attrTabl.put("REASON", new Integer(8));
			attrTabl.put("ERRMSG", "This lpar isn't running.");
			noCapParTabl.put(partName, attrTabl);
			return false;
		}
			
		// If this is not an RPA partition, then we specifically can't touch
		// it since this method would get called to handle the bus as well.
		if (!mLparMgr.isThisRpaLpar())
		{
			HMCLogger.log("needVaryOn::This lpar isn't RPA partition.");
			
			attrTabl = new Hashtable();

			attrTabl.put("REASON", new Integer(9));
			attrTabl.put("ERRMSG", "This lpar isn't RPA partition.");
			noCapParTabl.put(partName, attrTabl);
			return false;
		}
		
		return true;
	}
               
	/**
	 * Runs a concurrent maintenance command on the partition through an RMC client for this CEC,
	 * with DLPAR index "0", op code 3 and flags 1. It always returns a PIIORpaRetCodes and never a
	 * null.
	 */
	private PIIORpaRetCodes doRmcCmd(String aDrcName, String partName,
			String slotType, String cmd, String userName) throws RException
	{
		String aDlparIndex = "0";       
		int aOpCode = 3;
		int aFlags = 1;
	    
		PIHSCRMCClientFactory hrcf = null;
	    String localExceptionTxt = null;	//use this string for when our code throws exceptions
	    Hashtable rawReturnData = null;
	    String scriptStdOut = null;
	    Integer returnRPAcode = null;
	    Integer aErrType = null;
	    Integer returnRMCcode = null;
	    Integer returnRMCcmdCount = null;
	    String stderr = null;
	    String message = null;
		PIIORpaRetCodes rpaRetCodes = null;
		
		try
		{		
			hrcf = PIHSCRMCClientFactory.getInstance(mCecMgr.getCecName());
			// HSC and RMC exceptions are printed and their message is kept, so the null result
			// below becomes error type 1 carrying that text.
			rawReturnData = hrcf.createRMCClient(partName).runRMCConcMaintCommand(1, aDlparIndex, slotType,
					(short)aOpCode, cmd, aDrcName, aFlags, userName);
		} catch (HSCRMCException e) {
            e.printStackTrace();
		    localExceptionTxt = e.getMessage();
		} catch (HSCException e) {
            e.printStackTrace();
		    localExceptionTxt = e.getMessage();
		}
		HMCLogger.log("doRmcCmd::rmcInfo = " + rawReturnData);
		// If the call produced no data, the result carries only error type 1 and the exception
		// text. Otherwise error type, RMC code, RPA code, output streams, exception message and
		// success count are all copied from the returned table, with "No error" when it holds no
		// exception.
		if (rawReturnData == null) {
			rpaRetCodes = new PIIORpaRetCodes(aDrcName, partName,
							new Integer(1), null, null,
							null, null, localExceptionTxt, null);
		} else {
			aErrType = (Integer) rawReturnData.get("ErrType");
			returnRMCcode = (Integer) rawReturnData.get("Rc");
			returnRPAcode = (Integer) rawReturnData.get("CmdRc");
			scriptStdOut = (String) rawReturnData.get("Stdout");
			stderr = (String) rawReturnData.get("Stderr");
			HSCRMCException ex = (HSCRMCException) rawReturnData.get("Exception");
			if (ex != null) {
  		    	message = ex.getMessage();
	        } else {
	            message = "No error";
	        }
			returnRMCcmdCount = (Integer) rawReturnData.get("CmdSuccNum");
			rpaRetCodes = new PIIORpaRetCodes(aDrcName, partName,
					aErrType, returnRMCcode, returnRPAcode, scriptStdOut, stderr, message, returnRMCcmdCount);
		}
		HMCLogger.log("doRmcCmd::retObj = " + rpaRetCodes);
		return rpaRetCodes;
	}
}
