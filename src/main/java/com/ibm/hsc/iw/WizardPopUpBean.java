package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;

import java.io.Serializable;

/**
 * Base class for wizard pop-up pages. It reports its close to the tasklet together with the name
 * of the page that opened it.
 */
public abstract class WizardPopUpBean extends WizardTaskBean
{
    private static final String TRACE_MASKT = "JIWZPUBT"; //$NON-NLS-1$
    private static final String TRACE_MASKD = "JIWZPUBD"; //$NON-NLS-1$
    private static final String TRACE_MASKF = "JIWZPUBF"; //$NON-NLS-1$

    private String parentBeanName;

    protected WizardPopUpBean()
    {
        super();

        parentBeanName = null;
        // The bean name comes from toString(), so a subclass that overrides toString changes the
        // name used to route requests to this bean.
        super.setBeanName(this.toString());
    }

    public static void main(String[] args)
    {
        StringBuffer msgStr;

        if(Trace.LEVEL >= 3)
        {
            //trace parameters

            msgStr = new StringBuffer();

            for(int i = 0; i < args.length; i++)
            {
                msgStr.append(' ');
                msgStr.append(args[i]);
            }

            Trace.trace(TRACE_MASKD,"main() called with the following parameters :" + msgStr.toString()); //$NON-NLS-1$
        }

        return;
    }

    /**
     * Posts a request back to the service routine to "close" this page,
     *   passing along the data and the parent's bean name.
     *
     * @param data
     */
    public void close(java.io.Serializable data)
    {
        WizardTaskAction action = null;

        // The request is routed by "<uniqueBeanName>.FrameClosePanel". Data2 carries the parent
        // bean name, which is null unless setParentBeanName was called, so the tasklet can return
        // to that page.
        PanelTaskletRequest request = new PanelTaskletRequest(getUniqueBeanName() +
                                                              '.' +
                                                              "FrameClosePanel");

        request.setData("Action", "FrameClosePanel");
        request.setData("Source", getUniqueBeanName() );
        request.setData("Data", data);
        request.setData("Data2", getParentBeanName()); //Here we pass along our parent's bean name

        postTaskletRequest(request);
    }

    /**
     * @param newParentBeanName java.lang.String
     */
    public final void setParentBeanName(String newParentBeanName)
    {
        parentBeanName = newParentBeanName;
    }

    /**
     * @return java.lang.String
     */
    public final String getParentBeanName()
    {
        return parentBeanName;
    }

    /**
     * Pop-up beans do nothing on a "back" button hit by default.
     */
    @Override
    public java.io.Serializable backButtonHit()
    {
        return null;
    }

    /**
     * Pop-up beans do nothing on a "next" button hit by default.
     */
    @Override
    public Serializable nextButtonHit() throws WizardTaskException
    {
        return null;
    }
}
