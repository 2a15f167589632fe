package com.ibm.hmc.ui.common.vio;

import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSlotDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The i5/OS specific implementation of VirtualIOTablePanelBean. After building the table it
 * passes the required client SCSI adapters to the tagged I/O container.
 */
public final class VirtualIOI5OSTablePanelBean extends VirtualIOTablePanelBean {

  /**
   * Tagged I/O container updated with the required client SCSI adapters.
   */
  private final TaggedIOContainer m_taggedIOContainer;

  /**
   * Simple adapter map / table data.
   */
  private final Map<Integer, PIVirtualSlotDataBean> m_adapterMap;

  public VirtualIOI5OSTablePanelBean(final Map<Integer, PIVirtualSlotDataBean> adapterMap,
      final int partitionId, final String partitionName,
      final VIORuleValidator validationRules, final int max, final byte supportMask,
      final String devicePrefix, final Map<?, ?> deviceNameLookUp,
      final TaggedIOContainer taggedIOContainer) {
    super(adapterMap, partitionId, partitionName, validationRules, max, supportMask, devicePrefix,
        deviceNameLookUp);
    this.m_taggedIOContainer = taggedIOContainer;
    m_adapterMap = adapterMap;
    log("m_adapterMap.size() = " + m_adapterMap.size());

  }

  /**
   * The container is updated only after the parent has built the table, using the full adapter
   * map.
   */
  protected void buildTable() {
    log("-> buildTable");
    super.buildTable();
    // Replaces the container's VIO entries with the required client SCSI adapters; an empty list
    // is passed when there are none.
    m_taggedIOContainer.updateAll(TaggedIOContainer.IOType.VIO, getSCSI());
    log("<- buildTable");
  }

  /**
   * Returns list of all client SCSI adapters that are marked as required.
   */
  private List<Object> getSCSI() {
    log("-> getSCSI");
    final List<Object> returnMe = new ArrayList<Object>();
    for (PIVirtualSlotDataBean slotDatab : m_adapterMap.values()) {
      if (slotDatab instanceof PIVirtualSCSIDataBean) {
        final PIVirtualSCSIDataBean vSCSIDatab = (PIVirtualSCSIDataBean) slotDatab;
        if (vSCSIDatab.isRequiredSlot() // required
                && vSCSIDatab.isClientAdapter()) {// client
          returnMe.add(vSCSIDatab);
        }
      }
    }

    log("<- getSCSI");
    return returnMe;
  }

}
