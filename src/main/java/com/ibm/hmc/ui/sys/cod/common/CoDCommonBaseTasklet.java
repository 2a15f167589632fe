package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.fod.common.FoDSaveOrderInfoBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.rcs.util.Command;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DataBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Vector;

public abstract class CoDCommonBaseTasklet extends LoggingEnabledTasklet
{
    protected final static String TRACE_MASKT = "AGLPBTLT";

    protected final static String TRACE_MASKF = "AGLPBTLF";

    protected final static String TRACE_MASKD = "AGLPBTLD";

    // Constants for redirect Save order info Tasklet
    private static final String SAVE_ORDER_INFO_TASKLET = "com.ibm.hmc.ui.sys.cod.common.CoDSaveOrderInfoTasklet";

    private static final String SAVE_ORDER_FOD_INFO_TASKLET = "com.ibm.hmc.ui.sys.fod.common.FoDSaveOrderInfoTasklet";

    private static final short TASKLET_PW_ERRID = 0x0101;

    private HashMap redirectedData = null;

    protected CoDCommonBaseTasklet()
    {
    }

    @Override
    public void logException(Throwable ex)
    {
        Trace.trace(TRACE_MASKT, "-> logException()");
        AusMicrocodeLog tmpLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
                TASKLET_PW_ERRID, ex);
        tmpLog.log();
        Trace.trace(TRACE_MASKT, "<- logException()");
    }

    public void service(PanelTaskletRequest req, PanelTaskletResponse rsp) throws TaskletException
    {
        String methodName = "service";
        Trace.trace(TRACE_MASKT, "-> service()");

        logInfo(TRACE_MASKT, methodName, "->");

        if (req.isDisposed() || req.isCanceled())
        {
            Trace.trace(TRACE_MASKF, "  disposing");
            rsp.dispose();
        }
        else if (req.isInitialRequest())
        {
            processInitialRequest(req, rsp);
        }

        logInfo(TRACE_MASKT, methodName, "<-");
        Trace.trace(TRACE_MASKT, "<- service()");
    }

    protected void logInfo(String traceMask, String methodName, String info)
    {
        info = this.getClass().getName() + "." + methodName + "() " + info;

        HMCLogger.info("GUI_SERVER", traceMask, info);

        System.out.println("GUI-CHY :: " + traceMask + " : " + info);
    }

    protected void logException(String traceMask, String methodName, String info, Throwable t)
    {
        info = this.getClass().getName() + "." + methodName + "() " + info;

        HMCLogger.info("GUI_SERVER", traceMask, info, t);

        System.out.println("GUI-CHY :: " + traceMask + " : " + info + ", exc: " + t);
    }

    protected abstract void processInitialRequest(PanelTaskletRequest req, PanelTaskletResponse rsp)
            throws TaskletException;

    /**
     * Opens the code info dialog with the bean, or ends the task when the bean could not be read.
     * 
     * @param rsp the response of the initial request
     * @param orderBean the panel bean of the code info dialog; null if reading the order info failed
     */
    protected void showCodeInfoDialog(PanelTaskletResponse rsp, DataBean orderBean) throws TaskletException
    {
        if (orderBean != null)
        {
            rsp.replace(CoDGuiConstants.CODE_INFO_AUIML_FILE, CoDGuiConstants.CODE_INFO_PANEL, orderBean);
        }
        else
        {
            rsp.terminate();
        }
    }

    /**
     * <p>
     * Save the order information to a temporary file before redirecting it.
     * </p>
     * 
     * @param fileName temporary file to save remote file.
     * @param labelsAndValues array of labels and values
     */
    protected void saveOrderInfoToTmpFile(String fileName, Vector labelsAndValues)
    {

        PrintWriter pw = null;

        String methodName = "saveOrderInfoToTmpFile";

        HMCLogger.info("GUI_SERVER", methodName, "->");

        try
        {

            pw = new PrintWriter(new FileOutputStream(fileName));

            String[] labels = (String[]) labelsAndValues.elementAt(0);
            String[] values = (String[]) labelsAndValues.elementAt(1);
            //
            // write each label with its value, skipping empty slots
            //
            for (int i = 0; i < labels.length; i++)
            {
                if (labels[i] != null)
                    pw.println(labels[i] + "  " + values[i]);

            }

        }
        catch (FileNotFoundException e1)
        {
            HMCLogger.info("GUI_SERVER", methodName, "<- Exception");
            e1.printStackTrace();
        }
        finally
        {
            if (pw != null)
            {
                pw.flush();
                pw.close();
            }
        }
        HMCLogger.info("GUI_SERVER", methodName, "<-");
    }

    /**
     * <p>
     * Remove the temporary file used to save the order info.
     * </p>
     * 
     * @param fileName
     */
    protected void removeOrderInfoTmpFile(String fileName)
    {

        String methodName = "removeOrderInfoTmpFile";

        HMCLogger.info("GUI_SERVER", methodName, "->");

        File f = null;

        f = new File(fileName);
        if (f.exists())
        {
            f.delete();
        }

        HMCLogger.info("GUI_SERVER", methodName, "<-");

    }

    /**
     * <p>
     * Save the order information to a remote site using the save-to-remote-file utility.
     * </p>
     * 
     * @param tmpFile : file to be saved to the remote site.
     * @param remoteFileName : file name on the remote site to save the remote file.
     * @param remoteUser : user ID on the remote site.
     * @param remoteSite : remote site to save the remote file.
     * @param remoteOptions : options for saving the file to the remote site.
     * @throws IOException
     */
    protected void writeOrderInfoToRemoteSite(String tmpFile, String remoteFileName,
            String remoteUser, String remoteSite, String remoteOptions) throws IOException
    {

        String methodName = "writeOrderInfoToRemoteSite";

        HMCLogger.info("GUI_SERVER", methodName, "->");

        StringBuffer output = new StringBuffer();
        StringBuffer err = new StringBuffer();
        int rcod;
        String[] cmd = null;

        try
        {
            cmd = new String[] {"/opt/hsc/bin/saveToRemoteFile", tmpFile, remoteFileName,
                    remoteUser, remoteSite, remoteOptions};
            Command save = new Command(cmd);
            rcod = save.execute(output, err);
            HMCLogger.info("GUI_SERVER", methodName, "--" + err + "\n rcod:" + rcod
                    + " \nstdout:" + output);
            if (rcod == 1)
                throw new IOException(output.toString());

        }
        catch (IOException e)
        {
            HMCLogger.info("GUI_SERVER", methodName, "<-");
            throw new IOException(e.getMessage());
        }

        HMCLogger.info("GUI_SERVER", methodName, "<-");
    }

    /**
     * Retrieve localizable strings from resource bundle
     * 
     * @param key resource key
     * @return the localized message
     */
    protected String getMessage(String key)
    {
        return HSCResourceBundleUtil.getMessage("CECBundle", key);
    }

    /**
     * <p>
     * Redirect the current tasklet to save the order info tasklet.
     * </p>
     * 
     * @param saveOrderBean
     * @param rsp
     */
    protected void openSaveOrderInfoPanel(CoDSaveOrderInfoBean saveOrderBean,
            PanelTaskletResponse rsp)
    {

        String methodName = "openSaveOrderInfoPanel";

        HMCLogger.info("GUI_SERVER", methodName, "->");

        PresentationTaskParms taskParms = this.getPresentationTaskParms();
        //
        // update redirect data
        //
        this.redirectedData = new HashMap();
        redirectedData.put("PresentationTaskParms", taskParms);
        redirectedData.put("SAVE_ORDER_INFO_BEAN", saveOrderBean);
        rsp.redirect(SAVE_ORDER_INFO_TASKLET, this.redirectedData);

        HMCLogger.info("GUI_SERVER", methodName, "<-");
    }
    
    /**
     * <p>
     * Redirect the current tasklet to the FoD save order info tasklet.
     * </p>
     * 
     * @param saveOrderFoDBean
     * @param rsp
     */
    protected void openSaveOrderInfoPanel(FoDSaveOrderInfoBean saveOrderFoDBean,
            PanelTaskletResponse rsp)
    {

        String methodName = "openSaveOrderInfoPanel";

        HMCLogger.info("GUI_SERVER", methodName, "->");

        PresentationTaskParms taskParms = this.getPresentationTaskParms();
        //
        // update redirect data
        //
        this.redirectedData = new HashMap();
        redirectedData.put("PresentationTaskParms", taskParms);
        redirectedData.put("SAVE_ORDER_INFO_BEAN", saveOrderFoDBean);
        rsp.redirect(SAVE_ORDER_FOD_INFO_TASKLET, this.redirectedData);

        HMCLogger.info("GUI_SERVER", methodName, "<-");
    }

}
