package com.ibm.hsc.iw.tasks.networksettings;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;

/**
 * The setup wizard's network settings task walked through as the wizard frame does it: the first
 * LAN adapter set to a fixed address on an open network and DNS enabled with one server, then
 * committed. The commit hands the settings to the console's network settings, which record them;
 * the machine's own interface keeps its address. Also what a panel's bean hands on to the task's
 * own beans after Next, and what those write into the interface information.
 */
class NetworkSettingsCommitTest {

    private static final String ADDRESS = "192.0.2.10";
    private static final String MASK = "255.255.255.0";
    private static final String DNS_SERVER = "192.0.2.53";

    @Test
    void commitRecordsTheChosenAddressAndDnsServer() throws Exception {
        assumeFalse(NetworkSettings.getNetworkSettings().getNetworkInterfaceInfo().isEmpty(),
                "the machine has no network interface besides loopback");
        String ifname = null;

        NetworkSettingsTask task = new NetworkSettingsTask("NetworkSettings");
        WizardTaskState state = task.init(null);
        while (state.getNextPanel() != null) {
            Object bean = state.getToken();
            if (bean instanceof NetworkSettings2Bean) {
                ((NetworkSettings2Bean) bean).setLANAdaptersSelection(new int[] {0});
                ifname = ((NetworkSettings2Bean) bean).getLANName(0).getLANAdapterIfName();
            } else if (bean instanceof NetworkSettings5Bean) {
                NetworkSettings5Bean address = (NetworkSettings5Bean) bean;
                address.setObtainIPAddressAutomaticallySelection(new String[] {"RadioButton2"}); // specify
                address.setInterfaceAddress(ADDRESS);
                address.setNetworkMask(MASK);
            } else if (bean instanceof NetworkSettings11DNSBean) {
                NetworkSettings11DNSBean dns = (NetworkSettings11DNSBean) bean;
                dns.setDNSSelection(new String[] {"RadioButton1"}); // enable
                dns.setDNSServers(new String[] {DNS_SERVER});
            }
            state = task.nextButtonHit((Serializable) bean);
        }
        task.commit(state.getToken());

        NetworkInterfaceInformation recorded = null;
        for (Object i : NetworkSettings.getNetworkSettings().getNetworkInterfaceInfo()) {
            if (((NetworkInterfaceInformation) i).getIfname().equals(ifname)) {
                recorded = (NetworkInterfaceInformation) i;
            }
        }
        assertEquals(ADDRESS, recorded.getIpAddr());
        assertEquals(MASK, recorded.getNetMask());
        assertArrayEquals(new String[] {DNS_SERVER}, NetworkSettings.getNetworkSettings().getNetworkInfo().getDNSServers());

        NetworkInterface machine = NetworkInterface.getByName(ifname);
        if (machine != null) {
            for (InetAddress a : Collections.list(machine.getInetAddresses())) {
                assertFalse(a.getHostAddress().equals(ADDRESS), "the machine's interface was changed");
            }
        }
    }

    @Test
    void dnsEnabledWithoutItsRadioButtonStaysEnabledWhenHandedOn() {
        NetworkSettings11DNSBean panel = new NetworkSettings11DNSBean();
        panel.setEnableDNS(true);
        panel.setDNSServers(new String[] {DNS_SERVER});

        NetworkSettings11DNSBean kept = new NetworkSettings11DNSBean();
        kept.updateBean(new NetworkSettings11DNSBean((Object) panel));

        assertTrue(kept.isEnableDNS());
    }

    @Test
    void aMediaSpeedChosenOnAGermanPanelIsWrittenAsItsSetting() throws Exception {
        NetworkInterfaceInformation info = new NetworkInterfaceInformation("eth0", "001122334455", 2, null, null);
        FutureTask<Void> user = new FutureTask<Void>(() -> {
            new UserContext("hscroot", InetAddress.getLoopbackAddress(), UserContext.TYPE_USER, null, Locale.GERMAN)
                    .attachToThread();
            NetworkSettings25Bean kept = new NetworkSettings25Bean(new NetworkSettingsLANName("001122334455", "eth0", 2));
            kept.setNetworkInterfaceInformation(info);
            NetworkSettings25Bean panel = new NetworkSettings25Bean(kept);
            panel.load();
            panel.setMediaSpeed("100 Mbit/s Vollduplex");
            kept.updateBean(new NetworkSettings25Bean((Object) panel));
            kept.updateNetworkInterfaceInformation(info);
            return null;
        });
        new Thread(user).start();
        user.get();

        assertEquals("4", info.getMediaSpeed());
    }
}
