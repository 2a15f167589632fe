/*
 * Transfers files to and from a service processor through FSPCmdMgr commands, and saves platform
 * dumps under the /dump partition. readFileCmd and writeFileCmd split a transfer into chunks sized
 * from the interface limits and shrink the chunk size when the processor handles fewer bytes than
 * asked. readDumpFileCmd streams a dump into an .IN_PROGRESS file, can resume from an earlier
 * .PARTIAL file, and then renames the result to a complete name or to a .PARTIAL name carrying the
 * failure status. Along the way it updates invalidate and size-zero flags on the CEC or frame
 * manager and a shared in-progress size table. Acknowledge and close commands are sent separately
 * by callers after a read.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Only one instance exists, reached through getInstance. Transfer state lives in locals, but
 * mInvalidateDump and mDumpSizeZero are instance fields shared by every caller of that instance.
 */
public class FspFileOpCmds {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static FspFileOpCmds mInst = new FspFileOpCmds();

    private static final String READ_FILE = "READ_FILE";
    private static final String WRITE_FILE = "WRITE_FILE";
    private static final String CLOSE_FILE = "CLOSE_FILE";

    private static final String DATA = "DATA";
    private static final String LENGTH = "LENGTH";
    private static final String LENGTH_WRITTEN = "LENGTH_WRITTEN";

    private static final String ACKNOWLEDGE_PLATFORM_DUMP = "ACKNOWLEDGE_PLATFORM_DUMP";
    private static final String ACKNOWLEDGE_PLATFORM_DUMP_V2 = "ACKNOWLEDGE_PLATFORM_DUMP_V2";

    // dump related constants
    public static final String MOUNT_PARTITION = "/dump";
    /**
     * All five directory constants are "/", so getDumpDirectory yields "/dump/" for every file id
     * it recognises.
     */
    public static final String DUMP_FILE_SEPERATOR = "/";
    public static final String DUMP_ENTRY_HEADER = "FILE";
    public static final String PLATFORM_DUMP_DIR = "/";
    public static final String FSP_DUMP_DIR = "/";
    public static final String PLATFORM_EVENT_LOG_DUMP_DIR = "/";
    public static final String SMA_DUMP_DIR = "/";
    public static final String POWER_SUB_SYSTEM_DUMP_DIR = "/";

    /**
     * The trailing space separates the command from the MOUNT_PARTITION argument appended in
     * mountDumpPartition.
     */
    public static final String MOUNT_COMMAND = "/bin/mount ";

    public static final String FSPDUMP = "FSPDUMP";
    public static final String SYSDUMP = "SYSDUMP";
    public static final String LOGDUMP = "LOGDUMP";
    public static final String SMADUMP = "SMADUMP";
    public static final String PWRDUMP = "PWRDUMP";

    /**
     * Run as root with the partial file name and the number of bytes still to read; its exit value
     * is tested against REQUIRED_DUMP_SIZE_NOT_AVAILIABLE.
     */
    private static final String CHECK_AVAILIABLE_SPACE_DUMP_DIR = "checkDumpDirAvailSpace";

    /**
     * Script call to clean up old dumps.
     */
    private static final String DELETE_OLD_DUMP_FILE = "deleteOldDumpFile";
    
    private static final int REQUIRED_DUMP_SIZE_NOT_AVAILIABLE = 100; // exit value of the space check script

    /**
     * Compared with the status of a failed dump read in readDumpFileCmd; that status ends the read
     * and clears the invalidate flag.
     */
    public static final int DUMP_INVALIDATED = 0x68;
    /**
     * Starts true and is changed only through setInvalidateDumpFlag; readDumpFileCmd sets the
     * matching flags on the system manager objects, not this field.
     */
    public boolean mInvalidateDump = true;
    
    public boolean mDumpSizeZero = false;

    private static final int SEND_TO_SINGLE_BY_LOC_CODE = 1;

    /**
     * Singleton enforcement
     */
    private FspFileOpCmds() {
    }

    /**
     * Only way to get an instance of this class is to go through this method.
     */
    static FspFileOpCmds getInstance() {
        return mInst;
    }

    /*
     * readFileCmd() read a FSP file. Returns a byte array containing the
     * contents of the file downloaded from the FSP.
     */
    byte[] readFileCmd(FSPCmdMgr fspCmdMgr, int fileID, long subID,
            long startOffset, long length) throws PIHscServerException,
            PIHscCmdMgrException {

        // A null side selects the three-argument doFSPCommand overload with no side.
        return readFileCmd(fspCmdMgr, fileID, subID, startOffset, length, null);

    }

