/*
 * Turns a utilization event into a modal detail panel. showPanel picks a handler by the event's
 * task string, or by isSample, and casts the event's bean to the type that handler expects. Each
 * handler checks the bean's concrete type, formats its raw numbers into display strings, fills a
 * panel bean and opens it with openModalChild. Each handler reports whether it opened a panel, and
 * if none did, showPanel answers with noAction instead. The system name and the localized labels
 * are set once by the one-argument constructor and then read by every handler; the no-argument
 * constructor leaves them all null.
 */
package com.ibm.hmc.ui.sys.utilization.view;

import com.ibm.hmc.common.cec.CecStateText;
import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIHmcUtilEventDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PILparUtilEventDataBean;
import com.ibm.hsc.client.PIMemoryPoolUtilEventDataBean;
import com.ibm.hsc.client.PISppUtilEventDataBean;
import com.ibm.hsc.client.PISysUtilEventDataBean;
import com.ibm.hsc.client.PIUtilEventDataBean;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Stateless apart from the name and labels set at construction, so one instance can format any
 * number of events for the same managed system.
 */
public final class UtilizationPanelHelper
{

    /**
     * Trace mask passed with every message written through log().
     */
    private static final String TRACE_MASKD = "VEWUTILD";

    /** */
    private String               UNAVAILABLE;

    /** */
    private final String         LPAR_STATE_CHANGE_PANEL           = "com.ibm.hmc.ui.sys.utilization.view.res.LPARStateChangePanel";

    /** */
    private final String         LPAR_STATE_CHANGE_PANEL_GROUP     = "LPARStateChangePanel";

    /** */
    private final String         SAMPLING_EVENT_DETAIL_PANEL       = "com.ibm.hmc.ui.sys.utilization.view.res.SamplingEventDetailPanel";

    /**  */
    private final String         SAMPLING_EVENT_DETAIL_PANEL_GROUP = "ViewEventsPanel";

    /**  */
    private final String         SYSTEM_CONFIG_CHANGE_PANEL        = "com.ibm.hmc.ui.sys.utilization.view.res.SystemConfigChangePanel";

    /** */
    private final String         SYSTEM_CONFIG_CHANGE_PANEL_GROUP  = "SystemConfigChangePanel";

    /** */
    private final String         HMC_CONFIG_CHANGE_PANEL           = "com.ibm.hmc.ui.sys.utilization.view.res.HMCConfigChangePanel";

    /** */
    private final String         HMC_CONFIG_CHANGE_PANEL_GROUP     = "HMCConfigChangePanel";

    /**  */
    private final String         LPAR_CONFIG_CHANGE_PANEL          = "com.ibm.hmc.ui.sys.utilization.view.res.LPARConfigChangePanel";

    /**  */
    private final String         SPP_CONFIG_CHANGE_PANEL           = "com.ibm.hmc.ui.sys.utilization.view.res.SPPConfigChangePanel";

    /** */
    private final String         UTIL_COD_PROCESSOR_USAGE_PANEL    = "com.ibm.hmc.ui.sys.utilization.view.res.UtilizationEventsPanel";

    /** */
    private final String         UTIL_COD_PROCESSOR_USAGE_PANEL_GROUP = "UtilityCoDProcUsageEventPanel";

    /** */
    private final String         LPAR_CONFIG_CHANGE_PANEL_GROUP     = "LPARConfigChangePanel";

    /** */
    private final String         SPP_CONFIG_CHANGE_PANEL_GROUP      = "SPPConfigChangePanel";

    /** */
    private final String         SYSTEM_STATE_CHANGE_PANEL          = "com.ibm.hmc.ui.sys.utilization.view.res.SystemStateChangePanel";

    /** */
    private final String         SYSTEM_STATE_CHANGE_PANEL_GROUP    = "SystemStateChangePanel";

    /** */
    private final String         HMC_STATE_CHANGE_PANEL             = "com.ibm.hmc.ui.sys.utilization.view.res.HMCStateChangePanel";

    /** */
    private final String         HMC_STATE_CHANGE_PANEL_GROUP       = "HMCStateChangePanel";

    /** */
    private final String         MEMORY_POOL_CONFIG_CHANGE_PANEL    = "com.ibm.hmc.ui.sys.utilization.view.res.MemoryPoolConfigChange";

    /** */
    private final String         MEMORY_POOL_CONFIG_CHANGE_PANEL_GROUP    = "MemoryPoolConfigChangePanel";

    /** */
    private String               m_cecUserDefinedName              = null;

    /**
     * Localized label used for both the processor mode and the memory mode of an LPAR, whenever
     * the raw mode value is not 255.
     */
    private String               SHARED;

    /**
     * Localized label shown when the raw processor or memory mode equals 255 (0xff).
     */
    private String               DEDICATED;

