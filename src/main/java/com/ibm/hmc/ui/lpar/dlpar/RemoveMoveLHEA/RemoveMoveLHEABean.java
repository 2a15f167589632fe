/*
 * Backs a panel that removes logical host Ethernet adapter ports from a partition and can move
 * them to another partition. The constructor fetches the source partition data and its RMC
 * connection state. load() reads the adapter list, keeps the adapter ids, warns when none is
 * functional, and fills the destination list. prepare() sets which groups are shown and the
 * caption, then builds the logical-port table. On OK, the selected row indices are turned back
 * into port beans through logMap and posted with an optional destination bean, so load() must run
 * before prepare(), and prepare() before OK.
 */
package com.ibm.hmc.ui.lpar.dlpar.RemoveMoveLHEA;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.snia.wbem.cim.UnsignedInt16;

public class RemoveMoveLHEABean extends PanelBean
{

    /**
     * Trace mask passed to every HMCLogger call in this class, including those made through
     * debug().
     */
    private static final String TRACE_MASKT = "HEAINFOT"; // HEA information trace

    /**
     * Width of each logical-port table row; it matches the five column index constants 0 through
     * 4.
     */
    private static final int LOG_PORT_TABLE_CLM_COUNT = 5;

    private static final String CommonBundle = "PIHSCCommonBundle";
    private static final String PROF_BUNDLE = "ProfileBundle";

    private static final String NONE = HSCResourceBundleUtil.getMessage(CommonBundle, "NONE", "None");
    /**
     * Serves as both name and title of the first destination entry; hasDestination() compares the
     * current selection against this exact string.
     */
    private static final String NO_DESTINATION = "------ " + NONE + " ------";
    /**
     * Request key under which the OK action posts the array of selected logical port beans.
     */
    private static final String LOG_PORT_ARRAY = "LOGPORTARRAY";

    /**
     * Request key for the PILHEABean that carries the destination partition id and name.
     */
    private static final String LHEA_BEAN = "LHEABEAN";
    private static final String CecBundle = "CECBundle";

    /**
     * Column key prefixes; each cell's key is its prefix followed by the cell value.
     */
    private final static String PHY_PORT_LOC_CLM = "PHY_PORT_LOC_CLM";
    private final static String PHY_PORT_ID_CLM = "PHY_PORT_ID_CLM";
    private final static String PORT_GROUP_ID_CLM = "PORT_GROUP_ID_CLM";
    private final static String LOGICAL_PORT_ID_CLM = "LOG_PORTS_ID_CLM";
    private final static String ALLOWED_VLAN_IDS_CLM = "ALLOWED_VLAN_IDS";

    /**
     * Positions of the five columns inside a row array of LOG_PORT_TABLE_CLM_COUNT entries.
     */
    private static final int PHY_PORT_LOC_INDEX = 0;
    private static final int PHY_PORT_ID_INDEX = 1;
    private static final int PORT_GROUP_ID_INDEX = 2;
    private static final int LOGICAL_PORT_ID_INDEX = 3;
    private static final int ALLOWED_VLAN_IDS_INDEX = 4;

    // UI Panel element attributes

    private static final String OK_BUTTON = "OKBtn";
    /**
     * Button names are matched with endsWith in panelAction, so a prefixed element name still
     * matches.
     */
    private static final String CANCEL_BUTTON = "CANCELBtn";
    /**
     * Detail-level control, which prepare() hides for OS400 partitions.
     */
    private static final String DETAIL = "Number2";
    private static final String OPTIONS_GROUP = "OptionsGroup";
    /**
     * The force and RMC groups start hidden in prepare() and are shown only for OS400 or for an
     * RPA source without RMC.
     */
    private static final String FORCE_GRP = "Group3";
    private static final String RMC_GRP = "Group4";
    private static final String LOG_PORT_TABLE = "LogicalPortTable";

    private static final String RemoveMovePanel = "RemoveMoveLHEAPanel";

    private static final String ALL = HSCResourceBundleUtil.getMessage("CECBundle", "ALL");

    /**
     * Source partition; it stays null when the client call in the constructor throws.
     */
    private PILPARDataBean m_lparDataBean;
    private HeaUtils heaUtils;
    /**
     * Destination text stored by the panel framework; it is either NO_DESTINATION or a title built
     * in populateDestLpars().
     */
    private String m_sMoveToLpar;
    private int m_dTimeout;
    /**
     * Fixed choices "1" to "4" for the detail level, parsed back by setDetail().
     */
    private ValueDescriptor[] m_detailLevelListBox = new ValueDescriptor[4];
    private short m_dDetail;
    private boolean m_bForce;

