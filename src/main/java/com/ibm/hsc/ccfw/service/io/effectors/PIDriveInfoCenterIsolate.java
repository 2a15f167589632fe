/*
 * Runs a guided service step that walks the selected FRUs, picks the next one that needs an
 * isolation or symbolic procedure, and takes the user through it with a chain of panels. fire
 * calls findNextIsolate once per loop pass. findNextIsolate marks each FRU it returns as
 * EXCHANGED, so the loop moves forward until a panel answer sets the fixed, isolated or delayed
 * flag, or until no candidate is left. For a FRU that is not a Procedure, fire builds a help-topic
 * URL with makeInfoCenterURL and hands it to an ExternalDataAccess as its token. The panel answers
 * then drive context status variables and two FRU pickers. selectExchangedOrFailingFrus and
 * displayAllFrus rewrite the FRU_LIST entry of the shared user data map, either by trimming it or
 * by replacing it with a filtered list built from the user's picks. findNextIsolate must run
 * before makeInfoCenterURL, because it sets bDoingIsolate and reservedOS400_FI_Symbolic, which
 * choose the URL.
 */
package com.ibm.hsc.ccfw.service.io.effectors;

import static com.ibm.hwmca.xfw.service.PETrace.petrace;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccess;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessFactory;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruGuiInfo;
import com.ibm.hwmca.fw.service.managedsystem.procedure.Procedure;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.GenericGuiPanelBean;
import com.ibm.hwmca.fw.service.panel.TextTableAnd3ButtonGroupDataBean;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.service.statetransition.StateTransitionSupportException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.service.managedsystem.fru.PIFruListController;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFruFilter;
import com.ibm.hwmca.xfw.service.panel.PBCommonInfoCenterIsolateSelect;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery10;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery20;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery30;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery40;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery50;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery60;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery70;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The instance keeps its per-run state in fields, and fire never clears the outcome flags. A
 * second fire on the same instance therefore starts with whatever the first one left.
 */
public class PIDriveInfoCenterIsolate implements Effector {

	/**
	 * These masks only tag petrace output. T marks entry, exit and exception traces, F marks
	 * decision-point traces, and D is used once, in displayAllFrus.
	 */
	private static final String TRACE_MASKT = "XRVPICIT";	
	private static final String TRACE_MASKF = "XRVPICIF";	
	private static final String TRACE_MASKD = "XRVPICID";	

	/**
	 * The FRU being handled in the current pass, assigned from findNextIsolate.
	 * selectExchangedOrFailingFrus finds it in FRU_LIST by identity and reads its GROUP_ID.
	 */
	private Fru me;
	/**
	 * findNextIsolate sets this for a flag-12 FRU whose part number starts with "fi" in any case.
	 * makeInfoCenterURL then uses the fixed page name failingitems instead of the part number.
	 */
	private boolean reservedOS400_FI_Symbolic = false;
	private ManagedSystem ms;	
	private CommonProblem problem;
	/**
	 * Holds a location row and a description row for every FRU in the system's enclosures. It is
	 * built on the first displayAllFrus call and reused on later calls while it is non-null.
	 */
	private Vector enclosureLocationsTable = null;
	/**
	 * Once set, each of the fixed, isolated and delayed flags ends the fire loop. Nothing in this
	 * class sets them back to false.
	 */
	private boolean bProblemIsFixed = false;
	private boolean bDelayed = false;
	private boolean bProblemIsIsolated = false;
	/**
	 * True when the current FRU has flag 4. makeInfoCenterURL then uses the isolate prefix;
	 * otherwise it uses the symbolic prefix.
	 */
	private boolean bDoingIsolate = false;

	//saved user data
	private Map userData = null;

