package com.ibm.hsc.remotesupport.inconn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A remote-service call-back session calls home over the console's call-home path; with no
 * call-home server to reach, the connection fails and the session ends in its failed state, told
 * to the session panel step by step.
 */
class CallBackSessionTest {

    /** The call-back tasklet's side: what the session thread posts to the session panel's bean. */
    private static class SessionPanel extends PanelTasklet {
        final List<String> steps = new ArrayList<String>();

        public synchronized void postRequest(String bean, PanelTaskletRequest request) {
            assertEquals("CallBackSessionBean", bean);
            if ("UpdateStatus".equals(request.getData("Command"))) {
                steps.add(((LocalizableText) request.getData("StatusInfo")).getKey());
            } else {
                steps.add((String) request.getData("Command"));
            }
        }
    }

    @Test
    void sessionWithNoCallHomeServerFails() throws Exception {
        SessionPanel panel = new SessionPanel();
        CallBackSessionThread session = new CallBackSessionThread(panel, null);
        session.start();
        session.join(10000);

        assertEquals(List.of("SESSION_BEGIN", "CONNECTION_WAITING", "CONNECTION_OPENING", "CONNECTION_FAILED",
                "SESSION_FAILED", "SessionComplete"), panel.steps);
    }
}
