/*
 * Wraps a data store's audit log and CSDML description behind one bean. The constructor builds an
 * audit log stamped with the fixed structure-validation name and versions, adds that log to the
 * store, and registers this instance as the store's system configuration. After that, the
 * application and structure-validation accessors read and write the same audit log object. The
 * CSDML description accessors go straight to the data store instead.
 */
package com.ibm.p2v.viewer.csdmlbeans;

import com.ibm.p2v.csdml.data.AuditLog;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.DefaultSystemConfiguration;

public class SystemConfiguration extends DefaultSystemConfiguration {

    public static final String _structureValidationName = "HMC";
    public static final float _structureValidationVersion = 1.5f;
    public static final float _structureValidationSourceVersion = 1.5f;
	
	/**
	 * Store supplied at construction; after the constructor, only the CSDML description accessors
	 * use it.
	 */
	private DataStore _dataStore = null;
	/**
	 * Audit log created by the constructor, so every application and structure-validation accessor
	 * here works on that one object.
	 */
	private AuditLog _auditLog = null;
	
	public SystemConfiguration(DataStore dataStore) {
		_dataStore = dataStore;
		_auditLog = new AuditLog();
		_auditLog.setStructureValidationName(_structureValidationName);
		_auditLog.setStructureValidationVersion(_structureValidationVersion);
		_auditLog.setStructureValidationSourceVersion(_structureValidationSourceVersion);

		// The log is added only after it is stamped, so the store receives it with the
		// structure-validation fields already set.
		_dataStore.addAuditLog(_auditLog);
		_dataStore.setSystemConfiguration(this);
	}
	
	public void setApplicationName(String name) {
		_auditLog.setApplicationName(name);
	}
	
	public String getApplicationName() {
		return _auditLog.getApplicationName();
	}
	
    public String getApplicationVersion() {
		return _auditLog.getApplicationVersion();
	}
  
    public void setApplicationVersion(String applicationVersion) {
		_auditLog.setApplicationVersion(applicationVersion);
	}

    public String getApplicationLevel() {
		return _auditLog.getApplicationLevel();
	}
  
  
    public void setApplicationLevel(String applicationLevel) {
		_auditLog.setApplicationLevel(applicationLevel);
	}

	public String getStructureValidationVersion() {
		return _auditLog.getStructureValidationVersion();
	}
	
    /**
     * Takes a String, while the constructor sets this field from a float constant; the matching
     * getter returns a String.
     */
    public void setStructureValidationVersion(String structureValidationVersion) {
		_auditLog.setStructureValidationVersion(structureValidationVersion);
	}

    public String getStructureValidationSourceVersion() {
		return _auditLog.getStructureValidationSourceVersion();
	}

	public String getStructureValidationName() {
		return _auditLog.getStructureValidationName();
	}  

    public void setStructureValidationURL(String structureValidationURL) {
    	_auditLog.setStructureValidationURL(structureValidationURL);
    }

	public String getStructureValidationURL() {
		return _auditLog.getStructureValidationURL();
	}
  
    public String getCSDMLDescription() {
		return _dataStore.getCSDMLDescription();
  }
  
    public void setCSDMLDescription(String descr) {
		_dataStore.setCSDMLDescription(descr);
  }

    public void setApplicationDescription(String applDescr) {
		_auditLog.setApplicationDescription(applDescr);
  }

    public String getApplicationDescription() {
		return _auditLog.getApplicationDescription();
  }
 
  
}
