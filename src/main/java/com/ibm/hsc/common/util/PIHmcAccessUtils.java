/*
 * Translates CIM object paths and repository object ids into resource ids of the form
 * type:namespace|name|creationClassName, rebuilds paths from such ids, and uses them to ask an
 * access-control client whether the current user may perform an operation. Path-to-id conversion
 * (getInternalResInstId, getParentCIMObjectPath) feeds checkPermission through the
 * checkCurrObjAccess and checkParentObjAccess wrappers. checkFilterOPAccess and
 * getAssignedMtmsList compare against the user's assigned resource list instead. The shared static
 * flag HSC_ACCESS_CONTROL gates both checkPermission overloads: while it is false they grant
 * access without contacting the client. Other helpers derive all-partition ids, names, namespaces
 * and display names, the last through a short-lived CIM client connection.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hsc.rep.server.RxClientUtils;
import com.ibm.hsc.security.HscPrincipal;

import java.io.IOException;
import java.net.InetAddress;
import java.security.AccessController;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.security.auth.Subject;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

/**
 * All members are static, so callers use the class without an instance; HSC_ACCESS_CONTROL is the
 * only state it holds.
 */
public class PIHmcAccessUtils {
	/**
	 * The five format constants share one value and only describe the id layout; the builders
	 * below write the literal pieces directly rather than reading these.
	 */
	public static final String CEC_RESINST_FORMAT = "ResType:NameSpace|Name|CreationClassName";
	public static final String LPAR_RESINST_FORMAT = "ResType:NameSpace|Name|CreationClassName";
	public static final String FRAME_RESINST_FORMAT = "ResType:NameSpace|Name|CreationClassName";

	public static final String SYSPROF_RESINST_FORMAT = "ResType:NameSpace|Name|CreationClassName";
	public static final String LPARPROF_RESINST_FORMAT = "ResType:NameSpace|Name|CreationClassName";

	/**
	 * Public and writable by any caller, and read on every call. While false, both checkPermission
	 * overloads return true, and getUserNameFromPrincipal takes the name from AcaUtils instead of
	 * the JAAS subject.
	 */
	public static boolean HSC_ACCESS_CONTROL = false;
	

	/**
	 * Passed as the subsystem argument of every CheckAccess call.
	 */
	public static final String subSystemName = "ProvPermission";
	/**
	 * The partition-name separator; the parsing code below uses a literal '*' with the same value,
	 * so both must change together.
	 */
	public static final String RES_NAME_DELIMTER = "*";
	/**
	 * Equals "ALL_PARTITIONS*", the prefix that createAllPartitionInstanceId places before the
	 * system name.
	 */
	private static final String All_Lpar_Tag = "ALL_PARTITIONS"+RES_NAME_DELIMTER;

	/**
	 * Builds the resource id for a path by class. Computer system, partition and frame use their
	 * own Name and CreationClassName keys. A system profile maps to the cec id of its owning
	 * system and an LPAR profile to the lpar id of its partition, so checks on a profile are
	 * decided by its owner. Any other class yields the empty string. Example: a partition path in
	 * namespace ns with Name P1*S1 and CreationClassName C gives lpar:ns|P1*S1|C.
	 */
	public static String getInternalResInstId(CIMObjectPath instancePath) {
		StringBuffer buffer = new StringBuffer();
		StringBuffer name = new StringBuffer();
		StringBuffer CName = new StringBuffer();
		StringBuffer pname = new StringBuffer();
		StringBuffer pCName = new StringBuffer();
		StringBuffer sname = new StringBuffer();
		StringBuffer sCName = new StringBuffer();
		// A null namespace is appended as the text null, since StringBuffer prints null references
		// that way.
		String ns = instancePath.getNameSpace();
		String objectName = instancePath.getObjectName();

		// Key values are appended, so a missing key leaves an empty slot such as cec:ns||C.
		// getCOPFromInternalResInstId later returns null for such an id, because StringTokenizer
		// skips the empty field.
		Vector keys = instancePath.getKeys();
		if ((objectName.equalsIgnoreCase("IBMHSC_ComputerSystem"))
				|| (objectName.equalsIgnoreCase("IBMHSC_Partition"))
				|| (objectName.equalsIgnoreCase("IBMHSC_Frame"))) {
			if (keys != null) {
				Enumeration elements = keys.elements();
				while (elements.hasMoreElements()) {
					CIMProperty prop = (CIMProperty) elements.nextElement();

					if (prop.getName().equalsIgnoreCase("Name")) {
						name.append(prop.getValue().getValue());
					} else if (prop.getName().equalsIgnoreCase(
							"CreationClassName")) {
						CName.append(prop.getValue().getValue());
					}
				}
			}
			// The prefix chosen here must match the type strings that getCOPFromInternalResInstId
			// and the name helpers accept: cec, lpar or frame.
			if (objectName.equalsIgnoreCase("IBMHSC_ComputerSystem"))
				buffer.append("cec");
			else if (objectName.equalsIgnoreCase("IBMHSC_Partition"))
				buffer.append("lpar");
			else
				buffer.append("frame");
			buffer.append(":");
			buffer.append(ns).append("|");
			buffer.append(name).append("|");
			buffer.append(CName);
		} else if (objectName.equalsIgnoreCase("IBMHSC_SystemProfile")) {
			if (keys != null) {
				Enumeration elements = keys.elements();
				while (elements.hasMoreElements()) {
					CIMProperty prop = (CIMProperty) elements.nextElement();
					if (prop.getName().equalsIgnoreCase("SystemName")) {
						sname.append(prop.getValue().getValue());
					} else if (prop.getName().equalsIgnoreCase(
							"SystemCreationClassName")) {
						sCName.append(prop.getValue().getValue());
					}
				}

			}
			// System profile: the id is the cec id of the owning system, built from SystemName and
			// SystemCreationClassName rather than from the profile's own keys.
			buffer.append("cec");
			buffer.append(":");
			buffer.append(ns).append("|");
			buffer.append(sname).append("|");
			buffer.append(sCName);
		} else if (objectName.equalsIgnoreCase("IBMHSC_LparProfile")) {
			if (keys != null) {
				Enumeration elements = keys.elements();
				while (elements.hasMoreElements()) {
					CIMProperty prop = (CIMProperty) elements.nextElement();

					if (prop.getName().equalsIgnoreCase("PartitionName")) {
						pname.append(prop.getValue().getValue());
					} else if (prop.getName().equalsIgnoreCase(
							"PartitionCreationClassName")) {
						pCName.append(prop.getValue().getValue());
					}
				}
			}
			// LPAR profile: the id is the lpar id of its partition, taken from PartitionName and
			// PartitionCreationClassName.
			buffer.append("lpar");
			buffer.append(":");
			buffer.append(ns).append("|");
			buffer.append(pname).append("|");
			buffer.append(pCName);
		}
		return buffer.toString();
	}

