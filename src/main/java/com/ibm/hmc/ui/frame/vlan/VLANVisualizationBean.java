/*
 * Builds and drives a tree-table panel that shows each switch and its ports from a PIPSNDataBean,
 * plus a details table for the selected node. prepare() walks the bean's per-switch records into a
 * root node, one child per switch and one leaf per port, each wrapping a VLANNode whose user
 * object is the raw BpcNDSRecord or BpcPDSRecord. The UI framework then pulls the column layout
 * and children through getTreeTable1RowStructure and getTreeTable1Children. Selecting a node
 * rebuilds the "NodeDetails" table from that record's decoded bit fields and counters. The
 * uniqueCtr field is shared by every builder so that each cell id stays distinct across rebuilds,
 * and update() reruns prepare() and then refreshes the view.
 */
package com.ibm.hmc.ui.frame.vlan;

import com.ibm.hsc.client.PIPSNDataBean;
import com.ibm.hsc.fsp.cmdhelpers.BpcNDSRecord;
import com.ibm.hsc.fsp.cmdhelpers.BpcPDSRecord;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TreeTableNodeDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Vector;

public class VLANVisualizationBean extends PanelBean
{
  // ====Data members====================================== =  

  private transient TreeTableNodeDescriptor m_ttndTreeTable1Selection[];
  /**
   * Column layout for the tree table, built on first request and then reused; the five entries
   * line up by position with the five cells that buildCols makes.
   */
  private transient ColumnDescriptor m_cdTreeTable1[];

  /**
   * Last row handed in through setNodeDetailsRowAt; getNodeDetailsRowAt returns it whatever index
   * is asked for.
   */
  private transient ItemDescriptor[] m_idNodeDetails;
  private transient ColumnDescriptor[] m_cdNodeDetailsStructure;
  /**
   * Row indices last selected in the details table, stored as given, with null kept as null.
   */
  private int[] m_iNodeDetailsSelection;

  /**
   * Single top node of the tree; it stays null until prepare() runs, and each later prepare()
   * replaces it with a freshly built tree.
   */
  private transient TreeTableNodeDescriptor rootTTND = null;

  /**
   * Only ever incremented, never reset, so ids keep rising across repeated prepare() and selection
   * calls instead of starting again at zero.
   */
  private int uniqueCtr =0;  // unique ID for each node/row in the TreeTable and NodeDetails

  // ====Framework support variables======================= =  

  private PIPSNDataBean psnBean = null; // source of the PDS/NDS data
  /**
   * Shown as the title of the root row.
   */
  private String sysName = "";

  // ====Trace masks============================================ =  
  private static final String TRACE_MASKD   = "JVLVSBND";
  /**
   * TRACE_MASKF tags step-by-step data tracing, while TRACE_MASKT tags method entry and exit and
   * status results.
   */
  private static final String TRACE_MASKF   = "JVLVSBNF";
  private static final String TRACE_MASKT   = "JVLVSBNT";

  // ====Constants======================================== ======  

  public static final int INVALID_OPERATION = 0x01;
  public static final int COMMAND_TIMEOUT = 0x07;
  public static final int COMMUNICATION_FAILURE = 0x0420;     // 4*256+0x20
  public static final int ERR_FAILED_WITH_DIAGNOSTIC_DATA =  0x0421;

  // Status codes for MLZN and SWITCH status
  public static final int SUCCESS = 0x00;

  // Status values for Link Status field
  public static final int STATUS_UP = 0x01;
  /**
   * calculatePortStatus shows only these two link values by name; it prints any other value as
   * hex.
   */
  public static final int STATUS_DOWN = 0x00;

  // Status values for Link Speed field
  public static final int SPEED_10 = 0x00;
  /**
   * buildPortDetails maps a raw speed of 0 to SPEED_10 and any nonzero value to SPEED_100, so only
   * these two labels can appear.
   */
  public static final int SPEED_100 = 0x01;

  // Status values for Port Duplex Mode field
  public static final int HALF_DUPLEX = 0x00;
  /**
   * As with speed, a raw duplex value of 0 becomes HALF_DUPLEX and any other value becomes
   * FULL_DUPLEX.
   */
  public static final int FULL_DUPLEX = 0x01;

  // Status values for BIST field
  public static final long BIST_ALL_TESTS_DONE = 0x800000000000L;

  /**
   * Single-bit masks at bit positions 39 down to 35; each one is read as a yes/no flag.
   */
  public static final long BIST_AT_RAM_DEFECT = 0x8000000000L;
  public static final long BIST_FM_RAM_DEFECT = 0x4000000000L;
  public static final long BIST_AT_TABLE_RAM_ERROR = 0x2000000000L;
  public static final long BIST_FM_RAM_ERROR = 0x1000000000L;
  public static final long BIST_BPC_RAM_ERROR = 0x800000000L;
  /**
   * Multi-bit fields: MIB covers bits 31..34 (0xF << 31), SEC covers bits 28..30 (0x7 << 28), GTX
   * is the single bit 27, and TXQ covers bits 0..26. buildSwitchDetails shifts each field down by
   * its low bit.
   */
  public static final long BIST_MIB_RAM_ERROR = 0x780000000L;
  public static final long BIST_SEC_RAM_ERROR = 0x70000000L;
  public static final long BIST_GTX_RAM_ERROR = 0x8000000L;
  public static final long BIST_TXQ_RAM_ERROR = 0x7ffffffL;

  /**
   * Covers bits 0..39, which holds every error mask above but not the tests-done bit 47, so a
   * finished BIST by itself does not mark a switch as in error.
   */
  public static final long BIST_ALL_ERROR_FIELDS = 0xffffffffffL;

  // Fields of the VLAN map register
  public static final long VLAN_MAP_VALID_BIT = 0x800000000000000L;
  /**
   * Valid is bit 59. The multi-spanning-tree field is 5 bits at 54..58, the untag map is 27 bits
   * at 27..53 (0x7ffffff << 27), and the forward map is the low 27 bits.
   */
  public static final long VLAN_MAP_MULTI_SPANNING_TREE = 0x7c0000000000000L;
  public static final long VLAN_UNTAG_MAP = 0x3ffffff8000000L;
  public static final long VLAN_FORWARD_MAP = 0x7ffffffL;

