/*
 * Backs the processor tab of the create and edit partition profile panels by holding the panel's
 * processor values, checking them, and writing them back into the profile bean. The constructor
 * seeds defaults from the managed system bean, and prepare then loads the profile's current values
 * and shows either the dedicated or the shared field groups. The panel reads and writes the fields
 * through the getter and setter pairs. verifyChanges runs the dedicated or shared checks and
 * throws an IllegalUserDataException that names the failing field, and save copies the fields into
 * the profile bean for the chosen mode. Processor units are kept in hundredths of a processor and
 * turned into decimal numbers only at the getters and setters.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.SharedProcPool;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.ValueDescriptor;

import java.text.NumberFormat;
import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Processor tab controller class for Create and Edit profile.
 *
 */
public final class ProfileProcessorPanelBean extends ProfAbstractPanelBean {
    /**
     * Tracing tag kept with the panel's constants; the element-name suffixes below are what
     * panelAction matches button names against.
     */
    private static final String TRACE_MASKT = "AGLPPPBT";
    public static final String ADVANCED_BUTTON = "advancedbutton";
    public static final String OK_BUTTON = "okbutton";
    public static final String CANCEL_BUTTON = "cancelbutton";
    private static final int m_vprocMultiple = 2;
    /**
     * Capped and Uncapped are the radio button values, and they map to sharing mode 0 and 1 in
     * setSharingModeGroupSelection and getSharingModeGroupSelection.
     */
    private static final String CAPPEDBUTTON_S = "Capped";
    private static final String UNCAPPEDBUTTON_S = "Uncapped";
    private static final String SEP = "\n";
    /**
     * Element names passed to getIUDE as the failing field; getIUDE adds the mount prefix to each
     * one.
     */
    private static final String MAX_PROC_UNIT = "MaxProcUnits";
    private static final String DESIRED_PROC_UNIT = "DesiredProcUnits";
    private static final String MIN_PROC_UNIT = "MinProcUnits";
    private static final String MAX_PROC_FIELD = "MaxProcs";
    private static final String DESIRED_PROC_FIELD = "DesiredProcs";
    private static final String MIN_PROC_FIELD = "MinProcs";
    private static final String MIN_VPROC_FIELD = "MinVirtualProcs";
    private static final String DES_VPROC_FIELD = "VirtualProcs";
    private static final String MAX_VPROC_FIELD = "MaxVirtualProcs";
    /**
     * Localized messages loaded once in the constructor from ProfileBundle.
     */
    private final String m_DESIRED_PROCS_NOT_IN_RANGE;
    private final String m_DESIRED_VPROCS_NOT_IN_RANGE;
    private final String m_DESIRED_PROC_UNITS_NOT_IN_RANGE;
    private final String m_DESIRED_PROCS_TOO_SMALL;
    private final String m_DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS;
    private final String m_MIN_PROC_UNITS_TOO_BIG_FOR_MIN_VPROCS;
    private final String m_MAX_PROC_UNITS_TOO_BIG_FOR_MAX_VPROCS;

    /**
     * Client used to read the shared processor pools and to query the optimal interactive range.
     */
    private final PIHSCCECClient m_cecClient;
    private final PICECDataBean m_cecBean;
    /**
     * Configurable processor units on the system, in hundredths (350 means 3.5 processors); shown
     * both as a truncated whole count and as a two-decimal number.
     */
    private long m_totalProcUnits;
    /**
     * Dedicated-mode processor counts, in whole processors; setupBean sets each to 1 and init
     * replaces them from the profile when its proc type is 255.
     */
    private int m_minProcs;
    private int m_desiredProcs;
    private int m_maxProcs;
    /**
     * Pool value in shared mode; init copies the profile's proc type into it, and setProcPool
     * rounds the panel value into it.
     */
    private short m_procPool = 0;
    /**
     * 0 means capped and 1 means uncapped; save recomputes it from m_uncapped before it writes it.
     */
    private short m_sharingMode;
    private boolean m_uncapped;
    /**
     * Weight written to the profile only when uncapped; setupBean starts it at 128, and init
     * replaces it only for a profile already in mode 1.
     */
    private short m_uncappedWeight;
    /**
     * Capacity in hundredths; the dedicated checks compare whole processors against capacity/100,
     * and the shared checks compare units against it directly.
     */
    private long m_capacityProcUnits;
    /**
     * Both limits come from the same system value; the units form is compared with proc units, and
     * the other is divided by 100 before it is compared with whole processors.
     */
    private long m_maxOS400ProcUnits;
    private int m_maxOS400Procs;
    /**
     * Smallest unit share of one virtual processor, in hundredths; m_vprocRatio is how many
     * virtual processors one full processor can back at that share.
     */
    private int m_minProcUnitsPerVProc;
    private int m_vprocRatio;
    /**
     * Desired, minimum and maximum virtual processors in shared mode; save writes them into the
     * profile's desired, min and max CPU fields.
     */
    private int m_virtualProcs;
    private int m_maxVprocPerLpar;
    private int m_minVirtualProcs;
    private int m_maxVirtualProcs;
    /**
     * Interactive values and the optimal range, all in hundredths, so 1250 means 12.50.
     */
    private int m_minOptimalInteractive;
    private int m_maxOptimalInteractive;
    private int m_desiredInteractive;
    private int m_minInteractive;
    private int m_maxInteractive;
    private boolean m_interactivePerfCap = false;
    /**
     * Pool choices for the list, paired with m_sppMap, which maps each "name (id)" label to the
     * pool id; m_sharedProcPool holds the label that is currently selected.
     */
    private ValueDescriptor[] m_vdSharedProcPool = null;
    private String m_sharedProcPool = null;
    private HashMap m_sppMap = null;
    private boolean m_os400ProcCapacityLimited = false;
    /**
     * Starts true and is cleared when a virtual-processor setter receives a value different from
     * the current one.
     */
    private boolean m_defaultVirtProcs = true;
    private boolean m_bSharingPolicyInactive = false;
    private boolean m_bSharingPolicyActive = false;

