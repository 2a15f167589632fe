/*
 * Builds and backs a panel of two linked tables: one row for each physical port of each functional
 * HEA bean (plus a placeholder row for each non-functional one), and an LPAR table of logical-port
 * assignments for the selected port. prepare() sets the caption and calls init(), which fetches
 * HEA beans through HeaUtils and either cancels the panel, when none is functional, or passes them
 * to buildAdapterTable(). Selecting an adapter row reads the PhyPortTbEntry stored on that row and
 * rebuilds the LPAR table from it; the Configure button posts a tasklet request carrying this
 * bean. After configuration populateConfigRow() refetches the port and its group and rewrites the
 * selected row, relying on phyMap and pgMap, which map row indexes to beans.
 */
package com.ibm.hmc.ui.sys.adapters.hostethernet;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * class represents the task of showing ports on an HEA. User can click on configure button to show
 * Configure dialog where the port configuration can be modified
 * 
 */

public class HostEthernetAdaptersBean extends PanelBean
{

    // -- class constants ---------------------------------------------
    private static final String TRACE_MASKT        = "HEAINFOT";
    private static final String TRACE_MASKF        = "HEAINFOF";
    private static final String TRACE_MASKD        = "HEAINFOD";

    /**
     * Row widths for the adapter and LPAR tables; each must equal the number of index constants
     * below (0 to 10 and 0 to 6), because every row array is allocated with this length and filled
     * by those indexes.
     */
    private static final int ADP_TABLE_CLM_COUNT   = 11;
    private static final int LPAR_TABLE_CLM_COUNT  = 7;

    /**
     * Resource bundle names passed to HSCResourceBundleUtil.getMessage when the localized labels
     * below are resolved.
     */
    private final String LparBundle                = "LPARBundle";
    final private String HscCommonBundle           = "HSCCommonBundle";
    final private String CecBundle                 = "CECBundle";
    /**
     * Equals the key under which CUSTOM_CAP is stored in m_capabilityStrMap.
     */
    private static final int HEA_CUST_CAP          = 5;

    /**
     * Item name prefixes for adapter cells; rows for functional ports append the physical port id
     * so each cell name is distinct per row, while placeholder rows for non-functional HEAs use
     * the bare prefix.
     */
    private static final String PHY_PORT_LOC_CLM   = "PHY_PORT_LOC_CLM";
    private static final String PHY_PORT_ID_CLM    = "PHY_PORT_ID_CLM";
    private static final String PORT_TYPE_CLM      = "PHY_PORT_TYPE_CLM";
    private static final String PORT_GROUP_CLM     = "PORT_GROUP_ID_CLM";
    private static final String MCS_CLM            = "MCS_CLM";
    private static final String CONNEC_CLM         = "CONNEC_CLM";
    private static final String SPEED_CLM          = "SPEED_CLM";
    private static final String DUP_CLM            = "DUP_CLM";
    private static final String TRANS_FLOW_CNTRL_CLM  = "TRANS_FLOW_CNTRL_CLM";
    private static final String RECV_FLOW_CNTRL_CLM   = "RECV_FLOW_CNTRL_CLM";
    private static final String MAX_PACK_SIZE_CLM     = "MAX_PACK_SIZE_CLM";

    /**
     * Item name prefixes for LPAR table cells; buildLparTable appends the LPAR name to each so
     * cells of different rows have distinct names.
     */
    private static final String LPAR_CLM           = "GUID_CLM";
    private static final String LOG_PORT_ID_CLM    = "LOG_PORT_ID_CLM";
    private static final String LOG_PORT_DRC_CLM   = "LOG_PORT_DRC_CLM";
    private static final String MACS_CLM           = "MACS_CLM";
    private static final String CAP_CLM            = "CAP_CLM";
    private static final String ALLOWED_VLAN_CLM   = "ALLOWED_VLAN_CLM";
    private static final String PROM_LPAR_CLM      = "PROM_LPAR_CLM";

    // -- Adapter table column constants ---------------------------------------------
    private static final int PHY_PORT_LOC_INDEX    = 0;
    /**
     * Positions of cells inside an adapter row array; buildAdapterTable writes by these indexes
     * and setAdapterTableSelection and populateConfigRow read back by them, so changing one means
     * changing the matching column order too.
     */
    private static final int PHY_PORT_ID_INDEX     = 1;
    private static final int PORT_TYPE_INDEX       = 2;
    private static final int PORT_GROUP_INDEX      = 3;
    private static final int MCS_VALUE_INDEX       = 4;
    private static final int CONNEC_INDEX          = 5;
    private static final int SPEED_INDEX           = 6;
    private static final int DUPLEX_INDEX          = 7;
    private static final int TRANSFLOWCNTRL_INDEX  = 8;
    private static final int RECVFLOWCNTRL_INDEX   = 9;
    private static final int MAXPACKSIZE_INDEX     = 10;

    // -- LPAR table column constants ---------------------------------------------
    private static final int LPAR_INDEX            = 0;
    /**
     * Positions of cells inside an LPAR row array; populateConfigRow reads LPAR_INDEX and
     * PROMISC_LPAR_INDEX to update the promiscuous column after a configuration change.
     */
    private static final int LOG_PORT_ID_INDEX     = 1;
    private static final int LOG_PORT_DRC_INDEX    = 2;
    private static final int LOG_PORT_MACS_INDEX   = 3;
    private static final int CAP_INDEX             = 4;
    private static final int ALLOWED_VLANIDS_INDEX = 5;
    private static final int PROMISC_LPAR_INDEX    = 6;

    // -- class variables ---------------------------------------------

    // Get the current locale
    private Locale           locale                = UserContext.getCurrentUserContext().getLocale();

    /**
     * Field initializers run in declaration order before the constructor body, so locale is
     * already set here and every label below is resolved once for the user whose context created
     * this bean; initialize() then builds its maps from these strings.
     */
    private String           BASE_MIN_CAP          = HSCResourceBundleUtil.getMessage(locale,
                                                           LparBundle, "BASE_MIN");
    private String           HIGH_CAP              = HSCResourceBundleUtil.getMessage(locale,
                                                           LparBundle, "HIGH");
    private String           LOW_CAP               = HSCResourceBundleUtil.getMessage(locale,
                                                           LparBundle, "LOW");
    private String           MEDIUM_CAP            = HSCResourceBundleUtil.getMessage(locale,
                                                           LparBundle, "MEDIUM");
    private String           DEDICATED_CAP         = HSCResourceBundleUtil.getMessage(locale,
                                                           LparBundle, "DEDICATED");
    private String           CUSTOM_CAP            = HSCResourceBundleUtil.getMessage(locale,
                                                           LparBundle, "CUSTOM");

    // -- constants for the HE Adapter
    private String           YES                   = HSCResourceBundleUtil.getMessage(locale,
                                                           HscCommonBundle, "YES");
    /**
     * YES and NO are written into the promiscuous LPAR column by buildLparTable and
     * populateConfigRow.
     */
    private String           NO                    = HSCResourceBundleUtil.getMessage(locale,
                                                           HscCommonBundle, "NO");

