/*
 * Gathers FSP lock requests for a set of resources into one batch, submits the batch to an
 * FspLockMgr, and later releases or upgrades it. Callers first add records through the add
 * methods. Each add method turns an object path into an HscResourceId under a fixed resource
 * category and appends an FspReqRecord to this instance's list. Callers then call one of the lock
 * variants and finally unlock. The record list, the returned request id and the locked flag belong
 * to each instance, while retry settings are class-wide and read from a properties file at class
 * load. The query methods scan the manager's current lock records for the first one whose resource
 * ids start with a given pair.
 */
package com.ibm.hsc.fsp.lockmgr;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.FspLockException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HscIdUtils;
import com.ibm.hsc.common.util.HscResourceId;
import com.ibm.hsc.fsp.cmdhelpers.FspLockRecord;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObjectId;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt32;

public class FspLockHelper {

	/**
	 * Retry defaults used by lock() and upgradeCecLock(). The static block may replace them at
	 * class load, and because they are public and non-final, any change to them affects every
	 * instance.
	 */
	public static int DEFAULT_RETRY_INTERVAL = 10;
	public static int DEFAULT_RETRY_TIMES = 8;
	public static int ASYNC_RETRY_INTERVAL = 10;
	/**
	 * The static block never assigns this field, so it stays -1 unless other code sets it.
	 * lockAsync and lockWait pass it straight to the manager as the retry count.
	 */
	public static int ASYNC_RETRY_TIMES = -1;

	private FspLockMgr mLockMgr;
	/**
	 * Holds every record added so far, in insertion order. It is never cleared, so each lock call
	 * submits the whole list again.
	 */
	private Vector mReqRecs  = new Vector();
	/**
	 * Request id from the manager's most recent lock call; it is null if that call returned null.
	 */
	private UnsignedInt32 mReqId;
	/**
	 * Set true only when a lock call got a non-null id, and reset by unlock. unlock relies on it
	 * so that it never sends a null or already released id.
	 */
	private boolean mLocked = false;
	/**
	 * Lock type used by each one-argument add method.
	 */
	private int mLockType;

	private int mCecLockType=-1;	//-1 no cecLockRecord
	/**
	 * The CEC record appended by the last unfiltered addCecLock call. upgradeCecLock uses it to
	 * change the record's type in place. It stays null if no CEC record was ever appended.
	 */
	private FspReqRecord mCecLock =null;
	
	private static HscIdUtils mIdUtil=HscIdUtils.getInstance();
	
