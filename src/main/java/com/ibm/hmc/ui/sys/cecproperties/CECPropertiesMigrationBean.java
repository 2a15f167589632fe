/*
 * Builds a fixed two-row, four-column table for one system that describes inactive and active
 * partition migration. It takes the capability flags from a CEC data bean and the migration counts
 * from a migration system-info bean. The constructor fills the table once, and the row accessors
 * then let the UI framework read or replace whole rows. Row 0 always describes inactive migration
 * and row 1 active migration. When a capability is missing, that row keeps its type label but
 * shows Not Available in its other three cells.
 */
package com.ibm.hmc.ui.sys.cecproperties;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.migration.PIMigSysInfoPropBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import org.snia.wbem.cim.UnsignedInt32;

public class CECPropertiesMigrationBean extends CECPropertiesAbstractBean
{
  /**
   * Cell texts. NOT_AVAILABLE also stands in for any count that the system-info bean returns as
   * null.
   */
  private static final String 	INACTIVE           	= "Inactive";
  private static final String 	NOT_AVAILABLE      	= "Not Available";
  private static final String 	ACTIVE             	= "Active";

  /**
   * Item names that identify each cell to the framework. Row 0 uses the names ending in 0 and row
   * 1 the names ending in 1.
   */
  private static final String 	TYPE0               		= "Type0";
  private static final String 	CAPABILITY0        		= "Capability0";
  private static final String 	MAX_MIGRATIONS0    		= "MaxMigrations0";
  private static final String 	CURRENT_MIGRATIONS0			= "CurMigrations0";
  private static final String 	TYPE1               		= "Type1";
  private static final String 	CAPABILITY1        		= "Capability1";
  private static final String 	MAX_MIGRATIONS1   			= "MaxMigrations1";
  private static final String 	CURRENT_MIGRATIONS1		= "CurMigrations1";

  /**
   * Two rows of four cells each: type, capability, maximum migrations and current migrations. The
   * array is assigned in the constructor.
   */
  private ItemDescriptor[][] m_idMigrationTable;
  private int[] m_iMigrationTableSelection = new int[0];

  public CECPropertiesMigrationBean(PICECDataBean picecb, PIMigSysInfoPropBean sysInfoBean)
  {
    super(null, false);
    log("-> MIGRATIONBEAN Constructor()");
    // The table is built here, so its values are a snapshot taken at construction. Later changes
    // in either bean are not reflected.
    buildMigrationTable(picecb, sysInfoBean);
  }

  public void setMigrationTableRowAt(int idx, ItemDescriptor[] row) throws IllegalUserDataException
  {
    // Replaces a whole row. idx must be 0 or 1, or an ArrayIndexOutOfBoundsException is thrown.
    m_idMigrationTable[idx] = row;
  }

  public ItemDescriptor[] getMigrationTableRowAt(int idx)
  {
    return m_idMigrationTable[idx];
  }

  public int getMigrationTableRowCount()
  {
    // This is 2 once construction has finished.
    return m_idMigrationTable.length;
  }

  public void setMigrationTableSelection(int[] sel)
  {
    m_iMigrationTableSelection = sel;
  }

  public int[] getMigrationTableSelection()
  {
    return m_iMigrationTableSelection;
  }

  public int getMigrationTableRowStatus()
  {
    // Returns a fixed value that does not depend on the table's contents.
    return 3;
  }

