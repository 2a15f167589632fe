package com.ibm.hmc.ui.common.vio;

import com.ibm.hsc.client.PIVirtualVASIDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.Set;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Panel bean for creating or viewing a virtual VASI adapter; only the partition and slot are
 * edited.
 */
public class VVASIAdapterPanelBean extends VIOAdapterBean {

  private final String m_sLeadInText;
  private static final String VASI_PANEL = "VASIAdapter";
  // Localized panel titles.
  private static String CREATE_VASI_TITLE;
  private static String VIEW_VASI_TITLE;
  private String m_partitionName;

  /**
   * VVASIAdapterPanelBean
   * 
   * @param newBean - The PIVirtualVASIDataBean to be edited. Pass null if
   *        you have a new adapter
   * @param dSlotNumber - The new adapters slot number
   * @param partitionId - The partitional id.
   * @param slots - set of assigned slots for adapters on this partition
   * @param readOnly - whether or not the panel is read only
   * @param originalSlot
   */
  public VVASIAdapterPanelBean(final PIVirtualVASIDataBean newBean, // can be null
      final int dSlotNumber, final int partitionId, final Set<Integer> slots,
      final boolean readOnly, final int originalSlot, final VIORuleValidator validationRule,
      final int maxSlot, final byte supportMask, final String partitionName) {
    super(partitionId, slots, readOnly, originalSlot, validationRule, maxSlot, supportMask, 3);
    setBeanName("VVASIAdapterPanelBean");
    // Fixed placeholder lead-in text; it is not localized.
    m_sLeadInText = "Lead text - set me!";
    setup();
    m_partitionName = partitionName;
    CREATE_VASI_TITLE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CREATE_VASI");
    VIEW_VASI_TITLE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "VIEW_VASI");

    if (newBean == null) {
      m_isNewAdapter = true;
      m_dSlotNumber = dSlotNumber;
    } else {
      this.m_newBean = newBean;
      m_isNewAdapter = false;
      // Runs in the constructor, unlike the serial bean, so the slot is already set before
      // prepare().
      populateBean();
    }
  }

  private void populateBean() {
    // If the bean is of another type, the slot and original slot keep their setup defaults.
    if (m_newBean instanceof PIVirtualVASIDataBean) {
      setSlotNumber(((PIVirtualVASIDataBean) m_newBean).getSlotNumber().intValue());
      m_originalSlot = getSlotNumber();
    }
  }

  public void prepare() {
    super.prepare();
    String pName = (m_partitionName == null || m_partitionName.length() == 0) ? "" : ": "
        + m_partitionName;
    if (m_isNewAdapter) {
      userTaskManager.setCaptionText(VASI_PANEL, CREATE_VASI_TITLE + pName);
    } else {
      userTaskManager.setCaptionText(VASI_PANEL, VIEW_VASI_TITLE + pName);
    }
  }

  public String getLeadInText() {
    return m_sLeadInText;
  }

  public String getPropsSlotID() {
    return String.valueOf(m_dSlotNumber);
  }

  private void setup() {
    m_dSlotNumber = 0;
  }

  /**
   * creates and populates the new PIVirtualVASIDataBean.
   */
  protected void submitNew() {
    m_newBean = new PIVirtualVASIDataBean();
    PIVirtualVASIDataBean datab = (PIVirtualVASIDataBean) m_newBean;
    datab.setPartitionID(new UnsignedInt16(m_partitionId));
    datab.setSlotNumber(new UnsignedInt16(getSlotNumber()));
    log("-> submitNew() bean:" + datab);
  }
}
