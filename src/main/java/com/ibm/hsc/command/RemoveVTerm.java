package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemoveVTerm extends CommandImpl{

	/**
	 * Trace Constants
	 */
	protected static final String TRACE_MASKT = "RMVTERMT";
	protected static final String TRACE_MASKF = "RMVTERMF";
	protected static final String TRACE_MASKD = "RMVTERMD";

	protected static final boolean SHOW_STACK_TRACE = false;

	private static final int NUM_VALID_PARMS = 3;
	
	private String m_managedSystem;
	private String m_partitionName;
	private String m_partitionID;
	private static final String vts_port="9735";
	private static final String session_id="0";
	private static final String delete_flag="2";

	
	private PrintStream m_outStream;
    private boolean m_writeStatus;
    
    private HashMap m_validParms = new HashMap(7, 0.5f);
    
    private PIHSCClientObjectFactory m_factory = null;
    
    private PIHSCCECClient m_CECClient = null;
    private PIHSCLPARClient m_LPARClient = null;
    
    private static String s_hostName = null; /*hostname of this machine   */
    static {
        try {
            s_hostName = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
        }
    }

    /** Holds the command name. */
    private String m_commandName = null;
    
    private HashMap m_inputParameters;
	
    private RemoveVTerm(PIHSCCECClient cecClient, PrintStream out, boolean writeStatus)
    {
        m_CECClient = cecClient;
        m_outStream = out;
        m_writeStatus = writeStatus;
        m_validParms.put("-m", null);
        m_validParms.put("-p", null);
        m_validParms.put("--id", null);
    }

    private void checkParameters() throws PIHscClientException
    {
    	String[] msgSubst;
    	if( (m_managedSystem == null) || (m_managedSystem.length() == 0) )
    	{
    		msgSubst = new String[1];
    		msgSubst[0] = "-m";
    		throw new PIHscClientException ("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", msgSubst, null);
    	}
        
    	if ((m_partitionName == null || m_partitionName.length() == 0) &&
    		(m_partitionID == null || m_partitionID.length() == 0))
    	{
    		msgSubst = new String[1];
    		msgSubst[0] = "-p | --id";
    		throw new PIHscClientException ("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", msgSubst, null);
    	}
    	
    	if (m_partitionID != null && m_partitionName != null)
    	{
    		msgSubst = new String[1];
    		msgSubst[0] = "[-p | --id]";
    		throw new PIHscClientException ("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", msgSubst, null);
    	}
    	
    	//Check to see if the CEC is running (state 17 is also accepted)
		int cecState = m_CECClient.getCECDataBean(new String[] {"state"}).getCecState().intValue();
		
		if (cecState != 17 &&
			!CecState.isRunning(cecState))
		{
			throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9010", null, null);
		}
    	
    	//Look up the partition by name or by ID
    	if (m_partitionName != null)
    	{
    		m_LPARClient = m_factory.createLPARClient(m_managedSystem, m_partitionName, false);
    	}
    	else
    	{
    		m_LPARClient = m_factory.createLPARClient(m_managedSystem, m_partitionID, true);
    	}
    	
    	if (m_LPARClient == null)
    	{
    		if (m_partitionName != null)
    		{
    			msgSubst = new String[1];
    			msgSubst[0] = m_partitionName;
    			throw new PIHscClientException("8000", "HSCExceptionBundle", "8012", msgSubst, null);
    		}
    		else
    		{
    			msgSubst = new String[1];
    			msgSubst[0] = m_partitionID;
    			throw new PIHscClientException("8000", "HSCExceptionBundle", "8011", msgSubst, null);
    		}
    	}
    		
    	return;
    }
    
    private void performCommand(PrintStream out) throws PIHscClientException
    {
        boolean isPermissible = ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters );
        if (!isPermissible)
        {
        	throw new PIHscClientException("350B", "AcaMessages", "350B");
        }
    	//Create object factory
    	m_factory = PIHSCClientObjectFactory.getInstance();
    	
    	//Make sure that the parameters are correct
    	checkParameters();
    	
    	String managedName=m_CECClient.getIntName();
       	String partName=m_LPARClient.getIntName();
       	String partId=m_LPARClient.getIntName();

       	if(partName.indexOf('*') == -1)
            partName = partName+'*'+managedName;
 
        String cmdLine = s_hostName + " "  + vts_port + " " + partName + " " + session_id + " " + partId + " " + delete_flag;

           // Status byte, when written, followed by the command line for removing the terminal
            if (m_writeStatus) {out.print('\0');}
            out.println(cmdLine);
    	
    }
        
    private void mapParameters(HashMap parmArray) throws PIHscClientException {

    	m_inputParameters = parmArray;
    	m_managedSystem = (String)parmArray.get("-m");
    	m_partitionName = (String)parmArray.get("-p");
    	m_partitionID = (String)parmArray.get("--id");

        return;
    }
    
    public static void printHelp(PrintStream out, 
                                 boolean writeStatus)
     {
         String methodName = "printHelp";
         String helpString;
         
         RemoveVTerm.logInfo(RemoveVTerm.TRACE_MASKT, null, methodName, 
                               "-> out = " + out + ", status = " + writeStatus);
         
     	if(writeStatus) {out.print('\0');}
     	helpString = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","RMVTERM_HELP");
     	out.println(helpString);

     	RemoveVTerm.logInfo(RemoveVTerm.TRACE_MASKT, null, methodName, 
                                   "<-");
     }
     
     
    public static int callCommandFromRouter(PIHSCCECClient cecClient,
                                            String[] args, PrintStream out,
                                            boolean writeStatus) 
     {
         String methodName = "callCommandFromRouter";
         int rc = 0;

         int argc = CommandImpl.getArgCount(args);
         RemoveVTerm.logInfo(RemoveVTerm.TRACE_MASKT, null,
                               methodName,
                               "-> cecClient = " + cecClient + ", argc = " + argc +
                               ", out = " + out + ", writeStatus = " + writeStatus);
             
         List parms = new ArrayList(args.length);
         RemoveVTerm lshmccmd = new RemoveVTerm(cecClient, out, writeStatus);
         lshmccmd.m_commandName = args[0];
         try 
         {
        	//Put all arguments into a list for parsing
        	for (int i = 1; i < args.length; i ++)
        	{
        		parms.add(args[i]);
        	}
        	lshmccmd.mapParameters( PIHMCCommandUtils.parseParameters(parms, lshmccmd.m_validParms) );
     		lshmccmd.performCommand(out);
         } 
         catch (PIHscClientException e) 
         {
    		if(writeStatus) {out.print('\u0001');}
    		
    		if ("8000".equals(e.getHscExId()))
    		{
    			out.println(e.getMessage());
    		}
    		//Permission Mgmt error messages
        	else if ("350B".equals(e.getHscExId()) )
        	{
        		out.println(e.getMessage());
        	}
    		else
    		{
        		String message = e.getMessage();
        		if (message == null || message.length() == 0)
        		{
        			message =HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
        		}
    			out.println(message);
    		}
    		rc = 1;
         } 
         catch (Exception e) 
         {
    		if(writeStatus) {out.print('\u0001');}
 
    		out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
       		rc = 1;

            }
     			
         RemoveVTerm.logInfo(RemoveVTerm.TRACE_MASKT,
                             null,
                             methodName,
                             "<- (rc=" + rc + ")");
         return (rc);
     }
}
