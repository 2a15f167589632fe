package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.base.pa.system.RemoteConsoleSystem;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException;
import com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.p.sa.ServiceAgentUtils;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummaryDatabase;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummaryFru;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * <!-- COMPONENT_META_START --> 
 * <!-- COMPONENT
 *	topic="WHServiceableEvent"
 * -->
 * <!-- COMPONENT_META_END -->
 *
 */
public class SelectServiceableEvent
{
	/* ***************************************************************************************
	*	Constants                                                                          
	* ***************************************************************************************/
	private static final String TRACE_MASKD = "JSEVENTD"; //deep debugging
	private static final String TRACE_MASKF = "JSEVENTF"; //normal debugging
	private static final String TRACE_MASKT = "JSEVENTT"; //tracing
	private static final String HSC_CALL_SA_SCRIPT_NAME = "/opt/hsc/bin/hscCallHomeEEInfo";

	/* ***************************************************************************************
	*	Class attributes                                                                   
	* ***************************************************************************************/
	/** holds the PropertyChangeListener for problem change events. **/
	private static PropertyChangeListener _changeListener = null;

	/** lock object for asynchronous adds to _changeListener. **/
	private static Object _changeListenerLock = new Object(); 

	/** cached handle to ProblemManager so that we don't have to re-look it up each time. **/
	private static ProblemManager _problemManager = null;

	/** a HashMap that holds the most recent timestamp that each part was replaced. **/
	private static HashMap _partTable = new HashMap();

	/** lock object for partTable. **/
	private static Object _partTableLock = new Object();


	/* ***************************************************************************************
	 *	Form to jump to in jsp if error occurs
	 * ***************************************************************************************/
    static final ClassLogInfo _logInfo = new ClassLogInfo((byte)0xa8, (byte)0x6c, "SFPServEvnt");
	
	//TRACE SELECT SERVCIEABLE EVENT START
	final static short ERRID_MANAGE_SE = 1;
	final static short ERRID_REPAIR_SE = 2;
	final static short ERRID_ADD_COMMENTS_SE = 3;
	final static short ERRID_SELECT_SE = 4;
	final static short ERRID_CLOSE_SE = 5;
	final static short ERRID_DETAILS_SE = 6;
	final static short ERRID_ERROR_DETAILS_SE = 7;
	final static short ERRID_FRU_DETAILS_SE = 8;
	final static short ERRID_OVERVIEW_SE = 9;
	
	final static short ERRID_VIEW_FRU_SE = 16;
	final static short ERRID_MANAGE_PROBLEM_DATA_SE = 17;
	final static short ERRID_FETCH_PROBLEMS = 18;
	//TRACE SELECT SERVICABLE EVENT END
	
	/* ***************************************************************************************
	*	Methods start here                                                                 
	* ***************************************************************************************/

	public SelectServiceableEvent() {}

	/** our interface to the ProblemManager API, using a smart API that prevents
	 *  us from having to fetch a new instance of the ProblemManager on each call.
	 * @return the ProblemManager instance
	 * @exception SFPException wrapping a nested ProblemPersistenceException
	 */
	static synchronized ProblemManager getProblemManager() throws SFPException		
	{
		// Lazily cached under the class lock; a failed lookup leaves the cache null so the next
		// call retries.
		if(_problemManager == null)
		{
			try
			{
				_problemManager = ProblemManager.getProblemManager();
			}
			catch(PersistenceNotInitializedException e)
			{
				//throw nested exception so we don't force creep of javadoc through the API
				throw new SFPException("0001", e);				
			}
			catch(ProblemPersistenceException e)
			{
				//throw nested exception so we don't force creep of javadoc through the API
				throw new SFPException("0001", e);
			}
		}//end if _problemManager == null
		return _problemManager;
	}



	/**
	 * @return A List of PIProblems. Unlike ProblemManager.getAllProblems(), never returns null.
	 * @exception SFPException wrapping a nested ProblemPersistenceException
	 */
	private static synchronized List getAllProblems() throws SFPException
	{
		// The manager may return null; callers rely on getting a list they can iterate and remove
		// from.
		List result = getProblemManager().getAllProblems();
		if(result == null)
		{
			result = new ArrayList();
		}
		return result;
	}



	/**
	 * @param key
	 * @return PIProblem with the Problem.Key that matches the param
	 * @throws SFPException if the problem couldn't be found
	 */
	public static synchronized PIProblem getProblem(String key) throws SFPException
	{
		PIProblem result = null;
		try
		{
			// Failures other than SFPException are wrapped as "0001"; SFPException passes through
			// unwrapped.
			result = (PIProblem)getProblemManager().getProblem(key);
		}
		catch(SFPException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new SFPException("0001", e);
		}
		//at this point, result could still be null because problem no longer exists, so throw here
		if(result == null)
		{
			if(Trace.LEVEL >= 2)
			{
				Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getProblem() ProblemManager.getProblem() returned null for key " + key);
			}
			throw new SFPException("0004");
		}//if the problem couldn't be found
		
		return result;
	}//getProblem




	/**
	 * Closes a problem
	 * @param problem
	 * @throws SFPException
	 */
	public static void closeProblem(PIProblem problem) throws SFPException
	{
		try
		{
			ProblemManager manager = getProblemManager();
			manager.close(problem);
		}
		catch(Exception e)
		{
			throw new SFPException("0047", e);
		}
	}//close(PIProblem)



	/**
	 * Closes a problem given its unique ID
	 * @param key
	 * @throws SFPException
	 */
	public static void closeProblem(String key) throws SFPException
	{
		PIProblem problem = getProblem(key);
		closeProblem(problem);	
	}



	/**
	 * Add a comment and close an existing problem given its unique ID
	 * @param key A String representing the problem's unique ID
	 * @param commentType A String identifying the type of comment to add to the problem
	 * @param commentText the comment
	 * @throws SFPException
	 */
	public static void commentAndCloseProblem(String key, String commentType, String commentText) throws SFPException
	{
		PIProblem problem = getProblem(key);
		commentAndCloseProblem(problem, commentType, commentText);
	}//commentAndCloseProblem()



	/**
	 * Add a comment and close an existing problem
	 * @param problem A PIProblem object, previously returned by ProblemManager.getProblem()
	 * @param commentType A String identifying the type of comment to add to the problem
	 * @param commentText the comment
	 * @throws SFPException
	 */
	public static void commentAndCloseProblem(PIProblem problem, String commentType, String commentText) throws SFPException
	{
		try
		{
			// The comment is added before closing; if adding fails the problem is left open.
			problem.addCeComments(commentType, commentText);
		}
		catch (Exception e)
		{
			throw new SFPException("0003", e);
		}
		closeProblem(problem);
	}


	
	
	/**
	 * getReportingMTMS - Returns the MTMS of the reporting system
	 * associated with a given problem
	 * @param problem 
	 * @return String MTMS
	 */
	public static String getReportingMTMS(PIProblem problem)
	{
		String result = null;
		PASystem system = problem.getReportingRemoteMachineSystem();
		if(system != null)
		{
			result = system.getMTMS();
		}
		if(result == null)
		{
			result = getAnalyzingMTMS(problem);
		}
			
		// MTMS values shorter than three characters count as missing and come back as an empty
		// string.
		if(result == null || result.length() < 3)
		{
			result = "";
		}
		return result;	
	}//getReportingMTMS(PIProblem)


	
	