  // Status values for configuration flags

  public static final int REGISTER_CONFIGURED_CORRECTLY=1;
  /**
   * The three configuration flags count as errors only when they equal 0; buildSwitchDetails
   * likewise shows any nonzero flag as "yes".
   */
  public static final int REGISTER_NOT_CONFIGURED_CORRECTLY=0;

  // Status values for VLAN Enabled register
  public static final long VLAN_ENABLED_BIT = 0x80L;
  /**
   * Fields of one byte: bit 7, bits 5..6, bits 2..3 and bits 0..1, each shifted down to its low
   * bit before it is shown.
   */
  public static final long VID_MAC_CONTROL_BITS = 0x60L;
  public static final long FRAME_VID_CONTROL_BITS = 0x0cL;
  public static final long PRIORITY_TAGGED_FRAME_CONTROL_BITS = 0x03L;

  // ====References to names of AUIML, translations and initial panel name=  

  public static final String AUIML_FILE_NAME="com.ibm.hmc.ui.frame.vlan.res.VLANVisualization"; 
  /**
   * Every getText lookup goes to this bundle.
   */
  public static final String BUNDLE_NAME="com.ibm.hmc.ui.frame.vlan.res.VLANVisualization";
  /**
   * Name of the panel that comes up first for this bean.
   */
  public static final String INITIAL_PANEL="Panel1";

  // *************************************************************************************************
  // Constructor
  public VLANVisualizationBean(PIPSNDataBean bean, String sysName)
  {
    // The data bean is only stored here; nothing is read from it until prepare() builds the tree.
    super();
    this.psnBean = bean;
    this.sysName = sysName;
  }

  //=================================================================
  private static String getText(String key) {
    // Same as the two-argument form, with no substitution parameters.
    return getText(key, null);
  }

  //=================================================================
  private static String getText(String key, Object[] params) {
    // Resolves the key in BUNDLE_NAME and fills in params, for example turning the SWITCH key plus
    // a location code into a switch row title.
    return new LocalizableText(BUNDLE_NAME, key, params).toString();
  }


  //****************************************************************
  //*******************  T R E E   T A B L E   *********************
  //****************************************************************
  /**
   * Returns the structure of the master table.
   * @return The structure of the master table.
   */
  public ColumnDescriptor[] getTreeTable1RowStructure()
  {
    Trace.trace(TRACE_MASKT,"-> VLANVisualizationBean.getTreeTable1RowStructure()");

    // The descriptors are built once per bean and later calls return the same array, so changes to
    // labels or widths only show up for a new bean.
    if (m_cdTreeTable1 == null)
    {
      m_cdTreeTable1 = new ColumnDescriptor[5];
      m_cdTreeTable1[0] = new ColumnDescriptor("NodeStatus", getText("STATUS"));
      m_cdTreeTable1[0].setDefaultWidth(10);
      m_cdTreeTable1[1] = new ColumnDescriptor("ExpectedAddr", getText("EXPECTED_ADDR"));
      m_cdTreeTable1[1].setDefaultWidth(20);
      m_cdTreeTable1[2] = new ColumnDescriptor("DetectedAddrA", getText("DETECTED_ADDR_A"));
      m_cdTreeTable1[2].setDefaultWidth(20);
      m_cdTreeTable1[3] = new ColumnDescriptor("DetectedAddrB", getText("DETECTED_ADDR_B"));
      m_cdTreeTable1[3].setDefaultWidth(20);
      m_cdTreeTable1[4] = new ColumnDescriptor("MACAddr", getText("MAC_ADDR"));
      m_cdTreeTable1[4].setDefaultWidth(20);
    }
    Trace.trace(TRACE_MASKT,"<- VLANVisualizationBean.getTreeTable1RowStructure()");
    return m_cdTreeTable1;
  }


  /**
   * Called when a selection is made in the master table.
   * @param ttnds The tree table nodes that were selected.
   */
  public void setTreeTable1Selection(TreeTableNodeDescriptor[] ttnds)
  {
    // Stored before any checks, so getTreeTable1Selection returns exactly what the framework
    // passed in, including null or an empty array.
    m_ttndTreeTable1Selection = ttnds;
    VLANNode selectedCurrentNode;
    String tableName;

    // Only the first selected node drives the details pane; any further selected nodes are
    // ignored.
    if (ttnds != null && ttnds.length > 0 && ttnds[0] != null)
    {
      Trace.trace(TRACE_MASKF,"VLANVisualizationBean.setTreeTable1Selection() selecting "+ttnds[0].getTitle());
      // prepare() sets every descriptor's user object to a VLANNode, so this cast holds for the
      // root, switch and port rows.
      selectedCurrentNode = (VLANNode) (ttnds[0].getUserObject());
      Trace.trace(TRACE_MASKF,"   selectedCurrentNode is " + selectedCurrentNode);

      if (selectedCurrentNode != null) 
      {
        // The table id is qualified by the mount prefix, the same way Group3 is addressed below.
        tableName = getMountPrefix() + "NodeDetails";

        // The list stays empty for nodes that are neither port nor switch (the root), so the table
        // below is cleared and left empty.
        ArrayList detailsList = new ArrayList();
        if (selectedCurrentNode.isPort() )
        {
          Trace.trace(TRACE_MASKF,"   Node is a port");
          detailsList = buildPortDetails(selectedCurrentNode);
        }
        else if (selectedCurrentNode.isSwitch() )
        {
          Trace.trace(TRACE_MASKF,"   Node is a switch");
          detailsList = buildSwitchDetails(selectedCurrentNode);
        }
        else
        {
          Trace.trace(TRACE_MASKF,"   Node is something else");
        }
        // Clear the table: remove the first row until removeRow fails
        try
        {
          // The loop has no exit other than an exception, so it relies on removeRow throwing once
          // the table has no row 0. Any exception from it ends the clearing without being
          // reported.
          while (true) {
            getUserTaskManager().removeRow(tableName,0);
          }
        }
        catch(Exception e)
        {
          // Do nothing
        }
        // Each element is a two-cell label/value row, added at its own index so that the list
        // order is the display order.
        int size = detailsList.size();
        for (int i=0; i<size; i++)
        {
          getUserTaskManager().addRow(tableName, i, (ItemDescriptor[])detailsList.get(i));
        }
        // The details group is shown only for switch and port nodes, so selecting the root hides
        // it again.
        getUserTaskManager().setShown(getMountPrefix()+"Group3", ( selectedCurrentNode.isSwitch() || selectedCurrentNode.isPort()) );
      }
    }
    else
    {
      Trace.trace(TRACE_MASKF,"VLANVisualizationBean.setTreeTable1Selection() nothing selected");
      // With no selection the details group is hidden, but its rows stay in place until the next
      // selection clears them.
      getUserTaskManager().setShown(getMountPrefix()+"Group3", false);
    }
  }

