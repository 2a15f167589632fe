/*
 * Holds one user's role list together with a creation time and a last-use time, and decides
 * whether a cached login may still be reused.
 */
package com.ibm.hsc.security;

import java.util.Date;

/*
 * Package private class used by HscLoginModule.
 */

class HscLoginModuleCache {

    private long originalTimestamp, currentTimestamp;
    private String roleList[];

    HscLoginModuleCache(String roleL[], long time) {
        // Rejects a null list or a non-positive time with a NullPointerException.
        if( (roleL == null) || (time <= 0) )
            throw new NullPointerException("HscLoginModuleCache: " +
                                           "NULL username/passwd/role/timestamp");
        roleList = roleL;
        originalTimestamp = currentTimestamp = time;
    }

    public String toString() {
        return "HscLoginModuleCache:  RoleName = " +
            roleList[0] + ", currentTimeStamp = " +
            currentTimestamp + ", originalTimeStamp = " +
            originalTimestamp;
    }

    // Valid if last used within 30 seconds and created within 30 minutes.
    boolean isStillValid() {
        long currTimestamp = (new Date()).getTime();
        long diff1 = currTimestamp - this.currentTimestamp;
        long diff2 = currTimestamp - this.originalTimestamp;
        // For example, an entry created at 0 and hit at 20 s gives diff1 20000, so it is valid and
        // its last use moves to 20 s; a hit at 55 s then gives diff1 35000 and fails. A clock
        // stepping back makes diff1 negative and invalidates the entry.
        if ((diff1 >= 0) && (diff1 <= 30000) && (diff2 <= 1800000)) {
            this.currentTimestamp = currTimestamp;
            return true;
        }
        return false;
    }

    String[] getRoleList() {
        return roleList;
    }

}
