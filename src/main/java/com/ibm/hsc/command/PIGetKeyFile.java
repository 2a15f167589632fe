package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Command that retrieves a Kerberos key file or an LDAP CA certificate,
 * either from local media or from a remote server.
 */
public class PIGetKeyFile extends InteractiveCmdImpl
{ 
	private String optype;      //stores operation type
	private String loctype;     //stores whether local or remote host key file 
                                //resides
	private String hostname;    //remote hostname if file resides on remote host
	private String username;    //used for ssh to remote host
	private String password;    //used for ssh to remote host
	private String getfile;     //stores the name of the file to get
	private boolean remote;     //remote flag
	private boolean krbkeyfile; //key file operation type flag
	private boolean ldapcacert; //LDAP CA certificate operation type flag
	
	private PrintStream m_out;
	private boolean m_writeStatus;
	
	private static HashMap s_validParms = new HashMap();

	private String m_commandName = null;
	private HashMap m_inputParameters;

	private static final String KRBKEYFILE = "krbkeyfile";
	private static final String LDAPCACERT = "ldapcacert";
	private static final String LOCAL = "l";
	private static final String SERVER = "s";
	
	static
	{
		s_validParms.put("-t", null);
		s_validParms.put("-l", null);
		s_validParms.put("-h", null);
		s_validParms.put("-u", null);
		s_validParms.put("--passwd", null);
		s_validParms.put("-f", null);
	}

	private PIGetKeyFile(PrintStream out, boolean writeStatus)
	{
		m_out = out;
		m_writeStatus = writeStatus;
	}
	
