package com.ibm.hmc.idp.client;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.frame.FrameStateText;
import com.ibm.hmc.common.sys.SysCapabilities;
import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.common.IdpCodeUpdate;
import com.ibm.hmc.idp.common.IdpDumps;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * HMC Data Provider for System Client.
 */
public class IdpSysClient extends IdpClient implements PIHSCSysClient {

    /**
     * Built once in the constructor and never refreshed, so later changes to the client's
     * "Capability" property are not reflected here.
     */
    private SysCapabilities m_capabilities;

    /**
     * The wrapped CEC or frame client. Dump calls go to this object, while code-update calls
     * receive this wrapper instead.
     */
    private IdpClient m_client;
    /**
     * 0 means CEC and 1 means frame. The casts in setPassword and platformPassword rely on this
     * value matching the runtime class of m_client.
     */
    private int m_systemType;

    /**
     * IdpSysClient constructor
     *
     * @param client IdpClient
     * @param type   system type (0 = CEC, 1 = FRAME)
     */
    private IdpSysClient(IdpClient client, int type) {
        super(client.getMomObject(), null);
        m_client = client;
        m_systemType = type;

        // "Capability" may arrive as a Vector or as a plain array, and both forms are normalised
        // to UnsignedInt8[]. Any other type fails with ClassCastException on the array cast below.
        Object property = client.getRClientObject().getProperty("Capability");
        UnsignedInt8 capabilities[] = null;
        if (null != property) {
            if (property instanceof Vector) {
                // Unchecked cast. If an element is not an UnsignedInt8, toArray throws
                // ArrayStoreException.
                Vector<UnsignedInt8> temp = (Vector<UnsignedInt8>) property;
                capabilities = temp.toArray(new UnsignedInt8[temp.size()]);
            } else {
                capabilities = (UnsignedInt8[]) property;
            }
        }
        // When the property is absent, capabilities is still null here, so SysCapabilities is
        // built from a null array.
        m_capabilities = new SysCapabilities(capabilities);

    }

    /**
     * Get an IdpSysClient instance the object referenced by the passed Frame client handle.
     *
     * @param client PIHSCFrameClient
     * @return IdpSysClient
     * @throws PIHscClientException PIHscClientException
     */
    public static IdpSysClient getInstance(PIHSCFrameClient client) throws PIHscClientException {

        // The null check must come before instanceof. instanceof is false for null, so without it
        // a null handle would be reported as 251D instead of 8001.
        if (null == client) {
            throw new PIHscClientException("8001", "HSCExceptionBundle", "8001");
        }
        // Only IdpFrameClient is accepted. Any other PIHSCFrameClient implementation is rejected
        // with 251D rather than wrapped.
        if (client instanceof IdpFrameClient) {
            return new IdpSysClient((IdpFrameClient) client, 1);
        } else {
            throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");
        }
    }

    /**
     * Get an IdpSysClient instance the object referenced by the passed CEC client handle.
     *
     * @param client PIHSCCECClient
     * @return IdpSysClient
     * @throws PIHscClientException PIHscClientException
     */
    public static IdpSysClient getInstance(PIHSCCECClient client) throws PIHscClientException {
        // A null CEC handle reports 8002, while a null frame handle reports 8001.
        if (null == client) {
            throw new PIHscClientException("8002", "HSCExceptionBundle", "8002");
        }
        if (client instanceof IdpCecClient) {
            return new IdpSysClient((IdpCecClient) client, 0);
        } else {
            throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");
        }
    }

    /**
     * Get an IdpSysClient instance based on the frame or cec name.
     *
     * @param name  name of FRAME or CEC
     * @param local boolean
     * @param type  system type (0 = CEC, 1 = FRAME)
     * @return IdpSysClient
     * @throws PIHscClientException PIHscClientException
     */
    public static IdpSysClient getInstance(String name, boolean local, int type) throws PIHscClientException {
        IdpClient idpClient = null;
        // An unknown type is rejected before any lookup by name, so nothing is resolved for a bad
        // type.
        switch (type) {
            case 0: // CEC
                idpClient = IdpCecClient.getInstance(name, local);
                break;

            case 1: // FRAME
                idpClient = IdpFrameClient.getInstance(name, local);
                break;

            default:
                throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");
        }
        // The type passed on must match the client class chosen in the switch, or the later casts
        // on m_client fail.
        return new IdpSysClient(idpClient, type);
    }

