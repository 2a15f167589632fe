/*
 * Writes utilization event records into binary log files under a per-cecMtms directory and reads
 * them back as data beans, keeping one logger per cecMtms string in a static table. A small
 * capability file in that directory holds a 4-byte record-id counter, a 4-byte sampling frequency
 * and an 8-byte last-sample time; it is read at construction, rewritten in place by
 * changeCapability and updateLastSamplingTime, and its counter is advanced for every record
 * written. Each log file starts with a header (eye catcher, header length, version, interval,
 * three names) followed by records that each begin with a version eye catcher, type, id, total
 * length and timestamp. write, truncateLog and both purge methods hold the per-logger Lock while
 * they touch log files, while read does not take it. Reading walks every record, filters by
 * event-type mask, series, time window, LPAR and shared-pool filters, and returns beans newest
 * first.
 */
package com.ibm.hsc.objmgr.utilization;

import com.ibm.hmc.common.lpar.LparProc;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIHmcUtilEventDataBean;
import com.ibm.hsc.client.PILparUtilEventDataBean;
import com.ibm.hsc.client.PIMemoryPoolUtilEventDataBean;
import com.ibm.hsc.client.PIPoolUtilEventDataBean;
import com.ibm.hsc.client.PISppUtilEventDataBean;
import com.ibm.hsc.client.PISysUtilEventDataBean;
import com.ibm.hsc.client.PIUtilEventDataBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.lock.Lock;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 *  This class provides functionality to write utilization data to, or read from utilization data files.
 */

public class UtilizationDataLogger {
	/** NLS format to write to or read from data log file. */
	public static final String NAME_FORMAT_IN_FILE = "UTF-8";

	/** Number of days for hourly utilization data to keep in the utilization log file 
	 *  Try to read the value from hmc.properties file. If it can't be found, use default ( 60 ).
	 */
	private static final int DAYS_UTILIZATION_HOURLY_DATA= 60;
	/**
	 * Wait limit handed to Lock.lock by write and truncateLog; the purge methods pass three times
	 * this value because they rewrite a whole file.
	 */
	private static final long LOGGER_WRITE_TIMEOUT = 60000;
	
	/** Utilization data logger file eye catcher. */
	private static final int FILE_EYE_CATCHER = 0xABCDABCD;
	/**
	 * Record eye catchers mark the layout of each record: readEventRecord uses them to decide
	 * which optional offsets and fields are present, and the purge methods accept only the 3.1,
	 * 3.2, 3.4 and 3.4.2 ones.
	 */
	private static final int SQUAD_RECORD_EYE_CATCHER = 0xBABABABA;
	private static final int VER_3_1_EYE_CATCHER = 0xBABABBBB;
	private static final int VER_3_2_EYE_CATCHER = 0xBABABBBC;
	private static final int VER_3_4_EYE_CATCHER = 0xBABABBBD;
	private static final int VER_3_4_2_EYE_CATCHER = 0xBABABBBE;
	
	/** Number of seconds in hour. */
	private static final int HOUR_IN_SECONDS = 60 * 60;
	/** Number of seconds in day. */
	private static final int DAY_IN_SECONDS = HOUR_IN_SECONDS * 24;
	/** Number of seconds in month. */
	private static final int MONTH_IN_SECONDS = DAY_IN_SECONDS * 30;

	/**
	 * Byte sizes of the fixed header fields; writeFileHeader adds them to the encoded name lengths
	 * to get the header length, and the purge methods subtract the first two to find how many
	 * header bytes remain after the length field.
	 */
	private static final int FILE_EYECATCHER_LEN = 4;
	private static final int VERSION_LEN = 2;
	private static final int OFFSET_LEN = 2; 
	private static final int FREQUENCY_LEN = 4; 
	private static final int HMCID_LENGTH_LEN = 2;
	private static final int MTMS_LENGTH_LEN = 2;
	private static final int USERNAME_LENGTH_LEN = 2; 
	
	/**
	 * Written as the header's version field for every new log file.
	 */
	private static final int VERSION_NUMBER = 1;
	
	/** The hash table of utilization data loggers. */
	private static final Hashtable sLoggerHash = new Hashtable();
	
	/**
	 * Names copied into each new log file header; read overwrites them with the names found in the
	 * header of the file it opens.
	 */
	private String mCecUserName;
	private String mHmcId;
	private String mCecMtms;
	/**
	 * Cached sampling frequency in seconds; isEnabled treats any value above zero as enabled, and
	 * updateLastSamplingTime writes it back when the capability file holds only the record id.
	 */
	private int mFrequency;
	/**
	 * Last sample time as loaded from, or last written to, the capability file.
	 */
	private long mLastSampleTimeMillis;
	/**
	 * Lock obtained once per logger under a name built from cecMtms, serializing writers and
	 * purgers of this logger's files.
	 */
	private Lock mLockObj;
	
	/** Returns a static instance of UtilizationDataLogger.
	 * 
	 * @param cecMtms		Machine type and Serial number of CEC.
	 * @return static instance of UtilizationDataLogger
	 */
	public static synchronized UtilizationDataLogger getInstance(String cecMtms) {
		// Synchronized on the class so two callers asking for the same key cannot both create a
		// logger; once stored, a logger stays in the table for the life of the class. Hashtable
		// rejects a null key, so a null cecMtms throws NullPointerException.
		UtilizationDataLogger logger = (UtilizationDataLogger)sLoggerHash.get(cecMtms);
		if (logger == null) {
			logger = new UtilizationDataLogger(cecMtms);
			sLoggerHash.put(cecMtms, logger);
		} 
		return logger;
		
	}
	
	/** Returns a static instance of UtilizationDataLogger.
	 * 
	 * @param hmcId			Unique id of HMC from which utilization data is collected. 
	 * @param cecMtms		Machine type and Serial number of CEC.
	 * @param cecUserName	UserName of CEC.
	 * @return static instance of UtilizationDataLogger
	 */
	public static synchronized UtilizationDataLogger getInstance(String hmcId, String cecMtms, String cecUserName) {
		// Reuses the cached logger and overwrites its names on every call, so the latest caller's
		// hmcId and user name go into any header written afterwards.
		UtilizationDataLogger logger = getInstance(cecMtms);
		logger.initNames(hmcId, cecUserName);
		return logger;
		
	}

	/**
	 * Private so instances come only from getInstance; names stay null until initNames runs, and
	 * writeFileHeader then substitutes "?" for them.
	 */
	private UtilizationDataLogger(String cecMtms) {

		this.mCecMtms = cecMtms;
		// The lock name embeds cecMtms, giving each logger its own lock.
		this.mLockObj = Lock.getInstance("root/ibmhscS1_0", "utilization_"+this.mCecMtms);
		// Loads frequency and last sample time from the capability file, so a logger created after
		// a restart keeps the earlier settings; with no file the frequency is 0 and isEnabled
		// reports false.
		this.mFrequency = queryUtilizationFrequency();
	}
	
	private void initNames(String hmcId, String cecUserName) {
		this.mHmcId = hmcId;
		this.mCecUserName = cecUserName;
	}
	
	/**
	 * Creates the per-cecMtms directory and any missing parents; changeCapability calls it before
	 * creating the capability file, and no other method here does.
	 */
	private void initDir() {
		String dir = "/opt/hsc/data/utilization"+"/"+this.mCecMtms;
		File dirFile = new File(dir);
		if ( !dirFile.exists() ) {
			dirFile.mkdirs();
		}
	}
	
