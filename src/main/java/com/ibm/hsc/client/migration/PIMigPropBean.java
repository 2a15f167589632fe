/*
 * Holds the settings and state of one partition migration as keyed properties in the superclass
 * store, with typed accessors that box values on write and map absent values to -1 or false on
 * read. The constructors seed the nested VLAN, adapter, profile, processor-pool, destination VIOS
 * and virtual-switch-map objects, which later calls read without null checks. When a
 * multiple-migration parent is attached through setParent, settings shared across migrations are
 * read from and written to that parent instead of this bean. These shared settings are system
 * MTMS, mover service partition selections, remote HMC details, wait time, LMB size, file levels,
 * detail level and the manager bean. resolveLparNames and setTwoWayCommunications then walk the
 * nested beans, and toString and toHashtable export the collected state.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.rep.RException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Typed getters cast whatever the store holds under their key, so a value of another type stored
 * under a key makes the matching getter throw ClassCastException.
 */
public class PIMigPropBean extends PIMigRootBean {

	/**
	 * Each constant's value is its own name; several keys in MIG_PROP_KEYS exist only as string
	 * literals and are used through literals in this class.
	 */
	public static final String MIG_PROP_SRC_PAR_NAME = "MIG_PROP_SRC_PAR_NAME";
	public static final String MIG_PROP_MIG_TYPE = "MIG_PROP_MIG_TYPE";
	public static final String MIG_PROP_VSCSI_BEAN = "MIG_PROP_VSCSI_BEAN";
	public static final String MIG_PROP_DEST_VIOS_BEAN = "MIG_PROP_DEST_VIOS_BEAN";
	public static final String MIG_PROP_VLAN_BEAN = "MIG_PROP_VLAN_BEAN";
	public static final String MIG_PROP_DEST_LPAR_ID = "MIG_PROP_DEST_LPAR_ID";
	public static final String MIG_PROP_DEST_PROF_NAME = "MIG_PROP_DEST_PROF_NAME";
	public static final String MIG_PROP_NEW_PROF_DEF = "MIG_PROP_NEW_PROF_DEF";
	public static final String MIG_PROP_NEW_PROF_ACT = "MIG_PROP_NEW_PROF_ACT";
	public static final String MIG_PROP_DEST_PAR_NAME = "MIG_PROP_DEST_PAR_NAME";
	public static final String MIG_PROP_PROF_BEAN = "MIG_PROP_PROF_BEAN";
	public static final String MIG_PROP_VSCSI_REVIEW_REQUIRED = "MIG_PROP_VSCSI_REVIEW_REQUIRED";
	public static final String MIG_PROP_SHARED_PROC_POOL_BEAN = "MIG_PROP_SHARED_PROC_POOL_BEAN";
	public static final String MIG_PROP_PROFILE_DATA = "MIG_PROP_PROFILE_DATA";
	public static final String MIG_PROP_PARTITION_BEAN = "MIG_PROP_PARTITION_BEAN";
	public static final String MIG_PROP_NEW_VSWITCH_MAP = "MIG_PROP_NEW_VSWITCH_MAP";
	public static final String MIG_PROP_DETAIL_LEVEL = "MIG_PROP_DETAIL_LEVEL";
	private static final String HSC_SCRIPT = "/opt/hsc/bin/hsc";

	public static final String MIG_PROP_SRC_PARTITION_DATA = "MIG_PROP_SRC_PARTITION_DATA";
	public static final String MIG_PROP_SRC_PARTITION_PROFILE_DATA = "MIG_PROP_SRC_PARTITION_PROFILE_DATA";
	public static final String MIG_PROP_INACTIVE_PHYP_CONFIG_DATA = "MIG_PROP_INACTIVE_PHYP_CONFIG_DATA";
	public static final String MIG_PROP_PHYP_COMPITABLITY_DATA = "MIG_PROP_PHYP_COMPITABLITY_DATA";
	public static final String MIG_PROP_FAILED_VALIDATION = "MIG_PROP_FAILED_VALIDATION";
	public static final String MIG_PROP_MIG_PHASE = "MIG_PROP_MIG_PHASE";	
	public static final String MIG_PROP_SRC_MIG_STATE = "MIG_PROP_SRC_MIG_STATE";
	public static final String MIG_PROP_DEST_MIG_STATE = "MIG_PROP_DEST_MIG_STATE";
	public static final String MIG_PROP_SRC_LMB_SIZE = "MIG_PROP_SRC_LMB_SIZE";
	public static final String MIG_PROP_SRC_MSP_PROG_DATA  = "MIG_PROP_SRC_MSP_PROG_DATA";
	
	public static final String MIG_PROP_RMT_MIG_SESSION_REQ_CAPS = "MIG_PROP_RMT_MIG_SESSION_REQ_CAPS";
	public static final String MIG_PROP_RMT_MIG_SESSION_MIG_TYPE = "MIG_PROP_RMT_MIG_SESSION_MIG_TYPE";
	public static final String MIG_PROP_RMT_MIG_SESSION_FUNCTION = "MIG_PROP_RMT_MIG_SESSION_FUNCTION";
	public static final String MIG_PROP_RMT_MIG_SESSION_LOCALE = "MIG_PROP_RMT_MIG_SESSION_LOCALE";
	public static final String MIG_PROP_RMT_MIG_SESSION_LOCK_RESOURCES = "MIG_PROP_RMT_MIG_SESSION_LOCK_RESOURCES";
	public static final String MIG_PROP_FILEINFO_VERSION_LEVEL = "MIG_PROP_FILEINFO_VERSION_LEVEL";
	public static final String MIG_PROP_FILEINFO_MODIFICATION_LEVEL = "MIG_PROP_FILEINFO_MODIFICATION_LEVEL";
	public static final String MIG_PROP_DEST_SEL_MSP_PORT_NUM = "MIG_PROP_DEST_SEL_MSP_PORT_NUM";
	public static final String MIG_PROP_MIG_FORCE = "MIG_PROP_MIG_FORCE";
	public static final String MIG_PROP_MIG_AUTO  = "MIG_PROP_MIG_AUTO";
	