	/**
	 * Returns the path whose permission governs an operation on instancePath, given a parent
	 * class. Only the listed class pairs build a new path; every other combination returns
	 * instancePath itself. A new path comes back null when the needed key or the namespace is
	 * missing, and the reason is logged.
	 */
	public static CIMObjectPath getParentCIMObjectPath(
			CIMObjectPath instancePath, String parentClassName) {
		CIMObjectPath parentOP = null;
		String ns = instancePath.getNameSpace();
		String objectName = instancePath.getObjectName();
		Vector keys = instancePath.getKeys();

		// A computer system is its own parent whatever parentClassName says.
		if (objectName.equalsIgnoreCase("IBMHSC_ComputerSystem")) {
			return instancePath;
		} else if (objectName.equalsIgnoreCase("IBMHSC_Partition")) {
			if (parentClassName.equalsIgnoreCase("IBMHSC_ComputerSystem")) {
				String lparName = getPropValueFromKeys(keys, "Name");
				if (lparName != null) {
					// A partition Name holds the system name after the first '*': P1*S1 gives S1.
					// Without a '*', indexOf returns -1 and substring(0) keeps the whole name.
					int index = lparName.indexOf('*');
					if (ns != null) {
						parentOP = new CIMObjectPath("IBMHSC_ComputerSystem",
								ns);
						parentOP.addKey("Name", new CIMValue(lparName
								.substring(index + 1)));
						parentOP.addKey("CreationClassName", new CIMValue(
								"IBMHSC_ComputerSystem"));
					} else {
						HMCLogger.info("acomutlD",
								"ERROR::Name Space is NULL in Partition case.");
					}
				} else {
					HMCLogger.info("acomutlD",
							"ERROR::LPAR ID is NULL in Partition case.");
				}
			} else {
				parentOP = instancePath;
			}
		} else if (objectName.equalsIgnoreCase("IBMHSC_Frame")) {
			parentOP = instancePath;
		} else if (objectName.equalsIgnoreCase("IBMHSC_SystemProfile")) {
			if (parentClassName.equalsIgnoreCase("IBMHSC_ComputerSystem")) {
				// The profile's SystemName is used unchanged as the system's Name key.
				String sysName = getPropValueFromKeys(keys, "SystemName");
				if (sysName != null) {
					if (ns != null) {
						parentOP = new CIMObjectPath("IBMHSC_ComputerSystem",
								ns);
						parentOP.addKey("Name", new CIMValue(sysName));
						parentOP.addKey("CreationClassName", new CIMValue(
								"IBMHSC_ComputerSystem"));
					} else {
						HMCLogger
								.info("acomutlD",
										"ERROR::Name Space is NULL in SystemProfile case.");
					}
				} else {
					HMCLogger.info("acomutlD",
							"ERROR::SysID is NULL in SystemProfile case.");
				}
			} else {
				parentOP = instancePath;
			}
		} else if (objectName.equalsIgnoreCase("IBMHSC_LparProfile")) {
			if (parentClassName.equalsIgnoreCase("IBMHSC_Partition")) {
				// The LPAR profile's PartitionName becomes the partition's Name key unchanged.
				String partitionName = getPropValueFromKeys(keys,
						"PartitionName");
				if (partitionName != null) {
					if (ns != null) {
						parentOP = new CIMObjectPath("IBMHSC_Partition", ns);
						parentOP.addKey("Name", new CIMValue(partitionName));
						parentOP.addKey("CreationClassName", new CIMValue(
								"IBMHSC_Partition"));
					} else {
						HMCLogger.info("acomutlD",
								"ERROR::Name Space is NULL in LparProf case.");
					}
				} else {
					HMCLogger.info("acomutlD",
							"ERROR::LPAR ID is NULL in LparProf case.");
				}
			} else if (parentClassName.equalsIgnoreCase("IBMHSC_ComputerSystem")) {
				String partitionName = getPropValueFromKeys(keys,
						"PartitionName");
				if (partitionName != null) {
					// Same '*' split as for partitions: PartitionName P1*S1 yields the system name
					// S1.
					int index = partitionName.indexOf('*');
					if (ns != null) {
						parentOP = new CIMObjectPath("IBMHSC_ComputerSystem",
								ns);
						parentOP.addKey("Name", new CIMValue(partitionName
								.substring(index + 1)));
						parentOP.addKey("CreationClassName", new CIMValue(
								"IBMHSC_ComputerSystem"));
					} else {
						HMCLogger
								.info("acomutlD",
										"ERROR::Name Space is NULL in LparProf parent CEC case.");
					}
				} else {
					HMCLogger
							.info("acomutlD",
									"ERROR::LPAR ID is NULL in LparProf parent CEC case.");
				}
			} else {
				parentOP = instancePath;
			}
		} else {
			// For all other classes; the parent is the object itself.
			parentOP = instancePath;
		}

		return parentOP;
	}