	/**
	 * getReportingMTMS - Returns the MTMS of the reporting system
	 * associated with a given problem
	 * @param problem 
	 * @return String MTMS
	 */
	public static String getReportingMTMS(ProblemSummary problem)
	{
		String result = problem.getPrimaryReportingMTMS();
		// Unlike the PIProblem version, the analyzing fallback result is returned as is, already
		// normalised to "" when too short.
		if(result == null || result.length() < 3)
		{
			result = getAnalyzingMTMS(problem);
		}//end if result == null
			
		return result;	
	}//getReportingMTMS(ProblemSummary)



	
	/**
	 * getSecondaryReportingMTMS - Returns the MTMS of the secondary
	 * reporting system associated with a given problem
	 * @param problem 
	 * @return String MTMS
	 */
	public static String getSecondaryReportingMTMS(PIProblem problem)
	{
		String result = "";
		PASystem system = problem.getSecondaryReportingSystem();
		if(system != null)
		{
			result = system.getMTMS();	
			if(result == null || result.length() < 3)
			{
				result = "";
			}
		}
		return result;	
	}//getSecondaryReportingMTMS(PIProblem)
	



	/**
	 * getSecondaryReportingMTMS - Returns the MTMS of the secondary
	 * reporting system associated with a given problem
	 * @param problem 
	 * @return String MTMS
	 */
	public static String getSecondaryReportingMTMS(ProblemSummary problem)
	{
		String result = problem.getSecondaryReportingMTMS();	
		if(result == null || result.length() < 3)
		{
			result = "";
		}
		return result;	
	}//getSecondaryReportingMTMS(ProblemSummary)




	/**
	 * Returns the name of the CEC as defined by the CEC's owning HMC
	 * for a given problem.  The name is returned by value.  If no name
	 * exists, the analyzing HMC is returned instead.
	 * @param problem
	 * @return The name of the CEC, or the analyzing HMC if unknown.
	 */
	public static String getReportingName(PIProblem problem)
	{
		String result = getSystemName(problem.getReportingRemoteMachineSystem());
		if(result.length() == 0)
		{
			result = getAnalyzingHMC(problem);
		}
		return result;
	}




	/**
	 * Returns the name of the CEC as defined by the CEC's owning HMC
	 * for a given problem.  The name is returned by value.  The reporting
	 * MTMS will be returned if no name exists, and the analyzing HMC
	 * if neither is known.
	 * @param problem
	 * @return The name of the CEC, its MTMS, or the analyzing HMC.
	 */
	public static String getReportingName(ProblemSummary problem)
	{
		String result = problem.getReportingObjectName();
		// Fallback order is object name, then primary reporting MTMS, then analyzing HMC.
		if(result == null || result.length() == 0)
		{
			String mtms = problem.getPrimaryReportingMTMS();
			if(mtms == null || mtms.length() == 0)
			{
				result = getAnalyzingHMC(problem);
			}
			else
			{
				result = mtms;
			}
		}
		
		return result;
	}




	/**
	 * getFailingMTMS - Returns the MTMS of the failing system
	 * associated with a given problem, or its first IP address if
	 * the MTMS is unknown
	 * @param problem 
	 * @return String MTMS
	 */
	public static String getFailingMTMS(PIProblem problem)
	{
		String result = "";
		PASystem system = problem.getFailingSystem();
		if(system != null)
		{
			result = system.getMTMS();
			
			if(result == null || result.length() < 3)
			{
				// When the MTMS is unusable, the first IP address of the failing system stands in
				// for it.
				if(system.getIPAddrList() != null && system.getIPAddrList().size() > 0)
				{
					result = (String)system.getIPAddrList().get(0);
				}
				else
				{
					result = "";
				}
			}	
		}

		return result;	
	}//getFailingMTMS(PIProblem)

	


	/**
	 * getFailingMTMS - Returns the MTMS of the failing system
	 * associated with a given problem
	 * @param problem 
	 * @return String MTMS
	 */
	public static String getFailingMTMS(ProblemSummary problem)
	{
		String result = problem.getFailingMTMS();
		
		if(result == null || result.length() < 3)
		{
			result = "";
		}
			

		return result;	
	}//getFailingMTMS(ProblemSummary)




	/**
	 * Returns the name of the CEC as defined by the CEC's owning HMC
	 * for a given problem.  The name is returned by value, and will be
	 * blank if the name is unknown.
	 * @param problem
	 * @return The name of the CEC, or a blank string if unknown.
	 */
	public static String getFailingMTMSName(PIProblem problem)
	{
		return getSystemName(problem.getFailingSystem());
	}
	
	
	

	/**
	 * getAnalyzingMTMS - Returns the MTMS of the analyzing system
	 * associated with a given problem
	 * @param problem 
	 * @return String MTMS
	 */
	public static String getAnalyzingMTMS(PIProblem problem)
	{
		String result = "";
		PASystem machine = problem.getPrimaryAnalyzingConsoleSystem();
		if(machine != null)
		{
			result = machine.getMTMS();
		}
		if(result == null || result.length() < 3)
		{
			result = "";
		}
		
		return result;
	}//getAnalyzingMTMS(PIProblem)	




	/**
	 * getAnalyzingMTMS - Returns the MTMS of the analyzing system
	 * associated with a given problem
	 * @param problem 
	 * @return String MTMS
	 */
	public static String getAnalyzingMTMS(ProblemSummary problem)
	{
		String result = problem.getPrimaryAnalyzingConsoleMTMS();
		if(result == null || result.length() < 3)
		{
			result = "";
		}
		return result;
	}//getAnalyzingMTMS(ProblemSummary)




	/**
	 * Returns the name of the System as defined by the Analyzing System
	 * for a given problem.  The name is returned by value, and will be
	 * blank if the name is unknown.
	 * @param problem
	 * @return The name of the CEC, or a blank string if unknown.
	 */
	public static String getAnalyzingName(PIProblem problem)
	{
		return getSystemName(problem.getPrimaryAnalyzingConsoleSystem());


	}



	

	/**
	 * Returns the name of the System as defined by the Analyzing System
	 * for a given problem.  The name is returned by value, and will be
	 * blank if the name is unknown.
	 * @param problem
	 * @return The name of the CEC, or a blank string if unknown.
	 */
	public static String getAnalyzingName(ProblemSummary problem)
	{
		String result = problem.getPrimaryAnalyzingConsoleObjectName();
		if(result == null)
		{
			result = "";
		}

		return result;
	}




	/** getAnalyzingHMC
	 * 
	 *  Returns the name of the HMC as defined by the owning HMC where the problem occurred
	 * @param problem
	 * @return The name of the HMC, its MTMS, or a blank string if unknown.
	 */
	public static String getAnalyzingHMC(PIProblem problem)
	{
		String result = getAnalyzingName(problem);
		if(result == null || result.length() == 0)
		{
			result = getAnalyzingMTMS(problem);
		}
		return result;
	}//getAnalyzingHMC(PIProblem)


	
	
	/** getAnalyzingHMC
	 * 
	 *  Returns the name of the HMC as defined by the owning HMC where the problem occurred
	 * @param problem
	 * @return The name of the HMC, its MTMS, or a blank string if unknown.
	 */
	public static String getAnalyzingHMC(ProblemSummary problem)
	{
		String result = getAnalyzingName(problem);
		if(result == null || result.length() == 0)
		{
			result = getAnalyzingMTMS(problem);
		}
		return result;
	}//getAnalyzingHMC(ProblemSummary)




