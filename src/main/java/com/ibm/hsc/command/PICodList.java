package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodHistLogEntryDataBean;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hsc.client.PISharedProcPoolUtilizationDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * The <b>PICodList</b> class processes command requests related to CoD.
 *
 */
public class PICodList extends CommandImpl
{

	// these next items are for instrumenting
	protected final static String TRACE_MASKT = "LISTCODT";
	protected final static String TRACE_MASKF = "LISTCODF";
	protected final static String TRACE_MASKD = "LISTCODD";
	protected final static boolean SHOW_STACK_TRACE = false;

	private final static int NUM_VALID_PARMS = 7;
	/* valid parms */
	private String m_commandName = null;
	private String m_resourceType; //-r mem/proc
	private String m_managedSystem; //-m
	private String m_codType; //-c type (cuod/onoff/trial)
	private String m_listType; //-t kind of info: billing, capacity, history, code, utilization
	private String m_format; //-F
	private boolean m_header; //--header
	private boolean m_all; //--all
	private HashMap m_inputParameters;

	private HashMap m_validParms = new HashMap(NUM_VALID_PARMS * 2 + 1, 0.5f);

	private PIHSCCECClient m_CECClient = null;
	private CodObject m_codClient = null;

	/* output local variables */
	private String m_delimiter = ",";

	private PrintStream m_out;
	private boolean m_writeStatus;
	
	//The strings, which will be used to set type of the output info (-t)
	private final static String LIST_BILLING = "bill";
	private final static String LIST_CAPACITY = "cap";
	private final static String LIST_HISTORY = "hist";
	private final static String LIST_CODE = "code";
	private final static String LIST_UTILIZATION = "util";

	/* MsgIds */
	private static final String UNRETURNED_TRIAL_PROCS_IN_USE_MSG_ID = "0017"; //$NON-NLS-1$
	private static final String UNRETURNED_TRIAL_MEM_IN_USE_MSG_ID = "0018"; //$NON-NLS-1$

	/**
	 * This method is used to display Help message for lscod command
	 *
	 * @param out
	 *        PrintStream containing output to send to the display.
	 * @param writeHeader
	 *        True if command header section must be written first.
	 */
	public static void printHelp(PrintStream out, boolean writeHeader)
	{
		if (writeHeader)
		{
			// Add status byte,
			out.print('\0');
		}
		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSCOD_HELP"));
	}

	/**
	 * The constructor.
	 *
	 * @param CECClient PICECClient object.
	 * @param out PrintStream object for communications.
	 * @param writeStatus
	 *        True if command must always write status.
	 */
	private PICodList(PIHSCCECClient CECClient, PrintStream out, boolean writeStatus)
	{
		m_CECClient = CECClient;
		m_out = out;
		m_writeStatus = writeStatus;
		//initialize the validParms map
		m_validParms.put("-m", null); //$NON-NLS-1$
		m_validParms.put("-r", null); //$NON-NLS-1$
		m_validParms.put("-c", null); //$NON-NLS-1$
		m_validParms.put("-t", null); //$NON-NLS-1$
		m_validParms.put("-F", null); //$NON-NLS-1$
		m_validParms.put("--header", null); //$NON-NLS-1$
		m_validParms.put("--all", null); //$NON-NLS-1$
	}