	/**
	 * Resolves the governing path first, then formats it with getInternalResInstId, so
	 * checkParentObjAccess can pass a single id string.
	 */
	public static String getInternalParentResInstId(
			CIMObjectPath instancePath, String parentClassName) {
		CIMObjectPath parentOP = getParentCIMObjectPath(instancePath,
				parentClassName);
		return getInternalResInstId(parentOP);
	}

	/**
	 * Scans all keys case-insensitively; if several keys share the name, the last one wins.
	 * Returns null for null keys or no match. The value is cast to String.
	 */
	public static String getPropValueFromKeys(Vector keys, String propName) {
		String propValue = null;
		if (keys != null) {
			Enumeration elements = keys.elements();
			while (elements.hasMoreElements()) {
				CIMProperty prop = (CIMProperty) elements.nextElement();

				if (prop.getName().equalsIgnoreCase(propName)) {
					propValue = (String) prop.getValue().getValue();
				}
			}
		}
		return propValue;
	}

	/**
	 * Reverses getInternalResInstId for cec, lpar and frame ids, building a path keyed by Name and
	 * CreationClassName with the third field as its class. Returns null when the ':' is missing or
	 * first; any other type, or a field count other than three, also yields null. Example:
	 * cec:ns|S1|C gives class C in namespace ns with Name S1.
	 */
	public static CIMObjectPath getCOPFromInternalResInstId(String internalID) {
		int delimIndex = internalID.indexOf(":");
		String resType = null;
		String idBody = null;
		String ns = null;
		String name = null;
		String cClassN = null;
		CIMObjectPath retCOP = null;

		if (delimIndex <= 0) {

			HMCLogger.info("acomutlD",
					"ERROR:internalID does not have : delimiter");
			return null;
		} else {
			resType = internalID.substring(0, delimIndex);
			idBody = internalID.substring(delimIndex + 1, internalID.length());
			// StringTokenizer drops empty fields, so an id with an empty name counts two tokens
			// and is rejected. A '|' inside the namespace would also shift the fields.
			StringTokenizer tokens = new StringTokenizer(idBody, "|");
			if (resType.equals("cec") || resType.equals("lpar")
					|| resType.equals("frame")) {
				if (tokens.countTokens() == 3) {
					ns = tokens.nextToken();
					name = tokens.nextToken();
					cClassN = tokens.nextToken();
					if ((cClassN == null) || (name == null)
							|| (cClassN == null)) {
						return null;
					}

					if (ns != null) {
						retCOP = new CIMObjectPath(cClassN, ns);
					} else {
						retCOP = new CIMObjectPath(cClassN);
					}

					retCOP.addKey("Name", new CIMValue(name));
					retCOP.addKey("CreationClassName", new CIMValue(cClassN));
				}
			}
		}
		return retCOP;
	}

	/**
	 * Turns a three-field id into the all-partitions lpar id of the same system. It keeps the
	 * namespace and reads the second field as the system name; the type before ':' is not checked.
	 * Example: cec:ns|S1|C gives lpar:ns|ALL_PARTITIONS*S1| followed by the partition class name.
	 * Returns null when the ':' is missing or first, or when the body does not split into three
	 * fields.
	 */
	public static String createAllPartitionInstanceId(String internalID) {
		int delimIndex = internalID.indexOf(":");
		String mtms = null;
		String idBody = null;
		String ns = null;

		if (delimIndex <= 0) {

			HMCLogger.info("acomutlD",
					"ERROR:internalID does not have : delimiter");
			return null;
		} else {
			idBody = internalID.substring(delimIndex + 1, internalID.length());
			StringTokenizer tokens = new StringTokenizer(idBody, "|");
			if (tokens.countTokens() == 3) {
				ns = tokens.nextToken();
				mtms = tokens.nextToken();
				StringBuffer allLparStrBfr = new StringBuffer(64);

				allLparStrBfr.append("lpar");
				allLparStrBfr.append(":");
				allLparStrBfr.append(ns).append("|");
				allLparStrBfr.append("ALL_PARTITIONS");
				allLparStrBfr.append("*").append(mtms);
				allLparStrBfr.append("|");
				allLparStrBfr.append("IBMHSC_Partition");
				AccUtils
						.DBG("allLparStrBfr = " + allLparStrBfr.toString());
				return allLparStrBfr.toString();
			}
		}
		return null;
	}

