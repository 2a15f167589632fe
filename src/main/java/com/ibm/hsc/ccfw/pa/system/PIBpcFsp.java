package com.ibm.hsc.ccfw.pa.system;

import com.ibm.hmc.idp.client.HmcClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConnectionClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.w3c.dom.Node;

/** Defines Flexible Service Processor (FSP), based on Connection Monitor (ConMon) info. */
public class PIBpcFsp extends PIFsp
{

    /** Trace mask for trace information */
    private static final String TRACE_MASKT = "PPABPCFT";

    /** Trace mask for function trace */
    private static final String TRACE_MASKF = "PPABPCFF";

    /** Trace mask for data trace */
    private static final String TRACE_MASKD = "PPABPCFD";

    /** Persistent data for this class. */
    public static class PIBpcFspPersistentData implements PersistentData,
            XMLEncodeable
    {
        private static final long serialVersionUID = 1L;

        /** Persistent data for superclass that we have to remember. */
        public PersistentData superData = null;

        /** Location code of this BPC. */
        protected String locationCode = "";

        /** Last log entry ID that we have seen. */
        public long lastLeid = 0;

        /** Last log entry ID in hex form as string. */
        protected String sLastLeid = "";

        /** XML encoding of this data. */
        public void toXML(StringBuffer sb)
        {
            // The location code is written without any conversion, and lastLeid is written in
            // decimal. sLastLeid is not written.
            sb.append("<PersistentData class=\"" + getClass().getName() + "\"");
            sb.append(" locationCode=\"" + locationCode + "\"");
            sb.append(" lastLeid=\"" + lastLeid + "\"");
            sb.append("/>");
        }

        /** Reconstructs this object from its XML encoding. */
        public void fromXML(Node n)
        {
            // Only contained node in PersistentData
            Node nd = n.getChildNodes().item(0);
            // Only the first child is examined. If it is not PersistentData, every field keeps its
            // default.
            if (!nd.getNodeName().equals("PersistentData"))
            {
                Trace.trace(TRACE_MASKF,
                        "<-> PIBpcFspPersistentData.fromXML: necessary 'PersistentData' node not found");
                return;
            }

            locationCode =
                    XMLHelper.unconvertQuote(XMLHelper.getAttributeValue(nd,
                            "locationCode"));
            // The value is read as a decimal number, matching toXML. A non-numeric value throws
            // NumberFormatException.
            lastLeid =
                    Long.valueOf(XMLHelper.getAttributeValue(nd, "lastLeid"))
                            .longValue();
        }
    }

    /** Class needed for reflection stuff to work. */
    public PIBpcFsp()
    {
        super();
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.PIBpcFsp() " + getObjectString());
        // pibfPD is null until this call, so the property accessors cannot be used before it.
        initPersistentData();
        Trace.trace(TRACE_MASKT, "<- PIBpcFsp.PIBpcFsp()");
    }

    /**
     * Creates a new Flexible Service Processor object from a set of MTM/S.
     * 
     * @param mTypeUid
     *            Machine type.
     * @param mModelUid
     *            Machine model.
     * @param mSerialUid
     *            Machine serial.
     */
    public PIBpcFsp(String mTypeUid, String mModelUid, String mSerialUid)
    {
        super(mTypeUid, mModelUid, mSerialUid);
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.PIBpcFsp(" + "machineType="
                + mTypeUid + ", " + "machineModel=" + mModelUid + ", "
                + "machineSerial=" + mSerialUid + ") Object id: "
                + getObjectString());
        initPersistentData();
        Trace.trace(TRACE_MASKT, "<- PIBpcFsp.PIBpcFsp()");
    }

