/*
 * Turns one access-control object (a role, a resource group, an instance list, or a user,
 * role-bean or LDAP-config hashtable) into a delimited key/value record. Each setter stores its
 * object and records its kind in m_type, so whichever setter ran last decides what toString reads.
 * toString walks the requested keys and appends a CSVRecord entry for each key that the current
 * kind supports. LDAP config is sent to toStringLdap. Role resource listings are built by
 * getResourceRec and getTaskList.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.access.api.AcaMrGroup;
import com.ibm.hsc.access.api.AcaRole;
import com.ibm.hsc.client.PIDataBean;

import java.util.Hashtable;
import java.util.Vector;

/**
 * AccDataBean for information which revolves around roles, groups and users.
 */

public class AccDataBean extends PIDataBean {

	/**
	 * Values stored in m_type; toString switches on them to pick the source object and the keys it
	 * accepts.
	 */
	public static final int TARGET_TASKROLE = 1;

	public static final int TARGET_RSRCROLE = 2;

	public static final int TARGET_RESOURCE = 3;

	public static final int TARGET_USERDATA = 4;

	public static final int TARGET_ROLEBEAN = 5;
	
	public static final int TARGET_LDAPCONFIG = 6;


	public static final String FILTER_NAMES = "names";

	public static final String FILTER_RSRCROLES = "resourceroles";

	public static final String FILTER_TASKROLES = "taskroles";

	public static final String FILTER_RESOURCES = "resources";
	
	public static final String FILTER_RESOURCE_TYPE = "resource_type";
	
	public static final String RSRCROLE_TYPE = "resourcerole";
	
	public static final String TASKROLE_TYPE = "taskrole";
	
	public static final String RESOURCE_TYPE = "resource";
	
	public static final String RESOURCES_TYPE = "resources";
	
	public static final String AUTHENTICATION_TYPE = "authentication_type";

	public static final String MANAGED_TYPE = "management_type";
	
	public static final String RUSERNAME_TYPE = "remote_user_name";

	public static final String NAME_PROP = "name";

	public static final String PARENT_PROP = "parent";

	public static final String TASKROLE_PROP = "taskrole";

	public static final String RSRCROLE_PROP = "resourcerole";

	public static final String RESOURCE_PROP = "resources";

	public static final String DESCRIPTION_PROP = "description";

	public static final String PWAGE_PROP = "pwage";
	
	public static final String AUTHENTICATION_PROP = "authentication_type";
	
	public static final String MANAGED_PROP = "management_type";
	
	public static final String RUSERNAME_PROP = "remote_user_name";
	
	public static final String OUTPUT_RES_PROP = "resources";

	/**
	 * The only m_flags value consulted: getResourceRec then prefixes each resource with its
	 * subsystem and DELIM_SYS.
	 */
	public static final int FLAG_LONG = 1;
	
	/**
	 * DELIM separates a resource from its task list, and DELIM_SYS separates subsystem from
	 * resource, as in "S|R:a+b".
	 */
	private static final String DELIM = ":";
	private static final String DELIM_SYS = "|";
	
	
	/**
	 * Passed to the superclass and rendered by the no-argument toString, so keys outside this
	 * list, such as pwage, never appear in that output.
	 */
	public static final String [] ALL_PROPS = {
		NAME_PROP, 
		PARENT_PROP, 
		TASKROLE_PROP, 
		RSRCROLE_PROP, 
		RESOURCE_PROP, 
		DESCRIPTION_PROP
		};

	private AcaRole m_role = null;

	private AcaMrGroup m_group = null;

	private String[] m_instances = null;

	private Hashtable m_users = null;
	
	private Hashtable m_rBean = null;
	
	private Hashtable m_ldap = null;

	/**
	 * Starts at 0, which matches no case, so toString returns null until a setter runs.
	 */
	private int m_type = 0;

	private int m_flags = 0;

	//	--------------------------------------------------------
	/**
	 * Constructor
	 */

	public AccDataBean() {
		super(ALL_PROPS);
	}

	public String [] getAllKeys() {
		return ALL_PROPS;
	}

	/**
	 * Each setter overwrites m_type, so an object set earlier stays referenced but is ignored by
	 * toString.
	 */
	public void setAcaRole(AcaRole role) {
		m_role = role;
		m_type = TARGET_TASKROLE;
	}

