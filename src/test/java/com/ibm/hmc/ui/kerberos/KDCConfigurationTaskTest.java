package com.ibm.hmc.ui.kerberos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.test.ConsoleFiles;
import com.ibm.hsc.test.RecordingProgram;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.TaskStart;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * Importing the service key runs the console's command getfile (a recording stand-in here, the
 * console's own being reached through its command wrapper) with the import panel's values, one
 * argument each.
 */
@ExtendWith(ConsoleFiles.class)
class KDCConfigurationTaskTest
{
    @Test
    void importingTheServiceKeyFromAFileWhoseNameHoldsASpaceHandsGetfileTheNameAsOneArgument() throws Exception
    {
        try (RecordingProgram getfile = new RecordingProgram("getfile"))
        {
            PanelTask task = (PanelTask) TaskStart.start(KDCConfigurationTask.class.getName(), "hscroot", new ObjectId[0]);
            try
            {
                // with no user attached the task's run ends once its panel is open
                task.waitForTaskToEnd();
                PanelTasklet tasklet = task.getTasklet();
                tasklet.getOpenBeans().get(0).getUserTaskManager().fireAction("ImportServiceKeyMenuItem");
                ImportServiceKeyBean key = (ImportServiceKeyBean) tasklet.getOpenBeans().get(1);
                key.setRadioGroupSelection(new String[] {"LocalGroup"});
                key.setFileLocation("/media/keys/console 1.keytab");
                key.getUserTaskManager().fireAction("ImportOKButton");
            }
            finally
            {
                task.getHMCSession().destroy(0, true);
            }
            assertEquals(Arrays.asList("-t", "krbkeyfile", "-l", "l", "-f", "/media/keys/console 1.keytab"), getfile.arguments());
        }
    }
}
