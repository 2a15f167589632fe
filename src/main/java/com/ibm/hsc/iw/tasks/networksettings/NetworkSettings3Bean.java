/*
 * A wizard panel bean that holds the choice between an open and a private network interface.
 * prepare() fills a one-element selection array from m_iInterfaceType, sets which panel elements
 * are enabled, and sets prepareCalled; only after that does setNetworkTypeSelection accept
 * selections. A selection whose string ends with the private radio button name makes
 * m_bNetworkType true, and that flag is what isPrivateIf reports. Two change flags track edits:
 * updateNetworkInterfaceInformation copies the type into a NetworkInterfaceInformation and then
 * clears only the since-last-update flag. nextButtonHit and backButtonHit return copies that keep
 * both flags.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;

public class NetworkSettings3Bean extends WizardTaskBean implements NetworkSettingsConstants {
	public static final String BEAN_NAME = "NetworkSettings3Bean";

	//
	// Initialize trace area
	//
	private static final String TRACE_MASKD = "JNSWNS3D";
	/**
	 * MASKT tags level-1 entry and exit traces; MASKF tags level-2 detail traces.
	 */
	private static final String TRACE_MASKF = "JNSWNS3F";
	private static final String TRACE_MASKT = "JNSWNS3T";

	//
	// Initialize error logging area
	//
	static final short ERRID_0001 = 0x0001;
	/**
	 * ERRID_0001 is logged by panelAction for any non-null event, 0002 when the Object constructor
	 * gets a bean with another name, and 0003 when that name is null or empty.
	 */
	static final short ERRID_0002 = 0x0002;
	static final short ERRID_0003 = 0x0003;
	static ClassLogInfo LOG_INFO = new ClassLogInfo((byte) 0xA8,(byte) 0x7E,
							"NetSet3Bean");

	//
	// constants used for determining network interface type selection
	//
	private static final String OPEN_NETWORK     = "RadioButton1";
	/**
	 * Appended to the mount prefix, these form both the stored selection value and the name of the
	 * radio button element to enable or disable.
	 */
	private static final String PRIVATE_NETWORK  = "RadioButton3";

	/**
	 * Text elements that are enabled opposite each other, following the selected network type.
	 */
	private static final String PRIVATE_TEXT     = "String2";
	private static final String OPEN_TEXT        = "String3";
	//
	// instance variabes
	//
	private String[] m_sNetworkTypeSelection;
	/**
	 * True means private, false means open.
	 */
	private boolean  m_bNetworkType;
	/**
	 * Read only by prepare: 0 forces open, 1 forces private, and any other value lets the choice
	 * follow m_bNetworkType.
	 */
	private int      m_iInterfaceType;
	/**
	 * Set by edits and cleared only in constructors; m_bChangedSinceLastUpdate is also cleared
	 * after each push to interface information.
	 */
	private boolean  m_bChangeFlag;
	private boolean  m_bChangedSinceLastUpdate;
	/**
	 * Gates setNetworkTypeSelection and is copied by bean3Copy, so copies of a prepared bean
	 * accept selections.
	 */
	private boolean  prepareCalled = false; 

	//
	// constructors & initializers
	//
	public NetworkSettings3Bean() {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean Default Constructor");

		m_sNetworkTypeSelection = new String[0];
		// 2 falls into the default branch of prepare, so a new bean lets the choice stay open to
		// the user.
		m_iInterfaceType        = 2;
		m_bNetworkType          = false;
		m_bChangeFlag           = false;
		m_bChangedSinceLastUpdate = false;
		setBeanName(BEAN_NAME);
	}

	public NetworkSettings3Bean(NetworkSettings3Bean source) {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean NetworkSettings3Bean Constructor");

		// The selection array is shared with the source, because its getter returns the field
		// itself.
		bean3Copy(source);
		m_bChangeFlag = false;
		m_bChangedSinceLastUpdate = false;
	}

	public NetworkSettings3Bean(NetworkSettings3Bean source,boolean preserveChangeFlag) {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean NetworkSettings3Bean Constructor - preserve change flag");

		bean3Copy(source);
		m_bChangeFlag = source.isChanged();
		m_bChangedSinceLastUpdate = source.isChangedSinceLastUpdate();
	}

	public NetworkSettings3Bean(Object object) {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean Object Constructor");

		// The object must be a PanelBean, or the cast throws ClassCastException; its bean name
		// picks the branch below.
		String sBeanName = ((PanelBean) object).getBeanName();
		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"--NetworkSettings3Bean Object passed is: " + sBeanName);
		if (sBeanName != null && sBeanName.length() > 0) {
			if (sBeanName.equals(BEAN_NAME)) {
				NetworkSettings3Bean bnsBean = (NetworkSettings3Bean) object;
				bean3Copy(bnsBean);
				m_bChangeFlag = bnsBean.isChanged();
				m_bChangedSinceLastUpdate = bnsBean.isChangedSinceLastUpdate();
			} else {
				// Another bean name falls back to the defaults and logs the name as error 0002.
				m_sNetworkTypeSelection = new String[0];
				m_iInterfaceType        = 2;
				m_bNetworkType          = false;
				m_bChangeFlag           = false;
				m_bChangedSinceLastUpdate = false;
				setBeanName(BEAN_NAME);
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"--NetworkSettings3Bean ERROR - incorrect object passed on object constructor:" + sBeanName);
				Exception excObj = new Exception(sBeanName);
				new AusMicrocodeLog(LOG_INFO, ERRID_0002, excObj ).writeEntryFromTaskletClient();
			}
		} else {
			// A null or empty name also falls back to the defaults and logs error 0003.
			m_sNetworkTypeSelection = new String[0];
			m_iInterfaceType        = 2;
			m_bNetworkType          = false;
			m_bChangeFlag           = false;
			m_bChangedSinceLastUpdate = false;
			setBeanName(BEAN_NAME);
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"--NetworkSettings3Bean ERROR - incorrect object passed on object constructor");
			new AusMicrocodeLog(LOG_INFO, ERRID_0003).writeEntryFromTaskletClient();
		}
	}

	private void bean3Copy(NetworkSettings3Bean source) {

		m_sNetworkTypeSelection = source.getNetworkTypeSelection();
		m_bNetworkType          = source.getNetworkType();
		m_iInterfaceType        = source.getInterfaceType();
		setBeanName(source.getBeanName());
		prepareCalled = source.prepareCalled; 
	}

	//
	// manipulation methods
	//
	private void setNetworkTypeSelection0(String[] sNetworkTypeSelection) throws IllegalUserDataException {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean setNetworkTypeSelection0(" + (sNetworkTypeSelection.length > 0 ? sNetworkTypeSelection[0] : "") + ")");

		m_sNetworkTypeSelection = sNetworkTypeSelection;
		m_bChangeFlag = true;
		m_bChangedSinceLastUpdate = true;

		//
		// make sure that we have a selection otherwise assume open network
		//
		boolean bChger = false;
		// For example, a prefix "p." gives "p.RadioButton3", which ends with PRIVATE_NETWORK and
		// so means private; an empty array or any other ending means open.
		if ((m_sNetworkTypeSelection.length > 0) && m_sNetworkTypeSelection[0].trim().endsWith(PRIVATE_NETWORK)) {
			bChger = true;
		}

		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"--NetworkSettings3Bean setNetworkTypeSelection0 called setting NetworkType = "+bChger);
		m_bNetworkType = bChger;

		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"--NetworkSettings3Bean setNetworkTypeSelection0 isPrivateIf = "+isPrivateIf());

		// Enabling is skipped when there is no task manager or mount prefix, but the stored state
		// is still updated.
		if (userTaskManager!=null && getMountPrefix()!=null) {
	        if ( isPrivateIf() ) {
				userTaskManager.setEnabled (getMountPrefix()+PRIVATE_TEXT, true);
				userTaskManager.setEnabled (getMountPrefix()+OPEN_TEXT, false);
			} else {
				userTaskManager.setEnabled (getMountPrefix()+PRIVATE_TEXT, false);
				userTaskManager.setEnabled (getMountPrefix()+OPEN_TEXT, true);
			}
		}

	}

	public void setNetworkTypeSelection(String[] sNetworkTypeSelection) throws IllegalUserDataException {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean setNetworkTypeSelection(" + (sNetworkTypeSelection.length > 0 ? sNetworkTypeSelection[0] : "") + ")");

		// Calls made before prepare() are dropped without error, so they change nothing and set no
		// flags.
		if (prepareCalled) {
		   setNetworkTypeSelection0(sNetworkTypeSelection);
		}
	}

	public String[] getNetworkTypeSelection() {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean getNetworkTypeSelection called");

		return m_sNetworkTypeSelection;
	}

	public boolean getNetworkType() {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean getNetworkType called");

		return m_bNetworkType;
	}

	public void setNetworkType(boolean Type) {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean setNetworkType called type = "+Type );

		// Unlike setNetworkTypeSelection0, this leaves the selection array and the element
		// enabling untouched.
		m_bNetworkType = Type;
		m_bChangeFlag = true;
		m_bChangedSinceLastUpdate = true;
	}

	public int getInterfaceType() {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean getInterfaceType called InterfaceType = "+m_iInterfaceType );

		return m_iInterfaceType;
	}

	public void setInterfaceType(int Type) {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean setInterfaceType called InterfaceType = "+Type );

		// Sets no change flag; the new value takes effect only on the next prepare.
		m_iInterfaceType = Type;
	}

	public boolean isChanged() {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean isChanged returning "+m_bChangeFlag);

		return m_bChangeFlag;
	}

	public boolean isChangedSinceLastUpdate() {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean isChangedSinceLastUpdate returning "+m_bChangedSinceLastUpdate);

		return m_bChangedSinceLastUpdate;
	}

	public boolean isPrivateIf() {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean isPrivateIf called returning = "+m_bNetworkType);

		return m_bNetworkType;
	}

	//
	//    PanelBean methods
	//
	public Capabilities getCapabilities() {

		return null;
	}

	public void load() {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean load called");

		// Rebuilds the selection from m_bNetworkType alone, ignoring m_iInterfaceType, and changes
		// neither the enabling nor the flags.
		m_sNetworkTypeSelection = new String[1];
		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"--NetworkSettings3Bean load isPrivateIf = "+isPrivateIf());
	    if ( isPrivateIf() ) {
			m_sNetworkTypeSelection[0] = getMountPrefix() + PRIVATE_NETWORK;
		} else {
			m_sNetworkTypeSelection[0] = getMountPrefix() + OPEN_NETWORK;
		}
	}

	//
	//    WizardTaskBean methods
	//
	public Serializable nextButtonHit() throws WizardTaskException {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean nextButtonHit called");
		// The Object constructor finds this bean's own name, so the copy keeps both change flags
		// and prepareCalled.
		return new NetworkSettings3Bean((Object) this);
	}

	public Serializable backButtonHit() {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean backButtonHit called");
		return new NetworkSettings3Bean((Object) this);
	}

	public void panelAction (TaskActionEvent event) {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,
									"->panelAction() : " +
									"\n\tBean Name     : " + getBeanName() +
									"\n\tCurrentElement: " + event.getCurrentElement() +
									"\n\tElementName   : " + event.getElementName() +
									"\n\tActionCommand : " + event.getActionCommand()
			);

		// The panel handles no actions, so any event that arrives is logged as error 0001.
		if (event != null) {
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"Unknown event received in panelAction(...).");
			new AusMicrocodeLog(LOG_INFO, ERRID_0001).writeEntryFromTaskletClient();
		}

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,
			"<-NetworkSettings3Bean panelAction(...)"
			);
	}
	public void setNetworkInterfaceInformation(NetworkInterfaceInformation nif) {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean setNetworkInterfaceInformation called isPrivateIf = "+nif.isPrivateIf());

		// Sets no change flag, so loading from interface information does not count as an edit.
		m_bNetworkType = nif.isPrivateIf();
	}

	public void updateBean(NetworkSettings3Bean ne3b) {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean updateBean called");

		// Pulls values only when the other bean changed since its last update and has a selection;
		// the selection goes through the gated setter, and setNetworkType then replaces the type
		// derived from it with ne3b's own.
		if (ne3b.isChangedSinceLastUpdate()) {
			if (ne3b.getNetworkTypeSelection().length > 0) {
				setNetworkTypeSelection (ne3b.getNetworkTypeSelection());
				setNetworkType (ne3b.getNetworkType());
			}
		}
	}

	public void updateNetworkInterfaceInformation(NetworkInterfaceInformation nif) {

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean updateNetworkInterfaceInformation called");

		// Pushes only when the bean changed since the last update; clearing the flag makes a
		// second call a no-op until another edit.
		if (isChangedSinceLastUpdate()) {
			nif.setPrivateIf(isPrivateIf());
			m_bChangedSinceLastUpdate = false;
		}
	}
	public void prepare() {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<->NetworkSettings3Bean prepare called");
		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"--NetworkSettings3Bean prepare getMountPrefix = "+getMountPrefix());
		//
		// interface type 0 forces open, 1 forces private, anything else
		//   lets the customer choose
		//
		m_sNetworkTypeSelection = new String[1];
		switch (m_iInterfaceType) {
			case 0:
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"--NetworkSettings3Bean prepare fixed public ");
				m_sNetworkTypeSelection[0] = getMountPrefix() + OPEN_NETWORK;
				// Unlike setNetworkTypeSelection0, prepare uses userTaskManager without a null
				// check, so the manager must be set before prepare runs.
				userTaskManager.setEnabled(getMountPrefix() + PRIVATE_TEXT, false);
				userTaskManager.setEnabled(getMountPrefix() + OPEN_TEXT, true);

				// The fixed cases also disable the other radio button, so the choice cannot be
				// switched.
				userTaskManager.setEnabled(getMountPrefix() + PRIVATE_NETWORK, false);
				userTaskManager.setEnabled(getMountPrefix() + OPEN_NETWORK, true);

				m_bNetworkType=false;

				// Both flags are set only if the bean is not yet marked changed; a bean already
				// marked keeps its since-last-update flag as it was.
				if (!isChanged()) {
					m_bChangeFlag = true;
					m_bChangedSinceLastUpdate = true;
				}

				break;
			case 1:
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"--NetworkSettings3Bean prepare fixed private ");
				m_sNetworkTypeSelection[0] = getMountPrefix() + PRIVATE_NETWORK;
				userTaskManager.setEnabled(getMountPrefix() + PRIVATE_TEXT, true);
				userTaskManager.setEnabled(getMountPrefix() + OPEN_TEXT, false);

				userTaskManager.setEnabled(getMountPrefix() + PRIVATE_NETWORK, true);
				userTaskManager.setEnabled(getMountPrefix() + OPEN_NETWORK, false);
				m_bNetworkType=true;

				if (!isChanged()) {
					m_bChangeFlag = true;
					m_bChangedSinceLastUpdate = true;
				}

				break;
			default:
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"--NetworkSettings3Bean prepare customer choice and default ");
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"--NetworkSettings3Bean prepare isPrivateIf = "+isPrivateIf());
			    // Follows the current type, for example one set by setNetworkInterfaceInformation;
			    // the flags are untouched and both radio buttons keep their current enabling.
			    if ( isPrivateIf() ) {
					m_sNetworkTypeSelection[0] = getMountPrefix() + PRIVATE_NETWORK;
					userTaskManager.setEnabled(getMountPrefix() + PRIVATE_TEXT, true);
					userTaskManager.setEnabled(getMountPrefix() + OPEN_TEXT, false);
				} else {
					m_sNetworkTypeSelection[0] = getMountPrefix() + OPEN_NETWORK;
					userTaskManager.setEnabled(getMountPrefix() + PRIVATE_TEXT, false);
					userTaskManager.setEnabled(getMountPrefix() + OPEN_TEXT, true);
				}
				break;
		}
		
		// From here on, setNetworkTypeSelection takes effect.
		prepareCalled = true;
	}

}
