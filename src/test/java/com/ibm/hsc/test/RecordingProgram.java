package com.ibm.hsc.test;

import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * Puts in place, for one test, an appliance program that is not in the project: a shell script
 * that writes each of its arguments on a line of its own and ends with 0. A name the code runs with
 * its folder goes there; a bare name, which the code finds on its PATH, goes to /usr/local/bin (the
 * test is skipped when that is not on the test's PATH). close() removes the script and what it
 * wrote. It refuses to stand in for a program that is there.
 */
public final class RecordingProgram implements AutoCloseable {

    private static final String PATH_FOLDER = "/usr/local/bin";

    private final Path program;
    private final Path record;

    public RecordingProgram(String name) throws IOException {
        if (name.indexOf('/') < 0)
            assumeTrue(Arrays.asList(System.getenv("PATH").split(":")).contains(PATH_FOLDER), PATH_FOLDER + " is not on the PATH");
        Path p = name.indexOf('/') < 0 ? Paths.get(PATH_FOLDER, name) : Paths.get(name);
        if (Files.exists(p))
            throw new IllegalStateException(p + " is there already");
        record = Files.createTempFile("arguments", ".txt");
        Files.createDirectories(p.getParent());
        Files.writeString(p, "#!/bin/sh\nfor a in \"$@\"; do printf '%s\\n' \"$a\"; done > " + record + "\n");
        p.toFile().setExecutable(true);
        program = p;
    }

    /** The arguments of the program's last run, one a line. */
    public List<String> arguments() throws IOException {
        return Files.readAllLines(record);
    }

    @Override
    public void close() throws IOException {
        Files.deleteIfExists(program);
        Files.deleteIfExists(record);
    }
}
