package com.ibm.hsc.common.util;

import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.BitSet;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class PETraceUtil
{
	private static PETraceUtil TRACE_UTIL_INSTANCE = null;

	private static final String ARRAY_ELEMENT_DELIMITER_STRING =  ",";
	private static final String MAP_ENTRY_ELEMENT_OPEN_DELIMITER =  "[";
	private static final String MAP_ENTRY_ELEMENT_CLOSE_DELIMITER =  "]";
	private static final String COLLECTION_OPEN_DELIMITER = "{";
	private static final String COLLECTION_CLOSE_DELIMITER = "}";
	private static final String MAP_KEY_PREFIX =  "key=";
	private static final String MAP_VALUE_PREFIX =  "value=";
	private static final int INDENT = 3;

    /**
     *  In test mode, traces are routed to standard out instead of PETrace.
     *  The default mode is FALSE.
     */
    private boolean bInTestMode = false;

	private static final String DEFAULT_TRACE_MASK = "TRCUTILF";
	private static final int DEFAULT_TRACE_LEVEL = 2;

	private static final TraceUtilFormat DEFAULT_TRACE_FORMAT = TraceUtilFormat.SINGLE_LINE;

	/**
	 * Lazily creates the single shared instance. The method is synchronized so that concurrent
	 * first calls cannot create two instances.
	 */
	public static final synchronized PETraceUtil getTraceUtil()
	{
		if (null == PETraceUtil.TRACE_UTIL_INSTANCE)
			PETraceUtil.TRACE_UTIL_INSTANCE = new PETraceUtil();
		return PETraceUtil.TRACE_UTIL_INSTANCE;
	}

	/**
	 *  The PETraceUtil constructor is private to ensure that only one instance
	 *  exists.  Use PETraceUtil.getTraceUtil() to retrieve the instance.
	 */
	private PETraceUtil()
	{
	    // This object uses the static member objects and methods of the PETrace
	    // class.  Nothing else to initialize.
	}

	public void trace (	Map dpmid,
						int level,
						String mask,
						String prefix,
						String name,
						TraceUtilFormat format,
						Object[] values)
	{
		// A request is formatted only when its level is at or below the global Trace.LEVEL. With
		// Trace.LEVEL at 2, level 1 and 2 calls are traced and level 3 calls return without
		// building any string.
		int traceLevel = getTraceLevel(level);

		/// Don't tax the overall system by processing trace requests we're not
		/// gonna send to trace.
		if (traceLevel <= Trace.LEVEL)
		{

			// A null prefix becomes empty, a null mask becomes DEFAULT_TRACE_MASK, and a null
			// format becomes SINGLE_LINE. The helpers below rely on these values never being null.
			String safePrefix = (null!=prefix) ? prefix : "";
			String safeMask = (null!=mask) ? mask : DEFAULT_TRACE_MASK;
			TraceUtilFormat safeFormat = (null != format) ? format: DEFAULT_TRACE_FORMAT;

			if (null != values)
				traceObjectArray(	dpmid,
									traceLevel,
									safeMask,
									safeFormat,
									safePrefix,
									name,
									values);
			else
			{
				// Test for the null object
				StringBuffer sb = new StringBuffer(safePrefix);
				// A null value is still traced, as "prefix name=null" or "prefix null", so the
				// caller can see that the call happened.
				if (null != name)
					sb.append(name).append("=null");
				else
					sb.append("null");
				trace(dpmid, safeMask, sb.toString());
			}
		}
	}

	/**
	 * This trace method can be used to add information to output from trace util 
	 * instances prior to a thrown exception
	 */
	public void trace(int level, String mask, String prefix,
			Throwable th, Class traceClass, Map dpmid) {
		
		// A null throwable or a level that is filtered out produces no output at all.
		if (th == null || getTraceLevel(level) > Trace.LEVEL)
			return;
		
		String safePrefix = (null!=prefix) ? prefix : "";
		String safeMask = (null!=mask) ? mask : DEFAULT_TRACE_MASK;
		
		// Produces one summary line, e.g. "caught java.io.IOException (msg="x"):  Throwing class
		// Foo", followed by the stack trace through trace(Map, Throwable).
		StringBuffer sb = new StringBuffer(safePrefix).append("caught ");
		sb.append(th.getClass().getName()).append(" (msg=\"");
		sb.append(th.getMessage()).append("\")");
		if (traceClass != null) {
			sb.append(":  Throwing ").append(traceClass);
		}
		trace(dpmid, safeMask, sb.toString());
		trace(dpmid, th);
		
		
	}
	
	public void trace (	Map dpmid,
						int level,
						String mask,
						String prefix,
						String name,
						TraceUtilFormat format,
						int[] values)
	{
		int traceLevel = getTraceLevel(level);

		/// Don't tax the overall system by processing trace requests we're not
		/// gonna send to trace.
		if (traceLevel <= Trace.LEVEL)
		{

			String safePrefix = (null!=prefix) ? prefix : "";
			String safeMask = (null!=mask) ? mask : DEFAULT_TRACE_MASK;
			TraceUtilFormat safeFormat = (null != format) ? format: DEFAULT_TRACE_FORMAT;

			if (null != values)
				traceIntegerArray(	dpmid,
									safeMask,
									safeFormat,
									safePrefix,
									name,
									values);
			else
			{
				// Test for the null object
				StringBuffer sb = new StringBuffer(safePrefix);
				if (null != name)
					sb.append(name).append("=null");
				else
					sb.append("null");
				trace(dpmid, safeMask, sb.toString());
			}
		}
	}
	
	/**
	 *  Dispatches to the trace routine matching the runtime type of the input values.
	 */
	public void trace (	Map dpmid,
						int level,
						String mask,
						String prefix,
						String name,
						TraceUtilFormat format,
						Object values)
	{
		int traceLevel = getTraceLevel(level);

		/// Don't tax the overall system by processing trace requests we're not
		/// gonna send to trace.
		if (traceLevel <= Trace.LEVEL)
		{

			String safePrefix = (null!=prefix) ? prefix : "";
			String safeMask = (null!=mask) ? mask : DEFAULT_TRACE_MASK;
			TraceUtilFormat safeFormat = (null != format) ? format: DEFAULT_TRACE_FORMAT;

			// The order of these tests decides which formatter handles an object that matches more
			// than one type. A Collection that also implements TraceUtilTraceable is printed as a
			// collection. A PropertyBean, HSCEvent or descriptor passed through this overload
			// falls to traceObject, which handles it from there.
			if (null != values)
			{
				if (values instanceof Collection)
					trace(	dpmid,
							traceLevel,
							safeMask,
							safePrefix,
							name,
							safeFormat,
							(Collection)values);
				else if (values instanceof TraceUtilTraceable)
					traceTraceUtilTraceable(	dpmid,
												traceLevel,
												safeMask,
												safePrefix,
												name,
												safeFormat,
												(TraceUtilTraceable)values);
				else if (values instanceof BitSet)
					traceBitSet(	dpmid,
									safeMask,
									safePrefix,
									name,
									safeFormat,
									(BitSet)values);
				else if (values instanceof int[])
				{
					// int[] is not an Object[], so primitive arrays need their own branch and are
					// never dispatched to traceObjectArray.
					int[] traceValues = (int[]) values;
					traceIntegerArray(	dpmid,
										safeMask,
										safeFormat,
										safePrefix,
										name,
										traceValues);
				}
				else if (values instanceof Object[])
				{
					Object[] traceValues = (Object[]) values;
					traceObjectArray(	dpmid,
										traceLevel,
										safeMask,
										safeFormat,
										safePrefix,
										name,
										traceValues);
				}
				else
					traceObject(	dpmid,
									traceLevel,
									safeMask,
									safeFormat,
									safePrefix,
									name,
									values);
			}
			else
			{
				// Test for the null object
				StringBuffer sb = new StringBuffer(safePrefix);
				if (null != name)
					sb.append(name).append("=null");
				else
					sb.append("null");
				trace(dpmid, safeMask, sb.toString());
			}
		}
	}

	public void trace (	Map dpmid,
						int level,
						String mask,
						String prefix,
						String name,
						TraceUtilFormat format,
						Collection values)
	{
		int traceLevel = getTraceLevel(level);

		if (traceLevel <= Trace.LEVEL)
		{
			String safePrefix = (null!=prefix) ? prefix : "";
			String safeMask = (null!=mask) ? mask : DEFAULT_TRACE_MASK;
			TraceUtilFormat safeFormat = (null != format) ? format: DEFAULT_TRACE_FORMAT;

			// The collection is flattened with toArray(), so it prints in its iterator order and
			// with the same formatting as an Object[].
			if (null != values)
				traceObjectArray(	dpmid,
									traceLevel,
									safeMask,
									safeFormat,
									safePrefix,
									name,
									values.toArray());
			else
			{
				// Test for the null object
				StringBuffer sb = new StringBuffer(safePrefix);
				if (null != name)
					sb.append(name).append("=null");
				else
					sb.append("null");
				trace(dpmid, safeMask, sb.toString());
			}
		}
	}

	public void trace (	Map dpmid,
						int level,
						String mask,
						String prefix,
						String name,
						TraceUtilFormat format,
						Map values)
	{
		int traceLevel = getTraceLevel(level);

		if (traceLevel <= Trace.LEVEL)
		{
			String safePrefix = (null!=prefix) ? prefix : "";
			String safeMask = (null!=mask) ? mask : DEFAULT_TRACE_MASK;
			TraceUtilFormat safeFormat = (null != format) ? format: DEFAULT_TRACE_FORMAT;

			if (null != values)
			{
				// toArray is given a typed empty array so that the cast to Map.Entry[] succeeds.
				// Entries appear in the map's iteration order, which for a HashMap is unspecified.
				Map.Entry[] entries = new Map.Entry[0];
				entries = (Map.Entry[]) values.entrySet().toArray(entries);
				traceMapArray(	dpmid,
								traceLevel,
								safeMask,
								safePrefix,
								name,
								safeFormat,
								entries);
			}
			else
			{
				// Test for the null object
				StringBuffer sb = new StringBuffer(safePrefix);
				if (null != name)
					sb.append(name).append("=null");
				else
					sb.append("null");
				trace(dpmid, safeMask, sb.toString());
			}
		}

	}

	public void trace (	Map dpmid,
						int level,
						String mask,
						String prefix,
						String name,
						TraceUtilFormat format,
						PropertyBean values)
	{
		int traceLevel = getTraceLevel(level);

		if (traceLevel <= Trace.LEVEL)
		{
			String safePrefix = (null!=prefix) ? prefix : "";
			String safeMask = (null!=mask) ? mask : DEFAULT_TRACE_MASK;
			TraceUtilFormat safeFormat = (null != format) ? format: DEFAULT_TRACE_FORMAT;

			if (null != values)
				tracePropertyBean(	dpmid,
									traceLevel,
									safeMask,
									safePrefix,
									name,
									safeFormat,
									values);
			else
			{
				// Test for the null object
				StringBuffer sb = new StringBuffer(safePrefix);
				if (null != name)
					sb.append(name).append("=null");
				else
					sb.append("null");
				trace(dpmid, safeMask, sb.toString());
			}
		}

	}

    /**
     *  The setTestMode method can be called to put this object in and out of test mode.
     *  Test mode is for unit test environments only.  Do not switch to test
     *  mode in a production environment.
     *  <p>
     *  In test mode, traces are routed to standard out instead of PETrace and
     *  the global trace level is set to 2.
     *  </p>
     *
     *  @param bTestMode indicates the new state of the test mode.  If TRUE, the test
     *      mode is turned on.  Otherwise it is turned off.
     */
    void setTestMode(boolean bTestMode)
    {
		bInTestMode = bTestMode;
		// In test mode the global Trace.LEVEL is forced to 2, which affects every caller. Level 3
		// requests are then dropped.
		if (bInTestMode)
			Trace.LEVEL = 2;
    }


	/**
	 *  Validates and returns the input trace level.  If the trace level is invalid,
	 *  this routine forwards back the default trace level.
	 *
	 *  @param level the input trace level
	 *
	 *  @return the input trace level if valid, otherwise the default trace level.
	 */
	private int getTraceLevel(	int level)
	{

		int traceLevel = DEFAULT_TRACE_LEVEL;
		switch (level)
		{
			case 3:
			case 2:
			case 1:
				traceLevel = level;
				break;
			default:
				traceLevel = DEFAULT_TRACE_LEVEL;
		}
		return traceLevel;
	}

	/**
	 * Formats an Object[]. SINGLE_LINE emits one line, e.g. prefix "-- ", name "astrA" and
	 * {"A1","A2","A3"} give `-- astrA={"A1","A2","A3"}`. MULTI_LINE emits the open line, one line
	 * per element indented 3 more spaces, and a close line. Nested arrays, maps, collections and
	 * traceables recurse with the deeper prefix.
	 */
	private void traceObjectArray (	Map dpmid,
									int level,
									String mask,
									TraceUtilFormat format,
									String prefix,
									String name,
									Object[] values)
	{

		// Recursive logic begins here.
		StringBuffer workBuffer = new StringBuffer(prefix);

		// Create the opening line of this array
		// Note:  The top level object passed to this routine
		// has been tested for null.  Just output non-null strings
		// here.
		if (null != name)
			workBuffer.append(name).append('=').append(COLLECTION_OPEN_DELIMITER).toString();
		else
			workBuffer.append(COLLECTION_OPEN_DELIMITER).toString();

		// The close line is built from the prefix as it was before the indent is added below, so
		// "}" lines up with the opening line.
		String closeOutput = prefix + COLLECTION_CLOSE_DELIMITER;

		if (format == TraceUtilFormat.SINGLE_LINE)
		{
			// Create a new work buffer.
			StringBuffer singleLineBuffer = new StringBuffer(workBuffer.toString());

			// Element text comes from buildTraceLineFromArray, which quotes Strings, separates
			// elements with "," and wraps nested containers in braces.
			singleLineBuffer.append(buildTraceLineFromArray("", values));

			singleLineBuffer.append(COLLECTION_CLOSE_DELIMITER);
			trace(dpmid, mask, singleLineBuffer.toString());
		}
		else
		{
			// Output the collection array's labeled open brace
			// -- make sure we have something to output.
			trace(dpmid, mask, workBuffer.toString());

			// Increases the indentation level for the array elements.
			prefix += getIndent(INDENT);

			// Output all nested elements here.
			for (int i = 0; i < values.length; i++)
			{
				// Only process additional since this is
				// a recursive implementation.
				Object value = values[i];
				// Null elements print as a bare "null" line rather than being passed to a
				// formatter.
				if (null == value)
					trace(dpmid, mask, new StringBuffer(prefix).append("null").toString());
				else if (value instanceof Object[])
				{
					// The recursive call.
					Object[] valueArray = (Object[]) value;
					traceObjectArray(	dpmid,
										level,
										mask,
										format,
										prefix,
										null,
										valueArray);
				}
				else if (value instanceof Map)
				{
					// The recursive call.
					Map valueMap = (Map) value;

					Map.Entry[] entries = new Map.Entry[0];
					entries =  (Map.Entry[]) valueMap.entrySet().toArray(entries);
					traceMapArray(	dpmid,
									level,
									mask,
									prefix,
									null,
									format,
									entries);
				}
				else if (value instanceof Collection)
				{
					// The recursive call.
					Collection valueCollection = (Collection) value;
					traceObjectArray(	dpmid,
										level,
										mask,
										format,
										prefix,
										null,
										valueCollection.toArray());
				}
				else if (value instanceof TraceUtilTraceable)
				{
					TraceUtilTraceable valueTraceable = (TraceUtilTraceable) value;
					traceTraceUtilTraceable(	dpmid,
												level,
												mask,
												prefix,
												null,
												format,
												valueTraceable);
				}
				else if (value instanceof String)
				{
					// Strings are quoted so that empty strings and leading or trailing spaces stay
					// visible in the trace.
					StringBuffer sb = new StringBuffer(prefix);
					sb.append("\"").append(value);
					sb.append("\"");
					trace(dpmid, mask, sb.toString());
				}
				else if (value instanceof int[])
				{
					int[] traceValues = (int[]) value;
					traceIntegerArray(	dpmid,
										mask,
										format,
										prefix,
										null,
										traceValues);
				}
				else if (value instanceof BitSet)
				{
					BitSet traceValues = (BitSet) value;
					traceBitSet(	dpmid,
									mask,
									prefix,
									null,
									format,
									traceValues);
				}
				else
					traceObject(	dpmid,
									level,
									mask,
									format,
									prefix,
									null,
									value);
			}

			// Output the close brace for this array.
			trace(dpmid, mask, closeOutput);
		}
	}

	/**
	 * Formats an int[] either as `name={1,2,3}` on one line or as one element per line, indented 3
	 * spaces past the prefix. The array must not be null; the callers check for that first.
	 */
	private void traceIntegerArray (	Map dpmid,
										String mask,
										TraceUtilFormat format,
										String prefix,
										String name,
										int[] values)
	{

		// Recursive logic begins here.
		StringBuffer workBuffer = new StringBuffer(prefix);

		// Create the opening line of this array
		// Note:  The top level object passed to this routine
		// has been tested for null.  Just output non-null strings
		// here.
		if (null != name)
			workBuffer.append(name).append('=').append(COLLECTION_OPEN_DELIMITER).toString();
		else
			workBuffer.append(COLLECTION_OPEN_DELIMITER).toString();

		String closeOutput = prefix + COLLECTION_CLOSE_DELIMITER;

		if (format == TraceUtilFormat.SINGLE_LINE)
		{
			// Create a new work buffer.
			StringBuffer singleLineBuffer = new StringBuffer(workBuffer.toString());

			singleLineBuffer.append(buildTraceLineFromArray("", values));

			singleLineBuffer.append(COLLECTION_CLOSE_DELIMITER);
			trace(dpmid, mask, singleLineBuffer.toString());
		}
		else
		{
			// Output the collection array's labeled open brace
			// -- make sure we have something to output.
			trace(dpmid, mask, workBuffer.toString());

			// Create a new work buffer.
			StringBuffer multiLineBuffer = new StringBuffer();

			// Output all nested elements here.
			for (int i = 0; i < values.length; i++)
			{
				int value = values[i];

				// The buffer is reused and cleared after each line, so every element line is
				// rebuilt with the full prefix plus the indent.
				multiLineBuffer.append(prefix).append(getIndent(INDENT));

				multiLineBuffer.append(String.valueOf(value));

				trace(dpmid, mask, multiLineBuffer.toString());

				// Clean up the buffer for the next iteration.
				multiLineBuffer.setLength(0);
			}

			// Output the close brace for this array.
			trace(dpmid, mask, closeOutput);
		}
	}

	/**
	 * Formats map entries. MULTI_LINE prints each entry as a "key=" part and a "value=" part at
	 * prefix plus 3 spaces, with an empty trace line after each entry. SINGLE_LINE prints
	 * `[key=…,value=…]` pairs joined by ",".
	 */
	private void traceMapArray (	Map dpmid,
									int level,
									String mask,
									String prefix,
									String name,
									TraceUtilFormat format,
									Map.Entry[] entries)
	{
		// Recursive logic begins here.
		StringBuffer workBuffer = new StringBuffer(prefix);

		// Create the opening line of this array
		// Note:  The top level object passed to this routine
		// has been tested for null.  Just output non-null strings
		// here.
		if (null != name)
			workBuffer.append(name).append('=').append(COLLECTION_OPEN_DELIMITER).toString();
		else
			workBuffer.append(COLLECTION_OPEN_DELIMITER).toString();

		String closeOutput = prefix + COLLECTION_CLOSE_DELIMITER;

		if (format == TraceUtilFormat.SINGLE_LINE)
		{
			// Create a new work buffer.
			StringBuffer singleLineBuffer = new StringBuffer(workBuffer.toString());

			singleLineBuffer.append(buildTraceLineFromArray("", entries));

			singleLineBuffer.append(COLLECTION_CLOSE_DELIMITER);
			trace(dpmid, mask, singleLineBuffer.toString());
		}
		else
		{
			// Output the collection map's labeled open brace
			// -- make sure we have something to output.
			trace(dpmid, mask, workBuffer.toString());

			// Output all nested elements here.
			Object key = null;
			Object value = null;
			// These labels are computed once because the indent does not change within this call.
			String keyOutput = prefix + getIndent(INDENT) + MAP_KEY_PREFIX;
			String valueOutput = prefix + getIndent(INDENT) + MAP_VALUE_PREFIX;
			for (int i = 0; i < entries.length; i++)
			{
				key = entries[i].getKey();

				// Output the key
				if (key instanceof Object[])
				{
					Object[] keyArray = (Object[]) key;
					trace(dpmid, mask, keyOutput);
					traceObjectArray(	dpmid,
										level,
										mask,
										format,
										prefix + getIndent(INDENT),
										null,
										keyArray);
				}
				else if (key instanceof Map)
				{
					Map keyMap = (Map) key;
					trace(dpmid, mask, keyOutput);
					Map.Entry[] keyEntries = new Map.Entry[0];
					keyEntries =  (Map.Entry[]) keyMap.entrySet().toArray(keyEntries);
					// Entries of a map key are traced as an Object[] of Map.Entry. Each entry is
					// therefore printed through traceObject, in the entry's own string form,
					// rather than as nested key/value lines.
					traceObjectArray(	dpmid,
										level,
										mask,
										format,
										prefix + getIndent(INDENT),
										null,
										keyEntries);
				}
				else if (key instanceof Collection)
				{
					Collection keyCollection = (Collection) key;
					trace(dpmid, mask, keyOutput);
					traceObjectArray(	dpmid,
										level,
										mask,
										format,
										prefix + getIndent(INDENT),
										null,
										keyCollection.toArray());
				}
				else if (key instanceof String)
				{
					StringBuffer sb = new StringBuffer(keyOutput);
					sb.append("\"");
					sb.append(key);
					sb.append("\"");
					trace(dpmid, mask, sb.toString());
				}
				else if (key instanceof int[])
				{
					int[] integerArray = (int[]) key;
					traceIntegerArray(	dpmid,
										mask,
										format,
										prefix + getIndent(INDENT),
										null,
										integerArray);
				}
				else
					traceObject(	dpmid,
									level,
									mask,
									format,
									prefix + getIndent(INDENT),
									null,
									key);

				// Output the value
				value = entries[i].getValue();
				// The value side follows the same pattern as the key side, but it also recognises
				// TraceUtilTraceable values.
				if (value instanceof Object[])
				{
					Object[] valueArray = (Object[]) value;
					trace(dpmid, mask, valueOutput);
					traceObjectArray(	dpmid,
										level,
										mask,
										format,
										prefix + getIndent(INDENT),
										null,
										valueArray);
				}
				else if (value instanceof Map)
				{
					Map valueMap = (Map) value;
					trace(dpmid, mask, valueOutput);
					Map.Entry[] valueEntries = new Map.Entry[0];
					valueEntries =  (Map.Entry[]) valueMap.entrySet().toArray(valueEntries);
					traceMapArray(	dpmid,
									level,
									mask,
									prefix + getIndent(INDENT),
									null,
									format,
									valueEntries);
				}
				else if (value instanceof Collection)
				{
					Collection valueCollection = (Collection) value;
					trace(dpmid, mask, valueOutput);
					traceObjectArray(	dpmid,
										level,
										mask,
										format,
										prefix + getIndent(INDENT),
										null,
										valueCollection.toArray());
				}
				else if (value instanceof TraceUtilTraceable)
				{
					TraceUtilTraceable valueTraceable = (TraceUtilTraceable) value;
					trace(dpmid, mask, valueOutput);
					traceTraceUtilTraceable(	dpmid,
												level,
												mask,
												prefix + getIndent(INDENT),
												null,
												format,
												valueTraceable);
				}
				else if (value instanceof String)
				{
					StringBuffer sb = new StringBuffer(valueOutput);
					sb.append("\"");
					sb.append(value);
					sb.append("\"");
					trace(dpmid, mask, sb.toString());
				}
				else if (value instanceof int[])
				{
					int[] integerArray = (int[]) value;
					traceIntegerArray(	dpmid,
										mask,
										format,
										prefix + getIndent(INDENT),
										null,
										integerArray);
				}
				else
					traceObject(	dpmid,
									level,
									mask,
									format,
									prefix + getIndent(INDENT),
									null,
									value);

				// An empty line separates consecutive entries in multi-line output.
				trace(dpmid, mask, "");
			}

			// Output the close brace for this array.
			trace(dpmid, mask, closeOutput);
		}
	}

	/**
	 * Formats a PropertyBean using its keys() order. Each property is traced under its key name at
	 * prefix plus 3 spaces. Nested PropertyBeans recurse here.
	 */
	private void tracePropertyBean (	Map dpmid,
										int level,
										String mask,
										String prefix,
										String name,
										TraceUtilFormat format,
										PropertyBean values)
	{

		// Recursive logic begins here.
		StringBuffer workBuffer = new StringBuffer(prefix);

		// Create the opening line of this PropertyBean
		// Note:  The top level object passed to this routine
		// has been tested for null.  Just output non-null strings
		// here.
		if (null != name)
			workBuffer.append(name).append('=').append(COLLECTION_OPEN_DELIMITER).toString();
		else
			workBuffer.append(COLLECTION_OPEN_DELIMITER).toString();

		String closeOutput = prefix + COLLECTION_CLOSE_DELIMITER;

		if (format == TraceUtilFormat.SINGLE_LINE)
		{
			// Create a new work buffer.
			StringBuffer singleLineBuffer = new StringBuffer(workBuffer.toString());

			singleLineBuffer.append(buildTraceLineFromPropertyBean("", values));

			singleLineBuffer.append(COLLECTION_CLOSE_DELIMITER);
			trace(dpmid, mask, singleLineBuffer.toString());
		}
		else
		{
			// Output the collection PropertyBean's labeled open brace
			// -- make sure we have something to output.
			trace(dpmid, mask, workBuffer.toString());

			// Output all nested elements here.
			Vector keys = values.keys();
			String element = null;
			Object value = null;
			for (Enumeration e = keys.elements(); e.hasMoreElements(); )
			{
				element = (String) e.nextElement();
				value = values.getProperty(element);

				if (value instanceof Object[])
				{
					Object[] valueArray = (Object[]) value;
					traceObjectArray(	dpmid,
										level,
										mask,
										format,
										prefix + getIndent(INDENT),
										element,
										valueArray);
				}
				else if (value instanceof Map)
				{
					Map valueMap = (Map) value;
					Map.Entry[] entries = new Map.Entry[0];
					entries =  (Map.Entry[]) valueMap.entrySet().toArray(entries);

					traceMapArray(	dpmid,
									level,
									mask,
									prefix + getIndent(INDENT),
									element,
									format,
									entries);

				}
				else if (value instanceof Collection)
				{
					Collection valueCollection = (Collection) value;
					traceObjectArray(	dpmid,
										level,
										mask,
										format,
										prefix + getIndent(INDENT),
										element,
										valueCollection.toArray());
				}
				else if (value instanceof TraceUtilTraceable)
				{
					TraceUtilTraceable valueTraceable = (TraceUtilTraceable) value;
					traceTraceUtilTraceable(	dpmid,
												level,
												mask,
												prefix + getIndent(INDENT),
												element,
												format,
												valueTraceable);
				}
				else if (value instanceof String)
					traceObject(	dpmid,
									level,
									mask,
									format,
									new StringBuffer(prefix).append(getIndent(INDENT)).toString(),
									element,
									value);
				else if (value instanceof int[])
				{
					int[] integerArray = (int[]) value;
					traceIntegerArray(	dpmid,
										mask,
										format,
										prefix + getIndent(INDENT),
										element,
										integerArray);
				}
				else if (value instanceof PropertyBean)
				{
					PropertyBean valueBean = (PropertyBean) value;
					tracePropertyBean(	dpmid,
										level,
										mask,
										prefix + getIndent(INDENT),
										element,
										format,
										valueBean);
				}
				else
					traceObject(	dpmid,
									level,
									mask,
									format,
									prefix + getIndent(INDENT),
									element,
									value);
				trace(dpmid, mask, "");
			}

			// Output the close brace for this collection.
			trace(dpmid, mask, closeOutput);
		}
	}

	/**
	 * Formats an object by its traceObjectAttributes() map. The header is the runtime class name
	 * followed by "{". Each attribute is traced under key.toString(), so the keys must be
	 * non-null.
	 */
	private void traceTraceUtilTraceable (	Map dpmid,
											int level,
											String mask,
											String prefix,
											String name,
											TraceUtilFormat format,
											TraceUtilTraceable values)
	{

		// Recursive logic begins here.
		StringBuffer workBuffer = new StringBuffer(prefix);

		// Create the opening line of this TraceUtilTraceable
		// Note:  The top level object passed to this routine
		// has been tested for null.  Just output non-null strings
		// here.
		if (null != name)
		{
			workBuffer.append(name).append('=').append(values.getClass().getName());
			workBuffer.append(COLLECTION_OPEN_DELIMITER).toString();
		}
		else
		{
			workBuffer.append(values.getClass().getName());
			workBuffer.append(COLLECTION_OPEN_DELIMITER).toString();
		}

		// The close brace uses the caller's prefix. Only the attributes are indented.
		String closeOutput = prefix + COLLECTION_CLOSE_DELIMITER;

		if (format == TraceUtilFormat.SINGLE_LINE)
		{
			// Create a new work buffer.
			StringBuffer singleLineBuffer = new StringBuffer(workBuffer.toString());

			singleLineBuffer.append(buildTraceLineFromTraceable("", values));

			singleLineBuffer.append(COLLECTION_CLOSE_DELIMITER);
			trace(dpmid, mask, singleLineBuffer.toString());
		}
		else
		{
			// Output the collection TraceUtilTraceable's labeled open brace
			// -- make sure we have something to output.
			trace(dpmid, mask, workBuffer.toString());

			// Output all nested elements here.
			Map attributes = values.traceObjectAttributes();

			// Get an array of all the key value pairs from
			// the attributes Map.
			Map.Entry[] entries = new Map.Entry[0];
			entries =  (Map.Entry[]) attributes.entrySet().toArray(entries);
			Object key = null;
			Object value = null;
			for (int i = 0; i < entries.length; i++)
			{
				key = entries[i].getKey();
				value = entries[i].getValue();

				if (value instanceof Object[])
				{
					Object[] valueArray = (Object[]) value;
					traceObjectArray(	dpmid,
										level,
										mask,
										format,
										prefix + getIndent(INDENT),
										key.toString(),
										valueArray);
				}
				else if (value instanceof Map)
				{
					Map valueMap = (Map) value;
					Map.Entry[] mapEntries = new Map.Entry[0];
                    mapEntries = (Map.Entry[]) valueMap.entrySet().toArray(mapEntries);

					traceMapArray(	dpmid,
									level,
									mask,
									prefix + getIndent(INDENT),
									key.toString(),
									format,
									mapEntries);

				}
				else if (value instanceof Collection)
				{
					Collection valueCollection = (Collection) value;
					traceObjectArray(	dpmid,
										level,
										mask,
										format,
										prefix + getIndent(INDENT),
										key.toString(),
										valueCollection.toArray());
				}
				else if (value instanceof TraceUtilTraceable)
				{
					TraceUtilTraceable valueTraceable = (TraceUtilTraceable) value;
					traceTraceUtilTraceable(	dpmid,
												level,
												mask,
												prefix + getIndent(INDENT),
												key.toString(),
												format,
												valueTraceable);
				}
				else if (value instanceof int[])
				{
					int[] integerArray = (int[]) value;
					traceIntegerArray(	dpmid,
										mask,
										format,
										prefix + getIndent(INDENT),
										key.toString(),
										integerArray);
				}
				else if (value instanceof BitSet)
				{
					BitSet bitSet = (BitSet) value;
					traceBitSet(	dpmid,
									mask,
									prefix + getIndent(INDENT),
									key.toString(),
									format,
									bitSet);
				}
				else
					traceObject(	dpmid,
									level,
									mask,
									format,
									prefix + getIndent(INDENT),
									key.toString(),
									value);

				trace(dpmid, mask, "");
			}

			// Output the close brace for this collection.
			trace(dpmid, mask, closeOutput);
		}
	}

	/**
	 * Formats an HSCEvent as four named fields: eventKey, eventType, newObject and oldObject. In
	 * SINGLE_LINE this is `Class{eventKey=…,eventType=…,newObject=…,oldObject=…}`.
	 */
	private void traceHSCEvent (	Map dpmid,
									int level,
									String mask,
									String prefix,
									String name,
									TraceUtilFormat format,
									HSCEvent values)
	{
		// Recursive logic begins here.
		StringBuffer workBuffer = new StringBuffer(prefix);

		// Create the opening line of this HSCEvent
		// Note:  The top level object passed to this routine
		// has been tested for null.  Just output non-null strings
		// here.
		if (null != name)
		{
			workBuffer.append(name).append('=').append(values.getClass().getName());
			workBuffer.append(COLLECTION_OPEN_DELIMITER).toString();
		}
		else
		{
			workBuffer.append(values.getClass().getName()).append(COLLECTION_OPEN_DELIMITER).toString();
		}

		String closeOutput = prefix + COLLECTION_CLOSE_DELIMITER;


		if (format == TraceUtilFormat.SINGLE_LINE)
		{
			// Create a new work buffer.
			StringBuffer singleLineBuffer = new StringBuffer(workBuffer.toString());

			singleLineBuffer.append(buildTraceLineFromHSCEvent("", values));

			singleLineBuffer.append(COLLECTION_CLOSE_DELIMITER);
			trace(dpmid, mask, singleLineBuffer.toString());
		}
		else
		{

			// Output the collection HSCEvent's labeled open brace
			// -- make sure we have something to output.
			trace(dpmid, mask, workBuffer.toString());

			// Increases the indentation level for the array elements.
			String elemPrefix = prefix + getIndent(INDENT);

			// Output all attributes of the HSCEvent object
			// If the nested object is not a simple type,
			// recalls the appropriate trace routine.
			traceObject(	dpmid,
							level,
							mask,
							format,
							elemPrefix,
							"eventKey",
							values.getEventKey());
			traceObject(	dpmid,
							level,
							mask,
							format,
							elemPrefix,
							"eventType",
							new Integer(values.getEventType()));
			// The int event type is boxed so that it can go through traceObject, where it is
			// printed with toString().
			traceObject(	dpmid,
							level,
							mask,
							format,
							elemPrefix,
							"newObject",
							values.getNewObject());
			traceObject(	dpmid,
							level,
							mask,
							format,
							elemPrefix,
							"oldObject",
							values.getOldObject());

			// Output the close brace for this collection.
			trace(dpmid, mask, closeOutput);
		}
	}

	/**
	 * Prints every bit from 0 to size()-1. size() counts the bits allocated, not the highest set
	 * bit, so trailing false bits are included. One line per bit in multi-line mode, joined by ","
	 * in single-line mode.
	 */
	private void traceBitSet (	Map dpmid,
								String mask,
								String prefix,
								String name,
								TraceUtilFormat format,
								BitSet values)
	{
		// Recursive logic begins here.
		StringBuffer workBuffer = new StringBuffer(prefix);

		// Create the opening line of this BITSET
		// Note:  The top level object passed to this routine
		// has been tested for null.  Just output non-null strings
		// here.
		if (null != name)
		{
			workBuffer.append(name).append('=').append(BitSet.class.getName());
			workBuffer.append(COLLECTION_OPEN_DELIMITER).toString();
		}
		else
		{
			workBuffer.append(BitSet.class.getName()).append(COLLECTION_OPEN_DELIMITER).toString();
		}

		String closeOutput = prefix + COLLECTION_CLOSE_DELIMITER;

		if (format == TraceUtilFormat.SINGLE_LINE)
		{
			// Create a new work buffer.
			StringBuffer singleLineBuffer = new StringBuffer(workBuffer.toString());

			singleLineBuffer.append(buildTraceLineFromBitSet("", values));

			singleLineBuffer.append(COLLECTION_CLOSE_DELIMITER);
			trace(dpmid, mask, singleLineBuffer.toString());
		}
		else
		{
			// Output the collection BITSET's labeled open brace
			// -- make sure we have something to output.
			trace(dpmid, mask, workBuffer.toString());

			// Create a new work buffer.
			StringBuffer multiLineBuffer = new StringBuffer();

			// Output all nested elements here.
			int vectorSize = values.size();
			for (int i = 0; i < vectorSize; i++)
			{
				boolean value = values.get(i);

				multiLineBuffer.append(prefix).append(getIndent(INDENT));
				multiLineBuffer.append("bitSet[").append(i).append("]=");
				multiLineBuffer.append(value);

				// Every bit line except the last ends with ",", which mirrors the single-line
				// form.
				if (i < vectorSize-1)
					multiLineBuffer.append(ARRAY_ELEMENT_DELIMITER_STRING);

				trace(dpmid, mask, multiLineBuffer.toString());

				// Clean up the buffer for the next iteration.
				multiLineBuffer.setLength(0);

			}

			// Output the close brace for this collection.
			trace(dpmid, mask, closeOutput);
		}
	}

	/**
	 * The general formatter for one value. SINGLE_LINE delegates to buildTraceLineFromObject.
	 * MULTI_LINE adds 3 spaces to the prefix and then dispatches by type. The null branch uses the
	 * prefix without that extra indent.
	 */
	private void traceObject (	Map dpmid,
								int level,
								String mask,
								TraceUtilFormat format,
								String prefix,
								String name,
								Object values)
	{
		if (format == TraceUtilFormat.SINGLE_LINE)
		{
			StringBuffer singleLineBuffer = new StringBuffer(prefix);
			if (null != name)
				singleLineBuffer.append(name).append("=");
			singleLineBuffer.append(buildTraceLineFromObject("", values));

			trace(dpmid, mask, singleLineBuffer.toString());
		}
		else
		{
			String safePrefix = prefix + getIndent(INDENT);

			if (values == null)
			{
				StringBuffer sb = new StringBuffer(prefix);
				if (null != name)
					sb.append(name).append("=");
				sb.append("null");
				trace(dpmid, mask, sb.toString());
			}

			else if (values instanceof Object[])
			{
				Object[] valueArray = (Object[]) values;
				traceObjectArray(	dpmid,
									level,
									mask,
									format,
									safePrefix,
									name,
									valueArray);
			}
			else if (values instanceof Map)
			{
				Map valueMap = (Map) values;
				Map.Entry[] mapEntries = new Map.Entry[0];
				mapEntries = (Map.Entry[]) valueMap.entrySet().toArray(mapEntries);

				traceMapArray(	dpmid,
								level,
								mask,
								safePrefix,
								name,
								format,
								mapEntries);

			}
			else if (values instanceof Collection)
			{
				Collection valueCollection = (Collection) values;
				traceObjectArray(	dpmid,
									level,
									mask,
									format,
									safePrefix,
									name,
									valueCollection.toArray());
			}
			else if (values instanceof TraceUtilTraceable)
			{
				TraceUtilTraceable valueTraceable = (TraceUtilTraceable) values;
				traceTraceUtilTraceable(	dpmid,
											level,
											mask,
											safePrefix,
											name,
											format,
											valueTraceable);
			}
			else if (values instanceof String)
			{
				// Strings, ValueDescriptors and ItemDescriptors print on a single quoted line. For
				// the descriptors this is their title, not their toString().
				StringBuffer singleLineBuffer = new StringBuffer(safePrefix);
				if (null != name)
					singleLineBuffer.append(name).append("=");
				singleLineBuffer.append("\"").append(values).append("\"");
				trace(dpmid, mask, singleLineBuffer.toString());
			}
			else if (values instanceof int[])
			{
				int[] integerArray = (int[]) values;
				traceIntegerArray(	dpmid,
									mask,
									format,
									safePrefix,
									name,
									integerArray);
			}
			else if (values instanceof ValueDescriptor )
			{
				StringBuffer singleLineBuffer = new StringBuffer(safePrefix);
				if (null != name)
					singleLineBuffer.append(name).append("=");
				singleLineBuffer.append("\"").append(((ValueDescriptor)values).getTitle()).append("\"");
				trace(dpmid, mask, singleLineBuffer.toString());
			}
			else if (values instanceof ItemDescriptor )
			{
				StringBuffer singleLineBuffer = new StringBuffer(safePrefix);
				if (null != name)
					singleLineBuffer.append(name).append("=");
				singleLineBuffer.append("\"").append(((ItemDescriptor)values).getTitle()).append("\"");
				trace(dpmid, mask, singleLineBuffer.toString());
			}
			else if (values instanceof BitSet)
			{
				traceBitSet(	dpmid,
								mask,
								safePrefix,
								name,
								format,
								(BitSet) values);
			}
			else if (values instanceof PropertyBean)
			{
				PropertyBean valueBean = (PropertyBean) values;
				tracePropertyBean(	dpmid,
									level,
									mask,
									safePrefix,
									name,
									format,
									valueBean);
			}
			else if (values instanceof HSCEvent)
			{
				HSCEvent hscEvent = (HSCEvent) values;
				traceHSCEvent(	dpmid,
								level,
								mask,
								safePrefix,
								name,
								format,
								hscEvent);
			}
			else
			{
				// All other types -- just call their toString method and output the result.
				StringBuffer singleLineBuffer = new StringBuffer(safePrefix);
				if (null != name)
					singleLineBuffer.append(name).append("=");
				singleLineBuffer.append(values.toString());
				trace(dpmid, mask, singleLineBuffer.toString());
			}
		}
	}

	/**
	 * Builds the single-line text of an Object[] with no surrounding braces; callers add "{"
	 * through prefix and "}" afterwards. For example, {"A1",null,{"B1"}} becomes
	 * `"A1",null,{"B1"}`. The array itself must not be null.
	 */
	public String buildTraceLineFromArray(
		String prefix,
		Object[] values)
	{
		StringBuffer contentBuffer = new StringBuffer(prefix);
		for (int i = 0; i < values.length; i++)
		{
			// A "," is added before every element except the first.
			contentBuffer = (0 == i) ? contentBuffer
						: contentBuffer.append(ARRAY_ELEMENT_DELIMITER_STRING);

			// Check for nested Object array
			if (values[i] == null)
			{
				contentBuffer.append("null");
			}
			else if (values[i] instanceof Object[])
			{
				contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, (Object[]) values[i]));
				contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
			}
			// Check for nested maps
			else if (values[i] instanceof Map)
			{
				Map.Entry[] entries = new Map.Entry[0];
				entries = (Map.Entry[]) ((Map)values[i]).entrySet().toArray(entries);
				contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, entries));
				contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
			}
			// Check for nested Collection
			else if (values[i] instanceof Collection)
			{
				contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, ((Collection)values[i]).toArray()));
				contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
			}
			else
				contentBuffer.append(buildTraceLineFromObject("", values[i]));
		}

		return contentBuffer.toString();
	}

	/**
	 * Builds the single-line text of an int[], e.g. {1,2,3} becomes "1,2,3". A null array becomes
	 * "null".
	 */
	public String buildTraceLineFromArray(
		String prefix,
		int[] values)
	{
		StringBuffer contentBuffer = new StringBuffer(prefix);

		if (null != values)
		{
			for (int i = 0; i < values.length; i++)
			{
				contentBuffer = (0 == i) ? contentBuffer
							: contentBuffer.append(ARRAY_ELEMENT_DELIMITER_STRING);

				contentBuffer.append(String.valueOf(values[i]));
			}
		}
		else
		{
			contentBuffer.append("null");
		}

		return contentBuffer.toString();
	}

	/**
	 * Builds the single-line text of a BitSet as "bitSet[0]=true,bitSet[1]=false,…" up to
	 * size()-1. A null BitSet becomes "null".
	 */
	public String buildTraceLineFromBitSet(	String prefix,
											BitSet values)
	{
		StringBuffer contentBuffer = new StringBuffer(prefix);
		
		if (null != values)
		{
			for (int i = 0; i < values.size(); i++)
			{
				contentBuffer = (0 == i) ? contentBuffer
							: contentBuffer.append(ARRAY_ELEMENT_DELIMITER_STRING);

				Boolean bitSetValue = new Boolean(values.get(i));
				contentBuffer.append("bitSet[").append(i).append("]=");
				contentBuffer.append(bitSetValue);
			}
		}
		else
		{
			contentBuffer.append("null");
		}

		return contentBuffer.toString();
	}

	/**
	 * Builds the single-line text of map entries, e.g. `[key="a",value="b"],[key="c",value=null]`.
	 * A null array becomes "null".
	 */
	public String buildTraceLineFromArray(
		String prefix,
		Map.Entry[] values)
	{
		StringBuffer contentBuffer = new StringBuffer(prefix);

		if (null != values)
		{
			Object key = null;
			Object value = null;

			for (int i = 0; i < values.length; i++)
			{
				contentBuffer = (i > 0) ? contentBuffer.append(ARRAY_ELEMENT_DELIMITER_STRING)
							: contentBuffer;

				contentBuffer.append(MAP_ENTRY_ELEMENT_OPEN_DELIMITER);

				// Output the key
				contentBuffer.append(MAP_KEY_PREFIX);
				key = values[i].getKey();
				if (key instanceof Object[])
				{
					contentBuffer.append(buildTraceLineFromArray(	COLLECTION_OPEN_DELIMITER,
																	(Object[]) key));
					contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
				}
				else if (key instanceof Map)
				{
					Map.Entry[] keyEntries = new Map.Entry[0];
					keyEntries = (Map.Entry[]) ((Map)key).entrySet().toArray(keyEntries);
					contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, keyEntries));
					contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
				}
				else if (key instanceof Collection)
				{
					contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, ((Collection)key).toArray()));
					contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
				}
				else
					contentBuffer.append(buildTraceLineFromObject("", key));

				// A "," always separates the key part from the value part within one entry.
				contentBuffer.append(ARRAY_ELEMENT_DELIMITER_STRING);

				// Output the value
				contentBuffer.append(MAP_VALUE_PREFIX);
				value = values[i].getValue();

				if (value == null)
					contentBuffer.append("null");
				else if (value instanceof Object[])
				{
					contentBuffer.append(buildTraceLineFromArray(	COLLECTION_OPEN_DELIMITER,
																	(Object[]) value));
					contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
				}
				// Check for nested maps
				else if (value instanceof Map)
				{
					Map.Entry[] entries = new Map.Entry[0];
					entries = (Map.Entry[]) ((Map)value).entrySet().toArray(entries);
					contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, entries));
					contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
				}
				// Check for nested Collection
				else if (value instanceof Collection)
				{
					contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, ((Collection)value).toArray()));
					contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
				}
				else
					contentBuffer.append(buildTraceLineFromObject("", value));

				contentBuffer.append(MAP_ENTRY_ELEMENT_CLOSE_DELIMITER);
			}
		}
		else
			contentBuffer.append("null");

		return contentBuffer.toString();
	}

	/**
	 * Single-line form of a PropertyBean, in the same `[key=…,value=…]` layout as map entries and
	 * in keys() order.
	 */
	public String buildTraceLineFromPropertyBean(
		String prefix,
		PropertyBean values)
	{
		StringBuffer contentBuffer = new StringBuffer(prefix);


		if (null != values)
		{
			int i = 0;
			String element = null;
			Object value = null;
			Vector keys = values.keys();
			// i counts the keys already written, so the "," separator is left off the first entry.
			for (Enumeration e = keys.elements(); e.hasMoreElements(); i++)
			{
				contentBuffer = (i > 0) ? contentBuffer.append(ARRAY_ELEMENT_DELIMITER_STRING)
							: contentBuffer;

				contentBuffer.append(MAP_ENTRY_ELEMENT_OPEN_DELIMITER);

				// Output the key
				contentBuffer.append(MAP_KEY_PREFIX);
				element = (String) e.nextElement();
				contentBuffer.append(buildTraceLineFromObject("", element));

				contentBuffer.append(ARRAY_ELEMENT_DELIMITER_STRING);

				// Output the value
				contentBuffer.append(MAP_VALUE_PREFIX);
				value = values.getProperty(element);

				if (value == null)
					contentBuffer.append("null");
				else if (value instanceof Object[])
				{
					contentBuffer.append(buildTraceLineFromArray(	COLLECTION_OPEN_DELIMITER,
																	(Object[]) value));
					contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
				}
				// Check for nested maps
				else if (value instanceof Map)
				{
					Map.Entry[] entries = new Map.Entry[0];
					entries = (Map.Entry[]) ((Map)value).entrySet().toArray(entries);
					contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, entries));
					contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
				}
				// Check for nested Collection
				else if (value instanceof Collection)
				{
					contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, ((Collection)value).toArray()));
					contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
				}
				else
					contentBuffer.append(buildTraceLineFromObject("", value));

				contentBuffer.append(MAP_ENTRY_ELEMENT_CLOSE_DELIMITER);
			}
		}
		else
			contentBuffer.append("null");

		return contentBuffer.toString();
	}

	/**
	 * Single-line form of a traceable object: `attr=value` pairs joined by ",", with no class name
	 * or braces of its own.
	 */
	public String buildTraceLineFromTraceable(
		String prefix,
		TraceUtilTraceable values)
	{
		StringBuffer contentBuffer = new StringBuffer(prefix);

		if (null != values)
		{
			// Output all nested elements here.
			Map attributes = values.traceObjectAttributes();

			// Get an array of all the key value pairs from
			// the attributes Map.
			Map.Entry[] entries = new Map.Entry[0];
			entries = (Map.Entry[]) attributes.entrySet().toArray(entries);

			for (int i = 0; i < entries.length; i++)
			{
				contentBuffer = (i > 0) ? contentBuffer.append(ARRAY_ELEMENT_DELIMITER_STRING)
							: contentBuffer;

				contentBuffer.append(entries[i].getKey().toString()).append("=");

				Object value = entries[i].getValue();

				if (value == null)
					contentBuffer.append("null");
				else if (value instanceof Object[])
				{
					contentBuffer.append(buildTraceLineFromArray(	COLLECTION_OPEN_DELIMITER,
																	(Object[]) value));
					contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
				}
				// Check for nested maps
				else if (value instanceof Map)
				{
					Map.Entry[] keyEntries = new Map.Entry[0];
					keyEntries = (Map.Entry[]) ((Map)value).entrySet().toArray(keyEntries);
					contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, keyEntries));
					contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
				}
				// Check for nested Collection
				else if (value instanceof Collection)
				{
					contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, ((Collection)value).toArray()));
					contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
				}
				else if (value instanceof TraceUtilTraceable)
				{
					contentBuffer.append(buildTraceLineFromTraceable(	values.getClass().getName() + COLLECTION_OPEN_DELIMITER,
																		(TraceUtilTraceable) value));
					contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
				}
				else
					contentBuffer.append(buildTraceLineFromObject("", value));
			}
		}
		else
			contentBuffer.append("null");

		return contentBuffer.toString();
	}

	/**
	 * Single-line form of an HSCEvent. eventKey and eventType are appended as they are, and
	 * newObject and oldObject go through buildTraceLineFromObject.
	 */
	public String buildTraceLineFromHSCEvent(
		String prefix,
		HSCEvent values)
	{
		StringBuffer contentBuffer = new StringBuffer(prefix);

		if (null != values)
		{
			contentBuffer.append("eventKey=").append(values.getEventKey());
			contentBuffer.append(ARRAY_ELEMENT_DELIMITER_STRING);
			contentBuffer.append("eventType=").append(values.getEventType());
			contentBuffer.append(ARRAY_ELEMENT_DELIMITER_STRING);
			contentBuffer.append("newObject=").append(buildTraceLineFromObject("", values.getNewObject()));
			contentBuffer.append(ARRAY_ELEMENT_DELIMITER_STRING);
			contentBuffer.append("oldObject=").append(buildTraceLineFromObject("", values.getOldObject()));
		}
		else
		{
			contentBuffer.append("null");
		}

		return contentBuffer.toString();
	}

	/**
	 * Central single-line formatter. Containers get "{…}", Strings and descriptor titles are
	 * quoted, and null becomes "null". prefix is put in front of the result.
	 */
	public String buildTraceLineFromObject(	String prefix,
											Object values)
	{
		StringBuffer contentBuffer = new StringBuffer(prefix);

		if (values == null)
			contentBuffer.append("null");
		else if (values instanceof Object[])
		{
			contentBuffer.append(buildTraceLineFromArray(	COLLECTION_OPEN_DELIMITER,
															(Object[]) values));
			contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
		}
		// Check for nested maps
		else if (values instanceof Map)
		{
			Map.Entry[] entries = new Map.Entry[0];
			entries = (Map.Entry[]) ((Map)values).entrySet().toArray(entries);
			contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, entries));
			contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
		}
		// Check for nested Collection
		else if (values instanceof Collection)
		{
			contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, ((Collection)values).toArray()));
			contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
		}
		else if (values instanceof TraceUtilTraceable)
		{
			contentBuffer.append(buildTraceLineFromTraceable(	"",
																(TraceUtilTraceable) values));
			contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
		}
		else if (values instanceof int[])
		{
			contentBuffer.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, (int[]) values));
			contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
		}
		else if (values instanceof String)
		{
			contentBuffer.append("\"").append(values).append("\"");
		}
		else if (values instanceof ValueDescriptor )
		{
			contentBuffer.append("\"").append(((ValueDescriptor)values).getTitle()).append("\"");
		}
		else if (values instanceof ItemDescriptor )
		{
			contentBuffer.append("\"").append(((ItemDescriptor)values).getTitle()).append("\"");
		}
		else if (values instanceof PropertyBean)
		{
			contentBuffer.append(buildTraceLineFromPropertyBean(	COLLECTION_OPEN_DELIMITER,
																	(PropertyBean) values));
			contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
		}
		else if (values instanceof HSCEvent)
		{
			contentBuffer.append(buildTraceLineFromHSCEvent(	COLLECTION_OPEN_DELIMITER,
																(HSCEvent) values));
			contentBuffer.append(COLLECTION_CLOSE_DELIMITER);
		}
		else
		{
			// All other types -- just call the toString() method for the object
			// and put the result in our output buffer
			contentBuffer.append(values.toString());
		}

		return contentBuffer.toString();
	}

	/**
	 * Traces a method exit without parameters as "Class.method()" plus its result. The
	 * TraceUtilVoid.INSTANCE sentinel, compared by identity, means a void method, so no ">>" part
	 * is added.
	 */
	public void traceMethod (	Map dpmid,
								int level,
								String mask,
								String prefix,
								TraceUtilFormat format,
								String className,
								String methodName,
								Object output)
	{
		int traceLevel = getTraceLevel(level);

		/// Don't tax the overall system by processing trace requests we're not
		/// gonna send to trace.
		if (traceLevel <= Trace.LEVEL)
		{

			// Test the PREFIX.  If the caller set a prefix we just use it.  Otherwise
			// we use an empty prefix string.
			String safePrefix = (null!=prefix) ? prefix : "";

			// Test the MASK.  If the caller set a mask we use it.  Otherwise we use
			// the default mask.
			String safeMask = (null!=mask) ? mask : DEFAULT_TRACE_MASK;

			// Test the FORMAT.  If the person set one, we use it.  Otherwise
			// we set the format to a default.
			TraceUtilFormat safeFormat = (null != format) ? format: DEFAULT_TRACE_FORMAT;

			// Build the full line to trace
			StringBuffer methodBuffer = new StringBuffer(className).append(".").append(methodName);
			methodBuffer.append("()");

			// Test for single line processing
			if (safeFormat == TraceUtilFormat.SINGLE_LINE)
			{
				// If the method return type is VOID there is
				//    no return output.
				// A null return value is traced as "null".
				// Otherwise, the return value is simply added 
				//   to the trace output that's already started. 
				if (output != TraceUtilVoid.INSTANCE)
				{
					if (output!=null) 
					{
						// A non-null result is appended as ">> " followed by its single-line form,
						// e.g. `Foo.bar()>> "x"`.
						String outputLine = buildTraceLineFromObject(">> ", output);
						methodBuffer.append(outputLine);
					}
					else
						// Single line method output with a null returned.
						methodBuffer.append(">> null");
				}

				// Send the output back to the caller.
				trace(dpmid, traceLevel,  safeMask, safePrefix, null, safeFormat, methodBuffer);
			}

			// Multi line method output.  
			else if (safeFormat == TraceUtilFormat.MULTI_LINE)
			{
				// If the method return type is VOID nothing is traced.
				// A null return value is traced as "null".

				// Increase the indent for the nested output.
				String nestedPrefix = safePrefix + getIndent(INDENT);

				// In multi-line mode a void method produces no output at all.
				if (output != TraceUtilVoid.INSTANCE)
				{
					if (output != null)
					{
						// We trace the opening partial line first.  Simply the method name.
						methodBuffer.append(">> ");
						trace(dpmid, traceLevel,  safeMask, safePrefix, null, safeFormat, methodBuffer);

	                    // Now trace the return type (Class.getName()) followed by the open brace.
						StringBuffer returnBuffer = new StringBuffer(output.getClass().getName()).append(" {");
						// The result's class name and "{" are printed one indent in, and the
						// result's contents two indents in, followed by a closing "}" at the
						// caller's prefix.
						trace(dpmid, traceLevel,  safeMask, nestedPrefix, null, safeFormat, returnBuffer);

						// Now we trace the return object in it's output format
						trace(dpmid, traceLevel,  safeMask, (nestedPrefix + getIndent(INDENT)), null, safeFormat, output);

						// Finally we trace the closing brace for the method return output
						returnBuffer = new StringBuffer("}");
						trace(dpmid, traceLevel,  safeMask, safePrefix, null, safeFormat, returnBuffer);
					}
					else
					{
						// output is known to be null here, so this instanceof test is false and a
						// null result always prints as ">> null".
						if (output instanceof TraceUtilTraceable)
						{
							// We trace the opening partial line first.  Simply the method name.
							methodBuffer.append(">> ");
							trace(dpmid, traceLevel,  safeMask, safePrefix, null, safeFormat, methodBuffer);
	
							trace(dpmid, traceLevel,  safeMask, nestedPrefix, null, safeFormat, (Object) null);
						}
						else
						{
							// A plain null return value.
							methodBuffer.append(">> null");
	
							// Send the output back to the caller.
							trace(dpmid, traceLevel,  safeMask, safePrefix, null, safeFormat, methodBuffer);
						}
					}
				}
			}

		}
	}

	/**
	 * Traces a method call with named parameters. inputParmNames and inputParmArray are matched by
	 * index. Any exception raised while formatting, such as a null or shorter parameter array, is
	 * rethrown as an IllegalArgumentException.
	 */
	public void traceMethod (	Map dpmid,
								int level,
								String mask,
								String prefix,
								TraceUtilFormat format,
								String className,
								String methodName,
								String[] inputParmNames,
								Object[] inputParmArray,
								Object output)
	{
		int traceLevel = getTraceLevel(level);

		try
		{
			/// Don't tax the overall system by processing trace requests we're not
			/// gonna send to trace.
			if (traceLevel <= Trace.LEVEL)
			{

				// Test the PREFIX.  If the caller set a prefix we just use it.  Otherwise
				// we use an empty prefix string.
				String safePrefix = (null!=prefix) ? prefix : "";

				// Test the MASK.  If the caller set a mask we use it.  Otherwise we use
				// the default mask.
				String safeMask = (null!=mask) ? mask : DEFAULT_TRACE_MASK;

				// Test the FORMAT.  If the person set one, we use it.  Otherwise
				// we set the format to a default.
				TraceUtilFormat safeFormat = (null != format) ? format: DEFAULT_TRACE_FORMAT;

				// Build the full line to trace
				StringBuffer methodBuffer = new StringBuffer(className).append(".");
				// Unlike the parameterless overload, "()" is not added here, because the helpers
				// append the parameter list themselves.
				methodBuffer.append(methodName);

				if (safeFormat == TraceUtilFormat.SINGLE_LINE)
				{
					// We have a single line trace
					traceMethodSingleLine(	dpmid,
											safeMask,
											safePrefix,
											methodBuffer.toString(),
											inputParmNames,
											inputParmArray,
											output);
				}
				else if (safeFormat == TraceUtilFormat.MULTI_LINE)
				{
					// We have a multi line trace
					traceMethodMultiLine(	dpmid,
											traceLevel,
											safeMask,
											safePrefix,
											methodBuffer.toString(),
											inputParmNames,
											inputParmArray,
											output);
				}
			}
		}
		catch (Exception e)
		{
			// Processing the input parameter arrays failed.
			StringBuffer b = new StringBuffer("Caught exception");
			b.append(e.toString());
			b.append(" trying to process the input parameter arrays.");
			throw new IllegalArgumentException(b.toString( ));
		}

	}

	/**
	 * Same as the overload taking the map last: one summary line and then the stack trace, or
	 * nothing if th is null or the level is filtered out.
	 */
	public void trace(Map dpmid, int level, String mask, String prefix,
			Throwable th, Class traceClass) {

		if (th == null || getTraceLevel(level) > Trace.LEVEL)
			return;

		String safePrefix = (null!=prefix) ? prefix : "";
		String safeMask = (null!=mask) ? mask : DEFAULT_TRACE_MASK;

		StringBuffer sb = new StringBuffer(safePrefix).append("caught ");
		sb.append(th.getClass().getName()).append(" (msg=\"");
		sb.append(th.getMessage()).append("\")");
		if (traceClass != null) {
			sb.append(":  Throwing ").append(traceClass);
		}
		trace(dpmid, safeMask, sb.toString());
		trace(dpmid, th);
	}

	/**
	 * Builds one line such as `-- Foo.bar(a=1, b="x") >> java.lang.Integer { 5 }`. A traceable
	 * result is expanded inline, an array result is printed without the extra braces, and a void
	 * result gets no ">>" part.
	 */
	private void traceMethodSingleLine (	Map dpmid,
											String mask,
											String prefix,
											String methodName,
											String[] inputParmNames,
											Object[] inputParmArray,
											Object promisedOutputObject)
	{

		StringBuffer methodBuffer = new StringBuffer(prefix);

		methodBuffer.append(methodName).append("(");
		// The parameter lines come back empty when the name and value arrays are null or differ in
		// length, which gives "method()".
		String[] parmStringArray = buildTraceLinesFromParmArrays(	inputParmNames,
																	inputParmArray);

		for (int i = 0; i < parmStringArray.length; i++)
		{
			methodBuffer = (i > 0) ? methodBuffer.append(", ") : methodBuffer;
			methodBuffer.append(parmStringArray[i]);
		}

		methodBuffer.append(")");

		if (promisedOutputObject != TraceUtilVoid.INSTANCE)
		{
			if (promisedOutputObject instanceof TraceUtilTraceable)
			{
				String outputLine = buildTraceLineFromObject(" >> ",
																promisedOutputObject);

				methodBuffer.append(outputLine);
			}
			else if (promisedOutputObject!=null)
			{
				methodBuffer.append(" >> ").append(promisedOutputObject.getClass().getName());
				if (!(promisedOutputObject instanceof Object[]))
					methodBuffer.append(buildTraceLineFromObject(" { ", promisedOutputObject)).append(" }");
				else
					methodBuffer.append(buildTraceLineFromObject("", promisedOutputObject));
			}
			else
				methodBuffer.append(" >> null");
		}

		trace(dpmid, mask, methodBuffer.toString());

	}

	/**
	 * Prints "prefix method(", then each parameter on its own multi-line block, then the closing
	 * ")" together with the result. Values are read at the index of each name, so inputParmArray
	 * must be at least as long as inputParmNames, and inputParmNames must not be null.
	 */
	private void traceMethodMultiLine (	Map dpmid,
										int level,
										String mask,
										String prefix,
										String methodName,
										String[] inputParmNames,
										Object[] inputParmArray,
										Object output)
	{

		StringBuffer methodLine = new StringBuffer(prefix).append(methodName).append("(");
		trace(dpmid, mask, methodLine.toString());

		// Send details about the input parameters
		for (int i = 0; i < inputParmNames.length; i++)
		{
			String name = inputParmNames[i];
			Object value = inputParmArray[i];

			String detailPrefix = prefix + getIndent(INDENT);
			traceObject(	dpmid,
							level,
							mask,
							TraceUtilFormat.MULTI_LINE,
							detailPrefix,
							name,
							value);
		}

		// Check for a void return type
		if (output instanceof TraceUtilVoid)
			trace(dpmid, mask, prefix + ")");
		else
		{

			String detailPrefix = prefix + getIndent(INDENT);
			if (output instanceof TraceUtilTraceable)
			{
				methodLine = new StringBuffer(prefix).append(") >> ");
				trace(dpmid, mask, methodLine.toString());

				traceTraceUtilTraceable(	dpmid,
											level,
											mask,
											detailPrefix,
											null,
											TraceUtilFormat.MULTI_LINE,
											(TraceUtilTraceable) output);
			}
			else if (output != null)
			{
				methodLine = new StringBuffer(prefix).append(") >> ");
				methodLine.append(output.getClass().getName());
				trace(dpmid, mask, methodLine.toString());

				traceObject(	dpmid,
								level,
								mask,
								TraceUtilFormat.MULTI_LINE,
								detailPrefix,
								null,
								output);
			}
			else
			{
				// Null output
				trace(dpmid, mask, prefix + ") >> null");
			}
		}

	}


	//---------------------------------------------------------------------------//
	//-- Method:  buildTraceLinesFromParmArrays()
	//---------------------------------------------------------------------------//
	/**
	 *  Converts the two input arrays (String and Object) into a set of singleline
	 *  entries for trace.  Entries in the name list can be null, in which case
	 *  only the value is output.
	 *
	 *  If either array is null or the two arrays differ in size, an empty
	 *  array is returned.
	 *
	 *  @param inputParmNames names of all input parameters.
	 *  @param inputParmValues list of values for all input parameters.
	 */
	private String[] buildTraceLinesFromParmArrays(	String[] inputParmNames,
													Object[] inputParmValues)
	{

		// Each entry becomes `name=value`, or just `value` when the name is null. The value text
		// comes from buildTraceLineFromParmValue.
		String[] traceLinesArray = null;

		// The two input arrays must be exactly the same size.
		if ( (inputParmNames != null && (inputParmValues != null) &&
								 (inputParmNames.length == inputParmValues.length)))
		{
			traceLinesArray = new String[inputParmNames.length];

			for (int i = 0; i < inputParmNames.length; i++)
			{

				// Build the singleline string for the i(th) element
				StringBuffer buf = new StringBuffer();
				if (null!=inputParmNames[i])
					buf.append(inputParmNames[i]).append("=");

				String singleLineString = buildTraceLineFromParmValue(inputParmValues[i]);
				buf.append(singleLineString);

				traceLinesArray[i] = buf.toString();
			}
		}
		else
		{
			traceLinesArray = new String[0];
		}

		return traceLinesArray;
	}


	//---------------------------------------------------------------------------//
	//-- Method:  buildTraceLineFromParmValue()
	//---------------------------------------------------------------------------//
	/**
	 *  Builds a single line string output from the input parm value from a method
	 *  call.  Handles varying sets of complex instances and value types.
	 *
	 *  @param inputParmValue the object or an input parameter.
	 *
	 *  @return the single line string built from the input object
	 */
	private String buildTraceLineFromParmValue(	Object inputParmValue)
	{
		StringBuffer buf = new StringBuffer();
	    if (null == inputParmValue)
		{
			buf.append("null");
		}
		else if (inputParmValue instanceof Object[])
		{
			buf.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, (Object[]) inputParmValue));
			buf.append(COLLECTION_CLOSE_DELIMITER);
		}
		// Check for nested maps
		else if (inputParmValue instanceof Map)
		{
			Map.Entry[] entries = new Map.Entry[0];
			entries = (Map.Entry[]) ((Map)inputParmValue).entrySet().toArray(entries);
			buf.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, entries));
			buf.append(COLLECTION_CLOSE_DELIMITER);
		}
		// Check for nested Collection
		else if (inputParmValue instanceof Collection)
		{
			buf.append(buildTraceLineFromArray(COLLECTION_OPEN_DELIMITER, ((Collection)inputParmValue).toArray()));
			buf.append(COLLECTION_CLOSE_DELIMITER);
		}
		else if (inputParmValue instanceof TraceUtilTraceable)
		{
			// For a traceable parameter the class name comes first, giving `ClassName{attr=…}`.
			buf.append(buildTraceLineFromTraceable(	((TraceUtilTraceable)inputParmValue).getClass().getName() + COLLECTION_OPEN_DELIMITER,
													(TraceUtilTraceable) inputParmValue));
			buf.append(COLLECTION_CLOSE_DELIMITER);
		}
		else
			buf.append(buildTraceLineFromObject("", inputParmValue));

		return buf.toString();
	}



	/**
	 *   Returns a string of N whitespace characters.
	 *
	 *   @param  n  The number of characters to be in the returned string.
	 *   @return a string of N whitespace characters.
	 */
	private String getIndent(int n)
	{
		// For example, getIndent(3) returns "   ". n must not be negative.
		char[] chars = new char[n];

		for (int i = 0; i < n; i++)
			chars[i] = ' ';

		return new String(chars);
	}

    /**
     *  In test mode, this method is used to route traces to standard out
     *  instead of the PETrace mechanism.
     *
     *  @param mask  the trace mask
     *  @param s     the string to be written to standard out
     */
    private void trace(Map dpmid, String mask, String s)
    {
        // In test mode each line goes to standard out as "mask:text", e.g. `TESTMASK:-- {"A1"}`.
        // Otherwise the line is passed to PETrace with the caller's dpmid map.
        if (bInTestMode)
        {
            StringBuffer sb = new StringBuffer(mask).append(":").append(s);
            System.out.println(sb);
        }

        else
			PETrace.petrace(dpmid, mask, s);
    }	
	
	/**
	 * th must not be null. The trace(…, Throwable, …) callers check for null before calling this.
	 */
	public void trace (Map dpmid, Throwable th)	{
	    if (bInTestMode)
	        th.printStackTrace(System.out);
	    else
		    PETrace.petrace(dpmid, th);
	}
	
	/**
	 * Manual demo. It switches to test mode, so the output goes to standard out at level 2, and
	 * then traces arrays, maps, vectors, a bitset, a status object and an event in both formats,
	 * with and without names.
	 */
	public static void main(String args[])
	{
		Map dpmid = new HashMap();

		PETraceUtil util = PETraceUtil.getTraceUtil();
        util.setTestMode(true);
		String[] str3Array1 = new String[]{"A1", "A2", "A3"};
		String[] str3Array2 = new String[]{"B1", "B2", "B3"};

		String[][] str2Dim3Array = new String[][]{str3Array1, str3Array2};
		String[][] str2Dim3ArrayReverse = new String[][]{str3Array2, str3Array1};

		Map singleMap = new HashMap(3);
		singleMap.put("KeyA1", "ValueA1");
 	   singleMap.put("KeyA2", "ValueA2");
        singleMap.put("KeyA3", "ValueA3");

        Map arrayMap = new HashMap(3);
		arrayMap.put("KeyB1", str3Array1);
        arrayMap.put("KeyB2", str3Array2);

        Map dim2ArrayMap = new HashMap(3);
        dim2ArrayMap.put("KeyAB1", str2Dim3Array);
        dim2ArrayMap.put("KeyAB2", str2Dim3ArrayReverse);

        Vector vector = new Vector();
        vector.add(singleMap);
        vector.add(dim2ArrayMap);
        
        // The bits alternate true and false, so the bitset output is easy to check by eye.
        BitSet bitSet = new BitSet(32);
		boolean b = true;
		for (int i = 0; i < 32; i++)
		{
			bitSet.set(i, b);
			b = !b;
		}
		GxPlusStatus gxPlusStatus =
         (GxPlusStatus)FruStatusFactory.getFruStatus(
             2, 
             "locationCode",
             bitSet);

        HSCEvent event = new HSCEvent(1, 
                "TestEvent", new Integer(999), arrayMap, 999999999L);


		/////////////////////////////  Individual object tests ////////////////////////////
		System.out.println("********************* 3 Element Array Test:  Single line *************************");
		util.trace(dpmid, 2, "TESTMASK", "-- ", null, TraceUtilFormat.SINGLE_LINE, str3Array1);
		System.out.println("********************* 3 Element Array Test:  Multiple line ***********************");
		util.trace(dpmid, 2, "TESTMASK", "-- ", null, TraceUtilFormat.MULTI_LINE, str3Array1);

		System.out.println("********************* 2x3 Element Array Test:  Single line *************************");
		util.trace(dpmid, 2, "TESTMASK", "-- ", null, TraceUtilFormat.SINGLE_LINE, str2Dim3Array);
		System.out.println("********************* 2x3 Element Array Test:  Multiple line ***********************");
		util.trace(dpmid, 2, "TESTMASK", "-- ", null, TraceUtilFormat.MULTI_LINE, str2Dim3Array);

		System.out.println("********************* 3 Element Map Test:  Single line *************************");
		util.trace(dpmid, 2, "TESTMASK", "-- ", null, TraceUtilFormat.SINGLE_LINE, singleMap);
		System.out.println("********************* 3 Element Map Test:  Multiple line ***********************");
		util.trace(dpmid, 2, "TESTMASK", "-- ", null, TraceUtilFormat.MULTI_LINE, singleMap);

		System.out.println("********************* Map of Array Test:  Single line *************************");
		util.trace(dpmid, 2, "TESTMASK", "-- ", null, TraceUtilFormat.SINGLE_LINE, arrayMap);
		System.out.println("********************* Map of Array Test:  Multiple line ***********************");
		util.trace(dpmid, 2, "TESTMASK", "-- ", null, TraceUtilFormat.MULTI_LINE, arrayMap);

		System.out.println("********************* Map of 2x3 Array Test:  Single line *************************");
		util.trace(dpmid, 2, "TESTMASK", "-- ", null, TraceUtilFormat.SINGLE_LINE, dim2ArrayMap);
		System.out.println("********************* Map of 2x3 Array Test:  Multiple line ***********************");
		util.trace(dpmid, 2, "TESTMASK", "-- ", null, TraceUtilFormat.MULTI_LINE, dim2ArrayMap);
		
		System.out.println("********************* 2 Element Vector of Maps Single line: *************************");
		System.out.println("*********************    3 Element Map of String to String  *************************");
		System.out.println("*********************    3 Element Map of String to 2x3 Array  *************************");
		util.trace(dpmid, 2, "TESTMASK", "-- ", null, TraceUtilFormat.SINGLE_LINE, vector);
		System.out.println("********************* 2 Element Vector of Maps Single line: *************************");
		System.out.println("*********************    3 Element Map of String to String  *************************");
		System.out.println("*********************    3 Element Map of String to 2x3 Array  *************************");
		util.trace(dpmid, 2, "TESTMASK", "-- ", null, TraceUtilFormat.MULTI_LINE, vector);
		
		////////////////////////   Named object tests  //////////////////////////

		System.out.println("*****************************************************************************************");
		System.out.println("*****************************************************************************************");
		System.out.println("*****************************************************************************************");
		System.out.println("*****************************************************************************************");

		System.out.println("********************* 3 Element Array Test:  Single line *************************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"astrA",
					TraceUtilFormat.SINGLE_LINE,
					str3Array1);
		System.out.println("********************* 3 Element Array Test:  Multiple line ***********************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"astrA",
					TraceUtilFormat.MULTI_LINE,
					str3Array1);

		System.out.println("********************* 2x3 Element Array Test:  Single line *************************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"aastrAB",
					TraceUtilFormat.SINGLE_LINE,
					str2Dim3Array);
		System.out.println("********************* 2x3 Element Array Test:  Multiple line ***********************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"aastrAB",
					TraceUtilFormat.MULTI_LINE,
					str2Dim3Array);

		System.out.println("********************* 3 Element Map Test:  Single line *************************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"hmTestA",
					TraceUtilFormat.SINGLE_LINE,
					singleMap);
		System.out.println("********************* 3 Element Map Test:  Multiple line ***********************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"hmTestA",
					TraceUtilFormat.MULTI_LINE,
					singleMap);

		System.out.println("********************* Map of Array Test:  Single line *************************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"hmTestB",
					TraceUtilFormat.SINGLE_LINE,
					arrayMap);
		System.out.println("********************* Map of Array Test:  Multiple line ***********************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"hmTestB",
					TraceUtilFormat.MULTI_LINE,
					arrayMap);

		System.out.println("********************* Map of 2x3 Array Test:  Single line *************************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"hmTestAB",
					TraceUtilFormat.SINGLE_LINE,
					dim2ArrayMap);
		System.out.println("********************* Map of 2x3 Array Test:  Multiple line ***********************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"hmTestAB",
					TraceUtilFormat.MULTI_LINE,
					dim2ArrayMap);
		
		System.out.println("********************* 2 Element Vector of Maps Single line: *************************");
		System.out.println("*********************    3 Element Map of String to String  *************************");
		System.out.println("*********************    3 Element Map of String to 2x3 Array  *************************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"vMap",
					TraceUtilFormat.SINGLE_LINE,
					vector);
		System.out.println("********************* 2 Element Vector of Maps Single line: *************************");
		System.out.println("*********************    3 Element Map of String to String  *************************");
		System.out.println("*********************    3 Element Map of String to 2x3 Array  *************************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"vMap",
					TraceUtilFormat.MULTI_LINE,
					vector);


		System.out.println("********************* GxPlusStatus Single line: *************************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"gxPlusStatus",
					TraceUtilFormat.SINGLE_LINE,
					gxPlusStatus);
		System.out.println("********************* GxPlusStatus Multi line: *************************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"gxPlusStatus",
					TraceUtilFormat.MULTI_LINE,
					gxPlusStatus);

		System.out.println("********************* HSCEvent Single line: *************************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"hscEvent",
					TraceUtilFormat.SINGLE_LINE,
					event);
		System.out.println("********************* HSCEvent Multi line: *************************");
		util.trace(	dpmid,
					2,
					"TESTMASK",
					"-- ",
					"hscEvent",
					TraceUtilFormat.MULTI_LINE,
					event);
	}


}
