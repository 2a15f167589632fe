/*
 * Backs the panel for removing I/O slots from a partition and optionally moving them to a
 * destination partition and I/O pool. The constructor takes the slots to list and the candidate
 * destinations. setSystemIOPoolList must be called before load, because load builds the slot
 * table, the destination choices and the pool map. When the user picks a destination,
 * setMoveToLpar uses the name-to-ID and ID-to-pools maps to rebuild the pool choices. The show*
 * flags decide in prepare which optional elements are visible, and panelAction checks the
 * selection on OK before posting the request.
 */
package com.ibm.hmc.ui.lpar.dlpar.io;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.cec.PIIOPoolPropertyBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * PanelBean for the Remove IO Panel
 */

public class RemoveIOPanelBean extends PanelBean
{

   // PanelBean extension
   private ItemDescriptor[][] m_idIOTable;

   private ColumnDescriptor[] m_cdIOTableStructure;

   /**
    * Row indexes of the selected table rows, filled in by the framework when elements are stored.
    */
   private int[] m_iIOTableSelection;

   private String m_sMoveToLpar;

   private ValueDescriptor[] m_vdMoveToLpar;

   private int m_dTimeout;

   private double m_dDetail;

   private ValueDescriptor[] m_vdDetail;

   private boolean m_bForce;

   private String m_sPoolID;

   private ValueDescriptor[] m_vdPoolID;

   private Collection m_ioPools = null;

   /**
    * Slots listed in the table; populateSlotTable adds one row per slot, in iteration order.
    */
   Collection m_desiredSlots = null;

   Collection m_destLpars = null;

   /**
    * Maps an Integer key to a LinkedList of pool ValueDescriptors that starts with an unassigned
    * entry; setMoveToLpar looks it up by the destination's LPAR ID.
    */
   HashMap m_ioPoolMap = null;

   /**
    * Maps each "name(id)" display string to that partition's LPAR ID as an Integer.
    */
   HashMap m_destLparMap = null;

   // end PanelBean extension

   // this defines which elements show up in the panel
   // RMC Status warning
   private boolean m_showRMCMsg = false;

   // Details and details link
   private boolean m_showDetails = true;

   // Force Checkbox
   private boolean m_showForce = false;

   // Time Out entry
   private boolean m_showTimeOut = false;

   // Keys to bundle
   private static final String DLPAR_BUNDLE = "PIDLPARBundle";

   private String m_unassigned = "";

   // Table Columns
   private static final int COLUMN_COUNT = 5;

   private static final int UNIT_INDEX = 0;

   private static final int BUS_INDEX = 1;

   public static final int SLOT_INDEX = 2;

   private static final int DESC_INDEX = 3;

   private static final int POOL_ID_INDEX = 4;

   private static final String UNIT_CLM = "UNIT_CLM";

   private static final String BUS_CLM = "BUS_CLM";

   private static final String SLOT_CLM = "SLOT_CLM";

   private static final String DESC_CLM = "DESC_CLM";

   private static final String POOL_ID_CLM = "POOL_ID_CLM";

