package com.ibm.hmc.ui.frame.asm;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.servlet.ServletTask;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.NullContextException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Vector;

/**
 * LaunchASMBrowser launches a browser containing the ASM Web
 * interface
 * 
 *
 */
public final class LaunchFrameASMBrowser extends ServletTask
{
	private static final String	TRACE_MASKT    	= "JASMTSKT";
   private static final String TRACE_MASKD      = "JASMTSKD";
   private static final String TRACE_MASKF      = "JASMTSKF";
	
	
	
	/**
	 * These window constants fix the size of the launched ASM browser window.
	 */
	private static final int	SECURE_WEB_SERVER_PORT	= 8443;
	private static final int	WINDOW_HEIGHT			= 600;
	private static final int	WINDOW_WIDTH				= 800;
	private static final String ASM_FRAME_NAME		= "ASMFrameName";
	private static final String URL_PROTOCAL_HEADER = "https://";
	private static final String PATH_AND_IPPARM		= "/asmproxy/asmproxy.jsp?ip=";
	private static final String HOST_PARM				= "&host=";
	
	/**
	 * the key used to define the host name in the Presentation Task Parms
	 */
	 public static final String HOST_NAME = "hostName";
	 
	 /**
	 * the key used to define the ip address in the Presentation Task Parms
	 * the ip address defined will be the ip to connect to get the ASM IP
	 */
	public static final String IP_ADDR = "ipAddr";
	
	/**
	* the key used to define the frame address in the Presentation Task Parms
	* the frame address defined will be the frame to connect to get the ASM IP
	*/
	public static final String FRAME_ADDR = "frameAddr";
	
	
	/**
	 * Built per instance from the resource bundle key, so the title is localised when shown.
	 */
	private final LocalizableText WINDOW_TITLE;

	private final String m_frameAddr;
	private final String m_ipAddress;
 /**
	 * Constructs a LaunchASMBrowser
	 * 
	 * @param presentationTaskParms
	 *           holds the frame address and the HMC IP address
	 */
	public LaunchFrameASMBrowser(
		PresentationTaskParms presentationTaskParms)
	{
		super(presentationTaskParms);
		//The frame address
		m_frameAddr = (String)presentationTaskParms.getData(FRAME_ADDR);

		//The HMC/SE IP address
		m_ipAddress = (String)presentationTaskParms.getData(IP_ADDR);
		WINDOW_TITLE = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "ASM_BROWSER_TITLE");
	}
	

	/**
	 * Starts from the configured IP address and replaces it with the server name the user's
	 * request reached, when a user context exists.
	 */
	public String getServletUrl()
	{
	 
		String sHostName = m_ipAddress;
		String sAsmUrl = null;

		try
		{
			sHostName = ClientUserContext.getUserContext().getRequestServerName();
		} catch (NullContextException e)
		{
			//no user context: keep the configured IP address
		}
		

		/*
		 * For a local context connect to the frame directly over https,
		 * otherwise forward through the ASM proxy servlet.
		 */
		if (UserContext.getCurrentUserContext().isLocalContext())
		{
			sAsmUrl = URL_PROTOCAL_HEADER + m_frameAddr;
		} else
		{
			sAsmUrl = URL_PROTOCAL_HEADER + sHostName + PATH_AND_IPPARM + m_frameAddr + HOST_PARM
				+ sHostName;
		}
		log ("returning url = " + sAsmUrl);
		return sAsmUrl;

	}

	/**
	 * Gets the name to associate with this frame
	 * 
	 * @return String
	 */
	public String getFrameName()
	{
		return ASM_FRAME_NAME;
	}

	public int getWindowHeight()
	{
		return WINDOW_HEIGHT;
	}

	/**
	 * Gets the title to give to this window
	 * 
	 * @return LocalizableText
	 */
	public LocalizableText getWindowTitle()
	{
		return WINDOW_TITLE;
	}

	public int getWindowWidth()
	{
		return WINDOW_WIDTH;
	}

	public void logException(Throwable t)
	{
		log ("logException() processing exception: "+t.getMessage());
		t.printStackTrace();
	}

	private void log (String s)
	{
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "LaunchASMTasklet: "+s);
	}
	
	@Override
	protected Object runTask() throws Exception
	{

		PanelModelTaskPortal ptp = getPanelModelTaskPortal();
		
		HMCSession session = ptp.getHMCSession();
		// get a vector from the session that will contain
		// the list of windows that have launched to use ASM background
		//
		String sIpVector = "ASMIpVector";
		// The window list is kept per session and created on first use, so every ASM window
		// launched in this session is recorded.
		Vector vAsmWindowList = (Vector)session.getSessionAttribute(sIpVector);		
		if (vAsmWindowList == null)
		{
			vAsmWindowList = new Vector();
			session.setSessionAttribute(sIpVector,vAsmWindowList);
		}

		Trace.trace ("JASMTSKT", "MKS: RUN TASK " + ptp.getWindowName());
		//add the window name to the vector.
		vAsmWindowList.add(ptp.getWindowName());
		
		return super.runTask();
	}	
}
