package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * This async tasklet provides the support behind the SystemInfo buttons
 * based on the selection. Based on the button pressed, direct to appropriate
 * popups screen.
 * 
 */
public class SysInfoEcTasklet extends SysInfoSubTasklet implements
		FirmwareUpdateConstants, PIUpdateErrorIds
{
	private static final String TRACE_MASKT = "XUPDSETT"; // Traces for method tasks
	private static final String TRACE_MASKF = "XUPDSETF"; // Traces for Function
	private static final String TRACE_MASKD = "XUPDSETD"; // traces for Details
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) -53, "SysInfoEcTasklet");

	/**
	 * Constructor for SysInfoEcTasklet
	 */
	public SysInfoEcTasklet()
	{
		super();
		Trace.trace(TRACE_MASKT, "<> SysInfoEcTasklet constructor");
	}

	/**
	 * Intercept all requests from the user panel (HMC or SE) and ask the super
	 * class for help for completing those tasks. Based on the button presses,
	 * the request will direct to and bring us to the appropriate tasklet. Which
	 * in this case; is panel service for all updates.
	 */
	@Override
	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException
	{

		Trace.trace(TRACE_MASKT, "-> SysInfoEcTasklet.service() request = "+request.toString());
		String buttonCommand;
		
		try
		{
			// Get the button press that got us here.
			buttonCommand = (String) request.getData("command");
			Trace.trace(TRACE_MASKT, "SysInfoEcTasklet.service(): Button Command: " + buttonCommand);
			
			if (request.isInitialRequest())
			{
				// We just got called. Grab the repository item from the map
				// and show the system information panel with the passed bean.
				Trace.trace(TRACE_MASKF, " [SysInfoEcTasklet.service()] handle initial request");
			
				Map dataMap = request.getDataMap();
				reposItem = (RepositoryItem)dataMap.get("sysInfoRepos");
				response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "SystemInfoPanel", (SystemInfoBean)dataMap.get("sysInfoBean"));
			}
			else if(request.isDisposed() || request.isCanceled())
			{
				// Leave if canceled. (shutting down.)
				Trace.trace(TRACE_MASKT, " [SysInfoEcTasklet.service()] Power Fru Panel is being disposed. Take No Action");
				response.dispose();
			}
			else if (buttonCommand.equalsIgnoreCase("ViewIoButton"))
			{
				// They pressed the View I/O Button. Dispatch Control to the
				// IOSurveyResults Tasklet with the current survey results
				ResourceList resultsList = SurveyAndImportHandler.getSurveyAndImportHandler().getEntireIOSurvey();
				
				boolean tasklesOK = true;
				if(null != resultsList && resultsList.size()>0)
				{
				  Map map = new HashMap();
				  map.put("repos", reposItem);
				  map.put("targets", null);
				  map.put("survey", resultsList);
				  map.put("readonly", "true");

				  DisplayAreaDescriptorDelegate descriptor = new DisplayAreaDescriptorDelegate("com.ibm.hmc.ui.sys.updates.IOSurveyResultsTasklet", map);
				  response.openModalChild(descriptor);
				}
				else
				{
					Trace.trace(TRACE_MASKF, " [SysInfoEcTasklet.service()] Can't get ResourceList to pass to I/O tasklet. Tell user there are no details to show.");
					try{
						showMessageBox(true,new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001"),
				                new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0010"), null, null);
					}catch(TaskletException te){
						Trace.trace(TRACE_MASKF, " [SysInfoEcTasklet.service()] Exception working with message box!");
					}
					tasklesOK = false;
				}
				
				if(!tasklesOK){
					response.noAction();
				}
			}              
			else if (buttonCommand.equalsIgnoreCase("ViewPowerFruButton"))
			{
				showBusyDialog(new LocalizableText(
						"com.ibm.hsc.common.bundles.UpdatesBundle", "SYSTEM_INFORMATION_TITLE"), 
						new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", 
								"PLEASE_WAIT_GATHERING_INFO"));
				// Display the Power FRU List for this selected system. 
				
				String targetMtms = (String) request.getData("target");
				
				String command = "dlslicUPD";
				String parameters = " -m ";
				String frusLstFileName = new String("/opt/ccfw/data/bpa.frus.lst");
				CommandResult result;
				StringBuffer fileContents = new StringBuffer();
				PowerFruBean pfBean = new PowerFruBean();
				
				try{
					command = command + parameters + targetMtms;
					// The target is passed as one word, not through the shell
					result = Command.exec(new String[] { "dlslicUPD", "-m", targetMtms });
					
					if(result.getExitValue()!=0){
						Trace.trace(TRACE_MASKF, "Command "+command+" returned a non-zero return code. rc = "+result.getExitValue());
						Trace.trace(TRACE_MASKF, "stderr is <"+ result.getStdErr() + ">");
						pfBean.setLevelsOutput("*** Execute Error *** \n Return Code: " +result.getExitValue());
					}
					else{
						Trace.trace(TRACE_MASKF, "Command "+command+" returned a zero. Now Try to Read in bpa.frus.lst file.");
						
						FileInputStream fis = new FileInputStream(frusLstFileName);
						BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
						
						String line = reader.readLine();
						while(line!=null){
							fileContents.append(line+"\n");
							line = reader.readLine();
						}
						Trace.trace(TRACE_MASKF, "bpa.frus.lst contents is <" + fileContents+">");
						pfBean.setLevelsOutput(fileContents.toString());
					}
					
				}catch(Exception e){
					Trace.trace(TRACE_MASKF, "Error Executing Command " + command + "Exception: " + e);
					pfBean.setLevelsOutput("*** EXCEPTION ***\n" + e);
					logException(e);
				}
				destroyBusyDialog();
				response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "PowerFruPanel", pfBean);
			} 
			else
			{
				// Not one of our buttons. Take no action
				Trace.trace(TRACE_MASKT, " [SysInfoEcTasklet.service()] Ignore Action: none of our specified actions");
				response.noAction();
			}
		} catch (Throwable t)
		{
			displayErrorAndTerminate(t, (short) -1573, response);
		}

	Trace.trace(TRACE_MASKT, "<- SysInfoEcTasklet.service()");
    }

    /**
     * Destroy this tasklet instance
     */
    @Override
    public void destroy()
    {
        Trace.trace(TRACE_MASKF, "<> SysInfoEcTasklet.destroy()");
    }

    @Override
    public void logException(Throwable th)
    {
        Trace.trace(TRACE_MASKT, "<> SysInfoEcTasklet.logException()");
        FrameworkLog log = new FrameworkLog(logInfo, (short) -1573, th);
        log.log();
    }
    
}
