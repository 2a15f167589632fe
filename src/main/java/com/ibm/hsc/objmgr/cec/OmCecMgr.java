/*
 * Maintains the object-model view of one managed system. OmCecMgr extends OmSysMgr: at
 * construction it builds the system's R50ComputerSystem object with zeroed capacity properties,
 * then keeps per-system tables of partition managers, system-profile managers and DRC-index
 * lookups, and caches hypervisor and FSP capability objects that the many is...Supported
 * predicates read. Asynchronous notifications arrive through the ...Action and ...Changed methods.
 * Most of these return early when the stored State is 253 or 251 or the hypervisor flag is off,
 * then take an FspLockHelper lock, hand the rebuild to OmCecUpdater or a resource-specific
 * updater, and release the lock in a finally block. The State property is the shared gate:
 * isReadyForFSPCmd turns it and an operation type into permission, while updateCecAll,
 * sysDisconnected and repUpdateStateData change it through OmCecStateChangeAct. Static helpers
 * walk the inherited sSysMgrHash and filter it with instanceof so they reach every OmCecMgr.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.common.cec.PhypCapabilities;
import com.ibm.hmc.common.cec.PhypNodeCapabilities;
import com.ibm.hmc.common.sys.SysCapabilities;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.cec.PIOptiConnectPropertyBean;
import com.ibm.hmc.propertybean.cec.PIWlmClusterPropertyBean;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.cim.provider.pi.PIHscProviderConstants;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PIIORSlotBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.client.migration.PIMigLparNameResolver;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.rmc.RmcNotify;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.FspLockException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.MsVersionInfo;
import com.ibm.hsc.common.util.PICmConstants;
import com.ibm.hsc.common.util.PIConcMaintDiscardHandler;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.dir.fe.DirectoryManager;
import com.ibm.hsc.fsp.FspSvrAsyncSubscription;
import com.ibm.hsc.fsp.cmdhelpers.FspCodAsyncEventData;
import com.ibm.hsc.fsp.cmdhelpers.FspPowerSaving;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryData;
import com.ibm.hsc.fsp.cmdhelpers.FspRedundantFspInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspVspAttr;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockMgr;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.OmUtils;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.ior.HMCDirectory;
import com.ibm.hsc.objmgr.lpar.ior.OmLparIorAct;
import com.ibm.hsc.objmgr.lpar.ior.OmUnassignedIOLparUtils;
import com.ibm.hsc.objmgr.lpar.ior.ResultWrapper;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.objmgr.sys.OmSysCodeLevelUpdater;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.objmgr.sysprof.OmSysProfMgr;
import com.ibm.hsc.objmgr.utilization.UtilizationDataCollection;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50HCAAdapter;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VSwitch;
import com.ibm.hsc.rep.v50.R50WLMCluster;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Instances are looked up through the inherited static sSysMgrHash, which can also hold other
 * OmSysMgr types; that is why every static scan below filters with instanceof before casting.
 */
public class OmCecMgr extends OmSysMgr implements PIMigLparNameResolver
{
    // Partition operation modes
    public static final short PARTITION_IN_NORMAL_MODE = 0;
    /**
     * Mode values compared with the system's Mode property: isMDC accepts only mode 1, and
     * resourceAllocationSupported returns 1 outright for mode 0 and inspects partitions for mode
     * 1.
     */
    public static final short PARTITION_IN_MDC_MODE = 1;
    public static final short PARTITION_IN_FULLSYS_MODE = 2;
    
    /**
     * Parsed from hex, these are 32767 and 65535. getWlmClusterData folds any collection ID above
     * 32767 to 65535, and that folded value also matches a "none" entry in the caller's filter.
     */
    private static final int MAX_CLUSTER_ID_COMPARE = Integer.parseInt("7fff", 16);
    private static final int MAX_CLUSTER_ID =  Integer.parseInt("ffff",16);

    /**
     * Created by the first loadSaveArea call while the FSP is available; later calls rebuild it in
     * place instead of replacing it.
     */
    private PIHMCSaveArea mSaveArea = null;
    /**
     * Non-null only after loadHMCDirectory succeeds on a system whose FSP reports IOR save area
     * support; a failed creation leaves it null so the next load tries again.
     */
    private HMCDirectory mDirectory = null;
    private OmCecUpdater mCecUpdater = null;
    /**
     * Keys are internal partition names of the form "<id>*<system name>", for example "5*SYS1";
     * getLparMgr(int) builds keys this way, and getNextAvailParId parses the part before "*" back
     * into an ID.
     */
    private Hashtable mLparMgrHash = new Hashtable();
    /**
     * Walked by deleteSysAll to delete every system profile; this class only reads it.
     */
    private Hashtable mSysProfMgrHash = new Hashtable();
    private OmCecStateChangeAct mCecStateChangeAct = null;
    private OmCecAsyncEvtHandler mAsyncEvtHandler = null;
    private OmCecBpcIpPush mBpcIpPush = null;
    /**
     * Gate for most change handlers: while false they return without rebuilding. Only
     * setHypervisorRunning writes it.
     */
    private boolean mPHYPRunning = false;
    private PIConcMaintDiscardHandler mIOMaintDiscardHandler = null;
    /**
     * Handed out live by getDumpfileSizeHash; this class never fills it itself.
     */
    private Hashtable dumpFileSizeHash = new Hashtable();
    private Hashtable mServerAdapterTable = new Hashtable();
    private Hashtable mClientAdapterTable = new Hashtable();
    private Hashtable mIncompatibleClientAdapterTable = new Hashtable();
    private UnsignedInt8 mRecommandedHptRatio = null;
    private FspLockMgr mFspLockMgr = null;
    /**
     * Keyed by the decimal string of a DRC index (UnsignedInt32.toString()); values are location
     * codes read by drcIndexToLocationCode.
     */
    private Hashtable mPhyIODrcIndexTable = new Hashtable();
    /**
     * Exposed only through the package-private getter getPhyIODrcNameTable.
     */
    private Hashtable mPhyIODrcNameTable = new Hashtable();
    /**
     * Values hold a name containing '*' followed by a space and a location code;
     * drcIndexToFullLocCode splits them apart.
     */
    private Hashtable mPhyIODrcIndexToFullLocTable = new Hashtable();
    /**
     * Maps an HEA logical-port DRC index (UnsignedInt32) to its logical port ID (UnsignedInt16);
     * the reverse lookup scans linearly.
     */
    private Hashtable mHEALogicalPortTable = new Hashtable();
    /**
     * Maps an HEA DRC index (UnsignedInt32) to a location code; locationCodeToDrcIndex scans
     * linearly for the reverse direction.
     */
    private Hashtable mHEADrcIndexTable = new Hashtable();
    /**
     * A Vector, so each add and remove synchronizes on the list itself; stopLongRunningThreads
     * holds that same monitor while stopping every entry.
     */
    private Vector mLongRunningThreadList = new Vector();
    /**
     * Starts true and changes only through setInvalidateDumpFlag.
     */
    private boolean mInvalidateDump = true;
    private boolean mDumpSizeZero = false;
    private  OmCmActionHandler mCMActionHandler = null;
    private OmIoResAct mIoActionHandler = null;
    private OmSysCodeLevelUpdater mCodeLevelUpdater = null; 
    private final String HEA_DRC_INDEX ="HEA_DRC_INDEX";
    /**
     * Both capability caches are reset only when the matching property actually changes
     * (setPhypNodeCapabilities, setPhypExchangeCapabilities); their getters hand out clone()
     * results rather than these objects.
     */
    PhypNodeCapabilities mPhypNodeCapObject = new PhypNodeCapabilities(null);
    PhypCapabilities mPhypExCapObject = new PhypCapabilities();
	/**
	 * One BitSet per 32 command numbers, filled lazily by getCmInterfaceSupport; null or empty
	 * means not yet loaded.
	 */
	private Vector mCmSupport = null;
	private boolean mLongUtilizationDataSupported = false;
	private OmSharedProcPoolUtils mSharedProcPoolUtils = null;
	/**
	 * Written only by a successful exchangeVspCaps; isPowerOnAllSupported and isVspUberSupported
	 * dereference it, so exchangeVspCaps must run before either.
	 */
	private UnsignedInt32 mVspCaps = null;
	private DirectoryManager mDirectoryMgr = null;

	public static final int ALL_PARTITIONS_INCLUDE_GHOST = 1;
	
	public static final int ALL_NON_GHOST_PARTITIONS = 0;
	
	public static final int ALL_GHOST_PARTITIONS = 2;

    /**
     * Field initializers such as mLparMgrHash run only after super(...) returns, so any override
     * reached during the superclass constructor sees them still null. The lock manager and BPC
     * push helper exist before initialize(qData, bpcInfo) runs.
     */
    public OmCecMgr(FspQueryData qData, byte[] bpcInfo) throws RException,
            PIHscCmdMgrException
    {
        super(qData, bpcInfo);
        mFspLockMgr = new FspLockMgr(this);
        mBpcIpPush = new OmCecBpcIpPush(this);
        initialize(qData, bpcInfo);
        // Built last, from the name getCecName() returns once initialize has completed.
        mIOMaintDiscardHandler = new PIConcMaintDiscardHandler(getCecName());

        HMCLogger.log("created cec mgr");
    }

    /**
     * Stores the same handler twice: the typed field serves sysDisconnected and subscribeSvrEvent,
     * and the inherited mAsyncHandler serves the superclass.
     */
    @Override
    protected void createAsyncHandler()
    {
        HMCLogger.log("Create the async event handler");
        mAsyncEvtHandler = new OmCecAsyncEvtHandler(this);
        mAsyncHandler = mAsyncEvtHandler;
    }

    /**
     * Creates the updater and the system instance, then sets State to 254 and zeroes every
     * capacity and availability property, so readers find non-null values before the first full
     * rebuild fills them in.
     */
    @Override
    protected void createRObject(FspQueryData qData, byte[] bpcInfo)
            throws RException
    {
        int state = 254;
        HMCLogger.log("initial event handler");
        mCecUpdater = new OmCecUpdater(this);
        mSysOid = mCecUpdater.createCecInst();
        mSysObj = mSysOid.getObject();
        mSysObj.setProperty(R50ComputerSystem.Index_State, new UnsignedInt8(
                (short) state));
        mSysObj.setProperty(R50ComputerSystem.Index_SlaveFSPExists, Boolean.FALSE); 
        mSysObj.setProperty(R50ComputerSystem.Index_InstalledCPUCount, new UnsignedInt16(0)); 
        mSysObj.setProperty(R50ComputerSystem.Index_InstalledProcessors, new UnsignedInt32(0L)); 
        mSysObj.setProperty(R50ComputerSystem.Index_MaxSysProcUnitsCapacity, new UnsignedInt32(0L)); 
        mSysObj.setProperty(R50ComputerSystem.Index_InstalledMemory, new UnsignedInt32(0L)); 
        mSysObj.setProperty(R50ComputerSystem.Index_MaxSysMemCapacity, new UnsignedInt32(0L)); 
        mSysObj.setProperty(R50ComputerSystem.Index_ConfigurableProcUnits, new UnsignedInt32(0L)); 
        mSysObj.setProperty(R50ComputerSystem.Index_MaxI5OSProcUnits, new UnsignedInt16(0));
        mSysObj.setProperty(R50ComputerSystem.Index_ConfigurableMem, new UnsignedInt32(0L)); 
        mSysObj.setProperty(R50ComputerSystem.Index_HypervisorMemoryUsage, new UnsignedInt32(0L));
        mSysObj.setProperty(R50ComputerSystem.Index_CurAvailMem, new UnsignedInt32(0L));
        mSysObj.setProperty(R50ComputerSystem.Index_PendAvailMem, new UnsignedInt32(0L));
        mSysObj.setProperty(R50ComputerSystem.Index_CurAvailProcUnits, new UnsignedInt32(0L));                
        mSysObj.setProperty(R50ComputerSystem.Index_PendAvailProcUnits, new UnsignedInt32(0L));                
        mSysObj.setProperty(R50ComputerSystem.Index_CurAvailInteractive, new UnsignedInt16(0));
        mSysObj.setProperty(R50ComputerSystem.Index_PendAvailInteractive, new UnsignedInt16(0));
        mSysObj.setProperty(R50ComputerSystem.Index_MaxHostingLpars, new UnsignedInt16(0)); 
        // The IP address serves as the display name until a rebuild sets another;
        // repUpdateConnData also falls back to the IP address when this property is null.
        mSysObj.setProperty(R50ComputerSystem.Index_UserDefinedName, qData.getIpAddress());
        // Reads the first four bytes of bpcInfo as an unsigned 32-bit value, so bpcInfo needs at
        // least four bytes.
        UnsignedInt32 vport = new UnsignedInt32(
                HardwareServerMessage.bytesToUInt32(bpcInfo, 0));
        mSysObj.setProperty(R50ComputerSystem.Index_Vport, vport);
        HMCLogger.log("vport: " + vport);
        mSysObj.setProperty(R50ComputerSystem.Index_PlatformCapability, new UnsignedInt32(0L)); 
    	
        // Seeds OpPanelValue from this connection's failure reason; repUpdateStateData and
        // repUpdateConnData later replace it with the best reason across all FSP connections.
        String reasonStr = getCmdServerFailedExtReasonStr(qData);        
        HMCLogger.log("reasonStr: " + reasonStr);
        mSysObj.setProperty(R50ComputerSystem.Index_OpPanelValue, reasonStr);
        HMCLogger.log("creating the discard handler for i/o conc maint");
        
    }
    
    @Override
    protected void sentCreationEvent()
    {
        mCecUpdater.sentCreationEvent();
    }

    /**
     * Returns a new Hashtable holding only the OmCecMgr entries of sSysMgrHash under their
     * original keys, so callers can enumerate it while the shared table changes.
     */
    public static Hashtable getCecMgrHash()
    {
        Hashtable cecMgrHash = new Hashtable();
        Enumeration keys = sSysMgrHash.keys();
        while (keys.hasMoreElements())
        {
            Object key = keys.nextElement();
            Object omObj = sSysMgrHash.get(key);
            if (omObj instanceof OmCecMgr)
            {
                cecMgrHash.put(key, omObj);
            }
        }
        return cecMgrHash;
    }


    /**
     * Gets DumpfileSize hashtable
     */
    public Hashtable getDumpfileSizeHash()
    {
        return dumpFileSizeHash;
    }


    /**
     * An exact UserDefinedName match returns at once. A Name match is only remembered and returned
     * if no UserDefinedName matches; with several Name matches the last one enumerated wins, and
     * Hashtable order is unspecified. Returns null when nothing matches; cecName must not be null.
     */
    public static OmCecMgr getCecMgrByCecName(String cecName)
            throws RException
    {
        OmCecMgr defaultMgr = null;
        Enumeration mgrs = sSysMgrHash.elements();
        while (mgrs.hasMoreElements())
        {
            Object obj = mgrs.nextElement();
            if (obj instanceof OmCecMgr)
            {
                OmCecMgr mgr = (OmCecMgr) obj;
                if (cecName.equals((String) mgr
                        .getProperty(R50ComputerSystem.Index_UserDefinedName)))
                {
                    return mgr;
                }
                if (cecName.equals((String) mgr
                        .getProperty(R50ComputerSystem.Index_Name)))
                {
                    defaultMgr = mgr;
                }
            }
        }
        return defaultMgr;
    }

    /**
     * Uses the value of the first key named "Name" as the sSysMgrHash key. Returns null when the
     * path has no such key or no manager is registered under it.
     */
    public static OmCecMgr getCecMgr(CIMObjectPath cimCop)
    {
        Vector cimKeys = cimCop.getKeys();
        String cecName;
        for (int i = 0; i < cimKeys.size(); i++)
        {
            CIMProperty cimKey = (CIMProperty) cimKeys.elementAt(i);
            if (cimKey.getName().equals("Name"))
            {
                cecName = (String) cimKey.getValue().getValue();
                return(OmCecMgr.getCecMgr(cecName));
            }
        }
        return null;
    }

    /**
     * Scans a snapshot of system names and returns the first manager whose name contains
     * serialNumber at an index greater than zero; Hashtable order decides among several matches.
     */
    public static OmCecMgr getCecMgrFromSerial(String serialNumber){
        Hashtable cecMgrHash = getCecMgrHash();
        Enumeration keys = cecMgrHash.keys();
        String cecName;
        while(keys.hasMoreElements()){
            cecName = (String)keys.nextElement();
            if(cecName.indexOf(serialNumber)>0){
                return (OmCecMgr)cecMgrHash.get(cecName);
            }
        }
        return null;
    }

    
    /**
     * Direct table lookup: null when absent. The cast throws ClassCastException if the key belongs
     * to another OmSysMgr type.
     */
    public static OmCecMgr getCecMgr(String cecName)
    {
        return ((OmCecMgr) sSysMgrHash.get(cecName));
    }

    
    public void updateCecAll() throws PIHscServerException
    {
        updateCecAll(false);
    }    
    
