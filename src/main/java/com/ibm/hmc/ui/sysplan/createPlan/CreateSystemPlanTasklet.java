package com.ibm.hmc.ui.sysplan.createPlan;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.ui.sysplan.SystemPlanUtils;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * The task launches the Create System Plan panel and handles the processing of
 * the CreateSystemPlanBean. The Create System Plan spawns a thread and invokes
 * the mksysplan script to create a system plan for the selected managed device.
 */
public class CreateSystemPlanTasklet extends PanelTasklet
{
    private static final String      AUIML_SOURCE       =
        "com.ibm.hmc.ui.sysplan.createPlan.res.CreateSystemPlanAuiml";
    
    protected static final String TRACE_MASKT = "LDWGUI T";
    protected static final String TRACE_MASKD = "LDWGUI D";
    protected static final String TRACE_MASKF = "LDWGUI F";
    
    LocalizableText titleText                      = null;
    MessageText msgText                            = null;
    

    /**
     * Process TaskletRequests for the Create System Plan Panel
     */
    // ---------------------------------------------------------
    public void service( PanelTaskletRequest request, PanelTaskletResponse response )
        throws TaskletException
    {
        TaskActionEvent event = (TaskActionEvent) request.getData( "EVENT" );

        // Dispose and cancel are checked first, so they win over any event attached to the
        // request.
        if ( request.isDisposed() || request.isCanceled() )
        {
            response.dispose();
        }
        else if ( request.isInitialRequest() )
        {
            // The initial request replaces the default "empty" panel with the
            // Create System Plan panel.
            processInitialRequest( request, response );
        }
        else if ( event != null
                  && (event.getElementName().equals( "CreateButton" )
                      || event.getActionCommand().equals( "COMPLETE" )) )
        {
            processCreate( request, response );
        }
        else
        {
            response.noAction();
        }
    }

    //---------------------------------------------------------------------
    // processInitialRequest
    // Gets the active managed systems and updates the current panel.
    //---------------------------------------------------------------------
    private void processInitialRequest( PanelTaskletRequest request, PanelTaskletResponse response )
        throws TaskletException
    {
        // A null result means that no usable systems were found; the panel is not replaced in that
        // case.
        Object systems[][] = SystemPlanUtils.getManagedSystems(this, request, response, "MSGTXT_CREATE_NO_ACTIVE_MANAGED_SYSTEMS");
        
        if (systems == null) {
          return;
        }
        
        String selectedSystem  = null;

        // Check out if there is a default system selection 
        ObjectId targetId = presentationTaskParms.getTargetIds()[0];
        if (targetId.getClassId().isInstanceOf( CvComputerSystem.class ))
        {
          selectedSystem = (String) ManagedObjectManager.getManagedObjectManager().getProperty( targetId, "UserDefinedName" );
          Trace.trace( TRACE_MASKF, "CreateSystemPlanTasklet.processInitialRequest: targetId  - " + selectedSystem );
        }

        // If there is a default system selected, make sure that it is in the active managed system list         
        boolean isValidSelection = false;
        Object names[] = (String[]) systems[0];
        int size = (names == null) ? 0 : names.length;
        if (selectedSystem != null)
        {
            // The preselection is kept only if the name appears in the active list, with a
            // case-sensitive match; otherwise the bean uses the selectable list.
            for ( int idx1 = 0; idx1 < size && !isValidSelection; idx1++ )
            {
                if (selectedSystem.equals((String) names[idx1]))
                {
                  isValidSelection = true;
                }
            }
        }

        // Create a new panel bean for the Create System Plan panel.
        if (size > 0)
        {
          CreateSystemPlanBean bean;
          if (isValidSelection == false)
          {
            bean = new CreateSystemPlanBean( systems );
          } else
          {
            bean = new CreateSystemPlanBean( systems, selectedSystem );
          }
          bean.setBeanName( "CreateSystemPlanBean" );
          response.replace( AUIML_SOURCE, "CreateSystemPlan", bean );
        }
    }

    //---------------------------------------------------------------------
    // processCreate
    // Spawns the Create System Plan thread to create the system plan of
    // the selected managed system.
    //---------------------------------------------------------------------
    private void processCreate( PanelTaskletRequest request, PanelTaskletResponse response )
        throws TaskletException
    {
        // Get the bean that was posted with the action.
        CreateSystemPlanBean bean = (CreateSystemPlanBean) request.getData( "BEAN" );

        // Validate the file name.
        String tmpName = bean.getSysPlanNameEdit();
        String selectedSystem = bean.getManagedSystemCombo();
        String description = bean.getDescriptionEdit();

          // Correct the trailing extension to .sysplan.
          String ucTmpName = tmpName.toUpperCase();
          int index = ucTmpName.lastIndexOf(".");
          if ((index < 0) || (ucTmpName.substring(index + 1).equalsIgnoreCase("sysplan") == false))
          {
            tmpName = tmpName + "." + "sysplan".toLowerCase();
          }

        if (SystemPlanUtils.checkFileName(tmpName, this, request, response) == false)
        {
          return;
        }
        
        // Refuse to accept any description that starts with a minus or plus sign
        if (description.startsWith("-") || description.startsWith("+"))
        {
          showMessageBox(true, new LocalizableText( "com.ibm.hsc.common.bundles.SysPlanBundle", "TITLE_CMD_FAILED"),
                           new MessageText( "com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_SYSPLAN_DESC_BAD_START_CHAR", null),
                           MsgType.ERROR_MESSAGE, null);
          response.noAction();
          return;
        }

        // Place the checked System Plan name back in the bean
        bean.setSysPlanNameEdit(tmpName);

        // Escape the params for the command line
        String escSystemPlanName = tmpName.replaceAll("#", "\\#").replaceAll("&", "\\&");
                
        // Build up the arguments to pass along to the mksysplan command.
        String[] command = { "/opt/hsc/bin/mksysplan",
                             "-v",
                             "-f", escSystemPlanName,
                             "-m", selectedSystem,
                             "--check" };
        // The four argument arrays differ only in "--nohwdisc" and in the trailing "-d"
        // description; the thread adds the user id argument to the end.
        if (bean.isInventoryCheckbox() == false) 
        {
          command  = new String[] { "/opt/hsc/bin/mksysplan",
                                    "-v",
                                    "--nohwdisc",
                                    "-f", escSystemPlanName,
                                    "-m", selectedSystem,
                                    "--check" };
        }
        if (description.length() > 0)
        {
          command = new String[] { "/opt/hsc/bin/mksysplan",
                                   "-v",
                                   "-f", escSystemPlanName,
                                   "-m", selectedSystem,
                                   "--check",
                                   "-d", description };
          if (bean.isInventoryCheckbox() == false) 
          {
            command = new String[] { "/opt/hsc/bin/mksysplan",
                                     "-v",
                                     "--nohwdisc",
                                     "-f", escSystemPlanName,
                                     "-m", selectedSystem,
                                     "--check",
                                     "-d", description };
          }
        }

        // Spawn task to perform the create.
        Thread threadObj = new CreateSysPlanThread( this, command, bean);
        threadObj.setName("CreateSysPlanThread");
        threadObj.start();
        // Returns at once; progress and completion are handled through the thread's progress
        // events.
        response.noAction();
    }


    //---------------------------------------------------------------------
    // Exceptions are not logged by this panel
    //---------------------------------------------------------------------
    @Override
	public void logException( Throwable cause )
    {
    }
}