	/**
	 * Returns the text after the first '*': ALL_PARTITIONS*S1 gives S1. A '*' at index 0, or no
	 * '*' at all, is logged and gives null.
	 */
	public static String getMTMSFromLparClassName(String lparCN) {
		String mtms = null;
		int mtmsIdx = lparCN.indexOf("*");
		if (mtmsIdx > 0) {
			mtms = lparCN.substring(mtmsIdx + 1, lparCN.length());
		} else {
			HMCLogger.info("acomutlD",
					"ERROR:lparCN does not have * delimiter");
			return null;
		}
		return mtms;
	}

	/**
	 * Inverse of createAllPartitionInstanceId: lpar:ns|ALL_PARTITIONS*S1| plus the partition class
	 * name gives cec:ns|S1| plus the computer-system class name. The input must be lpar-typed and
	 * end with the partition class name; otherwise the error is logged and null returned. A body
	 * with other than three fields also gives null.
	 */
	public static String createCECInstIDFromAllPartID(String internalID) {
		int delimIndex = internalID.indexOf(":");
		String mtms = null;
		String idBody = null;
		String resType = null;
		String ns = null;

		if (delimIndex <= 0) {

			HMCLogger.info("acomutlD",
					"ERROR:internalID does not have : delimiter");
			return null;
		} else {
			resType = internalID.substring(0, delimIndex);
			idBody = internalID.substring(delimIndex + 1, internalID.length());
			if ((resType.equals("lpar"))
					&& (idBody.endsWith("|IBMHSC_Partition"))) {
				StringTokenizer tokens = new StringTokenizer(idBody, "|");

				if (tokens.countTokens() == 3) {
					ns = tokens.nextToken();
					String lparCN = tokens.nextToken();
					StringBuffer allCECStrBfr = new StringBuffer(64);

					allCECStrBfr.append("cec");
					allCECStrBfr.append(":");
					allCECStrBfr.append(ns).append("|");

					mtms = getMTMSFromLparClassName(lparCN);
					// If the second field has no usable '*', the name slot is left empty and the
					// id is still returned.
					if (mtms != null) {
						allCECStrBfr.append(mtms);
					} else {
						HMCLogger.info("acomutlD",
								"ERROR:Getting MTMS has some problem");
					}

					allCECStrBfr.append("|");
					allCECStrBfr.append("IBMHSC_ComputerSystem");
					AccUtils
							.DBG("allCECStrBfr = " + allCECStrBfr.toString());
					return allCECStrBfr.toString();
				}
			} else {
				HMCLogger.info("acomutlD",
						"ERROR:ALL_PARTITIONS does not have proper syntax");
				return null;
			}
		}
		return null;
	}

	/**
	 * Builds an all-partitions display id from a display id such as those getUserDefinedName
	 * returns: cec:Sys1 gives lpar:Sys1/ALL_PARTITIONS. Only the text after the first ':' is kept,
	 * and the type is not checked.
	 */
	public static String createAllPartitionUserDefName(String internalID) {
		int delimIndex = internalID.indexOf(":");
		String userDefName = null;

		if (delimIndex <= 0) {

			HMCLogger.info("acomutlD",
					"ERROR:UserDefName does not have : delimiter");
			return null;
		} else {
			userDefName = internalID.substring(delimIndex + 1,
					internalID.length());
			StringBuffer allLparStrBfr = new StringBuffer(32);

			allLparStrBfr.append("lpar");
			allLparStrBfr.append(":");
			allLparStrBfr.append(userDefName).append("/");
			allLparStrBfr.append("ALL_PARTITIONS");
			AccUtils
					.DBG("allLparStrBfr = " + allLparStrBfr.toString());
			return allLparStrBfr.toString();
		}
	}

	/**
	 * Returns the second field of a three-field cec, lpar or frame id (cec:ns|S1|C gives S1), and
	 * null otherwise. getUserDefinedName uses it as the fallback name for a frame.
	 */
	public static String getNameFromInternalResInstId(String internalID) {
		int delimIndex = internalID.indexOf(":");
		String resType = null;
		String idBody = null;
		String ns = null;
		String name = null;
		String cClassN = null;

		if (delimIndex <= 0) {

			HMCLogger.info("acomutlD",
					"ERROR:internalID does not have : delimiter");
			return null;
		} else {
			resType = internalID.substring(0, delimIndex);
			idBody = internalID.substring(delimIndex + 1, internalID.length());
			StringTokenizer tokens = new StringTokenizer(idBody, "|");
			if (resType.equals("cec") || resType.equals("lpar")
					|| resType.equals("frame")) {
				if (tokens.countTokens() == 3) {
					ns = tokens.nextToken();
					name = tokens.nextToken();
					cClassN = tokens.nextToken();
					AccUtils.DBG("nameSpace = " + ns
							+ " className = " + name
							+ "creationClassName = " + cClassN);
					return name;
				}
			}
		}
		return null;
	}

