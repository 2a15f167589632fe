/*
 * Models a remote machine whose CIM state lives in one nested persistent-data object: the parse
 * flag, the CIM system name and the CIM retry time. That object also carries the superclass's
 * persistent data, so a system can be rebuilt through the PersistentData constructor or written to
 * and read from XML. Every constructor ends by creating that object, and all accessors read and
 * write it. Identity comes from getUniqueCIMKey, the CIM class and system name joined by a colon,
 * which drives equals, hashCode and trace prefixes. liveUpdate copies the CIM fields from another
 * instance after the superclass update.
 */
package com.ibm.hsc.ccfw.pa.system;

import com.ibm.hmc.cv.mom.CvProvidedObject;
import com.ibm.hmc.idp.client.HmcClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;

import org.w3c.dom.Node;

/**
 *  Represents one or more physical machines and their component sub-systems.  This class is not created directly,
 *  but rather extended by any class that represents a physical machine, such as the BPA, BPC, or server.
 */
public class PIMachineSystem extends RemoteMachineSystem {

    /**
     * Trace categories for Trace.trace; method entry and exit mostly go to the T mask, while
     * internal detail and the CIM field accessors go to the F mask.
     */
    private final static String TRACE_MASKT = "PPAPIMST";
    private final static String TRACE_MASKF = "PPAPIMSF";
    private final static String TRACE_MASKD = "PPAPIMSD";

    /**
     * Holds every CIM field of this system; each constructor creates it through
     * initPersistentData, so it is non-null once construction ends, and every getter and setter
     * below dereferences it.
     */
    public PIMachineSystemPersistentData pimsPD = null;
    /**
     * Replaces pimsPD with a fresh record at its defaults and links the superclass's current
     * persistent data; constructors call it after super(...) has run and before any setter, since
     * the setters write into pimsPD.
     */
    private void initPersistentData() {
        Trace.trace(TRACE_MASKF, "-> PIMachineSystem.initPersistentData()");
        pimsPD = new PIMachineSystemPersistentData();
        pimsPD.superData = super.getPersistentData();
        Trace.trace(TRACE_MASKF, "<- PIMachineSystem.initPersistentData()");
    }

    /**
     * Record saved by persistence; besides the three CIM fields it nests the superclass's data in
     * superData, which the rebuilding constructor hands back to the superclass.
     */
    public static class PIMachineSystemPersistentData implements PersistentData, XMLEncodeable {

        private static final long serialVersionUID = 2736808122938317605L;

        // indicator as to whether this PIMachineSystem was instantiated
        // from a parsed CIM instance (just the properties)
        public boolean parseInstance;
        // the CIM system name of this system
        public String cimSystemName;
        // how long the providers should wait when making CIM calls
        public int retryTime;

        /**
         * Not part of the XML written by toXML; getPersistentData fills it lazily on pimsPD when
         * it is null.
         */
        public PersistentData superData;

        /**
         * A new record counts as parsed from a CIM instance, with an empty system name and a retry
         * time of 300, the same default the provider uses.
         */
        public PIMachineSystemPersistentData() {
            superData = null;
            parseInstance = true;
            cimSystemName = "";
            retryTime = 300;
        }

        /**
         * Emits one self-closing element with values appended as they are, e.g. name SYS1 and
         * retry 300 give <PersistentData class="...PIMachineSystemPersistentData"
         * parseInstance="true" cimSystemName="SYS1" retryTime="300"/>.
         */
        public void toXML(StringBuffer sb) {
            sb.append("<PersistentData class=\"" + this.getClass().getName()+"\"");
            sb.append(" parseInstance=\""+ parseInstance + "\"");
            sb.append(" cimSystemName=\""+ cimSystemName + "\"");
            sb.append(" retryTime=\""+ retryTime + "\"");
            sb.append("/>");
        }

