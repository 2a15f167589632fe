package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.cv.mom.CvSystemPlanProvider;
import com.ibm.hmc.cv.mom.CvSystemPlansGroup;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.inventory.HPIRegistry;
import com.ibm.inventory.SysUtil;
import com.ibm.inventory.SystemUtilities;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.reader.CSDMLReader;
import com.ibm.p2v.csdml.reader.XMLFormatter;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PISystemPlanCreate extends InteractiveCmdImpl
{
    // FOR DEBUGGING ONLY - HIGH = verbose mksysplan trace
    private static int DEBUG_HIGH = 20;
    private static int DEBUG_MED = 15;
    private static int DEBUG_LOW = 10;
    private static int DEBUG_NOT = 20;

    private static boolean SYSUTIL_TRACE = false;
    private static int DEBUG = DEBUG_NOT;

    private static final int ENTER_TRACE = 1;
    private static final int EXIT_TRACE = 2;
    private static final int CONCAT_TRACE = 3;
    private static final int DONT_TRACE = 4;
    // End Debug

    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
    private PIHSCCECClient m_CECClient = null;
    private static final int NUM_VALID_PARMS = 6;
    private static final char DOT = '.';
    private String m_desc;
    private String m_check = null;
    private String m_debug = null;
    private String m_managedSystem;
    private String m_filename;
    private String m_csdmlFile = null;
    private boolean m_writeStatus;
    private PrintStream m_out;
    private boolean m_isverbose = false;
    private boolean m_isnoprobe = false;
	private boolean m_v6compat = false;
    private boolean m_isnohwdisc = false;
    private boolean m_isnoinvscout = false;
	private boolean m_isnovios = false;
    private String m_nohwdisc = null;
    private String m_noinvscout = null;
	private String m_novios = null;
    private String m_noprobe = null;
    private String m_verbose = null;
	private String m_option = null;
    private String m_inv = null;
    private boolean inventory = false;
	private boolean m_isCLITask = true;   // By default its considered that, the command is called from CLI .
	                                     // If it gets called from GUI, then this will be set accordingly. 
    private static final String MKSYSPLAN_VERSION = "PISYSTEMPLANCREATE VERSION=";
    private static final String CUR_VERSION_FR_DBG = "HMCV7330.0.6640";
    private HashMap m_validParms = new HashMap(NUM_VALID_PARMS + 7, 0.5f);
    private String m_commandName = null;
    private HashMap m_inputParameters;


    public PISystemPlanCreate(PIHSCCECClient CECClient, PrintStream out, boolean status)
    {
		SystemUtilities.pushTrace();
		SystemUtilities.addParamTrace("status", "" + status);
        m_CECClient = CECClient;
		m_out = out;
		m_writeStatus = status;

        // Initialize parameters to check when option is entered
        m_validParms.put("-m", null);
        m_validParms.put("-f", null);
        m_validParms.put("-d", null);
        m_validParms.put("--check", null);
        m_validParms.put("-o", null);
        m_validParms.put("--noprobe", null);
        m_validParms.put("--nohwdisc", null);
        m_validParms.put("--noinvscout", null);
        m_validParms.put("--novios", null);
        m_validParms.put("-v", null);
        m_validParms.put("--debug", null);
        SystemUtilities.setDebugOptOn(false);
		SystemUtilities.popTrace();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    /*
     *  performCommand 
     *
     *  This method actually performs the mksysplan command
     */
    private void performCommand() throws PIHscClientException
    {
		SystemUtilities.pushTrace();
		// Debug - add a note for the version.
		SystemUtilities.addTrace(MKSYSPLAN_VERSION + CUR_VERSION_FR_DBG);

		final int success = 0;
		final int fail = 1;
		int rc = success;
		String theCurrMessage = null;
        checkParameters(); 
        
        // check permission
        boolean accessPermission = ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters);
	    SystemUtilities.addTrace("accessPermission=" + accessPermission);
        if(!accessPermission){
           SystemUtilities.addTrace("throwing exception");
           throw new PIHscClientException("350B", "AcaMessages", "350B");
        }

        // check if the /sysplan directory exists
       boolean sysplanDirExists = (new File("/opt/hsc/data/sysplan")).exists();
		SystemUtilities.addTrace("/opt/hsc/data/sysplan exists=" + sysplanDirExists);

        // if the directory does not exist, create it
       if(!sysplanDirExists){
           boolean success2 = (new File("/opt/hsc/data/sysplan")).mkdir();
	       SystemUtilities.addTrace("created /opt/hsc/data/sysplan success=" + success2);

           // throw an exception if the directory cannot be created
	       if(!success2){
			  SystemUtilities.addTrace("throwing exception");
			  String[] mySubst = { "/opt/hsc/data/sysplan" };
	      	  throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_DIRECTORY_ERROR",
	      			                         mySubst, null);
           }
        }
                      
        // if this is not an overwrite and the file already exists, throw an exception 
        if(m_check != null){
           boolean fileExists = (new File("/opt/hsc/data/sysplan/" + m_filename)).exists();
           if(fileExists){
			   String[] mySubst1 = { m_filename }; 
               throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_EXISTS",
                                               mySubst1, null);
           }
        }
        
        // Check ready or standby state
        if (m_CECClient != null)
        {
            // Check Network Connection
            PICECDataBean cecDataBean = (m_CECClient.getCECDataBean(new String[] {"state"}));
            int cec_state = cecDataBean.getCecState().intValue();
            SystemUtilities.addTrace("Cec State =" + cec_state);
            SystemUtilities.addTrace("Cec name =" + cecDataBean.getUserDefinedName());
            // If CEC is not in Operating State, then throw exception
           if (!CecState.isOperating(cec_state))
	       {
		       // If it is not in operating or standby mode throw exception
		       String mySubstitution[] =
			      {   cecDataBean.getCECStateString() };

		      SystemUtilities.addTrace("Connection is " + cec_state);
		      throw new PIHscClientException("8000", "HSCCIMExceptionBundle",
				"0237", mySubstitution, /*newCIMException*/null);
	 }
	 else
	 {
		 SystemUtilities.addTrace("Is ready or in standby mode" + cec_state);

		 // Check the system power off policy before the sysplan is created.
		   if (PISystemPlanUtils.isTracing())
		  {
			 PISystemPlanUtils.cliAddTrace("PISystemPlanCreate:performCommand: 651267  " +
				"get the system phyp state to see if set to power off when last partition powers off.");
		 }
		 PICECDataBean powerOffCDB = m_CECClient.getCECDataBean();
		 if (powerOffCDB.getPowerOffPolicy() == false)
		 {
			 if (PISystemPlanUtils.isTracing())
			{
				PISystemPlanUtils.cliPopTrace("PISystemPlanCreate:performCommand: 651267 " +
					"system is set to power off so throw exception and stop deploy. Policy was "
					+ powerOffCDB.getPowerOffPolicy());
			}
			  String[] mySubst = { m_filename, m_managedSystem };
					throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_SYSTEM_POWER_OFF",
	      			                         mySubst, null);
		}
		else
		{
			if (PISystemPlanUtils.isTracing())
			{
				PISystemPlanUtils.cliAddTrace("PISystemPlanCreate:performCommand: 651267 " +
					"system is NOT set to power off - proceed with deploy. Policy was "
					+ powerOffCDB.getPowerOffPolicy());
			}
		}
     }

            // Mksysplan cannot run if shutdown of last partition is set

	    try {
            // Write out certain messages to message file

            // if not CLI, output a null indicating the response packet

            if (m_writeStatus && !m_isCLITask)
			{
                m_out.print('\0');
					}

            if (m_isverbose) {
                theCurrMessage = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                  "MSG_START_MKSYSPLAN");                
    		    writeMessage(
					m_out
					, theCurrMessage
					, m_isCLITask
					);
			}

            SystemUtilities.addTrace("Csdmlfile:/opt/hsc/data/sysplan/" + m_csdmlFile);

			HPIRegistry registry = new HPIRegistry(m_CECClient, m_managedSystem, m_out, m_isverbose, true, m_isCLITask);

			SystemUtilities.addTrace("isnoinvscout=" + m_isnoinvscout + " isnohwdis=" + m_isnohwdisc);

			DataStore theDataStore = null;
			Exception thePIHscClientException = null;
			try	{

                // Collect the inventory the system plan is built from
                registry.collectInventory(m_isnoinvscout, m_v6compat,
                                          m_isnohwdisc, m_isnovios, (m_noprobe != null));
                theDataStore = registry.getDataStore();
			} 
			catch ( Exception e){
				SystemUtilities.addTrace("652116 Exception occurred in collectInventory/getDataStore.");
				SystemUtilities.addTrace("652116 Message:" + e.getMessage() + " Cause:" + e.getCause());
				SystemUtilities.printCleanExptnStack (e);

                if(!SystemUtilities.isDebugOptOn()){
					SystemUtilities.addTrace("652116 throwing " + e + " up.");
                    throw e;
                }
                
                thePIHscClientException = e;
                if(theDataStore == null){
                    theDataStore = new DataStore();
                }
				/*
                 * This is only a partial inventory, continue as with debug
                 * and generate a sysplan that is saved in /var/hsc/log.
                 */
			}
			
			if (m_isverbose) 
			{
                theCurrMessage = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
	                "MSG_SNSNG_NOERROR");
				writeMessage(
					m_out
					, theCurrMessage
					, m_isCLITask
					);
				}

            theDataStore.setCSDMLDescription(m_desc);

            if (m_isverbose) 
			{

                theCurrMessage = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
	                "MSG_WRITING_SYSPLAN");
    			writeMessage(
					m_out
					, theCurrMessage
					, m_isCLITask
					);
			}
    		CSDMLReader theCSDMLReader = new CSDMLReader(new XMLFormatter(), theDataStore, false);
		    if (SystemUtilities.isDebugOptOn()) {
                SystemUtilities.addTrace("m_debug = '" + m_debug + "' m_filename='" + m_filename + "'");
                String theTempString = SystemUtilities.getMTMSN(registry);
                String theDebugFileName = null;
                if (m_debug.equals("")) {
                	theDebugFileName = m_filename + DOT + "debug";
                } else {
                    theDebugFileName = m_debug;
                }
			SystemUtilities.addTrace("debugFileName = '" + theDebugFileName + "'");
                SystemUtilities.putCSDMLDebugFileAsStream(theCSDMLReader, "/var/hsc/log/" + theDebugFileName, theTempString);
            } else {
    		    SysUtil.putCSDMLFileAsStream(theCSDMLReader, "/opt/hsc/data/sysplan/" + m_filename);
            }
            // Add the System Plan to the Available System Plans folder in the UI
            SystemUtilities.addTrace("Before MOM");
            try {
                
                ObjectId sysPlanId;
            
                // Create the instance identifier
                sysPlanId = new ObjectId("com.ibm.hmc.cv.mom",
                                         "CvSystemPlan");

                // Add the keys to the ManagedObjectId
                sysPlanId.setKeyProperty("Name" , m_filename);

                // Add the newly created object to the MOM
                CvSystemPlanProvider.getCvSystemPlanProvider().updateSysPlanCache();

                ManagedObjectManager.getManagedObjectManager().fireInventoryAdd(sysPlanId);
                CvSystemPlansGroup.getCvSystemPlansGroup().addChild(sysPlanId);

            } catch (Exception e) {
                SystemUtilities.addTrace("Exception from updating UI " +
                                         "fireInventoryAdd(id): " +
                                         e.getMessage() + 
                                         "caused by: " + 
                                         e.getCause()); 
                SystemUtilities.printCleanExptnStack (e);

            }
            SystemUtilities.addTrace("After MOM");
    		if (SystemUtilities.isDebugOptOn()){
    			String theDebugFileName = null;
                if (m_debug.equals("")) {
                	theDebugFileName = m_filename + DOT + "debug";
                } else {
                	theDebugFileName = m_debug;
                }
        	    String[] mySubst = { theDebugFileName, "/var/hsc/log" };

                if (m_isverbose) 
		{
			theCurrMessage = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
	                	"MSG_DBG_END_CREATE", "" ,mySubst);
    			writeMessage(
						m_out
						, theCurrMessage
						, m_isCLITask
						);
		}
                SystemUtilities.addTrace(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "MSG_DBG_END_CREATE", "", mySubst));

                if (thePIHscClientException != null)
                {
                    throw thePIHscClientException;
                }
    		} else {
    			String[] mySubst = { m_filename, m_managedSystem };
				if (m_isverbose)
			{
				theCurrMessage = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                                "MSG_END_CREATE", "" ,mySubst);
		    	writeMessage(m_out
						, theCurrMessage
						, m_isCLITask 
						);
			}
                SystemUtilities.addTrace(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "MSG_END_CREATE", "", mySubst));   		
            }
        } catch (Exception e) {
			theCurrMessage = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                "MSG_BAD_CREATE");
			writeMessage(
						m_out
						, theCurrMessage
						, m_isCLITask
						);
			theCurrMessage = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                "CSDML_FILE_MKSYSPLAN_ERROR_LOG");
			writeMessage(m_out
						, theCurrMessage
						, m_isCLITask
						);
            SystemUtilities.addTrace("Exception: "
                                        +  e.getMessage() 
                                        + "caused by: "
                                        +  e.getCause());
            SystemUtilities.printCleanExptnStack (e);
            rc = fail;
            if (e instanceof PIHscClientException   
                && !SystemUtilities.isDebugOptOn()) 
            {
                throw (PIHscClientException) e;
            }
        }
        }
        else
        {
            rc = fail;
        }
        SystemUtilities.addTrace("/opt/hsc/data/sysplan/" + m_filename);
        SystemUtilities.addTrace("m_desc="+m_desc);
        
        // If RC equals fail throw exception
        SystemUtilities.addTrace("rc=" + rc);
        if(rc != success)
        {
           SystemUtilities.addTrace("throwing exception");
       	   String[] mySubst = { m_filename, m_managedSystem };
	   	   throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_CREATE_ERROR",
	   	                                  null, null);
        }         

        // reset the write status so Interactive packet will be written out only
        // once

        m_writeStatus = false;

        SystemUtilities.popTrace();
    }

    /*
     *  Helper method to check that a file name ends with proper ".sysplan" suffix
     */
    private void checkNameSuffix(String fName) throws PIHscClientException {

	SystemUtilities.pushTrace();
	SystemUtilities.addParamTrace("fName", fName);
        String[] value1 = { fName };
        fName = fName.toUpperCase();       
 
        int indexOfDot = fName.lastIndexOf(".");
                    
        if (indexOfDot < 0) 
        {
            throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_CSDML_BAD_LABEL",
                                            value1, null);
        }
        String fSuffix = fName.substring(indexOfDot + 1);
	SystemUtilities.addTrace("sysplan");
        if(fSuffix.equals("sysplan") == false)
        {
            throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_CSDML_BAD_LABEL",
                                            value1, null);
        }
        SystemUtilities.popTrace();
    }
      
    ///////////////////////////////////////////////////////////////////////////////////////////
    /*
     *  checkParameters
     *
     *  Perform some initial parameter checking.
     */
    private void checkParameters() throws PIHscClientException
    {
	    SystemUtilities.pushTrace();

		// do we have a managed system name
		if ((m_managedSystem == null) || (m_managedSystem.length() == 0))
		{
			String[] mySubst1 = { "-m" };
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
					                            mySubst1, null);
		}

		// do we have a file name
		if ((m_filename == null) || (m_filename.length() == 0))
		{
			String[] mySubst1 = { "-f" };
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
					                            mySubst1, null);
		}

		// strip leading & trailing blanks off file name
        m_filename = m_filename.trim();

		// check that it's a reasonable filename
		PISystemPlanUtils.checkFileName(m_filename);

		// create the corresponding CSDML file name
		m_csdmlFile = m_filename.substring(0, m_filename.indexOf(DOT)) + ".csdml";

        if (m_debug != null)
        {
            if (!(m_debug.equals("")))
            {
                PISystemPlanUtils.checkFileName(m_debug, true);
            }
        }
		SystemUtilities.popTrace();

	}

    /*
     *  Helper method to move this a little busy work out of this flow.
     */
    private void mapParameters(HashMap commandParameters) throws PIHscClientException
    {
        SystemUtilities.pushTrace();
		SystemUtilities.addTrace("commandParameters=" + commandParameters.toString());
        m_inputParameters = commandParameters;

        // get the parms from the hashmap
        m_managedSystem = (String)commandParameters.get("-m");
        m_filename = (String)commandParameters.get("-f");
        m_desc = (String)commandParameters.get("-d");
        m_check = (String)commandParameters.get("--check");
        m_debug = (String)commandParameters.get("--debug");
        m_noprobe = (String)commandParameters.get("--noprobe");
        m_nohwdisc = (String)commandParameters.get("--nohwdisc");
        m_noinvscout = (String)commandParameters.get("--noinvscout");
        m_novios = (String)commandParameters.get("--novios");
        if (commandParameters.containsKey("-o")) {
	        m_option = (String)commandParameters.get("-o");
			SystemUtilities.addTrace("moption="+m_option);
            // Null / ZERO Check
            if((m_option == null) || (m_option.length() == 0))
			{
						String[] mySubst3 = { "noprobe" };
						throw new PIHscClientException("8000",
									"PIHscCmdLineBundle",
										"REQUIRED_PARMS_ERROR", mySubst3,
													null);
			}

			m_option = m_option.trim();
			if (m_option.equals("noprobe")) {
				m_isnoprobe = true;
				SystemUtilities.addTrace("misnoprobe equals noprobe="+m_isnoprobe);
				m_noprobe = "";
			} else {
				if (m_option.equals("v6compat")) {
					m_v6compat = true;
					SystemUtilities.addTrace("misnoprobe equals v6compat="+m_v6compat);
				} else {
					String[] mySubst3 = { "noprobe" };
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"REQUIRED_PARMS_ERROR", mySubst3,
							null);
				}
			}
		} else {
			m_isnoprobe = false;
			m_v6compat = false;
		}

        if (m_noprobe != null)
        {
            m_isnohwdisc = true;
            m_isnoinvscout = true;
	        m_isnovios = true;
        } else {
            if (m_nohwdisc != null)
            {
                m_isnohwdisc = true;
            }
            if (m_noinvscout != null)
            {
                m_isnoinvscout = true;
            }
	        if (m_novios != null)
	        {
                m_isnovios = true;
	        }
         
        }
		SystemUtilities.addTrace("--nohwdis="+m_isnohwdisc+" --noinvscout="+m_isnoinvscout);

        if (m_debug != null) {
            SystemUtilities.setDebugOptOn(true);
        }

        m_isverbose = commandParameters.containsKey("-v");
		SystemUtilities.addTrace("m-isverbose2="+m_isverbose);
		SystemUtilities.popTrace();
    }

    //////////////////////////////////////////////////////////////////////////////
    /*
     *  printHelp - prints help file 
     */
    public static void printHelp(PrintStream out, boolean status)
    {
		SystemUtilities.pushTrace();
        if (status == true) {
            out.print('\0');
        }

		out.println(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "MKSYSPLAN_HELP_34"));
		SystemUtilities.popTrace();
    }

    //////////////////////////////////////////////////////////////////////////////
    /*
     *  callCommandFromRouter - called from PIHMCCommandRouter when a command is
     *  entered on the command line.
     */
    public static int callCommandFromRouter(PIHSCCECClient CECClient,
							                String theArgs[],
							                PrintStream out, boolean status)
    {
        SystemUtilities.pushTrace();
        // Debug
        if (theArgs != null) {
            int i = 0;
            for (String arg: theArgs) {
                SystemUtilities.addParamTrace("theArgs[" + i++ + "]", arg);
            }
        }
		SystemUtilities.addParamTrace("status", "" + status);

        final int success = 0;
        final int fail = 1;
        int rc = success;

        List theArgList = new ArrayList(theArgs.length);

        // create a new instance for this invocation
        PISystemPlanCreate newInstance = new PISystemPlanCreate(CECClient, out, status);
    		
        try {
            String strUserId = null;
            newInstance.m_commandName = theArgs[0];
		    for (int i = 1; i < theArgs.length; ++i) {
            	if (theArgs[i].startsWith("GUI_USERID")) {
                	// Here command is received from GUI
                	newInstance.m_isCLITask = false; // Then this command is not from CLI
                	strUserId = theArgs[i].substring(theArgs[i].indexOf("=")+1);
             	} else {
                	theArgList.add(theArgs[i]);
             	}
            }

            HashMap commandParameters = PIHMCCommandUtils.parseParameters(theArgList, newInstance.m_validParms);
            newInstance.mapParameters(commandParameters);

            if( strUserId == null ){
               strUserId = newInstance.getCurrentUser();
            }
            // check if the User has access to the resource group of the command.
            if (!SystemUtilities.userHasAllResourceAccess(strUserId, newInstance.m_managedSystem, newInstance.m_isCLITask)){
               // throw an exception
               throw new PIHscClientException("350B", "AcaMessages", "350B");
            }

            newInstance.performCommand();
    	} catch(PIHscClientException e) {     
            if (status == true){
                out.print('\u0001');
            }

			if ("8000".equals(e.getHscExId())){
               out.println(e.getMessage());
            }
            else if ("350B".equals(e.getHscExId())){ 
               out.println(e.getMessage());
            }  
            else {
               String excMsg = e.getMessage();
               if(excMsg != null && excMsg.length() != 0){
                  out.println(excMsg);
               }
               else {
                  String theMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"); 
				  out.println(theMsg);
               }
            }
        
            rc = fail;
        } catch(Exception e) {
            if (status == true) {
                out.print('\u0001');
            }

            e.printStackTrace(out);

            String theMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"); 
			out.println(theMsg);
            rc = fail;
        }

        if (status == true && rc == success) {
            // indicate command completed ok
            out.print('\0');
        }
        SystemUtilities.popTrace("returning " + rc);
        return rc;
    }

