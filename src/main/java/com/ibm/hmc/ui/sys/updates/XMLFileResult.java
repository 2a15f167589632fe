/*
 * Collects text lines of an install descriptor in order and pulls fixpack names out of them one at
 * a time. Lines are added with saveLine. Each getFixpackName call scans forward from a saved
 * cursor to the next line containing the fixpack tag. It returns the text between the first two
 * double quotes on that line and moves the cursor past it, so repeated calls return successive
 * names.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.Vector;

/**
 * 
 * Wrapper for xml install descriptor.
 * 
 */

public class XMLFileResult implements Serializable{

    private static final String TRACE_MASKD = "JUCODECD";
    private static final String TRACE_MASKF = "JUCODECF";
    private static final String TRACE_MASKT = "JUCODECT";

    private Vector xmlRecords = null;
    /**
     * Index where the next getFixpackName scan starts; dump also starts from it.
     */
    private int lineNum = 0;
    private String returnRecord = "";
   
    private static char doubleQuote = 0x0022;
    private static String blank = " ";
    public static String notFound = " ";
    private static String fixpackId = "<fixpack name";

    public XMLFileResult() {

        xmlRecords = new Vector(200);
    }

    public String getFixpackName() {

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> XMLFileResult.getFixpackName(" + lineNum +
                        ")");
        }
        // Reset so a scan with no match returns an empty string, not the previous name.
        returnRecord = "" ;
        int i = 0;

        for (int j = lineNum; j < xmlRecords.size(); j++) {
            i = 0;
            String xmlRecord = getLine(j);
            int x = xmlRecord.indexOf(fixpackId);
            if (x > -1)
            {
                // position to find fixpack name
                i = xmlRecord.indexOf(doubleQuote);
                int start = i + 1; // step past the first quote.
                int end = xmlRecord.indexOf(doubleQuote, start); // other quote
                // For the line <fixpack name="FP1"> the quotes enclose FP1, which is returned.
                returnRecord = xmlRecord.substring(start, end);
                
                // Only the first match is needed; continue from the next line next time.
                lineNum = j+1;
                // Forcing j to the size ends the loop after the first match.
                j = xmlRecords.size();
            }
        }
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- XMLFileResult.getFixpackName(" + lineNum +
                        ")");
        }
        return returnRecord;
    }

    public void dump() {
        for (int j = lineNum; j < xmlRecords.size(); j++) {
            String xmlRecord = getLine(j);
            Trace.trace(TRACE_MASKT, "XMLFileResult(" + j + ")=" + xmlRecord );
        }
    }
    
    public void saveLine (String xmlLine){
        xmlRecords.add(xmlLine);
    }

    public String getLine (int lineNum){
        return (String)xmlRecords.get(lineNum);
    }
    
    public int size(){
        return xmlRecords.size();
    }
}
