package com.ibm.hmc.ui.sys.updates;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;

public class PIUpdater extends Updater implements PIUpdateErrorIds, PIUpdateDefines, FirmwareUpdateConstants {

	private static Integer rpmLock = new Integer(0);

	private static Hashtable lockTable;

	private static Integer lockTableLock;

	private String updateStagingArea;

	private boolean bpaLocksHeld;

	private StringBuffer activateLPARErrors = null;

	private String redundantFspFailure;

	private boolean componentsOnPSide;

	private boolean componentsOnTSide;

	private void releaseUpdateLocks() throws HException {
		Trace.trace("XUPDTERT", "-> releaseUpdateLocks()");
		if (bpaLocksHeld) {
			bpaLocksHeld = false;
			PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
			ListIterator targettedFspIterator = owner.getBpaFspClients().listIterator();
			HException exception = null;
			while (targettedFspIterator.hasNext()) {
				TargettedFsp targettedFsp = (TargettedFsp) targettedFspIterator.next();
				try {
					this.releaseOneLock(targettedFsp);
				} catch (HException e) {
					Trace.trace("XUPDTERF", "Caught an exception during unlock.");
					if (exception == null) {
						exception = e;
					}
				}
			}
			if (exception != null) {
				Trace.trace("XUPDTERF", "Exception thrown during unlock, rethrowing.");
				throw exception;
			}
		} else {
			Trace.trace("XUPDTERF", "Locks are not held.  Exiting.");
		}
		Trace.trace("XUPDTERT", "<- releaseUpdateLocks()");
	}

	public boolean hasRedundantFsp() throws HException {
		Trace.trace("XUPDTERT", "-> hasRedundantFsp()");
		boolean redundantFspExists = false;
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		ListIterator targettedFspIterator;
		for (targettedFspIterator = owner.getFspClients().listIterator(); targettedFspIterator.hasNext();) {
			TargettedFsp targettedFsp = (TargettedFsp) targettedFspIterator.next();
			if (targettedFsp.isRedundant(owner)) {
				redundantFspExists = true;
				break;
			}
		}
		Trace.trace("XUPDTERT", "<- hasRedundantFsp()", new Boolean(redundantFspExists));
		return redundantFspExists;
	}

	private void disableAutoFailOver() throws HException {
		Trace.trace("XUPDTERT", "-> disableAutoFailOver()");
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		ListIterator targettedFspIterator;
		for (targettedFspIterator = owner.getFspClients().listIterator(); targettedFspIterator.hasNext();) {
			TargettedFsp targettedFsp = (TargettedFsp) targettedFspIterator.next();
			if (targettedFsp.isRedundant(owner)) {
				targettedFsp.disableAutoFailOver();
			}
		}
		Trace.trace("XUPDTERT", "<- disableAutoFailOver()");
	}

	private void enableAutoFailOver() {
		Trace.trace("XUPDTERT", "-> enableAutoFailOver()");
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		ListIterator targettedFspIterator;
		for (targettedFspIterator = owner.getFspClients().listIterator(); targettedFspIterator.hasNext();) {
			TargettedFsp targettedFsp = (TargettedFsp) targettedFspIterator.next();
			if (targettedFsp.isRedundant(owner)) {
				targettedFsp.enableAutoFailOver();
			}
		}
		Trace.trace("XUPDTERT", "<- enableAutoFailOver()");
	}

	private boolean hasDeferredFixes() {
		Trace.trace("XUPDTERT", "-> hasDeferredFixes()");
		boolean deferredFixes = false;
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		try {
			ListIterator iterator = owner.getUpdateableComponents().listIterator();
			ArrayList savedImages = new ArrayList();
			while (iterator.hasNext()) {
				PIUpdateableComponent tmpComp = (PIUpdateableComponent) iterator.next();
				if (tmpComp.hasDeferredFixes()) {
					deferredFixes = true;
				}
			}
		} catch (Exception e) {
		}
		Trace.trace("XUPDTERT", "<- hasDeferredFixes(" + deferredFixes + ")");
		return deferredFixes;
	}

