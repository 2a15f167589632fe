package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CodConstants;
import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICodKeyDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt16;

public class PICodChange extends InteractiveCmdImpl implements CodConstants {
// ----------------
// Class constants
// ----------------
private static final int NUM_VALID_PARMS = 9;
// -------------------
// Class variables
// -------------------
private String m_resourceType;
private String m_managedSystem;
private String m_operation;
private String m_codType;
private String m_codKey;
private String m_quantityString;
private String m_daysString;
private String m_limitString;
private int m_quantity;
private int m_days;
private UnsignedInt16 m_limit;
private HashMap m_validParms = new HashMap(NUM_VALID_PARMS * 2 + 1, 0.5f); // roomy capacity with 0.5 load factor
private PIHSCCECClient m_CECClient = null;
private CodObject m_codClient = null;
private PrintStream m_out;
private boolean m_writeStatus;
private static final int INVALID_KEY_CONFIRMATION_ID = 512;
private static final int CONVERT_TRIAL_CONFIRMATION_ID = 513;
private static final int TRIAL_PROC_CONFIRMATION_ID = 514;
private static final int TRIAL_MEM_CONFIRMATION_ID = 515;
private static final int CONVERT_UNLIMITED_UTILITY_CONFIRMATION_ID = 516;
private static final int UNLIMITED_UTILITY_CHOICE_CONFIRMATION_ID = 517;
private String m_commandName = null;
private HashMap m_inputParameters;
	
// -------------------
// Constructor
//
// PARAMETERS:
//	obj	-  reference to an object that is to perform the change COD operation.
// -------------------
private PICodChange(PIHSCCECClient obj, PrintStream out, boolean writeStatus) {
	super();
	m_CECClient = obj;
	m_out = out;
	m_writeStatus = writeStatus;
	m_validParms.put("-m", null);
	m_validParms.put("-r", null);
	m_validParms.put("-o", null);
	m_validParms.put("-c", null);
	m_validParms.put("-k", null);
	m_validParms.put("-q", null);
	m_validParms.put("-d", null);
	m_validParms.put("-l", null);
	}

// ------------------------
// Method  doActivateOperation
//
// Activates COD resources.
//
// ------------------------
private void doActivateOperation() throws PIHscClientException {
	if ("onoff".equals(m_codType)) {
		if ("proc".equals(m_resourceType)) {
			m_codClient.manageOnOffProcessors(m_quantity, m_days);
		}
		else {
			UnsignedInt16 incr = m_codClient.getActivationIncrements().getOnOffMemoryIncrement();
			int increment;
			if (incr==null) {
				increment = 1024;
			}
			else {
				increment = incr.intValue();
			}
			if (m_quantity % increment != 0) {
				String [] values = new String[]{"-q", String.valueOf(increment)};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
				"COD_MEM_QUANTITY_NOT_MULTIPLE", values, null);	
			}
			m_codClient.manageOnOffMemory(m_quantity, m_days);
		}
	}
	else if ("reserve".equals(m_codType)) {
		m_codClient.manageMeteredProcessors(m_quantity);
	}
	else {
		m_codClient.manageUtilityProcessors(m_quantity);
	}
}

// ------------------------
// Method  doDeactivateOperation
//
// Deactivates COD resources.
//
// ------------------------
private void doDeactivateOperation() throws PIHscClientException {
	if ("onoff".equals(m_codType)) {
		if ("proc".equals(m_resourceType)) {
			m_codClient.manageOnOffProcessors(0, 0);
		}
		else {
			m_codClient.manageOnOffMemory(0, 0);
		}
	}
	else if ("reserve".equals(m_codType)) {
		m_codClient.manageMeteredProcessors(0);
	}
	else if ("trial".equals(m_codType)) {
		int resourceType;
		if ("proc".equals(m_resourceType)) {
			resourceType = 1; // processor resources
		}
		else {
			resourceType = 2; // memory resources
		}
		m_codClient.disableTrialResources(resourceType);
	}
	else {
		m_codClient.manageUtilityProcessors(0);
	}
}

