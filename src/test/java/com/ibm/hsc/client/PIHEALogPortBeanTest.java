package com.ibm.hsc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PIHEALogPortBeanTest
{
    @Test
    void aVlanListOfNoneIsWrittenAsNone() throws Exception
    {
        PIHEALogPortBean port = new PIHEALogPortBean();
        port.setVlanIds(new String[] { "none" });

        assertEquals("vlan_id_list=none",
                port.toString(new String[] { PIHEALogPortBean.KEY_VLAN_IDS }, true, ","));
    }
}
