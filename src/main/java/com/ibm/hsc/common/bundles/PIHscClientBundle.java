/*
 * Holds English message texts keyed by numeric strings such as 1400 and 7001 in a
 * ListResourceBundle; ResourceBundle calls getContents to build the key-to-text map, and getName
 * returns this class's qualified name. Texts with {0} or {1} expect arguments filled in
 * afterwards, for example by java.text.MessageFormat, and a key missing from the table makes
 * getString throw MissingResourceException.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class PIHscClientBundle extends ListResourceBundle
{
	public final static String myName = "com.ibm.hsc.common.bundles.PIHscClientBundle";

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