    /** */
    public String                CAPPED;

    /** */
    public String                UNCAPPED;

    /** */
    public String                NEVER;

    /** */
    public String                WHEN_INACTIVE;

    /** */
    public String                WHEN_ACTIVE;

    /** */
    public String                ALWAYS;

    /**
     * Fallback that getStringForProcUnits returns when its input cannot be parsed as a number, so
     * the panel still shows a number rather than an error.
     */
    private static final String  ZERO = "0.0";

    /** General Constructor
     * 
     * @param cec_name
     */
    public UtilizationPanelHelper(String cec_name)
    {
        // This name becomes the MTMS or managed-system label on every panel except the HMC state
        // change panel, which never receives it.
        m_cecUserDefinedName = cec_name;


        // The six sharing-mode labels replace the raw keys that getSharingModeString returns in
        // showLPARConfigChangePanel; all of them come from the same CECBundle.
        CAPPED = HSCResourceBundleUtil.getMessage(
            "CECBundle", "CAPPED");
        UNCAPPED = HSCResourceBundleUtil.getMessage(
            "CECBundle", "UNCAPPED");
        NEVER = HSCResourceBundleUtil.getMessage(
            "CECBundle", "NEVER");
        WHEN_INACTIVE = HSCResourceBundleUtil.getMessage(
            "CECBundle", "WHEN_INACTIVE");
        WHEN_ACTIVE = HSCResourceBundleUtil.getMessage(
            "CECBundle", "WHEN_ACTIVE");
        ALWAYS = HSCResourceBundleUtil.getMessage(
            "CECBundle", "ALWAYS");

        // Both mode labels are shared by the processor-mode and memory-mode choices in
        // showLPARConfigChangePanel.
        SHARED = HSCResourceBundleUtil.getMessage(
            "CECBundle", "SHARED");
        DEDICATED = HSCResourceBundleUtil.getMessage(
            "CECBundle", "DEDICATED");

        // Shown in place of a null or empty last down time on the HMC state change panel.
        UNAVAILABLE = HSCResourceBundleUtil.getMessage(
            "CECBundle", "UNAVAILABLE");

    }

    /** Default Constructor */
    public UtilizationPanelHelper()
    {
        // Leaves the system name and every label null, so panels built by this instance would show
        // null where a name or mode label belongs.
        super();
    }

    /** Prepares the corresponding Panel Bean and Opens the Panel with the help of panel tasklet response
     * 
     * @param utilizationEvent
     * @param panelTaskletResponse
     */
    public void showPanel(UtilizationEvent utilizationEvent,
        PanelTaskletResponse panelTaskletResponse)
    {

        // Stays false when the event is null, when its task matches no branch, or when the handler
        // rejects the bean's concrete type; false triggers noAction below.
        boolean responseSet = false;

        if (null != utilizationEvent)
        {

            // A null task makes the first equals call throw a NullPointerException, because the
            // comparisons are written as event.equals rather than on the literal.
            String event = utilizationEvent.getTask();

            // The casts below throw ClassCastException if the bean is not the expected base type;
            // the handlers' instanceof checks only narrow further within that type.
            Object data = utilizationEvent.getBean();
            
            // Writes straight to standard output, separately from the HMCLogger trace used by
            // log().
            System.out.println("Dev showPanel "+event+" and bean = "+data);

            log("showPanel() event: " + utilizationEvent);

            // Order matters: the six named tasks are tested before isSample, so a sample event
            // carrying one of those names goes to the named handler. utilitycodprocessorusage,
            // sppconfigchange and memorypoolconfigchange are tested after isSample, so a sample
            // event with those names opens the sampling panel instead.
            if (event.equals("systemconfigchange"))
            {
                responseSet = showSystemConfigChangePanel(
                    (PIUtilEventDataBean) data, panelTaskletResponse);
            }

            else if (event.equals("hmcconfigchange"))
            {
                responseSet = showHMCConfigChangePanel(
                    (PIUtilEventDataBean) data, panelTaskletResponse);
            }

            else if (event.equals("lparconfigchange"))
            {
                responseSet = showLPARConfigChangePanel(
                    (PIUtilEventDataBean) data, panelTaskletResponse);
            }

            else if (event.equals("systemstatechange"))
            {
                responseSet = showSystemStateChangePanel(
                    (PIUtilEventDataBean) data, panelTaskletResponse);
            }

            else if (event.equals("hmcstatechange"))
            {
                responseSet = showHMCStateChangePanel(
                    (PIUtilEventDataBean) data, panelTaskletResponse);
            }

            else if (event.equals("lparstatechange"))
            {
                responseSet = showLPARStateChangePanel(
                    (PIUtilEventDataBean) data, panelTaskletResponse);
            }
            else if (utilizationEvent.isSample())
            {
                // Sampling events carry a SampleUtilEventDataBean rather than a
                // PIUtilEventDataBean, hence the different cast.
                responseSet = showSamplingPanel(
                    (SampleUtilEventDataBean) data, panelTaskletResponse);
            }

            else if (event.equals("utilitycodprocessorusage"))
            {
                responseSet = showUtilityCoDProcUsagePanel(
                    (PIUtilEventDataBean) data, panelTaskletResponse);
            }
            else if (event.equals("sppconfigchange"))
            {
                responseSet = showSPPConfigChangePanel(
                    (PIUtilEventDataBean) data, panelTaskletResponse);
            }
            else if(event.equals("memorypoolconfigchange"))
            {
                responseSet = showMemoryPoolConfigChangePanel(
                    (PIUtilEventDataBean) data, panelTaskletResponse);
            }

        }
        // Logged on every call, including when the event was null.
        log(" Dev ShowPanel end responseSet = " + responseSet);

        // Ensures the tasklet response always gets an answer: either a panel was opened or
        // noAction is sent.
        if (!responseSet)
        {
            log("showPanel() nothing shown.");
            panelTaskletResponse.noAction();
        }

    }

