package com.ibm.hsc.iw;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The setup wizard's frame, started from a task file as WizardFrameTask starts it, and its buttons
 * pressed as the frame's panel posts them. A transition task whose init string lacks its panel
 * cannot be initialized: the wizard reports it and passes it over.
 */
class WizardFrameTaskletTest {

    private static final String DTD = "<?xml version=\"1.0\"?>\n<!DOCTYPE TASKS [\n"
            + "<!ELEMENT TASKS (TASK+)>\n<!ELEMENT TASK EMPTY>\n"
            + "<!ATTLIST TASK class CDATA #REQUIRED classInitString CDATA #IMPLIED localOnly CDATA #IMPLIED>\n]>\n";
    private static final String NO_PANEL = "<TASK class=\"com.ibm.hsc.iw.tasks.transitions.GeneralTransitionTask\""
            + " classInitString=\"com.ibm.hsc.common.bundles.ConnectivityText,TITLE_BAR_EXT_MAIN\"/>\n";
    private static final String TRANSITION = "<TASK class=\"com.ibm.hsc.iw.tasks.transitions.GeneralTransitionTask\""
            + " classInitString=\"com.ibm.hsc.common.bundles.ConnectivityText,TITLE_BAR_EXT_MAIN,"
            + "com.ibm.hsc.iw.res.GuidedSetupWizard,TransitionToCallHome\"/>\n";

    private static WizardFrameTasklet start(Path dir, String tasks) throws Exception {
        Path file = dir.resolve("wizard.xml");
        Files.writeString(file, DTD + "<TASKS>\n" + tasks + "</TASKS>\n");
        HashMap init = new HashMap();
        init.put("InitObjectStartWithSplash", Boolean.FALSE);
        init.put("InitObjectRunningLocally", Boolean.TRUE);
        init.put("InitObjectXMLFile", file.toString());
        PresentationTaskParms parms = new PresentationTaskParms();
        parms.setData(WizardFrameTask.TASK_NAME, init);
        WizardFrameTasklet tasklet = new WizardFrameTasklet() {
            {
                presentationTaskParms = parms;
            }
        };
        tasklet.init();
        return tasklet;
    }

    private static void press(WizardFrameTasklet tasklet, String button) throws Exception {
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("Source", "WizardFrame");
        request.setData("Action", button);
        tasklet.service(request, new PanelTaskletResponse());
    }

    @Test
    void nextOnTheWelcomePanelAgainWhenNoTaskCanStart(@TempDir Path dir) throws Exception {
        WizardFrameTasklet tasklet = start(dir, NO_PANEL);
        press(tasklet, "NextButton");
        assertDoesNotThrow(() -> press(tasklet, "NextButton"));
    }

    @Test
    void backFromTheFirstPanelOfTheTaskAfterOneThatCouldNotStart(@TempDir Path dir) throws Exception {
        WizardFrameTasklet tasklet = start(dir, NO_PANEL + TRANSITION);
        press(tasklet, "NextButton");
        assertDoesNotThrow(() -> press(tasklet, "BackButton"));
        assertDoesNotThrow(() -> press(tasklet, "NextButton"));
    }
}
