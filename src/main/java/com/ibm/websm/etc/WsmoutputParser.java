package com.ibm.websm.etc;

import com.ibm.websm.diagnostics.IDebug;

import java.util.Hashtable;
import java.util.Vector;

public class WsmoutputParser
{
	static String sccs_id = "";
	//
	// Constants
	//
	public static final char ESC = (char) 27;
	public static final String FIELD_SEP = "";
	public static final String START_STRING = "";
	public static final String END_STRING = "";

	//
	// Methods
	//
	public static Vector parseOutput(String output)
	{
		Vector ret = new Vector();
		if (output == null) return ret;

		int start_index = output.indexOf(START_STRING);
		int field_start_index;
		Hashtable aFields;
		int end_index;

		while (start_index >= 0)
		{
			aFields = new Hashtable(); 

			int next = output.indexOf(START_STRING, start_index + START_STRING.length());
			// Next record end_index could be the end of the output.
			if (next < 0) {
				next = output.length() - 1;
			}
			
			// Move into the first field
			field_start_index = output.indexOf(FIELD_SEP, start_index);
			
			if (IDebug.enabled) {
				IDebug.Print("Parsing fields, " + field_start_index + "" +
						output.substring(start_index, next) + "--------------",
						WsmoutputParser.class);
			}
			
			if (field_start_index < 0) break;

			field_start_index += FIELD_SEP.length();
			
			while (field_start_index >= 0 && field_start_index < next)
			{
				String name;
				String value;

				// The name is the string between the
				// start_index and the first equal character
				field_start_index = output.indexOf('=', start_index = field_start_index);
				if (field_start_index < 0)
				{
					System.err.println("Cannot find equals in output: " + output.substring(start_index));
					return ret; // don't do any more parsing
				}
				name = output.substring(start_index, field_start_index);
				if (IDebug.enabled) {
					IDebug.Print("Name: " + name, WsmoutputParser.class);
				}
				
				// Move into the value
				field_start_index = field_start_index + 1;
				// The value is the string between the equal
				// character and the next field separator
				end_index = output.indexOf(FIELD_SEP, start_index = field_start_index);
				if (end_index < 0)
				{
					end_index = next;
				}
				value = output.substring(start_index, end_index);
				if (IDebug.enabled) {
					IDebug.Print("Value: " + value, WsmoutputParser.class);
				}
				
				aFields.put(name, value);
				
				// Move to the first separator
				field_start_index = end_index + FIELD_SEP.length();
			}

			ret.addElement(aFields);

			start_index = output.indexOf(START_STRING, field_start_index);
		}

		return ret;
	}

	public static void main(String args[])
	{
		IDebug.enabled = true;
		System.out.println("args: |" + args[0] + "");
		Vector ret = parseOutput(args[0]);
		for(int i = 0; i < ret.size(); i++)
		{
			System.out.println("" + i + "" + ret.elementAt(i));
		}
	}
}