  private void buildMigrationTable(PICECDataBean picecb, PIMigSysInfoPropBean sysInfoBean)
  {
  	boolean inactive = false;
  	String curMaxSysInactMigr = null;
  	UnsignedInt32 _maxSysInactMigr = null;
  	String curSysInactMigr = null;
  	UnsignedInt32 _curSysInactMigr = null;
  	boolean active = false;
  	String maxSystemActiveMigrations = null;
  	UnsignedInt32 _maxSystemActiveMigrations = null;
  	String currentSystemActiveMigrations = null;
  	UnsignedInt32 _currentSystemActiveMigrations = null;

  	inactive = picecb.isInactiveLparMigrSupported();
  	log("buildMigrationTable() inactive: " + inactive);
  	// Each count becomes text, or Not Available when null, before either capability flag is
  	// checked. The counts are therefore read even for a migration type whose row will not show
  	// them.
  	_maxSysInactMigr = sysInfoBean.getMaxSystemInactiveMigrations();
  	if ( _maxSysInactMigr != null )
  		curMaxSysInactMigr = _maxSysInactMigr.toString();
  	else
  		curMaxSysInactMigr = NOT_AVAILABLE;
  	log("buildMigrationTable() curMaxSysInactMigr: " + curMaxSysInactMigr);
  	_curSysInactMigr = sysInfoBean.getCurrentSystemInactiveMigrations();
  	if ( _curSysInactMigr != null )
  		curSysInactMigr = _curSysInactMigr.toString();
  	else
  		curSysInactMigr = NOT_AVAILABLE;
  	log("buildMigrationTable() curSysInactMigr: " + curSysInactMigr);
  	active = picecb.isActiveLparMigrSupported();
  	log("buildMigrationTable() active: " + active);
  	_maxSystemActiveMigrations = sysInfoBean.getMaxSystemActiveMigrations();
  	if ( _maxSystemActiveMigrations != null )
  		maxSystemActiveMigrations = _maxSystemActiveMigrations.toString();
  	else
  		maxSystemActiveMigrations = NOT_AVAILABLE;
  	log("buildMigrationTable() maxSystemActiveMigrations: " + _maxSystemActiveMigrations);
  	_currentSystemActiveMigrations = sysInfoBean.getCurrentSystemActiveMigrations();
  	if ( _currentSystemActiveMigrations != null )
  		currentSystemActiveMigrations = _currentSystemActiveMigrations.toString();
  	else
  		currentSystemActiveMigrations = NOT_AVAILABLE;
  	log("buildMigrationTable() currentSystemActiveMigrations: " + _currentSystemActiveMigrations);

    m_idMigrationTable = new ItemDescriptor[2][4];

  	if (inactive)
  	{
  		// For a supported type, the capability cell uses the inherited TRUE constant and the
  		// counts are the texts read above. For example, a maximum of 4 and a current count of 1
  		// show as "4" and "1".
  		m_idMigrationTable[0][0] = new ItemDescriptor(TYPE0, INACTIVE);
  		m_idMigrationTable[0][1] = new ItemDescriptor(CAPABILITY0, TRUE);
      m_idMigrationTable[0][2] = new ItemDescriptor(MAX_MIGRATIONS0, curMaxSysInactMigr);
      m_idMigrationTable[0][3] = new ItemDescriptor(CURRENT_MIGRATIONS0, curSysInactMigr);
  	}
  	else
  	{
  		log("MIGRATIONBEAN  Populating INACTIVE dummy values");
  		// The type label is kept even when the type is unsupported, so the row still names its
  		// migration kind.
  		m_idMigrationTable[0][0] = new ItemDescriptor(TYPE0, INACTIVE);
  		m_idMigrationTable[0][1] = new ItemDescriptor(CAPABILITY0, NOT_AVAILABLE);
      m_idMigrationTable[0][2] = new ItemDescriptor(MAX_MIGRATIONS0, NOT_AVAILABLE);
      m_idMigrationTable[0][3] = new ItemDescriptor(CURRENT_MIGRATIONS0, NOT_AVAILABLE);
  	}
  	
  	if (active)
  	{
  		m_idMigrationTable[1][0] = new ItemDescriptor(TYPE1, ACTIVE);
  		m_idMigrationTable[1][1] = new ItemDescriptor(CAPABILITY1, TRUE);
      m_idMigrationTable[1][2] = new ItemDescriptor(MAX_MIGRATIONS1, maxSystemActiveMigrations);
      m_idMigrationTable[1][3] = new ItemDescriptor(CURRENT_MIGRATIONS1, currentSystemActiveMigrations);
  	}
  	else
  	{
  		log("MIGRATIONBEAN  Populating ACTIVE dummy values");
  		m_idMigrationTable[1][0] = new ItemDescriptor(TYPE1, ACTIVE);
  		m_idMigrationTable[1][1] = new ItemDescriptor(CAPABILITY1, NOT_AVAILABLE);
      m_idMigrationTable[1][2] = new ItemDescriptor(MAX_MIGRATIONS1, NOT_AVAILABLE);
      m_idMigrationTable[1][3] = new ItemDescriptor(CURRENT_MIGRATIONS1, NOT_AVAILABLE);
  	}
  }
}