	/**
	 * Reads SELECTED_FRUS, MANAGED_SYSTEM and PROBLEM from the context's user data and handles one
	 * candidate FRU per loop pass. Any failure inside a pass reaches the caller as an
	 * EffectorException.
	 */
	@Override
	public void fire(Context context) throws EffectorException {
		
		// The map is cached in a field so the helpers and every petrace call can reach it without
		// a parameter. It has to be stored before the first trace line.
		userData = context.getUserData();
		setUserData(userData);		
		petrace(getUserData(), TRACE_MASKT, "-> PIDriveInfoCenterIsolate.fire");

		// Must be non-null. findNextIsolate iterates it outside the try block, so a null here
		// would not be wrapped.
		List list = (List) getUserData().get("SELECTED_FRUS");

		ms = (ManagedSystem) getUserData().get("MANAGED_SYSTEM");
		problem = (CommonProblem) getUserData().get("PROBLEM");

		boolean foundOne = false;
		boolean stopNow = false;
		// Besides the three flags, stopNow ends the loop after a Procedure FRU has run or when no
		// candidate remains. A "cannot isolate" answer sets none of these, so the loop goes on to
		// the next candidate.
		while (! isProblemFixed() && ! isProblemIsolated() && ! isDelayed() && ! stopNow)
		{
			// This call has side effects: it marks the returned FRU EXCHANGED and resets the
			// URL-choice fields.
			me = findNextIsolate(list);			
			if (me != null) 
			{
				// Records that this call found at least one candidate. Running out later then ends
				// the loop quietly instead of throwing.
				foundOne = true;
				
				try
				{

					// a Procedure FRU runs its own procedure
					if (me instanceof Procedure)
					{
						// The status variables are written before start, so the procedure begins
						// with the state already set to SWITCH_FRUS and EXIT.
						stopNow = true; // break out of the loop
						context.getVariable("ISOLATE_STATUS_VARIABLE").setValue("DEFINED_RAN");
						context.getVariable("OVERALL_STATUS_VARIABLE").setValue("SWITCH_FRUS");
						context.getVariable("USER_SELECTION_VARIABLE").setValue("EXIT");
						
						//Make sure there's an FruListController object
						PIFruListController fruListController = new PIFruListController();
						// Stored in user data before start is called, so the procedure finds a
						// controller under FRU_LIST_CONTROLLER.
						getUserData().put("FRU_LIST_CONTROLLER", fruListController);
				
						((Procedure)me).start(getUserData());
					} 
					else 
					{
						// The check throws inside the try block, so the catch below wraps this
						// EffectorException in a second one.
						ExternalDataAccessFactory edaf = (ExternalDataAccessFactory) ms.getFactory("ExternalDataAccessFactory");
						if (edaf == null) {
							petrace(getUserData(), TRACE_MASKT, "<-! PIDriveInfoCenterIsolate.fire ExternalDataAccessFactory not set in userData");
							throw new EffectorException("ExternalDataAccessFactory not set in userData");					   	
						}
						// The same map is given to all four panels. It carries
						// EXTERNAL_DATA_ACCESS and HMC_HOSTNAME to them.
						Map dataMap = new HashMap();

				    	PBCommonInfoCenterIsolateSelect infoCenterIsolateSelect = new PBCommonInfoCenterIsolateSelect();
				    	PBCommonPostInfoCenterIsolateQuery10 infoCenterIsolateSuccessQuery = new PBCommonPostInfoCenterIsolateQuery10();
				    	PBCommonPostInfoCenterIsolateQuery20 infoCenterIsolateQuery2 = new PBCommonPostInfoCenterIsolateQuery20();
						PBCommonPostInfoCenterIsolateQuery50 infoCenterIsolateQuery5 = new PBCommonPostInfoCenterIsolateQuery50();
						GenericGui display = (GenericGui) getUserData().get("DISPLAY_HANDLE");

						//Retrieve the HMC hostname
						Locale locale = Locale.US;
						// Tries three sources in order: the local host address, then the computer
						// name joined to the domain name, then the loopback literal. For example,
						// name "hmc" with domain "dom" gives "hmc.dom"; with a null domain it
						// gives just "hmc".
						String hmcIP;
						try
						{
							hmcIP = java.net.InetAddress.getLocalHost().getHostAddress();
						}
						catch (Exception e)
						{
							petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate.fire exception obtaining hmc ip address; trying alternate hostname..");
							try
							{
								String hn = NetworkSettings.getNetworkSettings().getNetworkInfo().getComputerName();
								String domainName = NetworkSettings.getNetworkSettings().getNetworkInfo().getDomainName();
								String fqdn;
								if (domainName!=null)
									fqdn = hn + "." + domainName;
								else
									fqdn = hn;
								hmcIP = fqdn;
							}
							catch (Exception e2)
							{
								petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate.fire inner exception caught getting HMC IP address; using 127.0.0.1");
								hmcIP = "127.0.0.1";
							}
						}

						// all panels share the same data map
						infoCenterIsolateSelect.setDataMap(dataMap);
						infoCenterIsolateSuccessQuery.setDataMap(dataMap);
						infoCenterIsolateQuery2.setDataMap(dataMap);
						infoCenterIsolateQuery5.setDataMap(dataMap);
						// A new data access object is created on every pass. Its token is set to
						// the URL once the URL has been built below.
						ExternalDataAccess extDataAccess = edaf.create(null);
						dataMap.put("EXTERNAL_DATA_ACCESS", extDataAccess);
						dataMap.put("HMC_HOSTNAME", hmcIP);
						
						// Both prefixes start from this base. An enclosure property overrides a
						// prefix only when the property map is non-empty and holds the key.
						final String isolateBaseURL = "help/topic/iphau/";
						String isolatePrefixURL = isolateBaseURL;
						String symbolicPrefixURL = isolateBaseURL;
						
						Map properties = null;
						
						// isolate prefix from the enclosure properties
						properties = (Map)me.getProperty("ENCLOSURE_PROPERTIES");
						// If ENCLOSURE_PROPERTIES is null, empty or lacks ISOLATE_PREFIX, the base
						// path is used.
						if (properties != null && !properties.isEmpty())
						{
							petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate got ENCLOSURE_PROPERTIES");
							isolatePrefixURL = (String) properties.get("ISOLATE_PREFIX");
							if (isolatePrefixURL != null)
								petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate got ISOLATE_PREFIX: "+isolatePrefixURL);
							else
								isolatePrefixURL = isolateBaseURL;
						}
						else
						{
							petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate no ENCLOSURE_PROPERTIES");
							isolatePrefixURL = isolateBaseURL;
						}
						
						// symbolic prefix from the enclosure properties
						properties = (Map)me.getProperty("ENCLOSURE_PROPERTIES");
						// Reads the same property map a second time, now for SYMBOLIC_PREFIX, with
						// the same fallback to the base path.
						if (properties != null && !properties.isEmpty())
						{
							petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate got ENCLOSURE_PROPERTIES");
							symbolicPrefixURL = (String) properties.get("SYMBOLIC_PREFIX");
							if (symbolicPrefixURL != null)
								petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate got SYMBOLIC_PREFIX: "+symbolicPrefixURL);
							else
								symbolicPrefixURL = isolateBaseURL;
						}
						else
						{
							petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate no ENCLOSURE_PROPERTIES");
							symbolicPrefixURL = isolateBaseURL;
						}

						
						// makeInfoCenterURL chooses between the two prefixes using the flags
						// findNextIsolate set. For example, flag 4 with PART_NUM "ABC1" gives the
						// isolate prefix plus "abc1.htm".
						String url = makeInfoCenterURL((String)me.getProperty("PART_NUM"), isolatePrefixURL, symbolicPrefixURL, hmcIP, locale);
						// The panels reach this URL through the EXTERNAL_DATA_ACCESS entry in the
						// shared data map.
						extDataAccess.setToken(url);
						

						// Display the selection panel
						PBCommonInfoCenterIsolateSelect isolateSelectPanelBean = (PBCommonInfoCenterIsolateSelect) display.replace(
								"com.ibm.hwmca.fw.service.panel.res.CommonPanels",
								infoCenterIsolateSelect.getTemplateName(),
								infoCenterIsolateSelect,
								getUserData());
					
						// A second-button answer means the procedure was not run. The delayed flag
						// is then set, which ends the loop after this pass.
						if ( isolateSelectPanelBean.isSecondRadioButtonSelected() )
						{
							// ISOLATE was not run
							isolateNotRunSetDelay(context);
						}
						else
						{
							// Recorded before the success query, so ISOLATE_STATUS reads
							// DEFINED_RAN even if the user then chooses to delay.
							isolateWasRun(context);

							// Display the success query panel
							PBCommonPostInfoCenterIsolateQuery10 querySuccessPanelBean = (PBCommonPostInfoCenterIsolateQuery10) display.replace(
									"com.ibm.hwmca.fw.service.panel.res.CommonPanels",
									infoCenterIsolateSuccessQuery.getTemplateName(),
									infoCenterIsolateSuccessQuery,
									getUserData());

							// The third button delays the problem, which overwrites OVERALL_STATUS
							// with DELAY and ends the loop.
							if (querySuccessPanelBean.isThirdRadioButtonSelected())
							{
								// delay the problem
								isolateNotRunSetDelay(context);
							}
							else
							{
								// Setting the fixed flag here does not skip query 2. Query 50 is
								// skipped further down instead.
								if (querySuccessPanelBean.isFirstRadioButtonSelected())
								{
									// problem was fixed
									problemFixed(context);
								}

								// Display query panel 2
								PBCommonPostInfoCenterIsolateQuery20 postIsolateQuery2PanelBean2 = (PBCommonPostInfoCenterIsolateQuery20) display.replace(
										"com.ibm.hwmca.fw.service.panel.res.CommonPanels",
										infoCenterIsolateQuery2.getTemplateName(),
										infoCenterIsolateQuery2,
										getUserData());

								// With checkFixed true, the picker offers the FRUs that follow me
								// and marks the user's choices EXCHANGED in FRU_LIST.
								if (postIsolateQuery2PanelBean2.isFirstRadioButtonSelected())
								{
									// Display the list of exchanged or failing frus
									selectExchangedOrFailingFrus(true, display);
								}
								// Handle cases where problem not isolated
								if (!isProblemFixed())
								{
									// Display post infocenter isolate query 5
									PBCommonPostInfoCenterIsolateQuery50 postIsolateQueryPanelBean5 = (PBCommonPostInfoCenterIsolateQuery50) display.replace(
											"com.ibm.hwmca.fw.service.panel.res.CommonPanels",
											infoCenterIsolateQuery5.getTemplateName(),
											infoCenterIsolateQuery5,
											getUserData());

									// The second button leaves every flag false, so the while loop
									// goes on to look for another candidate FRU.
									if (postIsolateQueryPanelBean5.isSecondRadioButtonSelected())
									{
										// "can not isolate" radio button
										problemNotIsolatedSwitchFrus(context);
									}
									else
									{
										// "isolated" radio button
										problemIsolated(context);
										// Display the list of all frus
										selectExchangedOrFailingFrus(false, display);
										// Then...
										problemIsolatedSwitchFrus(context);
									}
								} // if !isProblemFixed
							}
						}// else isolate was run
					} // else procedure was not valid
				} // try
				catch (Exception e)
				{
					// All failures in a pass, including EffectorExceptions, leave fire wrapped in
					// a new EffectorException.
					petrace(getUserData(), TRACE_MASKT, "<-! PIDriveInfoCenterIsolate.fire exception caught: "+e);
					petrace(getUserData(), TRACE_MASKT, e);
					throw new EffectorException(e);
				}
			} // if me != null
			else
			{
				// Throws only when no candidate was found during this call. After at least one
				// candidate, running out simply ends the loop.
				if (!foundOne)
				{
					petrace(getUserData(), TRACE_MASKT, "<-! PIDriveInfoCenterIsolate.fire no isolate/symbolic FRU found in selected Fru list!");
					throw new EffectorException("no isolate/symbolic FRU found in selected Fru list!"); 
				}
				stopNow = true;
			}
		} // while
		petrace(getUserData(), TRACE_MASKT, "<- PIDriveInfoCenterIsolate.fire");
	}

