/*
 * Prints one of two user texts from the command line: -t w gives the welcome text from the
 * LogonManager, and -t b gives the contents of the SSH banner file, read through a cat child
 * process. callCommandFromRouter parses argv against the static flag set, and mapParameters checks
 * -F and --header and stores the type. performCommand then checks permission, fetches the chosen
 * text and prints it as a single bean whose only key is text. Without -t the help text is printed
 * instead, and any other -t value is an error. Errors return 1 and write a 0x01 byte first when
 * status output is on.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.logon.LogonManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * PIListUserTca
 * This class implements the PI lsusrtca command line utility that lists the
 * defined HMC user texts.
 */
public class PIListUserTca extends CommandImpl
{	
	protected static final String TRACE_MASKT = "LSUSRTCT";
	protected static final String TRACE_MASKF = "LSUSRTCF";
	protected static final String TRACE_MASKD = "LSUSRTCD";
	protected static final boolean SHOW_STACK_TRACE = false;
    
    private static final int NUM_VALID_PARMS = 3;
	/**
	 * Absolute path read by getBannerText through getFileContent.
	 */
	private static final String BANNERTEXT_FILE = "/opt/hsc/data/ssh/ssh_banner";        

    private String[] msgArgs;
    /**
     * Shared by every instance and filled once in the static block, because the flag set never
     * changes.
     */
    private static HashMap s_validParms;
    private String m_delimiter = ",";
    
	private static final String WELCOME_ARGUMENT = "w";
	private static final String SSH_ARGUMENT = "b";
	private static final String TEXT_FORMAT = "text";
	/**
	 * The single output key, used both as the bean's key list and as the key list given to
	 * getFormatDelimiter and printResults.
	 */
	private static final String[] banner = {TEXT_FORMAT};

    private PrintStream m_out;
    private boolean m_writeStatus;
    private boolean m_header;
	private String m_format;
	private String msgType = null;
    private String m_commandName = null;
    private HashMap m_inputParameters;

	static {
		// Capacity 7 at load factor 0.5 holds the three flags without a resize.
		s_validParms = new HashMap(NUM_VALID_PARMS*2 + 1, 0.5f);
		s_validParms.put(HMCCommandUtils.TYPE_PARAM, null);
        s_validParms.put(HMCCommandUtils.FORMAT_PARAM, null);
		s_validParms.put("--header", null);
	}
	
    /**
	 * Read a content of a specified file into a String
	 * @param pathname the file path
	 * @return the file content
    **/		
	private String getFileContent(String pathname) 
	    throws PIHscClientException
    {
    	String methodName = "getFileContent";
    	
    	int rc;
        Process lp = null;
        BufferedReader stdInput = null;
		BufferedReader stdError = null;
    	String s = null;
		String output = null;
        rc = 0;
		StringBuffer cmdOutput = new StringBuffer();

        try
	    {	
			// The file is read by running cat as a child process; a failure here is printed and
			// logged, not rethrown.
			lp = Runtime.getRuntime().exec("/bin/cat " + pathname);
		}
	    catch(Exception ex)
	    {
                ex.printStackTrace(System.out);
			output = ex.getMessage();	
			System.out.println(output);
			logInfo(TRACE_MASKF, null, methodName, "-> getRuntime.exec error: " + output
						+ "/bin/cat path= [" + pathname + "]");	
		}				
		try
		{	    
			// waitFor blocks until cat exits, and its exit code chooses between collecting stdout
			// and logging stderr; rc stays 0 if the wait throws.
			rc = lp.waitFor();
		}
		catch(Exception ex)
		{
                ex.printStackTrace(System.out);
			output = ex.getMessage();
			System.out.println(output);
			logInfo(TRACE_MASKF, null, methodName, "-> waitFor error: " + output);
		}
		
		if (rc == 0)
	    { 		
	        stdInput = new BufferedReader(new InputStreamReader(
	                      lp.getInputStream()));
		    boolean contLoop = true;		        
		    while ((contLoop) == true)	    			      
	        {			                      
				try
			    {					            
				    // Each line is appended with a newline, so a file holding a and b comes back
				    // as a\nb\n whether or not it ended with a newline.
				    if ((s = stdInput.readLine()) != null)		    	
			    	{
				        cmdOutput.append(s); 
				        cmdOutput.append("\n");		            
		            }
		            else				  		        
		            {
			            contLoop = false;	    	
				    }
		        }	            
			    catch(Exception ex)
	     	    {
                ex.printStackTrace(System.out);
			        output = ex.getMessage();
			        System.out.println(output);
			        logInfo(TRACE_MASKF, null, methodName, "-> stdInput.readLine error: " + output);				     			     		   
			        // A read error ends the loop and keeps the lines already collected.
			        contLoop = false;
		        }
	                                 
	        }//while        		                
    	}//if (rc == 0)
	    else
	    {  	        	    		    	
            // On a nonzero exit code, stderr lines go only to the trace log, and the method
            // returns an empty string.
            stdError = new BufferedReader(new InputStreamReader(lp.getErrorStream()));
			boolean contLoop = true;
					    
			// log the error output of the command
		    while ((contLoop) == true)	    			      
	        {			                      
				try
			    {		   			
				    if ((s = stdError.readLine()) != null)				    
			    	{						
			            logInfo(TRACE_MASKF, null, methodName, "-> stdErr readLine output: " + s);		                                    
		            }
		            else
		            {
			            contLoop = false;	    	
				    }
		        }	            
			    catch(Exception ex)
	     	    {
                ex.printStackTrace(System.out);
			        output = ex.getMessage();
			        System.out.println(output);
			        logInfo(TRACE_MASKF, null, methodName, "-> stdErr.readLine error: " + output);	
			        
			        contLoop = false;				    
		        }
	                                 
	        }//while (contLoop is true)		    		    
	    }//else
    	
		output = cmdOutput.toString();		
		return output;		    	
	}
	
