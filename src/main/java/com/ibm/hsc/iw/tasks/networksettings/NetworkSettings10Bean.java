/*
 * Holds the state of a wizard panel that shows LAN adapters in a three-column table above a pair
 * of radio buttons choosing whether to configure another adapter. load() builds the table from the
 * visible entries of the LAN name Vector and records which Vector index each row came from.
 * prepare() then picks defaults from that table, so it sees rows only after load() has filled
 * them. The two selection setters keep the radio buttons and the table selection in step,
 * refreshing the other element through userTaskManager. Next and Back hand on a copy made by the
 * Object constructor, and Next rejects "configure another" when no adapter is selected.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.util.Vector;

/**
 * Panel bean for the adapter-selection step; every instance names itself BEAN_NAME or copies the
 * name of a bean it is built from.
 */
public class NetworkSettings10Bean extends WizardTaskBean implements NetworkSettingsConstants {

	// Class name constant
	public static final String BEAN_NAME = "NetworkSettings10Bean";

	// Trace constants
	private static final String TRACE_MASKT = "JNSWNSAT";
	private static final String TRACE_MASKF = "JNSWNSAF";
	private static final String TRACE_MASKD = "JNSWNSAD";

	// Microcode log constants
	static final short ERRID_0001 = 0x01;
	/**
	 * ERRID_0002 is logged with the foreign bean name when the Object constructor gets another
	 * bean, ERRID_0003 when that name is null or empty, and ERRID_0001 by panelAction for any
	 * event.
	 */
	static final short ERRID_0002 = 0x02;
	static final short ERRID_0003 = 0x03;

	/**
	 * Class identity attached to every microcode log entry written by this bean.
	 */
	static ClassLogInfo LOG_INFO = new ClassLogInfo((byte) 0xA8, (byte) 0x7E, "NetSetABean"); //$NON-NLS-1$

	// States of items on panel

	private String[] m_sConfigureAnotherSelection;
	/**
	 * Table rows built by load(), each with three cells: adapter name, type string and a status
	 * image title; cell 2 is what the preselection logic reads.
	 */
	private ItemDescriptor[][] m_idLANAdapters;
	/**
	 * Every assignment in this class sets an empty array, so the row structure returned to the
	 * panel has no columns defined here.
	 */
	private ColumnDescriptor[] m_cdLANAdaptersStructure;
	/**
	 * Selected table rows as row positions, not Vector indices; getLANName or
	 * getVectorCrossReference turn them into Vector entries.
	 */
	private int[] m_iLANAdaptersSelection;
	/**
	 * True when the radio selection ends with CONFIGURE_ANOTHER; the setters, prepare and the copy
	 * paths keep it in step with m_sConfigureAnotherSelection.
	 */
	private boolean m_bConfigureAnotherAdapter;
	/**
	 * Holds NetworkSettingsLANName entries, hidden ones included; the same Vector object is passed
	 * from bean to bean, not copied.
	 */
	private Vector m_vLANNames;
	/**
	 * Maps a table row to its index in m_vLANNames, needed because hidden entries have no row;
	 * with entries 0 and 2 visible it is {0, 2}.
	 */
	private int[] m_iVectorIndex;

	// Set when a panel selection is changed through a setter
	private boolean m_bChangeFlag;

	// Flag set only if after back button is hit
	private boolean m_bBackedIntoPanel;

	// Radio Button identifier
	private static final String CONFIGURE_ANOTHER = "RadioButton1"; //$NON-NLS-1$
	/**
	 * Radio identifiers are stored with the mount prefix in front, which is why selections are
	 * matched with endsWith.
	 */
	private static final String DONT_CONFIGURE_ANOTHER = "RadioButton2"; //$NON-NLS-1$

	// Other identifiers
	private static final String CONFIGURE_ANOTHER_CHOICE = "ConfigureAnother"; //$NON-NLS-1$
	/**
	 * Both element names are also prefixed with the mount prefix when passed to refreshElement.
	 */
	private static final String LANADAPTERS = "LANAdapters"; //$NON-NLS-1$

	/**
	 * Instantiate an instance of this bean.
	 */
	public NetworkSettings10Bean() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean Default Constructor");

		// Empty arrays rather than null let the setters, load and prepare read lengths without
		// null checks.
		m_sConfigureAnotherSelection = new String[0];
		m_idLANAdapters = new ItemDescriptor[0][0];
		m_cdLANAdaptersStructure = new ColumnDescriptor[0];
		m_iLANAdaptersSelection = new int[0];
		m_vLANNames = new Vector();
		m_iVectorIndex = new int[0];
		m_bChangeFlag = false;
		m_bConfigureAnotherAdapter = false;
		m_bBackedIntoPanel = false;

