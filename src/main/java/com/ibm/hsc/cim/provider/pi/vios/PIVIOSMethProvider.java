/*
 * Serves CIM method calls that run VIOS commands on LPARs of one CEC and turn their output into
 * maps. invokeMethod resolves the CEC from the object path and stores its manager and name in
 * fields that every later command reads to build LPAR names. It then decodes a VIOSCommandRequest
 * and hands its Command and arguments to runVIOSCommand, which screens text arguments and finds by
 * reflection a method named "command" plus the constant whose parameter classes equal the
 * arguments' runtime classes. Handlers send ioscli lines through PIIOServer or viosmgr actions
 * through RMC, parse the output into VIOS2DHashMap rows, and return a VIOSCommandResponse that
 * invokeMethod encodes into the output argument.
 */
package com.ibm.hsc.cim.provider.pi.vios;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PIHscMProviderBase;
import com.ibm.hsc.cim.provider.pi.PIIOServer;
import com.ibm.hsc.client.rmc.PspInfoReturnData;
import com.ibm.hsc.client.rmc.RmcPspCommand;
import com.ibm.hsc.client.rmc.RmcViosMgrClient;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcfg.GlobalConfig;

/**
 * com.ibm.hsc.cim.provider.pi.vios.PIVIOSMethProvider
 *
 * The purpose of this class is to process VIOS method requests.
 * Methods are invoked and some of the parsing of the results are done.
 */
public class PIVIOSMethProvider extends PIHscMProviderBase {
    /**
     * Prefix that log adds to every message from this provider.
     */
    private static final String TRM = "WAKA PIVIOSMethProvider - ";

    /**
     * Each constant names a handler found by reflection as "command" followed by the constant, so
     * LSDEV resolves to commandLSDEV; a constant with no such method ends in NoSuchMethodException
     * inside runVIOSCommand. Several constants have overloads, and the one called is the one whose
     * declared parameter classes equal the runtime classes of the request arguments.
     */
    public static enum Command {
        LSSP, LSSP_DEF, MKVG, MKVG_FORCE, MKSP, REDUCEVG, REDUCEVG_FORCE, RMSP, LSVG, LSVG_PV, LSFBCH, LSFBCHMAP, UNMAPVFC, MAPVFC, LSPV, LSMAP, LSLV, MKBDSP, RMVDEV, CHBDSP, RMBDSP, MKVDEV, MKREP, CHREP, CHDEV, RMREP,
        MKVOPT, CHVOPT, LOADOPT, UNLOADOPT, RMVOPT, LSDEV, LSTCPIP, LSVOPT, CHSP, CHSP_DEF, LSREP, GETVIOSSERVERS, GETVIOSSERVERSWITHNORMC, GETSERVERRMCSTATUS,
        GETACTIVELPARS, GETETHERNETDEVICE, IOSLEVEL, LSMAPFC, GETVIOSCAPABILITIES
    };

    // VIOS commands fields
    VIOSlscmdFields lscmd = new VIOSlscmdFields();

    public static final String CLASS = "|*| PIVIOSMethProvider : ";

    // the cec manager and the name of the cec.
    protected OmCecMgr cecMgr;
    /**
     * Both fields are overwritten at the start of each invokeMethod call and read by
     * getLparInternalName, so a direct call to runVIOSCommand uses whatever CEC the last
     * invokeMethod stored.
     */
    protected String cecName;

    /**
     * Selects the lsdev filter in commandLSDEV: all devices, optical only, available adapters, or
     * available ent4sea devices.
     */
    public static enum LSDEV_TYPES {
        ALL, OPTICAL, ADAPTER, ENT4SEA
    };

    /**
     * Selects how commandMKVOPT builds the media: RIP reads from a device with -dev and ISO from a
     * file with -file, both read-only, while BLANK creates writable media of a given size.
     */
    public static enum MKVOPT_TYPES {
        ISO, RIP, BLANK
    };

    /**
     * Selects the mkvdev form in the commandMKVDEV overload that takes this type: GENERAL maps a
     * volume with -vdev, OPTICAL creates a file-backed optical device with -fbo.
     */
    public static enum VDEV_TYPES {
        GENERAL, OPTICAL
    };

    /**
     * Selects the lsmap listing in commandLSMAP: DISK and NET use the generic row parser, VTDS
     * uses parseLSMAPCommandResponse, and VOPT reaches the final branch that lists file_opt
     * mappings.
     */
    public static enum LSMAP_TYPES {
        NET, DISK, VOPT, VTDS
    };

    /**
     * Return the lpar's internal name
     *
     * @param lparId
     *            the lpar's id
     * @return the lpar's internal name
     */
    private String getLparInternalName(int lparId) {
        // Joins the numeric id and the current cecName with an asterisk to form the name
        // PIIOServer and the RMC command address; for id 3 on a CEC named cecA the result is
        // 3*cecA. cecName must already have been set by invokeMethod.
        return lparId + "*" + cecName;
    }

