package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.access.loadMod.AcmPermission;

import java.io.FileWriter;
import java.lang.reflect.Constructor;

/**
 * Paths and helpers shared by the ACM server classes: the DB and policy
 * locations, writing the *.tbl files, building permissions of a subsystem
 * and the "role|sysId" rule set keys.
 */
class AcmUtils {

	// user, role and group tables (acmuser.tbl, acmrole.tbl, acmgroup.tbl)
	static final String ACM_DB_PATH = "/var/hsc/access/db/";

	// policy lists and the <sys>Access.policy files
	static final String ACM_POLICY_PATH = "/opt/hsc/data/access/";

	// <sys>Module.jar load modules of the subsystems
	static final String ACM_LOAD_PATH = "/opt/hsc/data/access/";

	// package of the permission classes, one per subsystem, e.g. CMDPermission
	private static final String PERM_PACKAGE = "com.ibm.hsc.access.loadMod.";

	/**
	 * Replaces the whole file with the given contents.
	 * @return true when written
	 */
	static boolean writeToDB(String filePath, String contents) {
		AcaTrace.IN("AcmUtils:writeToDB " + filePath);
		return write(filePath, (contents == null) ? "" : contents, false);
	}

	/**
	 * Appends one record (a line) to the file.
	 * @return true when written, false for a null record or a write error
	 */
	static boolean appendToDB(String filePath, StringBuffer record) {
		AcaTrace.IN("AcmUtils:appendToDB " + filePath);
		if (record == null) {
			AcaTrace.WARN("AcmUtils:appendToDB: nothing to append to " + filePath);
			return false;
		}
		return write(filePath, record.toString() + "\n", true);
	}

	private static boolean write(String filePath, String data, boolean append) {
		FileWriter fw = null;
		try {
			fw = new FileWriter(filePath, append);
			fw.write(data);
			fw.close();
			fw = null;
			return true;
		} catch (Exception e) {
			e.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: " + e.getMessage());
			return false;
		} finally {
			try {
				if (fw != null)
					fw.close();
			} catch (Exception e) {
				AcaTrace.WARN("Got Exception: " + e.getMessage());
			}
		}
	}

	/**
	 * Builds a permission of the subsystem class named sysId (e.g. "CMDPermission")
	 * for the resource type mrType and the comma or blank separated tasks.
	 * @return the permission, or null when the subsystem class or the resource type is unknown
	 */
	static AcmPermission createPermission(String sysId, String mrType, String tasks, String options) {
		if (sysId == null || mrType == null) {
			AcaTrace.ERR("AcmUtils:createPermission: sysId or mrType is null");
			return null;
		}
		try {
			// loading the class registers its resource types and task lists
			Class permClass = Class.forName(PERM_PACKAGE + sysId);
			if (!AcmPermission.class.isAssignableFrom(permClass)) {
				AcaTrace.ERR("AcmUtils:createPermission: " + sysId + " is no permission class");
				return null;
			}
			if (!AcmPermission.containsResType(mrType)) {
				AcaTrace.ERR("AcmUtils:createPermission: unknown resource type " + mrType);
				return null;
			}
			Constructor ctor = permClass.getConstructor(new Class[] {String.class, String.class, String.class});
			return (AcmPermission) ctor.newInstance(new Object[] {mrType, tasks, options});
		} catch (ClassNotFoundException cnf) {
			AcaTrace.ERR("AcmUtils:createPermission: unknown subsystem " + sysId);
		} catch (Exception e) {
			e.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: " + e.getMessage());
		}
		return null;
	}

	/**
	 * The rule set key of a role in a subsystem, "role|sysId".
	 */
	static String genRSetKey(String roleName, String sysId) {
		return AcmRuleSet.genRSetName(roleName, sysId);
	}

	/**
	 * The subsystem part of a rule set key "role|sysId", or null without '|'.
	 */
	static String getSysId(String rSetKey) {
		if (rSetKey == null) {
			return null;
		}
		int bar = rSetKey.indexOf('|');
		if (bar < 0) {
			return null;
		}
		return rSetKey.substring(bar + 1);
	}

	/**
	 * The resource type of an assignment "type:instance", e.g. "cec" for
	 * "cec:root/ibmhmc|SN1|IBMHSC_ManagedSystem"; without ':' the whole string.
	 */
	static String parseMrType(String assignment) {
		if (assignment == null) {
			return null;
		}
		int colon = assignment.indexOf(':');
		if (colon < 0) {
			return assignment;
		}
		return assignment.substring(0, colon);
	}
}
