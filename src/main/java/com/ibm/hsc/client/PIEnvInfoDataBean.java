/*
 * Stores the three line-to-line input voltages and the three per-phase input currents as String[]
 * properties, each with its own getter and setter. For output, toString(keys, noKeys, separator)
 * turns each requested property's array into a nested CSV string through getStringValue and
 * appends it under its key. The no-argument toString does the same for all six keys, using a
 * comma. The default and extended key sets are the same six keys, and the constructor registers
 * them with the superclass.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

/**
 * The PIEnvInfoDataBean holds the voltage and current values
 */

public class PIEnvInfoDataBean extends PIDataBean
{

    public static final String VOLT_AB = "input_voltage_phases_a_b";
    public static final String VOLT_BC = "input_voltage_phases_b_c";
    public static final String VOLT_CA = "input_voltage_phases_c_a";
    public static final String AMPS_A =  "input_current_phase_a";
    public static final String AMPS_B =  "input_current_phase_b";
    public static final String AMPS_C =  "input_current_phase_c";

    private static String[] s_defaultKeys =
    {
        VOLT_AB,
        VOLT_BC,
        VOLT_CA,
        AMPS_A,
        AMPS_B,
        AMPS_C,
    };


    public static String[] getDefaultKeys()
    {
        return (s_defaultKeys.clone());
    }


    /**
     * Points at the same array as s_defaultKeys, so getDefaultKeys and getExtendedKeys return
     * copies with the same six keys.
     */
    private static String[] s_extendedKeys = s_defaultKeys;


    public static String[] getExtendedKeys()
    {
        return (s_extendedKeys.clone());
    }

    public PIEnvInfoDataBean()
    {
        super(s_extendedKeys);
    }

    public String[] getAllKeys()
    {
        return getExtendedKeys();
    }

    public String[] getVoltAB()
    {
        return (String[])getProperty(VOLT_AB);
    }

    public String[] getVoltBC()
    {
        return (String[])getProperty(VOLT_BC);
    }

    public String[] getVoltCA()
    {
        return (String[])getProperty(VOLT_CA);
    }

    public String[] getAmpsA()
    {
        return (String[])getProperty(AMPS_A);
    }

    public String[] getAmpsB()
    {
        return (String[])getProperty(AMPS_B);
    }

    public String[] getAmpsC()
    {
        return (String[])getProperty(AMPS_C);
    }
   
    public void setVoltAB(String[] voltAB)
    {
        setProperty(VOLT_AB, voltAB);
    }

    public void setVoltBC(String[] voltBC)
    {
        setProperty(VOLT_BC, voltBC);
    }

    public void setVoltCA( String[] voltCA)
    {
        setProperty(VOLT_CA, voltCA);
    }

    public void setAmpsA(String[] ampsA)
    {
        setProperty(AMPS_A, ampsA);
    }

    public void setAmpsB(String[] ampsB)
    {
        setProperty(AMPS_B, ampsB);
    }

    public void setAmpsC(String[] ampsC)
    {
        setProperty(AMPS_C, ampsC);
    }

    /**
     * Joins the elements of one property array into a CSV string using the caller's separator, and
     * writes any empty element as "unavailable". For example, {"208", "", "210"} gives the values
     * 208, unavailable, 210 in that order. A null array gives the string of an empty record.
     */
    private String getStringValue(String[] value,
                                  String separator)
    {
        CSVRecord record = new CSVRecord(true, separator );
        if (value != null)
        {
            for (int i = 0; i<value.length; i++)
            {
                if (value[i].equals(""))
                {
                    record.add("unavailable");
                }
                else 
                    record.add(value[i]);
            }
        }
       return record.toString();
    }


    public String toString(String[] keys,
                           boolean noKeys,
                           String separator )
    {

        // Use record instance to handle details
        // about the separator and format.
        CSVRecord record = new CSVRecord(true, separator );

        for(int i=0; i<keys.length; i++)
        {
            String key = keys[i];
            // Keys are not filtered here: each key is looked up and its value cast to String[], so
            // every key passed in must name an array-valued property of this bean.
            CSVRecord.append(record,
                             key,
                             getStringValue((String[])getProperty(key),separator),
                             noKeys);
        }
        return record.toString();

    }

public String toString()
{
       return "["+toString(s_extendedKeys,true,",")+"]";
}
   
}
