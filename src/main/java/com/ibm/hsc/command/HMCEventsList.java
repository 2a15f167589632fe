package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.sys.serviceableevents.SFPException;
import com.ibm.hmc.ui.sys.serviceableevents.SFPSelectServiceableEventsBean;
import com.ibm.hmc.ui.sys.serviceableevents.SelectServiceableEvent;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusSystemEventLog;
import com.ibm.hsc.common.util.DateFormatter;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Vector;


/**
 * Implements the lssvcevents command
 */
public class HMCEventsList extends HMCCommandsTask {

		/** Field TRACE_MASKT */
		protected static final String TRACE_MASKT = "CHSYSTAT"; //$NON-NLS-1$

		/** Field TRACE_MASKF */
		protected static final String TRACE_MASKF = "CHSYSTAF"; //$NON-NLS-1$

		/** Field TRACE_MASKD */
		protected static final String TRACE_MASKD = "CHSYSTAD"; //$NON-NLS-1$

		/** Field SHOW_STACK_TRACE */
		protected static final boolean SHOW_STACK_TRACE = false;

		/** Field MINS_PARAM */
		private static final String MINS_PARAM = "-i"; //$NON-NLS-1$

		/** Field PROBLEM_NUM_FORMAT */
		private static final String PROBLEM_NUM_FORMAT = "problem_num"; //$NON-NLS-1$

		/** Field PMH_NUM_FORMAT */
		private static final String PMH_NUM_FORMAT = "pmh_num"; //$NON-NLS-1$

		/** Field REFCODE_FORMAT */
		private static final String REFCODE_FORMAT = "refcode"; //$NON-NLS-1$

		/** Field STATUS_FORMAT */
		private static final String STATUS_FORMAT = "status"; //$NON-NLS-1$

		/** Field FIRST_TIME_FORMAT */
		private static final String FIRST_TIME_FORMAT = "first_time"; //$NON-NLS-1$

		/** Field LAST_TIME_FORMAT */
		private static final String LAST_TIME_FORMAT = "last_time"; //$NON-NLS-1$

		/** Field CREATED_TIME_FORMAT */
		private static final String CREATED_TIME_FORMAT = "created_time"; //$NON-NLS-1$

		/** Field EVENT_TIME_FORMAT */
		private static final String EVENT_TIME_FORMAT = "event_time"; //$NON-NLS-1$

		/** Field SYS_NAME_FORMAT */
		private static final String SYS_NAME_FORMAT = "sys_name"; //$NON-NLS-1$

		/** Field SYS_MTMS_FORMAT */
		private static final String SYS_MTMS_FORMAT = "sys_mtms"; //$NON-NLS-1$

		/** Field ENCLOSURE_MTMS_FORMAT */
		private static final String ENCLOSURE_MTMS_FORMAT = "enclosure_mtms"; //$NON-NLS-1$

		/** Field FIRMWARE_FIX_FORMAT */
		private static final String FIRMWARE_FIX_FORMAT = "firmware_fix"; //$NON-NLS-1$

		/** Field TEXT_FORMAT */
		private static final String TEXT_FORMAT = "text"; //$NON-NLS-1$

		/** Field REPORTING_NAME_FORMAT */
		private static final String REPORTING_NAME_FORMAT = "reporting_name"; //$NON-NLS-1$

		/** Field REPORTING_MTMS_FORMAT */
		private static final String REPORTING_MTMS_FORMAT = "reporting_mtms"; //$NON-NLS-1$

		/** Field FAILING_MTMS_FORMAT */
		private static final String FAILING_MTMS_FORMAT = "failing_mtms"; //$NON-NLS-1$

		/** Field ANALYZING_HMC_FORMAT */
		private static final String ANALYZING_HMC_FORMAT = "analyzing_hmc"; //$NON-NLS-1$

