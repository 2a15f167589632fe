package com.ibm.hsc.security;

import java.io.Serializable;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * PermissionCollection for HscPermission objects.
 */
final class HscPermissionCollection extends PermissionCollection implements Serializable
{

    /**
     * Key is permission name.
     */
    private Hashtable permissions;

    /**
     * This is set to <code>true</code> if this HscPermissionCollection
     * contains the AllPermission, which implies all other permissions.
     */
    private boolean canDoAll;

    /**
     * Create an empty HscPermissionCollection object.
     *
     */

    public HscPermissionCollection() 
    {
        permissions = new Hashtable(11);
        canDoAll = false;
    }

    /**
     * Adds a permission to the HscPermissions. The key for the hash is
     * HscPermission.getName.
     *
     * @param permission the Permission object to add.
     *
     * @exception IllegalArgumentException - if the permission is not a
     *                                       HscPermission
     *
     * @exception SecurityException - if this HscPermissionCollection object
     *                                has been marked readonly
     */
    public void add(Permission permission) 
    {
        if (! (permission instanceof HscPermission))
            throw new IllegalArgumentException("invalid permission: "+
                                               permission);
        if (isReadOnly())
            throw new SecurityException("attempt to add a Permission to a "+
                                        "readonly PermissionCollection");

        HscPermission hp = (HscPermission) permission;

        // the permission table, key := name, value := permission.
        permissions.put(hp.getName(), permission);

        // once set, canDoAll is never reset.
        if(!canDoAll) {
            // The AllPermission flag makes the whole collection imply everything.
            if (hp.actionFlag == hp.ALL_PERMISSION) {
                canDoAll = true;
            }
        }
    }

    /**
     * Check and see if this set of permissions implies the permissions
     * expressed in "permission".
     *
     * @param permission the Permission object to compare
     *
     * @return true if "permission" is a proper subset of a permission in
     * the set, false if not.
     */
    public boolean implies(Permission permission) 
    {
        if (! (permission instanceof HscPermission))
            return false;

        // short circuit if the AllPermission was added
        if (canDoAll)
            return true;

        HscPermission hp = (HscPermission) permission;
        Permission x;

        // first: see if the operation in hp is in permissions
        //        by check the permission name
        String pname = hp.getName();

        // Lookup uses the exact name spelling, so a case-differing request misses even though
        // HscPermission.implies() ignores case.
        x = (Permission) permissions.get(pname);

        if (x != null) {
            return x.implies(hp);
        } else {
            return false;
        }
    }

    /**
     * Returns an enumeration of all the HscPermission objects in the
     * container.
     *
     * @return an enumeration of all the HscPermissions.
     */
    public Enumeration elements() 
    {
        return permissions.elements();
    }

}