    /** Prepares the SampleEventBean then Prepares the corresponding Panel Bean and Opens the
     * Panel with the help of panel tasklet response
     * 
     * @param data
     * @param panelTaskletResponse
     */
    private boolean showSamplingPanel(SampleUtilEventDataBean data, PanelTaskletResponse panelTaskletResponse)
    {
        // Unlike the other handlers this one does no type check, so it opens a panel for any bean
        // that passed the cast in showPanel.
        boolean isPanelCalled = false;

        // Construct Panel Bean from SampleUtilEventDataBean
        SampleEventBean sampleUtilDataBean = new SampleEventBean(data, m_cecUserDefinedName);
        // The system name reaches the bean twice, once through the constructor and again through
        // setCecName.
        sampleUtilDataBean.setCecName(this.m_cecUserDefinedName);
        panelTaskletResponse.openModalChild(SAMPLING_EVENT_DETAIL_PANEL, SAMPLING_EVENT_DETAIL_PANEL_GROUP, sampleUtilDataBean);

        isPanelCalled = true;

        return isPanelCalled;
    }

    /** Prepares the SystemEventsPanelBean then Opens the Panel with the help of panel tasklet
     * response.
     * 
     * @param data
     * @param panelTaskletResponse
     * @return true if the panel was opened
     */
    private boolean showSystemConfigChangePanel(PIUtilEventDataBean data,
        PanelTaskletResponse panelTaskletResponse)
    {
        // Remains false if the bean is a different PIUtilEventDataBean subtype, which makes
        // showPanel fall back to noAction.
        boolean isPanelCalled = false;

        // Construct Panel BEan from PISysUtilEventDataBean
        if (data instanceof PISysUtilEventDataBean)
        {
            PISysUtilEventDataBean sysUtilEventDataBean = (PISysUtilEventDataBean) data;
            String curTime = sysUtilEventDataBean.getTime();
            // Raw processor units are hundredths: 150 becomes "1.5", and 200 becomes "2.0", which
            // removeDecimalZero then trims to "2".
            String confSysProcUnits = getStringForProcUnits(sysUtilEventDataBean.getCfgProcUnits()
                .toString());
            confSysProcUnits = removeDecimalZero(confSysProcUnits);

            // Divides the raw memory value by 1024 and formats it with at most two fraction
            // digits: 1536 gives "1.5", and 2097152 gives "2,048" in a locale that groups
            // thousands with commas.
            String confSysMem = truncateDouble((sysUtilEventDataBean.getCfgMem().longValue() / 1024.0), 2);

            String curAvailSysProcUnits = getStringForProcUnits(sysUtilEventDataBean.
                getCurrAvailProcUnits().toString());
            curAvailSysProcUnits = removeDecimalZero(curAvailSysProcUnits);

            // The 5250 CPW value is converted by GeneralUtil.getPercentFromString rather than by
            // this class's convertPercent, then stripped of a trailing .0 or .00.
            String cur5250Var = sysUtilEventDataBean.getCurrAvail5250CPW().toString();
            cur5250Var = GeneralUtil.getPercentFromString(cur5250Var);
            cur5250Var = removeDecimalZero(cur5250Var);
            // Current memory and firmware memory use the same divide-by-1024, two-digit formatting
            // as configured memory.
            String curSysMem = truncateDouble((sysUtilEventDataBean.getCurrAvailMem().longValue() / 1024.0), 2);
            String sysFirmwareMem = truncateDouble((sysUtilEventDataBean.getPhypMem().longValue() / 1024.0), 2);

            SystemConfigChangePanelBean systemConfigChangePanelBean = new SystemConfigChangePanelBean();
            systemConfigChangePanelBean.setMTMSLabel(m_cecUserDefinedName);
            systemConfigChangePanelBean.setDateTimeLabel(curTime);
            systemConfigChangePanelBean.setConfSysProcUnitsLabel(confSysProcUnits);
            systemConfigChangePanelBean.setConfSystemMemoryLabel(confSysMem);
            systemConfigChangePanelBean.setCurAvailSysProcUnitsLabel(curAvailSysProcUnits);
            systemConfigChangePanelBean.setCur5250Label(cur5250Var);
            systemConfigChangePanelBean.setCurMemLabel(curSysMem);
            systemConfigChangePanelBean.setSystemFirmwareMemoryLabel(sysFirmwareMem);

            panelTaskletResponse.openModalChild(SYSTEM_CONFIG_CHANGE_PANEL,
                SYSTEM_CONFIG_CHANGE_PANEL_GROUP, systemConfigChangePanelBean);
            isPanelCalled = true;
        }

        return isPanelCalled;
    }

