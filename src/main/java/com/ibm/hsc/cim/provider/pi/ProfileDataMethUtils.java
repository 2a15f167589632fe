/*
 * Backs up, deletes and restores a managed system's partition profile data. That data lives in a
 * save area, in a mirror file named backupFile under /var/hsc/profiles plus the system id, and,
 * where virtual Ethernet switches are supported, in a saved directory file. profileDataOps reads
 * an operation code and file names from the CIM parameters and takes the system locks for every
 * code but 7. It then passes code 8 to profileDataBackup and backupDirectory, code 7 to
 * profileDataDelete and directoryDataDelete, and every other code to restoreProfileData. A restore
 * checks its preconditions in _restoreOpChecking and rebuilds the save area from a file, from a
 * priority merge or from an empty start. It then walks every partition slot to bring firmware slot
 * states, names and extra attributes in line with the save area. Per-partition errors are gathered
 * as strings and reported in one exception after the walk, while most other failures become
 * PIHscServerException codes.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscBaseException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.exceptions.PISystemException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.dir.be.DirectoryFileHeader;
import com.ibm.hsc.dir.be.DirectoryFspFile;
import com.ibm.hsc.dir.be.LocalFile;
import com.ibm.hsc.dir.be.PersistentBuffer;
import com.ibm.hsc.dir.fe.Directory;
import com.ibm.hsc.dir.fe.DirectoryManager;
import com.ibm.hsc.dir.fe.DirectoryUtil;
import com.ibm.hsc.dir.impl.VMemPoolData;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspLparCompatibilityModes;
import com.ibm.hsc.fsp.cmdhelpers.FspLparProcessingInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspSharedProcPool;
import com.ibm.hsc.fsp.cmdhelpers.FspSharedProcPoolCmds;
import com.ibm.hsc.fsp.cmdhelpers.FspVspAttr;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.vterm.VSerialHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Holds only static methods; the only shared state is the constant below and the class lock that
 * backupDirectory takes.
 */
public class ProfileDataMethUtils {
	/**
	 * Prefix for a replacement partition name when a restored name is already held by another
	 * slot: the result is this prefix, the owning slot value, an underscore and this slot, so a
	 * name owned by slot 2 arriving at slot 4 becomes the prefix followed by 2_4.
	 */
	private static final String CONFLICT_LPAR_NAME = "%NameConflict_lp_";

	/**
	 * The first parameter is an UnsignedInt8 operation code. Except for code 5, the second is a
	 * vector of file names whose first element is the profile backup file and whose last is the
	 * directory backup file, so a one-element vector uses the same name for both. Parameters
	 * arrive as bare CIMValues or as CIMProperties, depending on
	 * GlobalConfig.callMethodsWithValues.
	 */
	public static void profileDataOps(CIMObjectPath cecPath, OmCecMgr cecMgr,
			ProviderCIMOMHandle cimHandle, String namespace, Vector inParams,
			Vector outParams) throws PIHscServerException {
		int opType;
		Vector fileNames = null;
		String backupFileName = "", dirFileName = "";

		FspLockHelper lockHelper = null;
		try {
			Trace.trace("apprhscT", "-> profileDataOps");
			Trace.trace("apprhscF", "cecPath = " + cecPath);
			Trace.trace("apprhscF", "cecMgr = " + cecMgr);
			Trace.trace("apprhscF", "cimHandle = " + cimHandle);
			Trace.trace("apprhscF", "namespace = " + namespace);
			Trace.trace("apprhscF", "inParams = " + inParams);
			Trace.trace("apprhscF", "outParams = " + outParams);
			HMCLogger.log("in profileDataOps: inParams = " + inParams);

			// Fetches the system object first; any failure here reaches the outer catch and
			// becomes 119B unless it is already a PIHscServerException.
			cecMgr.getObject();
			// A missing or empty parameter vector is rejected with 01FC before any lock is taken.
			if (inParams == null || inParams.isEmpty() || inParams.size() < 1) {
				PIHscServerException excp = new PIHscServerException("01FC");
				HSCLogUtils.serverLog(excp, HSCLogUtils._RestoreClassLogInfo);
				throw excp;
			}
			try {
				if (GlobalConfig.callMethodsWithValues)
					opType = ((UnsignedInt8) ((CIMValue) inParams.firstElement())
							.getValue()).intValue();
				else
					opType = ((UnsignedInt8) ((CIMProperty) inParams.firstElement())
							.getValue().getValue()).intValue();
			} catch (Throwable e) {
				// Any cast or access failure while decoding the code, such as a value of the wrong
				// type, is also reported as 01FC.
				HSCLogUtils.serverLog(e, HSCLogUtils._RestoreClassLogInfo);
				throw new PIHscServerException("01FC", e);
			}

			// op type 5 comes without file names
			if (opType != 5) {
				try {
					if (GlobalConfig.callMethodsWithValues)
						fileNames = (Vector) ((CIMValue) inParams.elementAt(1))
								.getValue();
					else
						fileNames = (Vector) ((CIMProperty) inParams.elementAt(1))
								.getValue().getValue();

					// firstElement and lastElement throw on an empty vector, and the catch below
					// turns that into 01FC.
					backupFileName = (String) fileNames.firstElement();
					dirFileName = (String) fileNames.lastElement();
				} catch (Throwable e) {
					HSCLogUtils.serverLog(e, HSCLogUtils._RestoreClassLogInfo);
					throw new PIHscServerException("01FC", e);
				}
			}

			// op type 7 deletes backup files, 8 backs up, the rest restore
			if (opType != 7) {
				// Delete works only on local files, so only the other codes take the system lock
				// and the CoD code lock. The finally block releases them whatever the outcome, and
				// restoreProfileData may upgrade the system lock in between.
				lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
				lockHelper.addCecLock(cecMgr.getObjectId(), 0, false);
				lockHelper.addCecCoDCodeLock(cecMgr.getObjectId());
				lockHelper.lock();

			}

			if (opType == 8) {
				profileDataBackup(cecMgr, backupFileName, lockHelper);
				// The saved directory is only written where virtual Ethernet switches are
				// supported; the restore looks for it only under the same condition.
				if (cecMgr.isVirtualEthernetSwitchSupported()) {
					backupDirectory(cecMgr, dirFileName);
				}
			} else if (opType == 7) {
				// Gets the whole name vector, so every listed backup and its matching .dir file
				// are removed.
				profileDataDelete(cecMgr, fileNames);
				if (cecMgr.isVirtualEthernetSwitchSupported()) {
					directoryDataDelete(cecMgr, fileNames);
				}
			} else {
				// Every code other than 7 and 8, including unknown ones, takes the restore path;
				// codes outside 1, 2, 3, 5 and 6 leave the save area as it is but still walk the
				// slots.
				restoreProfileData(cimHandle, cecMgr, cecPath, namespace,
						opType, backupFileName, lockHelper);
			}
		} catch (Throwable e) {
			HSCLogUtils.serverLog(e, HSCLogUtils._RestoreClassLogInfo);
			// Failures that are already PIHscServerException keep their code; anything else
			// becomes 119B, and its cause appears only in the server log.
			if (!(e instanceof PIHscServerException)) {
				throw new PIHscServerException("119B", null);
			} else {
				throw (PIHscServerException) e;
			}
		}

		finally {
			if (lockHelper != null) {
				lockHelper.unlock();
			}
			if (1 <= Trace.LEVEL) {
				Trace.trace("apprhscT", "<- profileDataOps");
			}
		}
	}

	public static void profileDataBackup(OmCecMgr cecMgr, String backupFileName,
			FspLockHelper helper) throws PIHscServerException {
		// Rebuilds the save area from the firmware under the held lock, then copies the mirror
		// file backupFile in the system's profile directory to the named backup file. Every
		// failure, including a name outside the profile directory, is reported as 119A.
		Trace.trace("apprhscT", "-> profileDataBackup");
		Trace.trace("apprhscF", "cecMgr = " + cecMgr);
		Trace.trace("apprhscF", "backupFileName = " + backupFileName);
		try {

			String cecNameStr = cecMgr.getCecName();
			PIHMCSaveArea saveArea = cecMgr.getSaveArea();

			// A missing save area throws 0005, but the catch below turns that into 119A as well.
			if (saveArea == null)
				throw new PIHscServerException("0005", null);
			if (3 <= Trace.LEVEL)
				Trace.trace("apprhscD", "saveArea = " + saveArea);

			String fspVers = cecMgr.getFspVersion();
			if (3 <= Trace.LEVEL)
				Trace.trace("apprhscD", "fspVersion = " + fspVers);

			HMCLogger.log("going to rebuild Save Area-----------");
			saveArea.rebuildNVRAM(fspVers, helper);

			// The system id is the part of the system name after the first asterisk: for A*B it is
			// B. A name without an asterisk is used whole, because indexOf returns -1 and the
			// substring then starts at 0.
			String cecId = cecNameStr.substring(
					cecNameStr.indexOf("*") + 1,
					cecNameStr.length());
			// fileInProfileDir rejects names that would resolve outside the profile directory.
			File file = fileInProfileDir(cecId, backupFileName);
			File mirrorFile = new File("/var/hsc/profiles/" + cecId + "/"
					+ "backupFile");

			if (3 <= Trace.LEVEL) {
				Trace.trace("apprhscD", "file = " + file);
				Trace.trace("apprhscD", "mirrorFile = "
						+ mirrorFile);
			}
			HMCLogger.log("backupFileName = " + backupFileName);
			HMCLogger.log("mirror file name = " + mirrorFile);
			// createNewFile does nothing if the file exists; the output stream opened below
			// truncates it in either case.
			file.createNewFile();

			// copy the mirror file to the backup file
			FileOutputStream fos = new FileOutputStream(file);
			FileInputStream fis = new FileInputStream(mirrorFile);

			// The copy goes through one buffer sized to the mirror's current length.
			byte data[] = new byte[(int) mirrorFile.length()];
			fis.read(data);
			fos.write(data);
			fis.close();
			fos.close();
		} catch (Throwable e) {
			HSCLogUtils.serverLog(e, HSCLogUtils._RestoreClassLogInfo);
			throw new PIHscServerException("119A");
		}

	}

