package com.ibm.hsc.security;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Permission on an HSC operation, where each permission name
 * (operation) has its own set of allowed actions.
 */

public class HscPermission extends Permission implements Serializable
{

    // combinations of all the operations and actions
    static Hashtable opList = new Hashtable(5);
    static final String[] actList = {
        "activate",
        "copy",
        "create",
        "delete",
        "modify",
        "view",
        "defaultprofile",
        "osreset",
        "openterm",
        "closeterm",
        "poweron",
        "poweroff",
        "unlock",
        "backup",
        "restore",
        "buildhsc",
        "killterm",
        "initProfData",
        "readlparerrval",
        "none"
    };
    /**
     * Each per-target table lists indexes into actList. Position i in a table maps to bit i of
     * actionFlag, so the same bit means different actions on different targets.
     */
    static final byte[] cecActs = {
        3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19
    };

    static final byte[] lparActs = {
        0, 2, 3, 4, 5, 7, 8, 9, 16, 18, 19
    };

    static final byte[] pparActs = {
        0, 2, 3, 4, 5, 7, 8, 9, 16, 18, 19
    };

    static final byte[] lprofActs = {
        0, 1, 2, 3, 4, 5, 6, 19
    };

    static final byte[] sprofActs = {
        0, 1, 2, 3, 4, 5, 19
    };

    static final byte[] hscActs = {
        15, 19
    };

    static final byte[] dlparActs = {
        4, 14, 19
    };
    static final byte[] cuodActs = {
        0, 4, 5, 19
    };
    static final byte[] bpaActs = {
        5, 10, 11, 14, 19
    };
    static final byte[] ledActs = {
        0, 5, 19
    };



    /**
     * This value is reserved for the "AllPermission" name. Since the largest table has 14 entries,
     * bit masks built from actions never reach it.
     */
    static final int ALL_PERMISSION = 0xFFFFFF;

    // Operations
    public static final String HSC_TARGET_CEC       = "cec";
    public static final String HSC_TARGET_LPAR      = "lpar";
    public static final String HSC_TARGET_PPAR      = "ppar";
    public static final String HSC_TARGET_DLPAR     = "dlpar";
    public static final String HSC_TARGET_CUOD      = "cuod";
    public static final String HSC_TARGET_BPA       = "bpa";
    public static final String HSC_TARGET_LPARPROFILE = "lparprofile";
    public static final String HSC_TARGET_SYSPROFILE  = "sysprofile";
    public static final String HSC_TARGET_HSC       = "hsc";
    public static final String HSC_TARGET_LED       = "led"; 

    // Actions
    public static final String HSC_ACTION_ACTIVATE  = actList[0];
    public static final String HSC_ACTION_COPY      = actList[1];
    public static final String HSC_ACTION_CREATE      = actList[2];
    public static final String HSC_ACTION_DELETE      = actList[3];
    public static final String HSC_ACTION_MODIFY      = actList[4];
    public static final String HSC_ACTION_VIEW      = actList[5];
    public static final String HSC_ACTION_DEFPROFILE  = actList[6];
    public static final String HSC_ACTION_OSRESET   = actList[7];
    public static final String HSC_ACTION_OPENTERM  = actList[8];
    public static final String HSC_ACTION_CLOSETERM = actList[9];
    public static final String HSC_ACTION_POWERON   = actList[10];
    public static final String HSC_ACTION_POWEROFF  = actList[11];
    public static final String HSC_ACTION_UNLOCK    = actList[12];
    public static final String HSC_ACTION_BACKUP    = actList[13];
    public static final String HSC_ACTION_RESTORE   = actList[14];
    public static final String HSC_ACTION_BUILDHSC  = actList[15];
    public static final String HSC_ACTION_KILLTERM  = actList[16];
    public static final String HSC_ACTION_INITPROFDATA = actList[17];
    public static final String HSC_ACTION_READLPARERRVAL = actList[18];
    public static final String HSC_ACTION_NONE      = actList[19];

    int actionFlag = 0;

    static {
        opList.put(HSC_TARGET_CEC, cecActs);
        opList.put(HSC_TARGET_LPAR, lparActs);
        opList.put(HSC_TARGET_PPAR, pparActs);
        opList.put(HSC_TARGET_LPARPROFILE, lprofActs);
        opList.put(HSC_TARGET_SYSPROFILE, sprofActs);
        opList.put(HSC_TARGET_HSC, hscActs);
        opList.put(HSC_TARGET_DLPAR, dlparActs);
        opList.put(HSC_TARGET_CUOD, cuodActs);
        opList.put(HSC_TARGET_BPA, bpaActs);
        opList.put(HSC_TARGET_LED, ledActs);
    }
    private void checkName(String name) {
        if (name == null) {
            throw new NullPointerException("Operation-Name can't be null!");
        }

        // Matching is case-insensitive, while getName() keeps the caller's spelling.
        if ( name.equalsIgnoreCase("AllPermission") ) {
            actionFlag = ALL_PERMISSION;
            return;
        } else if (opList.get(name.toLowerCase()) == null) {
            throw new IllegalArgumentException("Invalid Permission-Name (" +
                                               name + ")!");
        }
    }

