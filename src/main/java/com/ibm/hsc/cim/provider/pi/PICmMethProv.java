/*
 * Turns CIM method calls on a computer-system object into service-action requests for one CEC,
 * picked by the "Name" key of the object path. Control runs from invokeMethodImpl, which checks
 * the class and fetches the CEC manager and its action handler, into a private handler. The
 * handler checks FRU type and service-action values through PICmConstants, then calls the action
 * handler, the CEC manager itself, or the manager's I/O action handler. Results come back only
 * through outParams, while the return value is always the base class's goodResponse(). The class
 * keeps no state of its own between calls beyond the static trace masks; the hot-FRU path also
 * reads the inherited CIMOM handle.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIFspNetworkCfgBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PICmConstants;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmCmActionHandler;
import com.ibm.hsc.objmgr.cec.OmIoResAct;

import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.MethodProvider;

/**
 * CIM method provider for the IBMHSC_ComputerSystem class. invokeMethodImpl picks a handler by
 * method name. Each handler reads its inputs by position from inParams, calls the CEC's action
 * handler, and appends one output property, usually "respEncodedStr" holding the encoded response
 * bean. Any failure other than PIHscServerException is logged and wrapped in a
 * PIHscServerException with a method-specific message ID.
 */
public class PICmMethProv extends PIHscMProviderBase implements MethodProvider {
    
    /**
     * Trace masks: F for parameter dumps at level 2 and up, D for detail at level 3 and up, T for
     * method entry.
     */
    private static String CM_MASKF = "apcmhscF";
    private static String CM_MASKD = "apcmhscD";
    private static String CM_MASKT = "apcmhscT";
    
    
    
    /**
     * Does no setup of its own. The CIMOM handle that the ActivateHotFRU path passes on is the
     * inherited m_CimomHandle, which this class only reads and never assigns.
     */
    public PICmMethProv() {}
    