	/**
	 * A null or empty array still renders the resources key, holding a single empty value, through
	 * packStrArrayData.
	 */
	public void setInstances(String [] instances) {
		m_instances = instances;
		m_type = TARGET_RESOURCE;
	}

	public void setFlags(int flags) {
		m_flags = flags;
	}

	public void setMrGroup(AcaMrGroup group) {
		m_group = group;
		m_type = TARGET_RSRCROLE;
	}

	public void setUserDataTable(Hashtable data) {
		m_users = data;
		m_type = TARGET_USERDATA;
	}
	
	public void setRoleBean(Hashtable roleBean) {
		m_rBean = roleBean;
		m_type = TARGET_ROLEBEAN;
	}
	
	
	public void setLdapConfig(Hashtable ldapCfg) {
		m_ldap = ldapCfg;
		m_type = TARGET_LDAPCONFIG;
	}

	
	// Joins the tasks of a resource with "+"
	private String getTaskList(String subsystem, String resource) {
		// Needs m_role to be set; a resource with no tasks yields "", so its entry ends in a bare
		// DELIM.
		Vector resourceTaskList = m_role.getResourceProperty(subsystem, resource);
		String  taskList = "";
        for (int j = 0 ; j < resourceTaskList.size(); j++) {
			if (j == 0)
				taskList += resourceTaskList.get(j);
			else
				taskList += "+" + resourceTaskList.get(j);
         }
		return taskList;
		}

	/**
	 * Builds one entry per resource of the subsystem. For subsystem S and resource R with tasks a
	 * and b, the entry is "S|R:a+b" under FLAG_LONG and "R:a+b" otherwise.
	 */
	private String getResourceRec(String subsystem) {
		CSVRecord resourceRecord = new CSVRecord(true);
		CSVRecord resourceTaskRecord = new CSVRecord(true, "/");
		
		Vector resources = m_role.getResources(subsystem);
		for (int i = 0; i < resources.size(); i++) {
			String value = null;
			
			if (m_flags == FLAG_LONG) {
				value = subsystem + DELIM_SYS + resources.get(i) + DELIM
					+ getTaskList(subsystem, (String) resources.get(i));
			} else {
				value = resources.get(i) + DELIM
					+ getTaskList(subsystem, (String) resources.get(i));
			}
			// Each value passes through a one-item "/"-delimited record so that CSVRecord formats
			// it before it joins the outer record.
			resourceTaskRecord.add(value);
			resourceRecord.add(resourceTaskRecord.toString());
			// Clearing lets the record be reused; without it every later entry would carry all
			// earlier values.
			resourceTaskRecord.clear();
		}
			
		return resourceRecord.toString();
	}

	/**
	 * Null elements are skipped, so {"x", null, "y"} packs only x and y; a null or empty array
	 * packs one empty string so the key is still emitted.
	 */
	private String packStrArrayData(String [] data) {
		CSVRecord rec = new CSVRecord(true);
		if ((data != null) && (data.length > 0)) {
			for (int i = 0; i < data.length; i++) {
				if (data[i] != null) {
					rec.add(data[i]);
				}
			}
		} else {
			rec.add("");
		}
		return rec.toString();
	}