    byte[] readFileCmd(FSPCmdMgr fspCmdMgr, int fileID, long subID,
            long startOffset, long length, String side) throws PIHscServerException,
            PIHscCmdMgrException {

        Hashtable htEnterFspCmd = null;

        // the following need to be local variables since HSC should be capable
        // of multi things at the same time. This method should not change a
        // global thing.
        int actualSize = 0;
        int maxSize = 0;
        int maxCommandSize = 0;

        byte[] readFileResult = new byte[0];

        boolean failed = false;

        // The limit is read from the manager on every call, so a change in interface limits takes
        // effect on the next transfer.
        maxSize = getMaxCommandSize(fspCmdMgr);
        HMCLogger.log("maxSize = " + maxSize);
        
        // Stay 50 bytes below the maximum command size.
        maxCommandSize = maxSize - 50;
        // actualSize is the chunk size for full chunks; it can shrink later if the processor
        // returns fewer bytes than requested.
        actualSize = maxCommandSize;

        // mod is the size of the final short chunk, or 0 when the length divides evenly.
        long mod = length % maxCommandSize;

        int numLoop = 1;  // size of table
        
        // Example with maxSize 1050, so chunks of 1000: length 2500 gives mod 500 and 3 loops;
        // 2000 gives mod 0 and 2 loops; 400 gives 1 loop of 400. A length of 0 gives 0 loops and
        // returns an empty array.
        if ((length > maxCommandSize) && (mod != 0)) {
            numLoop = (int) (length / maxCommandSize + 1);
        } else if (mod == 0) {
            numLoop = (int) (length / maxCommandSize);
        } else {
            numLoop = 1;
        }
        
        long offset = startOffset;
        long leftToBeRead = length;
        
        for (int i = 0; i < numLoop; i++) {
            long bytesRead = 0;
            long actualLength = 0;
            // Only the last chunk uses the remainder; every earlier chunk asks for the full
            // actualSize.
            if ((i == (numLoop - 1)) && (mod != 0)) {
                actualLength = mod;
            } else {
                actualLength = actualSize;
            }
            try {
                String[] params = { Integer.toString(fileID),
                        Long.toString(subID),
                        Long.toString(offset),
                        Long.toString(actualLength), };
                htEnterFspCmd = fspCmdMgr.doFSPCommand(READ_FILE, params, side);
                // LENGTH is the byte count the processor actually returned, and it drives both the
                // remaining count and the next offset. DATA is appended to the result.
                bytesRead = ((UnsignedInt32) htEnterFspCmd.get(LENGTH)).longValue();
                leftToBeRead = leftToBeRead - bytesRead;
                readFileResult = ByteUtilities.byteCat(readFileResult,
                        (byte[]) htEnterFspCmd.get(DATA));

                HMCLogger.log("NVRAM: " + bytesRead + " / " + actualLength
                        + " were read from FSP");

                // Short read: use the returned length as chunk size and restart the loop
                if (bytesRead < actualLength) {
                    // A zero-length reply would make the chunk size 0 and divide by zero below, so
                    // the read stops here as failed.
                    if (bytesRead == 0) {
                        failed = true;
                        break;
                    }
                    // The loop restarts with the returned length as the new chunk size. Example:
                    // asked for 1000 of 2500, got 600, so 1900 remain; mod is 1900 % 600 = 100 and
                    // numLoop is 4. Setting i to -1 makes the next pass i = 0, and the chunks are
                    // 600, 600, 600, 100.
                    actualSize = (int) bytesRead;
                    mod = leftToBeRead % actualSize;
                    i = -1;

                    if ((leftToBeRead > actualSize) && (mod != 0)) {
                        numLoop = (int) (leftToBeRead / actualSize + 1);
                    } else if (mod == 0) {
                        numLoop = (int) (leftToBeRead / actualSize);
                    } else {
                        numLoop = 1;
                    }
                }

            } catch (PIHscCmdMgrException excp) {
                // A command error marks the whole read as failed. bytesRead stays 0, so the offset
                // does not advance and the caller receives null.
                excp.printStackTrace();
                failed = true;
            } // end try/catch

            // The offset advances by what was actually read, not by what was requested, so a short
            // read resumes at the right byte.
            offset = offset + bytesRead;

        } // end for
        
        // Returns null on any failure; partial data already collected is discarded.
        if (failed)
            return null;
        else
            return readFileResult;

    }

    /*
     * writeFileCmd() write a FSP file. - This method handles writing of buffer
     * maximum sized to be accepted by FSP in a command/response. - Will handle
     * multiple command/response sequences if the fileSize is too large for op
     * code to handle in one shot. - returns length written to FSP, if failed
     * return -1.
     */
    long writeFileCmd(FSPCmdMgr fspCmdMgr, int fileID, long subID,
            long startOffset, long length, byte[] data)
            throws PIHscServerException, PIHscCmdMgrException {

        Hashtable htEnterFspCmd = null;

        // the following need to be local variables since HSC should be capable
        // of multi things at the same time. This method should not change a
        // global thing.
        int actualSize = 0;
        int maxSize = 0;
        int maxCommandSize = 0;

        long totalLengthWritten = 0;
        boolean failed = false;

        HMCLogger.log("write file ---> ");
        HMCLogger.log("fileID = " + fileID);
        HMCLogger.log("subID = " + subID);
        HMCLogger.log("startOffset = " + startOffset);
        HMCLogger.log("length = " + length);
        if (data != null)
            HMCLogger.log("data.length = " + data.length);

        maxSize = getMaxCommandSize(fspCmdMgr);
        HMCLogger.log("maxSize = " + maxSize);
                
        // Stay 50 bytes below the maximum command size.
        maxCommandSize = maxSize - 50;
        // Same chunk planning as readFileCmd: the size limit minus 50, full chunks plus a final
        // remainder chunk.
        actualSize = maxCommandSize;

        long mod = length % maxCommandSize;

        int numLoop = 1;  // size of table
        
        // Example with maxSize 1050: length 2500 plans writes of 1000, 1000 and 500.
        if ((length > maxCommandSize) && (mod != 0)) {
            numLoop = (int) (length / maxCommandSize + 1);
        } else if (mod == 0) {
            numLoop = (int) (length / maxCommandSize);
        } else {
            numLoop = 1;
        }
        
        long offset = startOffset;
        long leftToBeWritten = length;
        for (int i = 0; i < numLoop; i++) {
            long actualLength = 0;
            if ((i == (numLoop - 1)) && (mod != 0)) {
                actualLength = mod;
            } else {
                actualLength = actualSize;
            }

            HMCLogger.log("offset = " + offset);
            HMCLogger.log("dataLen = " + actualLength);

            // The slice is taken relative to startOffset, so data[0] is written at startOffset.
            // data must hold at least length bytes.
            byte[] subData = new byte[(int) actualLength];
            System.arraycopy(data, (int) (offset - startOffset), subData, 0,
                    (int) actualLength);

            // The chunk travels as a hex string, so the parameter is twice actualLength characters
            // long.
            String subStringBuf = ByteUtilities.toHexString(subData);

            HMCLogger.log("hexstring.length = " + subStringBuf.length());

            long lengthWritten = 0;
            try {
                String[] params = { Integer.toString(fileID),
                        Long.toString(subID),
                        Long.toString(offset),
                        Long.toString(actualLength),
                        subStringBuf, };
                // WRITE_FILE is sent without a side argument, unlike the reads.
                htEnterFspCmd = fspCmdMgr.doFSPCommand(WRITE_FILE, params);

                // LENGTH_WRITTEN is the count the processor accepted; the totals and the next
                // offset use it rather than the requested size.
                lengthWritten = ((UnsignedInt32) htEnterFspCmd.get(
                        LENGTH_WRITTEN)).longValue();

                totalLengthWritten += lengthWritten;
                leftToBeWritten = leftToBeWritten - lengthWritten;
                HMCLogger.log("NVRAM: " + lengthWritten + " / " + actualLength
                        + " were written to FSP");

                // Short write: use the written length as chunk size and restart the loop
                if (lengthWritten < actualLength) {
                    // A zero-byte write stops the transfer as failed, which also avoids a zero
                    // chunk size in the replan below.
                    if (lengthWritten == 0) {
                        failed = true;
                        break;
                    }
                    // Replans the rest with the accepted length as the chunk size and restarts the
                    // index at 0, the same way readFileCmd does. Later slices still come from
                    // offset minus startOffset.
                    actualSize = (int) lengthWritten;
                    mod = leftToBeWritten % actualSize;
                    i = -1;
                    if ((leftToBeWritten > actualSize) && (mod != 0)) {
                        numLoop = (int) (leftToBeWritten / actualSize + 1);
                    } else if (mod == 0) {
                        numLoop = (int) (leftToBeWritten / actualSize);
                    } else {
                        numLoop = 1;
                    }
                }

            } catch (PIHscCmdMgrException excp) {
                // A command error marks the write as failed. lengthWritten stays 0, so the offset
                // does not move and -1 is returned at the end.
                failed = true;
                HMCLogger.log("caught exception in writeFileCmd: " + excp);
                excp.printStackTrace();

            } // end catch

            offset = offset + lengthWritten;

        } // end for

        // -1 signals failure; otherwise the sum of all accepted lengths is returned.
        if (failed)
            return -1;
        else
            return totalLengthWritten;

    }

