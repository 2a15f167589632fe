package com.ibm.hsc.ccfw.service.tools;

import com.ibm.hsc.ccfw.service.cec.FspResponseStatus;
import com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandResponseStatus;
import com.ibm.hsc.ccfw.service.managedsystem.PIFspConnectionMonitorSimulator;
import com.ibm.hsc.ccfw.service.managedsystem.PIFspExchangeInterfaceCapabilities;
import com.ibm.hsc.ccfw.service.managedsystem.PIFspFruType;
import com.ibm.hsc.ccfw.service.managedsystem.PIFspGetCecStateResponse;
import com.ibm.hsc.ccfw.service.managedsystem.PIFspGetCecStateResponseData;
import com.ibm.hsc.ccfw.service.managedsystem.PIFspInterfaceCapabilities;
import com.ibm.hsc.ccfw.service.managedsystem.PIFspRole;
import com.ibm.hsc.ccfw.service.managedsystem.PIFspToolType;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;

import java.util.BitSet;

/**
 * The simulated managed system that answers the service processor commands of the repair and
 * verify flows while PIRvFlowTest is in test mode: a running system with a redundant pair of
 * service processors, both functional, ready for failover. It keeps what the flow does to it: the
 * service processor service lock (held by this console once acquired, free once released), the
 * identify indicator of the FRU, and which service processor is primary (an administrative
 * failover swaps them). Every command it answers succeeds; a power domain activation reports
 * NUM_PROGRESS_CODES major progress codes before it completes.
 */
public class PIRvFlowTestData {

	/** Reason code of a command that completed successfully. */
	private static final short RC_SUCCESS = 0;
	/** Reason code of a service lock query when no one holds the lock. */
	private static final short RC_LOCK_NOT_HELD = 780;
	/** Major progress codes a simulated power domain activation reports. */
	private static final int NUM_PROGRESS_CODES = 3;
	/** FRU removal instruction of a deactivation: 1, the FRU may be removed. */
	private static final byte FRU_REMOVAL_ALLOWED = 1;

	/** Placeholders, as the connection monitor simulator has them: the system has no real address. */
	private static final String FSP_A_LOCATION = "Uxxxx.xxx.xxxxxxx-P1-C1";
	private static final String FSP_B_LOCATION = "Uxxxx.xxx.xxxxxxx-P1-C2";
	private static final String FSP_A_IP = "xxx.xxx.xxx.xxx";
	private static final String FSP_B_IP = "xxx.xxx.xxx.xxx";

	private static PIRvFlowTestData INSTANCE = null;

	/** Whether the service processor service lock is held (by this console). */
	private boolean bServiceLockHeld = false;
	/** The identify indicator state of the FRU: 1 on, 0 off. */
	private int iFruIdentifyState = 0;
	/** Whether service processor A is the primary; a failover swaps the roles. */
	private boolean bFspAPrimary = true;
	/** Whether an administrative failover was started and its reconnection not yet watched. */
	private boolean bFailoverInProgress = false;