    /**
     * Creates a new Flexible Service Processor from full MTM/S and other
     * information.
     * 
     * @param mtms
     *            Full MTM/S string.
     * @param locationCode
     *            Source root location code
     */
    public PIBpcFsp(String mtms, String locationCode)
    {
        super(mtms);
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.PIBpcFsp(" + mtms + ", "
                + locationCode + ") Object id: " + getObjectString());
        initPersistentData();

        // This must run after initPersistentData because it writes the location code into pibfPD.
        setSystemInformation(mtms, locationCode);
        Trace.trace(TRACE_MASKT, "<- PIBpcFsp.PIBpcFsp()");
    }

    /** Creates object from persisted data. */
    public PIBpcFsp(PersistentData pd) throws PersistenceException
    {
        // pd must be a PIBpcFspPersistentData, otherwise the cast throws ClassCastException. The
        // superclass is rebuilt from the saved superclass data.
        super(((PIBpcFspPersistentData) pd).superData);
        Trace.trace(TRACE_MASKT,
                "-> PIBpcFsp.PIBpcFsp(PersistentData) Object id: "
                        + getObjectString());
        // This replaces the persistent data with a fresh object, so the saved fields are copied
        // back in the next two steps.
        initPersistentData();
        setLocationCode(((PIBpcFspPersistentData) pd).locationCode);
        setLastLogEntryID(((PIBpcFspPersistentData) pd).lastLeid);
        // The BPA link is transient and is rebuilt here after the fields are restored.
        associateEncapsulatingBpa();
        Trace.trace(TRACE_MASKT, "<- PIBpcFsp.PIBpcFsp()");
    }

    /** Init persistent data for this class. */
    private void initPersistentData()
    {
        Trace.trace(TRACE_MASKF, "-> PIBpcFsp.initPersistentData()");
        pibfPD = new PIBpcFspPersistentData();
        pibfPD.superData = super.getPersistentData();
        Trace.trace(TRACE_MASKF, "<- PIBpcFsp.initPersistentData()");
    }

    public PIBpcFspPersistentData pibfPD;

    public PersistentData getPersistentData()
    {
        Trace.trace(TRACE_MASKF, "-> PIBpcFsp.getPersistentData()");
        // Superclass data is filled in lazily if it was not available when the data was
        // initialised.
        if (pibfPD.superData == null)
        {
            pibfPD.superData = super.getPersistentData();
        }
        Trace.trace(TRACE_MASKF, "<- PIBpcFsp.getPersistentData()");
        // The object returned is the live persistent data, not a copy.
        return pibfPD;
    }

    /** CIM class for this kind of system. */
    public static final String CIM_CLASS = "IBMHSC_Connection";

    /** Version number of this class. */
    static final long serialVersionUID = 1175630792931294624L;

    /** Returns CIM class name. */
    public String getCIMClass()
    {
        Trace.trace(TRACE_MASKT, "<> PIBpcFsp.getCIMClass(): returns "
                + CIM_CLASS);
        // Every BPC reports the ConMon connection class as its CIM class.
        return CIM_CLASS;
    }

    /** Fills location code, MTMS and system name, and links to the encapsulating BPA. */
    private void setSystemInformation(String mtms, String locationCode)
    {
        Trace.trace(TRACE_MASKF, "-> PIBpcFsp.setSystemInformation(" + mtms
                + ", " + locationCode + ")");
        // A null location code keeps whatever is already stored, which is "" for a new object.
        if (locationCode != null)
        {
            setLocationCode(locationCode);
        }

        try
        {

            // Pick off enclosure/chassis MTMS from the CIM system name.
            String enclosureMTMS = getCIMSystemName();
            // The CIM system name is expected as type-model*serial. For example, "AAAA-BBB*CCC"
            // gives type AAAA, model BBB and serial CCC. A missing "-" or "*" makes substring
            // throw, which is handled by the fallback below.
            setMachineType(enclosureMTMS
                    .substring(0, enclosureMTMS.indexOf("-")));
            setMachineModel(enclosureMTMS.substring(
                    enclosureMTMS.indexOf("-") + 1, enclosureMTMS.indexOf("*")));
            setMachineSerial(enclosureMTMS.substring(enclosureMTMS
                    .indexOf("*") + 1));
            // The system name is the MTMS, a colon, then the location code.
            setSystemName(getMTMS() + ":" + getLocationCode());
        }
        catch (Exception x)
        {
            Trace
                    .trace(TRACE_MASKF,
                            "Exception obtaining frame MTMS - making 0-0/0");
            Trace.trace(TRACE_MASKF, x);
            // The fallback MTMS 0-0/0 gives a system name starting with "0-0", which isDummy then
            // reports as true.
            setMachineType("0");
            setMachineModel("0");
            setMachineSerial("0");
            setSystemName(getMTMS() + ":" + getLocationCode());
        }

        // Take over the object ID of the encapsulating BPA, if any.
        associateEncapsulatingBpa();
        if (getEncapsulatingBpa() != null)
        {
            // The BPC takes over the object ID of its BPA, so both resolve to the same managed
            // object.
            setMOID(getEncapsulatingBpa().getMOID());
        }
        Trace.trace(TRACE_MASKF, "<- PIBpcFsp.setSystemInformation()");
    }