	/**
	 * The DELIM parameter shadows the ":" constant, so the caller's delimiter is the one used
	 * here.
	 */
	private String toStringLdap(String [] formatKeys, boolean quotedFormat, String DELIM) {
		
		AccUtils.DBG("In AccDataBean toStringLdapCfg");
		AccUtils.DBG("formatKeys="+formatKeys);
		AccUtils.DBG("delimiter="+DELIM +" m_type="+m_type);
		
		CSVRecord rec = new CSVRecord(true, DELIM);
		String key = null;
		for (int i = 0; i < formatKeys.length; i++) {
			// Null or empty keys are skipped, as are keys the LDAP branch does not recognise.
			if ((key = formatKeys[i]) != null && key.length() > 0) {
				switch (m_type) {

				// Each recognised key reads the same-named entry from m_ldap; toString routes here
				// only when m_type is TARGET_LDAPCONFIG.
				case TARGET_LDAPCONFIG:
					if (key.equals("primary")) {
						CSVRecord.append(rec, "primary",
								(String) m_ldap.get("primary"),
								quotedFormat);
					}
					else if (key.equals("backup")) {
						CSVRecord.append(rec, "backup",
								(String) m_ldap.get("backup"),
								quotedFormat);
					}
					else if (key.equals("basedn")) {
						CSVRecord.append(rec, "basedn",
								(String) m_ldap.get("basedn"),
								quotedFormat);
					}
					else if (key.equals("timelimit")) {
						CSVRecord.append(rec, "timelimit",
								(String) m_ldap.get("timelimit"),
								quotedFormat);
					}
					else if (key.equals("bindtimelimit")) {
						CSVRecord.append(rec, "bindtimelimit",
								(String) m_ldap.get("bindtimelimit"),
								quotedFormat);
					}
					else if (key.equals("referrals")) {
						CSVRecord.append(rec, "referrals",
								(String) m_ldap.get("referrals"),
								quotedFormat);
					}
					else if (key.equals("tls_checkpeer")) {
						CSVRecord.append(rec, "tls_checkpeer",
								(String) m_ldap.get("tls_checkpeer"),
								quotedFormat);
					}
					else if (key.equals("ssl")) {
						CSVRecord.append(rec, "ssl",
								(String) m_ldap.get("ssl"), 
								quotedFormat);
					}
					else if (key.equals("loginattribute")) {
						CSVRecord.append(rec, "loginattribute",
								(String) m_ldap.get("loginattribute"), 
								quotedFormat);
					}
					else if (key.equals(NAME_PROP)) {
						CSVRecord.append(rec, NAME_PROP,
								(String) m_ldap.get(NAME_PROP), 
								quotedFormat);
					}
					else if (key.equals(DESCRIPTION_PROP)) {
						CSVRecord.append(rec, DESCRIPTION_PROP,
								(String) m_ldap.get(DESCRIPTION_PROP), 
								quotedFormat);
					}
					else if (key.equals(TASKROLE_PROP)) {
						// Role entries must be String arrays; any other type there raises
						// ClassCastException on the cast.
						CSVRecord.append(rec, TASKROLE_PROP,
								packStrArrayData((String [])m_ldap.get(TASKROLE_PROP)),
								quotedFormat);
					}
					else if (key.equals(RSRCROLE_PROP)) {
						CSVRecord.append(rec, RSRCROLE_PROP,
								packStrArrayData((String [])m_ldap.get(RSRCROLE_PROP)),
								quotedFormat);
					}
					break;
					
				default:
					break;
				}
			}
		}

		// An empty record gives "", whereas toString gives null in the same case.
		if (rec.toString().length() <= 0) {
			return ("");
		}
		
		return rec.toString();
	}
	

