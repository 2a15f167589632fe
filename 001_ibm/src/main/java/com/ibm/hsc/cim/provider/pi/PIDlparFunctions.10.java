package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import java.util.Hashtable;
import java.util.Vector;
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

public abstract class PIDlparFunctions
{

	/**
	 * Method getProcessorData
	 *
	 * @param    pathLpar            a  CIMObjectPath
	 * @param    attributes          a  Vector that the proc values will be placed in
	 * @param    cecMgr              a  OmCecMgr
	 * @param    handle              a  ProviderCIMOMHandle
	 *
	 * @return a  CIMValue
	 *
	 * @throws   PIHscServerException
	 *
	 */

	public static CIMValue getProcessorData(
		CIMObjectPath pathLpar,
		Vector attributes,
		OmCecMgr cecMgr,
		ProviderCIMOMHandle handle)
		throws PIHscServerException {

		CIMInstance lparInst = null;
		CIMObjectPath cecPath = null;
		CIMInstance cecInst = null;
		String cecName = null;
		long availProcessing = 0;
		CIMValue rval = null;

		int actSlotId = 0;


		String nameSpace = pathLpar.getNameSpace();

		try {


			lparInst = CimomWrapper.getInstance(handle,pathLpar, ((CIMOMHandle)handle).getClass(pathLpar,false), false);
		} catch (Throwable t) {
			HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
			HMCLogger.log("ERROR: cannot find partition instance");
			rval = new CIMValue( new UnsignedInt8((short)0) );
			return rval;
		}

		HMCLogger.log("Partition instance: " + lparInst);

		if( lparInst == null) {
			HMCLogger.log("ERROR: cannot find partition instance");
			rval = new CIMValue( new UnsignedInt8((short)0) );
			return rval;
		}


		// the partition name has the form "<slot id>*<cec name>"
		String lparName = (String)lparInst.getProperty("Name").getValue().getValue();
		// The name must contain '*': without it indexOf returns -1, so cecName becomes the whole
		// name here and the substring below throws StringIndexOutOfBoundsException.
		cecName = lparName.substring(lparName.indexOf('*')+1);
		HMCLogger.log("cec name: " + cecName);

		String targetActSlotId = lparName.substring(0, lparName.indexOf("*"));

		// The part before '*' must be a decimal integer, or parseInt throws NumberFormatException,
		// which is not caught here. For "3*sysA" the slot ID is 3 and the CEC name is "sysA".
		actSlotId = Integer.parseInt(targetActSlotId);
		HMCLogger.log("partition slot ID: " + actSlotId);



		//get the cec instance
		try {
			// The CEC is looked up in the fixed namespace "root/ibmhscS1_0", not in the partition
			// path's namespace, which is passed on only to getAvailProcessing.
			cecPath = PIResourcesAllocationUtils.constructCecPath(cecName, "root/ibmhscS1_0");
			cecInst = CimomWrapper.getInstance(handle,cecPath, ((CIMOMHandle)handle).getClass(cecPath,false), false);
		} catch (CIMException t) {
			HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
			HMCLogger.log("ERROR: managed system doesn't exist");
			return new CIMValue( new UnsignedInt8((short)0) );
		}

		if( cecInst == null) {
			HMCLogger.log("ERROR: managed system doesn't exist");
			return new CIMValue( new UnsignedInt8((short)0) );
		}

		HMCLogger.log("in getProcessorData:  cecInst = "+cecInst);

			HMCLogger.log("=============================================================");

			HMCLogger.log("in getProcessorData:  lparInst = "+lparInst);


		Hashtable procInfoTable = getLparProcessorInfo(lparInst, cecInst, cecMgr, handle);
		// The table must hold "CurProcMode" as an UnsignedInt8; a missing entry throws
		// NullPointerException here, before any property is added to the vector.
		short procMode = ((UnsignedInt8)procInfoTable.get("CurProcMode")).shortValue();
		try {
			//get the available processing
			availProcessing = PIResourcesAllocationUtils.getAvailProcessing(lparInst,
																cecInst,
																procMode,
																handle,
																nameSpace);

			HMCLogger.log("availProcessing = "+availProcessing);

			// Only in mode 255 is the result divided by 100 with integer division, so 250 becomes
			// 2 and 99 becomes 0.
			if(procMode == 255)
				availProcessing = availProcessing/100L;

		} catch (Exception e) {
			HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			HMCLogger.log("ERROR: can't get processor data");
			return new CIMValue( new UnsignedInt8((short)0) );
		}

		// now put the requested values in the vector
		CIMProperty cpClient1 = null;

		// Each value below is cast to a fixed CIM type, so the table must hold exactly those types
		// or a ClassCastException is thrown partway through, leaving earlier properties already
		// added to the caller's vector.
		cpClient1 = new CIMProperty("procMode",
					new CIMValue( (UnsignedInt8) procInfoTable.get("CurProcMode")));
		attributes.addElement( cpClient1 );


		cpClient1 = new CIMProperty("availProcs",
					new CIMValue( new UnsignedInt32(availProcessing)) );
		attributes.addElement( cpClient1 );


		cpClient1 = new CIMProperty("currAllocProcs",
					new CIMValue((UnsignedInt16)procInfoTable.get("CurAllocProcs")) );
		attributes.addElement( cpClient1 );

		cpClient1 = new CIMProperty("curMaxProcs",
					new CIMValue((UnsignedInt16)procInfoTable.get("CurMaxProcs")) );
		attributes.addElement( cpClient1 );

		cpClient1 = new CIMProperty("curMinProcs",
					new CIMValue((UnsignedInt16)procInfoTable.get("CurMinProcs")) );
		attributes.addElement( cpClient1 );


		cpClient1 = new CIMProperty("currAllocProcUnits",
					new CIMValue((UnsignedInt32)(procInfoTable.get("CurAllocProcUnits"))) );
		attributes.addElement( cpClient1 );

		cpClient1 = new CIMProperty("curMaxProcUnits",
					new CIMValue((UnsignedInt32)(procInfoTable.get("CurMaxProcUnits"))) );
		attributes.addElement( cpClient1 );

		cpClient1 = new CIMProperty("curMinProcUnits",
					new CIMValue((UnsignedInt32)(procInfoTable.get("CurMinProcUnits"))) );
		attributes.addElement( cpClient1 );


		cpClient1 = new CIMProperty("sharingMode",
					new CIMValue((UnsignedInt8)(procInfoTable.get("CurSharingMode"))) );
		attributes.addElement( cpClient1 );

			cpClient1 = new CIMProperty("uncappedWeight",
						new CIMValue((UnsignedInt16)(procInfoTable.get("CurUncappedWeight"))) );
			attributes.addElement( cpClient1 );


		cpClient1 = new CIMProperty("curAllocInteractivePerf",
					new CIMValue((UnsignedInt16)procInfoTable.get("CurAllocInteractivePerf")) );
		attributes.addElement( cpClient1 );

		cpClient1 = new CIMProperty("curMaxInteractivePerf",
					new CIMValue((UnsignedInt16)procInfoTable.get("CurMaxInteractivePerf")) );
		attributes.addElement( cpClient1 );

		cpClient1 = new CIMProperty("curMinInteractivePerf",
					new CIMValue((UnsignedInt16)procInfoTable.get("CurMinInteractivePerf")) );
		attributes.addElement( cpClient1 );


		// Success and every failure path return the same value, 0, so a caller cannot tell them
		// apart by the return value; on failure before this point nothing has been added to the
		// vector.
		return new CIMValue( new UnsignedInt8((short)0) );
	}

