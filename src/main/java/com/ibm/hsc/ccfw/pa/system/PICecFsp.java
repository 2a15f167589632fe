/*
 * Models a managed system's service processor on top of PIFsp. The location code and the last log
 * entry id live in a nested PICecFspPersistentData object, which every constructor creates through
 * initPersistentData. The String constructors then set the location code and MOID, and split the
 * CIM system name into machine type, model and serial. Live data such as state, preferred OS and
 * parent model or serial is fetched on each call through a new client from
 * PIHSCClientObjectFactory. The static getLiveSystems builds one instance per CEC the console
 * reports, skipping names that isDummy flags.
 */
package com.ibm.hsc.ccfw.pa.system;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.idp.client.HmcClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.pa.system.PASystemLock;
import com.ibm.hwmca.fw.pa.util.LockAcquisitionException;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Most accessors synchronize on picfPD, so picfPD must be set before any of them runs; every
 * constructor path sets it through initPersistentData.
 */
public class PICecFsp extends PIFsp {

    private static final String TRACE_MASKT = "PPACECFT";
    private static final String TRACE_MASKF = "PPACECFF";
    private static final String TRACE_MASKD = "PPACECFD";

    /**
     * Replaced by initPersistentData during construction, so a reference taken before the
     * constructor finishes points at an object this instance no longer uses.
     */
    public PICecFspPersistentData picfPD = null;
    /**
     * Location code used by the one-argument String constructor and returned by getLocationCode
     * when none is stored.
     */
    private static final String CEC_LOCATION_CODE = "PRIMARY";

    /**
     * Shared by all instances; getCIMLockType maps this lock to CIM lock type 1 and passes any
     * other lock to the superclass.
     */
    public static final PASystemLock ARBITRATION_LOCK = new PASystemLock("Arbitration");

    private static final long serialVersionUID = 2124716763961642671L;

    public static final String CIM_CLASS = "IBMHSC_ComputerSystem";

    private static final String PREFERRED_OS_NAME_NA = "NA";

    private static final String PREFERRED_OS_NAME_AIX = "AIX";

    private static final String PREFERRED_OS_NAME_I50S = "i5/OS";

    private static final String PREFERRED_OS_NAME_LINUX = "Linux";

    /**
     * These numeric codes are compared with the "primary_os" value in getPreferredOSName.
     */
    private static final int PREFERRED_OS_TYPE_NA = 0;

    private static final int PREFERRED_OS_TYPE_AIX = 1;

    private static final int PREFERRED_OS_TYPE_I5OS = 2;

    private static final int PREFERRED_OS_TYPE_LINUX = 3;

    /**
     * Default constructor.
     */
    public PICecFsp() {
        super();
        Trace.trace(TRACE_MASKT, "<> PICecFsp.PICecFsp()");

        // Must run before anything that touches picfPD, because the setters and getters lock on
        // it.
        initPersistentData();
    }

    /**
     * Were the CIM Name, Location Code and MOID of the system known at construction time, use this constructor.
     */
    public PICecFsp(String systemCIMName, String locationCode, String moid) {
        super(systemCIMName, locationCode, moid);
        Trace.trace(TRACE_MASKT, "-> PICecFsp.PICecFsp(" + systemCIMName + ", " + locationCode + ", "
                + moid + ")");

        initPersistentData();
        Trace.trace(TRACE_MASKT, "<- PICecFsp.PICecFsp()");
    }

    /**
     * Were only the CIM Name and Location Code of the system known at construction time, use this constructor. The
     * MOID is determined at that point.
     */
    public PICecFsp(String cimSystemName, String locationCode) {
        // Only the name reaches the superclass; the location code, MOID and machine fields are
        // filled in by setSystemInformation after picfPD exists, since setLocationCode writes into
        // it.
        super(cimSystemName);
        Trace.trace(TRACE_MASKT, "-> PICecFsp.PICecFsp(" + cimSystemName + ", "
                + locationCode + ") " + " Object id: " + super.getObjectString());

        initPersistentData();
        setSystemInformation(cimSystemName, locationCode);
        Trace.trace(TRACE_MASKT, "<- PICecFsp.PICecFsp()");
    }

