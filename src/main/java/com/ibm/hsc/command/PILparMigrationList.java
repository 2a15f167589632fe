/*
 * Implements the lslparmigr command. callCommandFromRouter turns the argument array into a
 * parameter map, and mapParameters copies that map into fields. performCommand then checks
 * permission, validates the flag combination, checks the managed system's state and dispatches on
 * the -r value to one listing method. The sys, manager and lpar listings read from the -m system's
 * CEC client or a static bean, while virtualio, msp, procpool and mempool first build clients with
 * createClients and then query the LPAR client. Every listing narrows its output keys by -F and
 * prints through PICmdOutputUtils; failures print a message and give return code 1, preceded by a
 * status byte when status output is on.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.client.PILparMigrDataBean;
import com.ibm.hsc.client.PILparMigrLparDataBean;
import com.ibm.hsc.client.PILparMigrMemPoolDataBean;
import com.ibm.hsc.client.PILparMigrMspDataBean;
import com.ibm.hsc.client.PILparMigrSysDataBean;
import com.ibm.hsc.client.migration.PIMigManagerBean;
import com.ibm.hsc.client.migration.PIMigProcPoolPropBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

//==========================================================
/**
 * Enact the lslparmigr HSC CLI command, which lists partition migration
 * information for the resource types sys, manager, lpar, virtualio,
 * procpool, mempool and msp.
 **/
//==========================================================

public class PILparMigrationList extends CommandImpl
{

    // --- Instance Data --------------------------------------
    private String m_resourceType;
    private String m_managedSystem;
    private String m_targetManagedSystem;
    private String m_ipaddress;
    private String m_username;
    private String m_format;
    private boolean m_header;
    private String m_filter;
    /**
     * Set only by mapParameters: an absent flag gives 0, and a user value n in 0..2 is stored as n
     * + 1, so --redundantpgvios 1 is passed on as 2.
     */
    private UnsignedInt16 m_redundantPageVios;  // 0 means the value will be calculated

    // Filter data
    private String[] m_filterPartNames = null;
    /**
     * Filled by parseFilter from lpar_names or lpar_ids; after checkParameters succeeds at most
     * one of the pair is non-null, and both null means no filter was given.
     */
    private String[] m_filterPartIDs = null;

    /**
     * Supplied by the router for the -m system; used for sys and lpar data, the running-state
     * check and the internal name in an lpar_ids client lookup.
     */
    private PIHSCCECClient m_CECClient = null;
    /**
     * Created by createClients only when --ip is absent; with --ip it stays null and the -t text
     * is used directly as the target name.
     */
    private PIHSCCECClient m_targetCECClient = null;
    private PIHSCLPARClient m_lparClient = null;

    /**
     * Default delimiter; each listing replaces it with the one derived from a non-empty -F,
     * falling back to "," when that yields an empty string.
     */
    private String m_delimiter = ",";
    private String m_commandName = null;
    /**
     * Raw parsed map, kept so performCommand can hand it to ciCheckPermit.
     */
    private HashMap m_inputParameters;

    private PrintStream m_outStream; // output stream
    /**
     * Cleared once a status byte has been written, so the byte is emitted at most once per run.
     */
    private boolean m_writeStatus;   // write a status byte before the output

    // --- Class Data -----------------------------------------
    private static PIHSCClientObjectFactory s_factory = null;
    /**
     * Only the keys matter here; they form the set of flags that parseParameters accepts.
     */
    private static HashMap s_validParms = new HashMap();

    static
    {
        s_validParms.put("-m", null);
        s_validParms.put("-t", null);
        s_validParms.put("-r", null);
        s_validParms.put("--ip", null);
        s_validParms.put("-u", null);
        s_validParms.put("-F", null);
        s_validParms.put("--header", null);
        s_validParms.put("--filter", null);
        s_validParms.put("--redundantpgvios", null);

        // One factory shared by every instance for creating CEC and LPAR clients.
        s_factory = PIHSCClientObjectFactory.getInstance();
        }

    // ============================================================
    /**
     * Parameter Constructor
     */
    // ============================================================
    private PILparMigrationList(PIHSCCECClient client, PrintStream out,
            boolean hasStatus)
    {
        // Private, so instances come only from callCommandFromRouter, one per invocation; the
        // per-run state held in fields is therefore not shared between runs.
        m_CECClient = client;
        m_outStream = out;
        m_writeStatus = hasStatus;
    }

