package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PIRemoveLock extends CommandImpl
{
	// constants
    protected static final String TRACE_MASKT = "REMLOCKT";
    protected static final String TRACE_MASKF = "REMLOCKF";
    protected static final String TRACE_MASKD = "REMLOCKD";
    protected static final boolean SHOW_STACK_TRACE = false;

	// constants
	private static final int NUM_VALID_PARMS = 1;

	// instance data
	private String m_frame;
	
	private HashMap m_validParms = new HashMap(3, (float).5);

	private PIHSCFrameClient m_FrameClient = null;
	
	private String m_commandName = null;

	// Output PrintStream
    private PrintStream m_out;
    private boolean m_writeStatus;

	private HashMap m_inputParameters;

		
	private PIRemoveLock(PIHSCFrameClient hscFrameClient, PrintStream out,boolean writeStatus)
	{
		m_FrameClient = hscFrameClient;
		m_out = out;
		m_writeStatus = writeStatus;
		m_validParms.put("-e", null); 
	}

	
	private void performCommand() throws PIHscClientException {

	
		checkParameters();
		if (!ciCheckPermit(getCurrentUser(),WUISUBSYS,m_commandName,m_inputParameters))
		    throw new PIHscClientException("350B", "AcaMessages",
						   "350B");
		m_FrameClient.bpaLockAction(3);

	}
	
	private void checkParameters() 	throws PIHscClientException {

	}
	
	private void mapParameters(HashMap inputParameters) 
	{
		m_inputParameters = inputParameters;
		m_frame = (String)inputParameters.get("-e");
		
	}

	
	/**
	 *
	 * Print help.
	 */
	public static void printHelp(PrintStream out, boolean writeStatus)
	{
		String methodName = "printHelp";
		logInfo(TRACE_MASKT, null, methodName,
			"-> out = " + out + ", status = " + writeStatus);
		if (writeStatus) out.print('\0');
		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","RMLOCK_HELP"));
		

		logInfo(TRACE_MASKT, null, methodName, "<-");
		
	}
	
    /**
     *Calls the command specified by commandParms.
     *
     *Arguments:
     *
     *frameClient  - the PIHSCFrameClient to apply the command to
     *commandParms - parms from user - the command name followed by the command
     *		             options preceded by '-' and option arguments separated by
     *               whitespace.
     *out          - output stream
     * writeStatus  - whether or not to write the status byte to the output stream
     */
	public static int callCommandFromRouter(PIHSCFrameClient hscFrameClient,String[] commandParms, PrintStream out, boolean writeStatus) {
		String methodName = "callCommandFromRouter";
		int numParms = getArgCount(commandParms);
		logInfo(TRACE_MASKT, null, methodName,
		"-> frameClient = " + hscFrameClient +
		", argc = " + numParms +
		", out = " + out +
		", status = " + writeStatus);
		
		int rc = 0;		
		List parameterTokens = new ArrayList(commandParms.length);
		PIRemoveLock commandLine = new PIRemoveLock(hscFrameClient,out,writeStatus);
		commandLine.m_commandName = commandParms[0];
		
		try {
			
		// add all but commandName to list of parameters
			for (int i=1; i<commandParms.length; ++i)
				parameterTokens.add(commandParms[i]);
			
			HashMap inputParameters =
			PIHMCCommandUtils.parseParameters(parameterTokens, commandLine.m_validParms);
			commandLine.mapParameters(inputParameters);
			commandLine.performCommand();
			
			} catch (PIHscClientException hce) {
				if (writeStatus)
				{
					out.print('\u0001');
					writeStatus = false;
				}
				hce.printStackTrace(System.out);
				String exceptionMsg;
				
				if("8000".equals(hce.getHscExId()))
				{
					exceptionMsg = hce.getMessage();
					out.println(exceptionMsg);
				}
				else if("350B".equals(hce.getHscExId()))
				{
				    exceptionMsg = hce.getMessage();
				    out.println(exceptionMsg);
				}
				else
				{				
					exceptionMsg = hce.getMessage();
					if (exceptionMsg == null || exceptionMsg.length() == 0)
						exceptionMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
					
					out.println(exceptionMsg);
				}
				rc = 1;
			} catch (Exception e) {
				if (writeStatus)
				{
					out.print('\u0001');
					writeStatus = false;
				}
				e.printStackTrace(System.out);
				
				out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
				rc = 1;
			
			}
			if (writeStatus) out.print('\0');
			
			logInfo(TRACE_MASKT, null, methodName, "<- (rc=" + rc + ")");
			
			return rc;
			
			
			
		}
	

}
