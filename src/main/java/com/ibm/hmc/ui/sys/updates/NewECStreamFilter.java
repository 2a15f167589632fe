package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

/******************************************************************************
 * This is a filter class implements java.io.FilenameFilter interface.
 * It returns all the new EC streams that can be used to upgrade firmware release
 *
 *****************************************************************************/

public class NewECStreamFilter implements FilenameFilter {

	////////////////////////////////////////////////////////////////////////////////
	//
	//  Static Data begin.
	//
	////////////////////////////////////////////////////////////////////////////////

	private static final String TRACE_MASKT = "XUPDNECT";
	private static final String TRACE_MASKF = "XUPDNECF";
	private static final String TRACE_MASKD = "XUPDNECD";


	////////////////////////////////////////////////////////////////////////////////
	//
	//  Data fields begin.
	//
	////////////////////////////////////////////////////////////////////////////////

	String component;
	String currentGenusAndGA;

	////////////////////////////////////////////////////////////////////////////////
	//
	//  Methods begin.
	//
	////////////////////////////////////////////////////////////////////////////////
	public NewECStreamFilter(String name) {
		// Extract the 2 digits fw release from the firmware release level
		component = name.substring(0,2);
		// The name must be at least 7 characters: the first two are the release and the next five
		// the genus and GA value. Shorter input throws StringIndexOutOfBoundsException.
		currentGenusAndGA = name.substring(2, 7);
		Trace.trace( TRACE_MASKT, "<> NewECStreamFilter["+ component + "]");
	}
	
	public boolean accept(File dir, String name) {
		boolean accepted = false;
		// Expected form: RRGGGGG_AAA_BBB.rpm (19 chars)
		int firstLineIndex = name.indexOf("_");
		// Checking the underscore position before the length keeps the later fixed offsets valid.
		// For a name of the form 0123456_890_234.rpm the underscores sit at 7 and 11, the dot at
		// 15 and the name is 19 characters long.
		if (firstLineIndex != 7)
			return accepted;
		if (name.length() != 19)
			return accepted;
		int secondLineIndex = name.indexOf("_",firstLineIndex+1);
		if (secondLineIndex != (firstLineIndex + 4))
			return accepted;
		int dotIndex = name.indexOf(".");
		if (dotIndex != (firstLineIndex + 8))
			return accepted;
		if (!name.substring(0, 2).equals(component)) { // check release match
			return accepted;
		}
		// A stream with the same genus and GA as the current level is not new, so it is rejected;
		// only a matching release with a different genus or GA passes.
		if (name.substring(2, 7).equals(currentGenusAndGA)){ 
			return accepted;
		}
		// The extension is compared without regard to case, so both "rpm" and "RPM" are accepted.
		if (!name.substring(firstLineIndex + 9).equalsIgnoreCase("rpm")) {
			return accepted;
		}
		// Verify if the xml file exists 
		String xmlfileName = dir.getPath()+"/"+name.substring(0,16)+ "xml";
		File xmlfile = new File(xmlfileName);
		if (xmlfile.exists()) 
			accepted = true;
        return accepted;
	}
	////////////////////////////////////////////////////////////////////////////////
	//
	//  Methods end.
	//
	////////////////////////////////////////////////////////////////////////////////


}
