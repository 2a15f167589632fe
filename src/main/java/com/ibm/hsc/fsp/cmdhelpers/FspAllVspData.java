package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.HashMap;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Class for retrieving the VSP data of all LPARs
 *
 */
public class FspAllVspData
{
    /**
     * Used as a convenience to wrap up LPAR Vsp Data
     *
     * @see  FspVspAttr
     */
    public static class LparVspData    {
        private FspVspAttr mVspAttr;
        private byte[] mVspFunctions;
        private String mSrcData;
        private UnsignedInt32 mUptime;
        private UnsignedInt32 mTpo;

        public LparVspData(FspVspAttr attr, byte[] functions, String srcData, UnsignedInt32 uptime, UnsignedInt32 tpo)  {
            mVspAttr = attr;
            mVspFunctions = functions;
            mSrcData = srcData;
            mUptime = uptime;
            mTpo = tpo;
        }
        public FspVspAttr getVspAttr() {
        	return mVspAttr;
        }
        public byte[] getSupportedVspFunctions() {
        	return mVspFunctions;
        }
        public String getSrcData() {
        	return mSrcData;
        }
        public UnsignedInt32 getUptime() {
        	return mUptime;
        }
        public UnsignedInt32 getTpo() {
        	return mTpo;
        }
    }

    /**
     * The first request starts at offset 0, and a reply offset of 0 marks the last chunk.
     */
    private static final UnsignedInt32 BEGIN_OFFSET = new UnsignedInt32(0L);

    private HashMap mVspData = new HashMap();   // used as return value

    private UnsignedInt32 mOffset; // offset of the next chunk, 0 at the end

    // static string of the phyp cmds
    private static final String GET_ALL_VSP_DATA  = "GET_ALL_VSP_DATA";
    // static string literals of the phyp cmd return keys
    private static final String LPAR_VSP_LIST = "LPAR_VSP_LIST";
    private static final String OFFSET = "OFFSET";
    private static final String LPAR_ID = "LPAR_ID";
    private static final String BOOT_MODE = "BOOT_MODE";
    private static final String IPL_SOURCE = "IPL_SOURCE";
    private static final String AUTO_IPL = "AUTO_IPL";
    private static final String ATT_LED = "ATT_LED";
    private static final String POWER_STATE = "POWER_STATE";
    private static final String KEYLOCK = "KEYLOCK";
    private static final String POWERON_MODE = "POWERON_MODE";
    private static final String FUNCTIONS = "FUNCTIONS";
    private static final String SRC_DATA = "SRC_DATA";
    private static final String UPTIME = "UPTIME";
    private static final String TIME_TO_PENDING = "TIME_TO_PENDING";


    FspAllVspData() {}

    /**
     * Get all LPAR data structures, reissues requests
     *
     * @param  fspCmdMgr an instance of FSPCmdMgr
     * @return lparData a hashmap of lpar number to LparVspData
     * @throws PIHscCmdMgrException the fsp cmd returned an error
     *
     */
    HashMap getAllLparVspData(FSPCmdMgr fspCmdMgr) throws PIHscCmdMgrException {
        // start at offset 0
        FspAllVspData nextData = getAllLparVspDataCmd(fspCmdMgr, BEGIN_OFFSET);

        // getAllLparVspDataCmd never returns null, so this check always passes.
        if ( nextData != null ) {

            UnsignedInt32 dataEnd = nextData.mOffset; // check for end
            mVspData = nextData.mVspData; // prime the map
            // A reply without OFFSET leaves dataEnd null and fails here with NullPointerException.
            while (dataEnd.longValue() != 0 ) {
                nextData = getAllLparVspDataCmd(fspCmdMgr, dataEnd);
                dataEnd = nextData.mOffset; // check for end
                mVspData.putAll(nextData.mVspData);
            }
        }

        return mVspData;
    }

    /**
     * General get LPAR data structures
     *
     * @param  fspCmdMgr an instance of FSPCmdMgr
     * @return vspData a FspAllVspData wrapper structure
     * @throws PIHscCmdMgrException the fsp cmd returned an error
     *
     */
    FspAllVspData getAllLparVspDataCmd(FSPCmdMgr fspCmdMgr, UnsignedInt32 offset) throws PIHscCmdMgrException {

        String inputs[] = new String[1];
        Hashtable parsed = null;

        inputs[0] = offset.toString();
        parsed = fspCmdMgr.doPhypCommand(GET_ALL_VSP_DATA, inputs);

        FspAllVspData vspData = new FspAllVspData();
        // the LPAR list may be missing
        vspData.mOffset = (UnsignedInt32)parsed.get(OFFSET);
        Object[] lparVspList = (Object[])parsed.get(LPAR_VSP_LIST);

        if ( lparVspList != null ) {

            // LPAR portion
            Hashtable lparVspData = null;
            FspVspAttr vspAttr = null;

            for ( int i = 0; i < lparVspList.length; i++ ) {

                lparVspData = null;
                vspAttr = null;

                lparVspData = (Hashtable)lparVspList[i];

                // stuff into LPAR
                vspAttr = new FspVspAttr (
                        (UnsignedInt8)lparVspData.get(BOOT_MODE),
                        (UnsignedInt8)lparVspData.get(IPL_SOURCE),
                        (UnsignedInt8)lparVspData.get(AUTO_IPL),
                        (UnsignedInt8)lparVspData.get(ATT_LED),
                        (UnsignedInt8)lparVspData.get(POWER_STATE),
                        (UnsignedInt8)lparVspData.get(KEYLOCK),
                        (UnsignedInt8)lparVspData.get(POWERON_MODE));

                LparVspData vspAttrData = new LparVspData(vspAttr,
                        (byte[])lparVspData.get(FUNCTIONS),
                        ((String)lparVspData.get(SRC_DATA)).trim(),
                        (UnsignedInt32)lparVspData.get(UPTIME),
                        (UnsignedInt32)lparVspData.get(TIME_TO_PENDING));

                // Keyed by the LPAR_ID object as returned by the parser, so lookups must use the
                // same type.
                vspData.mVspData.put( lparVspData.get(LPAR_ID), vspAttrData);

                HMCLogger.log("getAllLparVspData[" + i + "] = " + lparVspData);
            }
        }

        return vspData;
    }

}