		/** Field validHardware */
		static final String[] validHardware = {PROBLEM_NUM_FORMAT, PMH_NUM_FORMAT,
				REFCODE_FORMAT, STATUS_FORMAT, FIRST_TIME_FORMAT, LAST_TIME_FORMAT,
				SYS_NAME_FORMAT, SYS_MTMS_FORMAT, ENCLOSURE_MTMS_FORMAT, FIRMWARE_FIX_FORMAT,
				TEXT_FORMAT, CREATED_TIME_FORMAT, REPORTING_NAME_FORMAT, REPORTING_MTMS_FORMAT,
				FAILING_MTMS_FORMAT, ANALYZING_HMC_FORMAT, EVENT_TIME_FORMAT};

		/** Field TIME_FORMAT */
		private static final String TIME_FORMAT = "time"; //$NON-NLS-1$

		/** Field validConsole */
		private static final String[] validConsole = {TIME_FORMAT, TEXT_FORMAT};

		/** Field CONSOLE_PARAM */
		private static final String CONSOLE_PARAM = "console"; //$NON-NLS-1$

		/** Field HARDWARE_PARAM */
		private static final String HARDWARE_PARAM = "hardware"; //$NON-NLS-1$

		/** Field FILTER_STATUS */
		private static final String FILTER_STATUS = "status"; //$NON-NLS-1$

		/** Field FILTER_PROB_NUMS */
		private static final String FILTER_PROB_NUMS = "problem_nums"; //$NON-NLS-1$

		/** Field validFilters */
		private static final String[] validFilters = {FILTER_STATUS, FILTER_PROB_NUMS};

		/** Field consoleEvents */
		private boolean consoleEvents; // -t <resource type> (console or hardware)

		/** Field serviceableEvents */
		private boolean serviceableEvents;

		/** Field managedSystem */
		private String managedSystem; // -m <managed system> (optional)

		/** Field status */
		private String status; // --filter <filter data>

		/** Field problemNums */
		private String[] problemNums;

		/** Field numDays */
		private int numDays; // -d <number of days> (optional)

		/** Field numMins */
		private int numMins; // -i <number of minutes> (optional)

		/** Field days */
		private String days;

		/** Field mins */
		private String mins;

		/** Field CECEvents */
		private boolean CECEvents;

		/** Field validKeys */
		private String[] validKeys;

		/** Field actualKeys */
		private String[] actualKeys;

		/** Field NUM_VALID_PARMS */
		private static final int NUM_VALID_PARMS = 7;

		/*
		 * track which parameter have been seen on command line
		 */
		/** Field m_validParms */
		private HashMap m_validParms = new HashMap(NUM_VALID_PARMS * 2 + 1, 0.5f);

		/** Field m_writeStatus */
		private boolean m_writeStatus;

		/** Field m_header */
		private boolean m_header; // --header (optional)

		/** Field m_delimiter */
		private String m_delimiter;

		/** Field m_format */
		private String m_format; // -F [<attribute names>] (optional)

		/** Field m_commandName */
		private String m_commandName = null;

		/** Field m_inputParameters */
		private HashMap m_inputParameters;

		/**
		 * Constructor HMCEventsList.
		 * 
		 * @param cecClient
		 * @param writeStatus
		 */
		private HMCEventsList(PIHSCCECClient cecClient, boolean writeStatus) {
				m_writeStatus = writeStatus;
				m_header = false;
				m_delimiter = ","; //$NON-NLS-1$
				m_format = null;

				// record valid parms
				m_validParms.put("-t", null); //$NON-NLS-1$
				m_validParms.put("-m", null); //$NON-NLS-1$
				m_validParms.put("-d", null); //$NON-NLS-1$
				m_validParms.put("-F", null); //$NON-NLS-1$
				m_validParms.put("--header", null); //$NON-NLS-1$
				m_validParms.put("--filter", null); //$NON-NLS-1$
				m_validParms.put("-i", null); //$NON-NLS-1$
		}

