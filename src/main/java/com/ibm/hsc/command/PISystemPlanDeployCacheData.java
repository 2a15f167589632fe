package com.ibm.hsc.command;

import static com.ibm.hsc.command.PISystemPlanUtils.cliAddTrace;
import static com.ibm.hsc.command.PISystemPlanUtils.cliPopTrace;
import static com.ibm.hsc.command.PISystemPlanUtils.cliPushTrace;
import static com.ibm.hsc.command.PISystemPlanUtils.isTracing;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.inventory.HPIRegistry;
import com.ibm.inventory.SysUtil;
import com.ibm.p2v.csdml.data.AuditLog;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.csdml.parser.Driver;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * This is the class that wraps the csdml system plan data store and managed system data store(s)
 */

public class PISystemPlanDeployCacheData {

	private DataStore _planFileDataStore = null;
	private DataStore _mngSysDataStore = null;
	private Hashtable _profTable = new Hashtable();

	private String _appName = "";
	private String _appVers = "";
	private String _appDate = "";
	private String _SVDName = "";
	private String _SVDVers = "";
	private PISystemPlanObjList _planObjectList = null;
	private boolean _runFromGUI = false;

	private static String getPlanFilePath(String filename, String system)
			throws PIHscClientException, IOException {
		// The path handed back is the uncanonicalised one; the canonical form is only used for the
		// containment check below.
		String theFilePath = "/opt/hsc/data/sysplan/" + filename;
		String base = new File("/opt/hsc/data/sysplan").getCanonicalPath()
				+ File.separator;
		String target = new File(theFilePath).getCanonicalPath();
		// Canonical paths resolve "..", "." and symbolic links, so a name such as "../x" becomes a
		// path outside the sysplan directory and is rejected here. The trailing separator on base
		// stops a sibling directory such as "/opt/hsc/data/sysplanX" from passing the prefix test.
		if (!target.startsWith(base)) {
			String[] args = { filename, system };
			// An escaping file name is reported with the same parse-error key used for an
			// unreadable plan.
			throw new PIHscClientException("8016", "PIHscCmdLineBundle",
					"CSDML_FILE_PARSE_ERROR", args, null);
		}
		return theFilePath;
	}

	// ------------------------------------------------------------------------------
	// Name: PISystemPlanDeployCacheData
	// Input parms: String filename - name of file
	// Output parms: None
	// Description: Constructor
	// Throws: PIHscClientException
	// Returns: None
	//
	// ------------------------------------------------------------------------------
	public PISystemPlanDeployCacheData(String filename, String planuid,
			String system, PIHSCCECClient mgr, PrintStream handler)
			throws PIHscClientException, Exception {

		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData: file: " + filename
					+ " planUID:" + planuid + " system:" + system);
		// The path is checked before any stream is opened, so a rejected name never reaches
		// SysUtil.
		String theFilePath = getPlanFilePath(filename, system);
		InputStream fis = SysUtil.getCSDMLInputStream(theFilePath);

		if (isTracing())
			cliAddTrace("PISystemPlanDeployCacheData 651267  get the system phyp state to see if set to power off when last partition powers off.");
		PICECDataBean cecDataBean = null;
		cecDataBean = mgr.getCECDataBean();
		// The power-off policy is checked before the plan is parsed, so a system that would power
		// off stops the deploy without any parsing or inventory work. getPowerOffPolicy returns a
		// Boolean that is auto-unboxed here; booleanValue is used the same way in the trace lines.
		if (!cecDataBean.getPowerOffPolicy()) {
			if (isTracing())
				cliPopTrace("PISystemPlanDeployCacheData 651267 system is set to power off so throw exception and stop deploy. Policy was "
						+ cecDataBean.getPowerOffPolicy().booleanValue());

			// set system to be powered off - throw exception and stop deploy
			String[] args1 = { filename, system };
			PIHscClientException e = new PIHscClientException("8016",
					"PIHscCmdLineBundle", "CSDML_FILE_SYSTEM_POWER_OFF", args1,
					null);
			throw e;
		}

