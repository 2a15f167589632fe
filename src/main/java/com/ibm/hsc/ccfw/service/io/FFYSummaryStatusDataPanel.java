/*
 * Counts errors and warnings and tallies how often each return-code label is reported, then turns
 * these figures into summary text. Callers raise the figures through countError, countWarning and
 * update. getSummaryRcs and getSummText read them without resetting anything.
 */
package com.ibm.hsc.ccfw.service.io;

import com.ibm.hwmca.fw.service.panel.RVUtility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//-----------------------------------
/**
 *  Summary Front 
 */
    public class FFYSummaryStatusDataPanel extends FFYDataPanel {
         /**
          * Maps each label to the number of times update received it.
          */
         private Map<String,Integer> summaryRcs = new HashMap<String,Integer>();
        private String summText = RVUtility.getStrTableString("summok.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", null);
        private int errorCount = 0;
        private int warningCount = 0;
         //-----------------------------------
        /**
         * Counts one warning.
         */
        //-----------------------------------
        void countWarning() {
			warningCount += 1;			
		}
        //-----------------------------------
        /**
         * Counts one error.
         */
        //-----------------------------------
		void countError() {
			errorCount += 1;			
		}
		//-----------------------------------
		/**
		 * 
		 * @return the number of errors counted
		 */
		//-----------------------------------
		int getErrors() {
			return errorCount;
		}

		//-----------------------------------
		/**
		 * Update counter table
		 * @param keyname
		 */
		//-----------------------------------
		public void update(String keyname) {
			// The first time a label is seen it is stored with 1 and each later time adds 1, so
			// three updates with the same label leave 3.
			if(summaryRcs.containsKey(keyname)) {
                int numx = summaryRcs.get(keyname).intValue();
                numx += 1;
                summaryRcs.put(keyname, numx);
			} else {
				summaryRcs.put(keyname, 1);				
			}
		}
		//-----------------------------------
		/**
		 * 
		 * @return one "countx key" line per counted return code
		 */
		//-----------------------------------
		public String getSummaryRcs() {
			StringBuffer ret = new StringBuffer();
    		// An empty map gives an empty string, and since HashMap iteration has no set order the
    		// lines come out unsorted.
    		if(!summaryRcs.isEmpty()) {
    			Iterator<String> mit = summaryRcs.keySet().iterator();
    			while (mit.hasNext() ) {
    				String key = mit.next();
    				int value = summaryRcs.get(key).intValue();
    				// Each line is the count, the letter x, a space, the label and a newline; for
    				// example a count of 2 gives "2x " followed by the label.
    				String temp = "" + value + "x " + key + "\n";
    				ret.append(temp);
        		}
    		}
			return ret.toString();
		}
		//-----------------------------------
		/**
		 * 
		 * @return the summary text for the error and warning counts
		 */
		//-----------------------------------
		public String getSummText() {
			Map<String,String> subs = new HashMap<String,String>();
			subs.clear();
			subs.put("errorCount", String.valueOf(errorCount));
			subs.put("warningCount", String.valueOf(warningCount));
			// Errors and warnings pick the combined message, errors alone or warnings alone pick
			// their own message; with neither, summText keeps its initial "summok" text, because
			// the counters never go down.
			if (errorCount > 0) {
				if (warningCount > 0) {
					summText = RVUtility.getStrTableString("summerrorsandwarnings.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				} else {
					summText = RVUtility.getStrTableString("summerrors.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				}
			} else {
				if (warningCount > 0) {
					summText = RVUtility.getStrTableString("summwarnings.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				} 
			}
			return summText;
		}
    }
