/*
 * Builds, caches and hands out service interface objects for managed systems: FSP, hypervisor,
 * system location info manager and FSP connection monitor objects keyed by Mtms, and A-side and
 * B-side bulk power controllers keyed by BPA connection port. initializeServiceInterfaces scans
 * the hardware server twice. It first walks the primary CEC ports and builds, for each system in
 * turn, a CEC client, a connection monitor, an FSP over a redundant connection pool, a hypervisor
 * and a location manager. It then walks the BPA ports to fill the controller maps and a per-system
 * port index. The createInterface overloads end in the Mtms version, which dispatches on the
 * requested class, runs that initialization while the matching cache is still null, serves cached
 * objects and builds missing ones on demand. All caches are static and shared by every instance,
 * while the flag recording that the BPA maps were built belongs to each instance.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException;
import com.ibm.hsc.ccfw.service.managedsystem.PIRVCommonUtilities;
import com.ibm.hsc.ccfw.service.managedsystem.hw.info.eclipz.ml.PIMLSystemLocationInfoManager;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIFspConnectionMonitor;
import com.ibm.hsc.common.util.PIFspConnectionMonitorInstantiationException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.util.LocationCode;
import com.ibm.hmc.common.util.Mtms;
import com.ibm.hwmca.fw.util.MtmsParseException;
import com.ibm.hwmca.fw.util.RvProperty;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.p.service.managedsystem.hw.BpaFspConnectionPort;
import com.ibm.hwmca.p.service.managedsystem.hw.CecFspConnectionPort;
import com.ibm.hwmca.p.service.managedsystem.hw.ClientCorrelator;
import com.ibm.hwmca.p.service.managedsystem.hw.ClientCorrelatorImpl;
import com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;
import com.ibm.hwmca.p.service.managedsystem.hw.FspRole;
import com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerConnection;
import com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerConnectionPool;
import com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerException;
import com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerObjectFactory;
import com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerObjectFactoryImpl;
import com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerRedundantFspConnectionPool;
import com.ibm.hwmca.p.service.managedsystem.hw.HwsBpaDataQueryRequest;
import com.ibm.hwmca.p.service.managedsystem.hw.HwsBpaDataQueryResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.PowerHypervisor;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.BpcCommandException;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.BpcCommandReturnCode;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.BulkPowerController;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.BulkPowerControllerA;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.BulkPowerControllerB;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.BulkPowerControllerImpl;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.BulkPowerControllerInstantiationException;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.CageId;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventListener;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.LocationCodeTranslationInputData;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.LocationCodeTranslationReturn;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.LocationCodeTranslationReturnData;
import com.ibm.hwmca.p.service.managedsystem.hw.info.SystemLocationInfoManager;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException;
import com.ibm.hwmca.xfw.service.ServiceInterfaceObjectFactory;
import com.ibm.hwmca.xfw.service.ServiceInterfaceTrace;
import com.ibm.hwmca.xfw.service.TraceFormat;
import com.ibm.hwmca.xfw.service.utils.RVCommonUtilities;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Three createInterface overloads accept a system as machine type, model and serial, as an Mtms
 * object or as an Mtms string. The string form is parsed and split into parts, the parts form
 * rebuilds an Mtms, and both end in the synchronized Mtms form. A fourth, class-only overload
 * serves FdtAsyncEventListener. createCecFspInterface, createBpcInterface and
 * createBpcInterfaceForLocation find interfaces by connection port or by location code instead of
 * by system.
 */
public final class ServiceInterfaceObjectFactoryImpl implements ServiceInterfaceObjectFactory {

    /**
     * The trace location, file size limit and file count come from RvProperty; a non-numeric size
     * or count makes class loading fail with NumberFormatException.
     */
    private static final String TRACE_FILE_PATH = RvProperty.
        SERVICE_INTERFACE_FACTORY_PETRACE_FILEPATH.getValue();

    /**
     * Shared by the factory's own PETrace and by the PETrace that getMtms builds on each call.
     */
    private static final int MAX_TRACE_FILE_SIZE = Integer.valueOf(
        RvProperty.SERVICE_INTERFACE_FACTORY_PETRACE_MAX_FILE_SIZE.getValue()
        ).intValue();

    /**
     * Passed together with MAX_TRACE_FILE_SIZE to both PETrace constructors used in this class.
     */
    private static final int MAX_TRACE_FILES = Integer.valueOf(
        RvProperty.SERVICE_INTERFACE_FACTORY_PETRACE_MAX_FILES.getValue()
        ).intValue();

    /**
     * This list is what isSupportedInterface checks against. It differs from what createInterface
     * accepts: RVCommonUtilities and FdtAsyncEventListener are created but not listed.
     */
    private static final Class[] SUPPORTED_INTERFACES = new Class[] {
        PowerHypervisor.class,
        FlexibleServiceProcessor.class,
        SystemLocationInfoManager.class,
        FspConnectionMonitor.class,
        BulkPowerController.class,
        BulkPowerControllerA.class,
        BulkPowerControllerB.class
        };

    /**
     * TRACE_MASKT and TRACE_MASKF are given only to the factory's own PETrace; the PETrace built
     * in getMtms uses the constructor that takes no masks.
     */
    protected static final String TRACE_MASKT = "XRVFACTT";

    protected static final String TRACE_MASKF = "XRVFACTF";

    /**
     * The instance caches are static and stay null until the first initialization, which is how
     * createInterface detects first use.
     */
    private static HashMap<Mtms, FlexibleServiceProcessor> FSP_INSTANCE_MAP = null;

    /**
     * Filled by initializePhypInterface during a scan and by createPowerHypervisorInterface on
     * demand; both key it by the system's Mtms.
     */
    private static HashMap<Mtms, PowerHypervisor> PHYP_INSTANCE_MAP = null;

    /**
     * Filled by initializeMLSysLocInfoMgr during a scan and by
     * createSystemLocationInfoManagerInterface on demand; the latter keys it by an Mtms parsed
     * again from its string argument.
     */
    private static HashMap<Mtms, SystemLocationInfoManager> SYSTEM_LOCATION_INFO_MANAGER_INSTANCE_MAP = null;

    /**
     * Each CEC scan assigns a fresh map here. In the FspConnectionMonitor branch of
     * createInterface, the null check on this field is what triggers the first full
     * initialization.
     */
    private static HashMap<Mtms, FspConnectionMonitor> FSP_CONNECTION_MONITOR_INSTANCE_MAP = null;

    /**
     * The BPA maps are LinkedHashMaps, so lookups by system and location visit ports in the order
     * the hardware server listed them.
     */
    private static Map<BpaFspConnectionPort, BulkPowerControllerA> BPC_A_INSTANCE_MAP = null;

    /**
     * Holds B-side controllers by port. getBulkPowerController, createBpcInterface and
     * createBpcInterfaceForLocation read it, the last only after every A-side controller has
     * failed to match.
     */
    private static Map<BpaFspConnectionPort, BulkPowerControllerB> BPC_B_INSTANCE_MAP = null;

    /**
     * Indexes each system's BPA ports, including ports that got no controller. createInterface
     * uses its keys to decide whether to rescan, and getBulkPowerController walks its port sets to
     * reach the controller maps.
     */
    private static Map<Mtms, Set<BpaFspConnectionPort>> BPA_FSP_CONNECTION_PORT_MAP = null;

    /**
     * Passes no trace, so the three-argument constructor builds the factory PETrace from the
     * RvProperty settings. A new hardware server factory is made for each instance, and the client
     * factory comes from PIHSCClientObjectFactory.getInstance().
     */
    public ServiceInterfaceObjectFactoryImpl() {
        this(null, new HardwareServerObjectFactoryImpl(), PIHSCClientObjectFactory.getInstance());
    }

    /**
     * A null trace makes the factory create its own PETrace from the RvProperty settings.
     */
    ServiceInterfaceObjectFactoryImpl(PETrace factoryPETrace, HardwareServerObjectFactory hwsObjFactory,
                                      PIHSCClientObjectFactory clientObjFactory) {
        // Neither factory is checked for null. A null hwsObjFactory fails with
        // NullPointerException at the first CEC scan, which catches only HardwareServerException
        // around the port query.
        this.hwsObjFactory = hwsObjFactory;
        this.clientObjFactory = clientObjFactory;
        if (factoryPETrace != null) {
            this.factoryPETrace = factoryPETrace;
        } else {
            this.factoryPETrace = new PETrace(this, TRACE_FILE_PATH,
                                              MAX_TRACE_FILE_SIZE,
                                              MAX_TRACE_FILES,
                                              TRACE_MASKT, TRACE_MASKF, false);
        }
    }