    /**
     * Were only the CIM Name of the system known at construction time, use this constructor. The Location Code is
     * assumed to be primary and the MOID is determined at that point.
     */
    public PICecFsp(String systemCIMName) {
        // Delegates with "PRIMARY", so the MOID lookup and the name parsing in
        // setSystemInformation still run.
        this(systemCIMName, CEC_LOCATION_CODE);
    }

    /**
     * Rebuild constructor.
     */
    public PICecFsp(PersistentData picfPD) throws PersistenceException {
        // The argument must be a PICecFspPersistentData, or the cast throws ClassCastException.
        super(((PICecFspPersistentData) picfPD).superData);
        // initPersistentData replaces picfPD with a fresh object, so the stored location code and
        // last log entry id are restored next.
        initPersistentData();
        this.picfPD.locationCode = ((PICecFspPersistentData) picfPD).locationCode;

        // Uses the setter rather than the field so that the hex string copy is refreshed along
        // with the number.
        setLastLogEntryID(((PICecFspPersistentData) picfPD).lastLeid);

        Trace.trace(TRACE_MASKF, "Rebuilt PICecFsp [");
        Trace.trace(TRACE_MASKF, "locationCode=" + getLocationCode());
        Trace.trace(TRACE_MASKF, "lastLeid=" + Long.toString(getLastLogEntryID(), 16));
        Trace.trace(TRACE_MASKF, "]");
    }

    /**
     * Captures the superclass data at construction; getPersistentData fetches it again if it was
     * null then.
     */
    private void initPersistentData() {
        picfPD = new PICecFspPersistentData();
        picfPD.superData = super.getPersistentData();
    }

    public PersistentData getPersistentData() {
        // Fills in the superclass data lazily, so a later call can pick up data that was not
        // available when picfPD was created.
        if (picfPD.superData == null) {
            picfPD.superData = super.getPersistentData();
        }
        return picfPD;
    }

    public String getCIMClass() {
        return CIM_CLASS;
    }

    private void setSystemInformation(String cimSystemName, String locationCode) {
        Trace.trace(TRACE_MASKT, "-> PICecFsp.setSystemInformation(" + cimSystemName + ","
                + locationCode + ")");

        // Record the given Location Code.
        if (locationCode != null) {
            setLocationCode(locationCode);
        }

        // A null client or a client exception is only traced, so the MOID keeps whatever value it
        // had before.
        try {
            HmcClient client = this.getClient();
            if (client != null) {
                // Determine object ID.
                this.setMOID(client.getObjectId());
            }
            else {
                Trace.trace(TRACE_MASKF,
                        "client for CEC is null. Could not determine MOID.");
            }
        }
        catch (PIHscClientException exception) {
            Trace.trace(TRACE_MASKF, "Caught exception attempting to determine MOID: "
                    + exception);
        }

        /* Set MTMS related information */
        try {
            // Expects a name in the form type-model*serial; for example "1234-AB1*XY99" gives type
            // "1234", model "AB1" and serial "XY99". A name lacking '-' or '*', or with '*' before
            // '-', makes substring throw, and a null name throws too; each case lands in the catch
            // below.
            String cimSystemNameLocal = getCIMSystemName();
            this.setMachineType(cimSystemNameLocal.substring(0, cimSystemNameLocal
                    .indexOf("-")));
            this.setMachineModel(cimSystemNameLocal.substring(cimSystemNameLocal
                    .indexOf("-") + 1, cimSystemNameLocal.indexOf("*")));
            this.setMachineSerial(cimSystemNameLocal.substring(cimSystemNameLocal
                    .indexOf("*") + 1));
            this.setSystemName(getMTMS());
        }
        catch (Exception exception) {
            Trace.trace(TRACE_MASKT,
                    "Exception obtaining MTMS - making 0-0/0");
            Trace.trace(TRACE_MASKT, exception);
            // Any parse failure leaves the machine as type, model and serial "0"; the CIM system
            // name itself is not changed.
            this.setMachineType("0");
            this.setMachineModel("0");
            this.setMachineSerial("0");
            this.setSystemName(getMTMS());
        }

        Trace.trace(TRACE_MASKT, "<- PICecFsp.setSystemInformation()");
    }

