/*
 * Sends the enclosure type and interface version query and parses the reply into a value object.
 * getTypeVersionCmd builds its arguments with getArguments, logs the raw response table and hands
 * it to the constructor. The constructor copies the identity fields and turns the reply's date and
 * time fields into a millisecond timestamp using the default Calendar. getVersionStr and getMtms
 * format the stored values for callers.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.HWSvrSocket;

import java.util.Calendar;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 *
 * GET_ENCLOSURE_TYPE_AND_INTERFACE_VERSION_NUMBER function and structures
 **/
public class FspTypeVersion
{
	private UnsignedInt8 mVersionFamily;
	private UnsignedInt8 mEncloserType;
	private UnsignedInt16 mMajorVersion;
	private UnsignedInt16 mMinorVersion;
	private UnsignedInt8 mFspGardFlag;
	private UnsignedInt8 mRole;
	private String mModelType;
	private String mSerialNumber;
	private String mBrand;
	/**
	 * Milliseconds since the epoch, computed with the JVM's default time zone and locale from
	 * Calendar.getInstance.
	 */
	private long mTimeStamp;

	// Returned data
	private static final String GET_TYPE_VERSION = "GET_ENCLOSURE_TYPE_AND_INTERFACE_VERSION_NUMBER";
	private static final String VERSION_FAMILY = "FAMILY";
	private static final String ENCLOSURE_TYPE = "TYPE";
	private static final String MAJOR_VERSION = "MAJOR_VERSION";
	private static final String MINOR_VERSION = "MINOR_VERSION";
	private static final String FSP_GARD_FLAG = "GRAD_FLAG"; //sic
	private static final String MASTER_SLAVE_ROLE = "MASTER_SLAVE";
	private static final String MODEL_TYPE = "TYPE_MODEL";
	private static final String SERIAL_NUMBER = "SERIAL_NUMBER";
	private static final String BRAND = "BRAND";

	private static final String YEAR = "YEAR";
	private static final String MONTH = "MONTH";
	private static final String DAY = "DAY";
	private static final String HOUR = "HOUR";
	private static final String MINUTE = "MINUTE";
	private static final String SECOND = "SECOND";
	private static final String MICROSECOND = "MICRO_SECOND";

	/**
	 * Computed once at class load and sent in decimal string form as the second argument.
	 */
	private static final String TOOL_TYPE_STR =  new Integer(1213023008).toString(); // 0x484D4320, "HMC " in ASCII

	/**
	 * getTypeVersion
	 *  
	 * Sends the type and version request and returns the result
	 * @return FspTypeVersion built from the response
	 */
	static FspTypeVersion getTypeVersionCmd(FSPCmdMgr pCmdMgr) throws PIHscServerException
	{
		// The full response table is logged before parsing, so it is recorded even when the
		// constructor then fails.
		Hashtable responseData = pCmdMgr.doFSPCommand(GET_TYPE_VERSION, getArguments());

		HMCLogger.log("getTypeVersion --> response = " + responseData);
		return new FspTypeVersion(responseData);
	}


	public FspTypeVersion(Hashtable typeVersion)
	{
		// Identity fields are plain casts: a missing key leaves null and a wrong type throws
		// ClassCastException.
		mVersionFamily = (UnsignedInt8)typeVersion.get(VERSION_FAMILY);
		mEncloserType = (UnsignedInt8)typeVersion.get(ENCLOSURE_TYPE);
		mMajorVersion = (UnsignedInt16)typeVersion.get(MAJOR_VERSION);
		mMinorVersion = (UnsignedInt16)typeVersion.get(MINOR_VERSION);
		mFspGardFlag = (UnsignedInt8)typeVersion.get(FSP_GARD_FLAG);
		mRole = (UnsignedInt8)typeVersion.get(MASTER_SLAVE_ROLE);
		mModelType = (String)typeVersion.get(MODEL_TYPE);
		mSerialNumber = (String)typeVersion.get(SERIAL_NUMBER);
		mBrand = (String)typeVersion.get(BRAND);

		// The date and time fields are unboxed with intValue, so any one missing from the response
		// throws NullPointerException here rather than leaving a null field.
		int year = ((UnsignedInt16)typeVersion.get(YEAR)).intValue();
		int month = ((UnsignedInt8)typeVersion.get(MONTH)).intValue();
		int date = ((UnsignedInt8)typeVersion.get(DAY)).intValue();
		int hour = ((UnsignedInt8)typeVersion.get(HOUR)).intValue();
		int minute = ((UnsignedInt8)typeVersion.get(MINUTE)).intValue();
		int second = ((UnsignedInt8)typeVersion.get(SECOND)).intValue();
		int nanoSec = ((UnsignedInt32)typeVersion.get(MICROSECOND)).intValue();

		Calendar c1 = Calendar.getInstance();
		// Calendar months are zero-based, hence month - 1: a reply month of 3 becomes
		// Calendar.MARCH (2).
		c1.set(year,month - 1,date,hour,minute,second);
		mTimeStamp = c1.getTimeInMillis();
		mTimeStamp += (nanoSec % 1000);
	}


	/**
	 * Needs HWSvrSocket's singleton to return a non-null ID, or length() throws. Example: ID "abc"
	 * gives {"2", TOOL_TYPE_STR, "3", "abc"}; the length is String.length, a count of UTF-16
	 * chars.
	 */
	public static String[] getArguments()
	{
		String hmcID = HWSvrSocket.getInstance().getHmcId();
		String hmcIDLength = new Integer(hmcID.length()).toString();

		return new String[]{"2",
							TOOL_TYPE_STR,
							hmcIDLength,
							hmcID};
	}


	/**
	 * Exposes the command name so other code can issue or recognise the same request without the
	 * private constant.
	 */
	public static String getCommand()
	{
		return GET_TYPE_VERSION;
	}


	/**
	 * Joins family, major and minor with dots using each value's string form, e.g. 1, 7 and 3 give
	 * "1.7.3"; a null field appears as "null".
	 */
	public String getVersionStr()
	{
		String rc =  "";
		rc += mVersionFamily;
		rc += ".";
		rc += mMajorVersion ;
		rc += ".";
		rc += mMinorVersion;

		return rc;
	}

	
	/**
	 * Joins model and serial with "*", e.g. "M1" and "S1" give "M1*S1"; a null field appears as
	 * the text "null".
	 */
	public String getMtms()
	{
		return "" + mModelType + "*" + mSerialNumber;
	}
}