    @Override
    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs) throws CIMException {
        // The CEC is resolved before anything else because every handler derives its target LPAR
        // name from cecName.
        cecMgr = OmCecMgr.getCecMgr(path);
        cecName = cecMgr.getCecName();
        VIOSCommandResponse resp;
        CIMValue retval;
        // Only runVIOSCommand is recognised, and it needs at least one input argument holding the
        // encoded request; any other name or an empty argument list yields an error response.
        if (methodName.equals("runVIOSCommand") && inArgs.size() > 0) {
            Object opts = null;
            VIOSCommandRequest vcreq = null;
            // the encoded request arrives either as a plain value or as a property
            if (GlobalConfig.callMethodsWithValues) {
                vcreq = (VIOSCommandRequest) VIOSCommandRequest.decode((String) ((CIMValue) inArgs.get(0)).getValue());
            } else {
                vcreq = (VIOSCommandRequest) VIOSCommandRequest.decode((String) ((CIMProperty) inArgs.get(0)).getValue().getValue());
            }
            // The decoded request supplies the Command constant and the argument array exactly as
            // the handler receives them, so the order and runtime types the client chose decide
            // which overload runs.
            resp = runVIOSCommand(vcreq.getCommand(), vcreq.getArgs());
            // The return value reports only that the method name was recognised; a failed command
            // still gets goodResponse, with its exception carried inside the encoded
            // VIOSCommandResponse.
            retval = goodResponse();
        } else {
            // Unknown methods still produce a response object, so the output argument below is
            // filled on this path too.
            resp = new VIOSCommandResponse(new Exception("Unsupported/Unknown method"));
            retval = badResponse();
        }
        // Every path places the encoded response in the output vector as a string property named
        // viosCommandResponse.
        outArgs.add(new CIMProperty("viosCommandResponse", new CIMValue(VIOSCommandResponse.encode(resp), new CIMDataType(CIMDataType.STRING))));
        return retval;
    }

    /**
     * Makes VIOS RMC calls to LPARs which in turn execute commands on VIOS
     *
     * @param command
     *            the VIOS command to execute
     * @param args
     *            the parameters fed in to the VIOS commands
     * @return the object returned by the command
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public VIOSCommandResponse runVIOSCommand(Command command, Object[] args) {
        // The catches below turn reflective and validation failures into a VIOSCommandResponse
        // holding the exception, so the client receives an error object instead of a thrown
        // exception.
        try {
            Class[] types = null;
            // A null args array leaves types null, which getDeclaredMethod treats as an empty
            // parameter list, so no-argument handlers such as commandGETVIOSSERVERS are reached
            // this way.
            if (args != null) {
                types = new Class[args.length];
                for (int i = 0; i < args.length; i++) {
                    // The runtime class is the lookup key, which is why handlers declare Integer
                    // and Boolean rather than int and boolean: an Integer argument yields
                    // Integer.class and never matches a primitive. Arguments {Integer 2,
                    // LSDEV_TYPES.ADAPTER} select commandLSDEV(Integer, LSDEV_TYPES), while
                    // {Integer 2, "hdisk0"} select commandLSDEV(Integer, String).
                    types[i] = args[i].getClass();
                    // every client text goes into a command line run on the I/O server
                    if (args[i] instanceof String)
                        checkArg((String) args[i]);
                    else if (args[i] instanceof String[])
                        for (String s : (String[]) args[i])
                            checkArg(s);
                }
            }
            HMCLogger.log("the command in runVIOSCommand prov: " + command.toString());
            // getDeclaredMethod searches the methods declared on the runtime class itself, private
            // ones included, and needs both the exact name and the exact parameter classes.
            Method method = getClass().getDeclaredMethod("command" + command.toString(), types);
            // Because the call is made from inside this class, private handlers are accessible; a
            // checked PIHscServerException thrown by a handler arrives wrapped in
            // InvocationTargetException.
            return (VIOSCommandResponse) method.invoke(this, args);
        } catch (NoSuchMethodException ex) {
            // Raised when no handler matches the name and argument classes, for example an Integer
            // passed where every overload expects a String.
            Logger.getLogger(PIVIOSMethProvider.class.getName()).log(Level.SEVERE, null, ex);
            return new VIOSCommandResponse(ex);
        } catch (SecurityException ex) {
            Logger.getLogger(PIVIOSMethProvider.class.getName()).log(Level.SEVERE, null, ex);
            return new VIOSCommandResponse(ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(PIVIOSMethProvider.class.getName()).log(Level.SEVERE, null, ex);
            return new VIOSCommandResponse(ex);
        } catch (IllegalArgumentException ex) {
            // Receives both the rejection thrown by checkArg, before any command is sent, and a
            // mismatch reported by invoke, and returns either as the response's error.
            Logger.getLogger(PIVIOSMethProvider.class.getName()).log(Level.SEVERE, null, ex);
            return new VIOSCommandResponse(ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(PIVIOSMethProvider.class.getName()).log(Level.SEVERE, null, ex);
            // The wrapper is stripped so the client sees the handler's own exception, such as a
            // PIHscServerException from PIIOServer, rather than the reflection wrapper.
            Throwable cause = ex.getCause();
            return new VIOSCommandResponse(cause);
        }

    }

    /**
     * Gets the basic properties of all VIOS servers
     *
     * @return a HashMap of the basic properties of each vios found
     */
    public VIOSCommandResponse commandGETVIOSSERVERS() {
        // Builds one row per VIOS keyed by its LPAR index as a string, holding name, index,
        // user-defined name, an NPIV flag and an RMC flag, all stored as strings.
        ArrayList<OmLparMgr> vios_servers = getVIOSServerList();
        VIOS2DHashMap vios_servers2 = new VIOS2DHashMap();
        String rmcActive;

        for (OmLparMgr server : vios_servers) {
            log("commandGETVIOSSERVERS  investigating lpar id " + server.getLparIndex());
            int lpar_id = server.getLparIndex();
            // Each VIOS also costs one viosmgr capability query below, so the call time grows with
            // the number of VIOS LPARs.
            vios_servers2.put(server.getLparIndex() + "", VIOSlscmdFields.VIOS_ATTRIBS.NAME.toString(), server.getLparName());
            vios_servers2.put(server.getLparIndex() + "", VIOSlscmdFields.VIOS_ATTRIBS.LPARID.toString(), server.getLparIndex() + "");
            vios_servers2.put(server.getLparIndex() + "", VIOSlscmdFields.VIOS_ATTRIBS.USER_NAME.toString(), server.getUserDefinedName() + "");
            String isNPIVActive = "false";
            try {
                // get the appropriate response object
                VIOSCommandResponse resp = commandGETVIOSCAPABILITIES(lpar_id);
                HashMap<String, String> viosCapabilityHash = null;
                String npivCapability = null;
                // Starting at -1 means a missing response, a missing map or a missing NPIV entry
                // all leave the server marked not NPIV capable.
                int npivCapability_i = -1;
                if (resp != null)
                    viosCapabilityHash = (HashMap<String, String>) resp.getObject();
                // capabilities were returned
                if (viosCapabilityHash != null) {
                    log("commandGETVIOSSERVERS  capabilities found as " + viosCapabilityHash.toString());
                    npivCapability = viosCapabilityHash.get(VIOSlscmdFields.FIELD_VIOS_CAPABILITES.NPIV.toString());
                }
                if (npivCapability != null)
                    npivCapability_i = new Integer(npivCapability);
                // A capability value of 2 or more marks the server NPIV active: "2" or "3" gives
                // true, "1" gives false, and a non-numeric value throws NumberFormatException,
                // which the catch below turns into false.
                if (npivCapability_i >= 2)
                    isNPIVActive = "true";
            } catch (Exception e) {
                // the capabilities query failed, treat as not NPIV capable
                log("commandGETVIOSSERVERS Exception caught while checking NPIV capability.");
                isNPIVActive = "false";
            }
            vios_servers2.put(server.getLparIndex() + "", VIOSlscmdFields.VIOS_ATTRIBS.NPIV_CAPABLE.toString(), isNPIVActive);

            // RMC is reported active only when the LPAR has an RMC connection and is also running;
            // no probe command is sent, unlike commandGETVIOSSERVERSWITHNORMC.
            if (server.hasRmcConnection() && server.isLparRunning()) {
                log("commandGETVIOSSERVERS  rmc active.");
                rmcActive = "true";
            } else {
                log("commandGETVIOSSERVERS  rmc inactive.");
                rmcActive = "false";
            }
            vios_servers2.put(server.getLparIndex() + "", VIOSlscmdFields.VIOS_ATTRIBS.RMC_ACTIVE.toString(), rmcActive);
        }

        return new VIOSCommandResponse(vios_servers2);
    }

    /**
     * gets a list of the VIOS servers in the CEC
     *
     * @return the list of VIOS servers
     */
    private ArrayList<OmLparMgr> getVIOSServerList() {
        // Looks up each LPAR name assigned to the current CEC and keeps those whose manager
        // reports a VIOS, in the order the names come back; a name whose lookup raises RException
        // is logged and skipped, so the list can be shorter than the name list.
        ArrayList<OmLparMgr> responseList = new ArrayList<OmLparMgr>();

        List<String> lparNamesAssignedToCec = cecMgr.getAssignedLparNames();
        Iterator<String> lparNameIter = lparNamesAssignedToCec.iterator();
        while (lparNameIter.hasNext()) {
            try {
                OmLparMgr lparMgr = OmLparMgr.getLparMgr(cecMgr, lparNameIter.next());
                if (lparMgr.isVios()) {
                    responseList.add(lparMgr);
                }
            } catch (RException ex) {
                Logger.getLogger(PIVIOSMethProvider.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return responseList;
    }

    /**
     * Gets a list of the all the currently active LPARs
     *
     * @return a HashMap of the active LPARS and their properties.
     */
    public VIOSCommandResponse commandGETACTIVELPARS() {
        // Keeps every running LPAR whether or not it is a VIOS, so each row carries an ISVIOS
        // flag; rows are keyed by LPAR index as a string.
        VIOS2DHashMap active_lpars = new VIOS2DHashMap();

        List<String> lparNamesAssignedToCec = cecMgr.getAssignedLparNames();
        Iterator<String> lparNameIter = lparNamesAssignedToCec.iterator();
        while (lparNameIter.hasNext()) {
            try {
                OmLparMgr lparMgr = OmLparMgr.getLparMgr(cecMgr, lparNameIter.next());
                if (lparMgr.isLparRunning()) {
                    active_lpars.put(lparMgr.getLparIndex() + "", VIOSlscmdFields.LPAR_ATTRIBS.NAME.toString(), lparMgr.getLparName());
                    active_lpars.put(lparMgr.getLparIndex() + "", VIOSlscmdFields.LPAR_ATTRIBS.LPARID.toString(), lparMgr.getLparIndex() + "");
                    active_lpars.put(lparMgr.getLparIndex() + "", VIOSlscmdFields.LPAR_ATTRIBS.ISVIOS.toString(), lparMgr.isVios() ? "true" : "false");
                    // The RMC flag here reflects the connection state alone; being running is
                    // already guaranteed by the filter above.
                    active_lpars.put(lparMgr.getLparIndex() + "", VIOSlscmdFields.LPAR_ATTRIBS.RMC_ACTIVE.toString(), lparMgr.hasRmcConnection() ? "true" : "false");

                }
            } catch (RException ex) {
                Logger.getLogger(PIVIOSMethProvider.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return new VIOSCommandResponse(active_lpars);
    }

    /**
     * gets the vios servers that dont have a functional RMC connection
     *
     * @return list
     */
    private VIOSCommandResponse commandGETVIOSSERVERSWITHNORMC() {
        // Collects user-defined names, not ids, of VIOS LPARs that are running but fail the
        // ioslevel probe; stopped VIOS LPARs are never probed and so never listed.
        ArrayList<String> responseList = new ArrayList<String>();

        List<String> lparNamesAssignedToCec = cecMgr.getAssignedLparNames();
        Iterator<String> lparNameIter = lparNamesAssignedToCec.iterator();
        while (lparNameIter.hasNext()) {
            try {
                OmLparMgr lparMgr = OmLparMgr.getLparMgr(cecMgr, lparNameIter.next());
                if (lparMgr.isVios() && lparMgr.isLparRunning()) {
                    // Each candidate costs one remote ioslevel command through isRmcReallyAlive.
                    if (!isRmcReallyAlive(new Integer(lparMgr.getLparIndex()))) {
                        responseList.add(lparMgr.getUserDefinedName());
                    }
                }
            } catch (RException ex) {
                Logger.getLogger(PIVIOSMethProvider.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return new VIOSCommandResponse(responseList);
    }

    /**
     * Gets the ethernet device name associated with the physical location code string
     *
     * @param id
     *            the lpar id
     * @param phys
     *            the physical location string
     * @return ethernet device name
     */
    private VIOSCommandResponse commandGETETHERNETDEVICE(Integer id, String phys) {

        try {
            // Lists the available adapters on the given LPAR; a PIHscServerException from that
            // call is logged below and the method answers with an empty string.
            VIOSCommandResponse resplsdev = commandLSDEV(id, LSDEV_TYPES.ADAPTER);

            if (resplsdev == null)
                return new VIOSCommandResponse("");


            // we have a response object so we search through it for the adapter whose
            // physical location equals the one passed into the method.
            VIOS2DHashMap ethernets = (VIOS2DHashMap) resplsdev.getObject();
            // iterate the 2dhashmap
            Iterator iter = ethernets.iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                HashMap eth = (HashMap) entry.getValue();
                // The match is an exact comparison against each adapter's PHYSLOC column, and the
                // first match met during iteration wins; its NAME column becomes the response
                // object.
                if (phys.equals(eth.get(VIOSlscmdFields.FIELD_LSDEV.PHYSLOC.toString()))) {
                    Object s = eth.get(VIOSlscmdFields.FIELD_LSDEV.NAME.toString());
                    return new VIOSCommandResponse(s);
                }
            }

        } catch (PIHscServerException ex) {
            Logger.getLogger(PIVIOSMethProvider.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached when no adapter has that physical location or the listing failed, and both cases
        // give the same empty string.
        return new VIOSCommandResponse("");
    }

    /**
     * Gets an array of the ids for the VIOS servers in the CEC
     *
     * @return the array of VIOS server ids
     */
    private int[] getVIOSServerIDs() {
        // Produces the LPAR indexes of the VIOS servers in the same order as getVIOSServerList, so
        // commandLSSP() can run its listing on each one.
        ArrayList<OmLparMgr> vios_servers = getVIOSServerList();
        int[] responseArray = new int[vios_servers.size()];

        for (int i = 0; i < vios_servers.size(); i++) {
            OmLparMgr lparMgr = vios_servers.get(i);
            responseArray[i] = lparMgr.getLparIndex();
        }
        return responseArray;
    }

    /**
     * Parses a lscmd command response into a HasHashMap
     *
     * @param fields
     *            an array of strings
     * @param data
     *            a multi-line string
     * @param glob
     *            the separator string
     * @return a 2D Hash table of the data response
     */
    private VIOS2DHashMap ParseLSCommandResponse(String[] fields, String data, String glob) {
        // Turns comma-separated ls output into rows keyed by each line's first column, storing
        // column i under fields[i]; fields must name the same columns, in the same order, that
        // MakeLSCommandArgs requested.
        VIOS2DHashMap retval = new VIOS2DHashMap();
        data = data.trim();
        if (data.isEmpty())
            return retval;
        // Empty output, or output that starts with a colon, yields an empty map rather than a row
        // of blanks.
        if (!data.isEmpty() && data.charAt(0) == ':')
            return retval;
        String[] datalines = data.split("\n");
        for (int i = 0; i < datalines.length; i++) {
            String dataline = datalines[i].trim();
            if (dataline.length() > 0 && !"\n".equals(dataline)) {
                // String.split treats glob as a regular expression and drops trailing empty
                // strings, so the line "rootvg,active," yields only two results; the loop below
                // restores the missing columns.
                String[] results = dataline.split(glob);
                int j = 0;
                for (j = 0; j < results.length; j++) {
                    retval.put(results[0], fields[j], results[j]);
                }
                // Pads columns absent from a short line with empty strings so every row has all
                // fields: with fields {name, state, free} and the line "rootvg,active", row rootvg
                // gets name=rootvg, state=active and an empty free.
                for (; j < fields.length; j++) {
                    retval.put(results[0], fields[j], "");
                }
            }
        }
        return retval;
    }

    /**
     * Parses the response of commandlsrep
     * @param fields
     * @param data
     * @param glob
     * @return
     */
    private VIOS2DHashMap ParseLSREPCommandResponse(String[] fields, String data, String glob) {
        // Input handling matches ParseLSCommandResponse, but each row is keyed by the first two
        // columns joined with a hyphen, so entries sharing a first column stay apart; the line
        // "a,b,c" gives key a-b.
        VIOS2DHashMap retval = new VIOS2DHashMap();
        data = data.trim();
        if (data.isEmpty())
            return retval;
        if (!data.isEmpty() && data.charAt(0) == ':')
            return retval;
        String[] datalines = data.split("\n");
        for (int i = 0; i < datalines.length; i++) {
            String dataline = datalines[i].trim();
            if (dataline.length() > 0 && !"\n".equals(dataline)) {
                String[] results = dataline.split(glob);
                int j = 0;
                for (j = 0; j < results.length; j++) {
                    // Lines with fewer than two columns add nothing, and missing trailing columns
                    // are not padded as they are in the generic parser.
                    if (results.length>=2)
                        retval.put(results[0]+"-"+results[1], fields[j], results[j]);
                }
            }
        }
        return retval;
    }

    /**
     * parses the return of commandlsmap -vadapter x
     * @param fields
     * @param data
     * @param glob
     * @return
     */
    private VIOS2DHashMap parseLSMAPCommandResponse(String[] fields, String data, String glob) {
        log("-> parseLSMAPCommandResponse");

        // Reads lsmap output where a line holds a location followed by device names; each device
        // becomes its own row keyed by the device name, with fields[1] holding that name and
        // fields[0] the line's first column, so fields needs at least two entries.
        VIOS2DHashMap retval = new VIOS2DHashMap();
        data = data.trim();
        if (data.isEmpty()) {
            log("<- parseLSMAPCommandResponse datalines empty!");
            return retval;
        }

        if (!data.isEmpty() && data.charAt(0) == ':') {
            log("<- parseLSMAPCommandResponse recieved a colon and nothing else!");
            return retval;
        }

        String[] datalines = data.split("\n");
        for (int i = 0; i < datalines.length; i++) {
            String dataline = datalines[i];
            // Lines are not trimmed here, so one beginning with a space is taken as a continuation
            // and skipped; only the whole output was trimmed, which strips leading spaces from the
            // first line alone.
            if (dataline.isEmpty() || dataline.startsWith(" ")) {
                continue;
            }

            String[] results = dataline.split(glob);
            String physloc = null;

            // A single-column line has no devices and adds nothing; for "L1,vtscsi0,vtopt0" two
            // rows are added, vtscsi0 and vtopt0, each with fields[0]=L1.
            if (results.length > 1) {
                physloc = results[0];
                for (int j = 1; j < results.length; j++) {
                    retval.put(results[j], fields[1], results[j]);
                    retval.put(results[j], fields[0], physloc);
                }
            }
        }


        log("<- parseLSMAPCommandResponse");
        return retval;
    }

    /**
     * Creates the seperated string list for the commands -field argument
     *
     * @param fields
     *            an array of strings
     * @param glob
     *            the seperator string
     * @return the string
     */
    private String MakeLSCommandArgs(String[] fields, String glob) {
        // Builds the shared -fmt and -field options; for glob "," and fields {name, size} the
        // result is "-fmt , -field name size " with a trailing space, and callers append it after
        // their own options.
        String retval = "-fmt " + glob + " -field ";
        for (int i = 0; i < fields.length; i++) {
            retval = retval + fields[i] + " ";
        }
        return retval;
    }

    /* all of the VIOS command methods follow */
    private VIOSCommandResponse commandLSSP() throws PIHscServerException {
        // Runs the general storage pool listing on every VIOS of the CEC.
        return commandLSSP(getVIOSServerIDs());
    }

    private VIOSCommandResponse commandLSSP(int[] lparids) throws PIHscServerException {
        String glob = ",";
        String[] fields = lscmd.get("lssp", "general");
        String cmd = "ioscli lssp " + MakeLSCommandArgs(fields, glob);
        String stdout = "";

        Hashtable<String, String> retval;

        // Standard output of each LPAR is concatenated before parsing, so rows from all servers
        // share one map keyed by the first column; the response carries the parsed map but no
        // result table.
        for (int i = 0; i < lparids.length; i++) {
            retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(lparids[i]), cmd);
            stdout += retval.get("stdOut");
        }

        return new VIOSCommandResponse(ParseLSCommandResponse(fields, stdout, glob));
    }

    /**
     * Lists the backing devices of one pool with -bd -sp and returns the raw result table together
     * with the parsed rows.
     */
    private VIOSCommandResponse commandLSSP(Integer id, String sp) throws PIHscServerException {
        String glob = ",";
        String[] fields = lscmd.get("lssp", "bd");
        String cmd = "ioscli lssp -bd -sp " + sp + " " + MakeLSCommandArgs(fields, glob);
        Hashtable<String, String> retval;

        retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);

        return new VIOSCommandResponse(retval, ParseLSCommandResponse(fields, retval.get("stdOut"), glob));


    }

    /**
     * Returns only the raw result table of lssp -default; its output is not parsed.
     */
    private VIOSCommandResponse commandLSSP_DEF(Integer id) throws PIHscServerException {

        String cmd = "ioscli lssp -default";
        Hashtable<String, String> retval;

        retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);

        return new VIOSCommandResponse(retval);

    }

    /**
     * more=true asks for general pool properties and ignores sp; otherwise an LVPOOL gets the pv
     * fields and a FBPOOL the fb fields, both with -detail -sp, and any other type falls back to
     * the general list without sp.
     */
    private VIOSCommandResponse commandLSSP(Integer id, String sp, Boolean more, VIOSlscmdFields.SP_TYPES spt) throws PIHscServerException {
        log("-> commandLSSP(Integer, String, Boolean, SP_TYPES) ");

        // The single empty field is a placeholder that every branch below replaces.
        String ra[] = { "" };
        String glob = ",";
        String cmd = "ioscli lssp ";
        String[] fields = ra;
        if (more) {
            fields = lscmd.get("lssp", "general");
            log("commandLSSP(Integer, String, Boolean, SP_TYPES) general props requested.");
        } else if (spt == VIOSlscmdFields.SP_TYPES.LVPOOL) {
            fields = lscmd.get("lssp", "pv");
            cmd += " -detail -sp " + sp;
            log("commandLSSP(Integer, String, Boolean, SP_TYPES) lv props requested.");
        } else if (spt == VIOSlscmdFields.SP_TYPES.FBPOOL) {
            fields = lscmd.get("lssp", "fb");
            cmd += " -detail -sp " + sp;
            log("commandLSSP(Integer, String, Boolean, SP_TYPES) fb props requested.");
        } else {
            log("commandLSSP(Integer, String, Boolean, SP_TYPES) falling back to general props.");
            fields = lscmd.get("lssp", "general");
        }
        cmd = cmd + " " + MakeLSCommandArgs(fields, glob);
        log("commandLSSP(Integer, String, Boolean, SP_TYPES) will run command " + cmd);

        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);
        log("<- commandLSSP(Integer, String, Boolean, SP_TYPES) ");

        return new VIOSCommandResponse(retval, ParseLSCommandResponse(fields, retval.get("stdOut"), glob));
    }

    private VIOSCommandResponse commandLSDEV(Integer id, LSDEV_TYPES types) throws PIHscServerException {
        String glob = ",";
        String cmd = "";
        Hashtable<String, String> retval;
        String[] fields;

        // Each listed type uses the general lsdev fields and differs only in its -type and -state
        // filters; the result table and parsed rows are returned together.
        if (types == LSDEV_TYPES.ALL) {
            fields = lscmd.get("lsdev", "general");
            cmd = "ioscli lsdev " + MakeLSCommandArgs(fields, glob);
        } else if (types == LSDEV_TYPES.OPTICAL) {
            fields = lscmd.get("lsdev", "general");
            cmd = "ioscli lsdev -type optical " + MakeLSCommandArgs(fields, glob);
        } else if (types == LSDEV_TYPES.ADAPTER) {
            fields = lscmd.get("lsdev", "general");
            cmd = "ioscli lsdev -type adapter -state available " + MakeLSCommandArgs(fields, glob);
        } else if (types == LSDEV_TYPES.ENT4SEA) {
            fields = lscmd.get("lsdev", "general");
            cmd = "ioscli lsdev -type ent4sea -state available " + MakeLSCommandArgs(fields, glob);
        } else {
            String ra[] = { "" };
            fields = ra;

        }
        retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);
        return new VIOSCommandResponse(retval, ParseLSCommandResponse(fields, retval.get("stdOut"), glob));
    }

    private VIOSCommandResponse commandLSDEV(Integer id, String dev) throws PIHscServerException {
        log("-> commandLSDEV");

        String glob = ",";

        // Queries one named device with the physloc field set, returning the table and parsed
        // rows.
        String[] fields = lscmd.get("lsdev", "physloc");

        String cmd = String.format("ioscli lsdev -dev %s ", dev) + MakeLSCommandArgs(fields, glob);

        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);
        log("commandLSDEVcommand sent");
        VIOS2DHashMap ret = ParseLSCommandResponse(fields, retval.get("stdOut"), glob);
        log("commandLSDEVmap created");

        return new VIOSCommandResponse(retval, ret);
    }

    private VIOSCommandResponse commandCHSP(Integer id, String sp, Boolean bysize, String sizeorpvs, Boolean noForce) throws PIHscServerException {
        String cmd;
        // Growing by size takes precedence over noForce; otherwise sizeorpvs is the list of
        // volumes to add, with -f unless noForce is true. For bysize=true, sp pool1 and 10G the
        // line is ioscli chsp -add -sp pool1 -size 10G.
        if (bysize) {
            cmd = String.format("ioscli chsp -add -sp %s -size %s", sp, sizeorpvs);
        } else if (noForce) {
            cmd = String.format("ioscli chsp -sp %s -add %s", sp, sizeorpvs);
        } else {
            cmd = String.format("ioscli chsp -f -sp %s -add %s", sp, sizeorpvs);
        }
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    /**
     * Makes sp the default storage pool and returns the raw result table.
     */
    private VIOSCommandResponse commandCHSP_DEF(Integer id, String sp) throws PIHscServerException {
        String cmd = String.format("ioscli chsp -default %s", sp);
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandCHDEV(Integer id, String dev, String ctl, String netaddr) throws PIHscServerException {
        String cmd;

        // An empty netaddr leaves that attribute out; ha_mode=auto and ctl_chan are sent in both
        // forms.
        if (netaddr.isEmpty()) {
            cmd = String.format("ioscli chdev -dev %s -attr ha_mode=auto ctl_chan=%s", dev, ctl);
        } else {
            cmd = String.format("ioscli chdev -dev %s -attr ha_mode=auto ctl_chan=%s netaddr=%s", dev, ctl, netaddr);
        }
        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);

        // Returns Boolean true only for a cmdRc of "0"; any other code becomes an exception whose
        // message is the command's standard error, instead of the raw table most handlers return.
        if (retval.get("cmdRc").equals("0"))
            return new VIOSCommandResponse(true);
        else
            return new VIOSCommandResponse(new Exception(retval.get("stdErr")));


    }

    private VIOSCommandResponse commandCHSP(Integer id, String sp, String[] pvs) throws PIHscServerException {

        String base = String.format("ioscli chsp -rm -sp %s ", sp);
        // Joins the volumes with commas after -rm; pvs must hold at least one element since pvs[0]
        // is read unconditionally. For {"hdisk1","hdisk2"} the tail is hdisk1,hdisk2.
        String pvstring = pvs[0];
        for (int i = 1; i < pvs.length; i++) {
            pvstring += "," + pvs[i];
        }
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), base + pvstring));
    }

    /**
     * Removes pv from volume group sp without force; the _FORCE variant below adds -f and -rmlv.
     */
    private VIOSCommandResponse commandREDUCEVG(Integer id, String sp, String pv) throws PIHscServerException {
        String cmd = String.format("ioscli reducevg %s %s", sp, pv);
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandREDUCEVG_FORCE(Integer id, String sp, String pv) throws PIHscServerException {
        String cmd = String.format("ioscli reducevg -f -rmlv %s %s", sp, pv);
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    /**
     * size is inserted as given, with no option name of its own, between the -sp value and
     * -vadapter.
     */
    private VIOSCommandResponse commandMKBDSP(Integer id, String bd, String sp, String size, String vadp) throws PIHscServerException {
        String cmd = String.format("ioscli mkbdsp -bd %s -sp %s %s -vadapter %s", bd, sp, size, vadp);
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandMKBDSP(Integer id, String bd, String sp, String size, Boolean vadp) throws PIHscServerException {
        String cmd;
        // With vadp true the value passed as size becomes the -vadapter operand and no size is
        // sent; with false it follows the pool as in the String overload.
        if (vadp) {
            cmd = String.format("ioscli mkbdsp -bd %s -sp %s -vadapter %s", bd, sp, size);
        } else {
            cmd = String.format("ioscli mkbdsp -bd %s -sp %s %s", bd, sp, size);
        }
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandRMVDEV(Integer id, Boolean lv, String dev) throws PIHscServerException {
        String cmd;
        // lv=true removes by -vdev with -f; false removes a virtual target device by -vtd without
        // force.
        if (lv) {
            cmd = String.format("ioscli rmvdev -vdev %s -f", dev);
        } else {
            cmd = String.format("ioscli rmvdev -vtd %s", dev);
        }
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    /**
     * Removal of the named virtual optical media is always forced with -f.
     */
    private VIOSCommandResponse commandRMVOPT(Integer id, String opt) throws PIHscServerException {
        String cmd = String.format("ioscli rmvopt -f -name %s", opt);
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    /**
     * Resizes backing device bd in pool sp to the given size; commandRMBDSP below removes it.
     */
    private VIOSCommandResponse commandCHBDSP(Integer id, String bd, String sp, String size) throws PIHscServerException {
        String cmd = String.format("ioscli chbdsp -bd %s -sp %s -size %s", bd, sp, size);
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandRMBDSP(Integer id, String bd, String sp) throws PIHscServerException {
        String cmd = String.format("ioscli rmbdsp -bd %s -sp %s", bd, sp);
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandMKVG(Integer id, String sp, String[] pv_array) throws PIHscServerException {
        String basecmd = String.format("ioscli mkvg -vg %s ", sp);
        // Joins the volumes with spaces, unlike the comma list of commandCHSP; pv_array must not
        // be empty. The _FORCE variant below differs only by -f.
        String pvstring = pv_array[0];
        for (int i = 1; i < pv_array.length; i++) {
            pvstring += " " + pv_array[i];
        }
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), basecmd + pvstring));
    }

    private VIOSCommandResponse commandMKVG_FORCE(Integer id, String sp, String[] pv_array) throws PIHscServerException {
        String basecmd = String.format("ioscli mkvg -f -vg %s ", sp);
        String pvstring = pv_array[0];
        for (int i = 1; i < pv_array.length; i++) {
            pvstring += " " + pv_array[i];
        }
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), basecmd + pvstring));
    }

    private VIOSCommandResponse commandMKSP(Integer id, String sp, String pv, String size) throws PIHscServerException {
        // The sp argument fills -fb and the pv argument fills -sp, in that order.
        String cmd = String.format("ioscli mksp -fb %s -sp %s -size %s", sp, pv, size);
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    /**
     * Creates the repository in pool sp; commandCHREP resizes it and commandRMREP removes it with
     * -f.
     */
    private VIOSCommandResponse commandMKREP(Integer id, String sp, String size) throws PIHscServerException {
        String cmd = String.format("ioscli mkrep -sp %s -size %s", sp, size);
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandCHREP(Integer id, String size) throws PIHscServerException {
        String cmd = String.format("ioscli chrep -size %s", size);
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandRMREP(Integer id) throws PIHscServerException {
        String cmd = "ioscli rmrep -f";
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandMKVOPT(Integer id, String name, String fileordev, MKVOPT_TYPES types) throws PIHscServerException {
        String cmd = "";
        // RIP and ISO create read-only media from a device or a file; BLANK treats fileordev as a
        // size and adds no -ro.
        if (types == MKVOPT_TYPES.RIP) {
            cmd = String.format("ioscli mkvopt -name %s -dev %s -ro", name, fileordev);
        } else if (types == MKVOPT_TYPES.ISO) {
            cmd = String.format("ioscli mkvopt -name %s -file %s -ro", name, fileordev);
        } else if (types == MKVOPT_TYPES.BLANK) {
            cmd = String.format("ioscli mkvopt -name %s -size %s", name, fileordev);
        }
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandLOADOPT(Integer id, String optdisk, String vtd) throws PIHscServerException {
        // The parameters arrive as disk then target device, while the command line places -vtd
        // first.
        String cmd = String.format("ioscli loadopt -vtd %s -disk %s", vtd, optdisk);
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandCHVOPT(Integer id, String name, Boolean ro) throws PIHscServerException {
        String cmd;
        // ro=true sets access ro, false sets rw.
        if (ro) {
            cmd = String.format("ioscli chvopt -name %s -access ro", name);
        } else {
            cmd = String.format("ioscli chvopt -name %s -access rw", name);
        }
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandUNLOADOPT(Integer id, String vtd) throws PIHscServerException {
        String cmd = String.format("ioscli unloadopt -vtd %s", vtd);
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandLSLV(Integer id, Boolean pv, String lv) throws PIHscServerException {
        String glob = ",";
        String[] fields;
        String cmd;
        // pv=true lists the physical volumes of lv with the pv field set; otherwise the general
        // field set for lv is used.
        if (pv) {
            fields = lscmd.get("lslv", "pv");
            cmd = "ioscli lslv -pv " + lv + " " + MakeLSCommandArgs(fields, glob);
        } else {
            fields = lscmd.get("lslv", "general");
            cmd = "ioscli lslv " + lv + " " + MakeLSCommandArgs(fields, glob);
        }

        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);
        return new VIOSCommandResponse(retval, ParseLSCommandResponse(fields, retval.get("stdOut"), glob));
    }

    private VIOSCommandResponse commandRMSP(Integer id, String sp, Boolean force) throws PIHscServerException {
        String cmd = "ioscli rmsp " + sp;
        // -f is appended after the pool name when force is true.
        if (force)
            cmd += " -f";
        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd));
    }

    private VIOSCommandResponse commandLSVG_PV(Integer id, String lv) throws PIHscServerException {
        String glob = ",";

        // The field list comes from a static helper of FIELD_LSVG rather than from the lscmd
        // table.
        String[] pvfields = VIOSlscmdFields.FIELD_LSVG.getPVFields();
        String cmd = "ioscli lsvg -pv " + lv + " " + MakeLSCommandArgs(pvfields, glob);

        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);
        return new VIOSCommandResponse(retval, ParseLSCommandResponse(pvfields, retval.get("stdOut"), glob));
    }

    /**
     * invokes the rmc viosmgr remote command
     *
     * @param lparid
     *            the lpar to exeute the command on
     * @param cmd
     *            the command to execute
     * @return the data returned by the command
     * @throws PIHscServerException
     */
    private PspInfoReturnData execViosMgrCmd(Integer lparid, String cmd) throws PIHscServerException {
        // Addresses an RMC command to the LPAR's internal name, sets the viosmgr command line,
        // invokes the ViosMgr class action and converts the reply with buildPropBean into
        // PspInfoReturnData.
        RmcPspCommand pspCmd = new RmcPspCommand(5, "C");
        RmcViosMgrClient rmcVIOS = new RmcViosMgrClient();
        pspCmd.parseLpar(this.getLparInternalName(lparid));
        pspCmd.setViosMgrCmd(cmd);
        return rmcVIOS.buildPropBean(rmcVIOS.invokeClassAction("ViosMgr", pspCmd.initActionParams()), pspCmd);
    }

    /**
     * method to call VIOS/VIO NPIV Server capabilities from RMC
     *
     * @param lparid
     *            the lparid
     * @return returns the response containing the parsed capabilities
     * @throws PIHscServerException
     */
    private VIOSCommandResponse commandGETVIOSCAPABILITIES(Integer lparid) throws PIHscServerException {
        // The viosmgr exchange returns XML rather than text, so standard output and error are left
        // empty in the table and only the return code is carried over.
        PspInfoReturnData data = execViosMgrCmd(lparid, "viosmgr -t exch -f capabilities -v");
        String xmlstring = data.getPSPXmlData();
        log("commandGETVIOSCAPABILITIES " + xmlstring);
        // we have to do some work ourselves to get this into a HashTable
        Hashtable<String, String> converted = new Hashtable<String, String>();
        converted.put("stdOut", "");
        converted.put("stdErr", "");
        converted.put("cmdRc", "" + data.getCmdReturnCode()); // cmdRc is an int in PSPClass :(

        // The parsed capability map is what commandGETVIOSSERVERS casts to HashMap<String,String>
        // to read the NPIV entry.
        VIOSXMLCapabilitesParser xmlparse = new VIOSXMLCapabilitesParser(VIOSlscmdFields.FIELD_VIOS_CAPABILITES.getGeneralFields());
        return new VIOSCommandResponse(converted, xmlparse.parse(xmlstring));
    }

    /**
     * method to get vios npiv fibre channel hba(s)
     *
     * @param lparid
     *            the vios lpar id
     * @return returns the response
     * @throws PIHscServerException
     */
    private VIOSCommandResponse commandLSFBCH(Integer lparid) throws PIHscServerException {
        // Queries fibre channel ports through viosmgr; the XML is parsed into rows keyed by each
        // entry's NAME field using the npiv field list.
        PspInfoReturnData data = execViosMgrCmd(lparid, "viosmgr -t npiv -f query_fc_ports");
        String xmlstring = data.getPSPXmlData();
        // we have to do some work ourselves to get this into a HashTable
        Hashtable<String, String> converted = new Hashtable<String, String>();
        converted.put("stdOut", "");
        converted.put("stdErr", "");
        converted.put("cmdRc", "" + data.getCmdReturnCode()); // cmdRc is an int in PSPClass :(

        VIOSXMLTranslator xmlparse = new VIOSXMLTranslator(VIOSlscmdFields.FIELD_NPIV.HEADER.toString(), VIOSlscmdFields.FIELD_NPIV.NAME.toString(), lscmd.get("npiv", "general"));
        return new VIOSCommandResponse(converted, xmlparse.parse(xmlstring));
    }

    /**
     * method to get the fibre channel lun mappings
     *
     * @param lparid
     *            the vios lpar id
     * @return returns the response
     * @throws PIHscServerException
     */
    private VIOSCommandResponse commandLSFBCHMAP(Integer lparid) throws PIHscServerException {
        PspInfoReturnData data = execViosMgrCmd(lparid, "viosmgr -t npiv -f list_vfc_port_map");
        String xmlstring = data.getPSPXmlData();
        // we have to do some work ourselves to get this into a HashTable
        Hashtable<String, String> converted = new Hashtable<String, String>();
        converted.put("stdOut", "");
        converted.put("stdErr", "");
        converted.put("cmdRc", "" + data.getCmdReturnCode()); // cmdRc is an int in PSPClass :(
        // Mapping rows are keyed by each entry's SVFC_PL field.
        VIOSXMLTranslator xmlparse = new VIOSXMLTranslator(VIOSlscmdFields.FIELD_NPIV_MAP.HEADER.toString(), VIOSlscmdFields.FIELD_NPIV_MAP.SVFC_PL.toString(), lscmd.get("npiv_map",
                "general"));
        return new VIOSCommandResponse(converted, xmlparse.parse(xmlstring));
    }

    /**
     * unmaps a vfc to the a fc port
     *
     * @param lparid
     * @param vfchost
     * @return
     * @throws PIHscServerException
     */
    private VIOSCommandResponse commandUNMAPVFC(Integer lparid, String vfchost) throws PIHscServerException {
        // vfchost follows -s; unlike the listing handlers, the table keeps the command's standard
        // output and error and no parsed object is attached.
        PspInfoReturnData data = execViosMgrCmd(lparid, String.format("viosmgr -t npiv -f unmap_vfc -s %s", vfchost));

        // we have to do some work ourselves to get this into a HashTable
        Hashtable<String, String> converted = new Hashtable<String, String>();
        converted.put("stdOut", data.getAixStandardOut());
        converted.put("stdErr", data.getAixStandardErr());
        converted.put("cmdRc", data.getCmdReturnCode() + ""); // cmdRc is an int in PSPClass :(
        return new VIOSCommandResponse(converted);
    }

    /**
     * maps a vfc adapter to a fc port
     *
     * @param lparid
     * @param fchost
     * @param vfchost
     * @return
     * @throws PIHscServerException
     */
    private VIOSCommandResponse commandMAPVFC(Integer lparid, String fchost, String vfchost) throws PIHscServerException {
        // The physical port goes after -p and the virtual host after -s; the table is built as in
        // commandUNMAPVFC.
        PspInfoReturnData data = execViosMgrCmd(lparid, String.format("viosmgr -t npiv -f map_vfc_to_port -p %s -s %s", fchost, vfchost));

        // we have to do some work ourselves to get this into a HashTable
        Hashtable<String, String> converted = new Hashtable<String, String>();
        converted.put("stdOut", data.getAixStandardOut());
        converted.put("stdErr", data.getAixStandardErr());
        converted.put("cmdRc", data.getCmdReturnCode() + ""); // cmdRc is an int in PSPClass :(
        return new VIOSCommandResponse(converted);
    }

    private VIOSCommandResponse commandLSVG(Integer id, String vg) throws PIHscServerException {
        String glob = ",";
        String[] fields = VIOSlscmdFields.FIELD_LSVG.getGeneralFields();

        // Lists one volume group with the static general field set of FIELD_LSVG.
        String cmd = "ioscli lsvg " + vg + " " + MakeLSCommandArgs(fields, glob);
        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);
        return new VIOSCommandResponse(retval, ParseLSCommandResponse(fields, retval.get("stdOut"), glob));
    }

    private VIOSCommandResponse commandLSPV(Integer id, String pv) throws PIHscServerException {
        String glob = ",";
        String[] fields = lscmd.get("lspv", "lv_fields");

        // Lists the logical volumes on one physical volume with the lv_fields set.
        String cmd = "ioscli lspv -lv " + pv + " " + MakeLSCommandArgs(fields, glob);
        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);
        return new VIOSCommandResponse(retval, ParseLSCommandResponse(fields, retval.get("stdOut"), glob));
    }

    private VIOSCommandResponse commandLSPV(Integer id, Boolean more) throws PIHscServerException {
        String glob = ",";

        String[] fields;
        String[] fields2;
        String[] fields3;
        String[] dev_fields;

        // Builds a full physical volume table for one VIOS from several listings keyed by disk
        // name: names, sizes and devices, optionally the free list, then per-disk details or rows
        // from the available-disk listing.
        fields = lscmd.get("lspv", "name_fields");
        fields2 = lscmd.get("lspv", "size_fields");
        fields3 = lscmd.get("lspv", "details_fields");
        dev_fields = lscmd.get("lsdev", "general");

        String cmd1 = "ioscli lspv " + MakeLSCommandArgs(fields, glob);
        String cmd2 = "ioscli lspv -size " + MakeLSCommandArgs(fields2, glob);
        String dev_cmd = "ioscli lsdev " + MakeLSCommandArgs(dev_fields, glob);


        // The plain sendIOServerCommand yields standard output directly, so return codes of these
        // three listings are not kept.
        String stdout1 = PIIOServer.sendIOServerCommand(getLparInternalName(id), cmd1);
        String stdout2 = PIIOServer.sendIOServerCommand(getLparInternalName(id), cmd2);
        String dev_stdout = PIIOServer.sendIOServerCommand(getLparInternalName(id), dev_cmd);

        VIOS2DHashMap retval = ParseLSCommandResponse(fields, stdout1, glob);
        VIOS2DHashMap retval2 = ParseLSCommandResponse(fields2, stdout2, glob);
        VIOS2DHashMap dev_retval = ParseLSCommandResponse(dev_fields, dev_stdout, glob);

        // With more=true the free-disk listing becomes the base map and the name listing is joined
        // onto it, so the result is shaped by the free listing.
        if (more) {
            // we need to consolidate with the free command
            String[] freefields = lscmd.get("lspv", "free_fields");
            String cmd3 = "ioscli lspv -free " + MakeLSCommandArgs(freefields, glob);
            String stdout3 = PIIOServer.sendIOServerCommand(getLparInternalName(id), cmd3);
            VIOS2DHashMap retval3 = ParseLSCommandResponse(freefields, stdout3, glob);
            retval3.left_join(retval);
            retval = retval3;
        }

        // Sizes and device attributes are joined onto the base; the device join passes false as
        // its second argument, as the later merges do.
        retval.left_join(retval2);
        retval.left_join(dev_retval, false);
        // drop out on a filter for the available disks

        String[] fields4 = lscmd.get("lspv", "details_fields_avail");
        // The available-disk listing is fetched once and filtered per disk below.
        String cmd4 = "ioscli lspv -avail " + MakeLSCommandArgs(fields4, glob);

        Hashtable<String, String> ret3 = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd4);
        VIOS2DHashMap allAvail = ParseLSCommandResponse(fields4, ret3.get("stdOut"), glob);
        // Disks in a volume group each cost one more remote lspv call, so the total is five
        // listings, six with more, plus one per such disk.
        Iterator iter = retval.iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            HMCLogger.log("disk: " + entry.getValue() + " vgname: " + ((HashMap<String, String>) entry.getValue()).get(VIOSlscmdFields.FIELD_LSPV.VGNAME.toString()));
            // A VGNAME of the literal "None" marks a disk outside any volume group, which takes
            // its details from the available listing.
            if (((String) ((HashMap) entry.getValue()).get(VIOSlscmdFields.FIELD_LSPV.VGNAME.toString())).equals("None")) {
                // this disk is not associated with a volume group. we should populate the hash from
                // the available final list dataset
                String primary = (String) ((HashMap) entry.getValue()).get(VIOSlscmdFields.FIELD_LSPV.NAME.toString());
                // filter keeps the available-listing row whose NAME equals this disk's name; the
                // puts that follow set VGNAME to None, copy SIZE into FREE and set PPSIZE to None
                // under this disk's key.
                VIOS2DHashMap retval4 = allAvail.filter(VIOSlscmdFields.FIELD_LSPV.NAME.toString(), primary);
                retval4.put((String) entry.getKey(), VIOSlscmdFields.FIELD_LSPV.VGNAME.toString(), "None");
                retval4.put((String) entry.getKey(), VIOSlscmdFields.FIELD_LSPV.FREE.toString(), retval4.get((String) entry.getKey(), VIOSlscmdFields.FIELD_LSPV.SIZE.toString()));
                retval4.put((String) entry.getKey(), VIOSlscmdFields.FIELD_LSPV.PPSIZE.toString(), "None");
                retval.merge(retval4, false);
            } else {
                // A disk in a volume group gets its remaining columns from lspv for that disk with
                // the details field set, merged back into the same map.
                String cmd5 = "ioscli lspv " + (String) entry.getKey() + " " + MakeLSCommandArgs(fields3, glob);
                String stdout5 = PIIOServer.sendIOServerCommand(getLparInternalName(id), cmd5);
                VIOS2DHashMap retval5 = ParseLSCommandResponse(fields3, stdout5, glob);

                retval.merge(retval5, false);
            }
        }
        // Only the merged map is returned, with no result table.
        return new VIOSCommandResponse(retval);
    }

    private VIOSCommandResponse commandLSMAP(Integer id, LSMAP_TYPES types) throws PIHscServerException {
        String glob = ",";
        String cmd;
        String[] fields;

        // VOPT has no branch of its own and reaches the final else.
        if (types == LSMAP_TYPES.DISK) {
            fields = lscmd.get("lsmap", "disk");
            cmd = "ioscli lsmap -all -type disk " + MakeLSCommandArgs(fields, glob);
        } else if (types == LSMAP_TYPES.NET) {
            fields = lscmd.get("lsmap", "net");
            cmd = "ioscli lsmap -all -net " + MakeLSCommandArgs(fields, glob);
        } else if (types == LSMAP_TYPES.VTDS) {
            fields = lscmd.get("lsmap", "vtds");
            cmd = "ioscli lsmap -all " + MakeLSCommandArgs(fields, glob);
        }

        else {
            fields = lscmd.get("lsmap", "file_opt");
            cmd = "ioscli lsmap -all -type file_opt " + MakeLSCommandArgs(fields, glob);
        }

        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);
        // VTDS output lists a location followed by device names, so it needs the per-device
        // parser; the other types give one row per line.
        if (types == LSMAP_TYPES.VTDS) {
            return new VIOSCommandResponse(retval, parseLSMAPCommandResponse(fields, retval.get("stdOut"), glob));
        }
        return new VIOSCommandResponse(retval, ParseLSCommandResponse(fields, retval.get("stdOut"), glob));

    }

    /**
     * gets the vio fiber hba attributes of the running adapters on the vios
     *
     * @param id
     * @return
     * @throws PIHscServerException
     */
    private VIOSCommandResponse commandLSMAPFC(Integer id) throws PIHscServerException {
        String glob = ",";
        String cmd;
        String[] fields;

        // Lists NPIV mappings of every adapter with the fibre field set.
        fields = lscmd.get("lsmap", "fibre");
        cmd = "ioscli lsmap -all -npiv " + MakeLSCommandArgs(fields, glob);

        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);
        return new VIOSCommandResponse(retval, ParseLSCommandResponse(fields, retval.get("stdOut"), glob));

    }

    private VIOSCommandResponse commandLSMAP(Integer id, String vhost) throws PIHscServerException {
        String glob = ",";
        String[] fields;


        // Maps of one virtual adapter use the svsa fields and the per-device lsmap parser.
        fields = lscmd.get("lsmap", "svsa");
        String cmd = "ioscli lsmap -vadapter " + vhost + " " + MakeLSCommandArgs(fields, glob);
        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);
        return new VIOSCommandResponse(retval, parseLSMAPCommandResponse(fields, retval.get("stdOut"), glob));
    }

    private VIOSCommandResponse commandMKVDEV(Integer id, String lv, String vadapter, VDEV_TYPES types, Boolean fragile) throws PIHscServerException {
        log("hit command MKVDEV");
        String ps = "";
        // GENERAL maps lv to vadapter; OPTICAL creates a file-backed optical device, naming a
        // source with -dev unless lv is the literal "None".
        if (types == VDEV_TYPES.GENERAL) {
            ps = String.format("ioscli mkvdev -vdev %s -vadapter %s", lv, vadapter);
        } else if (types == VDEV_TYPES.OPTICAL) {
            if ("None".equals(lv))
                ps = String.format("ioscli mkvdev -fbo -vadapter %s", vadapter);
            else
                ps = String.format("ioscli mkvdev -fbo -dev %s -vadapter %s", lv, vadapter);
        }
        // A null fragile counts as false here, and true appends -f.
        if (fragile != null && fragile)
            ps += " -f";

        return new VIOSCommandResponse(PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), ps));
    }

    private VIOSCommandResponse commandMKVDEV(Integer id, String etherdev, String devname, String phydev, Boolean fragile) throws PIHscServerException {
        String base = "";
        String ps;
        // Dispatch tells this overload from the VDEV_TYPES one by its fourth argument being a
        // String. devname serves as both -vadapter and -default, phydev becomes -defaultid, and
        // fragile=true adds -auto.
        if (fragile) {
            ps = String.format("ioscli mkvdev -sea %s -vadapter %s -default %s -defaultid %s -migrate -auto", etherdev, devname, devname, phydev);
        } else {
            ps = String.format("ioscli mkvdev -sea %s -vadapter %s -default %s -defaultid %s -migrate", etherdev, devname, devname, phydev);
        }
        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), ps);
        // Success is Boolean true only for cmdRc "0"; otherwise the standard error becomes the
        // exception message.
        if (retval.get("cmdRc").equals("0"))
            return new VIOSCommandResponse(true);
        else
            return new VIOSCommandResponse(new Exception(retval.get("stdErr")));

    }

    private VIOSCommandResponse commandMKVDEV(Integer id, String etherdev, String devname, String phydev, Boolean fragile, String ctl, String netaddr) throws PIHscServerException {
        String ps;
        // Adds ha_mode=auto and ctl_chan to the five-argument form, with netaddr only when
        // non-empty; the four branches differ only by -auto and netaddr.
        if (netaddr.isEmpty()) {
            if (fragile) {
                ps = String.format("ioscli mkvdev -sea %s -vadapter %s -default %s -defaultid %s -migrate -auto -attr ha_mode=auto ctl_chan=%s", etherdev, devname, devname, phydev, ctl);
            } else {
                ps = String.format("ioscli mkvdev -sea %s -vadapter %s -default %s -defaultid %s -migrate -attr ha_mode=auto ctl_chan=%s", etherdev, devname, devname, phydev, ctl);
            }
        } else {
            if (fragile) {
                ps = String.format("ioscli mkvdev -sea %s -vadapter %s -default %s -defaultid %s -migrate -auto -attr ha_mode=auto ctl_chan=%s netaddr=%s", etherdev, devname, devname, phydev, ctl,
                        netaddr);
            } else {
                ps = String.format("ioscli mkvdev -sea %s -vadapter %s -default %s -defaultid %s -migrate -attr ha_mode=auto ctl_chan=%s netaddr=%s", etherdev, devname, devname, phydev, ctl, netaddr);
            }
        }
        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), ps);
        if (retval.get("cmdRc").equals("0"))
            return new VIOSCommandResponse(true);
        else
            return new VIOSCommandResponse(new Exception(retval.get("stdErr")));

    }

    private VIOSCommandResponse commandLSTCPIP(Integer id) throws PIHscServerException {
        String glob = ",";
        String cmd;
        String[] fields;

        fields = lscmd.get("lstcpip", "general");
        // Lists TCP/IP state with the general lstcpip fields.
        cmd = "ioscli lstcpip -state " + MakeLSCommandArgs(fields, glob);

        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);
        return new VIOSCommandResponse(retval, ParseLSCommandResponse(fields, retval.get("stdOut"), glob));

    }

    // A VIOS reporting an RMC connection may not yet accept commands, so
    // actually send one and check its return code.
    public boolean isRmcReallyAlive(Integer id) {
        // Counts the connection usable only when ioslevel returns a cmdRc of "0" after trimming;
        // any Exception, a missing cmdRc included, yields false, so callers get a plain boolean.
        try {
            Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), "ioscli ioslevel");
            if (retval.get("cmdRc").trim().equals("0")) {
                log("isRmcReallyAlive rmc actually seems to be active");
                return true;
            }
            log("isRmcReallyAlive rmc is not really active");
            return false;

        } catch (PIHscServerException pie) {
            // we had a server exception because of course the vios can't respond
            log("isRmcReallyAlive got server exception because vios doesnt really have rmc yet");
            return false;
        } catch (Exception e) {
            log("isRmcReallyAlive got exception because vios doesnt really have rmc yet");
            return false;
        }

    }

    private VIOSCommandResponse commandGETSERVERRMCSTATUS(Integer id) throws PIHscServerException {
        // Wraps the probe result as a Boolean response.
        return new VIOSCommandResponse(isRmcReallyAlive(id));
    }

    private VIOSCommandResponse commandIOSLEVEL(Integer id) throws PIHscServerException {
        // Returns the trimmed standard output of ioslevel as a String response; the return code is
        // not checked.
        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), "ioscli ioslevel");
        return new VIOSCommandResponse(retval.get("stdOut").trim());
    }

    private VIOSCommandResponse commandLSVOPT(Integer id) throws PIHscServerException {
        String glob = ",";
        String cmd;
        String[] fields;

        fields = lscmd.get("lsvopt", "general");
        // Lists virtual optical media with the general lsvopt fields.
        cmd = "ioscli lsvopt " + MakeLSCommandArgs(fields, glob);

        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);

        return new VIOSCommandResponse(retval, ParseLSCommandResponse(fields, retval.get("stdOut"), glob));
    }

    private VIOSCommandResponse commandLSREP(Integer id, Boolean more) throws PIHscServerException {
        String glob = ",";
        String cmd;
        String[] fields;

        cmd = "ioscli lsrep ";

        // more=true uses the general repository fields and the generic parser; false uses the
        // detail fields and ParseLSREPCommandResponse, whose keys join the first two columns.
        if (more) {
            fields = lscmd.get("lsrep", "general");
        } else {
            fields = lscmd.get("lsrep", "detail");
        }
        cmd = cmd + MakeLSCommandArgs(fields, glob);

        Hashtable<String, String> retval = PIIOServer.sendIOServerCommand_HT(getLparInternalName(id), cmd);

        if (more)
            return new VIOSCommandResponse(retval, ParseLSCommandResponse(fields, retval.get("stdOut"), glob));
        else
            return new VIOSCommandResponse(retval, ParseLSREPCommandResponse(fields, retval.get("stdOut"), glob));
    }

    private VIOSCommandResponse commandCOMMAND2() {
        return null;
    }

    private VIOSCommandResponse commandCOMMAND3() {
        return null;
    }

    private VIOSCommandResponse commandCOMMAND4() {
        return null;
    }

    /**
     * Throws IllegalArgumentException for any string containing a semicolon, ampersand, pipe,
     * backtick, dollar sign, angle bracket, parenthesis, backslash, single or double quote,
     * newline or carriage return; a null string passes, as do spaces and all other characters.
     */
    private static void checkArg(String s) {
        if (s == null)
            return;
        for (char c : s.toCharArray()) {
            if (";&|`$<>()\\'\"\n\r".indexOf(c) >= 0)
                throw new IllegalArgumentException("Invalid character in command argument");
        }
    }

    /**
     * log message helper
     *
     * @param s
     *            the log string
     */
    private void log(String s) {
        // Adds the TRM prefix before passing the message to HMCLogger.
        HMCLogger.log(TRM + s);
    }

}