	/**
	 * Method getOperType
	 *
	 * @param    currValue           an int
	 * @param    newValue            an int
	 *
	 * @return an int: 1 same value, 2 new value 0, 4 new value -1, 3 otherwise
	 *
	 */

	public static int getOperType(int currValue, int newValue) {

		// Checks run in order: an unchanged value gives 1 even when both values are 0 or -1.
		int rval = 1;

		if( currValue == newValue) {
			rval = 1;
		} else if( newValue == 0) {
			rval = 2;
		} else if( newValue == -1 ) {
			rval = 4;
		} else {
			rval = 3;
		}

		return rval;
	}

	protected static void deFastActivate(Integer profileId, Integer profileIdForLpar,String cecName, OmCecMgr cecMgr)
			throws PIHscServerException {
		PIHMCSaveArea saveAreaPerSystem = PIHMCSaveArea.getPIHMCSaveAreaInstance(cecName);
		if (saveAreaPerSystem == null) {
			HMCLogger.log("deFastActivate:: saveArea table is null for CecName: "+cecName);
		}
		try {
			// Only positive IDs are cleared. If the save area is null, the null is only logged,
			// and the first call that reaches it throws a NullPointerException, which is rethrown
			// below as PIHscServerException "05E9".
			if (profileId != null && profileId.intValue() > 0) {
				saveAreaPerSystem.setFastActivation(profileId, false);
			}

			if (profileIdForLpar != null && profileIdForLpar.intValue() > 0) {
				saveAreaPerSystem.setFastActivation(profileIdForLpar, false);
			}

		} catch (Throwable t) {
			t.printStackTrace();
		    HSCLogUtils.serverLog(t,HSCLogUtils._CECClassLogInfo);
		    
			// PIHscServerException is rethrown unchanged; every other throwable is wrapped with
			// code "05E9".
			if (t instanceof PIHscServerException) {
				throw (PIHscServerException)t;
			}
			
			throw new PIHscServerException("05E9", null);				
		}

	}