// ------------------------
// Method  doEnterCodKeyOperation
//
// Performs an enter-COD-key operation.
//
// ------------------------
private int doEnterCodKeyOperation() throws PIHscClientException {
	PICodKeyDataBean result = m_codClient.setCodKey(m_codKey);

	while (result.getConfirmNeeded()) {
		int confirmID = result.getConfirmMsgID().intValue();
		String ofullc_yes = "1";	// default for yes
		String ofullc_no = "0";	// default for no
		String confirmMessage = null;
		

		if (confirmID == INVALID_KEY_CONFIRMATION_ID) {
			confirmMessage = HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle", "COD_INVALID_KEY_CONFIRMATION");
		}
		else if (confirmID == CONVERT_TRIAL_CONFIRMATION_ID) {
			confirmMessage = HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle", "COD_CONVERT_TRIAL_CONFIRMATION");
		}
		else if (confirmID == CONVERT_UNLIMITED_UTILITY_CONFIRMATION_ID) {
			confirmMessage = HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle", "COD_CONVERT_UNLIMITED_UTILITY_CONFIRMATION",
					null, result.getConfirmMsgParms());
		}
		else if (confirmID == UNLIMITED_UTILITY_CHOICE_CONFIRMATION_ID) {
			confirmMessage = HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle", "COD_UNLIMITED_UTILITY_CHOICE_CONFIRMATION",
					null, result.getConfirmMsgParms());
		ofullc_yes = "2";	// answer sent for yes
		ofullc_no = "1";	// answer sent for no
		}
		else if (confirmID == TRIAL_PROC_CONFIRMATION_ID || confirmID == TRIAL_MEM_CONFIRMATION_ID) {
			// Trial confirmations are accepted without asking the user
		}
		else {
			 	throw new PIHscClientException("9003", "HSCCIMExceptionBundle",
			 			"9003",null,null);
		}

		// Wait for the user to confirm if there is confirmation
		Boolean confirmInd = Boolean.TRUE;
		if ( confirmID != TRIAL_PROC_CONFIRMATION_ID && confirmID != TRIAL_MEM_CONFIRMATION_ID ) {
			confirmInd = doConfirmation(result.getReturnMessage() + confirmMessage, ofullc_yes, ofullc_no, getInputStream(), m_out);
		}

		// If the user confirms or confirm is not needed
		if (Boolean.TRUE.equals(confirmInd)) {
			result = m_codClient.setCodKey(1, confirmID, m_codKey); // yes
		}
		// Answer no unless the user cancelled or the message requires stopping
		else if (confirmInd != null && confirmID != INVALID_KEY_CONFIRMATION_ID && confirmID !=  CONVERT_UNLIMITED_UTILITY_CONFIRMATION_ID) {
			// The user chose no
			result = m_codClient.setCodKey(0, confirmID, m_codKey); // no
		}
		else {
			// The user chose No or cancel for invalid key confirmation or
			// 		CONVERT_UNLIMITED_UTILITY_CONFIRMATION_ID message, or cancel; return now
			return 1;
		}
		
	}

	// The operation did not complete successfully. Return the appropriate error.
	if ( !result.getCodeCompleteSuccess())
	{
		writeMessage(3, m_out, result.getReturnMessage());
		return 1; // failure
	}
	
	// no error message 	
	return 0;
}

// ------------------------
// Method  doSetOperation
//
// Performs a set-utility-processor-minute-usage-limit operation.
//
// ------------------------
private void doSetOperation() throws PIHscClientException {
	m_codClient.setUtilityProcMinuteUsageLimit(m_limit);
}