    /**
     * The singleton is created lazily under the class lock; the public constructor still allows
     * further instances, and they share the static caches.
     */
    public static final synchronized ServiceInterfaceObjectFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ServiceInterfaceObjectFactoryImpl();
        }
        return INSTANCE;
    }

    /**
     * Read and written only inside the synchronized getInstance, so the lazy creation there runs
     * at most once.
     */
    private static ServiceInterfaceObjectFactoryImpl INSTANCE = null;

    /**
     * Set on every constructor path and never null afterwards; most methods trace entry, exit and
     * failures through it.
     */
    protected PETrace factoryPETrace = null;

    /**
     * Source of the CEC ports, the BPA ports and the connection pools built on them; every
     * hardware server query in this class goes through it.
     */
    private HardwareServerObjectFactory hwsObjFactory = null;

    /**
     * Used only by initializeCecServiceInterfaces. The on-demand create methods call
     * PIHSCClientObjectFactory.getInstance() directly, so a client factory passed to the
     * package-private constructor does not reach them.
     */
    private PIHSCClientObjectFactory clientObjFactory = null;

    /**
     * Belongs to the instance, while the BPA maps it guards are static. A second factory instance
     * starts at false and rebuilds the shared BPA maps on its first BPA request. While the flag is
     * false the maps may still be null, so every check tests the flag first and the || stops
     * before the maps are read.
     */
    private boolean bpaServiceInterfacesInitialized = false;

    /**
     * Only the MTMS of the port is used, so every port of one system yields the same cached FSP.
     */
    public synchronized FlexibleServiceProcessor createCecFspInterface(
            CecFspConnectionPort inCecFspConnPort)
        throws ServiceInterfaceCreationException {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                "createCecFspInterface", new String[] {},
                new Object[] {});

        // createInterface is synchronized on the same instance. Java monitors are reentrant, so
        // this nested call does not block on the lock already held.
        FlexibleServiceProcessor outFsp = (FlexibleServiceProcessor) createInterface(
                FlexibleServiceProcessor.class, inCecFspConnPort.getMtms());

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                "createCecFspInterface", outFsp);

        return outFsp;

    }

    /**
     * Rebuilds every cache from scratch: the CEC maps are replaced and filled again, then the BPA
     * maps are, and the BPA flag is set. createInterface, createFlexibleServiceProcessorInterface
     * and refreshInterface call it while a CEC map is still null, so the first CEC request of any
     * kind also runs a full BPA scan.
     */
    protected synchronized void initializeServiceInterfaces() {

        factoryPETrace.traceMethodEntry(this, "initializeServiceInterfaces");

        initializeCecServiceInterfaces();
        // Runs even when the CEC scan ended early, because initializeCecServiceInterfaces handles
        // HardwareServerException and the per-system checked exceptions itself. An unchecked
        // exception from the CEC scan still skips this step.
        initializeBpaServiceInterfaces();

        factoryPETrace.traceMethodExit(this, "initializeServiceInterfaces");
    }

    private void initializeCecServiceInterfaces() {

        factoryPETrace.traceMethodEntry(this, "initializeCecServiceInterfaces");

        // All four CEC maps are replaced here, so a call to initializeServiceInterfaces drops
        // every cached CEC interface before it scans again.
        FSP_INSTANCE_MAP = new HashMap<Mtms, FlexibleServiceProcessor>();
        PHYP_INSTANCE_MAP = new HashMap<Mtms, PowerHypervisor>();
        SYSTEM_LOCATION_INFO_MANAGER_INSTANCE_MAP = new HashMap<Mtms, SystemLocationInfoManager>();
        FSP_CONNECTION_MONITOR_INSTANCE_MAP = new HashMap<Mtms, FspConnectionMonitor>();

        // We used a try/catch here because the CEC servcie interfaces should
        // not influence the reset of the intialization logic if something does
        // not initialize cleanly.
        try {

            // A HardwareServerException here goes straight to the outer catch, leaving all four
            // maps empty. A null set leaves them empty in the same way.
            Set<CecFspConnectionPort> cecFspConnPorts = hwsObjFactory
                    .createCecFspConnectionPorts();
            if (cecFspConnPorts != null) {

                for (CecFspConnectionPort nextPort : cecFspConnPorts) {
                    // Only the primary FSP port of each system leads to interface creation;
                    // secondary ports are looked up later when the redundant pool is built.
                    if (nextPort.getFspRole() == FspRole.PRIMARY) {
                        Mtms instanceKey = nextPort.getMtms();
                        // A failure for one system is traced and the loop moves on, so the other
                        // systems still get their interfaces.
                        try {

                            // One client is created per system and shared by the monitor, FSP and
                            // hypervisor built below. The location manager is given the FSP and
                            // the monitor, not the client.
                            PIHSCCECClient cecClient = this.clientObjFactory
                                    .createCECClient(instanceKey.format(), true);

                            // Create the FSP connection monitor interfaces
                            FspConnectionMonitor fspConnMon = initializeFspConnectionMonitorInterface(
                                    instanceKey, cecClient);

                            // initializeFspInterface can also throw HardwareServerException, for
                            // example when getRedundantFspConnectionPool gets no pool. No inner
                            // catch takes it, so it reaches the outer catch and ends the loop:
                            // systems already processed stay in the maps and the remaining systems
                            // get no interfaces. An IllegalArgumentException from this call is not
                            // caught anywhere in this method.
                            FlexibleServiceProcessor fsp = initializeFspInterface(
                                    instanceKey, cecClient, fspConnMon);

                            // If the FSP step throws, the PHYP and location manager for that
                            // system are not created, and an FSP already placed in the map stays
                            // there.
                            initializePhypInterface(instanceKey, cecClient);

                            // Needs the FSP and the monitor from the earlier steps, which is why
                            // it runs last. If the hypervisor step throws, this system keeps an
                            // FSP but gets no location manager.
                            initializeSysLocInfoMgr(instanceKey, fsp, fspConnMon);

                        } catch (FspCommandException fspcmde) {
                            // The first three handlers build the same message and differ only in
                            // the exception text appended; none of them traces a stack.
                            StringBuffer message = new StringBuffer(
                                    "Caught exception initializing CEC with MTMS=");
                            message.append(instanceKey != null ? instanceKey
                                                                       .format()
                                                              : "Unknown");
                            message.append(":  ").append(fspcmde.toString());
                            factoryPETrace.traceMessage(this,
                                    "initializeServiceInterfaces", message
                                            .toString());
                        } catch (PIFspCommandException pifspcmde) {
                            StringBuffer message = new StringBuffer(
                                    "Caught exception initializing CEC with MTMS=");
                            message.append(instanceKey != null ? instanceKey
                                                                       .format()
                                                              : "Unknown");
                            message.append(":  ").append(pifspcmde.toString());
                            factoryPETrace.traceMessage(this,
                                    "initializeServiceInterfaces", message
                                            .toString());
                        } catch (PIFspConnectionMonitorInstantiationException fspcme) {
                            StringBuffer message = new StringBuffer(
                                    "Caught exception initializing CEC with MTMS=");
                            message.append(instanceKey != null ? instanceKey
                                                                       .format()
                                                              : "Unknown");
                            message.append(":  ").append(fspcme.toString());
                            factoryPETrace.traceMessage(this,
                                    "initializeServiceInterfaces", message
                                            .toString());
                        } catch (PIHscClientException phce) {
                            // Unlike the three handlers above, this one also traces the full
                            // throwable. It covers the createCECClient call, so no interface has
                            // been created yet for the system.
                            StringBuffer message = new StringBuffer(
                                    "Caught exception trying to create ");
                            message.append(PIHSCConsoleClient.class).append(
                                    ":").append(phce.toString());
                            factoryPETrace.traceMessage(this,
                                    "initializeServiceInterfaces", message
                                            .toString());
                            factoryPETrace.traceThrowable(phce);
                        }
                    }
                }
            }
        } catch (HardwareServerException hwse) {
            // No CEC ports available; the CEC maps stay empty.
        }

        factoryPETrace.traceMethodExit(this, "initializeCecServiceInterfaces");

        return;
    }

    /**
     * Builds a monitor for one system over the given CEC client, with its own PETrace keyed by the
     * Mtms. The caller passes it on to the FSP's connection pool and to the location manager; this
     * method keeps no reference to it.
     */
    private FspConnectionMonitor initializeFspConnectionMonitorInterface(
            Mtms inInstanceKey, PIHSCCECClient inCecClient)
        throws PIFspConnectionMonitorInstantiationException {

        factoryPETrace.traceMethodEntry(this, "initializeFspConnectionMonitorInterface");

        PETrace fspConnMonPETrace = ServiceInterfaceTrace.FSP_CONNECTION_MONITOR
                .createInstance(
                        ServiceInterfaceTrace.FSP_CONNECTION_MONITOR,
                        inInstanceKey);

        // An instantiation failure propagates to the per-system catch in
        // initializeCecServiceInterfaces before any FSP work begins for that system.
        FspConnectionMonitor fspConnMon = PIFspConnectionMonitor
                .createInstance(fspConnMonPETrace, inCecClient);

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                "initializeFspConnectionMonitorInterface", fspConnMon);

        return fspConnMon;
    }

    /**
     * The redundant pool is obtained first, so a system with no primary FSP port fails here with
     * HardwareServerException before any trace instance or FSP exists. The FSP goes into
     * FSP_INSTANCE_MAP only after create returns.
     */
    private FlexibleServiceProcessor initializeFspInterface(
            Mtms inInstanceKey, PIHSCCECClient inCecClient, FspConnectionMonitor inFspConnMonitor)
        throws HardwareServerException, FspCommandException,
               IllegalArgumentException {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                "initializeFspInterface", new String[] {"inCecClient", "inMtms",
                                                        "inFspConnMonitor"},
                                          new Object[] {inCecClient, inInstanceKey,
                                                        inFspConnMonitor});

        HardwareServerRedundantFspConnectionPool rfcPool = getRedundantFspConnectionPool(
                inFspConnMonitor, inInstanceKey);

        PETrace fspPETrace = ServiceInterfaceTrace.FSP.createInstance(
                ServiceInterfaceTrace.FSP, inInstanceKey);

        FlexibleServiceProcessor fsp = PIFlexibleServiceProcessor.create(
                fspPETrace, inCecClient, rfcPool);

        // HashMap.put replaces any earlier entry. If two primary ports report the same Mtms, the
        // FSP built for the later port is the one kept.
        FSP_INSTANCE_MAP.put(inInstanceKey, fsp);

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                "initializeFspInterface", fsp);

        return fsp;
    }

    /**
     * Creates the hypervisor interface over the shared CEC client and caches it. A
     * PIFspCommandException from create leaves the map unchanged and reaches the per-system catch.
     */
    private void initializePhypInterface(Mtms inInstanceKey,
            PIHSCCECClient inCecClient) throws PIFspCommandException {
        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                "initializePhypInterface", new String[] {"inMtms",
                                                         "inCecClient"},
                                           new Object[] {inInstanceKey,
                                                         inCecClient});

        PETrace petrace = ServiceInterfaceTrace.PHYP.createInstance(
                ServiceInterfaceTrace.PHYP, inInstanceKey);

        PIPowerHypervisor piPowerHypervisor = PIPowerHypervisor.create(petrace,
                inCecClient);

        PHYP_INSTANCE_MAP.put(inInstanceKey, piPowerHypervisor);

        factoryPETrace.traceMethodExit(this, "initializePhypInterface");

        return;
    }

    /**
     * Delegates unchanged to initializeMLSysLocInfoMgr; PIMLSystemLocationInfoManager is the only
     * location manager type this class creates.
     */
    private void initializeSysLocInfoMgr(Mtms inInstanceKey, FlexibleServiceProcessor inFsp,
                                         FspConnectionMonitor inFspConnMonitor) {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
            "initializeSysLocInfoMgr", new String[] {"inFsp", "inFspConnMonitor",
                                                     "inMtms"},
                                       new Object[] {inFsp, inFspConnMonitor,
                                                     inInstanceKey});

        initializeMLSysLocInfoMgr(inInstanceKey, inFsp, inFspConnMonitor);

        factoryPETrace.traceMethodExit(this, "initializeSysLocInfoMgr");

    }

    /**
     * Declares no checked exceptions, so the per-system catches never see a failure from this
     * step. An unchecked failure here leaves initializeCecServiceInterfaces altogether and skips
     * the BPA scan.
     */
    private void initializeMLSysLocInfoMgr(Mtms inInstanceKey, FlexibleServiceProcessor inFsp,
                                         FspConnectionMonitor inFspConnMonitor) {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
            "initializeMLSysLocInfoMgr", new String[] {"inFsp", "inFspConnMonitor",
                                                       "inMtms"},
                                         new Object[] {inFsp, inFspConnMonitor,
                                                       inInstanceKey});

        PETrace sysLocInfoMgrPETrace = ServiceInterfaceTrace.SYS_LOC_INFO_MGR
                .createInstance(ServiceInterfaceTrace.SYS_LOC_INFO_MGR,
                        inInstanceKey);

        PIMLSystemLocationInfoManager piSystemLocationInfoManager = PIMLSystemLocationInfoManager
                .create(sysLocInfoMgrPETrace, inFsp, inFspConnMonitor);

        SYSTEM_LOCATION_INFO_MANAGER_INSTANCE_MAP.put(inInstanceKey,
                                                      piSystemLocationInfoManager);


        factoryPETrace.traceMethodExit(this, "initializeMLSysLocInfoMgr");

        return;
    }

    /**
     * Walks every BPA port. Each port is indexed by its system, and a side A or side B controller
     * is created over a pool for that port. A failure for one port is traced and the next port is
     * tried. The method is synchronized although its callers already hold the instance lock; the
     * nested acquisition does not block.
     */
    private synchronized void initializeBpaServiceInterfaces() {

        factoryPETrace.traceMethodEntry(this, "initializeBpaServiceInterfaces");

        // The three maps are replaced before the hardware server is queried, so a failed query
        // leaves them empty, never holding the previous contents.
        Set<BpaFspConnectionPort> bpaFspConnPorts = null;
        BPC_A_INSTANCE_MAP = new LinkedHashMap<BpaFspConnectionPort, BulkPowerControllerA>();
        BPC_B_INSTANCE_MAP = new LinkedHashMap<BpaFspConnectionPort, BulkPowerControllerB>();
        BPA_FSP_CONNECTION_PORT_MAP = new LinkedHashMap<Mtms, Set<BpaFspConnectionPort>>();

        // Attempt to get the bpa virtual ports configured in hardware server.
        try {
            bpaFspConnPorts = hwsObjFactory.createBpaFspConnectionPorts();
            factoryPETrace.traceObject("initializeBpaServiceInterfaces",
                    "bpaFspConnPorts", TraceFormat.MULTI_LINE, bpaFspConnPorts);
        } catch (HardwareServerException hwse) {
            StringBuffer message = new StringBuffer(
                    "Exception caught retrieving BPA virtual ports from hardware server:  ");
            message.append(hwse.toString());
            factoryPETrace.traceMessage(this, "initializeBpaServiceInterfaces",
                    message.toString());
        } catch (NullPointerException npe) {
            StringBuffer message = new StringBuffer(
                    "NPE swallowed retrieving BPA virtual ports from hardware server:  ");
            message.append(npe.toString());
            factoryPETrace.traceMessage(this, "initializeBpaServiceInterfaces",
                    message.toString());
        }

        if (bpaFspConnPorts != null) {
            for (BpaFspConnectionPort nextPort : bpaFspConnPorts) {
                // The side is read before the port is indexed and its pool created. A port whose
                // side is neither A nor B is still indexed and still gets a pool, then reaches the
                // default branch, which only traces.
                BpaFspConnectionPort.BpaSide bpaSide = nextPort.getBpaSide();
                // Every port is recorded against its system before its controller is created, so a
                // system can be listed in BPA_FSP_CONNECTION_PORT_MAP even when no controller
                // exists for it.
                addToBpaFspConnectionPortMap(nextPort);
                Mtms nextMtms = nextPort.getMtms();
                try {
                    // A HardwareServerException here skips the switch for this port, so the port
                    // stays in the port map with no controller.
                    HardwareServerConnectionPool connectionPool = hwsObjFactory
                            .createHardwareServerConnectionPool(nextPort);

                    factoryPETrace.traceMessage(this,
                            "initializeBpaServiceInterfaces",
                            "Creating BulkPowerController for bpaFspConnPort="
                                    + nextPort.toString());

                    switch (bpaSide) {
                    case A:
                        BulkPowerController bpc = BulkPowerControllerImpl
                                .create(
                                        ServiceInterfaceTrace.BPCA
                                                .createInstance(
                                                        ServiceInterfaceTrace.BPCA,
                                                        nextMtms),
                                        connectionPool);
                        // This cast and the one for side B require BulkPowerControllerImpl.create
                        // to return an object that implements both side interfaces; otherwise a
                        // ClassCastException leaves this method without setting
                        // bpaServiceInterfacesInitialized.
                        BPC_A_INSTANCE_MAP.put(nextPort,
                                (BulkPowerControllerA) bpc);
                        break;
                    case B:
                        // Side B uses the same BulkPowerControllerImpl.create with a BPCB trace
                        // instance, so the two sides differ only in their trace and in which map
                        // holds the result.
                        bpc = BulkPowerControllerImpl.create(
                                        ServiceInterfaceTrace.BPCB
                                                .createInstance(
                                                        ServiceInterfaceTrace.BPCB,
                                                        nextMtms),
                                        connectionPool);
                        BPC_B_INSTANCE_MAP.put(nextPort,
                                (BulkPowerControllerB) bpc);
                        break;
                    default:
                        // Leaves the port indexed in BPA_FSP_CONNECTION_PORT_MAP with no
                        // controller, and getBulkPowerController skips over it.
                        StringBuffer message = new StringBuffer(
                                "Did not create ");
                        message.append(this.getClass().getSimpleName());
                        message.append(" object for vport=").append(
                                nextPort.toString());
                        message
                                .append(" because the BPA side is not known.");
                        factoryPETrace.traceMessage(this,
                                "initializeBpaServiceInterfaces", message
                                        .toString());
                    }
                } catch (BulkPowerControllerInstantiationException bpcie) {
                    // The port stays indexed without a controller, so its system already has a key
                    // in the port map and a later request for that system does not trigger a
                    // rescan.
                    StringBuffer message = new StringBuffer(
                            "Exception caught trying to get BulkPowerController for vport=");
                    message.append(nextPort.toString()).append(":  ").append(
                            bpcie.toString());
                    factoryPETrace.traceMessage(this,
                            "initializeBpaServiceInterfaces", message
                                    .toString());
                } catch (HardwareServerException hwse) {
                    StringBuffer message = new StringBuffer(
                            "Exception caught trying to get HardwareServerConnection to create ");
                    message.append("BulkPowerController for vport=");
                    message.append(nextPort.toString()).append(":  ").append(
                            hwse.toString());
                    factoryPETrace.traceMessage(this,
                            "initializeBpaServiceInterfaces", message
                                    .toString());
                }
            }
        }

        // The flag is set even when the port query failed or every controller failed, so later
        // calls rescan only for systems missing from the port map.
        bpaServiceInterfacesInitialized = true;

        factoryPETrace.traceMethodExit(this, "initializeBpaServiceInterfaces");

        return;
    }

    /**
     * Asks the hardware server which system a virtual port belongs to. It builds a CEC port for
     * the number, borrows a connection from a pool on that port, sends a BPA data query and reads
     * the Mtms from a good response. A HardwareServerException from any step propagates after any
     * borrowed connection is returned to the pool.
     */
    protected Mtms getMtms(int vport) throws HardwareServerException {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                                                     "getMtms", new String[] {"vport"},
                                                     new Object[] {vport});

        // Kept null until acquired, so the finally block can tell whether there is a connection to
        // return.
        Mtms mtms = null;
        HardwareServerConnection connection = null;
        HardwareServerConnectionPool connectionPool = null;

        try {
            // The trace path is the CONSOLE_PATH environment value followed by data, service and
            // the connection class name; CONSOLE_PATH must end in a separator because none is
            // added before data.
            StringBuffer traceFilePath = new StringBuffer(System.getenv("CONSOLE_PATH"));

            traceFilePath.append("data").append(File.separator).append("service").append(File.separator);
            traceFilePath.append(HardwareServerConnection.class.getSimpleName()).toString();

            // A new PETrace is built on every call, sized like the factory trace but without trace
            // masks.
            PETrace petrace = new PETrace(this,traceFilePath.toString(), MAX_TRACE_FILE_SIZE, MAX_TRACE_FILES, false);
            int vportInt = vport;
            // Creating the port or the pool can throw HardwareServerException. No connection is
            // held at that point, so the finally block frees nothing.
            CecFspConnectionPort cecFspConnectionPort = hwsObjFactory
                            .createCecFspConnectionPort(vportInt);

            connectionPool = hwsObjFactory.createHardwareServerConnectionPool(
                                        cecFspConnectionPort);
            // The connection is handed back to the pool in the finally block on every exit,
            // including when sendRequest throws.
            connection = connectionPool.getConnection();
            // The same correlator object is passed to the request and the response, so both carry
            // one correlator.
            ClientCorrelator correlator = ClientCorrelatorImpl.newInstance();
            HwsBpaDataQueryRequest request = new HwsBpaDataQueryRequest(petrace,
                                                                        vportInt,
                                                                        correlator);

            HwsBpaDataQueryResponse response = new HwsBpaDataQueryResponse(
                                                       petrace,
                                                       correlator);

            connection.sendRequest(request, response);

            // A bad response is traced and null is returned rather than thrown, so callers must
            // check for null.
            if (!response.isBadResponse()) {
                 mtms = response.getMtms();
            } else {
                StringBuffer message = new StringBuffer(
                        "Failed to get information for BPA connected to vport=");
                message.append(vport);
                message.append(".  HwsRc=").append(
                        response.getBadResponseReturnCode());
                factoryPETrace.traceMessage(this,
                        "getMtms", message
                                .toString());
            }
         } finally {
             if ((connection != null) && (connectionPool != null)) {
                 connectionPool.freeConnection(connection);
             }
         }

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "getMtms", mtms);

        return mtms;
    }

    /**
     * Joins the bean's type-model and serial strings and parses the result. Java string
     * concatenation turns a null part into the text null, so with a type-model T and a null serial
     * the parser receives T followed by the four letters null. The entry trace records only the
     * bean's class, not its fields.
     */
    protected Mtms buildInstanceKey(PICECDataBean inCecDataBean) {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                                                     "buildInstanceKey", new String[] {"cecDataBean"},
                                                     new Object[] {inCecDataBean.getClass()});

        String typeModel = inCecDataBean.getTypeModel();
        String serial = inCecDataBean.getSerial();
        Mtms instancekey = null;
        try {
            // The type-model and serial strings are joined with no separator before parsing; a
            // parse failure returns null without tracing.
            instancekey = Mtms.parse(typeModel+serial);
        } catch (MtmsParseException mpe) { }

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                                       "buildInstanceKey", instancekey);
        return instancekey;
    }

    /**
     * Returns the interface of the given class for the system identified by
     * machine type, model and serial number.
     */
    @Override
    public Object createInterface(Class inInterfaceClass, String inMachineType,
            String inModel, String inSerialNumber)
            throws ServiceInterfaceCreationException {

        // Constructs the Mtms directly from the three parts without parsing, so no
        // MtmsParseException can arise here. The cache lookups then depend on this new key being
        // equal to the key stored during the scan.
        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
            "createInterface", new String[] {"interfaceClass",
                                             "machineType",
                                             "model",
                                             "serialNumber"},
                               new Object[] {inInterfaceClass,
                                             inMachineType,
                                             inModel,
                                             inSerialNumber});

        Object retInterface = createInterface(inInterfaceClass,
                                              new Mtms(inMachineType, inModel, inSerialNumber));

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                                       "createInterface", retInterface);

       return retInterface;
    }

    /**
     * Returns the interface of the given class for the system identified by
     * inMtms, reusing a cached instance where one exists.
     */
    @Override
    public synchronized Object createInterface(Class inInterfaceClass, Mtms inMtms)
            throws ServiceInterfaceCreationException {

        // The order of the branches matters. The first five compare classes with equals, so a
        // subtype of, for example, PowerHypervisor falls through to the unsupported error. The
        // three controller branches use isAssignableFrom and test A, then B, then the common type,
        // so a class assignable to both side interfaces is served from the A-side map.
        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                                                     "createInterface", new String[] {"interfaceClass", "inMtms"},
                                                             new Object[] {inInterfaceClass, inMtms});

        Object retInterface = null;

        if (inInterfaceClass.equals(FlexibleServiceProcessor.class)) {
            // Initialize the maps on first use.
            if (FSP_INSTANCE_MAP == null) {
                initializeServiceInterfaces();
            }
            // HashMap lookup relies on Mtms equals and hashCode, so the key must match the Mtms
            // the port reported during the scan.
            retInterface = FSP_INSTANCE_MAP.get(inMtms);
            // A system missing from the cache is created on demand and stored in FSP_INSTANCE_MAP
            // for later calls.
            if (retInterface == null) {
                // createFlexibleServiceProcessorInterface checks the map again and stores what it
                // builds; its failures arrive as ServiceInterfaceCreationException.
                retInterface = createFlexibleServiceProcessorInterface(inMtms);
            }
        } else if(inInterfaceClass.equals(FspConnectionMonitor.class)) {
            // Initialize the maps on first use.
            if (FSP_CONNECTION_MONITOR_INSTANCE_MAP == null) {
                initializeServiceInterfaces();
            }
            retInterface = FSP_CONNECTION_MONITOR_INSTANCE_MAP.get(inMtms);
            // Monitors created on demand are not stored in FSP_CONNECTION_MONITOR_INSTANCE_MAP,
            // and initializeCecServiceInterfaces never adds to that map either, so every call here
            // builds a new monitor.
            if (retInterface == null) {
                retInterface = createFspConnectionMonitorInterface(inMtms);
            }
        } else if (inInterfaceClass.equals(SystemLocationInfoManager.class)) {
            // Initialize the maps on first use.
            if (SYSTEM_LOCATION_INFO_MANAGER_INSTANCE_MAP == null) {
                initializeServiceInterfaces();
            }
            retInterface = SYSTEM_LOCATION_INFO_MANAGER_INSTANCE_MAP.get(inMtms);
            if (retInterface == null) {
                // The dependencies are requested by their formatted MTMS string, which goes back
                // through parsing and the machine type, model and serial overload before reaching
                // the cached lookups.
                FspConnectionMonitor fspConnectionMonitor =
                    (FspConnectionMonitor) createInterface(FspConnectionMonitor.class, inMtms.format());
                // Requested after the monitor. The FSP comes from the cache when the scan built
                // it; otherwise the FSP branch creates and caches it.
                FlexibleServiceProcessor fsp =
                    (FlexibleServiceProcessor) createInterface(FlexibleServiceProcessor.class, inMtms.format());
                // Passes the formatted string, which createSystemLocationInfoManagerInterface
                // parses back into the key it caches under, so a later request for this system
                // finds the map entry.
                retInterface =
                    createSystemLocationInfoManagerInterface(inMtms.format(), fsp, fspConnectionMonitor);
            }
        } else if (inInterfaceClass.equals(RVCommonUtilities.class)) {
            // A new PIRVCommonUtilities is built on each call; nothing caches it.
            try {
                // Built from the three Mtms parts. A ServiceableElementMaintenanceException from
                // the constructor is traced and wrapped below.
                retInterface = new PIRVCommonUtilities(inMtms.getMachineType(),
                        inMtms.getModel(), inMtms.getSerialNumber());
            } catch (ServiceableElementMaintenanceException e) {
                factoryPETrace.traceThrowable(e, ServiceableElementMaintenanceException.class);
                throw new ServiceInterfaceCreationException(e);
            }
        } else if (inInterfaceClass.equals(PowerHypervisor.class)) {
            // Check the map for the CEC specified by inMtms
            if (PHYP_INSTANCE_MAP == null) {
                initializeServiceInterfaces();
            }
            // PHYP_INSTANCE_MAP is allocated together with the other CEC maps, so after any CEC
            // scan the null check above is false even if the scan found no systems.
            retInterface = PHYP_INSTANCE_MAP.get(inMtms);
            if (retInterface == null) {
                // createPowerHypervisorInterface stores its result, so a system missed by the scan
                // has a hypervisor created only on its first request.
                retInterface = createPowerHypervisorInterface(inMtms);
            }
        } else if (BulkPowerControllerA.class
                .isAssignableFrom(inInterfaceClass)) {

            // The BPA maps are rebuilt from scratch whenever the flag is false or the requested
            // system has no known ports, so asking for an unconfigured system rescans the hardware
            // server on every call and replaces the BPC_A, BPC_B and port maps.
            if ((!this.bpaServiceInterfacesInitialized)
                    || (!BPA_FSP_CONNECTION_PORT_MAP.containsKey(inMtms))) {
                // Re-initialize if not yet done or if no ports are known
                // for this system.
                this.initializeBpaServiceInterfaces();
            }
            // getBulkPowerController returns null rather than throwing when the system has no
            // A-side controller, so this branch can return null. For example, a system whose only
            // A-side port failed to instantiate keeps its port-map key, is not rescanned and gets
            // null.
            retInterface = getBulkPowerController(inMtms, BPC_A_INSTANCE_MAP);

        } else if (BulkPowerControllerB.class
                .isAssignableFrom(inInterfaceClass)) {

            if ((!this.bpaServiceInterfacesInitialized)
                    || (!BPA_FSP_CONNECTION_PORT_MAP.containsKey(inMtms))) {
                // Re-initialize if not yet done or if no ports are known
                // for this system.
                this.initializeBpaServiceInterfaces();
            }
            // Returns null in the same way as the A-side branch when no B-side controller exists
            // for the system.
            retInterface = getBulkPowerController(inMtms, BPC_B_INSTANCE_MAP);

        } else if (BulkPowerController.class.isAssignableFrom(inInterfaceClass)) {

            if ((!this.bpaServiceInterfacesInitialized)
                    || (!BPA_FSP_CONNECTION_PORT_MAP.containsKey(inMtms))) {
                // Re-initialize if not yet done or if no ports are known
                // for this system.
                this.initializeBpaServiceInterfaces();
            }

            // Attempt to get an A-side BulkPowerController. If not found,
            // try the B side.
            retInterface = getBulkPowerController(inMtms, BPC_A_INSTANCE_MAP);

            // Example: a system has port P1 on side A, whose controller failed, and port P2 on
            // side B, which succeeded. The A-side lookup finds nothing and the B-side lookup
            // returns P2's controller.
            if (retInterface == null) {
                retInterface = getBulkPowerController(inMtms, BPC_B_INSTANCE_MAP);
            }

        } else {
            StringBuffer message = new StringBuffer(
                    "The input parameter interfaceClass=");
            message.append(inInterfaceClass.getSimpleName());
            message
                    .append(" is not supported an interface supported by this factory.");
            factoryPETrace.traceMessage(this, "createInterface", message
                    .toString());
            // Thrown after tracing, so an unsupported class never produces a null return from this
            // method.
            throw new ServiceInterfaceCreationException(message.toString());
        }

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "createInterface",
                                       retInterface);

        return retInterface;
    }

    /**
     * Parses the string into an Mtms, then passes its three parts to the parts overload, which
     * builds another Mtms and enters the synchronized Mtms overload. A parse failure is traced and
     * wrapped in ServiceInterfaceCreationException. This method is not synchronized itself; the
     * lock is taken only inside the final call.
     */
    public Object createInterface(Class inInterfaceClass, String inMtms)
            throws ServiceInterfaceCreationException {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
            "createInterface", new String[] {"interfaceClass", "mtms"},
                               new Object[] {inInterfaceClass, inMtms});

        Object retInterface = null;
        Mtms mtmsObj;

        try {
            mtmsObj = Mtms.parse(inMtms);
        } catch (MtmsParseException e) {
            factoryPETrace.traceThrowable(e, ServiceInterfaceCreationException.class);
            throw new ServiceInterfaceCreationException(e);
        }

        retInterface = createInterface(inInterfaceClass, mtmsObj.getMachineType(),
                                       mtmsObj.getModel(), mtmsObj.getSerialNumber());

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                                       "createInterface", retInterface);

        return retInterface;
    }

    /**
     * refreshInterface()
     *
     * For FlexibleServiceProcessor, drops the cached instance for inMtms and
     * creates a new one. If no instances exist yet, all service interfaces
     * are initialized instead. Other interface classes are ignored.
     */
    public synchronized void refreshInterface(Class inInterfaceClass, Mtms inMtms)
            throws ServiceInterfaceCreationException {

        // Only FlexibleServiceProcessor is refreshed; any other class returns without doing
        // anything.
        if (inInterfaceClass.equals(FlexibleServiceProcessor.class)) {
            // Before the first scan, a refresh runs a full CEC and BPA initialization rather than
            // rebuilding just this system.
            if (FSP_INSTANCE_MAP == null) {
                initializeServiceInterfaces();
            } else {
                // The cached entry is removed before a new one is built, so
                // createFlexibleServiceProcessorInterface cannot simply hand back the old
                // instance.
                FSP_INSTANCE_MAP.remove(inMtms);
                // The new FSP comes with a new CEC client, a new connection monitor and a new
                // redundant pool, and the create method stores it. If creation throws, the entry
                // stays removed and the next FSP request for this system tries again.
                createFlexibleServiceProcessorInterface(inMtms);
            }
        }
    }

    /**
     * Not synchronized and touches no cache; it answers from SUPPORTED_INTERFACES alone. A subtype
     * of PowerHypervisor is reported as supported here, yet createInterface rejects it because it
     * compares that class with equals.
     */
    public boolean isSupportedInterface(Class inInterfaceClass) {

        boolean isSupported = false;

        for (Class nextSupportedInterface : SUPPORTED_INTERFACES) {
            // Subtypes of a listed interface are also reported as supported.
            if (nextSupportedInterface.isAssignableFrom(inInterfaceClass)) {
                isSupported = true;
                break;
            }
        }

        return isSupported;

    }

    /**
     * Stops tracing for this instance and empties the four CEC maps. The BPA maps and the BPA flag
     * are left as they are. The cleared maps stay allocated, so later null checks do not start a
     * scan, and a miss is served by on-demand creation instead.
     */
    @Override
    protected void finalize() throws Throwable {

        ServiceInterfaceTrace.stopAllTracing(this);

        // These maps are static, so finalizing any instance clears the caches shared by every
        // instance, including the singleton.
        FSP_INSTANCE_MAP.clear();
        PHYP_INSTANCE_MAP.clear();
        SYSTEM_LOCATION_INFO_MANAGER_INSTANCE_MAP.clear();
        FSP_CONNECTION_MONITOR_INSTANCE_MAP.clear();

    }

    /**
     * Builds a fresh monitor for one system with its own CEC client from
     * PIHSCClientObjectFactory.getInstance(). Client and monitor failures are traced and wrapped
     * in ServiceInterfaceCreationException, and nothing is cached.
     */
    private FspConnectionMonitor createFspConnectionMonitorInterface(
        Mtms inInstanceKey) throws ServiceInterfaceCreationException {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                                                     "createFspConnectionMonitorInterface",
                                                     new String[] {"mtms"},
                                                     new Object[] {inInstanceKey});


        FspConnectionMonitor fspConnectionMonitor = null;

        try {
            // This monitor's trace is created from SYS_LOC_INFO_MGR, unlike
            // initializeFspConnectionMonitorInterface, which uses FSP_CONNECTION_MONITOR.
            PETrace piFspConnPETrace = ServiceInterfaceTrace.SYS_LOC_INFO_MGR.createInstance(
                    ServiceInterfaceTrace.SYS_LOC_INFO_MGR, inInstanceKey);

            PIHSCCECClient cecClient = PIHSCClientObjectFactory
                    .getInstance().createCECClient(inInstanceKey.format(), true);

            // The key built from the client's data bean is only traced; the monitor is created for
            // inInstanceKey regardless of it.
            Mtms instanceKey = buildInstanceKey(cecClient.getCECDataBean());
            factoryPETrace.traceObject("instanceKey", TraceFormat.SINGLE_LINE,
                                       instanceKey);

            factoryPETrace.traceMessage(this,
                                        "createFspConnectionMonitorInterface",
                                        "creating PIFspConnectionMonitor");

            fspConnectionMonitor = PIFspConnectionMonitor.createInstance(piFspConnPETrace,
                                                                         cecClient);

        } catch (PIHscClientException e) {
            factoryPETrace.traceThrowable(e, ServiceInterfaceCreationException.class);
            throw new ServiceInterfaceCreationException(e);
        } catch (PIFspConnectionMonitorInstantiationException fspcmie) {
            factoryPETrace.traceThrowable(fspcmie, ServiceInterfaceCreationException.class);
            throw new ServiceInterfaceCreationException(fspcmie);
        }

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                                       "createFspConnectionMonitorInterface",
                                       fspConnectionMonitor);

        return fspConnectionMonitor;
    }

    /**
     * Unlike createInterface, this finds controllers by the exact port. The side the port reports,
     * not the map that holds it, selects the map read below. A side A port found only in the B map
     * therefore skips the rescan and yields null.
     */
    public synchronized BulkPowerController createBpcInterface(
            BpaFspConnectionPort inBpaFspConnPort)
        throws ServiceInterfaceCreationException {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                                                     "createBpcInterface",
                                                     new String[] {"inBpaFspConnectionPort"},
                                                     new Object[]{inBpaFspConnPort});

        // The lookup is rebuilt only when the port is unknown on both sides, so a port present in
        // either map counts as known and skips the rescan.
        if ((!this.bpaServiceInterfacesInitialized)
                || (!BPC_A_INSTANCE_MAP.containsKey(inBpaFspConnPort)
                        && !BPC_B_INSTANCE_MAP.containsKey(inBpaFspConnPort))) {

            // A rescan replaces all three BPA maps, not only the entries for this port's system.
            this.initializeBpaServiceInterfaces();
        }

        BulkPowerController bpc = null;

        BpaFspConnectionPort.BpaSide bpaSide = inBpaFspConnPort.getBpaSide();

        switch (bpaSide) {
        case A:
            // Map.get returns null for a port still absent after the rescan, so the caller can
            // receive null.
            bpc = (BulkPowerController) BPC_A_INSTANCE_MAP
                    .get(inBpaFspConnPort);
            break;
        case B:
            bpc = (BulkPowerController) BPC_B_INSTANCE_MAP
                    .get(inBpaFspConnPort);
            break;
        default:
            // Reached when the port reports a side other than A or B; the exception is traced as a
            // method exception exit before it is thrown.
            ServiceInterfaceCreationException e = new ServiceInterfaceCreationException(
                    "Invalid value for inBpaFspConnectionPort.getBpaSide():  "
                            + inBpaFspConnPort.getBpaSide());
            factoryPETrace.traceMethodExceptionExit(this.getClass(),
                    "createBpcInterface", e);
            throw e;
        }

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                                       "createBpcInterface", bpc);

        return bpc;

    }

    /**
     * Finds the controller that handles a location code by asking each cached controller to
     * translate it. Once the flag is set it never rescans, so controllers added to the hardware
     * server after the last scan are not asked.
     */
    public synchronized BulkPowerController createBpcInterfaceForLocation(
            LocationCode inLocationCode)
        throws ServiceInterfaceCreationException {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                                                     "createBpcInterfaceForLocation",
                                                     new String[] {"locationCode"},
                                                     new Object[] {inLocationCode});

        // Only the initialized flag is checked, so no rescan happens for a location whose
        // controller is missing.
        if (!this.bpaServiceInterfacesInitialized) {

            this.initializeBpaServiceInterfaces();
        }

        BulkPowerController bpcForLoc = null;

        try {
            // A-side controllers are queried first, in map insertion order, and the first
            // successful translation returns a cage id that is neither null nor CAGE_ID_FE, which
            // selects that controller.
            for (BulkPowerControllerA nextBpcA : BPC_A_INSTANCE_MAP.values()) {

                // Each translation is a command sent to the controller. A BpcCommandException from
                // any of them ends the whole search, including the B-side loop, and is wrapped
                // below.
                LocationCodeTranslationReturn locCodeTranslationReturn = nextBpcA
                        .locationCodeTranslation(new LocationCodeTranslationInputData(
                                inLocationCode));

                factoryPETrace.traceObject("locCodeTranslationReturn",
                        TraceFormat.SINGLE_LINE, locCodeTranslationReturn);

                // A return code other than COMMAND_SUCCESSFUL moves on to the next controller.
                if (locCodeTranslationReturn.getReturnCode() == BpcCommandReturnCode.COMMAND_SUCCESSFUL) {

                    LocationCodeTranslationReturnData returnData = locCodeTranslationReturn
                            .getReturnData();
                    // A successful reply still does not match when its data or its cage id is
                    // null, or when the cage id equals CAGE_ID_FE.
                    if ((returnData != null)
                            && (returnData.getCageId() != null)
                            && (!returnData.getCageId().equals(
                                                              CageId.CAGE_ID_FE))) {
                        bpcForLoc = nextBpcA;
                        break;
                    }
                }
            }

            if (bpcForLoc == null) {

                // B-side controllers are queried only when no A-side controller matched.
                for (BulkPowerControllerB nextBpcB : BPC_B_INSTANCE_MAP.values()) {

                    // Applies the same test as the A-side loop, in the B map's insertion order.
                    LocationCodeTranslationReturn locCodeTranslationReturn = nextBpcB
                            .locationCodeTranslation(new LocationCodeTranslationInputData(
                                    inLocationCode));

                    factoryPETrace.traceObject("locCodeTranslationReturn",
                            TraceFormat.SINGLE_LINE, locCodeTranslationReturn);

                    if (locCodeTranslationReturn.getReturnCode() == BpcCommandReturnCode.COMMAND_SUCCESSFUL) {

                        LocationCodeTranslationReturnData returnData = locCodeTranslationReturn
                                .getReturnData();
                        if ((returnData != null)
                                && (returnData.getCageId() != null)
                                && (!returnData.getCageId().equals(
                                                                  CageId.CAGE_ID_FE))) {
                            bpcForLoc = nextBpcB;
                            break;
                        }
                    }
                }
            }

        } catch (BpcCommandException bpce) {
            ServiceInterfaceCreationException e = new ServiceInterfaceCreationException(
                    bpce);
            factoryPETrace.traceMethodExceptionExit(this.getClass(),
                    "createBpcInterfaceForLocation", e);
            throw e;
        }

        // Only the controller's class name is traced, or the text null when nothing matched.
        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                                       "createBpcInterfaceForLocation",
                                       bpcForLoc != null ? bpcForLoc.getClass().getSimpleName() : "null");

        // Null means no controller accepted the location; the caller must handle it.
        return bpcForLoc;

    }

    // private interface methods ******************************************

    private FlexibleServiceProcessor createFlexibleServiceProcessorInterface(
            Mtms inInstanceKey) throws ServiceInterfaceCreationException {

        // Used by createInterface on a cache miss and by refreshInterface right after it removes
        // the entry. The entry trace formats the Mtms, so a null key fails there with
        // NullPointerException before anything else.
        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                                                     "createFlexibleServiceProcessorInterface",
                                                     new String[] {"inMtms"},
                                                     new Object[] {inInstanceKey.format()});

        FlexibleServiceProcessor retInterface = null;

        // Initialize the maps on first use.
        if (FSP_INSTANCE_MAP == null) {
            // Runs the full CEC and BPA scan only before the first scan; after that the maps are
            // non-null and this step is skipped.
            initializeServiceInterfaces();
        }

        try {
            // The map is checked again because initializeServiceInterfaces, run just above, may
            // already have created this system's FSP.
            if (FSP_INSTANCE_MAP.containsKey(inInstanceKey)) {
                retInterface = FSP_INSTANCE_MAP.get(inInstanceKey);
            } else {
                // Everything below is new on each call: the CEC client, the monitor, the pool and
                // the trace. createFspConnectionMonitorInterface throws
                // ServiceInterfaceCreationException itself, which passes through this try
                // unchanged because no handler below catches it.
                PIHSCCECClient cecClient = PIHSCClientObjectFactory
                        .getInstance().createCECClient(inInstanceKey.format(), true);

                // A new monitor is created on each call here and is passed only to the connection
                // pool; it is not cached.
                HardwareServerRedundantFspConnectionPool rfcPool = getRedundantFspConnectionPool(
                        createFspConnectionMonitorInterface(inInstanceKey), inInstanceKey);

                // create the logger for the object.
                PETrace fspPETrace = ServiceInterfaceTrace.FSP.createInstance(
                        ServiceInterfaceTrace.FSP, inInstanceKey);

                factoryPETrace.traceObject("instancekey", TraceFormat.SINGLE_LINE,
                                           inInstanceKey);

                factoryPETrace.traceMessage(this,
                                            "createFlexibleServiceProcessorInterfaceInterface",
                                            "creating "
                                            + FlexibleServiceProcessor.class.getSimpleName());

                // The FSP is stored only after create succeeds, so a failure leaves the map with
                // no entry for this system.
                retInterface = PIFlexibleServiceProcessor.create(fspPETrace,
                                                                 cecClient, rfcPool);
                FSP_INSTANCE_MAP.put(inInstanceKey, retInterface);
            }

        } catch (PIHscClientException e) {
            // Each handler wraps its exception the same way and traces it as an exception exit
            // before rethrowing. IllegalArgumentException is unchecked but is converted as well.
            ServiceInterfaceCreationException e1 = new ServiceInterfaceCreationException(
                    e);
            factoryPETrace.traceMethodExceptionExit(this.getClass(),
                    "createFlexibleServiceProcessorInterface", e1);
            throw e1;
        } catch (FspCommandException e) {
            ServiceInterfaceCreationException e1 = new ServiceInterfaceCreationException(
                    e);
            factoryPETrace.traceMethodExceptionExit(this.getClass(),
                    "createFlexibleServiceProcessorInterface", e1);
            throw e1;
        } catch (HardwareServerException hwse) {
            ServiceInterfaceCreationException ex = new ServiceInterfaceCreationException(
                    hwse);
            factoryPETrace.traceMethodExceptionExit(this.getClass(),
                    "createFlexibleServiceProcessorInterface", ex);
            throw ex;
        } catch (IllegalArgumentException iae) {
            ServiceInterfaceCreationException ex = new ServiceInterfaceCreationException(
                    iae);
            factoryPETrace.traceMethodExceptionExit(this.getClass(),
                    "createFlexibleServiceProcessorInterface", ex);
            throw ex;
        }

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                                       "createFlexibleServiceProcessorInterfaceInterface",
                                       retInterface);

        return retInterface;
    }

    /**
     * Creates and caches a hypervisor for one system over a new CEC client from
     * PIHSCClientObjectFactory.getInstance(). Unlike the FSP path, it neither checks the map again
     * nor runs initialization. Client and create failures are traced and wrapped.
     */
    private PowerHypervisor createPowerHypervisorInterface(Mtms inInstanceKey)
        throws ServiceInterfaceCreationException {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                                                     "createPowerHypervisorInterface",
                                                     new String[] {"instanceKey"},
                                                     new Object[] {inInstanceKey});

        PowerHypervisor retPhyp = null;

        try {
            PIHSCCECClient cecClient = PIHSCClientObjectFactory
                    .getInstance().createCECClient(inInstanceKey.format(), true);

            factoryPETrace.traceObject("instanceKey", TraceFormat.SINGLE_LINE,
                                       inInstanceKey);

            factoryPETrace.traceMessage(this,
                    "createPowerHypervisorInterface",
                    "creating PIFspConnectionMonitor");

            PETrace piFspPETrace = ServiceInterfaceTrace.PHYP.createInstance(
                    ServiceInterfaceTrace.PHYP, inInstanceKey);

            retPhyp = PIPowerHypervisor
                    .create(piFspPETrace, cecClient);

            // The put happens only if create returns, so a failure caches nothing.
            PHYP_INSTANCE_MAP.put(inInstanceKey, retPhyp);
        } catch (PIHscClientException e) {
            factoryPETrace.traceThrowable(e, ServiceInterfaceCreationException.class);
            throw new ServiceInterfaceCreationException(e);
        } catch (PIFspCommandException fspce) {
            factoryPETrace.traceThrowable(fspce, ServiceInterfaceCreationException.class);
            throw new ServiceInterfaceCreationException(fspce);
        }

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                                       "createPowerHypervisorInterface", retPhyp);

        return retPhyp;
    }

    /**
     * Receives the system as a string and parses it again; a string that does not parse is traced
     * and wrapped as ServiceInterfaceCreationException. The entry trace calls getClass on the FSP
     * and on the monitor, so both must be non-null.
     */
    private SystemLocationInfoManager createSystemLocationInfoManagerInterface(String inMtms,
                                                                               FlexibleServiceProcessor inFsp,
                                                                               FspConnectionMonitor inFspConnectionMonitor)
        throws ServiceInterfaceCreationException {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                                                     "createSystemLocationInfoManagerInterface",
                                           new String[] {"mtms", "fsp", "fspConnectionMonitor"},
                                           new Object[] {inMtms, inFsp.getClass().getSimpleName(),
                                                         inFspConnectionMonitor.getClass().getSimpleName()});

        SystemLocationInfoManager retSysLocInfoMgr = null;

        try {
            // The string is parsed again so that the cache key is an Mtms object, matching the
            // keys used by createInterface.
            Mtms instanceKey = Mtms.parse(inMtms);
            factoryPETrace.traceObject("instanceKey", TraceFormat.SINGLE_LINE,
                                       instanceKey);

            factoryPETrace.traceMessage(this,
                                        "createPowerHypervisorInterface",
                                        "creating PIMLSystemLocationInfoManager");

            PETrace piSysLocInfoMgrPETrace = ServiceInterfaceTrace.SYS_LOC_INFO_MGR.createInstance(
                    ServiceInterfaceTrace.SYS_LOC_INFO_MGR, instanceKey);

            retSysLocInfoMgr = PIMLSystemLocationInfoManager
                    .create(piSysLocInfoMgrPETrace, inFsp, inFspConnectionMonitor);

            // HashMap.put replaces any existing entry for this key.
            SYSTEM_LOCATION_INFO_MANAGER_INSTANCE_MAP.put(instanceKey, retSysLocInfoMgr);

        } catch (MtmsParseException mpe) {
            factoryPETrace.traceThrowable(mpe, ServiceInterfaceCreationException.class);
            throw new ServiceInterfaceCreationException(mpe);
        }

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                                       "createPowerHypervisorInterface",
                                       retSysLocInfoMgr);

        return retSysLocInfoMgr;
    }

    /**
     * Looks up the primary port and, only if one exists, the secondary port, then asks
     * hwsObjFactory for a pool over both that also receives the monitor. Example: a system with a
     * primary port but no secondary port gets a pool built with a null secondary; a system with no
     * primary port gets the exception below.
     */
    private HardwareServerRedundantFspConnectionPool getRedundantFspConnectionPool(
            FspConnectionMonitor inFspConnMonitor, Mtms inFspMtms)
        throws HardwareServerException {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                                                     "getRedundantFspConnectionPool",
                                                     new String[] {"inFspConnMonitor", "inFspMtms"},
                                                     new Object[] {inFspConnMonitor, inFspMtms});

        CecFspConnectionPort primaryPort = getFspVirtualPort(inFspMtms, FspRole.PRIMARY);

        HardwareServerRedundantFspConnectionPool retFspRlbyConnPool = null;

        // A system without a primary port gets no pool, even if it has a secondary port; the
        // secondary port may be null and is passed on unchanged.
        if (primaryPort != null) {

            CecFspConnectionPort secondaryPort =
                getFspVirtualPort(inFspMtms, FspRole.SECONDARY);
            retFspRlbyConnPool = hwsObjFactory
                    .createHardwareServerConnectionPool(inFspConnMonitor,
                            primaryPort, secondaryPort);
        }

        // A null pool from either cause becomes a HardwareServerException, so callers never
        // receive a null pool.
        if (retFspRlbyConnPool == null) {
            HardwareServerException e = new HardwareServerException(
                    "The hardware server does not have a virtual port connected to the primary FSP on system with mtms="
                            + inFspMtms.format());
            // Traced as an exception exit and thrown. initializeFspInterface lets it propagate as
            // HardwareServerException, and createFlexibleServiceProcessorInterface wraps it in
            // ServiceInterfaceCreationException.
            factoryPETrace.traceMethodExceptionExit(this.getClass(),
                    "getRedundantFspConnectionPool", e);
            throw e;
        }

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                                       "getRedundantFspConnectionPool",
                                       retFspRlbyConnPool);

        return retFspRlbyConnPool;
    }

    /**
     * Runs a single port query for one system and role. The entry and exit traces are labelled
     * getPrimaryFspVirtualPort and record only the Mtms, even for the secondary lookup.
     */
    private CecFspConnectionPort getFspVirtualPort(Mtms inFspMtms, FspRole inFspRole)
            throws HardwareServerException {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
            "getPrimaryFspVirtualPort", new String[] {"inFspMtms"},
                                        new Object[] {inFspMtms});

        // getRedundantFspConnectionPool treats a null return here as a missing port.
        CecFspConnectionPort fspRlbyPort = hwsObjFactory
                .createCecFspConnectionPort(inFspMtms, inFspRole);

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                                       "getPrimaryFspVirtualPort", fspRlbyPort);

        return fspRlbyPort;
    }

    /**
     * Takes a raw Map so the A-side and B-side maps can share one lookup. A system absent from the
     * port index yields null without the map being read.
     */
    private synchronized BulkPowerController getBulkPowerController(Mtms inInstanceKey,
                                                                    Map inBpaMap) {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.MULTI_LINE,
                                                     "getBulkPowerController",
                                                     new String[] {"inMtms", "inBpcMap"},
                                                     new Object[] {inInstanceKey, inBpaMap});

        BulkPowerController retVal = null;

        // The result is the first port, in insertion order, of this system's port set that has a
        // controller in inBpaMap; ports without one, such as those whose creation failed, are
        // skipped.
        if (BPA_FSP_CONNECTION_PORT_MAP.containsKey(inInstanceKey)) {
            Set<BpaFspConnectionPort> associatedBpaFspConnPorts = BPA_FSP_CONNECTION_PORT_MAP
                .get(inInstanceKey);
            // Example: ports [P1, P2], where only P2 is in inBpaMap, return P2's controller; if
            // neither is in the map, the result stays null.
            for (BpaFspConnectionPort nextBpaFspConnPort : associatedBpaFspConnPorts) {
                if (inBpaMap.containsKey(nextBpaFspConnPort)) {
                    retVal = (BulkPowerController) inBpaMap
                            .get(nextBpaFspConnPort);
                    break;
                }
            }
        }

        factoryPETrace.traceMethodExit(this, TraceFormat.SINGLE_LINE,
                                       "getBulkPowerController", retVal);

        return retVal;
    }

    // private helper methods
    private synchronized void addToBpaFspConnectionPortMap(
            BpaFspConnectionPort inBpaFspConnPort) {

        factoryPETrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
                                                     "addToBpaFspConnectionPortMap",
                                                     new String[] {"inBpaFspConnPort"},
                                                     new Object[] {inBpaFspConnPort});

       // Called once for each port during a BPA scan, always after the scan replaced this map, so
       // the port sets start empty on every scan.
       Mtms instanceKey = inBpaFspConnPort.getMtms();

       // The port set is a LinkedHashSet, so a repeated port is stored once and the hardware
       // server's order is kept for getBulkPowerController.
       if (BPA_FSP_CONNECTION_PORT_MAP.containsKey(instanceKey)) {
           Set<BpaFspConnectionPort> list = BPA_FSP_CONNECTION_PORT_MAP.get(instanceKey);
           if (!list.contains(inBpaFspConnPort)) {
               list.add(inBpaFspConnPort);
           }
       } else {
           // A system seen for the first time gets a new set holding just this port.
           Set<BpaFspConnectionPort> list = new LinkedHashSet<BpaFspConnectionPort>();
           list.add(inBpaFspConnPort);
           BPA_FSP_CONNECTION_PORT_MAP.put(instanceKey, list);
       }

       factoryPETrace.traceMethodExit(this, "addToBpaFspConnectionPortMap");
    }