	private String hasDeferredUpdates() {
		String CECDeferredUpdates = "";
		Trace.trace("XUPDTERT", "-> hasDeferredUpdates()");
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		try {
			ListIterator iterator = owner.getUpdateableComponents().listIterator();
			ArrayList savedImages = new ArrayList();
			while (iterator.hasNext()) {
				boolean processed = false;
				ListIterator processedIterator;
				PIUpdateableComponent tmpComp = (PIUpdateableComponent) iterator.next();
				if ((tmpComp.isPlatformIPLFSP()) && (tmpComp.hasDeferredFixes())) {
					for (processedIterator = savedImages.listIterator(); processedIterator.hasNext();) {
						String tmpEC = (String) processedIterator.next();
						if (tmpEC.equals(tmpComp.getECNumber())) {
							processed = true;
							break;
						}
					}
					if (!(processed)) {
						CECDeferredUpdates += tmpComp.getDeferredInfo();
						savedImages.add(tmpComp.getECNumber());
					}
				}
			}
		} catch (Exception e) {
			Trace.trace("XUPDTERD", "Exception caught in hasDeferredUpdates ", e);
		}
		Trace.trace("XUPDTERT", "<- hasDeferredUpdates()", CECDeferredUpdates);
		return CECDeferredUpdates;
	}

	private void releaseOneLock(TargettedFsp targettedFsp) throws HException {
		Trace.trace("XUPDTERT", "-> releaseOneLock()");
		String mtms = targettedFsp.getMTMS();
		Trace.trace("XUPDTERF", "Unlocking BPA Frame [" + mtms + "], owner [" + this + "].");
		synchronized (lockTableLock) {
			Hashtable owners = (Hashtable) lockTable.get(mtms);
			if (owners == null) {
				Trace.trace("XUPDTERF", "BPA Frame [" + mtms + "] not in lock table.");
				try {
					targettedFsp.handleBPALock(false);

				} catch (Exception e) {
				}
			} else {
				Trace.trace("XUPDTERF", "BPA Frame [" + mtms + "] found in lock table.");
				owners.remove(this);
				if (owners.size() == 0) {
					lockTable.remove(mtms);
					Trace.trace("XUPDTERF", "Releasing lock on BPA Frame [" + mtms + "].");
					targettedFsp.handleBPALock(false);
				}

			}
		}
		Trace.trace("XUPDTERT", "<- releaseOneLock()");
	}

	private void commitAllAppliedAsynchronously() {
		Trace.trace("XUPDTERT", "-> commitAllAppliedAsynchronously()");
		this.commitAllAppliedAsynchronously((short) 1);
		Trace.trace("XUPDTERT", "<- commitAllAppliedAsynchronously()");
	}

	private void commitAllAppliedAsynchronously(short commitOperation) {
		this.commitAllAppliedAsynchronously(commitOperation, null);
	}

	private void commitAllAppliedAsynchronously(short commitOperation, List components) {
		Trace.trace("XUPDTERT", "-> commitAllAppliedAsynchronously() ", new Object[] { new Short(commitOperation), components });
		try {
			redundantFspFailure = null;
			if (components == null) {
				this.commitAllAppliedSynchronously(commitOperation);
			} else {
				this.commitAllAppliedSynchronously(commitOperation, components);
			}
			UpdaterEvent ue = new UpdaterEvent(this);
			ue.setCompletionStatus(1);

			String pnmSubtaskRC_MsgId = new String("MCL0050");
			MessageText messageText = new MessageText("com/ibm/hwmca/base/res/message", pnmSubtaskRC_MsgId);
			if ((activateLPARErrors != null) && (activateLPARErrors.length() > 0)) {
				ue.setCompletionStatus(44);
				String key = new String("UPD0120");
				LocalizableText[] lt = new LocalizableText[1];
				lt[0] = new LocalizableText(activateLPARErrors.toString());
				messageText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", key, lt);
			}
			if (componentsOnPSide) {
				Trace.trace("XUPDTERF", "One or more components were active on the P side during copyCommit.");
				ue.setCompletionStatus(44);
				String key = new String("UPD0057");
				messageText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", key);
			}
			if (componentsOnTSide) {
				Trace.trace("XUPDTERF", "One or more components were active on the T side during copyCommit.");
				ue.setCompletionStatus(44);
				String key = new String("UPD0059");
				messageText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", key);
			}
			if (redundantFspFailure != null) {
				Trace.trace("XUPDTERF", "There was a failure updating the redundant FSP.");
				ue.setCompletionStatus(44);
				String key = new String("UPD0045");
				LocalizableText[] lt = new LocalizableText[1];
				lt[0] = new LocalizableText(redundantFspFailure);
				messageText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", key, lt);
			}
			ue.setMessage(messageText);
			super.fireOperationCompleted(ue);

		} catch (Throwable t) {
			Trace.trace("XUPDTERF", "Caught throwable " + t + ".");
			Trace.trace("XUPDTERF", "Printing out stack trace from exception.");
			StackTraceElement[] stackTraceElements = t.getStackTrace();
			for (int ii = 0; ii < stackTraceElements.length; ii++) {
				Trace.trace("XUPDTERF", stackTraceElements[ii].toString());
			}
			PIUpdateException topLevelEx = new PIUpdateException((short) -1899, t);
			MessageText messageText;
			if (t instanceof PIUpdateException) {
				messageText = ((PIUpdateException) t).getMessageText();
			} else {
				String key = new String("MCL1724");
				messageText = new MessageText("com/ibm/hwmca/base/res/message", key);
			}
			UpdaterEvent ue = new UpdaterEvent(this);
			ue.setMessage(messageText);
			ue.setCompletionStatus(2);
			super.fireOperationCompleted(ue);
		}
		Trace.trace("XUPDTERT", "<- commitAllAppliedAsynchronously()");
	}

