/*
 * Names four lock identifiers as consecutive ints from 1 and checks whether a given int is one of
 * them.
 */
package com.ibm.hmc.common.util;

public final class FspLocks {

    public static final int FSL_PA_LOCK = 1;
    public static final int FSL_DUMP_LOCK = 2;
    public static final int FSL_CODE_UPDATE_LOCK = 3;
    public static final int FSL_COLD_POWER_OFF_LOCK = 4;

    /**
     * Must track the highest lock number, because isLockValid uses it as the upper bound.
     */
    public static final int MAX_FSL_LOCK = FSL_COLD_POWER_OFF_LOCK;

    public static final String FSP_LOCK_NO_OWNER = "No Hmc Owner";

    public static boolean isLockValid(int n) {

        // Accepts only 1 through MAX_FSL_LOCK, so 0, negatives and 5 return false.
        if ((n < 1) || (n > MAX_FSL_LOCK)) {
            return false;
        } else {
            return true;
        }

    }

}
