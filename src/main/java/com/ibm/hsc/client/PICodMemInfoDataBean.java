package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * JavaBean that captures COD memory information
 * from the Platform Inventory object.
 * 
 */

public class PICodMemInfoDataBean extends PIDataBean
{
    // Masks
    private static final int MEMORY_INFO_MASK = 1;
    /**
     * Mask values are distinct bits (1, 2, 8) so they can be ORed together; for example info plus
     * trial gives 9.
     */
    private static final int MEMORY_ONOFF_MASK = 2;
    private static final int MEMORY_TRIAL_MASK = 8;

    // Mask key
    private static final String KEY_MASK = "mask";

    // Memory Info Keys
    public static final String KEY_INSTALLED_MEM = "installed_mem";
    public static final String KEY_PERM_MEM = "perm_mem";
    public static final String KEY_DECONFIG_MEM = "deconfig_mem";

    // On-Off Memory Keys
    public static final String KEY_ONOFF_MEM_ACTIVATED = "activated_onoff_mem";
    public static final String KEY_ONOFF_MEM_DAYS_AVAIL = "onoff_mem_days_avail";
    public static final String KEY_ONOFF_REQUEST_MEM_DAYS_LEFT = "onoff_request_mem_days_left";
    public static final String KEY_ONOFF_MEM_HOURS_LEFT = "onoff_mem_day_hours_left";
    public static final String KEY_ONOFF_MEM_STATE = "mem_onoff_state";
    public static final String KEY_ONOFF_MEM_AVAIL = "avail_mem_for_onoff";
    public static final String KEY_ONOFF_MEM_UNRETURNED = "unreturned_onoff_mem";
    /**
     * Holds the memory unit size exactly as passed to setOnOffMemoryInfo().
     */
    public static final String KEY_ONOFF_MEM_UNIT = "onoff_mem_unit";

    // Trial Memory Keys
    public static final String KEY_TRIAL_MEM_ACTIVATED = "activated_trial_mem";
    public static final String KEY_TRIAL_MEM_UNRETURNED = "unreturned_trial_mem";
    public static final String KEY_TRIAL_MEM_DAYS_LEFT = "mem_trial_days_left";
    public static final String KEY_TRIAL_MEM_HOURS_LEFT = "mem_trial_hours_left";
    public static final String KEY_TRIAL_MEM_STATE = "mem_trial_state";

    // The list of extended fields in the memory bean
    private static String[] s_extendedKeys =
	    {   KEY_MASK,
            KEY_INSTALLED_MEM,
            KEY_PERM_MEM,
            KEY_DECONFIG_MEM,
            KEY_ONOFF_MEM_ACTIVATED,
            KEY_ONOFF_MEM_DAYS_AVAIL,
            KEY_ONOFF_REQUEST_MEM_DAYS_LEFT,
            KEY_ONOFF_MEM_HOURS_LEFT,
            KEY_ONOFF_MEM_STATE,
            KEY_ONOFF_MEM_AVAIL,
            KEY_ONOFF_MEM_UNRETURNED,
            KEY_ONOFF_MEM_UNIT,
            KEY_TRIAL_MEM_ACTIVATED,
            KEY_TRIAL_MEM_UNRETURNED,
            KEY_TRIAL_MEM_DAYS_LEFT,
            KEY_TRIAL_MEM_HOURS_LEFT,
            KEY_TRIAL_MEM_STATE
	    };

    /**
     * Constructs an instance of PICodMemInfoDataBean with extended properties.
     */
    public PICodMemInfoDataBean()
    {
        // Registers every key with the superclass; the mask stays unset, so all the
        // contains...Mask checks return false until a setter runs.
        super(s_extendedKeys);
    }

    /**
     * Constructs an instance of PICodMemInfoDataBean with specified extended properties.
     * @param extendedKeys list of extended property names requested
     */
    public PICodMemInfoDataBean(String[] extendedKeys)
    {
        // Construct a bean instance that will include all possible properties
        this();
    
        // Set the mask for the keys requested
        int mask = PICodMemInfoDataBean.getKeyMask(extendedKeys);
        // Records which groups the caller asked for; later setters OR their own bits into this
        // same value, never clearing the requested ones.
        setProperty(KEY_MASK, new Integer(mask));
    }

    /**
     * Sets general memory information into the memory object.
     * @param installedMem the number of MBytes of memory installed
     * @param permMem the number of MBytes activated permanently
     * @param deconfigMem the number of MBytes deconfigured
     */
    public void setGenericMemInfo(UnsignedInt32 installedMem,
                                  UnsignedInt32 permMem,
                                  UnsignedInt32 deconfigMem)
    {
        setProperty(KEY_INSTALLED_MEM, installedMem);
        setProperty(KEY_PERM_MEM, permMem);
        setProperty(KEY_DECONFIG_MEM, deconfigMem);
        // Setting the info bit marks this group as filled, and containsMemInfoMask() reports it.
        setMask(MEMORY_INFO_MASK);
    }

