package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Command that retrieves a dump from a managed system or a frame.
 */

public class PIDumpCommand extends CommandImpl
{
	// Trace masks
	protected static final String TRACE_MASKT                       = "GETDUMPT";
	protected static final String TRACE_MASKF                       = "GETDUMPF";
	protected static final String TRACE_MASKD                       = "GETDUMPD";

	protected static final boolean  SHOW_STACK_TRACE                = false;

	private static final int NUM_VALID_PARMS = 4;

	// member fields to support the class
	private String m_managedSystem;
	private String m_frame;
	private String m_side;
	private String m_dumpType;

	private HashMap m_validParms = new HashMap(NUM_VALID_PARMS*2 + 1, 0.5F);

	private static final String TYPE_SYSTEM = "sys";
	private static final String TYPE_FSP = "sp";
	private static final String TYPE_SMA = "sma";
	private static final String TYPE_POWER_SUBSYSTEM = "pss";

	// constructor information
	private PIHSCCECClient m_CECClient = null;
	private PIHSCFrameClient m_FrameClient = null;
	private PrintStream m_out;
	private boolean m_writeStatus;	

	private String m_commandName = null;
	
	private HashMap m_inputParameters;
	
	// constructor for this module
	private PIDumpCommand(PIHSCFrameClient frameClient, PIHSCCECClient CECClient, PrintStream out, boolean writeStatus)
	{
		m_CECClient = CECClient;
		m_FrameClient = frameClient;
		m_out = out;
		m_writeStatus = writeStatus ;
		
		m_validParms.put("-m", null);
		m_validParms.put("-t", null);
		m_validParms.put("-e", null);
		m_validParms.put("-s", null);
	}

	/***********************************************************************************************
	 * This method creates the sys client for the managed system or the frame.
	 *
	 * @params  none
	 *
	 * @return  the sys client, or null if none could be created
	 *
	 * @throws  PIHscClientException (server error)
	 **********************************************************************************************/
	private PIHSCSysClient createSysClient() throws PIHscClientException
	{
		PIHSCSysClient sysClient = null;
		PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();

		String clientnamePrefix="";
		
		if (m_CECClient != null)
		{
			sysClient = factory.createSysClient(m_managedSystem, false, 0);
		}
		else
		{
			if (m_FrameClient != null)
				sysClient = factory.createSysClient(m_frame, false, 1);
		}
		
		if (null == sysClient) 
		{
			if (m_CECClient == null)
				throw new PIHscClientException(
						"8000", "HSCExceptionBundle",
						"8002", null, null);
			if (m_FrameClient == null)
				throw new PIHscClientException(
						"8000", "HSCExceptionBundle",
						"8001", null, null);
			else
				return null;
		} 
		else
			return sysClient;
	}

	/***********************************************************************************************
	 * This method retrieves the dump and writes it to the output stream.
	 *
	 * @params  none
	 *
	 * @return  none
	 *
	 * @throws  PIHscClientException (server error)
	 **********************************************************************************************/
	private void doGetDump() throws PIHscClientException
	{
		// doGetDump string and default to primary until we get other direction
		String dump = "";
		String side = "PRIMARY";

		// retrive the sys client
		PIHSCSysClient sysClient = createSysClient();

		// if we have it, call to retrive the dump.
		if (sysClient != null)
		{
			if(m_frame != null && "a".equals(m_side))
				side = "SIDE_A";
			else if(m_frame != null && "b".equals(m_side))
				side = "SIDE_B";
			else if(m_managedSystem != null && "s".equals(m_side))
				side = "SECONDARY";

			dump = sysClient.getDump(m_dumpType, side);
		}

		// finally, write the dump to the output.
		if (m_writeStatus) 
		{
			m_out.print('\0');
			m_writeStatus = false;
		}
		
		m_out.println(dump);
	}
	
	private void performCommand() throws PIHscClientException
	{
		checkParameters();
		
		if(ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, 
				m_inputParameters) == false) {
			throw new PIHscClientException(
					"350B", 
					"AcaMessages", "350B");
		}
		//CIM FLOW
		if(m_CECClient != null && 
			(m_managedSystem != null && m_managedSystem.trim().length() >0))
		{
			PICECDataBean bean = m_CECClient
				.getCECDataBean(new String[]
				 { "state" });
			int state = bean.getCecState().intValue();
			if(!CecState.isConnected(state)
				|| CecState.isAuthorizationRequired(state))
			{
				String[] params = new String[] { bean.getCECStateString() };
				throw new PIHscClientException(
								"8000",
								"HSCCIMExceptionBundle", "0237",params,  null);
			}
		}
		
