/*
 * Runs the VALIDATE_PSN_DATA BPA command through the given command manager and turns its response
 * table into this object's version, count, size, offset and status fields plus an array of
 * per-entry network records. validatePSNDataCmd fills the fields. When asked to parse, it builds
 * one BpcValidateNDSRecord per NDIS_LIST entry through createNDISRecord, which in turn builds port
 * records through createPDISRecord. The getters only read what the last call stored, so they are
 * meaningful only after validatePSNDataCmd has run.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class BpcValidatePSNRecord {

    /**
     * Parsed NDS records, one slot per NDIS_LIST entry. A slot stays null when building that entry
     * threw, and the array stays empty until a parsing call runs.
     */
    private Object[] mNDS = new Object[0];

    //Input parm & Cec data
    private static final String VALIDATE_PSN_DATA = "VALIDATE_PSN_DATA";
    private final String VERSION = "VERSION";
    private static final String NUM_NDIS = "NUM_NDIS";
    private static final String NDIS_SIZE = "NDIS_SIZE";
    private static final String OFFSET = "OFFSET";
    private static final String NDIS_LIST = "NDIS_LIST";

    /**
     * Command status for which the error payload still carries full response data; in that case
     * validatePSNDataCmd keeps the data instead of throwing.
     */
    private static final int ERR_FAILED_WITH_DIAGNOSTIC_DATA = 0x421;


    //Output data
    private UnsignedInt16 version = new UnsignedInt16(0);
    private UnsignedInt16 numNDS = new UnsignedInt16(0);
    private UnsignedInt16 NDSSize = new UnsignedInt16(0);
    private UnsignedInt16 offsetNDS = new UnsignedInt16(0);
    private Object[] listOfNDS =new Object[0];
    /**
     * Set from ERROR_TYPE of whichever table is used, and stays null until a call obtains a table.
     */
    private UnsignedInt16 status;

    //Network Data Structure (NDS)
    private static final String VLAN_LOCATION_LENGTH = "VLAN_LOCATION_LENGTH";
    private static final String VLAN_SWITCH_LOC_CODE = "VLAN_SWITCH_LOC_CODE";
    private static final String VLAN_SWITCH_STATUS = "VLAN_SWITCH_STATUS";
    private static final String VLAN_SWITCH_VAL_PLID = "VLAN_SWITCH_VAL_PLID";
    private static final String NUM_OF_PDIS = "NUM_OF_PDIS";
    private static final String PDIS_SIZE = "PDIS_SIZE";
    private static final String PDIS_LISTS = "PDIS_LISTS";

    private static final String OFFSET_PDIS = "OFFSET_PDIS";
    //PSN port data Structure
    private static final String VLAN_PORT_NO = "VLAN_PORT_NO";
    private static final String PORT_STATUS = "PORT_STATUS";
    private static final String IP_ADD_LENGTH = "IP_ADD_LENGTH";
    private static final String IP_ADD = "IP_ADD";
    private static final String PORT_VAL_PLID = "PORT_VAL_PLID";






    private static final int TIME_OUT = 300000; //5 min timeout



    static BpcValidatePSNRecord[] psnData;

    private static BpcValidatePSNRecord mInst = null;

    BpcValidatePSNRecord() {
    }

    /**
     * Lazily creates one shared instance. Results live in instance fields, so each
     * validatePSNDataCmd call on it replaces the previous call's results.
     */
    static BpcValidatePSNRecord getInstance() {
        if (mInst == null) {
            mInst = new BpcValidatePSNRecord();
        }
        return mInst;
    }

    /**
     * With parseResponse 1, all fields and the NDS records are filled from the response; any other
     * value stores only the status. Returns null only when no response table was obtained,
     * otherwise this object.
     */
    public BpcValidatePSNRecord validatePSNDataCmd(FSPCmdMgr mCmdMgr, int parseResponse) throws PIHscServerException, PIHscCmdMgrException {

        HMCLogger.log(" BPC:13S: validateNetworkDataCmd..... BpcValidatePSNRecord inParams: " + parseResponse);

        Vector inParams = new Vector();



        Hashtable hTable = null;
        try {

            // No input parameters are sent, and the call waits up to TIME_OUT.
            hTable = mCmdMgr.doBPACommand(VALIDATE_PSN_DATA, null, TIME_OUT);

            HMCLogger.log("BPC: FINISH BpcValidatePSNRecord= validateNetworkDataCmd...got response");


        }catch (PIHscCmdMgrException e) {

            Integer errCode;

            HMCLogger.log("**Error - Validate PSN Data");
            e.printStackTrace();
            // For any other status the payload is parsed only to pull ERROR_TYPE, and the branch
            // ends by throwing, so no field but status changes.
            if (e.getStatus() != ERR_FAILED_WITH_DIAGNOSTIC_DATA) {

                byte[] payload = e.getMessagePayload();

                try {
                    hTable = PIParseResponse.parseByCmd(VALIDATE_PSN_DATA, payload);
                } catch (IOException ioe) {
                    HMCLogger.log("!!!IOException while parsing error data in VALIDATE_PSN_DATA ...");
                    ioe.printStackTrace();
                    throw e;
                }

                // If parsing the payload threw an IOException, the original command error was
                // rethrown above, so hTable is set here.
                errCode  = (Integer)hTable.get("ERROR_TYPE");

                // The cast to short keeps only the low 16 bits of the error code, so 0x10005 would
                // be stored as 5.
                this.status  = new UnsignedInt16((short) errCode.intValue());
                // Callers see this new exception, whose message carries the status value, rather
                // than the one caught.
                throw new PIHscCmdMgrException("ERROR_CODE = " + this.status.toString(), null, e);

            }else{

                // For 0x421 the payload is parsed as a full response and the fields are filled
                // here. Control then falls through to the normal handling below, so the method
                // returns this object as it would on success.
                byte[] payload = e.getMessagePayload();

                HMCLogger.log("**Error - ERR_FAILED_WITH_DIAGNOSTIC_DATA Validate PSN Data");
                try {
                    hTable = PIParseResponse.parseByCmd(VALIDATE_PSN_DATA, payload);
                } catch (IOException ioe) {
                    HMCLogger.log("!!!IOException while parsing error data in VALIDATE_PSN_DATA in case of ERR_FAILED_WITH_DIAGNOSTIC_DATA...");
                    ioe.printStackTrace();
                    throw e;
                }

                UnsignedInt16 numNDIS = (UnsignedInt16)hTable.get(NUM_NDIS );

                Object[] listNDIS = (Object[])hTable.get( NDIS_LIST );

                this.version    = (UnsignedInt16)hTable.get( VERSION );
                this.numNDS       = numNDIS;
                this.offsetNDS    = (UnsignedInt16)hTable.get( OFFSET );
                this.NDSSize      = (UnsignedInt16)hTable.get(  NDIS_SIZE );
                this.listOfNDS       = listNDIS;
                errCode  = (Integer)hTable.get("ERROR_TYPE");

                this.status  = new UnsignedInt16((short) errCode.intValue());
            }
        }




        // In the 0x421 case this branch refills the same fields from the same table before
        // building the records.
        if ( (parseResponse == 1) && (hTable != null) ) {

            HMCLogger.log(" BPC:13S: validateNetworkDataCmd..... BpcValidatePSNRecord parseResponse : " + parseResponse);

            UnsignedInt16 numNDIS = (UnsignedInt16)hTable.get(NUM_NDIS );

            Object[] listNDIS = (Object[])hTable.get( NDIS_LIST );

            this.version  = (UnsignedInt16)hTable.get( VERSION );
            this.numNDS     = numNDIS;
            this.offsetNDS  = (UnsignedInt16)hTable.get( OFFSET );
            this.NDSSize    = (UnsignedInt16)hTable.get(  NDIS_SIZE );
            this.listOfNDS     = listNDIS;
            Integer errCode  = (Integer)hTable.get("ERROR_TYPE");

            this.status  = new UnsignedInt16((short) errCode.intValue());

            // Sized to the list so that slot i always matches NDIS_LIST entry i; a null list gives
            // an empty array.
            mNDS = new Object[listNDIS == null ? 0 : listNDIS.length];
            if ( listNDIS != null && listNDIS.length != 0 ) {
                HMCLogger.log("NDS list length is:" + listNDIS.length);
            } else if ( listNDIS == null ) {
                HMCLogger.log("NDS List is null");
            } else {
                HMCLogger.log("NDS list is empty");
            }

            // A failing entry is only printed. Its slot is left null and the remaining entries are
            // still processed.
            for (int i = 0; listNDIS != null && i < listNDIS.length; ++i) {
                try {
                    BpcValidateNDSRecord pData = createNDISRecord((Hashtable)listNDIS[i]);

                    mNDS[i] = pData;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }


        }else{
            // Without a table there is nothing to read, so null is returned instead of this
            // object.
            if (hTable == null )  return null;

            HMCLogger.log(" BPC:13S: validateNetworkDataCmd..... BpcValidatePSNRecord DO Not Parse Response: " + parseResponse);

            Integer errCode  = (Integer)hTable.get("ERROR_TYPE");


            this.status  = new UnsignedInt16((short) errCode.intValue());
        }

        return this;
    }

    public Object[] getAllNDS() {
        return mNDS;
    }

    /**
     * Copies the switch fields of one NDIS table and converts each PDIS_LISTS entry into a port
     * record.
     */
    private BpcValidateNDSRecord createNDISRecord(Hashtable ndisHashTable) {
        HMCLogger.log("BPC:  BpcValidatePSNRecord createNDISRecord ");
        HashMap swapParms = new HashMap();
        BpcValidateNDSRecord ndisData = new BpcValidateNDSRecord();
        ndisData.setVLANSwitchLocCodeLength((UnsignedInt16)ndisHashTable.get(VLAN_LOCATION_LENGTH));

        ndisData.setVLANSwitchLocLength((String)ndisHashTable.get(VLAN_SWITCH_LOC_CODE));

        ndisData.setVLANSwitchStatus((UnsignedInt32)ndisHashTable.get(VLAN_SWITCH_STATUS));

        ndisData.setVLANSwitchValPLID((UnsignedInt32)ndisHashTable.get(VLAN_SWITCH_VAL_PLID));

        ndisData.setNumOfPDIS((UnsignedInt16)ndisHashTable.get(NUM_OF_PDIS));

        ndisData.setPDISSize((UnsignedInt16)ndisHashTable.get(PDIS_SIZE));

        Vector vPorts;
        // NUM_OF_PDIS only sets the vector's starting capacity. The loop follows the actual
        // PDIS_LISTS length, so the two can differ.
        int numTargets = ((UnsignedInt16)ndisHashTable.get(NUM_OF_PDIS)).intValue();
        Object[] pdissets = (Object[])ndisHashTable.get(PDIS_LISTS);

        vPorts = new Vector(numTargets);
        for (int i = 0; i < pdissets.length; ++i) {

            swapParms = new HashMap();
            try {
                // Unlike the NDS array, a port entry that fails here is dropped rather than left
                // as null, so the vector can be shorter than PDIS_LISTS.
                BpcValidatePDSRecord pdisData  =createPDISRecord((Hashtable)pdissets[i]);
                vPorts.add(pdisData);

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        ndisData.setPDISLists(vPorts);

        HMCLogger.log("BPC:  BpcValidatePSNRecord createNDISRecord FINISH ");
        return ndisData;
    }

    /**
     * Maps one port table to a record by key. A missing key gives a null field, and a value of
     * another type throws ClassCastException, which the calling loop catches.
     */
    private BpcValidatePDSRecord createPDISRecord(Hashtable pdisHashtable) {
        HashMap swapParms = new HashMap();
        BpcValidatePDSRecord pdisData = new BpcValidatePDSRecord();
        pdisData.setVLANPortNum((UnsignedInt32)pdisHashtable.get(VLAN_PORT_NO));

        pdisData.setPortStatus( (UnsignedInt32)pdisHashtable.get(PORT_STATUS) );

        pdisData.setIPAddrLength((UnsignedInt16)pdisHashtable.get(IP_ADD_LENGTH));

        pdisData.setIPAddr((String)(pdisHashtable.get(IP_ADD)));

        pdisData.setPortValPLID( (UnsignedInt32)pdisHashtable.get(PORT_VAL_PLID) );

        return  pdisData;
    }


    public UnsignedInt16 getNDSSize() {


        return this.NDSSize;
    }

    public UnsignedInt16 getNumNDS() {


        return this.numNDS;
    }

    public UnsignedInt16 getVersion() {


        return this.version;
    }

    public UnsignedInt16 getStatus() {

        return this.status;
    }
}
