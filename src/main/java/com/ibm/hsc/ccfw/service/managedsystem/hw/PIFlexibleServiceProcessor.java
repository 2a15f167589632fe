package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hmc.idp.client.FspSupplementalLocks;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.ccfw.service.cec.PICecConcurrentMaintenanceImpl;
import com.ibm.hsc.ccfw.service.managedsystem.PIFspFruType;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIFspNetworkCfgBean;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquireFspServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquireHmcLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquirePowerDomainServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ActivatePowerDomainResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ActivationReason;
import com.ibm.hwmca.p.service.managedsystem.hw.AnchorCardStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.AssignHCAResourcesResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ConfigNetworkInterfaceResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.CurrentCecPowerState;
import com.ibm.hwmca.p.service.managedsystem.hw.CurrentCecRunState;
import com.ibm.hwmca.p.service.managedsystem.hw.DeactivatePowerDomainResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;
import com.ibm.hwmca.p.service.managedsystem.hw.FspNetworkInfoRecord;
import com.ibm.hwmca.p.service.managedsystem.hw.FspResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.FspRole;
import com.ibm.hwmca.p.service.managedsystem.hw.FspServiceActionType;
import com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetFspConfigResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigRequestData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetHCADeviceResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetHmcLockStatusResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetInterfaceCapabilitiesResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetInterfaceCapabilitiesResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListRequestType;
import com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigRequestData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInformationCommandVersion;
import com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerConnection;
import com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerRedundantFspConnectionPool;
import com.ibm.hwmca.p.service.managedsystem.hw.HmcLockOwner;
import com.ibm.hwmca.p.service.managedsystem.hw.HmcLockType;
import com.ibm.hwmca.p.service.managedsystem.hw.ISeriesFspmOSIplMode;
import com.ibm.hwmca.p.service.managedsystem.hw.IdentifyIndicatorRequestType;
import com.ibm.hwmca.p.service.managedsystem.hw.IdentifyIndicatorState;
import com.ibm.hwmca.p.service.managedsystem.hw.InitiateAFOResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.PhypIplState;
import com.ibm.hwmca.p.service.managedsystem.hw.PlatformIplParameters;
import com.ibm.hwmca.p.service.managedsystem.hw.PlatformIplSpeed;
import com.ibm.hwmca.p.service.managedsystem.hw.PlatformIplSpeedOverride;
import com.ibm.hwmca.p.service.managedsystem.hw.PowerTransitionType;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryFspServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryPlatformServiceActionSupportResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryPurpose;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionFruDependenciesResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionReadinessResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseFspServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseHmcLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleasePowerDomainServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseReason;
import com.ibm.hwmca.p.service.managedsystem.hw.RpaFspmPartitionBootMode;
import com.ibm.hwmca.p.service.managedsystem.hw.SecondaryStatusCodeOrigin;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionCMEventAsyncResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionType;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureBeginResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureEndResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.SetAnchorCardStatusResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.SetFruIdentifyIndicatorStateResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.SetPlatformIplParametersResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelActivateResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelDeactivateResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelVerifyResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemOperatingMode;
import com.ibm.hwmca.p.service.managedsystem.hw.TransitionSystemPowerResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.fsp.FlexibleServiceProcessorImpl;
import com.ibm.hwmca.p.service.managedsystem.hw.fsp.FspCommandResponseDataParseException;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException;
import com.ibm.hwmca.xfw.service.TraceFormat;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

@SuppressWarnings("unchecked")
public class PIFlexibleServiceProcessor extends FlexibleServiceProcessorImpl {

    private static final String UNKNOWN_LOCK_OWNER = "UNKNOWN"; //$NON-NLS-1$

    /**
     * The one-hour limit, in milliseconds, is shared between the wait for the primary FSP and the
     * wait for the secondary FSP after a failover.
     */
    private static final int MAX_AFO_CONNECTION_WAIT = 60 * 60 * 1000; // One hour

    private PIHSCCECClient cecClient = null;

    /**
     * Gets an instance of FlexibleServiceProcessor.
     * 
     * @param inPETrace PETrace
     * @param inCecClient a CEC client
     * @param inHwsConnection HscConnection
     * @return FlexibleServiceProcessor
     * @throws FspCommandException if the PIFlexibleServiceProcessor instance
     * can't be created.
     */
    public final static synchronized FlexibleServiceProcessor create(PETrace inPETrace, PIHSCCECClient inCecClient,
            HardwareServerRedundantFspConnectionPool inHwsConnection) throws FspCommandException {

        // Entry is traced before the null check, so a null inPETrace throws a NullPointerException
        // here, not the FspCommandException below.
        inPETrace.traceParameterizedMethodEntry(PIFlexibleServiceProcessor.class, TraceFormat.SINGLE_LINE, "create",
                new String[] { "inPETrace", "inCecClient", "inHwsConnection" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                new Object[] { PETrace.class.getSimpleName(), inCecClient, inHwsConnection });

        if (inPETrace == null) {
            throw new FspCommandException("The input parameter 'inPETrace' must be an instance of " //$NON-NLS-1$
                    + PETrace.class.getSimpleName());
        }

        if (inCecClient == null) {
            throw new FspCommandException("The input parameter 'inCecClient' must be an instance of " //$NON-NLS-1$
                    + PIHSCCECClient.class.getSimpleName());
        }

        if (inHwsConnection == null) {
            throw new FspCommandException("The input parameter 'inHwsConnection' must be an instance of " //$NON-NLS-1$
                    + HardwareServerConnection.class.getSimpleName());
        }

        // This is the only place a new instance is built, because the constructor is private.
        PIFlexibleServiceProcessor systemManager = new PIFlexibleServiceProcessor(inPETrace, inCecClient, inHwsConnection);

        inPETrace.traceMethodExit(PIFlexibleServiceProcessor.class, TraceFormat.SINGLE_LINE, "create", systemManager); //$NON-NLS-1$

        return systemManager;
    }

    /**
     * Constructor
     * 
     * @param inPETrace The PETrace instance
     * @param inCecClient The PHYP CEC client object
     * @param inHwsConnection HscConnection
     * @throws FspCommandException
     */
    private PIFlexibleServiceProcessor(PETrace inPETrace, PIHSCCECClient inCecClient,
            HardwareServerRedundantFspConnectionPool inHwsConnection) throws FspCommandException {

        // The superclass receives the trace and the connection pool before the client is checked.
        super(inPETrace, inHwsConnection);

        inPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "ctor", new String[] { "inPETrace", //$NON-NLS-1$ //$NON-NLS-2$
                "inCecClient", "inHwsConnection" }, new Object[] { PETrace.class.getSimpleName(), inCecClient, inHwsConnection }); //$NON-NLS-1$ //$NON-NLS-2$

        // Ensure that the inCecClient parameter is not null.
        if ( inCecClient == null ) {

            // The create method already rejects a null client; this check still covers the
            // constructor on its own.
            throw new FspCommandException("The 'inCecClient' input parameter must be a non-null value."); //$NON-NLS-1$

        }

        // Save a copy of the HSCCECClient instance.
        cecClient = inCecClient;

        // End ctor()
    }