	/**
	 * This method lists on/off billing information.
	 *
	 * @throws PIHscClientException.
	 */
	private void doBillingList() throws PIHscClientException
	{
		// get suppored Cod keys information
		//check -all option
		String[] sourceKeys;		
		if("proc".equals(m_resourceType)) //$NON-NLS-1$
		{
			if (m_all)
				sourceKeys = PIOnoffCodBillingInfoDataBean
					.ALL_ELECTRONIC_BILLING_PROC_KEYS;
			else
				sourceKeys = PIOnoffCodBillingInfoDataBean
					.ALL_PROC_KEYS;
		}
		else
		{
			if (m_all)
				sourceKeys = PIOnoffCodBillingInfoDataBean
					.ALL_ELECTRONIC_BILLING_MEM_KEYS;
			else
				sourceKeys = PIOnoffCodBillingInfoDataBean
					.ALL_MEM_KEYS;
		}
		String[] keys;
		if (m_format != null && m_format.length() > 0)
		{
			// Get the field delimiter specified in the format parameter.
			//set delimiter if not default
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, sourceKeys, sourceKeys.length);
			if (m_delimiter.length() == 0)
			{
				m_delimiter = ","; //$NON-NLS-1$
			}
			// Get the keys from the format parameter 
			keys = PICmdOutputUtils.checkKeys(sourceKeys, m_format, m_delimiter);
		}
		else
		{
			keys = sourceKeys;
		}
		//fetch data
		PIOnoffCodBillingInfoDataBean onoffBillData;
		if ("proc".equals(m_resourceType)) //$NON-NLS-1$
		{
			onoffBillData = m_codClient.getOnoffCodProcBillingInfoDataBean();
		}
        else
        {
            onoffBillData = m_codClient.getOnoffCodMemBillingInfoDataBean();
        }
		Vector datavec = new Vector();
		datavec.addElement(onoffBillData);
		//print out results (list of PIOnoffCodBillingInfoDataBean)
		PICmdOutputUtils.printResults(m_out, m_writeStatus,
									  datavec.elements(),
									  keys, m_delimiter, m_header,
									  m_format == null ? true : false);
	}

	/**
	 * This method lists procs information.
	 *
	 * @throws PIHscClientException.
	 */
	private void doProcCapacityList() throws PIHscClientException
	{
		// get suppored processor keys information according to cod type
		BitSet inCodTypeSet = new BitSet(7);

		if ("cuod".equals(m_codType)) //$NON-NLS-1$
		{
			inCodTypeSet.set(0);
		}
		else if ("onoff".equals(m_codType)) //$NON-NLS-1$
		{
			inCodTypeSet.set(1);
		}
		else if ("trial".equals(m_codType)) //$NON-NLS-1$
		{
			inCodTypeSet.set(3);
		}
		else if ("reserve".equals(m_codType)) //$NON-NLS-1$
		{
			inCodTypeSet.set(2);
		}
		else //utility
		{
			inCodTypeSet.set(6);
		}

		String[] sourceKeys = PICodProcInfoDataBean.getKeys(inCodTypeSet);

		String[] keys;
		if (m_format != null && m_format.length() > 0)
		{
			// Get the field delimiter specified in the format parameter.
			//set delimiter if not default
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, sourceKeys, sourceKeys.length);
			if (m_delimiter.length() == 0)
			{
				m_delimiter = ","; //$NON-NLS-1$
			}
			// Get the keys from the format parameter 
			keys = PICmdOutputUtils.checkKeys(sourceKeys, m_format, m_delimiter);
		}
		else
		{
			keys = sourceKeys;
		}
		//fetch data
		PICodProcInfoDataBean procData = m_codClient.getCodProcInfoDataBean(keys);

		if ("trial".equals(m_codType)) //$NON-NLS-1$
		{
			//check if there is Unreturned Trial Procs In Use
			int trialProcsUnreturned = procData.getTrialProcsUnreturned().intValue();
			if (trialProcsUnreturned != 0)
			{
				String[] objMsgInserts = new String[1];
				objMsgInserts[0] = String.valueOf(trialProcsUnreturned);
				throw new PIHscClientException("8000", //$NON-NLS-1$
											   "CoDMsgBundle", //$NON-NLS-1$
											   UNRETURNED_TRIAL_PROCS_IN_USE_MSG_ID,
											   objMsgInserts,
											   null);
			}
		}

		//print out results (single)
		LinkedList datavec = new LinkedList();
		datavec.add(procData); //add data to list to match printResults method
		PICmdOutputUtils.printResults(m_out, m_writeStatus,
									  datavec,
									  keys, m_delimiter, m_header,
									  m_format == null ? true : false);
	}

	/**
	 * This method lists memory information.
	 *
	 * @throws PIHscClientException.
	 */
	private void doMemCapacityList() throws PIHscClientException
	{
		// get suppored mem keys information according to cod type
		String[] sourceKeys;

		if ("cuod".equals(m_codType)) //$NON-NLS-1$
		{
			sourceKeys = new String[1];
			sourceKeys[0] = "perm_mem"; //$NON-NLS-1$
		}
		else if ("onoff".equals(m_codType)) //$NON-NLS-1$
		{
			sourceKeys = new String[7];
			sourceKeys[0] = "mem_onoff_state"; //$NON-NLS-1$
			sourceKeys[1] = "activated_onoff_mem"; //$NON-NLS-1$
			sourceKeys[2] = "avail_mem_for_onoff"; //$NON-NLS-1$
            sourceKeys[3] = "unreturned_onoff_mem"; //$NON-NLS-1$
            sourceKeys[4] = "onoff_request_mem_days_left"; //$NON-NLS-1$
            sourceKeys[5] = "onoff_mem_day_hours_left"; //$NON-NLS-1$
            sourceKeys[6] = "onoff_mem_days_avail"; //$NON-NLS-1$
		}
		else//trial
		{
			sourceKeys = new String[4];
			sourceKeys[0] = "mem_trial_state"; //$NON-NLS-1$
			sourceKeys[1] = "activated_trial_mem"; //$NON-NLS-1$
			sourceKeys[2] = "mem_trial_days_left"; //$NON-NLS-1$
			sourceKeys[3] = "mem_trial_hours_left"; //$NON-NLS-1$
		}
		String[] keys;
		if (m_format != null && m_format.length() > 0)
		{
			// Get the field delimiter specified in the format parameter.
			//set delimiter if not default
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, sourceKeys, sourceKeys.length);
			if (m_delimiter.length() == 0)
			{
				m_delimiter = ","; //$NON-NLS-1$
			}
			// Get the keys from the format parameter 
			keys = PICmdOutputUtils.checkKeys(sourceKeys, m_format, m_delimiter);
		}
		else
		{
			keys = sourceKeys;
		}
		//fetch data
		PICodMemInfoDataBean memData = m_codClient.getCodMemInfoDataBean(keys);

		if ("trial".equals(m_codType)) //$NON-NLS-1$
		{
			//check if there is Unreturned Trial Mem In Use
			int trialMemUnreturned = memData.getTrialMemUnreturned().intValue();
			if (trialMemUnreturned != 0)
			{
				String[] objMsgInserts = new String[1];
				objMsgInserts[0] = String.valueOf(trialMemUnreturned / 1024);
				throw new PIHscClientException("8000", //$NON-NLS-1$
											   "CoDMsgBundle", //$NON-NLS-1$
											   UNRETURNED_TRIAL_MEM_IN_USE_MSG_ID,
											   objMsgInserts,
											   null);
			}
		}

		//print out results (single)
		Vector datavec = new Vector();
		datavec.addElement(memData);
		PICmdOutputUtils.printResults(m_out, m_writeStatus,
									  datavec.elements(),
									  keys, m_delimiter, m_header,
									  m_format == null ? true : false);
	}

	/**
	 * This method lists cod history.
	 *
	 * @throws PIHscClientException.
	 */
	private void doHistoryList() throws PIHscClientException
	{
		// get all history supported keys information (command line keys)
		// see PICodHistLogEntryDataBean.getCLIKeys() for details
		String[] sourceKeys = PICodHistLogEntryDataBean.getCLIKeys();

		String[] keys;
		if (m_format != null && m_format.length() > 0)
		{
			// Get the field delimiter specified in the format parameter.
			//set delimiter if not default
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, sourceKeys, sourceKeys.length);
			if (m_delimiter.length() == 0)
			{
				m_delimiter = ","; //$NON-NLS-1$
			}
			// Get the keys from the format parameter 
			keys = PICmdOutputUtils.checkKeys(sourceKeys, m_format, m_delimiter);
		}
		else
		{
			keys = sourceKeys;
		}
		//fetch data 
		LinkedList historyList = new LinkedList();
		m_codClient.getCodHistoryLog(historyList); //list of PICodHistLogEntryDataBean
		//print out results (list of PICodHistLogEntryDataBean)
		PICmdOutputUtils.printResults(m_out, m_writeStatus,
									  historyList,
									  keys, m_delimiter, m_header,
									  m_format == null ? true : false);
	}

	/**
	 * This method lists cod information.
	 *
	 * @throws PIHscClientException.
	 */
	private void doCodeInfoList() throws PIHscClientException
	{

		// get request cod type
		int inCodType;
		if ("cuod".equals(m_codType)) //$NON-NLS-1$
		{
			inCodType = 1;
		}
		else if ("onoff".equals(m_codType)) //$NON-NLS-1$
		{
			inCodType = 2;
		}
		else if ("reserve".equals(m_codType)) //$NON-NLS-1$
		{
			inCodType = 3;
		}
		else if ("trialexc".equals(m_codType)) //$NON-NLS-1$
		{
			inCodType = 5;
		}
		else if ("trialstd".equals(m_codType)) //$NON-NLS-1$
		{
			inCodType = 4;
		}
		else if ("mobile".equals(m_codType)) //$NON-NLS-1$
		{
			inCodType = 6;
		}
		else if ("utility".equals(m_codType)) //$NON-NLS-1$
		{
			inCodType = 8;
		}
		else
		{
			// "utilityen".equals(m_codType)
			inCodType = 7;
		}
		// requested resource: processors or memory
		int inRequestObject;
		if ("proc".equals(m_resourceType)) //$NON-NLS-1$
		{
			inRequestObject = 1;
		}
		else//mem
		{
			inRequestObject = 2;
		}
		// get the order info keys for the requested cod type
		String[] sourceKeys = PICodOrderInfoDataBean.getKeys(inCodType);

		String[] keys;
		if (m_format != null && m_format.length() > 0)
		{
			// Get the field delimiter specified in the format parameter.
			//set delimiter if not default
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, sourceKeys, sourceKeys.length);
			if (m_delimiter.length() == 0)
			{
				m_delimiter = ","; //$NON-NLS-1$
			}
			// Get the keys from the format parameter 
			keys = PICmdOutputUtils.checkKeys(sourceKeys, m_format, m_delimiter);
		}
		else
		{
			keys = sourceKeys;
		}
		//fetch data
		PICodOrderInfoDataBean orderInfo = m_codClient.getCodOrderInfoDataBean(inCodType, inRequestObject);

		//print out results (single)
		LinkedList datavec = new LinkedList();
		datavec.add(orderInfo);
		PICmdOutputUtils.printResults(m_out, m_writeStatus,
									  datavec,
									  keys, m_delimiter, m_header,
									  m_format == null ? true : false);
	}

	/**
	 * This method lists utilization pool information.
	 *
	 * @throws PIHscClientException.
	 */
	private void doUtilizationList()
		throws PIHscClientException
	{
		int inCodType = 0;
		PISharedProcPoolUtilizationDataBean poolData = null;

		// get request cod type
		if ("utility".equals(m_codType)) //$NON-NLS-1$
			inCodType = 1;
		else
			inCodType = 2;

		String[] sourceKeys = PISharedProcPoolUtilizationDataBean.getCLIKeys(inCodType); //CLI keys

		String[] keys;
		if (m_format != null && m_format.length() > 0)
		{
			// Get the field delimiter specified in the format parameter.
			//set delimiter if not default
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, sourceKeys, sourceKeys.length);
			if (m_delimiter.length() == 0)
			{
				m_delimiter = ","; //$NON-NLS-1$
			}
			// Get the keys from the format parameter 
			keys = PICmdOutputUtils.checkKeys(sourceKeys, m_format, m_delimiter);
		}
		else
		{
			keys = sourceKeys;
		}

		//fetch data
		try
		{
			poolData = m_codClient.getSharedProcPoolUtilizationDataBean();
		}
		catch (PIHscClientException e)
		{
			//CUoD operations not supported by this CEC FW
			if ("900D".equals(e.getMsgId())) //$NON-NLS-1$
			{
				if ("utility".equals(m_codType)) //$NON-NLS-1$
					//Utility pricing operations are not supported on the managed system.
					throw new PIHscClientException("9061", "HSCCIMExceptionBundle", "9061", null, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				else
					//CUoD operations not supported by this CEC FW
					throw e;
			}
			else
				throw e;
		}

		if ("utility".equals(m_codType) && poolData.getCodType() != 1) //$NON-NLS-1$
		{
			//Utility pricing operations are not supported on the managed system.
			throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9061", null, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		else if ("reserve".equals(m_codType) && poolData.getCodType() != 2) //$NON-NLS-1$
		{
			//CUoD operations not supported by this CEC FW
			throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "900D", null, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		//print out results (single)
		LinkedList datavec = new LinkedList();
		datavec.add(poolData);
		PICmdOutputUtils.printResults(m_out, m_writeStatus,
									  datavec,
									  keys, m_delimiter, m_header,
									  m_format == null ? true : false);
	}

	/**
	 * This method performs command according input parameters.
	 *
	 * @throws PIHscClientException.
	 */
	private void performCommand()
		throws PIHscClientException
	{
		// Check command parameters.
		checkParameters();
		
        // check permission
        if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters))
        {
            throw new PIHscClientException("350B", "AcaMessages", "350B"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
	
		//acquire data
		//check CEC state
		String[] confPropertiesKeys = new String[2];
		confPropertiesKeys[0] = "state"; //$NON-NLS-1$
		confPropertiesKeys[1] = "hyp_capabilities"; //$NON-NLS-1$

		PICECDataBean cecData = m_CECClient.getCECDataBean(confPropertiesKeys);

		int cecState = cecData.getCecState().intValue();
		if (cecState != 17
			&& cecState != 1
			&& cecState != 16)
		{
			throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9010", null, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		//check CoD capability
		if (!cecData.isCUoDCapable())
		{
			throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9000", null, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		// get the CoD client
		m_codClient = m_CECClient.getCodObject();

		// process command
		if (LIST_BILLING.equals(m_listType))
		{
			doBillingList();
		}
		else if (LIST_CAPACITY.equals(m_listType))
		{
			if ("proc".equals(m_resourceType)) //$NON-NLS-1$
			{
				doProcCapacityList();
			}
			else
			{
				doMemCapacityList();
			}
		}
		else if (LIST_HISTORY.equals(m_listType))
		{
			doHistoryList();
		}
		else if (LIST_CODE.equals(m_listType))
		{
			doCodeInfoList();
		}
		else
		{
			doUtilizationList();
		}
	}

	/**
	 * This method check input parameters.
	 *
	 * @throws PIHscClientException.
	 */
	private void checkParameters()
		throws PIHscClientException
	{
		//check mandatory parms
		String missingParms = ""; //$NON-NLS-1$

		if (m_managedSystem == null || m_managedSystem.length() == 0)
		{
			missingParms += ", -m"; //$NON-NLS-1$
		}
		if (m_listType == null
			|| !LIST_BILLING.equals(m_listType)
			&& !LIST_CAPACITY.equals(m_listType)
			&& !LIST_HISTORY.equals(m_listType)
			&& !LIST_CODE.equals(m_listType)
			&& !LIST_UTILIZATION.equals(m_listType))
		{
			missingParms += ", -t"; //$NON-NLS-1$
		}

		if (missingParms.length() > 0)
		{
			// This is an error. Throw an exception.
			if (missingParms.startsWith(", ")) //$NON-NLS-1$
			{
				missingParms = missingParms.substring(2, missingParms.length());
			}
			String[] objMsgInserts = new String[1];
			objMsgInserts[0] = missingParms;
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", objMsgInserts, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		//check optional parms
		if (LIST_CAPACITY.equals(m_listType)
			|| LIST_CODE.equals(m_listType))
		{
			//check -c parm
			if (LIST_CAPACITY.equals(m_listType))
			{
				if (m_codType == null
					|| !("onoff".equals(m_codType))
					&& !("cuod".equals(m_codType))
					&& !("reserve".equals(m_codType))
					&& !("trial".equals(m_codType))
					&& !("utility".equals(m_codType))
					)
				{
					//missing params
					String[] objMsgInserts = new String[1];
					objMsgInserts[0] = "-c"; //$NON-NLS-1$
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", objMsgInserts, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			else
			{
				if (m_codType == null
					|| !("onoff".equals(m_codType))
					&& !("cuod".equals(m_codType))
					&& !("reserve".equals(m_codType))
					&& !("trialexc".equals(m_codType))
					&& !("trialstd".equals(m_codType))
					&& !("mobile".equals(m_codType))
					&& !("utility".equals(m_codType))
					&& !("utilityen".equals(m_codType))
					)
				{
					//missing params
					String[] objMsgInserts = new String[1];
					objMsgInserts[0] = "-c"; //$NON-NLS-1$
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", objMsgInserts, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			//check -r parm
			missingParms = ""; //$NON-NLS-1$

			if ("reserve".equals(m_codType)
			 || "utility".equals(m_codType)
			 || "utilityen".equals(m_codType))
			{
				if (m_resourceType == null
					|| !("proc".equals(m_resourceType)))
				{
					//missing params
					String[] objMsgInserts = new String[1];
					objMsgInserts[0] = "-r"; //$NON-NLS-1$
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", objMsgInserts, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			else
			{
				if (m_resourceType == null
					|| !"mem".equals(m_resourceType) && !"proc".equals(m_resourceType)) //$NON-NLS-1$ //$NON-NLS-2$
				{
					//missing params
					String[] objMsgInserts = new String[1];
					objMsgInserts[0] = "-r"; //$NON-NLS-1$
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", objMsgInserts, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}

		}
		else if (LIST_BILLING.equals(m_listType))
		{
			//check -r and -c parms
			missingParms = ""; //$NON-NLS-1$

			if (m_resourceType == null
				|| !"mem".equals(m_resourceType) && !"proc".equals(m_resourceType)) //$NON-NLS-1$ //$NON-NLS-2$
			{
				missingParms += ", -r"; //$NON-NLS-1$
			}

			if (m_codType != null && !"onoff".equals(m_codType)) //$NON-NLS-1$
			{
				missingParms += ", -c"; //$NON-NLS-1$
			}

			if (missingParms.length() > 0)
			{
				// This is an error. Throw an exception.
				if (missingParms.startsWith(", ")) //$NON-NLS-1$
				{
					missingParms = missingParms.substring(2, missingParms.length());
				}
				String[] objMsgInserts = new String[1];
				objMsgInserts[0] = missingParms;
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", objMsgInserts, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		else if (LIST_UTILIZATION.equals(m_listType))
		{
			//check -r and -c parms
			missingParms = ""; //$NON-NLS-1$

			if (m_resourceType == null
				|| !("proc".equals(m_resourceType)))
			{
				missingParms += ", -r"; //$NON-NLS-1$
			}

			//only reserve and utility are valid cod types here; -c may be omitted
			if (m_codType != null && !"reserve".equals(m_codType)
				&& !"utility".equals(m_codType))
			{
				missingParms += ", -c"; //$NON-NLS-1$
			}

			if (missingParms.length() > 0)
			{
				// This is an error. Throw an exception.
				if (missingParms.startsWith(", ")) //$NON-NLS-1$
				{
					missingParms = missingParms.substring(2, missingParms.length());
				}
				String[] objMsgInserts = new String[1];
				objMsgInserts[0] = missingParms;
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", objMsgInserts, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			
			if (m_codType == null)
			{
				m_codType="reserve";
			}
		}
		else
		{
			//-r and -c are not allowed here
			missingParms = ""; //$NON-NLS-1$

			if (m_resourceType != null)
			{
				missingParms += ", -r"; //$NON-NLS-1$
			}
			if (m_codType != null)
			{
				missingParms += ", -c"; //$NON-NLS-1$
			}

			if (missingParms.length() > 0)
			{
				// This is an error. Throw an exception.
				if (missingParms.startsWith(", ")) //$NON-NLS-1$
				{
					missingParms = missingParms.substring(2, missingParms.length());
				}
				String[] objMsgInserts = new String[1];
				objMsgInserts[0] = missingParms;
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", objMsgInserts, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}

		//check format parms
		if (m_header && m_format == null)
		{
			throw new PIHscClientException("8000", //$NON-NLS-1$
											   "PIHscCmdLineBundle", //$NON-NLS-1$
											   "INVALID_HEADER_PARM", //$NON-NLS-1$
											   null,
											   null);
		}
		// Check for the all option
		if (m_all && !LIST_BILLING.equals(m_listType))
			{
				String[] objMsgInserts = new String[1];
				objMsgInserts[0] = "--all"; //$NON-NLS-1$
				throw new PIHscClientException("8000", //$NON-NLS-1$
											   "PIHscCmdLineBundle", //$NON-NLS-1$
											   "INVALID_PARM", //$NON-NLS-1$
											   objMsgInserts,
											   null);
			
		}

	}

	/**
	 * This method maps the command line parameters.
	 *
	 * @param parms
	 *        The Map containing the parsed parameters.
	 */
	private void mapParameters(HashMap parms)
	{
		m_inputParameters = parms;
		m_managedSystem = (String) parms.get("-m"); //$NON-NLS-1$
		m_resourceType = (String) parms.get("-r"); //$NON-NLS-1$
		m_codType = (String) parms.get("-c"); //$NON-NLS-1$
		m_listType = (String) parms.get("-t"); //$NON-NLS-1$
		m_format = (String) parms.get("-F"); //$NON-NLS-1$
		m_header = (String) parms.get("--header") != null; //$NON-NLS-1$
		m_all = (String) parms.get("--all") != null; //$NON-NLS-1$
	}

	/**
	 * Call the PICodList command from the Command Router.
	 *
	 * @param CECClient
	 *        The CEC Client object.
	 * @param argv
	 *        The command arguments.
	 * @param out
	 *        The output to the CLI window.
	 * @param writeStatus
	 *        True if status byte must be written.
	 *
	 * @return An integer status returned by the CLI execution. (Status zero for success, 1 for exception occurred)
	 */
	public static int callCommandFromRouter(PIHSCCECClient CECClient, String[] argv, PrintStream out, boolean writeStatus)
	{
		final String METHOD_NAME = "callCommandFromRouter"; //$NON-NLS-1$

		logInfo(TRACE_MASKT,
				null,
				METHOD_NAME,
				"-> cecClient = " + (CECClient == null ? "null" : CECClient.toString()) + //$NON-NLS-1$  //$NON-NLS-2$
				", argc = " + getArgCount(argv) + //$NON-NLS-1$
				", out = " + (out == null ? "null" : out.toString()) + //$NON-NLS-1$ //$NON-NLS-2$
				", status = " + writeStatus); //$NON-NLS-1$

		int rc = 0;
		List parms = new ArrayList(argv.length);

		PICodList command = new PICodList(CECClient, out, writeStatus);
		command.m_commandName = argv[0];

		try
		{
			// construct arrayList of parameters to pass to command
			// main args are in the form -entity -val -entity -val ...
			for (int i = 1; i < argv.length; i++)
			{
				parms.add(argv[i]);
			}
			// Parse and set the parameters.
			HashMap inputParms = PIHMCCommandUtils.parseParameters(parms, command.m_validParms);
			command.mapParameters(inputParms);
			// Go do the actual command function.
			command.performCommand();
		}
		catch (PIHscClientException t)
		{
			if (writeStatus)
			{
				out.print('\u0001');
			}

			// Print the stack trace for debugging purposes.
			t.printStackTrace(System.out);

			// If any PIHscClientException exists print out the message (no exception name prefix)
			if ("8000".equals(t.getHscExId())) //$NON-NLS-1$
			{
				out.println(t.getMessage());
			}
			else if ("350B".equals(t.getHscExId())) //$NON-NLS-1$
			{
				out.println(t.getMessage());
			}
			else
			{
				String msg = t.getMessage();
				if (msg == null || msg.length() == 0)
				{
					msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				out.println(msg);
			}
			rc = 1;
		}
		catch (Exception t)
		{
			if (writeStatus)
			{
				out.print('\u0001');
			}
			// Print the stack trace for debugging purposes.
			t.printStackTrace(System.out);

			// Display an internal error has occurred message.
			out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016")); //$NON-NLS-1$ //$NON-NLS-2$
			rc = 1;
		}
		logInfo(TRACE_MASKT, null, METHOD_NAME, "<- (rc=" + rc + ")"); //$NON-NLS-1$ //$NON-NLS-2$

		return rc;
	}

}
