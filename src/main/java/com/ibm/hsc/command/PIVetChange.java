package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.FodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PIFoDKeyDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementation class to change the VET code. 
 *
 */

public class PIVetChange extends InteractiveCmdImpl {

	/*************************************************************************
	 * Trace-related data
	 *************************************************************************
	 */
	/**
	 * Trace Maskt for changing VET code
	 */
	protected final static String TRACE_MASKT = "CHAGVETT";
	
	/**
	 * Trace Mask for changing VET code
	 */
	protected final static String TRACE_MASKF = "CHAGVETF";
	
	/**
	 * Trace Maskd for changing VET code
	 */
	protected final static String TRACE_MASKD = "CHAGVETD";
	
	/**
	 * Changes a VET code through the FoD object of the managed system. Only operation "e" (enter)
	 * is supported.
	 */
	protected final static boolean SHOW_STACK_TRACE = false;
	
	private static final int NUM_VALID_PARMS = 3;
	
	// Values of the parameters for this command.
	private String m_managedSystem;
	private String m_operation;
	private String m_code;

	// Map of valid command parameters. The key will be the parameter identifier,
	// such as "-m" or "-k".
	private HashMap m_validParms = new HashMap(7, 0.5f);
	/** The client to communicate to the CEC, passed in when the command is created. */
	private PIHSCCECClient m_CECClient = null;
	
	/** The fod object, used to manage the fod keys in the CEC. */
	private FodObject m_fodClient = null;

	private java.io.PrintStream m_out;
	private boolean m_writeStatus;
	
	/** The confirmation message id for an invalid key. **/
	private static final String INVALID_KEY_CONFIRMATION_ID = "1000"; 
	
	private String m_commandName = null;
	private HashMap m_inputParameters;

	private PIVetChange(PIHSCCECClient client, PrintStream out, boolean status) {
		this.m_CECClient = client;
		this.m_out = out;
		this.m_writeStatus = status;
		m_validParms.put("-m", null); // Managed system name
		m_validParms.put("-o", null); // Operation
		m_validParms.put("-k", null); // Key
	}

	/**
	 * Sends the key. If the CEC asks for confirmation, only the invalid-key confirmation is
	 * accepted. The key is then resent with the confirmation id only after the user agrees.
	 * Returns 1 when the user declines.
	 */
	private int doEnterCodeOperation() throws PIHscClientException {
			PIFoDKeyDataBean keyBean = null;
			String confirmID = null;
			boolean confirmed = false;
			
			keyBean = m_fodClient.setFoDKey(m_code);
			if (keyBean.getConfNeededVal()== true) {
				// Asking for confirmation
				confirmID = keyBean.getConfMsgID();
				String toBeReplaced = null;
				// Any other confirmation id is treated as an unexpected CIM error 9003 rather than
				// being shown to the user.
				if (INVALID_KEY_CONFIRMATION_ID.equals(confirmID) != true) {
					// Only the invalid key confirmation is expected here.
					throw new PIHscClientException(
							"9003", "HSCCIMExceptionBundle", "9003", null, null);
				}
				
				// Ask interactively if the key should be entered.
				String translated = HSCResourceBundleUtil.getMessage(
						"PIHscCmdLineBundle",
						"FOD_INVALID_KEY_CONFIRMATION");
				confirmed = doConfirmation(
						(keyBean.getKeyInfoMsg() + translated), getInputStream(), m_out);
				if (!confirmed){
					return 1;
				}
				// The confirmation id is known here to be "1000", so parseInt cannot fail. The
				// result bean of this second call is not checked.
				keyBean = m_fodClient.setFoDKey(1, Integer.parseInt(confirmID), m_code);
			}
			
			return 0;

	}
		
    /**
     * Checks the parameters and the user's authority, then enters the code.
     * @return 0 if successful, 1 if not confirmed.
     */
	private int performCommand() throws PIHscClientException {
		int rc = 0;

		// Check for the required set of parms.
		checkParameters();		
		// Determine whether the user has the authority
		// to perform the operation.
		if (!ciCheckPermit(getCurrentUser(), WUISUBSYS,
				m_commandName,
				m_inputParameters)) {
			throw new PIHscClientException("350B",
					"AcaMessages", "350B");
		}
		
		// The FoD object is fetched only after the parameters and the permission have been
		// checked.
		m_fodClient = m_CECClient.getFodObject();

		// Enter change key operation.
		return doEnterCodeOperation();
	}

