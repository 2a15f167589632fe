package com.ibm.hmc.ui.sysplan.deployPlan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ibm.hsc.command.PIActionableItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SummaryBeanTest
{
    private static DeploymentStepInfo step(int occurrence, String id)
    {
        return new DeploymentStepInfo(0, occurrence, new PIActionableItem(id, id, false, "Create", false) {});
    }

    @Test
    void summaryListsTheBackupThenOneRowPerPartitionAndOsStep()
    {
        DeployContextBean context = new DeployContextBean();
        context.setSelectedPartitionActionableItems(new ArrayList(List.of(step(0, "lpar1"), step(1, "lpar2"))));
        context.setSelectedOsinstallActionableItems(new ArrayList(List.of(step(0, "os1"), step(1, "os2"), step(2, "os3"))));

        SummaryBean bean = new SummaryBean(context, 4);
        bean.load();

        // backup, 2 partition steps, 3 OS steps
        assertEquals(6, bean.getDeploymentStepsTableRowCount());
        for (int i = 0; i < 6; i++)
            assertNotNull(bean.getDeploymentStepsTableRowAt(i), "row " + i);
        assertEquals("Create os3", bean.getDeploymentStepsTableRowAt(5)[0].getTitle());
    }
}