    /**
     * Finds the size from the file instance list rather than by reading the file, and returns 0
     * when no instance has the requested sub-id.
     */
    long getFileSize(FSPCmdMgr fspCmdMgr, int fileID, long subID)
            throws PIHscServerException, PIHscCmdMgrException {

        boolean failed = false;
        long resultLength = 0;

        /*
         * Use get file instance list call
         */
        Vector fileInfoList = FspFileInfo.getFileInstanceList(fspCmdMgr,
                fileID, subID);

        FspFileInfo oneFileInfo = null;

        // A null or empty list leaves oneFileInfo null, so the result stays 0.
        if ((null != fileInfoList) && (fileInfoList.size() > 0)) {

            Enumeration eFileInfo = fileInfoList.elements();

            while (eFileInfo.hasMoreElements()) {

                oneFileInfo = (FspFileInfo) eFileInfo.nextElement();

                // Look for a matching file instance
                if (oneFileInfo.getSubId() == subID) {
                    break;
                } else {
                    oneFileInfo = null;
                }

            } // end while
        } // end if

        /*
         * take the size of the matching instance
         */
        if (null != oneFileInfo) {
            resultLength = oneFileInfo.getFileSize();
        }

        if (failed)
            return 0;
        else
            return resultLength;
    }

    /**
     * Sends ACKNOWLEDGE_PLATFORM_DUMP with the file id and sub-id to the given side.
     * Command-manager errors are printed and swallowed, so the caller cannot tell whether the
     * acknowledgement succeeded.
     */
    void acknowledgeDumpCmd(FSPCmdMgr mgrFsp, int fileId, long subId, String side)
            throws PIHscServerException {
        Hashtable htEnterFspCmd = null;

        try {
            String[] params = { Integer.toString(fileId), Long.toString(subId), };

            debug("calling acknowledgeDump doFSPCommand to side " + side);
            mgrFsp
                    .doFSPCommand(ACKNOWLEDGE_PLATFORM_DUMP, params, 0, null,
                            1, side);

        } catch (PIHscCmdMgrException excp) {
            excp.printStackTrace(); 
        } // end catch
        return;
    }


    /**
     * Variant that also sends the dump name. It swallows command errors in the same way.
     */
    void acknowledgeDumpCmd(FSPCmdMgr mgrFsp, int fileId, long subId, String side, String dumpName)
    throws PIHscServerException {
        Hashtable htEnterFspCmd = null;

        // The name becomes a zero-padded ASCII array. Example: "abcdef" becomes 10 bytes, which
        // are sent as 20 hex characters with a length parameter of 10.
        byte[] strByteArray = javaToAsciiString(dumpName);
        String ackDumpName = ByteUtilities.toHexString(strByteArray);
        // The length sent is the padded array length, not the length of the name.
        UnsignedInt16 dumpNameLength = new UnsignedInt16(strByteArray.length);

        try {
            String[] params = { Integer.toString(fileId), Long.toString(subId),
            		dumpNameLength.toString(), ackDumpName};

            debug("calling acknowledgeDump doFSPCommand to side " + side);
            mgrFsp
                    .doFSPCommand(ACKNOWLEDGE_PLATFORM_DUMP_V2, params, 0, null,
                            1, side);

        } catch (PIHscCmdMgrException excp) {
            excp.printStackTrace(); 
        } // end catch

        return;
    }

    
    /**
     * Sends CLOSE_FILE with the file id, sub-id and sub-directory and no side. Command-manager
     * errors are printed only.
     */
    void closeFileCmd(FSPCmdMgr mgrFsp, int fileId, long subId, long subDir)
    throws PIHscServerException {
        Hashtable htEnterFspCmd = null;

        try {
            String[] params = { Integer.toString(fileId), Long.toString(subId),
            		Long.toString(subDir)};

            mgrFsp.doFSPCommand(CLOSE_FILE, params);

        } catch (PIHscCmdMgrException excp) {
            excp.printStackTrace(); 
        } // end catch

        return;
    }
    
    /**
     * Same CLOSE_FILE parameters, sent through the six-argument overload that acknowledgeDumpCmd
     * also uses for a side.
     */
    void closeBpcFileCmd(FSPCmdMgr mgrFsp, int fileId, long subId, long subDir, String side)
    throws PIHscServerException {
        Hashtable htEnterFspCmd = null;

        try {
            String[] params = { Integer.toString(fileId), Long.toString(subId),
            		Long.toString(subDir)};

            mgrFsp.doFSPCommand(CLOSE_FILE, params, 0, null, 1, side);

        } catch (PIHscCmdMgrException excp) {
            excp.printStackTrace(); 
        } // end catch

        return;
    }

    /**
     * Same CLOSE_FILE parameters, sent through the three-argument side overload that readFileCmd
     * uses.
     */
    void closeFileCmd(FSPCmdMgr mgrFsp, int fileId, long subId, long subDir, String side)
    throws PIHscServerException {
        Hashtable htEnterFspCmd = null;

        try {
            String[] params = { Integer.toString(fileId), Long.toString(subId),
            		Long.toString(subDir)};

            mgrFsp.doFSPCommand(CLOSE_FILE, params, side);

        } catch (PIHscCmdMgrException excp) {
            excp.printStackTrace(); 
        } // end catch

        return;
    }

   
    /**
     * Maps a file id to its directory under MOUNT_PARTITION. Any id not listed returns an empty
     * string, so paths built from it begin with the separator alone.
     */
    private String getDumpDirectory(int fileId)
    {
    	String directory = "";
    	//if platform dump type
    	if (fileId == 0x01)
    		directory = MOUNT_PARTITION + PLATFORM_DUMP_DIR;
    	if (fileId == 0x08)
    		directory = MOUNT_PARTITION + PLATFORM_DUMP_DIR;
       	if (fileId == 0x11)
    		directory = MOUNT_PARTITION + PLATFORM_DUMP_DIR;
    	//if Firmware dump or EPOW dump type
    	if (fileId == 0x03)
    		directory = MOUNT_PARTITION + FSP_DUMP_DIR;
    	//if SMA dump type
    	if (fileId == 0x15)
    		directory = MOUNT_PARTITION + SMA_DUMP_DIR;
    	
    	return directory;
    }
    
