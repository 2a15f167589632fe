package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.StoragePool;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.VolumeGroup;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The Virtual I/O Server items of a system plan, as deploysysplan reads them. */
class SystemPlanVIOSItemsTest {

    @Test
    void logicalVolumesThatTogetherExceedTheirVolumeGroupAreReported() throws Exception {
        DataStore ds = new DataStore();
        Disk disk = new Disk(ds);
        disk.setPropValue_size(1000);
        PhysicalVolume pv = new PhysicalVolume(ds);
        pv.setReference_Disk_AssociatedDisk(disk);
        VolumeGroup vg = new VolumeGroup(ds);
        vg.setPropValue_name("datavg");
        vg.setPropValue_size(1000);
        vg.addReference_PhysicalVolume_AssociatedPhysicalVolume(pv);
        for (String name : new String[] {"lv1", "lv2"}) {
            LogicalVolume lv = new LogicalVolume(ds);
            lv.setPropValue_name(name);
            lv.setPropValue_size(600);
            vg.addChild_LogicalVolume(lv);
        }

        List invalid = PISystemPlanVIOSDeployItem.validateStoragePoolsAndLogicalVolumes(ds);

        List names = new ArrayList();
        for (Object lv : (List) invalid.get(1))
            names.add(((LogicalVolume) lv).getPropValue_name());
        assertEquals(List.of("lv1", "lv2"), names);
    }

    @Test
    void aStoragePoolWithoutVolumeGroupIsTakenIntoThePlan() throws Exception {
        StoragePool pool = new StoragePool(new DataStore());
        pool.setPropValue_name("rootvg_clients");

        assertEquals("rootvg_clients", PISystemPlanObjStoragePool.getSystemPlanObjSP(pool).getStoragePoolName());
    }

    @Test
    void theSanDiskCacheIsBuiltForAVolumeWithoutFibreChannel() throws Exception {
        DataStore ds = new DataStore();
        VIOServer vios = new VIOServer(ds);
        SANVolume san = new SANVolume(ds);
        san.setPropValue_location_code("U789D.001.DQD1234-P1-C1-T1-W500507630308C02F-L0");
        san.setPropValue_size(2048);
        vios.addChild_SANVolume(san);

        PISystemPlanUtils.setMngSANDiskEntities(vios);
    }
}