    /**
     * Port type labels (ONE_G, TEN_G), speed labels and the AUTO label, which is shared by the
     * speed and duplex maps built in initialize().
     */
    private String           ONE_G                 = HSCResourceBundleUtil.getMessage(locale,
                                                           CecBundle, "ONE_G");
    private String           TEN_G                 = HSCResourceBundleUtil.getMessage(locale,
                                                           CecBundle, "TEN_G");
    private String           AUTO                  = HSCResourceBundleUtil.getMessage(locale,
                                                           CecBundle, "AUTO");
    private String           TEN_M                 = HSCResourceBundleUtil.getMessage(locale,
                                                           CecBundle, "TEN_M");
    private String           HUNDRED_M             = HSCResourceBundleUtil.getMessage(locale,
                                                           CecBundle, "HUNDRED_M");
    private String           THOUSAND_M            = HSCResourceBundleUtil.getMessage(locale,
                                                           CecBundle, "THOUSAND_M");
    private String           TEN_THOUSAND_M        = HSCResourceBundleUtil.getMessage(locale,
                                                           CecBundle, "TEN_THOUSAND_M");
    private String           UP_STATE              = HSCResourceBundleUtil.getMessage(locale,
                                                           CecBundle, "UP");
    private String           DOWN_STATE            = HSCResourceBundleUtil.getMessage(locale,
                                                           CecBundle, "DOWN");
    private String           HALF_DUPLEX           = HSCResourceBundleUtil.getMessage(locale,
                                                           CecBundle, "HALF");
    private String           FULL_DUPLEX           = HSCResourceBundleUtil.getMessage(locale,
                                                           CecBundle, "FULL");
    private String           ENABLED_FLOW          = HSCResourceBundleUtil.getMessage(locale,
                                                           HscCommonBundle, "ENABLED");
    private String           DISABLED_FLOW         = HSCResourceBundleUtil.getMessage(locale,
                                                           HscCommonBundle, "DISABLED");

    /**
     * Shown in the connectivity column for a port whose state is not "1"; setAdapterTableSelection
     * compares that cell title with this text to decide whether an LPAR table is built.
     */
    private String           PHYSICAL_PORT_NON_FUNCTIONAL = HSCResourceBundleUtil.getMessage(locale,
                                                              CecBundle, "PHYSICAL_PORT_NON_FUNCTIONAL");
    
     /**
      * Fallback title used when a connectivity, speed or duplex code has no entry in its map.
      */
     private String UNKNOWN = HSCResourceBundleUtil.getMessage(locale,"PIHscCmdLineBundle","UNKNOWN_DEVICE");

     /**
      * Shown in the allowed VLAN column instead of a list when buildLparTable sees the special
      * first VLAN id.
      */
     private String ALL= HSCResourceBundleUtil.getMessage(locale, CecBundle, "ALL");
     
    /**
     * Compared with PIHEABean.getHeaStateString() using equals, so the match is exact and case
     * sensitive; this text is not localized.
     */
    private String           HEA_NON_FUNCTIONAL           = "non functional";

    /**
     * Physical port state string that marks a port as functional; any other value gets the
     * non-functional row layout.
     */
    private final static String PHYSICAL_PORT_FUNCTIONAL  = "1";
    /**
     * Panel element names: CONFIGURE_BUTTON is enabled and disabled by selection handling,
     * OK_BUTTON is matched in panelAction, CANCEL_BUTTON names the synthetic event init() raises.
     */
    private static final String CONFIGURE_BUTTON          = "ConfigureButton";
    private static final String OK_BUTTON                 = "OKBtn";
    private static final String CANCEL_BUTTON             = "CANCELBtn";

    // -- HASHMAPS for the HEA Adapter
    private HashMap m_capabilityStrMap = null;
    /**
     * Code-to-label maps (…StrMap) turn numeric codes from the beans into localized text, and
     * m_speedMap, m_duplexMap and m_flowMap map labels back to codes; every map is built by
     * initialize() from the constructor.
     */
    public HashMap m_connstateStrMap = null;
    public HashMap m_speedStrMap = null;
    private HashMap m_speedMap = null;
    private HashMap m_porttypeStrMap = null;
    public HashMap m_duplexStrMap = null;
    public HashMap m_flowStrMap = null;
    private HashMap m_heastateStrMap = null;
    private HashMap m_duplexMap = null;
    private HashMap m_flowMap = null;

    // -- HMC data access Adapter Elements
    private PICECDataBean m_cecBean = null;
    /**
     * The client is shared with HeaUtils, so every fetch this bean makes goes through the same
     * client instance.
     */
    private PIHSCCECClient m_cecClient = null;
    private HeaUtils       heaUtils = null;

    // -- class elements
    private String           m_sHeaLocationCode = null;

    /**
     * Port and port group beans of the HEA most recently processed by buildAdapterTable; both are
     * reset to null at the start of each build.
     */
    private ArrayList ppList   = null;
    private ArrayList pgList   = null;

    private String[] portGroupIds = null;
    private HashMap heaHash = null;

    /**
     * Scratch references reused while rows are built; populateConfigRow also reassigns ppDB while
     * searching refreshed data.
     */
    private PIHEAPhyPortBean  ppDB = null;
    private PIHEAPortGroupBean pgDB = null;

    /**
     * Keyed by adapter row index as Integer; getPhyPortBean and getPortGroupBean look up the first
     * selected row here, and placeholder rows have no entry.
     */
    private HashMap phyMap = null;
    private HashMap pgMap  = null;

    // -- Adapter table elements
    private ItemDescriptor m_idAdapterTable[][] = null;
    /**
     * Adapter table data, column structure and selection; load() replaces them with empty arrays
     * and buildAdapterTable fills the data.
     */
    private ColumnDescriptor m_cdAdapterTableStructure[] = null;
    private int[] m_iAdapterTableSelection = null;

    // -- LPAR table elements
    private ItemDescriptor m_idLparTable[][] = null;
    /**
     * LPAR table data; it may be null after buildAdapterTable or a placeholder selection, which
     * getLparTableRowCount reports as zero rows.
     */
    private ColumnDescriptor m_cdLparTableStructure[] = null;
    private int[] m_iLparTableSelection = null;

    // -- dialog text elements
    private LocalizableText titleText = null;
    /**
     * Reused by both showErrorBox overloads to build each dialog.
     */
    private MessageText msgText = null;



    /**
     * method would be invoked to initialise all the hashmaps
     */
    private void initialize()
    {

        // - Set up all the hashmaps for the current locale
        m_capabilityStrMap = new HashMap();
        // Capability codes 0 to 5 map to labels; for example an easy setting of "3" is parsed to 3
        // and shown as HIGH_CAP, while a code outside 0 to 5 yields null.
        m_capabilityStrMap.put(new Integer(0), BASE_MIN_CAP);
        m_capabilityStrMap.put(new Integer(3), HIGH_CAP);
        m_capabilityStrMap.put(new Integer(1), LOW_CAP);
        m_capabilityStrMap.put(new Integer(2), MEDIUM_CAP);
        m_capabilityStrMap.put(new Integer(4), DEDICATED_CAP);
        m_capabilityStrMap.put(new Integer(5), CUSTOM_CAP);

        // Connectivity code 1 is up and 0 is down; any other code yields null, which
        // buildAdapterTable replaces with UNKNOWN.
        m_connstateStrMap = new HashMap();
        m_connstateStrMap.put(new Integer(1), UP_STATE);
        m_connstateStrMap.put(new Integer(0), DOWN_STATE);

        // Flow control code 0 is disabled and 1 is enabled; other codes yield null, and the flow
        // columns have no UNKNOWN fallback.
        m_flowStrMap = new HashMap();
        m_flowStrMap.put(new Integer(0), DISABLED_FLOW);
        m_flowStrMap.put(new Integer(1), ENABLED_FLOW);

        // Port type 0 is shown as ONE_G and 1 as TEN_G; other types yield a null label.
        m_porttypeStrMap = new HashMap();
        m_porttypeStrMap.put(new Integer(0), ONE_G);
        m_porttypeStrMap.put(new Integer(1), TEN_G);

        // Speed codes 1 to 4 map to fixed speeds and 0 to AUTO.
        m_speedStrMap = new HashMap();
        m_speedStrMap.put(new Integer(1), TEN_M);
        m_speedStrMap.put(new Integer(2), HUNDRED_M);
        m_speedStrMap.put(new Integer(3), THOUSAND_M);
        m_speedStrMap.put(new Integer(4), TEN_THOUSAND_M);
        m_speedStrMap.put(new Integer(0), AUTO);

        // Reverse map keyed by the localized labels; if two labels resolve to the same text, the
        // later put replaces the earlier code.
        m_speedMap = new HashMap();
        m_speedMap.put(TEN_M, new Integer(1));
        m_speedMap.put(HUNDRED_M, new Integer(2));
        m_speedMap.put(THOUSAND_M, new Integer(3));
        m_speedMap.put(TEN_THOUSAND_M, new Integer(4));
        m_speedMap.put(AUTO, new Integer(0));


        // Duplex codes 1 half, 2 full and 0 AUTO; AUTO is also a key in m_speedMap, but the two
        // maps are separate so the keys never collide.
        m_duplexMap = new HashMap();
        m_duplexMap.put(HALF_DUPLEX, new Integer(1));
        m_duplexMap.put(FULL_DUPLEX, new Integer(2));
        m_duplexMap.put( AUTO, new Integer(0));

        m_duplexStrMap = new HashMap();
        m_duplexStrMap.put(new Integer(1), HALF_DUPLEX);
        m_duplexStrMap.put(new Integer(2), FULL_DUPLEX);
        m_duplexStrMap.put(new Integer(0), AUTO);

        // Reverse of m_flowStrMap, from label back to code 0 or 1.
        m_flowMap = new HashMap();
        m_flowMap.put(DISABLED_FLOW, new Integer(0));
        m_flowMap.put(ENABLED_FLOW, new Integer(1));

    }


