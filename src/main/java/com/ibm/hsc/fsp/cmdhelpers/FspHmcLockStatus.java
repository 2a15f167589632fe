/*
 * Holds the request fields and reply of the GET_HMC_LOCK_STATUS command, which is sent through
 * FSPCmdMgr.doFSPCommand. A caller normally fills the first byte, byte count, persistence flags,
 * tool type and HMC id through the five-argument constructor. That constructor turns the id into a
 * length-prefixed, zero-padded ASCII block in hex string form and then derives its length.
 * getHmcLockStatusCmd sends those fields as strings in a fixed order and copies the supported byte
 * count, returned byte count and lock status bytes from the reply table into this object.
 * getInstance also hands out one shared instance.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class holds the HMC Lock Status information coming from the FSP
 * Cmd = GET_HMC_LOCK_STATUS
 *
 */
public class FspHmcLockStatus
{
    //Lock status info keys/constants
    private static final String GET_HMC_LOCK_STATUS = "GET_HMC_LOCK_STATUS";

    /**
     * Reply-table key for the number of lock status bytes the FSP supports.
     */
    private static final String NUM_FSP_SUPPORTED_LOCKSTAT_BYTES = "NUM_FSP_SUPPORTED_LOCKSTAT_BYTES";

    /**
     * Reply-table keys for the count of bytes returned and for the UnsignedInt8 array holding
     * those bytes.
     */
    private static final String NUM_LOCKSTAT_BYTES = "NUM_LOCKSTAT_BYTES";
    private static final String LOCKSTAT_BYTES =  "LOCKSTAT_BYTES";
    
    private UnsignedInt16 mNumFspSupportedLockstatBytes;

    private UnsignedInt16 mNumLockstatBytesReturned;
    
    private UnsignedInt16 mFirstLockstatByteRequested;
    
    private UnsignedInt16 mNumLockstatBytesRequested;
    
    private UnsignedInt16 mPersistenceFlags;

    /**
     * Holds the character count of the hex string in mHmcId, as computed by setHmcIdLength.
     */
    private UnsignedInt16 mHmcIdLength;

    private UnsignedInt8[] mTheLockstatBytes;
    
    /**
     * Hex string form of the padded block built by javaToFSPString, not the id as given.
     */
    private String mHmcId;

    private UnsignedInt32 mToolType;
    
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static FspHmcLockStatus mInst = null;
    
    
    /**
     * CTOR.
     */
    public FspHmcLockStatus()
	{
	}
    
    public FspHmcLockStatus(UnsignedInt16 h_FirstLockstatByteRequested, 
    		                UnsignedInt16 h_NumLockstatBytesRequested, 
    		                UnsignedInt16 h_PersistenceFlags,
    		                UnsignedInt32 h_ToolType,
    		                String h_HmcID)
    {
        setFirstByteRequested(h_FirstLockstatByteRequested);
        setNumLockstatBytesRequested(h_NumLockstatBytesRequested);
        setPersistenceFlags(h_PersistenceFlags);
        setToolType (h_ToolType);
        setHmcId (h_HmcID);
        // Must run after setHmcId, because the length is read from mHmcId; with the order swapped
        // it would be null or stale.
        setHmcIdLength();
    }

    static FspHmcLockStatus getInstance()
	{
		// The first call creates the instance, and later calls return that same object with
		// whatever fields earlier callers left in it.
		if (mInst == null)
			mInst = new FspHmcLockStatus();

		return mInst;
	}

    /*
     *     Cmd: GET_HMC_LOCK_STATUS
     *     First Lockstat Byte Requested: uint16
     *     Num Lockstat Bytes Requested: uint16
     *     Persistence Flags: uint16
     *     Tool Type: uint32
     *     HMC Id Length: uint16
     *     HMC ID: string
     *     
     *     Reply:
     *     Num FSP Supported Lockstat Bytes: uint16
     *     Num Lockstat Bytes: uint16
     *     Lockstat Bytes: array[] of byte
     *     
     */
	public FspHmcLockStatus getHmcLockStatusCmd(FSPCmdMgr cmdMgr, FspHmcLockStatus h) throws PIHscServerException,
	                                                                                        PIHscCmdMgrException
	{
        FspHmcLockStatus hmcStatus = null;

        // issue the command to the server
        Hashtable reply = cmdMgr.doFSPCommand(GET_HMC_LOCK_STATUS,
                                      new String[]
                                      {
                                    	h.getFirstByteRequested().toString(), 
                                    	h.getNumLockstatBytesRequested().toString(),
                                    	h.getPersistenceFlags().toString(), 
                                    	h.getToolType().toString(), 
                                    	h.getHmcIdLength().toString(), 
                                    	h.getHmcId()
                                      });

        // get the values returned

        setNumFspSupportedLockstatBytes( (UnsignedInt16) reply.get(NUM_FSP_SUPPORTED_LOCKSTAT_BYTES) );
        setNumLockstatBytesReturned( (UnsignedInt16) reply.get(NUM_LOCKSTAT_BYTES) );
        // A reply without LOCKSTAT_BYTES makes setTheLockstatBytes throw NullPointerException when
        // it reads the array length.
        setTheLockstatBytes ( (UnsignedInt8[]) reply.get(LOCKSTAT_BYTES) );
        // Request values come from h but the reply is stored in this, so h and this may be the
        // same object or different ones.
        hmcStatus = this;

		return hmcStatus;
	}
	
