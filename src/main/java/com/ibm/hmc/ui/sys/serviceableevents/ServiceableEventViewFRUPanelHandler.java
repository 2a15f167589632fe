/*
 * Handles actions on the panel that lists a serviceable event's FRUs. After the base handler runs,
 * service() reads the element name and does one of three things. It can search for serviceable
 * events that match the selected FRU and show them in a nested overview panel, or it can open the
 * FRU description or FRU details panel. Each opened panel gets its own panel handler pushed onto
 * the tasklet. Errors appear in message boxes, and the finally block answers with noAction when
 * nothing was opened.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.List;

public class ServiceableEventViewFRUPanelHandler extends PanelHandler {

	public static final String DETAILS_CMD  = "Include1.Details";
	public static final String SEARCH_FRUS_CMD = "Include1.SearchFRUs";
	public static final String FRU_DESCRIPTION_CMD    = "Include1.FRUDescription";
	public static final String DETAILS_CONTEXT_CMD  = "ContextMenu1.Details";
	public static final String SEARCH_FRUS_CONTEXT_CMD = "ContextMenu1.SearchFRUs";
	public static final String FRU_DESCRIPTION_CONTEXT_CMD    = "ContextMenu1.FRUDescription";

	private static final String TRACE_MASKD = "JSEVENTD";
	private static final String TRACE_MASKF = "JSEVENTF";
	private static final String TRACE_MASKT = "JSEVENTT";

public void service(PanelTaskletRequest request,
					PanelTaskletResponse response,
					MultiPanelTasklet tasklet)
				throws TaskletException {
	if(1 <= Trace.LEVEL)
		Trace.trace(TRACE_MASKT, "->ServiceableEventViewFRUPanelHandler.service()");

	super.service(request, response, tasklet);

	// Only requests that the base handler left without a response are handled here.
	if(!response.isResponseSet())
	{
		SFPServiceableEventViewFRUBean f =
            (SFPServiceableEventViewFRUBean) request.getData("bean");

		TaskActionEvent event =
			(TaskActionEvent) request.getData("event");

		try{
		  String command = event.getElementName();

		  if(3 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKD, "ServiceableEventViewFRUPanelHandler:service()" +
		    			" cmd is " + command);
		  }

		  if (command.equals(SEARCH_FRUS_CMD) || command.equals(SEARCH_FRUS_CONTEXT_CMD)) {
      	  	PIFru fru = f.getSelectedFRU();
      	  	// With no FRU selected, the search action does nothing and the finally block answers
      	  	// with noAction.
      	  	if (null != fru) {
                  String match = fru.getPartNumber();
                  List locationList = fru.getLocationList();
                  String location = null;
                  // Only the first location is used; a null or empty list leaves the location
                  // null.
                  if ((null != locationList) && locationList.size() > 0) {
                      location = (String) locationList.get(0);
                  }

                  String machineTypeModel = null;
  				  // The search filters on part number and location alone, because every other
  				  // argument, machine type model included, is null.
  				  ProblemSummary problemSummaries[] =
  				  SelectServiceableEvent.getMatchingProblemSummaries(
  				  	null,
  				  	null,
  				  	null,
  				  	null,
  				  	null,
  				  	null,
  				  	null,
  				  	match,
  				  	location,
  				  	machineTypeModel);

  				  // The criteria bean repeats the same part number and location, so the nested
  				  // overview carries the filter that produced its list.
  				  SFPSelectServiceableEventsCriteriaBean criteria =
  				  	new SFPSelectServiceableEventsCriteriaBean(
  				  		null,
  				  		null,
  				  		null,
  				  		null,
  				  		null,
  				  		match,
  				  		location,
  				  		machineTypeModel,
  				  		f.isManage(),
  				  		f.hasWriteAccess());

                  response.openModalChild(
                  			  	"com.ibm.hmc.ui.sys.serviceableevents.res." +
                                "SFPServiceableEventOverviewAuiml",
                                "SFPServiceableEventOverview",
                                new SFPServiceableEventOverviewBean(problemSummaries,
                                									criteria,
                                									f.isManage(),
                                									f.hasWriteAccess()));
                  // A fresh overview handler serves the nested panel and registers its own close
                  // listeners on its first action event.
                  tasklet.pushPanelHandler(new ServiceableEventOverviewPanelHandler());
      	  	}
		  }


		  else if(command.equals(FRU_DESCRIPTION_CMD) || command.equals(FRU_DESCRIPTION_CONTEXT_CMD))
      	  {
              // The description panel opens even without a selection, handing the bean whatever
              // getSelectedFRU returns, null included.
              response.openModalChild(
				  "com.ibm.hmc.ui.sys.serviceableevents.res." +
                  "SFPServiceableEventFRUDescriptionAuiml",
            	  "FRUDescriptionPanel",
            	  new SFPServiceableEventFRUDescriptionBean(f.getSelectedFRU(), f.getProblemKey(),
            	  										    f.isManage(), f.hasWriteAccess()));

      	  	tasklet.pushPanelHandler(new TerminalPanelHandler());
      	  }

      	  else if (command.equals(DETAILS_CMD) || command.equals(DETAILS_CONTEXT_CMD)){
      	  	PIFru fru = f.getSelectedFRU();
      	  	// Details, like the search, needs a selected FRU; otherwise the request falls through
      	  	// to noAction.
      	  	if (null != fru) {
                response.openModalChild(
                 	"com.ibm.hmc.ui.sys.serviceableevents.res." +
					"SFPServiceableEventFRUDetailsAuiml",
    				"SFPServiceableEventFRUDetails",
    				new SFPServiceableEventFRUDetailsBean(
    					fru,
    					f.getProblemKey(),
    					f.isManage()));

                tasklet.pushPanelHandler(new ServiceableEventFRUDetailsPanelHandler());
            }
      	  }

		}//END TRY
	    catch(SFPException sfpe){tasklet.showSFPErrorMessageBox(sfpe);}

	    catch(Throwable t){
		   // Failures other than SFPException are written to the microcode log and shown as a
		   // generic error message.
		   new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short)16,
		   					new HException(t)).log();
		   tasklet.showSFPErrorMessageBox("0005");
		}

		finally { if(!response.isResponseSet()) response.noAction(); }

	}//END if()

	if(1 <= Trace.LEVEL)
		Trace.trace(TRACE_MASKT, "<-ServiceableEventViewFRUPanelHandler.service()");
}
}