    /**
     * Constructor
     *
     * @param m_cecClient PIHSCCECClient
     * @param m_cecBean   PICECDataBean
     */
    public HostEthernetAdaptersBean(PIHSCCECClient m_cecClient, PICECDataBean m_cecBean)
    {
        // The constructor expects both arguments set; m_cecBean is read in buildAdapterTable and
        // prepare without a null check.
        this.m_cecBean = m_cecBean;
        this.m_cecClient = m_cecClient;

        // HeaUtils performs every port, port group and logical port query in this class.
        heaUtils = new HeaUtils(this.m_cecClient);

        heaHash = new HashMap();

        //initialize all hashmaps
        initialize();

    }

    private void debug(String message)
    {
        // Each debug message goes both to HMCLogger under the TRACE_MASKT mask and to standard
        // output.
        HMCLogger.info("GUI_SERVER",
                       TRACE_MASKT,
                       " " + message);
        System.out.println("1210Alex " + message);
    }



    /**
     * Returns the HEA utility helper
     * 
     */
    public HeaUtils getHeaUtils()
    {
        return heaUtils;
    }



    /**
     * this method in called by init() of HostEthernetAdaptersBean class to populate the
     * adapter table on panel
     */

    public void buildAdapterTable(ArrayList heabeanList)
    {

        // Clears state from an earlier build so no stale bean or LPAR table is reused; with
        // m_idLparTable null, getLparTableRowCount reports zero until a row is selected again.
        ppDB = null;
        pgDB = null;
        pgList = null;
        ppList = null;
        m_idLparTable = null;

        // heabeanList must not be null because size() is called on it directly.
        int size = heabeanList.size();

        // Counts placeholder rows needed; with two beans of which one is non-functional,
        // non_config_num becomes 1.
        int non_config_num = 0;
        // counting the non-functional HeaBeans
        for (int i = 0; i < size; i++)
        {
            if (((PIHEABean) heabeanList.get(i)).getHeaStateString().equals(HEA_NON_FUNCTIONAL))
            {
                non_config_num = non_config_num + 1;
            }
        }

        // A manufacturing default configuration disables Configure here, and refreshAllElements
        // makes the change visible; setAdapterTableSelection enables the button again on any
        // non-empty selection before its own checks.
        if (this.m_cecBean.isMfgDefaultConfig())
        {
            getUserTaskManager().setEnabled(CONFIGURE_BUTTON, false);
            getUserTaskManager().refreshAllElements();
        }

        // all physical ports of the server, used to size the table
        ArrayList allPpList = null;
        try
        {
            // Every physical port of the server sizes the table: rows equal these ports plus the
            // placeholder count, so with 4 ports and one non-functional HEA the table gets 5 rows.
            allPpList = heaUtils.getHEAPhysicalPortInfo();
        } catch (PIHscClientException ppex)
        {
            // On failure the dialog is shown and the method returns before m_idAdapterTable is
            // replaced.
            ppex.printStackTrace();

            showErrorBox(ppex);
            return;
        }

        m_idAdapterTable = new ItemDescriptor[allPpList.size() + non_config_num][ADP_TABLE_CLM_COUNT];
        // rowCount is both the next free row and the key used in phyMap and pgMap; it advances
        // once per placeholder and once per port row, in heabeanList order.
        int rowCount = 0;

        // Fresh maps each build, so row keys never refer to an earlier table layout.
        phyMap = new HashMap();
        pgMap = new HashMap();

        for (int i = 0; i < size; i++)
        {

            PIHEABean heaBean = (PIHEABean) heabeanList.get(i);
            String heaStatus = heaBean.getHeaStateString();

            debug("HEA State is " + heaStatus);

            // A non-functional HEA gets one placeholder row: its location, the literal
            // "non-functional" in the id cell (tested by setAdapterTableSelection) and empty
            // strings elsewhere; it carries no user object, so getCurrentPhyPortEntry returns null
            // for it.
            if (heaStatus.equals(HEA_NON_FUNCTIONAL))
            {
                ItemDescriptor rowData[] = new ItemDescriptor[ADP_TABLE_CLM_COUNT];

                // Physical Port Location
                rowData[PHY_PORT_LOC_INDEX] = new ItemDescriptor(PHY_PORT_LOC_CLM,  heaBean.getHeaPhyLoc());

                // Physical Port Id
                rowData[PHY_PORT_ID_INDEX] = new ItemDescriptor(PHY_PORT_ID_CLM, "non-functional");

                rowData[PORT_TYPE_INDEX] = new ItemDescriptor(PORT_TYPE_CLM, "");

                rowData[PORT_GROUP_INDEX] = new ItemDescriptor(PORT_GROUP_CLM, "");

                // Port group MCS Value
                rowData[MCS_VALUE_INDEX] = new ItemDescriptor(PORT_GROUP_CLM, "");

                rowData[CONNEC_INDEX] = new ItemDescriptor(CONNEC_CLM, "");

                rowData[SPEED_INDEX] = new ItemDescriptor(SPEED_CLM, "");

                rowData[DUPLEX_INDEX] = new ItemDescriptor(DUP_CLM,"");

                rowData[TRANSFLOWCNTRL_INDEX] = new ItemDescriptor(TRANS_FLOW_CNTRL_CLM, "");

                rowData[RECVFLOWCNTRL_INDEX] = new ItemDescriptor(RECV_FLOW_CNTRL_CLM,"");

                rowData[MAXPACKSIZE_INDEX] = new ItemDescriptor(MAX_PACK_SIZE_CLM,"");

                // Placeholder rows are stored at rowCount without adding anything to phyMap or
                // pgMap.
                m_idAdapterTable[rowCount] = rowData;
                rowCount++;

            }
            else
            {
                //heabean functional so find out corresponding heaphysicalportbean

                String heaId = heaBean.getHeaId();

                // A functional HEA is queried by its id; the single-element array below limits
                // each query to this HEA.
                debug("HEA Id is " + heaId);

                //***************** GET ALL PORTGROUP BEANS FOR THIS PARTICULAR HEA.LOCATION ID

                String[] locIds = new String[]
                {
                    heaId
                };

                // Any client failure aborts the whole build with a dialog, leaving rows from
                // earlier HEAs in place and the rest empty.
                try
                {
                    pgList = heaUtils.getHEAPortGroupInfo(locIds);
                } catch (PIHscClientException pgex)
                {
                    pgex.printStackTrace();
                    showErrorBox(pgex);
                    return;
                }

                // Collects the ids of every port group of this HEA so the port query below covers
                // all of them.
                portGroupIds = new String[pgList.size()];

                // collect the portgroup ids for this location Id

                for (int f = 0; f < pgList.size(); f++)
                {

                    pgDB = (PIHEAPortGroupBean) pgList.get(f);
                    portGroupIds[f] = pgDB.getPortGroupId();
                }

                //***************** GET ALL PHYSICAL PORT BEANS FOR THESE PORT GROUP IDS

                try
                {
                    // Only portGroupIds is sorted; pgList keeps its order, so the group lookup
                    // further down matches by id rather than by position.
                    Arrays.sort(portGroupIds);
                    ppList = heaUtils.getHEAPhysicalPortInfo(locIds, portGroupIds);
                } catch (PIHscClientException pgex)
                {
                    pgex.printStackTrace();
                    showErrorBox(pgex);
                    return;
                }

                // num_rows is the number of ports returned for this HEA; each becomes one row.
                int num_rows = ppList.size();
                debug("Total number of rows in Table = " + allPpList.size());

                debug("rows = " + num_rows);

                for (int i1 = 0; i1 < num_rows; i1++)
                {

                    // The port bean is mapped to its row index before the row is built, so
                    // getPhyPortBean can find it for any later selection of that row.
                    ppDB = (PIHEAPhyPortBean) ppList.get(i1);
                    phyMap.put(new Integer(rowCount), ppDB);

                    // Physical Port Id
                    String phyPortId = ppDB.getPhyPortId();

                    // Physical Port Type
                    int portType = Integer.parseInt(ppDB.getPhyPortType());
                    // The port type string is parsed with Integer.parseInt, so a non-numeric value
                    // throws NumberFormatException out of this method; a numeric code missing from
                    // the map gives a null label.
                    String sPortType = (String) m_porttypeStrMap.get(new Integer(portType));

                    // The port state decides below whether live attributes are shown or the row is
                    // marked non-functional.
                    String ppState = ppDB.getState();

                    // Finds the group bean whose id equals the port's group id; if none matches,
                    // no pgMap entry is added and pgDB stays at the last group examined, which is
                    // then used for the row.
                    for (int a = 0; a < pgList.size(); a++)
                    {

                        pgDB = (PIHEAPortGroupBean) pgList.get(a);

                        if (pgDB.getPortGroupId().equals(ppDB.getPortGroupId()))
                        {

                            pgMap.put(new Integer(rowCount), pgDB);
                            break;
                        }

                    } // end of for loop for PortGroupBeans

                    // A fresh row array per port, so rows never share cells.
                    ItemDescriptor rowData[] = new ItemDescriptor[ADP_TABLE_CLM_COUNT];

                    // Physical Port Location
                    ItemDescriptor rowDataitem = new ItemDescriptor(PHY_PORT_LOC_CLM + phyPortId,
                                                    (heaBean.getHeaPhyLoc() + " - " + ppDB.getPhyPortLocCode()));
                    // The location cell reads "<HEA location> - <port location code>" and holds a
                    // PhyPortTbEntry with the port, group and this bean; setAdapterTableSelection
                    // and getCurrentPhyPortEntry read the entry from this cell.
                    rowDataitem.setUserObject(new PhyPortTbEntry(ppDB, pgDB, this));
                    rowData[PHY_PORT_LOC_INDEX] = rowDataitem;

                    // Physical Port Id
                    rowData[PHY_PORT_ID_INDEX] = new ItemDescriptor( PHY_PORT_ID_CLM + phyPortId,
                                                    phyPortId);

                    rowData[PORT_TYPE_INDEX] = new ItemDescriptor(PORT_TYPE_CLM + phyPortId, sPortType);

                    // The group column shows the id from the port bean, while the MCS column below
                    // reads the current MCS value from the matched group bean.
                    rowData[PORT_GROUP_INDEX] = new ItemDescriptor(PORT_GROUP_CLM + phyPortId,ppDB.getPortGroupId());
                    // Port group MCS Value
                    rowData[MCS_VALUE_INDEX] = new ItemDescriptor(PORT_GROUP_CLM + phyPortId, pgDB
                                    .getCurrPortGroupMcsValue());

                    // Only state "1" shows live attributes; any other state puts
                    // PHYSICAL_PORT_NON_FUNCTIONAL in the connectivity cell, which later blocks
                    // the LPAR table for that row.
                    if (ppState.equals(PHYSICAL_PORT_FUNCTIONAL))
                    {           
                        // Connectivity Status
                        String connecStatus = (String) m_connstateStrMap.get(new Integer(Integer
                                        .parseInt(ppDB.getCurrState())));                        
                        // Connectivity, speed and duplex fall back to UNKNOWN when their code is
                        // not a map key, for example a connectivity code of 2.
                        if(connecStatus == null)
                        {
                            connecStatus = UNKNOWN;
                        }
                        rowData[CONNEC_INDEX] = new ItemDescriptor( CONNEC_CLM + phyPortId,
                                                        connecStatus);

                        // Current Connection Speed
                        String currConnSpeed = (String) m_speedStrMap.get(new Integer(Integer
                                        .parseInt(ppDB.getCurrConnSpeed())));

                        if(currConnSpeed == null)
                        {
                            currConnSpeed = UNKNOWN;
                        }

                        rowData[SPEED_INDEX] = new ItemDescriptor(SPEED_CLM + phyPortId, currConnSpeed);

                        // Current Duplex 
                        String currDuplex = (String) m_duplexStrMap.get(new Integer(Integer
                                        .parseInt(ppDB.getCurrDuplex())));

                        if(currDuplex == null)
                        {
                            currDuplex = UNKNOWN;
                        }

                        rowData[DUPLEX_INDEX] = new ItemDescriptor(DUP_CLM + phyPortId, currDuplex);

                        // Transmit Flow Control
                        String transFlow = (String) m_flowStrMap.get(new Integer(Integer
                                        .parseInt(ppDB.getTransFlowControl())));
                        // Flow control titles come from m_flowStrMap and stay null for codes other
                        // than 0 and 1.
                        rowData[TRANSFLOWCNTRL_INDEX] = new ItemDescriptor(TRANS_FLOW_CNTRL_CLM
                                        + phyPortId, transFlow);

                        // Receive Flow Control
                        String rxFlow = (String) m_flowStrMap.get(new Integer(Integer
                                        .parseInt(ppDB.getRcvFlowControl())));
                        // The maximum packet size string from the bean is shown unchanged.
                        rowData[RECVFLOWCNTRL_INDEX] = new ItemDescriptor(RECV_FLOW_CNTRL_CLM
                                        + phyPortId, rxFlow);

                        // Maximum Packet Size
                        rowData[MAXPACKSIZE_INDEX] = new ItemDescriptor(MAX_PACK_SIZE_CLM + phyPortId,
                                        ppDB.getMaxRecvPacketSize());

                    }
                    else
                    {

                        // Non-functional port: the connectivity cell carries the marker text and
                        // the other live-attribute cells are empty.
                        rowData[CONNEC_INDEX] = new ItemDescriptor(CONNEC_CLM + phyPortId,PHYSICAL_PORT_NON_FUNCTIONAL);
                        rowData[SPEED_INDEX] = new ItemDescriptor( SPEED_CLM + phyPortId,"");
                        rowData[DUPLEX_INDEX] = new ItemDescriptor(DUP_CLM + phyPortId,"");
                        rowData[TRANSFLOWCNTRL_INDEX] = new ItemDescriptor( TRANS_FLOW_CNTRL_CLM + phyPortId,"");
                        rowData[RECVFLOWCNTRL_INDEX] = new ItemDescriptor(RECV_FLOW_CNTRL_CLM + phyPortId,"");
                        rowData[MAXPACKSIZE_INDEX] = new ItemDescriptor(MAX_PACK_SIZE_CLM + phyPortId,"");

                    }

                    // The row is stored at the same index used for the phyMap and pgMap keys
                    // above.
                    m_idAdapterTable[rowCount] = rowData;
                    rowCount++;
                }

                // The panel is refreshed after each functional HEA, so rows appear progressively.
                getUserTaskManager().refreshAllElements();

            }

        }

    } // end of method



