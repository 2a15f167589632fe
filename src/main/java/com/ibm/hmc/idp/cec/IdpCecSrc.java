package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * A class to abstract functions required to retrieve SRCs from the CEC.
 *
 */
public class IdpCecSrc {

    private IdpCecClient m_cecClient;    //parent of this client, RM
    //MOF Attributes
    public static final String MOF_SRC_PARSE_DATA    = "parseOptionData";
    public static final String MOF_FSP_LOCATION_CODE = "locCode";
    public static final String MOF_SRC_SEQUENCE_NUMBER = "srcNdx";
    public static final String MOF_SRC_COUNT = "count";
    public static final String MOF_SRC_TYPE = "srcType";
    public static final String MOF_SRC_INFO = "srcInfo";
    public static final String MOF_OPTIONAL_DATA = "optionalData";

    /**
     * Initialize the IdpCecSrc.
     *
     * @param idpCecClient handle to the Rm client (IdpCecClient) which created this class (IdpCecSrc) 
     */
    public IdpCecSrc(IdpCecClient idpCecClient) {
        m_cecClient = idpCecClient;
    }

    /**
     * Wrapper method for invocation of native <code>GetCurrentCECLocationSrc</code> method.
     * The SRC errors are returned as Strings.
     *
     * @param locCode     FSP or CEC (2U) location code
     * @return             SRCEntry for current location SRC
     */
    public SRCEntry getCurrentSRCInfo(String locCode) throws PIHscClientException {
        SRCEntry retVal = null;

        HashMap inArgs = new HashMap();
        HashMap outArgs = new HashMap();

        inArgs.put(MOF_SRC_PARSE_DATA, Boolean.TRUE);
        inArgs.put(MOF_FSP_LOCATION_CODE, locCode);

        try {
            CvMethodRouter.getMethodRouter().callAdapterMethod(
                m_cecClient.getObjectId(),
                "GetCurrentCECLocationSrc",
                inArgs, outArgs);
        }
        catch (PIHscClientException e) {
            // A missing exception id or id "2527" means no SRC is present, so a blank entry is
            // returned instead of an error; any other failure propagates.
            if ( e.getHscExId() == null || e.getHscExId().equals("2527")) {
                // For no SRC, HMC returns a 2527 error
                retVal = new SRCEntry();      // default constructor to create Blank SRC
            }
            else {
                throw e;
            }
        }

        // A null result here means the adapter call succeeded, so the entry is built from its
        // output fields.
        if (retVal == null) {
            retVal = new SRCEntry(
                (String) outArgs.get(MOF_SRC_INFO),
                (String) outArgs.get(MOF_OPTIONAL_DATA));
        }

        return retVal;
    }


    /**
     * Wrapper method for invocation of native <code>GetPlatformLocationSRCs</code>
     * method.
     * The SRC errors are returned as strings.
     *
     * @param srcSequenceNumber     sequence number of first SRC requested
     *                              (if the first SRC is a 'sequence number' of zero,
     *                              and the current SRC is blank, it will be included
     *                              in the requested list of SRCs)
     * @param srcCount                  maximum number of SRCs to return (if zero or
     *                              less, nothing is returned)
     * @param locCode                   FSP or CEC (2U) location code
     * @return                           Vector of SRCEntries
     */
    public Vector getMultipleSRCInfo(long srcSequenceNumber, int srcCount, String locCode)
        throws PIHscClientException
    {
        SRCEntry currentSRC = null;

        Vector srcInfoVector = null;
        Vector optionalDataVector = null;
        HashMap inArgs = new HashMap();
        HashMap outArgs = new HashMap();
        Vector returnVector = new Vector();

        int sequenceOffset = 0;
        // A count of zero or less skips both adapter calls and returns an empty Vector.
        if (srcCount > 0) {
            //
            // If the caller requested the first SRC in the list of SRCs
            // on this platform and the CEC current location SRC is blank,
            // add the current (blank) CEC location SRC
            // to the list of SRCs to be returned.
            //
            if (srcSequenceNumber == 0) {
                // This extra adapter call is made only when the caller starts at sequence zero.
                currentSRC = getCurrentSRCInfo(locCode);
                if (currentSRC.isBlankSRC()) {
                    // The blank current SRC occupies position zero, so later entries are built
                    // with an offset of one and one slot of the requested count is used up. For
                    // example, a count of 5 from sequence 0 with a blank current SRC yields the
                    // blank entry plus at most 4 fetched ones.
                    sequenceOffset = 1;
                    returnVector.add(currentSRC);
                    srcCount--;
                }
            }

            // Skipped when the blank current SRC used up a count of one.
            if (srcCount >= 1) {
                // The sequence number is narrowed to int and then sent as an unsigned 16-bit
                // value, so callers should keep it within 0 to 65535.
                inArgs.put(MOF_SRC_SEQUENCE_NUMBER, new UnsignedInt16((int)srcSequenceNumber));
                inArgs.put(MOF_SRC_COUNT, new UnsignedInt16(srcCount));
                // SRC type 1 is requested on every call.
                inArgs.put(MOF_SRC_TYPE, new UnsignedInt8((short) 1));
                inArgs.put(MOF_FSP_LOCATION_CODE, locCode);
                inArgs.put(MOF_SRC_PARSE_DATA, Boolean.TRUE);

                CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(),"GetPlatformLocationSRCs", inArgs, outArgs);

                srcInfoVector =  (Vector) outArgs.get(MOF_SRC_INFO);

                optionalDataVector =  (Vector) outArgs.get(MOF_OPTIONAL_DATA);

                // If either output vector is missing, only the blank current SRC, if added, is
                // returned.
                if (srcInfoVector != null && optionalDataVector != null ) {

                    // The loop walks srcInfoVector, so optionalDataVector must have at least as
                    // many entries.
                    for (int i = 0; i < srcInfoVector.size(); i++) {
                        returnVector.add(new SRCEntry((String)srcInfoVector.get(i),
                                                      (String)optionalDataVector.get(i),
                                                       sequenceOffset));
                    }
                }
            }
        }

        return returnVector;
    }
}