/**
 * FdtAsyncEventListener is the only class accepted here, and a new listener is returned on each
 * call.
 */
public Object createInterface(Class interfaceClass) throws ServiceInterfaceCreationException {
    // Unlike the other overloads, this one neither traces nor synchronizes. It matches the class
    // with equals, so a subtype of FdtAsyncEventListener is rejected with the unsupported message.
    Object retInterface = null;
    if (interfaceClass.equals(FdtAsyncEventListener.class)){
        retInterface = createFdtAsyncEventListenerInterface();
        return retInterface;
    }
    StringBuffer message = new StringBuffer("The input parameter interfaceClass=");
    message.append(interfaceClass.getSimpleName());
    message.append(" is not supported an interface supported by this factory.");
    throw new ServiceInterfaceCreationException(message.toString());
}

/**
 * Reads no cache and no hardware server state, so it does not depend on initialization having run.
 */
private FdtAsyncEventListener createFdtAsyncEventListenerInterface() {
    return new PIFdtAsyncEventListener();
}

/**
 * This runs a full CEC and BPA initialization from the command line and reports only that it
 * started and finished.
 */
public static void main (String[] args){
    // Uses the public constructor instead of getInstance, so this run gets its own factory PETrace
    // built from the RvProperty settings.
    ServiceInterfaceObjectFactoryImpl apiS= new ServiceInterfaceObjectFactoryImpl();
    System.out.println("Initializing interfaces ...");
    // Failures inside the scans are traced, not printed, so Done is printed whenever no unchecked
    // exception escapes.
    apiS.initializeServiceInterfaces();
    System.out.println("Done");
}
}