	protected boolean isProblemFixed()
	{
		return bProblemIsFixed;
	}
	/**
	 * Sets the flag that ends the fire loop and reports PROBLEM_FIXED through OVERALL_STATUS.
	 */
	protected void problemFixed(Context context) throws StateTransitionSupportException
	{
		bProblemIsFixed = true;
		context.getVariable("OVERALL_STATUS_VARIABLE").setValue("PROBLEM_FIXED");
		petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate.problemFixed Problem FIXED during ISOLATE processing... setting OVERALL_STATUS to PROBLEM_FIXED");
	}

	protected boolean isProblemIsolated()
	{
		return bProblemIsIsolated;
	}
	/**
	 * Changes only the local flag. The context variables are written afterwards by
	 * problemIsolatedSwitchFrus.
	 */
	protected void problemIsolated(Context context) throws StateTransitionSupportException
	{
		petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate.problemIsolated Problem ISOLATED during ISOLATE processing");
		bProblemIsIsolated = true;
	}
	protected void isolateWasRun(Context context) throws StateTransitionSupportException
	{
		petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate.isolateWasRun ISOLATE ran... setting ISOLATE_STATUS=DEFINED_RAN");
		context.getVariable("ISOLATE_STATUS_VARIABLE").setValue("DEFINED_RAN");
	}
	/**
	 * Writes three context variables: OVERALL_STATUS DELAY, USER_SELECTION EXIT and ISOLATE_STATUS
	 * DEFINED_NOT_RUN. It also sets the flag that ends the fire loop.
	 */
	protected void isolateNotRunSetDelay(Context context) throws StateTransitionSupportException
	{
		petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate.isolateNotRunSetDelay Delay selected during ISOLATE processing... setting OVERALL_STATUS to delay");
		bDelayed = true;
		context.getVariable("OVERALL_STATUS_VARIABLE").setValue("DELAY");
        context.getVariable("USER_SELECTION_VARIABLE").setValue("EXIT");
		context.getVariable("ISOLATE_STATUS_VARIABLE").setValue("DEFINED_NOT_RUN");
	}
	protected boolean isDelayed()
	{
		return bDelayed;
	}
	/**
	 * Writes the same two variables as problemNotIsolatedSwitchFrus. What sets the two apart for
	 * fire is the isolated flag that problemIsolated set beforehand.
	 */
	protected void problemIsolatedSwitchFrus(Context context) throws StateTransitionSupportException
	{
		petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate.problemIsolatedSwitchFrus problem was isolated... setting OVERALL_STATUS_VARIABLE to SWITCH_FRUS");
		context.getVariable("OVERALL_STATUS_VARIABLE").setValue("SWITCH_FRUS");
        context.getVariable("USER_SELECTION_VARIABLE").setValue("EXIT");
	}
	/**
	 * Sets no flag, so fire moves on to the next candidate FRU after this call.
	 */
	protected void problemNotIsolatedSwitchFrus(Context context) throws StateTransitionSupportException
	{
		petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate.problemNotIsolatedSwitchFrus ISOLATE ran - problem NOT isolate.  Setting OVERALL_STATUS=SWITCH_FRUS");
		context.getVariable("OVERALL_STATUS_VARIABLE").setValue("SWITCH_FRUS");
        context.getVariable("USER_SELECTION_VARIABLE").setValue("EXIT");
	}
	/**
	 * Uses the cached user data map and the current me.
	 */
	protected void selectExchangedOrFailingFrus(boolean checkFixed, GenericGui display) throws EffectorException
	{
		selectExchangedOrFailingFrus(checkFixed, getUserData(), display);
	}