    /**
     * Tests only that the mount point path exists, not that something is mounted on it.
     */
    private boolean isDumpPartitionExists ()
    {
        File     file     = new File (MOUNT_PARTITION);
        
        return file.exists();
    }
    private boolean isDumpDirectoryExists (String dirName) throws PIHscServerException
    {
    	File file = new File (dirName);

    	if (file.exists() && file.isDirectory())
    		return true;
    	else
    		return false;
    }
    
    /**
     * mkdir creates only the last path element; a false result is returned, and readDumpFileCmd
     * ignores it.
     */
    private boolean createDumpDirectory(String dirName) throws PIHscServerException
    {
    	File file = new File (dirName);
    	try
    	{
    		return file.mkdir();
    	}
    	catch (Exception exception)
    	{
    		exception.printStackTrace();
    	}
    	return false;
    }
    private boolean mountDumpPartition() throws PIHscServerException
    {
        debug ("Mounting dump partition");
        
        int error     = 0;
        
        
        try
        {        	
            String dumpCommand = MOUNT_COMMAND + MOUNT_PARTITION;
            debug ("dump cmd is : " + dumpCommand);

            // exec starts the mount and does not wait for it, so the existence check right after
            // it can run before the mount finishes.
            Runtime.getRuntime ().exec (dumpCommand);
            boolean status = isDumpPartitionExists ();
            debug ("isDumpPartitionExists() -> " + status);
           
            return status;
        }
        catch (Throwable throwable)
        {
            // Any failure, including a missing command, is reported as server error "0608".
            throw new PIHscServerException ("0608", throwable);
        }
    }

	private void debug (String string)
	{
	    // Every message gets the "DUMP." prefix so dump activity can be picked out of the shared
	    // log.
	    HMCLogger.log("DUMP." + string);
	}
	/**
	 * Appends an entry describing a failed dump read to the dump error log.
	 *
	 */
	private void writeDumpErrorLog(long reqSize, long actSize, int status, String dumpFileName, String fspSerial, int errValue)
	{
		File            dumpErrorLog;
		PrintWriter     output;
		String dumpFileStr;

		try
		{
			debug ("in writeDumpErrorLog()");
			// The log is a fixed file at the root of the dump partition and is created on first
			// use.
			dumpErrorLog = new File (MOUNT_PARTITION + DUMP_FILE_SEPERATOR + "dumperror.log");
			if (!dumpErrorLog.exists())
				dumpErrorLog.createNewFile();
			// These defaults apply unless errValue changes them, so an unknown errValue is logged
			// with the 0x0058 text.
			String fspErr = "0x0058 (Invalid file offset)";
			String reason = "Truncated platform dump";
			String plid = "1";
			
			// 0x2F and 0x06 replace the error text; 0x58 keeps the default text and extends the
			// reason.
			if (0x002F == errValue)
				fspErr = "0x002F (Dump Truncated)";
			else if (0x58 == errValue) {
				reason = reason + " - An End Of File was encountered before reading the prescribed number of bytes of the platform dump file.";
			} else if (0x06 == errValue)
				fspErr = "0x0006 (generic error)";
		
			// FileWriter in append mode keeps earlier entries and adds this one at the end.
			output = new PrintWriter (new BufferedWriter (new FileWriter (dumpErrorLog, true)));
			debug("dump error log is " + dumpErrorLog.getName());
			// Each entry is a block of labelled lines ending with a dashed separator; the date
			// uses the default locale's short format.
			dumpFileStr = "\nDate & Time        : " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format (new Date ()) +
			  			  "\nFSP name           : " + fspSerial +
			  			  "\nPLID               : " + plid +
			  			  "\nReason             : " + reason +
			  			  "\nExpected file size : " + reqSize + " bytes" +
			  			  "\nFile read size     : " + actSize + " bytes" +
			  			  "\nError code         : " + fspErr +
			  			  "\nFile name          : " + dumpFileName +
			  			  "\n--------------------------------------------------------------------------------------";

			debug ("error log  entry is " + dumpFileStr);
			debug ("logging an error...");
			// append and then close the file
			if (output != null)
			{
				output.println (dumpFileStr);
				output.flush ();
				output.close ();
				debug("error log is done.");
			}
		}
		catch (IOException ioExcp)
		{
			debug ("IOException in writeDumpErrorLog : " + ioExcp.toString());
			ioExcp.printStackTrace ();;
		}
	
	}

	// Set the flag
    void setInvalidateDumpFlag(boolean value) {
    	// Changes only this instance's field, which every user of the singleton sees.
    	mInvalidateDump = value;
    	debug("setInvalidateDumpFlag=" + mInvalidateDump);
    }

	// Get the flag
    boolean canInvalidateDump() {

    	return mInvalidateDump;
    }
	/**
     * Sets mDumpSizeZero flag.
     * @param value : mDumpSizeZero
     */
	void setDumpSizeZeroFlag (boolean value) {

		mDumpSizeZero = value;
	    debug("setDumpSizeZeroFlag=" + mDumpSizeZero);
	}
	
	   /**
     * Gets mDumpSizeZero flag.
     * @return mDumpSizeZero
     */
	boolean isDumpSizeZero ()
	{
		return mDumpSizeZero;
	}

   /**
    * The name is bytes 24 through 62 of the 64-byte header read from the file, decoded with the
    * platform default charset. A header shorter than 63 bytes makes the String constructor throw.
    */
   private String getDumpFileNameFromFSP(int fileId, long subId, String headNode, FSPCmdMgr fspCmdMgr) throws PIHscCmdMgrException
   {
	   byte[]	dumpBuffer = getByteArrReadFile (fspCmdMgr, headNode, fileId, subId);
	   String   dumpbufStr = new String(dumpBuffer, 24, 39);
	   debug ("fileName-->"+dumpbufStr);
	   return dumpbufStr;
   }
   
