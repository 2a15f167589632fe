/*
 * Collects the distinct values seen across many problems into one sorted, duplicate-free set per
 * filter field, so the values can be offered as selection choices. There are two overloads of
 * updateFromProblem, one for PIProblem and one for ProblemSummary, and both apply the same rules
 * to each field. The caller calls one of them once per problem. The sets only ever grow, and the
 * public fields are read directly afterwards.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummaryFru;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class SelectChoices implements Serializable 
{
	// Set<Integer>
   public TreeSet uniqueProblemNumbers = new TreeSet();
   
   // Set<String>
   public TreeSet uniqueSystemMTMSs = new TreeSet();
   public TreeSet uniqueEnclosureMTMSs = new TreeSet();
   public TreeSet uniqueSystemReferenceCodes = new TreeSet();
   public TreeSet uniquePartNumbers = new TreeSet();
   public TreeSet uniqueLocationCodes = new TreeSet();
   
   //Trace Maskes
   private static final String TRACE_MASKD = "JSEVESCD";
   private static final String TRACE_MASKF = "JSEVESCF";
   private static final String TRACE_MASKT = "JSEVESCT";
   
	   
   /**
    * A null problem is ignored. Otherwise, each field of the problem is added to its set, and a
    * value already present leaves the set unchanged.
    */
   public void updateFromProblem(PIProblem problem)
   {
	   if(problem != null)
	   {
		   Integer problemNumber = new Integer(problem.getProblemNumber());
		   uniqueProblemNumbers.add(problemNumber);
	   
		   String serverMTMS = SelectServiceableEvent.getReportingMTMS(problem);
		   uniqueSystemMTMSs.add(serverMTMS);
		   // The MTMS strings are fetched through static helpers on SelectServiceableEvent, so how
		   // they are built from the problem is decided there.
		   String subsystemMTMS = SelectServiceableEvent.getSecondaryReportingMTMS(problem);
		   
		   //assign these only if there is a valid mtms
		   if(subsystemMTMS!=null && subsystemMTMS.length()>2){
			   uniqueSystemMTMSs.add(subsystemMTMS);
		   }
		   
		   
		   
		   String encMTMS = SelectServiceableEvent.getFailingMTMS(problem);
		   uniqueEnclosureMTMSs.add(encMTMS);	   
		   
		   String refCode = problem.getRefcode();
		   // Null or empty reference codes are skipped.
		   if((refCode!=null)&&(refCode.length()>0))
		   {
			   uniqueSystemReferenceCodes.add(refCode);
		   }

		   // Each FRU contributes its part number and every non-empty entry of its location list.
		   // A null parts list or a null location list is simply passed over.
		   List fruList = problem.getParts();
		   int listSize;
		   if(fruList!=null)
		   {
			  for(Iterator it=fruList.iterator(); it.hasNext();)
			  {
				  PIFru fru = (PIFru)it.next();
				  String partNumber = fru.getPartNumber();
				  if((partNumber!=null)&&(partNumber.length()>0))
				  {
					  uniquePartNumbers.add(partNumber);
				  }
				  List locationCodes = fru.getLocationList();
				  if(locationCodes!=null)
				  {
					  // listSize is recomputed for each FRU, because each FRU carries its own
					  // location list.
					  listSize = locationCodes.size();
					  for(int i=0; i<listSize; i++)
					  {
						  String locationCode = (String)locationCodes.get(i);
						  if((locationCode!=null)&&(locationCode.length()>0))
						  {
							  uniqueLocationCodes.add(locationCode);
						  }
					  }
				  }
			  }		  
		   } 
	   }	  
   }
   
   /**
    * Applies the same rules as the PIProblem overload, but reads the ProblemSummary accessors and
    * the public fruPartNumber field. It also traces entry with the problem's UUID and traces exit.
    */
   public void updateFromProblem(ProblemSummary problem)
   {
	   Trace.trace(TRACE_MASKT, "->SelectChoices.updateFromProblem(" + ((problem==null)?"null":problem.getUuid()) + ")");
	   if(problem != null)
	   {
		   Integer problemNumber = new Integer(problem.getintProblemNumber());
		   uniqueProblemNumbers.add(problemNumber);
		   
		   String serverMTMS = SelectServiceableEvent.getReportingMTMS(problem);
		   uniqueSystemMTMSs.add(serverMTMS);
		   
		   String subsystemMTMS = SelectServiceableEvent.getSecondaryReportingMTMS(problem);
		   //assign these only if there is a valid mtms
		   if(subsystemMTMS!=null && subsystemMTMS.length()>2){
			   uniqueSystemMTMSs.add(subsystemMTMS);
		   }
		   
		   String encMTMS = SelectServiceableEvent.getFailingMTMS(problem);
		   uniqueEnclosureMTMSs.add(encMTMS);	   
		   
		   String refCode = problem.getRefcode();
		   if((refCode!=null)&&(refCode.length()>0))
		   {
			   uniqueSystemReferenceCodes.add(refCode);
		   }

		   List fruList = problem.getFRUList();
		   int listSize;
		   if(fruList!=null)
		   {
			  for(Iterator it=fruList.iterator(); it.hasNext();)
			  {
				  ProblemSummaryFru fru = (ProblemSummaryFru)it.next();
				  String partNumber = fru.fruPartNumber;
				  if((partNumber!=null)&&(partNumber.length()>0))
				  {
					  uniquePartNumbers.add(partNumber);
				  }
				  List locationCodes = fru.getLocationCodeList();
				  if(locationCodes!=null)
				  {
					  listSize = locationCodes.size();
					  for(int i=0; i<listSize; i++)
					  {
						  String locationCode = (String)locationCodes.get(i);
						  if((locationCode!=null)&&(locationCode.length()>0))
						  {
							  uniqueLocationCodes.add(locationCode);
						  }
					  }
				  }
			  }		  
		   } 
	   }
	   Trace.trace(TRACE_MASKT, "<-SelectChoices.updateFromProblem(" + ((problem==null)?"null":"") + ")");
   }
}