// ------------------------
// Method  performCommand
//
// Checks and processes the legal command if permitted. 
//
// ------------------------
private int performCommand() throws PIHscClientException {
	int rc = 0;
	checkParameters();
	if (ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters)) {
		// Proceed with appropriate command
		m_codClient = m_CECClient.getCodObject();
		if ("a".equals(m_operation)) {
			doActivateOperation();
			}
		else if ("d".equals(m_operation)) {
	        	doDeactivateOperation();
			}
		else if ("e".equals(m_operation)) {
			rc = doEnterCodKeyOperation();
		}
		else {
			doSetOperation();
        	}
	} else {
	// Not permitted
		throw new PIHscClientException("350B",
			"AcaMessages",
			"350B");
	}
	return rc;
}

// ------------------------
// Method  checkParameters
//
// Checks whether the input parameters form a legal command.
//
// ------------------------
private void checkParameters() throws PIHscClientException {
	String missingParms = "";
	// If the managed system is not specified
	if (m_managedSystem == null || m_managedSystem.length() == 0) {
		missingParms += ", -m";
		}
	if (m_operation == null || (!"a".equals(m_operation) && !"d".equals(m_operation) && 
	!"e".equals(m_operation) && !"s".equals(m_operation))) {
		missingParms += ", -o";
	}
	if (missingParms.length() > 0) {
		if (missingParms.startsWith(", ")) {
			missingParms = missingParms.substring(2, missingParms.length());
		}

		String [] missingParmsArray = new String[1];
		missingParmsArray[0] = missingParms;
		throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
		"REQUIRED_PARMS_ERROR", missingParmsArray, null);	
	}

	// If the command operation is activate
	if ("a".equals(m_operation)) {
		// check if the parameters combination is legal
		missingParms = "";
		// If COD type is not specified or incorrect
		if (m_codType == null || (!"reserve".equals(m_codType) && !"onoff".equals(m_codType) && 
		!"utility".equals(m_codType))) {
			String missingParmsArray[] = new String[] {"-c"};
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
			"REQUIRED_PARMS_ERROR", missingParmsArray, null);		
		}
		// If the parameter combination is invalid
		if ("utility".equals(m_codType) || "reserve".equals(m_codType)) {
			if (m_resourceType == null || !"proc".equals(m_resourceType)) {
				missingParms += ", -r";
			}
		}
		else {
			if (m_resourceType == null || (!"proc".equals(m_resourceType) && !"mem".equals(m_resourceType))) {
				missingParms += ", -r";
			}
		}
		// If the number of days is not specified for ON_OFF COD type
		if ("onoff".equals(m_codType)) {
			// if days parameter is not specified or invalid
			try {
				m_days = Integer.parseInt(m_daysString);
				if (m_days < 0) {
					missingParms += ", -d";
				}
			}
			catch (NumberFormatException nfe) {
				missingParms += ", -d";		
			}
		}
		// if quantity parameter is not specified or invalid
		try {
			m_quantity = Integer.parseInt(m_quantityString);
			if (m_quantity <= 0) {
				missingParms += ", -q";	
			}
		}
		catch (NumberFormatException nfe) {
			missingParms += ", -q";
		}
		// If invalid input parameters are specified
		if (missingParms.length() > 0) {
			if (missingParms.startsWith(", ")) {
				missingParms = missingParms.substring(2, missingParms.length());
			}

			String [] missingParmsArray = new String[1];
			missingParmsArray[0] = missingParms;
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
			"REQUIRED_PARMS_ERROR", missingParmsArray, null);	
		}

		// If invalid parameters specified
		String invalidParms = "";
		if (!"onoff".equals(m_codType) && m_daysString != null) {
			invalidParms += ", -d";	
		}
		if (m_codKey != null) {
			invalidParms += ", -k";	
		}
		if (m_limitString != null) {
			invalidParms += ", -l";	
		}
		if (invalidParms.length() > 0) {
			if (invalidParms.startsWith(", ")) {
				invalidParms = invalidParms.substring(2, invalidParms.length());
			}
			String[] invalidParmsArray = new String[1];
			invalidParmsArray[0] = invalidParms;
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
			"INVALID_PARM", invalidParmsArray, null);	
		}
	}

	// If the command operation is deactivate
	else if ("d".equals(m_operation)) {
		// Check if the parameters combination is legal
		missingParms = "";
		// If the COD type is not specified or incorrect
		if (m_codType == null || (!"reserve".equals(m_codType) && !"onoff".equals(m_codType) &&
		!"trial".equals(m_codType) && !"utility".equals(m_codType))) {
			String [] missingParmsArray = new String[1];
			missingParmsArray[0] = "-c";
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
			"REQUIRED_PARMS_ERROR", missingParmsArray, null);		
		}
		// If the parameters combination is invalid
		if ("utility".equals(m_codType) || "reserve".equals(m_codType)) {
			if (m_resourceType == null || !"proc".equals(m_resourceType)) {
				missingParms += ", -r";
			}
		}
		else { // on off or trial
			if (m_resourceType == null || (!"proc".equals(m_resourceType) && !"mem".equals(m_resourceType))) {
				missingParms += ", -r";
			}
		}
		// If invalid input parameters are specified
		if (missingParms.length() > 0) {
			if (missingParms.startsWith(", ")) {
				missingParms = missingParms.substring(2, missingParms.length());
			}

			String [] missingParmsArray = new String[1];
			missingParmsArray[0] = missingParms;
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
			"REQUIRED_PARMS_ERROR", missingParmsArray, null);	
		}

		// If invalid parameters are specified
		String invalidParms = "";
		if (m_codKey != null) {
			invalidParms += ", -k";	
		}
		if (m_quantityString != null) {
			invalidParms += ", -q";	
		}		
		if (m_daysString != null) {
			invalidParms += ", -d";	
		}
		if (m_limitString != null) {
			invalidParms += ", -l";	
		}
		if (invalidParms.length() > 0) {
			if (invalidParms.startsWith(", ")) {
				invalidParms = invalidParms.substring(2, invalidParms.length());
			}
			String [] invalidParmsArray = new String[1];
			invalidParmsArray[0] = invalidParms;
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
			"INVALID_PARM", invalidParmsArray, null);	
		}
	}
	
	// If the command operation is enter COD key
	else if ("e".equals(m_operation)) {
		// If COD key parameter is not specified
		if (m_codKey == null || m_codKey.length() == 0) {
			String missingParmsArray[] = new String[] {"-k"};
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
			"REQUIRED_PARMS_ERROR", missingParmsArray, null);
		}
		// If invalid parameters are specified
		String invalidParms = "";
		if (m_resourceType != null) {
			invalidParms += ", -r";	
		}
		if (m_codType != null) {
			invalidParms += ", -c";	
		}
		if (m_quantityString != null) {
			invalidParms += ", -q";	
		}		
		if (m_daysString != null) {
			invalidParms += ", -d";	
		}
		if (m_limitString != null) {
			invalidParms += ", -l";	
		}
		if (invalidParms.length() > 0) {
			if (invalidParms.startsWith(", ")) {
				invalidParms = invalidParms.substring(2, invalidParms.length());
			}
			String[] invalidParmsArray = new String[1];
			invalidParmsArray[0] = invalidParms;
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
			"INVALID_PARM", invalidParmsArray, null);	
		}
	}
		
	// If the command operation is set.
	else {
		// check if the parameters combination is legal
		missingParms = "";
		// if COD type is not specified or incorrect
		if (m_codType == null || !"utility".equals(m_codType)) {
			missingParms += ", -c";
		}
		// If resource type is not specified or incorrect
		if (m_resourceType == null || !"proc".equals(m_resourceType)) {
			missingParms += ", -r";
		}
		// if the paramenter is invalid
		try {
			m_limit = new UnsignedInt16(m_limitString);
		}
		catch (NumberFormatException nfe) {
			missingParms += ", -l";
		}
		// If invalid input parameters are specified
		if (missingParms.length() > 0) {
			if (missingParms.startsWith(", ")) {
				missingParms = missingParms.substring(2, missingParms.length());
			}

			String [] missingParmsArray = new String[1];
			missingParmsArray[0] = missingParms;
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
			"REQUIRED_PARMS_ERROR", missingParmsArray, null);	
		}

		// If invalid parameters are specified
		String invalidParms = "";
		if (m_quantityString != null) {
			invalidParms += ", -q";	
		}		
		if (m_daysString != null) {
			invalidParms += ", -d";	
		}
		if (m_codKey != null) {
			invalidParms += ", -k";	
		}
		if (invalidParms.length() > 0) {
			if (invalidParms.startsWith(", ")) {
				invalidParms = invalidParms.substring(2, invalidParms.length());
			}
			String[] invalidParmsArray = new String[1];
			invalidParmsArray[0] = invalidParms;
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
			"INVALID_PARM", invalidParmsArray, null);	
		}
	}
}

