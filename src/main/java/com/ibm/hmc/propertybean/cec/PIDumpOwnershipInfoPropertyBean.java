/*
 * Carries ownership and query details for a dump as ten string properties. These are the dump
 * type, file ID and sub-ID, the owner tool type and client ID, the query return code and PLID, and
 * the status, size and user ID. The constructor sets each one under its public key constant, and
 * each getter casts the stored value back to String.
 */
package com.ibm.hmc.propertybean.cec;

import com.ibm.hsc.common.util.PropertyBean;

public class PIDumpOwnershipInfoPropertyBean extends PropertyBean
{
	public static final String KEY_DUMP_TYPE = "DumpType"; // ID of the dump
															// type

	public static final String KEY_FILE_ID = "FileId";

	public static final String KEY_SUB_ID = "SubId";

	public static final String KEY_OWNER_TOOL_TYPE = "OwnerToolType";

	public static final String KEY_OWNER_CLIENT_ID = "OwnerClientID";

	public static final String KEY_QUERY_RETURN_CODE = "QueryReturnCode";

	public static final String KEY_QUERY_PLID = "QueryPLID";

	public static final String KEY_DUMP_STATUS = "DumpStatus";

	public static final String KEY_DUMP_SIZE = "DumpSize";

	public static final String KEY_USER_ID = "UserID";

	public static final String KEY_ALL_PLATFORM_DUMPS = "AllPlatformDumps";

	/**
	 * Lists the ten keys passed to PropertyBean, in the same order as the constructor's
	 * parameters.
	 */
	private static final String[] BEAN_KEYS = new String[] { KEY_DUMP_TYPE,
			KEY_FILE_ID, KEY_SUB_ID, KEY_OWNER_TOOL_TYPE, KEY_OWNER_CLIENT_ID,
			KEY_QUERY_RETURN_CODE, KEY_QUERY_PLID, KEY_DUMP_STATUS,
			KEY_DUMP_SIZE, KEY_USER_ID };

	/**
	 * Every value, size and return code included, arrives as a string and is stored unparsed, so
	 * callers convert it themselves. Nulls are stored as given.
	 */
	public PIDumpOwnershipInfoPropertyBean(String dumpType, String fileID,
			String subID, String ownerToolType, String ownerClientID,
			String queryRetCode, String queryPLID, String dumpStatus,
			String dumpSize, String userID)
	{
		super(BEAN_KEYS);

		setProperty(KEY_DUMP_TYPE, dumpType);
		setProperty(KEY_FILE_ID, fileID);
		setProperty(KEY_SUB_ID, subID);

		setProperty(KEY_OWNER_TOOL_TYPE, ownerToolType);
		setProperty(KEY_OWNER_CLIENT_ID, ownerClientID);
		setProperty(KEY_QUERY_RETURN_CODE, queryRetCode);
		setProperty(KEY_QUERY_PLID, queryPLID);
		setProperty(KEY_DUMP_STATUS, dumpStatus);
		setProperty(KEY_DUMP_SIZE, dumpSize);
		setProperty(KEY_USER_ID, userID);
	}

	public String getDumpType()
	{
		return (String) getProperty(KEY_DUMP_TYPE);
	}

	public String getFileId()
	{
		return (String) getProperty(KEY_FILE_ID);
	}

	public String getSubId()
	{
		return (String) getProperty(KEY_SUB_ID);
	}

	/**
	 * getToolType and getClientID read the owner tool type and owner client ID keys, although
	 * their names omit "Owner".
	 */
	public String getToolType()
	{
		return (String) getProperty(KEY_OWNER_TOOL_TYPE);
	}

	public String getClientID()
	{
		return (String) getProperty(KEY_OWNER_CLIENT_ID);
	}

	public String getQueryReturnCode()
	{
		return (String) getProperty(KEY_QUERY_RETURN_CODE);
	}

	public String getQueryPLID()
	{
		return (String) getProperty(KEY_QUERY_PLID);
	}

	public String getDumpStatus()
	{
		return (String) getProperty(KEY_DUMP_STATUS);
	}

	public String getDumpSize()
	{
		return (String) getProperty(KEY_DUMP_SIZE);
	}

	public String getUserID()
	{
		return (String) getProperty(KEY_USER_ID);
	}

	/**
	 * Prints only the dump type, file ID and sub-ID, in the same format as PIDumpInfoPropertyBean.
	 * Owner, status and size therefore don't appear in this text.
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer();

		buff.append("dumpType=").append(getDumpType()).append(", fileId=")
				.append(getFileId()).append(", subId=").append(getSubId());

		return buff.toString();
	}
}
