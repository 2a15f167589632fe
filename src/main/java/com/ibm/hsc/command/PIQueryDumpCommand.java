package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hmc.idp.console.IdpConsoleClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIDumpDataBean;
import com.ibm.hsc.client.PIDumpParametersDataBean;
import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class PIQueryDumpCommand extends CommandImpl
{
    private static final String NAME_FORMAT = "name";
    private static final String SIZE_FORMAT = "size";
    private static final String SOURCE_SIZE = "source_size";
	private static final String DUMP_TYPE = "dump_type";
	private static final String dumpDirName = "/dump/";
    // length of the file name of a dump that is still in progress
    private static final int IN_PROGRESS = 51;

	private String m_dumpValue = null;
	private String m_delimiter = ",";
	private boolean m_header;
    private String m_format;
    private String m_managedSystem;
    private String m_hmc;
    private String m_frame;
    private String m_side;
    private String m_resource;
    private String m_filter;
    private PIHSCCECClient m_CECClient = null;
    private PIHSCFrameClient m_FrameClient = null;
    private String m_commandName = null;
    private HashMap m_inputParameters;
    private PrintStream m_out;
    private boolean m_writeStatus;

    private static HashMap s_validParms = new HashMap();

    static
    {
        s_validParms.put("-m", null);
        s_validParms.put("-F", null);
        s_validParms.put("--header", null);
        s_validParms.put("-h", null);
        s_validParms.put("-e", null);
        s_validParms.put("-s", null);
        s_validParms.put("-r", null);
        s_validParms.put("--filter", null);
    }

    private static PIHSCClientObjectFactory s_factory = null;

    static
    {
        s_factory = PIHSCClientObjectFactory.getInstance();
    }

    private PIQueryDumpCommand(PIHSCFrameClient frameClient,
                               PIHSCCECClient CECClient,
                               PrintStream out,
                               boolean writeStatus)
    {
        m_FrameClient = frameClient;
        m_CECClient = CECClient;
        m_out = out;
        m_writeStatus = writeStatus;
    }

    private void performCommand() throws PIHscClientException
    {
        checkParameters();

        if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters))
        {
            throw new PIHscClientException("350B", "AcaMessages", "350B");
        }

        if (m_hmc != null) // HMC dump
        {
            queryHMCDumps();
        }
        else
        {
            // First check the cec state
            if (m_CECClient != null)
            {
                String[] reqAttrs = { "state" };
                PICECDataBean cecDataBean = m_CECClient.getCECDataBean(reqAttrs);
    
                int cecState = cecDataBean.getCecState().intValue();
    
                if (!CecState.isConnected(cecState) || CecState.isAuthorizationRequired(cecState))
                {
                    String[] msgValues = { cecDataBean.getCECStateString() };
                    throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0237", msgValues, null);
                }
            }
            if (m_resource != null && "parm".equals(m_resource))
            {
                doQueryDumpParameters();
            }
            else
            {
                doQueryDump();
            }
        }
    }

    private void queryHMCDumps() throws PIHscClientException
	{
		Vector results = null;
		String[] getAttrs = null;
		Vector vDB = new Vector();
		
		String outputKeys[] = null;
		if (m_writeStatus)
        {
            //
            // Tell the router that we are going to start writing real data.
            //
            m_writeStatus = false;
            m_out.print('\0');
        }
   		final String keys[] = { DUMP_TYPE, NAME_FORMAT, SIZE_FORMAT, SOURCE_SIZE };
   		if (m_format != null && m_format.length() > 0) 
   		{
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
            if (m_delimiter.length() == 0)
            {
                m_delimiter = ",";
            }
            outputKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
        }
   		else 
   			outputKeys = keys;
   		
   		int listFiles;
        String fileNames[] = null;          
        String filePath = dumpDirName;
        File dumpDir = new File(filePath);            
        if(dumpDir.exists()) {

            fileNames = dumpDir.list();         

     		if(fileNames != null)
    		{	        	
	        	// query name and serial number of every managed system
	        	String[] reqAttrs = { "cecName", "serial_num" };
				IdpConsoleClient idpClient = IdpConsoleClient.getInstance();
				Vector cecList = idpClient.getCECs();
                Vector cecDataBeans = idpClient.getCecDataBeans(cecList, reqAttrs);  
     			
                for(listFiles=0;listFiles<fileNames.length;listFiles++) {
                    File f = new File(filePath+fileNames[listFiles]);
                    String filename = f.getName();
                    if(f.isFile())
                    {
                        if(filename.startsWith("SYSDUMP") || filename.startsWith("FSPDUMP") || filename.startsWith("SMADUMP") || filename.startsWith("PWRDUMP"))
                        {

                            System.out.println("filename and  filename.length()---> "+filename+" "+filename.length());
                            if (filename.length() == IN_PROGRESS)
                            {
                                String serialNumber ;
                                System.out.println(" inside IN_PROGRESS " );
                                int indexa = filename.indexOf(".");

                                serialNumber = filename.substring(indexa+1,indexa+8);

                                System.out.println(" indexa---> "+indexa+" serialNumber---> "+serialNumber);

                                // find the matching managedSystem for serial number
                                for (int j = 0; j < cecDataBeans.size(); j++)
                                {
                                    PICECDataBean cecDataBean = (PICECDataBean) cecDataBeans.get(j);
                                    // Compare the serial number to filter to match
                                    if ((serialNumber.equals(cecDataBean.getSerial())))
                                    {
                                        m_managedSystem = cecDataBean.getInternalName();
                                        System.out.println("m_managedSystem---> "+m_managedSystem );
                                        break;
                                    }
                                }

                                // query the dump info (dump sizes) from managedSystem
                                PIHSCSysClient sysClient = s_factory.createSysClient(m_managedSystem, false, 0);
                                if (null != sysClient)
                                {
                                    Hashtable output = sysClient.getDumpInfo(filename);
                                    
									System.out.println("output--->"+output );

									String dumpSizes = "0" ;
									if(output == null) {
									     	dumpSizes = "0";
                                     }
                                     else
                                     	dumpSizes = (String)output.get("dump sizes");

									//if currently filtering, return only correct type of dump
									if(m_dumpValue != null) {
										 if (filename.substring(0,3).toLowerCase().equals(m_dumpValue) ||
											 filename.substring(1,3).toLowerCase().equals(m_dumpValue))
											 vDB = constructDBVector(m_dumpValue,filename,String.valueOf(f.length()),dumpSizes,keys, vDB);
									}
									else //not filtering
										vDB = constructDBVector("sys",filename,String.valueOf(f.length()), dumpSizes, keys, vDB);
                                }
                            }
                            else
                            {
                                if(m_dumpValue != null) {
                                    //only return desired dump type
                                    if (filename.substring(0,3).toLowerCase().equals(m_dumpValue) ||
                                            filename.substring(1,3).toLowerCase().equals(m_dumpValue))
                                            vDB = constructDBVector(m_dumpValue,filename,String.valueOf(f.length()),"0",keys, vDB);
                                }
                                else    //not filtering
                                    vDB = constructDBVector(filename.substring(0,3).toLowerCase(),filename,String.valueOf(f.length()), "0",keys,vDB);
                            }
                        }
                    }
                }
            }
	          
		}
		PICmdOutputUtils.printResults(m_out, 
                                      m_writeStatus, 
                                      vDB, 
                                      outputKeys, 
                                      m_delimiter, 
                                      m_header, 
                                      m_format == null);
	}

	private Vector constructDBVector(String dumpType, String name, String size,String source_size,String[]keys,Vector vector) {

		PIHMCStringDataBean db = new PIHMCStringDataBean(keys);
			if(dumpType.equals("fsp")) {
				db.setKeyValue(DUMP_TYPE, "sp");
			}
			else {
				db.setKeyValue(DUMP_TYPE, dumpType);
			}
			db.setKeyValue(NAME_FORMAT, name);
			db.setKeyValue(SIZE_FORMAT, size);
			db.setKeyValue(SOURCE_SIZE, source_size);
			vector.add(db);
			
        	return vector;
	}
	
	private PIHSCSysClient createSysClient() throws PIHscClientException
    {
        PIHSCSysClient sysClient = null;
    
        if (m_CECClient != null)
        {
            sysClient = s_factory.createSysClient(m_managedSystem, false, 0);
        }
        else if (m_FrameClient != null)
        {
            sysClient = s_factory.createSysClient(m_frame, false, 1);
        }
    
        if (null == sysClient)
        {
            if (m_CECClient == null)
            {
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8002", null, null);
            }
            else if (m_FrameClient == null)
            {
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8001", null, null);
            }
            return null;
        }
    
        return sysClient;
    }

    private void doQueryDump() throws PIHscClientException
    {
        Vector v = new Vector();
        String[] results = null;
        String queryDumpWhatType = "PRIMARY";
       
        PIHSCSysClient sysClient = createSysClient();
        
        if (null != sysClient)
        {
            if (m_frame != null && "a".equals(m_side))
            {
                queryDumpWhatType = "SIDE_A";
            }
            else if (m_frame != null && "b".equals(m_side))
            {
                queryDumpWhatType = "SIDE_B";
            }
            else if (m_managedSystem != null && "s".equals(m_side))
            {
                queryDumpWhatType = "SECONDARY";
            }

            results = sysClient.queryDump(queryDumpWhatType);
        }

        if (m_writeStatus)
        {
            // Tell the router that we are going to start writing real data.
            m_writeStatus = false;
            m_out.print('\0');
        }
        
        if (results != null)
        {
            v = buildBeanVector(results);
        }
        
        final String[] keys = { DUMP_TYPE };
   		String[] outputKeys = null;
   		
   		if (m_format != null && m_format.length() > 0) 
   		{
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
            if (m_delimiter.length() == 0)
            {
                m_delimiter = ",";
            }
            outputKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
        }
   		else outputKeys = keys;
   		
        PICmdOutputUtils.printResults(m_out, 
                                      m_writeStatus, 
                                      v.elements(), 
                                      outputKeys, 
                                      m_delimiter, 
                                      m_header, 
                                      m_format == null);
    }

   
    private void doQueryDumpParameters() throws PIHscClientException
    {
        Vector v = null;
        String[] results = null;

        PIHSCSysClient sysClient = createSysClient();

        if ("parm".equals(m_resource))
        {
            results = sysClient.getDumpParameters();
        }

        if (m_writeStatus)
        {
            // Tell the router that we are going to start writing real data.
            m_writeStatus = false;
            m_out.print('\0');
        }

        v = buildBeanVectorParameters(results);

        final String[] keys = { "as_needed", "sys_hardware", "sys_firmware" };
        String[] outputKeys = null;
        
        if (m_format != null && m_format.length() > 0)
        {
        	System.out.println(" -F param check is verified \n");
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
            if (m_delimiter.length() == 0)
            {
                m_delimiter = ",";
            }
            outputKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
        }
        else outputKeys = keys;
         
        PICmdOutputUtils.printResults(m_out, 
                                      m_writeStatus, 
                                      v, 
                                      outputKeys, 
                                      m_delimiter, 
                                      m_header, 
                                      m_format == null);
    }
        
    private Vector buildBeanVectorParameters(String[] parms)
    {
        Vector v = new Vector();
        PIDumpParametersDataBean db = null;

        if (parms.length < 3)  // three parameter values are expected
        {
            return v;
        }
        db = new PIDumpParametersDataBean();

        db.setDumpCollectionPolicy(parms[0]);
        db.setHardwareContentPolicy(parms[1]);
        db.setPhypContentPolicy(parms[2]);
        v.add(db);

        return v;
    }

    private Vector buildBeanVector(String[] results)
    {
        Vector v = new Vector();
        PIDumpDataBean db = null;

        if (results.length < 4)
        {
            return v;
        }

        if (!results[1].equals("0"))
        {
            db = new PIDumpDataBean();

            db.setDumpType("sys");
            v.add(db);
        }

        if (!results[2].equals("0"))
        {
            db = new PIDumpDataBean();

            db.setDumpType("sp");
            v.add(db);
        }

        if (!results[3].equals("0"))
        {
            db = new PIDumpDataBean();

            db.setDumpType("pss");
            v.add(db);
        }

        return v;
    }

    private void checkParameters() throws PIHscClientException
    {
        String missingParms = "";

        if (m_hmc != null)
        {
            if (!m_hmc.equals(""))
            {
                String[] msgValues = { "-h " + m_hmc };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", msgValues, null);
            }

            if (m_managedSystem != null)
            {
                String[] msgValues = { "[-m | -h]" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", msgValues, null);
            }

            if (m_frame != null)
            {
                String[] msgValues = { "[-e | -h]" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", msgValues, null);
            }
        }

        // Either a frame, managed system or HMC is required.
        if ((m_managedSystem == null || m_managedSystem.length() == 0) &&
            (m_frame == null || m_frame.length() == 0) &&
            m_hmc == null)
        {
            missingParms = missingParms + ", -m | -e | -h";
        }

        // If a frame was specified, then -s (side) parameter is needed and should be 'a' or 'b'
        if (m_frame != null)
        {
            if (m_side == null || (!"a".equals(m_side) && !"b".equals(m_side)))
            {
                missingParms = missingParms + ", -s";
            }
        }

        // -r (resource) parameter must be 'parm' or 'avail'
        if (m_resource != null)
        {
           if (!"parm".equals(m_resource) && !"avail".equals(m_resource))
           {
                missingParms = missingParms + ", -r";
           }
        }
        if (missingParms.length() > 0)
        {
            if (missingParms.startsWith(", "))
            {
                missingParms = missingParms.substring(2, missingParms.length());
            }
            String[] msgValues = { missingParms };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", msgValues, null);
        }

        // Check for invalid parm combination of -h and -s
        if (m_hmc != null && m_side != null)
        {
        	String[] msgValues = { "-s" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_COMBINATION", msgValues, null);
        }

        if (m_managedSystem != null)
        {
            if (m_side != null)
            {
                if (!"p".equals(m_side) && !"s".equals(m_side))
                {
                    missingParms = missingParms + ", -s";
                }
                else if ("parm".equals(m_resource))
                {
                    if (!"p".equals(m_side))
                    {
                        missingParms = missingParms + ", -s";
                    }
                }
            }
            else
            {
                m_side = "p";
            }
        }

        if (("parm".equals(m_resource)) && m_managedSystem == null)
        {
           missingParms = missingParms + ", -r";
        }

        if (missingParms.length() > 0)
        {
            if (missingParms.startsWith(", "))
            {
                missingParms = missingParms.substring(2, missingParms.length());
            }
            String[] msgValues = { missingParms };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", msgValues, null);
        }
        
        if(m_header && m_format == null) 
        {   // invalid to specify --header and not specify a -F flag
        	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_HEADER_PARM", null, null);
        }

        if (m_filter != null && m_hmc == null)
        {
        	String[] msgValues = { "--filter", "-h"};
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_ONLY_ALLOWED", msgValues, null);
        }
        
    	if (m_filter != null) 
        	parseFilter();
    }
 
    private void parseFilter() throws PIHscClientException {
    		
    	String filterName, filterValue;
    	CSVRecord csvR = new CSVRecord(m_filter, true, m_delimiter);	
	    for (String filter : (Iterable<String>) csvR) {
	    	//check valid filter syntax
	    	int idx = filter.indexOf("=");
	    	if (idx == -1)
	    		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER", null, null);
	    	
	    	filterName = filter.substring(0,idx);
	    	filterValue = filter.substring(idx+1);
	    	
	    	//only support dump_type key
	    	if (filterName.length() == 0 || filterValue.length() == 0)
	    		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER", null, null);
    		else if (!filterName.equals("dump_type")) {
        		String[] msgValues = { filterName };
        		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_NAME", msgValues, null);
        	}

    		m_dumpValue = filterValue; //set value of dump to filter

    		if (!filterValue.equals("pss") && !filterValue.equals("sp") && !filterValue.equals("sys")) {
        		String[] msgValues = { filter };
        		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_VALUE", msgValues, null);
        	}

	    }
    }
    
    private void mapParameters(HashMap params)
    {
        m_inputParameters = params;

        m_managedSystem = (String) m_inputParameters.get("-m");
        m_hmc = (String) m_inputParameters.get("-h");
        m_format = (String) m_inputParameters.get("-F");
        m_header = (String) m_inputParameters.get("--header") != null;
        m_frame = (String) m_inputParameters.get("-e");
        m_side = (String) m_inputParameters.get("-s");

        if (m_side != null)
        {
            m_side = m_side.toLowerCase();
        }

        m_resource = (String) m_inputParameters.get("-r");
        m_filter = (String) m_inputParameters.get("--filter");
    }

	public static void printHelp(PrintStream pw, boolean writeStatus)
    {
        if (writeStatus)
        {
            //ensure a zero byte is output so that the client knows to copy the stream
            pw.print('\0');
        }

        pw.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSDUMP_HELP"));
    }

    public static int callCommandFromRouter(PIHSCFrameClient frameClient,
                                            PIHSCCECClient CECClient,
                                            String[] args,
                                            PrintStream out,
                                            boolean writeStatus)
    {
        int returnCode = 0;
        List cmdArgs = new ArrayList(args.length);
        PIQueryDumpCommand command = new PIQueryDumpCommand(frameClient, CECClient, out, writeStatus);

        command.m_commandName = args[0];

        try
        {
            for (int i = 1; i < args.length; i++)
            {
                cmdArgs.add(args[i]);
            }
            HashMap params = PIHMCCommandUtils.parseParameters(cmdArgs, s_validParms);
            command.mapParameters(params);
            command.performCommand();
        }
        catch (PIHscClientException pihce)
        {
            if (writeStatus)
            {
                //ensure a one byte is output so that the client knows an error occurred
                out.print('\u0001');
            }

            pihce.printStackTrace(System.out);

            if ("8000".equals(pihce.getHscExId()))
            {
                out.println(pihce.getMessage());
            }
            else if ("350B".equals(pihce.getHscExId()))
            {
                out.println(pihce.getMessage());
            }
            else
            {
                String message = pihce.getMessage();
                if (message == null || message.length() == 0)
                {
                    message = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
                }
                out.println(message);
            }
            returnCode = 1;
        }
        catch (Exception e)
        {
            if (writeStatus)
            {
                //Ensure a one byte is output so that the client knows an error occurred
                out.print('\u0001');
            }

            e.printStackTrace(System.out);

            out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
            returnCode = 1;
        }

        return returnCode;
    }
}