    //Formatter for processor units values
    private NumberFormat m_nf;

    /**
     * Only the profile bean and the system values are set up here; m_nf is created in prepare, so
     * the formatting getters need prepare to run first.
     */
    public ProfileProcessorPanelBean(PIHSCCECClient cecClient, PICECDataBean cecBean, PILPARProfileDataBean newProfileBean) {
        super(newProfileBean);
        setBeanName("ProfileProcessorPanelBean");
        m_cecClient = cecClient;
        m_cecBean = cecBean;
        // Runs before the messages below are loaded, and it also writes default proc units into
        // the profile bean.
        setupBean(cecBean);

        //Load up the error messages
        m_DESIRED_PROCS_NOT_IN_RANGE = HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_PROCS_NOT_IN_RANGE");
        m_DESIRED_VPROCS_NOT_IN_RANGE = HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_VPROCS_NOT_IN_RANGE");
        m_DESIRED_PROC_UNITS_NOT_IN_RANGE = HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_PROC_UNITS_NOT_IN_RANGE");
        m_DESIRED_PROCS_TOO_SMALL = HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_PROCS_TOO_SMALL");
        m_DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS = HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS");
        m_MIN_PROC_UNITS_TOO_BIG_FOR_MIN_VPROCS = HSCResourceBundleUtil.getMessage("ProfileBundle", "MIN_PROC_UNITS_TOO_BIG_FOR_MIN_VPROCS");
        m_MAX_PROC_UNITS_TOO_BIG_FOR_MAX_VPROCS = HSCResourceBundleUtil.getMessage("ProfileBundle", "MAX_PROC_UNITS_TOO_BIG_FOR_MAX_VPROCS");
    }



    /**
     * 1. Check for button pushed
     * 2. If "advanced", "ok" or "cancel" button --> post tasklet request
     * 3. else do nothing, return
     * @param evt the panel action event
     */
    public void panelAction(TaskActionEvent evt)
    {
        // OK and Cancel are posted like Advanced, but the request is first marked disposed or
        // canceled; Advanced posts it unchanged, and any other element posts nothing.
        log("-> panelAction evt = " + evt);
        PanelTaskletRequest tRequest = new PanelTaskletRequest();
        String buttonname = evt.getElementName();
        // Names are matched by suffix, so a prefix in front of the button name still matches.
        if (buttonname != null && buttonname.endsWith(ADVANCED_BUTTON))
        {
            // The event and this bean travel with the request so the handler can tell which button
            // was pressed and reach the panel's values.
            tRequest.setData("HMCTaskletData_Event", evt);
            tRequest.setData("HMCTaskletData_Bean", this);
            postTaskletRequest(tRequest);
        }else if (buttonname != null && buttonname.endsWith(OK_BUTTON)) {
            tRequest.setDisposed();
            tRequest.setData("HMCTaskletData_Event", evt);
            tRequest.setData("HMCTaskletData_Bean", this);
            postTaskletRequest(tRequest);
        }else if (buttonname != null && buttonname.endsWith(CANCEL_BUTTON)) {
            tRequest.setCanceled();
            tRequest.setData("HMCTaskletData_Event", evt);
            tRequest.setData("HMCTaskletData_Bean", this);
            postTaskletRequest(tRequest);
        }
        log("<- panelAction");
    }



    public void prepare(){
        log("-> prepare");

        // The base class prepares first; init then reads the profile and sets which element groups
        // are shown.
        super.prepare();

        init();

        // Two fixed decimals in the user's locale, so 150 units shows as 1.50 (or 1,50 in locales
        // that use a comma).
        m_nf = NumberFormat.getInstance(this.userTaskManager.getLocale());
        m_nf.setMinimumFractionDigits(2);
        m_nf.setMaximumFractionDigits(2);
        log("<- prepare");
    }



    public void verifyChanges()
        throws IllegalUserDataException
    {
        log("-> verifyChanges() ");
        // The dedicated and shared checks are exclusive; only the mode the profile is in is
        // checked.
        if (m_newProfileBean.isProcModeDedicated()) {
            verifyDedicatedProcConstraints();
        } else {
            verifySharedProcConstraints();
        }
    }



