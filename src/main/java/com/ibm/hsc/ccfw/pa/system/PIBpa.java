/*
 * Models a frame (BPA) as a managed system. It takes machine type, model and serial from the
 * frame's CIM system name, asks a frame client for the frame's state and cage list, and links the
 * frame to the BPC FSPs and CEC FSPs that RemoteSystemManager holds. Cage data is parsed by
 * associateEncapsulatedCecs into cecSet, ioSet and the lowest-id CEC and switch MTMS.
 * isCecInFrame, findOwningCec, findAssociatedBPA, getAssociatedCECs and getEntitledSystem read
 * those results, and some of them trigger the parse on first use. bpcMap holds BPCs keyed by
 * location code and is guarded by its own lock, while the cage results are rebuilt under the
 * cecSet lock. getLiveSystems finds frames through a connection client, retrying failed queries,
 * and builds one instance per distinct CIM name.
 */
package com.ibm.hsc.ccfw.pa.system;

import com.ibm.hmc.idp.client.HmcClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConnectionClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.log.PILog;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * A frame system whose cage and BPC associations live in transient fields, so they are rebuilt at
 * run time rather than persisted.
 */
public class PIBpa extends PIMachineSystem {
    
    /**
     * Trace masks passed to Trace.trace: the T mask mostly marks method entry and exit, the F mask
     * mostly marks detail inside methods.
     */
    private static final String TRACE_MASKT = "PPABPA T";
    private static final String TRACE_MASKF = "PPABPA F";
    private static final String TRACE_MASKD = "PPABPA D";

    /**
     * Wrapper returned by getPersistentData; each initPersistentData call replaces it with a new
     * wrapper holding the superclass data in superData.
     */
    public PIBpaPersistentData bpaPD = null;

    /**
     * Location code to PIBpcFsp. A second BPC with the same location code replaces the first;
     * every access locks on the map itself.
     */
    private transient Map bpcMap = new HashMap();
    /**
     * MTMS strings of CEC cages exactly as the frame client reports them, in '*' form. This set is
     * also the lock under which associateEncapsulatedCecs rebuilds all cage results.
     */
    private transient HashSet cecSet = new HashSet();  
    
    /**
     * Owner MTMS of each I/O cage, with '*' already replaced by '/' so entries compare directly
     * against normalized CEC names.
     */
    private transient HashSet ioSet = new HashSet();

    /**
     * MTMS, in '/' form, of the CEC cage and of the switch cage with the lowest cage id; null when
     * the last parse found none.
     */
    private transient String firstCecMTMS = null;
    private transient String firstSwitchMTMS = null;
    
    /**
     * Parse state: cecInFrame is set once a CEC cage is seen, cimDataParsed once the cage list has
     * been fetched, and cimParseError once any step of the parse threw. Both parse flags false
     * means no parse has run yet, which makes isCecInFrame and findOwningCec parse on demand.
     * inPersistCtor is true only while the persistence constructor runs.
     */
    transient boolean cecInFrame = false;
    transient boolean cimDataParsed = false;
    transient boolean cimParseError = false;
    transient boolean inPersistCtor = false;

	private static final long serialVersionUID = 5551062520002122628L;
        
	/**
	 * Value returned by getCIMClass for every instance.
	 */
	public static final String CIM_CLASS = "IBMHSC_Frame";
    /**
     * Error codes passed to PILog: CEC_CAGE_ERROR when reading cage information fails,
     * FRAME_CLIENT_ERROR when getting the frame client fails in setSystemInformation.
     */
    public static final short CEC_CAGE_ERROR = 1;

    public static final short FRAME_CLIENT_ERROR = 2;
       
    /**
     * Only sets up the persistent data wrapper; no client is contacted and no associations are
     * built.
     */
    public PIBpa() {
        super();
        Trace.trace(TRACE_MASKT, "-> PIBpa.PIBpa()"
                     + " 01/16/2008"
                     + " Object id: " + this.getObjectString());
        initPersistentData();
        Trace.trace(TRACE_MASKT, "<- PIBpa.PIBpa()");
    }

    /**
     * Passes the identity to the superclass and sets up persistent data, without a client call or
     * association.
     */
    public PIBpa(String machineType, String machineModel, String machineSerial) {
        super(machineType, machineModel, machineSerial);

        Trace.trace(TRACE_MASKT, "-> PIBpa.PIBpa("
                + "machineType="
                + machineType + ", "
                + "machineModel=" + machineModel + ", "
                + "machineSerial=" + machineSerial + ")"
                + " 01/16/2008"
                + " Object id: " + this.getObjectString());
        initPersistentData();

        Trace.trace(TRACE_MASKT, "<- PIBpa.PIBpa()");
    }

    /**
     * Unlike the other constructors, this one contacts the frame client through
     * setSystemInformation, so constructing it can take several client calls; getLiveSystems
     * builds frames this way.
     */
    public PIBpa(String cimName) {
        super(cimName);

        Trace.trace(TRACE_MASKT, "-> PIBpa.PIBpa(" + cimName + ")"
                + " 01/16/2008"
                + " Object id: " + this.getObjectString());
        initPersistentData();
        setSystemInformation(cimName);
        Trace.trace(TRACE_MASKT, "<- PIBpa.PIBpa()");
    }

