/*
 * Sends firmware code-update commands to a service processor through FSPCmdMgr.doFSPCommand and to
 * the hypervisor through doPhypCommand, and moves LID and hypervisor file contents between local
 * files and the target in hex-encoded blocks. Each public static method builds a command name and
 * a list of string parameters, issues the command, and reads typed values such as UnsignedInt8,
 * UnsignedInt32 or byte arrays out of the returned Hashtable by keyword. In the methods that catch
 * it, a PIHscCmdMgrException is turned by convertCodeUpdateStatus into a PIHscServerException
 * carrying a message code chosen from the numeric status. The block writers and readers share one
 * scheme: split a length by a per-command payload size, send one command per block, and advance an
 * offset by the block length or by the count a reply reports. The only shared state is the lazily
 * created singleton; every transfer keeps its offsets and streams in locals.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PIHscProviderConstants;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * All working methods are static and the constructor is private, so callers use the static calls
 * directly; getInstance hands out the one lazily built object.
 */
public class FspCodeUpdateCmds {

	/**
	 * Singleton instance, null until the first getInstance call creates it.
	 */
	private static FspCodeUpdateCmds mInst;

	/**
	 * CU_NOT_ALLOWED_BY_HMC
	 */
	private static final int CU_NOT_ALLOWED_BY_HMC = 0xc0;

	/*
	 * CU_ALREADY_IN_PROCESS
	 */
	private static final int CU_ALREADY_IN_PROCESS = 0xc1;

	/*
	 * CU_NOT_ALLOWED_TO_SPECIFIED_SIDE
	 */
	private static final int CU_NOT_ALLOWED_TO_SPECIFIED_SIDE = 0xc2;

	/*
	 * CU_BUSY
	 */
	private static final int CU_BUSY = 0xcb;

	/*
	 * CU_NOT_IN_PROCESS
	 */
	private static final int CU_NOT_IN_PROCESS = 0xc3;

	/*
	 * CU_ANOTHER_COMMIT_IN_PROCESS
	 */
	private static final int CU_ANOTHER_COMMIT_IN_PROCESS = 0xcc;

	/*
	 * CU_DELETE_LID_NOT_ALLOWED
	 */
	private static final int CU_DELETE_LID_NOT_ALLOWED = 0xcd;

	/*
	 * CU_INVALID_FILE_ID
	 */
	private static final int CU_INVALID_FILE_ID = 0x50;

	/*
	 * CU_ERROR_ACCESSING_FLASH
	 */
	private static final int CU_ERROR_ACCESSING_FLASH = 0xfe;

	/*
	 * CU_INVALID_COMPONENT_TO_UPDATE
	 */
	private static final int CU_INVALID_COMPONENT_TO_UPDATE = 0x03;

	/*
	 * CU_NOT_ALLOWED_IN_THIS_STATE
	 */
	private static final int CU_NOT_ALLOWED_IN_THIS_STATE = 0x19;

	/*
	 * CU_PERMANENT_ERROR_IN_FLASH
	 */
	private static final int CU_PERMANENT_ERROR_IN_FLASH = 0xfc;

	/*
	 * CU_INVALID_LIDS_IN_MASTER
	 */
	private static final int CU_INVALID_LIDS_IN_MASTER = 0xfb;

	/** Run type **/
	private static short RT_SHORT_RUNNING = 0;
	/**
	 * runType value that makes startCodeUpdateCmd2 send START_CODE_UPDATE_LR; RT_SHORT_RUNNING
	 * (0), a null runType or any other value keeps START_CODE_UPDATE.
	 */
	private static short RT_LONG_RUNNING = 1;

	/**
	 * write lid offset cmd constants
	 */
	private static final long WRITE_LID_OFFSET_TO_DATA = 20;
	/**
	 * Sent as the first parameter of every WRITE_LID_PARTIAL command, as WRITE_LID_OFFSET_TO_DATA
	 * (20) is for every WRITE_LID command.
	 */
	private static final long WRITE_LID_PARTIAL_OFFSET_TO_DATA = 16;
	/**
	 * Block-position flags sent with each WRITE_LID command; writeLIDCmd picks one per block from
	 * the block index and the block count.
	 */
	private static final short WRITE_LID_FIRST_BLOCK = 0x80;
	private static final short WRITE_LID_LAST_BLOCK = 0x40;
	private static final short WRITE_LID_IN_BETWEEN_BLOCK = 0x0;
	/**
	 * 0x80 | 0x40 = 0xC0, sent when the whole file fits in one block so that block is marked both
	 * first and last.
	 */
	private static final short WRITE_LID_FIRST_AND_LAST_BLOCK = (WRITE_LID_FIRST_BLOCK | WRITE_LID_LAST_BLOCK);

	/**
	 * Reply keywords
	 */
	private static final String MAX_WRITE_BLOCK_SIZE = "MAX_WRITE_BLOCK_SIZE";
	/**
	 * Reply key for the byte count the target accepted in one WRITE_PHYP_FILE command;
	 * writePhypFileCmd advances its target offset by this value.
	 */
	private static final String LENGTH_WRITTEN = "LENGTH_WRITTEN";
	/**
	 * Reply key whose UnsignedInt8 value is tested against the EOF_FLAG bit, either to end a read
	 * loop or to detect an early end of data.
	 */
	private static final String END_OF_FILE_FLAG = "END_OF_FILE_FLAG";
	/**
	 * Reply key with the byte count of one read; the read loops add it to the start offset of the
	 * next request.
	 */
	private static final String LENGTH_READ = "LENGTH_READ";
	/**
	 * Reply key holding the bytes of one read reply as a byte array, which the read methods write
	 * to the output file as received.
	 */
	private static final String DATA = "DATA";

	private static final long MAX_READ_BLOCKS = 65536L;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private FspCodeUpdateCmds() {
		super();
	}

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	static FspCodeUpdateCmds getInstance() {
		if (mInst == null) {
			mInst = new FspCodeUpdateCmds();
		}
		return mInst;
	}

	/**
	 * START_CODE_UPDATE, START_CODE_UPDATE_LR command constants
	 */
	private static final String START_CODE_UPDATE = "START_CODE_UPDATE";
	private static final String START_CODE_UPDATE_LR = "START_CODE_UPDATE_LR";

	/**
	 * start code update on the specified side
	 * 
	 * @param mgr
	 * @param sessionId
	 * @param side
	 * @param updateFlags
	 * @return
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	public static long startCodeUpdateCmd(FSPCmdMgr mgr, String sessionId, UnsignedInt8 side, UnsignedInt16 updateFlags)
			throws PIHscServerException, PIHscCmdMgrException {
			// The short-running form: runType is fixed to RT_SHORT_RUNNING (0), so
			// startCodeUpdateCmd2 sends START_CODE_UPDATE.
			UnsignedInt8 runType = new UnsignedInt8(RT_SHORT_RUNNING);
			return startCodeUpdateCmd2(mgr, sessionId, side, updateFlags, runType);
	}
	
	/**
	 * Returns the MAX_WRITE_BLOCK_SIZE from the reply as a long; writeLIDCmd takes a value of this
	 * kind as maxWriteBlockSize and subtracts 50 bytes of parameter room from it for each block.
	 */
	public static long startCodeUpdateCmd2(FSPCmdMgr mgr, String sessionId, UnsignedInt8 side, UnsignedInt16 updateFlags, UnsignedInt8 runType)
	throws PIHscServerException, PIHscCmdMgrException {

		Hashtable returns = null;
		long ret = 0;
		String cmdstr = START_CODE_UPDATE;

		// Timeout for the start command, passed straight to doFSPCommand; it exceeds
		// DEFAULT_TIMEOUT (180000), which the block reads and writes use.
		int timeOut = 960000;

		/*
		 * switch the command to be used
		 */
		if ((runType != null) && (runType.shortValue() == RT_LONG_RUNNING)) {
			// Only an exact value of 1 switches to the long-running command name; the parameters
			// stay the same for both names.
			cmdstr = START_CODE_UPDATE_LR;
		}
		
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.startCodeUpdateCmd");

		try {
			// Parameters go as strings in the order side, update flags; a failing status comes
			// back as PIHscCmdMgrException and is converted in the catch below.
			returns = mgr.doFSPCommand(cmdstr, new String[] { side.toString(), updateFlags.toString() }, timeOut,
					null, 1, sessionId);

			// The reply value is read as UnsignedInt32 and narrowed through intValue before it is
			// widened into the long result.
			UnsignedInt32 val = (UnsignedInt32) returns.get(MAX_WRITE_BLOCK_SIZE);

			ret = val.intValue();
			
			Trace.trace("apcuhscF", "The Max write block size FSPClient is :" + ret);
			HMCLogger.log("The Max write block size FSPClient is :" + ret);
		} catch (PIHscCmdMgrException e) {
			Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.startCodeUpdateCmd");
			// The converted PIHscServerException replaces the command-manager exception for the
			// caller; its message code depends on the status, as mapped in
			// convertCodeUpdateStatus.
			throw convertCodeUpdateStatus(e);
		} finally {
			Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.startCodeUpdateCmd");
		}

		return (ret);
	}