    private void setActions(String actions) {
        if (actionFlag == ALL_PERMISSION) {
            return;
        } else if (actions == null) {
            return;
        }

        // opList is indexed by lowercase target name, and checkName has already guaranteed that an
        // entry exists.
        byte[] actL = (byte[]) opList.get(getName().toLowerCase());

        // "allactions" sets one bit per allowed action. For cec's 14 actions that gives 0x3FFF.
        if (actions.equalsIgnoreCase("allactions")) {
            for (int i = 0; i < actL.length; i++) {
                actionFlag |= (1<<i);
            }
            return;
        }

        StringTokenizer st = new StringTokenizer(actions, ",");
        int i;

        while (st.hasMoreTokens()) {
            String actTmp = st.nextToken().trim();
            for (i = 0; i < actL.length; i++) {
                // For example, "modify" on lpar is actList index 4, found at position 3 in
                // lparActs, so it sets bit 3 (value 8).
                if (actList[actL[i]].equalsIgnoreCase(actTmp)) {
                    actionFlag |= (1<<i);
                    break;
                }
            }
            // An action that is not allowed for this target rejects the whole permission.
            if (i >= actL.length) {
                throw new IllegalArgumentException("Invalid Action (" +
                                                   actTmp + ")!");
            }
        }
    }

    public HscPermission(String name)
    {
        super(name);
        checkName(name);
    }

    public HscPermission(String name, String actions)
    {
        super(name);
        checkName(name);
        setActions(actions);
    }

    public boolean implies(Permission permission)
    {

        // check class type first
        if (permission == null || permission.getClass() != getClass()) {
            return false;
        }

        // An AllPermission holder implies any HscPermission, whatever its name.
        if (actionFlag == ALL_PERMISSION) {
            return true;
        }
        HscPermission p = (HscPermission) permission;
        String nameTmp = p.getName();
        int actionTmp = p.actionFlag;

        // It must be the same operation.
        if (nameTmp.equalsIgnoreCase(getName())) {
            // Implied only if every requested bit is granted. A permission with no actions (flag
            // 0) is implied by any permission with the same name.
            if ((actionTmp & actionFlag) == actionTmp) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares this object against the specified object.
     * The result is <code>true</code> if and only if the argument is
     * not <code>null</code>, is of the same class as this object, and
     * has the same name and the same action flag as this object.
     *
     * @param obj the object to compare with.
     * @return <code>true</code> if the objects are equal;
     * <code>false</code> otherwise.
     */
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;

        if (obj == null ||
            obj.getClass() != getClass()) {
            return false;
        }
        HscPermission p = (HscPermission) obj;

        // This uses exact name equality, unlike implies(), which ignores case, so "CEC" and "cec"
        // are not equal even when they imply each other.
        return getName().equals(p.getName()) && (actionFlag == p.actionFlag);
    }

    /**
     * Returns the hash code value for this object. The hash code
     * used is the hash code of the name.
     *
     * @return a hash code value for this object.
     */
    public int hashCode()
    {
        // when doing implies(), name is the key.
        return getName().hashCode();
    }

    /**
     * Returns the granted actions as a comma separated list,
     * or "&lt;All Operations, All Actions&gt;" for the AllPermission.
     *
     * @return the actions.
     */
    public String getActions()
    {
        boolean firstAction = false;
        int actions = actionFlag;
        StringBuffer sb = new StringBuffer();

        // For AllPermission the name "AllPermission" has no table and actL is null. That is
        // harmless only because that branch never reads it.
        byte[] actL = (byte[]) opList.get(getName().toLowerCase());

        if (actions == ALL_PERMISSION) {
            sb.append("<All Operations, All Actions>");
        } else {
            for (int i = 0; i < actL.length; i++) {
                if (((actions>>i) & 1) == 1) {
                    if (!firstAction) {
                        firstAction = true;
                    } else {
                        sb.append(",");
                    }
                    sb.append(actList[actL[i]]);
                }
            }
        }

        return sb.toString();
    }

    /**
     * Returns a new PermissionCollection object for storing
     * HscPermission objects.
     *
     * @return a new PermissionCollection object suitable for storing
     * HscPermissions.
     */
    public PermissionCollection newPermissionCollection()
    {
        return new HscPermissionCollection();
    }

    /**
     * readObject is called to restore the state of the
     * HscPermission from a stream.
     */
    private synchronized void readObject(ObjectInputStream s)
        throws IOException, ClassNotFoundException
    {
        s.defaultReadObject();
    }
}
