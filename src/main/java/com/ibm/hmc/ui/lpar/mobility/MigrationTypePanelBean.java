package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.ui.framework.IllegalUserDataException;

/**
 * <h3>
 * Purpose:
 * </h3>
 * MigrationTypePanelBean is a model class for the Migration Type panel.
 */
public class MigrationTypePanelBean extends MigrationCommonBean {

	// ==========================================================================
	// Attributes
	// ==========================================================================
	/**
	 * <code>m_sSourceCECLabel</code> Label to represent the source CEC name.
	 */
	private String m_sSourceCECLabel;

	/**
	 * <code>m_sMigrationTypeLabel</code> Label to represent the migration type
	 * Active or Inactive
	 */
	private String m_sMigrationTypeLabel;

	/**
	 * <code>m_sMigLPARLabel</code> Label to represent the Lpar name which is to
	 * be migrated.
	 */
	private String m_sMigLPARLabel;

	/**
	 * <code>m_sMigLPARId</code> Label to represent the Lpar id which is to be
	 * migrated
	 */
	private String m_sMigLPARId;

	/**
	 * <code>m_sMigState</code> Label to represent the state of the Lpar to be
	 * migrated
	 */
	private String m_sMigState;

	// ==========================================================================
	// Constructor
	// ==========================================================================

	/**
	 * Constructor.
	 * 
	 */
	public MigrationTypePanelBean() {
		// Every label starts out null until the tasklet sets it; setTypePanelAttributes fills only
		// the source system, partition name and migration type labels.
		super();
	}

	// ==========================================================================
	// Get/Set Methods
	// ==========================================================================
	/**
	 * <code>getMigrationTypeLabel()</code> gets the label associated with the
	 * type of migration Active or Inactive
	 * 
	 * @return String the type of migration to be performed
	 */
	public String getMigrationTypeLabel() {
		return m_sMigrationTypeLabel;
	}

	/**
	 * <code>setMigrationTypeLabel(String value)</code> sets the label
	 * associated with the type of migration Active or Inactive
	 * 
	 * @param value
	 *            String the label to which set the Migration type
	 */
	public void setMigrationTypeLabel(String value) {

		// The value is stored as given, with no check; the tasklet passes a localized "ACTIVE" or
		// "INACTIVE" message.
		m_sMigrationTypeLabel = value;
	}

	/**
	 * <code>getSourceCECLabel()</code> gets the label associated with the
	 * source CEC name
	 * 
	 * @return String the source cec name which holds the lpar to be migrated
	 */
	public String getSourceCECLabel() {
		return m_sSourceCECLabel;
	}

	/**
	 * <code>setSourceCECLabel(String value)</code> sets the label associated
	 * with the source CEC name
	 * 
	 * @param value
	 *            String the source cec name which holds the lpar to be migrated
	 */
	public void setSourceCECLabel(String value) throws IllegalUserDataException {

		// The exception is declared but never thrown here; any value, null included, is stored.
		m_sSourceCECLabel = value;
	}

	/**
	 * <code>getMigLPARLabel()</code> gets the label associated with the Lpar
	 * name which is to be migrated
	 * 
	 * @return String the Lpar name to be migrated
	 */
	public String getMigLPARLabel() {
		return m_sMigLPARLabel;
	}

	/**
	 * <code>setMigLPARLabel(String value)</code> sets the label associated with
	 * the Lpar name which is to be migrated
	 * 
	 * @param value
	 *            String the Lpar name to be migrated
	 */
	public void setMigLPARLabel(String value) throws IllegalUserDataException {

		m_sMigLPARLabel = value;
	}

	/**
	 * <code>getMigLPARId()</code> gets the label associated with the Lpar id
	 * which is to be migrated
	 * 
	 * @return String the Lpar id to be migrated
	 */
	public String getMigLPARId() {
		return m_sMigLPARId;
	}

	/**
	 * <code>setMigLPARId(String value)</code> sets the label associated with the
	 * Lpar id which is to be migrated
	 * 
	 * @param value
	 *            String the Lpar id to be migrated
	 */
	public void setMigLPARId(String value) throws IllegalUserDataException {

		// No caller shown sets the partition id, so it stays null unless set elsewhere.
		m_sMigLPARId = value;
	}

	/**
	 * <code>getMigState()</code> gets the label associated with the state of
	 * the Lpar which is to be migrated Active or InActive
	 * 
	 * @return String the state of the Lpar to be migrated
	 */
	public String getMigState() {
		return m_sMigState;
	}

	/**
	 * <code>setMigState(String value)</code> sets the label associated with the
	 * state of the Lpar which is to be migrated
	 * 
	 * @param value
	 *            String the state of the Lpar to be migrated
	 */
	public void setMigState(String value) throws IllegalUserDataException {

		m_sMigState = value;
	}

}