		/**
		 * Performs the listing of the CONSOLE events or the SERVICEABLE events
		 * 
		 * @throws HException
		 * @throws SFPException
		 * @throws PIHscClientException
		 */
		public void performCommand()
				throws HException, SFPException, PIHscClientException {

				// check if the calling user is authorized to execute this command 
				String wuih = "";
				DateFormatter m_formatter = DateFormatter.getDefaultInstance();

				if (!ciCheckPermit(this.getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters))
				{  
					throw new PIHscClientException("350B", //$NON-NLS-1$
			                  "AcaMessages", //$NON-NLS-1$
			                  "350B");
				}
				
				if (consoleEvents) {

						// get current date
						Log[] events = null;
						Calendar prevDate = Calendar.getInstance();
						prevDate.setTime(new Date());
						// Minutes are used only when no day count is in effect; -i forces numDays
						// to 0 in mapParameters, so -i 30 looks back exactly 30 minutes from now
						// with no rounding.
						if (this.numDays == 0 && this.numMins != 0) {
								prevDate.add(Calendar.MINUTE, -this.numMins);
						}
						else {
								// Day mode, including the default of 7 when neither -d nor -i is
								// given: -d 0 means since midnight today, -d 2 means since
								// midnight two days ago. An explicit -i 0 also lands here, giving
								// the same result as -d 0.
								prevDate.add(Calendar.DAY_OF_MONTH, -this.numDays);
	
								// now go to the beginning of the day
								prevDate.set(Calendar.MILLISECOND, 0);
								prevDate.set(Calendar.SECOND, 0);
								prevDate.set(Calendar.MINUTE, 0);
								prevDate.set(Calendar.HOUR_OF_DAY, 0);
						}
	
						// get all of the console events
						events = Log.retrieve(new Byte((byte) 0), null, null,
								prevDate.getTime(), null, null, null, null);

						AusSystemEventLog eventWrapper = null;
						String eventText = null;
												
						if (events != null) {
								for (int i = 0; i < events.length; i++) {

										// create a databean to hold the row values
										PIHMCStringDataBean outputBean = new PIHMCStringDataBean(
												validKeys);

										outputBean.setKeyValue(TIME_FORMAT,
												m_formatter.formatDateTime(events[i].getTimestamp()));

										/*
										 * an AusSystemEventLog is a Log object which may have 1 or
										 * more messages in it each AusSystemEventLog acts as a wrapper
										 * for the Log object
										 */
										// get the event text (goes to a localized message file)
										try
										{
												// The wrapper resolves the event's message through a
												// resource bundle; a missing message key leaves the
												// row with empty text instead of aborting the whole
												// listing.
												eventWrapper = new AusSystemEventLog(events[i]);
												eventText = eventWrapper.getEventText().toString();
										}
										catch(MissingResourceException msgerror)								
										{
												eventText = "";
										}
										
										outputBean.setKeyValue(TEXT_FORMAT, eventText);
	
										// put this bean in the tasklet output
										taskletOutput.addElement(outputBean);
	
								}
						}
				} else if (serviceableEvents) {
						// retrieve serviceable events via getMatchingProblemSummaries() call
						for (int i = 0; i < this.problemNums.length; i++) {
								ProblemSummary[] pSums = null;

								// retrieve the problem summary using an API call
								pSums = com.ibm.hmc.ui.sys.serviceableevents.SelectServiceableEvent.
										getMatchingProblemSummaries(
												this.status, this.problemNums[i], this.managedSystem,
												null, null, this.days, this.mins, null, null, null);

								if (pSums != null) {
										// add the matching problems to the tasklet output
										formatServiceableEvents(pSums, validKeys, taskletOutput);
								}
						}
				}
		}