	/**
	 * Back up the saved directory data
	 * 
	 * @param mgr
	 * @param dirFileName
	 * @throws DirectoryException
	 * @throws PIHscServerException
	 */
	private static synchronized void backupDirectory(OmCecMgr mgr,
			String dirFileName) throws DirectoryException, PIHscServerException {
		// Being static synchronized, calls run one at a time on the class lock. The target name is
		// resolved like the profile backup, and a name outside the directory is reported as 119A.
		String cecNameStr = mgr.getCecName();
		String cecId = cecNameStr.substring(
				cecNameStr.indexOf("*") + 1,
				cecNameStr.length());
		try {
			dirFileName = fileInProfileDir(cecId, dirFileName).getPath();
		} catch (IOException e) {
			HSCLogUtils.serverLog(e, HSCLogUtils._RestoreClassLogInfo);
			throw new PIHscServerException("119A", e);
		}
		// The firmware-side directory file is the source and the local file the target; both are
		// sized by the firmware file's maximum size.
		PersistentBuffer fspFile = new DirectoryFspFile(mgr);
		long maxFileSize = fspFile.getMaxFileSize();
		PersistentBuffer localFile = new LocalFile(dirFileName,
				(byte) 2, maxFileSize);

		try {
			fspFile.open();
			int maxSize = (int) fspFile.getMaxFileSize();
			// Reads the whole maximum-size region from offset 0, and all of it is written to the
			// local file.
			ByteBuffer fileContents = fspFile.read(0, maxSize);

			// store the contents in the directory file byte order
			fileContents.order(DirectoryFileHeader.byteOrder);

			localFile = new LocalFile(dirFileName, (byte) 2,
					maxFileSize);
			localFile.open();
			localFile.write(0, fileContents);
		} catch (DirectoryException de) {
			de.printStackTrace();
		} finally {
			// Both buffers are closed whatever happened above; close failures are only printed.
			try {
				localFile.close();
				fspFile.close();
			} catch (DirectoryException de) {
				de.printStackTrace();
			}
		}
	}

	// resolves a file name to a file inside the profile directory of the cec
	private static File fileInProfileDir(String cecId, String fileName)
			throws IOException {
		// Both paths are canonicalized, so .. segments and symbolic links are resolved before the
		// check. A relative name such as bk1 is placed inside the profile directory. An absolute
		// name is accepted only if it lies under that directory. ../other and the directory itself
		// both fail the prefix test, because a separator is appended to the base.
		File base = new File("/var/hsc/profiles/" + cecId).getCanonicalFile();
		File file = new File(fileName);
		if (!file.isAbsolute())
			file = new File(base, fileName);
		file = file.getCanonicalFile();
		if (!file.getPath().startsWith(base.getPath() + File.separator))
			throw new IOException("File is outside the profile directory: "
					+ fileName);
		return file;
	}

	public static void profileDataDelete(OmCecMgr cecMgr, Vector backupFileNames)
			throws PIHscBaseException {
		Trace.trace("apprhscT", "-> profileDataDelete");
		Trace.trace("apprhscF", "cecMgr = " + cecMgr);
		Trace.trace("apprhscF", "backupFileNames = " + backupFileNames);

		// A null or empty vector makes this a no-op.
		if (backupFileNames != null && backupFileNames.size() > 0) {
			String cecNameStr = cecMgr.getCecName();

			// CID = Cec ID
			String cecId = cecNameStr.substring(
					cecNameStr.indexOf("*") + 1,
					cecNameStr.length());

			String profilePath = "/var/hsc/profiles/" + cecId
					+ "/";

			String key = "";
			try {
				for (int i = 0; i < backupFileNames.size(); i++) {
					String fileName = (String) (backupFileNames.elementAt(i));
					key = fileName;
					// Only the last path element is kept, so every deletion happens inside this
					// system's profile directory: a/b/bk1 deletes bk1 there.
					if (fileName.lastIndexOf(File.separatorChar) != -1)
						fileName = fileName.substring(fileName.lastIndexOf(File.separatorChar) + 1);
					File file = new File(profilePath + fileName);
					// delete returns false for a missing file, which is ignored, so removing an
					// absent backup succeeds.
					file.delete();
				}
			} catch (Throwable e) {
				// key holds the entry being handled, so 022F names the entry that failed, for
				// example a non-string element.
				throw new PIHscServerException("022F", new String[] { key }, e);
			}
		}
	}