    /**
     * Tells if this system does refer to a real MTMS or just to a dummy.
     */
    public boolean isDummy()
    {
        Trace.trace(TRACE_MASKT, "<> PIBpcFsp.isDummy()");
        // This relies on the "0-0" prefix written by the fallback in setSystemInformation.
        return getSystemName().startsWith("0-0");
    }

    /**
     * Establishes BPA object that encompasses this BPC.
     */
    public void associateEncapsulatingBpa()
    {
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.associateEncapsulatingBpa()");
        Trace.trace(TRACE_MASKF,
                "associateEncapsulatingBpa(): with this BPC " + getObjectString());
        RemoteSystemManager rsm = RemoteSystemManager.getRemoteSystemManager();
        if (rsm != null)
        {
            // The candidates are all known PIBpa systems. Without a RemoteSystemManager the link
            // stays as it was.
            associateEncapsulatingBpa(rsm.getKnownSystems(PIBpa.class));
        }
        else
        {
            Trace
                    .trace(TRACE_MASKF,
                            "associateEncapsulatingBpa: No RemoteSystemManager - can't associate PIBpa yet");
        }

        if (getEncapsulatingBpa() == null)
        {
            Trace
                    .trace(TRACE_MASKF,
                            "associateEncapsulatingBpa: No PIBpa associated with PIBpcFsp - error?");
        }
        Trace.trace(TRACE_MASKT, "<- PIBpcFsp.associateEncapsulatingBpa()");
    }

    /**
     * Establishes BPA object that encompasses this BPC, chosen from the given
     * set by matching MTMS.
     */
    public void associateEncapsulatingBpa(Set bpas)
    {
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.associateEncapsulatingBpa("
                + bpas + ")");
        Trace.trace(TRACE_MASKF,
                "associateEncapsulatingBpa(bpaSet) with this BPC "
                        + getObjectString());

        // A null or empty set leaves the current link unchanged.
        if ((bpas == null) || (bpas.size() == 0))
        {
            Trace.trace(TRACE_MASKF,
                    "associateEncapsulatingBpa: empty BPA set");
            Trace.trace(TRACE_MASKT,
                    "<- PIBpcFsp.associateEncapsulatingBpa()");
            return;
        }

        PIBpa rPlpar = null;
        Iterator it = bpas.iterator();
        while (it.hasNext())
        {
            PIBpa lp = (PIBpa) (it.next());
            // The first BPA with an equal MTMS is chosen, and the link is set in both directions.
            if (lp.getMTMS().equals(getMTMS()))
            {
                // This is the BPA for this BPC
                Trace.trace(TRACE_MASKF, "associating BPC ["
                        + getUniqueCIMKey() + " with BPA ["
                        + lp.getUniqueCIMKey() + "]");
                Trace.trace(TRACE_MASKF, "      BPC " + getObjectString()
                        + " with BPA " + lp.getObjectString());
                setEncapsulatingBpa(lp);
                lp.addBpc(this);
                Trace.trace(TRACE_MASKT,
                        "<- PIBpcFsp.associateEncapsulatingBpa()");
                return;
            }
        }
        Trace.trace(TRACE_MASKT, "<- PIBpcFsp.associateEncapsulatingBpa()");
    }

