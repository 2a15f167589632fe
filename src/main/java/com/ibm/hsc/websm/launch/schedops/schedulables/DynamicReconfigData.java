/*
 * Holds string key/value pairs for a dynamic reconfiguration request in a private HashMap and
 * turns them into one chhwres command line. Callers fill the map through put with the KEY_
 * constants, and getCommand reads them back to assemble the system (-m), source (-p), resource
 * (-r) and operation (-o) parts in that order. The TYPE_ constants are the values getCommand
 * compares KEY_RESOURCE, KEY_PROC_MODE and KEY_OPERATION against. dump only traces the current
 * contents.
 */
package com.ibm.hsc.websm.launch.schedops.schedulables;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** This class defines the keys that are used by the Dynamic Reconfig Schedulable,
 *  both as inputs on the scheduled operation panel, and between the scheduled operation
 *  tasklet, and the schedulable.  The "put" method should be used to set the
 *  constant values, and the "get" method should be used to retrieve them.  Internally,
 *  these key/value pairs are stored in a HashMap.
 */
public class DynamicReconfigData implements Serializable
{
	//constants for tracing
	private static final String CLASS_NAME	= "[DynamicReconfigData] ";
	private static final String TRACE_MASKT = "XTIMDYNT";
	private static final String TRACE_MASKF = "XTIMDYNF";
	private static final String TRACE_MASKD = "XTIMDYND";
  
	public static final String KEY_SYSTEM_MTMS = "SYSTEM_MTMS";
	public static final String KEY_SYSTEM_NAME = "SYSTEM_NAME";
	public static final String KEY_SOURCE_NAME = "SOURCE_NAME";
	public static final String KEY_SOURCE_ID = "SOURCE_ID";
	public static final String KEY_RESOURCE = "RESOURCE";
	public static final String KEY_OPERATION = "OPERATION";
	public static final String KEY_MEMORY = "MEMORY";
	public static final String KEY_PROCESSORS = "PROCESSORS";
	public static final String KEY_PROC_UNITS = "PROC_UNITS";
	public static final String KEY_PROC_MODE = "PROC_MODE";
	public static final String KEY_TARGET_NAME = "TARGET_NAME";
	public static final String KEY_TARGET_ID = "TARGET_ID";
	public static final String KEY_UNIT = "UNIT";
	public static final String KEY_BUS = "BUS";
	public static final String KEY_SLOT = "SLOT";
	public static final String KEY_DESCRIPTION = "DESCRIPTION";
	public static final String KEY_MODEL = "MODEL";
	public static final String KEY_SERIAL = "SERIAL";
	public static final String KEY_DRC_INDEX = "DRC_INDEX";
	public static final String KEY_DRC_NAME = "DRC_NAME";

	public static final String TYPE_CPU = "CPU";
	public static final String TYPE_IO = "IO";
	public static final String TYPE_MEM = "MEM";
	public static final String TYPE_ADD = "ADD";
	public static final String TYPE_MOV = "MOV";
	public static final String TYPE_REM = "REM";
	
	public static final String TYPE_DED = "DED";
	public static final String TYPE_SHR = "SHR";
	
	private static final String COMMAND = "chhwres";
	private static final String BLANK = " ";
	private static final String QUOTE = "\"";
	
	/**
	 * Only put writes here, so every value is a String or null, which lets get cast without a
	 * check.
	 */
	private HashMap data = new HashMap();
	public DynamicReconfigData()
	{
		super();
	}

	private static final long serialVersionUID = -1L;

	/**
	 * A null key is dropped silently, but a null value is stored and get returns null for it just
	 * as for an absent key.
	 */
	public void put(String key, String value)
	{
		if (key != null)
			data.put(key, value);
	}
	
	public String get(Object key)
	{
		return (String) data.get(key);
	}
	