	public static final synchronized PIRvFlowTestData getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PIRvFlowTestData();
		}
		return INSTANCE;
	}

	private PIRvFlowTestData() {
	}

	/** The display service effect (get FSP config) answer: both service processors and their roles. */
	public synchronized PropertyBean getDisplayServiceEffectResult() {
		PropertyBean fsps = new PropertyBean(new String[] { "LOC_CODE", "FSP_ROLE", "FSP_STATUS_BIT_MASK", "CONC_REPAIR_AVAIL_MOD" });
		addFsp(fsps, 0, FSP_A_LOCATION, bFspAPrimary ? PIFspRole.PRIMARY : PIFspRole.SECONDARY);
		addFsp(fsps, 1, FSP_B_LOCATION, bFspAPrimary ? PIFspRole.SECONDARY : PIFspRole.PRIMARY);

		PropertyBean pb = new PropertyBean(new String[] { "RC", "REPEATED_DATA" });
		pb.setProperty("RC", new Short(RC_SUCCESS));
		pb.setProperty("REPEATED_DATA", fsps);
		return pb;
	}

	private void addFsp(PropertyBean fsps, int index, String location, PIFspRole role) {
		fsps.setProperty("LOC_CODE", location, index);
		fsps.setProperty("FSP_ROLE", new Short((short)role.getFspRoleId()), index);
		fsps.setProperty("FSP_STATUS_BIT_MASK", new BitSet(), index);
		fsps.setProperty("CONC_REPAIR_AVAIL_MOD", new Short((short)0), index);
	}

	/** The first answer of a power domain activation: accepted, with the progress codes to come. */
	public PropertyBean getActivatePowerDomainStart() {
		PropertyBean pb = new PropertyBean(new String[] { "RC", "NUM_PROGRESS_CODES" });
		pb.setProperty("RC", new Short(RC_SUCCESS));
		pb.setProperty("NUM_PROGRESS_CODES", new Integer(NUM_PROGRESS_CODES));
		return pb;
	}

	/** The completion status of an activation that was started. */
	public FspResponseStatus getActivatePowerDomainStartAsyncResponseStatus() {
		return FspResponseStatus.FSP_RESPONSE_STATUS_0x0000;
	}

	/** The completion status of an activation that was resumed. */
	public FspResponseStatus getActivatePowerDomainResumeAsyncResponseStatus() {
		return FspResponseStatus.FSP_RESPONSE_STATUS_0x0000;
	}

	/** The answer of an element level deactivation: done, the FRU may be removed. */
	public PropertyBean getElementLevelDeactivateResult() {
		PropertyBean pb = new PropertyBean(new String[] { "RC", "FRU_REMOVAL_INST" });
		pb.setProperty("RC", new Short(RC_SUCCESS));
		pb.setProperty("FRU_REMOVAL_INST", new Byte(FRU_REMOVAL_ALLOWED));
		return pb;
	}

	/** Acquires the service lock for this console. */
	public synchronized PropertyBean getAcquireServiceLockResult() {
		bServiceLockHeld = true;
		return lockAnswer(RC_SUCCESS);
	}

	/** Releases the service lock. */
	public synchronized PropertyBean getReleaseServiceLockResult() {
		bServiceLockHeld = false;
		return lockAnswer(RC_SUCCESS);
	}

	/** The service lock's owner (this console) while it is held; "not held" otherwise. */
	public synchronized PropertyBean queryServiceLock() {
		return lockAnswer(bServiceLockHeld ? RC_SUCCESS : RC_LOCK_NOT_HELD);
	}

	private PropertyBean lockAnswer(short rc) {
		PropertyBean pb = new PropertyBean(new String[] { "FSP_RC", "FSP_LOCK_OWNER_TOOL_TYPE", "FSP_LOCK_OWNER_ID", "FSP_FRU_TYPE", "FSP_LOC_CODE" });
		pb.setProperty("FSP_RC", new Short(rc));
		if (bServiceLockHeld) {
			pb.setProperty("FSP_LOCK_OWNER_TOOL_TYPE", new Integer((int)PIFspToolType.HMC.getPIFspToolTypeId()));
			pb.setProperty("FSP_LOCK_OWNER_ID", "HMC");
			pb.setProperty("FSP_FRU_TYPE", new Integer(PIFspFruType.FSP.getFruTypeId()));
			pb.setProperty("FSP_LOC_CODE", bFspAPrimary ? FSP_A_LOCATION : FSP_B_LOCATION);
		}
		return pb;
	}

	/** Turns the FRU's identify indicator on. */
	public synchronized void setFruIdentifyOnResponse() {
		iFruIdentifyState = 1;
	}

	/** Turns the FRU's identify indicator off. */
	public synchronized void setFruIdentifyOffResponse() {
		iFruIdentifyState = 0;
	}

	/** The interface capabilities of the system: the concurrent API and the second versions of the commands. */
	public PIFspExchangeInterfaceCapabilities getCecCapabilities() {
		BitSet capabilities = new BitSet(128);
		capabilities.set(PIFspInterfaceCapabilities.CONCURRENT_API_SUPPORTED_BIT_INDEX);
		capabilities.set(PIFspInterfaceCapabilities.GET_REDUNDANT_FSP_INFO_VERSION2_SUPPORTED);
		capabilities.set(PIFspInterfaceCapabilities.ACTIVATE_POWER_DOMAIN_VERSION2_SUPPORTED);
		return new PIFspExchangeInterfaceCapabilities(capabilities);
	}

	/** The system's state: running. */
	public PIFspGetCecStateResponse getCecStateResponse() {
		return new PIFspGetCecStateResponse(
				new PIFspCommandResponseStatus("Get CEC State", new Short(RC_SUCCESS)),
				PIFspGetCecStateResponseData.RUNNING);
	}

	/**
	 * The redundant service processor information: failover capable (firmware and hardware),
	 * policy settable, failovers allowed, ready (reason 0 is not read while ready), secondary
	 * functional and at the primary's code level; while a failover is in progress it is not ready.
	 */
	public synchronized PIRedundantFspInfoBean getRedundantFpsInfoExt() {
		return new PIRedundantFspInfoBean(1, 1, 1, 1, 0,
				bFailoverInProgress ? 0 : 1, bFailoverInProgress ? 9 : 0,
				1, 1, 1,
				bFspAPrimary ? FSP_B_IP : FSP_A_IP, null);
	}

	/** Starts an administrative failover: the secondary service processor becomes the primary. */
	public synchronized void administrativeFailover() {
		bFspAPrimary = !bFspAPrimary;
		bFailoverInProgress = true;
	}

	/**
	 * The connection monitor that watches the service processors reconnect after the failover:
	 * both come back.
	 */
	public synchronized FspConnectionMonitor administrativeFailoverConnectionMonitor() {
		FspConnectionMonitor monitor = new PIFspConnectionMonitorSimulator(
				true, bFspAPrimary ? FSP_B_IP : FSP_A_IP,
				true, bFspAPrimary ? FSP_A_IP : FSP_B_IP,
				bFailoverInProgress);
		bFailoverInProgress = false;
		return monitor;
	}
}