		/**
		 * Method formatServiceableEvents.
		 * 
		 * @param pSums
		 * @param validKeys
		 * @param taskletOutput
		 */
		public static void formatServiceableEvents(ProblemSummary[] pSums, String[] validKeys,
				Vector taskletOutput) {

				DateFormatter fmt = DateFormatter.getDefaultInstance();
				LocalizableText firmwareFix = null;
				
				String svcEventText = null;
				
				// add all the problems to the output
				for (int j = 0; j < pSums.length; j++) {

						// create a databean to hold the row values
						PIHMCStringDataBean outputBean = new PIHMCStringDataBean(validKeys);

						// Extract the necessary information from the ProblemSummary and set
						// corresponding keys
						outputBean.setKeyValue(PROBLEM_NUM_FORMAT, String.valueOf(pSums[j].getProblemNumber()));

						String pmh_num = pSums[j].getPMH();
						if (pmh_num != null) {
								outputBean.setKeyValue(PMH_NUM_FORMAT, pmh_num);
						}

						String refcode = pSums[j].getRefcode();
						if (refcode != null) {
								outputBean.setKeyValue(REFCODE_FORMAT, refcode);
						}

						// A problem state of 2 is shown as closed; every other state value is
						// shown as open.
						outputBean.setKeyValue(STATUS_FORMAT,
								(pSums[j].getintProblemState() == 2) ? SFPSelectServiceableEventsBean.
								CLOSED_LABEL : SFPSelectServiceableEventsBean.OPEN_LABEL);

						/*
						 * convert -first created date/time- problem summary var to string
						 */
						outputBean.setKeyValue(FIRST_TIME_FORMAT, fmt.formatDateTime(pSums[j].getlongEventCreationTime()));

						outputBean.setKeyValue(LAST_TIME_FORMAT, fmt.formatDateTime(pSums[j].getlongLastReportedTime()));

						outputBean.setKeyValue(SYS_NAME_FORMAT,
								SelectServiceableEvent.getReportingName(pSums[j]));

						outputBean.setKeyValue(SYS_MTMS_FORMAT,
								SelectServiceableEvent.getReportingMTMS(pSums[j]));

						outputBean.setKeyValue(ENCLOSURE_MTMS_FORMAT,
								SelectServiceableEvent.getFailingMTMS(pSums[j]));

						firmwareFix = pSums[j].getFirmwareFix();

						if (firmwareFix != null) {
								outputBean.setKeyValue(FIRMWARE_FIX_FORMAT, firmwareFix.toString());
						}

						// toString() is called before the null test, so a null event text object
						// throws here; the test below only guards a null string.
						svcEventText = pSums[j].getServiceableEventText().toString();

						if (svcEventText != null) {
								outputBean.setKeyValue(TEXT_FORMAT, svcEventText);
						}


						// created_time repeats the same creation time as first_time, while
						// event_time comes from the first reported time, which can differ.
						outputBean.setKeyValue(CREATED_TIME_FORMAT, fmt.formatDateTime(pSums[j].
								getlongEventCreationTime()));

						outputBean.setKeyValue(EVENT_TIME_FORMAT, fmt.formatDateTime(pSums[j].
								getlongFirstReportedTime()));

						// reporting_name, reporting_mtms and failing_mtms repeat sys_name,
						// sys_mtms and enclosure_mtms so that either attribute name can be used
						// with -F.
						outputBean.setKeyValue(REPORTING_NAME_FORMAT,
								SelectServiceableEvent.getReportingName(pSums[j]));

						outputBean.setKeyValue(REPORTING_MTMS_FORMAT,
								SelectServiceableEvent.getReportingMTMS(pSums[j]));

						outputBean.setKeyValue(FAILING_MTMS_FORMAT,
								SelectServiceableEvent.getFailingMTMS(pSums[j]));
						outputBean.setKeyValue(ANALYZING_HMC_FORMAT,
								SelectServiceableEvent.getAnalyzingHMC(pSums[j]));

						// put this databean in the tasklet output
						taskletOutput.addElement(outputBean);

				} // end 'for' loop...
		} // end formatServiceableEvents()

