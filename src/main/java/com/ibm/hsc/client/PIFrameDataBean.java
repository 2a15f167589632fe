package com.ibm.hsc.client;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/** 
 * PIFrameDataBean stores information about the frame.
 */
public class PIFrameDataBean extends PIDataBean {

	/**
	 * The user-defined name is stored separately from the frame name that comes from the frame
	 * itself.
	 */
	public static final String USER_DEFINED_NAME_KEY = "name"; // user defined name
	public static final String NEW_USER_NAME_KEY = "new_name";
	/**
	 * The type/model and serial number keys are never stored. toString derives them from this
	 * name.
	 */
	public static final String NAME_KEY = "frame_name"; // from the frame "<MTM>*<SN>"
	public static final String FRAME_TYPE_MODEL_KEY = "type_model"; // from the frame "<MTM>*<SN>"
	public static final String FRAME_SERIAL_NUM_KEY = "serial_num"; // from the frame "<MTM>*<SN>"
	public static final String FRAME_TYPE_KEY = "frame_type";
	public static final String FRAME_NUMBER_KEY = "frame_num";
	public static final String STATE_KEY = "state";
	public static final String KEY_FRAME_TIME = "frame_time";
	public static final String KEY_PASSWORDS_PENDING = "pend_passwds";
	public static final String IP_ADDR_SIDE_A_KEY = "ipaddr_a";
	public static final String IP_ADDR_SIDE_B_KEY = "ipaddr_b";
	public static final String PASSWORD_STATUS_KEY = "password_status";
	public static final String KEY_PLATFORM_IPL_SIDE_A = "power_on_side_a";
	public static final String KEY_PLATFORM_IPL_SIDE_B = "power_on_side_b";
	public static final String KEY_PLATFORM_CURR_IPL_SIDE_A = "curr_power_on_side_a";
	public static final String KEY_PLATFORM_NEXT_IPL_SIDE_A = "pend_power_on_side_a";
	public static final String KEY_PLATFORM_CURR_IPL_SIDE_B = "curr_power_on_side_b";
	public static final String KEY_PLATFORM_NEXT_IPL_SIDE_B = "pend_power_on_side_b";
	public static final String KEY_CAGE_INFO = "cage_info";
	public static final String KEY_IS_ECLIPZ_FRAME = "is_eclipz_frame";

	private static String[] s_defaultKeys;
	private static String[] s_extendedKeys;
	private static String[] s_constructorKeys;

	public static final String CAPABILITY_KEY = "Capability";

	/**
	 * These are compared with the intValue of the stored UnsignedInt8 IPL side values.
	 */
	public static final short IPL_SIDE_PERMANENT = 0;
	public static final short IPL_SIDE_TEMPORARY = 1;

	/**
	 * This is a bit index into the cage status BitSet built in hasRunningCages.
	 */
	public static final byte CAGE_ON = 9;

	// Bits in the password status that mark a pending password update
    private static final short ASM_ADMIN_PASSWD_BIT   = 13;
    /**
     * Bits 13, 14 and 15 are read as admin, general and access in the pending-password output.
     */
    private static final short ASM_GENERAL_PASSWD_BIT = 14;
    private static final short PLATFORM_PASSWD_BIT    = 15;

    public static final String STRING_IPL_SIDE_PERMANENT = "perm";
    public static final String STRING_IPL_SIDE_TEMPORARY = "temp";

	static {
		// Initialize Default Keys
		s_defaultKeys = new String[] {
			USER_DEFINED_NAME_KEY,
			NAME_KEY,
			FRAME_TYPE_KEY,
			FRAME_NUMBER_KEY,
			STATE_KEY,
			PASSWORD_STATUS_KEY,
			KEY_PASSWORDS_PENDING,
			KEY_PLATFORM_CURR_IPL_SIDE_A,
			KEY_PLATFORM_NEXT_IPL_SIDE_A,
			KEY_PLATFORM_CURR_IPL_SIDE_B,
			KEY_PLATFORM_NEXT_IPL_SIDE_B,
			CAPABILITY_KEY,
			IP_ADDR_SIDE_A_KEY,
			IP_ADDR_SIDE_B_KEY,
			KEY_CAGE_INFO
		};
		// Initialize Extended Keys
		s_extendedKeys = new String[] {
			KEY_FRAME_TIME,
			KEY_IS_ECLIPZ_FRAME
		};
		
		// Initialize Constructor Keys
		ArrayList constructorKeys = new ArrayList(Arrays.asList(s_defaultKeys));
		// Constructor keys are the default keys followed by the extended keys. getAllKeys returns
		// them in this order.
		constructorKeys.addAll(Arrays.asList(s_extendedKeys));
		s_constructorKeys = (String[])constructorKeys.toArray(new String[constructorKeys.size()]);
	}

