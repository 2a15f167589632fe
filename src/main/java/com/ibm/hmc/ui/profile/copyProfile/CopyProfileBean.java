/*
 * Panel bean for copying a partition profile, holding the current and new profile names and the
 * partition name the panel shows. prepare() builds the panel caption from the localized title and
 * the partition name. panelAction() passes each panel event, with the bean itself, to the tasklet
 * as a PanelTaskletRequest, and marks the request disposed when the event is CANCEL. Because debug
 * is always true, each accessor also prints a line to standard output, headed by the calling
 * class, method and line.
 */
package com.ibm.hmc.ui.profile.copyProfile;

import com.ibm.hmc.ui.profile.constants.ProfileTaskConstants;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;

public class CopyProfileBean extends PanelBean 
implements ProfileTaskConstants{

	private final static String TRACE_MASKT = "AGPRCOPT";	//$NON-NLS-1$
	private final static String TRACE_MASKF = "AGPRCOPF";	//$NON-NLS-1$
	private final static String TRACE_MASKD = "AGPRCOPD";	//$NON-NLS-1$

	/**
	 * Localized title text, read once per bean when it is constructed.
	 */
	private String m_COPY_PROFILE = HSCResourceBundleUtil.getMessage(
			"ProfileBundle",
			"COPY_PROFILE");

	private String m_lparName;

	private String m_sNewProfileName;
	private String m_sCurrentProfile;

	private String myClassName = null;
	private static final boolean debug = true;
	/**
	 * Instantiates a new CopyProfileBean object.
	 */
	public CopyProfileBean()
	{
		this.myClassName = this.getClass().getName();
		debugPrintln( "CopyProfileBean() constructor called");
	}
	
	public CopyProfileBean( String currentProfileName )
	{
		// Runs the default constructor first, so myClassName is set before the current profile is
		// stored.
		this(); // call the default constructor.
		debugPrintln( "CopyProfileBean(" + currentProfileName + ") constructor called");

		setCurrentProfile( currentProfileName );
	}

	public void prepare()
	{
		// For example, a title "Copy Profile" and partition "lp1" give the caption "Copy Profile :
		// lp1"; before setLparName is called, the caption ends in "null".
		String title = m_COPY_PROFILE + " : "  + m_lparName;
		this.getUserTaskManager().setCaptionText("CopyProfilePANEL1", title );
	}
	public void setLparName(String LparName)
	{
		m_lparName = LparName;
	}
	
	public String getNewProfileName()
	{
		debugPrintln("getNewProfileName() returning " + m_sNewProfileName );
		return m_sNewProfileName;
	}
	
	public void setNewProfileName( String newProfileName )
	{
		debugPrintln("setNewProfileName(" + newProfileName + ") called" );
		m_sNewProfileName = newProfileName;
	}
	
	public String getCurrentProfile()
	{
		debugPrintln("getCurrentProfile() returning " + m_sCurrentProfile );
		return m_sCurrentProfile;
	}
	
	public void setCurrentProfile( String currentProfileName )
	{
		debugPrintln("setCurrentProfile(" + currentProfileName + ") called" );
		m_sCurrentProfile = currentProfileName;
	}

	public Capabilities getCapabilities()
	{
		debugPrintln("getCapabilities() returning null" );
		// No capabilities are supplied for this panel.
		return null;
	}

	public void verifyChanges()
	{
		// Accepts every change without checking anything.
		debugPrintln("veriyChanges() called" );

		return;
	}

	/**
	 * Nothing is saved here; the copy is carried out by whatever handles the posted request.
	 */
	public void save()
	{
		debugPrintln("save() called" );
		return;
	}

	public void panelAction( TaskActionEvent evt)
	{
		debugPrintln("panelAction(" + evt + ") called" );


		Trace.trace(TRACE_MASKT, "-> panelAction() for " + this.getBeanName());  //$NON-NLS-1$

		PanelTaskletRequest panelReq = new PanelTaskletRequest();
		debugPrintln( "e.getElementName() = " + evt.getElementName() );

		// The comparison is case-sensitive, so only the exact command "CANCEL" closes the panel.
		if (evt.getActionCommand().compareTo("CANCEL") == 0)
		{
			panelReq.setDisposed();
		}

		// The tasklet gets both the event and this bean, so it can read the names entered on the
		// panel.
		panelReq.setData("HMCTaskletData_Event", evt);
		panelReq.setData("HMCTaskletData_Bean", this);

		postTaskletRequest(panelReq);

		Trace.trace(TRACE_MASKT, "<- panelAction() for " + this.getBeanName());  //$NON-NLS-1$

	}
	//	 Output trace info.
	private ArrayList skipTraceMethods = null;
	/**
	 * Prints, for example, "[com.x.Bean(getNewProfileName:178)]: text", with the method and line
	 * glued to the class name.
	 */
	private void tracePrintln(String str1, String strLocation, String strInfo)
	{
		System.out.println("[" + str1+ strLocation + "]: " + strInfo);
	}
	/**
	 * Print class and message trace info
	 *
	 * @param    strInfo             : message info to print
	 */
	private void tracePrintln(String strInfo)
	{
		// Built on first use; it names the frames that belong to the tracing itself, so they can
		// be skipped.
		if( skipTraceMethods == null)
		{
			skipTraceMethods = new ArrayList(2);
			skipTraceMethods.add("tracePrintln");
			skipTraceMethods.add("debugPrintln");
		}
	
		String strlocation = "";
		String strmethod = "";
		int lineNum = -1;

		// A fresh Throwable yields the current call stack, whose first frame is this method.
		Throwable t = new Throwable();
		StackTraceElement[] stack = t.getStackTrace();
		// Walks the frames until one has a method name that is not skipped. For a call from
		// getNewProfileName, frames 0 and 1 (tracePrintln and debugPrintln) are skipped, and frame
		// 2 gives "(getNewProfileName:178)". The line number is -1 when it is not available.
		for( int i=0; i < stack.length && strmethod.equals(""); i++)
		{
			
			strmethod = stack[i].getMethodName();
			strlocation = stack[i].getClassName();
			lineNum = stack[i].getLineNumber();
			if( strmethod != null && !strmethod.equals("") && !skipTraceMethods.contains(strmethod) )
			{
				strmethod = "(" + strmethod +":"+lineNum+")";
			}
			else
				strmethod = "";
		}

		tracePrintln( strlocation, strmethod, strInfo);
	}
	private void debugPrintln(Object obj)
	{
		String dl = "";
		// A null argument is not a String, so toString() is called on null and throws
		// NullPointerException.
		if( obj instanceof String )
			dl = (String)obj;
		else
			dl = obj.toString();
		
		// debug is a constant true, so every call prints.
		if(debug)
		{
			tracePrintln( dl);
		}
	}

}
