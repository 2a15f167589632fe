/*
 * Routes CIM method calls made on an IBMHSC_ComputerSystem object path to the managed-system
 * helpers that carry them out. invokeMethodImpl checks the class name, resolves the path to an
 * OmCecMgr, then picks a branch by comparing methodName against a fixed set of strings. Most
 * branches build a helper from that manager, the CIMOM handle and the path, and return what the
 * helper returns; others write into outParams and fall through to a shared return of an unsigned
 * 8-bit zero. Whether values travel as bare CIMValues or as named CIMProperties is chosen by
 * GlobalConfig.callMethodsWithValues, and every failure leaves as a PIHscServerException.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.cec.PIIOPoolPropertyBean;
import com.ibm.hsc.cim.provider.pi.cec.RedundantFsp;
import com.ibm.hsc.cim.provider.pi.cec.VSwitchProv;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PIQuerySysPropDataBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecHscInfoUpdater;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * m_CimomHandle, which most branches pass on, is not declared here and comes from
 * PIHscMProviderBase; invokeMethodImpl is the only method this class overrides.
 */
public class PIHSCComputerSystemMethProv extends PIHscMProviderBase
{
	/**
	 * Prefixes both the entry and the exit lines written to HMCLogger, so the pair can be matched
	 * in the log.
	 */
	private static final String CLASS_NAME = "PIHSCComputerSystemMethProv";

