/*
 * Holds the settings of one dynamic reconfiguration request as a serializable string map keyed by
 * the KEY_ constants, and turns them into a chhwres command line. Callers fill the map with put,
 * and getCommand then reads the resource type, operation and their values to build the text. dump
 * only traces the entries. For example, MTMS sys1, source lp1, MEM "1024.0" and ADD give: chhwres
 * -m "sys1" -p "lp1" -r mem -q 1024 -o a, followed by a blank.
 */
package com.ibm.hmc.ui.console.schedops.schedulables;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Dynamic Reconfig Data.
 *
 */
public class DynamicReconfigData implements Serializable
{
  private static final String CLASS_NAME = "[DynamicReconfigData] ";
  private static final String TRACE_MASKT = "XTIMDYNT";
  private static final String TRACE_MASKF = "XTIMDYNF";
  private static final String TRACE_MASKD = "XTIMDYND";

  public static final String KEY_SYSTEM_MTMS = "SYSTEM_MTMS";
  public static final String KEY_SYSTEM_NAME = "SYSTEM_NAME";

  public static final String KEY_SOURCE_NAME = "SOURCE_NAME";
  public static final String KEY_SOURCE_ID   = "SOURCE_ID";

  public static final String KEY_RESOURCE      = "RESOURCE";
  public static final String KEY_OPERATION     = "OPERATION";

  public static final String KEY_MEMORY          = "MEMORY";
  public static final String KEY_PROCESSORS      = "PROCESSORS";
  public static final String KEY_PROC_UNITS      = "PROC_UNITS";
  public static final String KEY_PROC_MODE       = "PROC_MODE";

  public static final String KEY_TARGET_NAME   = "TARGET_NAME";
  public static final String KEY_TARGET_ID     = "TARGET_ID";

  public static final String KEY_UNIT        = "UNIT";
  public static final String KEY_BUS         = "BUS";
  public static final String KEY_SLOT        = "SLOT";
  public static final String KEY_DESCRIPTION = "DESCRIPTION";
  public static final String KEY_MODEL       = "MODEL";
  public static final String KEY_SERIAL      = "SERIAL";
  public static final String KEY_DRC_INDEX   = "DRC_INDEX";
  public static final String KEY_DRC_NAME    = "DRC_NAME";

  public static final String TYPE_CPU = "CPU";
  public static final String TYPE_IO  = "IO";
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
   * Raw map from key name to string value, shared by put, get, dump and getCommand; get casts each
   * value to String.
   */
  private HashMap data = new HashMap();

  private static final long serialVersionUID = -1l;

  //==========================================================================

  public void put(String key, String value)
  {
    // Null keys are ignored, but null values are stored.
    if (key != null)
    {
      data.put(key, value);
    }
  }

  public String get(Object key)
  {
    return (String) data.get(key);
  }

  /**
   * Traces every key and value pair, in the map's own iteration order.
   */
  public void dump()
  {
    Trace.trace(TRACE_MASKT,CLASS_NAME+"<> dump()");
    Set set = data.entrySet();
    Map.Entry entry;
    for (Iterator i=set.iterator(); i.hasNext(); )
    {
      entry = (Map.Entry)i.next();
      Trace.trace(TRACE_MASKT,CLASS_NAME+"   key = "+entry.getKey()+", value = "+entry.getValue());
    }
  }