   private String getDumpFileNamePrefix(int fileId, long subId, String headNode, FSPCmdMgr fspCmdMgr) throws PIHscCmdMgrException
   {
	   byte[]	dumpBuffer = getByteArrReadFile (fspCmdMgr, headNode, fileId, subId);
	   // The prefix length is built from header bytes 22 and 23 as byte22 * 100 + byte23, using
	   // signed byte values. Example: bytes 0 and 12 give a 12-character prefix starting at byte
	   // 24.
	   int fileSize = dumpBuffer[22] * 100 + dumpBuffer[23];
	   String   fileSizeStr = new String(dumpBuffer, 22, 2);
	   debug("fileSize-->"+fileSizeStr);
	   debug ("DUMP - FS " + fileSize);
	   return new String(dumpBuffer, 24, fileSize);
   }
   
   private byte[] getByteArrReadFile (FSPCmdMgr fspCmdMgr, String headNode, int fileId, long subId) throws PIHscCmdMgrException
   {
	   byte[]	dumpBuffer = null;
	   Hashtable htEnterFspCmd;
	   
	   // Always reads 64 bytes from offset 0 of the file, so both header parsers see the same
	   // leading bytes.
	   String  params [] = { Integer.toString (fileId), Long.toString (subId), Long.toString (0), Long.toString (64)};

	   htEnterFspCmd = fspCmdMgr.doFSPCommand (READ_FILE, params, 0, null, 1, headNode);
       dumpBuffer    = (byte[])htEnterFspCmd.get(DATA);

	   return dumpBuffer;
   }
    /**
     * readDumpFileCmd() -read a dump file from FSP.
     * @param fspCmdMgr
     * @param fileId - file id
     * @param subId -sub-id
     * @param startOffset : offset to start reading at
     * @param length    : file length
     * @param side
     * @param filesSupport
     * @return actualFile    : file handler
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */

    File readDumpFileCmd(FSPCmdMgr fspCmdMgr, int fileId, long subId, long startOffset, long length, String side, int filesSupport)
    				throws PIHscServerException, PIHscCmdMgrException {
    	// For CEC and frame dump support
		OmSysMgr           omSysMgr = fspCmdMgr.getOmSysMgr ();
		
		Hashtable fileSizeTable = null;
		
		
		// Before reading, the manager's invalidate flag is set to true and its size-zero flag to
		// false. Error paths below change them, and callers read them afterwards. Only CEC and
		// frame managers are handled.
		if ( omSysMgr instanceof OmCecMgr)
		{
			((OmCecMgr)omSysMgr).setInvalidateDumpFlag(true);
			((OmCecMgr)omSysMgr).setDumpSizeZeroFlag(false);
			fileSizeTable = ((OmCecMgr)omSysMgr).getDumpfileSizeHash();
		}
		else if ( omSysMgr instanceof OmFrameMgr)
		{
			((OmFrameMgr)omSysMgr).setInvalidateDumpFlag(true);
			((OmFrameMgr)omSysMgr).setDumpSizeZeroFlag(false);
			fileSizeTable =  ((OmFrameMgr)omSysMgr).getDumpfileSizeHash();

		}
        Hashtable     htEnterFspCmd = null;
		boolean 	  bError = false;
		boolean		  exception = false;
    	int maxSize = 0;  
    	long actualSize = 0L;
    	
    	/*       prepare to read               */
       	maxSize = getDumpMaxCommandSize(fspCmdMgr);   
       	System.out.println("ORLAN-maxSize--->"+maxSize);
		// Stay 50 bytes below the maximum dump command size.
		actualSize = maxSize-50;

        File dumpPartialFile;                
        File dumpReadingFile;
        File actualFile=null;
        
        boolean enhDumpSupport = true;
		// Enhanced handling decides whether a 0x2F-tagged partial file restarts from 0 and whether
		// a truncated read is compared with an older partial file.
		enhDumpSupport = omSysMgr.isEnhancedDumpReadErrorHandlingSupported();
		boolean resumedDump = false;
		
        debug("\n readErrorHandlingSupport = "+enhDumpSupport);
        
		FileOutputStream fileStream = null;
        BufferedOutputStream outStream = null;

        
        int response = 0;
    	/*prepare to write*/
        
        String dumpFileDir = getDumpDirectory(fileId);
        debug("Dump file directory : " + dumpFileDir);
		
    	debug("check for DumpPartition");
    	
        // A missing mount point triggers a mount attempt, but its result is not checked before the
        // directory step.
        if (!isDumpPartitionExists())
        {
        	debug("calling mountDumpPartition");
        	mountDumpPartition();
        }
        debug("check for dump directory");
        if (!isDumpDirectoryExists((dumpFileDir+DUMP_FILE_SEPERATOR)))
        {
        	debug("creating a dump directory");
        	createDumpDirectory((dumpFileDir+DUMP_FILE_SEPERATOR));
        	
        }
        
          //  Build the File name.
        
        String dumpFileStr = null;                       
        // The name comes from the processor's file header. It is rejected with "0672" if it
        // contains a path separator or is "." or "..", so that files cannot be written outside the
        // dump directory.
        dumpFileStr = getDumpFileNameFromFSP(fileId, subId, side, fspCmdMgr);
        if (!isPlainFileName(dumpFileStr))
        {
        	debug("invalid dump file name : " + dumpFileStr);
        	throw new PIHscServerException ("0672");
        }
        
        dumpPartialFile = new File (dumpFileDir + DUMP_FILE_SEPERATOR +
				dumpFileStr + ".PARTIAL");
        dumpReadingFile = new File (dumpFileDir + DUMP_FILE_SEPERATOR +
				dumpFileStr + ".IN_PROGRESS");

        String inProgressName = dumpFileStr+".IN_PROGRESS";
        debug (" level-1,before putting, print fileSizeHash = "+fileSizeTable);
        // Publishes the expected total size under the .IN_PROGRESS name. The finally block removes
        // it, so the entry lasts only while this read runs, on every exit path after this put.
        fileSizeTable.put (inProgressName, new Long (length).toString());
        debug (" level-2, after putting, print fileSizeHash = "+fileSizeTable);
        debug("dumpFileStr-->"+dumpFileStr+"  dumpPartialFile-->"+dumpPartialFile);
        debug ("dumpReadingFile-->"+dumpReadingFile);
        String directory = dumpFileDir + DUMP_FILE_SEPERATOR;
        

		// An earlier partial file may carry a status suffix, such as NAME.PARTIAL.002f; the actual
		// name found in the directory replaces the plain .PARTIAL name.
		if(isDumpPartialFileExists(directory, dumpPartialFile.getName()))
		{
			String partialErrorFile = getFileNameWithErrorCode(directory, dumpPartialFile.getName());
			debug("partialErrorFile = "+partialErrorFile);
			dumpPartialFile = new File (dumpFileDir + DUMP_FILE_SEPERATOR +
					partialErrorFile);
		}
	
        try
        {
        	/*prepare to read*/
        	String fspSerial = fspCmdMgr.getSysName();

        	if (dumpPartialFile.exists())
            {
            	// Resuming starts at the byte count already saved in the partial file.
            	startOffset = dumpPartialFile.length();
            	debug("startOffset-->"+startOffset);
            	/**
            	 * A truncated partial file is read again from the start.
            	 */
            	debug("Changing the name from " + dumpPartialFile  + " to " + dumpReadingFile);
	            // A partial file tagged with status 0x2F is read again from offset 0, and
	            // resumedDump keeps it from being appended to. Example: a name ending
	            // ".PARTIAL.002f" yields error code 47, which is 0x2F.
	            if (enhDumpSupport && getFileErrorCode(dumpPartialFile.getName()) == 0x2F)
	            {
	            	debug(" This is truncated partial file!!");
	            	debug(" reset startOffset value to 0 ");
	            	startOffset = 0;
	            	resumedDump = true;
	            }

            }
            
                /*                  perform read                    */                
                String   dumpbufStr = getDumpFileNamePrefix(fileId, subId, side, fspCmdMgr);
                debug ("DUMP - prefix " + dumpbufStr);
                if (!isPlainFileName(dumpbufStr))
                {
                	throw new PIHscServerException ("0672");
                }
                debug ("DUMP - filesSupport" + filesSupport);
                debug ("DUMP - calling DELETE_OLD_DUMP_FILE script");
    			// Runs the root cleanup script with the header prefix and filesSupport before
    			// space is checked, so old dumps can free room for this one.
    			Command.execAsRoot(new String[] { DELETE_OLD_DUMP_FILE, dumpbufStr, new Integer(filesSupport).toString()  });
    			debug ("DUMP - after calling DELETE_OLD_DUMP_FILE");
    			
                debug("DUMP- checking free space for  " + dumpPartialFile.getName() + " size passed-->" + (length - startOffset));
                // Only the bytes still to read are checked. Example: length 5000 with 3000 already
                // saved checks for 2000.
                CommandResult result = Command.execAsRoot(
    					new String[] { CHECK_AVAILIABLE_SPACE_DUMP_DIR,
    						dumpPartialFile.getName(), (new Long(length - startOffset).toString()) });
                if(result.getExitValue() == REQUIRED_DUMP_SIZE_NOT_AVAILIABLE)
                {
                	throw new PIHscServerException ("0671");
                }
                else if(result.getExitValue() != 0)
                {
                	throw new PIHscServerException ("0672");
                }  
                 
                // A normal resume renames the partial file to .IN_PROGRESS and appends to it. A
                // fresh or restarted read creates the file and truncates it.
                if(dumpPartialFile.exists() && resumedDump==false)
                {
                	dumpPartialFile.renameTo(dumpReadingFile);           	
                	fileStream = new FileOutputStream(dumpReadingFile, true);
                }
                else
                {
                	dumpReadingFile.createNewFile();
                	debug(" file created : "+dumpReadingFile.getName());
					fileStream = new FileOutputStream(dumpReadingFile);
                }
     			outStream = new BufferedOutputStream (fileStream);

     			debug(" before while loop for reading, startOffset = " + startOffset + "  length=" + length + " actualSize ="+actualSize);
        	// Each pass asks for at most actualSize bytes at startOffset. Example: with actualSize
        	// 4046 and length 10000, it requests 4046, 4046, then 1908.
        	while(startOffset < length)
        	{
        		try
        		{
        			// The chunk never exceeds the bytes still to be read.
        			if (length - startOffset < actualSize)
        				actualSize = length - startOffset;

    				debug ("From " + startOffset + " (" + Long.toHexString(startOffset)
    					+ ") to " + (startOffset + actualSize) + " (" + Long.toHexString(startOffset + actualSize)
    					+ ") ");     

    				
                    String params []      = { Integer.toString (fileId), Long.toString (subId), 
                                              Long.toString (startOffset), Long.toString (actualSize) };
                    System.out.println("ORLAN- actualSize-->"+actualSize);
                    System.out.println("ORLAN- startOffset-->"+startOffset);
                    htEnterFspCmd    = fspCmdMgr.doFSPCommand (READ_FILE, params, 0, null, 1, side);
                    byte[]	dumpBuffer  = (byte[])htEnterFspCmd.get (DATA);
                    
            		outStream.write(dumpBuffer);
					// The offset advances by the bytes actually returned, so a short reply is
					// followed by a request for the rest.
					startOffset = startOffset + dumpBuffer.length;
					debug("Read " + startOffset + " of " + (length) + " bytes");

					// Shrinks the next request so it never passes the expected length.
					if (length - startOffset < actualSize)
						actualSize = length - startOffset;

        		}
        		catch(PIHscCmdMgrException ex)
        		{
        			//error case
					response = ex.getStatus();
					debug("status byte is "+response);
					//0x0058 - INVALID_FILE_OFFSET
					if (response == 0x58)
					{
						
						if (response == 0x58)
							debug("0x0058 INVALID_FILE_OFFSET");
							bError = true;
							exception = false;
							debug("setting to invalidate");
							if ( omSysMgr instanceof OmCecMgr)
							{
								((OmCecMgr)omSysMgr).setInvalidateDumpFlag(true);
								
							}
							else if ( omSysMgr instanceof OmFrameMgr)
							{
								((OmFrameMgr)omSysMgr).setInvalidateDumpFlag(true);

							}
							break;
					}
					//0x0006 - GENERIC_ERROR
					else if (response == 0x06)
					{	
						debug ("inside 0006 ");
						bError = true;
						exception = false;
						if ( omSysMgr instanceof OmCecMgr)
						{
							((OmCecMgr)omSysMgr).setInvalidateDumpFlag(false);
							
						}
						else if ( omSysMgr instanceof OmFrameMgr)
						{
							((OmFrameMgr)omSysMgr).setInvalidateDumpFlag(false);

						}
						break;
					}
					//0x002F - DUMP TRUNCATED
					else if ((response == 0x2F))
					{
						debug("0x002F DUMP TRUNCATED - debuging");
						bError = true;
						exception = false;

			            debug("\n readErrorHandlingSupport = "+enhDumpSupport);
			            debug(" current dump reading file size = "+dumpReadingFile.length());
			            debug(" previous partial dump file size = "+dumpPartialFile.length());

						// With enhanced handling and an older partial file, the larger copy is
						// kept. If the new data is longer, the old partial file is removed through
						// the root remove command. Otherwise the new file is deleted and exception
						// is set, so null is returned.
						if (enhDumpSupport && (isDumpPartialFileExists(directory, dumpPartialFile.getName())))
						{
							if (dumpReadingFile.length() > dumpPartialFile.length())
							{
								debug(" previous dump partial filesize = "+dumpPartialFile.length());
								deleteDumpFile(dumpPartialFile);
						        }
							else
							{
								debug(" current dump file is lesser!! ");
								dumpReadingFile.delete();
								exception = true;
							}
						}
 						if ( omSysMgr instanceof OmCecMgr)
						{
 							((OmCecMgr)omSysMgr).setInvalidateDumpFlag(false);
						}
						else if ( omSysMgr instanceof OmFrameMgr)
						{
							((OmFrameMgr)omSysMgr).setInvalidateDumpFlag(false);

						}
						break;
					}
					//0x0068 - Dump invalidated
					else if((response == DUMP_INVALIDATED))
					{
						debug(" FSP returned status code as Dump Invalidated !");
						bError = true;
						exception = false;
						if ( omSysMgr instanceof OmCecMgr)
						{
							((OmCecMgr)omSysMgr).setInvalidateDumpFlag(false);
							
						}
						else if ( omSysMgr instanceof OmFrameMgr)
						{
							((OmFrameMgr)omSysMgr).setInvalidateDumpFlag(false);

						}
						break;
					}
					//any other error
                	else
                	{
                		debug("in the else case");
                		exception = false;
                		bError = true;
						if ( omSysMgr instanceof OmCecMgr)
						{
							((OmCecMgr)omSysMgr).setInvalidateDumpFlag(false);
							
						}
						else if ( omSysMgr instanceof OmFrameMgr)
						{
							((OmFrameMgr)omSysMgr).setInvalidateDumpFlag(false);

						}
						break;
                	}
        		}
        		catch(Exception ex)
        		{
        			// Any other failure inside the loop, such as a write error, ends the read as
        			// an error and clears the invalidate flag.
        			bError = true;
        			exception = false;
					if ( omSysMgr instanceof OmCecMgr)
					{
						((OmCecMgr)omSysMgr).setInvalidateDumpFlag(false);
						
					}
					else if ( omSysMgr instanceof OmFrameMgr)
					{
						((OmFrameMgr)omSysMgr).setInvalidateDumpFlag(false);

					}
					break;
        		}
        	}//end of while
        }
        catch(java.io.IOException ex)
        {
        	// Errors from setting up the file, such as createNewFile, end with null returned,
        	// because exception makes the finally block return early.
        	ex.printStackTrace();
			exception = true;
        }
       catch (CommandException e)
       {
    	   // The finally block below still runs, and this exception then reaches the caller.
    	   throw new PIHscServerException ("0672");
    	   
       }
       finally
       { 

    	   System.out.println("response status = "+response);
    	   System.out.println("Removing the file from hashtable-->"+inProgressName);
    	   // Removes the in-progress entry on every exit after it was added, including exceptions
    	   // passing through.
    	   fileSizeTable.remove(inProgressName);
    	   System.out.println("fileSizeHash-->"+fileSizeTable);

    	   // The buffered stream is flushed and closed before the underlying stream so that
    	   // buffered bytes reach the file before it is measured or renamed.
    	   if(null != outStream)
    	   {
        	try
        	{
        		outStream.flush();  
        	}
        	catch(IOException e){
        		e.printStackTrace();
        		exception = true;
        	}
        	try
        	{
        		outStream.close();  
        	}
        	catch(IOException e){
        		e.printStackTrace();
        		exception = true;
        	}
    	   }
    	   if(null != fileStream)
    	   {
        	try
        	{
        		fileStream.flush();  
        	}
        	catch(IOException e){
        		e.printStackTrace();
        		exception = true;
        	}
        	try
        	{
        		fileStream.close();  
        	}
        	catch(IOException e){
        		e.printStackTrace();
        		exception = true;
        	}
    	   }
    	   
    	   // When exception is set, actualFile is still null here, so null is returned and no
    	   // rename or log takes place.
    	   if (exception)
    	   {   
    		   //if exception is thrown, return
    		   return actualFile;
    	   }
    	   if (bError)
    	   {
			   // An error with fewer bytes than expected names the file NAME.PARTIAL plus the
			   // status suffix. Example: status 0x2F gives NAME.PARTIAL.002f. An error after the
			   // full length was written still gets the complete name.
			   if (dumpReadingFile.length() != length)
			   {    
				   String errString = getStatusCodeString(response);
				   actualFile = new File(dumpFileDir + DUMP_FILE_SEPERATOR + dumpFileStr+".PARTIAL"+errString);
			   }
			   else if (dumpReadingFile.length() == length){
				   
				   actualFile = new File(dumpFileDir + DUMP_FILE_SEPERATOR + dumpFileStr);
			   }
    	   }
    	   else
    	   {
    		   actualFile = new File(dumpFileDir + DUMP_FILE_SEPERATOR + dumpFileStr);
    		   
    	   }
    	   
    	   	System.out.println ("dumpReadingFile-->"+dumpReadingFile);
   			System.out.println ("actualFile--->"+actualFile);
    		// Renames only a non-empty file. A zero-length file, or a failed rename, goes to the
    		// cleanup branch below.
    		if(dumpReadingFile.length() != 0 && dumpReadingFile.renameTo (actualFile))
   			{
   				debug ("Rename Success. The new file name is : " + actualFile.getName());
   				// startOffset at this point is the number of bytes actually saved, and it is
   				// logged as the read size.
   				if(bError) 
   					writeDumpErrorLog(length, startOffset, response, actualFile.getName(), fspCmdMgr.getSysName(), response);
   					
   				// An older partial file is removed only when the new file is strictly larger.
   				if(isDumpPartialFileExists(directory, dumpPartialFile.getName()))
   				{
   					if(actualFile.length() > dumpPartialFile.length())
   					{
   						debug ("previous dump partial file exits, filesize = "+dumpPartialFile.length());

   						debug ("current actual File is greter than partial file, so deleting partial file!");
   						deleteDumpFile(dumpPartialFile);
   					}
   				}
   			}
    		else
    		{
   				debug ("Rename Failure, about to delete dumpFile");
   				if(bError)
   				{
   					// A failed read that saved nothing is logged and null is returned. A failed
   					// rename of a non-empty file still returns its intended name even though the
   					// file is deleted below.
   					if(dumpReadingFile.length() == 0)
   					{
   						debug("length 0");
	    				 writeDumpErrorLog(length, startOffset, response, actualFile.getName() + " (deleted in hmc because of size 0)", fspCmdMgr.getSysName(),response);
	    				 actualFile = null;
   					}
    			}
   				dumpReadingFile.delete();
   				// The size-zero flag is set and the invalidate flag cleared whenever the rename
   				// branch is not taken, whatever the reason.
   				debug("set DumpSizeZeroFlag(true)");
   				if ( omSysMgr instanceof OmCecMgr)
				{
					((OmCecMgr)omSysMgr).setDumpSizeZeroFlag(true);
				}
				else if ( omSysMgr instanceof OmFrameMgr)
				{
					((OmFrameMgr)omSysMgr).setDumpSizeZeroFlag(true);

				}
   				debug(" Setting Invalidate dump flag as false, since there is failure in writing dump file");
				if ( omSysMgr instanceof OmCecMgr)
				{
					((OmCecMgr)omSysMgr).setInvalidateDumpFlag(false);
					
				}
				else if ( omSysMgr instanceof OmFrameMgr)
				{
					((OmFrameMgr)omSysMgr).setInvalidateDumpFlag(false);

				}
    		}

       }
       return actualFile;
    	
    }
    