    /**
     * Disassociates BPA from this BPC.
     */
    public void disassociateEncapsulatingBpa()
    {
        Trace.trace(TRACE_MASKT,
                "-> PIBpcFsp.disassociateEncapsulatingBpa()");
        PIBpa lp = getEncapsulatingBpa();
        if (lp != null)
        {
            Trace.trace(TRACE_MASKF, "disassociating BPC ["
                    + getUniqueCIMKey() + " with BPA ["
                    + lp.getUniqueCIMKey() + "]");
            // Only the BPA's list is updated here. This object's own reference is left as it is.
            lp.removeBpc(this);
        }
        Trace.trace(TRACE_MASKT, "<- PIBpcFsp.disassociateEncapsulatingBpa()");
    }

    //
    // Properties
    //

    /** Location Code of this BPC. */
    public void setLocationCode(String locationCode)
    {
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.setLocationCode(" + locationCode
                + ")");
        // All access to the persistent fields locks on pibfPD, so the location code and log entry
        // ID are read and written consistently.
        synchronized (pibfPD)
        {
            pibfPD.locationCode = locationCode;
        }
        Trace.trace(TRACE_MASKT, "<- PIBpcFsp.setLocationCode()");
    }

    /** Location Code of this BPC. */
    public String getLocationCode()
    {
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.getLocationCode()");
        synchronized (pibfPD)
        {
            Trace.trace(TRACE_MASKT, "<- PIBpcFsp.getLocationCode()");
            // A null location code is returned as "", so key building and comparisons never see
            // null.
            return (pibfPD.locationCode == null) ? "" : pibfPD.locationCode;
        }
    }

    /**
     * Sets last log entry identifier that has been examined by all users of
     * this system.
     */
    public void setLastLogEntryID(long postedLeid)
    {
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.setLastLogEntryID("
                + postedLeid + ")");
        synchronized (pibfPD)
        {
            pibfPD.lastLeid = postedLeid;
            // The hex form is kept in step with the numeric value. For example, 255 is stored as
            // "ff".
            pibfPD.sLastLeid = Long.toString(postedLeid, 16);
        }
        Trace.trace(TRACE_MASKT, "<- PIBpcFsp.setLastLogEntryID()");
    }

    /**
     * Returns last log entry identifier that has been examined by a managed
     * object or sub-object.
     */
    public long getLastLogEntryID()
    {
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.getLastLogEntryID()");
        synchronized (pibfPD)
        {
            Trace.trace(TRACE_MASKT, "<- PIBpcFsp.getLastLogEntryID()");
            return pibfPD.lastLeid;
        }
    }

    //
    // Repository modifiers
    //

    /** Uses CIM class, MTMS and location code to come up with unique key for this object. */
    public String getUniqueCIMKey()
    {
        Trace.trace(TRACE_MASKT, "<> PIBpcFsp.getUniqueCIMKey(): returns "
                + getCIMClass() + ":" + getMTMS() + ":" + getLocationCode());
        // The key joins the CIM class, the MTMS and the location code with colons. The two sides
        // of one frame share an MTMS, so only the location code tells them apart.
        return getCIMClass() + ":" + getMTMS() + ":" + getLocationCode();
    }

