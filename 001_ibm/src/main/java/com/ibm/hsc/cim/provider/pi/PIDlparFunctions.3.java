package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

public abstract class PIDlparFunctions {

	/**
	 * The UnsignedInt32 built from -1L is passed for the min and max slots of every
	 * setLparPendingMemory call in this class, so only the pending amount is changed.
	 */
	private static final UnsignedInt32 MIN_MAX_CONSTANT = new UnsignedInt32(-1L);

	/**
	 * Removes memory from a partition while holding the FSP memory and CoD code locks. The pending
	 * memory is lowered first; then either the OS removes the memory over RMC, or the memory is
	 * varied off through the command helper. On a partial or failed removal, pending is set back
	 * so it matches what the partition really holds.
	 */
	private static CIMValue removeMem0(CIMInstance wbemLparInstance, CIMObjectPath wbemLparObjectPath, OmCecMgr cecMgr,
			Vector inputParams, Vector outputRTVParams, ProviderCIMOMHandle server) throws PIHscServerException {
		if (Trace.LEVEL >= 1)
			Trace.trace("appahscT", "-> PIDlparFunctions.removeMem");
		debug("Entering removeMem0()");

		boolean isVaryOffPart = false;

		// The input vector is positional: 0 lparID, 1 allocated MB, 2 MB to remove, 3 timeout in
		// minutes, 4 detail, 5 CEC internal name, 6 noRMCConnection flag. A different order or
		// type fails with a ClassCastException.
		UnsignedInt16 lparID = (UnsignedInt16) ((CIMProperty) (inputParams.elementAt(0))).getValue().getValue();
		UnsignedInt32 allocMem = (UnsignedInt32) ((CIMProperty) (inputParams.elementAt(1))).getValue().getValue();
		final int removeMemTotal = ((UnsignedInt32) ((CIMProperty) (inputParams.elementAt(2))).getValue().getValue())
				.intValue();
		UnsignedInt16 timeout = (UnsignedInt16) ((CIMProperty) (inputParams.elementAt(3))).getValue().getValue();
		short detail = ((UnsignedInt16) ((CIMProperty) (inputParams.elementAt(4))).getValue().getValue()).shortValue();
		String cecIntName = (String) ((CIMProperty) (inputParams.elementAt(5))).getValue().getValue();
		boolean noRMCConnection = ((Boolean) ((CIMProperty) (inputParams.elementAt(6))).getValue().getValue())
				.booleanValue();
		String lparIntName = new StringBuffer().append(lparID.toString().trim()).append("*").append(cecIntName)
				.toString();
		final int lmbSize = getLMBSize(wbemLparInstance);

		// check if lmbSize is divisable
		if (!checkForLmbDivisable(removeMemTotal, lmbSize)) {
			// The divisibility check runs before any lock is taken, so this rejection never needs
			// a pending-memory rollback.
			throw new PIHscServerException("2951", new String[] { Integer.toString(removeMemTotal) }, null);
		}
		// Despite its name, this holds the LMB count the partition keeps after removal, not the
		// amount removed. Example: allocMem 4096 MB, removeMemTotal 1024 MB, lmbSize 256 gives
		// (4096-1024)/256 = 12 LMBs, which becomes the new pending value.
		UnsignedInt32 removeMemInLmbs = new UnsignedInt32((allocMem.intValue() - removeMemTotal) / lmbSize);
		UnsignedInt32 allocMemInLmbs = new UnsignedInt32(allocMem.intValue() / lmbSize);

		debug(new StringBuffer().append("Input values are : \nlparID = ").append(lparID.toString())
				.append("\nallocMem = ").append(allocMem.intValue()).append("\nnum = ").append(removeMemTotal)
				.append("\ntimeout = ").append(timeout.intValue()).append("\ndetail = ").append(detail)
				.append("\ncecIntName = ").append(cecIntName).append("\nnoRMCConnection = ").append(noRMCConnection)
				.append("\nlparIntName = ").append(lparIntName).append("\nAmount to add = ")
				.append(removeMemInLmbs.intValue()).toString());

		FspLockHelper myLockHelper = null;
		int lockType = 64;
		try {
			debug("locking FSP...");
			myLockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), lockType);
			myLockHelper.addMemLock(cecMgr.getObjectId(), 0, false);
			myLockHelper.addCecCoDCodeLock(cecMgr.getObjectId());

			// Try to get lock
			myLockHelper.lock();

