package com.ibm.hsc.security;

import java.io.Serializable;
import java.security.Principal;

/**
 * The class to represent the role info of an user.
 */
public class HscPrincipal implements Principal, Serializable {

    private String name, currRole, username;

    /**
     * Create a HscPrincipal with a role name.
     *
     * @param name the principal role name.
     *
     * @exception NullPointerException
     *          if the name is null.
     */
    public HscPrincipal(String name) {
        if (name == null) {
            throw new NullPointerException("HscPrincipal: NULL name");
        }
        this.name = name;
        username = null;
        currRole = null;
    }

    /**
     * Create a HscPrincipal with the related user name.
     *
     * @param name the user role name.
     * @param currRole current role
     * @param username user name 
     * @exception NullPointerException
     *          if the name is null.
     */
    public HscPrincipal(String name, String currRole, String username) {
        if (name == null) {
            throw new NullPointerException("HscPrincipal: NULL name");
        }
        this.name = name;
        this.username = username;
        this.currRole = currRole;
    }

    public String getName() {
        return name;
    }
    
    public String getCurrRole() {
        return currRole;
    }
    
    
    public String getUserName() {
        return username;
    }

    public String toString() {
        return "HscPrincipal:  " + name + ", " + username;
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;

        if (o == null || !(o instanceof HscPrincipal)) {
            return false;
        }
        // Identity is the name alone; currRole and username are ignored. This lets removal with a
        // one-argument principal match principals that carry role and user.
        return name.equals(((HscPrincipal)o).getName());
    }

    public int hashCode() {
        return name.hashCode();
    }

}