    // ============================================================
    /**
     * lslparmigr -r manager
     */
    // ============================================================
    private void doManagerList() throws PIHscClientException
    {
        // With a non-empty -F, getFormatDelimiter picks the delimiter and checkKeys reduces the
        // keys to the requested attributes; every listing repeats this pattern.
        String[] outputKeys = PIMigManagerBean.MigManagerKeys;
        if ((m_format != null) && (m_format.length() > 0))
        {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, outputKeys, outputKeys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            outputKeys = PICmdOutputUtils.checkKeys(outputKeys, m_format, m_delimiter);
        }

        // The manager bean comes from a static call and does not use m_CECClient, which fits -m
        // being rejected and the state check being skipped for manager.
        PIMigManagerBean migManagerBean = PIMigPropBean.getMigManagerBeanWithCapability();

        Vector managers = new Vector();
        managers.addElement(migManagerBean);
        // Single-row output; the last argument tells printResults whether -F was absent.
        PICmdOutputUtils.printResults(m_outStream, m_writeStatus, managers.elements(),
                outputKeys, m_delimiter, m_header, (m_format == null));
    }

    // ============================================================
    /**
     * lslparmigr -r sys
     */
    // ============================================================
    private void doSystemList() throws PIHscClientException
    {
        String[] outputKeys = PILparMigrSysDataBean.getCLIKeys();
        if ((m_format != null) && (m_format.length() > 0))
        {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, outputKeys, outputKeys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            outputKeys = PICmdOutputUtils.checkKeys(outputKeys, m_format, m_delimiter);
        }

        // One bean describing the -m system, printed as a single row.
        PILparMigrSysDataBean sysMigrDataBean = m_CECClient.getSysMigrDataBean();

        Vector system = new Vector();
        system.addElement(sysMigrDataBean);

        PICmdOutputUtils.printResults(m_outStream, m_writeStatus, system.elements(),
                outputKeys, m_delimiter, m_header, (m_format == null));
    }

    // ============================================================
    /**
     * lslparmigr -r lpar
     */
    // ============================================================
    private void doPartitionList() throws PIHscClientException
    {
        String[] filterParts = null;
        // isId only matters when filterParts is set; with no filter a null list is passed.
        boolean isId = true;

        String[] outputKeys = PILparMigrLparDataBean.getCLIKeys();
        if ((m_format != null) && (m_format.length() > 0))
        {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, outputKeys, outputKeys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            outputKeys = PICmdOutputUtils.checkKeys(outputKeys, m_format, m_delimiter);
        }

        // Get the list of lpar names or list of lpar ids to filter the results.
        if (m_filterPartNames != null)
        {
            // parseFilter rejects having both lists set, so at most one of these branches applies.
            filterParts = m_filterPartNames;
            isId = false;
        } else if (m_filterPartIDs != null)
        {
            filterParts = m_filterPartIDs;
            isId = true;
        }

        // May return several beans, one per partition, each printed as a row.
        Vector mdbs = m_CECClient.getMigrLparDataBeans(filterParts, isId);
        PICmdOutputUtils.printResults(m_outStream, m_writeStatus, mdbs.elements(), 
                outputKeys, m_delimiter, m_header, (m_format == null));
    }

    // ============================================================
    /**
     * lslparmigr -r virtualio
     */
    // ============================================================
    private int doVirtualIOList() throws PIHscClientException
    {
        String[] outputKeys = PILparMigrDataBean.getCLIVirtualIOKeys();
        if ((m_format != null) && (m_format.length() > 0))
        {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, outputKeys, outputKeys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            outputKeys = PICmdOutputUtils.checkKeys(outputKeys, m_format, m_delimiter);
        }

        int retCode = 0;  // success

        String targetIntName;
        if (m_ipaddress == null)
        {
            // Without --ip the target is reached through the CEC client built by createClients, so
            // its internal name is used; with --ip the -t value is passed as given, together with
            // the address and user.
            targetIntName = m_targetCECClient.getIntName();
        } else
        {
            targetIntName = m_targetManagedSystem;
        }

        // Errors for virtualio come back in the bean's own list rather than through an output
        // Vector as in the other listings.
        PILparMigrDataBean viosInfoBean = m_lparClient.getViosInfo(targetIntName, m_ipaddress, m_username);
        Vector errors = viosInfoBean.getErrorList();
        if (errors.size() == 0)
        {
            Vector mdbs = new Vector();
            mdbs.addElement(viosInfoBean);
            PICmdOutputUtils.printResults(m_outStream, m_writeStatus, mdbs.elements(),
                    outputKeys, m_delimiter, m_header, (m_format == null));
        } else
        {
            retCode = 1;
            // write a single-byte return code ahead of the error message
            if (m_writeStatus)
            {
                m_outStream.print('\01');

                // return code has been written so don't write it out again
                m_writeStatus = false;
            }

            // Only the first error is printed and the rest are dropped; the caller receives 1.
            m_outStream.println(errors.get(0));
        }

        return retCode;
    }