	/**
	 * Checks for the required set of parameters. An exception
	 * is thrown if any of them is missing.
	 */
	private void checkParameters() throws PIHscClientException {	
		// Verify the required parms were specified.
		String missingParms = "";
		
		if (m_managedSystem == null ||
			m_managedSystem.length() == 0) {
			missingParms += ", -m";
		}
		
		// An -o value other than exactly "e" is reported as missing, not as invalid.
		if (m_operation == null ||
			m_operation.equals("e") == false) {
			missingParms += ", -o";
		}
	
		if (m_code == null || m_code.length() == 0) {
			missingParms += ", -k";
		}
	
		if (missingParms.length() > 0) {
			// Each missing name is added with a leading ", ", so the first one is stripped.
			// Example: ", -m, -k" becomes "-m, -k".
			if (missingParms.startsWith(", ")) {
				missingParms = missingParms.substring(2, missingParms.length()); //strip leading ", "
			}
			String[] parms = {missingParms};
			throw new PIHscClientException("8000", 
				"PIHscCmdLineBundle", 
				"REQUIRED_PARMS_ERROR",
				parms, null);
		}
	}

	/**
	 * Maps the specified HashMap of specified parameters for chvet to
	 * specific member variables.
	 * @param inputParameters
	 */
	private void mapParameters(HashMap inputParameters) {
		m_inputParameters = inputParameters;
		// Read the parameters from the input list.
		m_managedSystem = (String)m_inputParameters.get("-m");
		m_operation = (String)m_inputParameters.get("-o");
		m_code = (String)m_inputParameters.get("-k");
	}

	/**
	 * Print the CHVET command help text
	 * @param out The output stream.
	 * @param writeStatus Whether to write a status indication first
	 */
	public static void printHelp(PrintStream out, boolean writeStatus) {
		String methodName = "printHelp";
		
		logInfo(TRACE_MASKT, null, methodName,
				"-> out = " + out + ", status = " + writeStatus);
		
		if (writeStatus) {
			out.print('\000');
		}

		
	    out.println (HSCResourceBundleUtil.getMessage(
	        "PIHscCmdLineBundle",
	        "CHVET_HELP"));


		logInfo(TRACE_MASKT, null, methodName, "<-");
	}

	/**
	 * Runs the chvet command.
	 * @param cecClient The CEC client
	 * @param args The unparsed parameters.
	 * @param in The input stream for confirmations.
	 * @param out The output stream.
	 * @param writeStatus Whether to write a success/failure indication
	 * 			at the end of processing
	 * @param sttyId The terminal id.
	 * @return 0 if successful, 1 if not.
	 */
	public static int callCommandFromRouter(PIHSCCECClient cecClient,
			String [] args,
			InputStream in,
			PrintStream out,
			boolean writeStatus,
			String sttyId) {
		String methodName = "callCommandFromRouter";
		int rc = 0;
		int argc = InteractiveCmdImpl.getArgCount(args);
		logInfo(TRACE_MASKT, null, methodName,
				"-> cecClient = " + cecClient + ", argc = " + argc
				+ ", out = " + out + ", status = " + writeStatus);
		
		List temp = new ArrayList(args.length);
		PIVetChange cmd = new PIVetChange(cecClient, out, writeStatus);
		cmd.setInputStream(in);
		cmd.setSttyId(sttyId);
		//Set CommandName for ACA check.
		cmd.m_commandName = args[0];	
		try {
		    
			for (int i=1; i<args.length; i++) {
				temp.add(args[i]);
			}
			HashMap inputMap = PIHMCCommandUtils.parseParameters(temp,
					cmd.m_validParms);
			
			cmd.mapParameters(inputMap);
			rc = cmd.performCommand();
		} catch (PIHscClientException pce) {
			if (writeStatus) {
				out.print('\001');
				// Clearing writeStatus stops the trailing status byte below, so only one failure
				// mark is written.
				writeStatus = false;
			}
			if("8000".equals(pce.getHscExId())){
				out.println(pce.getMessage());
			}else{
	               if ("350B".equals(pce.getHscExId())){
	                       out.println(pce.getMessage());
	               }else{
		    		String message = pce.getMessage();
		    		if (message == null || message.length() == 0) {
		    			message =
		    				HSCResourceBundleUtil
		       		     .getMessage("HSCExceptionBundle",
		       		    		 "8016");
		    		}
		    		out.println(message);
	               }
			}
			rc = 1;
		} catch (Exception e) {
			if (writeStatus) {
				out.print('\001');
				writeStatus = false;
			}
			out.println(HSCResourceBundleUtil
			 .getMessage("HSCExceptionBundle", "8016"));
			rc = 1;
		}
		// Writes the final status byte when no exception has already written one: NUL for success,
		// SOH for failure, including a declined confirmation.
		if (writeStatus) {
			if (rc == 0) {
				out.print('\000');
			} else {
				out.print('\001');
			}
		}
		logInfo(TRACE_MASKT, null, methodName,
				"<- (rc=" + rc + ")");
		return rc;
	}

}