    public void save(){
        log("-> save");

        // Dedicated mode writes proc type 255 and sharing mode 0, and it nulls the proc units and
        // weight so that no shared values stay in the profile.
        if (m_newProfileBean.isProcModeDedicated()) {
            m_newProfileBean.setProcType(new UnsignedInt8((short) 255));
            log("   save  minProcs = " + m_minProcs +", desiredProcs = " + m_desiredProcs +", maxProcs = " +m_maxProcs );
            m_newProfileBean.setDesiredCpu(new UnsignedInt16(m_desiredProcs));
            m_newProfileBean.setMinCpu(new UnsignedInt16(m_minProcs));
            m_newProfileBean.setMaxCpu(new UnsignedInt16(m_maxProcs));
            m_newProfileBean.setSharingMode(new UnsignedInt8((short) 0));
            log("   save  clear shared values ...");
            m_newProfileBean.setDesiredProcUnit(null);
            m_newProfileBean.setMinProcUnit(null);
            m_newProfileBean.setMaxProcUnit(null);
            m_newProfileBean.setUncappedWeight(null);
        } else {
            log("   save  set shared values ...");
            // Shared mode writes proc type 0, which init reads back as the shared branch because
            // it is not 255.
            m_newProfileBean.setProcType(new UnsignedInt8((short) 0));
            // The mode is taken from m_uncapped, not from what setSharingModeGroupSelection last
            // stored.
            m_sharingMode = (isUncapped())?(short) 1:(short) 0;
            m_newProfileBean.setSharingMode(new UnsignedInt8(m_sharingMode));

            // The selected label is looked up in the pool map; with no pools loaded, pool id 0 is
            // written. A label that is missing from the map makes get return null.
            if (m_sppMap != null && m_sppMap.size()!=0)
                m_newProfileBean.setSharedProcPoolId((UnsignedInt8)m_sppMap.get(m_sharedProcPool));
            else
                m_newProfileBean.setSharedProcPoolId(new UnsignedInt8((short) 0));

            log("   save  MODE_UNCAPPED: 1, MODE_CAPPED: 0, selected: "+m_sharingMode);
            if (isUncapped()){
                m_newProfileBean.setUncappedWeight(new UnsignedInt8(m_uncappedWeight));
            }else{
                m_newProfileBean.setUncappedWeight(new UnsignedInt8((short) 0));
            }
            log("   save  UncappedWeight: "+m_newProfileBean.getUncappedWeight());
            log("   save  minVirProcs = "+ m_minVirtualProcs + ", desVirProcs = "+m_virtualProcs + ", maxVirProcs = "+m_maxVirtualProcs);
            log("   save  minProcUnits = "+ m_newProfileBean.getMinProcUnit() +", desProcUnits = "+m_newProfileBean.getDesiredProcUnit() +", maxProcUnits = "+m_newProfileBean.getMaxProcUnit() );
            // In shared mode the CPU fields carry the virtual processor counts, so the same
            // profile fields hold different meanings by mode.
            m_newProfileBean.setDesiredCpu(new UnsignedInt16(m_virtualProcs));
            m_newProfileBean.setMinCpu(new UnsignedInt16(m_minVirtualProcs));
            m_newProfileBean.setMaxCpu(new UnsignedInt16(m_maxVirtualProcs));
        }
        // Interactive values are written only for OS/400 profiles and are nulled otherwise; this
        // runs after either branch.
        if (m_newProfileBean.isOS400Prof()) {
            log("   save  TYPE_OS400, minInteraction: "+ m_minInteractive+", desInteractive: "+ m_desiredInteractive + ", maxInteraction: "+m_maxInteractive);
            m_newProfileBean.setDesiredInteractive(new UnsignedInt16(m_desiredInteractive));
            m_newProfileBean.setMinInteractive(new UnsignedInt16(m_minInteractive));
            m_newProfileBean.setMaxInteractive(new UnsignedInt16(m_maxInteractive));
        } else {
            m_newProfileBean.setDesiredInteractive(null);
            m_newProfileBean.setMinInteractive(null);
            m_newProfileBean.setMaxInteractive(null);
        }
        log("<- save");
    }



    /**
     * Delegates to verifyDedicatedProcConstraints with the same exceptions.
     */
    public void verifyDedProcConstrains()
        throws IllegalUserDataException
    {
        verifyDedicatedProcConstraints();
    }



    public void verifyDedicatedProcConstraints()
        throws IllegalUserDataException
    {
        log("-> verifyDedicatedProcConstraints");
        String failId = "";
        // Runs before any field is read, so the checks below see the values held after this call.
        userTaskManager.storeAllElements();
        int low = 0;
        StringBuffer errorMsg = new StringBuffer();

        // The first check applies only to OS type 129 and only when the system limits OS/400
        // capacity; the limit is divided by 100 to compare with whole processors.
        if (m_newProfileBean.getOsType().shortValue() == 129){
           if ( m_os400ProcCapacityLimited &&  m_maxProcs > (m_maxOS400Procs/100) )  {

             throw getIUDE(HSCResourceBundleUtil.getMessage( "HSCCIMExceptionBundle", "0651",
                                                             "",
                                                             new Object[] {Integer.toString(m_maxOS400Procs/100)}),
                                                             MAX_PROC_FIELD);
          }
       }

        // Integer division makes the limit whole processors; with a capacity of 450 units the
        // limit is 4, so desired 5 fails here.
        if (m_desiredProcs > m_capacityProcUnits/100) {
            throw getIUDE(HSCResourceBundleUtil.getMessage( "ProfileBundle", "NOT_ENOUGH_CAPACITY_PROCS",
                                                            "",
                                                            new Object[] {Long.toString(m_capacityProcUnits/100)}),
                                                            DESIRED_PROC_FIELD);
        }

        // The same capacity test for the maximum; the error names the max field.
        if (m_maxProcs > m_capacityProcUnits/100) {
            throw getIUDE(HSCResourceBundleUtil.getMessage( "ProfileBundle", "NOT_ENOUGH_CAPACITY_PROCS",
                                                            "",
                                                            new Object[] {Long.toString(m_capacityProcUnits/100)}),
                                                            MAX_PROC_FIELD);
        }

        // Requires min <= desired <= max; with min 2, desired 1 and max 4 this fails on the
        // desired field.
        if (m_minProcs > m_desiredProcs || m_desiredProcs > m_maxProcs){
            throw getIUDE(HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_PROCS_NOT_IN_RANGE"),
                          DESIRED_PROC_FIELD);
        }

        // at least one dedicated processor is required
        if (m_desiredProcs < 1) {
            throw getIUDE(HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_PROCS_NOT_IN_RANGE"),
                          DESIRED_PROC_FIELD);
        }
        log("<- verifyDedicatedProcConstraints");
    }



    public void verifyShaProcConstrains()
        throws IllegalUserDataException
    {
        verifySharedProcConstraints();
    }



