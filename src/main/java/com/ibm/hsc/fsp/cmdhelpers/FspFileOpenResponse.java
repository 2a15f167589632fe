/*
 * Wraps the OPEN_FILE command. Each open method builds six decimal-string parameters (file id,
 * page-aligned offset, mode, verification flags, physical length and logical length) and sends
 * them through the supplied FSPCmdMgr. It returns a new instance that holds the FILE_SIZE and
 * WRITE_SIZE_LIMIT values from the reply. The instance a method is called on is never changed and
 * only serves as an entry point. The read helpers and the seven-argument openFileCmd all lead into
 * the eight-argument openFileCmd, which also turns one failure status into an empty result.
 * openBpcFileCmd uses a separate command overload and catches nothing.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;

public class FspFileOpenResponse {
	// Constants/Enums
	private static final String OPEN_FILE = "OPEN_FILE";
	private static final String FILE_SIZE = "FILE_SIZE";
	private static final String WRITE_SIZE_LIMIT = "WRITE_SIZE_LIMIT";
	// Other Variables
	private long mFileSize;
	private long mWriteLimit;

	FspFileOpenResponse() {
	}

	// Interface commands
	public FspFileOpenResponse openFileForRead(FSPCmdMgr cmdMgr,
			int fileID, long offsetPageAlign) throws PIHscServerException, PIHscCmdMgrException {

		// Read access is mode 1 with no verification flags and both lengths 0.
		return openFileCmd(cmdMgr, fileID, offsetPageAlign,
				(short) 1, (short) 0, 0, 0);
	}
	
	public FspFileOpenResponse openFileForRead(FSPCmdMgr cmdMgr, int fileID, long offsetPageAlign, String attrs)
		throws PIHscServerException, PIHscCmdMgrException
	{
		return openFileCmd(cmdMgr, fileID, offsetPageAlign, (short) 1, (short) 0, 0, 0, attrs);
	}

	public FspFileOpenResponse openFileCmd(FSPCmdMgr cmdMgr, int fileID,
			long offsetPageAlign, short mode, short verificationFlags,
			long filePhysicalLength, long fileLogicalLength)
			throws PIHscServerException, PIHscCmdMgrException {
		
		// A null header verification is passed on to doFSPCommand.
		return openFileCmd(cmdMgr, fileID, offsetPageAlign, mode, verificationFlags, filePhysicalLength, fileLogicalLength, null);
	}

	public FspFileOpenResponse openBpcFileCmd(FSPCmdMgr cmdMgr,
			int fileID, long offsetPageAlign, short mode,
			short verificationFlags, long filePhysicalLength,
			long fileLogicalLength, String headerVerification)
			throws PIHscServerException, PIHscCmdMgrException {
		Hashtable results;
		FspFileOpenResponse response;

		String fid = Integer.toString(fileID);

		String[] parms = new String[] { fid,
				Long.toString(offsetPageAlign), Integer.toString(mode),
				Integer.toString(verificationFlags),
				Long.toString(filePhysicalLength),
				Long.toString(fileLogicalLength) };

		// Op code 0, no data payload and nonseq 1 go to the longer doFSPCommand overload. Unlike
		// openFileCmd, any PIHscCmdMgrException propagates unchanged.
		int opCode = 0;
		byte[] data = null;
		int nonseq = 1;
		results = cmdMgr.doFSPCommand(OPEN_FILE, parms, opCode, data, nonseq,
				headerVerification);

		response = new FspFileOpenResponse();
		response.mFileSize = ((UnsignedInt32) results.get(FILE_SIZE))
				.longValue();
		response.mWriteLimit = ((UnsignedInt32) results.get(WRITE_SIZE_LIMIT))
				.longValue();

		return response;
	}

	public FspFileOpenResponse openFileCmd(FSPCmdMgr cmdMgr, int fileID,
			long offsetPageAlign, short mode, short verificationFlags,
			long filePhysicalLength, long fileLogicalLength, String headerVerification)
			throws PIHscServerException, PIHscCmdMgrException {
		Hashtable results;
		FspFileOpenResponse response;

		String[] parms = new String[] { Integer.toString(fileID),
				Long.toString(offsetPageAlign), Integer.toString(mode),
				Integer.toString(verificationFlags),
				Long.toString(filePhysicalLength),
				Long.toString(fileLogicalLength) };
		
		try {
			results = cmdMgr.doFSPCommand(OPEN_FILE, parms, headerVerification);
		} catch (PIHscCmdMgrException e) {
			// For file ids 8, 21 and 1 the failure is logged and rethrown whatever its status.
			if (fileID == 8 || fileID == 21 || fileID == 1) {
				HMCLogger.log("ERROR: opening a dump file for fileID="
						+ fileID);
				e.printStackTrace();
				throw e;
			} else if (e.getStatus() == 0x54
					&& mode != 2) {
				// Status 0x54 in any mode other than 2 is not treated as an error, and the caller
				// gets a response whose size and write limit are both 0.
				response = new FspFileOpenResponse();
				return response;
			} else {
				throw e;
			}
		}

		response = new FspFileOpenResponse();
		// Each unsigned 32-bit reply value is widened to long, so values above 2147483647 stay
		// positive.
		response.mFileSize = ((UnsignedInt32) results.get(FILE_SIZE))
				.longValue();
		response.mWriteLimit = ((UnsignedInt32) results.get(WRITE_SIZE_LIMIT))
				.longValue();

		return response;
	}

	// Getters
	public long getFileSize() {
		return mFileSize;
	}

	public long getWriteLimit() {
		return mWriteLimit;
	}

	public String toString() {
		// For example, this yields "fileSize=4096; writeLimit=0".
		String nl = "fileSize=" + mFileSize;
		String all = "writeLimit=" + mWriteLimit;
		all = nl + "; " + all;
		return (all);
	}
}