    /** Prepares the HmcEventsPanelBean then Opens the Panel with the help of panel tasklet response
     * 
     * @param data
     * @param panelTaskletResponse
     * @return true if the panel was opened
     */
    private boolean showHMCConfigChangePanel(PIUtilEventDataBean data,
        PanelTaskletResponse panelTaskletResponse)
    {
        boolean isPanelCalled = false;

        // Construct Panel BEan from PIHmcUtilEventDataBean
        if (data instanceof PIHmcUtilEventDataBean)
        {
            PIHmcUtilEventDataBean hmcUtilEventDataBean = (PIHmcUtilEventDataBean) data;
            String curTime = hmcUtilEventDataBean.getTime();
            // The previous HMC time is passed to the panel unformatted, like the current time.
            String prevtime = hmcUtilEventDataBean.getPreHmcTime();

            HMCConfigChangePanelBean hmcConfigChangePanelBean = new HMCConfigChangePanelBean();
            hmcConfigChangePanelBean.setMTMSLabel(m_cecUserDefinedName);
            hmcConfigChangePanelBean.setDateTimeLabel(curTime);
            hmcConfigChangePanelBean.setPrevHMCTimeLabel(prevtime);

            panelTaskletResponse.openModalChild(HMC_CONFIG_CHANGE_PANEL,
                HMC_CONFIG_CHANGE_PANEL_GROUP, hmcConfigChangePanelBean);

            isPanelCalled = true;

        }

        return isPanelCalled;
    }