		// The Object constructor compares this name to decide whether an incoming bean can be
		// copied.
		setBeanName(BEAN_NAME);
	}

	/**
	 * Copies the other bean's data but starts with the change and back flags cleared, unlike the
	 * Object constructor.
	 */
	public NetworkSettings10Bean(NetworkSettings10Bean bean) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean NetworkSettings10Bean Constructor");

		bean10Copy(bean);
		m_bChangeFlag = false;
		m_bBackedIntoPanel = false;
	}

	public NetworkSettings10Bean(Object o) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean Object Constructor");

		// The argument is cast before any check, so anything that is not a PanelBean throws
		// ClassCastException here.
		String objectName = ((PanelBean) o).getBeanName();

		if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF, "--NetworkSettings10Bean Object passed is: " + objectName);

		if ((objectName != null) && (objectName.length() > 0)) {
			// Only a bean carrying this exact name is copied, and its change and back flags are
			// carried over so the next instance knows whether to keep selections.
			if (objectName.equals(BEAN_NAME)) {
				bean10Copy((NetworkSettings10Bean) o);
				m_bChangeFlag = ((NetworkSettings10Bean) o).isChanged();
				m_bBackedIntoPanel = ((NetworkSettings10Bean) o).isBackedIntoPanel();
			} else {
				// Any other bean gives the same empty state as the default constructor, and its
				// name is written to the log for diagnosis.
				m_sConfigureAnotherSelection = new String[0];
				m_idLANAdapters = new ItemDescriptor[0][0];
				m_cdLANAdaptersStructure = new ColumnDescriptor[0];
				m_iLANAdaptersSelection = new int[0];
				m_vLANNames = new Vector();
				m_iVectorIndex = new int[0];
				m_bChangeFlag = false;
				m_bConfigureAnotherAdapter = false;
				m_bBackedIntoPanel = false;

				setBeanName(BEAN_NAME);

				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF, "--NetworkSettings10Bean ERROR - incorrect object passed on object constructor:" + objectName);

				AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, ERRID_0002, new Exception(objectName));
				log.writeEntryFromTaskletClient();
			}
		} else {
			// A null or empty name gives the same empty state and logs ERRID_0003, without a name
			// to record.
			m_sConfigureAnotherSelection = new String[0];
			m_idLANAdapters = new ItemDescriptor[0][0];
			m_cdLANAdaptersStructure = new ColumnDescriptor[0];
			m_iLANAdaptersSelection = new int[0];
			m_vLANNames = new Vector();
			m_iVectorIndex = new int[0];
			m_bChangeFlag = false;
			m_bConfigureAnotherAdapter = false;
			m_bBackedIntoPanel = false;

			setBeanName(BEAN_NAME);

			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "--NetworkSettings10Bean ERROR - incorrect object passed on object constructor");

			AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, ERRID_0003);
			log.writeEntryFromTaskletClient();
		}
	}

	/**
	 * The copy holds the same selection arrays, cross reference and Vector as the source, while
	 * the table and column structure start empty, so load() must run before rows are read.
	 */
	private void bean10Copy(NetworkSettings10Bean bean) {
		m_sConfigureAnotherSelection = bean.getConfigureAnotherSelection();
		m_idLANAdapters = new ItemDescriptor[0][0];
		m_cdLANAdaptersStructure = new ColumnDescriptor[0];
		m_iLANAdaptersSelection = bean.getLANAdaptersSelection();
		m_vLANNames = bean.getLANNames();
		m_iVectorIndex = bean.getVectorIndex();
		m_bConfigureAnotherAdapter = bean.isConfigureAnotherAdapter();
		setBeanName(bean.getBeanName());
	}

	/**
	 * Set the configureAnother radio buttons
	 * 
	 * @param selected
	 *            String value of selected radio button
	 */
	public void setConfigureAnotherSelection(String[] selected) throws IllegalUserDataException {
		// The array is kept as given, so trimming element 0 below also changes the caller's array.
		m_sConfigureAnotherSelection = selected;
		m_bChangeFlag = true;

		if (selected == null) {
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKT, "->NetworkSettings10Bean setConfigureAnotherSelection called: selected[0] = null");
		} else if (selected.length > 0) {
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKT, "->NetworkSettings10Bean setConfigureAnotherSelection called: selected[0] = " + selected[0]);
		} else {
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKT, "->NetworkSettings10Bean setConfigureAnotherSelection called: selected has zero length");
		}

		boolean bConfigure = false;
		if (m_sConfigureAnotherSelection.length > 0) {
			// A suffix match is used because the stored value carries the mount prefix, for
			// example prefix plus "RadioButton1" gives true while prefix plus "RadioButton2" gives
			// false; an empty array gives false.
			m_sConfigureAnotherSelection[0] = m_sConfigureAnotherSelection[0].trim();

			if (m_sConfigureAnotherSelection[0].endsWith(CONFIGURE_ANOTHER))
				bConfigure = true;
		}

		if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF, "--NetworkSettings10Bean setConfigureAnotherSelection called setting ConfigureAnotherAdapter = " + bConfigure);

		m_bConfigureAnotherAdapter = bConfigure;

		// If configure another is selected and no adapter is selected,
		// select the first unconfigured one. If configure another is not
		// selected, make sure none of the adapters are selected.
		if (userTaskManager != null) {
			// Without a task manager and mount prefix only the fields change and nothing on screen
			// is refreshed.
			if (getMountPrefix() != null) {
				if (isConfigureAnotherAdapter()) // user selected configure
													// another
				{
					// An existing table selection is kept as it is; only a null or empty one gets
					// a default.
					if (m_iLANAdaptersSelection == null || m_iLANAdaptersSelection.length <= 0) // no
																									// selection
																									// made
					{
						m_iLANAdaptersSelection = new int[0];
						int iNoLANAdapters = m_idLANAdapters.length;

						if (iNoLANAdapters > 0) {
							for (int i = 0; i < iNoLANAdapters; i++) {
								// Cell 2 is the status column written by load().
								ItemDescriptor id = m_idLANAdapters[i][2];

								// load() gives an unconfigured adapter's status cell the title
								// "transparent.gif"; a configured one gets "mc5122a.gif".
								if ("transparent.gif".equals(id.getTitle())) // Adapter
																								// not
																								// yet
																								// configured,
																								// select
																								// it
								{
									m_iLANAdaptersSelection = new int[1];
									m_iLANAdaptersSelection[0] = i;
									// The break leaves at most one row selected, the first
									// unconfigured one; if every row is configured the selection
									// stays empty and the table is not refreshed.
									userTaskManager.refreshElement(getMountPrefix() + LANADAPTERS);
									break;
								}
							}
						}
					}
				} else // user selected do not configure another
				{
					// clear out selections in list
					m_iLANAdaptersSelection = new int[0];
					// Choosing not to configure another always clears the table selection and
					// refreshes the table, even if nothing was selected.
					userTaskManager.refreshElement(getMountPrefix() + LANADAPTERS);
				}
			}
		}
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<-NetworkSettings10Bean setConfigureAnotherSelection exited");

	}

	/**
	 * Returns the stored array itself, so callers share it with this bean.
	 */
	public String[] getConfigureAnotherSelection() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean getConfigureAnotherSelection called");

		if (m_sConfigureAnotherSelection == null) {
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "--NetworkSettings10Bean getConfigureAnotherSelection returning null");
		} else if (m_sConfigureAnotherSelection.length > 0) {
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "--NetworkSettings10Bean getConfigureAnotherSelection called returning " + m_sConfigureAnotherSelection[0]);
		} else {
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "--NetworkSettings10Bean getConfigureAnotherSelection called returning zero length array");
		}

		return m_sConfigureAnotherSelection;
	}

	/**
	 * Set the adaptersselection
	 * 
	 * @param selected
	 *            Selection as a set of positionIds
	 */
	public void setLANAdaptersSelection(int[] selected) throws IllegalUserDataException {
		// The array is stored before tracing; the radio buttons below are then rewritten to match
		// it.
		m_iLANAdaptersSelection = selected;
		m_bChangeFlag = true;

		if (selected == null) {
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKT, "->NetworkSettings10Bean setLANAdaptersSelection called: selected[0] = null");
		} else if (selected.length > 0) {
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKT, "->NetworkSettings10Bean setLANAdaptersSelection called: selected[0] = " + selected[0]);
		} else {
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKT, "->NetworkSettings10Bean setLANAdaptersSelection called: selected has zero length");
		}

		if (userTaskManager != null) {
			if (getMountPrefix() != null) {
				// If no adapters selected, select the radio button corresponding
				// to don't configure
				// another adapter
				if (m_iLANAdaptersSelection.length > 0) {
					m_sConfigureAnotherSelection = new String[1];
					m_sConfigureAnotherSelection[0] = getMountPrefix() + CONFIGURE_ANOTHER;
					m_bConfigureAnotherAdapter = true;
				} else {
					m_sConfigureAnotherSelection = new String[1];
					m_sConfigureAnotherSelection[0] = getMountPrefix() + DONT_CONFIGURE_ANOTHER;
					m_bConfigureAnotherAdapter = false;
				}

				// The radio group is refreshed in both branches, so the buttons always reflect the
				// table selection after this call.
				userTaskManager.refreshElement(getMountPrefix() + CONFIGURE_ANOTHER_CHOICE);
			}
		}

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<-NetworkSettings10Bean setLANAdaptersSelection exited");

	}

	/**
	 * Get the adaptersselection
	 * 
	 * @return Selection as a set of positionIds
	 */
	public int[] getLANAdaptersSelection() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean getLANAdaptersSelection called");

		if (m_iLANAdaptersSelection == null) {
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "--NetworkSettings10Bean getLANAdaptersSelection returning null");
		} else if (m_iLANAdaptersSelection.length > 0) {
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "--NetworkSettings10Bean getLANAdaptersSelection called returning " + m_iLANAdaptersSelection[0]);
		} else {
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "--NetworkSettings10Bean getLANAdaptersSelection called returning zero length array");
		}

		return m_iLANAdaptersSelection;
	}

	/**
	 * 
	 * Table rows are not editable from the panel; the call is only traced.
	 * 
	 */
	public void setLANAdaptersRowAt(int rowNumber, ItemDescriptor[] row) throws IllegalUserDataException {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean setLANAdaptersRowAt called");
	}

	/**
	 * 
	 * Returns the items within one row of the Table object. The row is
	 * specified with a row number.
	 * 
	 */
	public ItemDescriptor[] getLANAdaptersRowAt(int rowNumber) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean getLANAdaptersRowAt(" + rowNumber + ") called");

		// rowNumber is not range-checked; a value outside 0..getLANAdaptersRowCount()-1 throws
		// ArrayIndexOutOfBoundsException.
		return m_idLANAdapters[rowNumber];
	}

	/**
	 * 
	 * Returns the row count of the Table object.
	 * 
	 */
	public int getLANAdaptersRowCount() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean getLANAdaptersRowCount called");

		// Zero until load() runs, including on a bean just built by copying.
		return m_idLANAdapters.length;
	}

	/**
	 * 
	 * Returns the status of the Table object.
	 * 
	 */
	public int getLANAdaptersRowStatus() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean getLANAdaptersRowStatus called");

		return 3;
	}

	/**
	 * 
	 * Returns the row structure of the Table object. The row structure is an
	 * array of ColumnDescriptor objects. Each element in the array represents
	 * a column of the table.
	 * 
	 */
	public ColumnDescriptor[] getLANAdaptersRowStructure() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean getLANAdapersRowStructure called");

		return m_cdLANAdaptersStructure;
	}

	/**
	 * Returns the shared Vector itself, not a copy.
	 */
	public Vector getLANNames() {
		return m_vLANNames;
	}

	public boolean isConfigureAnotherAdapter() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean isConfigureAnotherAdapter returning " + m_bConfigureAnotherAdapter);
		return m_bConfigureAnotherAdapter;
	}

	public boolean isBackedIntoPanel() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean isBackedIntoPanel returning " + m_bBackedIntoPanel);
		return m_bBackedIntoPanel;
	}

	public void setBackedIntoPanel(boolean flag) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean setBackedIntoPanel called with " + flag);
		m_bBackedIntoPanel = flag;
	}

	public boolean isChanged() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean isChanged returning " + m_bChangeFlag);
		return m_bChangeFlag;
	}

	/**
	 * Resolves a table row to its Vector entry through the cross reference; with {0, 2}, row 1
	 * gives element 2, and an index past the end falls back to element 0.
	 */
	public NetworkSettingsLANName getLANName(int nIndex) {
		if (nIndex < m_iVectorIndex.length) {
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "<->NetworkSettings10Bean getLANName called: index = " + nIndex + " cross reference = "
						+ m_iVectorIndex[nIndex]);
			return (NetworkSettingsLANName) m_vLANNames.elementAt(m_iVectorIndex[nIndex]);
		} else {
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean getLANName called: index = " + nIndex + " OUT OF RANGE array length = "
						+ m_iVectorIndex.length);
			return (NetworkSettingsLANName) m_vLANNames.elementAt(0);
		}
	}

	public void setVectorIndex(int[] vectorIndex) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean setVectorIndex called");

		m_iVectorIndex = vectorIndex;
	}

	public int[] getVectorIndex() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean getVectorIndex called");

		return m_iVectorIndex;
	}

	/**
	 * Same lookup as getLANName but returns the index; an index past the end gives 0, the same
	 * entry getLANName falls back to.
	 */
	public int getVectorCrossReference(int nIndex) {
		if (nIndex < m_iVectorIndex.length) {
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean getVectorCrossReference called: index = " + nIndex + " cross reference = "
						+ m_iVectorIndex[nIndex]);
			return m_iVectorIndex[nIndex];
		} else {
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean getVectorCrossReference called: index = " + nIndex + " OUT OF RANGE, array length = "
						+ m_iVectorIndex.length);
			return 0;
		}
	}

	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * Builds the LAN adapter table from the visible LAN names and records
	 * the cross reference from table row to vector index.
	 */
	@Override
	public void load() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean load called");

		// The table is rebuilt from scratch on every load, so rows always match the current
		// Vector.
		m_idLANAdapters = new ItemDescriptor[0][0];
		m_cdLANAdaptersStructure = new ColumnDescriptor[0];

		// When entered through Back, the selections copied from the previous instance are kept and
		// refer to rows of the rebuilt table.
		if (!isBackedIntoPanel()) {
			// Clear out current selections
			m_iLANAdaptersSelection = new int[0];
			m_sConfigureAnotherSelection = new String[0];
		}

		// Two passes are needed: this one counts visible entries so the table array can be sized,
		// the second fills it.
		int nNumberLANNames = m_vLANNames.size();
		int nNumberLANAdapters = 0;
		if (nNumberLANNames > 0) {
			for (int i = 0; i < nNumberLANNames; i++) {
				NetworkSettingsLANName lan = (NetworkSettingsLANName) m_vLANNames.get(i);
				if (lan.isVisible())
					nNumberLANAdapters += 1;
			}
		}

		// With no visible entries the table has zero rows and m_iVectorIndex keeps whatever value
		// it had before.
		m_idLANAdapters = new ItemDescriptor[nNumberLANAdapters][3];

		int nNumberLANCounter = 0;
		if (nNumberLANAdapters > 0) {
			m_iVectorIndex = new int[nNumberLANAdapters];
			for (int i = 0; i < nNumberLANNames; i++) {
				NetworkSettingsLANName lan = (NetworkSettingsLANName) m_vLANNames.get(i);
				if (lan.isVisible()) {
					// Cell ids end with the row number, for example NAME0, TYPE0 and STATUS0 for
					// the first row.
					m_idLANAdapters[nNumberLANCounter][0] = new ItemDescriptor("NAME" + nNumberLANCounter, lan.getLANAdapterName());
					if (2 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKF, "--LAN Adapter [" + nNumberLANCounter + "] = " + lan.getLANAdapterName());
					m_idLANAdapters[nNumberLANCounter][1] = new ItemDescriptor("TYPE" + nNumberLANCounter, lan.getLANAdapterTypeString());

					// These two titles are what setConfigureAnotherSelection and prepare compare
					// against to find an unconfigured adapter.
					if (lan.isConfiguredThisSession())
						m_idLANAdapters[nNumberLANCounter][2] = new ItemDescriptor("STATUS" + nNumberLANCounter, "mc5122a.gif");
					else
						m_idLANAdapters[nNumberLANCounter][2] = new ItemDescriptor("STATUS" + nNumberLANCounter, "transparent.gif");

					if (2 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKF, "--LAN Adapter[" + nNumberLANCounter + "] configured status = " + lan.isConfiguredThisSession());

					// For Vector entries A visible, B hidden, C visible, the rows are A and C and
					// the cross reference becomes {0, 2}.
					m_iVectorIndex[nNumberLANCounter] = i;
					if (2 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKF, "--Index cross reference: Displayable index = " + nNumberLANCounter + " vector index = " + i);

					nNumberLANCounter++;
				}
			}
		}
	}

	/**
	 * Override the method called when the next button is hit.
	 */
	@Override
	public Serializable nextButtonHit() throws WizardTaskException {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean nextButtonHit called");

		// Validation is done on a copy, which keeps the change and back flags, and that copy is
		// what is handed to the next step.
		NetworkSettings10Bean bean = new NetworkSettings10Bean((Object) this);

		int nSelectedLANAdapters[] = bean.getLANAdaptersSelection();

		// The only rejected case is an empty selection with "configure another" chosen; an empty
		// selection with "do not configure" passes.
		if (nSelectedLANAdapters == null || nSelectedLANAdapters.length == 0) {
			if (bean.isConfigureAnotherAdapter()) // user wants to configure
													// another adapter but
													// none is selected
			{
				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF, "--NetworkSettings10Bean nextButtonHit generating WizardTaskException - configure adapters but none selected");

				// Title and message text both come from resource bundles, so the user sees a
				// localized error and stays on this panel.
				throw new WizardTaskException(new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
						new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1222", null));
			}
		}

		return bean;
	}

	/**
	 * Override the method called when the previous button is hit.
	 */
	@Override
	public Serializable backButtonHit() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean backButtonHit called");

		// Back returns a copy without any validation.
		return new NetworkSettings10Bean((Object) this);
	}

	public void setLANNames(Vector vLANNames) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean setLANNames called");

		// Stores the reference only; load() must run afterwards for the table to show the new
		// names.
		m_vLANNames = vLANNames;
	}

	/**
	 * Applies another bean's values into this one, marking this bean changed through
	 * setLANAdaptersSelection.
	 */
	public void updateBean(NetworkSettings10Bean bean) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean updateBean called");

		// This setter may rewrite the radio selection and refresh the screen, but the lines below
		// then overwrite those fields with the other bean's values.
		setLANAdaptersSelection(bean.getLANAdaptersSelection());
		m_vLANNames = bean.getLANNames();
		m_iVectorIndex = bean.getVectorIndex();
		m_bConfigureAnotherAdapter = bean.isConfigureAnotherAdapter();
		m_sConfigureAnotherSelection = bean.getConfigureAnotherSelection();

	} // end updateBean method

	/**
	 * Handle the various events from the panel
	 */
	public void panelAction(TaskActionEvent aEvent) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,
					"->panelAction() : \n\tBean Name     : " + getBeanName() + "\n\tCurrentElement: " + aEvent.getCurrentElement() + "\n\tElementName   : "
							+ aEvent.getElementName() + "\n\tActionCommand : " + aEvent.getActionCommand());

		// No event is handled here; any non-null event is recorded as ERRID_0001.
		if (aEvent != null) {
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
			AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, ERRID_0001);
			log.writeEntryFromTaskletClient();
		}

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-NetworkSettings10Bean panelAction(...)");
	}

	/**
	 * Sets initial selections before display unless the panel was re-entered through Back; it
	 * reads the table, so load() must already have run.
	 */
	@Override
	public void prepare() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings10Bean prepare called");

		if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF, "--NetworkSettings10Bean prepare getMountPrefix = " + getMountPrefix());

		if (!isBackedIntoPanel()) // Keep the selections when returning
									// to the panel with the back button
		{
			// Clear current selections
			m_iLANAdaptersSelection = new int[0];

			// Default to DONT_CONFIGURE_ANOTHER.
			m_sConfigureAnotherSelection = new String[1];
			// Default is "do not configure" with no adapter selected, which is what stays when the
			// table is empty or fully configured.
			m_sConfigureAnotherSelection[0] = getMountPrefix() + DONT_CONFIGURE_ANOTHER;
			m_bConfigureAnotherAdapter = false;

			// If there is an unconfigured adapter, select the first one and
			// set the default to be CONFIGURE_ANOTHER.
			int iNoLANAdapters = m_idLANAdapters.length;
			// The scan walks the rows built by load(); an empty table skips it and leaves the
			// default.
			if (iNoLANAdapters > 0) {
				for (int i = 0; i < iNoLANAdapters; i++) {
					ItemDescriptor id = m_idLANAdapters[i][2];

					if ("transparent.gif".equals(id.getTitle())) // Adapter
																					// not
																					// yet
																					// configured,
																					// select
																					// it
					{
						// Same first-unconfigured rule as setConfigureAnotherSelection, but
						// nothing is refreshed here because the panel is not shown yet.
						m_sConfigureAnotherSelection[0] = getMountPrefix() + CONFIGURE_ANOTHER;
						m_iLANAdaptersSelection = new int[1];
						m_iLANAdaptersSelection[0] = i;
						m_bConfigureAnotherAdapter = true;
						break;
					}
				}
			}
		}
	}
}