	/**
	 * Returns the maximum number of bytes the current firmware will allow to
	 * flow in a single command.
	 */
	private int getMaxCommandSize(FSPCmdMgr fspCmdMgr) throws PIHscServerException
	{
		// Limit for general reads and writes; dump reads use getDumpMaxCommandSize instead.
		return fspCmdMgr.getInterfaceLimits().getMaxCommandSize().intValue();
	}

	private int getDumpMaxCommandSize(FSPCmdMgr fspCmdMgr) throws PIHscServerException
	{
		return fspCmdMgr.getInterfaceLimits().getDumpMaxCommandSize().intValue();
	}

	/**
	 * This is not a general purpose method. No error checking done.
	 * Designed to handle parameters that will be passed along to the FSP.
	 * Copies the US-ASCII bytes of the string into a zero filled array
	 * whose length is two more than a multiple of four.
	 * */
	private static final byte[] javaToAsciiString(String javaString)
    {
		byte[] resultBytes = null;

    	// Pad to two bytes past a 4 byte boundary
    	int byteLength = 1 + javaString.length();
    	// Pads to a length two more than a multiple of four, counting one terminating byte.
    	// Examples: "abc" becomes 6 bytes, "abcd" 6, "abcde" 6 and "abcdef" 10. Every case leaves
    	// at least one zero byte after the text.
    	if (byteLength%4 <= 2)
    		byteLength += (2 - byteLength%4);
    	else if (byteLength%4 == 3)
    		byteLength += (6 - byteLength%4);

    	resultBytes = new byte[byteLength];

    	byte[] javaStringBytes = null;
    	try {
			javaStringBytes = javaString.getBytes("US-ASCII");
    	}
    	catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    		return null;
    	}