	private void readPassword(PrintStream out) throws PIHscClientException
	{
		try 
		{
			String[] restoresstty = null;
			String[] storesstty = null;
			String ttyname = System.getProperty( "HMCtty.name" );
			String sttyId = getSttyId();
			if ( sttyId != null )
				ttyname = sttyId;
			boolean sttyExists = false;
			if ( ttyname != null && !"".equals( ttyname ) )
			{
				restoresstty = new String[] { "/opt/hsc/bin/"
					+ "restorestty", 
					ttyname };
				storesstty = new String[] { "/bin" + "/stty", "--file="
					+ ttyname, "-echo" };
				sttyExists = true;
			}
			// turn off echo while the password is typed
			writeMessage( 6, out,
				HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle", "ENTER_OLD_PASSWORD",
					null, 
					new String[] { username } ) );
			if ( sttyExists )
				Command.exec( storesstty );
			password = readInput( getInputStream() );
			if ( sttyExists )
				Command.exec( restoresstty );
		}
		catch (CommandException ce) 
		{
			throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"ERROR_READING_PASSWORD");
		}
	}

	private int performCommand() throws PIHscClientException
	{   
		int rc;
		List chmcmd = new ArrayList();
		
		if(ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, 
				m_inputParameters) == false) {
			throw new PIHscClientException(
					"350B", 
					"AcaMessages", "350B");

		}
		if (krbkeyfile)
			chmcmd.add("getKerberosFile");
		else if (ldapcacert) 
			chmcmd.add("getLdapCACert");

		if (!remote) /* We check to see if the file is on the server/client */
		{
			chmcmd.add(getfile);
		} 
		else if(remote) 
		{
			//takes input username + password + remote system
			//and store values to a variable
			
			//Trim fields to remove accidental whitespace
			username = username.trim();
			hostname = hostname.trim();
			//Append parms to chmcmd list
			chmcmd.add(getfile);
			chmcmd.add(hostname );
			chmcmd.add(username);
			chmcmd.add(password);
		}
		// run the command as root without tracing it, since it may contain the password
		try
		{
			CommandSettings cmdSettings = new CommandSettings();
			cmdSettings.setTraceCmd(false); 
			cmdSettings.setAsRoot(true);
			Command cmd = new Command( (String[]) chmcmd.toArray(new String[0]), cmdSettings );
			rc = cmd.exec().getExitValue();
		}
		catch( Throwable ex )
		{
			throw new PIHscClientException("8016",
					"PIHscCmdLineBundle", "COMMAND_LINE_ERROR", null, null);
		}
		
		if (rc != 0)
		{ 
			if (rc == 2) 
				throw new PIHscClientException("8016",
						"PIHscCmdLineBundle",
						"GETUPGRFILES_BAD_ID_PW");
			if (rc == 3) 
				throw new PIHscClientException("8016",
						"PIHscCmdLineBundle",
						"GETKEYFILE_MISSING_FILE",
						new String[]{getfile}, null);
			if (rc == 4) 
				throw new PIHscClientException("8016",
						"PIHscCmdLineBundle",
						"GETKEYFILE_CANNOT_CONTACT");
			if (rc == 6) 
				throw new PIHscClientException("8016",
						"PIHscCmdLineBundle",
						"FILE_NOT_FOUND",
						new String[]{getfile}, null);
			if (rc == 7)
			{
				String code = "GETKEYFILE_CANNOT_DEPLOY";
				if (!krbkeyfile)
					code = "GETKEYFILE_CANNOT_DEPLOY_CA";
				throw new PIHscClientException("8016",
							"PIHscCmdLineBundle",
							code, null, null);
			}
		}
		return rc;
	}
	
	private void mapParameters(HashMap inputParms, PrintStream out) throws PIHscClientException
	{
		m_inputParameters = inputParms;
		optype = (String)inputParms.get("-t");
		loctype = (String)inputParms.get("-l");
		hostname = (String)inputParms.get("-h");
		username = (String)inputParms.get("-u");
		password = (String)inputParms.get("--passwd");
		getfile = (String)inputParms.get("-f");
		
		if (optype != null) 
		{
			if ( optype.equals(KRBKEYFILE)) 
			{
				krbkeyfile = true;
				ldapcacert = false;
			}
			else if(optype.equals( LDAPCACERT ))
			{
				ldapcacert = true;
				krbkeyfile = false;
			}
			else
			{
				String argsError[]={"-t"};
				throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR",
					argsError, null);
				
			}
		}
		else
		{
			String argsError[]={"-t"};
			throw new PIHscClientException("8000",
				"PIHscCmdLineBundle",
				"REQUIRED_PARMS_ERROR",
				argsError, null);
		}
		
		if (loctype != null)
		{
			if ( loctype.equals( LOCAL)) 
				remote = false;
			else if( loctype.equals( SERVER)) 
				remote = true;
			else
			{
				String argsError[]={"-l"};
				throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR",
					argsError, null);
			}
		}
		else
		{
			String argsError[]={"-l"};
			throw new PIHscClientException("8000",
				"PIHscCmdLineBundle",
				"REQUIRED_PARMS_ERROR",
				argsError, null);
		}
		
		if (getfile == null || getfile.length() == 0)
		{
			String argsError[]={"-f"};
			throw new PIHscClientException("8000",
				"PIHscCmdLineBundle",
				"REQUIRED_PARMS_ERROR",
				argsError, null);
		}
		else
			getfile = getfile.trim();
		
		if (remote)
		{
			if (username == null || username.length() == 0)
			{
				String argsError[]={"-u"};
				throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR",
					argsError, null);
			}
			if (hostname == null || hostname.length() == 0)
			{
				String argsError[]={"-h"};
				throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR",
					argsError, null);
			}
			if (password != null)
				password = password.trim();
			else
				readPassword(out);
		}
		else
		{
			String argsError[]={ "", "-l" + " " + SERVER };
			if(username != null) 
			{
				argsError[0] = "-u";
				throw new PIHscClientException("8000",
					"PIHscCmdLineBundle", "INVALID_PARM_ONLY_ALLOWED", argsError, null);
			}
			if(hostname != null) 
			{
				argsError[0] = "-h";
				throw new PIHscClientException("8000",
					"PIHscCmdLineBundle", "INVALID_PARM_ONLY_ALLOWED", argsError, null);
			}
			if(password != null) 
			{
				argsError[0] = "--passwd";
				throw new PIHscClientException("8000",
					"PIHscCmdLineBundle", "INVALID_PARM_ONLY_ALLOWED", argsError, null);
			}
		}
	}

	// Prints the command help
	public static void printHelp(PrintStream out, boolean writeStatus)
	{
		if (writeStatus)
			out.print('\0');

		out.println(
				HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", 
						"GETFILE_HELP"));
	}
	
	public static int callCommandFromRouter(String[] args,
			InputStream inputStream, PrintStream out, boolean writeStatus,
			String sttyId)
	{
		int rtnCode = 0;
		List cmdLineParms = new ArrayList(args.length);
		PIGetKeyFile command = new PIGetKeyFile(out, writeStatus);

		command.setInputStream(inputStream);
		command.setSttyId(sttyId);
		// Remember the command name used - will be used in the CI check for
		// permissions
		command.m_commandName = args[0];
		
		try
		{
			for(int x = 1; x < args.length; x++)
				cmdLineParms.add(args[x]);
			
			HashMap inputParms = PIHMCCommandUtils.parseParameters(cmdLineParms, s_validParms);
			
			command.mapParameters(inputParms, out);
			
			rtnCode = command.performCommand();
			
			if (rtnCode == 0)
				out.print('\0');
			else            
				out.print('\u0001');
		}		
		catch (PIHscClientException pie)
		{
			if(writeStatus)
				out.print('\u0001');
			
			if ("8000".equals(pie.getHscExId()))
				out.println(pie.getMessage());
			else if ("350B".equals(pie.getHscExId()))
				out.println(pie.getMessage());
			else
			{
				String msg = pie.getMessage();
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
		
		return rtnCode;
	}
}
