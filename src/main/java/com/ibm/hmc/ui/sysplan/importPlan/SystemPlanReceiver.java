package com.ibm.hmc.ui.sysplan.importPlan;

import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.servlet.fileaccess.FileSystemReceiver;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 *  This class receives a system plan file uploaded from the browser
 *  and stores it in the local system plan directory
 */
public class SystemPlanReceiver  extends FileSystemReceiver {

	protected static final String TRACE_MASKT = "LDWGUI T"; //error trace
	protected static final String TRACE_MASKD = "LDWGUI D"; //data trace
	protected static final String TRACE_MASKF = "LDWGUI F"; //flow trace

	// class data
	private FileOutputStream m_sysPlanStream;
	private String m_filename = "";
	private String m_errorMessage = "";

	public SystemPlanReceiver() {
		// The map keys match the key handed back in getOutputStream.
		super(loadMap(), null); // maps a key to a LocalizableText message we intend to use for it. The key is passed back in getOutputStream() below
		Trace.trace(TRACE_MASKT, "<->SystemPlanReceiver() " );
	}

	// Translation map: this table maps a key to a LocalizableText message we intend to use for it.
	private static HashMap loadMap() {
		HashMap m = new HashMap();
    		
		m.put ("MSGTXT_IMPORT_BROWSER", new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_SYSTEM_PLAN_FILE_LABEL"));
		
		return m;
	}
	
	// The key is assigned above.
	// The filename is the name of the file on the machine sending data.
	// The mimetype is the MIME type of the content.
	public OutputStream getOutputStream(String key, String filename, String mimetype) 
		throws IOException  {
		Trace.trace(TRACE_MASKF, "-> SystemPlanReceiver.getOutputStream(key=" + key + "; filename=" + filename + "; mimetype=" + mimetype + ")");
		
		// initialize class data fields
		m_filename = ""; 
		m_errorMessage = "";
		m_sysPlanStream = null;
	// check filename string for nonzero length; fail if there is no filename
		if (filename == null || filename.length() <= 0) {
			Object[] args = {filename};
			m_errorMessage = (new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_IMPORT_BROWSER_ERROR", args)).toString();
			
		}	else {

		 	try {
				// strip any client-side directory path from the name
				int index =  filename.lastIndexOf(File.separator) > 0 ? filename.lastIndexOf(File.separator) : filename.lastIndexOf("\\");
			    if (index > 0 && index < (filename.length()-1)) {
			        filename = filename.substring(index+1);
			    }
			    Trace.trace(TRACE_MASKF, "-> SystemPlanReceiver.getOutputStream() filename now: " + filename );
			
				// run HSC's sysplan filename verification routine
				PISystemPlanUtils.checkFileName(filename);
    	//  reject filenames starting with '-' or '+'
    			if( filename.startsWith("-") || filename.startsWith("+")) {
    				m_errorMessage = (new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_SYSPLAN_BAD_START_CHAR", null)).toString();
    			} else {
    	  			// get a file handle for it
    				File outputFile = new File("/opt/hsc/data/sysplan" + File.separator + filename);
    				// An existing plan is never overwritten; the exception turns into the error
    				// message returned to the user.
    				if( outputFile.exists() ) {
    					// never overwrite an existing plan
    			    	String[] s = new String[1];
    			    	s[0]= filename;
    					throw new PIHscClientException("8016", "PIHscCmdLineBundle", "CSDML_FILE_EXISTS", s, null);
					} else	{
						// get a stream for the file
		               	m_sysPlanStream = new FileOutputStream( outputFile );
		               	// set the filename only once the stream exists; callers check it after the receive
		               	m_filename = filename;
					} // end of file doesn't exist
    			} // end if invalid filename
    			    
 			} catch(PIHscClientException exception) {
				m_errorMessage = exception.getMessage();                                  
			}
			
		} // end of else non-zero filename string			        
    	             
		Trace.trace(TRACE_MASKF, "<- SystemPlanReceiver.getOutputStream " + m_sysPlanStream );
    	// Returns null whenever the name was rejected; the caller then sees an empty filename.
    	return m_sysPlanStream;
	}

	
	// This is called by the servlet to obtain the filename after
	// the operation is complete. It returns just the filename, not the full pathname.
	public String getFilename() {
		return m_filename;
	}
	
	public String getFullFilename(){
		// An empty string is returned instead of a bare directory path when no file was received.
		if ((null == m_filename) || (m_filename.equals("")) ){
			return ""; 
		}
		else{
			return "/opt/hsc/data/sysplan" + File.separator + m_filename;
		}
	}
	
	public String getErrorMessage() {
		return m_errorMessage;
	}
	
	// An introduction to the file receiver.
	public LocalizableText getIntroduction() {        
	   return new LocalizableText(
	    "com.ibm.hsc.common.bundles.SysPlanBundle",
	    "MSGTXT_IMPORT_BROWSER_INTRO");
	}
}
