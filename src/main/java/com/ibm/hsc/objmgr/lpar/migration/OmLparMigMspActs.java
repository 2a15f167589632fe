/*
 * Drives one mover service partition (MSP) through a partition migration by issuing RMC commands
 * on its LPAR and turning the results into migration-bean state and event indications. Before a
 * migration, mspCheck, getIpAddresses and getMatchedIpPairs fill a PIMigMspBean with the
 * partition's migration VASI slots, its IP addresses and the local/remote IP pairs whose test
 * command succeeds. During a migration, startSrcMsp or startDestMsp starts the mover and passes
 * this object as the RMC event handler, so handleEvent receives pushed runtime-message and
 * statistics events. pollStatus pulls statistics only while mPollingEnabled is MSP_POLLING_ENABLE;
 * endDestMigration, abortSrcMigration, stopPolling and a terminal or missing poll result set it to
 * MSP_POLLING_STOPPED.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigMspMatchBean;
import com.ibm.hsc.client.rmc.MigMoverReturnData;
import com.ibm.hsc.client.rmc.PIRmcData;
import com.ibm.hsc.client.rmc.PIRmcEventHandler;
import com.ibm.hsc.client.rmc.PIRmcMigStatEvent;
import com.ibm.hsc.client.rmc.PIRmcRTimeMsgEvent;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50VirtualVASI;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

public class OmLparMigMspActs extends OmLparMigViosActs implements PIRmcEventHandler{
    
	/**
	 * Polling states held in mPollingEnabled: INIT until a source start succeeds or enablePolling
	 * is called, ENABLE while pollStatus may query statistics, STOPPED after end, abort,
	 * stopPolling or a terminal poll.
	 */
	public static final int MSP_POLLING_INIT = 0;
	public static final int MSP_POLLING_ENABLE = 1;
	public static final int MSP_POLLING_STOPPED = 2;
		
	/**
     * a list of possible ips for this msp.
     */
	private String [] mPossibleIps;
	private int mPollingEnabled = MSP_POLLING_INIT;
	/**
	 * Set only by startSrcMsp; reported as MIGRATION_SIDE 0 when true and 1 otherwise in every
	 * indication this object sends.
	 */
	private boolean mIsSource = false;
	
    public OmLparMigMspActs(OmLparMgr lpar, OmLparMigControllerBase controller) throws RException{
        super(lpar,controller);
    }

    public void endDestMigration(OmLparMgr destMgr) throws PIHscServerException{
    	// Polling is stopped before the end command runs, so it stays stopped even when the
    	// command fails and A22F is thrown.
    	mPollingEnabled = MSP_POLLING_STOPPED;
    	if (!getRmcCmdHelper().endMigration(mLparMgr, mController.getStreamId(), destMgr)){
    		HMCLogger.log("End target msp failed.");
    		throw new PIHscServerException("A22F");
    	}
    }

    public void abortSrcMigration(OmLparMgr srcMgr) throws PIHscServerException {
    	// As in endDestMigration, polling is stopped whether or not the abort command succeeds.
    	mPollingEnabled = MSP_POLLING_STOPPED;
    	if (!getRmcCmdHelper().abortMigration(mLparMgr, mController.getStreamId(), srcMgr)){
    		HMCLogger.log("Abort source msp failed.");
    		throw new PIHscServerException("A230");
    	}
    }
    
    /**
     * Start the target msp for migration  
     * @param destMgr
     * 
     * @return MigMoverReturnData
     */
    public MigMoverReturnData startDestMsp(OmLparMgr destMgr) throws PIHscServerException {
    	PIMigMspBean destMspBean = mController.getMigPropBean().getDestMspBean();
    	// The destination MSP must already be in the destination bean, as added by
    	// checkVasiAdapter; otherwise there is no index for the VASI DRC lookup.
    	int index = destMspBean.getIndexByName(mLparMgr.getLparName());
    	if (index == -1){
    		HMCLogger.log("Cannot find the target msp(" + mLparMgr.getLparName() + ") index in the valid msp list.");
    		throw new PIHscServerException("A231", new String[]{mLparMgr.getLparName()}, null);
    	}
    	int vasiSlotId = mController.getMigPropBean().getDestSelVasiSlotId();
    	if (vasiSlotId == -1){
    		// no slot selected, fall back to the default vasi slot
    		vasiSlotId = 2;
    	}
    	String drcName = destMspBean.getVasiDrcName(vasiSlotId, index);
    	if (drcName == null){
    		HMCLogger.log("Cannot find the drc name for selected vasi slot " + vasiSlotId + " the msp name is " + mLparMgr.getLparName());
    		throw new PIHscServerException("A232", new String[]{Integer.toString(vasiSlotId), mLparMgr.getLparName()}, null);
    	}
    	String destSelMspIpAddr = mController.getMigPropBean().getSrcSelMspIpAddr();
    	if (destSelMspIpAddr == null){
    		HMCLogger.log("The selected ip address for msp " + mLparMgr.getLparName() + " is null");
    		throw new PIHscServerException("A233",new String[]{mLparMgr.getLparName()}, null);
    	}
    	// Passing this object as the handler routes the mover's RMC events to handleEvent.
    	return getRmcCmdHelper().startDestMigration(mLparMgr, drcName, mController.getStreamId(), destSelMspIpAddr, destMgr, this);
    }
    
    /**
     * Start the source msp for migration
     * 
     * @param srcMgr
     * 
     * @return boolean
     */
    public boolean startSrcMsp(OmLparMgr srcMgr, int bandwidthForMigration) throws PIHscServerException {
    	// Marked as source before validation, so the side stays 0 even if a check below throws.
    	mIsSource = true;
    	PIMigMspBean srcMspBean = mController.getMigPropBean().getSrcMspBean();
    	int index = srcMspBean.getIndexByName(mLparMgr.getLparName());
    	if (index == -1){
    		HMCLogger.log("cannot find the src msp(" + mLparMgr.getLparName() + ") index in the valid msp list.");
    		throw new PIHscServerException("A234", new String[] {mLparMgr.getLparName()}, null);
    	}
    	// Unlike startDestMsp, there is no fallback here, so an unselected slot id goes straight
    	// to the DRC lookup and normally ends in A235.
    	int vasiSlotId = mController.getMigPropBean().getSrcSelVasiSlotId();
    	String drcName = srcMspBean.getVasiDrcName(vasiSlotId, index);
    	if (drcName == null){
    		HMCLogger.log("Cannot find the drc name for selected vasi slot " + vasiSlotId + " the msp name is " + mLparMgr.getLparName());
    		throw new PIHscServerException("A235", new String[]{Integer.toString(vasiSlotId), mLparMgr.getLparName()}, null);
    	}
    	String destSelMspIpAddr = mController.getMigPropBean().getDestSelMspIpAddr();
    	if (destSelMspIpAddr == null){
    		HMCLogger.log("The selected ip address for msp " + mLparMgr.getLparName() + " is null");
    		throw new PIHscServerException("A236", new String[]{mLparMgr.getLparName()}, null);
    	}
    	boolean success = getRmcCmdHelper().startSrcMigration(mLparMgr, drcName, mController.getStreamId(), destSelMspIpAddr, srcMgr, bandwidthForMigration, this);
    	// Polling starts only after the source mover reports success; a false result leaves the
    	// state unchanged.
    	if (success){
    		mPollingEnabled = MSP_POLLING_ENABLE;
    	}
    	return success;
    }
    
    /**
     * Suspend the source partition before switch the msps in the source system
     * 
     * @param srcMgr
     * @throws PIHscServerException
     *
     * @return void
     */
    public void suspendSrc(OmLparMgr srcMgr) throws PIHscServerException {
    	if (!getRmcCmdHelper().suspendMigPartition(mLparMgr, mController.getStreamId(), srcMgr )){
    		HMCLogger.log("Suspend source partition failed");
    		throw new PIHscServerException("A237");
    	}
    }
    
    /**
     * Check whether the msp meet the migration requirements or not.
     * there are two checks involved here:
     * 		1. the checks of the parent class
     * 		2. whether there's a vasi adapter configured for current msp
     * 
     * @param attempt
     * @param mspBean
     * 
     * @return boolean - true for yes; otherwise false or throw exception
     */
    public boolean mspCheck(int attempt, PIMigMspBean mspBean) throws RException, PIHscServerException{
    	// The parent checks run first, and a false result returns at once without the VASI check
    	// or any error added here.
    	boolean okSoFar = super.mspCheck(attempt, mspBean);
    	if (!okSoFar){
    		return false;
    	}
    	boolean isOK = false;
    	// On attempt 0, checkVasiAdapter has already added a top-level error, so a failure here
    	// adds the detail message on every attempt but the top-level error only on the first.
    	if (checkVasiAdapter(attempt, mspBean)){
    		isOK = true;
    	}
    	else {
    		String partitionDesc = mLparMgr.getUserDefinedName()+ " (Partition ID: "+mLparMgr.getLparIndex()+")";
    		String entityName = mLparMgr.getUserDefinedName();
    		String errMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", 
    				"A254", null, new String[]{entityName});
    		HMCLogger.log("there is no vasi adapter defined on this msp.");
    		mController.getRootBean().addDetailError(errMsg);
    	}
    	return isOK;
    }
    
    /**
     * Stream type value that marks a VASI adapter as usable for migration; other values are
     * skipped in checkVasiAdapter.
     */
    private static final UnsignedInt8 STRM_TYPE_MIGRATION= new UnsignedInt8("1");
    	
    /**
     * Keeps only associated VASI adapters whose stream type equals STRM_TYPE_MIGRATION; for
     * example, adapters with types 1, null and 0 leave one adapter. When at least one is kept, the
     * MSP is added to mspBean with each kept slot id and DRC name, and true is returned.
     */
    private boolean checkVasiAdapter(int attempt, PIMigMspBean mspBean) throws RException, PIHscServerException{
    	Vector vasiAdapters = mLparMgr.getObject().associators(135);
    	// Error messages are added only on attempt 0, so repeated checks do not add duplicate
    	// errors.
    	if (vasiAdapters == null || vasiAdapters.size() < 1){
    		// return an error msg to our callers
    		if (attempt == 0){
    			String partitionDesc = mLparMgr.getUserDefinedName()+ " (Partition ID: "+mLparMgr.getLparIndex()+")";
    			String entityName = mLparMgr.getUserDefinedName();
    			String errMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", 
    				"A254", null, new String[]{entityName});
    			HMCLogger.log("no vasi adapters defined for msp " + partitionDesc);
        		mController.getRootBean().addError(errMsg);
    		}
    		return false;
    	}
    	
    	Vector vasis = new Vector();
    	for (int i = 0; i < vasiAdapters.size(); i++){
    		RObject vasi = (RObject)vasiAdapters.elementAt(i);
    		UnsignedInt8 tmp = (UnsignedInt8)vasi.getProperty(R50VirtualVASI.Index_StreamType);
    		// An adapter with no stream type is logged and skipped instead of failing the whole
    		// check.
    		if (tmp == null) {
    			HMCLogger.log("VASI object found without stream type in MSP partition " +
    					mLparMgr.getUserDefinedName() + ". Bypassing this VASI (can't use for migration " +
    							"without knowing stream type).");
    		} else if (tmp.intValue() == STRM_TYPE_MIGRATION.intValue())
    		{
    			vasis.add(vasi);
    		}
    	}
    	
    	if (vasis == null || vasis.size() < 1){
    		if (attempt == 0){
    			// return an error msg to our callers
    			String partitionDesc = mLparMgr.getUserDefinedName()+ " (Partition ID: "+mLparMgr.getLparIndex()+")";
    			String entityName = mLparMgr.getUserDefinedName();
    			String errMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", 
    				"A254", null, new String[]{entityName});
    			HMCLogger.log("no vasi adapters defined for msp " + partitionDesc);
        		mController.getRootBean().addError(errMsg);
    		}
    		return false;
    	}
    	
    	// The MSP is added only after a migration VASI is found, so getIpAddresses returns false
    	// for partitions that failed this check.
    	mspBean.addMsp(mLparMgr.getLparName(), mLparMgr.getUserDefinedName(), 1, 1);
    	// update vasi info 
    	int mspIndex = mspBean.size() - 1;
    	for (int i = 0; i < vasis.size(); i++){
    		RObject vasi = (RObject)vasis.elementAt(i);
    		String drcName = (String)vasi.getProperty(R50VirtualVASI.Index_DrcName);
    		// The slot id comes from the adapter's Name property parsed as a decimal integer; a
    		// non-numeric name throws NumberFormatException.
    		int vasiSlotId = Integer.parseInt((String)vasi.getProperty(R50VirtualVASI.Index_Name));
    		mspBean.addVasiSlotId(vasiSlotId,drcName,mspIndex);
    	}
    	
    	return true;  
    }
    
    /**
     * Caches the RMC lookup for the life of this object; a null result is not cached, so the
     * command runs again on the next call.
     */
    public String [] getPossibleIps() throws RException, PIHscServerException{
    	if (mPossibleIps != null){
    		return mPossibleIps;
    	}
    	mPossibleIps = getRmcCmdHelper().getLparIpAddresses(mLparMgr);
    	return mPossibleIps;
    }
    
    /**
     * Get ip information from logical partition, we suppose there are some ips for a msp, 
     * We invoke the getLparIpAddresses command and get the ip addresses.
     * This method must be called once checkVasiAdapter return true.
     * 
     * @param bean The mspBean where the ip information will be added to
     * @return boolean - indicate whether we found the ip address or not
     */
    public boolean getIpAddresses(PIMigMspBean bean) throws RException, PIHscServerException{
    	int mspIndex = bean.getIndexByName(mLparMgr.getLparName());
    	if (mspIndex == -1){
    		return false;
    	}
    	boolean possibleIpFound = false;
    	String [] ips = getPossibleIps();
    	// A partition with no reported addresses keeps its bean entry but gets no IPs, and false
    	// is returned.
    	if ((ips == null) || (ips.length <= 0)){
    		return possibleIpFound;
    	}
    	possibleIpFound = true;
    	for (int i = 0; i < ips.length; i++){
    		bean.addIpAddress(ips[i],mspIndex);
    	}
    	return possibleIpFound;
    }
    
    /**
     * Find the possible ip pairs for a msp set.
     * @param thisOne msp set for this system.
     * @param thisMspIndex  the index for the bean
     * @param otherOne msp set for another system.
     * @return boolean
     */
    public boolean getMatchedIpPairs(PIMigMspBean thisOne, int thisMspIndex, PIMigMspBean otherOne) throws RException, PIHscServerException{
    	// With no remote bean, the pairs already stored for this MSP are retested instead of
    	// searching for new ones.
    	boolean ipAddrFound = false;
    	if (otherOne == null){
    		if (rebuildMatchedIpPairs(thisOne,thisMspIndex)){
    			ipAddrFound = true;
    		}
    		return ipAddrFound;
    	}
    	// Tries every remote MSP and returns true if any one of them produced a working pair; a
    	// failing remote does not stop the loop.
    	for (int i = 0; i< otherOne.size(); i++){
    		if (getMatchedIpPairs(thisOne,thisMspIndex,otherOne,i)){
    			ipAddrFound = true;
    		}
    	}
    	return ipAddrFound;
    }
    
    /**
     * Tests every combination of local VASI slot, remote IP and local IP, so 2 slots, 2 remote IPs
     * and 3 local IPs make up to 12 test commands. Each success is recorded on both beans: on this
     * side with the slot id, and on the other side with the IPs swapped and slot id -1.
     */
    private boolean getMatchedIpPairs(PIMigMspBean thisOne, int thisIndex, PIMigMspBean otherOne, int otherIndex) throws RException, PIHscServerException{
    	String [] possibleIps = thisOne.getIpAddressesAsArray(thisIndex);
    	if (possibleIps == null){
    		HMCLogger.log("possible ips for " + mLparMgr.getLparName() + " is null");
    	}
    	else {
    		HMCLogger.log("possible ips for " + mLparMgr.getLparName() + " is " + possibleIps.length);
    	}
    	// Both IP lists and the slot list must be non-empty, or no pair can be formed and false is
    	// returned.
    	if (possibleIps == null || possibleIps.length < 1){
    		return false;
    	}
    	String[] remotePossibleIps = otherOne.getIpAddressesAsArray(otherIndex);
    	if (remotePossibleIps == null || remotePossibleIps.length < 1){
    		return false;
    	}
    	
    	Vector vasiSlotIds = thisOne.getVasiSlotIds(thisIndex);
    	if (vasiSlotIds == null || vasiSlotIds.size() < 1){
    		return false;
    	}
    	boolean ipAddrFound = false;
    	for (int k = 0; k < vasiSlotIds.size(); k++){
    		int vasiSlotId = ((Integer)vasiSlotIds.elementAt(k)).intValue();
    		String drcName = thisOne.getVasiDrcName(vasiSlotId, thisIndex);
    		for (int j = 0; j < remotePossibleIps.length; j++){
    			for (int i = 0; i < possibleIps.length; i++){
    				if (isGoodPair(possibleIps[i],remotePossibleIps[j],drcName)){
    					thisOne.addMatchMsp(otherOne.getMspName(otherIndex),
    							otherOne.getMspUsrDefName(otherIndex), 
    							possibleIps[i], remotePossibleIps[j], vasiSlotId, thisIndex);
    					// also add the matched to the otherOne
    					otherOne.addMatchMsp(thisOne.getMspName(thisIndex), 
    							thisOne.getMspUsrDefName(thisIndex), 
    							remotePossibleIps[j], possibleIps[i], -1, 
    							otherIndex);
    					ipAddrFound = true;
    				}
    			}
    		}
    	}
    	
    	return ipAddrFound;
    }
    
    
    /**
     * Retests each stored pair of this MSP against each of its VASI slots. The first working slot
     * is written into the existing entry; each further working slot adds a new entry with the same
     * IPs.
     */
    private boolean rebuildMatchedIpPairs(PIMigMspBean thisOne, int thisIndex) throws RException, PIHscServerException{
    	boolean goodVasiSlotFound = false;
    	PIMigMspMatchBean matchedBean = thisOne.getMspMatchBean(thisIndex);
    	if (matchedBean == null || matchedBean.size() < 1){
    		HMCLogger.log("matchedBean for " + thisOne.getMspName(thisIndex) + "  is empty");
    		return goodVasiSlotFound;	
    	}
    	Vector vasiSlotIds = thisOne.getVasiSlotIds(thisIndex);
    	if (vasiSlotIds == null || vasiSlotIds.size() < 1){
    		return goodVasiSlotFound;
    	}
    	int someGoodRemoteIpFound = 0;
    	// The bound is taken before the loop because addMatchMsp below adds entries, and those
    	// copies must not be retested.
    	int originalSize = matchedBean.size();
    	for (int i = 0; i < originalSize; i++){
    		String thisIp = matchedBean.getIpAddress(i);
    		String otherIp = matchedBean.getRemoteIpAddr(i);
    		// there are two types of pairs:
    		// 1. ip -> vasiSlotId(>0), this is the case we found the vasi, for each local ip, we can have only one.
    		// 2. ip -> addr (no vasiSlotId), that is what left out by last time on this system.
    		boolean twoSideMatched = false;
    		for (int k = 0; k < vasiSlotIds.size(); k++){
    			int vasiSlotId = ((Integer)vasiSlotIds.elementAt(k)).intValue();
    			String drcName = thisOne.getVasiDrcName(vasiSlotId, thisIndex);
    			if (isGoodPair(thisIp,otherIp,drcName)){
    				// The first working slot updates the existing entry, so a pair that was stored
    				// with slot -1 on the other system gains a real slot here.
    				if (!twoSideMatched){
    					matchedBean.setVasiSlotId(vasiSlotId, i);
    					matchedBean.setCanCommunicateBothWays(true, i);
    					goodVasiSlotFound = true;
    					twoSideMatched = true;
    		    	}
    				else {
    					thisOne.addMatchMsp(matchedBean.getRemoteMspName(i),
    							matchedBean.getRemoteMspUserDefinedName(i),
    							thisIp, otherIp, vasiSlotId, thisIndex);
    					// Marks the newest match entry, taken to be the one just added above.
    					matchedBean.setCanCommunicateBothWays(true, matchedBean.size() - 1);
    				}
    			}
    		}
    	}
    	return goodVasiSlotFound;
    }
    
    /**
     * The test command is given only the remote IP and the DRC name; the local address is not
     * passed to it.
     */
    private boolean isGoodPair(String localIp, String remoteIp, String drcName) throws PIHscServerException {
    	boolean result = false;
    	
    	result = getRmcCmdHelper().testMigration(mLparMgr, remoteIp, drcName);
    	
		return result;
    }
    
    public void stopPolling(){
    	mPollingEnabled = MSP_POLLING_STOPPED;
    }
    
    /**
     * Pulls one statistics sample and publishes it. A null result or a Completed or Aborted state
     * stops polling and releases the thread waiting on status. A sample is still sent for the
     * terminal state, so listeners receive the final byte counts.
     */
    public void pollStatus(OmLparMgr srcMgr) throws PIHscServerException {
    	
    	// Returns without any command unless polling is enabled, so calls before a start or after
    	// a stop do nothing.
    	if(mPollingEnabled != MSP_POLLING_ENABLE) {
    		return;
    	}
    	MigMoverReturnData mmrd = getRmcCmdHelper().sendMigStats(mLparMgr, mController.getStreamId(), srcMgr);
    	if(mmrd == null) {
    		//migration stats are not available, stop polling
    		mPollingEnabled = MSP_POLLING_STOPPED;
    		//release the thread waiting on status
    		mController.getParMigActObj().forceStopWaiting();
    		
    	} else {
        	HSCEventIndicationMgr evtMgr = HSCEventIndicationMgr.getInstance();
        	// The destination key joins the destination LPAR id and CEC MTMS with an asterisk, for
        	// example id 5 and MTMS "M-S" give "5*M-S".
        	String destLparKey = mController.getMigPropBean().getDestLparId() + "*" + mController.getMigPropBean().getDestCecMtms() ;
        	
        	Hashtable additionalAttrs = new Hashtable();
        	
        	String migState = mmrd.getMigState();
        	// The mover's state strings end in a newline, so the comparison includes it; a state
        	// without the newline does not stop polling.
        	if(migState != null && (migState.equals("Completed\n") || migState.equals("Aborted\n"))) {
        		mPollingEnabled = MSP_POLLING_STOPPED;
        		mController.getParMigActObj().forceStopWaiting();
        	}
        	
        	additionalAttrs.put("MIGRATION_SIDE", new Integer(mIsSource ? 0 : 1));
        	additionalAttrs.put("DESP_LPAR_NAME", destLparKey);
        	additionalAttrs.put("TOTAL_BYTES", new Long(mmrd.getTotalBytes()));
        	additionalAttrs.put("BYTES_LEFT", new Long(mmrd.getRemainBytes()));
        	additionalAttrs.put("BYTES_SENT", new Long(mmrd.getBytesSent()));
        	additionalAttrs.put("BYTES_RECEIVED", new Long(mmrd.getReceivedBytes()));
        	if (migState != null) {
        		additionalAttrs.put("CURRENT_MIGRATION_STATE", migState);
        	}

        	HMCLogger.log("mig progress evt data: "+additionalAttrs);
        	HMCLogger.log("cmd event: "+mmrd.getCmdEvent());
        	
        	// Indication 610 uses the same attribute keys that handleEvent uses for pushed
        	// statistics, so listeners see one format for both.
        	evtMgr.sendIndication(610, srcMgr.getObject(), additionalAttrs);
        	// The latest sample is also kept on the migration property bean as the source MSP
        	// progress.
        	mController.getMigPropBean().setSrcMspMigProgData(additionalAttrs);
        	
    	} 
    }
    
	public int getPollingEnabled() {
		return mPollingEnabled;
	}
    
    /**
     * 
     * Enable status polling. Thread that is waiting on notification can now continue
     * monitoring migration status.
     * 
     *
     * @return void
     */
    public void enablePolling(){
    	// Also enables polling when the source start was not made through startSrcMsp.
    	mPollingEnabled = MSP_POLLING_ENABLE;
    }

	/**
	 * Called for RMC events of the movers started with this object as the handler. Indications are
	 * raised against the controller's LPAR object, and pushed events are sent whatever the polling
	 * state.
	 */
	public void handleEvent(PIRmcData event) {
		OmLparMgr srcMgr = mController.getLparMgr();
		HMCLogger.log("Handles rmc event: "+event);
		HSCEventIndicationMgr evtMgr = HSCEventIndicationMgr.getInstance();
		
		// Runtime text messages go out as indication 620 with the side and destination key only.
		if (event instanceof PIRmcRTimeMsgEvent){
			PIRmcRTimeMsgEvent rTimeMsgEvent = (PIRmcRTimeMsgEvent)event;
			Hashtable additionalAttrs = new Hashtable();
			additionalAttrs.put("MIGRATION_SIDE", new Integer(mIsSource ? 0 : 1));
        	additionalAttrs.put("DESP_LPAR_NAME", ""+mController.getMigPropBean().getDestLparId() + "*" + mController.getMigPropBean().getDestCecMtms());
        	additionalAttrs.put("RUNTIME_MESSAGE", rTimeMsgEvent.getRTimeMsg());
        	evtMgr.sendIndication(620, srcMgr.getObject(), additionalAttrs);
		} else if (event instanceof PIRmcMigStatEvent){
			PIRmcMigStatEvent migStatEvent = (PIRmcMigStatEvent)event;
        	Hashtable additionalAttrs = new Hashtable();
        	additionalAttrs.put("MIGRATION_SIDE", new Integer(mIsSource ? 0 : 1));
        	additionalAttrs.put("DESP_LPAR_NAME", mController.getMigPropBean().getDestLparId() + "*" + mController.getMigPropBean().getDestCecMtms());
        	additionalAttrs.put("TOTAL_BYTES", new Long(migStatEvent.getMspTotalBytes()));
        	additionalAttrs.put("BYTES_LEFT", new Long(migStatEvent.getMspRemainBytes()));
        	additionalAttrs.put("BYTES_SENT", new Long(migStatEvent.getMspBytesSent()));
        	additionalAttrs.put("BYTES_RECEIVED", new Long(migStatEvent.getMspBytesReceived()));
        	additionalAttrs.put("CURRENT_MIGRATION_STATE", migStatEvent.getMspMigState());
        	evtMgr.sendIndication(610, srcMgr.getObject(), additionalAttrs);
		} else {
			// Other event types are only logged and produce no indication.
			HMCLogger.log("unknow rmc event type: "+event.getClass().getName());
		}
	}
    
}
