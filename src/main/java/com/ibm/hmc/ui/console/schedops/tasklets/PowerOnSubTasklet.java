/*
 * Drives the parameter panel for a scheduled power-on operation, where the user picks a boot type
 * and a mode within that type. A conversion map built in the constructor translates panel element
 * names, such as FullSystemPartitionSelection, into short codes, such as full, and the codes back
 * into element names. On save the panel's TYPE and MODE element names are stored as codes. On
 * display the stored codes are turned back into element names, which preselect the bean.
 * getOperationParameters throws unless the parameters came from an initial request or from a save
 * that resolved both type and mode.
 */
package com.ibm.hmc.ui.console.schedops.tasklets;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.ui.console.schedops.beans.PowerOnBean;
import com.ibm.hwmca.fw.schedops.OperationParametersTasklet;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

public class PowerOnSubTasklet extends OperationParametersTasklet
{
    /*
     * Class name.
     */
    private static final String                 CLASS_NAME = "[PowerOnSubTasklet] ";

    /*
     * Trace masks.
     */
    private static final String                 TRACE_MASKT = "XTIMPONT";
    private static final String                 TRACE_MASKF = "XTIMPONF";
    private static final String                 TRACE_MASKD = "XTIMPOND";

    /*
     * Keys used in xml element names.
     */
    private static final String                 BOOT_TYPE = "BootModeSelection";
    private static final String                 FULL_MODE = "FullSystemOptions";
    private static final String                 LPAR_MODE = "LogicalPartitionOptions";

    /*
     * Boot Type element names.
     */
    private static final String                 PON_ELEM_FULL    = "FullSystemPartitionSelection";
    private static final String                 PON_ELEM_LPAR    = "LogicalPartitionSelection";

    /*
     * Full System Partition Mode element names.
     */
    private static final String                 PON_ELEM_NORMAL    = "NormalSelection";
    private static final String                 PON_ELEM_DIAGDEF   = "DiagDefaultSelection";
    private static final String                 PON_ELEM_DIAGSTOR  = "DiagStoredSelection";

    /*
     * Logical Partition Mode element names.
     */
    private static final String                 PON_ELEM_OPENFIRM   = "OpenFirmwareSelection";
    private static final String                 PON_ELEM_SMS        = "SMSSelection";
    private static final String                 PON_ELEM_AUTOSTART  = "AutostartAllSelection";
    private static final String                 PON_ELEM_STANDBY    = "PartitionStandbySelection";

    /*
     * auiml
     */
    private static final String                 AUIML_FILE  = "com.ibm.hmc.ui.console.schedops.res.PowerOn";
    private static final String                 CREATE_BEAN = "PowerOnBean";
    private static final String                 CREATE_PANEL = "PowerOnPanel";
    private static final String                 DISPLAY_BEAN = "PowerOnBean";
    private static final String                 DISPLAY_PANEL = "PowerOnPanel";
    private static final String                 SAVE_BUTTON = "SaveButton";

    private Object                              requestType;
    private OperationTarget                     target;
    private Map                                 parameters;
    /**
     * Holds both directions in one map; lookups stay unambiguous because no short code equals any
     * element name.
     */
    private Map                                 conversion;

    /**
     * Default constructor.
     */
    public PowerOnSubTasklet() {
        // Building the map here means conversion is ready before the framework's first service
        // call.
        buildMaps();
    }


    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> service()");

        String source = (String)request.getData("SOURCE");
        String action = (String)request.getData("ACTION");

