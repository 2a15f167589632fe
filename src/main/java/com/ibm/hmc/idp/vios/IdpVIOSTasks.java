package com.ibm.hmc.idp.vios;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpLparClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hmc.ui.sys.viosmgmt.network.HEAAdapterInfo;
import com.ibm.hsc.cim.provider.pi.vios.PIVIOSMethProvider;
import com.ibm.hsc.cim.provider.pi.vios.PIVIOSMethProvider.Command;
import com.ibm.hsc.cim.provider.pi.vios.PIVIOSMethProvider.LSDEV_TYPES;
import com.ibm.hsc.cim.provider.pi.vios.PIVIOSMethProvider.MKVOPT_TYPES;
import com.ibm.hsc.cim.provider.pi.vios.PIVIOSMethProvider.VDEV_TYPES;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSCommandRequest;
import com.ibm.hsc.cim.provider.pi.vios.VIOSCommandResponse;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields.SP_TYPES;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * General purpose class for holding vios tasks. The methods wrap the
 * commands of the PIVIOSMethProvider, which are run through the adapter
 * method router, and combine their results into maps for display.
 */
public class IdpVIOSTasks {

    /**
     * prefix for log messages
     */
    private final static String TRM = "WAKA - IdpVIOSTasks ";

    /**
     * idp client in use for connecting to the hmc
     */
    private PIHSCCECClient idpClient;

    /**
     * Basic constructor that sets up the tasks using an existing idp object.
     */
    public IdpVIOSTasks (PIHSCCECClient client) {
        // The client is kept for the life of this object; every command goes through its object
        // id, and it also supplies the partition data beans.
        this.idpClient = client;
    }


    /**
     * Basic helper function that performs a simple counting operation.
     */
    private int getNumTests (Object[][][] argGroups) {
        // Counts every argument set across all groups, so the result array holds one slot per run.
        // For example, groups holding 2 and 3 sets give 5.
        int numTests = 0;

        for (int i = 0; i < argGroups.length; i++) {
            for (int x = 0; x < argGroups[i].length; x++) {
                numTests++;
            }
        }

        return numTests;
    }

