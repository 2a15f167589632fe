/*
 * Holds one partition's tagged I/O settings in the parent bean's property store and renders them
 * as CSV text or as a key/value map. Six slot-role values (load source, alternate restart device,
 * recent alternate, console, alternate console, operations console) are kept as numeric strings. A
 * parallel Boolean array tells getTaggedIOValue how to show each role's value: as "none", a hex
 * string or a plain number. Arrays of real-slot and logical-port beans are stored alongside.
 * Storing either array first clears the entries whose tag flag is TRUE, so the tag array must be
 * set before them.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Bean representing a system plan entry that contains tagged I/O information
 */
public class PITaggedIODataBean extends PIDataBean implements SystemPlanInterface {

    /**
     * Role indices into the tagged I/O flag array and into the stored slot and logical-port
     * arrays; they must match the order in which the flag array was filled.
     */
    public static final int LOAD_SRC = 0;
    public static final int ALT_LSRC = 1;
    public static final int CONSOLE = 2;
    public static final int ALT_CONSOLE = 3;
    public static final int ECS = 4;
    /**
     * Number of role indices that clearVirtualSlots walks, so any array it touches needs at least
     * five entries once tag info is set.
     */
    public static final int TAGGED_SLOT_COUNT = 5;

    public static final String KEY_LPAR_ID = "lpar_id";
    public static final String KEY_LPAR_NAME = "lpar_name";
    public static final String KEY_LS_SLOT = "load_source_slot";
    public static final String KEY_ALT_LS_SLOT = "alt_restart_device_slot";
    public static final String KEY_RECENT_ALT_LS_SLOT = "recent_alt_restart_device_slot";
    public static final String KEY_CONSOLE_SLOT = "console_slot";
    public static final String KEY_ALT_CONSOLE_SLOT = "alt_console_slot";
    public static final String KEY_ECS_SLOT = "op_console_slot";
    public static final String KEY_TAGGED_IO_INFO = "tagged_io_info";
    public static final String KEY_SLOT_INFO = "slot_info";
    public static final String KEY_SLOT_LPORT_INFO = "slot_log_port_info";

    /**
     * Written for the console role in place of a slot value when the stored console value parses
     * to HMC_CONSOLE.
     */
    public static final String STRING_HMC_CONSOLE = "hmc"; 
    public static final int HMC_CONSOLE = 1;

    // fields to be used by default
    static private final String[] s_defaultKeys = {KEY_LPAR_NAME, KEY_LPAR_ID, KEY_LS_SLOT, KEY_ALT_LS_SLOT,
    			KEY_RECENT_ALT_LS_SLOT, KEY_CONSOLE_SLOT, KEY_ALT_CONSOLE_SLOT, KEY_ECS_SLOT, KEY_TAGGED_IO_INFO, KEY_SLOT_INFO, KEY_SLOT_LPORT_INFO};
    
    // fields
    static private final String[] s_extendedKeys = s_defaultKeys;
    // fields for CLI
    static private final String[] s_CLIKeys = {KEY_LPAR_NAME, KEY_LPAR_ID, KEY_LS_SLOT, KEY_ALT_LS_SLOT,
	KEY_RECENT_ALT_LS_SLOT, KEY_CONSOLE_SLOT, KEY_ALT_CONSOLE_SLOT, KEY_ECS_SLOT, KEY_SLOT_INFO, KEY_SLOT_LPORT_INFO};


    /**
     * Constructor
     */
    public PITaggedIODataBean ()
    {
        // Passes the shared static array itself, not a copy, to the parent bean; s_extendedKeys is
        // the same array object as s_defaultKeys.
        super (s_extendedKeys);
    }

    //--------------------------------------------------------------------------
    /**
     * Method to return the allowed keys
     *
     * @return An array of string containing the available keys
     */
    public static String[] getDefaultKeys() {
	// Returns a copy so callers cannot alter the static list that the constructor, the no-argument
	// toString and getPropertyHash depend on.
	return s_defaultKeys.clone();
    }
    //--------------------------------------------------------------------------
    /**
     * Method to return the allowed keys
     *
     * @return An array of string containing the available keys
     */
    public static String[] getExtendedKeys() {
	// Same contents as getDefaultKeys, because both fields refer to one array.
	return s_extendedKeys.clone();
    }
    //--------------------------------------------------------------------------
    /**
     * Method to return the allowed keys
     *
     * @return An array of string containing the available keys
     */
    public static String[] getCLIKeys() {
	// The CLI list is the default list without the tagged I/O flag key.
	return s_CLIKeys.clone();
    }
    /**
     * Get LPAR id
     */
    public String getLparID ()
    {
        // The cast throws ClassCastException if something other than a String was stored under
        // this key.
        return ((String) getProperty (KEY_LPAR_ID));
    }

