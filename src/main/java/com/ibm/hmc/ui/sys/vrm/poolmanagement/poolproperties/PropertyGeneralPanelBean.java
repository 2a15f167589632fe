/*
 * Backs the General page of the pool properties dialog by reusing the create-pool general panel,
 * called with false as its second argument. prepare fills the desired and maximum size fields from
 * the container, split into GB and MB parts. The primary and secondary PSP names of the current
 * pool are shown read-only; their setters only log the rejected value.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement.poolproperties;

import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.create.GeneralPanelBean;

import org.snia.wbem.cim.UnsignedInt32;

public final class PropertyGeneralPanelBean
    extends GeneralPanelBean
{

   public PropertyGeneralPanelBean(MemoryPoolContainer container,
      UnsignedInt32 currAvailMem, UnsignedInt32 configMem)
   {
      super(container, false, currAvailMem);
      setBeanName("PropertyGeneralPanelBean");
   }

   @Override
   public void prepare()
   {
      // When the pool bean is empty, both the desired and maximum sizes default to 1 GB and 0 MB.
      if (isPoolBeanEmpty())
      {
         m_desiredPoolGb = 1;
         m_desiredPoolMb = 0;
         m_maxPoolGb = 1;
         m_maxPoolMb = 0;
      }
      else
      {
         // Splits each size into whole GB and the remaining MB. For example, 5632 becomes 5 GB and
         // 512 MB.
         m_desiredPoolGb = m_container.getCurrMemPoolSize().intValue() / 1024;
         m_desiredPoolMb = m_container.getCurrMemPoolSize().intValue() % 1024;
         m_maxPoolGb = m_container.getCurrMemPoolMaxSize().intValue() / 1024;
         m_maxPoolMb = m_container.getCurrMemPoolMaxSize().intValue() % 1024;
      }
   }

   public String getPrimaryPSP()
   {
      MemoryPoolContainer.PSP primaryPSP = m_container.getCurrentMemoryPool().getPrimaryPSP();
      // Returns an empty string when the pool has no PSP of that role, so the field stays blank
      // rather than null.
      if (primaryPSP != null)
         return primaryPSP.getName();
      return "";

   }

   public void setPrimaryPSP(String value)
   {
      // not allowed to set anything 
      log("<> setPrimaryPSP can not set this property here (" + value + ")");
   }

   public String getSecondaryPSP()
   {
      MemoryPoolContainer.PSP pSP = m_container.getCurrentMemoryPool().getSecondaryPSP();
      if (pSP != null)
         return pSP.getName();
      return "";
   }

   public void setSecondaryPSP(String value)
   {
      // not allowed to set anything 
      log("<> setSecondaryPSP can not set this property here (" + value + ")");
   }

}
