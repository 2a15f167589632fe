/*
 * Registry subclass that passes its HMC client, CE string, logger and both flags unchanged to
 * Registry; its two lookup methods return null, so callers must handle null.
 */
package com.ibm.inventory;

import com.ibm.hmc.idp.client.PIHSCCECClient;

import java.io.PrintStream;

public class MOMRegistry extends Registry {
    public MOMRegistry(PIHSCCECClient hmc,
                       String ceString,
                       PrintStream logger,
                       boolean amRunningAtHMC, 
                       boolean compareResults) {
        super(hmc, ceString, logger, amRunningAtHMC, compareResults);
    }
    
    public MOMRegistry getMOMRegistryFromHMC() {
        return null;
    }
    
    /**
     * The argument is not read; the result is null for any input, including null.
     */
    public MOMRegistry getVIOSUpdate(MOMRegistry registry) {
        return null;
    }
}