    /**
	 * Read a systems current default welcome text
    **/
	private String getWelcomeText() 
	    throws PIHscClientException
    {
    	String methodName = "getWelcomeText";
    	
        String welcomeTextStr = null;
        
        try
	    {	
			// LogonManager is reached by reflection: the static getLogonManager is looked up and
			// invoked with a null target. Any failure is printed and logged and leaves the result
			// null, which performCommand turns into an empty string.
			Class localClass=Class.forName("com.ibm.hwmca.fw.logon.LogonManager");
			Method localMethod = localClass.getMethod("getLogonManager");
			LogonManager localLog = (LogonManager) localMethod.invoke(null);
			welcomeTextStr = localLog.getCustomerWelcomeText();
		}
	    catch(Exception ex)
	    {
                ex.printStackTrace(System.out);
			String output = ex.getMessage();	
			System.out.println(output);
			logInfo(TRACE_MASKF, null, methodName, "-> LogonManager error: " + output);	
		}	
    	
    	return welcomeTextStr;
    }

    /**
	 * Get the contents of the ssh banner file.
    **/    
    private String getBannerText() 
	    throws PIHscClientException
    {            
        return getFileContent(BANNERTEXT_FILE);
    	    	
    }

    /**
     * Construct a PIListUserTca object
     * @param aPrintStream the output print stream
     * @param writeStatus
     */
    private PIListUserTca(PrintStream aPrintStream, boolean writeStatus)
    {
		m_out = aPrintStream;
		m_writeStatus = writeStatus;
		// m_header starts false and is set to true only by mapParameters.
		m_header = false;
    }

    /**
     * Perform the lsusrtca command
     * @exception PIHscClientException
     */
    private void performCommand()
        throws PIHscClientException
    {
		// checkParameters checks nothing; the -F and --header rules already ran in mapParameters.
		checkParameters();

		if ( ciCheckPermit( getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters )
								 == false)
		{
			throw new PIHscClientException("350B", "AcaMessages", "350B");
			
		}

		// With a non-empty -F, the delimiter is worked out against the single text key and falls
		// back to a comma when empty.
		if (m_format != null && m_format.length() > 0) {
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format,
					banner, banner.length);
			if (m_delimiter.length() ==0)
				m_delimiter = ",";
		}

