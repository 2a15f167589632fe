package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter only coverletter files 
 */
public class PICoverLetterFilter implements FilenameFilter, PIUpdateDefines {
    private static final String TRACE_MASKT = "XSFPfilT";
    private static final String TRACE_MASKF = "XSFPfilF";
    private static final String TRACE_MASKD = "XSFPfilD";

    String ecNumber;
    int firstLevel;

    /** Constructor: sets up values used to filter unwanted files
     */
    public PICoverLetterFilter(String ecNumber, int firstLevel) {
        this.firstLevel = firstLevel;
        this.ecNumber = ecNumber;
        Trace.trace(TRACE_MASKT, "<> "
                        + "PICoverLetterFilter for ["+this.ecNumber + "," + this.firstLevel+"]");
    }

    /** Filter so only PCA cover letter will be accepted 
     */
    public boolean accept(File dir, String name) {
        Trace.trace(TRACE_MASKT, "-> " + "accept("+name+")");

        boolean accept = false;

        // First do some minimal sanity checks, and then
        // if it looks ok to process, filter out lower level
        // files unless the first level is -1 (match all levels).

        if (UpdatePanelUtilities.isValidFixpackFilename(name, "xml")
                && name.substring(0, 7).equals(ecNumber)) {
            if (-1 == firstLevel)
                accept = true;
            else {
                // For example a level field "045" parses as 45 and is accepted when firstLevel is
                // 45 or lower; a non-numeric field throws NumberFormatException.
                int pcaLevel = Integer.parseInt(name.substring(8, 11)); 

                if (pcaLevel >= firstLevel)
                    accept=true;
            }
        }

        Trace.trace(TRACE_MASKT, "<- " + "accept() returns "+accept);
        return accept;
    }

}
