/*
 * Tasklet behind the ASM launch panel for a frame. The initial request looks up the first target's
 * frame and collects connection data beans whose first MTMS equals the frame's machine type, model
 * and serial. These beans are stored in the sides map under "ip locationcode" keys, and the keys
 * are offered in the panel bean. When the bean posts a request carrying LAUNCH_PANEL, the selected
 * key is looked up in sides. The tasklet then stores the HMC IP, host name and frame IP in the
 * task parms, starts LaunchFrameASMBrowser and terminates. The initial request must therefore run
 * first, since it fills both sides and m_bean.
 */
package com.ibm.hmc.ui.frame.asm;

import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.asm.ASMUtils;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.NullContextException;
import com.ibm.hwmca.fw.task.TaskLauncher;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This Tasklet is responsible for supporting the
 * UI that will be used during launching an ASM Web
 * background window.  The set of connection addresses of
 * the given frame will be used to create a panel
 * List.
 */
public class LaunchFrameASMTasklet extends LoggingEnabledTasklet
{
	private static final String AUIML_FILE_NAME =
		"com.ibm.hmc.ui.frame.asm.res.FrameASMInterface";
	private static final String INITIAL_PANEL = "FrameASMMainPanel";
	private static ClassLogInfo _logInfo = new ClassLogInfo(
			(byte)0xA8,
			(byte)0x80,
			"SFPUtilASM");
	private static final String TRACE_MASKT = "JASMTSKT";
	/**
	 * Maps each displayed "ip locationcode" key to its PIConnectionDataBean. The bean's list is
	 * built from this key set, so the address the user picks is looked up here again at launch.
	 */
	private final Map sides = new HashMap();
	private static final short ERRID_0030 = 0x30;
 
	
	
	private LaunchFrameASMPanelBean m_bean;

	/**
	* <p> The following events can occur:
	* <ul>
	* 
  * <li><term>isDisposed()</term>
  * <br>
  * The Tasklet is removed from the stack and the panel is closed.
  * </li>
  * 
  * <li><term>isCanceled()</term>
  *  <br>
  *  Basically the same as the isDisposed() case above. 
  *  </li>
	
  * <li>initial request
  * <br>
  * The Tasklet shows the panel onto the user interface. 
	* 
	* </ul>
	*/
	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
	{
	
		try
		{
		// The initial request is checked before disposed or canceled.
		if (request.isInitialRequest())
		{
			processInitialRequest(response);
		}
		else if (!(request.isDisposed() || request.isCanceled()))
   	{
   	   // A non-initial request that is neither disposed nor canceled launches only if it carries
   	   // LAUNCH_PANEL. Otherwise it sets no response and the finally block answers with noAction.
   	   if (request.getData(LaunchFrameASMPanelBean.LAUNCH_PANEL)!=null)   
   		launchFrameASMPanel(response);
		}
		else
		{
			response.dispose();
		}
		
		} catch (PIHscClientException e)
		{
			try
			{
				// The client error is shown first and the tasklet is then disposed. A failure to
				// show the box is only printed.
				showErrorBox(e);
			} catch (TaskletException ex)
			{
				ex.printStackTrace();
			}				
			response.dispose();
		}			
		finally
		{
			// Guarantees that every path sets exactly one response. This covers a skipped launch,
			// a null user context, or an initial request whose target is not a frame.
			if (!response.isResponseSet())
			{
				response.noAction();
			}
		}
	}
	
	private void launchFrameASMPanel(PanelTaskletResponse response)
	{
	   	
   	   	try {
   	   		ClientUserContext uc = ClientUserContext.getUserContext();
   	   		// With a null user context nothing is stored or launched, and the response stays
   	   		// unset.
   	   		if (uc != null) {
   	   			presentationTaskParms.setData(LaunchFrameASMBrowser.IP_ADDR, m_bean.getHmcIPAddr());
   	   			presentationTaskParms.setData(LaunchFrameASMBrowser.HOST_NAME, m_bean.getHmcHostname());
   				// The connection address is expected to be one of the sides keys. A key missing
   				// from the map gives null, and the NullPointerException from getIPAddress() is
   				// caught below.
   				PIConnectionDataBean connDataBean = (PIConnectionDataBean) sides.get(m_bean.getConnAddress());
   				presentationTaskParms.setData(LaunchFrameASMBrowser.FRAME_ADDR, connDataBean.getIPAddress());
   				HMCSession ucHS = uc.getHMCSession();
   				TaskLauncher.startTask(presentationTaskParms, LaunchFrameASMBrowser.class.getName(), ucHS, false);
   				// Terminates this tasklet once the browser task has been started.
   				response.terminate();
   			}
   	   	} catch (NullContextException e1) {
   			e1.printStackTrace();
   		} catch (IllegalArgumentException e2) {
  			e2.printStackTrace();
  		} catch (HException e3) {
   			e3.printStackTrace();
   		} catch (NullPointerException e4) {
   			e4.printStackTrace();
   		}
	}

