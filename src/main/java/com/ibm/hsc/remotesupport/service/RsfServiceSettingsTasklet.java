/*
 * Runs the server side of the service settings task. On the initial request it builds an
 * RsfServiceSettingsBean from the current enablement map, the console's CecInfo and the managed
 * systems returned by a query class named in a properties file, then opens the settings panel as a
 * modal child. Later requests are routed by their Source and Command data, and a Commit from the
 * panel copies the bean's enablement map into the remote service data, stores that data and ends
 * the task. Both fields are set only on the initial request, so a Commit depends on it having run
 * first.
 */
package com.ibm.hsc.remotesupport.service;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.remsrv.RemoteServiceData;
import com.ibm.hwmca.p.remsrv.RemoteServiceManager;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class RsfServiceSettingsTasklet 
  extends PanelTasklet 
  implements RsfServiceSettingsConstants
{
  /* Diagnostic constants */
  private static final String TRACE_MASKT = "JRSFSSTT";
  private static final String TRACE_MASKF = "JRSFSSTF";
  private static final String TRACE_MASKD = "JRSFSSTD";
  private static final ClassLogInfo
    classLogInfo = new ClassLogInfo(
    	(byte) -88,
    	(byte) -123,
    	"RSF-SrvSTskl");
    
  /**
   * Set on the initial request and used again when the panel's Commit arrives.
   */
  private RsfServiceSettingsBean settingsBean;
  private RemoteServiceData remoteSrvData;
  
  /**
   * Constructor
   */
  public RsfServiceSettingsTasklet()
  {
    Trace.trace(TRACE_MASKT, "<> RsfServiceSettingsTasklet()");
  }
  
  public void init()
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT, "-> init()");
    
    Trace.trace(TRACE_MASKT, "<- init()");
  }
  
  public void service(PanelTaskletRequest taskRequest, 
                      PanelTaskletResponse taskResponse)
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT, "-> service("+taskRequest+", "+taskResponse+")");

    try
    {
      if (taskRequest.isInitialRequest())
      {
    	/*
    	 * Get the RemoteServiceData object.
    	 */
        settingsBean =
            new RsfServiceSettingsBean();
        settingsBean.setBeanName("RsfServiceSettingsBean");
        remoteSrvData = RemoteServiceManager
        		  .getRemoteServiceManager()
                  .getRemoteServiceData();
        // The bean keeps this map and edits it in place as the user presses Enable or Disable.
        Map enables = remoteSrvData.getEnablement();
        settingsBean.setEnablement(enables);

    	/*
    	 * Get the Console information for this HMC.
    	 */
        settingsBean.setConsoleInfo(createCecInfo(HMC.getHMC()));

        /*
    	 * Get the list of selectable configs.
    	 */
        List cecList = new ArrayList();
        
        // A failure in reading the file, loading or creating the class, or running the query is
        // logged, and the panel still opens with only the console row.
        try
        {
          Properties props = new Properties();
          // try-with-resources closes the stream even when load throws.
          try (FileInputStream propsIn =
                 new FileInputStream("/opt/hsc/data/rsfsrvset.properties"))
          {
            props.load(propsIn);
          }
          // Must name a class that implements RsfServiceSettingsQuery and has a public no-argument
          // constructor, such as RsfPICecQuery; a missing property gives null, and Class.forName
          // then throws NullPointerException, which is caught below.
          String queryClassName = 
            props.getProperty("ManagedSystemQueryClass");
          Trace.trace(TRACE_MASKF, 
        	  "queryClassName="+queryClassName);
          Class queryClass
            = Class.forName(queryClassName);
          RsfServiceSettingsQuery serviceQuery
            = (RsfServiceSettingsQuery)(queryClass.newInstance());
          Set managedSystems =
        	serviceQuery.getManagedSystemInfo();
          // Rows follow the set's iteration order, which is not sorted.
          cecList.addAll(managedSystems);
        }
        catch (Exception ex)
        {
          new AusMicrocodeLog(classLogInfo, (short) 0, ex)
            .writeEntry(null);
        }

        // Always set, even when empty, because setManagedSystems calls size() on the list.
        settingsBean.setManagedSystems(cecList);
        
        /*
      	 * Open the Settings panel. 
      	 */
        taskResponse.openModalChild
          ("com.ibm.hsc.remotesupport.service.res.RsfServiceSettingsRes",
           "ServiceSettingsPanel",
           settingsBean);
      }
      else if (taskRequest.isDisposed() || taskRequest.isCanceled())
      {
        taskResponse.terminate();
      }
      else
      {
        /*
         * Respond to the returned request
         */
        String source = (String)(taskRequest.getData("Source"));
        // A missing Source is treated as empty and answered with noAction.
        if (source == null)
        {
          source = "";
        }
        Trace.trace(TRACE_MASKF, "source="+source);
      
        if (source.equals(""))
        {
          Trace.trace(TRACE_MASKF, "Unspecified source");
          taskResponse.noAction();
        }
        else if (source.equals("ServiceSettingsPanel"))
        {
          // The bean's OK button posts requests with this Source.
          serviceSettingsPanel(taskRequest, taskResponse);
        }
        else
        {
          Trace.trace(TRACE_MASKF, "Unknown source");
          taskResponse.noAction();
        }
      }
    }
    catch (TaskletException tle)
    {
      // TaskletExceptions are rethrown unchanged so they are not wrapped twice; any other
      // exception is wrapped in a new TaskletException.
      throw tle;
    }
    catch (Exception ex)
    {
      throw new TaskletException(ex);
    }
    Trace.trace(TRACE_MASKT, "<- service()");
  }
  
  /**
   * @see com.ibm.hwmca.fw.tasklet.PanelTasklet
   */
  public void logException(Throwable e)
  {
    Trace.trace(TRACE_MASKT, "-> logException("+e+")");
    
    new AusMicrocodeLog(classLogInfo, (short) 4, e)
      .writeEntry(null);
      
    Trace.trace(TRACE_MASKT, "<- logException()");
  }
  
  /* 
   * HELPERS -------------------------------------------------------------------
   */

  /**
   * Handles the data and status flows associated with the Service Settings panel.
   * 
   * @param taskRequest
   * @param taskResponse
   * @throws TaskletException
   */
  private void serviceSettingsPanel(PanelTaskletRequest taskRequest, 
       							    PanelTaskletResponse taskResponse)
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT, "-> serviceSettingsPanel()");
    
    String command = (String)(taskRequest.getData("Command"));
    if (command == null)
    {
      command = "";
    }
    Trace.trace(TRACE_MASKF, "command="+command);
      
    if (command.equals(""))
    {
      Trace.trace(TRACE_MASKF, "Unspecified command");
      taskResponse.noAction();
    }
    else if (command.equals("Commit"))
    {
      RsfServiceSettingsBean bean =
    	(RsfServiceSettingsBean)(taskRequest.getData("Bean"));
      // With no Bean entry the map is not copied, but the existing remote service data is still
      // stored and the task ends.
      if (bean != null)
      {
    	/*
    	 * Take over the enablement map edited in the panel.
    	 */
        remoteSrvData.setEnablement(bean.getEnablement());
      }
      // Stores the whole RemoteServiceData object, including the new enablement map.
      RemoteServiceManager
		  .getRemoteServiceManager()
		  .setRemoteServiceData(remoteSrvData);
      taskResponse.terminate();
    }
    else if (command.equals("Cancel"))
    {
      taskResponse.terminate();
    }
    else
    {
      Trace.trace(TRACE_MASKF, "Unknown command");
      taskResponse.noAction();
    }
    Trace.trace(TRACE_MASKT, "<- serviceSettingsPanel()");
  }
  
  /*
   * HELPER --------------------------------------------------------------------
   */
  
  /**
   * Creates a Console CecInfo object.
   * @param hmc An HMC object.
   */
  private CecInfo createCecInfo(HMC hmc)
  {
    /*
	 * Get needed info from the console attributes.
	 */
    String type = hmc.getMachineType();
    String model = hmc.getMachineModel();
    String serial = hmc.getMachineSerial();
    hmc.getName();
	
	/*
	 * The console has no Lpar Images, so the list stays empty.
	 */
	List lparList = new ArrayList();
	return new CecInfo(type, model, serial, "HMC", lparList);
  }
}
