/*
 * Sends node-controller dump commands to the service processor through FSPCmdMgr.doFSPCommand and
 * turns failure statuses into PIHscServerException message ids. getQueryNodeControllerDump checks
 * the reported support flag and wraps each returned structure hashtable in an
 * FspQueryNodeControllerDump. initiateNodeControllerDump encodes the file name and object id as
 * zero-terminated, zero-padded US-ASCII bytes in hex, each preceded by its padded length, and
 * sends the four arguments. One lazily created instance is shared through getInstance.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;

public class FspDumpCmds {

    /**
     * Singleton implementation
     */
    private static FspDumpCmds mInstance = null;

    /**
     * Protocol constants
     */
    private static final String QUERY_NODE_CONTROLLER_DUMP = "QUERY_NODE_CONTROLLER_DUMP";
    /**
     * Reply keys of QUERY_NODE_CONTROLLER_DUMP: a support flag, a structure count and the array of
     * structure hashtables.
     */
    private static final String NODE_CONTROLLER_DUMP_SUPPORT_FLAG = "NODE_CONTROLLER_DUMP_SUPPORT_FLAG";
    private static final String NODE_DATA_STRUCTURE = "NODE_DATA_STRUCTURE";
    private static final String NUM_STRUCTURES = "NUM_STRUCTURES";

    private static final String INITIATE_NODE_CONTROLLER_DUMP = "INITIATE_NODE_CONTROLLER_DUMP";

    /**
     * Support flag value meaning dumps can be queried; any other value makes the query return
     * null.
     */
    private static final int NODE_CONTROLLER_DUMP_SUPPORT = 1;

    private FspDumpCmds() {
        // Default constructor
    }

    /**
     * Allocate single instance
     */
    static FspDumpCmds getInstance() {
        // Creates the instance on the first call and hands out the same one afterwards.
        if (mInstance == null)
            mInstance = new FspDumpCmds();
        return mInstance;
    }

    private static void debug(String debugStr) {
        // prefix all debug output with a class identifier, just to make it
        // easier to search log files
        HMCLogger.log("| FspSimpleCmds." + debugStr);
    }

    /**
     * Get the Node Controller Dumps
     * 
     * @param cmdMgr
     * @return FspQueryNodeControllerDump[], or null if node controller dumps are not supported
     * @throws PIHscServerException
     *             - for server errors
     */
    public FspQueryNodeControllerDump[] getQueryNodeControllerDump(FSPCmdMgr cmdMgr) throws PIHscServerException {

        Hashtable<String, Object> resultTable = null;
        HMCLogger.log("DUMP-CMDHELPER entered FspDumpCmds.getQueryNodeControllerDump");
        try {
            resultTable = cmdMgr.doFSPCommand(QUERY_NODE_CONTROLLER_DUMP);
        } catch (PIHscCmdMgrException e) {

            // Status 3 maps to message 0815, 5 maps to 081A and every other status maps to 0831;
            // the original exception is kept as the cause.
            int retCode = e.getStatus();
            if (retCode == 3){
                throw new PIHscServerException("0815", e);
            }
            else if (retCode == 5){
                throw new PIHscServerException("081A", e);
            }
            else {
                throw new PIHscServerException("0831", e);
            }
        }

        // NodeController Support Flag
        UnsignedInt16 node_controller_support = (UnsignedInt16) resultTable.get(NODE_CONTROLLER_DUMP_SUPPORT_FLAG);
        // Null here tells the caller that dumps are unsupported, which is different from an empty
        // array (supported, but nothing to report).
        if (node_controller_support.intValue() != NODE_CONTROLLER_DUMP_SUPPORT) {
            // Node controller dumps are not supported
            return null;
        }

        // Now let's see how many structures we have in data structure array
        UnsignedInt16 num_structures = (UnsignedInt16) resultTable.get(NUM_STRUCTURES);
        Hashtable<String, Object> ht;
        FspQueryNodeControllerDump[] ncd = null;
        // The count only decides whether the array is read; the result's size comes from
        // dumpData.length.
        if (num_structures.intValue() != 0) {
            // get the Structure array
            Object[] dumpData = (Object[]) resultTable.get(NODE_DATA_STRUCTURE);
            // one entry per element of the dumpData array
            ncd = new FspQueryNodeControllerDump[dumpData.length];
            for (int ii = 0; ii < dumpData.length; ii++) {
                ht = (Hashtable<String, Object>) dumpData[ii];
                ncd[ii] = new FspQueryNodeControllerDump(ht);
            }
        } else {
            // no structures, return FspQueryNodeControllerDump of size 0
            ncd = new FspQueryNodeControllerDump[0];
        }
        // Never null once the support check has passed; the array is empty when the count is 0.
        return ncd;
    }

    void initiateNodeControllerDump(FSPCmdMgr cmdMgr, String objectId, String fileName) throws PIHscServerException,
            PIHscCmdMgrException {
        debug("Node --> Inside initiateNodeControllerDump method in FspDumpCmds Class");

        // Four arguments in this order: name length, hex name, id length, hex id.
        int nArgs = 4;
        String args[] = new String[nArgs];
        int i = 0;

        // convert filename to ASCIIZ format
        byte[] name = javaToAsciiString(fileName);
        String encodedName = ByteUtilities.toHexString(name);

        // The length sent is the padded byte count, not the string length; for example "dump"
        // becomes 6 bytes, so "6" is sent.
        args[i++] = new UnsignedInt16(name.length).toString();
        args[i++] = encodedName;

        // convert object id to ASCIIZ format
        byte[] id = javaToAsciiString(objectId);
        String encodedId = ByteUtilities.toHexString(id);

        args[i++] = new UnsignedInt16(id.length).toString();
        args[i++] = encodedId;
        debug("Node --> Before calling the doFSPCommand");

        try {
            // make the call
            cmdMgr.doFSPCommand(INITIATE_NODE_CONTROLLER_DUMP, args);
        } catch (PIHscCmdMgrException e) {
            // Each known status gets its own message id, with the object id as the single insert
            // and no cause attached; unknown statuses fall back to 0831.
            int errcode = e.getStatus();
            String[] inserts = new String[1];
            inserts[0] = objectId;

            debug("NG -- status: " + errcode);

            if (errcode == 209) {
                debug("NODE_CONTROLLER_DUMP_ALREADY_EXISTS ");
                throw new PIHscServerException("0826", inserts, null);
            } else if (errcode == 210) {
                debug("DUMP_INITIATION_DEACTIVATED");
                throw new PIHscServerException("0827", inserts, null);
            } else if (errcode == 781) {
                debug("HARDWARE_NOT_FOUND");
                throw new PIHscServerException("0829", inserts, null);
            } else if (errcode == 1056) {
                debug("COMMUNICATION_FAILURE");
                throw new PIHscServerException("082B", inserts, null);
            } else if (errcode == 1058) {
                debug("INVALID_RESOURCE_HANDLE");
                throw new PIHscServerException("082C", inserts, null);
            } else if (errcode == 13) {
                debug("DUMP_IN_PROGRESS");
                throw new PIHscServerException("082D", inserts, null);
            } else if (errcode == 1060) {
                debug("RESOURCE_MANUALLY_DECONFIGURED");
                throw new PIHscServerException("0828", inserts, null);
            } else if (errcode == 1061) {
                debug("RESOURCE_DECONFIGURED_BY_SYSTEM");
                throw new PIHscServerException("082A", inserts, null);
            } else {
                debug("initializeDumpCmd, FSP returned unknown return error code !");
                throw new PIHscServerException("0831", inserts, null);
            }
        }
    }

    /**
     * Returns zero-filled US-ASCII bytes of length str.length()+1 rounded up to the form 4n+2, for
     * example "abc" gives 4 rounded to 6 and "abcdef" gives 7 rounded to 10, which guarantees at
     * least one zero terminator. It returns null if US-ASCII is unsupported.
     */
    private static final byte[] javaToAsciiString(String str) {
        byte[] src = null;

        // store one additional byte for the terminating '\0'
        int l = str.length() + 1;

        // pad l with zero bytes to a length of the form 4n + 2
        if (l % 4 <= 2) {
            // Remainders 0, 1 and 2 move up to the next value with remainder 2, adding 2, 1 or 0
            // bytes.
            l += 2 - (l % 4);
        } else if (l % 4 == 3) {
            // Remainder 3 cannot reach remainder 2 without going past the next multiple of 4, so 3
            // bytes are added, e.g. 7 becomes 10.
            l += 6 - (l % 4);
        }

        // initialized to zero bytes
        byte[] tmpArray = new byte[l];

        try {
            // Encoding to US-ASCII gives one byte per char, replacing non-ASCII chars, so
            // str.length() bytes are available to copy.
            src = str.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
            return null;
        }

        // Only the characters are copied; the remaining bytes stay zero and form the terminator
        // and the padding.
        System.arraycopy(src, 0, tmpArray, 0, str.length());

        return tmpArray;
    }
}
