package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

// Filename filter for EC fix pack data folders
public class AllFixPackDataFilter implements FilenameFilter {

    //-------------------------------------------------------------------------
    //                             Trace Declaration
    //-------------------------------------------------------------------------

    /** Trace mask to get detail trace. */
    private static final String TRACE_MASKT = "XUPDAFPT";

    /** Trace mask to get method flow. */
    private static final String TRACE_MASKF = "XUPDAFPF";

    /** Trace mask get trace for variable values. */
    private static final String TRACE_MASKD = "XUPDAFPF";

    /** ECNumber for which this filter object is for. */
    String ecNumber;

    /** ECLevel for which this filter object is for. */
    int ecLevel = -1;

    /** Constructor for filter where the filter is to search for a single level. */
    public AllFixPackDataFilter (String ecNumber, int ecLevel) {
        // A level of -1 here behaves the same as the all-levels constructor, since accept treats
        // -1 as "any level".
        this.ecNumber = ecNumber;
        this.ecLevel = ecLevel;
        Trace.trace(TRACE_MASKT, "<> AllFixPackDataFilter for [" + this.ecNumber + "," + this.ecLevel + "]");
    }

    /** Constructor for filter where the filter is to search for all levels. */
    public AllFixPackDataFilter (String ecNumber) {
        // ecLevel keeps its default of -1, which accept reads as "accept every level of this EC".
        this.ecNumber = ecNumber;
        Trace.trace(TRACE_MASKT, "<> AllFixPackDataFilter for [" + this.ecNumber + "]");
    }

    /** Allow only valied formatted EC and EC level cab folder name to be accepted */
    public boolean accept (File dir, String name) {
        // Initialize the level parts of the EC/ECLevel cab folder name
        int retEcLevel = -1;
        long retEcReleaseLevel = -1L;

        boolean ret = false;
        // Names are expected as EC, dot, decimal level, dot, hex release level; the EC prefix must
        // match exactly before anything is parsed.
        if (name.startsWith(this.ecNumber)) {
            int i1 = name.indexOf(".");
            // The first dot must sit at index 7, so the EC part is exactly seven characters; a
            // longer name that merely starts with ecNumber is rejected.
            if (i1 == 7) {  // make sure the length of the EC is correct 
                // A name with only one dot has no release level part and is rejected.
                int i2 = name.indexOf(".", i1+1);
                if (i2 != -1) {
                    try {
                        // Any non-numeric level or release text throws NumberFormatException,
                        // which the catch turns into a rejection rather than an error.
                        retEcLevel = Integer.parseInt(name.substring(i1+1, i2));
                        // The release level is read as hexadecimal into a long so values up to
                        // 0xFFFFFFFF fit; an empty part after the second dot also fails to parse.
                        retEcReleaseLevel = Long.parseLong(name.substring(i2+1), 16);

                        // Validate the expected ranges
                        if (!(retEcLevel < 0 || retEcLevel > 999) && 
                            !(retEcReleaseLevel < 0 || retEcReleaseLevel > 0xFFFFFFFFL))
                        {
                            // Note, if this is specified as a single level, then
                            // we only return the ecLevel that is specified.
                            if (this.ecLevel != -1) {
                                // With a single level requested, a well-formed name for a
                                // different level is still rejected.
                                if (this.ecLevel == retEcLevel)
                                    ret = true;
                            }
                            else {
                                ret = true;
                            }
                        }
                    }
                    catch (NumberFormatException nfe) {
                        ret = false;
                    }
                }
            }
        }
        // Only accepted names are traced, so rejected entries leave no trace output.
        if (ret == true)
            Trace.trace(TRACE_MASKT, "<- accept(" + name + ") returns " + ret);
        return ret;
    }
}