	public static void restoreProfileData(ProviderCIMOMHandle cimHandle,
			OmCecMgr cecMgr, CIMObjectPath cecPath, String namespace,
			int opType, String fileName, FspLockHelper lockHelper)
			throws RException, PIHscServerException {
		// opType selects the restore. 1 rebuilds the save area from the file. 2 and 3 merge the
		// file with the mirror backupFile, using opType as the priority. 5 starts from an empty
		// save area. 6 takes the first possible of: the file with all partitions stopped, the
		// mirror with priority 3, or an empty start. lockHelper must already hold the system lock,
		// which is upgraded after the state check.
		PIHMCSaveArea saveArea;
		FspCmdHelper cmdHelper;

		String cecNameStr;
		// Set only for codes 2 and 3 on systems with shared processor pools; it makes
		// restoreAdditionalLparInfo record the current cluster group instead of restoring the
		// saved one.
		boolean isSppWlm = false;
		// Collects one line per partition error; the restore keeps going and throws 1402 with this
		// text at the end.
		String errorString = "";

		try {
			Trace.trace("apprhscT", "-> restoreProfileData");
			Trace.trace("apprhscF", "cimHandle = " + cimHandle);
			Trace.trace("apprhscF", "cecMgr = " + cecMgr);
			Trace.trace("apprhscF", "cecPath = " + cecPath);
			Trace.trace("apprhscF", "namespace = " + namespace);
			Trace.trace("apprhscF", "restoreType = " + opType);
			Trace.trace("apprhscF", "fileName = " + fileName);

			HMCLogger.log("-> restoreProfileData");
			HMCLogger.log("cimHandle = " + cimHandle);
			HMCLogger.log("cecMgr = " + cecMgr);
			HMCLogger.log("cecPath = " + cecPath);
			HMCLogger.log("namespace = " + namespace);
			HMCLogger.log("restoreType = " + opType);
			HMCLogger.log("fileName = " + fileName);

			int overallErrorFlag = 0;
			RObject cecObj = cecMgr.getObject();

			cecNameStr = cecMgr.getCecName();

			String cecId = cecNameStr.substring(
					cecNameStr.indexOf("*") + 1,
					cecNameStr.length());

			if (3 <= Trace.LEVEL)
				Trace.trace("apprhscD", "cecNameStr = "
						+ cecNameStr);
			HMCLogger.log("in restoreProfileData: DOING _restoreOpChecking() ");
			HMCLogger.log("fileName = " + fileName);

			// look for the file in the profile directories if it is not found
			if (!new File(fileName).exists()) {
				String base = fileName.substring(
						fileName.lastIndexOf("/") + 1,
						fileName.length());
				String fp = "/var/hsc/profiles/" + cecId + "/" + base;
				if (new File(fp).exists()) {
					fileName = fp;
				} else {
					String cecPrFilePath = "/var/hsc/profiles/" + cecNameStr
							+ "/" + base;
					if (new File(cecPrFilePath).exists()) {
						fileName = cecPrFilePath;
					}
				}
			}
			// The checks run before any firmware or save area change, so a rejected restore leaves
			// both untouched.
			_restoreOpChecking(cecMgr, opType, fileName);

			try {
				// A failure to move the system to a suitable state is only logged; the state test
				// below decides whether to go on.
				PIHscProviderUtils.checkAndTransitProperState(cecMgr, cecPath,
						cimHandle, lockHelper);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._RestoreClassLogInfo);
			}
			int cecState = cecMgr.getCecState();
			// Only these two system states let the restore proceed. _restoreOpChecking accepts
			// more states, and code 6 skips its test entirely, but every restore must pass this
			// one.
			if (cecState != 17
					&& cecState != 1) {
				throw new PIHscServerException("022E", null);
			} else {
				HMCLogger.log("upgradeCecLock if necessary");
				// The stronger lock is needed from here on, because slot definitions and names are
				// changed.
				lockHelper.upgradeCecLock();
			}

			HMCLogger.log("GOT THIS FAR ---- ");

			HMCLogger.log("GOT THIS FAR ---- ");

			HMCLogger.log("GOT THIS FAR ---- ");

			HMCLogger.log("GOT THIS FAR ---- ");

			saveArea = cecMgr.getSaveArea();
			if (saveArea == null) {
				throw new PIHscServerException("0005", null);
			}
			if (3 <= Trace.LEVEL)
				Trace.trace("apprhscD", "saveArea = " + saveArea);

			// Computed once and reused for the code 6 choice between the file and the mirror.
			boolean allLparsStopped = allLparsStopped(cecMgr);
			Trace.trace("apprhscF", "allLparsStopped = "
					+ allLparsStopped);

			File savedDirFile = null;
			String realDirectoryFileName = null;
			Directory currentEthSwitchDir = null;
			Directory savedEthSwitchDir = null;
			DirectoryManager savedDirMgr = null;

			boolean needDirExitCleanup = false;
			boolean isDirectoryChanged = false;
			int numOfLparSlots = 0;
			int currLparSlotState = -1;

			// Priority passed to the directory and memory pool restores: it stays 1 for a full
			// restore and takes the merge priority for codes 2, 3 and the code 6 merge.
			int savedDirectoryPriorityType = 1;

			// The live directory is needed both to merge saved switch data into and to reset after
			// an empty start.
			if (cecMgr.isVirtualEthernetSwitchSupported()
					|| cecMgr.isSharedMemPoolsSupported()) {
				// get the hands on the reference of the currentDirectory.
				currentEthSwitchDir = DirectoryManager.getInstance(cecMgr,
						lockHelper).getDirectory();
			}

			// the saved directory file lies in "directory" next to the profile file
			if (opType != 5
					&& cecMgr.isVirtualEthernetSwitchSupported()) {
				// For a file /p/bk1 the saved directory is /p/directory/bk1.dir, the same layout
				// directoryDataDelete removes under the profile directory. Without that file, no
				// switch data is restored.
				String dirPath = fileName.substring(0, fileName
						.lastIndexOf("/"));
				String restoreFileName = fileName.substring(fileName
						.lastIndexOf("/") + 1);
				String dirpfx = "directory";
				realDirectoryFileName = dirPath + "/" + dirpfx + "/"
						+ restoreFileName + ".dir";

				savedDirFile = new File(realDirectoryFileName);
				if (savedDirFile != null && savedDirFile.exists()) {
					savedDirMgr = DirectoryManager.getBackupFileInstance(
							realDirectoryFileName, (byte) 1);
					HMCLogger.log("Directory File: " + realDirectoryFileName);
					savedEthSwitchDir = savedDirMgr.getDirectory();
				}
			}

			// Code 6 uses the file only when every partition is stopped and the file exists, the
			// same conditions code 1 must meet in _restoreOpChecking.
			if (opType == 1
					|| (opType == 6 && allLparsStopped && (new File(
							fileName)).exists())) {
				// The rebuilt save area replaces the old reference; saved switch data, if present,
				// is applied with priority 1.
				saveArea = saveArea.buildNVRAMFromLocalCopy(new File(fileName),
						true, true);
				if (null != savedEthSwitchDir && currentEthSwitchDir != null
						&& (cecMgr.isVirtualEthernetSwitchSupported()
								|| cecMgr.isSharedMemPoolsSupported())) {
					// isDirectoryChanged later triggers restoreMemoryPools with the same priority.
					isDirectoryChanged = true;
					savedDirectoryPriorityType = 1;
					currentEthSwitchDir.restore(savedEthSwitchDir,
							savedDirectoryPriorityType);
				}
			} else if ((opType == 3 || opType == 2)
					|| (opType == 6 && (new File("/var/hsc/profiles/"
							+ cecId + "/" + "backupFile")).exists())) {
				// Code 6 reaches this branch when the file cannot be used but the mirror exists,
				// and merges with priority 3; codes 2 and 3 use their own value.
				int priorityType = 3;
				if (opType != 6) {
					priorityType = opType;
					if (cecMgr.isSharedProcPoolSupported()) {
						isSppWlm = true;
					}
				}
				Trace.trace("apprhscF", "priorityType = "
						+ priorityType);
				// The mirror backupFile is one input and the named file the other; the merged
				// result becomes the working save area.
				saveArea = saveArea.priorityRestore(new File(
						"/var/hsc/profiles/" + cecId + "/"
								+ "backupFile"),
						new File(fileName), priorityType, lockHelper);
				if (null != savedEthSwitchDir && currentEthSwitchDir != null
						&& cecMgr.isVirtualEthernetSwitchSupported()) {
					isDirectoryChanged = true;
					savedDirectoryPriorityType = priorityType;
					currentEthSwitchDir.restore(savedEthSwitchDir,
							savedDirectoryPriorityType);
				}
			} else if (opType == 5 || opType == 6) {
				// Codes 5 and 6 with neither source available start from an empty save area, and
				// the live directory is reset after the slot walk.
				saveArea.initialize();
				needDirExitCleanup = true;
			}

			cmdHelper = cecMgr.getCmdHelper();
			try {
				// If the slot count cannot be read it stays 0, the slot walk is skipped, and the
				// restore still goes on to the pool and rebuild steps.
				numOfLparSlots = cmdHelper.getNumberOfLparSlots().intValue();
			} catch (Throwable t) {
				t.printStackTrace();
				HSCLogUtils.serverLog(t, HSCLogUtils._RestoreClassLogInfo);
				HMCLogger
						.log(" caught exception trying to get numLpars ------ ");
			}
			HMCLogger.log("numLpars = " + numOfLparSlots);
			HMCLogger.log("numLpars = " + numOfLparSlots);

			UnsignedInt16 svcLparId = cmdHelper.getServiceLparId();
			boolean hasSvcLpar = false;
			// 65535 means no service partition; any other value is the slot whose service role is
			// cleared when that slot is undefined.
			int svcLparVal = 65535;
			if (svcLparId != null && svcLparId.intValue() != 65535) {
				hasSvcLpar = true;
				svcLparVal = svcLparId.intValue();
			}

			// The virtual terminal port from the system object is used to close partition consoles
			// before their slots are undefined.
			UnsignedInt32 ttyVportUint32 = (UnsignedInt32) cecObj
					.getProperty(R50ComputerSystem.Index_TtyVport);
			int ttyVport = (int) ttyVportUint32.longValue();

			Map definedSlotStates = cmdHelper.getDefinedSlotStates();
			// Maps each partition name to the slot that holds it, so every later rename can detect
			// a clash with another slot. It starts with the names of all defined slots and is
			// updated as slots are restored.
			Map partitionNames = new HashMap();

			// names of the currently defined partitions
			for (int intLpId = 0; intLpId < numOfLparSlots; intLpId++) {
				UnsignedInt16 slotId = new UnsignedInt16(intLpId + 1);
				UnsignedInt8 slotState = (UnsignedInt8) definedSlotStates
						.get(slotId);
				// A missing or zero slot state counts as undefined, and its name is not recorded.
				if (slotState != null && slotState.intValue() != 0) {
					partitionNames.put(cmdHelper.getLparUserDefName(slotId),
							slotId);
				}
			}

			// Slots missing from the firmware map get state 0, the state the code writes when it
			// undefines a slot.
			UnsignedInt8 DEFAULTSTATE = new UnsignedInt8((short) 0);

			// Shared memory partitions met while undefining are kept here and handled after the
			// walk, for code 5 only.
			Vector pspLparIds = new Vector();

			// Slots are numbered from 1, so index intLpId stands for slot intLpId + 1.
			for (int intLpId = 0; intLpId < numOfLparSlots; intLpId++) {

				HMCLogger.log("calling saveArea.getPartitionInfo");
				Vector saveAreaLparInfo = saveArea.getPartitionInfo(intLpId + 1);
				UnsignedInt8 defState = (UnsignedInt8) definedSlotStates
						.get(new UnsignedInt16(intLpId + 1));
				if (defState == null) {
					defState = DEFAULTSTATE;
				}
				HMCLogger.log("defState = " + defState);
				currLparSlotState = defState.intValue();

				HMCLogger.log("saveAreaLparInfo = " + saveAreaLparInfo);
				// No saved data for this slot. A slot that is undefined in firmware is skipped. A
				// stopped one is undefined. A running one is kept, and its live name and state are
				// written into the save area.
				if (saveAreaLparInfo == null) {

					if (defState.intValue() == 0)
						continue;

					FspVspAttr vspAttr = null;
					try {
						vspAttr = cecMgr.getVspAttributes(new UnsignedInt16(
								intLpId + 1));
					} catch (PIHscServerException pies) {
					}

					// fall back to default attributes if they can't be read
					if (vspAttr == null) {
						vspAttr = new FspVspAttr(new UnsignedInt8((short) 1),
								new UnsignedInt8((short) 8), new UnsignedInt8((short) 0),
								new UnsignedInt8((short) 0), new UnsignedInt8((short) 0),
								new UnsignedInt8((short) 4));

					}
					int powerState = vspAttr.getPowerState().intValue();
					HMCLogger.log("lparPowerState = " + powerState);
					Trace.trace("apprhscF", "lparPowerState = "
							+ powerState);

					// Power state 0 is the one treated as stopped, the same test allLparsStopped
					// uses.
					if (powerState == 0) {

						// Undefining the service partition first resets the service id to 65535.
						if (hasSvcLpar && svcLparVal == intLpId + 1) {
							cecMgr.getCmdHelper().setServiceLparId(
									new UnsignedInt16(65535));
						}
						// close the lpar terminal if it is in use
						try {
							closeTerminal(intLpId + 1, ttyVport);

						} catch (Throwable t) {
						}
						// set the cluster id to default
						UnsignedInt16 resultFrmClLp = new UnsignedInt16(
								32768 + (intLpId + 1));
						// The default cluster id is 32768 plus the slot, so slot 5 gets 32773;
						// restoreWorkLoadGroupId treats the same value as the default.
						cecMgr.getCmdHelper().setLparClusterId(
								new UnsignedInt16(intLpId + 1), resultFrmClLp);

						// Partition managers are keyed by the slot number, an asterisk and the
						// system name.
						OmLparMgr lpar = cecMgr.getLparMgr(intLpId + 1
								+ "*"
								+ cecMgr.getCecName());
						if (lpar != null
								&& cecMgr.isSharedMemPoolsSupported()) {

							HMCLogger.log("lparMgr of lpar " + (intLpId + 1)
									+ " is: " + lpar);

							UnsignedInt8 pspAttr = (UnsignedInt8) lpar
									.getObject().getProperty(
											R50Partition.Index_PspAttribute);
							HMCLogger
									.log("pspAttr is: " + pspAttr
											+ " lpar id is: " + (intLpId + 1));
							// PSP partitions are handled after the loop
							if (pspAttr != null
									&& pspAttr.intValue() == 1) {
								pspLparIds.addElement(new UnsignedInt16(
										(short) (intLpId + 1)));
								HMCLogger
										.log("Found PSP skipping for now.. lets visit this again: "
												+ (intLpId + 1));
								// continue skips the undefine below and leaves the slot for the
								// pool step after the loop.
								continue;
							} else {
								UnsignedInt8 lparMemMode = (UnsignedInt8) lpar
										.getObject()
										.getProperty(
												R50Partition.Index_CurrMemMode);
								HMCLogger.log("LPAR mem mode is: "
										+ lparMemMode);
								// Only partitions whose current memory mode is 0 have their stream
								// invalidated before the slot is undefined.
								if (lparMemMode != null
										&& lparMemMode
												.equals(new UnsignedInt8(
														(short) 0))) {
									OmSharedMemPoolUtils
											.invalidateStream(
													cecMgr,
													new UnsignedInt16(
															(intLpId + 1)),
													new UnsignedInt8((short) 0));
								}
							}
						}

						try {
							// Despite the log text, the failure is rethrown and aborts the whole
							// restore.
							cmdHelper.setLparSlotDefinitionState(
									new UnsignedInt16(intLpId + 1),
									new UnsignedInt8((short) 0));
						} catch (Throwable t) {
							t.printStackTrace();
							HMCLogger
									.log("IGNORING failed attempt to set slot to undefined");
							throw t;
						}
					}
					else {
						int lparState;
						String lparName = cmdHelper
								.getLparUserDefName(new UnsignedInt16(
										intLpId + 1));

						// Firmware slot states come in pairs that map to one save area state: 1 or
						// 2 to 1, 129 or 130 to 129, 65 or 66 to 4, 3 or 4 to 65, and 17 or 18 to
						// 2. Any other state aborts with 0601.
						if (defState.intValue() == 1
								|| defState.intValue() == 2)
							lparState = 1;

						else if (defState.intValue() == 129
								|| defState.intValue() == 130)
							lparState = 129;

						else if (defState.intValue() == 65
								|| defState.intValue() == 66)
							lparState = 4;

						else if (defState.intValue() == 3
								|| defState.intValue() == 4)
							lparState = 65;

						else if (defState.intValue() == 17
								|| defState.intValue() == 18)
							lparState = 2;
						else
							throw new PIHscServerException(
									"0601", null);

						UnsignedInt16 nameOwner = (UnsignedInt16) partitionNames
								.get(lparName);
						// If another slot already holds this name, the partition gets a conflict
						// name built from the owner and this slot.
						if (nameOwner != null
								&& nameOwner.intValue() != intLpId + 1) {
							lparName = CONFLICT_LPAR_NAME + nameOwner + "_"
									+ Integer.toString(intLpId + 1);
						}

						cmdHelper.setLparName(new UnsignedInt16(intLpId + 1),
								lparName);
						// The cast through byte wraps values above 127: 129 is stored as -127,
						// while 1, 2, 4 and 65 stay unchanged.
						saveArea.setPartitionInfo(intLpId + 1, lparName,
								(short) (byte) lparState);
						partitionNames.put(lparName, new UnsignedInt16(intLpId + 1));
						// Errors from recording the IPL and cluster data are collected, not
						// thrown.
						String addInfoError = setAdditionPartitionInfo(
								cmdHelper, lparState, intLpId + 1, lparName,
								saveArea, cecMgr);
						if (addInfoError != null) {
							overallErrorFlag = 1;
							errorString = errorString + addInfoError + "\n";
						}

					}

				}

				else {
					// Saved data is a vector holding the name at index 0 and the state as a Short
					// at index 1.
					int lparStateInSaveArea = ((Short) (saveAreaLparInfo
							.elementAt(1))).intValue();
					String lparNameInSaveArea = (String) saveAreaLparInfo
							.elementAt(0);

					// refreshName makes the matching-state path below also write the conflict name
					// into the save area; the other paths write the name themselves.
					boolean refreshName = false;
					UnsignedInt16 nameOwner = (UnsignedInt16) partitionNames
							.get(lparNameInSaveArea);
					if (nameOwner != null
							&& nameOwner.intValue() != intLpId + 1) { // conflict
						lparNameInSaveArea = CONFLICT_LPAR_NAME
								+ nameOwner + "_"
								+ Integer.toString(intLpId + 1);
						refreshName = true;
					}

					// The saved state matches the current slot state when they pair up as in the
					// mapping above. In that case the slot definition is left alone, and extra
					// data is restored only while the partition is stopped.
					if ((lparStateInSaveArea == 1 && (currLparSlotState == 1 || currLparSlotState == 2))
							|| (lparStateInSaveArea == 129 && (currLparSlotState == 129 || currLparSlotState == 130))
							|| (lparStateInSaveArea == 4 && (currLparSlotState == 65 || currLparSlotState == 66))
							|| (lparStateInSaveArea == 2 && (currLparSlotState == 17 || currLparSlotState == 18))
							|| (lparStateInSaveArea == 65 && (currLparSlotState == 3 || currLparSlotState == 4))) {

						FspVspAttr vspAttr = null;
						try {
							vspAttr = cecMgr
									.getVspAttributes(new UnsignedInt16(
											intLpId + 1));
						} catch (PIHscServerException pies) {
						}

						// fall back to default attributes if they can't be read
						if (vspAttr == null) {
							vspAttr = new FspVspAttr(new UnsignedInt8((short) 1),
									new UnsignedInt8((short) 8), new UnsignedInt8(
											(short) 0), new UnsignedInt8((short) 0),
									new UnsignedInt8((short) 0), new UnsignedInt8(
											(short) 4));

						}
						int powerState = vspAttr.getPowerState().intValue();
						if (refreshName) {
							saveArea.setPartitionInfo(intLpId + 1,
									lparNameInSaveArea,
									(short) (byte) lparStateInSaveArea);
							partitionNames.put(lparNameInSaveArea,
									new UnsignedInt16(intLpId + 1));
						}
						// A running partition with a matching state keeps its live attributes; a
						// stopped one gets the saved extra attributes.
						if (powerState == 0) {
							String restoreError = restoreAdditionalLparInfo(
									intLpId + 1, currLparSlotState,
									lparNameInSaveArea, saveArea, cecMgr,
									isSppWlm);
							if (restoreError != null) {
								overallErrorFlag = 1;
								errorString = errorString + restoreError + "\n";
							}

						}

					} else {

						// The states differ. A running partition is kept as it is and its saved
						// profiles are dropped; a stopped one is undefined and then redefined in
						// the saved state.
						FspVspAttr vspAttr = null;
						try {
							vspAttr = cecMgr
									.getVspAttributes(new UnsignedInt16(
											intLpId + 1));
						} catch (PIHscServerException pies) {
						}

						// fall back to default attributes if they can't be read
						if (vspAttr == null) {
							vspAttr = new FspVspAttr(new UnsignedInt8((short) 1),
									new UnsignedInt8((short) 8), new UnsignedInt8(
											(short) 0), new UnsignedInt8((short) 0),
									new UnsignedInt8((short) 0), new UnsignedInt8(
											(short) 4));

						}

						if (vspAttr.getPowerState().intValue() != 0) {

							// keep the current partition and drop its saved profiles
							String lparUserDefName = null;
							try {
								// If the name cannot be read it stays null and still goes through
								// the clash check, since HashMap accepts a null key.
								lparUserDefName = cmdHelper
										.getLparUserDefName(new UnsignedInt16(
												intLpId + 1));
							} catch (Throwable t) {
								HSCLogUtils.serverLog(t,
										HSCLogUtils._RestoreClassLogInfo);
								HMCLogger
										.log(" GAGGED trying to get an undefined partition name");
							}
							UnsignedInt16 userNameOwner = (UnsignedInt16) partitionNames
									.get(lparUserDefName);
							if (userNameOwner != null
									&& userNameOwner.intValue() != intLpId + 1) {
								lparUserDefName = CONFLICT_LPAR_NAME
										+ userNameOwner
										+ "_"
										+ Integer.toString(intLpId + 1);
							}

							cmdHelper.setLparName(new UnsignedInt16(
									intLpId + 1), lparUserDefName);
							// The slot's saved profiles are discarded and replaced with the live
							// name and state, mapped as above; an unlisted state is stored as 0.
							saveArea.deleteProfilesAtPartition(intLpId + 1);
							int lparStatus = 0;

							if (currLparSlotState == 1 || currLparSlotState == 2)
								lparStatus = 1;
							else if (currLparSlotState == 129 || currLparSlotState == 130)
								lparStatus = 129;
							else if (currLparSlotState == 65 || currLparSlotState == 66)
								lparStatus = 4;
							else if (currLparSlotState == 3 || currLparSlotState == 4)
								lparStatus = 65;
							else if (currLparSlotState == 17 || currLparSlotState == 18)
								lparStatus = 2;
							saveArea.setPartitionInfo(intLpId + 1,
									lparUserDefName, (short) (byte) lparStatus);
							partitionNames.put(lparUserDefName,
									new UnsignedInt16(intLpId + 1));
							setAdditionPartitionInfo(cmdHelper,
									lparStatus, intLpId + 1,
									lparUserDefName, saveArea, cecMgr);
							// continue also skips the name restore at the end of the loop body, so
							// the live name stays.
							continue;
						}

						HMCLogger.log("SKIPPING SETTING TO UNDEFINED ----");

						if (hasSvcLpar && svcLparVal == intLpId + 1) {
							cecMgr.getCmdHelper().setServiceLparId(
									new UnsignedInt16(65535));
						}
						// close the lpar terminal if it is in use
						try {
							closeTerminal(intLpId + 1, ttyVport);

						} catch (Throwable t) {
						}

						// A slot already at 0 is not undefined again; otherwise its cluster id is
						// reset and the slot is undefined before the redefinition.
						if (currLparSlotState != 0) {
							UnsignedInt16 resultFrmClLp = new UnsignedInt16(
									32768 + (intLpId + 1));
							cecMgr
									.getCmdHelper()
									.setLparClusterId(
											new UnsignedInt16(
													intLpId + 1),
											resultFrmClLp);

							cmdHelper.setLparSlotDefinitionState(
									new UnsignedInt16(intLpId + 1),
									new UnsignedInt8((short) 0));
						}

						// slot state matching the saved partition state
						int theStatus = 0;
						// Inverse of the mapping used for running partitions: saved 2 becomes 17,
						// 4 becomes 65 and 65 becomes 3, while 1 and 129 stay as they are; any
						// other saved value leaves 0.
						switch (lparStateInSaveArea) {
						case 1:
							theStatus = 1;
							break;
						case 2:
							theStatus = 17;
							break;
						case 4:
							theStatus = 65;
							break;
						case 65:
							theStatus = 3;
							break;
						case 129:
							theStatus = 129;
							break;
						default:
							break;
						}

						try {
							cmdHelper.setLparSlotDefinitionState(
									new UnsignedInt16(intLpId + 1),
									new UnsignedInt8((short) theStatus));

						} catch (PISystemException e) {
							boolean ok = false;
							// Only an extended firmware error whose first code equals 1073799170
							// is handled; any other failure is rethrown unchanged.
							if (e.isExtendedError()) {
								CmdExtendedError[] errA = e
										.getExtendedError()
										.getErrorArray();
								if (errA != null && errA.length > 0) {
									CmdExtendedError err1 = errA[0];
									long errrc = err1
											.extractErrorCode();
									HMCLogger
											.log("errCode = "
													+ errrc
													+ "\nPIHscConstants.PHYP_EXT_ERR_ERROR  |0xE002 = "
													+ 1073799170L);

									// free the memory reported in the error and retry
									if (errrc == 1073799170L) {
										// The error parameters carry an amount read as a signed
										// big-endian integer and multiplied by the system LMBSize:
										// bytes 0x01 0x00 give 256, and with LMBSize 16 the
										// product is 4096. Memory is then taken for the slot and
										// the definition retried once; a second failure
										// propagates.
										byte[] memValBytes = err1
												.getErrorParms();
										if (memValBytes != null
												&& memValBytes.length > 0) {
											UnsignedInt16 LMBSize_u16;
											try {
												// A missing or mistyped LMBSize property becomes
												// 2523, naming the property.
												LMBSize_u16 = (UnsignedInt16) cecObj
														.getProperty("LMBSize");
											} catch (Throwable t) {
												throw new PIHscServerException(
														"2523",
														new String[] { "R50ComputerSystem.LMBSize" },
														t);
											}

											BigInteger memVal_u32 = new BigInteger(
													memValBytes);
											HMCLogger
													.log("memVal = "
															+ memVal_u32);
											PIPartitionInstProvUtils
													.stealMemForCreateLpar(
															PIResourcesAllocationUtils
																	.getAdditionPhypMemNeeded(
																			memVal_u32
																					.longValue()
																					* LMBSize_u16
																							.longValue(),
																			LMBSize_u16
																					.longValue(),
																			cmdHelper),
															new UnsignedInt16(
																	intLpId + 1),
															cecNameStr,
															cimHandle,
															namespace,
															cecMgr);

											cmdHelper
													.setLparSlotDefinitionState(
															new UnsignedInt16(
																	intLpId + 1),
															new UnsignedInt8(
																	(short) theStatus));

											ok = true;
										}
									}
								}
							}
							if (!ok) {
								throw e;
							}
						}
						// Extra attributes are restored against the new slot state theStatus. The
						// saved name and state are then written back, and the name is recorded as
						// owned by this slot.
						String restoreError = restoreAdditionalLparInfo(
								intLpId + 1, theStatus, lparNameInSaveArea,
								saveArea, cecMgr, isSppWlm);
						saveArea.setPartitionInfo(intLpId + 1,
								lparNameInSaveArea,
								(short) (byte) lparStateInSaveArea);
						partitionNames.put(lparNameInSaveArea,
								new UnsignedInt16(intLpId + 1));

						if (restoreError != null) {
							overallErrorFlag = 1;
							errorString = errorString + restoreError + "\n";
						}

					}
					// restore the name

					String lparName = null;
					// Reached on every saved-data path except the kept running partition; the
					// firmware name is set to the saved or conflict name only if it differs or
					// cannot be read.
					try {
						lparName = cmdHelper
								.getLparUserDefName(new UnsignedInt16(
										intLpId + 1));
					} catch (Throwable t) {
						HSCLogUtils
								.serverLog(t, HSCLogUtils._RestoreClassLogInfo);
						HMCLogger
								.log(" GAGGED trying to get an undefined partition name");
					}

					if (lparName == null
							|| !(lparName.equals(lparNameInSaveArea))) {
						cmdHelper.setLparName(new UnsignedInt16(intLpId + 1),
								lparNameInSaveArea);
					}

				}

			} // for each lpar

			// For code 5, shared memory pool 0 is deleted once, before the first PSP slot is
			// undefined, and only if associators(102) on the system object returns entries. Every
			// collected slot is then undefined. i advances only on success and a failure rethrows,
			// so the loop ends either way.
			if (cecMgr.isSharedMemPoolsSupported() && opType == 5) {
				boolean poolDeleted = false;
				int i = 0;
				while (i < pspLparIds.size()) {
					UnsignedInt16 lparSlotId = (UnsignedInt16) pspLparIds
							.get(i);
					Vector associators = cecMgr.getObject().associators(102);
					// delete the memory pool once before undefining the PSP partitions
					if (!poolDeleted && associators != null
							&& !associators.isEmpty()) {
						UnsignedInt8 poolId = new UnsignedInt8((short) 0);
						OmSharedMemPoolMgr poolMgr = new OmSharedMemPoolMgr(cecMgr);
						HMCLogger
								.log("Deleting pool from ProfiledataMethUtils.. with ID: "
										+ poolId);
						if (poolMgr != null) {
							poolMgr.deleteVRMPool(poolId.toString(),
									true, true);
						}
						poolDeleted = true;
					}
					try {
						cmdHelper.setLparSlotDefinitionState(lparSlotId,
								new UnsignedInt8((short) 0));
						i++;
					} catch (Throwable t) {
						t.printStackTrace();
						HMCLogger
								.log("IGNORING failed attempt to set slot to undefined");
						throw t;
					}
				}
			} else if (cecMgr.isSharedMemPoolsSupported()
					&& isDirectoryChanged == true)

			{
				// Memory pools are restored from the saved directory only when saved switch data
				// was merged, using the same priority.
				HMCLogger.log("Now restoring the pools");
				restoreMemoryPools(cecMgr, savedEthSwitchDir,
						savedDirectoryPriorityType);

			}

			// Shared processor pools are pushed from the rebuilt save area after all slots are
			// handled.
			if (cecMgr.isSharedProcPoolSupported()) {
				restoreSharedProcPools(cecMgr);
			}
			if (needDirExitCleanup
					&& cecMgr.isVirtualEthernetSwitchSupported()
					&& currentEthSwitchDir != null) {
				// After an empty start, the live directory is restored from itself with type 5.
				currentEthSwitchDir.restore(currentEthSwitchDir, 5);
			}

			// The system objects are rebuilt and the partition profile data refreshed before any
			// collected error is reported, so partial results become visible even when 1402
			// follows.
			cecMgr.rebuildFromPowerOn(lockHelper);
			cecMgr.updatePartitionInfoProfs(true, false);

			// 1402 carries every per-partition message, each ended by a newline.
			if (overallErrorFlag != 0) {
				throw new PIHscServerException("1402",
						new String[] { errorString }, null);
			}

		} catch (Throwable e) {
			e.printStackTrace();
			HSCLogUtils.serverLog(e, HSCLogUtils._RestoreClassLogInfo);
			HMCLogger.log("barfed along the way----------------" + e);
			if (!(e instanceof PIHscServerException))
				throw new PIHscServerException("119B", null);
			else
				throw (PIHscServerException) e;
		} finally {
			if (1 <= Trace.LEVEL)
				Trace.trace("apprhscT", "<- restoreMethod");
		}

	}

	/*
	 * Verifies that the requested restore can be run in the current system
	 * state and that the restore file is usable.
	 */
	private static void _restoreOpChecking(OmCecMgr cecMgr, int opType,
			String fileName) throws PIHscServerException {
		Trace.trace("apprhscT", "-> _restoreOpChecking");
		Trace.trace("apprhscF", "cecMgr = " + cecMgr);
		Trace.trace("apprhscF", "opType = " + opType);
		Trace.trace("apprhscF", "fileName = " + fileName);

		HMCLogger.log("-> _restoreOpChecking ");

		int cecState;
		try {
			// The state comes from the cached system object's State property; a missing or
			// mistyped value becomes 2523.
			cecState = ((UnsignedInt8) cecMgr.getObject().getProperty("State"))
					.intValue();
		} catch (Throwable t) {
			HMCLogger.log("null ptr except - trying to get cec state");
			throw new PIHscServerException("2523",
					new String[] { "R50ComputerSystem.State" }, t);
		}
		Trace.trace("apprhscF", "cecState = " + cecState);
		HMCLogger.log("cec state = " + cecState);

		// Four system states are accepted, and code 6 goes on in any state.
		if (!(cecState == 1
				|| cecState == 17
				|| cecState == 251 || cecState == 253)) {
			HMCLogger.log(" it's not READY STANDBY or INCOMPLETE");
			if (opType != 6) {
				HMCLogger.log(" it's not RECOVERY");
				throw new PIHscServerException("022E", null);
			}
		}

		// A system that is not partition-capable is only logged, not rejected.
		if (opType != 6
				&& !cecMgr.getPhypNodeCapabilities().isLparCapable()) {
			HMCLogger.log(" CEC_NOT_LPAR_CAPABLE ");
		}

		// these restore types need all partitions to be stopped
		if ((opType == 1 || opType == 5)
				&& !allLparsStopped(cecMgr)) {
			// Code 1 reports a running partition with 1199 and a state message; code 5 reports it
			// with 119C.
			if (opType == 1) {
				throw new PIHscServerException("1199",
						new String[] { HSCResourceBundleUtil.encodeNLSMsg("LPARBundle", "LPAR_STATE_RUNNING") },
						null);
			} else {
				throw new PIHscServerException("119C", null);
			}

		}

		// Code 5 needs no file, so the existence and size checks skip it.
		if (opType != 5 && !(new File(fileName)).exists()) {
			throw new PIHscServerException("1198",
					new String[] { fileName }, null);

		}

		PIHMCSaveArea saveArea;
		saveArea = cecMgr.getSaveArea();

		if (saveArea == null)
			throw new PIHscServerException("0005", null);
		// A file larger than the save area's NVRAM_SIZE is rejected with 119F, naming the file and
		// its length.
		if (opType != 5
				&& (new File(fileName)).length() > saveArea.NVRAM_SIZE) {
			HMCLogger.log("YAYA - bad size  wooowooo");
			throw new PIHscServerException("119F",
					new String[] { fileName,
							String.valueOf((new File(fileName)).length()) },
					null);
		}

	}

	private static boolean allLparsStopped(OmCecMgr cecMgr)
			throws PIHscServerException {
		Trace.trace("apprhscT", "-> profileDataOps");
		Trace.trace("apprhscF", "cecMgr = " + cecMgr);
		// Starts true and turns false at the first slot whose power state is not 0. An unreadable
		// slot count gives 0 slots and therefore true.
		boolean retVal = true;

		FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
		int numOfLpars = 0;
		try {
			numOfLpars = cmdHelper.getNumberOfLparSlots().intValue();
		} catch (Throwable t) {
		}

		for (int x = 0; x < numOfLpars; ++x) {
			FspVspAttr vspAttr = null;
			try {
				vspAttr = cecMgr.getVspAttributes(new UnsignedInt16(x + 1));
			} catch (PIHscServerException pies) {
			}

			// an lpar without attributes counts as stopped
			if (vspAttr == null)
				continue;

			if (vspAttr.getPowerState().intValue() != 0) {
				retVal = false;
				break;
			}
		}
		return retVal;
	}

	// closes both virtual terminal sessions of the lpar, ignoring failures
	public static void closeTerminal(int intLparId, int ttyVport)
			throws IOException {
		// Session 0 uses closeAndWait and session 1 a plain close; they sit in separate try
		// blocks, so a failure on the first does not skip the second.
		VSerialHelper vtermHelper = new VSerialHelper("localhost", false);
		try {
			vtermHelper.closeAndWait(ttyVport, (short) intLparId, (short) 0,
					true);

		} catch (Throwable t) {
		}
		try {
			vtermHelper.close(ttyVport, (short) intLparId, (short) 1, true);
		} catch (Throwable t) {
		}
	}

	// restores the additional lpar data kept in the save area; returns the
	// error messages or null
	private static String restoreAdditionalLparInfo(int intLparId,
			int intLparState, String lparName, PIHMCSaveArea saveArea,
			OmCecMgr cecMgr, boolean isSppWlm) throws RException,
			PIHscServerException {

		String errorMsg = "";

		UnsignedInt16 lparId = new UnsignedInt16(intLparId);

		// A missing or unreadable saved profile means nothing to restore and no error.
		Hashtable lparBackupProfile = null;
		try {
			lparBackupProfile = saveArea.getPartitionInfoProfile(intLparId);
		} catch (Throwable t) {
			HSCLogUtils.serverLog(t, HSCLogUtils._RestoreClassLogInfo);
		}

		if (lparBackupProfile == null) {
			return null;
		}

		// Each helper returns an empty string on success or a message, so the concatenation is
		// empty only when all of them succeeded.
		errorMsg += restoreMigProperties(cecMgr, lparName, lparId,
				lparBackupProfile);
		errorMsg += restoreCompModes(cecMgr, lparName, lparId,
				lparBackupProfile);
		errorMsg += restoreSharingAndDonorModes(cecMgr, lparName, lparId,
				lparBackupProfile);
		errorMsg += restoreRedundantPath(cecMgr, lparName, lparId,
				lparBackupProfile);
		errorMsg += restoreElectErrReporting(cecMgr, lparName, lparId,
				lparBackupProfile);

		// On a priority merge with shared processor pools, the current cluster group is written
		// into the saved profile instead of being pushed to firmware. Without a partition manager,
		// the default of 32768 plus the slot is used.
		if (isSppWlm) {
			HMCLogger.log("In restoreAdditionalLparInfo: isSppWlm : "
					+ isSppWlm);
			UnsignedInt16 clusGrpID;
			OmLparMgr lparMgr = cecMgr.getLparMgr(intLparId
					+ "*" + cecMgr.getCecName());
			if (null == lparMgr) {
				clusGrpID = new UnsignedInt16(
						32768 + intLparId);
			} else {
				clusGrpID = lparMgr.getClusterGroup();
			}

			HMCLogger.log("Lpar's Cluster Group : " + clusGrpID);
			lparBackupProfile.put("EWLMGroupID", clusGrpID);
			saveArea.setPartitionInfoProfile(intLparId, lparBackupProfile);
		} else {
			errorMsg += restoreWorkLoadGroupId(cecMgr, lparName, lparId,
					lparBackupProfile);
		}
		errorMsg += restoreIplSideKeylock(cecMgr, lparName, lparId,
				lparBackupProfile, intLparState);

		if (errorMsg.length() == 0)
			return null;

		return errorMsg;
	}

	// restore the cluster id unless it is the default one
	private static String restoreWorkLoadGroupId(OmCecMgr cecMgr,
			String lparName, UnsignedInt16 lparId, Hashtable lparProfile) {
		UnsignedInt16 ewlmGroupID = (UnsignedInt16) lparProfile
				.get("EWLMGroupID");

		// Skipped when absent or equal to the default; for slot 4 the default is 32772. A saved
		// 65535 is turned into that default, so it resets a non-default live id.
		if (ewlmGroupID != null
				&& !ewlmGroupID.equals(new UnsignedInt16(
						32768 + lparId.intValue()))) {
			if (ewlmGroupID.equals(new UnsignedInt16(
					65535))) {
				ewlmGroupID = new UnsignedInt16(
						32768 + lparId.intValue());
			}
			try {
				cecMgr.getCmdHelper()
						.setLparClusterId(lparId, ewlmGroupID);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._RestoreClassLogInfo);
				// A failed write returns message 0245 with the partition name instead of throwing.
				return HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
						"0245", "", new String[] { lparName });
			}
		}
		return "";
	}

	private static String restoreIplSideKeylock(OmCecMgr cecMgr,
			String lparName, UnsignedInt16 lparId, Hashtable lparProfile,
			int lparState) {

		UnsignedInt8 iplSource = (UnsignedInt8) lparProfile
				.get("IPLSource");
		UnsignedInt8 keylock = (UnsignedInt8) lparProfile
				.get("KeyLock");
		FspVspAttr iplKeylock = new FspVspAttr();
		boolean setIplAttrs = false;

		// IPL source is restored only for states 129 and 130, and only when it is neither 0 nor
		// 255. The current attributes serve as the base, so the write keeps their other fields.
		if (lparState == 129
				|| lparState == 130) {
			if (iplSource != null
					&& iplSource.intValue() != 0
					&& !iplSource.equals(new UnsignedInt8(
							(short) 255))) {
				try {
					FspVspAttr currAttrs = cecMgr.getVspAttributes(lparId);
					if (currAttrs != null) {
						iplKeylock = currAttrs;
					}
				} catch (PIHscServerException pies) {
				}

				iplKeylock.setIplSource(iplSource);
				setIplAttrs = true;
			}
		}

		// Keylock follows the same 0 and 255 rule in any state; if no IPL source was set, it goes
		// into a fresh attribute object.
		if (keylock != null
				&& keylock.intValue() != 0
				&& !keylock.equals(new UnsignedInt8(
						(short) 255))) {
			iplKeylock.setKeylock(keylock);
			setIplAttrs = true;
		}
		if (setIplAttrs) {
			// Write failures are only logged, so this helper always returns an empty string.
			try {
				cecMgr.getCmdHelper().setLparVSPAttributes(lparId,
						iplKeylock);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._RestoreClassLogInfo);
			}
		}

		return ("");
	}

	private static String restoreMigProperties(OmCecMgr cecMgr, String lparName,
			UnsignedInt16 lparId, Hashtable profileProperties)
			throws RException, PIHscServerException {
		String error = "";

		// Without migration support both attributes are skipped. Otherwise each is written on its
		// own, and each failure adds its message, 0247 or 0248, without stopping the other.
		if (!cecMgr.isMigrationSupported()) {
			return error;
		}

		UnsignedInt8 mspAttribute = (UnsignedInt8) profileProperties
				.get("MspAttribute");
		if (mspAttribute != null) {
			try {
				cecMgr.getCmdHelper().setMspAttribute(lparId,
						mspAttribute);
			} catch (Throwable t) {
				t.printStackTrace();
				HSCLogUtils.serverLog(t, HSCLogUtils._RestoreClassLogInfo);
				error += HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
						"0247", "", new String[] { lparName });
			}
		}

		UnsignedInt8 timeSyncAttribute = (UnsignedInt8) profileProperties
				.get("TimeSyncAttribute");

		if (timeSyncAttribute != null) {
			try {
				cecMgr.getCmdHelper().setTimeReferenceAttribute(lparId,
						timeSyncAttribute);
			} catch (Throwable t) {
				t.printStackTrace();
				HSCLogUtils.serverLog(t, HSCLogUtils._RestoreClassLogInfo);
				error += HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
						"0248", "", new String[] { lparName });
			}
		}
		return error;
	}

	private static String restoreCompModes(OmCecMgr cecMgr, String lparName,
			UnsignedInt16 lparId, Hashtable lparProfile) throws RException,
			PIHscServerException {

		/*
		 * Restoring the compatiblity modes
		 */
		UnsignedInt8 processorCompatabilityMode = null;

		if (cecMgr.isProcessorModeSupported()) {
			processorCompatabilityMode = (UnsignedInt8) lparProfile
					.get("ProcessorMode");

			// Saved values above 64 are ignored; 64 means the mode was never set and becomes the
			// default.
			if ((processorCompatabilityMode != null)
					&& (processorCompatabilityMode.intValue() <= 64)) {
				HMCLogger.log("in ProfileDataMethUtils.restoreCompModes."
						+ "  The partition's procMode from the SaveArea = "
						+ processorCompatabilityMode.toString());

				if (processorCompatabilityMode.intValue() == 64) {
					HMCLogger
							.log("in ProfileDataMethUtils.restoreCompModes.  ProcCompatMode was not set - setting to default.");
					processorCompatabilityMode = PIResourcesAllocationUtils.DEFAULT_COMPAT_MODE_UINT8;
				}

				FspLparCompatibilityModes lparCompatibilityModes = cecMgr
						.getCmdHelper()
						.getLparCompatibilityModes(lparId);

				// Fall back to the default mode if the saved one is not
				// supported.
				long supported = cecMgr.getSupportedProcCompatModes()
						.longValue();
				long selectedValue = FspLparCompatibilityModes
						.uint8ToUint64(processorCompatabilityMode).longValue();
				// The saved mode is turned into its 64-bit flag; if any of its bits is missing
				// from the supported set, the default is used instead.
				if ((supported & selectedValue) != selectedValue) {
					processorCompatabilityMode = PIResourcesAllocationUtils.DEFAULT_COMPAT_MODE_UINT8;
				}

				// Firmware is written only when the mode differs, and the firmware and VIOS modes
				// read above are passed back unchanged.
				if (!lparCompatibilityModes.getProcModeUint8().equals(
						processorCompatabilityMode)) {
					cecMgr.getCmdHelper().setParCompatibilityModes(
							lparId,
							FspLparCompatibilityModes
									.uint8ToUint64(processorCompatabilityMode),
							lparCompatibilityModes.getFirmwareMode(),
							lparCompatibilityModes.getViosMode());
				}
			}
		}
		return "";
	}

	private static String restoreRedundantPath(OmCecMgr cecMgr, String lparName,
			UnsignedInt16 lparId, Hashtable lparProfile) throws RException,
			PIHscServerException {

		if (cecMgr.isLPARRedundantErrorPathSupported()) {
			UnsignedInt8 redundantErrPath = (UnsignedInt8) lparProfile
					.get("RedundantPath");

			// Write errors here propagate and abort the restore, unlike the helpers that return
			// messages.
			if (redundantErrPath != null) {
				cecMgr.getCmdHelper()
						.setLparRedundantErrorPath(lparId,
								redundantErrPath);
			}
		}
		return "";
	}

	private static String restoreElectErrReporting(OmCecMgr cecMgr,
			String lparName, UnsignedInt16 lparId, Hashtable lparProfile)
			throws RException, PIHscServerException {

		if (cecMgr.isLPARElectErrReportingSupported()) {

			UnsignedInt8 electError = (UnsignedInt8) lparProfile
					.get("ElectErrReporting");
			// The saved value goes through setLparAttributes; failures propagate as in
			// restoreRedundantPath.
			if (electError != null) {
				cecMgr.getCmdHelper().setLparAttributes(lparId,
						electError);
			}
		}
		return "";
	}

	private static String restoreSharingAndDonorModes(OmCecMgr cecMgr,
			String lparName, UnsignedInt16 lparId, Hashtable lparProfile)
			throws RException, PIHscServerException {

		if (cecMgr.isLPARSharedDedicatedProcSupported()) {

			UnsignedInt8 donorMode = (UnsignedInt8) lparProfile
					.get("DonorMode");
			UnsignedInt8 sharingMode = (UnsignedInt8) lparProfile
					.get("SharingMode");

			// The current dedicated processing info is the base, so only the saved sharing and
			// donor modes change and the processor type is kept; nothing is written if neither
			// mode is saved.
			FspLparProcessingInfo dedLparProcInfo = cecMgr.getCmdHelper().getCurrentDedLparProcessingInfo(lparId);
			if (sharingMode != null) {
				dedLparProcInfo.setSharingMode(sharingMode);
			}
			if (donorMode != null) {
				dedLparProcInfo.setDonorMode(donorMode);
			}
			if (sharingMode != null || donorMode != null) {
				cecMgr.getCmdHelper().setLparPendingProcessoringMode(lparId,
						dedLparProcInfo.getProcType(),
						dedLparProcInfo.getSharingMode(),
						dedLparProcInfo.getDonorMode());
			}
		}
		return "";
	}

	// stores the cluster id and IPL settings of the partition in the save
	// area; returns an error message or null
	public static String setAdditionPartitionInfo(FspCmdHelper cmdHelper,
			int lparState, int lparNum, String name, PIHMCSaveArea saveArea,
			OmCecMgr cecMgr) {
		String errorString;
		boolean error = false;
		errorString = "";

		try {
			UnsignedInt16 lparGroupID = null;
			// An unreadable cluster id falls back to 0x8000 | slot, which equals 32768 plus the
			// slot for any valid slot number: slot 5 gives 32773.
			try {
				lparGroupID = cmdHelper.getLparAttributes(new UnsignedInt16(
						lparNum)).getClusterLparId();
			} catch (Throwable t) {
			}

			if (lparGroupID == null) {
				lparGroupID = new UnsignedInt16(
						0x8000 | lparNum);
			}

			UnsignedInt8 defaultIPLSource = null;
			UnsignedInt8 defaultKeyLock = null;

			// IPL source and keylock are read only for state 129, so only such partitions get a
			// profile entry; for other states nothing is stored.
			if (lparState == 129) {
				try {
					FspVspAttr vspAttr = cecMgr
							.getVspAttributes(new UnsignedInt16(lparNum));

					if (vspAttr != null) {
						defaultIPLSource = vspAttr.getIplSource();
						defaultKeyLock = vspAttr.getKeylock();
					}
				} catch (PIHscServerException pies) {
				}

			}

			// lparGroupID is never null at this point; the entry is written only when an IPL
			// source was read, and KeyLock only when present.
			if (lparGroupID != null && defaultIPLSource != null) {
				Hashtable mapLparProfile = new Hashtable();
				mapLparProfile.put("EWLMGroupID",
						lparGroupID);
				mapLparProfile.put("IPLSource",
						defaultIPLSource);

				if (defaultKeyLock != null)
					mapLparProfile.put("KeyLock",
							defaultKeyLock);

				saveArea.setPartitionInfoProfile(lparNum, mapLparProfile);

			}

		}
		catch (Throwable iiae) {
			// Any failure, such as writing the profile, returns message 0246 for the partition;
			// success returns null.
			HSCLogUtils.serverLog(iiae, HSCLogUtils._RestoreClassLogInfo);
			error = true;
			errorString += HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
					"0246", "", new String[] { name });
		}
		return error ? errorString : null;

	}

	private static void restoreSharedProcPools(OmCecMgr cecMgr)
			throws RException, PIHscServerException {

		PIHMCSaveArea saveArea = cecMgr.getSaveArea();
		FspSharedProcPoolCmds sharedPoolCmds = FspSharedProcPoolCmds
				.getInstance();
		FSPCmdMgr cmdMgr = cecMgr.getCmdMgr();

		// Each later pool is sent with its own firmware command; an error stops the remaining
		// pools and propagates.
		FspSharedProcPool[] sppsData = getSharedProcPoolsFromCache(saveArea);
		// skip default poolID==0
		for (int i = 1; i < sppsData.length; i++) {
			sharedPoolCmds.setSharedProcPoolInfo(cmdMgr, sppsData[i]);
		}
	}

	private static void restoreMemoryPools(OmCecMgr cecMgr,
			Directory savedEthSwitchDir, int priority) throws DirectoryException,
			PIHscServerException {

		boolean isOpened = false;
		try {
			// The saved directory file must be open for sync and getObject to work; sync runs
			// before the read and again after the pools are restored.
			savedEthSwitchDir.getFile().open();
			isOpened = true;
			savedEthSwitchDir.sync();
			VMemPoolData memPoolData = (VMemPoolData) savedEthSwitchDir
					.getObject("ms.cec.mem.vrm.VMemPool");
			HMCLogger.log("Calling mempool data restore");
			// With no memory pool data in the saved directory, nothing is restored.
			if (memPoolData != null) {
				memPoolData.restore(cecMgr, priority);
			}
			savedEthSwitchDir.sync();
		} finally {
			// The file is closed only if the open above succeeded.
			if (isOpened && savedEthSwitchDir != null) {
				PersistentBuffer dirFile = savedEthSwitchDir.getFile();
				if (dirFile != null) {
					dirFile.close();
				}
			}
		}
	}

	public static FspSharedProcPool[] getSharedProcPoolsFromCache(
			PIHMCSaveArea saveArea) throws PIHscServerException {

		short numberOfSPPs = saveArea.getSharedProcPoolCount();
		FspSharedProcPool[] sppsData = new FspSharedProcPool[numberOfSPPs];
		long[] pdata = saveArea.getAllSharedProcPoolDataFrmCache();

		HMCLogger.log("The length of the array got from saveArea "
				+ pdata.length);
		// each pool takes three entries: id, processing capacity, entitlement
		int t = 0;
		long entitlement = 0;
		long sharedProcCap = 0;
		// t moves three steps per pool, two inside the body and one in the update. For two pools,
		// pdata 1,100,50,2,200,80 gives pool 1 with capacity 100 and entitlement 50, and pool 2
		// with 200 and 80. The loop stops at whichever runs out first, the count or the data.
		for (short i = 0; t < pdata.length && i < numberOfSPPs; i++, t++) {
			short id = (short) pdata[t];
			t++;
			sharedProcCap = pdata[t];
			t++;
			entitlement = pdata[t];

			// The constructor takes the entitlement before the capacity, the reverse of the cache
			// order.
			sppsData[i] = new FspSharedProcPool(new UnsignedInt8(id),
					new UnsignedInt32(entitlement), new UnsignedInt32(
							sharedProcCap));
		}
		return sppsData;
	}

	// deletes the saved directory files belonging to the given profile files
	private static void directoryDataDelete(OmCecMgr cecMgr,
			Vector profileNames) throws PIHscServerException {
		DirectoryUtil.log("Enter: directoryDataDelete ");
		if (profileNames != null && profileNames.size() > 0) {
			String cecNameStr = cecMgr.getCecName();

			// CID = Cec ID
			String cecId = cecNameStr.substring(
					cecNameStr.indexOf("*") + 1,
					cecNameStr.length());

			String dirPath = "/var/hsc/profiles/" + cecId
					+ "/" + "directory"
					+ "/";

			String key = "";
			try {
				for (int i = 0; i < profileNames.size(); i++) {
					String profileName = (String) (profileNames.elementAt(i));
					// Only the last path element is kept, then .dir is appended: bk1 removes
					// directory/bk1.dir in the profile directory, the file restoreProfileData
					// looks for.
					if (profileName.lastIndexOf(File.separatorChar) != -1)
						profileName = profileName.substring(profileName
								.lastIndexOf(File.separatorChar) + 1);

					String dirFileName = profileName.concat(".dir");
					key = dirFileName;
					DirectoryUtil.log("deleted FileName:" + dirFileName);
					DirectoryUtil.log("path for the file is :" + dirPath);
					File file = new File(dirPath + dirFileName);
					// A missing file is ignored, as in profileDataDelete.
					file.delete();
				}
			} catch (Throwable e) {
				throw new PIHscServerException("022F", new String[] { key }, e);
			}
		}
	}
}