	/**
	 * Lists the FRUs that follow me in FRU_LIST, then updates FRU_LIST. If the user keeps a
	 * subset, unchosen FRUs are dropped. If the user asks for all FRUs, FRU_LIST is replaced by a
	 * list filtered from the chosen rows. When checkFixed is true, chosen FRUs are also marked
	 * EXCHANGED.
	 */
	protected void selectExchangedOrFailingFrus(boolean checkFixed, Map userData, GenericGui display) throws EffectorException
	{
		petrace(getUserData(), TRACE_MASKT, "-> PIDriveInfoCenterIsolate.selectExchangedOrFailingFrus");

		// Each row is a Vector holding the location, then the description. Row i matches entry i
		// of exchangedFrusList.
		Vector vRowData = new Vector();				
		List fruListInList = (List) getUserData().get("FRU_LIST");

		// Stays true unless the user answers RadioButton2 on the failing-FRU panel, so an empty
		// row list always leads to the full FRU picker.
		boolean bShowAll = true;

		TextTableAnd3ButtonGroupDataBean panelBeanToDisplayFrus = null;

		int[] fruTableSelections = null;
    	
    	try
    	{
    		List exchangedFrusList = null;
    		petrace(getUserData(), TRACE_MASKT, "selectExchangedOrFailingFrus this.bDoingIsolate="+this.bDoingIsolate);
    		boolean bFoundMe = false;
    		boolean bIsolatedSomethingElse = false;
    		Iterator fruIterator = fruListInList.iterator(); 
    		// After me, exchanged FRUs are skipped, unexchanged flag-1 FRUs are collected, and the
    		// first unexchanged FRU with any other flag stops the scan. For example, [me, B(1),
    		// C(1, exchanged), D(12), E(1)] collects only B.
    		while (!bIsolatedSomethingElse && fruIterator.hasNext())
    		{
				Fru fruInList = (Fru) fruIterator.next();

				if (!bFoundMe)
				{
					// Identity comparison, so me must be the same object that sits in FRU_LIST,
					// not an equal copy.
					if (fruInList == me)
					{
						bFoundMe = true;
						petrace(getUserData(), TRACE_MASKT, "selectExchangedOrFailingFrus found Isolate Fru");
						exchangedFrusList = new ArrayList();
					}
				}
				else
				{
					boolean bExchanged;
					// A missing EXCHANGED property counts as not exchanged.
					bExchanged = fruInList.getProperty("EXCHANGED") == null ?
							false : (Boolean)fruInList.getProperty("EXCHANGED");
					petrace(getUserData(), TRACE_MASKT, "selectExchangedOrFailingFrus fruInList.exchanged="+bExchanged);
					if (! bExchanged )
					{
						//FRU not exchanged: check FLAG
						int fruType;
						// A missing FLAGS property becomes -1, which is not 1, so such a FRU stops
						// the scan like a second isolate.
						fruType = fruInList.getProperty("FLAGS") != null ?
							((Integer)fruInList.getProperty("FLAGS")).intValue() : -1;
						petrace(getUserData(), TRACE_MASKT, "selectExchangedOrFailingFrus fruClass="+fruType);
						if (fruType == 1)
						{
							//Add FRU to list							
							petrace(getUserData(), TRACE_MASKT, "selectExchangedOrFailingFrus adding fruInList to vector");
							Vector vector = new Vector();
							vector.add(fruInList.getProperty("LOCATION"));
							vector.add(fruInList.getProperty("DESC"));
							vRowData.add(vector);
							exchangedFrusList.add(fruInList);
						}
						else
						{
							bIsolatedSomethingElse = true;
							petrace(getUserData(), TRACE_MASKT, "selectExchangedOrFailingFrus found 2nd isolate, exiting loop");
						}
					} // if FRU not exchanged
				} // else found me
    		} // while
    		petrace(getUserData(), TRACE_MASKT, "selectExchangedOrFailingFrus vRowData="+vRowData);

			// vRowData is never null here. The panel is shown only when at least one FRU was
			// collected.
			if (vRowData != null && vRowData.size() > 0)
			{
				petrace(getUserData(), TRACE_MASKT, "selectExchangedOrFailingFrus vRowData.size="+vRowData.size());
				Object postQueryPanelBean;
				// checkFixed chooses the panel: query 30 asks whether the problem is fixed, and
				// query 60 asks whether the problem was isolated.
				if (checkFixed)
				{
					// is problem fixed query
					petrace(getUserData(), TRACE_MASKT, "selectExchangedOrFailingFrus is the problem fixed?");
					Vector labelVector = new Vector(); 		// for secondary label
					postQueryPanelBean = new PBCommonPostInfoCenterIsolateQuery30(labelVector, vRowData);
				}
				else
				{
					// did you isolate query
					petrace(getUserData(), TRACE_MASKT, "selectExchangedOrFailingFrus did you isolate the problem?");
					Vector labelVector = new Vector(); 		// for secondary label
					postQueryPanelBean = new PBCommonPostInfoCenterIsolateQuery60(labelVector, vRowData);
				}
				// query
				panelBeanToDisplayFrus = (TextTableAnd3ButtonGroupDataBean) display.replace(
						"com.ibm.hwmca.fw.service.panel.res.CommonPanels", 
						((TextTableAnd3ButtonGroupDataBean) postQueryPanelBean).getTemplateName(), 
						(GenericGuiPanelBean) postQueryPanelBean,
						getUserData());

				// The selections are row indices into the displayed table, and they are used below
				// to read rows back.
				fruTableSelections = panelBeanToDisplayFrus.getFruTableSelection();
				String[] radioSelectionArray1 = panelBeanToDisplayFrus.getButtongroupSelection();
				// Only the first element of the button-group selection is read. It must not be
				// null, or the equals call below throws.
				String selectedRadioButton = radioSelectionArray1[0];
				petrace(getUserData(), TRACE_MASKT, "selectExchangedOrFailingFrus selectedRadioButton="+selectedRadioButton);

				petrace(getUserData(), TRACE_MASKT, "selectExchangedOrFailingFrus isSecondRadioButtonSelected="+panelBeanToDisplayFrus.isSecondRadioButtonSelected());
				// the second radio button keeps the user's table selection instead of showing all FRUs
				if (selectedRadioButton.equals("RadioButton2")){
					bShowAll = false;
				}				
			}
			else
			{
				// no user exchanged frus, display all frus;
				bShowAll = true;
			}
			
			petrace(getUserData(), TRACE_MASKT, "selectExchangedOrFailingFrus showAllFrus="+bShowAll);
			// The show-all panels start with empty row vectors. displayAllFrus fills them with the
			// cached enclosure table.
			if (bShowAll)
			{
				// display all frus
				TextTableAnd3ButtonGroupDataBean showAllPostQuery = null;
				if (checkFixed)
				{
					// query 40
					showAllPostQuery = new PBCommonPostInfoCenterIsolateQuery40(new Vector(),new Vector());
				}
				else
				{
					// query 70
					showAllPostQuery = new PBCommonPostInfoCenterIsolateQuery70(new Vector(),new Vector());
				}
				panelBeanToDisplayFrus = displayAllFrus(showAllPostQuery);
				fruTableSelections = panelBeanToDisplayFrus.getFruTableSelection();
				// If the user chooses no rows, FRU_LIST is left unchanged.
				if (fruTableSelections != null && 
					fruTableSelections.length > 0)
				{
					// Create fruLearn items for all selected fru's.
					List learnedFrus = problem.getParts();
					List learnCodeList = new ArrayList();
					// Every new FRU joins me's replacement group.
					String replacementGroup = (String)me.getProperty("GROUP_ID");
					for (int addFruCnt=0; addFruCnt < fruTableSelections.length; addFruCnt++)
					{
						// Element 0 of a row is the location and element 1 is the description,
						// matching the rows displayAllFrus builds.
						Vector rowVector = panelBeanToDisplayFrus.getFruTableVectorRowAt( fruTableSelections[addFruCnt]);
						String fruLocation = rowVector.elementAt(0).toString();
						String fruName = rowVector.elementAt(1).toString();
						PIFru newFru = new PIFru();
						newFru.setFruClass(1);
						newFru.addLocation(fruLocation);
						newFru.setReplacementGroup(replacementGroup);

						// This class returns null here, so no CCIN is set unless resolveCCIN is
						// overridden.
						String ccin = resolveCCIN(panelBeanToDisplayFrus,addFruCnt);
						if ( ccin != null )
							newFru.setCCIN(ccin);

						// location is U<type>.<model>.<serial>[-<suffix>]
						PASystem enclosure = new PASystem();
						// Positions are found by searching from index 1. For
						// "U1234.567.SER-P1-C3", firstDash=5, secondDash=9 and thirdDash=13,
						// giving type "1234", model "567" and serial "SER". Without a '-', the
						// serial runs to the end. A location with fewer than two dots throws, and
						// the catch below wraps that exception.
						int firstDash = fruLocation.indexOf('.', 1);
						int secondDash = fruLocation.indexOf('.', firstDash+1);
						int thirdDash = fruLocation.indexOf('-', secondDash+1);
						enclosure.setMachineType(fruLocation.substring(1,firstDash));
						enclosure.setMachineModel(fruLocation.substring(firstDash+1,secondDash));
						enclosure.setMachineSerial((thirdDash!=-1) ? 
								fruLocation.substring(secondDash+1, thirdDash) :
								fruLocation.substring(secondDash+1));
						newFru.setEnclosureSystem(enclosure);
						learnCodeList.add(newFru);
					}
					List fullLearnedList = new ArrayList();
					fullLearnedList.addAll(learnedFrus);
					// Inserting at index 0 puts the user's new FRUs ahead of the problem's parts
					// in the list handed to the filter.
					fullLearnedList.addAll(0, learnCodeList);

					// The managed system applies the filter to the combined list and returns the
					// FRU list that will replace FRU_LIST.
					DefaultFruFilter filter = new DefaultFruFilter(fullLearnedList);
					filter.setUserData(getUserData());
				    List filteredFrus = ms.filter(filter);
					// carry the properties of the old FRUs over to the matching filtered FRUs
					for (Iterator i = fruListInList.iterator(); i.hasNext(); )
					{
						Fru fru = (Fru)i.next();
						// FRUs are matched by the key "location|part number", with a missing value
						// treated as empty. For example, "U1.2.3-P1|ABC". Only the first filtered
						// FRU with a matching key receives the properties.
						String home = (String)fru.getProperties().get("LOCATION");
						if (home == null) home="";
						String partNum = (String)fru.getProperties().get("PART_NUM");
						if (partNum == null) partNum ="";
						String targetKey = home+"|"+partNum;
						boolean bDone = false;
						for (Iterator fi = filteredFrus.iterator(); fi.hasNext() && !bDone; )
						{
							Fru newFru = (Fru)fi.next();
							String nhome = (String)newFru.getProperties().get("LOCATION");
							if (nhome == null) nhome="";
							
							String npartnum = (String)newFru.getProperties().get("PART_NUM");
							
							if (npartnum == null) npartnum="";
							String nextKey = nhome+"|"+npartnum;
							
							if (nextKey.equals(targetKey))
							{
								bDone = true;
								// The whole property map is handed over, so EXCHANGED marks and
								// other state carry forward into the new list.
								newFru.setProperties(fru.getProperties());
							}
						}
					}
					petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate.selectExchangedOrFailingFrus overwriting FRU list");
					// Replaces the list object itself. Any reference to the previous FRU_LIST no
					// longer reflects the current list.
					getUserData().put("FRU_LIST", filteredFrus);
				}
			}
			else
			{
				// user selected a subset of the failing frus; remove the unselected ones from the FRU list
				if (exchangedFrusList != null &&
					fruTableSelections != null && 
					fruTableSelections.length > 0)
				{
					// Collects the location strings of the rows the user chose. A FRU counts as
					// chosen when its LOCATION equals one of them exactly.
					String[] fruStringsHookup = new String[fruTableSelections.length];
					for(int cntHookup = 0; cntHookup < fruTableSelections.length; cntHookup++)
					{
						Vector rowVector = panelBeanToDisplayFrus.getFruTableVectorRowAt( fruTableSelections[cntHookup]);
						fruStringsHookup[cntHookup] = rowVector.elementAt(0).toString();
					}
					List removeList = new ArrayList();
					// Only FRUs gathered by the scan above can be removed. FRUs outside the range
					// that follows me are never touched.
					for (Iterator i=exchangedFrusList.iterator(); i.hasNext(); )
					{
						Fru fru = (Fru)i.next();
						String home = (String)fru.getProperty("LOCATION");
						boolean bFruIsExchanged = false;
						for (int cnt=0; !bFruIsExchanged && cnt<fruStringsHookup.length; cnt++)
						{
							if (home.equals(fruStringsHookup[cnt]))
								bFruIsExchanged = true;
						}
						if (!bFruIsExchanged)
						{
							removeList.add(fru);
						}
					}
					// Changes FRU_LIST in place. remove uses equals, so it removes the first
					// matching entry for each FRU.
					List currentListInMap = (List) getUserData().get("FRU_LIST");
					for (Iterator i=removeList.iterator(); i.hasNext(); )
						currentListInMap.remove(i.next());
					//currentListInMap will be the final list, since all we did was remove entries
				}
			}
			// Marking chosen FRUs EXCHANGED makes later findNextIsolate calls and later scans in
			// this method skip them.
			if (checkFixed)
			{
				// Mark FRUs which were selected by user to have been exchanged as such
				List frus = (List) getUserData().get("FRU_LIST");
				// This applies whichever panel produced fruTableSelections: the failing-FRU panel
				// or the show-all panel.
				if (fruTableSelections != null)
				{
					for(int jj = 0; jj < fruTableSelections.length; jj++)
					{
						Vector rowvect = panelBeanToDisplayFrus.getFruTableVectorRowAt( fruTableSelections[jj]);
						String userString = rowvect.elementAt(0).toString();
						for (Iterator fi = frus.iterator(); fi.hasNext(); )
						{
							Fru curFru = (Fru)fi.next();
							String location = (String)curFru.getProperty("LOCATION");
							if (location != null)
							{
								if (userString.equals(location))
								{
									// Writes straight into the FRU's property map, so the mark is
									// visible through every list that holds this FRU.
									curFru.getProperties().put("EXCHANGED", Boolean.TRUE);
									petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate.selectExchangedOrFailingFrus marked FRU at location["+location+"] as exchanged per user selection");									
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			petrace(getUserData(), TRACE_MASKT, "<-! PIDriveInfoCenterIsolate.selectExchangedOrFailingFrus exception caught: "+e);
			petrace(getUserData(), TRACE_MASKT, e);
			// An EffectorException from displayAllFrus passes through unchanged, keeping its
			// user-facing message. Any other exception is wrapped.
			if (e instanceof EffectorException)
			{
				throw (EffectorException)e;
			}
			else
			{
				throw new EffectorException(e);
			}
		}
		petrace(getUserData(), TRACE_MASKT, "<- PIDriveInfoCenterIsolate.selectExchangedOrFailingFrus");
		
	} // end of selectExchangedOrFailingFrus (boolean checkFixed, Map userData, GenericGui display)

    /**
     * Builds prefix + lowercase part number + ".htm". The isolate prefix is used only when
     * bDoingIsolate is true. For example, symbolic prefix "p/" with part "XY9" gives "p/xy9.htm",
     * and with the reserved flag set it gives "p/failingitems.htm".
     */
    protected String makeInfoCenterURL(String replaceStr, String prefix, String symPrefix, String hmcHostName, Locale locale)
    {
    	petrace(getUserData(), TRACE_MASKT, "-> PIDriveInfoCenterIsolate.makeURL for Isolation procedure: "+replaceStr+", locale:"+locale);

    	String urlString;
    	String prefixToUse = prefix;
    	String replaceString = replaceStr;

    	// instead of using the passed in replaceStr, convert it to lower case
    	//
    	if (replaceString ==  null)
    	{
			petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate.makeInfoCenterURL infocenter target package not set!!! - using default infocenter URL");
    		// A missing part number gives just the prefix plus ".htm".
    		replaceString = "";
    	}
    	replaceString = replaceString.toLowerCase();

    	if (!bDoingIsolate)
    	{
    		prefixToUse = symPrefix;
    		if (reservedOS400_FI_Symbolic)
    		{
    			replaceString = "failingitems";
    		}
    	}

    	String urlspec = prefixToUse + replaceString;

			urlString = urlspec+".htm";
		
		petrace(getUserData(), TRACE_MASKT, "<- PIDriveInfoCenterIsolate.makeURL: "+urlString);
    	return urlString;
    }

	protected TextTableAnd3ButtonGroupDataBean displayAllFrus(TextTableAnd3ButtonGroupDataBean portBean) throws EffectorException
	{
		return displayAllFrus(getUserData(), portBean);
	}

	/**
	 * Shows one of the show-all panels, filled with every enclosure FRU, and returns the panel
	 * bean after the user leaves it with a button other than FRU details.
	 */
	protected TextTableAnd3ButtonGroupDataBean displayAllFrus(Map userData, TextTableAnd3ButtonGroupDataBean portBean) throws EffectorException
	{
		petrace(getUserData(), TRACE_MASKT, "-> PIDriveInfoCenterIsolate.displayAllFrus");
    	GenericGui display = (GenericGui) userData.get("DISPLAY_HANDLE");	
		// The system's hardware is queried only on the first call for this instance. Later calls
		// reuse the rows already built.
		if (enclosureLocationsTable == null)
    	{
	    	String mt = (String) getUserData().get("MANAGED_SYSTEM_TYPE");
	    	String mm = (String) getUserData().get("MANAGED_SYSTEM_MODEL");
	    	String ms = (String) getUserData().get("MANAGED_SYSTEM_SERIAL");

	    	// Builds the system name as "type-model*serial", for example "1234-567*SER".
	    	String hsName = mt+"-"+mm+"*"+ms;
	    	try
	    	{
    			// Failure to show the busy dialog is ignored, so the query still runs without it.
    			display.showBusyDialog(new LocalizableText("Please wait..."), 
	    			new LocalizableText("Gathering system FRU information..."), getUserData());
		    	}
		    	catch (Exception ee)
		    	{
		    	}
		    	try
		    	{
					boolean reconnectFlag = true;
					String cimNamespace = "root/ibmhscS1_0";
					 String guiCallBackHost = java.net.InetAddress.getLocalHost().getHostName();
					 
					// A null client leads to an EffectorException. The catch below replaces it
					// with the generic retry message.
					PIHSCCECClient cimHandle = PIHSCClientObjectFactory.getInstance().createCECClient(hsName, reconnectFlag );
					if (cimHandle == null)
					{
						petrace(getUserData(), TRACE_MASKT, "<-! PIDriveInfoCenterIsolate.displayAllFrus got null CIM client handle for system["+hsName+"]");
						throw new EffectorException("Error - Null CIM client handle encountered for system[ "+hsName+"]. Unable to establish a connection to the managed system.  Please reconnect to the managed system and retry the operation.");
					}
					String[] allEnclosures = null;
				    allEnclosures = cimHandle.getAllHardwareInfo().getEnclosures();
				    // Remove the frame(s) from allEnclosures list.  Only the physical enclosures (drawers)
				    // are to be considered
						List enclosureLocationsList = new ArrayList();
					for (int cnt=0; cnt<allEnclosures.length; cnt++)
					{
						// An entry is kept only if it starts with U and contains no dash.
						// Duplicates are dropped, and first-seen order is kept.
						if ( allEnclosures[cnt].startsWith("U") && allEnclosures[cnt].indexOf("-")==-1 )
						{
							if ( !enclosureLocationsList.contains(allEnclosures[cnt]) )
							{
								enclosureLocationsList.add(allEnclosures[cnt]);
							}
						}
					}
					Object[] enclosureList = enclosureLocationsList.toArray();

							// Each enclosure is parsed on its own, so one that fails to parse is
							// skipped and the rest still fill the table.
							FruConfig fruConfig = new FruConfig(mt,mm);
							enclosureLocationsTable = new Vector();
							for (int cnt=0; cnt<enclosureList.length; cnt++)
							{
								Map fruInfoMap = null;
								try
								{
									fruInfoMap = fruConfig.queryEnclosureFruInfo((String)enclosureList[cnt]);
								}
								catch (Exception parseex)
								{
									// problem parsing this enclosure, skip it
									petrace(getUserData(), TRACE_MASKF, "PIDriveInfoCenterIsolate.displayAllFrus problem parsing enclosure["+enclosureList[cnt]+"], skipping it");		
									continue;
								}
					
					
								// The map holds lists of FruGuiInfo. Each item becomes a row:
								// enclosure location, '-', suffix, then the description. For
								// example, "U1.2.3" with suffix "P1" gives "U1.2.3-P1", the form
								// that selectExchangedOrFailingFrus later parses.
								Iterator blockIter = fruInfoMap.entrySet().iterator();
								while(blockIter.hasNext())
								{
									Map.Entry blockEntry = (Map.Entry)blockIter.next();
									List blockList = (List)blockEntry.getValue();
									Iterator idIter = blockList.iterator();
									while(idIter.hasNext())
									{
										Vector tableRowVector = new Vector();									
										FruGuiInfo fgi =(FruGuiInfo)idIter.next();
										tableRowVector.add((String)enclosureList[cnt]+"-"+fgi.getLocationSuffix());
										tableRowVector.add(fgi.getLocalizableDesc());
										enclosureLocationsTable.add(tableRowVector);
									}
								}
							}
				try{
    				display.destroyBusyDialog(getUserData());
    			} catch(Exception de) {}
			} catch (Exception e1) {
				petrace(getUserData(), TRACE_MASKT, "<-! PIDriveInfoCenterIsolate.displayAllFrus exception caight from getAllHardwareInfo: "+e1);
				petrace(getUserData(), TRACE_MASKT, e1);
				if (e1 instanceof EffectorException)
					throw new EffectorException("Error - Attempt to gather FRU information failed.  This is likely a temporary problem, please retry the operation.");
				else
					throw new EffectorException("Error - Attempt to gather FRU information failed.  This is likely a temporary problem, please retry the operation.");
			} finally {
			
				// Runs on both success and failure, so the busy dialog is never left up. Any error
				// while closing it is ignored.
				try{
					display.destroyBusyDialog(getUserData());
				} catch(Exception de)
				{
				}				
			}
		} // if enclosureLocationTable is null
	    	
		TextTableAnd3ButtonGroupDataBean selectedBean = null;
    	try
    	{
    		// The cached table is shared, not copied, across every panel this method shows.
    		portBean.setRowData(enclosureLocationsTable);
    		selectedBean = (TextTableAnd3ButtonGroupDataBean) display.replace(
					"com.ibm.hwmca.fw.service.panel.res.CommonPanels", 
					portBean.getTemplateName(), 
					portBean,
					getUserData());

    		petrace(getUserData(), TRACE_MASKD, "PIDriveInfoCenterIsolate.displayAllFrus after display, button pressed=" + selectedBean.getElementName());
    		String button = selectedBean.getElementName();
    		// The panel is redisplayed until the user presses a button other than
    		// ButtonFRUDetails, so the returned bean always carries a final answer.
    		while (button.equalsIgnoreCase("ButtonFRUDetails"))
    		{
    			// FRU details are not shown; clear the selection and redisplay
				selectedBean.setFruTableSelection(new int[0]);
    			selectedBean = (TextTableAnd3ButtonGroupDataBean) display.update(
    					selectedBean,
    					getUserData());
    			
    			button = selectedBean.getElementName();
    		}

    	}
    	catch (Exception e)
    	{
			petrace(getUserData(), TRACE_MASKT, "<-! PIDriveInfoCenterIsolate.displayAllFrus exception caught: "+e);
			petrace(getUserData(), TRACE_MASKT, e);
    		throw new EffectorException(e);
    	}
		petrace(getUserData(), TRACE_MASKT, "<- PIDriveInfoCenterIsolate.displayAllFrus");
    	return selectedBean;
    }
    
	/**
	 * The index passed in is the position within the user's selections, not the table row number.
	 */
	protected String resolveCCIN(TextTableAnd3ButtonGroupDataBean panelBean, int index)
	{
		// no CCIN lookup by default
		return null;
	}

	/**
	 * Returns the first FRU in list order whose FLAGS is set, is not 1, 0 or 15, and which is not
	 * yet EXCHANGED. It marks that FRU EXCHANGED and sets the URL-choice fields. For example, with
	 * [flag 1, flag 4 exchanged, flag 12 part "FI9"], it returns the third FRU with bDoingIsolate
	 * false and the reserved flag true. It returns null when no FRU qualifies.
	 */
	protected Fru findNextIsolate(List list)
	{
		Iterator iterator = list.iterator();
		Fru fru = null;
		
		// Reset on every call, so it only ever describes the FRU just returned. bDoingIsolate, by
		// contrast, keeps its old value when null is returned.
		reservedOS400_FI_Symbolic = false;
		
        	while(iterator.hasNext() && fru == null) {       	
                Fru tmpFru = (Fru)iterator.next();
                Integer flags = (Integer) tmpFru.getProperty("FLAGS");     
                
    			if( flags != null){
    				int intFlag = flags.intValue();
    				if (	intFlag != 1 && 	// non-container            
    						intFlag != 0 &&		// container
    						intFlag != 15 ){		// no isolate
    					
    					Boolean exchangedFlag = (Boolean)tmpFru.getProperty("EXCHANGED");  
    					
    					if(exchangedFlag != null && exchangedFlag.equals(Boolean.TRUE))
    					{
    						continue;
    					} else {
    						fru = tmpFru;
    						// Marking the FRU here, before it has been processed, ensures the fire
    						// loop never picks the same FRU twice.
    						fru.getProperties().put("EXCHANGED", Boolean.TRUE); 

    						if (intFlag == 4)    				       
    							bDoingIsolate = true;    				        
    						else
    						{
    							bDoingIsolate = false;
    							petrace(getUserData(), TRACE_MASKT, "fire.bDoingIsolate="+bDoingIsolate);
    							// check for OS400FI
    							String pn = (String)tmpFru.getProperty("PART_NUM");
    							if (intFlag == 12)
    							{
    								if (pn!=null && pn.toLowerCase().startsWith("fi"))
    								{
    									reservedOS400_FI_Symbolic = true;
    								}
    							}
    						}    				       				       				    				       
    					}        
    				}
    			}
    		}
    		
		return fru;
	}

	private void setUserData(Map userData)
	{
		this.userData = userData;
	}

	/**
	 * Returns the map cached by fire. It is null until fire has run.
	 */
	private Map getUserData()
	{
		return this.userData;
	}
}