	public static final String MIG_PROP_SHARED_MEM_LPAR_BEAN = "MIG_PROP_SHARED_MEM_LPAR_BEAN";
	public static final String MIG_PROP_LPAR_PRIORITY  = "MIG_PROP_LPAR_PRIORITY";
	
	/**
	 * While null, every overridden shared-setting accessor uses this bean's own properties. Once
	 * set, those accessors use the parent's, so a value stored locally before setParent is no
	 * longer seen through them.
	 */
	private PIMigMultiplePropBean mParent = null;

	// mig prop bean: property keys held by this bean
	protected static final String[] MIG_PROP_KEYS = {
			MIG_PROP_SRC_PAR_NAME, "MIG_PROP_SRC_CEC_MTMS",
			"MIG_PROP_DEST_CEC_MTMS", MIG_PROP_MIG_TYPE, "MIG_PROP_ERROR_LIST",
			"MIG_PROP_DETAIL_ERROR_LIST", "MIG_PROP_WARNING_LIST",
			MIG_PROP_VSCSI_BEAN, MIG_PROP_VLAN_BEAN, MIG_PROP_DEST_LPAR_ID,
			MIG_PROP_DEST_PROF_NAME, MIG_PROP_NEW_PROF_DEF,
			MIG_PROP_NEW_PROF_ACT, MIG_PROP_DEST_PAR_NAME,
			MIG_PROP_PROF_BEAN, "MIG_PROP_SRC_MSP_BEAN",
			"MIG_PROP_DEST_MSP_BEAN", "MIG_PROP_SRC_SEL_MSP_NAME",
			"MIG_PROP_SRC_SEL_MSP_USR_DEF_NAME", "MIG_PROP_DEST_SEL_MSP_NAME",
			"MIG_PROP_DEST_SEL_MSP_USR_DEF_NAME",
			"MIG_PROP_SRC_SEL_VASI_SLOT_ID", "MIG_PROP_DEST_SEL_VASI_SLOT_ID",
			"MIG_PROP_SRC_SEL_MSP_IP", "MIG_PROP_DEST_SEL_MSP_IP",
			MIG_PROP_VSCSI_REVIEW_REQUIRED, MIG_PROP_SHARED_PROC_POOL_BEAN,
			"MIG_PROP_MANAGER_BEAN",
			MIG_PROP_SRC_MIG_STATE, MIG_PROP_DEST_MIG_STATE, "MIG_PROP_DEST_EXCEPTION",
			"MIG_PROP_WAIT_TIME", MIG_PROP_DETAIL_LEVEL, MIG_PROP_PARTITION_BEAN,
			"MIG_PROP_SOURCE_HMC_IPADDRESS", "MIG_PROP_REMOTE_HMC_IPADDRESS",
			"MIG_PROP_TARGET_HMC_USER", "MIG_PROP_TARGET_HMC_PASSWORD",
			"MIG_PROP_TARGET_HMC_HOST_NAME",
			MIG_PROP_PHYP_COMPITABLITY_DATA,
			MIG_PROP_SRC_LMB_SIZE, 
			"MIG_PROP_STREAM_ID",
			MIG_PROP_RMT_MIG_SESSION_REQ_CAPS,
			MIG_PROP_RMT_MIG_SESSION_MIG_TYPE,
			MIG_PROP_RMT_MIG_SESSION_FUNCTION,
			MIG_PROP_RMT_MIG_SESSION_LOCALE,
			MIG_PROP_RMT_MIG_SESSION_LOCK_RESOURCES,
			MIG_PROP_FILEINFO_VERSION_LEVEL,
			MIG_PROP_FILEINFO_MODIFICATION_LEVEL,
			MIG_PROP_DEST_SEL_MSP_PORT_NUM,
			MIG_PROP_MIG_PHASE,
			MIG_PROP_MIG_AUTO,
			MIG_PROP_MIG_FORCE,
			MIG_PROP_NEW_VSWITCH_MAP,
			MIG_PROP_SRC_MSP_PROG_DATA,
			MIG_PROP_DEST_VIOS_BEAN,
			MIG_PROP_FAILED_VALIDATION,
			MIG_PROP_SHARED_MEM_LPAR_BEAN,
			MIG_PROP_LPAR_PRIORITY
	};

	// mig prop bean: possible migration types
	public static final int MIG_PROP_MIG_TYPE_ACTIVE_MIG = 0;
	public static final int MIG_PROP_MIG_TYPE_ACTIVE_CHK = 1;
	public static final int MIG_PROP_MIG_TYPE_INACTIVE_MIG = 2;
	public static final int MIG_PROP_MIG_TYPE_INACTIVE_CHK = 3;
	public static final int MIG_PROP_MIG_TYPE_INFO_ONLY_SYS = 4;
	public static final int MIG_PROP_MIG_TYPE_INFO_ONLY_LPAR = 5;
	public static final int MIG_PROP_MIG_TYPE_INFO_ONLY_VIOS = 6;
	public static final int MIG_PROP_MIG_TYPE_INFO_ONLY_MSP = 7;
	public static final int MIG_PROP_MIG_TYPE_UNKNOWN_CHK = 8;
	public static final int MIG_PROP_MIG_TYPE_UNKNOWN_MIG = 9;
	/**
	 * Together with types 0, 1 and 7, this query type makes setMigrationType build the MSP beans.
	 */
	public static final int MIG_PROP_MIG_TYPE_ACTIVE_MIG_QUERY = 10;
	

	// mig prop bean: default constructor
	public PIMigPropBean() {
		super(MIG_PROP_KEYS);
		// Seeds the nested objects so getVlanBean, getSPPBean, getNewVSwitchMap and the
		// profile-flag getters have values. The source partition name, migration type and
		// destination profile name stay unset here, so their getters return null, -1 and null.
		setProperty(MIG_PROP_VLAN_BEAN, new PIMigVlanBean());
		setProperty(MIG_PROP_VSCSI_BEAN, new PIMigVfcBean());
		setProperty(MIG_PROP_NEW_PROF_DEF, Boolean.FALSE);
		setProperty(MIG_PROP_NEW_PROF_ACT, Boolean.FALSE);
		setProperty(MIG_PROP_PROF_BEAN, new PIMigProfBean());
		setProperty(MIG_PROP_SHARED_PROC_POOL_BEAN,
				new PIMigProcPoolPropBean());
		setProperty(MIG_PROP_NEW_VSWITCH_MAP, new Hashtable());
		setProperty(MIG_PROP_DEST_VIOS_BEAN, new PIMigDestViosBean());
	}
	