	@Override
	public String toString(String [] formatKeys,
			boolean 		 quotedFormat,
			String 			 DELIM) {

		AccUtils.DBG("In AccDataBean toString");
		AccUtils.DBG("formatKeys="+formatKeys);
		AccUtils.DBG("delimiter="+DELIM +" m_type="+m_type);
		
		CSVRecord rec = new CSVRecord(true, DELIM);
		String key = null;
		
		// The check comes before the key loop, so for LDAP config the record built above is never
		// used.
		if (m_type==TARGET_LDAPCONFIG) {
			return toStringLdap(formatKeys, quotedFormat, DELIM);
		}
		
		for (int i = 0; i < formatKeys.length; i++) {
			if ((key = formatKeys[i]) != null && key.length() > 0) {
				switch (m_type) {

				case TARGET_TASKROLE:
					if (key.equals(NAME_PROP)) {
						CSVRecord.append(rec, NAME_PROP,
								    m_role.getName(),
								    quotedFormat);
					} else if (key.equals(PARENT_PROP)) {
						CSVRecord.append(rec, PARENT_PROP,
								    m_role.getParent(),
								    quotedFormat);						
					} else if (key.equals(RESOURCES_TYPE) || key.equals(RESOURCE_TYPE)) {
						// Each subsystem's getResourceRec result is appended under an empty key,
						// unquoted, and the combined string is then stored under RESOURCE_PROP.
						CSVRecord resourceRecord = new CSVRecord(true);
						
						Vector subSystems = m_role.getSubsystem();
						for (int j = 0; j < subSystems.size(); j++) {
							CSVRecord.append(resourceRecord, "", getResourceRec((String)subSystems.get(j)), false);
						}

						CSVRecord.append(rec, RESOURCE_PROP, resourceRecord.toString(), quotedFormat);
					}

					break;
					
				case TARGET_RSRCROLE:
					if (key.equals(NAME_PROP)) {
						CSVRecord.append(rec, NAME_PROP,
									m_group.getName(),
									quotedFormat);
					} else if (key.equals(RESOURCES_TYPE) || key.equals(RESOURCE_TYPE)) {
						// Whichever key form is requested, the output key is OUTPUT_RES_PROP.
						CSVRecord.append(rec, OUTPUT_RES_PROP,
									packStrArrayData(m_group.getResources()),
									quotedFormat);
					}
					break;
					
				case TARGET_RESOURCE:
					if (key.equals(RESOURCES_TYPE) || key.equals(RESOURCE_TYPE)) {
						CSVRecord.append(rec, OUTPUT_RES_PROP,
									packStrArrayData(m_instances),
									quotedFormat);
					}
					break;

				case TARGET_USERDATA:		
					// All user fields are fetched again on every key iteration, whichever key is
					// being rendered.
					String name   = (String)m_users.get(NAME_PROP);
					String descr  = (String)m_users.get(DESCRIPTION_PROP);
					String pwage  = (String)m_users.get(PWAGE_PROP);
					String [] taskRoles = 
						 (String [])m_users.get(TASKROLE_PROP);
					String [] rsrcRoles = 
						(String [])m_users.get(RSRCROLE_PROP);
					String [] resources = 
						(String [])m_users.get(RESOURCE_PROP);
					String  authType  = (String)m_users.get(AUTHENTICATION_PROP);
					String  mgrType   = (String)m_users.get(MANAGED_PROP);
					String  rUsername = (String)m_users.get(RUSERNAME_PROP);

					
					if (key.equals(NAME_PROP)) {
						CSVRecord.append(rec, NAME_PROP, 
								    name,
								    quotedFormat);
					} else if (key.equals(DESCRIPTION_PROP)) {
						CSVRecord.append(rec, DESCRIPTION_PROP, 
								    descr,
								    quotedFormat);
					} else if (key.equals(TASKROLE_PROP)) {
						CSVRecord.append(rec, TASKROLE_PROP, 
									packStrArrayData(taskRoles),
								    quotedFormat);
					} else if (key.equals(RSRCROLE_PROP)) {
						CSVRecord.append(rec, RSRCROLE_PROP, 
									packStrArrayData(rsrcRoles),
								    quotedFormat);
					} else if (key.equals(RESOURCE_PROP)) {
						CSVRecord.append(rec, RESOURCE_PROP, 
									packStrArrayData(resources),
								    quotedFormat);
					} else if (key.equals(PWAGE_PROP)) {
						CSVRecord.append(rec, PWAGE_PROP, 
								    pwage,
								    quotedFormat);	
					} else if (key.equals(AUTHENTICATION_PROP)) {
						CSVRecord.append(rec, AUTHENTICATION_PROP, 
								    authType,
								    quotedFormat);	
					} else if (key.equals(MANAGED_PROP)) {
						CSVRecord.append(rec, MANAGED_PROP, 
								    mgrType,
								    quotedFormat);	
					} else if (key.equals(RUSERNAME_PROP) && authType != null && authType.equals("kerberos")) {
						CSVRecord.append(rec, RUSERNAME_PROP, 
								rUsername,
								quotedFormat);	
					}	


					break;
					// The role bean holds name and resources as ready-made strings, so they are
					// appended without packing.
					case TARGET_ROLEBEAN:
						if (key.equals(NAME_PROP)) {
							CSVRecord.append(rec, NAME_PROP,
									(String)m_rBean.get("name"),
									quotedFormat);
						} 
						else if (key.equals(RESOURCE_PROP)) {
							CSVRecord.append(rec, RESOURCE_PROP,
									(String)m_rBean.get("resources"),
									quotedFormat);
						}
						
						break;
					default:
						break;
				}
			}
		}
		// When no requested key produced output, for example after no setter has run, the result
		// is null.
		if (rec.toString().length() <= 0) {
			return (null);
		}
		
		return rec.toString();
		
	}
	
	/**
	 * Returns a one-line String representation of all bean properties.
	 */
	@Override
	public String toString() {
		// With m_type still 0 this returns "[null]", because the inner call returns null.
		return "[" + toString(ALL_PROPS, true, ",") + "]";
	}
}
