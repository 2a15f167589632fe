/*
 * Fetches the mobile CoD removal signature for a given FSP index over the hypervisor command path
 * and holds its length and text. getCoDMobileSignatureCmd sends GET_MOBILE_COD_REMOVAL_SIGNATURE
 * and builds a new instance from the reply rather than filling this one. A zero length yields an
 * empty signature string.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class FspCoDMobileSignature {

    private UnsignedInt16 mSignatureLength = null;
    /**
     * Stays "" when no signature bytes are supplied.
     */
    private String mRemovalSignature = "";

    private static final String GET_MOBILE_COD_REMOVAL_SIGNATURE =
            "GET_MOBILE_COD_REMOVAL_SIGNATURE";
    private static final String SIGNATURE_LENGTH = "SIGNATURE_LENGTH";
    private static final String REMOVAL_SIGNATURE = "REMOVAL_SIGNATURE";

    public FspCoDMobileSignature() {
    }


    public FspCoDMobileSignature(UnsignedInt16 length, byte[] signature) {
        mSignatureLength = length;
        if (signature != null) {
            // The bytes are decoded with the platform default charset, and String.trim strips
            // leading and trailing characters at or below a space.
            mRemovalSignature = new String(signature).trim();
        }
    }

    public String toString() {
        String stringdata = "length = ";
        String signature = "removalSignature = ";
        if (mSignatureLength != null) {
            stringdata += mSignatureLength.toString();
        }
        if (mRemovalSignature != "") {
            signature += mRemovalSignature;
        }
        return stringdata + "; " + signature;
    }

    /**
     * GET_MOBILE_COD_REMOVAL_SIGNATURE
     *
     */
    FspCoDMobileSignature getCoDMobileSignatureCmd(FSPCmdMgr cmdMgr,
                                                   UnsignedInt8 fspNdx)
            throws PIHscCmdMgrException {
        Hashtable dataTable = null;
        Object object[] = null;
        UnsignedInt16 sigLength = null;
        FspCoDMobileSignature mobileSig = null;
        // The FSP index is sent as its decimal string.
        String[] parms = {fspNdx.toString()};
        dataTable = cmdMgr.doPhypCommand(GET_MOBILE_COD_REMOVAL_SIGNATURE, parms);
        sigLength = (UnsignedInt16) dataTable.get(SIGNATURE_LENGTH);
        // SIGNATURE_LENGTH must be present in the reply; REMOVAL_SIGNATURE is read only for a
        // nonzero length, so any bytes are ignored when the length is 0.
        if (sigLength.intValue() != 0) {
            mobileSig = new FspCoDMobileSignature((UnsignedInt16) dataTable.get(SIGNATURE_LENGTH),
                    (byte[]) dataTable.get(REMOVAL_SIGNATURE));
        } else {
            mobileSig = new FspCoDMobileSignature(
                    (UnsignedInt16) dataTable.get(SIGNATURE_LENGTH), null);
        }
        // Returns a separate object; the instance this method is called on is left unchanged.
        return mobileSig;
    } //end of GET_MOBILE_COD_REMOVAL_SIGNATURE


    public UnsignedInt16 getSignatureLength() {
        return mSignatureLength;
    }

    public String getRemovalSignature() {
        return mRemovalSignature;
    }
}
