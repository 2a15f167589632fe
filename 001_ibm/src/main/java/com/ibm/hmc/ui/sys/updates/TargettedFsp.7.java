package com.ibm.hmc.ui.sys.updates;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIFspConfigInfoBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.TaskLockManager;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RObject;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.snia.wbem.cim.UnsignedInt8;

public class TargettedFsp 
implements
PIUpdateErrorIds,
PIUpdateDefines,
FirmwareUpdateConstants {
	private PIHSCCECClient beanProvider = null;
	private boolean fspForBpa;
	private String mtms;
	private boolean waitingOnPrimary;
	private boolean waitingOnBackup;
	private boolean masterPLCKflag = false;
	private PIUpdatesOwner updatesOwner;

	/* Failover stuff */
	private Integer eventLock = new Integer(0);
	private boolean failoverInProgress = false;
	private boolean failoverDone = false;

	private int compType = 0;
	
	public void codeUpdateFailover() throws HException {
		Trace.trace("XUPDFSPT", "-> codeUpdateFailover()");
		// The override file, if it exists and can be parsed, replaces the 20 minute default. Any
		// read failure keeps the default and is only traced.
		int maxWaitMinutes = 20;
		/* allow override of the default timeout */
		final String kFileName = "/opt/ccfw/data/FailoverTime";
		File f = new File(kFileName);
		if (f.exists()) {
			try {
				maxWaitMinutes = PIUpdatesOwner.readFileIntoInteger(f);
			}
			catch (Throwable t) {
				Trace.trace("XUPDFSPF","Using default maxWaitTime "
						+ maxWaitMinutes + " Caught Throwable" + t);
			}
		}
		PIRedundantFspInfoBean rediBean = getRedundantInfoBean();

		// Sides are captured before failover so role swapping can be verified afterwards. Role 1
		// is looked up as the primary and role 2 as the backup.
		int b4PrimarySide, b4BackupSide, afterPrimarySide;
		b4PrimarySide = getFSPSide(1, rediBean);
		b4BackupSide = getFSPSide(2, rediBean);

		boolean monitoringForFspEvents = false;

		try {
			// eventLock is held from subscribing through the wait so a role-change event that
			// arrives right after the failover request cannot notify before this thread is
			// waiting; the event handler presumably synchronizes on the same object.
			synchronized (eventLock) {
				/* Subscribe for events */
				resetAsyncEventFlags();

				failoverInProgress = true;
				waitingOnBackup = true;
				waitingOnPrimary = true;
				subscribeForEvents(4);
				monitoringForFspEvents = true;

				if (masterPLCKflag) {
					stopPLCKRefresh("master");
				}
				PIUpdateException.logInformational((short) -1693);
				try {
					beanProvider.codeUpdateFailover();
				} catch (PIHscClientException e) {
					String hscExId = e.getHscExId();
					// These client error ids mean the failover request timed out or lost contact
					// because the firmware already started switching, so they are treated as the
					// failover having begun; any other id aborts with -1692.
					if (hscExId.equals("1400")
							|| hscExId
							.equals("0255")
							|| hscExId
							.equals("0273")) {
						/*
						 * These are ok -- meaning that FW has taken off.
						 */
						Trace.trace("XUPDFSPF",
								"Timeout from codeUpdateFailover is OK.");
					} else {
						throw new PIUpdateException(
								(short) -1692, e);
					}
				}

				try {
					/*
					 * Wait for the PRIMARY_FSP and BACKUP_FSP events
					 */
					eventLock.wait(maxWaitMinutes * 60000);
				} catch (InterruptedException ex) {
					Trace
					.trace("XUPDFSPF",
					"Wait for failover interrupted.");
				}

				Trace
				.trace("XUPDFSPF",
						"After wait. failoverDone = "
						+ failoverDone);

				resetAsyncEventFlags();
			}

			/*
			 * Now check the FSP roles
			 */
			waitForReconnect(true /* waitOnPrimary */, true /* waitOnBackup */,
					"UPD0186");

			rediBean = getRedundantInfoBean();
			afterPrimarySide = getFSPSide(1, rediBean);
			// Success requires a full swap of sides: the old primary side must now be the backup
			// and the old backup side must now be the primary. If getFSPSide returns -1 for both
			// before and after, the comparison can still pass.
			if (b4PrimarySide != getFSPSide(2, rediBean) ||
					b4BackupSide != afterPrimarySide) {
				throw new PIUpdateException((short) -1690, "The FSPs did not change roles.");
			}
			/*
			 * If we get here, the FSPs have changed roles.
			 */
			Trace.trace("XUPDFSPF",
					"Roles changed - FSP failover was successful.");

			// relock the task lock before waiting for a stable state.
			getTaskLock(true);

			// wait for the FSPs to reach a stable state.
			waitForStableState(true /*cecStable*/, true /*fspsStable*/, "UPD0186");

		} catch (HException e) {
			throw e;
		}

		finally {
			// This runs on every exit, including exceptions, so the async flags never stay set.
			// The unsubscribe happens only if the subscribe step was reached.
			resetAsyncEventFlags();
			if (monitoringForFspEvents)
				unsubscribeForEvents(4);
		}
		Trace.trace("XUPDFSPT", "<- codeUpdateFailover()");
	}

	/*
	 * returns the side of the FSP with the given role, or -1 if none matches.
	 */
	private int getFSPSide(int fspRole, PIRedundantFspInfoBean rediBean)
	throws HException {
		Trace.trace("XUPDFSPT", "-> getFSPSide()");
		int found = -1;
		PIFspConfigInfoBean fspInfo = rediBean.getFspConfigData();
		int size = fspInfo.size();
		for (int ix = 0; ix < size; ix++) {
			int fspR = fspInfo.getFspRole(ix);
			int fspSide = fspInfo.getFspSide(ix);
			if (fspR == fspRole) {
				Trace.trace("XUPDFSPF", "Matched FSP Role = " + fspR
						+ " FSP side = " + fspSide);
				found = fspSide;
			}
			else {
				Trace.trace("XUPDFSPF", "Did not matched FSP Role = " + fspR
						+ " FSP side = " + fspSide);
			}
		}
		Trace.trace("XUPDFSPT", "<- getFSPSide() " + found);
		return found;

	}
	/*
	 * decides if you should use code update failover or not.
	 */
	public boolean useCodeUpdateFailover(final boolean throwIfFailoverDisabled) 
	throws HException {
		Trace.trace("XUPDFSPT", "-> useCodeUpdateFailover()");
		boolean useFailover = true;

		if (useFailover && compType <= 2) {
			Trace.trace("XUPDFSPF", "P5 system - do not use failover");
			useFailover = false;
		}
		if (useFailover && fspForBpa) {
			Trace.trace("XUPDFSPF", "BPC, do not use failover");
			useFailover = false;
		}

		if (useFailover) { /* follow the decision tree.... */

			PIRedundantFspInfoBean rediBean = getRedundantInfoBean();

			/* 1. is redundancy enabled? */
			if (rediBean.getEnablementPolicy() == 1) {
				Trace.trace("XUPDFSPF","redundancy is enabled - failover possible");
			}
			else {
				Trace.trace("XUPDFSPF","redundancy is NOT enabled - failover not possible");
				useFailover = false;
			}

			/* 2. is failover ready? */
			if (useFailover) {
				if (rediBean.isReady()) {
					Trace.trace("XUPDFSPF", "failover ready... use it");
				} else {
					Trace.trace("XUPDFSPF",
							"failover not ready...checking reason");
					int result = rediBean.getReadinessReason();

					Trace.trace("XUPDFSPF",
							"Failover disabled reason is: "
							+ Integer.toHexString(result));
					/*
					 * 3. check why failover is not ready.
					 */

					/*
					 * 3.1 check fw level mismatch.
					 */

					if (result == 3) {
						Trace.trace("XUPDFSPF",
						"code level mismatch - use failover");
					}
					/*
					 * 3.5 HE backup no path to phyp and code level mismatch
					 */
					else if (result == 21) {
						Trace.trace(
								"XUPDFSPF",
						"HE - backup has no path to phyp and code level mismatch - do not use failover");
						useFailover = false;

					}
					/*
					 * 3.2 is redundant fsp installed?
					 */
					else if (result == 2) {
						Trace.trace("XUPDFSPF",
						"Secondary FSP not present - do not use failover");
						useFailover = false;
					}
					/*
					 * 3.3 does the firmware level support redundancy?
					 */
					else if (result == 15) {
						Trace.trace("XUPDFSPF",
						"Firmware does not support redundancy - do not use failover");
						useFailover = false;
					}
					/*
					 * 4.0 something else went wrong.
					 */
					else {
						// Reasons 2, 15 and 21 always return false quietly. Any other not-ready
						// reason either throws -1687 with a localized explanation or, when
						// throwIfFailoverDisabled is false, returns false.
						if (throwIfFailoverDisabled) {
							LocalizableText reason[] = new LocalizableText[1];
							reason[0] = checkFailoverReadinessReasonCode(result);
							throw new PIUpdateException(
									(short) -1687, "Failover not allowed",
									reason, updatesOwner.getLogErrorsAsInfo());
						} else {
							Trace.trace("XUPDFSPF",
							"Failover will not work - do not use failover");
							useFailover = false;
						}
					}
				}
			}

		} /* end if (useFailover) to check the decision tree. */

		Trace.trace("XUPDFSPT", "<- useCodeUpdateFailover() " + useFailover);
		return useFailover;
	}

	public int getCompType() {
		Trace.trace("XUPDFSPT", "<>TargettedFsp.getCompType() = " + compType);
		return compType;
	}

	/**
	 * The result is true only for compType 1, when no override file exists, and when the CEC
	 * reports failover capable and enabled but a fresh attempt to enable redundancy fails with id
	 * 0293. Any other failure of that attempt throws -1755.
	 */
	public boolean isHalfGenesis() throws HException {
		Trace.trace("XUPDFSPT", "-> isHalfGenesis()");
		boolean halfGenesis = true;
		final String kFileName = "/opt/ccfw/data/DisableHalfGenesisCheck";
		File f = new File(kFileName);
		if (f.exists()) {
			Trace.trace("XUPDFSPF","Override file exists, DO NOT do half-genesis check!!");
			halfGenesis = false;
		}

		/* 0. only a P5 FSP is checked for half genesis */
		if (halfGenesis && compType != 1) {
			Trace.trace("XUPDFSPF", "Not a P5 FSP - halfGenesis=False");
			halfGenesis = false;
		}
		PICECDataBean cecData = null;
		PIHSCCECClient client = null;
		PIUpdateException error = null;
		if (halfGenesis) {
			/* 1. get the CEC DataBean */
			try {
				client = updatesOwner.createFspClient(mtms);
				if (client != null) {
					cecData = client
					.getCECDataBean(new String[] {
							"sp_failover_capable", /* 1. not failover capable, fail */
							"sp_failover_enabled" /* 2. failover enabled... */});
				} else {
					error = new PIUpdateException(
							(short) -2026, "Error getting CEC client", updatesOwner.getLogErrorsAsInfo());
				}
			}
			catch (PIHscClientException ex) {
				Trace.trace("XUPDFSPF", "getCECDataBean failed", ex);
				error = new PIUpdateException(
						(short) -2026, ex, updatesOwner.getLogErrorsAsInfo());
			}

			if (error != null) {
				throw error;
			}
		}
		/* 2. see if we have failover capable */
		if (halfGenesis && !cecData.isFspFailoverCapable()) {
			halfGenesis = false;
			Trace.trace("XUPDFSPF", "Not failover capable - halfGenesis=False");
		}

		/* 3. see if we have failover enabled... if we do, don't half genesis */
		if (halfGenesis && !cecData.isFspFailoverEnabled()) {
			halfGenesis = false;
			Trace.trace("XUPDFSPF", "Failover not enabled - halfGenesis=False");
		}

		/* 4. try again to enable failover and see what happens
		 */
		if (halfGenesis) {
			try {
				// Success of this call proves failover can be enabled, so no half-genesis
				// condition exists.
				client.setRedundantFspPolicy(
						1, 0xffff);
				//setting worked, so no half-genesis
				halfGenesis = false;
				Trace.trace("XUPDFSPF", "setRedundantFspPolicy() succeeded - halfGenesis=False");
			}
			catch (PIHscClientException ex) {
				//any error other than 0293 is a failure to enable failover
				String eid = ex.getHscExId();
				if (!eid.equals("0293")) {
					Trace.trace("XUPDFSPF", "setRedundantFspPolicy() failed: ",
							ex);
					LocalizableText reason[] = new LocalizableText[1];
					reason[0] = new LocalizableText(mtms);
					throw new PIUpdateException((short) -1755,
							"error enabling failover.", reason,
							updatesOwner.getLogErrorsAsInfo());
				}	

				//if we got here, halfGenesis stays true
				Trace.trace("XUPDFSPF", "Half Genesis condition detected!!!");
			}
		}


		Trace.trace("XUPDFSPT", "<- isHalfGenesis()=" + halfGenesis);
		return halfGenesis;
	} /* end is HalfGenesis */


	/**
	 * Returns null for the reasons treated as acceptable (2, 3, 5, 11, 15, 21). Otherwise it
	 * returns the message for a known reason, or UPD0141 with the code in hex, for example 0x1f
	 * for 31.
	 */
	private static LocalizableText checkFailoverReadinessReasonCode(
			final int code) {
		Trace.trace("XUPDFSPT", "-> checkFailoverReadinessReasonCode() " + code);
		LocalizableText msg = null;
		if (code == 2) {
			Trace.trace("XUPDFSPF", "OK - redundant FSP not installed");
		} else if (code == 3) {
			Trace.trace("XUPDFSPF", "OK - code level mismatch");
		} else if (code == 4) {
			Trace.trace("XUPDFSPF", "Configuration mismatch detected");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0132");
		} else if (code == 5) {
			Trace.trace("XUPDFSPF", "OK - redundancy disabled");
		} else if (code == 6) {
			Trace.trace("XUPDFSPF", "IPL or power off in progress.");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0133");
		} else if (code == 7) {
			Trace.trace("XUPDFSPF", "Code update in progress.");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0134");
		} else if (code == 8) {
			Trace.trace("XUPDFSPF", "System dump in progress");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0135");
		} else if (code == 9) {
			Trace.trace("XUPDFSPF", "Failover in progress");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0131");
		} else if (code == 10) {
			Trace.trace("XUPDFSPF", "Generic error on FSP");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0136");
		} else if (code == 11) {
			Trace.trace("XUPDFSPF",
			"OK - HW doesn't support redundant FSP");
		} else if (code == 12) {
			Trace.trace("XUPDFSPF",
			"Redundant FSP states do not match");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0137");
		} else if (code == 13) {
			Trace.trace("XUPDFSPF",
			"Cannot establish communication between redundant FSPs.");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0138");
		} else if (code == 14) {
			Trace.trace("XUPDFSPF", "Secondary FSP manually deconfigured");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0130");
		} else if (code == 15) {
			Trace.trace("XUPDFSPF",
			"OK - firmware doesn't support redundancy");
		} else if (code == 16) {
			Trace.trace("XUPDFSPF",
			"A concurrent maintenance operation is in progress");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0139");
		} else if (code == 17) {
			Trace.trace("XUPDFSPF",
			"Device mismatch detected");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0140");
		} else if (code == 18) {
			Trace.trace("XUPDFSPF",
			"Secondary FSP garded");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0143");
		} else if (code == 19) {
			Trace.trace("XUPDFSPF",
			"Failover temporarily disabled");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0170");
		} else if (code == 20) {
			Trace.trace("XUPDFSPF",
			"No path to PHYP");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0171");
		} else if (code == 21) {
			Trace.trace("XUPDFSPF",
			"OK - HE backup has no path to phyp and code level mismatch");
		}
		else {
			Trace.trace("XUPDFSPF",
			"Unexpected error code");
			String[] args = { "0x" + Integer.toHexString(code) };
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0141", args);
		}

		Trace.trace("XUPDFSPT", "<- checkFailoverReadinessReasonCode()");
		return msg;
	} /* end checkFailoverReadinessReasonCode() */


	/**
	 * Uses the same compType and BPA exclusions as useCodeUpdateFailover, but checks only the
	 * enablement policy and never readiness.
	 */
	public boolean isRedundancyEnabled() throws HException {
		Trace.trace("XUPDFSPT", "-> isRedundancyEnabled()");
		boolean ok = true;

		if (ok && compType <= 2) {
			Trace.trace("XUPDFSPF", "P5 system - redundancy not applicable");
			ok = false;
		}
		if (ok && fspForBpa) {
			Trace.trace("XUPDFSPF", "BPC, redundancy not applicable");
			ok = false;
		}
		if (ok) {
			PIRedundantFspInfoBean rediBean = getRedundantInfoBean();
			if (rediBean.getEnablementPolicy() == 1) {
				Trace.trace("XUPDFSPF","redundancy is enabled");
			}
			else {
				Trace.trace("XUPDFSPF","redundancy is NOT enabled");
				ok = false;
			}
		}
		Trace.trace("XUPDFSPT", "<- isRedundancyEnabled() " + ok);
		return ok;
	}

	/**
	 * Never returns null: a client exception becomes -1741 and a null bean becomes -1740.
	 */
	private PIRedundantFspInfoBean getRedundantInfoBean() throws HException {
		Trace.trace("XUPDFSPT", "-> getRedundantInfoBean()");
		PIRedundantFspInfoBean rFspInfo = null;
		try {
			rFspInfo = beanProvider.getRedundantFspInfoExt();
		} catch (PIHscClientException ex) {
			Trace.trace("XUPDFSPF","exception in beanProvider.getRedundantFspInfoExt", ex);
			throw new PIUpdateException((short) -1741,
					"exception in getRedundantFspInfoExt()",
					updatesOwner.getLogErrorsAsInfo());
		}
		if (rFspInfo == null) {
			Trace.trace("XUPDFSPF", "getRedundantFspInfoExt returned a null bean");
			throw new PIUpdateException((short) -1740,
					"getRedundantFspInfoExt() returned null",
					updatesOwner.getLogErrorsAsInfo());
		}

		Trace.trace("XUPDFSPT", "<- getRedundantInfoBean()");
		return rFspInfo;
	}

	public void getTaskLock() throws HException {
		Trace.trace("XUPDFSPT", "-> getTaskLock()");
		getTaskLock(false);
		Trace.trace("XUPDFSPT", "<- getTaskLock()");
	}

	/*
	 * @param relock - relock an existing lock instead of taking a new one.
	 */
	public void getTaskLock(boolean relock) throws HException {
		Trace.trace("XUPDFSPT", "-> getTaskLock() relock = " + relock);
		/* bpc does not lock */
		if (fspForBpa) {
			Trace.trace("XUPDFSPT", "<- getTaskLock() no lock for BPC");
			return;
		}	

		String lockedUser = null;
		try {
			if (relock) {
				lockedUser = TaskLockManager.relock(beanProvider);
			} else {
				lockedUser = TaskLockManager.lock(beanProvider);
			}
		} catch (Exception e) {
			Trace.trace("XUPDFSPF", "Caught exception ", e);
			LocalizableText[] props = { new LocalizableText(mtms) };
			throw new PIUpdateException((short) -1678, e, props);
		}

		// A non-null result names the user who holds the lock, so the lock was not acquired.
		if (lockedUser != null) {
			/*
			 * The lock is held by another user.
			 */
			LocalizableText[] prop = { new LocalizableText(lockedUser) };
			throw new PIUpdateException((short) -1677,
			"Lock is locked", prop);
		}
		Trace.trace("XUPDFSPT", "<- getTaskLock()");
	}

	public void releaseTaskLock() throws HException {
		Trace.trace("XUPDFSPT", "-> releaseTaskLock()");
		try {
			TaskLockManager.unlock(beanProvider);
		} catch (Exception e) {
			Trace.trace("XUPDFSPF", "Caught exception ", e);
			LocalizableText[] props = { new LocalizableText(mtms) };
			throw new PIUpdateException((short) -1678, e, props);

		}
		Trace.trace("XUPDFSPT", "<- releaseTaskLock()");
	}
	
	/**
	 * Returns the distinct mtms strings of CEC cages and, if requested, the owners of IO cages in
	 * this frame. Cages whose type is 255 are treated as empty.
	 */
	public List getAssociatedCECs(boolean includeIoOwners) throws HException {
		Trace.trace("XUPDFSPT", "-> getAssociatedCECs()");
		Trace.trace("XUPDFSPF", "frame mtms = " + mtms
				+ " includeIOOwners = " + includeIoOwners);
		List ret = new ArrayList();
		LocalizableText[] props = { new LocalizableText(mtms) };
		try {
			OmFrameMgr frame = null;
			frame = (OmFrameMgr) OmSysMgr.getSysMgr(mtms);
			if (frame != null) {
				Vector cages = new Vector();
				frame.getCageObjectList(cages);
				int noCages = cages.size();
				for (int ix = 0; ix < noCages; ix++) {
					Object currObj = cages.get(ix);
					RObject rObj = (RObject) currObj;
					//get the cage type
					int cageType = ((UnsignedInt8) rObj.getProperty("CageType")).intValue();			
					if (cageType == 255) {
						Trace.trace("XUPDFSPF", "Cage is empty");
						continue;
					}
					// This local mtms shadows the frame mtms field; the field is still used for
					// error properties.
					String mtms = null;
					//
					// get the string representation of the Mtms Instead
					int cageMask = cageType & 0xf0;
					if (cageMask == 16) {
						mtms = (String) rObj.getProperty("CageMtms");
						Trace.trace("XUPDFSPF","Found CEC cage, mtms = [" + mtms + "]");
					} else if (cageMask == 32) {
						if (includeIoOwners) {
							mtms = (String) rObj.getProperty("OwnerMtms");
							Trace.trace("XUPDFSPF", "Found IO cage, owner mtms = [" + mtms + "]"); 
						}
						else {
							Trace.trace("XUPDFSPF", "IO cage - excluding IO Owners");
						}
					} else {
						Trace.trace("XUPDFSPF", "Skipping cage type = " + cageType);
					}
					if (mtms != null){
						if (!ret.contains(mtms)) {
							Trace.trace("XUPDFSPF", "Adding " + mtms + " to CEC List");
							ret.add(mtms);
						}
					}
				}
			} else {
				throw new PIUpdateException((short) -1720,
				"Frame manager object was null", props, updatesOwner.getLogErrorsAsInfo());
			}
		} catch (Exception e) {
			Trace.trace("XUPDFSPF", "Caught exception ", e);
			HException pie = null;
			// Update exceptions, including the -1720 thrown for a null frame manager, are rethrown
			// unchanged. Other failures are wrapped as -1720.
			if (e instanceof HException) {
				pie = (HException)e;
			} else {
				pie = new PIUpdateException((short) -1720,
						e, props, updatesOwner.getLogErrorsAsInfo());
			}
			throw pie;
		}
		Trace.trace("XUPDFSPT", "<- getAssociatedCECs()");
		return ret;
	}

}
