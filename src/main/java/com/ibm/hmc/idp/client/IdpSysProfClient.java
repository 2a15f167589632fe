package com.ibm.hmc.idp.client;

import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.cv.mom.CvSystemProfile;
import com.ibm.hmc.idp.sysprof.IdpSystemProfile;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * HMC Data Provider for SystemProfileClient.
 */
public class IdpSysProfClient extends IdpClient implements PIHSCSysProfClient {

    private String m_validateSting;

    private IdpSysProfClient(CvSystemProfile instance, IdpCecClient client) {
        super(instance, client);
    }

    /**
     * getInstance.
     *
     * @param name      String
     * @param netPIHSC PIHSCCECClient
     * @return IdpSysProfClient, or null if no such profile exists
     * @throws PIHscClientException PIHscClientException
     */
    public static IdpSysProfClient getInstance(String name, PIHSCCECClient netPIHSC) throws PIHscClientException {
        HMCLogger.log("profName: " + name);
        CvObjectAdapter adapter = CvObjectAdapter.getInstance();
        ObjectId oid;
        oid = adapter.getSystemProfileObjectId(netPIHSC.getIntName(), name);
        if (null == oid) {
            return null;
        }

        return getInstance(oid, netPIHSC, false, 0);
    }

    /**
     * getInstance.
     *
     * @param oid       ObjectId
     * @param netPIHSC PIHSCCECClient
     * @return IdpSysProfClient
     * @throws PIHscClientException PIHscClientException
     */
    public static IdpSysProfClient getInstance(ObjectId oid, PIHSCCECClient netPIHSC) throws PIHscClientException {
        return getInstance(oid, netPIHSC, false, 0);
    }

    /**
     * getInstance.
     *
     * @param oid       ObjectId
     * @param netPIHSC PIHSCCECClient
     * @param refresh   boolean
     * @param type      int
     * @return IdpSysProfClient
     * @throws PIHscClientException PIHscClientException
     */
    public static IdpSysProfClient getInstance(ObjectId oid, PIHSCCECClient netPIHSC, boolean refresh, int type)
            throws PIHscClientException {

        HMCLogger.log("getInstance(): " + oid);

        CvManagedObjectManager mgr = CvManagedObjectManager.getManagedObjectManager();
        CvSystemProfile object = (CvSystemProfile) mgr.get(oid);

        if (null == object) {
            throw new PIHscClientException("8010", "HSCCommonBundle", "8010");
        }

        return new IdpSysProfClient(object, (IdpCecClient) netPIHSC);
    }

    /**
     * activateSysProf.
     *
     * @param isOnline boolean
     * @param isForce  boolean
     * @return boolean
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public boolean activateSysProf(boolean isOnline, boolean isForce) throws PIHscClientException {
        IdpSystemProfile sysProf = new IdpSystemProfile(this);
        boolean retMsg = sysProf.activateSysProf(isOnline, isForce);
        m_validateSting = sysProf.getValidationMsg();
        return retMsg;
    }

    /**
     * changeSysProf.
     *
     * @param mDataBean PISysProfDataBean
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void changeSysProf(PISysProfDataBean mDataBean)
            throws PIHscClientException {
        IdpSystemProfile sysProf = new IdpSystemProfile(this);
        sysProf.changeSysProf(mDataBean);
    }

    /**
     * deleteSysProf.
     *
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void deleteSysProf() throws PIHscClientException {
        IdpSystemProfile sysProf = new IdpSystemProfile(this);
        sysProf.deleteSysProf();
    }

    /**
     * getSysProfDataBean.
     *
     * @param sysProPropertyNames String[]
     * @return PISysProfDataBean
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public PISysProfDataBean getSysProfDataBean(String[] sysProPropertyNames)
            throws PIHscClientException {
        IdpSystemProfile sysProf = new IdpSystemProfile(this);
        return sysProf.getSysProfDataBean(sysProPropertyNames);
    }

    /**
     * getValidationMsg.
     *
     * @return String
     */
    @Override
    public String getValidationMsg() {
        return m_validateSting;
    }

    /**
     * validateSysProf
     *
     * @return boolean
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public boolean validateSysProf()
            throws PIHscClientException {
        IdpSystemProfile sysProf = new IdpSystemProfile(this);
        boolean retMsg = sysProf.validateSysProf();
        m_validateSting = sysProf.getValidationMsg();
        HMCLogger.log("validateSysProf ret: " + retMsg + "  message: " + m_validateSting);
        return retMsg;
    }

}