    /**
     * To handle the row selection on the Physical port table
     * 
     */
    public void setAdapterTableSelection(int[] selections) throws IllegalUserDataException
    {

        // selections must not be null, since its length is read first.
        String methodName = "setAdapterTableSelection";
        debug(methodName + " ->");

        // An empty selection disables Configure, replaces the LPAR table with an empty one and
        // stores the empty selection so later getters see nothing selected.
        if (selections.length == 0)
        {
            getUserTaskManager().setEnabled(CONFIGURE_BUTTON, false);
            m_idLparTable = new ItemDescriptor[0][0];
            // nothing selected, so there is no row to show
            m_iAdapterTableSelection = selections;
            return;
        }
        else
        {
            // Configure is enabled for any non-empty selection before the row checks; the
            // placeholder and non-functional port branches disable it again.
            getUserTaskManager().setEnabled(CONFIGURE_BUTTON, true);
        }

        // Store the selection
        m_iAdapterTableSelection = selections;

        // Only the first selected index matters; the other indexes are stored but not read.
        int currentRow = m_iAdapterTableSelection[0];
        debug("index of row selected-->>" + currentRow);

        // The placeholder row is recognized by its id cell text; the LPAR table is nulled,
        // Configure disabled and an error dialog shown before the exception is thrown to the
        // caller.
        if (m_idAdapterTable[currentRow][PHY_PORT_ID_INDEX].getTitle().equals("non-functional"))
        {

            // This message lookup passes no locale, unlike the label fields above.
            String msgString = HSCResourceBundleUtil.getMessage(CecBundle, "HEA_NON_FUNCTIONAL");
            getUserTaskManager().setEnabled(CONFIGURE_BUTTON, false);

            debug("message-->>" + msgString);
            m_idLparTable = null;

            IllegalUserDataException e = new IllegalUserDataException(msgString);
            e.printStackTrace();

            showErrorBox(msgString);

            throw e;
        }

        else if ((m_idAdapterTable[currentRow][CONNEC_INDEX] != null)
                        && (!m_idAdapterTable[currentRow][CONNEC_INDEX].getTitle()
                                        .equals(PHYSICAL_PORT_NON_FUNCTIONAL)))
        {

            // Get currently selected row of PhyPortTable on this panel
            int[] selectedRows = getAdapterTableSelection();

            debug("selected rows-->>" + selectedRows);

            // One row should be selected
            if (selectedRows != null)
            {
                // selectedRows is the array stored just above, so selectedRows[0] is currentRow.
                ItemDescriptor[] rowPhyPort = getAdapterTableRowAt(selectedRows[0]);
                ItemDescriptor phyPortIdItem = rowPhyPort[PHY_PORT_LOC_INDEX];
                debug("phy port loc index for current row-->>" + phyPortIdItem);

                // Get the table entry of the physical port
                PhyPortTbEntry entry = (PhyPortTbEntry) phyPortIdItem.getUserObject();
                // buildLparTable returns null when a fetch fails, and getLparTableRowCount then
                // reports zero rows.
                m_idLparTable = buildLparTable(entry);

                // Refresh the Lpars Table on the panel
                if (getUserTaskManager() != null)
                {
                    // Refreshes only when a task manager is present.
                    getUserTaskManager().refreshAllElements();
                }
            }
        }
        else
        {
            // Reached for a non-functional port of a functional HEA: Configure is disabled and the
            // LPAR table becomes empty.
            getUserTaskManager().setEnabled(CONFIGURE_BUTTON, false);
            m_idLparTable = new ItemDescriptor[0][0];
            getUserTaskManager().refreshAllElements();
        }
        debug(methodName + " <-");
    }



