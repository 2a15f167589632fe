/*
 * Extends the PE trace helpers so that ValueDescriptor and ItemDescriptor objects render as their
 * quoted title, PropertyBean objects as their key/value pairs and HSCEvent objects as their four
 * event fields. Any other object, null included, is handed to the PETrace version of the same
 * method. PropertyBean and HSCEvent each have a multi-line tracer and a buildTraceLineFrom...
 * builder. The tracer writes one entry per line through trace(traceMap, traceKey, text), and the
 * builder returns the whole object as one string, which the single-line paths reuse. Tracers and
 * builders call each other recursively, adding getIndent(3) per nesting level, so beans and events
 * found inside a bean or event are expanded the same way. main is a console harness that traces
 * sample arrays, maps, a vector, a status object and an event in both formats.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.cim.provider.rs6k.indication.client.HSCEvent;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.TraceAware;
import com.ibm.hwmca.xfw.service.TraceFormat;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Every method here is static, so traceObject and buildTraceLineFromObject hide the PETrace
 * methods of the same signature rather than override them. The extra type handling is reached only
 * by calls that bind to this class at compile time.
 */
public class PETraceExt extends com.ibm.hwmca.xfw.service.PETrace {
    /**
     * Output inArg as a trace, indented by indent.
     * If traceFormat is set to SINGLE_LINE, a single line is traced. 
     * If traceFormat is set to MULTI_LINE, multiple lines are traced. 
     * 
     * @param traceKey - The trace key.
     * @param traceFormat: TraceFormat
     * @param indent - Indention for this trace entry. 
     * @param sName - A name for the object. 
     * @param inArg - Object to trace.
     */
    protected static void traceObject(Map traceMap,
                                int traceLevel,
                                String traceKey,
                                TraceFormat traceFormat, 
                                String indent, 
                                String sName, 
                                Object inArg)
    {
        // Single-line output is the indent, an optional name=, then the text from
        // buildTraceLineFromObject. For example, indent "-- ", name x and a ValueDescriptor titled
        // T give -- x="T".
        if(traceFormat == TraceFormat.SINGLE_LINE) {
            StringBuffer sb = new StringBuffer(indent);
            if (sName != null)
                sb.append(sName).append("=");
            
            sb.append(buildTraceLineFromObject("", inArg));
            trace(traceMap, traceKey, sb.toString());
            
        } else {    // Multi-line
            // Descriptor, bean and event output is shifted one getIndent(3) step deeper than the
            // caller's indent, while the final fallback passes the caller's original indent to
            // PETrace.
            String nextIndent = indent + getIndent(3);
            // Descriptors are never expanded; even in multi-line form they take a single entry
            // holding the quoted title.
            if (inArg instanceof ValueDescriptor) {
                // Trace on one line.
                StringBuffer sb = new StringBuffer(nextIndent);
                if (sName != null) {
                    sb.append(sName).append("=");
                }
                
                sb.append("\"").append(((ValueDescriptor) inArg).getTitle()).append("\"");
                trace(traceMap, traceKey, sb.toString());
                
            } else if (inArg instanceof ItemDescriptor) {
                    // Trace on one line.
                    StringBuffer sb = new StringBuffer(nextIndent);
                    if (sName != null) {
                        sb.append(sName).append("=");
                    }
                    
                    sb.append("\"").append(((ItemDescriptor) inArg).getTitle()).append("\"");
                    trace(traceMap, traceKey, sb.toString());    
            } else if (inArg instanceof PropertyBean) {
                // Output component keys and values
                tracePropertyBean(traceMap, traceLevel, traceKey, nextIndent, sName, traceFormat, (PropertyBean) inArg);

            } else if (inArg instanceof HSCEvent) {
                traceHSCEvent(traceMap, traceLevel, traceKey, nextIndent, sName, traceFormat, (HSCEvent) inArg);
            } else {
                // Make use of PETrace...
                PETrace.traceObject(traceMap, traceLevel, traceKey, traceFormat, indent, sName, inArg);
            }
        }
     }
     