    	// Copies one byte per char, so the result holds the ASCII bytes and trailing zeros from
    	// the new array.
    	System.arraycopy(javaStringBytes, 0,
    			resultBytes, 0,
    			javaString.length());

    	return resultBytes;
    }
	
	private static boolean isPlainFileName(String name)
	{
		// Rejects null, any forward or back slash, the platform separator, and the names "." and
		// "..", so the name cannot leave the dump directory.
		return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.indexOf(File.separatorChar) < 0
				&& !name.equals(".") && !name.equals("..");
	}

	/**
	 * Deletes through the root "remove" command with the absolute path, and reports a command
	 * failure as "0672".
	 */
	private void deleteDumpFile(File dumpPartialFile) throws PIHscServerException{
		debug ("deleteDumpFile ->");
		String fname = new String("remove");
		try
		{
			String filename = dumpPartialFile.getAbsolutePath(); 
			debug("DUMP - calling to delete partial file = "+filename);
			Command.execAsRoot(
					new String[] { fname, filename });
		}
		catch(CommandException e)
		{
			throw new PIHscServerException ("0672");
		}
		debug ("deleteDumpFile <-");
	}
	
	private String getStatusCodeString(int status)
    {
		String error = null;
    	// Builds a suffix of a dot plus four hex digits that getFileErrorCode can read back.
    	// Example: 0x2F gives ".002f" and 0x6 gives ".0006". Values with four or more hex digits
    	// are returned with no dot.
    	String str =  Integer.toHexString(status);
    	if(str.length() > 3)
    		error = str;
    	else if(str.length() > 2)
    		error = new String(".0") + str;
    	else if(str.length() > 1)
    		error = new String(".00") + str;
    	else if(str.length() > 0)
    		error = new String(".000") + str;
    	
    	return error;
    } 
	
	/**
	 * Matches by substring, so a name such as NAME.PARTIAL.002f counts as the partial file
	 * NAME.PARTIAL.
	 */
	boolean isDumpPartialFileExists(String directory, String partialFile)
	{
		File fileDir = new File(directory);
		File files[] = fileDir.listFiles();

		debug("isDumpPartialFileExists, directory = " + directory +
               "    partial file = " + partialFile);
		// listFiles returns null for a path that is not a readable directory.
		for(int i=0; i< files.length; i++)
		{
			String fname = files[i].getName();
			debug("isDumpPartialFileExists, fname = " + fname );
			if(fname.contains(partialFile))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the first listed name that contains partialFile. If none matches, it returns the
	 * last name listed, or null when the directory is empty.
	 */
	String getFileNameWithErrorCode(String directory, String partialFile)
	{
		File fileDir = new File(directory);
		File files[] = fileDir.listFiles();
		String fname = null;
		debug("getFileNameWithErrorCode, directory = " + directory +
               "    partial file = " + partialFile);
		for(int i=0; i< files.length; i++)
		{
			fname = files[i].getName();
			debug("getFileNameWithErrorCode, fname = " + fname );
			if(fname.contains(partialFile))
				return fname;
		}
		return fname;
	}
	
	/**
	 * Returns -1 when the name has no ".PARTIAL." marker.
	 */
	int getFileErrorCode(String fname)
	{
		debug("getFileErrorCode, file name = " + fname );
		int result = -1;
		String cmpStr = new String(".PARTIAL.");
		int pos = fname.indexOf(cmpStr);
		if(pos != -1)
		{
			String val = fname.substring(pos + cmpStr.length());

			// Everything after the marker is parsed as hex. Example: "X.PARTIAL.002f" gives 47,
			// which is 0x2F; any non-hex text after the marker throws NumberFormatException.
			result = Integer.parseInt(val, 16);
			debug("getFileErrorCode,  error = " + result);
		}
		
		return result;
	}
}
