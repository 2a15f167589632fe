/*
 * Backs the change-default-profile panel by turning a list of profile beans into a combo box
 * sorted by name, tracking the chosen name and passing button presses to the owning tasklet. The
 * framework calls prepare, which runs init to set the caption and build the choices, with the
 * first sorted name preselected. On a button press, panelAction posts a tasklet request that
 * carries the event and this bean. The tasklet then reads the selection back through getSettingId
 * and getProfileName, which look up the chosen name in the same eligible list.
 */
package com.ibm.hmc.ui.lpar.chdefaultprof;

import com.ibm.hmc.ui.lpar.LparBasePanelBean;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class ChangeDefaultProfilePanelBean extends LparBasePanelBean implements LparTaskConstants {

    private final static String TRACE_MASKT = "AGLPCDPT"; // terse trace
    private final static String TRACE_MASKF = "AGLPCDPF"; // full trace
    private final static String TRACE_MASKD = "AGLPCDPD"; // diagnostic trace

    private final static String OK_BUTTON = "BUTTON1";
    private final static String CANCEL_BUTTON = "BUTTON2";

    // profiles that may become the default profile, used to populate
    // the combo box.
    private Vector m_eligibleProfs;

    private ChangeCommitListener m_commitListener;

    // selected profile name in the combo box.
    private String m_sProfileComboBox;

    /**
     * Choices built by init: one descriptor per distinct profile name, in ascending name order,
     * and empty when no profiles are eligible.
     */
    private ValueDescriptor[] m_cdProfileComboBox;

    private String m_lparName = null;

    /**
     * Localized title text that init joins with the LPAR name as "title : lparName"; if
     * setLparName is not called before prepare, the caption ends with null.
     */
    private String m_CHANGE_DEFAULT_PROFILE = HSCResourceBundleUtil.getMessage("LPARBundle",
            "CHANGE_DEFAULT_PROFILE");

    // Constructor
    public ChangeDefaultProfilePanelBean(Vector eligibleProfs, ChangeCommitListener listener) {

        m_eligibleProfs = eligibleProfs;
        m_commitListener = listener;

        setBeanName("ChangeDefaultProfilePanelBean");

    }

    public void setLparName(String name) {
        m_lparName = name;
    }

    // utility methods
    public String getSettingId() {
        // Resolves the current combo selection to that profile's setting id, and returns null when
        // nothing is selected or no eligible profile has that name.
        String profile = getProfileComboBox();

        return getSettingId(profile);
    }

    public String getProfileName() {
        return getProfileComboBox();
    }

    public void panelAction(TaskActionEvent evt) {

        logInfo(TRACE_MASKT, "panelAction", "-> evt = " + evt);

        // Matching is by suffix of the element name, so any element ending in BUTTON1 counts as
        // OK; other events, and a null event, do nothing.
        if (evt != null && evt.getElementName().endsWith(OK_BUTTON)) {

            this.performOKBtnAction(evt);

        } else if (evt != null && evt.getElementName().endsWith(CANCEL_BUTTON)) {

            this.performCancelBtnAction(evt);
        }

    }

    public void prepare() {

        String methodName = "prepare";

        logInfo(TRACE_MASKT, methodName, "->");

        // init runs only after the base preparation, and it fills both the caption and the combo
        // list.
        super.prepare();

        // Load up the panel
        init();

        logInfo(TRACE_MASKT, methodName, "<-");

    }

    // below is getter and setters
    public String getProfileComboBox() {
        return this.m_sProfileComboBox;
    }

    public void setProfileComboBox(String s) throws IllegalUserDataException {

        m_sProfileComboBox = s;

    }

    public ValueDescriptor[] getProfileComboBoxList() {
        return this.m_cdProfileComboBox;
    }

    public void setProfileComboBoxList(ValueDescriptor[] cd) {
        this.m_cdProfileComboBox = cd;
    }

    protected void init() {
        String methodName = "init";

        logInfo(TRACE_MASKT, methodName, "->");

        String title = m_CHANGE_DEFAULT_PROFILE + " : " + m_lparName;

        // The caption id chooses the panel text: ChangeDefaultProfile when at least one profile is
        // eligible, otherwise OnlyOneProfilePanel.
        if (m_eligibleProfs != null && m_eligibleProfs.size() > 0) {

            getUserTaskManager().setCaptionText("ChangeDefaultProfile", title);

        } else {
            // No profiles to change the default profile
            getUserTaskManager().setCaptionText("OnlyOneProfilePanel", title);
        }

        // sort the props
        HashMap map = new HashMap();
        Iterator iter = null;

        PILPARProfileDataBean profDB = null;
        for (int i = 0; i < m_eligibleProfs.size(); i++) {
            profDB = (PILPARProfileDataBean) m_eligibleProfs.elementAt(i);
            // Keying by name drops duplicates, so if two profiles share a name, the later one in
            // the list is kept.
            map.put(profDB.getName(), profDB);
        }

        // TreeMap orders the names by natural String order, so profiles B, A, C appear as A, B, C
        // in the combo box.
        TreeMap treeMap = new TreeMap(map);

        iter = treeMap.keySet().iterator();
        Vector vctr = new Vector();
        String s = null;

        PILPARProfileDataBean profile = null;
        while (iter.hasNext()) {
            s = (String) iter.next();
            profile = (PILPARProfileDataBean) treeMap.get(s);
            // Each entry shows the profile name; the profile name is also passed as the descriptor's
            // value argument.
            ValueDescriptor vd = new ValueDescriptor(profile.getName(), profile.getName());
            vctr.add(vd);
        }

        // create the value descriptor array
        ValueDescriptor[] tmpList = new ValueDescriptor[vctr.size()];
        vctr.copyInto(tmpList);
        m_cdProfileComboBox = tmpList;

        // Preselects the first sorted name, so with A, B, C the initial selection is A; with no
        // profiles the selection keeps its previous value, which is null on first use.
        if (tmpList != null && tmpList.length > 0)
            setProfileComboBox(tmpList[0].getTitle());

        logInfo(TRACE_MASKT, methodName, "<-");
    }

    private String getSettingId(String profName) {

        String settingId = null;

        PILPARProfileDataBean profileDB = null;

        // Linear search that returns the setting id of the first profile whose name exactly equals
        // profName, or null if none matches.
        for (int i = 0; i < m_eligibleProfs.size(); i++) {
            profileDB = (PILPARProfileDataBean) m_eligibleProfs.elementAt(i);
            if (profileDB.getName().equals(profName)) {
                settingId = profileDB.getSettingId();
                break;
            }
        }

        return settingId;
    }

    private void performCancelBtnAction(TaskActionEvent evt) {

        String methodName = "performCancelBtnAction";
        logInfo(TRACE_MASKT, methodName, "-> with (evt = " + evt + ")");

        // Create TaskletRequest
        PanelTaskletRequest request = new PanelTaskletRequest();

        // The cancel request is marked disposed and the OK request is not; both still carry the
        // event and this bean.
        request.setDisposed();
        request.setData("Panel_Event", evt);
        request.setData("Panel_Bean", this);

        this.postTaskletRequest(request);
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    private void performOKBtnAction(TaskActionEvent evt) {
        String methodName = "performOKBtnAction";

        logInfo(TRACE_MASKT, methodName, "-> with (evt = " + evt + ")");

        // storeAllElements runs first, so the selection read below, and later by the tasklet, is
        // taken after the panel's values are stored.
        this.storeAllElements();

        String profName = getProfileComboBox();
        logInfo(TRACE_MASKT, methodName, "<> profName = " + profName);

        // Create TaskletRequest
        PanelTaskletRequest request = new PanelTaskletRequest();

        // The request carries this bean so the tasklet can read the selection itself through
        // getSettingId and getProfileName.
        request.setData("Panel_Event", evt);
        request.setData("Panel_Bean", this);

        this.postTaskletRequest(request);

        logInfo(TRACE_MASKT, methodName, "<-");
    }
}
