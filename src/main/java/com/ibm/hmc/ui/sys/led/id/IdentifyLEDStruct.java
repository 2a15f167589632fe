/*
 * Holds the identify-indicator data for one location code (raw state and status integers and a
 * description), plus an optional set of child entries of the same type, keyed and sorted by their
 * location codes. The static helpers decode the status and state bit fields into localized display
 * text, and the instance forms apply them to the stored values. Child entries can be merged in
 * later through the update methods, which change existing entries in place. getMTMS formats the
 * location code as type-model/serial text, and the trace and toString methods walk the child
 * entries recursively.
 */
package com.ibm.hmc.ui.sys.led.id;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public class IdentifyLEDStruct implements Serializable
{
  private static final String TRACE_MASKD = "JIDXLEDD";
  private static final String TRACE_MASKF = "JIDXLEDF";
  private static final String TRACE_MASKT = "JIDXLEDT";

  /**
   * Bits 2 and 3 of the status word; the indicator counts as implemented only when they read 01,
   * so status 5 (0101) masks to 4 and passes, while status 12 (1100) masks to 12 and fails.
   */
  private static final int INDICATOR_STATUS_BIT_MASK = 0xC;
  private static final int INDICATOR_IMPLEMENTED_STATUS_BITS = 4;

  /**
   * Only the low two bits of the state word select the displayed state; for example, state 7 masks
   * to 3, which falls to the unknown text.
   */
  private static final int INDICATOR_STATE_MASK = 0x3;

  private static final int INDICATOR_OFF_STATE_BITS = 0;
  private static final int INDICATOR_ON_STATE_BITS = 1;
  private static final int INDICATOR_RESERVED_STATE_BITS = 2;

//Attributes
  private String locCode=null;
  private Integer state=null;
  private Integer status=null;
  /**
   * The constructor always replaces this initial text with its desc argument, even when that
   * argument is null.
   */
  private String desc = HSCResourceBundleUtil.getMessage("SFPResourceBundle","LED_STATE_UNKNOWN","unknown LED state");
  /**
   * Child entries keyed by location code, so iteration and getFRUList follow sorted location-code
   * order; the map stays null until a list reaches the constructor or the first update arrives.
   */
  private TreeMap tmFRUIdLEDStruct=null;

  public IdentifyLEDStruct(String locCode, Integer state,Integer status,String desc, ArrayList fruidentifyledstructlist)
  {
    this.locCode=locCode;
    this.state=state;
    this.status=status;
    this.desc=desc;
    // A null list leaves the map null; an entry whose location code repeats an earlier one
    // replaces it, so the last one wins.
    if (fruidentifyledstructlist!=null)
    {
      tmFRUIdLEDStruct=new TreeMap();
      Iterator iterator = fruidentifyledstructlist.iterator();
      while(iterator.hasNext())
      {
        IdentifyLEDStruct fruidentifyledstruct=(IdentifyLEDStruct)iterator.next();
        String fruLocCode = fruidentifyledstruct.getLocCode();
        tmFRUIdLEDStruct.put(fruLocCode,fruidentifyledstruct);
      }
    }
  }
  
  public static void main(String[] args)
  {
  }

  public String getLocCode()
  {
    return this.locCode;
  }

  public Integer getState()
  {
    return this.state;
  }
  
  public void setState(Integer state)
  {
	  this.state = state; 
  }

  public Integer getStatus()
  {
    return this.status;
  }

  public String getDescription()
  {
    return this.desc;
  }

  public void setDescription(String description)
  {
	  this.desc = description;
  }
  
  /**
   * Returns a new list built from the map values in location-code order, or null when no child map
   * exists; adding to or removing from the returned list leaves the map unchanged.
   */
  public ArrayList getFRUList()
  {
    return tmFRUIdLEDStruct==null?null:new ArrayList(tmFRUIdLEDStruct.values());
  }
  
  public boolean isIndicatorImplemented()
  {
    // Requires a non-null status, since it is unboxed here.
    return isIndicatorImplemented(this.status.intValue());
  }

  public static final boolean isIndicatorImplemented(int status)
  {
    return ((status & INDICATOR_STATUS_BIT_MASK) == INDICATOR_IMPLEMENTED_STATUS_BITS);
  }

  public String getDisplayableLEDState()
  {
    // Both status and state must be non-null because both are unboxed.
    return getDisplayableLEDState(status.intValue(),state.intValue());
  }

  public static final String getDisplayableLEDState(int status,int state)
  {
    String sLEDState = null;
    // Status is checked first: when the implemented bits don't read 01, the state is ignored and
    // the no-LED text is returned.
    if (isIndicatorImplemented(status))
    {
      switch (state & INDICATOR_STATE_MASK)
      {
        case INDICATOR_OFF_STATE_BITS:
    		sLEDState=HSCResourceBundleUtil.getMessage("SFPResourceBundle","LED_STATE_OFF","Off");
    		break;
        case INDICATOR_ON_STATE_BITS:
    		sLEDState=HSCResourceBundleUtil.getMessage("SFPResourceBundle","LED_STATE_ON","On");
    		break;
        case INDICATOR_RESERVED_STATE_BITS:
      		sLEDState=HSCResourceBundleUtil.getMessage("SFPResourceBundle","LED_STATE_RESERVED","reserved");
              break;
        default:
      		sLEDState=HSCResourceBundleUtil.getMessage("SFPResourceBundle","LED_STATE_UNKNOWN","unknown LED state");
      }
    }
    else
    {
  		sLEDState=HSCResourceBundleUtil.getMessage("SFPResourceBundle","LED_STATE_NONE","no LED present");
    }

    return sLEDState;
  }
      
  public IdentifyLEDStruct getFRUIdentifyLEDStruct(String locCode)
  {
	  // Returns null both when no child map exists and when the location code has no entry.
	  return (tmFRUIdLEDStruct!=null?(IdentifyLEDStruct) tmFRUIdLEDStruct.get(locCode):null);
  }
  
  public void updateFRUIdentifyLEDStructList(ArrayList fruidentifyledstructlist)
  {
    // Each entry is merged through updateFRUIdentifyLEDStruct; a null list changes nothing.
    if (fruidentifyledstructlist!=null)
  		{
  	      Iterator iterator = fruidentifyledstructlist.iterator();
  	      while(iterator.hasNext())
  	      {
  	        IdentifyLEDStruct fruidentifyledstruct=(IdentifyLEDStruct)iterator.next();
  	        updateFRUIdentifyLEDStruct(fruidentifyledstruct);
  	      }
  		}
   }
  
  public void updateFRUIdentifyLEDStruct(IdentifyLEDStruct fruidentifyledstruct)
  {
	  if (fruidentifyledstruct!=null)
	  {
	      if (tmFRUIdLEDStruct==null)
	    	  tmFRUIdLEDStruct = new TreeMap();
	      String locCode = fruidentifyledstruct.getLocCode();
	      // An existing entry keeps its identity, its status and its own child map; only its state
	      // and description are copied from the new entry, so references held elsewhere see the
	      // change. A new location code stores the given object itself.
	      if (tmFRUIdLEDStruct.containsKey(locCode))
	      {
	    	  IdentifyLEDStruct copy = (IdentifyLEDStruct) tmFRUIdLEDStruct.get(locCode);
	    	  copy.setState(fruidentifyledstruct.getState());
	    	  copy.setDescription(fruidentifyledstruct.getDescription());
	      }
	      else
	    	  tmFRUIdLEDStruct.put(locCode,fruidentifyledstruct);	    	  
	  }
  }

  
  public String getMTMS()
  {
    String result = null;

    if (Trace.LEVEL >= 1)
      Trace.trace("JIDXLEDT", "-> IdentifyLedInfo.getMTMS()");

    try
    {
      // Expects the location code as one leading character, a four-character type, a separator, a
      // three-character model, a separator, a seven-character serial, then a separator and an
      // optional suffix from index 18. For example, "U1234.567.ABCDEFG-P1" yields type 1234, model
      // 567, serial ABCDEFG and suffix P1, giving "1234-567/ABCDEFG (P1)".
      String mtms = locCode.substring(1, 17);
      String machinetype = mtms.substring(0, 4);
      String model = mtms.substring(5, 8);
      String serialnumber = mtms.substring(9);
      String suffix = (locCode.length() > 18?locCode.substring(18):"");
      if (Trace.LEVEL >= 2)
      {
        if (suffix.length() > 0)
          Trace.trace("JIDXLEDF", "-- type/model/sn (sfx) is <" + machinetype + "/" + model + "/" + serialnumber + " (" + suffix + ")>");
        else
          Trace.trace("JIDXLEDF", "-- type/model/sn is <" + machinetype + "/" + model + "/" + serialnumber + ">");
      }
  
      if (suffix.length() > 0)
        result = machinetype + "-" + model + "/" + serialnumber + " (" + suffix + ")";
      else
        result = machinetype + "-" + model + "/" + serialnumber;
    }
    catch (Exception e)
    {
      if (Trace.LEVEL >= 2)
      {
        Trace.trace("JIDXLEDF", "exception caught during convertthis.locCodeToMtms, e is: " + e);
        Trace.trace("JIDXLEDF", "returning mtms=\"" + HSCResourceBundleUtil.getMessage("SFPResourceBundle","LED_STATE_UNKNOWN","unknown LED state") + "\"");
      }
    }

    if (Trace.LEVEL >= 1)
      Trace.trace("JIDXLEDT", "<- IdentifyLedInfo.getMTMS()");

    // Returns null when parsing threw, for example on a null location code or one shorter than 17
    // characters.
    return result;
  }

  
  public int hashCode() 
  {
    // Derived from the toString rendering, which is the same text that equals compares.
    return toString().hashCode();
  }
  
  public boolean equals(Object obj) 
  {
    boolean result = false;
    // Objects of other types, and null, are never equal; objects of this type are equal only when
    // their toString renderings match.
    if (obj instanceof IdentifyLEDStruct)
      result = this.toString().equals(obj.toString());
    return result;
  }
  
  public String toString()
  {
    StringBuffer sb = new StringBuffer(super.toString()).append(":  ");
    sb.append("    \ndescription=\"").append(getDescription()).append("\", ");
    sb.append("    \nlocCode=\"").append(getLocCode()).append("\", ");
    sb.append("    \nstate=\"").append(getState()).append("\", ");
    sb.append("    \nstatus=\"").append(getStatus()).append("\", ");
    sb.append("    \nfruList={\n");
    // Child entries are rendered recursively in location-code order, each nested with its own
    // child list.
    if (tmFRUIdLEDStruct!=null)
    {
	    Iterator iterator = tmFRUIdLEDStruct.values().iterator();
	    while (iterator.hasNext())
	    {
	      IdentifyLEDStruct fruidledstruct = (IdentifyLEDStruct) iterator.next();
	      sb.append("        ").append(fruidledstruct.toString());
	    }
    }
    sb.append("    \n}");
    return sb.toString();
  }

  public void traceContents(int iForceKey, String sKey, int iLevel)
  {
    // Nothing is traced unless iForceKey is at or below the current trace level. iLevel sets the
    // indent in spaces and must not be negative, since it sizes the indent array.
    if (iForceKey <= Trace.LEVEL)
    {
      //  indent by specified numbers of spaces
      char[] cSpaces = new char[iLevel];
      for (int i = 0; i < iLevel; i++)
        cSpaces[i] = ' ';
      String sSpaces = new String(cSpaces);

      StringBuffer sb = new StringBuffer(sSpaces).append("IdentifyLedInfo:");
      sb.append("locCode=\"").append(getLocCode()).append("\", ");
      sb.append("state=").append(getState()).append(", ");
      sb.append("status=").append(getStatus()).append(", ");
      sb.append("description=\"").append(getDescription()).append("\", ");
      Trace.trace(sKey, sb.toString());

      if (tmFRUIdLEDStruct!=null) 
      {
    	sb.setLength(0);
        sb.append(sSpaces).append("  fruList={");
        Trace.trace(sKey, sb.toString());
	    Iterator iterator = tmFRUIdLEDStruct.values().iterator();
	    while(iterator.hasNext())
	    {
		  IdentifyLEDStruct fruidentifyledstruct=(IdentifyLEDStruct)iterator.next();
		  // Each child is traced with the same key and threshold but indented eight more spaces,
		  // so a grandchild under a top level of 0 appears at 16.
		  fruidentifyledstruct.traceContents(iForceKey,sKey,iLevel+8);
	    }
	    sb.setLength(0);
        sb.append(sSpaces).append("  }");
        Trace.trace(sKey, sb.toString());
      }
    }
  }

}
