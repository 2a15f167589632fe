/*
 * Holds three strings that identify a dump: the dump type, file ID and sub-ID. The constructor
 * sets them once under the public key constants, and typed getters read them back.
 */
package com.ibm.hmc.propertybean.cec;

import com.ibm.hsc.common.util.PropertyBean;

public class PIDumpInfoPropertyBean extends PropertyBean
{
	public static final String KEY_DUMP_TYPE = "DumpType"; // ID of the dump
															// type

	public static final String KEY_FILE_ID = "FileId";

	public static final String KEY_SUB_ID = "SubId";

	private static final String[] BEAN_KEYS = new String[] { KEY_DUMP_TYPE,
			KEY_FILE_ID, KEY_SUB_ID };

	/**
	 * Values are stored as given, null included.
	 */
	public PIDumpInfoPropertyBean(String dumpType, String fileID, String subID)
	{
		super(BEAN_KEYS);

		setProperty(KEY_DUMP_TYPE, dumpType);
		setProperty(KEY_FILE_ID, fileID);
		setProperty(KEY_SUB_ID, subID);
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
	 * Produces "dumpType=X, fileId=Y, subId=Z", and a null field prints as "null".
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer();

		buff.append("dumpType=").append(getDumpType()).append(", fileId=")
				.append(getFileId()).append(", subId=").append(getSubId());

		return buff.toString();
	}
}