   private String NONE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
                                                                       "NONE", "None");

   /**
    * Marks the "no destination" choice; if the bundle falls back to "None", it reads "------ None
    * ------".
    */
   private String NO_DESTINATION = "------ " + NONE + " ------";

   private static final String CLASS_NAME = "RemoveIOPanelBean";

   private static final String POOL_ID_LIST = "PoolID";

   private String m_slotSelectionError = "";

   private static String TABLE_NAME = "OkBtn";

   public RemoveIOPanelBean(Collection desiredSlots, Collection destLpars)
   {
      m_desiredSlots = desiredSlots;
      m_destLpars = destLpars;

      NONE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
                  "NONE", "None");
      NO_DESTINATION = "------ " + NONE + " ------";
      m_unassigned = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
            "UNASSIGNED");

      // Error text shown when OK is pressed with no table row selected.
      m_slotSelectionError = m_slotSelectionError = HSCResourceBundleUtil
            .getMessage("PIDLPARBundle", "ERR_ADAPTER_SEL");

   }

   /**
    * This method defines whether to show the RMC status message.
    */
   public void showRMCMessage(boolean b)
   {
      m_showRMCMsg = b;
   }

   public void showDetails(boolean b)
   {
      m_showDetails = b;
   }

   public void showTimeOut(boolean b)
   {
      m_showTimeOut = b;
   }

   public void showForce(boolean b)
   {
      m_showForce = b;
   }

   public void setIOTableSelection(int[] selected) throws IllegalUserDataException
   {
      m_iIOTableSelection = selected;
   }

   public int[] getIOTableSelection()
   {
      return m_iIOTableSelection;
   }

   public void setIOTableRowAt(int idx, ItemDescriptor[] row) throws IllegalUserDataException
   {
      m_idIOTable[idx] = row;
   }

   public ItemDescriptor[] getIOTableRowAt(int idx)
   {
      return m_idIOTable[idx];
   }

   public int getIOTableRowCount()
   {
      return (m_idIOTable != null ? m_idIOTable.length : 0);
   }

   public int getIOTableRowStatus()
   {
      return 3;
   }

   public ColumnDescriptor[] getIOTableRowStructure()
   {
      return m_cdIOTableStructure;
   }

   public ValueDescriptor[] getMoveToLparList()
   {
      return m_vdMoveToLpar;
   }

   public void setMoveToLpar(String moveTo) throws IllegalUserDataException
   {
      HMCLogger.log(CLASS_NAME + "setMoveToLpar" + " >> dest == "
            + moveTo);
      m_sMoveToLpar = moveTo;

      // Choosing no destination leaves unassigned as the only pool choice.
      if (m_sMoveToLpar.equals(NO_DESTINATION)) {
         m_vdPoolID = new ValueDescriptor[] { new ValueDescriptor(m_unassigned,
               m_unassigned) };
      } else {
         System.out.println("CMCNELI :: setMoveToLpar >> m_ioPoolMap :"
               + m_ioPoolMap);
         // The lookup goes display string to LPAR ID to pool list; a name missing from
         // m_destLparMap gives a null key, and HashMap.get(null) then returns null.
         LinkedList pools = (LinkedList) m_ioPoolMap.get((Integer) m_destLparMap.
               get(m_sMoveToLpar));

         if (pools == null) {
            // destination belongs to no IO pool
            m_vdPoolID = new ValueDescriptor[] { new ValueDescriptor(m_unassigned,
                  m_unassigned) };
         } else {
            // Example: if pools 1 and 2 both list this partition, the choices become unassigned,
            // "1" and "2".
            m_vdPoolID = new ValueDescriptor[pools.size()];
            for (int i = 0; i < m_vdPoolID.length; i++) {
               m_vdPoolID[i] = (ValueDescriptor) pools.get(i);
            }
         }
      }
      // Any pool chosen for an earlier destination is cleared, and the pool element is refreshed
      // so the panel shows the new list.
      m_sPoolID = m_unassigned;

      getUserTaskManager().refreshElement(POOL_ID_LIST);
   }

   public String getMoveToLpar()
   {
      return m_sMoveToLpar;
   }

   public String getDestLparName()
   {
      // Expects the "name(id)" form built in populateDestLpars, so "prod(3)" gives "prod".
      int parenIdx = m_sMoveToLpar.indexOf("(");
      return m_sMoveToLpar.substring(0, parenIdx);
   }

   public boolean hasDestination()
   {
      return !(NO_DESTINATION.equals(m_sMoveToLpar));
   }

   public void setTimeout(int timeOut) throws IllegalUserDataException
   {
      m_dTimeout = timeOut;
   }

   public int getTimeout()
   {
      return m_dTimeout;
   }

   // details link
   public ValueDescriptor[] getDetailList()
   {
      return m_vdDetail;
   }

   public void setDetail(double level) throws IllegalUserDataException
   {
      m_dDetail = level;
   }

   public void setDetail(String level)
   {
      m_dDetail = Double.parseDouble(level);

   }

   public double getDetail()
   {
      return m_dDetail;
   }

   public void setForce(boolean force) throws IllegalUserDataException
   {
      m_bForce = force;
   }

   public boolean isForce()
   {
      return m_bForce;
   }

   public String getPoolID()
   {
      return m_sPoolID;
   }

   public boolean isPoolIdAssigned()
   {
      return !(m_sPoolID.equals(m_unassigned));
   }

   public ValueDescriptor[] getPoolIDList()
   {
      return m_vdPoolID;
   }

   public void setPoolID(String id) throws IllegalUserDataException
   {
      m_sPoolID = id;
   }

   public void setSystemIOPoolList(Collection poolprops)
   {
      m_ioPools = poolprops;
   }

   // load, save, and prepare
   public void load()
   {
      // Table
      m_idIOTable = new ItemDescriptor[0][0];
      // Resets all panel state before repopulating, so calling load again drops earlier choices.
      m_cdIOTableStructure = new ColumnDescriptor[0];
      m_iIOTableSelection = new int[0];

      // init Select Destination Panel data
      m_sMoveToLpar = NO_DESTINATION;
      m_vdMoveToLpar = new ValueDescriptor[0];

      m_dTimeout = 5;
      // details
      m_dDetail = 1.0;
      m_vdDetail = new ValueDescriptor[0];

      m_sPoolID = m_unassigned;
      m_vdPoolID = new ValueDescriptor[] { new ValueDescriptor(m_unassigned,
            m_unassigned) };

      m_bForce = false;

      // The pool map needs m_ioPools from setSystemIOPoolList, and the destination list needs a
      // non-null m_destLpars.
      populateSlotTable();
      populateDestLpars();
      populateIOPoolMap();
   }

   public void save()
   {}

   public void prepare()
   {
      // RMC Status Warning
      if (m_showRMCMsg)
      {
         getUserTaskManager().setShown("RMCStatus", true);
      }
      else
      {
         getUserTaskManager().setShown("RMCStatus", false);
      }

      // Details
      if (m_showDetails)
      {
         getUserTaskManager().setShown("DetailLvl", true);
      }
      else
      {
         getUserTaskManager().setShown("DetailLvl", false);
      }

      // Timeout
      if (m_showTimeOut)
      {
         getUserTaskManager().setShown("Timeout", true);
      }
      else
      {
         getUserTaskManager().setShown("Timeout", false);
      }

      // Force
      if (m_showForce)
      {
         getUserTaskManager().setShown("Force", true);
      }
      else
      {
         getUserTaskManager().setShown("Force", false);
      }
      // Always hide details link
      getUserTaskManager().setShown("DetailsBtn", false);
   }

   public void panelAction(TaskActionEvent taskAction)
   {
      PanelTaskletRequest request = new PanelTaskletRequest();

      // Cancel disposes of the panel and passes the event back.
      if (taskAction.getElementName().endsWith("CancelBtn"))
      {
         request.setDisposed();
         request.setData("EVENT", taskAction);
      }
      else if (taskAction.getElementName().endsWith("OkBtn"))
      {
         // Storing all elements first pushes the table selection into m_iIOTableSelection, so the
         // check below sees what the user picked.
         getUserTaskManager().storeAllElements();
         // if no slot selected then throw exception
         if(m_iIOTableSelection == null || m_iIOTableSelection.length == 0){
           IllegalUserDataException e = new IllegalUserDataException(m_slotSelectionError);
           // Marks TABLE_NAME as the failing element, so the error is tied to that element.
           e.setFailingElement(TABLE_NAME);
           throw e;
         }
         request.setData("EVENT", taskAction);
      }

      // Events other than Cancel and OK post a request that carries no data.
      postTaskletRequest(request);
   }

   // private methods
   private void populateSlotTable()
   {
      // A null m_desiredSlots yields a zero-row table, and the loop below is skipped.
      int length = 0;
      if (m_desiredSlots != null)
      {
         length = m_desiredSlots.size();
      }

      m_idIOTable = new ItemDescriptor[length][COLUMN_COUNT];
      if (m_desiredSlots == null)
      {
         return;
      }

      int index = 0;
      PIIOSlotDataBean ioSlot = null;
      String location = null;
      String busid = null;
      String desc = null;
      String poolIDs = null;
      String drawerLocCode = null;

      for (Iterator iter = m_desiredSlots.iterator(); iter.hasNext();)
      {
         ioSlot = (PIIOSlotDataBean) iter.next();

         // Get data for each cell
         drawerLocCode = ioSlot.getDrawerLocCode();
         // location takes the bus ID and busid takes the location, and they fill the bus and slot
         // columns in that order.
         location = ioSlot.getBusID();
         busid = ioSlot.getLocation();
         desc = ioSlot.getBestKnownDescription();
         poolIDs = ioSlot.getIoPoolString();

         // Create Descriptor and unique ids for each cell
         ItemDescriptor[] row = new ItemDescriptor[COLUMN_COUNT];
         // Each cell ID gets the row index as a suffix so it is unique, for example "UNIT_CLM0" in
         // the first row.
         row[UNIT_INDEX] = new ItemDescriptor(UNIT_CLM + index, drawerLocCode);
         row[BUS_INDEX] = new ItemDescriptor(BUS_CLM + index, location);
         ItemDescriptor slotCell = new ItemDescriptor(SLOT_CLM + index, busid);
         // keep the slot bean with its slot cell
         slotCell.setUserObject(ioSlot);

         row[SLOT_INDEX] = slotCell;

         row[DESC_INDEX] = new ItemDescriptor(DESC_CLM + index, desc);
         row[POOL_ID_INDEX] = new ItemDescriptor(POOL_ID_CLM + index, poolIDs);

         m_idIOTable[index++] = row;
      }
   }

   private void populateDestLpars()
   {
      Iterator iter = null;
      int idx = 0;

      // One extra entry holds NO_DESTINATION, which always comes first and is the default set in
      // load.
      m_vdMoveToLpar = new ValueDescriptor[m_destLpars.size() + 1];
      m_destLparMap = new HashMap();

      PILPARDataBean lpar = null;
      ValueDescriptor vd = null;
      String partName = null;

      m_vdMoveToLpar[idx++] = new ValueDescriptor(NO_DESTINATION,
            NO_DESTINATION);

      for (iter = m_destLpars.iterator(); iter.hasNext();)
      {
         lpar = (PILPARDataBean) iter.next();
         // Example: user-defined name "prod" with LPAR ID 3 gives "prod(3)", which is mapped to
         // Integer 3.
         partName = lpar.getUserDefinedName() + "(" + lpar.getLparID() + ")";
         vd = new ValueDescriptor(lpar.getInternalName(), partName);
         vd.setUserObject(lpar);
         m_destLparMap.put(partName, new Integer(lpar.getLparID().intValue()));
         m_vdMoveToLpar[idx++] = vd;
      }
   }

   private void populateIOPoolMap()
   {
      System.out.println("CMCNELI :: m_ioPools : " + m_ioPools);

      m_ioPoolMap = new HashMap();

      LinkedList poolList;

      int poolID;
      String poolIDValue;

      PIIOPoolPropertyBean poolPropertyBean;
      Map poolDataMap;

      for (Iterator iter = m_ioPools.iterator(); iter.hasNext();) {
          poolPropertyBean = (PIIOPoolPropertyBean) iter.next();

          // The pool's own ID becomes both the value and the label of its choice.
          poolIDValue = Integer.toString(poolPropertyBean.getPoolId());

          poolDataMap = poolPropertyBean.getIOPoolData();

          // Each Integer key of the pool's data map gets this pool added to its list; the first
          // time a key is seen, its list starts with an unassigned entry.
          for (Iterator iterPoolData = poolDataMap.keySet().iterator(); iterPoolData.
              hasNext(); ) {
              poolID = ( (Integer) iterPoolData.next()).intValue();

              if (m_ioPoolMap.containsKey(new Integer(poolID))) {
                  poolList = (LinkedList) m_ioPoolMap.get(new Integer(poolID));
              } else {
                  poolList = new LinkedList();

                  poolList.add(new ValueDescriptor(m_unassigned, m_unassigned));
              }
              poolList.add(new ValueDescriptor(poolIDValue, poolIDValue));
              m_ioPoolMap.put(new Integer(poolID), poolList);
          }
      }
   }
}