		if (msgType != null)
		{
	        PIHMCStringDataBean modelBean = new PIHMCStringDataBean(banner);
	        String message = "";

	        // w selects the welcome text and b the banner; any other value, for example x, raises
	        // INVALID_PARM with the argument -t x.
	        if (msgType.equals(WELCOME_ARGUMENT))
	        {
	        	message = getWelcomeText();
	        }
	        else if (msgType.equals(SSH_ARGUMENT))
	        {
	        	message = getBannerText();
	        }
	        else
	        {	        
	        	String[] parmArr = {"-t "+ msgType};	        
	        	throw new PIHscClientException("8000",
				"PIHscCmdLineBundle",
				"INVALID_PARM", parmArr, null);
	        }
	        	
	        // A null welcome text becomes empty, so the bean always holds a string.
	        if (message == null)
        	{
	        	message = "";
        	}
	        modelBean.setKeyValue(TEXT_FORMAT, message);
	        
	        Vector listBeans = new Vector();
	        listBeans.addElement(modelBean);
	        
			// Exactly one bean is printed; the last argument is true only when -F was absent.
			PICmdOutputUtils.printResults(m_out, m_writeStatus, 
				listBeans.elements(), banner, m_delimiter, m_header,
				m_format == null);	        
		}
		else
		{
			// Without -t, the help text is printed with no status byte, and the command still
			// returns 0.
			printHelp(m_out, false);
		}
    }

    /**
     * Check input parameters
     * @exception PIHscClientException
     */
    private void checkParameters()
        throws PIHscClientException
    {
        String methodName = "checkParameters";
    }

    /**
     * Get/set parameters
     * @param inputParms
     * @exception PIHscClientException
     */
    public void mapParameters(Map inputParms) throws PIHscClientException
    {
    	
    	msgType = (String)inputParms.get(HMCCommandUtils.TYPE_PARAM);    
		m_format = (String)inputParms.get(HMCCommandUtils.FORMAT_PARAM);
		// Checks run in order: --header needs -F, then --header must carry no value beyond
		// whitespace, then -F must be text or empty.
		String header_p = (String)inputParms.get("--header");
		
		if (header_p != null) {
			if (m_format == null)
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					"INVALID_HEADER_PARM", null, null);	
			else if (header_p.trim().length() != 0){
				String[] parmArr2 = {"--header"};					         
				throw new PIHscClientException("8000",
				"PIHscCmdLineBundle",
				"INVALID_PARM_VALUE", parmArr2, null);
			}
			else
				m_header = true;
		}
		
		// Only text or an empty -F is accepted; for example, -F csv fails with INVALID_PARM naming
		// -F csv.
		if((m_format != null) && !(m_format.equals(TEXT_FORMAT)) && !(m_format.equals("")))
		{
			/*only text is a valid format */
			String[] parmArr = {"-F "+ m_format};	        			
        	throw new PIHscClientException("8000",
			"PIHscCmdLineBundle",
			"INVALID_PARM", parmArr, null);
		}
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
	
		// With status output on, a 0x00 byte goes before the help text; the error paths write 0x01
		// instead.
		if (status)
			out.print((char)0x00);
	
		out.println(HSCResourceBundleUtil.getMessage(
			"PIHscCmdLineBundle", "LSUSRTCA_HELP"));
		logInfo(TRACE_MASKT, null, methodName, "<-");
	}

    /**
	 * Command line utility to list the user texts
	 * @param argv the command and its arguments
	 */
	public static int callCommandFromRouter(String[] argv, PrintStream out, boolean status)
	{
		String methodName = "callCommandFromRouter";
		int argc = getArgCount(argv);
		logInfo(TRACE_MASKT, null, methodName, "-> argc = " + argc + ", out = " + out + ", status = " + status);
	
		int rc = 0;
		List paramList = new ArrayList(argv.length);
		PIListUserTca cmd = new PIListUserTca(out, status);
		// argv[0] is the command name used in the permission check; the remaining entries go to
		// the parser.
		cmd.m_commandName = argv[0];

		try
		{
			for (int i = 1; i < argv.length; i++)
				paramList.add(argv[i]);
		
			HashMap map = PIHMCCommandUtils.parseParameters(paramList, s_validParms);
			cmd.mapParameters(map);
			cmd.performCommand();
		}
		catch (PIHscClientException hce)
		{
			if (status)
				out.print((char)0x01);
	
                    // The stack trace always goes to System.out here. Codes 8000 and 350B print
                    // their message as is; other client exceptions print the generic 8016 text
                    // when their message is null or empty.
                    hce.printStackTrace(System.out);
	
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