    /**
     * Returns the object as one string starting with indent: a descriptor as its quoted title, a
     * PropertyBean as {[key=..,value=..],...} and an HSCEvent as
     * {eventKey=..,eventType=..,newObject=..,oldObject=..}. A null argument matches none of the
     * instanceof tests and, like every other type, is rendered by
     * PETrace.buildTraceLineFromObject. That call receives indent and returns its own string,
     * bypassing sb.
     */
    public static String buildTraceLineFromObject(String indent, Object inArg)
    {
        StringBuffer sb = new StringBuffer(indent);
        if (inArg instanceof ValueDescriptor) {
            // Trace on one line.
            sb.append("\"").append(((ValueDescriptor) inArg).getTitle()).append("\"");
             
        } else if (inArg instanceof ItemDescriptor) {
           // Trace on one line.
            sb.append("\"").append(((ItemDescriptor) inArg).getTitle()).append("\"");
        } else if (inArg instanceof PropertyBean) {
            // Trace on one line.
            sb.append(buildTraceLineFromPropertyBean("{",  (PropertyBean) inArg)).append("}");    
        } else if (inArg instanceof HSCEvent) {
            sb.append(buildTraceLineFromHSCEvent("{",  (HSCEvent) inArg)).append("}");    
        } else {
            // Make use of PETrace...
            return PETrace.buildTraceLineFromObject(indent, inArg);
        }
        return sb.toString();
    }
    
    /**
     * Trace to the PE trace file.
     */
    public static void trace(
                Map traceMap,
                int traceLevel,
                String traceKey,
                String statement,
                String sTitle,
                TraceFormat traceFormat,
                PropertyBean bean) 
    {
        // The caller's level is converted by getTraceLevel, and the entry is written only when the
        // result is at or below Trace.LEVEL. The converted value, not the raw one, is what
        // tracePropertyBean receives.
        int xfwTraceLevel = getTraceLevel(traceLevel);
        if ( xfwTraceLevel <= Trace.LEVEL) {
            // statement serves as the line prefix and indent, so null becomes empty. A null key
            // falls back to "TRCUTILF" and a null format to DEFAULT_TRACE_FORMAT, so later code
            // never sees these as null.
            if (statement == null) 
                statement = "";
            
            if (traceKey == null) 
                traceKey = "TRCUTILF";
            
            if (traceFormat == null) 
                traceFormat = DEFAULT_TRACE_FORMAT;
            
             if (bean != null) {
                tracePropertyBean(traceMap, xfwTraceLevel, traceKey, statement, sTitle, traceFormat, bean);
            } else {
                // Object is null.
                StringBuffer sb = new StringBuffer(statement);
                // A null bean still produces one entry. For example, statement "-- " with title
                // bean gives -- bean=null, and with no title it gives -- null.
                if (sTitle != null) {
                    sb.append(sTitle).append("=null");
                } else {
                    sb.append("null");
                }
                    trace(traceMap, traceKey, sb.toString());
            }
        }
    }
    
