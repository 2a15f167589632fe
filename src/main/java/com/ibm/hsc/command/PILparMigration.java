package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class PILparMigration extends CommandImpl {
    private  String         m_managedSystem;
    private  String         m_targetManagedSystem;
    private  String         m_operation;
    private  String         m_partitionName;
    private  String         m_partitionID;
    private  String         m_profileName;
    private  String         m_filename;
    private  String         m_inputData;
    private  String         m_force;
    private  String         m_ipaddress;
    private  String         m_username;
    private  UnsignedInt16  m_detailLevel;
    private  UnsignedInt16  m_timeout;
    private  String         m_verbose;
    private  UnsignedInt16	m_redundantPgVios;

    private  PIHSCCECClient m_CECClient = null;
    private  PIHSCLPARClient m_lparClient = null;
    private  Vector         m_input;
    private  String         m_delimiter = ",";
    private  HashMap        m_scsiMappings = null;
    private  HashMap        m_fcMappings = null;
    private  String         m_srcMspId = null;
    private  String         m_srcMspName = null;
    private  String         m_destMspId = null;
    private  String         m_destMspName = null;
    private  String                m_commandName = null;
    
    private String		m_sharedProcPoolId = null;
    private String		m_sharedProcPoolName= null;

    private HashMap		m_inputParameters;
    
    private String         m_primaryPgName = null;
    private String         m_primaryPgId = null;
    private PrintStream    m_outStream;
    private boolean        m_writeStatus;

    // Command constants...
    private static final String MIGRATE = "m";
    private static final String RECOVER = "r";
    private static final String STOP = "s";
    private static final String VALIDATE = "v";

    private static final String DEST_MSP_ID = "dest_msp_id";
    private static final String DEST_MSP_NAME = "dest_msp_name";
    private static final String SOURCE_MSP_ID = "source_msp_id";
    private static final String SOURCE_MSP_NAME = "source_msp_name";
    private static final String VIRTUAL_SCSI_MAPPINGS = "virtual_scsi_mappings";
    private static final String VIRTUAL_FC_MAPPINGS = "virtual_fc_mappings";
    private static final String PRIMARY_PAGING_VIOS_NAME = "primary_paging_vios_name";
    private static final String PRIMARY_PAGING_VIOS_ID = "primary_paging_vios_id";
    private static final String SHARED_PROC_POOL_ID = "shared_proc_pool_id";
    private static final String SHARED_PROC_POOL_NAME = "shared_proc_pool_name";

    // Default values
    private static final int DEFAULT_DETAIL_LEVEL = 1;
    private static final int DEFAULT_WAIT_VALUE = 3;

    /*
     * Keys are command line switches associated with the lparmigration command.  The
     * null value will be ignored but is used to help parse the parms...
     */
    private static HashMap s_validParms;
    /**
     * One factory, obtained once, is shared by every command instance. It creates the partition
     * client and the target system client.
     */
    private static PIHSCClientObjectFactory  s_factory = null;
    static {
        s_validParms = new HashMap();
        s_validParms.put("-m", null);
        s_validParms.put("-t", null);
        s_validParms.put("-o", null);
        s_validParms.put("-p", null);
        s_validParms.put("--id", null);
        s_validParms.put("-n", null);
        s_validParms.put("-f", null);
        s_validParms.put("-i", null);
        
    	// --ip and -u are recognised switches only when the console is not FFJ. On FFJ they are
    	// not added to the valid switch set, so parseParameters does not treat them as valid
    	// switches.
    	if (!OmConsoleMgr.getConsoleMgr().isFFJ())
    	{
    		s_validParms.put("--ip", null);
    		s_validParms.put("-u", null);
    	}    		    		
        s_validParms.put("-d", null);
        s_validParms.put("--force", null);
        s_validParms.put("-w", null);
        s_validParms.put("-v", null);
        s_validParms.put("--redundantpgvios", null);

        s_factory = PIHSCClientObjectFactory.getInstance();
    }

    /***************************************************************************
     *
     * Constructor...
     *
     **************************************************************************/
    private PILparMigration(PIHSCCECClient theClient, PrintStream outstream, boolean writeStatus){
        m_CECClient = theClient;
        m_outStream = outstream;
        m_writeStatus = writeStatus;
    }
    /***************************************************************************
     *
     * Perform the abort.
     *
     * @throws PIHscClientException
     *
     **************************************************************************/
    private void doAbort() throws PIHscClientException{
        m_lparClient.abort(m_ipaddress, m_username);
        if (m_writeStatus) {
            m_outStream.print((char)0);
            m_writeStatus = false;
        }

    }
    /*******************************************************************************
     *
     * Perform the migration operation.
     *
     * @return int - 0 if successful, otherwise 1.
     * @throws PIHscClientException
     *
     ******************************************************************************/
    private int doMigration() throws PIHscClientException {

        int rc = 1;
        PIMigPropBean errorPayload = null;
        String targetServer = m_targetManagedSystem;

        // Without an IP address, the target server name is resolved to its internal name.
        if ( m_ipaddress == null )
        	targetServer = getTargetSysInternalName();

        // This must run before the validateAndMigrate call because it fills the mapping, MSP,
        // paging VIOS and shared pool fields that the call passes along. When neither -f nor -i is
        // given, those fields stay null.
        if (m_filename != null || m_inputData != null)
            readInputData();

        // Defaults are applied only here and in doValidation, after checkParameters has run. That
        // order matters: checkParameters treats a non-null m_detailLevel or m_timeout as if -d or
        // -w had been given explicitly.
        if (m_detailLevel == null)
            m_detailLevel = new UnsignedInt16(DEFAULT_DETAIL_LEVEL);

        if (m_timeout == null)
            m_timeout = new UnsignedInt16(DEFAULT_WAIT_VALUE);
        

        String source = null;
        String dest = null;
        if (m_srcMspId != null)
            source = m_srcMspId + "*" + m_CECClient.getIntName();
        
        if (m_destMspId != null)
            dest = m_destMspId + "*" + targetServer;
            
        errorPayload = m_lparClient.validateAndMigrate(
        		targetServer, m_profileName,
                m_scsiMappings, m_fcMappings,
                source, m_srcMspName, dest, m_destMspName, 
                m_sharedProcPoolId, m_sharedProcPoolName,
                m_ipaddress, m_username, 
                m_detailLevel, m_timeout, m_redundantPgVios, m_primaryPgName,
                m_primaryPgId);

        // Check the return code. Write it to the buffer when appropriate.
        if (errorPayload.getErrorListSize() == 0) {
            rc = 0;
            if (m_writeStatus) {
                m_outStream.print((char)0);
                m_writeStatus = false;
            }
        }
        else {
            rc = 1;
            if (m_writeStatus) {
                m_outStream.print((char)1);
                m_writeStatus = false;
            }
            m_outStream.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "PARTITION_MIGRATION_FAILED"));

            for(int i=0; i < errorPayload.getErrorListSize(); i++) {
                m_outStream.println(errorPayload.getErrorString(i));
            }
        }
        
        // For output, we need to print the details. That's in the payload class as well.
        if (errorPayload.getErrorListSize() > 0 || m_verbose != null) {
            if (errorPayload.getDetailErrorListSize() > 0) {
                m_outStream.println();
                m_outStream.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "DETAILS"));
                for(int i=0; i<errorPayload.getDetailErrorListSize();i++)
                    m_outStream.println(errorPayload.getDetailErrorString(i));
            }
            
            if (errorPayload.getWarningListSize() > 0) {
                m_outStream.println();
                m_outStream.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "WARNINGS"));
                for(int i=0; i<errorPayload.getWarningListSize();i++)
                    m_outStream.println(errorPayload.getWarningString(i));
            }
        }

        return rc;
    }
    /*******************************************************************************
     *
     * Perform the recover operation.
     *
     * @throws PIHscClientException
     *
     ******************************************************************************/
    private void doRecover() throws PIHscClientException {
        boolean force = false;

        if (m_force != null)
            force = true;

        m_lparClient.recover(force, m_ipaddress, m_username);
        if (m_writeStatus) {
            m_outStream.print((char)0);
            m_writeStatus = false;
        }
    }
    
    private int doValidation() throws PIHscClientException {

        int rc = 1;
        PIMigPropBean errorPayload = null;
        String targetServer = m_targetManagedSystem;

        // Without an IP address, the target server name is resolved to its internal name.
        if ( m_ipaddress == null )
        	targetServer = getTargetSysInternalName();
        
        if (m_filename != null || m_inputData != null)
            readInputData();

        if (m_detailLevel == null)
            m_detailLevel = new UnsignedInt16(DEFAULT_DETAIL_LEVEL);

        if (m_timeout == null)
            m_timeout = new UnsignedInt16(DEFAULT_WAIT_VALUE);
        
        // source mspIntName and dest mspIntName again!
        String source = null;
        String dest = null;
        // This builds the same "<id>*<system>" form as doMigration, so validation and migration
        // send identical MSP identifiers.
        if (m_srcMspId != null)
            source = m_srcMspId + "*" + m_CECClient.getIntName();
        
        if (m_destMspId != null)
            dest = m_destMspId + "*" + targetServer;
        
        errorPayload = m_lparClient.validateOnly(
        		targetServer, m_profileName,
                m_scsiMappings, m_fcMappings,
                source, m_srcMspName, dest, m_destMspName,
                m_sharedProcPoolId, m_sharedProcPoolName,
                m_ipaddress, m_username, m_detailLevel, m_timeout, 
                m_redundantPgVios, m_primaryPgName, m_primaryPgId);

        // Check the return code. Write it to the buffer when appropriate.
        if (errorPayload.getErrorListSize() == 0) {
            rc = 0;
            if (m_writeStatus) {
                m_outStream.print((char)0);
                m_writeStatus = false;
            }
        }
        else {
            rc = 1;

            if (m_writeStatus) {
                m_outStream.print((char)1);
                m_writeStatus = false;
            }
            m_outStream.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "ERRORS"));

            for(int i=0; i<errorPayload.getErrorListSize();i++)
                m_outStream.println(errorPayload.getErrorString(i));
        }
        
        // For output, we need to print the error details as well. That's in the payload
        // class as well.
        if (errorPayload.getDetailErrorListSize() > 0) {
            m_outStream.println();
            m_outStream.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "DETAILS"));
            for(int i=0; i<errorPayload.getDetailErrorListSize();i++)
                m_outStream.println(errorPayload.getDetailErrorString(i));
            
        }
        
        if (errorPayload.getWarningListSize() > 0) {
            m_outStream.println();
            m_outStream.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "WARNINGS"));
            for(int i=0; i<errorPayload.getWarningListSize();i++)
                m_outStream.println(errorPayload.getWarningString(i));
        }


        return rc;
    }
    /*******************************************************************************
     *
     * Perform the parsed operation.
     *
     * @return int - 0 if successful, otherwise 1.
     * @throws PIHscClientException
     *
     ******************************************************************************/
    private int performCommand() throws PIHscClientException {
        int rc = 0;
        // The permission check comes before any parameter validation, so an unauthorized user gets
        // 350B even when the arguments are also invalid.
        if(!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters))
        	throw new PIHscClientException("350B", "AcaMessages", "350B");
        // First, we need to check all the passed parameters...
        checkParameters();

        // Get the logical partition that will be performing the migration.
        if(m_partitionID != null) {
            // A partition id is qualified with the source system's internal name in the form
            // "<id>*<intName>", and the final true tells the factory that the identifier is an id.
            // A partition name is passed as it is, with false.
            String genericid = m_partitionID + "*" + m_CECClient.getIntName();
            m_lparClient = s_factory.createLPARClient(m_managedSystem, genericid, true);
        }
        else
            m_lparClient = s_factory.createLPARClient(m_managedSystem, m_partitionName, false);


        // A null client means the partition could not be found. The message names whichever
        // identifier was supplied: 8012 for a name, 8011 for an id. checkParameters has already
        // guaranteed that at least one of them is present.
        if (m_lparClient == null) {
            // Throw the appropriate message!
            if (m_partitionName != null) {
                String[] params = new String[1];
                params[0] = m_partitionName;
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8012", params, null);
            }
            else {
                String[] params = new String[1];
                params[0] = m_partitionID;
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8011", params, null);
            }
        }

        // Now that we know the client is ok we process the rest of the parm list...

        if (STOP.equals(m_operation))
            doAbort();
        else  if (MIGRATE.equals(m_operation))
            rc = doMigration();
        else if (RECOVER.equals(m_operation))
            doRecover();
        else if (VALIDATE.equals(m_operation))
            rc = doValidation();

        return rc;
    }
    
    /*******************************************************************************
     *
     * This method will return the target server system id after converting from the
     * system name.
     * 
     * @return String
     * @throws PIHscClientException
     *
     ******************************************************************************/
    private String getTargetSysInternalName() throws PIHscClientException {
        PIHSCCECClient client = s_factory.createCECClient(m_targetManagedSystem, false);
        if (client != null)
            return client.getIntName();
        else {
            String[] params = {m_targetManagedSystem};
            throw new PIHscClientException("8000", "HSCExceptionBundle", "8018", params, null);
        }

    }
    /*******************************************************************************
     *
     * Method for checking all command line parameters. This method should be called
     * and verified before any real data processing is performed.
     *
     * @throws PIHscClientException
     *
     ******************************************************************************/
    private void checkParameters() throws PIHscClientException {
        // Errors are accumulated as ", -x" fragments. The leading ", " is stripped before the
        // message is raised, so missing -o and -m produce "-o, -m".
        String value = "";
        // Start with the parms required for all operation types...

        if ((m_operation == null) || (!MIGRATE.equals(m_operation)
                && !VALIDATE.equals(m_operation)
                && !STOP.equals(m_operation)
                && !RECOVER.equals(m_operation)))
            value += ", -o";

        if ((m_managedSystem == null) || (m_managedSystem.length() == 0))
            value += ", -m";

        if ((m_partitionName == null || m_partitionName.length() == 0)
                && (m_partitionID == null || m_partitionID.length() == 0))
            value += ", -p | --id";

        // If any of these are missing, we can exit without any further processing.
        if (value.length() > 0) {
            // Remove the leading comma/space and display the error...
            if (value.startsWith(", "))
                value = value.substring(2, value.length());

            String[] params = new String[1];
            params[0] = value;
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", params, null);
        }
        // If the operator is migrate or validate, then the destination system must
        // be present. Validate that next...
        else if ((MIGRATE.equals(m_operation) || VALIDATE.equals(m_operation))
                && (m_targetManagedSystem == null || m_targetManagedSystem.length() == 0)) {
            String[] params = new String[1];
            params[0] = "-t";
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", params, null);
        }

        // Now that we have all the required parameters, we need to make sure there are no
        // parameters that are not supported for specific operations or combinations to form
        // error conditions. Stop and recover share the same restrictions.

        if (STOP.equals(m_operation) || RECOVER.equals(m_operation)) {
            // profile name, filename, inputData, not allowed.
            if (m_profileName != null) value += ", -n"; // profile name
            if (m_filename != null) value += ", -f";
            if (m_inputData != null) value += ", -i"; // input data
  

            // targetManagedSystem, detailLevel, timeout and redundantPgVios are not allowed either.

            if(m_targetManagedSystem != null) value += ", -t"; // targetmanaged system
            if(m_detailLevel != null) value += ", -d"; // details level flag
            if(m_timeout != null) value += ", -w"; // wait value flag
            if(m_redundantPgVios != null) value += ", --redundantpgvios";
        }

        // Only recover accepts --force; every other operation rejects it here.
        if (!RECOVER.equals(m_operation)) {
            // force is only allowed for recover...
            if(m_force != null) value += ", --force";
        }

        // If "value" is populated, return an invalid parm combination...
        if (value.length() > 0) {
            if (value.startsWith(", "))
                value = value.substring(2, value.length());

            String[] params = new String[1];
            params[0] = value;
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_COMBINATION", params, null);
        }
        // Need to check combos...
        else {
            // Only one type of the input items allowed...
            if (m_partitionName != null && m_partitionID != null) {
                String[] params = {"[-p | --id]"};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", params, null);
            }
             if (m_inputData != null && m_filename != null) {
                String[] params = {"[-f | -i]"};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", params, null);
            }

            // A -n given with an empty value is rejected, while omitting -n entirely is allowed.
            // The empty-string check is needed because parseParameters may map a bare switch to
            // "".
            if (m_profileName != null && m_profileName.length() == 0) {
                String[] params = {"-n"};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", params, null);
            }
            
            // -u only makes sense alongside --ip. An --ip given without -u is still accepted.
            if (m_username != null && m_ipaddress == null) {
                String[] params = {"--ip"};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", params, null);
            }
        }
    }

    /*******************************************************************************
     *
     * Read in the data file if there is one, store it off. Only the first data
     * line is used.
     *
     * @throws PIHscClientException
     *
     ******************************************************************************/
    private void readInputData() throws PIHscClientException {
        String content = "";
        // Use the data on the command line if given, otherwise read the file...
        m_input = new Vector();

        if (m_inputData != null) {
            m_input.add(m_inputData);
        }
        else if (m_filename != null) {
            try {
                m_input = PIHMCCommandUtils.readInputFile(m_filename);
            } catch (FileNotFoundException e) {
                String[] params = new String[1];
                params[0] = m_filename;
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "FILE_NOT_FOUND", params, null);
            } catch (IOException e) {
                String[] params = new String[1];
                params[0] = m_filename;
                throw new PIHscClientException("8000", "HSCExceptionBundle", "800E", params, null);
            }
        }
        
        // At this point, we're going to read in one line. That's it. We won't read
        // anymore.
        String dataLine = (String)m_input.get(0);
        // The tokens will be a delimited list of data items...
        CSVRecord data = new CSVRecord(dataLine, true, m_delimiter);
        Iterator itr = data.iterator();

        while (itr.hasNext()) {
            String nextToken = (String)itr.next();
            String key = null;
            String value = null;
            String bad_value = "";

            // The split is at the first '=', so the value may itself contain '='. A token such as
            // "a=b=c" gives the key "a" and the value "b=c".
            int equalIndex = nextToken.indexOf("=");

            // No '=' in the token: throw a parm error...
            if (equalIndex == -1)
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
            else {
                key = nextToken.substring(0, equalIndex);
                value = nextToken.substring(equalIndex + 1);

                // "key=" and "=value" are both rejected. The same key repeated on the line is
                // accepted, and the last occurrence wins.
                if (key.length() == 0 || value.length() == 0) {
                    // Throw an exception if this is so...
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }

                if (VIRTUAL_SCSI_MAPPINGS.equals(key))
                     m_scsiMappings = parseSCSIMappings(value);
                else if (VIRTUAL_FC_MAPPINGS.equals(key))
                    m_fcMappings = parseFCMappings(value);
                else if (PRIMARY_PAGING_VIOS_NAME.equals(key)) {
                	m_primaryPgName = value;
                	
                }
                else if (PRIMARY_PAGING_VIOS_ID.equals(key)) {
                	m_primaryPgId = value;
                	
                }
                else if (SOURCE_MSP_ID.equals(key)) 
                	m_srcMspId = value;                	
                else if (SOURCE_MSP_NAME.equals(key)) 
                	m_srcMspName = value;                	
                else if (DEST_MSP_ID.equals(key)) 
                	m_destMspId = value;                	
                else if (DEST_MSP_NAME.equals(key)) 
                	m_destMspName = value;
                else if (SHARED_PROC_POOL_ID.equals(key)) {

                	m_sharedProcPoolId = value;
                	
                	// The UnsignedInt8 is built only to validate the value; the raw string is what
                	// gets stored and passed on. If parsing fails, the token is remembered in
                	// bad_value and reported below as an invalid attribute value, with the whole
                	// token, for example "shared_proc_pool_id=abc".
                	try {
                		UnsignedInt8 us_spId = new UnsignedInt8(m_sharedProcPoolId);
                	}
                	catch (NumberFormatException e) {
                		bad_value = nextToken;
                	}
                }
                else if (SHARED_PROC_POOL_NAME.equals(key)) 
                	m_sharedProcPoolName = value;
                else {
                	throw new PIHscClientException(
                			"8000", "PIHscCmdLineBundle",
                			"INVALID_ATTRIBUTE", new String[]{key}, null);
                }

                if (bad_value.trim().length() > 0) {
                	throw new PIHscClientException(
                			"8000", "PIHscCmdLineBundle", 
							"INVALID_ATTRIBUTE_VALUE", new String[]{bad_value}, null); 
                }
                
                // This check runs after every token rather than once at the end. Whichever of
                // shared_proc_pool_id or shared_proc_pool_name comes second on the line triggers
                // the mutually exclusive error, and any tokens after it are never examined.
                if (m_sharedProcPoolId != null && (m_sharedProcPoolName != null)) {
                    String[] params = {"[shared_proc_pool_id | shared_proc_pool_name]"};
                	throw new PIHscClientException(
                			"8000", 
                			"PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", params, null);
                }
            }
        }
    }

    /**
     * Parses a list such as "4/vios1/1,5//2" into a map from the normalized slot number string to
     * {slot, vios name, vios id}. Either the name or the id may be empty, but not both. A slot
     * that appears twice is rejected.
     */
    private static HashMap parseSCSIMappings(String theValue)throws PIHscClientException {
        // Break the value down further into its components.
        String[] vios = PIHMCCommandUtils.parseList(theValue, ",");
        String attributeName = "virtual_scsi_mappings";
        String usage = "<slot_num>/<vios_lpar_name>/<vios_lpar_id>";
        String[][] mappings = PIHMCCommandUtils.parseMultiAttrObjList(vios, 3, "/", attributeName, usage);

        // We will store off the mappings as a hashmap which is both unique and easier to
        // search.

        HashMap hmScsiMappings = new HashMap(vios.length);

        for (int j = 0; j < mappings.length; j++) {
            String[] value = new String[3];
            UnsignedInt16 u_slot = null;

            try {
                // The slot is stored in its UnsignedInt16 string form. Because duplicates are
                // detected on that normalized key, "04" and "4" count as the same slot.
                u_slot = new UnsignedInt16(mappings[j][0]);
                value[0] = u_slot.toString();

            } catch (NumberFormatException e) {
                String[] params = new String[1];
                params[0] = mappings[j][0];
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_SLOT_NUM_MAPPING", params, null);
            }
            value[1] = mappings[j][1]; // Could change to parse name as well.

            // If the SCSI vios id, has content in it, then we should attempt to parse it.
            try {
                String name = mappings[j][2];
                // An empty id is allowed and stored as "". A non-empty id must parse as
                // UnsignedInt16, but it is stored as the original text.
                if (name.length() != 0) {
                    UnsignedInt16 u_name = new UnsignedInt16(name);
                }
                value[2] = name;
            }
            catch (NumberFormatException e) {
                String[] params = new String[2];
                params[0] = u_slot.toString();
                params[1] = mappings[j][2];
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_SCSI_VIOS_ID", params, null);
            }

            // At least one of the VIOS name or id must be given.
            if (value[1].length() == 0 && value[2].length() == 0) {
                String[] params = new String[1];
                params[0] = u_slot.toString();
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "NO_SCSI_VIOS_INFO", params, null);
            }



            // If the hash map already contains the key, throw an exception! We don't want duplicates!

            if (hmScsiMappings.containsKey(u_slot.toString())) {
                String[] params = new String[1];
                params[0] = u_slot.toString();
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_SCSI_MAPPINGS", params, null);
            }
            hmScsiMappings.put(u_slot.toString(), value);
        }

        return hmScsiMappings;
    }


    /**
     * Same format and rules as parseSCSIMappings, applied to virtual_fc_mappings. The error keys
     * used are the shared SCSI message keys.
     */
    private static HashMap parseFCMappings(String theValue)throws PIHscClientException {
        // Break the value down further into its components.
        String[] vios = PIHMCCommandUtils.parseList(theValue, ",");
        String attributeName = "virtual_fc_mappings";
        String usage = "<slot_num>/<vios_lpar_name>/<vios_lpar_id>";
        String[][] mappings = PIHMCCommandUtils.parseMultiAttrObjList(vios, 3, "/", attributeName, usage);

        // We will store off the mappings as a hashmap which is both unique and easier to
        // search.

        HashMap hmFcMappings = new HashMap(vios.length);

        for (int j = 0; j < mappings.length; j++) {
            String[] value = new String[3];
            UnsignedInt16 u_slot = null;

            try {
                u_slot = new UnsignedInt16(mappings[j][0]);
                value[0] = u_slot.toString();

            } catch (NumberFormatException e) {
                String[] params = new String[1];
                params[0] = mappings[j][0];
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_SLOT_NUM_MAPPING", params, null);
            }
            value[1] = mappings[j][1]; // Could change to parse name as well.

            // If the vios id, has content in it, then we should attempt to parse it.
            try {
                String name = mappings[j][2];
                if (name.length() != 0) {
                    UnsignedInt16 u_name = new UnsignedInt16(name);
                }
                value[2] = name;
            }
            catch (NumberFormatException e) {
                String[] params = new String[2];
                params[0] = u_slot.toString();
                params[1] = mappings[j][2];
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_SCSI_VIOS_ID", params, null);
            }

            // At least one of the VIOS name or id must be given.
            if (value[1].length() == 0 && value[2].length() == 0) {
                String[] params = new String[1];
                params[0] = u_slot.toString();
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "NO_SCSI_VIOS_INFO", params, null);
            }


            // If the hash map already contains the key, throw an exception! We don't want duplicates!
            if (hmFcMappings.containsKey(u_slot.toString())) {
                String[] params = new String[1];
                params[0] = u_slot.toString();
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_SCSI_MAPPINGS", params, null);
            }
            hmFcMappings.put(u_slot.toString(), value);
        }

        return hmFcMappings;
    }

    

    /*******************************************************************************
     *
     * This method will map all of the parameters we got from the arglist and map them into data
     * members.
     *
     * @param theMap - Map containing all objects and key/values
     *
     ******************************************************************************/
    private void mapParameters(HashMap theMap) throws PIHscClientException {
        String value = null;
        String[] params = null;

        // Cache the map
        m_inputParameters = theMap;
        
        m_managedSystem = (String) theMap.get("-m");
        m_targetManagedSystem = (String) theMap.get("-t");
        m_operation = (String) theMap.get("-o");
        m_partitionName = (String) (theMap.get("-p"));
        m_partitionID = (String) (theMap.get("--id"));
        m_profileName = (String) theMap.get("-n");
        m_filename = (String) (theMap.get("-f"));
        m_ipaddress = (String) (theMap.get("--ip"));
        m_username = (String) (theMap.get("-u"));
        m_inputData = (String) (theMap.get("-i"));
        m_force = (String) (theMap.get("--force"));
        m_verbose = (String) (theMap.get("-v"));

        String dt = (String) (theMap.get("-d"));
        String rpgv = (String) (theMap.get("--redundantpgvios"));

        // -d must parse as an unsigned 16-bit value no greater than 5. A value of 6, or any text
        // that does not parse, fails with a REQUIRED_PARMS_ERROR that names -d.
        if (dt != null) {
            try {
                m_detailLevel = new UnsignedInt16(dt);
                // Must be 0 - 5
                if (m_detailLevel.intValue() > 5) {
                    params = new String[1];
                    params[0] = "-d";
                }
            } catch (NumberFormatException e) {
                params = new String[1];
                params[0] = "-d";
            }

            if (params != null)
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", params, null);
        }
        
        // --redundantpgvios must be 0, 1 or 2. params is still null at this point, because a bad
        // -d would already have thrown.
        if (rpgv != null) {
        	try {
        		m_redundantPgVios = new UnsignedInt16(rpgv);
        		// Must be 0 - 2
        		if ((m_redundantPgVios.intValue() < 0) || (m_redundantPgVios.intValue() > 2))  {
        			params = new String[1];
                    params[0] = "--redundantpgvios";
        		}
        	} catch(NumberFormatException nfe) {
        		params = new String[1];
                params[0] = "--redundantpgvios";
        	}
        	if (params != null) {
        		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", params, null);
        	}
        }

        value = (String) theMap.get("-w");

        // -w accepts any unsigned 16-bit value. When it is absent, it defaults to
        // DEFAULT_WAIT_VALUE later on.
        if (value != null) {
            try {
                m_timeout = new UnsignedInt16(value);
            }
            catch (NumberFormatException e) {
                params = new String[1];
                params[0] = "-w";
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", params, null);
            }
        }
    }
    /*******************************************************************************
     *
     * Outputs the help information.
     *
     * @param out - stream to write the data out to.
     *
     ******************************************************************************/
    public static void printHelp(PrintStream out, boolean inConsole){
        // In console mode, help is preceded by the success status character.
        if (inConsole)
            out.print((char)0);
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "MIGRLPAR_HELP_34"));

    }
    /*******************************************************************************
     *
     * Method for main to enter and process the command entered. This method accepts
     * the args from main; not the console.
     *
     * @param theClient -
     * @param lineContents -
     * @param out -
     * @param inConsole -
     * @return int - A return code is set if appropriate.
     *
     ******************************************************************************/
    public static int callCommandFromRouter(PIHSCCECClient theClient, String[] lineContents, PrintStream out, boolean inConsole) {
        int rc = 0;
        getArgCount(lineContents);

        List listData = new ArrayList(lineContents.length);
        // inConsole doubles as the writeStatus flag, so console callers receive the leading status
        // character.
        PILparMigration theCommand = new PILparMigration(theClient, out, inConsole);

        try {
        	// Element 0 is the command name, used for the permission check. The switches start at
        	// element 1.
        	theCommand.m_commandName = lineContents[0];
        	
            // Spin through and put all of the args into the list...
            for (int i=1; i < lineContents.length; i++) {
                listData.add(lineContents[i]);
            }

            // Map the result into the m_parameters list. This way we get the switches
            // and their values...
            HashMap hmParameters = PIHMCCommandUtils.parseParameters(listData, s_validParms);
            theCommand.mapParameters(hmParameters);
            rc = theCommand.performCommand();
            
        } catch (PIHscClientException e) {
            // When an exception escapes, the failure character is written here. It is written only
            // if nothing earlier cleared m_writeStatus, because no operation writes its status
            // character before its client call succeeds.
            if(inConsole)
                out.print((char)1);

            rc = 1;
            e.printStackTrace(System.out);
            // 8000 and 350B exceptions print their message as it is. Any other exception falls
            // back to the generic 8016 text when its message is null or empty.
            if ("8000".equals(e.getHscExId())) 
            	out.println(e.getMessage());
            else if ("350B".equals(e.getHscExId())) 
            	out.println(e.getMessage());
            else {
            	String s = e.getMessage();
                if (s == null || s.length() == 0)
                    s = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
                out.println(s);
            }

        } catch (Exception e) {
            if(inConsole)
                out.print((char)1);

            e.printStackTrace(System.out);
            out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
            rc = 1;
        }

        return rc;
    }
    
    private static void debug(Object obj)
    {
    	HMCLogger.log("PILparMigration: " + obj);
    }
}