    /**
     * Set LPAR id
     */
    public void setLparID (String id)
    {
        setProperty (KEY_LPAR_ID, id);
    }

    /**
     * Get LPAR name
     */
    public String getLparName ()
    {
        return ((String) getProperty (KEY_LPAR_NAME));
    }

    /**
     * Set LPAR name
     */
    public void setLparName (String name)
    {
        setProperty (KEY_LPAR_NAME, name);
    }

    /**
     * Get Load Source Slot
     */
    public String getLsSlot ()
    {
        // Slot values stay as text here; toString and getPropertyHash turn them into
        // UnsignedInt32, so setters must be given numeric text that class accepts.
        return ((String) getProperty (KEY_LS_SLOT));
    }

    /**
     * Set Load Source Slot
     */
    public void setLsSlot (String name)
    {
        setProperty (KEY_LS_SLOT, name);
    }

    /**
     * Get Alternate Load Source Slot
     */
    public String getAltLsSlot ()
    {
        return ((String) getProperty (KEY_ALT_LS_SLOT));
    }

    /**
     * Set Alternate Load Source Slot
     */
    public void setAltLsSlot (String name)
    {
        setProperty (KEY_ALT_LS_SLOT, name);
    }

    /**
     * Get Recent Alternate Load Source Slot
     */
    public String getRecentAltLsSlot ()
    {
        return ((String) getProperty (KEY_RECENT_ALT_LS_SLOT));
    }

    /**
     * Set Recent Alternate Load Source Slot
     */
    public void setRecentAltLsSlot (String name)
    {
        setProperty (KEY_RECENT_ALT_LS_SLOT, name);
    }

    /**
     * Get Console Slot
     */
    public String getConsoleSlot ()
    {
        return ((String) getProperty (KEY_CONSOLE_SLOT));
    }

    /**
     * Set Console Slot
     */
    public void setConsoleSlot (String name)
    {
        setProperty (KEY_CONSOLE_SLOT, name);
    }

    /**
     * Get Alternate Console Slot
     */
    public String getAltConsoleSlot ()
    {
        return ((String) getProperty (KEY_ALT_CONSOLE_SLOT));
    }

    /**
     * Set Alternate Console Slot
     */
    public void setAltConsoleSlot (String name)
    {
        setProperty (KEY_ALT_CONSOLE_SLOT, name);
    }

    /**
     * Get Operator Console Slot
     */
    public String getEcsSlot ()
    {
        return ((String) getProperty (KEY_ECS_SLOT));
    }

    /**
     * Set Operator Console Slot
     */
    public void setEcsSlot (String name)
    {
        setProperty (KEY_ECS_SLOT, name);
    }

    /**
     * Get tagged I/O information
     */
    public Boolean [] getTaggedIOInfo ()
    {
        // Positions follow LOAD_SRC through ECS; a null entry is reported as "none" by
        // getTaggedIOValue.
        return ((Boolean []) getProperty (KEY_TAGGED_IO_INFO));
    }


    /**
     * Set tagged I/O information
     *
     * @param taggedIO Array of booleans indicating whether IDs from the slot list
     *        are slot numbers (TRUE) or adapter card IDs (FALSE)
     */
    public void setTaggedIOInfo (Boolean [] taggedIO)
    {
        // Calling this after setSlotInfo or setSlotLogicalPortInfo does not clear entries already
        // stored; the clearing happens only inside those setters.
        setProperty (KEY_TAGGED_IO_INFO, taggedIO);
    }