    /**
     * Restores a frame from PIBpaPersistentData; the argument must be that type, or the cast
     * throws ClassCastException before anything else runs. The superclass is restored from
     * superData, then a fresh wrapper is built and bpcMap is refilled from the known BPCs.
     */
    public PIBpa(PersistentData persistenceData)
        throws PersistenceException {
        super(((PIBpaPersistentData) persistenceData).superData);

        // Field initializers have already run after super(), so bpcMap exists here. Setting this
        // flag before associateEncapsulatedBpcs keeps that call from invoking setEncapsulatingBpa
        // on each BPC; clearing it afterwards lets later association calls link the BPCs back.
        inPersistCtor = true;
        Trace.trace(TRACE_MASKT, "-> PIBpa.PIBpa(PersistentData)"
                + " 01/16/2008"
                + " Object id: " + this.getObjectString());
        initPersistentData();
        associateEncapsulatedBpcs();
        inPersistCtor = false;

        Trace.trace(TRACE_MASKT, "<- PIBpa.PIBpa()");
    }

    /**
     * Called from every constructor after super(), so superData holds whatever the superclass
     * built or restored.
     */
    private void initPersistentData() {

        Trace.trace(TRACE_MASKF, "-> PIBpa.initPersistentData()");

        bpaPD = new PIBpaPersistentData();
        bpaPD.superData = super.getPersistentData();
                
        Trace.trace(TRACE_MASKF, "<- PIBpa.initPersistentData()");
    }

    /**
     * Returns the wrapper and fills superData from the superclass if it is still null, so callers
     * never get a wrapper with empty superclass data.
     */
    public PersistentData getPersistentData() {

        Trace.trace(TRACE_MASKT, "-> PIBpa.getPersistentData()");

        if (bpaPD.superData == null) {
            bpaPD.superData = super.getPersistentData();
        }
        
        Trace.trace(TRACE_MASKT, "<- PIBpa.getPersistentData()");
        return bpaPD;
    }

    public String getCIMClass() {
        Trace.trace(TRACE_MASKT, "<> PIBpa.getCIMClass(): "
                + "returns " + CIM_CLASS);
        return CIM_CLASS;
    }

    /**
     * Runs two independent steps and continues past a failure in either. First it sets the MOID
     * from the frame client's object id, logging FRAME_CLIENT_ERROR if the client cannot be made.
     * Then it splits the CIM system name into type, model and serial. Non-dummy frames then get
     * their BPC and CEC associations.
     */
    private void setSystemInformation(String cimName) {

        Trace.trace(TRACE_MASKF, "-> PIBpa.setSystemInformation(" + cimName + ")");

        try {
            HmcClient frameClient = getClient();
            if(frameClient != null) {
                setMOID(frameClient.getObjectId());
            }
            else {
                Trace.trace(TRACE_MASKF,
                            "client for BPA is null. " +
                            "Could not determine MOID.");
            }
        }
        catch (PIHscClientException e) {
            Trace.trace(TRACE_MASKF,
                "Caught exception while attempting to get the frame client: " + e);
            Trace.trace(TRACE_MASKF, e);
            new PILog(new FrameworkClassLogInfo(
                                     (byte) 50,
                                     "PI BPA ERR"),
                               PIBpa.FRAME_CLIENT_ERROR,
                          e).log();
        }

    
        try {
            // CIM system name has the form type-model*serial
            String mtms = getCIMSystemName();
    
            // For "1234-ABC*XYZ9" this gives type "1234", model "ABC" and serial "XYZ9". A name
            // with no '-' or '*' makes indexOf return -1, so substring throws, and the catch below
            // falls back to "0" for all three parts.
            setMachineType(mtms.substring(0, mtms.indexOf("-")));
            setMachineModel(mtms.substring(mtms.indexOf("-") + 1, mtms
                    .indexOf("*")));
            setMachineSerial(mtms.substring(mtms.indexOf("*") + 1));

            Trace.trace(TRACE_MASKF, "set this system name to be" + getMTMS());
            setSystemName(getMTMS());
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, "Exception obtaining MTMS - making 0-0/0");
            Trace.trace(TRACE_MASKF, e);

            // Fallback identity used whenever parsing the CIM name throws, including when the name
            // is missing; the system name is then built from these values.
            setMachineType("0");
            setMachineModel("0");
            setMachineSerial("0");
            setSystemName(getMTMS());
        }

        // Dummy frames stop here, so they get no BPC links and no cage query.
        if(isDummy()) {
            Trace.trace(TRACE_MASKF, "Halting system information processing - dummy instance");
            Trace.trace(TRACE_MASKF, "<- PIBpa.setSystemInformation()");
            return;        
        }

        // BPCs are matched by MTMS first. The CEC step then makes its own frame client call to
        // read the cages.
        associateEncapsulatedBpcs();

        associateEncapsulatedCecs();

