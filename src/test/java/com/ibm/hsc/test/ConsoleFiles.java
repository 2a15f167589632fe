package com.ibm.hsc.test;

import java.net.InetAddress;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Lays out the console's files as the README's starts install them, for a test that reaches them
 * through the program's own code on a machine where the console was never installed: the data
 * files (/opt/hsc/data, its access policies, /opt/ccfw/data), the folders the code writes in, and
 * the name the access-control client connects by. Once per test JVM; use it as
 * {@code @ExtendWith(ConsoleFiles.class)} or call {@link #install()}.
 */
public class ConsoleFiles implements BeforeAllCallback {

    private static boolean installed;

    @Override
    public void beforeAll(ExtensionContext context) throws Exception {
        install();
    }

    public static synchronized void install() throws Exception {
        if (installed)
            return;
        copy("/data/hsc", "/opt/hsc/data");
        copy("/data/access", "/opt/hsc/data/access");
        copy("/data/ccfw", "/opt/ccfw/data");
        for (String dir : new String[] {"/opt/hsc/bin", "/opt/hsc/data/sysplan", "/var/hsc/log", "/var/hsc/access/db", "/dump"})
            Files.createDirectories(Paths.get(dir));
        Path hosts = Paths.get("/etc/hosts");
        if (!Arrays.asList(Files.readString(hosts).split("\\s+")).contains("localhost.localdomain"))
            Files.writeString(hosts, "\n" + InetAddress.getLoopbackAddress().getHostAddress()
                + " localhost.localdomain\n", StandardOpenOption.APPEND);
        installed = true;
    }

    /** Copies the files of a class path folder into the folder, each through a temporary file. */
    private static void copy(String resource, String to) throws Exception {
        Path dir = Files.createDirectories(Paths.get(to));
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(ConsoleFiles.class.getResource(resource).toURI()))) {
            for (Path f : files) {
                Path tmp = Files.createTempFile(dir, f.getFileName().toString(), ".tmp");
                Files.copy(f, tmp, StandardCopyOption.REPLACE_EXISTING);
                Files.move(tmp, dir.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