    /**
     * get the capabilities of this client.
     *
     * @return the capabilities of this client.
     */
    @Override
    public SysCapabilities getCapabilities() {
        return m_capabilities;
    }

    /**
     * set the password.
     *
     * @param user        user
     * @param oldPassword passwordOld
     * @param newPassword passwordNew
     * @return Hashtable
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public Hashtable setPassword(short user, String oldPassword, String newPassword)
            throws PIHscClientException {
        // Every non-zero type is treated as a frame. The constructor only ever receives 0 or 1.
        if (0 == m_systemType) {
            return ((IdpCecClient) m_client).setPassword(user, oldPassword, newPassword);
        } else {
            return ((IdpFrameClient) m_client).setPassword(user, oldPassword, newPassword);
        }
    }

    /**
     * Sets the platform password.
     *
     * @param newPassword new password
     * @return Hashtable
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public Hashtable platformPassword(String newPassword)
            throws PIHscClientException {
        if (0 == m_systemType) {
            return ((IdpCecClient) m_client).platformPassword(newPassword);
        } else {
            return ((IdpFrameClient) m_client).platformPassword(newPassword);
        }
    }

    /**
     * getDump.
     *
     * @param dumpType dumpType
     * @param dumpId   dumpId
     * @return String
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public String getDump(String dumpType, String dumpId) throws PIHscClientException {
        // A new IdpDumps is created on every call and nothing is cached between dump operations.
        // It is given m_client, not this wrapper.
        IdpDumps idpDumps = new IdpDumps(m_client);
        return idpDumps.getDump(dumpType, dumpId);
    }

    /**
     * getDump.
     *
     * @param dumpType dumpType
     * @param dumpId   dumpId
     * @param fileId   fileId
     * @param stream   stream
     * @return String
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public String getDump(String dumpType, String dumpId, String fileId, String stream) throws PIHscClientException {
        IdpDumps idpDumps = new IdpDumps(m_client);
        return idpDumps.getDump(dumpType, dumpId, fileId, stream);
    }

    /**
     * queryDump.
     *
     * @param dumpType String
     * @return String[] dumpIds
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public String[] queryDump(String dumpType) throws PIHscClientException {
        IdpDumps idpDumps = new IdpDumps(m_client);
        return idpDumps.queryDump(dumpType);
    }

    /**
     * Same dump type query as queryDump, but it returns an untyped ArrayList instead of a String[]
     * of dump ids.
     */
    @Override
    public ArrayList queryDumpNew(String dumpType) throws PIHscClientException {
        IdpDumps idpDumps = new IdpDumps(m_client);
        return idpDumps.queryDumpNew(dumpType);
    }

