package com.ibm.hmc.ui.sysplan.exportPlan;

import com.ibm.hwmca.fw.servlet.fileaccess.FileSystemSender;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * This sender will handle sending one file. 
 */
public class SystemPlanSender extends FileSystemSender
{
    
	protected static final String TRACE_MASKT = "LDWGUI T";
	
	/**
	 * Character, which masks traces at group DIAGNOSTIC.
	 */
	protected static final String TRACE_MASKD = "LDWGUI D";

	/**
	 * Character, which masks traces at group FLOW.
	 */
	protected static final String TRACE_MASKF = "LDWGUI F";
	
    private String m_filename = null;
    
    /**
     * Constructor
     */
    public SystemPlanSender(String filename)
    {
        // The map is built in a static helper because super must be the first statement, so it
        // can't use instance fields.
        super(SystemPlanSender.loadMap(filename));
        m_filename = filename;
        Trace.trace(TRACE_MASKT,"<->SystemPlanSender("+filename+")");
    }

    /*
     * this routine enables having one map with different objects in it
     */
    private static HashMap loadMap(String fileName)
    {
        HashMap map = new HashMap();
        
        // The map has a single entry, keyed by the file name with the name as its display text.
        map.put(fileName, new LocalizableText(fileName));
        return map;
    }
    
    public static void main(String[] args)
    {
    }
    
    
    /**
     * return an input stream for the system plan file of this sender
     */    
    public InputStream getInputStream(String file)
        throws  FileNotFoundException
    {
        InputStream inputStream = null;
        String fileName = null;
        
        fileName = "/opt/hsc/data/sysplan" + File.separator + m_filename;

        try
        {
            inputStream = new FileInputStream(fileName);
        } 
        catch (FileNotFoundException e)
        {
            Trace.trace(TRACE_MASKF,"FileNotException opening file "+fileName+" : "+e);
            Trace.trace(TRACE_MASKF,e);
            // The error is traced and rethrown so the caller sees the failure and it is not hidden
            // behind a null stream.
            throw e;
        }
        
        Trace.trace(TRACE_MASKT,"<> SystemPlanSender.getInputStream() returning "+inputStream);
        return inputStream;
    }
    
    public LocalizableText getIntroduction()
    {
        return new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_EXPORT_BROWSER_INTRO");
    }

}