    /**
     * Returns PIIOSlotDataBean object holding I/O slot info - for real slots only
     */
    public PIIOSlotDataBean getSlotInfo (int nSlotId)
    {
        // nSlotId indexes the stored array directly, so it must lie within its length; entries
        // cleared for tagged roles come back null.
        PIIOSlotDataBean [] slots = (PIIOSlotDataBean []) getProperty (KEY_SLOT_INFO);
        if (slots != null) return (slots [nSlotId]);
        return (null);
    }


    /**
     * Set PIIOSlotDataBean object holding I/O slot info
     */
    public void setSlotInfo (PIIOSlotDataBean [] slots)
    {
        // Clearing writes into the caller's own array before it is stored, so the caller also sees
        // those entries set to null.
        clearVirtualSlots (slots);
        setProperty (KEY_SLOT_INFO, slots);
    }

    /**
     * Returns PIHEALogPortBean object holding Slot_logical port info - for real slots only
     */
    public PIHEALogPortBean getSlotLogicalPortInfo (int nSlotId)
    {
        PIHEALogPortBean [] slots = (PIHEALogPortBean []) getProperty (KEY_SLOT_LPORT_INFO);
        // Same indexing rule as getSlotInfo: an out-of-range nSlotId throws rather than returning
        // null.
        if (slots != null) return (slots [nSlotId]);
        return (null);
    }

    /**
     * Set PIHEALogPortBean object holding Slot_logical port info
     */
    public void setSlotLogicalPortInfo (PIHEALogPortBean [] slots)
    {
        clearVirtualSlots (slots);
        setProperty (KEY_SLOT_LPORT_INFO, slots);
    }

    /**
     * Return true if logical I/O port is associated with that slot
     */
    public boolean isSlotLogicalPort (int nSlotId)
    {
    	// Also false for any role whose tag flag was TRUE when the array was stored, since that
    	// entry was cleared.
    	return (getSlotLogicalPortInfo (nSlotId) != null);
    }

    /**
     * Method to export the data bean as a CSV with the values identified in the
     * array of allowed fields.
     *
     * @param keys Array if strings containing the name of the field to be included
     *        in the CSV
     *
     * @return A CSV string
     */
    @Override
    public String toString(String[] keys, boolean skipEmpty, String separator) {
	// Keys with no branch below, including the tagged I/O, slot info and logical-port keys, add
	// nothing, so the output holds at most the partition id, name and six role values.
	CSVRecord csv = new CSVRecord(true, separator);
	String k;
	
    for(int i=0;i<keys.length;i++) {
	    k = keys[i];
	    if (KEY_LPAR_ID.equals(k)) {
	        CSVRecord.append(csv, k, getProperty(KEY_LPAR_ID), skipEmpty);
	    } else if (KEY_LPAR_NAME.equals(k)) {
	        CSVRecord.append(csv, k, getProperty(KEY_LPAR_NAME), skipEmpty);
	    } else if (KEY_LS_SLOT.equals(k)) {
	    	UnsignedInt32 slotID = null;
	    	// A missing value leaves slotID null, which getTaggedIOValue turns into "none".
	    	if (getProperty(KEY_LS_SLOT) != null) slotID = new UnsignedInt32 ((String) getProperty (KEY_LS_SLOT));
	        CSVRecord.append(csv, k, getTaggedIOValue(slotID, (Boolean [])getProperty(KEY_TAGGED_IO_INFO), LOAD_SRC), skipEmpty);
	    } else if (KEY_ALT_LS_SLOT.equals(k)) {
	    	UnsignedInt32 slotID = null;
	    	if (getProperty(KEY_ALT_LS_SLOT) != null) slotID = new UnsignedInt32 ((String) getProperty (KEY_ALT_LS_SLOT));
	        CSVRecord.append(csv, k, getTaggedIOValue(slotID, (Boolean [])getProperty(KEY_TAGGED_IO_INFO), ALT_LSRC), skipEmpty);
	    } else if (KEY_RECENT_ALT_LS_SLOT.equals(k)) {
	    	UnsignedInt32 slotID = null;
	    	if (getProperty(KEY_RECENT_ALT_LS_SLOT) != null) slotID = new UnsignedInt32 ((String) getProperty (KEY_RECENT_ALT_LS_SLOT));
	        CSVRecord.append(csv, k, getTaggedIOValue(slotID, (Boolean [])getProperty(KEY_TAGGED_IO_INFO), TAGGED_SLOT_COUNT), skipEmpty);
	    } else if (KEY_CONSOLE_SLOT.equals(k)) {
	        String consoleSlot = (String)getProperty(KEY_CONSOLE_SLOT);  
	        // The HMC test runs before any flag lookup, so a stored "1" yields "hmc" whatever the
	        // console flag says; Long.parseLong throws NumberFormatException on non-numeric text.
	        if ((consoleSlot != null) && (Long.parseLong(consoleSlot) == HMC_CONSOLE)) {
		        CSVRecord.append(csv, k, STRING_HMC_CONSOLE, skipEmpty);	            
	        } else {
		    	UnsignedInt32 slotID = null;	        	
		    	if (consoleSlot != null) slotID = new UnsignedInt32 (consoleSlot);
		        CSVRecord.append(csv, k, getTaggedIOValue(slotID, (Boolean [])getProperty(KEY_TAGGED_IO_INFO), CONSOLE), skipEmpty);
	        }
	    } else if (KEY_ALT_CONSOLE_SLOT.equals(k)) {
	    	UnsignedInt32 slotID = null;
	    	if (getProperty(KEY_ALT_CONSOLE_SLOT) != null) slotID = new UnsignedInt32 ((String) getProperty (KEY_ALT_CONSOLE_SLOT));
	        CSVRecord.append(csv, k, getTaggedIOValue(slotID, (Boolean [])getProperty(KEY_TAGGED_IO_INFO), ALT_CONSOLE), skipEmpty);
	    } else if (KEY_ECS_SLOT.equals(k)) {
	    	UnsignedInt32 slotID = null;
	    	if (getProperty(KEY_ECS_SLOT) != null) slotID = new UnsignedInt32 ((String) getProperty (KEY_ECS_SLOT));
	        CSVRecord.append(csv, k, getTaggedIOValue(slotID, (Boolean [])getProperty(KEY_TAGGED_IO_INFO), ECS), skipEmpty);
	    }
	  }
	return csv.toString();
    }
    //--------------------------------------------------------------------------
    @Override
    public String toString() {
	  // Wraps the extended-key CSV in square brackets, with empty values skipped and a comma
	  // separator.
	  return ("[" + toString(PITaggedIODataBean.s_extendedKeys, true, ",") + "]");
    }