        /**
         * Expects the PersistentData element written by toXML as the first child of the given
         * node; if that child has another name, all three fields keep their current values.
         */
        public void fromXML(Node cvdObjNode) {
            // item(0) returns null for a node with no children, and getNodeName then throws
            // NullPointerException to the caller.
            Node pdnode = cvdObjNode.getChildNodes().item(0);
            if (!pdnode.getNodeName().equals("PersistentData")) {
                Trace.trace(TRACE_MASKT,
                "<-> PICecFspPersistentData.fromXML: necessary 'PersistentData' node not found");
                return;
            }

            // Only the exact text "true" sets the flag; any other value, including "TRUE", clears
            // it.
            this.parseInstance = XMLHelper.getAttributeValue(pdnode, "parseInstance").equals("true");
            this.cimSystemName = XMLHelper.unconvertQuote(XMLHelper.getAttributeValue(pdnode, "cimSystemName"));
            // A non-numeric retryTime throws NumberFormatException out of fromXML after the first
            // two fields were already assigned.
            this.retryTime = Integer.parseInt(XMLHelper.getAttributeValue(pdnode, "retryTime"));
        }
    }

    /**
     * Used by persistence to rebuild the system data.
     */
    public PIMachineSystem(PersistentData data) throws PersistenceException {
        // The superclass is rebuilt from the nested superData first; the cast throws
        // ClassCastException if data is another PersistentData type.
        super(((PIMachineSystemPersistentData) data).superData);
        Trace.trace(TRACE_MASKT, "-> PIMachineSystem.PIMachineSystem(PersistentData)");
        // A fresh pimsPD is built rather than adopting the passed record, and the three CIM fields
        // are copied into it through the setters, so the passed record is only read.
        initPersistentData();
        this.setParseInstance(((PIMachineSystemPersistentData) data).parseInstance);
        this.setCIMSystemName(((PIMachineSystemPersistentData) data).cimSystemName);
        this.setCIMRetryTime(((PIMachineSystemPersistentData) data).retryTime);

        Trace.trace(TRACE_MASKF, "Rebuilt PIMachineSystem [");
        Trace.trace(TRACE_MASKF, "parseInstance=" + this.isParseInstance());
        Trace.trace(TRACE_MASKF, "CIMSystemName=" + this.getCIMSystemName());
        Trace.trace(TRACE_MASKF, "CIMRetryTime=" + this.getCIMRetryTime());
        Trace.trace(TRACE_MASKF, "]");

        Trace.trace(TRACE_MASKT, "<- PIMachineSystem.PIMachineSystem()");
    }

    /**
     * Builds a PIMachineSystem with the given CIM system name.
     */
    public PIMachineSystem(String cimSystemName) {
    	// The no-argument constructor calls super() and initPersistentData, so pimsPD exists
    	// before the name is set.
    	this(); //set the instance variable defaults for retryTime and parseInstance
        Trace.trace(TRACE_MASKT, "-> PIMachineSystem.PIMachineSystem(" + cimSystemName + ")");
        setCIMSystemName(cimSystemName);
        Trace.trace(TRACE_MASKT, "<- PIMachineSystem.PIMachineSystem()");
    }

    /**
     * Builds a PIMachineSystem from the passed machine type/model/serial.
     */
    public PIMachineSystem(String mtm, String machineModel, String serial) {
        super(mtm, machineModel, serial);
        Trace.trace(TRACE_MASKT, "-> PIMachineSystem.PIMachineSystem(" +
                                 "machineType=" + mtm + ", " +
                                 "machineModel=" + machineModel + ", " +
                                 "machineSerial=" + serial + ")");
        // Machine type, model and serial go to the superclass; pimsPD keeps its defaults.
        initPersistentData();
        Trace.trace(TRACE_MASKT, "<- PIMachineSystem.PIMachineSystem()");
    }

    /**
     * Build a PIMachineSystem with only default information.
     */
    public PIMachineSystem() {
        super();
        Trace.trace(TRACE_MASKT, "-> PIMachineSystem.PIMachineSystem()");
        initPersistentData();
        Trace.trace(TRACE_MASKT, "<- PIMachineSystem.PIMachineSystem()");
    }

