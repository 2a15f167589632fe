package com.ibm.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.SharedProcPool;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.ProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedProcessorPool;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * VSPPComponent gives each shared, capped partition profile of the plan a reference to the shared
 * processor pool that the managed system reports for it.
 */
class VSPPComponentTest {

    @Test
    void sameProfileNameOfTwoPartitionsReferencesEachPartitionsOwnPool() throws Exception {
        DataStore ds = new DataStore();
        com.ibm.p2v.viewer.csdmlbeans.system.System system = new com.ibm.p2v.viewer.csdmlbeans.system.System(ds);
        system.setChild_ProcessorPool(new ProcessorPool(ds));
        AIXLinuxPartitionProfile profA = profile(ds, "lparA", "normal");
        AIXLinuxPartitionProfile profB = profile(ds, "lparB", "normal");

        PISharedProcessorPoolDataBean pools = new PISharedProcessorPoolDataBean();
        pools.setSharedProcPoolId(new UnsignedInt8((short) 0), 0);
        pools.setSharedProcPoolName("DefaultPool", 0);
        pools.setSharedProcPoolId(new UnsignedInt8((short) 1), 1);
        pools.setSharedProcPoolName("pool1", 1);
        Vector profiles = new Vector();
        profiles.add(cappedProfile("lparA", "normal", 1));
        profiles.add(cappedProfile("lparB", "normal", 0));

        SharedProcPool spp = (SharedProcPool) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { SharedProcPool.class },
                (p, m, a) -> m.getName().equals("getSharedProcPoolConfig") ? pools : null);
        PICECDataBean cec = new PICECDataBean() {
            @Override
            public boolean isSharedProcPoolSupported() {
                return true;
            }
        };
        PIHSCCECClient client = (PIHSCCECClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { PIHSCCECClient.class }, (p, m, a) -> {
                    switch (m.getName()) {
                    case "getCECDataBean": return cec;
                    case "getSharedProcPool": return spp;
                    case "getLPARProfileDataBeans": return profiles;
                    default: return null;
                    }
                });

        new VSPPComponent(client, null).doGroupCapped(ds);

        assertEquals(1, poolIdOf(profA));
        assertEquals(0, poolIdOf(profB));
    }

    private static AIXLinuxPartitionProfile profile(DataStore ds, String lpar, String name) throws Exception {
        AIXLinuxPartition partition = new AIXLinuxPartition(ds);
        partition.setPropValue_name(lpar);
        AIXLinuxPartitionProfile prof = new AIXLinuxPartitionProfile(ds);
        prof.setPropValue_name(name);
        partition.addChild_AIXLinuxPartitionProfile(prof);
        return prof;
    }

    private static PILPARProfileDataBean cappedProfile(String lpar, String name, int pool) {
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        prof.setName(name);
        prof.setLparName(lpar);
        prof.setProperty("proc_mode", new UnsignedInt8((short) 1));
        prof.setSharingMode(new UnsignedInt8((short) 0));
        prof.setSharedProcPoolId(new UnsignedInt8((short) pool));
        return prof;
    }

    private static int poolIdOf(AIXLinuxPartitionProfile prof) {
        List refs = prof.getReferences_SharedProcessorPool_shared_proc_pool();
        assertEquals(1, refs.size());
        return ((SharedProcessorPool) ((Reference) refs.get(0)).get_systemObject()).getPropValue_pool_id().intValue();
    }
}