    /**
     * Returns goodResponse() on every path that does not throw, so the real result of a call
     * reaches the client only through the property appended to outParams. The checks run in a
     * fixed order: class name first, then the CEC manager and action handler lookup, and only then
     * the method-name match. An unknown method name is therefore reported only after the CEC
     * lookup has already run.
     */
    @Override
    public CIMValue invokeMethodImpl(CIMObjectPath op, String methodName, Vector inParams, Vector outParams) throws PIHscServerException,CIMException {
        
        
        // TRC_ applies no Trace.LEVEL check of its own, so the method name is handed to HMCLogger
        // on every call, even when the Trace masks are quiet.
        TRC_("->> PICmMethProv.invokeMethod methodName=" + methodName);
        Object omCecMgr = null;
        // This entry trace goes through the T mask with no local level check, unlike the F and D
        // dumps that follow it.
        Trace.trace(CM_MASKT, "-> PICmMethProv.invokeMethod");
        
        // The argument dumps are built only when the trace level is 2 or higher, so their string
        // concatenation costs nothing when tracing is off.
        if (2 <= Trace.LEVEL) { //debugging
            Trace.trace(CM_MASKF, "op = " + op);
            Trace.trace(CM_MASKF, "methodName = " + methodName);
            Trace.trace(CM_MASKF, "inParams = " + inParams);
            Trace.trace(CM_MASKF, "outParams = " + outParams);
        }
        
        // The CEC name is taken from the "Name" key before the class check below. It may be null
        // if that key is absent, and is passed as is to getCecMgr.
        String cecName = _getObjectName(op);
        // The CEC name dump is gated one level above the argument dump, so it appears only under
        // detailed tracing.
        if (3 <= Trace.LEVEL) { //Detailed logging
            Trace.trace(CM_MASKD, "CEC name: " + cecName);
        }     
        
        //validate
        if (!(op.getObjectName()).equals("IBMHSC_ComputerSystem")) {
            // The whole object path, not just the class name, becomes the message insert, so the
            // caller's keys are visible in the rejection.
            String[] inserts = { op.toString() };
            // Only the IBMHSC_ComputerSystem class is served. Any other object path is rejected
            // with message 1582, and no CEC manager is looked up.
            throw new PIHscServerException("1582", inserts, null);
        }
        
        //else
        OmCecMgr aCecMgr = OmCecMgr.getCecMgr(cecName);
        // Looked up for every method, including those that use aCecMgr directly. A CEC manager is
        // required even for the vary-on and eligible-DCA calls.
        OmCmActionHandler cmActionHandler = aCecMgr.getCmActionHandler();
        
        //invoke CM action based on method name
        if (methodName.equals("CmQueryPlatformServActSupport")) {
            // This query needs no inputs; inParams is passed along but never read by the handler.
            doQueryPlatformServActSupport(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmDisplayServiceEffect")) {
            // Its return value is discarded, so any gating here comes only from an exception it
            // may throw; the dispatch itself never branches on it.
            aCecMgr.isCmCapable(32);
            doDisplayServiceEffect(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmGetNodeControllerConfig")) {
            // Like CmDisplayServiceEffect, this method reads one encoded request bean rather than
            // separate typed parameters, and takes its service action from the decoded bean.
            doGetNodeControllerConfig(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmQueryServActReadiness")) {
            // For this method, index 0 of inParams must hold an UnsignedInt8 service action;
            // nothing else is read.
            doQueryServiceActionReadiness(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmQueryServActFruDependencies")) {
            doQueryServActFruDependencies(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmAcquirePowerDomainServiceLock")) {
            // The PowerDomain lock method names map to the PHYP lock handlers, and each of those
            // takes only a single location code.
            doAcquirePHYPServiceLock(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmReleasePowerDomainServiceLock")) {
            doReleasePHYPServiceLock(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmReleaseFSPServiceLock")) {
            // The FSP release and acquire inputs are laid out differently: release has an extra
            // reason byte at index 0, which shifts every other input one place later than in
            // acquire.
            doReleaseFSPServiceLock(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmAcquireFSPServiceLock")) {
            doAcquireFSPServiceLock(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmRelocateBackupPSILink")) {
            doRelocateBackupPSILink(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmUpdateServiceActionStatus")) {
            doUpdateServiceActionStatus(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmQueryServiceLock")) {
            doQueryServiceLock(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmStartService")) {
            // The class keeps no state between calls, so nothing here enforces an order among the
            // start, begin, update, stop and end service methods; each is handled on its own.
            doStartService(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmBeginService")) {
            doBeginService(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmUpdateService")) {
            doUpdateService(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmStopService")) {
            doStopService(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmEndService")) {
            doEndService(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmFruLevelActivate")) {
            // CmFruLevelActivate and its V3 form differ in more than the extra reason input: each
            // handler treats FRU type 10 differently.
            doFruLevelActivate(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmFruLevelActivateV3")) {
            // overload of doFruLevelActivate with additional param
            doFruLevelActivateV3(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmFruLevelDeactivate")) {
            doFruLevelDeactivate(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmFruLevelDeactivateV2")) {
            doFruLevelDeactivateV2(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmActivateFsp")) {
            // The three FSP methods take only a location code each and report wrapped failures
            // under their own message IDs.
            doActivateFsp(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmDeactivateFsp")) {
            doDeactivateFsp(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmCleanupFsp")) {
            doCleanupFsp(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmIsNonConcurrentSupported")) {
            doIsNonConcurrentSupported(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmSystemLevelActivate")) {
            // The system-level activate and deactivate handlers skip the 10-to-1 FRU type mapping
            // that the FSP lock and most FRU-level paths apply.
            doSystemLevelActivate(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmSystemLevelDeactivate")) {
            doSystemLevelDeactivate(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmSetAnchorCardStatus")) {
            doSetAnchorCard(cmActionHandler, inParams, outParams);
        }else if (methodName.equals("CmVaryOnResources")) {
        	// Gets the CEC manager instead of the action handler, because the bus vary-on goes
        	// through the manager's I/O action handler.
        	doVaryOnResources(aCecMgr, inParams, outParams);
        }else if (methodName.equals("ActivateHotFRU")) {
        	// The only branch that hands down the object path and the inherited CIMOM handle; both
        	// reach varyOnHEAandI5OSFromBusList unchanged.
        	varyOnForHotFRU(op, m_CimomHandle, aCecMgr, inParams, outParams);
        } else if (methodName.equals("CmConfigNetworkInterface")) {
            // Reads a target byte plus an encoded network configuration bean, and returns the
            // usual encoded response.
            doConfigNetworkInterface(cmActionHandler, inParams, outParams);
        } else if (methodName.equals("CmIsGetNodesWithEligibleDCAsSupported")) {
            // The two eligible-DCA methods return typed CIM properties under their own names, not
            // an encoded bean under respEncodedStr.
            doIsGetNodesWithEligibleDCAsSupported(aCecMgr, inParams, outParams);
        } else if (methodName.equals("CmGetNodesWithEligibleDCAs")) {
            doGetNodesWithEligibleDCAs(aCecMgr, inParams, outParams);
        } else {
            // The unmatched method name is the only insert. Matching uses String.equals on each
            // branch, so it is exact and case-sensitive, and a name that differs only in case ends
            // up here.
            throw new PIHscServerException("1581", new String[] {methodName}, null);
        }
        
        //send back a good response
        return goodResponse();
    }
    
    //METHOD doQueryPlatformServActSupport**********************************************************
    private void doQueryPlatformServActSupport(OmCmActionHandler cmActionHandler,
            Vector inParams, Vector outParams) throws PIHscServerException
    {
        // Most handlers write an entry and an exit trace. The exit trace is skipped when an
        // exception leaves the method, so a missing exit line in the log marks a failed call.
        TRC_("-> doQueryPlatformServActSupport");
        
        try {
            
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.queryPlatformServActSupport();
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            // The encoded bean string is the single output value. Clients read it back under the
            // property name respEncodedStr, which every bean-returning handler uses.
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            // The bean is traced only after its property is already in outParams. A failure in
            // toString still becomes 3415, even though the output was added.
            TRC_("pb = "+pb.toString());
            
        } catch (Throwable t) {
            // This catch pattern repeats in every handler: log the failure first, pass
            // PIHscServerException through with its own message ID, and wrap anything else,
            // including Errors, under the ID shown here.
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3415", t);
            }
        }
        
        TRC_("<- doQueryPlatformServActSupport");
        
    }
    
    
    //METHOD doQueryServiceActionReadiness*************************************************************
    private void doQueryServiceActionReadiness(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doQueryServiceActionReadiness");
        
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            // A missing index 0 throws from elementAt, and a value of the wrong CIM type fails the
            // cast below. The catch wraps both as 3439.
            CIMValue val = prp.getValue();
            UnsignedInt8 servAct = (UnsignedInt8)val.getValue();
            TRC_("servAct="+servAct );
            
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.queryServActReadiness(servAct);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb = "+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                // 3439 is shared with doQueryServiceLock, so the message ID alone does not tell
                // these two queries apart.
                throw new PIHscServerException("3439", t);
            }
        }
        
        TRC_("<- doQueryServiceActionReadiness");
        
    }
    
    
    //METHOD doQueryServActFruDependencies*************************************************************
    private void doQueryServActFruDependencies(OmCmActionHandler cmActionHandler,
            Vector inParams, Vector outParams) throws PIHscServerException
    {
        TRC_("-> doQueryServActFruDependencies");
        
        try {
            
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            // Inputs are read strictly by position: FRU type, service action, action type,
            // location code. Property names are never checked, so a client must send them in
            // exactly this order.
            CIMValue val = prp.getValue();
            UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            UnsignedInt8 servAction = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(2);
            val = prp.getValue();
            UnsignedInt8 servActionType = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(3);
            val = prp.getValue();
            // The location code is a plain String passed on without checks. A null value would
            // reach the action handler as is.
            String locCode = (String)val.getValue();
            
            TRC_("fruType="+fruType + " locCode="+locCode);
            // A FRU type of 10 is sent to the action handler as type 1. This method does not call
            // validateFruTypeServer first, unlike the lock, status and activate paths that apply
            // the same mapping.
            if (fruType.intValue() == 10) {
                // Reassigning the local leaves the UnsignedInt32 held in inParams untouched; only
                // the handler sees the mapped value. For example, an input of 10 reaches
                // queryServActFruDependencies as 1, while an input of 2 is passed on as 2.
                fruType = new UnsignedInt32(1L);
            }
            
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.queryServActFruDependencies(fruType, servAction, servActionType, locCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb = "+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                // Uses the generic 3415 ID, which is shared by most lock, service and network
                // handlers in this class.
                throw new PIHscServerException("3415", t);
            }
        }
        
        TRC_("<- doQueryServActFruDependencies");
        
    }
    
    
    //METHOD doGetNodeControllerConfig*****************************************************************
    private void doGetNodeControllerConfig(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doGetNodeControllerConfig");
        PropertyBean pbRspObj = null;
        
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            // Index 0 is an encoded request string rather than typed fields; the service action is
            // pulled out of the decoded bean.
            String encodedRequestBuf = (String)val.getValue();
            
            //decode req buffer
            PICmDataBean reqPb = (PICmDataBean)PICmDataBean.decode(encodedRequestBuf);
            // If decode yields null, this toString throws NullPointerException, and the catch
            // wraps it as 3440.
            TRC_("reqPb="+reqPb.toString());
            
            //action type
            UnsignedInt8 servAction = new UnsignedInt8(reqPb.getServiceAction().shortValue());
            
            //validate
            PICmConstants.validateServiceAction(servAction.byteValue());
            
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.getNodeControllerConfig(servAction);
            
            // guard against a null response before packing the rsp buffer
    		if (pb == null) {
    			    			
    			// Thrown inside the try, so the catch logs it and rethrows it unchanged. The
    			// caller gets 3440 with no inserts and no cause, while other failures carry the
    			// same ID with a cause attached.
    			throw new PIHscServerException("3440", null);
    		}
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb ="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3440", t);
            }
        }
        
        TRC_("<- doGetNodeControllerConfig");
        
    }
    
    //METHOD doDisplayServiceEffect*****************************************************************
    private void doDisplayServiceEffect(OmCmActionHandler cmActionHandler,
            Vector inParams, Vector outParams) throws PIHscServerException
    {
        TRC_("-> doDisplayServiceEffect");
        // Declared before the try so the catch can put the last known FRU type into its message
        // insert.
        Integer fruType = null;
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            String encodedRequestBuf = (String)val.getValue();
            
            //decode req buffer
            PICmDataBean reqPb = (PICmDataBean)PICmDataBean.decode(encodedRequestBuf);
            TRC_("reqPb="+reqPb.toString());
            
            //pick out FRU Type and servic action
            fruType = reqPb.getFruType();
            // The service action is rebuilt from the bean's value through shortValue. It can then
            // be checked as a byte and handed to the node or GXPlus query as an UnsignedInt8.
            UnsignedInt8 servAction = new UnsignedInt8(reqPb.getServiceAction().shortValue());
            
            //validate
            PICmConstants.validateFruTypeServer(fruType.intValue());
            // Any exception from these two checks stops the call before either configuration query
            // runs.
            PICmConstants.validateServiceAction(servAction.byteValue());
            
            //invoke actionHandler
            PICmDataBean pb = null;
            
            // Switching on the Integer unboxes it; a null fruType would throw here and be wrapped
            // as 3431. Only types 1 and 2 select a handler, so any other type that passes
            // validation leaves pb null and is reported below.
            switch (fruType) {
                case 1:
                    // FRU type 1 reads the node configuration. Type 10 is not mapped to 1 in this
                    // method, so if validation accepts it, it takes the null case below.
                    pb = cmActionHandler.getNodeConfig(servAction);
                    break;
                case 2:
                    // FRU type 2 reads the GXPlus configuration instead; no other type reaches a
                    // handler call.
                    pb = cmActionHandler.getGXPlusConfig(servAction);
                    break;
            }     
            
            if (pb == null) {
                // The insert is the fixed text "invalid pb", not the FRU type. For example,
                // fruType 3, if validation accepts it, ends here with that text.
                String[] inserts = { "invalid pb" };
                throw new PIHscServerException("3431", inserts, null);
            }
            // pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);          
            
            TRC_("pb ="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                // The FRU type is reported as the insert. It is still "fruType=null" if decoding
                // failed before the FRU type was read.
                String[] inserts = { ("fruType="+fruType) };
                throw new PIHscServerException("3431", inserts, t);
            }
        }
        
        TRC_("<- doDisplayServiceEffect");
        
    }
    
    
    //METHOD doReleaseFSPServiceLock**************************************************************************
    private void doReleaseFSPServiceLock(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doReleaseFSPServiceLock");
        
        try {
            //extract params
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            // This release takes five inputs with the reason byte first: reason, service action,
            // action type, FRU type, location code. The acquire path starts directly with the
            // service action.
            UnsignedInt8 relReason = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            UnsignedInt8 servAction = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(2);
            val = prp.getValue();
            UnsignedInt8 servActionType = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(3);
            val = prp.getValue();
            UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(4);
            val = prp.getValue();
            String locCode = (String)val.getValue();
            
            // All five inputs are traced before validation, so rejected values still show up in
            // the log.
            TRC_("relReason = " + relReason + ", servAction = " +
                    servAction + ", servActionType = " +
                    servActionType + ", fruType = " +
                    fruType + ", locCode = " +
                    locCode);
            
            //invoke actionHandler
            PICmConstants.validateFruTypeServer(fruType.intValue());
            
            // Validation runs on the raw value (10 included) and only then is 10 mapped to 1, so
            // validateFruTypeServer has to accept 10 for this remap to be reachable.
            if (fruType.intValue() == 10) {
                fruType = new UnsignedInt32(1L);
            }
            
            // The handler receives the possibly mapped FRU type as an UnsignedInt32 object, not as
            // an int.
            PICmDataBean pb = cmActionHandler.releaseFSPServiceLock(relReason, servAction, servActionType, fruType, locCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr", val1);
            outParams.addElement(prp1);
            TRC_("pb=" + pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3415", t);
            }
        }
        
        TRC_("<- doReleaseFSPServiceLock");
        
    }
    
    
    //METHOD doAcquireFSPServiceLock**************************************************************************
    private void doAcquireFSPServiceLock(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("->> doAcquireFSPServiceLock");
        
        try {
            //extract params
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            // Four inputs by position: service action, action type, FRU type, location code. The
            // relocate and status-update methods use the same layout.
            UnsignedInt8 servAction = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            UnsignedInt8 servActionType = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(2);
            val = prp.getValue();
            UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(3);
            val = prp.getValue();
            String locCode = (String)val.getValue();
            
            TRC_("servAction = " + servAction +
                    ", servActionType = " + servActionType +
                    ", fruType = " + fruType +
                    ", locCode = " + locCode);
            
            //invoke actionHandler
            PICmConstants.validateFruTypeServer(fruType.intValue());
            
            // Same mapping as the other FSP lock paths: validate the caller's value, then send
            // type 10 as type 1.
            if (fruType.intValue() == 10) {
                fruType = new UnsignedInt32(1L);
            }
            
            // Neither the service action nor the action type is validated on this path, unlike the
            // relocate and status-update handlers that share its input layout.
            PICmDataBean pb = cmActionHandler.acquireFSPServiceLock(servAction, servActionType, fruType, locCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr", val1);
            outParams.addElement(prp1);
            TRC_("pb=" + pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3415", t);
            }
        }
        
        TRC_("<<- doAcquireFSPServiceLock");
        
    }
    
    
    //METHOD doRelocateBackupPSILink**************************************************************************
    private void doRelocateBackupPSILink(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("->> doRelocateBackupPSILink");
        
        try
        {
            //extract params
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            UnsignedInt8 servAction = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            UnsignedInt8 servActionType = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(2);
            val = prp.getValue();
            UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(3);
            val = prp.getValue();
            String locCode = (String)val.getValue();
            
            TRC_("servAction = " + servAction +
                    ", servActionType = " + servActionType +
                    ", fruType = " + fruType +
                    ", locCode = " + locCode);
            
            // Checks run as FRU type, then service action, then action type; the first one that
            // fails decides which error the caller sees.
            PICmConstants.validateFruTypeServer(fruType.intValue());
            
            // Type 10 is mapped to 1 after FRU validation but before the service action and action
            // type checks, which do not look at the FRU type.
            if (fruType.intValue() == 10) {
                fruType = new UnsignedInt32(1L);
            }
            
            PICmConstants.validateServiceAction(servAction.byteValue());
            PICmConstants.validateServiceActionType(servActionType.shortValue());
            
            // Gets the mapped FRU type and the two validated action values together with the
            // unchecked location code.
            PICmDataBean pb = cmActionHandler.relocateBackupPSILink(servAction, servActionType, fruType, locCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr", val1);
            outParams.addElement(prp1);
            TRC_("pb=" + pb.toString());
        }
        catch (Throwable t)
        {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            
            if ( t instanceof PIHscServerException)
            {
                throw (PIHscServerException)t;
            }
            else
            {
                t.printStackTrace();
                throw new PIHscServerException("3415", t);
            }
        }
        
        TRC_("<<- doRelocateBackupPSILink");
    }
    
    
    //METHOD doUpdateServiceActionStatus**************************************************************************
    private void doUpdateServiceActionStatus(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("->> doUpdateServiceActionStatus");
        
        try
        {
            //extract params
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            UnsignedInt8 servAction = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            UnsignedInt8 servActionType = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(2);
            val = prp.getValue();
            UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(3);
            val = prp.getValue();
            String locCode = (String)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(4);
            val = prp.getValue();
            // The status byte at index 4 is the only input beyond the relocate layout, and it is
            // passed to the handler without a range check.
            UnsignedInt8 serviceActionStatus = (UnsignedInt8)val.getValue();
            
            TRC_("servAction = " + servAction +
                    ", servActionType = " + servActionType +
                    ", fruType = " + fruType +
                    ", locCode = " + locCode +
                    ", serviceActionStatus = " + serviceActionStatus);
            
            PICmConstants.validateFruTypeServer(fruType.intValue());
            
            // Same order as doRelocateBackupPSILink: validate the FRU type, map 10 to 1, then
            // validate the service action and action type.
            if (fruType.intValue() == 10) {
                fruType = new UnsignedInt32(1L);
            }
            
            PICmConstants.validateServiceAction(servAction.byteValue());
            PICmConstants.validateServiceActionType(servActionType.shortValue());
            
            // The status is passed last, after the same four values that relocateBackupPSILink
            // receives.
            PICmDataBean pb = cmActionHandler.updateServiceActionStatus(servAction, servActionType, fruType, locCode, serviceActionStatus);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr", val1);
            outParams.addElement(prp1);
            TRC_("pb=" + pb.toString());
        }
        catch (Throwable t)
        {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            
            if ( t instanceof PIHscServerException)
            {
                throw (PIHscServerException)t;
            }
            else
            {
                t.printStackTrace();
                throw new PIHscServerException("3415", t);
            }
        }
        
        TRC_("<<- doUpdateServiceActionStatus");
    }
    
    
    
    //METHOD doAcquirePHYPServiceLock****************************************************************************
    private void doAcquirePHYPServiceLock(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        
        TRC_("-> doAcquirePHYPServiceLock");
        
        try {
            //extract params
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            // The lone input is the location code at index 0; no FRU type or service action is
            // read or validated for PHYP locks.
            String locCode = (String)val.getValue();
            
            TRC_("locCode=" +locCode);
            PICmDataBean pb = cmActionHandler.acquirePHYPServiceLock(locCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb=" +pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ){
                throw (PIHscServerException)t;
            }else{
                t.printStackTrace();
                throw new PIHscServerException("3415", t);
            }
        }
        
        TRC_("<- doAcquirePHYPServiceLock");
        
    }
    
    
    //METHOD doReleasePHYPServiceLock****************************************************************************
    private void doReleasePHYPServiceLock(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doReleasePHYPServiceLock");
        
        try {
            //extract params
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            String locCode = (String)val.getValue();
            
            TRC_("locCode=" +locCode);
            // Mirrors the acquire handler: same single location code, same 3415 wrapping.
            PICmDataBean pb = cmActionHandler.releasePHYPServiceLock(locCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb=" +pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ){
                throw (PIHscServerException)t;
            }else{
                t.printStackTrace();
                throw new PIHscServerException("3415", t);
            }
        }
        
        TRC_("<- doReleasePHYPServiceLock");
    }
    
    
    // METHOD doQueryServiceLock*******************************************************************************
    private void doQueryServiceLock(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doQueryServiceLock");
        
        try {
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.queryCMServiceLock();
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            // No input is read; the lock state comes entirely from queryCMServiceLock, and its
            // encoded bean is the whole answer.
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb = "+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3439", t);
            }
        }
        
        TRC_("<- doQueryServiceLock");
        
    }
    
    
    // METHOD doStartService*******************************************************************************
    private void doStartService(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doStartService");
        
        try {
            
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            // The single input at index 0 is an UnsignedInt32, which startService receives whole
            // after the check below.
            UnsignedInt32 sType = (UnsignedInt32)val.getValue();
            
            TRC_("sType="+sType);
            // sType is checked as a FRU type even though it is named as a service type.
            PICmConstants.validateFruTypeServer(sType.intValue());
            
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.startService(sType);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Exception e) {
            // This catch takes Exception, not Throwable, so an Error from the handler leaves
            // without being logged or wrapped. doStopService, by contrast, catches Throwable.
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            if ( e instanceof PIHscServerException ) {
                throw (PIHscServerException)e;
            } else {
                e.printStackTrace();
                throw new PIHscServerException("3415", e);
            }
        }
        
        TRC_("<- doStartService");
        
    }
    
    
    //METHOD doBeginService*******************************************************************************
    private void doBeginService(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doBeginService");
        
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            // Unlike the other handlers, servActionType arrives here as an UnsignedInt32 and is
            // narrowed with shortValue() before validation.
            UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            UnsignedInt32 servActionType = (UnsignedInt32)val.getValue();
            prp = (CIMProperty)inParams.elementAt(2);
            val = prp.getValue();
            // Three inputs: FRU type, action type, location code. No service action is read for
            // begin.
            String locCode = (String)val.getValue();
            
            //Validate FRU/ActionType
            PICmConstants.validateFruTypeServer(fruType.intValue());
            PICmConstants.validateServiceActionType(servActionType.shortValue());
            
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.beginService(fruType, servActionType, locCode);
            
            //pack output buffer
            String encodedRspBuf = pb.encode();
            
            // beginService was given the original UnsignedInt32 objects; only the action-type
            // check saw the narrowed short.
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Exception e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            if ( e instanceof PIHscServerException ) {
                throw (PIHscServerException)e;
            } else {
                e.printStackTrace();
                throw new PIHscServerException("3415", e);
            }
        }
        
        TRC_("<- doBeginService");
        
    }
    
    
    //METHOD doUpdateService*******************************************************************************
    private void doUpdateService(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doUpdateService");
        
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            String locCode = (String)val.getValue();
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            // Index 1 is passed through as-is with locCode. Neither value is validated in this
            // method.
            String csnum = (String) val.getValue();
            
            PICmDataBean pb = cmActionHandler.updateService(locCode, csnum);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Exception e) {
            // Like doStartService and doBeginService, this catch covers Exception only, so Errors
            // pass through unwrapped.
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            if ( e instanceof PIHscServerException ) {
                throw (PIHscServerException)e;
            } else {
                e.printStackTrace();
                throw new PIHscServerException("3415", e);
            }
        }
        
        TRC_("<- doUpdateService");
        
    }
    
    
    //METHOD doStopService*******************************************************************************
    private void doStopService(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doStopService");
        
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            // Reads the same single UnsignedInt32 input that doStartService reads.
            UnsignedInt32 sType = (UnsignedInt32)val.getValue();
            
            TRC_("sType="+sType);
            // Same check as doStartService: the service type must pass FRU type validation.
            PICmConstants.validateFruTypeServer(sType.intValue());
            
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.stopService(sType);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Throwable t) {
            // Catches Throwable, so an Error here is logged and wrapped as 3415, unlike on the
            // start path.
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3415", t);
            }
        }
        
        TRC_("<- doStopService");
        
    }
    
    
    //METHOD doEndService*******************************************************************************
    private void doEndService(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doEndService");
        
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            // Only a location code is needed to end service; nothing here ties it to the code
            // given earlier to begin or update.
            String locCode = (String)val.getValue();
            
            PICmDataBean pb = cmActionHandler.endService(locCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3415", t);
            }
        }
        
        TRC_("<- doEndService");
        
    }
    
    
    //METHOD doFruLevelActivate*******************************************************************************
    private void doFruLevelActivate(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doFruLevelActivate");
        
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            UnsignedInt8 servAction = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(2);
            val = prp.getValue();
            UnsignedInt8 servActionType = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(3);
            val = prp.getValue();
            // Same four-input layout as doQueryServActFruDependencies: FRU type, service action,
            // action type, location code.
            String locCode = (String)val.getValue();
            
            TRC_("fruType="+fruType + ", servAction = " + servAction + ", servActionType = " + servActionType + ", locCode = " + locCode);
            
            // No 10-to-1 remap here: a FRU type of 10 reaches activatePowerDomain unchanged, while
            // doFruLevelActivateV3 maps it to 1. Keep this in mind before merging the two paths.
            PICmConstants.validateFruTypeServer(fruType.intValue());
            
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.activatePowerDomain(fruType.intValue(), servAction, servActionType, locCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                // 3405 is shared with doFruLevelActivateV3, while the two deactivate handlers use
                // 3406.
                throw new PIHscServerException("3405", t);
            }
        }
        
        TRC_("<- doFruLevelActivate");
    }
    
    // METHOD doFruLevelActivateV3*******************************************************************************
    private void doFruLevelActivateV3(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doFruLevelActivateV3");
        
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            UnsignedInt8 servAction = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(2);
            val = prp.getValue();
            UnsignedInt8 servActionType = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(3);
            val = prp.getValue();
            String locCode = (String)val.getValue();
            
            //activation reason
            prp = (CIMProperty)inParams.elementAt(4);
            val = prp.getValue();
            // The V3 form adds the activation reason at index 4. A caller sending only the four
            // older inputs fails on elementAt and gets 3405.
            UnsignedInt8 activateReason = (UnsignedInt8)val.getValue();
            
            
            TRC_("fruType="+fruType + ", servAction = " + servAction + ", servActionType = " + servActionType + ", locCode = " + locCode + ", activateReason = " + activateReason);
            
            PICmConstants.validateFruTypeServer(fruType.intValue());
            
            // Unlike doFruLevelActivate, this V3 path maps type 10 to 1 before calling the
            // handler.
            if (fruType.intValue() == 10) {
                fruType = new UnsignedInt32(1L);
            }
            
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.activatePowerDomainV3(fruType,servAction,servActionType,locCode, activateReason);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3405", t);
            }
        }
        
        TRC_("<- doFruLevelActivateV3");
    }
    
    
    //METHOD doFruLevelDeactivate*******************************************************************************
    private void doFruLevelDeactivate(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doFruLevelDeactivate");
        
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            UnsignedInt8 servAction = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(2);
            val = prp.getValue();
            UnsignedInt8 servActionType = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(3);
            val = prp.getValue();
            String locCode = (String)val.getValue();
            
            TRC_("fruType="+fruType + ", servAction = " + servAction + ", servActionType = " + servActionType + ", locCode = " + locCode);
            
            PICmConstants.validateFruTypeServer(fruType.intValue());
            
            // The mapped value is unboxed with intValue(), so the handler always receives 1 and
            // never 10.
            if (fruType.intValue() == 10) {
                fruType = new UnsignedInt32(1L);
            }
            
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.deactivatePowerDomain(fruType.intValue(), servAction, servActionType, locCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                // 3406 covers both deactivate forms, so the ID does not say which one failed.
                throw new PIHscServerException("3406", t);
            }
        }
        
        TRC_("<- doFruLevelDeactivate");
    }
    
    
    //METHOD doFruLevelDeactivate2*********************************************************************************
    private void doFruLevelDeactivateV2(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doFruLevelDeactivate2");
        
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            UnsignedInt8 servAction = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(2);
            val = prp.getValue();
            UnsignedInt8 servActionType = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(3);
            val = prp.getValue();
            String locCode = (String)val.getValue();
            
            TRC_("fruType="+fruType + ", servAction = " + servAction + ", servActionType = " + servActionType + ", locCode = " + locCode);
            
            PICmConstants.validateFruTypeServer(fruType.intValue());
            
            // Same mapping as doFruLevelDeactivate, but the handler below takes the UnsignedInt32
            // itself rather than its int value.
            if (fruType.intValue() == 10) {
                fruType = new UnsignedInt32(1L);
            }
            
            // invoke actionHandler
            PICmDataBean pb = cmActionHandler.deactivatePowerDomainV2(fruType,servAction,servActionType,locCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3406", t);
            }
        }
        
        TRC_("<- doFruLevelDeactivate2");
    }
    
    
    //METHOD doActivateFsp*******************************************************************************
    private void doActivateFsp(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doActivateFsp");
        
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            // The FSP calls take one location-code string each and read no FRU type or service
            // action.
            String lCode = (String)val.getValue();
            
            TRC_("lCode="+lCode);
            // The FSP activate, deactivate and cleanup calls return a plain PropertyBean; only its
            // encode() output is used.
            PropertyBean pb = cmActionHandler.activateFsp(lCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                // Each FSP operation has its own wrapping ID: 3425 for activate, 3426 for
                // deactivate, 3427 for cleanup.
                throw new PIHscServerException("3425", t);
            }
        }
        
        TRC_("<- doActivateFsp");
        
    }
    
    
    //METHOD doDeactivateFsp*******************************************************************************
    private void doDeactivateFsp(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doDeactivateFsp");
        
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            String lCode = (String)val.getValue();
            
            TRC_("lCode="+lCode);
            
            PropertyBean pb = cmActionHandler.deactivateFsp(lCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3426", t);
            }
        }
        
        TRC_("<- doDeactivateFsp");
        
    }
    
    //METHOD doCleanupFsp*******************************************************************************
    private void doCleanupFsp(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doCleanupFsp");
        
        try {
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            String lCode = (String)val.getValue();
            
            TRC_("lCode="+lCode);
            
            PropertyBean pb = cmActionHandler.cleanupFsp(lCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3427", t);
            }
        }
        
        TRC_("<- doCleanupFsp");
        
    }
    
    
    //METHOD doIsNonConcurrentSupported********************************************************************************
    private void doIsNonConcurrentSupported(OmCmActionHandler cmActionHandler, Vector inParams,	Vector outParams)
    throws PIHscServerException
    {
        // This handler has no try/catch, so a failure in the handler call or in encode()
        // propagates without being logged or wrapped.
        TRC_("-> doIsNonConcurrentSupported");
        
        //invoke actionHandler
        PropertyBean pb = cmActionHandler.isNonConcurrentSupported();
        
        //pack rsp buffer
        String encodedRspBuf = pb.encode();
        
        // The support answer goes back as an encoded bean under respEncodedStr. The eligible-DCA
        // support query, by contrast, returns a bare UnsignedInt8.
        CIMValue val1 = new CIMValue(encodedRspBuf);
        CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
        outParams.addElement(prp1);
        TRC_("pb="+pb.toString());
        
        TRC_("<- doIsNonConcurrentSupported");
    }
    
    
    //METHOD doSystemLevelDeactivate********************************************************************************
    private void doSystemLevelDeactivate(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doSystemLevelDeactivate");
        
        try {
            // extract params
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            // Two inputs: FRU type at index 0, location code at index 1.
            UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            String lCode = (String)val.getValue();
            
            TRC_("fruType="+fruType + ", lCode="+lCode);
            
            // The raw FRU type goes to varyOffPDPlatformCM with no 10-to-1 remap.
            PICmConstants.validateFruTypeServer(fruType.intValue());
            
            // invoke actionHandler
            PICmDataBean pb = cmActionHandler.varyOffPDPlatformCM(fruType.intValue(), lCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                // Deactivate wraps under 3432. Activate, anchor-card and both vary-on paths share
                // 3433.
                throw new PIHscServerException("3432", t);
            }
        }
        
        TRC_("<- doSystemLevelDeactivate");
        
    }
    
    
    //METHOD doSystemLevelActivate*******************************************************************************
    private void doSystemLevelActivate(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doSystemLevelActivate");
        
        try {
            //extract parms
            
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            UnsignedInt32 fruTypeUint32 = (UnsignedInt32)val.getValue();
            // Unboxed once; the check and varyOnPDPlatformCM both get this int. For example, an
            // input of 10 reaches the handler as 10.
            int fruType = fruTypeUint32.intValue();
            
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            String lCode = (String)val.getValue();
            
            TRC_("fruType="+fruType + ", lCode="+lCode);
            
            // Validation and the handler call use the same unboxed int, with no remap.
            PICmConstants.validateFruTypeServer(fruType);
            
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.varyOnPDPlatformCM(fruType, lCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3433", t);
            }
        }
        
        TRC_("<- doSystemLevelActivate");
        
    }
    
    
    
    //METHOD doSetAnchorCard*******************************************************************************
    private void doSetAnchorCard(OmCmActionHandler cmActionHandler, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
        TRC_("-> doSetAnchorCard");
        
        try {
            //extract parms
            
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            // Five inputs: FRU type, service action, action type, anchor status, location code.
            UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            UnsignedInt8 servAction = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(2);
            val = prp.getValue();
            UnsignedInt8 servActionType = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(3);
            val = prp.getValue();
            UnsignedInt8 anchorStatus = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(4);
            val = prp.getValue();
            String lCode = (String)val.getValue();
            
            // Only the FRU type and location code are traced; the two action bytes and the anchor
            // status are not.
            TRC_("fruType="+fruType + ", lCode="+lCode);
            
            // Only the FRU type is validated; service action, action type and anchor status pass
            // through unchecked.
            PICmConstants.validateFruTypeServer(fruType.intValue());
            
            // The remap follows validation, the same way as the lock and activate paths.
            if (fruType.intValue() == 10) {
                fruType = new UnsignedInt32(1L);
            }
            
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.setAnchorCard(fruType, servAction, servActionType, anchorStatus, lCode);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                // Shares 3433 with the system-level activate and both vary-on paths.
                throw new PIHscServerException("3433", t);
            }
        }
        
        TRC_("<- doSetAnchorCard");
        
    }
    
    /**
     * Converts a list of bus IDs to ints and varies them on through the CEC manager's I/O action
     * handler for the given FRU type, returning the encoded result bean. It takes the CEC manager
     * rather than the action handler because the I/O handler is fetched from the manager.
     */
    private void doVaryOnResources(OmCecMgr cecMgr, Vector inParams, Vector outParams)
		throws PIHscServerException
    {	    
    	TRC_("-> doVaryOnResources");
    	
    	try {
    		//get args
    		CIMProperty prp = (CIMProperty)inParams.elementAt(0);
    		CIMValue val = prp.getValue();
    		// Index 0 is the FRU type; index 1 is a Vector of bus ID strings.
    		UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
			
    		prp = (CIMProperty)inParams.elementAt(1);
    		val = prp.getValue();
    		// The CIM value must be a Vector of numeric Strings. Integer.parseInt throws on any
    		// other entry, and the catch turns that into 3433; an empty Vector gives an empty
    		// busIds array.
    		Vector busResources = (Vector) val.getValue();
    		
    		// The FRU type is traced under the label sType, the same label the start and stop
    		// service traces use.
    		TRC_("sType="+fruType+" busIds="+busResources);
    	
    		// validate parms
    		PICmConstants.validateFruTypeServer(fruType.intValue());
    		
    		// call the method
    		OmIoResAct ioActionHandler = cecMgr.getIoActionHandler();
    		
    		// Bus IDs are copied in order into an int array, one per Vector entry. For example,
    		// ["3","17"] becomes {3, 17}.
    		int[] busIds = new int[busResources.size()];
    		// A Vector entry that is not a String fails the cast, and a numeric string outside int
    		// range fails parseInt. The catch wraps both as 3433 before any bus is varied on.
    		for(int i=0; i<busResources.size(); i++) {
    			busIds[i] = Integer.parseInt((String) busResources.get(i));
    		}
    		
    		// The FRU type goes in as an int with no 10-to-1 mapping, together with the converted
    		// array.
    		PICmDataBean pb = ioActionHandler.varyOnUpdatedBuses(fruType.intValue(), busIds);
    		
    		// return encoded data
    		String encodedRspBuf = pb.encode();
    		CIMValue val1 = new CIMValue(encodedRspBuf);
    		CIMProperty prp1 = new CIMProperty("respEncodedStr", val1);
    		outParams.addElement(prp1);
    		TRC_("pb="+pb.toString());
    		
    	} catch (Throwable t) {
    		HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    		if (t instanceof PIHscServerException) {
    			throw (PIHscServerException)t;
    		} else {
    			t.printStackTrace();
    			throw new PIHscServerException("3433", t);
    		}
    	}
    	
    	TRC_("<- doVaryOnResources");
    	
    }
    
    
    /**
     * Same bus vary-on as CmVaryOnResources, followed by a second pass over the same bus list that
     * receives the vary-on result bean, the object path and the CIMOM handle; the bean is encoded
     * only after that second call returns, so anything the second pass writes into it reaches the
     * caller.
     */
    private void varyOnForHotFRU(CIMObjectPath op, ProviderCIMOMHandle hdl,OmCecMgr cecMgr, Vector inParams, Vector outParams)
    throws PIHscServerException
    {
    	TRC_("-> varyOnForHotFRU");
    	
    	try {
    		//get args
    		CIMProperty prp = (CIMProperty)inParams.elementAt(0);
    		CIMValue val = prp.getValue();
    		UnsignedInt32 fruType = (UnsignedInt32)val.getValue();
    		
    		prp = (CIMProperty)inParams.elementAt(1);
    		val = prp.getValue();
    		// Inputs follow the CmVaryOnResources layout: FRU type, then a Vector of bus ID
    		// strings.
    		Vector busIdsV = (Vector) val.getValue();
    		
    		TRC_("sType="+fruType+" busIds="+busIdsV);
    		
    		// validate parms
    		PICmConstants.validateFruTypeServer(fruType.intValue());
    		
    		// call the method
    		OmIoResAct ioActionHandler = cecMgr.getIoActionHandler();
    		// Same String-to-int conversion as doVaryOnResources; a non-numeric entry aborts
    		// before any vary-on.
    		int[] busIds = new int[busIdsV.size()];
    		for(int i=0; i<busIdsV.size(); i++) {
    			busIds[i] = Integer.parseInt((String) busIdsV.get(i));
    		}
    		
    		// First pass, the plain bus vary-on. If it throws, the second pass never runs and the
    		// call fails with 3433.
    		PICmDataBean pb = ioActionHandler.varyOnUpdatedBuses(fruType.intValue(), busIds);
    		// Runs after varyOnUpdatedBuses and is handed its bean pb; reversing the two calls
    		// would pass a bean that does not exist yet.
    		ioActionHandler.varyOnHEAandI5OSFromBusList(fruType.intValue(), busIds, pb, op, hdl);
    		
    		// Encoding happens only after both passes complete. A failure in the second pass
    		// therefore returns no bean and reports 3433, even though the first pass has already
    		// run.
    		String encodedRspBuf = pb.encode();
    		CIMValue val1 = new CIMValue(encodedRspBuf);
    		CIMProperty prp1 = new CIMProperty("respEncodedStr", val1);
    		outParams.addElement(prp1);
    		TRC_("pb="+pb.toString());
    		
    	} catch (Throwable t) {
    		HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    		if (t instanceof PIHscServerException) {
    			throw (PIHscServerException)t;
    		} else {
    			t.printStackTrace();
    			throw new PIHscServerException("3433", t);
    		}
    	}
    	
    	TRC_("<- varyOnForHotFRU");
    	
    }
    
    //METHOD doConfigNetworkInterface*****************************************************************
    private void doConfigNetworkInterface(OmCmActionHandler cmActionHandler,
                                          Vector inParams, Vector outParams) throws PIHscServerException {
        
        TRC_("-> doConfigNetworkInterface");
        
        try {
            
            //extract parms
            CIMProperty prp = (CIMProperty)inParams.elementAt(0);
            CIMValue val = prp.getValue();
            // Index 0 is a target byte for the FSP. It is not validated here and is passed on as a
            // byte.
            UnsignedInt8 fspTarget = (UnsignedInt8)val.getValue();
            
            prp = (CIMProperty)inParams.elementAt(1);
            val = prp.getValue();
            String encodedReqBuf = (String) val.getValue();
            // The second parameter is an encoded network configuration bean, decoded here before
            // it is passed on with the FSP target byte.
            PIFspNetworkCfgBean cfgBean = (PIFspNetworkCfgBean) PIFspNetworkCfgBean.decode(encodedReqBuf);
            
            // The decoded bean is traced through string concatenation, so its toString output goes
            // to the log.
            TRC_("fspTarget = " + fspTarget + ", cfgBean = " + cfgBean);
            
            //invoke actionHandler
            PICmDataBean pb = cmActionHandler.configNetworkInterface(fspTarget.byteValue(), cfgBean);
            
            //pack rsp buffer
            String encodedRspBuf = pb.encode();
            
            CIMValue val1 = new CIMValue(encodedRspBuf);
            CIMProperty prp1 = new CIMProperty("respEncodedStr",val1);
            outParams.addElement(prp1);
            TRC_("pb="+pb.toString());
            
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if ( t instanceof PIHscServerException ) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3415", t);
            }
        }
        
        TRC_("<- doConfigNetworkInterface");
        
    }
    
    /**
     * Asks the CEC manager directly whether listing nodes with eligible DCAs is supported. It
     * reads no input and returns one UnsignedInt8 property named isSupported.
     */
    private void doIsGetNodesWithEligibleDCAsSupported(OmCecMgr cecMgr, Vector inParams, Vector outParams)
		throws PIHscServerException 
	{
        TRC_("->doIsGetNodesWithEligibleDCAsSupported()");
        
        try {
        	// The manager reports support as a short, which is copied into the output without
        	// interpretation.
        	short isCmEligibleDCAsSupported = cecMgr.isGetNodesWithEligibleDCAsSupported();
        	
        	// The short support flag is returned as an UnsignedInt8 under "isSupported", not as an
        	// encoded bean.
        	UnsignedInt8 us8 = new UnsignedInt8(isCmEligibleDCAsSupported);
        	outParams.addElement(new CIMProperty("isSupported", new CIMValue(us8)));
        	
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if (t instanceof PIHscServerException) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                throw new PIHscServerException("3415", t);
            }
        }
        TRC_("<-doIsGetNodesWithEligibleDCAsSupported()");
	}
    
    /**
     * Lists the location codes of nodes that the CEC manager reports as having eligible DCAs,
     * returned as a string array under location_codes. Only an entry trace is written.
     */
    private void doGetNodesWithEligibleDCAs(OmCecMgr cecMgr, Vector inParams, Vector outParams)
    	throws PIHscServerException 
    {
    	TRC_("->doGetNodesWithEligibleDCAs()");
    	String[] nodesWithCmEligibleDCAs = null;
        
        try {
        	nodesWithCmEligibleDCAs = cecMgr.getNodesWithCmEligibleDCAs();
        	
        	// The node location codes go back as a CIM array under "location_codes"; this method
        	// does not guard against a null result.
        	CIMValue val1 = new CIMValue(nodesWithCmEligibleDCAs, new CIMDataType(CIMDataType.STRING_ARRAY));
        	CIMProperty prp1 = new CIMProperty("location_codes", val1);
        	
        	outParams.addElement(prp1);
        	
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if (t instanceof PIHscServerException) {
                throw (PIHscServerException)t;
            } else {
                t.printStackTrace();
                // Same 3415 wrapping as the support query above.
                throw new PIHscServerException("3415", t);
            }
        }
	}
    
    // Helper methods to get keys from the CIM objects
    private String _getObjectName(CIMObjectPath op) {
        
        Object value = null;
        String keyName = null;
        
        // Walks the object path keys in order and stops at the first one named exactly "Name",
        // matching case-sensitively. For a path with keys CreationClassName and Name, the second
        // key's value is returned. If no key matches, null is returned.
        Vector keyVector = op.getKeys();
        
        int size = keyVector.size();
        
        for (int index = 0; index < size; ++index)
        {
            CIMProperty key = (CIMProperty) keyVector.elementAt(index);
            
            if ( key.getName().equals("Name"))
            {
                CIMValue cv = key.getValue();
                // The key's value is cast to String. A non-string Name key throws
                // ClassCastException, and since invokeMethodImpl calls this before its class
                // check, that exception is not wrapped there.
                keyName = (String) cv.getValue();
                break;
            }
        }
        
        return keyName;
        
    }
    
    /**
     * Every message gets the "CCM: " prefix so this provider's lines can be found in the shared
     * log.
     */
    private void TRC_(String s) {
        HMCLogger.log("CCM: " + s);
    }
}