	/**
	 * Same parsing as getNameFromInternalResInstId, but returns the first field, the namespace:
	 * cec:ns|S1|C gives ns.
	 */
	public static String getNameSpaceFromInternalResInstId(String internalID) {
		int delimIndex = internalID.indexOf(":");
		String resType = null;
		String idBody = null;
		String ns = null;
		String name = null;
		String cClassN = null;

		if (delimIndex <= 0) {

			HMCLogger.info("acomutlD",
					"ERROR:internalID does not have : delimiter");
			return null;
		} else {
			resType = internalID.substring(0, delimIndex);
			idBody = internalID.substring(delimIndex + 1, internalID.length());
			StringTokenizer tokens = new StringTokenizer(idBody, "|");
			if (resType.equals("cec") || resType.equals("lpar")
					|| resType.equals("frame")) {
				if (tokens.countTokens() == 3) {
					ns = tokens.nextToken();
					name = tokens.nextToken();
					cClassN = tokens.nextToken();
					AccUtils.DBG("nameSpace = " + ns
							+ " className = " + name
							+ "creationClassName = " + cClassN);
					return ns;
				}
			}
		}
		return null;
	}

	/**
	 * Opens a CIM client to a fixed namespace on the local host under the current user, with the
	 * password key fetched for that user. When AcaUtils reports user id 0, the name comes from a
	 * system property instead. Any Throwable is logged and rethrown. The caller owns the client
	 * and must close it.
	 */
	private static CIMClient getCIMClient() throws Throwable {
		String hostname;
		String pwdkey;
		String user = null;
		CIMNameSpace nameSpace = null;
		CIMClient client = null;

		try {
			hostname = InetAddress.getLocalHost().getHostName();
			nameSpace = new CIMNameSpace(hostname, "root/ibmhscS1_0");

			if (AcaUtils.getUserid() == 0) {
				// get the real user which has logged on
				user = System.getProperty("HMCRealUser.name");
			} else {
				user = AcaUtils.getUsername();
			}
			pwdkey = AcaUtils.getPwdkeyByName(user);
			client = new CIMClient(nameSpace, user, pwdkey);
		} catch (Throwable t) {
			HMCLogger.info("acomutlL", "Got Throwable in getCIMClient: "
					+ t.getMessage(), t);
			throw t;
		}
		return (client);
	}

	/**
	 * Builds a partition's display name as the system's UserDefinedName, then '/', then the
	 * partition's UserDefinedName. name is the partition Name key, and the system key is the text
	 * after its first '*', so P1*S1 reads system S1. Both paths are built without a namespace.
	 * Errors are logged and rethrown.
	 */
	private static String getPartitionName(CIMClient client, String name)
			throws Exception {
		String uniqPartitionName = null;

		int index = name.indexOf('*');

		// the name is "<parent system name>/<partition name>"
		CIMObjectPath parentOP = new CIMObjectPath("IBMHSC_ComputerSystem");
		parentOP.addKey("Name", new CIMValue(name.substring(index + 1)));
		parentOP.addKey("CreationClassName", new CIMValue(
				"IBMHSC_ComputerSystem"));
		CIMObjectPath localOP = new CIMObjectPath("IBMHSC_Partition");
		localOP.addKey("Name", new CIMValue(name));
		localOP.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
		try {
			uniqPartitionName = ((String) client.getProperty(parentOP,
					"UserDefinedName").getValue())
					+ "/"
					+ ((String) client.getProperty(localOP, "UserDefinedName")
							.getValue());
		} catch (Exception except) {
			HMCLogger.info("acomutlL",
					"Got Exception in getPartitionName: " + except.getMessage(),
					except);
			throw except;
		}

		return uniqPartitionName;
	}

	/**
	 * Maps an internal id to a display id made of the type, ':' and a user-defined name:
	 * cec:<system name>, lpar:<system name>/<partition name> or frame:<frame name>. Null or empty
	 * input, an unparsable id or an unsupported type gives null. On any failure the error is
	 * logged and null returned, because retInternalID is set only just before the normal return.
	 * The client opened here is closed in finally on every path.
	 */
	public static String getUserDefinedName(String internalID) {
		CIMObjectPath cop = null;
		String retInternalID = null;
		String idStr = null;
		CIMClient client = null;

		try {
			if ((internalID == null) || (internalID.length() <= 0)) {
				return null;
			}

			cop = getCOPFromInternalResInstId(internalID);
			if (cop == null)
				return null;

			int delimIndex = internalID.indexOf(":");
			String resType = null;
			if (delimIndex <= 0) {
				return null;
			}
			resType = internalID.substring(0, delimIndex);

			client = getCIMClient();

			if (resType.equals("cec")) {
				idStr = (String) client.getProperty(cop, "UserDefinedName")
						.getValue();
				retInternalID = resType + ":" + idStr;
			} else if (resType.equals("lpar")) {
				// The partition's own Name is read back first, because getPartitionName splits
				// that Name at '*' to find the owning system.
				idStr = (String) client.getProperty(cop, "Name").getValue();
				retInternalID = resType + ":"
						+ getPartitionName(client, idStr);
			} else if (resType.equals("frame")) {
				try {
					idStr = (String) client.getProperty(cop,
							"UserDefinedName").getValue();
				} catch (CIMException except) {

					// A CIMException whose first parameter mentions NullPointerException is
					// treated as the frame having no user-defined name. Other CIM errors are
					// rethrown to the outer catch.
					String exceptDesc = (String) except.getParams()[0];
					
					if ((exceptDesc != null) 
							&& (exceptDesc.indexOf("NullPointerException")) >= 0 ) {
						idStr = null;
						
					} else {
						throw except;
					}
				}
				// A missing or empty frame name falls back to the Name field of the internal id:
				// frame:ns|F1|C gives frame:F1.
				if ((idStr == null) || (idStr.length() == 0)) {
					// use Frame ID
					retInternalID = resType + ":"
							+ getNameFromInternalResInstId(internalID);
				} else {
					retInternalID = resType + ":" + idStr;
				}
			} else {
				return null;
			}

			return retInternalID;
		} catch (Throwable t) {
			HMCLogger.info("acomutlL", "Exception: ", t);
			return retInternalID;
		} finally {
			if (client != null) {
				try {
					client.close();
				} catch (Exception e) {
					HMCLogger.info("acomutlL", "Exception: ", e);
				}
			}
		}
	}

