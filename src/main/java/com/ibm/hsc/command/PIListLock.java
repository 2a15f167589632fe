/*
 * Lists the current lock from the command line. callCommandFromRouter builds an instance around a
 * frame client and output stream, parses argv against the three flags -e, -F and --header, and
 * maps them to fields. performCommand rejects --header without -F, checks permission for the
 * command name and its parameters, and then runs doLockList. doLockList picks the output keys and
 * delimiter from -F, asks the frame client for lock action 2, turns the returned table into at
 * most one bean and prints it. Failures print a message and give return code 1.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hsc.client.PIListLockDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Command line utility to list lock
 */
public class PIListLock extends CommandImpl
{
	protected static final String TRACE_MASKT = "LISLOCKT";
	protected static final String TRACE_MASKF = "LISLOCKF";
	protected static final String TRACE_MASKD = "LISLOCKD";
	protected static final boolean SHOW_STACK_TRACE = false;
	    
	private static final int NUM_VALID_PARMS = 3; // -e & [-F] & [--header]

	private HashMap m_validParms;
	private String m_frame; // -e
	private String m_format; // -F
	private boolean m_header; // --header
	private PIHSCFrameClient m_FrameClient = null;
	private String m_delimiter = ",";
	private PrintStream m_out;
	private boolean m_writeStatus;
	private String m_commandName = null;
	private HashMap m_inputParameters;

	/**
	 * Constructor
	 */
	private PIListLock(PIHSCFrameClient nFrameClient, PrintStream out, boolean writeStatus)
	{
		// Capacity 3*2+1 = 7 at load factor 0.5 holds the three flags without a resize.
		m_validParms = new HashMap(NUM_VALID_PARMS*2 + 1, 0.5f);
		m_FrameClient = nFrameClient;
		m_out = out;
		m_writeStatus = writeStatus;
		// Only the keys are used: this map goes to parseParameters as the flag set, and its values
		// stay null.
		m_validParms.put("-e", null);
		m_validParms.put("-F", null);
		m_validParms.put("--header", null);
	}

	/**
	 * Perform the lslock command
	 *
	 * @exception PIHscClientException
	 */
	private void doLockList() throws PIHscClientException
	{
		Vector lockBeanV = new Vector();
		String keys[] = null;

		// With a non-empty -F, the delimiter comes from the format string and falls back to a
		// comma when none is found, and checkKeys picks the keys; without -F every extended key is
		// printed.
		if (m_format != null && m_format.length() > 0) {
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format,
					PIListLockDataBean.getExtendedKeys(), PIListLockDataBean.getExtendedKeys().length);
			if (m_delimiter.length() ==0)
				m_delimiter = ",";

			keys = PICmdOutputUtils.checkKeys(PIListLockDataBean.getExtendedKeys(),
					m_format, m_delimiter);
		}
		else
		{
			keys = PIListLockDataBean.getExtendedKeys();	
		}
		
		// 2 = list the current lock
		Hashtable returnHash = m_FrameClient.bpaLockAction(2);
		if (returnHash != null)
			lockBeanV =	buildBeanVector(returnHash);