	public PIMigPropBean(String name, String destParName, String srcCecMtms, 
			             String destCecMtms, int destLparId, int migType) {
		super(MIG_PROP_KEYS);
		// The source partition name must be stored before generateNewProfName is called below,
		// because it reads this property; called earlier, it would return null.
		setProperty(MIG_PROP_SRC_PAR_NAME, name);
        // MTMS values go straight into this bean's store with setProperty; mParent is still null
        // during construction, so the forwarding setters would do the same.
        setProperty("MIG_PROP_SRC_CEC_MTMS", srcCecMtms);
        setProperty("MIG_PROP_DEST_CEC_MTMS", destCecMtms);

        // A destLparId of -1 means no destination id was given, so the property stays unset and
        // getDestLparId also reports -1.
        if(destLparId != -1)
	          setProperty(MIG_PROP_DEST_LPAR_ID, new Integer(destLparId));
        
        // For the active migration, active check, MSP info-only and active query types this also
        // builds the MSP beans, on this bean because no parent is attached yet.
        setMigrationType(migType);
  
        setProperty(MIG_PROP_VLAN_BEAN, new PIMigVlanBean());
        setProperty(MIG_PROP_VSCSI_BEAN, new PIMigVfcBean());
        setProperty(MIG_PROP_DEST_PROF_NAME, generateNewProfName());
        setProperty(MIG_PROP_NEW_PROF_DEF, new Boolean(false));
        setProperty(MIG_PROP_NEW_PROF_ACT, new Boolean(false));
        setProperty(MIG_PROP_DEST_PAR_NAME, destParName);
        setProperty(MIG_PROP_PROF_BEAN, new PIMigProfBean());
        setProperty(MIG_PROP_SHARED_PROC_POOL_BEAN, new PIMigProcPoolPropBean());
        
        // Starts file-info levels at version 1, modification 0, stored under the file-info keys.
        setProperty(MIG_PROP_FILEINFO_VERSION_LEVEL, new Integer(1));
        setProperty(MIG_PROP_FILEINFO_MODIFICATION_LEVEL, new Integer(0));
        setProperty(MIG_PROP_NEW_VSWITCH_MAP, new Hashtable());
        setProperty(MIG_PROP_DEST_VIOS_BEAN, new PIMigDestViosBean());
	}
	
	public boolean isFailedValidation() {
		// An unset flag reads as not failed.
		Boolean ret = (Boolean) getProperty(MIG_PROP_FAILED_VALIDATION);
		
		if (ret == null)
			return false;
		else
			return (boolean) ret;
	}
	
	public void setFailedValidation(boolean failedValidation) {
		setProperty(MIG_PROP_FAILED_VALIDATION, new Boolean(failedValidation));
	}
	
	public PIMigPropBean(Hashtable inih){
		// Only installs the key list; the Hashtable argument is not read. No nested beans, flags
		// or map are created, so isNewProfDefault, isNewProfActivate, addNewVirtualSwitch, the
		// processor-pool helpers and toString need those properties set first.
		super(MIG_PROP_KEYS);
	}
	
	// mig prop bean: generate new profile name
	public String generateNewProfName() {
		// Builds "mig" plus the partition name plus the current local time as twelve digits in
		// yyMMddHHmmss form. For example, "web-01*a" gives "migweb_01_a" followed by twelve
		// digits. Returns null when no source name is set, and each call reads the clock afresh.
		String newname = null;
		SimpleDateFormat formatter = new SimpleDateFormat ("yyMMddHHmmss");

		if (getMigratingLparName() == null)
			return newname;

		String lparname = getMigratingLparName();
		
		// Only '*' and '-' are replaced with '_'; every other character passes through unchanged.
		lparname = lparname.replace('*','_');
		lparname = lparname.replace('-','_');
		
		newname = "mig" + lparname + formatter.format(new Date(System.currentTimeMillis())).toString();
		
		return newname;
	}
	
	
	public void addNewVirtualSwitch(UnsignedInt8 origId, String newName) {

		// Null arguments are ignored rather than stored.
		if (origId == null || newName == null)
			return;

		Hashtable defSwtchMap = getNewVSwitchMap();

		// The key is the new switch name and the value is the original switch id, so a second call
		// with the same new name replaces the earlier id. This needs the switch-map property
		// present, as both main constructors supply.
		defSwtchMap.put(newName, origId);

	}
	
	public int getLparPriority (){
		// -1 stands for no priority stored.
		Integer  pty = (Integer) getProperty(MIG_PROP_LPAR_PRIORITY);

		if (pty == null)
			return -1;
		else
			return (int)pty;
	}

	public void setLparPriority ( int lparPty){
		setProperty(MIG_PROP_LPAR_PRIORITY, new Integer(lparPty));
	}
	
	public Hashtable getNewVSwitchMap () {
		return (Hashtable) getProperty(MIG_PROP_NEW_VSWITCH_MAP);
	}
	
	public void setNewVSwitchMap (Hashtable map){
		setProperty(MIG_PROP_NEW_VSWITCH_MAP, map);
	}
	
	public boolean getMigAuto() {
		// An unset auto flag reads as false.
		Boolean ret = (Boolean) getProperty(MIG_PROP_MIG_AUTO);

		if (ret == null)
			return false;
		else
			return (boolean) ret;
	}


	public Hashtable getSrcMspMigProgData () {
		return (Hashtable) getProperty(MIG_PROP_SRC_MSP_PROG_DATA);
	}
	
	public void setSrcMspMigProgData (Hashtable htMap){
		setProperty(MIG_PROP_SRC_MSP_PROG_DATA, htMap);
	}
	
	public void setMigAuto(boolean migAuto) {
		setProperty(MIG_PROP_MIG_AUTO, new Boolean(migAuto));
	}