    /**
     * Logical-port table rows; a row's index is also its key in logMap.
     */
    private ItemDescriptor[][] m_idLogPortTable;

    private ColumnDescriptor[] m_cdLogPortTableStructure;
    /**
     * Row indices selected by the user, stored by the framework before the OK action reads them.
     */
    private int[] m_iLogPortTableSelection;

    private ValueDescriptor[] m_vdMoveToLpar;
    /**
     * Candidate destination partitions supplied by the caller; populateDestLpars() iterates them.
     */
    Collection m_destLpars = null;
    private boolean m_isSourceRPA;

    private boolean m_SourceRMCconnected;

    /**
     * Adapter list from load(), the ids taken from it, the row-to-port map built with the table,
     * and the flag set when no adapter is functional.
     */
    private ArrayList m_heaList = null;
    private String[] m_heaids = null;
    private HashMap logMap = null;
    private boolean m_bhea = false;

    /**
     * This is the constructor for the RemoveMoveLHEABean
     */
    public RemoveMoveLHEABean(Collection destLpars, PIHSCCECClient cecClient,
                              PIHSCLPARClient lpClient, PIHSCDlparClient pihscDlparClient)
    {

        String trace = "Entering Constructor RemoveMoveLHEABean";
        debug(trace);

        // Adapter queries all go through this HeaUtils, which wraps the given CEC client.
        m_destLpars = destLpars;
        heaUtils = new HeaUtils(cecClient);
        m_isSourceRPA = false;
        m_detailLevelListBox[0] = new ValueDescriptor("1", "1");
        m_detailLevelListBox[1] = new ValueDescriptor("2", "2");
        m_detailLevelListBox[2] = new ValueDescriptor("3", "3");
        m_detailLevelListBox[3] = new ValueDescriptor("4", "4");

        // Both calls share one try, so if the first throws, the second is skipped and the RMC flag
        // stays false.
        try
        {
            m_lparDataBean = lpClient.getLPARDataBean();
            m_SourceRMCconnected = pihscDlparClient.isRMCConnectionExist();
        }
        catch (PIHscClientException e)
        {
            e.printStackTrace();
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Exception in constructor", e);
            showErrorBox(e);
        }

        // Both RPA partitions and RPA I/O servers count as RPA sources; prepare() uses this flag
        // together with the RMC state.
        if (m_lparDataBean != null && (m_lparDataBean.isRPA() || m_lparDataBean.isRPAIOServer()))
            m_isSourceRPA = true;
        debug("RemoveMoveLHEABean Created");
    }