    /**
     * Returns the persistent data of this system.
     */
    public PersistentData getPersistentData() {
        Trace.trace(TRACE_MASKT, "-> PIMachineSystem.getPersistentData()");
        // The same pimsPD object is returned on every call, so later setter calls change what a
        // caller already holds; superData is re-fetched here if it was captured as null.
        if (pimsPD.superData == null) {
            pimsPD.superData = super.getPersistentData();
        }
        Trace.trace(TRACE_MASKT, "<- PIMachineSystem.getPersistentData()");
        return (PersistentData) pimsPD;
    }

    /**
     * Updates this system dynamically from the passed system.
     */
    public synchronized void liveUpdate(RemoteSystem system) {
        Trace.trace(TRACE_MASKT, "-> PIMachineSystem.liveUpdate(" + system +")");
        // The superclass update runs first; the CIM fields are copied only when the source is a
        // PIMachineSystem, and other RemoteSystem types leave them unchanged.
        super.liveUpdate(system);
        if (system instanceof PIMachineSystem) {
            PIMachineSystem pims = (PIMachineSystem)system;
            this.setParseInstance(pims.isParseInstance());
            this.setCIMSystemName(pims.getCIMSystemName());
            this.setCIMRetryTime(pims.getCIMRetryTime());
        }
        Trace.trace(TRACE_MASKT, "<- PIMachineSystem.liveUpdate()");
    }

    /**
     * Returns the CIM class name; always empty here.
     */
    public String getCIMClass() {
        // Whatever a subclass returns here becomes the prefix of getUniqueCIMKey and so changes
        // equals and hashCode.
        Trace.trace(TRACE_MASKT, "<> PIMachineSystem.getCIMClass(): Always returns the empty string");
        return "";
    }

    public void setParseInstance(boolean val) {
        Trace.trace(TRACE_MASKT, "-> PIMachineSystem.setParseInstance(" + val + ")");
        pimsPD.parseInstance = val;
        Trace.trace(TRACE_MASKT, "<- PIMachineSystem.setParseInstance()");
    }

    public boolean isParseInstance() {
        Trace.trace(TRACE_MASKT, "<> PIMachineSystem.isParseInstance(): returns " + pimsPD.parseInstance);
        return pimsPD.parseInstance;
    }

    /**
     * The provider ignores event systems that report true here; this class always reports false,
     * so a subclass must override it to be skipped.
     */
    public boolean isDummy() {
    	Trace.trace(TRACE_MASKT, "<> PIMachineSystem.isDummy(): always returns false.");
        return false;
    }

    /**
     * Protected so the provider in this package can stamp its configured retry time onto systems
     * built from events before adding them.
     */
    protected void setCIMRetryTime(int time) {
        Trace.trace(TRACE_MASKF, "-> PIMachineSystem.setCIMRetryTime(" + time + ")");
        pimsPD.retryTime = time;
        Trace.trace(TRACE_MASKF, "<- PIMachineSystem.setCIMRetryTime()");
    }
    protected int getCIMRetryTime() {
        Trace.trace(TRACE_MASKF, "<> PIMachineSystem.getCIMRetryTime(): returns " + pimsPD.retryTime);
        return pimsPD.retryTime;
    }
    private void setCIMSystemName(String cim) {
        Trace.trace(TRACE_MASKF, "-> PIMachineSystem.setCIMSystemName(" + cim + ")");
        pimsPD.cimSystemName = cim;
        Trace.trace(TRACE_MASKF, "<- PIMachineSystem.setCIMSystemName()");
    }

    /**
     * Returns the identifier portion of the unique key.
     */
    public String getCIMSystemName() {
        Trace.trace(TRACE_MASKT, "<> PIMachineSystem.getCIMSystemName(): returns " + pimsPD.cimSystemName);
        return pimsPD.cimSystemName;
    }

    /**
     * Returns the unique key built from the CIM class and the CIM system name.
     */
    public String getUniqueCIMKey() {
        // Example: CIM class C and system name SYS1 give the key C:SYS1.
        Trace.trace(TRACE_MASKT, "<> PIMachineSystem.getUniqueCIMKey(): returns " +
                    this.getCIMClass() + ":" + this.getCIMSystemName());
        return this.getCIMClass() + ":" + this.getCIMSystemName();
    }

