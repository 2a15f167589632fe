package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.idp.client.ConcurrentMaintenance;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIFspNetworkCfgBean;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PICmConstants;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Client-side proxy for concurrent-maintenance operations on one managed system. Most methods pack
 * their arguments into a name-to-value map, route it through the shared method router to the
 * adapter named by m_clientId, and decode the "respEncodedStr" output into a result bean.
 */
public class IdpConcMaint implements ConcurrentMaintenance
{
	private IdpCecClient m_cecClient;
	private ObjectId m_clientId;	// client side ccmadapter
	private static CvMethodRouter s_cv;
	/**
	 * One instance per managed system, keyed by the client's internal name. It is read and written
	 * only inside the synchronized getInstance.
	 */
	private static HashMap s_cecHash = new HashMap();
	private static String s_myClassName;
	/**
	 * Always true, so debug() and info() always print.
	 */
	private static boolean s_debug = true;

	public IdpConcMaint(IdpCecClient theClient)
	{
		m_cecClient = theClient;
		m_clientId = m_cecClient.getObjectId();		
		// s_cv and s_myClassName are shared by all instances and set by the first constructor to
		// run. The check is not synchronized, but getInstance is the only shown caller and it is
		// synchronized.
		if (s_cv == null)
			s_cv = CvMethodRouter.getMethodRouter();
		if (s_myClassName == null) {
			Class c = this.getClass();
			s_myClassName = c.getName();
		}
	}

	// theClient is the client-side cec client
	public static synchronized IdpConcMaint getInstance(IdpCecClient theClient) {
		// Cached instances are keyed by internal name. Two clients with the same internal name
		// share one instance.
		String lookup = theClient.getIntName();
		IdpConcMaint ccm = (IdpConcMaint)s_cecHash.get(lookup);
		if (ccm == null) {
			ccm = new IdpConcMaint(theClient);
			s_cecHash.put(lookup, ccm);
		} else ccm.m_cecClient = theClient;
		return ccm;
	}

	// proxy 
	@Override
	public boolean isCmCapabilitySupported () throws PIHscClientException {
		return m_cecClient.getCECDataBean(new String[] {"fsp_cm_capable"}).isFspCmCapable();
	}

	//methods of Concurrent Maintenance Interface

