package com.ibm.hsc.fsp.cmdhelpers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/** The redundant FSP information read from the answer of the version 4 command. */
class FspRedundantFspInfoTest {

    /** A service processor that answers every command with the given table. */
    private static class AnsweringFsp extends FSPCmdMgr {
        final Hashtable reply;

        AnsweringFsp(Hashtable reply) {
            super(null);
            this.reply = reply;
        }

        public Hashtable doFSPCommand(String cmd) {
            return reply;
        }
    }

    private static Object[] addresses(String... ips) {
        Object[] list = new Object[ips.length];
        for (int i = 0; i < ips.length; i++) {
            Hashtable addr = new Hashtable();
            addr.put("ADDR_CONFIG_TYPE", new UnsignedInt8((short) 1));
            addr.put("PREFIX_LENGTH", "64");
            addr.put("IP_ADDRESS", ips[i]);
            list[i] = addr;
        }
        return list;
    }

    @Test
    void statefulIPv6AddressesGoToTheStatefulList() throws Exception {
        Hashtable nw = new Hashtable();
        nw.put("FSP_INTERFACE_NUMBER", new UnsignedInt8((short) 0));
        nw.put("IPV4_ADDRESS", addresses("9.3.4.5"));
        nw.put("STATELESS_LINK_LOCAL_IPV6_ADDR", addresses("fe80::1"));
        nw.put("STATEFUL_DYNAMIC_IPV6_ADDR", addresses("2001:db8::1"));
        nw.put("STATELESS_IPV6_ADDR_LIST", addresses("2001:db8::a"));
        nw.put("STATEFUL_IPV6_ADDR_LIST", addresses("2001:db8::b", "2001:db8::c"));
        Hashtable fsp = new Hashtable();
        fsp.put("FSP_ROLE", new UnsignedInt8((short) 1));
        fsp.put("NW_REC_LIST", new Object[] { nw });
        Hashtable reply = new Hashtable();
        reply.put("CAPABILITY", new UnsignedInt16(0x8000));
        reply.put("SEC_FSP_PRESENCE", new UnsignedInt8((short) 0));
        reply.put("FSP_REC_LIST", new Object[] { fsp });

        FspNetworkConfigInfo info = new FspRedundantFspInfo().getRedundantFspInfoV4Cmd(new AnsweringFsp(reply))
                .getFspCfg(0).getNetworkCfgInfo(0);

        assertEquals(1, info.getStatelessIPv6AddressSize());
        assertEquals("2001:db8::a", info.getStatelessIPv6Address(0).getIPAddress());
        assertEquals(2, info.getStatefulIPV6AddressSize());
        assertEquals("2001:db8::c", info.getStatefulIPV6Address(1).getIPAddress());
    }
}
