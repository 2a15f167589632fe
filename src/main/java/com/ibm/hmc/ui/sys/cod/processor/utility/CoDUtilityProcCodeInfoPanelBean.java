/*
 * Backs the Utility CoD code information dialog. The constructor takes a map of order-info beans
 * keyed by combo-box text and starts on the reporting entry. prepare builds the combo choices, two
 * or three depending on the unlimited flag, and copies the current bean's unreported minutes.
 * setCoDCodeType swaps in the map entry for the chosen text and refreshes the panel.
 * setLabelsAndValues swaps in the ten static labels and appends the minutes value, while
 * performSaveBtnAction posts this bean to the tasklet. setIsUnlimitedUtilityCoDSupported has
 * effect only if called before prepare.
 */
package com.ibm.hmc.ui.sys.cod.processor.utility;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.cod.common.CoDCodeInfoBasePanelBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Utility CoD code information display dialog bean<br>
 *
 */
public class CoDUtilityProcCodeInfoPanelBean extends CoDCodeInfoBasePanelBean {

	private final String TRACE_MASKT = "CODUPCIT";

	/** The title of the dialog */
	private String m_DialogTitle;

	/**
	 * Combo choices built in prepare; null until prepare runs.
	 */
	private ValueDescriptor[] m_vdCoDCodeType;
	/**
	 * Current combo selection; null until setCoDCodeType is first called.
	 */
	private String m_sCoDCodeType;

	/**
	 * Each text is at once the combo value, its display text and the key into m_codOrderInfoMap,
	 * so both setCoDCodeType and updateCoDCodeTypeComboSelection match on it with equals.
	 */
	private static final String UTILITY_COD_COMBO_REPORTING = "Utility CoD reporting code";
	private static final String UTILITY_COD_COMBO_ENABLEMENT = "Utility CoD enablement code";
	private static final String UTILITY_COD_COMBO_UNLIMITED = "Utility CoD unlimited code";

	private static final String BEAN_NAME = "CoDUtilityProcCodeInfoPanelBean";

	/**
	 * Ten labels: one per field cleared by load, plus a tenth (String1) paired with the unreported
	 * minutes at index LABEL_SIZE - 1.
	 */
	private static final int LABEL_SIZE = 10;
	private static final String[] LABELS = new String[LABEL_SIZE];

	/**
	 * The constructor replaces this with the caller's map.
	 */
	private HashMap m_codOrderInfoMap = new HashMap();

	private boolean m_bIsUnlimitedUtilityCoDSupported = false;

	public void setUnreportedProcMin(String m_sUnreportedProcMin) {
		this.m_sUnreportedProcMin = m_sUnreportedProcMin;
	}

	public String getUnreportedProcMin() {
		return m_sUnreportedProcMin;
	}

	private String m_sUnreportedProcMin;

	/**
	 * The reporting bean is the initial order bean; if the map has no reporting key, setOrderbean
	 * receives null.
	 */
	public CoDUtilityProcCodeInfoPanelBean(HashMap codOrderInfoBeanMap, String userName) {
		m_sLeadInLabel = getMessage("COD_SHOW_CODE_PROC_UTILITY");
		m_DialogTitle = getMessage("COD_SHOW_CODE_PROC_UTILITY_TITLE") + " " + userName;

		PICodOrderInfoDataBean bean = (PICodOrderInfoDataBean) codOrderInfoBeanMap
				.get(UTILITY_COD_COMBO_REPORTING);
		m_codOrderInfoMap = codOrderInfoBeanMap;
		setOrderbean(bean);
		setBeanName(BEAN_NAME);
	} // constructor

	public ValueDescriptor[] getCoDCodeTypeList() {
		return m_vdCoDCodeType;
	} // method

	public String getCoDCodeType() {
		return m_sCoDCodeType;
	} // method