	/** Determine if data log for utilization is running.
	 * 
	 * @return true if log is running and false otherwise.
	 */
	public boolean isAvailable() {
		// Only checks that the per-cecMtms directory exists; it does not look at the capability
		// file or the frequency.
		String dir = "/opt/hsc/data/utilization"+"/"+this.mCecMtms;
		File dirFile = new File(dir);
		if (dirFile.exists()) {
		    return true;
		}
		else {
		    return false;
		}
	}
	
	
	/** Determine if data log for utilization is enabled.
	 * 
	 * @return true if log is enabled and false otherwise.
	 */
	public boolean isEnabled() {
		// Uses the in-memory frequency, which changeCapability and queryUtilizationFrequency keep
		// up to date, rather than re-reading the file.
		if (mFrequency > 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	
	/** Gets sampling frequency.
	 * 
	 * @return sampling frequency
	 */
	public int getFrequency() {
		return mFrequency;
	}
	
	
	/** Gets last sampling time.
	 * 
	 * @return last sampling time
	 */
	public long getLastSampleTimeMillis() {
		return mLastSampleTimeMillis;
	}
	
	
	/** Initiate log for utilization data to certain frequency.
	 * 
	 * @param frequencyInSeconds	sampling frequency in seconds
	 * @throws IOException			file system exception
	 */
	public void changeCapability(int frequencyInSeconds) throws IOException {
		// The capability file lives inside the per-cecMtms directory, which is why initDir must
		// run before createNewFile on the enable path.
		String fileName = "/opt/hsc/data/utilization"+"/"+this.mCecMtms+"/"+".ENABLE_UTILIZATION";
		try {
			File capabilityFile = new File(fileName);
			// Zero or a negative value disables logging by deleting the capability file; the log
			// files themselves are left alone.
			if (frequencyInSeconds <= 0) {
				if (capabilityFile.exists()) {
					capabilityFile.delete();
				}
			}
			else {
				// An existing file is kept so its record-id counter survives; the early return
				// still runs the finally block, which rewrites the frequency in place.
				initDir();
				if (capabilityFile.exists()) {
					return;
				}
				// A fresh file is laid out as record id 0, the frequency, and a zero last sample
				// time, 16 bytes in all, matching what queryUtilizationFrequency reads back.
				if (capabilityFile.createNewFile()) {
					FileOutputStream fos = new FileOutputStream(capabilityFile);
			        DataOutputStream dos = new DataOutputStream(fos);
			        writeUint(dos, new UnsignedInt32(0));
			        writeUint(dos, new UnsignedInt32(frequencyInSeconds));
			        writeUint(dos, new UnsignedInt64(BigInteger.ZERO));
				}
				else {
					HMCLogger.log("UtilizationDataLogger:changeCapability:create new file "+fileName+" failed.");  
				}
			}
		}
		finally {
			// Runs on every path, including the early return and a thrown IOException, so the
			// cached frequency always matches the requested value.
			this.mFrequency = frequencyInSeconds;
			// Rewrites only the frequency field, leaving the record-id counter and last sample
			// time untouched.
			if(frequencyInSeconds != 0){
				updateUtilizationFrequency(frequencyInSeconds, fileName);
			}
		}
	}
	
	
	/** Updates the utilization frequency
	 * 
	 * @param frequencyInSeconds	sampling frequency in seconds
	 * @param aFileName				capability file name
	 */
	public void updateUtilizationFrequency(int frequencyInSeconds,String aFileName){
		// Overwrites the 4-byte frequency that follows the record id; "rw" mode opens the file for
		// writing without truncating it, and any IOException is swallowed.
		File capabilityFile = new File(aFileName);
		try {
			RandomAccessFile randomAccessFile = new RandomAccessFile(capabilityFile,"rw");
			// RandomAccessFile.skipBytes stops at end of file, so for a file shorter than four
			// bytes the write lands at the end instead of at offset 4.
			randomAccessFile.skipBytes(4);
			randomAccessFile.writeInt(frequencyInSeconds);
			randomAccessFile.close();
		} catch (IOException e) {
			//Do nothing
		}
	}
	
	
	/** Updates the last sampling time.
	 * 
	 * @param aLastSampleTimeMillis		last sampling time in milliseconds
	 */
	public void updateLastSamplingTime(long aLastSampleTimeMillis) {
		// Stores the sample time in the last eight bytes of the capability file and caches it even
		// when the file write fails.
		String fileName = "/opt/hsc/data/utilization"+"/"+this.mCecMtms+"/"+".ENABLE_UTILIZATION";
		File capabilityFile = new File(fileName);
		try {
			RandomAccessFile randomAccessFile = new RandomAccessFile(capabilityFile,"rw");
			// A 16-byte file skips all 8 bytes and the time overwrites offset 8; a 4-byte file
			// skips only 4, so the frequency is written first to put the time at offset 8.
			int bytesSkipped = randomAccessFile.skipBytes(8);
			if (bytesSkipped == 4) {
				// the file only holds the record ID, so the frequency has to be written too
				randomAccessFile.writeInt(mFrequency);
			}
			// The timestamp goes in as a signed 64-bit big-endian value, the same form readUint64
			// expects.
			randomAccessFile.writeLong(aLastSampleTimeMillis);
			randomAccessFile.close();
		}
		catch (IOException e) {
			// best effort, do nothing
		}
		// Set after the try so the cached value changes even when the file could not be written.
		this.mLastSampleTimeMillis = aLastSampleTimeMillis;
	}
	
	
	/** Queries sampling frequency
	 * 
	 * @return	sampling frequency in seconds
	 */
	public int queryUtilizationFrequency() {
		// check if the capability file exists ?
		String fileName = "/opt/hsc/data/utilization"+"/"+this.mCecMtms+"/"+".ENABLE_UTILIZATION";
		// Called from the constructor, so it also sets mFrequency and mLastSampleTimeMillis as
		// side effects rather than only returning a value.
		File capabilityFile = new File(fileName);
		if (capabilityFile.exists()) {
			FileInputStream fis = null;
			DataInputStream dis = null;
			UnsignedInt32 recId;
			
			// Reads the full 16-byte layout; a file cut short raises EOFException from readUint32
			// or readUint64 partway through.
			try {
				fis = new FileInputStream(capabilityFile);
			    dis = new DataInputStream(fis);
				recId = readUint32(dis);
				mFrequency = readUint32(dis).intValue();
				mLastSampleTimeMillis = readUint64(dis).longValue();
				HMCLogger.log("UtilizationDataLogger: recordID - " + recId.intValue() + " frequency - " + mFrequency+" sampleTime - " + mLastSampleTimeMillis);
				// Normal path: the stored frequency is returned unchanged, including 0 if that is
				// what the file holds.
				return mFrequency;
			}
			catch (EOFException eofe) {
				//return the default frequency if not been chosen by the user
				int aFrequency = HOUR_IN_SECONDS;
				// A short file still leaves any frequency read before EOF in mFrequency: an 8-byte
				// file holding 900 returns 900, while a 4-byte file leaves mFrequency at 0 during
				// construction and 3600 (one hour) is used.
				if(mFrequency != 0){
					aFrequency = mFrequency;
				}
				// Repairs the short file by writing the chosen frequency and a zero sample time,
				// so the next query reads all 16 bytes.
				updateUtilizationFrequency(aFrequency, fileName);
				updateLastSamplingTime(0);
				return aFrequency;
			}
			catch (IOException ioe) {
				// best effort, no need to do anything
			}
		}
		// Reached when the file is missing or another IOException occurred; 0 means disabled to
		// isEnabled.
		return 0;
	}
	
	
	/** Writes utilization event.
	 * 
	 * @param event						utilization event to write
	 * @throws IOException				file system exception
	 * @throws PIHscServerException		HSC server exception
	 */
	public void write(UtilizationEvent event) throws IOException, PIHscServerException {
		
		// The event decides whether it should be logged at all; a false result writes nothing and
		// takes no lock.
		if (!event.preProcessEventRec()) {
			return;
		}
		
		// Log paths are the directory plus a file prefix of the cecMtms string again, with a
		// suffix per interval: _H, _D, _M and _S.
		String dir = "/opt/hsc/data/utilization"+"/"+this.mCecMtms+"/"+this.mCecMtms;
		int sampleFrequency = event.getSampleFrequency();
		String snapshotFile = dir + "_S";
		boolean snapshotWrite = false;
		String logFile;
		
		// frequencies: 1 = hourly, 2 = daily, 3 = monthly
		if (sampleFrequency == 2) {
			// Frequency 2 selects the daily file, and frequency 3 the monthly file below.
			logFile = dir + "_D";
		}
		else if (sampleFrequency == 3) {
			logFile = dir + "_M";
		}
		else if (sampleFrequency != 1 &&
					 event.getEventType() == 0xC304) {
			// A 0xC304 event with a frequency other than 1, 2 or 3 goes to the snapshot file only.
			logFile = snapshotFile;
		}
		else {
			// Everything else, such as frequency 1 or a non-0xC304 event with an unlisted
			// frequency, goes to the hourly file and is also copied to the snapshot file.
			logFile = dir + "_H";
			snapshotWrite = true;
		}
		
		try {
			// Held across both writes so a purge or truncate cannot rewrite a file between them;
			// the finally releases it even if writeEvent throws.
			mLockObj.lock(1, LOGGER_WRITE_TIMEOUT);
			writeEvent(event, logFile, sampleFrequency);
			
			// The second writeEvent draws a new id from the capability file, so the hourly and
			// snapshot copies of one event are handed different record ids.
			if (snapshotWrite) {
				writeEvent(event, snapshotFile, sampleFrequency);
			}
		}
		finally {
			mLockObj.unlock();
		}
	}
	
	
	/** Writes utilization event at specified file and frequency.
	 * 
	 * @param event						utilization event to write
	 * @param fileName					file name to write data 							
	 * @param currentSampleFrequency	sampling frequency to write event
	 * @throws IOException				file system exception
	 * @throws PIHscServerException		HSC server exception
	 */
	public void writeEvent(UtilizationEvent event, String fileName, int currentSampleFrequency) 
			throws IOException, PIHscServerException {
		
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		DataOutputStream dos = null;
		
		try {
			
			// Appends one record to the given file, writing the header first only when this call
			// created the file.
			File dataFile = new File(fileName);
			boolean needToAddHeader = false;

			//file doesn't exist, so need to create a new one and also write the file header to it
			if (!dataFile.exists()) {
				// createNewFile returns false if the file appeared meanwhile; the event is then
				// dropped with a log message rather than appended headerless.
				if (dataFile.createNewFile()) {
					needToAddHeader = true;
				}
				else {
					HMCLogger.log("UtilizationDataLogger:writeEvent:create new file "+fileName+" failed.");  

					return;
				}
			}
			
			// Opened in append mode so existing records are kept; the buffered stream is flushed
			// by the close in finally.
			fos = new FileOutputStream(dataFile, true);
		    bos = new BufferedOutputStream(fos);
		    dos = new DataOutputStream(bos);
			
		    // new file, need to write file header
		    if (needToAddHeader) {
		    	// The header's interval is taken from the frequency passed in, not from the file
		    	// name.
		    	writeFileHeader(dos, currentSampleFrequency);
		    }
		    
            // Takes the next id from the capability file and advances its counter; if the
            // capability file is missing, the FileInputStream there throws and no record is
            // written, though a new file's header was already written.
            event.setRecordId(addRecordId());
		    event.writeRecord(dos);
	    }
		
		finally {
			if (dos != null) {
				dos.close();
			}
		}
	}


	/** Increments the record ID kept in the .ENABLE_UTILIZATION file.
	 * 
	 * @return currentRecordId (unique id of the record)
	 * @throws IOException
	 */
	private UnsignedInt32 addRecordId() throws IOException{
			
		// The first four bytes of the capability file act as a counter that survives restarts; the
		// value read is returned and the value plus one is stored.
		String fileName = "/opt/hsc/data/utilization"+"/"+this.mCecMtms+"/"+".ENABLE_UTILIZATION";
			
		FileInputStream fis = null;
		
		File capabilityFile = new File(fileName);
		fis = new FileInputStream(capabilityFile);
		DataInputStream dis = new DataInputStream(fis);
		UnsignedInt32 currentRecordId;
		try {
			// The input stream is closed before the RandomAccessFile reopens the same file for
			// writing.
			currentRecordId = readUint32(dis);
		}
		finally {
			dis.close();
		}
		// Widened through long before adding one so a stored value above the signed int range is
		// still incremented as unsigned, e.g. 41 becomes 42.
		UnsignedInt32 nextRecordId = new UnsignedInt32(currentRecordId.longValue() + 1);
		RandomAccessFile randomAccessFile = new RandomAccessFile(capabilityFile,"rw");
		
		// A new RandomAccessFile starts at offset 0, so this overwrites only the counter and
		// leaves frequency and sample time in place.
		randomAccessFile.writeInt(nextRecordId.intValue());
		randomAccessFile.close();
		
		// Example: a file holding 41 yields 41 for this record and holds 42 afterwards.
		return currentRecordId;
	}
	
	/** Writes utilization log file header.
	 * 
	 * @param dos						file output stream
	 * @param currentSampleFrequency	sampling frequency to write
	 * @throws IOException				file system exception
	 */
	private void writeFileHeader(DataOutputStream dos, int currentSampleFrequency) throws IOException {
	    // Writes the header that read and the purge methods parse: eye catcher, header length,
	    // version, interval seconds, then three length-prefixed names.
	    dos.writeInt(FILE_EYE_CATCHER);

    	//get the number of bytes first for the CUN
    	if(mHmcId == null) {
    		// Null names become "?" in the fields themselves, so later headers from this logger
    		// keep "?" until initNames or read sets them.
    		mHmcId = "?";
    	}
    	if(mCecMtms == null) {
    		mCecMtms = "?";
    	}
    	if(mCecUserName == null) {
    		mCecUserName = "?";
    	}
    	
    	byte[] hmcIdBytes = mHmcId.getBytes(NAME_FORMAT_IN_FILE);
    	byte[] mtmsBytes = mCecMtms.getBytes(NAME_FORMAT_IN_FILE);
    	byte[] userNameBytes = mCecUserName.getBytes(NAME_FORMAT_IN_FILE);
    	
    	// Counts every header byte including the eye catcher: with names of 3, 10 and 4 bytes,
    	// 4+2+2+4+2+3+2+10+2+4 gives 35, since writeUTF adds a 2-byte length before each name.
    	int fileHeaderLength = FILE_EYECATCHER_LEN + VERSION_LEN + OFFSET_LEN
			+ FREQUENCY_LEN + HMCID_LENGTH_LEN + hmcIdBytes.length 
			+ MTMS_LENGTH_LEN + mtmsBytes.length + USERNAME_LENGTH_LEN + userNameBytes.length;

    	// Stored as a 16-bit value; the purge methods subtract six from it to find how many header
    	// bytes follow the length field.
    	short fileHeaderLen = (short) fileHeaderLength;

    	dos.writeShort(fileHeaderLen);
	    dos.writeShort(VERSION_NUMBER);
	    // Interval in seconds: daily 86400, monthly 2592000 (30 days), and hourly or any other
	    // frequency 3600.
	    if (currentSampleFrequency == 2) {
	    	dos.writeInt(DAY_IN_SECONDS);
	    }
	    else if (currentSampleFrequency == 3) {
	    	dos.writeInt(MONTH_IN_SECONDS);
	    }
	    else if (currentSampleFrequency == 1) {
	    	dos.writeInt(HOUR_IN_SECONDS);
	    }
	    else {
	    	// default to hour
	    	dos.writeInt(HOUR_IN_SECONDS);
	    }
	    
	    // writeUTF emits a 2-byte byte count and the modified UTF-8 encoding, which read decodes
	    // with readUTF.
	    dos.writeUTF(mHmcId);
	    dos.writeUTF(mCecMtms);
	    dos.writeUTF(mCecUserName);
	}
	
	
	/**
	 * Writers emit the Java signed value with the same bits, so an unsigned value keeps its bit
	 * pattern on disk.
	 */
	private void writeUint(DataOutputStream dos, UnsignedInt16 v) throws IOException {
	    dos.writeShort(v.shortValue());
	}
	
	private void writeUint(DataOutputStream dos, UnsignedInt32 v) throws IOException {
	    dos.writeInt(v.intValue());
	}
	
	private void writeUint(DataOutputStream dos, UnsignedInt64 v) throws IOException {
	    dos.writeLong(v.longValue());
	}
	
	/**
	 * Readers pass the signed Java value to the unsigned wrapper; big-endian order comes from
	 * DataInputStream.
	 */
	private UnsignedInt8 readUint8(DataInputStream dis) throws IOException {
	    return new UnsignedInt8(dis.readByte());
	}
	
	private UnsignedInt16 readUint16(DataInputStream dis) throws IOException {
	    return new UnsignedInt16(dis.readShort());
	}
	private UnsignedInt32 readUint32(DataInputStream dis) throws IOException {
	    return new UnsignedInt32(dis.readInt());
	}
	/**
	 * Builds the value from eight big-endian bytes with one read call and throws EOFException when
	 * that call returns fewer than eight, which callers use to detect a truncated capability file
	 * or optional trailing fields.
	 */
	private UnsignedInt64 readUint64(DataInputStream dis) throws IOException {
		byte[] buffer = new byte[8];
		if (dis.read(buffer, 0, 8) < 8) {
			throw new EOFException();
		}
		
		// BigInteger(byte[]) reads the bytes as a two's-complement number.
		BigInteger be = new BigInteger(buffer);
		
		return new UnsignedInt64(be);
	}
	
	/**
	 * 1,048,576 bytes per megabyte, the divisor for every byte-to-MB conversion in
	 * readEventRecord.
	 */
	public static final BigInteger byteToMB = new BigInteger("1048576");

	
	public Vector read(String seriesID, Integer eventTypeMask, boolean readLpars, int[] lparIdFilter, String[] lparNameFilter, Integer freq, Calendar startTime, Calendar endTime, Integer maxData) throws IOException {
		// Reads without shared-pool filters and counts maxData in whole records, so beans that
		// share a record id count once.
		HMCLogger.log("read from GUI: "+maxData);
		return read(seriesID, eventTypeMask, readLpars, lparIdFilter, lparNameFilter, null, null, freq, startTime, endTime, maxData, true);
	}

	public Vector read(String seriesID, Integer eventTypeMask, boolean readLpars, int[] lparIdFilter, String[] lparNameFilter, int[] sppIDFilter, String[] sppNameFilter, Integer freq, Calendar startTime, Calendar endTime, Integer maxData, boolean maxDataCountsRecord) throws IOException {
		String logFile;
		// Picks the log file by frequency: null or 1 the hourly file, 2 daily, 3 monthly, and any
		// other value the snapshot file.
		String dir = "/opt/hsc/data/utilization"+"/"+this.mCecMtms+"/"+this.mCecMtms;
		if (freq != null) {
			if (freq.intValue() == 2) {
				logFile = dir+"_D";
			}
			else if (freq.intValue() == 3) {
				logFile = dir+"_M";
			}
			else if (freq.intValue() == 1) {
				logFile = dir+"_H";
			}
			else {
				logFile = dir+"_S";
			}
		}
		else {
			logFile = dir+"_H";
		}
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		DataInputStream dis = null;
		try {
			Vector returnA = new Vector();
			File dataFile = new File(logFile);
			if (!dataFile.exists()) {
				HMCLogger.log("UtilizationDataLogger:read:Cannot find file: "+logFile);  
				
				return returnA;
			}
			
			fis = new FileInputStream(dataFile);
			bis = new BufferedInputStream(fis);
			dis = new DataInputStream(bis);
			
			// A missing file or a foreign eye catcher yields an empty Vector rather than an
			// exception.
			int fileEyeCatcher = dis.readInt();
			if (fileEyeCatcher != FILE_EYE_CATCHER) {
				HMCLogger.log("UtilizationDataLogger:read:"+logFile+" :this isn't a utilization file.");    
				
				return returnA;
			}
			
			// header length and version
			short fileHeaderLen = dis.readShort();
			// Header length, version and interval are read only to move past them; the names that
			// follow replace this logger's fields, and later headers are built from them.
			short version = dis.readShort(); 
			
			// skipping frequency
			int freqSkipped = dis.readInt();
			
			mHmcId = dis.readUTF();
			mCecMtms = dis.readUTF();
			mCecUserName = dis.readUTF();
			
			// Reads records until the buffered stream reports no bytes left; a null from
			// readEventRecord for an unknown eye catcher adds nothing and the loop resumes with
			// the next four bytes.
			while (dis.available() > 0) {
				Vector eventArr = readEventRecord(dis, seriesID, eventTypeMask, readLpars, lparIdFilter, lparNameFilter, sppIDFilter, sppNameFilter, startTime, endTime);
				if (eventArr != null) {
					for (int i=0; i < eventArr.size(); i++ ){
						// Inserting each bean at index 0 reverses file order, so the newest record
						// ends up first and the beans of one record appear in reverse of their
						// creation order.
						returnA.add(0, eventArr.elementAt(i));
					}
				}
			}
			
			//maxData limits the number of records; if maxDataCountsRecord is false, every event is counted
			if ((maxData != null) && (returnA.size() > maxData.intValue()) ) {
				// Walks from the newest bean counting groups; it stops at the first bean that
				// would make the count exceed maxData and cuts from there to the end.
				int lastRecordId = -1;
				int countEventGroup = 0;
				int endIndex = returnA.size();
				int size = returnA.size();
				// Example with maxData 2 and record ids 9,9,8,7: counting records, the count
				// reaches 3 at index 3 and three beans remain; counting every bean, it reaches 3
				// at index 2 and two beans remain.
				for (int i = 0; i < returnA.size(); i++) {
					if (((PIUtilEventDataBean)returnA.elementAt(i)).getRecordId() != lastRecordId) {
						lastRecordId = ((PIUtilEventDataBean)returnA.elementAt(i)).getRecordId();
						countEventGroup++;
					}
					else {
						// When maxDataCountsRecord is false every bean after the first of a record
						// also counts.
						if (!maxDataCountsRecord) {
							countEventGroup++;
						}
					}
						
					if (countEventGroup > maxData.intValue()) {
						endIndex = i;
						break;
					}
				}
				// need to remove additional elements
				for (int i = size - 1; i >= endIndex; i--) {
					// Removes from the tail backwards so each index is still valid when it is
					// removed.
					returnA.removeElementAt(i);
				}
			}
			return returnA;
		}
		finally {
			if (dis != null) {
				dis.close();
			}
		}
	}
	
	private Vector readEventRecord(DataInputStream dis, String seriesID, Integer eventTypeMask, boolean readLpars, int[] lparIdFilter, String[] lparNameFilter, int[] sppIDFilter, String[] sppNameFilter, Calendar startTime, Calendar endTime) throws IOException{
		// Parses one record from the stream's current position and returns the beans it passes the
		// filters for, empty when the record is filtered out and null when its eye catcher is
		// unknown.
		Vector returnA = new Vector();

		// The eye catcher sets which optional header offsets and which LPAR, SPP and memory-pool
		// fields the parsing below reads.
		UnsignedInt32 eyeCatcher = readUint32(dis);
		boolean is3_2Event = eyeCatcher.equals(new UnsignedInt32(VER_3_2_EYE_CATCHER));
		boolean isSquadEvent = eyeCatcher.equals(new UnsignedInt32(SQUAD_RECORD_EYE_CATCHER));
		boolean is3_1Event = eyeCatcher.equals(new UnsignedInt32(VER_3_1_EYE_CATCHER));
		boolean is3_2bEvent = eyeCatcher.equals(new UnsignedInt32(VER_3_2_EYE_CATCHER));
		boolean is3_4Event = eyeCatcher.equals(new UnsignedInt32(VER_3_4_EYE_CATCHER));
		boolean is3_4_2Event = eyeCatcher.equals(new UnsignedInt32(VER_3_4_2_EYE_CATCHER));
		
		// An unknown eye catcher returns null after consuming only those four bytes, so the
		// record's remaining bytes are not skipped.
		if (!is3_2Event && !isSquadEvent && !is3_1Event && !is3_2bEvent && !is3_4Event && !is3_4_2Event) {
			HMCLogger.log("UtilizationDataLogger:readEventRecord:Reading an invalid event record. The incorrect eye catcher is "+Integer.toHexString(eyeCatcher.intValue()));
			
			return null;
		}
		
		// Common header after the eye catcher: type 2, id 4, length 4, timestamp 8, frequency 1
		// and three offsets of 2, 29 bytes in all.
		UnsignedInt16 eventType = readUint16(dis);
		UnsignedInt32 recordId = readUint32(dis);
		UnsignedInt32 recordLen = readUint32(dis);
		UnsignedInt64 timeStamp = readUint64(dis);
		UnsignedInt8 freq = readUint8(dis);
		UnsignedInt16 sysOffset = readUint16(dis);
		UnsignedInt16 poolOffset = readUint16(dis);
		UnsignedInt16 lparOffset = readUint16(dis);
		// 0xFFFF marks a block as absent; squad and 3.1 records carry no SPP offset, so their SPP
		// block is always absent.
		UnsignedInt16 sppOffset = new UnsignedInt16(0xFFFF);
		if (! (isSquadEvent || is3_1Event) ) {
			sppOffset = readUint16(dis);
		}
		// Only 3.4 and 3.4.2 records carry a memory-pool offset, making their header 33 bytes
		// instead of 31.
		UnsignedInt16 mempoolOffset = new UnsignedInt16(0xFFFF);
		if ( is3_4Event || is3_4_2Event ) {
			mempoolOffset = readUint16(dis);
		}
		
		int type = eventType.intValue();
		int rec_id = recordId.intValue();
		int recLen = recordLen.intValue();
		// The low byte selects the bean form: 0xC304 gives 4, 0x8202 and 0x8102 give 2, 0x8208
		// gives 8, 0x8101 gives 1.
		int eventTypeInt = (type & 0xFF);
		
		HMCLogger.log("readEventRecord: type="+eventType+" recId="+recordId+"recLen:"+recLen);
		// record header length: 31 bytes, 33 with a memory pool offset, 29 without an spp offset
		// eventTypeMask == null means read all
		if ((eventTypeMask != null) && (((eventTypeInt) & eventTypeMask.intValue()) == 0)) {
			// don't want this event type
			if (!isSquadEvent && !is3_1Event) {
				// The mask tests the low byte of the type: mask 0x06 keeps low bytes 2 and 4 and
				// skips 0x8101, whose low byte is 1.
				if (!is3_4Event && !is3_4_2Event){
					// recordLen counts the whole record, so subtracting the 31, 33 or 29 header
					// bytes already read puts the stream at the next record.
					dis.skipBytes(recLen-31);
				} else {
					dis.skipBytes(recLen-33);
				}
			}
			else {
				// Squad and 3.1 headers end after the LPAR offset, 29 bytes.
				dis.skipBytes(recLen-29);
			}
			
			return returnA;
		}
		
		// now filter out the data we don't want.
		if (((seriesID != null) && (
				// summary events are skipped when hmc data is asked for
				((type == 0xC304) && seriesID.equals("hmc")) ||
				// system level events
				((type == 0x8201 || type == 0x8202 || type == 0x8208) && !seriesID.equals("sys")) ||
				// lpar level events
				((type == 0x8101 || type == 0x8102) && !seriesID.equals("lpar")) ||
				// hmc level events
				((type == 0x8401 || type == 0x8402) && !seriesID.equals("hmc")) ||
				// shared processor pool events
				((type == 0x8502) && !seriesID.equals("procpool")) ||
				// memory pool events
				((type == 0x8602) && !seriesID.equals("mempool")))))
		{
			// Each non-null series keeps only its own record types; a record of another type is
			// skipped whole so the next record starts aligned.
			if (!isSquadEvent && !is3_1Event) {
				if (!is3_4Event && !is3_4_2Event) {
					dis.skipBytes(recLen-31);
				} else {
					dis.skipBytes(recLen-33);
				}
			}
			else {
				dis.skipBytes(recLen-29);
			}
			
			return returnA;	
		}
		// Timestamps are stored in milliseconds and compared with the window's getTimeInMillis;
		// either bound may be null to leave that side open.
		if (((startTime != null) && (timeStamp.longValue() < startTime.getTimeInMillis())) ||
				 ((endTime != null) && (timeStamp.longValue() > endTime.getTimeInMillis()))) {
			// Records outside the time window are skipped by the same header-size arithmetic.
			if (!isSquadEvent && !is3_1Event) {
				if (!is3_4Event && !is3_4_2Event) {
					dis.skipBytes(recLen-31);
				} else {
					dis.skipBytes(recLen-33);
				}
			}
			else {
				dis.skipBytes(recLen-29);
			}
			
			return returnA;		
		}
		
		// A 0x8201 record yields a system bean built from its header only; its body, if any, is
		// not read.
		if (type == 0x8201) {
			// no data beyond the header
			PISysUtilEventDataBean obj = new PISysUtilEventDataBean(timeStamp, freq);
			obj.setRecordId(rec_id);
			obj.setEventType(eventTypeInt); 
			
			returnA.add(0, obj);
			
			return returnA;
		}
		// A 0xC304 record with a frequency other than 1 is treated as a summary that produces only
		// a header-level system bean.
		if ((freq.shortValue() != 1) && (type == 0xC304)) {
			// Any series other than sys drops the summary; a null series keeps it.
			if (((seriesID != null) && (!seriesID.equals("sys")))) {
			// if we don't want sys data and event freq !=h and it is a a sum util event, skip it.
				if (!isSquadEvent && !is3_1Event){
					if (!is3_4Event && !is3_4_2Event) {
						dis.skipBytes(recLen-31);
					} else {
						dis.skipBytes(recLen-33);
					}
				}
				else {
					dis.skipBytes(recLen-29);
				}
				
				return returnA;
			}

			// all the freq > H data will only contain system data
			PISysUtilEventDataBean summarySysEvent = new PISysUtilEventDataBean(timeStamp, freq);
			// Returns before reading the body, which relies on the header's stated frame only when
			// the record was skipped.
			summarySysEvent.setRecordId(rec_id);
			summarySysEvent.setEventType(eventTypeInt); 
			
			returnA.add(0, summarySysEvent);
			
			return returnA;								
		}
		// HMC records hold one 64-bit value; a record ending before it leaves the value null
		// instead of failing the read.
		if (type == 0x8401 || type == 0x8402) {
			UnsignedInt64 hmcValue = null;
			// The series filter above already skipped these types for any non-null series other
			// than hmc, so this branch returns for every HMC record that gets here.
			try {
				hmcValue = readUint64(dis);
			} catch (EOFException ex) {
				// No bytes left to read
			}
			if (seriesID == null || seriesID.equals("hmc")) {
				PIHmcUtilEventDataBean hmcData;
				// 0x8401 puts the value in the first slot and 0x8402 in the second, leaving the
				// other null.
				if (type == 0x8401) {
					hmcData = new PIHmcUtilEventDataBean(timeStamp, hmcValue, null);
				}
				else {
					hmcData = new PIHmcUtilEventDataBean(timeStamp, null, hmcValue);
				}
				hmcData.setRecordId(rec_id);
				returnA.add(0, hmcData);
				return returnA;
			}
		}

		// 0xC304 bodies start with a previous timestamp that the pool, LPAR and SPP beans carry
		// along.
		UnsignedInt64 prevTimeStamp = null;
		if (type == 0xC304) {
			prevTimeStamp = readUint64(dis);
		}
		UnsignedInt64 prev_hmcTimeStamp = null;
		UnsignedInt32 uniqueId = null;
		
		// Fields of the system block are read whatever the series, so the stream stays aligned for
		// the blocks that follow.
		if (!sysOffset.equals(new UnsignedInt16(0xFFFF))) {
			UnsignedInt64 hmcTimeStamp = null;
			UnsignedInt32 utilMgrOverhead = null;
			UnsignedInt32 utilMgrDataSize = null;
			UnsignedInt32 prev_utilMgrDataSize = null;
			UnsignedInt16 utilMgrStorageMetrix = null;
			UnsignedInt32 utilDeltaQueueSize = null;
			UnsignedInt16 lparState = null;
			Integer prev_utilMgrDataSizeInc = null;
	    	// Only 0xC304 carries HMC timestamps; prev_hmcTimeStamp is declared outside this block
	    	// because the later beans use it too.
	    	if (type == 0xC304) {
	    		hmcTimeStamp = readUint64(dis);
	    		prev_hmcTimeStamp = readUint64(dis);
	    	}
	    	// 0xC304 and 0x8202 share six manager fields: four 32-bit values, one 16-bit value,
	    	// then the unique id.
	    	if ((type == 0xC304) || (type == 0x8202)) {
	    		utilMgrOverhead = readUint32(dis);
	    		utilMgrDataSize = readUint32(dis);
	    		prev_utilMgrDataSize = readUint32(dis);
	    		utilMgrStorageMetrix = readUint16(dis);
	    		utilDeltaQueueSize = readUint32(dis);
	    		uniqueId = readUint32(dis);
	    	}
	    	// 0x8208 holds an LPAR state and a 16-bit increment, boxed so the bean can take it.
	    	if (type == 0x8208) {
	    		lparState = readUint16(dis);
	    		short utilMgrDataSizeInc = readUint16(dis).shortValue();
	    		prev_utilMgrDataSizeInc = new Integer(utilMgrDataSizeInc);
	    	}
	    	// The bean form follows the type's low byte: 4 for the 0xC304 layout, 2 for 0x8202, 8
	    	// for 0x8208.
	    	if ((seriesID == null) || seriesID.equals("sys")) {
	    		if (eventTypeInt == 4) {
	    			PISysUtilEventDataBean sysData = new PISysUtilEventDataBean(timeStamp, freq, prev_hmcTimeStamp,
	    					 utilMgrOverhead, utilMgrDataSize, prev_utilMgrDataSize, utilMgrStorageMetrix,
	    					 utilDeltaQueueSize, uniqueId, hmcTimeStamp);
	    			sysData.setRecordId(rec_id);
			    	returnA.add(0, sysData);
	    		}
	    		else if (eventTypeInt == 2) {
	    			PISysUtilEventDataBean sysData = new PISysUtilEventDataBean(timeStamp, utilMgrOverhead, 
	    					utilMgrDataSize, prev_utilMgrDataSize, utilMgrStorageMetrix, utilDeltaQueueSize,
	    					uniqueId);
	    			sysData.setRecordId(rec_id);
			    	returnA.add(0, sysData);
	    		}
				else if (eventTypeInt == 8) {
					PISysUtilEventDataBean sysData = new PISysUtilEventDataBean(timeStamp, lparState, prev_utilMgrDataSizeInc);
					sysData.setRecordId(rec_id);
					returnA.add(0, sysData);		    			
	    		}
	    	}
		}
		
		// The pool block starts with a 16-bit count.
		if (!poolOffset.equals(new UnsignedInt16(0xFFFF))) {
			// go to pool block
			int numPools = dis.readShort();
			// Only 0xC304 pools have fields to read, 34 bytes each; for other types the loop
			// consumes nothing.
			for (int i = 0; i < numPools; i++) {
			    if (type == 0xC304) {
			    	UnsignedInt16 poolLen = readUint16(dis);
			    	UnsignedInt16 poolHead = readUint16(dis);
			    	UnsignedInt16 poolNumProcs = readUint16(dis);
			    	UnsignedInt32 poolEntitlement = readUint32(dis);
			    	UnsignedInt32 poolGapEntitlement = readUint32(dis);
			    	UnsignedInt64 poolOHCycles = readUint64(dis);
			    	UnsignedInt64 poolIdleCycles = readUint64(dis);
			    	UnsignedInt32 availablePoolProcs = readUint32(dis);
			    	
			    	// Pool beans are made only for a null series or "pool"; fields were read first
			    	// so skipped pools still move the stream.
			    	if ((seriesID == null) || seriesID.equals("pool")) {
				    	// only need it if it is not filtered out
				    	PIPoolUtilEventDataBean poolData = new PIPoolUtilEventDataBean(timeStamp, prev_hmcTimeStamp,
								 prevTimeStamp, poolNumProcs, poolEntitlement, availablePoolProcs, poolGapEntitlement, 
								 poolOHCycles, poolIdleCycles);
				    	poolData.setRecordId(rec_id);
						// A header other than 0x0100 is logged and that pool's bean dropped, while
						// the bytes already read keep the stream aligned.
						if (poolHead.shortValue() != 0x0100) {
							HMCLogger.log("UtilizationDataLogger:readEventRecord:Event record "+rec_id+" :found an invalid pool data block.");	    			
						}
						else {
							returnA.add(0, poolData);
						}
			    	}
			    }
			}
		}

		// The LPAR block is read only when readLpars is true.
		if (!lparOffset.equals(new UnsignedInt16(0xFFFF)) && readLpars) {
			// go to LPAR block
			int numLPARs = dis.readShort();
			
			// Each LPAR's fields are always read, and includeThisLpar only decides whether its
			// bean is kept, so rejected LPARs do not misalign the stream.
			for (int i = 0; i < numLPARs; i++) {
				boolean includeThisLpar = true;
				UnsignedInt16 lparID = null;
		    	UnsignedInt8 lparEntState = null;
		    	UnsignedInt8 lparFlag = null;
		    	UnsignedInt64 procModeCyclesDuringInter = null;
		    	UnsignedInt64 unassignedCapCyclesDuringInter = null;
		    	UnsignedInt64 capCyclesDuringInter = null;
		    	UnsignedInt64 UncapCyclesDuringInter = null;
		    	UnsignedInt8 lparProcMode = null;
		    	UnsignedInt32 lparEntitlement = null;
		    	UnsignedInt16 numMgrVP = null;
		    	UnsignedInt8 lparCapMode = null;
		    	UnsignedInt8 procPoolId = null;
		    	UnsignedInt8 Misc8 = null;
		    	UnsignedInt16 Misc16 = null;
		    	UnsignedInt32 Misc32 = null;
		    	String lparName = null;
		    	UnsignedInt8 sppId = null;
		    	String sppName = null;
		    	// Defaults stand in for fields this record layout does not carry: 255 for
		    	// dudvpConfig and zero for the memory values.
		    	UnsignedInt8 dudvpConfig = new UnsignedInt8("255");
		    	UnsignedInt32 freePhysicalSharedMem = new UnsignedInt32("0");
		    	UnsignedInt64 nonreservedPhysicalSharedMem = new UnsignedInt64("0");
		    	UnsignedInt64 cappedIntMem = new UnsignedInt64("0");
		    	int capAdjDeltaInter = 0;
		    	Integer capAdjDeltaInMB = new Integer("0");
		    	UnsignedInt64 freeCappedLogicalMem = new UnsignedInt64("0");
		    	UnsignedInt8 VarCapWeight = new UnsignedInt8("0");
		    	// Identity fields shared by 0xC304, 0x8101 and 0x8102 entries.
		    	if ((type == 0xC304) || (type == 0x8101) || (type == 0x8102)) {
			    	// A 16-bit field that is consumed and not kept.
			    	readUint16(dis);
			    	// An 0x8101 entry is excluded whenever any shared-pool filter is given.
			    	if (type == 0x8101 && (sppIDFilter != null || sppNameFilter != null)) {
						includeThisLpar = false;
			    	}
			    	// A header other than 0x0200 excludes the LPAR, but its fields are still read
			    	// to keep the stream aligned.
			    	UnsignedInt16 lparHead = readUint16(dis);
    				if (lparHead.shortValue() != 0x0200) {
						HMCLogger.log("UtilizationDataLogger:readEventRecord:Event record "+rec_id+" :found an invalid lpar data block.");  
						includeThisLpar = false;
					}
			    	lparID = readUint16(dis);
			    	lparName = dis.readUTF();
			    	byte [] lparNameBytes = lparName.getBytes(NAME_FORMAT_IN_FILE);

			    	// With only one filter given, a match on that filter suffices; names are
			    	// compared after trimming both sides.
			    	if (lparIdFilter != null || lparNameFilter != null) {
						boolean lparMatched = false;
						if (lparIdFilter != null && lparNameFilter == null) {
						    // Only using IDs for matching
					    	for (int j=0; j < lparIdFilter.length; j++) {
								if (lparIdFilter[j] == lparID.intValue()) {
						    		lparMatched = true;
						    		break;
						    	}
					    	}
						}
						else if (lparNameFilter != null && lparIdFilter == null) {
						    // Only using names for matching
						    for (int j=0; j < lparNameFilter.length; j++) {
								if (lparNameFilter[j].trim().equals(lparName.trim())){
						    		lparMatched = true;
						    		break;
						    	}
						    }
						}
						else if (lparIdFilter != null && lparNameFilter != null){
						    // Using both IDs and names for matching
						    for (int j=0; j < lparNameFilter.length; j++) {
								// With both filters, the LPAR must appear in the name list and its
								// id in the id list, not necessarily at the same position: names
								// {"a"} and ids {3} keep "a" with id 3 and drop "a" with id 5.
								if (lparNameFilter[j].trim().equals(lparName.trim())){
									//check IDs now
									for (int k = 0; k < lparIdFilter.length; k++) {
										if (lparIdFilter[k] == lparID.intValue()) {
										    lparMatched = true;
										    break;
										}
								    }
								}
							}
						}
						// No match in whichever filter mode applied excludes the LPAR.
						if (!lparMatched){
							// skip it if we don't need it
				    		includeThisLpar = false;
				    	}
    				} // if lparIdFilter != null || lparNameFilter != null
			    }
				// State records carry an entitlement state byte, and non-squad 0x8101 entries add
				// a flag byte.
				if ((type == 0xC304) || (type == 0x8101)) {
			    	lparEntState = readUint8(dis);
			    	if (type == 0x8101 && !isSquadEvent) {
			    		lparFlag = readUint8(dis);
			    	}
				}
				// 0xC304 and 0x8102 entries carry the processor and memory fields below; only
				// 0xC304 adds the cycle counters.
				if ((type == 0xC304) || (type == 0x8102)) {
					if (type == 0xC304) {
						procModeCyclesDuringInter = readUint64(dis);
				    	unassignedCapCyclesDuringInter = readUint64(dis);
				    	capCyclesDuringInter = readUint64(dis);
				    	if (!isSquadEvent){
				    		UncapCyclesDuringInter = readUint64(dis);
				    		// The all-ones 64-bit value is turned into null, so the bean receives
				    		// no uncapped cycle count.
				    		if( UncapCyclesDuringInter.longValue() == new UnsignedInt64("18446744073709551615").longValue()){
				    			UncapCyclesDuringInter = null; 
				    		}
				    	}
				    	// Capped memory, its delta and free capped memory are read for every
				    	// layout except squad, 3.1 and the 3.2 eye catcher.
				    	if (!isSquadEvent && !is3_1Event && !is3_2bEvent) {
				    		cappedIntMem = readUint64(dis);
				    		capAdjDeltaInter = dis.readInt();
				    		freeCappedLogicalMem= readUint64(dis);
				    	}
					}
			    	// Each of the two newest layouts adds one shared-memory field, 32-bit for 3.4
			    	// and 64-bit for 3.4.2.
			    	if (is3_4Event) {
			    		freePhysicalSharedMem = readUint32(dis);
				    }
			    	if (is3_4_2Event) {
			    		nonreservedPhysicalSharedMem = readUint64(dis);
				    }
			    	// The variable capacity weight byte follows for every layout except squad, 3.1
			    	// and the 3.2 eye catcher.
			    	if (!isSquadEvent && !is3_1Event && !is3_2bEvent) {
			    		VarCapWeight = readUint8(dis);	
			    	}
					lparProcMode = readUint8(dis);
					lparEntitlement = readUint32(dis);
					numMgrVP = readUint16(dis);
					lparCapMode = readUint8(dis);
					if (!isSquadEvent) {
						// Squad records have no pool id byte; a stored 255 becomes null.
						procPoolId = readUint8(dis);
						if (procPoolId.equals(new UnsignedInt8("255"))) {
							procPoolId = null;
						}
					}
					Misc8 = readUint8(dis);
					Misc16 = readUint16(dis);
					// The last misc field may be missing from older records; EOF leaves it null
					// instead of failing the read.
					try {
						Misc32 = readUint32(dis);
					}catch (EOFException ex) {
						// No bytes left to read
					}
			    	// Squad and 3.1 records carry no shared-pool id or name.
			    	if (!isSquadEvent && !is3_1Event) {
			    		sppId = readUint8(dis);
			    		sppName = dis.readUTF();
			    		
			    		// A shared-pool filter rejects dedicated LPARs in pool 0; when both an id
			    		// and a name filter are given, no branch sets a match, so the LPAR is
			    		// excluded.
			    		if (sppIDFilter != null || sppNameFilter != null) {
			    			boolean sppMatched = false;
							if (0 == sppId.intValue() && LparProc.isProcModeDedicated(lparProcMode.intValue()))
			    			{
			    				// a dedicated lpar belongs to no shared pool
			    				sppMatched = false;
			    			}
			    			else if (sppIDFilter != null && sppNameFilter == null) {
			    				for (int j = 0; j < sppIDFilter.length; j++) {
									if (sppIDFilter[j] == sppId.intValue()) {
										sppMatched = true;
										break;
									}
								}
			    			}
			    			else if (sppNameFilter != null && sppIDFilter == null) {
			    				for (int j = 0; j < sppNameFilter.length; j++) {
									if (sppNameFilter[j].trim().equals(sppName.trim())) {
										sppMatched = true;
										break;
									}
								}
			    			}
			    			// An unmatched pool filter excludes the LPAR, but the remaining
			    			// dudvpConfig byte is still read below.
			    			if (!sppMatched) {
			    				// skip it if we don't need it
			    				includeThisLpar=false;
			    			}
			    		} // if sppIDFilter != null || sppNameFilter != null
			    	}
			    	// dudvpConfig is present for every layout except squad, 3.1 and the 3.2 eye
			    	// catcher, otherwise it stays 255.
			    	if (!isSquadEvent && !is3_1Event && !is3_2bEvent) {
			    		dudvpConfig = readUint8(dis);
			    	}
			    }
			     // Beans are built only for a null series or lpar, and only for low bytes 4, 1 and
			     // 2.
			     if (seriesID == null || seriesID.equals("lpar")) {
			     	// MB conversions happen only in this type-4 branch; the type-2 bean receives
			     	// the shared-memory value unconverted.
			     	if (eventTypeInt == 4) {
			     		//get the LPAR memory metrics in MB
			     		if (is3_4Event && freePhysicalSharedMem != null){
			     			// Rounds up to whole MB: 1,572,864 bytes gives (1,572,864 + 1,048,575)
			     			// / 1,048,576 = 2.
			     			long sizeInMBLong = (freePhysicalSharedMem.longValue() + (1024*1024) - 1)/byteToMB.longValue();
				     		freePhysicalSharedMem = new UnsignedInt32(sizeInMBLong);
			     		}
			     		
			     		// For 3.4.2 the 64-bit non-reserved value, rounded up to MB, is passed in
			     		// the same bean slot as the 3.4 free value.
			     		if (is3_4_2Event && nonreservedPhysicalSharedMem != null){
			     			long sizeInMBLong = (nonreservedPhysicalSharedMem.longValue() + (1024*1024) - 1)/byteToMB.longValue();
				     		freePhysicalSharedMem = new UnsignedInt32(sizeInMBLong);
			     		}
			     		if (cappedIntMem != null) {
			     			// Adding 1,048,575 before dividing rounds up, so one byte becomes 1 MB
			     			// and exactly 1 MB stays 1.
			     			BigInteger tempBigInt = (cappedIntMem.add(new BigInteger("1048575"))).divide(byteToMB);
			     			cappedIntMem = new UnsignedInt64(tempBigInt);
			     		}
			     		if (capAdjDeltaInter != 0) {
			     			// This delta is divided with truncation and its sign flipped:
			     			// 3,145,728 becomes -3 and -2,097,152 becomes 2.
			     			int sizeInMB = capAdjDeltaInter / byteToMB.intValue();
			     			capAdjDeltaInMB = new Integer(-1 * sizeInMB);
			     		}
			     		// Rounded up to MB by the same add-then-divide step.
			     		if(freeCappedLogicalMem != null) {
			     			BigInteger tempBigInt = (freeCappedLogicalMem.add(new BigInteger("1048575"))).divide(byteToMB);
			     			freeCappedLogicalMem = new UnsignedInt64(tempBigInt);
			     		}
						// The bean is built even for excluded LPARs; only the includeThisLpar test
						// decides whether it is returned.
						PILparUtilEventDataBean lparData = new PILparUtilEventDataBean(timeStamp, prev_hmcTimeStamp,
								 prevTimeStamp, lparName, lparID, 
								 lparProcMode, lparEntitlement, numMgrVP, lparCapMode, Misc8, Misc16, Misc32,
					    		 procModeCyclesDuringInter, unassignedCapCyclesDuringInter, capCyclesDuringInter,
					    		 UncapCyclesDuringInter, procPoolId, dudvpConfig, freePhysicalSharedMem, cappedIntMem,
					    		 capAdjDeltaInMB, freeCappedLogicalMem, VarCapWeight, sppId, sppName);
						lparData.setRecordId(rec_id);
						if (includeThisLpar) {
			    			returnA.add(0, lparData);	    			
						}
			     	}
			    	else if (eventTypeInt == 1) {
			    		// State records produce a bean with only name, id, entitlement state and
			    		// flag.
			    		PILparUtilEventDataBean lparData = new PILparUtilEventDataBean(timeStamp, lparName,
			    																	   lparID,
			    																	   lparEntState,
			    																	   lparFlag);
			    		lparData.setRecordId(rec_id);
			    		if (includeThisLpar) {
			    			returnA.add(0, lparData);	    			
						}
			    	}

				    else if (eventTypeInt == 2) {
				    	// Configuration records produce a bean without the cycle counters or
				    	// capped-memory values.
				    	PILparUtilEventDataBean lparData = new PILparUtilEventDataBean(timeStamp, lparName,
							    														   lparID,
				    												       			   lparProcMode,
							    														   lparEntitlement,
							    														   numMgrVP,
				    																   lparCapMode,
							    														   Misc8,
							    														   Misc16, 
							    														   Misc32,
							    														   procPoolId,
							    														   dudvpConfig,
							    														   freePhysicalSharedMem,
							    														   VarCapWeight, 
    		    																		   sppId,
    		    																		   sppName);
				    	lparData.setRecordId(rec_id);
				    	if (includeThisLpar) {
				    		returnA.add(0, lparData);	    			
						}
				    }
				}
			}
		}

		// The SPP block is read whenever its offset is present, regardless of readLpars.
		if (!sppOffset.equals(new UnsignedInt16(0xFFFF))) { 
			// Starts with a 16-bit count.
			int numSPPs = dis.readShort();
			for (int i = 0; i < numSPPs; i++) {
				UnsignedInt8 sppId = null;
				String sppName = null;
				UnsignedInt64 sppCyclesDuringInter = null;
				UnsignedInt64 avgSPPEntLinePrSlotCycles = null;
				UnsignedInt32 consumedRes = null;
				UnsignedInt32 usedRes = null;

				// Only 0xC304 and 0x8502 entries carry fields; for other types the loop reads
				// nothing and builds beans with null fields.
				if ((type == 0xC304) || (type == 0x8502)) {
					// The length field is read to advance the stream and not used.
					UnsignedInt16 sppLen = readUint16(dis);
					UnsignedInt16 sppHead = readUint16(dis);
					sppId = readUint8(dis);
					sppName = dis.readUTF();
					// 0xC304 entries carry two cycle counters and 0x8502 entries two 32-bit
					// resource values.
					if (type == 0xC304) {
						sppCyclesDuringInter = readUint64(dis);
						avgSPPEntLinePrSlotCycles = readUint64(dis);
					}
					else if (type == 0x8502) {
						consumedRes = readUint32(dis);
						usedRes = readUint32(dis);
					}
					// A header other than 0x0300 drops this entry after its fields were read,
					// keeping the stream aligned.
					if (sppHead.shortValue() != 0x0300) {
						HMCLogger.log("UtilizationDataLogger:readEventRecord:Event record "+rec_id+" :found an invalid spp data block.");
						continue;
					}
				}
				if ((seriesID == null) || seriesID.equals("procpool")) {
					boolean need = true;
					// A filter keeps only matching pools; when both an id and a name filter are
					// given no branch applies, so every pool is dropped.
					if (sppIDFilter != null || sppNameFilter != null) {
						need = false;
						if (sppIDFilter != null && sppNameFilter == null) {
							for (int j = 0; j < sppIDFilter.length; j++) {
								if (sppId != null && sppIDFilter[j] == sppId.intValue()) {
									need = true;
									break;
								}
							}
						}
						else if (sppNameFilter != null && sppIDFilter == null) {
							for (int j = 0; j < sppNameFilter.length; j++) {
								if (sppName != null && sppNameFilter[j].trim().equals(sppName.trim())) {
									need = true;
									break;
								}
							}
						}
					}
					// Type-4 and type-2 beans differ as the fields read above do; other low bytes
					// produce no SPP bean.
					if (need) {
			    		if (eventTypeInt == 4) {
			    			PISppUtilEventDataBean sppData = new PISppUtilEventDataBean(timeStamp, prev_hmcTimeStamp,
											 prevTimeStamp, sppName, sppId, sppCyclesDuringInter, avgSPPEntLinePrSlotCycles);
			    			sppData.setRecordId(rec_id);
			    			returnA.add(0, sppData);
			    		}
			    		else if (eventTypeInt == 2) {
			    			PISppUtilEventDataBean sppData = new PISppUtilEventDataBean(timeStamp, sppName, sppId, consumedRes, usedRes);
			    			sppData.setRecordId(rec_id);
			    			returnA.add(0, sppData);
			    		}
			    	}
				}
			}
		}
		// 3.4 memory pools use 32-bit fields.
		if(!mempoolOffset.equals(new UnsignedInt16(0xFFFF)) && is3_4Event){
			HMCLogger.log("im in !memPoolOffset && is3_4Event");
			int numMEMPOOLs = dis.readShort();
			// The pool length and header are read once for the whole block, before the per-pool
			// loop, and are not checked.
			UnsignedInt16 memPoolLen = readUint16(dis);
			UnsignedInt16 memPoolHead = readUint16(dis);
			UnsignedInt32 memPoolMemReservedCoopSize = null;
			UnsignedInt32 memPoolMemUnreservedCoopSize = null;
			UnsignedInt32 memPoolMemDeltaCoopSizeDuringLastCycle = null;
			UnsignedInt32 memPoolMemDeltaCoopSizeDuringInter = null;
			UnsignedInt32 memPoolSumMemUsedByLPAR = null;
			UnsignedInt32 memPoolClearedLoans = null;
			UnsignedInt32 memPoolAASCPNint = null;
			// Per-pool fields are read only for 0xC304 and 0x8602; other types consume nothing
			// after the block prefix.
			if ((type == 0xC304) || (type == 0x8602)) {
				for(int i = 0; i < numMEMPOOLs; i++){
					UnsignedInt8 memPoolId = readUint8(dis);
					if (type == 0xC304) {
						memPoolMemReservedCoopSize = readUint32(dis);
						memPoolMemUnreservedCoopSize = readUint32(dis);
						memPoolMemDeltaCoopSizeDuringLastCycle = readUint32(dis);
						memPoolMemDeltaCoopSizeDuringInter = readUint32(dis);
						memPoolSumMemUsedByLPAR = readUint32(dis);
					}
					// Every pool carries the borrowed logical memory; 0x8602 adds cleared loans
					// and 0xC304 adds one trailing 32-bit value.
					UnsignedInt32 memPoolLogicalMemBorrowed = readUint32(dis);
					if (type == 0x8602) {
						memPoolClearedLoans = readUint32(dis);
					}
					if (type == 0xC304) {
						memPoolAASCPNint = readUint32(dis);
					}
					if ((seriesID == null) || seriesID.equals("mempool")) {
			    		// The type-4 bean receives byte counts truncated to MB, for example
			    		// 5,242,880 becomes 5, while the reserved and unreserved sizes pass
			    		// through unscaled.
			    		if (eventTypeInt == 4) {
			    			//calculating the memory metrics in MB
			    			long tempLong = (memPoolLogicalMemBorrowed.longValue())/byteToMB.longValue();
			    			// Truncating division drops partial megabytes, unlike the round-up
			    			// used for the LPAR memory values.
			    			UnsignedInt32 memPoolLogicalMemBorrowedMB = new UnsignedInt32(tempLong);
			    			long tempMemDeltaCooSizeDuringLastCycle = (memPoolMemDeltaCoopSizeDuringLastCycle.longValue())/byteToMB.longValue();
			    			memPoolMemDeltaCoopSizeDuringLastCycle = new UnsignedInt32(tempMemDeltaCooSizeDuringLastCycle);
			    			long tempMemDeltaCooSizeDuringInter = (memPoolMemDeltaCoopSizeDuringInter.longValue())/byteToMB.longValue();
			    			memPoolMemDeltaCoopSizeDuringInter = new UnsignedInt32(tempMemDeltaCooSizeDuringInter);
			    			long tempSumMemUsedByLPAR = (memPoolSumMemUsedByLPAR.longValue())/byteToMB.longValue();
			    			memPoolSumMemUsedByLPAR = new UnsignedInt32(tempSumMemUsedByLPAR);
			    			// The reserved and unreserved sizes are widened to UnsignedInt64
			    			// through their decimal strings, unscaled.
			    			PIMemoryPoolUtilEventDataBean memPoolData = new PIMemoryPoolUtilEventDataBean(timeStamp, prev_hmcTimeStamp,
													memPoolId,
													memPoolAASCPNint,
													new UnsignedInt64(memPoolMemReservedCoopSize.longValue()+""),
													new UnsignedInt64(memPoolMemUnreservedCoopSize.longValue()+""),
													memPoolLogicalMemBorrowedMB,
													memPoolMemDeltaCoopSizeDuringLastCycle,
													memPoolMemDeltaCoopSizeDuringInter,
													memPoolSumMemUsedByLPAR);
			    			memPoolData.setRecordId(rec_id);
			    			returnA.add(0, memPoolData);
			    		}
			    		else if (eventTypeInt == 2) {
			    			PIMemoryPoolUtilEventDataBean memPoolData = new PIMemoryPoolUtilEventDataBean(timeStamp,
													memPoolLogicalMemBorrowed,
													memPoolClearedLoans,
													memPoolId);
			    			memPoolData.setRecordId(rec_id);
			    			returnA.add(0, memPoolData);
			    		}
			    	}
				}
			}
		}
		// 3.4.2 memory pools use 64-bit fields and narrow the results to the same 32-bit bean
		// slots.
		if(!mempoolOffset.equals(new UnsignedInt16(0xFFFF)) && is3_4_2Event){
			HMCLogger.log("im in !memPoolOffset && is3_4_2Event");
			// As with 3.4, the pool length and header are read once before the loop.
			int numMEMPOOLs = dis.readShort();
			UnsignedInt16 memPoolLen = readUint16(dis);
			UnsignedInt16 memPoolHead = readUint16(dis);
			UnsignedInt64 memPoolMemReservedCoopSize = null;
			UnsignedInt64 memPoolMemUnreservedCoopSize = null;
			UnsignedInt64 memPoolMemDeltaCoopSizeDuringLastCycle = null;
			UnsignedInt64 memPoolMemDeltaCoopSizeDuringInter = null;
			UnsignedInt64 memPoolSumMemUsedByLPAR = null;
			UnsignedInt32 memPoolClearedLoans = null;
			UnsignedInt32 memPoolAASCPNint = null;
			if ((type == 0xC304) || (type == 0x8602)) {
				for(int i = 0; i < numMEMPOOLs; i++){
					UnsignedInt8 memPoolId = readUint8(dis);
					if (type == 0xC304) {
						// For 0xC304 the five size fields are 64-bit here, versus 32-bit in 3.4
						// records.
						memPoolMemReservedCoopSize = readUint64(dis);
						memPoolMemUnreservedCoopSize = readUint64(dis);
						memPoolMemDeltaCoopSizeDuringLastCycle = readUint64(dis);
						memPoolMemDeltaCoopSizeDuringInter = readUint64(dis);
						memPoolSumMemUsedByLPAR = readUint64(dis);
					}
					// Borrowed memory and cleared loans are 64-bit; cleared loans are narrowed to
					// UnsignedInt32 through their decimal string.
					UnsignedInt64 memPoolLogicalMemBorrowed = readUint64(dis);
					if (type == 0x8602) {
						UnsignedInt64 clearedLoans = readUint64(dis);
						memPoolClearedLoans = new UnsignedInt32(clearedLoans.longValue() + "");
					}
					if (type == 0xC304) {
						memPoolAASCPNint = readUint32(dis);
					}
					if ((seriesID == null) || seriesID.equals("mempool")) {
			    		if (eventTypeInt == 4) {
			    			//calculating the memory metrics in MB
		    				long tempLong = ((memPoolLogicalMemBorrowed.longValue())/byteToMB.longValue());
			    			// MB values are passed to the bean as UnsignedInt32 built from decimal
			    			// strings.
			    			UnsignedInt32 memPoolLogicalMemBorrowedMB = new UnsignedInt32(tempLong + ""); 
						    long tempMemDeltaCooSizeDuringLastCycle = ((memPoolMemDeltaCoopSizeDuringLastCycle.longValue())/byteToMB.longValue());
					    	UnsignedInt32 memPoolMemDeltaCoopSizeDuringLastCycleMB = new UnsignedInt32(tempMemDeltaCooSizeDuringLastCycle + "");
						    long tempMemDeltaCooSizeDuringInter = ((memPoolMemDeltaCoopSizeDuringInter.longValue())/byteToMB.longValue());
						    UnsignedInt32 memPoolMemDeltaCoopSizeDuringInterMB = new UnsignedInt32(tempMemDeltaCooSizeDuringInter + "");
						    long tempSumMemUsedByLPAR = ((memPoolSumMemUsedByLPAR.longValue())/byteToMB.longValue());
						    UnsignedInt32 memPoolSumMemUsedByLPARMB = new UnsignedInt32(tempSumMemUsedByLPAR + "");
			    			// Reserved and unreserved sizes are passed as the raw 64-bit values.
			    			PIMemoryPoolUtilEventDataBean memPoolData = new PIMemoryPoolUtilEventDataBean(timeStamp, prev_hmcTimeStamp,
													memPoolId,
													memPoolAASCPNint,
													memPoolMemReservedCoopSize,
													memPoolMemUnreservedCoopSize,
													memPoolLogicalMemBorrowedMB,
													memPoolMemDeltaCoopSizeDuringLastCycleMB,
													memPoolMemDeltaCoopSizeDuringInterMB,
													memPoolSumMemUsedByLPARMB);
			    			memPoolData.setRecordId(rec_id);
			    			returnA.add(0, memPoolData);
			    		}
			    		else if (eventTypeInt == 2) {
			    			// The type-2 bean takes the borrowed bytes unscaled, narrowed to
			    			// UnsignedInt32.
			    			UnsignedInt32 memPoolLogicalMemBorrowed32 = new UnsignedInt32(memPoolLogicalMemBorrowed.longValue() + "");
			    			PIMemoryPoolUtilEventDataBean memPoolData = new PIMemoryPoolUtilEventDataBean(timeStamp,
													memPoolLogicalMemBorrowed32,
													memPoolClearedLoans,
													memPoolId);
			    			memPoolData.setRecordId(rec_id);
			    			returnA.add(0, memPoolData);
			    		}
			    	}
				}
			}
		}
		// Returned beans were inserted at index 0, so they come out in reverse of their parse
		// order.
		return returnA;
	}

	
	/** Purges log file for utilization data.  This will clear all utilization data.
	 * 
	 * @throws PIHscServerException		HSC server exception
	 */
	public void truncateLog() throws PIHscServerException {
		// Only the hourly, daily and monthly files are deleted; the snapshot file and the
		// capability file, with its record-id counter and frequency, stay.
		String dir = "/opt/hsc/data/utilization"+"/"+this.mCecMtms+"/"+this.mCecMtms;
		String logHour = dir+"_H";
		String logDay = dir+"_D";
		String logMonth = dir+"_M";
		
		// The lock is held while deleting so no write appends to a file being removed.
		mLockObj.lock(1, LOGGER_WRITE_TIMEOUT);

		File dataFile = new File(logHour);
		if (dataFile.exists()) {
			dataFile.delete();
		}

		dataFile = new File(logDay);
		if (dataFile.exists()) {
			dataFile.delete();
		}

		dataFile = new File(logMonth);
		if (dataFile.exists()) {
			dataFile.delete();
		}
		
		mLockObj.unlock();
	}
	
	
	/** Purges hourly log data depending upon setting.
	 * 
	 * @throws IOException				file system exception
	 * @throws PIHscServerException		HSC server exception
	 */
	public void purgeHourlyLog() throws IOException, PIHscServerException {
		// Rewrites the hourly file into a .new copy that drops expired leading records, then
		// replaces the original with it.
		String dir = "/opt/hsc/data/utilization"+"/"+this.mCecMtms+"/"+this.mCecMtms;
		String logHour = dir+"_H";
		String logHourTemp = logHour+".new";
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		DataInputStream dis = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		DataOutputStream dos = null;
		
		try {
			// Three times the write timeout, since the whole file is copied under the lock.
			mLockObj.lock(1, LOGGER_WRITE_TIMEOUT*3);
			File dataFile = new File(logHour);
			if (!dataFile.exists()) {
				HMCLogger.log("UtilizationDataLogger:purgeHourlyLog:Cannot find file: "+logHour);
				
				return;
			}

			fis = new FileInputStream(dataFile);
			bis = new BufferedInputStream(fis);
			dis = new DataInputStream(bis);
			
			File dataFileTemp = new File(logHourTemp);
			// The temporary file is truncated on open, and every early return below deletes it so
			// a partial copy is not left behind.
			fos = new FileOutputStream(dataFileTemp, false);
		    bos = new BufferedOutputStream(fos);
		    dos = new DataOutputStream(bos);
		    int len;
			int fileEyeCatcher = dis.readInt();
			if (fileEyeCatcher != FILE_EYE_CATCHER) {
				HMCLogger.log("UtilizationDataLogger:purgeHourlyLog:"+logHour+" :this isn't a utilization file.");
				
				dataFileTemp.delete();

				return;
			}
			
			short fileHeaderLen = dis.readShort();
			// length includes length of eye catcher and length
			len = fileHeaderLen - FILE_EYECATCHER_LEN - VERSION_LEN; 
			
			// The header length counts the 4-byte eye catcher and 2-byte length already read, so a
			// 35-byte header leaves 29 bytes to copy.
			byte[] fileHeader = new byte[len];
			if (dis.read(fileHeader, 0, len) < len) {
				HMCLogger.log("UtilizationDataLogger:purgeHourlyLog:"+logHour+" is shorter than expected !");
				
				dataFileTemp.delete();

				return;
			}
			
			// start writing the temp file
			dos.writeInt(fileEyeCatcher);
	    	dos.writeShort(fileHeaderLen);
	    	dos.write(fileHeader, 0, len);
	    	
	    	// get purge value from hmc.properties
	    	Properties hmcProps = new Properties();
	    	// The retention in days comes from KeepUtilizationHourlyDataInDays, falling back to
	    	// DAYS_UTILIZATION_HOURLY_DATA (60); a non-numeric value makes Integer.parseInt throw,
	    	// which still releases the lock in finally.
	    	hmcProps.load(new FileInputStream("/opt/hsc/data/hmc.properties"));
	    	String tmp = hmcProps.getProperty("KeepUtilizationHourlyDataInDays");
	    	int days_keep;
	    	if (tmp != null) {
	    		days_keep = Integer.parseInt(tmp);
	    	}
	    	else {
	    		days_keep = DAYS_UTILIZATION_HOURLY_DATA;
	    	}
	    	HMCLogger.log("UtilizationDataLogger:purgeHourlyLog:KeepUtilizationHourlyDataInDays: "+days_keep);
			
	    	// get cutoff time in milliseconds
	    	Calendar cal = Calendar.getInstance();
	    	// Moving the current time back by days_keep gives the cutoff: with 60, records stamped
	    	// more than 60 days before now are dropped.
	    	cal.add(Calendar.DAY_OF_YEAR, (days_keep * -1));
	    	long cutOffTime = cal.getTimeInMillis();

	    	// find the start point to keep data
	    	while (dis.available() > 0) {
	    		// Only leading records are examined: expired ones are skipped until the first
	    		// record at or after the cutoff, and every record after it is copied without
	    		// checking its time.
	    		UnsignedInt32 eyeCatcher = readUint32(dis);
	    		boolean is3_2Event = eyeCatcher.equals(new UnsignedInt32(VER_3_2_EYE_CATCHER));
				boolean is3_4Event = eyeCatcher.equals(new UnsignedInt32(VER_3_4_EYE_CATCHER));
				boolean is3_4_2Event = eyeCatcher.equals(new UnsignedInt32(VER_3_4_2_EYE_CATCHER));
				boolean is3_1Event = eyeCatcher.equals(new UnsignedInt32(VER_3_1_EYE_CATCHER));
	    		
				// Squad records are not accepted here, so a squad record met before the first kept
				// record aborts the purge and leaves the original file unchanged.
				if (!is3_2Event && !is3_4Event && !is3_4_2Event && !is3_1Event) {
					HMCLogger.log("UtilizationDataLogger:purgeHourlyLog:Found invalid event record. The incorrect eye catcher is "+Integer.toHexString(eyeCatcher.intValue())+". The utilization file may be corrupted!");
					
					dataFileTemp.delete();

					return;
				}
				
				UnsignedInt16 eventType = readUint16(dis);
				UnsignedInt32 recordId = readUint32(dis);
		    	UnsignedInt32 recordLen = readUint32(dis);
				UnsignedInt64 timeStamp = readUint64(dis);

				// rest of the record after eye catcher, type, id, length and time stamp
				len = recordLen.intValue() - 4 - 2 - 4 - 4 - 8;
		    	
		    	// recordLen covers the whole record; the 22 bytes already read (4+2+4+4+8) are
		    	// subtracted to skip the rest.
		    	if (timeStamp.longValue() < cutOffTime) {
		    		// skip it since it has expired
		    		dis.skipBytes(len);
		    	}
		    	else {
		    		// The first kept record's header fields were consumed from the input, so they
		    		// are rewritten before the raw copy continues from its body.
		    		writeUint(dos, eyeCatcher);
		    		writeUint(dos, eventType);
		    		writeUint(dos, recordId);
		    		writeUint(dos, recordLen);
		    		writeUint(dos, timeStamp);
		    		break;
		    	}
	    	}

	    	byte[] buffer = new byte[2048];
	    	// Copies the remainder byte for byte in 2048-byte chunks, so later records keep their
	    	// exact layout.
	    	while ((len = dis.read(buffer)) > 0) {
	    		dos.write(buffer, 0, len);
	    	}
	    	
	    	dos.flush();
	    	
	    	// done with it, delete it
	    	dataFile.delete();
	    	// The original is deleted first and the flushed copy renamed into its place.
	    	dataFileTemp.renameTo(dataFile);
		}
		finally {
			// Streams are closed in an inner try so the lock is released even if a close throws.
			try {
				if (dis != null) {
					dis.close();
				}
				if (dos != null) {
					dos.close();
				}
			}
			finally {
				mLockObj.unlock();
			}
		}
	}
	
	/** Purges snapshot log data.
	 * 
	 * @throws IOException				file system exception
	 * @throws PIHscServerException		HSC server exception
	 */
	public void purgeSnapshotLog() throws IOException, PIHscServerException {
		// Same procedure as purgeHourlyLog applied to the snapshot file, with a fixed one-day
		// retention.
		String dir = "/opt/hsc/data/utilization"+"/"+this.mCecMtms+"/"+this.mCecMtms;
		String logSnapshot = dir + "_S";
		String logSnapshotTemp = logSnapshot + ".new";
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		DataInputStream dis = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		DataOutputStream dos = null;
		
		try {
			// Three times the write timeout, since the whole file is copied under the lock.
			mLockObj.lock(1, LOGGER_WRITE_TIMEOUT*3);
			File dataFile = new File(logSnapshot);
			if (!dataFile.exists()) {
				HMCLogger.log("UtilizationDataLogger:purgeSnapshotLog:Cannot find file: "+logSnapshot);
				
				return;
			}

			fis = new FileInputStream(dataFile);
			bis = new BufferedInputStream(fis);
			dis = new DataInputStream(bis);
			
			File dataFileTemp = new File(logSnapshotTemp);
			fos = new FileOutputStream(dataFileTemp, false);
		    bos = new BufferedOutputStream(fos);
		    dos = new DataOutputStream(bos);
		    int len;
			int fileEyeCatcher = dis.readInt();
			if (fileEyeCatcher != FILE_EYE_CATCHER) {
				HMCLogger.log("UtilizationDataLogger:purgeSnapshotLog:"+logSnapshot+" :this isn't a utilization file.");
				
				dataFileTemp.delete();

				return;
			}
			
			short fileHeaderLen = dis.readShort();
			// length includes length of eye catcher and length
			len = fileHeaderLen - FILE_EYECATCHER_LEN - VERSION_LEN; 
			
			byte[] fileHeader = new byte[len];
			if (dis.read(fileHeader, 0, len) < len) {
				HMCLogger.log("UtilizationDataLogger:purgeSnapshotLog:"+logSnapshot+" is shorter than expected !");
				
				dataFileTemp.delete();

				return;
			}
			
			// start writing the temp file
			dos.writeInt(fileEyeCatcher);
	    	dos.writeShort(fileHeaderLen);
	    	dos.write(fileHeader, 0, len);
	    	
	    	int days_keep;
	    	// Fixed at one day, so snapshot records more than 24 hours old at the start of the
	    	// file are dropped.
	    	days_keep =1;
			
	    	// get cutoff time in milliseconds
	    	Calendar cal = Calendar.getInstance();
	    	// Moving the current time back by one day gives the cutoff.
	    	cal.add(Calendar.DAY_OF_YEAR, (days_keep * -1));
	    	long cutOffTime = cal.getTimeInMillis();

	    	// find the start point to keep data
	    	while (dis.available() > 0) {
	    		// Stops at the first record within the last day and copies everything after it
	    		// unchanged.
	    		UnsignedInt32 eyeCatcher = readUint32(dis);
	    		boolean is3_2Event = eyeCatcher.equals(new UnsignedInt32(VER_3_2_EYE_CATCHER));
				boolean is3_4Event = eyeCatcher.equals(new UnsignedInt32(VER_3_4_EYE_CATCHER));
				boolean is3_4_2Event = eyeCatcher.equals(new UnsignedInt32(VER_3_4_2_EYE_CATCHER));
				boolean is3_1Event = eyeCatcher.equals(new UnsignedInt32(VER_3_1_EYE_CATCHER));
	    		
				// An unknown or squad eye catcher aborts the purge, deleting the temporary copy
				// and keeping the original.
				if (!is3_2Event && !is3_4Event && !is3_4_2Event && !is3_1Event) {
					HMCLogger.log("UtilizationDataLogger:purgeSnapshotLog:Found invalid event record. The incorrect eye catcher is "+Integer.toHexString(eyeCatcher.intValue())+". The utilization file may be corrupted!");
					
					dataFileTemp.delete();

					return;
				}
				
				UnsignedInt16 eventType = readUint16(dis);
				UnsignedInt32 recordId = readUint32(dis);
		    	UnsignedInt32 recordLen = readUint32(dis);
				UnsignedInt64 timeStamp = readUint64(dis);

				// rest of the record after eye catcher, type, id, length and time stamp
				len = recordLen.intValue() - 4 - 2 - 4 - 4 - 8;
		    	
		    	// The 22 header bytes already read are subtracted from recordLen to skip the rest
		    	// of an expired record.
		    	if (timeStamp.longValue() < cutOffTime) {
		    		// skip it since it has expired
		    		dis.skipBytes(len);
		    	}
		    	else {
		    		writeUint(dos, eyeCatcher);
		    		writeUint(dos, eventType);
		    		writeUint(dos, recordId);
		    		writeUint(dos, recordLen);
		    		writeUint(dos, timeStamp);
		    		break;
		    	}
	    	}

	    	// Raw copy of the remaining bytes in 2048-byte chunks.
	    	byte[] buffer = new byte[2048];
	    	while ((len = dis.read(buffer)) > 0) {
	    		dos.write(buffer, 0, len);
	    	}
	    	
	    	dos.flush();
	    	
	    	// done with it, delete it
	    	dataFile.delete();
	    	// The original is deleted first and the flushed copy renamed into its place.
	    	dataFileTemp.renameTo(dataFile);
		}
		finally {
			// The lock is released in the outer finally even if closing a stream throws.
			try {
				if (dis != null) {
					dis.close();
				}
				if (dos != null) {
					dos.close();
				}
			}
			finally {
				mLockObj.unlock();
			}
		}
	}
}