	public boolean getMigForce() {
		// An unset force flag reads as false.
		Boolean ret = (Boolean) getProperty(MIG_PROP_MIG_FORCE);

		if (ret == null)
			return false;
		else
			return (boolean) ret;
	}

	public void setMigForce(boolean migForce) {
		setProperty(MIG_PROP_MIG_FORCE, new Boolean(migForce));
	}
	
	public int getMigPhase() {
		// -1 stands for no phase recorded yet.
		Integer  pha = (Integer) getProperty(MIG_PROP_MIG_PHASE);

		if (pha == null)
			return -1;
		else
			return (int)pha;
	}
	
	public void setMigPhase(int phase) {
		setProperty(MIG_PROP_MIG_PHASE, new Integer(phase));
	}

	@Override
	public String getSrcCecMtms() {
		// Every overridden accessor below follows this pattern: with a parent attached the value
		// lives in the parent; otherwise it lives in this bean's store through the superclass.
		if (mParent != null) {
			return  mParent.getSrcCecMtms();
		}
		else
			return super.getSrcCecMtms();
	}
	
	@Override
	public void setSrcCecMtms(String mtms) {
		if (mParent != null) {
			mParent.setSrcCecMtms(mtms);
		}
		else
			super.setSrcCecMtms(mtms);
	}
	
	@Override
	public String getDestCecMtms() {
		if (mParent != null) {
			return  mParent.getDestCecMtms();
		}
		else
			return super.getDestCecMtms();
	};

	@Override
	public void setDestCecMtms(String mtms) {
		if (mParent != null) {
			mParent.setDestCecMtms(mtms);
		}
		else
			super.setDestCecMtms(mtms);
	};
	
	// mig prop bean: get migrating lpar name
	public String getMigratingLparName() {
		// Also the input to generateNewProfName, so changing it afterwards does not rename an
		// already generated profile name.
		return (String) getProperty(MIG_PROP_SRC_PAR_NAME);
	}

	// mig prop bean: set migrating lpar name
	public void setMigratingLparName(String lparName) {
		setProperty(MIG_PROP_SRC_PAR_NAME, lparName);
	}

	public String getDestLparUserDefinedName() {
		return (String) getProperty(MIG_PROP_DEST_PAR_NAME);
	}

	public void setDestLparUserDefinedName(String lparName) {
		setProperty(MIG_PROP_DEST_PAR_NAME, lparName);
	}
	
	// mig prop bean: get migration type
	public int getMigrationType() {
		// -1 stands for no migration type set, for example after the default constructor.
		return (getProperty(MIG_PROP_MIG_TYPE) == null) ? -1
				: ((Integer) getProperty(MIG_PROP_MIG_TYPE)).intValue();
	}
	
	public void setParent(PIMigMultiplePropBean parent) {
		// Attach the parent before setting shared values or the migration type, since
		// setMigrationType uses it to decide where MSP beans are built.
		mParent = parent;
	}
	
	// mig prop bean: set migration type
	public void setMigrationType(int migrationType) {
		// The type is stored before the MSP beans are built, so code run by initMspBeans that
		// reads the type sees the new value.
		setProperty(MIG_PROP_MIG_TYPE, new Integer(migrationType));

		// for active migration and msp query types, construct the msp beans
		if (migrationType == PIMigPropBean.MIG_PROP_MIG_TYPE_ACTIVE_MIG ||
				 migrationType == PIMigPropBean.MIG_PROP_MIG_TYPE_ACTIVE_CHK ||
		            migrationType == PIMigPropBean.MIG_PROP_MIG_TYPE_INFO_ONLY_MSP ||
		            migrationType == PIMigPropBean.MIG_PROP_MIG_TYPE_ACTIVE_MIG_QUERY ) {
			// With a parent, the MSP beans are built on the parent, which is also where
			// get/setSrcMspBean and get/setDestMspBean forward. Types other than the four listed
			// leave any existing MSP beans untouched.
			if (mParent != null)
				mParent.initMspBeans();
			else
				initMspBeans();

		}		
	}
	

	public PIMigVlanBean getVlanBean() {
		return (PIMigVlanBean) getProperty(MIG_PROP_VLAN_BEAN);
	}

	public void setVlanBean(PIMigVlanBean vlanBean) {
		setProperty(MIG_PROP_VLAN_BEAN, vlanBean);
	}

	public PIMigVfcBean getVscsiBean() {
		return (PIMigVfcBean) getProperty(MIG_PROP_VSCSI_BEAN);
	}

	public void setVscsiBean(PIMigVfcBean vscsiBean) {
		setProperty(MIG_PROP_VSCSI_BEAN, vscsiBean);
	}

	public PIMigProfBean getProfBean() {
		return (PIMigProfBean) getProperty(MIG_PROP_PROF_BEAN);
	}

	public String getNewProfName() {
		return (String) getProperty(MIG_PROP_DEST_PROF_NAME);
	}

	public void setNewProfName(String newname) {
		setProperty(MIG_PROP_DEST_PROF_NAME, newname);
	}

	public boolean isNewProfDefault() {
		// Unboxes directly, so the flag must have been stored; both main constructors store false,
		// and an unset flag throws NullPointerException.
		return ((Boolean) getProperty(MIG_PROP_NEW_PROF_DEF)).booleanValue();
	}

	public void setNewProfDefault(boolean isdefault) {
		setProperty(MIG_PROP_NEW_PROF_DEF, new Boolean(isdefault));
	}

	public boolean isNewProfActivate() {
		// Same requirement as isNewProfDefault: the flag must be present before this call.
		return ((Boolean) getProperty(MIG_PROP_NEW_PROF_ACT)).booleanValue();
	}

	public void setNewProfActivate(boolean isActivate) {
		setProperty(MIG_PROP_NEW_PROF_ACT, new Boolean(isActivate));
	}

	public String getDestLparUserDefName() {
		return (String) getProperty(MIG_PROP_DEST_PAR_NAME);
	}

	public void setDestLparUserDefName(String name) {
		setProperty(MIG_PROP_DEST_PAR_NAME, name);
	}