    /**
     * To get the row selections
     * 
     */
    public int[] getAdapterTableSelection()
    {
        return m_iAdapterTableSelection;
    }


    /**
     * To set the values of a specified row of the Adapter Table.
     */

    public void setAdapterTableRowAt(int rowPosition, ItemDescriptor rowData[])
                    throws IllegalUserDataException
    {
        // Store the row data in to table data
        m_idAdapterTable[rowPosition] = rowData;
    }


    /**
     * To get the values of a specified row of the Adapter Table.
     */
    public ItemDescriptor[] getAdapterTableRowAt(int rowPosition)
    {
        // rowPosition must be within the table built by buildAdapterTable; no bounds check is
        // done.
        return m_idAdapterTable[rowPosition];
    }


    /**
     * To get the number of rows of the Adapter Table.
     */
    public int getAdapterTableRowCount()
    {
        // Return the number of rows in the table
        return m_idAdapterTable.length;
    }


    /**
     * To get the row status of the table.
     */
    public int getAdapterTableRowStatus()
    {
        return 3;
    }


    /**
     * To get the ColumnDescriptor for the table.
     */
    public ColumnDescriptor[] getAdapterTableRowStructure()
    {
        // Return the Column Descriptor structure
        return m_cdAdapterTableStructure;
    }



    /**
     * To set the row selections
     * 
     */
    public void setLparTableSelection(int[] iRowSelection) throws IllegalUserDataException
    {
        // Store the selection
        m_iLparTableSelection = iRowSelection;
    }


    /**
     * To get the row selections
     * 
     */
    public int[] getLparTableSelection()
    {
        return m_iLparTableSelection;
    }


    /**
     * To set the values of a specified row of the table.
     */
    public void setLparTableRowAt(int iRowIndex, ItemDescriptor rowData[]) throws IllegalUserDataException
    {
        // Store the row data in to table data
        m_idLparTable[iRowIndex] = rowData;
    }


    /**
     * To get the values of a specified row of the table.
     */
    public ItemDescriptor[] getLparTableRowAt(int iRowIndex)
    {
        // Reads m_idLparTable directly, so callers must keep iRowIndex below
        // getLparTableRowCount().
        return m_idLparTable[iRowIndex];
    }


    /**
     * To get the number of rows of the table.
     */
    public int getLparTableRowCount()
    {
        // Return the number of rows in the table

        if (m_idLparTable != null)
        {
            // The null check is needed because buildAdapterTable and the placeholder branch of
            // setAdapterTableSelection set m_idLparTable to null.
            return m_idLparTable.length;
        }
        else
        {
            return 0;
        }
    }


    /**
     * To get the row status of the table.
     */
    public int getLparTableRowStatus()
    {
        return 3;
    }


    /**
     * To get the ColumnDescriptor for the table.
     */
    public ColumnDescriptor[] getLparTableRowStructure()
    {
        // Return the Column Descriptor structure
        return m_cdLparTableStructure;
    }


    /**
     * Returns the port bean mapped to the first selected adapter row, or null for a placeholder
     * row; a selection array must be stored and non-empty, since selections[0] is read without a
     * check.
     */
    public PIHEAPhyPortBean getPhyPortBean()
    {

        String methodName = "getPhyPortBean";
        debug(methodName + " ->");

        int[] selections = getAdapterTableSelection();
        int currRow = selections[0];

        debug(methodName + " <-");

        return (PIHEAPhyPortBean) phyMap.get(new Integer(currRow));

    }