	/**
	 * Grants only if every id in the vector passes CheckAccess with code 0; the loop stops at the
	 * first non-zero code. An empty vector grants, since rcode stays 0. A null user name gives
	 * false, and failing to create the client sets rcode to -1, which also gives false.
	 */
	public static boolean checkPermission(Vector resourceIds, String operation) {
		int rcode = 0;

		if (!HSC_ACCESS_CONTROL) {
			HMCLogger.info("acomutlD",
					"HSC_ACCESS_CONTROL is not enabled through JASS");
			return true;
		}

		String userName = getUserNameFromPrincipal();
		if (userName == null) {
			HMCLogger
					.info("acomutlD",
							"Something wrong with getUserNameFromPrincipal().Not able to get UserName.\n");
			return false;
		}

		AcaClient acmcli = null;
		try {
			acmcli = new AcaClient();
		} catch (IOException e) {
			HMCLogger.info("acomutlL",
					"checkPermission: IOEx in creating AcaClient.\n", e);
		}

		Iterator it = resourceIds.iterator();

		if (acmcli != null) {
			while (it.hasNext()) {
				rcode = acmcli.CheckAccess(userName, subSystemName,
						(String) it.next(), operation);
				if (rcode != 0)
					break;
			}
			HMCLogger.info("acomutlD", "Return value from ACM CheckAccess = "
					+ rcode);
			// The client is finished after the loop whether or not a check failed.
			acmcli.Finish();
		} else
			rcode = -1;

		if (rcode == 0)
			return true;
		else
			return false;
	}

	/**
	 * Single-id version. rcode starts at -1, so an IOException during client creation or the check
	 * leaves it non-zero and the result false.
	 */
	public static boolean checkPermission(String resourceId, String operation) {
		int rcode = -1;

		if (!HSC_ACCESS_CONTROL) {
			HMCLogger.info("acomutlD",
					"HSC_ACCESS_CONTROL is not enabled through JASS");
			return true;
		}

		String userName = getUserNameFromPrincipal();
		if (userName == null) {
			HMCLogger
					.info("acomutlD",
							"Something wrong with getUserNameFromPrincipal().Not able to get UserName.\n");
			return false;
		}

		try {
			AcaClient acmcli = new AcaClient();
			rcode = acmcli.CheckAccess(userName, subSystemName, resourceId,
					operation);
			acmcli.Finish();
		} catch (IOException e) {
			HMCLogger.info("acomutlL",
					"checkPermission: IOEx in AcaClient operation.\n", e);
		}
		HMCLogger.info("acomutlD", "Return value from ACM CheckAccess = "
				+ rcode);

		if (rcode == 0)
			return true;
		else
			return false;
	}

	/**
	 * Without access control, the name comes from AcaUtils and is also printed to stderr.
	 * Otherwise it is read from the JAAS subject bound to the current access-control context. That
	 * subject must hold exactly one principal, which is cast to HscPrincipal; zero or several
	 * principals give null.
	 */
	public static String getUserNameFromPrincipal() {
		if (!HSC_ACCESS_CONTROL) {
			String userName = AcaUtils.getUsername();
			System.err
					.println("JAAS is not enabled. Username=" + userName);
			return userName;
		}
		String userName = null;
		HscPrincipal userPrincipal = null;
		Subject cliSubject = Subject.getSubject(AccessController.getContext());

		Set p = cliSubject.getPrincipals();
		if (p.size() != 1) {
			HMCLogger
					.info("acomutlD",
							"More than 1 Principal for a User is NOT supported\n");
			return null;
		}

		// Now, not 0 size and is equal to 1
		Iterator it = p.iterator();
		// The set has exactly one element here, so the loop leaves that principal in
		// userPrincipal.
		while (it.hasNext()) {
			userPrincipal = (HscPrincipal) it.next();
		}

		userName = userPrincipal.getUserName();
		HMCLogger.info("acomutlD", "User Name from HscPrincipal = "
				+ userName);

		return userName;
	}

	/**
	 * Fetches the ids assigned to the current user for the given class id from the access-control
	 * client. It does not look at HSC_ACCESS_CONTROL. Returns null if the user name is unknown, or
	 * if an IOException occurs before the list is read.
	 */
	public static String[] getAssignedResourceList(int classID) {
		AcaClient acmcli = null;

		String[] resList = null;

		String userName = getUserNameFromPrincipal();
		if (userName == null) {
			HMCLogger
					.info("acomutlD",
							"ERROR::Something wrong with getUserNameFromPrincipal().Not able to get UserName.\n");
			return null;
		}

		try {
			acmcli = new AcaClient();
			resList = acmcli.GetUserAssignment(userName, classID);
			acmcli.Finish();
		} catch (IOException e) {
			HMCLogger.info("acomutlL",
					"getAssignedResList: IOEx in AcaClient operation.\n", e);
		}
		return resList;
	}

