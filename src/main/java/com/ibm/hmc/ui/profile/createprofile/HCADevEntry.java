/*
 * Holds one HCA adapter's settings for a partition profile: its device id, location code, assigned
 * GUID, capability label and min/max GUID bounds, filled either from raw strings or from a
 * PIHCADevice. Each constructor first loads localized capability labels and lookup maps through
 * setupMaps, then sets fields, then calls initDefault so the min/max GUIDs and capability are
 * never left null. GUIDs move between a compact hex form kept in m_guid and a padded colon form
 * through displayGuid and stripGuid. getProfileEntry joins device id, GUID and capability number
 * into one slash-separated entry, and instances sort by location code, falling back to GUID.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.HashMap;
import java.util.Map;

public class HCADevEntry implements Comparable {
	private boolean m_isFunctional = false;
	/**
	 * Keyed by GUID string with Integer values; read by getMinIndex, getMaxIndex and getGUIDMap.
	 * The PIHCADevice constructor replaces it with the map the device returns, and setGUIDMap
	 * replaces it with the given map itself.
	 */
	private Map m_guidMap = new HashMap();
	/**
	 * Keyed by Integer with String values, and read only through getGUIDNumMap.
	 */
	private Map m_guidNumMap = new HashMap();
	public String UNASSIGNED;
	public String HIGH_CAP;
	public String LOW_CAP;
	public String MEDIUM_CAP;
	public String DEDICATED_CAP;

	public HCADevEntry(String guid, String devId, String cap, String maxGuid,
			String minGuid) {
		setupMaps();
		m_guid = guid;
		m_devId = devId;
		m_capability = cap;
		m_minGuid = minGuid;
		m_maxGuid = maxGuid;
		initDefault();
	}

	public HCADevEntry(String guid, String devId, String cap) {
		setupMaps();
		m_guid = guid;
		m_devId = devId;
		m_capability = cap;
		initDefault();
	}

	/**
	 * m_guid is not set here, so it stays null until setGUID or stripGuid runs, and compareTo must
	 * then rely on the location code.
	 */
	public HCADevEntry(PIHCADevice hcaDev) {
		setupMaps();
		m_locCode = hcaDev.getLocCode();
		m_devId = hcaDev.getAdapterID();
		m_allowed = hcaDev.getAllowed();
		m_guidMap = hcaDev.getGUIDMap();
		m_guidNumMap = hcaDev.getGUIDNumMap();
		m_minGuid = hcaDev.getMinGUID();
		m_maxGuid = hcaDev.getMaxGUID();
		m_isFunctional = hcaDev.isFunctional();
		initDefault();
	}

	private void setupMaps() {
		// Initialize capability names from resource bundle
		UNASSIGNED = HSCResourceBundleUtil.getMessage("LPARBundle",
				"UNASSIGNED");
		HIGH_CAP = HSCResourceBundleUtil.getMessage("LPARBundle", "HIGH");
		LOW_CAP = HSCResourceBundleUtil.getMessage("LPARBundle", "LOW");
		MEDIUM_CAP = HSCResourceBundleUtil.getMessage("LPARBundle", "MEDIUM");
		DEDICATED_CAP = HSCResourceBundleUtil.getMessage("LPARBundle",
				"DEDICATED");

		// Keys are the localized labels, so getCapabilityValue only finds m_capability when it
		// holds the exact bundle text; the numbers run LOW 1, MEDIUM 2, HIGH 3, DEDICATED 4.
		m_capabilityMap = new HashMap(4);
		m_capabilityMap.put(HIGH_CAP, new Integer(3));
		m_capabilityMap.put(LOW_CAP, new Integer(1));
		m_capabilityMap.put(MEDIUM_CAP, new Integer(2));
		m_capabilityMap.put(DEDICATED_CAP, new Integer(4));

		// Maps a GUID's digit count to the zeros that bring it to 16 digits, e.g. 14 digits get
		// "00"; 16 or more digits, or an empty string, have no entry and get no padding.
		m_guidStrMap = new HashMap(15);
		m_guidStrMap.put(new Integer(15), "0");
		m_guidStrMap.put(new Integer(14), "00");
		m_guidStrMap.put(new Integer(13), "000");
		m_guidStrMap.put(new Integer(12), "0000");
		m_guidStrMap.put(new Integer(11), "00000");
		m_guidStrMap.put(new Integer(10), "000000");
		m_guidStrMap.put(new Integer(9), "0000000");
		m_guidStrMap.put(new Integer(8), "00000000");
		m_guidStrMap.put(new Integer(7), "000000000");
		m_guidStrMap.put(new Integer(6), "0000000000");
		m_guidStrMap.put(new Integer(5), "00000000000");
		m_guidStrMap.put(new Integer(4), "000000000000");
		m_guidStrMap.put(new Integer(3), "0000000000000");
		m_guidStrMap.put(new Integer(2), "00000000000000");
		m_guidStrMap.put(new Integer(1), "000000000000000");
	}

	public String getLocCode() {
		return m_locCode;
	}

	public String getAllowed() {
		return m_allowed;
	}

	public void setAllowed(String val) {
		m_allowed = val;
	}

	public String getGuid() {
		return m_guid;
	}

	public void setGUID(String id) {
		m_guid = id;
	}

	public String getDeviceID() {
		return m_devId;
	}

	public void setFunctional(boolean flag) {
		m_isFunctional = flag;
	}

	public boolean isFunctional() {
		return m_isFunctional;
	}

	public String getCapability() {
		return m_capability;
	}

	public void setCapability(String capability) {
		m_capability = capability;
	}

	public String getMinGUID() {
		return m_minGuid;
	}

	public String getMaxGUID() {
		return m_maxGuid;
	}

	public String getMinIndex() {
		String minIndex = null;
		System.out
				.println("HCA-GUI:: HCADevEntry.getMinIndex() with m_minGuid = "
						+ m_minGuid + ", m_guidMap = " + m_guidMap);
		// A min GUID with no entry in the map gives index "0".
		Object obj = m_guidMap.get(m_minGuid);
		if (obj != null)
			minIndex = ((Integer) obj).toString();
		else
			minIndex = "0";
		return minIndex;
	}

	public String getMaxIndex() {
		String maxIndex = null;
		// Also writes "0" back into m_maxGuid when it is null, matching initDefault.
		if (m_maxGuid == null)
			m_maxGuid = "0";
		Object obj = m_guidMap.get(m_maxGuid);
		if (obj != null)
			maxIndex = ((Integer) obj).toString();
		else
			maxIndex = "0";
		return maxIndex;
	}

	public void setMinGUID(String minGUID) {
		m_minGuid = minGUID;
		// Passing null restores the "0" default through initDefault; setMaxGUID does the same.
		initDefault();
	}

	public void setMaxGUID(String maxGUID) {
		m_maxGuid = maxGUID;
		initDefault();
	}

	public String getGUIDMap(String guidKey) {
		String mapValue = "";
		try {
			if (!m_guidMap.containsKey(guidKey))
				return mapValue;
			// A value that is not an Integer throws inside the try; the trace is printed and "" is
			// returned.
			mapValue = ((Integer) m_guidMap.get(guidKey)).toString();
			if (mapValue == null)
				mapValue = "";
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return mapValue;
	}

	public String getGUIDNumMap(Integer guidNumKey) {
		String mapValue = "";
		try {
			// Returns "" for an absent key, a null value, or, through the catch, a value that is
			// not a String.
			if (!m_guidNumMap.containsKey(guidNumKey))
				return mapValue;
			Object obj = m_guidNumMap.get(guidNumKey);
			if (obj == null)
				return mapValue;
			mapValue = (String) obj;
			if (mapValue == null)
				mapValue = "";
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return mapValue;
	}

	public void setGUIDMap(Map guids) {
		m_guidMap = guids;
	}

	public void setGUIDNumMap(Map guidNums) {
		m_guidNumMap = guidNums;
	}

	public String getCapabilityValue() {
		String str = null;
		if (m_capability != null) {
			// Unknown labels, including the "0" default from initDefault, yield "".
			Object obj = m_capabilityMap.get(m_capability);
			if (obj != null)
				str = ((Integer) obj).toString();
		}
		if (str != null)
			return str;
		else
			return "";
	}

	public String displayGuid(String guid) {
		// For "1A", length 2 maps to 14 zeros, giving "000000000000001A", and the loop then puts a
		// colon after every two digits: "00:00:00:00:00:00:00:1A".
		StringBuffer buffer = new StringBuffer(guid);
		Integer num = new Integer(buffer.length());
		// pad with leading zeros to 16 digits
		String pad = (String) m_guidStrMap.get(num);
		if (pad != null)
			buffer.insert(0, pad);
		// Each pass inserts one colon and advances i by 3 (the colon plus two digits), so colons
		// land at 2, 5, 8 and so on; the bound is checked against the growing length.
		for (int i = 2; i < buffer.length(); i++, i = i + 2) {
			buffer.insert(i, ":");
		}
		return buffer.toString();
	}

	public void stripGuid(String displayGuid) {
		StringBuffer buf = new StringBuffer(displayGuid);
		// After each deletion the next colon has shifted to i + 2, so stepping by 2 removes every
		// colon: "AA:BB:CC" becomes "AABB:CC", then "AABBCC".
		for (int i = 2; i < buf.length(); i += 2) {
			buf.deleteCharAt(i);
		}

		// remove the leading 0's
		int zeros = 0;
		int count = 0;
		// The last digit is kept, so an all-zero GUID is stored as "0".
		while (count < buf.length() - 1 && buf.charAt(count++) == '0') {
			zeros++;
		}
		// For "000000000000001A" the loop counts 14 zeros and the stored GUID becomes "1A",
		// reversing displayGuid.
		if (zeros > 0) {
			// delete the leading 0's
			buf.delete(0, zeros);
		}
		m_guid = buf.toString();
	}

	@Override
	public int compareTo(Object obj) throws ClassCastException {
		if (this == obj) {
			return 0;
		}
		
		try {
			// An object of another type compares as equal instead of throwing ClassCastException.
			if (!(obj instanceof HCADevEntry)) {
				return 0;
			}
			HCADevEntry entry = (HCADevEntry) obj;
			// Location codes are compared only when both entries have one; otherwise GUIDs are
			// compared as plain strings, so "9" sorts after "10". If neither pair is complete, the
			// result is 0.
			if (m_locCode != null && entry.m_locCode != null) {
				return m_locCode.compareTo(entry.m_locCode);
			} else if (m_guid != null && entry.m_guid != null) {
				return m_guid.compareTo(entry.m_guid);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public String getProfileEntry() {
		StringBuffer buffer = new StringBuffer();
		// With device id "D1", GUID "1A" and the HIGH label, the entry reads "D1/1A/3"; an unknown
		// capability leaves the last part empty.
		buffer.append(m_devId);
		buffer.append("/");
		buffer.append(m_guid);
		buffer.append("/");
		buffer.append(getCapabilityValue());
		return buffer.toString();
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("adapterId = ");
		buffer.append(m_devId);
		buffer.append(" locCode = ");
		buffer.append(m_locCode);
		buffer.append("  guid = ");
		buffer.append(m_guid);
		buffer.append("  minGuid = ");
		buffer.append(m_minGuid);
		buffer.append("  maxGuid = ");
		buffer.append(m_maxGuid);
		buffer.append("  capability = ");
		buffer.append(m_capability);
		return buffer.toString();
	}

	private void initDefault() {
		// Called at the end of every constructor and by both GUID setters.
		if (m_minGuid == null) {
			m_minGuid = "0";
		}
		if (m_maxGuid == null) {
			m_maxGuid = "0";
		}
		if (m_capability == null) {
			m_capability = "0";
		}
	}

	/**
	 * Instance field initializers run before each constructor body, so these nulls do not
	 * overwrite the values the constructors assign.
	 */
	String m_guid = null;
	String m_devId = null;
	String m_capability = null;
	String m_maxGuid = null;
	String m_minGuid = null;
	public Map m_guidStrMap;
	public Map m_capabilityMap;
	String m_locCode = null;
	String m_allowed = null;
}