    /**
     * Same lookup as getPhyPortBean but in pgMap; null for placeholder rows and for ports whose
     * group id matched no group bean.
     */
    public PIHEAPortGroupBean getPortGroupBean()
    {
        String methodName = "getPortGroupBean";
        debug(methodName + " ->");

        int[] selections = getAdapterTableSelection();
        int currRow = selections[0];

        debug(methodName + " <-");

        return (PIHEAPortGroupBean) pgMap.get(new Integer(currRow));
    }

    /**
     * Replaces only the scratch pgDB field; pgMap is unchanged, so getPortGroupBean keeps
     * returning the bean mapped at build time.
     */
    public void setPortGroupBean(PIHEAPortGroupBean pgDB)
    {
        this.pgDB = pgDB;
        return;
    }


    public PIHSCCECClient getCECClient()
    {
        return m_cecClient;
    }


    public PICECDataBean getCECBean()
    {
        String methodName = "getCECBean";
        debug(methodName + " ->");

        debug(methodName + " <-");
        return m_cecBean;

    }

    /*
     * This routine gets the new Config data back into Physical Port row attributes and Promiscous
     * lpar column if needed.
     */
    public void populateConfigRow()
    {

        // Expects a selected row that carries a PhyPortTbEntry, since currRow and entry are
        // dereferenced without null checks.
        String methodName = "populateConfigRow";

        debug(methodName + " ->");

        // The visible row and its entry both come from the first selected adapter row.
        ItemDescriptor currRow[] = getCurrentRow();
        ItemDescriptor item = currRow[PHY_PORT_LOC_INDEX];
        debug("in populate curr item is-->>" + item);

        PhyPortTbEntry entry = getCurrentPhyPortEntry();
        debug("1201alex entry "+ entry);

        //*************** current state

        ppDB = getPhyPortBean();
        // ppDB is reset from phyMap so curr_ppid below names the port shown in the selected row.
        debug("1210 ppdb " + ppDB);
        debug("1210 pgdb " + getPortGroupBean());

        String curr_ppid = ppDB.getPhyPortId();

        //Refresh
        ArrayList pportList = null;
        ArrayList portgroupList = null;
        try
        {
            // Refetches ports and port groups limited to the entry's HEA and port group, so the
            // table reflects the saved configuration.
            pportList = heaUtils.getHEAPhysicalPortInfo(new String[]
            {
                entry.getHeaId()
            }, new String[]
            {
                entry.getPortGroupId()
            });
            portgroupList = heaUtils.getHEAPortGroupInfo(new String[]
            {
                entry.getHeaId()
            }, new String[]
            {
                entry.getPortGroupId()
            });
        } catch (PIHscClientException ppex)
        {
            ppex.printStackTrace();
            showErrorBox(ppex);
            return;
        }
        // Searches the refreshed list for the selected port id; if none matches, ppDB ends at the
        // last port in the list and that bean's values are used.
        for (int i = 0; i < pportList.size(); i++)
        {

            ppDB = (PIHEAPhyPortBean) pportList.get(i);

            if (curr_ppid.equals(ppDB.getPhyPortId()))
            {
                break;
            }

        }

        //******** new state

        PIHEAPortGroupBean pgDB1 = (PIHEAPortGroupBean) portgroupList.get(0);

        // The first refreshed group bean is only written to the debug log.
        debug("new ppdb " + ppDB);
        debug("1210 new pgDB " + pgDB1);

        //Set the refreshed data into the table entry

        entry.setConfigSpeed((String) m_speedStrMap.get(new Integer(Integer.parseInt(ppDB
                        .getConfigConnSpeed()))));
        // Configured values are stored on the entry as labels; a code missing from its map stores
        // null.
        entry.setMaxPackSize(ppDB.getMaxRecvPacketSize());
        entry.setTransFlowControl((String) m_flowStrMap.get(new Integer(Integer.parseInt(ppDB
                        .getTransFlowControl()))));
        entry.setRecvFlowControl((String) m_flowStrMap.get(new Integer(Integer.parseInt(ppDB
                        .getRcvFlowControl()))));
        entry.setFlowControl((String) m_flowStrMap.get(new Integer(Integer.parseInt(ppDB
                        .getFlowControl()))));
        entry.setConfigDuplex((String) this.m_duplexStrMap.get(new Integer(Integer.parseInt(ppDB
                        .getConfigDuplex()))));
        entry.setPromLparName(ppDB.getPromiscLparName());
        // The updated entry is set back on the location cell so the next getCurrentPhyPortEntry
        // returns it.
        item.setUserObject(entry);

        // Visible cells are rewritten from current rather than configured values; connectivity,
        // port type and group cells are left as built.
        currRow[SPEED_INDEX].setTitle((String) this.m_speedStrMap.get(new Integer(Integer
                        .parseInt(ppDB.getCurrConnSpeed())))); //Connection Speed

        // new Integer(String) parses decimal text like Integer.parseInt, so a duplex of "2" shows
        // FULL_DUPLEX.
        currRow[DUPLEX_INDEX].setTitle((String) this.m_duplexStrMap.get(new Integer(ppDB
                        .getCurrDuplex()))); //Duplex

        currRow[TRANSFLOWCNTRL_INDEX].setTitle((String) this.m_flowStrMap.get(new Integer(Integer
                        .parseInt(ppDB.getTransFlowControl())))); //Tx flow control

        currRow[RECVFLOWCNTRL_INDEX].setTitle((String) this.m_flowStrMap.get(new Integer(Integer
                        .parseInt(ppDB.getRcvFlowControl())))); //Rx flow control

        currRow[MAXPACKSIZE_INDEX].setTitle(ppDB.getMaxRecvPacketSize()); //Maximum Packet size

        //Update the Promiscous Lpar column of the LPARS table

        debug("s " + m_idLparTable);         

        // Each LPAR row whose name equals the port's promiscuous LPAR name is set to YES and every
        // other row to NO; with rows A and B and promiscuous name B, A shows NO and B shows YES.
        for (int i = 0; i < this.getLparTableRowCount(); i++)
        {
            debug("Promiscuous lpar Name is " + ppDB.getPromiscLparName());
            if ((m_idLparTable[i][LPAR_INDEX] != null) && (ppDB != null))                
            {
                if ((m_idLparTable[i][LPAR_INDEX]).getTitle().equals(ppDB.getPromiscLparName()))
                    m_idLparTable[i][PROMISC_LPAR_INDEX].setTitle(YES);
                else
                    m_idLparTable[i][PROMISC_LPAR_INDEX].setTitle(NO);
            }
        }

        debug(methodName + " <-");

    }



    /**
     * Handle actions performed on the panel
     */

    public void panelAction(TaskActionEvent event)
    {

        String methodName = "panelAction";

        debug(methodName + " ->");

        String elementName = event.getElementName();
        PanelTaskletRequest ptlt = new PanelTaskletRequest();

        // CANCEL, as an action command, or the OK element disposes the panel; the event and this
        // bean are attached under the tasklet data keys before posting.
        if (event.getActionCommand().equals("CANCEL") || elementName.equals(OK_BUTTON))
        {
            // if CANCEL or OK is clicked then dispose the panel

            ptlt.setDisposed();

            // Set any event and bean data that may be needed inside the tasklet.
            ptlt.setData("HMCTaskletData_Event", event);
            ptlt.setData("HMCTaskletData_Bean", this);

            // Post the request to the tasklet.
            postTaskletRequest(ptlt);

        }
        else if (elementName != null)
        {

            // Configure posts the same request without disposing the panel, and only when a row is
            // selected.
            if (CONFIGURE_BUTTON.equals(elementName))
            {

                performConfigBtnAction(event, ptlt);
            }

        }
        debug(methodName + " <-");

    }


