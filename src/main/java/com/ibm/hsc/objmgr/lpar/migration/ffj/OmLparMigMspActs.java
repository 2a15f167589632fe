/*
 * Runs the msp side of a partition migration. It checks that the partition has vasi adapters and
 * records their slot ids in a migration bean. It pairs source and target IP addresses by running
 * test migrations. It starts, suspends, ends or aborts the migration through the command helper,
 * and reports progress as indications 610 and 620. mPollingEnabled moves from INIT to ENABLE
 * (after a successful startSrcMsp or a call to enablePolling) and then to STOPPED; pollStatus does
 * nothing outside ENABLE. mspCheck has to run before getMatchedIpPairs, because the slot ids it
 * records are the ones the pairing loops over.
 */
package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMspBean;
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

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OmLparMigMspActs extends OmLparMigViosActs implements PIRmcEventHandler {
	/**
	 * Values for mPollingEnabled; only MSP_POLLING_ENABLE lets pollStatus query statistics.
	 */
	public static final int MSP_POLLING_INIT = 0;

	public static final int MSP_POLLING_ENABLE = 1;

	public static final int MSP_POLLING_STOPPED = 2;

	/**
	 * Cache for getPossibleIps; if the helper returned null, it stays null and the next call
	 * queries again.
	 */
	private String[] mPossibleIps;

	private int mPollingEnabled = MSP_POLLING_INIT;
	
	/**
	 * Set only by startSrcMsp; every indication reports MIGRATION_SIDE 0 when true and 1
	 * otherwise.
	 */
	private boolean mIsSource = false;

	public OmLparMigMspActs(OmLparMgr lparMgr, OmLparMigController controller)
			throws RException {
		super(lparMgr, controller);
	}

	/**
	 * Polling is marked stopped before the end command is sent, so it stays stopped even when the
	 * command fails and A22F is thrown.
	 */
	public void endDestMigration(OmLparMgr source) throws PIHscServerException {
		mPollingEnabled = MSP_POLLING_STOPPED;
		if (!getRmcCmdHelper().endMigration(mLparMgr, mController.getStreamId(),
				source)) {
			HMCLogger.log("End target msp failed.");
			throw new PIHscServerException("A22F");
		}
	}

	/**
	 * Like endDestMigration, polling stops first whether or not the abort succeeds; a failed abort
	 * throws A230.
	 */
	public void abortSrcMigration(OmLparMgr dest) throws PIHscServerException {
		mPollingEnabled = MSP_POLLING_STOPPED;
		if (!getRmcCmdHelper().abortMigration(mLparMgr,
				mController.getStreamId(), dest)) {
			HMCLogger.log("Abort source msp failed.");
			throw new PIHscServerException("A230");
		}
	}

	/**
	 * Finds this partition's position in the target msp bean by lpar name, then resolves the drc
	 * name of the selected target vasi slot for that position. The peer address is the source
	 * side's selected msp IP. Any missing value throws A231, A232 or A233 before any command is
	 * sent. Unlike startSrcMsp, this does not enable polling; passing this registers handleEvent
	 * for the helper's events.
	 */
	public MigMoverReturnData startDestMsp(OmLparMgr dest) throws PIHscServerException {
		String vasiDrcName; // vasi drc name
		PIMigMspBean destMspBean = mMigPropBean.getDestMspBean();
		int index = destMspBean.getIndexByName(mLparMgr.getLparName());
		if (index == -1) {
			HMCLogger.log("Cannot find the target msp(" + mLparMgr.getLparName()
					+ ") index in the valid msp list.");
			throw new PIHscServerException("A231", new String[] { mLparMgr
					.getLparName() }, null);
		}
		int selSlot = mMigPropBean.getDestSelVasiSlotId();
		vasiDrcName = destMspBean.getVasiDrcName(selSlot, index);
		if (vasiDrcName == null) {
			HMCLogger.log("Cannot find the drc name for selected vasi slot "
					+ selSlot + " the msp name is " + mLparMgr.getLparName());
			throw new PIHscServerException("A232", new String[] {
					Integer.toString(selSlot), mLparMgr.getLparName() }, null);
		}
		String ipAddress = mMigPropBean.getSrcSelMspIpAddr();
		if (ipAddress == null) {
			HMCLogger.log("The selected ip address for msp "
					+ mLparMgr.getLparName() + " is null");
			throw new PIHscServerException("A233", new String[] { mLparMgr
					.getLparName() }, null);
		}
		return getRmcCmdHelper().startDestMigration(mLparMgr, vasiDrcName,
				mController.getStreamId(), ipAddress, dest, this);
	}

	public boolean startSrcMsp(OmLparMgr dest, int migrationType) throws PIHscServerException {
		// Set before the lookups, so the partition counts as source even if a lookup below throws.
		mIsSource = true;
		String vasiDrcName; // vasi drc name

		PIMigMspBean srcMspBean = mMigPropBean.getSrcMspBean();
		int index = srcMspBean.getIndexByName(mLparMgr.getLparName());
		if (index == -1) {
			HMCLogger.log("cannot find the src msp(" + mLparMgr.getLparName()
					+ ") index in the valid msp list.");
			throw new PIHscServerException("A234", new String[] { mLparMgr
					.getLparName() }, null);
		}
		int selSlot = mMigPropBean.getSrcSelVasiSlotId();
		vasiDrcName = srcMspBean.getVasiDrcName(selSlot, index);
		if (vasiDrcName == null) {
			HMCLogger.log("Cannot find the drc name for selected vasi slot "
					+ selSlot + " the msp name is " + mLparMgr.getLparName());
			throw new PIHscServerException("A235", new String[] {
					Integer.toString(selSlot), mLparMgr.getLparName() }, null);
		}

		// The source side connects to the address chosen for the target msp.
		String ipAddress = mMigPropBean.getDestSelMspIpAddr();
		if (ipAddress == null) {
			HMCLogger.log("The selected ip address for msp "
					+ mLparMgr.getLparName() + " is null");
			throw new PIHscServerException("A236", new String[] { mLparMgr
					.getLparName() }, null);
		}
		boolean res = getRmcCmdHelper().startSrcMigration(mLparMgr, vasiDrcName,
				mController.getStreamId(), ipAddress, dest, migrationType, this);
                // Polling starts only when the helper reports success; on false the state is left
                // unchanged.
                if ( res )
                {
		  mPollingEnabled = MSP_POLLING_ENABLE;
                }
                return res;
	}
	
	/**
	 * No polling state change; a failed suspend throws A237.
	 */
	public void suspendSrc(OmLparMgr refLparMgr) throws PIHscServerException {
		if (!getRmcCmdHelper().suspendMigPartition(mLparMgr, 
				mController.getStreamId(), refLparMgr)) {
			HMCLogger.log("Suspend source partition failed");
			throw new PIHscServerException("A237");
		}
	}

	@Override
	public boolean mspCheck(int index, PIMigMspBean mspBean)
			throws RException, PIHscServerException {
		boolean rtn = true;
		// The inherited checks run first; a false result there skips the vasi check entirely.
		if (!super.mspCheck(index, mspBean))
			return false;

		// Slot ids are recorded against the last entry of mspBean (size - 1), not against index.
		if (!checkVasiAdapter(index, mspBean, mspBean.size() - 1)) {
			String formatedLparName = mLparMgr.getUserDefinedName() + " (Partition ID: "
					+ mLparMgr.getLparIndex() + ")";
			String lparName = mLparMgr.getUserDefinedName();
			String warnningMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A254", null,
					new String[] { lparName });
			HMCLogger.log("there is no vasi adapter defined on this msp.");
			// Added as a detail error on every failed vasi check; checkVasiAdapter may also add a
			// general error for the same partition.
			mMigPropBean.addDetailError(warnningMsg);
			rtn = false;
		}

		return rtn;
	}

	/**
	 * Each associated adapter's Name property is parsed as an integer slot id and stored with its
	 * drc name under mspIndex. A non-numeric name throws NumberFormatException. Returns true when
	 * at least one adapter exists.
	 */
	private boolean checkVasiAdapter(int vasiIndex, PIMigMspBean mspBean,
			int mspIndex) throws RException, PIHscServerException {
		// 135: associated virtual VASI adapters
		Vector vasiAdapters = mLparMgr.getObject().associators(135);
		if (vasiAdapters != null && vasiAdapters.size() >= 1) {
			for (int i = 0; i < vasiAdapters.size(); i++) {
				RObject vasiAdapter = (RObject) vasiAdapters.elementAt(i);
				String drcName = (String) vasiAdapter
						.getProperty(R50VirtualVASI.Index_DrcName);
				mspBean.addVasiSlotId(Integer.parseInt((String) vasiAdapter
						.getProperty(R50VirtualVASI.Index_Name)), drcName, mspIndex);
			}
			return true;
		}
		// The general error is raised only for vasiIndex 0, so a missing adapter is reported once
		// as a general error rather than once per index.
		if (vasiIndex == 0) {
			String formatedLparName = mLparMgr.getUserDefinedName() + " (Partition ID: "
					+ mLparMgr.getLparIndex() + ")";
			String lparName = mLparMgr.getUserDefinedName();
			String warnningMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A254", null,
					new String[] { lparName });
			HMCLogger.log("no vasi adapters defined for msp " + formatedLparName);
			mMigPropBean.addError(warnningMsg);
		}
		return false;
	}

	/**
	 * The helper is queried at most once per instance while it returns non-null.
	 */
	public String[] getPossibleIps() throws RException, PIHscServerException {
		if (mPossibleIps != null)
			return mPossibleIps;
		mPossibleIps = getRmcCmdHelper().getLparIpAddresses(mLparMgr);
		return mPossibleIps;
	}

	public boolean getMatchedIpPairs(PIMigMspBean migPropBean,
			Hashtable destMspActs) throws RException, PIHscServerException {
		boolean match = false;
		// Every destination entry is tried even after a match, so all matching pairs get recorded;
		// entries that are not msp actions are skipped.
		Enumeration dms = destMspActs.keys();
		while (dms.hasMoreElements()) {
			String moKey = (String) dms.nextElement();
			OmLparMigViosActs ma = (OmLparMigViosActs) destMspActs.get(moKey);
			if (!(ma instanceof OmLparMigMspActs))
				continue;
			OmLparMigMspActs m = (OmLparMigMspActs) ma;
			if (getMatchedIpPairs(migPropBean, moKey, (String) m.getLparMgr()
					.getProperty("UserDefinedName"), m.getPossibleIps()))
				match = true;
		}
		return match;
	}

	/**
	 * Returns false without recording anything if this partition is not in the bean, or if either
	 * side has no IPs or this partition has no slot ids. Otherwise it tests every slot by target
	 * IP by source IP combination. For example, 2 slots, 3 target IPs and 2 source IPs give 12
	 * testMigration calls, and each passing combination is added through addMatchMsp.
	 */
	private boolean getMatchedIpPairs(PIMigMspBean migPropBean, String destMspKey,
			String destMspName, String[] destMspIps) throws RException,
			PIHscServerException {
		// here assume that we get the possible IPs that can be used by src and
		// target msp partition.
		String[] srcIps = getPossibleIps();
		if ( srcIps == null)
        {
         HMCLogger.log("possible ips for "+mLparMgr.getLparName()+" is null");
        }
        else
        {
	   HMCLogger.log("possible ips for "+mLparMgr.getLparName()+" is "+srcIps.length);
        }
		boolean needMatch = false;
		int index = migPropBean.getIndexByName(mLparMgr.getLparName());
		if (index == -1)
			return false;

		if (srcIps == null || srcIps.length < 1)
			return false;

		if (destMspIps == null || destMspIps.length < 1)
			return false;

		Vector slotIds = migPropBean.getVasiSlotIds(index);
		if (slotIds == null || slotIds.size() < 1)
			return false;
		for (int i = 0; i < slotIds.size(); i++) {
			int slotId = ((Integer) slotIds.elementAt(i)).intValue();
			String vasiDrcName = migPropBean.getVasiDrcName(slotId, index);
			for (int ip = 0; ip < destMspIps.length; ip++)
				for (int im = 0; im < srcIps.length; im++) {
					// Returns true if any single combination passed.
					if (isGoodPair(srcIps[im], destMspIps[ip], vasiDrcName)) {
						migPropBean.addMatchMsp(destMspKey, destMspName, srcIps[im],
								destMspIps[ip], slotId, index);
						needMatch = true;
					}
				}

		}

		return needMatch;
	}

	/**
	 * The result is the helper's testMigration outcome for this partition against the target
	 * address over the given drc name.
	 */
	private boolean isGoodPair(String Src, String target, String drcName)
			throws PIHscServerException {

		return getRmcCmdHelper().testMigration(mLparMgr,
				target, drcName);
	}
	
	public void stopPolling() {
		mPollingEnabled = MSP_POLLING_STOPPED;
	}

	public void pollStatus(OmLparMgr dest) throws PIHscServerException {
		// Silently ignored in INIT or STOPPED, so a poller may keep calling after the migration
		// ends.
		if (mPollingEnabled != MSP_POLLING_ENABLE)
			return;
		MigMoverReturnData migData = getRmcCmdHelper().sendMigStats(
				mLparMgr, mController.getStreamId(), dest);
		// With no statistics, polling stops and the destination action object is told to stop
		// waiting; no indication is sent.
		if (migData == null) {
			mPollingEnabled = MSP_POLLING_STOPPED;
			mController.getDestParMigActObj().forceStopWaiting();
			return;
		}
		HSCEventIndicationMgr indMgr = HSCEventIndicationMgr
				.getInstance();
		OmLparMgr targeMgr = mController.getDestParMigActObj().getLparMgr();
		Hashtable lparGroup = new Hashtable();
        String state = migData.getMigState();
        // The states are compared including a trailing newline. On a terminal state polling stops,
        // but the indication below is still sent, so listeners see the final state.
        if(state != null && (state.equals("Completed\n") || state.equals("Aborted\n"))) {
			mPollingEnabled = MSP_POLLING_STOPPED;
			mController.getDestParMigActObj().forceStopWaiting();
        }
        lparGroup.put("MIGRATION_SIDE", new Integer(mIsSource ? 0 : 1));
        lparGroup.put("DESP_LPAR_NAME", targeMgr.getLparName());
        lparGroup.put("TOTAL_BYTES", new Long(migData.getTotalBytes()));
		lparGroup.put("BYTES_LEFT", new Long(migData.getRemainBytes()));
		lparGroup.put("BYTES_SENT", new Long(migData.getBytesSent()));
		lparGroup.put("BYTES_RECEIVED", new Long(migData.getReceivedBytes()));
		lparGroup.put("CURRENT_MIGRATION_STATE", migData.getMigState());
		
        HMCLogger.log("mig progress evt data: "+lparGroup);
      HMCLogger.log("cmd event: "+migData.getCmdEvent());
		// Raised on the dest object passed in, whereas handleEvent raises on the controller's
		// partition.
		indMgr.sendIndication(
				610,
				dest.getObject(), lparGroup);

	}

	public int getPollingEnabled() {
		return mPollingEnabled;
	}

	/**
	 * Apart from a successful startSrcMsp, this is the only path into MSP_POLLING_ENABLE; it does
	 * not reset mIsSource.
	 */
	public void enablePolling() {
		 mPollingEnabled = MSP_POLLING_ENABLE;
	}

	/**
	 * handles the event: 610 runtime migration event. 620 runtime message event
	 */
	@Override
	public void handleEvent(PIRmcData rmcData) {
		// Both indication kinds are keyed to the controller's partition object and named after the
		// destination action object's partition.
		OmLparMgr targeMgr = mController.getDestParMigActObj().getLparMgr();
        OmLparMgr sourceRef = mController.getLparMgr();
		HMCLogger.log("Handles rmc event: " + rmcData);
		HSCEventIndicationMgr indMgr = HSCEventIndicationMgr
				.getInstance();
		// A runtime message becomes indication 620, carrying only the side, target name and
		// message text.
		if (rmcData instanceof PIRmcRTimeMsgEvent) {
			PIRmcRTimeMsgEvent rtEvt = (PIRmcRTimeMsgEvent) rmcData;
			Hashtable lparGroup= new Hashtable();			
			lparGroup.put("MIGRATION_SIDE", new Integer(mIsSource ? 0 : 1));
			lparGroup.put("DESP_LPAR_NAME",  targeMgr.getLparName());
			lparGroup.put("RUNTIME_MESSAGE", rtEvt.getRTimeMsg());
            indMgr.sendIndication(
					620, sourceRef
							.getObject(), lparGroup);
		} else if (rmcData instanceof PIRmcMigStatEvent) {
			// Statistics events produce the same keys as pollStatus, but the values come from the
			// event instead of a polled query.
			PIRmcMigStatEvent migEvt = (PIRmcMigStatEvent) rmcData;
			Hashtable lparGroup= new Hashtable();			
			lparGroup.put("MIGRATION_SIDE", new Integer(mIsSource ? 0 : 1));
			lparGroup.put("DESP_LPAR_NAME", targeMgr.getLparName());
			lparGroup.put("TOTAL_BYTES", new Long(migEvt.getMspTotalBytes()));
			lparGroup.put("BYTES_LEFT", new Long(migEvt.getMspRemainBytes()));
			lparGroup.put("BYTES_SENT", new Long(migEvt.getMspBytesSent()));
			lparGroup.put("BYTES_RECEIVED", new Long(migEvt.getMspBytesReceived()));
			lparGroup.put("CURRENT_MIGRATION_STATE", migEvt.getMspMigState());
			 indMgr.sendIndication(
						610,
						sourceRef.getObject(), lparGroup);
		} else {
			// Any other event type is only logged; no indication is sent.
			HMCLogger.log("unknow rmc event type: " + rmcData.getClass().getName());
		}

	}

}