	private void commitRename(TargettedFsp targetedFsp) throws HException {
		try {
			PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
			if (owner.isTSideActive(targetedFsp)) {
				targetedFsp.commitCodeUpdate("master", (short) 3);
			}
			if ((targetedFsp.isRedundant(owner)) && (owner.isTSideActive(targetedFsp, "slave"))) {
				try {
					targetedFsp.commitCodeUpdate("slave", (short) 3);
				} catch (PIHscClientException e) {
					Trace.trace("XUPDTERF", "Failed while swapping the T side and the P side on the slave.");
					PIUpdateException hmcEx = new PIUpdateException((short) -1893, e);
					redundantFspFailure = targetedFsp.getMTMS();
				}
			}
		} catch (PIHscClientException e) {
			Trace.trace("XUPDTERF", "Failed while swapping the T side and the P side.");
			throw new PIUpdateException((short) -1978, e);
		}
	}

	private void copyCommit(TargettedFsp targetedFsp) throws HException {
		this.copyCommit(targetedFsp, (short) 1);
	}

	private void copyCommit(TargettedFsp targetedFsp, short commitOperation) throws HException {
		try {
			PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
			if (commitOperation == 1) {
				if ((owner.isTSideActive(targetedFsp, "master")) && (PIUpdatesOwner.isSideValid(targetedFsp, owner.isTSideActive(targetedFsp, "master"), "master"))) {
					targetedFsp.commitCodeUpdate("master", (short) 1);
					if ((targetedFsp.isRedundant(owner)) && (redundantFspFailure == null)) {
						try {
							boolean tSideActive = owner.isTSideActive(targetedFsp, "slave");
							if (tSideActive) {
								if (PIUpdatesOwner.isSideValid(targetedFsp, tSideActive, "slave")) {
									targetedFsp.commitCodeUpdate("slave", (short) 1);
								}
							} else {
								if (PIUpdatesOwner.isSideValid(targetedFsp, tSideActive, "slave")) {
									targetedFsp.commitCodeUpdate("slave", (short) 3);
									targetedFsp.commitCodeUpdate("slave", (short) 1);
								}
							}
						} catch (PIHscClientException e) {
							Trace.trace("XUPDTERF", "Failed while copying code from the T side to the P side.");
							PIUpdateException hmcEx = new PIUpdateException((short) -1892, e);
							redundantFspFailure = targetedFsp.getMTMS();
						}
					}
				} else {
					componentsOnPSide = true;
				}
			} else {
				if (!(owner.isTSideActive(targetedFsp, "master"))) {
					targetedFsp.commitCodeUpdate("master", (short) 2);
					if ((targetedFsp.isRedundant(owner)) && (redundantFspFailure == null)) {
						try {
							boolean tSideActive = owner.isTSideActive(targetedFsp, "slave");
							if (!tSideActive) {
								if (PIUpdatesOwner.isSideValid(targetedFsp, tSideActive, "slave")) {
									targetedFsp.commitCodeUpdate("slave", (short) 2);
								}
							} else {
								if (PIUpdatesOwner.isSideValid(targetedFsp, tSideActive, "slave")) {
									targetedFsp.commitCodeUpdate("slave", (short) 3);
									targetedFsp.commitCodeUpdate("slave", (short) 2);
								}
							}
						} catch (PIHscClientException e) {
							Trace.trace("XUPDTERF", "Failed while copying code from the T side to the P side.");
							PIUpdateException hmcEx = new PIUpdateException((short) -1892, e);
							redundantFspFailure = targetedFsp.getMTMS();
						}
					}
				} else {
					componentsOnTSide = true;
				}
			}
		} catch (PIHscClientException e) {
			PIUpdateException hmcEx = null;
			if (commitOperation == 1) {
				Trace.trace("XUPDTERF", "Failed while copying code from the T side to the P side.");
				hmcEx = new PIUpdateException((short) -1956, e);
			} else {
				Trace.trace("XUPDTERF", "Failed while copying code from the P side to the T side.");
				hmcEx = new PIUpdateException((short) -1878, e);
			}
			throw hmcEx;
		}
	}

