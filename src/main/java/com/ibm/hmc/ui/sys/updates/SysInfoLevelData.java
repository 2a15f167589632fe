/*
 * Holds one firmware code level as display text. An int level becomes its decimal string, except
 * -1, which becomes a single space so the level shows as blank. Both constructors and setLevel use
 * the same conversion.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/*
   Holds a single firmware code level for display. A level of -1 (no applicable
   level) is shown as a blank.
*/
public class SysInfoLevelData implements Serializable
{
    /*package*/ String            level;
   
    /**
     * Matched against the output of Integer.toString, so only the int -1 hits it: 42 gives "42",
     * and -1 gives " ".
     */
    private static final String NO_APPLICABLE_LEVEL_STRING = "-1";

    private static final String TRACE_MASKT = "XUPDSILT";
    private static final String TRACE_MASKF = "XUPDSILF";
    private static final String TRACE_MASKD = "XUPDSILD";



    public SysInfoLevelData()
    {
        Trace.trace(TRACE_MASKT, "<-->SysInfoLevelData()");
        // Goes through setLevel, so a default-built object holds the blank " ".
        setLevel(-1);
    }

    public SysInfoLevelData( int iLevel )
    {
        Trace.trace(TRACE_MASKT, "-->SysInfoLevelData(int) for level "  + iLevel);

        String workingLevel = Integer.toString(iLevel);
        if ( workingLevel == null || workingLevel.equals(NO_APPLICABLE_LEVEL_STRING) )
        {
            Trace.trace(TRACE_MASKF, "Level = null or NO_APPLICABLE_LEVELS - create a blank level");
            // A space rather than an empty string, so getLevel always returns a non-empty value.
            workingLevel = " ";
        }
        level = workingLevel;
        Trace.trace(TRACE_MASKT, "<--SysInfoLevelData(int)");
    }


    public String getLevel()
    {
        return level;
    }


    public void setLevel( int iLevel )
    {
        Trace.trace(TRACE_MASKF, "<-->SysInfoLevelData.setLevel(int)");

        String workingLevel = Integer.toString(iLevel);
        if ( workingLevel == null || workingLevel.equals(NO_APPLICABLE_LEVEL_STRING) )
        {
            Trace.trace(TRACE_MASKF, "Level = null or NO_APPLICABLE_LEVELS - create a blank level");
            workingLevel = " ";
        }
        level = workingLevel;

    }

}