	public void dump()
	{
		Trace.trace(TRACE_MASKT, CLASS_NAME + "<> dump()");
		Iterator iter = data.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry entry = (Map.Entry) iter.next();
			Trace.trace(TRACE_MASKT, CLASS_NAME + "   key = " + entry.getKey() + ", value = " + entry.getValue());
		}
	}
	
	/**
	 * KEY_RESOURCE and KEY_OPERATION must be set, and for CPU so must KEY_PROC_MODE, because
	 * equals is called on each value. Example: MTMS "A", source "lp1", CPU, DED, processors "2.7",
	 * ADD gives chhwres -m "A" -p "lp1" -r proc --procs 2 -o a, followed by one trailing blank.
	 */
	public String getCommand()
	{
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(COMMAND);
		buffer.append(BLANK);
		buffer.append("-m");
		buffer.append(BLANK);
		buffer.append(QUOTE);
		// Inner double quotes are removed so that the value cannot end the surrounding quotes; an
		// absent key becomes the text "null".
		buffer.append(stripQuotes(data.get(KEY_SYSTEM_MTMS)));
		buffer.append(QUOTE);
		buffer.append(BLANK);
		buffer.append("-p");
		buffer.append(BLANK);
		buffer.append(QUOTE);
		buffer.append(stripQuotes(data.get(KEY_SOURCE_NAME)));
		buffer.append(QUOTE);
		buffer.append(BLANK);

		String resource = (String) data.get(KEY_RESOURCE);
		if (resource.equals(TYPE_CPU))
		{
			buffer.append("-r proc");
			
			String mode = (String) data.get(KEY_PROC_MODE);
			
			String procs = (String) data.get(KEY_PROCESSORS);
			try
			{
				// Parsing as a double and then casting truncates, so "2.7" becomes 2; a zero or
				// negative count, or text that fails to parse, leaves --procs out, and only a
				// trace records the failure.
				double tvalue = Double.parseDouble(procs);
				long lvalue = (long) tvalue;
				Trace.trace(TRACE_MASKF, "procs = /" + procs + "/" + lvalue + "/");
				if (lvalue > 0)
				{
					buffer.append(BLANK);
					buffer.append("--procs");
					buffer.append(BLANK);
					buffer.append(lvalue);
				}
			}
			catch (Exception e)
			{
				Trace.trace(TRACE_MASKF, e);
			}
			
			// Processing units are added only in shared mode and keep their fraction, printed as a
			// double, so "1" appears as 1.0.
			if (mode.equals(TYPE_SHR))
			{
				String units = (String) data.get(KEY_PROC_UNITS);
				try
				{
					double dvalue = Double.parseDouble(units);
					Trace.trace(TRACE_MASKF, "units = /" + units + "/" + dvalue + "/");
					if (dvalue > 0)
					{
						buffer.append(BLANK);
						buffer.append("--procunits");
						buffer.append(BLANK);
						buffer.append(dvalue);
					}
				}
				catch (Exception e)
				{
					Trace.trace(TRACE_MASKF, e);
				}
			}
		}
		else if (resource.equals(TYPE_IO))
		{
			buffer.append("-r io");
			buffer.append(BLANK);
			buffer.append("-l");
			buffer.append(BLANK);
			
			String index = (String) data.get(KEY_DRC_INDEX);
			// With no DRC index, -l is followed only by the blank added after the resource
			// section.
			if (index != null)
				buffer.append(index);
		}
		else if (resource.equals(TYPE_MEM))
		{
			buffer.append("-r mem");
			buffer.append(BLANK);
			buffer.append("-q");
			
			// The amount is truncated like the processor count; if it fails to parse, -q is still
			// written with no value.
			String mem = (String) data.get(KEY_MEMORY);
			try
			{
				double tvalue = Double.parseDouble(mem);
				long lvalue = (long) tvalue;
				buffer.append(BLANK);
				buffer.append(lvalue);
			}
			catch (Exception e)
			{
				Trace.trace(TRACE_MASKF, e);
			}
		}
		
		// A resource other than CPU, IO or MEM adds nothing but this blank.
		buffer.append(BLANK);
		
		String operation = (String) data.get(KEY_OPERATION);
		if (operation.equals(TYPE_ADD))
			buffer.append("-o a");
		else if (operation.equals(TYPE_MOV))
		{
			buffer.append("-o m");
			buffer.append(BLANK);
			buffer.append("-t");
			buffer.append(BLANK);
			
			// The move target is wrapped in quotes only when it is present; otherwise -t has no
			// value.
			String target = (String) data.get(KEY_TARGET_NAME);
			if (target != null)
			{
				buffer.append(QUOTE);
				buffer.append(stripQuotes(target));
				buffer.append(QUOTE);
			}
		}
		else if (operation.equals(TYPE_REM))
			buffer.append("-o r");
		
		buffer.append(BLANK);
		
		return buffer.toString();
	}

	private static String stripQuotes(Object value)
	{
		return String.valueOf(value).replaceAll(QUOTE, "");
	}
}
