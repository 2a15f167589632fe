package com.ibm.hmc.ui.rsterm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.test.ConsoleFiles;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.TaskStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(ConsoleFiles.class)
class LaunchRSTermTaskTest
{
    @Test
    void aTaskForcedToEndWhileItPollsEndsAndItsSessionStillEnds() throws Exception
    {
        PresentationTask task = TaskStart.start(LaunchRSTermTask.class.getName(), "hscroot", new ObjectId[0]);
        // within the task's first poll period of five seconds
        Thread.sleep(1000);
        task.forceTaskToTerminate("termtask");
        task.getHMCSession().destroy(0, true);
        assertEquals("end", task.waitForTaskToEnd());
    }
}