    /**
     * Output a PropertyBean as a trace, indented by indent.
     * 
     * @param traceKey - The trace key.
     * @param indent - Indention for this trace entry. 
     * @param title - A title for the object. 
     * @param traceFormat - TraceFormat
     * @param bean - PropertyBean to trace.
     */
    protected static void tracePropertyBean(
                                            Map traceMap,
                                            int traceLevel,
                                            String traceKey,
                                            String indent, 
                                            String title, 
                                            TraceFormat traceFormat, 
                                            PropertyBean bean)
    {   
        // The opening text is indent plus title={, or just { when there is no title. The closing
        // line is indent plus }, so a multi-line bean titled b at indent "-- " is framed by -- b={
        // and -- }.
        StringBuffer sStartSB = new StringBuffer(indent);
        if (title != null)  {
                sStartSB.append(title).append('=').append('{');
        } else {
                sStartSB.append("{");
        }
        
        StringBuffer sEndSB = new StringBuffer(indent).append("}");
        // In single-line form the frame and the contents share one entry, for example --
        // b={[key=..,value=..]}.
        if (traceFormat == TraceFormat.SINGLE_LINE) {
            StringBuffer sbLine = new StringBuffer(sStartSB.toString());
            sbLine.append(buildTraceLineFromPropertyBean("", bean));
            sbLine.append("}");
            trace(traceMap, traceKey, sbLine.toString());
        } else {
            trace(traceMap, traceKey, sStartSB.toString());
            // Properties are traced in the order bean.keys() returns them, one indent level deeper
            // than the frame. Each key is cast to String, so a non-String key throws
            // ClassCastException.
            Vector keys = bean.keys();
            for (int i = 0; i < keys.size(); i++) {
                String key = (String) keys.get(i);
                Object val = bean.getProperty(key);
                
                // The branch order matters. Object[] is tested first, so nested arrays such as
                // String[][] go to traceObjectArray, and Maps and Collections are converted to
                // arrays first. int[] is not an Object[] and has its own branch. A null value
                // matches no test and reaches traceObject in the last branch.
                if (val instanceof Object[]) {
                    traceObjectArray(traceMap, traceLevel, traceKey, traceFormat, indent + getIndent(3), 
                            key, (Object[]) val);
                } else if (val instanceof Map) {
                    Map map = (Map) val;
                    // The map's entries become a Map.Entry[] so that traceMapArray can walk them
                    // in the map's own iteration order.
                    Map.Entry[] entries = (Map.Entry[]) map.entrySet().toArray(new Map.Entry[0]);
                    traceMapArray(traceMap, traceLevel, traceKey, indent + getIndent(3), 
                            key, traceFormat, entries);
                } else if (val instanceof Collection) {
                    traceObjectArray(traceMap, traceLevel, traceKey, traceFormat, indent + getIndent(3), 
                            key, ((Collection)val).toArray());
                } else if (val instanceof TraceAware) {
                    traceTraceable(traceMap, traceLevel, traceKey, indent + getIndent(3), 
                            key, traceFormat, (TraceAware)val);
                } else if (val instanceof String) {
                    traceObject(traceMap, traceLevel, traceKey, traceFormat, indent + getIndent(3), key, val);
                } else if (val instanceof int[]) {
                    traceIntegerArray(traceMap, traceKey, traceFormat, indent + getIndent(3), key, (int[])val);
                } else if (val instanceof PropertyBean) {
                    // A nested bean recurses with its key as the title, so each level of nesting
                    // adds another getIndent(3).
                    tracePropertyBean(traceMap, traceLevel, traceKey, indent + getIndent(3) , 
                            key, traceFormat, (PropertyBean) val);
                } else {
                    traceObject(traceMap, traceLevel, traceKey, traceFormat, indent + getIndent(3), key, val);
                }
                // An empty entry follows every property, which separates properties with blank
                // trace lines.
                trace(traceMap, traceKey, ""); 
            }
            trace(traceMap, traceKey, sEndSB.toString());
        }
    }
    
