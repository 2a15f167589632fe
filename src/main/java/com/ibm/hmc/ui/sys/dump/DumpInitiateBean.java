/*
 * Builds a panel for picking a target and starting a system, service processor or power subsystem
 * dump, then handles its buttons. prepare expects a short dump type code ("sys", "sp" or "pss") to
 * be set already. It replaces that code with a long form, sets the panel's title and warning, and
 * turns the CEC or BPA connection maps into ValueDescriptor choices with a default selection.
 * panelAction then posts a PanelTaskletRequest carrying the pressed button, this bean and, for a
 * service processor target, which side to use. When no connected target is found, prepare shows
 * one placeholder choice, disables the OK button and shows an informational message.
 */
package com.ibm.hmc.ui.sys.dump;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * prepare reads the dump type, the default selection and the connection lists, so these must be
 * set before it runs. Each connection list holds HashMap entries keyed by "type_model_serial_num",
 * "state", and either "sp" for CEC entries or "side" for BPA entries.
 */
public class DumpInitiateBean extends PanelBean implements DumpConstants {

    // JDMPTSKT: Trace keys for this tasklet
    // JDMPTSKF: Trace keys for this tasklet, Full debug

    // Display strings for the target selection list
    public static final String  NO_CONNECTIONS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "NO_FSP_CONNECTIONS", "<No connected Service Processors>");
    /**
     * Appended to service processor titles as ", Primary" or ", Secondary". panelAction searches
     * the selected title for these strings to choose fspType, so any title containing one of them
     * is routed as that side.
     */
    public static final String  PRIMARY        = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "TOPOLOGY_PRIMARY", "Primary");
    public static final String  SECONDARY      = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "TOPOLOGY_SECONDARY", "Secondary");
    /**
     * Appended to power subsystem titles; panelAction does not look for these strings.
     */
    public static final String  SIDE_A         = HSCResourceBundleUtil.getMessage("UpdatesBundle","SIDE_A", "Side A");
    public static final String  SIDE_B         = HSCResourceBundleUtil.getMessage("UpdatesBundle","SIDE_B", "Side B");

    // Panel specific constants
    public static final String  DUMP_PLATFORM_TITLE_STRING   = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "DUMP_INITIATE_PLATFORM_TITLE", "Initiate System Dump");
    /**
     * Shown below the title for the matching dump type.
     */
    public static final String  DUMP_PLATFORM_WARNING_STRING = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "DUMP_INITIATE_PLATFORM_WARNING", "Initiating a system dump will abnormally terminate all activate partitions of the managed system.");
    public static final String  DUMP_FSP_TITLE_STRING        = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "DUMP_INITIATE_FSP_TITLE", "Initiate Service Processor Dump");
    public static final String  DUMP_FSP_WARNING_STRING      = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "DUMP_INITIATE_FSP_WARNING", "Initiating a service processor dump should not cause any disruption to the managed system, unless an unexpected error occurs. In that case you might experience a temporary loss in communcation.");
    public static final String  DUMP_POWER_TITLE_STRING      = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "DUMP_INITIATE_POWER_TITLE", "Initiate Power System Dump");
    public static final String  DUMP_POWER_WARNING_STRING    = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "DUMP_INITIATE_POWER_WARNING", "Initiating a power subsystem dump should not cause any disruption to the managed system, unless an unexpected error occurs. In that case you might experience a temporary loss in communcation.");

    // Connection info maps for each CEC fsp and each BPA
    private ArrayList m_alCECConnections = null;
    /**
     * Lists of HashMap entries, one per connection. A null list means nothing was supplied, and
     * prepare then takes the placeholder path.
     */
    private ArrayList m_alBPAConnections = null;
    /**
     * Holds the short code "sys", "sp" or "pss" until prepare runs, and afterwards "SYSDUMP",
     * "FSPDUMP" or "PWRDUMP".
     */
    private String    m_sDumpType        = null;

    /**
     * Holds the display title of the chosen entry, not its ValueDescriptor id, which is why
     * panelAction can test it for side names.
     */
    private String               m_sSelectedSystem;
    /**
     * Choices for the target list, rebuilt by each prepare call; transient, so it is not written
     * if the bean is serialized.
     */
    private transient ValueDescriptor[] m_cdSelectedSystem;
    /**
     * Type/model/serial in display form, with '/' separators, that prepare tries to preselect.
     */
    private String               m_sDefaultListSelection;

    public DumpInitiateBean() {
        super();
    }

    public void setCECConnections(ArrayList alConnections) {
        m_alCECConnections = alConnections;
    }

    public ArrayList getCECConnections() {
        return m_alCECConnections;
    }

    public void setBPAConnections(ArrayList alConnections) {
        m_alBPAConnections = alConnections;
    }

    public ArrayList getBPAConnections() {
        return m_alBPAConnections;
    }

    public void setDumpType(String sDumpType) throws IllegalUserDataException {
        m_sDumpType = sDumpType;
    }

    public String getDumpType() {
        return ( m_sDumpType );
    }

    public String getSelectedSystem() {
        return ( m_sSelectedSystem );
    }

    public void setSelectedSystem(String sSystem) throws IllegalUserDataException {
        m_sSelectedSystem = sSystem;
    }

    public ValueDescriptor[] getSelectedSystemList() {
        return ( m_cdSelectedSystem );
    }

    public void setDefaultListSelection(String sSelection) throws IllegalUserDataException {
        m_sDefaultListSelection = sSelection;
    }

    public String getDefaultListSelection() {
        return ( m_sDefaultListSelection );
    }

    public Capabilities getCapabilities() {
        return null;
    }

    @Override
    public void verifyChanges() throws IllegalUserDataException {
        // no data changed to verify
    }

    @Override
    public void load() {
        // no data to load
    }

    @Override
    public void save() {
        // nothing to save
    }

    /**
     * Must run after the dump type and connection lists are set. Because it overwrites the dump
     * type with the long form, a second call without resetting it matches no branch and shows the
     * placeholder list and the message again. A null dump type makes the first equals call throw,
     * which the catch below only traces.
     */
    @Override
    public void prepare() {
        // Level 1 traces only entry and exit; level 2 adds per-entry detail.
        if ( 1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> DumpInitiateBean.prepare()");
        }
        UserTaskManager utmgr = this.getUserTaskManager();
        // Stays 0 when no entry matches the default, so the first choice becomes the selection.
        int iDefaultItem = 0;
        try {
            String imacName = null;
            String side = null;
            String connState = null;
            ArrayList listMtmsChoices = null;
            // Any code other than the three handled here leaves listMtmsChoices null, which sends
            // control to the no-connection path after this chain.
            if (m_sDumpType.equals("sys")) {
                // System platform dump is on an MT/MS basis.
                if ( 2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "-- generating Platform dump selection choices...");
                }
                // Replaced here so that the bean later carried in the request holds the long form.
                setDumpType("SYSDUMP");

                // Only the title is wrapped in HTML bold; the warning is set as plain text.
                utmgr.setValue("InitiateDumpTitle", "<html><b>" + DUMP_PLATFORM_TITLE_STRING+ "</b></html>");
                utmgr.setValue("InitiateDumpWarning", DUMP_PLATFORM_WARNING_STRING);
                ArrayList alCecConnections = getCECConnections();
                // A null list skips building, so listMtmsChoices stays null and the placeholder
                // path runs.
                if ( null != alCecConnections ) {
                    int iNumConnections = alCecConnections.size();
                    if ( 2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", "-- number of CEC connections is " + iNumConnections);
                    }
                    // the List will be populated only if a CEC or Fsp connection exists
                    listMtmsChoices = new ArrayList(iNumConnections);
                    HashMap hmInfo = null;
                    // list will be filled with primary fsp connection mtms
                    // iDefaultItem is the index of the default selection
                    for (int i=0; i < iNumConnections; i++) {
                        hmInfo = ( HashMap )alCecConnections.get( i );
                        side = ( String )hmInfo.get("sp");
                        connState = ( String )hmInfo.get("state");
                        String mtms = ( String )hmInfo.get("type_model_serial_num");
                        // Swaps each '*' for '/', so "AAAA*BBB*CCC" shows as "AAAA/BBB/CCC". The
                        // default selection is compared against this display form, not the raw
                        // value.
                        String imacTitle = mtms.replace('*','/');

                        if (imacTitle.equals(m_sDefaultListSelection)) {
                            // Only a connected primary can become the default, the same test that
                            // decides whether the entry is added. For example, with entries
                            // [connected secondary, connected matching primary], the default index
                            // is 0 because the secondary is filtered out.
                            if (side.equals("primary") && connState.equals("Connected")) {
                                // iDefaultItem holds the index this entry takes in the filtered
                                // list built below, which is indexed after the loop.
                                iDefaultItem = listMtmsChoices.size();
                            }
                        }
                        if ( 2 <= Trace.LEVEL) {
                            Trace.trace("JDMPTSKF", "-- mtms/fspSide/connState[" + i + "] read from map are " + mtms + "/" + side + "/" + connState);
                        }
                        // only put connected primary's in list
                        if (side.equals("primary") && connState.equals("Connected")) {
                            // The id appends the source index i, so entries sharing an mtms stay
                            // distinct; the title is the bare mtms with no side suffix.
                            listMtmsChoices.add(new ValueDescriptor(mtms+"_"+i, imacTitle));
                        }
                    }
                }
            } else if (m_sDumpType.equals("sp")) {
                // fsp dumps are on a particular fsp basis. Order is primary, secondary
                if ( 2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "-- generating Service Processor dump selection choices...");
                }
                setDumpType("FSPDUMP");
                utmgr.setValue("InitiateDumpTitle", "<html><b>" + DUMP_FSP_TITLE_STRING + "</b></html>");
                utmgr.setValue("InitiateDumpWarning", DUMP_FSP_WARNING_STRING);
                // Reads the same CEC maps as the platform case, but here both connected primary
                // and connected secondary entries are listed, each with a side suffix on its
                // title.
                ArrayList alCecConnections = getCECConnections();
                if ( null != alCecConnections ) {
                    int iNumConnections = alCecConnections.size();
                    if ( 2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", "-- number of CEC connections is " + iNumConnections);
                    }
                    // the List will be populated only if a CEC or Fsp connection exists
                    listMtmsChoices = new ArrayList(iNumConnections);
                    HashMap hmInfo = null;
                    // list will be filled with mtms.side; iDefaultItem is the index of the default selection
                    for (int i=0; i < iNumConnections; i++) {
                        hmInfo = ( HashMap )alCecConnections.get( i );
                        String mtms = ( String )hmInfo.get("type_model_serial_num");
                        String imacTitle = mtms.replace('*','/');
                        side = ( String )hmInfo.get("sp");
                        connState = ( String )hmInfo.get("state");
                        // Worked case: with [primary A connected, secondary A connected] and
                        // default A, the primary sets index 0 and the secondary then sets index 1,
                        // so the secondary is preselected.
                        if (imacTitle.equals(m_sDefaultListSelection) && "Connected".equals(connState)
                                && ("primary".equals(side) || "secondary".equals(side))) {
                            // Unlike the platform case, any connected side matching the default mtms
                            // sets the default here. The last matching entry wins.
                            iDefaultItem = listMtmsChoices.size();
                        }
                        if ( 2 <= Trace.LEVEL) {
                            Trace.trace("JDMPTSKF", "-- mtms/fspSide[" + i + "] read from map are " + mtms + "/" + side + "/" + connState);
                        }
                        // only put connected state fsps in list
                        if (side.equals("primary") && connState.equals("Connected")) {
                            listMtmsChoices.add(new ValueDescriptor(mtms+"_"+i, imacTitle + ", " + PRIMARY));
                        }
                        if (side.equals("secondary") && connState.equals("Connected")) {
                            // Secondary ids use a double underscore, unlike the single underscore
                            // on primary ids.
                            listMtmsChoices.add(new ValueDescriptor(mtms+"__"+i, imacTitle + ", " + SECONDARY));
                        }
                    }
                }
            } else if (m_sDumpType.equals("pss")) {
                // power subsystem dumps are on a particular bpa basis.
                if ( 2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "-- generating Power dump selection choices...");
                }
                setDumpType("PWRDUMP");

                utmgr.setValue("InitiateDumpTitle", "<html><b>" + DUMP_POWER_TITLE_STRING + "</b></html>");
                utmgr.setValue("InitiateDumpWarning", DUMP_POWER_WARNING_STRING);
                // Power dumps read the BPA list instead, whose maps name the side under "side"
                // with the values "a" or "b".
                ArrayList alBpaConnections = getBPAConnections();
                if ( null != alBpaConnections ) {
                    int iNumConnections = alBpaConnections.size();
                    if ( 2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", "-- number of BPA connections is " + iNumConnections);
                    }
                    // the List will be populated only if a BPA or CEC is connected
                    listMtmsChoices = new ArrayList(iNumConnections);
                    HashMap hmInfo = null;
                    for (int i=0; i < iNumConnections; i++) {
                        hmInfo = ( HashMap )alBpaConnections.get( i );
                        String mtms = ( String )hmInfo.get("type_model_serial_num");
                        String imacTitle = mtms.replace('*','/');

                        side = ( String )hmInfo.get("side");
                        connState = ( String )hmInfo.get("state");
                        // As in the service processor case, either connected side matching the
                        // default may set it, and the last match wins.
                        if (imacTitle.equals(m_sDefaultListSelection) && "Connected".equals(connState)
                                && ("a".equals(side) || "b".equals(side))) {
                            iDefaultItem = listMtmsChoices.size();
                        }
                        if ( 2 <= Trace.LEVEL) {
                            Trace.trace("JDMPTSKF", "-- mtms/fspSide/connState[" + i + "] read from map are " + mtms + "/" + side + "/" + connState);
                        }
                        // only put connected state BPA's in list
                        if (side.equals("a") && connState.equals("Connected")) {
                            listMtmsChoices.add(new ValueDescriptor(mtms+"_"+i, imacTitle + ", " + SIDE_A));
                        }
                        if (side.equals("b") && connState.equals("Connected")) {
                            // Both sides use a single underscore in the id; the index i keeps the
                            // ids distinct.
                            listMtmsChoices.add(new ValueDescriptor(mtms+"_"+i, imacTitle + ", " + SIDE_B));
                        }
                    }
                }
            }
            // either there are no good connections or the dump type was not correctly handled
            if ( (null != listMtmsChoices) && (listMtmsChoices.size() > 0)) {
            	// iDefaultItem is always in range here: in each branch it is set to the list size
            	// only under the same conditions that add an entry right after.
            	m_cdSelectedSystem = (ValueDescriptor[])listMtmsChoices.toArray(new ValueDescriptor[listMtmsChoices.size()]);
                // Preselects the default entry by storing its title, not its id.
                setSelectedSystem(m_cdSelectedSystem[iDefaultItem].getTitle());
            } else {
                if ( 2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "-- no good connections to any (primary) FSP target(s)!");
                }
                // A single placeholder keeps the list non-empty, and its title becomes the
                // selected system.
                ValueDescriptor cdRet = new ValueDescriptor("dummy", NO_CONNECTIONS);
                ArrayList listTemp = new ArrayList(1);
                listTemp.add(cdRet);
            	m_cdSelectedSystem = (ValueDescriptor[])listTemp.toArray(new ValueDescriptor[listTemp.size()]);
                setSelectedSystem(m_cdSelectedSystem[0].getTitle());

                // disable the OK button and display a modal message box saying there is no
                // connected target.
            	utmgr.setEnabled("OKButton", false);
                // "0269" becomes the message id "HSCS00269" in showSFPInfoWindowMessageModal.
                // Display failures are only traced there, so prepare still returns normally.
                showSFPInfoWindowMessageModal("0269");
                if ( 2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "-- after modal message box return");
                }

            }
        } catch ( Exception ex ) {
            // Any exception while building the list is only traced. If it happens before the array
            // is assigned, m_cdSelectedSystem keeps its previous value, which is null on a first
            // call.
            if ( 2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", "-- prepare() exception, " + ex);
            }
            if ( 2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", ex);
            }
        }
        if ( 1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- DumpInitiateBean.prepare()");
        }
    } // prepare

    /**
     * Posts one request per action; if anything throws first, the panel is disposed instead.
     */
    public void panelAction(TaskActionEvent actionEvt) {
        if ( 1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> DumpInitiateBean.panelAction(TaskActionEvent) for " + this.getBeanName());
        }

        // this determines which button the user pressed on the panel
        String sButtonName = actionEvt.getElementName();
        if ( 2 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKF", "-- element name is: " + sButtonName + ", 'this (bean)' is: " + this);
        }

        try {
            // A cancel is detected either by an element name ending in "CancelButton" or by the
            // "CANCEL" action command. The disposed request is still posted below.
            PanelTaskletRequest ptRequest = new PanelTaskletRequest();
            // dump type is set during creation of the panel contents:
            // just post the request to the server tasklet

            // a cancel marks the request as disposed
            if (sButtonName.endsWith("CancelButton") ||
                actionEvt.getActionCommand().equals("CANCEL") ) {
                if ( 2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "-- PanelTaskletRequest is 'setDisposed'.");
                }
                ptRequest.setDisposed();
            } else {
                // store all of the panel's elements.
                getUserTaskManager().storeAllElements();

                // send command and main Bean ref to Tasklet
                ptRequest.setData( "Command", sButtonName );
                // Command carries the raw element name and Source is a fixed value. DataBean
                // passes this bean, whose getters expose the long dump type and the selected
                // title.
                ptRequest.setData( "Source", "doPlatformDump" );
                ptRequest.setData( "DataBean", this );
                String selectedSystem = getSelectedSystem();
                if ( 2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "-- selected system is : <" + selectedSystem + ">");
                }
                // PRIMARY is tested first, so a title containing both names is sent as 0. Only the
                // "sp" branch adds these suffixes, so platform and power requests normally carry
                // no fspType.
                if (-1 != selectedSystem.indexOf(PRIMARY)) {
                    if ( 2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", "-- pending dump request to be forwarded to PRIMARY Fsp.");
                    }
                    // 0 marks the primary side and 1 the secondary, as the trace text shows.
                    ptRequest.setData ( "fspType", new Integer( 0 ) );
                } else if (-1 != selectedSystem.indexOf(SECONDARY)) {
                    if ( 2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", "-- pending dump request to be forwarded to SECONDARY Fsp.");
                    }
                    ptRequest.setData ( "fspType", new Integer( 1 ) );
                }
            }

            // Reached on both the cancel path and the OK path.
            postTaskletRequest( ptRequest );
        } catch ( Exception ex1 ) {
            // unexpected problem - log this error and dispose the panel
            if ( 2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", "-- DumpInitiateBean.panelAction - unexpected exception is: " + ex1);
            }
            if ( 2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", ex1);
            }
            // Disposes the panel instead of leaving it open after the failure.
            dispose();
        }

        if ( 1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- DumpInitiateBean.panelAction()");
        }

    } // panelAction


    /**
     *  display an informational SFP message box for the given message number.
    **/
    private void showSFPInfoWindowMessageModal(String msgNum) {
        // turn common message numbers into panel message.
        StringBuffer sMsgId = new StringBuffer("HSC");          // HSC message id
        // The id is "HSC", "S", enough zeros to pad msgNum to five characters, then msgNum. "0269"
        // has length 4, so one zero is added, giving "HSCS00269"; a number of five or more
        // characters gets no padding.
        sMsgId.append("S");                                     // SERVER
        int iLen = msgNum.length();
        for (; iLen < 5; iLen++) {
            sMsgId.append('0');
        }
        sMsgId.append(msgNum);

        // msgNum itself is the key into the messages bundle, while the padded id is passed
        // separately.
        MessageText msgText = new MessageText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages", msgNum, null, MsgType.INFORMATION_MESSAGE, sMsgId.toString());

        try {
            // Any exception from the message box is caught and traced at level 2, so a failed
            // display never propagates to the caller.
            CommonMsgApp.showMessageBox(getUserTaskManager(),
                                        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SFP_MESSAGE_ERROR_TITLE"),
                                        msgText);
        } catch (Exception e) {
            if ( 2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKT", "DumpInitiateBean cannot display message " + msgNum + ": " + e);
            }
        }
    }
}