	/**
	 * code update cmd constants
	 */
	private static final String CODE_UPDATE_COMPLETE = "CODE_UPDATE_COMPLETE";

	/**
	 * complete code update cmd on a side
	 * 
	 * @param mgr
	 * @param sessionId
	 * @param side
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	public static void completeCodeUpdateCmd(FSPCmdMgr mgr, String sessionId, UnsignedInt8 side)
			throws PIHscServerException, PIHscCmdMgrException {

		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.completeCodeUpdateCmd");

		try {
			// Only the side goes as a parameter and the reply table is not read, so success here
			// means only that no exception was raised.
			mgr.doFSPCommand(CODE_UPDATE_COMPLETE, new String[] { side.toString() }, 0, null, 1, sessionId);
		} catch (PIHscCmdMgrException e) {
			throw convertCodeUpdateStatus(e);
		} finally {
			Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.completeCodeUpdateCmd");
		}
	}

	/**
	 * code commit cmd constants
	 */
	private static final String CODE_COMMIT = "CODE_COMMIT";

	public static void commitCodeCmd(FSPCmdMgr mgr, String sessionId, UnsignedInt8 side)
			throws PIHscServerException, PIHscCmdMgrException {

		// Commit uses the largest timeout in this class, 1800000, against 960000 for starting an
		// update and 180000 for block transfers.
		int timeOut = 1800000;

		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.commitCodeCmd");

		try {
			mgr.doFSPCommand(CODE_COMMIT, new String[] { side.toString() }, timeOut, null, 1, sessionId);
		} catch (PIHscCmdMgrException e) {
			throw convertCodeUpdateStatus(e);
		} finally {
			Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.commitCodeCmd");
		}
	}

	/**
	 * Refresh the PLCK timer
	 */
	private static String REFRESH_PLCK_TIMER = "REFRESH_PLCK_TIMER";

	/**
	 * Sends REFRESH_PLCK_TIMER with no parameters and ignores the reply.
	 */
	public static void refreshPLCKTimer(FSPCmdMgr mgr, String sessionId) throws PIHscServerException,
			PIHscCmdMgrException {

		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.refreshPLCKTimerCmd");

		try {
			mgr.doFSPCommand(REFRESH_PLCK_TIMER, null, 0, null, 1, sessionId);
		} catch (PIHscCmdMgrException e) {
			// convert the FSP specific exception
			HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
			int status = e.getStatus();
			// Every failure becomes message 3355 with the hex status as its insert, bypassing the
			// status table in convertCodeUpdateStatus; for example status 0xc1 gives insert "c1"
			// instead of message 3352.
			throw new PIHscServerException("3355", new String[] { Integer.toHexString(status) }, e);

		} finally {
			Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.refreshPLCKTimerCmd");
		}
	}

	/**
	 * reboot SP cmd constants
	 */
	private static final String REBOOT_SERVICE_PROCESSOR = "REBOOT_SERVICE_PROCESSOR";

	public static void rebootSPCmd(FSPCmdMgr mgr, String sessionId) throws PIHscServerException, PIHscCmdMgrException {

		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.rebootSPCmd");
		// No try block here, so a PIHscCmdMgrException reaches the caller unconverted and the exit
		// trace is written only when the command succeeds.
		mgr
				.doFSPCommand(REBOOT_SERVICE_PROCESSOR, null, 0, null,
						1, sessionId);
		Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.rebootSPCmd");
	}

	/**
	 * Delete LID cmd constants
	 */
	private static final String DELETE_LID = "DELETE_LID";

	public static void deleteLIDCmd(FSPCmdMgr mgr, String sessionId, UnsignedInt32 lidNumber)
			throws PIHscServerException, PIHscCmdMgrException {

		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.deleteLIDCmd");

		try {
			// The lid number is the only parameter; a status of 0xcd from the target becomes
			// message 3358 through convertCodeUpdateStatus.
			mgr.doFSPCommand(FspCodeUpdateCmds.DELETE_LID, new String[] { lidNumber.toString() }, 0,
					null, 1, sessionId);
		} catch (PIHscCmdMgrException e) {
			throw convertCodeUpdateStatus(e);
		} finally {
			Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.deleteLIDCmd");
		}
	}

	/**
	 * Set code update policy cmd constants
	 */
	private static final String SET_CODE_UPDATE_POLICY = "SET_CODE_UPDATE_POLICY";

	public static void setCodeUpdatePolicyCmd(FSPCmdMgr mgr, String sessionId, UnsignedInt8 policy)
			throws PIHscServerException, PIHscCmdMgrException {

		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.setCodeUpdatePolicyCmd");

		try {
			// The policy value is sent as its string form; any failure status is mapped by
			// convertCodeUpdateStatus.
			mgr.doFSPCommand(SET_CODE_UPDATE_POLICY, new String[] { policy.toString() }, 0, null,
					1, sessionId);
		} catch (PIHscCmdMgrException e) {
			throw convertCodeUpdateStatus(e);
		} finally {
			Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.setCodeUpdatePolicyCmd");
		}
	}

	/**
	 * WRITE_LID_CMD constants
	 */
	private static final String WRITE_LID = "WRITE_LID";
	private static final String WRITE_LID_OFFSET_IO_DATA = "WRITE_LID_OFFSET_IO_DATA";