    /**
     * @see FlexibleServiceProcessor#getFspConfig(com.ibm.hwmca.p.service.managedsystem.hw.QueryPurpose)
     */
    public final synchronized GetFspConfigResponse getFspConfig(QueryPurpose queryPurpose) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "getFspConfig", //$NON-NLS-1$
                new String[] { "queryPurpose" }, new Object[] { queryPurpose }); //$NON-NLS-1$

        GetFspConfigResponse response = null;

        try {

            // Query the FSP configuration through the HMC client's displayServiceEffect() method.
            PICmDataBean resultDataBean = getCecClient().displayServiceEffect((short) (queryPurpose.getGetFspConfigPurposeId()),
                    (short) PIFspFruType.FSP.getFruTypeId(), null);

            // Convert the result into a GetFspConfigResponse object.
            response = PIGetFspConfigResponse.parse(queryPurpose, resultDataBean);

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "getFspConfig", response); //$NON-NLS-1$

        return response;
    }

    /**
     * Get the GX+ SMP information configuration.
     * 
     * @param requestData The request data.
     * @return GetGXPlusConfigResponse response data.
     * @throws FspCommandException from the firmware.
     * @see FlexibleServiceProcessor#getGXPlusConfig(com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigRequestData)
     */
    @Override
    public final synchronized GetGXPlusConfigResponse getGXPlusConfig(GetGXPlusConfigRequestData requestData)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "getGXPlusConfig", //$NON-NLS-1$
                new String[] { "inRequestData" }, new Object[] { requestData }); //$NON-NLS-1$

        // Allow the inherited method to perform the action.
        GetGXPlusConfigResponse response = super.getGXPlusConfig(requestData);

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "getGXPlusConfig", response); //$NON-NLS-1$

        return response;
    }

    /**
     * Get the I/O configuration data for the system node specified using pre-conditions for the domain.
     * 
     * @param requestData
     * @return GetNodeConfigResponse.
     * @throws FspCommandException from the firmware.
     * @see FlexibleServiceProcessor#getNodeConfig(com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigRequestData)
     */
    @Override
    public final synchronized GetNodeConfigResponse getNodeConfig(GetNodeConfigRequestData requestData)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "getNodeConfig", //$NON-NLS-1$
                new String[] { "inRequestData" }, new Object[] { requestData }); //$NON-NLS-1$

        // Allow the inherited method to perform the action.
        GetNodeConfigResponse response = super.getNodeConfig(requestData);

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "getNodeConfig", response); //$NON-NLS-1$

        return response;
    }

    /**
     * @see FlexibleServiceProcessor#activatePowerDomain(com.ibm.hwmca.p.service.managedsystem.hw.FruType,
     * com.ibm.hwmca.p.service.managedsystem.hw.ActivationReason, String)
     */

    public final synchronized ActivatePowerDomainResponse activatePowerDomain(FruType fruType, ActivationReason activationReason,
            String clientId) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "activatePowerDomain", //$NON-NLS-1$
                new String[] { "fruType", "activationReason", "locationCode" }, new Object[] { fruType, activationReason, clientId }); //$NON-NLS-1$ //$NON-NLS-2$

        ActivatePowerDomainResponse apdResponse = null;

        try {

            PICmDataBean code = getCecClient().fruLevelActivateV2((short) fruType.getFruTypeId(), clientId, (short) activationReason.getActivationReasonId());

            apdResponse = PIActivatePowerDomainResponse.parse(fruType, activationReason, clientId, code);

            // Progress is monitored only for a successful command. A failed activate returns at
            // once with no listener thread.
            if ( apdResponse.commandCompletedSuccessfully() ) {
                ActivatePowerDomainAsyncListener progressHandler = new ActivatePowerDomainAsyncListener((PIActivatePowerDomainResponse) apdResponse);

                Thread handlerThread = new Thread(progressHandler);
                handlerThread.start();
            }

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "activatePowerDomain", apdResponse); //$NON-NLS-1$
        return apdResponse;

    }

    /**
     * @see FlexibleServiceProcessor#activatePowerDomain(com.ibm.hwmca.p.service.managedsystem.hw.FruType,
     * com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency,
     * com.ibm.hwmca.p.service.managedsystem.hw.FspServiceActionType, String)
     */

    public final synchronized ActivatePowerDomainResponse activatePowerDomain(FruType fruType, ServiceActionConcurrency serviceAction,
            FspServiceActionType serviceActionType, String clientId) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "activatePowerDomain", //$NON-NLS-1$
                new String[] { "fruType", "serviceAction", "serviceActionType", "locationCode" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                new Object[] { fruType, serviceAction, serviceActionType, clientId });

        ActivatePowerDomainResponse apdResponse = null;

        try {

            PICmDataBean code = getCecClient().fruLevelActivate((short) fruType.getFruTypeId(),
                    (byte) serviceAction.getServiceActionConcurrencyId(), serviceActionType.getServiceActionTypeId(), clientId);

            apdResponse = PIActivatePowerDomainResponse.parse(fruType, clientId, code);

            // Progress is monitored only for a successful command. A failed activate returns at
            // once with no listener thread.
            if ( apdResponse.commandCompletedSuccessfully() ) {
                ActivatePowerDomainAsyncListener progressHandler = new ActivatePowerDomainAsyncListener((PIActivatePowerDomainResponse) apdResponse);

                Thread handlerThread = new Thread(progressHandler);
                handlerThread.start();
            }
        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "activatePowerDomain", apdResponse); //$NON-NLS-1$
        return apdResponse;

    }

    public final synchronized ServiceActionCMEventAsyncResponse activatePowerDomainV3(FruType inFruType,
            ServiceActionConcurrency inServiceAction, FspServiceActionType inServiceActionType, String inClientID,
            ActivationReason inActivationReason) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "activatePowerDomainV3", //$NON-NLS-1$
                new String[] { "fruType", "serviceActionConcurrency", "serviceActionType", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        "locationCode", "activateReason" }, //$NON-NLS-1$ //$NON-NLS-2$
                new Object[] { inFruType, inServiceAction, inServiceActionType, inClientID, inActivationReason });

        PIServiceActionCMAsyncEventResponse asyncEventResponse = null;
        PIServiceActionCMAsyncEventResponse piResponse;

        try {
            // The listener is built with a null response and gets the parsed response through
            // setResponseObject before its thread starts. Do not start the thread before that
            // call.
            PIServiceActionCMAsyncEventListener evtListener = new PIServiceActionCMAsyncEventListener(asyncEventResponse,
                    mtms.format(), PIServiceActionCMAsyncEventListener.ACTIVATE);
            piResponse = PIServiceActionCMAsyncEventResponse.parse(inFruType, inClientID,
                    getCecClient().fruLevelActivateV3(inFruType.getFruTypeId(), (byte) inServiceAction.getServiceActionConcurrencyId(),
                            inServiceActionType.getServiceActionTypeId(), inClientID, (byte) inActivationReason.getActivationReasonId()));

            evtListener.setResponseObject(piResponse);

            // The listener thread is started even if the command reported a failure, unlike the
            // concurrency-based activatePowerDomain, which starts it only on success.
            new Thread(evtListener).start();

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "activatePowerDomainV3", piResponse); //$NON-NLS-1$
        return piResponse;

    }

    public final synchronized ServiceActionCMEventAsyncResponse activatePowerDomain(FruType inFruType, String clientId)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "activatePowerDomain", //$NON-NLS-1$
                new String[] { "fruType", "locationCode" }, new Object[] { inFruType, clientId }); //$NON-NLS-1$ //$NON-NLS-2$

        PIServiceActionCMAsyncEventResponse piResponse = null;

        try {

            piResponse = PIServiceActionCMAsyncEventResponse.parse(inFruType, clientId,
                    getCecClient().systemLevelActivate(inFruType.getFruTypeId(), clientId));

            // Here the response is parsed first and passed to the listener's constructor, so no
            // setResponseObject call is needed.
            PIServiceActionCMAsyncEventListener evtListener = new PIServiceActionCMAsyncEventListener(piResponse,
                    mtms.format(), PIServiceActionCMAsyncEventListener.ACTIVATE);

            new Thread(evtListener).start();

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "activatePowerDomain", piResponse); //$NON-NLS-1$
        return piResponse;

    }

    /**
     * @see FlexibleServiceProcessor#deactivatePowerDomain(com.ibm.hwmca.p.service.managedsystem.hw.FruType,
     * com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency,
     * com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionType, String)
     */
    public final synchronized DeactivatePowerDomainResponse deactivatePowerDomain(FruType fruType, ServiceActionConcurrency serviceAction,
            ServiceActionType serviceActionType, String clientId) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "deactivatePowerDomain", //$NON-NLS-1$
                new String[] { "fruType", "serviceAction", "serviceActionType", "locationCode" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                new Object[] { fruType, serviceAction, serviceActionType, clientId });

        DeactivatePowerDomainResponse response = null;

        try {

            PICmDataBean code = getCecClient().fruLevelDeactivate((short) fruType.getFruTypeId(),
                    (byte) serviceAction.getServiceActionConcurrencyId(), serviceActionType.toByte(), clientId);

            response = PIDeactivatePowerDomainResponse.parse(fruType, clientId, code);

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "deactivatePowerDomain", response); //$NON-NLS-1$
        return response;
    }

    public final synchronized ServiceActionCMEventAsyncResponse deactivatePowerDomainV2(FruType inFruType,
            ServiceActionConcurrency inConcurrencyType, FspServiceActionType inServiceActionType, String inClientID)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "deactivatePowerDomainV2", //$NON-NLS-1$
                new String[] { "fruType", "concurrencyType", "serviceActionType", "locationCode" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                new Object[] { inFruType, inConcurrencyType, inServiceActionType, inClientID });

        PIServiceActionCMAsyncEventResponse async = null;
        PIServiceActionCMAsyncEventResponse piResponse;

        try {

            // The listener starts with a null response, as in activatePowerDomainV3;
            // setResponseObject must run before the thread starts.
            PIServiceActionCMAsyncEventListener evtListener = new PIServiceActionCMAsyncEventListener(async, mtms.format(),
                    PIServiceActionCMAsyncEventListener.DEACTIVATE);

            piResponse = PIServiceActionCMAsyncEventResponse.parse(inFruType, inClientID,
                    getCecClient().fruLevelDeactivateV2(inFruType.getFruTypeId(),
                            (byte) inConcurrencyType.getServiceActionConcurrencyId(), inServiceActionType.getServiceActionTypeId(),
                            inClientID));

            evtListener.setResponseObject(piResponse);
            new Thread(evtListener).start();
        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "deactivatePowerDomainV2", piResponse); //$NON-NLS-1$
        return piResponse;
    }

    /**
     * @see FlexibleServiceProcessor#
     * acquireFSPServiceLock(com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency,
     * com.ibm.hwmca.p.service.managedsystem.hw.FspServiceActionType, com.ibm.hwmca.p.service.managedsystem.hw.FruType, String)
     */
    public final synchronized AcquireFspServiceLockResponse acquireFSPServiceLock(ServiceActionConcurrency serviceAction,
            FspServiceActionType serviceActionType, FruType fruType, String clientId) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "acquireFSPServiceLock", //$NON-NLS-1$
                new String[] { "serviceAction", "serviceActionType", "fruType", "locationCode" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                new Object[] { serviceAction, serviceActionType, fruType, clientId });

        AcquireFspServiceLockResponse response = null;

        try {

            PICmDataBean code = getCecClient().acquireFSPServiceLock((byte) serviceAction.getServiceActionConcurrencyId(),
                    serviceActionType.getServiceActionTypeId(), fruType.getFruTypeId(), clientId);

            response = PIAcquireFspServiceLockResponse.parse(code, fruType, clientId);

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "acquireFSPServiceLock", response); //$NON-NLS-1$
        return response;
    }

    /**
     * @see FlexibleServiceProcessor#acquirePowerDomainServiceLock(FruType, String)
     */
    public final synchronized AcquirePowerDomainServiceLockResponse acquirePowerDomainServiceLock(FruType fruType, String clientId)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "acquirePowerDomainServiceLock", //$NON-NLS-1$
                new String[] { "fruType", "locationCode" }, new Object[] { fruType, clientId }); //$NON-NLS-1$ //$NON-NLS-2$

        AcquirePowerDomainServiceLockResponse response = null;

        try {

            PICmDataBean dataBean = getCecClient().acquirePowerDomainServiceLock(clientId);

            response = PIAcquirePowerDomainServiceLockResponse.parse(clientId, dataBean);

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "acquirePowerDomainServiceLock", response); //$NON-NLS-1$
        return response;
    }

    /**
     * @see FlexibleServiceProcessor#queryFSPServiceLock()
     */
    public final synchronized QueryFspServiceLockResponse queryFSPServiceLock() throws FspCommandException {

        peTrace.traceMethodEntry(this, "queryFSPServiceLock"); //$NON-NLS-1$

        QueryFspServiceLockResponse response = null;

        try {

            PIQueryFspServiceLockResponse queryFSPServiceLockResponse = null;

            PICmDataBean dataBean = getCecClient().queryServiceLock();

            queryFSPServiceLockResponse = PIQueryFspServiceLockResponse.parse(dataBean);

            response = queryFSPServiceLockResponse;

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "queryFSPServiceLock", response); //$NON-NLS-1$
        return response;
    }

    /**
     * Releases the FSP service lock for the given release reason, service action and location code.
     */
    public final synchronized ReleaseFspServiceLockResponse releaseFSPServiceLock(ReleaseReason inReleaseReason,
            ServiceActionConcurrency inServiceAction, ServiceActionType inServiceActionType, FruType inFruType, String inClientID)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "releaseFSPServiceLock", //$NON-NLS-1$
                new String[] { "releaseReason", "serviceActionConcurrency", //$NON-NLS-1$ //$NON-NLS-2$
                        "serviceActionType", "fruType", "LocationCode" }, //$NON-NLS-1$ //$NON-NLS-2$
                new Object[] { inReleaseReason, inServiceAction, inServiceActionType, inFruType, inClientID });

        ReleaseFspServiceLockResponse response = null;

        try {

            // The service action type is passed as its own byte, while the other values are
            // narrowed ids.
            PICmDataBean dataBean = getCecClient().releaseFSPServiceLock((byte) inReleaseReason.getReleaseReasonId(),
                    (byte) inServiceAction.getServiceActionConcurrencyId(), inServiceActionType.toByte(),
                    inFruType.getFruTypeId(), inClientID);

            response = PIReleaseFspServiceLockResponse.parse(inReleaseReason, inServiceAction, inServiceActionType, inFruType, inClientID,
                    dataBean);

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        // Exit is traced as releaseFspServiceLock, with a different case from the entry name.
        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "releaseFspServiceLock", response); //$NON-NLS-1$
        return response;
    }

    /**
     * @see FlexibleServiceProcessor#releasePowerDomainServiceLock(String)
     */
    public final synchronized ReleasePowerDomainServiceLockResponse releasePowerDomainServiceLock(String clientId)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "releasePowerDomainServiceLock", //$NON-NLS-1$
                new String[] { "locationCode" }, new Object[] { clientId }); //$NON-NLS-1$

        ReleasePowerDomainServiceLockResponse response = null;

        try {

            PICmDataBean dataBean = getCecClient().releasePowerDomainServiceLock(clientId);

            response = PIReleasePowerDomainServiceLockResponse.parse(clientId, dataBean);

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "releasePowerDomainServiceLock", response); //$NON-NLS-1$
        return response;
    }

    /**
     * @see FlexibleServiceProcessor#
     * setFruIdentifyIndicatorState(java.lang.String,
     * com.ibm.hwmca.p.service.managedsystem.hw.IdentifyIndicatorState, com.ibm.hwmca.p.service.managedsystem.hw.IdentifyIndicatorRequestType)
     */
    public SetFruIdentifyIndicatorStateResponse setFruIdentifyIndicatorState(String inClientID, IdentifyIndicatorState inIndicatorState,
            IdentifyIndicatorRequestType inRequestType) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "setFruIdentifyIndicatorState", //$NON-NLS-1$
                new String[] { "locationCode", "identifyIndicatorState", "requestType" }, new Object[] { inClientID, inIndicatorState, //$NON-NLS-1$ //$NON-NLS-2$
                        inRequestType });

        SetFruIdentifyIndicatorStateResponse response = null;

        try {
            String[] clientIDs = { inClientID };
            Integer[] states = { new Integer(inIndicatorState.getIdentifyIndicatorStateId()) };
            Integer[] types = { new Integer(inRequestType.getIdentifyIndicatorRequestTypeId()) };

            // The LED call returns no data, so success is assumed with error data 0 whenever it
            // does not throw.
            getCecClient().setIdentifyLEDStates(clientIDs, states, types);

            Short errorData = new Short((short) 0);

            PISetFruIdentifyIndicatorStateResponseData responseData = new PISetFruIdentifyIndicatorStateResponseData(null,
                    SecondaryStatusCodeOrigin.NONE);

            PISetFruIdentifyIndicatorStateResponseStatus reponseStatus = new PISetFruIdentifyIndicatorStateResponseStatus(inClientID,
                    inIndicatorState, inRequestType, errorData);

            response = new PISetFruIdentifyIndicatorStateResponse(reponseStatus, responseData);

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "setFruIdentify", response); //$NON-NLS-1$
        return response;
    }

    /**
     * @see FlexibleServiceProcessor#getInterfaceCapabilities()
     */
    @Override
    public final synchronized GetInterfaceCapabilitiesResponse getInterfaceCapabilities() throws FspCommandException {

        peTrace.traceMethodEntry(this, "getInterfaceCapabilities"); //$NON-NLS-1$

        GetInterfaceCapabilitiesResponse response = null;

        try {

            PIGetInterfaceCapabilitiesResponse getInterfaceCapabilitiesResponse = PIGetInterfaceCapabilitiesResponse
                    .parse(getCecClient().getCECDataBean());

            response = getInterfaceCapabilitiesResponse;

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "getInterfaceCapabilities", response); //$NON-NLS-1$
        return response;
    }

    /**
     * @see FlexibleServiceProcessor#queryPlatformServiceActionSupport()
     */
    @Override
    public synchronized QueryPlatformServiceActionSupportResponse queryPlatformServiceActionSupport() throws FspCommandException {

        peTrace.traceMethodEntry(this, "queryPlatformServiceActionSupport"); //$NON-NLS-1$

        QueryPlatformServiceActionSupportResponse response = null;

        try {

            PIQueryPlatformServiceActionSupportResponse queryServiceAction = PIQueryPlatformServiceActionSupportResponse
                    .parse(getCecClient().queryPlatformServiceActionSupport());

            response = queryServiceAction;
        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "queryPlatformServiceActionSupport", response); //$NON-NLS-1$

        return response;

    }

    /**
     * @see FlexibleServiceProcessor#
     * queryServiceActionReadiness(ServiceActionConcurrency serviceActionType )
     */
    @Override
    public synchronized QueryServiceActionReadinessResponse queryServiceActionReadiness(ServiceActionConcurrency inServiceActionType)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "queryServiceActionReadiness", //$NON-NLS-1$
                new String[] { "serviceActionType" }, new Object[] { inServiceActionType }); //$NON-NLS-1$

        QueryServiceActionReadinessResponse response = null;

        try {

            // The concurrency id is narrowed to a byte. This method uses the stored client
            // directly instead of getCecClient, so it does not refresh the client.
            Byte concurrencyType = new Byte( new Integer(inServiceActionType.getServiceActionConcurrencyId()).byteValue() );

            PIQueryServiceActionReadinessResponse readinessResponse = PIQueryServiceActionReadinessResponse.parse(cecClient
                    .queryServiceActionReadiness(concurrencyType.byteValue()));

            response = readinessResponse;

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "queryServiceActionReadiness", response); //$NON-NLS-1$

        return response;

    }

    /**
     * @see FlexibleServiceProcessor#queryServiceActionFruDependencies(FruType, ServiceActionConcurrency, FspServiceActionType, String)
     */
    @Override
    public synchronized QueryServiceActionFruDependenciesResponse queryServiceActionFruDependencies(FruType fruType,
            ServiceActionConcurrency concurrencyType, FspServiceActionType serviceActionType, String clientId)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "queryServiceActionFruDependencies", //$NON-NLS-1$
                new String[] { "fruType", "serviceActionConcurrency", //$NON-NLS-1$ //$NON-NLS-2$
                        "serviceActionType", "locationCode" }, //$NON-NLS-1$ //$NON-NLS-2$
                new Object[] { fruType, concurrencyType, serviceActionType, clientId });

        QueryServiceActionFruDependenciesResponse queryResponse = null;

        try {

            PICmDataBean dataBean = getCecClient().queryServiceActionFruDependencies(fruType.getFruTypeId(),
                    (byte) concurrencyType.getServiceActionConcurrencyId(), serviceActionType.getServiceActionTypeId(), clientId);

            queryResponse = PIQueryServiceActionFruDependenciesResponse.parse(dataBean, fruType, concurrencyType, serviceActionType);

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "queryServiceActionFruDependencies", queryResponse); //$NON-NLS-1$
        return queryResponse;

    }

    /**
     * @see FlexibleServiceProcessor#serviceProcedureBegin(FruType)
     */
    public synchronized ServiceProcedureBeginResponse serviceProcedureBegin(FruType fruType) throws FspCommandException {

        PICmDataBean resultDataBean = null;

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "serviceProcedureBegin", //$NON-NLS-1$
                new String[] { "fruType" }, new Object[] { fruType }); //$NON-NLS-1$

        ServiceProcedureBeginResponse response = null;

        try {

            resultDataBean = getCecClient().startService(fruType.getFruTypeId());

            response = PIServiceProcedureBeginResponse.parse(resultDataBean, fruType);

        }
        catch ( PIHscClientException psClientException ) {

            peTrace.traceThrowable(psClientException, FspCommandException.class);
            throw new FspCommandException(psClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "serviceProcedureBegin", response); //$NON-NLS-1$
        return response;

    }

    /**
     * @see FlexibleServiceProcessor#serviceProcedureEnd(FruType)
     */
    public synchronized ServiceProcedureEndResponse serviceProcedureEnd(FruType fruType) throws FspCommandException {

        PICmDataBean resultDataBean = null;

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "serviceProcedureEnd", //$NON-NLS-1$
                new String[] { "fruType" }, new Object[] { fruType }); //$NON-NLS-1$

        ServiceProcedureEndResponse response = null;

        try {

            resultDataBean = getCecClient().stopService(fruType.getFruTypeId());

            response = PIServiceProcedureEndResponse.parse(resultDataBean, fruType);

        }
        catch ( PIHscClientException psClientException ) {

            peTrace.traceThrowable(psClientException, FspCommandException.class);
            throw new FspCommandException(psClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "serviceProcedureEnd", response); //$NON-NLS-1$
        return response;

    }

    /**
     * Runs a system level activate through the CEC concurrent maintenance implementation.
     * A failure is reported in the response status.
     */
    public synchronized SystemLevelActivateResponse systemLevelActivate(String clientId, Map userData, ServiceableElement se,
            boolean bVaryOnPartitionsUsingResource, int iServiceType, String strStatusBitMask) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE, "systemLevelActivate", //$NON-NLS-1$
                new String[] { "locationCode", "userData", "se", "bVaryOnPartitionsUsingResource", "iServiceType", "strStatusBitMask" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                new Object[] { clientId, Map.class, ServiceableElement.class, bVaryOnPartitionsUsingResource, iServiceType,
                        strStatusBitMask });

        PISystemLevelActivateResponseData responseData = new PISystemLevelActivateResponseData();

        // Failures of the activate do not throw. Any exception, including a failure to resolve the
        // local host name, becomes status -1 in the response.
        PISystemLevelActivateResponseStatus status = new PISystemLevelActivateResponseStatus(new Short((short) 0));
        try {
            // The local host name is passed to the concurrent maintenance implementation together
            // with the formatted machine type, model and serial number.
            String hostName = InetAddress.getLocalHost().getHostName();

            PICecConcurrentMaintenanceImpl cecCM = new PICecConcurrentMaintenanceImpl(hostName, mtms.format(), se,
                    userData, bVaryOnPartitionsUsingResource, iServiceType, strStatusBitMask);

            cecCM.systemLevelActivate(clientId);
        }
        catch ( Exception e ) {
            // The caught exception is not traced, so the cause of a -1 status appears only in the
            // status itself.
            status = new PISystemLevelActivateResponseStatus(new Short((short) -1));
        }

        SystemLevelActivateResponse response = new PISystemLevelActivateResponse(status, responseData);

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "systemLevelActivate", response); //$NON-NLS-1$

        return response;
    }

    /**
     * Runs a system level deactivate through the CEC concurrent maintenance implementation.
     */
    public synchronized SystemLevelDeactivateResponse systemLevelDeactivate(String clientId, Map userData, ServiceableElement se,
            boolean bVaryOnPartitionsUsingResource, int iServiceType, String strStatusBitMask) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "systemLevelDeactivate", //$NON-NLS-1$
                new String[] { "locationCode", "userData", "ServiceableElement", "bVaryOnPartitionsUsingResource", "iServiceType", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                        "strStatusBitMask" }, new Object[] { clientId, Map.class, ServiceableElement.class, bVaryOnPartitionsUsingResource, //$NON-NLS-1$
                        iServiceType, strStatusBitMask });

        PISystemLevelDeactivateResponseData responseData = new PISystemLevelDeactivateResponseData();
        PISystemLevelDeactivateResponseStatus status = new PISystemLevelDeactivateResponseStatus(new Short((short) 0));

        try {
            String hostName = InetAddress.getLocalHost().getHostName();

            PICecConcurrentMaintenanceImpl cecCM = new PICecConcurrentMaintenanceImpl(hostName, mtms.format(), se,
                    userData, bVaryOnPartitionsUsingResource, iServiceType, strStatusBitMask);

            cecCM.systemLevelDeactivate(clientId);
        }
        catch ( Exception e ) {

            // Unlike systemLevelActivate, deactivate turns any failure into a thrown
            // FspCommandException.
            peTrace.traceThrowable(e, FspCommandException.class);
            throw new FspCommandException(e);

        }

        SystemLevelDeactivateResponse response = new PISystemLevelDeactivateResponse(status, responseData);

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "systemLevelDeactivate", response); //$NON-NLS-1$

        return response;
    }

    /**
     * Runs a system level verify through the CEC concurrent maintenance implementation.
     */
    public synchronized SystemLevelVerifyResponse systemLevelVerify(String clientId, Map userData, ServiceableElement se,
            boolean bVaryOnPartitionsUsingResource, int iServiceType, String strStatusBitMask) throws FspCommandException {

        // Entry to verify is traced under the name systemLevelDeactivate.
        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "systemLevelDeactivate", //$NON-NLS-1$
                new String[] { "locationCode", "userData", "ServiceableElement", "bVaryOnPartitionsUsingResource", "iServiceType", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                        "strStatusBitMask" }, new Object[] { clientId, Map.class, ServiceableElement.class, bVaryOnPartitionsUsingResource, //$NON-NLS-1$
                        iServiceType, strStatusBitMask });

        PISystemLevelVerifyResponseData responseData = new PISystemLevelVerifyResponseData();
        PISystemLevelVerifyResponseStatus status = new PISystemLevelVerifyResponseStatus(new Short((short) 0));

        try {
            String hostName = InetAddress.getLocalHost().getHostName();

            PICecConcurrentMaintenanceImpl cecCM = new PICecConcurrentMaintenanceImpl(hostName, mtms.format(), se,
                    userData, bVaryOnPartitionsUsingResource, iServiceType, strStatusBitMask);

            cecCM.systemLevelVerify(clientId);
        }
        catch ( Exception e ) {

            peTrace.traceThrowable(e, FspCommandException.class);
            throw new FspCommandException(e);

        }

        SystemLevelVerifyResponse response = new PISystemLevelVerifyResponse(status, responseData);

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "systemLevelVerify", response); //$NON-NLS-1$

        return response;
    }

    /**
     * @see FlexibleServiceProcessor#setAnchorCardStatus(com.ibm.hwmca.p.service.managedsystem.hw.AnchorCardStatus,
     * com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency,
     * com.ibm.hwmca.p.service.managedsystem.hw.FspServiceActionType, FruType, String)
     */
    public synchronized SetAnchorCardStatusResponse setAnchorCardStatus(AnchorCardStatus cardStatus,
            ServiceActionConcurrency serviceActionConcurrency, FspServiceActionType serviceActionType, FruType fruType, String clientId)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "setAnchorCardStatus", new String[] { "cardStatus", //$NON-NLS-1$ //$NON-NLS-2$
                "serviceAction", "serviceActionType", "fruType", "locationCode" }, new Object[] { cardStatus, serviceActionConcurrency, //$NON-NLS-1$ //$NON-NLS-2$
                serviceActionType, fruType, clientId });

        SetAnchorCardStatusResponse response = null;

        try {

            PICmDataBean code = getCecClient().setAnchorCardStatus(fruType.getFruTypeId(), (byte) cardStatus.getStatusId(),
                    (byte) serviceActionConcurrency.getServiceActionConcurrencyId(), serviceActionType.getServiceActionTypeId(), clientId);

            response = (SetAnchorCardStatusResponse) PISetAnchorCardStatusResponse.parse(code);

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "setAnchorCardStatus", response); //$NON-NLS-1$
        return response;
    }

    /**
     * Check to see if FSP firmware supports CM
     * 
     * @return boolean: true, FSP support CM; or false, FSP doesn't support CM.
     */
    public boolean isCmCapabilitySupported() throws FspCommandException {

        peTrace.traceMethodEntry(this, "isCmCapabilitySupported"); //$NON-NLS-1$
        boolean bSupported = false;

        try {
            bSupported = getCecClient().isCmCapabilitySupported();
        }
        catch ( PIHscClientException hscClientException ) {

            // The failure is wrapped without being traced, unlike the other methods.
            throw new FspCommandException(hscClientException);

        }
        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "isCmCapabilitySupported", bSupported); //$NON-NLS-1$
        return bSupported;
    }

    /**
     * Config the FSP network ethernet interface.
     * 
     * @param fsptype The FSP type, primary or secondary.
     * @param networkCfgBean The Network info of FSP
     * @see FspNetworkInfoRecord
     */
    public synchronized ConfigNetworkInterfaceResponse configNetworkInterface(FspRole fsptype, FspNetworkInfoRecord networkCfgBean)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "configNetworkInterface", //$NON-NLS-1$
                new String[] { "fsptype", "networkCfgBean" }, new Object[] { fsptype, networkCfgBean }); //$NON-NLS-1$//$NON-NLS-2$

        ConfigNetworkInterfaceResponse response = null;

        try {
            PIFspNetworkCfgBean pifspNetworkCfgBean = new PIFspNetworkCfgBean();
            // The IPv6 record call has a fixed 1 in its third argument. Every address getter is
            // dereferenced, so a null address in the record throws a NullPointerException.
            pifspNetworkCfgBean.addNetworkCfgRecordIPv6(
                    networkCfgBean.getNetworkInterfaceNumber().getFspInterfaceNumberId(),
                    networkCfgBean.getIPAddressConfigurationType().getFspIPAddressConfigurationTypeId(),
                    (byte) 1,
                    networkCfgBean.getIPAddressDefaultConfigurationFlag().getFspIPAddressDefaultConfigurationFlagId(),
                    networkCfgBean.getIPAddress().getHostAddress(), networkCfgBean.getSubnetMask().getHostAddress(),
                    networkCfgBean.getGatewayAddress().getHostAddress(), networkCfgBean.getBroadcastAddress().getHostAddress(),
                    networkCfgBean.getPrimaryDNSServerAddress().getHostAddress(), networkCfgBean.getSecondaryDNSServerAddress()
                    .getHostAddress(), networkCfgBean.getTertiaryDNSServerAddress().getHostAddress(), networkCfgBean.getHostName(),
                    networkCfgBean.getDomainName());

            // The FSP role id is narrowed to a byte for the client call.
            PICmDataBean dataBean = getCecClient().configNetworkInterface((byte) fsptype.getFspRoleId(), pifspNetworkCfgBean);

            response = PIConfigNetworkInterfaceResponse.parse(dataBean);

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "configNetworkInterface", response); //$NON-NLS-1$
        return response;

    }

    /**
     * Get the redundant FSP information and convert the client's
     * PIRedundantFspInfoBean into the response.
     * 
     * @return {@link GetRedundantFspInfoResponse}
     * @throws {@link FspCommandException}
     */
    @Override
    public final synchronized GetRedundantFspInfoResponse getRedundantFspInformation() throws FspCommandException {

        peTrace.traceMethodEntry(this, "getRedundantFspInformation"); //$NON-NLS-1$

        GetRedundantFspInfoResponse response = null;

        // Get the interface capabilities response object.
        PIGetInterfaceCapabilitiesResponse getInterfaceCapabilitiesResponse = (PIGetInterfaceCapabilitiesResponse) getInterfaceCapabilities();

        // Get the response status from the interface capabilities response
        // object.
        GetInterfaceCapabilitiesResponseStatus getInterfaceCapabilitiesResponseStatus = getInterfaceCapabilitiesResponse
                .getResponseStatus();

        // Verify that we were able to successfully retrieve the interface
        // capabilities.
        if ( !getInterfaceCapabilitiesResponseStatus.commandCompletedSuccessfully() ) {

            // Create the GetRedundantFspInfoResponseStatus object with the
            // command failure response code from the interface capabilities
            // response object.
            PIGetRedundantFspInfoResponseStatus redundantFspInfoResponseStatus = new PIGetRedundantFspInfoResponseStatus(
                    getInterfaceCapabilitiesResponseStatus.getResponseStatus());

            // Create the redundant fsp information response object from the
            // redundant fsp info response status that we created above.
            PIGetRedundantFspInfoResponse getRedundantFspInfoResponse = new PIGetRedundantFspInfoResponse(null,
                    redundantFspInfoResponseStatus, null);

            response = getRedundantFspInfoResponse;

        }
        else {

            // Get the Redundant Fsp Information Version supported from the
            // interface capabilities of the response data.
            GetRedundantFspInformationCommandVersion getRedundantFspInformationCommandVersionSupported = getInterfaceCapabilitiesResponse
                    .getResponseData().getInterfaceCapabilities().getRedundantFspInformationVersionSupported();

            try {

                PIRedundantFspInfoBean redundantFspInfo = null;

                redundantFspInfo = getCecClient().getRedundantFspInfoExt();

                peTrace.traceMessage(this, "getRedundantFspInfo", "PIRedundantFinfoBean:"); //$NON-NLS-1$ //$NON-NLS-2$
                // Every property of the bean is traced before parsing, so the raw data is in the
                // trace if parsing fails.
                for ( String key : (Vector<String>) redundantFspInfo.keys() ) {
                    Object value = redundantFspInfo.getProperty(key);
                    peTrace.traceObject("getRedundantFspInfo", key, TraceFormat.MULTI_LINE, value); //$NON-NLS-1$
                }

                // Parse the redundant fsp info into the java bean.
                PIGetRedundantFspInfoResponse getRedundantFspInfoResponse = PIGetRedundantFspInfoResponse.parse(
                        getRedundantFspInformationCommandVersionSupported, redundantFspInfo);

                response = getRedundantFspInfoResponse;

            }
            catch ( PIHscClientException hscClientException ) {

                FspCommandException fspCommandException = new FspCommandException(hscClientException);

                // Exceptions are traced under the name getRedundantFspInfo, not under this
                // method's own name.
                peTrace.traceMethodExceptionExit(this.getClass(), "getRedundantFspInfo", fspCommandException); //$NON-NLS-1$

                throw fspCommandException;

            }
            catch ( FspCommandResponseDataParseException responseParseException ) {

                FspCommandException fspCommandException = new FspCommandException(responseParseException);

                peTrace.traceMethodExceptionExit(this.getClass(), "getRedundantFspInfo", fspCommandException); //$NON-NLS-1$

                throw fspCommandException;

            }

        }

        peTrace.traceMethodExit(this, TraceFormat.MULTI_LINE, "getRedundantFspInformation", response); //$NON-NLS-1$

        return response;

    }

    /**
     * Initiate an Administrative Failover (AFO) to the Standby Flexible Service
     * Processor. On success a monitor thread waits for the FSPs to reconnect.
     * 
     * @return InitiateAFOResponse
     * @throws FspCommandException if there is an error communicating with the
     * flexible service processor or
     * if there is an error processing the request on the flexible
     * service processor.
     */
    public final synchronized InitiateAFOResponse initiateAdministrativeFailover() throws FspCommandException {

        peTrace.traceMethodEntry(this, "initiateAdministrativeFailover"); //$NON-NLS-1$

        PIInitiateAFOResponse initiateAdministrativeFailoverResponse = null;

        try {

            // Submit the Initiate AFO Command To the FSP.
            getCecClient().administrativeFailoverNoLock();

            // Create an response status object to get the response from the
            // FSP.
            PIInitiateAFOResponseStatus initiateAFOResponseStatus = new PIInitiateAFOResponseStatus(new Short((short) 0));

            // Create a response data object to process additional data from the
            // FSP.
            PIInitiateAFOResponseData initiateAFOResponseData = new PIInitiateAFOResponseData(null);

            // Create the response object with the response data captured from
            // the FSP.
            initiateAdministrativeFailoverResponse = new PIInitiateAFOResponse(initiateAFOResponseStatus, initiateAFOResponseData);

            // If the command was executed successfully then we need to start an
            // asynchronous thread to detect the
            // connection on the standby FSP.
            if ( initiateAdministrativeFailoverResponse.getResponseStatus().commandCompletedSuccessfully() ) {

                // Establish a uniquely named name for the asynchronous thread.
                String asyncAFOMonitorThreadName = AFOConnectionMonitor.class + String.valueOf(new Date().toString());

                // Create the AFOConnectionMonitor object that will be run via
                // a separate thread.
                AFOConnectionMonitor afoConnectionMonitor = new AFOConnectionMonitor(initiateAdministrativeFailoverResponse);

                // Create the AFO connection monitor thread.
                Thread afoConnectionMonitorThread = new Thread(afoConnectionMonitor, asyncAFOMonitorThreadName);

                // Start the AFO connection monitor thread.
                afoConnectionMonitorThread.start();

            }

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "initiateAdministrativeFailover", initiateAdministrativeFailoverResponse); //$NON-NLS-1$

        return initiateAdministrativeFailoverResponse;

    }

    /**
     * Gets the information for the hca devices of a partition.
     * 
     * @param inClientID
     * @return : GetHCADeviceResponse
     * @throws FspCommandException if there is an error communicating with the
     * flexible service processor or
     * if there is an error processing the request on the flexible
     * service processor.
     */

    public GetHCADeviceResponse getHCADevice(String inClientID) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "getHCADevice", //$NON-NLS-1$
                new String[] { "powerDomainLocation" }, new Object[] { inClientID }); //$NON-NLS-1$

        GetHCADeviceResponse piResponse = null;

        try {

            // The HCA device is read from the CEC data bean of a newly obtained client.
            piResponse = PIGetHCADeviceResponse.parse(getCecClient().getCECDataBean().getHCADevice(inClientID));

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "getHCADevice", piResponse); //$NON-NLS-1$
        return piResponse;
    }

    /**
     * Moves the HCA resources from the old HCA device to the new HCA device.
     * 
     * @param oldPayLoad the old HCA device
     * @param newPayLoad the new HCA device
     * @return : AssignHCAResourcesResponse
     * @throws FspCommandException if there is an error communicating with the
     * flexible service processor or
     * if there is an error processing the request on the flexible
     * service processor.
     */

    public AssignHCAResourcesResponse assignHCAResources(GetHCADeviceResponse oldPayLoad, GetHCADeviceResponse newPayLoad)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "assignHCAResources", //$NON-NLS-1$
                new String[] { "oldHCADevice", "newHCADevice" }, new Object[] { oldPayLoad, newPayLoad }); //$NON-NLS-1$

        AssignHCAResourcesResponse piResponse = null;

        try {

            // The new device comes first in the call and the old device second; this order is the
            // reverse of this method's parameters.
            PICmDataBean dataBean = getCecClient().assignHCAResources(
                    ((PIGetHCADeviceResponseData) newPayLoad.getResponseData()).getDevice(),
                    ((PIGetHCADeviceResponseData) oldPayLoad.getResponseData()).getDevice());

            piResponse = PIAssignHCAResourcesResponse.parse(dataBean);

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "assignHCAResources", piResponse); //$NON-NLS-1$
        return piResponse;
    }

    /**
     * Only the machine type, model and serial number are exposed for tracing.
     */
    public Map traceObjectAttributes() {

        LinkedHashMap objectAttributes = new LinkedHashMap();
        objectAttributes.put("cecMtms", mtms); //$NON-NLS-1$
        return objectAttributes;
    }

    /**
     * Listens for the activate power domain progress and completion events and
     * reports them to the activate power domain response.
     */
    private class ActivatePowerDomainAsyncListener implements Runnable, PAHscEventListener {

        /**
         * This listener reads the expected progress count from this response and reports progress
         * and the final status back to it.
         */
        private PIActivatePowerDomainResponse activatePowerDomainResponse = null;

        // Safely collects the Indicate events as they are received from the listener notification.
        @SuppressWarnings("rawtypes")
        private Collection colEventsReceived = Collections.synchronizedCollection(new Vector());

        /**
         * The constructor records the response and subscribes to events 306 and 307 before the
         * listener's thread is started.
         */
        public ActivatePowerDomainAsyncListener(PIActivatePowerDomainResponse response) {

            peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "ctor", new String[] { "activatePowerDomainResponse" }, //$NON-NLS-1$//$NON-NLS-2$
                    new Object[] { response });

            this.activatePowerDomainResponse = response;

            // Subscribe to the major progress (306) and completion (307) events.
            PAHscEventHandler fspHscEventHandler = PAHscEventHandler.buildHandler(this, new HashMap());
            // Events 306 are progress events and 307 is the completion event; waitForCompletion
            // tells them apart by these same numbers.
            fspHscEventHandler.addSubscription(306, "IBMHSC_ComputerSystem"); //$NON-NLS-1$
            fspHscEventHandler.addSubscription(307, "IBMHSC_ComputerSystem"); //$NON-NLS-1$

            peTrace.traceMethodExit(this, "ctor"); //$NON-NLS-1$
        }

        /**
         * The method loops until a completion event arrives or one full wait period passes with no
         * event. It returns the final status and has always called endProgress on the response by
         * the time it returns.
         */
        public synchronized FspResponseStatus waitForCompletion() throws FspCommandException {

            peTrace.traceMethodEntry(this, "waitForCompletion"); //$NON-NLS-1$

            FspResponseStatus fspResponseStatus = null;

            // Get the total number of progress codes expected to be received before completion.
            int numProgressCodesExpected = activatePowerDomainResponse.getResponseData().getExpectedNumberOfMajorProgressCodes();
            int numProgressCodesReceived = 0;

            String strLastMajorSrc = ""; //$NON-NLS-1$
            String strLastMinorSrc = ""; //$NON-NLS-1$
            boolean bDone = false;

            try {
                do { // execute the following as the service action event experiences progress or gets an asyncnous status
                     // event from firmware.

                    // Determine how many times we should wait for an event from FSP code
                    // before we timeout and return. When these wait(i.e.30 secs) expire,
                    // we will check for no response from FSP and return a noResponse FspResponseStatus.
                    int numOfWaits = 60;

                    // The loop ends early as soon as at least one event is queued. An
                    // InterruptedException only ends the current wait; the loop then checks the
                    // queue again and counts the interrupted wait as one of the 60.
                    for ( int numWaits = 0; (numWaits < numOfWaits) && (colEventsReceived.size() == 0); numWaits++ ) {

                        // waiting for FSP to respond.

                        try {

                            peTrace.traceMessage(this, "waitForCompletion", "waiting 30 seconds for async event."); //$NON-NLS-1$ //$NON-NLS-2$
                            // The 30-second wait is repeated up to 60 times while no event has
                            // arrived, so one pass waits at most about 30 minutes before it is
                            // treated as a timeout. The wait releases this listener's monitor,
                            // which lets hscEventOccured add an event and call notify.
                            this.wait(30000);

                        }
                        catch ( InterruptedException e ) {

                            peTrace.traceMessage(this, "waitForCompletion", "caught InterruptedException"); //$NON-NLS-1$ //$NON-NLS-2$
                            peTrace.traceCollection("this.colEventsReceived", TraceFormat.SINGLE_LINE, colEventsReceived); //$NON-NLS-1$
                        }

                    }

                    // Pull all messages from the "colEventsReceived" collection and process them.

                    synchronized (colEventsReceived) { // Allows the class to proceed stepwise through the wait sections.

                        // If the queue is still empty after every wait, the result is
                        // COMMAND_TIMEOUT_0x0007 and the loop stops. The finally block then
                        // reports that status to the response.
                        if ( 0 == colEventsReceived.size() ) {// Check for response/event timeouts

                            StringBuffer msg = new StringBuffer();
                            msg.append("Timed out waiting for asyncs. numProgressCodesExpected="); //$NON-NLS-1$
                            msg.append(numProgressCodesExpected);
                            msg.append(", numProgressCodesReceived=").append(numProgressCodesReceived); //$NON-NLS-1$
                            peTrace.traceMessage(this, "waitForCompletion", msg.toString()); //$NON-NLS-1$
                            fspResponseStatus = FspResponseStatus.COMMAND_TIMEOUT_0x0007; // Assemble the No Response
                                                                                            // FSP Response Status for a link down type condition (No Response)
                                                                                            // and proceed into the "finally.." construct for proper cleanup
                          bDone = true;
                        }
                        else {// There are events to process

                            @SuppressWarnings("rawtypes")
                            Iterator iterEventsReceived = colEventsReceived.iterator();
                            while ( iterEventsReceived.hasNext() ) { // Process events one-by-one and in order.
                                HSCEvent evt = (HSCEvent) iterEventsReceived.next();
                                int eventName = evt.getEventType();

                                peTrace.traceObject("waitForCompletion", "evt", TraceFormat.SINGLE_LINE, evt); //$NON-NLS-1$ //$NON-NLS-2$

                                if ( eventName == 306 ) { // Processing an async progress code event

                                    // A progress event carries its SRC_TYPE and SRC_DATA in the
                                    // old object map of the event.
                                    Map oldData = (Map) evt.getOldObject();
                                    int srcType = ((Integer) oldData.get("SRC_TYPE")).intValue(); //$NON-NLS-1$

                                    peTrace.traceObject("waitForCompletion", "SRC_TYPE", TraceFormat.SINGLE_LINE, new Integer(srcType)); //$NON-NLS-1$ //$NON-NLS-2$

                                    // Only events with SRC_TYPE 1 count toward the number of
                                    // progress codes received. Every other type only updates the
                                    // last minor progress text.
                                    if ( srcType == 1 ) {

                                        numProgressCodesReceived++;
                                        // Major and minor progress text are both taken as
                                        // characters 40 to 70 of SRC_DATA. A SRC_DATA string
                                        // shorter than 71 characters throws here, and the catch
                                        // below turns that into an FspCommandException.
                                        strLastMajorSrc = ((String) oldData.get("SRC_DATA")).substring(40, 71); //$NON-NLS-1$

                                        peTrace.traceObject("waitForCompletion", "strLastMajorSrc", TraceFormat.SINGLE_LINE, //$NON-NLS-1$ //$NON-NLS-2$
                                                strLastMajorSrc);

                                    }
                                    else {

                                        strLastMinorSrc = ((String) oldData.get("SRC_DATA")).substring(40, 71); //$NON-NLS-1$

                                        peTrace.traceObject("waitForCompletion", "strLastMinorSrc", TraceFormat.SINGLE_LINE, //$NON-NLS-1$ //$NON-NLS-2$
                                                strLastMinorSrc);

                                    }

                                    // Update this Service Action Event object with the latets completion progress information.
                                    activatePowerDomainResponse.processSRC(numProgressCodesExpected, numProgressCodesReceived,
                                            strLastMajorSrc, strLastMinorSrc);

                                }
                                else if ( eventName == 307 ) { // Processing an async completion event.

                                    Map oldData = (Map) evt.getOldObject();

                                    peTrace.traceMessage(this, "waitForCompletion", "EVENT_FSP_CCM_APD_COMP_EVENT"); //$NON-NLS-1$ //$NON-NLS-2$

                                    // The completion status is read from the STATUS entry as an
                                    // UnsignedInt16 and narrowed to short for the lookup.
                                    UnsignedInt16 uintStatusCode = (UnsignedInt16) oldData.get("STATUS"); //$NON-NLS-1$

                                    peTrace.traceObject("waitForCompletion", "uintStatusCode", TraceFormat.SINGLE_LINE, uintStatusCode); //$NON-NLS-1$ //$NON-NLS-2$

                                    // Attempt to obtain the lookup enum for the provided async status code.
                                    fspResponseStatus = FspResponseStatus.valueOf(uintStatusCode.shortValue());
                                    // An unknown status code from the completion event maps to
                                    // COMMAND_FAILED_0x0006, so the caller always gets a non-null
                                    // status.
                                    if ( fspResponseStatus == null ) {
                                        // No enum is associated with the provided status code, so set the
                                        // unknown status of "FspResponseStatus.COMMAND_FAILED_0x0006".
                                        // This will ensure that the status returns a valid value construct.
                                        fspResponseStatus = FspResponseStatus.COMMAND_FAILED_0x0006;
                                    }

                                    bDone = true;

                                }
                                else {

                                    peTrace.traceMessage(this, "waitForCompletion", "UNMAPPED event type received???"); //$NON-NLS-1$ //$NON-NLS-2$

                                }

                            }
                            // After all events are finished being processed, clear the collection and reset for any
                            // future events that will be populated
                            // by the event handler.
                            colEventsReceived.clear();

                        }

                    }

                } while ( !bDone);// do

            }
            catch ( Throwable e ) {
                peTrace.traceThrowable(e, FspCommandException.class);
                throw new FspCommandException(e);
            }
            finally { // End the Progress Update Function for the status bar.

                try {

                    // If the loop ends by an exception before any status is set, endProgress is
                    // still called, with COMMAND_FAILED_0x0006.
                    if ( fspResponseStatus == null ) {

                        fspResponseStatus = FspResponseStatus.COMMAND_FAILED_0x0006;

                    }
                    Short status = new Short((short) fspResponseStatus.getFspResponseStatusId());

                    // Any exception from endProgress is swallowed here, so it cannot hide the
                    // result or the exception of the try block.
                    activatePowerDomainResponse.endProgress(status);
                    peTrace.traceMessage(this, "waitForCompletion", "End progress complete"); //$NON-NLS-1$ //$NON-NLS-2$

                }
                catch ( Throwable endProgressException ) {

                    // Ignored.

                }
            }

            peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "waitForCompletion", fspResponseStatus); //$NON-NLS-1$
            return fspResponseStatus;
        }

        @Override
        public void run() {

            FspResponseStatus fspResponseStatus = null;

            peTrace.traceMethodEntry(this, "run"); //$NON-NLS-1$

            try {
                // The 10-second sleep runs before any wait begins. Events that arrive in this time
                // are kept in the queue, so none are lost.
                Thread.sleep(10 * 1000);
            }
            catch ( InterruptedException e ) {

                // no-op
            }

            try {

                fspResponseStatus = waitForCompletion();

                // Send the checkin result to the handler.
                Short status = new Short((short) fspResponseStatus.getFspResponseStatusId());

                // waitForCompletion already called endProgress in its finally block, so on a
                // normal return endProgress is called twice with the same status.
                activatePowerDomainResponse.endProgress(status);

                // End the Progress Update
            }
            catch ( Throwable e ) {

                peTrace.traceMessage(this, "run", "Caught exception:  " + e.toString()); //$NON-NLS-1$ //$NON-NLS-2$

            }

            // The exit of run is traced with traceMethodEntry.
            peTrace.traceMethodEntry(this, "run"); //$NON-NLS-1$
        }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized void hscEventOccured(HSCEvent evt) {

            peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "hscEventOccured", new String[] { "evt" }, new Object[] { //$NON-NLS-1$ //$NON-NLS-2$
                    new Integer(evt.getEventType()) });

            // Synchronize access to the collection.
            synchronized (colEventsReceived) {

                // Add this event to the "FIFO" queue.
                colEventsReceived.add(evt);

                peTrace.traceObject("hscEventOccured", "this.colEventsReceived", TraceFormat.SINGLE_LINE, colEventsReceived); //$NON-NLS-1$ //$NON-NLS-2$

            }

            // Notify the thread waiting for this object's monitor (i.e. the synchronous
            // execution of the "waitForCompletion(...)" method) that an event has occurred.
            this.notify();

            peTrace.traceMethodExit(this, "hscEventOccured"); //$NON-NLS-1$

        }
    }

    /**
     * After an administrative failover, this monitor waits on its own thread for the FSPs to
     * reconnect and posts the outcome to the AFO response.
     */
    private class AFOConnectionMonitor implements Runnable {

        /**
         * The Public Interface version of the API response.
         */
        PIInitiateAFOResponse initiateAFOResponse = null;

        /**
         * Creates a monitor that waits for the FSPs to reconnect after an
         * administrative failover.
         * 
         * @param inInitiateAFOResponse - The PI Initiate administrative failover response object.
         * @see PIInitiateAFOResponse
         */
        public AFOConnectionMonitor(PIInitiateAFOResponse inInitiateAFOResponse) {

            peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "ctor", //$NON-NLS-1$
                    new String[] { "initiateAFOResponse" }, new Object[] { inInitiateAFOResponse }); //$NON-NLS-1$

            // Save a copy of the initiate AFO response object in this instance.
            initiateAFOResponse = inInitiateAFOResponse;

            peTrace.traceMethodExit(this, "ctor"); //$NON-NLS-1$

        }

        /**
         * Waits for the primary and then the secondary FSP to reconnect and
         * posts the result to the response object.
         * 
         * @see Runnable#run()
         */
        @Override
        public void run() {

            // run waits for the primary FSP, then the secondary, and posts a status to the
            // response. It is run on its own thread, so the caller of
            // initiateAdministrativeFailover does not block.
            peTrace.traceMethodEntry(this, "run"); //$NON-NLS-1$

            // Create the response status reference.
            PIInitiateAFOResponseStatus afoResponseStatus = null;

            try {

                // Get the Connection Monitor object to monitor the reconnection of a new standby.
                FspConnectionMonitor connectionMonitor = (FspConnectionMonitor) ServiceInterfaceObjectFactoryImpl.getInstance()
                        .createInterface(FspConnectionMonitor.class, mtms);

                // Ensure that the primary fsp is re-established.
                long startTimePrimaryFSP = new Date().getTime();
                boolean isConnectedPrimaryFSP = connectionMonitor.waitForPrimaryFspToConnect(MAX_AFO_CONNECTION_WAIT);

                if ( isConnectedPrimaryFSP ) {

                    // The secondary FSP gets only the time left from the one-hour limit. For
                    // example, if the primary reconnects after 20 minutes, 3,600,000 - 1,200,000 =
                    // 2,400,000 ms remain for the secondary.
                    long elapsedTime = new Date().getTime() - startTimePrimaryFSP;
                    long remainingTime = MAX_AFO_CONNECTION_WAIT - elapsedTime;
                    isConnectedPrimaryFSP = connectionMonitor.waitForSecondaryFspToConnect(remainingTime);

                }

                // At this point the flag is true only if both the primary and then the secondary
                // reconnected within the limit.
                if ( isConnectedPrimaryFSP ) {

                    // The connection was established, so populate the status with success indicator.
                    afoResponseStatus = new PIInitiateAFOResponseStatus(new Short((short) 0));

                }
                else {

                    // Unable to establish the connection in the time allotted, so return a failure status.
                    afoResponseStatus = new PIInitiateAFOResponseStatus(new Short((short) 0x0300));

                }

            }
            catch ( ServiceInterfaceCreationException inServiceInterfaceCreationException ) {

                peTrace.traceThrowable(inServiceInterfaceCreationException);

                // Create and populate the PI response status containing the unique error code associated with this condition.
                afoResponseStatus = new PIInitiateAFOResponseStatus(new Short((short) 0x0006));

            }

            // Call the response object's afo callback method to post back the status.
            this.initiateAFOResponse.afoCompleted(afoResponseStatus);

        }
    }

    /**
     * Acquires the lock for the specified <code>HmcLockType</code>.
     * 
     * @param hmcLockType The type of the HMC Lock to acquire and hold.
     * @param byForce Indicates whether to force the acquisition of the lock.
     * @return AcquireHmcLockResponse
     * @throws FspCommandException if there is an error while trying to acquire the lock.
     */
    public AcquireHmcLockResponse acquireHmcLock(HmcLockType hmcLockType, boolean byForce) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "acquireHmcLock", //$NON-NLS-1$
                new String[] { "hmcLockType", "byForce" }, new Object[] { hmcLockType, new Boolean(byForce) }); //$NON-NLS-1$

        // Variables to contain the data return from the FSP.
        short statusId = (short) 0;
        // The lock owner stays null on success, so the response data has an owner only when the
        // lock was not acquired.
        HmcLockOwner hmcLockOwner = null;

        // Get the supplemental locks object that is associated with the cec interface.
        FspSupplementalLocks fspSupplementalLocks = getCecClient().getFspSupplementalLockObject();

        boolean lockReturn = false;

        /*
         * Acquire the requested lock.
         */

        try {

            // invoke IDP API
            lockReturn = fspSupplementalLocks.setLock(hmcLockType.getHmcLockTypeId(), byForce);

        }
        catch ( PIHscClientException hscClientException ) {
            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);
        }

        // Parse the lock return

        if ( lockReturn != true ) { // failed to return lock
            String hmcLockOwnerString;

            try {
                // if we're here it's because the call to setLock returned false. That means that some HMC already owned
                // the lock,
                // so here we retrieve the current owner id...

                // invoke IDP API
                hmcLockOwnerString = fspSupplementalLocks.getHMCLockOwner(hmcLockType.getHmcLockTypeId());

                // Build the HmcLockOwner based on the data retuned via PHYP.
                hmcLockOwner = new HmcLockOwner(hmcLockOwnerString, hmcLockType);

            }
            catch ( PIHscClientException psClientException ) {

                // At this point we don't know who the lock owner is, so report an unknown lock owner.
                peTrace.traceThrowable(psClientException);

                StringBuffer sb = new StringBuffer("Caught exception executing FspSupplementalLocks.getHMCLockOwner("); //$NON-NLS-1$
                sb.append(hmcLockType.getHmcLockTypeId());
                sb.append(") to determine which HMC owns the service lock.  Will return lock owner id=unknown"); //$NON-NLS-1$
                peTrace.traceMessage(this, "acquireHmcLock", sb.toString()); //$NON-NLS-1$

                hmcLockOwner = new HmcLockOwner(UNKNOWN_LOCK_OWNER, hmcLockType);

            }

            // At this point in the code we have the owner name.
            // Build response status bean.
            statusId = (short) 31;
        }

        // build response object
        PIAcquireHmcLockResponseStatus status = new PIAcquireHmcLockResponseStatus(hmcLockType, byForce, new Short(statusId));

        PIAcquireHmcLockResponseData data = new PIAcquireHmcLockResponseData(hmcLockOwner);

        PIAcquireHmcLockResponse response = new PIAcquireHmcLockResponse(status, data);

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "acquireHmcLock", response); //$NON-NLS-1$
        return response;
    }

    /**
     * Queries the owner of the target <code>HmcLockType<code>
     * 
     * @param hmcLockType
     * @return
     * @throws FspCommandException
     */
    public GetHmcLockStatusResponse getHmcLockStatus(HmcLockType hmcLockType) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "getHmcLockStatus", // $NON-NLS-1$
                new String[] { "hmcLockType" }, new Object[] { hmcLockType }); // $NON-NLS-1$

        // The HMC lock owner (null if there is no lock owner)
        HmcLockOwner hmcLockOwner = null;
        FspSupplementalLocks fspSupplementalLocks = getCecClient().getFspSupplementalLockObject();

        String hmcLockOwnerString;

        try {

            // invoke IDP API
            hmcLockOwnerString = fspSupplementalLocks.getHMCLockOwner(hmcLockType.getHmcLockTypeId());

        }
        catch ( PIHscClientException hscException ) {
            peTrace.traceThrowable(hscException, FspCommandException.class);
            throw new FspCommandException(hscException);
        }

        // Only create the lock owner data object when the FSP reports an owner.
        if ( !hmcLockOwnerString.equals("No Hmc Owner") ) { //$NON-NLS-1$

            hmcLockOwner = new HmcLockOwner(hmcLockOwnerString, hmcLockType);

        }

        // Build response status bean.
        PIGetHmcLockStatusResponseStatus status = new PIGetHmcLockStatusResponseStatus(hmcLockType, new Short((short) 0));

        PIGetHmcLockStatusResponseData data = new PIGetHmcLockStatusResponseData(hmcLockOwner);

        PIGetHmcLockStatusResponse response = new PIGetHmcLockStatusResponse(status, data);

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "getHmcLockStatus", response); //$NON-NLS-1$
        return response;
    }

    /**
     * Release a held HMC lock for the specified <code>HmcLockType</code>.
     * 
     * @param hmcLockType The type of the HMC Lock to release.
     * @return ReleaseHmcLockResponse
     * @throws FspCommandException
     */
    public ReleaseHmcLockResponse releaseHmcLock(HmcLockType hmcLockType) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "releaseHmcLock", // $NON-NLS-1$
                new String[] { "hmcLockType, byForce" }, new Object[] { hmcLockType }); // $NON-NLS-1$

        // Variables to contain the data return from PHYP
        short statusId = (short) 0;
        HmcLockOwner hmcLockOwner = null;

        // Get the supplemental locks object that is associated with the cec interface
        FspSupplementalLocks fspSupplementalLocks = getCecClient().getFspSupplementalLockObject();

        boolean releaseReturn = false;

        /*
         * Release the requested lock
         */

        try {

            // invoke IDP API
            releaseReturn = fspSupplementalLocks.releaseLock(hmcLockType.getHmcLockTypeId(), true);

        }
        catch ( PIHscClientException hscClientException ) {

            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);

        }

        // Parse the lock return

        if ( releaseReturn != true ) {

            String hmcLockOwnerString;

            try {

                // If we're here it's because the call to releaseLock returned false.
                // That means that some HMC did not perform the releaseLock.
                // Next we retrieve the id of the HMC that owns the lock.

                // Invoke IDP API.
                hmcLockOwnerString = fspSupplementalLocks.getHMCLockOwner(hmcLockType.getHmcLockTypeId());

                // Build the HmcLockOwner based on the data retuned via PHYP.
                hmcLockOwner = new HmcLockOwner(hmcLockOwnerString, hmcLockType);

            }
            catch ( PIHscClientException psClientException ) {
                // At this point we don't know who the lock owner is, so report an unknown lock owner.
                StringBuffer sb = new StringBuffer("Caught exception executing FspSupplementalLocks.getHMCLockOwner("); //$NON-NLS-1$
                sb.append(hmcLockType.getHmcLockTypeId());
                sb.append(") to determine which HMC owns the service lock.  "); //$NON-NLS-1$
                sb.append("Will return lock owner id=unknown"); //$NON-NLS-1$

                peTrace.traceThrowable(psClientException);
                peTrace.traceMessage(this, "releaseHmcLock", sb.toString()); //$NON-NLS-1$

                hmcLockOwner = new HmcLockOwner(UNKNOWN_LOCK_OWNER, hmcLockType);

            }

            // ******************************************************************************************
            // At this point in the code we have the owner name.
            // Populate the status field

            statusId = (short) 31;
        }

        // build response object
        PIReleaseHmcLockResponseStatus status = new PIReleaseHmcLockResponseStatus(hmcLockType, new Short(statusId));

        PIReleaseHmcLockResponseData data = new PIReleaseHmcLockResponseData(hmcLockOwner);

        PIReleaseHmcLockResponse response = new PIReleaseHmcLockResponse(status, data);

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "releaseHmcLock", response); //$NON-NLS-1$
        return response;
    }

    /**
     * Set platform parameters for the CEC.
     * 
     * @param inPlatformIplParms <code>PlatformIplParameters</code> object.
     * @return SetPlatformIplParametersResponse
     * @throws FspCommandException if there is an error communicating with the flexible service processor or
     * if there is an error processing the request on the flexible service processor.
     */
    public SetPlatformIplParametersResponse setPlatformIplParameters(PlatformIplParameters inPlatformIplParms)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "setPlatformIplParameters", new String[] { //$NON-NLS-1$
                "platformIplParms" }, new Object[] { inPlatformIplParms }); //$NON-NLS-1$

        SetPlatformIplParametersResponse response = null;

        // Only parameters that are not null are copied into the bean, so fields that are left null
        // are not set here.
        PICECDataBean cecDataBean = new PICECDataBean();

        // Translate the contents of inPlatformIplParms and set them in cecDataBean

        SystemOperatingMode systemOperatingMode = inPlatformIplParms.getSystemOperatingMode();
        if ( systemOperatingMode != null ) {
            cecDataBean.setPlatformNextKeylockPos(new UnsignedInt8((short) systemOperatingMode.getSystemOperatingModeId()));
        }

        ISeriesFspmOSIplMode iSeriesFspmOSIplMode = inPlatformIplParms.getISeriesFspmOSIplMode();
        if ( iSeriesFspmOSIplMode != null ) {
            cecDataBean.setPlatformNextFspmOsIplMode(new UnsignedInt8((short) iSeriesFspmOSIplMode.getISeriesFspmOSIplModeId()));
        }

        PlatformIplSpeed platformIplSpeed = inPlatformIplParms.getPlatformIplSpeed();
        if ( platformIplSpeed != null ) {
            cecDataBean.setPlatformNextIplSpeed(new UnsignedInt8((short) platformIplSpeed.getPlatformIplSpeedId()));
        }

        PlatformIplSpeedOverride platformIplSpeedOverride = inPlatformIplParms.getPlatformIplSpeedOverride();
        if ( platformIplSpeedOverride != null ) {
            cecDataBean.setPlatformNextIplSpeedOverride(new UnsignedInt8((short) platformIplSpeedOverride.getPlatformIplSpeedOverrideId()));
        }

        PhypIplState phypIplState = inPlatformIplParms.getPhypIplState();
        if ( phypIplState != null ) {
            cecDataBean.setPlatformNextHypervisorIplState(new UnsignedInt8((short) phypIplState.getPhypIplStateId()));
        }

        RpaFspmPartitionBootMode rpaFspmPartitionBootMode = inPlatformIplParms.getRpaFspmPartitionBootMode();
        if ( rpaFspmPartitionBootMode != null ) {
            cecDataBean.setPlatformNextFspmLparBootMode(new UnsignedInt8((short) rpaFspmPartitionBootMode.getRpaFspmPartitionBootModeId()));
        }

        // Setting the CEC Logical Memory Block size is rejected.
        if ( inPlatformIplParms.getCecLmbSize() != null ) {

            throw new FspCommandException("Setting the CEC Logical Memory Block Size is not currently supported."); //$NON-NLS-1$

        }

        try {

            getCecClient().setPlatformIplParameters(cecDataBean);

            PISetPlatformIplParametersResponseStatus status = new PISetPlatformIplParametersResponseStatus(inPlatformIplParms, new Short(
                    (short) 0));

            response = new PISetPlatformIplParametersResponse(status);

        }
        catch ( PIHscClientException hscClientException ) {
            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);
        }

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "setPlatformIplParameters", response); //$NON-NLS-1$
        return response;
    }

    /**
     * Get platform parameters from the CEC.
     * 
     * @return GetPlatformIplParametersResponse
     * @throws FspCommandException if there is an error communicating with the flexible service processor or
     * if there is an error processing the request on the flexible service processor.
     */
    @Override
    public GetPlatformIplParametersResponse getPlatformIplParameters() throws FspCommandException {

        peTrace.traceMethodEntry(this, "getPlatformIplParameters"); //$NON-NLS-1$

        GetPlatformIplParametersResponse platformIplParametersResponse = null;

        try {
            // The primary FSP is queried. A null bean becomes an FspCommandException, and the
            // catch below wraps it again.
            PICECDataBean cecData = getCecClient().getPlatformIplParameters("PRIMARY"); //$NON-NLS-1$

            if ( cecData == null ) {
                String msg = "The PIHSCCECClient.getPlatformIplParameters(PIHscConstants.FSP_PRIMARY) unexpectedly returned null."; //$NON-NLS-1$
                FspCommandException exception = new FspCommandException(msg);
                peTrace.traceMessage(this, "getPlatformIplParameters", msg + "  Throwing " + exception.toString()); //$NON-NLS-1$ //$NON-NLS-2$
                throw exception;
            }

            PIGetPlatformIplParametersResponseData data = new PIGetPlatformIplParametersResponseData(cecData);
            PIGetPlatformIplParametersResponseStatus status = new PIGetPlatformIplParametersResponseStatus(new Short((short) 0));
            platformIplParametersResponse = new PIGetPlatformIplParametersResponse(status, data);

        }
        catch ( Exception e ) {

            peTrace.traceThrowable(e, FspCommandException.class);
            throw new FspCommandException(e);

        }

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "getPlatformIplParameters", platformIplParametersResponse); //$NON-NLS-1$
        return platformIplParametersResponse;

    }

    /**
     * Transition system power.
     * 
     * @param transitionType system power trannsition type
     * @return TransitionSystemPowerResponse
     * @throws FspCommandException if there is an error communicating with the flexible service processor or
     * if there is an error processing the request on the flexible service processor.
     */
    public TransitionSystemPowerResponse transitionSystemPower(PowerTransitionType transitionType) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "transitionSystemPower", //$NON-NLS-1$
                new String[] { "powerTransitionType" }, new Object[] { transitionType }); //$NON-NLS-1$

        TransitionSystemPowerResponse response = null;

        try {

            // Validate the state of the CEC for the requested operation.
            PITransitionSystemPowerResponseStatus status = validatePowerState(transitionType);

            if ( status.commandCompletedSuccessfully() ) {

                if ( transitionType == PowerTransitionType.POWER_ON ) {

                    getCecClient().powerOn();

                }

                else if ( transitionType == PowerTransitionType.FAST_POWER_OFF ) {

                    getCecClient().fastPowerOff();

                }

                else if ( transitionType == PowerTransitionType.NORMAL_POWER_OFF ) {

                    getCecClient().powerOff();

                }
                else {

                    // The power transition type that was specified is not supported.
                    status = new PITransitionSystemPowerResponseStatus(transitionType, new Short((short) 0x0003));

                }

            }

            response = new PITransitionSystemPowerResponse(status);

        }
        catch ( PIHscClientException hscClientException ) {
            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);
        }

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "transitionSystemPower", response); //$NON-NLS-1$
        return response;
    }

    /**
     * Validate the power state for the given power transition command prior to execution. This method will obtain the state by querying the FSP.
     * 
     * @param transitionType
     * @return <code>PITransitionSystemPowerResponsestatus</code> object representing the result of the command validation.
     */
    private PITransitionSystemPowerResponseStatus validatePowerState(PowerTransitionType transitionType) throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "validatePowerState", new String[] //$NON-NLS-1$
        { "powerTransitionType" }, new Object[] { transitionType }); //$NON-NLS-1$

        PITransitionSystemPowerResponseStatus status = null;

        Short responseStatus = new Short((short) 0);

        // Get the current state of the CEC.
        GetCecStateResponse cecStateResponse = getCecState();

        if ( !cecStateResponse.commandCompletedSuccessfully() ) {

            // The response status is the same as the get cec state response status.
            responseStatus = cecStateResponse.getResponseStatus().getResponseStatus();

        }
        else {

            // Get the CEC state response data.
            GetCecStateResponseData cecStateResponseData = cecStateResponse.getResponseData();

            // Extract the current CEC Power state and run state from the CEC state response data.
            CurrentCecPowerState currentCecPowerState = cecStateResponseData.getCurrentCecPowerState();
            CurrentCecRunState currentCecRunState = cecStateResponseData.getCurrentCecRunState();

            if ( transitionType == PowerTransitionType.POWER_ON ) {

                // The system may only transition to IPL if the system power is off and the system is not running.
                if ( (currentCecPowerState != CurrentCecPowerState.CEC_POWERED_OFF) || (currentCecRunState != CurrentCecRunState.CEC_NOT_RUNNING) ) {

                    responseStatus = new Short((short) 25);

                }

            }
            else if ( transitionType == PowerTransitionType.NORMAL_POWER_OFF ) {

                // Normal power off may only be initiated when power is On.
                if ( (currentCecPowerState != CurrentCecPowerState.CEC_POWERED_ON) ) {

                    responseStatus = new Short((short) 25);

                }
                else if ( (currentCecRunState != CurrentCecRunState.CEC_NOT_RUNNING)
                        && (currentCecRunState != CurrentCecRunState.TRANSITION_TO_IPL)
                        && (currentCecRunState != CurrentCecRunState.CEC_IPL_IN_PROCESS)
                        && (currentCecRunState != CurrentCecRunState.PHYP_FUNCTIONAL)
                        && (currentCecRunState != CurrentCecRunState.CEC_TERMINATION)
                        && (currentCecRunState != CurrentCecRunState.DUMP_IN_PROCESS) ) {

                    responseStatus = new Short((short) 25);

                }

            }
            else if ( transitionType == PowerTransitionType.FAST_POWER_OFF ) {

            	// Because && binds tighter than ||, this rejects the request when power is not on,
            	// or when the run state is outside the list, which here includes
            	// POWER_OFF_IN_PROCESS.
            	if ( (currentCecPowerState != CurrentCecPowerState.CEC_POWERED_ON) ||
            			
                (currentCecRunState != CurrentCecRunState.CEC_NOT_RUNNING)
                        && (currentCecRunState != CurrentCecRunState.TRANSITION_TO_IPL)
                        && (currentCecRunState != CurrentCecRunState.CEC_IPL_IN_PROCESS)
                        && (currentCecRunState != CurrentCecRunState.PHYP_FUNCTIONAL)
                        && (currentCecRunState != CurrentCecRunState.POWER_OFF_IN_PROCESS)
                        && (currentCecRunState != CurrentCecRunState.DUMP_IN_PROCESS)
                        && (currentCecRunState != CurrentCecRunState.CEC_TERMINATION) ) {

                    responseStatus = new Short((short) 25);

                }
            	
            }

        }

        // Create the response status object that houses the result of this command.
        status = new PITransitionSystemPowerResponseStatus(transitionType, responseStatus);

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "validatePowerState", status); //$NON-NLS-1$

        return status;

    }

    /**
     * Get the location code list for LED instance
     * 
     * @return GetLocationCodeListResponse
     * @throws FspCommandException if there is an error communicating with the flexible
     * service processor or
     * if there is an error processing the request on the flexible
     * service processor.
     */
    @Override
    public synchronized GetLocationCodeListResponse getLocationCodeList(GetLocationCodeListRequestType requestType, String rootElement)
            throws FspCommandException {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "getLocationCodeList", new String[] { "requestType", //$NON-NLS-1$ //$NON-NLS-2$
                "locationCode" }, new Object[] { requestType, rootElement }); //$NON-NLS-1$

        GetLocationCodeListResponse response = null;

        try {
            Short responseStatus = new Short((short) 0);

            // Validate the request.
            if ( ((requestType == GetLocationCodeListRequestType.SPECIFIED_ENCLOSURE_AND_DESCENDANTS) || (requestType == GetLocationCodeListRequestType.SPECIFIED_LOCATION_CODE))
                    && (rootElement == null) ) {

                responseStatus = new Short((short) 3);

                PIGetLocationCodeListResponseStatus status = new PIGetLocationCodeListResponseStatus(requestType, rootElement, responseStatus);

                response = new PIGetLocationCodeListResponse(status, null);

            }
            else {

                PILEDDataBean resultDataBean = getCecClient().getAllHardwareInfo();

                // Validate the bean parameters
                responseStatus = validateGetLocationCodeListResponse(resultDataBean);

                // Any non-zero validation result is returned with no parsed data, so the caller
                // must check the status before reading data.
                if ( responseStatus.intValue() != 0 ) {

                    PIGetLocationCodeListResponseStatus status = new PIGetLocationCodeListResponseStatus(requestType, rootElement,
                            responseStatus);

                    response = new PIGetLocationCodeListResponse(status, null);

                }
                else {

                    response = PIGetLocationCodeListResponse.parse(requestType, rootElement, resultDataBean, responseStatus);

                }

            }

        }
        catch ( PIHscClientException hscClientException ) {
            peTrace.traceThrowable(hscClientException, FspCommandException.class);
            throw new FspCommandException(hscClientException);
        }

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "getLocationCodeList", response); //$NON-NLS-1$
        return response;
    }

    /**
     * Validate the PILEDDataBean parameters. This method is used by the <code>getLocationCodeList</code> method to determine the command integrity based on
     * the bean parameters that were returned.
     * 
     * @param resultDataBean The bean object
     * @return Short object representing the mapped error code, or 0 if the parameters were valid.
     */
    private Short validateGetLocationCodeListResponse(PILEDDataBean resultDataBean) {

        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "validateGetLocationCodeListResponse", new String[] { "ledDataBean" }, //$NON-NLS-1$ //$NON-NLS-2$
                new Object[] { resultDataBean });

        Short responseStatus = new Short((short) 0);

        // A null bean, a null array, or arrays of different lengths all map to 0x0105. All five
        // arrays must line up index by index for parsing.
        if ( resultDataBean == null ) {

            responseStatus = new Short((short) 0x0105);

        }
        else {

            String[] enclosures = resultDataBean.getEnclosures();
            String[] locationCodes = resultDataBean.getLocationCodes();
            String[] ccins = resultDataBean.getCCINs();
            Integer[] ledStatus = resultDataBean.getLEDStatus();
            Integer[] ledStates = resultDataBean.getLEDStates();

            if ( (enclosures == null) || (locationCodes == null) || (ccins == null) || (ledStatus == null) || (ledStates == null) ) {

                responseStatus = new Short((short) 0x0105);

            }
            else if ( (enclosures.length != locationCodes.length) || (enclosures.length != ccins.length)
                    || (enclosures.length != ledStatus.length) || (enclosures.length != ledStates.length) ) {

                responseStatus = new Short((short) 0x0105);

            }
        }

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "validateGetLocationCodeListResponse", responseStatus); //$NON-NLS-1$
        return responseStatus;
    }

    /**
     * @see FlexibleServiceProcessorImpl#getCecName()
     */
    @Override
    public String getCecName() throws FspCommandException {

        String cecName = null;

        try {

            cecName = getCecClient().getCECDataBean().getUserDefinedName();
        }
        catch ( PIHscClientException hscClientException ) {
            // No FFDC Required.
        }
        return cecName;

    }

    @Override
    protected void finalize() throws Throwable {

        // Tracing for this instance is stopped when it is finalized.
        peTrace.stop(this);

    }

    /**
     * Gets an instance of HSCCECClient, falling back to the existing client
     * if a new one can't be created.
     * 
     * @return HSCCECClient instance
     */
    private PIHSCCECClient getCecClient() {

        peTrace.traceMethodEntry(this, "getCecClient"); //$NON-NLS-1$

        PIHSCCECClient currentClient = null;

        try {

            // Get a PIHSCCECClient object.
            currentClient = PIHSCClientObjectFactory.getInstance().createCECClient(mtms.format(), true);

        }
        catch ( PIHscClientException hscClientException ) {
            peTrace.traceThrowable(hscClientException);
            currentClient = null;
        }

        if ( currentClient != null ) {

            // A new client replaces the stored one, so later calls fall back to the most recent
            // client that worked.
            cecClient = currentClient;

        }
        else {

            // no new client was obtained so we couldn't update the class's cec client instance
            peTrace.traceMessage(this, "getCecClient", "getCecClient() unable to obtain new CEC client - using existing client"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "getCecClient", cecClient); //$NON-NLS-1$

        return cecClient;

    }

}
