package com.ibm.hmc.ui.console.schedops.tasklets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PowerOnSubTaskletTest
{
    /** The Save the power-on panel's bean posts with the boot type and mode selected. */
    private static PanelTaskletRequest save(String type, String mode)
    {
        HashMap data = new HashMap();
        data.put("TYPE", type);
        data.put("MODE", mode);
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("SOURCE", "PowerOnBean");
        request.setData("ACTION", "SaveButton");
        request.setData("DATA", data);
        return request;
    }

    @Test
    void aSaveWithNoModeSelectedGivesNoParametersToSchedule() throws Exception
    {
        PowerOnSubTasklet tasklet = new PowerOnSubTasklet();
        tasklet.service(save("LogicalPartitionSelection", "SMSSelection"), new PanelTaskletResponse());
        assertEquals(Map.of("TYPE", "lpar", "MODE", "sms"), tasklet.getOperationParameters());
        // then saved again with no partition mode selected
        tasklet.service(save("LogicalPartitionSelection", ""), new PanelTaskletResponse());
        assertThrows(IllegalStateException.class, tasklet::getOperationParameters);
    }
}