    /**
     * getDumpParameters.
     *
     * @return String[]
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public String[] getDumpParameters() throws PIHscClientException {
        IdpDumps idpDumps = new IdpDumps(m_client);
        return idpDumps.getDumpParameters();
    }

    /**
     * queryNodeControllerDump.
     *
     * @return ArrayList
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public ArrayList queryNodeControllerDump() throws PIHscClientException {
        IdpDumps idpDumps = new IdpDumps(m_client);
        return idpDumps.queryNodeControllerDump();
    }

    /**
     * setDumpParameters.
     *
     * @param maxSPDumps      maxSPDumps
     * @param maxPOWERVMDumps maxPOWERVMDumps
     * @param maxHMCunits     maxHMCunits
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void setDumpParameters(UnsignedInt8 maxSPDumps, UnsignedInt8 maxPOWERVMDumps, UnsignedInt8 maxHMCunits)
            throws PIHscClientException {
        IdpDumps idpDumps = new IdpDumps(m_client);
        idpDumps.setDumpParameters(maxSPDumps, maxPOWERVMDumps, maxHMCunits);
    }

    /**
     * getDumpInfo.
     *
     * @param dumpId dumpId
     * @return Hashtable
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public Hashtable getDumpInfo(String dumpId) throws PIHscClientException {
        IdpDumps idpDumps = new IdpDumps(m_client);
        return idpDumps.getDumpInfo(dumpId);
    }

    /**
     * queryDumpOwnership.
     *
     * @param dumpType dumpType
     * @param ownerId  ownerId
     * @return ArrayList
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public ArrayList queryDumpOwnership(String dumpType, String ownerId) throws PIHscClientException {
        IdpDumps idpDumps = new IdpDumps(m_client);
        return idpDumps.queryDumpOwnership(dumpType, ownerId);
    }

    /**
     * queryPendingDumpOwnership.
     *
     * @return String[]
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public String[] queryPendingDumpOwnership() throws PIHscClientException {
        IdpDumps idpDumps = new IdpDumps(m_client);
        return idpDumps.queryPendingDumpOwnership();
    }

    /**
     * initiateDump.
     *
     * @param dumpOptions dumpOptions
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void initializeDump(String dumpOptions) throws PIHscClientException {
        // The interface name is initializeDump but it delegates to initiateDump. Service-processor
        // and node-controller dumps have their own methods below.
        IdpDumps idpDumps = new IdpDumps(m_client);
        idpDumps.initiateDump(dumpOptions);
    }

    /**
     * initializeSPDump.
     *
     * @param dumpOptions dumpOptions
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void initializeSPDump(String dumpOptions) throws PIHscClientException {
        IdpDumps idpDumps = new IdpDumps(m_client);
        idpDumps.initiateServiceProcessorDump(dumpOptions);
    }

    /**
     * initiateNodeControllerDump.
     *
     * @param dumpOptions dumpOptions
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void initiateNodeControllerDump(String dumpOptions) throws PIHscClientException {
        IdpDumps idpDumps = new IdpDumps(m_client);
        idpDumps.initiateNodeControllerDump(dumpOptions);
    }

    /**
     * getSysType
     *
     * @return int
     */
    @Override
    public int getSysType() {
        return m_systemType;
    }

    /**
     * get frame state
     *
     * @return boolean
     */
    @Override
    public boolean getFrameState() {
        // Both branches read the same "State" property, and only the decoder differs: CecState for
        // CEC and FrameStateText for frame. A missing property throws NullPointerException at
        // intValue, and a value that is not UnsignedInt8 throws ClassCastException.
        boolean retVal = false;
        int x;
        UnsignedInt8 state;
        if (0 == m_systemType) {
            state = ((UnsignedInt8) m_client.getRClientObject().getProperty("State"));
            x = state.intValue();
            retVal = CecState.isConnected(x);

        } else {
            state = ((UnsignedInt8) m_client.getRClientObject().getProperty("State"));
            x = state.intValue();
            retVal = FrameStateText.isConnected(x);
        }
        return retVal;
    }