	/** This function is used to query the service lock from the FSP
	*
	*	@return PICmDataBean
	*/ 
	@Override
	public PICmDataBean queryServiceLock () throws PIHscClientException {
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		s_cv.callAdapterMethod(m_clientId, "CmQueryServiceLock", inStrs, outStrs);
		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	/**
	 * This function is used to place the specified resource into servicing mode.
	 * @param fruType - The type of resource that should be placed into servicing mode.
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	@Override
	public PICmDataBean startService(int fruType) throws PIHscClientException {
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		// The fruType int is wrapped as a CIM unsigned 32-bit value. A negative int has no
		// unsigned equivalent.
		inStrs.put("FruType", new UnsignedInt32(fruType));	
		s_cv.callAdapterMethod(m_clientId, "CmStartService", inStrs, outStrs);
		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	/**
	 * This function is used to place the specified resource into servicing mode.
	 * @param fruType
	 * @param serviceType
	 * @param locCode
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	public PICmDataBean startService(int fruType, int serviceType, String locCode) throws PIHscClientException {
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("FruType", new UnsignedInt32(fruType));	
		inStrs.put("ServiceType", new UnsignedInt32(serviceType));	
		inStrs.put("locCode", locCode);	
		// This three-argument overload calls a different adapter method, "CmBeginService", than
		// the one-argument startService.
		s_cv.callAdapterMethod(m_clientId, "CmBeginService", inStrs, outStrs);
		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	/**
	 * This function is used to move a started service operation to a new location code.
	 * @param oldLocCode
	 * @param newLocCode
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	public PICmDataBean updateService(String oldLocCode, String newLocCode) throws PIHscClientException {
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("oldLocCode", oldLocCode);	
		inStrs.put("newLocCode", newLocCode);	
		s_cv.callAdapterMethod(m_clientId, "CmUpdateService", inStrs, outStrs);
		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	/**
	 * This method is used to end the service operation for the given location code.
	 * @param locCode
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	public PICmDataBean endService(String locCode) throws PIHscClientException {
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("locCode", locCode);	
		s_cv.callAdapterMethod(m_clientId, "CmEndService", inStrs, outStrs);
		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	/**
	 * This function is used to stop the specified resource from servicing mode.
	 * @param fruType - The type of resource that is to be stopped from servicing mode.
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	@Override
	public PICmDataBean stopService(int fruType) throws PIHscClientException {
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("FruType", new UnsignedInt32(fruType));	
		s_cv.callAdapterMethod(m_clientId, "CmStopService", inStrs, outStrs);
		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	/**
	 * This method is used to obtain the node controller configuration.
	 * @param serviceAction
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	public PICmDataBean getNodeControllerConfig(byte serviceAction) throws PIHscClientException {
		TRC("getNodeControllerConfig");
		// Validation runs before the request bean is built, so an invalid action never reaches the
		// adapter.
		PICmConstants.validateServiceAction(serviceAction);		
		PICmDataBean pb = new PICmDataBean(PICmDataBean.PROP_NodeControllerConfig_Req);

		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		pb.setServiceAction(serviceAction);
		// Unlike the other methods, this one sends the whole request as one encoded bean under the
		// key "reqEncoderStr" instead of separate typed fields.
		inStrs.put("reqEncoderStr", pb.encode());

		s_cv.callAdapterMethod(m_clientId, "CmGetNodeControllerConfig", inStrs, outStrs);
		pb = (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
		OUT("getNodeControllerConfig pb=" + pb);
		return pb;
	}

	/** 
	 * This method is used to display the service effect.
 	 * @param fruType
	 * @param serviceAction
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	@Override
	public PICmDataBean displayServiceEffect(int fruType, byte serviceAction) throws PIHscClientException {
		TRC("displayServiceEffect");
		PICmConstants.validateFruType(fruType);
		PICmConstants.validateServiceAction(serviceAction);
		// Repeats the trace above. It only adds a second log line.
		TRC("displayServiceEffect");
		PICmDataBean pb = new PICmDataBean(PICmDataBean.PROP_displayServiceEffect_Req);

		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		pb.setFruType(fruType);
		pb.setServiceAction(serviceAction);
		inStrs.put("reqEncoderStr", pb.encode());

		s_cv.callAdapterMethod(m_clientId, "CmDisplayServiceEffect", inStrs, outStrs);
		pb = (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
		OUT("displayServiceEffect pb=" + pb);
		return pb;
	}

	/**
	 * This method clears a stale I/O slot.
	 * @param fullDrcIndex
	 * @param fruType
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	public PICmDataBean clearStaleIOSlot(String fullDrcIndex, int fruType) throws PIHscClientException {
		HMCLogger.log("IdpConcMaint.clearStaleIOSlot() --> " + fullDrcIndex);
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		// The full DRC index is sent under the "LocationCode" key.
		inStrs.put("LocationCode", fullDrcIndex);
		inStrs.put("FruType", new UnsignedInt32(fruType));
		s_cv.callAdapterMethod(m_clientId, "ClearStaleIOSlot", inStrs, outStrs);
		PICmDataBean pb = (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
		HMCLogger.log("<- IdpConcMaint.clearStaleIOSlot()" + fullDrcIndex + pb);
		return pb;
	}

	/**
	 * This method is used to release the service lock.
	 * @param releaseReason
	 * @param serviceAction
	 * @param serviceActionType
	 * @param fruType
	 * @param locCode
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	@Override
	public PICmDataBean releaseFSPServiceLock (byte releaseReason, byte serviceAction, byte serviceActionType,
										int fruType, java.lang.String locCode) throws PIHscClientException {
		// The capacities of 5 and 1 match the number of entries put into each map. They only size
		// the maps and do not limit them.
		HashMap inStrs = new HashMap(5);
		HashMap outStrs = new HashMap(1);
		inStrs.put("ReleaseReason", byteToUint8(releaseReason));
		inStrs.put("ServiceAction", byteToUint8(serviceAction));
		inStrs.put("ServiceActionType", byteToUint8(serviceActionType));
		inStrs.put("FruType", new UnsignedInt32(fruType));
		inStrs.put("LocationCode", locCode);
		s_cv.callAdapterMethod(m_clientId, "CmReleaseFSPServiceLock", inStrs, outStrs);
		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	/**
	 * This method is used to acquire the service lock.
	 * @param serviceAction
	 * @param serviceActionType
	 * @param fruType
	 * @param locCode
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	@Override
	public PICmDataBean acquireFSPServiceLock(byte serviceAction, byte serviceActionType,
										int fruType, String locCode) throws PIHscClientException {
		HashMap inStrs = new HashMap(4);
		HashMap outStrs = new HashMap(1);
		inStrs.put("ServiceAction", byteToUint8(serviceAction));
		inStrs.put("ServiceActionType", byteToUint8(serviceActionType));
		inStrs.put("FruType", new UnsignedInt32(fruType));
		inStrs.put("LocationCode", locCode);
		s_cv.callAdapterMethod(m_clientId, "CmAcquireFSPServiceLock", inStrs, outStrs);
		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	/**
	 * This method is used to relocate the backup PSI link.
	 * @param serviceAction
	 * @param serviceActionType
	 * @param fruType
	 * @param locCode
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	public PICmDataBean relocateBackupPSILink(byte serviceAction, byte serviceActionType,
										int fruType, String locCode) throws PIHscClientException {
		HashMap inStrs = new HashMap(4);
		HashMap outStrs = new HashMap(1);
		inStrs.put("ServiceAction", byteToUint8(serviceAction));
		inStrs.put("ServiceActionType", byteToUint8(serviceActionType));
		inStrs.put("FruType", new UnsignedInt32(fruType));
		inStrs.put("LocationCode", locCode);
		s_cv.callAdapterMethod(m_clientId, "CmRelocateBackupPSILink", inStrs, outStrs);
		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	/**
	 * This method is used to update the service action status
	 * @param serviceAction
	 * @param serviceActionType
	 * @param fruType
	 * @param locCode
	 * @param serviceActionStatus
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	public PICmDataBean updateServiceActionStatus (byte serviceAction, byte serviceActionType, 
			int fruType, java.lang.String locCode, byte serviceActionStatus) throws PIHscClientException {
		HashMap inStrs = new HashMap(5);
		HashMap outStrs = new HashMap(1);
		inStrs.put("ServiceAction", byteToUint8(serviceAction));
		inStrs.put("ServiceActionType", byteToUint8(serviceActionType));
		inStrs.put("FruType", new UnsignedInt32(fruType));
		inStrs.put("LocationCode", locCode);
		inStrs.put("ServiceActionStatus", byteToUint8(serviceActionStatus));
		s_cv.callAdapterMethod(m_clientId, "CmUpdateServiceActionStatus", inStrs, outStrs);
		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	/**
	 * This function restores the pending memory or processor resources of the partitions.
	 * @param 	fruType - The type of resource; only 1 is accepted.
	 * @param 	resourceType - specifies the type of resources to restore.
	 * @return	A PICmDataBean with the per-partition results.
	 * @exception PIHscClientException
	 */
	@Override
	public PICmDataBean restoreNodeResource(int fruType, int resourceType)
			throws PIHscClientException {
		PICmDataBean pb;
		// Only fruType 1 is accepted. Any other value throws before any partition is touched.
		if (fruType != 1) {
			String details[] = { "(fruType " + fruType + ")" };
			throw new PIHscClientException("3436",
				"CIMExceptionBundle", "3423",
				details, new Throwable());
		} else if (resourceType > 3) {
			String details[] = { "(resourceType " + resourceType + ")" };
			throw new PIHscClientException("3423",
				"CIMExceptionBundle", "3423",
				details, new Throwable());
		}

		pb = new PICmDataBean(PICmDataBean.PROP_restoreNodeResource);
		pb.setFruType(fruType);

		// bit 1 restores memory, bit 2 restores processors
		if ((resourceType & 1) != 0) {
			_restoreNodeResource(pb, 1);
		}
		if ((resourceType & 2) != 0) {
			_restoreNodeResource(pb, 2);
		} 
		// If neither bit is set, as with 0, the bean is returned with only the fru type and no
		// per-partition lists.
		return pb;
	}

	/**
	 * This method varies on the resources of the specified buses.
	 * @param fruType
	 * @param busIds
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	@Override
	public PICmDataBean varyOnResources (int fruType, String[] busIds) throws PIHscClientException {
		// A null or empty list, or any null entry, is rejected before the adapter is called. The
		// detail string names the offending index.
		if (busIds == null || busIds.length == 0)
		{
			String[] details = new String[1];
			details[0] = "bus ID"; 
			throw new PIHscClientException("3423", 
				"CIMExceptionBundle", "3423", details, null);
		}
		for (int i = 0; i < busIds.length; i ++)
		{
			if (busIds[i] == null) {
				String[] details = new String[1];
				details[0] = "busIds[" + i + "]"; 
				throw new PIHscClientException("3423", 
					"CIMExceptionBundle", "3423", details, null);
			}
		}
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("FruType", new UnsignedInt32(fruType));	
		inStrs.put("busIds", busIds);	
		s_cv.callAdapterMethod(m_clientId, "CmVaryOnResources", inStrs, outStrs);
		// The response is decoded through PropertyBean and cast to PICmDataBean. A response of
		// another bean type causes a ClassCastException.
		PICmDataBean pb = (PICmDataBean) PropertyBean.decode((String) outStrs.get("respEncodedStr"));
		TRC("PropertyBean=" + pb.toString());
		TRC("<- IdpConcMaint.VaryOnResources");
		return pb;
	}

	/**
	 * This method activates a hot-pluggable FRU on the specified buses.
	 * @param fruType
	 * @param busIds
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	public PICmDataBean activateHotFRU (int fruType, String[] busIds) throws PIHscClientException {
		if (busIds == null || busIds.length == 0)
		{
			String[] details = new String[1];
			details[0] = "bus ID"; 
			throw new PIHscClientException("3423", 
				"CIMExceptionBundle", "3423", details, null);
		}
		for (int i = 0; i < busIds.length; i ++)
		{
			if (busIds[i] == null) {
				String[] details = new String[1];
				details[0] = "busIds[" + i + "]"; 
				throw new PIHscClientException("3423", 
					"CIMExceptionBundle", "3423", details, null);
			}
		}
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("FruType", new UnsignedInt32(fruType));	
		inStrs.put("busIds", busIds);	
		s_cv.callAdapterMethod(m_clientId, "ActivateHotFRU", inStrs, outStrs);
		PICmDataBean pb = (PICmDataBean) PropertyBean.decode((String) outStrs.get("respEncodedStr"));
		TRC("PropertyBean=" + pb.toString());
		// This trace text names VaryOnResources even though the method is activateHotFRU.
		TRC("<- IdpConcMaint.VaryOnResources");
		return pb;
	}

	/**
	 * This method is used to query the server service actions that it supports.
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	@Override
	public PICmDataBean queryPlatformServiceActionSupport () throws PIHscClientException {
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		s_cv.callAdapterMethod(m_clientId, "CmQueryPlatformServActSupport", inStrs, outStrs);
		PICmDataBean pb = (PICmDataBean) PropertyBean.decode((String) outStrs.get("respEncodedStr"));
		OUT("queryPlatformServiceActionSupport pb=" + pb);
		return pb;
	}

	/**
	 * This method is used to query the server's readiness for the specified service action.
	 * @param serviceAction
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	@Override
	public PICmDataBean queryServiceActionReadiness (byte serviceAction) throws PIHscClientException {
		PICmConstants.validateServiceAction (serviceAction);
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("ServiceAction", byteToUint8(serviceAction));
		s_cv.callAdapterMethod(m_clientId, "CmQueryServActReadiness", inStrs, outStrs);
		PICmDataBean pb = (PICmDataBean) PropertyBean.decode((String) outStrs.get("respEncodedStr"));
		OUT("queryServiceActinReadiness pb=" + pb);
		return pb;
	}

	/**
	 * This method is used to query information about FRU's that may be impacted by the specified operation.
	 * @param fruType
	 * @param serviceAction
	 * @param serviceActionType
	 * @param locCode
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	@Override
	public PICmDataBean queryServiceActionFruDependencies (int fruType, byte serviceAction,
					byte serviceActionType, String locCode) throws PIHscClientException {
		PICmConstants.validateFruType(fruType);
		PICmConstants.validateServiceAction(serviceAction);
		// The type byte is widened to short for validation. Negative bytes stay negative after
		// widening, while the value sent below goes through byteToUint8 and becomes 0..255.
		PICmConstants.validateServiceActionType((short)serviceActionType);
		PICmConstants.validateLocationCode(locCode);

		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("FruType", new UnsignedInt32(fruType));	
		inStrs.put("ServiceAction", byteToUint8(serviceAction));	
		inStrs.put("ServiceActionType", byteToUint8(serviceActionType));	
		inStrs.put("LocationCode", locCode);	

		s_cv.callAdapterMethod(m_clientId, "CmQueryServActFruDependencies", inStrs, outStrs);
		PICmDataBean pb = (PICmDataBean) PropertyBean.decode((String) outStrs.get("respEncodedStr"));
		OUT("queryPlatformServiceActionSupport pb=" + pb);
		return pb;
	}

	/**
	 * This method is used to acquire the power domain lock.
	 * @param locCode
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	@Override
	public PICmDataBean acquirePowerDomainServiceLock(String locCode) throws PIHscClientException {
		PICmConstants.validateLocationCode (locCode);
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("LocationCode", locCode);	
		s_cv.callAdapterMethod(m_clientId, "CmAcquirePowerDomainServiceLock", inStrs, outStrs);
		PICmDataBean pb = (PICmDataBean) PropertyBean.decode((String) outStrs.get("respEncodedStr"));
		OUT("acquirePowerDomainServiceLock pb=" + pb.toString());
		return pb;
	}

	/**
	 * This method is used to release the power domain lock.
	 * @param locCode
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	@Override
	public PICmDataBean releasePowerDomainServiceLock(String locCode) throws PIHscClientException {
		PICmConstants.validateLocationCode (locCode);
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("LocationCode", locCode);	
		s_cv.callAdapterMethod(m_clientId, "CmReleasePowerDomainServiceLock", inStrs, outStrs);
		PICmDataBean pb = (PICmDataBean) PropertyBean.decode((String) outStrs.get("respEncodedStr"));
		OUT("releasePowerDomainServiceLock pb=" + pb.toString());
		return pb;
	}

	/**
	 * This method is used to set PCIe Anchor Card Status.
	 * @param fruType
	 * @param cardStatus
	 * @param serviceAction
	 * @param serviceActionType
	 * @param locCode
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	@Override
	public PICmDataBean setAnchorCardStatus(int fruType, byte cardStatus, byte serviceAction, byte serviceActionType, 
		String locCode) throws PIHscClientException {
		PICmConstants.validateFruType(fruType);
		PICmConstants.validateCardStatus (cardStatus);
		PICmConstants.validateServiceAction(serviceAction);
		PICmConstants.validateServiceActionType((short)serviceActionType);
		PICmConstants.validateLocationCode(locCode);
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("FruType", new UnsignedInt32(fruType));	
		inStrs.put("CardStatus", byteToUint8(cardStatus));	
		inStrs.put("ServiceAction", byteToUint8(serviceAction));	
		inStrs.put("ServiceActionType", byteToUint8(serviceActionType));	
		inStrs.put("LocationCode", locCode);	
		s_cv.callAdapterMethod(m_clientId, "CmSetAnchorCardStatus", inStrs, outStrs);
		PICmDataBean pb = (PICmDataBean) PropertyBean.decode((String) outStrs.get("respEncodedStr"));
		OUT("setAnchorCardStatus pb=" + pb.toString());
		return pb;
	}

	/**
	 * Not supported; always throws.
	 * @param fruType - The type of FRU to be isolated
	 * @param locCode - The location code to be isolated
	 * @exception PIHscClientException
	 */
	public PICmDataBean setServiceLock(int fruType, String locCode) throws PIHscClientException
	{
		// Always throws, whatever the arguments.
		throw new PIHscClientException("Unsupport SQUADRON API.");
	}

	/**
	 * Not supported; always throws.
	 * @param fruType - The type of FRU to be isolated
	 * @param locCode - The location code to be isolated
	 * @param force - Whether to forcefully release part lock
	 * @exception PIHscClientException
	 */
	@Override
	public PICmDataBean resetServiceLock(int fruType, String locCode, Boolean force) throws
		PIHscClientException
	{
		throw new PIHscClientException("Unsupport SQUADRON API.");
	}
	
	/**
	 * This method notifies the server that a FRU/slot/adapter, etc is being deactivated.
	 * @param fruType - type of FRU
	 * @param serviceAction
	 * @param serviceActionType
	 * @param locCode  - The FRU's location code.
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */
	@Override
	public PICmDataBean fruLevelDeactivate (int fruType, byte serviceAction, byte serviceActionType, String locCode)
		throws PIHscClientException
	{
		// Written straight to stdout, independent of the trace level.
		System.out.println("AAA :: FLU fruLevelDeactivate() ->");
		PICmDataBean pb;
		PICmConstants.validateFruType(fruType);
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("FruType", new UnsignedInt32(fruType));
		inStrs.put("ServiceAction", byteToUint8(serviceAction));
		inStrs.put("ServiceActionType", byteToUint8(serviceActionType));
		inStrs.put("LocationCode", locCode);
		s_cv.callAdapterMethod(m_clientId, "CmFruLevelDeactivate", inStrs, outStrs);
		pb = (PICmDataBean) PICmDataBean.decode((String) outStrs.get("respEncodedStr"));
		debug("PICmDataBean=" + pb.toString());
		debug("<- IdpConcMaint.FRULevelDeactivate");
		return pb;
	}

	// Same as fruLevelDeactivate, but calls the V2 adapter method
	@Override
	public PICmDataBean fruLevelDeactivateV2 (int fruType, byte serviceAction, byte serviceActionType, String locCode)
		throws PIHscClientException
	{
		// The message is identical to the V1 method, so the two calls cannot be told apart in
		// stdout.
		System.out.println("AAA :: FLU fruLevelDeactivate() ->");
		PICmDataBean pb;
		PICmConstants.validateFruType(fruType);
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("FruType", new UnsignedInt32(fruType));
		inStrs.put("ServiceAction", byteToUint8(serviceAction));
		inStrs.put("ServiceActionType", byteToUint8(serviceActionType));
		inStrs.put("LocationCode", locCode);
		s_cv.callAdapterMethod(m_clientId, "CmFruLevelDeactivateV2", inStrs, outStrs);
		pb = (PICmDataBean) PICmDataBean.decode((String) outStrs.get("respEncodedStr"));
		debug("PICmDataBean=" + pb.toString());
		debug("<- IdpConcMaint.FRULevelDeactivate");
		return pb;
	}

	/**
	 * This method notifies the server that a FRU/slot/adapter, etc is being activated.
	 * @param fruType - type of FRU
	 * @param serviceAction
	 * @param serviceActionType
	 * @param locCode  - The FRU's location code.
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */
	@Override
	public PICmDataBean fruLevelActivate (int fruType, byte serviceAction, byte serviceActionType, String locCode)
		throws PIHscClientException
	{
		PICmDataBean pb;
		PICmConstants.validateFruType(fruType);
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("FruType", new UnsignedInt32(fruType));	
		inStrs.put("ServiceAction", byteToUint8(serviceAction));
		inStrs.put("ServiceActionType", byteToUint8(serviceActionType));
		inStrs.put("LocationCode", locCode);
		s_cv.callAdapterMethod(m_clientId, "CmFruLevelActivate", inStrs, outStrs);
		pb = (PICmDataBean) PICmDataBean.decode((String) outStrs.get("respEncodedStr"));
		debug("PICmDataBean=" + pb.toString());
		debug("<- IdpConcMaint.fruLevelActivate");
		return pb;
	}

	// Passes an activate reason along with the FRU
	@Override
	public PICmDataBean fruLevelActivateV2 (int fruType,
										  String locCode,
										  short activateReason)
		throws PIHscClientException
	{
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("FruType", new UnsignedInt32(fruType));	
		inStrs.put("LocationCode", locCode);
		// UnsignedInt8 receives the short as is. Only values from 0 to 255 fit in an unsigned
		// byte.
		inStrs.put("ActivateReason", new UnsignedInt8(activateReason));	

		s_cv.callAdapterMethod(m_clientId, "CmFruLevelActivateV2", inStrs, outStrs);
		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	// Passes the service action and an activate reason along with the FRU
	@Override
	public PICmDataBean fruLevelActivateV3 (int fruType,
										  byte serviceAction, 
										  byte serviceActionType, 
										  String locCode, 
										  byte activateReason)
		throws PIHscClientException
	{
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("FruType", new UnsignedInt32(fruType));
		inStrs.put("ServiceAction", byteToUint8(serviceAction));
		inStrs.put("ServiceActionType", byteToUint8(serviceActionType));
		inStrs.put("LocationCode", locCode);
		// Unlike byteToUint8, this casts the byte straight to short without masking. A negative
		// activateReason stays negative instead of being mapped into 128..255.
		inStrs.put("ActivateReason", new UnsignedInt8((short)activateReason));

		s_cv.callAdapterMethod(m_clientId, "CmFruLevelActivateV3", inStrs, outStrs);
		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	/**
	 * Returns an I/O concurrent-maintenance bean decoded from "encodedPIIOConcMaintDataBean", not
	 * the usual response key, and performs no validation.
	 */
	public PIIOConcMaintDataBean systemLevelActivate(String domainLocCode, short ioType)
		throws PIHscClientException
	{	
		IN("systemLevelActivate");

		HashMap inBeans = new HashMap();
		HashMap outBeans = new HashMap();

		inBeans.put("DomainLocCode", domainLocCode);
		inBeans.put("IOType", new UnsignedInt8(ioType));
		s_cv.callAdapterMethod(m_clientId, "SystemLevelActivate", inBeans, outBeans);	
		PIIOConcMaintDataBean iomdb = (PIIOConcMaintDataBean)PIIOConcMaintDataBean.decode(
											(String)outBeans.get("encodedPIIOConcMaintDataBean"));
		OUT("systemLevelActivate");
		return iomdb;
	}

	/**
	 *  This method is used to initiate system bringup.
	 *
	 * @param fruType - This is the type of FRU we are bringing up.
	 * @param locCode
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 
	@Override
 	public PICmDataBean systemLevelActivate (int fruType, String locCode) throws PIHscClientException {
		PICmConstants.validateFruType(fruType);
		PICmConstants.validateLocationCode(locCode);
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("FruType", new UnsignedInt32(fruType));
		inStrs.put("LocationCode", locCode);

		s_cv.callAdapterMethod(m_clientId, "CmSystemLevelActivate", inStrs, outStrs);
		PICmDataBean pb = (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
		OUT("systemLevelActivate pb=" + pb.toString());
		return pb;
	}
	
	/**
	 * This method is used when all resources in a system must be deactivated from the platform.
 	 * @param fruType
	 * @param locCode  - The FRU's location code.
	 * @return PICmDataBean
	 * @exception PIHscClientException
	 */ 	
	@Override
	public PICmDataBean systemLevelDeactivate (int fruType, String locCode) throws PIHscClientException {
		// Unlike systemLevelActivate, this method does no validation of fruType or locCode.
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		inStrs.put("FruType", new UnsignedInt32(fruType));
		inStrs.put("LocationCode", locCode);
		s_cv.callAdapterMethod(m_clientId, "CmSystemLevelDeactivate", inStrs, outStrs);
		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	@Override
	public PICmDataBean configNetworkInterface (byte fspTarget,
			PIFspNetworkCfgBean cfgBean) throws PIHscClientException
	{
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		String encodedstr = cfgBean.encode();
		
		inStrs.put("FspTarget", byteToUint8(fspTarget));	
		inStrs.put("CfgBeanEncodedStr", encodedstr);	
		s_cv.callAdapterMethod(m_clientId, "CmConfigNetworkInterface", inStrs, outStrs);

		return (PICmDataBean)PICmDataBean.decode((String)outStrs.get("respEncodedStr"));
	}

	@Override
	public PropertyBean activateFsp (String fspLocCode) throws PIHscClientException
	{
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();	
		inStrs.put("LocationCode", fspLocCode);
		s_cv.callAdapterMethod(m_clientId, "CmActivateFsp", inStrs, outStrs);
		return PropertyBean.decode((String) outStrs.get("respEncodedStr"));
	}

	@Override
	public PropertyBean deactivateFsp (String fspLocCode) throws PIHscClientException
	{
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();	
		inStrs.put("LocationCode", fspLocCode);
		s_cv.callAdapterMethod(m_clientId, "CmDeactivateFsp", inStrs, outStrs);
		return PropertyBean.decode((String) outStrs.get("respEncodedStr"));
	}

	@Override
	public PropertyBean cleanupFsp (String fspLocCode) throws PIHscClientException
	{
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();	
		inStrs.put("LocationCode", fspLocCode);
		s_cv.callAdapterMethod(m_clientId, "CmCleanupFsp", inStrs, outStrs);
		return PropertyBean.decode((String) outStrs.get("respEncodedStr"));
	}

	/**
	 *  This method queries whether non-concurrent operations are supported.
	 *
	 * @return true if the returned RC is 0. 		
	 * @exception PIHscClientException
	 */
	@Override
	public boolean isNonConcurrentOperationSupported() throws PIHscClientException
	{
		int rc = 0;

		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		s_cv.callAdapterMethod(m_clientId, "CmIsNonConcurrentSupported", inStrs, outStrs);

		PropertyBean pb = PropertyBean.decode((String) outStrs.get("respEncodedStr"));
		// The "RC" property must be a Short. A missing value throws NullPointerException, and
		// another boxed type throws ClassCastException.
		rc = ((Short) pb.getProperty ("RC")).intValue();
		return (rc == 0 ? true : false);
	}

	/**
	* Returns values of hscLPARResourceAllocationIsConfigurable
	* MBean property.
	* @return one of different configurable 
	* values of HMC.
	* @exception PIHscClientException if the CEC manager cannot be reached
	*/
	@Override
	public short resourceAllocationSupported()
			throws PIHscClientException
	{
		int rc = 0;
		try {
			// Reads the value directly from the CEC manager through the internal name, not through
			// the adapter. An RException is wrapped in code 2521.
			return OmCecMgr.getCecMgr(m_cecClient.getCECDataBean().getInternalName())
											.resourceAllocationSupported();
		} catch (RException e) {
			throw new PIHscClientException("2521", "HSCCIMExceptionBundle",
				e.getMessage(), null, e);
		}
	}

	/**
	 * Get HCA device information
	 * @param locCode is the location code of the HCA
	 * @return PIHCADevice 
	 */
	public PIHCADevice getHCADevice(String locCode) throws PIHscClientException
	{
		// A null or empty locCode throws. A code with no match returns null instead.
		if (locCode == null || locCode.length() <= 0) {
			throw new PIHscClientException("Invalid HCA locCode.");
		}

		ArrayList hcaList = m_cecClient.getHCADeviceInfo();
		// Null means either that there are no HCAs at all or that none has this location code.
		if (hcaList == null || hcaList.size() == 0) return null; // the machine has no HCA at all

		for (int x = 0; x < hcaList.size(); x ++) {
			PIHCADevice one = (PIHCADevice)hcaList.get(x);
			if (locCode.equals(one.getLocCode()))
				return one;
		}
		return null;
	}

	/**
	 * Assign the resources in the given newHCA to all the profiles that use HCA.
	 * @param newHCA is the new HCA device.
	 * @param oldHCA is the old HCA device to replace.
	 * @return PICmDataBean containing the result for each profile, or an error RC
	 * if the HCAs are invalid.
	 */
	@Override
	public PICmDataBean assignHCAResources(PIHCADevice newHCA, PIHCADevice oldHCA) throws PIHscClientException
	{
		TRC("->> assignHCAResource newHCA=" + newHCA);

		PICmDataBean pb = new PICmDataBean(PICmDataBean.PROP_assignHCAResources);
		// The four vectors are filled in parallel, one entry per profile, by updateHCAProfile.
		// Their indexes must stay aligned.
		pb.setRcs(new Vector(10, 10));
		pb.setGUIDMaps(new Vector(10, 10));
		pb.setMessages(new Vector(10, 10));
		pb.setLparNames(new Vector(10, 10));

		Vector vec = m_cecClient.getPartitionNames();
		TRC("lpar List=" + vec.toString());
		// This check runs before the HCA checks, so with no partitions even null HCAs yield RC 0.
		if (vec.isEmpty()) {
			pb.setRc(0); pb.setMessage("The managed system has no profile.");
			return pb;
		}
		if (newHCA == null || oldHCA == null) {
			pb.setRc(14); pb.setMessage("Invalid HCA oldHCA=" + oldHCA + " newHCA=" + newHCA);
			return pb;
		}

		if (newHCA.getLocCode() == null || newHCA.getLocCode().length() == 0) {
			pb.setRc(13); pb.setMessage("Invalid new null location code for HCA.");
			return pb;
		}
		// A maximum GUID of "0" is treated as not usable.
		if (!newHCA.isFunctional() || !newHCA.isAllowed() || newHCA.getMaxGUID().equals("0")) {
			pb.setRc(1);  pb.setMessage("New HCA is not functional/allowed.");
			TRC("newHCA functional=" + newHCA.isFunctional());
			TRC("newHCA allowed=" + newHCA.isAllowed());
			TRC("newHCA's maxGUID=" + newHCA.getMaxGUID());
			return pb;
		}

		for (int i = 0; i < vec.size(); i ++)
		{
			try {
				// Each partition entry is a String array. Element 0 is passed here as the
				// partition name, while getLparIntName reads element 1 as the user name and
				// element 0 as the internal name.
				String lparName = (((String[]) vec.get(i))[0]);
				TRC("lparName =" + lparName);
				Vector profiles = m_cecClient.getLPARProfileDataBeans(lparName, false, new Vector());
				for (int j = 0; j < profiles.size(); j ++) {
					PILPARProfileDataBean one = (PILPARProfileDataBean) profiles.get(j);
					updateHCAProfile(one, newHCA, oldHCA, pb);
				}
			} catch (Throwable t) {
				WARN("Get exception!");
				t.printStackTrace(System.out);
			}
			// Recomputed after every partition, so the count matches the number of profile rows
			// added even when a partition fails.
			pb.setRepeatNum(pb.getRcs().size());
		}		
		return pb;		
	}

	/**
     * Assigns memory resources to the partition.
     * @param lparName the partition name.
     * @param amountNeeded amount required by the client. If it is not
     * positive, the difference between current maximum and allocated
     * memory is used.
     */
	@Override
	public PICmDataBean assignMemResources(String lparName, int amountNeeded) throws PIHscClientException
	{
		PICmDataBean pb = new PICmDataBean(PICmDataBean.PROP_assignMemResources);
		pb.setProperty("LPAR_NAME", lparName);
		int pendAllocMem = 0, addMem = 0;
		Hashtable ht = new Hashtable();
		PIHSCDlparClient dlparClient = getDlparClient(getLparIntName(lparName));
		// A null client means the partition is not running. The RC 1 result is returned without
		// trying the add.
		if (dlparClient == null) {
			pb.setProperty("RC", new Integer(1));
			pb.setProperty("ADDED_AMOUNT", new Integer(0));
			pb.setProperty("MESSAGE", HSCResourceBundleUtil.getMessage("PIDLPARBundle","LPAR_NOT_IN_RUNNING_STATE", 
                                        "Partition not in running state"));
		}
		if (dlparClient != null) {
			ht = dlparClient.getMemoryData();
			TRC("IdpConcMaint:assignMemResources, ht = "+ ht);
			long availMem = ((Long)ht.get("availMem")).longValue();
			int currAllocMem = ((Integer)ht.get("currAllocMem")).intValue();
			int currMaxMem = ((Integer)ht.get("currMaxMem")).intValue();
			int amount;
			if(amountNeeded > 0) {
				amount = amountNeeded;
			}
			else {
				// When amountNeeded is zero or negative, the method fills up to the current
				// maximum. Example: max 4096, allocated 3072, gives an amount of 1024.
				amount = currMaxMem - currAllocMem;
			}
			if (amount > availMem) {
				// The amount is capped at the available memory. Example: wanting 1024 with 512
				// available adds 512.
				amount = (int)availMem;
			}
			pendAllocMem = ((Integer) ht.get("pendAllocMem")).intValue();
			TRC("IdpConcMaint:assignProcessorResources, calling addMem() with num="
							+ amount + ", pendAllocMem=" + pendAllocMem);
			try
			{
				// addMem takes the target total, pending plus amount, through its second argument.
				// The returned total is compared against that below.
				addMem = dlparClient.addMem(amount, pendAllocMem, 0,
						 (short)5, false );
			}
			catch (PIHscClientException hex)
	        	{
				// report and rethrow
		    		hex.printStackTrace();
		   		throw hex;
	        	}

			// Full success only when the new total equals pending + amount. Example: pending 2048,
			// amount 512, returned 2560.
			if (pendAllocMem + amount == addMem) {
				TRC("assignProcessorResources, fully succeeded");
				pb.setProperty("RC", new Integer(0));
				pb.setProperty("ADDED_AMOUNT", new Integer(amount));
				pb.setProperty("MESSAGE", ""+addMem);
			} else if (
					addMem > pendAllocMem 
					&& (addMem != pendAllocMem + amount)
			) {
					TRC("IdpConcMaint:assignProcessorResources, partially succeeded");
					pb.setProperty("RC", new Integer(12));
					// The amount actually added is the return value minus the pending amount. The
					// message reports it against amountNeeded, which may be 0 or negative in
					// fill-to-max mode.
					pb.setProperty("ADDED_AMOUNT", new Integer(
						addMem - pendAllocMem));
					pb.setProperty("MESSAGE", 
						HSCResourceBundleUtil.getMessage(
							"PIDLPARBundle",
							"CM_PARTITIAL_MEM_RESOURCES_ADDED", 
							"Add operation for memory resources succeeded partially.", 
							new String[] {
								""+(addMem - pendAllocMem) + "", 
								amountNeeded + "", 
								lparName
							} 
						) 
					); 
			} else if (pendAllocMem == addMem) {
				TRC("IdpConcMaint:assignProcessorResources, failed");
				pb.setProperty("RC", new Integer(1));
				pb.setProperty("ADDED_AMOUNT", new Integer(0));
				pb.setProperty("MESSAGE", 
					HSCResourceBundleUtil.getMessage( 
						"PIDLPARBundle",
						"CM_MEM_RESOURCES_ADD_FAILED", 
						"Add operation for memory resources failed.", 
						new String[] { lparName }
					)
				);
			}
		}

		TRC("assignMemResources, PropertyBean = " + pb.toString());
		return pb;
	}

	/**
     * Assigns processor resources to the partition.
     * @param lparName the partition name.
     * @param numProcs dedicated processors to add; 0 adds up to the
     * current maximum
     * @param procUnits processing units to add for a shared partition;
     * 0 adds up to the current maximum
     * @param availWeight interactive value, only kept for IBM i partitions
     * in dedicated mode
     * @param vpCnt uncapped weight passed for shared partitions
     */
	@Override
	public PICmDataBean assignProcessorResources(String lparName, short numProcs, long procUnits, 
			int availWeight, int vpCnt) throws PIHscClientException
	{
		PICmDataBean pb = new PICmDataBean(PICmDataBean.PROP_assignProcResources);
		pb.setProperty("LPAR_NAME", lparName);

		int sharingMode = 0;
		int maxProcs = 0;
		int allocProcs = 0;
		long availProcUnits = 0;
		double dCurAvailProcUnits = 0.0, dMaxUnits = 0.0, dAllocUnits = 0.0;
		int num, rtn;
		long proc_units;
	
		int procMode;
		Hashtable ht = new Hashtable();
		PIHSCDlparClient dlparClient = getDlparClient(getLparIntName(lparName));

		if (dlparClient == null) {
			pb.setProperty("RC", new Integer(1));
			pb.setProperty("ADDED_AMOUNT", new Integer(0));
			pb.setProperty("MESSAGE", HSCResourceBundleUtil.getMessage("PIDLPARBundle","LPAR_NOT_IN_RUNNING_STATE", 
                                        "Partition not in running state"));
		} else {							

		ht = dlparClient.getProcessorData(); 
		TRC("IdpConcMaint:assignProcessorResources, ht = "+ ht);
		procMode = ((Short)ht.get("CurProcMode")).intValue();
		TRC("assignProcessorResources, procMode = " + procMode);

		String partType = dlparClient.getPartitionType(); 
		TRC(":assignProcessorResources, partType = " + partType);

		// procMode 255 means dedicated processors
		if (255 == procMode) {
			TRC("assignProcessorResources, DEDICATED");
			availProcUnits = ((Long) ht.get("CurAvailProcUnits")).longValue();

			maxProcs = ((Integer) ht.get("CurMaxProcs")).intValue();
			allocProcs = ((Integer) ht.get("CurAllocProcs")).intValue();
		} else {
			TRC("assignProcessorResources, SHARED");
			dCurAvailProcUnits =
					((Long) ht.get("CurAvailProcUnits")).longValue();
			dMaxUnits =
					((Long) ht.get("CurMaxProcUnits")).longValue();
			dAllocUnits =
					((Long) ht.get("CurAllocProcUnits")).longValue();

			sharingMode =
 					((Short) ht.get("CurSharingMode")).intValue();
			((Integer) ht.get("CurUncappedWeight")).intValue();
		} // else

		if (255 == procMode) {
			if (numProcs == 0) {
				num = maxProcs - allocProcs; // need to add these many
			} else {
				num = numProcs;
			}

			proc_units = -1;
			// Shared-only arguments are set to -1 for dedicated partitions, and dedicated-only
			// arguments to -1 for shared ones, further down.
			vpCnt = -1;
			sharingMode = -1;

			// the interactive value only applies to IBM i
			if (!"OS400_PARTITION".equals(partType)) {
				availWeight = -1;
			}

			// The count is capped at the available units. Example: wanting 3 with 2 available
			// gives 2.
			if (num > availProcUnits) {
				num = (short) availProcUnits;
			}

		} else {
			num = -1;
		
			if (procUnits == 0) {
				proc_units = (long)(dMaxUnits - dAllocUnits);
			} else {
				proc_units = procUnits;
			}

			if (proc_units > dCurAvailProcUnits) {
				proc_units = (long)dCurAvailProcUnits;
			}
		}

		TRC("assignProcessorResources, calling addCpu() with values: num="
			+ num + ", procUnitsQuantity=" + proc_units + ", interactive="
			+ availWeight + ", uncappedWeight=" + vpCnt + ",sharingMode="
			 + sharingMode);

		try {
			rtn = dlparClient.addCpu(num, proc_units, availWeight, vpCnt,
				0, (short)5, false,
				(short) sharingMode);
			TRC("assignProcessorResources, rtn value is " + rtn);
		}
		catch(PIHscClientException hex) {
			// report and rethrow
			hex.printStackTrace();
			throw hex;
		}


		if (255 == procMode) {
			// The result is compared to the computed num, after fill-to-max and capping.
			if (rtn == num) {
				TRC("assignProcessorResources, fully succeeded");
				pb.setProperty("RC", new Integer(0));
				pb.setProperty("ADDED_AMOUNT", new Integer(rtn));
				pb.setProperty("MESSAGE", ""+rtn);
			} else if (rtn != num && rtn > 0) {
				TRC("assignProcessorResources, partially succeeded");
				pb.setProperty("RC", new Integer(12));
				pb.setProperty("ADDED_AMOUNT", new Integer(rtn));
				pb.setProperty("MESSAGE", HSCResourceBundleUtil.getMessage("PIDLPARBundle", 
                                                        "CM_PARTITIAL_CPU_RESOURCES_ADDED","Add operation for CPU resources succeeded partially.", 
  										new String[] {""+rtn+"" ,""+numProcs+"" ,lparName}));
			} else if (rtn == 0) {
				TRC("assignProcessorResources, failed");
				pb.setProperty("RC", new Integer(1));
				pb.setProperty("ADDED_AMOUNT", new Integer(0));
				pb.setProperty("MESSAGE", HSCResourceBundleUtil.getMessage("PIDLPARBundle", 
						"CM_CPU_RESOURCES_ADD_FAILED", "Add operation for CPU resources failed.",
										new String[] {lparName }));
			}
		} else {
			// The shared path likewise compares against the computed proc_units.
			if (rtn == proc_units) {
				TRC("assignProcessorResources, fully succeeded");
				pb.setProperty("RC", new Integer(0));
				pb.setProperty("ADDED_AMOUNT", new Integer(rtn));
				pb.setProperty("MESSAGE", ""+rtn);
			} else if (rtn != proc_units && rtn > 0) {
				TRC("assignProcessorResources, partially succeeded");
				pb.setProperty("RC", new Integer(12));
				pb.setProperty("ADDED_AMOUNT", new Integer(rtn));
				pb.setProperty("MESSAGE", HSCResourceBundleUtil.getMessage(
					"PIDLPARBundle",
					"CM_PARTITIAL_CPU_RESOURCES_ADDED", 
					"Add operation for CPU resources succeeded partially.", 
					new String[] {""+rtn+"",
					""+procUnits+"",
					lparName} ) );
			} else if (rtn == 0) {
				TRC("IdpConcMaint:assignProcessorResources, failed");
				pb.setProperty("RC", new Integer(1));
				pb.setProperty("ADDED_AMOUNT", new Integer(0));
				pb.setProperty("MESSAGE", HSCResourceBundleUtil.getMessage(
					"PIDLPARBundle",
					"CM_CPU_RESOURCES_ADD_FAILED", 
					"Add operation for CPU resources failed.", 
					new String[] {lparName }));
			}
		}

		}

 		TRC("assignProcessorResources, PropertyBean = " + pb.toString());
		return pb;
	}

	/**
     * Adds the I/O slots on the given buses to the partition.
     * @param lparName the partition name.
     * @param busIds busids for which IO resources needs to be added.
     * @exception PIHscClientException if the I/O data cannot be read
     */
	@Override
	public PICmDataBean assignIOResources(String lparName, String[] busIds)
								throws PIHscClientException
	{
		PICmDataBean pb = new PICmDataBean(PICmDataBean.PROP_assignIOResources);
		pb.setProperty("LPAR_NAME", lparName);

		Vector rcs = new Vector();
		Vector busIDs = new Vector();
		Vector slotIDs = new Vector();
		Vector messages = new Vector();
		String errMsg = "";
		String lparId = getLparIntName(lparName);
		int ioRc = 0;
		Integer[] intArr = new Integer[1];
		// A single value of 65535 is passed as the second argument of every addIo call below.
		intArr[0] = new Integer(65535);
		PIHSCDlparClient dlparClient = getDlparClient(lparId);
		Hashtable ioDrawerHash = null;
		Enumeration iodrawelems;
		PIIODrawerDataBean theDrawerDB;
		Enumeration busidelems;
		PIIOBusDataBean theBusDB;
		int bi;
		boolean perfBus;
		Enumeration slotelems;
		PIIOSlotDataBean theSlDB;
		String[] tmparr;
		String slotOwnerName;	
		TRC("assignIOResources, dlparClient =" + dlparClient);
		
		if (dlparClient == null) {
			errMsg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","LPAR_NOT_IN_RUNNING_STATE", 
                                        "Partition not in running state");
			rcs.add(new Integer(1));
			busIDs.add("");
			slotIDs.add("");
			messages.add(errMsg);
		}
		if (dlparClient != null) {			
			try {
				// The "cec" argument makes getIOClient skip partition filtering.
				ioDrawerHash = getIODrawerHash(lparId, "cec", lparName);
			} catch (HSCException ex) {
					ex.printStackTrace();
	                throw new PIHscClientException("2521",
							"HSCCIMExceptionBundle", ex.getMessage(),
							null, ex);
			}

			// If getIODrawerHash returned null, this line throws NullPointerException.
			iodrawelems = ioDrawerHash.elements();
			while (iodrawelems.hasMoreElements()) {
				theDrawerDB = (PIIODrawerDataBean) iodrawelems.nextElement();
				TRC("assignIOResources, theDrawerDB =" + theDrawerDB);

				if (theDrawerDB.getBuses().size() > 0) {
					busidelems = theDrawerDB.getBuses().elements();
				} else {
					TRC("assignIOResources, there are no buses, skipping");
					continue;
				}
				while (busidelems.hasMoreElements()) {
					theBusDB = (PIIOBusDataBean) busidelems.nextElement();
					TRC("assignIOResources, theBusDB=" + theBusDB);

					if (theBusDB.getSlots().size() > 0) {
						// only handle the requested bus IDs
						perfBus = false;
						// busIds must not be null here. A null array throws once a bus with slots
						// is reached.
						for (bi = 0; bi < busIds.length; bi++) {
							if (theBusDB.getBusID().equals(busIds[bi])) {
								perfBus = true;
							}
						}
						if (!perfBus) {
							TRC("assignIOResources, bus id not found, skipping");
							continue;
						}

						slotelems = theBusDB.getSlots().elements();
					} else {
						TRC("assignIOResources, there is no slots");
						continue;
					}

					while (slotelems.hasMoreElements()) {
						theSlDB = (PIIOSlotDataBean) slotelems.nextElement();
						TRC("assignIOResources, theSlDB=" + theSlDB);

						if (theSlDB != null && theSlDB.getDrcIndex() != null &&
								theSlDB.getDrcIndex().trim().length() != 0) {
							slotOwnerName = theSlDB.getOwnerName();
							// Slots already owned by this partition are skipped. Unowned slots,
							// and slots owned by other partitions, are attempted.
							if (slotOwnerName == null ||
									!slotOwnerName.trim().equals(lparName)) {
								tmparr = new String[1];
								tmparr[0] = theSlDB.getDrcIndex();
								TRC("assignIOResources, calling addIo() for slot " + tmparr[0]);

								// Reset before each slot so that a thrown addIo counts as failure
								// (0) and not as the previous slot's result.
								ioRc = 0;
								try {
									ioRc = dlparClient.addIo (tmparr, intArr, 0, 
											(short)5, false );
								} catch (PIHscClientException hex) {
		                    				// continue on and report the exception message
		                    				hex.printStackTrace();
                   		 			errMsg = hex.getMessage();
		                		}

								if (ioRc > 0) {
									// Slot added, populate the RC and error lists
									TRC("assignIoResources, succeeded");
									rcs.add(new Integer(0));
									messages.add(""+ioRc);
								} else if (ioRc == 0) {
									TRC("assignIoResources, failed");
									rcs.add(new Integer(1));
									messages.add(errMsg);
								}
								busIDs.add(theBusDB.getBusID());
								slotIDs.add(theSlDB.getDrcIndex());	  
								errMsg = "";
							} // if not already owned by this partition
						} // if slot not null
					} // while slot elements
				} // while bus elements
			} // while drawerelems
		}
		pb.setProperty("REPEAT_DATA_NUM", new Integer(rcs.size()));
		pb.setProperty("RCS", rcs);
		pb.setProperty("BUS_IDS", busIDs);
		pb.setProperty("SLOT_IDS", slotIDs);
		pb.setProperty("MESSAGES", messages);
		TRC("assignIOResources, PropertyBean = " + pb.toString());
		return pb;
   	}

	/**
     * This function saves the current configuration to the named
     * profile.
     * @param lparName the logical partition name.
     * @param profileName profile to store current configurations.
     * @exception PIHscClientException if the partition client cannot be obtained
     * @see createProfile
     */
	@Override
	public PICmDataBean saveCurrentConfigToProfile(String lparName,
						String profileName) throws PIHscClientException
	{
		PICmDataBean pb = new PICmDataBean(PICmDataBean.PROP_saveCurConfigToProfile);
		pb.setProperty("LPAR_NAME", lparName);
		// getLparIntName returns "" for an unknown name, and that empty value is used as the
		// partition id.
		String lparId = getLparIntName(lparName);
		PIHSCLPARClient lparClient = null;
		try {
			lparClient = getLPARClient(lparId);
		}catch(PIHscClientException hex){
			//report error to console and rethrow expcetion.
			hex.printStackTrace();
			throw hex;
		} catch (HSCException hscEx) {
			throw new PIHscClientException("2521",
							"HSCCIMExceptionBundle", hscEx.getMessage(),
							null, hscEx);

		}

		// A null client leaves RC and MESSAGE unset in the returned bean.
		if (lparClient != null) {
			try {
				lparClient.createProfile(profileName);
				pb.setProperty("RC", new Integer(0));
				pb.setProperty("MESSAGE", "");
				TRC("saveCurrentConfigToProfile, succeeded");
			} catch (PIHscClientException ex) {
				ex.printStackTrace();
				pb.setProperty("RC",new Integer(1));
				pb.setProperty("MESSAGE", ex.getMessage());
				TRC("saveCurrentConfigToProfile, failed");
			}
		}
		return pb;
	}

	public boolean isGetNodesWithCmEligibleDCAsSupported() 
		throws PIHscClientException
	{
		int rc = 0;

		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		s_cv.callAdapterMethod(m_clientId, "CmIsGetNodesWithEligibleDCAsSupported",
			inStrs, outStrs);
		
		// A missing "isSupported" entry throws NullPointerException. Only the value 1 means
		// supported.
		UnsignedInt8 u8 = (UnsignedInt8)outStrs.get("isSupported");
		boolean ret = u8.intValue() == 1;
		TRC("isGetNodesWithCmEligibleDCAsSupported returning:"+ret);
		return ret;
	}

	public String[] getNodesWithCmEligibleDCAs()
		throws PIHscClientException
	{
		HashMap inStrs = new HashMap();
		HashMap outStrs = new HashMap();
		s_cv.callAdapterMethod(m_clientId, "CmGetNodesWithEligibleDCAs", 
			inStrs, outStrs);

		// A missing "location_codes" entry throws NullPointerException.
		Vector locationCodes = (Vector)outStrs.get("location_codes");
		String[] ret = new String[locationCodes.size()];	
		for(int i =0; i<locationCodes.size(); i++)
			ret[i] = (String)locationCodes.elementAt(i);
		return ret;	
	}

	//End methods of Concurrent Maintenance Interface
	private void debug(Object msg) {
		if (s_debug) System.err.println(s_myClassName+": "+msg);
	}
	private void info(Object msg) {
		if (s_debug) System.out.print(s_myClassName+": "+msg);
	}
	private void traceDEBUG(String key, Object msg) {
		if (3 <= Trace.LEVEL) Trace.trace(key, msg);
	}
	
	// resourceType 1 restores memory, 2 restores processors
	private void _restoreNodeResource(PropertyBean pb, int resourceType)
							throws PIHscClientException {
		// These messages are declared outside the loop, so each matching partition appends its
		// value to the previous text.
		String procsMsg = "Pending and running procs are equal. ";
		String memMsg = "Pending and running memory are equal. ";
		TRC("-> _restoreNodeResource");
		// restore only for DLPAR capable lpars whose pending values
		// exceed the running ones
		Vector rcs = new Vector();
		Vector dlparRcs = new Vector();
		Vector messages = new Vector();
		Vector lparNames = new Vector();
		try {
			String attrs[] = {"pend_mem", "run_mem", "pend_procs", "run_proc_units",
										"dlpar_capabilities", "lpar_id", "lpar_name" };
			Vector lpars = m_cecClient.getLPARDataBeans(null, attrs, false);
			String names[] = new String[lpars.size()];
			PILPARDataBean bean;
			for (int l = 0; l < names.length; l ++) {
				bean = (PILPARDataBean) lpars.get(l);
				names[l] = bean.getUserDefinedName();
				rcs.add(l, new Integer(0));
				dlparRcs.add(l, new Integer(0));
				messages.add(l, "Ready to proceed with dlpar op.");
				lparNames.add(l, names[l]);
									
				UnsignedInt32 pendMem = bean.getPendAllocMem();
				UnsignedInt32 runtimeMem = bean.getRuntimeMem();
			 
				UnsignedInt16 pendCpu = bean.getPendAllocProcs();
				UnsignedInt16 runtimeCpu = bean.getRuntimeProcs();
				TRC("Lpar name="+bean.getLparID());
				TRC("User defined name="+bean.getUserDefinedName());
				TRC("isOS400="+bean.isOS400());
				TRC("dlparCap="+bean.getDlparCapabilities());
				TRC("pendMem="+pendMem+" runMem="+runtimeMem);
				TRC("pendCpu="+pendCpu+" runCpu="+runtimeCpu);
				// The partition is skipped with code 21 only when both power-on checks are true.
				if ( bean.isStatePowerOn() && bean.isStatePowerOnFirmware() ) {
					messages.set(l, "The lpar is not active");
					dlparRcs.set(l, new Integer(21));
					rcs.set(l, new Integer(21));
					continue;
				} else if (resourceType == 1 && pendMem.intValue() >= runtimeMem.intValue()) {
					memMsg += "(" +pendMem.intValue()+ ")";
					messages.set(l, memMsg);
					dlparRcs.set(l, new Integer(21));
					rcs.set(l, new Integer(21));
				} else if (resourceType == 2 && pendCpu.intValue() >= runtimeCpu.intValue()) {
					procsMsg += "(" +pendCpu.intValue()+ ")";
					messages.set(l, procsMsg);
					dlparRcs.set(l, new Integer(21));
					rcs.set(l, new Integer(21));
				} else {	// proceed to check item by item
					// Only RPA partitions go through the capability checks. Others go straight to
					// the add.
					if (bean.isRPA()) {
						if (!bean.isDlparCapable()) {
							// lpar should be dlpar-capable for DLPAR operations
							rcs.set(l, new Integer(2));
							dlparRcs.set(l, new Integer(2));
							messages.set(l, "No RMC connection to the lpar for DLPAR operation.");
							continue;
						}
						if (resourceType == 1 &&
								!bean.isDlparMemCapable() ) {
							// check if lpar is memory dlpar-capable to perform
							// mem dlpar operation
							rcs.set(l, new Integer(3));
							dlparRcs.set(l, new Integer(3));
							messages.set(l, "The lpar is not capable of memory dlpar.");
							continue;
						}

						if (resourceType == 2 &&
								!bean.isDlparCpuCapable() ) {
							// check if lpar is processor dlpar-capable to performing
							// proc resource dlpar operation
							rcs.set(l, new Integer(4));
							dlparRcs.set(l, new Integer(4));
							messages.set(l, "The lpar is not capable of CPU dlpar.");
							continue;
						}					
					}

					PIHSCDlparClient dlparClient = null;
					int dlparRc = 0;
					// If no partition matches the name, this gets a client for the "" internal
					// name. A null client would throw NullPointerException below, which is
					// reported through the Throwable handler as 251D for the whole call.
					dlparClient = getDlparClient(getLparIntName(bean.getUserDefinedName()));
					try {
						if (resourceType == 1) {
							int procCntId = 10;
							int pageSize = 0;

							// The memory to add is the pending amount minus the running amount.
							// The addMem return value is not kept, so dlparRc stays 0 for memory.
							int num_needed = pendMem.intValue()-runtimeMem.intValue();

							TRC("** Doing dlpar memory operation "+num_needed);
							TRC("pendMem= " + pendMem +" runMem="+runtimeMem);
							dlparClient.addMem(
								num_needed,
								pendMem.intValue(),
								procCntId,
								(short)pageSize, 
								false	);
						} else if ( resourceType == 2 ) {
							int num_needed = pendCpu.intValue() - runtimeCpu.intValue();
							TRC("pendcpu= " + pendCpu +" runCpu="+runtimeCpu);
							TRC("** Doing dlpar CPU operation "+num_needed);
							dlparRc = dlparClient.addCpu(
														num_needed, -1, -1, -1, -1,
														(short)-1, false, (short)-1);
						}
						rcs.set(l, new Integer(0));
						dlparRcs.set(l, new Integer(dlparRc));
						messages.set(l, "Finish restoring resources.");
					} catch (PIHscClientException e) {
						e.printStackTrace(System.out);
						rcs.set(l, new Integer(6));
						dlparRcs.set(l, new Integer(6));
						messages.set(l, e.getMessage());
					}
				} // check item by item
			}
		} catch (PIHscClientException cex) {
			WARN("Getting PIHscClientException.");
			cex.printStackTrace(System.out);
			throw cex;
		} catch (Throwable t) {
			WARN("Getting Throwable exception.");
			t.printStackTrace(System.out);
			throw new PIHscClientException("251D",
								"HSCCIMExceptionBundle",
								"251D", null, t);
		}
		pb.setProperty("RCS", rcs);
		pb.setProperty("DLPAR_RCS", dlparRcs);
		pb.setProperty("LPAR_NAMES", lparNames);
		pb.setProperty("MESSAGES", messages);
	}
	
	/**
	 * Maps a user-visible partition name, compared without regard to case, to the internal name.
	 * Returns "" when no name matches instead of throwing.
	 */
	private String getLparIntName(String letUsName) throws PIHscClientException {
		Vector v = m_cecClient.getPartitionNames();
		for (int i = 0; i < v.size(); i ++) {
			String[] lpar = (String[])v.get(i);
			if (lpar[1].equalsIgnoreCase(letUsName)) {
				return lpar[0];	
			}
		}
		return "";
	}

	
	private PIHSCDlparClient getDlparClient(String lparIntName) 
		throws PIHscClientException
	{
		ObjectId lparId = CvObjectAdapter.getInstance().getPartitionObjectId
			(m_cecClient.getIntName(), lparIntName);
		return PIHSCClientObjectFactory.getInstance().createDLPARClient(
			lparId, m_cecClient);
	}

	private PIHSCLPARClient getLPARClient(String lparIntName) 
		throws HSCException, PIHscClientException
	{
		String lparId = "";
		// Only the text before the first "~" is used as the partition id.
		if ( (lparIntName.indexOf("~")) >=0 ) {
			lparId = lparIntName.substring(0, lparIntName.indexOf("~"));
		} else {
			lparId = lparIntName;
		}
		ObjectId x = CvObjectAdapter.getInstance().getPartitionObjectId(
			m_cecClient.getIntName(), lparId);
		return PIHSCClientObjectFactory.getInstance().createLPARClient
			(x, m_cecClient);
	}

	// update one HCA allocation in the profile
	// errors returned in cmBean
	// This is a private method that does not throw exception
	private void updateHCAProfile(PILPARProfileDataBean lparProfile,
			PIHCADevice newHCA, PIHCADevice oldHCA, PICmDataBean cmBean)
	{

		TRC("->> updateHCAProfile");
		Vector rcs = cmBean.getRcs();
		Vector guidMaps = cmBean.getGUIDMaps();
		Vector messages = cmBean.getMessages();
		Vector lparNames = cmBean.getLparNames();
		String lparId = lparProfile.getLparId();

		String msg = null; 
		String lparProfName = lparProfile.getName();
		String resourceID = lparProfName + ": "; // profile name
		TRC("rcsVec=" + rcs);
		// New rows are added at the current size, so all four vectors must already be the same
		// length.
		int lastIndex = rcs.size();
		rcs.ensureCapacity(lastIndex + 1);
		rcs.add(lastIndex, new Integer(0)); 
		lparNames.add(lastIndex, lparId + "/" + resourceID);
		guidMaps.add(lastIndex, resourceID + " N/A"); 
		messages.add(lastIndex, "Start mapping GUID.");

		// modify the guid assignment for the profile
		String [] hcaGUIDs = lparProfile.getHCAAdapters();

		// Full-system profiles and profiles with no HCA assignment are reported with code 22 and
		// left unchanged.
		if (lparProfile.isFullSystemProfile() ||
				hcaGUIDs == null || hcaGUIDs.length == 0) {
			rcs.set(lastIndex, new Integer(22));
			messages.set(lastIndex, resourceID+
				"Has no GUID assigned or use all resources.");
			return;
		}

		for (int j=0; j<hcaGUIDs.length; j++) {
			// Each entry has the form adapterID/GUID/number, separated by slashes.
			String hcaGUID =  hcaGUIDs[j]; // "adapterID/GUID/#"
			String hca[] = hcaGUID.split("/");
			TRC("Mapping old GUID assignment=" + hcaGUID);
			if (!newHCA.getAdapterID().equals(hca[0])) { // not same HCA
				// Code 22 is set only when the last entry also belongs to another adapter. If the
				// new adapter appears in any entry, that entry is processed instead.
				if (j == (hcaGUIDs.length-1)) { // last GUID in profile
					rcs.set(lastIndex, new Integer(22));
					guidMaps.set(lastIndex, resourceID + hcaGUID + " ->");
					messages.set(lastIndex,
						"Assigned GUID does not belong to "+newHCA.getAdapterID());
				}
				continue;
			}

			hca = hcaGUID.split("/");
			if (hca.length < 3) {
				// This prints the array reference, not its contents.
				TRC("ERROR: Invalid HCA="+hca);
				guidMaps.set(lastIndex, resourceID + ": " +hcaGUID);
				rcs.set(lastIndex, new Integer(14));
				messages.set(lastIndex, "Invalid old HCA assignment!");
				return;
			}

			if (newHCA.isValidGUID(hca[1]) == true) { // only one GUID per profile
				guidMaps.set(lastIndex, resourceID + hcaGUID +" -> "+"same");
				rcs.set(lastIndex, new Integer(22));
				messages.set(lastIndex, "No change. New adapter has the same GUID.");
				return;
			}

			String newAsgn = findNewGUID(newHCA, oldHCA, hcaGUID);
			if (newAsgn == null || newAsgn.length() == 0) {
				guidMaps.set(lastIndex, resourceID + hcaGUID);
				rcs.set(lastIndex, new Integer(1)); 
				messages.set(lastIndex, "Cannot find a new GUID!");
				return;
			}

			try {
				// This changes the array returned by the profile in place, before validation. If
				// validation then fails, the array may already hold the new value.
				hcaGUIDs[j] = newAsgn; // replace the old GUID
				String oneHca = "";
				for (int p=0; p<hcaGUIDs.length; p++) {
					if (p > 0) oneHca += "," ;
					oneHca += hcaGUIDs[p] ;
				}
				// Joins all entries with commas and parses them. A parse failure lands in the
				// catch block, so the profile is not saved.
				PIHCADevice.convertHCAAsgmntList(oneHca); // validate the new assignment
				lparProfile.setHCAAdapters(hcaGUIDs);
	
				String lparName = lparProfile.getLparId();
				 msg = "Mapped GUID: "+hcaGUID+" -> "+newAsgn;
		
				PIHSCLPARClient lparClient = getLPARClient(lparName);
				TRC("call lparClient.setLPARProfileDataBean()");
				lparClient.setLPARProfileDataBean(lparProfile);
				rcs.set(lastIndex, new Integer(0));
				guidMaps.set(lastIndex, resourceID +" "+ msg);
				messages.set(lastIndex, "Finished successfully!");
			} catch (Throwable t) {
				WARN("Getting exception!");
				t.printStackTrace(System.out);
				guidMaps.set(lastIndex,  resourceID +" "+ msg);
				rcs.set(lastIndex, new Integer(1));
				messages.set(lastIndex, t.toString());
			}
			// Only the first entry for the new adapter is remapped. Any others are left as they
			// are.
			break; // only one GUID in profile for GUID release
		}
		TRC("<<- updateHCAProfile");
	}
		
	private Hashtable getIODrawerHash(String lparId, String cecName, String lparName)
										throws PIHscClientException, HSCException{
		PIHSCIOClient lparClt = null;
		Hashtable drawerHash = null;
		lparClt = getIOClient(lparId, cecName, lparName);

		if (lparClt != null) {
			drawerHash = lparClt.getIODrawerDataBeanHash(true);
		}
		return drawerHash;
	}

	private PIHSCIOClient getIOClient(String lparId, String cecName,
						String lparName) throws PIHscClientException, HSCException {
		PIHSCIOClient theIOClient;
		ArrayList filterLparNames = null, filterLparIDs = null;
		
		Collection systemNames = null, cecNames = null, ioDrawers = null, 
				attrs = null;

		String tempLparName;

		if (!(cecName.equals("cec"))) {	// determine if want the cecio client
			filterLparNames = new ArrayList();
			// Used only when the name is not "cec". lparId must then contain "*", or substring
			// throws.
			tempLparName = lparId.substring(0, lparId.indexOf("*"));
			filterLparNames.add(tempLparName);
			filterLparIDs = new ArrayList();
			filterLparIDs.add(lparName);
		}

		theIOClient = new IdpCecIo(m_cecClient, attrs, 
			systemNames, cecNames, filterLparIDs, filterLparNames, ioDrawers);

		// Never true, since the client was just created with new.
		if (theIOClient == null) {
			TRC("ioClient is NULL");
		}

		return theIOClient;
	}

	private static String findNewGUID(PIHCADevice newHCA,
			PIHCADevice oldHCA, String oldAsgn)
	{
		TRC("->> findNewGUID oldAsgn = " + oldAsgn);
		String[] one = oldAsgn.split("/");
		String newGUID = null; 
		if (oldHCA != null) {
			// Tries to keep the same GUID index on the new adapter as the old GUID had. If that
			// fails, any free GUID is taken.
			String guidIndex = oldHCA.getGUIDIndex(one[1]) ;
			newGUID = newHCA.getGUIDNumIndex(new Integer(guidIndex));
		}
		TRC("newGUID.2=" + newGUID);
		if (newGUID == null || newGUID.length() == 0) {
			TRC("Cannot find a comparable GUID. Choose any.");
			newGUID = newHCA.getAFreeGUID();
			if (newGUID == null)
				return null;
		}
		// Keeps the adapter ID and the trailing number, and swaps only the GUID. oldAsgn needs at
		// least three parts, or this throws.
		String newAsgn = one[0] + "/" + newGUID + "/" + one[2] ;
		TRC("<<- findNewGUID newAsgn = " + newAsgn);
		return newAsgn;
	}
	
	/** Converts a byte into a UnsignedInt8 */
	private UnsignedInt8 byteToUint8(byte b) {
		// Masking yields the unsigned value. Example: byte -1 becomes 255.
		return new UnsignedInt8((short)(b & 0xFF));
	}

	private static void WARN(String msg) {
		System.out.println("CCM_WARN: IdpConcMaint:" + msg);
	}

	private static void TRC(String s)
	{
		System.out.println("CCM: IdpConcMaint:"+s);
	}

	private static void OUT(String s) {
		Trace.trace("accmhscT", "<- IdpConcMaint."+s);
	}

	private static void IN(String s) {
		Trace.trace("accmhscT", "-> IdpConcMaint."+s);
	}
}