	/**
	 * getIoSlotInfo calls the command helper to get the IO slot info
	 *
	 * @param    cecMgr                a  OmCecMgr
	 * @param    ioSlotComponentPath   a  Vector
	 * @param    actSlotAttributes     a  Vector
	 *
	 * @return  a  CIMValue
	 *
	 * @throws   PIHscServerException
	 *
	 */

	public static CIMValue getIoSlotInfo(
		OmCecMgr cecMgr,
		Vector ioSlotComponentPath,
		Vector actSlotAttributes)
			throws PIHscServerException {

		debug("in<-PIDlparFunctions : getIoSlotInfo");
		HMCLogger.log("in<-PIDlparFunctions : getIoSlotInfo");

		// The vector must hold at least three properties in this order: partition ID as
		// UnsignedInt16, hardware module as UnsignedInt16, then port number as UnsignedInt32.
		CIMProperty cp = (CIMProperty)ioSlotComponentPath.elementAt(0);
		CIMValue cv = cp.getValue();
		UnsignedInt16 partID = (UnsignedInt16)cv.getValue();

		cp = (CIMProperty)ioSlotComponentPath.elementAt(1);
		cv = cp.getValue();
		UnsignedInt16 hwModVal = (UnsignedInt16)cv.getValue();

		cp = (CIMProperty)ioSlotComponentPath.elementAt(2);
		cv = cp.getValue();
		UnsignedInt32 portNumVal = (UnsignedInt32)cv.getValue();

		cecMgr.getCmdHelper().getIoSlotsInfo(partID, hwModVal, portNumVal);
		  debug("->PIDlparFunctions : getIoSlotInfo");
		// The result of getIoSlotsInfo is not used; a good response is returned whenever that call
		// does not throw.
		return  goodResponse();
	}
	/**
	 * reorderSlotVectors - reorder the vectors...loop though the vectors,
	 * an IOP goes to the beginning when the reorder type is "iop", an IOA
	 * goes to the beginning when the reorder type is "ioa"; everything else
	 * is added at the end
	 *
	 */

