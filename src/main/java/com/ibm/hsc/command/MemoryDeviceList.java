package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class MemoryDeviceList
  extends CommandImpl
{

    // parms
    private String  m_resourceType;
    private String  m_managedSystem;
    private String  m_pspNames;
    private String  m_pspIds;
    private String  m_minSize;
    private String  m_maxSize;
    private UnsignedInt32  m_minSizeInt;
    private UnsignedInt32  m_maxSizeInt;
    private String  m_format;
    private boolean m_header;
    private String  m_filter;

    private static HashMap s_validParms = new HashMap();

    static
    {
        s_validParms.put("-m",null);
        s_validParms.put("-r",null);
        s_validParms.put("-p",null);
        s_validParms.put("--id",null);
        s_validParms.put("--min",null);
        s_validParms.put("--max",null);
        s_validParms.put("-F",null);
        s_validParms.put("--header",null);
        s_validParms.put("--filter",null);
    }

    private String        m_filterTypes = null;
    private String        m_filterRedundant = null;
      
    private PIHSCCECClient    m_CECClient;
    private MemPoolClient     m_memPoolClient = null;

    private String        m_delimiter = ",";
    private String        m_commandName = null;
    private HashMap          m_inputParameters;
    private PrintStream      m_outStream;
    private boolean          m_writeStatus;

    private MemoryDeviceList(PIHSCCECClient CECClient, PrintStream out, boolean status)
    {
        m_CECClient = CECClient;
        m_outStream = out;
        m_writeStatus = status;
    }

    private void doMemDeviceList() throws PIHscClientException
    {
        MemDeviceDataBean   memDevData = null;
        Vector              results = new Vector();
        String[]               displayedBlockDeviceKeys = MemDeviceDataBean.getDisplayedBlockDeviceKeys();
        String[]               blockDeviceKeys = null;

        m_memPoolClient = m_CECClient.getMemPoolClient();

        // pick the output delimiter and the keys to display from the format
        if ((m_format != null) && (m_format.length() > 0))
        {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format,displayedBlockDeviceKeys,displayedBlockDeviceKeys.length);
            if (m_delimiter.length() == 0) m_delimiter = ",";
            blockDeviceKeys = PICmdOutputUtils.checkKeys(displayedBlockDeviceKeys, m_format, m_delimiter);
        }
        else blockDeviceKeys = displayedBlockDeviceKeys;

        String[] filters = new String[4];

        filters[0] = m_minSize;
        filters[1] = m_maxSize;
        filters[2] = m_filterRedundant;
        filters[3] = m_filterTypes;

        if (m_pspIds != null && m_pspIds.length() > 0)
        {
            String[] psp = PIHMCCommandUtils.parseList(m_pspIds,",");
            if (psp.length == 1)
                memDevData = m_memPoolClient.getBlockDeviceInfo(psp, true, blockDeviceKeys, filters);
            else if (m_filterRedundant == null || m_filterRedundant.equals("1"))
                memDevData = m_memPoolClient.getCommonBlockDeviceInfo(psp, true, blockDeviceKeys, filters);
        }
        else if (m_pspNames != null && m_pspNames.length() > 0)
        {
            String[] psp = PIHMCCommandUtils.parseList(m_pspNames,",");
            if (psp.length == 1)
                memDevData = m_memPoolClient.getBlockDeviceInfo(psp, false, blockDeviceKeys, filters);
            else if (m_filterRedundant == null || m_filterRedundant.equals("1"))
                memDevData = m_memPoolClient.getCommonBlockDeviceInfo(psp, false, blockDeviceKeys, filters);
        }

        if ((memDevData != null) && (memDevData.size() != 0)) results.addElement(memDevData);

        PICmdOutputUtils.printResults(m_outStream, m_writeStatus, results, blockDeviceKeys, m_delimiter, m_header, (m_format==null));

        return;

    }
    private void performCommand() throws PIHscClientException
    {
        checkParameters();

        // check authority
        if (!ciCheckPermit(getCurrentUser(),WUISUBSYS,m_commandName,m_inputParameters))
        {
            throw new PIHscClientException("350B","AcaMessages","350B");
        }

        if (!CecState.isRunning(m_CECClient.getCECDataBean(new String[]{"state"}).getCecState().intValue()))
        {
            throw new PIHscClientException("8000","HSCCIMExceptionBundle","0238");
        }

        doMemDeviceList();
    }

    private void parseFilter(String filter) throws PIHscClientException
    {
        for (String filterValue : (Iterable<String>) new CSVRecord(filter,true,","))
        {
            int seperatorPos = filterValue.indexOf("=");
            if (seperatorPos == -1) 
            {
                throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_FILTER",null,null);
            }

            String tag = filterValue.substring(0,seperatorPos);
            String value = filterValue.substring(seperatorPos+1);
            if ((tag.length()==0) || (value.length()==0))
            {
                throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_FILTER",null,null);
            }

            if ("types".equals(tag))
            {
                String[] values = PIHMCCommandUtils.parseList(value,",");
                for (int i = 0; i < values.length; i++ )
                {
                    if (!MemDeviceDataBean.isValidStorage(values[i]))
                    {
                        throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_FILTER_VALUE",new String[]{filterValue},null);
                    }
                }

                m_filterTypes = value;
            }
            else if ("redundant".equals(tag))
            {
                if ((!value.trim().equals("0"))&&(!value.trim().equals("1")))
                    throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_FILTER_VALUE",new String[]{filterValue},null);

                m_filterRedundant = value.trim();

            }
            else
            {
                throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_FILTER_NAME",new String[]{tag},null);
            }

        }
    }

    private void checkParameters() throws PIHscClientException
    {
        String errorParm = null;
        String message   = "";

        // check required parms
        if ((m_resourceType == null) || (!"avail".equals(m_resourceType)))
        {
            message += ", -r";
        }

        if ((m_managedSystem == null) || (m_managedSystem.length() == 0))
        {
            message += ", -m";
        }

        if (((m_pspNames == null) || (m_pspNames.length() == 0)) && ((m_pspIds == null) || (m_pspIds.length() == 0)))
        {
            message += ", -p | --id";
        }

        if (message.length() > 0)
        {
            if (message.startsWith(", ")) message = message.substring(2,message.length());
            throw new PIHscClientException("8000","PIHscCmdLineBundle","REQUIRED_PARMS_ERROR",new String[]{message},null);
        }
        
        // verify mutually exclusively options
        if (( m_pspNames != null) && (m_pspIds != null))
        {
            message = "[-p | --id]";
        }

        if (message.length() > 0)
        {
            throw new PIHscClientException("8000","PIHscCmdLineBundle","MUTUALLY_EXCLUSIVE_PARMS",new String[]{message},null);
        }

	boolean valueFormatError = false;

        if (m_pspNames != null)
        {
            String[] PSPNames = PIHMCCommandUtils.parseList(m_pspNames, ",");
            if ((PSPNames.length == 1) || (PSPNames.length == 2))
            {
                if ((PSPNames[0] == null) || (PSPNames[0].trim().length() == 0)) valueFormatError = true;
                if ((!valueFormatError) && (PSPNames.length == 2))
                {
                    if ((PSPNames[1] == null) || (PSPNames[1].trim().length() == 0)) valueFormatError = true;            
                }
            }
            else valueFormatError = true;

            if (valueFormatError)
            {
                throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_PARM_VALUE",new String[]{"-p"},null); 
            }
        }

        valueFormatError = false;

        if (m_pspIds != null)
        {
            String[] PSPIds = PIHMCCommandUtils.parseList(m_pspIds, ",");
            if ((PSPIds.length == 1) || (PSPIds.length == 2))
            {
		if ((PSPIds[0] == null) || (PSPIds[0].trim().length() == 0)) valueFormatError = true;
		else
		{
		    try
		    {
			UnsignedInt16 Id = new UnsignedInt16(PSPIds[0]);
		    }
		    catch (NumberFormatException nfe)
		    {
			valueFormatError = true;
		    }
		    
		}
		if ((!valueFormatError) && (PSPIds.length == 2))
		{
		    if ((PSPIds[1] == null) || (PSPIds[1].trim().length() == 0)) valueFormatError = true;
		    else
		    {
			try
			{
			    UnsignedInt16 Id = new UnsignedInt16(PSPIds[1]);
			}
			catch (NumberFormatException nfe)
			{
			    valueFormatError = true;
			}
		    }
		}
	    }
	    else valueFormatError = true;

	    if (valueFormatError)
	    {
		throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_PARM_VALUE",new String[]{"--id"},null); 
	    }
	}

	if (m_minSize != null)	 
	{
	    try
	    {
		m_minSizeInt = new UnsignedInt32(m_minSize);
	    }
	    catch (NumberFormatException nfe)
	    {
		throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_PARM_VALUE",new String[]{"--min"},null);
	    }
	}

	if (m_maxSize != null)
	{
	    try
	    {
		m_maxSizeInt = new UnsignedInt32(m_maxSize);
		if (m_maxSizeInt.intValue() == 0)
		{
		    throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_PARM_VALUE",new String[]{"--max"},null);
		}
	    }
	    catch (NumberFormatException nfe)
	    {
		throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_PARM_VALUE",new String[]{"--max"},null);
	    }
	}

	if (m_minSizeInt != null && m_maxSizeInt != null && m_minSizeInt.intValue() > m_maxSizeInt.intValue())
	{
	  throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_MIN_MAX_VALUES", new String[]{"--min", "--max"},null);
	}
	
	if (m_filter != null)
	{
	   parseFilter(m_filter);
	}

	if (m_header && m_format == null)
	{
	    throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_HEADER_PARM",null,null);
	}

    }

    private void mapParameters(HashMap parameters )
      throws PIHscClientException
    {
        // saved input parms for the authority check
        m_inputParameters = parameters;
        m_managedSystem = (String)parameters.get("-m");
        m_resourceType = (String)parameters.get("-r");
        m_pspNames = (String)parameters.get("-p");
        m_pspIds   = (String)parameters.get("--id");
        m_minSize =(String)parameters.get("--min");
        m_maxSize =(String)parameters.get("--max");
        m_format = (String)parameters.get("-F");
        m_header = (parameters.get("--header") != null);
        m_filter = (String)parameters.get("--filter");
    }

    /**
     *  Print usage help for the command to the
     *  given PrintStream.
     */
    public static void printHelp(PrintStream out, boolean status)
    {
        if (status) out.print('\0');
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","LSMEMDEV_HELP"));
    }

    public static int callCommandFromRouter( PIHSCCECClient CECClient, 
                                             String[] argv,
                                             PrintStream out,
                                             boolean status)
    {
        int    rc = 0;
        List parms = new ArrayList(argv.length);

        // instantiate a new command instance
        MemoryDeviceList command = new MemoryDeviceList(CECClient,out,status);
        command.m_commandName = argv[0];

        try
        {
            // parse the parms
            for (int i = 1; i < argv.length; i++)
            {
                parms.add(argv[i]);
            }

            HashMap parameters = PIHMCCommandUtils.parseParameters(parms,s_validParms);

            // map the parsed parms to member vares
            command.mapParameters(parameters);

            // perform cmd
            command.performCommand();
        }
        catch ( PIHscClientException ce )
        {
            if (status) out.print('\u0001');
            ce.printStackTrace(System.out);
            
            rc = 1;
            if ("8000".equals(ce.getHscExId()))
            {
                out.println(ce.getMessage());
            }
            else if ("350B".equals(ce.getHscExId()))
            {
                out.println(ce.getMessage());
            }
            else
            {
                String msg = ce.getMessage();
                if ((msg == null) || (msg.length() == 0)) msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle","8016");
                out.println(msg);
            }
        }
        catch ( Exception e )
        {
            if (status) out.print('\u0001');
            e.printStackTrace(System.out);
            out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle","8016"));
            rc = 1;
        }
        
        return rc;
    }
    

}