	static{
		// Any failure below, such as a missing file or a non-numeric value, is caught and printed,
		// and the remaining defaults stay as they are. A parse failure also skips every key read
		// after it.
		try{
			Properties prop = new Properties();
			prop.load(new FileInputStream("/opt/hsc/data/hmc.properties"));
			String value = prop.getProperty("HmcDefFspLockRetryIntervalInSec");
			if(value!=null)	DEFAULT_RETRY_INTERVAL = Integer.parseInt(value);
			HMCLogger.log("The DEFAULT_RETRY_INTERVAL is: "+DEFAULT_RETRY_INTERVAL);
			
			value = prop.getProperty("HmcDefFspLockRetryTimes");
			if(value!=null)	DEFAULT_RETRY_TIMES = Integer.parseInt(value);
			HMCLogger.log("The DEFAULT_RETRY_TIMES is: "+DEFAULT_RETRY_TIMES);
			
			value = prop.getProperty("HmcAsyncFspLockRetryIntervalInSec");
			if(value!=null)	ASYNC_RETRY_INTERVAL = Integer.parseInt(value);
			HMCLogger.log("The ASYNC_RETRY_INTERVAL is: "+ASYNC_RETRY_INTERVAL);
			
			// the async retry times setting is read but not applied
			value = prop.getProperty("HmcAsyncFspLockRetryTimes");
			HMCLogger.log("The ASYNC_RETRY_TIMES is: "+ASYNC_RETRY_TIMES);
		}catch	(Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 * type becomes the default lock type for the one-argument add methods. No records exist until
	 * an add method runs.
	 */
	public FspLockHelper (FspLockMgr mgr, int type){
		mLockMgr = mgr;
		mLockType = type;
	}
   
	// without multi-HMC support only lock types 128 and 192 are recorded, unless exempt
	private FspReqRecord addReqRecord(CIMObjectPath path, int resCat, int type, boolean multiHmcExempt) {
		// A null return means nothing was appended. Callers that need the record, such as
		// addMigrationViosLock, must check for null before using it.
		if (!mLockMgr.getSupportMultiHMC() && type != 128 && type != 192 && !multiHmcExempt )
			return null;
		
		HscResourceId resId = mIdUtil.createHscResourceId(path, resCat);
        FspReqRecord rec = new FspReqRecord(resId, type);
		
        // Appending at the end lets addCecLock find this record as the last element of the list.
        mReqRecs.addElement(rec);
        
        return rec;
	}
	
	/**
	 * Works like the CIMObjectPath form, but builds the id from an RObjectId. That step may throw
	 * RException before anything is appended.
	 */
	private FspReqRecord addReqRecord(RObjectId rObjPath, int resCat, int type, boolean multiHmcExempt) throws RException {
		if (!mLockMgr.getSupportMultiHMC() && type != 128 && type != 192 && !multiHmcExempt )
			return null;
		
		HscResourceId resId = mIdUtil.createHscResourceId(rObjPath, resCat);
		FspReqRecord rec = new FspReqRecord(resId, type);
		
        mReqRecs.addElement(rec);
		
        return rec;
	}
	
	public UnsignedInt32 lock() throws PIHscServerException{
		// Uses the class-wide defaults as they stand at call time.
		return lock(DEFAULT_RETRY_INTERVAL, DEFAULT_RETRY_TIMES);
	}
	
	public UnsignedInt32 lockAsync() throws PIHscServerException {
		// Passes the async interval to lockWait, which pairs it with ASYNC_RETRY_TIMES.
		return lockWait(ASYNC_RETRY_INTERVAL);
	}

	public UnsignedInt32 lockWait(int retryInterval) throws PIHscServerException {		
		return lock(retryInterval, ASYNC_RETRY_TIMES);
	}
     
	/**
	 * With an empty list the manager is never called, mReqId and mLocked stay unchanged, and a new
	 * UnsignedInt32 built from -1 is returned. Otherwise all records go to the manager in one call
	 * with the given retry settings, and its result is stored and returned, even when that result
	 * is null.
	 */
	public UnsignedInt32 lock(int retryInterval, int retryTimes) throws PIHscServerException {
		if (mReqRecs.size() > 0) {
			// Overwrites any earlier mReqId, so a batch that is still held must be unlocked before
			// relocking, as upgradeCecLock does.
			mReqId = mLockMgr.lock(mReqRecs, retryInterval, retryTimes);
			if (mReqId != null) {
				mLocked = true;
			}
			return mReqId;
		}
		
		return new UnsignedInt32((long) -1);
	}
	
	/**
	 * Releases a request id held by the caller, without reading or changing mReqId or mLocked. The
	 * literal 0xFFFFFFFF equals -1 as an int, so an id whose intValue is -1 is only reported on
	 * standard output and never sent to the manager. reqId must not be null.
	 */
	public void unlockClientReq(UnsignedInt32 reqId) throws PIHscServerException{
		if (reqId.intValue() != 0xFFFFFFFF )
			mLockMgr.unlock(reqId);
		else
			System.out.println("cannot unlock reqId.intValue() is 0xFFFFFFFF");
	}
	
	/**
	 * Releases the id from this helper's last successful lock and clears mLocked, so a second call
	 * only prints a message. The record list is kept for a later lock.
	 */
	public void unlock() throws PIHscServerException {
		if (mLocked) {	
			mLockMgr.unlock(mReqId);
			mLocked = false;
		}
		else
			System.out.println("cannot unlock mLocked is false");
	}

	public void addCecLock(CIMObjectPath path) {
		// Adds the CEC record with the helper's default type and no exemption.
		addCecLock(path, mLockType, false);
    }
    
	public void addCecLock(RObjectId rObjPath) throws RException {
		addCecLock(rObjPath, mLockType, false);
	}
	
	public void addCecLock(CIMObjectPath path, int cecLockType, boolean multiHmcExempt) {
		// The CEC record uses resource category 0, which several other add methods also use.
		addReqRecord(path, 0, cecLockType, multiHmcExempt);
		
		// Repeats addReqRecord's filter to learn whether a record was appended. For example,
		// without multi-HMC support and with type 0, nothing is appended and mCecLockType becomes
		// 64, so upgradeCecLock later returns at once. With type 128 the record is appended and
		// mCecLockType becomes 128.
		if(!mLockMgr.getSupportMultiHMC() && cecLockType != 128 && cecLockType != 192 && !multiHmcExempt ){
			mCecLockType =64;
			
			return;
		}
		
		mCecLockType =cecLockType;
		// Taking the last element is correct only because addReqRecord has just appended this
		// record to the end.
		mCecLock =(FspReqRecord)mReqRecs.elementAt(mReqRecs.size()-1);
	}
	
	/**
	 * Same flow as the CIMObjectPath form. If building the id throws RException, mCecLockType and
	 * mCecLock keep their earlier values.
	 */
	public void addCecLock(RObjectId rObjPath, int cecLockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 0, cecLockType, multiHmcExempt);
		
		if(!mLockMgr.getSupportMultiHMC() && cecLockType != 128 && cecLockType != 192 && !multiHmcExempt ){
			mCecLockType =64;
			
			return;
		}
		
		mCecLockType =cecLockType;
		mCecLock =(FspReqRecord)mReqRecs.elementAt(mReqRecs.size()-1);
	}
	
	public void upgradeCecLock() throws PIHscServerException{
		upgradeCecLock (DEFAULT_RETRY_INTERVAL, DEFAULT_RETRY_TIMES);
	}
	
	/**
	 * Upgrades a held CEC lock from type 0 to type 64 by releasing the whole batch and locking it
	 * again. Type 64 returns at once. Any other value throws a 026D exception carrying the type,
	 * including -1 when no CEC record was added. Only type 0 reaches the unlock step.
	 */
	public void upgradeCecLock(int retryInterval, int retryTimes) throws PIHscServerException{
		if (mCecLockType ==64){
			return;
		}
		
		if (mCecLockType !=0){
			PIHscServerException e =new PIHscServerException ("026D", new String[]{mCecLockType +""},null);
			
			throw e;
		}

		// If nothing is held, unlock only prints a message and the steps below still run. The
		// record's type is changed in place, then the relock submits every record in the list
		// again. mCecLockType is not updated and still reads 0 afterwards, and the relock result
		// is not checked.
		unlock ();
		mCecLock.setLockType(64);
		lock (retryInterval, retryTimes);
	}
	
	/**
	 * Returns -1 if addCecLock never ran, 64 if the CEC record was filtered out, and otherwise the
	 * type passed to the last addCecLock call.
	 */
	public int getCecLockType (){
		return mCecLockType;
	}
	
    public void addNvramLock(CIMObjectPath path) {
    	addNvramLock(path, mLockType, false);
    }
    
	public void addNvramLock(RObjectId rObjPath) throws RException {
    	addNvramLock(rObjPath, mLockType, false);
	}
	
	public void addNvramLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		// NVRAM records use resource category 1.
		addReqRecord(path, 1, lockType, multiHmcExempt);	
    }
	
