package com.ibm.hmc.ui.hmcmanagement.locale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.test.ConsoleFiles;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.managed.UserRole;
import com.ibm.hwmca.fw.task.TaskStart;
import com.ibm.hwmca.fw.util.TaskDefinitionXML;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The change-language task checks that the user holds the framework's task object of its name
 * (p.task.langlocale, defined by the console tower's plug-in file): a user whose role grants it
 * gets the panel, with the machine's locales from the appliance program getLocaleList (its
 * stand-in installed in /opt/hsc/bin when absent); a user without it gets the refusal's text.
 */
@ExtendWith(ConsoleFiles.class)
class LanguageSetTaskTest
{
    private static final Path LOCALE_LIST = Paths.get("/opt/hsc/bin/getLocaleList");

    @Test
    void theTaskOpensForAUserWhoseRoleGrantsItAndIsRefusedWithATextForAUserWithout() throws Exception
    {
        if (!Files.exists(LOCALE_LIST))
        {
            Files.copy(Paths.get("stubs/bin/getLocaleList"), LOCALE_LIST);
            LOCALE_LIST.toFile().setExecutable(true);
        }
        // the console tower's task definitions, as its start loads them
        TaskDefinitionXML.add(Tower.TOWER_PLUGINS_PATH + "ptower.xml");
        ObjectId task = new ObjectId("com.ibm.hwmca.fw.managed", "Task");
        task.setKeyProperty("Name", "p.task.langlocale");
        UserRole role = new UserRole("langtest", null);
        role.setPersistent(false);
        role.addPermittedObject(task);
        User user = new User("languser", null, null);
        user.setPersistent(false);
        user.addUserRole(role);
        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
        mom.add(user);
        try
        {
            String granted = run("languser");
            assertTrue(granted.contains("PANEL    LangSetPanel of com.ibm.hmc.ui.hmcmanagement.locale.res.LanguageSet"), granted);
            String refused = run("langnobody");
            assertFalse(refused.contains("PANEL    LangSetPanel"), refused);
            assertTrue(refused.contains("You are not authorized to use this task."), refused);
        }
        finally
        {
            mom.remove(user.getObjectId());
        }
    }

    @Test
    void theStandaloneDialogsBeanTakesALanguageTheTableDoesNotDescribeAsUnsupportedWithNoLocale()
    {
        String unsupported = HSCResourceBundleUtil.getMessage("PlatformBundle", "UNSUPPORTED_LOCALE", "Unsupported Locale");
        Map defaults = new HashMap();
        defaults.put("English", "en_US");
        // built as LanguageSetDialog builds it: with no current language the unsupported row is dropped
        LanguageSetBean bean = new LanguageSetBean(Arrays.asList("en_US English(USA)", "en_GB English(UK)", unsupported), defaults);
        // the dialog's language when the machine's locale (C) is not in the LanguageTable
        bean.setLanguage(unsupported);
        assertEquals(unsupported, bean.getLanguage());
        assertEquals("", bean.getLocale());
        assertEquals(0, bean.getLocaleList().length);
        bean.setLanguage("English");
        assertEquals("en_US English(USA)", bean.getLocale());
    }

    private static String run(String user) throws Exception
    {
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        Trace.setDefaultOutput(new PrintStream(trace, true, "UTF-8"));
        try
        {
            TaskStart.run(LanguageSetTask.class.getName(), user, new ObjectId[0]);
        }
        finally
        {
            Trace.setDefaultOutput(System.err);
        }
        return trace.toString("UTF-8");
    }
}
