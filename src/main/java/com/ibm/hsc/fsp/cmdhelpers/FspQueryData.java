/*
 * Holds the status of one service processor as parsed from a hardware-server data response, and
 * also enumerates every FSP or BPC known to a console command manager. The message constructor
 * passes the payload to loadData, which reads fields by name from the FSP_QUERY_DATA layout into
 * typed fields. loadData also fills absent failure fields with zero, derives the side, and clears
 * the role when the command-server state is not one counted as connected. Getters expose the
 * fields, some in derived forms such as location codes, hex reason strings and a placeholder MTMS.
 * The list methods first fetch a run of 4-byte IDs, then query and build one instance per ID.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.fsp.ConsoleCmdMgr;
import com.ibm.hsc.fsp.FSPCMCustomHWSMessage;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class FspQueryData {
    private UnsignedInt16 mIntfVerFamily;
    private UnsignedInt16 mFspType;
    private UnsignedInt16 mMajorVersion;
    private UnsignedInt16 mMinorVersion;
    private UnsignedInt16 mCmdServerConnState;

    private UnsignedInt32 mStreamServerVportNum;
    private UnsignedInt16 mStreamServerConnState;
    private UnsignedInt16 mPendPwChgBitfld;
    private UnsignedInt16 mBrand;
    private UnsignedInt64 mCSLstFailTime;
    private UnsignedInt16 mCSExtFailReason;
    private UnsignedInt16 mCSIntFailReasonCat;
    private UnsignedInt32 mCSIntFailReasonCode;
    private UnsignedInt64 mSSLstFailTime;
    private UnsignedInt16 mSSExtFailReason;
    private UnsignedInt16 mSSIntFailReasonCat;
    private UnsignedInt32 mSSIntFailReasonCode;
    private String mIpAddr;
    private String mMtms;
    /**
     * Zero until setChangeTime is called; loadData never sets it, and getClone copies it.
     */
    private long mChangeTime = 0;
    private UnsignedInt16 mFspRole;
    private UnsignedInt16 mFspSide;
    private UnsignedInt16 mCounter;
    /**
     * Stays null until setMtms runs; once set, getCmdServerFailedExtReasonStr returns it in place
     * of the reason codes, and getClone does not copy it.
     */
    private String mOrigMtms = null;
    /**
     * Only getLocationCode reads this: while it is true, a non-frame primary is named
     * FAIL_OVER_PRIMARY; getClone leaves it false.
     */
    private boolean mFailOver = false;
    private String mIp1;
    private String mIp2;
    /**
     * Only setMissedLostConn changes this, and it can only turn it on.
     */
    private boolean mMissedLostConn = false;
    private boolean mOutPrestandby = false;

    private static final String FSP_TYPE = "FSP_TYPE";
    private static final String INTF_VER_FAMILY = "INTF_VER_FAMILY";
    private static final String MAJOR_VER = "MAJOR_VER";
    private static final String MINOR_VER = "MINOR_VER";
    private static final String CONN_STATE = "CONN_STATE";
    private static final String SS_VPORT_NUM = "SS_VPORT_NUM";
    private static final String SS_CONN_STATE = "SS_CONN_STATE";
    private static final String PEND_PW_CHG_BITFLD = "PEND_PW_CHG_BITFLD";
    private static final String BRAND = "BRAND";
    private static final String IP_ADDR = "IP_ADDR";
    private static final String MTMS = "MTMS";
    private static final String LST_FAIL_TIME = "LST_FAIL_TIME";
    private static final String EXT_REASON = "EXT_REASON";
    private static final String INT_REASON_CAT = "INT_REASON_CAT";
    private static final String INT_REASON_CODE = "INT_REASON_CODE";
    private static final String SS_LST_FAIL_TIME = "SS_LST_FAIL_TIME";
    private static final String SS_EXT_REASON = "SS_EXT_REASON";
    private static final String SS_INT_REASON_CAT = "SS_INT_REASON_CAT";
    private static final String SS_INT_REASON_CODE = "SS_INT_REASON_CODE";
    private static final String FSP_ROLE = "FSP_ROLE";
    private static final String SIDE = "SIDE";
    private static final String FSP_QUERY_DATA = "FSP_QUERY_DATA";
    private static final String FSP_PRIMARY_COUNTER = "FSP_PRIMARY_COUNTER";
    private static final String IP1 = "IP1";
	private static final String IP2 = "IP2";
    /**
     * @param r Response to a query data command for a particular FSP
     */
    public FspQueryData( HardwareServerMessage r ) {
        // loadData swallows parsing errors, so a bad payload gives an object with some fields
        // still null rather than an exception.
        loadData(r.getPayload(), r.getVirtualPort());
    }
    
    /**
     * Leaves every field at its default (null references, zero, false); getClone uses it and then
     * copies fields in.
     */
    public FspQueryData( ){
    	
    }

    public boolean isOutPrestandby() {
		return mOutPrestandby;
	}

	public void setOutPrestandby(boolean outPrestandby) {
		this.mOutPrestandby = outPrestandby;
	}
    
	/**
	 * Only getChangeTime and getClone read the stored value.
	 */
	public void setChangeTime(long changeTime) {
		this.mChangeTime = changeTime;
	}

	public long getChangeTime() {
		return mChangeTime;
	}

	public void setMtms(String mtms) {
		// Saves the MTMS being replaced, prefixed with 0405-, before storing the new one. For
		// example, a parsed A-B followed by setMtms("C") leaves mOrigMtms as 0405-A-B and mMtms as
		// C; a second call would save 0405-C.
		this.mOrigMtms = "0405-"+this.mMtms;
		this.mMtms = mtms;
	}

	private void loadData(byte[] response, int vport) {
        try {
            // Fields are looked up by key in the parsed hashtable, and a missing key yields null.
            Hashtable r = PIParseResponse.parseByCmd(FSP_QUERY_DATA, response);
            HMCLogger.log("resp: " + r);

            mIntfVerFamily = (UnsignedInt16) r.get(INTF_VER_FAMILY);
            mFspType = (UnsignedInt16)r.get(FSP_TYPE);
            mMajorVersion = (UnsignedInt16)r.get(MAJOR_VER);
            mMinorVersion = (UnsignedInt16)r.get(MINOR_VER);
            mCmdServerConnState = (UnsignedInt16)r.get(CONN_STATE);
            mStreamServerVportNum = (UnsignedInt32)r.get(SS_VPORT_NUM);
            mStreamServerConnState = (UnsignedInt16)r.get(SS_CONN_STATE);
            mPendPwChgBitfld = (UnsignedInt16)r.get(PEND_PW_CHG_BITFLD);
            mBrand = (UnsignedInt16)r.get(BRAND);
            mIpAddr = (String) r.get(IP_ADDR);
            mMtms = (String) r.get(MTMS);
            mCSLstFailTime = (UnsignedInt64)r.get(LST_FAIL_TIME);
            // This and the other failure-time and reason fields are replaced by zero when absent,
            // so getCmdServerFailedExtReasonStr and getCmdServerConnState can call longValue on
            // them without a null check.
            if (mCSLstFailTime == null)
            {
            	mCSLstFailTime = new UnsignedInt64("0");
            }
            mCSExtFailReason = (UnsignedInt16)r.get(EXT_REASON);
            if (mCSExtFailReason == null)
            {
            	mCSExtFailReason = new UnsignedInt16(0);
            }
			HMCLogger.log("mCSExtFailReason: " + mCSExtFailReason);
            mCSIntFailReasonCat = (UnsignedInt16) r.get(INT_REASON_CAT);
            if (mCSIntFailReasonCat == null)
            {
            	mCSIntFailReasonCat = new UnsignedInt16(0);
            }
            mCSIntFailReasonCode = (UnsignedInt32)r.get(INT_REASON_CODE);
            if (mCSIntFailReasonCode == null)
            {
            	mCSIntFailReasonCode = new UnsignedInt32(0L);
            }
            mSSLstFailTime = (UnsignedInt64)r.get(SS_LST_FAIL_TIME);
            if (mSSLstFailTime == null)
            {
            	mSSLstFailTime = new UnsignedInt64("0");
            }
            mSSExtFailReason = (UnsignedInt16)r.get(SS_EXT_REASON);
            HMCLogger.log("mSSExtFailReason: " + mSSExtFailReason);
            if (mSSExtFailReason == null)
            {
            	mSSExtFailReason = new UnsignedInt16(0);
            }
            mSSIntFailReasonCat = (UnsignedInt16) r.get(SS_INT_REASON_CAT);
            if (mSSIntFailReasonCat == null)
            {
            	mSSIntFailReasonCat = new UnsignedInt16(0);
            }
            mSSIntFailReasonCode = (UnsignedInt32)r.get(SS_INT_REASON_CODE);
            if (mSSIntFailReasonCode == null)
            {
            	mSSIntFailReasonCode = new UnsignedInt32(0L);
            }
            mFspRole = (UnsignedInt16)r.get(FSP_ROLE);
            // Side arrives as a single character byte: 'A' maps to 1, 'B' to 2, anything else to
            // 0; with no side in the response, the role value is reused.
            UnsignedInt8 side = (UnsignedInt8) r.get(SIDE);

            if (side == null) {
				mFspSide = mFspRole;
			} else {
				int fspSide = 0;
				if (side.byteValue() == 'A') {
					fspSide = 1;
				}else if (side.byteValue() == 'B') {
					fspSide = 2;
				}
				mFspSide =  new UnsignedInt16(fspSide);
			}
            // Runs after the side is derived, so a disconnected FSP keeps a side copied from its
            // reported role even though its role is reset to 0 here. isConnected reads
            // mCmdServerConnState, which is loaded above.
            if (!isConnected()) {
                mFspRole = new UnsignedInt16(0);
            }
            // The primary counter starts at 0 regardless of the response.
            mCounter = new UnsignedInt16(0);
        	mIp1 = (String) r.get(IP1);
			mIp2 = (String) r.get(IP2);
			// An empty second address becomes null so that getAlternativeIp treats it as absent.
			if (mIp2 != null && mIp2.length() == 0) {
				mIp2 = null;
			}

        } catch(Throwable e) {
            e.printStackTrace();
        }

    }

    
    /**
     * @return The interface version and family
     */
    public UnsignedInt16 getInterfaceVersionFamily() {
        return mIntfVerFamily;
    }
    
    /**
     * @return The FSP type
     */
    public UnsignedInt16 getFspType() {
        return mFspType;
    }

    
    /**
     * @return True if this is a frame
     */
    public boolean isFrame() {
        // Compares the FSP type with 1; getLocationCode uses this to choose between role names and
        // side names.
        return (mFspType.intValue() == 1);
    }
    
    
    /**
     * @return The FSP major version
     */
    public UnsignedInt16 getMajorVersion() {
        return mMajorVersion;
    }
    
    
    /**
     * @return The FSP minor version
     */
    public UnsignedInt16 getMinorVersion() {
        return mMinorVersion;
    }
    
    
    /**
     * @return The FSP version formatted as a string.
     */
    public String getVersionStr() {
        return ByteUtilities.toHexString(mMajorVersion) + ByteUtilities.toHexString(mMinorVersion);
    }
    
    
    
    /**
     * @return The command server connection state
     */
    public UnsignedInt16 getCmdServerConnState() {
    	// When the extended failure reason is 0x405 or 8, the parsed state is replaced by 0x8002;
    	// otherwise the parsed state is returned unchanged.
    	if (mCSExtFailReason.longValue() == 0x405 || mCSExtFailReason.longValue() == 8)
    		return new UnsignedInt16(0x8002);
        return mCmdServerConnState;
    }

    public void setCmdServerConnState(UnsignedInt16 mCmdServerConnState) {
		this.mCmdServerConnState = mCmdServerConnState;
	}

    /**
     * @return The stream server vport number
     */
    public UnsignedInt32 getStreamServerVportNumber() {
        return mStreamServerVportNum;
    }
    
    
    /**
     * @return The stream server connection state
     */
    public UnsignedInt16 getStreamServerConnState() {
        return mStreamServerConnState;
    }
    
    
    /**
     * @return The pending password change bit field
     */
    public UnsignedInt16 getPendingPasswordChangeBitfield() {
        return mPendPwChgBitfld;
    }
    
    
    /**
     * @return The brand value
     */
    public UnsignedInt16 getBrand() {
        return mBrand;
    }
    

    /**
     * @return The IP address object for this item
     */
    public String getIpAddress() {
        return mIpAddr;
    }
    
    
    /**
     * @return The machine type and model, or the IP address of the FSP, except 0-0 MTMS is replaced with "0-0*" + IPaddress
     */
    public String getMtms() {
        // A missing or empty MTMS, or one starting with 0-0, is replaced by a placeholder built
        // from the address: an FSP at address X gives 0-0*X, so such FSPs are told apart by
        // address.
        if (mMtms == null || mMtms.length() == 0 || mMtms.startsWith("0-0")) {
            return "0-0*" + mIpAddr;
        }
        return mMtms;
    }
    

    /**
     * @return The time the command server last failed to connect
     */
    public UnsignedInt64 getLastCmdServerFailedTime() {
        return mCSLstFailTime;
    }
    
    
    /**
     * @return The command server extended failed reason
     */
    public UnsignedInt16 getCmdServerFailedExtReason() {
        return mCSExtFailReason;
    }
    
    
    /**
     * @return The command server failed internal reason category
     */
    public UnsignedInt16 getCmdServerFailedIntReasonCategory() {
        return mCSIntFailReasonCat;
    }
    
    
    /**
     * @return The command server failed internal reason code
     */
    public UnsignedInt32 getCmdServerFailedIntReasonCode() {
        return mCSIntFailReasonCode;
    }
    
    /**
	 * Returns an upper case hex string padded with leading zeros
	 * @return hex string
	 */
    public String getHexString(long hi, int len)
    {
    	// Uppercases Long.toHexString and left-pads it with zeros to len; longer values are not
    	// truncated. For hi = 0x1a and len = 4, 1a becomes 1A and then 001A. A negative hi yields
    	// 16 hex digits.
    	String hs = Long.toHexString(hi);
    	hs = hs.toUpperCase();
		
    	while (hs.length() < len)
    			hs = "0" + hs;
    	
    	return hs;
    }
    
    
    /**
     * @return The time the command server last failed to connect, as a string
     * @see #getLastCmdServerFailedTime()
     */
    public String getLasttCmdServerFailedTimeStr() {
        // Treats the stored value as milliseconds since the epoch and formats it with
        // Date.toString in the default time zone.
        return new Date(mCSLstFailTime.longValue()).toString();
    }

    
    
    /**
     * @return The time the stream server last failed to connect
     */
    public UnsignedInt64 getLastStreamServerFailedTime() {
        return mSSLstFailTime;
    }
    
    
    /**
     * @return The stream server extended failed reason
     */
    public UnsignedInt16 getStreamServerFailedExtReason() {
        return mSSExtFailReason;
    }
    
    
    /**
     * @return The stream server failed internal reason category
     */
    public UnsignedInt16 getStreamServerFailedIntReasonCategory() {
        return mSSIntFailReasonCat;
    }
    
    
    /**
     * @return The stream server failed internal reason code
     */
    public UnsignedInt32 getStreamServerFailedIntReasonCode() {
        return mSSIntFailReasonCode;
    }

    
    
    /**
     * @return The value saved by setMtms if set, otherwise the command server
     *         failure reasons formatted as EXT-CAT-CODE in hex
     */
    public String getCmdServerFailedExtReasonStr() {
		// A value saved by setMtms takes precedence over the reason codes.
		if( mOrigMtms != null )
		{
			return mOrigMtms;                                  
        }
       
		String str = "";
		// Builds EXT-CAT-CODE with widths 4, 4 and 8; for example, extended reason 2, category 1
		// and code 0x1F give 0002-0001-0000001F.
		str += getHexString( mCSExtFailReason.longValue(), 0x4);
		str += "-";
		str += getHexString( mCSIntFailReasonCat.longValue(), 0x4);
		str += "-";
		str += getHexString( mCSIntFailReasonCode.longValue(), 0x8);
		HMCLogger.log(" getCmdServerFailedExtReasonStr: " + str);
		return str;
	}
	/**
     * @return The role of this FSP - primary, secondary or none
     */
    public UnsignedInt16 getFspRole() {
        return mFspRole;
    }


    /**
     * 
     * @return The location code for the FSP item, derived from its role
     */
    public String getLocationCode() {
    	// Non-frame FSPs are named by role (1 primary, 2 secondary) and frames by side (1 A, 2 B).
    	// Any other role, including the 0 that loadData sets for a disconnected FSP, gives a name
    	// ending in the IP address.
    	if (!isFrame()) {
        if (mFspRole.intValue() == 1) {
        	if (mFailOver)
        	{
        		return "FAIL_OVER_PRIMARY";
        	}
        	else
        	{
        		return "PRIMARY";
        	}
        } else if (mFspRole.intValue() == 2) {
            return "SECONDARY";
        }
        return "UNKNOWN_" + mIpAddr;
    	} else {
    		if (mFspRole.intValue() == 1) {
                return "SIDE_A";
            } else if (mFspRole.intValue() == 2) {
                return "SIDE_B";
            }
            return "SIDE_UNKNOWN_" + mIpAddr;
    	}
    }


    private boolean isConnected() {
        // Only the listed command-server states count as connected; loadData uses the result to
        // zero the role of every other FSP.
        int cmdfsp_status = mCmdServerConnState.intValue();
        // Connection states that count as connected
        switch (cmdfsp_status) {
            case 65535:
            case 65534:
            case 65532:
            case 8:
            case 11:
            case 32773:
            case 0:
            case 16:
            case 65533:
            case 2:
            case 4:
            case 32776:
            case 32777:
                return true;

            default:
                return false;
        }
    }

    /**
     * @return The IP address of the alternative FSP
     */
    public String getAlternativeIp() {
        	// Returns whichever of the two reported addresses is not this FSP's own address. If
        	// either is missing, null is returned; if neither matches, null is returned and the
        	// mismatch is logged.
        	if (mIp2 == null || mIp1 == null) return null;
        	if (mIpAddr.equals(mIp1)) return mIp2;
    		if (mIpAddr.equals(mIp2)) return mIp1;
    		HMCLogger.log("ERROR: ip = "+mIpAddr + " ip1 = " + mIp1 + " ip2 = " + mIp2);
        return null;
    }


    /**
     * @return The primary counter
     */
    public int getPrimaryCount() {
        // Always 0 for an instance built from a response, since loadData resets the counter.
        return mCounter.intValue();
    }


    /**
     * Sets internal state that its primary has been the subject of failover
     */
    public void setFailOver(boolean failOver) {
    	mFailOver = failOver;
    }

    /**
     * @return True if a lost or missed connection has been reported
     */
    public boolean isMissedLostConn() {
        return mMissedLostConn;
    }


    /**
     * Set the "missed lost conn" flag
     */
    public void setMissedLostConn() {
        mMissedLostConn = true;
    }

    /**
     * Lookup table for getExtReasonNdx, which reports a value's position in it.
     */
    private int[] mExtReasons = {
			0x01ff, 1, 2, 7,
			0x00ff, 0x0101, 0x0102, 0x0103,
			0x0104, 0x02ff, 7, 8,
			3, 4, 5, 6,
			0x04ff, 0x0401, 0x0402, 0x0403,
			0x0404, 0x0405, 0x0406, 0x0407,
			0x08ff, 0x0801, 0x0802, 0x0803,
			0x0BFF, 0x10FF, 0x1001};

    /**
     * @return The index of the command server extended failed reason in the reason table, or -1 if not found
     */
    public int getExtReasonNdx() {
        int extReason = mCSExtFailReason.intValue();
        // A linear search that returns the first match, so 7, which appears twice, always maps to
        // its earlier index, 3.
        for (int i = 0; i < mExtReasons.length; i++) {
             if (extReason == mExtReasons[i]) return i;
        }
        return -1;
    }


    /**
     * @return The FSP side as reported by the device, or the role (primary, secondary) if not available.
     */
    public UnsignedInt16 getFspSide() {
        	return mFspSide;
    }
    
    public String[] getAllManagedSysIps(ConsoleCmdMgr hmc) throws PIHscCmdMgrException {
    	String[] fspBpcIps;
    	String[] allManagedFspIps;
    	String[] allManagediBpcIps;
    	int idx = 0;
    	
    	// FSP addresses come first in the combined array, then BPC addresses; each helper issues
    	// its own list request and per-item queries.
    	allManagedFspIps = this.getAllManagedFspIps(hmc);
    	allManagediBpcIps = this.getAllManagediBpcIps(hmc);
    	
    	fspBpcIps = new String[allManagedFspIps.length+allManagediBpcIps.length];
    	
    	for(int i=0; i<allManagedFspIps.length; i++) {
    		fspBpcIps[i] = allManagedFspIps[i];
    		// idx ends at the FSP count, or stays 0 when there are no FSPs, so the second loop
    		// continues right after the last FSP entry. With 2 FSPs and 1 BPC the result is fsp0,
    		// fsp1, bpc0.
    		idx = i + 1;
    	}
    	
    	for(int j=0; j<allManagediBpcIps.length; j++,idx++) {
    		fspBpcIps[idx] = allManagediBpcIps[j];
    	}
    		
    	return fspBpcIps;
    }
    
    public String[] getAllManagedFspIps(ConsoleCmdMgr hmc) throws PIHscCmdMgrException {
    	String[] allFspIps;
    	Vector allFspInfo = getAllFspQueryData(hmc);
    	
    	allFspIps = new String[allFspInfo.size()];
    	for(int i=0; i<allFspInfo.size(); i++) {
    		// Relies on every element of the vector being an FspQueryData, as getAllFspQueryData
    		// builds it.
    		allFspIps[i] = ((FspQueryData)allFspInfo.elementAt(i)).getIpAddress();
    	}
    	
    	return allFspIps;
    }
    
    public String[] getAllManagediBpcIps(ConsoleCmdMgr hmc) throws PIHscCmdMgrException {
    	String[] allIbpcIps;
    	Vector allIbpcInfo = getAllBpcQueryData(hmc);
    	
    	allIbpcIps = new String[allIbpcInfo.size()];
    	for(int i=0; i<allIbpcInfo.size(); i++) {
    		allIbpcIps[i] = ((FspQueryData)allIbpcInfo.elementAt(i)).getIpAddress();
    	}
    	
    	return allIbpcIps;
    }
    
    public Vector getAllFspQueryData( ConsoleCmdMgr hmc ) throws PIHscCmdMgrException 
	{
		Vector vec = new Vector();
		
		FSPCMCustomHWSMessage r = new FSPCMCustomHWSMessage(16, 32);
		byte byteData[] = null;
		
		// On AIX a zeroed 4-byte buffer is sent with the list request; on other systems no data is
		// sent.
		if("AIX".equals(System.getProperty("os.name"))) {
			byteData = new byte[4];
		}
		
		HardwareServerMessage rhws = hmc.doHardwareServerCmd("QUERY_FSP_LIST", r, byteData, 0);
		byte[] fsps = rhws.getPayload();
		// A missing payload, or one shorter than 3 bytes, gives an empty vector without further
		// commands.
		if (fsps == null || fsps.length < 3) {
		    return vec;
		}
		// The payload is a run of 4-byte IDs, and bytes beyond the last multiple of 4 are ignored.
		// A 10-byte payload gives 2 items, read at offsets 0 and 4.
		int items = fsps.length >> 2;
		
		// One request message is reused for every per-FSP query, and each response is parsed into
		// a new FspQueryData by its constructor.
		FSPCMCustomHWSMessage fspData = new FSPCMCustomHWSMessage(16, 35);
		for (int i = 0; i < items; ++i) {
			rhws = hmc.doHardwareServerCmd("QUERY_FSP_DATA", fspData, HardwareServerMessage.bytesToUInt(fsps, (i<<2)), null, 0);	
			FspQueryData item = new FspQueryData( rhws );
			vec.addElement( item );
		}
		return vec;
	}
    
    public Vector getAllBpcQueryData( ConsoleCmdMgr hmc ) throws PIHscCmdMgrException 
	{
		Vector vec = new Vector();
		
		FSPCMCustomHWSMessage r = new FSPCMCustomHWSMessage(16, 53);
		byte byteData[] = null;
		
		// Mirrors getAllFspQueryData with the BPC list and data commands; the responses are parsed
		// with the same FSP_QUERY_DATA layout.
		if("AIX".equals(System.getProperty("os.name"))) {
			byteData = new byte[4];
		}
		
		HardwareServerMessage rhws = hmc.doHardwareServerCmd("QUERY_BPC_LIST", r, byteData, 0);
		byte[] fsps = rhws.getPayload();
		if (fsps == null || fsps.length < 3) {
		    return vec;
		}
		int items = fsps.length >> 2;
		FSPCMCustomHWSMessage fspData = new FSPCMCustomHWSMessage(16, 56);
		for (int i = 0; i < items; ++i) {
			rhws = hmc.doHardwareServerCmd("QUERY_BPC_DATA", fspData, HardwareServerMessage.bytesToUInt(fsps, (i<<2)), null, 0);	
			FspQueryData item = new FspQueryData( rhws );
			vec.addElement( item );
		}
		return vec;
	}
    
    public FspQueryData getClone() {
    	 // Copies field references, so the clone shares the same Unsigned objects as this
    	 // instance. mOrigMtms and mFailOver are not copied and keep their defaults, and
    	 // mExtReasons is the clone's own table.
    	 FspQueryData clone = new FspQueryData();

    	clone.mIntfVerFamily 	= mIntfVerFamily;
		clone.mFspType 			= mFspType;
		clone.mMajorVersion 	= mMajorVersion;
		clone.mMinorVersion 	= mMinorVersion;
		clone.mCmdServerConnState = mCmdServerConnState;
		clone.mStreamServerVportNum = mStreamServerVportNum;
		clone.mStreamServerConnState = mStreamServerConnState;
		clone.mPendPwChgBitfld 	= mPendPwChgBitfld;
		clone.mBrand 			= mBrand;
		clone.mCSLstFailTime 	= mCSLstFailTime;
		clone.mCSExtFailReason 	= mCSExtFailReason;
		clone.mCSIntFailReasonCat = mCSIntFailReasonCat;
		clone.mCSIntFailReasonCode = mCSIntFailReasonCode;
		clone.mSSLstFailTime 	= mSSLstFailTime;
		clone.mSSExtFailReason 	= mSSExtFailReason;
		clone.mSSIntFailReasonCat = mSSIntFailReasonCat;
		clone.mSSIntFailReasonCode = mSSIntFailReasonCode;
		clone.mIpAddr 			= mIpAddr;
		clone.mMtms 			= mMtms;
		clone.mChangeTime 		= mChangeTime;
		clone.mFspRole 			= mFspRole;
		clone.mFspSide 			= mFspSide;
		clone.mCounter 			= mCounter;
		clone.mIp1 				= mIp1;
		clone.mIp2 				= mIp2;
		clone.mMissedLostConn 	= mMissedLostConn;
		clone.mOutPrestandby 	= mOutPrestandby;
		
		return clone;
	}

}