    /**
     * Sets On/Off COD memory information into the memory object.
     * @param state is the Memory On/Off COD state
     * @param activatedMem is the number of MBytes activated for On/Off COD
     * @param availMem is the number of MBytes available for On/Off activation
     * @param memUnreturned is the number of MBytes which are unreturned
     * @param daysAvail is the total number of billable days available
     * @param daysLeft is the number of activated days left
     * @param daysLeftHours is the number of hours activated days are left
     * @param hscEndPhysicalIndex is the memory unit size (0x4000 or 0x8000)
     */
    public void setOnOffMemoryInfo(UnsignedInt8 state,
                                   UnsignedInt32 activatedMem,
                                   UnsignedInt32 availMem,
                                   UnsignedInt32 memUnreturned,
                                   UnsignedInt16 daysAvail,
                                   UnsignedInt16 daysLeft,
                                   UnsignedInt8 daysLeftHours,
                                   UnsignedInt16 hscEndPhysicalIndex)
    {
        setProperty(KEY_ONOFF_MEM_STATE, state);
        setProperty(KEY_ONOFF_MEM_ACTIVATED, activatedMem);
        setProperty(KEY_ONOFF_MEM_AVAIL, availMem);
        setProperty(KEY_ONOFF_MEM_UNRETURNED, memUnreturned);
        setProperty(KEY_ONOFF_MEM_DAYS_AVAIL, daysAvail);
        setProperty(KEY_ONOFF_REQUEST_MEM_DAYS_LEFT, daysLeft);
        setProperty(KEY_ONOFF_MEM_HOURS_LEFT, daysLeftHours);
        setProperty(KEY_ONOFF_MEM_UNIT, hscEndPhysicalIndex);
        // The unit size goes under the On/Off group, so it carries the On/Off bit rather than one
        // of its own.
        setMask(MEMORY_ONOFF_MASK);
    }

    /**
     * Sets Trial COD memory information into the memory object.
     * @param state is the Memory Trial COD state
     * @param activatedMem is the number of MBytes activated for Trial COD
     * @param memUnreturned is the number of MBytes which are unreturned
     * @param hoursLeft is the number of activated Trial COD hours left
     */
    public void setTrialMemoryInfo(UnsignedInt8 state,
                                   UnsignedInt32 activatedMem,
                                   UnsignedInt32 memUnreturned,
                                   UnsignedInt16 hoursLeft)
    {
        setProperty(KEY_TRIAL_MEM_STATE, state);
        setProperty(KEY_TRIAL_MEM_ACTIVATED, activatedMem);
        setProperty(KEY_TRIAL_MEM_UNRETURNED, memUnreturned);

        // Convert hoursLeft into daysLeft and hoursLeft
        int hours = hoursLeft.intValue();
        // Splits the total hours into days and hours, for example 50 hours gives 2 days and 2
        // hours; hoursLeft must be non-null.
        setProperty(KEY_TRIAL_MEM_DAYS_LEFT, new UnsignedInt16(hours / 24));
        setProperty(KEY_TRIAL_MEM_HOURS_LEFT, new UnsignedInt16(hours % 24));
        // No hours-only property is kept; the original total can be rebuilt as days * 24 + hours.
        setMask(MEMORY_TRIAL_MASK);
    }

	/**
	 * Returns the names of  the properties in the bean.
	 * 
	 * @return A String array containing the names of the
	 * properties in the bean.
	 */
	public static String[] getDefaultKeys()
	{
        // Default and extended keys are the same list here; a clone protects the static array.
        return (s_extendedKeys.clone());
	}

	/**
	 * Returns the names of the default and extended properties in the bean.
	 * 
	 * @return A String array containing the names of the
     * default and extended properties in the bean.
	 */
    public static String[] getExtendedKeys()
    {
        return (s_extendedKeys.clone());
    }

    /**
     * Checks if memory mask is set in this object.
     * 
     * @return true if a basic memory information is set in this object, 
     * otherwise false.
     */
    public boolean containsMemInfoMask()
    {
        return isMaskSet(MEMORY_INFO_MASK);
    }


    /**
     * Checks if On/Off mask is set in this object.
     * 
     * @return true if On/Off information is set in this object, 
     * otherwise false.
     */
    public boolean containsOnOffMask()
    {
        return isMaskSet(MEMORY_ONOFF_MASK);
    }

