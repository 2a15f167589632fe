package com.ibm.hmc.ui.lpar.manageos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.test.ConsoleFiles;
import com.ibm.hsc.test.RecordingProgram;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.TaskStart;
import com.ibm.hwmca.fw.tasklet.PanelTask;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * OK on the OS management panel for the OS type that is managed through a program runs the
 * appliance program manageLinux (not in the project: a recording stand-in here) with the
 * partition's address, the program and the password, one argument each, whatever the password
 * holds.
 */
@ExtendWith(ConsoleFiles.class)
class ManageOsTaskTest
{
    @Test
    void okForTheOsTypeManagedThroughAProgramHandsManageLinuxAPasswordWithASpaceAsOneArgument() throws Exception
    {
        String program;
        try (RecordingProgram manageLinux = new RecordingProgram("manageLinux"))
        {
            PanelTask task = (PanelTask) TaskStart.start(manageOsTask.class.getName(), "hscroot", new ObjectId[] {
                new ObjectId("com.ibm.hmc.cv.mom.CvPartition{CreationClassName=IBMHSC_Partition,Name=1*Server-1}") });
            try
            {
                // with no user attached the task's run ends once its panel is open
                task.waitForTaskToEnd();
                manageOsBean bean = (manageOsBean) task.getTasklet().getOpenBeans().get(0);
                // the second OS type of the panel's list, the one managed through a program
                bean.setOsType(bean.getOsTypeList()[1].getTitle());
                // the bean takes the address only once OK is pressed, when the toolkit stores the
                // panel's fields (its stand-in stores none): set it as that store does
                Field ok = manageOsBean.class.getDeclaredField("isOkButton");
                ok.setAccessible(true);
                ok.set(bean, Boolean.TRUE);
                bean.setipAddress("127.0.0.1");
                bean.setpassword("open sesame");
                program = bean.getprogram();
                bean.getUserTaskManager().fireAction(manageOsBean.OK_BUTTON);
            }
            finally
            {
                task.getHMCSession().destroy(0, true);
            }
            assertEquals(Arrays.asList("127.0.0.1", program, "open sesame"), manageLinux.arguments());
        }
    }

    @Test
    void theLinuxProgramLauncherHandsManageLinuxAPasswordWithASpaceAsOneArgument() throws Exception
    {
        PresentationTaskParms parms = new PresentationTaskParms();
        parms.setData("IPaddr", "127.0.0.1");
        parms.setData("LinuxProgram", "/usr/sbin/setup");
        parms.setData("LinuxPassword", "open sesame");
        try (RecordingProgram manageLinux = new RecordingProgram("manageLinux"))
        {
            new LaunchLinuxProgram(parms).run();
            assertEquals(Arrays.asList("127.0.0.1", "/usr/sbin/setup", "open sesame"), manageLinux.arguments());
        }
    }
}