	public static Hashtable reorderSlotVectors(CIMObjectPath cimOMObjPath,
					 OmCecMgr cecMgr,
					 UnsignedInt16 lparID,
					 ProviderCIMOMHandle handle,
					 Vector slotIds,
					 Vector sourcePLIds,
					 Vector phyLocCodes,
					 Vector poolIds,
					 String iopOnly) {


		HMCLogger.log("enter reorderSlotVectors");
		HMCLogger.log("lparID = "+lparID);
		HMCLogger.log("drcIndices = "+slotIds);
		HMCLogger.log("srcLparIds = "+sourcePLIds);
		HMCLogger.log("phyLocCodes = "+phyLocCodes);
		HMCLogger.log("poolIDs = "+poolIds);
		HMCLogger.log("reorderType = "+iopOnly);

		Hashtable retVec = new Hashtable();

		Vector firstDrcIndexVector =  null;
		Vector firstSrcLparVector = null;
		Vector firstPhyLocVector = null;
		Vector firstPoolIDVector = null;

		int i = 0;
		// slotIds sets the loop length, so phyLocCodes, poolIds and a non-null sourcePLIds must
		// each have at least as many elements, or elementAt throws and the method returns null.
		int len = slotIds.size();

		String nameSpace = cimOMObjPath.getNameSpace();

		CIMInstance stlInst = null;
		PIResourcesAllocationUtils.IOInfo ioInfo = null;

		// The four output vectors are kept parallel: every branch adds to or inserts into all of
		// them at the same position. srcLparVector is left empty when sourcePLIds is null.
		firstDrcIndexVector = new Vector();
		firstSrcLparVector = new Vector();
		firstPhyLocVector = new Vector();
		firstPoolIDVector = new Vector();

		RObject pp = null;
		try {

		CIMObjectPath sysPath = PIResourcesAllocationUtils.constructCecPath(cecMgr.getCecName(), nameSpace);

		//
		// build IOInfo to process IO Slots...
		//

		HMCLogger.log(" step 1: get ioInfo");

		ioInfo = PIResourcesAllocationUtils.buildIOInfo(sysPath, lparID, handle);

		// A null return means either no IO info was found or an exception was caught; callers get
		// no partial result.
		if(ioInfo == null)
		{
			return null;
		}

		HMCLogger.log(" step 2: for each slot - get slotInfo");
		for( i = 0; i < len; i++) {

			UnsignedInt32 unsignDrcIndex = (UnsignedInt32) slotIds.elementAt(i);

			//
			//slot instance pair for drcIndex
			//

			PIResourcesAllocationUtils.SlotInstLparIDPair slotInfoPair = (PIResourcesAllocationUtils.SlotInstLparIDPair)ioInfo.ioSlotInfoTable.get(unsignDrcIndex);

			// A slot missing from the IO info table goes to the end, keeping its input order
			// relative to other slots added at the end.
			if (slotInfoPair == null) {
				firstDrcIndexVector.addElement(slotIds.elementAt(i));
				if (sourcePLIds != null) {
					firstSrcLparVector.addElement(sourcePLIds.elementAt(i));
				}
				firstPhyLocVector.addElement((phyLocCodes.elementAt(i)));
				firstPoolIDVector.addElement(poolIds.elementAt(i));
			} else {
				//
				//get the stlInst from the SlotInst Pair
				//and look up its repository object
				//

				stlInst = slotInfoPair.ioSlotInst;

				CIMObjectPath _path = new CIMObjectPath(stlInst.getClassName(),cimOMObjPath.getNameSpace());
				_path.setKeys( stlInst.getKeyValuePairs() );
				pp = RCimUtils.getInstance().getRObjectId(_path).getObject();

				// A slot whose repository object is null is treated like an unknown slot and goes
				// to the end.
				if (pp == null) {
					//  put the entry in the end and get out
					firstDrcIndexVector.addElement(slotIds.elementAt(i));
					if (sourcePLIds != null) {
						firstSrcLparVector.addElement(sourcePLIds.elementAt(i));
					}
					firstPhyLocVector.addElement((phyLocCodes.elementAt(i)));
					firstPoolIDVector.addElement(poolIds.elementAt(i));


				} else {

					UnsignedInt16 ppVal = null;

					try {

						// Failure to read IOPInfo is only logged; ppVal stays null and the slot is
						// handled as an IOA placed at the end.
						ppVal = (UnsignedInt16)pp.getProperty("IOPInfo");

						HMCLogger.log("iopInfo = "+ppVal);
					} catch (Throwable t) {
						HMCLogger.log(" hit a snag trying to get IOP info");
						t.printStackTrace();
					}

					if (ppVal != null) {
						// Bit 0 of IOPInfo set marks an IOP; any other value, including 0, marks
						// an IOA.
						if ((ppVal.intValue() & 0x1) == 0x1) {
							//
							//an IOP - to the beginning for an "iop" reorder, else to the end
							//---------------------------------------------
							HMCLogger.log("found an IOP : drcIndex = "+unsignDrcIndex);
							if("iop".equals(iopOnly))
							{
								HMCLogger.log("reordering IOP priority: drcIndex = "+unsignDrcIndex);
								HMCLogger.log("adding IOP to beginning of vector");
								// Inserting at index 0 puts matching slots at the front in reverse
								// input order: slots A, B, C that all match give C, B, A.
								firstDrcIndexVector.insertElementAt(slotIds.elementAt(i), 0);
								if (sourcePLIds != null) {
								      firstSrcLparVector.insertElementAt(sourcePLIds.elementAt(i), 0);
								}
								firstPhyLocVector.insertElementAt((phyLocCodes.elementAt(i)), 0);
								firstPoolIDVector.insertElementAt(poolIds.elementAt(i), 0);
							}
							else
							{
								HMCLogger.log("reordering IOA priority: drcIndex = "+unsignDrcIndex);
								HMCLogger.log("adding IOP to end of vector");
								firstDrcIndexVector.addElement(slotIds.elementAt(i));
								if (sourcePLIds != null) {
									firstSrcLparVector.addElement(sourcePLIds.elementAt(i));
								}
								firstPhyLocVector.addElement((phyLocCodes.elementAt(i)));
								firstPoolIDVector.addElement(poolIds.elementAt(i));
							}

							//---------------------------------------------
						} else {
							//
							//an IOA - to the beginning for an "ioa" reorder, else to the end
							//--------------------------------------
							HMCLogger.log(" found an IOA ");
							if("ioa".equals(iopOnly))
							{
								HMCLogger.log("reordering IOA priority: drcIndex = "+unsignDrcIndex);
								HMCLogger.log("adding IOA to beginning of vector");
								firstDrcIndexVector.insertElementAt(slotIds.elementAt(i), 0);
								if (sourcePLIds != null) {
									firstSrcLparVector.insertElementAt(sourcePLIds.elementAt(i), 0);
								}
								firstPhyLocVector.insertElementAt((phyLocCodes.elementAt(i)), 0);
								firstPoolIDVector.insertElementAt(poolIds.elementAt(i), 0);
							}
							else
							{
								HMCLogger.log("reordering IOA priority: drcIndex = "+unsignDrcIndex);
								HMCLogger.log("adding IOA to end of vector");
								firstDrcIndexVector.addElement(slotIds.elementAt(i));
								if (sourcePLIds != null) {
									firstSrcLparVector.addElement(sourcePLIds.elementAt(i));
								}
								firstPhyLocVector.addElement((phyLocCodes.elementAt(i)));
								firstPoolIDVector.addElement(poolIds.elementAt(i));
							}
							//--------------------------------------
						}
					} else {
						HMCLogger.log("did not find iopInfo - assuming IOA");
						firstDrcIndexVector.addElement(slotIds.elementAt(i));
						if (sourcePLIds != null) {
							firstSrcLparVector.addElement(sourcePLIds.elementAt(i));
						}
						firstPhyLocVector.addElement((phyLocCodes.elementAt(i)));
						firstPoolIDVector.addElement(poolIds.elementAt(i));
					}

				} //end else pp

			} // slot info pair not null

		}// end for drc indices

		} catch (Throwable t) { t.printStackTrace(); return null; }

		//
		//at this point, all the entries should be in their correct place
		//

		HMCLogger.log(" drcIndxVector = "+firstDrcIndexVector );
		HMCLogger.log(" srcLparIdVector = "+firstSrcLparVector );
		HMCLogger.log(" phyLocCodeVector = "+firstPhyLocVector );
		HMCLogger.log(" poolIDVector = "+firstPoolIDVector );


		// Callers read the results by these four keys, so changing a key name requires changing
		// the callers.
		retVec.put("drcIndexVector", firstDrcIndexVector );
		retVec.put("srcLparVector", firstSrcLparVector );
		retVec.put("phyLocVector", firstPhyLocVector );
		retVec.put("poolIdVector", firstPoolIDVector );

		return retVec;

	} //end reorderSlotVector