    // ============================================================
    /**
     * lslparmigr -r mempool
     */
    // ============================================================
    private int doMemPoolList() throws PIHscClientException
    {
        String[] outputKeys = PILparMigrMemPoolDataBean.getCLIKeys();
        if ((m_format != null) && (m_format.length() > 0))
        {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, outputKeys, outputKeys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            outputKeys = PICmdOutputUtils.checkKeys(outputKeys, m_format, m_delimiter);
        }

        int retCode = 0;  // success

        // Filled by the LPAR client call as an output parameter.
        Vector errors = new Vector();

        String targetIntName;
        if (m_ipaddress == null)
        {
            targetIntName = m_targetCECClient.getIntName();
        } else
        {
            targetIntName = m_targetManagedSystem;
        }

        // m_redundantPageVios is passed in its encoded form: 0 for calculated, otherwise the user
        // value plus one.
        Vector sharedMemPoolInfo = m_lparClient.getSharedMemPoolInfo(targetIntName,
                m_ipaddress, m_username, m_redundantPageVios, errors);

        PILparMigrMemPoolDataBean returnedBean = null;
        if (sharedMemPoolInfo.size() > 0)
        {
            // only the first entry is converted and listed
            returnedBean = PILparMigrMemPoolDataBean.getMemPoolDataBean((PIMigSharedMemLparBean) sharedMemPoolInfo.elementAt(0));
        }

        // An empty pool list with no errors still reaches printResults, with an empty enumeration.
        Vector mdbs = new Vector();
        if (returnedBean != null)
        {
            mdbs.add(returnedBean);
        }

        // Errors are checked after conversion, so any converted data is discarded when the client
        // reports an error.
        if (errors.size() == 0)
        {
            PICmdOutputUtils.printResults(m_outStream, m_writeStatus, mdbs.elements(),
                    outputKeys, m_delimiter, m_header, (m_format == null));
        } else
        {
            retCode = 1;
            // write a single-byte return code ahead of the error message
            if (m_writeStatus)
            {
                m_outStream.print('\01');

                // return code has been written so don't write it out again
                m_writeStatus = false;
            }

            m_outStream.println(errors.get(0));
        }

        return retCode;
    }

    // ============================================================
    /**
     * lslparmigr -r procpool
     */
    // ============================================================
    private int doProcPoolList() throws PIHscClientException
    {
        String[] outputKeys = PIMigProcPoolPropBean.getCLIKeys();
        if ((m_format != null) && (m_format.length() > 0))
        {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, outputKeys, outputKeys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            outputKeys = PICmdOutputUtils.checkKeys(outputKeys, m_format, m_delimiter);
        }

        int retCode = 0;  // success

        Vector errors = new Vector();

        String targetIntName;
        if (m_ipaddress == null)
        {
            targetIntName = m_targetCECClient.getIntName();
        } else
        {
            targetIntName = m_targetManagedSystem;
        }

        // Returned rows are printed as they are, without conversion.
        Vector sppInfo = m_lparClient.getSPPInfo(targetIntName, m_ipaddress, m_username, errors);

        if (errors.size() == 0)
        {
            PICmdOutputUtils.printResults(m_outStream, m_writeStatus, sppInfo.elements(),
                    outputKeys, m_delimiter, m_header, (m_format == null));
        } else
        {
            retCode = 1;
            // write a single-byte return code ahead of the error message
            if (m_writeStatus)
            {
                m_outStream.print('\01');

                // return code has been written so don't write it out again
                m_writeStatus = false;
            }

            m_outStream.println(errors.get(0));
        }

        return retCode;
    }