		else {
			if (isTracing())
				cliAddTrace("PISystemPlanDeployCacheData 651267 system is NOT set to power off - proceed with deploy. Policy was "
						+ cecDataBean.getPowerOffPolicy().booleanValue());
		}

		DataStore ds = null;
		// read and parse the file
		try {
			Driver d = new Driver();
			// get the file
			if (isTracing())
				cliAddTrace("PISystemPlanDeployCacheData: parsing " + theFilePath);
			// Any failure while parsing, of whatever type, is reported to the caller only as a
			// CSDML_FILE_PARSE_ERROR with the file path and system. The stack trace goes to
			// standard error.
			d.parseCSDMLFile(fis, "com.ibm.p2v.viewer.csdmlbeans");
			ds = d.getDataStore();
			_planFileDataStore = d.getDataStore();
		} catch (Exception e) {

			e.printStackTrace();
			String[] args = { theFilePath, system };

			if (isTracing())
				cliPopTrace("PISystemPlanDeployCacheData: (parser throwing)");
			throw new PIHscClientException("8016", "PIHscCmdLineBundle",
					"CSDML_FILE_PARSE_ERROR", args, null);
		}

		// system plan audit entries checking
		AuditLog[] auditlogs = ds.getAuditLogArray();
		AuditLog log = null;
		// Only the last audit log entry is read. With no entries, the application and SVD fields
		// keep their empty-string defaults.
		if (auditlogs.length > 0) {
			log = auditlogs[auditlogs.length - 1];
			_appName = log.getApplicationName();
			_appVers = log.getApplicationVersion();
			_appDate = log.getApplicationDate();
			_SVDName = log.getStructureValidationName();
			_SVDVers = log.getStructureValidationVersion();
			if (isTracing())
				cliAddTrace("PISystemPlanDeployCacheData: checking auditLogArray entry "
						+ (auditlogs.length - 1)
						+ " SVD name: "
						+ _SVDName
						+ " SVD version: "
						+ _SVDVers
						+ " Appl name: "
						+ _appName
						+ " Appl version: "
						+ _appVers
						+ " Appl Date: " + _appDate);
		}

		// Structure validation against the SVD runs only for plans whose last audit entry names
		// HMC or IVM. Plans from any other application, or plans with no audit entry, skip it.
		if (_appName.equals("HMC") || _appName.equals("IVM")) {
			if (isTracing())
				cliAddTrace("PISystemPlanDeployCacheData: validating system plan datastore to SVD. ");
			PISystemPlanUtils.validateDataStore(ds);
			if (isTracing())
				cliAddTrace("PISystemPlanDeployCacheData: system plan was valid. ");
		}

