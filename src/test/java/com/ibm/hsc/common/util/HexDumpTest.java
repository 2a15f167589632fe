package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** HexDump's program prints a file as hex words and text, 16 bytes a line. */
class HexDumpTest {

    @Test
    void dumpsAFile(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("bytes.bin");
        Files.write(file, "Hello, console\0\1\u00ff".getBytes(StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true, "ISO-8859-1"));
        try {
            HexDump.main(new String[] {file.toString()});
        } finally {
            System.setOut(stdout);
        }
        String nl = System.lineSeparator();
        assertEquals("HexDump of file: " + file + nl
                + "\n 0000:  4865 6C6C 6F2C 2063  6F6E 736F 6C65 0001   *Hello, console..*"
                + "\n 0010:  FF                                         *.               *\n" + nl,
                out.toString("ISO-8859-1"));
    }
}