    /**
     * invoke the tasklet if the Configure button is clicked
     * 
     */
    private void performConfigBtnAction(TaskActionEvent event, PanelTaskletRequest ptlt)
                    throws IllegalUserDataException
    {

        String methodName = "performConfigBtnAction";

        debug(methodName + " ->");

        // With nothing selected no request is posted and the click has no effect.
        int[] selections = getAdapterTableSelection();
        if (selections != null && selections.length > 0)
        {
            // postTaskRequest() would be able to pass these values to tasklet
            ptlt.setData("HMCTaskletData_Event", event);
            ptlt.setData("HMCTaskletData_Bean", this);

            postTaskletRequest(ptlt);
        }

        debug(methodName + " <-");

    }


    /**
     * Call for the panel to load itself.
     */
    @Override
    public void load()
    {
        // Starts every table as empty arrays, so getters return zero rows until prepare() fills
        // the adapter table.
        String methodName = "load";
        debug(methodName + " ->");

        m_sHeaLocationCode = "";

        m_idAdapterTable = new ItemDescriptor[0][0];
        m_cdAdapterTableStructure = new ColumnDescriptor[0];
        m_iAdapterTableSelection = new int[0];

        m_idLparTable = new ItemDescriptor[0][0];
        m_cdLparTableStructure = new ColumnDescriptor[0];
        m_iLparTableSelection = new int[0];

        debug(methodName + " <-");

    }


    /**
     *  Call for this panel to prepare itself. In this method, generate
     *  the caption text and the message header text to be used by
     *  the dialog page.
     */
    @Override
    public void prepare()
    {
        String methodName = "prepare";

        debug(methodName + " ->");

        // The caption combines the localized HEA label with the server's user-defined name.
        String heaCaptionText = HSCResourceBundleUtil.getMessage(this.CecBundle, "HEA");

        // Set the caption text at run time
        userTaskManager.setCaptionText("HEACECInfo", heaCaptionText + " : " + m_cecBean.getUserDefinedName());

        // init() fetches the data and builds the adapter table after the caption is set.
        init();

        debug(methodName + " <-");

    }


    /**
     * loads Hea beans
     */

    protected void init()
    {

        String methodName = "init";
        debug(methodName + " ->");

        ArrayList physeabeanList = null;
        int list_size = 0;
        String[] sloclist = null;
        try
        {
            // On fetch failure the error is logged and shown and the panel keeps the empty tables
            // from load().
            physeabeanList = heaUtils.getHEAPhyDeviceInfo();
        } catch (PIHscClientException heaex)
        {

            HMCLogger.info("GUI_SERVER",
                           TRACE_MASKT,
                           methodName + " ->",
                           heaex);

            heaex.printStackTrace();
            showErrorBox(heaex);
            return;

        }

        int nonHeas = 0;

        // A null list is treated as empty.
        if (physeabeanList != null)
        {
            list_size = physeabeanList.size();
        }
        sloclist = new String[list_size];

        // count the non-functional HEAs located in the server

        for (int i = 0; i < list_size; i++)
        {
            PIHEABean heaBean = (PIHEABean) physeabeanList.get(i);

            if (heaBean.getHeaStateString().equals(HEA_NON_FUNCTIONAL))
            {
                nonHeas++;
            }
        }

        // Equality also holds for an empty list (0 equals 0), so no HEAs and all non-functional
        // HEAs both show the error and cancel the panel; for example 3 beans all non-functional
        // give 3 equals 3.
        if (nonHeas == list_size)
        {
            String msg = HSCResourceBundleUtil.getMessage(CecBundle, "ALL_HEA_NON_FUNCTIONAL");
            showErrorBox(msg);

            // The synthetic event carries the CANCEL action command, so panelAction takes its
            // dispose branch.
            panelAction(new TaskActionEvent(getUserTaskManager(), CANCEL_BUTTON, "CANCEL"));
        }
        else
        {
            // At least one functional HEA exists here, so buildAdapterTable gets the full list
            // including non-functional beans.
            buildAdapterTable(physeabeanList);
        }
        debug(methodName + " <-");

    }


    /**
     * To get PhyPortTbEntry object for the currently selected entry on this panel
     */
    public PhyPortTbEntry getCurrentPhyPortEntry()
    {
        // Returns null when nothing is selected and also for a placeholder row, whose location
        // cell has no user object.
        String methodName = "getCurrentPhyPortEntry()";
        debug(methodName + " ->");
        ItemDescriptor[] currRow = null;
        PhyPortTbEntry entry = null;

        currRow = getCurrentRow();
        if (currRow == null)
            return entry;

        entry = (PhyPortTbEntry) currRow[PHY_PORT_LOC_INDEX].getUserObject();

        debug(methodName + " <-");
        return entry;
    }


    /**
     * To get ItemDescriptor array of the currently selected entry on this panel
     */
    private ItemDescriptor[] getCurrentRow()
    {
        // Returns the first selected adapter row, or null when the selection is null or empty.
        String methodName = "getCurrentRow()";
        debug(methodName + " ->");

        ItemDescriptor currRow[] = null;

        // Selected row(s)
        int[] selections = getAdapterTableSelection();
        int sRowIndex;
        // One row should be selected at one time.
        if (selections != null && selections.length > 0)
        {
            sRowIndex = selections[0]; // Get the selected row from table
            currRow = m_idAdapterTable[sRowIndex];
        }

        debug(methodName + " <-");

        return currRow;
    }


