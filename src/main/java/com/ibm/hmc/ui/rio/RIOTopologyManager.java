package com.ibm.hmc.ui.rio;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class RIOTopologyManager {

    private String _storageFacilityMTMS;

    public static final String TRACE_MASKT = "ECASSFIT";
    public static final String TRACE_MASKF = "ECASSFIF";
    public static final String TRACE_MASKD = "ECASSFID";

    private static final String SCRIPT_NAME = "/opt/hsc/bin/getRioTopology";
    private static final String GRT = "getriotopology";
    private static final String TARGET = "-m";
    private static final String OP = "-o";
    private static final String MODE = "f";
    private static final String MMHMCCOMMAND = "/opt/hsc/bin/mmhmccmd";

    private static final String MARKER_DIR = "/opt/esshmc/bin";

    public HashMap startRIOTopology(String _sfpatd_MTMS) {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-->RIOTopologyManager.startRIOTopology()");
        }

        _storageFacilityMTMS = _sfpatd_MTMS;

        // Not saving means the topology command is run to refresh the current file.
        HashMap result = update(false); // Save = false as you only get the
                                        // current config

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<--RIOTopologyManager.startRIOTopology()");
        }

        return result;
    }

    public HashMap update(boolean _toSave) {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-->RIOTopologyManager.update()");
        }

        HashMap result = new HashMap();

        // Get current topology file
        // The topology command is only run when not saving
        //
        String sCurrentRioTopologyFileName = getCurrentRioTopology(!_toSave);

        // Get previous topology file
        //
        String sPreviousRioTopologyFileName = getPreviousRioTopology();

        // Need file handles for each of the above
        File f = (sCurrentRioTopologyFileName != null) ? new File(sCurrentRioTopologyFileName) : null;
        // Files are opened after the optional command, so the reads below see the refreshed
        // content.
        File g = new File(sPreviousRioTopologyFileName);

        // Copying happens before reading, so after a save the previous text equals the current
        // one.
        if (_toSave == true) {

            // replace previous file with a copy of the current file
            //
            saveCurrentTopology(sCurrentRioTopologyFileName, sPreviousRioTopologyFileName);
        }

        // Get contents of current topology file
        //
        String sCurrent = (f != null) ? getRioTopologyData(f) : "";

        // Get contents of previous topology file
        //
        String sPrev = getRioTopologyData(g);

        String isSFPSeries = retrieveBoxType(_storageFacilityMTMS);

        // "N/A" is shown only when a current topology exists and no previous one does; an
        // unreadable file reads as "".
        if (isSFPSeries.equals("Y")) {
            if ((sCurrent != null) && (sCurrent.length() > 0)) {
                if ((sPrev == null) || (sPrev.length() <= 0)) {
                    sPrev = "N/A";
                }
            }
        }

        // Add contents to hashmap
        //
        if (3 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKD, "CURRENT TOPOLOGY: " + sCurrent);
            Trace.trace(TRACE_MASKD, "PREVIOUS/LASTVALID TOPOLOGY: " + sPrev);
            Trace.trace(TRACE_MASKD, "Is the storage system Iseries or Pseries: " + isSFPSeries);
        }

        // These keys are the ones RIOTopologyBean reads.
        result.put("CurrentTopology", sCurrent);
        result.put("LastValidTopology", sPrev);
        result.put("isIseriesPseries", isSFPSeries);

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<--RIOTopologyManager.update()");
        }

        return result;
    }

    // getCurrentRioTopology: Returns the file name which contains the
    // current RIO Topology.
    //
    // Returns null if running the command fails; callers must take this
    // into account.
    //
    // 'save' = true runs the getriotopology command first to refresh the
    // file. This method still returns the current file name.
    //
    public String getCurrentRioTopology(boolean save) {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-->RIOTopologyManager.getCurrentRioTopology()");
        }

        // rc only feeds the exit trace; the caller sees success or failure through fileName alone.
        String rc = "none";
        String fileName = null;

        try {

            if (save == true) {

                // These traces are emitted whatever the trace level.
                Trace.trace(TRACE_MASKT, "ECLIPZ - TESTING GETRIOTOPOLOGY ON ECLIPZ");
                Trace.trace(TRACE_MASKT, "ECLIPZ - BUILDING GETRIOTOPOLOGY COMMAND");

                String cmd[] = new String[5];

                cmd[0] = GRT;
                cmd[1] = TARGET;
                cmd[2] = _storageFacilityMTMS;
                cmd[3] = OP;
                cmd[4] = MODE;

                Trace.trace(TRACE_MASKT, "ECLIPZ - GETRIOTOPOLOGY COMMAND = '" + cmd + "'");

                // The exit value is traced but not checked, so a nonzero exit still counts as
                // success.
                CommandResult cr = Command.exec(cmd);

                Trace.trace(TRACE_MASKT, "ECLIPZ - GETRIOTOPOLOGY CommandResult/result = '" + cr + "'");

                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKT, "Exit value of process is: " + cr.getExitValue());
                    Trace.trace(TRACE_MASKT, "stderr of process is: " + cr.getStdErr());
                }

                // The value is only traced.
                rc = "" + 0; // this will end up returning 0 if we made it here
                             // valid exit code

            }

            // Now return the file name based on serial number
            fileName = "/opt/hsc/data/currRioCfgGUI." + _storageFacilityMTMS;

        } catch (CommandException e) {
            rc = "commandline";

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught CommandException when running the script: " + e.getMessage());
            }

            // Just in case
            //
            fileName = null;
        } catch (Exception e) {

            rc = "unknown";

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught UNKNOWN exception when running the script: " + e.getMessage());
            }

            // Just in case
            //
            fileName = null;
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<--RIOTopologyManager.getCurrentRioTopology() returning " + "fileName=" + fileName + "; errorCode=" + rc);
        }

        return fileName;
    }

    // getPreviousRioTopology: Returns the file name which contains the
    // last valid RIO Topology.
    //
    // Note: to reset the content of this file, then use the update command,
    // in 'save' mode.
    //
    public String getPreviousRioTopology() {

        // Based on the serial number
        //
        String fileName = "/opt/hsc/data/origRioCfgGUI." + _storageFacilityMTMS;

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<-->RIOTopologyManager.getPreviousRioTopology() returning " + "fileName=" + fileName);
        }

        return fileName;
    }

    // resetOnError: does nothing.
    public void resetOnError() {
    }

    // Reads the whole content of the given file.
    //
    // This does not check if the file is in XML format before reading it.
    //
    public String getRioTopologyData(File f) {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-->RIOTopologyManager.getRioTopologyData()");
        }

        // Return an empty string if the file can't be read
        //
        String s = "";

        try {
            // Reads one character at a time using the platform default charset; if read throws,
            // the reader is left open.
            FileReader fr = new FileReader(f);

            StringBuffer sb = new StringBuffer();

            int c;

            while ((c = fr.read()) != -1) {
                sb.append((char) c);
            }

            s = sb.toString();

            fr.close();

        } catch (IOException e) {

            // A missing or unreadable file yields "" instead of an exception.
            Trace.trace(TRACE_MASKT, "Exception caught in RIOTopologyManager at getRioTopologyData() : " + e.toString());
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<--RIOTopologyManager.getRioTopologyData()");
        }

        return s;
    }

    public String retrieveBoxType(String sfpatd) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "--> RIOTopologyManager.retrieveBoxType()");
        }

        // The sfpatd argument is not used; only the existence of MARKER_DIR decides.
        String retVal = "Y"; // "Y" unless the marker directory exists

        File file = new File(MARKER_DIR);

        if (file.exists()) {
            retVal = "N";
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<--RIOTopologyManager.retrieveBoxType() returning " + retVal);
        }

        return retVal;
    }

    public void saveCurrentTopology(String fromFile, String toFile) {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "--> RIOTopologyManager.saveCurrentTopology()");
        }

        String cmd[] = new String[4];

        cmd[0] = MMHMCCOMMAND; // fully qualified command
        // The copy goes through mmhmccmd with an absolute cp path; a nonzero exit is only traced,
        // never reported to the caller.
        cmd[1] = "/bin/cp"; // fully qualified path
        cmd[2] = fromFile;
        cmd[3] = toFile;

        // Invoke mmhmccmd command
        //
        try {
            CommandResult cr = Command.exec(cmd);

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Exit value of copy command is: " + cr.getExitValue());
            }
        } catch (CommandException e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "An exception occurred while issuing copy command: " + e.getMessage());
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<--RIOTopologyManager.saveCurrentTopology()");
        }
    }

}