    /**
     * Method to return a string that describes a slot information
     */
    public static String getTaggedIOValue (UnsignedInt32 slotID, Boolean [] isTaggedIO, int ioType)
    {
        // Worked cases: null slot gives "none"; missing array or null flag gives "none"; flag
        // FALSE with value 0 gives "none"; flag FALSE with a nonzero value gives
        // ByteUtilities.toHexString(slotID, 8); flag TRUE gives slotID.toString(), so value 0 with
        // flag TRUE yields "0", not "none".
        String ret = null;
	    if (slotID == null) {
	    	ret = "none";
	    } else if ((isTaggedIO == null) || (isTaggedIO [ioType] == null)) {
	    	ret = "none";
	    } else if (! isTaggedIO [ioType]) {
	    	if (slotID.longValue() == 0) {
	    	    ret = "none";
	    	} else {
	            ret = ByteUtilities.toHexString (slotID, 8);
	        }
	    } else {
	    	ret = slotID.toString ();
	    }
	    return (ret);
    }

    /**
     * For each of the first TAGGED_SLOT_COUNT roles whose flag is TRUE, sets the matching array
     * entry to null, leaving only entries for roles flagged FALSE; with no tag array stored,
     * nothing is cleared.
     */
    private void clearVirtualSlots (PIDataBean [] slots)
    {
    	Boolean [] taggedInfo = (Boolean []) getProperty (KEY_TAGGED_IO_INFO);
    	if (taggedInfo != null)
    	{
            for (int i = 0; i < TAGGED_SLOT_COUNT; i++)
            {
            	if (taggedInfo [i])
            	{
            		slots [i] = null;
            	}
            }
    	}
    }