    /**
     * Testing rig for different formats of command calls.
     */
    public VIOSCommandResponse[] runTestSuite (Command[] cmds, Object[][][] argGroups) {
        // The size comes from argGroups, while the loop below is driven by cmds. Each cmds[i]
        // needs a matching argGroups[i].
        VIOSCommandResponse[] result = new VIOSCommandResponse[getNumTests(argGroups)];
        int responseNum = 0;

        /**
         * go through each command call and kick things off
         */
        for (int i = 0; i < cmds.length; i++) {
            // Each argument set of group i is run against cmds[i], so one command can be run
            // several times with different arguments.
            for (int x = 0; x < argGroups[i].length; x++) {
                // argNames is built but never read.
                String[] argNames = new String[argGroups[i][x].length];
                Object[] args = argGroups[i][x];

                try {
                    VIOSCommandResponse response = null;

                    // A set made of a single null means "run with no arguments". Passing it on
                    // would hand the command one null argument instead.
                    if (args.length == 1 && args[0] == null) {
                        response = runCommand(cmds[i]);
                    } else {
                        // The cast to Object[] makes the array spread out as the varargs, rather
                        // than arrive as one nested argument.
                        response = runCommand(cmds[i], args);
                    }

                    // Results are stored by running position, so result[k] belongs to the k-th
                    // argument set in group order.
                    result[responseNum] = response;
                } catch (PIHscServerException pisex) {
                    // Failures are only logged; the slot for that run stays null.
                    Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, pisex);
                } catch (Exception e) {
                    Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, e);
                } finally {
                    // The counter moves on in finally, so a failed run still uses up its slot and
                    // later results keep their positions.
                    responseNum++;
                }
            }
        }

        // The array can hold nulls for runs that threw.
        return result;
    }

    /**
     * Actual code to excercise the testing code.
     */
    public ArrayList<VIOSCommandResponse[]> doTest () {
        /**
         * setup command groups for testing with
         */
        Command[] groups = new Command[1];
        // Only LSREP is in the active group. The make, change and remove tables below are built
        // but not passed to runTestSuite.
        groups[0] = Command.LSREP;

        Command[] mkCmds = new Command[7];
        mkCmds[0] = Command.MKVG;
        mkCmds[1] = Command.MKSP;
        mkCmds[2] = Command.MKBDSP;
        mkCmds[3] = Command.MKVDEV;
        mkCmds[4] = Command.MKREP;
        mkCmds[5] = Command.MKVOPT;
        mkCmds[6] = Command.LOADOPT;

        Command[] chCmds = new Command[3];
        chCmds[0] = Command.CHSP;
        chCmds[1] = Command.CHBDSP;
        chCmds[2] = Command.CHREP;

        Command[] rmCmds = new Command[7];
        rmCmds[0] = Command.RMBDSP;
        rmCmds[1] = Command.RMSP;
        rmCmds[2] = Command.UNLOADOPT;
        rmCmds[3] = Command.RMVDEV;
        rmCmds[4] = Command.RMVOPT;
        rmCmds[5] = Command.RMREP;
        rmCmds[6] = Command.CHSP;

        /**
         * builds the active test argument lookup table
         */
        Object[][][] args = new Object[1][][];

        //Command.LSREP
        args[0] = new Object[2][];
        args[0][0] = new Object[2];
        // Each LSREP set is a vios id followed by a flag. The two sets run the same id with true
        // and then false.
        args[0][0][0] = 20;
        args[0][0][1] = true;
        args[0][1] = new Object[2];
        args[0][1][0] = 20;
        args[0][1][1] = false;

        // One physical volume list is shared by every make and remove set that takes a pv list.
        String[] pvList = {"hdisk1"};

        //arguments for the make command group, one set per command
        Object[][][] mkArgs = {
                //Command.MKVG
                {{8, "tst_vol", pvList}, {8, "tst_vol1", pvList}},
                //Command.MKSP
                {{8, "testsp", "clientvg", "2G"}, {8, "testsp", "clientvg", "2G"}},
                //Command.MKBDSP
                {{8, "testvd_filebackd", "testsp", "1G", false}, {8, "testvdfb_filebackd", "testsp", "2G", false},
                        {8, "testvd_lvbacked", "tst_vol", "6G", false}, {8, "testvd_lvbacked", "tst_vol", "2G", false}},
                //Command.MKVDEV
                {{8, "vhost0"}},
                //Command.MKREP
                {{8, "tst_vol", "1G"}},
                //Command.MKVOPT
                {{8, "gentoo", "/tmp/gentoo-ppc-2008.0.iso", MKVOPT_TYPES.ISO},
                        {8, "blankdisk", "700M", MKVOPT_TYPES.BLANK}},
                //Command.LOADOPT
                {{8, "gentoo", "vtopt0"}}};

        //arguments for the change command group
        Object[][][] chArgs = {
                //Command.CHSP
                {{8, "testsp", true, "1G"}, {8, "testsp", true, "2G"}},
                //Command.CHBDSP
                {{8, "testvd_lvbacked", "tst_vol", "2G"}},
                //Command.CHREP
                {{8, "1G"}}};

        //arguments for the remove command group
        Object[][][] rmArgs = {
                //Command.RMBDSP
                {{8, "testvd_lvbacked", "tst_vol"}, {8, "testvd_filebackd", "testsp"}},
                //Command.RMSP
                {{8, "testsp"}},
                //Command.UNLOADOPT
                {{8, "vtopt0"}},
                //Command.RMVDEV
                {{8, false, "vtopt0"}},
                //Command.RMVOPT
                {{8, "gentoo"}},
                //Command.RMREP
                {{8}},
                //Command.CHSP
                {{8, "tst_vol", pvList}}};

        /**
         * only the active group is run.
         */
        ArrayList responseList = new ArrayList();
        // The list holds one response array per suite run; only one suite runs here.
        responseList.add(runTestSuite(groups, args));

        return responseList;
    }

    /**
     * Checks the cmdrc to see if its an interpretable RC
     * and throws an exception if anything bad was seen.
     */
    private void checkViosCmdRc (String strCmdRc, String stdErr) throws PIHscClientException {
        // The return code arrives as text from the response and is parsed here. Anything that is
        // not a plain integer is treated as nothing to check.
        Integer cmdRC;

        //if there's nothing to interpret, just return
        if (strCmdRc == null) {
            // A null code means the command gave no code, and it counts as success.
            return;
        } else {
            try {
                // A non-numeric code is ignored, not reported. The caller goes on as if the
                // command worked.
                cmdRC = new Integer(strCmdRc);
            } catch (NumberFormatException formatEx) {
                //not a number, nothing to interpret
                return;
            }
        }

        //return on expected codes
        if (cmdRC.intValue() == 0) {
            // Zero is the only code that passes. Every other numeric code below throws.
            return;
        } else if (cmdRC.intValue() == 1) {
            // Each known code maps to its own message key. stdErr is passed as the message
            // argument so the command's own error text reaches the user.
            throw new PIHscClientException("400C", "HSCCIMExceptionBundle",
                    "400C", new String[]{stdErr});
        } else if ((cmdRC.intValue() == 4) || (cmdRC.intValue() == 2)) {
            // Codes 2 and 4 share one message key.
            throw new PIHscClientException("400D", "HSCCIMExceptionBundle",
                    "400D", new String[]{stdErr});
        } else if (cmdRC.intValue() == 18) {
            throw new PIHscClientException("400E", "HSCCIMExceptionBundle",
                    "400E", new String[]{stdErr});
        } else if (cmdRC.intValue() == 23) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle",
                    "4001", new String[]{stdErr});
        } else if (cmdRC.intValue() == 26) {
            throw new PIHscClientException("400F", "HSCCIMExceptionBundle",
                    "400F", new String[]{stdErr});
        } else if (cmdRC.intValue() == 29) {
            throw new PIHscClientException("4010", "HSCCIMExceptionBundle",
                    "4010", new String[]{stdErr});
        } else if (cmdRC.intValue() == 32) {
            // Code 32 is the only mapping that is built without the stdErr argument.
            throw new PIHscClientException("4015", "HSCCIMExceptionBundle",
                    "4015");
        } else if (cmdRC.intValue() == 39) {
            throw new PIHscClientException("4007", "HSCCIMExceptionBundle",
                    "4007", new String[]{stdErr});
        } else if (cmdRC.intValue() == 40) {
            throw new PIHscClientException("4011", "HSCCIMExceptionBundle",
                    "4011", new String[]{stdErr});
        } else {
            // Any unlisted non-zero code falls through to the generic key, so a new code never
            // passes silently.
            throw new PIHscClientException("4016", "HSCCIMExceptionBundle",
                    "4016", new String[]{stdErr});
        }
    }

    /**
     * Interprets return codes from the vios manager commands, which use a different code set from
     * checkViosCmdRc. A null or non-numeric code passes, because parsing it throws
     * NumberFormatException, which is caught.
     */
    private void checkViosmgrCmdRc (String strCmdRc) throws PIHscClientException {
        Integer cmdRC;

        //if there's nothing to interpret, just return
        try {
            cmdRC = new Integer(strCmdRc);
        } catch (NumberFormatException formatEx) {
            //not a number, nothing to interpret
            return;
        }

        //return on expected codes
        if (cmdRC.intValue() == 0) {
            return;
        } else if (cmdRC.intValue() == 83) {
            // Codes 83 and 80 have their own keys; every other non-zero code gets the generic key.
            throw new PIHscClientException("4019", "HSCCIMExceptionBundle", "4019");
        } else if (cmdRC.intValue() == 80) {
            throw new PIHscClientException("4018", "HSCCIMExceptionBundle", "4018");
        } else {
            throw new PIHscClientException("4017", "HSCCIMExceptionBundle", "4017");
        }
    }

    /**
     * Requests the map of vios servers. Failures other than server
     * exceptions are logged and an empty map is returned.
     */
    public VIOS2DHashMap getViosServers () throws PIHscClientException {
        // The empty map is the fallback result when a failure below is only logged.
        VIOS2DHashMap resultVals = new VIOS2DHashMap();

        try {
            // GETVIOSSERVERS takes no arguments and lists every vios.
            VIOSCommandResponse rsp = runCommand(Command.GETVIOSSERVERS);

            if (rsp != null) {
                // The response object is expected to be a VIOS2DHashMap; any other type fails the
                // cast.
                resultVals = (VIOS2DHashMap) rsp.getObject();
            } else {
                //rsp returned null
                throw new PIHscClientException("4000", "HSCCIMExceptionBundle",
                        "4000");
            }
        } catch (PIHscServerException pisex) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, pisex);
            // Server exceptions are rethrown as client exceptions, so callers only need to handle
            // one type.
            throw new PIHscClientException(pisex.toString());
        } catch (Exception e) {
            // Any other failure is logged and swallowed, and the empty map is returned.
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, e);
        }

        return resultVals;
    }

    /**
     * Gets the vios servers that have no rmc connection.
     *
     * RETURNS:
     * the entries returned by the command as a String array; empty if the
     * command failed.
     */
    public String[] getTroubledVIOSServers () {
        // Starts empty so a failed command still yields a zero-length array rather than null.
        ArrayList<String> resultVals = new ArrayList<String>();

        try {
            VIOSCommandResponse rsp = runCommand(Command.GETVIOSSERVERSWITHNORMC);

            if (rsp != null) {
                //the command hands back an ArrayList
                resultVals = (ArrayList) rsp.getObject();
            }
        } catch (PIHscServerException e) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, e);
        } catch (Exception e) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, e);
        }

        // The String[] argument only sets the array type; toArray allocates a new array of the
        // right length.
        return resultVals.toArray(new String[0]);
    }

    /**
     * Requests the vios servers and keeps the ones whose rmc is active.
     *
     * OUTPUTS:
     * VIOS2DHashMap
     * -the vios servers that report rmc as active and also answer an rmc
     *  status request.
     *
     * on Failure
     * -PIHscClientException thrown
     */
    public VIOS2DHashMap getActiveViosServers () throws PIHscClientException {
        // getViosServers can return an empty map on failure, and then nothing is kept.
        VIOS2DHashMap viosServers = this.getViosServers();
        VIOS2DHashMap vios2DResult = new VIOS2DHashMap();

        Iterator vit = viosServers.iterator();

        while (vit.hasNext()) {
            // Entries are keyed by vios name, with a property map as the value.
            Map.Entry<String, HashMap> vios = (Map.Entry<String, HashMap>) vit.next();
            // The property map holds the listed vios attributes as strings, so "true" is compared
            // as text.
            HashMap viosProps = vios.getValue();

            //if the vios map says the rmc is active, also do a direct rmc
            //status request to make sure.
            if (viosProps.containsKey(VIOSlscmdFields.VIOS_ATTRIBS.RMC_ACTIVE.toString()) &&
                    "true".equals(viosProps.get(VIOSlscmdFields.VIOS_ATTRIBS.RMC_ACTIVE.toString())) &&
                    hasRMCConnection((String) viosProps.get(VIOSlscmdFields.VIOS_ATTRIBS.LPARID.toString()))) {
                // A vios is kept only when both its listed attribute and a live rmc status request
                // say rmc is active. The extra request costs one command per vios that claims rmc.
                vios2DResult.insert(vios.getKey(), viosProps);
            }
        }

        // The result is a new map; viosServers itself is left as it was.
        return vios2DResult;
    }

    /**
     * Requests the physical volumes of a vios.
     *
     * INPUTS:
     * String
     * -lparId of the vios.
     *
     * RESULT:
     * on Success
     * returns the physical volumes from the command response
     *
     * on Failure
     * throws PIHscClientException.
     */
    public VIOS2DHashMap getPhysicalVolumes (String viosNum) throws PIHscClientException, Exception {
        // A missing response throws below, so this method never returns the null it starts with.
        VIOS2DHashMap result = null;
        // A non-numeric or null id throws NumberFormatException before any command runs. The same
        // holds wherever the id is parsed this way.
        int vios = new Integer(viosNum).intValue();
        // The false flag picks the full pv list; getFreePhysicalVolumes passes true for the free
        // ones.
        VIOSCommandResponse response =
                runCommand(Command.LSPV, vios, false);

        if (response != null) {
            result = (VIOS2DHashMap) response.getObject();
        } else {
            throw new PIHscClientException("getPhysicalVolumes: error retrieving object from command response");
        }

        return result;
    }

    /**
     * Requests the physical volume data for the given logical device.
     *
     * @param viosNum the vios lpar id
     * @param logicalDevice the device to query
     * @return the command result map
     * @throws PIHscClientException if the response is missing
     * @throws Exception
     */
    public VIOS2DHashMap getPhysicalVolumeLVs(String viosNum, String logicalDevice) throws PIHscClientException, Exception {

        VIOS2DHashMap result = null;
        int vios = new Integer(viosNum).intValue();
        // This LSPV form takes a device name in place of the boolean, so it is a different command
        // variant from the one in getPhysicalVolumes.
        VIOSCommandResponse response = runCommand(Command.LSPV, vios, logicalDevice);

        if (response != null) {

            result = (VIOS2DHashMap) response.getObject();
        } else {
            throw new PIHscClientException("getPhysicalVolumeLVs: error retrieving object from command response");
        }

        return result;
    }

    /**
     * Requests the free physical volumes of a vios.
     */
    public VIOS2DHashMap getFreePhysicalVolumes (String viosNum) throws PIHscClientException, Exception {

        VIOS2DHashMap result = null;
        int vios = new Integer(viosNum).intValue();
        // The true flag limits the listing to free volumes.
        VIOSCommandResponse response = runCommand(Command.LSPV, vios, true);

        if (response != null) {
            result = (VIOS2DHashMap) response.getObject();
        } else {
            throw new PIHscClientException("getFreePhysicalVolumes: error retrieving object from command response");
        }

        return result;
    }

    /**
     * Requests the volume groups list, for all vioses when vios is null.
     */
    public String[] getVolumeGroups (String vios) throws PIHscClientException, Exception {
        VIOSCommandResponse rsp = null;

        if (vios == null) {
            // With no vios, LSVG runs with no arguments and lists all vioses.
            rsp = runCommand(Command.LSVG);
        } else {
            // Here the vios id is passed as the raw string, not parsed into an int as in most
            // other calls.
            rsp = runCommand(Command.LSVG, vios);
        }

        // The whole response object is returned as a single string element. The caller gets a
        // one-element array and has to split it.
        return new String[]{(String) rsp.getObject()};
    }

    /**
     * Reassigns a physical disk to the virtual scsi server adapter at the
     * given physical location, or only removes its mapping when the
     * destination is "None".
     */
    public void reassignPhysicalDisk (
            String vios,
            String pvname,
            String destSvsa,
            Boolean force) throws PIHscClientException, Exception {
        // The checks come first, so the disk is not remapped while it still belongs to a volume
        // group or backs a client without force.
        log("-> reassignPhysicalDisk");
        // The id is parsed first, so a bad id fails before any query runs.
        int vios_id = new Integer(vios).intValue();

        //first check to make sure it's a safe operation to remove the device.
        //the pv alone doesn't show whether it backs a virtual device, so the
        //mappings of physical devices to virtual adapters are needed.
        VIOS2DHashMap map = this.getPhysicalVolumeMappings(vios);
        // Optical devices are merged in so a pv name that is actually an optical device still
        // finds its mapping details. The false argument is passed through to merge as given.
        map.merge(this.getPhysicalOpticalDeviceMappings(vios), false);
        // Every lookup below is keyed by pvname. A disk missing from both maps gives nulls, which
        // are replaced just after.
        String vgname = (String) map.get(pvname, VIOSlscmdFields.FIELD_LSPV.VGNAME.toString());
        String clientId = (String) map.get(pvname, VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString());
        // Null client fields become empty strings, so the test below counts a missing field as "no
        // client".
        if (clientId == null) {
            clientId = "";
        }
        // Both the client id and the client state must be non-empty to count as backing a client.
        String clientState = (String) map.get(pvname, VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString());
        if (clientState == null) {
            clientState = "";
        }

        log("reassignPhysicalDisk pv name is : " + pvname + " dest svsa is : " + destSvsa);
        // The adapter's device name is resolved before any change is made. A bad location
        // therefore throws while the disk is still untouched.
        String DestDevName;
        boolean unmapped = false;
        // null, empty and "None" all mean "no destination", and the mapping is only removed.
        if ((destSvsa == null) || "".equals(destSvsa) || "None".equals(destSvsa)) {
            DestDevName = "None";
        } else { // Get the virtual device name from physical location destSvsa
            // Throws if no device reports that physical location.
            DestDevName = getDevNameFromPhysLoc(vios, destSvsa);
        }

        //if the disk belongs to a volume group, refuse
        if ((vgname != null) && !vgname.equals("None")) {
            throw new PIHscClientException("4012", "HSCCIMExceptionBundle", "4012");
        //if it backs a client, only remove the mapping when forced
        } else if (!clientId.equals("") && !clientState.equals("")) {
            log("reassignPhysicalDisk disk appears to be backing client " + clientId);
            // force must not be null here; unboxing a null Boolean would throw.
            if (force.booleanValue()) {
                log("reassignPhysicalDiskforce enabled, proceeding with rmdev.");

                // The true flag on RMVDEV is used only on these forced and unmapping paths.
                // Without this removal the later MKVDEV would meet a disk that is still mapped.
                VIOSCommandResponse rsp = runCommand(Command.RMVDEV, vios_id, true, pvname);
                // A failed removal throws, so the new mapping below is not tried.
                checkViosCmdRc(rsp.getCmdRc(),
                        rsp.getStdErr());
                unmapped = true;
            } else {
                throw new PIHscClientException("4013", "HSCCIMExceptionBundle", "4013");
            }
        }

        // Every destination that the check above maps to "None" takes this path.
        if ("None".equals(DestDevName) && unmapped) {
            log("reassignPhysicalDisk mapping already removed.");
        } else if ("None".equals(DestDevName)) {
            log("reassignPhysicalDiskdest_svsa is " + destSvsa + " doing rmdev.");
            // When force was used above, the mapping is already gone and this is skipped.
            VIOSCommandResponse rsp = runCommand(Command.RMVDEV, vios_id, true, pvname);
            checkViosCmdRc(rsp.getCmdRc(),
                    rsp.getStdErr());
        } else {
            log("reassignPhysicalDiskdest_svsa assigned, going ahead with mkvdev on vadapt " + DestDevName);
            // The force flag is passed on to MKVDEV as a new Boolean.
            VIOSCommandResponse rsp = runCommand(Command.MKVDEV, vios_id, pvname, DestDevName, VDEV_TYPES.GENERAL, new Boolean(force.booleanValue()));
            checkViosCmdRc(rsp.getCmdRc(),
                    rsp.getStdErr());
        }
    }

    /**
     * Makes a virtual disk in a storage pool and, unless the svsa location
     * is "None", maps it to that virtual scsi server adapter.
     *
     * @param vios the vios lpar id
     * @param volumeGroup the name of the virtual disk
     * @param size the size in megabytes
     * @param poolName the storage pool to make the disk in
     * @param SvsaPhysicalLocation physical location of the svsa, or "None"
     * @throws PIHscClientException
     * @throws Exception
     */
    public void makeVirtualDisk(
            String vios,
            String volumeGroup,
            String size,
            String poolName,
            String SvsaPhysicalLocation) throws PIHscClientException, Exception {
        // Each null argument maps to its own message key, so the user sees which one is missing.
        log("-> makeVirtualDisk");

        if (vios == null) {
            throw new PIHscClientException("4000", "HSCCIMExceptionBundle", "4000");
        } else if (volumeGroup == null) {
            throw new PIHscClientException("400B", "HSCCIMExceptionBundle", "400B");
        } else if (poolName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else if (size == null) {
            throw new PIHscClientException("4004", "HSCCIMExceptionBundle", "4004");
        }

        // The size is sent as megabytes by adding the suffix. For example, "512" becomes "512M".
        int vios_id = new Integer(vios).intValue();
        // the size is given in megabytes
        String volumeSize = size + "M";

        VIOSCommandResponse rsp = null;
        String SvsaName = null;

        // Only the exact "None" skips the mapping. A null location goes to the lookup branch.
        if ("None".equals(SvsaPhysicalLocation)) {
            log("makeVirtualDisk Issuing command with no svsa assignment.");
            // The false in the last argument makes a disk with no adapter. The other branch passes
            // the adapter name in that same position.
            rsp = runCommand(Command.MKBDSP, vios_id, volumeGroup, poolName, volumeSize, false);
        } else {
            // The scsi mappings are keyed by the adapter's drc location, and the SVSA field holds
            // the vhost name.
            SvsaName = (String) this.getVSCSIMappings(vios).get(SvsaPhysicalLocation, VIOSlscmdFields.FIELD_LSSP.SVSA.toString());
            // A location with no matching device name is refused before anything is created.
            if (SvsaName == null || SvsaName.equals("None")) {
                throw new PIHscClientException("makeVirtualDisk SVSA Mapping invalid!");
            } else {
                log("makeVirtualDisk Issuing command with svsa " + SvsaName);
                rsp = runCommand(Command.MKBDSP, vios_id, volumeGroup, poolName, volumeSize, SvsaName);
            }
        }

        // stderr is logged before the code check, so the text is kept even when the check throws.
        log("makeVirtualDiskstderr: " + rsp.getStdErr());
        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());

        log("<- makeVirtualDisk");
    }

    /**
     * Requests the storage pools of one or more vioses, or of all vioses
     * when vios_ids is null, and adds a displayable type to each pool.
     * An empty array throws since no command is run.
     */
    public VIOS2DHashMap getStoragePools (String[] vios_ids) throws PIHscClientException, Exception {
        // An empty array matches neither branch below, so rsp stays null and the method throws.
        VIOSCommandResponse rsp = null;
        VIOS2DHashMap resultVals = null;

        if (vios_ids == null) {
            rsp = runCommand(Command.LSSP);
        } else if (vios_ids.length > 0) {
            int[] vios_ids_int = new int[vios_ids.length];

            for (int i = 0; i < vios_ids.length; i++) {
                // Each id must parse as an integer, or NumberFormatException ends the call before
                // any command runs.
                vios_ids_int[i] = new Integer(vios_ids[i]).intValue();
            }

            // The int[] is wrapped in an Object[] so the varargs get one int[] argument, not the
            // array spread out.
            rsp = runCommand(Command.LSSP, new Object[]{vios_ids_int});
        }

        if (rsp != null) {
            resultVals = (VIOS2DHashMap) rsp.getObject();

            // Both display strings are built once, before the loop, and reused for every pool.
            String fbs = new LocalizableText(
                    "com.ibm.hsc.common.bundles.CECBundle",
                    "VIOS_FILE_BACKED").toString();
            String lvs = new LocalizableText(
                    "com.ibm.hsc.common.bundles.CECBundle",
                    "VIOS_DISK_BACKED").toString();

            //now go through and fix up the type details
            Iterator spit = resultVals.iterator();
            while (spit.hasNext()) {
                Map.Entry entry = (Map.Entry) spit.next();
                String spname = (String) entry.getKey();
                HashMap props = (HashMap) entry.getValue();
                String sptype = (String) props.get(VIOSlscmdFields.FIELD_LSSP.TYPE.toString());

                // Known pool types get a localized label. Any other type is shown under its raw
                // name.
                if (VIOSlscmdFields.SP_TYPES.FBPOOL.toString().equals(sptype)) {
                    // Writing into resultVals while iterating it only replaces values of existing
                    // pool keys; no keys are added.
                    resultVals.put(spname, VIOSlscmdFields.FIELD_LSSP.DISPLAYABLE_TYPE.toString(), fbs);
                } else if (VIOSlscmdFields.SP_TYPES.LVPOOL.toString().equals(sptype)) {
                    resultVals.put(spname, VIOSlscmdFields.FIELD_LSSP.DISPLAYABLE_TYPE.toString(), lvs);
                } else {
                    resultVals.put(spname, VIOSlscmdFields.FIELD_LSSP.DISPLAYABLE_TYPE.toString(), sptype);
                }
            }
        } else {
            //no command response
            throw new PIHscClientException("getStoragePools: error retreiving object from command response");
        }

        return resultVals;
    }

    /**
     * A single id goes through the array form, so a null id makes a one-element array holding
     * null, and parsing that throws.
     */
    public VIOS2DHashMap getStoragePools (String vios_id) throws PIHscClientException, Exception {
        //wrap the single id in an array and pass it on
        String[] params = {vios_id};
        return getStoragePools(params);
    }

    /**
     * Requests the details of the default storage pool of a vios.
     */
    public HashMap<String, String> getDefaultStoragePool (String vios) throws PIHscClientException, Exception {
        int vios_id = new Integer(vios).intValue();

        // LSSP_DEF reports the default pool name on stdout, not as an object.
        VIOSCommandResponse rsp = runCommand(Command.LSSP_DEF, vios_id);

        if (rsp != null) {
            //stdout holds the name of the default pool
            return this.getStoragePoolDetails(vios, rsp.getStdOut());
        } else {
            //no command response
            throw new PIHscClientException("getDefaultStoragePool: error retreiving object from command response");
        }
    }

    /**
     * Sets the default storage pool of a vios; a failing return code
     * is thrown as an exception.
     */
    public void setDefaultStoragePool (
            String vios, String defPool) throws PIHscClientException, Exception {
        int vios_id = new Integer(vios).intValue();

        // Unlike most setters here, the response is not null-checked before its code is read.
        VIOSCommandResponse rsp = runCommand(Command.CHSP_DEF, vios_id, defPool);

        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * Requests the details for a single storage pool of a vios.
     */
    public HashMap<String, String> getStoragePoolDetails (String vios, String poolName) throws PIHscClientException, Exception {
        VIOS2DHashMap combined = null;

        if (poolName == null) {
            // A null name is refused before getStoragePoolType, which would refuse it with the
            // same key.
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        }

        //first determine the type of pool, then query it
        int vios_id = new Integer(vios).intValue();
        // The type decides which second query runs below. An unknown or missing pool throws inside
        // getStoragePoolType.
        SP_TYPES type = getStoragePoolType(vios, poolName);

        // The true flag asks for the pool's own details, keyed by pool name.
        VIOSCommandResponse rsp = runCommand(Command.LSSP, vios_id,
                poolName, true, type);

        combined = ((VIOS2DHashMap) rsp.getObject());
        // getAll returns that pool's property map, and the rest of the method adds to it.
        HashMap result = combined.getAll(poolName);

        //now for an additional query to gather in the file/lv and
        //supporting information
        if (type == SP_TYPES.LVPOOL) {
            rsp = runCommand(Command.LSVG, vios_id, poolName);

            VIOS2DHashMap map = ((VIOS2DHashMap) rsp.getObject());
            result.putAll(map.getAll(poolName));
        } else {
            // A file backed pool is queried again with false, and the first entry of that reply is
            // merged in.
            rsp = runCommand(Command.LSSP, vios_id,
                    poolName, false, type);

            VIOS2DHashMap map = ((VIOS2DHashMap) rsp.getObject());
            // pop takes one entry. Any later entries in that reply are not merged.
            result.putAll(map.pop());
        }


        //see what kind of storage pool it is and format the type
        //for having some kind of string indicator.
        String fbs = new LocalizableText(
                "com.ibm.hsc.common.bundles.CECBundle",
                "VIOS_FILE_BACKED").toString();
        String lvs = new LocalizableText(
                "com.ibm.hsc.common.bundles.CECBundle",
                "VIOS_DISK_BACKED").toString();

        // Compared by name rather than identity, with the same labels as getStoragePools.
        if (SP_TYPES.FBPOOL.toString().equals(type.toString())) {
            result.put(VIOSlscmdFields.FIELD_LSSP.DISPLAYABLE_TYPE.toString(), fbs);
        } else if (SP_TYPES.LVPOOL.toString().equals(type.toString())) {
            result.put(VIOSlscmdFields.FIELD_LSSP.DISPLAYABLE_TYPE.toString(), lvs);
        } else {
            result.put(VIOSlscmdFields.FIELD_LSSP.DISPLAYABLE_TYPE.toString(), type.toString());
        }

        return result;
    }

    /**
     * Requests all devices of a vios.
     */
    public VIOS2DHashMap getDeviceInfo (String vios) throws PIHscClientException, Exception {
        VIOS2DHashMap resultVals = null;

        int vios_id = new Integer(vios).intValue();
        // ALL lists every device, so callers can filter by physical location or description.
        LSDEV_TYPES type = LSDEV_TYPES.ALL;
        VIOSCommandResponse rsp = runCommand(Command.LSDEV, vios_id, type);

        if (rsp != null) {
            resultVals = ((VIOS2DHashMap) rsp.getObject());
        } else {
            //no command response
            throw new PIHscClientException("getDeviceInfo: error retreiving object from command response");
        }

        return resultVals;
    }

    /**
     * Requests the backing devices of a storage pool of a vios.
     */
    public VIOS2DHashMap getStoragePoolBackingDevices (String vios, String poolName) throws PIHscClientException, Exception {
        VIOS2DHashMap resultVals = null;

        // Only the pool name is checked; a bad vios id fails at parsing.
        if (poolName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else {
            int vios_id = new Integer(vios).intValue();

            // LSSP with a pool name lists that pool's backing devices, keyed by device name.
            VIOSCommandResponse rsp = runCommand(Command.LSSP, vios_id, poolName);

            resultVals = ((VIOS2DHashMap) rsp.getObject());
        }

        return resultVals;
    }

    /**
     * Requests that a volume group be created on the indicated vios
     * with the given name from the given devices.
     *
     * INPUTS:
     * vios  the vios in which to make the volume group.
     * poolName the name of the volume group to create.
     * devices device names to add to the volume group, at least one.
     * useForce whether to force the creation.
     */
    public void makeVolumeGroup (
            String vios,
            String poolName,
            String[] devices, Boolean useForce) throws PIHscClientException, Exception {
        VIOSCommandResponse rsp = null;

        if (poolName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else if ((devices == null) || (devices.length < 1)) {
            throw new PIHscClientException("4003", "HSCCIMExceptionBundle", "4003");
        }

        int vios_id = new Integer(vios).intValue();

        // useForce must not be null here; unboxing it would throw.
        if (useForce.booleanValue()) {
            // The force variant is a separate command, not a flag argument.
            rsp = runCommand(Command.MKVG_FORCE, vios_id,
                    poolName,
                    devices);
        } else {
            rsp = runCommand(Command.MKVG, vios_id,
                    poolName,
                    devices);
        }

        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * This call gets the logical device name that is associated with a particular
     * physical location code.
     */
    public String getDevNameFromPhysLoc (String vios, String physLoc) throws PIHscClientException, Exception {
        String result;
        // Lists all devices and then narrows to the one with this location. A full listing costs
        // one command per call.
        VIOS2DHashMap map = this.getDeviceInfo(vios);
        map = map.filter(VIOSlscmdFields.FIELD_LSDEV.PHYSLOC.toString(),
                physLoc);

        // No match throws. When several devices share the location, pop picks one of them.
        if (map.getLength() < 1) {
            throw new PIHscClientException("Could not map back physical location code!");
        }

        result = (String) map.pop().get(VIOSlscmdFields.FIELD_LSDEV.NAME.toString());

        return result;
    }

    /**
     * Requests that a volume group be removed from a vios.
     */
    public void removeVolumeGroup (
            String vios,
            String poolName) throws PIHscClientException, Exception {
        if (poolName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        }

        int vios_id = new Integer(vios).intValue();

        // The pool is removed with REDUCEVG and only the pool name, with no pv list.
        VIOSCommandResponse rsp = runCommand(Command.REDUCEVG, vios_id,
                poolName);

        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * Requests that a virtual disk be removed from a storage pool of a vios.
     */
    public void removeVirtualDisk (
            String viosLpar,
            String volumeName,
            String poolName) throws PIHscClientException, Exception {
        if (volumeName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        }

        int viosID = new Integer(viosLpar).intValue();

        // poolName is not checked and is passed on even when null.
        VIOSCommandResponse rsp = runCommand(Command.RMBDSP, viosID,
                volumeName, poolName);

        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * Removes a disk from an existing volume group on a vios.
     */
    public void removeDiskFromVolumeGroup (
            String vios,
            String poolName,
            String pvName,
            Boolean useForce) throws PIHscClientException, Exception {
        VIOSCommandResponse rsp = null;

        if (poolName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else if (pvName == null) {
            throw new PIHscClientException("4003", "HSCCIMExceptionBundle", "4003");
        }

        int vios_id = new Integer(vios).intValue();

        //check the force flag and if appropriate, use it
        if (useForce.booleanValue()) {
            rsp = runCommand(Command.REDUCEVG_FORCE, vios_id,
                    poolName, pvName);
        } else {
            rsp = runCommand(Command.REDUCEVG, vios_id,
                    poolName, pvName);
        }

        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * Adds a disk to an existing volume group on a vios.
     */
    public void addDiskToVolumeGroup (
            String vios,
            String poolName,
            String pvName,
            Boolean useForce) throws PIHscClientException, Exception {
        VIOSCommandResponse rsp = null;

        if (poolName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else if (pvName == null) {
            throw new PIHscClientException("4003", "HSCCIMExceptionBundle", "4003");
        }

        int viosLpar = new Integer(vios).intValue();

        if (useForce.booleanValue()) {
            // Adding a pv is done through CHSP. The false in the third position selects the pv
            // form, and the last Boolean is the force flag.
            rsp = runCommand(Command.CHSP, viosLpar,
                    poolName, Boolean.valueOf(false),
                    pvName,
                    Boolean.valueOf(true));
        } else {
            rsp = runCommand(Command.CHSP, viosLpar,
                    poolName, Boolean.valueOf(false),
                    pvName,
                    Boolean.valueOf(false));
        }

        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * Gathers the virtual disks of all storage pools of a vios, each with
     * its pool, the physical locations of its vtd and svsa, and the client
     * mapping of the svsa.
     */
    public VIOS2DHashMap getVirtualDisks (String vios) throws PIHscClientException, Exception {
        log("-> getVirtualDisks");
        VIOS2DHashMap returnedClasses = new VIOS2DHashMap();

        // The pool, device and mapping lists are fetched once, before the loops, so each backing
        // lookup below reuses them.
        VIOS2DHashMap pools = getStoragePools(vios);
        Iterator spnames = pools.iterator();
        VIOS2DHashMap devices = getDeviceInfo(vios);
        VIOS2DHashMap scsis = getVSCSIMappings(vios);

        while (spnames.hasNext()) {
            Map.Entry pool = (Map.Entry) spnames.next();

            // One LSSP command runs for every pool.
            VIOS2DHashMap tmap = getStoragePoolBackingDevices(vios, (String) pool.getKey());
            Iterator backs = tmap.iterator();

            //now traverse all backings for each storage pool for this vio and add
            //the required map props.
            while (backs.hasNext()) {
                Map.Entry backing = (Map.Entry) backs.next();

                // The map from the command reply is changed in place and then inserted, so the
                // reply data is updated as well.
                HashMap hdmap = (HashMap) backing.getValue();
                hdmap.put(VIOSlscmdFields.FIELD_LSSP.POOL.toString(), pool.getKey());

                // A backing without a vtd, or with a vtd not in the device list, gets a null
                // location.
                String vtdPl = (String) devices.get((String) hdmap.get(VIOSlscmdFields.FIELD_LSSP.VTD.toString()), VIOSlscmdFields.FIELD_LSDEV.PHYSLOC.toString());
                hdmap.put(VIOSlscmdFields.FIELD_LSSP.VTD_PHYSLOC.toString(), vtdPl);

                // The adapter's location is what the scsi mappings are keyed by, so it joins the
                // backing to its client.
                String svsaPl = (String) devices.get((String) hdmap.get(VIOSlscmdFields.FIELD_LSSP.SVSA.toString()), VIOSlscmdFields.FIELD_LSDEV.PHYSLOC.toString());
                hdmap.put(VIOSlscmdFields.FIELD_LSMAP.SVSA_PHYSLOC.toString(), svsaPl);

                // A location with no mapping gets the "None" defaults from getVSCSIDeviceMapping.
                HashMap svsaMap = this.getVSCSIDeviceMapping(vios, scsis, svsaPl);
                hdmap.putAll(svsaMap);

                // Entries are keyed by backing name. The same name in two pools would keep only
                // the later one.
                returnedClasses.insert((String) backing.getKey(), hdmap);
            }
        }

        log("<- getVirtualDisks");

        return returnedClasses;
    }

    /**
     * Builds a map of all lpars, keyed by lpar id, holding the id, name,
     * state string and data bean of each.
     */
    public VIOS2DHashMap getLPARData () throws PIHscClientException, Exception {
        log("-> getLPARData ");
        Vector returnedObjects = null;

        // A null id list with false is the form used here for "all partitions".
        returnedObjects = this.idpClient.getLPARDataBeans(null, false);

        VIOS2DHashMap returnedClasses = new VIOS2DHashMap();

        Iterator oit = returnedObjects.iterator();
        while (oit.hasNext()) {
            PILPARDataBean bla = (PILPARDataBean) oit.next();
            // The lpar id becomes the string key that the other lookups in this class use.
            String id = bla.getLparID().toString();
            String name = bla.getUserDefinedName();
            String state = bla.getStateString();

            returnedClasses.put(id, VIOSlscmdFields.FIELD_LPAR.ID.toString(), id);
            returnedClasses.put(id, VIOSlscmdFields.FIELD_LPAR.NAME.toString(), name);
            returnedClasses.put(id, VIOSlscmdFields.FIELD_LPAR.STATE.toString(), state);
            // The bean is stored as well so callers can reach it without another fetch.
            returnedClasses.put(id, VIOSlscmdFields.FIELD_LPAR.BEAN.toString(), bla);
            log("getLPARData  added entry for id " + id + " in state " + state);
        }
        log("<- getLPARData ");

        return returnedClasses;
    }

    /**
     * Same as getLPARData() but only for the lpar with the given id; the
     * map is empty if there is none.
     */
    public VIOS2DHashMap getLPARData (String id) throws PIHscClientException, Exception {
        log("-> getLPARData(String id) ");
        Vector returnedObjects = null;

        // All partitions are still fetched and then filtered here, one fetch per call.
        returnedObjects = this.idpClient.getLPARDataBeans(null, false);

        VIOS2DHashMap returnedClasses = new VIOS2DHashMap();

        Iterator oit = returnedObjects.iterator();
        while (oit.hasNext()) {
            PILPARDataBean bla = (PILPARDataBean) oit.next();
            String lparid = bla.getLparID().toString();
            // The id is matched as a string, so "05" never matches "5".
            if (lparid.equals(id)) {
                String name = bla.getUserDefinedName();
                String state = bla.getStateString();

                returnedClasses.put(lparid, VIOSlscmdFields.FIELD_LPAR.ID.toString(), lparid);
                returnedClasses.put(lparid, VIOSlscmdFields.FIELD_LPAR.NAME.toString(), name);
                returnedClasses.put(lparid, VIOSlscmdFields.FIELD_LPAR.STATE.toString(), state);
                returnedClasses.put(lparid, VIOSlscmdFields.FIELD_LPAR.BEAN.toString(), bla);
                log("getLPARData(String id)  added entry for id " + lparid + " in state " + state);
                log("<- getLPARData(String id) ");
                // Returns at the first match, which leaves at most one entry.
                return returnedClasses;
            }
        }

        // No match gives an empty map rather than null or an exception.
        return returnedClasses;
    }

    /**
     * Gets the physical volumes of a vios, each with the client partition
     * of the adapter it is mapped to, or "None".
     */
    public VIOS2DHashMap getPhysicalVolumeMappings (String vios) throws PIHscClientException, Exception {
        log("-> getPhysicalVolumeMappings  for vios " + vios);
        // Three separate command rounds run for one vios: pvs, scsi mappings and disk mappings.
        VIOS2DHashMap pvmap = this.getPhysicalVolumes(vios);
        VIOS2DHashMap scsimap = this.getVSCSIMappings(vios);
        VIOS2DHashMap mapmap = getDiskMappings(vios);

        VIOS2DHashMap returnedClasses = new VIOS2DHashMap();

        // The join adds the adapter name and location to each pv that backs an adapter. The other
        // pvs stay without those fields.
        pvmap.left_join(mapmap);

        Iterator pit = pvmap.iterator();
        while (pit.hasNext()) {
            Map.Entry vol = (Map.Entry) pit.next();
            HashMap volmap = (HashMap) vol.getValue();
            // The key is the pv name; the variable name does not reflect that.
            String svsaLoc = (String) vol.getKey();

            // Whether the SVSA field is present decides mapped or unmapped, so it must only be set
            // for pvs that are really mapped.
            if (volmap.containsKey(VIOSlscmdFields.FIELD_LSMAP.SVSA.toString())) {
                //the volume is mapped to an svsa, look up the scsi mapping
                //of that svsa to find the client.
                log("getPhysicalVolumeMappings found an SVSA match for " + svsaLoc);
                String svsaName = (String) volmap.get(VIOSlscmdFields.FIELD_LSMAP.SVSA.toString());
                String svsaPloc = (String) volmap.get(VIOSlscmdFields.FIELD_LSMAP.SVSA_PHYSLOC.toString());

                returnedClasses.insert(svsaLoc, volmap);

                // An adapter with no scsi mapping entry has no client partition, so the client
                // fields get the "None" and empty defaults.
                if (!scsimap.contains(svsaPloc)) {
                    //no slot mapping, so there is no lpar on the other end
                    returnedClasses.put(svsaLoc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_NAME.toString(), "None");
                    returnedClasses.put(svsaLoc, VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), "None");
                    returnedClasses.put(svsaLoc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString(), "");
                    returnedClasses.put(svsaLoc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString(), "");
                } else {
                    log("getPhysicalVolumeMappings found an lpar match for " + svsaLoc + " on svsa " + svsaName + " " + svsaPloc);
                    // The false argument to insert adds the client fields to the pv's entry as
                    // passed through to insert.
                    returnedClasses.insert(svsaLoc,
                            scsimap.getAll(svsaPloc), false);
                }
            } else {
                //not mapped, fill in defaults
                returnedClasses.insert(svsaLoc, volmap);
                returnedClasses.put(svsaLoc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_NAME.toString(), "None");
                returnedClasses.put(svsaLoc, VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), "None");
                returnedClasses.put(svsaLoc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString(), "");
                returnedClasses.put(svsaLoc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString(), "");
            }
        }

        return returnedClasses;
    }

    /**
     * Gets the physical volumes and optical devices of a vios and marks
     * those that back a virtual scsi server adapter with its name and
     * physical location.
     *
     * @param inVIOS the vios lpar id
     * @return the physical volumes and optical devices
     * @throws PIHscClientException
     * @throws Exception
     */
    public VIOS2DHashMap getDiskMappings(final String inVIOS) throws PIHscClientException, Exception {
        //get the virtual scsi server adapters
        VIOS2DHashMap vtds = this.getDeviceInfo(inVIOS);
        // Only devices described as virtual scsi server adapters are kept. This depends on the
        // exact description text.
        vtds = vtds.filter(VIOSlscmdFields.FIELD_LSDEV.DESCRIPTION.toString(),
                "Virtual SCSI Server Adapter");

        VIOS2DHashMap pvs = getPhysicalVolumes(inVIOS);
        // Optical devices join the pvs so their mappings are found by the same loop.
        pvs.merge(this.getPhysicalOpticalDevices(inVIOS), false);

        Iterator vit = vtds.iterator();
        while (vit.hasNext()) {
            Map.Entry svsa = (Map.Entry) vit.next();
            HashMap info = (HashMap) svsa.getValue();
            String unitname = (String) svsa.getKey();
            String physloc = (String) info.get(VIOSlscmdFields.FIELD_LSDEV.PHYSLOC.toString());

            log("getDiskMappings asking for children of " + unitname + " : " + physloc);
            // One LSMAP runs for every adapter.
            VIOS2DHashMap mapmap = this.getSVSAChildren(inVIOS, unitname);
            log("getDiskMappings found " + mapmap.getLength() + " children");
            Iterator mit = mapmap.iterator();
            while (mit.hasNext()) {
                Map.Entry map = (Map.Entry) mit.next();
                info = (HashMap) map.getValue();
                String childname = (String) info.get(VIOSlscmdFields.FIELD_LSMAP.BACKING.toString());
                // Blank, single space or null backings are skipped, so they never create a
                // spurious key.
                if ((childname != null) && (!"".equals(childname)) && (!" ".equals(childname))) {
                    log("getDiskMappings found child " + childname + " in svsa " + unitname);
                    // put creates an entry when a backing name is not in the pv or optical list.
                    pvs.put(childname, VIOSlscmdFields.FIELD_LSMAP.SVSA.toString(), unitname);
                    pvs.put(childname, VIOSlscmdFields.FIELD_LSMAP.SVSA_PHYSLOC.toString(), physloc);
                } else {
                    log("getDiskMappings child did NOT match because it was null or blank.");
                }
            }
        }

        log("<- getDiskMappings");
        // The returned map is the pv map with the adapter fields added.
        return pvs;
    }

    /**
     * Lists the mappings of the given virtual scsi server adapter.
     */
    public VIOS2DHashMap getSVSAChildren (final String inVIOS, final String svsaName) throws PIHscClientException, Exception {
        VIOS2DHashMap result;
        log("-> getSVSAChildren ");

        int vios = new Integer(inVIOS).intValue();
        VIOSCommandResponse rsp = runCommand(Command.LSMAP,
                vios, svsaName);

        // Code 17 is let through without a check, and the response object is still returned.
        if ("17".equals(rsp.getCmdRc())) {
            //return code 17 is not treated as an error
        } else {
            checkViosCmdRc(rsp.getCmdRc(),
                    rsp.getStdErr());
        }

        log("<- getSVSAChildren ");

        result = (VIOS2DHashMap) rsp.getObject();
        return result;
    }

    /**
     * Lists the virtual target devices of a vios.
     */
    public VIOS2DHashMap getSVSAVTDs (final String inVIOS) throws PIHscClientException, Exception {
        VIOS2DHashMap result;
        log("-> getSVSAVTDs ");

        int vios = new Integer(inVIOS).intValue();
        VIOSCommandResponse rsp = runCommand(Command.LSMAP,
                vios, PIVIOSMethProvider.LSMAP_TYPES.VTDS);

        // Same rule as getSVSAChildren: code 17 is not checked.
        if ("17".equals(rsp.getCmdRc())) {
            //return code 17 is not treated as an error
        } else {
            checkViosCmdRc(rsp.getCmdRc(),
                    rsp.getStdErr());
        }

        log("<- getSVSAVTDs ");

        result = (VIOS2DHashMap) rsp.getObject();
        return result;
    }

    /**
     * Builds the virtual scsi adapter mappings of a vios, keyed by the
     * adapter's drc name, with client partition, slot and svsa name.
     */
    public VIOS2DHashMap getVSCSIMappings (final String inVIOS) throws PIHscClientException, Exception {
        log("-> getVSCISMappings ");
        VIOS2DHashMap result = null;
        Vector virtualscsies = new Vector();
        // The partition data supplies client state and beans for each adapter below.
        VIOS2DHashMap lpardata = this.getLPARData();

        VIOS2DHashMap devices = getDeviceInfo(inVIOS);

        // Fetches the bean of this vios itself and assumes at least one is returned; an empty
        // reply makes get(0) throw.
        PILPARDataBean lparbean = (PILPARDataBean) idpClient.getLPARDataBeans(new String[]{inVIOS}, true).get(0);
        // The virtual scsi info is keyed by lpar id, and only the entry for this vios is used.
        HashMap virtualinfo = LparTaskAssistant.obtainLparClient(this.idpClient, lparbean.getInternalName()).getVirtualSCSIInfo();
        if (virtualinfo.containsKey(inVIOS)) {
            virtualscsies = (Vector) virtualinfo.get(inVIOS);
            log("getVSCISMappings  Good. found vSCSI vector. ");
        } else {
            log("getVSCISMappings  VirtualSCSI map doesn't contain any beans!! ");
        }
        // Without a matching entry the adapter list stays empty and an empty result is passed on.
        result = new VIOS2DHashMap();

        //process each virtual scsi adapter
        Iterator vit = virtualscsies.iterator();
        while (vit.hasNext()) {
            PIVirtualSCSIDataBean srcBean = (PIVirtualSCSIDataBean) vit.next();
            String dlpardrc = srcBean.getDRCName();
            String dlparname = srcBean.getRemotePartitionName();
            // A null remote partition id makes toString throw.
            String dlparid = srcBean.getRemotePartitionId().toString();
            String dlparslotid = srcBean.getRemoteSlotId();
            String dlparslotname = srcBean.getSlotName();
            // The state is looked up by the remote partition id; an unknown id gives null.
            String dlparconnstate = (String) lpardata.get(dlparid, VIOSlscmdFields.FIELD_LPAR.STATE.toString());
            //an adapter open to any client uses the active partition, if any
            if (dlparslotid.equals("any")) {
                log("getVSCISMappings  slot id: " + dlparslotid);
                log("getVSCISMappings  we have any");

                String actPLName = srcBean.getActivePartitionName();
                String actPLID = srcBean.getActivePartitionId().toString();
                String actSlotID = (srcBean.getSlotNumber()).toString();
                // An empty active name means no client is connected; "Any" is stored as both name
                // and id.
                if (actPLName.equals("")) {
                    result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_NAME.toString(), "Any");
                    result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_SLOT_ID.toString(), actSlotID);
                    // getAssignablePartitions formats "Any" ids on their own, with the slot
                    // number.
                    result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString(), "Any");
                    result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_BEAN.toString(), null);
                } else {
                    result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_NAME.toString(), actPLName);
                    result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString(), actPLID);
                    // The bean is looked up by the remote id, not by the active partition id
                    // stored just above.
                    PILPARDataBean actBean = (PILPARDataBean) lpardata.get(dlparid, VIOSlscmdFields.FIELD_LPAR.BEAN.toString());
                    result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_BEAN.toString(), actBean);
                }

                log("getVSCISMappings  after any decisions");

            } else {
                log("getVSCISMappings  slot id: " + dlparslotid);
                log("getVSCISMappings  about to get the bean");
                PILPARDataBean dclientBean = (PILPARDataBean) lpardata.get(dlparid, VIOSlscmdFields.FIELD_LPAR.BEAN.toString());
                log("getVSCISMappings  got the bean");
                result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_BEAN.toString(), dclientBean);
                result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_NAME.toString(), dlparname);
                result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString(), dlparid);
                result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_SLOT_ID.toString(), dlparslotid);
            }

            // The drc name doubles as the adapter's physical location. Every lookup keyed by svsa
            // location depends on this.
            result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.SVSA_PHYSLOC.toString(), dlpardrc);
            result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString(), dlparconnstate);
            result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.CLIENT_SLOT_NAME.toString(), dlparslotname);

            //go after the svsa code from the devices
            log("getVSCISMappings  after generic adds");

            // A full scan of the device list for every adapter. The last device with a matching
            // location wins.
            Iterator dit = devices.iterator();
            while (dit.hasNext()) {
                Map.Entry svsa = (Map.Entry) dit.next();
                HashMap info = (HashMap) svsa.getValue();
                if (info.containsKey(VIOSlscmdFields.FIELD_LSDEV.PHYSLOC.toString()) &&
                        dlpardrc.equals(info.get(VIOSlscmdFields.FIELD_LSDEV.PHYSLOC.toString()))) {
                    String svsacode = (String) info.get(VIOSlscmdFields.FIELD_LSDEV.NAME.toString());
                    result.put(dlpardrc, VIOSlscmdFields.FIELD_LSMAP.SVSA.toString(), svsacode);
                }
            }
            log("getVSCISMappings  after that determine svsa code");

        }

        log("<- getVSCISMappings ");
        // The formatted names are added before the result is returned, so callers always get
        // FORMATTED_NAME.
        return getAssignablePartitions(result);
    }

    /**
     * Fills in the formatted client name of each mapping in the given map.
     * When a client id appears on more than one adapter, the slot id is
     * added to the name. The given map is updated and returned.
     */
    public VIOS2DHashMap getAssignablePartitions (final VIOS2DHashMap result) throws PIHscClientException, Exception {
        // This local TRM hides the class prefix for this method only; log still adds the class
        // prefix.
        String TRM = "getAssignablePartitions";
        log("-> " + TRM);
        log(TRM + " after map assiggnment");
        Iterator vit;
        Vector clients = new Vector();
        vit = result.iterator();

        //get a vector of the client ids
        while (vit.hasNext()) {
            Map.Entry vs = (Map.Entry) vit.next();
            String id = (String) ((HashMap) vs.getValue()).get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString());
            // An id is collected once per adapter, so a client on two adapters is processed twice,
            // with the same result.
            clients.add(id);
        }

        log(TRM + " after client counting");

        Iterator cid;
        cid = clients.iterator();
        while (cid.hasNext()) {
            String id = (String) cid.next();
            // filter collects every adapter with this client id. A null id here is passed to
            // filter as is.
            VIOS2DHashMap submap = result.filter(VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString(), id);
            //if this client is on more than one adapter, add the slot
            //to tell the entries apart.
            if (submap.getLength() > 1) {
                Iterator sit = submap.iterator();
                while (sit.hasNext()) {
                    Map.Entry map = (Map.Entry) sit.next();
                    String formatted = "";
                    String key = (String) map.getKey();
                    HashMap props = (HashMap) map.getValue();
                    String dlparid = (String) props.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString());
                    String dlparname = (String) props.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_NAME.toString());
                    String dlparslotid = (String) props.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_SLOT_ID.toString());
                    // dlparid must not be null here, or equals throws.
                    if (dlparid.equals("Any")) {
                        // Open adapters are named by their slot. For example, "Any" on slot 4
                        // gives "Any (Virtual Slot 4)".
                        formatted = dlparname + " (Virtual Slot " + dlparslotid + ")";
                    } else {
                        formatted = dlparname + "(" + dlparid + " - Slot " + dlparslotid + ")";
                    }
                    submap.put(key, VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), formatted);
                }

                log(TRM + " after multi-client adding");
            } else {
                Iterator sit = submap.iterator();
                while (sit.hasNext()) {
                    Map.Entry map = (Map.Entry) sit.next();
                    String formatted = "";
                    String key = (String) map.getKey();
                    HashMap props = (HashMap) map.getValue();
                    String dlparid = (String) props.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString());
                    String dlparname = (String) props.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_NAME.toString());
                    String dlpardslotid = (String) props.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_SLOT_ID.toString());
                    if (dlparid.equals("Any")) {
                        formatted = dlparname + " (Virtual Slot " + dlpardslotid + ")";
                    } else {
                        // A single adapter per client gives only the id. For example, "web(3)".
                        formatted = dlparname + "(" + dlparid + ")";
                    }

                    submap.put(key, VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), formatted);
                }

                log(TRM + " after single client adding");
            }

            // The formatted names go back into result by merging the filtered copy.
            result.merge(submap);

            log(TRM + "aftter data merging");
        }

        log("<- " + TRM);
        return result;
    }

    public HashMap<String, String> getVSCSIDeviceMapping (final String inVIOS, final String inSvsa) throws PIHscClientException, Exception {
        log("-> getVSCSIDeviceMapping ");

        HashMap<String, String> result = new HashMap<String, String>();

        // This form builds the scsi mappings first. When the mappings are already at hand, use the
        // three-argument form so the commands are not repeated.
        VIOS2DHashMap scsimap = this.getVSCSIMappings(inVIOS);
        result = getVSCSIDeviceMapping(inVIOS, scsimap, inSvsa);

        log("<- getVSCSIDeviceMapping ");
        return result;
    }

    public HashMap<String, String> getVSCSIDeviceMapping (final String inVIOS, final VIOS2DHashMap scsimap, final String inSvsa) throws PIHscClientException, Exception {
        log("-> getVSCSIDeviceMapping (using passed map data) ");

        HashMap<String, String> result = new HashMap<String, String>();

        // The lookup is keyed by the adapter's physical location (drc name).
        if (scsimap.contains(inSvsa)) {
            log("getVSCSIDeviceMapping (using passed map data)  matched.");
            // On a match the full mapping, including any SVSA and CLIENT_BEAN fields, is copied
            // in.
            result.putAll(scsimap.getAll(inSvsa));
        } else {
            log("getVSCSIDeviceMapping (using passed map data)  did NOT match.");
            //no mapping, fill in defaults
            result.put(VIOSlscmdFields.FIELD_LSMAP.CLIENT_NAME.toString(), "None");
            result.put(VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), "None");
            result.put(VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString(), "");
            result.put(VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString(), "");
        }

        log("<- getVSCSIDeviceMapping (using passed map data) ");
        return result;
    }

    /**
     * Requests the details of a virtual disk.
     *
     * INPUTS:
     *   String diskName
     *   the name of the virtual disk to query.
     *
     * OUTPUTS:
     * VIOS2DHashMap - the logical volume details. The physical backing
     * data is available at
     * map.get(diskName, VIOSlscmdFields.FIELD_LSLV.PHYSICALBACKS.toString()).
     */
    public VIOS2DHashMap getVirtualDiskDetails (String vios, String diskName) throws PIHscClientException, Exception {
        log("-> getVirtualDiskDetails");
        VIOS2DHashMap result;

        if (diskName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        }

        VIOS2DHashMap dlvmap;

        int vios_id = new Integer(vios).intValue();
        // The false flag asks for the logical volume details.
        VIOSCommandResponse rsp = runCommand(Command.LSLV, vios_id,
                false, diskName);

        // The reply map is reused as the result, and the physical backing map is stored inside it.
        dlvmap = (VIOS2DHashMap) rsp.getObject();

        //now query the physical backing information
        rsp = runCommand(Command.LSLV, vios_id, true, diskName);

        // The nested map goes in as a single value under diskName, so the whole backing list sits
        // in one field.
        dlvmap.put(diskName,
                VIOSlscmdFields.FIELD_LSLV.PHYSICALBACKS.toString(), (VIOS2DHashMap) rsp.getObject());

        result = dlvmap;
        log("<- getVirtualDiskDetails");

        return result;
    }

    /**
     * Gets the type of the storage pool that is named diskName.
     *
     * INPUTS:
     *      String vios -- the lpar id of the vios
     *      String diskName -- the name of the storage pool
     */
    public SP_TYPES getStoragePoolType (String vios, String diskName) throws PIHscClientException, Exception {
        if (diskName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        }

        SP_TYPES result = null;

        VIOS2DHashMap pools = null;
        // Runs a full pool listing just to read one type. The callers below do this before each
        // change.
        pools = getStoragePools(vios);

        String typename = (String) pools.get(diskName, VIOSlscmdFields.FIELD_LSSP.TYPE.toString());
        // An unknown pool name throws with the same key as a null name.
        if (typename == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else if (typename.equals(SP_TYPES.LVPOOL.toString())) {
            result = SP_TYPES.LVPOOL;
        } else if (typename.equals(SP_TYPES.FBPOOL.toString())) {
            result = SP_TYPES.FBPOOL;
        } else {
            // An unknown type throws with message key "4002" under code "4001".
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4002");
        }

        return result;
    }

    /**
     * Removes a file backed storage pool.
     *
     * INPUTS:
     *      String vios -- the lpar id of the vios
     *      String diskName - the name of the storage pool.
     *      boolean force - whether to force the removal.
     */
    public void reduceFBStoragePool (String vios, String diskName, boolean force) throws PIHscClientException, Exception {
        // Unused local.
        String TRM = "reduceFBStoragePool";

        if (diskName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        }
        
        VIOSCommandResponse rsp = null;
        SP_TYPES poolType = getStoragePoolType(vios, diskName);

        // getStoragePoolType never returns null, so this branch guards only in form.
        if (poolType == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else if (poolType != SP_TYPES.FBPOOL) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else {
            int vios_id = new Integer(vios).intValue();
            // RMSP with the force flag removes the whole pool.
            rsp = runCommand(Command.RMSP, vios_id,
                    diskName, new Boolean(force));
        }

        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * Reduces a lv backed storage pool by removing the given pvs.
     *
     * INPUTS:
     *      String vios -- the lpar id of the vios
     *      String diskName - the name of the storage pool.
     *      VIOS2DHashMap pvs - the pvs to remove, keyed by name.
     *      Boolean useForce - whether to force the removal.
     */
    public void reducePVStoragePool (String vios, String diskName, VIOS2DHashMap pvs, Boolean useForce) throws PIHscClientException, Exception {
        // Unused except as a log prefix.
        String TRM = "reduceStoragePool";

        if (diskName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        }
        
        VIOSCommandResponse rsp = null;
        SP_TYPES poolType = getStoragePoolType(vios, diskName);

        if (poolType == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else if (poolType != SP_TYPES.LVPOOL) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else {
            // Each pv is removed with its own command. A failure throws and leaves the earlier
            // removals in place.
            Iterator pit = pvs.iterator();
            // The loop stops at whichever runs out first, the length or the iterator.
            for (int i = 0; (i < pvs.getLength()) && pit.hasNext(); i++) {
                String id = (String) ((Map.Entry) pit.next()).getKey();
                log(TRM + " removing " + id + " from sp " + diskName);
                //remove each disk from the volume group
                if (useForce) {
                    removeDiskFromVolumeGroup(vios, diskName, id, true);
                } else {
                    removeDiskFromVolumeGroup(vios, diskName, id, false);
                }
            }
        }
    }

    /**
     * Extends a file backed storage pool by the given size.
     *
     * INPUTS:
     *      String vios -- the lpar id of the vios
     *      String diskName - the name of the storage pool.
     *      String volumeSize - the size in megabytes.
     */
    public void extendFBStoragePool (String vios, String diskName, String volumeSize) throws PIHscClientException, Exception {
        String TRM = "extendFBStoragePool";

        if (diskName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } 

        VIOSCommandResponse rsp = null;
        SP_TYPES poolType = getStoragePoolType(vios, diskName);

        if (poolType == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else if (poolType != SP_TYPES.FBPOOL) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else {
            // Extends via CHSP with true for the file backed form. The size goes in megabytes, so
            // "1024" is sent as "1024M".
            int vios_id = new Integer(vios).intValue();
            rsp = runCommand(Command.CHSP, vios_id,
                    diskName, true, volumeSize + "M", false);
        }

        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * Extends a lv backed storage pool by adding the given pvs.
     *
     * INPUTS:
     *      String vios -- the lpar id of the vios
     *      String diskName - the name of the storage pool.
     *      VIOS2DHashMap pvs - the pvs to add, keyed by name.
     *      Boolean useForce - whether to force the addition.
     */
    public void extendPVStoragePool (String vios, String diskName, VIOS2DHashMap pvs, Boolean useForce) throws PIHscClientException, Exception {
        String TRM = "extendStoragePool";

        if (diskName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } 
        
        VIOSCommandResponse rsp = null;
        SP_TYPES poolType = getStoragePoolType(vios, diskName);

        if (poolType == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else if (poolType != SP_TYPES.LVPOOL) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else {
            // Disks are added one by one, as in reducePVStoragePool, and a failure stops the loop
            // partway.
            Iterator pit = pvs.iterator();
            for (int i = 0; (i < pvs.getLength()) && pit.hasNext(); i++) {
                String id = (String) ((Map.Entry) pit.next()).getKey();
                log(TRM + " adding " + id + " to sp " + diskName);
                //add each new disk to the volume group
                if (useForce) {
                    addDiskToVolumeGroup(vios, diskName, id, true);
                } else {
                    addDiskToVolumeGroup(vios, diskName, id, false);
                }
            }
        }
    }

    /**
     * Requests that a storage pool be made in a volume group with
     * the given size in megabytes.
     *
     * @param vios the vios lpar id on which to make the storage pool.
     * @param poolName the name of the pool to make.
     * @param size the size of the pool in megabytes.
     * @param volumeGroup the volume group to make the pool in.
     */
    public void makeStorgePool (
            String vios,
            String poolName,
            String size,
            String volumeGroup) throws PIHscClientException, Exception {
        VIOSCommandResponse rsp = null;

        // Only the name is checked. A null size would be sent as "nullM".
        if (poolName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        }  

        String volumeSize;
        // Size suffix as in makeVirtualDisk: "2048" becomes "2048M".
        int vios_id = new Integer(vios).intValue();
        // the size is given in megabytes
        volumeSize = size + "M";

        // The pool is made inside volumeGroup.
        rsp = runCommand(Command.MKSP, vios_id, poolName,
                volumeGroup, volumeSize);

        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * Removes the current mapping of a virtual disk and, unless the new
     * location is "None", maps it to the adapter at that location.
     */
    public void reassignVirtualDisk (String vios,
            String diskName, String poolName, String bPhysicalLocation) throws PIHscClientException, Exception {
        log("-> reassignVirtualDisk");
        VIOSCommandResponse rsp = null;
        VIOS2DHashMap map = this.getStoragePoolBackingDevices(vios, poolName);
        // The current vtd of the disk is read before anything changes, so the old mapping can be
        // removed first.
        String boundVTD = (String) map.get(diskName, VIOSlscmdFields.FIELD_LSSP.VTD.toString());

        int vios_id = new Integer(vios).intValue();

        //remove the current vtd, if any
        if ((boundVTD != null) && !"None".equals(boundVTD)) {
            // The false flag removes just the vtd device.
            rsp = runCommand(Command.RMVDEV, vios_id, false, boundVTD);
            checkViosCmdRc(rsp.getCmdRc(),
                    rsp.getStdErr());
        }

        // With no new location the disk is left unmapped after the removal.
        if ((bPhysicalLocation != null) && !"None".equals(bPhysicalLocation)) {
            // The result of this call is discarded; getDevNameFromPhysLoc fetches the device list
            // again.
            this.getDeviceInfo(vios);
            String devName = this.getDevNameFromPhysLoc(vios, bPhysicalLocation);
            // The true in the last argument takes the form that maps an existing disk to devName.
            rsp = runCommand(Command.MKBDSP, vios_id,
                    diskName, poolName, devName, true);
            checkViosCmdRc(rsp.getCmdRc(),
                    rsp.getStdErr());
        }

        log("<- reassignVirtualDisk");
    }

    public void extendVirtualDisk (String vios,
            String diskName, String poolName, String volumeSize) throws PIHscClientException, Exception {
        log("-> extendVirtualDisk");
        VIOSCommandResponse rsp = null;

          int vios_id = new Integer(vios).intValue();
          // The value is an extension size in megabytes, e.g. "100" becomes "100M".
          String lvSize = volumeSize + "M";

          rsp = runCommand(Command.CHBDSP, vios_id,
                  diskName, poolName, lvSize);

          checkViosCmdRc(rsp.getCmdRc(),
                  rsp.getStdErr());

        log("<- extendVirtualDisk");
    }

    /**
     * Returns the pvs behind an lv pool, with pv details joined in, or an empty map for a file
     * backed pool.
     */
    public VIOS2DHashMap getStoragePoolPhysicalBacks (String vios, String volumeGroup) throws PIHscClientException, Exception {
        String TRM = "getStoragePoolPhysicalBacks";
        VIOS2DHashMap result = null;

        // Null is refused before any command runs.
        if (volumeGroup == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } 
        
        VIOSCommandResponse rsp = null;

        log("-> " + TRM);
        int vios_id = new Integer(vios).intValue();
        SP_TYPES poolType = getStoragePoolType(vios, volumeGroup);

        if (poolType == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else if (poolType == SP_TYPES.FBPOOL) {
            //a file backed pool has no physical volumes
            log("<- " + TRM + " recognized as a file backed storage pool.");
            // A file backed pool returns an empty map, not null, so callers can iterate it.
            result = new VIOS2DHashMap();
        } else {
            log(TRM + " recognized as a device backed storage pool.");
            //join the pvs of the volume group with the pv details
            VIOS2DHashMap pvs = this.getPhysicalVolumes(vios);
            // LSVG_PV lists the pvs of the group, and the join adds the pv details by name.
            rsp = runCommand(Command.LSVG_PV, vios_id, volumeGroup);
            VIOS2DHashMap mapping = (VIOS2DHashMap) rsp.getObject();
            mapping.left_join(pvs);
            result = mapping;

            log("<- " + TRM);
        }

        return result;
    }

    /**
     * Lists the virtual optical devices of a vios.
     */
    public VIOS2DHashMap listVirtOpticalDevs (String viosId) throws PIHscClientException, Exception {
        String TRM = "listVirtOpticalDevs";
        VIOS2DHashMap result = null;

        VIOSCommandResponse rsp = null;

        int vios_id = new Integer(viosId).intValue();

        rsp = runCommand(Command.LSVOPT, vios_id);

        if (rsp != null) {
            result = (VIOS2DHashMap) rsp.getObject();
        } else {
            //no command response
            throw new PIHscClientException(TRM + ": error retreiving object from command response");
        }

        return result;
    }

    /**
     * Changes the adapters a virtual media is bound to and its access mode.
     *
     * INPUTS:
     * viosId - the id of the vios holding the repository
     * mediaName - the name of the media
     * readOnly - whether the media is to be read only
     * newSvsaList - the adapters the media is to be bound to, keyed by
     * physical location code.
     */
    public void reassignVirtMedia (
            String viosId,
            String mediaName,
            Boolean readOnly,
            VIOS2DHashMap newSvsaList) throws PIHscClientException, Exception {
        log("-> reassignVirtMedia ");

        //read-write media can only be bound to a single adapter
        if ((readOnly.booleanValue() != true) && (newSvsaList.getLength() > 1)) {
            throw new PIHscClientException("401A", "HSCCIMExceptionBundle", "401A");
        }

        //bindings only change where the lists differ, unless the access
        //mode changes, which needs all bindings redone.
        VIOS2DHashMap repoContents = getVirtMediaRepoContents(viosId);
        // The current bindings come from the repository listing, keyed by adapter location.
        VIOS2DHashMap origSvsas = (VIOS2DHashMap) repoContents.get(mediaName, VIOSlscmdFields.FIELD_LSREP.SVSA_LIST.toString());
        String mode = (String) repoContents.get(mediaName, VIOSlscmdFields.FIELD_LSREP.ACCESS.toString());
        // True only when the access mode changes. For example, the current mode "rw" with readOnly
        // true gives true, and "ro" with true gives false.
        boolean useChange = !"ro".equals(mode) == readOnly.booleanValue();

        log("reassignVirtMedia  mode switch is " + useChange + " ro = " + readOnly);
        //unbind the old adapters that are not kept
        Iterator sit = origSvsas.iterator();
        while (sit.hasNext()) {
            Map.Entry map = (Map.Entry) sit.next();
            String svsa = (String) map.getKey();
            String bTarget = (String) ((HashMap) map.getValue()).get(VIOSlscmdFields.FIELD_LSMAP.VTD.toString());
            log("reassignVirtMedia  checking old svsa " + svsa + " with vtd " + bTarget);
            // On a mode change every old binding is removed. Otherwise only adapters missing from
            // the new list are.
            if ((useChange) || (!newSvsaList.contains(svsa))) {
                log("reassignVirtMedia  need to unbind vtd.");
                // The media is unloaded before the vtd is removed; removeOpticalTargetDev expects
                // an empty vtd.
                this.unloadVirtMedia(viosId, bTarget);
                this.removeOpticalTargetDev(viosId, bTarget);
                log("reassignVirtMedia  unbind ok.");
            } else {
                log("reassignVirtMedia  no change required.");
            }
        }

        // The mode is changed only after all bindings are gone. Its return code is not checked.
        if (useChange) {
            log("reassignVirtMedia  mode change reqired. making call.");
            int vios = new Integer(viosId).intValue();
            VIOSCommandResponse rsp = runCommand(Command.CHVOPT, vios, mediaName, readOnly);
        }

        //bind the new adapters that were not bound before
        sit = newSvsaList.iterator();
        while (sit.hasNext()) {
            Map.Entry map = (Map.Entry) sit.next();
            String svsa = (String) map.getKey();
            // The new list maps location to a value whose SVSA field is the adapter device, and
            // the vtd is made on that device.
            String svsaPl = (String) ((HashMap) map.getValue()).get(VIOSlscmdFields.FIELD_LSMAP.SVSA.toString());
            log("reassignVirtMedia  checking new svsa " + svsa);
            // On a mode change every adapter is rebound. Otherwise only adapters that are new.
            if ((useChange) || (!origSvsas.contains(svsa))) {

                log("reassignVirtMedia  need to create/bind vtd.");
                // A new vtd is made for each binding, and the media is loaded into it by the name
                // it returns.
                String vtdName = this.makeVirtDev(viosId, svsaPl);
                this.loadVirtMedia(viosId, mediaName, vtdName);
                log("reassignVirtMedia  create and bind ok.");
            } else {
                log("reassignVirtMedia  no change required.");
            }
        }

        log("<- reassignVirtMedia ");
    }

    /**
     * Retrieves the backing information for the virtual media
     * repository of a vios.
     */
    public HashMap getVirtMediaRepoBackingInfo (String viosId) throws PIHscClientException, Exception {
        String TRM = "getVirtualMediaRepoBackingInfo";
        HashMap result;
        VIOSCommandResponse rsp = null;
        log("-> " + TRM);

        int vios_id = new Integer(viosId).intValue();

        // The true flag asks for the repository backing, not its contents.
        rsp = runCommand(Command.LSREP, vios_id, true);

        if (rsp != null) {
            VIOS2DHashMap bmap = (VIOS2DHashMap) rsp.getObject();
            log("<- " + TRM);
            // Only the first entry is returned; the repository is taken to be a single entry.
            result = bmap.pop();
        } else {
            //no command response
            throw new PIHscClientException(TRM + ": error retreiving object from command response");
        }

        return result;
    }

    public String getPhysLocCodeByVtd (String viosId, String vtdName) throws PIHscClientException, Exception {
        String TRM = "getPhysLocCodeByVtd";
        int vios_id;
        VIOS2DHashMap lsmap;
        String result;

        vios_id = new Integer(viosId).intValue();
        // LSDEV with a device name queries that one device.
        VIOSCommandResponse rsp = runCommand(Command.LSDEV, vios_id,
                vtdName);

        if (rsp != null) {
            lsmap = (VIOS2DHashMap) rsp.getObject();
            // pop takes the single device entry.
            HashMap map = lsmap.pop();
            if (map.containsKey(VIOSlscmdFields.FIELD_LSDEV.PHYSLOC.toString())) {
                result = (String) map.get(VIOSlscmdFields.FIELD_LSDEV.PHYSLOC.toString());
            } else {
                //no physical location code reported
                result = "None";
            }
        } else {
            //no command response
            throw new PIHscClientException(TRM + ": error retreiving object from command response");
        }

        return result;
    }

    /**
     * Gets the virtual scsi mappings of a vios, each with the virtual media
     * loaded on the adapter's vtds and a flag telling whether mediaName is
     * one of them.
     */
    public VIOS2DHashMap getSVSAVirtMediaAssignments (String viosId, String mediaName) throws PIHscClientException, Exception {
        log("-> getSVSAVirtMediaAssignments");

        int vios_id;
        VIOS2DHashMap result;

        // The scsi mappings are built first, and this map gets the media fields and becomes the
        // result.
        VIOS2DHashMap scsimap = this.getVSCSIMappings(viosId);

        vios_id = new Integer(viosId).intValue();
        // The false flag lists the repository contents, one entry per media with its vtd in the
        // OPTICAL field.
        VIOSCommandResponse rsp = runCommand(Command.LSREP, vios_id, false);

        if (rsp != null) {
            VIOS2DHashMap lsrepmap = (VIOS2DHashMap) rsp.getObject();
            VIOS2DHashMap fmt_map;
            VIOS2DHashMap vscsimap;

            // The vtd listing is fetched once and filtered per adapter below.
            VIOS2DHashMap vtds = this.getSVSAVTDs(viosId);

            Iterator sit = scsimap.iterator();
            while (sit.hasNext()) {
                Map.Entry svsamap = (Map.Entry) sit.next();
                String svsa = (String) svsamap.getKey();
                String vhost = (String) ((HashMap) svsamap.getValue()).get(VIOSlscmdFields.FIELD_LSMAP.SVSA.toString());
                String fmt_frags = "";
                log("getSVSAVirtMediaAssignments working with svsa " + svsa);
                fmt_map = new VIOS2DHashMap();

                // The flag starts false for every adapter, so adapters without media still carry
                // it.
                scsimap.put(svsa, VIOSlscmdFields.FIELD_LSMAP.VIRT_OPT_MAPPING_FLAG.toString(), new Boolean(false));

                //look at each vtd of this adapter and the media loaded on it
                vscsimap = vtds.filter(VIOSlscmdFields.FIELD_LSMAP.SVSA.toString(), vhost);
                Iterator vit = vscsimap.iterator();
                while (vit.hasNext()) {
                    Map.Entry vmap = (Map.Entry) vit.next();
                    String vtd = (String) vmap.getKey();
                    log("getSVSAVirtMediaAssignments inspecting vtd " + vtd);
                    // Finds the media loaded on this vtd through the repository's OPTICAL field.
                    VIOS2DHashMap mediamap = lsrepmap.filter(VIOSlscmdFields.FIELD_LSREP.OPTICAL.toString(), vtd);
                    Iterator mapw = mediamap.iterator();
                    while (mapw.hasNext()) {
                        Map.Entry mediawrap = (Map.Entry) mapw.next();
                        HashMap mediapars = (HashMap) mediawrap.getValue();
                        // Empty entries are skipped, so a vtd without media adds nothing.
                        if ((mediapars != null) && (mediapars.size() >= 1)) {
                            String bMedia = (String) mediapars.get(VIOSlscmdFields.FIELD_LSREP.NAME.toString());
                            log("getSVSAVirtMediaAssignments vtd " + vtd + " bound to " + bMedia);
                            fmt_map.insert(bMedia, mediapars);
                            // Names are joined with "<br>" for display in the user interface.
                            fmt_frags = fmt_frags + bMedia + "<br>";

                            // The flag marks adapters that already carry the requested media.
                            if (mediaName.equals(bMedia)) {
                                log("getSVSAVirtMediaAssignments this is target media binding, setting flag.");
                                scsimap.put(svsa, VIOSlscmdFields.FIELD_LSMAP.VIRT_OPT_MAPPING_FLAG.toString(), new Boolean(true));
                            }
                        } else {
                            log("getSVSAVirtMediaAssignments" + vtd + " not found in vopt list");
                        }
                    }
                }

                scsimap.put(svsa, VIOSlscmdFields.FIELD_LSMAP.VIRT_OPT_LIST.toString(), fmt_map);
                if ("".equals(fmt_frags)) {
                    fmt_frags = "None";
                } else {
                    //remove the trailing <br>
                    fmt_frags = fmt_frags.substring(0, fmt_frags.length() - 4);
                }
                scsimap.put(svsa, VIOSlscmdFields.FIELD_LSMAP.FORMATTED_VIRT_OPT_LIST.toString(), fmt_frags);
                log("getSVSAVirtMediaAssignments stored mappings as: " + fmt_frags);
            }

            result = scsimap;
            log("<- getSVSAVirtMediaAssignments");
        } else {
            //no command response
            throw new PIHscClientException("getSVSAVirtMediaAssignments: error retreiving object from command response");
        }

        return result;
    }

    /**
     * Retrieves the virtual media repository contents, keyed by media name,
     * each with the adapters it is bound to and formatted display strings.
     */
    public VIOS2DHashMap getVirtMediaRepoContents (String viosId) throws PIHscClientException, Exception {
        String TRM = "getVirtualMediaRepoContents";
        VIOS2DHashMap result = new VIOS2DHashMap();
        int vios_id;

        vios_id = new Integer(viosId).intValue();
        // The false flag lists the repository contents.
        VIOSCommandResponse rsp = runCommand(Command.LSREP, vios_id, false);

        //used to map the vtds to client partitions
        VIOS2DHashMap scsimap = this.getVSCSIMappings(viosId);

        if (rsp != null) {
            VIOS2DHashMap lsrepmap = (VIOS2DHashMap) rsp.getObject();

            log(TRM + " found " + lsrepmap.getLength() + " vopt entires");
            Iterator rsit = lsrepmap.iterator();

            while (rsit.hasNext()) {
                Map.Entry entry = (Map.Entry) rsit.next();
                HashMap info = (HashMap) entry.getValue();
                String vtd = (String) info.get(VIOSlscmdFields.FIELD_LSREP.OPTICAL.toString());
                String media = (String) info.get(VIOSlscmdFields.FIELD_LSREP.NAME.toString());

                log(TRM + " in loop, inspecting vopt_name " + media + " on vtd " + vtd);
                // The binding map is stored under the media entry, so a media seen again reuses it
                // and gets more adapters.
                VIOS2DHashMap binding = (VIOS2DHashMap) result.get(media, VIOSlscmdFields.FIELD_LSREP.SVSA_LIST.toString());

                if (binding == null) {
                    log(TRM + " media not in out map, setting up vars:");
                    binding = new VIOS2DHashMap();
                    // The first sighting inserts the media's properties. The true argument is
                    // passed through to insert.
                    result.insert(media, info, true);
                }

                log(TRM + " mapping map ready.");

                // Media with no vtd, or with "None", has no binding and keeps an empty list.
                if ((vtd != null) && !"None".equals(vtd)) {

                    log(TRM + " vtd specified, digging out the SVSA PL:");
                    //the svsa location is the vtd location without its last segment
                    String vtdPLC = this.getPhysLocCodeByVtd(viosId, vtd);
                    log(TRM + " vtd plc supposedly " + vtdPLC);
                    if ((vtdPLC != null) && !"None".equals(vtdPLC)) {
                        // The adapter location is the vtd location with its last dash segment cut
                        // off. For example, "U1-V2-C3-L1" becomes "U1-V2-C3". A location without
                        // '-' would make substring throw.
                        vtdPLC = vtdPLC.substring(0, vtdPLC.lastIndexOf('-', vtdPLC.length()));
                    }
                    // Unmatched locations get the "None" defaults, including "None" itself.
                    HashMap svsamap = this.getVSCSIDeviceMapping(viosId, scsimap, vtdPLC);
                    binding.insert(vtdPLC, svsamap, false);
                    // The vtd is recorded on the binding so reassignVirtMedia can unload and
                    // remove it.
                    binding.put(vtdPLC, VIOSlscmdFields.FIELD_LSMAP.VTD.toString(), vtd);

                    log(TRM + " added mappings for svsa " + vtdPLC);
                }

                result.put(media, VIOSlscmdFields.FIELD_LSREP.SVSA_LIST.toString(), binding);
            }

            //add the display strings for each media
            rsit = result.iterator();
            while (rsit.hasNext()) {
                Map.Entry map = (Map.Entry) rsit.next();

                log(TRM + " building strings for " + (String) map.getKey());

                //for ro mode ui make a localized string
                String ro = (String) ((HashMap) map.getValue()).get(VIOSlscmdFields.FIELD_LSREP.ACCESS.toString());
                log(TRM + " found access mode as ");
                LocalizableText mode;

                // Anything other than "ro", including a missing mode, is shown as read-write.
                if ("ro".equals(ro)) {
                    mode = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "READ_ONLY");
                } else {
                    mode = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "READ_WRITE");
                }

                result.put((String) map.getKey(), VIOSlscmdFields.FIELD_LSREP.LOCALIZED_ACCESS.toString(), mode.toString());

                String flist = "";
                //build the formatted list of client names
                VIOS2DHashMap svsas = (VIOS2DHashMap) ((HashMap) map.getValue()).get(VIOSlscmdFields.FIELD_LSREP.SVSA_LIST.toString());
                // No bindings gives the string "None".
                if (svsas.getLength() < 1) {
                    flist = "None";
                } else {
                    Iterator lit = svsas.iterator();
                    while (lit.hasNext()) {
                        Map.Entry ent = (Map.Entry) lit.next();
                        String lpName = (String) ((HashMap) ent.getValue()).get(VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString());

                        log(TRM + " append formatted lp name " + lpName);
                        flist = flist + lpName + "<br>";
                    }

                    // Drops the trailing "<br>", as in getSVSAVirtMediaAssignments.
                    flist = flist.substring(0, flist.length() - 4);
                }
                result.put((String) map.getKey(), VIOSlscmdFields.FIELD_LSREP.FORMATTED_SVSA_LIST.toString(), flist);
            }

            log(TRM + " going to dump outbound map contents");
            log(result.toString());
        } else {
            //no command response
            throw new PIHscClientException(TRM + ": error retreiving object from command response");
        }

        return result;
    }

    /**
     * Creates the virtual media repository.
     */
    public void createVirtMediaRepo (String vios,
            String repositoryName, String size) throws PIHscClientException, Exception {
        VIOSCommandResponse rsp = null;

        if (repositoryName == null) {
            throw new PIHscClientException("4001", "HSCCIMExceptionBundle", "4001");
        } else if (size == null) {
            throw new PIHscClientException("4004", "HSCCIMExceptionBundle", "4004");
        }

        String repoSize;
        int vios_id = new Integer(vios).intValue();
        // the size is given in megabytes
        repoSize = size + "M";

        rsp = runCommand(Command.MKREP, vios_id, repositoryName, repoSize);

        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * Resizes the virtual media repository.
     */
    public void resizeVirtMediaRepo (String vios, String size) throws PIHscClientException, Exception {
        VIOSCommandResponse rsp = null;

        if (size == null) {
            throw new PIHscClientException("4004", "HSCCIMExceptionBundle", "4004");
        }

        String repoSize;
        int vios_id = new Integer(vios).intValue();
        // the size is given in megabytes
        repoSize = size + "M";

        // The return code of CHREP is not checked, so a failure here is not reported.
        rsp = runCommand(Command.CHREP, vios_id, repoSize);
    }

    /**
     * Deletes the virtual media repository.
     */
    public void deleteVirtMediaRepo (String vios) throws PIHscClientException, Exception {
        int vios_id = new Integer(vios).intValue();

        // The return code of RMREP is not checked.
        VIOSCommandResponse rsp = runCommand(Command.RMREP, vios_id);
    }

    /**
     * Adds a media to the vios media repository.
     *
     * INPUTS:
     * vios - the vios lpar id
     * mediaName - the name of the new media.
     * sourceOrSize - the source of the media, or the size in megabytes
     * for blank media.
     * mediaType - the kind of media to make.
     */
    public void addMediaToVirtRepo (String vios,
            String mediaName,
            String sourceOrSize,
            MKVOPT_TYPES mediaType) throws PIHscClientException, Exception {
        VIOSCommandResponse rsp = null;
        int vios_id = new Integer(vios).intValue();

        //sizes of blank media are given in megabytes
        if (mediaType == MKVOPT_TYPES.BLANK) {
            sourceOrSize = sourceOrSize + "M";
        }

        rsp = runCommand(Command.MKVOPT, vios_id, mediaName, sourceOrSize, mediaType);

        // A RIP with code 4 gets a localized hint added to stderr, and the check then throws with
        // the combined text.
        if ((mediaType == MKVOPT_TYPES.RIP) &&
                (rsp.getCmdRc().equals("4"))) {
            LocalizableText tex = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                    "VIOS_RIP_DVD_FAIL");
            checkViosCmdRc(rsp.getCmdRc(), rsp.getStdErr() + tex.toString());
        }

        // For every other case the plain stderr is used.
        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * Makes an optical virtual target device on the given adapter and
     * returns its name.
     */
    public String makeVirtDev (String viosId, String parentDevice) throws PIHscClientException, Exception {
        log("-> makeVirtDev ");
        VIOSCommandResponse rsp = null;

        int vios_id = new Integer(viosId).intValue();

        log("makeVirtDev  preparing to make cim layer call.");
        // "None" in place of a backing makes an empty optical vtd on the adapter.
        rsp = runCommand(Command.MKVDEV, vios_id, "None",
                parentDevice, VDEV_TYPES.OPTICAL, new Boolean(false));
        log("makeVirtDev  back from cim layer.");
        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());

        //the device name is the first word of stdout
        String[] vtdAndSlot = rsp.getStdOut().split(" ");
        if (vtdAndSlot.length > 0) {
            return vtdAndSlot[0];
        } else {
            return "";
        }
    }

    /**
     * Maps childDevice onto parentDevice as a general vdev and returns the new device name from
     * stdout.
     */
    public String makePhysOptDev (String viosId, String parentDevice, String childDevice) throws PIHscClientException, Exception {
        VIOSCommandResponse rsp = null;

        int vios_id = new Integer(viosId).intValue();

        rsp = runCommand(Command.MKVDEV, vios_id, parentDevice, childDevice,
                VDEV_TYPES.GENERAL, new Boolean(false));
        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());

        //the device name is the first word of stdout
        String[] vtdAndSlot = rsp.getStdOut().split(" ");
        if (vtdAndSlot.length > 0) {
            return vtdAndSlot[0];
        } else {
            return "";
        }
    }

    /**
     * Makes an optical virtual target device for the given devices.
     */
    public void makeVirtDev (String viosId, String parentDevice, String targetDevice) throws PIHscClientException, Exception {
        // This overload does not return the new device name.
        VIOSCommandResponse rsp = null;

        int vios_id = new Integer(viosId).intValue();

        rsp = runCommand(Command.MKVDEV, vios_id, parentDevice, targetDevice, VDEV_TYPES.OPTICAL, new Boolean(false));
        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * Removes the target vtd; the media should already be unloaded.
     */
    public void removeOpticalTargetDev (String viosId, String vtdName) throws PIHscClientException, Exception {
        int vios_id = new Integer(viosId).intValue();

        // The false flag removes just the vtd.
        VIOSCommandResponse rsp = runCommand(Command.RMVDEV, vios_id, false, vtdName);

        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * loads the virtual media into the given vtd
     */
    public void loadVirtMedia (String viosId, String virtMedia, String vtdName) throws PIHscClientException, Exception {
        VIOSCommandResponse rsp = null;
        int vios_id = new Integer(viosId).intValue();

        rsp = runCommand(Command.LOADOPT, vios_id, virtMedia, vtdName);

        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * unloads the virtual media from the given vtd
     */
    public void unloadVirtMedia (String viosId, String vtdName) throws PIHscClientException, Exception {
        VIOSCommandResponse rsp = null;
        int vios_id = new Integer(viosId).intValue();

        rsp = runCommand(Command.UNLOADOPT, vios_id, vtdName);

        checkViosCmdRc(rsp.getCmdRc(),
                rsp.getStdErr());
    }

    /**
     * Removes a media from the vios media repository.
     *
     * INPUTS:
     * viosId the vios lpar id
     * mediaName the name of the media to remove.
     */
    public void removeMediaFromVirtRepo (String viosId,
            String mediaName) throws PIHscClientException, Exception {
        int vios_id = new Integer(viosId).intValue();

        // The return code of RMVOPT is not checked.
        VIOSCommandResponse rsp = runCommand(Command.RMVOPT, vios_id,
                mediaName);
    }

    /**
     * Returns the optical devices, or an empty map when there is no response. parseInt throws on a
     * bad id.
     */
    public VIOS2DHashMap getPhysicalOpticalDevices (String vios) throws PIHscClientException, Exception {
        VIOS2DHashMap result = new VIOS2DHashMap();
        int viosLPAR = Integer.parseInt(vios);

        VIOSCommandResponse rsp = runCommand(Command.LSDEV, viosLPAR,
                LSDEV_TYPES.OPTICAL);

        if (rsp != null) {
            VIOS2DHashMap unfilteredResponse = (VIOS2DHashMap) rsp.getObject();
            result = unfilteredResponse;
        }

        return result;
    }

    /**
     * Always takes the physical branch.
     */
    public VIOS2DHashMap getPhysicalOpticalDeviceMappings (String vios) throws PIHscClientException, Exception {
        return getOpticalDeviceMappings(vios, true);
    }

    /*
     * For physical devices, returns the optical devices with the client
     * mapping of the first one filled in; otherwise returns an empty map.
     */
    public VIOS2DHashMap getOpticalDeviceMappings (String vios, Boolean physical) throws PIHscClientException, Exception {
        // physical is unboxed, so a null Boolean throws.
        if (physical) {
            VIOS2DHashMap result = getPhysicalOpticalDevices(vios);
            // The join adds the adapter fields that getDiskMappings put on each optical device.
            result.left_join(getDiskMappings(vios), false);

            VIOS2DHashMap scsimap = this.getVSCSIMappings(vios);
            Iterator vit = result.iterator();
            while (vit.hasNext()) {
                Map.Entry pair = (Map.Entry) vit.next();
                HashMap info = (HashMap) pair.getValue();
                String unitname = (String) pair.getKey();
                String svsaUnitname = (String) info.get(VIOSlscmdFields.FIELD_LSMAP.SVSA_PHYSLOC.toString());
                String physloc = (String) info.get(VIOSlscmdFields.FIELD_LSDEV.PHYSLOC.toString());

                log("getOpticalDeviceMappings looking for mapping of " + svsaUnitname);
                // A device with no adapter looks up null and gets the "None" defaults.
                HashMap map = this.getVSCSIDeviceMapping(vios, scsimap, svsaUnitname);
                // This reads SVSA_PHYSLOC from the mapping and stores it under SVSA below.
                String svsa = (String) map.get(VIOSlscmdFields.FIELD_LSMAP.SVSA_PHYSLOC.toString());
                String clientname = (String) map.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_NAME.toString());
                String formatname = (String) map.get(VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString());
                String clientid = (String) map.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString());
                String clientstate = (String) map.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString());
                PILPARDataBean cbean = (PILPARDataBean) map.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_BEAN.toString());

                //overwrite the mapping details of the device
                result.put(unitname, VIOSlscmdFields.FIELD_LSMAP.SVSA.toString(), svsa);
                result.put(unitname, VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString(), clientid);
                result.put(unitname, VIOSlscmdFields.FIELD_LSMAP.CLIENT_NAME.toString(), clientname);
                result.put(unitname, VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), formatname);
                result.put(unitname, VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString(), clientstate);
                result.put(unitname, VIOSlscmdFields.FIELD_LSMAP.CLIENT_BEAN.toString(), cbean);


                // Returns inside the loop, so only the first device gets its client fields filled
                // in. With no devices, the method falls through to the empty map.
                return result;
            }
        } else {
            // The non-physical branch calls this but discards the result, so it returns an empty
            // map.
            getVirtMediaRepoContents(vios);
        }

        return new VIOS2DHashMap();
    }

    /**
     * Creates a shared ethernet adapter, with an optional attribute.
     */
    public void createSharedEtherentAdapter (
            final String vios,
            final String sharedEthernetName,
            final String realAdapter,
            final String virtualAdapter,
            final boolean threadMode,
            final String attribute,
            final String attribValue) throws Exception {
        int viosID = Integer.parseInt(vios);
        // The attribute form is used only with a non-empty attribute name; otherwise the plain
        // form runs.
        if ((attribute != null) && (!attribute.isEmpty())) {
            /**
             * a null attribute value is passed as an empty string.
             */
            String lattrib;
            if (attribValue == null) {
                lattrib = "";
            } else {
                lattrib = attribValue;
            }

            // The response and its code are ignored here; only exceptions from runCommand reach
            // the caller.
            runCommand(Command.MKVDEV, viosID, realAdapter, virtualAdapter,
                    sharedEthernetName, threadMode, attribute, lattrib);
        } else {
            runCommand(Command.MKVDEV, viosID, realAdapter, virtualAdapter,
                    sharedEthernetName, threadMode);
        }
    }

    /**
     * Sets a failover mode on the given shared ethernet adapter.
     */
    public void setSharedEthernetFailoverMode (
            final String vios,
            final String sharedEthernetName,
            final String attribute,
            final String attribValue) throws Exception {
        int viosID = Integer.parseInt(vios);

        String lattrib;
        if (attribValue == null) {
            lattrib = "";
        } else {
            lattrib = attribValue;
        }

        // The response is ignored; only exceptions are reported.
        runCommand(Command.CHDEV, viosID, sharedEthernetName, attribute, lattrib);
    }

    /**
     * Requests the physical ethernet devices of the vios in question,
     * leaving out the devices used by virtual ethernet mappings and adding
     * the ones usable for a shared ethernet adapter.
     */
    public VIOS2DHashMap getPhysicalEthernetDevices (String vios) throws PIHscClientException {
        VIOS2DHashMap rchds = new VIOS2DHashMap();

        try {
            // parseInt throws on a bad id, and the handler below turns that into a client
            // exception.
            int viosId = Integer.parseInt(vios);
            VIOSCommandResponse rsp = runCommand(Command.LSDEV, viosId,
                    LSDEV_TYPES.ADAPTER);

            if (rsp != null) {
                rchds = (VIOS2DHashMap) rsp.getObject();

                //keep only the devices whose name starts with "en"
                Iterator dit = rchds.iterator();
                while (dit.hasNext()) {
                    Map.Entry devinfo = (Map.Entry) dit.next();
                    HashMap map = (HashMap) devinfo.getValue();

                    // Only devices named "en..." are kept, dropped through the iterator. A null
                    // name makes startsWith throw.
                    if (!((String) map.get(VIOSlscmdFields.FIELD_LSDEV.NAME.toString())).startsWith("en")) {
                        dit.remove();
                    }
                }
            } else {
                //no command response
                throw new PIHscClientException("getVirtualEthernetDevices: error retrieving object from command response");
            }

            //remove the devices that are part of virtual ethernet mappings
            VIOS2DHashMap vmap = this.getVirtualEthernetDevices(vios);
            Iterator vit = vmap.iterator();
            while (vit.hasNext()) {
                Map.Entry me = (Map.Entry) vit.next();
                HashMap props = (HashMap) me.getValue();

                // Devices already used by a virtual ethernet mapping are taken out by name.
                rchds.remove((String) props.get(VIOSlscmdFields.FIELD_LSMAP.SVEA.toString()));
                String sea = (String) props.get(VIOSlscmdFields.FIELD_LSMAP.SEA.toString());

                // The SEA and BACKING fields must be present; a null makes isEmpty throw.
                if (!sea.isEmpty()) {
                    rchds.remove(sea);
                }

                String backer = (String) props.get(VIOSlscmdFields.FIELD_LSMAP.BACKING.toString());

                if (!backer.isEmpty()) {
                    rchds.remove(backer);
                }
            }

            //add the devices usable for a shared ethernet adapter
            rsp = runCommand(Command.LSDEV, viosId,
                    LSDEV_TYPES.ENT4SEA);

            if (rsp != null) {
                VIOS2DHashMap menthmstds = (VIOS2DHashMap) rsp.getObject();
                rchds.merge(menthmstds);
            } else {
                //no command response
                throw new PIHscClientException("getVirtualEthernetDevices: error retrieving object from command response");
            }
        } catch (PIHscServerException pisex) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, pisex);
            // All failures, including the client exceptions thrown above, become a client
            // exception holding the cause text.
            throw new PIHscClientException(pisex.toString());
        } catch (Exception e) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, e);
            throw new PIHscClientException(e.toString());
        }

        return rchds;
    }

    /**
     * Requests the virtual ethernet mappings of the vios in question.
     */
    public VIOS2DHashMap getVirtualEthernetDevices (String viosLPAR) throws PIHscClientException {
        try {
            int vios_id = new Integer(viosLPAR).intValue();
            // LSMAP with NET lists the virtual ethernet mappings.
            VIOSCommandResponse rsp = runCommand(Command.LSMAP, vios_id, PIVIOSMethProvider.LSMAP_TYPES.NET);
            VIOS2DHashMap result;

            if (rsp != null) {
                result = (VIOS2DHashMap) rsp.getObject();
            } else {
                //no command response
                throw new PIHscClientException("getVirtualEthernetDevices: error retrieving object from command response");
            }

            return result;
        } catch (PIHscServerException pisex) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, pisex);
            throw new PIHscClientException(pisex.toString());
        } catch (Exception e) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, e);
            throw new PIHscClientException(e.toString());
        }
    }

    /**
     * Gets the name of the ethernet device at the given physical location,
     * or an empty string on failure.
     */
    public String getEthernetDeviceName (String viosLPAR, String physLoc) {
        try {
            int vios_id = new Integer(viosLPAR).intValue();
            VIOSCommandResponse rsp = runCommand(Command.GETETHERNETDEVICE, vios_id,
                    physLoc);

            if (rsp != null) {
                // The response object is expected to be the device name string.
                return (String) rsp.getObject();
            } else {
                return "";
            }
        } catch (PIHscServerException pisex) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, pisex);
            // Failures give an empty name, the same as no response, so callers cannot tell them
            // apart.
            return "";
        } catch (Exception e) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, e);
            return "";
        }
    }

    /**
     * Builds HEA port info for active partitions; failures in the lookup stage return an empty
     * list.
     */
    public ArrayList<HEAAdapterInfo> getHEAAdapterInfo () throws PIHscClientException {
        ArrayList<HEAAdapterInfo> infoList = new ArrayList<HEAAdapterInfo>();
        VIOS2DHashMap map = new VIOS2DHashMap();

        try {
            // GETACTIVELPARS gives the active partitions with their isvios and rmc attributes,
            // keyed as used below.
            VIOSCommandResponse rsp = runCommand(Command.GETACTIVELPARS);
            if (rsp != null) {
                map = (VIOS2DHashMap) rsp.getObject();
            } else {
                return infoList;
            }

            if (map.isEmpty()) {
                //no active lpars
                return infoList;
            }
        } catch (PIHscServerException pisex) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, pisex);
            return infoList;
        } catch (Exception e) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, e);
            return infoList;
        }

        String[] lparIds = new String[map.getLength()];
        Iterator lpit = map.iterator();
        // The ids are collected in iteration order, bounded by both the length and the iterator.
        for (int i = 0; (i < lparIds.length) && lpit.hasNext(); i++) {
            HashMap items = (HashMap) ((Map.Entry) lpit.next()).getValue();
            lparIds[i] = (String) items.get(VIOSlscmdFields.LPAR_ATTRIBS.LPARID.toString());
        }

        // One logical port lookup for all active partitions.
        ArrayList info = idpClient.getHEALogicalPortInfo(null, lparIds, null, true);

        for (int i = 0; i < info.size(); i++) {
            PIHEALogPortBean bean = (PIHEALogPortBean) info.get(i);
            // One physical port lookup per logical port.
            ArrayList<PIHEAPhyPortBean> hpba = idpClient.getHEAPhysicalPortInfo(new String[]{bean.getHeaId()}, new String[]{bean.getPortGroupId()});
            for (int j = 0; j < hpba.size(); j++) {
                PIHEAPhyPortBean hbean = hpba.get(j);
                // Only the physical port whose id matches the logical port's is used.
                if (hbean.getPhyPortId().equals(bean.getPhysicalPortId())) {
                    String lparname = bean.getLparName();
                    String promisculparName = "";
                    if (hbean.getPromiscLparName() != null) {
                        promisculparName = hbean.getPromiscLparName();
                    }
                    // A port is promiscuous for this partition when its promiscuous owner has the
                    // same name. A null owner becomes "" and never matches.
                    boolean promisc = promisculparName.equals(lparname);
                    HEAAdapterInfo info1 = new HEAAdapterInfo(
                            bean.getLparName(),
                            bean.getLparId(),
                            bean.getPhysicalPortId(),
                            bean.getLogicalPortDrcName(),
                            hbean.getPhyPortLocCode(),
                            hbean.getPhysicalLocation(),
                            promisc);
                    String[] ids = bean.getVlanIds();
                    for (int x = 0; (ids != null) && (x < ids.length); x++) {
                        info1.addVLANID(ids[x]);
                    }
                    //device names are only available from vioses with active rmc
                    if (map.get(info1.getLparId(), VIOSlscmdFields.LPAR_ATTRIBS.ISVIOS.toString()).equals("true")) {
                        if (map.get(info1.getLparId(), VIOSlscmdFields.LPAR_ATTRIBS.RMC_ACTIVE.toString()).equals("true")) {
                            String name = this.getEthernetDeviceName(info1.getLparId(), info1.getPhysLocation());
                            info1.setDeviceName(name);
                        }
                    }
                    infoList.add(info1);
                }
            }
        }

        return infoList;
    }

    /**
     * Lists the fibre channel adapters with device details and a connected port count. Codes 80
     * and 83 give an empty map.
     */
    public VIOS2DHashMap getFcAdapterData (String vios) throws PIHscClientException, Exception {
        String TRM = "getFcAdapterData";
        log("-> " + TRM);

        int vios_id = new Integer(vios).intValue();

        VIOSCommandResponse rsp = runCommand(Command.LSFBCH, vios_id);

        if (rsp != null) {
            // A null or non-numeric code makes parseInt throw, and that reaches the caller.
            switch (Integer.parseInt(rsp.getCmdRc())) {
                case 80:
                    log("<- " + TRM + " vios says command unsupported, returning.");
                    return new VIOS2DHashMap();
                case 83:
                    log("<- " + TRM + " vios says no adapters, returning.");
                    return new VIOS2DHashMap();
                default:
                    // Other codes use the vios manager code set; 0 passes.
                    checkViosmgrCmdRc(rsp.getCmdRc());
                    break;
            }

            VIOS2DHashMap result = (VIOS2DHashMap) rsp.getObject();

            log(TRM + " entries found: " + result.getLength());

            // Device details are joined in by the adapter key.
            result.left_join(this.getDeviceInfo(vios));

            Iterator pit = result.iterator();
            while (pit.hasNext()) {
                // connected ports = total ports - available ports
                Map.Entry entry = (Map.Entry) pit.next();
                String phys = (String) entry.getKey();
                String total = (String) ((HashMap) entry.getValue()).get(VIOSlscmdFields.FIELD_NPIV.TOT_PORTS.toString());
                String avail = (String) ((HashMap) entry.getValue()).get(VIOSlscmdFields.FIELD_NPIV.AVAIL_PORTS.toString());
                String conn = "";
                try {
                    int itotal = Integer.parseInt(total);
                    int iavail = Integer.parseInt(avail);
                    // Connected ports are the total minus the available ones. For example, 64
                    // total and 60 available give "4".
                    conn = (itotal - iavail) + "";
                } catch (Exception fex) {
                    //leave it blank if the counts are not numbers
                }
                // A blank count is stored when either value is not a number, so every entry has
                // the field.
                result.put(phys, VIOSlscmdFields.FIELD_NPIV.CONND_PORTS.toString(), conn);
            }

            log("<- " + TRM + " sending back " + result.getLength() + " entries.");

            return result;
        } else {
            //no command response
            throw new PIHscClientException(TRM + ": error retreiving object from command response");
        }
    }

    public VIOS2DHashMap getFcMappingData (String vios) throws PIHscClientException, Exception {
        String TRM = "getFcMappingData";
        log("-> " + TRM);

        int vios_id = new Integer(vios).intValue();

        VIOSCommandResponse rsp = runCommand(Command.LSFBCHMAP, vios_id);
        // Code 83 is reported through checkViosCmdRc as code 2, which throws 400D with the
        // localized no-client-cards text.
        if ("83".equals(rsp.getCmdRc())) {
            checkViosCmdRc("2", new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                    "VIOS_ERROR_FC_NO_CLIENT_CARDS").toString());
        } else {
            checkViosmgrCmdRc(rsp.getCmdRc());
        }

        VIOS2DHashMap result = new VIOS2DHashMap();

        // rsp was already used above, so this null check comes after its first use.
        if (rsp != null) {
            VIOS2DHashMap map = (VIOS2DHashMap) rsp.getObject();
            log(TRM + " printing map: " + map);

            // Go through the virtual fibre channel adapters of this vios and
            // fill in the client of each mapped one, then match the client's
            // adapter in the remote slot to get its wwpns.
            PILPARDataBean lparbean = (PILPARDataBean) idpClient.getLPARDataBeans(new String[]{vios}, true).get(0);
            PIHSCLPARClient client = LparTaskAssistant.obtainLparClient(idpClient, lparbean.getInternalName());
            Iterator vit = client.getVFCDataBeans(null);
            while (vit.hasNext()) {
                log("fibre mappings, inside iterator");
                PIVirtualFCDataBean bvfcb = (PIVirtualFCDataBean) vit.next();
                log(TRM + " fiber channel beans: " + bvfcb);
                String physloc = bvfcb.getDrcName();
                // Only adapters listed in the command reply are included, matched by drc name.
                if (map.contains(physloc)) {
                    String localclient = "";
                    // A null remote id leaves an empty client id, which the formatted names below
                    // also use.
                    if (bvfcb.getRemotePartitionId() != null) {
                        localclient = bvfcb.getRemotePartitionId().toString();
                    }

                    log(TRM + " client lpar id is " + localclient);

                    String drcName = bvfcb.getDRCName();
                    // The adapter's drc location is the key of each result entry.
                    result.insert(drcName, map.getAll(drcName));
                    result.put(drcName, VIOSlscmdFields.FIELD_NPIV_MAP.SVFC_PL.toString(), drcName);
                    result.put(drcName, VIOSlscmdFields.FIELD_LSMAP.CLIENT_ID.toString(), localclient);
                    if (bvfcb.getRemotePartitionName() == null) {
                        result.put(drcName, VIOSlscmdFields.FIELD_LSMAP.CLIENT_NAME.toString(), "None");
                        // The formatted name shows id and slot, e.g. "None (LPAR ID 4 slot 3)".
                        result.put(drcName, VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), "None (LPAR ID " + localclient + " slot " + bvfcb.getRemoteSlotNumber().toString() + ")");
                        result.put(drcName, VIOSlscmdFields.FIELD_LSMAP.CLNTNAME.toString(), "None");
                    } else {
                        result.put(drcName, VIOSlscmdFields.FIELD_LSMAP.CLIENT_NAME.toString(), bvfcb.getRemotePartitionName());
                        result.put(drcName, VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(), bvfcb.getRemotePartitionName() + " (LPAR ID " + localclient + " slot " + bvfcb.getRemoteSlotNumber().toString() + ")");
                        result.put(drcName, VIOSlscmdFields.FIELD_LSMAP.CLNTNAME.toString(), bvfcb.getRemotePartitionName());
                    }

                    // Fetches all partitions to pick one; this runs once per mapped adapter.
                    VIOS2DHashMap lpars = this.getLPARData(localclient);

                    result.put(drcName, VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString(), lpars.get(localclient, VIOSlscmdFields.FIELD_LPAR.STATE.toString()));
                    result.put(drcName, VIOSlscmdFields.FIELD_LSMAP.CLIENT_BEAN.toString(), lpars.get(localclient, VIOSlscmdFields.FIELD_LPAR.BEAN.toString()));

                    Iterator vfcpaths = null;

                    //get the virtual fibre channel adapters of the client
                    PIHSCLPARClient lparClient = null;
                    if (bvfcb.getRemotePartitionName() != null) {
                        lparClient = IdpLparClient.getInstance(idpClient, bvfcb.getRemotePartitionName(), false);
                    }
                    if (lparClient != null) {
                        vfcpaths = lparClient.getVFCDataBeans(null);
                    }
                    // Without a client partition or its adapters there is no wwpn to add, and the
                    // entry keeps only the fields above.
                    if (vfcpaths == null) {
                        continue;
                    }
                    while (vfcpaths.hasNext() && (vfcpaths != null)) {
                        //find the client adapter in the remote slot of this mapping
                        PIVirtualFCDataBean bean = (PIVirtualFCDataBean) vfcpaths.next();

                        if (bean != null) {
                            log(TRM + " inspecting " + bean.getDRCName());
                        }
                        // The client adapter is matched by slot number: the server side's remote
                        // slot equals the client's own slot.
                        if (bean != null && bvfcb.getRemoteSlotNumber() != null
                                && bvfcb.getRemoteSlotNumber().toString().equals(bean.getSlotNumber().toString())) {
                            log(TRM + " matched on " + bean.getDRCName());

                            String svfcplloc = bean.getDRCName();
                            result.put(drcName, VIOSlscmdFields.FIELD_NPIV_MAP.FCPHYSLOC.toString(), svfcplloc);
                            // WWPNs are shown in lower-case hex with no leading zeros, for example
                            // 0xC05076 becomes "c05076".
                            result.put(drcName, VIOSlscmdFields.FIELD_LSMAP.WWPN1.toString(), java.lang.Long.toHexString(bean.getWWPN1().longValue()));
                            result.put(drcName, VIOSlscmdFields.FIELD_LSMAP.WWPN2.toString(), java.lang.Long.toHexString(bean.getWWPN2().longValue()));

                            // Both wwpns joined with "<br>" for display.
                            result.put(drcName, VIOSlscmdFields.FIELD_LSMAP.WWPNS.toString(), java.lang.Long.toHexString(bean.getWWPN1().longValue()) + "<br>" + java.lang.Long.toHexString(bean.getWWPN2().longValue()));
                        }
                    }
                }
            }

            log(TRM + " map contents " + result.toString());
        } else {
            //no command response
            throw new PIHscClientException(TRM + ": error retreiving object from command response");
        }

        log("<-" + TRM);
        return result;
    }

    public void reassignFcPort (String vios,
            String hostName,
            String adapterName) throws PIHscClientException, Exception {
        VIOSCommandResponse rsp = null;
        int vios_id = new Integer(vios).intValue();

        // "None" for either side means no full mapping. Only a named host with adapter "None" is
        // unmapped; both "None" does nothing.
        if ((hostName.equals("None")) || (adapterName.equals("None"))) {
            if (adapterName.equals("None") && !hostName.equals("None")) {
                //do a remove
                rsp = runCommand(Command.UNMAPVFC, vios_id, hostName);
                // Any non-zero code throws 400D with the stderr text. A null response is let
                // through.
                if ((rsp != null) && !rsp.getCmdRc().equals("0")) {
                    throw new PIHscClientException("400D",
                            "HSCCIMExceptionBundle",
                            "400D",
                            new String[]{rsp.getStdErr()});
                }
            }
        } else {
            //do a full npiv mapping.
            rsp = runCommand(Command.MAPVFC, vios_id, adapterName, hostName);
            if ((rsp != null) && !rsp.getCmdRc().equals("0")) {
                throw new PIHscClientException("400D",
                        "HSCCIMExceptionBundle",
                        "400D",
                        new String[]{rsp.getStdErr()});
            }
        }
    }

    /**
     * Requests the rmc status of the vios; false on any failure.
     */
    public boolean hasRMCConnection (final String vios) {
        try {
            int viosID = new Integer(vios).intValue();

            VIOSCommandResponse rsp = runCommand(Command.GETSERVERRMCSTATUS, viosID);

            if (rsp == null) {
                return false;
            } else {
                // The status is the boolean carried by the response.
                return rsp.getBoolean();
            }
        } catch (PIHscServerException pisex) {
            log("isRmcReallyAlive got server exception because vios doesnt really have rmc yet");
            // Any failure is read as "no rmc connection".
            return false;
        } catch (Exception e) {
            log("isRmcReallyAlive got exception because vios doesnt really have rmc yet");
            return false;
        }
    }

    /**
     * Checks whether a tcpip interface is configured for the given adapter
     * name, with the "t" characters removed from the name. Returns true when
     * it can't be determined.
     */
    public boolean hasTCPIPConfigured (final String vios, final String baseEaName) {
        try {
            int viosID = new Integer(vios).intValue();

            VIOSCommandResponse rsp = runCommand(Command.LSTCPIP, viosID);

            if (rsp == null) {
                // A missing response is read as "configured".
                return true;
            } else {
                VIOS2DHashMap map = (VIOS2DHashMap) rsp.getObject();
                // All 't' characters are removed before the lookup, e.g. "ent0" becomes "en0", the
                // interface name the listing is keyed by.
                return map.contains(baseEaName.replace("t", ""));
            }
        } catch (PIHscServerException pisex) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, pisex);
            // Failures are also read as "configured".
            return true;
        } catch (Exception e) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, e);
            return true;
        }
    }

    /**
     * Requests the capabilities of the vios; empty on failure.
     */
    public HashMap getViosCapabilitesMap (final String inVIOS) {
        try {
            int viosID = new Integer(inVIOS).intValue();

            VIOSCommandResponse rsp = runCommand(Command.GETVIOSCAPABILITIES, viosID);

            if (rsp != null) {
                return (HashMap) rsp.getObject();
            }
        } catch (PIHscServerException pisex) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, pisex);
        } catch (Exception e) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, e);
        }

        // Failures and missing responses both give a new empty map, never null.
        return new HashMap();
    }

    /**
     * Tells whether the ioscli capability of the vios is "2".
     */
    public boolean isAutoCapable (final String vios) {
        try {
            HashMap viosmap = this.getViosCapabilitesMap(vios);
            String ioscli = (String) viosmap.get(VIOSlscmdFields.FIELD_VIOS_CAPABILITES.IOSCLI.toString());

            // Only the exact value "2" counts; a missing field gives false.
            return (ioscli != null) && ioscli.equals("2");
        } catch (Exception e) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, e);
            return false;
        }
    }

    /**
     * Requests the ios level of the vios; "0.0.0.0" on failure.
     */
    public String getVIOSVersion (final String vios) {
        try {
            int viosID = new Integer(vios).intValue();

            VIOSCommandResponse rsp = runCommand(Command.IOSLEVEL, viosID);

            if (rsp != null) {
                return (String) rsp.getObject();
            } else {
                return "0.0.0.0";
            }
        } catch (PIHscServerException pisex) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, pisex);
            return "0.0.0.0";
        } catch (Exception e) {
            Logger.getLogger(IdpVIOSTasks.class.getName()).log(Level.SEVERE, null, e);
            return "0.0.0.0";
        }
    }

    /**
     * Left joins the binding data to the media data on the svsa physical
     * location.
     */
    public VIOS2DHashMap getLPARVirtMediaMappings (
            final String vios,
            final VIOS2DHashMap mediaData,
            final VIOS2DHashMap bindData) throws Exception {
        log("-> getLPARVirtMediaMappings");

        // The join matches mediaData's SVSA_PHYSLOC to bindData's SVSA_PHYSLOC. The false argument
        // is passed through to left_join.
        VIOS2DHashMap result = mediaData.left_join(VIOSlscmdFields.FIELD_LSMAP.SVSA_PHYSLOC.toString(), bindData, VIOSlscmdFields.FIELD_LSMAP.SVSA_PHYSLOC.toString(), false);
        log("<- getLPARVirtMediaMappings returning " + result.getLength() + " lpar entries.");

        return result;
    }

    /**
     * Runs a vios command through the adapter method router and throws
     * any exception carried by the response.
     */
    private VIOSCommandResponse runCommand (Command c, Object... args) throws Exception {
        HashMap params = new HashMap();
        HashMap outParams = new HashMap();
        // The request is encoded into one string parameter and the reply comes back the same way,
        // keyed "viosCommandResponse".
        VIOSCommandRequest request = new VIOSCommandRequest(c, args);
        params.put("viosCommandRequest", VIOSCommandRequest.encode(request));
        // The call is routed to the adapter for this client's object id, under the method name
        // "runVIOSCommand".
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.idpClient.getObjectId(), "runVIOSCommand", params, outParams);


        // A missing response key reaches decode as null.
        VIOSCommandResponse rsp = (VIOSCommandResponse) VIOSCommandResponse.decode((String) outParams.get("viosCommandResponse"));

        // An exception carried in the response is rethrown, so callers see the command's failure
        // as an exception, not as a response.
        if (rsp.isException()) {
            throw (Exception) rsp.getException();
        } else if (rsp.isObject() && (rsp.getObject().getClass().isInstance(new Exception()) || rsp.getObject().getClass().isInstance(new PIHscServerException("null")))) {
            throw (Exception) rsp.getObject();
        }

        return rsp;
    }

    protected void log (final String message) {
        // Every message gets the class prefix.
        HMCLogger.log(TRM + message);
    }
}
