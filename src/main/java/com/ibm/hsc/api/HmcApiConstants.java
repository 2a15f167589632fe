/*
 * Holds only string constants, with no state or methods; each value is the literal key text, so
 * any hashtable lookup made with these constants matches on these exact strings.
 */
package com.ibm.hsc.api;

/**
 * Hashtable keys used by the HMC API helpers.
 */
public class HmcApiConstants {

    /**
     * Keys for a command's return code, standard output and standard error.
     */
    public static final String CMD_RC = "rc";

    public static final String CMD_STDOUT = "cmd_stdout";

    public static final String CMD_STDERR = "cmd_stderr";

    public static final String TIME_STAMP = "time_stamp";

    public static final String REFCODE = "refcode";

    public static final String REFCODE_NUM = "refcode_num";

    public static final String WORD2 = "word2";

    public static final String WORD3 = "word3";

    public static final String WORD4 = "word4";

    public static final String WORD5 = "word5";

    public static final String WORD6 = "word6";

    public static final String WORD7 = "word7";

    public static final String WORD8 = "word8";

    public static final String WORD9 = "word9";

    public static final String LPAR_NAME = "lpar_name";

    public static final String LPAR_ID = "lpar_id";

    public static final String FRU_CALL_OUT_LOC_CODES = "fru_call_out_loc_codes";

    /**
     * These two values differ from their constant names, so code that writes the keys out by hand
     * must use "default_profile" and "curr_profile".
     */
    public static final String LPAR_DEFAULT_PROF = "default_profile";

    public static final String LPAR_CURRENT_PROF = "curr_profile";
}