    /**
     * USE ABOVE METHOD FOR COMPARISONS!  THIS SHOULD ONLY BE USED FOR TRACING!
     */
    protected String getSystemTrace(String prefix) {
        Trace.trace(TRACE_MASKF, "<> PIMachineSystem.getSystemTrace(" + prefix + ")");
        // Returns the key in brackets before the prefix, e.g. prefix "busy" on key C:SYS1 gives
        // "[C:SYS1] busy".
        return "[" + getUniqueCIMKey() + "] " + prefix;
    }

    /**
     * Returns the name displayed for this system.
     */
    public String getMOSystemName() {
        Trace.trace(TRACE_MASKT, "-> PIMachineSystem.getMOSystemName()");
        // No managed object yields null, a CvProvidedObject yields its user-defined name, and any
        // other object falls back to the superclass.
        ManagedObject mo = getMO();
        if (mo == null) {
            Trace.trace(TRACE_MASKF, "mo == null");
            Trace.trace(TRACE_MASKT, "<- PIMachineSystem.getMOSystemName(): returns null");
            return null;
        } else if (mo instanceof CvProvidedObject) {
            Trace.trace(TRACE_MASKF, "mo instanceof CvProvidedObject");
            Trace.trace(TRACE_MASKT, "<- PIMachineSystem.getMOSystemName()");
            return ((CvProvidedObject) mo).getUserDefinedName();
        }
        Trace.trace(TRACE_MASKT, "<- PIMachineSystem.getMOSystemName()");
        return super.getMOSystemName();
    }

    /**
     * Equality between PIMachineSystems is based on getUniqueCIMKey(); other objects
     * are compared by the super class. Any exception yields false.
     */
    public boolean equals(Object obj) {
        Trace.trace(TRACE_MASKT, "-> PIMachineSystem.equals(" + obj + ")");
        try {
            // Two PIMachineSystems are equal when their keys match, whatever their concrete
            // subclasses; any other type is compared by the superclass.
            if (obj instanceof PIMachineSystem) {
                Trace.trace(TRACE_MASKF, "Object o instanceof PIMachineSystem");
                PIMachineSystem other = (PIMachineSystem) obj;
                Trace.trace(TRACE_MASKT, "<- PIMachineSystem.equals()");
                return this.getUniqueCIMKey().equals(other.getUniqueCIMKey());
            }
            Trace.trace(TRACE_MASKT, "<- PIMachineSystem.equals()");
            return super.equals(obj);
        } catch (Exception e) {
            // Any exception from building a key or from the superclass comparison is traced and
            // reported as not equal.
            Trace.trace(TRACE_MASKT, "Exception during equality check (returning false)");
            Trace.trace(TRACE_MASKT, e);
            Trace.trace(TRACE_MASKT, "<- PIMachineSystem.equals(): returns false");
            return false;
        }
    }

    /**
     * hashCode based on getUniqueCIMKey() unless null, then based on hashcode.
     */
    public int hashCode() {
        Trace.trace(TRACE_MASKT, "-> PIMachineSystem.hashCode()");
        // Hashes the same key that equals compares, so equal systems get equal hash codes.
        if (this.getUniqueCIMKey() != null) {
            Trace.trace(TRACE_MASKF, "getUniqueCIMKey() != null");
            Trace.trace(TRACE_MASKT, "<- PIMachineSystem.hashCode()");
            return this.getUniqueCIMKey().hashCode();
        }
        Trace.trace(TRACE_MASKT, "<- PIMachineSystem.hashCode()");
        return super.hashCode();
    }

    /**
     * No client is supplied at this level; callers receive null unless a subclass overrides this.
     */
    public HmcClient getClient() throws PIHscClientException {
    	Trace.trace(TRACE_MASKT, "<> PIMachineSystem.getClient(): always returns null");
    	return null;
    }

    public PIHSCSysClient getSysClient() throws PIHscClientException {
    	Trace.trace(TRACE_MASKT, "<> PIMachineSystem.getSysClient(): always returns null");
    	return null;
    }

    protected static final String DUMMY_MTM = "0-0";
}
