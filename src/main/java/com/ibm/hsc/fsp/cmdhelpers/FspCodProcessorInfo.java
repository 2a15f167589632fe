/*
 * Holds three processor counts (total installed, permanently licensed and deconfigured) read from
 * the GET_COD_PROCESSOR_INFO command. getCodProcessorInfoCmd sends that command with no arguments
 * through FSPCmdMgr.doPhypCommand and copies the three reply values into a new instance, which
 * callers read through the getters or log with toString.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;

public class FspCodProcessorInfo {

    /**
     * Each count is null on the no-arg constructor and whenever the reply lacks its key.
     */
    private UnsignedInt32 mTotalInstalledProcs;
    private UnsignedInt32 mPermLicensedProcs;
    private UnsignedInt32 mDeconfiguredProcs;

    /**
     * Command name and reply keys; they must match the names in the hashtable doPhypCommand
     * returns.
     */
    private static final String GET_COD_PROCESSOR_INFO = "GET_COD_PROCESSOR_INFO";
    private static final String TOT_INSTALLED_PROCS = "TOT_INSTALLED_PROCS";
    private static final String PERM_LICENSED_PROCS = "PERM_LICENSED_PROCS";
    private static final String DECONFIGURED_PROCS = "DECONFIGURED_PROCS";

    public FspCodProcessorInfo() {
        mTotalInstalledProcs = null;
        mPermLicensedProcs = null;
        mDeconfiguredProcs = null;
    }

    public FspCodProcessorInfo(UnsignedInt32 totalInstalledProcs, UnsignedInt32 permLicensedProcs,
            UnsignedInt32 deconfiguredProcs) {

        this.mTotalInstalledProcs = totalInstalledProcs;
        this.mPermLicensedProcs = permLicensedProcs;
        this.mDeconfiguredProcs = deconfiguredProcs;
    }

    @Override
    public String toString() {
        // A null count keeps its label bare, e.g. "totalInstalledProcs=; permLicensedProcs=4;
        // deconfiguredProcs=0".
        String totalInstalledProcsString = "totalInstalledProcs=",
        permLicensedProcsString = "permLicensedProcs=",
        deconfiguredProcsString = "deconfiguredProcs=";

        if (mTotalInstalledProcs != null) {
            totalInstalledProcsString += mTotalInstalledProcs.toString();
        }
        if (mPermLicensedProcs != null) {
            permLicensedProcsString += mPermLicensedProcs.toString();
        }
        if (mDeconfiguredProcs != null) {
            deconfiguredProcsString += mDeconfiguredProcs.toString();
        }

        return totalInstalledProcsString + "; " + permLicensedProcsString + "; " + deconfiguredProcsString;
    }

    /**
     * @param cmdMgr
     * @return the processor info
     * @throws PIHscCmdMgrException
     */
    FspCodProcessorInfo getCodProcessorInfoCmd(FSPCmdMgr cmdMgr) throws PIHscCmdMgrException {

        // The command takes no arguments, hence null for the argument array.
        Hashtable<String, Object> result = cmdMgr.doPhypCommand(GET_COD_PROCESSOR_INFO, null);

        // Build new objects
        return new FspCodProcessorInfo(
                (UnsignedInt32) result.get(TOT_INSTALLED_PROCS),
                (UnsignedInt32) result.get(PERM_LICENSED_PROCS),
                (UnsignedInt32) result.get(DECONFIGURED_PROCS));
    }

    public UnsignedInt32 getTotalInstalledProcs() {
        return mTotalInstalledProcs;
    }

    public UnsignedInt32 getPermLicensedProcs() {
        return mPermLicensedProcs;
    }

    public UnsignedInt32 getDeconfiguredProcs() {
        return mDeconfiguredProcs;
    }

}