    public boolean isDummy() {
        // A name beginning "0-0" marks a placeholder system; getLiveSystems drops such systems. A
        // null CIM name throws NullPointerException here.
        return getCIMSystemName().startsWith("0-0");
    }

    public void setLocationCode(String locationCode) {
        // Only "PRIMARY" and "SECONDARY" are stored; any other value is traced and ignored, and
        // the previous value stays. A null argument throws NullPointerException.
        if (!locationCode.equals("PRIMARY") && !locationCode.equals("SECONDARY")) {
            Trace.trace(TRACE_MASKT, "invalid setting of location code attempted "
                    + locationCode);
        }
        else {
            synchronized (picfPD) {
                picfPD.locationCode = locationCode;
            }
        }
    }

    public String getLocationCode() {
        synchronized (picfPD) {
            // A null or empty stored value reads as "PRIMARY", so callers never get an empty
            // location code.
            if ((picfPD.locationCode == null) || (picfPD.locationCode.equals(""))) {
                return CEC_LOCATION_CODE;
            }
            else {
                return picfPD.locationCode;
            }
        }
    }

    public void setLastLogEntryID(long lastLogEntryID) {
        synchronized (picfPD) {
            picfPD.lastLeid = lastLogEntryID;
            // Keeps the hex string in step with the number; for example, 255 is stored as "ff".
            picfPD.sLastLeid = Long.toString(lastLogEntryID, 16);
        }
    }

    public long getLastLogEntryID() {
        synchronized (picfPD) {
            return picfPD.lastLeid;
        }
    }

    public HmcClient getClient() throws PIHscClientException {
        // Creates a new client on each call rather than caching one, so every attribute read below
        // makes its own request.
        return PIHSCClientObjectFactory.getInstance().createCECClient(getCIMSystemName(),
                true);
    }

    public PIHSCSysClient getSysClient() throws PIHscClientException {
        return PIHSCClientObjectFactory.getInstance().createSysClient(getCIMSystemName(),
                true, 0);
    }

    public boolean canCommunicate() {
        Trace.trace(TRACE_MASKT, "-> PICecFsp.canCommunicate()");

        boolean canCommunicate;
        int cecState;

        try {
            // Any exception while reading the state makes this method return false instead of
            // propagating the error.
            cecState = getCecState();
        }
        catch (Exception exception) {
            Trace.trace(TRACE_MASKT, getSystemTrace("Exception obtaining 'State' attribute"));
            Trace.trace(TRACE_MASKT, exception);

            return false;
        }

        Trace.trace(TRACE_MASKF, "sysState = " + cecState);

        // The mapping from the numeric state to a yes or no answer is left entirely to CecState.
        canCommunicate = CecState.canCommunicate(cecState);

        Trace.trace(TRACE_MASKT, "<- PICecFsp.canCommunicate(): returns "
                + canCommunicate);
        return canCommunicate;
    }

    private int getCecState() throws PIHscClientException {

        // Requests only the "state" attribute and unboxes it; a null value would throw, which
        // canCommunicate catches.
        return ((PIHSCCECClient) getClient()).getCECDataBean(new String[] {"state"})
                .getCecState().intValue();
    }

    public int getPreferredOSType() throws PIHscClientException {

        // Unlike the parent-system getters, this lets a PIHscClientException reach the caller.
        int cecPrimaryOS = ((PIHSCCECClient) getClient()).getCECDataBean(
                new String[] {"primary_os"}).getCecPrimaryOS().intValue();

        Trace.trace(TRACE_MASKF, "<> PICecFsp.getPreferredOSType(): returns "
                + cecPrimaryOS);

        return cecPrimaryOS;
    }

    public String getPreferredOSName() throws PIHscClientException {
        String preferredOSName = "";
        int preferredOSType = getPreferredOSType();

        // Only 1, 2 and 3 map to a named OS; 0 and any other value give "NA".
        switch (preferredOSType) {
            case PREFERRED_OS_TYPE_AIX:
                preferredOSName = PREFERRED_OS_NAME_AIX;
                break;

            case PREFERRED_OS_TYPE_I5OS:
                preferredOSName = PREFERRED_OS_NAME_I50S;
                break;

            case PREFERRED_OS_TYPE_LINUX:
                preferredOSName = PREFERRED_OS_NAME_LINUX;
                break;

            case PREFERRED_OS_TYPE_NA:
            default:
                preferredOSName = PREFERRED_OS_NAME_NA;
                break;
        }

        Trace.trace(TRACE_MASKF, "<> PICecFsp.getPreferredOSName(): returns "
                + preferredOSName);

        return preferredOSName;
    }