    /**
     * Checks if Trial mask is set in this object.
     * 
     * @return true if Trial information is set in this object, 
     * otherwise false.
     */
    public boolean containsTrialMask()
    {
        return isMaskSet(MEMORY_TRIAL_MASK);
    }

    /* 
     * Checks whether a given mask bit is set in this object.
     *
     * @param mask an int with one or more bits to test.
     * @return true if the mask bit was set, false if not.
     */
    private boolean isMaskSet(int mask)
    {
        // An unset mask reads as no bits set, so the result is false rather than an exception.
        boolean isSet = false;
        int maskProperty = 0;

        Integer maskValue = (Integer)this.getProperty(KEY_MASK);
        if (null != maskValue)
        {
            // Mask is set in bean, parse bits
            maskProperty = maskValue.intValue();
            // True if any tested bit is present, not all of them, when the argument has several
            // bits.
            isSet = (0 != (maskProperty & mask));
        }
        return isSet;
    }

    /* 
     * Sets a given mask bit in this object. Mask bits set (ORed) together.
     *
     * @param mask an int with one or more bits to set.
     */
    private void setMask(int mask)
    {
        // Unpack the current set of mask bits
        int maskProperty = 0;
        // An absent mask counts as 0, so the first setter starts the mask from its own bit alone.
        Integer maskValue = (Integer)this.getProperty(KEY_MASK);
        if (null != maskValue)
        {
            // Mask bits already set in this object
            maskProperty = maskValue.intValue();
        }

        // Pack the masks together into an int
        this.setProperty(KEY_MASK, new Integer(maskProperty | mask));
    }

    /*
     * Retrieves the mask bits for the given keys
     *
     * @param keys the String[] containing the keys for which
     * values are requested
     * @return a int of bits matching ored-together mask flags.
     */
    public static int getKeyMask(String[] keys)
    {
        int maskValue = 0;
        
        // A null key list yields 0, meaning no groups requested; a null element inside the list
        // would throw NullPointerException.
        if(null == keys)
        	return maskValue;
        
        for (int i = 0; i < keys.length; i++)
        {
            // Each recognised key adds its group's bit; unknown keys and KEY_MASK itself add
            // nothing, and duplicates change nothing.
            if (keys[i].equals(KEY_INSTALLED_MEM) ||
                keys[i].equals(KEY_DECONFIG_MEM) ||
                keys[i].equals(KEY_PERM_MEM))
            {
                maskValue |= MEMORY_INFO_MASK;
            }
            else if (keys[i].equals(KEY_ONOFF_MEM_ACTIVATED) ||
                     keys[i].equals(KEY_ONOFF_MEM_DAYS_AVAIL) ||
                     keys[i].equals(KEY_ONOFF_REQUEST_MEM_DAYS_LEFT) ||
                     keys[i].equals(KEY_ONOFF_MEM_HOURS_LEFT) ||
                     keys[i].equals(KEY_ONOFF_MEM_STATE) ||
                     keys[i].equals(KEY_ONOFF_MEM_AVAIL) ||
                     keys[i].equals(KEY_ONOFF_MEM_UNIT) ||
                     keys[i].equals(KEY_ONOFF_MEM_UNRETURNED))
            {
                maskValue |= MEMORY_ONOFF_MASK;
            }
            else if (keys[i].equals(KEY_TRIAL_MEM_ACTIVATED) ||
                     keys[i].equals(KEY_TRIAL_MEM_UNRETURNED) ||
                     keys[i].equals(KEY_TRIAL_MEM_STATE) ||
                     keys[i].equals(KEY_TRIAL_MEM_DAYS_LEFT) ||
                     keys[i].equals(KEY_TRIAL_MEM_HOURS_LEFT))
            {
                maskValue |= MEMORY_TRIAL_MASK;
            }
        }

        return maskValue;
    }

    //*********************************************************************
    //
    //   Memory Info Property Accessors
    //
    //*********************************************************************

    /**
     * Returns the number of MBytes of memory installed
     * 
     * @return a UnsignedInt32 containing the number of
     * MBytes of memory installed
     */
    public UnsignedInt32 getInstalledMem()
    {
        // Return the data
        return ((UnsignedInt32)this.getProperty(KEY_INSTALLED_MEM));
    }

    /**
     * Returns the number of MBytes of memory activated
     * permanently
     * 
     * @return a UnsignedInt32 containing the number of
     * MBytes of memory activated permanently
     */
    public UnsignedInt32 getPermMem()
    {
        // Return the data
        return ((UnsignedInt32)this.getProperty(KEY_PERM_MEM));
    }