    // ============================================================
    /**
     * lslparmigr -r msp
     */
    // ============================================================
    private int doMspList() throws PIHscClientException
    {
        String[] outputKeys = PILparMigrMspDataBean.getCLIKeys();
        if ((m_format != null) && (m_format.length() > 0))
        {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, outputKeys, outputKeys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            outputKeys = PICmdOutputUtils.checkKeys(outputKeys, m_format, m_delimiter);
        }

        int retCode = 0;  // success

        Vector errors = new Vector();

        String targetIntName;
        if (m_ipaddress == null)
        {
            targetIntName = m_targetCECClient.getIntName();
        } else
        {
            targetIntName = m_targetManagedSystem;
        }

        // The filter may name several partitions for msp, but createClients builds the LPAR client
        // from the first entry only.
        Vector mspInfo = m_lparClient.getMspInfo(targetIntName, m_ipaddress, m_username, errors);

        if (errors.size() == 0)
        {
            PICmdOutputUtils.printResults(m_outStream, m_writeStatus, mspInfo.elements(),
                    outputKeys, m_delimiter, m_header, (m_format == null));
        } else
        {
            retCode = 1;
            // write a single-byte return code ahead of the error message
            if (m_writeStatus)
            {
                m_outStream.print('\01');

                // return code has been written so don't write it out again
                m_writeStatus = false;
            }

            m_outStream.println(errors.get(0));
        }

        return retCode;
    }

    // ============================================================
    /**
     * lslparmigr -r virtualio, mempool, procpool, and msp. These options require an instance of PIHSCCECClient
     * for the target system (unless --ip is given) and a PIHSCLPARClient for the filtered partition.
     */
    // ============================================================
    private void createClients() throws PIHscClientException
    {
        // With --ip no target CEC client is created; the remote system is addressed by name in the
        // listing calls.
        if (m_ipaddress == null)
        {
            m_targetCECClient = s_factory.createCECClient(m_targetManagedSystem, false);
            if (m_targetCECClient == null)
            {
                String[] inserts = new String[]
                { m_targetManagedSystem };
                // Error 8018 carries the -t name as its insert.
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8018", inserts, null);
            }
        }
        // With an ID filter the partition is located by a combined key; for example, ID "5" and
        // internal name "ABC" give "5*ABC". The trailing flag is true here and false in the name
        // path.
        if (m_filterPartIDs != null)
        {
            // partition ID + "*" + managed system's internal name
            String combinedId = m_filterPartIDs[0] + "*" + m_CECClient.getIntName();
            m_lparClient = s_factory.createLPARClient(m_managedSystem, combinedId, true);
        } else
        {
            // Reached only when lpar_ids was not given; checkParameters has already required
            // --filter for these resource types.
            m_lparClient = s_factory.createLPARClient(m_managedSystem, m_filterPartNames[0], false);
        }

        if (m_lparClient == null)
        {
            // The message matches the kind of filter used: 8012 carries the partition name and
            // 8011 the partition ID.
            if (m_filterPartNames != null)
            {
                String[] inserts = new String[]
                { m_filterPartNames[0] };
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8012", inserts, null);
            } else
            {
                String[] inserts = new String[]
                { m_filterPartIDs[0] };
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8011", inserts, null);
            }
        }
    }

