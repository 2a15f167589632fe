/*
 * Builds a read-only table of connections for one machine and holds failover flags and labels for
 * the panel. The constructor stores the connection beans and the internal name and sets empty
 * defaults. populateConnectionTable must then be called to fill rows from the beans whose first
 * MTMS entry equals that name. prepare shows or hides the failover group, and panelAction posts
 * every event, with this bean, as a tasklet request, disposing the panel on Cancel and storing all
 * elements on OK. toString and printMe give a text dump for logs.
 */
package com.ibm.hmc.ui.sys.status;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt16;

public class CECStatusBean extends PanelBean {

	// Trace mask used by the Java Tracer
	private static final String TRACE_MASKD = "JCECSTAD";

	//TaskIds used in requests and actions
	private static final String OK_BUTTON = "Button1";
	private static final String CANCEL_BUTTON = "Button2";
	private static final String FAILOVER_CHECKBOX = "FailoverEnabledCheckBox";
	private static final String FAILOVER_GROUP = "FailoverGroup";
	/**
	 * These localized labels are fetched once per instance, because field initializers run before
	 * the constructor body; getLocCode returns them.
	 */
	private final String PRIMARY = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "TOPOLOGY_PRIMARY");
	private final String SECONDARY = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "TOPOLOGY_SECONDARY");
	private final String FAILED_PRIMARY = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
			"TOPOLOGY_FAILED_PRIMARY");
	private final String UNAVAILABLE = HSCResourceBundleUtil.getMessage("CECBundle", "UNAVAILABLE");
	private boolean m_bFailoverEnabled;
	private boolean m_bFailoverEnabledOriginal;
	private ItemDescriptor[][] m_idConnectionStatusTable;
	private ColumnDescriptor[] m_cdConnectionStatusTableStructure;
	private int[] m_iConnectionStatusTableSelection;
	/**
	 * Stays 0 until populateConnectionTable finds a matching connection; the row count is read
	 * from here, not from the array length.
	 */
	private int m_iTableRowCount = 0;
	private boolean m_isFailoverCapable = false;
	private boolean m_showFailoverEnabledCheckBox;
	private boolean m_showFailoverGroup;
	private String m_failoverStateLabel;
	private String m_failoverReasonLabel;
	/**
	 * Raw connection beans; only those whose first MTMS entry matches m_cecInternalName become
	 * rows.
	 */
	private Collection connectionBeans;
	private String m_cecInternalName;

	public CECStatusBean(Collection connectionBeans, String m_cecInternalName) {
		this.connectionBeans = connectionBeans;
		this.m_cecInternalName = m_cecInternalName;
		setup();
		this.setBeanName("CECStatusBean");
	}

	public void panelAction(TaskActionEvent tae) {
		log(" panelAction() eltName is " + tae.getElementName() + " and cmd is " + tae.getActionCommand());
		PanelTaskletRequest ptr = new PanelTaskletRequest();
		String eltName = tae.getElementName();

		// Cancel marks the request disposed and OK stores all element values first; any other
		// element still posts a request carrying the event and the bean.
		if (eltName.equals(CANCEL_BUTTON)) {
			log("-> panelAction() CANCEL Button.");
			ptr.setDisposed();
		} else if (eltName.equals(OK_BUTTON)) {
			log("-> panelAction() Ok Button.");
			getUserTaskManager().storeAllElements();
		}
		ptr.setData("HMCTaskletData_Event", tae);
		ptr.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(ptr);

	}

	public void prepare() {
		// m_showFailoverGroup must be set before prepare runs; otherwise it keeps its default of
		// false and the group is hidden.
		userTaskManager.setShown(FAILOVER_GROUP, m_showFailoverGroup);
		String locationCode = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "LOCATION_CODE");
		userTaskManager.setCaptionText("LocationCodeColumn", locationCode);
	}

	public void setShowFailoverEnabledCheckBox(boolean showFailoverEnabledCheckBox) {
		m_showFailoverEnabledCheckBox = showFailoverEnabledCheckBox;
	}

	public void setShowFailoverGroup(boolean showFailoverGroup) {
		m_showFailoverGroup = showFailoverGroup;
	}

	public void setFailoverCapable(boolean failoverCapable) {
		m_isFailoverCapable = failoverCapable;
	}

	public boolean isFailoverCapable() {
		return m_isFailoverCapable;
	}

	public void setFailoverEnabled(boolean enabled) {
		m_bFailoverEnabled = enabled;
	}

	public boolean isFailoverEnabled() {
		return m_bFailoverEnabled;
	}

	public boolean isFailoverEnabledOriginal() {
		return m_bFailoverEnabledOriginal;
	}

	public void setFailoverEnabledOriginal(boolean original) {
		m_bFailoverEnabledOriginal = original;
	}

	public void setConnectionStatusTableSelection(int[] selection) {
		m_iConnectionStatusTableSelection = selection;
	}

	public int[] getConnectionStatusTableSelection() {
		return m_iConnectionStatusTableSelection;
	}

	public void setConnectionStatusTableRowAt(int index, ItemDescriptor[] newItems) {
		m_idConnectionStatusTable[index] = newItems;
	}

	public ItemDescriptor[] getConnectionStatusTableRowAt(int index) {
		return m_idConnectionStatusTable[index];
	}

	public int getConnectionStatusTableRowCount() {
		return m_iTableRowCount;
	}

	public int getConnectionStatusTableRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getConnectionStatusTableRowStructure() {
		return m_cdConnectionStatusTableStructure;
	}

	public String getFailoverStateLabel() {
		return m_failoverStateLabel;
	}

	public void setFailoverStateLabel(String failoverStateLabel) {
		m_failoverStateLabel = failoverStateLabel;
	}

	public String getFailoverReasonLabel() {
		return m_failoverReasonLabel;
	}

	public void setFailoverReasonLabel(String failoverReasonLabel) {
		m_failoverReasonLabel = failoverReasonLabel;
	}

	/**
	 * Always returns true. When no bean matches, the table and row count are left as they were,
	 * which after setup means an empty table and 0 rows.
	 */
	public boolean populateConnectionTable() {
		String ipAddress = "";
		String connState = "";
		String fruLocCode = "";
		String level3LocationCode = "";
		String errorCode = "";

		log("Populating Table");

		String cecName = m_cecInternalName;
		Collection connectionInfo = new ArrayList();

		for (Iterator itr = connectionBeans.iterator(); itr.hasNext();) {
			PIConnectionDataBean ConnectionBean = (PIConnectionDataBean) itr.next();
			List mtmsList = ConnectionBean.getMTMS();
			log("cecName is " + cecName);

			// Beans with a null or empty MTMS list are skipped.
			if (mtmsList == null || mtmsList.isEmpty()) {
				continue;
			} else {
				// Only the first MTMS entry is compared, with an exact, case-sensitive equals.
				String cecMachineTypeAndSerial = (String) ConnectionBean.getMTMS().get(0);

				if (cecMachineTypeAndSerial.equals(cecName)) {
					//Build the status table rows
					ipAddress = ConnectionBean.getIPAddress();

					List lc = ConnectionBean.getLocCode();

					// A missing or empty location list gives an empty role text; otherwise its
					// first entry is translated by getLocCode.
					if (lc == null || lc.isEmpty()) {
						level3LocationCode = "";
					} else {
						level3LocationCode = getLocCode((String) lc.get(0));
					}

					// The FRU location defaults to the localized unavailable text and is replaced
					// only by a non-empty list's first entry; state and error code default to
					// empty strings in the same way.
					fruLocCode = HSCResourceBundleUtil.getMessage("CECBundle", "UNAVAILABLE");

					List lcf = ConnectionBean.getFruLocCode();
					if (lcf != null && !lcf.isEmpty()) {
						fruLocCode = (String) lcf.get(0);
					}
					List states = ConnectionBean.getState();
					connState = "";
					if (states != null && !states.isEmpty()) {
						// The first element of the state list must be an UnsignedInt16, since it
						// is cast before being turned into display text.
						connState = PIHscUtil.getConnStateString((UnsignedInt16) states.get(0));
					}

					List errorCodes = ConnectionBean.getConnectionErrorCode();
					errorCode = "";
					if (errorCodes != null && !errorCodes.isEmpty()) {
						errorCode = (String) errorCodes.get(0);
					}

					// This order must match the field array below: IP address, FRU location, role
					// text, state, error code.
					String[] data = { ipAddress, fruLocCode, level3LocationCode, connState, errorCode };
					connectionInfo.add(data);
				}
			}
		}

		if (!connectionInfo.isEmpty()) {
			int numberOfConnections = connectionInfo.size();
			int numberOfColumns = 5;
			m_idConnectionStatusTable = new ItemDescriptor[numberOfConnections][numberOfColumns];
			String[] field = { "IPAddress", "FruLocCode", "ServProcRole", "ConnState", "ErrorCode" };

			int i = 0;

			// i counts rows in the order they were added to connectionInfo, which follows the
			// iteration order of connectionBeans.
			for (Iterator itr = connectionInfo.iterator(); itr.hasNext(); i++) {
				String row[] = (String[]) itr.next();
				for (int j = 0; j < numberOfColumns; j++) {
					// i + j is integer addition done before the concatenation, so row 1, column 2
					// gets the name "3ServProcRole"; the column text keeps names apart within a
					// row, and a different i keeps them apart within a column.
					m_idConnectionStatusTable[i][j] = new ItemDescriptor(i + j + field[j], row[j]);
				}
			}

			// The count is set only after the array is built, so getConnectionStatusTableRowCount
			// never reports more rows than exist.
			m_iTableRowCount = numberOfConnections;
		}

		return true;
	}

	private void setup() {
		m_bFailoverEnabled = false;
		// Empty arrays rather than null let the accessors and toString work before
		// populateConnectionTable runs.
		m_idConnectionStatusTable = new ItemDescriptor[0][0];
		m_cdConnectionStatusTableStructure = new ColumnDescriptor[0];
		m_iConnectionStatusTableSelection = new int[0];
		m_failoverStateLabel = "";
		m_failoverReasonLabel = "";
	}

	public String toString() {
		return "CECStatusBean: " + "m_bFailoverEnabled:" + m_bFailoverEnabled + "  " + "m_bFailoverEnabledOriginal:"
				+ m_bFailoverEnabledOriginal + "  " + "m_idConnectionStatusTable:"
				+ printMe(m_idConnectionStatusTable) + "  " + "m_cdConnectionStatusTableStructure:"
				+ printMe(m_cdConnectionStatusTableStructure) + "  " + "m_iConnectionStatusTableSelection:"
				+ printMe(m_iConnectionStatusTableSelection) + "  " + "m_iTableRowCount:" + m_iTableRowCount + "  "
				+ "m_isFailoverCapable:" + m_isFailoverCapable;
	}

	/**
	 * Prints arrays element by element inside brackets, item and column descriptors by their
	 * titles, a two-dimensional table only as "TABLE" followed by its row count, and anything else
	 * through its toString.
	 */
	private String printMe(Object anObject) {
		StringBuffer buff = new StringBuffer();

		if (anObject instanceof String[]) {
			String[] foo = (String[]) anObject;
			String tmp = null;

			buff.append("[");

			for (int i = 0; i < foo.length; i++) {
				tmp = foo[i];
				buff.append(tmp);
				if (i != (foo.length - 1)) {
					buff.append(", ");
				}
			}

			buff.append("]");

		} else if (anObject instanceof int[]) {
			int[] foo = (int[]) anObject;
			int tmp = 0;

			buff.append("[");

			for (int i = 0; i < foo.length; i++) {
				tmp = foo[i];
				buff.append(tmp);
				if (i != (foo.length - 1)) {
					buff.append(", ");
				}
			}

			buff.append("]");

		} else if (anObject instanceof ItemDescriptor[]) {
			ItemDescriptor[] foo = (ItemDescriptor[]) anObject;
			ItemDescriptor tmp = null;

			buff.append("[");

			for (int i = 0; i < foo.length; i++) {
				tmp = foo[i];
				buff.append(tmp.getTitle());
				if (i != (foo.length - 1)) {
					buff.append(", ");
				}
			}

			buff.append("]");

		} else if (anObject instanceof ItemDescriptor[][]) {
			ItemDescriptor[][] foo = (ItemDescriptor[][]) anObject;
			buff.append("TABLE " + String.valueOf(foo.length));

		} else if (anObject instanceof ColumnDescriptor[]) {
			ColumnDescriptor[] foo = (ColumnDescriptor[]) anObject;
			ColumnDescriptor tmp = null;

			buff.append("[");

			for (int i = 0; i < foo.length; i++) {
				tmp = foo[i];
				buff.append(tmp.getTitle());
				if (i != (foo.length - 1)) {
					buff.append(", ");
				}
			}

			buff.append("]");

		} else {
			buff.append(anObject.toString());
		}

		return buff.toString();
	}

	/**
	 * Maps role keywords to the localized labels; any value starting with UNKNOWN becomes the
	 * unavailable text, and any other value, null included, is returned unchanged.
	 */
	private String getLocCode(String locCode) {
		if ("PRIMARY".equals(locCode)) {
			return PRIMARY;
		} else if ("SECONDARY".equals(locCode)) {
			return SECONDARY;
		} else if ("FAIL_OVER_PRIMARY".equals(locCode)) {
			return FAILED_PRIMARY;
		} else if ((locCode != null && locCode.startsWith("UNKNOWN"))) {
			return UNAVAILABLE;
		}
		return locCode;
	}

	/**
	 * Each message goes to both the HMC logger and the Java tracer under the same mask.
	 */
	private void log(String message) {
		HMCLogger.info("GUI_SERVER", TRACE_MASKD, message);
		Trace.trace(TRACE_MASKD, message);
	}
}