    /**
     * Appends to sLine one [key=K,value=V] group per key, in bean.keys() order, separated by
     * commas; a null bean yields null. Keys and plain values are rendered by
     * buildTraceLineFromObject. Arrays, maps (as their Map.Entry[]) and collections go through
     * buildTraceLineFromArray wrapped in braces, and a null value is written as null. Two
     * properties thus give [key=K1,value=V1],[key=K2,value=null].
     */
    public static String buildTraceLineFromPropertyBean(String sLine, PropertyBean bean)
    {
         StringBuffer sb = new StringBuffer(sLine);
        if (bean != null) {
            int i = 0;
            for (Iterator iter = bean.keys().iterator(); iter.hasNext(); i++) {
                // The comma is written before every group except the first; i counts the groups
                // and is advanced by the for header.
                sb = (i > 0) ? sb.append(",") : sb;
                sb.append("[").append("key=");
                String key = (String) iter.next();
                sb.append(buildTraceLineFromObject("", key));
                sb.append(",").append("value=");
                Object val = bean.getProperty(key);
                // The null test comes first because null would otherwise reach
                // buildTraceLineFromObject and be rendered by PETrace.
                if( val == null ){
                    sb.append("null");
                }else if (val instanceof Object[]) {
                    sb.append(buildTraceLineFromArray("{",  (Object[]) val)).append("}");
                } else if (val instanceof Map) {
                    Map map = (Map) val;
                    Map.Entry[] entries = (Map.Entry[]) map.entrySet().toArray(new Map.Entry[0]);
                    sb.append(buildTraceLineFromArray("{", entries)).append("}");
                } else if (val instanceof Collection) {
                    sb.append(buildTraceLineFromArray("{", ((Collection)val).toArray())).append("}");
                } else {
                    sb.append(buildTraceLineFromObject("", val));
                }

                sb.append("]");

            }
        } else {
            sb.append("null");
        }        
        
        return sb.toString();
    }    
    
    
    /**
     * Trace an instance of a HSCEvent class.
     *
     * @param traceKey - The trace key.
     * @param indent - Indention for this trace entry. 
     * @param title - A title for the event object. 
     * @param traceFormat - TraceFormat
     * @param event - HSCEvent object to trace.
     */
    protected static void traceHSCEvent(
                                            Map traceMap,
                                            int traceLevel,
                                            String traceKey,
                                            String indent, 
                                            String title, 
                                            TraceFormat traceFormat, 
                                            HSCEvent event)
    {   
        // The opening line names the event's runtime class, for example -- ev=<class name>{, so
        // event must be non-null. Within this class the only caller is traceObject, which reaches
        // here after an instanceof test.
        StringBuffer sStartSB = new StringBuffer(indent);
        if (title != null)  {
                sStartSB.append(title).append('=').append(event.getClass().getName());
                sStartSB.append("{");
        } else {
                sStartSB.append(event.getClass().getName()).append("{");
        }
        
        StringBuffer sEndSB = new StringBuffer(indent).append("}");
        if (traceFormat == TraceFormat.SINGLE_LINE) {
            StringBuffer sbLine = new StringBuffer(sStartSB.toString());
            sbLine.append(buildTraceLineFromHSCEvent("", event));
            sbLine.append("}");
            trace(traceMap, traceKey, sbLine.toString());
        } else {
            trace(traceMap, traceKey, sStartSB.toString());
            String sbLevel3 = indent + getIndent(3);
            
            // In multi-line form the four fields are traced as named children one level deeper.
            // eventType is boxed as an Integer because traceObject takes an Object. newObject and
            // oldObject recurse through traceObject, so beans or events inside them are expanded
            // too.
            traceObject(traceMap, traceLevel, traceKey, traceFormat, sbLevel3, "eventKey", event.getEventKey());
            traceObject(traceMap, traceLevel, traceKey, traceFormat, sbLevel3, "eventType", new Integer(event.getEventType()));
            traceObject(traceMap, traceLevel, traceKey, traceFormat, sbLevel3, "newObject", event.getNewObject());
            traceObject(traceMap, traceLevel, traceKey, traceFormat, sbLevel3, "oldObject", event.getOldObject());
            
            trace(traceMap, traceKey, sEndSB.toString());
        }
    }
    
    /**
     * Writes eventKey=..,eventType=..,newObject=..,oldObject=.. after sLine, with the two objects
     * rendered recursively by buildTraceLineFromObject; a null event yields null. The callers add
     * the surrounding braces.
     */
    public static String buildTraceLineFromHSCEvent(String sLine, HSCEvent event)
    {
            StringBuffer sb = new StringBuffer(sLine);
            if (event != null) {
                sb.append("eventKey=").append(event.getEventKey());
                sb.append(",");
                sb.append("eventType=").append(event.getEventType());
                sb.append(",");
                sb.append("newObject=").append(buildTraceLineFromObject("", event.getNewObject()));
                sb.append(",");
                sb.append("oldObject=").append(buildTraceLineFromObject("", event.getOldObject()));
            } else {
                sb.append("null");
            }        
            return sb.toString();
    }
    

    