    /**
     * Unlike toString, keys without a branch below fall through to their raw property values, so
     * the partition id, name and the slot-info bean arrays appear exactly as stored.
     */
    @Override
    public HashMap getPropertyHash(String[] keys) {
	  HashMap hash = new HashMap();
	  String k;

	  for(int i=0;i<keys.length;i++) {
		    k = keys[i];
		    if (KEY_LS_SLOT.equals(k)) {
		    	UnsignedInt32 slotID = null;
		    	if (getProperty(KEY_LS_SLOT) != null) slotID = new UnsignedInt32 ((String) getProperty (KEY_LS_SLOT));
		    	hash.put (k, getTaggedIOValue(slotID, (Boolean [])getProperty(KEY_TAGGED_IO_INFO), LOAD_SRC));
		    } else if (KEY_ALT_LS_SLOT.equals(k)) {
		    	UnsignedInt32 slotID = null;
		    	if (getProperty(KEY_ALT_LS_SLOT) != null) slotID = new UnsignedInt32 ((String) getProperty (KEY_ALT_LS_SLOT));
		    	hash.put (k, getTaggedIOValue(slotID, (Boolean [])getProperty(KEY_TAGGED_IO_INFO), ALT_LSRC));
		    } else if (KEY_RECENT_ALT_LS_SLOT.equals(k)) {
		    	UnsignedInt32 slotID = null;
		    	if (getProperty(KEY_RECENT_ALT_LS_SLOT) != null) slotID = new UnsignedInt32 ((String) getProperty (KEY_RECENT_ALT_LS_SLOT));
		    	hash.put (k, getTaggedIOValue(slotID, (Boolean [])getProperty(KEY_TAGGED_IO_INFO), TAGGED_SLOT_COUNT));
		    } else if (KEY_CONSOLE_SLOT.equals(k)) {
		        String consoleSlot = (String)getProperty(KEY_CONSOLE_SLOT);  
		        // Same HMC rule as in toString: a stored console value of 1 maps to "hmc" before
		        // any flag is consulted.
		        if ((consoleSlot != null) && (Long.parseLong(consoleSlot) == HMC_CONSOLE)) {
		            hash.put (k, STRING_HMC_CONSOLE);	            
		        } else {
		    	    UnsignedInt32 slotID = null;	        	
			    	if (consoleSlot != null) slotID = new UnsignedInt32 (consoleSlot);
			    	hash.put (k, getTaggedIOValue(slotID, (Boolean [])getProperty(KEY_TAGGED_IO_INFO), CONSOLE));
		        }
		    } else if (KEY_ALT_CONSOLE_SLOT.equals(k)) {
		    	UnsignedInt32 slotID = null;
		    	if (getProperty(KEY_ALT_CONSOLE_SLOT) != null) slotID = new UnsignedInt32 ((String) getProperty (KEY_ALT_CONSOLE_SLOT));
		    	hash.put (k, getTaggedIOValue(slotID, (Boolean [])getProperty(KEY_TAGGED_IO_INFO), ALT_CONSOLE));
		    } else if (KEY_ECS_SLOT.equals(k)) {
		    	UnsignedInt32 slotID = null;
		    	if (getProperty(KEY_ECS_SLOT) != null) slotID = new UnsignedInt32 ((String) getProperty (KEY_ECS_SLOT));
		    	hash.put (k, getTaggedIOValue(slotID, (Boolean [])getProperty(KEY_TAGGED_IO_INFO), ECS));
		    } else if (KEY_TAGGED_IO_INFO.equals(k)) {
		    	// Flattens the flag array into one comma-joined string; a missing or empty array
		    	// maps the key to null instead of leaving it out.
		    	Boolean[] b = (Boolean [])getProperty(KEY_TAGGED_IO_INFO);
		    	if (b == null || b.length == 0) {
		    	    hash.put(k, (String) null);
		    	} else {
			    	CSVRecord csv = new CSVRecord(true, ",");
			    	for(int j=0;j<b.length;j++) csv.add(b[j]);
			    	hash.put(k, csv.toString());
		    	}
		    } else hash.put(k, getProperty(k));
	   }
	   return hash;
    }
    //------------------------------------------------------------------------
    @Override
    public HashMap getPropertyHash() {
	// Uses a fresh copy of the extended keys, so all eleven keys appear in the map, each present
	// even when its value is null.
	return getPropertyHash(PITaggedIODataBean.getExtendedKeys());
    }
}