	public void addNvramLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 1, lockType, multiHmcExempt);	
	}
	
    public void addProcLock(CIMObjectPath path) {
    	addProcLock(path, mLockType, false);
    }
    
	public void addProcLock(RObjectId rObjPath) throws RException {
    	addProcLock(rObjPath, mLockType, false);
	}
	
	public void addProcLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		// Processor records use resource category 2.
		addReqRecord(path, 2, lockType, multiHmcExempt);	
    }
	
	public void addProcLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 2, lockType, multiHmcExempt);	
	}
	
    public void addMemLock(CIMObjectPath path) {
    	addMemLock(path, mLockType, false);
    }
    
	public void addMemLock(RObjectId rObjPath) throws RException {
    	addMemLock(rObjPath, mLockType, false);
	}
	
	public void addMemLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		// Memory and huge-page records both use category 3, so for the same path and type they
		// produce equivalent records.
		addReqRecord(path, 3, lockType, multiHmcExempt);	
    }
	
	public void addMemLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 3, lockType, multiHmcExempt);	
	}
	
    public void addHugePageLock(CIMObjectPath path) {
    	addHugePageLock(path, mLockType, false);
    }
    
	public void addHugePageLock(RObjectId rObjPath) throws RException {
    	addHugePageLock(rObjPath, mLockType, false);
	}
	
	public void addHugePageLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		addReqRecord(path, 3, lockType, multiHmcExempt);	
    }
	
	public void addHugePageLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 3, lockType, multiHmcExempt);	
	}
	
	public void addAllLparLock(CIMObjectPath path) {
		addAllLparLock(path, mLockType, false);
	}
	
	public void addAllLparLock(RObjectId rObjPath) throws RException {
		addAllLparLock(rObjPath, mLockType, false);
	}
	
	public void addAllLparLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		// The "all" variants each use their own category: 6 here, then 7, 10, 15 and 21 in the
		// methods below.
		addReqRecord(path, 6, lockType, multiHmcExempt);	
    }
	
	public void addAllLparLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 6, lockType, multiHmcExempt);	
	}

	public void addAllSlotLock(CIMObjectPath path) {
		addAllSlotLock(path, mLockType, false);
	}
	
	public void addAllSlotLock(RObjectId rObjPath) throws RException {
		addAllSlotLock(rObjPath, mLockType, false);
	}
	
	public void addAllSlotLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		addReqRecord(path, 7, lockType, multiHmcExempt);	
    }
	
	public void addAllSlotLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 7, lockType, multiHmcExempt);	
	}
	
	public void addAllSmaLock(CIMObjectPath path) {
		addAllSmaLock(path, mLockType, false);
	}
	
	public void addAllSmaLock(RObjectId rObjPath) throws RException {
		addAllSmaLock(rObjPath, mLockType, false);
	}
	
	public void addAllSmaLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		addReqRecord(path, 10, lockType, multiHmcExempt);	
    }
	
	public void addAllSmaLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 10, lockType, multiHmcExempt);	
	}
	
	public void addAllHcaLock(CIMObjectPath path) {
		addAllHcaLock(path, mLockType, false);
	}
	
	public void addAllHcaLock(RObjectId rObjPath) throws RException {
		addAllHcaLock(rObjPath, mLockType, false);
	}
	
	public void addAllHcaLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		addReqRecord(path, 15, lockType, multiHmcExempt);	
    }
	
	public void addAllHcaLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 15, lockType, multiHmcExempt);	
	}
	
	public void addAllHeaLock(CIMObjectPath path) {
		addAllHeaLock(path, mLockType, false);
	}
	
	public void addAllHeaLock(RObjectId rObjPath) throws RException {
		addAllHeaLock(rObjPath, mLockType, false);
	}
	
	public void addAllHeaLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		addReqRecord(path, 21, lockType, multiHmcExempt);	
    }
	
	public void addAllHeaLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 21, lockType, multiHmcExempt);	
	}
	
	public void addHeaApapterLock(CIMObjectPath path) {
		addHeaApapterLock(path, mLockType, false);
	}
	
	public void addHeaApapterLock(RObjectId rObjPath) throws RException {
		addHeaApapterLock(rObjPath, mLockType, false);
	}
	
	public void addHeaApapterLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		// HEA adapter, I/O slot, SMA adapter, LPAR and VSP records all use category 0, like the
		// CEC record. Unlike addCecLock, they never touch mCecLockType or mCecLock, so
		// upgradeCecLock ignores them.
		addReqRecord(path, 0, lockType, multiHmcExempt);	
    }
	
	public void addHeaApapterLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 0, lockType, multiHmcExempt);	
	}
	
	public void addCecUserNameLock(CIMObjectPath path) {
    	addCecUserNameLock(path, mLockType, false);
    }
    
	public void addCecUserNameLock(RObjectId rObjPath) throws RException {
    	addCecUserNameLock(rObjPath, mLockType, false);
	}
	
	public void addCecUserNameLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		// User-name, primary FSP, secondary FSP and virtual records use categories 8, 4, 5 and 9.
		addReqRecord(path, 8, lockType, multiHmcExempt);	
    }
	
	public void addCecUserNameLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 8, lockType, multiHmcExempt);	
	}
	
    public void addPrimaryFspLock(CIMObjectPath path) {
    	addPrimaryFspLock(path, mLockType, false);
    }
    
	public void addPrimaryFspLock(RObjectId rObjPath) throws RException {
    	addPrimaryFspLock(rObjPath, mLockType, false);
	}
	
	public void addPrimaryFspLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		addReqRecord(path, 4, lockType, multiHmcExempt);	
    }
	
	public void addPrimaryFspLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 4, lockType, multiHmcExempt);	
	}
	
    public void addSecondaryFspLock(CIMObjectPath path) {
    	addSecondaryFspLock(path, mLockType, false);
    }
    
	public void addSecondaryFspLock(RObjectId rObjPath) throws RException {
    	addSecondaryFspLock(rObjPath, mLockType, false);
	}
	
	public void addSecondaryFspLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		addReqRecord(path, 5, lockType, multiHmcExempt);	
    }
	
	public void addSecondaryFspLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 5, lockType, multiHmcExempt);	
	}
	
    public void addIoSlotLock(CIMObjectPath path) {
    	addIoSlotLock(path, mLockType, false);
    }
    
	public void addIoSlotLock(RObjectId rObjPath) throws RException {
    	addIoSlotLock(rObjPath, mLockType, false);
	}
	
	public void addIoSlotLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		addReqRecord(path, 0, lockType, multiHmcExempt);	
    }
	
	public void addIoSlotLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 0, lockType, multiHmcExempt);	
	}	
	
    public void addSmaAdapterLock(CIMObjectPath path) {
    	addSmaAdapterLock(path, mLockType, false);
    }
    
	public void addSmaAdapterLock(RObjectId rObjPath) throws RException {
    	addSmaAdapterLock(rObjPath, mLockType, false);
	}
	
	public void addSmaAdapterLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		addReqRecord(path, 0, lockType, multiHmcExempt);	
    }
	
	public void addSmaAdapterLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 0, lockType, multiHmcExempt);	
	}	
		
    public void addLparLock(CIMObjectPath path) {
    	addLparLock(path, mLockType, false);
    }
    
	public void addLparLock(RObjectId rObjPath) throws RException {
    	addLparLock(rObjPath, mLockType, false);
	}
	
	public void addLparLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		addReqRecord(path, 0, lockType, multiHmcExempt);	
    }
	
	public void addLparLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 0, lockType, multiHmcExempt);	
	}	
	
    public void addVirtualLock(CIMObjectPath path) {
    	addVirtualLock(path, mLockType, false);
    }
    
	public void addVirtualLock(RObjectId rObjPath) throws RException {
    	addVirtualLock(rObjPath, mLockType, false);
	}
	
	public void addVirtualLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		addReqRecord(path, 9, lockType, multiHmcExempt);	
    }
	
	public void addVirtualLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 9, lockType, multiHmcExempt);	
	}	
 	
    public void addVspLock(CIMObjectPath path) {
    	addVspLock(path, mLockType, false);
    }
    
	public void addVspLock(RObjectId rObjPath) throws RException {
    	addVspLock(rObjPath, mLockType, false);
	}
	
	public void addVspLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
		addReqRecord(path, 0, lockType, multiHmcExempt);	
    }
	
	public void addVspLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
		addReqRecord(rObjPath, 0, lockType, multiHmcExempt);	
	}	
	
	  public void addCecCoDCodeLock(CIMObjectPath path) {
	    	addCecCoDCodeLock(path, mLockType, false);
	    }
	    
		public void addCecCoDCodeLock(RObjectId rObjPath) throws RException {
	    	addCecCoDCodeLock(rObjPath, mLockType, false);
		}
		
		public void addCecCoDCodeLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
			addReqRecord(path, 11, lockType, multiHmcExempt);	
	    }
		
		public void addCecCoDCodeLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
			addReqRecord(rObjPath, 11, lockType, multiHmcExempt);	
		}	
 
        /**
         * The PA, dump and BPC IP push methods behave differently from most add methods. When
         * multi-HMC support is off and there is no exemption, they throw a 0263 FspLockException
         * instead of silently dropping the record, even for types 128 and 192. This check runs
         * before delegating, and the delegate repeats it with the same false flag.
         */
        public void addCecPALock(CIMObjectPath path) throws PIHscServerException{
    		genFspLockException (false);
            addCecPALock(path, mLockType, false);
        }
        
		public void addCecPALock(RObjectId rObjPath) throws RException, PIHscServerException{
    		genFspLockException (false);
	    	addCecPALock(rObjPath, mLockType, false);
		}
		
		public void addCecPALock(CIMObjectPath path, int lockType, boolean multiHmcExempt) throws PIHscServerException{
    		// The exception is thrown before addReqRecord runs, so no record is appended on
    		// failure. When exempt, the usual filter still applies and keeps the record.
    		genFspLockException (multiHmcExempt);
			addReqRecord(path, 12, lockType, multiHmcExempt);	
	    }
		
		public void addCecPALock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException, PIHscServerException{
    		genFspLockException (multiHmcExempt);
			addReqRecord(rObjPath, 12, lockType, multiHmcExempt);	
		}

        public void addCecDumpLock(CIMObjectPath path) throws PIHscServerException{
    		genFspLockException (false);
            addCecDumpLock(path, mLockType, false);
        }
        
		public void addCecDumpLock(RObjectId rObjPath) throws RException, PIHscServerException{
    		genFspLockException (false);
	    	addCecDumpLock(rObjPath, mLockType, false);
		}
		
		public void addCecDumpLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) throws PIHscServerException{
    		// Dump records use category 13 and follow the same throw-before-append rule as the PA
    		// methods.
    		genFspLockException (multiHmcExempt);
			addReqRecord(path, 13, lockType, multiHmcExempt);	
	    }
		
		public void addCecDumpLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException, PIHscServerException{
    		genFspLockException (multiHmcExempt);
			addReqRecord(rObjPath, 13, lockType, multiHmcExempt);	
		}				
		
        public void addCecBpcIpPushLock(CIMObjectPath path) throws PIHscServerException{
    		genFspLockException (false);
            addCecBpcIpPushLock(path, mLockType, false);
        }
        
		public void addCecBpcIpPushLock(RObjectId rObjPath) throws RException, PIHscServerException{
    		genFspLockException (false);
	    	addCecBpcIpPushLock(rObjPath, mLockType, false);
		}
		
		public void addCecBpcIpPushLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) throws PIHscServerException{
    		// BPC IP push records use category 14, with the same check as the PA and dump methods.
    		genFspLockException (multiHmcExempt);
			addReqRecord(path, 14, lockType, multiHmcExempt);	
	    }
		
		public void addCecBpcIpPushLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException, PIHscServerException{
    		genFspLockException (multiHmcExempt);
			addReqRecord(rObjPath, 14, lockType, multiHmcExempt);	
		}			
		
		public void addCecCodeUpdateLock(CIMObjectPath path) {
			addCecCodeUpdateLock(path, mLockType, false);
		}
		
		public void addCecCodeUpdateLock(RObjectId rObjPath) throws RException {
			addCecCodeUpdateLock(rObjPath, mLockType, false);
		}
		
		public void addCecCodeUpdateLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
			// Code update and cold power off records use categories 16 and 17 and never throw for
			// lack of multi-HMC support.
			addReqRecord(path, 16, lockType, multiHmcExempt);	
	    }
		
		public void addCecCodeUpdateLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
			addReqRecord(rObjPath, 16, lockType, multiHmcExempt);	
		}

		public void addCecColdPowerOffLock(CIMObjectPath path) {
			addCecColdPowerOffLock(path, mLockType, false);
		}
		
		public void addCecColdPowerOffLock(RObjectId rObjPath) throws RException {
			addCecColdPowerOffLock(rObjPath, mLockType, false);
		}
		
		public void addCecColdPowerOffLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
			addReqRecord(path, 17, lockType, multiHmcExempt);	
	    }
		
		public void addCecColdPowerOffLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
			addReqRecord(rObjPath, 17, lockType, multiHmcExempt);	
		} 
 	
        public void addMigrationLock(CIMObjectPath path) {
        	addMigrationLock(path, mLockType, false);
        }
    
    	public void addMigrationLock(RObjectId rObjPath) throws RException {
    		addMigrationLock(rObjPath, mLockType, false);
    	}
    	
    	public void addMigrationLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
   			// Migration records use category 18, VIOS migration 19, and CEC migration 20.
   			addReqRecord(path, 18, lockType, multiHmcExempt);	
        }
    	
    	public void addMigrationLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
   			addReqRecord(rObjPath, 18, lockType, multiHmcExempt);	
   		}
    	
        /**
         * Both one-argument-style VIOS forms pass secField through unchanged, together with the
         * default type and no exemption.
         */
        public void addMigrationViosLock(CIMObjectPath path,int secField) {
        	addMigrationViosLock(path, mLockType, false, secField);
        }
    
    	public void addMigrationViosLock(RObjectId rObjPath, int secField) throws RException {
    		addMigrationViosLock(rObjPath, mLockType, false, secField);
    	}
    	
    	public void addMigrationViosLock(CIMObjectPath path, int lockType, boolean multiHmcExempt,int secField) {
   			// secField is set only when a record was actually appended. If the filter drops the
   			// record, the value is dropped with it.
   			FspReqRecord rec = addReqRecord(path, 19, lockType, multiHmcExempt);
   			if (rec != null)
   				rec.setSecFieldValue(secField);	
        } 
    	
    	public void addMigrationViosLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt,int secField) throws RException {
   			// Same as the CIMObjectPath form. An RException from building the id leaves the list
   			// unchanged.
   			FspReqRecord rec = addReqRecord(rObjPath, 19, lockType, multiHmcExempt);
   			if (rec != null)
   				rec.setSecFieldValue(secField);	
   		}
    	
    	
        public void addMigrationCecLock(CIMObjectPath path) {
        	addMigrationCecLock(path, mLockType, false);
        }
    
    	public void addMigrationCecLock(RObjectId rObjPath) throws RException {
    		addMigrationCecLock(rObjPath, mLockType, false);
    	}
    	
    	public void addMigrationCecLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
   			addReqRecord(path, 20, lockType, multiHmcExempt);	
        }
    	
    	public void addMigrationCecLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
   			addReqRecord(rObjPath, 20, lockType, multiHmcExempt);	
   		}	
    	
    	public void addPartitionInfoProfCecLock(CIMObjectPath path) {
    		addPartitionInfoProfCecLock(path, mLockType, false);
    	}
    	
    	public void addPartitionInfoProfCecLock(RObjectId rObjPath) throws RException {
    		addPartitionInfoProfCecLock(rObjPath, mLockType, false);
    	}
    	
    	public void addPartitionInfoProfCecLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
   			// Partition info profile records use category 22, and the IOR record below uses 23.
   			addReqRecord(path, 22, lockType, multiHmcExempt);	
        }
    	
    	public void addPartitionInfoProfCecLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
   			addReqRecord(rObjPath, 22, lockType, multiHmcExempt);	
   		}
    	
    	public void addIorCecLock(CIMObjectPath path) {
    		addIorCecLock(path, mLockType, false);
    	}
    	
    	public void addIorCecLock(RObjectId rObjPath) throws RException {
    		addIorCecLock(rObjPath, mLockType, false);
    	}
    	
    	public void addIorCecLock(CIMObjectPath path, int lockType, boolean multiHmcExempt) {
   			addReqRecord(path, 23, lockType, multiHmcExempt);	
        }
    	
    	public void addIorCecLock(RObjectId rObjPath, int lockType, boolean multiHmcExempt) throws RException {
   			addReqRecord(rObjPath, 23, lockType, multiHmcExempt);	
   		}
    	
    	public Object[] queryPALock () throws PIHscServerException{
    		HMCLogger.log ("Query PA lock");
            // Looks for the first lock record whose resource ids begin with 2, 2. The dump, code
            // update and cold power off queries use second values 3, 5 and 6.
            return querySupplimentalLock (2, 2);
    	}
    	
    	public Object[] queryDumpLock () throws PIHscServerException{
    		HMCLogger.log ("Query Dump lock");
            return querySupplimentalLock (2, 3);
    	}
    	
    	public Object[] queryCodeUpdateLock () throws PIHscServerException{
    		HMCLogger.log ("Query Code Update lock");
            return querySupplimentalLock (2, 5);
    	}
    	
    	public Object[] queryColdPowerOffLock () throws PIHscServerException{
    		HMCLogger.log ("Query Cold Power Off lock");
            return querySupplimentalLock (2, 6);
    	}
    	
    	// returns {request id, HMC id} of the first lock record whose resource ids start with the given bytes
    	private Object[] querySupplimentalLock (int firstByte, int secondByte) throws PIHscServerException{
    		// Returns null when the manager has no records or none matches. Each record's resource
    		// id array must have at least two entries, because both are read without a length
    		// check.
    		HMCLogger.log ("firstByte: " + firstByte + " secondByte: " + secondByte);
    		
            FspLockRecord[]recs =mLockMgr.getAllLockRecords();
                    
    		if(null ==recs ||recs.length ==0)
    			return null;
            
            for(int times=0; times <recs.length; times ++){
            	long []ids =recs[times].getResIds();
                
                // For example, queryDumpLock passes 2 and 3, so a record whose ids begin with 2, 3
                // matches and the scan stops there. Any later matching records are never returned.
                if (ids [0] ==firstByte && ids [1] ==secondByte){
                	Object []objs =new Object[]{recs[times].getReqId(), recs[times].getHmcId()};
                	
                	HMCLogger.log ("Supplimental fsp lock id" + objs [0]);
                	
                		// If the manager maps this FSP request id to one of its own lock requests,
                		// the first slot is replaced by that request's id. Callers therefore get
                		// the manager's id when a mapping exists and the FSP id otherwise, while
                		// the HMC id stays as read from the record.
                		FspLockRequest req = mLockMgr.getLockRequestByFspId(recs[times].getReqId());
                		if(req!= null){
                			objs[0] = req.getLockRequestId();
                			HMCLogger.log ("replaced fsp lock id with hmc id " + objs [0]);
                			
                		}
                	return objs;
                }
            }
            
            return null;
    	}    	
    	
		
    	
		/**
		 * Throws a 0263 FspLockException with code 4 when the manager lacks multi-HMC support and
		 * the caller claims no exemption. In every other case it returns without effect.
		 */
		private void genFspLockException (boolean multiHmcExempt) throws PIHscServerException{
    		if(!mLockMgr.getSupportMultiHMC()
    				&& !multiHmcExempt){
    			
    			throw new FspLockException ("0263", null, 4,
    									null,null);
    		} 
		}
}