	public int getDestLparId() {

		// Returns -1 when no id is stored, matching the -1 sentinel the constructor skips storing.
		Integer  did = (Integer) getProperty(MIG_PROP_DEST_LPAR_ID);

		if (did == null)
			return -1;
		else
			return (int)did;
		
	}

	public void setDestLparId(int id) {
		setProperty(MIG_PROP_DEST_LPAR_ID, new Integer(id));
	}

	@Override
	public String getSrcSelMspName() {
		if (mParent != null) {
			return  mParent.getSrcSelMspName();
		}
		else
			return super.getSrcSelMspName();
	}
	
	@Override
	public void setSrcSelMspName(String mspName) {
		if (mParent != null) {
			mParent.setSrcSelMspName(mspName);
		}
		else
			super.setSrcSelMspName(mspName);
	}

	@Override
	public String getDestSelMspName() {
		if (mParent != null) {
			return  mParent.getDestSelMspName();
		}
		else
			return super.getDestSelMspName();
	};
	
	@Override
	public void setDestSelMspName(String mspName) {
		if (mParent != null) {
			mParent.setDestSelMspName(mspName);
		}
		else
			super.setDestSelMspName(mspName);
	}

	@Override
	public String getSrcSelMspUsrDefName() {
		if (mParent != null) {
			return  mParent.getSrcSelMspUsrDefName();
		}
		else
			return super.getSrcSelMspUsrDefName();
	}
	
	@Override
	public void setSrcSelMspUsrDefName(String mspUsrName) {
		if (mParent != null) {
			mParent.setSrcSelMspUsrDefName(mspUsrName);
		}
		else
			super.setSrcSelMspUsrDefName(mspUsrName);
	}

	@Override
	public String getDestSelMspUsrDefName() {
		if (mParent != null) {
			return  mParent.getDestSelMspUsrDefName();
		}
		else
			return super.getDestSelMspUsrDefName();
	};

	@Override
	public void setDestSelMspUsrDefName(String mspUsrName) {
		if (mParent != null) {
			mParent.setDestSelMspUsrDefName(mspUsrName);
		}
		else
			super.setDestSelMspUsrDefName(mspUsrName);
	}

	@Override
	public PIMigMspBean getSrcMspBean() {
		if (mParent != null) {
			return  mParent.getSrcMspBean();
		}
		else
			return super.getSrcMspBean();
	}
	
	@Override
	public void setSrcMspBean(PIMigMspBean srcMspBean) {
		if (mParent != null) {
			mParent.setSrcMspBean(srcMspBean);
		}
		else
			super.setSrcMspBean(srcMspBean);
	}

	@Override
	public PIMigMspBean getDestMspBean() {
		if (mParent != null) {
			return  mParent.getDestMspBean();
		}
		else
			return super.getDestMspBean();
	};
	
	@Override
	public void setDestMspBean(PIMigMspBean destMspBean) {
		if (mParent != null) {
			mParent.setDestMspBean(destMspBean);
		}
		else
			super.setDestMspBean(destMspBean);
	}

	// mig prop bean: get shared processor pool bean
	public PIMigProcPoolPropBean getSPPBean() {
		return (PIMigProcPoolPropBean) getProperty(MIG_PROP_SHARED_PROC_POOL_BEAN);
	}

	// mig prop bean: set shared processor pool bean
	public void setSPPBean(PIMigProcPoolPropBean sppbean) {
		setProperty(MIG_PROP_SHARED_PROC_POOL_BEAN, sppbean);
	}

	public boolean isUseSharedMemPool() {
		// True only when the required-capability list holds "shared_memory" as a whole
		// comma-separated entry.
		return findRmtMigSessionRequiredCap("shared_memory");
	}

	public boolean isUseNonDefaultVSwitch() {
		PIMigVlanBean vBean = getVlanBean();

		// No VLAN bean or an empty one means no switch other than the default is in use.
		if (vBean == null || vBean.size() < 1)
			return false;

		for (int i = 0; i < vBean.size(); i++) {
			String vSwitchName = vBean.getVSwitchName(i);

			// Entries without a switch name are skipped rather than counted as non-default.
			if (vSwitchName == null)
				continue;

			// Given switch names [null, "ETHERNET0", "VS2"], null is skipped, ETHERNET0 is passed
			// over, and VS2 returns true.
			if (!vSwitchName.equals("ETHERNET0")) {
				return true;
			}
		}

		return false;
	}

	public boolean isUseVfcAdapter() {
		PIMigVfcBean vBean = getVscsiBean();
		
		// False when there are no adapters; the loop stops at the first matching entry.
		if (vBean == null || vBean.size() < 1)
			return false;
		
		for (int i = 0; i < vBean.size(); i++) {
			// adapter type 1 is a virtual fibre channel adapter
			if (vBean.getVirAdapterType(i) == 1){
				return true;
			}
		}
		
		return false;
	}
	
	public void setUseNonDefaultVSwitch(boolean bUse) {
		// intentionally does nothing
	}

	public boolean selectSharedProcPool(int poolId) {
		// Delegates to the processor-pool bean, which must be present; the constructors supply
		// one.
		return getSPPBean().selectProcPool(poolId);
	}

	public int getSelectedProcPoolId() {
		return getSPPBean().getSelectedPoolId();
	}

	public String getSelectedProcPoolName() {
		return getSPPBean().getSelectedPoolName();
	}

	@Override
	public String getSrcSelMspIpAddr() {
		if (mParent != null) {
			return  mParent.getSrcSelMspIpAddr();
		}
		else
			return super.getSrcSelMspIpAddr();
	}
	
	@Override
	public String getDestSelMspIpAddr() {
		if (mParent != null) {
			return  mParent.getDestSelMspIpAddr();
		}
		else
			return super.getDestSelMspIpAddr();
	}

	@Override
	public void setSrcSelMspIpAddr(String addr) {
		if (mParent != null) {
			mParent.setSrcSelMspIpAddr(addr);
		}
		else
			super.setSrcSelMspIpAddr(addr);
	}

	@Override
	public void setDestSelMspIpAddr(String addr) {
		if (mParent != null) {
			mParent.setDestSelMspIpAddr(addr);
		}
		else
			super.setDestSelMspIpAddr(addr);
	}


