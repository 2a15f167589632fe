package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.client.PIUtilEventDataBean;
import com.ibm.hsc.client.UtilizationConfigBean;
import com.ibm.hsc.client.UtilizationDataReader;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;

import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PILparUtilList extends CommandImpl {
	//prefix for TRACE entries that are not on error and not running in debug mode
	protected static final String TRACE_MASKT = "LSLPUTLT";

	//prefix for TRACE entries that are on error
	protected static final String TRACE_MASKF = "LSLPUTLF";

	//prefix for TRACE entries that are running in debug mode
	protected static final String TRACE_MASKD = "LSLPUTLD";

    protected static final boolean SHOW_STACK_TRACE = false;

	private static final int NUM_VALID_PARMS = 19;
	private String m_resourceType;
	private String m_managedSystem;
	private String m_numDaysString;
	private int m_numDays;
	private String m_numHoursString;
	private int m_numHours;
	private String m_numMinutesString;
	private int m_numMinutes;
	private String m_startYearString;
	private int m_startYear;
	private String m_startMonthString;
	private int m_startMonth;
	private String m_startDayString;
	private int m_startDay;
	private String m_startHourString;
	private int m_startHour;
	private String m_startMinuteString;
	private int m_startMinute;
	private String m_endYearString;
	private int m_endYear;
	private String m_endMonthString;
	private int m_endMonth;
	private String m_endDayString;
	private int m_endDay;
	private String m_endHourString;
	private int m_endHour;
	private String m_endMinuteString;
	private int m_endMinute;
	private String m_numEventsString;
	private Integer m_numEvents;
	private String m_sampleRate;
	private String m_format;
	private boolean m_header;
	private String m_filter;
	private HashMap m_inputParameters;
	private static HashMap s_validParms = new HashMap(NUM_VALID_PARMS * 2 + 1, 0.5f);
	private static final String MTMS = "type_model_serial_num";
	private static final String NAME = "name";
	private static final String SAMPLE_RATE = "sample_rate";
	private static final String[] s_defaultKeys = { MTMS, NAME, SAMPLE_RATE };
	private String[] m_filterPartNames = null;
	private int[] m_filterPartIDs = null;
	private String[] m_filterPoolNames = null;
	private int[] m_filterPoolIDs = null;
	private Integer[] m_filterEventTypes = null;
	private String m_delimiter = ",";
	private static PIHSCClientObjectFactory s_factory = null;
	private PrintStream m_outStream;
	private boolean m_writeStatus;
	private static String s_hostName = null;
	private static final int JANUARY = 1;
	private static final int DECEMBER = 12;
	private static final int MIDNIGHT = 0;
	private static final int ELEVENPM = 23;
	private static final String HOURLY = "h";
	private static final String DAILY = "d";
	private static final String MONTHLY = "m";
	private static final String SNAPSHOT = "s";
	private String m_commandName = null;

	static {
		//valid options for lslparutil

		// -m   REQUIRED except with -r config
		s_validParms.put("-m", null);

		// -r  REQUIRED
		s_validParms.put("-r", null);

		// -d OPTIONAL
		s_validParms.put("-d", null);

		// -h OPTIONAL
		s_validParms.put("-h", null);

		// --minutes OPTIONAL
		s_validParms.put("--minutes", null);

		// --startyear OPTIONAL
		s_validParms.put("--startyear", null);

		// --startmonth OPTIONAL
		s_validParms.put("--startmonth", null);

		// --startday OPTIONAL
		s_validParms.put("--startday", null);

		// --starthour OPTIONAL
		s_validParms.put("--starthour", null);

		// --startminute OPTIONAL
		s_validParms.put("--startminute", null);

		// --endyear OPTIONAL
		s_validParms.put("--endyear", null);

		// --endmonth OPTIONAL
		s_validParms.put("--endmonth", null);

		// --endday OPTIONAL
		s_validParms.put("--endday", null);

		// --endhour OPTIONAL
		s_validParms.put("--endhour", null);

		// --endminute OPTIONAL
		s_validParms.put("--endminute", null);

		// -n  OPTIONAL
		s_validParms.put("-n", null);

		// -s  OPTIONAL
		s_validParms.put("-s", null);

		// -F OPTIONAL
		s_validParms.put("-F", null);

		// --header  OPTIONAL
		s_validParms.put("--header", null);

		// --filter OPTIONAL
		s_validParms.put("--filter", null);

		// initialize static data in PIUtilEventDataBean
		PIUtilEventDataBean.init();

		// initialize PIHSCClientObjectFactory
		try {
			s_hostName = InetAddress.getLocalHost().getHostName();
			s_factory = PIHSCClientObjectFactory.getInstance(s_hostName, null);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	//MasterProcedure: constructor
	private PILparUtilList(PrintStream out,
			boolean writeStatus) {
		m_outStream = out;
		m_writeStatus = writeStatus;
	}

	//supporting procedure: getStartTime
	private Calendar getStartTime() {
		Calendar startTime = null;
		DateFormatter dateFormatter = DateFormatter.getDefaultInstance();
		if (m_numHoursString != null) {
			startTime = Calendar.getInstance();
			startTime.add(Calendar.HOUR_OF_DAY, -m_numHours);
		} else if (m_numDaysString != null) {
			startTime = Calendar.getInstance();
			startTime.add(Calendar.DAY_OF_MONTH, -m_numDays);
			startTime.set(Calendar.HOUR_OF_DAY, MIDNIGHT);
			startTime.set(Calendar.MINUTE, 0);
			startTime.set(Calendar.SECOND, 0);
			startTime.set(Calendar.MILLISECOND, 0);
	   } else if (m_numMinutesString != null) {
			startTime = Calendar.getInstance();
			startTime.add(Calendar.MINUTE, -m_numMinutes);
	   } else if (m_startYearString != null ||
				  m_startMonthString != null ||
				  m_startDayString != null ||
				  m_startHourString != null ||
				  m_startMinuteString != null ||
				  m_endYearString != null ||
				  m_endMonthString != null ||
				  m_endDayString != null ||
				  m_endHourString != null ||
				  m_endMinuteString != null) {
			 startTime = Calendar.getInstance();
			 startTime.set(m_startYear, m_startMonth - 1, m_startDay, m_startHour, m_startMinute,0);
		  }
		  if(startTime != null) {
			  String dateString1 = dateFormatter.formatDateTime(startTime.getTimeInMillis());
			  logInfo(TRACE_MASKD, null, "getStartTime", "startTime = " + dateString1);
		  } else {
			  logInfo(TRACE_MASKD, null, "getStartTime", "startTime = null");
	   }
	   return startTime;
   }

   //supporting procedure: getEndTime
   private Calendar getEndTime() {
		Calendar endTime = null;
		DateFormatter dateFormatter = DateFormatter.getDefaultInstance();
		if (m_endYearString != null ||
			m_endMonthString != null ||
			m_endDayString != null ||
			m_endHourString != null ||
			m_endMinuteString != null) {
			 endTime = Calendar.getInstance();
			 if (m_endYearString != null)
				 endTime.set(Calendar.YEAR, m_endYear);
			 if (m_endMonthString != null) {
				 endTime.set(Calendar.MONTH, m_endMonth - 1);
			 }
			 if (m_endDayString != null) {
				 endTime.set(Calendar.DAY_OF_MONTH, m_endDay);
		 }
		 if (m_endHourString != null)
			 endTime.set(Calendar.HOUR_OF_DAY, m_endHour);
		 if (m_endMinuteString != null)
			 endTime.set(Calendar.MINUTE, m_endMinute);
	 }
	 if(endTime != null) {
			  String dateString1 = dateFormatter.formatDateTime(endTime.getTimeInMillis());
			  logInfo(TRACE_MASKD, null, "getEndTime", "endTime = " + dateString1);
	 } else {
			  logInfo(TRACE_MASKD, null, "getEndTime", "endTime = null");
	 }
	 return endTime;
	 }

   //MasterProcedure: doEventList
   private void doEventList() throws PIHscClientException {
	   //	build header names...only return header if -F not used
	   String[] headerKeys = PIUtilEventDataBean.getCLIKeys();
	   String[] keys;
	   if (m_format != null && m_format.length() > 0) {
		   m_delimiter =
			   PICmdOutputUtils.getFormatDelimiter(
			   m_format, headerKeys, headerKeys.length);
		   if (m_delimiter.length() == 0)
			   m_delimiter = ",";
		   //	if we got here, we're ok so far, but need to check the keys
		   keys =
			   PICmdOutputUtils.checkKeys(headerKeys, m_format, m_delimiter);
	   } else {
		   keys = headerKeys;
	   }

	   // build UtilizationDataReader
	   UtilizationDataReader reader = new UtilizationDataReader();

	   //	set resource type
	   String resourceType = m_resourceType;
	   //	set sampleRate to default
	   Integer utilSampSize = new Integer(4);
	   if ("all".equals(m_resourceType)) {
		   resourceType = null; //	set to null if -r all
	   }
	   if (m_sampleRate != null) {
		   if (DAILY.equals(m_sampleRate)) {
			   utilSampSize = new Integer(2);
		   } else if (HOURLY.equals(m_sampleRate)) {
			   utilSampSize = new Integer(1);
		   } else if (MONTHLY.equals(m_sampleRate)) {
			   utilSampSize = new Integer(3);
		   } else if (SNAPSHOT.equals(m_sampleRate)) {
			   utilSampSize = new Integer(4);
		   }
	   }
	   //  Determine start time using from parameters
	   Calendar startTime = getStartTime();
	   //  Determine end time using from parameters
	   Calendar endTime = getEndTime();
	   //	retrieve results based on args
	   Vector beans = null;
	   try {
	   // m_managedSystem CANNOT be NULL!!!
		beans = reader.getUtilizationDataBean(m_managedSystem,
											  resourceType,
											  m_filterEventTypes,
											  m_filterPartIDs,
											  m_filterPartNames,
											  m_filterPoolIDs,
											  m_filterPoolNames,
											  utilSampSize,
											  startTime,
											  endTime,
											  m_numEvents,
											  false);
	   } catch(PIHscClientException pie) {
		   if("0228".equals(pie.getMsgId())) {
			   throw new PIHscClientException("8000",
					   "HSCExceptionBundle",
					   "8002",
					   null, null);
		   }
		   throw pie;
	   }

	   //	build results and print them
	   PICmdOutputUtils.printResults(m_outStream,
									 m_writeStatus,
									 beans,
									 keys,
									 m_delimiter,
									 m_header,
									 m_format == null);
   }

   //MasterProcedure: doConfigList
   private void doConfigList() throws PIHscClientException {
		//	build header names...only return header if -F not used
		String[] keys;
		if (m_format != null && m_format.length() > 0) {
			 m_delimiter =
				PICmdOutputUtils.getFormatDelimiter(
				m_format, s_defaultKeys,
				s_defaultKeys.length);
			 if (m_delimiter.length() == 0)
				m_delimiter = ",";
			 //	if we got here, we're ok so far, but need to check the keys
			 keys =
				PICmdOutputUtils.checkKeys(
				s_defaultKeys,
				m_format, m_delimiter);
		} else {
			 keys = s_defaultKeys;
		}

		//	retrieve results
		Vector utilConfigs = getConfigDataBeans();

		//	build results and print them
		PICmdOutputUtils.printResults(m_outStream,
									  m_writeStatus,
									  utilConfigs.elements(),
									  keys,
									  m_delimiter,
									  m_header,
									  m_format == null);
   }

   //supporting procedure: getConfigDataBeans
	private Vector getConfigDataBeans()
				throws PIHscClientException {
	 Vector utilConfigs = new Vector();
	 PIHSCConsoleClient client = null;
	 UtilizationConfigBean utilConfigBean = null;

	 client = s_factory.createConsoleClient();
	 try {
		 utilConfigBean = client.UtilizationQueryConfig(m_managedSystem);
	 } catch(PIHscClientException pie) {
		 if("0228".equals(pie.getMsgId())) {
			   throw new PIHscClientException("8000",
					   "HSCExceptionBundle",
					   "8002",
					   null, null);
		 }
		 throw pie;
	 }
	 for (int j = 0; j < utilConfigBean.size(); j++) {
		 PIHMCStringDataBean bean =
			 new PIHMCStringDataBean(s_defaultKeys);
		 bean.setKeyValue(
			 MTMS,
			 utilConfigBean.getUtilCecMtms(j));
		 String usrDefName = utilConfigBean.getUtilCecUserDefName(j);
		 if (usrDefName != null) {
			 bean.setKeyValue(NAME, usrDefName);
		 } else {
			 bean.setKeyValue(NAME, new String());
		 }
		 bean.setKeyValue(
			 SAMPLE_RATE,
			 "" + utilConfigBean.getUtilEnablement(j));
		 utilConfigs.addElement(bean);
	 }
	 return utilConfigs;
	}

   //performCommand
   private void performCommand() throws PIHscClientException {
	// check input parameters
	   checkParameters();

	   // check permit
	   if (!ciCheckPermit(getCurrentUser(),
						CommandImpl.WUISUBSYS,
						m_commandName,
						m_inputParameters)) {
		   throw new PIHscClientException("350B","AcaMessages","350B");
	   }
	   if ("config".equals(m_resourceType)) {
		   doConfigList();
	   } else {
		   doEventList();
	   }
	}

   //supporting procedure: parseFilter
   private void parseFilter(String filter)
		throws PIHscClientException {
		CSVRecord csvRecord = new CSVRecord(filter,
					true, ",");
		Iterator entries = csvRecord.iterator();
		while (entries.hasNext()) {
			 String nextString = (String) entries.next();
			 int offset = nextString.indexOf("=");
			 if (offset == -1)
				 throw new PIHscClientException("8000",
						 "PIHscCmdLineBundle",
						 "INVALID_FILTER",
						 null, null);

			 String name = nextString.substring(0, offset);
			 String value = nextString.substring(offset + 1);
			 if ((name.length() == 0) || (value.length() == 0)) {
				 throw new PIHscClientException("8000",
						 "PIHscCmdLineBundle",
						 "INVALID_FILTER",
						 null, null);
			 }
			 if ("lpar_names".equals(name)) {
				 //  Filter is only used for lpar and all, check resource type
				 if (!"lpar".equals(m_resourceType) &&
					 !"all".equals(m_resourceType)) {
					 String[] parms = { name, m_resourceType };
					 throw new PIHscClientException("8000",
						 "PIHscCmdLineBundle",
						 "INVALID_FILTER_FOR_RESOURCE",
						 parms, null);
				 }
				 m_filterPartNames = PIHMCCommandUtils.parseList(value,
																 ",");

			 } else if ("lpar_ids".equals(name)) {
				 if (!"lpar".equals(m_resourceType) &&
					 !"all".equals(m_resourceType)) {
					 String[] parms = { name, m_resourceType };
					 throw new PIHscClientException("8000",
						 "PIHscCmdLineBundle",
						 "INVALID_FILTER_FOR_RESOURCE",
						 parms, null);
				 }
				 String[] stringIDs = PIHMCCommandUtils.parseList(value,
					",");
				 m_filterPartIDs = new int[stringIDs.length];
				 for (int j = 0; j < stringIDs.length; j++) {
					 try {
						 m_filterPartIDs[j] = Integer.parseInt(stringIDs[j]);
					 } catch (NumberFormatException nfe) {
						 String[] parms = { nextString };
						 throw new PIHscClientException("8000",
						 "PIHscCmdLineBundle",
						 "INVALID_FILTER_VALUE",
						 parms, null);
					 }
				 }
			 } else if ("event_types".equals(name)) {
				 String[] typeNames = PIHMCCommandUtils.parseList(value,
					 ",");
				 m_filterEventTypes = new Integer[typeNames.length];
				 for (int j = 0; j < typeNames.length; j++) {
					 if ("sample".equals(typeNames[j])) {
						 m_filterEventTypes[j] =
								 new Integer(4);
					 } else if ("state_change".equals(typeNames[j])) {
						 m_filterEventTypes[j] =
								 new Integer(1);
					 } else if ("config_change".equals(typeNames[j])) {
						 m_filterEventTypes[j] = new Integer(2);
					 } else if ("utility_cod_proc_usage".equals(typeNames[j])) {
						 m_filterEventTypes[j] =
								 new Integer(8);
					 } else {
						String[] parms = { nextString };
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle",
								"INVALID_FILTER_VALUE",
								parms, null);
					 }
				 }
			 } else if ("pool_names".equals(name)) {
				 //  Filter is only used for procpool, lpar and all, check resource type
				 if (!"procpool".equals(m_resourceType) &&
					 !"all".equals(m_resourceType)  &&
					 !"lpar".equals(m_resourceType)) {
					 String[] parms = { name, m_resourceType };
					 throw new PIHscClientException("8000",
						 "PIHscCmdLineBundle",
						 "INVALID_FILTER_FOR_RESOURCE",
						 parms, null);
				 }
				 m_filterPoolNames = PIHMCCommandUtils.parseList(value,
																 ",");
			 } else if ("pools".equals(name)) {
				 if (!"procpool".equals(m_resourceType) &&
					 !"all".equals(m_resourceType)  &&
					 !"lpar".equals(m_resourceType)) {
					 String[] parms = { name, m_resourceType };
					 throw new PIHscClientException("8000",
						 "PIHscCmdLineBundle",
						 "INVALID_FILTER_FOR_RESOURCE",
						 parms, null);
				 }
				 String[] stringIDs = PIHMCCommandUtils.parseList(value,
					",");
				 m_filterPoolIDs = new int[stringIDs.length];
				 for (int j = 0; j < stringIDs.length; j++) {
					 try {
						 m_filterPoolIDs[j] = Integer.parseInt(stringIDs[j]);
					 } catch (NumberFormatException nfe) {
						 String[] parms = { nextString };
						 throw new PIHscClientException("8000",
						 "PIHscCmdLineBundle",
						 "INVALID_FILTER_VALUE",
						 parms, null);
					 }
				 }
			 } else {
				 String[] parms = { name };
				 throw new PIHscClientException("8000",
						 "PIHscCmdLineBundle",
						 "INVALID_FILTER_NAME",
						 parms, null);
			 }
		}
		if (m_filterPartNames != null && m_filterPartIDs != null) {
			String[] parms = { "lpar_names, lpar_ids" };
			throw new PIHscClientException(
				"8000",
				"PIHscCmdLineBundle",
				"MUTUALLY_EXCLUSIVE_FILTER_NAMES",
				parms, null);
		}
		if (m_filterPoolNames != null && m_filterPoolIDs != null) {
			String[] parms = { "pool_names, pools" };
			throw new PIHscClientException(
				"8000",
				"PIHscCmdLineBundle",
				"MUTUALLY_EXCLUSIVE_FILTER_NAMES",
				parms, null);
		}
	}

   //	supporting procedure: checkParameters
   private void checkParameters()
								throws PIHscClientException {
	   String invalidParms = "";

	   //  -r parameter is ALWAYS required
	   if (m_resourceType == null) {
			String[] parms = { "-r" };
			throw new PIHscClientException("8000",
				"PIHscCmdLineBundle",
				"REQUIRED_PARMS_ERROR",
				parms, null);
	   }
	   if (!"sys".equals(m_resourceType) &&
		   !"lpar".equals(m_resourceType) &&
		   !"pool".equals(m_resourceType) &&
		   !"config".equals(m_resourceType) &&
		   !"hmc".equals(m_resourceType) &&
		   !"procpool".equals(m_resourceType) &&
		   !"mempool".equals(m_resourceType) &&
		   !"all".equals(m_resourceType)) {
		   String[] parms = { "-r" };
		   throw new PIHscClientException("8000",
			   "PIHscCmdLineBundle",
			   "REQUIRED_PARMS_ERROR",
			   parms, null);
	   }
	   // config is a special case
	   if ("config".equals(m_resourceType)) {
		   //  --startyear, --startmonth, --startday, --starthour, --startminute,
		   //  --endyear, --endmonth, --endday, --endhour, --endminute, -d, -h, --minutes, -n, -s, and --filter
		   //  parameters are not allowed with -r config
		   invalidParms = "";
		   if (m_startYearString != null)
			   invalidParms += ", " + "--startyear";
		   if (m_startMonthString != null)
			   invalidParms += ", " + "--startmonth";
		   if (m_startDayString != null)
			   invalidParms += ", " + "--startday";
		   if (m_startHourString != null)
			   invalidParms += ", " + "--starthour";
		   if (m_startMinuteString != null)
			   invalidParms += ", " + "--startminute";
		   if (m_endYearString != null)
			   invalidParms += ", " + "--endyear";
		   if (m_endMonthString != null)
			   invalidParms += ", " + "--endmonth";
		   if (m_endDayString != null)
			   invalidParms += ", " + "--endday";
		   if (m_endHourString != null)
			   invalidParms += ", " + "--endhour";
		   if (m_endMinuteString != null)
			   invalidParms += ", " + "--endminute";
		   if (m_numDaysString != null)
			   invalidParms += ", " + "-d";
		   if (m_numHoursString != null)
			   invalidParms += ", " + "-h";
		   if (m_numMinutesString != null)
			   invalidParms += ", " + "--minutes";
		   if (m_numEventsString != null)
			   invalidParms += ", " + "-n";
		   if (m_sampleRate != null)
			   invalidParms += ", " + "-s";
		   if (m_filter != null)
			   invalidParms += ", " + "--filter";
		   if (invalidParms.length() > 0) {
			   if (invalidParms.startsWith(", "))
				   invalidParms = invalidParms.substring(2, invalidParms.length());
			   String[] parms = { invalidParms, m_resourceType };
			   throw new PIHscClientException("8000",
				   "PIHscCmdLineBundle",
				   "INVALID_PARM_FOR_RESOURCE",
				   parms, null);
		   }
		   //  -m is optional with -r config, but must not be empty
		   if (m_managedSystem != null && m_managedSystem.length() == 0) {
			   String[] parms = { "-m" };
			   throw new PIHscClientException("8000",
				   "PIHscCmdLineBundle",
				   "REQUIRED_PARMS_ERROR",
				   parms, null);
		   }
	   } else {
		   if (m_managedSystem == null || m_managedSystem.length() == 0) {
			   String[] parms = { "-m" };
			   throw new PIHscClientException("8000",
				   "PIHscCmdLineBundle",
				   "REQUIRED_PARMS_ERROR",
				   parms, null);
		   }
	   }

	   if (!"config".equals(m_resourceType))
			checkMutuallyExclusiveParameters();

	   invalidParms = "";
	   if (m_startYearString != null) {
			try {
				m_startYear = Integer.parseInt(m_startYearString);
			} catch (NumberFormatException nfe) {
				invalidParms = "--startyear";
			}
		} else {
			m_startYear = 1970;
		}
		if (m_startMonthString != null) {
			try {
				m_startMonth = Integer.parseInt(m_startMonthString);
				if (m_startMonth < 1 || m_startMonth > 12) {
					invalidParms = "--startmonth";
				}
			} catch (NumberFormatException nfe) {
				invalidParms = "--startmonth";
			}
		} else {
			m_startMonth = JANUARY;
		}
		if (m_startDayString != null) {
			try {
				m_startDay = Integer.parseInt(m_startDayString);
				if (m_startDay < 1 || m_startDay > 31) {
					invalidParms = "--startday";
				}
			} catch (NumberFormatException nfe) {
				invalidParms = "--startday";
			}
		} else {
			m_startDay = 1;
		}
		if (m_startHourString != null) {
			try {
				m_startHour = Integer.parseInt(m_startHourString);
				if (m_startHour < MIDNIGHT || m_startHour > ELEVENPM) {
					invalidParms = "--starthour";
				}
			} catch (NumberFormatException nfe) {
				invalidParms = "--starthour";
			}
		} else {
			m_startHour = MIDNIGHT;
		}
		if (m_startMinuteString != null) {
			try {
				m_startMinute = Integer.parseInt(m_startMinuteString);
				if(m_startMinute < MIDNIGHT || m_startMinute > 59) {
					invalidParms = "--startminute";
				}
			} catch (NumberFormatException nfe) {
				invalidParms = "--startminute";
			}
		} else {
			m_startMinute = 0;
		}
		if (m_endYearString != null) {
			try {
				m_endYear = Integer.parseInt(m_endYearString);
			} catch (NumberFormatException nfe) {
				invalidParms = "--endyear";
			}
		}
		if (m_endMonthString != null) {
			try {
				m_endMonth = Integer.parseInt(m_endMonthString);
				if (m_endMonth < 1 || m_endMonth > 12) {
					invalidParms = "--endmonth";
				}
			} catch (NumberFormatException nfe) {
				invalidParms = "--endmonth";
			}
		}
		if (m_endDayString != null) {
			try {
				m_endDay = Integer.parseInt(m_endDayString);
				if (m_endDay < 1 || m_endDay > 31) {
					invalidParms = "--endday";
				}
			} catch (NumberFormatException nfe) {
				invalidParms = "--endday";
			}
		}
		if (m_endHourString != null) {
			try {
				m_endHour = Integer.parseInt(m_endHourString);
				if (m_endHour < MIDNIGHT || m_endHour > ELEVENPM) {
					invalidParms = "--endhour";
				}
			} catch (NumberFormatException nfe) {
				invalidParms = "--endhour";
			}
		}
		if (m_endMinuteString != null) {
			try {
				m_endMinute = Integer.parseInt(m_endMinuteString);
				if (m_endMinute < MIDNIGHT || m_endMinute > 59) {
					invalidParms = "--endminute";
				}
			} catch (NumberFormatException nfe) {
				invalidParms = "--endminute";
			}
		}
		if (m_numDaysString != null) {
			try {
				m_numDays = Integer.parseInt(m_numDaysString);
			}
			catch (NumberFormatException nfe) {
				invalidParms = "-d";
			}
		}
		if (m_numHoursString != null) {
			try {
				m_numHours = Integer.parseInt(m_numHoursString);
			} catch (NumberFormatException nfe) {
				invalidParms = "-h";
			}
		}
		if (m_numMinutesString != null) {
			try {
				m_numMinutes = Integer.parseInt(m_numMinutesString);
			} catch (NumberFormatException nfe) {
				invalidParms = "--minutes";
			}
		}
		if (m_numEventsString != null) {
			try {
				m_numEvents = new Integer(m_numEventsString);
				if (m_numEvents.intValue() < 1)
					invalidParms = "-n";
			} catch (NumberFormatException nfe) {
				invalidParms = "-n";
			}
		} else {
			//	if date stuff present, no numevents
			if (m_startYearString != null ||
				m_startMonthString != null ||
				m_startDayString != null ||
				m_startHourString != null ||
				m_startMinuteString != null ||
				m_endYearString != null ||
				m_endMonthString != null ||
				m_endDayString != null ||
				m_endHourString != null ||
				m_endMinuteString != null ||
				m_numHoursString != null ||
				m_numDaysString != null ||
				m_numMinutesString != null) {
				 m_numEvents = null;

			} else {
			// otherwise default to 1
				m_numEvents = new Integer(1);
			}
		}
		if (m_sampleRate != null) {
			if (!HOURLY.equals(m_sampleRate) &&
				!DAILY.equals(m_sampleRate) &&
				!MONTHLY.equals(m_sampleRate) &&
				!SNAPSHOT.equals(m_sampleRate)) {
				invalidParms = "-s";
			}
		}

		if (invalidParms.length() > 0) {
			if (invalidParms.startsWith(", "))
				invalidParms = invalidParms.substring(2, invalidParms.length());
			String[] parms = { invalidParms };
			throw new PIHscClientException("8000",
				"PIHscCmdLineBundle",
				"INVALID_PARM_VALUE",
				parms, null);
		}
		if ("hmc".equals(m_resourceType)) {
			if (m_sampleRate != null && !HOURLY.equals(m_sampleRate)
				&& !SNAPSHOT.equals(m_sampleRate)) {
				String[] parms = { "-s" };
				throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"INVALID_PARM_COMBINATION",
					parms, null);
			}
		}
		//  check --filter parameter
		if (m_filter != null && m_filter.length() == 0) {
			String[] parms = { "--filter" };
			throw new PIHscClientException("8000",
				"PIHscCmdLineBundle",
				"REQUIRED_PARMS_ERROR",
				parms, null);
		}
		if (m_filter != null)
				parseFilter(m_filter);
		//  --header can ONLY be specified with -F parameter
		if (m_header && (m_format == null))
		{
			throw new PIHscClientException("8000",
				"PIHscCmdLineBundle",
				"INVALID_HEADER_PARM",
				null, null);
		}
	}

   //supporting procedure: checkMutuallyExclusiveParameters
    private void checkMutuallyExclusiveParameters()
							throws PIHscClientException {

		String mutuallyExclusiveParms = null;

		if (m_numDaysString != null) {
			if (m_startYearString != null)
				mutuallyExclusiveParms = "--startyear";
			if (m_startMonthString != null)
				mutuallyExclusiveParms = "--startmonth";
			if (m_startDayString != null)
				mutuallyExclusiveParms = "--startday";
			if (m_startHourString != null)
				mutuallyExclusiveParms = "--starthour";
			if (m_startMinuteString != null)
				mutuallyExclusiveParms = "--startminute";
			if (m_endYearString != null)
				mutuallyExclusiveParms = "--endyear";
			if (m_endMonthString != null)
				mutuallyExclusiveParms = "--endmonth";
			if (m_endDayString != null)
				mutuallyExclusiveParms = "--endday";
			if (m_endHourString != null)
				mutuallyExclusiveParms = "--endhour";
			if (m_endMinuteString != null)
				mutuallyExclusiveParms = "--endminute";
			if (m_numHoursString != null)
				mutuallyExclusiveParms = "-h";
			if (m_numMinutesString != null)
				mutuallyExclusiveParms = "--minutes";
			if (mutuallyExclusiveParms != null) {
				String[] parms = { "[-d | " + mutuallyExclusiveParms + "]" };
				throw new PIHscClientException("8000",
				"PIHscCmdLineBundle",
					"MUTUALLY_EXCLUSIVE_PARMS",
				parms, null);
			}
		}
		if (m_numHoursString != null) {
			if (m_startYearString != null)
				mutuallyExclusiveParms = "--startyear";
			if (m_startMonthString != null)
				mutuallyExclusiveParms = "--startmonth";
			if (m_startDayString != null)
				mutuallyExclusiveParms = "--startday";
			if (m_startHourString != null)
				mutuallyExclusiveParms = "--starthour";
			if (m_startMinuteString != null)
				mutuallyExclusiveParms = "--startminute";
			if (m_endYearString != null)
				mutuallyExclusiveParms = "--endyear";
			if (m_endMonthString != null)
				mutuallyExclusiveParms = "--endmonth";
			if (m_endDayString != null)
				mutuallyExclusiveParms = "--endday";
			if (m_endHourString != null)
				mutuallyExclusiveParms = "--endhour";
			if (m_endMinuteString != null)
				mutuallyExclusiveParms = "--endminute";
			if (m_numDaysString != null)
				mutuallyExclusiveParms = "-d";
			if (m_numMinutesString != null)
				mutuallyExclusiveParms = "--minutes";
			if (mutuallyExclusiveParms != null) {
				String[] parms = { "[-h | " + mutuallyExclusiveParms + "]" };
				throw new PIHscClientException("8000",
				"PIHscCmdLineBundle",
					"MUTUALLY_EXCLUSIVE_PARMS",
				parms, null);
			}
		}
		if (m_numMinutesString != null) {
			if (m_startYearString != null)
				mutuallyExclusiveParms = "--startyear";
			if (m_startMonthString != null)
				mutuallyExclusiveParms = "--startmonth";
			if (m_startDayString != null)
				mutuallyExclusiveParms = "--startday";
			if (m_startHourString != null)
				mutuallyExclusiveParms = "--starthour";
			if (m_startMinuteString != null)
				mutuallyExclusiveParms = "--startminute";
			if (m_endYearString != null)
				mutuallyExclusiveParms = "--endyear";
			if (m_endMonthString != null)
				mutuallyExclusiveParms = "--endmonth";
			if (m_endDayString != null)
				mutuallyExclusiveParms = "--endday";
			if (m_endHourString != null)
				mutuallyExclusiveParms = "--endhour";
			if (m_endMinuteString != null)
				mutuallyExclusiveParms = "--endminute";
			if (m_numDaysString != null)
				mutuallyExclusiveParms = "-d";
			if (m_numHoursString != null)
				mutuallyExclusiveParms = "-h";
			if (mutuallyExclusiveParms != null) {
				String[] parms = { "[--minutes | " + mutuallyExclusiveParms + "]" };
				throw new PIHscClientException("8000",
				"PIHscCmdLineBundle",
					"MUTUALLY_EXCLUSIVE_PARMS",
				parms, null);
			}
		}
	}

   // MasterProcedure: mapParameters
   private void mapParameters(HashMap parmMap) {
	   m_inputParameters = parmMap;
		//	map resource type
	   m_managedSystem = (String) parmMap.get("-m");
	   m_resourceType = (String) parmMap.get("-r");
	   m_numDaysString = (String) parmMap.get("-d");
	   m_numHoursString = (String) parmMap.get("-h");
	   m_numMinutesString = (String) parmMap.get("--minutes");
		m_startYearString = (String) parmMap.get("--startyear");
		m_startMonthString = (String) parmMap.get("--startmonth");
		m_startDayString = (String) parmMap.get("--startday");
		m_startHourString = (String) parmMap.get("--starthour");
		m_startMinuteString = (String) parmMap.get("--startminute");
		m_endYearString = (String) parmMap.get("--endyear");
		m_endMonthString = (String) parmMap.get("--endmonth");
		m_endDayString = (String) parmMap.get("--endday");
		m_endHourString = (String) parmMap.get("--endhour");
		m_endMinuteString = (String) parmMap.get("--endminute");
		m_numEventsString = (String) parmMap.get("-n");
		m_sampleRate = (String) parmMap.get("-s");
		m_format = (String) parmMap.get("-F");
		m_header = (String) parmMap.get("--header") != null;
		m_filter = (String) parmMap.get("--filter");
	}

   // callCommandFromRouter
   public static int callCommandFromRouter(
		String[] argv, PrintStream out,
		boolean writeStatus) {
		int rc = 0;
	String METHOD_NAME = "callCommandFromRouter";
		int argc = getArgCount(argv);
	logInfo(TRACE_MASKT, null, METHOD_NAME, "-> argc = " + argc +
			", out = " + out + ", writeStatus = " + writeStatus);

		List argList = new ArrayList(argv.length);

		PILparUtilList cmd = new PILparUtilList(out, writeStatus);
		try {
			cmd.m_commandName = argv[0];
			for (int i = 1; i < argv.length; i++)
				argList.add(argv[i]);
			HashMap parmMap = PIHMCCommandUtils.parseParameters(argList, s_validParms);
			cmd.mapParameters(parmMap);
			cmd.performCommand();
		} catch (PIHscClientException he) {
			if (writeStatus)
				out.print('\u0001');
			he.printStackTrace(System.out);
			if ("8000".equals(he.getHscExId())) {
				out.println(he.getMessage());
			} else if ("350B".equals(he.getHscExId())) {
				out.println(he.getMessage());
			} else {
				String message = he.getMessage();
				if (message == null || message.length() == 0)
					message =
						HSCResourceBundleUtil.getMessage(
						"HSCExceptionBundle",
						"8016");
				out.println(message);
			}
			rc = 1;
		} catch (Throwable t) {
			if (writeStatus)
				out.print('\u0001');
			t.printStackTrace(System.out);
			out.println(
				HSCResourceBundleUtil.getMessage(
				"HSCExceptionBundle",
				"8016"));
			rc = 1;
		}
	logInfo(TRACE_MASKT, null, METHOD_NAME, "<- (rc=" + rc + ")");
		return rc;
	}

	/**
	 * Prints the lslparutil help text.
	 * @param out stream the help is written to
	 * @param writeStatus whether a status character is written first
	 */
	public static void printHelp(PrintStream out, boolean writeStatus) {
		String METHOD_NAME = "printHelp";
		logInfo(TRACE_MASKT, null, METHOD_NAME, "-> out = " + out + ", status = " + writeStatus);

		if (writeStatus) {
			out.print('\0');
		}
		out.println(HSCResourceBundleUtil.getMessage(
				"PIHscCmdLineBundle","LSLPARUTIL_HELP_34"));

		logInfo(TRACE_MASKT, null, METHOD_NAME, "<-");
	}
}