        try {
            if (request.isInitialRequest()) {
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   Processing initial request ...");

                requestType = request.getData("REQUEST");
                target = (OperationTarget)request.getData("TARGET");
                parameters = (Map)request.getData("PARAMETERS");
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   request    = " + requestType);
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   target     = " + target);
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   parameters = " + parameters);

                if (requestType.equals("REQUEST_CREATE")) {
                    PowerOnBean bean = new PowerOnBean();
                    bean.setBeanName(CREATE_BEAN);
                    bean.setCreateMode(true);
                    bean.setSystemName(((CvComputerSystem)target).getUserDefinedName());
                    response.replace(AUIML_FILE, CREATE_PANEL, bean);

                } else if (requestType.equals("REQUEST_DISPLAY")) {
                    PowerOnBean bean = new PowerOnBean();
                    bean.setBeanName(DISPLAY_BEAN);
                    bean.setCreateMode(false);
                    bean.setSystemName(((CvComputerSystem)target).getUserDefinedName());
                    // The map values are the PON_ELEM constants themselves, so the reference
                    // comparison below holds for the code full. Any other type code, including an
                    // unknown or missing one that maps to null, takes the partition branch.
                    String type = (String)conversion.get(parameters.get("TYPE"));
                    String fullSystemMode = null;
                    String partitionMode = null;
                    if (type == PON_ELEM_FULL) {
                        // Example: TYPE=full, MODE=dd gives type FullSystemPartitionSelection,
                        // fullSystemMode DiagDefaultSelection and a null partitionMode; TYPE=lpar,
                        // MODE=sms instead fills partitionMode with SMSSelection.
                        fullSystemMode = (String)conversion.get(parameters.get("MODE"));
                    } else {
                        partitionMode = (String)conversion.get(parameters.get("MODE"));
                    }
                    // Exactly one of the two mode arguments is non-null; a null PARAMETERS map
                    // fails earlier with NullPointerException, which is wrapped as
                    // TaskletException.
                    bean.initializeSelections(type, fullSystemMode, partitionMode);
                    response.replace(AUIML_FILE, DISPLAY_PANEL, bean);

                } else {
                    Trace.trace(TRACE_MASKF, CLASS_NAME
                        + "   Invalid initial request received ...");

                    response.noAction();
                }
            } else if (source.endsWith(CREATE_BEAN) && action.endsWith(SAVE_BUTTON)) {
                // save data; a save without a known type and mode leaves the parameters unset,
                // which getOperationParameters refuses
                if (!saveParameters(request)) parameters = null;
                response.noAction();
            } else {
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   Invalid request received ...");
                response.noAction();
            }
        } catch (Exception e) {
            throw new TaskletException(e);
        }

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< service()");
    }


    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.schedops.OperationParametersTasklet#logException(java.lang.Throwable)
     */
    public void logException(Throwable exception)
    {
        // Sends the exception itself to the trace under the same mask as the entry line.
        Trace.trace(TRACE_MASKF, CLASS_NAME + "<> logException()");
        Trace.trace(TRACE_MASKF, exception);
    }


    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.schedops.OperationParametersTasklet#getOperationParameters()
     */
    public Object getOperationParameters()
    {
        // Null here means no initial PARAMETERS arrived and no save succeeded, because service
        // sets parameters back to null after an unsuccessful save.
        if (parameters == null)
        {
            throw new IllegalStateException("parameters not set");
        }

        return parameters;
    }



    /*********************************************************************
     * PRIVATE METHODS
     *********************************************************************/

    private boolean saveParameters(PanelTaskletRequest request)
    {
        Trace.trace(TRACE_MASKF, CLASS_NAME + ">> saveParameters()");

        // DATA holds the selected element names under TYPE and MODE, as set by the panel bean.
        HashMap data = (HashMap)request.getData("DATA");
        String type = (String)data.get("TYPE");
        String mode = (String)data.get("MODE");
        // A new map replaces the old one before validation, so an unsuccessful save leaves it
        // empty until service clears it.
        parameters = new HashMap();

        // Because both directions share the map, a DATA value that is already a code also
        // resolves, to its element name, and passes the check below.
        String typeCode = (String)conversion.get(type), modeCode = (String)conversion.get(mode);
        // Both lookups must succeed; if either one fails, nothing is stored.
        boolean valid = ((typeCode != null) && (modeCode != null));

        Trace.trace(TRACE_MASKF, CLASS_NAME + "   Type = " + type + " : " + typeCode);
        Trace.trace(TRACE_MASKF, CLASS_NAME + "   Mode = " + mode + " : " + modeCode);

        if (valid) {
            parameters.put("TYPE", typeCode);
            parameters.put("MODE", modeCode);
        }

        Trace.trace(TRACE_MASKF, CLASS_NAME + "<< saveParameters()");
        return valid;
    }

    private void buildMaps()
    {
        // Each of the nine element names is paired with one code in both directions, giving 18
        // entries.
        conversion = new HashMap();

        conversion.put(PON_ELEM_AUTOSTART, "auto");
        conversion.put(PON_ELEM_DIAGDEF, "dd");
        conversion.put(PON_ELEM_DIAGSTOR, "ds");
        conversion.put(PON_ELEM_FULL, "full");
        conversion.put(PON_ELEM_LPAR, "lpar");
        conversion.put(PON_ELEM_NORMAL, "norm");
        conversion.put(PON_ELEM_OPENFIRM, "of");
        conversion.put(PON_ELEM_SMS, "sms");
        conversion.put(PON_ELEM_STANDBY, "std");

        conversion.put("auto", PON_ELEM_AUTOSTART);
        conversion.put("dd", PON_ELEM_DIAGDEF);
        conversion.put("ds", PON_ELEM_DIAGSTOR);
        conversion.put("full", PON_ELEM_FULL);
        conversion.put("lpar", PON_ELEM_LPAR);
        conversion.put("norm", PON_ELEM_NORMAL);
        conversion.put("of", PON_ELEM_OPENFIRM);
        conversion.put("sms", PON_ELEM_SMS);
        conversion.put("std", PON_ELEM_STANDBY);
    }
}
