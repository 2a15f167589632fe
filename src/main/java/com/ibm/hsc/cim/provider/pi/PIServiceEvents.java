/*
 * Converts problems held by the problem manager into flat Hashtable service-event records keyed by
 * CIM-style property names. getServiceEvents(int) waits for problem-manager initialization,
 * filters problems by open or closed state, and passes each one through mapPIProblemToSEvent. The
 * mapper copies problem fields, resolves three MTMS strings (analyzing, failing, reporting) and
 * lets HmcServiceEvent derive severity, IDs, system name and event type from them. All methods are
 * static and keep no state, and tracing goes to standard output.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hsc.api.HmcServiceEvent;
import com.ibm.hsc.indication.server.PMSEventListener;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.event.SaelDataEvent;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;

import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PIServiceEvents
{
	/**
	 * Kept only as a stub: it logs a warning and returns 1 without filling sevents, whatever
	 * search holds.
	 */
	public static int getServiceEvents(Vector search, Vector sevents)
	{
		WARN("getServiceEvents -- WARNING!!! NO LONGER SUPPORTED");
		
		return 1;
	}
	/**
	 * Filter 1 keeps open problems, 2 keeps closed ones and 3 keeps all. It returns null for any
	 * other filter, when initialization never completes, or when anything throws; otherwise it
	 * returns a Vector of maps, which may be empty.
	 */
	public static Vector getServiceEvents(int filter)
	{
		IN("getServiceEvents type=" + filter);
		Vector sevents = null;
	
		if (filter<1 || filter>3)
			return sevents;
		try
		{
			ProblemManager problemMgr = ProblemManager.getProblemManager();
			// Wait for the problem manager initialization to finish,
			// giving up after the last attempt
			
			int numWaitEvents=20;
			int sleepTimeMils = 15000;
			
			// Runs numWaitEvents+1 passes, so with 20 passes of 15000 ms the wait can reach 21
			// sleeps, about 315 seconds, before giving up.
			for (int i=0;i<=numWaitEvents; i++)
			{            
				if (!PMSEventListener.isInitDone())
				{ 
					TRC("WARN: ProblemManager not ready yet!");
					Thread.currentThread().sleep(sleepTimeMils); // Wait a bit for pa initialization
				}
				
				// Checked after the sleep on the final pass, so a late-finishing initialization
				// still counts.
				if (i>=numWaitEvents && !PMSEventListener.isInitDone())
					return null;
			}		
			List allEvents = null;
			
			allEvents = problemMgr.getAllProblems();
			TRC(".. problems count = " + allEvents.size());
	
			PIProblem pp = null;
			sevents = new Vector();
			Hashtable apSEvent = null;
			
			for (Iterator i = allEvents.iterator(); i.hasNext();)
			{
				pp = (PIProblem) i.next();
				
				if (pp==null)
					continue;
				
				// A problem that is open is never skipped under filter 3, so every non-null
				// problem reaches the mapper.
				if (filter==1 && pp.isProblemClosed())  // == active  type 
				{
					pp=null;
					continue;
				}
				if (filter==2 && !pp.isProblemClosed()) // closed 
				{
					pp=null;
					continue;
				}
				apSEvent = mapPIProblemToSEvent(null, pp);
				// The mapper returns null for negative problem numbers and for mapping failures,
				// so those problems are dropped.
				if (apSEvent!=null)
					sevents.add(apSEvent);
				pp=null;
			}			
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			sevents = null;
		}
		
		OUT("getServiceEvents");
		
		return sevents;
	}
	/* ----------------------------------------------------------------------*/
	public static void getServiceEvents()
	{
		// Calls the retired search variant with an active-only filter and two empty strings, so
		// the logged rc is always 1.
		IN("getServiceEvents() for testing");
		Vector search = new Vector();
		Vector sevents = new  Vector();
		
		search.add(new Integer( "1"));  	// Active only
		search.add("");
		search.add("");
		
		int rc = getServiceEvents(search, sevents);
		
		OUT("getServiceEvents() rc=" + rc);
		return;
	}	/* ----------------------------------------------------------------------*/
	/**
	 * A null AlertType is replaced by "Close" or "Open" according to the problem state. The result
	 * is null for a null or negative-numbered problem or on any exception, and every text field
	 * defaults to "" rather than null.
	 */
	public static Hashtable mapPIProblemToSEvent(String AlertType, PIProblem pp)
	{
		IN("mapPIProblemToSEvent indType=" + AlertType + " pp=" + pp);
		
		Hashtable pMap = null;
		if (pp==null)
			return pMap;
		
		try
		{
			
			TRC("problemNumber=" + pp.getProblemNumber());
			TRC( "createTimeStamp=" + pp.getServiceableEventCreationTimestamp());
			TRC("lastTimeStamp=" + pp.getLastReportedTimestamp());
			TRC("state=" + pp.getProblemState());
			TRC("isClosed=" + pp.isProblemClosed());
			TRC(  "SE text=" + pp.getServiceableEventText());
			
			TRC(  "problemState=" + pp.getProblemState());
			TRC(  "replacedParts=" + pp.getReplacedParts());
			
			TRC("refCode=" + pp.getRefcode());
			TRC(  "PMH=" + pp.getPMH());
			TRC(  "parts=" + pp.getParts());
			TRC("subSystemId=" + pp.getSubsystemID());
			TRC(  "eventSeverity=" + pp.getEventSeverity());
			TRC(  "refCodeExtensions=" + pp.getExtension());
			TRC(  "notifyType=" + pp.getNotificationType());
			TRC(  "notifyStatus=" + pp.getNotificationStatus());
			TRC(  "platformLogID=" + pp.getPlatformLogID());
			
			if (AlertType==null) 
			{
				if (pp.isProblemClosed())
					AlertType = "Close";
				else 
					AlertType= "Open";		 
			}
			// The problem is checked before the map is built, so a skipped duplicate leaves no
			// partial map behind.
			if (pp.getProblemNumber()<0)
			{
				TRC("Skip SE - a duplicate!");
				return null;
			}
			pMap = new  Hashtable();
			
			pMap.put("IndicationType", AlertType);
	
			LocalizableText desc = pp.getServiceableEventText();
			
			if (desc!=null)
					pMap.put("Description", desc.toString());
			else
				pMap.put("Description", "");
			
			pMap.put("RefCode", pp.getRefcode());
			// Severity comes from the indication type alone, not from the problem's own event
			// severity.
			pMap.put("PerceivedSeverity", HmcServiceEvent.mapSeverity(AlertType));
			// Use '/' instead of '-' as the date separator
			String timestamp = "";
			try
			{
				// Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f...", so after the replace the
				// value reads "yyyy/mm/dd hh:mm:ss.f...". If building it fails, EventTime stays
				// "".
				Timestamp ts = new Timestamp(pp.getServiceableEventCreationTimestamp()) ;
				timestamp = ts.toString();
				timestamp = timestamp.replace('-','/');
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}
	
			pMap.put("EventTime",  timestamp);
			String PMH = pp.getPMH();
			
			if (PMH!=null)
				pMap.put("PMHNum", PMH);
			else
				pMap.put("PMHNum", "");
		
			// LparID stays "0" unless the primary data event is a SaelDataEvent that gives a
			// non-null partition ID.
			String lparID = "0";
	
			CommonDataEvent cd = pp.getPrimaryDataEvent();
			
			if (cd instanceof SaelDataEvent)
			{
				lparID = ((SaelDataEvent)cd).getPartitionID();
				if (lparID==null) 
					lparID = "0";
			}
			TRC("lparID=" + lparID);
			pMap.put("LparID", lparID);
	
			int iPProblemID = pp.getProblemNumber();
			if (iPProblemID<0) 
				return null;
			
			String analyzeHMCMTMS = null;
			
			analyzeHMCMTMS = getAnalyzingMTMS(pp);
			pMap.put("AnalyzeHmc", analyzeHMCMTMS);
		
			// Map values to CIM CIM_LoggedMessage - MessageID
			pMap.put("EventID", HmcServiceEvent.mapEventID(Integer.toString(iPProblemID), analyzeHMCMTMS));
	
			String failingMTMS = null;
		
			failingMTMS = getFailingMTMS(pp);
		
			// These derived fields all take the same failingMTMS, and it is "" when there is no
			// failing system or its value is too short.
			pMap.put("SystemName", HmcServiceEvent.mapSystemName(lparID, failingMTMS));
			pMap.put("EventType", HmcServiceEvent.mapEvType(lparID, failingMTMS, analyzeHMCMTMS));
			pMap.put("FailingMTMS", failingMTMS);
			pMap.put("MachineType", HmcServiceEvent.parseMTMS(failingMTMS, "MachineType"));
			pMap.put("MachineModel", HmcServiceEvent.parseMTMS(failingMTMS, "MachineModel"));
			pMap.put("MachineSerial", HmcServiceEvent.parseMTMS(failingMTMS, "MachineSerial"));
			
			String reportingMTMS = null;
		
			reportingMTMS = getReportingMTMS(pp);
			
			if (reportingMTMS!=null) 
				pMap.put("ReportingMTMS", reportingMTMS);
			else 
				pMap.put("ReportingMTMS", "");
			
			List pfParts = pp.getParts();
	
			Vector parts = new Vector();
			Vector locs = new Vector();
	
			if (pfParts != null)
			{
				String allParts = "";
				String allLocs = "";
				
				// parts and locs are parallel vectors: each FRU adds exactly one entry to each,
				// and that entry is "" where reading the FRU failed, so the indexes stay aligned.
				for (int i = 0; i < pfParts.size(); i++)
				{
					allLocs = "";
				
					String partNum="";
					
					try
					{
						partNum = ((PIFru)pfParts.get(i)).getPartNumber();
						// The location list's toString, such as "[L1, L2]", becomes "L1, L2" once
						// the brackets are blanked and trimmed.
						allLocs = ((PIFru)pfParts.get(i)).getLocationList().toString();
						allLocs = allLocs.replace('[', ' ');
						allLocs = allLocs.replace(']', ' ');
						allLocs = allLocs.trim();
						
					}
					catch(Throwable t)
					{
						WARN("Bad Parts/FRU?");
						t.printStackTrace();
					}
					TRC(partNum + " ->allLocs=" + allLocs);
					
					parts.add(partNum);
					locs.add(allLocs);
				}
				// The raw FRU list is stored as well, next to the flattened part and location
				// vectors.
				pMap.put("FruParts", pfParts);
			}
			else
				pMap.put("FruParts", new Vector());
			pMap.put("FRU", parts);
			pMap.put("LocCode", locs);
			String subsystemID = pp.getSubsystemID();
			String eventSeverity = pp.getEventSeverity();
			String refcodeExtension = pp.getPlatformLogID();
			refcodeExtension = pp.getExtension();
			String platformLogID = pp.getPlatformLogID();
			LocalizableText notfType = pp.getNotificationType();
			
			pMap.put("SubsystemID", subsystemID==null ? "" : subsystemID);
			pMap.put("EventSeverity", eventSeverity==null ? "" : eventSeverity);
			pMap.put("RefcodeExtension", refcodeExtension==null ? "": refcodeExtension);
			pMap.put("PlatformLogID", platformLogID==null ? "" : platformLogID);
		
			TRC("notfType=" + notfType);
		
			if (notfType == null)
           		pMap.put("NotificationType", "No");
			else
			{
           		// NotificationType is "Yes" only for the call home message XPA7800, as the
           		// analysis routines set it; null or any other value gives "No".
           		if (notfType.equals(new BaseMessageText("XPA7800")))
                	pMap.put("NotificationType", "Yes");
          		else
           			pMap.put("NotificationType", "No");
			}
			
			LocalizableText notfStatus = pp.getNotificationStatus();
			TRC("notfStatus=" + notfStatus);
		
			String StatusComplete = "0114";
			String StatusUnknown = "0113";
			String StatusPartial = "0117";
		
			// Only the keys named StatusComplete and StatusPartial map to their own call-home
			// constants. A null status, StatusUnknown or any other key falls back to CHOME_NONE.
			if (notfStatus == null) 
				pMap.put("NotificationStatus",  HmcServiceEvent.CHOME_NONE);
			else 
			{
				if (StatusComplete.equals(notfStatus.getKey())) 
					pMap.put("NotificationStatus", HmcServiceEvent.CHOME_COMPLETE);
				else if (StatusPartial.equals(notfStatus.getKey()))
					pMap.put("NotificationStatus", HmcServiceEvent.CHOME_PARTIAL);
				else
					pMap.put("NotificationStatus", HmcServiceEvent.CHOME_NONE);
			}
		}
		
		catch(Throwable t)
		{
			// A failure part way through discards the whole map instead of returning partial
			// fields.
			t.printStackTrace();
			pMap = null;
		}
		return pMap;
	}		
	/* ----------------------------------------------------------------------*/	
	private static String getAnalyzingMTMS(PIProblem pp)
	{
		String mtms=new String("");
		PASystem as = pp.getPrimaryAnalyzingConsoleSystem();
		if (as != null)
		{
			mtms = as.getMTMS();
			if (mtms == null) 
				mtms = "";
			else
			if (mtms.length() < 3) 
				mtms = "";
		}
	
		return mtms;
	}
	/**
	 * Uses the same rules as getAnalyzingMTMS, applied to the failing system.
	 */
	private static String getFailingMTMS(PIProblem pp)
	{
		String mtms="";
		
		PASystem fs = pp.getFailingSystem();
		
		if (fs != null)
		{
			mtms = fs.getMTMS();
			if (mtms == null) 
				mtms = "";
			else
			if (mtms.length() < 3) 
				mtms = "";
		}
		
		return mtms;
	}
	/* ----------------------------------------------------------------------*/
	private static String getReportingMTMS(PIProblem pp)
	{
		String mtms=new String("");
		PASystem rs = pp.getReportingRemoteMachineSystem();
		if (rs != null)
		{
			mtms = rs.getMTMS();
			if (mtms != null)
				if (mtms.length() < 3) 
					mtms = "";
		}
		if (mtms ==null || mtms.length() < 3)
			mtms =  getAnalyzingMTMS(pp);
		return mtms;
	}

	
	/* ----------------------------------------------------------------------*/
	private static void TRC(String msg)
	{
		System.out.println("PM_EVENT: " + msg);
	}
	private static void IN(String msg)
	{
		System.out.println("PM_EVENT: ->> " + msg);
	}
	private static void OUT(String msg)
	{
		System.out.println("PM_EVENT: <<- " + msg);
	}
	private static void WARN(String msg)
	{
		System.out.println("PM_EVENT WARN: " + msg);
	}
}