		doGetDump();
	}
	
	private void checkParameters() throws PIHscClientException
	{
		String missingParms = "";

		if(m_dumpType == null || (!TYPE_SYSTEM.equals(m_dumpType)
				&& !TYPE_FSP.equals(m_dumpType)
				&& !TYPE_SMA.equals(m_dumpType)
				&& !TYPE_POWER_SUBSYSTEM.equals(m_dumpType)))
			missingParms += ", -t";
		
		if(m_frame != null && (m_side == null || (!"a".equals(m_side)
			    && !"b".equals(m_side))))
			missingParms += ", -s";
			
		if(missingParms.length() > 0) 
		{
			if(missingParms.startsWith(", "))
				missingParms = missingParms.substring(2, missingParms.length());
			
			String[] exceptionParms = {missingParms};
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", exceptionParms, null);
		}
		
		if (m_frame != null && !TYPE_POWER_SUBSYSTEM.equals(m_dumpType))
				missingParms = "-e";
			
		if (m_managedSystem != null && TYPE_POWER_SUBSYSTEM.equals(m_dumpType))
			missingParms = "-m";
		
		if(missingParms.length() > 0) 
		{
			String[] exceptionParms = {missingParms};
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_COMBINATION", exceptionParms, null);
		}
		
		//Only allow specifying -s in cases where needed.
		if(m_managedSystem != null ) 
		{
			if(m_side == null)
				m_side = "p";
			else if( (TYPE_SYSTEM.equals(m_dumpType) && !"p".equals(m_side))
				||
				(TYPE_FSP.equals(m_dumpType) && !"p".equals(m_side) 
					&& !"s".equals(m_side)) )
			{
				String[] exceptionParms = {"-s"};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", exceptionParms, null);
			}
		}
	}
	

	private void mapParameters(HashMap inputParms)
	{
		m_inputParameters = inputParms;

		m_managedSystem = (String)inputParms.get("-m");
		m_dumpType = (String)inputParms.get("-t");
		m_frame = (String)inputParms.get("-e");
		m_side = (String)inputParms.get("-s");
		if(m_side != null)
			m_side = m_side.toLowerCase();
	}

	public static void printHelp(PrintStream out, boolean writeStatus) 
	{
		String methodName = "printHelp";
		logInfo(TRACE_MASKT, null, methodName, "-> out = " + out + ", status = " + writeStatus);
		if(writeStatus) 
		{
			out.print('\0');
			writeStatus = false;
		}
		
		out.println(
			HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "GETDUMP_HELP"));
		logInfo(TRACE_MASKT, null, methodName, "<-");
	}
	
	/***********************************************************************************************
	 * This method is called by the command router to run the getdump command.
	 *
	 * @params  frameClient - client for the frame, or null.
	 *          CECClient - client for the managed system, or null.
	 *          args - parameters passed to the command. The command name must be the first entry.
	 *          out - PrintStream that response information is written to.
	 *          writeStatus - whether a status character is written before the response.
	 *
	 * @return  integer return code: 0 on success, 1 on error.
	 **********************************************************************************************/
	public static int callCommandFromRouter(PIHSCFrameClient frameClient, PIHSCCECClient CECClient, String[] args, PrintStream out, boolean writeStatus)

	{
		String methodName = "callCommandFromRouter";
		int argsc = getArgCount(args);
		logInfo(TRACE_MASKT, null, methodName, "-> frameClient = " + frameClient + ", cecClient = " + CECClient + ", argc = " + argsc + ", out = " + out + ", status = " + writeStatus);

		int rtnCode = 0;
		List cmdLineParms = new ArrayList(args.length);
		PIDumpCommand pg = new PIDumpCommand(frameClient, CECClient, out, writeStatus);

		pg.m_commandName = args[0];
		try
		{
			for(int x = 1; x < args.length; x++)
				cmdLineParms.add(args[x]);

			HashMap inputParms = PIHMCCommandUtils.parseParameters(cmdLineParms, pg.m_validParms);
			pg.mapParameters(inputParms);
			// process the input and build the request object
			pg.performCommand();
		}
		catch (PIHscClientException pie)
		{
			if(writeStatus)
				out.print('\u0001');
			pie.printStackTrace(System.out);
			String msg = null;
			if ("8000".equals(pie.getHscExId()))
				out.println(pie.getMessage());
			else if ("350B".equals(pie.getHscExId()))
				out.println(pie.getMessage());
			else
			{
				msg = pie.getMessage();
				if (msg == null || msg.length() == 0)
					msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
				out.println(msg);
			}
			rtnCode = 1;
		}
		catch(Exception e)
		{
			if(writeStatus)
				out.print('\u0001');
			e.printStackTrace(System.out);
			String msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
			out.println(msg);
			rtnCode = 1;
		}

		logInfo(TRACE_MASKT, null, methodName, "<- (rc=" + rtnCode + ")");
		return rtnCode;
	}
}
