/*
 * Backs a wizard panel for a profile's processor settings, forwarding every value getter and
 * setter to the parent ProfileProcessorPanelBean, which holds the actual state. prepare builds a
 * locale-aware number formatter, then init reads processor-unit figures from the parent's CEC data
 * bean and writes them into panel field attributes, and finally the parent is prepared. The only
 * behaviour kept in this panel is enabling or disabling the UncappedWeight field and hiding the
 * dedGroup component.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.NumberFormat;
import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class ProfileProcessorPanelBean2 extends WizardPanelBean {

    // Standard text to be traced with each message (specific for this class)
    private static final String TRACE_MASKT = "AGLPPP2T";
    private static final String TRACE_MASKF = "AGLPPP2F";
    private static final String TRACE_MASKD = "AGLPPP2D";

    /**
     * Owner of every value shown on this panel; all accessors and prepare dereference it, so it
     * must be non-null before any of them is called.
     */
    private ProfileProcessorPanelBean m_parentBean = null;
    /**
     * Locale-specific formatter that stays null until prepare runs; init formats with it, so init
     * must not run before prepare has set it.
     */
    private NumberFormat m_nf;

    /**
     * Constructor.
     * 
     * @param params The parameters to set.
     * @param name The name to assign to the instance to be constructed.
     * @param title The title for the instance created.
     * @param stateMachine The StateMachine that manages this instance.
     */
    public ProfileProcessorPanelBean2(HashMap params, 
                                      String name, 
                                      String title, 
                                      StateMachine stateMachine, 
                                      ProfileProcessorPanelBean parentBean)       {
        // Delegates to the full constructor with isInputMounted set to false.
        this(params, name, title, stateMachine, false, parentBean);
    }
    
    /**
     * @param params
     * @param name
     * @param title
     * @param stateMachine
     * @param isInputMounted
     * @param parentBean
     */
    public ProfileProcessorPanelBean2(HashMap params, 
                                      String name, 
                                      String title, 
                                      StateMachine stateMachine, 
                                      boolean isInputMounted, 
                                      ProfileProcessorPanelBean parentBean) {
        super(params, name, title, stateMachine, isInputMounted);
        m_parentBean = parentBean;
        setBeanName("ProfileProcessorPanelBean2");
    }

    /**
     * Processes an event.
     * @param evt The taskActionEvent.
     */
    public void panelAction(TaskActionEvent evt) {
        String method = "panelAction";
        // Handles no events itself; it only traces entry and exit.
        logInfo(TRACE_MASKT, method, "-> (evt = "+evt+")");        

        
        logInfo(TRACE_MASKT, method, "<-");
    }

    public void prepare() {
        String method = "prepare";
        logInfo(TRACE_MASKT, method, "->");
        super.prepare();
        
        // Created before init because init formats the processor-unit values with it; with a
        // German locale, 2.5 is rendered as "2,5".
        m_nf = NumberFormat.getInstance(userTaskManager.getLocale());

        // Fills the field attributes from the CEC data before the parent bean is prepared.
        init();
        m_parentBean.prepare();
        
        logInfo(TRACE_MASKT, method, "<-");
    }
    
    public String getTotalProcs() {
        return m_parentBean.getTotalProcs();
    }

    public void setTotalProcs(String totalProcs) throws IllegalUserDataException {
        m_parentBean.setTotalProcs(totalProcs);
    }
    
    public double getMinProcs() {
        return m_parentBean.getMinProcs();
    }

    public void setMinProcs(double value) throws IllegalUserDataException {
        // Whole-processor counts are truncated toward zero before forwarding, so 2.9 becomes 2;
        // the other setters that cast to int behave the same way.
        m_parentBean.setMinProcs((int) value);
    }

    public double getDesiredProcs() {
        return m_parentBean.getDesiredProcs();
    }

    public void setDesiredProcs(double value) throws IllegalUserDataException {
        m_parentBean.setDesiredProcs((int) value);
    }

    public double getMaxProcs() {
        return m_parentBean.getMaxProcs();
    }

    public void setMaxProcs(double value) throws IllegalUserDataException {
        m_parentBean.setMaxProcs((int) value);
    }

    public String getTotalProcUnits() {
        return m_parentBean.getTotalProcUnits();
    }

    public void setTotalProcUnits(String totalProcUnits) throws IllegalUserDataException {
        m_parentBean.setTotalProcUnits(totalProcUnits);
    }

    public double getMinProcUnits() {
        return m_parentBean.getMinProcUnits();
    }

    public void setMinProcUnits(double value) throws IllegalUserDataException {
        // Processor units are passed through without rounding, unlike the whole-processor setters.
        m_parentBean.setMinProcUnits(value);
    }

    public double getDesiredProcUnits() {
        return m_parentBean.getDesiredProcUnits();
    }

    public void setDesiredProcUnits(double value) throws IllegalUserDataException {
        m_parentBean.setDesiredProcUnits(value);
    }

    public double getMaxProcUnits() {
        return m_parentBean.getMaxProcUnits();
    }

    public void setMaxProcUnits(double value) throws IllegalUserDataException {
        m_parentBean.setMaxProcUnits(value);
    }

    public String getVProcRatio() {
        return m_parentBean.getVProcRatio();
    }

    public void setVProcRatio(String vProcRatio) throws IllegalUserDataException {
        m_parentBean.setVProcRatio(vProcRatio);
    }

    public double getMinVirtualProcs() {
        return m_parentBean.getMinVirtualProcs();
    }

    public void setMinVirtualProcs(double minVirtualProcs) throws IllegalUserDataException {
        m_parentBean.setMinVirtualProcs((int) minVirtualProcs);
    }

    public double getVirtualProcs() {
        return m_parentBean.getVirtualProcs();
    }

    public void setVirtualProcs(double virtualProcs) throws IllegalUserDataException {
        m_parentBean.setVirtualProcs((int) virtualProcs);
    }

    public double getMaxVirtualProcs() {
        return m_parentBean.getMaxVirtualProcs();
    }

    public void setMaxVirtualProcs(double maxVirtualProcs) throws IllegalUserDataException {
        m_parentBean.setMaxVirtualProcs((int) maxVirtualProcs);
    }

    public boolean isUncapped() {
        return m_parentBean.isUncapped();
    }

    public void setUncapped(boolean uncapped) throws IllegalUserDataException {
        // The parent is updated first; if it throws IllegalUserDataException, the enabled state of
        // UncappedWeight is left unchanged.
        m_parentBean.setUncapped(uncapped);
        // UncappedWeight is editable only while the profile is uncapped.
        if (uncapped) {
            setEnabled("UncappedWeight", true);
        } else {
            setEnabled("UncappedWeight", false);
        }
    }
    
    public double getUncappedWeight() {
        return m_parentBean.getUncappedWeight();
    }

    public void setUncappedWeight(double uncappedWeight) throws IllegalUserDataException {
        m_parentBean.setUncappedWeight(uncappedWeight);
    }

    protected void init() {
        String method = "init";
        logInfo(TRACE_MASKT, method, "->");
        PICECDataBean cecDataBean = m_parentBean.getCECDataBean();
        // The CEC reports processor units in hundredths, so each of these values is divided by
        // 100.0 below.
        UnsignedInt32 oKPU = cecDataBean.getConfigurableProcUnits();
        UnsignedInt32 iKPU = cecDataBean.getInstalledProcUnits();
        UnsignedInt32 cKPU = cecDataBean.getCapacityProcUnits();
        UnsignedInt16 mKPU = cecDataBean.getMinProcUnitsPerVirtualProc();
        if (oKPU != null) {
            // For example, a configurable value of 250 yields 2.5. The whole-processor fields get
            // Double.toString text ("2.5"), while the unit fields get locale-formatted text.
            double d = oKPU.longValue() / 100.0;
            setAttribute("DesiredProcs", 29, Double.toString(d));
            setAttribute("MinProcs", 29, Double.toString(d));
            setAttribute("MinProcUnits", 29, m_nf.format(d));
            setAttribute("DesiredProcUnits", 29, m_nf.format(d));
            // Without installed-unit data, the configurable amount also serves as the maximum;
            // otherwise the capacity value is used, so 400 gives a maximum of 4.0.
            if (iKPU == null) {
                setAttribute("MaxProcs", 29, Double.toString(d));
                setAttribute("MaxProcUnits", 29, m_nf.format(d));
            } else {
                d = cKPU.longValue() / 100.0;
                setAttribute("MaxProcs", 29, Double.toString(d));
                setAttribute("MaxProcUnits", 29, m_nf.format(d));
            }
        }
        if (mKPU != null) {
           // The per-virtual-processor minimum (for example 10, giving 0.1) is applied to all
           // three processor-unit fields under attribute 28, apart from the attribute 29 values
           // set above.
           double d = mKPU.longValue() / 100.0;
           setAttribute("MinProcUnits", 28, m_nf.format(d));
           setAttribute("DesiredProcUnits", 28, m_nf.format(d));
           setAttribute("MaxProcUnits", 28, m_nf.format(d));
        }

        // The parent's per-partition virtual-processor limit is written unchanged to the minimum,
        // desired and maximum virtual-processor fields.
        int maxVprocPerLpar = m_parentBean.getMaxVprocPerLpar();
        setAttribute("MinVirtualProcs", 29, Integer.toString(maxVprocPerLpar));
        setAttribute("VirtualProcs", 29, Integer.toString(maxVprocPerLpar));
        setAttribute("MaxVirtualProcs", 29, Integer.toString(maxVprocPerLpar));
        // init hides dedGroup unconditionally, whatever CEC data was found.
        setShown("dedGroup", false);
        logInfo(TRACE_MASKT, method, "<-");
    }
}