		// The last argument is true only when no -F was given.
		PICmdOutputUtils.printResults(m_out, m_writeStatus, lockBeanV.elements(), keys, m_delimiter,
			m_header, m_format == null);
	}

	/**
	 * Build the lock data beans from the hashtable returned by the lock action.
	 * No bean is added when the owning MTMS is "none".
	 *
	 * @param returnHash - result of the lock list action
	 * @return vector of lock data beans
 	 */
	private Vector buildBeanVector(Hashtable returnHash) 
	{
		// Yields zero or one bean: the value under OwningEntryMtms is stored, and the bean is kept
		// only when that value is not none.
		Vector lockBeans = new Vector();

		PIListLockDataBean lockDataBean = null;

		lockDataBean = new PIListLockDataBean();
		String nOwningMTMS = null;
		lockDataBean.setOwningMTMS((String)returnHash.get("OwningEntryMtms"));
		if(!lockDataBean.getOwningMTMS().equals("none"))
			lockBeans.add(lockDataBean);
		
		return lockBeans;
	}

	/**
	 * Perform the lslock command
	 *
	 * @exception PIHscClientException
	 */
	private void performCommand() throws PIHscClientException
	{
		// Parameter checks come before the permission check, so a bad --header is reported first;
		// doLockList runs only after both pass.
		checkParameters();
		if ( ciCheckPermit( getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters ) == false)
		{
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}
		doLockList();
	}

	/**
	 * Check input parameters
	 *
	 * @exception PIHscClientException
	 */
	private void checkParameters() throws PIHscClientException
	{
		// A --header without -F fails with code 8000, which callCommandFromRouter prints as the
		// exception message.
		if (m_header)
		{
			if (m_format == null)
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					"INVALID_HEADER_PARM", null, null);
		}
	}

	/**
	 * Map input parameters
	 *
	 * @param nInputParms
	 */
	private void mapParameters(HashMap nInputParms)
	{
		m_inputParameters = nInputParms;
		m_frame = (String)nInputParms.get("-e");
		m_format = (String)nInputParms.get("-F");
		// m_header is true whenever the parsed map holds a non-null value under --header.
		m_header = (String)nInputParms.get("--header") != null;
	}

   /**
	* Print out the help information
	*
	* @param out PrintStream
	*/
	public static void printHelp(PrintStream out, boolean status)
	{
		String methodName = "printHelp";
		logInfo(TRACE_MASKT, null, methodName, "-> out = " + out + ", status = " + status);
	
		// With status output on, a 0x00 byte goes before the help text, while the error paths in
		// callCommandFromRouter write 0x01 instead.
		if (status)
			out.print((char)0x00);
	
		out.println(HSCResourceBundleUtil.getMessage(
			"PIHscCmdLineBundle", "LSLOCK_HELP"));
		logInfo(TRACE_MASKT, null, methodName, "<-");
	}

	/**
	 * Command line utility to list the lock.
	 * @param frameClient Frame Client.
	 * @param argv parameter list.
	 * @param out Print stream to display output.
	 */
	public static int callCommandFromRouter(PIHSCFrameClient frameClient,
		String[] argv, PrintStream out, boolean status)
	{
		String methodName = "callCommandFromRouter";
		int argc = getArgCount(argv);
		logInfo(TRACE_MASKT, null, methodName, "-> frameClient = " + frameClient +
			", argc = " + argc + ", out = " + out + ", status = " + status);
	
		int rc = 0;
		List paramList = new ArrayList(argv.length);
		PIListLock cmd = new PIListLock(frameClient, out, status);
		// argv[0] is the command name used in the permission check; the remaining entries go to
		// the parser.
		cmd.m_commandName = argv[0];

		try
		{
			for (int i = 1; i < argv.length; i++)
				paramList.add(argv[i]);
		
			HashMap map = PIHMCCommandUtils.parseParameters(paramList, cmd.m_validParms);
			cmd.mapParameters(map);
			cmd.performCommand();
		}
		catch (PIHscClientException hce)
		{
			if (status)
				out.print((char)0x01);
	
			if (SHOW_STACK_TRACE)
				hce.printStackTrace(System.out);
	
			// Codes 8000 and 350B carry a ready message and print it as is; other client
			// exceptions print their message, or the generic 8016 text when it is null or empty.
			if ("8000".equals(hce.getHscExId()) ||
					"350B".equals(hce.getHscExId()))
				out.println(hce.getMessage());
			else
			{
				String message = hce.getMessage();
				if (message == null || message.length() == 0)
					message = HSCResourceBundleUtil.getMessage(
						"HSCExceptionBundle",
						"8016");
				out.println(message);
			}
			rc = 1;
		}
		catch (Exception ex)
		{
			if (status)
				out.print((char)0x01);
			if (SHOW_STACK_TRACE)
				ex.printStackTrace(System.out);
			// Any other exception prints only the generic 8016 text; both error paths return 1,
			// while success returns 0.
			out.println(HSCResourceBundleUtil.getMessage(
				"HSCExceptionBundle",
				"8016"));
			rc = 1;
		}
	
		logInfo(TRACE_MASKT, null, methodName, "<- (rc=" + rc + ")");
		return rc;
	}
}