	/** 
	 * Returns a copy of the default keys
	 * @return a copy of the default keys
	 */
	public static String[] getDefaultKeys() {
		// Returning a clone stops callers from changing the shared static array.
		return s_defaultKeys.clone();
	}
	
	/** 
	 * Returns a copy of the extended keys
	 * @return a copy of the extended keys
	 */
	public static String[] getExtendedKeys() {
		return s_extendedKeys.clone();
	}

	/**
	 * Creates a new PIFrameDataBean
	 */
	public PIFrameDataBean() {
		// Every bean is created with both the default and the extended keys.
		super(s_constructorKeys);
	}

	/**
	 * Returns a clone of all the keys in the bean
	 * @return a clone of all the keys in the bean
	 */
	public String[] getAllKeys() {
		return s_constructorKeys.clone();
	}

	/**
	 * Returns the MTM*Serial Number of the frame.
	 * @return The MTM * Serial Number string of the frame 
	 */
	public String getInternalName() {
		return (String)getProperty(NAME_KEY);
	}
	
	/**
	 * Returns the user named frame name.
	 * @return The user assigned frame name 
	 */
	public String getUserDefinedName() {
		return (String)getProperty(USER_DEFINED_NAME_KEY);
	}

	/**
	 * Returns the frame operation state
	 * @return The frame operation state
	 */
	public String getFrameStateString() {
		createStateMap(Locale.US);
		// This rebuilds and replaces the US state map on every call. The lookup below would also
		// create it on first use, so the call only refreshes the map.
		return ((getProperty(STATE_KEY) != null)?getFrameStateValue(((UnsignedInt8)getProperty(STATE_KEY)).intValue(), Locale.US):"Unknown");
	}
	
	/**
	 * Returns the frame type
	 * @return The frame type
	 */
	public String getFrameTypeString() {
		return (getProperty(FRAME_TYPE_KEY) != null)?getFrameTypeValue(getFrameType().intValue(), Locale.US):"Unknown";
	}

	/**
	 * Sets the frame time as an unsigned 64 bit number of milliseconds from
	 * 1/1/1970 that is compatible with the Date(long) constructor
	 * 
	 * @param time
	 *            An unsigned 64 bit number of milliseconds from 1/1/1970 that
	 *            is compatible with the Date(long) constructor
	 */
	public void setFrameTime(UnsignedInt64 time) {
		setProperty(KEY_FRAME_TIME, time);
	}

	/**
	 * Returns the frame time in an unsigned 64 bit number of milliseconds from
	 * 1/1/1970 that is compatible with the Date(long) constructor
	 * 
	 * @return An unsigned 64 bit number of milliseconds from 1/1/1970 that is
	 *         compatible with the Date(long) constructor
	 */
	public UnsignedInt64 getFrameTime() {
		return (UnsignedInt64)getProperty(KEY_FRAME_TIME);
	}