  //=================================================================
  // Build to "Node Details" table content for the port condition info
  //=================================================================
  private ArrayList buildPortDetails(VLANNode portNode)
  {
    // For a port node, prepare() stores a BpcPDSRecord as the VLANNode's user object.
    BpcPDSRecord portRecord = (BpcPDSRecord)(portNode.getUserObject());

    int linkSpeed;
    int portDuplexMode;
    int portVID;
    String txDroppedPac;
    String txBroadcastPac;
    String txCollision;
    String txExcessCollision;
    String rXPausePac;
    String rXJabbers;
    String rXAlignmentErr;
    String rXFcsErr;
    String rXBroadcastPac;
    String rXFrag;
    String tXRXP64;
    String tXRXP65_P127;
    String tXRXP128_P255;
    String tXRXP256_P511;
    String tXRXP512_P1023;
    String tXRXP1024_P1522;

    linkSpeed = portRecord.getLinkSpeed().intValue();
    // Collapses the raw value to one of two constants: 0 gives SPEED_10 and anything else, such as
    // 2, gives SPEED_100.
    linkSpeed = (linkSpeed==0) ? SPEED_10:SPEED_100;

    portDuplexMode = portRecord.getPortDuplexMode().intValue();
    portDuplexMode = (portDuplexMode==0) ? HALF_DUPLEX:FULL_DUPLEX;

    // Goes through shortValue, so only the low 16 bits of the record value are kept before
    // widening to int.
    portVID = (int) (portRecord.getPortVID().shortValue());

    // Each counter is read as a long and shown in plain decimal with no grouping.
    txDroppedPac = Long.toString(portRecord.getTXDroppedPac().longValue());
    txBroadcastPac = Long.toString(portRecord.getTXBroadcastPac().longValue());
    txCollision = Long.toString(portRecord.getTXCollison().longValue());
    txExcessCollision = Long.toString(portRecord.getTXExcessCollision().longValue());
    rXPausePac = Long.toString(portRecord.getRXPausePac().longValue());
    rXJabbers = Long.toString(portRecord.getRXJabbers().longValue());
    rXAlignmentErr = Long.toString(portRecord.getRXAlignmentErr().longValue());
    rXFcsErr = Long.toString(portRecord.getRXFcsErr().longValue());
    rXBroadcastPac = Long.toString(portRecord.getRXBroadcastPac().longValue());
    rXFrag = Long.toString(portRecord.getRXFrag().longValue());
    tXRXP64 = Long.toString(portRecord.getTXRXP64().longValue());
    tXRXP65_P127 = Long.toString(portRecord.getTXRXP65_P127().longValue());
    tXRXP128_P255 = Long.toString(portRecord.getTXRXP128_P255().longValue());
    tXRXP256_P511 = Long.toString(portRecord.getTXRXP256_P511().longValue());
    tXRXP512_P1023 = Long.toString(portRecord.getTXRXP512_P1023().longValue());
    tXRXP1024_P1522 = Long.toString(portRecord.getTXRXP1024_P1522().longValue());

    ArrayList detailsList = new ArrayList();
    ItemDescriptor[] content;

    content = new ItemDescriptor[2];
    // Every row takes two fresh ids from uniqueCtr, one for the label cell and one for the value
    // cell.
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("LINK_SPEED"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),(linkSpeed == SPEED_10)?getText("SPEED_10"):getText("SPEED_100"));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("DUPLEX_MODE"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),(portDuplexMode == HALF_DUPLEX)?getText("HALF_DUPLEX"):getText("FULL_DUPLEX"));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("PORT_VID"));
    // The width argument is a digit count: 2*Short.SIZE/8 = 4, so a VID of 0x1F is shown as
    // "0x001F".
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padHexValue(portVID, 2*Short.SIZE/8));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("TX_DROPPED_PAC"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),txDroppedPac);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("TX_BROADCAST_PAC"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),txBroadcastPac);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("TX_COLLISION"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),txCollision);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("TX_EXCESS_COLLISION"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),txExcessCollision);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("RX_PAUSE_PAC"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),rXPausePac);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("RX_JABBERS"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),rXJabbers);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("RX_ALIGNMENT_ERR"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),rXAlignmentErr);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("RX_FCS_ERR"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),rXFcsErr);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("RX_BROADCAST_PAC"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),rXBroadcastPac);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("RX_FRAG"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),rXFrag);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("TX_RX_P64"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),tXRXP64);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("TX_RX_P65_P127"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),tXRXP65_P127);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("TX_RX_P128_P255"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),tXRXP128_P255);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("TX_RX_P256_P511"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),tXRXP256_P511);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("TX_RX_P512_P1023"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),tXRXP512_P1023);
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("TX_RX_P1024_P1522"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),tXRXP1024_P1522);
    detailsList.add(content);

    return detailsList;
  }

  //=================================================================
  // Methods for formating displayed values
  //=================================================================

  //  - expands the hex string to full length of the specified type
  private static String padHexValue(long value, int fullNumberOfBytes, boolean groupedByFour) {
    // Long.toHexString gives the unsigned hex digits without leading zeros, and they are
    // upper-cased before padding.
    String valueStr = Long.toHexString(value).toUpperCase();
    return "0x" + padLeftWithZeroes(valueStr, fullNumberOfBytes, groupedByFour);
  }

  private static String padHexValue(long value, int fullNumberOfBytes) {
    // Without grouping, the digits are padded as one run with no spaces.
    return padHexValue(value, fullNumberOfBytes, false);
  }


  // - expands the binary value and appends 'b' to it.
  //Normally one uses types like int/long to hold binary values, which are just sets of bits
  // Since our binary values can be of arbitrary length and may not be native Java types (that is not
  // necessarily 2/4/8 byte long, but arbitrary n-bits long), we have to display them in bit form.
  // The most convenient (and efficient?) approach is to use String var, which would hold digits
  // of '0' and '1' symbols.
  private static String padBinaryValue(long value, int bitsLength, boolean groupedByFour) {
    // Long.toBinaryString gives the bits without leading zeros, so padding puts the full field
    // width back, for example value 3 with width 5 becomes "00011b".
    String valueStr = Long.toBinaryString(value);
    return (padLeftWithZeroes(valueStr, bitsLength, groupedByFour)+"b");
  }

  private static String padBinaryValue(long value, int bitsLength) {
    // Ungrouped form, used for the short fields of 1 to 5 bits.
    return padBinaryValue(value, bitsLength, false);
  }

  private static String padLeftWithZeroes(String valueStr, int fullLength, boolean groupedByFour) {
    // When the string is already as long as fullLength or longer, the count is zero or negative,
    // nothing is added, and nothing is cut off.
    int zerosLenght = fullLength - valueStr.length();
    StringBuffer sb = new StringBuffer();
    // The post-decrement makes this add exactly zerosLenght zeros, and none when the count starts
    // at zero or below.
    while (zerosLenght -- > 0) {
      sb.append('0');
    }
    sb.append(valueStr);

    if (groupedByFour) {
      // Separate groups of four digits, counting from the right
      String vs = sb.reverse().toString();
      // The buffer is emptied so it can collect the reversed digits again, this time with a space
      // after each full group of four.
      sb.setLength(0);
      // Groups are made on the reversed string so that a short group ends up at the left. Example:
      // "000001A3" reversed is "3A100000", which gives "3A10 0000", which reverses back to "0000
      // 01A3".
      while (vs.length() > 0) {
        if (vs.length() > /*nibbleLength*/4) {
          sb.append(vs.substring(0, /*nibbleLength*/4));
          sb.append(' ');
          vs = vs.substring(/*nibbleLength*/4);
        }
        else {
          sb.append(vs);
          vs = "";
        }
      }
      // Reversing again puts the digits back in their first order, with the spaces now between
      // groups counted from the right.
      sb.reverse();
    }
    return sb.toString();
  }

  //=================================================================
  // Build to "Node Details" table content for the switch condition info
  //=================================================================
  private ArrayList buildSwitchDetails(VLANNode switchNode)
  {
    // For a switch node, prepare() stores a BpcNDSRecord as the VLANNode's user object.
    BpcNDSRecord switchRecord = (BpcNDSRecord)(switchNode.getUserObject());

    boolean BISTBatchDone;
    boolean ATRAMCriticalDefect;
    boolean FMRAMCriticalDefect;
    boolean ATRAMTableError;
    boolean FMRAMColumnRepairError;
    boolean BPCRAMColumnRepairError;
    boolean GTXRAMError;

    long MIBRAMRepairError;
    long SECRAMRepairError;
    long TXQRAMRepairError;

    boolean vLANMapCorrect;
    boolean vLANEnableCorrect;
    boolean pORTVIDCorrect;
    long mACTimerValue;

    boolean vLANMapValid;
    long vLANMapMultiSpanningTree;
    long vLANMapUntagMap;
    long vLANMapFwdMap;

    long vLANEnabledBit;
    long vLANMAC;
    long vLANFrameVid;
    long vLANPriority;

    // The full BIST register is read once, and every flag and field below is masked out of this
    // one value.
    long BISTBitField = (switchRecord.getNetSwitchBISTStatus().longValue());

    // Each single-bit flag is true when its bit is set, whatever the other bits hold.
    BISTBatchDone = ((BISTBitField & BIST_ALL_TESTS_DONE) != 0);
    ATRAMCriticalDefect = ((BISTBitField & BIST_AT_RAM_DEFECT) != 0);
    FMRAMCriticalDefect = ((BISTBitField & BIST_FM_RAM_DEFECT) != 0);
    ATRAMTableError = ((BISTBitField & BIST_AT_TABLE_RAM_ERROR) != 0);
    FMRAMColumnRepairError = ((BISTBitField & BIST_FM_RAM_ERROR) != 0);
    BPCRAMColumnRepairError = ((BISTBitField & BIST_BPC_RAM_ERROR) != 0);
    GTXRAMError = ((BISTBitField & BIST_GTX_RAM_ERROR) != 0);

    // Multi-bit fields are masked and then shifted right by their lowest bit: bits 31..34 become
    // 0..15 and bits 28..30 become 0..7.
    MIBRAMRepairError = ((BISTBitField & BIST_MIB_RAM_ERROR) >>> 31);
    SECRAMRepairError = ((BISTBitField & BIST_SEC_RAM_ERROR) >>> 28);
    // The TXQ field already sits at bit 0, so no shift is needed.
    TXQRAMRepairError = (BISTBitField & BIST_TXQ_RAM_ERROR);

    // Any nonzero flag value is shown as "yes"; this matches calculateSwitchStatus, which reports
    // an error only for 0.
    vLANMapCorrect = switchRecord.getVLANMapFlag().intValue()==0 ? false : true;
    vLANEnableCorrect = switchRecord.getVLANEnaFlag().intValue()==0 ? false : true;
    pORTVIDCorrect = switchRecord.getPORTVIDFlag().intValue()==0 ? false : true;
    // The value is shown in decimal under the MAC_ADDR_TIMER label.
    mACTimerValue = (switchRecord.getMACAddr().longValue());

    long vLANMapField = (switchRecord.getVLANMap().longValue());
    // Shifting the valid bit down from 59 leaves 1 or 0, and the comparison turns that into a
    // boolean.
    vLANMapValid = ((vLANMapField & VLAN_MAP_VALID_BIT) >>> 59) > 0;
    // The field is shifted down from bit 54, giving a 5-bit value from 0 to 31 that is printed as
    // five binary digits.
    vLANMapMultiSpanningTree = ((vLANMapField & VLAN_MAP_MULTI_SPANNING_TREE) >>> 54);
    // The field is shifted down from bit 27, giving a 27-bit map that is printed below as 27
    // binary digits in groups of four.
    vLANMapUntagMap = ((vLANMapField & VLAN_UNTAG_MAP) >>> 27);
    vLANMapFwdMap = (vLANMapField & VLAN_FORWARD_MAP);

    // byteValue sign-extends, so a register byte with bit 7 set becomes a negative long. The masks
    // below are at most 8 bits wide, so each field still comes out right.
    long vLANEnabledField = (switchRecord.getVLANEnable().byteValue());
    vLANEnabledBit = ((vLANEnabledField & VLAN_ENABLED_BIT) >>> 7);

    // Bits 5..6 shifted down to a value from 0 to 3; the next two lines do the same for bits 2..3
    // and bits 0..1.
    vLANMAC = ((vLANEnabledField & VID_MAC_CONTROL_BITS) >>> 5);
    vLANFrameVid = ((vLANEnabledField & FRAME_VID_CONTROL_BITS) >>> 2);
    vLANPriority = (vLANEnabledField & PRIORITY_TAGGED_FRAME_CONTROL_BITS);

    ArrayList detailsList = new ArrayList();
    ItemDescriptor[] content;

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("VLAN_MAP_CONFIG"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),vLANMapCorrect ? getText("YES"):getText("NO"));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("VLAN_ENABLED_CONFIG"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),vLANEnableCorrect ? getText("YES"):getText("NO"));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("PORT_VID_CONFIG"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),pORTVIDCorrect ? getText("YES"):getText("NO"));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("MAC_ADDR_TIMER"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),Long.toString(mACTimerValue));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    // Separator rows use the SEPARATOR text in both cells to split the switch details into groups.
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("SEPARATOR"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("SEPARATOR"));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("VLAN_MAP"));
    // 4*Integer.SIZE/8 = 16 hex digits, enough for a full 64-bit register, shown in groups of four
    // such as "0x0800 0000 0000 0000".
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padHexValue(vLANMapField, 4*Integer.SIZE/8, true));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("VLAN_MAP_VALID"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),vLANMapValid ? getText("YES"):getText("NO"));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("VLAN_MAP_MULTI_SPANNING_TREE"));
    // The widths passed to padBinaryValue match the mask widths worked out above, so leading zero
    // bits stay visible.
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padBinaryValue(vLANMapMultiSpanningTree, 5));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("VLAN_MAP_UNTAG_MAP"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padBinaryValue(vLANMapUntagMap, 27, true));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("VLAN_MAP_FWD_MAP"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padBinaryValue(vLANMapFwdMap, 27, true));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("SEPARATOR"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("SEPARATOR"));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("VLAN_ENABLED_REGISTER_FULL"));
    // Masking with 0xFF removes the sign extension before printing: byte 0x85 becomes long -123,
    // then 133, and is shown as "1000 0101b".
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padBinaryValue(vLANEnabledField & 0xFFL, Byte.SIZE, true));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("VLAN_ENABLED_REGISTER_BIT"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padBinaryValue(vLANEnabledBit, 1));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("VLAN_ENABLED_REGISTER_VID_MAC"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padBinaryValue(vLANMAC, 2));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("VLAN_ENABLED_REGISTER_FRAME_VID"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padBinaryValue(vLANFrameVid, 2));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("VLAN_ENABLED_REGISTER_PRIORITY"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padBinaryValue(vLANPriority, 2));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("SEPARATOR"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("SEPARATOR"));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("BIST"));
    // 2*Long.SIZE/8 = 16 hex digits, the full width of the BIST register, in groups of four.
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padHexValue(BISTBitField, 2*Long.SIZE/8, true));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("BIST_ALL"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++), BISTBatchDone ? getText("YES"):getText("NO"));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("BIST_AT_RAM_DEF"));
    // Single-bit flags are written directly as "1b" or "0b" rather than passed through
    // padBinaryValue.
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),ATRAMCriticalDefect ? "1b":"0b");
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("BIST_FM_RAM_DEF"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),FMRAMCriticalDefect ? "1b":"0b");
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("BIST_AT_TABLE_ERR"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),ATRAMTableError ? "1b":"0b");
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("BIST_FM_RAM_ERR"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),FMRAMColumnRepairError ? "1b":"0b");
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("BIST_BPC_RAM_ERR"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),BPCRAMColumnRepairError ? "1b":"0b");
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("BIST_MIB_RAM_ERR"));
    // MIB is 4 bits wide, SEC 3 bits and TXQ 27 bits, matching their masks.
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padBinaryValue(MIBRAMRepairError, 4));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("BIST_SEC_RAM_ERR"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padBinaryValue(SECRAMRepairError, 3));
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("BIST_GTX_RAM_ERR"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),GTXRAMError ? "1b":"0b");
    detailsList.add(content);

    content = new ItemDescriptor[2];
    content[0] = new ItemDescriptor(Integer.toString(uniqueCtr++),getText("BIST_TXQ_RAM_ERR"));
    content[1] = new ItemDescriptor(Integer.toString(uniqueCtr++),padBinaryValue(TXQRAMRepairError, 27));
    detailsList.add(content);

    return detailsList;
  }

   /**
    * Returns the array last stored by setTreeTable1Selection, or the empty array that prepare()
    * puts in place.
    */
   public TreeTableNodeDescriptor[] getTreeTable1Selection() { return m_ttndTreeTable1Selection; }

  /**
   * Called when the controller MUST have just one ND.
   * @param ttnd The node descriptor.
   */
  public void setTreeTable1(TreeTableNodeDescriptor ttnd)
  {

  }

  /**
   * Builds master table data.
   * @param userData The tree table nodes to return.
   * @return The tree table nodes that are the children of the given table node.
   */
  public TreeTableNodeDescriptor[] getTreeTable1Children(TreeTableNodeDescriptor userData)
  {
    // The framework calls this with null to get the top level and with a node descriptor to get
    // that node's children.
    Trace.trace(TRACE_MASKT,"-> VLANVisualizationBean.getTreeTable1Children()");
    TreeTableNodeDescriptor [] children = null;

    // So far, if userData == null, we return the only rootTTND .
    // This is valid for a SINGLE root item in the table,
    // as done in our use case\UI design.
    if ( userData == null )
    {
      // Before prepare() has run, rootTTND is null, so this returns a one-element array holding
      // null.
      children = new TreeTableNodeDescriptor [] { rootTTND };
      Trace.trace(TRACE_MASKF,"  there is 1 child of null (it's the root node)" );
    }
    else
    {
      // The children come from the VLANNode held in the descriptor, which prepare() filled by
      // calling addChild.
      VLANNode currentNode = (VLANNode) userData.getUserObject();
      TreeTableNodeDescriptor[] kids = currentNode.getChildren();
      children = kids;
      Trace.trace(TRACE_MASKF,"  there are "+((children == null)? 0 : children.length)  + " children of "+currentNode.getElementName());
    }

    Trace.trace(TRACE_MASKT,"<- VLANVisualizationBean.getTreeTable1Children()");
    return (children);
  }

  //****************************************************************
  //****************  S T A C K E D   T A B L E   ******************
  //****************************************************************

  /**
   * Returns the structure of the "Node Details" table.
   * @return The structure of the stacked table.
   */
  public ColumnDescriptor[] getNodeDetailsRowStructure() { return m_cdNodeDetailsStructure; }

  /**
   * Returns the status of the table.
   * @return The status of the table.
   */
  public int getNodeDetailsRowStatus() {
    return 3;
  }

  /**
   * Returns the number of rows in the "Node Details" table.
   * @return The number of rows in the table.
   */
  public int getNodeDetailsRowCount() { return 0; }

  /**
   * Called when a set of cells are retrieved.
   * @param index The index of the data to retrieve.
   * @return The data at that index.
   */
  public ItemDescriptor[] getNodeDetailsRowAt(int index) { return m_idNodeDetails; }

  /**
   * Called when data is provided for a specific row.
   * @param index The index of the row to set.
   * @param itemDescriptors The data to set.
   * @throws IllegalUserDataException If there is something wrong with the data.
   */
  public void setNodeDetailsRowAt(int index, ItemDescriptor[] itemDescriptors) throws IllegalUserDataException { m_idNodeDetails = itemDescriptors; }

  /**
   * Returns the indices exactly as last set, or null if nothing has been set.
   */
  public int[] getNodeDetailsSelection() { return m_iNodeDetailsSelection; }

  /**
   * Called when a (row) entry is selected in the stacked table.
   * @param indices The indices of the selection.
   * @throws IllegalUserDataException if there is something wrong with the data.
   */
  public void setNodeDetailsSelection(int[] indices) throws IllegalUserDataException { m_iNodeDetailsSelection = indices; }


  /**
   * This method is invoked by the runtime plugin wrapper to determine
   * the capabilities of this type.
   * @return The capabilities of the panel type.
   */
  public Capabilities getCapabilities() { return null; }

  //****************************************************************
  //******************  L I F E   C Y C L E   **********************
  //****************************************************************

  /**
   * The method is called to indicate whether a transition to
   * disabled results in a revertable state.
   * This methos should also validate the settings and give
   * feedback.
   */
  public void verifyChanges() throws IllegalUserDataException
  {
  }

  /**
   * This method is invoked by the runtime plugin wrapper when the panel
   * is ready for a standard load, i.e. transition out of INITIAL into
   * ENABLED state.
   */
  public void load()
  {
  }

  /**
   * This method is invoked by the runtime plugin wrapper when the panel bean
   * is ready to be saved.
   */
  public void save()
  {
  }

  /**
   * This method is invoked by the runtime plugin wrapper immediately before
   * a bean is loaded, i.e. initialized for the first time.
   */
  public void prepare() {

    // Builds a complete new tree each time it is called, and update() calls it again on every
    // refresh.
    Trace.trace(TRACE_MASKT,"-> VLANVisualizationBean.prepare()");

    UserTaskManager uTM = getUserTaskManager();

    // Starts with an empty selection array rather than null.
    m_ttndTreeTable1Selection = new TreeTableNodeDescriptor[0];

    // The root VLANNode has no record behind it; its user object is set to null below, and
    // setTreeTable1Selection does not treat it as a switch or a port.
    VLANNode root = new VLANNode("root");

    root.setRoot();
    // The root row shows only the system name, with all five data cells empty.
    rootTTND = new TreeTableNodeDescriptor("root",sysName,buildCols("","","","",""));
    root.setUserObject(null);
    rootTTND.setUserObject(root);
    rootTTND.setLeaf(false);
    // Marking the root as non-leaf and expand-requested asks the framework to open it, which in
    // turn calls getTreeTable1Children for the switches.
    rootTTND.setExpandRequested(true);


    BpcNDSRecord collect_NDS_Record;
    Vector PDS_Records;
    BpcPDSRecord port_PDS_Record;
    int i;
    int j;
    int countOfSwitches;
    int countOfPorts;


    // The switch count from the bean sets how many records are requested, with index i running
    // from 0 to count-1.
    countOfSwitches = psnBean.getNumOfCollectNDS();
    Trace.trace(TRACE_MASKF,"Structure reports "+countOfSwitches + " switches");
   
 
    for (i=0;  i<countOfSwitches; i++)
    {
        //====Node NDS ====================================================

        collect_NDS_Record = psnBean.getCollectNDSForSwitch(i);
        Trace.trace(TRACE_MASKF,"Switch record " + i);

        String vLANSItem = collect_NDS_Record.getVLANSLocCode();
        Trace.trace(TRACE_MASKF,"- locCode " + vLANSItem);
        String nodeStatus = calculateSwitchStatus(collect_NDS_Record);
        // Node ids are made from the switch index, so switch 2 gets "sw2" and its port 5 gets
        // "sw2_port5".
        String vLANSNodeID = "sw"+ i;
        VLANNode nodeInfo = new VLANNode(vLANSNodeID);
        nodeInfo.setSwitch();
        String title = getText("SWITCH", new Object[]{vLANSItem});
        // A switch row fills only the status cell; the address columns stay empty.
        TreeTableNodeDescriptor node1 = new TreeTableNodeDescriptor(vLANSNodeID,title,buildCols(nodeStatus,"","","",""));
        node1.setLeaf(false);
        node1.setExpandRequested(true);
        // The raw record is kept on the node so that buildSwitchDetails can decode it when the
        // node is selected.
        nodeInfo.setUserObject(collect_NDS_Record);

        node1.setUserObject(nodeInfo);
        root.addChild(node1);


        //====node NDS-PDS ===================================================

        countOfPorts = collect_NDS_Record.getNumOfPDS().intValue(); // NDS->PDS_Length
        // countOfPorts is only traced. The loop below is driven by the vector's actual size, so a
        // difference between the two does not change how many ports are listed.
        PDS_Records = collect_NDS_Record.getPDSLists(); // Vector of PDS

        // A null list is replaced with an empty vector, so the switch is still shown, with no
        // ports under it.
        if (PDS_Records == null)
        {
          PDS_Records = new Vector(0);
        }

        Trace.trace(TRACE_MASKF,"- Switch record " +  i +" reports " + countOfPorts + " ports, has " + PDS_Records.size());

        for (j=0; j< PDS_Records.size(); j++)
        {
            port_PDS_Record = (BpcPDSRecord) PDS_Records.get(j); // new single PDS
            Trace.trace(TRACE_MASKF,"- Port index " + j);
            Trace.trace(TRACE_MASKF,"- portRecord (BpcPDSRecord) " + port_PDS_Record);

            int portNumber = (port_PDS_Record.getVLANPortNO()).intValue();
            // The port id combines the parent switch id with the port number from the record, not
            // with the loop index j.
            String portName = vLANSNodeID + "_port" + portNumber;

            String status = calculatePortStatus(port_PDS_Record);

            String ipAddrBPCA = (port_PDS_Record.getIPAddOfDeviceByBpcA());
            Trace.trace(TRACE_MASKF,"-- ipaddrBPCA " + ipAddrBPCA);
            String ipAddrBPCB = (port_PDS_Record.getIPAddOfDeviceByBpcB());
            Trace.trace(TRACE_MASKF,"-- ipaddrBPCB " + ipAddrBPCB);
            String ipAddrExpected = (port_PDS_Record.getExpIPAddressOfdevice());
            Trace.trace(TRACE_MASKF,"-- ipaddrExpected " + ipAddrExpected);
            String macAddr = (port_PDS_Record.getMacAddressOfDevice());
            Trace.trace(TRACE_MASKF,"-- macAddr " + macAddr);

            VLANNode nodeInfoPDS = new VLANNode(portName);
            nodeInfoPDS.setPort();
            String portNumberS = Integer.toString(portNumber);
            title = getText("PORT", new Object[]{portNumberS});
            // Port rows fill all five cells in the column order set by getTreeTable1RowStructure;
            // buildCols puts "???" in place of any null address.
            TreeTableNodeDescriptor node2 = new TreeTableNodeDescriptor(portName,title,buildCols(status,ipAddrExpected,ipAddrBPCA,ipAddrBPCB,macAddr));
            // Ports are leaves, so the framework never asks for their children.
            node2.setLeaf(true);
            nodeInfoPDS.setUserObject(port_PDS_Record);
            node2.setUserObject(nodeInfoPDS);
            nodeInfo.addChild(node2);

        } // for (j=0; j< PDS_Records.size(); j++)

      //====node end PDS ==================================================

    } // for (i=0;  i<countOfSwitches; i++) - node


    // Details stay hidden until a node is selected
    uTM.setShown(this.getMountPrefix()+"Group3", false);

    // The details group is hidden again, so a refresh leaves nothing shown until the user selects
    // a node.
    Trace.trace(TRACE_MASKT,"<- VLANVisualizationBean.prepare()");
  }

  private static String calculateSwitchStatus(BpcNDSRecord switchNode)
  {
         // A switch is marked ERROR when any BIST error bit (0..39) is set or when any of its
         // three configuration flags equals REGISTER_NOT_CONFIGURED_CORRECTLY.
         long BISTBitField = switchNode.getNetSwitchBISTStatus().longValue();
         // The tests-done bit lies outside BIST_ALL_ERROR_FIELDS, so a register that has only that
         // bit set still gives OK.
         boolean BISTError =  ( (BISTBitField & BIST_ALL_ERROR_FIELDS) != 0L);
         boolean mapConfigError = (switchNode.getVLANMapFlag().intValue()==REGISTER_NOT_CONFIGURED_CORRECTLY);
         boolean enabledConfigError = (switchNode.getVLANEnaFlag().intValue()==REGISTER_NOT_CONFIGURED_CORRECTLY);
         boolean portVidError = (switchNode.getPORTVIDFlag().intValue()==REGISTER_NOT_CONFIGURED_CORRECTLY);
         boolean anyErrors = (BISTError || mapConfigError || enabledConfigError || portVidError);
      
         Trace.trace(TRACE_MASKT,"<> calculateSwitchStatus() BIST err/map config err/enabled config err/vid config err " +
                 ""+BISTError+"/"+mapConfigError+"/"+enabledConfigError+"/"+portVidError);
         // Only two outcomes are possible: the localized ERROR text or the localized OK text.
         return (anyErrors) ? getText("ERROR") : getText("OK");
  }
  