	/**
	 * The selection must be non-null, as it is compared with equals. Element String1 is shown only
	 * for the reporting code; text matching none of the three leaves its visibility unchanged. The
	 * matching bean is loaded before refreshAllElements so the panel shows the new values.
	 */
	public void setCoDCodeType(String newSelection) throws IllegalUserDataException {
		m_sCoDCodeType = newSelection;

        String continueString = "String1";
		if (m_sCoDCodeType.equals(UTILITY_COD_COMBO_ENABLEMENT)) {
			getUserTaskManager().setShown(continueString, false);
		} else if (m_sCoDCodeType.equals(UTILITY_COD_COMBO_REPORTING)) {
			getUserTaskManager().setShown(continueString, true);
		} else if (m_sCoDCodeType.equals(UTILITY_COD_COMBO_UNLIMITED)) {
			getUserTaskManager().setShown(continueString, false);
		}
		updateCoDCodeTypeComboSelection();
		getUserTaskManager().refreshAllElements();

	} // method

	/**
	 * orderParms must not be null. A null minutes value is shown as "0".
	 */
	private void setOrderParameters(PICodOrderInfoDataBean orderParms) {

		String traceString = "setOrderParameters";

		HMCLogger.info("GUI_SERVER", TRACE_MASKT, traceString + "->");

		setCodeInfoBean();
		if (orderParms.getUtilityUnreportedProcMinutes() != null) {
			setUnreportedProcMin(orderParms.getUtilityUnreportedProcMinutes().toString());
		} else {
			setUnreportedProcMin("0");
		}
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, traceString + "<-");
	}

	/**
	 * Selection text matching no constant leaves orderParms null when it reaches setOrderbean and
	 * setOrderParameters.
	 */
	private void updateCoDCodeTypeComboSelection() {
		String traceString = "updateCoDCodeTypeComboSelection";

		HMCLogger.info("GUI_SERVER", TRACE_MASKT, traceString + "->");
		PanelTaskletRequest ptr = new PanelTaskletRequest();
		PICodOrderInfoDataBean orderParms = null;

		if (getCoDCodeType().equals(UTILITY_COD_COMBO_REPORTING)) {
			orderParms = (PICodOrderInfoDataBean) m_codOrderInfoMap.get(UTILITY_COD_COMBO_REPORTING);
		} else if (getCoDCodeType().equals(UTILITY_COD_COMBO_ENABLEMENT)) {
			orderParms = (PICodOrderInfoDataBean) m_codOrderInfoMap.get(UTILITY_COD_COMBO_ENABLEMENT);
		} else if (getCoDCodeType().equals(UTILITY_COD_COMBO_UNLIMITED)) {
			orderParms = (PICodOrderInfoDataBean) m_codOrderInfoMap.get(UTILITY_COD_COMBO_UNLIMITED);
		}
		// re-catalog the correct parms
		setOrderbean(orderParms);
		setOrderParameters(orderParms);

		HMCLogger.info("GUI_SERVER", TRACE_MASKT, traceString + "<-");
	} // method

	/**
	 * Clears the nine inherited display fields; the unreported minutes value is left as it is.
	 */
	public void load() {
		m_sSystemType = "";
		m_sSystemSerialNumber = "";
		m_sCapacityCardCCIN = "";
		m_sCapacityCardSerialNumber = "";
		m_sCapacityCardUniqueID = "";
		m_sResourceID = "";
		m_sActivatedCoDResources = "";
		m_sSequenceNumber = "";
		m_sEntryCheck = "";
	} // method

	static {
        ResourceBundle resourceBundle;

        // The bundle is always read with Locale.US, so these labels do not follow the user's
        // locale. The index order here must match the value row built in setLabelsAndValues.
        resourceBundle = ResourceBundle.getBundle("com.ibm.hmc.ui.sys.cod.common.res.CoDShowCodeInfo", Locale.US);

		LABELS[0] = resourceBundle.getString("CodUtilityProcCodeInfoDialog.SystemTypeLabel.TEXT");
		LABELS[1] = resourceBundle.getString("CodUtilityProcCodeInfoDialog.SystemSNLabel.TEXT");
		LABELS[2] = resourceBundle.getString("CodUtilityProcCodeInfoDialog.CapCardCCINLabel.TEXT");
		LABELS[3] = resourceBundle.getString("CodUtilityProcCodeInfoDialog.CapCardSNLabel.TEXT");
		LABELS[4] = resourceBundle.getString("CodUtilityProcCodeInfoDialog.CapCardUniqIdLabel.TEXT");
		LABELS[5] = resourceBundle.getString("CodUtilityProcCodeInfoDialog.ResourceIDLabel.TEXT");
		LABELS[6] = resourceBundle.getString("CodUtilityProcCodeInfoDialog.ActivatedResourceLabel.TEXT");
		LABELS[7] = resourceBundle.getString("CodUtilityProcCodeInfoDialog.SequenceNumLabel.TEXT");
		LABELS[8] = resourceBundle.getString("CodUtilityProcCodeInfoDialog.EntryCheckLabel.TEXT");
        LABELS[9] = resourceBundle.getString("CodUtilityProcCodeInfoDialog.String1.TEXT");
	}

	/**
	 * super.prepare runs first; the combo list is then sized from the unlimited flag, for example
	 * 3 when it is true.
	 */
	public void prepare() {
        super.prepare();

		int size = 2;
        if (m_bIsUnlimitedUtilityCoDSupported) {
            size = 3;
        }

        String traceString = "prepare";

        HMCLogger.info("GUI_SERVER", TRACE_MASKT, traceString + "->");
        m_vdCoDCodeType = new ValueDescriptor[size];

        m_vdCoDCodeType[0] = new ValueDescriptor(UTILITY_COD_COMBO_REPORTING, UTILITY_COD_COMBO_REPORTING);
        m_vdCoDCodeType[1] = new ValueDescriptor(UTILITY_COD_COMBO_ENABLEMENT, UTILITY_COD_COMBO_ENABLEMENT);

        if (m_bIsUnlimitedUtilityCoDSupported) {
            m_vdCoDCodeType[2] = new ValueDescriptor(UTILITY_COD_COMBO_UNLIMITED, UTILITY_COD_COMBO_UNLIMITED);
        }

        getUserTaskManager().setCaptionText("CodUtilityProcCodeInfoDialog", m_DialogTitle);
        // instanceof is also false for a null order bean, in which case no order parameters are
        // copied.
        if (getOrderbean() instanceof PICodOrderInfoDataBean) {
            setOrderParameters((PICodOrderInfoDataBean) getOrderbean());
        }
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, traceString + "<-");
    }

    /**
     * Element 0 of the result holds labels and element 1 holds values. The label row is a clone,
     * so a caller cannot change the static LABELS. The copy loop assumes the base value row has at
     * most ten entries. For example, nine base values land at indexes 0 to 8, and the unreported
     * minutes take index 9, overwriting any tenth base value.
     */
    public Vector setLabelsAndValues() {

        String traceString = "setLabelsAndValues";

        HMCLogger.info("GUI_SERVER", TRACE_MASKT, traceString + "->");

        Vector pair = super.setLabelsAndValues();

        pair.remove(0);
        pair.add(0, LABELS.clone());

        String[] pair1 = new String[LABEL_SIZE];
        // Transfer values from the vector row

        String[] tmpVals = (String[])pair.get(1);

        for(int i=0;i< tmpVals.length;i++) {
            pair1[i] = tmpVals[i];
            System.out.println("VALUES ARE in setLabelsAndValues "+ pair1[i]);
        }

        pair1[LABEL_SIZE - 1] = this.getUnreportedProcMin();
        pair.remove(1);
        pair.add(1, pair1);

        HMCLogger.info("GUI_SERVER", TRACE_MASKT, traceString + "<-");

        return pair;
    }

	/**
	 * storeAllElements runs first so the bean carries the user's current entries when it is
	 * posted. The tasklet reads the event and bean back under these two keys.
	 */
	protected void performSaveBtnAction(TaskActionEvent evt) {

		String traceString = "performSaveBtnAction";

		HMCLogger.info("GUI_SERVER", TRACE_MASKT, traceString + "->" + " with (evt = " + evt + ")");

		// store all the element values into the task manager
		getUserTaskManager().storeAllElements();

		// construct the panel tasklet request
		PanelTaskletRequest ptr = new PanelTaskletRequest();
		ptr.setData("HMCTaskletData_Event", evt);
		ptr.setData("HMCTaskletData_Bean", this);

		postTaskletRequest(ptr);

		HMCLogger.info("GUI_SERVER", TRACE_MASKT, traceString + "<-");
	} // method

	/**
	 * Read by prepare, so it must be set before prepare runs to add the unlimited choice.
	 */
	public void setIsUnlimitedUtilityCoDSupported(boolean isUnlimitedUtilitySupported) {
		m_bIsUnlimitedUtilityCoDSupported = isUnlimitedUtilitySupported;
	} // method

} // class