	public boolean getReviewRequired() {
		// An unset review flag reads as no review required.
		Boolean ret = (Boolean) getProperty(MIG_PROP_VSCSI_REVIEW_REQUIRED);

		if (ret == null) {
			return false;
		} else {
			return (boolean) ret;
		}
	}

	public void setReviewRequired(boolean req) {
		// Stores the shared Boolean constants instead of new instances.
		setProperty(MIG_PROP_VSCSI_REVIEW_REQUIRED, req ? Boolean.TRUE
				: Boolean.FALSE);
	}

	public int getSrcMigState() {
		// -1 stands for no source state recorded.
		Integer scMigState = (Integer) getProperty(PIMigPropBean.MIG_PROP_SRC_MIG_STATE);

		if (scMigState == null)
			return -1;
		else
			return (int) scMigState;
	}

	public void setSrcMigState(int newState) {
		setProperty(PIMigPropBean.MIG_PROP_SRC_MIG_STATE, new Integer(newState));
	}

	public int getDestMigState() {
		// -1 stands for no destination state recorded.
		Integer dsMigState = (Integer) getProperty(PIMigPropBean.MIG_PROP_DEST_MIG_STATE);

		if (dsMigState == null)
			return -1;
		else
			return (int) dsMigState;
	}

	public void setDestMigState(int newState) {
		setProperty(PIMigPropBean.MIG_PROP_DEST_MIG_STATE, new Integer(newState));
	}

	public byte[] getPhypCompatibilityData() {
		return ((byte[]) getProperty(MIG_PROP_PHYP_COMPITABLITY_DATA));
	}

	public void setPhypCompatibilityData(byte[] value) {
		setProperty(MIG_PROP_PHYP_COMPITABLITY_DATA, value);
	}

	@Override
	public int getWaitTime() {
		if (mParent != null) {
			return  mParent.getWaitTime();
		}
		else
			return super.getWaitTime();
	}

	@Override
	public void setWaitTime(int newWaitT) {
		if (mParent != null) {
			mParent.setWaitTime(newWaitT);
		}
		else
			super.setWaitTime(newWaitT);	
	}

	@Override
	public int getSrcLmbSize() {
		if (mParent != null) {
			return  mParent.getSrcLmbSize();
		}
		else
			return super.getSrcLmbSize();	
	}

	@Override
	public void setSrcLmbSize(int newLbmSize) {
		if (mParent != null) {
			mParent.setSrcLmbSize(newLbmSize);
		}
		else
			super.setSrcLmbSize(newLbmSize);	
	}

	@Override
	public String getRemoteHmcHostName() {
		if (mParent != null) {
			return mParent.getRemoteHmcHostName();
		}
		else
			return super.getRemoteHmcHostName();
	}

	@Override
	public void setRemoteHmcHostName(String hostName) {
		if (mParent != null) {
			mParent.setRemoteHmcHostName(hostName);
		}
		else
			super.setRemoteHmcHostName(hostName);	
	}

	@Override
	public String getSourceHmcIpAddress() {
		if (mParent != null) {
			return  mParent.getSourceHmcIpAddress();
		}
		else
			return super.getSourceHmcIpAddress();	
	}

	@Override
	public void setSourceHmcIpAddress(String addr) {
		if (mParent != null) {
			mParent.setSourceHmcIpAddress(addr);
		}
		else
			super.setSourceHmcIpAddress(addr);			
	}

	@Override
	public String getRemoteHmcIpAddress() {
		if (mParent != null) {
			return  mParent.getRemoteHmcIpAddress();
		}
		else
			return super.getRemoteHmcIpAddress();	
	}

	@Override
	public void setRemoteHmcIpAddress(String addr) {
		if (mParent != null) {
			mParent.setRemoteHmcIpAddress(addr);
		}
		else
			super.setRemoteHmcIpAddress(addr);			
	}

	@Override
	public String getRemoteHmcUserName() {
		if (mParent != null) {
			return  mParent.getRemoteHmcUserName();
		}
		else
			return super.getRemoteHmcUserName();	
	}

	@Override
	public void setRemoteHmcUserName(String userName) {
		if (mParent != null) {
			mParent.setRemoteHmcUserName(userName);
		}
		else
			super.setRemoteHmcUserName(userName);			
	}

	@Override
	public String getRemoteHmcUserPassword() {
		if (mParent != null) {
			return  mParent.getRemoteHmcUserPassword();
		}
		else
			return super.getRemoteHmcUserPassword();
	}

	@Override
	public void setRemoteHmcUserPassword(String userPassword) {
		if (mParent != null) {
			mParent.setRemoteHmcUserPassword(userPassword);
		}
		// Unlike the other setters, this writes the superclass store even when a parent is
		// attached, so the value is held in both. getRemoteHmcUserPassword still reads only the
		// parent in that case.
		super.setRemoteHmcUserPassword(userPassword);			
	}
	
	
	@Override
	public PIMigManagerBean getMigManagerBean() {
		if (mParent != null) {
			return  mParent.getMigManagerBean();
		}
		else
			return super.getMigManagerBean();
	};

	public static PIMigManagerBean getMigManagerBeanWithCapability ()
			throws PIHscClientException {

        // A new manager bean is built on each call; it is not taken from any migration bean.
        PIMigManagerBean mngBn = new PIMigManagerBean();
        
		try {
			// isFFJ on the console manager decides the capability: true gives a bean without
			// remote mobility capability, and false gives one with it.
			boolean isSrcFFJ = OmConsoleMgr.getConsoleMgr().isFFJ();  

            if (isSrcFFJ) {
                mngBn.setRemoteMobilityCapability(false);
            } 
            else {
            	mngBn.setRemoteMobilityCapability(true);
            }
			
		} catch (Exception e){
			// Any exception from the console lookup is rethrown as PIHscClientException carrying
			// only its message text.
			throw new PIHscClientException(e.getMessage());
		}

		return mngBn;
	}
	
	@Override
	public void setMigManagerBean(PIMigManagerBean mngBn) {
		if (mParent != null) {
			mParent.setMigManagerBean(mngBn);
		}
		else
			super.setMigManagerBean(mngBn);
	};

