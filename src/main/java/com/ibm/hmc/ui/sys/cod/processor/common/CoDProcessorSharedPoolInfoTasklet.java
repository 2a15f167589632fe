/*
 * Builds the shared processor pool utilization panel for a CoD task. init sets the resource file,
 * the main panel and the title keys, getCoDBean fetches the pool utilization data bean from the
 * CEC client's CoD object, and setPanelParameters turns that bean into a two-row, three-column
 * table on a new CoDProcessorSharedPoolInfoBean. Row 0 holds the non-reserve processor count and
 * its utilization, and row 1 the metered count and its utilization. Column 0 of each row shows the
 * type text held in m_nonUtilityType or m_utilityType.
 */
package com.ibm.hmc.ui.sys.cod.processor.common;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PISharedProcPoolUtilizationDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.ItemDescriptor;

public class CoDProcessorSharedPoolInfoTasklet extends CoDSettingsBaseTasklet {

  // Setup Traceing
  private final String TRACE_MASKT = "CODSPUTT";

  /**
   * Columns per row are type text, processor count and utilization, filled at indices 0, 1 and 2
   * by each row builder.
   */
  private static final int COLUMN_COUNT = 3;
  /**
   * One row for the non-utility pool and one for the utility pool.
   */
  private static final int ROW_COUNT = 2;

  /**
   * Text placed in column 0 of the utility row; m_nonUtilityType plays the same part for the
   * non-utility row.
   */
  protected String m_utilityType;
  protected String m_nonUtilityType;

  public CoDProcessorSharedPoolInfoTasklet() {
    super();
  }

  @Override
  public void init() {
    String m = "init";
    logInfo(TRACE_MASKT, m, "->");
    AUIML_FILE = "com.ibm.hmc.ui.sys.cod.processor.common.res.CoDSharedProcUtilization";
    MAIN_PANEL = "SharedPoolUtilizationPanel";
    m_titleTextKey = "COD_PROCESSOR_SHARED_PROC_UTIL_TITLE";
    m_errorTitleKey = "COD_SHARED_PROCESSOR_UTILIZATION";
    m_isCoDProc = true;
    m_keysWeNeed = null;
    logInfo(TRACE_MASKT, m, "<-");
  }


  @Override
  protected Object getCoDBean(PICECDataBean cecClient) throws PIHscClientException {
    String m = "getCoDBean";
    logInfo(TRACE_MASKT, m, "->");
    // The CoD object is read from the m_cecClient field. The exit trace is logged before the data
    // bean is fetched, so a PIHscClientException from that fetch leaves only the entry trace.
    CodObject codObject = m_cecClient.getCodObject();
    logInfo(TRACE_MASKT, m, "<-");
    return codObject.getSharedProcPoolUtilizationDataBean();
  }


  @Override
  public PanelBean setPanelParameters(PICECDataBean cecClient, Object codBean) {
    String m = "setSharedUtilPanel";
    logInfo(TRACE_MASKT, m, "->");

    // codBean must be the PISharedProcPoolUtilizationDataBean that getCoDBean returned, or this
    // cast throws ClassCastException.
    PISharedProcPoolUtilizationDataBean utilBean = (PISharedProcPoolUtilizationDataBean) codBean;
    CoDProcessorSharedPoolInfoBean panelBean = new CoDProcessorSharedPoolInfoBean();

    // Populate all table values

    setTableValues(utilBean, panelBean);

    logInfo(TRACE_MASKT, m, "<-");

    return panelBean;
  }


  private void setTableValues(PISharedProcPoolUtilizationDataBean utilBean,
      CoDProcessorSharedPoolInfoBean panelBean) {
    logInfo(TRACE_MASKT, "setTableValues", "->");

    // The outer array has ROW_COUNT slots, but the row builders replace both inner arrays with new
    // ones of COLUMN_COUNT entries.
    ItemDescriptor[][] itemDescriptor = new ItemDescriptor[ROW_COUNT][COLUMN_COUNT];

    // Set the row values for both the shared non-utility and shared utility processor lists

    itemDescriptor[0] = getSharedNonUtilityRow(utilBean, panelBean);
    // Index 0 is always the non-utility row and index 1 the utility row.
    itemDescriptor[1] = getSharedUtilityRow(utilBean, panelBean);

    panelBean.setProcTableList(itemDescriptor);

    logInfo(TRACE_MASKT, "setTableValues", "<-");
  }


  // Returns a new row with the shared non-utility values

  private ItemDescriptor[] getSharedNonUtilityRow(PISharedProcPoolUtilizationDataBean utilBean,
      CoDProcessorSharedPoolInfoBean panelBean) {
    ItemDescriptor[] rowValues = new ItemDescriptor[COLUMN_COUNT];

    rowValues[0] = new ItemDescriptor("NonUtilityProcType", m_nonUtilityType);
    // Each value is turned into text with toString, so a count of 4 is stored as "4". A null count
    // or utilization from the bean throws NullPointerException here.
    rowValues[1] = new ItemDescriptor("NonUtilityProcPool", utilBean.getNonReserveProcs()
        .toString());
    rowValues[2] = new ItemDescriptor("NonUtilityPercent", utilBean.getNonReserveProcsUtilization()
        .toString());

    return rowValues;
  }


  // Returns a new row with the shared utility values

  private ItemDescriptor[] getSharedUtilityRow(PISharedProcPoolUtilizationDataBean utilBean,
      CoDProcessorSharedPoolInfoBean panelBean) {
    ItemDescriptor[] rowValues = new ItemDescriptor[COLUMN_COUNT];

    rowValues[0] = new ItemDescriptor("UtilityProctype", m_utilityType);
    // The metered count and utilization are converted the same way, and a null value fails in the
    // same way.
    rowValues[1] = new ItemDescriptor("UtilityProcPool", utilBean.getMeteredProcs().toString());
    rowValues[2] = new ItemDescriptor("UtilizationPercent", utilBean.getMeteredProcsUtilization()
        .toString());

    return rowValues;
  }


  // ** NOTE: this is not currently being used.

  private void populateEmptyTable() {
    logInfo(TRACE_MASKT, "populateEmptyTable", "->");
    String emptyString = "";

    ItemDescriptor[][] itemDescriptor = new ItemDescriptor[1][COLUMN_COUNT];
    ItemDescriptor[] rowValues = new ItemDescriptor[COLUMN_COUNT];

    // Populate all columns with an empty string in the current row.

    for (int columnIndex = 0; columnIndex < COLUMN_COUNT; columnIndex++) {

      rowValues[columnIndex] = new ItemDescriptor(columnIndex + "", emptyString);
    }

    itemDescriptor[0] = rowValues;

    logInfo(TRACE_MASKT, "populateEmptyTable", "<-");
  }
}
