/*
 * Drives the parameter panel for a scheduled power-saving-mode operation on a computer system.
 * service handles the initial request by building a PowerMgmtSchedBean in create or display form
 * and replacing the panel with it. It handles a later save event by storing the chosen mode
 * through saveParameters. The fields requestType, target and parameters are set on every initial
 * request and read by later calls, and getOperationParameters hands back parameters or throws
 * while it is null. The panel shows the mode as localized text, but the stored parameter is the
 * locale-independent text of the Value1 or Value2 resource key.
 */
package com.ibm.hmc.ui.console.schedops.tasklets;

import com.ibm.hmc.common.cec.CecModes;
import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.ui.console.schedops.beans.PowerMgmtSchedBean;
import com.ibm.hwmca.fw.schedops.OperationParametersTasklet;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt8;

public class PowerMgmtSubTasklet extends OperationParametersTasklet {

    private static final String CLASS_NAME = "[PowerMgmtSubTasklet] ";

    private static final String TRACE_MASKT = "SCHENSCT";

    private static final String TRACE_MASKF = "SCHENSCF";

    private static final String TRACE_MASKD = "SCHENSCD";

    private static final String AUIML_FILE = "com.ibm.hmc.ui.console.schedops.res.PowerMgmtSched";

    private static final String CREATE_BEAN = "PowerMgmtSchedBean"; //$NON-NLS-1$

    private static final String CREATE_PANEL = "Main"; //$NON-NLS-1$

    private static final String DISPLAY_BEAN = "PowerMgmtSchedBean"; //$NON-NLS-1$

    private static final String DISPLAY_PANEL = "Main"; //$NON-NLS-1$

    private static final String SAVE_BUTTON = "SaveButton"; //$NON-NLS-1$

    /**
     * Raw REQUEST value from the initial request; only REQUEST_CREATE and REQUEST_DISPLAY lead to
     * a panel.
     */
    private Object requestType;

    /**
     * Cast to CvComputerSystem in both initial branches, so any other OperationTarget type fails
     * with ClassCastException, which the catch in service turns into a TaskletException.
     */
    private OperationTarget target;

