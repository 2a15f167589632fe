package com.ibm.hsc.dir.be;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.dir.fe.DirectoryUtil;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspFileOpenResponse;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.nio.ByteBuffer;

/**
 * Base class for files stored on the FSP.
 */

public abstract class FspFileBase implements FspFilePersistentBuffer {
	protected byte fileId;
    protected byte fileSubId;
	protected FspCmdHelper fspCmdHelper;
	protected String fileName;
	protected OmCecMgr cecMgr;
	private static final int defaultStartOffset = 0;
	/**
	 * Declared but not used by the open logic.
	 */
	private static final int MAX_OPEN_RETRY = 5;
	private static final long FILE_OPEN_SLEEP_INTERVAL = 1 * 60 * 1000L; // 1 minute.  
    protected int length;
	private FspLockHelper m_fspLockHelper = null;
	/**
	 * Construct a new FspFileBase object.
	 * @param cecManager	Cec Manager to get file from.
	 * @param fileName	File to get from cec manager.
	 * @param fileId 
	 */
	protected FspFileBase(OmCecMgr cecManager, String fileName, byte fileId, byte fileSubId) {
		this.fileName = fileName;
		this.fileId = fileId;
		this.fileSubId = fileSubId;
		cecMgr = cecManager;
		// The command helper is captured once here, while close and getMaxFileSize fetch it again
		// from the manager.
		fspCmdHelper = cecManager.getCmdHelper();
	}

	/**
	 * Close the file
	 */

	public void close(short closeflip) throws DirectoryException {
		try {
			cecMgr.getCmdHelper().closeFile(fileId, fileSubId, closeflip);
		} catch (Throwable e) {
			log("close(" + fileId + ", " + fileSubId + ", " + closeflip + ") : Exception: " + e);
			throw(new DirectoryException("FSP_FILE_CLOSE_EXCEPTION",
					new String[]{ Integer.toString(fileId),
					Integer.toString(fileSubId),
					Integer.toString(closeflip)
			}, e));
		}
	}

	/**
	 * Read from the file.
	 * @param startOffset	offset to start from
	 * @param readlength	length of reading
	 * @return	A ByteBuffer wrapping the data read.
	 */
	public ByteBuffer read(int startOffset, int readlength)
			throws DirectoryException{
		byte[] buffer;
		buffer = null;
		try {
			// Any failure is only logged; a null result then raises FSP_FILE_READ_EXCEPTION
			// without the cause.
			buffer = fspCmdHelper.readFile(fileId,
					fileSubId, startOffset, readlength);
		} catch (Throwable e) {
			log("read(" + startOffset + ", " + readlength + ") : " + e);
		}
		if (null == buffer) {
			throw(new DirectoryException("FSP_FILE_READ_EXCEPTION", new String[]{Integer.toString(startOffset), Integer.toString(readlength)}));
		}
		log("read(): Leave; returning buffer = " + buffer.toString()); 
		return ByteBuffer.wrap(buffer);
	}


    /** Log a message.
     * @param s_
     */
    protected void log(String s_) {
		DirectoryUtil.log("FspFileBase." + s_);
	}
	/**
	 * Write to file the file.
	 * @param startOffset	offset to start from
	 * @param buf	A ByteBuffer wrapping the data to write.
	 */
	public int write(int startOffset, ByteBuffer buf) throws DirectoryException {
		log("write(" + startOffset + ", " + buf.capacity() + "): Enter");
		// Writes the whole backing array by capacity, ignoring position and limit.
		int writelength = buf.capacity();
		byte[] buffer = buf.array();
		try {
		    return (int) fspCmdHelper.writeFile(fileId,
					fileSubId, startOffset, writelength, buffer);
		    
		} catch (Throwable e) {
			log("write(" + startOffset + ", " + buf.toString() + ") : " + e);
			throw(new DirectoryException("FSP_FILE_WRITE_EXCEPTION", 
					new String[]{Integer.toString(startOffset), Integer.toString(writelength)}, e));
		}
	}
	
	/**
	 * See {@link  #open(byte, byte, short)} for semantics 
	 * @param id
	 * @param sub_id
	 * @throws DirectoryException
	 */
	public void open(byte id, byte sub_id) throws DirectoryException {
		// Default open flag is 2.
		open(id, sub_id, (short) 2);
	}

	/**
	 * Open the file identified by the given cec manager.
	 */

	public void open(byte id, byte sub_id, short flags) throws DirectoryException {
		FspFileOpenResponse openResp = null;
		boolean openOk1 = false;
		
		try {
			openResp = fspCmdHelper
					.openFile(id, sub_id, flags, (short) 1, defaultStartOffset, length);
			checkFileSize(id, sub_id, openResp);
			openOk1 = true;
		} catch (Throwable e) {
			openOk1 = false;
			log("open(" + id + ", " + sub_id + ") failed....");
		}			
		
		if (!openOk1) {
			log("open(" + id + ", " + sub_id + ") : Opening failed.");
			throw(new DirectoryException("ERROR_OPENING_FILE",
					new String[]{Integer.toString(id), Integer.toString(sub_id)}));
		}
	}
	
	private void checkFileSize(byte id, byte sub_id, FspFileOpenResponse openResp) throws DirectoryException {

		long fileSizeOfTCSCMMUX = openResp.getFileSize();
		// Only the directory file, id 7 sub id 1, must be at least 524288 bytes.
		if ( (DirectoryFspFile.HMC_DIR_FILE_ID == id) &&
			DirectoryFspFile.HMC_DIR_FILE_SUB_ID == sub_id	&& (fileSizeOfTCSCMMUX < 512L*1024L)){
			// The HMC directory file must be at least 512 KB.
			log("checkFileSize: File size (" + fileSizeOfTCSCMMUX + ")is not appropriate.");
			throw(new DirectoryException("ERROR_OPENING_FILE",
					new String[]{Integer.toString(id), Integer.toString(sub_id), "FileSize=", Long.toString(fileSizeOfTCSCMMUX)}));
		}		
	}
	
	public long getMaxFileSize() throws DirectoryException {
		log("getMaxFileSize(): Enter");
		long maxSize = 0;
		try {
			long fileSize = cecMgr.getCmdHelper().getFileSize(fileId, fileSubId);
			
			// A reported size of 0 is treated as 524288 bytes, the minimum the size check accepts.
			maxSize = (0 == fileSize) ? (512 * 1024) : fileSize; 
		} catch (PIHscCmdMgrException e) {
			throw(new DirectoryException("Cannot determine FSP file size", new String[] {Byte.toString(fileId), Byte.toString(fileSubId)}, e));
		} catch (PIHscServerException e) {
			throw(new DirectoryException("Cannot determine FSP file size", new String[] {Byte.toString(fileId), Byte.toString(fileSubId)}, e));
		}
		log("getMaxFileSize(): Leave; returning maxSize = " + maxSize);
		return maxSize;
	}


	public void truncate() throws DirectoryException {
	}


	public void close() throws DirectoryException {
		close((short)1);
	}


	public void sync() throws DirectoryException {
	}


}