	private void completeStaging(List stagedRPMs) throws HException {
		Trace.trace("XUPDTERT", "-> completeStaging()");
		ListIterator gi = stagedRPMs.listIterator();
		while (gi.hasNext()) {
			String rpm_file = (String) gi.next();
			if (rpm_file.startsWith(updateStagingArea) == false) {
				rpm_file = updateStagingArea + rpm_file;
			}
			Exception fixpackEx = null;
			String ec = null;
			int appliedLevel = 0;
			int nonDisruptiveLevel = 0;
			String pvid = null;
			String ec_name = rpm_file.substring(rpm_file.lastIndexOf("_") - 11);
			String cmd;
			String rpm_name;
			int buildindex;
			CommandResult cmd_result;
			ec = ec_name.substring(0, 7);
			appliedLevel = Integer.parseInt(ec_name.substring(8, 11));
			nonDisruptiveLevel = Integer.parseInt(ec_name.substring(12, 15));
			synchronized (rpmLock) {
				PIUpdateableComponent component = this.getComponentFromEcNumber(ec);
				rpm_name = " ";
				buildindex = rpm_file.lastIndexOf(".");
				pvid = " ";
				if (buildindex > 0) {
					cmd = "rpmUPD -i --force --ignoreos " + rpm_file;
					Trace.trace("XUPDTERF", "cmd=[" + cmd + "].");
					try {
						cmd_result = Command.execAsRoot(cmd);
						Trace.trace("XUPDTERF", "Completed Command");
						Trace.trace("XUPDTERF", "RC=" + cmd_result.getExitValue());
						if (cmd_result.getExitValue() != 0) {
							String error = cmd_result.getStdErr();
							Trace.trace("XUPDTERF", "Command " + cmd + " returned a non-zero return code. rc = " + cmd_result.getExitValue());
							Trace.trace("XUPDTERF", "stderr is <" + error + ">");
							throw new PIUpdateException((short) -1968, "RPM install failed");
						} else {
							Trace.trace("XUPDTERF", "Command '" + cmd + "' succeeded");
						}
						try {
							cmd = "rpmUPD -qpl " + rpm_file;
							Trace.trace("XUPDTERF", "cmd=[" + cmd + "].");
							cmd_result = Command.execAsRoot(cmd);
							Trace.trace("XUPDTERF", "Completed Command");
							Trace.trace("XUPDTERF", "RC=" + cmd_result.getExitValue());
						} catch (Exception e) {
							Trace.trace("XUPDTERF", "RPM query threw exception.");
							throw new PIUpdateException((short) -1959, e);
						}
						if (cmd_result.getExitValue() != 0) {
							Trace.trace("XUPDTERF", "Command " + cmd + " returned a non-zero return code. rc = " + cmd_result.getExitValue());
							Trace.trace("XUPDTERF", "stderr is <" + cmd_result.getStdErr() + ">");
							throw new PIUpdateException((short) -1962, "RPM query failed.");
						} else {
							Trace.trace("XUPDTERF", "Command '" + cmd + "' succeeded");
						}
						String lf_name = cmd_result.getStdOut().trim();
						try {
							cmd = "chmodUPD 777 " + lf_name;
							Trace.trace("XUPDTERF", "cmd=[" + cmd + "].");
							cmd_result = Command.execAsRoot(cmd);
							Trace.trace("XUPDTERF", "Completed Command");
							Trace.trace("XUPDTERF", "RC=" + cmd_result.getExitValue());
						} catch (Exception e) {
							Trace.trace("XUPDTERF", "chmod threw exception.");
							throw new PIUpdateException((short) -1925, e);
						}
						if (cmd_result.getExitValue() != 0) {
							Trace.trace("XUPDTERF", "Command " + cmd + " returned a non-zero return code. rc = " + cmd_result.getExitValue());
							Trace.trace("XUPDTERF", "stderr is <" + cmd_result.getStdErr() + ">");
							throw new PIUpdateException((short) -1926, "chmod failed.");

						} else {
							Trace.trace("XUPDTERF", "Command '" + cmd + "' succeeded");
						}
						Trace.trace("XUPDTERF", "fixPackName=" + lf_name);
						try {
							FixPackImage fp = new FixPackImage(ec, appliedLevel, lf_name);
							fp.getLIDs();
							if (component != null) {
								component.setStagedInfo(appliedLevel, new Date());
								component.getNonDisruptiveApplyLevel();
								if (nonDisruptiveLevel <= component.getAppliedLevel()) {
									component.setNonDisruptiveApplyInfo(appliedLevel);
								}

							}
						} catch (Exception e) {
							fixpackEx = e;
							Trace.trace("XUPDTERF", "An exception was taken while processing the fixpack");
						}
						try {
							cmd = "rpmUPD -qp " + rpm_file;
							Trace.trace("XUPDTERF", "cmd=[" + cmd + "].");
							cmd_result = Command.execAsRoot(cmd);
							Trace.trace("XUPDTERF", "RC=" + cmd_result.getExitValue());
						} catch (Exception e) {
							Trace.trace("XUPDTERF", "RPM query package threw exception.");
							throw new PIUpdateException((short) -1929, e);
						}
						if (cmd_result.getExitValue() != 0) {
							Trace.trace("XUPDTERF", "Command " + cmd + " returned a non-zero return code. rc = " + cmd_result.getExitValue());
							Trace.trace("XUPDTERF", "stderr is <" + cmd_result.getStdErr() + ">");
							throw new PIUpdateException((short) -1930, "RPM query package failed.");
						} else {
							Trace.trace("XUPDTERF", "Command '" + cmd + "' succeeded");
						}
						pvid = cmd_result.getStdOut().trim();
						try {
							cmd = "rpmUPD -e " + pvid;
							Trace.trace("XUPDTERF", "cmd=[" + cmd + "].");
							cmd_result = Command.execAsRoot(cmd);
							Trace.trace("XUPDTERF", "RC=" + cmd_result.getExitValue());
						} catch (Exception e) {
							Trace.trace("XUPDTERF", "RPM erase threw exception.");
							throw new PIUpdateException((short) -1927, e);
						}
						if (cmd_result.getExitValue() != 0) {
							Trace.trace("XUPDTERF", "Command " + cmd + " returned a non-zero return code. rc = " + cmd_result.getExitValue());
							Trace.trace("XUPDTERF", "stderr is <" + cmd_result.getStdErr() + ">");
							throw new PIUpdateException((short) -1928, "RPM erase failed.");
						} else {
							Trace.trace("XUPDTERF", "Command '" + cmd + "' succeeded");
						}
						if (fixpackEx != null) {
							throw fixpackEx;
						}
					} catch (Exception e) {
						Trace.trace("XUPDTERF", "RPM install threw exception");
						PIUpdateException hmce = new PIUpdateException((short) -1958, e);
						throw hmce;
					}
				} else {
					Trace.trace("XUPDTERF", "RPM name does not fit the required format:" + rpm_file);
				}
			}
		}
		Trace.trace("XUPDTERT", "<- completeStaging()");
	}

	static {
		lockTable = new Hashtable();
		lockTableLock = new Integer(0);
	}
}
