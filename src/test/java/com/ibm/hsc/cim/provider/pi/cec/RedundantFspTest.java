package com.ibm.hsc.cim.provider.pi.cec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.client.PIFspNetworkCfgBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.fsp.cmdhelpers.ExtendedIPaddressInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspConfigInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspNetworkConfigInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspRedundantFspInfo;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/** The redundant FSP bean RedundantFsp builds from the information the managed system answers. */
class RedundantFspTest {

    /** A managed system that answers the given information, made without reaching an FSP. */
    static class Cec extends OmCecMgr {
        FspRedundantFspInfo info;

        Cec() throws Exception {
            super(null, null);
        }

        @Override
        public FspCmdHelper getCmdHelper() {
            return null;
        }

        @Override
        public FspRedundantFspInfo getRedundantFspInfo(boolean detailsFlag) {
            return info;
        }
    }

    private static Cec cecAnswering(FspRedundantFspInfo info) throws Exception {
        Cec cec = (Cec) sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(Cec.class, Object.class.getDeclaredConstructor()).newInstance();
        cec.info = info;
        return cec;
    }

    private static Object field(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        if (value != null) {
            f.set(o, value);
        }
        return f.get(o);
    }

    private static ExtendedIPaddressInfo addr(String ip) {
        return new ExtendedIPaddressInfo(new UnsignedInt8((short) 1), "64", ip);
    }

    /** The answer of the version 4 command for one FSP with one interface. */
    private static FspRedundantFspInfo v4InfoWith(FspNetworkConfigInfo nw) throws Exception {
        FspRedundantFspInfo info = new FspRedundantFspInfo();
        field(info, "mCommandSent", 4);
        UnsignedInt8 one = new UnsignedInt8((short) 1);
        FspConfigInfo fsp = new FspConfigInfo(one, one, one, one, "U78A0.001.DNWGGRG-P1", "01EM340", "01EM340");
        fsp.addNetworkCfgInfo(nw);
        ((Vector) field(info, "mDetailFspInfo", null)).add(fsp);
        return info;
    }

    @Test
    void statefulIPv6AddressesComeFromTheStatefulList() throws Exception {
        FspNetworkConfigInfo nw = new FspNetworkConfigInfo();
        nw.setInterfaceNumber(new UnsignedInt8((short) 0));
        nw.setIPv4Address(addr("9.3.4.5"));
        nw.setStatelessLinkLocalIPv6Addr(addr("fe80::1"));
        nw.setStatefulDynamicIPv6Addr(addr("2001:db8::1"));
        nw.setStatelessIPv6Address(addr("2001:db8::a"));
        nw.setStatefulIPV6Address(addr("2001:db8::b"));

        PIFspNetworkCfgBean net = new RedundantFsp(cecAnswering(v4InfoWith(nw))).getRedundantFspInfoBean()
                .getFspConfigData().getNetworkData(0);

        assertEquals("2001:db8::a", net.getStatelessIPv6Address(0).getIPAddress());
        assertEquals("2001:db8::b", net.getStatefulIPv6Address(0).getIPAddress());
    }

    @Test
    void secondaryFspAddressesAreItsEthernet0AndEthernet1() throws Exception {
        FspRedundantFspInfo info = new FspRedundantFspInfo();
        field(info, "mSecFspEth0Ip", new UnsignedInt32(0x0A000001L));
        field(info, "mSecFspEth1Ip", new UnsignedInt32(0x0A000101L));

        PIRedundantFspInfoBean bean = new RedundantFsp(cecAnswering(info)).getRedundantFspInfoBean();

        assertEquals("10.0.0.1", bean.getEthernet0IpAddr());
        assertEquals("10.0.1.1", bean.getEthernet1IpAddr());
    }
}