	/**
	 * write the lid data into the lid file
	 * 
	 * @param mgr
	 * @param sessionId
	 * @param lidFile
	 * @param lidNumber
	 * @param maxWriteBlockSize
	 * @throws PIHscServerException
	 * @throws IOException
	 * @throws PIHscCmdMgrException
	 */
	public static void writeLIDCmd(FSPCmdMgr mgr, String sessionId, File lidFile, UnsignedInt32 lidNumber,
			long maxWriteBlockSize) throws PIHscServerException, IOException, PIHscCmdMgrException {
		// Streams are opened before the try block and closed in its finally block, so a failing
		// WRITE_LID still releases the file.
		BufferedInputStream buffIstrm = null;
		FileInputStream lidIstrm = null;

		long actualBlockRead = 0;
		int ivpdOffset = 0;
		int flag = 0;
		long offset = 0;
		long dataLen = 0;
		int blockCount = 1;
		long remainder = 0;
		// Fixed allowance for the command parameters that come ahead of the data; bytesToWrite is
		// the file payload per WRITE_LID, e.g. 4096 - 50 = 4046.
		int exHeaderLen = 50;
		long bytesToWrite = maxWriteBlockSize - exHeaderLen;
		
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.writeLIDCmd");
		
		HMCLogger.log("IN WRITE-LID");
		HMCLogger.log("The LID number is :" + lidNumber);
		HMCLogger.log("The file is :" + lidFile);
		
		long fileLen = lidFile.length();
		
		HMCLogger.log("The length of the file is :" + fileLen);

		lidIstrm = new FileInputStream(lidFile);
		buffIstrm = new BufferedInputStream(lidIstrm);
		
		/* Parameters precede the data in the command, so subtract the usual
		 size of those params from the max write block size */
		
		HMCLogger.log("The max write block size is : " + maxWriteBlockSize);
		
		bytesToWrite = maxWriteBlockSize - exHeaderLen;
		
		HMCLogger.log("The write block size is :" + bytesToWrite);
		
		// maxWriteBlockSize must exceed 50: at exactly 50 bytesToWrite is 0 and this modulo throws
		// ArithmeticException. Example with bytesToWrite 4046 and a 10000-byte file: remainder
		// 1908, so the first branch gives blockCount 10000 / 4046 + 1 = 3.
		remainder = fileLen % bytesToWrite;

		// set values before invoking the command
		if ((fileLen > bytesToWrite) && (remainder != 0)) {
			blockCount = (int) ((fileLen / bytesToWrite) + 1);
		}else if (remainder == 0) {
			// An exact multiple gives fileLen / bytesToWrite full blocks; an empty file also lands
			// here and gives zero blocks, so no WRITE_LID is sent at all.
			blockCount = (int) (fileLen / bytesToWrite);
		} else {
			// A file shorter than one block has remainder equal to its length, so the single block
			// carries the whole file.
			blockCount = 1;
		}
		offset = 0;

		try {
			for (int i = 0; i < blockCount; i++) {

				actualBlockRead = 0;
				// calculate the data length
				
				if (i == (blockCount - 1) && (remainder != 0)) {
					// Only the last block takes the remainder; every earlier block is a full
					// bytesToWrite, giving 4046, 4046 and 1908 bytes in the example.
					dataLen = remainder;
				} else {
					dataLen = bytesToWrite;
				}
				
				HMCLogger.log("offset in write LID = "+offset);
				HMCLogger.log("dataLen in write LID = "+dataLen);
				
				// For three blocks the flags run 0x80, 0x00, 0x40; a single block gets 0xC0.
				if (blockCount == 1) {
					flag = WRITE_LID_FIRST_AND_LAST_BLOCK;
				} else if (i == 0) {
					flag = WRITE_LID_FIRST_BLOCK;
				} else if (i == (blockCount - 1)) {
					flag = WRITE_LID_LAST_BLOCK;
				} else {
					flag = WRITE_LID_IN_BETWEEN_BLOCK;
				}
				
				HMCLogger.log("Flag in write LID = "+flag);
				
				long writeLidStart = System.currentTimeMillis();
				
				// write the data
				byte[] tmp = new byte[(int)dataLen];
				// A fresh array of dataLen bytes is filled from the file each pass, and the whole
				// array is then hex-encoded and sent as dataLen bytes.
				actualBlockRead = buffIstrm.read(tmp, 0, tmp.length);
				
				long writeLidEnd = System.currentTimeMillis();
				
				HMCLogger.log("Time taken to do the read from the file : "+ ((writeLidEnd-writeLidStart)/1000));
				
				String hexString = ByteUtilities.toHexString(tmp);
					
					HMCLogger.log("hexstring.length = "+hexString.length());
				
					writeLidStart = System.currentTimeMillis();
				
					
					// Parameter order: data offset 20, block flag, lid number, byte offset of this
					// block in the LID, data length, then the hex text of the block.
					mgr.doFSPCommand(WRITE_LID, new String[] { Long.toString(WRITE_LID_OFFSET_TO_DATA),
							Short.toString((short) flag), lidNumber.toString(), Long.toString(offset),
							Long.toString(dataLen), hexString }, DEFAULT_TIMEOUT,
							null,
							1, sessionId);

					writeLidEnd = System.currentTimeMillis();
					
					HMCLogger.log("Time taken to send and receive the command from FSP : "+ ((writeLidEnd-writeLidStart)/1000));
					

				// Offsets follow the block lengths rather than any reply value: 0, 4046 and 8092
				// in the example.
				offset += (dataLen);
			}

		} catch (PIHscCmdMgrException e) {
			// An IOException from the file read is not caught here and propagates as declared;
			// only command failures are converted.
			throw convertCodeUpdateStatus(e);
		} finally {

			try {
				// Both streams are closed whether the loop finished, a command failed or a read
				// threw; errors from close are swallowed so they cannot hide the original
				// exception.
				buffIstrm.close();
			} catch (IOException ex) {
			}

			try {
				lidIstrm.close();
			} catch (IOException ex) {
			}
			Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.writeLIDCmd");
		}
	}

	/**
	 * WRITE_LID_PARTIAL_CMD constants
	 */
	private static final String WRITE_LID_PARTIAL = "WRITE_LID_PARTIAL";

	/**
	 * write the partial LID data into the LID
	 * 
	 * @param mgr
	 * @param sessionId
	 * @param lidFile
	 * @param side
	 * @param lidNumber
	 * @param ivpdOffset
	 * @throws PIHscServerException
	 * @throws IOException
	 * @throws PIHscCmdMgrException
	 */
	public static void writeLIDPartialCmd(FSPCmdMgr mgr, String sessionId, File lidFile, UnsignedInt8 side,
			UnsignedInt32 lidNumber, long ivpdOffset) throws PIHscServerException, IOException, PIHscCmdMgrException {
		BufferedInputStream buffIstrm = null;
		FileInputStream lidIstrm = null;

		long actualBlockRead = 0;
		long dataLen = 0;
		long offset = 0;
		long startOffset = 0;
		int blockCount = 1;
		long remainder = 0;

		long fileLen = lidFile.length();
		
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.writeLIDPartialCmd");
		HMCLogger.log("In WRITE LID Partial");

		lidIstrm = new FileInputStream(lidFile);
		buffIstrm = new BufferedInputStream(lidIstrm);
		
		// The block size comes from the manager's interface limits rather than from a caller
		// argument, minus the same 50-byte allowance used by writeLIDCmd.
		long maxSize = getMaxCommandSize(mgr);
		
		/* Leave room for the parameters that precede the data in the command */
		
		long bytesToWrite = maxSize - 50;
		
		remainder = fileLen % bytesToWrite;

		Trace.trace("apcuhscF", "The code side is :"+side);
		Trace.trace("apcuhscF", "The maxSize is = "+maxSize);
		Trace.trace("apcuhscF", "The actual size in writelidpartial is:" + bytesToWrite);
		
		HMCLogger.log("The code side is :"+side);
		HMCLogger.log("maxSize = "+maxSize);
		HMCLogger.log("The actual size in writelidpartial is:" + bytesToWrite);
		
		// set values before invoking the command
		if ((fileLen > bytesToWrite) && (remainder != 0)) {
			// Same block split as writeLIDCmd: an exact multiple gives full blocks only, a shorter
			// file gives one block, and an empty file gives none.
			blockCount = (int) ((fileLen / bytesToWrite) + 1);
		} else if (remainder == 0) {
			blockCount = (int)(fileLen / bytesToWrite);
		} else {
			blockCount = 1;
		}

		offset = 0;
		// startOffset begins at ivpdOffset and grows by each block's length, so the file lands
		// from ivpdOffset onward in the LID; ivpdOffset 512 with blocks of 1000 and 200 bytes
		// sends offsets 512 and 1512.
		startOffset = ivpdOffset;

		try {
			for (int i = 0; i < blockCount; i++) {

				actualBlockRead = 0;
				// calculate the data length

				if (i == (blockCount - 1) && (remainder != 0)) {
					dataLen = remainder;
				} else {
					dataLen = bytesToWrite;
				}
				Trace.trace("apcuhscF", "The offset in write LID = "+offset);
				Trace.trace("apcuhscF", "The dataLen in write LID = "+dataLen);
				
				HMCLogger.log("offset in write LID = "+offset);
				HMCLogger.log("dataLen in write LID = "+dataLen);
				
				// write the data
				byte[] tmp = new byte[(int)dataLen];
				actualBlockRead = buffIstrm.read(tmp, 0, tmp.length);
				
				
				String hexString = ByteUtilities.toHexString(tmp);
				
				HMCLogger.log("hexstring.length = "+hexString.length());

				// WRITE_LID_PARTIAL carries no first/last flag; the parameters are data offset 16,
				// lid number, target offset, length, side, then the hex data.
				mgr.doFSPCommand(WRITE_LID_PARTIAL, new String[] { Long.toString(WRITE_LID_PARTIAL_OFFSET_TO_DATA),
						lidNumber.toString(), Long.toString(startOffset), Long.toString(dataLen), side.toString(),
						hexString }, 0,
						null, 1,
						sessionId);
				startOffset += (dataLen);
			}
		} catch (PIHscCmdMgrException e) {
			throw convertCodeUpdateStatus(e);
		} finally {

			try {
				buffIstrm.close();
			} catch (IOException ex) {
			}

			try {
				lidIstrm.close();
			} catch (IOException ex) {
			}
			Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.writeLIDPartialCmd");
		}
	}