    // ============================================================
    /**
     *  perform the command once user input parameters are processed
     */
    // ============================================================
    private int performCommand() throws PIHscClientException
    {

        int retCode = 0;

        // Permission is checked first, so an unauthorized user gets 350B before any parameter
        // error.
        if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters))
        {
            throw new PIHscClientException("350B", "AcaMessages", "350B");
        }

        // checkParameters also parses --filter, so the filter fields are set only after this call.
        checkParameters();

        // Except for -r manager, the managed system must be running (or in state 17).
        if (!"manager".equals(m_resourceType))
        {
            // Requests only the "state" attribute. State 17 is accepted alongside the states that
            // CecState.isRunning accepts.
            int cecState = m_CECClient.getCECDataBean(new String[] { "state" }).getCecState().intValue();
            boolean notRunning = (cecState != 17) && (!CecState.isRunning(cecState));
            if (notRunning)
            {
                throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9010", (String[]) null, null);
            }
        }

        // checkParameters has already limited m_resourceType to these seven values. sys, manager
        // and lpar leave retCode at 0 and report failure only through exceptions.
        if ("sys".equals(m_resourceType))
        {
            doSystemList();
        } else if ("manager".equals(m_resourceType))
        {
            doManagerList();
        } else if ("lpar".equals(m_resourceType))
        {
            doPartitionList();
        } else if ("virtualio".equals(m_resourceType))
        {
            // createClients must run before the listing, because the listing reads m_lparClient
            // and, without --ip, m_targetCECClient.
            createClients();
            retCode = doVirtualIOList();
        } else if ("msp".equals(m_resourceType))
        {
            createClients();
            retCode = doMspList();
        } else if ("procpool".equals(m_resourceType))
        {
            createClients();
            retCode = doProcPoolList();
        } else if ("mempool".equals(m_resourceType))
        {
            createClients();
            retCode = doMemPoolList();
        }

        return retCode;
    }

    // ============================================================
    /**
     * Parse the filter string to determine the list of lpar names or ids that the list command should
     * act on.
     * 
     * @param filter - the value of the --filter parameter from the command line.  
     */
    // ============================================================
    private void parseFilter(String filter) throws PIHscClientException
    {

        // Each element the CSVRecord yields is treated as one key=value pair.
        CSVRecord filterParts = new CSVRecord(filter, true, ",");
        Iterator iterator = filterParts.iterator();
        while (iterator.hasNext())
        {
            // Each filter part should have a key=value format.  Parse each filter part into a key and value.
            String filterPart = (String) iterator.next();
            // The split is at the first "=", so the value part may itself contain "=".
            int pos = filterPart.indexOf("=");
            if (pos == -1)
            {
                String[] rParms = null;
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER", rParms, null);
            }
            String key = filterPart.substring(0, pos);
            String value = filterPart.substring(pos + 1);
            // Rejects pairs with an empty side, such as "lpar_names=" or "=3".
            if ((key.length() == 0) || (value.length() == 0))
            {
                String[] rParms = null;
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER", rParms, null);
            }

            // Process the name value pair based on the key.  Possible keys are lpar_names or lpar_ids.
            if ("lpar_names".equals(key))
            {
                // The value is split with parseList on ","; a repeated key replaces the earlier
                // list.
                m_filterPartNames = PIHMCCommandUtils.parseList(value, ",");
            } else if ("lpar_ids".equals(key))
            {
                m_filterPartIDs = PIHMCCommandUtils.parseList(value, ",");
            } else
            {
                String badFilter = key;
                String[] rParms = new String[]
                { badFilter };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_NAME", rParms, null);
            }

            // virtualio and procpool accept only one partition in the filter.
            if ("virtualio".equals(m_resourceType) || "procpool".equals(m_resourceType))
            {
                // Checked after each pair, with the key and resource type in the message; msp and
                // mempool accept several entries here.
                if (((m_filterPartNames != null) && (m_filterPartNames.length > 1))
                        || ((m_filterPartIDs != null) && (m_filterPartIDs.length > 1)))
                {
                    String[] rParms = new String[]
                    { key, m_resourceType };
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_TOO_MANY_PARTITIONS", rParms, null);

                }
            }
        }

        // no way to filter on both 'name' and 'id' at the same time.
        if ((m_filterPartNames != null) && (m_filterPartIDs != null))
        {
            // Checked only after all pairs are read, since the two keys may appear in any order.
            String[] rParms = new String[]
            { "lpar_names, lpar_ids" }; // name(s) in error msg
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_FILTER_NAMES", rParms, null);
        }

    }

    // ============================================================
    /**
     * Check for the required parms, valid combinations of parms, and valid parm values
     */
    // ============================================================
    private void checkParameters() throws PIHscClientException
    {
        // tmpParms collects missing required flags and badParms collects disallowed ones. Each
        // entry is prefixed ", " and the leading separator is stripped before use in a message.
        String tmpParms = "";
        String badParms = "";

        // check required parameter
        if ((m_resourceType == null)
                || !("sys".equals(m_resourceType)
                        || "manager".equals(m_resourceType)
                        || "lpar".equals(m_resourceType) 
                        || "virtualio".equals(m_resourceType)
                        || "procpool".equals(m_resourceType)
                        || "mempool".equals(m_resourceType)
                        || "msp".equals(m_resourceType)))
        {
            // A null or unknown -r value is reported as a missing -r.
            tmpParms = "-r";
        }
        // A null resource type also requires -m; for example, no -r and no -m gives the message
        // "-r, -m".
        if (!"manager".equals(m_resourceType))
        {
            if ((m_managedSystem == null) || (m_managedSystem.length() == 0))
            {
                if (tmpParms.length() > 0)
                {
                    tmpParms = tmpParms + ", " + "-m";
                } else
                {
                    tmpParms = "-m";
                }
            }
        }
        // Thrown before the combination checks, so the code below sees a valid -r value.
        if (tmpParms.length() > 0)
        {
            if (tmpParms.startsWith(", "))
            {
                // get rid of the beginning comma and space
                tmpParms = tmpParms.substring(2, tmpParms.length());
            }
            String[] rParms = new String[]
            { tmpParms };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", rParms, null);
        }

        // check for valid parameter combinations with -r
        if ("sys".equals(m_resourceType)
                || "manager".equals(m_resourceType))
        {
            // sys and manager reject --filter, -t, --ip and -u, and manager also rejects -m; for
            // example, -r sys -t X -u bob gives "-t, -u".
            if (m_filter != null)
            {
                badParms += ", " + "--filter";
            }
            if (m_targetManagedSystem != null)
            {
                badParms += ", " + "-t";
            }
            if (m_ipaddress != null)
            {
                badParms += ", " + "--ip";
            }
            if (m_username != null)
            {
                badParms += ", " + "-u";
            }
            if ("manager".equals(m_resourceType)
                    && (m_managedSystem != null))
            {
                badParms += ", " + "-m";
            }
            if (badParms.length() > 0)
            {
                // get rid of the beginning comma and space
                badParms = badParms.substring(2, badParms.length());
                String[] rParms = new String[]
                { badParms, m_resourceType };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", rParms, null);
            }
        }
        else if ("lpar".equals(m_resourceType))
        {
            // lpar accepts -m and --filter but rejects -t, --ip and -u.
            if (m_targetManagedSystem != null)
            {
                badParms += ", " + "-t";
            }
            if (m_ipaddress != null)
            {
                badParms += ", " + "--ip";
            }
            if (m_username != null)
            {
                badParms += ", " + "-u";
            }
            if (badParms.length() > 0)
            {
                // get rid of the beginning comma and space
                badParms = badParms.substring(2, badParms.length());
                String[] rParms = new String[]
                { badParms, m_resourceType };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", rParms, null);
            }

        }
        else if ("virtualio".equals(m_resourceType)
                || "procpool".equals(m_resourceType)
                || "msp".equals(m_resourceType)
                || "mempool".equals(m_resourceType))
        {
            if ((m_targetManagedSystem == null) || (m_targetManagedSystem.length() == 0))
            {
                // tmpParms is empty on entry here, so with both flags missing it becomes ", -t,
                // --filter", which is stripped to "-t, --filter".
                tmpParms = tmpParms + ", " + "-t";
            }
            if ((m_filter == null) || (m_filter.length() == 0))
            {
                tmpParms = tmpParms + ", " + "--filter";
            }
            if (tmpParms.length() > 0)
            {
                if (tmpParms.startsWith(", "))
                {
                    // get rid of the beginning comma and space
                    tmpParms = tmpParms.substring(2, tmpParms.length());
                }
                String[] rParms = new String[]
                { tmpParms };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", rParms, null);
            }
        }

        // unless running on an FFJ console, -u requires --ip
        if (!OmConsoleMgr.getConsoleMgr().isFFJ())
        {
            // On an FFJ console -u is allowed without --ip.
            if ((m_username != null) && (m_ipaddress == null))
            {
                String[] rParms = new String[]
                { "--ip" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", rParms, null);
            }
        }

        if (m_filter != null)
        {
            // Parsing happens after the combination checks, so a filter given with sys or manager
            // is rejected before it is parsed.
            parseFilter(m_filter);
        }

        // The --header flag requires the -F flag
        if (m_header && (m_format == null))
        {
            // An empty -F value passes this check but skips the format handling in the listings.
            String[] rParms = null;
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_HEADER_PARM", rParms, null);
        }
    } /* end checkParameters */

    // ============================================================
    /**
     * validate user input parameters and map them to the input parameter names
     */
    // ============================================================
    private void mapParameters(HashMap parameters) throws PIHscClientException
    {
        // Apart from --redundantpgvios, values are only copied here; checkParameters validates
        // them later.
        m_inputParameters = parameters;

        m_managedSystem = (String) parameters.get("-m");
        m_targetManagedSystem = (String) parameters.get("-t");
        m_ipaddress = (String) parameters.get("--ip");
        m_username = (String) parameters.get("-u");
        m_resourceType = (String) parameters.get("-r");
        m_format = (String) parameters.get("-F");
        // Only the presence of --header matters, not its value.
        m_header = ((String) parameters.get("--header")) != null;
        m_filter = (String) parameters.get("--filter");

        String value = (String) parameters.get("--redundantpgvios");
        String[] rParms = null;

        if (value != null)
        {
            // validate number provided
            try
            {
                // Non-numeric text raises NumberFormatException and is reported below. Only 0, 1
                // and 2 pass; "3" is rejected, while "2" ends up stored as 3.
                m_redundantPageVios = new UnsignedInt16(value);
                if ((m_redundantPageVios.intValue() < 0) || (m_redundantPageVios.intValue() > 2)) // user can send 0, 1 or 2
                {
                    rParms = new String[]
                    { "--redundantpgvios" };
                }
            } catch (NumberFormatException ne)
            {
                rParms = new String[]
                { "--redundantpgvios" };
            }
            if (rParms != null)
            {
                // Range and format errors both reuse REQUIRED_PARMS_ERROR, naming the flag.
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", rParms, null);
            }
            // the value passed on is the user's value plus one, since 0 is reserved for 'calculated'
            m_redundantPageVios = new UnsignedInt16(m_redundantPageVios.intValue() + 1);
        }
        else
        {
            // 0 means 'calculated'.
            m_redundantPageVios = new UnsignedInt16(0);
        }
    }

    // ============================================================
    /**
     * Print help text to the given stream
     */
    // ============================================================
    public static void printHelp(PrintStream out, boolean hasStatus)
    {
        if (hasStatus)
        {
            // Writes a zero status byte ahead of the help text, the counterpart of the '\01' byte
            // written on errors.
            out.print('\0');
        }

        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSLPARMIGR_HELP_34"));
    }

    // ============================================================
    /**
     * Prepare/invoke command based on user input
     */
    // ============================================================
    public static int callCommandFromRouter(PIHSCCECClient client, String[] args,
            PrintStream out, boolean hasStatus)
    {
        // -------- setup and init
        int retVal = 0;
        getArgCount(args);
        List parmList = new ArrayList(args.length);
        PILparMigrationList cmd = new PILparMigrationList(client, out,
                hasStatus);

        // try the command and catch any errors
        try
        {
            // The command name feeds the permission check. An empty args array fails here inside
            // the try and is reported through the generic Exception branch.
            cmd.m_commandName = args[0];
            for (int i = 1; i < args.length; i++) {
                parmList.add(args[i]);
            }

            // Parsing errors from parseParameters or mapParameters are handled by the catch blocks
            // below.
            HashMap userInputParms = PIHMCCommandUtils.parseParameters(parmList, s_validParms);
            cmd.mapParameters(userInputParms);

            // performCommand returns 0, or 1 when a target-system listing printed an error itself.
            retVal = cmd.performCommand();  // let the calling method know about this return
        } catch (PIHscClientException pihe)
        {
            // write the return code ahead of the error message
            if (hasStatus)
            {
                out.print('\01');
                hasStatus = false;
            }
            // The stack trace goes to System.out, separate from the command output stream.
            pihe.printStackTrace(System.out);

            // check messageid to see what to print out
            if ("8000".equals(pihe.getHscExId()))
            {
                out.println(pihe.getMessage());
            } else if ("350B".equals(pihe.getHscExId()))
            {
                out.println(pihe.getMessage());
            } else
            // general error message for internal error which should never be issued
            {
                String hscErrMsg = pihe.getMessage();
                if ((hscErrMsg == null) || (hscErrMsg.length() == 0))
                {
                    hscErrMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
                }
                out.println(hscErrMsg);
            }

            retVal = 1; // let the calling method know about this return
        } catch (Exception e)
        {
            // write the return code ahead of the error message
            if (hasStatus)
            {
                out.print('\01');
                hasStatus = false;
            }
            e.printStackTrace(System.out);
            // Exceptions that are not HSC exceptions always print the 8016 text; the detail
            // appears only in the stack trace.
            out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));

            retVal = 1; // let the calling method know about this return
        }

        // 0 means success and 1 means an error message was written.
        return retVal;
    }
}
