package com.ibm.hsc.common.util;

import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class TraceUtil {
	
	private static TraceUtil TRACE_UTIL_INSTANCE = null;

	private static final String ARRAY_ELEMENT_DELIMITER_STRING = ",";
	private static final String MAP_ENTRY_ELEMENT_OPEN_DELIMITER = "[";
	private static final String MAP_ENTRY_ELEMENT_CLOSE_DELIMITER = "]";
	private static final String COLLECTION_OPEN_DELIMITER = "{";
	private static final String COLLECTION_CLOSE_DELIMITER = "}";
	
	private static final String MAP_KEY_PREFIX = "key=";
	private static final String MAP_VALUE_PREFIX = "value=";
	
	private static final int INDENT = 3;
	private static boolean IN_TEST_MODE = false;
	
	//Default mask
	private static final String DEFAULT_TRACE_MASK = "TRCUTILF";
	
	private static final int DEFAULT_TRACE_LEVEL = 2;
	private static final TraceUtilFormat DEFAULT_TRACE_FORMAT = TraceUtilFormat.SINGLE_LINE;
	private static Integer CURRENT_TRACE_LEVEL = null;
	
	//Factory method for TraceUtil instance.
	public static final synchronized TraceUtil getTraceUtil() {

		if (TRACE_UTIL_INSTANCE == null) TRACE_UTIL_INSTANCE = new TraceUtil();
		// The level is read from Trace.LEVEL only once, on the first call. A later change to
		// Trace.LEVEL has no effect here unless setTestMode(false) reloads it.
		if (CURRENT_TRACE_LEVEL == null) CURRENT_TRACE_LEVEL = new Integer(Trace.LEVEL);
		return TRACE_UTIL_INSTANCE;		
	}
    
    //Private constructor.
    private TraceUtil()
    {
        
    };
    
    /**
     * This method must be used by clients of the TraceUtil class.
     * It dynamically inspects the argument object's current attributes to build the trace statements.
     * Attributes at 'n' levels of containment are included in the trace statements in the format
     * specified in each method call.  When invoking this method. clients may:
     * 1) specify whether it exercises a trace mask when the mask argument is specified not null
     *    or uses the 'default' mask.
     * 2) provide an indentation character string for the beginning of each trace line.
     * 3) specify 'SINGLE_LINE' or 'MULTI_LINE' as the target argument's trace view.
     * 4) provide an Object array as the target of the view.
     * 
     * @param level     - The trace level of this statement.
     * @param mask      - The trace stanza header.  When this argument is null the DEFAULT_TRACE_MASK value is used.
     * @param linePrefix- The String value to be inserted at the beginning of each trace line.  If this argument is null, no
     *                    predefined content will be prepended to each trace line image.
     * @param parmName  - When not null, written as 'parmName=' in front of the traced value.
     * @param format    - One of the defined TraceUtilFormat values.  When this value is null the DEFAULT_TRACE_FORMAT
     *                    value is used.
     * @param objectArray - A single Object[] value whose elements are inspected dynamically and written to the trace log.
     */
    public void trace(int level, String mask, String linePrefix,
    		             String parmName,
    		             TraceUtilFormat format,
    		             Object[] objectArray)
    {
    	int tmpLevel = getTraceLevel(level);
    	
    	boolean traceParm = true;
    	// Lower numbers are more important. A statement is written only when its level, after
    	// getTraceLevel, is at or below CURRENT_TRACE_LEVEL. Example: level 3 against a current
    	// level of 2 is skipped, and level 1 is always written. CURRENT_TRACE_LEVEL is null until
    	// getTraceUtil() or setTestMode() has run, so callers must get the instance through
    	// getTraceUtil() first.
    	if (tmpLevel > CURRENT_TRACE_LEVEL.intValue()) traceParm = false;
    	
       	if (traceParm)
       	{
       		String defaultIndentString = linePrefix != null ? linePrefix : "";
       		String currMask = mask != null ? mask : DEFAULT_TRACE_MASK;
       		TraceUtilFormat currFormat = format != null ? format : DEFAULT_TRACE_FORMAT;
       		
       		StringBuffer straTraceLine = null;
       		if (objectArray != null) traceObjectArray(tmpLevel, currMask, currFormat, defaultIndentString, parmName, objectArray);
       		else
       		{
       			straTraceLine = new StringBuffer(defaultIndentString);
       			if (parmName != null) straTraceLine.append(parmName).append("=null");
       			else straTraceLine.append("null");
       			
           		//Trace the stanza.
       			trace(currMask, straTraceLine.toString());       			
       		}
       	}
 	
    }
    
    /**
     * This method is used to trace caught Throwable exception.  It can handle a NULL exception
     * and is typically used in catch/exception handling blocks.
     * 
     * @param level
     * @param mask
     * @param lineIndent
     * @param excp
     * @param throwingClass
     */
    public void trace(int level, String mask, String lineIndent, Throwable excp, Class throwingClass)
	{
		// A null exception writes nothing, even when the level is enabled.
		if (excp == null) return;
		
    	int tmpLevel = getTraceLevel(level);
    	boolean traceEntry = true;
    	if (tmpLevel > CURRENT_TRACE_LEVEL.intValue()) traceEntry = false;
    	
		if (!traceEntry) return;
		
		String indent = lineIndent != null ? lineIndent : "";
		String straMask = mask != null ? mask : TraceUtil.DEFAULT_TRACE_MASK;
        StringBuffer stra = new StringBuffer(indent).append("caught ");
        stra.append(excp.getClass().getName()).append(" (msg=\"");
        stra.append(excp.getMessage()).append("\")");
        // The throwing class is appended through Class.toString(), which gives "class name".
        if (throwingClass != null) stra.append(":  Throwing ").append(throwingClass);
    	
        trace(straMask, stra.toString());
        // The summary line comes first and the stack trace second, so the two read in that order
        // in the log.
        trace(straMask, excp);
	}
    
    /**
     * This method must be used by clients of the TraceUtil class.
     * It dynamically inspects the argument object's current attributes to build the trace statements.
     * Attributes at 'n' levels of containment are included in the trace statements in the format
     * specified in each method call.  When invoking this method. clients may:
     * 1) specify whether it exercises a trace mask when the mask argument is specified not null
     *    or uses the 'default' mask.
     * 2) provide an indentation character string for the beginning of each trace line.
     * 3) specify 'SINGLE_LINE' or 'MULTI_LINE' as the target argument's trace view.
     * 4) provide an int[] array.
     * 
     * @param level     - The trace level of this statement.
     * @param mask      - The trace stanza header.  When this argument is null the DEFAULT_TRACE_MASK value is used.
     * @param linePrefix- The String value to be inserted at the beginning of each trace line.  If this argument is null, no
     *                    predefined content will be prepended to each trace line image.
     * @param parmName  - When not null, written as 'parmName=' in front of the traced value.
     * @param format    - One of the defined TraceUtilFormat values.  When this value is null the DEFAULT_TRACE_FORMAT
     *                    value is used.
     * @param intArray - A single int[] value whose elements are written to the trace log.
     */
    public void trace(int level, String mask, String linePrefix,
    		             String parmName,
    		             TraceUtilFormat format,
    		             int[] intArray)
    {
    	int tmpLevel = getTraceLevel(level);
    	boolean traceParm = true;
    	if (tmpLevel > CURRENT_TRACE_LEVEL.intValue()) traceParm = false;
    	
       	if (traceParm)
       	{
       		String defaultIndentString = linePrefix != null ? linePrefix : "";
       		String currMask = mask != null ? mask : DEFAULT_TRACE_MASK;
       		TraceUtilFormat currFormat = format != null ? format : DEFAULT_TRACE_FORMAT;
       		
       		StringBuffer straTraceLine = null;
       		if (intArray != null) traceIntegerArray(currMask, currFormat, defaultIndentString, parmName, intArray);
       		else
       		{
       			straTraceLine = new StringBuffer(defaultIndentString);
       			if (parmName != null) straTraceLine.append(parmName).append("=null");
       			else straTraceLine.append("null");
       			
           		//Trace the stanza.
       			trace(currMask, straTraceLine.toString());       			
       		}
       	}
	}
    /**
     * This method must be used by clients of the TraceUtil class.
     * It dynamically inspects the argument object's current attributes to build the trace statements.
     * Attributes at 'n' levels of containment are included in the trace statements in the format
     * specified in each method call.  When invoking this method. clients may:
     * 1) specify whether it exercises a trace mask when the mask argument is specified not null
     *    or uses the 'default' mask.
     * 2) provide an indentation character string for the beginning of each trace line.
     * 3) specify 'SINGLE_LINE' or 'MULTI_LINE' as the target argument's trace view.
     * 4) provide a single Object as the target of the view.
     * 
     * @param level     - The trace level of this statement.
     * @param mask      - The trace stanza header.  When this argument is null the DEFAULT_TRACE_MASK value is used.
     * @param linePrefix- The String value to be inserted at the beginning of each trace line.  If this argument is null, no
     *                    predefined content will be prepended to each trace line image.
     * @param parmName  - When not null, written as 'parmName=' in front of the traced value.
     * @param format    - One of the defined TraceUtilFormat values.  When this value is null the DEFAULT_TRACE_FORMAT
     *                    value is used.
     * @param object    - A single Object value which is inspected dynamically and written to the trace log.
     */
    public void trace(int level, String mask, String linePrefix,
    		             String parmName,
    		             TraceUtilFormat format,
    		             Object object)
    {
    	
    	int tmpLevel = getTraceLevel(level);
    	boolean traceParm = true;
    	if (tmpLevel > CURRENT_TRACE_LEVEL.intValue()) traceParm = false;
    	
       	if (traceParm)
       	{
       		String defaultIndentString = linePrefix != null ? linePrefix : "";
       		String currMask = mask != null ? mask : DEFAULT_TRACE_MASK;
       		TraceUtilFormat currFormat = format != null ? format : DEFAULT_TRACE_FORMAT;
       		
       		StringBuffer straTraceLine = null;
       		if (object != null)
       		{
       			// Collections and TraceUtilTraceable objects are sent to the structured
       			// formatters. The checks go in order, so a Collection that is also traceable is
       			// formatted as a Collection.
       			if (object instanceof java.util.Collection) trace(tmpLevel, currMask, defaultIndentString, parmName, currFormat, (Collection)object);
       			else if (object instanceof TraceUtilTraceable) traceTraceUtilTraceable(tmpLevel, currMask, defaultIndentString, parmName, currFormat, (TraceUtilTraceable)object);
       			else
       			{
       				straTraceLine = new StringBuffer(defaultIndentString);
       				if (parmName != null)
       				{
       					// Strings are wrapped in quotes so that an empty string or one with spaces
       					// can be told apart from other values in the log.
       					if (object instanceof String) straTraceLine.append(parmName).append("=\"").append(object).append("\"");
       					else straTraceLine.append(parmName).append("=").append(object.toString());
       				}
       				else
       				{
       					if (object instanceof String) straTraceLine.append("\"").append(object).append("\"");
       					else straTraceLine.append(object);
       				}
       				
               		//Trace the stanza.
           			trace(currMask, straTraceLine.toString());       			
       			}
       		}
       		else
       		{
       			straTraceLine = new StringBuffer(defaultIndentString);
       			if (parmName != null) straTraceLine.append(parmName).append("=null");
       			else straTraceLine.append("null");
       			
           		//Trace the stanza.
       			trace(currMask, straTraceLine.toString());       			
       		}
       	}
    }
    
    /**
     * This method must be used by clients of the TraceUtil class.
     * It dynamically inspects the argument object's current attributes to build the trace statements.
     * Attributes at 'n' levels of containment are included in the trace statements in the format
     * specified in each method call.  When invoking this method. clients may:
     * 1) specify whether it exercises a trace mask when the mask argument is specified not null
     *    or uses the 'default' mask.
     * 2) provide an indentation character string for the beginning of each trace line.
     * 3) specify 'SINGLE_LINE' or 'MULTI_LINE' as the target argument's trace view.
     * 4) provide a Collection object as the target of the view.
     * 
     * @param level     - The trace level of this statement.
     * @param mask      - The trace stanza header.  When this argument is null the DEFAULT_TRACE_MASK value is used.
     * @param linePrefix- The String value to be inserted at the beginning of each trace line.  If this argument is null, no
     *                    predefined content will be prepended to each trace line image.
     * @param parmName  - When not null, written as 'parmName=' in front of the traced value.
     * @param format    - One of the defined TraceUtilFormat values.  When this value is null the DEFAULT_TRACE_FORMAT
     *                    value is used.
     * @param collection - A single Collection value whose elements are inspected dynamically and written to the trace log.
     */
    @SuppressWarnings("unchecked")
	public void trace(int level, String mask, String linePrefix,
			             String parmName,
			             TraceUtilFormat format,
			             Collection collection)
	{
    	int tmpLevel = getTraceLevel(level);
    	boolean traceParm = true;
    	if (tmpLevel > CURRENT_TRACE_LEVEL.intValue()) traceParm = false;
    	
       	if (traceParm)
       	{
       		String defaultIndentString = linePrefix != null ? linePrefix : "";
       		String currMask = mask != null ? mask : DEFAULT_TRACE_MASK;
       		TraceUtilFormat currFormat = format != null ? format : DEFAULT_TRACE_FORMAT;
       		
       		StringBuffer straTraceLine = null;
       		// The collection is copied into an array with toArray(). Elements then appear in the
       		// collection's own iteration order, which is undefined for a HashSet.
       		if (collection != null) traceObjectArray(tmpLevel, currMask, currFormat, defaultIndentString, parmName, collection.toArray());
       		else
       		{
       			straTraceLine = new StringBuffer(defaultIndentString);
       			if (parmName != null) straTraceLine.append(parmName).append("=null");
       			else straTraceLine.append("null");
       			
           		//Trace the stanza.
       			trace(currMask, straTraceLine.toString());
       		}
       	}
	}
    /**
     * This method must be used by clients of the TraceUtil class.
     * It dynamically inspects the argument object's current attributes to build the trace statements.
     * Attributes at 'n' levels of containment are included in the trace statements in the format
     * specified in each method call.  When invoking this method. clients may:
     * 1) specify whether it exercises a trace mask when the mask argument is specified not null
     *    or uses the 'default' mask.
     * 2) provide an indentation character string for the beginning of each trace line.
     * 3) specify 'SINGLE_LINE' or 'MULTI_LINE' as the target argument's trace view.
     * 4) provide a Map object as the target of the view.
     * 
     * @param level     - The trace level of this statement.
     * @param mask      - The trace stanza header.  When this argument is null the DEFAULT_TRACE_MASK value is used.
     * @param linePrefix- The String value to be inserted at the beginning of each trace line.  If this argument is null, no
     *                    predefined content will be prepended to each trace line image.
     * @param parmName  - When not null, written as 'parmName=' in front of the traced value.
     * @param format    - One of the defined TraceUtilFormat values.  When this value is null the DEFAULT_TRACE_FORMAT
     *                    value is used.
     * @param map - A single Map value whose elements are inspected dynamically and written to the trace log.
	 */
    public void trace(int level, String mask, String linePrefix,
    		             String parmName,
    		             TraceUtilFormat format,
 		                 Map map)
    {
    	int tmpLevel = getTraceLevel(level);
    	boolean traceParm = true;
    	if (tmpLevel > CURRENT_TRACE_LEVEL.intValue()) traceParm = false;
    	
       	if (traceParm)
       	{
       		String defaultIndentString = linePrefix != null ? linePrefix : "";
       		String currMask = mask != null ? mask : DEFAULT_TRACE_MASK;
       		TraceUtilFormat currFormat = format != null ? format : DEFAULT_TRACE_FORMAT;
       		
       		StringBuffer straTraceLine = null;
       		// Entries are traced in the map's iteration order. For a HashMap that order is not
       		// stable across runs, so tests should not rely on it.
       		if (map != null) traceMapArray(tmpLevel, currMask, defaultIndentString, parmName, currFormat, (Map.Entry[]) map.entrySet().toArray(new Map.Entry[0]));
       		else
       		{
       			straTraceLine = new StringBuffer(defaultIndentString);
       			if (parmName != null) straTraceLine.append(parmName).append("=null");
       			else straTraceLine.append("null");
       			
           		//Trace the stanza.
       			trace(currMask, straTraceLine.toString());
       		}
       	}
	}
    //***********************************************************************************//
    //  Public Methods used to set/unset TraceUtil in test mode.
    //***********************************************************************************//

    //Sets or clears TraceUtil test mode state to true or false.
    public static void setTestMode(boolean isInTestMode)
    {
    	IN_TEST_MODE = isInTestMode;
    	// Test mode forces level 2. Leaving test mode reloads Trace.LEVEL, so the two are kept in
    	// step.
    	if (isInTestMode) CURRENT_TRACE_LEVEL = new Integer(2);
    	else CURRENT_TRACE_LEVEL = new Integer(Trace.LEVEL);
    };
	
    //***********************************************************************************//
    //  Utility Methods
    //***********************************************************************************//

    // Utility method to get the trace level to be used.  Levels other than 1, 2 or 3
    // are replaced by the default trace level (2).
    private int getTraceLevel(int computedLevel)
    {
    	// Any level other than 1, 2 or 3 becomes 2. Example: 0 or 7 both trace as level 2, so an
    	// out-of-range level is still written whenever 2 is enabled.
    	int tmpLevel = 2;
    	if ((computedLevel == 3) || 
    		(computedLevel == 2) || 
    		(computedLevel == 1)) tmpLevel = computedLevel;
    	return tmpLevel;
    }
    
	//Each call dispatches all parameters to a Trace writer action on target file artifact (trace.log | ?).
    private void traceObjectArray(int level, String mask, 
    		                         TraceUtilFormat format,
    		                         String indentationString,
    		                         String parmName,
    		                         Object[] objectArray)
    {
    	StringBuffer straTraceLine = new StringBuffer(indentationString);
    	// The toString() result is thrown away; only the appends matter. The header is
    	// "indent[parmName=]{".
    	if (parmName != null) straTraceLine.append(parmName).append('=').append(COLLECTION_OPEN_DELIMITER).toString();
    	else straTraceLine.append(COLLECTION_OPEN_DELIMITER).toString();
    	// The closing brace is indented the same as its header, so in MULTI_LINE output the braces
    	// line up.
    	String straClosingLine = indentationString + COLLECTION_CLOSE_DELIMITER;
    	if (format == TraceUtilFormat.SINGLE_LINE)
    	{
    		//Append the elements of the array.
    		StringBuffer sbLine = new StringBuffer(straTraceLine.toString());
    		// In SINGLE_LINE the whole array goes on one line. Example: {"A1","A2"} with parmName
    		// "a" gives `a={"A1","A2"}`.
    		sbLine.append(buildTraceLineFromArray("", objectArray));
    		sbLine.append(COLLECTION_CLOSE_DELIMITER);
    		
            //Trace the header.
    		trace(mask, sbLine.toString());
    	}
    	else
    	{
            //Trace the header.
    		trace(mask, straTraceLine.toString());

            //Trace the element data.
    		String tmpStra = indentationString + getIndent(INDENT);
    		Object element = null;
            Map.Entry[] mea = null;
    		// MULTI_LINE writes one element per line, INDENT (3) spaces deeper than the header.
    		// Nested containers recurse with that deeper indent as their base.
    		for (int jj = 0; jj<objectArray.length; jj++)
    		{
    			element = objectArray[jj];
    			// A null element becomes the text null here. Without this check, the toString()
    			// call in the final branch would throw.
    			if (element == null) trace(mask, new StringBuffer(tmpStra).append("null").toString());
    			else if (element instanceof Object[]) traceObjectArray(level, mask, format, tmpStra, null, (Object[])element);
    			else if (element instanceof Map)
    			{
                    mea = (Map.Entry[]) ((Map)element).entrySet().toArray(new Map.Entry[0]);
    				traceMapArray(level, mask, tmpStra, null, format, mea);
    			}
      	    	else if (element instanceof java.util.Collection)
    			{
    				traceObjectArray(level, mask, format, tmpStra, null, ((Collection)element).toArray());
    			}
      	    	else if (element instanceof TraceUtilTraceable) traceTraceUtilTraceable(level, mask, tmpStra, null, format, (TraceUtilTraceable)element);
    			else if (element instanceof String)
    			{
    				StringBuffer straLine = new StringBuffer(tmpStra).append("\"").append(element);
    				straLine.append("\"");
    				trace(mask, straLine.toString());
    			}

    	    	//Handle native arrays.
    	    	else if (element instanceof int[]) traceIntegerArray(mask, format, indentationString + getIndent(INDENT), null, (int[]) element);
     			else trace(mask, new StringBuffer(tmpStra).append(element.toString()).toString());
    		}

            //Trace the footer.
    		trace(mask, straClosingLine);
    	}
    }

    //Each call dispatches all parameters to a Trace writer action on target file artifact (trace.log | ?).
    private void traceIntegerArray(String mask, 
    		                          TraceUtilFormat format,
    		                          String indentationString,
    		                          String parmName,
    		                          int[] integerArray)
    {
    	StringBuffer straTraceLine = new StringBuffer(indentationString);
    	if (parmName != null) straTraceLine.append(parmName).append('=').append(COLLECTION_OPEN_DELIMITER).toString();
    	else straTraceLine.append(COLLECTION_OPEN_DELIMITER).toString();
    	String straClosingLine = indentationString + COLLECTION_CLOSE_DELIMITER;
    	if (format == TraceUtilFormat.SINGLE_LINE)
    	{
    		//Append the elements of the array.
    		StringBuffer sbLine = new StringBuffer(straTraceLine.toString());
    		sbLine.append(buildTraceLineFromArray("", integerArray));
    		sbLine.append(COLLECTION_CLOSE_DELIMITER);
    		
            //Trace the header.
    		trace(mask, sbLine.toString());
    	}
    	else
    	{
            //Trace the header.
    		trace(mask, straTraceLine.toString());

            //Trace the element data.
    		String tmpStra = indentationString + getIndent(INDENT);
    		// Each int is boxed and then unboxed before printing; the text is the same as
    		// String.valueOf(int).
    		Integer element = null;
    		for (int jj = 0; jj<integerArray.length; jj++)
    		{
    			element = new Integer(integerArray[jj]);
     			trace(mask, new StringBuffer(tmpStra).append(String.valueOf(element.intValue())).toString());
    		}

            //Trace the footer.
    		trace(mask, straClosingLine);
    	}		
    }
    
    //Each call dispatches TaskActionEvent to a Trace writer action on target file artifact (trace.log | ?).
    private void traceTaskActionEvent(String mask, 
    		                          TraceUtilFormat format,
    		                          String indentationString,
    		                          String parmName,
    		                          TaskActionEvent taskActionEvent)
    {
    	StringBuffer straTraceLine = new StringBuffer(indentationString);
    	if (parmName != null) straTraceLine.append(parmName).append('=').append(COLLECTION_OPEN_DELIMITER).toString();
    	else straTraceLine.append(COLLECTION_OPEN_DELIMITER).toString();
    	String straClosingLine = indentationString + COLLECTION_CLOSE_DELIMITER;
    	if (format == TraceUtilFormat.SINGLE_LINE)
    	{
    		//Append the elements of the array.
    		StringBuffer sbLine = new StringBuffer(straTraceLine.toString());
    		sbLine.append(buildTraceLineFromObject("", taskActionEvent));
    		sbLine.append(COLLECTION_CLOSE_DELIMITER);
    		
            //Trace the header.
    		trace(mask, sbLine.toString());
    	}
    	else
    	{
            //Trace the header.
    		trace(mask, straTraceLine.toString());

            //Trace the element data.
    		String tmpStra = indentationString + getIndent(INDENT);
       		// The buffer is cleared and refilled with setLength(0) so that each attribute goes on
       		// its own line.
       		StringBuffer sbLine = new StringBuffer(tmpStra);
            sbLine.append("actionCommand=\"").append(taskActionEvent.getActionCommand()).append("\"");
            trace(mask, sbLine.toString());
            sbLine.setLength(0);
            sbLine.append(tmpStra);
            sbLine.append("elementName=\"").append(taskActionEvent.getElementName()).append("\"");
            trace(mask, sbLine.toString());
            
            //Trace the footer.
    		trace(mask, straClosingLine);
    	}		
    }
    
    //Each call dispatches all parameters to a Trace writer action on target file artifact (trace.log | ?).
    private void traceMapArray(int level, String mask, 
    		                         String indentationString,
    		                         String parmName,
    		                         TraceUtilFormat format,
    		                         Map.Entry[] mapArray)
    {

    	StringBuffer straTraceLine = new StringBuffer(indentationString);
    	if (parmName != null) straTraceLine.append(parmName).append('=').append(COLLECTION_OPEN_DELIMITER).toString();
    	else straTraceLine.append(COLLECTION_OPEN_DELIMITER).toString();
    	String straClosingLine = indentationString + COLLECTION_CLOSE_DELIMITER;
    	if (format == TraceUtilFormat.SINGLE_LINE)
    	{
			StringBuffer sbLine = new StringBuffer(straTraceLine.toString());
			sbLine.append(buildTraceLineFromArray("", mapArray));
			sbLine.append(COLLECTION_CLOSE_DELIMITER);
			
            //Trace the header.
			trace(mask, sbLine.toString());
    	}
    	else
    	{
            //Trace the header.
    		trace(mask, straTraceLine.toString());

    		// The key and value prefixes are built once per map, with the text "key=" / "value="
    		// indented one level in.
    		String tmpStra = indentationString + getIndent(INDENT) + MAP_KEY_PREFIX;
    		String tmpStrb = indentationString + getIndent(INDENT) + MAP_VALUE_PREFIX;

    		//Trace the keys and values of the map.
    		Object mapKey = null;
        	Object mapValue = null;
    		for (int jj = 0; jj < mapArray.length; jj++)
    		{
    			//Process the 'key' of each Map.Entry element.
    			mapKey = mapArray[jj].getKey();
    	    	if (mapKey instanceof Object[])
    	    	{
                    trace(mask, tmpStra);
                    // An array, map or collection key first gets a bare "key=" line, then its
                    // contents one level deeper.
                    traceObjectArray(level, mask, format, indentationString + getIndent(INDENT), null, (Object[]) mapKey);
    	    	}
    	    	else if (mapKey instanceof Map)
    	    	{
                    trace(mask, tmpStra);
    	    		Map.Entry[] oma = (Map.Entry[]) ((Map)mapKey).entrySet().toArray(new Map.Entry[0]);
    	    		// A map key is formatted as an array of Map.Entry objects through
    	    		// traceObjectArray, so its entries print with toString(). A map value, by
    	    		// contrast, goes through traceMapArray.
    	    		traceObjectArray(level, mask, format, indentationString + getIndent(INDENT), null, oma);
    	    	}
      	    	else if (mapKey instanceof java.util.Collection)
    			{
                    trace(mask, tmpStra);
    				traceObjectArray(level, mask, format, indentationString + getIndent(INDENT), null, ((Collection)mapKey).toArray());
    			}
      	    	else if (mapKey instanceof String)
    	    	{
    				StringBuffer straLine = new StringBuffer(tmpStra).append("\"");
    				straLine.append(mapKey).append("\"");
    				trace(mask, straLine.toString());    	    		
    	    	}
    	    	else if (mapKey instanceof int[]) traceIntegerArray(mask, format, indentationString + getIndent(INDENT), null, (int[]) mapKey);
     			else trace(mask, new StringBuffer(tmpStra).append(String.valueOf(mapKey)).toString());
    	    	
    			//Process the 'value' of each Map.Entry element.
    	    	mapValue = mapArray[jj].getValue();
    	    	if (mapValue instanceof Object[])
    	    	{
                    trace(mask, tmpStrb);
                    traceObjectArray(level, mask, format, indentationString + getIndent(INDENT), null, (Object[])mapValue);
    	    	}
    	    	else if (mapValue instanceof Map)
    	    	{
                    trace(mask, tmpStrb);
    	    		Map.Entry[] ova = (Map.Entry[]) ((Map)mapValue).entrySet().toArray(new Map.Entry[0]);
    	    		traceMapArray(level, mask, indentationString + getIndent(INDENT), null, format, ova);
    	    	}
      	    	else if (mapValue instanceof java.util.Collection)
    			{
                    trace(mask, tmpStrb);
    				traceObjectArray(level, mask, format, indentationString + getIndent(INDENT), null, ((Collection)mapValue).toArray());
    			}
                else if (mapValue instanceof TraceUtilTraceable)
                {
                    trace(mask, tmpStrb);
                    traceTraceUtilTraceable(level, mask, indentationString + getIndent(INDENT), null, format, (TraceUtilTraceable)mapValue);
                }
      	    	else if (mapValue instanceof String)
    	    	{
    				StringBuffer straLine = new StringBuffer(tmpStrb).append("\"");
    				straLine.append(mapValue).append("\"");
    				trace(mask, straLine.toString());    	    		
    	    	}
    	    	else if (mapValue instanceof int[]) traceIntegerArray(mask, format, indentationString + getIndent(INDENT), null, (int[])mapValue);
     			else trace(mask, new StringBuffer(tmpStrb).append(String.valueOf(mapValue)).toString());

    			// A blank line separates map entries in MULTI_LINE output.
    			trace(mask, "");
    		}

            //Trace the footer.
    		trace(mask, straClosingLine);
    	}    	
    }
    
    //Each call dispatches all parameters to a Trace writer action on target file artifact (trace.log | ?).
    private void traceTraceUtilTraceable(int level, String mask, 
    		                         String indentationString,
    		                         String parmName,
    		                         TraceUtilFormat format,
    		                         TraceUtilTraceable sturt)
    {
    	StringBuffer straTraceLine = new StringBuffer(indentationString);
    	if (parmName != null) 
    	{
    		// Traceable objects are labelled by their class name, for example `p=com.x.Foo{`.
    		straTraceLine.append(parmName).append('=').append(sturt.getClass().getName());
    		straTraceLine.append(COLLECTION_OPEN_DELIMITER).toString();
    	}
    	else straTraceLine.append(sturt.getClass().getName()).append(COLLECTION_OPEN_DELIMITER).toString();
    	String straClosingLine = indentationString + COLLECTION_CLOSE_DELIMITER;
    	if (format == TraceUtilFormat.SINGLE_LINE)
    	{
    		//Append the elements of the array.
    		StringBuffer sbLine = new StringBuffer(straTraceLine.toString()); 
			sbLine.append(buildTraceLineFromTraceable("", sturt));
			sbLine.append(COLLECTION_CLOSE_DELIMITER);
			
            //Trace the header.
			trace(mask, sbLine.toString());
    	}
    	else
    	{
    		//Write the class name and opening delimiter to the trace text.
    		trace(mask, straTraceLine.toString());

    		//Trace the names and values of the traceable attributes.
    		Map.Entry[] attrs = (Map.Entry[]) sturt.traceObjectAttributes().entrySet().toArray(new Map.Entry[0]);
    		for (int jj = 0; jj<attrs.length; jj++)
    		{
    			//Process the 'key' of each Map.Entry element (i.e. the name of the attribute).
    			String currName = attrs[jj].getKey().toString();    			
    			//Get the value of the Map.Entry element. This is the current 'value' of the
    			//traceable attribute.
    			Object obj = attrs[jj].getValue();
    	    	//If the current attribute is an array, dispatch this to the array trace method.
    	    	if (obj instanceof Object[]) traceObjectArray(level, mask, format, indentationString + getIndent(INDENT), currName, (Object[])obj);
    	    	else if (obj instanceof Map) traceMapArray(level, mask, indentationString + getIndent(INDENT), currName, format, (Map.Entry[]) ((Map)obj).entrySet().toArray(new Map.Entry[0]));
      	    	else if (obj instanceof java.util.Collection) traceObjectArray(level, mask, format, indentationString + getIndent(INDENT), currName, ((Collection)obj).toArray());
      	    	else if (obj instanceof TraceUtilTraceable) traceTraceUtilTraceable(level, mask, indentationString + getIndent(INDENT), currName, format, (TraceUtilTraceable)obj);

      	    	//Handle native arrays.
      	    	else if (obj instanceof int[]) traceIntegerArray(mask, format, indentationString + getIndent(INDENT), currName, (int[]) obj);
      	    	
      	    	//Otherwise, trace the value of the current element.
    	    	else
    	    	{
    	    		StringBuffer sbValue = new StringBuffer(indentationString).append(getIndent(INDENT));
    	    		sbValue.append(currName).append("=");
    	    		// A null attribute value is written as "name=null". The instanceof checks
    	    		// above all fail for null, so it lands here.
    	    		if (obj != null)
    	    		{
        	    		if (obj instanceof String) sbValue.append("\"").append(obj).append("\"");
        	    			else sbValue.append(obj);
    	    		}
    	    		else sbValue.append("null");
    	    		trace(mask, sbValue.toString());
    	    	}
    	    	
        		//Emit an empty line.
        		trace(mask, "");
    		}
            //Trace the footer.
    		trace(mask, straClosingLine);
    	}
    }
    
    //Each call dispatches all parameters to a Trace writer action on target file artifact (trace.log | ?).
    private void traceObject(int level, String mask, 
    		                 TraceUtilFormat format,
    		                 String indentationString,
    		                 String parmName,
    		                 Object object)
    {
    	//Dispatch based upon the Java Object type.
    	//SINGLE_LINE: the object is written on one line, prefixed by "parmName=" when parmName is not null.
    	//MULTI_LINE:  the object is dispatched to the type specific trace method one indent further in;
    	//             parmName is not used.

    	//Case SINGLE_LINE
    	if (format == TraceUtilFormat.SINGLE_LINE)
    	{
    		//Append the object element of the Object array.
    		StringBuffer straTraceLine = new StringBuffer(indentationString);
    		if (parmName != null) straTraceLine.append(parmName).append("=");
    		
    		//Write the trace text through the trace mask to the file specified
    		//for writing the trace lines.
    		straTraceLine.append(buildTraceLineFromObject("", object));
    		trace(mask, straTraceLine.toString());
    	}
    	//Case MULTI_LINE
    	else
    	{
    		//Trace the element data.
    		StringBuffer straTraceLine = null;
    		String tmpStra = indentationString + getIndent(INDENT);
            Map.Entry[] mea = null;
    		if (object == null) trace(mask, new StringBuffer(tmpStra).append("null").toString());
    		else if (object instanceof Object[]) traceObjectArray(level, mask, format, tmpStra, null, (Object[])object);
    		else if (object instanceof Map)
    		{
                mea = (Map.Entry[]) ((Map)object).entrySet().toArray(new Map.Entry[0]);
    			traceMapArray(level, mask, tmpStra, null, format, mea);
    		}
      	    else if (object instanceof java.util.Collection)
    		{
    			traceObjectArray(level, mask, format, tmpStra, null, ((Collection)object).toArray());
    		}
      	    else if (object instanceof TraceUtilTraceable) traceTraceUtilTraceable(level, mask, tmpStra, null, format, (TraceUtilTraceable)object);
    		else if (object instanceof String)
    		{
    			straTraceLine = new StringBuffer(tmpStra).append("\"").append(object);
    			straTraceLine.append("\"");
    			trace(mask, straTraceLine.toString());
    		}     
	    	//Handle native arrays.
	    	else if (object instanceof int[]) traceIntegerArray(mask, format, indentationString + getIndent(INDENT), null, (int[]) object);
	    	//Handle descriptor objects.
	    	else if (object instanceof ValueDescriptor)
	    	{
	    		StringBuffer strb = new StringBuffer(tmpStra);
	    		strb.append(((ValueDescriptor)object).getTitle());
    			trace(mask, strb.toString());
	    	}
	    	else if (object instanceof ItemDescriptor)
	    	{
	    		StringBuffer strb = new StringBuffer(tmpStra);
	    		strb.append(((ItemDescriptor)object).getTitle());
    			trace(mask, strb.toString());
	    	}
	    	//Handle the common generic objects here.	    	
	    	else if (object instanceof TaskActionEvent) traceTaskActionEvent(mask, format, indentationString + getIndent(INDENT), null, (TaskActionEvent) object);
	    	else trace(mask, new StringBuffer(tmpStra).append(object).toString());
    	}
    		
    }
	
    /**
     * Builds a Java String image of the Object array data.
     * 
     * @param traceImage
     * @param objectArray
     * @return String object.
     */
    public String buildTraceLineFromArray(String traceImage, Object[] objectArray)
    {
    	StringBuffer sbTraceLine = new StringBuffer(traceImage);
		for (int jj = 0; jj < objectArray.length; jj++)
		{
			// A comma goes before every element except the first. Example: three elements give
			// a,b,c.
			sbTraceLine = jj == 0 ? sbTraceLine : sbTraceLine.append(ARRAY_ELEMENT_DELIMITER_STRING);
			if (objectArray[jj] == null) sbTraceLine.append("null");
			//Case Object[] (Recursively process and decorate).
			else if (objectArray[jj] instanceof Object[])
			{
				// Nested arrays, maps and collections are wrapped in {}. The helper writes the
				// opening brace and the caller adds the closing one.
				traceImage = buildTraceLineFromArray("{", (Object[]) objectArray[jj]);
				sbTraceLine.append(traceImage);
				sbTraceLine.append("}");
			}
			//Case Map (Recursively process and decorate).
			else if (objectArray[jj] instanceof Map)
			{
				Map.Entry[] oma = (Map.Entry[]) ((Map)objectArray[jj]).entrySet().toArray(new Map.Entry[0]);
				traceImage = buildTraceLineFromArray("{", oma);
				sbTraceLine.append(traceImage);
				sbTraceLine.append("}");
			}
			//Case Collection (Recursively process and decorate).
			else if (objectArray[jj] instanceof Collection)
			{
				traceImage = buildTraceLineFromArray("{", ((Collection)objectArray[jj]).toArray());
				sbTraceLine.append(traceImage);
				sbTraceLine.append("}");
			}
			else sbTraceLine.append(buildTraceLineFromObject("", objectArray[jj]));
		}
		return sbTraceLine.toString();
	}

    /**
     * Builds a Java String image of the Integer array data.
     * 
     * @param traceImage
     * @param integerArray
     * @return String object.
     */
    public String buildTraceLineFromArray(String traceImage, int[] integerArray)
    {
    	StringBuffer sbTraceLine = new StringBuffer(traceImage);
    	if (integerArray != null)
    	{
    		for (int jj = 0; jj<integerArray.length; jj++)
    		{
    			sbTraceLine = jj == 0 ? sbTraceLine : sbTraceLine.append(ARRAY_ELEMENT_DELIMITER_STRING);
    			sbTraceLine.append(String.valueOf(integerArray[jj]));
    		}
    	}
    	else sbTraceLine.append("null");
    	return sbTraceLine.toString();
    }
    
    /**
     * Builds a Java String image of the Map array data.
     * 
     * @param traceImage
     * @param mapArray
     * @return String object.
     */
    public String buildTraceLineFromArray(String traceImage, Map.Entry[] mapArray)
    {
    	StringBuffer sbTraceLine = new StringBuffer(traceImage);
    	if (mapArray != null)
		{
			Object obj = null;
			for (int jj = 0; jj < mapArray.length; jj++)
			{
				// Each entry prints as [key=K,value=V], and entries are joined by commas. Example:
				// `[key="k",value="v"],[key="k2",value=null]`.
				sbTraceLine = jj > 0 ? sbTraceLine.append(ARRAY_ELEMENT_DELIMITER_STRING) : sbTraceLine;

				//Append deliminator and leading stanza identifier.
		        //Process the key part of the element.
		        sbTraceLine.append(MAP_ENTRY_ELEMENT_OPEN_DELIMITER);
				sbTraceLine.append(MAP_KEY_PREFIX);
		        obj = mapArray[jj].getKey();
	        	// A null key matches no instanceof branch and goes to buildTraceLineFromObject,
	        	// which writes null.
	        	if (obj instanceof Object[])
	        	{
	        		Object[] tmpa = (Object[]) obj;
	        		traceImage = buildTraceLineFromArray("{", tmpa);
	        		sbTraceLine.append(traceImage);
	        		sbTraceLine.append("}");
	        	}
	        	else if (obj instanceof Map)
	        	{
	        		Map.Entry[] oma = (Map.Entry[]) ((Map)obj).entrySet().toArray(new Map.Entry[0]);
	        		traceImage = buildTraceLineFromArray("{", oma);
	        		sbTraceLine.append(traceImage);
	        		sbTraceLine.append("}");
	        	}
	        	else if (obj instanceof Collection)
	        	{
	        		traceImage = buildTraceLineFromArray("{", ((Collection)obj).toArray());
	        		sbTraceLine.append(traceImage);
	        		sbTraceLine.append("}");
	        	}
	        	else sbTraceLine.append(buildTraceLineFromObject("", obj));

		        //Process the value part of the element.
	        	sbTraceLine.append(ARRAY_ELEMENT_DELIMITER_STRING);
		        sbTraceLine.append(MAP_VALUE_PREFIX);
		        obj = mapArray[jj].getValue();
		        if (obj == null) sbTraceLine.append("null");
	        	else if (obj instanceof Object[])
	        	{
	        		Object[] tmpa = (Object[]) obj;
	        		traceImage = buildTraceLineFromArray("{", tmpa);
	        		sbTraceLine.append(traceImage);
	        		sbTraceLine.append("}");
	        	}
	        	else if (obj instanceof Map)
	        	{
	        		Map.Entry[] ova = (Map.Entry[]) ((Map)obj).entrySet().toArray(new Map.Entry[0]);
	        		traceImage = buildTraceLineFromArray("{", ova);
	        		sbTraceLine.append(traceImage);
	        		sbTraceLine.append("}");
	        	}
	        	else if (obj instanceof Collection)
	        	{
	        		traceImage = buildTraceLineFromArray("{", ((Collection)obj).toArray());
	        		sbTraceLine.append(traceImage);
	        		sbTraceLine.append("}");
	        	}
	        	else  sbTraceLine.append(buildTraceLineFromObject("", obj));

	        	//Append the ending deliminator.
				sbTraceLine.append(MAP_ENTRY_ELEMENT_CLOSE_DELIMITER);
				
			}
		}
    	else sbTraceLine.append("null");
    	
    	return sbTraceLine.toString();
    }
    
    /**
     * Builds a Java String image of the introspected Traceable object attributes.
     * 
     * @param traceLine
     * @param traceable
     * @return String object.
     */
    public String buildTraceLineFromTraceable(String traceLine, TraceUtilTraceable traceable)
    {
        StringBuffer strb = new StringBuffer(traceLine);

    	if (traceable != null)
    	{
    		Map.Entry[] es = (Map.Entry[])traceable.traceObjectAttributes().entrySet().toArray(new Map.Entry[0]);
            Object obj = null;
        	for (int jj = 0; jj<es.length; jj++)
        	{
        		strb = jj > 0 ? strb.append(ARRAY_ELEMENT_DELIMITER_STRING) : strb;

        		strb.append(es[jj].getKey().toString()).append("=");

        		//Handle the value.
        		obj = es[jj].getValue();
	        	// null is written without quotes so it cannot be confused with the string "null".
	        	if (obj == null) strb.append("null");  //No decorations for null String targets.
	        	else if (obj instanceof Object[])
	        	{
	        		Object[] tmpa = (Object[]) obj;
	        		traceLine = buildTraceLineFromArray("{", tmpa);
	        		strb.append(traceLine);
	        		strb.append("}");
	        	}
	        	else if (obj instanceof Map)
	        	{
	        		Map.Entry[] oma = (Map.Entry[]) ((Map)obj).entrySet().toArray(new Map.Entry[0]);
	        		traceLine = buildTraceLineFromArray("{", oma);
	        		strb.append(traceLine);
	        		strb.append("}");
	        	}
	        	else if (obj instanceof Collection)
	        	{
	        		traceLine = buildTraceLineFromArray("{", ((Collection)obj).toArray());
	        		strb.append(traceLine);
	        		strb.append("}");
	        	}
	        	else if (obj instanceof TraceUtilTraceable)
	        	{
	        		// The nested prefix uses the enclosing object's class name, not the nested
	        		// value's class.
	        		traceLine = buildTraceLineFromTraceable(traceable.getClass().getName() + "{", (TraceUtilTraceable)obj);
	        		strb.append(traceLine);
	        		strb.append("}");
	        	}
	        	else  strb.append(buildTraceLineFromObject("", obj));
        	}    	
    	}
    	else strb.append("null");
    	
    	return strb.toString();
    }
    
    /**
	 * NOTE:  Java Strings are always decorated with quotation marks ("...").  A 'null' object is
	 *        written as null without decorations.
	 * 
	 * @param traceLine
	 * @param object
	 * @return String object.
	 */
    public String buildTraceLineFromObject(String traceLine, Object object)
    {
    	StringBuffer strb = new StringBuffer(traceLine);
    	String currString = null;
    	if (object == null) strb.append("null");
    	//Case Object[] (Recursively process and decorate).
    	else if (object instanceof Object[])
    	{
    		Object[] tmpa = (Object[]) object;
    		currString = buildTraceLineFromArray("{", tmpa);
    		strb.append(currString);
    		strb.append("}");
    	}
    	else if (object instanceof Map)
    	{
    		Map.Entry[] oma = (Map.Entry[]) ((Map)object).entrySet().toArray(new Map.Entry[0]);
    		currString = buildTraceLineFromArray("{", oma);
    		strb.append(currString);
    		strb.append("}");
    	}
    	//Case Collection (Recursively process and decorate).
    	else if (object instanceof Collection)
    	{
    		currString = buildTraceLineFromArray("{", ((Collection)object).toArray());
    		strb.append(currString);
    		strb.append("}");
    	}
    	else if (object instanceof TraceUtilTraceable)
    	{
    		// Only "}" is appended, with no matching "{". The traceable's attributes are printed
    		// with a trailing brace.
    		currString = buildTraceLineFromTraceable("", (TraceUtilTraceable)object);
    		strb.append(currString);
    		strb.append("}");
    	}
    	else if (object instanceof int[])
    	{
    		int[] tmpia = (int[]) object;
    		currString = buildTraceLineFromArray("{", tmpia);
    		strb.append(currString);
    		strb.append("}");
    	}
    	//Case String (no recursive processing just append quotes around object and return result)
    	else if (object instanceof String) strb.append("\"").append(object).append("\"");
    	//Case ValueDescriptor (no recursive processing just append quotes around getTitle() and return result)
    	else if (object instanceof ValueDescriptor) strb.append("\"").append(((ValueDescriptor)object).getTitle()).append("\"");
    	//Case ItemDescriptor (no recursive processing just append quotes around getTitle() and return result)
    	else if (object instanceof ItemDescriptor) strb.append("\"").append(((ItemDescriptor)object).getTitle()).append("\"");
    	//Handle common generic objects here.
    	else if (object instanceof TaskActionEvent)
    	{
    		TaskActionEvent tae = (TaskActionEvent) object;
    		// A TaskActionEvent is printed as two quoted fields separated by ", ".
    		strb.append("actionCommand=\"").append(tae.getActionCommand()).append("\", ");
    		strb.append("elementName=\"").append(tae.getElementName()).append("\"");
    	}
    	//Default processing.
        else strb.append(object.toString());
        
        return strb.toString();
    }
    
    /**
     * Traces the return value of a method as 'className.methodName()::returnValue'.
     * 
     * @param level       - (input) The trace level of this statement.
     * @param mask        - (input) The trace mask.  When null the DEFAULT_TRACE_MASK value is used.
     * @param lineTab     - (input) The String inserted at the beginning of each trace line.
     * @param format      - (input) SINGLE_LINE or MULTI_LINE.  When null the DEFAULT_TRACE_FORMAT value is used.
     * @param className   - (input) The name of the class containing the traced method.  The name is displayed 
     *                                  'as-is' in the trace output.
     * @param methodName  - (input) The name of the traced method.  The name is displayed 'as-is' in the trace output.
     * @param retVal      - (input) The return value of the method.  TraceUtilVoid.INSTANCE marks a 'void' method,
     *                              in which case no return value is written.
     */
    public void traceMethod(int level, String mask, String lineTab,
    		                   TraceUtilFormat format,
    		                   String className, String methodName, Object retVal)
    {
    	int tmpLevel = getTraceLevel(level);
    	boolean traceParm = true;
    	if (tmpLevel > CURRENT_TRACE_LEVEL.intValue()) traceParm = false;
    	
    	if (traceParm)
    	{
    		String defaultIndentString = lineTab != null ? lineTab : "";
    		String currMask = mask != null ? mask : DEFAULT_TRACE_MASK;
    		TraceUtilFormat currFormat = format != null ? format : DEFAULT_TRACE_FORMAT;
    		
        	StringBuffer stra = new StringBuffer(className).append(".").append(methodName);

       		stra.append("()");
   		
    		if (currFormat == TraceUtilFormat.SINGLE_LINE)
    		{
    			//Write the trace text through the trace mask to the file specified
    			//for writing the trace lines.
    			if (retVal != TraceUtilVoid.INSTANCE)
    			{
    				if (retVal == null) stra.append("::null");
    				else stra.append(buildTraceLineFromObject("::", retVal));
    			}
    			//Trace the header.
    			trace(tmpLevel, currMask, defaultIndentString, null, currFormat, stra);
    		}
    		else if (currFormat == TraceUtilFormat.MULTI_LINE)
    		{
    			//Emit the header information for this trace stanza.
    			String tmpstra = defaultIndentString + getIndent(INDENT);

    			// In MULTI_LINE a void method writes nothing at all, not even the header line.
    			if (retVal != TraceUtilVoid.INSTANCE)
    			{
    				//Case Value Traceable.
    				if (retVal instanceof TraceUtilTraceable)
    				{
    					stra.append("::");
    	    			trace(tmpLevel, currMask, defaultIndentString, null, currFormat, stra);
    	    			traceTraceUtilTraceable(tmpLevel, currMask, tmpstra, null, currFormat, (TraceUtilTraceable)retVal);
    				}
    				else if (retVal != null)
    				{
    					stra.append("::");
    	    			trace(tmpLevel, currMask, defaultIndentString, null, currFormat, stra);
    					// A non-null, non-traceable value is written as its class name, then the
    					// value indented two levels, then a closing brace.
    					trace(tmpLevel, currMask, tmpstra, null, currFormat, new StringBuffer(retVal.getClass().getName()).append(" {"));
    					trace(tmpLevel, currMask, tmpstra + getIndent(INDENT), null, currFormat, retVal);
    					trace(tmpLevel, currMask, defaultIndentString, null, currFormat, new StringBuffer("}"));
    				}
    				else
    				{
    					stra.append("::null");
    	    			trace(tmpLevel, currMask, defaultIndentString, null, currFormat, stra);
    				}
    			}
    		}  		
    	}
    }
    
    /**
     * Traces a method invocation with its parameters and return value as
     * 'className.methodName(name=value, ...)' followed by the return value.
     *             
     * @param level       - (input) The trace level of this statement.
     * @param mask        - (input) The trace mask.  When null the DEFAULT_TRACE_MASK value is used.
     * @param lineTab     - (input) The String inserted at the beginning of each trace line.
     * @param format      - (input) SINGLE_LINE or MULTI_LINE.  When null the DEFAULT_TRACE_FORMAT value is used.
     * @param className   - (input) The name of the class containing the traced method.  The name is displayed 
     *                                  'as-is' in the trace output.
     * @param methodName  - (input) The name of the traced method.  The name is displayed 'as-is' in the trace output.
     * @param parmNames   - (input) A String array representing the parm names.
     * @param parmValues  - (input) An Object array representing the Java object values for parmNames.  The parameters
     *                              are only written when both arrays are not null and of equal length.
     * @param retVal      - (input) The return value of the method.  TraceUtilVoid.INSTANCE marks a 'void' method.
     */
    public void traceMethod(int level, String mask, String lineTab, 
    		                   TraceUtilFormat format,
    		                   String className, 
    		                   String methodName, 
        	                   String[] parmNames,
        	                   Object[] parmValues, 
        	                   Object retVal)
    {
    	int tmpLevel = getTraceLevel(level);
    	
    	// Any runtime failure while formatting, including a failure in a parameter's toString(),
    	// is rethrown as an IllegalArgumentException carrying the original text.
    	try
    	{
    		boolean traceParm = true;
        	if (tmpLevel > CURRENT_TRACE_LEVEL.intValue()) traceParm = false;
        	
        	if (traceParm)
        	{
        		String defaultIndentString = lineTab != null ? lineTab : "";
        		String currMask = mask != null ? mask : DEFAULT_TRACE_MASK;
        		TraceUtilFormat currFormat = format != null ? format : DEFAULT_TRACE_FORMAT;
        		
           		//Build the method signature trace line using the specified target Class.getName() decorations to the left of
            	//the methodName.  This will be used for both trace formats (SINGLE_LINE|MULTI_LINE).
            	StringBuffer stra = new StringBuffer(className).append(".");
            	stra.append(methodName);
        		
           		if (currFormat == TraceUtilFormat.SINGLE_LINE)
           		{
           			// SINGLE_LINE and MULTI_LINE are the only handled formats. Any other value
           			// writes nothing.
           			traceMethodSingleLine(currMask, defaultIndentString, stra.toString(), parmNames, parmValues, retVal);   				
           		}
           		else if (currFormat == TraceUtilFormat.MULTI_LINE)
           		{
               	    traceMethodMultiLine(tmpLevel, currMask, defaultIndentString, stra.toString(), parmNames, parmValues, retVal);   				
           		}  		
        	}
    	}
    	catch(Exception exception)
    	{
    		StringBuffer sb = new StringBuffer("Caught exception");
    		sb.append(exception.toString()).append(" trying to process the input parameter arrays.");
    		throw new IllegalArgumentException(sb.toString());
    	}
    	
    }
    
    /**
     * Writes a Throwable to the trace.
     *             
     * @param level       - (input) The trace level of this statement.
     * @param mask        - (input) The trace mask.  When null the DEFAULT_TRACE_MASK value is used.
     * @param excp        - (input) A Java Throwable exception object.
     */
    public void trace(int level, String mask, Throwable excp)
    {
    	int tmpLevel = getTraceLevel(level);

    	try
    	{
        	
        	boolean traceParm = true;
        	if (tmpLevel > CURRENT_TRACE_LEVEL.intValue()) traceParm = false;
        	
        	if (traceParm)
        	{
        		String currMask = mask != null ? mask : DEFAULT_TRACE_MASK;
        		
        		//NOTE:  The exception is handed to the trace writer without any TraceUtil formatting.
        		trace(currMask, excp);
        	}
    	}
    	catch(Exception exception)
    	{
    		StringBuffer sb = new StringBuffer("Caught exception");
    		sb.append(exception.toString()).append(" trying to process the input parameter arrays.");
    		throw new IllegalArgumentException(sb.toString());
    	}
    	
    }
    
    /**
     * Writes a message and a Throwable to the trace.
     *             
     * @param level       - (input) The trace level of this statement.
     * @param mask        - (input) The trace mask.  When null the DEFAULT_TRACE_MASK value is used.
     * @param msgText     - (input) The message written with the exception.
     * @param excp        - (input) A Java Throwable exception object.
     */
    public void trace(int level, String mask, String msgText, Throwable excp)
    {
    	int tmpLevel = getTraceLevel(level);

    	try
    	{
        	
        	boolean traceParm = true;
        	if (tmpLevel > CURRENT_TRACE_LEVEL.intValue()) traceParm = false;
        	
        	if (traceParm)
        	{
        		String currMask = mask != null ? mask : DEFAULT_TRACE_MASK;
        		
        		//NOTE:  The message and exception are handed to the trace writer without any TraceUtil formatting.
        		trace(currMask, msgText, excp);
        	}
    	}
    	catch(Exception exception)
    	{
    		StringBuffer sb = new StringBuffer("Caught exception");
    		sb.append(exception.toString()).append(" trying to process the input parameter arrays.");
    		throw new IllegalArgumentException(sb.toString());
    	}
    	
    }
    //Each call dispatches all parameters to a Trace writer action on target file artifact (trace.log | ?).
    private void traceMethodSingleLine(String mask, String defaultIndentString, String stra,
    		                              String[] parmNames,
    		                              Object[] parmValues,
    		                              Object retVal)
    {
        //Write the trace text through the trace mask to the file specified
        //for writing the trace lines.
        StringBuffer buff = (new StringBuffer(defaultIndentString)).append(stra);
        
        buff.append("(");
        // Parameters are written only when both arrays are non-null and the same length; otherwise
        // the line shows "()".
        String[] straa = buildTraceLinesFromParmArrays(parmNames, parmValues);
                for (int ii = 0; ii<straa.length; ii++)
        {
        	buff = ii > 0 ? buff.append(", ") : buff;
        	buff.append(straa[ii]);
        }
       
        buff.append(")");
        if (retVal != TraceUtilVoid.INSTANCE)
        {
        	if (retVal instanceof TraceUtilTraceable)
        	{
        		// buildTraceLineFromObject adds an unmatched "}" to a traceable.
        		buff.append(buildTraceLineFromObject(" >> ", retVal));
        	}
        	else if (retVal != null)
        	{
        		// For an Object[] the array text already has braces, so no extra " { ... }"
        		// wrapper is added.
        		buff.append(" >> ").append(retVal.getClass().getName());
        		if (!(retVal instanceof Object[])) 
        		{
        			buff.append(buildTraceLineFromObject(" { ", retVal));
        			buff.append(" }");
        		}
        		else buff.append(buildTraceLineFromObject("", retVal));
        	}
        	else buff.append(" >> null");
        }
        trace(mask, buff.toString());
    }

    //Each call dispatches all parameters to a Trace writer action on target file artifact (trace.log | ?).
    @SuppressWarnings("unchecked")
	private void traceMethodMultiLine(int level, String mask, String defaultIndentString, String stra,
    		                              String[] parmNames,
    		                              Object[] parmValues,
    		                              Object retVal)
    {
        StringBuffer buff = new StringBuffer(defaultIndentString).append(stra);
        buff.append("(");
		trace(mask, buff.toString());

		//Build and trace out the net parm representations.
		String[] straa = buildTraceLinesFromParmArrays(parmNames, parmValues);
		String tmpStra = new StringBuffer(defaultIndentString).append(getIndent(INDENT)).toString();
		for (int ii = 0; ii<straa.length; ii++)
        {
        	buff.setLength(0);
        	buff.append(tmpStra).append(straa[ii]);
            
            //Add the comma delimiter to each line except for the last element.
            if (ii<(straa.length-1)) buff.append(",");

        	trace(mask, buff.toString());
        }
                
        // The multi-line form checks instanceof TraceUtilVoid, while the single-line form compares
        // with INSTANCE; the two agree only while INSTANCE is the only such object.
        if (retVal instanceof TraceUtilVoid) trace(mask, defaultIndentString + ")");
        else
        {
        	tmpStra = new StringBuffer(defaultIndentString).append(getIndent(INDENT)).toString();
        	if (retVal instanceof TraceUtilTraceable)
        	{
        		buff = new StringBuffer(defaultIndentString).append(") >> ");
        		trace(mask, buff.toString());
        		traceTraceUtilTraceable(level, mask, tmpStra, null, TraceUtilFormat.MULTI_LINE, (TraceUtilTraceable)retVal);
        	}
        	else if (retVal != null)
        	{
        		buff = new StringBuffer(defaultIndentString);
        		buff.append(") >> ");
        		buff.append(retVal.getClass().getName());
        		trace(mask, buff.toString());
        		
        		traceObject(level, mask, TraceUtilFormat.MULTI_LINE, tmpStra, null, retVal);
        	}
        	else trace(mask, defaultIndentString + ") >> null");
        }	
     }
    
    //Utility method to build one 'name=value' trace image per parameter from the parmNames/parmValues arrays.
    //A null name leaves out the 'name=' part.  A 'null' value always appears without quotes ("...").
    //The returned array has the same number of elements as the input arrays, or none when the arrays
    //are null or of different length.
    private String[] buildTraceLinesFromParmArrays(String[] parmNames, Object[] parmValues)
    {
    	String [] straTraceLines = null;
    	// If the lengths differ, all parameters are dropped instead of pairing them up partially.
    	if (parmNames != null && parmValues != null && parmNames.length == parmValues.length)
    	{
    		straTraceLines = new String [parmNames.length];
    		for (int ii = 0; ii<parmNames.length; ii++)
    		{
    			StringBuffer strb = new StringBuffer();
    			if (parmNames[ii] != null)
    			{
    				strb.append(parmNames[ii]);
    				strb.append("=");
    			}
    			strb.append(buildTraceLineFromParmValue(parmValues[ii]));
                straTraceLines[ii] = strb.toString();
    		}
    	}
	    //Use an array of length zero.
	    else straTraceLines = new String[0];
    	return straTraceLines;
    }
    
    //NOTE:  This should be integrated with the buildTraceLineFromObject(String, Object) type processing.
    private String buildTraceLineFromParmValue(Object obj)
    {
    	String traceImage = null;
    	StringBuffer sbTraceLine = new StringBuffer();
    	//Case Object[] (Recursively process and decorate).
    	if (obj instanceof Object[])
    	{
    		Object[] tmpa = (Object[]) obj;
    		traceImage = buildTraceLineFromArray("{", tmpa);
    		sbTraceLine.append(traceImage);
    		sbTraceLine.append("}");
    	}
    	else if (obj instanceof Map)
    	{
    		Map.Entry[] oma =  (Map.Entry[]) ((Map)obj).entrySet().toArray(new Map.Entry[0]);
    		traceImage = buildTraceLineFromArray("{", oma);
    		sbTraceLine.append(traceImage);
    		sbTraceLine.append("}");
    	}
    	//Case Collection (Recursively process and decorate).
    	else if (obj instanceof Collection)
    	{
    		traceImage = buildTraceLineFromArray("{", ((Collection)obj).toArray());
    		sbTraceLine.append(traceImage);
    		sbTraceLine.append("}");
    	}
    	else if (obj instanceof TraceUtilTraceable)
    	{
    		// A traceable parameter is written as ClassName{attrs}.
    		traceImage = buildTraceLineFromTraceable(obj.getClass().getName() + "{", (TraceUtilTraceable)obj);
    		sbTraceLine.append(traceImage);
    		sbTraceLine.append("}");
    	}
    	else sbTraceLine = new StringBuffer(buildTraceLineFromObject("", obj));
    	return sbTraceLine.toString();
    }
    
    //Helper method returning a String of numSpaces blanks.
    private String getIndent(int numSpaces)
    {
    	// Builds a run of blanks; INDENT is 3, so each nesting level adds 3 spaces. A negative
    	// count throws NegativeArraySizeException.
    	char[] cha = new char[numSpaces];
    	for (int ii = 0; ii<numSpaces; ii++) cha[ii]=' ';
    	return new String(cha);
    }

    /**
     * Every formatted line ends here. In test mode it goes to System.out as "mask:line" so main()
     * can run without the Trace writer; otherwise mask and line go unchanged to Trace.trace.
     */
    private void trace(String mask, String traceLine)
    {
        if (IN_TEST_MODE)
        {
        	StringBuffer stra = new StringBuffer(mask);
        	stra.append(":").append(traceLine);
        	System.out.println(stra); 
        }
        else Trace.trace(mask, traceLine);    	
    }
    
    /**
     * In test mode only the stack trace is printed; the mask is not written to System.out.
     */
    private void trace(String mask, Throwable excp)
    {
        if (IN_TEST_MODE) excp.printStackTrace(System.out);
        else Trace.trace(mask, excp);    	
    }
    
    /**
     * In test mode the message is dropped and only the stack trace is printed. Outside test mode
     * the message, mask and exception all go to Trace.trace.
     */
    private void trace(String mask, String message, Throwable excp)
    {
        if (IN_TEST_MODE) excp.printStackTrace(System.out);
        else Trace.trace(mask, message, excp);    	
    }

    //**********************************************************************************
    //  TEST MODE - START: 
    //**********************************************************************************
    public static void main(String args[])
    {
    	TraceUtil tutil = TraceUtil.getTraceUtil();
    	// Test mode is turned on so that output goes to System.out at level 2 instead of through
    	// Trace.
    	setTestMode(true);
    	
        String astrA[] = {"A1", "A2", "A3"};
        String astrB[] = {"B1", "B2", "B3"};
        String aastrAB[][] = {astrA, astrB};
        String aastrBA[][] = {astrB, astrA};
        
        HashMap mapA = new HashMap(3);
        mapA.put("KeyA1", "ValueA1");
        mapA.put("KeyA2", "ValueA2");
        mapA.put("KeyA3", "ValueA3");

        HashMap mapB = new HashMap(3);
        mapB.put("KeyB1", astrA);
        mapB.put("KeyB2", astrB);

        HashMap mapAB = new HashMap(3);
        mapAB.put("KeyAB1", aastrAB);
        mapAB.put("KeyAB2", aastrBA);

        Vector vMap = new Vector();
        vMap.add(mapA);
        vMap.add(mapAB);
        


        System.out.println("********************* 3 Element Array Test:  Single line *************************");
        // astrA is a String[], so it matches the Object[] overload.
        TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", null, TraceUtilFormat.SINGLE_LINE, astrA);
 
        System.out.println("********************* 3 Element Array Test:  Multiple line ***********************");
        TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", null, TraceUtilFormat.MULTI_LINE, astrA);

        System.out.println("********************* 2x3 Element Array Test:  Single line *************************");
        TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", null, TraceUtilFormat.SINGLE_LINE, aastrAB);

        System.out.println("********************* 2x3 Element Array Test:  Multiple line ***********************");
        TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", null, TraceUtilFormat.MULTI_LINE, aastrAB);

        System.out.println("********************* 3 Element Map Test:  Single line *************************");
        TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", null, TraceUtilFormat.SINGLE_LINE, mapA);

        System.out.println("********************* 3 Element Map Test:  Multiple line ***********************");
        TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", null, TraceUtilFormat.MULTI_LINE, mapA);

        System.out.println("********************* Map of Array Test:  Single line *************************");
        TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", null, TraceUtilFormat.SINGLE_LINE, mapB);

        System.out.println("********************* Map of Array Test:  Multiple line ***********************");
        TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", null, TraceUtilFormat.MULTI_LINE, mapB);

        System.out.println("********************* Map of 2x3 Array Test:  Single line *************************");
        TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", null, TraceUtilFormat.SINGLE_LINE, mapAB);

        System.out.println("********************* Map of 2x3 Array Test:  Multiple line ***********************");
        TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", null, TraceUtilFormat.MULTI_LINE, mapAB);

        System.out.println("********************* 2 Element Vector of Maps Single line: *************************");
        System.out.println("*********************    3 Element Map of String to String  *************************");
        System.out.println("*********************    3 Element Map of String to 2x3 Array  *************************");
        // A Vector is a Collection, so it goes to the Collection overload and its maps are nested
        // inside it.
        TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", null, TraceUtilFormat.SINGLE_LINE, vMap);

        System.out.println("********************* 2 Element Vector of Maps Single line: *************************");
        System.out.println("*********************    3 Element Map of String to String  *************************");
        System.out.println("*********************    3 Element Map of String to 2x3 Array  *************************");
        TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", null, TraceUtilFormat.MULTI_LINE, vMap);

System.out.println("*****************************************************************************************");
System.out.println("*****************************************************************************************");
System.out.println("*****************************************************************************************");
System.out.println("*****************************************************************************************");
    	
       System.out.println("********************* 3 Element Array Test:  Single line *************************");
       TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", "astrA", TraceUtilFormat.SINGLE_LINE, astrA);

       System.out.println("********************* 3 Element Array Test:  Multiple line ***********************");
       TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", "astrA", TraceUtilFormat.MULTI_LINE, astrA);

       System.out.println("********************* 2x3 Element Array Test:  Single line *************************");
       TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", "aastrAB", TraceUtilFormat.SINGLE_LINE, aastrAB);

       System.out.println("********************* 2x3 Element Array Test:  Multiple line ***********************");
       TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", "aastrAB", TraceUtilFormat.MULTI_LINE, aastrAB);

       System.out.println("********************* 3 Element Map Test:  Single line *************************");
       TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", "hmTestA", TraceUtilFormat.SINGLE_LINE, mapA);

       System.out.println("********************* 3 Element Map Test:  Multiple line ***********************");
       TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", "hmTestA", TraceUtilFormat.MULTI_LINE, mapA);

       System.out.println("********************* Map of Array Test:  Single line *************************");
       TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", "hmTestB", TraceUtilFormat.SINGLE_LINE, mapB);

       System.out.println("********************* Map of Array Test:  Multiple line ***********************");
       TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", "hmTestB", TraceUtilFormat.MULTI_LINE, mapB);

       System.out.println("********************* Map of 2x3 Array Test:  Single line *************************");
       TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", "hmTestAB", TraceUtilFormat.SINGLE_LINE, mapAB);

       System.out.println("********************* Map of 2x3 Array Test:  Multiple line ***********************");
       TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", "hmTestAB", TraceUtilFormat.MULTI_LINE, mapAB);

       System.out.println("********************* 2 Element Vector of Maps Single line: *************************");
       System.out.println("*********************    3 Element Map of String to String  *************************");
       System.out.println("*********************    3 Element Map of String to 2x3 Array  *************************");
       TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", "vMap", TraceUtilFormat.SINGLE_LINE, vMap);

       System.out.println("********************* 2 Element Vector of Maps Single line: *************************");
       System.out.println("*********************    3 Element Map of String to String  *************************");
       System.out.println("*********************    3 Element Map of String to 2x3 Array  *************************");
       TraceUtil.getTraceUtil().trace(2, "TESTMASK", "-- ", "vMap", TraceUtilFormat.MULTI_LINE, vMap);
    }

    //**********************************************************************************
    //  TEST MODE - END: 
    //**********************************************************************************

}