private static String calculatePortStatus(BpcPDSRecord portNode)
{
    // The status reflects the link state and whether the expected address
    // matches the addresses reported by both BPCs.
    int linkStatus = (portNode.getLinkStatus()).intValue();
    String ipaddrBPCA = (portNode.getIPAddOfDeviceByBpcA());
    Trace.trace(TRACE_MASKF,"-- getIPAddOfDeviceByBpcA() reports "+ipaddrBPCA);
    String ipaddrBPCB = (portNode.getIPAddOfDeviceByBpcB());
    Trace.trace(TRACE_MASKF,"-- getIPAddOfDeviceByBpcB() reports "+ipaddrBPCB);
    String expectedDeviceIp = (portNode.getExpIPAddressOfdevice());
    Trace.trace(TRACE_MASKF,"-- getExpIPAddressOfdevice() reports "+expectedDeviceIp);
    // Null addresses become empty strings and surrounding spaces are trimmed, so a blank value and
    // a missing value are treated the same.
    expectedDeviceIp = (expectedDeviceIp==null) ? "" : expectedDeviceIp.trim();
    ipaddrBPCA = (ipaddrBPCA==null) ? "" : ipaddrBPCA.trim();
    ipaddrBPCB = (ipaddrBPCB==null) ? "" : ipaddrBPCB.trim();

    // The default rule requires the expected address to equal both reported addresses; when all
    // three are empty, they match.
    boolean addressmatch = expectedDeviceIp.equals(ipaddrBPCA) && expectedDeviceIp.equals(ipaddrBPCB);

    // The following code handles every possible case of consistent/inconsistent data for Up/Down states
    if (linkStatus==STATUS_UP && expectedDeviceIp.length()==0 && ipaddrBPCA.length()>0 && ipaddrBPCB.length()>0)
    {
    // Link up with no expected address but both BPCs reporting one is still counted as a match.
    addressmatch = true;
    }
    else if (linkStatus==STATUS_DOWN && expectedDeviceIp.length()>0 && ipaddrBPCA.length()==0 && ipaddrBPCB.length()==0)
    {
    // Link down with an expected address but neither BPC reporting one is also counted as a match,
    // since a down link would report nothing.
    addressmatch = true;
    }
    // Other options are treated as error/unexpected ones.

    String status;
    // Example: link up, expected address blank, only one BPC reporting an address: neither special
    // case applies, the equality test fails, and the result is STATUS_UP_MISMATCH.
    if (linkStatus == STATUS_UP)
    {
    status = addressmatch ? getText("STATUS_UP") : getText("STATUS_UP_MISMATCH");
    }
    else if (linkStatus==STATUS_DOWN)
    {
    status = addressmatch ? getText("STATUS_DOWN") : getText("STATUS_DOWN_MISMATCH");
    }
    else
    {
    // Any link value other than up or down is shown as raw hex, for example 2 becomes "0x2" and 10
    // becomes "0xA".
    status = "0x" + Integer.toString(linkStatus, 16).toUpperCase();
    }
    Trace.trace(TRACE_MASKT,"<> calculatePortStatus() returning "+status);
    return status;
}