    /**
     * Console harness. Before each case it prints a banner with System.out, then passes a sample
     * to trace in single-line and multi-line form. The first round traces without a title and the
     * second uses the variable name as the title.
     */
    static public void main(String[] args)
    {
        File file = null;
        String strFileName = "/tmp/testmode";
        file = new File(strFileName);
        int traceLevel = 2;
        HashMap traceMap = new HashMap();
        String traceKey = "TESTMASK";
        boolean bTestMode = false;
        
        try
        { 
            // /tmp/testmode is created if it is absent, and main returns early if creation fails
            // or throws. bTestMode records whether the file already existed, so the end of main
            // deletes only a file it created itself.
            bTestMode = file.exists();
            if (!bTestMode) {
                if (!file.createNewFile()) {
                    System.out.println("Can't create " + strFileName + " file.");
                    return;
                }
            } 
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }


        
        String[] astrA = { "A1", "A2", "A3" };
        String[] astrB = { "B1", "B2", "B3" };
        String[][] aastrAB = { astrA, astrB };
        String[][] aastrBA = { astrB, astrA };
        HashMap hmTestA = new HashMap(3);
        hmTestA.put("KeyA1", "ValueA1");
        hmTestA.put("KeyA2", "ValueA2");
        hmTestA.put("KeyA3", "ValueA3");
        
        
        HashMap hmTestB = new HashMap(3);
        hmTestB.put("KeyB1", astrA);
        hmTestB.put("KeyB2", astrB);

        HashMap hmTestAB = new HashMap(3);
        hmTestAB.put("KeyAB1", aastrAB);
        hmTestAB.put("KeyAB2", aastrBA);

        Vector vMap = new Vector();
        vMap.add(hmTestA);
        vMap.add(hmTestAB);
        
          
        BitSet bs = new BitSet(32);
        boolean bTrueFlag = true;
        // The alternating flag sets the even bits 0, 2, ..., 30 and clears the odd ones, so 16 of
        // the 32 bits are set.
        for (int i = 0; i < 32; i++) {
            bs.set(i, bTrueFlag);
            bTrueFlag = !bTrueFlag;
        }
        GxPlusStatus gxPlusStatus = (GxPlusStatus)FruStatusFactory.getFruStatus(2
                                , "locationCode", bs);
                
        HSCEvent hscEvent = new HSCEvent(1
                                , "TestEvent", new Integer(999), hmTestB, 999999999L);
        

        System.out.println( "********************* 3 Element Array Test:  Single line *************************");
        // These arguments are arrays, maps and a vector, none of which can be a PropertyBean. The
        // calls therefore bind to a trace overload that this class inherits, not to the
        // PropertyBean overload declared above.
        trace(traceMap, traceLevel, traceKey, "-- ", null, TraceFormat.SINGLE_LINE, astrA);
        System.out.println( "********************* 3 Element Array Test:  Multiple line ***********************");
        trace(traceMap, traceLevel, traceKey, "-- ", null, TraceFormat.MULTI_LINE,  astrA);
        System.out.println( "********************* 2x3 Element Array Test:  Single line *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", null, TraceFormat.SINGLE_LINE, aastrAB);
        System.out.println( "********************* 2x3 Element Array Test:  Multiple line ***********************");
        trace(traceMap, traceLevel, traceKey, "-- ", null, TraceFormat.MULTI_LINE,  aastrAB);
        
        System.out.println( "********************* 3 Element Map Test:  Single line *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", null, TraceFormat.SINGLE_LINE, hmTestA);
        System.out.println( "********************* 3 Element Map Test:  Multiple line ***********************");
        trace(traceMap, traceLevel, traceKey, "-- ", null, TraceFormat.MULTI_LINE,  hmTestA);
        
        System.out.println( "********************* Map of Array Test:  Single line *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", null, TraceFormat.SINGLE_LINE, hmTestB);
        System.out.println( "********************* Map of Array Test:  Multiple line ***********************");
        trace(traceMap, traceLevel, traceKey, "-- ", null, TraceFormat.MULTI_LINE, hmTestB);
        

        System.out.println( "********************* Map of 2x3 Array Test:  Single line *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", null, TraceFormat.SINGLE_LINE, hmTestAB);
        System.out.println( "********************* Map of 2x3 Array Test:  Multiple line ***********************");
        trace(traceMap, traceLevel, traceKey, "-- ", null, TraceFormat.MULTI_LINE,  hmTestAB);

        System.out.println( "********************* 2 Element Vector of Maps Single line: *************************");
        System.out.println( "*********************    3 Element Map of String to String  *************************");
        System.out.println( "*********************    3 Element Map of String to 2x3 Array  *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", null, TraceFormat.SINGLE_LINE, vMap);        
        System.out.println( "********************* 2 Element Vector of Maps Single line: *************************");
        System.out.println( "*********************    3 Element Map of String to String  *************************");
        System.out.println( "*********************    3 Element Map of String to 2x3 Array  *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", null, TraceFormat.MULTI_LINE, vMap);
        
        System.out.println( "*****************************************************************************************");

        System.out.println( "*****************************************************************************************");
        System.out.println( "*****************************************************************************************");
        System.out.println( "*****************************************************************************************");
        
        System.out.println( "********************* 3 Element Array Test:  Single line *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", "astrA", TraceFormat.SINGLE_LINE, astrA);
        System.out.println( "********************* 3 Element Array Test:  Multiple line ***********************");
        trace(traceMap, traceLevel, traceKey, "-- ", "astrA", TraceFormat.MULTI_LINE,  astrA);
        System.out.println( "********************* 2x3 Element Array Test:  Single line *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", "aastrAB", TraceFormat.SINGLE_LINE, aastrAB);
        System.out.println( "********************* 2x3 Element Array Test:  Multiple line ***********************");
        trace(traceMap, traceLevel, traceKey, "-- ", "aastrAB", TraceFormat.MULTI_LINE,  aastrAB);
        
        System.out.println( "********************* 3 Element Map Test:  Single line *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", "hmTestA", TraceFormat.SINGLE_LINE, hmTestA);
        System.out.println( "********************* 3 Element Map Test:  Multiple line ***********************");
        trace(traceMap, traceLevel, traceKey, "-- ", "hmTestA", TraceFormat.MULTI_LINE,  hmTestA);
        
        System.out.println( "********************* Map of Array Test:  Single line *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", "hmTestB", TraceFormat.SINGLE_LINE, hmTestB);
        System.out.println( "********************* Map of Array Test:  Multiple line ***********************");
        trace(traceMap, traceLevel, traceKey, "-- ", "hmTestB", TraceFormat.MULTI_LINE, hmTestB);
        

        System.out.println( "********************* Map of 2x3 Array Test:  Single line *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", "hmTestAB", TraceFormat.SINGLE_LINE, hmTestAB);
        System.out.println( "********************* Map of 2x3 Array Test:  Multiple line ***********************");
        trace(traceMap, traceLevel, traceKey, "-- ", "hmTestAB", TraceFormat.MULTI_LINE,  hmTestAB);

        System.out.println( "********************* 2 Element Vector of Maps Single line: *************************");
        System.out.println( "*********************    3 Element Map of String to String  *************************");
        System.out.println( "*********************    3 Element Map of String to 2x3 Array  *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", "vMap", TraceFormat.SINGLE_LINE, vMap);        
        System.out.println( "********************* 2 Element Vector of Maps Single line: *************************");
        System.out.println( "*********************    3 Element Map of String to String  *************************");
        System.out.println( "*********************    3 Element Map of String to 2x3 Array  *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", "vMap", TraceFormat.MULTI_LINE, vMap);
        
        System.out.println( "********************* GxPlusStatus Single line: *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", "gxPlusStatus", TraceFormat.SINGLE_LINE, gxPlusStatus);
        System.out.println( "********************* GxPlusStatus Multi line: *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", "gxPlusStatus", TraceFormat.MULTI_LINE, gxPlusStatus);

        System.out.println( "********************* HSCEvent Single line: *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", "hscEvent", TraceFormat.SINGLE_LINE, hscEvent);
        System.out.println( "********************* HSCEvent Multi line: *************************");
        trace(traceMap, traceLevel, traceKey, "-- ", "hscEvent", TraceFormat.MULTI_LINE, hscEvent);
        
        try {
            // Only a file that main created is removed. A failed delete is reported on the console
            // but does not end main early.
            if (!bTestMode) {
                if (!file.delete()) {
                    System.out.println("Failed to delete " + strFileName + " file.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } 
        return;
    }
}
