/*
 * Declares one query that returns managed system information as a raw Set.
 */
package com.ibm.hsc.remotesupport.service;

import java.util.Set;

public interface RsfServiceSettingsQuery {
    public Set getManagedSystemInfo();
}
