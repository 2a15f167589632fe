package com.ibm.hsc.dir.fe;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** DirDebugger writes a directory file (-g) and prints it back as XML (-x). */
class DirDebuggerTest {

    @Test
    void writesADirectoryFileAndReadsItBackAsXml(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("sample.dir");
        DirDebugger.main(new String[] {"-g", "-f", file.toString()});
        assertTrue(Files.size(file) > 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            DirDebugger.main(new String[] {"-x", "-f", file.toString()});
        } finally {
            System.setOut(stdout);
        }
        String xml = out.toString("UTF-8");
        assertTrue(xml.contains("<persistentStorage>"), xml);
        assertTrue(xml.contains("<objectName>ms.registry</objectName>"), xml);
    }
}
