package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * lssysplanres reads the plan resources that defsysplanres keeps (PlanResources, one Resource of a
 * type with its Name, Value and Description) through PIPlanResFileParser.
 */
class PIPlanResFileParserTest {

    @Test
    void aDescriptionWithAnAmpersandIsReadWhole(@TempDir Path dir) throws Exception {
        // as defsysplanres writes "-d 'R&D lab'": the serializer escapes the ampersand
        Path file = dir.resolve("qldwplanres");
        Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PlanResources>"
                + "<Resource type=\"osinstall\"><Name>res1</Name><Value>5.3</Value>"
                + "<Description>R&amp;D lab</Description></Resource></PlanResources>", StandardCharsets.UTF_8);

        ByteArrayOutputStream err = new ByteArrayOutputStream();
        HashMap res = PIPlanResFileParser.parseResFile(file.toString(), "osinstall", new PrintStream(err, true));

        assertArrayEquals(new String[] {"res1", "5.3", "R&D lab"}, (String[]) res.get("res1"), err.toString());
    }
}
