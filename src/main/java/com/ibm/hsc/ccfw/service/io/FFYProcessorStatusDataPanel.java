/*
 * Holds the processor shortage message and builds HTML tables from two partition lists. setLists
 * must supply the shutdown list and the processor list before processInsufficientProc runs, since
 * that method reads both. processInsufficientProc replaces procText with the given message and
 * appends to procTables one table per non-empty list: a caption-specific start string, one row per
 * PILPARDataBean and an end string. getProcText and getProcTables then return what was built.
 */
package com.ibm.hsc.ccfw.service.io;

import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//-----------------------------------
/**
 *  Process Front Phyp status.
 */
    public class FFYProcessorStatusDataPanel extends FFYDataPanel {
        /**
         * Starts as the "procok" string table message and keeps it unless processInsufficientProc
         * is called.
         */
        private String procText = RVUtility.getStrTableString("procok.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", null);
        /**
         * Grows across calls: each processInsufficientProc call appends tables and never clears
         * earlier ones.
         */
        private String procTables = "";
        private ArrayList<?> recShutdown;
        private ArrayList<?> recProc;
        private String selectedSystem;
        //-----------------------------------
        /**
         * Stores the message and builds the tables of recommended partitions.
         */
        //-----------------------------------
        protected void processInsufficientProc(String specialMessage) {
        	// One substitution map serves the caption, the table start, every row and the table
        	// end, and each row overwrites the four row keys.
        	Map<String,String> subs = new HashMap<String,String>();
            procText = specialMessage;
            try {
				// A failure creating the client is only traced, and processing continues with
				// whatever cecClient_ already held.
				cecClient_ = fact.createCECClient(selectedSystem, true); // base client
			} catch (Exception ex) {
				Trace.trace("XRVPREPT", "processInsufficientMem(): exception creating cecClient for lparName conversion: " + ex);
			}
	         // A null or empty list adds nothing; the start string is looked up even for an empty
	         // list but is appended only when the list has entries.
	         if(recShutdown != null) { 
	        	 int limit = recShutdown.size();
	        	 subs.put("caption", RVUtility.getStrTableString("recshutdown.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", null));
	            String tableStart = RVUtility.getStrTableString("phyp.rc.0323.tablestart", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
	             if(limit > 0) {
	            	 final Iterator ima = recShutdown.iterator();
	            	 procTables += "<br/>" + tableStart;
	                 while(ima.hasNext()) {
			       	     int min = 0;
			    	     int alloc = 0;
				         int free = 0;
	            		 PILPARDataBean pilbean = (PILPARDataBean)ima.next();
	        			 boolean dedicated = pilbean.isProcModeDedicated();
						 String partID_LName = convertPartitionID(pilbean.getLparID().intValue());
	            		 // Dedicated counts are multiplied by 100 while shared partitions use
	            		 // their processing-unit values as they are; for example 2 pending
	            		 // allocated processors show as 200.
	            		 if(dedicated) {
	            			 min = 100 * (pilbean.getPendMinProcs()).intValue();
	            			 alloc = 100 * (pilbean.getPendAllocProcs()).intValue();
	            			 free = alloc; // allocated == free, since no resources being given back
	            		 } else {
	            			 min = (pilbean.getPendMinProcUnits()).intValue();
	            			 alloc = (pilbean.getPendAllocProcUnits()).intValue();
	            			 free = alloc; // allocated == free, since no resources being given back
	            					                 
	            		 }
	            		 subs.put("partitionID",partID_LName);
	            		 subs.put("currentAlloc",String.valueOf(alloc));
	            		 subs.put("currentMin",String.valueOf(min));
	            		 subs.put("available",String.valueOf(free));
	            		 String temp = RVUtility.getStrTableString("phyp.rc.0323.tablerow", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
	            		 procTables += temp;
	                 }
	                 // The end string uses the same map, so it can draw on the caption and on the
	                 // last row's values.
	                 String tableEnd = RVUtility.getStrTableString("phyp.rc.0323.tableend", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
	                 procTables += tableEnd;
	             }
	         }
	         if(recProc != null) { 
	        	 int limit = recProc.size();
	        	 subs.put("caption", RVUtility.getStrTableString("recdlpar.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", null));
	            String tableStart = RVUtility.getStrTableString("phyp.rc.0323.tablestart", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
	             if(limit > 0) {
	            	 final Iterator imt = recProc.iterator();
	            	 procTables += "<br/>" + tableStart;
	                 while(imt.hasNext()) {
			       	     int min = 0;
			    	     int alloc = 0;
				         int free = 0;
	            		 PILPARDataBean pilbean = (PILPARDataBean)imt.next();
	        			 boolean dedicated = pilbean.isProcModeDedicated();
						 String partID_LName = convertPartitionID(pilbean.getLparID().intValue());
	            		 if(dedicated) {
	            			 min = 100 * (pilbean.getPendMinProcs()).intValue();
	            			 alloc = 100 * (pilbean.getPendAllocProcs()).intValue();
	            			 free = alloc - min; 
	            		 } else {
	            			 min = (pilbean.getPendMinProcUnits()).intValue();
	            			 alloc = (pilbean.getPendAllocProcUnits()).intValue();
	            		 }
	            		 // Available is allocation minus minimum for both modes; for example a
	            		 // shared partition with 150 allocated and 50 minimum units shows 100.
	            		 free = alloc - min; // compute available
	            		 subs.put("partitionID",partID_LName);
	            		 subs.put("currentAlloc",String.valueOf(alloc));
	            		 subs.put("currentMin",String.valueOf(min));
	            		 subs.put("available",String.valueOf(free));
	            		 String temp = RVUtility.getStrTableString("phyp.rc.0323.tablerow", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
	            		 procTables += temp;
	                 }
	                 String tableEnd = RVUtility.getStrTableString("phyp.rc.0323.tableend", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
	                 procTables += tableEnd;
	             }
	         }
       }
		protected String getProcText() {
			return procText;
		}
		protected String getProcTables() {
			return procTables;
		}
		/**
		 * Keeps the lists as given; elements are cast to PILPARDataBean one by one, so any other
		 * element type throws ClassCastException inside processInsufficientProc.
		 */
		public void setLists(ArrayList<?> recShutdown, ArrayList<?> recProc) {
			this.recShutdown = recShutdown;
			this.recProc = recProc;
			
		}
    }