	/**
	 * READ_LID_CMD constants
	 */
	private static final String READ_LID = "READ_LID";

	/**
	 * read the LID into the lid file
	 * 
	 * @param mgr
	 * @param sessionId
	 * @param lidFile
	 * @param lidNumber
	 * @throws PIHscServerException
	 * @throws IOException
	 * @throws PIHscCmdMgrException
	 */
	public static void readLIDCmd(FSPCmdMgr mgr, String sessionId, File lidFile, UnsignedInt32 lidNumber)
			throws PIHscServerException, IOException, PIHscCmdMgrException {
		BufferedOutputStream buffOstrm = null;
		FileOutputStream lidOstrm = null;
		long eofFlag = 0;
		long lengthRead = 0;
		int seedLengthHex = 0;
		long startOffset = 0;
		long readSize = 0;
		byte[] tmp = new byte[0];
		byte[] data = new byte[0];
		int counter = 0;
		
		HMCLogger.log("In READ LID");
		
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.readLIDCmd");
		// The output file is created or truncated before any command is sent, so a failure partway
		// leaves whatever data was flushed so far.
		lidOstrm = new FileOutputStream(lidFile);
		buffOstrm = new BufferedOutputStream(lidOstrm);
		

		long maxSize = getMaxCommandSize(mgr);
		// Each READ_LID asks for a fixed 65520 - 34 = 65486 bytes, independent of the interface
		// limit fetched just above.
		long actualReadSize = 65520 - 34;
		
		Trace.trace("apcuhscF", "The maxSize = "+maxSize);
		Trace.trace("apcuhscF", "The LID Number is :"+lidNumber);
		Trace.trace("apcuhscF", "The actual size to read is :" + actualReadSize);
		
		HMCLogger.log("maxSize = "+maxSize);
		HMCLogger.log("The LID Number is :"+lidNumber);
		HMCLogger.log("The actual size to read is :" + actualReadSize);
		
		startOffset = 0;
		readSize = actualReadSize;
		
		try {
			// The loop has no block count; it runs until a reply sets the EOF bit, so the number
			// of commands depends entirely on the target's replies.
			do {

				Hashtable returns = mgr.doFSPCommand(READ_LID, new String[] { lidNumber.toString(),
						Long.toString(startOffset), Long.toString(readSize) }, DEFAULT_TIMEOUT, null, 1, sessionId);

				UnsignedInt8 eof = (UnsignedInt8) returns.get(END_OF_FILE_FLAG);

				eofFlag = eof.shortValue();
				
				if(3 <= Trace.LEVEL) {
					Trace.trace("apcuhscD", "The end of flag is :" +eofFlag);
					Trace.trace("apcuhscD", "The lenght read after the read lid is :"+lengthRead);
				}
				
				HMCLogger.log("The end of flag is :" +eofFlag);
				
				UnsignedInt32 lenRead = (UnsignedInt32) returns.get(LENGTH_READ);
				
				lengthRead = lenRead.longValue();
				
				HMCLogger.log("The lenght read after the read lid is :"+lengthRead);
				
				tmp = ((byte[])returns.get(DATA));
				
				HMCLogger.log("The lenght of the array in tmp is "+tmp.length);
				// byteCat joins this reply's bytes to those collected since the last flush to the
				// file.
				data = ByteUtilities.byteCat(data, tmp);
				
				counter ++;
				
				HMCLogger.log("The counter value is : "+counter);
				
				// flush the collected data every 50 reads or at end of file
				if((counter == 50) || (((eof.shortValue()) & EOF_FLAG) == EOF_FLAG)){
					HMCLogger.log("Either counter is 50 or the end of file flag has reached");
					HMCLogger.log("Writing data to buffer");
					buffOstrm.write(data, 0, data.length);
					data = new byte[0];
					counter = 0;
				}
				
				if (((eof.shortValue()) & EOF_FLAG) == EOF_FLAG) {
					HMCLogger.log("Setting the flag to false");
					// Setting seedLengthHex to 1 ends the do-while after this pass; the data of
					// the EOF reply has already been written above.
					seedLengthHex = 1;
				}
				// The next request starts where this reply ended, using LENGTH_READ rather than
				// readSize, so a short reply is followed by a request for the bytes after it.
				startOffset += lengthRead;
			} while (seedLengthHex == 0);
		} catch (PIHscCmdMgrException e) {
			// Command failures go through convertCodeUpdateStatus, while file write errors below
			// become message 3386.
			throw convertCodeUpdateStatus(e);
		} catch (IOException e) {
			e.printStackTrace();
			HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
			throw new PIHscServerException("3386", e);
		} finally {
			try {
				buffOstrm.close();
			} catch (IOException ex) {
			}
			try {
				lidOstrm.close();
			} catch (IOException ex) {
			}
			Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.readLIDCmd");
		}
	}

	/**
	 * READ_LID_PARTIAL command constants
	 */
	private static final String READ_LID_PARTIAL = "READ_LID_PARTIAL";