	public PIMigSrcPartitionData getSrcLparData() {
		// The literal key has the same value as MIG_PROP_PARTITION_BEAN.
		return (PIMigSrcPartitionData)getProperty("MIG_PROP_PARTITION_BEAN");
	}

	public void setSrcLparData(PIMigSrcPartitionData srcLparData) {
		setProperty("MIG_PROP_PARTITION_BEAN", srcLparData);		
	}

	public String getRmtMigSessionMigrationType() {
		// Kept per bean as a string and not forwarded to the parent, unlike the session function
		// and locale.
		return (String)getProperty("MIG_PROP_RMT_MIG_SESSION_MIG_TYPE");
	}

	public void setRmtMigSessionMigrationType(String migType) {
		setProperty("MIG_PROP_RMT_MIG_SESSION_MIG_TYPE", migType);		
	}

	@Override
	public String getRmtMigSessionFunction() {
		if (mParent != null) {
			return  mParent.getRmtMigSessionFunction();
		}
		else
			return super.getRmtMigSessionFunction();
	}

	@Override
	public void setRmtMigSessionFunction(String newFunction) {
		if (mParent != null) {
			mParent.setRmtMigSessionFunction(newFunction);
		}
		else
			super.setRmtMigSessionFunction(newFunction);			
	}

	@Override
	public String getRmtMigSessionLocale() {
		if (mParent != null) {
			return  mParent.getRmtMigSessionLocale();
		}
		else
			return super.getRmtMigSessionLocale();			
	}

	@Override
	public void setRmtMigSessionLocale(String newLocale) {
		if (mParent != null) {
			mParent.setRmtMigSessionLocale(newLocale);
		}
		else
			super.setRmtMigSessionLocale(newLocale);						
	}

	public boolean getRmtMigSessionLockResources() {

		// Unboxes directly, so calling this before the flag is stored throws NullPointerException.
		return (Boolean)getProperty("MIG_PROP_RMT_MIG_SESSION_LOCK_RESOURCES");
	}

	public void setRmtMigSessionLockResources(String newLockResources) {
		// The Boolean(String) constructor yields true only for "true" in any letter case; "yes",
		// "1" or null all give false.
		setProperty("MIG_PROP_RMT_MIG_SESSION_LOCK_RESOURCES", 
						new Boolean( newLockResources));			
	}

	@Override
	public int getVersionLevel() {
		if (mParent != null) {
			return  mParent.getVersionLevel();
		}
		else
			return super.getVersionLevel();		
	}

	@Override
	public void setVersionLevel(int newLevel) {
		if (mParent != null) {
			mParent.setVersionLevel(newLevel);
		}
		else
			super.setVersionLevel(newLevel);		
	}

	@Override
	public int getModificationLevel() {
		if (mParent != null) {
			return  mParent.getModificationLevel();
		}
		else
			return super.getModificationLevel();				
	}

	@Override
	public void setModificationLevel(int newLevel) {
		if (mParent != null) {
			mParent.setModificationLevel(newLevel);
		}
		else
			super.setModificationLevel(newLevel);
	}
	
	public int getDestSelMSPPortNum() {
		// -1 stands for no port selected.
		Object pNum = getProperty(MIG_PROP_DEST_SEL_MSP_PORT_NUM);
		
		if (pNum == null)
			return -1;
		else
			return ((Integer)pNum).intValue();
	}

	public void setDestSelMSPPortNum(int portNum) {
		setProperty(MIG_PROP_DEST_SEL_MSP_PORT_NUM, new Integer(portNum));
	}
		
	public PIMigDestViosBean getDestViosBean() {
		return (PIMigDestViosBean) getProperty(MIG_PROP_DEST_VIOS_BEAN);
	}

	public void setDestViosBean(PIMigDestViosBean vscsiBean) {
		setProperty(MIG_PROP_DEST_VIOS_BEAN, vscsiBean);
	}

	public void resolveLparNames(PIMigLparNameResolver srcResolver,
			PIMigLparNameResolver destResolver)  throws PIHscServerException, RException {

		 // Each array holds the MSP name at index 0 and its user-defined name at index 1. The
		 // resolver receives the array and the entries are read back afterwards, so whatever it
		 // writes there replaces the names.
		 String [] srcNames = new String [2];
         String [] destNames = new String [2];
         

		srcNames[0] = getSrcSelMspName();
		srcNames[1] = getSrcSelMspUsrDefName();

		srcResolver.resolveLparNames(srcNames);

		// These setters forward to the parent when one is attached, so the resolved names land
		// where the getters read them.
		setSrcSelMspName(srcNames[0]);
		setSrcSelMspUsrDefName(srcNames[1]);

		destNames[0] = getDestSelMspName();
		destNames[1] = getDestSelMspUsrDefName();
		
		destResolver.resolveLparNames(destNames);

		setDestSelMspName(destNames[0]);
		setDestSelMspUsrDefName(destNames[1]);
		
		// Nested beans are resolved after the MSP selections and only when present.
		if (getVscsiBean() != null) {
			getVscsiBean().resolveLparNames(srcResolver,destResolver);
		}

		if (getVlanBean() != null) {
			getVlanBean().resolveLparNames(srcResolver,destResolver);
		}

		if (getSrcMspBean() != null) {
			getSrcMspBean().resolveLparNames(srcResolver,destResolver);
		}

		if (getDestMspBean() != null) {
			// The destination MSP bean gets the resolvers in swapped order, destination first,
			// unlike the other nested beans.
			getDestMspBean().resolveLparNames(destResolver,srcResolver);
		}
	}

	public void setTwoWayCommunications() {

		PIMigMspBean srcMspBean = getSrcMspBean();
		PIMigMspBean destMspBean = getDestMspBean();

		// Both MSP beans must exist and hold at least one entry; otherwise nothing changes. The
		// source bean is told about the destination bean, not the reverse.
		if ( (srcMspBean != null && srcMspBean.size() > 0)&& 
			     (destMspBean != null && destMspBean.size() > 0) ) 
		{
			srcMspBean.setTwoWayMCommunications (destMspBean);
		}
	
	}

