package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter only images or all files 
 */
public class PIFixPackFilter implements FilenameFilter, PIUpdateDefines {
    private static final String TRACE_MASKT = "XUPDFPFT";
    private static final String TRACE_MASKF = "XUPDFPFF";
    private static final String TRACE_MASKD = "XUPDFPFD";

    String ecNumber;
    boolean matchAll = false;
    boolean xmlRequired = true;
    int firstLevel;
    boolean installAll = true;
    int appliedLevel;
    
    /** Constructor: sets up values used to filter unwanted files
     */
    public PIFixPackFilter(String ecNumber, int firstLevel) {
        this.ecNumber = ecNumber;
        this.firstLevel = firstLevel;
        matchAll = false;
        xmlRequired = true;
        Trace.trace(TRACE_MASKT, "<> "
                        + "PIFixPackFilter ecNumber = "+ecNumber+" firstLevel = "+this.firstLevel);
    }

    /** Constructor: as above; unless installAll is set, levels not above appliedLevel are
     *  filtered out too
     */
    public PIFixPackFilter(String ecNumber, int firstLevel, boolean installAll, int appliedLevel) {
        this(ecNumber, firstLevel);
        this.installAll = installAll;
        this.appliedLevel = appliedLevel;
    }

    /** Filter accepts every valid image file regardless of EC number and level
     */
    public PIFixPackFilter() {
        matchAll = true;
        xmlRequired = true;

        Trace.trace(TRACE_MASKT, "<> "
                        + "PIFixPackFilter");
    }

    /** Set flag indicating if .xml file also required 
    */
    public void setXMLRequired (boolean flag) {
        xmlRequired = flag;
        Trace.trace(TRACE_MASKT, "<> "
                        + "PIFixPackFilter.setXMLRequired()");

    }

    /** Filter if image file or anything expected 
     */
    public boolean accept(File dir, String name) {
        boolean accept = false;
        // First do some minimal sanity checks, and then
        // if it looks ok to process, filter out lower level
        // images unless the first level is -1 (match all levels).

        if (UpdatePanelUtilities.isValidFixpackFilename(name, "rpm")) {
            if (matchAll) {
                accept = true;
            }
            else {
                // An EC number that differs only in case is rejected, because equals is
                // case-sensitive.
                if ( name.substring(0,7).equals(ecNumber) ) {
                    if ( -1 == firstLevel)
                        accept = true;
                    else {
                        // Same layout as the cover letter filter: level 45 from "045" passes for
                        // firstLevel up to 45; non-digits throw NumberFormatException.
                        int level = Integer.parseInt(name.substring(8,11));
                        if (level >= firstLevel && (installAll || level > appliedLevel)) { 
                            accept= true;
                        }
                        else accept = false;
                    }
                }
            }
            // The cover letter must sit beside the rpm: the first 16 characters of the rpm name
            // plus "xml" give its name, so those 16 characters must end with the dot.
            if (accept && xmlRequired) {
                String filepath = dir.getPath();
                // Uses "/" as the separator, not File.separator.
                String xmlName = filepath + "/" + name.substring(0, 16) + "xml";
                File xmlfile = new File (xmlName);
                boolean exists = xmlfile.exists();
                if (!exists) {
                   accept = false;
                   Trace.trace(TRACE_MASKF, "Found rpm file "+name+", but did not find .xml file");
                } 
            }
        }
        if (accept)
            Trace.trace(TRACE_MASKT, "<> "
                        + "PIFixPackFilter.accept("+name +") returns "+accept);


        return accept;
    }

}