	/**
	 * read only the partial lid data
	 * 
	 * @param mgr
	 * @param sessionId
	 * @param lidFile
	 * @param lidNumber
	 * @param ivpdOffset
	 * @param ivpdLength
	 * @throws PIHscServerException
	 * @throws IOException
	 * @throws PIHscCmdMgrException
	 */
	public static void readPartialLIDCmd(FSPCmdMgr mgr, String sessionId, File lidFile, UnsignedInt32 lidNumber,
			long ivpdOffset, long ivpdLength) throws PIHscServerException, IOException, PIHscCmdMgrException {
		BufferedOutputStream buffOstrm = null;
		FileOutputStream lidOstrm = null;

		long eofFlag = 0;
		long lengOfData = 0;
		long startOffset = 0;
		long totalLength = 0;
		long readSize = 0;
		
		long totalRead = 0;

		
		HMCLogger.log("In READ Partial LID");
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.readPartialLIDCmd");
		
		// The output file receives the requested slice from its first byte, whatever ivpdOffset is
		// in the LID.
		lidOstrm = new FileOutputStream(lidFile);
		buffOstrm = new BufferedOutputStream(lidOstrm);
		
		long maxSize = getMaxCommandSize(mgr);
		
		Trace.trace("apcuhscF", "The maxSize is = "+maxSize);
		HMCLogger.log("maxSize = "+maxSize);
		/* Leave room for the parameters that accompany the data in the command */
		
		long actualReadSize = maxSize - 50;
		
		Trace.trace("apcuhscF", "The actual write size is :" +actualReadSize);
		
		HMCLogger.log( " The actual write size is :" +actualReadSize);
		
		int blockCount = 1;
		
		// Blocks cover only ivpdLength; with maxSize 65536, each block is 65486 bytes, and
		// ivpdLength 100000 gives remainder 34514 and 2 blocks of 65486 and 34514 bytes. An
		// ivpdLength of 0 gives zero blocks and an empty file.
		long remainder = ivpdLength % actualReadSize;
		
		HMCLogger.log("The mod value is :"+remainder);
		
		if ((ivpdLength > actualReadSize) && (remainder != 0)) {
			blockCount = (int) ((ivpdLength / actualReadSize) + 1);
		}else if (remainder == 0) {
			blockCount = (int) (ivpdLength / actualReadSize);
		} else {
			blockCount = 1;
		}

		// Reads start at ivpdOffset inside the LID and move forward from there.
		startOffset = ivpdOffset;
		try {
			for (int i = 0; i < blockCount; i++) {
				// calculate the data length
				if (i == (blockCount - 1) && (remainder != 0)) {
					readSize = remainder;
				} else {
					readSize = actualReadSize;
				}

				Hashtable returns = mgr.doFSPCommand(READ_LID_PARTIAL, new String[] { lidNumber.toString(),
						Long.toString(startOffset), Long.toString(readSize) }, 0, null, 1,
						sessionId);

				UnsignedInt8 eof = (UnsignedInt8) returns.get(END_OF_FILE_FLAG);

				eofFlag = eof.shortValue();
				
				UnsignedInt32 length = (UnsignedInt32)returns.get(LENGTH_READ);
				
				lengOfData = length.longValue();
				
				Trace.trace("apcuhscF", "The eof flag :"+ eofFlag);
				Trace.trace("apcuhscF", "The actual lenght read :"+lengOfData);
				
				HMCLogger.log("The eof flag :"+ eofFlag);
				HMCLogger.log("The actual lenght read :"+lengOfData);
				
				byte[] tmp = ((byte[])returns.get(DATA));
				
				HMCLogger.log("The lenght of the array in tmp is "+tmp.length);
				
				HMCLogger.log("The offset is :"+startOffset);
				
				// The data is written before the EOF check, so when an early EOF raises message
				// 3384 the bytes returned so far are already in the file.
				buffOstrm.write(tmp, 0, tmp.length);
				
				// end of file reached before all requested blocks were read
				if (((eofFlag & EOF_FLAG) == EOF_FLAG)
						&& i != (blockCount - 1)){
					Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.readPartialLIDCmd");
					throw new PIHscServerException("3384",null, null);
				} 
				// The offset advances by LENGTH_READ, so the next block starts right after the
				// bytes actually returned even when fewer than readSize came back.
				startOffset += (lengOfData);
				totalLength += lengOfData;
				totalRead += lengOfData;
			}
		} catch (PIHscCmdMgrException e) {
			throw convertCodeUpdateStatus(e);
		} catch (IOException e) {
			e.printStackTrace();
			HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
			throw new PIHscServerException("3386", e);
		} finally {
			try {
				buffOstrm.close();
			} catch (IOException ex) {
			}

			try {
				lidOstrm.close();
			} catch (IOException ex) {
			}
			Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.readPartialLIDCmd");
		}
	}

	/**
	 * GET_CODE_UPDATE_STATUS command constants
	 */
	private static final String GET_CODE_UPDATE_STATUS = "GET_CODE_UPDATE_STATUS";

	/**
	 * Get the code update status
	 * 
	 * @param mgr
	 * @param sessionId
	 * @return
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	public static Hashtable getCodeUpdateStatusCmd(FSPCmdMgr mgr, String sessionId) throws PIHscServerException,
			PIHscCmdMgrException {

		Hashtable returns = null;
		
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.getCodeUpdateStatusCmd");

		// No try block here, so a PIHscCmdMgrException reaches the caller unconverted.
		returns = mgr.doFSPCommand(GET_CODE_UPDATE_STATUS, null, 0, null,
				1, sessionId);

		// ERROR_TYPE must be present as an Integer; a nonzero value is only logged, and the full
		// reply table is still returned for the caller to inspect.
		int errorType = ((Integer) returns.get(ERROR_TYPE)).intValue();

		if (errorType != 0) {
			HMCLogger.log("Get Code Update Status failed, error code " + errorType);
		}
		
		Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.getCodeUpdateStatusCmd");

		return returns;
	}

	/**
	 * GET_CODE_UPDATE_STATUS2 command constants
	 */
	private static final String GET_CODE_UPDATE_STATUS2 = "GET_CODE_UPDATE_STATUS2";

	/**
	 * Get the code update status
	 * 
	 * @param mgr
	 * @param sessionId
	 * @return
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	public static Hashtable getCodeUpdateStatusCmd2(FSPCmdMgr mgr, String sessionId) throws PIHscServerException,
			PIHscCmdMgrException {

		Hashtable returns = null;
		
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.getCodeUpdateStatusCmd2");

		// Same handling as getCodeUpdateStatusCmd, for the GET_CODE_UPDATE_STATUS2 command: no
		// conversion of failures and a nonzero ERROR_TYPE only logged.
		returns = mgr.doFSPCommand(GET_CODE_UPDATE_STATUS2, null, 0, null,
				1, sessionId);

		int errorType = ((Integer) returns.get(ERROR_TYPE)).intValue();

		if (errorType != 0) {
			HMCLogger.log("Get Code Update Status 2 failed, error code " + errorType);
		}
		
		Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.getCodeUpdateStatusCmd2");

		return returns;
	}

	/**
	 * READ_LID_SPECIAL command constants
	 */
	private static final String READ_LID_SPECIAL = "READ_LID_SPECIAL";

	/**
	 * Read only the specific piece of LID data
	 * 
	 * @param mgr
	 * @param sessionId
	 * @param lidFile
	 * @param lidNumber
	 * @param specialType
	 * @param ivpdOffset
	 * @param ivpdLength
	 * @throws PIHscServerException
	 * @throws IOException
	 * @throws PIHscCmdMgrException
	 */
	public static void readSpecialLIDCmd(FSPCmdMgr mgr, String sessionId, File lidFile, UnsignedInt16 lidNumber,
			UnsignedInt8 specialType, long ivpdOffset, long ivpdLength) throws PIHscServerException, IOException,
			PIHscCmdMgrException {


		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.readSpecialLIDCmd");

		// An ivpdLength of 0 selects readFully, which reads until EOF and ignores ivpdOffset; any
		// other length selects readPartial from ivpdOffset, so a zero-length partial read cannot
		// be requested.
		if (ivpdLength == 0) {
			readFully(mgr, lidFile, lidNumber, specialType, sessionId);
		} else {
			readPartial(mgr, lidFile, lidNumber, specialType, ivpdOffset, ivpdLength, sessionId);
		}

		Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.readSpecialLIDCmd");
	}