		/**
		 * Validates the parameters passed in.
		 * 
		 * @param inputParms
		 */
		public void mapParameters(HashMap inputParms) throws PIHscClientException, SFPException {

				String type = null;
				String deviceName = null;
				String filters = null;
				String header = null;

				// set the class variables to their default values

				// console events
				this.consoleEvents = false;
				this.serviceableEvents = false;
				// Defaults are reset on every call so that a reused instance does not keep values
				// from earlier arguments.
				this.managedSystem = SFPSelectServiceableEventsBean.ALL_LABEL;
				this.validKeys = null;
				this.problemNums = new String[]{SFPSelectServiceableEventsBean.ALL_LABEL};
				this.status = SFPSelectServiceableEventsBean.ALL_LABEL;

				boolean openFound = false; // lssvcevents -t hardware --filter status=open
				// should only show "open" events
				boolean closedFound = false; // lssvcevents -t hardware --status = closed should
				// only show "closed" events

				// retrieve the parameters from the inputParms
				this.m_inputParameters = inputParms;
				type = (String) (inputParms.get("-t")); //$NON-NLS-1$

				deviceName = (String) (inputParms.get("-m")); //$NON-NLS-1$
				this.days = (String) (inputParms.get("-d")); //$NON-NLS-1$
				this.m_format = (String) (inputParms.get("-F")); //$NON-NLS-1$
				header = (String) (inputParms.get("--header")); //$NON-NLS-1$
				filters = (String) (inputParms.get("--filter")); //$NON-NLS-1$

				mins = (String) (inputParms.get(MINS_PARAM));

				// verify that the necessary type parameter is specified
				if (type == null) {
						String params[] = {
								HMCCommandUtils.TYPE_PARAM
						};
						throw new PIHscClientException("8000", //$NON-NLS-1$
								"PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", params, null); //$NON-NLS-1$ //$NON-NLS-2$
				}

				// examines the resource type value
				type = type.trim();
				// The match is case sensitive after trimming, so "Console" is rejected as an
				// invalid -t value.
				if (type.equals(CONSOLE_PARAM)) {
						this.consoleEvents = true;
						this.validKeys = validConsole;
						if (deviceName != null) {
								String params[] = {"-m"}; //$NON-NLS-1$
								throw new PIHscClientException("8000", //$NON-NLS-1$
										"PIHscCmdLineBundle", "INVALID_PARM_COMBINATION", params, //$NON-NLS-1$ //$NON-NLS-2$
										null);
						}

						if (filters != null)
						{
							String params[] = { "--filter" };
							throw new PIHscClientException("8000", "PIHscCmdLineBundle",
														   "INVALID_PARM_COMBINATION", params, null);

						}					

				} else if (type.equals(HARDWARE_PARAM)) {
						this.serviceableEvents = true;
						this.validKeys = validHardware;
						if (deviceName != null) {
								this.managedSystem = deviceName.trim();

								if (this.managedSystem.length() == 0) {
										String params[] = {"-m"}; //$NON-NLS-1$
										throw new PIHscClientException("8000", //$NON-NLS-1$
												"PIHscCmdLineBundle", "INVALID_PARM_VALUE", //$NON-NLS-1$ //$NON-NLS-2$
												params, null);
								}

								// Only a single '*' with characters on both sides counts as the
								// separator. For example "9117-MMA*10ABCDE" becomes
								// "9117-MMA/10ABCDE", while "abc*", "*abc" and "a*b*c" are treated
								// as system names.
								int eventseparatorLoc = this.managedSystem.indexOf('*');

								/*
								 * a single '*' between other characters is taken as
								 * the type/serial separator
								 */
								if ((eventseparatorLoc > 0) && (eventseparatorLoc < (this.managedSystem.length()-1)) && (eventseparatorLoc == this.managedSystem.lastIndexOf('*')))
								{
									this.managedSystem = this.managedSystem.replace('*', '/');
								}
								else
								{
										// otherwise look up the system by name and use its
										// typemodel/serialnumber
								    PIHSCCECClient m_client =
								    PIHSCClientObjectFactory.getInstance().createCECClient(this.managedSystem, false);

								    String[] valOfKeys = { "type_model", "serial_num" };  //TypeModel/SerialNumber

								    PICECDataBean cecBean = null;
								    // If the client or its data bean cannot be obtained,
								    // managedSystem stays as the name that was typed, and the
								    // query below filters on that name.
								    if( m_client != null )
								    {
										cecBean = m_client.getCECDataBean(valOfKeys );
										if( cecBean != null ) 
										{
										    this.managedSystem =  (cecBean.getTypeModel())  + '/' + (cecBean.getSerial());
										}

								    }
								}
						}

						if (filters != null) {
								// get a map of filter data specified via --filter "name=value"
								// (these filter data specify the gui values for further filtering
								// of the event
								// type)
								HashMap filterMap = PIHMCCommandUtils.parseFilter(filters,
										validFilters);

								String problemNumsList = (String) (filterMap.get(FILTER_PROB_NUMS));
								if (problemNumsList != null) {
										// store the problem numbers in an array
										this.problemNums = PIHMCCommandUtils.parseList(
												problemNumsList, ",");

										// check that the problem numbers are numbers....
										for (int i = 0; i < this.problemNums.length; i++) {
												try {
														// Each entry only has to parse as an int; the string
														// itself, including any leading zeros, is what gets
														// passed to the query.
														Integer.parseInt(this.problemNums[i]);
												} catch (NumberFormatException e) {
														// if can't parse into a integer...invalid probNums
														String params[] = {FILTER_PROB_NUMS
																		   + "=" +
																			   problemNumsList};
														throw new
																PIHscClientException("8000",
																	"PIHscCmdLineBundle",
																	"INVALID_FILTER_VALUE", params,
																	//$NON-NLS-1$ //$NON-NLS-2$
																	null);
												}

										}
								}

								// get the filter status
								String statusList = (String) (filterMap.get(FILTER_STATUS));
								if (statusList != null) {
										String[] tmpStatus = null;
										// process this filter value (might be 'open', 'closed',
										// or both)
										tmpStatus = PIHMCCommandUtils.parseList(statusList,
												",");
										for (int i = 0; i < tmpStatus.length; i++) {
												if (tmpStatus[i].trim().equalsIgnoreCase("open")) //$NON-NLS-1$
												{
														openFound = true;
												} else if (tmpStatus[i].trim().equalsIgnoreCase(
														"closed"))
														//$NON-NLS-1$
												{
														closedFound = true;
												} else {
														// invalid status
														String params[] = {FILTER_STATUS +
														"=" + statusList};
														throw new
																PIHscClientException("8000",
																	"PIHscCmdLineBundle",
																	"INVALID_FILTER_VALUE", params,
																	//$NON-NLS-1$ //$NON-NLS-2$
																	null);
												}
										}

										// set the status variable to ALL, OPEN, or CLOSED depending
										// on
										// the statusList value
										if (closedFound && openFound) {
												this.status = SFPSelectServiceableEventsBean.ALL_LABEL;
										} else if (openFound) {
												this.status = SFPSelectServiceableEventsBean.OPEN_LABEL;
										} else if (closedFound) {
												this.status = SFPSelectServiceableEventsBean.
														CLOSED_LABEL;
										} else {
												this.status = SFPSelectServiceableEventsBean.ALL_LABEL;
										}
								}
						}
				} else { // resource type was invalid
						String params[] = {"-t"}; //$NON-NLS-1$
						throw new PIHscClientException("8000", "PIHscCmdLineBundle", //$NON-NLS-1$ //$NON-NLS-2$
								"INVALID_PARM_VALUE", params, null); //$NON-NLS-1$
				}

				// in case both -i and -d specified show exception and
				// terminate
				if ((mins != null) && (days != null)) {
						String[] params1 = {"-d, -i"};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
								//$NON-NLS-1$ //$NON-NLS-2$
								"MUTUALLY_EXCLUSIVE_PARMS", params1, null); //$NON-NLS-1$
				}

