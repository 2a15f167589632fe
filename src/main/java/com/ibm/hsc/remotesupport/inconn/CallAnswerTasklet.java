package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigData;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Inbound connectivity panel tasklet for Call-Answer panel.<br>
 *
 */
public class CallAnswerTasklet extends PanelTasklet implements InboundConnectivityConstants
{

    private static final String TRACE_MASKT = "JRCSCATT";
    private static final String TRACE_MASKF = "JRCSCATF";
    private static final String TRACE_MASKD = "JRCSCATD";

    //----------------------------------------------------------------------------
    // Instance variables
    //----------------------------------------------------------------------------

    private CallAnswerBean callAnswerBean;


    //----------------------------------------------------------------------------
    // Logging
    //----------------------------------------------------------------------------

    private static final ClassLogInfo classLogInfo =
        new ClassLogInfo((byte) -88, (byte) -124, "RCS-CAnsTskl");


    //----------------------------------------------------------------------------
    // Construction
    //----------------------------------------------------------------------------

    /**
     * Constructor.
     */
    public CallAnswerTasklet()
    {
        Trace.trace(TRACE_MASKT, "<> CallAnswerTasklet()");
    }

    //----------------------------------------------------------------------------
    // Tasklet framework support.
    //----------------------------------------------------------------------------

    public void init()
        throws TaskletException
    {
        final String methodName = "init()";
        Trace.trace(TRACE_MASKT, "-> " + methodName);



        Trace.trace(TRACE_MASKT, "<- " + methodName);
    }

    public void destroy()
    {
        super.destroy();
    }

    /**
     * The RCSTasklet object framework for updating a page tasklet.
     *
     * @param pageTaskletRequest The RCS request tasklet object.
     * @param rcsTaskletResponse The RCS response tasklet object.
     *
     * @exception TaskletException TaskletException
     */
    public void service(PanelTaskletRequest pageTaskletRequest, PanelTaskletResponse rcsTaskletResponse)
        throws TaskletException
    {
        final String methodName = "service(" + pageTaskletRequest + ", " + rcsTaskletResponse + ")";
        Trace.trace(TRACE_MASKT, "-> " + methodName);

        try
        {
            /* Service initial panel request.
             */
            if (pageTaskletRequest.isInitialRequest())
            {
                //Initial request -> create the panel bean and load it into the response
                callAnswerBean = new CallAnswerBean();
                callAnswerBean.setBeanName("CallAnswerBean");

                //Need to obtain the Inbound Conn Data and use to Initalize the bean.
                InboundConnectivityTasklet ict = (InboundConnectivityTasklet) getParent();
                InboundConfigData icData = ict.getInboundConfigData();

                //Now use inboundConfig data to init callAnswerBean.
                callAnswerBean.setAllowCallAnswer(icData.isAllowCallAnswer());

                //send tasklet response
                rcsTaskletResponse.replace("com.ibm.hsc.remotesupport.inconn.res.InboundConnRes2", "CallAnswerPanel", callAnswerBean);


            }
            // Service other requests, as from panel bean.
            else if (!pageTaskletRequest.isDisposed() && !pageTaskletRequest.isCanceled())
            {
                // A missing Source is treated as empty and answered with noAction.
                String source = (String) pageTaskletRequest.getData("Source");
                source = (null == source)?"":source;

                Trace.trace(TRACE_MASKF, "source=" + source);

                if (source.equals(""))
                {
                    // No action for unspecified source.
                    Trace.trace(TRACE_MASKF, "Unspecified source");
                    rcsTaskletResponse.noAction();
                }
                else if (source.equals("CallAnswerPanel"))
                {
                    // Call-Answer panel.
                    serviceCallAnswerPanel(pageTaskletRequest, rcsTaskletResponse);
                }
                else
                {
                    // Source is unknown.
                    Trace.trace(TRACE_MASKF, "Unknown source");
                    rcsTaskletResponse.noAction();
                }
            }
            /* Otherwise, proceed to termination state.
             */
            else
            {
                rcsTaskletResponse.terminate();
            }
        }
        catch (TaskletException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // All other checked and runtime exceptions reach the caller as a TaskletException.
            throw new TaskletException(e);
        }

        Trace.trace(TRACE_MASKT, "<- service()");
    }


    public void logException(Throwable t)
    {
        final String methodName = "logException(" + t + ")";
        Trace.trace(TRACE_MASKT, "-> " + methodName);

        // Logged with severity 4, unlike the bean's panel handlers, which log with 5.
        new AusMicrocodeLog(classLogInfo, (short) 4, t).writeEntry(null);

        Trace.trace(TRACE_MASKT, "<- logException()");
    }



    /* -------------------------------------------------------------------------- *
    *  Private methods in stateful access order.                                   *
    * -------------------------------------------------------------------------- */

    /**
     * Service requests posted for the initial panel.
     *
     * @param pageTaskletRequest The RCS request tasklet object.
     * @param rcsTaskletResponse The RCS response tasklet object.
     *
     * @exception TaskletException TaskletException
     */
    private void serviceCallAnswerPanel(PanelTaskletRequest pageTaskletRequest, PanelTaskletResponse rcsTaskletResponse)
        throws TaskletException
    {
        final String methodName = "serviceCallAnswerPanel()";
        Trace.trace(TRACE_MASKT, "-> " + methodName);

        // Get command.
        String command = (String) pageTaskletRequest.getData("Command");
        command = (null == command)?"":command;

        Trace.trace(TRACE_MASKF, "command=" + command);

        // Determine the command.
        if (command.equals(""))
        {
            // Unspecified command.
            Trace.trace(TRACE_MASKF, "Unspecified command");
            rcsTaskletResponse.noAction();
        }
        else if (command.equals("Commit"))
        {
            /* Commit the updates from the UTM page.
             */
            CallAnswerBean bn = (CallAnswerBean) pageTaskletRequest.getData("Bean");
            if (null != bn)
            {
                //Retrieve ict and update allow call-answer flag in icData obj
                InboundConnectivityTasklet ict = (InboundConnectivityTasklet) getParent();
            	 InboundConfigData icData = ict.getInboundConfigData();
            	 icData.setAllowCallAnswer(bn.isAllowCallAnswer());
            }

            // A commit always answers noAction, so the panel is not replaced after saving.
            rcsTaskletResponse.noAction();
        }
        // Unknown command
        else
        {
            Trace.trace(TRACE_MASKF, "Unknown command");
            rcsTaskletResponse.noAction();
        }

        Trace.trace(TRACE_MASKT, "<- " + methodName);
    }

}