	/**
	 * read only the special type of data completely
	 * 
	 * @param mgr
	 * @param lidFile
	 * @param lidNumber
	 * @param specialType
	 * @param sessionId
	 * @throws PIHscServerException
	 * @throws IOException
	 * @throws PIHscCmdMgrException
	 */
	public static void readFully(FSPCmdMgr mgr, File lidFile, UnsignedInt16 lidNumber, UnsignedInt8 specialType,
			String sessionId) throws PIHscServerException, IOException, PIHscCmdMgrException {
		BufferedOutputStream buffOstrm = null;
		FileOutputStream lidOstrm = null;
		
		long eofFlag = 0;
		long startOffset = 0;
		long maxSize = 0;
		long actualReadSize = 0;
		long readSize = 0;
		long lengOfData = 0;
		
		long totalRead = 0;
		
		int requiredLength = 0;

		byte[] data = new byte[0];
		
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.readFully");
		HMCLogger.log("In read fully for special read");
		HMCLogger.log("The lid file name is :" +lidNumber);

		lidOstrm = new FileOutputStream(lidFile);
		buffOstrm = new BufferedOutputStream(lidOstrm);
		

		//We have taken the size of the buffer to be of 64KB in the read_lid_special command
		maxSize = 65536;
		
		HMCLogger.log("maxSize = "+maxSize);
		
		// The block size is fixed at 65536 - 50 = 65486 here rather than taken from the interface
		// limits.
		actualReadSize = maxSize - 50;
		
		// requiredLength only serves as the loop condition: it starts nonzero and drops to 0 when
		// a reply carries the EOF bit.
		requiredLength = 0x0000FFFF;

		startOffset = 0;
		readSize = actualReadSize;

		try {
			while (requiredLength > 0) {
				// Parameters are lid number, special type, start offset and the fixed read size;
				// every request asks for 65486 bytes.
				Hashtable returns = mgr.doFSPCommand(READ_LID_SPECIAL, new String[] { lidNumber.toString(),
						specialType.toString(), Long.toString(startOffset), Long.toString(readSize) }, 0, null,
						1, sessionId);

				UnsignedInt8 eof = (UnsignedInt8) returns.get(END_OF_FILE_FLAG);
				
				eofFlag = eof.shortValue();

				UnsignedInt32 lenRead = (UnsignedInt32) returns.get(LENGTH_READ);
				lengOfData = lenRead.longValue();
				
				Trace.trace("apcuhscF", "The lenght read after the read lid is :"+lengOfData);
				HMCLogger.log("The lenght read after the read lid is :"+lengOfData);
				
				byte[] tmp = ((byte[])returns.get(DATA));
				
				totalRead += lengOfData;
				
				HMCLogger.log("The length of the array in tmp is "+tmp.length);
				
				HMCLogger.log("The length of the array in data is "+data.length);
			
				// Each reply goes straight to the file, unlike readLIDCmd, which collects replies
				// and writes them in batches.
				buffOstrm.write(tmp, 0, tmp.length);
				
				if (((eofFlag & EOF_FLAG) == EOF_FLAG)) {
					requiredLength = 0;
				}
				// The offset follows LENGTH_READ, so consecutive requests cover the special data
				// without gaps even when a reply is short.
				startOffset += lengOfData;
			}
		} catch (PIHscCmdMgrException e) {
			throw convertCodeUpdateStatus(e);
		} catch (IOException e) {
			e.printStackTrace();
			HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
			throw new PIHscServerException("3386", e);
		} finally {
			try {
				buffOstrm.close();
			} catch (IOException ex) {
			}

			try {
				lidOstrm.close();
			} catch (IOException ex) {
			}
			Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.readFully");
		}
	}

	/**
	 * read only a partial amount of data from the special lid file
	 * 
	 * @param mgr
	 * @param lidFile
	 * @param lidNumber
	 * @param specialType
	 * @param ivpdOffset
	 * @param ivpdLength
	 * @param sessionId
	 * @throws PIHscServerException
	 * @throws IOException
	 * @throws PIHscCmdMgrException
	 */
	public static void readPartial(FSPCmdMgr mgr, File lidFile, UnsignedInt16 lidNumber, UnsignedInt8 specialType,
			long ivpdOffset, long ivpdLength, String sessionId) throws PIHscServerException, IOException,
			PIHscCmdMgrException {
		BufferedOutputStream buffOstrm = null;
		FileOutputStream lidOstrm = null;

		long eofFlag = 0;
		long lengOfData = 0;
		long startOffset = 0;
		long totalLength = 0;
		long readSize = 0;
		
		long totalRead = 0;
		
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.readPartial");
		HMCLogger.log("In read partial for spcecial read");
		
		HMCLogger.log("The lenght to read is :"+ivpdLength);
		

		lidOstrm = new FileOutputStream(lidFile);
		buffOstrm = new BufferedOutputStream(lidOstrm);
		
		long maxSize = 65536;

		HMCLogger.log("maxSize = "+maxSize);
		
		// Same fixed 65536 - 50 = 65486 block size as readFully, independent of the interface
		// limits.
		long actualReadSize = maxSize - 50;
		
		int blockCount = 1;
		
		// ivpdLength 65486 gives remainder 0 and exactly one full block; 65487 gives 2 blocks of
		// 65486 and 1 byte.
		long remainder = ivpdLength % actualReadSize;
		
		if ((ivpdLength > actualReadSize) && (remainder != 0)) {
			blockCount = (int) ((ivpdLength / actualReadSize) + 1);
		}else if (remainder == 0) {
			blockCount = (int) (ivpdLength / actualReadSize);
		} else {
			blockCount = 1;
		}
		Trace.trace("apcuhscF", "The number of times is :"+blockCount);

		HMCLogger.log("The number of times is :"+blockCount);
		
		startOffset = ivpdOffset;
		try {
			for (int i = 0; i < blockCount; i++) {
				// calculate the data length
				if (i == (blockCount - 1) && remainder != 0) {
					readSize = remainder;
				} else {
					readSize = actualReadSize;
				}
				
				
				Trace.trace("apcuhscF", "The offset RLP value is :" +startOffset);
				Trace.trace("apcuhscF", "The lenght RLP to read is :" +readSize);
				
				HMCLogger.log("The offset RLP value is :" +startOffset);
				HMCLogger.log("The lenght RLP to read is :" +readSize);

				// Each request reads the next slice starting at startOffset, asking for either a
				// full block or the final remainder.
				Hashtable returns = mgr.doFSPCommand(READ_LID_SPECIAL, new String[] { lidNumber.toString(),
						specialType.toString(), Long.toString(startOffset), Long.toString(readSize) }, 0, null,
						1, sessionId);

				UnsignedInt8 eof = (UnsignedInt8) returns.get(END_OF_FILE_FLAG);
				eofFlag = eof.shortValue();

				UnsignedInt32 lenRead = (UnsignedInt32) returns.get(LENGTH_READ);
				lengOfData = lenRead.longValue();
				
				Trace.trace("apcuhscF", "The eof flag :"+ eofFlag);
				Trace.trace("apcuhscF", "The actial lenght read :"+lengOfData);
				
				HMCLogger.log("The eof flag :"+ eofFlag);
				HMCLogger.log("The actial lenght read :"+lengOfData);
				
				byte[] tmp = ((byte[])returns.get(DATA));
				
				
				HMCLogger.log("The lenght of the array in tmp is "+tmp.length);
				
				HMCLogger.log("The offset is :"+startOffset);

				buffOstrm.write(tmp, 0, tmp.length);
				
				// end of file reached before all requested blocks were read
				if (((eofFlag & EOF_FLAG) == EOF_FLAG)
						&& i != (blockCount - 1)){
					// EOF on any block before the last is an error with message 3384; EOF on the
					// last block is expected and ends the loop normally.
					throw new PIHscServerException("3384",null, null);
				} 
				startOffset += (lengOfData);
				totalLength += lengOfData;
				totalRead += lengOfData;
			}
		} catch (PIHscCmdMgrException e) {
			throw convertCodeUpdateStatus(e);
		} catch (IOException e) {
			e.printStackTrace();
			HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
			 Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.readPartial");
			throw new PIHscServerException("3386", e);
		} finally {
			try {
				buffOstrm.close();
			} catch (IOException ex) {
			}

			try {
				lidOstrm.close();
			} catch (IOException ex) {
			}
			 Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.readPartial");
		}
	}

