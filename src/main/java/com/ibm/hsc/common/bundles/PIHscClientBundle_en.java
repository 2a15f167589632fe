/*
 * Holds the same numeric-string keys and English texts as PIHscClientBundle, as the _en variant
 * that ResourceBundle.getBundle selects for an English locale under the base name
 * com.ibm.hsc.common.bundles.PIHscClientBundle. getContents supplies the key-to-text rows and
 * getName returns this class's qualified name; because the two tables are kept separately, a text
 * changed in one has to be changed in the other for English and default output to match.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class PIHscClientBundle_en extends ListResourceBundle
{
	public final static String myName = "com.ibm.hsc.common.bundles.PIHscClientBundle_en";

	static final Object[][] _contents =
	{

		{ "1400", "Command {0} has failed with data {1}." },
		{ "1970", "Parent {0} name space not set." },
		{ "2925", "DLPAR addition of processing resources failed. Received the following error: {0}" },
		{ "2926", "DLPAR removal of Processing resources failed.  Received the following error: {0}" },
		{ "2927", "DLPAR move operation for processing resources failed. Received the following error: {0}" },
		{ "7001", "The partition profile named {0} was not found." },
		{ "7002", "The partition named {0} was not found." },
		{ "7003", "The partition with ID {0} was not found." },
		{ "7004", "An error occurred in accessing information." },
		{ "7005", "The partition was not found." },
		{ "7006", "Partition not in running state." },
		{ "7007", "The connection information in the database may be corrupted.  Retry the operation. "
				+ "If this error persists, shut down and restart the Hardware Management Console." },
	};

	private static ResourceBundle _myResourceBundle = null;

	public Object[][] getContents()
	{
		return _contents;
	}

	public static String getName()
	{
		return myName;
	}
}