        Trace.trace(TRACE_MASKF, "<- PIBpa.setSystemInformation()");
    }

    /**
     * Tests the CIM system name rather than the parsed machine type, so it depends only on the
     * name the frame was created with.
     */
    public boolean isDummy() {
        
        Trace.trace(TRACE_MASKF, "<> PIBpa.isDummy()");

        // Placeholder instances carry a "0-0" machine type/model
        return getCIMSystemName().startsWith("0-0");        
    }

    /**
     * Parses the cage data on first use. After a failed parse it returns the value the failed
     * parse left, which is false unless a CEC cage was read before the failure.
     */
    public boolean isCecInFrame() {
        Trace.trace(TRACE_MASKT, "-> PIBpa.isCecInFrame()");

        // After a parse error nothing is retried here; only a direct associateEncapsulatedCecs
        // call, such as the one getEntitledSystem makes, clears the error flag.
        if (!cimDataParsed && !cimParseError) {
            Trace.trace(TRACE_MASKF, "data not parse not. So parse it.");
            associateEncapsulatedCecs();
        }

        if (cimParseError) {
            Trace.trace(TRACE_MASKF,
                    "Got a cim parse error. Don't know" + " the owning FSP.");
        }

        Trace.trace(TRACE_MASKT, "<- PIBpa.isCecInFrame(): " + "returns "
                + cecInFrame);
        return cecInFrame;
    }

    /**
     * Asks the factory for a new frame client for this frame's CIM name on each call. The declared
     * type is HmcClient, but the object is a PIHSCFrameClient, which getFrameState and
     * associateEncapsulatedCecs cast back to.
     */
    public HmcClient getClient() throws PIHscClientException {
        Trace.trace(TRACE_MASKT, "-> PIBpa.getClient()");
        PIHSCFrameClient returnValue = PIHSCClientObjectFactory.getInstance()
                .createFrameClient(getCIMSystemName(),
                                   true);

        Trace.trace(TRACE_MASKT, "<- PIBpa.getClient(): " + "returns "
                + returnValue);
        return returnValue;

    }

    /**
     * Same pattern as getClient but for a system client; the arguments are passed to the factory
     * as they stand.
     */
    public PIHSCSysClient getSysClient() throws PIHscClientException {
        Trace.trace(TRACE_MASKT, "-> PIBpa.getSysClient()");
        PIHSCSysClient returnValue = PIHSCClientObjectFactory.getInstance()
                .createSysClient(getCIMSystemName(), true,
                01);

        Trace.trace(TRACE_MASKT, "<- PIBpa.getSysClient(): " + "returns "
                + returnValue);
        return returnValue;

    }

    /**
     * Reads the frame state with a fresh client. Any exception while reading it yields false. Only
     * states 1, 2 and 3 yield true; every other value, listed or not, yields false.
     */
    public boolean canCommunicate() {

        int sysState;
        int tries = 0;

        try {

            sysState = getFrameState();        
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF,
                    getSystemTrace("PIBpa::canCommunicate(): "
                    + "Exception obtaining State attribute"));
            Trace.trace(TRACE_MASKF, e);
            return false;
        }

        Trace.trace(TRACE_MASKF, "PIBpa::canCommunicate() "
                + "sysState is " + sysState);

        // Traces the same result that the switch below returns.
        Trace.trace(TRACE_MASKF, "PIBpa::canCommunicate() "
                + "returning "
                + (sysState == 2 || sysState == 1 || sysState == 3));

        switch (sysState) {
        case 0:
            return false;

        case 1:
            return true;

        case 2:
            return true;
            
        case 3:
            return true;

        case 241:
            return false;

        case 242:
            return false;

        case 250:
            return false;

        case 253:
            return false;

        case 254:
            return false;

        default:
            return false;
        }

    }

    /**
     * Works in two phases. First it gathers the distinct CIM names of every resource-type-1
     * connection, retrying failed client queries. Then it builds one PIBpa per name, skipping
     * dummies. For timeoutSeconds 10 the limit is the start time plus 10000 ms, and a failing
     * query is retried about every 500 ms until then, after which the last exception is rethrown.
     */
    public static Iterator getLiveSystems(int timeoutSeconds)
            throws PIHscClientException {

        long retryTimeLimit = -1;
        long currentTime = 0L;
        Trace.trace(TRACE_MASKT, "-> PIBpa.getLiveSystems("
                + timeoutSeconds + ")");

        // A set, so a frame reported by several connections yields only one PIBpa.
        HashSet uniqueCImKeys = new HashSet();

        retryTimeLimit = System.currentTimeMillis() + timeoutSeconds * 1000;

        // A timeout of -1 retries the client query indefinitely
        while (true) {
            try {
                PIHSCConnectionClient connClient = PIHSCClientObjectFactory
                        .getInstance().createConnectionClient();

                // A null connection client ends the loop with no names, so the result is an empty
                // iterator and no retry happens.
                if (connClient != null) {

                    Vector connectionDataBeans = connClient
                        .getConnectionDataBeansCIMOnly
                            (new String[] {"resource_type",
                            "type_model_serial_num"});

                    if (connectionDataBeans != null) {
                        Iterator connections = connectionDataBeans.iterator();
                        PIConnectionDataBean connDataBean = null;

                        while (connections.hasNext()) {
                            connDataBean = (PIConnectionDataBean) connections
                                    .next();

                            // resource type 1 denotes a frame
                            if (connDataBean.getResourceType() == 1) {
                                Vector cimNames = connDataBean.getMTMS();

                                if (cimNames != null) {
                                    Iterator mtms = cimNames.iterator();

                                    while (mtms.hasNext()) {
                                        String cimName = (String) mtms.next();
                                        if (cimName != null) {
                                            uniqueCImKeys.add(cimName);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // One successful query ends the loop, even when it found no frames.
                break;
            }
            catch (PIHscClientException e) {
                Trace.trace(TRACE_MASKF, e);
                currentTime = System.currentTimeMillis();

                if ((timeoutSeconds == -1) || (currentTime < retryTimeLimit)) {

                    Trace.trace(TRACE_MASKF, "Retrying");

                    try {
                        // An interrupted sleep is only traced; the loop goes on retrying.
                        Thread.sleep(500);
                    }
                    catch (InterruptedException itrEx) {
                        Trace.trace(TRACE_MASKF, itrEx);
                    }

                    continue;
                }
                Trace.trace(TRACE_MASKT,
                            "Retry timeout during client query");
                throw e;
            }
        }

        ArrayList liveSystems = new ArrayList();

        Iterator cimNames = uniqueCImKeys.iterator();
        while (cimNames.hasNext()) {
            // Each construction runs setSystemInformation, which makes frame client calls and
            // associates BPCs and CECs for that frame.
            PIBpa system = new PIBpa((String) cimNames.next());

            if (system.isDummy()) {
                Trace.trace(TRACE_MASKF, "Ignoring dummy CIMInstance [" +
                            system.getCIMSystemName() + "]");
                continue;
            }

            // The caller's timeout becomes this system's CIM retry time.
            system.setCIMRetryTime(timeoutSeconds);

            Trace.trace(TRACE_MASKF, "System key=" + system.getUniqueCIMKey());
            
            // The state is only traced; a failure to read it does not drop the system, so every
            // non-dummy frame is returned whether it is reachable or not.
            try {
                Trace.trace(TRACE_MASKF, "System state=" +
                        system.getFrameState());
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKF,
                            "Failure getting system state: " +
                            e);
                Trace.trace(TRACE_MASKF, e);
            }
            
            liveSystems.add(system);
                    }

        Trace.trace(TRACE_MASKT, "<- PIBpa.getLiveSystems(): "
                + "returns " + liveSystems.size() + " systems");
        return liveSystems.iterator();
    }

    /**
     * Builds a new frame client and requests only the "state" attribute. Every caller wraps this
     * in a catch of Exception.
     */
    private int getFrameState() throws PIHscClientException
    {
        Trace.trace(TRACE_MASKF, "-> PIBpa.getFrameState()");
        PIHSCFrameClient frameClient;
                    
        frameClient = (PIHSCFrameClient) getClient();
            
        int frameState =
                frameClient.getFrameDataBean
                    (new String[] {"state"}).getState().intValue();
        
        Trace.trace(TRACE_MASKF, "<- PIBpa.getFrameState(): returns " +
                frameState);
        return frameState;
    }
                        
    /**
     * Keys the BPC by its location code under the map lock, replacing any BPC already stored for
     * that code.
     */
    public void addBpc(PIBpcFsp bpc) {

        Trace.trace(TRACE_MASKT, "-> PIBpa.addBpc(" + bpc + ")");

        synchronized (bpcMap) {
            Trace.trace(TRACE_MASKF, "    PIBpa::addBpc() "
                    + bpc.getLocationCode() + " " + bpc.getUniqueCIMKey());

            Trace.trace(TRACE_MASKF, "    PIBpa::addBpc() "
                    + "PIBpa object id is "
                    + getObjectString());
            Trace.trace(TRACE_MASKF, "    PIBpa::addBpc() "
                    + "PIBpcFsp object id is "
		            + bpc.getObjectString());
            bpcMap.put(bpc.getLocationCode(), bpc);

        }

        Trace.trace(TRACE_MASKT, "<- PIBpa.addBpc()");
    }

    /**
     * Removes by the given BPC's location code, so whichever BPC is stored under that code is
     * removed, even if it is a different object.
     */
    public void removeBpc(PIBpcFsp bpc) {

        Trace.trace(TRACE_MASKT, "-> PIBpa.removeBpc(" + bpc + ")");

        synchronized (bpcMap) {
            Trace.trace(TRACE_MASKT, "    PIBpa::removeBpc() "
                    + bpc.getLocationCode() + " " + bpc.getUniqueCIMKey());
           
            Trace.trace(TRACE_MASKT, "    PIBpa::removeBpc() "
                    + "PIBpa object id is "
                    + getObjectString());
            Trace.trace(TRACE_MASKT, "    PIBpa::addBpc() "
                    + "PIBpcFsp object id is "
		            + bpc.getObjectString());

            bpcMap.remove(bpc.getLocationCode());
        }

        Trace.trace(TRACE_MASKT, "<- PIBpa.removeBpc()");
    }

    /**
     * The argument is a location code, the same key addBpc uses; returns null when no BPC is
     * stored for it.
     */
    public PIBpcFsp getBpc(String bpc) {

        Trace.trace(TRACE_MASKT, "-> PIBpa.getBpc(" + bpc + ")");

        synchronized (bpcMap) {
            Trace.trace(TRACE_MASKT, "<- PIBpa.getBpc()");

            return (PIBpcFsp) bpcMap.get(bpc);
        }
    }

    /**
     * Returns a copy made under the lock, so callers can iterate while associateEncapsulatedCecs
     * rebuilds the set. It never triggers a parse and holds the '*'-form strings from the last
     * parse.
     */
    public Set getCecSet() {

        Trace.trace(TRACE_MASKT, "-> PIBpa.getCecSet()");

        synchronized (cecSet) {
            Trace.trace(TRACE_MASKT, "<- PIBpa.getCecSet()");

            return (Set) cecSet.clone();
        }
    }

    /**
     * Reads the MOID kept in the superclass persistent data, which setSystemInformation sets from
     * the frame client's object id.
     */
    public ObjectId getMOID() {
        Trace.trace(TRACE_MASKT, "<> PIBpa.getMOID()");

        return psPD.moid;
    }

    /**
     * Links this frame to every known PIBpcFsp whose MTMS equals this frame's MTMS exactly. It
     * adds each match to bpcMap and, outside the persistence constructor, sets this frame as the
     * BPC's encapsulating BPA. bpcMap is not cleared first, so repeated calls re-put the same
     * entries by location code.
     */
    public void associateEncapsulatedBpcs() {

        Trace.trace(TRACE_MASKT, "-> PIBpa.associateEncapsulatedBpcs()");

        Trace.trace(TRACE_MASKF, " associateEncapsulatedBpcs() with " +
                "this BPA " + this.getObjectString() 
               );

        RemoteSystemManager scm = RemoteSystemManager.getRemoteSystemManager();

        if( scm != null) { 
           Set bpcSet = scm.getKnownSystems(PIBpcFsp.class);
           if ( (bpcSet != null) && (bpcSet.size() !=0 ) ) {
              String myName = getMTMS();

              Trace.trace(TRACE_MASKF, "building the associations for [" + myName + "]");
              Iterator iter = bpcSet.iterator();

              while (iter.hasNext()) {
                 PIBpcFsp epc = (PIBpcFsp)iter.next();
                 String bpcName = epc.getMTMS();
                 Trace.trace(TRACE_MASKF, "working with bpc [" + bpcName + "]");
                 // Both names come from getMTMS, so they share one format and plain string
                 // equality is enough.
                 if (bpcName.equals(myName))  {
                    Trace.trace(TRACE_MASKF,
                       "associating BPA ["
                        + getUniqueCIMKey()
                        + "] " + "with BPC ["
                        + epc.getUniqueCIMKey()
                        + "]");
                    Trace.trace(TRACE_MASKF,
                       "      BPA "
                        + getObjectString()
                        + " with BPC "
    		            + epc.getObjectString());
                    addBpc(epc);
                    // While restoring from persistence the BPC is only recorded here, with no
                    // back-link set on it.
                    if (inPersistCtor == false) {
                       epc.setEncapsulatingBpa(this);
                    }
        	      }
              }
           }
           else {
              Trace.trace(TRACE_MASKF,
                       " associateEncapsulatedBpcs: empty BPC set");
              Trace.trace(TRACE_MASKT, "<- PIBpa.associateEncapsulatedBpcs()");
              return;
           }
        }
        else {

            Trace.trace(TRACE_MASKF,
                    " associateEncapsulatedBpcs: " +
                    "No RemoteSystemManager - can't associate PIBpcFsp yet");
        }           

        Trace.trace(TRACE_MASKT, "<- PIBpa.associateEncapsulatedBpcs()");
    }

    /**
     * Searches the live BPAs for one whose last parsed cecSet contains the given CEC's MTMS and
     * returns the first one found in set iteration order, or null. Both sides swap '*' for '/', so
     * "1234-ABC*XYZ9" and "1234-ABC/XYZ9" match. A BPA that has never parsed its cages has an
     * empty cecSet and never matches.
     */
    public static PIBpa findAssociatedBPA(PICecFsp cec) {

        Trace.trace(TRACE_MASKT, "-> PIBpa.findAssociatedBPA(" + cec + ")");

        Trace.trace(TRACE_MASKF, "findAssociatedBPA( " + "for [" +
                cec.getMTMS() + "])");



        RemoteSystemManager scm = RemoteSystemManager.getRemoteSystemManager();
        Set bpaSet = scm.getLiveSystems(PIBpa.class);

        Trace.trace(TRACE_MASKF, "the bpa set has " + bpaSet.size() + " entries");

        Iterator iter = bpaSet.iterator();

        while (iter.hasNext()) {
            PIBpa bpa = (PIBpa) iter.next();
            String bpaName = bpa.getMTMS().replace('*', '/');
            Trace.trace(TRACE_MASKF, "Working with [" + bpaName + "]");           


           Set currCecs = bpa.getCecSet();

           Iterator cecSetIter = currCecs.iterator();

           while (cecSetIter.hasNext()) {
               String aCecName = (String) cecSetIter.next();

               aCecName = aCecName.replace('*', '/');

               String CecName = cec.getMTMS().replace('*', '/');
           
               Trace.trace(TRACE_MASKF, "comparing CEC name of [" + aCecName +
                           "]");
               if (CecName.equals(aCecName)) {
                  Trace.trace(TRACE_MASKF, "got a match. Return [" + 
                           bpa.getMTMS() + "]");
                  Trace.trace(TRACE_MASKT, "<- PIBpa.findAssociatedBPA()");
                  return bpa;
               }
           }
        }

        Trace.trace(TRACE_MASKT, "<- PIBpa.findAssociatedBPA(): returns null");
        return null;
    }


    /**
     * Rebuilds all cage results from scratch under the cecSet lock. It resets every result,
     * fetches the cage list, and sorts each cage by the high nibble of its type. For CEC and
     * switch cages it tracks the one with the lowest cage id: with CEC cages named "3*..." and
     * "1*...", firstCecMTMS comes from the "1" cage.
     */
    public void associateEncapsulatedCecs() {

        Trace.trace(TRACE_MASKT, "-> PIBpa.associateEncapsulatedCecs()");

        PIHSCFrameClient frameClient;
        PICageInfoDataBean[] frameCageInfoDataBeans;

        synchronized (cecSet) {
            cecSet.clear();
            ioSet.clear();

            cecInFrame = false;
            cimDataParsed = false;
            cimParseError = false;
            firstCecMTMS = null;
            firstSwitchMTMS = null;
            String ownerMtms = null;
    
            try {
                frameClient = ((PIHSCFrameClient) getClient());
    
                frameCageInfoDataBeans = frameClient.getFrameCageInfo();
    
                // Set as soon as the list arrives, before the loop, so a failure inside the loop
                // leaves both cimDataParsed and cimParseError true.
                cimDataParsed = true;
                
                // A null list is treated like an empty one, so the parse still counts as
                // successful.
                if (frameCageInfoDataBeans == null) {
                    frameCageInfoDataBeans = new PICageInfoDataBean[]{};
                }
    
    
                if (frameCageInfoDataBeans.length == 0) {
                    Trace.trace(TRACE_MASKF,
                                "No IBMHSC_FrameCage yet " +
                                "for this BPA");
                } else {
                     Trace.trace(TRACE_MASKF,
                                 "Cage instances length = " +
                                 frameCageInfoDataBeans.length);
                }
              
                int lowestSwitchId = Integer.MAX_VALUE;
                int lowestCecId = Integer.MAX_VALUE;
    
                for (int i = 0; i < frameCageInfoDataBeans.length; i++) {
                    PICageInfoDataBean cage = frameCageInfoDataBeans[i];
                    int cageType = cage.getCageType();
    
                    Trace.trace(TRACE_MASKF, "PIBpa.associateEncapsulatedCecs(): "
                                    + "cageType = " + cageType);
    
                    // Stored raw in cecSet, in '*' form, while firstCecMTMS and firstSwitchMTMS
                    // keep the '/' form.
                    String cageMtms = cage.getCageMtms();
    
                    Trace.trace(TRACE_MASKF, "PIBpa.associateEncapsulatedCecs(): "
                               + "cageMtms = " + cageMtms);
    
                    String cageName = cage.getCageName();
    
                    Trace.trace(TRACE_MASKF, "PIBpa.associateEncapsulatedCecs(): "
                                + "cageName = " + cageName);
    
                    // The cage id is the leading number of the cage name, up to '*'
                    int cid = Integer.MAX_VALUE;
                    try {
                        cid = Integer.parseInt(cageName.substring(0, 
                                       cageName.indexOf('*')));
                        Trace.trace(TRACE_MASKF, "PIBpa.associateEncapsulatedCecs(): "
                                    + "cageId = " + cid);
                    } catch (Exception e) {
                       Trace.trace(TRACE_MASKF,
                                   "Unable to determine cageId from cage name " +
                                   cageName);
                       Trace.trace(TRACE_MASKF, e);
                    }
                    // High nibble of the cage type: 0x10 CEC, 0x20 I/O, 0x30 switch
                    switch (cageType & 0xF0) {
                    case 0x10 :
                    {
                        Trace.trace(TRACE_MASKF, "Noting " + "association between "
                                        + "BPA [" + getUniqueCIMKey()
                                        + "] " + "with CEC [" + cageMtms + "]");
    
                        // Any single CEC cage is enough to mark the frame as holding a CEC.
                        cecInFrame = true;
                        cecSet.add(cageMtms);
                        if (cid < lowestCecId) {
                              lowestCecId = cid;
                              firstCecMTMS = cageMtms.replace('*', '/');
                        }
                        break;
                    }
                    case 0x20 :
                         {

                            Trace.trace(TRACE_MASKF,
                                         "Found an I/O cage, getting the " +
                                         "Owner MTMS");
                            try {
                                ownerMtms = cage.getOwnerMtms();    
                                Trace.trace(TRACE_MASKF,
                                            "PIBpa.associateEncapsulatedCecs(): " +
                                            "ownerMtms = " + ownerMtms);
                            }
                            catch (Exception ex) {
                                Trace.trace(TRACE_MASKF,
                                        "got error getting ownermtms");
                                Trace.trace(TRACE_MASKF, ex);
                              
                            }
                                                        
                            // An I/O cage with no owner adds nothing to ioSet.
                            if(ownerMtms != null) {
                                String mtms = ownerMtms.replace('*', '/');
                                Trace.trace(TRACE_MASKF,
                                             "The owning CEC MTMS for [" + getUniqueCIMKey() +
                                             "] is [" + mtms + "]");
                                ioSet.add(mtms);
                            }
                            break;
                         }
                         
    
                    case 0x30 :
                        {
                            Trace.trace(TRACE_MASKF, "Found a switch cage, "
                                    + "setting first switch cage ID");
    
                            // Only the switch MTMS with the lowest id is kept; switch cages are
                            // not collected in any set.
                            if (cid < lowestSwitchId) {
                                lowestSwitchId = cid;
                                
    
                                firstSwitchMTMS = cageMtms.replace('*', '/');
    
    
                            }
    
                            break;
                        }
    
                    // Cage types outside these three families are ignored.
                    default :
                        break;
                    }
                }
            } catch (Exception e) {
                
                // Any failure, from the client call or from a cage's fields, is logged with
                // CEC_CAGE_ERROR and marks the parse as failed. Entries collected before the
                // failure stay in the sets.
                Trace.trace(TRACE_MASKF, "Exception obtaining CEC cage information");
                Trace.trace(TRACE_MASKF, e);
                
                new PILog(new FrameworkClassLogInfo(
                                         (byte) 50,
                                         "PI BPA ERR"),
                                   PIBpa.CEC_CAGE_ERROR,
                                   e).log();
    
                cimParseError = true;
            }
 
            Trace.trace(TRACE_MASKF, "  " + "firstSwitchMTMS" + " for "
                    + '[' + getUniqueCIMKey() + ']' + " is "
                    + firstSwitchMTMS);
            
            Trace.trace(TRACE_MASKF, "  " + "firstCecMTMS" + " for "
                    + '[' + getUniqueCIMKey() + ']' + " is "
                    + firstCecMTMS);
    
            // Traces each I/O owner; the set itself is left unchanged.
            if(! ioSet.isEmpty())  {
                Iterator io = ioSet.iterator();
                
                while(io.hasNext()) {
                    Trace.trace(TRACE_MASKF,
                                "  " + "ioSet MTMS" + " for "
                    + '[' + getUniqueCIMKey() + ']' + " is "
                                + (String)io.next());
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- PIBpa.associateEncapsulatedCecs()");
    }

    /**
     * Parses the cage data on first use. It returns null after a parse error or when no I/O cage
     * has an owner. Otherwise it returns the first live CEC, in set iteration order, whose
     * '/'-form MTMS is in ioSet.
     */
    public PICecFsp findOwningCec()
    {
        PICecFsp owningCEC = null;

        Trace.trace(TRACE_MASKT, "-> PIBpa.findOwningCec()");

        if(! cimDataParsed && ! cimParseError) {
            
            Trace.trace(TRACE_MASKF, "data not parse not. So parse it.");
            associateEncapsulatedCecs();
        }

        if (cimParseError) {
            Trace.trace(TRACE_MASKF,
                    "Got a cim parse error. Don't know" +
                    " the owning FSP. Return null");

            Trace.trace(TRACE_MASKT, "<- PIBpa.findOwningCec(): returns null");
            return owningCEC;
        }
        if(! ioSet.isEmpty())  {
            
            Trace.trace(TRACE_MASKF, "there are IO cages");
             
            RemoteSystemManager sysMgr = RemoteSystemManager.getRemoteSystemManager();
            Set cecSet = sysMgr.getLiveSystems(PICecFsp.class);  
            Iterator cecs = cecSet.iterator();
    
            // The loop stops at the first live CEC whose MTMS is in ioSet.
            while (cecs.hasNext() && owningCEC == null) {
                PICecFsp thisCec = (PICecFsp) cecs.next();
                String thisCecName = thisCec.getMTMS().replace('*', '/');
                
                Trace.trace(TRACE_MASKF, "Checking if ioset contains " +
                                thisCecName);
                
                if (ioSet.contains(thisCecName))
                {
                     Trace.trace(TRACE_MASKF, "set contains it.");
                     owningCEC = thisCec;   
                }
            
        }
        }
        Trace.trace(TRACE_MASKT, "<- PIBpa.findOwningCec(): " + "returns "
                + owningCEC);

        return owningCEC;
    }

    /**
     * Turns the last parsed cecSet strings into live PICecFsp objects by exact getMTMS equality,
     * with no separator change. Names with no matching live CEC are dropped. When the snapshot is
     * empty, that empty set is returned itself, and no parse is triggered here.
     */
    public Set getAssociatedCECs() {

        Trace.trace(TRACE_MASKT, "-> PIBpa.getAssociatedCECs()");

        Set mtmsSet = getCecSet();

        if ((mtmsSet == null) ||
            (mtmsSet.size() == 0)) {
            Trace.trace(TRACE_MASKF,
                        "(mtmsSet == null) || (mtmsSet.size() == 0)");
            Trace.trace(TRACE_MASKT, "<- PIBpa.getAssociatedCECs(): "
                    + "returns " + mtmsSet);
            return mtmsSet;
        }

        Set cecSet = new HashSet();

        Iterator mtmsIter = mtmsSet.iterator();
        PICecFsp cecFsp;

        RemoteSystemManager sysMgr = RemoteSystemManager.getRemoteSystemManager();
        Set allSystems = sysMgr.getLiveSystems(PICecFsp.class);  

        while (mtmsIter.hasNext()) {

            String mtms = (String) mtmsIter.next();
           
            for (Iterator cecIter = allSystems.iterator();
                 cecIter.hasNext(); ) {
                cecFsp = (PICecFsp) cecIter.next();

                if (cecFsp.getMTMS().equals(mtms)) {

                    cecSet.add(cecFsp);
                    break;
                }

            }
        }

        Trace.trace(TRACE_MASKT, "<- PIBpa.getAssociatedCECs(): " + "returns "
                + cecSet);
        return cecSet;
    }

    /**
     * Always reparses the cage data, then picks in priority order: the lowest-id CEC cage, then
     * the lowest-id switch cage, then an I/O cage owner. Returns null when the parse found none of
     * these.
     */
    public PASystem getEntitledSystem() {

        Trace.trace(TRACE_MASKT, "-> PIBpa.getEntitledSystem()");

        PASystem returnValue = null;

        associateEncapsulatedCecs();

        if (firstCecMTMS != null) {

            Trace.trace(TRACE_MASKF, "firstCecMTMS = " + firstCecMTMS);
            Trace.trace(TRACE_MASKF, "Using CEC MTMS with "
                    + "lowest cage ID for entitled system." 
                    );
           

            Trace.trace(TRACE_MASKF, "Getting the set of known CECs "
                    + "currently managed by this HMC.");

                                                      
            RemoteSystemManager scm = RemoteSystemManager.getRemoteSystemManager();
            Set cecs = scm.getKnownSystems(PICecFsp.class);

            Trace.trace(TRACE_MASKF, "cecs.size() = " + cecs.size());

            Iterator cecIter = cecs.iterator();

            // Searches the known CECs, not just the live ones, comparing firstCecMTMS to each
            // CEC's getMTMS exactly; a non-matching candidate is reset to null so the loop keeps
            // going.
            while (cecIter.hasNext() && (returnValue == null)) {
                returnValue = (PASystem) cecIter.next();
                Trace.trace(TRACE_MASKF, "entitledSystem = "
                        + returnValue);
                if (firstCecMTMS.equals(returnValue.getMTMS())) {

                    break;
                } else {

                    returnValue = null;
                }
            }

            if (returnValue == null) {
                Trace.trace(TRACE_MASKF, "Didn't find" + ' '
                        + "an entitled system in the CEC set,"
                        + ' ' + "building a new CEC object now");

                // Builds a CEC from the '/'-form name: "1234-ABC/XYZ9" gives type "1234", model
                // "ABC" and serial "XYZ9".
                returnValue = new PICecFsp(
                        firstCecMTMS.substring(0, firstCecMTMS.indexOf('-')),
                        firstCecMTMS.substring(
                                firstCecMTMS.indexOf('-') + 1, firstCecMTMS
                                        .indexOf('/')),
                        firstCecMTMS.substring(
                                firstCecMTMS.indexOf('/') + 1));

            }

        } else if (firstSwitchMTMS != null) {

            Trace.trace(TRACE_MASKF, "Using switch MTMS for "
                    + "entitled system.");

            // A frame whose first switch decides the result gets a plain PASystem rather than a
            // CEC object.
            returnValue = new PASystem(
                    firstSwitchMTMS.substring(0, firstSwitchMTMS.indexOf('-')),
                    firstSwitchMTMS.substring(
                            firstSwitchMTMS.indexOf('-') + 1, firstSwitchMTMS
                                    .indexOf('/')),
                    firstSwitchMTMS.substring(firstSwitchMTMS.indexOf('/') + 1));
        } else if( ! ioSet.isEmpty()) {
            Trace.trace(TRACE_MASKF, "ioSet is not empty");
            // The parse above has already set cimDataParsed, so findOwningCec does not parse
            // again. After a parse error it returns null and the fallback below is used.
            PASystem owningCEC = findOwningCec();
             
            Trace.trace(TRACE_MASKF, "owningCEC = " + owningCEC);
            if(owningCEC != null) {
                returnValue = owningCEC;
            } else {
                Iterator itr;

                // Copies ioSet under the cage lock; when several owners exist, whichever one the
                // HashSet yields first becomes the entitled system.
                synchronized (cecSet) {
                    HashSet tempIOSet = (HashSet) ioSet.clone();
                    itr = tempIOSet.iterator();
                }
    
                if (itr.hasNext()) {
                    String mtms = (String) itr.next();
                    
                    // Splits the owner MTMS the same way as the CEC case, type before '-', model
                    // up to '/', serial after it.
                    returnValue = new PASystem(
                            mtms.substring(0, mtms.indexOf('-')),
                            mtms.substring(
                                    mtms.indexOf('-') + 1, mtms
                                            .indexOf('/')),
                            mtms.substring(mtms.indexOf('/') + 1));
                     
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- PIBpa.getEntitledSystem(): "
                + "returns " + returnValue);
        return returnValue;
    }

    /**
     * Persistent form of a frame; on restore, the persistence constructor passes superData to the
     * superclass constructor.
     */
    public static class PIBpaPersistentData
            implements PersistentData, XMLEncodeable {
        private static final long serialVersionUID = 1L;

        public PersistentData superData = null;

        public void toXML(StringBuffer encodeTo) {
        }

        public void fromXML(Node nodeFrom) {
        }
    }
}