				// If the minutes parameter is not null, parse the number of minutes
				if (mins != null) {
						this.numDays = 0;
						// days and mins are the strings handed to the serviceable event query; "0"
						// marks the unit that is not in use.
						this.days = "0";
						mins = mins.trim();
						try {
								this.numMins = Integer.parseInt(mins);
						} catch (NumberFormatException e) {
								String params[] = {MINS_PARAM};
								throw new PIHscClientException("8000", "PIHscCmdLineBundle",
									//$NON-NLS-1$ //$NON-NLS-2$
									"INVALID_PARM_VALUE", params, null); //$NON-NLS-1$
						}
				} else {
						this.numMins = 0;
						this.mins = "0";
						if (days != null)
						{
								days = days.trim();
								try {
										this.numDays = Integer.parseInt(days);
								} catch (NumberFormatException e) {
										String params[] = {"-d"}; //$NON-NLS-1$
										throw new PIHscClientException("8000",
											"PIHscCmdLineBundle",
											//$NON-NLS-1$ //$NON-NLS-2$
											"INVALID_PARM_VALUE", params, null); //$NON-NLS-1$
								}
						} else {
								// Without -d or -i, console events go back 7 days (numDays), while
								// serviceable events use ALL_LABEL, meaning no time limit. This
								// matches the help text.
								this.numDays = 7;
								this.days = SFPSelectServiceableEventsBean.ALL_LABEL;
						}
				}