	/**
	 * Bit mask tested against END_OF_FILE_FLAG; only bit 0x80 is checked, so other bits in that
	 * byte never end a read.
	 */
	private static final short EOF_FLAG = 0x0080;

	/**
	 * Code update status keyword ERROR_TYPE strings
	 */
	private static final String ERROR_TYPE = "ERROR_TYPE";

	/**
	 * returns the max command size from the FSP interface limits.
	 * 
	 * @param mgr
	 * @return
	 * @throws PIHscServerException
	 */
	private static int getMaxCommandSize(FSPCmdMgr mgr) throws PIHscServerException {
		// readPartialLIDCmd and writeLIDPartialCmd size their blocks from this limit minus 50
		// bytes.
		return (mgr.getInterfaceLimits().getMaxCommandSize().intValue());
	}

	/**
	 * Use the status code from the PIHscCmdMgrException to determine what
	 * SystemException type should be thrown.
	 */
	private static PIHscServerException convertCodeUpdateStatus(PIHscCmdMgrException e) {
		// The original exception is logged first, so its details survive even though the caller
		// only sees the converted one.
		HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
		int status = e.getStatus();
		// Message 3355 is the default; the switch below replaces it for thirteen known status
		// values.
		String code = "3355";
		HMCLogger.log("code update status value is :"+status);
		String[] inserts = null;

		// status codes not converted here are reported as 3355
		// with an insert of the hex error code
		switch (status) {

		case CU_NOT_ALLOWED_BY_HMC:
			code = "3351";
			break;

		case CU_ALREADY_IN_PROCESS:
			code = "3352";
			break;

		case CU_NOT_ALLOWED_TO_SPECIFIED_SIDE:
			code = "3353";
			break;

		case CU_BUSY:
			code = "3354";
			break;

		case CU_NOT_IN_PROCESS:
			code = "3356";
			break;

		case CU_ANOTHER_COMMIT_IN_PROCESS:
			code = "3357";
			break;

		case CU_DELETE_LID_NOT_ALLOWED:
			code = "3358";
			break;

		case CU_INVALID_FILE_ID:
			code = "3359";
			break;

		case CU_ERROR_ACCESSING_FLASH:
			code = "3360";
			break;
		case CU_INVALID_COMPONENT_TO_UPDATE:
			code = "3377";
			break;
		case CU_NOT_ALLOWED_IN_THIS_STATE:
			code = "3378";
			break;
		case CU_PERMANENT_ERROR_IN_FLASH:
			code = "3379";
			break;
		case CU_INVALID_LIDS_IN_MASTER:
			code = "3383";
			break;

		default:
			// An unknown status keeps 3355 and carries the status as lowercase hex, e.g. 0x1f
			// gives insert "1f"; the known statuses carry no insert.
			inserts = new String[] { Integer.toHexString(status) };
			break;
		}

		PIHscServerException e1;
		if (null == inserts) {
			// Both constructors keep e as the cause, so the original status exception stays
			// reachable from the converted one.
			e1 = new PIHscServerException(code, e);
		} else {
			e1 = new PIHscServerException(code, inserts, e);
		}

		return e1;
	}

	/**
	 * OPEN_PHYP_FILE CMD
	 */
	private static final String OPEN_PHYP_FILE = "OPEN_PHYP_FILE";
	/**
	 * Timeout passed to every WRITE_LID and READ_LID command.
	 */
	private static final int DEFAULT_TIMEOUT = 180000;
	
	public static Hashtable openPhypFileCmd(FSPCmdMgr mgr, String sessionId, UnsignedInt16 memAloc,
			UnsignedInt32 fileId, UnsignedInt8 fileMode, UnsignedInt8 openMode, UnsignedInt32 fileSize,
			UnsignedInt32 timeStamp) throws PIHscServerException, PIHscCmdMgrException {
		Hashtable returns = null;
		
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.openPhypFileCmd");
		HMCLogger.log("In OPEN PHYP FILE");
		
		// Uses the eight-argument doPhypCommand with timeout 300000; parameters go in the order
		// memAloc, file id, file mode, open mode, file size, time stamp.
		returns = mgr.doPhypCommand(
				OPEN_PHYP_FILE, 
				new String[] {
						memAloc.toString(), fileId.toString(), 
						fileMode.toString(), openMode.toString(),
						fileSize.toString(), timeStamp.toString() }, 
						300000, null, null, null, null, null);
		
		// A nonzero ERROR_TYPE is logged only; the reply table is returned either way for the
		// caller to check.
		int errorType = ((Integer)returns.get(ERROR_TYPE)).intValue();

		if (errorType != 0) {
			HMCLogger.log("Open phyp file failed, error code " + errorType);
		}
		Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.openPhypFileCmd");
		return returns;
	}
	
	
	/**
	 * CLOSE_PHYP_FILE CMD
	 */
	private static final String CLOSE_PHYP_FILE = "CLOSE_PHYP_FILE";
	public static Hashtable closePhypFileCmd(FSPCmdMgr mgr, String sessionId, UnsignedInt16 memAloc,
			UnsignedInt32 fileId, UnsignedInt8 closeMode) throws PIHscServerException, PIHscCmdMgrException {
		Hashtable returns = null;
		
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.closePhypFileCmd");
		HMCLogger.log("In CLOSE PHYP FILE");

		// Uses the two-argument doPhypCommand with memAloc, file id and close mode; a nonzero
		// ERROR_TYPE is logged and the reply still returned.
		returns = mgr.doPhypCommand(CLOSE_PHYP_FILE, new String[] {
				memAloc.toString(), fileId.toString(), closeMode.toString()});
		int errorType = ((Integer)returns.get(ERROR_TYPE)).intValue();

		if (errorType != 0) {
			HMCLogger.log("Open phyp file failed, error code " + errorType);
		}
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.closePhypFileCmd");
		return returns;
	}
	