	/**
	 * addIo - runs addIo0 while holding the FSP code update lock
	 *
	 * @param    cimOMObjPath        a  CIMObjectPath
	 * @param    cecMgr              a  OmCecMgr
	 * @param    drcIndexVector      a  Vector
	 * @param    srcLparVector       a  Vector
	 * @param    handle              a  ProviderCIMOMHandle
	 *
	 * @return a  CIMValue
	 *
	 * @throws   PIHscServerException, CIMException
	 *
	 */

	public static CIMValue addIo(CIMObjectPath cimOMObjPath,
					 OmCecMgr cecMgr,
					 Vector drcIndexVector,
					 Vector srcLparVector,
					 ProviderCIMOMHandle handle) throws PIHscServerException, CIMException {
    FspLockHelper lockHelper = null;
    debug(
      "Entering addIo()");

    // The code update lock is taken before addIo0 runs and is always released in finally, even if
    // addIo0 throws.
    try {
          lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
          lockHelper.addCecCodeUpdateLock(cecMgr.getObjectId(), 0, true);
          lockHelper.lock();
          return addIo0(cimOMObjPath, cecMgr, drcIndexVector,
                          srcLparVector, handle);
    }
    catch (RException rex)
	{
		rex.printStackTrace();
		// Only RException is mapped to "0262"; PIHscServerException and CIMException from addIo0
		// reach the caller unchanged.
		throw new PIHscServerException("0262");
	}
    finally {
        // Errors while unlocking are logged and not rethrown, so they cannot hide the result or
        // exception from the try block.
        try {
          if (lockHelper != null) {
          	debug("Releasing the FSP CU LOCK");
            lockHelper.unlock();
          }
        }
        catch (Throwable t) {
          debug("caught exception when release the FSP CU lock");
          t.printStackTrace();
        }
  }
}


}