				if (this.m_format != null && this.m_format.length() > 0) {
						// attribute names were specified
						this.m_delimiter = PICmdOutputUtils.getFormatDelimiter(this.m_format,
								this.validKeys, this.validKeys.length);
						// An empty delimiter from the format string falls back to a comma, so a
						// single attribute name such as -F text still works.
						if (this.m_delimiter.length() == 0) {
								this.m_delimiter = ",";
						}

						this.actualKeys = PICmdOutputUtils.checkKeys(this.validKeys,
								this.m_format, this.m_delimiter);
				} else {
						this.actualKeys = this.validKeys;
				}

				if (header != null) {
						// --header is accepted only together with -F. Its value must be empty,
						// since the parser may store a value for it.
						if (this.m_format == null) {
								throw new
								PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_HEADER_PARM", null, null);
						}
						if (header.trim().length() == 0) {
								// There should not be a value.
								this.m_header = true;
						} else {
								// error since --header=true is invalid
								String[] params = {"--header"}; //$NON-NLS-1$
								throw new PIHscClientException("8000", "PIHscCmdLineBundle",
									//$NON-NLS-1$ //$NON-NLS-2$
									"INVALID_PARM_VALUE", params, null); //$NON-NLS-1$
						}
				}
		}

		/**
		 * implements the PICmdLine printResults method
		 * 
		 * @param rc rc to use
		 * @param out destination for results
		 */
		public void printResults(int rc, PrintStream out) {
				PICmdOutputUtils.printResults(out, m_writeStatus, this.taskletOutput.elements(),
						this.actualKeys, m_delimiter, m_header, (m_format == null));
		}

		/**
		 * Method printHelp.
		 * 
		 * @param out
		 * @param writeStatus
		 */
		public static void printHelp(PrintStream out, boolean writeStatus) {
				final String method = "printHelp"; 
				logInfo(TRACE_MASKT, null, method, "-> out = " + out + ", status = " + writeStatus);

				String text = "Usage: lssvcevents -t hardware|console\n" +
						"                   [-m <managed system>]\n" +
						"                   [-d <number of days> | -i <number_of_minutes>]\n" +
						"                   [--filter \"<filter data>\"]\n" +
						"                   [-F [<attribute names>]]\n" + "                   [--header]\n" +
						"                   [--help]\n" + "\n" +
						"List console or serviceable events.\n" + "\n" +
						"    -t hardware|console      - The type of event to display:\n" +
						"                                 hardware - for serviceable events\n" +
						"                                 console  - for console events\n" +
						"    -m <managed system>      - The managed system's name.\n" +
						"    -d <number of days>      - The number of days to go back and search for\n" +
						"                               events.  For hardware (serviceable) events\n" +
						"                               (-t hardware), if this parameter is not\n" +
						"                               specified, all serviceable events will be\n" +
						"                               selected.  For console events (-t console),\n" +
						"                               if this parameter is not specified, console\n" +
						"                               events that occurred within the past 7 days\n" +
						"                               will be selected.\n" +
						"    -i <number of minutes>   - The number of minutes to go back and search for\n" +
						"                               events.  This search is based on the time that\n" +
						"                               the event was initially created on the HMC, and\n" +
						"                               is not affected by later updates to the event.\n" +
						"    --filter \"<filter data>\" - filters the serviceable events to be listed.\n" +
						"                               The format is:\n" +
						"                                 \"filter_name1=value,filter_name2=value,...\"\n" +
						"                               or\n" +
						"                                 \"\"filter_name1=value1,value2,...\",...\"\n" +
						"                               Valid filter names are:\n" +
						"                                 status, problem_nums\n" +
						"    -F [<attribute names>]   - delimiter-separated list of the names of the\n" +
						"                               attributes to be listed for the selected events.\n" +
						"                               If no attribute names are specified, then all\n" +
						"                               attributes will be listed.\n" +
						"    --header                 - prints a header of attribute names when -F is\n" +
						"                               also specified\n" +
						"    --help                   - prints this help";

				if (writeStatus)
				{
						// Under writeStatus a leading NUL marks success for the caller, while the
						// error paths in callCommandFromRouter print a leading 0x01 instead.
						out.print((char) 0);
				}

				out.println(com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage(
						"PIHscCmdLineBundle", "LSSVCEVENTS_HELP", text, null)); //$NON-NLS-1$

				logInfo(TRACE_MASKT, null, method, "<-");
		}

		/**
		 * Method callCommandFromRouter.
		 * 
		 * @param frameClient
		 * @param cecClient
		 * @param arguments
		 * @param out
		 * @param writeStatus
		 * @return - status
		 */
		public static int callCommandFromRouter(PIHSCFrameClient frameClient,
				PIHSCCECClient cecClient, String arguments[], PrintStream out, boolean writeStatus) {
				final String method = "callCommandFromRouter";

				int argc = getArgCount(arguments);
				logInfo(TRACE_MASKT, null, method, "-> frameClient = " + frameClient +
						", cecClient = " + cecClient + ", argc = " + argc + ", out = " + out +
						", status = " + writeStatus);

				int status = 0;
				HMCEventsList instance;
				List parmList;
				HashMap paramMap;

				parmList = new ArrayList(arguments.length);

				instance = new HMCEventsList(cecClient, writeStatus);

				try {
						// save the command name
						instance.m_commandName = arguments[0];

						// turn array of arguments into type which PIHMCCommandUtils can use
						for (int i = 1; i < arguments.length; i++) {
								parmList.add(arguments[i]);
						}

						// call parser
						paramMap = PIHMCCommandUtils.parseParameters(parmList, instance.m_validParms);

						// validate parameters
						instance.mapParameters(paramMap);

						// actually perform the task
						status = instance.invokeViaTasklet();

						// print results
						instance.printResults(status, out);
				} catch (PIHscClientException exp) {
						if (writeStatus) {
								out.print((char) 1);
						}

						// Parameter errors (8000) and permission denials (350B) print only their
						// message; any other client exception also prints a stack trace to stdout.
						if ("8000".equals(exp.getHscExId())) //$NON-NLS-1$
						{
								out.println(exp.getMessage());
						} else if ("350B".equals(exp.getHscExId())) //$NON-NLS-1$
						{
								out.println(exp.getMessage());
						} else {
								exp.printStackTrace(System.out);

								String msg = exp.getMessage();
								if (msg == null) {
										msg = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage(
												"PIHscCmdLineBundle", "COMMAND_LINE_ERROR"); //$NON-NLS-1$ //$NON-NLS-2$
								}

								out.println(msg);
						}

						status = 1;
				} catch (HSCException exp) {
						if (writeStatus) {
								out.print((char) 1);
						}

						exp.printStackTrace(System.out);

						String msg = exp.getMessage();
						if (msg == null) {
								msg = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage(
										"PIHscCmdLineBundle", "COMMAND_LINE_ERROR"); //$NON-NLS-1$ //$NON-NLS-2$
						}

						out.println(msg);
						status = 1;
				} catch (SFPException exp) {
						if (writeStatus) {
								out.print((char) 1);
						}

						exp.printStackTrace(System.out);

						String msg = exp.getLocalizedMessage();
						if (msg == null) {
								msg = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage(
										"PIHscCmdLineBundle", "COMMAND_LINE_ERROR"); //$NON-NLS-1$ //$NON-NLS-2$
						}

						out.println(msg);
						status = 1;
				} catch (RuntimeException exp) {
						if (writeStatus) {
								out.print((char) 1);
						}

						/*
						 * update the status return code show the error message
						 */
						exp.printStackTrace(System.out);

						out.println(com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage(
								"PIHscCmdLineBundle", "COMMAND_LINE_ERROR")); //$NON-NLS-1$ //$NON-NLS-2$
						status = 1;
				}

				logInfo(TRACE_MASKT, null, method, "<- (rc=" + status + ")");
				return status;
		}
}