    /**
     * Gets memory installed but deconfigured (spared)
     * 
     * @return a UnsignedInt32 containing the number of
     * MBytes of memory deconfigured
     */
    public UnsignedInt32 getDeconfigMem()
    {
        // Return the data
        return ((UnsignedInt32)this.getProperty(KEY_DECONFIG_MEM));
    }

    //*********************************************************************
    //
    //   On/Off COD Memory Property Accessors
    //
    //*********************************************************************

    /**
     * Returns the number of MBytes activated with On/Off COD
     * 
     * @return a UnsignedInt32 containing the number of
     * MBytes activated with On/Off COD
     */
    public UnsignedInt32 getOnoffMemActivated()
    {
        // Return the data
        return ((UnsignedInt32)this.getProperty(KEY_ONOFF_MEM_ACTIVATED));
    }

    /**
     * Returns the total number of On/Off days available
     * 
     * @return a UnsignedInt16 containing the total number
     * of On/Off COD days available for activation
     */
    public UnsignedInt16 getOnoffMemDaysAvail()
    {
        // Return the data
        return ((UnsignedInt16)this.getProperty(KEY_ONOFF_MEM_DAYS_AVAIL));
    }

    /**
     * Returns the number of activated On/Off COD Memory days left
     * 
     * @return a UnsignedInt16 containing the number of activated
     * On/Off COD Memory days left
     */
    public UnsignedInt16 getOnoffRequestMemDaysLeft()
    {
        // Return the data
        return ((UnsignedInt16)this.getProperty(KEY_ONOFF_REQUEST_MEM_DAYS_LEFT));
    }

    /**
     * To display the number of On/Off activated COD memory
     * hours left after the days left
     * 
     * @return a UnsignedInt8 indicating number of hours
     * left to most recent round day
     */
    public UnsignedInt8 getOnoffMemHoursLeft()
    {
        // Return the data
        return ((UnsignedInt8)this.getProperty(KEY_ONOFF_MEM_HOURS_LEFT));
    }

    /**
     * Gets memory state value to indicate the
     * current state of On/Off memory.
     * 
     * @return a UnsignedInt8 containing the memory enumerated state
     */
    public UnsignedInt8 getOnoffMemState()
    {
        // Return the data
        return ((UnsignedInt8)this.getProperty(KEY_ONOFF_MEM_STATE));
    }

    /**
     * Total On/Off memory available
     * 
     * @return UnsignedInt32 containing the memory
     * remaining to be activated for On/Off COD Memory
     */
    public UnsignedInt32 getOnoffMemAvail()
    {
        // Return the data
        return ((UnsignedInt32)this.getProperty(KEY_ONOFF_MEM_AVAIL));
    }

    /**
     * Returns the number of unreturned MBytes of On/Off memory
     * 
     * @return a UnsignedInt32 containing the number of
     * unreturned MBytes of On/Off memory
     */
    public UnsignedInt32 getOnoffMemUnreturned()
    {
        // Return the data
        return ((UnsignedInt32)this.getProperty(KEY_ONOFF_MEM_UNRETURNED));
    }

    /**
     * Returns the On/Off memory unit size
     *
     * @return A UnsignedInt16 containing the memory unit size
     */
    public UnsignedInt16 getOnoffMemoryUnit()
    {
        // Return the data
        return (UnsignedInt16)this.getProperty(KEY_ONOFF_MEM_UNIT);
    }

    //*********************************************************************
    //
    //   Trial COD Memory Property Accessors
    //
    //*********************************************************************

    /**
     * Returns the number of MBytes activated with Trial COD
     * 
     * @return a UnsignedInt32 containing the number of
     * MBytes activated with Trial COD
     */
    public UnsignedInt32 getTrialMemActivated()
    {
        // Return the data
        return ((UnsignedInt32)this.getProperty(KEY_TRIAL_MEM_ACTIVATED));
    }

    /**
     * Returns the number of unreturned MBytes of Trial memory
     * 
     * @return a UnsignedInt32 containing the number of
     * unreturned MBytes of Trial memory
     */
    public UnsignedInt32 getTrialMemUnreturned()
    {
        // Return the data
        return ((UnsignedInt32)this.getProperty(KEY_TRIAL_MEM_UNRETURNED));
    }

    /**
     * Gets memory Trial COD state value to indicate the
     * current state of Trial memory.
     * 
     * @return a UnsignedInt8 containing the memory Trial
     * enumerated state
     */
    public UnsignedInt8 getTrialMemState()
    {
        // Return the data
        return ((UnsignedInt8)this.getProperty(KEY_TRIAL_MEM_STATE));
    }

