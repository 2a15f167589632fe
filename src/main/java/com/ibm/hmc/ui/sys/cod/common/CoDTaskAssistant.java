package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

/**
 * Collection of heavily used static methods within CoD.
 */
public class CoDTaskAssistant {

	/**
	 * Resolved once at class load, so the label stays in the locale in effect at that time.
	 */
	public static final String GB_LABEL = HSCResourceBundleUtil.getMessage("DLPARBundle",
			"GB_LABEL");
	public static final String MB_LABEL = HSCResourceBundleUtil.getMessage("DLPARBundle",
			"MB_LABEL");

	/**
	 * Convert an On/Off CoD state to its display text.
	 * 
	 * @param onOffState
	 * @return String
	 */
	public static String convertOnOffState(byte onOffState) {
		if (onOffState == 0) {
			return CoDTaskAssistant.getMessage("AVAILABLE");
		} else if (onOffState == 1) {
			return CoDTaskAssistant.getMessage("CEC_STATE_NOT_AVAILABLE");
		} else if (onOffState == 2) {
			return CoDTaskAssistant.getMessage("CEC_RUNNING");
		} else if (onOffState == 3) {
			return CoDTaskAssistant.getMessage("COD_STATE_UNRETURNED");
		} else if (onOffState == 4) {
			return CoDTaskAssistant.getMessage("COD_STATE_NOT_ENABLED");
		}
		// Values outside 0 to 4, including negatives, yield a single space rather than null, so
		// display fields are never empty.
		return " ";
	}

	/**
	 * Convert a reserve CoD state to its display text.
	 * 
	 * @param reservedState
	 * @return String
	 */
	public static String convertReserveState(byte reservedState) {
		if (reservedState == 0) {
			return CoDTaskAssistant.getMessage("AVAILABLE");
		} else if (reservedState == 1) {
			return CoDTaskAssistant.getMessage("CEC_STATE_NOT_AVAILABLE");
		} else if (reservedState == 2) {
			return CoDTaskAssistant.getMessage("CEC_RUNNING");
		} else if (reservedState == 3) {
			// Unlike the On/Off mapping, 3 here means not enabled, and there is no unreturned
			// state.
			return CoDTaskAssistant.getMessage("COD_STATE_NOT_ENABLED");
		}
		return " ";
	}

	/**
	 * Convert a trial CoD state to its display text.
	 * 
	 * @param trialState
	 * @return String
	 */
	public static String convertTrialState(byte trialState) {
		// In trial states, 0 means running, which differs from the On/Off and reserve mappings
		// where 0 means available.
		if (trialState == 0) {
			return CoDTaskAssistant.getMessage("CEC_RUNNING");
		} else if (trialState == 1) {
			return CoDTaskAssistant.getMessage("COD_STATE_NOT_RUNNING");
		} else if (trialState == 2) {
			return CoDTaskAssistant.getMessage("COD_STATE_UNRETURNED");
		}
		return " ";
	}

	/**
	 * Get the cec data bean for the CodProcessor Panel
	 * 
	 * @param client
	 * @return PICECDataBean
	 * @throws PIHscClientException
	 */
	public static PICECDataBean getCoDProcCECDataBean(PIHSCCECClient client)
			throws PIHscClientException {
		// Only these properties are requested; the processor and memory variants differ just in
		// their last capability key.
		return client.getCECDataBean(new String[] { "state", "cecName",
				"name", "cod_capabilities", "cod_proc_capable" });
	}

	/**
	 * Get the cec data bean for the CoD Memory Panel
	 * 
	 * @param client
	 * @return PICECDataBean
	 * @throws PIHscClientException
	 */
	public static PICECDataBean getCoDMemCECDataBean(PIHSCCECClient client)
			throws PIHscClientException {
		return client.getCECDataBean(new String[] { "state", "cecName",
				"name", "cod_capabilities", "cod_mem_capable" });
	}

	/**
	 * Return the memory in whole GB units
	 * 
	 * @param megaBytes
	 * @return String
	 */
	public static String getGBString(int megaBytes) {
		// Integer division truncates, so 1536 MB shows as 1 and anything under 1024 MB shows as 0.
		return (megaBytes / 1024) + "  (" + GB_LABEL + ")";
	}

	/**
	 * Return the memory in MB units
	 * 
	 * @param megaBytes
	 * @return String
	 */
	public static String getMBString(int megaBytes) {
		return megaBytes + "  (" + MB_LABEL + ")";
	}

	/**
	 * Parse an integer value.
	 * 
	 * @param cecDataStr
	 * @return the parsed value, or -1 if the string is not a number
	 */
	public static int getIntValue(String cecDataStr) {
		int value = -1;

		try {
			// A null input also throws NumberFormatException, so null, empty or non-numeric text
			// all return -1, the same as a real -1 value.
			value = Integer.parseInt(cecDataStr);

		} catch (NumberFormatException e) {
			// not a number: keep -1
		}
		
		return value;
	}

	/**
	 * Get the text message.
	 * 
	 * @param textKey
	 * @return String
	 */
	public static String getMessage(String textKey) {
		return HSCResourceBundleUtil.getMessage("CECBundle", textKey);
	}

}
