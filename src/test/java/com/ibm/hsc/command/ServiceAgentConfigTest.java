package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hwmca.p.sa.ServiceAgentUtils;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** chsacfg's changes to the Service Agent's settings, run in this process (as root, the console's super user). */
class ServiceAgentConfigTest {

    @Test
    void removingAnFtpFirewallExclusionTakesOutOnlyThatDomain() throws Exception {
        ServiceAgentUtils.setFtpFirewallExclusionList("b.com.au,b.com");
        Constructor<PIChangeServiceAgentConfig.FtpFirewallSettings> c =
                PIChangeServiceAgentConfig.FtpFirewallSettings.class.getDeclaredConstructor(PrintStream.class, HashMap.class);
        c.setAccessible(true);

        c.newInstance(System.out, new HashMap<>(Map.of("-t", "ftpfirewall", "-o", "remove", "-n", "b.com"))).performCommand();

        assertEquals("b.com.au", ServiceAgentUtils.getFtpFirewallExclusionList());
    }
}
