package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Sends profile data copy and delete requests for one CEC.
 */
public class IdpCecProfileData {

    /** CEC */
    private IdpCecClient m_cecClient;

    /**
     * <p>
     * Constructor
     * <p>
     * 
     * @param cecClient
     *            <br>
     */
    public IdpCecProfileData(IdpCecClient cecClient) {
        m_cecClient = cecClient;

    }

    /**
     * <p>
     * Profile Data Copy/Delete Operations
     * <p>
     * 
     * @param opType
     *            operation type
     * @param fileNames
     *            List of file names.
     * @throws PIHscClientException
     *             <br>
     */
    public void profileDataOps(short opType, Vector fileNames) throws PIHscClientException {

        HashMap hashIn;
        HashMap hashOut;

        // Setup the paramters
        hashIn = new HashMap();
        hashOut = new HashMap();

        // opType goes out as an unsigned 8-bit value, so only 0 to 255 is meaningful.
        hashIn.put("OpType", new UnsignedInt8(opType));
        // The file list is passed as is; hashOut is filled but not read.
        hashIn.put("FileNames", fileNames);

        // call hsc for this particular operation
        CvMethodRouter.getMethodRouter().callAdapterMethod(
          m_cecClient.getObjectId(),
          "ProfileDataOps",
          hashIn,
          hashOut);
    }
} // end class IdpCecProfileData
