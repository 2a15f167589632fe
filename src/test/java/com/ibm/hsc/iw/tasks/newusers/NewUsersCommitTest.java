package com.ibm.hsc.iw.tasks.newusers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.access.server.AcmServerTest;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The setup wizard's new users task walked as the wizard frame does it, with the access-control
 * server running (it gives the task its roles) and the appliance program HSCUserConf in
 * /opt/hsc/bin: one user with a password and the role hmcviewer, no other user, then the commit.
 * The commit makes the user an account of this machine in the group hmc, with that password, and
 * registers it with the server, which finds it in the console's user list (getUserList's stand-in
 * in place of AcmServerTest's one-user list while the test runs). The account (and the group hmc,
 * when the test made it) is removed afterwards.
 */
class NewUsersCommitTest {

    private static final String USER = "hmcwiztest";
    private static final Path USER_CONF = Paths.get("/opt/hsc/bin/HSCUserConf");
    private static final Path USER_LIST = Paths.get("/opt/hsc/bin/getUserList");

    @Test
    void commitMakesTheUserAnAccountInGroupHmc() throws Exception {
        AcmServerTest.startServer();
        if (!Files.exists(USER_CONF)) {
            Files.copy(Paths.get("stubs/bin/HSCUserConf"), USER_CONF);
            USER_CONF.toFile().setExecutable(true);
        }
        boolean hadGroup = run("getent", "group", "hmc") == 0;
        byte[] testList = Files.readAllBytes(USER_LIST);
        Files.write(USER_LIST, Files.readAllBytes(Paths.get("stubs/bin/getUserList")));
        try {
            NewUsersTask task = new NewUsersTask();
            WizardTaskState state = task.init(null);
            while (state.getNextPanel() != null) {
                WizardTaskBean bean = (WizardTaskBean) Class.forName(state.getNextPanel().getBeanClassName())
                        .getConstructor(Object.class).newInstance(state.getToken());
                bean.setUserTaskManager(new UserTaskManager(state.getNextPanel().getDataGroup(), null, null,
                        new DataBean[] {bean}, Locale.US, null, null));
                if (bean instanceof NewUsers1Bean) {
                    NewUsers1Bean user = (NewUsers1Bean) bean;
                    user.setUserName(USER);
                    user.setNewPassword("Abcd1234x");
                    user.setRetypedPassword("Abcd1234x");
                    user.setRoles("hmcviewer");
                } else if (bean instanceof NewUsers2Bean) {
                    ((NewUsers2Bean) bean).setCreateAnotherUserIDSelection(new String[] {"RadioButton2"});
                }
                state = task.nextButtonHit(bean.nextButtonHit());
            }
            task.commit(state.getToken());

            assertEquals(0, run("sh", "-c", "[ \"$(id -gn " + USER + ")\" = hmc ]"));
            assertEquals(0, run(USER_CONF.toString(), "-o", "Abcd1234x", USER));
            assertEquals(1, run(USER_CONF.toString(), "-o", "Abcd1234y", USER));
        } finally {
            Files.write(USER_LIST, testList);
            run("userdel", "-r", USER);
            if (!hadGroup)
                run("groupdel", "hmc");
        }
    }

    private static int run(String... command) throws Exception {
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .start().waitFor();
    }
}