	/**
	 * Checks the operation against the object's own id from getInternalResInstId; classes that
	 * method does not handle give an empty id string.
	 */
	public static boolean checkCurrObjAccess(CIMObjectPath op, String operation) {
		return checkPermission(getInternalResInstId(op), operation);
	}

	/**
	 * Converts the repository id to a CIM path first. A conversion CIMException is logged, not
	 * rethrown, and the path passed on stays null.
	 */
	public static boolean checkCurrObjAccess(RObjectId rOID, String operation) {
		CIMObjectPath op = null;
		try {
			op = RxClientUtils.getCIMObjectPath(rOID);
		} catch (CIMException e) {
			HMCLogger.info("acomutlL",
					"CIMException occured in PIHmcAccessUtils::checkCurrObjAccess",
					e);
		}
		return checkPermission(getInternalResInstId(op), operation);
	}

	/**
	 * Checks against the id of the governing parent resolved by getParentCIMObjectPath, for
	 * example the owning system of a partition when parentClassName names the computer-system
	 * class.
	 */
	public static boolean checkParentObjAccess(CIMObjectPath op,
			String parentClassName, String operation) {
		return checkPermission(getInternalParentResInstId(op,
				parentClassName), operation);
	}

	/**
	 * Same conversion and logging as the RObjectId form of checkCurrObjAccess, followed by the
	 * parent check.
	 */
	public static boolean checkParentObjAccess(RObjectId rOID,
			String parentClassName, String operation) {
		CIMObjectPath op = null;
		try {
			op = RxClientUtils.getCIMObjectPath(rOID);
		} catch (CIMException e) {
			HMCLogger.info("acomutlL",
					"CIMException occured in PIHmcAccessUtils::checkParentObjAccess",
					e);
		}
		return checkPermission(getInternalParentResInstId(op,
				parentClassName), operation);
	}