    /**
     * Filled from PARAMETERS on the initial request and replaced wholesale by saveParameters; on
     * display its POWER_SAVING_MODE entry selects the shown text.
     */
    private Map parameters;


    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException {

        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> service()"); //$NON-NLS-1$

        // On non-initial requests both values are dereferenced with endsWith, so a missing SOURCE
        // or ACTION raises NullPointerException, which is wrapped as TaskletException.
        String source = (String) request.getData("SOURCE"); //$NON-NLS-1$
        String action = (String) request.getData("ACTION"); //$NON-NLS-1$

        try {
            if (request.isInitialRequest()) {
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   Processing initial request ..."); //$NON-NLS-1$

                // All three fields are overwritten on each initial request, so a request without
                // PARAMETERS leaves parameters null until a save runs.
                requestType = request.getData("REQUEST"); //$NON-NLS-1$
                target = (OperationTarget) request.getData("TARGET"); //$NON-NLS-1$
                parameters = (Map) request.getData("PARAMETERS"); //$NON-NLS-1$
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   request    = " + requestType); //$NON-NLS-1$
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   target     = " + target); //$NON-NLS-1$
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   parameters = " + parameters); //$NON-NLS-1$
                if (requestType.equals("REQUEST_CREATE")) {
                    PowerMgmtSchedBean bean = new PowerMgmtSchedBean();
                    bean.setBeanName(CREATE_BEAN);
                    bean.setCreateMode(true);
                    bean.setSystemName(((CvComputerSystem) target).getUserDefinedName());
                    // Selects the resource key segment: the key becomes Main.Value1.VALUE when the
                    // system reports the enabled mode, and Main.Value2.VALUE otherwise.
                    String m = "Value1";
                    // The create panel starts from the system's current RequestedPowerSavingMode;
                    // a null property falls to the else branch and shows Value2.
                    UnsignedInt8 powerSavingMode = (UnsignedInt8) ((CvComputerSystem) target)
                            .getProperty("RequestedPowerSavingMode");
                    Locale l = UserContext.getCurrentUserContext().getLocale();
                    if (powerSavingMode != null
                            && powerSavingMode.equals(CecModes.UINT8_POWER_SAVING_MODE_ENABLED)) {
                        LocalizableText lt = new LocalizableText(AUIML_FILE, CREATE_PANEL
                                + "." + m + ".VALUE");
                        bean.setMode(lt.toString(l));
                    }
                    else {
                        m = "Value2";
                        LocalizableText lt = new LocalizableText(AUIML_FILE, CREATE_PANEL
                                + "." + m + ".VALUE");
                        bean.setMode(lt.toString(l));
                    }
                    Trace.trace(TRACE_MASKF, CLASS_NAME + " getMode() = "
                            + bean.getMode());
                    response.replace(AUIML_FILE, CREATE_PANEL, bean);
                }
                else if (requestType.equals("REQUEST_DISPLAY")) {
                    PowerMgmtSchedBean bean = new PowerMgmtSchedBean();
                    bean.setBeanName(DISPLAY_BEAN);
                    bean.setCreateMode(false);
                    bean.setSystemName(((CvComputerSystem) target).getUserDefinedName());
                    // The stored mode is the unlocalized text written by saveParameters; a missing
                    // entry makes mode null and the equals call below throws.
                    String mode = (String) parameters.get("POWER_SAVING_MODE");
                    Trace.trace(TRACE_MASKF, CLASS_NAME + " unlocalizedMode = " + mode);
                    LocalizableText lt = new LocalizableText(AUIML_FILE, DISPLAY_PANEL + "."
                            + "Value2" + ".VALUE");
                    Locale l = UserContext.getCurrentUserContext().getLocale();
                    // Only an exact match with Value2's unlocalized text shows Value2; every other
                    // stored value, Value1 included, is shown as Value1.
                    if (mode.equals(lt.toUnlocalizedString())) {
                        bean.setMode(lt.toString(l));
                    }
                    else {
                        lt = new LocalizableText(AUIML_FILE, DISPLAY_PANEL + "." + "Value1"
                                + ".VALUE");
                        bean.setMode(lt.toString(l));
                    }

                    response.replace(AUIML_FILE, DISPLAY_PANEL, bean);
                }
                else {
                    Trace.trace(TRACE_MASKF, CLASS_NAME
                            + "   Invalid initial request received ..."); //$NON-NLS-1$
                    response.noAction();
                }
            }
            else if (source.endsWith(CREATE_BEAN) && action.endsWith(SAVE_BUTTON)) {
                saveParameters(request);
                response.noAction();
            }
            else if (source.endsWith(DISPLAY_BEAN)
                    && action.endsWith("DATA_NOT_VALID")) {
                Trace.trace(TRACE_MASKF, CLASS_NAME
                                + "   Data flagged invalid ... ignoring ..."); //$NON-NLS-1$
                response.noAction();
            }
            else {
                Trace.trace(TRACE_MASKF, CLASS_NAME
                        + "   Invalid request received ..."); //$NON-NLS-1$
                response.noAction();
            }
        }
        catch (Exception e) {
            // Every failure in the branches above is rethrown this way, and the exit trace after
            // the try is then skipped.
            throw new TaskletException(e);
        }

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< service()"); //$NON-NLS-1$
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.schedops.OperationParametersTasklet#logException(java.lang.Throwable)
     */
    public void logException(Throwable exception) {

        Trace.trace(TRACE_MASKF, CLASS_NAME + "<> logException()"); //$NON-NLS-1$
        Trace.trace(TRACE_MASKF, exception);
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.schedops.OperationParametersTasklet#getOperationParameters()
     */
    public Object getOperationParameters() {

        // Guards against a caller asking before an initial request supplied a map or a save
        // produced one.
        if (parameters == null) {
            throw new IllegalStateException("parameters not set");
        }

        return parameters;
    }


    /*********************************************************************
     * PRIVATE METHODS
     *********************************************************************/

    private void saveParameters(PanelTaskletRequest request) {

        Trace.trace(TRACE_MASKF, CLASS_NAME + ">> saveParameters()"); //$NON-NLS-1$
        // DATA carries the panel's localized mode text under POWER_SAVING_MODE, in the current
        // user's locale.
        HashMap data = (HashMap) request.getData("DATA");
        String mode = (String) data.get("POWER_SAVING_MODE");
        Trace.trace(TRACE_MASKF, CLASS_NAME + ">> saveParameters() mode = " + mode); //$NON-NLS-1$

        LocalizableText lt = new LocalizableText(AUIML_FILE, CREATE_PANEL + "." + "Value2"
                + ".VALUE");

        Locale l = UserContext.getCurrentUserContext().getLocale();

        // The text is compared in the same locale it was shown in; a match stores Value2's
        // unlocalized text, and anything else, including null handling failing on a null mode,
        // goes to Value1. So a choice made in one locale is still recognized on display in another
        // locale.
        if (mode.equals(lt.toString(l))) {
            mode = lt.toUnlocalizedString();
        }
        else {
            lt = new LocalizableText(AUIML_FILE, CREATE_PANEL + "." + "Value1" + ".VALUE");
            mode = lt.toUnlocalizedString();
        }
        // A fresh map replaces the one from the initial request, so any other keys it carried are
        // dropped.
        parameters = new HashMap();
        parameters.put("POWER_SAVING_MODE", mode);
        Trace.trace(TRACE_MASKF, CLASS_NAME + "   mode = " + mode); //$NON-NLS-1$
        Trace.trace(TRACE_MASKF, CLASS_NAME + "<< saveParameters()"); //$NON-NLS-1$

    }

}