    /** Prepares the LparEventsPanelBean then Opens the Panel with the help of panel tasklet
     * response
     * 
     * @param data
     * @param panelTaskletResponse
     * @return true if the panel was opened
     */
    private boolean showLPARConfigChangePanel(PIUtilEventDataBean data,
        PanelTaskletResponse panelTaskletResponse)
    {
        boolean isPanelCalled = false;

        // Construct Panel BEan from PILparUtilEventDataBean
        if (data instanceof PILparUtilEventDataBean)
        {

            // The bean is read field by field and every value is turned into a display string
            // before the panel bean is filled.
            PILparUtilEventDataBean lparUtilEventDataBean = (PILparUtilEventDataBean) data;
            String time = lparUtilEventDataBean.getTime();
            String lparName = lparUtilEventDataBean.getLparName();
            String lparID = lparUtilEventDataBean.getLparID().toString();
            String curProcMode = "";
            String curProcUnits = "";
            String curProcs = "";
            String curShareMode = "";
            String curCPW = "";
            String curMem = "";

            // The raw processor mode drives two decisions below: the SHARED or DEDICATED label,
            // and whether processor units are converted.
            int prodMode = lparUtilEventDataBean.getCurrProcMode().intValue();
            PILPARProfileDataBean.getProcTypeString(
                lparUtilEventDataBean.getCurrProcMode());
            // 255 marks a dedicated processor mode
            if (prodMode != 255)
            {
                // Any value other than 255 counts as shared, so an unexpected mode value is shown
                // as SHARED.
                curProcMode = SHARED;
            }
            else
            {
                curProcMode = DEDICATED;
            }

            // Processor count is always shown raw; processor units stay raw only for dedicated
            // mode, since the branch below overwrites them for shared mode.
            curProcUnits = lparUtilEventDataBean.getCurrProcUnits().toString();
            curProcs = lparUtilEventDataBean.getCurrProcs().toString();

            if (prodMode != 255)
            {
                // Shared-mode units go through PIHMCCommandUtils.convertIntToFloatString rather
                // than getStringForProcUnits, then lose any trailing .0 or .00.
                curProcUnits = PIHMCCommandUtils
                    .convertIntToFloatString(lparUtilEventDataBean.getCurrProcUnits());
                curProcUnits = removeDecimalZero(curProcUnits);
            }

            // The returned key is mapped to a localized label below; a key matching none of the
            // six branches is displayed exactly as returned.
            curShareMode = PILPARProfileDataBean
                .getSharingModeString(lparUtilEventDataBean.getCurrSharingMode(),
                    lparUtilEventDataBean.getCurrDonorMode(), lparUtilEventDataBean
                        .getCurrProcMode());

            if ("cap".equals(curShareMode))
            {
                curShareMode = CAPPED;
            }

            else if ("uncap".equals(curShareMode))
            {
                curShareMode = UNCAPPED;
            }
            else if ("share_idle_procs".equals(curShareMode))
            {
                curShareMode = NEVER;
            }
            else if ("keep_idle_procs".equals(curShareMode))
            {
                curShareMode = WHEN_INACTIVE;
            }
            else if ("share_idle_procs_active".equals(curShareMode))
            {
                curShareMode = WHEN_ACTIVE;
            }
            else if ("share_idle_procs_always".equals(curShareMode))
            {
                curShareMode = ALWAYS;
            }

            // Uncapped weight is shown raw; removeDecimalZero only matters if its string form ends
            // in .0 or .00.
            String curUncappedWeight = lparUtilEventDataBean.getCurrUncappedWeight().toString();
            curUncappedWeight = removeDecimalZero(curUncappedWeight);

            curCPW = lparUtilEventDataBean.getCurr5250CPW().toString();
            // convertPercent divides by 100 and drops the fraction, so 2550 becomes "25"; an
            // unparsable value passes through unchanged.
            curCPW = convertPercent(curCPW);
            curCPW = removeDecimalZero(curCPW);

            curMem = truncateDouble((lparUtilEventDataBean.getCurrMem().longValue() / 1024.0), 2);

            String sharedPoolName = (lparUtilEventDataBean).getSharedProcPoolName();
            String sharedPoolId = (lparUtilEventDataBean).getSharedProcPoolId().toString();
            int partitionMemoryMode = lparUtilEventDataBean.getPartitionMemoryMode().intValue();
            String partitionMemoryModeLabel = "";
            // Same 0xff (255) sentinel as the processor mode: 255 means dedicated memory, any
            // other value means shared.
            if (partitionMemoryMode == 0xff)
            {
                partitionMemoryModeLabel = this.DEDICATED;
            }
            else
            {
                partitionMemoryModeLabel = this.SHARED;
            }
            // Both log calls dereference the entitled size, so a null value fails here before the
            // conversion below.
            log("UtilizationPanelHelper: getEntitledPartitionMemorySize"
                    + lparUtilEventDataBean.getEntitledPartitionMemorySize());
            log("UtilizationPanelHelper: getEntitledPartitionMemorySize.toString"
                    + lparUtilEventDataBean.getEntitledPartitionMemorySize().toString());
            // Entitled memory uses the same divide-by-1024, at-most-two-decimals formatting as
            // current memory.
            String entitledPartitionMemorySize = truncateDouble((lparUtilEventDataBean.
                getEntitledPartitionMemorySize().longValue() / 1024.0), 2);
            String curMemoryWeight = lparUtilEventDataBean.getCurrMemoryWeight().toString();
            curMemoryWeight = removeDecimalZero(curMemoryWeight);

            LPARConfigChangePanelBean lparConfigChangePanelBean = new LPARConfigChangePanelBean();
            lparConfigChangePanelBean.setMTMSLabel(m_cecUserDefinedName);
            lparConfigChangePanelBean.setDateTimeLabel(time);
            // Combines name and ID as "name(id)", for example "lp1(3)"; a null name appears as the
            // text "null".
            lparConfigChangePanelBean.setLPARIDLabel(lparName + "(" + lparID + ")");
            lparConfigChangePanelBean.setCurProcModeLabel(curProcMode);
            lparConfigChangePanelBean.setCurProcUnitsLabel(curProcUnits);
            lparConfigChangePanelBean.setCurProcsLabel(curProcs);
            lparConfigChangePanelBean.setCurShareModeLabel(curShareMode);
            lparConfigChangePanelBean.setCurUncappedWeight(curUncappedWeight);

            lparConfigChangePanelBean.setCur5250Label(curCPW);
            lparConfigChangePanelBean.setCurMemLabel(curMem);

            lparConfigChangePanelBean.setSharedProcPoolID(sharedPoolId);
            // The pool ID is stored on its own and also appended to the pool name, for example
            // "DefaultPool(0)".
            lparConfigChangePanelBean.setSharedProcPoolName(sharedPoolName + "(" + sharedPoolId + ")");
            lparConfigChangePanelBean.setMemoryModeLabel(partitionMemoryModeLabel);
            lparConfigChangePanelBean.setEntitledMemoryLabel(entitledPartitionMemorySize);
            lparConfigChangePanelBean.setMemoryWeightLabel(curMemoryWeight);

            panelTaskletResponse.openModalChild(LPAR_CONFIG_CHANGE_PANEL,
                LPAR_CONFIG_CHANGE_PANEL_GROUP, lparConfigChangePanelBean);
            isPanelCalled = true;

        }

        return isPanelCalled;
    }