// ---------------
// Method  mapParameters
//
// Puts the parameters in a the map into the instance variables.
//
// ---------------
private void mapParameters(HashMap params) {
	m_inputParameters = params;
    m_managedSystem = (String)params.get("-m");
    m_resourceType = (String)params.get("-r");
    m_operation = (String)params.get("-o");
    m_codType = (String)params.get("-c");
    m_codKey = (String)params.get("-k");
    m_quantityString = (String)params.get("-q");
	m_daysString = (String)params.get("-d");
    m_limitString = (String)params.get("-l");
}

// ---------------
// Method printHelp
//
// Get help text from defined resource bundle file and print it to the given stream
//-----------------------
public static void printHelp(PrintStream out, boolean allowTemplateSupport) {
	if (allowTemplateSupport) {
		out.print('\0');
		}

	// Print out help message
	out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CHCOD_HELP"));
}

// ------------------------
// Method callCommandFromRouter
//
// Parses the arguments, runs the command and writes the status and any error message.
//
// ------------------------
public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] args,
										InputStream in, PrintStream out, boolean allowTemplateSupport, String sttyId) {
	int rc;
	List paramsList = new ArrayList(args.length);
	
	// Initialize all variables
	int i;
	PICodChange chCod = new PICodChange(cecClient, out, allowTemplateSupport);
	// Set the input stream in order to read Y/N from command line
	chCod.setInputStream(in);
	// Set the stty id
	chCod.setSttyId(sttyId);
	chCod.m_commandName = args[0]; // set command name for ciCheckPermit()
	
	try {
		// Parse the Parameters
		for (i = 1; i < args.length; i++) {
			paramsList.add(args[i]);
		}
		
		HashMap parms = PIHMCCommandUtils.parseParameters(paramsList, chCod.m_validParms);
		// Map the parameters to the instance variable
		chCod.mapParameters(parms);
		rc = chCod.performCommand();
	} catch (PIHscClientException cune) {
		if (allowTemplateSupport) {
			out.print('\u0001');
			allowTemplateSupport = false; // avoid to write status again in the last part
		}
		if ("8000".equals(cune.getHscExId())) {
			out.println(cune.getMessage()); // print message in resource bundle
		} else if ("350B".equals(cune.getHscExId())) {
			out.println(cune.getMessage()); // print not authorized message
		}
		else {
			String msgID = cune.getMessage();
			if (msgID == null || msgID.length() == 0) {
				msgID = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
			}
			out.println(msgID);
		}
		rc = 1; // failure
	} catch (Exception e) {
		if (allowTemplateSupport) {
			out.print('\u0001');
			allowTemplateSupport = false;
		}
		// Give a general message for support, no other detail errors are allowed to user
		out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
		rc = 1; // failure
	}
	
    /*
     * Write return status if needed
     */
	if (allowTemplateSupport) {
		if (rc == 0) {
			out.print('\0');
		} else {
			out.print('\u0001');
		}
	}
	return rc;
}

} // end of PICodChange class