    public void verifySharedProcConstraints()
        throws IllegalUserDataException
    {
        log("-> verifySharedProcConstraints");
        String failId = "";
        userTaskManager.storeAllElements();
        long desiredProcUnits, minProcUnits, maxProcUnits;
        // Unset proc units fall back to m_maxVprocPerLpar, for max here and for desired and min
        // below.
        if (m_newProfileBean.getMaxProcUnit() != null) {
            maxProcUnits = m_newProfileBean.getMaxProcUnit().longValue();
        } else {
            maxProcUnits = m_maxVprocPerLpar;
        }

        if( m_newProfileBean.isOS400Prof() ){
            // For OS/400 profiles on a limited system, max units above the limit fail; with a
            // limit of 150 the message shows 1.5.
            if ( m_os400ProcCapacityLimited && maxProcUnits > m_maxOS400ProcUnits) {
                failId = MAX_PROC_UNIT;
                throw getIUDE(HSCResourceBundleUtil.getMessage( "HSCCIMExceptionBundle", "0652",
                                                                "",
                                                                new Object[]{ Double.toString(m_maxOS400ProcUnits/100.00)}),
                              failId);
            }
        }

        if (m_newProfileBean.getDesiredProcUnit() != null) {
            desiredProcUnits = m_newProfileBean.getDesiredProcUnit().longValue();
        } else {
            desiredProcUnits = m_maxVprocPerLpar;
        }

        // Desired units are compared with capacity in hundredths, but the message shows whole
        // processors (capacity/100).
        if (desiredProcUnits > m_capacityProcUnits) {
            failId = DESIRED_PROC_UNIT;
            throw getIUDE(HSCResourceBundleUtil.getMessage("ProfileBundle",
                                                         "NOT_ENOUGH_CAPACITY_PROCS",
                                                          "",
                                                          new Object[]{ Long.toString(m_capacityProcUnits/100)}),
                          failId);
        }

        if (m_newProfileBean.getMinProcUnit() != null) {
            minProcUnits = m_newProfileBean.getMinProcUnit().longValue();
        } else {
            minProcUnits = m_maxVprocPerLpar;
        }

        // Requires min <= desired <= max in proc units before the virtual-processor tests that
        // follow.
        if (minProcUnits > desiredProcUnits || desiredProcUnits > maxProcUnits) {
            failId = DESIRED_PROC_UNIT;
            throw getIUDE(HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_PROC_UNITS_NOT_IN_RANGE"), failId);
        }

        if( m_newProfileBean.isOS400Prof() ) {
            // Only for uncapped OS/400 profiles on a limited system: max virtual processors times
            // 100 must not go over the OS/400 limit.
            if (m_os400ProcCapacityLimited && m_sharingMode == 1) {
                if( m_maxVirtualProcs*100 > m_maxOS400Procs ) {
                    throw getIUDE(HSCResourceBundleUtil.getMessage( "HSCCIMExceptionBundle", "0653",
                                                                    "",
                                                                    new Object[] {Integer.toString(m_maxOS400Procs/100) } ),
                                                                    MAX_VPROC_FIELD);
                }
            }
        }


        // Each virtual processor needs at least 1/ratio of a processor. With ratio 10 and 2
        // minimum virtual processors, min units must reach 20 (0.20); 15 fails because 150 < 200.
        if (minProcUnits * m_vprocRatio < m_minVirtualProcs * 100) {
            throw getIUDE(HSCResourceBundleUtil.getMessage("ProfileBundle", "MIN_PROC_UNITS_TOO_SMALL_FOR_MIN_VPROCS", "", new String[] { m_vprocRatio + "" }), MIN_PROC_UNIT);
        }

        // The same lower bound for desired units against desired virtual processors, and below it
        // for max against max.
        if (desiredProcUnits * m_vprocRatio < m_virtualProcs * 100) {
            throw getIUDE(HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_PROC_UNITS_TOO_SMALL_FOR_VPROCS", "", new String[] { m_vprocRatio + "" }), DESIRED_PROC_UNIT);
        }

        if (maxProcUnits * m_vprocRatio < m_maxVirtualProcs * 100) {
            throw getIUDE(HSCResourceBundleUtil.getMessage("ProfileBundle", "MAX_PROC_UNITS_TOO_SMALL_FOR_MAX_VPROCS", "", new String[] {m_vprocRatio + "" }), MAX_PROC_UNIT);
        }

        // The virtual counts must be ordered min <= desired <= max; this comes after the
        // unit-share checks, so a share error is reported first.
        if ( m_minVirtualProcs > m_virtualProcs || m_virtualProcs > m_maxVirtualProcs ) {
            throw getIUDE(HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_VPROCS_NOT_IN_RANGE"), DES_VPROC_FIELD );
        }

        // Upper bound: a virtual processor can carry at most one full processor. With 3 desired
        // virtual processors, desired units above 300 fail.
        if (desiredProcUnits > m_virtualProcs * 100) {
            throw getIUDE(HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS"), DESIRED_PROC_UNIT);
        }

        // The min and max upper-bound failures name the virtual-processor fields, not the unit
        // fields.
        if (minProcUnits > m_minVirtualProcs * 100) {
            throw getIUDE(HSCResourceBundleUtil.getMessage("ProfileBundle", "MIN_PROC_UNITS_TOO_BIG_FOR_MIN_VPROCS"), MIN_VPROC_FIELD);
        }

        if (maxProcUnits > m_maxVirtualProcs * 100) {
            throw getIUDE(HSCResourceBundleUtil.getMessage("ProfileBundle", "MAX_PROC_UNITS_TOO_BIG_FOR_MAX_VPROCS"), MAX_VPROC_FIELD);
        }

        log("<- verifySharedProcConstraints");
    }



    //
    // Dedicated Proc Methods
    //
    public String getTotalProcs(){
        // Truncates to whole processors, so 350 units shows as "3".
        return procUnitsToProcsString(m_totalProcUnits);
    }



    /**
     * Left empty because the total is display-only; the total changes only in setupBean.
     */
    public void setTotalProcs(String totalProcs)
        throws IllegalUserDataException
    {
        // will never be called (GUI read-only)
    }



    public int getMinProcs(){
        return m_minProcs;
    }



    public void setMinProcs(int minProcs)
        throws IllegalUserDataException
    {
        m_minProcs = minProcs;
    }



    public int getDesiredProcs(){
        return m_desiredProcs;
    }



    public void setDesiredProcs(int desiredProcs)
        throws IllegalUserDataException
    {
        m_desiredProcs = desiredProcs;
    }



    public int getMaxProcs(){
        return m_maxProcs;
    }



    public void setMaxProcs(int maxProcs)
        throws IllegalUserDataException
    {
        m_maxProcs = maxProcs;
    }



    //
    // Shared Proc Methods
    //
    public String getTotalProcUnits() {
        // Same total as getTotalProcs but in two decimals, so 350 units shows as "3.50".
        return m_nf.format(m_totalProcUnits/100.0);
    }



    public void setTotalProcUnits(String totalProcUnits)
        throws IllegalUserDataException
    {
        // will never be called (GUI read-only)
    }



    public PICECDataBean getCECDataBean() {
        return m_cecBean;
    }



    /**
     * Per-partition virtual-processor limit from the system; init sets it as attribute 29 of the
     * max virtual processors field.
     */
    public int getMaxVprocPerLpar() {
        return m_maxVprocPerLpar;
    }



    /**
     * Reads the profile's stored units and falls back to the per-virtual-processor minimum when
     * none are set, then divides by 100; 50 units returns 0.5.
     */
    public double getMinProcUnits(){
        double minProcUnits = m_minProcUnitsPerVProc;
        UnsignedInt32 piround = m_newProfileBean.getMinProcUnit();
        if (piround != null) {
            minProcUnits = piround.doubleValue();
        }
        return (minProcUnits/100);
    }



    /**
     * Converts processors to hundredths, rounding. For example, 1.5 becomes 150. The desired and
     * max setters below do the same.
     */
    public void setMinProcUnits(double minProcUnits)
        throws IllegalUserDataException
    {
        // Math.round keeps values such as 0.29, which 0.29*100 leaves just under 29, at 29 units.
        long procUnits = Math.round(minProcUnits*100.0);
        m_newProfileBean.setMinProcUnit(new UnsignedInt32(procUnits));
    }



    /**
     * Same fallback and scaling as getMinProcUnits, applied to the desired units.
     */
    public double getDesiredProcUnits(){
        double desiredProcUnits = m_minProcUnitsPerVProc;
        UnsignedInt32 piround = m_newProfileBean.getDesiredProcUnit();
        if (piround != null) {
            desiredProcUnits = piround.doubleValue();
        }
        return (desiredProcUnits/100);
    }



    public void setDesiredProcUnits(double desiredProcUnits){
        long procUnits = Math.round(desiredProcUnits*100.0);
        m_newProfileBean.setDesiredProcUnit(new UnsignedInt32(procUnits));
    }



    /**
     * Same fallback and scaling as getMinProcUnits, applied to the max units.
     */
    public double getMaxProcUnits(){
        double maxProcUnits = m_minProcUnitsPerVProc;
        UnsignedInt32 piround = m_newProfileBean.getMaxProcUnit();
        if (piround != null) {
            maxProcUnits = piround.doubleValue();
        }
        return (maxProcUnits/100);
    }



    public void setMaxProcUnits(double maxProcUnits){
        long procUnits = Math.round(maxProcUnits*100.0);
        m_newProfileBean.setMaxProcUnit(new UnsignedInt32(procUnits));
    }



    /**
     * Returns the selected "name (id)" label, which save looks up in m_sppMap.
     */
    public String getSharedProcPool() {
        return m_sharedProcPool;
    }



    public void setSharedProcPool( String pool )
             throws IllegalUserDataException {

        m_sharedProcPool = pool;
    }



    /**
     * Null until init loads pools for a shared-mode profile on a system that supports pools.
     */
    public ValueDescriptor[] getSharedProcPoolList() {
        return m_vdSharedProcPool;
    }



    public double getProcPool(){
        return m_procPool;
    }



    public void setProcPool(double pool)
             throws IllegalUserDataException {
        // Math.rint rounds halves to the even neighbour, so 2.5 stores 2 and 3.5 stores 4.
        m_procPool = (short)Math.rint(pool);
    }



    //
    // Shared Group
    //
    public void setSharingModeGroupSelection( String[] sel )
             throws IllegalUserDataException {
        // Only a one-element selection is used; null or any other length keeps the current mode,
        // and any value other than Capped means uncapped.
        if (sel != null && sel.length == 1) {
            if (CAPPEDBUTTON_S.equals(sel[0]))
                m_sharingMode = 0;
            else
                m_sharingMode = 1;
        }
    }



    public String[] getSharingModeGroupSelection() {
        // Mode 0 shows Capped and any other mode shows Uncapped.
        return (m_sharingMode == 0)?new String[] {CAPPEDBUTTON_S}:new String[] {UNCAPPEDBUTTON_S};
    }



    public boolean isUncapped() {
        return m_uncapped;
    }



    public void setUncapped( boolean uncapped )
        throws IllegalUserDataException
    {
// uncappedWeightfield enabled/disable
        try {
            if (userTaskManager != null) {
                userTaskManager.setEnabled(getMountPrefix() + "UncappedWeight", uncapped);
            }
        }
        catch (TaskDefinitionException t) {
            log("setEnabled "+t.getMessage());
            t.printStackTrace();
        }
        // Keeps m_sharingMode and m_uncapped in step; save uses m_uncapped.
        if (uncapped)
            m_sharingMode =  1;
        else
            m_sharingMode =  0;
        m_uncapped = uncapped;
    }



    public double getUncappedWeight() {
        // Returned as a double for the panel; setUncappedWeight rounds it back with Math.rint.
        return m_uncappedWeight;
    }



    public void setUncappedWeight( double w )
             throws IllegalUserDataException {
        m_uncappedWeight = (short)Math.rint(w);
    }



    public String getVProcRatio( ){
        // Shows the per-virtual-processor minimum as processors, so 10 units shows as 0.10.
        double procUnits = (double)m_minProcUnitsPerVProc/100.00;
        return m_nf.format(procUnits);
    }



    /**
     * Left empty because the value is derived from the system and not entered.
     */
    public void setVProcRatio( String ratio ) {
    }



    public int getVirtualProcs( ){
        return m_virtualProcs;
    }



    public void setVirtualProcs( int vprocs ) {
        // Any change from the current count marks the virtual-processor values as no longer the
        // defaults.
        if (vprocs != m_virtualProcs)
            m_defaultVirtProcs = false;
        m_virtualProcs = vprocs;
    }



    public int getMinVirtualProcs( ){
        return m_minVirtualProcs;
    }



    public void setMinVirtualProcs( int vprocs )
             throws IllegalUserDataException {
        // Same rule as setVirtualProcs, applied to the minimum.
        if (vprocs != m_minVirtualProcs)
            m_defaultVirtProcs = false;
        m_minVirtualProcs = vprocs;
    }



    public int getMaxVirtualProcs( ){
        return m_maxVirtualProcs;
    }



    public void setMaxVirtualProcs( int vprocs ) {
        // Same rule as setVirtualProcs, applied to the maximum.
        if (vprocs != m_maxVirtualProcs)
           m_defaultVirtProcs = false;

        m_maxVirtualProcs = vprocs;
    }



    public double getDesiredInteractive(){
        // Stored in hundredths, so 1250 returns 12.5.
        return (m_desiredInteractive/100.0);
    }



    public void setDesiredInteractive( double des )
             throws IllegalUserDataException {
        // Interactive values are stored in hundredths and rounded. For example, 12.5 becomes
        // 1250.
        m_desiredInteractive = (int)Math.round(des*100.0);
    }



    public double getMinInteractive(){
        return (m_minInteractive/100.0);
    }



    public void setMinInteractive( double min ) {
        // Same rounding as setDesiredInteractive, so 0.5 stores 50.
        m_minInteractive = (int)Math.round(min*100.0);
    }



    public double getMaxInteractive(){
        return (m_maxInteractive/100.0);
    }



    public void setMaxInteractive( double max ) {
        // Same rounding as setDesiredInteractive; save writes the result for OS/400 profiles only.
        m_maxInteractive = (int)Math.round(max*100.0);
    }



    public boolean isInteractivePerfCap() {
        // Set in setupBean from whether the system reports interactive capacity as HMC-managed.
        return m_interactivePerfCap;
    }

    /**
     * Lets a caller mark the virtual-processor values as defaults again after the setters have
     * cleared the flag.
     */
    public void setDefaultVirtProcs( boolean b ){
        m_defaultVirtProcs = b;
    }




    public String getInteractiveDesiredProcessing() {
        // Dedicated mode shows a whole count; shared mode shows the desired units formatted to two
        // decimals.
        if (m_newProfileBean.isProcModeDedicated()) {
              return Integer.toString(m_desiredProcs);
        } else {
              return m_nf.format(getDesiredProcUnits());
        }
    }



    /**
     * Left empty because the value is display-only.
     */
    public void setInteractiveDesiredProcessing( String procs )
              throws IllegalUserDataException {
    }



    public String getOptimalInteractiveRange() {
         // Both ends of the optimal range go into the message formatted from hundredths, so 2500
         // and 5000 appear as 25.00 and 50.00.
         return HSCResourceBundleUtil.getMessage("ProfileBundle", "OPTIMAL_INTERACTIVE_RANGE",
                                               "NLS_MESSAGE_NOT_FOUND",
                                               new String[] { m_nf.format(m_minOptimalInteractive/100.0), m_nf.format(m_maxOptimalInteractive/100.0) } );
    }



    /**
     * Left empty because the value is display-only.
     */
    public void setOptimalInteractiveRange( String procs )
              throws IllegalUserDataException {
    }

    /**
     * Converts from hundredths for updateInteractiveProcUnits, which passes the result back
     * through the interactive setters.
     */
    private double getMinOptimalInteractiveRange() {
        return (m_minOptimalInteractive/100.0);
    }

    private double getMaxOptimalInteractiveRange() {
       return (m_maxOptimalInteractive/100.0);
    }


    /**
     * Loads the profile's values into the fields and sets which panel groups are shown; a null
     * proc type skips the loading and keeps the setupBean defaults.
     */
    protected void init()
    {
        log("-> init");
        UnsignedInt8 sharingMode=m_newProfileBean.getSharingMode();
        UnsignedInt8 procType=m_newProfileBean.getProcType();
        boolean sharedProcPoolSupported=m_cecBean.isSharedProcPoolSupported();

        if( procType != null){

            short proctype=procType.shortValue();

            // 255 is the proc type save writes for dedicated mode, so the CPU fields are read as
            // whole processors here.
            if( proctype == 255 ) {
                // set values for dedicated mode.

                UnsignedInt16 desiredCpu = m_newProfileBean.getDesiredCpu();
               if (desiredCpu != null) {
                   m_desiredProcs = desiredCpu.intValue();
               }

               UnsignedInt16 minCpu = m_newProfileBean.getMinCpu();
               if (minCpu != null) {
                   m_minProcs = minCpu.intValue();
               }

               UnsignedInt16 maxCpu = m_newProfileBean.getMaxCpu();
               if (maxCpu != null) {
                   m_maxProcs = maxCpu.intValue();
               }

               UnsignedInt8 dedicatedSharingMode = m_newProfileBean.getSharingMode();
               UnsignedInt8 donorMode = m_newProfileBean.getDonorMode();
               // A dedicated profile with sharing mode 0 sets the inactive flag, and donor mode 1
               // sets the active flag; neither flag is ever cleared here.
               if( dedicatedSharingMode != null && dedicatedSharingMode.intValue() == 0 ) {
                 // Shared Processors Pools, Inactive
                 setSharingPolicyInactive( true );
               }

               if( donorMode != null && donorMode.intValue() == 1 ){
                 //Shared Processors Pools, Active
                 setSharingPolicyActive(true);
               }

            }else{

                // set values for shared processor mode.

                m_procPool = proctype;

                if( sharingMode != null ){
                    m_sharingMode=sharingMode.shortValue();
                    m_uncapped = (m_sharingMode == 1);
                }

                UnsignedInt8 uncappedWeight=m_newProfileBean.getUncappedWeight();
                // The weight is read only for an uncapped profile; a capped one keeps the default
                // of 128.
                if( uncappedWeight != null && m_sharingMode  == 1 ) {
                    m_uncappedWeight=uncappedWeight.shortValue();
                }

                UnsignedInt16 desiredCpu=m_newProfileBean.getDesiredCpu();
                if( desiredCpu != null ){
                    // Shared profiles keep virtual-processor counts in the CPU fields, the reverse
                    // of what save writes.
                    m_virtualProcs=desiredCpu.intValue();

                }

                UnsignedInt16 minCpu=m_newProfileBean.getMinCpu();
                if( minCpu != null ){
                    m_minVirtualProcs=minCpu.intValue();
                }

                UnsignedInt16 maxCpu=m_newProfileBean.getMaxCpu();
                if( maxCpu != null ){
                    m_maxVirtualProcs=maxCpu.intValue();
                }

                // Pools are loaded only in shared mode and only on systems that support them; the
                // map is created before the query, so a failed query leaves it empty.
                if (sharedProcPoolSupported) {
                    SharedProcPool sppmgr = m_cecClient.getSharedProcPool();
                    PISharedProcessorPoolDataBean sppConfigs = new PISharedProcessorPoolDataBean();
                    m_sppMap = new HashMap();
                    try {
                        sppConfigs = sppmgr.getSharedProcPoolConfig(null, null, false);
                    }catch (PIHscClientException e){
                        log("ProfileProcessorPanelBean.init .... Failed to query Shared Processor Pool Info." + e.getMessage() );
                        e.printStackTrace();
                        // This return also skips the group visibility and attribute settings at
                        // the end of init.
                        return;
                    }

                    m_vdSharedProcPool = new ValueDescriptor[sppConfigs.size()];


                    // Each pool gets a label such as "Pool1 (3)", used as both the list value and
                    // the map key; pools with the same label share one map entry but each keeps
                    // its own list entry.
                    for (int i = 0; i < sppConfigs.size(); i ++){
                        UnsignedInt8 id = sppConfigs.getSharedProcPoolId(i);
                        String name = sppConfigs.getSharedProcPoolName(i);
                        String mapKeyEntry = name + " (" + id.toString() +")";
                        m_sppMap.put(mapKeyEntry, id);
                        ValueDescriptor vd = new ValueDescriptor(mapKeyEntry, mapKeyEntry);
                        m_vdSharedProcPool[i] = vd;
                    }

                }
            }
        }

        // The dedicated group and the two shared groups are shown in turn by mode; the pool list
        // is shown when the system supports pools.
        boolean isDedicated = m_newProfileBean.isProcModeDedicated();
        try {
            userTaskManager.setShown(getMountPrefix() + "dedGroup", isDedicated);
            userTaskManager.setShown(getMountPrefix() + "ShareGroup1", !isDedicated);
            userTaskManager.setShown(getMountPrefix() + "ShareGroup2", !isDedicated);
            userTaskManager.setShown(getMountPrefix() + "SharedProcPoolList",sharedProcPoolSupported);
            // Attribute 29 of the max virtual processors field gets the per-partition limit, and
            // the same attribute of max proc units gets capacity as whole processors.
            userTaskManager.setAttribute(getMountPrefix() + "MaxVirtualProcs", 29,  m_maxVprocPerLpar+"");
            userTaskManager.setAttribute(getMountPrefix() + "MaxProcUnits", 29,  (m_capacityProcUnits/100)+"");

          }
          catch (TaskDefinitionException tde) {
              // A failure here is only logged, and init still finishes.
              log("   init Exception: " + tde.getMessage());
        }
        log("<- init");
    }



   //
    // Private methods
    //
  private String procUnitsToProcsString(long procUnits)
   {
       // Integer division truncates, so 199 units gives "1".
       return (procUnits/100+"");
   }



    /**
     * The failing element gets the panel's mount prefix, the same prefix used for the element
     * names in init.
     */
    protected IllegalUserDataException getIUDE(String msg, String failingElement)
    {
        IllegalUserDataException iude = new IllegalUserDataException(msg);
        iude.setFailingElement( getMountPrefix() +failingElement ) ;
        return iude;
    }

 /**
   * Update the interactive optimal range based on the desired processors.
   */
   protected void updateInteractiveProcUnits() {
       log("-> updateInteractiveProcUnits");
       UnsignedInt16[] range=null;

       // The range is queried for the dedicated desired count as units, so 2 processors sends 200.
       UnsignedInt32 procUnits=new UnsignedInt32(m_desiredProcs*100);
       log("<> updateInteractiveProcUnits procUnits = "+procUnits );
       try {
          range = m_cecClient.queryOptimalInteractiveRange(procUnits);
       }
       catch (PIHscClientException piexception) {

            log("   updateInteractiveProcUnits Failed to query the optimal interactive range."+ piexception.getMessage());
            piexception.printStackTrace();
            // On a failed query the interactive values keep their previous values.
            return;
        }
       log("   updateInteractiveProcUnits <>: range = "+range );
       if (range != null)
       {
        for (int i=0; i<range.length; i++)
        {
           log("   updateInteractiveProcUnits <> range ["+i+"] = "+range[i] );
        }
         // The first two entries are taken as min and max; a null entry or a null array resets
         // both to 0.
         if( range[0] != null && range[1] != null)       {
             m_minOptimalInteractive = range[0].intValue();
             m_maxOptimalInteractive = range[1].intValue();
          }
          else {
              m_minOptimalInteractive = 0;
              m_maxOptimalInteractive = 0;
          }
      }
      else {
          m_minOptimalInteractive = 0;
          m_maxOptimalInteractive = 0;
      }

        log("   updateInteractiveProcUnits <> m_minOptimalInteractive = "+m_minOptimalInteractive + " m_maxOptimalInteractive = "+m_maxOptimalInteractive);
        // Min interactive takes the low end, and desired and max take the high end; a range of
        // 2500 to 5000 gives min 25.0 and desired and max 50.0, stored back as 2500 and 5000.
        setMinInteractive( getMinOptimalInteractiveRange() );
        setDesiredInteractive( getMaxOptimalInteractiveRange() );
        setMaxInteractive( getMaxOptimalInteractiveRange() );
        log("<- updateInteractiveProcUnits");
    }

    /**
     * Called once from the constructor; it sets defaults and the system limits that the checks
     * rely on.
     */
    private void setupBean(PICECDataBean cecBase)
    {
        log("-> setupBean");
        m_procPool = 0;
        m_sharingMode = 0;
        // Default weight used when a capped profile later switches to uncapped.
        m_uncappedWeight = 128;

        // The total, the capacity and both OS/400 limits are read without null checks.
        m_totalProcUnits = cecBase.getConfigurableProcUnits().longValue();
        m_capacityProcUnits = cecBase.getCapacityProcUnits().longValue();
        m_maxOS400ProcUnits = cecBase.getMaxI5OSProcUnits().longValue();
        m_maxOS400Procs = cecBase.getMaxI5OSProcUnits().intValue();
        log("   setupBean totalProcUnits = "+ m_totalProcUnits +" capacityProcUnits = "+ m_capacityProcUnits +" maxOS400ProcUnits = "+m_maxOS400ProcUnits +" maxOS400Procs = "+m_maxOS400Procs);

        m_minProcUnitsPerVProc = 0;
        m_vprocRatio = 0;
        // One processor and one virtual processor are the starting counts for a new profile.
        m_virtualProcs = 1;
        m_minVirtualProcs = 1;
        m_maxVirtualProcs = 1;
        m_minOptimalInteractive = 0;
        m_maxOptimalInteractive = 0;
        m_desiredInteractive = 0;
        m_minInteractive = 0;
        m_maxInteractive = 0;
        m_desiredProcs = 1;
        m_minProcs = 1;
        m_maxProcs = 1;

        UnsignedInt16 vproc;
        vproc = cecBase.getMaxVProcPerLpar();
        log("   setupBean vproc: "+vproc);
        // Without a reported limit, m_maxVprocPerLpar stays 0.
        if(vproc != null){
          m_maxVprocPerLpar = vproc.intValue();
        }
        log("   setupBean vproc = "+vproc + " maxVprocPerLpar = "+ m_maxVprocPerLpar);

        vproc = cecBase.getMinProcUnitsPerVirtualProc();
        log("   setupBean min vproc = "+vproc);
        if(vproc != null){
            log("   setupBean setting proc units from m_minProcUnitsPerVProc");
            m_minProcUnitsPerVProc=vproc.intValue();
            log("   setupBean m_minProcUnitsPerVProc: "+m_minProcUnitsPerVProc);
            // The ratio is the number of virtual processors one processor can back: 10 units gives
            // 1/0.10 = 10, and 5 units gives 20.
            m_vprocRatio=(int)Math.rint(1.0/((double)m_minProcUnitsPerVProc/100));
            log("   setupBean m_vprocRatio: "+m_vprocRatio);
            double procPerLpar=(double)m_minProcUnitsPerVProc/100;
            log("   setupBean procPerLpar: "+procPerLpar);
            // The profile's min, max and desired units are all set to that minimum share, so 10
            // units stores 10 in each field through the rounding setters.
            this.setMinProcUnits(procPerLpar);
            this.setMaxProcUnits(procPerLpar);
            this.setDesiredProcUnits(procPerLpar);
        }

        if( cecBase.isInteractiveHMCManaged() ) {
          m_interactivePerfCap = true;
        } else{
          m_interactivePerfCap = false;
        }
       // This flag turns on the OS/400 limit checks in both verify methods.
       if( cecBase.isOS400ProcCapacityLimited() ) {
          m_os400ProcCapacityLimited = true;
        } else{
          m_os400ProcCapacityLimited = false;
        }
        log("<- setupBean");
    }

    /**
     * Set by init from the dedicated profile's sharing mode and read by the panel through
     * isSharingPolicyInactive.
     */
    public void setSharingPolicyInactive( boolean inactive )
        throws IllegalUserDataException
    {
      m_bSharingPolicyInactive = inactive;
    }

    public boolean isSharingPolicyInactive(){
        return m_bSharingPolicyInactive;
    }

    /**
     * Set by init from the dedicated profile's donor mode and read by the panel through
     * isSharingPolicyActive.
     */
    public void setSharingPolicyActive( boolean active )
        throws IllegalUserDataException
    {
      m_bSharingPolicyActive = active;
    }

    public boolean isSharingPolicyActive(){
        return m_bSharingPolicyActive;
    }

}