    private void debug(String arg)
    {
        // Every trace line goes to both the HMC log and standard output.
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, " " + arg);
        System.out.println("1210Alex " + arg);

    }

    // -----------------------------------------------------------
    // -- Getters and setters
    // -----------------------------------------------------------

    /**
     * @param iLogPortTableSelection The m_iLogPortTableSelection to set.
     * @throws IllegalUserDataException
     */
    public void setLogPortTableSelection(int[] iLogPortTableSelection)
          throws IllegalUserDataException
    {
        m_iLogPortTableSelection = iLogPortTableSelection;
    }

    /**
     * @return Returns the m_iLogPortTableSelection.
     */
    public int[] getLogPortTableSelection()
    {
        return m_iLogPortTableSelection;
    }

    /**
     * Sets a single row in the cell descriptor array.
     *
     * @param rowIdx    The index within the row array.
     * @param rowValues The cell adapter value for the row.
     */
    public void setLogPortTableRowAt(int rowIdx, ItemDescriptor[] rowValues)
          throws IllegalUserDataException
    {
        // rowIdx must be inside the array that load() or buildLogicalPortTable() last created.
        m_idLogPortTable[rowIdx] = rowValues;
    }

    /**
     * Gets a single row in the cell descriptor array.
     *
     * @param rowIdx - The row index we want
     */
    public ItemDescriptor[] getLogPortTableRowAt(int rowIdx)
    {
        return (m_idLogPortTable[rowIdx]);
    }

    /**
     * Gets the amount of rows in the cell descriptor array.
     */
    public int getLogPortTableRowCount()
    {
        // Reports zero rows before any table exists.
        return (m_idLogPortTable != null ? m_idLogPortTable.length : 0);
    }

    public int getLogPortTableRowStatus()
    {
        return 3;
    }

    public ColumnDescriptor[] getLogPortTableRowStructure()
    {
        return (m_cdLogPortTableStructure);
    }

    public ValueDescriptor[] getMoveToLparList()
    {
        return (m_vdMoveToLpar);
    }

    public ValueDescriptor[] getDetailList()
    {
        return (m_detailLevelListBox);
    }

    public void setMoveToLpar(String moveToLpar)
          throws IllegalUserDataException
    {
        m_sMoveToLpar = moveToLpar;
    }

    public String getMoveToLpar()
    {
        return (m_sMoveToLpar);
    }

    /**
     * Return the name portion of the currently selected destination.
     *
     * @return name of the currently selected destination LPAR.
     */
    public String getDestLparName()
    {
        // This will strip off "(lpar id)" from the string.
        int ii = m_sMoveToLpar.indexOf("(");
        // Cuts the title at its first "(", so "LP1(3)" gives "LP1". This matches the name(id)
        // format built in populateDestLpars().
        String destName = m_sMoveToLpar.substring(0, ii);

        return (destName);
    }

    /**
     * Checks whether a destination LPAR has been selected.
     *
     * @return true if a destination LPAR has been selected.
     */
    public boolean hasDestination()
    {
        // True for any other value, null included.
        return (!NO_DESTINATION.equals(m_sMoveToLpar));
    }

    public void setTimeout(int timeout)
          throws IllegalUserDataException
    {
        m_dTimeout = timeout;
    }

    public int getTimeout()
    {
        return (m_dTimeout);
    }

    public void setDetail(String detail)
          throws IllegalUserDataException
    {
        // Throws NumberFormatException for non-numeric text; the list only offers "1" to "4".
        m_dDetail = Short.parseShort(detail);
    }

    public short getDetail()
    {
        return (m_dDetail);
    }

    public void setForce(boolean force)
          throws IllegalUserDataException
    {
        m_bForce = force;
    }

    public boolean getForce()
    {
        return (m_bForce);
    }

    public void buildLogicalPortTable()
    {
        String trace = "setHeaLocationCode()";
        debug(trace + " ->");
        ArrayList lpList = null;
        ArrayList phyPortList = null;
        PIHEABean heaBean = null;
        PIHEALogPortBean logPortBean = null;
        PIHEAPhyPortBean phyPortBean = null;
        String vlanKey = null;



        try
        {
            // Queries all adapters at once for this partition's logical ports; the result is used
            // only to size the table.
            lpList = heaUtils.getHEALogicalPortInfo(m_heaids, new String[]{m_lparDataBean.getInternalName()}, null, false);
            debug("lpList1 totlen =" + lpList.size());
        }
        catch (Throwable t)
        {
            debug("exception when getHEALogicalPortInfo()");
            t.printStackTrace();
            // On failure the method returns and leaves the empty table set by load().
            return;
        }
        // Merge the physical location codes
        m_idLogPortTable = new ItemDescriptor[lpList.size()][LOG_PORT_TABLE_CLM_COUNT];
        int logCount = 0;
        // A new map on each build, so its keys always line up with the current table's row
        // numbers.
        logMap = new HashMap();

        for (int i = 0; i < m_heaList.size(); i++)
        {
            heaBean = (PIHEABean) m_heaList.get(i);
            try
            {
                phyPortList = heaUtils.getHEAPhysicalPortInfo(new String[]{heaBean.getHeaId()});
                lpList = heaUtils.getHEALogicalPortInfo(new String[]{heaBean.getHeaId()}, new String[]{m_lparDataBean.getInternalName()}, null, false);
                debug("lpList2= i " + i + " " + lpList);
            }
            catch (Throwable t)
            {
                debug("exception when getHEALogicalPortInfo()");
                t.printStackTrace();
                // A failed adapter is skipped, so its ports get no rows and their slots stay
                // unfilled.
                continue;
            }

            if (lpList != null)
            {
                for (int j = 0; j < lpList.size(); j++)
                { //outer
                    logPortBean = (PIHEALogPortBean) lpList.get(j);
                    // Stores the row index so performOkBtnAction can turn a selected row back into
                    // its port bean.
                    logMap.put(new Integer(logCount), logPortBean);
                    ItemDescriptor[] phyRowValues = new ItemDescriptor[LOG_PORT_TABLE_CLM_COUNT];


                    // Finds the physical port with the same port group and physical port id; break
                    // leaves phyPortBean on that port for the location column.
                    for (int i1 = 0; i1 < phyPortList.size(); i1++)
                    {
                        phyPortBean = (PIHEAPhyPortBean) phyPortList.get(i1);
                        if (!logPortBean.getPortGroupId().equals(phyPortBean.getPortGroupId()) || !logPortBean.getPhysicalPortId().equals(phyPortBean.getPhyPortId()))
                            continue;
                        else
                            break;
                    }

                    // Column 1 - Physical port location
                    phyRowValues[PHY_PORT_LOC_INDEX] = new ItemDescriptor(PHY_PORT_LOC_CLM + heaBean.getHeaPhyLoc() + " - " + phyPortBean.getPhyPortLocCode(),
                                                                          heaBean.getHeaPhyLoc() + " - " + phyPortBean.getPhyPortLocCode());

                    // Column 2 - Physical port id
                    phyRowValues[PHY_PORT_ID_INDEX] = new ItemDescriptor(PHY_PORT_ID_CLM + logPortBean.getPhysicalPortId(),
                                                                         logPortBean.getPhysicalPortId());

                    // Column 3 - Port group id
                    phyRowValues[PORT_GROUP_ID_INDEX] = new ItemDescriptor(PORT_GROUP_ID_CLM + logPortBean.getPortGroupId(),
                                                                           logPortBean.getPortGroupId());

                    // Column 4 - Logical port id
                    phyRowValues[LOGICAL_PORT_ID_INDEX] = new ItemDescriptor(LOGICAL_PORT_ID_CLM + logPortBean.getLogicalPortId(),
                                                                             logPortBean.getLogicalPortId());

                    // Column 5 - Allowed VLAN ids
                    String vlanString = "";
                    String vids[] = logPortBean.getVlanIds();
                    if (vids != null)
                    {
                        // When the first id is "65535", the bundle text under
                        // HEA_ALLOWED_ALL_VLAN_IDS is shown instead of the list.
                        if (vids.length > 0 && vids[0].equals("65535"))
                        {
                            vlanString = HSCResourceBundleUtil.getMessage(PROF_BUNDLE, "HEA_ALLOWED_ALL_VLAN_IDS");
                        }
                        else
                        {

                            // Joins the ids with commas, so ["10","20"] becomes "10,20," before
                            // the trailing comma is removed.
                            for (int counter = 0; counter < vids.length; counter++)
                                vlanString = vlanString + vids[counter] + ",";
                            // With no ids the string stays "" and no comma is removed.
                            if (vlanString.lastIndexOf(",") > 0)
                                vlanString = vlanString.substring(0, vlanString.lastIndexOf(","));
                        }
                    }
                    phyRowValues[ALLOWED_VLAN_IDS_INDEX] = new ItemDescriptor(ALLOWED_VLAN_IDS_CLM + vlanKey, vlanString);

                    // logCount advances across all adapters, so rows follow the order of adapters
                    // and then of ports.
                    m_idLogPortTable[logCount] = phyRowValues;
                    logCount++;
                } //outer
            }
        }
        debug(trace + " <-");
    }

    public boolean getIsSourceRPA()
    {
        return m_isSourceRPA;
    }

    public boolean getSourceRMCconnected()
    {
        return m_SourceRMCconnected;
    }

    public HeaUtils getHeaUtils()
    {
        return heaUtils;
    }

    @Override
    public void load()
    {
        String trace = "load()";
        debug(trace + " ->");
        //load the Logical Port Table
        m_idLogPortTable = new ItemDescriptor[0][0];
        // Initialize the columns descriptor for the Logical port table
        m_cdLogPortTableStructure = new ColumnDescriptor[0];
        m_iLogPortTableSelection = new int[0];

        // Initialize
        m_vdMoveToLpar = new ValueDescriptor[0];
        // Default timeout of 5 and detail level 1.
        m_dTimeout = 5;
        m_dDetail = 1;

        int noNonFunc = 0;
        PIHEABean heaBean = null;
        try
        {
            m_heaList = heaUtils.getHEAPhyDeviceInfo();
        }
        catch (PIHscClientException phce)
        {
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, trace + " ->", phce);
            phce.printStackTrace();
            showErrorBox(phce);
            // Returns before populateDestLpars(), leaving m_heaList null and the destination list
            // empty; prepare() then skips the table.
            return;
        }
        int heaCount = 0;
        if (m_heaList != null)
            heaCount = m_heaList.size();
        m_heaids = new String[heaCount];
        for (int i = 0; i < heaCount; i++)
        {
            heaBean = (PIHEABean) m_heaList.get(i);
            // Adapters are counted as not working by comparing the state string exactly.
            if (heaBean.getHeaStateString().equals("non functional"))
                noNonFunc++;
            m_heaids[i] = heaBean.getHeaId();
        }
        // With no adapters at all, 0 equals 0, so this warning branch also runs.
        if (noNonFunc == heaCount)
        {
            try
            {
                // Builds an error message from CECBundle text and shows it in a box titled by the
                // ADAPTERS key.
                String msg = HSCResourceBundleUtil.getMessage(CecBundle, "ALL_HEA_NON_FUNCTIONAL");

                MessageText advTitle = new MessageText("com.ibm.hsc.common.bundles.CECBundle", msg, null, MsgType.ERROR_MESSAGE, "        ");

                LocalizableText ttl = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS");

                CommonMsgApp.showMessageBox(getUserTaskManager(), ttl, advTitle, null, null);
            }
            catch (HException he)
            {
                debug("showMessagebox failed");
                he.printStackTrace();
            }

            // All HEAs are non functional; prepare() closes the dialog.
            m_bhea = true;
        }
        populateDestLpars();
        debug(trace + " <-");
    }

    public void panelAction(TaskActionEvent event)
    {
        String trace = "panelAction()";
        debug(trace + " ->");

        PanelTaskletRequest request = new PanelTaskletRequest();
        // Cancel closes the panel by posting a disposed request that carries the event.
        if (event.getElementName().endsWith(CANCEL_BUTTON))
        {
            debug("Cancel Button");
            request.setData("HMCTaskletData_Event", event);
            request.setDisposed();
            postTaskletRequest(request);
        }
        else if (event.getElementName().endsWith(OK_BUTTON))
        {
            // Copies every widget value into the setters, so the selection and destination are
            // current before they are read.
            getUserTaskManager().storeAllElements();
            performOkBtnAction(event, request);
        }
        debug(trace + " <-");
    }

    private void performOkBtnAction(TaskActionEvent event, PanelTaskletRequest request)
          throws IllegalUserDataException
    {

        final String trace = "performOkBtnAction";
        debug(trace + " ->");
        PIHEALogPortBean[] removedLogPorts = null;
        request.setData("HMCTaskletData_Event", event);
        request.setData("HMCTaskletData_Bean", this);
        // An empty selection closes the panel without posting any ports.
        int[] iLogPortTable = getLogPortTableSelection();
        if (iLogPortTable.length == 0)
        {
            debug("Selection is null");
            request.setDisposed();
            postTaskletRequest(request);
            return;
        }
        else
        {

            debug("Something has been selected to remove/move");
            removedLogPorts = new PIHEALogPortBean[iLogPortTable.length];
            for (int i = 0; i < iLogPortTable.length; i++)
            {
                // Maps each selected row index to its port bean through logMap; for example, rows
                // {0, 2} give the beans stored for rows 0 and 2.
                removedLogPorts[i] = (PIHEALogPortBean) logMap.get(new Integer(iLogPortTable[i]));
            }
            for (int y = 0; y < removedLogPorts.length; y++)
            {
                debug("1210alex " + removedLogPorts[y]);
            }
            // The bean itself and the event also travel in the request, under the HMCTaskletData
            // keys.
            request.setData(LOG_PORT_ARRAY, removedLogPorts);
            debug("1210alexlen 1 " + removedLogPorts.length);

            if (hasDestination())
            {
                String moveToLpar = getMoveToLpar();
                ValueDescriptor[] moveToLparList = getMoveToLparList();

                int count = 0;
                // Finds the list entry whose title equals the stored selection.
                for (count = 0; count < moveToLparList.length; count++)
                {
                    if (moveToLpar.equals(moveToLparList[count].getTitle()))
                        break;
                }

                // The entry's user object is the PILPARDataBean attached in populateDestLpars().
                PILPARDataBean lparBean = (PILPARDataBean) moveToLparList[count].getUserObject();

                lparBean.getInternalName();
                String destLparName = lparBean.getUserDefinedName();

                debug("Destination LparName is " + destLparName);

                UnsignedInt16 destLparLparID = lparBean.getLparID();

                // Carries the destination partition id and user-defined name for the move.
                PILHEABean lheaBean = new PILHEABean();
                lheaBean.setLparId(destLparLparID);
                lheaBean.setLparName(destLparName);
                request.setData(LHEA_BEAN, lheaBean);
            }


            // Without a destination, the request carries only the port array and no LHEA bean.
            postTaskletRequest(request);
            debug(trace + " ->");

        }


    }

    @Override
    public void prepare()
    {
        String trace = "prepare()";
        debug(trace + " ->");
        // When no adapter is functional, posts a disposing cancel through panelAction with a
        // synthetic Cancel event.
        if (m_bhea)
        {
            TaskActionEvent event = new TaskActionEvent(getUserTaskManager(), CANCEL_BUTTON, "CANCEL");
            panelAction(event);
        }
        // Both groups are hidden first, so each one shows only when its own condition below holds.
        getUserTaskManager().setShown(RMC_GRP, false);
        getUserTaskManager().setShown(FORCE_GRP, false);
        // An RPA source without an RMC connection gets the options group replaced by the RMC
        // group.
        if (getIsSourceRPA() && !getSourceRMCconnected())
        {
            getUserTaskManager().setShown(OPTIONS_GROUP, false);
            getUserTaskManager().setShown(RMC_GRP, true);
        }
        String REMOVE_MOVE_HEA = "";
        REMOVE_MOVE_HEA = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE_MOVE_LHEA");
        // The caption joins the bundle title and the source partition's user-defined name.
        getUserTaskManager().setCaptionText(RemoveMovePanel, (REMOVE_MOVE_HEA + ": " + m_lparDataBean.getUserDefinedName()));

        if (m_lparDataBean.isOS400())
        {
            //Hide the detail level and show the force option
            getUserTaskManager().setShown(DETAIL, false);
            getUserTaskManager().setShown(FORCE_GRP, true);
        }
        // Builds the table only when adapters were loaded and at least one is functional.
        if (!m_bhea && m_heaList != null)
            buildLogicalPortTable();
        debug(trace + " <-");
    }

    protected void populateDestLpars()
    {
        String trace = "populateDestLpars()";
        debug(trace + " ->");
        PILPARDataBean pPILPARDataBean = null;
        Iterator iter = m_destLpars.iterator();
        // One extra slot holds the no-destination entry at index 0; for example, three candidates
        // give four entries.
        m_vdMoveToLpar = new ValueDescriptor[m_destLpars.size() + 1];
        ValueDescriptor vd = null;
        int count = 0;

        // The first entry stands for "no destination LPAR".
        m_vdMoveToLpar[count] = new ValueDescriptor(NO_DESTINATION, NO_DESTINATION);

        while (iter.hasNext())
        {
            count++;
            pPILPARDataBean = (PILPARDataBean) iter.next();
            // Each title has the form name(id), which getDestLparName() later cuts at "(".
            vd = new ValueDescriptor(pPILPARDataBean.getInternalName(),
                                     pPILPARDataBean.getUserDefinedName() + "(" + pPILPARDataBean.getLparID()
                                           + ")");
            // Attaches the partition bean so performOkBtnAction can read its id and name.
            vd.setUserObject(pPILPARDataBean);
            m_vdMoveToLpar[count] = vd;
        }
        debug(trace + " <-");
    }

    private void showErrorBox(PIHscClientException phle)
    {
        String trace = "showErrorBox()";
        debug(trace + " ->");

        try
        {
            // The message takes its bundle, text and id from the exception itself.
            MessageText msg = new MessageText(phle.getBundleName(), phle.getMessage(), null, MsgType.ERROR_MESSAGE, phle.getMsgId());
            LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "ERR_HMC_EXCEPTION");
            CommonMsgApp.showMessageBox(getUserTaskManager(), title, msg, null, null);
        }
        catch (HException e)
        {
            // A failure to show the box is only logged.
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, "showErrorBox failed", e);
        }
    }
}