    /**
     * Returns the number of Trial COD days left.
     * 
     * @return a UnsignedInt16 containing the number of
     * Trial COD days left.
     */
    public UnsignedInt16 getTrialMemDaysLeft()
    {
        // Return the data
        return ((UnsignedInt16)this.getProperty(KEY_TRIAL_MEM_DAYS_LEFT));
    }

    /**
     * To display the number of Trial memory
     * hours left after the days left
     * 
     * @return a UnsignedInt16 indicating number of hours
     * left to most recent round day
     */
    public UnsignedInt16 getTrialMemHoursLeft()
    {
        // Return the data
        return ((UnsignedInt16)this.getProperty(KEY_TRIAL_MEM_HOURS_LEFT));
    }

    /**
     * Converts the object to its string representation.
     * 
     * @return A string representation of the object.
     */
    public String toString(String[] unqualifiedPropertyNames,
                           boolean allQuotes,
                           String delimiter)
    {
        // Create the CSV record
        CSVRecord record = new CSVRecord(true, delimiter);
         
        // KEY_MASK has no branch here, so the mask never appears in the CSV output even when it is
        // requested.
        for (int i = 0; i < unqualifiedPropertyNames.length; i++)
        {
            String property = unqualifiedPropertyNames[i];

            // Basic Memory Keys
            if (KEY_INSTALLED_MEM.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_INSTALLED_MEM), allQuotes);
            }
            else if (KEY_PERM_MEM.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_PERM_MEM), allQuotes);
            }
            else if (KEY_DECONFIG_MEM.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_DECONFIG_MEM), allQuotes);
            }

            // On/Off Memory Keys
            else if (KEY_ONOFF_MEM_ACTIVATED.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_ONOFF_MEM_ACTIVATED), allQuotes);
            }
            else if (KEY_ONOFF_MEM_DAYS_AVAIL.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_ONOFF_MEM_DAYS_AVAIL), allQuotes);
            }
            else if (KEY_ONOFF_REQUEST_MEM_DAYS_LEFT.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_ONOFF_REQUEST_MEM_DAYS_LEFT), allQuotes);
            }
            else if (KEY_ONOFF_MEM_HOURS_LEFT.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_ONOFF_MEM_HOURS_LEFT), allQuotes);
            }
            else if (KEY_ONOFF_MEM_STATE.equals(property))
            {
            	UnsignedInt8 codState = (UnsignedInt8) this.getProperty(KEY_ONOFF_MEM_STATE);
            	// The state is written as text from the processor bean's On/Off state lookup, not
            	// as the raw enumerated number.
            	CSVRecord.append(record, property, PICodProcInfoDataBean.getOnoffCodStateString(codState), allQuotes);
            }
            else if (KEY_ONOFF_MEM_AVAIL.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_ONOFF_MEM_AVAIL), allQuotes);
            }
            else if (KEY_ONOFF_MEM_UNRETURNED.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_ONOFF_MEM_UNRETURNED), allQuotes);
            }
            else if (KEY_ONOFF_MEM_UNIT.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_ONOFF_MEM_UNIT), allQuotes);
            }

            // Trial Memory Keys
            else if (KEY_TRIAL_MEM_ACTIVATED.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_TRIAL_MEM_ACTIVATED), allQuotes);
            }
            else if (KEY_TRIAL_MEM_UNRETURNED.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_TRIAL_MEM_UNRETURNED), allQuotes);
            }
            else if (KEY_TRIAL_MEM_DAYS_LEFT.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_TRIAL_MEM_DAYS_LEFT), allQuotes);
            }
            else if (KEY_TRIAL_MEM_HOURS_LEFT.equals(property))
            {
                CSVRecord.append(record, property, this.getProperty(KEY_TRIAL_MEM_HOURS_LEFT), allQuotes);
            }
            else if (KEY_TRIAL_MEM_STATE.equals(property))
            {
            	UnsignedInt8 codState = (UnsignedInt8) this.getProperty(KEY_TRIAL_MEM_STATE);
            	// Trial state goes through the trial-specific lookup, because the On/Off and trial
            	// states are looked up by separate methods.
            	CSVRecord.append(record, property, PICodProcInfoDataBean.getTrialCodStateString(codState), allQuotes);
            }
       }

        // Return the record
        return record.toString();
    }

    /**
     * Converts the object to its string representation.
     * 
     * @return A string representation of the object.
     */
    public String toString()
    {
        // Uses the full key list with every field quoted and comma separated; properties never set
        // go to CSVRecord.append as null.
        return "[" + toString(PICodMemInfoDataBean.s_extendedKeys,
                              true, ",") + "]";
    }

}//end of class
