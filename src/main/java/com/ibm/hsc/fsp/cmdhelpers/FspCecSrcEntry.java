/*
 * Retrieves platform SRC entries from the FSP through FSPCmdMgr and collects them as SrcEntry
 * objects in this instance. Every fetch funnels into the six-argument getPlatformSrcs. That method
 * issues GET_PLATFORM_SRC, reads COUNT and CEC_SRC_LIST from the reply table, then tags and wraps
 * each raw entry. The shorter overloads either fill in the role or request only the single entry
 * at index 0 with type 0x03. Each fetch returns this, so the SRC list grows across calls on one
 * instance while count holds only the latest reply's value.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspCecSrcEntry {

    /**
     * Appended to by every successful getPlatformSrcs call and never cleared there; setMSrcList
     * replaces the list reference outright.
     */
    private List mSrcList = new ArrayList();
    /**
     * Set from the last reply with a nonzero COUNT; a reply without COUNT leaves it unchanged.
     */
    private int count = 0;

    /**
     * Delegates with role "PRIMARY", which the six-argument form turns into a null role, so the
     * command goes to the command manager's default FSP.
     */
    FspCecSrcEntry getPlatformSrcs(FSPCmdMgr cmdMgr,
                                   UnsignedInt16 indexOfFirstSrc,
                                   UnsignedInt16 maxSrcCnt,
                                   UnsignedInt8 srcType,
                                   boolean parseSrcSubsection)
            throws PIHscServerException {
        return getPlatformSrcs(cmdMgr,indexOfFirstSrc,maxSrcCnt,srcType,parseSrcSubsection,"PRIMARY");
    }
    FspCecSrcEntry getCurrentCecSrc(FSPCmdMgr cmdMgr,
                                    boolean parseSrcSubsection)
            throws PIHscServerException {
        // Asks for at most one SRC, starting at index 0, with type 0x03, on the default FSP.
        return getPlatformSrcs(cmdMgr,
                new UnsignedInt16(0),
                new UnsignedInt16(1),
                new UnsignedInt8((short)0x03),
                parseSrcSubsection);

    }

    /*
     * The command goes to the default FSP of the command manager
     * unless the role is SECONDARY.
     */
    FspCecSrcEntry getPlatformSrcs(FSPCmdMgr cmdMgr,
                                   UnsignedInt16 indexOfFirstSrc,
                                   UnsignedInt16 maxSrcCnt,
                                   UnsignedInt8 srcType,
                                   boolean parseSrcSubsection,
                                   String role)
            throws PIHscServerException {
        Hashtable dataTable = null;
        // Start index and max count go out as decimal strings and the type as lowercase hex
        // without padding, e.g. type 3 becomes "3" and type 0x1F becomes "1f".
        String[] parms = {indexOfFirstSrc.toString(),
                maxSrcCnt.toString(),
                Integer.toHexString(srcType.intValue())};
        // Only the exact string "SECONDARY" is forwarded as the role; any other value, including
        // "PRIMARY", results in a null role.
        if (role.equals("$$Not$$Set$$") || !role.equals("SECONDARY")) {
            dataTable = cmdMgr.doPrestandbyCommand("GET_PLATFORM_SRC", parms, 0, null);
        } else {
            dataTable = cmdMgr.doPrestandbyCommand("GET_PLATFORM_SRC", parms, 0, role);
        }
        UnsignedInt16 fspCnt = (UnsignedInt16) dataTable.get("COUNT");
        // A reply with no COUNT is only logged; the method still returns this with no entries
        // added.
        if (fspCnt == null) {
            HMCLogger.log("Warning: Can NOT get SRC count number for GetPlatformSRC command! The parameters are: ");
            HMCLogger.log("IndexOfFirstSRC = " + indexOfFirstSrc.intValue()
                    + "  maxSrcCnt = " + maxSrcCnt
                    + " srcType = " + srcType.intValue());
        } else if (fspCnt.intValue() == 0) {
            HMCLogger.log("GET_PLATFORM_SRC: FSP returned 0 count SRC! Request params: FirstSrcNdx=" +
                    indexOfFirstSrc.toString() + "; maxSrcCount=" +
                    maxSrcCnt.toString()+";srcType=" + srcType.toString() +
                    "; parseSubSection=" + parseSrcSubsection);
            // A zero count is treated as a failure rather than an empty result and surfaces as
            // PIHscServerException with code "2527".
            throw new PIHscServerException("2527", null, null);

        } else {
            count = fspCnt.intValue();
            Object[] fspList = (Object[]) dataTable.get("CEC_SRC_LIST");
            int startIndx = indexOfFirstSrc.intValue();
            // CEC_SRC_LIST must hold at least COUNT elements, each a Hashtable.
            for (int i = 0; i < count; i++) {
                Hashtable data = (Hashtable) fspList[i];
                // SEQ_NUMBER is the position within this reply, starting at 0 regardless of the
                // requested first index, e.g. asking from index 5 for 3 entries tags them 0, 1, 2.
                data.put("SEQ_NUMBER", new UnsignedInt32(String.valueOf(i)));
                // The raw entry table itself is modified, so SrcEntry receives the caller's
                // parseSrcSubsection choice together with the reply fields.
                data.put("parse_subsection", new Boolean(parseSrcSubsection));
                SrcEntry fspSrc = new SrcEntry(data);
                mSrcList.add(fspSrc);
            }
        }
        return this;
    }

    /**
     * Same single-entry request as the two-argument form, but the explicit role is routed by the
     * SECONDARY rule in the six-argument method.
     */
    FspCecSrcEntry getCurrentCecSrc(FSPCmdMgr cmdMgr,
                                  boolean parseSrcSubsection,
                                  String role)
            throws PIHscServerException {
        return getPlatformSrcs(cmdMgr,
                new UnsignedInt16(0),
                new UnsignedInt16(1),
                new UnsignedInt8((short)0x03),
                parseSrcSubsection,
                role);
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public List getMSrcList() {
        return mSrcList;
    }

    public void setMSrcList(List srcList) {
        mSrcList = srcList;
    }

}