	private static String getSystemName(PASystem system)
	{
		String result = null;
		if(system != null)
		{
			result = system.getMOSystemName();
			// Remote console systems fall back to their RE name when the MO name is empty.
			if((result == null || result.length() == 0) && system instanceof RemoteConsoleSystem)
			{
				result = ((RemoteConsoleSystem)system).getRESystemName();
			}
		}
		// Never null, so callers can test length() directly.
		return result == null ? "" : result;
	}




	/**
	 * Indicates whether Call Home is enabled for the CEC owning a
	 * specified problem.  We simply ask the problem for its owning system,
	 * and pass that MTMS to the SA's ESACheckRSF() API.
	 * @param problem
	 * @return true if call home is enabled
	 */
	public static boolean callHomeEnabled(PIProblem problem)
	{
		// Call home defaults to enabled when the owning system is unknown or the SA check throws.
		boolean result = true; //default to true
		PASystem system = problem.getOwningSystem();
		if(system != null)
		{
			String mt = system.getMachineType();
			String mm = system.getMachineModel();
			String mse = system.getMachineSerial();
			try
			{
				result = ServiceAgentUtils.ESACheckRSF(mt, mm, mse);
				if(Trace.LEVEL >= 2)
				{
					Trace.trace(TRACE_MASKF, "SelectServiceableEvent.callHomeEnabled() called ESACheckRSF  for MTMS " + mt + "-" + mm + "/" + mse);
				}
			}
			catch(Throwable e)
			{
				//ignore failures from SAP API, default to true
			}
		}
		if(Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "SelectServiceableEvent.callHomeEnabled() returning " + result);
		}
		return result;
	}

	


	/**
	 * Indicates whether Call Home is enabled for the CEC owning a
	 * specified problem.  We take the owning MTMS of the problem summary
	 * and pass it to the SA's ESACheckRSF() API.
	 * @param problem
	 * @return true if call home is enabled
	 */
	public static boolean callHomeEnabled(ProblemSummary problem)
	{
		boolean result = true; //default to true
		String mtms = problem.getOwningMTMS();
		// The MTMS is parsed as type-model/serial, e.g. "9117-MMA/10ABCDE" gives "9117", "MMA" and
		// "10ABCDE"; a dash after the slash or a missing separator skips the check and keeps the
		// default true.
		if(mtms != null && mtms.length() > 4)
		{
			String mt, mm, mse;
			int slashIndex = mtms.indexOf("/");
			int dashIndex = mtms.indexOf("-");
			if(dashIndex > -1 && slashIndex > dashIndex)
			{
				mt = mtms.substring(0, dashIndex);
				mm = mtms.substring(dashIndex + 1, slashIndex);
				mse = mtms.substring(slashIndex + 1);
				
				try
				{
					result = ServiceAgentUtils.ESACheckRSF(mt, mm, mse);
					if(Trace.LEVEL >= 2)
					{
						Trace.trace(TRACE_MASKF, "SelectServiceableEvent.callHomeEnabled() called ESACheckRSF for MTMS " + mt + "-" + mm + "/" + mse);
					}
				}
				catch(Throwable e)
				{
					//ignore failures from SAP API, default to true
				}
			}//if have good mtms.	
		}//if mtms
		
		if(Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "SelectServiceableEvent.callHomeEnabled() returning " + result);
		}
		return result;
	}//callHomeEnabled(ProblemSummary)
	



	/**
	 * Resolves a FRU into a detailed description.  This method returns a
	 * LocalizableText array containing the LocalizableFruClass at position 0,
	 * and the detailed description in position 1.  The description comes from
	 * getFRUDescription() for FRU class 1, and from the part number otherwise.
	 * @param fru
	 * @param config
	 * @return A LocalizableText array as described above.
	 */
	public static LocalizableText[] getDetailedFRUDescription(PIFru fru, FruConfig config)
	{
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "-> SelectServiceableEvent.getDetailedFRUDescription()");
		}

		LocalizableText lClass = fru.getLocalizableFruClass();
		if(lClass == null)
		{
			lClass = new LocalizableText("");
		}
		
		LocalizableText lText = null;
		
		// Only FRU class 1 gets a looked-up description; other classes show their part number.
		if(1 == fru.getFruClass())
		{
			lText = getFRUDescription(fru, config);
		}
		else
		{
			String pn = fru.getPartNumber();
			lText = new LocalizableText(pn == null ? "" : pn);
		}
		
		
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<- SelectServiceableEvent.getDetailedFRUDescription()");
		}

		return new LocalizableText[]{lClass, lText};
	}
	



	/**
	 * Resolves a FRU into a description, using its localizable description
	 * first, then querying the FruConfig by its first location and CCIN.
	 * @param fru
	 * @param config
	 * @return A LocalizableText describing the FRU or a
	 * blank if one can't be found.  Never null.
	 */
	public static LocalizableText getFRUDescription(PIFru fru, FruConfig config)
	{
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "-> SelectServiceableEvent.getFRUDescription()");
		}
	
		LocalizableText result = null;
		if(fru != null)
		{
			result = fru.getLocalizableDescription();
	
			if(result == null && config != null)
			{
				//try using location
				ArrayList locations = fru.getLocationList();
				if(locations != null && locations.size() != 0)
				{
					String loc = (String)locations.get(0);
					if(loc != null && loc.length() > 0)
					{
						String ccin = fru.getCCIN();
	
						// An empty CCIN is passed to FruConfig as null.
						if(ccin != null && ccin.length() == 0)
						{
							ccin = null;
						}
		
						try
						{
							if(Trace.LEVEL >= 2)
							{
								Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getFRUDescription() calling FruConfig for loc (" + loc + ") ccin (" + ccin + ")");
							}
							// Only the first location of the FRU is queried, and query failures
							// fall through to a blank description.
							LocalizableText[] fTexts = config.queryLocalizableDescriptionsByLocation(new String[]{loc}, new String[]{ccin});
							if(fTexts != null && fTexts.length > 0)
							{
								result = fTexts[0];
							}
						}
						catch(Exception e)
						{
						}
					}
				}
			}
		}
		
		if(result == null)
		{
			result = new LocalizableText("");
		}
	
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<- SelectServiceableEvent.getFRUDescription() returning >" + result + "<");
		}
		return result;
	}

	


	/**
	 * @return A list of ProblemSummary, with one ProblemSummary object for each problem in the server. Never null.
	 */
	static synchronized List getAllProblemSummaries() throws SFPException
	{
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "-> SelectServiceableEvent.getAllProblemSummaries()");
		}
		List result = null;
		try
		{
			result = ProblemSummaryDatabase.getProblemSummaries();
		}
		catch (Exception e)
		{
			throw new SFPException("0001", e);
		}
	
		if(result == null)
		{
			result = new ArrayList();
		}
	


		// The listener is registered before the part table is rebuilt so later problem changes
		// keep it current.
		addChangeListener();

		if(Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getAllProblemSummaries() found " + result.size() + " total problems in ProblemSummaryDatabase");
		}

		
		synchronized(_partTableLock)
		{
			// The table is rebuilt from every problem, including ones filtered out below, so
			// replacement times stay complete.
			_partTable.clear();
			
			Iterator iter = result.iterator();
			while(iter.hasNext())
			{
				try
				{
					ProblemSummary problem = (ProblemSummary)iter.next();
					//updatePartTable makes a deep copy of the relevant fields, so processing old problems
					//here is ok.
					updatePartTable(problem.getReplacedFRUList());
	
					int state = problem.getintProblemState();
					if(state != 2 && state != 1)
					{
						//if the problem is in neither state, remove it from the list so the caller doesn't use it.
						//but we do this AFTER it is added to the timestamp table.
						iter.remove();	
					}
					else
					{
						//if the problem has not been logged yet, pretend like it isn't there
						if(problem.getintProblemNumber() == Integer.MIN_VALUE)
						{
							iter.remove();
						}
					}
				}
				catch(ClassCastException e)
				{
					iter.remove();
					
					//do a Feeder log
					new AusMicrocodeLog(_logInfo, ERRID_FETCH_PROBLEMS, new HException(e)).log();

					if(Trace.LEVEL >= 2)
					{
						Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getAllProblemSummaries() found a non-ProblemSummary");
					}
				}
			}
		}

		if(Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getAllProblemSummaries() returning " + Integer.toString(result.size()) + " ProblemSummaries");
		}

		
		
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<- SelectServiceableEvent.getAllProblemSummaries()");
		}
		return result;
	}//getAllProblemSummaries()


	

	/**
	 * @return A list of CommonProblems, with one CommonProblem object for each problem in the server. Never null.
	 */
	static List getAllServiceableEvents() throws SFPException
	{
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "-> SelectServiceableEvent.getAllServiceableEvents()");
		}
		List result = getAllProblems();



		addChangeListener();

		if(Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getAllServiceableEvents() found " + result.size() + " total problems in ProblemManager");
		}


		synchronized(_partTableLock)
		{
			//rebuild the timestamp table from scratch while walking the problems
			_partTable.clear();

			Iterator iter = result.iterator();
			while(iter.hasNext())
			{
				try
				{
					CommonProblem problem = (CommonProblem)iter.next();
					// Replaced parts are recorded before the state filter so removed problems
					// still contribute timestamps.
					updatePartTable(problem.getReplacedParts());

					PIProblem piProblem = (PIProblem)problem;
					int state = piProblem.getProblemState();
					if(state != 2 && state != 1)
					{
						//if the problem is in neither state, remove it from the list so the caller doesn't use it.
						//but we do this AFTER it is added to the timestamp table.
						iter.remove();	
					}
				}
				catch(ClassCastException e)
				{
					iter.remove();
					
					//do a Feeder log
					new AusMicrocodeLog(_logInfo, ERRID_FETCH_PROBLEMS, new HException(e)).log();

					
					if(Trace.LEVEL >= 2)
					{
						Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getAllServiceableEvents() found a non-PIProblem");
					}
				}
			}
		}


		if(Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getAllServiceableEvents() returning " + Integer.toString(result.size()) + " PIProblem problems");
		}

		
		
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<- SelectServiceableEvent.getAllServiceableEvents()");
		}
		return result;
	}//getAllServiceableEvents()


	

	/**
	 * adds a PropertyChangeListener to the ProblemManager that keeps the partTable up to date
	 * @throws SFPException wrapping a ProblemPersistenceException if any.
	 */
	private static void addChangeListener() throws SFPException
	{
		synchronized(_changeListenerLock)
		{
			if(_changeListener == null)
			{
				_changeListener = new PropertyChangeListener()
				{
					public void propertyChange(PropertyChangeEvent evt)
					{
						if(Trace.LEVEL >= 1)
						{
							Trace.trace(TRACE_MASKT, "->SelectServiceableEvent.propertyChange()");
						}				
						// Only the old value is fed to the part table, and since entries only move
						// to earlier times a changed problem can lower but never raise them.
						if(evt.getOldValue() instanceof PIProblem)
						{
							updatePartTable(((PIProblem)evt.getOldValue()).getReplacedParts());

							if(Trace.LEVEL >= 1)
							{
								Trace.trace(TRACE_MASKT, "<-SelectServiceableEvent.propertyChange() PIProblem");
							}				

						}
						else	if(Trace.LEVEL >= 1)
						{
							Trace.trace(TRACE_MASKT, "<-SelectServiceableEvent.propertyChange() non PIProblem " + evt.getOldValue());
						}				
					}
				};
				// Registered once; the listener lock keeps two concurrent first calls from adding
				// two listeners.
				ProblemManager problemManager = getProblemManager();
				getProblemManager();
				problemManager.addPropertyChangeListener("ProblemChangedProperty", _changeListener);
			}
		}
	}//addChangeListener()




	/**
	 * determines if a part has been replaced at a different time than recorded in the part table.
	 * @param fru
	 * @return true if the passed PIFru's replaced timestamp differs from the entry in the part table
	 * for one of its locations
	 */
	public static boolean isReplacedPrior(PIFru fru)
	{
		boolean result = false;

		ArrayList locations = fru.getLocationList();
		if(locations != null)
		{
			int size = locations.size();

			synchronized(_partTableLock)
			{
				for(int i = 0; i < size && !result; i++)
				{
					String loc = (String)locations.get(i);
					if(loc != null)
					{
						String locKey = loc;
						if(_partTable.containsKey(locKey))
						{
							long replacedDate = ((Long)_partTable.get(locKey)).longValue();

							//if the part's replacement time differs from the recorded one
							if(fru.getReplacedTimeStamp() != replacedDate)
							{
								result = true;
							}
						}//end if _partTable contains locKey
					}//end if loc != null
				}//end for i
			}//end synch _partTable
		}//end if locations != null

		return result;
	}//isReplacedPrior

	


	/**
	 * Helper method that gathers up relevant per-FRU data from a list of FRUs
	 * @param frus
	 */
	private static void updatePartTable(List frus)
	{
		if(frus != null)
		{
			synchronized(_partTableLock)
			{
				for(int i = 0; i < frus.size(); i++)
				{
					long repDate = 0;
					List locations = null;
					Object fruO = frus.get(i);

					if(fruO instanceof CommonPaFru)
					{	
						CommonPaFru fru = (CommonPaFru)fruO;
						repDate = fru.getReplacedTimeStamp();
						locations = fru.getLocationList();
					}
					else	if(fruO instanceof ProblemSummaryFru)
					{	
						ProblemSummaryFru fru = (ProblemSummaryFru)fruO;
						repDate = fru.fruReplacedDate;
						locations = fru.getLocationCodeList();
					}
					else //can't process this fru
					{
						continue;
					}

					// A zero or negative replacement date means not replaced and is skipped.
					if(repDate > 0 && locations != null)
					{
						int numLocs = locations.size();
						for(int j = 0; j < numLocs; j++)
						{
							String location = (String)locations.get(j);

							if(_partTable.containsKey(location))
							{
								long cachedDate = ((Long)_partTable.get(location)).longValue();
								//if this replacement happened closer to problem than the currently recorded replacement
								if(repDate < cachedDate)
								{
									_partTable.put(location, new Long(repDate));
									if(Trace.LEVEL >= 2)
									{
										Trace.trace(TRACE_MASKF, "SelectServiceableEvent.updatePartTable() replaced " + location + " entry with " + repDate);
									}
								}
							}//end if contains location
							else //not in table yet
							{
								_partTable.put(location, new Long(repDate));
								if(Trace.LEVEL >= 2)
								{
									Trace.trace(TRACE_MASKF, "SelectServiceableEvent.updatePartTable() added " + location + " entry with " + repDate);
								}
							}
						}//end for j (number locations)
					}//end if part in fru is replaced
				}//end for i (number frus)
			}//end synch _partTableLock
		}//end if frus != null
	}//updatePartTable()




	/**
	 * Retrieves the values of the filters that should be shown in the select
	 * serviceable events page.
	 * @return A SelectChoices object.
	 * @throws SFPException if there is a problem retrieving the problems from the file system
	 */
	public static SelectChoices getChoices() throws SFPException
	{
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "-> SelectServiceableEvent.getChoices()");
		}
		// Choices are built only from open or closed, numbered problems, as filtered by
		// getAllProblemSummaries().
		List allProblems = getAllProblemSummaries();
	
		SelectChoices result = new SelectChoices();
		Iterator iter = allProblems.iterator();
		while(iter.hasNext())
		{
			ProblemSummary problem = (ProblemSummary)iter.next();
			result.updateFromProblem(problem);
		}
	
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<- SelectServiceableEvent.getChoices()");
		}
		return result;
	}//getChoices()
	



	/**
	 * @see #getMatchingServiceableEvents(String, String, String, String, String[], String, String, String, String, String)
	 */
	public static PIProblem[] getMatchingServiceableEvents(String status, 
																												 String problemID,
																												 String reportingMTMS,
																												 String failingMTMS,
																												 String refcode, 
																												 String days, 
																												 String fru, 
																												 String loc) throws SFPException
	{
		// A single refcode is wrapped in an array; a null refcode there becomes a wildcard.
		return getMatchingServiceableEvents(status, problemID, reportingMTMS, failingMTMS, 
																				new String[]{refcode}, days, "0", fru, loc, null);
	}




	/**
	 * @see #getMatchingServiceableEvents(String, String, String, String, String[], String, String, String, String, String)
	 */
	public static PIProblem[] getMatchingServiceableEvents(String status, 
																												 String problemID,
																												 String reportingMTMS,
																												 String failingMTMS,
																												 String refcode,
																												 String days,
																												 String minutes, 
																												 String fru, 
																												 String loc) throws SFPException
	{
		return getMatchingServiceableEvents(status, problemID, reportingMTMS, failingMTMS, 
																				new String[]{refcode}, days, minutes, fru, loc, null);
	}



	
	/**
	 * @see #getMatchingServiceableEvents(String, String, String, String, String[], String, String, String, String, String)
	 */
	public static PIProblem[] getMatchingServiceableEvents(String status, 
																												 String problemID,
																												 String reportingMTMS,
																												 String failingMTMS,
																												 String refcode,
																												 String days,
																												 String minutes, 
																												 String fru, 
																												 String loc,
																												 String analyzingHMC) throws SFPException
	{
		return getMatchingServiceableEvents(status, problemID, reportingMTMS, failingMTMS, 
																				new String[]{refcode}, days, minutes, fru, loc, analyzingHMC);
	}



	
	/**
	 * @param status
	 * A predefined string identifying the state to search for. "Open", "Closed", or "All".
	 * @param problemID
	 * A String representing the problem ID -- an integer, "All", or blank.  "All" or blank means in this
	 * case to match any problem ID.
	 * @param reportingMTMS
	 * @param failingMTMS
	 * @param db2ErrorCode
	 * A string representing the db2 error code, possibly ending in a *.  If two elements are passed as
	 * an array, this method considers "All" and null equivalent to a wildcard.
	 * @param days
	 * A String representing an integer number of days prior to the present whose problems should be matched.  For
	 * example, "2" means get all problems reported since midnight two days ago, and "0" means get all
	 * problems reported since midnight.
	 * @param minutes
	 * A String representing an integer number of minutes prior to the present whose problems should be matched.  This
	 * only applies if days equals "0".
	 * @param fru
	 * A String representing an actual Failing Unit Number (FRU) or "All" or blank.
	 * @param loc
	 * A string representing the physical location of an FRU.
	 * @param analyzingHMC
	 * @return A PIProblem array containing the resuts of the query.  May be empty if there are no matches
	 * and will never be null.
	 */
	public static PIProblem[] getMatchingServiceableEvents(String status, 
																												 String problemID,
																												 String reportingMTMS,
																												 String failingMTMS,
																												 String[] db2ErrorCode,
																												 String days,
																												 String minutes, 
																												 String fru, 
																												 String loc,
																												 String analyzingHMC) throws SFPException
	{
		//prescreen inputs to eliminate un-needed comparisons
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "-> SelectServiceableEvent.getMatchingServiceableEvents()");
		}
		String testStatus = SFPSelectServiceableEventsBean.ALL_LABEL.equals(status)? null : status;
		String testProblemID = SFPSelectServiceableEventsBean.ALL_LABEL.equals(problemID)?null:problemID;
		String testReportingMTMS = SFPSelectServiceableEventsBean.ALL_LABEL.equals(reportingMTMS)?null:reportingMTMS;
		String testFailingMTMS = SFPSelectServiceableEventsBean.ALL_LABEL.equals(failingMTMS)? null : failingMTMS;
		String testDays = SFPSelectServiceableEventsBean.ALL_LABEL.equals(days)?null:days;
		String testMinutes = SFPSelectServiceableEventsBean.ALL_LABEL.equals(minutes)?null:minutes;
		String testFru = SFPSelectServiceableEventsBean.ALL_LABEL.equals(fru)?null:fru;
		String testLoc = SFPSelectServiceableEventsBean.ALL_LABEL.equals(loc)?null:loc;
		String testAnalyzingHMC = SFPSelectServiceableEventsBean.ALL_LABEL.equals(analyzingHMC)? null : analyzingHMC;

		if(db2ErrorCode != null)
		{
			for(int i = 0; i < db2ErrorCode.length; i++)
			{
				if(db2ErrorCode[i] == null || SFPSelectServiceableEventsBean.ALL_LABEL.equals(db2ErrorCode[i]))
				{
					db2ErrorCode = null;
					break;
				}
			}
		}
		

		
		int state = -1;
		if(testStatus != null)
		{
			if(testStatus.equals(SFPSelectServiceableEventsBean.OPEN_LABEL))
			{
				state = 1;
			}
			else
			{
				state = 2;
			}
		}
		int id = -1;
		try
		{
			// A blank problem ID is a wildcard, like "All".
			if(testProblemID != null && testProblemID.trim().length() == 0)
			{
				testProblemID = null;
			}
			// A null or non-numeric problem ID leaves id at -1; that only matters when
			// testProblemID is non-null, so a non-numeric ID matches no problem instead of acting
			// as a wildcard.
			id = Integer.parseInt(testProblemID);
		}
		catch(NumberFormatException e){}
		
		Date testDate = null;
		Integer dayz = new Integer(-1);
		try
		{
			// A null or non-numeric days value leaves dayz at -1, which disables the date filter
			// entirely.
			dayz = new Integer(testDays);
		}
		catch(NumberFormatException e){}


		Integer minz = new Integer(-1);
		try
		{
			minz = new Integer(testMinutes);
		}
		catch(NumberFormatException e){}
		
		
		boolean readMinutes = false;
		//-1 means user selected "ALL"
		if(dayz.intValue() == -1)
		{
			if(Trace.LEVEL >= 2)
			{
				Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingServiceableEvents() fetching ALL days");
			}
		}//if all, then use null
		else
		{
			Calendar testCal = Calendar.getInstance();
			testCal.setTime(new Date()); //resets time to now

			// Minutes only take effect when days is exactly 0 and minutes is positive; an
			// unparseable minutes value stays -1 and the cutoff falls back to today's midnight.
			if(dayz.intValue() == 0 && minz.intValue() > 0)
			{
				testCal.add(Calendar.MINUTE, -minz.intValue());
				readMinutes = true;
			}
			else
			{
				// Days count back from today's midnight: with days "2" on a Wednesday the cutoff
				// is Monday 00:00:00, and "0" gives today's midnight.
				testCal.add(Calendar.DATE, -dayz.intValue());

				//reset time to 00:00:00 of last day
				testCal.set(Calendar.MILLISECOND, 0);
				testCal.set(Calendar.SECOND, 0);
				testCal.set(Calendar.MINUTE, 0);
				testCal.set(Calendar.HOUR_OF_DAY, 0);
			}
			testDate = testCal.getTime();
			
			if(readMinutes)
			{
				if(Trace.LEVEL >= 2)
				{
					Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingServiceableEvents() " + minz + " minutes ago was " + testDate);
				}
			}
			else
			{
				if(Trace.LEVEL >= 2)
				{
					Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingServiceableEvents() " + dayz + " days ago was " + testDate);
				}
			}

		}//if not all, find date


		ArrayList resultAL = new ArrayList();
		List problems = getAllServiceableEvents();



		if(problems != null)
		{
			Iterator iter = problems.iterator();
			while(iter.hasNext())
			{
				PIProblem thisProblem = (PIProblem)iter.next();

				// A problem passes the reporting filter if either its primary or secondary
				// reporting MTMS equals the requested value.
				boolean foundMatch = ((testStatus == null || state == thisProblem.getProblemState()) &&
								(testProblemID == null || id == thisProblem.getProblemNumber()) &&
							 (testReportingMTMS == null || testReportingMTMS.equals(getReportingMTMS(thisProblem)) || testReportingMTMS.equals(getSecondaryReportingMTMS(thisProblem))) &&
							 (testFailingMTMS == null || testFailingMTMS.equals(getFailingMTMS(thisProblem))) &&
							 (testAnalyzingHMC == null || testAnalyzingHMC.equals(getAnalyzingHMC(thisProblem))));			


				if(foundMatch)
				{
					if(Trace.LEVEL >= 2)
					{
						Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingServiceableEvents() about to check refcodes");
					}
					if(db2ErrorCode != null)
					{
						// A problem without a refcode fails any refcode filter instead of
						// throwing.
						String errCodeInProb = thisProblem.getRefcode();
						foundMatch = false;
						
						int i = 0;
						while(!foundMatch && errCodeInProb != null && i < db2ErrorCode.length)
						{
							String thisErrCode = db2ErrorCode[i];
							
							//allow trailing *
							if(thisErrCode.endsWith("*") && thisErrCode.regionMatches(0, errCodeInProb, 0, thisErrCode.length() - 1))
							{
								foundMatch = true;
							}
							else if(thisErrCode.equals(errCodeInProb))
							{
								foundMatch = true;
							}
							i++;
						}
					}
					
					
					if(foundMatch)
					{
						if(Trace.LEVEL >= 2)
						{
							Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingServiceableEvents() found a match on the problem-level criteria");
						}
						boolean fruMatch = (testLoc == null && testFru == null);
						if(!fruMatch)
						{
							fruMatch = containsFRU(thisProblem.getParts(), testFru, testLoc);
							if(!fruMatch)
							{
								// A FRU filter matches against both current and replaced parts, so
								// problems whose matching part was already replaced are still
								// returned.
								fruMatch = containsFRU(thisProblem.getReplacedParts(), testFru, testLoc);
							}
						}

						if(Trace.LEVEL >= 2)
						{
							Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingServiceableEvents() fruMatch is " + fruMatch);
						}

						if(fruMatch)
						{
							//test to see if serviceable event is older than the date we decreed in /days mills
							//ago
							if(testDate == null)
							{
								if(Trace.LEVEL >= 2)
								{
									Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingServiceableEvents() taking all days -- got a match!");
								}
								resultAL.add(thisProblem);
							}//if all days
							else
							{
								//by default we try to read last reported date first.  if minutes specified, we only read creation time.
								long thisTime = 0;
								if(readMinutes)
								{
									thisTime = thisProblem.getServiceableEventCreationTimestamp();
								}
								else
								{
									thisTime = thisProblem.getLastReportedTimestamp();
									// Without a last-reported time the first-reported time is
									// used; only a minutes search reads the creation time instead.
									if(thisTime < 1)
									{
										thisTime = thisProblem.getFirstReportedTimestamp();
									}
								}
								
								// Events with no usable timestamp are kept rather than dropped, so
								// they are never hidden by a date filter.
								if(thisTime < 1)
								{
									if(Trace.LEVEL >= 2)
									{
										Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingServiceableEvents() bad timestamp -- including anyway");
									}
									resultAL.add(thisProblem);
								}
								else
								{	
									// before() is strict, so an event stamped exactly at the
									// cutoff is excluded.
									if(testDate.before(new Date(thisTime)))
									{
										if(Trace.LEVEL >= 2)
										{
											Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingServiceableEvents() date matches -- got a match!");
										}
										resultAL.add(thisProblem);
									}
								}
							}
						}	
					}
				}
			}
		}
		
		if(Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingServiceableEvents() sorting problems by last reported time");
		}

		
		// Newest last-reported first; the comparator compares explicitly rather than subtracting,
		// so large timestamps cannot overflow an int result.
		Collections.sort(resultAL, new Comparator()
		{
			public int compare(Object o1, Object o2) 
			{
				long lh = ((PIProblem)o1).getLastReportedTimestamp();
				long rh = ((PIProblem)o2).getLastReportedTimestamp();
				
				
				//want newest first
				if(rh > lh)
				{
					return 1;
				}
				else	if(rh < lh)
				{
					return -1;
				}
				else
				{
					return 0;
				}
			}
		});
		
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<- SelectServiceableEvent.getMatchingServiceableEvents() returning " + resultAL.size() + " events"); 
		}
		return (PIProblem[])resultAL.toArray(new PIProblem[resultAL.size()]);
	}//getMatchingServiceableEvents()



	
	/**
	 * @param status
	 * A predefined string identifying the state to search for. "Open", "Closed", or "All".
	 * @param problemID
	 * A String representing the problem ID -- an integer, "All", or blank.  "All" or blank means in this
	 * case to match any problem ID.
	 * @param reportingMTMS
	 * @param failingMTMS
	 * @param db2ErrorCode
	 * A string representing the db2 error code, possibly ending in a *.  If two elements are passed as
	 * an array, this method considers "All" and null equivalent to a wildcard.
	 * @param days
	 * A String representing an integer number of days prior to the present whose problems should be matched.  For
	 * example, "2" means get all problems reported since midnight two days ago, and "0" means get all
	 * problems reported since midnight.
	 * @param minutes
	 * A String representing an integer number of minutes prior to the present whose problems should be matched.  This
	 * only applies if days equals "0".
	 * @param fru
	 * A String representing an actual Failing Unit Number (FRU) or "All" or blank.
	 * @param loc
	 * A string representing the physical location of an FRU.
	 * @param analyzingHMC
	 * @return A ProblemSummary array containing the resuts of the query.  May be empty if there are no matches
	 * and will never be null.
	 */
	public static ProblemSummary[] getMatchingProblemSummaries(String status, 
																				 String problemID,
																				 String reportingMTMS,
																				 String failingMTMS,
																				 String[] db2ErrorCode,
																				 String days,
																				 String minutes, 
																				 String fru, 
																				 String loc,
																				 String analyzingHMC) throws SFPException
	{
		//prescreen inputs to eliminate un-needed comparisons
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "-> SelectServiceableEvent.getMatchingProblemSummaries()");
		}
		String testStatus = SFPSelectServiceableEventsBean.ALL_LABEL.equals(status)? null : status;
		String testProblemID = SFPSelectServiceableEventsBean.ALL_LABEL.equals(problemID)?null:problemID;
		String testReportingMTMS = SFPSelectServiceableEventsBean.ALL_LABEL.equals(reportingMTMS)?null:reportingMTMS;
		String testFailingMTMS = SFPSelectServiceableEventsBean.ALL_LABEL.equals(failingMTMS)? null : failingMTMS;
		String testDays = SFPSelectServiceableEventsBean.ALL_LABEL.equals(days)?null:days;
		String testMinutes = SFPSelectServiceableEventsBean.ALL_LABEL.equals(minutes)?null:minutes;
		String testFru = SFPSelectServiceableEventsBean.ALL_LABEL.equals(fru)?null:fru;
		String testLoc = SFPSelectServiceableEventsBean.ALL_LABEL.equals(loc)?null:loc;
		String testAnalyzingHMC = SFPSelectServiceableEventsBean.ALL_LABEL.equals(analyzingHMC)? null : analyzingHMC;

		if(db2ErrorCode != null)
		{
			for(int i = 0; i < db2ErrorCode.length; i++)
			{
				if(db2ErrorCode[i] == null || SFPSelectServiceableEventsBean.ALL_LABEL.equals(db2ErrorCode[i]))
				{
					db2ErrorCode = null;
					break;
				}
			}
		}
		

		
		int state = -1;
		if(testStatus != null)
		{
			if(testStatus.equals(SFPSelectServiceableEventsBean.OPEN_LABEL))
			{
				state = 1;
			}
			else
			{
				state = 2;
			}
		}
		int id = -1;
		try
		{
			id = Integer.parseInt(testProblemID);
		}
		catch(NumberFormatException e){}
		
		Date testDate = null;
		Integer dayz = new Integer(-1);
		try
		{
			dayz = new Integer(testDays);
		}
		catch(NumberFormatException e){}


		Integer minz = new Integer(-1);
		try
		{
			minz = new Integer(testMinutes);
		}
		catch(NumberFormatException e){}
		
		
		boolean readMinutes = false;
		//-1 means user selected "ALL"
		if(dayz.intValue() == -1)
		{
			if(Trace.LEVEL >= 2)
			{
				Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingProblemSummaries() fetching ALL days");
			}
		}//if all, then use null
		else
		{
			Calendar testCal = Calendar.getInstance();
			testCal.setTime(new Date()); //resets time to now

			if(dayz.intValue() == 0 && minz.intValue() > 0)
			{
				testCal.add(Calendar.MINUTE, -minz.intValue());
				readMinutes = true;
			}
			else
			{
				testCal.add(Calendar.DATE, -dayz.intValue());

				//reset time to 00:00:00 of last day
				testCal.set(Calendar.MILLISECOND, 0);
				testCal.set(Calendar.SECOND, 0);
				testCal.set(Calendar.MINUTE, 0);
				testCal.set(Calendar.HOUR_OF_DAY, 0);
			}
			testDate = testCal.getTime();
			
			if(readMinutes)
			{
				if(Trace.LEVEL >= 2)
				{
					Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingProblemSummaries() " + minz + " minutes ago was " + testDate);
				}
			}
			else
			{
				if(Trace.LEVEL >= 2)
				{
					Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingProblemSummaries() " + dayz + " days ago was " + testDate);
				}
			}

		}//if not all, find date


		ArrayList resultAL = new ArrayList();
		List problems = getAllProblemSummaries();



		if(problems != null)
		{
			Iterator iter = problems.iterator();
			while(iter.hasNext())
			{
				ProblemSummary thisProblem = (ProblemSummary)iter.next();

				boolean foundMatch = ((testStatus == null || state == thisProblem.getintProblemState()) &&
							 (testProblemID == null || id == thisProblem.getintProblemNumber()) &&
				 (testReportingMTMS == null || testReportingMTMS.equals(getReportingMTMS(thisProblem)) ||
							 		testReportingMTMS.equals(getSecondaryReportingMTMS(thisProblem))) &&
							 (testFailingMTMS == null || testFailingMTMS.equals(getFailingMTMS(thisProblem))) &&
							 (testAnalyzingHMC == null || testAnalyzingHMC.equals(getAnalyzingHMC(thisProblem))));			


				if(foundMatch)
				{
					if(Trace.LEVEL >= 2)
					{
						Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingProblemSummaries() about to check refcodes");
					}
					if(db2ErrorCode != null)
					{
						String errCodeInProb = thisProblem.getRefcode();
						foundMatch = false;
						// A summary without a refcode fails any refcode filter instead of
						// throwing.
						if(errCodeInProb != null)
						{
							int i = 0;
							while(!foundMatch && i < db2ErrorCode.length)
							{
								String thisErrCode = db2ErrorCode[i];
							
								//allow trailing *
								if(thisErrCode.endsWith("*") && thisErrCode.regionMatches(0, errCodeInProb, 0, thisErrCode.length() - 1))
								{
									foundMatch = true;
								}
								else if(thisErrCode.equals(errCodeInProb))
								{
									foundMatch = true;
								}
								i++;
							}
						}
					}
					
					
					if(foundMatch)
					{
						if(Trace.LEVEL >= 2)
						{
							Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingProblemSummaries() found a match on the problem-level criteria");
						}
						boolean fruMatch = (testLoc == null && testFru == null);
						if(!fruMatch)
						{
							fruMatch = containsFRU(thisProblem.getFRUList(), testFru, testLoc);
							if(!fruMatch)
							{
								fruMatch = containsFRU(thisProblem.getReplacedFRUList(), testFru, testLoc);
							}
						}

						if(Trace.LEVEL >= 2)
						{
							Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingProblemSummaries() fruMatch is " + fruMatch);
						}

						if(fruMatch)
						{
							//test to see if serviceable event is older than the date we decreed in /days mills
							//ago
							if(testDate == null)
							{
								if(Trace.LEVEL >= 2)
								{
									Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingProblemSummaries() taking all days -- got a match!");
								}
								resultAL.add(thisProblem);
							}//if all days
							else
							{
								//by default we try to read last reported date first.  if minutes specified, we only read creation time.
								long thisTime = 0;
								if(readMinutes)
								{
									// Same time selection as for PIProblems, using the summary's
									// own timestamp fields.
									thisTime = thisProblem.getlongEventCreationTime();
								}
								else
								{
									thisTime = thisProblem.getlongLastReportedTime();
									if(thisTime < 1)
									{
										thisTime = thisProblem.getlongFirstReportedTime();
									}
								}
								
								if(thisTime < 1)
								{
									if(Trace.LEVEL >= 2)
									{
										Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingProblemSummaries() bad timestamp -- including anyway");
									}
									resultAL.add(thisProblem);
								}
								else
								{	
									if(testDate.before(new Date(thisTime)))
									{
										if(Trace.LEVEL >= 2)
										{
											Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingProblemSummaries() date matches -- got a match!");
										}
										resultAL.add(thisProblem);
									}
								}
							}
						}	
					}
				}
			}
		}
		
		if(Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "SelectServiceableEvent.getMatchingProblemSummaries() sorting problems by last reported time");
		}

		
		Collections.sort(resultAL, new Comparator()
		{
			public int compare(Object o1, Object o2) 
			{
				long lh = ((ProblemSummary)o1).getlongLastReportedTime();
				long rh = ((ProblemSummary)o2).getlongLastReportedTime();
				
				
				//want newest first
				if(rh > lh)
				{
					return 1;
				}
				else	if(rh < lh)
				{
					return -1;
				}
				else
				{
					return 0;
				}
			}
		});
		
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<- SelectServiceableEvent.getMatchingProblemSummaries() returning " + resultAL.size() + " events"); 
		}
		return (ProblemSummary[])resultAL.toArray(new ProblemSummary[resultAL.size()]);
	}//getMatchingProblemSummaries()
	



	/**
	 * Returns true if a given List contains a FRU that matches a passed part number and location code (both of which may be null to indicate a wildcard.
	 * @param list
	 * @param part
	 * @param loc
	 * @return true iff a FRU in the passed list matches the given fru and loc.
	 */
	private static final boolean containsFRU(List list, String part, String loc)
	{
		// Both criteria null is a wildcard, so even a null list matches.
		if(part == null && loc == null)
		{
			return true;
		}

		boolean result = false;
		if(list != null)
		{
			int numFrus = list.size();
			Iterator iter = list.iterator();
			while(!result && iter.hasNext())
			{
				List locations;
				String partNum;

				Object fruO = iter.next();

				if(fruO instanceof PIFru)
				{
					PIFru fru = (PIFru)fruO;
					locations = fru.getLocationList();
					partNum = fru.getPartNumber();

				}
				else if(fruO instanceof ProblemSummaryFru)
				{
					ProblemSummaryFru fru = (ProblemSummaryFru)fruO;
					locations = fru.getLocationCodeList();
					partNum = fru.fruPartNumber;
				}
				else
				{
					//will be null if not is not one of the above
					locations = null;
					partNum = null;
				}
				// An item of an unknown type has no part number or locations, so it only matches
				// when part and loc are both null.
				result = (part == null || part.equals(partNum));
				if(result && loc != null)
				{
					result = false;
					if(locations != null)
					{
						Iterator locIter = locations.iterator();
						while(!result && locIter.hasNext())
						{
							String thisLoc = (String)locIter.next();
		 					// Location needs an exact, case-sensitive match on any one of the
		 					// FRU's locations.
		 					if(loc.equals(thisLoc))
							{
								result = true;
							}
						}
					}
				}//if both matched so fa
			}//while not found
		}//list != null

		return result;
	}//containsFRU()



	
	/*****************	Call Home Methods	*******************/
	
	

	/**
	 * Issues the call home utility.
	 * @param data Parameters required to be in the SA Properties file
	 */
	public static synchronized void callHome(CallHomeData data) throws SFPException {
		
		Object parms[] = null;
		
		if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "->SelectServiceableEvent.callHome()");
		
		//This will be the name of the SA Properties file
		File tmpFile = null;
		try {
			tmpFile = File.createTempFile("SA", "", new File("/tmp"));
		}
		catch(IOException ioe) {
			parms = new Object[1];
			parms[0] = "/tmp";
			throw new SFPException("2069", parms, ioe);
		}
		// The file is created under a new unique name and is removed once the command has run.
		String SAPFile = tmpFile.getAbsolutePath();
		
		
		//Write SA Properties File
		try {
			writeSAProperties(data, SAPFile);
		}
		catch(SFPException e) {
			tmpFile.delete();
			throw e;
		}
		
		//Build command
		String command = HSC_CALL_SA_SCRIPT_NAME + " " + SAPFile;
		
		 
		 //Issue command
		if(Trace.LEVEL >= 3) {
			Trace.trace(TRACE_MASKD,"SelectServiceableEvent.callHome() Issuing command: " + command);
		}
		
		//Report any failures to the user
		try {
			int rc = Command.exec(command).getExitValue();
			
			//did the call home send fail?
			if (rc != 0) { //yes, report error to user
				if(Trace.LEVEL >= 2)
				{
					Trace.trace(TRACE_MASKF, "SelectServiceableEvent.callHome(): Script called in callHome(...) method returned with a rc of " + String.valueOf(rc));
				}
				
				parms = new Object[1];
				parms[0] = String.valueOf(rc);
				// EEDOnly set to "YES", ignoring case and whitespace, selects the EED-specific
				// error messages.
				if(data.getProperty("EEDOnly") != null && data.getProperty("EEDOnly").trim().equalsIgnoreCase("YES")) {
					throw new SFPException("0085", parms);
				} else {
					throw new SFPException("0088", parms);
				}
			}
		}
		catch(CommandException ce) {
			if(data.getProperty("EEDOnly") != null && data.getProperty("EEDOnly").trim().equalsIgnoreCase("YES")) {
				throw new SFPException("0084", ce);
			} else {
				throw new SFPException("0087", ce);
			}
		}
		finally {
			tmpFile.delete();
		}
		
		if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<-callHome()");

	}
	
	/**
	 * Writes the file for call home.
	 * @param data Parameters required in the SA Properties file
	 * @param fileName Name of the SA Properties file we are going to create
	 */
	private static void writeSAProperties(CallHomeData data, String fileName) throws SFPException
	{
	//declare everthing outside the try block 
		File caFile = null;
		BufferedWriter bw = null;
			
		FileWriter fw = null;
		Object parms[] = null;
		
		try
		{
			caFile = new File(fileName);
			fw = new FileWriter(caFile);
			bw = new BufferedWriter(fw);
		
			//Write rest of file
			bw.write(data.toString());
		}
		catch(FileNotFoundException fnf)
		{
			//Report error to user
			parms = new Object[1];
			// The file path is reported in the error message.
			parms[0] = caFile.getAbsoluteFile();
			throw new SFPException("0068",parms, fnf);
		}
		catch(IOException ioe)
		{
			//Report error to user
			parms = new Object[1];
			parms[0] = caFile.getAbsoluteFile();
			throw new SFPException("2069",parms, ioe);
		}
		finally
		{
			//Release resources
			if (bw != null)
			{
				try
				{
					// Closing the buffered writer flushes the data and closes the underlying
					// FileWriter.
					bw.close();
				}
				catch(IOException ioe)
				{
					//We are already throwing one exception if necessary
				}
			}
		}
	}

}//SelectServiceableEvent