	/**
	 * inParams is read by position, so each branch relies on the caller sending its arguments in a
	 * fixed order; outParams is appended to, except by GetConnectionStatus, which resets it to a
	 * single slot. The returned CIMValue is either the helper's own result or unsigned 8-bit zero
	 * for branches that only fill outParams.
	 */
	@Override
	public CIMValue invokeMethodImpl (CIMObjectPath op, String methodName, Vector inParams, Vector outParams)
		throws PIHscServerException, CIMException
	{
		// Entry trace at level 3 and above; the matching exit trace sits in the finally block so
		// it is written for returns and exceptions alike.
		if (3 <= Trace.LEVEL)
			Trace.trace("apcshscT", "-> PIHSCComputerSystemMethProv.invokeMethodImpl methodName: " + methodName);
		// SetRmcKey's parameters carry a secret key, so neither the trace nor the log shows them.
		Object loggedParams = "SetRmcKey".equals(methodName) ? "<not logged>" : inParams;
		if (2 <= Trace.LEVEL)
			Trace.trace("apcshscF", "op = " + op + "  methodName = " + methodName + "  inParams = " + loggedParams);

		// Every call is logged with its full input parameters, whatever the trace level, except
		// SetRmcKey's, which are left out.
		HMCLogger.log(CLASS_NAME + ".invokeMethodImpl: " + " method: [" + methodName + "]  cop: " + op + " inParams: " + loggedParams);

		// Stays null until a branch assigns it; branches that never assign it reach the shared
		// zero return instead of returning rc.
		CIMValue	rc = null;

		try {
			// Only an alias of op; both names refer to the same path for the rest of the method.
			CIMObjectPath pathPrinter = op;
			OmCecMgr cecMgr = null;

			// The class check runs before any manager lookup, so a path of another class fails
			// with 1582 and the path text as the message insert. Being inside the try, this
			// exception reaches the outer catch and is rethrown unchanged.
			if (!pathPrinter.getObjectName().equals("IBMHSC_ComputerSystem"))
				throw new PIHscServerException("1582", new String[] {pathPrinter.toString()}, null);

			// look up the managed system for this path
			cecMgr = OmCecMgr.getCecMgr (pathPrinter);

			// check that a CecMgr is returned
			if (null == cecMgr)
				throw new PIHscServerException("0228", new String[] {pathPrinter.toString()}, null);

			// Power-on runs its checks in a fixed order: FSP readiness, then the cold power off
			// lock, and only then are locks taken and the command sent, so a rejected request
			// never holds a lock.
			if ("PowerOnWithOptions".equals(methodName)) {

				// fail if the FSP is not ready to take the command
			    if (cecMgr.isReadyForFSPCmd(2) == -1) {
					// isReadyForFSPCmd is called with 2 and only a result of -1 rejects the
					// request; any other result lets the power-on continue.
					throw new PIHscServerException("022C");
			    }

				// a pending cold power off lock blocks the power on
				if (new FspLockHelper(cecMgr.getFspLockMgr(), 64).queryColdPowerOffLock() != null) {
					// This helper is built only to query; a non-null answer means a cold power off
					// lock is present, and the request is refused before any locks are taken.
					throw new PIHscServerException("1585", null);
				}
				CECMultiCommandsOperation powerOnMCO = new CECMultiCommandsOperation(cecMgr);
				powerOnMCO.setCimomHandle(m_CimomHandle);
				powerOnMCO.setCop(op);

				// A second helper collects the CEC lock and the CoD code lock so that lock() takes
				// them together; the helper itself is handed to powerOnWithOptions.
				FspLockHelper lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 64);
				lockHelper.addCecLock(cecMgr.getObjectId(), 0, false);
				lockHelper.addCecCoDCodeLock(cecMgr.getObjectId());
				// lock() sits inside the try, so unlock() in the finally runs whether locking
				// fails, the power-on throws, or it returns normally.
				try
				{
					lockHelper.lock();
					rc =  powerOnMCO.powerOnWithOptions(inParams, outParams, lockHelper);
					return rc;
				} // End of Try
				finally
				{
					lockHelper.unlock();
				} // End of finally.
			}

			// GetCECData is a separate if, while the branches after it form one else-if chain
			// where the first match wins. Matching is case-sensitive except for
			// GetConnectionStatus, GetSPCNLoopStatus, getVFCDataBeans and getDependentPartitions,
			// which use equalsIgnoreCase.
			if ("GetCECData".equals(methodName)) {

				// PICECInfoRetriever is set up either by this constructor plus setCimomHandle and
				// setCop, or by the three-argument constructor used by GetLparDataBeans; some
				// later branches give it neither the handle nor the path.
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.getCECData(inParams, outParams);
				return rc;

			} else if ("UpdateCecData".equals(methodName)) {

				PICompSysUpdate si = new PICompSysUpdate(cecMgr);
				rc = si.updateCecData(inParams);
				return rc;

			} else if ("SetHugePages".equals(methodName)) {
				return PIHugePageMemoryFunctions.setHugePages(cecMgr, inParams, outParams);

			} else if ("GetLPARsRObject".equals(methodName)) {
				rc = new PILparInfo(cecMgr,op,m_CimomHandle).getLPARsRObject(inParams, outParams);
				return rc;

			} else if ("GetLparDataBeans".equals(methodName)) {
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr,op,m_CimomHandle);
				rc = ir.getLparDataBeans(inParams, outParams);
				return rc;

			} else if ("GetLparNonBlockingDataBeans".equals(methodName)) {
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr,op,m_CimomHandle);
				rc = ir.getLparNonBlockingDataBeans(inParams, outParams);
				return rc;

			} else if ("GetSystemSCSIServerInfo".equals(methodName)) {
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.GetSystemSCSIServerInfo(outParams);
				return rc;

			} else if ("GetSystemVirtualEthernetInfo".equals(methodName)) {
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.GetSystemVirtualEthernetInfo(outParams);
				return rc;
			} else if ("GetLPARProfiles".equals(methodName)) {
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.getLPARProfiles(inParams, outParams);
				return rc;
			}
			else if ("GetProfileList".equals(methodName)) {
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.GetProfileList(outParams);
				return rc;
			}
			else if ("GetProfileDataBeans".equals(methodName)) {
				PILparProfileUtils util = new PILparProfileUtils(cecMgr, null);
				rc = util.getProfileDataBeans(m_CimomHandle, methodName, op, inParams, outParams);
				return rc;
			}
			else if ("GetWlmClusterData".equals(methodName))
			{
				// The first in-parameter carries a vector of LPAR names, unwrapped directly from a
				// CIMValue or through a CIMProperty depending on the configured calling style.
				Vector toolLparList = null;
				if (GlobalConfig.callMethodsWithValues)
				{
					// v2.0 way of handling values
					toolLparList = (Vector)((CIMValue) inParams.firstElement()).getValue();
				}
				else
				{
					// 2.1 and later way
					toolLparList = (Vector)((CIMProperty) inParams.firstElement()).getValue().getValue();
				}
				String lparNames[] = null;
				// A null vector leaves lparNames null, and it is passed to getWlmClusterData as
				// is; a vector of two names becomes a String array of length 2.
				if (null != toolLparList)
				{
					lparNames = (String[])toolLparList.toArray(new String[toolLparList.size()]);
				}
				// No LPAR id list is given here, unlike getRecoverableIOSlots, which passes the
				// caller's ids through to getAuthLparList.
				LinkedList lparList = PILparInfo.getAuthLparList(cecMgr,op,methodName,m_CimomHandle,null,false);
				// The cluster data comes back as an encoded string placed in outParams; this
				// branch does not return, so the caller also receives the shared zero.
				String encodedWlmBean = cecMgr.getWlmClusterData(lparList,lparNames).encode();
				if (GlobalConfig.callMethodsWithValues) {
					// v2.0 way
					outParams.add(new CIMValue(encodedWlmBean,new CIMDataType(CIMDataType.STRING)));
				} else {
					// create the property
					outParams.add(new CIMProperty("wlmBean",new CIMValue(encodedWlmBean,new CIMDataType(CIMDataType.STRING))));
				}

			}
			else if ("GetIODrawers".equals(methodName))
			{
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.getIOUnits(inParams,outParams);
				return rc;
			}
			else if ("GetLparSNIDeviceInfo".equals(methodName))
			{
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.getLparSNIDeviceInfo(inParams, outParams);
				return rc;
			}
			else if ("GetSNIDeviceInfo".equals(methodName))
			{
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.getSNIDeviceInfo(outParams);
				return rc;
			}
			else if ("GetHCADeviceInfo".equals(methodName))
			{
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.getHCADeviceInfo(outParams);
				return rc;
			}
			else if ("recoverHEAResources".equals(methodName))
			{
				PIHEADlparRecovery dlparRecovery = new PIHEADlparRecovery(cecMgr, m_CimomHandle, op);
				rc=dlparRecovery.heaRecoverableLogicalPorts(inParams, outParams, methodName);
				return rc;
			}
			else if ("GetRecoverableLHEA".equals(methodName))
			{
				PIHEADlparRecovery dlparRecovery = new PIHEADlparRecovery(cecMgr, m_CimomHandle, op);
				return dlparRecovery.getRecoverableLHEAs(inParams,outParams,methodName);
			}
			else if ("GetHEAPhysicalDeviceInfo".equals(methodName))
			{
				PIHEAInfoRetriever heaInfo = new PIHEAInfoRetriever(cecMgr, m_CimomHandle, op);
				return heaInfo.getHEAPhysicalDeviceInfo(inParams, outParams);
			}
			else if ("GetHEAPortGroupInfo".equals(methodName))
			{
				PIHEAInfoRetriever heaInfo = new PIHEAInfoRetriever(cecMgr, m_CimomHandle, op);
				return heaInfo.getHEAPortGroupInfo(inParams, outParams);
			}
			else if ("GetHEAPhysicalPortInfo".equals(methodName))
			{
				PIHEAInfoRetriever heaInfo = new PIHEAInfoRetriever(cecMgr, m_CimomHandle, op);
				return heaInfo.getHEAPhysicalPortInfo(inParams, outParams);
			}
			else if ("GetHEALogicalPortInfo".equals(methodName))
			{
				PIHEAInfoRetriever heaInfo = new PIHEAInfoRetriever(cecMgr, m_CimomHandle, op);
				return heaInfo.getHEALogicalPortInfo(inParams, outParams,methodName);
			}
			else if ("GetHEARecoverableLogicalPorts".equals(methodName))
			{
				PIHEADlparRecovery dlparRecovery = new PIHEADlparRecovery(cecMgr, m_CimomHandle, op);
				return dlparRecovery.getHEARecoverableLogicalPorts(inParams, outParams,methodName);
			}

			else if ("GetLHEAInfo".equals(methodName))
			{
				PIHEAInfoRetriever heaInfo = new PIHEAInfoRetriever(cecMgr, m_CimomHandle, op);
				return heaInfo.getLHEAInfo(inParams, outParams,methodName);
			}
			else if ("GetPhysicalPortCounters".equals(methodName))
			{
				PIHEAInfoRetriever heaInfo = new PIHEAInfoRetriever(cecMgr, m_CimomHandle, op);
				return heaInfo.getPhyPortCounters(inParams, outParams);
			}
			else if ("GetIOBuses".equals(methodName))
			{
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.getIOBuses(inParams, outParams);
				return rc;
			}
			else if ("GetIOSlots".equals(methodName))
			{
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.getIOSlots(inParams, outParams);
				return rc;
			}
			else if ("SetPhysicalPortConfiguration".equals(methodName))
			{
				PIHEASetMProv hsProv = new PIHEASetMProv(cecMgr, m_CimomHandle, op);
				return hsProv.setPhysicalPortConfiguration(inParams, methodName);
			}
			else if ("SetPendingMCSValue".equals(methodName))
			{
				PIHEASetMProv hsProv = new PIHEASetMProv(cecMgr, m_CimomHandle, op);
				return hsProv.setPendingMCSValue(inParams);
			}
			else if( "GetHmcInformation".equals(methodName))
			{
				PIFSPLockFunctions lockFunc = new PIFSPLockFunctions(cecMgr);
				lockFunc.setCimomHandle(m_CimomHandle);
				rc= lockFunc.getFSPHMCInfo(outParams);
				return rc;
			}
			else if( "GetHmcsWithLock".equals(methodName))
			{
			    PIFSPLockFunctions lockFunc = new PIFSPLockFunctions(cecMgr);
			    lockFunc.setCimomHandle(m_CimomHandle);
			    rc = lockFunc.getHmcsWithLock(outParams);
			    return rc;
			}
			else if( "DisconnectHMC".equals(methodName))
			{
			    PIFSPLockFunctions lockFunc = new PIFSPLockFunctions(cecMgr);
			    lockFunc.setCimomHandle(m_CimomHandle);
			    rc = lockFunc.disconnectHMC(inParams);
			    return rc;
			}
			else if( "GetPHYPHmcInfo".equals(methodName))
			{
				PIFSPLockFunctions lockFunc = new PIFSPLockFunctions(cecMgr);
				rc = lockFunc.getAllPHYPHmcInfo(outParams);
				return rc;
			}
			else if( "GetOnePHYPHmcInfo".equals(methodName))
			{
				PIFSPLockFunctions lockFunc = new PIFSPLockFunctions(cecMgr);
				rc = lockFunc.getPHYPHmcInfo(inParams);
				return rc;
			}
			else if ( "SetVirtualEthernetMACAddressPrefix".equals(methodName) )
			{
				PIVirtualEthernetMACAddressUtils vethMacUtils = new PIVirtualEthernetMACAddressUtils(cecMgr);
				vethMacUtils.setVirtualEthernetMACAddressPrefix(op, inParams);
			}
			else if ( "InitFireHoseDump".equals(methodName) )
			{
				// The minutes value must be an UnsignedInt16 inside a CIMProperty at position 0;
				// any other shape throws ClassCastException, which the outer catch wraps as 1585.
				UnsignedInt16 minutes =
					(UnsignedInt16) ((CIMProperty)inParams.elementAt(0)).getValue().getValue();
				cecMgr.getCmdHelper().initFireHoseDump(minutes);
			}
			else if ( "MMSetReservedSlot".equals(methodName) )
			{
				// Frame id is read from position 0 and the reserved slot from position 1, both
				// unwrapped from CIMProperties.
				UnsignedInt32 frameId = (UnsignedInt32) ((CIMProperty)inParams.elementAt(0)).getValue().getValue();
				UnsignedInt8 rslot = (UnsignedInt8) ((CIMProperty)inParams.elementAt(1)).getValue().getValue();
				cecMgr.getCmdHelper().setMMReservedSlot(frameId, rslot);
			}
			else if ( "GetEnclosureList".equals(methodName) )
			{
				rc = PILedFunctions.GetEnclosureList(cecMgr, outParams);
				return rc;
			}
			else if ( "GetSystemLocationCodeInfo".equals(methodName) )
			{
				rc = PILedFunctions.GetSystemLocationCodeInfo(cecMgr, outParams);
				return rc;
			}
			else if ( "GetEnclosureLocationCodeInfo".equals(methodName) )
			{
				rc = PILedFunctions.GetEnclosureLocationCodeInfo(cecMgr, inParams, outParams);
				return rc;
			}
			else if ( "GetLocationCodeInfo".equals(methodName) )
			{
				rc = PILedFunctions.GetLocationCodeInfo(cecMgr, inParams, outParams);
				return rc;
			}
			else if ( "AbortLocationCodeCommand".equals(methodName) )
			{
				rc = PILedFunctions.AbortLocationCodeCommand(cecMgr);
				return rc;
			}
			else if ( "GetLedLocCodeInfo".equals(methodName) )
			{
				rc = PILedFunctions.GetLedLocCodeInfo(cecMgr, outParams);
				return rc;
			}
			else if ( "GetAllLocCodeInfo".equals(methodName) )
			{
				rc = PILedFunctions.GetAllLocCodeInfo(cecMgr, outParams);
				return rc;
			}
			else if ( "GetIdentifyIndicatorStates".equals(methodName) )
			{
				rc = PILedFunctions.GetIdentifyIndicatorStates(cecMgr, inParams, outParams);
				return rc;
			}
			else if ( "SetIdentifyIndicatorStates".equals(methodName) )
			{
				rc = PILedFunctions.SetIdentifyIndicatorStates(cecMgr, inParams);
				return rc;
			}
			else if ( "GetPlatformSALed".equals(methodName) )
			{
				rc = PILedFunctions.GetPlatformSALed(cecMgr, inParams, outParams);
				return rc;
			}
			else if ( "SetPlatformSALed".equals(methodName) )
			{
				rc = PILedFunctions.SetPlatformSALed(cecMgr, inParams);
				return rc;
			}
			else if ( "GetLparSALeds".equals(methodName) )
			{
				// The LPAR LED branches use an instance built with the CIMOM handle, while the
				// other LED branches call static methods that need only the manager.
				PILedFunctions ledUtils = new PILedFunctions(m_CimomHandle,cecMgr);
				rc = ledUtils.getLparSALeds(inParams, outParams);
				return rc;
			}
			else if ( "SetLparSALeds".equals(methodName) )
			{
				PILedFunctions ledUtils = new PILedFunctions(m_CimomHandle,cecMgr);
				rc = ledUtils.setLparSALeds(inParams);
				return rc;
			}
			else if ( "LampTest".equals(methodName) )
			{
				rc = PILedFunctions.LampTest(cecMgr);
				return rc;
			}
			else if ( "GetVIOLpars".equals(methodName) )
			{
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.GetVIOLpars(outParams);
				return rc;
			}
			else if ( "SetRedundantFspPolicy".equals(methodName) )
			{
			    // Maximum downtime is read from position 0 and the system policy from position 1;
			    // the branch writes nothing to outParams and returns the shared zero.
			    UnsignedInt16 maxDowntime = (UnsignedInt16)((CIMProperty)inParams.elementAt(0)).getValue().getValue();
			    UnsignedInt16 sysPolicy = (UnsignedInt16)((CIMProperty)inParams.elementAt(1)).getValue().getValue();
			    cecMgr.setRedundantFspPolicy(maxDowntime,sysPolicy);
			}
            else if ( "GetConnectionStatus".equalsIgnoreCase( methodName ))
            {
                // Server exceptions are logged and rethrown as they are, and every other throwable
                // is wrapped as 0204; because the wrapper is already a PIHscServerException, the
                // outer catch keeps it instead of turning it into 1585.
                try
                {
                    String status = cecMgr.getConnectionStatus();
                    // setSize(1) drops anything already in outParams or adds a null slot, so the
                    // status ends up as the single element at index 0.
                    outParams.setSize(1);
                    if (GlobalConfig.callMethodsWithValues) {
                        outParams.setElementAt(new CIMValue(status),0);
                    } else {
                        outParams.setElementAt(new CIMProperty("sysConnStatusBean", new CIMValue(status)),0);
                    }

                }  catch( Throwable t) {
                    t.printStackTrace();
                    if( t instanceof PIHscServerException)
                    {
                        HMCLogger.log( "PIHscServerException thrown: " + t );
                        throw (PIHscServerException) t;
                    }
                    else
                    {
                        throw new PIHscServerException("0204", t);
                    }
                }
            }
			else if( "GetRedundantFspInfo".equals(methodName))
			{
				// The redundant FSP info bean is encoded to a string and returned through
				// outParams, with no explicit CIM data type on the value.
				RedundantFsp rfObj=new RedundantFsp(cecMgr);

				PIRedundantFspInfoBean rfInfoBean = rfObj.getRedundantFspInfoBean();
			    if (GlobalConfig.callMethodsWithValues) {
					outParams.add(new CIMValue(rfInfoBean.encode()));

			    } else {
					outParams.add(new CIMProperty("redundantFspInfoBean",new CIMValue(rfInfoBean.encode())));
			    }
			}
			else if ( "AdministrativeFailover".equals(methodName) )
			{
				// Unlike most branches, the failover result is the method's return value itself
				// rather than an out-parameter.
				UnsignedInt8 ret = cecMgr.administrativeFailover();
				return new CIMValue(ret);
			}
			else if ( "CodeUpdateFailover".equals(methodName) )
			{
				UnsignedInt8 ret = cecMgr.codeUpdateFailover();
				return new CIMValue(ret);
			}
			else if ( "GetRecoverableIOSlots".equals(methodName))
			{
				// Both helpers below add their result to outParams and return nothing, so these
				// branches end at the shared zero return.
				getRecoverableIOSlots(cecMgr, methodName, op, inParams, outParams);
			}
			else if ( "GetOptiConnectData".equals(methodName) )
			{
				getOptiConnectData(cecMgr, methodName, op, inParams, outParams);
			}
			else if ("GetSystemIOPoolData".equals(methodName) ) {

				// Pool data is gathered only for LPARs the caller is authorized for, with no id
				// filter passed.
				LinkedList lparList =
					PILparInfo.getAuthLparList(cecMgr,op,methodName,m_CimomHandle,null,false);

				String[] lparIOPoolData = null;

				// A null or empty authorized list yields an empty array, so the caller always
				// receives a string array, possibly of length 0.
				if (lparList != null && lparList.size() > 0) {
					// get any lpar
					OmLparMgr lparMgr = (OmLparMgr)lparList.getFirst();
					String lparName = lparMgr.getLparName();
					OmLparMgr ownedLparMgr =
						OmLparMgr.createLparMgr(cecMgr, lparName);

					Collection coll = ownedLparMgr.getLparIOPoolData(lparList).values();

					PIIOPoolPropertyBean bean = null;

					Iterator iterator = coll.iterator();

					// The array is sized from the map's values and filled in their iteration
					// order; three pool beans give an array of three encoded strings.
					lparIOPoolData = new String[coll.size()];
					int i=0;
					while (iterator.hasNext()) {
						bean = (PIIOPoolPropertyBean)iterator.next();
						lparIOPoolData[i++] = bean.encode();
					}
				} else {
					lparIOPoolData = new String[0];
				}

				if (GlobalConfig.callMethodsWithValues)
				{
					outParams.add(new CIMValue(lparIOPoolData,
							new CIMDataType(CIMDataType.STRING_ARRAY)));
				}
				else
				{
					outParams.add(new CIMProperty("poolBeans",
							new CIMValue(lparIOPoolData,
									new CIMDataType(CIMDataType.STRING_ARRAY))));
				}

			}
			else if("deletePartition".equals(methodName)) {
				// The deletion's outcome is not returned; unless it throws, the caller gets the
				// shared zero.
				new PIPartitionUtils(cecMgr, m_CimomHandle).deletePartition(inParams);
			}
			else if("GetQuerySystemProperties".equals(methodName)) {

                try {

                    // A default bean is created first so that, if the query is unsupported or
                    // throws, its encoding is still returned.
                    PIQuerySysPropDataBean propBean = new PIQuerySysPropDataBean();
                    try
                    {
                        if(cecMgr.isQuerySysPropSupported())
                        {
                            propBean=cecMgr.getCmdHelper().getQuerySysPropertiesCmd();
                            HMCLogger.log("After in PIHSCCOmputerMethProv propBean coolentList :"+ propBean.getCoolantList());
                        }
                    }
                    catch (Exception e1)
                    {
                        // A failure of the query itself is printed and does not reach the caller;
                        // the default bean is encoded below.
                        e1.printStackTrace();
                    }

                    String _propBean = propBean.encode();
                    if (GlobalConfig.callMethodsWithValues) {
                        outParams.add(new CIMValue(_propBean,
                                                   new CIMDataType(CIMDataType.STRING)));
                    } else {
                        outParams.add(new CIMProperty("sysPropertiesDataBean",
                                                      new CIMValue(_propBean,
                                                                   new CIMDataType(CIMDataType.STRING))));
                    }

                } catch( Throwable t) {
                    // only server exceptions are passed on, anything else is dropped
                    t.printStackTrace();
                    if( t instanceof PIHscServerException)
                    {
                        HMCLogger.log( "PIHscServerException thrown: " + t );
                        throw (PIHscServerException) t;
                    }
                }
			}
			else if("isEClipzSystem".equals(methodName))
			{
				// The int from isEClipzCec is narrowed to short to build the UnsignedInt8 returned
				// through outParams.
				short eClipz = (short) cecMgr.isEClipzCec();
				if (GlobalConfig.callMethodsWithValues) {
					outParams.add(new CIMValue(new UnsignedInt8(eClipz)));
				} else {
					outParams.add(new CIMProperty("eClipzSystem", new CIMValue(new UnsignedInt8(eClipz))));
				}
			}else if ("SetRmcKey".equals(methodName))
			{
				// The RMC server is read from position 0 and the key from position 1, both as
				// strings inside CIMProperties.
				String rmcServer = (String)((CIMProperty)inParams.elementAt(0)).getValue().getValue();
				String rmcKey    = (String)((CIMProperty)inParams.elementAt(1)).getValue().getValue();
				OmCecHscInfoUpdater cecHscInfoUpdater = new OmCecHscInfoUpdater(cecMgr);
				cecHscInfoUpdater.setRmcKey(rmcServer, rmcKey);
			}
			else if ("GetIODataBean".equals(methodName))
			{
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.getIODataBean(outParams);
				return rc;
			}
			else if ("IORCollectionForAllUnassignedIO".equals(methodName))
			{
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc = ir.IORCollectionForAllUnassignedIO(outParams);
				return rc;
			}
			// shared processor pool
			else if("SetSharedProcPoolData".equals(methodName)) {
				// Each shared processor pool and virtual switch call builds a new helper, so no
				// state is kept between calls.
				return new PISharedProcPoolInfo(cecMgr).setPoolInformation(inParams);
			}
			else if("GetSharedProcPoolData".equals(methodName)) {
				return new PISharedProcPoolInfo(cecMgr).getPoolInformation(inParams, outParams);
			}
			// virtual switch
			else if("createVSwitch".equals(methodName)) {
				VSwitchProv vSwitchProv = new VSwitchProv (cecMgr, m_CimomHandle);
				return vSwitchProv.createVSwitch(inParams);
			}
			else if("deleteVSwitch".equals(methodName)) {
				VSwitchProv vSwitchProv = new VSwitchProv (cecMgr, m_CimomHandle);
				return vSwitchProv.deleteVSwitch(inParams, outParams);
			}
			// virtual LAN configuration
			else if("setVSwitchName".equals(methodName)) {
				VSwitchProv vSwitchProv = new VSwitchProv (cecMgr, m_CimomHandle);
				return vSwitchProv.setVSwitchName(inParams);
			}
			else if("getVLans".equals(methodName)) {
				VSwitchProv vSwitchProv = new VSwitchProv (cecMgr, m_CimomHandle);
				return vSwitchProv.getVLans(inParams, outParams);
			}
			else if ("getVLanViewModel".equals(methodName)) {
				VSwitchProv vSwitchProv = new VSwitchProv (cecMgr, m_CimomHandle);
				return vSwitchProv.getVLanViewModel(inParams, outParams);
			}
			else if("deleteVLan".equals(methodName)) {
				VSwitchProv vSwitchProv = new VSwitchProv (cecMgr, m_CimomHandle);
				return vSwitchProv.deleteVLan(inParams, outParams);
			}
			else if("GetSPCNLoopStatus".equalsIgnoreCase(methodName))
			{
				// This retriever gets neither the CIMOM handle nor the object path, unlike the
				// retrievers in the earlier branches.
				PICECInfoRetriever retriever = new PICECInfoRetriever(cecMgr);
				rc = retriever.getSPCNLoopStatus(outParams);
				return rc;
			}
			// VSCSI and VENET
			else if("getVFCDataBeans".equalsIgnoreCase(methodName))
			{
				PICECInfoRetriever retriever = new PICECInfoRetriever(cecMgr);
				rc = retriever.getVFCDataBeans(inParams, outParams);
				return rc;
			}
			else if("getVirtualSCSIDataBean".equals(methodName))
			{
				PICECInfoRetriever retriever = new PICECInfoRetriever(cecMgr);
				rc = retriever.getVirtualSCSIDataBean(cecMgr, inParams, outParams);
				return rc;
			}
			else if("getVirtualEthernetDataBean".equals(methodName))
			{
				PICECInfoRetriever retriever = new PICECInfoRetriever(cecMgr);
				rc = retriever.getVirtualEthernetDataBean(cecMgr, inParams, outParams);
				return rc;
			}
			else if("getVirtualSerialDataBean".equals(methodName))
			{
				PICECInfoRetriever retriever = new PICECInfoRetriever(cecMgr);
				rc = retriever.getVirtualSerialDataBean(cecMgr, inParams, outParams);
				return rc;
			}
			else if("getVirtualVasiDataBean".equals(methodName))
			{
				PICECInfoRetriever retriever = new PICECInfoRetriever(cecMgr);
				rc = retriever.getVirtualVasiDataBean(cecMgr, inParams, outParams);
				return rc;
			}else if ("getDependentPartitions".equalsIgnoreCase(methodName)){
				PICECInfoRetriever ir = new PICECInfoRetriever(cecMgr);
				ir.setCimomHandle(m_CimomHandle);
				ir.setCop(op);
				rc =  ir.getDependentPartitions(inParams, outParams);
				return rc;
			}
			else {
				// method not supported
				throw new PIHscServerException("1581", new String[] { methodName }, null);
			}
			// Reached only by branches that fill outParams or act without a result; every other
			// matched branch has already returned.
			return new CIMValue(new UnsignedInt8((short) 0));
		}
		catch( Throwable t) {
			// Server exceptions, including those from the class and manager checks and from inner
			// catches, pass through unchanged; any other throwable, such as ClassCastException
			// from a wrongly typed in-parameter, is wrapped as 1585.
			t.printStackTrace();
            if( t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            else
            {
                throw new PIHscServerException("1585", t);
            }
		}
		finally
		{
			// Runs after every return and every throw, so each call logged on entry also gets a
			// matching exit line.
			if (3 <= Trace.LEVEL)
				Trace.trace("apcshscT", "<- PIHSCComputerSystemMethProv.invokeMethodImpl");
		    HMCLogger.log(CLASS_NAME + ".invokeMethodImpl: " + " method: [" + methodName + "]  <-");
		}
	} // -------- end invokeMethodImpl() -----------------------

	/**
	 * Reads a vector of LPAR ids from position 0, limits it to authorized LPARs, and returns each
	 * recoverable I/O slot bean encoded as one string of a string array in outParams; an empty
	 * result still yields an empty array.
	 */
	private void getRecoverableIOSlots( OmCecMgr cecMgr, String methodName ,
									   CIMObjectPath op, Vector inParams,
									   Vector outParams) throws RException
	{
		// The argument may arrive as a CIMProperty or a bare CIMValue; both shapes are accepted
		// whatever the configured calling style.
		Object valueProp = inParams.get(0);
		if ( valueProp instanceof CIMProperty )
			valueProp = ((CIMProperty)valueProp).getValue();

		CIMValue value = (CIMValue)valueProp;
		Vector lparIdList = (Vector) value.getValue();

		LinkedList lparList = PILparInfo.getAuthLparList(cecMgr,op, methodName, m_CimomHandle, lparIdList, false);

		Vector   toolIOList = cecMgr.getRecoverableIO( lparList );

		Vector toolIOListEncoded = new Vector();
		// Encoding keeps the order returned by getRecoverableIO, so index i in the output matches
		// slot i of that list.
		for (int i=0; i < toolIOList.size(); i++)
		{
			toolIOListEncoded.add( ((PIIOSlotDataBean)toolIOList.get(i)).encode() );
		}

		if (GlobalConfig.callMethodsWithValues) {
			outParams.add(new CIMValue(toolIOListEncoded,
										new CIMDataType(CIMDataType.STRING_ARRAY)));
		} else {
			outParams.add(new CIMProperty("slots", new CIMValue(toolIOListEncoded,
													new CIMDataType(CIMDataType.STRING_ARRAY))));
		}

	}


	/**
	 * Reads three positional arguments, a state byte, a vector of system names and a vector of
	 * LPAR ids, each as a CIMProperty or bare CIMValue, and returns the encoded result bean as one
	 * string in outParams.
	 */
	private void getOptiConnectData(OmCecMgr cecMgr, String methodName, CIMObjectPath op, Vector inParams, Vector outParams) throws RException
	{
		//  call for PIOptiConnect info
		Object stateProp = inParams.get(0);
		if ( stateProp instanceof CIMProperty )
			stateProp = ((CIMProperty)stateProp).getValue();

		CIMValue stateValue = (CIMValue)stateProp;
		// The state must be an UnsignedInt8; it is widened to int with intValue before being
		// passed on.
		UnsignedInt8 state = (UnsignedInt8) stateValue.getValue();

		// get the system name vector argument
		Object sysNameProp = inParams.get(1);
		if ( sysNameProp instanceof CIMProperty ) {
			sysNameProp = ((CIMProperty)sysNameProp).getValue();
		}

		Vector systemNameVector = (Vector) ((CIMValue) sysNameProp).getValue();

		// get the lparId list vector argument
		Object lparIdProp = inParams.get(2);
		if ( lparIdProp instanceof CIMProperty ) {
			lparIdProp =((CIMProperty)lparIdProp).getValue();
		}

		Vector lparIdVector = (Vector) ((CIMValue) lparIdProp).getValue();

		// The caller's LPAR id vector filters the authorized list, so only LPARs both requested
		// and authorized are included.
		LinkedList lparList =
		PILparInfo.getAuthLparList(cecMgr,op, methodName, m_CimomHandle, lparIdVector, false);

		// The bean is encoded to a string at once, so outParams carries only the text form.
		String optiConnectData =
		cecMgr.getOptiConnectData(state.intValue(), systemNameVector, lparList).encode();

		// tack on the bean
		if (GlobalConfig.callMethodsWithValues)
		{
			outParams.add(new CIMValue(optiConnectData,
										new CIMDataType(CIMDataType.STRING)));
		} else {
			outParams.add(new CIMProperty("optiBean", new CIMValue(optiConnectData,
													  new CIMDataType(CIMDataType.STRING))));
		}
	}

} // -------- end PIHSCComputerSystemMethProv class -------------