	/**
	 * Process the intial request
	 */
	private void processInitialRequest(PanelTaskletResponse response) throws PIHscClientException
	{
		//find the frame for the first target
		ObjectId [] objIds = presentationTaskParms.getTargetIds();
		// With no targets, or when the first target is not a CvFrame, no panel is shown.
		if ( objIds!=null && objIds.length>0)
		{
			HwmcaObject hwmcaObj = CvManagedObjectManager.getManagedObjectManager().get(objIds[0]);
			
			if ( hwmcaObj instanceof CvFrame )
			{
				CvFrame frame = (CvFrame)hwmcaObj;
				
				m_bean =
					new LaunchFrameASMPanelBean(getFrameSides(frame));
				ASMUtils.getHmcIpAddress(m_bean);
				response.replace(
					AUIML_FILE_NAME,
					INITIAL_PANEL,
					m_bean);
			
			}
		}		
	}
	
	
	
	/**
	 * 
	 * @return the set of sides of the specific frame, each given as
	 * "IP address" + " " + "location code".
	 */
	private Set getFrameSides(CvFrame frame)
			throws PIHscClientException
	{
		String machineType = frame.getMachineType();
		String model = frame.getModel();
		String serialNum = frame.getSerialNumber();
		  
		if(machineType !=null && model !=null && serialNum !=null){
		   // Builds the MTMS key compared by exact equality. For example, type "9119", model "FHA"
		   // and serial "0212345" give "9119-FHA*0212345".
		   String mtm = machineType+"-"+model+"*"+serialNum;
		   PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
			
		   // All connections are fetched with extended keys and then filtered here by MTMS.
		   List connDataBeans = factory.createConnectionClient().getConnectionDataBeans(PIConnectionDataBean
			   .getExtendedKeys());
		   if (connDataBeans != null)
		   {
			   for (Iterator iter = connDataBeans.iterator(); iter.hasNext();)
			   {
				   PIConnectionDataBean connDataBean = (PIConnectionDataBean) iter.next();
				   List list = connDataBean.getMTMS();
				   if (list != null && !list.isEmpty())
				   {
					   String mtmsValue = (String) list.get(0);
					   log("MTMS value returned from this connection iteration is: "
						   + mtmsValue);
					   if (mtmsValue != null && mtmsValue.equals(mtm))
					   {
						   String ipAddrSide = connDataBean.getIPAddress();		   
						   List locCodeList = connDataBean.getLocCode();		   
						   // Assumes a matching connection has at least one location code; only
						   // the first one is used.
						   String locCodeSide = (String) locCodeList.get(0);
						   String ipAddrSideLocCode = ipAddrSide + " " + locCodeSide;
						   // A repeated key replaces the earlier bean. The map is never cleared,
						   // so a later call adds to the earlier entries.
						   sides.put(ipAddrSideLocCode, connDataBean);
					   }
				   }
			   }
		   }
		}
	   // If the machine type, model or serial is null, the current key set is returned unchanged,
	   // which is empty on the first call.
	   return this.sides.keySet();
	}

	public void logException(Throwable e)
	{
		log ("-> LaunchASMTasklet.logException()");
		log ("processing exception: "+e);
		Throwable ex = e;
		// Wraps the throwable in an HException for the microcode log entry.
		HException hEx = new HException(ex);
		new AusMicrocodeLog(_logInfo, ERRID_0030, hEx).writeEntry(null);
		log ("<- LaunchASMTasklet.logException()");
	}
	
	protected final void log (String s)
	{
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, s);
	}
	
	private void showErrorBox(PIHscClientException e) throws TaskletException
	{
		log ("<- showErrorBox()"+e.getMessage());
		// The message is built from the exception's own bundle, message id and substitution
		// arguments.
		MessageText messageText = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());
		showMessageBox(
			true,
			new LocalizableText("ERROR", ""),
			messageText,
			null,
			null);
	}

}