    /**
     * Returns null when the client is null or any exception occurs, so callers must treat null as
     * "unknown".
     */
    public String getParentSystemModelType() {
        String rv = null;

        try {
            PIHSCCECClient client = (PIHSCCECClient) getClient();

            if (client != null) {
                rv = client.getCECDataBean(new String[] {"mm_type_model"})
                        .getMmTypeModel();
            }
            else {
                Trace.trace(TRACE_MASKT, getSystemTrace("null client "
                        + "obtaining 'ParentSystemModelType' attribute"));
            }
        }
        catch (Exception exception) {
            Trace.trace(TRACE_MASKT, getSystemTrace("Exception obtaining "
                    + "'ParentSystemModelType' attribute"));
            Trace.trace(TRACE_MASKT, exception);
        }

        return rv;
    }

    /**
     * Same pattern as getParentSystemModelType, but reads the "mm_serial_num" attribute.
     */
    public String getParentSystemSerial() {
        String rv = null;

        try {
            PIHSCCECClient client = (PIHSCCECClient) getClient();

            if (client != null) {
                rv = client.getCECDataBean(
                        new String[] {"mm_serial_num"}).getMmSerial();
            }
            else {
                Trace.trace(TRACE_MASKT, getSystemTrace("null client "
                        + "obtaining 'ParentSystemSerial' attribute"));
            }
        }
        catch (Exception exception) {
            Trace.trace(TRACE_MASKT, getSystemTrace("Exception obtaining "
                    + "'ParentSystemSerial' attribute"));
            Trace.trace(TRACE_MASKT, exception);
        }

        return rv;
    }

    /**
     * The timeout is in seconds, and -1 means retry without limit. On a client exception the loop
     * sleeps 500 ms and tries again; for example, a timeout of 5 sets endTime to now plus 5000 ms,
     * which allows about ten retries before the last exception is rethrown.
     */
    public static Iterator getLiveSystems(int timeout)
            throws PIHscClientException {
        Trace.trace(TRACE_MASKT, "-> getLiveSystems()");

        ArrayList list = new ArrayList();
        Vector clients = null;

        long endTime = System.currentTimeMillis() + (timeout * 1000);
        while (true) {
            try {
                PIHSCConsoleClient cons = PIHSCClientObjectFactory.getInstance()
                        .createConsoleClient();
                // A null console client leaves clients null, so the method returns an empty
                // iterator instead of failing.
                if (cons != null) {
                    clients = cons.getCECs();
                }
                break;
            }
            catch (PIHscClientException pce) {
                // go around again if the timeout is -1 or not yet past.
                if ((timeout == -1) || (System.currentTimeMillis() < endTime)) {
                    try {
                        Thread.sleep(500);
                        continue;
                    }
                    catch (InterruptedException ie) {
                        continue;
                    }
                }

                Trace.trace(TRACE_MASKT, "Retry timeout during client query");
                throw pce;
            }
        }
        if (clients != null) {
            for (Iterator iter = clients.iterator(); iter.hasNext();) {
                PIHSCCECClient client = (PIHSCCECClient) iter.next();
                String cimName = client.getIntName();
                // Each construction runs setSystemInformation, which asks the client factory for
                // the MOID, so the cost of this loop grows with the number of CECs.
                PICecFsp csf = new PICecFsp(cimName);

                if (csf.isDummy()) {
                    continue;
                }

                // Later CIM calls on each returned system reuse the same retry timeout that was
                // given for this query.
                csf.setCIMRetryTime(timeout);
                list.add(csf);
            }
        }
        Trace.trace(TRACE_MASKT, "<- getLiveSystems() returns " + list.size()
                + " systems");

        return list.iterator();
    }

