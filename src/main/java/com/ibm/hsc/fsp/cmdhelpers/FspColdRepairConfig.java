/*
 * Reads the service processor configuration list from GET_COLD_REPAIR_FSP_CONFIG and picks out the
 * location codes of the primary and secondary processors by their FSP_ROLE value.
 * getColdRepairFSPConfig must run first, because it fills mFspConfigList. The two getters return
 * null until it has run or when it produced an empty list.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt8;

public class FspColdRepairConfig {
    private String mPrimaryFRUCode;
    private String mSecondaryFRUCode;
    /**
     * Each element is a hashtable with at least FSP_ROLE (an UnsignedInt8) and LOC_CODE (a byte
     * array).
     */
    private Object[] mFspConfigList;

    /**
     * FSP_ROLE values the getters compare against.
     */
    private static final short PRIMARY = 1;
    private static final short SECONDARY = 2;

    private static final String GET_COLD_REPAIR_FSP_CONFIG = "GET_COLD_REPAIR_FSP_CONFIG";

    public FspColdRepairConfig getColdRepairFSPConfig(FSPCmdMgr cmdMgr) throws PIHscServerException,
            PIHscCmdMgrException {
        HMCLogger.log("Sending the cold repair command down now !");
        // Keeps only the COLD_REPAIR_FSP_CONFIG_ATTRS_LIST entry of the reply; the method returns
        // this so the getters can be chained onto it.
        mFspConfigList = (Object[]) cmdMgr.doFSPCommand(GET_COLD_REPAIR_FSP_CONFIG)
                .get("COLD_REPAIR_FSP_CONFIG_ATTRS_LIST");
        return this;
    }

    public String getPrimaryFRULocationCode() {
        if (null != mFspConfigList && 0 != mFspConfigList.length) {
            // Scans every entry without stopping, so if several entries carry role 1 the last one
            // wins.
            for (int ii = 0; ii < mFspConfigList.length; ii++) {
                Hashtable<String, Object> list = (Hashtable<String, Object>) mFspConfigList[ii];
                if ((((UnsignedInt8) list.get("FSP_ROLE")).shortValue() == PRIMARY)) {
                    // The byte array is decoded with the platform default charset and trimmed,
                    // which strips trailing blanks and zero padding.
                    mPrimaryFRUCode = new String(((byte[]) list.get("LOC_CODE"))).trim();
                    HMCLogger.log("The primary physical location code is " + mPrimaryFRUCode);
                }
            }
            // If no entry has role 1, this returns whatever an earlier call stored, which is null
            // on the first call.
            return mPrimaryFRUCode;
        }
        return null;
    }

    public String getSecondaryFRULocationCode() {
        if (null != mFspConfigList && 0 != mFspConfigList.length) {
            for (int ii = 0; ii < mFspConfigList.length; ii++) {
                Hashtable<String, Object> list = (Hashtable<String, Object>) mFspConfigList[ii];
                // Same scan as for the primary code, matching role 2 instead; the last match wins.
                if ((((UnsignedInt8) list.get("FSP_ROLE")).shortValue() == SECONDARY)) {
                    mSecondaryFRUCode = new String(((byte[]) list.get("LOC_CODE"))).trim();
                    HMCLogger.log("The secondary physical location code is " + mSecondaryFRUCode);
                }
            }
            return mSecondaryFRUCode;
        }
        return null;
    }

}