private ItemDescriptor[] buildCols(String nodeStatus, String ipAddrExpected,
        String ipaddrBPCA, String ipaddrBPCB, String macAddr)
{
   // Takes five fresh ids from uniqueCtr on every call, including the call for the root row.
   ItemDescriptor resultArray[] = new ItemDescriptor[5];
   // A null cell value is shown as "???", while an empty string stays blank.
   resultArray[0] = new ItemDescriptor(Integer.toString(uniqueCtr++), nodeStatus==null?"???":nodeStatus);
   resultArray[1] = new ItemDescriptor(Integer.toString(uniqueCtr++), ipAddrExpected==null?"???":ipAddrExpected);
   resultArray[2] = new ItemDescriptor(Integer.toString(uniqueCtr++), ipaddrBPCA==null?"???":ipaddrBPCA);
   resultArray[3] = new ItemDescriptor(Integer.toString(uniqueCtr++), ipaddrBPCB==null?"???":ipaddrBPCB);
   resultArray[4] = new ItemDescriptor(Integer.toString(uniqueCtr++), macAddr==null?"???":macAddr);
   return resultArray;
}

  /**
   * This method is invoked by the runtime plugin wrapper when the panel bean
   * is receieving data returned from the performed tasklet, without saving
   * the user information.
   */

  public void update(Object object)
  {
    Trace.trace(TRACE_MASKT,"-> VLANVisualizationBean.update()");
    // prepare() rebuilds the whole tree from the bean, replacing rootTTND and clearing the
    // selection.
    prepare();
    // The refresh makes the framework read the new root and children again through
    // getTreeTable1Children.
    getUserTaskManager().refreshAllElements();
  }

  //****************************************************************
  //******************  B U T T O N   H A N D L E R  ***************
  //****************************************************************

  /**
   * This message is delivered directly to panels that post actions.
   * The panel needs to decide how to handle the action.
   */
  public void panelAction(TaskActionEvent tae)
  {
    Trace.trace(TRACE_MASKT,"-> VLANVisualizationBean.panelAction(TaskActionEvent) for "+this);

    // A new request is made for each action, and only the CANCEL and COMPLETE branches post it.
    PanelTaskletRequest req = new PanelTaskletRequest();

    String element = tae.getElementName();
    String command = tae.getActionCommand();
    Trace.trace(TRACE_MASKF, "VLANVisualizationBean.panelAction() element is " + element);
    Trace.trace(TRACE_MASKF, "VLANVisualizationBean.panelAction() command is " + command);
    // Cancel marks the request as disposed before posting it, which closes this panel.
    if ( "CANCEL".equals(command) )
    {
      Trace.trace(TRACE_MASKT,"-- about to post Cancel command, disposing "+this);
      req.setDisposed();
      postTaskletRequest(req);
    }
    else if ( "COMPLETE".equals(command) ) // Refresh button
    {
    Trace.trace(TRACE_MASKT,"-- about to post Refresh command");
    // The Refresh button posts a request carrying COMMAND=REFRESH; the panel itself does not
    // reload here.
    req.setData("COMMAND", "REFRESH");
    postTaskletRequest(req);
    }
    else
    {
       // Any other action is only traced, and no request is posted.
       Trace.trace(TRACE_MASKT,"-- unknown element selected: <"+element+">");
    }

    Trace.trace(TRACE_MASKT,"<- VLANVisualizationBean.panelAction()");
  }
}
