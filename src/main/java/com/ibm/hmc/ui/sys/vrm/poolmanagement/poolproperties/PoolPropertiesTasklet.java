/*
 * Shows the memory pool's properties in a dialog with two pages, General and Partition Usage, and
 * applies the user's edited pool sizes to the server. buildPanel reads the system's current
 * available and configurable memory through the CEC client and builds a new general page bean from
 * them and the shared container. It then refreshes the partition usage bean, which the constructor
 * creates once, before adding that page. updatePool compares the pool's current size and maximum
 * on the server with the values held in the container and sends a modify request. A non-empty
 * release result from that request is raised as NotEnoughMemoryException.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement.poolproperties;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.BasicPoolPanelBean;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.NotEnoughMemoryException;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.PoolManagementTaskHelper;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

import java.util.ArrayList;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public final class PoolPropertiesTasklet 
    extends PoolManagementTaskHelper
{
   private static final String TRACE_PREFIX = "POOLPROP";

   public static final String TITLE = "PoolPropertyPanel";

   private static final String GENERAL_PAGE = "PropertyGeneralPanel";

   private static final String PARTITION_USAGE_PAGE = "PartitionUsagePanel";

   /**
    * Rebuilt on every buildPanel call, so each display gets fresh available-memory figures from
    * the CEC data bean.
    */
   private PropertyGeneralPanelBean m_generalBean;

   /**
    * Created once per tasklet and reused across rebuilds; its content is kept current through
    * refreshPartitionUsage.
    */
   private final PartitionUsagePanelBean m_partUsageBean;

   public PoolPropertiesTasklet(MemoryPoolContainer container, PIHSCCECClient cecClient)
   {
      super(container, cecClient);

      m_partUsageBean = new PartitionUsagePanelBean(m_container, m_memPoolClient);
   }

   @Override
   protected void addRules()
   {
   }

   @Override
   public void buildPanel(PanelTaskletResponse response, boolean reset)
      throws PIHscClientException
   {
      // Outer frame descriptor; each page descriptor below names TITLE as its parent, which ties
      // both pages to this frame.
      DisplayAreaDescriptorData dad =
         new DisplayAreaDescriptorData(
            "com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", TITLE,
            new BasicPoolPanelBean(), null, "frame");
      List<DisplayAreaDescriptorData> dads = new ArrayList<DisplayAreaDescriptorData>();

      //Add the general panel
      PICECDataBean dataBean = m_cecClient.getCECDataBean();
      UnsignedInt32 curAvailMem = dataBean.getCurAvailableMemory();
      UnsignedInt32 configMem = dataBean.getConfigurableMemory();

      m_generalBean = new PropertyGeneralPanelBean(m_container, curAvailMem, configMem);
      DisplayAreaDescriptorData dadata =
         new DisplayAreaDescriptorData(
            "com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", GENERAL_PAGE,
            m_generalBean, null, GENERAL_PAGE, TITLE);
      dads.add(dadata);

      //Add the partition usage panel
      refreshPartitionUsage();
      // The usage bean was refreshed just above, so this page shows partition usage as of this
      // build.
      dadata =
         new DisplayAreaDescriptorData(
            "com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool",
            PARTITION_USAGE_PAGE, m_partUsageBean, null, PARTITION_USAGE_PAGE, TITLE);
      dads.add(dadata);

      // With reset set, the existing display is replaced in place; otherwise the dialog is opened
      // as a modal child of the caller.
      if (reset)
      {
         response.replace(dad, dads.toArray(new DisplayAreaDescriptorData[dads.size()]));
      }
      else
      {
         response.openModalChild(dad, dads.toArray(new DisplayAreaDescriptorData[dads
            .size()]));
      }
   }

   /**
    * @throws NotEnoughMemoryException
    * @throws PIHscClientException
    */
   public void updatePool() throws PIHscClientException, NotEnoughMemoryException
   {
      MemPoolDataBean mpdb = m_memPoolClient.getMemPoolInfo();
      UnsignedInt32 currPoolSize = mpdb.getCurrMemPoolSize();
      UnsignedInt32 currMaxSize = mpdb.getCurrMemPoolMaxSize();

      // The container holds the values edited in the panel. For example, if the server reports
      // size 4096 and max 8192, and the container holds 4096 and 6144, only the new maximum is set
      // on the request.
      UnsignedInt32 newPoolSize = m_container.getCurrMemPoolSize();
      UnsignedInt32 newMaxSize = m_container.getCurrMemPoolMaxSize();

      MemPoolDataBean newValues = new MemPoolDataBean();
      // Only pass the values that differ from the current pool
      if (!currPoolSize.equals(newPoolSize))
      {
         newValues.setPendMemPoolSize(m_container.getCurrMemPoolSize());
      }
      if (!currMaxSize.equals(newMaxSize))
      {
         newValues.setPendMemPoolMaxSize(m_container.getCurrMemPoolMaxSize());
      }

      // The request always targets pool ID 0, whichever fields were set above.
      newValues.setMemPoolID(new UnsignedInt8((short) 0));
      ReleasePartitionBean bean = m_memPoolClient.modifyMemPoolSize(newValues);
      // A null or empty result means the change was accepted. Any entries are passed inside the
      // exception so the caller can report them.
      if (bean != null && bean.size() != 0)
      {
         throw new NotEnoughMemoryException(bean);
      }

   }

   void log(String message)
   {
      super.log(TRACE_PREFIX, message);
   }

   public void refreshPartitionUsage()
   {
      m_partUsageBean.refresh();
   }

}