	/**
	 * Grants when the user's list for class id 11 holds the object's exact id, or an ALL: entry at
	 * any position; a null list denies. Unlike checkPermission, it runs whether or not
	 * HSC_ACCESS_CONTROL is set.
	 */
	public static boolean checkFilterOPAccess(CIMObjectPath op) {
		String[] assignedObjList = getAssignedResourceList(11);
		if (assignedObjList == null) {
			return false;
		}
		String resInstId = getInternalResInstId(op);
		for (int i = 0; i < assignedObjList.length; i++) {
			if (assignedObjList[i].equals(resInstId) || "ALL:".equals(assignedObjList[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Converts the repository id as checkCurrObjAccess does, then applies the list filter.
	 */
	public static boolean checkFilterOPAccess(RObjectId rOID) {
		CIMObjectPath op = null;
		try {
			op = RxClientUtils.getCIMObjectPath(rOID);
		} catch (CIMException e) {
			HMCLogger.info("acomutlL",
					"CIMException occured in PIHmcAccessUtils::checkFilterOPAccess",
					e);
		}
		return checkFilterOPAccess(op);
	}

	/**
	 * Collects the distinct system names that AcaUtils parses from the user's class-11 assignments
	 * for the given type, in first-seen order. For cec, both cec and lpar entries contribute. An
	 * unknown type, or a null or empty assignment list, gives an empty vector, never null.
	 */
	public static Vector getAssignedMtmsList(String type) {
		Vector mtmsList = new Vector();

		// Get the assigned resource list to this user
		String[] assignedObjList = getAssignedResourceList(11);
		if ((assignedObjList != null) && (assignedObjList.length > 0)) {

			// ALL: is recognised only as the first entry, and then it is the only element
			// returned.
			if ("ALL:".equals(assignedObjList[0])) {
				mtmsList.add("ALL:");
			} else {
				if ("frame".equals(type)) {
					for (int i = 0; i < assignedObjList.length; i++) {
						String obj = assignedObjList[i];
						if (obj.startsWith("frame")) {
							String mtms = AcaUtils.parseCecMTMS(obj);
							if ((mtms != null) && !mtmsList.contains(mtms)) {
								mtmsList.add(mtms);
							}
						}
					}
				} else if ("cec".equals(type)) {
					for (int i = 0; i < assignedObjList.length; i++) {
						String obj = assignedObjList[i];
						if (obj.startsWith("cec")) {
							String mtms = AcaUtils.parseCecMTMS(obj);
							if ((mtms != null) && !mtmsList.contains(mtms)) {
								mtmsList.add(mtms);
							}
						} else if (obj.startsWith("lpar")) {
							String mtms = AcaUtils.parseLparMTMS(obj);
							if ((mtms != null) && !mtmsList.contains(mtms)) {
								mtmsList.add(mtms);
							}
						}
					}
				} else if ("lpar".equals(type)) {
					for (int i = 0; i < assignedObjList.length; i++) {
						String obj = assignedObjList[i];
						if (obj.startsWith("lpar")) {
							String mtms = AcaUtils.parseCecMTMS(obj);
							if ((mtms != null) && !mtmsList.contains(mtms)) {
								mtmsList.add(mtms);
							}
						}
					}
				}
			}

			HMCLogger.info("acomutlD", "GETmtmsList list: " + mtmsList);
			return mtmsList;
		}

		return mtmsList;
	}

	/**
	 * Builds the same id format as getInternalResInstId from a repository object id. The namespace
	 * id comes from the object, and the class name is looked up in the repository namespace.
	 * Unlike that method, it returns null for unhandled classes and when reading a key fails. A
	 * missing key appears as the text null, as in cec:ns|null|C.
	 */
	public static String getResIdFromROid(RObjectId roID) {
		StringBuffer buffer = new StringBuffer();
		String nameSpaceId = roID.getNameSpaceId();
		int classID = roID.getClassId();

		RClass cInfo = RNameSpace.getInstance(nameSpaceId).getRClass(classID);
		String className = cInfo.getClassName();
		String name = null;
		String CName = null;
		String sname = null;
		String sCName = null;
		String pname = null;
		String pCName = null;
		Object obj=null;
		Object propName=null;
		for (int i = 0; i < roID.getNumOfKeys(); i++) {
			// Key i is stored at the class's key position, so the property name is read from that
			// position, not from i.
			int k2 = cInfo.getKeyPos(i);
			try {
				propName=cInfo.getPropName(k2);
				obj=roID.getKeyValue(i);
			} catch (Exception e) {
				HMCLogger.info("acomutlL", "Exception: ", e);
				return null;
			}
			
			if (((String)propName).equalsIgnoreCase("Name")) {
				name = (String)obj;
				
			} else if (((String)propName).equalsIgnoreCase("CreationClassName")) {
				CName = (String)obj;
			} else if (((String)propName).equalsIgnoreCase("SystemName")) {
				sname = (String)obj;
			} else if (((String)propName)
					.equalsIgnoreCase("SystemCreationClassName")) {
				sCName = (String)obj;
			} else if (((String)propName).equalsIgnoreCase("PartitionName")) {
				pname = (String)obj;
			} else if (((String)propName)
					.equalsIgnoreCase("PartitionCreationClassName")) {
				pCName = (String)obj;
			}
		}

		if ("IBMHSC_Frame".equalsIgnoreCase(className)) {
			buffer.append("frame").append(":").append(nameSpaceId)
					.append("|").append(name).append("|").append(CName);
		} else if ("IBMHSC_ComputerSystem".equalsIgnoreCase(className)) {
			buffer.append("cec").append(":").append(nameSpaceId)
					.append("|").append(name).append("|").append(CName);
		} else if ("IBMHSC_Partition".equalsIgnoreCase(className)) {
			buffer.append("lpar").append(":").append(nameSpaceId)
					.append("|").append(name).append("|").append(CName);
		} else if ("IBMHSC_SystemProfile".equalsIgnoreCase(className)) {
			buffer.append("cec").append(":").append(nameSpaceId)
					.append("|").append(sname).append("|").append(sCName);
		} else if ("IBMHSC_LparProfile".equalsIgnoreCase(className)) {
			buffer.append("lpar").append(":").append(nameSpaceId)
					.append("|").append(pname).append("|").append(pCName);
		} else {

			return null;
		}

		return buffer.toString();
	}

	/**
	 * Same mapping for a client-side object id, whose keys are enumerated by property name; a
	 * later duplicate overwrites an earlier one. Returns null for classes outside the five handled
	 * ones.
	 */
	public static String getResIdFromROid(RClientObjectId rOID) {
		StringBuffer buffer = new StringBuffer();
		String nameSpaceId = rOID.getNameSpace();

		String className = rOID.getClassName();
		String name = null;
		String CName = null;
		String sname = null;
		String sCName = null;
		String pname = null;
		String pCName = null;
		Object obj=null;
		String propName=null;
		Enumeration enum1 = rOID.getKeys();
		while (enum1.hasMoreElements()) {
			propName = (String) enum1.nextElement();
			obj = rOID.getKey(propName);
			if (propName.equalsIgnoreCase("Name")) {
				name = (String)obj;
			} else if (propName.equalsIgnoreCase("CreationClassName")) {
				CName = (String)obj;
			} else if (propName.equalsIgnoreCase("SystemName")) {
				sname = (String)obj;
			} else if (propName
					.equalsIgnoreCase("SystemCreationClassName")) {
				sCName = (String)obj;
			} else if (propName.equalsIgnoreCase("PartitionName")) {
				pname = (String)obj;
			} else if (propName
					.equalsIgnoreCase("PartitionCreationClassName")) {
				pCName = (String)obj;
			}
		}

		if ("IBMHSC_Frame".equalsIgnoreCase(className)) {
			buffer.append("frame").append(":").append(nameSpaceId)
					.append("|").append(name).append("|").append(CName);
		} else if ("IBMHSC_ComputerSystem".equalsIgnoreCase(className)) {
			buffer.append("cec").append(":").append(nameSpaceId)
					.append("|").append(name).append("|").append(CName);
		} else if ("IBMHSC_Partition".equalsIgnoreCase(className)) {
			buffer.append("lpar").append(":").append(nameSpaceId)
					.append("|").append(name).append("|").append(CName);
		} else if ("IBMHSC_SystemProfile".equalsIgnoreCase(className)) {
			buffer.append("cec").append(":").append(nameSpaceId)
					.append("|").append(sname).append("|").append(sCName);
		} else if ("IBMHSC_LparProfile".equalsIgnoreCase(className)) {
			buffer.append("lpar").append(":").append(nameSpaceId)
					.append("|").append(pname).append("|").append(pCName);
		} else {

			return null;
		}

		return buffer.toString();
	}

}