	@Override
	public void setDetailLevel(int detail) {
		if (mParent != null) {
			mParent.setDetailLevel(detail);
		}
		else
			super.setDetailLevel(detail);		
	}

	@Override
	public int getDetailLevel() {
		if (mParent != null) {
			return  mParent.getDetailLevel();
		}
		else
			return super.getDetailLevel();		
	}
	
	public long getLparMacAddrBase () {
		// Requires source partition data to be set. When that data has no MacAddressBase, -1 is
		// returned.
		UnsignedInt64 macLong = (UnsignedInt64) getSrcLparData().getProperty("MacAddressBase");
		if (macLong == null)
			return -1;
		else
			return macLong.longValue();
	}

	public Vector getInactiveMigData () {
		// Also requires source partition data to be set; emptyInactiveMigData, by contrast, does
		// nothing when it is absent.
		return (Vector) getSrcLparData().getProperty("InactMigStateData");		
	}
	
	public void emptyInactiveMigData () {
		PIMigSrcPartitionData srcLparData = getSrcLparData ();
        
        if (srcLparData != null)
        	srcLparData.clearPhypConfigData();
	}

	@Override
	public boolean findRmtMigSessionRequiredCap(String capName) {
		String reqCaps = getRmtMigSessionRequiredCaps();

		
		// No stored list means no capability is required.
		if (reqCaps == null)
			return false;

		// Wrapping both sides in commas matches whole entries only. For the list
		// "shared_memory,vfc", searching "memory" looks for ",memory," in ",shared_memory,vfc,"
		// and fails, while "vfc" finds ",vfc,".
		reqCaps = "," + reqCaps+ ",";

		capName = "," + capName + ",";
		
		if (reqCaps.indexOf(capName) == -1 )
			return false;
		else
			return true;
	}

	@Override
	public void addRmtMigSessionRequiredCap(String capName) {

		String reqCaps = getRmtMigSessionRequiredCaps();

		// With no list yet, the capability alone becomes the list.
		if (reqCaps == null){
			setRmtMigSessionRequiredCaps(capName);
			return;
		}
		
		// Duplicates are ignored; for example, adding "a" to "a,b" leaves "a,b", while adding "c"
		// gives "a,b,c".
		if (findRmtMigSessionRequiredCap(capName)) {
			return;
		}

		reqCaps = reqCaps + "," + capName;
		setRmtMigSessionRequiredCaps(reqCaps);
		return;
	}

	public PIMigSharedMemLparBean getSharedMemLparBean () {
    	return (PIMigSharedMemLparBean) getProperty(MIG_PROP_SHARED_MEM_LPAR_BEAN);
    }
    
    public void setSharedMemLparBean (PIMigSharedMemLparBean shMemLparBean) {
    	setProperty(MIG_PROP_SHARED_MEM_LPAR_BEAN, shMemLparBean);
    }
    
	@Override
	public String toString() {
		String inih = "";
		// A bean with a parent omits the superclass dump but lists its error, detail error and
		// warning entries instead; a standalone bean shows the superclass dump and skips those
		// lists.
		if (mParent != null) {
		}
		else {
			inih += super.toString() + "\n";
		}
		
		inih += "PIMigPropBean size: " + size() + "\n";
		inih += "Migrating lpar name: " + getMigratingLparName() + "\n";
		inih += "Dest lpar usr def name: " + getDestLparUserDefinedName() + "\n";
		inih += "New prof name: " + getNewProfName() + "\n";
		inih += "Dest lpar id: " + getDestLparId() + "\n";
		inih += "Migration type: " + getMigrationType() + "\n";
		inih += "Lpar priority: " + getLparPriority() + "\n";
		
		if (mParent != null) {
		int len  = getErrorListSize();	
		inih += "Error list size: " + len + "\n";
		for (int i = 0; i < len; i++) 
			inih += "\tError[" + i + "]: " + getErrorString(i) + "\n";
		
		len  = getDetailErrorListSize();
		inih += "Detail Error list size: " + len + "\n";
		for (int i = 0; i < len; i++) 
			inih += "\tDetail Error[" + i + "]: " + getDetailErrorString(i) + "\n";
		
		len  = getWarningListSize();
		inih += "Warning list size: " + len + "\n";
		for (int i = 0; i < len; i++) 
			inih += "\tWarning[" + i + "]: " + getWarningString(i) + "\n";
		}
		
		if (getVscsiBean() != null) {
			inih += getVscsiBean().toString() + "\n";
		}
		if (getDestViosBean() != null) {
			inih += getDestViosBean().toString() + "\n";
		}
		if (getVlanBean() != null) {
			inih += getVlanBean().toString() + "\n";
		}
		// The switch map and processor-pool bean are dereferenced without checks, so both must be
		// present, as the two main constructors ensure.
		inih += getNewVSwitchMap().toString() + "\n";
		inih += getSPPBean().toString() + "\n";
		inih += "Version level: "  + getVersionLevel() + "\n";
		inih += "Modification level: "  + getModificationLevel() + "\n";
		inih += "Stream ID : "  + getMigStreamId() + "\n";
		inih += "Session Migration Type: "  + getRmtMigSessionMigrationType() + "\n";
		inih += "StreamId: "  + getMigStreamId() + "\n";
		inih += "Source mig state: " + getSrcMigState() + "\n";
		inih += "Source lpar data: " + getSrcLparData() + "\n";
		inih += "Target Sel MSP port num: " + getDestSelMSPPortNum() + "\n";
		inih += "Target mig state: " + getDestMigState() + "\n";
		inih += "Shared Mem Lpar Bean: " + getSharedMemLparBean() + "\n";

		return inih;
	}

	@Override
	public String toString(String[] values, boolean option, String text) {
		// Returns an empty string whatever the arguments.
		return "";
	}

	public Hashtable toHashtable() throws PIHscServerException {
		// The converter fills a fresh table from this bean; a PIHscServerException from it
		// propagates to the caller.
		Hashtable ht = new Hashtable();
		new PIMigPropBeanConverter().updateIVMHash(ht, this);
		return ht;
	}

}
