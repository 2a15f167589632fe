package com.ibm.hsc.iw.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

/** The setup wizard's task list: a TASKS file with its DTD gives one task per TASK, in order. */
class WizardConfigParserTest {

    private static final String DTD = "<?xml version=\"1.0\"?>\n<!DOCTYPE TASKS [\n"
            + "<!ELEMENT TASKS (TASK*)>\n<!ELEMENT TASK EMPTY>\n"
            + "<!ATTLIST TASK class CDATA #REQUIRED classInitString CDATA #IMPLIED localOnly CDATA #IMPLIED>\n]>\n";

    @Test
    void readsTheTasks(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("wizard.xml");
        Files.writeString(file, DTD + "<TASKS>\n"
                + "<TASK class=\"com.ibm.hsc.iw.tasks.datetime.DateTimeTask\" localOnly=\"True\"/>\n"
                + "<TASK class=\"com.ibm.hsc.iw.tasks.changepw.ChangePasswordTask\" classInitString=\"hscroot\"/>\n"
                + "</TASKS>\n");
        WizardConfig config = new WizardConfigParser(file.toString()).parseXML();
        assertEquals(2, config.size());
        assertEquals("(className = com.ibm.hsc.iw.tasks.datetime.DateTimeTask, classInitString = null, localOnly = true)",
                config.get(0).toString());
        assertEquals("(className = com.ibm.hsc.iw.tasks.changepw.ChangePasswordTask, classInitString = hscroot, localOnly = false)",
                config.get(1).toString());
    }

    @Test
    void refusesAFileThatBreaksItsGrammar(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("wizard.xml");
        Files.writeString(file, DTD + "<TASKS><TASK/></TASKS>\n");
        assertThrows(SAXException.class, () -> new WizardConfigParser(file.toString()).parseXML());
    }
}