    /**
     * Rebuilding is skipped only when query data is present, its FSP role is not 1 and State is
     * not 254. If reading State fails, the error is printed and the rebuild goes ahead.
     */
    @Override
    public void updateSysAll(FspQueryData qData) throws PIHscServerException
    {
        // need the queryData for rebuild
        try {
            UnsignedInt8 omState = (UnsignedInt8) mSysObj
				.getProperty(R50ComputerSystem.Index_State);
            if (qData
				!= null
				&& qData.getFspRole().intValue() != 1
				&& omState.intValue() != 254)
            {
                HMCLogger.log("not primary, no need to rebuild");
                return;
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        updateCecAll(false);
    }

    /**
     * Takes the system lock with a retry count of 12. In create mode it first refreshes connection
     * data and logs event 2253. On any failure it releases the lock, logs event 2118 and returns:
     * a rebuild (create false) marks the system 253 and sends a modified indication, while create
     * mode rethrows only a PIHscServerException. On success the full update runs under the lock,
     * and finally releases it.
     */
    public void updateCecAll(boolean create) throws PIHscServerException
    {
        System.out.println("->> updateCecAll ");
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);

        String ou="";
        String [] cec = new String[1];
        cec[0]=getSysName();
        
        try
        {
            lh.addCecLock(mSysOid);
            lh.lock(FspLockHelper.DEFAULT_RETRY_INTERVAL, 12);
            if (create)
            {
                mConnUpdater.update(true);
                
                /* Generate event log for Managed system rebuild */        			
    			HSCLogUtils.logSystemEventExtractUserName((short) 2253,
    					 "Managed system " + cec[0] + " has been rebuilt ", cec);              
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            lh.unlock();
            if (!create)
            {
                try
                {
                    // The clone is the before-image that sendModifiedIndication compares against,
                    // so it must be taken before setCecState changes State.
                    RObject oldObj = (RObject) getObject().clone();
                    // the state is set to incomplete below, so initiate the dumps here
                    initiateDumpsWhenIncomplete(t);
                    // The indication goes out only when setCecState reports a change, so repeated
                    // failures do not repeat the event.
                    if (getCecStateChangeAct().setCecState(-1, 253))
                    {
                        sendModifiedIndication(oldObj);
                    }
                }
                catch (Throwable tt)
                {
                    tt.printStackTrace();
                }
            }
            else
            {
                // Other throwables in create mode are not rethrown; they fall through to the
                // failure event and a normal return.
                if (t instanceof PIHscServerException)
                {
                    throw (PIHscServerException) t;
                }
            }
            /* Generate event log for Managed system rebuild failure*/
			HSCLogUtils.logSystemEventExtractUserName((short) 2118,
					 "Managed system " + cec[0] + " is failed to rebuild ", cec);
            return;
        }
        try
        {
            // The lock taken above is still held here; finally releases it even when update
            // throws, and the exception then reaches the caller.
            mCecUpdater.update(lh, true);
        }
        finally
        {
            lh.unlock();
        }
        System.out.println("<<- updateCecAll ");

    }

    /**
     * Uses the same primary-role gate as updateSysAll. Reinitializes the lock manager with the
     * current connection state, and returns true only when updIntfCapNoException yields 1, 3 or 5.
     * The BPC push helper is reinitialized whatever that value is.
     */
    @Override
    protected boolean reinitialize(FspQueryData qData)
    {
        // need the queryData for rebuild
        
        boolean cpChg = false;//change password
        
        try {
            UnsignedInt8 omState = (UnsignedInt8) mSysObj
				.getProperty(R50ComputerSystem.Index_State);
            if (qData
				!= null
				&& qData.getFspRole().intValue() != 1
				&& omState.intValue() != 254)
            {
                HMCLogger.log("not primary, no need to reinitialize");
                return cpChg;
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        mFspLockMgr.reinitialize(null, mCmdMgr.getConnState());
        int pwi = updIntfCapNoException();
        
		if (pwi == 1
				|| pwi == 3
				|| pwi == 5) {
			cpChg = true;
		}
        
        mBpcIpPush.initialize();
        
        return cpChg;
    }
    
    public String getCecName()
    {
        return mSysName;
    }

    public boolean isHypervisorRunning()
    {
        return mPHYPRunning;
    }

    public void setHypervisorRunning(boolean run)
    {
        HMCLogger.log("set phypRunning " + run);
        mPHYPRunning = run;
    }

	/**
	 * Name values look like "3*SYS1"; when "*" sits past index 0, only the prefix ("3") is
	 * compared. With vLpars null or empty, useLparID is forced true and vLpars filters nothing.
	 * Otherwise vLpars is matched against the ID prefix or, when useLparID is false, against
	 * UserDefinedName. mInterNames, when given, is always matched against the ID prefix.
	 */
	public Vector getLPARObjects(Vector vLpars,LinkedList mInterNames, boolean useLparID) throws RException
	{
		Vector lparMgrVect = new Vector();
		String lparNameFromMgr = null;
		String lparName = null;
		int gIndex =-1;

		if((vLpars == null) || (vLpars.size() == 0)){
			useLparID = true;
		}

		Enumeration lparEnum = mLparMgrHash.keys();
		while (lparEnum.hasMoreElements()){
			Object key = lparEnum.nextElement();
			OmLparMgr lparMgr = (OmLparMgr) mLparMgrHash.get(key);
			if (useLparID) {
				lparNameFromMgr = (String) lparMgr.getProperty("Name");
				gIndex = lparNameFromMgr.indexOf("*");
				if (0 < gIndex)
					lparName = lparNameFromMgr.substring(0, gIndex);
				else
					lparName = lparNameFromMgr;
			} else {

				lparName = (String) lparMgr
					.getProperty("UserDefinedName");
			}
			if ((vLpars != null) 
					&& (vLpars.size() != 0)
					&& !vLpars.contains(lparName))
				continue;

			if (mInterNames != null) {
				if (!useLparID) {
					lparNameFromMgr = (String) lparMgr.getProperty("Name");
					gIndex = lparNameFromMgr.indexOf("*");
					if (0 < gIndex)
						lparName = lparNameFromMgr.substring(0, gIndex);
					else
						lparName = lparNameFromMgr;
				}

				if (!mInterNames.contains(lparName))
					continue;
			}

			lparMgrVect.add(lparMgr);

		}
		return lparMgrVect;
	}

    /**
     * Fills the caller's map, keyed by an UnsignedInt16 of each partition's index; a later manager
     * with the same index overwrites an earlier entry.
     */
    public void getPartitionIdToUserNameMap(Map partIdToUserName)
    {
    	Enumeration e = mLparMgrHash.elements();
    	while (e.hasMoreElements())
		{
			OmLparMgr lparMgr = (OmLparMgr) e.nextElement();
			partIdToUserName.put(
					   new UnsignedInt16(lparMgr.getLparIndex()),
					   lparMgr.getUserDefinedName());
        }
    }
    
    /**
     * Returns the live table, not a copy, so callers see and cause concurrent changes.
     */
    public Hashtable getLparMgrHash()
    {
        return mLparMgrHash;
    }

    /**
     * Returns null when the object behind oid no longer exists; otherwise its Name property is the
     * mLparMgrHash key.
     */
    public OmLparMgr getLparMgr(RObjectId oid) throws RException
    {
        RObject lpar = oid.getObject();
        if (null == lpar)
        {
            return null;
        }
        String name = (String) lpar.getProperty("Name");
        HMCLogger.log("lpar name: " + name);
        return getLparMgr(name);
    }

    /**
     * Uses the first CIM key named "Name"; logs the path and returns null when the path has no
     * such key.
     */
    public OmLparMgr getLparMgr(CIMObjectPath cop) throws RException
    {
        Vector cimKeys = cop.getKeys();
        String lparName = null;
        for (int i = 0; i < cimKeys.size(); i++)
        {
            CIMProperty cimKey = (CIMProperty) cimKeys.elementAt(i);
            if (cimKey.getName().equals("Name"))
            {
                lparName = (String) cimKey.getValue().getValue();
                break;
            }
        }
        if (null == lparName)
        {
            HMCLogger.log("getLparMgr: invalid COP: " + cop.toString());
            return null;
        }
        return getLparMgr(lparName);
    }
    
    /**
     * Builds the partition's object ID in namespace "root/ibmhscS1_0" (class code 51) from
     * CreationClassName and the name OmUtils derives from id and this system's name, then returns
     * the stored object or whatever getObject yields when none exists.
     */
    public RObject getLparObject(int id) throws RException
    {
        RObjectId partOid = new RObjectId("root/ibmhscS1_0", 51);
        partOid.setKeyValue(R50Partition.Key_CreationClassName,
                "IBMHSC_Partition");
        partOid.setKeyValue(R50Partition.Key_Name, OmUtils.getInstance()
                .getLparName(id, mSysName));
        return partOid.getObject();
    }

   
    /**
     * Builds the key "<id>*<system name>"; for example id 5 on "SYS1" looks up "5*SYS1".
     */
    public OmLparMgr getLparMgr(int id) throws RException
    {
        return getLparMgr(id + "*" + getCecName());
    }

    /**
     * Linear scan; the first manager in Hashtable order whose user-defined name equals the
     * argument wins. userDefinedName must not be null.
     */
    public OmLparMgr getLparMgrByUsrDefName(String userDefinedName)
            throws RException
    {
        Enumeration ele = mLparMgrHash.elements();
        while (ele.hasMoreElements())
        {
            OmLparMgr lparMgr = (OmLparMgr) ele.nextElement();
            if (userDefinedName.equals(lparMgr.getUserDefinedName()))
            {
                return lparMgr;
            }
        }
        HMCLogger.log("cannot find lparmgr for user defined name "
                + userDefinedName);
        return null;
    }

    /**
     * On a miss it also logs the whole table, which can be long on systems with many partitions.
     */
    public OmLparMgr getLparMgr(String key) throws RException
    {
        OmLparMgr lparMgr = (OmLparMgr) mLparMgrHash.get(key);
        if (lparMgr == null)
        {
            HMCLogger.log("cannot find partition mgr " + key);
            HMCLogger.log("mLparMgrHash " + mLparMgrHash);
        }
        return lparMgr;
    }

    /**
     * Keyed by getLparName(); a manager already stored under the same name is replaced.
     */
    public void addLparMgr(OmLparMgr lparMgr) throws RException
    {
        mLparMgrHash.put(lparMgr.getLparName(), lparMgr);
        HMCLogger.log("add a lpar mgr for " + lparMgr.getLparName());
    }

    public OmLparMgr createLparMgr(String key, String migrToCecMtms)
            throws RException, PIHscCmdMgrException
    {
        return OmLparMgr.createLparMgr(this, key, migrToCecMtms);
    }

    public OmLparMgr createLparMgr(String key) throws RException, PIHscCmdMgrException
    {
    	return createLparMgr(key, null);
    }
    
    /**
     * Removes only the table entry; the manager's deleteLpar is not called here.
     */
    public void deleteLparMgr(String key)
    {
        OmLparMgr mgr = (OmLparMgr) mLparMgrHash.get(key);
        if (mgr == null)
        {
            HMCLogger.log("lpar mgr not found: " + key);
            return;
        }
        mLparMgrHash.remove(key);
    }

    /**
     * Delegates to the partition manager and does not touch mLparMgrHash itself; key must name an
     * existing entry.
     */
    public void deleteLpar(String key, boolean resumableProductNumOK)
            throws PIHscServerException
    {
        HMCLogger.log("delete lpar: " + key);
        OmLparMgr mgr = (OmLparMgr) mLparMgrHash.get(key);
        mgr.deleteLpar(resumableProductNumOK);
    }

    /**
     * Deletes every object returned for association 100, one by one; an exception stops the loop
     * and leaves the rest in place.
     */
    public void deleteSystemProfiles() throws RException
    {
        Vector profs = mSysObj.associatorNames(100);

        RObject obj;
        for (Iterator iter = profs.iterator(); iter.hasNext();)
        {
            obj = (RObject) iter.next();
            obj.deleteInstance();
        }
    }

    public Hashtable getSysProfMgrHash()
    {
        return mSysProfMgrHash;
    }

    /**
     * Returns null when no profile manager is stored under key.
     */
    public OmSysProfMgr getSysProfMgr(String key) throws RException
    {
        return ((OmSysProfMgr) mSysProfMgrHash.get(key));
    }

    /**
     * Matches on UserDefinedName, returning the first equal profile or null; name must not be
     * null.
     */
    public RObject getSystemProfileByName(String name) throws RException
    {
        Vector sysProfObjs = mSysObj.associators(100);
        if (null != sysProfObjs)
        {
            RObject sysProf;
            String profName;
            HMCLogger.log("get system profile name: [" + name + "]");
            for (int i = 0; i < sysProfObjs.size(); i++)
            {
                sysProf = (RObject) sysProfObjs.get(i);
                profName = (String) sysProf
                        .getProperty("UserDefinedName");
                HMCLogger.log("match name: [" + profName + "]");

                if (name.equals(profName))
                {
                    return sysProf;
                }
            }
        }
        return null;
    }

    public void setSaveArea(PIHMCSaveArea nvram)
    {
        mSaveArea = nvram;
    }

    public PIHMCSaveArea getSaveArea()
    {
        return mSaveArea;
    }

    /**
     * Does nothing while the FSP is unavailable. The first call constructs the save area and later
     * calls rebuild it, both under the caller's lock helper and with the current FSP version.
     */
    public void loadSaveArea(FspLockHelper lh) throws PIHscServerException
    {
        if (!isFspAvailable())
        {
            HMCLogger.log("fsp not available, stop loading Save Area");
            return;
        }
        if (mSaveArea == null)
        {
            mSaveArea = new PIHMCSaveArea(this, getFspVersion(), lh);
        }
        else
        {
            HMCLogger.log("rebuilding NVRAM");
            mSaveArea.rebuildNVRAM(getFspVersion(), lh);
        }
    }

    /**
     * Skips everything while the FSP is unavailable. An existing directory object is kept as is;
     * it is only created when missing, and cleared when IOR save area support is absent.
     */
    public void loadHMCDirectory()
    {
        final String methodName = "OmCecMgr::loadHMCDirectory()";
        HMCLogger.log(methodName + " Begin");
        if( !isFspAvailable())
        {
            HMCLogger.log("FSP unavailable, stop loading HMC Directory");
            HMCLogger.log(methodName + " End");
            return;
        }

        if(isIORSaveAreaSupported()) {
            if (mDirectory == null)
            {
                try {
                    mDirectory = new HMCDirectory(this);
                    HMCLogger.log(methodName + "HMCDirectory created");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    HMCLogger.log(methodName + " Unable to create HMCDirectory : Details : " + ex.getMessage());
                }
            }
        }
        else {
            mDirectory = null;
            HMCLogger.log("HMCDirectory not supported, bit 76 not tuned on ");
        }
        HMCLogger.log(methodName + " End");
    }
 
    
	/**
	 * Runs only when the FSP is available and the hypervisor flag is set. With directory support
	 * it makes sure a DirectoryManager exists, then runs OmDirUpdater under the caller's lock; the
	 * three checked failures are wrapped as "0232". Without support the manager reference is
	 * cleared.
	 */
	public void loadDirectory(FspLockHelper lh) throws PIHscServerException,
		RException
    {
	    HMCLogger.log("OmCecMgr.loadDirectory() : Enter");
		if (isFspAvailable() && isHypervisorRunning()) {
			if (isDirectorySupported()) {
				try {
					OmDirUpdater updater = new OmDirUpdater(this, lh);
					if (null == getDirMgr()) {
						HMCLogger
								.log("omCecMgr.loadDirectory(): srcDirMgr is null setting it");
						setDirMgr(DirectoryManager.getInstance(this, lh));
					}

					if (updater.update(lh))
						HMCLogger
								.log("omCecMgr.loadDirectory(): Updated Directory");
				}
				catch (PIHscCmdMgrException e1) {
					System.out.println("loadDirectory(): Exception : " + e1);
					throw new PIHscServerException("0232", e1);
				}

				catch (RException e2) {
					System.out.println("loadDirectory(): Exception : " + e2);
					throw new PIHscServerException("0232", e2);
				}
				catch (DirectoryException e3) {
					System.out.println("loadDirectory(): Exception : " + e3);
					throw new PIHscServerException("0232", e3);
				}
			}
			else {
				setDirMgr(null);
			}
			HMCLogger.log("OmCecMgr.loadDirectory() : Exit");
		}
		else
			HMCLogger
					.log("FSP unavailable or PHYP not ready, stop loading HMC Directory");
    }


    public HMCDirectory getHMCDirectory()
    {
        return mDirectory;
    }

    /**
     * The clone precedes the state change so the indication carries the old State; the indication
     * goes out only when State actually moves to 251.
     */
    public void setCecRecoveryState()
    {
        RObject oldObj = (RObject) mSysObj.clone();
        try
        {
            if (getCecStateChangeAct().setCecState(-1, 251))
            {
                HMCLogger.log("set cec to recovery state");
                sendModifiedIndication(oldObj);
            }
        }
        catch (RException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Asks the updater rather than reading the cached State property.
     */
    public int getCecState() throws PIHscServerException
    {
        return mCecUpdater.getCecState();
    }

    /**
     * True for stored State 253 or 251. A missing State or any read error gives false, so the
     * caller's handler goes ahead.
     */
    private boolean isInvalidHmcState()
    {
        try
        {
            UnsignedInt8 omState = (UnsignedInt8) mSysObj
                    .getProperty(R50ComputerSystem.Index_State);
            HMCLogger.log("check invalid hmc state: " + omState);
            return (omState.intValue() == 253 ? true
                    : (omState.intValue() == 251));
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * The caller owns and holds the lock helper; failures are printed and not propagated.
     */
    public void rebuildFromPowerOn(FspLockHelper lh)
    {
        try
        {
            HMCLogger.log("cec is ready, begin rebuild");
            mCecUpdater.update(lh);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * Template for the handlers below: state and hypervisor gate first, then add the lock target,
     * lockAsync, rebuild, and unlock in its own try inside finally so an unlock failure cannot
     * mask or replace the outcome.
     */
    public void ioDrawerChangeAction()
    {
        if (isInvalidHmcState() || (!mPHYPRunning))
        {
            return;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            lh.addCecLock(mSysOid);
            lh.lockAsync();
            mCecUpdater.rebuildIoDrawers();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally
        {
            try
            {
                lh.unlock();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the state-change handler reports it handled the change; otherwise,
     * with the hypervisor running, it rebuilds hypervisor states and returns false. finally
     * unlocks even on the early true return.
     */
    public boolean phypStateChangedAction()
    {
        if (isInvalidHmcState())
        {
            return false;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            lh.addCecLock(mSysOid);
            lh.lockAsync();
            if (getCecStateChangeAct().handleCecStateChange(true, lh))
            {
                return true;
            }
            if (mPHYPRunning)
            {
                mCecUpdater.rebuildPhypStates();
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally
        {
            try
            {
                lh.unlock();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
        }
        return false;
    }
    
    /**
     * No lock is taken here because updateCecAll takes its own system lock. Returns true only when
     * the full rebuild finished without throwing.
     */
    public boolean phypMigCapChangedAction() {
        if (isInvalidHmcState()) {
            return false;
        }
       
        try {
             if (!mPHYPRunning)
             {
                return false;
             }
             
             // do a full rebuild while the hypervisor is running
             updateCecAll(false);
             return true;
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    
    /**
    * Takes action after a vsp config change event has been rcvd in the hmc
    * @return true if the vspconfig changed action was successful
    */
    boolean vsppConfigurationChangedAction() {
       int nodeNum = 0;

       // Package-private and lock-free: the updater is called directly, and its result is
       // returned.
       if (isInvalidHmcState() || (!mPHYPRunning))
       {
           return false;
       }

       //do a rebuild of the shared proc pool stuff
       return mCecUpdater.updateSharedProcPoolConfig();
    }
    
    /**
     * Same flow as phypStateChangedAction, but the fallback rebuild covers huge-page memory.
     */
    public boolean hugePageMemoryChangedAction()
    {
        if (isInvalidHmcState())
        {
            return false;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            lh.addCecLock(mSysOid);
            lh.lockAsync();
            if (getCecStateChangeAct().handleCecStateChange(true, lh))
            {
                return true;
            }
            if (mPHYPRunning)
            {
                mCecUpdater.rebuildPhypHugePageMem();
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally
        {
            try
            {
                lh.unlock();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
        }
        return false;
    }
   
    /**
     * Same flow as phypStateChangedAction, but the fallback rebuild covers BSR data.
     */
    public boolean bsrChangedAction()
    {
        if (isInvalidHmcState())
        {
            return false;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            lh.addCecLock(mSysOid);
            lh.lockAsync();
            if (getCecStateChangeAct().handleCecStateChange(true, lh))
            {
                return true;
            }
            if (mPHYPRunning)
            {
                mCecUpdater.rebuildPhypBsr();
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally
        {
            try
            {
                lh.unlock();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
        }
        return false;
    }
    /**
     * Has no state or hypervisor gate, so it runs even in states 253 and 251. Returns the
     * handler's answer, or false when locking or handling throws.
     */
    public boolean cecStateChangedAction(boolean bParallel)
    {
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            lh.addCecLock(mSysOid);
            lh.lockAsync();
            return getCecStateChangeAct().handleCecStateChange(bParallel, lh);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally
        {
            try
            {
                lh.unlock();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Rebuilds only available resources, under the system lock.
     */
    public void cecAvailResChangedAction()
    {
        if (isInvalidHmcState() || (!mPHYPRunning))
        {
            return;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            lh.addCecLock(mSysOid);
            lh.lockAsync();
            mCecUpdater.rebuildAvailRes();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally
        {
            try
            {
                lh.unlock();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
        }
    }

    /**
     * Created on first use and reused afterwards.
     */
    public OmCecStateChangeAct getCecStateChangeAct()
    {
        if (mCecStateChangeAct == null)
        {
            mCecStateChangeAct = new OmCecStateChangeAct(this);
        }
        return mCecStateChangeAct;
    }

    /**
     * No lock and no state gate here; the updater does the rebuild directly.
     */
    public void cecNameChanged()
    {
        mCecUpdater.rebuildCecName();
    }

    /**
     * Passes true to rebuildCecSrc; updatePrestandby passes false to the same updater method.
     */
    public void cecSrcChanged()
    {
        mCecUpdater.rebuildCecSrc(true);
        
     }

    
    /**
     * Returns the updater's answer, or false on any failure.
     */
    public boolean cecOSChanged(boolean bVM)
    {
        try
        {
            return mCecUpdater.rebuildCecPrimaryOS(bVM);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * In state 253 or 251 it runs a full updateCecAll instead of the NVRAM-only rebuild, and
     * returns without taking the lock below.
     */
    public void saveAreaChanged()
    {
        if (isInvalidHmcState())
        {
            try
            {
                updateCecAll(false);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
            return;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            lh.addCecLock(mSysOid);
            lh.lockAsync();
            mCecUpdater.rebuildChangedNvram(lh);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally
        {
            try
            {
                lh.unlock();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
        }
    }

    /**
     * Only the partition's own lock is taken. When the partition is unknown it returns before
     * locking, and finally still calls unlock on the empty helper.
     */
    public void lparVspChanged(int lparIndex)
    {
        if (isInvalidHmcState() || (!mPHYPRunning))
        {
            return;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            OmLparMgr mgr = getLparMgr(lparIndex + "*"
					                    + mSysName);
            if (mgr == null)
            {
                HMCLogger.log("lpar " + lparIndex + " does not exist");
                return;
            }
            lh.addLparLock(mgr.getObjectId());
            lh.lockAsync();
            mgr.rebuildChangedLparVsps();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally
        {
            try
            {
                lh.unlock();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the system is in state 251 and the partition is unknown; then it
     * takes the repository Lock for this system name with argument 4 and runs a full rebuild. A
     * failure while reading State leaves inRecovery false.
     */
    public boolean lparVspChangedRecoveryHandling(int lparIndex)
            throws PIHscServerException, RException
    {

        OmLparMgr mgr = null;
        boolean inRecovery = false;
        // check state and mgr
        try
        {
            UnsignedInt8 state = (UnsignedInt8) mSysObj
                    .getProperty(R50ComputerSystem.Index_State);
            HMCLogger.log("lparVspChanged: hmc state = " + state);
            inRecovery = (state.intValue() == 251);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

        mgr = getLparMgr(lparIndex + "*"
                + mSysName);

        if (mgr == null && inRecovery)
        {
            HMCLogger.log("lparVspChanged: rebuild cec");

            Lock lock = null;
            try
            {
                lock = Lock.getInstance("root/ibmhscS1_0",
                        mSysName);
                lock.lock(4);
                updateCecAll();
            }
            finally
            {
                if (lock != null)
                {
                    lock.unlock();
                }
            }
            return true;
        }
        return false;
    }

	
    /**
     * Takes no FSP lock; the partition manager rebuilds migration data for the given event ID.
     */
    public void lparMigChanged(int lparIndex, int eventID)
    {
        if (isInvalidHmcState() || (!mPHYPRunning))
        {
            return;
        }

        try
        {
            OmLparMgr mgr = getLparMgr(lparIndex + "*"
					                    + mSysName);
            if (mgr == null)
            {
                HMCLogger.log("lpar " + lparIndex + " does not exist");
                return;
            }

            mgr.rebuildChangedLparMig( eventID );
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }


    
	/**
	 * Takes no FSP lock; unknown partitions are logged and ignored.
	 */
	public void lparVspSrcChanged(int lparIndex)
	{
		if (isInvalidHmcState() || (!mPHYPRunning)) {
			return;
		}
		try {
			OmLparMgr mgr = getLparMgr(lparIndex
					+ "*" + mSysName);
			if (mgr == null) {
				HMCLogger.log("lpar " + lparIndex + " does not exist");
				return;
			}
			mgr.rebuildChangedLparVspSrcs();
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
		
	}

    
    /**
     * drcNdxes and drcNames are passed through as parallel vectors under the all-slot lock.
     */
    public void ioInfoChanged(Vector drcNdxes, Vector drcNames)
    {
        if (isInvalidHmcState() || (!mPHYPRunning))
        {
            return;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            lh.addAllSlotLock(mSysOid);
            lh.lockAsync();
            mCecUpdater.rebuildChangedIoInfo(drcNdxes, drcNames);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally
        {
            try
            {
                lh.unlock();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
        }
    }

    /**
     * The SNI data is rebuilt first and partition assignments second, both under one all-SMA lock
     * so the assignment pass sees the refreshed data.
     */
    public void smaInfoChanged()
    {
        if (isInvalidHmcState() || (!mPHYPRunning))
        {
            return;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            lh.addAllSmaLock(mSysOid);
            lh.lockAsync();
            OmCecSniUpdater updater = new OmCecSniUpdater(this);
            updater.update();
            OmSniLparAssignment assignmentUpdater = new OmSniLparAssignment(
                    this);
            assignmentUpdater.update();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally {
            try {
                lh.unlock();
            } catch (Throwable t2) {
                t2.printStackTrace();
            }
        }
    }

    
    /**
     * Only entries whose assignment has bit 0 set are reassigned; for example, assignments {1, 2,
     * 3} update entries 0 and 2. The arrays are parallel, and a failure on one entry does not stop
     * the rest.
     */
    public void smaAssignChanged(UnsignedInt32 drcNdxes[],
            UnsignedInt16 assignments[])
    {
        if (isInvalidHmcState() || (!mPHYPRunning))
        {
            return;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            lh.addAllSmaLock(mSysOid);
            lh.lockAsync();
            for (int i = 0; i < drcNdxes.length; i++)
            {
                try
                {
                    if ((assignments[i].intValue() & 1) != 0) {
						OmSniLparAssignment assignmentUpdater 
							= new OmSniLparAssignment(this);
						assignmentUpdater.update(drcNdxes[i]);
                    }
                }
                catch (Throwable t2)
                {
                    t2.printStackTrace();
                }
            }     
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally
        {
            try
            {
                lh.unlock();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
        }
    }

    /**
     * Runs the HCA updater under the all-HCA lock.
     */
    public void hcaInfoChanged()
    {
        if (isInvalidHmcState() || (!mPHYPRunning))
        {
            return;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            lh.addAllHcaLock(mSysOid);
            lh.lockAsync();
             new OmCecHCAUpdater(this).update();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally
        {
            try
            {
                lh.unlock();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
        }
    }

    /**
     * Builds a map from the existing HCA objects (association 93), keyed by an UnsignedInt32 built
     * from each DeviceID string. Each listed DRC index found in that map gets its capability data
     * and then its partition assignment refreshed; unknown indexes are only logged.
     */
    public void hcaAssignInfoChanged(UnsignedInt32 drcNdxes[],
            UnsignedInt16 assignments[])
    {
        if (isInvalidHmcState() || (!mPHYPRunning))
        {
            return;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            lh.addAllHcaLock(mSysOid);
            lh.lockAsync();
            int i;
            Vector oldIBInsts = getObject().associators(93);

            Hashtable ibHash = new Hashtable();
            if(oldIBInsts != null && (! oldIBInsts.isEmpty())){

                for(i = 0; i < oldIBInsts.size(); i++)
                {
                    RObject oldIBInst = (RObject)oldIBInsts.elementAt(i);
                    String hcaDrdNdxStr = (String)(oldIBInst.getProperty(R50HCAAdapter.Index_DeviceID));
                    // The UnsignedInt32(String) constructor makes the key; drcNdxes[i] finds its
                    // entry only when the two UnsignedInt32 values are equal.
                    ibHash.put( new UnsignedInt32(hcaDrdNdxStr), oldIBInst);
                }
            }else {
                HMCLogger.log("ERROR::oldIBInsts is NULL or Empty");
            }

            HMCLogger.log("ibHash = " + ibHash);
            
            for (i = 0; i < drcNdxes.length; i++)
            {
                try
                {
                    if( ibHash.containsKey(drcNdxes[i])){
                        new OmCecHCAUpdater(this).updateHCACapInfo(drcNdxes[i], (RObject)ibHash.get(drcNdxes[i]));
                        OmHCALparAssignment assignmentUpdater 
                                = new OmHCALparAssignment(this);
                        assignmentUpdater.update(drcNdxes[i]);
                    }else{
                        HMCLogger.log("ERROR::ibHash does NOT contain drcIndex = " + drcNdxes[i]);
                    }
                }
                catch (Throwable t2)
                {
                    t2.printStackTrace();
                }
            }     
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally
        {
            try
            {
                lh.unlock();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
        }
    }

    /**
     * The clone before the update is the before-image for the indication (type 4), which is sent
     * only when the updater reports a change.
     */
    public void hcaMaxLparsChanged()
    {
        if (isInvalidHmcState() || (!mPHYPRunning))
        {
            return;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try
        {
            lh.addAllHcaLock(mSysOid);
            lh.lockAsync();
            RObject oldObj = (RObject)(getObject().clone());
            if(new OmCecHCAUpdater(this).updateMaxLparsPerHCA())
			{
				mIndMgr.sendIndication(4, getObject(), oldObj);
			}
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        finally
        {
            try
            {
                lh.unlock();
            }
            catch (Throwable t2)
            {
                t2.printStackTrace();
            }
        }
    }   

    /**
     * This and the predicates below answer from the cached exchange-capability object, so they
     * reflect the last setPhypExchangeCapabilities call.
     */
    public boolean isHEASupported()
    {
		return mPhypExCapObject.isHEAPhase2Supported();
    }

    public boolean isVfcSupported()
    {
		return mPhypExCapObject.isVirtualFibreChannelSupported();
    }

    public boolean isTempLparSupported()
    {
		return mPhypExCapObject.isTempLparSupported();        
    }

    /**
     * Clear the temporary partitions
     */
    public int clearTempPartitions() throws PIHscServerException, RException
    {
        return clearTempPartitions(false);
    }

    /**
     * Without support it logs and returns 0. The unlocked path returns the helper's value; the
     * locked path takes the system lock with a retry count of 12 and returns 0 after the clear.
     */
    public int clearTempPartitions(boolean lock) throws PIHscServerException,
            RException
    {
        if (isTempLparSupported())
        {
            if (!lock)
            {
                return mCmdHelper.clearTempPartitions();
            }
            FspLockHelper lh = new FspLockHelper(this.mFspLockMgr, 0);
            try
            {
                lh.addCecLock(this.mSysOid);
                lh.lock(FspLockHelper.DEFAULT_RETRY_INTERVAL, 12);
                mCmdHelper.clearTempPartitions();
            }
            finally
            {
                lh.unlock();
            }
        }
        else
        {
            HMCLogger.log("cec doesn't support temp partition");
        }
        return 0;
    }
    
    /**
     * Passes slotState 0 without padding.
     */
    public UnsignedInt8[] getAllLparSlotDefinitionStates() throws PIHscServerException,PIHscCmdMgrException
    {
		return getLparSlotDefinitionStates(0, false);
	}

    /**
     * With temporary-partition support the V2 query takes slotState; otherwise only slotState 0 or
     * 1 queries the older command, and any other value yields an empty array. Never returns null.
     */
    public UnsignedInt8[] getLparSlotDefinitionStates(int slotState, boolean padToNumSlots) throws PIHscServerException,PIHscCmdMgrException
    {
	    UnsignedInt8[] retStates = null;
		if( isTempLparSupported() ){
	        retStates = mCmdHelper.getAllLparSlotDefinitionStatesV2(slotState);
	    }else{  	    
	        if( slotState == 0 || slotState == 1 ){
	            retStates = mCmdHelper.getAllLparSlotDefinitionStates();
	        }
	    }

		if (null != retStates) {
			// Pads with zero states up to NumLPARSlots: three states on a five-slot system give
			// [s0, s1, s2, 0, 0], and a shorter slot count truncates. If reading NumLPARSlots
			// fails, the unpadded array is kept.
			if (padToNumSlots) {
				try {
					UnsignedInt16 numSlots = (UnsignedInt16) this
							.getProperty("NumLPARSlots");
					UnsignedInt8[] tempSlots = new UnsignedInt8[numSlots
							.intValue()];
					int ii;

					for (ii = 0; ii < tempSlots.length; ii++) {
						if (ii < retStates.length) {
							tempSlots[ii] = retStates[ii];
						}
						else {
							tempSlots[ii] = new UnsignedInt8((short) 0);
						}
					}
					retStates = tempSlots;
				}
				catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
		else {
			retStates = new UnsignedInt8[0];
		}
	    return retStates;
    }
    
    /**
     * Array index i becomes partition ID i+1, and only non-zero states are kept: states [0, 2, 1]
     * give {2 -> 2, 3 -> 1}.
     */
    public Map getDefinedSlotStates() throws PIHscServerException,PIHscCmdMgrException 
    {
    	UnsignedInt8[] states = getAllLparSlotDefinitionStates();
    	Map retMap = new HashMap();
    	for(int i = 0; i < states.length; i++)
    	{
    		if(states[i].intValue() != 0){
    			retMap.put( new UnsignedInt16(i + 1), states[i]);
    		}
    	}
    	return retMap;
    }
    
	/**
	 * Counts the non-zero entries of the slotState 2 query; returns 0 when temporary partitions
	 * are unsupported.
	 */
	public int getTempPartitionNum() throws PIHscServerException, PIHscCmdMgrException
	{
		int tempPartitionNum = 0;
		
		if (isTempLparSupported())
		{
			UnsignedInt8[] retStates = getLparSlotDefinitionStates(2, false);

			if (retStates == null || retStates.length < 1)
			{
				return 0;
			}

			for(int i = 0; i < retStates.length; i++)
			{
				if(retStates[i] != null && retStates[i].intValue() != 0)
				{
					tempPartitionNum++;
				}
			}
		}

		return tempPartitionNum;
	}
    
	/**
	 * Builds a map of the existing HEA objects (association 94) keyed by DeviceID parsed as hex,
	 * for example "1a" -> 26. Each listed DRC index found in it gets its assignment updated as a
	 * one-element vector, plus its physical capabilities when getCapInfo is set.
	 */
	public void heaAssignInfoChanged(UnsignedInt32 drcNdxes[],
			UnsignedInt16 assignments[],boolean getCapInfo)
	{
		if (isInvalidHmcState() || (!mPHYPRunning)) {
			return;
		}
		FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
		try {
			lh.addAllHeaLock(mSysOid);
			lh.lockAsync();
			int i;
			OmCecHEAUpdater omCecHEAUpdater = new OmCecHEAUpdater(this);
			Vector heaInsts = getObject().associators(94);
			Map heaHash = new HashMap();
			if (heaInsts != null && ! heaInsts.isEmpty()) {
				for (i = 0; i < heaInsts.size(); i++) {
					RObject heaAdptrRObject = (RObject) heaInsts
							.elementAt(i);
					String heaAdptrDrcID = (String) (heaAdptrRObject
							.getProperty(R50HEA.Index_DeviceID));
					// Integer.parseInt with radix 16 throws NumberFormatException for IDs above
					// 7fffffff or non-hex text; that is not caught below, so it reaches the caller
					// after finally unlocks.
					int heaAdptrDrdNdxInt = Integer.parseInt(heaAdptrDrcID,16);
					UnsignedInt32 heaAdptrDrcIDUnsignedInt32 = new
							UnsignedInt32(heaAdptrDrdNdxInt);
					System.out.println(" Putting drcIndex in Hash-->"+heaAdptrDrcIDUnsignedInt32);
					heaHash.put(heaAdptrDrcIDUnsignedInt32, heaAdptrRObject);
				}
			}else {
				HMCLogger.log("ERROR::heaInsts is NULL or Empty");
			}
			HMCLogger.log("heaHash = " + heaHash);
			for (i = 0; i < drcNdxes.length; i++) {

				System.out.println("drcNdxes[i]-->" + drcNdxes[i]);
				if (heaHash.containsKey(drcNdxes[i])) {
						System.out.println("YEs");
						System.out.println("AAAA- Calling OmHEALparAssignment Update ");
						OmHEALparAssignment omAssignmentUpdater = new OmHEALparAssignment(this);
						Vector assignment = new Vector();
						assignment.add(assignments[i]);
						omAssignmentUpdater.updateWithoutException(drcNdxes[i],assignment);						
					if (getCapInfo) {
						System.out.println("*** calling update method for Get_Physical_HEA_Capabilities_Info");
						omCecHEAUpdater.updatePhysicalHEACapInfo(drcNdxes[i]);
					}
				}
				else {
					HMCLogger.log("ERROR::heaHash does NOT contain drcIndex = "+ drcNdxes[i]);
				}
			}
		}
		catch (RException re) {
			re.printStackTrace();
		}
		catch (PIHscServerException pihe) {
			pihe.printStackTrace();
		}
		finally {
			try {
				lh.unlock();
			}
			catch (PIHscServerException pihse) {
				pihse.printStackTrace();
			}
		}
	}
	
	/**
	 * Adds the all-HEA lock and locks only when the state and hypervisor gate passes; on false
	 * nothing is locked, yet callers still call unlock in finally.
	 */
	private boolean getLock(FspLockHelper lh)
				throws RException,PIHscServerException
	{		
		if (isInvalidHmcState() || (!mPHYPRunning)) {
			return false;
		}
		else{
			lh.addAllHeaLock(mSysOid);
			lh.lockAsync();
			return true;
		}
	}
	        
	/**
	 * Updates the caller's HEA list under the all-HEA lock; nothing happens when getLock refuses.
	 */
	public void HEAList(ArrayList heaList)
	{
		FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
		try
		{
            if (getLock(lh))
			{
				OmCecHEAUpdater omCecHEAUpdater = new OmCecHEAUpdater(this);
				omCecHEAUpdater.updateHEAList(heaList);
		    }		
		}
		catch(RException re)
		{
			re.printStackTrace();
		}
		catch(PIHscServerException pihse)
		{
			pihse.printStackTrace();
		}
		finally {
			try {
				lh.unlock();
			}
			catch (PIHscServerException pihse1) {
				pihse1.printStackTrace();
			}
		}
	}
		
	/**
	 * Updates port configuration (port ID and speed) for one HEA under the all-HEA lock.
	 */
	public void phyPortConfigList( UnsignedInt32 drcNdxes,
		UnsignedInt8 physicalPortID, UnsignedInt8 portSpeed) 
	{
		FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
		try
		{

			if (getLock(lh))
			{
				OmCecHEAUpdater omCecHEAUpdater = new OmCecHEAUpdater(this); 
				omCecHEAUpdater.upadatePhyPortConfigList(drcNdxes,
					physicalPortID,portSpeed);
			}
		}
		catch (RException re)
		{
			re.printStackTrace();
		}
		catch (PIHscServerException pihe)
		{
			pihe.printStackTrace();
		}
		finally
		{
			try
			{
				lh.unlock();
			}
			catch (PIHscServerException pihse1)
			{
				pihse1.printStackTrace();
			}
		}
	}
		
	/**
	 * Updates the port group of one HEA under the all-HEA lock.
	 */
	public void portGroupList(UnsignedInt32 drcNdxes, UnsignedInt8 portGroup)
	{
		FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
		try
		{
        
			if (getLock(lh))
			{
				OmCecHEAUpdater omCecHEAUpdater = new OmCecHEAUpdater(this); 
				omCecHEAUpdater.updatePortGroupList(drcNdxes,portGroup);
			}
		}
		catch (RException re)
		{
			re.printStackTrace();
		}
		catch (PIHscServerException pihe)
		{
			pihe.printStackTrace();
		}
		finally
		{
			try
			{
				lh.unlock();
			}
			catch (PIHscServerException pihe1)
			{
				pihe1.printStackTrace();
			}
		}
	}
	
	/**
	 * Updates the link state of one physical port under the all-HEA lock.
	 */
	public void phyPortStateList(UnsignedInt32 drcNdxes, 
		UnsignedInt8 physicalPortID, UnsignedInt8 linkState)
	{
		FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
		try
		{
			if (getLock(lh))
			{
				OmCecHEAUpdater omCecHEAUpdater = new OmCecHEAUpdater(this); 
				omCecHEAUpdater.updatePhyPortStateList(drcNdxes,
					physicalPortID,linkState);
	    	}
		}
		catch (RException re)
		{
			re.printStackTrace();
		}
		catch (PIHscServerException pihe)
		{
			pihe.printStackTrace();
		}
		finally
		{
			try
			{
				lh.unlock();
			}
			catch (PIHscServerException pihe1)
			{
				pihe1.printStackTrace();
			}
		}
	}
	
	/**
	 * Refreshes the I/O lock data of one HEA under the all-HEA lock.
	 */
	public void HeaIOLockList(UnsignedInt32 drcNdxes)
	{
		FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
		try
		{
			if (getLock(lh))
			{
				OmCecHEAUpdater omCecHEAUpdater = new OmCecHEAUpdater(this); 
				omCecHEAUpdater.updateHeaIOLockList(drcNdxes);
	    	}
		}
		catch (RException re)
		{
			re.printStackTrace();
		}
		catch (PIHscServerException pihe)
		{
			pihe.printStackTrace();
		}
		finally
		{
			try
			{
				lh.unlock();
			}
			catch (PIHscServerException pihe1)
			{
				pihe1.printStackTrace();
			}
		}
	}
	
    /*
     * Returns the HEA DRC index table
     */
    public Hashtable getHEADrcIndexTable()
    {
        // Returns the live table, which callers can change.
        return mHEADrcIndexTable;
    }

    /*
     * Returns the HEA location code corresponding to a given DRC index
     */
    public String heaDrcIndexToLocationCode(UnsignedInt32 heaDrcIndex)
    {
        // Returns null for unknown indexes; the key must be an UnsignedInt32.
        return (String) mHEADrcIndexTable.get(heaDrcIndex);
    }

    /**
     * Pairs keys() and elements() by position, which relies on both enumerations visiting entries
     * in the same order; the first equal location code wins, and null means no match.
     */
    public UnsignedInt32 locationCodeToDrcIndex(String locationCode)
    {
        String TempLocationCode;

        Enumeration e2 = mHEADrcIndexTable.elements();
        Enumeration e1 = mHEADrcIndexTable.keys();

        while (e2.hasMoreElements())
        {
            TempLocationCode = (String) e2.nextElement();
            UnsignedInt32 heaDrcIndex = (UnsignedInt32) e1.nextElement();
            if (TempLocationCode.equals(locationCode))
                return heaDrcIndex;
        }
        return null;
    }

    /*
     * Returns the HEA logical port table
     */
    public Hashtable getHEALogicalPortTable()
    {
        // Returns the live table, which callers can change.
        return mHEALogicalPortTable;
    }

    /*
     * Returns the HEA logical port corresponding to a given DRC index
     */
    public UnsignedInt16 heaLogicalPortDrcIndexToLogicalID(UnsignedInt32 heaDrcIndex)
    {
        // Returns null for unknown indexes.
        return (UnsignedInt16) mHEALogicalPortTable.get(heaDrcIndex);
    }

    /**
     * Same positional pairing as locationCodeToDrcIndex; the first equal logical ID wins, null
     * otherwise.
     */
    public UnsignedInt32 heaLogicalPortIDToLogicalPortDrcIndex(UnsignedInt16 heaLId)
    {
        UnsignedInt16 TempHeaLId;

        Enumeration e1 = mHEALogicalPortTable.keys();
        Enumeration e2 = mHEALogicalPortTable.elements();

        while (e2.hasMoreElements())
        {
            TempHeaLId = (UnsignedInt16) e2.nextElement();
            UnsignedInt32 heaDrcIndex = (UnsignedInt32) e1.nextElement();
            if (TempHeaLId.equals(heaLId))
                return heaDrcIndex;
        }

        return null;
    }

    /**
     * Locks the NVRAM area and the partition together, rebuilds the partition for the given change
     * state, and on VRM-capable systems also refreshes memory-pool assignments under the same
     * lock.
     */
    public void lparChanged(int lparID, int lpar_changed_state) 
    {
        if (isInvalidHmcState() || (!mPHYPRunning)) {
            return;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try {
            OmLparMgr mgr = getLparMgr(lparID
                    + "*" + mSysName);
            if (mgr == null) {
                HMCLogger.log("lpar " + lparID + " does not exist");
                return;
            }
			RObjectId lparOid = mgr.getObjectId();
			lh.addNvramLock(mSysOid);
			lh.addLparLock(lparOid);
            lh.lockAsync();
            mgr.rebuildChangedLpar(lpar_changed_state);
			if(isVRMCapable()){
				OmMemPoolLparAssignment memAssignmentUpdater = new OmMemPoolLparAssignment(this);
				memAssignmentUpdater.update();
			}
            
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                lh.unlock();
            } catch (Throwable t2) {
                t2.printStackTrace();
            }
        }

    }

    /**
     * Rebuilds capacity-on-demand data from the event under the system lock.
     */
    public void codChanged(FspCodAsyncEventData codInfo) {
        if (isInvalidHmcState() || (!mPHYPRunning)) {
            return;
        }
        FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
        try {
            lh.addCecLock(mSysOid);
            lh.lockAsync();
            mCecUpdater.rebuildCodChanges(codInfo);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                lh.unlock();
            } catch (Throwable t2) {
                t2.printStackTrace();
            }
        }
    }
    /**
     * No lock and no state gate here.
     */
    public void cecAttLedChanged() {
        mCecUpdater.rebuildCecAttLed();
    }

    /**
     * Asks the I/O action handler to refresh bus IDs; failures propagate to the caller.
     */
    void allIoAsyncFinish() throws PIHscCmdMgrException {

        HMCLogger.log("Calling getUpdatedBusIds to get getNodeCcmBusList");
        getIoActionHandler().getUpdatedBusIds();
    }

    
	public void handleDiscardMsg(Hashtable cmdHeaderTable, int uid)
	{

		// Argument order differs from this method's own: uid comes first.
		mIOMaintDiscardHandler.handleUnknownHypPipeResponse(uid, cmdHeaderTable);

	}
	
    public void sendBroadcastMsg(UnsignedInt32 msgId, String container, UnsignedInt16 broadcastReason,
			String msgText, UnsignedInt16 verticalPosition,
			UnsignedInt32 timeout, byte[] payLoad) throws PIHscServerException
	{
		// Layout: bytes 0-1 reason, 2-3 vertical position, 4-7 timeout, 8-9 text length, 10-11
		// payload length, then text, then payload. Text "Hi" with a 3-byte payload gives 17 bytes:
		// text at 12-13, payload at 14-16. getBytes() uses the platform default charset, and
		// payLoad must not be null.
		byte[] textBytes = msgText.getBytes();
		byte[] outData = new byte[textBytes.length + payLoad.length + 12];
		HardwareServerMessage.shortToBytes(broadcastReason.shortValue(),
										   outData, 0);
		HardwareServerMessage.shortToBytes(verticalPosition
												   .shortValue(), outData, 2);
		HardwareServerMessage.intToBytes(timeout.intValue(), outData, 4);
		HardwareServerMessage.shortToBytes((short)textBytes.length, 
										   outData, 8);
		HardwareServerMessage.shortToBytes((short)payLoad.length, 
										   outData, 10);
		
		// 12 byte header, then the message text, then the payload
		int i;
		int payLoadStart = textBytes.length + 12;
		for (i = 12; i < payLoadStart; i++)
		{
			outData[i] = textBytes[i - 12];
		}
		for (i = payLoadStart; i < (payLoad.length + payLoadStart); i++)
		{
			outData[i] = payLoad[i - payLoadStart];
		}
		UnsignedInt8 context = new UnsignedInt8((short) 1);
		// A null container switches the context from 1 to 254.
		if ( container == null )
		{
			context = new UnsignedInt8((short) 254);
		}
		
		mCmdHelper.broadcastMessage(context, msgId, container, outData);
	}		
	
	public Hashtable getClientAdaptersTable()
	{
		return mClientAdapterTable;
	}
	
	public Hashtable getServerAdaptersTable()
	{
		return mServerAdapterTable;
	}
	
	public Hashtable getIncompatibleClients()
	{
		return mIncompatibleClientAdapterTable;
	}
	
	public UnsignedInt8 getRecommandedHptRatio()
	{
		return mRecommandedHptRatio;
	}
	
	public void setRecommandedHptRatio(UnsignedInt8 ratio)
	{
		mRecommandedHptRatio = ratio;
	}

	/**
	 * Steps run in order: disconnect the lock manager and BPC push, stop long-running threads,
	 * mark the connection down and drop server event subscriptions. Unless State is already 33 or
	 * 254, it then stops migrations, takes the repository Lock, notifies the async handler, sets
	 * 254 and sends the indication. One try wraps everything, so an early failure skips the later
	 * steps.
	 */
	@Override
	public void sysDisconnected(long zero)
	{
		try
		{
			mFspLockMgr.disconnect();
			mBpcIpPush.disconnect();
			stopLongRunningThreads();			
			mConnUpdater.update(false);
			mAsyncEvtHandler.clearServerEventSubscriptions();		
			// Clone taken before any change, so the indication compares against the pre-disconnect
			// State.
			RObject oldObj = (RObject)getObject().clone();
			UnsignedInt8 omState = (UnsignedInt8) oldObj
				.getProperty(R50ComputerSystem.Index_State);
			if (omState.intValue() != 33 
					&& omState.intValue() != 254)
			{
				HMCLogger.log("set cec state to no conn");
				Lock lock = Lock.getInstance("root/ibmhscS1_0", 
					mSysName);
	            try
                {
				    stopMigrationForLostConn();
				    lock.lock(4);
    				mAsyncHandler.connectionChanged();
				    
					if (getCecStateChangeAct().setCecState(-1, 254))
					{
						HMCLogger.log("send out indication event for no conn");
						sendModifiedIndication(oldObj);
					}
				}
	            finally 
	            {
	                lock.unlock();
	                
	            }
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}
	
	public FspLockMgr getFspLockMgr()
	{
		return mFspLockMgr;
	}
	
	/**
	 * Releases every FSP lock the lock manager holds for this system.
	 */
	@Override
	protected void unlockSysAll() throws PIHscServerException
	{
		mFspLockMgr.unlockAll();
	}
	
	/**
	 * Deletes all objects first, then sends the RMC delete notice for this system name.
	 */
	public void deleteCecAll() throws PIHscServerException, RException
	{
		deleteSysAll();
		RmcNotify.CecDelete(getCecName());
	}

	/**
	 * Closes the command manager, then deletes associated processor pools (103), memory pools
	 * (102), switches (91), I/O drawers, HEAs with their ports, partitions, system profiles and
	 * associations 96 and 101, and finally lets the superclass delete the rest. Partition entries
	 * stay in mLparMgrHash.
	 */
	@Override
	public void deleteSysAll() throws PIHscServerException, RException
	{
		mCmdMgr.close(true);
		HMCLogger.log("Removing Proc Pool Instances");
		Vector procObjs = getObject().associators(103);
		if (procObjs != null) {
			for (int i = 0; i < procObjs.size(); i++) {
				((RObject) procObjs.elementAt(i)).deleteInstance();
			}
		}
		HMCLogger.log("Remove Mem Pool Instances");
		Vector memObjs = getObject().associators(102);
		if (memObjs != null) {
			for (int i = 0; i < memObjs.size(); i++) {
				((RObject) memObjs.elementAt(i)).deleteInstance();
			}
		}
		
		HMCLogger.log("Removing Switch Instances") ;
		Vector pvidObjs = getObject().associators(91);
		if (pvidObjs != null) {
			for (int i = 0; i < pvidObjs.size(); i++) {
				((RObject) pvidObjs.elementAt(i)).deleteInstance();
			}
		}

		//Remove the IO drawers
		HMCLogger.log("removing io drawers");
		Vector drawers = mSysObj.associators(143);
		OmIoResAct cleaner = new OmIoResAct(this);
		if (drawers != null) {
			Iterator iter = drawers.iterator();
			while (iter.hasNext()) {
				RObject drawer = (RObject) iter.next();				
				// A drawer is deleted only when at most one object is associated with it through
				// 143; drawers shared with other objects are kept.
				if ((drawer.associators(143)).size() <= 1) {
					cleaner.deleteDrawer(drawer);
				}
			}
		}
		HMCLogger.log("removing HEAs");
		Vector heas = getObject().associators(94);
		if(heas != null){
			deleteHEAObj(heas);
		}
		HMCLogger.log("removing lpars");
		Enumeration partMgrs = mLparMgrHash.keys();
		while (partMgrs.hasMoreElements()) {
			String key = (String) partMgrs.nextElement();
			OmLparMgr lparMgr = (OmLparMgr) mLparMgrHash.get(key);
			lparMgr.deleteLpar(false);
		}
		HMCLogger.log("removing sysprofs");
		Enumeration mgrs = mSysProfMgrHash.keys();
		while (mgrs.hasMoreElements()) {
			String key = (String) mgrs.nextElement();
			OmSysProfMgr mgr = (OmSysProfMgr) mSysProfMgrHash.get(key);
			mgr.deleteSysProf();
		}
		HMCLogger.log("removing hscinfo");
		mSysObj.deleteAssociated(96);
		mSysObj.deleteAssociated(101);

		super.deleteSysAll();
	}

    //Deletes the HEA Objects 	
	private void deleteHEAObj(Vector heas) throws RException
	{
		
		// Each HEA's child objects over association 113 are deleted before the HEA itself.
		for (int i = 0; i < heas.size(); i++) {
			RObject heaObj = (RObject)heas.elementAt(i);
			Vector heaPrts = heaObj.associators(113);
			//Remove heaPartIs
			
			if (heaPrts != null)
			{
					for(int j=0;j<heaPrts.size();j++){
						RObject heaPrt = (RObject)heaPrts.elementAt(j);
						 heaPrt.deleteInstance();
					}
					
			}
			heaObj.deleteInstance();
		}
	}
	/**
	 * ServPartID -> "<id>*<system name>" -> the partition's user-defined name; null when the ID or
	 * manager is missing or reading fails.
	 */
	public String getServiceLparName()
	{
		String serviceLparName = null;
		try
		{
			UnsignedInt16 oidSpid = (UnsignedInt16) mSysObj
					.getProperty(R50ComputerSystem.Index_ServPartID);
			if (null != oidSpid)
			{
				OmLparMgr lparMgr = getLparMgr(oidSpid.toString()
					+ "*"
					+ mSysName);
				if (null != lparMgr)
				{
					serviceLparName = (String)lparMgr.getObject().getProperty(
						R50Partition.Index_UserDefinedName);
				}
			}
		}
		catch (RException e)
		{
			e.printStackTrace();
		}
		return serviceLparName;

	}
	/**
	 * Reads the service partition ID from the FSP; the result is true only when that changes the
	 * property. With force set, every partition manager refreshes its service authority whether or
	 * not the ID changed.
	 */
	public boolean updateServiceLparId(boolean force)
			throws PIHscCmdMgrException, PIHscServerException, RException
	{
		boolean update = false;
		UnsignedInt16 spNdx = mCmdHelper.getServiceLparId();
		HMCLogger.log("[OM]update service lpar id: " + spNdx);
		if (mSysObj.setProperty(R50ComputerSystem.Index_ServPartID, spNdx))
		{
			update = true;
			HMCLogger.log("[OM]ServPartID = " + spNdx);
		}

		if (force)
		{
			Enumeration e = mLparMgrHash.keys();
			while(e.hasMoreElements()){
				String key = (String)e.nextElement();
				OmLparMgr mgr = (OmLparMgr)mLparMgrHash.get(key);
				mgr.updateServiceAuthority(true);
			}
		}
		return update;
	}
    
    Hashtable getPhyIODrcIndexTable()
    {
        return mPhyIODrcIndexTable;
    }

    Hashtable getPhyIODrcNameTable()
    {
        return mPhyIODrcNameTable;
    }
    
    Hashtable getPhyIODrcIndexToFullLocTable() {
        return mPhyIODrcIndexToFullLocTable;
    }
    
    /**
     * The table is keyed by the decimal string, so the UnsignedInt32 is converted with toString()
     * before lookup; a null index yields null.
     */
    @Override
    public String drcIndexToLocationCode(UnsignedInt32 drcIndex)
    {
        if(drcIndex == null){
        	return null;
        }
        
        return (String)mPhyIODrcIndexTable.get(drcIndex.toString());
    }

/**
 * A stored value "A*B C" becomes "A C": the text before the first '*' plus the text after the
 * first space. Without a stored value, the index is returned in hex, for example 255 -> "ff".
 */
public String drcIndexToFullLocCode(UnsignedInt32 drcIndex)
{
  if (drcIndex != null)
  {
    String  tmpInstName = (String)mPhyIODrcIndexToFullLocTable.get(drcIndex.toString());
    String cecName = "";
    String locCode = "";

    if ((tmpInstName!=null) && (tmpInstName.length() > 0))
    {
     locCode = tmpInstName.substring(tmpInstName.indexOf(' ')+1);
     cecName = tmpInstName.substring(0,tmpInstName.indexOf('*'));
     tmpInstName =  cecName + " " + locCode;
    }
    else // a virtual adapter keeps the PHYP drc index
    {
      tmpInstName = Long.toHexString(drcIndex.longValue());
    }
    
    return tmpInstName;
  }
  else
  {
    return null;
  }
}

    /**
     * Wraps the typed async handler in a new subscription for one partition and event mask.
     */
    public FspSvrAsyncSubscription subscribeSvrEvent(int lparId, int paramLen,
                                       int reqEvtMask)
    {
        return new FspSvrAsyncSubscription(mAsyncEvtHandler, lparId, paramLen, reqEvtMask);
    }
    
    @Override
    protected boolean repUpdateStateData(int status) throws RException
    {
    	boolean update = false;
        FspQueryData qData = mCmdMgr.getQueryData();
        
        if(qData == null) {
            if (getCecStateChangeAct().setCecState(-1, 254))
            {
            	update = true;
            }
            return update;
        }

        if(status != 254 && status != 250 && status != 33){
            int passwdStatus = qData.getPendingPasswordChangeBitfield().intValue();
            if (this.setProperty("PasswordStatus",
                    new UnsignedInt16(passwdStatus))) {
            	update = true;
            }

            boolean needCodeUpdate = false;
			int r = MsVersionInfo.isCompatible("V7R3.4.0.3", 
				qData.getInterfaceVersionFamily().intValue(),
				qData.getFspType().intValue(),
				qData.getMajorVersion().intValue(),
				qData.getMinorVersion().intValue(),
				qData.getBrand().intValue());
            HMCLogger.log("MsVersionInfo.isCompatible " + r);
			if (r != 0)
            {
                needCodeUpdate = true;
			}
            
            if (needCodeUpdate)
            {
                status = 250;
            }
            
        }

        if(status == 14 ||
				status == 4) 
            return false;
    
        if( mCmdMgr.getQueryData() != null )
        {
            String reasonStr = getBestExtReasonString();        
    		if (getObject().setProperty(R50ComputerSystem.Index_OpPanelValue,reasonStr))
            {
    			update = true;
            }
        }
        
        if (getCecStateChangeAct().setCecState(-1, status))
        {
            update = true;
        }
        return update;
    }

    /**
     * After the superclass update it scans all connections: any role-2 connection sets
     * SlaveFSPExists. OpPanelValue is refreshed unless the reason index is 14 or 4. Without
     * current query data it stops there; otherwise it refreshes Vport, TtyVport, Brand, IpAddress
     * and SPVersion and fills a missing UserDefinedName. Returns true when any property changed.
     */
    @Override
    protected boolean repUpdateConnData(int passwordState, int effectiveSysState, 
                        int extReasonNdx, FspQueryData qData, boolean isPrimary) throws RException
    {
    	super.repUpdateConnData(passwordState, effectiveSysState, extReasonNdx, qData, isPrimary);
    	
    	boolean update = false;
        boolean slaveExists = false;
        Enumeration e = mCmdMgr.getAllConnInfo().elements();
        FspQueryData primary = null;
        while(e.hasMoreElements())
        {
            qData = (FspQueryData)e.nextElement();
            // The loop reuses the qData parameter, whose original value is not read again after
            // the superclass call.
            if(qData.getFspRole().intValue() != 1 
                    && primary == null) {
                primary = qData;
            }
            
            if(qData.getFspRole().intValue() == 2){
                slaveExists = true;
            }
        }
        
        if(setProperty("SlaveFSPExists", Boolean.valueOf(slaveExists))){
        	update = true;
        }
        
        // Current query data, when present, replaces whatever the loop picked as primary.
        if( mCmdMgr.getQueryData() != null )
        {
            primary = mCmdMgr.getQueryData();
        }
        
        if(extReasonNdx != 14
            && extReasonNdx != 4
            && primary != null ) 
        {
            String reasonStr = getBestExtReasonString();
            HMCLogger.log("set op panel val:" + reasonStr);
    		if (mSysObj.setProperty(R50ComputerSystem.Index_OpPanelValue,reasonStr))
            {
    			update = true;                
            }
        }
		
		if (primary == null) {
			HMCLogger.log("qData is null");
		}
		
        if( mCmdMgr.getQueryData() == null ) 
            return update;
    
        
        if (mSysObj.setProperty(R50ComputerSystem.Index_Vport,new UnsignedInt32(mCmdMgr.getVport())))
        {
        	update = true;
        }

		if (mSysObj.setProperty(R50ComputerSystem.Index_TtyVport,
				mCmdMgr.getQueryData().getStreamServerVportNumber()))
		{
			update = true;
		}
        if (mSysObj.setProperty(R50ComputerSystem.Index_Brand,
				mCmdMgr.getQueryData().getBrand())) {
			update = true;
        }
        
        if (mSysObj.setProperty(R50ComputerSystem.Index_IpAddress,
            mCmdMgr.getIPAddr()))
        {
        update = true;
        }
        
        

        String uName = (String)mSysObj.getProperty(R50ComputerSystem.Index_UserDefinedName);
        HMCLogger.log("uname: " + uName);
        if(uName == null)
        {
            HMCLogger.log("mCmdMgr.getIPAddr() " + mCmdMgr.getIPAddr()); 
            mSysObj.setProperty(R50ComputerSystem.Index_UserDefinedName,
               mCmdMgr.getIPAddr());
            update = true;
        }

		// keep the SPVersion property current on every successful connect
        HMCLogger.log("mCmdMgr.getSPVersion " + mCmdMgr.getSPVersion()); 
        if (mSysObj.setProperty(R50ComputerSystem.Index_SPVersion, mCmdMgr.getSPVersion()))
        {
            update = true;
        }
        
        return update;
    }
 
    public String getFspVersion()
    {
        return mCmdMgr.getSPVersion();
    }

    public String getIPAddress()
    {
        return mCmdMgr.getIPAddr();
    }
        
    /**
     * Returns the constant 1.
     */
    public int getNumberOfHmcSupported() 
    {
    	return 1;
	}

    public int getVPort()
    {
        return mCmdMgr.getVport();
    }
    
    /**
     * Pushes information to every OmCecMgr; a failure on one system is printed and the others
     * still get their push.
     */
    public static void pushHscInfo()
    {
        Enumeration e = sSysMgrHash.elements();
        OmSysMgr mgr;
        while(e.hasMoreElements())
        {
            mgr = (OmSysMgr)e.nextElement();
            if(mgr instanceof OmCecMgr){
                OmCecHscInfoUpdater hscInfoUpdater 
                    = new OmCecHscInfoUpdater((OmCecMgr)mgr);
                try
                {
                	hscInfoUpdater.pushHscInfo();
                }
                catch (Throwable t)
                {
                	t.printStackTrace();
                }
            }
        }
        
    }

	/**
	 * Appends to the caller's vector (or a new one when null): each connection's IP address and,
	 * when present, its alternative IP; duplicates are kept.
	 */
	public Vector getAllIpAddresses(Vector vec)
	{
		Enumeration e = mCmdMgr.getAllConnInfo().elements();
		if (vec == null)
		{
			vec = new Vector();
		}
		while (e.hasMoreElements())
		{
			FspQueryData qData = (FspQueryData) e.nextElement();
			vec.addElement(qData.getIpAddress());
			if (qData.getAlternativeIp() != null)
			{
				vec.addElement(qData.getAlternativeIp());
			}
		}
		return vec;
	}

	/**
	 * Collects the addresses of every OmCecMgr into one vector.
	 */
	public static Vector getAllCecIpAddr()
	{
		Vector vec = new Vector();
		Enumeration e = sSysMgrHash.elements();
		while(e.hasMoreElements())
		{
			OmSysMgr sysMgr = (OmSysMgr)e.nextElement();
			if (sysMgr instanceof OmCecMgr)
			{
				((OmCecMgr)sysMgr).getAllIpAddresses(vec);
			}
		}
		
		return vec;
	}
    
    /**
     * The handler decides threading and lock use; this method returns whatever
     * startLongRunningTask returns.
     */
    public Object doLongRunningTask(OmCecLongRunningTask longRunningTask, Object []options, Lock lock) throws PIHscServerException
    {
       OmPendingThreadHandler handler 
                = new OmPendingThreadHandler(this, longRunningTask, options, lock);
        return handler.startLongRunningTask();
    }
    
    /**
     * Called by the handler so that stopLongRunningThreads can reach it on disconnect.
     */
    void regLongRunningThread(OmPendingThreadHandler thread)
    {
        HMCLogger.log("regLongRunningThread" + thread.getName());
        mLongRunningThreadList.addElement(thread);
    }
    
    void deregLongRunningThread(OmPendingThreadHandler thread)
    {
        HMCLogger.log("deregLongRunningThread" + thread.getName());
        mLongRunningThreadList.removeElement(thread);
    }
    
    /**
     * Holding the vector's monitor blocks registration and deregistration while every handler is
     * forced to stop.
     */
    private void stopLongRunningThreads()
    {
       synchronized(mLongRunningThreadList)
       { 
           OmPendingThreadHandler handler;
           HMCLogger.log("mLongRunningThreadList.size() " + mLongRunningThreadList.size());
           for(int i = 0; i < mLongRunningThreadList.size() ; i++)
           {
              handler = (OmPendingThreadHandler) mLongRunningThreadList.elementAt(i);
              handler.forceStop();
           }
       }
    }
    
    public static int pushDownBpcIpInfo2AllCecs()
    {
    	return OmCecBpcIpPush.pushDownBpcIpInfo2AllCecs(sSysMgrHash);
    }
    
	/* push down bpc ip address over ethernet */
	public int pushDownBpcIpInfo(byte[] ipInfo, long logId){
		// Delegates to the helper created in the constructor.
		return mBpcIpPush.pushDownBpcIpInfo(ipInfo, logId);
	}

	/**
	 * Returns 0 for this manager type.
	 */
	@Override
	public int getSysType()
	{
		return 0;
	}

    public void setInvalidateDumpFlag(boolean invalidateDumpFlag) {
        mInvalidateDump = invalidateDumpFlag;
        HMCLogger.log("setInvalidateDumpFlag=" + mInvalidateDump);
    }

    public boolean canInvalidateDump() {
        return mInvalidateDump;
    }

    public void setDumpSizeZeroFlag(boolean dumpSizeZeroFlag) {
        mDumpSizeZero = dumpSizeZeroFlag;
        HMCLogger.log("setDumpSizeZeroFlag=" + mDumpSizeZero);
    }

    public boolean isDumpSizeZero() {
        return mDumpSizeZero;
    }

	/*
	 * Function: isCmCapable()
	 * 
	 * Returns true and false if the platform is
	 * CM CAPABLE or not CAPABLE
	 * 
	 */
	public boolean isCmCapable(int cmCap) throws PIHscServerException
	{
		// Tests only byte 0 of the exchanged capabilities against the mask: with caps[0] = 0x05,
		// cmCap 0x04 gives true and 0x02 gives false. Null or empty capabilities give false.
		boolean isCmCapable = false;
		
		UnsignedInt8[] cmPhypExchangeCaps = 
							mCmdHelper.getCmPhypExchangeCapabilities(PICmConstants.hmcCmPhypCaps);
		
		if ( cmPhypExchangeCaps != null && cmPhypExchangeCaps.length > 0 )
		{ 
			if( ( ( cmPhypExchangeCaps[0].intValue() ) 
					& cmCap ) != 0 )
			{
				isCmCapable = true;
			}
		} 
		
		return isCmCapable;
	}
	
	/**
	 * Requires both the D1 and D2 command capabilities.
	 */
	public boolean isFederationCommandSupported() 
	{
		if ((mFspCapabilities.isFederationD1CommandSupported())
				&& (mFspCapabilities.isFederationD2CommandSupported()))
		    return true;
		else
		    return false;
	}        

	public boolean isNonConcurrentOperationSupported() 
	{
		return mFspCapabilities.isNonConcurrentOperationSupported();
	}

	public boolean isQuerySysPropSupported() {
		return mFspCapabilities.isQuerySysPropertiesSupported();
	}
	
	public boolean isActiveLparMigrSupported()
	{
		return (mPhypExCapObject.isActiveLparMigrSupported() );
	}
	
	public boolean isInactiveLparMigrSupported()
	{
		return (mPhypExCapObject.isInactiveLparMigrSupported());
	}
	
	/**
	 * Requires both the active and inactive migration capabilities.
	 */
	public boolean isMigrationSupported() throws RException 
	{
		return isActiveLparMigrSupported() && isInactiveLparMigrSupported();
	}

    @Override
    public boolean isP1MarkerSupported()
    {
        return mFspCapabilities.isP1MarkerCapable();
    }

	/**
	 * Takes and at once releases the migration lock; success returns true. FspLockException types
	 * 0 and 1 also return true, type 4 returns false, and any other type is rethrown.
	 */
	public boolean anyMigrationInProgress() throws PIHscServerException, RException
	{
		if (!isMigrationSupported())
		{
			return false;
		}
		FspLockHelper lh = new FspLockHelper(mFspLockMgr, 0);
		lh.addMigrationCecLock(this.getObject().getObjectId());
		try
		{
			lh.lock();
			lh.unlock();
			return true;
		}
		catch (FspLockException fle)
		{
			switch (fle.getExceptionType())
			{
				case 0:
				case 1:
					return true;
				case 4:
					return false;
				default:
					throw fle;
			}
		}
	}

	/**
	 * Checks the hypervisor HCA capability first and falls back to the FSP Infiniband capability.
	 */
	public boolean isHCACommandSupported() 
	{
        if(mPhypExCapObject.isHCASupported())
        	return true;
        else
        	return mFspCapabilities.isInfinibandSupported();
	}
 
	public boolean isHCAmaxLparsAllowedPerHCAsupported() 
	{  
		return (mPhypExCapObject.isMaxLparsPerHCAsupported() );
	}

    public boolean isFspCmCommandSupported()
    {
        return mFspCapabilities.isFspCmCommandSupported();
    }
    
	/**
	 * Loads mCmSupport on first use. Command n uses vector element (n/32)-1 and bit 31-(n%32): n =
	 * 40 gives element 0, bit 23; n = 64 gives element 1, bit 31. Numbers below 32 give element
	 * -1, which throws and is reported as unsupported, as is an empty vector.
	 */
	public boolean isFspCmCommandSupported(int cmd)
	{
	    boolean isCM = false;
	    
	    System.out.println("CCM:->> isFspCmCommandSupported cmd="
				+ cmd);
	    
		try
		{
			System.out.println("mCmSupport=" + mCmSupport);
			if (mCmSupport == null || true == mCmSupport.isEmpty() )
			{
				getCmInterfaceSupport();
			}
			
			BitSet bitSet = null;
			bitSet = (BitSet) mCmSupport
					.get((cmd / 32 ) - 1);
			int bit = 31 - (cmd % 32);
			System.out.println("<<- CCM: CM bit=" + bitSet.get(bit));
			
            return bitSet.get(bit);
		
		}
		catch (Throwable t)
		{
            //assume not capable
        	System.out.println("CCM WARN: " + cmd );
            t.printStackTrace();
            isCM = false;
        }
		
        return isCM;
	}


	/**
	 * True when the mask has not been loaded or loading produced nothing.
	 */
	public boolean isCmInterfaceCapabiltyEmpty()
	{
		if (mCmSupport == null || true == mCmSupport.isEmpty())
			return true;
		else
			return false;
	}
	
	/**
	 * Starts from an empty vector, so an FSP without the command or a failed query leaves it
	 * empty, and the next isFspCmCommandSupported call tries again.
	 */
	public void getCmInterfaceSupport()
	{
		System.out.println("CCM:->> getCmInterfaceSupport" );
		
		try {
			
			mCmSupport = new Vector();
			
			if (mFspCapabilities.isFspCmCommandSupported())
			{
				mCmSupport = getCmActionHandler().queryPlatformServActSupport()
						.getInterfaceSupportMaskVec();
			}
        
		}
		catch (Throwable t)
		{
        
        	System.out.println("CCM: Getting Exception!");
            t.printStackTrace();
        }
	    
	    System.out.println("CCM: <<- getCmInterfaceSupport="
				+ mCmSupport);
    
	}    
    
    
	public boolean isHugePageCommandSupported() 
	{
		return mFspCapabilities.isHugePageCommandSupported();
	}
	
    /**
     * Checks whether the cec is in a state that allows an FSP operation of
     * the given type.
     * 
     * @param reqFspOpType
     *                the requested FSP operation type
     * @param restConcOk
     *                for the recovery state, whether operation type 2 is allowed
     * @return the current cec state if the operation may run, -1 otherwise
     */
    public int isReadyForFSPCmd(int reqFspOpType, boolean restConcOk)
    {
        // Worked values: state 241 allows type 0 only; state 253 allows types 0 and 1; state 3
        // allows types 0 to 2; states 33, 250 and 254 refuse every type. Any state not listed,
        // such as 1, is returned for every type. A missing State or read error gives -1.
        try
        {
            int state = ((UnsignedInt8) getObject().getProperty(R50ComputerSystem.Index_State))
                    .intValue();
            switch (state)
            {
                case 3:
                    break;
                case 33:
                case 250:
                case 254:
                    return -1;
                case 241:
                case 242:
                    if (1 > reqFspOpType)
                        return state;
                    return -1;
                // In state 251, types 0 and 1 are allowed. Type 2 is allowed only with restConcOk;
                // otherwise it is refused.
                case 251:
                    switch (reqFspOpType)
                    {
                        case 0:
                        case 1:
                            return state;
                        case 2:
                            return restConcOk ? state : -1;
                        default:
                            return -1;
                    }
                case 253:
                    if (2 > reqFspOpType)
                        return state;
                    return -1;
                default:
                    return state;
            }
            // Only state 3 reaches this point; type 3 and above are refused here.
            if (3 <= reqFspOpType)
            {
                return -1;
            }
            return state;
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            return -1;
        }
	} 

    // The following is a default version, used commonly as first check.
    public int isReadyForFSPCmd(int reqFspOpType)
    {
      // Passes restConcOk as false.
      return isReadyForFSPCmd(reqFspOpType, false);
    }
    
    /**
     * Sets State 33 and only prints any failure.
     */
    void fspFailOver()
    {
		try {
			getCecStateChangeAct().setCecState(-1, 33);
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
    /**
     * Reads fresh capabilities; either of the two failover capabilities is enough.
     */
    public boolean isFailoverCapable()
    {
		SysCapabilities fspCap = getFspCapabilities(true, null);
		if (fspCap.isSquadronDynamicFSPFailoverSupported())
		{
			return true;
		}
		else if (fspCap.isGetRedundentFspInfoSupported())
		{
			return true;
		}
		return false;
    }
    
	/**
	 * Allowed only while isReadyForFSPCmd(1) permits. The V2 command is preferred and takes only
	 * the policy; the older command also sends restrictedReason; with neither capability it throws
	 * "0286". Known command-manager statuses become specific exceptions and any other status is
	 * rethrown.
	 */
	public void setRedundantFspPolicy(UnsignedInt16 policy,
			UnsignedInt16 restrictedReason) throws PIHscServerException
	{
		HMCLogger.log("calling cec mgr setRedundantFspPolicy, enable: "
				+ policy + " restriction: " + restrictedReason);
		if (isReadyForFSPCmd(1) == -1)
		{
			HMCLogger.log("invalid cec state");
			throw new PIHscServerException("022C"); // invalid cec state
		}

		try
		{
			if (mFspCapabilities.isSetRedundantFspPoliciesV2Supported())
			{
				mCmdHelper.setRedundantFspPolicyV2(policy);
			} 
			else if (mFspCapabilities.isSquadronDynamicFSPFailoverSupported())
			{
				mCmdHelper.setRedundantFspPolicy(policy, restrictedReason);
			}
			else
			{
				throw new PIHscServerException("0286");
			}
		} 
		catch (PIHscCmdMgrException e)
		{
			switch (e.getStatus())
			{
				case 25:
					throw new PIHscServerException("029F");
				case 56:
					throw new PIHscServerException("02A0");
				case 57:
					throw new PIHscServerException("02A1");
				case 781:
					throw new PIHscServerException("02A2");
				case 788:
					throw new PIHscServerException("0293");
				case 1056:
					throw new PIHscServerException("02A3");
				default:
					throw e;
			}
		}
	}

	/**
	 * Allowed only while isReadyForFSPCmd(1) permits. Picks the newest supported query (V4, then
	 * V3, then V2 or V1 under dynamic failover support). Never returns null: with no capability an
	 * empty FspRedundantFspInfo comes back.
	 */
	public FspRedundantFspInfo getRedundantFspInfo(boolean detailsFlag) throws PIHscServerException
    {
		HMCLogger.log("calling cec mgr getRedundantFspInfo");
		if (isReadyForFSPCmd(1) == -1)
		{
			HMCLogger.log("invalid cec state");
			throw new PIHscServerException("022C"); // invalid cec state
		}
        
		FspRedundantFspInfo info = null;
		if( mFspCapabilities.isGetRedundentFspInfoV4Supported()) {
			info = mCmdHelper.getRedundantFspInfoV4();

        }else if(mFspCapabilities.isGetRedundentFspInfoSupported()) {
			info = mCmdHelper.getRedundantFspInfoV3();

		} else if (mFspCapabilities.isSquadronDynamicFSPFailoverSupported())
    {
			if(mFspCapabilities.isGetRedundentFspInfoV2Supported()) {
            	info = mCmdHelper.getRedundantFspInfoV2();
			} else {
				info = mCmdHelper.getRedundantFspInfo();
			}
        }
        if (null == info)
        {
			info = new FspRedundantFspInfo();
        }
		return info;
    }
	/**
	 * Status 4 -> "02A7", 770 -> "0297"; status 25 decodes the FSP return code from the payload
	 * and throws its mapped exception; 783 ends in "02A6"; any other status is rethrown.
	 */
	public UnsignedInt8 administrativeFailover() throws PIHscServerException
	{
		HMCLogger.log("calling cec mgr administrativeFailover");
		if (isReadyForFSPCmd(1) == -1)
		{
			HMCLogger.log("invalid cec state");
			throw new PIHscServerException("022C"); // invalid cec state
		}
		
		if (!mFspCapabilities.isAdministrativeFailoverSupported())
		{
			HMCLogger.log("failover cap bit is not on");
			throw new PIHscServerException("0286"); // not a supported command
		}
		
		try
		{
			mCmdHelper.administrativeFailover();
			return new UnsignedInt8((short)0);
		} 
		catch (PIHscCmdMgrException t)
		{
			t.printStackTrace();
			int rc = t.getStatus();
			switch (rc)
			{
				case 4:
                	throw new PIHscServerException("02A7");
				case 25:
				{
					// the FSP return code is a big-endian int at offset 24 of the payload
					byte payLoad[] = t.getMessagePayload();
					// Bytes 24-27 as a big-endian int: 00 00 00 0C gives 12, which
					// throwFailoverException maps to "0294". The payload needs at least 28 bytes.
					int fspRc = (payLoad[24] & 0xff) << 24 | (payLoad[25] & 0xff) << 16
							| (payLoad[26] & 0xff) << 8 | payLoad[27] & 0xff;
					throwFailoverException(fspRc);
					break;
				}
				case 770:
					throw new PIHscServerException("0297");
				case 783:
					break;
				default:
					throw t;
			}
			
			throw new PIHscServerException("02A6");
        }
	}
    
    /**
     * Always throws: listed codes map to specific exceptions, and every other code (1 and 10
     * included) gets "0288".
     */
    private void throwFailoverException(int rc) throws PIHscServerException
    {
        switch(rc)
        {
		case 0:
		    throw new PIHscServerException("0289");
		case 2:
		    throw new PIHscServerException("028A");
		case 3:
		    throw new PIHscServerException("028B");
		case 4:
		    throw new PIHscServerException("028C");
		case 5:
		    throw new PIHscServerException("0287");
		case 6:
		    throw new PIHscServerException("028D");
		case 7:
		    throw new PIHscServerException("028E");
		case 8:
		    throw new PIHscServerException("028F");
		case 9:
		    throw new PIHscServerException("0290");
		case 11:
		    throw new PIHscServerException("029E");
		case 12:
		    throw new PIHscServerException("0294");
		case 13:
		    throw new PIHscServerException("0295");
		case 14:
		    throw new PIHscServerException("0296");
		case 15:
		    throw new PIHscServerException("0286");
		case 16:
		    throw new PIHscServerException("0297");
		case 17:
		    throw new PIHscServerException("0298");
		case 18:
		    throw new PIHscServerException("0299");
		case 19:
		    throw new PIHscServerException("02A4");
		case 20:
		    throw new PIHscServerException("02A5");
		case 21:
		    throw new PIHscServerException("02AA");
		default:
		    throw new PIHscServerException("0288");
        }
    }
	/**
	 * Status 25 decodes the FSP return code from payload bytes 24-27 as in administrativeFailover,
	 * status 4 becomes "02A8", and anything else is rethrown unchanged.
	 */
	public UnsignedInt8 codeUpdateFailover() throws PIHscServerException
	{
		HMCLogger.log("calling cec mgr codeUpdateFailover");
		if (isReadyForFSPCmd(1) == -1)
		{
			HMCLogger.log("invalid cec state");
			throw new PIHscServerException("022C"); // invalid cec state
		}
		
		if (!mFspCapabilities.isCodeUpdateFailoverSupported())
		{
			HMCLogger.log("failover cap bit is not on");
			throw new PIHscServerException("0286"); // not a supported command
		}
		
		try
		{
			mCmdHelper.codeUpdateFailover();
			return new UnsignedInt8((short)0);
		} 
		catch (PIHscCmdMgrException t)
		{
			t.printStackTrace();
			int rc = t.getStatus();
			if (rc == 25)
			{
				byte payLoad[] = t.getMessagePayload();
				int fspRc = (payLoad[24] & 0xff) << 24 | (payLoad[25] & 0xff) << 16
						| (payLoad[26] & 0xff) << 8 | payLoad[27] & 0xff;
				throwFailoverException(fspRc);
			} 
			else if (rc == 4)
			{
				throw new PIHscServerException("02A8");
            }
			
			throw t;
		}
	}
    public boolean isProcessorModeSupported() throws RException
    {
		if (mPhypExCapObject.isLparProcCompatModeSupported())
		{
			return true;
		}
		return false;
    }
    
    /**
     * Asks the hypervisor for migration capabilities on each call instead of reading a cached
     * value.
     */
    public UnsignedInt64 getSupportedProcCompatModes() throws PIHscServerException
    {
        return getCmdHelper().getPhypMigCapabilities().getProcessorModes();
    }

	/**
	 * Stores the mask in RuntimeCapability and resets the cached object only when setProperty
	 * reports a change; an unchanged value returns false and leaves the cache alone.
	 */
	protected boolean setPhypNodeCapabilities(UnsignedInt32 phypExCap)
	{
		try {
			if (!setProperty(R50ComputerSystem.Index_RuntimeCapability, 
					phypExCap) ) {
				return false;
			}
			mPhypNodeCapObject.reset(phypExCap);
			return true;
		}
		catch (RException e) {
			e.printStackTrace();
			return false;
		}
		
	}

	/**
	 * Returns a clone, so callers cannot change the cache through it.
	 */
	public PhypNodeCapabilities getPhypNodeCapabilities()
	{
		return (PhypNodeCapabilities) mPhypNodeCapObject.clone();
	}
	
    public boolean isPhypExchangeCapabilitiesSupported() throws RException
    {
        return mPhypNodeCapObject.isExchangeCapabilitiesSupported();
    }
    

	/**
	 * Copies the bytes into a vector for the PhypExCaps property; a null array stores an empty
	 * vector and is passed to reset as null. The cache is reset only when the property changed.
	 */
	public boolean setPhypExchangeCapabilities(UnsignedInt8[] phypExCaps) {
		try {
			Vector caps = new Vector();
			if (null != phypExCaps) {
				for (int ii = 0; ii < phypExCaps.length; ii++) {
					HMCLogger.log("phypExCaps[" + ii + "]="
							+ phypExCaps[ii]);
					caps.add(phypExCaps[ii]);
				}
			}
			if (!setProperty(R50ComputerSystem.Index_PhypExCaps, 
					caps) ) {
				return false;
			}
			mPhypExCapObject.reset(phypExCaps);
			HMCLogger.log("phyp caps: " + mPhypExCapObject.toString());
			return true;
		}
		catch (RException e) {
			e.printStackTrace();
			return false;
		}
	}

	public PhypCapabilities getPhypExchangeCapabilities() {
		return (PhypCapabilities) mPhypExCapObject.clone();
	}
	
	public boolean isNewSlotLockEnumerations() 
    {
		return (mPhypExCapObject.isSlotLockSupported());
    }

    public boolean isPHBSlotsSupported()
    {
		return (mPhypExCapObject.isP5IOCPhbSupported());
    }

    public boolean isClearIOSlotSupported()
    {
		return (mPhypExCapObject.isClearStaleIOSupported());        
    }
  
    /**
     * Created on first use and reused afterwards.
     */
    public OmIoResAct getIoActionHandler() 
    {
    	HMCLogger.log("--> getIoActionHandler");
    	if ( mIoActionHandler == null)
    	{
    		mIoActionHandler = new OmIoResAct(this);
    	}
    	return mIoActionHandler;
    }
    
    /**
     * Created on first use and reused afterwards.
     */
    public OmCmActionHandler getCmActionHandler()
    {
    	HMCLogger.log("Creates/Gets CM action handler");
       	if( null == mCMActionHandler ) {
    	    mCMActionHandler = new OmCmActionHandler(this);
    	}
    	
    	return mCMActionHandler;
    }


	@Override
	protected void closeLockMgr()
	{
		mFspLockMgr.disconnect();
	}

	public boolean isVIOFailoverSupported() 
	{
		return mPhypExCapObject.isTrunkPrioritySupported();
	}

	public boolean isClearHmcSlotLockSupported() 
	{
		return mPhypExCapObject.isClearSlotLockSupported();
	}

	/**
	 * Needs both console support for BSR and the hypervisor capability; the console check comes
	 * first.
	 */
	public boolean isBsrSupported()
	{
		if (OmConsoleMgr.getConsoleMgr().supportBsr())
		{
			return mPhypExCapObject.isBSRSupported();
		}
		else
		{
			return false;
		}
	}

	public boolean isLPARRedundantErrorPathSupported()
	{
		return mPhypExCapObject.isRedundantErrPathSupported();
	}

	public boolean isLPARSharedDedicatedProcSupported()
	{
		return mPhypExCapObject.isSharedDedicatedModeSupported();
	}

	public boolean isLPARElectErrReportingSupported() 
	{
		return mPhypExCapObject.isPAPAndEERSupported();
	}
	
	/**
	 * Answers with the same capability as isLPARElectErrReportingSupported.
	 */
	public boolean isLPARAvailabilityPrioritySupported()
	{
		return isLPARElectErrReportingSupported();
	}

	public boolean isMaxSysResCapacitySupported()
	{
		return mPhypExCapObject.isMaxResourceSupported();
	}

	/**
	 * A role-1 connection's reason is returned immediately. A role-2 reason is only kept as the
	 * fallback (the last one seen wins). Among other roles the highest extended reason index wins,
	 * the first seen on ties. Returns null when there are no connections.
	 */
	private String getBestExtReasonString()
	{
		Enumeration e = mCmdMgr.getAllConnInfo().elements();
		int id = -1, checkId;
		String standbyReason = null;
		String reasonStr = null;
	
		while(e.hasMoreElements()) 
		{
			FspQueryData qData = (FspQueryData)e.nextElement();
			if(qData.getFspRole().intValue() == 2)
			{
				standbyReason = getCmdServerFailedExtReasonStr(qData);
				continue;
			}
			else if(qData.getFspRole().intValue() == 1) {
				HMCLogger.log("using primary reason code");
				return getCmdServerFailedExtReasonStr(qData);
			}
		
			if(reasonStr == null){
				id = qData.getExtReasonNdx();
				reasonStr = getCmdServerFailedExtReasonStr(qData);
			}
			else 
			{
				checkId = qData.getExtReasonNdx();
				if(checkId > id){
					id = checkId;
					reasonStr = getCmdServerFailedExtReasonStr(qData);
				}
			}
		}        

		if (reasonStr == null)
		{
			HMCLogger.log("using secondary reason code");
			return standbyReason;
		}
		return reasonStr;
	}
	
	/**
	 * When State changes and utilization collection is enabled for this system, the collector is
	 * told the new state.
	 */
	public boolean updateCecState(UnsignedInt8 sState) throws RException
	{
		boolean update = false;
		if (mSysObj.setProperty(R50ComputerSystem.Index_State, sState))
		{
			update = true;
			HMCLogger.log("[OM]CEC=" + mSysName + ", State=" + sState);
			
			UtilizationDataCollection utilDataCollection = UtilizationDataCollection
					.getInstance(mSysName);
			
			if (utilDataCollection.isEnabled())
			{
				utilDataCollection.SystemStateChange(sState);
			}
		}
		return update;
	}
	
    /**
     * Collects role-1 connections whose connection state is 0, 11, 32773, 4096 or 8; a third match
     * overwrites the second. With two addresses found, both are removed through port 1 and the
     * result is true.
     */
    @Override
    protected boolean resetDualPrimaryConn()
    {
        Enumeration e = mCmdMgr.getAllConnInfo().elements();
        FspQueryData qData = null;
        String primaryIPs[] = new String[]{null, null};
        while(e.hasMoreElements())
        {
            qData = (FspQueryData)e.nextElement();
            if(qData.getFspRole().intValue() == 1)
            {
                int connState = qData.getCmdServerConnState().intValue(); 
                if( connState == 0
                        || connState == 11
                        || connState == 32773
                        || connState == 4096
                        || connState == 8)
                {
                    if(primaryIPs[0] == null)
                    {
                        primaryIPs[0] = qData.getIpAddress();
                        continue;
                    }
                    primaryIPs[1] = qData.getIpAddress();
                }
            }
        }
        
        if(primaryIPs[0] != null && primaryIPs[1] != null)
        {
            HMCLogger.log("found dual connected primary");
            int port = 1;
            for(int i = 0; i < 2; i++)
            {
                try
                {
                    HMCLogger.log("reset conn for " + primaryIPs[i]);
                    mCmdHelper.removeSys((byte)port, primaryIPs[i]);
                }
                catch(Throwable t)
                {
                    t.printStackTrace();
                }
            }
            return true; 
        }
        return false;
    }
    
    public int getNextAvailParId()
    {
		return getNextAvailParId(null);
    }
    
    /**
     * With an array, the first zero entry is set to 1 in the caller's array and i+1 is returned,
     * so repeated calls hand out distinct IDs: [1, 0, 0] returns 2 and becomes [1, 1, 0]. A full
     * array returns -1.
     */
    public int getNextAvailParId(UnsignedInt8[] defLParIds)
    {   
		if (null != defLParIds) {
        	for (int i = 0; i < defLParIds.length; i++) {
				if (defLParIds[i].intValue() == 0) {
					defLParIds[i] = new UnsignedInt8((short) 1);
					return (i + 1);
				}
			}
			HMCLogger.log("No available slot. slotStates.length "
				+ defLParIds.length);
			return -1;
		}
		
        // Without an array, it marks IDs already present in mLparMgrHash, then returns the lowest
        // unmarked ID whose FSP slot is free; each candidate costs one FSP query. -1 when none is
        // free or when a key's ID exceeds NumLPARSlots.
        try
        { // Getting max lpar id
            UnsignedInt16 lastLparSlot = (UnsignedInt16) getProperty("NumLPARSlots");
            int lastId = lastLparSlot.intValue();
            
            // Creating an array to choose id from - size of max lpars
            boolean validLparids[] = new boolean[lastId];
            for (int i = 0; i < lastId; i++)
            {
                validLparids[i] = false;
            }
            
            // Going thru all the lpars on the system and marking the respective
            // indexes 
            // in the array as true
            Enumeration enumLparmgr = mLparMgrHash.keys();
            while (enumLparmgr.hasMoreElements())
            {
                String lparName = (String) enumLparmgr.nextElement();
                String lparIdInStr = lparName.substring(0, lparName.indexOf("*"));
                int lparId = Integer.parseInt(lparIdInStr);
                validLparids[lparId - 1] = true;
            }
            
            // the first unused id whose slot is still free on the FSP
            for (int i = 1; i <= lastId; i++)
            {
                if (!validLparids[i - 1] && validateLparId(i))
                {
                    return i;
                }
            }
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
        }   
        return -1;
    }
    
    /* Checks that the id is within the slot range and its slot is free */
    public boolean validateLparId(int id)
    {
        // -1 and IDs above NumLPARSlots are rejected locally; otherwise the ID is valid only when
        // the FSP reports slot state 0. Errors give false.
        boolean validStatus = false;
        if (id == -1)
        {
            HMCLogger.log("validateLparId(), id == -1 ");
            return validStatus;
        }
        try
        {
            UnsignedInt16 lastLparSlot = (UnsignedInt16) getProperty("NumLPARSlots");
            int lastId = lastLparSlot.intValue();
            if (id > lastId)
                return validStatus;
        
            UnsignedInt16 slot = new UnsignedInt16(id);
            
            //Check for lpar profiles defined against the lpar slot
            UnsignedInt8 temp_status = mCmdHelper.getLparSlotDefinitionState(slot);
            if (temp_status.intValue() == 0)
            {
                validStatus = true;
                return validStatus;
            }
            else
            {
                return validStatus;
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        return validStatus;
    }

    /**
     * True only for State 1.
     */
    public boolean isCECInReadyState()
    {
		return checkCECState(new int[] {
			1
		});
    }

    /**
     * True only for State 3.
     */
    public boolean isCecPoweredOff()
    {
		return checkCECState(new int[] {
			3
		});
    }
    
    /**
     * False when State is missing or cannot be read.
     */
    private boolean checkCECState(int states[])
    {
    	try
        {
            UnsignedInt8 state = (UnsignedInt8) getObject().getProperty(R50ComputerSystem.Index_State);
			if (null == state) {
				HMCLogger.log("checkCECState state: null");
				return false;
            }
			int temp = state.intValue();
			HMCLogger.log("checkCECState state: " + temp);
			for (int ii = 0; ii < states.length; ii++) {
				if (temp == states[ii]) {
                    return true;
                }
            }
        }
        catch (RException e)
        {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Each partition manager appends its recoverable I/O into one shared vector.
     */
    public Vector getRecoverableIO(LinkedList lparMgrs) throws RException
    {
		Vector ret = new Vector();
		for (int i = 0; i < lparMgrs.size(); i++)
		{
        	OmLparMgr mgr = (OmLparMgr) lparMgrs.get(i);
			mgr.getRecoverableIO(ret);
		}
		return ret;
    }

	/**
	 * For each partition and each of its cluster associations (129), the collection ID is parsed
	 * as decimal, folded to 65535 above 32767, and matched case-insensitively against clusterIDs.
	 * A partition in several matching clusters is added once per cluster, and a null or empty
	 * filter adds all.
	 */
	public PIWlmClusterPropertyBean getWlmClusterData(List mgrList,String[] clusterIDs)
		throws RException
	{
		PIWlmClusterPropertyBean wlmClusterData = new PIWlmClusterPropertyBean();
		for (int i=0;i<mgrList.size();i++)
		{
			OmLparMgr lparmgr=(OmLparMgr) mgrList.get(i);
			RObject lpar = lparmgr.getObject();
			String internalName=(String)lpar.getProperty("Name");
			String userDefinedName=(String)lpar.getProperty("UserDefinedName");
			UnsignedInt8 partitionState=(UnsignedInt8)lpar.getProperty("PartitionState");
			UnsignedInt32 currentAllocatedMem=(UnsignedInt32)lpar.getProperty("CurAllocMem");

			UnsignedInt32 currentAllocatedProcUnits=(UnsignedInt32)lpar.getProperty("CurAllocProcUnits");

			int clusterID;
			Vector wlmClusters = lparmgr.getObject().associatorNames(129);
			if (wlmClusters!=null)
			{
				for (int j=0;j<wlmClusters.size();j++)
				{
					clusterID=Integer.parseInt((String)((RObjectId)wlmClusters.get(j)).getObject().getProperty(R50WLMCluster.Key_CollectionID));
					HMCLogger.log("getWlmCluserData(): clusterID " + clusterID);
					if (clusterID > MAX_CLUSTER_ID_COMPARE) {
						clusterID = MAX_CLUSTER_ID;
					}
					if (clusterIDs!=null)
					{
						HMCLogger.log("getWlmCluserData(): clusterIDs length " + clusterIDs.length);
						for (int k=0;k<clusterIDs.length;k++)
						{
							HMCLogger.log("getWlmCluserData(): clusterId" + k + ": " + clusterIDs[k]);
						}
					}
					else
					{
						HMCLogger.log("getWlmCluserData(): clusterIDs null");
					}
					HMCLogger.log("getWlmCluserData(): clusterID to compare=" + clusterID);
					boolean inArray=inArrayIgnoreCase(Integer.toString(clusterID), clusterIDs);
					// A folded ID of 65535 also matches a "none" entry, for example an ID of 40000
					// with filter {"none"}.
					if ((clusterID == MAX_CLUSTER_ID) && (inArray != true)) {
						inArray = inArrayIgnoreCase("none", clusterIDs);
					}
					HMCLogger.log("getWlmCluserData(): inArray " + inArray);
					if ((clusterIDs==null) || (clusterIDs.length==0) || inArray)
					{
						 HMCLogger.log("getWlmCluserData(): added partition: clusterID " + clusterID + " internalName " + internalName + " userDefinedName "+ userDefinedName + " partitionState " + partitionState + " currentAllocatedMem " + currentAllocatedMem + " currentAllocatedProcUnits " + currentAllocatedProcUnits);
						 wlmClusterData.addPartition(clusterID,
								internalName,
								userDefinedName,
								partitionState,
								currentAllocatedMem,
								currentAllocatedProcUnits);

					}
				}
			}
		}
		
		HMCLogger.log("getWlmClusterData: " + wlmClusterData.toString());
		Iterator wlmClusterIDList=wlmClusterData.getClusterIdList().iterator();		

		while(wlmClusterIDList.hasNext()) {
                  Integer key=(Integer) wlmClusterIDList.next();
          	LinkedList clusterDataList = wlmClusterData.getClusterData(key);
		for (int i=0;i<clusterDataList.size();i++) {
		HashMap mappedData = (HashMap)clusterDataList.get(i);
                        System.out.println("OmCecMgr.getWlmClusterData. fetching info for index "+i);
                        System.out.println("Name = "+mappedData.get("Name"));
                        System.out.println("UserDefinedName = "+mappedData.get("UserDefinedName"));
                        System.out.println("PartitionState = "+mappedData.get("PartitionState"));     
                        System.out.println("CurAllocMem = "+mappedData.get("CurAllocMem"));       
                        System.out.println("CurAllocProcUnits = "+mappedData.get("CurAllocProcUnits")); 
		}
		}

		return wlmClusterData;
	}
        

        /**
         * Each partition manager adds its own data to one shared bean.
         */
        public PIOptiConnectPropertyBean getOptiConnectData(int mgrIndex, Vector domainsList, AbstractList mgrList)
                throws RException
        {
                PIOptiConnectPropertyBean optiConnectData = new PIOptiConnectPropertyBean();
                for (int i=0;i<mgrList.size();i++)
                {
                        OmLparMgr lparmgr=(OmLparMgr) mgrList.get(i);
                                lparmgr.getOptiConnectData(mgrIndex, domainsList, optiConnectData);
                }
               return optiConnectData;
        }

    public UnsignedInt16 getBrand() throws RException
	{
        return (UnsignedInt16)mSysObj.getProperty(R50ComputerSystem.Index_Brand);
	}
	
    /**
     * Never returns null: a missing association gives an empty vector.
     */
    public Vector getIOFailOverPoolObjects() throws RException
    {
       Vector allPools =  getObject().associators(97);
       if(null ==  allPools) {
           allPools = new Vector();
       }
       return allPools;
    }
	
    /**
     * Collects UserDefinedName values, not Name values.
     */
    public Vector getSystemProfileNames() throws RException
    {
		Vector profs = mSysObj.associators(100);
		Vector names = new Vector();
		if (profs != null) {
			Iterator i = profs.iterator();
			Object obj = null;
			RObject prof = null;

			while (i.hasNext()) {
				obj = i.next();

				prof = (RObject) obj;
				names.add(prof
					.getProperty("UserDefinedName"));
			}
		}
		return names;
	}
	
    /**
     * An empty desiredProfileNames selects every profile; otherwise profiles are matched on their
     * Name property (unlike getSystemProfileByName, which uses UserDefinedName). Results are
     * appended to the caller's collection.
     */
    public void getSystemProfileList(
		Collection desiredProfileNames,
		Collection profileList) throws RException
    {
	    Vector systemProfiles = mSysObj.associators(100);
	    if (null != systemProfiles)
	    {
		    if (desiredProfileNames.isEmpty())
		    {
			    profileList.addAll(systemProfiles);
		    }
		    else
		    {
			    Iterator i = systemProfiles.iterator();
			    Object obj = null;
			    RObject profile = null;
			    String profName;
			    while (i.hasNext())
			    {
				    obj = i.next();
				    profile = (RObject) obj;
				    profName = (String) profile
					    .getProperty("Name");
				    HMCLogger.log("check system profile name: " 
					    + profName);
				    if (desiredProfileNames.contains(profName))
				    {
					    profileList.add(obj);
				    }
			    }
		    }
	    }
    }

    /**
     * Matches on UserDefinedName and returns the first equal profile, or null.
     */
    public RObject getSystemProfileRObject(
		String name) throws RException
    {
	    Vector systemProfiles = mSysObj.associators(100);
	    if (null != systemProfiles)
	    {
		    Iterator i = systemProfiles.iterator();
		    Object obj = null;
		    RObject profile = null;
		    String profName;
		    while (i.hasNext())
		    {
			    obj = i.next();
			    profile = (RObject) obj;
			    profName = (String) profile
				    .getProperty("UserDefinedName");
			    HMCLogger.log("check system profile name: " 
				    + profName);
			    if (profName.equals(name))
			    {
				    return profile;
			    }
		    }
	    }
	    HMCLogger.log("system profile name: return null");
	    return null;
    }

    /**
     * ID 65535 skips the per-partition checks. On a p-series brand the partition must exist (false
     * otherwise) and must not be OS/400 ("0242"). The partition must be powered off ("0235"), and
     * so must the current service partition unless its ID is 65535. A missing brand throws "2523".
     */
    public boolean isValidServicePartition(int id) 
     	throws RException, PIHscServerException
    {
	    RObject servicePartitionObject = null;
	    servicePartitionObject = getObject();
		OmLparMgr serviceLparMgr = null;

		//Check whether the requested partition is an OS400 lpar or not
		if (65535 != id)
		{
			    UnsignedInt16 brand = getBrand();
				if (null == brand) {
					throw new PIHscServerException("2523", 
							new String[]{"Brand"}, null);
	    }
				if (PIHscUtil.isPSeriesBrand(brand)) {
					serviceLparMgr = getLparMgr(id);
					if( null == serviceLparMgr ) {
						HMCLogger.log("lpar mgr: not found id: " + id);
						return false;
	    }
					else if(serviceLparMgr.isThisOs400Lpar()){
						throw new PIHscServerException("0242",
								new String[] {serviceLparMgr.getUserDefinedName()}, null);
					}
				}
					}
		//Check if the Requested Partition is powered off
		if(65535 != id)
		{
			if(null == serviceLparMgr ) {
				serviceLparMgr = getLparMgr(id);
				if( null == serviceLparMgr ) {
					HMCLogger.log("lpar mgr: not found id: " + id);
					return false;
						}
					}
		    if(serviceLparMgr != null)
		    {
				if(!serviceLparMgr.isThisLparPoweredOff()) 
				{
 					throw new PIHscServerException("0235",null);
 				}
			}
 		}
	    //Read currently assigned Service Partition and check if it is powered off 
	    UnsignedInt16 servPartID = (UnsignedInt16) servicePartitionObject
			    .getProperty("ServPartID");
		if(null != servPartID )
		{
			int partID = servPartID.intValue();
		    if(65535 != partID)
		    {
			    OmLparMgr lparMgr =  getLparMgr(partID);
			    if(null != lparMgr && !lparMgr.isThisLparPoweredOff())
			    {
			        throw new PIHscServerException("0235",null);
				}
		    }
		}
	    return true;
    }
    
    /**
     * False when either argument is null; otherwise compares case-insensitively.
     */
    private boolean inArrayIgnoreCase(String s, String[] anArray)
    {
	    if( s == null || anArray == null ) {
		    return false;
	    }
	    boolean found = false;
	    for(int i = 0; i < anArray.length; i++) {
		    if(s.equalsIgnoreCase(anArray[i])) {
			    found = true;
			    break;
		    }
	    }
	    return found;
    }
   
    /**
     * Parses the prefix as hex, so values above 7fffffff throw.
     */
    public long getMacAddressPrefix() throws RException{
    	    //The MAC address prefix property of this CEC - used in forming the MAC address base of all lpars on this CEC
    	String MacAddrPrefixStr = (String) this.getProperty(R50ComputerSystem.Index_VirtualEthernetMACAddressPrefix);
		long value = Integer.parseInt(MacAddrPrefixStr, 16);
		HMCLogger.log("OmCecMgr.getMacAddressPrefix ... prefixStr = " + MacAddrPrefixStr);
		HMCLogger.log("OmCecMgr.getMacAddressPrefix ... prefix = " + value);
		
		// The shift puts the prefix at bit 24 and up, and the mask keeps only bits 28 through 47
		// of the result.
		value = (value << 24) & 0xfffff0000000L;
		
		return value;
    }
    /**
     * True when any partition manager reports the same MAC address base.
     */
    public boolean findDupMacAddrBase(long MacAddrBase) throws RException{
		return ( findLparMgrWithDupMacAddrBase(MacAddrBase)!=null );
    }
    /**
     * The first manager in Hashtable order that reports the duplicate is returned; null when none
     * does.
     */
    public OmLparMgr findLparMgrWithDupMacAddrBase(long macAddr) throws RException
    {
    	OmLparMgr lparMgrwithDupMacAddr = null;
    	// Find Lpar mgr with duplicate mac address
		Enumeration eLparMgr = mLparMgrHash.elements();
        
        while(eLparMgr.hasMoreElements()){
			
			OmLparMgr lparMgr = (OmLparMgr) eLparMgr.nextElement();
			if(lparMgr.isDuplicateMacAddrBase(macAddr)){
				lparMgrwithDupMacAddr = lparMgr;
				break;
			}                 
        }
        return lparMgrwithDupMacAddr;
    }
    /**
     * Resets the MAC address base of every partition; the first failure stops the loop.
     */
    public void forceResetMacAddressBase() throws RException, PIHscServerException{
		Enumeration eLparMgr = mLparMgrHash.elements();
        
        while(eLparMgr.hasMoreElements()){
			
			OmLparMgr lparMgr = (OmLparMgr) eLparMgr.nextElement();
			lparMgr.forceResetMacAddressBase();
		               
        }
	}
    /**
     * Applies forceResetMacAddressBase to every OmCecMgr; a failure on one system stops the rest.
     */
    public static void forceResetAllMacAddressBase() throws RException, PIHscServerException
    {
    	Enumeration e = sSysMgrHash.elements();
		OmSysMgr mgr;
		while (e.hasMoreElements())
		{
			mgr = (OmSysMgr) e.nextElement();
			if (mgr instanceof OmCecMgr)
			{
				((OmCecMgr) mgr).forceResetMacAddressBase();
			}
		}
	}
    
    /**
     * Called by sysDisconnected before the state change, so each partition manager can stop its
     * migration.
     */
    public void stopMigrationForLostConn()
    {
    	Enumeration e = mLparMgrHash.elements();
    	OmLparMgr lparMgr;
    	while(e.hasMoreElements())
    	{
    		lparMgr = (OmLparMgr)e.nextElement();
    		lparMgr.stopMigrationForLostConn();
    	}
    }
    
    public void updatePartitionInfoProfs(boolean cancelSysProfChg, boolean flushSysProfUpd) throws RException, PIHscServerException
    {
    	mCecUpdater.updatePartitionInfoProfs(cancelSysProfChg, flushSysProfUpd);
    }

	/**
	 * Returns the superclass's raw int, whereas isEclipzCec compares it with 1.
	 */
	@Deprecated
	public int isEClipzCec()
	{
		return super.isEclipzSys();	
	}

	/**
	 * True only when the superclass reports 3.
	 */
	public boolean isSquadronsCec()
	{
		return (3 == super.isSquadronsSys());
	}

	public boolean isEclipzCec()
	{
		return (1 == super.isEclipzSys());
	}

	/**
	 * Determine if resource allocation is supported on the given system.
	 * @return 1 in normal mode; in MDC mode, for the first running partition,
	 *         2 if its primary profile is a full system profile and 0 otherwise
	 * @throws RException
	 */
	public  short resourceAllocationSupported() throws RException {
		// Mode 2 falls through to 0. In MDC mode, partitions whose state is neither 1 nor 2 are
		// skipped, and the first in state 1 or 2, in Hashtable order, decides through its first
		// profile over association 87. No such partition gives 0.
		short retValue = 0;
		int i=0;
        OmLparMgr lparMgr;
		short modeVal;
        RObject lpar;
        int lparState;
		Vector lparMgrs;
		modeVal = ((UnsignedInt8) mSysObj.getProperty("Mode")).shortValue();
		System.out.println("resourceAllocationSupported, modeVal = " + modeVal);
		if (PARTITION_IN_NORMAL_MODE == modeVal) {
			retValue = 1;
		}
		else if (PARTITION_IN_MDC_MODE == modeVal) {
		    lparMgrs = getLPARObjects(null,null,false);	
		    	
			for (;i<lparMgrs.size();i++){
				lparMgr = ((OmLparMgr) lparMgrs.get(i));
				lpar = lparMgr.getObject();
				lparState = ((UnsignedInt8) lpar.getProperty("PartitionState")).intValue();
				
				if ((lparState != 1) && (lparState != 2)) {
					retValue = 0;
					continue;
				}
				RObject primaryProf = (RObject) lpar.associators(87).get(0);
				if (1 == ((UnsignedInt8) primaryProf.getProperty("FullSysPartProf")).shortValue()) { 
					return 2;
				}
				return 0;
			}

		}
		return retValue;
	}
	
    /**
     * Rebuilds only the SRC data (argument false) and returns whether it changed; failures give
     * false.
     */
    @Override
    protected boolean updatePrestandby()
    {
    	boolean update = false;
        try
        {
    		if (mCecUpdater.rebuildCecSrc(false)) {
    			update = true;
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    	return update;
    }

    /**
     * Looks up the destination system by the bean's MTMS string as the table key; without such a
     * system nothing is resolved.
     */
    public void resolveLparNamesFromSrc(PIMigPropBean propBean)
		throws PIHscServerException, RException
	{
		OmCecMgr cecMgr = OmCecMgr.getCecMgr(propBean.getDestCecMtms());
		if (null == cecMgr) {
			return;
		}

		propBean.resolveLparNames(this, cecMgr);
	}

	/**
	 * names[0] is the internal partition name and names[1] the user-defined name. The missing one
	 * is filled in place: {"3*SYS1", null} gets that partition's user-defined name. When both are
	 * given but belong to different partitions, "0685" is thrown.
	 */
	@Override
	public void resolveLparNames(String[] names) throws PIHscServerException, RException
	{
		if ((names[0] == null) && (names[1] == null)) {
			return;
		}
		if (names[0] != null) {
			HMCLogger.log("Entering OmCecMgr.resolveLparNames(): lparNames[0] is not null... lparNames[0] = "+names[0]);
		}
		if (names[1] != null) {
			HMCLogger.log("Entering OmCecMgr.resolveLparNames(): lparNames[1] is not null... lparNames[1] = "+names[1]);
		}
        Enumeration e = mLparMgrHash.elements();
        while(e.hasMoreElements())
        {
			OmLparMgr lpMgr = (OmLparMgr) e.nextElement();
			if ((names[0] != null)
					&& names[0].equals(lpMgr.getLparName())) {
				String userDefName = lpMgr.getUserDefinedName();
				if ((names[1] != null)
						&& (!userDefName.equals(names[1]))) {
					
					HMCLogger.log("OmCecMgr.resolveLparNames(): Lpar ID and Name mismatch."
						+ "  Supplied LparId = " + names[0] + "Supplied LparUserDefName = "+ names[1]
						+ "Found LparUserDefName = " + userDefName);
					throw new PIHscServerException("0685", new String[] {
						names[0], names[1]
					}, null);
				}
				names[1] = userDefName;

			}
			if ((names[1] != null)
					&& names[1].equals(lpMgr.getUserDefinedName())) {
				String lparName = lpMgr.getLparName();
				if ((names[0] != null)
						&& (!lparName.equals(names[0]))) {
					
					HMCLogger.log("OmCecMgr.resolveLparNames(): Lpar Name and ID mismatch."
						+ "  Supplied LparId = " + names[0] + "Supplied LparUserDefName = "+ names[1]
						+ "Found LparID = " + lparName);
					throw new PIHscServerException("0685", new String[] {
						names[0], names[1]
					}, null);
				}
				names[0] = lparName;
			}
		}
	}

	public boolean isLongUtilizationDataSupported() {
		return mLongUtilizationDataSupported;
	}

	public void setLongUtilizationDataSupported(
			boolean longUtilizationDataSupported) {
		mLongUtilizationDataSupported = longUtilizationDataSupported;
	}
	/**
	 * Reads the cached exchange-capability object.
	 */
	public boolean isIORSupported() throws RException {
		return (mPhypExCapObject.isIOReportingSupported());
	 }
	/**
	 * The newer exchange command is used when IOR is supported. On failure it returns null and
	 * leaves mVspCaps unchanged.
	 */
	public  UnsignedInt32 exchangeVspCaps() {
	 	UnsignedInt32 vspCaps = null;
	 	try {
	 		if(isIORSupported()) {
	 			vspCaps = getCmdHelper().exchangeVspCapabilities();
	 		} else {
	 			vspCaps = getCmdHelper().exchangeVspCapabilitiesOld();
	 		}
	 	} catch(Throwable t) {
	 		t.printStackTrace();
	 		HMCLogger.log("exchangeVspCaps: Error while getting the VspCaps.");
	 		return null;
	 	}
	 	mVspCaps = vspCaps;
	 	HMCLogger.log("VSP Capability Mask:" + mVspCaps);
	 	return vspCaps;
	}
	/**
	 * Tests mask bit 0x20000000 of the cached capabilities.
	 */
	public  boolean isPowerOnAllSupported() throws RException {
        if((mVspCaps.intValue() & 0x20000000) == 0){
        	HMCLogger.log("The cec does not support powerOnAll partitions cmd");
        	return false;
        }
        
        return true;
	}

	/**
	 * Tests mask bit 0x4000000 of the cached capabilities.
	 */
	public  boolean isVspUberSupported() throws RException {
        if((mVspCaps.intValue() & 0x4000000) == 0){
        	HMCLogger.log("The cec does not support vsp uber partitions cmd");
        	return false;
        }
        
        return true;
	} 
	
	/**
	 * Creates a temporary IOR partition, then per pass creates a profile, refreshes processors and
	 * memory, activates, gathers console output and waits for power-off. The combined output
	 * becomes the result bean; a null bean throws "0017". If deleting the temporary partition
	 * fails, the bean is marked in IOR_DATA_STATUS instead of throwing.
	 */
	public PIIODataBean IORCollectionForAllUnassignedIO() throws PIHscServerException, RException{
        final String methodName = "IORCollectionForAllUnassignedIO: ";
        int iorPartUid = -1;
        if(!isIORSupported())
            throw new PIHscServerException("A401");
		PIIODataBean returnBean = null;
		OmLparMgr lparMgr = null;
        OmUnassignedIOLparUtils updater = new OmUnassignedIOLparUtils(this);
        int numberOfPasses = updater.numberIORPassesRequired();
		Collection termList = Collections.EMPTY_LIST;
        try {
			lparMgr = updater.createIORPartition();
		} catch (CIMException e) {
			e.printStackTrace();
			throw new PIHscServerException("2521");
		}
		OmLparIorAct action = new OmLparIorAct(lparMgr);
		for(int pass = 0; pass < numberOfPasses; pass++)
		 {
        	try {
				String iorProfileName = updater.createIORProfile(iorPartUid, false,pass);//create the temp IOR mgr
				HMCLogger.log(methodName + "IOR Profile created: " + iorProfileName + " Activating now");
	            lparMgr.getLparInstUpdater().updateProcAndMemory();
                action.IOROnlyActivateLparProfile(iorProfileName);
				termList = action.appendVtermCollection(termList);
			} catch (PIHscServerException e) {
				e.printStackTrace();
				HMCLogger.log("Alex: Exception in Unassigned IOR");
				throw new PIHscServerException("0017",e);
			}
            // An interrupt while waiting is ignored and the next pass starts.
            try {
                updater.waitForIORPartitionOff(lparMgr);
            } catch (InterruptedException e) {
            }
        }
		ResultWrapper wrapper = new ResultWrapper();
		PIIORSlotBean slotBeans;
		
		slotBeans = wrapper.getSlotBean(termList);
		returnBean = action.createIODataBean(slotBeans);

		if(returnBean == null){
			HMCLogger.log(methodName + "No data in PIIODataBean - throwing exception");
			throw new PIHscServerException("0017");
		}
		try {
			HMCLogger.log(methodName + "Deleting IOR temp partition");
			updater.deleteIORPartition(iorPartUid);
		} catch (PIHscServerException e1) {
			e1.printStackTrace();
			HMCLogger.log("Alex: Exception in deleting unassigned IOR");
			returnBean.setProperty("IOR_DATA_STATUS", "unable to delete");
		}
        return returnBean;
	}
	
	
    /**
     * Enabled only while the marker file /tmp/dumpwhenincomplete exists.
     */
    protected static boolean isFspDumpWhenIncompleteEnabled()
    {
        boolean enabled = false;
        try
        {
            HMCLogger.log("check for dumpwhenincomplete");
            File f = new File("/tmp/", "dumpwhenincomplete");
            if (f.exists())
            {
                HMCLogger.log("dumpwhenincomplete enabled");
                enabled = true;
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        
        return enabled;
    }
    
	/**
	 * Acts only when a marker file exists and the cause is a PIHscCmdMgrException with ID "0273".
	 * It requests a system dump and then an SP dump, logging event 2194 for each success. Returns
	 * true only when the SP dump request succeeds; a system dump alone returns false.
	 */
	public  boolean initiateDumpsWhenIncomplete(Throwable exception) 
	{
		HMCLogger.log("Incomplete state -- Check for cause");
        
        boolean triggerFspDump = isFspDumpWhenIncompleteEnabled();
        
        boolean triggerSysDump = isSysDumpWhenIncompleteEnabled();
		
        if (triggerSysDump == false && triggerFspDump == false)
            return false;
        
        HMCLogger.log("Incomplete state -- exception = " + exception);
        
		if(exception instanceof PIHscCmdMgrException){
			// check if it was due to CmdTimeOut
			HMCLogger.log("Incomplete state -- HscExId = " + ((PIHscCmdMgrException)exception).getHscExId());
			if("0273".equals(((PIHscCmdMgrException)exception).getHscExId())){
				HMCLogger.log("Incomplete due to command timed out");
				try {
				    // Selects the request variants that also carry the user name.
				    boolean useRequestorThenSource = isDumpCommandsSupported();
				    String state[] = new String[1];
				    state[0] = this.getCecName();
				    /* Use userName if flag set or return ""*/
					String userName = PIHmcAccessUtils.getUserNameFromPrincipal();
				    if (triggerSysDump) {
					    try {
						    state[0] = state[0] + " " + "system ";
							if (useRequestorThenSource) {
							    getCmdHelper().initializeDump("PRIMARY", userName);
							}
							else {
							    getCmdHelper().initializeDump("PRIMARY");
							}
							
						 HSCLogUtils.logSystemEvent((short) 2194,
									 "", state, null);
							 
							HMCLogger
								.log("Incomplete due to command timed out - sys dump initiated");
						}
						catch (Throwable fe) {
							HMCLogger
								.log("Incomplete due to command timed out - failed to initiate sys dump");
					    }
				    }
				    if (triggerFspDump) {
					try {
							state[0] = this.getCecName() + " "
								+ "sp "
								;
							if (useRequestorThenSource) {
				    getCmdHelper().initializeSPDump("PRIMARY", userName);
							}
							else {
								getCmdHelper().initializeSPDump(
									"PRIMARY");
							}
							HSCLogUtils.logSystemEvent((short) 2194,
										 "", state, null);
							
							HMCLogger
								.log("Incomplete due to command timed out - sp dump initiated");
                                return true;
						}
						catch (Throwable t) {
							HMCLogger.log("Incomplete due to command timed out - failed to initiate sp dump");
						}
					}
				}
				catch (Throwable t) {
					HMCLogger.log("Incomplete due to command timed out - failed to initiate sp dump");
				}
			}
		}  
			 
        HMCLogger.log("Incomplete state - No dump created");
		return false;
	}

    /**
     * Enabled only while the marker file /tmp/sysdumpwhenincomplete exists.
     */
    protected static boolean isSysDumpWhenIncompleteEnabled()
    {
        boolean enabled = false;
        try
        {
            HMCLogger.log("check for sysdumpwhenincomplete");
            File f = new File("/tmp/", "sysdumpwhenincomplete");
            if (f.exists())
            {
                HMCLogger.log("sysdumpwhenincomplete enabled");
                enabled = true;
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        
        return enabled;
    }

    public boolean isSpSupportPowerSaving()
    {
        return mFspCapabilities.isPowerSavingModeSupported();
    }

    /**
     * True only when the stored platform property equals the supported constant; a missing
     * property or read error gives false.
     */
    public boolean isPlatformSupportPowerSaving()
    {
        UnsignedInt8 platformSupportStatus = null;
        boolean status = false;
        try {
            platformSupportStatus = (UnsignedInt8)this.getObject().getProperty(
                        R50ComputerSystem.Index_PlatformPowerSavingSupported);
        } catch (RException e) {
            e.printStackTrace();
        }
        if (platformSupportStatus!=null)
        {
            if (platformSupportStatus.equals(FspPowerSaving.UINT8_POWER_SAVING_PLATFORM_SUPPORTED))
            {
                status = true;
            }
        }
        return status;
    }

	public boolean isIORSaveAreaSupported() {
		return mFspCapabilities.isIORSaveAreaSupported();
	}

    /**
     * Throws "0286" without IOR support; getNonIORIODataBean runs the same utility without that
     * check.
     */
    public PIIODataBean getIODataBean() throws PIHscServerException,RException
    {
        PIIODataBean bean = null;
        if(!isIORSupported())
            throw new PIHscServerException("0286");
        OmCecIorUtils iorUtils = new OmCecIorUtils(this);
        bean =  iorUtils.getIODataBean();
        return bean;
    }
    public PIIODataBean getNonIORIODataBean() throws PIHscServerException, RException {
    	PIIODataBean bean = null;
        OmCecIorUtils iorUtils = new OmCecIorUtils(this);
        bean =  iorUtils.getIODataBean();
        return bean;    	
    }

	public static final int NO_CONN = 0;
	public static final int NO_AUTH = 1;
	public static final int NO_INCOMP = 2;
	public static final int NO_POWER_OFF = 3;

	/**
	 * The optimcon value reaches the FSP only when IOR is supported; the older command ignores it.
	 * RException becomes "2521".
	 */
	public void powerOnPartition(UnsignedInt16 uid, int optimcon) throws PIHscServerException
	{
		final String methodName = "powerOnPartition ";
		
		HMCLogger.log(methodName + uid + "*" + this.getSysName());
		try {
            
            if (isIORSupported())
                getCmdHelper().powerOnPartition(uid, new UnsignedInt8((short)optimcon));
            else
                getCmdHelper().powerOnPartition(uid);
		}
		catch (RException t2) {
                    throw new PIHscServerException("2521", null);
            
		}	
	}
    
	/**
	 * Without the capability nothing is sent and no error is raised.
	 */
	public void powerOnAllPartition() throws PIHscServerException
	{
		final String methodName = "powerOnAllPartition starts";
		HMCLogger.log(methodName);
		
		try {
            
            if (isPowerOnAllSupported())
                getCmdHelper().powerOnAllPartition();
		}
		catch (RException t2) {
            throw new PIHscServerException("2521", null);
		}	
	}
	/**
	 * Uses the version 2 query when IOR is supported; RException becomes "2521".
	 */
	public FspVspAttr getVspAttributes(UnsignedInt16 uid) throws PIHscServerException
	{
		final String methodName = "getVspAttributes ";
		FspVspAttr vspAttr =null;
		HMCLogger.log(methodName + uid + "*" + this.getSysName());
		try {
            
            if (isIORSupported())
                vspAttr = getCmdHelper().getLparVspAttributesVer2(uid);
            else
                vspAttr = getCmdHelper().getLparVspAttributes(uid);
		}
		catch (RException t2) {
            throw new PIHscServerException("2521", null);
		}
		
		return vspAttr;	
		
	}
	/**
	 * Both SP and platform support are required ("0274"). Statuses 1029 and 1030 count as success,
	 * 46 gives "0276", 777 gives "0274", and anything else gives "0277".
	 */
	public void setPowerSavingMode(UnsignedInt8 mode) throws PIHscServerException {
        if (!(isSpSupportPowerSaving() && isPlatformSupportPowerSaving())) {
            throw (new PIHscServerException("0274", new String[] {this.getCecName()},null));
        }
        try {
            this.getCmdHelper().setPowerSavingMode(mode);
        } catch (PIHscCmdMgrException e) {
            if (e.getStatus()==1029 || 
                    e.getStatus()==1030) {
                HMCLogger.log("fsp already transitioning the power saving mode to the request value");
            } else if (e.getStatus()==46){
                throw (new PIHscServerException("0276", new String[] {this.getCecName()},e));
            } else if (e.getStatus()==777) {
                throw (new PIHscServerException("0274", new String[] {this.getCecName()},e));
            } else {
                 throw (new PIHscServerException("0277", new String[] {this.getCecName()},e));
            }
        }
    }



	public boolean isMDC()
	{
		try {
			UnsignedInt8 cecMode = (UnsignedInt8) mSysObj
				.getProperty(R50ComputerSystem.Index_Mode);
			// Returns true only for mode 1, which is PARTITION_IN_MDC_MODE; a missing mode gives
			// false.
			if (null == cecMode
				|| cecMode.intValue() != PARTITION_IN_MDC_MODE) 
				{
				return false;
			}
			return true;
		}
		catch (RException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * For "lpar" entries of this system, an ALL_PARTITIONS entry returns every key at once; other
	 * entries add one parsed name, without duplicates. "ALL:" entries add every key, which can
	 * repeat names already added.
	 */
	public Vector getAssignedLparNames()
	{
		// get the assigned list from ACAServerProxy
		String assignedList[] = PIHmcAccessUtils
			.getAssignedResourceList(11);

		String cecName = this.getCecName();
		Vector lparNames = new Vector();
		for (int ii = 0; ii < assignedList.length; ii++)
		{
			String aResource = assignedList[ii];
			HMCLogger.log("assignedList[" + ii + "]=" + aResource);
			if (aResource.startsWith("lpar"))
			{
				HMCLogger.log("TYPE_LPAR");
				// target type is LPAR
				if (cecName.equals(AcaUtils.parseLparMTMS(aResource)))
				{
					// find the lpar for this cec
					HMCLogger.log("same cec");
					if (aResource.indexOf("ALL_PARTITIONS") > 0)
					{
						HMCLogger.log("all lpars");
						// all lpars under this CEC
						Enumeration e = mLparMgrHash.keys();
						while (e.hasMoreElements())
						{
							String lparName = (String) e.nextElement();
							HMCLogger.log("all lpar added=" + lparName);
							lparNames.add(lparName);
						}
						HMCLogger.log("getAssignedLparNames =" + lparNames);
						return lparNames;
					}

					String lparName = AcaUtils.parseCecMTMS(aResource);
					HMCLogger.log("lpar=" + lparName);
					if (!lparNames.contains(lparName))
					{
						HMCLogger.log("lpar added=" + lparName);
						lparNames.add(lparName);
					}

				}
			}
			else if (aResource.startsWith("ALL:"))
			{
				Enumeration e = mLparMgrHash.keys();
				while (e.hasMoreElements())
				{
					String lparName = (String) e.nextElement();
					HMCLogger.log("all lpar added = " + lparName);
					lparNames.add(lparName);
				}
			}
		}
		HMCLogger.log("getAssignedLparNames=" + lparNames);
		return lparNames;
	}

	/**
	 * Needs the shared-processor node capability and the pool capability.
	 */
	public boolean isSharedProcPoolSupported()
	{
		return (mPhypNodeCapObject.isSharedProcessorCapable() 
				&& mPhypExCapObject.isSharedProcPoolSupported());
	}

	/**
	 * Created on first use and reused afterwards.
	 */
	public OmSharedProcPoolUtils getSharedProcPoolUtils()
	{

		if (null == mSharedProcPoolUtils)
		{
			mSharedProcPoolUtils = new OmSharedProcPoolUtils(this);
		}
		return mSharedProcPoolUtils;
	}
	
	/**
	 * Takes action after a vswitch config change event has been rcvd in the hmc
	 * @return true if the vswitch config changed action was successful
	 */
	public boolean vSwitchConfigChangedAction() {
        if (isInvalidHmcState() || (!mPHYPRunning))
        {
            return false;
        }
        
        return mCecUpdater.updateVSwitch();
	}

	/**
	 * Returns true if the cec supports virtual ethernet switch capability
	 * @return Virtual Eth switch capability
	 */
	public boolean isVirtualEthernetSwitchSupported()
	{
		return (mPhypExCapObject.isVirtualEthernetSwitchSupported());
	}

	/**
	 * Returns true if the cec supports the VirtualEthernet Override capability
	 * @return VirtualEthernet Override capability
	 */
	public boolean isVLANOverrideSupported()
	{
		return (mPhypExCapObject.isVLANOverrideSupported());		
	}
	/**
	 * Return the Spcn Loop status
	 * @return the SPCN loop status
	 */
	public UnsignedInt32 getSPCNLoopStatus() 
		throws PIHscServerException
	{
		/* First check cec state before executing operation */
		if( !isCECInReadyState() ){
			// Requires State 1 ("025D") and the SPCN loop capability ("02B3").
			throw new PIHscServerException("025D");
		}			
		SysCapabilities sysCaps = getFspCapabilities(true,null);

		if(sysCaps.isSPCNLoopStatusSupported()){
			return mCmdHelper.getSPCNLoopStatus();
		}else{
			throw new PIHscServerException("02B3");
		}

        
	}

	public boolean isAddressBroadcastPerfPolicyCapable()
	{
		
		return mPlatformCapObject.isAddressBroadcastPerfPolicyCapable();
	}
	
	/**
	 * @param codeLevelUpdater
	 */
	public void setCodeLevelUpdater(OmSysCodeLevelUpdater codeLevelUpdater)
	{
		mCodeLevelUpdater = codeLevelUpdater;
	}

	public OmSysCodeLevelUpdater getCodeLevelUpdater()
	{
		return mCodeLevelUpdater;
	}

        /**
         * Only fast power off, power on and power off are accepted ("01FC" otherwise). Success
         * logs event 2036 or 2038; fast power off logs nothing. Failure logs 2035 or 2037 and
         * rethrows.
         */
        public void setState(UnsignedInt8 state) 
	throws PIHscServerException {
		final String methodName = "OmCecMgr::setState()";
		HMCLogger.log(methodName);
                UnsignedInt8 state_request = state;
			
		if (!PIHscProviderConstants.CEC_FAST_POWER_OFF.equals(state_request)
				&& !PIHscProviderConstants.CEC_POWER_ON.equals(state_request)
				&& !PIHscProviderConstants.CEC_POWER_OFF.equals(state_request)) {

			throw new PIHscServerException("01FC", null);
		}
		String [] cec = new String[1];
		cec[0]=getCecName();
		String ou="";
		try
		{
                        getCmdHelper().setCecState(state_request);

			if(PIHscProviderConstants.CEC_POWER_ON.equals(state_request))
				HSCLogUtils.logSystemEventExtractUserName((short) 2036,
					"Managed system " + cec[0] + " has been powered on",cec);
			else if(PIHscProviderConstants.CEC_POWER_OFF.equals(state_request))
				HSCLogUtils.logSystemEventExtractUserName((short) 2038,
					"Managed system " + cec[0] + " has been powered off",cec);
		}
		catch (PIHscServerException pihe)
		{
			pihe.printStackTrace();
			if (PIHscProviderConstants.CEC_POWER_ON.equals(state_request)){
				HSCLogUtils.logSystemEventExtractUserName((short) 2035,
					"Managed system " + cec[0] + " failed to powered on",cec);
			}
			else if (PIHscProviderConstants.CEC_POWER_OFF.equals(state_request))
			{
				HSCLogUtils.logSystemEventExtractUserName((short) 2037,
					"Managed system " + cec[0] + " failed to powered off",cec);
			}
			throw pihe;
		}
	}
	
	
	/**
	 * @param dirMgr
	 */
	public void setDirMgr(DirectoryManager dirMgr) {
		mDirectoryMgr = dirMgr;
	}

	public DirectoryManager getDirMgr() {
		return mDirectoryMgr;
	}
	
	/**
	 * Needs VRM capability and a MaxMemPools value above zero.
	 */
	public boolean isSharedMemPoolsSupported() throws RException{
		if(isVRMCapable()){
			int poolCount = getMaxMemPoolsSupported();
			HMCLogger.log("OmCecMgr::isSharedMemPoolsSupported():maxMemPools = "+poolCount);
			if(poolCount>0){
			   HMCLogger.log("OmCecMgr::isSharedMemPoolsSupported() returned true");
		      return true;
	    }
			HMCLogger.log("OmCecMgr::isSharedMemPoolsSupported() returned false");
			return false;
		}
		 HMCLogger.log("OmCecMgr::isSharedMemPoolsSupported() returned false");
		 return false;
	}
	
		public boolean isVRMRedundancySupported(){
			HMCLogger.log("OmCecMgr::isVRMRedundancySupported:"+mPhypExCapObject.isVRMPhase2Supported());
			return mPhypExCapObject.isVRMPhase2Supported(); 
		 }
	
	
	
	/**
	 * A missing property counts as 0, as in the three getters below.
	 */
	public int getMaxMemPoolsSupported() throws RException{
		UnsignedInt8 localPoolCount =  (UnsignedInt8)getObject().getProperty(R50ComputerSystem.Index_MaxMemPools);
		
		if(localPoolCount==null)
			return 0;
		
		return localPoolCount.intValue();
		
	}
	
	
	
	public boolean isVRMCapable(){
	  		return (mPhypExCapObject.isSharedMemPoolsSupported());
	 	}
		
		
		public boolean isPerfUberSupported(){
			return mPhypExCapObject.isPerfUberSupported();
		 }
		
	
	public int getLMBSize() throws RException{
		UnsignedInt16 tempSize=(UnsignedInt16)getObject().getProperty(R50ComputerSystem.Index_LMBSize);
		
		if(tempSize==null)
			return 0;
		
		return tempSize.intValue();
		
	}
	
	public int getAvailableMemory() throws RException{
		UnsignedInt32 availMem=(UnsignedInt32)getObject().getProperty(R50ComputerSystem.Index_CurAvailMem);
		
		if(availMem==null)
			return 0;
		
		return availMem.intValue();
		
	}
	
	public int getMaxNumberOfVasiStreams()throws RException{
			UnsignedInt16 vasiCount=(UnsignedInt16)getObject().getProperty(R50ComputerSystem.Index_MaxVrmVasiStreamsSupported);
			
			if(vasiCount==null)
				return 0;
			
			return vasiCount.intValue();
		
	}
	
	/************************************************
	 * retreive the associted LPARNames, inorder to pass it to
	 *  GUI , Since GUI Gets LParUserDefName
	 ***********************************************/
	
	public MemPoolDataBean getMemPoolData(String [] IDs, Boolean isID) throws RException, PIHscServerException{
		
		// An empty ID list selects every pool. Otherwise isID true matches pool IDs as strings,
		// and isID false keeps pools only when the list holds "DefaultMemPool". Each kept pool
		// resolves its paging partitions' names and adds missing VASI adapters.
		HMCLogger.log("Entering:OmCecMgr::getMemPoolDataBean()");
		MemPoolDataBean poolBean=new MemPoolDataBean();
		Vector myIDs =new Vector();
		
		HMCLogger.log("isID:" + isID);
		
		for(int i=0;i<IDs.length;i++){
			HMCLogger.log("Debug:poolstr1:" + IDs[i]);
			myIDs.add(IDs[i]);
		}
			
		Vector memPoolObjs=getObject().associators(102);
		
		if(memPoolObjs==null || memPoolObjs.size() == 0)
			return poolBean;
		
		for(int i=0;i<memPoolObjs.size();i++){		
			RObject memObj=(RObject)memPoolObjs.elementAt(i);
			
			UnsignedInt8 poolID = (UnsignedInt8)memObj.getProperty(R50MemPool.Index_MemPoolID);
			
			if (myIDs.size() != 0 && (!((isID && myIDs.contains(poolID.toString())) || (!isID
					&& myIDs.contains("DefaultMemPool"))))) {
				continue;
			}
			String psp1UsrName = null;// Store the LparNames here to pass it to GUI.
			UnsignedInt16 tempPsppID =(UnsignedInt16)memObj.getProperty(R50MemPool.Index_Psp1ID);
			if(tempPsppID!=null){
				
				OmLparMgr omLpar=this.getLparMgr(tempPsppID.intValue());
			    if(null!=omLpar){
			    	psp1UsrName=omLpar.getUserDefinedName();
			    	
			    	//In case if it is running
			    	if( omLpar.isLparRunning() && omLpar.hasRmcConnection()){
			    		// Adapters are varied on only when the partition is running and has an RMC
			    		// connection; otherwise they are added without vary-on.
			    		HMCLogger.log("PSP1 is running and has good RMC connection");
			    		HMCLogger.log("add VASI and vary on if the VASIs are missing");
			      OmSharedMemPoolUtils.addVasiAdapters(this,omLpar, true);
			    	} else {
			    		HMCLogger.log("PSP1 is not running and or has no RMC connection");
				    	HMCLogger.log("add VASI without vary on if the VASIs are missing");
			    		OmSharedMemPoolUtils.addVasiAdapters(this, omLpar, false);
			    	}
			       
			    }
	
			}
			
			String psp2UsrName = null;
			UnsignedInt16 tempPsppID2=(UnsignedInt16)memObj.getProperty(R50MemPool.Index_Psp2ID);
			
			if (tempPsppID2 !=null){
				OmLparMgr omLpar2=this.getLparMgr(tempPsppID2.intValue());

			if (omLpar2 != null ){
				psp2UsrName= omLpar2.getUserDefinedName();

				if( omLpar2.isLparRunning() && omLpar2.hasRmcConnection()){

					OmSharedMemPoolUtils.addVasiAdapters(this, omLpar2, true);
					HMCLogger.log("PSP2 is running and has good RMC connection");
					HMCLogger.log("add VASI and vary on if the VASIs are missing");

				} else {
			    		HMCLogger.log("PSP2 is not running and or has no RMC connection");
			    		HMCLogger.log("add VASI without vary on if the VASIs are missing");
						OmSharedMemPoolUtils.addVasiAdapters(this, omLpar2, false);
			    	}
			 }
			}

			poolBean.addMemPool (
				"DefaultMemPool",
				(UnsignedInt8)memObj.getProperty(R50MemPool.Index_MemPoolID),
				(UnsignedInt32)memObj.getProperty(R50MemPool.Index_CurrPoolSize),
				(UnsignedInt32)memObj.getProperty(R50MemPool.Index_CurrMaxPoolSize),
				(UnsignedInt32)memObj.getProperty(R50MemPool.Index_PendPoolSize),
				(UnsignedInt32)memObj.getProperty(R50MemPool.Index_PendMaxPoolSize),
				(UnsignedInt32)memObj.getProperty(R50MemPool.Index_SysFwPoolMemory),
				psp1UsrName,
				tempPsppID,
				psp2UsrName,
				tempPsppID2);
			
			// get available pool entitlement.
			
			UnsignedInt32 sysPoolMemCurr = (UnsignedInt32)memObj.getProperty(R50MemPool.Index_CurrPoolSize);
			UnsignedInt32 sysPoolMemPend = (UnsignedInt32)memObj.getProperty(R50MemPool.Index_PendPoolSize);
			UnsignedInt32 sysPoolMemHyp =(UnsignedInt32)memObj.getProperty(R50MemPool.Index_SysFwPoolMemory);
			int curAvailPoolEnty =0, pendAvailPoolEnty=0,memHyp =0;
			
			if (sysPoolMemCurr !=null) // get Current Pool entitlement and pending pool entitlement
				curAvailPoolEnty = sysPoolMemCurr.intValue();
				
			if (sysPoolMemPend != null)
				pendAvailPoolEnty = sysPoolMemPend.intValue();
			
			if (sysPoolMemHyp !=null) // get pool Memory Used by HyperVisor.
				memHyp =  sysPoolMemHyp.intValue();
			
			// available pool entitlement = pool entitlement less hypervisor memory
			// and less the entitled memory of all partitions in the pool.
			curAvailPoolEnty =curAvailPoolEnty-memHyp;
			// Example: pool 4096, firmware 256, partitions entitled 1024 and 512 gives 4096 - 256
			// - 1024 - 512 = 2304 available.
			pendAvailPoolEnty = pendAvailPoolEnty -memHyp;
			
			Vector assoc = memObj.associators(126);//get entitled mem of assoc partitions
			if (assoc != null && assoc.size() >0){
				
				for(int lp=0; lp< assoc.size();lp++){
					RObject partition = (RObject) assoc.elementAt(lp);
					
					UnsignedInt32 partCurEntyMem = (UnsignedInt32)partition.getProperty(R50Partition.Index_CurrEntMem);
					UnsignedInt32 partPenEntyMem = (UnsignedInt32)partition.getProperty(R50Partition.Index_PendEntMem);
					// subtract entitled memory of each partition from pool entitlement data.
					if (partCurEntyMem !=null)
						curAvailPoolEnty = curAvailPoolEnty - partCurEntyMem.intValue();
					if (partPenEntyMem !=null)
						pendAvailPoolEnty =pendAvailPoolEnty  - partPenEntyMem.intValue();
				}
				
			}
			
			poolBean.setCurrAvailPoolMem(new UnsignedInt32(curAvailPoolEnty));
			poolBean.setPendAvailPoolMem(new UnsignedInt32(pendAvailPoolEnty));
			
		}

		HMCLogger.log("Exiting:OmCecMgr::getMemPoolDataBean()");
		
		return poolBean;
	}
		
		/**
		 * Queries pool "0" from the hypervisor and replaces each pool's paging partition IDs with
		 * user-defined names where a manager exists.
		 */
		public MemPoolDataBean getMemPoolData() throws RException, PIHscServerException{
			
			MemPoolDataBean poolBean=null;
			HMCLogger.log("JDOE:OmCecMgr::getMemPoolData()");
			UnsignedInt8 temp=new UnsignedInt8("0");
		
			poolBean = this.mCmdHelper.getVRMPoolInfo(temp);
						
			
			for(int i=0;i<poolBean.size();i++){
				UnsignedInt16 tempVal=poolBean.getPsp1ID(i);
				if(tempVal!=null){
					OmLparMgr omLpar=this.getLparMgr(tempVal.intValue());
					  HMCLogger.log("JDOE:lparMgr = "+ omLpar);
				    if(null!=omLpar){

				       poolBean.setPsp1Name(omLpar.getUserDefinedName(),i);
				       
				    }
				    HMCLogger.log("MROE: PSP1 name is set to : " + poolBean.getPsp1Name(i));
				    
				}

				tempVal=poolBean.getPsp2ID(i);
				if(tempVal!=null){
					OmLparMgr omLpar=this.getLparMgr(tempVal.intValue());
					if(null!=omLpar){
						poolBean.setPsp2Name(omLpar.getUserDefinedName(),i);
					}
					HMCLogger.log("MROE: PSP2 name is set to : " + poolBean.getPsp2Name(i));
				}
			}

			HMCLogger.log("Exiting:OmCecMgr::getMemPoolData()");

			return poolBean;
			}

		 /**
		  * Package-private; returns the updater's result, and the state and hypervisor gate gives
		  * false.
		  */
		 boolean memPoolConfigChangedAction() {
		      int nodeNum = 0;
		      
		      if (isInvalidHmcState() || (!mPHYPRunning))
		      {
		          return false;
		      }

		      return mCecUpdater.updateSharedMemPoolConfig();
		   }
    
	/**
	 * Requires State 1 or 17 ("025D"); returns 1 with the capability and 0 without.
	 */
	public short isGetNodesWithEligibleDCAsSupported() throws PIHscServerException{
		
		short isCmd=0x00;// not supported, irrespective of sys state
		HMCLogger.log("Entering:OmCecMgr::isGetNodesWithEligibleDCAsSupported()");
		
		if( !checkCECState(
            				new int[] {
                			1,
                			17}))
		{
			throw new PIHscServerException("025D");
		}
		SysCapabilities sysCaps = getFspCapabilities(true,null);
		
		if(sysCaps.isGetNodesWithEligibleDCAsSupported()){
			isCmd=0x01;	// supported
		}
		HMCLogger.log("Exiting:OmCecMgr::isGetNodesWithEligibleDCAsSupported():returns:"+isCmd);
		return isCmd;
		}
	
	 /**
	  * Throws "2520" when the command is unsupported, then returns the FSP's location codes, which
	  * may be null.
	  */
	 public String[] getNodesWithCmEligibleDCAs() throws PIHscServerException {
		   String[] location_codes=null;
		   
		   HMCLogger.log("Entering:OmCecMgr::getNodesWithCmEligibleDCAs()");
		    

			if (isGetNodesWithEligibleDCAsSupported() == 0)
			{
			   			throw new PIHscServerException("2520");
				}
		    location_codes=mCmdHelper.getNodesWithCmEligibleDCAs();
		    
		    if(location_codes != null){
		    	HMCLogger.log("OmCecMgr::getNodesWithCmEligibleDCAs results:");
		    	for(int i=0;i<location_codes.length;i++)
		    		HMCLogger.log("location_codes["+i+"]:"+location_codes[i]);
		    }
		    HMCLogger.log("Exiting:OmCecMgr::getNodesWithCmEligibleDCAs()");
		    return location_codes;
		   
	 }
    
    /**
     * Later switches with the same name overwrite earlier ones; a null name or ID makes
     * Hashtable.put throw NullPointerException.
     */
    public Hashtable getVSwitchNameToIdMap() throws RException{
    	HMCLogger.log("getVSwitchNameToIdMap() ->");
    	Hashtable retMap = new Hashtable();
    	int vSwitchCount = 0;
	    Vector vSwitchObjs = getObject().associators(91);
	    vSwitchCount = vSwitchObjs == null ? 0 : vSwitchObjs.size();
	    HMCLogger.log("getVSwitchNameToIdMap() <> switchCount = " + vSwitchCount);
	    for( int ii = 0; ii < vSwitchCount; ii++ )
	    {
	        RObject vSwitchObj = (RObject) vSwitchObjs.elementAt(ii);
	        UnsignedInt8 idProp = (UnsignedInt8) vSwitchObj
			        .getProperty(R50VSwitch.Index_vSwitchID);
	        String nameProp = (String) vSwitchObj
			        .getProperty(R50VSwitch.Index_vSwitchName);
	        HMCLogger.log("getVSwitchNameToIdMap() <> vSwitchName = " + nameProp + ", vSwitchId = " + idProp);
	        retMap.put(nameProp, idProp);
	    }
	    HMCLogger.log("getVSwitchNameToIdMap() <- retMap = " + retMap);
	    return retMap; 
    }
    /**
     * Inverse of getVSwitchNameToIdMap with the same overwrite and null rules.
     */
    public Hashtable getVSwitchIdToNameMap() throws RException{
    	HMCLogger.log("getVSwitchIdToNameMap() ->");
    	Hashtable retMap = new Hashtable();
    	int vSwitchCount = 0;
	    Vector vSwitchObjs = getObject().associators(91);
	    vSwitchCount = vSwitchObjs == null ? 0 : vSwitchObjs.size();
	    HMCLogger.log("getVSwitchIdToNameMap() <> switchCount = " + vSwitchCount);
	    for( int ii = 0; ii < vSwitchCount; ii++ )
	    {
	        RObject vSwitchObj = (RObject) vSwitchObjs.elementAt(ii);
	        UnsignedInt8 idProp = (UnsignedInt8) vSwitchObj
			        .getProperty(R50VSwitch.Index_vSwitchID);
	        String nameProp = (String) vSwitchObj
			        .getProperty(R50VSwitch.Index_vSwitchName);
	        HMCLogger.log("getVSwitchIdToNameMap() <> vSwitchName = " + nameProp + ", vSwitchId = " + idProp);
	        retMap.put(idProp,  nameProp);
	    }
	    HMCLogger.log("getVSwitchIdToNameMap() <- retMap = " + retMap);
	    return retMap; 
    }
	public ReleasePartitionBean listMemoryReleasablePartitions( 
          UnsignedInt8 poolID, Vector EWLMs )
	        throws PIHscServerException, RException{
		ReleasePartitionBean releaseBean = null;
	  
		HMCLogger.log("Entering:OmCecMgr::listMemoryReleasablePartitions()");
		HMCLogger.log("poolID:"+ poolID.shortValue());
		OmCecReleaseResourcesUtils release = new OmCecReleaseResourcesUtils(this);
	
	     
		// Pool ID 0xff selects the dedicated-partition listing; any other ID lists partitions in
		// that pool.
		if(poolID.shortValue()==0xff)
		   {
		      releaseBean = release.listMemReleasableLparsFromDedLpars(EWLMs);
		   }
		else
		   {
		      releaseBean = release.listMemReleasableLparsFromLparsInPool(poolID, EWLMs);
		   }       

		HMCLogger.log("Exiting:OmCecMgr::listMemoryReleasablePartition()");
	
		return releaseBean;
	}

	/**
	 * Each entry needs a memory amount ("A448") and an ID or user-defined name ("A449", "A41B").
	 * Requests larger than the partition's memory throw "A44A" in verify mode and are skipped
	 * otherwise. Returns the total the release helper reports.
	 */
	public long releaseMemoryResource(ReleasePartitionBean data,boolean verifyOnly) 
	   throws PIHscServerException, RException{
		HMCLogger.log("Entering:OmCecMgr::releaseMemoryResource()");
		long totalReleasedMemory = 0;
		OmCecReleaseResourcesUtils release = new OmCecReleaseResourcesUtils(this);
		      
		release.getLparsInEWLMs();
			
	
		for(int i=0;i<data.size();i++){
			PILPARDataBean bean = data.getLparDataBean(i);
		
			if(bean !=null){
		        UnsignedInt16 id = bean.getLparID();
		        
		        UnsignedInt32 memToRelease = bean.getMemoryToBeReleased();
		        if (memToRelease == null){
		           throw new PIHscServerException("A448");
		        }
		   
		        OmLparMgr mgr = null;
		        if(id == null){
		        	String userDefName = bean.getUserDefinedName();
		        	if (userDefName == null){
		               throw new PIHscServerException("A449");
		            }
		        	mgr = getLparMgrByUsrDefName(userDefName);
		            if(mgr == null){
		               throw new PIHscServerException("A41B",new String[]{userDefName},null);
		            }
		        }
		        else {
		        	mgr = getLparMgr(id.intValue());
		            if( mgr ==null){
		               throw new PIHscServerException("A41B",new String[]{id.toString()},null);
		            }
		        }
		        
		        RObject part = mgr.getObject();
	        	UnsignedInt8 currMemMode = (UnsignedInt8)part.getProperty(R50Partition.Index_CurrMemMode);
	        	
	        	// A null or 0xff memory mode takes the regular-memory path: a request of 2048
	        	// against CurAllocMem 1024 throws "A44A" with "1024" when verifying, and is
	        	// skipped otherwise.
	        	if(currMemMode==null || currMemMode.shortValue() == (short)0xff ){ /* assume regular memory partition */
	        		
	        		UnsignedInt32 regularMem =  (UnsignedInt32)part.getProperty("CurAllocMem");
	        		
	        		if(memToRelease.intValue()>regularMem.intValue()){
	        			if(verifyOnly){
	        				throw new PIHscServerException ("A44A", new String[]{regularMem.toString()},null);
	                	}else{
	                		continue;
	                	}
	        		}
	        		totalReleasedMemory +=release.releaseRegularMemory(id,memToRelease, verifyOnly);
	        		
	        		continue;
	        	}
	        	// assume all existing shared memory partitions are entitlements
	        	UnsignedInt32 entitledMem =  (UnsignedInt32)part.getProperty(R50Partition.Index_CurrEntMem);
	        	// Shared-memory partitions are checked against CurrEntMem instead of CurAllocMem.
	        	if(memToRelease.intValue()>entitledMem.intValue()){
	        			if(verifyOnly){
		                	throw new PIHscServerException ("A44A", new String[]{entitledMem.toString()},null);
		                }else{
		                	continue;
		                }
	            }
	        		
	            totalReleasedMemory +=release.releaseEntitledMemory(id, (UnsignedInt8)mgr.getObject().getProperty(R50Partition.Index_CurrMemMode), memToRelease, verifyOnly);
			      
			}
	
		}
	
		HMCLogger.log("Exiting:OmCecMgr::releaseMemoryResource()");
	
		return totalReleasedMemory;
	}

	/**
	 * Returns the updater's result; the state and hypervisor gate gives false.
	 */
	public boolean wwpnInfoChangedAction() {
      
      if(isInvalidHmcState() || (!mPHYPRunning))
      {
          return false;
      }

	   return mCecUpdater.updateWWPNInfo();
	}
    /**
     * Checks only the stored state; the hypervisor flag is not consulted here.
     */
    public boolean phypAvailResDataChanged() 
      throws RException, PIHscServerException
    {
       if(isInvalidHmcState())
       {
           return false;
       }
	   return mCecUpdater.updatePhypAvailResData();	
    }

    /**
     * Collects internal Name values, not user-defined names, of partitions reporting VRM
     * membership.
     */
    public Set getVrmLparNames() throws RException {
        Set lparNames = new HashSet();
        
        Enumeration lparMgr = mLparMgrHash.elements();
        OmLparMgr lpMgr;      
        while( lparMgr.hasMoreElements() )
        {  
           lpMgr = (OmLparMgr) lparMgr.nextElement();
           if( lpMgr.isVrmPartition( true ) )
           {  
              lparNames.add( (String) lpMgr.getProperty( "Name" ) );
           }
        }
        HMCLogger.log("getSharedMemoryLparNames() <- lparNames = " + lparNames );
        return lparNames;
    }

	/**
	 * Needs IOR support plus either virtual Ethernet switch or VRM capability.
	 */
	public boolean isDirectorySupported() throws RException {
		return(isIORSupported() && 
				(isVirtualEthernetSwitchSupported()|| isVRMCapable()));
    }

	}