    /**
     * codeUpdateComplete.
     *
     * @param internalName internalName
     * @param side         side
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void codeUpdateComplete(String internalName, short side) throws PIHscClientException {
        // IdpCodeUpdate receives this wrapper, not m_client, unlike the dump methods. It is
        // created fresh for each call.
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        util.codeUpdateComplete(internalName, side);
    }

    /**
     * commitCodeUpdate.
     *
     * @param internalName internalName
     * @param side         side
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void commitCodeUpdate(String internalName, short side) throws PIHscClientException {
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        util.commitCodeUpdate(internalName, side);
    }

    /**
     * setCodeUpdateOwner.
     *
     * @param internalName internalName
     * @param ownerId      ownerId
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void setCodeUpdateOwner(String internalName, short ownerId) throws PIHscClientException {
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        util.setCodeUpdateOwner(internalName, ownerId);
    }

    /**
     * getCodeUpdateStatus.
     *
     * @param internalName internalName
     * @return Vector
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public Vector getCodeUpdateStatus(String internalName)
            throws PIHscClientException {
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        return util.getCodeUpdateStatus(internalName);
    }

    /**
     * startCodeUpdate.
     *
     * @param internalName internalName
     * @param sourceType   sourceType
     * @param size         size
     * @param ics          ics
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void startCodeUpdate(String internalName, short sourceType, int size, short ics)
            throws PIHscClientException {
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        util.startCodeUpdate(internalName, sourceType, size, ics);
    }

    /**
     * beginCodeUpdateProcess.
     *
     * @param internalName internalName
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void beginCodeUpdateProcess(String internalName) throws PIHscClientException {
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        util.beginCodeUpdateProcess(internalName);
    }

    /**
     * endCodeUpdateProcess.
     *
     * @param internalName internalName
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void endCodeUpdateProcess(String internalName) throws PIHscClientException {
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        util.endCodeUpdateProcess(internalName);
    }

    /**
     * deleteLID.
     *
     * @param internalName    internalName
     * @param lidIndexVector1 lidIndexVector1
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void deleteLID(String internalName, Vector lidIndexVector1)
            throws PIHscClientException {
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        util.deleteLID(internalName, lidIndexVector1);
    }

    /**
     * readLID.
     *
     * @param internalName    internalName
     * @param lidIndexVector1 lidIndexVector1
     * @param fileNameVector  fileNameVector
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void readLID(String internalName, Vector lidIndexVector1, Vector fileNameVector)
            throws PIHscClientException {
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        util.readLID(internalName, lidIndexVector1, fileNameVector);
    }

    /**
     * readLIDPartial.
     *
     * @param internalName    internalName
     * @param lidIndexVector1 lidIndexVector1
     * @param offSetVector    offSetVector
     * @param lengthVector    lengthVector
     * @param fileNameVector  fileNameVector
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void readLIDPartial(String internalName, Vector lidIndexVector1, Vector offSetVector, Vector lengthVector, Vector fileNameVector)
            throws PIHscClientException {
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        util.readLIDPartial(internalName, lidIndexVector1, offSetVector, lengthVector, fileNameVector);
    }

    /**
     * readSpecialLID.
     *
     * @param internalName    internalName
     * @param lidIndexVector1 lidIndexVector1
     * @param offSetVector    offSetVector
     * @param lengthVector    lengthVector
     * @param streamIdVector  streamIdVector
     * @param fileNameVector  fileNameVector
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void readSpecialLID(String internalName, Vector lidIndexVector1, Vector offSetVector, Vector lengthVector, Vector streamIdVector, Vector fileNameVector)
            throws PIHscClientException {
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        util.readSpecialLID(internalName, lidIndexVector1, offSetVector, lengthVector, streamIdVector, fileNameVector);
    }

    /**
     * writeLID.
     *
     * @param internalName    internalName
     * @param lidIndexVector1 lidIndexVector1
     * @param fileNameVector  fileNameVector
     * @param location        location
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void writeLID(String internalName, Vector lidIndexVector1, Vector fileNameVector, short location)
            throws PIHscClientException {
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        util.writeLID(internalName, lidIndexVector1, fileNameVector, location);
    }

    /**
     * writePartialLID.
     *
     * @param internalName    internalName
     * @param lidIndexVector1 lidIndexVector1
     * @param offSetVector    offSetVector
     * @param lengthVector    lengthVector
     * @param fileNameVector  fileNameVector
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void writePartialLID(String internalName, Vector lidIndexVector1, Vector offSetVector, Vector lengthVector, Vector fileNameVector)
            throws PIHscClientException {
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        util.writePartialLID(internalName, lidIndexVector1, offSetVector, lengthVector, fileNameVector);
    }

    /**
     * refreshPLCKTimer.
     *
     * @param internalName internalName
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void refreshPLCKTimer(String internalName) throws PIHscClientException {
        IdpCodeUpdate util = new IdpCodeUpdate(this);
        util.refreshPLCKTimer(internalName);
    }

    /**
     * rebootServiceProcessor.
     *
     * @param internalName internalName
     * @throws PIHscClientException PIHscClientException
     */
    @Override
    public void rebootServiceProcessor(String internalName) throws PIHscClientException {
        // Raw map passed to the adapter. The only parameter is the internal name, sent under
        // "FSPTarget". Whatever callAdapterMethod returns is discarded, so only an exception
        // signals failure.
        HashMap inputMapParams = new HashMap();
        inputMapParams.put("FSPTarget", internalName);
        // The call is addressed by the wrapped client's object id.
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "RebootServiceProcessor", inputMapParams,
                null);
    }
}