    /**
     * Builds the LPAR table rows for the given port: logical ports of its HEA and group assigned
     * to this physical port with an LPAR name, each row joined with the LHEA bean of the same LPAR
     * name; returns null if a fetch fails.
     */
    private ItemDescriptor[][] buildLparTable(PhyPortTbEntry entry)
    {

        String methodName = "buildLparTable";
        debug(methodName + " ->");

        ArrayList plandBeanList = null;
        ArrayList lheabn_list = null;
        String[] loc_ports = null;
        PIHEALogPortBean plpb = null;
        PILHEABean lhb = null;
        String heaid = null;
        int count = 0;

        // The entry supplies the HEA id, group id, promiscuous LPAR name and physical port id used
        // to filter and label rows.
        heaid = entry.getHeaId();

        String portgroupid = entry.getPortGroupId();
        String prom_lpar_name = entry.getPromLparName();
        String phy_port_id = entry.getPhysicalPortId();
        int m = 0;

        try
        {
            // Fetches every logical port of the HEA and group; the loops below keep only those of
            // this physical port.
            plandBeanList = heaUtils.getHEALogicalPortInfo(new String[]
            {
                heaid
            }, new String[]
            {
                portgroupid
            });
        } catch (PIHscClientException lpex)
        {

            HMCLogger.info("GUI_SERVER",
                           TRACE_MASKT,
                           methodName + " ->",
                           lpex);

            lpex.printStackTrace();
            showErrorBox(lpex);
            return null;
        }

        debug("Physical Port Id is " + phy_port_id);

        // The counting pass and the filling pass use the same test (non-null LPAR name and equal
        // physical port id), so tmp ends equal to count and loc_ports is filled exactly.
        for (int k = 0; k < plandBeanList.size(); k++)
        {
            plpb = (PIHEALogPortBean) plandBeanList.get(k);
            debug("Physicl Port id from LPBean which shows assignment of lp " + plpb.getPhysicalPortId());
            if ((plpb.getLparName() != null) && (plpb.getPhysicalPortId().equals(phy_port_id)))
            {
                count++;
                
            }
        }
        debug("Number of rows in LparTable =" + count);

        // loc_ports collects the LPAR names passed to getLHEALogicalInfo.
        loc_ports = new String[count];

        int tmp = 0;
        for (int i2 = 0; i2 < plandBeanList.size(); i2++)
        {

            plpb = (PIHEALogPortBean) plandBeanList.get(i2);
            if ((plpb.getLparName() != null) && (plpb.getPhysicalPortId().equals(phy_port_id)))
            {
                loc_ports[tmp] = plpb.getLparName();
                tmp++;
            }

        }

        //define LparTable

        m_idLparTable = new ItemDescriptor[tmp][LPAR_TABLE_CLM_COUNT];
        // The returned table has one row per matching logical port; m_idLparTable is set to a
        // same-sized array of empty rows above and then replaced by the caller's assignment of
        // this result.
        ItemDescriptor[][] tmplparTable = new ItemDescriptor[tmp][LPAR_TABLE_CLM_COUNT];
        // With no assigned logical ports an empty table is returned without querying LHEA details.
        if (loc_ports.length == 0)
        {
            debug("No Logical Port Assignment");

            return tmplparTable;
        }             

        try
        {
            // Fetches LHEA details only for the LPAR names collected above.
            lheabn_list = heaUtils.getLHEALogicalInfo(new String[]
            {
                heaid
            }, loc_ports, false);
        } catch (PIHscClientException lhex)
        {
            HMCLogger.info("GUI_SERVER",
                           TRACE_MASKT,
                           methodName + " ->",
                           lhex);

            lhex.printStackTrace();
            showErrorBox(lhex);
            return null;
        }
        //generate the values for lpars table

        debug("NUMBER of LHEA beans " + lheabn_list.size());
        
        // m is the output row index; rows follow the order of plandBeanList, and m ends equal to
        // tmp.
        for (int m1 = 0; m1 < plandBeanList.size(); m1++)
        {

            boolean is_prom = false;
            ItemDescriptor rowData[] = new ItemDescriptor[LPAR_TABLE_CLM_COUNT];
            PIHEALogPortBean p_lpb = (PIHEALogPortBean) plandBeanList.get(m1);

            debug("Physical port selected is " + phy_port_id);

            
            if ((p_lpb.getLparName() != null)
                            && (p_lpb.getPhysicalPortId().equals(phy_port_id)))
            {
                // Finds the LHEA bean with the same LPAR name; if none matches, lhb stays at the
                // last bean examined and its name and capability fill the row.
                for (int d = 0; d < lheabn_list.size(); d++)
                {
                    lhb = (PILHEABean) lheabn_list.get(d);

                    if (p_lpb.getLparName().equals(lhb.getLparName()))
                    {
                        break;
                    }
                }

                // The row is labelled with the LHEA bean's LPAR name, which also decides the
                // promiscuous flag.
                String lparname = lhb.getLparName();
                debug("Lpar Name is " + lparname);

                // promiscous lpar name is same as lpar name assign promiscous flag to YES

                if ((prom_lpar_name != null) && (prom_lpar_name.equals(lparname)))
                {
                    is_prom = true;
                }

                debug("Promiscuous Lpar name is " + prom_lpar_name);

                debug("Logical Port Id is " + p_lpb.getLogicalPortId());

                debug("DRC name is " + p_lpb.getLogicalPortDrcName());

                debug("LogPort Info -->  " + p_lpb.getLogicalPortBurnedMac() + "/"
                                + p_lpb.getLogicalPortUserDefineMac());

                debug("Capability is  " + lhb.getEasySetting());

                //get the human language character of capability string

                String easyStr;
                // A null easy setting is shown as the literal "unknown"; a numeric code outside 0
                // to 5 gives a null capability label.
                if (lhb.getEasySetting() != null)
                {
                    easyStr = (String) m_capabilityStrMap.get(new Integer(Integer.parseInt(lhb.getEasySetting())));
                }
                else
                {
                    easyStr = "unknown";
                }

                rowData[LPAR_INDEX] = new ItemDescriptor(LPAR_CLM + lparname, lparname);

                rowData[LOG_PORT_ID_INDEX] = new ItemDescriptor(LOG_PORT_ID_CLM + lparname, p_lpb
                                .getLogicalPortId());

                rowData[LOG_PORT_DRC_INDEX] = new ItemDescriptor(LOG_PORT_DRC_CLM + lparname, p_lpb
                                .getLogicalPortDrcName());

                // The MAC cell joins the burned-in and user-defined MACs with "/".
                rowData[LOG_PORT_MACS_INDEX] = new ItemDescriptor(MACS_CLM + lparname, p_lpb
                                .getLogicalPortBurnedMac()
                                + "/" + p_lpb.getLogicalPortUserDefineMac());

                // Get the human language Capability

                rowData[CAP_INDEX] = new ItemDescriptor( CAP_CLM + lparname, easyStr);

                // Allowed VLAN Ids

                String[] vlanIds = p_lpb.getVlanIds();

                StringBuffer allVlanIds = new StringBuffer();

                if (vlanIds != null)
                {

                    // When the first VLAN id is the string "65535" the cell shows the localized
                    // ALL text; otherwise ids are joined with ", ", so {"10","20","30"} becomes
                    // "10, 20, 30".
                    if (vlanIds[0].equals("65535"))
                    {
                        allVlanIds.append(ALL);
                    }
                    else
                    {
                        debug("Number of vlan ids " + vlanIds.length);
                        allVlanIds = new StringBuffer();
                        for (int c = 0; c < vlanIds.length; c++)
                        {
                            allVlanIds.append(vlanIds[c]);
                            if (c != vlanIds.length - 1)
                                allVlanIds.append(", ");
                        }
                    }
                }
                else
                {
                    // A null VLAN array leaves the cell as an empty string.
                    allVlanIds.append("");
                }

                debug("VLAN IDS -->" + allVlanIds.toString());
                rowData[ALLOWED_VLANIDS_INDEX] = new ItemDescriptor(ALLOWED_VLAN_CLM + lparname, allVlanIds
                                .toString());

                // YES marks the row whose LPAR name equals the entry's promiscuous LPAR name; all
                // others get NO.
                if (is_prom)
                {
                    rowData[PROMISC_LPAR_INDEX] = new ItemDescriptor(PROM_LPAR_CLM + lparname, YES);
                }
                else
                {
                    rowData[PROMISC_LPAR_INDEX] = new ItemDescriptor(PROM_LPAR_CLM + lparname, NO);
                }

                tmplparTable[m] = rowData;
                m++;
            }

        }

        debug(methodName + " <-");

        return tmplparTable;

    }



    /**
     * Shows jstring in an error dialog titled by the ADAPTERS key of CECBundle; an HException from
     * the dialog is logged and not rethrown.
     */
    public void showErrorBox(String jstring)
    {

        try
        {

            titleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS");

            msgText = new MessageText("com.ibm.hsc.common.bundles.CECBundle", jstring, null,
                            MsgType.ERROR_MESSAGE, "        ");

            // Show the title text and message text in a dialog page.
            CommonMsgApp.showMessageBox(getUserTaskManager(), titleText, msgText, null, null);

        } catch (HException e)
        {
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, "ShowErrorBox failed", e);
        }

    }


    /**
     * Builds the dialog from the exception's own bundle name, message and message id, under the
     * same ADAPTERS title; HException is logged, not rethrown.
     */
    public void showErrorBox(PIHscClientException ppex)
    {

        String methodName = "showErrorBox";

        debug(methodName + " ->");

        try
        {

            msgText = new MessageText(ppex.getBundleName(), ppex.getMessage(), null,
                            MsgType.ERROR_MESSAGE, ppex.getMsgId());
            titleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS");
            // Show the title text and message text in a dialog page.
            CommonMsgApp.showMessageBox(getUserTaskManager(), titleText, msgText, null, null);

        } catch (HException hEx)
        {
            HMCLogger.info("GUI_SERVER", TRACE_MASKT, "ShowErrorBox failed", hEx);
        }

        debug(methodName + " <-");
    }




}