  /**
   * The order is fixed: system, partition, resource options, operation options, then a closing
   * blank. RESOURCE and OPERATION must be set, because equals is called on them directly and a
   * null value throws NullPointerException.
   */
  public String getCommand() {
    StringBuffer sb = new StringBuffer();

    sb.append(COMMAND);
    sb.append(BLANK);

    sb.append("-m");
    sb.append(BLANK);
    sb.append(QUOTE);
    // The value is stripped of double quotes and then quoted, so it stays a single argument; a
    // missing value becomes the text null.
    sb.append(stripQuotes(data.get(KEY_SYSTEM_MTMS)));
    sb.append(QUOTE);

    sb.append(BLANK);

    sb.append("-p");
    sb.append(BLANK);
    sb.append(QUOTE);
    sb.append(stripQuotes(data.get(KEY_SOURCE_NAME)));
    sb.append(QUOTE);

    sb.append(BLANK);

    String type = (String) data.get(KEY_RESOURCE);
    if (type.equals(TYPE_CPU)) {
        sb.append("-r proc");
        String procMode = (String) data.get(KEY_PROC_MODE);
        String value = (String) data.get(KEY_PROCESSORS);
        // The loop body always runs once, since both the success path and the catch break out.
        while (true) {
            try {
                double temp = Double.parseDouble(value);
                // The fractional part is truncated: "2.7" gives --procs 2, and "0.4" gives 0, so
                // the option is left out. A null or unparseable value is traced and skipped.
                long procs = (long)temp;
                Trace.trace(TRACE_MASKF,"procs = /"+value+"/"+procs+"/");
                if (procs > 0) {
                    sb.append(BLANK);
                    sb.append("--procs");
                    sb.append(BLANK);
                    sb.append(procs);
                }
                break;
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF,e);
                break;
            }
        }
        // PROC_MODE must be present for CPU requests. Processing units are added only in shared
        // mode, and only when they are positive, e.g. "0.5" gives --procunits 0.5.
        if (procMode.equals(TYPE_SHR)) {
            value = (String) data.get(KEY_PROC_UNITS);
            while (true) {
                try {
                    double procUnits = Double.parseDouble(value);
                    Trace.trace(TRACE_MASKF,"units = /"+value+"/"+procUnits+"/");
                    if (procUnits > 0) {
                        sb.append(BLANK);
                        sb.append("--procunits");
                        sb.append(BLANK);
                        sb.append(procUnits);
                    }
                    break;
                } catch (Exception e) {
                    Trace.trace(TRACE_MASKF,e);
                    break;
                }
            }
        }
    } else if (type.equals(TYPE_IO)) {
        sb.append("-r io");
        sb.append(BLANK);
        sb.append("-l");
        sb.append(BLANK);
        String value = (String) data.get(KEY_DRC_INDEX);
        // Without DRC_INDEX, -l is written with no value after it.
        if (value != null)
        {
          sb.append(value);
        }
    } else if (type.equals(TYPE_MEM)) {
        sb.append("-r mem");
        sb.append(BLANK);
        sb.append("-q");
        String value = (String) data.get(KEY_MEMORY);
        while (true) {
            try {
                // Unlike processors, the memory quantity is written even when it is zero or
                // negative. If parsing fails, -q is left with no value.
                double temp = Double.parseDouble(value);
                long memQuantity = (long)temp;
                sb.append(BLANK);
                sb.append(memQuantity);
                break;
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF,e);
                break;
            }
        }
    } 

    sb.append(BLANK);
    // Any operation other than ADD, MOV or REM adds no -o option.
    String operation = (String) data.get(KEY_OPERATION);
    if (operation.equals(TYPE_ADD))
    {
      sb.append("-o a");
    }
    else if (operation.equals(TYPE_MOV))
    {
      sb.append("-o m");
      sb.append(BLANK);
      sb.append("-t");
      sb.append(BLANK);
      String value = (String) data.get(KEY_TARGET_NAME);
      // A move with no target name leaves -t with no value.
      if (value != null)
      {
        sb.append(QUOTE);
        sb.append(stripQuotes(value));
        sb.append(QUOTE);
      }
    }
    else if (operation.equals(TYPE_REM))
    {
      sb.append("-o r");
    }

    sb.append(BLANK);
    // The trailing blank lets callers append further options directly.
    return sb.toString();
  }

  private static String stripQuotes(Object value)
  {
    // Removes every double quote; valueOf turns null into "null".
    return String.valueOf(value).replaceAll(QUOTE, "");
  }
} // End of: class DynamicReconfigData