    /**
     * Tells if this system can be known to be communicating, at least in a
     * preliminary way.
     */
    public boolean canCommunicate()
    {
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.canCommunicate()");

        try
        {
            PIHSCConnectionClient connClient =
                    PIHSCClientObjectFactory.getInstance()
                            .createConnectionClient();

            if (connClient != null)
            {

                // Use the ConMon "state" property to tell whether things
                // are fine.
                Vector conMonRoots =
                        connClient
                                .getConnectionDataBeansCIMOnly(new String[]
                                { "resource_type", "type_model_serial_num",
                                        "loc_code", "state" });

                if (conMonRoots != null)
                {
                    Iterator iter = conMonRoots.iterator();
                    while (iter.hasNext())
                    {
                        PIConnectionDataBean currCdb =
                                (PIConnectionDataBean) iter.next();

                        // Only connections of resource type 1 are considered.
                        if (currCdb.getResourceType() == 1)
                        {

                            String locCode = getLocation(currCdb);
                            // The matching connection is found by location code and by the
                            // MTMS held in the CIM system name.
                            Vector cdbMtms = currCdb.getMTMS();
                            if (locCode.equals(getLocationCode()) && (cdbMtms != null)
                                    && cdbMtms.contains(getCIMSystemName()))
                            {

                                // Get the state and ensure that it is zero
                                // representing good
                                Vector v = currCdb.getState();
                                if (v != null)
                                {

                                    Iterator iterator = v.iterator();
                                    while (iterator.hasNext())
                                    {
                                        UnsignedInt16 num =
                                                (UnsignedInt16) iterator.next();

                                        // Any zero state counts as good
                                        if (num.intValue() == 0)
                                        {
                                            Trace
                                                    .trace(TRACE_MASKT,
                                                            "<- PIBpcFsp.canCommunicate(): returns true");
                                            return true;
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        catch (PIHscClientException hsce)
        {
            Trace
                    .trace(TRACE_MASKF,
                            "PIBpcFsp.canCommunicate() PIHscClientException obtaining state");
            Trace.trace(TRACE_MASKF, hsce);
        }

        Trace
                .trace(TRACE_MASKT,
                        "<- PIBpcFsp.canCommunicate(): returns false");
        // False covers every other case: no client, no beans, no matching bean, no zero state, or
        // a client exception.
        return false;
    }

    /**
     * Gets the location field from the connection bean location array. It
     * provides the last field from the array, or "" if it is empty.
     */
    private static String getLocation(PIConnectionDataBean connDataBean)
    {
        Trace.trace(TRACE_MASKF, "-> PIBpcFsp.getLocation(" + connDataBean
                + ")");
        String location = "";
        Vector loc_code_vector = connDataBean.getLocCode();
        Iterator loc_code_iterator = loc_code_vector.iterator();
        while (loc_code_iterator.hasNext())
        {
            // Each element overwrites the previous one, so the last element wins. For example,
            // ["U1","SIDE_A"] gives "SIDE_A", and an empty vector gives "".
            location = (String) loc_code_iterator.next();
            Trace.trace(TRACE_MASKF, "location " + location);
        }
        Trace.trace(TRACE_MASKF, "<- PIBpcFsp.getLocation(): returns "
                + location);
        return location;
    }

    //
    // Linkages
    //

    /**
     * Sets the PIBpa object that encompasses this BPC. This is a one-to-one
     * linkage, and it is not persisted.
     * 
     * @param encBpa
     *            Encapsulating BPA
     */
    public void setEncapsulatingBpa(PIBpa encBpa)
    {
        Trace.trace(TRACE_MASKT,
                "-> PIBpcFsp.setEncapsulatingBpa(" + encBpa + ")");
        // encBpa must not be null, because it is dereferenced here for tracing.
        Trace.trace(TRACE_MASKT,
                "PIBpcFsp.setEncapsulatingBpa() setting to "
                        + encBpa.getUniqueCIMKey());
        Trace.trace(TRACE_MASKT, "BSP BPC:" + getObjectString());
        Trace.trace(TRACE_MASKT, "BSP BPA:" + encBpa.getObjectString());
        this.encapsulatingBpa = encBpa;
        Trace.trace(TRACE_MASKT, "<- PIBpcFsp.setEncapsulatingBpa()");
    }

    /**
     * Returns the PIBpa object that encompasses this BPC. This is a one-to-one
     * linkage.
     */
    public PIBpa getEncapsulatingBpa()
    {
        Trace.trace(TRACE_MASKT, "<> PIBpcFsp.getEncapsulatingBpa()");
        return encapsulatingBpa;
    }

    /** The PIBpa object that encompasses this BPC. */
    private transient PIBpa encapsulatingBpa;

    /**
     * Retrieves the remote Hardware Systems Console Client (IHscClient) objects
     * that connect to this device. This is retrieved from the encapsulating BPA
     * object.
     * 
     * @return Remote client object, if available
     */
    public HmcClient getClient() throws PIHscClientException
    {
        Trace.trace(TRACE_MASKT, "<> PIBpcFsp.getClient()");
        // Null is returned while no BPA is associated. Otherwise the call is delegated to the BPA.
        return (getEncapsulatingBpa() == null ? null : getEncapsulatingBpa()
                .getClient());
    }

    /**
     * Retrieves the remote Hardware Systems Console System Client (IHscSysClient)
     * objects that connects to the HMC. This is retrieved from the encapsulating BPA
     * object.
     * 
     * @return Remote client object, if available
     */
    public PIHSCSysClient getSysClient() throws PIHscClientException
    {
        Trace.trace(TRACE_MASKT, "<> PIBpcFsp.getSysClient()");
        // Null is returned while no BPA is associated. Otherwise the call is delegated to the BPA.
        return (getEncapsulatingBpa() == null ? null : getEncapsulatingBpa()
                .getSysClient());
    }

    /** Returns an iterator for Flexible Service Processors known to be alive. */
    public static Iterator getLiveSystems(int timeout)
            throws PIHscClientException
    {
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.getLiveSystems(" + timeout
                + ")");
        ArrayList liveConns = new ArrayList();
        // The timeout is in seconds and is converted to milliseconds here.
        long retryDeadline =
                System.currentTimeMillis() + (1000 * timeout);
        for (;;)
        {
            try
            {
                PIHSCConnectionClient connClient =
                        PIHSCClientObjectFactory.getInstance()
                                .createConnectionClient();

                if (connClient != null)
                {

                    // ConMon properties to query
                    String[] ConMonRootProps =
                    { "resource_type", "type_model_serial_num", "loc_code",
                            "state" };

                    Vector conMonRoots =
                            connClient
                                    .getConnectionDataBeansCIMOnly(ConMonRootProps);
                    if (conMonRoots != null)
                    {
                        Iterator iter = conMonRoots.iterator();
                        while (iter.hasNext())
                        {
                            PIConnectionDataBean currCdb =
                                    (PIConnectionDataBean) iter.next();

                            // Only resource type 1
                            if (currCdb.getResourceType() == 1)
                            {

                                String locCode = getLocation(currCdb);
                                // Only connections whose last location field is SIDE_A or SIDE_B
                                // are taken as BPCs. Every other type-1 connection is skipped.
                                if ((locCode.equals("SIDE_A") == false)
                                        && (locCode.equals("SIDE_B") == false))
                                {
                                    Trace
                                            .trace(
                                                    TRACE_MASKF,
                                                    "Ignoring non-BPC IBMHSC_Connection (locationCode="
                                                            + locCode + ")]");
                                    continue;
                                }

                                // Now get the MTMS
                                Vector v = currCdb.getMTMS();
                                if (v != null)
                                {
                                    Iterator iterator = v.iterator();
                                    while (iterator.hasNext())
                                    {
                                        String mtms = (String) iterator.next();

                                        if (mtms != null)
                                        {
                                            PIBpcFsp fsp =
                                                    new PIBpcFsp(mtms, locCode);
                                            // A dummy comes from an MTMS that could not be split
                                            // in setSystemInformation. Its system name then starts
                                            // with "0-0", and it is left out of the result.
                                            if (fsp.isDummy())
                                            {
                                                Trace
                                                        .trace(
                                                                TRACE_MASKF,
                                                                "Ignoring dummy CIMInstance ["
                                                                        + fsp
                                                                                .getCIMSystemName()
                                                                        + "]");
                                                continue;
                                            }

                                            // Each live FSP gets the same retry time that was
                                            // passed to this method.
                                            fsp.setCIMRetryTime(timeout);
                                            Trace.trace(TRACE_MASKF,
                                                    "System key="
                                                            + fsp
                                                                    .getUniqueCIMKey());

                                            // The state is only traced here. A failure reading it
                                            // never drops the FSP from the result.
                                            try
                                            {
                                                Vector stateArr =
                                                        currCdb.getState();
                                                Iterator it =
                                                        stateArr.iterator();
                                                while (it.hasNext())
                                                {
                                                    UnsignedInt16 num =
                                                            (UnsignedInt16) it
                                                                    .next();
                                                    Trace
                                                            .trace(
                                                                    TRACE_MASKF,
                                                                    "System state="
                                                                            + num
                                                                                    .intValue());
                                                }
                                            }
                                            catch (Exception e1)
                                            {
                                                Trace
                                                        .trace(TRACE_MASKF,
                                                                "Failure getting system state: "
                                                                        + e1);
                                                Trace.trace(TRACE_MASKF, e1);
                                            }

                                            // One FSP is added for each non-null MTMS string on a
                                            // matching bean, so one bean can give several entries.
                                            liveConns.add(fsp);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                // The loop ends only after one full pass that threw no client exception. A null
                // client or a null bean vector gives an empty result without any retry.
                break;
            }
            catch (PIHscClientException rhsce)
            {
                Trace.trace(TRACE_MASKF, rhsce);
                // A client failure is retried every 500 ms until the deadline passes. A timeout of
                // -1 means retry forever. For example, timeout 30 sets the deadline 30000 ms after
                // entry.
                if (((timeout == -1)
                        || ((retryDeadline <= System.currentTimeMillis()) == false)))
                {
                    // Retry since not yet to deadline
                    Trace.trace(TRACE_MASKF, "Retrying");
                    try
                    {
                        Thread.sleep(500);
                    }
                    catch (InterruptedException e1)
                    {
                        // An interrupt during the pause is only traced, and the loop goes on
                        // retrying.
                        Trace.trace(TRACE_MASKF, e1);
                    }
                }
                else
                {
                    // Allow caller to take action
                    Trace.trace(TRACE_MASKF,
                            "Retry timeout during client query");
                    // Once the deadline has passed, the last client exception goes to the caller
                    // and no list is returned.
                    throw rhsce;
                }

            }
        }
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.getLiveSystems(): returns "
                + liveConns.size() + " systems)");
        return liveConns.iterator();
    }

    /** Returns matching Managed Object if found. */
    public ManagedObject getMO()
    {
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.getMO()");

        // The managed object comes from the BPA, so a BPC without a BPA has none.
        if (getEncapsulatingBpa() == null)
        {
            Trace.trace(TRACE_MASKF, "getEncapsulatingBpa() == null");
            Trace.trace(TRACE_MASKT, "<- PIBpcFsp.getMO(): returns null");
            return null;
        }
        else
        {
            Trace.trace(TRACE_MASKT, "<- PIBpcFsp.getMO()");
            return getEncapsulatingBpa().getMO();
        }

    }

    /** Returns the name of the matching Managed Object if found. */
    public String getMOSystemName()
    {
        Trace.trace(TRACE_MASKT, "-> PIBpcFsp.getMOSystemName()");

        // The name comes from the BPA, so null is returned while no BPA is associated.
        if (getEncapsulatingBpa() == null)
        {
            Trace.trace(TRACE_MASKF, "getEncapsulatingBpa() == null");
            Trace.trace(TRACE_MASKT, "<- PIBpcFsp.getMOSystemName(): returns null");
            return null;
        }
        else
        {
            Trace.trace(TRACE_MASKT, "<- PIBpcFsp.getMOSystemName()");
            return getEncapsulatingBpa().getMOSystemName();
        }

    }

}