		// get the system data from the real ec
		if (isTracing())
			cliAddTrace("PISystemPlanDeployCacheData: get managed system data: "
					+ system);
		// The managed system inventory is collected only after the plan has parsed and validated,
		// so a bad plan never triggers inventory collection.
		HPIRegistry mngSysReg = new HPIRegistry(mgr, system, handler, false,
				true, true);
		mngSysReg.collectInventory(true, false, true, false, false);
		_mngSysDataStore = mngSysReg.getDataStore();
		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData");
	}

	// ------------------------------------------------------------------------------
	// Name: PISystemPlanDeployCacheData
	// Input parms: String filename - name of file
	// Output parms: None
	// Description: Constructor
	// Throws: PIHscClientException
	// Returns: None
	//
	// ------------------------------------------------------------------------------
	public PISystemPlanDeployCacheData(String filename, String planuid,
			String system) throws PIHscClientException, Exception {

		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData: file: " + filename
					+ " planUID:" + planuid + " system:" + system);
		// This constructor marks the instance as GUI-created; the other constructor leaves the
		// flag false.
		_runFromGUI = true;
		/*
		 * Get the system data from the real ec. Do that before doing anything
		 * else cause is need to know is phyp state.
		 */

		if (isTracing())
			cliAddTrace("PISystemPlanDeployCacheData 651267  get the system phyp state to see if set to power off when last partition powers off.");

		PICECDataBean cecDataBean = null;
		// Here the CEC client is looked up by system name instead of being passed in. The
		// power-off check again runs before the plan file is touched.
		cecDataBean = PISystemPlanUtils.getCeC(system).getCECDataBean();
		if (!cecDataBean.getPowerOffPolicy()) {
			if (isTracing())
				cliPopTrace("PISystemPlanDeployCacheData 651267 system is set to power off so throw exception and stop deploy. Policy was "
						+ cecDataBean.getPowerOffPolicy().booleanValue());

			// set system to be powered off - throw exception and stop deploy
			String[] args1 = { filename, system };
			PIHscClientException e = new PIHscClientException("8016",
					"PIHscCmdLineBundle", "CSDML_FILE_SYSTEM_POWER_OFF", args1,
					null);
			throw e;
		}

		else {
			if (isTracing())
				cliAddTrace("PISystemPlanDeployCacheData 651267 system is NOT set to power off - proceed with deploy. Policy was "
						+ cecDataBean.getPowerOffPolicy().booleanValue());
		}
		// read and parse the file
		try {
			// Here the path check sits inside the try block, so a rejected file name is caught and
			// rethrown as CSDML_FILE_PARSE_ERROR with the file name rather than the full path.
			String theFilePath1 = getPlanFilePath(filename, system);

			InputStream fis1 = SysUtil.getCSDMLInputStream(theFilePath1);
			Driver d = new Driver();
			// get the file
			if (isTracing())
				cliAddTrace("PISystemPlanDeployCacheData: parsing " + theFilePath1);
			d.parseCSDMLFile(fis1, "com.ibm.p2v.viewer.csdmlbeans");
			_planFileDataStore = d.getDataStore();
		} catch (Exception e) {

			e.printStackTrace();
			String[] args = { filename, system };

			if (isTracing())
				cliPopTrace("PISystemPlanDeployCacheData: (parser throwing)");
			throw new PIHscClientException("8016", "PIHscCmdLineBundle",
					"CSDML_FILE_PARSE_ERROR", args, null);
		}

		// system plan audit entries checking
		ByteArrayOutputStream bos1 = new ByteArrayOutputStream();
		// Inventory output goes into an in-memory buffer that is never read, so nothing is printed
		// for the GUI caller.
		PrintStream handler = new PrintStream(bos1, true);

		AuditLog[] auditlogs1 = _planFileDataStore.getAuditLogArray();
		AuditLog log = null;
		if (auditlogs1.length > 0) {
			log = auditlogs1[auditlogs1.length - 1];
			_appName = log.getApplicationName();
			_appVers = log.getApplicationVersion();
			_appDate = log.getApplicationDate();
			_SVDName = log.getStructureValidationName();
			_SVDVers = log.getStructureValidationVersion();
			if (isTracing())
				cliAddTrace("PISystemPlanDeployCacheData: checking auditLogArray entry "
						+ (auditlogs1.length - 1)
						+ " SVD name: "
						+ _SVDName
						+ " SVD version: "
						+ _SVDVers
						+ " Appl name: "
						+ _appName
						+ " Appl version: "
						+ _appVers
						+ " Appl Date: " + _appDate);
		}

		if (_appName.equals("HMC") || _appName.equals("IVM")) {
			if (isTracing())
				cliAddTrace("PISystemPlanDeployCacheData: validating system plan datastore to SVD. ");
			PISystemPlanUtils.validateDataStore(_planFileDataStore);
			if (isTracing())
				cliAddTrace("PISystemPlanDeployCacheData: system plan was valid. ");

		}

		// get the system data from the real ec
		if (isTracing())
			cliAddTrace("PISystemPlanDeployCacheData: get managed system data: "
					+ system);
		// getCeC is called a second time for the inventory registry, separately from the call made
		// for the power-off check.
		HPIRegistry mngSysReg = new HPIRegistry(PISystemPlanUtils.getCeC(system),
				system, handler, false, true, true);
		mngSysReg.collectInventory(true, false, true, false, false);
		_mngSysDataStore = mngSysReg.getDataStore();

		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData");
	}

	// ------------------------------------------------------------------------------
	// Name: getPlanFileDataStore
	// Input parms: None
	// Output parms: None
	// Description: get Plan file
	// Throws: None
	// Returns: DataStore
	//
	// ------------------------------------------------------------------------------
	public DataStore getPlanFileDataStore() {
		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:getPlanFileDataStore");
		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:getPlanFileDataStore");
		// This is null only if construction failed, and in that case the constructor throws, so
		// callers never see the instance.
		return _planFileDataStore;
	}

	// ------------------------------------------------------------------------------
	// Name: getMngSysDataStore
	// Input parms: None
	// Output parms: None
	// Description:get managed sys data store
	// Throws: None
	// Returns: DataStore
	//
	// ------------------------------------------------------------------------------
	public DataStore getMngSysDataStore() {
		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:getMngSysDataStore");
		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:getMngSysDataStore");
		return _mngSysDataStore;
	}

	// ------------------------------------------------------------------------------
	// Name: setMngSysDataStore
	// Input parms: DataStore
	// Output parms: None
	// Description:save into managmentSystemData store
	// Throws: None
	// Returns: None
	//
	// ------------------------------------------------------------------------------
	protected void setMngSysDataStore(DataStore ds) {
		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:setMngSysDataStore");

		// This replaces the managed system store without rebuilding the profile table. Call
		// resetPartitionProfTable afterwards if lookups must reflect the new store.
		_mngSysDataStore = ds;
		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:setMngSysDataStore");
	}

	// ------------------------------------------------------------------------------
	// Name: resetMngSysDataStore
	// Input parms: System
	// Output parms: None
	// Description:savefresh datastore for a new plan deploy
	// Throws: PIHscClientException, Exception
	// Returns: None
	//
	// ------------------------------------------------------------------------------
	protected void resetMngSysDataStore(String system)
			throws PIHscClientException, Exception {
		// This re-collects inventory from the live system so the next deploy compares against
		// current state. Output goes to a discarded in-memory buffer.
		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:resetMngSysDataStore");
		ByteArrayOutputStream bos1 = null;
		PrintStream handler = null;

		bos1 = new ByteArrayOutputStream();
		handler = new PrintStream(bos1, true);
		Object[] args = null;
		DataStore ds = null;
		Driver d = null;

		String theFilePath = "";
		InputStream is = null;
		PIHscClientException e = null;

		// get the system data from the real ec
		if (isTracing())
			cliAddTrace("PISystemPlanDeployCacheData:resetMngSysDataStore get managed system data: "
					+ system);
		HPIRegistry mngSysReg = new HPIRegistry(PISystemPlanUtils.getCeC(system),
				system, handler, false, true, true);
		mngSysReg.collectInventory(true, false, true, false, false);
		_mngSysDataStore = mngSysReg.getDataStore();

		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:resetMngSysDataStore");
	}

	// ------------------------------------------------------------------------------
	// Name: resetPartitionProfTable
	// Input parms: None
	// Output parms: None
	// Description: fill the profile table with the profile uids of the
	// managed system partitions
	// Throws: None
	// Returns: None
	//
	// ------------------------------------------------------------------------------
	public void resetPartitionProfTable() {
		// parse the datastore for the mgn system to find the uids to match
		// partitions and profiles
		com.ibm.p2v.viewer.csdmlbeans.system.System system = null;
		List partList = null;
		Partition part = null;
		PartitionProfile prof = null;
		List profiles = null;
		String partType = "";

		String keyval = "";
		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:resetPartitionProfTable");

		List tempList = _mngSysDataStore
				.getSystemObjects(
						com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
						com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
		// Only the first System object in the managed system store is used. An empty result list
		// throws IndexOutOfBoundsException.
		system = (com.ibm.p2v.viewer.csdmlbeans.system.System) tempList.get(0);

		if (system.getChildren_Partition() != null) {
			partList = system.getChildren_Partition();

			for (int i = 0; i < partList.size(); i++) {
				part = (Partition) partList.get(i);
				partType = part.getType();

				// Any partition type other than OS400 or AIXLinux is cast as a VIOServer
				// partition. An unexpected type therefore fails with ClassCastException.
				if (partType.equals("Partition:OS400Partition"))
					profiles = ((OS400Partition) part)
							.getChildren_OS400PartitionProfile();

				else if (partType.equals("Partition:AIXLinuxPartition"))
					profiles = ((AIXLinuxPartition) part)
							.getChildren_AIXLinuxPartitionProfile();
				else
					profiles = ((VIOServerPartition) part)
							.getChildren_VIOServerPartitionProfile();

				for (int j = 0; j < profiles.size(); j++) {
					prof = (PartitionProfile) profiles.get(j);
					if (isTracing())
						cliAddTrace("PISystemPlanDeployCacheData:resetPartitionProfTable: partition : "
								+ part.getPropValue_name()
								+ " partition type: "
								+ partType
								+ " profile: "
								+ prof.getPropValue_name()
								+ " prof UID: "
								+ prof.getID());
					// The key is the partition id text followed directly by the profile name, with
					// no separator; for example, id 3 and profile "default" give "3default". The
					// table is never cleared, so entries from earlier calls remain and a repeated
					// key overwrites its old UID.
					_profTable.put(part.getPropValue_id().toString()
							+ prof.getPropValue_name(), prof.getID());
					if (isTracing())
						cliAddTrace("PISystemPlanDeployCacheData:resetPartitionProfTable: ADDED ENTRY with KEY: "
								+ part.getPropValue_id().toString()
								+ prof.getPropValue_name()
								+ " for partition : "
								+ part.getPropValue_name()
								+ " partition type: "
								+ partType
								+ " profile: "
								+ prof.getPropValue_name()
								+ " prof UID: " + prof.getID());
				}
			}
		}

		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:resetPartitionProfTable");
	}

	// ------------------------------------------------------------------------------
	// Name: getUIDMngSysDataStore
	// Input parms: String partID
	// String profile
	// Output parms: None
	// Description: get the uid for the mng system based on the input
	// Throws: None
	// Returns: profUID
	//
	// ------------------------------------------------------------------------------
	public String getUIDMngSysDataStore(String partID, String profile) {
		String profUID = "";

		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:getUIDMngSysDataStore: part ID "
					+ partID + " profile " + profile);

		// A missing key yields an empty string, never null.
		if (_profTable.containsKey(partID + profile)) {
			profUID = (String) _profTable.get(partID + profile);
		}

		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:getUIDMngSysDataStore: UID found: "
					+ profUID);

		return profUID;
	}

	// ------------------------------------------------------------------------------
	// Name: getSystemPlanObjectList
	// Input parms: None
	// Output parms: None
	// Description: get the object wrapping the partition system objects
	// Throws: None
	// Returns: PISystemPlanObjList
	//
	// ------------------------------------------------------------------------------
	public PISystemPlanObjList getSystemPlanObjectList() {
		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:getSystemPlanObjectList");

		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:getSystemPlanObjectList");
		// This stays null until setSystemPlanList completes without throwing.
		return _planObjectList;
	}

	// ------------------------------------------------------------------------------
	// Name: setSystemPlanList
	// Input parms: String filename
	// String planuid
	// Output parms: None
	// Description: fill in the list of partition system objects
	// Throws: PIHscClientException
	// Returns: None
	//
	// ------------------------------------------------------------------------------
	protected void setSystemPlanList(String filename, String planuid)
			throws PIHscClientException {
		Partition part = null;
		AIXLinuxPartition aixpart = null;
		OS400Partition isrvpart = null;
		VIOServerPartition vioppart = null;
		List partList = null;
		String tempUID = "";
		String partID = "";
		List temp = null;
		SystemObject obj = null;
		List profiles = null;
		String partType = "";
		String opSys = "";
		List sysChildren = null;

		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:setSystemPlanList("
					+ planuid + ")");

		com.ibm.p2v.viewer.csdmlbeans.system.System system = (com.ibm.p2v.viewer.csdmlbeans.system.System) _planFileDataStore
				.getSystemObject(planuid);
		// A missing partition list is only traced here. The throw below turns it into
		// CSDML_FILE_PARSE_ERROR_NOPARTS, while missing system profiles are allowed and leave
		// sysChildren null.
		if (system.getChildren_Partition() != null)
			partList = system.getChildren_Partition();
		else
			if (isTracing())
				cliAddTrace("PISystemPlanDeployCacheData:setSystemPlanList: there are no partitions to deploy in plan: "
						+ planuid);

		if (system.getChildren_SystemProfile() != null)
			sysChildren = system.getChildren_SystemProfile();
		else
			if (isTracing())
				cliAddTrace("PISystemPlanDeployCacheData:setSystemPlanList: there are no system profiles to deploy in plan: "
						+ planuid);

		if (partList == null) {
			String[] args1 = { filename, planuid };
			PIHscClientException e = new PIHscClientException("8016",
					"PIHscCmdLineBundle", "CSDML_FILE_PARSE_ERROR_NOPARTS",
					args1, null);
			throw e;
		}

		// loop through partition list to find the partition system objects
		else {

			for (int i = 0; i < partList.size(); i++) {
				obj = (SystemObject) partList.get(i);

				// get the system objects list of parts
				if (partList.get(i) instanceof Partition) {
					part = (Partition) partList.get(i);
					partType = part.getType();
					if (partType.equals("Partition:OS400Partition")
							|| partType.equals("Partition:AIXLinuxPartition")
							|| partType.equals("Partition:VIOServerPartition")) {

						if (isTracing()) {
							cliAddTrace("PISystemPlanDeployCacheData:setSystemPlanList: partition: "
									+ part.getPropValue_name()
									+ ", uid: "
									+ part.getID()
									+ " has valid partition type " + partType);
						}
					} else {
						if (isTracing()) {
							cliAddTrace("PISystemPlanDeployCacheData:setSystemPlanList: partition: "
									+ part.getPropValue_name()
									+ ", uid: "
									+ part.getID()
									+ " is NOT valid partition type >>>> "
									+ partType);
						}
						String[] args111 = { filename, system.getPropValue_name() + " " +part.getPropValue_name() + " " +partType};
						PIHscClientException e = new PIHscClientException(
								"8016",
								"PIHscCmdLineBundle",
								"CSDML_FILE_PARSE_ERROR_BADPLAN",
								args111,
								null);
						throw e;						
					}

					// check the partition children and validate the partition
					// (include related)
					if (temp != null)
						temp.clear();
					// temp becomes the partition's own child list; the previous part's list is
					// cleared first.
					temp = part.getChildren();

					try {
						if (isTracing()) {
							cliAddTrace("PISystemPlanDeployCacheData:setSystemPlanList: validating datastore for the partition system object: "
									+ part.getID()
									+ " partition type: "
									+ partType);
						}

						if (partType.equals("Partition:OS400Partition"))
							((OS400Partition) part).validate();
						else if (partType.equals("Partition:AIXLinuxPartition"))
							((AIXLinuxPartition) part).validate();
						else
							((VIOServerPartition) part).validate();

						// temp grows while it is walked because each child's children are
						// appended, so the loop reaches every descendant breadth first. size() is
						// re-read on each pass, so newly added entries are also validated.
						for (int j = 0; j < temp.size(); j++) {
							obj = (SystemObject) temp.get(j);

							// append the child's own children and validate the child
							temp.addAll(obj.getChildren());
							obj.validate();
						}

						if (isTracing()) {
							cliAddTrace("PISystemPlanDeployCacheData:setSystemPlanList: datastore for system plan: "
									+ system.getPropValue_name()
									+ ", partition: "
									+ part.getPropValue_name()
									+ ", partition type: "
									+ partType
									+ ", uid: "
									+ part.getID()
									+ " validated.");
						}
					} catch (ValidationException e) {
						if (isTracing())
							cliAddTrace("PISystemPlanDeployCacheData:setSystemPlanList:  system plan: "
									+ system.getPropValue_name()
									+ " partition: "
									+ part.getPropValue_name()
									+ ", uid: "
									+ part.getID()
									+ " datastore NOT valid by exception "
									+ e.getMessage());

						String[] args11 = { filename,
								part.getPropValue_name(), e.getMessage() };
						PIHscClientException ex = new PIHscClientException(
								"8016",
								"PIHscCmdLineBundle",
								"CSDML_FILE_PARSE_ERROR_BADPART",
								args11,
								null);
						throw ex;
					}
				}
				// not a partition system object - reject the plan
				else {
					if (isTracing())
						cliAddTrace("PISystemPlanDeployCacheData:setSystemPlanList: system object: "
								+ obj.getType()
								+ ", uid: "
								+ obj.getID()
								+ " is not partition system object but was in partition list. ");
					String[] args1111 = { filename,
							system.getPropValue_name(), obj.getType() };
					PIHscClientException e = new PIHscClientException(
							"8016",
							"PIHscCmdLineBundle",
							"CSDML_FILE_PARSE_ERROR_BADPARTTYPE",
							args1111, null);
					throw e;
				}
			}

			// encapsulate the list of system objects in one object
			_planObjectList = new PISystemPlanObjList(partList, sysChildren,
					_mngSysDataStore, _planFileDataStore, planuid, system);
		}

		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:setSystemPlanList("
					+ planuid + ")");
	}

	// ------------------------------------------------------------------------------
	// Name: getSystemPlanList
	// Input parms: None
	// Output parms: None
	// Description: get a list of partition system objects
	// Throws: None
	// Returns: vector
	//
	// ------------------------------------------------------------------------------
	public Vector getSystemPlanList() {
		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:getSystemPlanList");

		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:getSystemPlanList");
		// This throws NullPointerException if setSystemPlanList has not completed successfully.
		return _planObjectList.getList();
	}

	// ------------------------------------------------------------------------------
	// Name: getAppName
	// Input parms: None
	// Output parms: None
	// Description: get application name for the system plan
	// Throws: None
	// Returns: appName
	//
	// ------------------------------------------------------------------------------
	public String getAppName() {
		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:getAppName");

		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:getAppName: " + _appName);
		return _appName;
	}

	// ------------------------------------------------------------------------------
	// Name: getAppVers
	// Input parms: None
	// Output parms: None
	// Description: get application version name for the system plan
	// Throws: None
	// Returns: appVers
	//
	// ------------------------------------------------------------------------------
	public String getAppVers() {
		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:getAppVers");

		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:getAppVers: " + _appVers);
		return _appVers;
	}

	// ------------------------------------------------------------------------------
	// Name: getAppDate
	// Input parms: None
	// Output parms: None
	// Description: get application Date name for the system plan
	// Throws: None
	// Returns: appDate
	//
	// ------------------------------------------------------------------------------
	public String getAppDate() {
		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:getAppDate");

		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:getAppDate: " + _appDate);
		return _appDate;
	}

	// ------------------------------------------------------------------------------
	// Name: getSVDName
	// Input parms: None
	// Output parms: None
	// Description: get structure validation name for the system plan
	// Throws: None
	// Returns: SVDName
	//
	// ------------------------------------------------------------------------------
	public String getSVDName() {
		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:getSVDName");

		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:getSVDName: " + _SVDName);
		return _SVDName;
	}

	// ------------------------------------------------------------------------------
	// Name: getSVDVers
	// Input parms: None
	// Output parms: None
	// Description: get structure validation version for the system plan
	// Throws: None
	// Returns: SVDVers
	//
	// ------------------------------------------------------------------------------
	public String getSVDVers() {
		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:getSVDVers");

		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:getSVDVers: " + _SVDVers);
		return _SVDVers;
	}

	// ------------------------------------------------------------------------------
	// Name: isCreatedFromGUI
	// Input parms: None
	// Output parms: None
	// Description: return flag showing if runing from gui
	// Throws: None
	// Returns: boolean : is run from gui
	// ------------------------------------------------------------------------------
	public boolean isCreatedFromGUI() {
		if (isTracing())
			cliPushTrace("PISystemPlanDeployCacheData:isCreatedFromGUI 655315");

		if (isTracing())
			cliPopTrace("PISystemPlanDeployCacheData:isCreatedFromGUI: 655315 "
					+ _runFromGUI);
		// This is true only for instances built by the constructor that takes no CEC client.
		return _runFromGUI;
	}
}