    /** Prepares the SppEventsPanelBean then Opens the Panel with the help of panel tasklet response
     * 
     * @param data
     * @param panelTaskletResponse
     * @return true if the panel was opened
     */
    private boolean showSPPConfigChangePanel(PIUtilEventDataBean data,
        PanelTaskletResponse panelTaskletResponse)
    {
        boolean isPanelCalled = false;

        // Construct Panel BEan from PISppUtilEventDataBean
        if (data instanceof PISppUtilEventDataBean)
        {

            PISppUtilEventDataBean sppUtilEventDataBean = (PISppUtilEventDataBean) data;
            String time = sppUtilEventDataBean.getTime();
            String sppName = sppUtilEventDataBean.getSppName();
            String sppID = sppUtilEventDataBean.getSppID().toString();
            // Both pool values are converted from hundredths but not passed through
            // removeDecimalZero, so 200 is shown as "2.0"; a value that fails to parse is shown as
            // "0.0".
            String maxPoolProcUnits = sppUtilEventDataBean.getMaxPoolProcUnits().toString();
            maxPoolProcUnits = getStringForProcUnits(maxPoolProcUnits);
            String resPoolProcUnits = sppUtilEventDataBean.getCurrReservedPoolProcUnits().toString();
            resPoolProcUnits = getStringForProcUnits(resPoolProcUnits);

            SPPConfigChangePanelBean sppConfigChangePanelBean = new SPPConfigChangePanelBean();
            sppConfigChangePanelBean.setMTMSLabel(m_cecUserDefinedName);
            sppConfigChangePanelBean.setDateTimeLabel(time);
            sppConfigChangePanelBean.setSppId(sppID);
            sppConfigChangePanelBean.setSppName(sppName);
            sppConfigChangePanelBean.setMaxPoolProcUnits(maxPoolProcUnits);
            sppConfigChangePanelBean.setResPoolProcUnits(resPoolProcUnits);

            panelTaskletResponse.openModalChild(SPP_CONFIG_CHANGE_PANEL,
                SPP_CONFIG_CHANGE_PANEL_GROUP, sppConfigChangePanelBean);
            isPanelCalled = true;
            // Runs only when the panel was opened, so it always logs true.
            log("Dev showSPPConfigChangePanel 8  responseSet = " + isPanelCalled);


        }
        return isPanelCalled;
    }

    /**
     * Opens the Utility CoD processor usage panel from a system event bean. Both minute counts are
     * shown exactly as their toString gives them, and the method returns false for any other bean
     * type.
     */
    private boolean showUtilityCoDProcUsagePanel(PIUtilEventDataBean data,
        PanelTaskletResponse panelTaskletResponse)
    {
        boolean isPanelCalled = false;

        // Construct Panel BEan from PISysUtilEventDataBean
        if (data instanceof PISysUtilEventDataBean)
        {
            PISysUtilEventDataBean sysUtilEventDataBean = (PISysUtilEventDataBean) data;
            String mtms = this.m_cecUserDefinedName;
            String curTime = sysUtilEventDataBean.getTime();
            String procMinsUsed = sysUtilEventDataBean.getUtilityCoDProcMinutesUsed().toString();
            String unreportedProcMins = sysUtilEventDataBean.getUtilityCoDUnreportedProcMinutes().toString();

            UtilityCoDProcUsagePanelBean utilCoDProcUsagePanelBean = new UtilityCoDProcUsagePanelBean();
            utilCoDProcUsagePanelBean.setManagedSysem(mtms);
            utilCoDProcUsagePanelBean.setConsoleTime(curTime);
            utilCoDProcUsagePanelBean.setProcMinsUsed(procMinsUsed);
            utilCoDProcUsagePanelBean.setTotalUnreportedProcMins(unreportedProcMins);

             panelTaskletResponse.openModalChild(UTIL_COD_PROCESSOR_USAGE_PANEL,
                UTIL_COD_PROCESSOR_USAGE_PANEL_GROUP, utilCoDProcUsagePanelBean);
            isPanelCalled = true;
        }

        return isPanelCalled;
    }