	/**
	 * Sets the frame time from a string of the form "MM/DD/YYYY HH:MM:SS"
	 * 
	 * @param timeString
	 *            The time as month/day/year hour:minute:second
	 * @return true if the string could be parsed
	 */
	public boolean setFrameTime(String timeString) {
		// Slash, space and colon all split tokens, so "MM/DD/YYYY HH:MM:SS" yields exactly six
		// fields in month, day, year, hour, minute, second order. Any other count returns false
		// and leaves the stored time unchanged.
		StringTokenizer tokens = new StringTokenizer(timeString, "/ :");
		if (6 != tokens.countTokens()) {
			return false;
		}
		try {
			// getInstance starts from the current time, and only the six fields are set. The
			// millisecond field keeps its current value, so two parses of one string can differ by
			// less than a second.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.MONTH, Integer.parseInt(tokens.nextToken()) - 1); // 0-based
			cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tokens.nextToken())); // 1-based
			cal.set(Calendar.YEAR, Integer.parseInt(tokens.nextToken()));
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tokens.nextToken()));
			cal.set(Calendar.MINUTE, Integer.parseInt(tokens.nextToken()));
			cal.set(Calendar.SECOND, Integer.parseInt(tokens.nextToken()));
			// The calendar is lenient by default, so a month of 13 rolls into the next year
			// instead of failing.
			setProperty(KEY_FRAME_TIME, new UnsignedInt64(String.valueOf(cal.getTimeInMillis())));
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			return false;
		}
	}

	/**
	 * Sets the preference for booting this side on the next power on
	 * :pend_power_on_side_a
	 * 
	 * @param nextBootA
	 *            0 = permanent, 1 = temporary.
	 */
	public void setPlatformNextIplSideA(UnsignedInt8 nextBootA) {
		setProperty(KEY_PLATFORM_NEXT_IPL_SIDE_A, nextBootA);
	}

	/**
	 * Gets the preference for booting this side on the next power on
	 * :pend_power_on_side_a
	 * 
	 * @return nextBootA 0 = permanent, 1 = temporary.
	 */
	public UnsignedInt8 getPlatformNextIplSideA() {
		return (UnsignedInt8)getProperty(KEY_PLATFORM_NEXT_IPL_SIDE_A);
	}

	/**
	 * Gets the preference for booting this side now
	 * :curr_power_on_side_a
	 * 
	 * @return currBootA 0 = permanent, 1 = temporary.
	 */
	public UnsignedInt8 getPlatformCurrIplSideA() {
		return (UnsignedInt8)getProperty(KEY_PLATFORM_CURR_IPL_SIDE_A);
	}

	/**
	 * Sets the preference for booting this side now
	 * :curr_power_on_side_a
	 * 
	 * @param currBootA 0 = permanent, 1 = temporary.
	 */
	public void setPlatformCurrIplSideA(UnsignedInt8 currBootA) {
		setProperty(KEY_PLATFORM_CURR_IPL_SIDE_A, currBootA);
	}

	/**
	 * Sets the preference for booting this side on the next power on
	 * :pend_power_on_side_b
	 * 
	 * @param nextBootB
	 *            0 = permanent, 1 = temporary.
	 */
	public void setPlatformNextIplSideB(UnsignedInt8 nextBootB) {
		setProperty(KEY_PLATFORM_NEXT_IPL_SIDE_B, nextBootB);
	}

	/**
	 * Gets the preference for booting this side on the next power on
	 * :pend_power_on_side_b
	 * 
	 * @return nextBootB 0 = permanent, 1 = temporary.
	 */
	public UnsignedInt8 getPlatformNextIplSideB() {
		return (UnsignedInt8)getProperty(KEY_PLATFORM_NEXT_IPL_SIDE_B);
	}

	/**
	 * Gets the preference for booting this side now
	 * :curr_power_on_side_b
	 * 
	 * @return currBootB 0 = permanent, 1 = temporary.
	 */
	public UnsignedInt8 getPlatformCurrIplSideB() {
		return (UnsignedInt8)getProperty(KEY_PLATFORM_CURR_IPL_SIDE_B);
	}

	/**
	 * Sets the preference for booting this side now
	 * :curr_power_on_side_b
	 * 
	 * @param currBootB 0 = permanent, 1 = temporary.
	 */
	public void setPlatformCurrIplSideB(UnsignedInt8 currBootB) {
		setProperty(KEY_PLATFORM_CURR_IPL_SIDE_B, currBootB);
	}

	public void setUserDefinedName(String userDefinedName) {
		setProperty(USER_DEFINED_NAME_KEY, userDefinedName);
	}

	public UnsignedInt8 getFrameType() {
		return (UnsignedInt8)getProperty(FRAME_TYPE_KEY);
	}

	public void setFrameType(UnsignedInt8 frameType) {
		setProperty(FRAME_TYPE_KEY, frameType);
	}

	public UnsignedInt16 getFrameNumber() {
		return (UnsignedInt16)getProperty(FRAME_NUMBER_KEY);
	}

	public void setFrameNumber(UnsignedInt16 frameNum) {
		setProperty(FRAME_NUMBER_KEY, frameNum);
	}

	public UnsignedInt8 getState() {
		return (UnsignedInt8)getProperty(STATE_KEY);
	}

	public void setState(UnsignedInt8 uint8) {
		setProperty(STATE_KEY, uint8);
	}

	public String getIpAddrA() {
		return (String)getProperty(IP_ADDR_SIDE_A_KEY);
	}

	public void setIpAddrA(String ipAddrA) {
		setProperty(IP_ADDR_SIDE_A_KEY, ipAddrA);
	}

	public String getIpAddrB() {
		return (String)getProperty(IP_ADDR_SIDE_B_KEY);
	}

	public void setIpAddrB(String ipAddrB) {
		setProperty(IP_ADDR_SIDE_B_KEY, ipAddrB);
	}
	
	public BitSet getPasswordStatus() {
		return (BitSet)getProperty(PASSWORD_STATUS_KEY);
	}
	
	public void setPasswordStatus(BitSet bs) {
		setProperty(PASSWORD_STATUS_KEY, bs);
	}

	public void setInternalName(String internalName) {
		setProperty(NAME_KEY, internalName);
	}

	public void setEclipzFrame(Boolean isEclipzFrame) {
		setProperty(KEY_IS_ECLIPZ_FRAME, isEclipzFrame);
	}
	
	public void setCapability(Vector uint8Vec) {
		if (uint8Vec != null) {
			// A null vector leaves any earlier capability value in place.
			setProperty(CAPABILITY_KEY, ByteUtilities.unsignedInt8VecToBitSet(uint8Vec));
		}
	}
	
	public boolean isP1MarkerCapable() {
		boolean result = false;
		if (getProperty(CAPABILITY_KEY) != null) {
			// With no capability set this returns false. Otherwise it reads a fixed bit of the
			// capability BitSet.
			result = ((BitSet)getProperty(CAPABILITY_KEY)).get(76);
		}
		return result;
	}

	public boolean hasRunningCages() {
		boolean hasRunningCages = false;
		PICageInfoDataBean[] cageInfo = (PICageInfoDataBean[])getProperty(KEY_CAGE_INFO);
		// only process cageInfo if there is something there.
		if (cageInfo == null || cageInfo.length == 0) {
			// A null or empty cage list counts as no running cages.
			return hasRunningCages;
		}
		for (int i = 0; i < cageInfo.length; i++) {
			PICageInfoDataBean cage = cageInfo[i];
			int status = cage.getCageStatus();
			// The int status is turned into bytes and then into a BitSet, so the bit index used
			// with CAGE_ON depends on the bit order that ByteUtilities uses.
			BitSet statbits = ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(status));

			int cageType = cage.getCageType();

			// Cage types 0xff and 0x50 are never counted as running
			if (cageType != 0xff) { 
				if (cageType != 0x50) {
					if (statbits.get(CAGE_ON)) {
						hasRunningCages = true;
						// One running cage is enough, so the loop stops at the first match.
						break;
					}
				}
			}
		}
		return hasRunningCages;
	}
	
	public PICageInfoDataBean[] getCageInfo() {
		return (PICageInfoDataBean[])getProperty(KEY_CAGE_INFO);
	}
	
	public void setCageInfo(PICageInfoDataBean[] cageInfo) {
		System.err.println("Setting cage info to....");
		for (int i = 0; i < cageInfo.length; i++) {
			System.err.println(cageInfo[i]);
		}
		setProperty(KEY_CAGE_INFO, cageInfo);
	}
	
	public void addCage(PICageInfoDataBean ci) {
		// A missing cage list is treated as empty. The new cage is always appended at the end of a
		// fresh array, so the earlier array is not changed in place.
		PICageInfoDataBean[] currCageInfo = getCageInfo(); 
		if (currCageInfo == null) {
			currCageInfo = new PICageInfoDataBean[0];
		}
		PICageInfoDataBean[] newCageInfo = new PICageInfoDataBean[currCageInfo.length+1];
		for (int i = 0; i < currCageInfo.length; i++) {
			newCageInfo[i] = currCageInfo[i];
		}
		newCageInfo[newCageInfo.length-1] = ci;
		// The new array is stored through setCageInfo, so adding a cage also prints the whole list
		// to the error stream.
		setCageInfo(newCageInfo);
	}

	@Override
	public String toString(String[] keys, boolean debug, String separator) {
		CSVRecord record = new CSVRecord(true, separator);
		String key;
		for (int i = 0; i < keys.length; i++) {
			key = keys[i];
			if (USER_DEFINED_NAME_KEY.equals(key)) {
				CSVRecord.append(record, key, getProperty(USER_DEFINED_NAME_KEY), debug);
			} else if (FRAME_TYPE_MODEL_KEY.equals(key)) {
				// The type/model is the text before the first "*" of the frame name. For example,
				// "AAAA-BBB*1234567" gives "AAAA-BBB". A name without "*" gives null.
				String type_model = null;
				String frame_name = (String)getProperty(NAME_KEY);
				if (frame_name != null) {
					int index = frame_name.indexOf("*");
					if (index >= 0) type_model = frame_name.substring(0,index);
				}
				CSVRecord.append(record, key, type_model, debug);
			} else if (FRAME_SERIAL_NUM_KEY.equals(key)) {
				// The serial number is everything after the first "*". For the name above it is
				// "1234567".
				String serial_num = null;
				String frame_name = (String)getProperty(NAME_KEY);
				if (frame_name != null) {
					int index = frame_name.indexOf("*");
					if (index >= 0) serial_num = frame_name.substring(index+1);
				}
				CSVRecord.append(record, key, serial_num, debug);
			} else if (FRAME_TYPE_KEY.equals(key)) {
				CSVRecord.append(record, key, getFrameTypeString(), debug);
			} else if (FRAME_NUMBER_KEY.equals(key)) {
				CSVRecord.append(record, key, getProperty(FRAME_NUMBER_KEY), debug);
			} else if (STATE_KEY.equals(key)) {
				CSVRecord.append(record, key, getFrameStateString(), debug);
			} else if (KEY_FRAME_TIME.equals(key)) {
				// The stored value is read as epoch milliseconds and formatted with the default
				// date formatter.
				if (this.getProperty(KEY_FRAME_TIME) != null) {
					CSVRecord.append(record, key, DateFormatter.getDefaultInstance().formatDateTime( ((UnsignedInt64)getProperty(KEY_FRAME_TIME)).longValue()), debug);
				} else {
					// When no time is stored, frames flagged as ECLIPZ show "unavailable" and all
					// others show the literal text "null".
					if (isEclipzFrame()) {
						CSVRecord.append(record, key, "unavailable", debug);
					} else {
						CSVRecord.append(record, key, "null", debug);
					}
				}
			} else if (KEY_PASSWORDS_PENDING.equals(key)) {
				// In debug output this key adds no field at all.
				if (!debug) { // only include this value in the non-debug case
					BitSet password_status = getPasswordStatus();
					// A null or all-clear status writes a null field. Otherwise the pending
					// passwords are listed in the fixed order access, general, admin.
					if (password_status != null && !password_status.isEmpty()) {
						CSVRecord record2 = new CSVRecord(true, ",");
						if (password_status.get(PLATFORM_PASSWD_BIT))
							record2.add("access");
						if (password_status.get(ASM_GENERAL_PASSWD_BIT))
							record2.add("general");
						if (password_status.get(ASM_ADMIN_PASSWD_BIT))
							record2.add("admin");
						CSVRecord.append(record, key, record2.toString(), debug);
					} else {
						CSVRecord.append(record, key, (String)null, debug);
					}
				}
			} else if (IP_ADDR_SIDE_A_KEY.equals(key)) {
				CSVRecord.append(record, key, getProperty(IP_ADDR_SIDE_A_KEY), debug);
			} else if (IP_ADDR_SIDE_B_KEY.equals(key)) {
				CSVRecord.append(record, key, getProperty(IP_ADDR_SIDE_B_KEY), debug);
			} 
			else if (PASSWORD_STATUS_KEY.equals(key)) {
				BitSet password_status = (BitSet)getProperty(PASSWORD_STATUS_KEY);
				// A null status adds no field for this key.
				if (password_status != null) {
					CSVRecord.append(record, key, password_status.toString(), debug);
				}
			} else if (KEY_PLATFORM_CURR_IPL_SIDE_A.equals(key)) {
				String curr = null;
				UnsignedInt8 currA = (UnsignedInt8)getProperty(KEY_PLATFORM_CURR_IPL_SIDE_A);
				if (currA != null) {
					// Only 0 and 1 are mapped to a name. Any other value, or a missing value,
					// writes a null field. The three blocks below follow the same rule.
					if (IPL_SIDE_PERMANENT == currA.intValue()) {
						curr = "perm";
					} else if (IPL_SIDE_TEMPORARY == currA.intValue()) {
						curr = "temp";
					}
				}
				CSVRecord.append(record, key, curr, debug);
			} else if (KEY_PLATFORM_NEXT_IPL_SIDE_A.equals(key)) {
				String next = null;
				UnsignedInt8 nextA = (UnsignedInt8)getProperty(KEY_PLATFORM_NEXT_IPL_SIDE_A);
				if (nextA != null) {
					if (IPL_SIDE_PERMANENT == nextA.intValue()) {
						next = "perm";
					} else if (IPL_SIDE_TEMPORARY == nextA.intValue()) {
						next = "temp";
					}
				}
				CSVRecord.append(record, key, next, debug);
			} else if (KEY_PLATFORM_CURR_IPL_SIDE_B.equals(key)) {
				String curr = null;
				UnsignedInt8 currB = (UnsignedInt8)getProperty(KEY_PLATFORM_CURR_IPL_SIDE_B);
				if (currB != null) {
					if (IPL_SIDE_PERMANENT == currB.intValue()) {
						curr = "perm";
					} else if (IPL_SIDE_TEMPORARY == currB.intValue()) {
						curr = "temp";
					}
				}
				CSVRecord.append(record, key, curr, debug);
			} else if (KEY_PLATFORM_NEXT_IPL_SIDE_B.equals(key)) {
				String next = null;
				UnsignedInt8 nextB = (UnsignedInt8)getProperty(KEY_PLATFORM_NEXT_IPL_SIDE_B);
				if (nextB != null) {
					if (IPL_SIDE_PERMANENT == nextB.intValue()) {
						next = "perm";
					} else if (IPL_SIDE_TEMPORARY == nextB.intValue()) {
						next = "temp";
					}
				}
				CSVRecord.append(record, key, next, debug);
			} 
		}
		return record.toString();
	}

	@Override
	public String toString() {
		// Only the extended keys are printed, in debug form and wrapped in brackets.
		return "[" + toString(s_extendedKeys, true, ",") + "]";
	} 

	// Bit masks for the extended data keys, combined by setKeyMask
	public static final int NAME = 1;  // MTM*SN
	/**
	 * Each mask is a distinct power of two, so masks can be ORed together and tested one by one.
	 */
	public static final int IP_ADDR_SIDE_A = 2;
	public static final int IP_ADDR_SIDE_B = 4;
	public static final int CAGE_INFO = 8;
	public static final int PLATFORM_CURR_IPL_SIDE_A = 16;
	public static final int PLATFORM_NEXT_IPL_SIDE_A = 32;
	public static final int PLATFORM_CURR_IPL_SIDE_B = 64;
	public static final int PLATFORM_NEXT_IPL_SIDE_B = 128;
	public static final int FRAME_TIME = 256;
	public static final int IS_ECLIPZ_FRAME = 512;


	public static int setKeyMask(String[] keys) {
		// Duplicate keys fold into one entry, and keys that have no mask bit are ignored.
		HashSet keyset = new HashSet(keys.length * 2);
		int keymask = 0;
		for (int i = 0; i < keys.length; i++) {
			keyset.add(keys[i]);
		}
		// accumulate bitwise values per key 
		if (keyset.contains(NAME_KEY))                    keymask |= NAME;
		if (keyset.contains(IP_ADDR_SIDE_A_KEY))          keymask |= IP_ADDR_SIDE_A;
		if (keyset.contains(IP_ADDR_SIDE_B_KEY))          keymask |= IP_ADDR_SIDE_B;
		if (keyset.contains(KEY_CAGE_INFO))               keymask |= CAGE_INFO;
		if (keyset.contains(KEY_PLATFORM_CURR_IPL_SIDE_A)) keymask |= PLATFORM_CURR_IPL_SIDE_A;
		if (keyset.contains(KEY_PLATFORM_NEXT_IPL_SIDE_A)) keymask |= PLATFORM_NEXT_IPL_SIDE_A;
		if (keyset.contains(KEY_PLATFORM_CURR_IPL_SIDE_B)) keymask |= PLATFORM_CURR_IPL_SIDE_B;
		if (keyset.contains(KEY_PLATFORM_NEXT_IPL_SIDE_B)) keymask |= PLATFORM_NEXT_IPL_SIDE_B;
		if (keyset.contains(KEY_FRAME_TIME))              keymask |= FRAME_TIME;
		if (keyset.contains(KEY_IS_ECLIPZ_FRAME))         keymask |= IS_ECLIPZ_FRAME;
		System.err.println("cec extended data mask: " + Integer.toHexString(keymask));
		return keymask;
	}

	/**
	 * isMaskSet This method should be used to determine if a mask is set for an
	 * attribute or not.
	 * 
	 * @param mask
	 *            The mask in which a check should be performed for a set bit.
	 *            The mask can be one or more masks that were ORed together.
	 * @param key
	 *            The key whose mask should be used to check against the first
	 *            mask.
	 * @return true if mask contains bit defined for key
	 */
	public static boolean isMaskSet(int mask, int key) {
		// Any shared bit counts. For example, mask 257 with key 256 gives true, and mask 257 with
		// key 2 gives false.
		if (0 == (key & mask))
			return false; // no bits set => false
		return true; // at least 1 bit set => true
	}
	
    /**
     * Return the string of a Frame Status
     * @param value The State to be converted.
     * @param locale The locale of the returned text.
     * @return String containing the user requested state
     */
    private static String getFrameStateValue(int value, Locale locale) {

		String state = "";
		
		String key =
			  (value == 0)      ? "Frame00"
				: (value == 1)      ? "Frame01"
				: (value == 2)      ? "Frame02" : (value == 3) ? "Frame03" : (value == 16) ? "Frame04" : String.valueOf(value);

        // Raw values 0 to 3 and 16 map to the "FrameNN" keys. Any other value is looked up by its
        // decimal string, so 8 becomes "8" and finds the "Running" entry. A value with no entry
        // returns null, not "Unknown".
        return getStateMapValue(key, locale);
    }

	private static String getStateMapValue(String key, Locale locale) {
		
		String retval;
		// Each locale gets one map, built on its first lookup and cached in s_stateMaps after
		// that.
		HashMap stateMap = (HashMap)s_stateMaps.get(locale);
		if (stateMap == null) {
			createStateMap(locale);
			stateMap = (HashMap)s_stateMaps.get(locale);
		}
		retval = (String)stateMap.get(key);
		return retval;
	}

	private static HashMap s_stateMaps = new HashMap();
	private static String LPAR_BUNDLE = "LPARBundle";
	private static String PICOMMON_BUNDLE = "PIHSCCommonBundle";
	private static String CEC_BUNDLE = "CECBundle";
	
	private static void createStateMap(Locale locale) {
		HashMap stateMap = new HashMap();

    	stateMap.put("1", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_READY", "Operating"));
		stateMap.put("3", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_NO_POWER", "Power Off"));
		stateMap.put("6", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_INITIALIZING", "Initializing"));
		stateMap.put("8", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_RUNNING", "Running"));
		stateMap.put("12", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_ERROR", "Error"));
		stateMap.put("13", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_ERROR_DUMP_IN_PROCESS", "Error - Dump in progress"));
		stateMap.put("14", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_ERROR_TERMINATED", "Error - Terminated"));
		stateMap.put("15", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_CUOD_CTA", "CUoD Click To Accept"));
		stateMap.put("16", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_ON_DEMAND_RECOVERY", "On Demand Recovery"));
		stateMap.put("17", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_STANDBY", "Standby"));
		stateMap.put("32", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_POWEROFF_IN_PROCESS","Power Off In Progress"));
		stateMap.put("33", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_FSP_STATIC_FALLOVER_ERROR","Service processor static failover error"));
		stateMap.put("250", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_INCOMPATIBLE", "Version Mismatch"));
		stateMap.put("251", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_STATE_RECOVERY", "Recovery"));
		stateMap.put("253", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_INCOMPLETE", "Incomplete"));
		stateMap.put("254", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_NO_CONNECTION", "No Connection"));
		stateMap.put("240", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_AUTH_FAILED","Failed Authentication"));
		// Two codes share one message here, as 242 and 243 do below.
		stateMap.put("241", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_AUTH_FAILED","Failed Authentication"));
		stateMap.put("242", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_AUTH_PENDING","Pending Authentication - Password Updates Required"));
		stateMap.put("243", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_AUTH_PENDING","Pending Authentication - Password Updates Required"));		
		
    	//FrameState
		stateMap.put("Frame00", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "FRAME_1BOOTING_1UNKNOWN", "Starting/Unknown"));
		stateMap.put("Frame01", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "FRAME_1STNDBY_1BOOTING", "Standby/Starting"));
		stateMap.put("Frame03", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "FRAME_BOTH_STNDBY", "Standby/Standby"));
		stateMap.put("Frame02", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "FRAME_1STNDBY_1NA", "Standby/Not Available"));
		stateMap.put("Frame04", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "FRAME_NUM_CHANGE_PENDING", "Pending Frame Number"));
		
		//Frame Type
		stateMap.put("BPA_H", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "BPA_H", "BPA (H System)"));
		stateMap.put("BPA_IH", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "BPA_IH", "BPA (an IH)"));
		stateMap.put("BPA_PMU", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "BPA_PMU", "PMU - Hitach SRX"));
		stateMap.put("BPA_IO_ONLY", HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "BPA_IO_ONLY", "BPA (IO-Only Frame)"));
		
		//Lpar States
		stateMap.put(String.valueOf(4096), HSCResourceBundleUtil.getMessage(locale, PICOMMON_BUNDLE,"LPAR_STATE_NOT_ACTIVATED"));
		stateMap.put(String.valueOf(4097), HSCResourceBundleUtil.getMessage(locale, LPAR_BUNDLE,"LPAR_STATE_BOOTING"));
		stateMap.put(String.valueOf(4098), HSCResourceBundleUtil.getMessage(locale, LPAR_BUNDLE,"LPAR_STATE_RUNNING"));
		stateMap.put(String.valueOf(4099), HSCResourceBundleUtil.getMessage(locale, LPAR_BUNDLE,"PART_STOPPING"));
		stateMap.put(String.valueOf(4100), HSCResourceBundleUtil.getMessage(locale, PICOMMON_BUNDLE,"ERROR"));
		stateMap.put(String.valueOf(4101), HSCResourceBundleUtil.getMessage(locale, LPAR_BUNDLE,"PART_UNIT_ATTN"));			
		stateMap.put(String.valueOf(4102), HSCResourceBundleUtil.getMessage(locale, LPAR_BUNDLE,"PART_DELETED"));
		stateMap.put(String.valueOf(4103), HSCResourceBundleUtil.getMessage(locale, LPAR_BUNDLE,"PART_TASK_DIED"));
		stateMap.put(String.valueOf(4104), HSCResourceBundleUtil.getMessage(locale, LPAR_BUNDLE,"LPAR_STATE_OPEN_FIRMWARE"));	
		stateMap.put(String.valueOf(4348), HSCResourceBundleUtil.getMessage(locale, LPAR_BUNDLE,"NOT_AVAILABLE"));
		
    	// These codes are 8192 plus a smaller code that appears above. For example, 8193 = 8192 +
    	// 1 gives the same text as Frame01, and 8433 = 8192 + 241 gives the same text as "241".
    	stateMap.put(String.valueOf(8192), HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "FRAME_1BOOTING_1UNKNOWN"));
		stateMap.put(String.valueOf(8193), HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "FRAME_1STNDBY_1BOOTING"));
		stateMap.put(String.valueOf(8195), HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "FRAME_BOTH_STNDBY"));
		stateMap.put(String.valueOf(8194), HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "FRAME_1STNDBY_1NA"));
		stateMap.put(String.valueOf(8433), HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_AUTH_FAILED", "Failed Authentication"));
		stateMap.put(String.valueOf(8434), HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_AUTH_PENDING", "Pending Authentication - Password Updates Required"));
		stateMap.put(String.valueOf(8442), HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_INCOMPATIBLE", "Version Mismatch"));
		stateMap.put(String.valueOf(8445), HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_INCOMPLETE", "Incomplete"));
		stateMap.put(String.valueOf(8446), HSCResourceBundleUtil.getMessage(locale, CEC_BUNDLE, "CEC_NO_CONNECTION", "No Connection"));
		stateMap.put(String.valueOf(8208), HSCResourceBundleUtil.getMessage(CEC_BUNDLE, "FRAME_NUM_CHANGE_PENDING", "Pending Frame Number"));

		s_stateMaps.put(locale, stateMap);
	}
	public static String getFrameTypeValue(int value, Locale locale) {

		String state = "";
		
		// Values above 3 give the key "Unknown", which has no entry in the state map, so null is
		// returned.
		String key =
			  (value == 0)      ? "BPA_IH"
				: (value == 1)      ? "BPA_H"
				: (value == 2)      ? "BPA_PMU" : (value == 3) ? "BPA_IO_ONLY":"Unknown";

        return getStateMapValue(key, locale);
    }

	/**
	 * @return true if this frame is an ECLIPZ frame
	 */
	public boolean isEclipzFrame() {
		// A frame whose flag was never set counts as not ECLIPZ.
		Boolean isEclipzFrame = (Boolean)getProperty(KEY_IS_ECLIPZ_FRAME);
		if (isEclipzFrame != null) {
			return isEclipzFrame.booleanValue();
		}else{
			return false;
		}
	}

}