	public void setToolType(UnsignedInt32 h_ToolType)
	{
		mToolType = h_ToolType;
	}
	
    public UnsignedInt32 getToolType() 
	{
		return mToolType;
	}
    
	public void setHmcId(String h_HmcIdString)
	{
		HMCLogger.log("HmcIdString before null padding = " + h_HmcIdString);
		// Logs the raw id, converts it, then logs the hex text; a null id fails inside
		// javaToFSPString when its length is read.
		mHmcId = ByteUtilities.toHexString(javaToFSPString(h_HmcIdString));
		HMCLogger.log("HmcIdString after null padding = " + mHmcId);
	}
	
    public String getHmcId() 
	{
		return mHmcId;
	}
    

    public void setHmcIdLength()
    {

		// Until setHmcId has run the length stays null, and getHmcLockStatusCmd would then fail
		// when it calls toString on it.
		if (mHmcId != null)
		{
			mHmcIdLength = new UnsignedInt16(mHmcId.length());
		}
		else 
		{
			mHmcIdLength = null;
		}

    }

    public UnsignedInt16 getHmcIdLength() {
        return mHmcIdLength;
    }
    
    public void setFirstByteRequested(UnsignedInt16 h_FirstLockstatByteRequested) {
        mFirstLockstatByteRequested = h_FirstLockstatByteRequested;
    }

    public UnsignedInt16 getFirstByteRequested() {
        return mFirstLockstatByteRequested;
    }
   
    public void setNumLockstatBytesRequested(UnsignedInt16 h_NumLockstatBytesRequested) {
        mNumLockstatBytesRequested = h_NumLockstatBytesRequested;
    }

    public UnsignedInt16 getNumLockstatBytesRequested() {
        return mNumLockstatBytesRequested;
    }
    
    public void setPersistenceFlags( UnsignedInt16 h_PersistenceFlags)
    {
    	mPersistenceFlags = h_PersistenceFlags;
    }
    
    public UnsignedInt16 getPersistenceFlags() {
        return mPersistenceFlags;
    }
  
    public void setNumFspSupportedLockstatBytes( UnsignedInt16 h_NumFspSupportedLockstatBytes)
    {
    	mNumFspSupportedLockstatBytes = h_NumFspSupportedLockstatBytes;
    }
    
    public UnsignedInt16 getNumFspSupportedLockstatBytes() {
        return mNumFspSupportedLockstatBytes;
    }
  
    public void setNumLockstatBytesReturned( UnsignedInt16 h_NumLockstatBytesReturned)
    {
    	mNumLockstatBytesReturned = h_NumLockstatBytesReturned;
    }
    
    public UnsignedInt16 getNumLockstatBytesReturned() {
        return mNumLockstatBytesReturned;
    }
    
    public void setTheLockstatBytes( UnsignedInt8[] h_TheLockstatBytes)
    {
    	// Only the array is new; its elements are the same objects as in the source array.
    	mTheLockstatBytes = new UnsignedInt8[h_TheLockstatBytes.length];
    	for (int i=0; i< h_TheLockstatBytes.length; i++)
    	{
    		mTheLockstatBytes[i] = h_TheLockstatBytes[i];
    	}
    }
    
    public UnsignedInt8[] getTheLockstatBytes() {
        return mTheLockstatBytes;
    }
    
    private static final byte[] javaToFSPString(String h_HmcId)
    {
 	   byte[] theBytes = null;

 	   // Two bytes for the big-endian length prefix, plus one byte per id character.
 	   int numHmcIdBytesNeeded = (2 + h_HmcId.length());

 	   // pad the length-prefixed string up to a 32 bit boundary
 	   int numRemainingBytesNeeded = 4 - (numHmcIdBytesNeeded % 4);

 	   // Example: a 4-character id needs 6 bytes, 6 % 4 = 2, so 2 pad bytes make 8; a 2-character
 	   // id needs 4, 4 % 4 = 0, so 4 pad bytes still follow, also giving 8.
 	   int totalBytesNeeded = 	numHmcIdBytesNeeded + numRemainingBytesNeeded;


 	   byte[] lengthBytes = new byte[totalBytesNeeded];

 	   // The prefix counts everything after itself, padding included; for the 8-byte example it is
 	   // 6, stored as bytes 0x00 0x06.
 	   int length = totalBytesNeeded - 2;

 	   lengthBytes[0] = (byte) ((length >> 8) & 0xff);
 	   lengthBytes[1] = (byte) ((length) & 0xff);

 	   byte[] hmcBytes = null;
 	  

 	   try 
 	   {
 		   // Every Java platform must support US-ASCII, so the null return below is not expected
 		   // in practice.
 		   hmcBytes = h_HmcId.getBytes("US-ASCII");
 	   } catch (UnsupportedEncodingException e) 
 	   {

 		   e.printStackTrace();
 		   return null;
 	   }

 	   //now arraycopy to copy hmc
 	   System.arraycopy(hmcBytes, 0, lengthBytes, 2, h_HmcId.length());

 	   theBytes = lengthBytes;
 	   return theBytes;

    }
    
}
