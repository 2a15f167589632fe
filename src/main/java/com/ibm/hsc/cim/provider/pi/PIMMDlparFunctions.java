/*
 * Handles adding, removing and reporting a partition's two reserved memory types, counted in
 * logical memory blocks (LMBs). The public add and remove entry points take a code-update lock,
 * then delegate to private workers. Each worker reads a fixed nine-slot inProps layout, checks the
 * amount against the LMB size and takes a memory lock. It then aligns pending and current memory,
 * checks capacity limits, and sets the new pending reserved LMB count through the FSP command
 * helper. For RPA partitions with an RMC connection, the worker then asks the partition itself
 * over RMC to vary the LMBs on or off; a partial RMC failure resets pending to the LMBs that
 * actually moved. Results and error text flow back to the caller through the outProps vector and a
 * zero CIMValue.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;

import java.util.HashSet;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

abstract public class PIMMDlparFunctions {

    private static final String ERROR_TYPE = "ERROR_TYPE";

    private static final String ERROR_DATA = "ERROR_DATA";

    /**
     * Output property names that getResMemInfo appends to outProps, each paired with one value
     * read from the memory instance or computed by getResMemInfo.
     */
    static private final String MOF_MIN_MEM                    = "minMem";

    static private final String MOF_AVAIL_MEM                  = "allocMem";

    static private final String MOF_MAX_MEM                    = "maxMem";

    static private final String MOF_CURR_MIN_MEM               = "currentMinMem";

    static private final String MOF_CURR_ALLOC_MEM             = "currentAllocMem";

    static private final String MOF_CURR_MAX_MEM               = "currentMaxMem";

    static private final String MOF_PEND_MIN_MEM               = "pendingMinMem";

    static private final String MOF_PEND_ALLOC_MEM             = "pendingAllocMem";

    static private final String MOF_PEND_MAX_MEM               = "pendingMaxMem";

    static private final String MOF_RUNTIME_MEM                = "runtimeMem";

    static private final String MOF_RUNTIME_MIN_MEM            = "runtimeMinMem";

    //MIN_MAX_CONSTANT is used to leave the min/max as is
    static private final UnsignedInt32 MIN_MAX_CONSTANT        = new UnsignedInt32( 0xFFFFFFFF);
    
    static private final String MOF_ACTUAL_BATCH_SIZE="actualBatchSize";
    static private final String MOF_DLPAR_RMC_VALUE="rmcValue";
    /**
     * Property names under which the RMC add and remove paths report either an exception's
     * toString text or "0" on success.
     */
    static private final String MOF_REMOVE_MEM_RMC_ERROR="removeMemRMCError";
    static private final String MOF_ADD_MEM_RMC_ERROR="addMemRMCError";
    static private final String MOF_NAME="Name";
   
    /**
     * The two results of getPartitionType; callers compare them with equals, so only the RPA value
     * triggers RMC work.
     */
    static private final String RPA_PARTITION="RPA_PARTITION";
    static private final String OS400_PARTITION="OS400_PARTITION";

    /**
     * Values of resMemType selecting the reserved memory type. The helpers treat any other value
     * differently: setMMLparPendingMemory leaves both reserved slots at zero, the capacity
     * validators fall through to the second type, and syncInPendingMemToCurrentMem sees zero
     * reserved amounts.
     */
    static private final short RESERVED1_MEM=1;
    static private final short RESERVED2_MEM=2;

    /**
     * Output names for the first reserved type's current and pending min, allocated and max
     * values, filled in by getResMemInfo.
     */
    static private final String MOF_RES1_CURR_MIN_MEM           = "reserved1CurMinMem";
    static private final String MOF_RES1_CURR_ALLOC_MEM         = "reserved1CurAllocMem";
    static private final String MOF_RES1_CURR_MAX_MEM           = "reserved1CurMaxMem";
    static private final String MOF_RES1_PEND_MIN_MEM           = "reserved1PendMinMem";
    static private final String MOF_RES1_PEND_ALLOC_MEM         = "reserved1PendAllocMem";
    static private final String MOF_RES1_PEND_MAX_MEM           = "reserved1PendMaxMem";

    
    /**
     * Output names for the second reserved type, filled in the same order as the first.
     */
    static private final String MOF_RES2_CURR_MIN_MEM           = "reserved2CurMinMem";
    static private final String MOF_RES2_CURR_ALLOC_MEM         = "reserved2CurAllocMem";
    static private final String MOF_RES2_CURR_MAX_MEM           = "reserved2CurMaxMem";
    static private final String MOF_RES2_PEND_MIN_MEM           = "reserved2PendMinMem";
    static private final String MOF_RES2_PEND_ALLOC_MEM         = "reserved2PendAllocMem";
    static private final String MOF_RES2_PEND_MAX_MEM           = "reserved2PendMaxMem";

    /**
     * Markers searched for in RMC exception messages. PROC_IO_STD_ERR_STRING is also the tail of
     * STD_ERR_STRING, so a message using the longer phrase still matches.
     */
    static private final String STD_ERR_STRING                  = "The partition standard error is:";
    static private final String PROC_IO_STD_ERR_STRING          = "standard error is:";
    /**
     * Marks where the standard error text ends in an RMC exception message; parseRMCException cuts
     * the text just before its last occurrence.
     */
    static private final String RMC_RETURN_CODE_STRING          = "The RMC return code is";

    /**
     * Prefixes each message with "| MMDLPAR." so this class's entries can be told apart in the
     * shared HMC log.
     */
    private static void debug(String str){
        HMCLogger.log("| MMDLPAR." + str);

    }

    /**
     * Fetches the partition instance fresh from the CIMOM on every call and maps its
     * DefinitionState to a partition kind; any state other than the two listed yields
     * RPA_PARTITION.
     */
    private static String getPartitionType( CIMObjectPath lparPath, ProviderCIMOMHandle handle){
        debug( "getPartitionType()");

        CIMInstance lparInst = null;

        try{

            // The class definition is looked up first because CimomWrapper.getInstance needs it
            // together with the path.
            lparInst = CimomWrapper.getInstance( handle,lparPath,handle.getClass( lparPath,false),false);
            debug("found the lparInst");

        }catch(CIMException e){
            HMCLogger.log("ERROR: cannot find partition instance");
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);

        }

        //get the definition state of the partition
        short defState = ((UnsignedInt8)lparInst.getProperty("DefinitionState").getValue().getValue()).shortValue();
        HMCLogger.log("defState = "+defState);
        // definition states 130 and 129 are treated as OS/400 partitions
        if( defState == 130 || defState == 129){
            debug("getPartitionType() -> OS400 partition");
            return OS400_PARTITION;
        }else{

            debug("getPartitionType() -> RPA partition");
            return RPA_PARTITION;
        }
    }

    /**
     * Adds lmb LMBs over RMC by calling rmcDLPAROp with operation "a" on a client for the
     * partition lpar_intname. Callers in this file pass the timeout in cec_id, the detail level in
     * vary_flag and the memory type string ("MEM-1" or "MEM-2") in detail. On each path shown, one
     * MOF_ADD_MEM_RMC_ERROR entry is appended: the exception text on a caught failure, otherwise
     * "0". An HSCRMCException is held until the finally block and rethrown there, so callers can
     * still read its success count.
     */
    public static void addResMemRMC( int lmb,int cec_id, short vary_flag, String detail, String cec_intname, String lpar_intname, Vector outProps) throws PIHscServerException, HSCRMCException, HSCException{
        HSCRMCException exception = null;
        if (Trace.LEVEL >= 1)
        	Trace.trace("appahscT", "-> addResMemRMC");

        debug( "Entering addResMemRMC()");
        boolean error_flag = false;
        int returnVal=-1;

        PIHSCRMCClient hscRMCClient=null;
        try{
            // The RMC client factory is keyed by the managed system's internal name and the client
            // by the partition's internal name.
            PIHSCRMCClientFactory factoryInstance=PIHSCRMCClientFactory.getInstance( cec_intname);
            try{
                debug("creating a RMC client");
                hscRMCClient=factoryInstance.createRMCClient( lpar_intname);
            }
            catch( HSCRMCException rmce){
                // This failure is stored rather than thrown at once, leaving hscRMCClient null so
                // the DLPAR call below is skipped and the finally block rethrows it.
                exception=rmce;
                debug( "adding HSCRMCException for createRMCClient() : " + rmce.toString());
                outProps.addElement(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue(rmce.toString(),new CIMDataType(CIMDataType.STRING))));
                error_flag = true;
                HSCLogUtils.serverLog(rmce, HSCLogUtils._PartActClassLogInfo);
            }
            catch( HSCException hsce){
                // Because HSCRMCException is caught first, this clause only sees other
                // HSCException types; these are rethrown at once and pass the outer catch
                // untouched.
                debug( "adding HSCException for createRMCClient() : " + hsce.toString());
                outProps.addElement(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue(hsce.toString(),new CIMDataType(CIMDataType.STRING))));
                error_flag=true;
                HSCLogUtils.serverLog(hsce, HSCLogUtils._PartActClassLogInfo);
                throw  hsce;
            }

            debug("calling RMC to add " + lmb + " lmbs");

            // returnVal is only logged; success or failure is signalled by exceptions alone.
            if( hscRMCClient != null)
                returnVal=hscRMCClient.rmcDLPAROp(lmb,cec_id, vary_flag,detail,null,"a");

        }catch(HSCRMCException hsrmce){
            exception=hsrmce;
            debug("adding HSCRMCException for rmcDLPAROp : "+hsrmce.toString());
            outProps.addElement(new CIMProperty(MOF_ADD_MEM_RMC_ERROR,new CIMValue(hsrmce.toString(),new CIMDataType(CIMDataType.STRING))));
            error_flag=true;
            HSCLogUtils.serverLog(hsrmce, HSCLogUtils._PartActClassLogInfo);
        }
        finally{
            debug("return val for drmgr add : "+returnVal);
            // error_flag keeps the "0" success marker from being added after an error entry has
            // already been appended.
            if (!error_flag)
                outProps.addElement(new CIMProperty(MOF_ADD_MEM_RMC_ERROR,new CIMValue("0",new CIMDataType(CIMDataType.STRING))));

            if (Trace.LEVEL >= 1)
                Trace.trace("appahscT", "<- addResMemRMC");

            // Rethrowing from finally surfaces the stored RMC exception after tracing and outProps
            // are complete.
            if( exception != null){
                debug("about to throw exception : "+exception.toString());
                throw exception;
            }
        }
    }

    /**
     * Mirror of addResMemRMC for removal. It uses rmcDLPAROp operation "r", reports under
     * MOF_REMOVE_MEM_RMC_ERROR and receives its arguments in the same shifted order from
     * removeReservedMem0.
     */
    public static void  removeResMemRMC( int lmb,int cec_id, short vary_flag, String detail, String cec_intname, String lpar_intname, Vector outProps) throws PIHscServerException,HSCRMCException,HSCException{
        HSCRMCException exception=null;
        if (Trace.LEVEL >= 1)
        	Trace.trace("appahscT", "->removeResMemRMC");
        debug( "Entering removeResMemRMC()");
        
        int returnVal=-1;
        PIHSCRMCClient hscRMCClient=null;
        boolean error_flag = false;
        try{
            PIHSCRMCClientFactory factoryInstance=PIHSCRMCClientFactory.getInstance( cec_intname);
            try{
                hscRMCClient=factoryInstance.createRMCClient( lpar_intname);
            }
            catch( HSCRMCException rmce){
                exception=rmce;
                outProps.addElement(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue(rmce.toString(),new CIMDataType(CIMDataType.STRING))));
                error_flag = true;
                HSCLogUtils.serverLog(rmce, HSCLogUtils._PartActClassLogInfo);
            }
            catch( HSCException hsce){
                debug("remove HSCException for createRMCClient() : "+hsce.toString());
                outProps.addElement(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue(hsce.toString(),new CIMDataType(CIMDataType.STRING))));
                error_flag=true;
                HSCLogUtils.serverLog(hsce, HSCLogUtils._PartActClassLogInfo);
                throw  hsce;
            }

            // A null client here means creation failed with a stored HSCRMCException, which the
            // finally block rethrows.
            if( hscRMCClient != null)
                returnVal=hscRMCClient.rmcDLPAROp(lmb,cec_id, vary_flag,detail,null,"r");
        }catch(HSCRMCException hsrmce){
            exception=hsrmce;
            outProps.addElement(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR,new CIMValue(hsrmce.toString(),new CIMDataType(CIMDataType.STRING))));
            error_flag=true;
            HSCLogUtils.serverLog(hsrmce, HSCLogUtils._PartActClassLogInfo);
        }
        finally{
            debug("return val for drmgr remove : "+returnVal);
            if (!error_flag) 
                outProps.addElement(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR,new CIMValue("0",new CIMDataType(CIMDataType.STRING))));

            if (Trace.LEVEL >= 1)
                Trace.trace("appahscT", "<- removeResMemRMC");

            if( exception != null){
                throw exception;
            }
        }
    }

    /**
     * Returns true when mem is a whole multiple of lmbSize. Math.IEEEremainder rounds the quotient
     * to the nearest integer, so with lmbSize 256: mem 300 gives 44 (rejected), mem 400 rounds
     * 1.5625 up to 2 and gives -112 (rejected), and mem 512 or 0 gives 0 (accepted).
     */
    private static boolean checkForLmbDivisable( int mem, int lmbSize){
        double dmod= Math.IEEEremainder(mem,lmbSize);
        // the IEEE remainder of a non-multiple may also be negative
        if(dmod > 0 || (mem > 0 && dmod < 0))
            return false;
        return true;
    }

    /**
     * Asks PIClusterModifier for the partition's group info, a two-element array. The pair 65535
     * and -1 means no group; otherwise the first element decides through isUserDefinedCluster. Add
     * and remove align pending and current memory only when this returns false.
     */
    private static boolean isLparInCluster( CIMObjectPath lparPath,ProviderCIMOMHandle handle) throws PIHscServerException{
        int[] wlmInfo=PIClusterModifier.getLparClusterInfo( handle,lparPath);
        debug("isLparInCluster(): wlmInfo[0]=" + wlmInfo[0] + ", wlmInfo[1]=" + wlmInfo[1]);
        if( wlmInfo != null && wlmInfo[0] == 65535 && wlmInfo[1] == -1){


            debug( "lpar is not in eWLM group");
            return false;
        }else if(PIClusterModifier.isUserDefinedCluster(wlmInfo[0])){

            debug( "lpar is in eWLM group");
            return true;
        }
        debug( "lpar is not in eWLM group");
        return false;
    }

    /**
     * Before a reserved change, aligns the firmware's pending values with the current ones, so the
     * new pending value is computed from what the partition really has. The general allocation and
     * the chosen reserved type are each checked; only when current is below pending is pending
     * lowered to current. Min and max are passed as MIN_MAX_CONSTANT and stay as they are.
     */
    private static void syncInPendingMemToCurrentMem( OmCecMgr omCec,UnsignedInt16 lparID, CIMInstance memInst, int lmbSize,short resMemType) throws PIHscServerException{

        int currAllocMem=((UnsignedInt32)memInst.getProperty("CurAllocMem").getValue().getValue()).intValue();
        int pendAllocMem=((UnsignedInt32)memInst.getProperty("PendAllocMem").getValue().getValue()).intValue();
        int reservedCurrAllocMem=0;
        int reservedPendAllocMem=0;

        // For a resMemType other than the two reserved types, both reserved amounts stay 0 and the
        // reserved check below finds them in sync.
        if( resMemType == RESERVED1_MEM){
            reservedCurrAllocMem=((UnsignedInt32)memInst.getProperty("Reserve1CurAllocMem").getValue().getValue()).intValue();
            reservedPendAllocMem=((UnsignedInt32)memInst.getProperty("Reserve1PendAllocMem").getValue().getValue()).intValue();
        }else if( resMemType == RESERVED2_MEM){
            reservedCurrAllocMem=((UnsignedInt32)memInst.getProperty("Reserve2CurAllocMem").getValue().getValue()).intValue();
            reservedPendAllocMem=((UnsignedInt32)memInst.getProperty("Reserve2PendAllocMem").getValue().getValue()).intValue();
        }

        debug("Check for out of sync: currAllocMem=" + currAllocMem + ",pendAllocMem=" + pendAllocMem + ",reservedCurrAllocMem=" + reservedCurrAllocMem + ",reservedPendAllocMem=" + reservedPendAllocMem);

        if( currAllocMem == pendAllocMem || currAllocMem>=pendAllocMem){
            debug("Pending and Current are IN SYNC");
        }else{
            debug("Pending and Current are OUT OF SYNC, calling sync in routine");
            // Integer division truncates to whole LMBs; for example, current 1000 with an LMB size
            // of 256 sets pending to 3 LMBs (768).
            UnsignedInt32 lmbPendMem=new UnsignedInt32( (currAllocMem/lmbSize));

            try{

                debug( "calling sync in set pending with value " +lmbPendMem.intValue()+ " lmbs");

                omCec.getCmdHelper().setLparPendingMemory(
                        lparID,
                        omCec.getRecommandedHptRatio(),
                        MIN_MAX_CONSTANT,
                        lmbPendMem,
                        MIN_MAX_CONSTANT);
                debug("sync in set pending succeeded");
            }catch(PIHscServerException phse){
                debug("sync in pending/current failed");
                phse.printStackTrace();
                // Any failure of the pending update is rewrapped as message 0637 carrying the
                // partition ID, with the original as cause.
                throw  new PIHscServerException("0637",new String[]{lparID.toString()},phse);
            }
        }

		// Next check in reserved memory to keep pending and current in sync if
		// necessary.
        if( reservedCurrAllocMem == reservedPendAllocMem || reservedCurrAllocMem >= reservedPendAllocMem){
            debug("Reserved pending and current are IN SYNC");
        }else{
            debug("Resreved pending and current are OUT OF SYNC, calling sync in routine");
            try{
                debug( "calling sync in set reserved pending with value "+((reservedCurrAllocMem)/lmbSize)+" lmbs");
                // Only the selected reserved type's pending slot is changed;
                // setMMLparPendingMemory passes MIN_MAX_CONSTANT for the other slots.
                setMMLparPendingMemory( lparID,reservedCurrAllocMem/lmbSize,resMemType,omCec.getCmdHelper());
                debug("sync in set reserved pending succeeded");
            }catch(PIHscServerException phse){
                debug("sync in reserved pending/current failed");
                phse.printStackTrace();
                throw  new PIHscServerException("0637",new String[]{lparID.toString()},phse);
            }
        }
    }

    /**
     * Returns the CIM instance at path, or null after logging if the CIMOM lookup throws a
     * CIMException.
     */
    private static CIMInstance getCIMInstance( CIMObjectPath path,ProviderCIMOMHandle handle) throws CIMException{

    	CIMInstance lparInst=null;

        try{

            lparInst=CimomWrapper.getInstance( handle, path,handle.getClass( path, false), false);

        }catch(CIMException e){

            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: cannot find partition instance");
        }

        return lparInst;
    }

    /**
     * Public entry for adding reserved memory. It takes the code-update lock on the managed system
     * (lock helper flag 0) around the whole operation, so it is held outside the memory lock that
     * addReservedMem0 takes. PIHscServerException from the worker passes through unchanged; an
     * RException from locking becomes message 0262.
     */
    public static CIMValue addReservedMem( CIMInstance systemInst, CIMObjectPath path,OmCecMgr omCec, Vector inProps, Vector outProps,ProviderCIMOMHandle cimomHandle, CIMInstance memInst) throws PIHscServerException {

        FspLockHelper fspLockHelper = null;
        int fSystem   = 0;

        debug( "Entering addReservedMem() ");
        
        try {
            fspLockHelper = new FspLockHelper( omCec.getFspLockMgr(), fSystem);
            fspLockHelper.addCecCodeUpdateLock( omCec.getObjectId(), 0, true);

            fspLockHelper.lock();


            // The return happens inside try, so the finally block still releases the lock before
            // the caller sees the value.
            return addReservedMem0(systemInst,path,omCec,inProps,outProps,cimomHandle,memInst);


        }
        catch (RException e) {
            e.printStackTrace();
            throw  new PIHscServerException( "0262");
        }
        finally {
            // Errors while unlocking are printed and swallowed so they cannot replace the worker's
            // result or exception.
            try {

                if (fspLockHelper != null){

                    debug( "Releasing the FSP CU LOCK");
                    fspLockHelper.unlock();
                }
            }
            catch (Throwable t) {
                debug("caught exception when release the FSP CU lock");
                t.printStackTrace();
            }

        }


    }

    /**
     * Worker for adding reserved memory, called only with the code-update lock held. inProps is
     * positional: 0 partition ID, 1 allocated memory, 2 allocated reserved memory, 3 requested
     * amount, 4 resMemType, 5 timeout, 6 detail level, 7 managed system internal name, 8
     * noRMCConnection flag. It checks LMB alignment, takes the memory lock, aligns pending and
     * current, validates the maximum, reserves memory from the pool, sets the new pending reserved
     * total, and for RPA partitions asks RMC to add the delta. It returns an unsigned 8-bit zero
     * on success.
     */
    private static CIMValue addReservedMem0( CIMInstance systemInst, CIMObjectPath path,OmCecMgr omCec,Vector inProps, Vector outProps,ProviderCIMOMHandle cimomHandle, CIMInstance memInst) throws PIHscServerException {

        if (Trace.LEVEL >= 1)
            Trace.trace( "appahscT", "->PIDlparFunctions.addReservedMem0");
        
        debug("Entering addResrevedMem0() ");
        
        StringBuffer sb = new StringBuffer();

        boolean error_flag = false;
        
        UnsignedInt16 lparID = ( UnsignedInt16) ((CIMProperty)inProps.elementAt( 0)).getValue().getValue();
        sb.append("lparID="+lparID.toString()+",");

        // The amounts read below are in the same unit as LMBSize, because each is divided by it to
        // get LMB counts.
        UnsignedInt32 allocMem = ( UnsignedInt32) ((CIMProperty)inProps.elementAt( 1)).getValue().getValue();
        sb.append("allocMem="+allocMem.intValue()+",");

        UnsignedInt32 allocResMem = ( UnsignedInt32) ((CIMProperty)inProps.elementAt( 2)).getValue().getValue();
        sb.append("allocResMem="+allocResMem.intValue()+",");

        CIMProperty pAmount                   = ( CIMProperty) inProps.elementAt( 3);
        UnsignedInt32 reqResMemObj                = ( UnsignedInt32) pAmount.getValue().getValue();
        int reqResMem=( ( UnsignedInt32) pAmount.getValue().getValue()).intValue();
        sb.append("num="+reqResMem+",");

//      check to see if the requested reserved memory is divisible by LMB size
        int lmbSize=getLMBSize(systemInst);

        // The amount is checked before any lock is taken, so a misaligned request fails fast with
        // message 2951 carrying the requested value.
        if( !checkForLmbDivisable(reqResMem,lmbSize)){
            String[] data=new String[1];
            data[0]=Integer.toString(reqResMem);
            throw  new  PIHscServerException("2951",data,null);

        }

        short resMemType=((UnsignedInt16)((CIMProperty)inProps.elementAt( 4)).getValue().getValue()).shortValue();
        sb.append("resMemType="+resMemType+",");
        
        UnsignedInt16 timeout = ( UnsignedInt16) ((CIMProperty)inProps.elementAt( 5)).getValue().getValue();
        sb.append("timeout="+timeout.intValue()+",");

        short detail = ((UnsignedInt16)((CIMProperty)inProps.elementAt( 6)).getValue().getValue()).shortValue();
        sb.append("deatil="+detail+",");

        String cecIntName = (String) ((CIMProperty)inProps.elementAt(7)).getValue().getValue();
        sb.append("cecIntName="+cecIntName+",");

        boolean noRMCConnection=( ( Boolean)(( CIMProperty)inProps.elementAt(8)).getValue().getValue()).booleanValue();
        sb.append("noRMCConnection="+noRMCConnection+",");

        // Builds the partition's RMC internal name from the trimmed partition ID and the managed
        // system name, for example ID 5 and "cec1" give "5*cec1".
        String lpar_intname=lparID.toString().trim()+ "*"+cecIntName;
        sb.append("lparIntName="+lpar_intname);
        
        debug(sb.toString());

        Object memPoolID=null;
        UnsignedInt32 lparAllocMem = new UnsignedInt32(0L);
        UnsignedInt32 reqStolenMem = new UnsignedInt32(0L);
        String memTypeStr=null;
        String r50SystemName;
        
        try{
            // The system Name is required by checkMemForAlloc below; failure to read it is logged
            // and rethrown as message 2523.
            r50SystemName=(String)systemInst.getProperty("Name").getValue().getValue();
        }catch(Throwable e){
            try{
                HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
            }
            finally{
                //do not hide this exception
            	throw new PIHscServerException("2523",new String[]{"R50ComputerSystem.Name"},e);
            }
        }

//      compute the lmbs to be added
        UnsignedInt32 resLmbsToAdd=new UnsignedInt32((allocResMem.intValue()+reqResMem)/lmbSize);

        // resLmbsToAdd is only logged; the pending call below recomputes the same total. For
        // example, allocResMem 512, request 256 and LMB size 256 give 3 LMBs.
        debug("Amt to add="+resLmbsToAdd.toString());

        // Flag 64 with a memory lock serialises this change against other memory operations on the
        // same managed system, nested inside the caller's code-update lock.
        int fSystem   = 64;
        FspLockHelper fspLockHelper = null;

        try{

            fspLockHelper = new FspLockHelper( omCec.getFspLockMgr(), fSystem);
            fspLockHelper.addMemLock(omCec.getObjectId());

            fspLockHelper.lock();

            // Alignment is skipped for partitions in a user-defined group, whose pending values
            // this code does not touch.
            if(!isLparInCluster(path,cimomHandle))
                syncInPendingMemToCurrentMem(omCec, lparID, memInst, lmbSize,resMemType);

//          check to see if adding these reserved memory resources will exceed the current max memory available for
//          the partition
            validateResMaxCapacityLimits(memInst,resMemType,reqResMem);

            
//          check for the available memory and allocate memory
            String nameSpace=path.getNameSpace();

            PIResourcesAllocationUtils.AllocMemAndLparInfo memInfo=null;

            //check for memory availability
            try{
            // The requested amount is passed as all three requested values, with zero partition
            // and stolen amounts. Any throwable here is only printed, so a failure shows up as a
            // null memInfo and message 03F9.
            memInfo=PIResourcesAllocationUtils.checkMemForAlloc(
                    reqResMemObj,reqResMemObj,reqResMemObj,
                    lparAllocMem,lparAllocMem,lparAllocMem,
                    reqStolenMem,reqStolenMem,reqStolenMem,
                    path, r50SystemName, cimomHandle, true);
            }catch(Throwable t){
            	t.printStackTrace();
            }

            if( null == memInfo){
                HMCLogger.log("ERROR: unable to allocate mem for partition");
                throw  new PIHscServerException("03F9",null);
            }

            // The pool may return less than asked for; anything short of the full request fails
            // the add with message 2914.
            if( memInfo.allocatedMem.longValue() <reqResMemObj.longValue()){
                HMCLogger.log("addMem:"+"NOT ENOUGH MEMORY AVAILABLE FOR DLPAR ADD OPERATION.");

                throw new PIHscServerException( "2914", null);
            }

            HashSet prl = new HashSet();

            // When the allocation took memory from other partitions, those partitions are marked
            // as not bootable; the empty HashSet is passed as that call's first argument.
            if (null!=memInfo.lparIDs){
                PILparActivateFunc.setStolenLparsToNotBootable(prl,
                                                               null,
                                                               omCec,
                                                               memInfo,
                                                               null);
            }

            // Available memory is recomputed after the allocation against the memory instance in
            // this namespace.
            PIResourcesAllocationUtils.getAvailableMem( memInst,systemInst,cimomHandle,nameSpace);

            debug("Calling MM SET Pending");
            
            // Pending is set to the total reserved LMBs after the add, not the delta, and this
            // happens before RMC so the firmware already permits the new amount when the partition
            // asks for it.
            setMMLparPendingMemory( lparID,(allocResMem.intValue()+reqResMem)/lmbSize,resMemType,omCec.getCmdHelper());

            debug("MM SET Pending call over");

            // Non-RPA partitions stop here with only the pending change; on success they get no
            // entry in outProps.
            if( RPA_PARTITION.equals(getPartitionType(path,cimomHandle))){

                // When the caller reports no RMC connection, the pending change is the whole
                // operation and "0" is reported as the RMC result.
                if( !noRMCConnection){
                    //make the call to RMC command here for actual addition operation.
                    try{
                        
                        debug( "making a call to RMC reserved add on lpar "+lpar_intname+" with value "+((reqResMem)/lmbSize)+" lmbs");

//                      memory type to add
                        if( resMemType == RESERVED1_MEM){
                            // The memory type string travels to RMC in the detail slot of
                            // addResMemRMC; for any other resMemType it stays null.
                            memTypeStr="MEM-1";
                        }else if( resMemType==RESERVED2_MEM){
                            memTypeStr="MEM-2";
                        }

                        // Only the delta is sent over RMC, for example a 256 request with LMB size
                        // 256 asks for 1 LMB.
                        addResMemRMC(( reqResMem)/lmbSize,timeout.intValue(),detail,memTypeStr,cecIntName,lpar_intname,outProps);
                        debug("RMC call over");

                    }catch(HSCRMCException hsceRMCExptn){
                        // A partial RMC failure reports how many LMBs were added. Pending is reset
                        // to the old allocation plus those successes: with allocResMem 512, LMB
                        // size 256 and 0 successes, pending goes back to 2 LMBs.
                        int successResLmbs=hsceRMCExptn.getNumberOfSuccesses();
                        debug("Requested : "+reqResMem/lmbSize+" , Succeeded : " +successResLmbs);
                        // set pending back to what was actually added
                        recoverAfterVaryOnOff(lparID,resMemType,allocResMem.intValue()/lmbSize+successResLmbs,omCec.getCmdHelper(),"Vary On");

                        // filter the exception here                        
                        String stdError=parseRMCException(hsceRMCExptn,(short)2157);
                        // The partition's standard error text, pulled out by parseRMCException
                        // after logging system event 2157, becomes the message data of 2931.
                        throw new PIHscServerException("2931",new String[]{stdError},hsceRMCExptn);

                    }catch(HSCException hsc){


                        debug( "adding HSCException for createRMCClient() : " + hsc.toString());

                        HSCLogUtils.serverLog(hsc, HSCLogUtils._PartActClassLogInfo);              
                        // Non-RMC HSCException failures, such as from client creation, are logged
                        // and reported with the same 2931 message using the exception text.
                        throw new PIHscServerException("2931",new String[]{hsc.toString()},hsc);

                    }
                }else{
                    outProps.addElement(new CIMProperty(MOF_ADD_MEM_RMC_ERROR,
                            new CIMValue("0",new CIMDataType(CIMDataType.STRING))));                       
                }

            }//isRPALpar

        }catch(PIHscServerException hse){

            // This appends the failure text even when addResMemRMC has already appended its own
            // entry, so outProps can then hold two entries of this name.
            if( !error_flag)
                outProps.addElement( new CIMProperty(MOF_ADD_MEM_RMC_ERROR,new CIMValue(hse.toString(),new CIMDataType(CIMDataType.STRING))));

            debug("addReservedMem error : "+hse.toString());

            HSCLogUtils.serverLog(hse, HSCLogUtils._PartActClassLogInfo);
            throw hse;
        }catch(Throwable th){

            // Anything other than PIHscServerException is reported in outProps and wrapped as
            // message 2920.
            if( !error_flag)
                outProps.addElement( new CIMProperty(MOF_ADD_MEM_RMC_ERROR,new CIMValue(th.toString(),new CIMDataType(CIMDataType.STRING))));

            debug("addReservedMem error : "+th.toString());

            throw  new PIHscServerException("2920",th);

        }
        finally{

            try{

                // The memory lock is released here before the caller's finally block releases the
                // code-update lock, so the two are freed in reverse order of acquisition.
                if( fspLockHelper!=null){
                    debug("Releasing the FSP LOCK");
                    fspLockHelper.unlock();
                }

                Trace.trace( "aplphscT", "<- PIDlparFunctions.addReservedMem");

            }catch(Throwable th){

                debug("caught exception when release the FSP lock");
                th.printStackTrace();
            }

        }
        
        // Reached only when no exception escaped the try block above.
        debug( "Exiting addReservedMem()");

        if (Trace.LEVEL >= 1)
            Trace.trace( "appahscT", "<- PIDlparFunctions.addReservedMem");

        return new CIMValue(new UnsignedInt8((short)0));
    }

    /**
     * Sends a new pending LMB count for one reserved type. The value goes into the second or fifth
     * value slot of the FSP command according to resMemType. The other reserved slot and the four
     * remaining slots get MIN_MAX_CONSTANT, and any other resMemType sends zero in both reserved
     * slots.
     */
    private static void setMMLparPendingMemory( UnsignedInt16 lparID, int lmbs, short resMemType, FspCmdHelper fspCmdHelper) throws PIHscServerException{

        debug("set pending "+lmbs+" lmbs");

        UnsignedInt32 lmbPendRes1=new UnsignedInt32(0),lmbPendRes2=new UnsignedInt32(0);

        if( resMemType==RESERVED1_MEM){
            lmbPendRes1=new UnsignedInt32(lmbs);
            lmbPendRes2=MIN_MAX_CONSTANT;
        }else if( resMemType == RESERVED2_MEM){
            lmbPendRes2=new UnsignedInt32(lmbs);
            lmbPendRes1=MIN_MAX_CONSTANT;
        }

        fspCmdHelper.setMMLparPendingMemory( lparID,
                MIN_MAX_CONSTANT, lmbPendRes1, MIN_MAX_CONSTANT, MIN_MAX_CONSTANT,
                lmbPendRes2, MIN_MAX_CONSTANT);

    }

    /**
     * Same command as setMMLparPendingMemory, used after a partial RMC failure to set pending to
     * the LMB count that really took effect; operation only labels the log line ("Vary On" or
     * "Vary Off").
     */
    private static void recoverAfterVaryOnOff( UnsignedInt16 lparID, short restype, int lmbs, FspCmdHelper fspCmdHelper,String operation) throws PIHscServerException{

        debug( "RMC " +operation +" failed, going to set pending (recover) "+lmbs+ " lmbs back");

        UnsignedInt32 lmbPendRes1=new UnsignedInt32(0),lmbPendRes2=new UnsignedInt32(0);

        if( restype==RESERVED1_MEM){
            lmbPendRes1=new UnsignedInt32(lmbs);
            lmbPendRes2=MIN_MAX_CONSTANT;
        }else if( restype == RESERVED2_MEM){
            lmbPendRes2=new UnsignedInt32(lmbs);
            lmbPendRes1=MIN_MAX_CONSTANT;
        }

        fspCmdHelper.setMMLparPendingMemory( lparID,
                MIN_MAX_CONSTANT, lmbPendRes1, MIN_MAX_CONSTANT, MIN_MAX_CONSTANT,
                lmbPendRes2, MIN_MAX_CONSTANT);

    }
    
    /**
     * Logs the RMC exception, records a system event with eventid (2157 for add, 2158 for remove)
     * and returns the text between the last standard error marker and the last return code marker.
     * It returns null when the message has no standard error marker.
     */
    private static String parseRMCException(HSCRMCException hsc, short eventid){

        HSCLogUtils.serverLog(hsc, HSCLogUtils._PartActClassLogInfo);

        String exptnmsg=hsc.getMessage();

        //we need to see at the very least if partition
        // standard error is there in the message than ok write that to the error.
        String stdErr=null;
        int stdErrIndex=exptnmsg.lastIndexOf(PROC_IO_STD_ERR_STRING);
        int rcodeIndex=-1;

        if( stdErrIndex >=0){
            rcodeIndex=exptnmsg.lastIndexOf(RMC_RETURN_CODE_STRING);

            // The cut starts just after the marker text, so the returned string keeps any leading
            // space or line break that follows it.
            stdErr=exptnmsg.substring(stdErrIndex+PROC_IO_STD_ERR_STRING.length(), rcodeIndex);
        }
        HSCLogUtils.logSystemEventExtractUserName(eventid,exptnmsg,null);
        return stdErr;
    }

    /**
     * Public entry for removing reserved memory, with the same code-update lock handling as
     * addReservedMem; a locking RException becomes message 0262.
     */
    public static CIMValue removeReservedMem( CIMInstance systemInst, CIMObjectPath path,OmCecMgr omCec, Vector inProps, Vector outProps,ProviderCIMOMHandle cimomHandle) throws PIHscServerException {

        FspLockHelper fspLockHelper = null;
        int fSystem   = 0;

        debug( "Entering removeReservedMem()");

        try {
            fspLockHelper = new FspLockHelper( omCec.getFspLockMgr(), fSystem);
            fspLockHelper.addCecCodeUpdateLock( omCec.getObjectId(), 0, true);

            fspLockHelper.lock();

            // Returning from inside try lets the finally block release the code-update lock after
            // the worker finishes.
            return removeReservedMem0(systemInst, path, omCec, inProps, outProps, cimomHandle);
        }
        catch (RException e) {
            e.printStackTrace();
            throw  new PIHscServerException( "0262");
        }
        finally {
            try {

                if (fspLockHelper != null){
                    debug("Releasing the FSP CU LOCK");                    
                    fspLockHelper.unlock();
                }
            }
            catch (Throwable t) {
                debug("caught exception when release the FSP CU lock");
                t.printStackTrace();
            }
        }

    }

    /**
     * Worker for removing reserved memory, reading the same nine-slot inProps layout as
     * addReservedMem0. It checks LMB alignment, locks memory and capacity-on-demand code, aligns
     * pending and current, checks the reserved minimum and lowers pending. For RPA partitions with
     * RMC it then asks the partition to release the LMBs. It returns an unsigned 8-bit zero on
     * success.
     */
    private static CIMValue removeReservedMem0( CIMInstance systemInst, CIMObjectPath path,OmCecMgr omCec, Vector inProps, Vector outProps,ProviderCIMOMHandle cimomHandle) throws PIHscServerException {

        if (Trace.LEVEL >= 1)
        	Trace.trace( "appahscT", "-> PIDlparFunctions.removeReservedMem");

        debug("Entering removeReservedMem0()");
                        
        boolean error_flag=false;

        int requestedMem=0;
        Object memPoolID=null;

        StringBuffer sb = new StringBuffer();

        UnsignedInt16 lparID = (UnsignedInt16)((CIMProperty)inProps.elementAt( 0)).getValue().getValue();
        sb.append("lparID="+lparID.toString()+",");

        UnsignedInt32 allocMem = (UnsignedInt32)((CIMProperty)inProps.elementAt( 1)).getValue().getValue();
        sb.append("allocMem="+allocMem.intValue()+",");

        UnsignedInt32 allocResMem = (UnsignedInt32)((CIMProperty)inProps.elementAt( 2)).getValue().getValue();
        sb.append("allocResMem="+allocResMem.intValue()+",");

        CIMProperty pAmount                   = (CIMProperty) inProps.elementAt( 3);
        requestedMem = ( (UnsignedInt32)pAmount.getValue().getValue()).intValue();
        sb.append("num="+requestedMem+",");

        // check to see if the requested reserved memory is divisible by LMB size
        int lmbSize=getLMBSize(systemInst);

        // Alignment is checked before locking, with the same 2951 message as the add path.
        if( !checkForLmbDivisable(requestedMem,lmbSize)){

            String[] data=new String[1];
            data[0]=Integer.toString(requestedMem);
            throw  new  PIHscServerException("2951",data,null);

        }
		
        short resMemType=( (UnsignedInt16)((CIMProperty) inProps.elementAt( 4)).getValue().getValue()).shortValue();
        sb.append("resMemType="+resMemType+",");


        UnsignedInt16 timeout = ( UnsignedInt16)((CIMProperty)inProps.elementAt( 5)).getValue().getValue();
        sb.append("timeout="+timeout.intValue()+",");


        short detail = ( (UnsignedInt16)((CIMProperty)inProps.elementAt( 6)).getValue().getValue()).shortValue();
        sb.append("detail="+detail);

        String cecIntName = ( String)((CIMProperty)inProps.elementAt(7)).getValue().getValue();
        sb.append("cecIntName="+cecIntName);

        boolean noRMCConnection=( ( Boolean)( ( CIMProperty)inProps.elementAt(8)).getValue().getValue()).booleanValue();
        sb.append("noRMCConnection="+noRMCConnection);


        debug(sb.toString());

        // Same internal name format as the add path: trimmed partition ID, "*", managed system
        // name.
        String lpar_intname=lparID.toString().trim()+ "*"+cecIntName;

        UnsignedInt32 reqResMemsObj=new UnsignedInt32 ( ( allocMem.intValue()-requestedMem)/lmbSize);
        UnsignedInt32 pendResLmbsObj=new UnsignedInt32( allocMem.intValue()/lmbSize);
        UnsignedInt32 allocResLmbsObj=new UnsignedInt32( allocResMem.intValue()/lmbSize);

        UnsignedInt32 mem1MinObj = new UnsignedInt32( 0L);
        UnsignedInt32 mem1MaxObj = new UnsignedInt32( 0L);
        String memTypeStr=null;
        
        int fSystem   = 64;
        FspLockHelper fspLockHelper = null;

        try{
            debug("locking FSP...");
            
            // Unlike the add path, the memory lock is taken with explicit extra arguments and
            // combined with a capacity-on-demand code lock on the same managed system.
            fspLockHelper = new FspLockHelper( omCec.getFspLockMgr(), fSystem);
            fspLockHelper.addMemLock(omCec.getObjectId(),0,false);
            fspLockHelper.addCecCoDCodeLock(omCec.getObjectId());

            fspLockHelper.lock();
            
            // The partition instance is reread here and passed as the memory instance for syncing
            // and validation; the Reserve* properties are read from it.
            CIMInstance lparInst=getCIMInstance(path,cimomHandle);

            if( !isLparInCluster(path,cimomHandle))
                syncInPendingMemToCurrentMem(omCec, lparID, lparInst, lmbSize,resMemType);

            // Fails with 2908 if removing the amount would drop the reserved allocation below its
            // current minimum.
            validateResMinCapacityLimits(lparInst,resMemType,requestedMem);
                     
            // Pending is lowered to the remaining reserved LMBs before RMC: allocResMem 1024,
            // request 512 and LMB size 256 give 2 LMBs.
            setMMLparPendingMemory( lparID,(allocResMem.intValue()-requestedMem)/lmbSize,resMemType,omCec.getCmdHelper());

            // Non-RPA partitions end here with only the pending change and no outProps entry on
            // success.
            if( RPA_PARTITION.equals(getPartitionType(path,cimomHandle))){

                if( !noRMCConnection){
                    //make the call to RMC command here for actual removal operation.
                    int lmbstoremove=requestedMem/lmbSize;
                    try{

                        // lmbstoremove is the delta only, for example 512 / 256 = 2 LMBs.
                        debug( "making a RMC call to remove "+ lmbstoremove + " lmbs");

//                      memory type to remove
                        if( resMemType == RESERVED1_MEM){
                            memTypeStr="MEM-1";
                        }else if( resMemType==RESERVED2_MEM){
                            memTypeStr="MEM-2";
                        }
                       
                        removeResMemRMC(lmbstoremove,timeout.intValue(),detail,memTypeStr,cecIntName ,lpar_intname,outProps);
                        
                        debug( "RMC call is over");
                    }catch(HSCRMCException hrmce){

                        // After a partial removal, pending is set to the old reserved LMBs minus
                        // those removed: with 4 allocated and 1 success, pending becomes 3 LMBs.
                        int succResLmbs=hrmce.getNumberOfSuccesses();

                        debug("Requested="+lmbstoremove+",Succeeded="+succResLmbs);
                            		
                        // set pending back to what is still allocated after the partial removal
                        int lmbPend=allocResLmbsObj.intValue()-succResLmbs;

                        debug( "VaryOff failed, going to set pending(recover) "+lmbPend+" lmbs");
                                
                        recoverAfterVaryOnOff(lparID,resMemType,allocResLmbsObj.intValue()-succResLmbs,omCec.getCmdHelper(),"Vary Off");

                        // filter the exception here
                        String exptnmsg=HSCResourceBundleUtil.getMessage("PIDLPARBundle","DLPAR_REM_MEM","DLPAR Remove memory resources partially succeeded:");

                        // Builds the localized partial-success text: 1 success at LMB size 256 of
                        // a 512 request reads "256 MB of 512 MB", followed by the partition's
                        // standard error.
                        String tmpMsg= HSCResourceBundleUtil.getMessage("PIDLPARBundle","DLPAR_REM_FAIL_REASON","The operating system prevented all of the requested memory from being removed. Amount of memory removed: {0} MB of {1} MB. The detailed output of the OS operation follows:", new String[]{""+succResLmbs*lmbSize,""+requestedMem});

                        exptnmsg=tmpMsg;

                        // Extracting the text also logs system event 2158 for the removal.
                        String stdError=parseRMCException(hrmce,(short)2158);

                        exptnmsg+=stdError;

                        // The combined message becomes the data of 2932, with the RMC exception as
                        // cause.
                        throw new PIHscServerException("2932",new String[]{exptnmsg},hrmce);

                    }catch(HSCException hsc){
                                
                        debug( "remove HSCException for createRMCClient() : " + hsc.toString());

                        HSCLogUtils.serverLog(hsc, HSCLogUtils._PartActClassLogInfo);
                        // Other HSCException failures, such as from client creation, are logged
                        // and reported as 2932 with the exception text.
                        throw new PIHscServerException("2932",new String[]{hsc.toString()},hsc);

                    }

                }else{
                    // Without an RMC connection only the pending change is made and "0" is
                    // reported as the RMC result.
                    outProps.addElement(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue("0",new CIMDataType(CIMDataType.STRING))));
                }
		                        
            }//is RPA partition
                  
        }catch(PIHscServerException phse){
            HSCLogUtils.serverLog(phse, HSCLogUtils._PartActClassLogInfo);

            // Failure text is added to outProps here only for non-RPA partitions; for RPA
            // partitions this catch adds nothing. Each getPartitionType call fetches the instance
            // again.
            if( !(RPA_PARTITION.equals(getPartitionType(path,cimomHandle)))){
                if( !error_flag){
                        outProps.addElement(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue(phse.toString(),new CIMDataType(CIMDataType.STRING))));
                }
                
            }
            throw phse;

        }catch(Throwable th){
            // Unexpected failures are recorded for non-RPA partitions under the add-memory
            // property name and wrapped as 2922.
            if( !(RPA_PARTITION.equals(getPartitionType(path,cimomHandle)))){
                if(!error_flag){
                    outProps.addElement(new CIMProperty(MOF_ADD_MEM_RMC_ERROR,new CIMValue(th.toString(),new CIMDataType(CIMDataType.STRING))));
                }
            }
            debug("removeReservedMem error : "+th.toString());
            throw  new PIHscServerException("2922",th);
        }finally{

            try{

                // Releases the memory lock inside the caller's code-update lock; unlock errors are
                // printed, not thrown.
                if( fspLockHelper!=null){
                    debug("Releasing the FSP LOCK");                    
                    fspLockHelper.unlock();
                }

                Trace.trace( "aplphscT", "<- PIDlparFunctions.removeReservedMem()");
            }catch(Throwable th){
                debug("caught exception when release the FSP lock in removeReservedMem()");
                th.printStackTrace();
            }

        }

        debug( "Exiting removeReservedMem()");

        if (Trace.LEVEL >= 1)
        	Trace.trace( "appahscT", "<- PIDlparFunctions.removeReservedMem");

        return new CIMValue(new UnsignedInt8((short)0));
    }

    /**
     * Reads the system's LMB size, the divisor used throughout to turn memory amounts into LMB
     * counts; the removal message treats LMB count times this size as MB.
     */
    private static int getLMBSize( CIMInstance systemInst){

        return ((UnsignedInt16)systemInst.getProperty("LMBSize").getValue().getValue()).intValue();
    }
   
    /**
     * Appends a fixed sequence of 23 properties to outProps: available memory, ten general memory
     * values, then six values for each reserved type. It needs a non-zero LMB size; available
     * memory comes from PIResourcesAllocationUtils.getAvailableMem.
     */
    public static void getResMemInfo( CIMInstance systemInstance, CIMInstance memInstance, Vector outProps, OmCecMgr omCec,CIMObjectPath path,ProviderCIMOMHandle cimomHandle) throws PIHscServerException{

        if (Trace.LEVEL >= 1)
            Trace.trace( "appahscT", "-> PIMMDlparFunction.getResMemInfo");

        int reserve1CurMinMem             = 0;
        int reserve1CurAllocMem           = 0;
        int reserve1CurMaxMem             = 0;
        int reserve1PendMinMem            = 0;
        int reserve1PendAllocMem          = 0;
        int reserve1PendMaxMem            = 0;

        int reserve2CurMinMem             = 0;
        int reserve2CurAllocMem           = 0;
        int reserve2CurMaxMem             = 0;
        int reserve2PendMinMem            = 0;
        int reserve2PendAllocMem          = 0;
        int reserve2PendMaxMem            = 0;

        String nameSpace=path.getNameSpace();

        int lmbSize=getLMBSize(systemInstance);

        debug("lmbSize="+lmbSize);
        
        // A zero LMB size is rejected with message 2924 before any property is read or appended.
        if( lmbSize == 0){
            String[] data=new String[1];
            data[0]=Integer.toString(lmbSize);
            throw new PIHscServerException("2924",data,null);
        }

        long lAvailMem;

        lAvailMem = PIResourcesAllocationUtils.getAvailableMem( memInstance,systemInstance,cimomHandle,nameSpace);

        debug("Available Memory="+lAvailMem);
                
        // Collect Other data..        
        int pendMinMem       = ((UnsignedInt32)memInstance.getProperty("PendMinMem").getValue().getValue()).intValue();
        // pendMinMem and pendingMinMem read the same property, as do pendMaxMem and pendingMaxMem,
        // so minMem and pendingMinMem (and maxMem and pendingMaxMem) always report equal values.
        int pendMaxMem       = ((UnsignedInt32)memInstance.getProperty("PendMaxMem").getValue().getValue()).intValue();
        int currMinMem       = ((UnsignedInt32)memInstance.getProperty("CurMinMem").getValue().getValue()).intValue();
        int currAllocMem     = ((UnsignedInt32)memInstance.getProperty("CurAllocMem").getValue().getValue()).intValue();
        int currMaxMem       = ((UnsignedInt32)memInstance.getProperty("CurMaxMem").getValue().getValue()).intValue();
        int pendingMinMem    = ((UnsignedInt32)memInstance.getProperty("PendMinMem").getValue().getValue()).intValue();
        int pendingAllocMem  = ((UnsignedInt32)memInstance.getProperty("PendAllocMem").getValue().getValue()).intValue();
        int pendingMaxMem    = ((UnsignedInt32)memInstance.getProperty("PendMaxMem").getValue().getValue()).intValue();
        int runtimeMem       = ((UnsignedInt32)memInstance.getProperty("RuntimeMem").getValue().getValue()).intValue();
        int runtimeMinMem    = ((UnsignedInt32)memInstance.getProperty("RuntimeMinMem").getValue().getValue()).intValue();

        //Collect all the reserved memory here.

        reserve1CurMinMem          = ((UnsignedInt32)memInstance.getProperty( "Reserve1CurMinMem").getValue().getValue()).intValue();
        reserve1CurAllocMem        = ((UnsignedInt32)memInstance.getProperty( "Reserve1CurAllocMem").getValue().getValue()).intValue();
        reserve1CurMaxMem          = ((UnsignedInt32)memInstance.getProperty( "Reserve1CurMaxMem").getValue().getValue()).intValue();
        reserve1PendMinMem         = ((UnsignedInt32)memInstance.getProperty( "Reserve1PendMinMem").getValue().getValue()).intValue();
        reserve1PendAllocMem       = ((UnsignedInt32)memInstance.getProperty( "Reserve1PendAllocMem").getValue().getValue()).intValue();
        reserve1PendMaxMem         = ((UnsignedInt32)memInstance.getProperty( "Reserve1PendMaxMem").getValue().getValue()).intValue();

        reserve2CurMinMem          = ((UnsignedInt32)memInstance.getProperty( "Reserve2CurMinMem").getValue().getValue()).intValue();
        reserve2CurAllocMem        = ((UnsignedInt32)memInstance.getProperty( "Reserve2CurAllocMem").getValue().getValue()).intValue();
        reserve2CurMaxMem          = ((UnsignedInt32)memInstance.getProperty( "Reserve2CurMaxMem").getValue().getValue()).intValue();
        reserve2PendMinMem         = ((UnsignedInt32)memInstance.getProperty( "Reserve2PendMinMem").getValue().getValue()).intValue();
        reserve2PendAllocMem       = ((UnsignedInt32)memInstance.getProperty( "Reserve2PendAllocMem").getValue().getValue()).intValue();
        reserve2PendMaxMem         = ((UnsignedInt32)memInstance.getProperty( "Reserve2PendMaxMem").getValue().getValue()).intValue();

        //Collect all the reserved memory ends
 
        outProps.addElement( new CIMProperty( MOF_AVAIL_MEM    , getCIMValueFromLong(lAvailMem)));
        // Order matters only if a consumer reads outProps by position; each entry also carries its
        // property name.
        outProps.addElement( new CIMProperty( MOF_MIN_MEM      , getCIMValueFromInt(pendMinMem)));
        outProps.addElement( new CIMProperty( MOF_MAX_MEM      , getCIMValueFromInt(pendMaxMem)));
        outProps.addElement( new CIMProperty( MOF_CURR_MIN_MEM , getCIMValueFromInt(currMinMem)));
        outProps.addElement( new CIMProperty( MOF_CURR_ALLOC_MEM, getCIMValueFromInt(currAllocMem)));
        outProps.addElement( new CIMProperty( MOF_CURR_MAX_MEM , getCIMValueFromInt(currMaxMem)));
        outProps.addElement( new CIMProperty( MOF_PEND_MIN_MEM , getCIMValueFromInt(pendingMinMem)));
        outProps.addElement( new CIMProperty( MOF_PEND_ALLOC_MEM  ,getCIMValueFromInt(pendingAllocMem)));
        outProps.addElement( new CIMProperty( MOF_PEND_MAX_MEM , getCIMValueFromInt(pendingMaxMem)));
        outProps.addElement( new CIMProperty( MOF_RUNTIME_MEM  , getCIMValueFromInt(runtimeMem)));
        outProps.addElement( new CIMProperty( MOF_RUNTIME_MIN_MEM, getCIMValueFromInt(runtimeMinMem)));

        // The first reserved type's six values follow the eleven general entries.
        outProps.addElement(new CIMProperty(MOF_RES1_CURR_MIN_MEM,getCIMValueFromInt(reserve1CurMinMem)));
        outProps.addElement(new CIMProperty(MOF_RES1_CURR_ALLOC_MEM,getCIMValueFromInt(reserve1CurAllocMem)));
        outProps.addElement(new CIMProperty(MOF_RES1_CURR_MAX_MEM,getCIMValueFromInt(reserve1CurMaxMem)));
        outProps.addElement(new CIMProperty(MOF_RES1_PEND_MIN_MEM,getCIMValueFromInt(reserve1PendMinMem)));
        outProps.addElement(new CIMProperty(MOF_RES1_PEND_ALLOC_MEM,getCIMValueFromInt(reserve1PendAllocMem)));
        outProps.addElement(new CIMProperty(MOF_RES1_PEND_MAX_MEM,getCIMValueFromInt(reserve1PendMaxMem)));

        // The second reserved type's values close the list in the same min, alloc, max order.
        outProps.addElement(new CIMProperty( MOF_RES2_CURR_MIN_MEM,getCIMValueFromInt(reserve2CurMinMem)));
        outProps.addElement(new CIMProperty(MOF_RES2_CURR_ALLOC_MEM,getCIMValueFromInt(reserve2CurAllocMem)));
        outProps.addElement(new CIMProperty(MOF_RES2_CURR_MAX_MEM,getCIMValueFromInt(reserve2CurMaxMem)));
        outProps.addElement(new CIMProperty(MOF_RES2_PEND_MIN_MEM,getCIMValueFromInt(reserve2PendMinMem)));
        outProps.addElement(new CIMProperty(MOF_RES2_PEND_ALLOC_MEM,getCIMValueFromInt(reserve2PendAllocMem)));
        outProps.addElement(new CIMProperty(MOF_RES2_PEND_MAX_MEM,getCIMValueFromInt(reserve2PendMaxMem)));

        if (Trace.LEVEL >= 1)
            Trace.trace( "appahscT", "<- PIMMDlparFunction.getMemInfo");   
    }
    
    /**
     * Wraps an int as an unsigned 32-bit CIM value for the output properties.
     */
    static private CIMValue getCIMValueFromInt( int intVal){
        return( new CIMValue( new UnsignedInt32(intVal)));
    }

    /**
     * Same wrapping for the long available-memory figure returned by getAvailableMem.
     */
    static private CIMValue getCIMValueFromLong( long lVal){
        return( new CIMValue( new UnsignedInt32(lVal)));
    }

    /**
     * Rejects an add larger than the free room under the current reserved maximum, with message
     * 2907. For example, max 2048 and allocated 1536 leave 512, so a 768 request fails with data
     * "512". Any resMemType other than the first is checked against the second type.
     */
    private static void validateResMaxCapacityLimits(CIMInstance memInst,short resMemType, int reqResMem) throws PIHscServerException{


        int maxCapacity=0;
        int currAllocMem=0;
        if( resMemType == RESERVED1_MEM){
            currAllocMem=((UnsignedInt32)memInst.getProperty("Reserve1CurAllocMem").getValue().getValue()).intValue();
            maxCapacity=((UnsignedInt32)memInst.getProperty("Reserve1CurMaxMem").getValue().getValue()).intValue();

        }else{
            currAllocMem=((UnsignedInt32)memInst.getProperty("Reserve2CurAllocMem").getValue().getValue()).intValue();     
            maxCapacity=((UnsignedInt32)memInst.getProperty("Reserve2CurMaxMem").getValue().getValue()).intValue();
        }

        int freeCapacity=maxCapacity-currAllocMem;

        if( freeCapacity<reqResMem){
            throw new PIHscServerException("2907",new String[]{(new Integer(freeCapacity)).toString()},null);
        }
    }

    /**
     * Rejects a removal larger than the room above the current reserved minimum, with message
     * 2908. For example, allocated 1024 and min 256 allow 768, so a 1024 request fails with data
     * "768". Any resMemType other than the first uses the second type.
     */
    private static void validateResMinCapacityLimits(CIMInstance memInst,short resMemType, int reqResMem) throws PIHscServerException{

        int minCapacity=0;
        int currAllocMem=0;
        if( resMemType == RESERVED1_MEM){
            currAllocMem=((UnsignedInt32)memInst.getProperty("Reserve1CurAllocMem").getValue().getValue()).intValue();
            minCapacity=((UnsignedInt32)memInst.getProperty("Reserve1CurMinMem").getValue().getValue()).intValue();
        }else{
            currAllocMem=((UnsignedInt32)memInst.getProperty("Reserve2CurAllocMem").getValue().getValue()).intValue();
            minCapacity=((UnsignedInt32)memInst.getProperty("Reserve2CurMinMem").getValue().getValue()).intValue();
        }


        int reduceCapacity= currAllocMem-minCapacity;

        if( reduceCapacity<reqResMem){
            throw new PIHscServerException("2908",new String[]{(new Integer(reduceCapacity)).toString()},null);
        }

    }
}