//////////////////////////////////////////////////////////////////////////////
    /*
     *  callCommandFromGUI - called from Classic UI
     *
     *  Call the Classic Handler
     */
	public static void callCommandFromGUI(String strUserId, String[] theArgs) throws PIHscClientException, HSCException
    {
	SystemUtilities.pushTrace();

	// Create list for arguments
	List theArgList = new ArrayList();

	// Get the CEC client for the user
	PIHSCCECClient theCECClient = PISystemPlanUtils.getCeC(strUserId);

	// create a new instance for this invocation
	PISystemPlanCreate newInstance = new PISystemPlanCreate(theCECClient, System.out, true);
	
	// Create the dummy dummy 0 argument
	theArgList.add(0, "mksysplan");

	// Get the parameters to be processed by the introspection
	int nLoop;
    	for (nLoop = 1; nLoop < theArgs.length; ++nLoop) 
	{
		theArgList.add(theArgs[nLoop]);
	}

	HashMap commandParameters = PIHMCCommandUtils.parseParameters(theArgList, newInstance.m_validParms);

	newInstance.mapParameters(commandParameters);

        if (!SystemUtilities.userHasAllResourceAccess(newInstance.getCurrentUser(), newInstance.m_managedSystem,false))   
        {   
            // throw an exception 
            throw new PIHscClientException("350B", "AcaMessages", "350B");
        } 

	newInstance.performCommand();	
			
	SystemUtilities.popTrace();
    }

    ///////////////////////////////////////////////////////////////////////////
    /*
     *  writeMessage
     *
     *  Write a message to the CLI printstream.
     */
    public static void writeMessage(PrintStream out,
                                    String  message,
                                    boolean isCLITask)
                                           throws PIHscClientException
    {
        SystemUtilities.pushTrace(message);
		SystemUtilities.addParamTrace("isCLITask", "" + isCLITask);

        if (isCLITask) {
            writeMessage(CONCAT_TRACE, out, message);
        } else {
            out.println(message);
        }

        SystemUtilities.popTrace();
    }

}