	/**
	 * WRITE_PHYP_FILE CMD
	 */
	private static final String WRITE_PHYP_FILE = "WRITE_PHYP_FILE";
	public static UnsignedInt16 writePhypFileCmd(FSPCmdMgr mgr, String sessionId, UnsignedInt16 memAloc,
			UnsignedInt32 fileId, UnsignedInt32 numBytesSkip, UnsignedInt32 maxWriteSize, File phypFile) throws PIHscServerException, IOException, PIHscCmdMgrException {
		
		BufferedInputStream buffIstrm = null;
		FileInputStream lidIstrm = null;
		
		Hashtable returns = null;
		
		long offset = 0;
		long fileLen = 0;
		long counter = 1;
		long remainder = 0;
		long dataLen = 0;
		
		fileLen = phypFile.length();
		
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.writePhypFileCmd");
		
		HMCLogger.log("In write PHYP FILE ******************");
		
		HMCLogger.log("The lenght of the file is :"+fileLen);

		offset = 0;
	
		long skiped;
		
		// Only the part after the skipped prefix is sent: a 10000-byte file with 256 bytes to skip
		// sends 9744 bytes.
		long currentLength = fileLen - numBytesSkip.longValue();
		
		Trace.trace("apcuhscF", "The lenght of the file is :" + currentLength);
		Trace.trace("apcuhscF", "The write size is :"+maxWriteSize.longValue());
		
		HMCLogger.log("The lenght of the file is :" + currentLength);
		HMCLogger.log("The write size is :"+maxWriteSize.longValue());

		lidIstrm = new FileInputStream(phypFile);
		buffIstrm = new BufferedInputStream(lidIstrm);
		
        // Same 50-byte allowance as the LID writers, taken from the caller's maxWriteSize; block
        // counting below follows the same three cases.
        long bytesToWrite = maxWriteSize.longValue() - 50;
        
        remainder = currentLength % bytesToWrite;

        // set values before invoking the command
        if ((currentLength > bytesToWrite) && (remainder != 0)) {
            counter = ((currentLength / bytesToWrite) + 1);
        } else if (remainder == 0) {
            counter = currentLength / bytesToWrite;
        } else {
            counter = 1;
        }
        
        HMCLogger.log("The number of times is :"+counter);
        
        // If number of bytes to skip is specified, then skip the given number of bytes
        if (numBytesSkip.longValue() != 0) {
        	// The skip happens before the loop so the first block read starts after the prefix;
        	// skip may move fewer bytes than asked, and the count is logged.
        	skiped = buffIstrm.skip(numBytesSkip.longValue());
        	HMCLogger.log("The skiped value is :"+skiped);
        }

		try {
			for(int i = 0; i< counter; i++){
				
				long actualLenWrote = 0;
				
				// calculate the data length
				if (i == (counter - 1) && (remainder != 0)) {
					dataLen = remainder;
				} else {
					dataLen = bytesToWrite;
				}
				
				HMCLogger.log("dataLen in write LID = "+dataLen);
				
				// write the data
				byte[] tmp = new byte[(int)dataLen];
				buffIstrm.read(tmp, 0, tmp.length);
				

				String hexString = ByteUtilities.toHexString(tmp);	
				HMCLogger.log("hexstring.length = "+hexString.length());
				
				// blockStart records the offset at the start of this block so that written counts
				// the bytes of this block already accepted.
				long blockStart = offset;
				do {
					// the bytes of the block not yet written: two hex digits per byte
					long written = offset - blockStart;
					// Each pass resends only the unaccepted tail: with dataLen 1000 and a reply of
					// 600, the next command sends offset + 600, length 400 and the hex text from
					// character 1200.
					returns = mgr.doPhypCommand(
							WRITE_PHYP_FILE, new String[] { 
									memAloc.toString(), fileId.toString(), 
									Long.toString(offset), Long.toString(dataLen - written),
									hexString.substring((int) (2 * written))
							});
					
					UnsignedInt16 rc = (UnsignedInt16) returns
					.get("RETURN_CODE");
					
					HMCLogger.log("The return code is : "+rc);
	           
	                    // Any RETURN_CODE other than IO_CON_MAIN_SUCCESS is returned at once, so
	                    // no later blocks are sent; the finally block still closes both streams.
	                    if (!rc.equals(PIHscProviderConstants.IO_CON_MAIN_SUCCESS)) {
							HMCLogger.log("Unsuccessful return code- hence returning");
	                        return rc;
	                    }
	                    
	                    // The inner loop repeats while each reply reports progress and the block
	                    // is not yet fully accepted.
	                    actualLenWrote = ((UnsignedInt32) returns
							.get(LENGTH_WRITTEN)).longValue();
	           
	                    Trace.trace("apcuhscF", "The actualLen Written is : " + actualLenWrote);
						HMCLogger.log("The actualLen Written is : " + actualLenWrote);

	                    // The target offset grows by LENGTH_WRITTEN from the reply, and any bytes
	                    // of the block not yet written are sent again from there.
	                    offset += actualLenWrote;
				} while ((actualLenWrote > 0) && (offset - blockStart < dataLen));
	                    
	                    Trace.trace("apcuhscF", "The offset to write is :"+offset);
						HMCLogger.log("The offset to write is :"+offset);
			}
			
		}catch(PIHscCmdMgrException e){
			HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
			int status = e.getStatus();
			
			Trace.trace("apcuhscF", "The error status value is :"+status);
			HMCLogger.log("The error status value is :"+status);

			// Command failures here are not mapped by status: every one becomes message 3355 with
			// the hex status as its insert.
			throw new PIHscServerException("3355", new String[] { Integer.toHexString(status) }, e);
		}
		finally {

			try {
				buffIstrm.close();
			} catch (IOException ex) {
			}

			try {
				lidIstrm.close();
			} catch (IOException ex) {
			}
			Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.writePhypFileCmd");
		}
		// Reached only after every block has been sent without an unsuccessful return code.
		return PIHscProviderConstants.IO_CON_MAIN_SUCCESS;
	}
	
	/**
	 * GET_PHYP_UPDATE_STATUS CMD
	 */
	private static final String GET_FIRMWARE_UPDATE_STATUS = "GET_FIRMWARE_UPDATE_STATUS";
	public static Hashtable getPhypUpdateStatusCmd(FSPCmdMgr mgr, String sessionId) throws PIHscServerException,
			PIHscCmdMgrException {
		Hashtable returns = null;
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.getPhypUpdateStatusCmd");
		HMCLogger.log("In Get PHYP update status");

		// Sends the status query with no parameters through the two-argument doPhypCommand; a
		// nonzero ERROR_TYPE is only logged.
		returns = mgr.doPhypCommand(GET_FIRMWARE_UPDATE_STATUS,
				null);

		int errorType = ((Integer)returns.get(ERROR_TYPE)).intValue();

		if (errorType != 0) {
			HMCLogger.log("Get Code Update Status failed, error code " + errorType);
		}
		Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.getPhypUpdateStatusCmd");
		return returns;
	}

	/**
	 * START_FIRMWARE_UPDATE CMD
	 */
	private static final String START_FIRMWARE_UPDATE = "START_FIRMWARE_UPDATE";
	public static Hashtable startFirmwareUpdateCmd(FSPCmdMgr mgr, String sessionId, UnsignedInt8 operationSubTo,
			UnsignedInt16 flags) throws PIHscServerException, PIHscCmdMgrException {
		Hashtable returns = null;
		Trace.trace("apcuhscT", "-> FspCodeUpdateCmds.startFirmwareUpdateCmd");
		HMCLogger.log("In start firmware update");

		// Parameters are the operation value and the flags, in that order; the reply table is
		// returned whatever its ERROR_TYPE.
		returns = mgr.doPhypCommand(START_FIRMWARE_UPDATE,
				new String[] {
						operationSubTo.toString(), flags.toString()
				});

		int errorType = ((Integer)returns.get(ERROR_TYPE)).intValue();

		if (errorType != 0) {
			HMCLogger.log("Get Code Update Status failed, error code " + errorType);
		}
		Trace.trace("apcuhscT", "<- FspCodeUpdateCmds.startFirmwareUpdateCmd");
		return returns;
	}
	
	
	/**
	 * CONCURRENT_FIRMWARE_UPDATE_RESPONSE CMD
	 */
	private static final String CONCURRENT_FIRMWARE_UPDATE_RESPONSE = "CONCURRENT_FIRMWARE_UPDATE_RESPONSE";
	public static void concurrentFirmwareUpdateResponseCmd(FSPCmdMgr mgr, byte[] eventData) throws PIHscServerException,
			PIHscCmdMgrException {
		HMCLogger.log("<--- In Concurrent Firware Update Response");
		// The event bytes go as the fourth argument with timeout 0 and no string parameters; the
		// reply is not read and failures are not converted.
		mgr.doPhypCommand(CONCURRENT_FIRMWARE_UPDATE_RESPONSE,
				null, 0, eventData, null, null,
				null, null);
		HMCLogger.log("---> In Concurrent Firware Update Response");

	}
	
}