    protected int getCIMLockType(PASystemLock lock) throws LockAcquisitionException {
        if (lock.equals(ARBITRATION_LOCK)) {
            return 1;
        }
        else {
            return super.getCIMLockType(lock);
        }
    }

    /**
     * Returns true unless the managed object is a CvComputerSystem whose "InterfaceFamily"
     * property is an UnsignedInt16 equal to 70, 78 or 86. A missing managed object, another object
     * type, a failed property read or a value of another type all leave the default of true.
     */
    public boolean determineSupportsSRCLookup() {
        Trace.trace(TRACE_MASKT, "--> PICecFsp.determineSupportsSRCLookup()");

        boolean rv = true;

        /* Decide from the interface family whether SRC lookup is supported. */
        ManagedObject mo = getMO();
        if (mo instanceof CvComputerSystem) {
            CvComputerSystem sys = (CvComputerSystem) mo;
            Object obj = null;

            try {
                obj = sys.getProperty("InterfaceFamily");
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKF,
                            "PICecFsp.determineSupportsSRCLookup() getProperty() exception: " + e);
            }
            // If getProperty threw, obj is still null and this test fails, so the method returns
            // true.
            if (obj instanceof UnsignedInt16) {
                UnsignedInt16 family = (UnsignedInt16) obj;
                int interfaceFamily = family.intValue();
                Trace.trace(TRACE_MASKF,
                            "PICecFsp.determineSupportsSRCLookup()"
                                    + " family is " + interfaceFamily);

                switch (interfaceFamily) {
                    case 0x00:
                    case 0x65:
                        rv = true;
                        break;

                    case 70:
                        rv = false;
                        break;

                    case 78:
                        rv = false;
                        break;

                    case 86:
                        rv = false;
                        break;

                    default:
                        rv = true;
                        break;
                }

            }
        }

        Trace.trace(TRACE_MASKT, "<-- PICecFsp.determineSupportsSRCLookup() returns "
                + rv);

        return rv;
    }

    /**
     * Holds the serializable state of a PICecFsp. toXML and fromXML carry only the location code
     * and lastLeid; superData and sLastLeid are not written to the XML.
     */
    public static class PICecFspPersistentData implements PersistentData, XMLEncodeable {

        private static final long serialVersionUID = 8291972424308249261L;
        public PersistentData superData = null;
        protected String locationCode = "PRIMARY";
        public long lastLeid = 0;
        /**
         * Hex form of lastLeid, kept up to date only by PICecFsp.setLastLogEntryID; fromXML does
         * not change it.
         */
        protected String sLastLeid = "";

        public PICecFspPersistentData() {
        }

        /**
         * Writes one empty element, with lastLeid in decimal; for example, "PRIMARY" and 255 give
         * locationCode="PRIMARY" lastLeid="255".
         */
        public void toXML(StringBuffer sb) {
            sb.append("<PersistentData class=\"" + this.getClass().getName() + "\"");
            sb.append(" locationCode=\"" + locationCode + "\"");
            sb.append(" lastLeid=\"" + lastLeid + "\"");
            sb.append("/>");
        }

        /**
         * The first child of the given node must be the PersistentData element that toXML writes;
         * otherwise the method traces and returns with the fields unchanged. If the node has no
         * children, item(0) returns null and the name check throws NullPointerException.
         */
        public void fromXML(Node node) {
            NodeList children = node.getChildNodes();
            Node child0 = children.item(0);
            if (!child0.getNodeName().equals("PersistentData")) {
                Trace.trace(TRACE_MASKT,
                        "<-> PICecFspPersistentData.fromXML: necessary 'PersistentData' node not found");
                return;
            }
            // The attribute value is passed through XMLHelper.unconvertQuote before it is stored.
            // Unlike setLocationCode, this does not limit the value to "PRIMARY" or "SECONDARY".
            this.locationCode = XMLHelper.unconvertQuote(XMLHelper.getAttributeValue(child0,
                    "locationCode"));
            // Parses the value as decimal, matching toXML; a value that is not a number throws
            // NumberFormatException.
            this.lastLeid = Long
                    .valueOf(XMLHelper.getAttributeValue(child0, "lastLeid")).longValue();
        }
    }
}