    /**
     * Builds the system state panel from a system event bean, turning the integer state into text
     * with CecStateText.getStateValue. It returns false for any other bean type.
     */
    private boolean showSystemStateChangePanel(PIUtilEventDataBean data,
        PanelTaskletResponse panelTaskletResponse)
    {
        boolean isPanelCalled = false;

        // Construct Panel BEan from PISysUtilEventDataBean
        if (data instanceof PISysUtilEventDataBean)
        {
            PISysUtilEventDataBean sysUtilEventDataBean = (PISysUtilEventDataBean) data;
            String curTime = sysUtilEventDataBean.getTime();
            String state = CecStateText.getStateValue(sysUtilEventDataBean.getState().intValue());

            SystemStateChangePanelBean systemStateChangePanelBean = new SystemStateChangePanelBean();
            systemStateChangePanelBean.setMTMSLabel(m_cecUserDefinedName);
            systemStateChangePanelBean.setDateTimeLabel(curTime);
            systemStateChangePanelBean.setMTMSStateLabel(state);

            panelTaskletResponse.openModalChild(SYSTEM_STATE_CHANGE_PANEL,
                SYSTEM_STATE_CHANGE_PANEL_GROUP, systemStateChangePanelBean);

            isPanelCalled = true;
        }

        return isPanelCalled;
    }

    /**
     * Builds the HMC state panel from an HMC event bean. This is the only panel bean that gets no
     * system name label; only the current time and the last down time are set.
     */
    private boolean showHMCStateChangePanel(PIUtilEventDataBean data,
        PanelTaskletResponse panelTaskletResponse)
    {
        boolean isPanelCalled = false;

        if (data instanceof PIHmcUtilEventDataBean)
        {

            PIHmcUtilEventDataBean hmcUtilEventDataBean = (PIHmcUtilEventDataBean) data;
            String curTime = hmcUtilEventDataBean.getTime();
            String lastDownTime = hmcUtilEventDataBean.getLastDownTime();
            boolean downTimeValid = false;
            // Null and empty are treated alike: an empty string or null becomes UNAVAILABLE, and
            // any non-empty text is shown as given.
            if (lastDownTime != null && lastDownTime.length() > 0)
            {
                downTimeValid = true;
            }
            if (downTimeValid == false)
            {
                lastDownTime = UNAVAILABLE;
            }

            log("showHMCStateChangePanel() lastDownTime: " + lastDownTime);

            HMCStateChangePanelBean hmcStateChangePanelBean = new HMCStateChangePanelBean();
            hmcStateChangePanelBean.setDateTimeLabel(curTime);
            hmcStateChangePanelBean.setLastDownTimeLabel(lastDownTime);

            panelTaskletResponse.openModalChild(HMC_STATE_CHANGE_PANEL,
                HMC_STATE_CHANGE_PANEL_GROUP, hmcStateChangePanelBean);

            isPanelCalled = true;
        }

        return isPanelCalled;
    }

    /**
     * Builds the LPAR state panel. Here the LPAR ID and name go into separate labels, unlike the
     * combined "name(id)" label on the LPAR config panel.
     */
    private boolean showLPARStateChangePanel(PIUtilEventDataBean data,
        PanelTaskletResponse panelTaskletResponse)
    {
        boolean isPanelCalled = false;

        if (data instanceof PILparUtilEventDataBean)
        {

            PILparUtilEventDataBean lparUtilEventDataBean = (PILparUtilEventDataBean) data;
            String time = lparUtilEventDataBean.getTime();
            String lparName = lparUtilEventDataBean.getLparName();
            String lparID = lparUtilEventDataBean.getLparID().toString();
            String curState = null;

            // State text depends on both the partition state and its migration state and is
            // localized for the current user; getCurrentUserContext must return a context or this
            // line fails.
            curState = LparState.getStateString(lparUtilEventDataBean.getState(),
                lparUtilEventDataBean.getMigrationState(),
                UserContext.getCurrentUserContext().getLocale());

            LPARStateChangePanelBean lparStateChangePanelBean = new LPARStateChangePanelBean();
            lparStateChangePanelBean.setMTMSLabel(m_cecUserDefinedName);
            lparStateChangePanelBean.setDateTimeLabel(time);
            lparStateChangePanelBean.setLPARIDLabel(lparID);
            lparStateChangePanelBean.setLPARNameLabel(lparName);
            lparStateChangePanelBean.setLPARStateLabel(curState);

            panelTaskletResponse.openModalChild(LPAR_STATE_CHANGE_PANEL,
                LPAR_STATE_CHANGE_PANEL_GROUP, lparStateChangePanelBean);


            isPanelCalled = true;
        }

        return isPanelCalled;
    }