			// Sync current memory with pending memory
			wbemLparInstance = getCIMInstance(wbemLparObjectPath, server);
			// The pending-to-current sync is skipped for partitions in a cluster.
			if (!isLparInCluster(wbemLparObjectPath, server)) {
				syncInPendingMemToCurrentMem(cecMgr, lparID, wbemLparInstance, lmbSize);
			}

			// Set pending memory
			debug("Calling SET Pending");
			// Pending is lowered before the OS removes memory. Every failure path below must
			// restore it, or the pending value stays below the memory actually held.
			cecMgr.getCmdHelper().setLparPendingMemory(lparID, cecMgr.getRecommandedHptRatio(), MIN_MAX_CONSTANT,
					removeMemInLmbs, MIN_MAX_CONSTANT);
			debug("SET Pending Over");

			// Remove Memory
			if ("RPA_PARTITION".equals(getPartitionType(wbemLparObjectPath, server))) {
				// AIX/Linux calls RMC
				if (noRMCConnection == false) {
					try {
						debug(new StringBuffer().append("making a RMC call to remove ").append(removeMemTotal / lmbSize)
								.append(" lmbs").toString());
						removeMemRMC(removeMemTotal / lmbSize, timeout.intValue(), detail, cecIntName, lparIntName,
								outputRTVParams);
						debug("RMC call is over");

					} catch (HSCRMCException e) {
						debug("Error when drmgr executes -r cmd, RECOVERY started");
						// The number of LMBs the OS already removed before the failure; restoring
						// pending to allocMemInLmbs minus this count keeps pending equal to what
						// is still assigned.
						int numberLmbRemovedFromHw = e.getNumberOfSuccesses();

						debug(new StringBuffer().append("Requested : ").append((removeMemTotal / lmbSize))
								.append(" , Succeeded : ").append(numberLmbRemovedFromHw).toString());

						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
						// Set pending the remainder of the memory
						debug(new StringBuffer().append("VaryOff failed, going to set pending(recover) ").append(
								allocMemInLmbs.intValue() - numberLmbRemovedFromHw)
								.append(" lmbs back").toString());
						cecMgr.getCmdHelper().setLparPendingMemory(lparID, cecMgr.getRecommandedHptRatio(),
								MIN_MAX_CONSTANT, new UnsignedInt32(
										allocMemInLmbs.intValue() - numberLmbRemovedFromHw),
								MIN_MAX_CONSTANT);
						debug("Recovery is over");
						String sTmp1 = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "DLPAR_REM_MEM",
								"DLPAR Remove memory resources partially succeeded:");
						String sTmp2 = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "DLPAR_REM_FAIL_REASON",
								"The operating system prevented all of the requested memory from being removed. Amount of memory removed: {0} MB of {1} MB. The detailed output of the OS operation follows:",
								new String[] { new StringBuffer().append("").append(
										numberLmbRemovedFromHw * lmbSize).toString(),
										new StringBuffer().append("").append(removeMemTotal).toString() });
						String sTmp3 = e.getMessage();
						String sTmp4 = "";
						// Only the text between the last "standard error is:" and the last "The
						// RMC return code is" is kept. If the first marker is missing, the message
						// carries no OS output.
						int index = sTmp3.lastIndexOf("standard error is:");
						if (index >= 0) {
							sTmp4 = sTmp3.substring(index + "standard error is:".length(),
									sTmp3.lastIndexOf("The RMC return code is"));
						}
						String sTmp5 = new StringBuffer().append(sTmp2).append(sTmp4).toString();
						throw new PIHscServerException("2932", new String[] { sTmp5 }, e);

					} catch (HSCException e) {
						debug(new StringBuffer().append("remove HSCException for createRMCClient() : ")
								.append(e.toString()).toString());
						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
						throw new PIHscServerException("2932", new String[] { e.toString() }, e);
					}
				} else {
					// Without an RMC connection no OS removal is attempted. Pending is left
					// lowered and an empty "0" error string is returned.
					outputRTVParams.addElement(new CIMProperty("removeMemRMCError", new CIMValue("0",
							new CIMDataType((short) 9))));
				}
			} else {
				// do it via varyOn/Off
				try {
					int remToSet = removeMemInLmbs.intValue();
					debug(new StringBuffer().append("Start Varying Off ").append(remToSet).append(" on ").append(lparID)
							.toString());
					// The timeout is given in minutes and converted to seconds for the vary-off
					// call. Unlike the RMC path, this passes the target LMB count rather than the
					// amount to remove.
					cecMgr.getCmdHelper().varyOnOffMemory(lparID, new UnsignedInt16(timeout.intValue() * 60), remToSet);
					outputRTVParams.addElement(new CIMProperty("removeMemRMCError", new CIMValue("0",
							new CIMDataType((short) 9))));

					// Once vary-off has succeeded, later failures no longer add a
					// removeMemRMCError entry in the outer handlers.
					isVaryOffPart = true;

					debug("Vary Off over");
				} catch (PIHscServerException e) {
					// set pending back to the original amount
					debug(new StringBuffer().append("VaryOff failed, going to set pending(recover) ")
							.append(allocMemInLmbs.intValue()).append(" lmbs back").toString());
					// Vary-off failed outright, so pending goes back to the full original
					// allocation.
					cecMgr.getCmdHelper().setLparPendingMemory(lparID, cecMgr.getRecommandedHptRatio(),
							MIN_MAX_CONSTANT, allocMemInLmbs, MIN_MAX_CONSTANT);
					debug("Recovery is over");
					throw e;
				}

				// Start runtime memory checking
				debug("Starting runtime check routine ....");
				// OS400 specific
				if (!"RPA_PARTITION".equals(getPartitionType(wbemLparObjectPath, server))) {
					int currentMemInLmbs = 0;
					int remainingDiffLmbs = 0;
					try {
						int afterRemove = allocMem.intValue() - removeMemTotal;
						debug(new StringBuffer().append("afterRemove=").append(afterRemove).toString());
						long secondsTurnedOff = 0;
						long maxSecondsToCheck = timeout.intValue() * 60;

						// Runtime memory is polled every 30 seconds until it reaches the target or
						// the timeout elapses. The exit compares for equality with
						// maxSecondsToCheck; that value is always a multiple of 60, so a 30-second
						// step lands on it. A timeout of 0 minutes never matches, though, and then
						// only reaching the target ends the loop.
						do {
							// poll the runtime memory every 30 seconds
							final int sleepTimeSeconds = 30;
							debug("sleeping " + sleepTimeSeconds + " seconds....");
							Thread.currentThread();
							Thread.sleep(sleepTimeSeconds * 1000);
							secondsTurnedOff += sleepTimeSeconds;
							currentMemInLmbs = cecMgr.getCmdHelper().getRuntimeLparMem(lparID).getRuntimeMem()
									.intValue();

							debug(new StringBuffer().append("pending=").append(afterRemove).append(" mb and current/runtime=").append(currentMemInLmbs * lmbSize).append(" mb").toString());
							if ((secondsTurnedOff == maxSecondsToCheck) || (afterRemove == currentMemInLmbs * lmbSize)) {
								debug(new StringBuffer().append("timed out in ").append(secondsTurnedOff)
										.append(" seconds").toString());
								break;
							}

						} while (afterRemove != currentMemInLmbs * lmbSize);

					} catch (InterruptedException e) {
						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);

						debug("ERROR: cannot find partition instance");
						outputRTVParams.addElement(new CIMProperty("removeMemRMCError", new CIMValue(e.toString(),
								new CIMDataType((short) 9))));
					} catch (PIHscCmdMgrException e) {
						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
						debug(new StringBuffer().append("ERROR: command manager exception :").append(e.toString())
								.toString());
						outputRTVParams.addElement(new CIMProperty("removeMemRMCError", new CIMValue(e.toString(),
								new CIMDataType((short) 9))));
					} catch (PIHscServerException e) {
						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
						debug(new StringBuffer().append("PIHscServerException:").append(e.toString()).toString());
						outputRTVParams.addElement(new CIMProperty("removeMemRMCError", new CIMValue(e.toString(),
								new CIMDataType((short) 9))));
					} finally {
						// continue to get results
						remainingDiffLmbs = allocMemInLmbs.intValue() - currentMemInLmbs;
						debug(new StringBuffer().append("succeededSource=").append(remainingDiffLmbs).toString());
					}

					// Check for success
					if (!((remainingDiffLmbs == (removeMemTotal / lmbSize)) || (currentMemInLmbs == 0))) {
						// Not all requested memory was removed
						debug(new StringBuffer().append("Internal Cleanup for OS400: requested=")
								.append(allocMemInLmbs).append(",succeeded=").append(remainingDiffLmbs)
								.append(",set pending=").append(currentMemInLmbs).append(" lmbs").toString());

						// Set pending memory back up for OS400
						cecMgr.getCmdHelper().setLparPendingMemory(lparID, cecMgr.getRecommandedHptRatio(),
								MIN_MAX_CONSTANT, new UnsignedInt32(currentMemInLmbs), MIN_MAX_CONSTANT);
						debug("Internal Cleanup for OS400 is over");

						String[] sInsert = new String[] {
								HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE", "Remove"),
								HSCResourceBundleUtil.getMessage("CECBundle", "COD_MEMORY", "Memory"),
								new StringBuffer().append(Integer.toString(removeMemTotal)).append(" MB").toString(),
								new StringBuffer().append(Integer.toString(remainingDiffLmbs * lmbSize)).append(" MB")
										.toString() };
						throw new PIHscServerException("2935", sInsert, null);
					}
				}
				debug("Stopping runtime check routine");

			}

		} catch (PIHscServerException ihpe) {
			HSCLogUtils.serverLog(ihpe, HSCLogUtils._PartActClassLogInfo);
			// VaryOnOff: return OK with error setting
			if (!"RPA_PARTITION".equals(getPartitionType(wbemLparObjectPath, server)) && isVaryOffPart == false) {
				outputRTVParams.addElement(new CIMProperty("removeMemRMCError", new CIMValue(ihpe.toString(),
						new CIMDataType((short) 9))));
			}
			throw ihpe;
		} catch (Throwable e) {
			// VaryOnOff: return OK with error setting
			if (!"RPA_PARTITION".equals(getPartitionType(wbemLparObjectPath, server)) && isVaryOffPart == false) {
				outputRTVParams.addElement(new CIMProperty("addMemRMCError", new CIMValue(e.toString(),
						new CIMDataType((short) 9))));
			}
			debug(new StringBuffer().append("addMem error : ").append(e.toString()).toString());
			// Any non-server exception is wrapped as 2922. The output key "addMemRMCError" and the
			// "addMem" text differ from the names used in the remove paths.
			throw new PIHscServerException("2922", e);
		} finally {
			// Unlock failures are caught and printed here so they cannot replace the exception or
			// the result of the operation.
			try {
				// unlock
				if (myLockHelper != null) {
					debug("Releasing the FSP LOCK");
					myLockHelper.unlock();
				}
				Trace.trace("aplphscT", "<- PIDlparFunctions.removeMem()");
			} catch (Throwable t) {
				debug("caught exception when release the FSP lock in removeMem()");
				t.printStackTrace();
			}
		}
		debug("Exiting removeMem()");
		if (Trace.LEVEL >= 1)
			Trace.trace("appahscT", "<- PIDlparFunctions.removeMem");
		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * Takes the migration lock on the referenced partition and then the CEC code update lock
	 * before delegating to moveMem0. Failure to get the migration lock is reported as A203. The
	 * locks are released in reverse order of acquisition, and an unlock failure is only logged.
	 */
	public static CIMValue moveMem(CIMInstance moveMemLparInstance, CIMObjectPath getLparCimInstanceFromRefPath,
			OmCecMgr cecMgr, Vector inputParams, Vector outParams, ProviderCIMOMHandle server)
			throws PIHscServerException {

		FspLockHelper myLockHelper1 = null;
		FspLockHelper cuLockHelper = null;
		debug("Entering moveMem()");
		try {
			try {
				myLockHelper1 = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
				myLockHelper1.addMigrationLock(getLparCimInstanceFromRefPath, 0, false);
				HMCLogger.log("moveMem: obtain migration lock...");
				myLockHelper1.lock(0, 1);
			} catch (Throwable e) {
				// Every failure while getting the migration lock, including the helper's
				// construction, is reported as A203 and drops the original cause.
				throw new PIHscServerException("A203", null);
			}
			// Get CU Lock
			cuLockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
			cuLockHelper.addCecCodeUpdateLock(cecMgr.getObjectId(), 0, true);
			cuLockHelper.lock();

			return moveMem0(moveMemLparInstance, getLparCimInstanceFromRefPath, cecMgr, inputParams, outParams, server);

		} catch (RException e) {
			e.printStackTrace();
			// An RException from getting the code update lock or from moveMem0 becomes 0262. Both
			// locks are still released in the finally block.
			throw new PIHscServerException("0262");
		} finally {

			try {
				// release CU lock
				if (cuLockHelper != null) {
					debug("Releasing the FSP CU LOCK");
					cuLockHelper.unlock();
				}
				// release migration lock
				if (myLockHelper1 != null) {
					myLockHelper1.unlock();
				}
			} catch (Throwable t) {
				debug("caught exception when release the FSP CU lock");
				t.printStackTrace();
			}
		}

	}

}
