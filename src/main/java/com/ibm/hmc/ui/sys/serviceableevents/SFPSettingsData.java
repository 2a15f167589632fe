package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;

/*
 * A simple class to wrap the information that needs to get saved between
 * invocations, so that when the user starts the task again, the values that
 * the user specified will be set as the defaults.
 */
public class SFPSettingsData implements PersistentData, Persistable {
	private final static String TRACE_MASKD = "JSFPSETD";
	private final static String TRACE_MASKF = "JSFPSETF";
	private final static String TRACE_MASKT = "JSFPSETT";
	/**
	 * All instances read and write under this one key, so there is only one saved settings record
	 * at any time.
	 */
	private final static String persistKey = SFPSettingsData.class.getName();
	private final static long serialVersionUID = 1L;

	/**
	 * Construct an instance of this class
	 */
	public SFPSettingsData() throws Exception {
		super();
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<> SFPSettingsData.c-tor()");
		}
	}

	/**
	 * Construct an instance of this class using the settings that are in the
	 * "data" object.
	 * @param data
	 *            object containing the information to populate this object
	 */
	public SFPSettingsData(PersistentData data) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> SFPSettingsData.c-tor(data)");
		}
		// The cast assumes data is an SFPSettingsData and throws ClassCastException otherwise. The
		// settings object is shared with the source instance, not copied.
		SFPSettingsData settingsD = ((SFPSettingsData) data);
		this.settings=settingsD.settings;
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- SFPSettingsData.c-tor(data)");
		}
	}

	/**
	 * Returns null when nothing has been saved yet, and callers must check for that. Both
	 * persistence failures and any other exception are wrapped in SFPException "0021".
	 */
	public SFPSettingsData getConnectionData() throws SFPException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> SFPSettingsData.getConnectionData()");
		}
		SFPSettingsData persistedSettings = null;
		try {
			//-- we retrieve it using the persist key
			persistedSettings = (SFPSettingsData) PersistenceManager.getPersistenceManager().read(persistKey);
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "persistedSettings returned is " + persistedSettings);
			}
		} catch (PersistenceException e) {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "Error doing Persistence.read " + e);
			}
			if (1 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKT, "<- SFPSettingsData.getConnectionData() with error reading persistence data.");
			}
			throw new SFPException("0021", e);
		} catch (Exception e) {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "Exception in getConnectionData()  " + e);
			}
			if (1 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKT, "<- SFPSettingsData.getConnectionData() with error reading persistence data.");
			}
			throw new SFPException("0021", e);
		}
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- SFPSettingsData.getConnectionData()");
		}
		return persistedSettings;
	}
	
	/**
	 * The field is replaced before the write, so if the write fails this instance still holds the
	 * new settings while the store keeps the old ones. A failed write is wrapped in SFPException
	 * "0022".
	 */
	public void setConnectionData(SFPSettingsInformation settings) throws com.ibm.hmc.ui.sys.serviceableevents.SFPException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> SFPSettingsData.setConnectionData()");
		}
		this.settings=settings;
		try {
			PersistenceManager.getPersistenceManager().write(persistKey, this);
		} catch (PersistenceException e) {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "Exception doing Persistence.write " + e);
			}
			if (1 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKT, "<-SFPSettingsData.setConnectionData() with Persistence exception");
			}
			throw new com.ibm.hmc.ui.sys.serviceableevents.SFPException("0022", e);
		}
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- SFPSettingsData.setConnectionData()");
		}
	}

	/**
	 * For more information on these methods please consult the <code>Persistable</code>
	 * javadoc.
	 */
	public boolean isUpgradeData() {
		if (2 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKF, "<> SFPSettingsData.isUpgradeData()");
		}
		// Always true, so the saved settings are offered as upgrade data.
		return true;
	}

	public com.ibm.hwmca.fw.persist.PersistentData getPersistentData() {
		if (2 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKF, "<> SFPSettingsData.getPersistentData()");
		}
		return this;
	}

	public SFPSettingsInformation settings=new SFPSettingsInformation();
	
}