    /**
     * Builds the memory pool panel from a PIMemoryPoolUtilEventDataBean, formatting both pool
     * sizes like the other memory values, and returns false for any other bean type.
     */
    private boolean showMemoryPoolConfigChangePanel(PIUtilEventDataBean data,
			PanelTaskletResponse panelTaskletResponse) 
    {
    	boolean isPanelCalled = false;
    	log("showMemoryPoolConfigChangePanel");
    	if (data instanceof PIMemoryPoolUtilEventDataBean) 
    	{

            PIMemoryPoolUtilEventDataBean memoryPoolUtilEventDataBean = (PIMemoryPoolUtilEventDataBean) data;
            String time = memoryPoolUtilEventDataBean.getTime();
            log("maxPoolSize:"+memoryPoolUtilEventDataBean.getMaxPoolSize());
            log("memoryPoolSize:"+memoryPoolUtilEventDataBean.getMemoryPoolSize());
            // Both sizes are divided by 1024 and given at most two fraction digits, so 3072
            // becomes "3" and 2560 becomes "2.5".
            String maxPoolSize = truncateDouble((memoryPoolUtilEventDataBean.getMaxPoolSize().longValue()/1024.0), 2);
            String memoryPoolSize = truncateDouble((memoryPoolUtilEventDataBean.getMemoryPoolSize().longValue()/1024.0), 2);
            

            MemoryPoolConfigChangePanelBean memoryPoolConfigChangePanelBean = new MemoryPoolConfigChangePanelBean();
            memoryPoolConfigChangePanelBean.setMTMSLabel(m_cecUserDefinedName);
            memoryPoolConfigChangePanelBean.setDateTimeLabel(time);
            memoryPoolConfigChangePanelBean.setMemoryPoolSize(memoryPoolSize);
            memoryPoolConfigChangePanelBean.setMaxPoolSize(maxPoolSize);
            log("before openModalChild");
            panelTaskletResponse.openModalChild(MEMORY_POOL_CONFIG_CHANGE_PANEL, MEMORY_POOL_CONFIG_CHANGE_PANEL_GROUP, memoryPoolConfigChangePanelBean);
            isPanelCalled = true;
        }
    	return isPanelCalled;
	}

    /** Returns the percentage value of the given Proscessing Capacity Weight
     * 
     * @param curCPW
     * @return String of the percentage
     */
    private String convertPercent(String curCPW)
    {
        // Starts as the input, so the unparsed string is returned when parsing fails.
        String result = curCPW;
        try
        {
            // Integer.parseInt rejects decimal text such as "12.5", which leaves the input
            // unchanged. The int cast truncates toward zero, so 2599 becomes 25, and -150 becomes
            // -1 rather than -2.
            int num = (int) ((Integer.parseInt(curCPW) / 100.0));
            result = num + "";
        }

        catch (NumberFormatException nfe)
        {
        	log("convertPercent() Exception:"+nfe.getMessage());
        }

        return result;
    }

    /** Returns the String for the given Proscessing Units
     * 
     * @param procUnits
     * @return String for the Processing Units
     */
    private String getStringForProcUnits(String procUnits)
    {
        // Input is in hundredths. String.valueOf on a double always keeps at least one fraction
        // digit, so 50 gives "0.5", 100 gives "1.0" and 1 gives "0.01".
        double tmp;
        String convertedUnits;
        try
        {
            tmp = Double.parseDouble(procUnits) / 100.0;
            convertedUnits = String.valueOf(tmp);
        }
        catch (NumberFormatException e)
        {
            // Any unparsable text, including an empty string, yields ZERO rather than an
            // exception.
            convertedUnits = ZERO;
            log("getStringForProcUnits() Exception:"+e.getMessage());
        }

        return convertedUnits;

    }

    /** Logs info messages with the given message
     * 
     * @param message
     */
    private void log(String message)
    {
        // Every message goes out at info level under the GUI_SERVER component with this class's
        // trace mask.
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, message);
    }

    /**
     * Despite its name this rounds rather than truncates: DecimalFormat uses half-even rounding by
     * default, so 1.125 with length 2 gives "1.12" and 1.375 gives "1.38". Trailing zeros are
     * dropped, so 2.0 gives "2", and grouping and the decimal separator follow the default locale.
     */
    public String truncateDouble(double memAvap, int length)
    {
        String truncatedDouble = "";
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(length);
        truncatedDouble = decimalFormat.format(memAvap);
        return truncatedDouble;

    }

    /**
     * If the input ends with ".0" or ".00", that part is removed from the string,
     * e.g. "0.0" and "0.00" both become "0".
     * @param input
     * @return the input without a trailing ".0" or ".00"
     */
    public String removeDecimalZero(String input)
    {
        // Both tests look at the original input, not the shortened result. At most one can match,
        // since a string ending in ".00" ends in "00", not ".0". "2.50" is left unchanged, and a
        // null input throws NullPointerException.
        String finalResult = input;
        if(input.endsWith(".0")==true)
        {
            finalResult = input.substring(0, input.length()-2);
        }
        if(input.endsWith(".00") ==true)
        {
            finalResult = input.substring(0, input.length()-3);  
        }
        return finalResult;
    }

}
