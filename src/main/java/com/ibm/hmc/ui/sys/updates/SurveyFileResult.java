package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 *This class contains a Vector used to store survey output records.
 *@ibm-private-in-use
 *
 */

public class SurveyFileResult implements Serializable
{
    private static final String TRACE_MASKD = "JUCODECD"; // traces for Details
    private static final String TRACE_MASKF = "JUCODECF"; // traces for Function
    private static final String TRACE_MASKT = "JUCODECT"; // traces for method Tasks

    private Vector surveyRecords = new Vector(200);

    private String record;

    private static char doubleQuote = '"';
    private static String blank = " ";
    public static String notFound = " ";

    /**
     *This method parses survey data to locate a specific key and its value.
     *
     *@param input The string data to be parsed.
     *@param key   The key element used to perform the parse.
     *@return The value of the key, or notFound if the key is missing.
     */

    public String getValue(String input, String key)
    {
        String value = " ";
        String keyname = blank;

        int i;
        int i2;

        // Initialize key

        if (key.equals("REC"))
        {
            keyname = key;
        }

        else
        {
            keyname = blank + key;
        }

        i = input.indexOf(keyname + "=");

        if (i == -1)
        {
            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "Input key " + key + " not found");

            return notFound;
        }

        i = input.indexOf("=", i);

        if (i == -1)
        {
            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "Input key " + key + " not found");

            return notFound;
        }

        i++;

        // Check if value is enclosed in the double quote char.

        if (input.charAt(i) == doubleQuote)
        {
            // Go past double quote to first character of value.
            i++;

            // Locate position of ending double quote for key value.
            i2 = input.indexOf(doubleQuote, i);
        }

        else
        // Value is not enclosed in double quotes.
        {
            // Locate position of ending blank for key value.
            i2 = input.indexOf(blank, i);
        }

        // Value runs to the end of the record when no terminator follows it.
        if (i2 == -1)
            i2 = input.length();

        // Return the value found for the key.
        return input.substring(i, i2);
    }

    /**
     *This method saves report data from a survey run.

     @param record The record which is to be saved.
     */

    public void saveRecord(String record)
    {
        surveyRecords.add(record);
    }

    /**
     *This method retrieves  report data for a given record index.
     @param i   The index of the record_string to be retrieved.
     @return String containing the  report data for the designated index.
     */

    public String getRecord(int i)
    {
        return (String) surveyRecords.get(i);
    }

    /**
     *This method returns the size of the vector to indicate the number of survey records saved.
     @return the number of survey records saved
     */

    public int size()
    {
        return surveyRecords.size();
    }

    /**
     *This method obtains a survey record at position i
     @return A String containg the survey record at i
     */

    public String findRecordIndex(int i)
    {
        return (String) surveyRecords.elementAt(i);
    }

    /**
     *This method locates a survey report and returs its string value.
     @param mtms  The string indicating the target mtms whose data should be retrieved.
     @return A String containing the report data.
     */

    public String findRecordMTMS(String mtms)
    {
        String temp;

        boolean flag = false;
        String outputString = null;

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKF, "Searching for MTMS " + mtms + " in Survey");

        // Search through the records in the Vector for the specified MTM value.
        Enumeration e = surveyRecords.elements();

        while (e.hasMoreElements() & flag == false)
        {
            // Use next record and check for MTMS.
            temp = ((String) e.nextElement());

            if (temp.startsWith("MTMS=" + mtms))
            {
                outputString = temp;
                flag = true;
            }

            // Found matching MTMS record. Set flag to exit loop.
        }

        // Test loop exit results:  loop terminated with found or not found status.

        if (flag == true)
        {
            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "Record has been found for  MTMS " + mtms);

            return outputString;
        }

        else
        {
            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "No record found for " + mtms);

            return null;
        }
    }
}
