package com.ibm.hsc.filesvr;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The file server answers FsClient over a loopback socket, serving the files of a temporary dump directory. */
class FsServerTest {

    @TempDir
    Path dir;

    private ServerSocket listener;
    private byte[] dump;

    @BeforeEach
    void startServer() throws Exception {
        Path dumps = Files.createDirectory(dir.resolve("dump"));
        dump = new byte[1500000];
        new Random(7).nextBytes(dump);
        System.arraycopy("NEEDLE".getBytes("US-ASCII"), 0, dump, 1200000, 6);
        Files.write(dumps.resolve("SYSDUMP.TEST.1"), dump);
        FsSystem.processArgs(new String[] {"-dir", dumps.toString()});

        listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    new FsServer(listener.accept()).start();
                }
            } catch (Exception e) {
                // listener closed
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    @AfterEach
    void stopServer() throws Exception {
        listener.close();
    }

    private FsClient connect() throws Exception {
        return new FsClient(new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort()));
    }

    @Test
    void clientFetchesADumpFileThroughTheServer() throws Exception {
        Path out = dir.resolve("out");
        connect().readFile("SYSDUMP.TEST.1", out.toString() + "/");
        assertArrayEquals(dump, Files.readAllBytes(out.resolve("SYSDUMP.TEST.1")));
    }

    @Test
    void scanFindsTheDataOnlyWhereItIs() throws Exception {
        FsClient client = connect();
        client.openConnection();
        assertEquals(0, client.scanFile("SYSDUMP.TEST.1", "NEEDLE", new FsScanFilter()));
        FsScanFilter after = new FsScanFilter();
        after.setFileOffset(1200001L);
        assertEquals(1, client.scanFile("SYSDUMP.TEST.1", "NEEDLE", after));
        client.closeConnection();
    }

    @Test
    void openingAMissingFileAnswersFileNotFound() throws Exception {
        FsClient client = connect();
        client.openConnection();
        client.writePacket(new FsFileOpenRequestPacket(client, 1, 0, "SYSDUMP.MISSING"));
        FsPacket answer = client.readPacket();
        assertInstanceOf(FsMessagePacket.class, answer);
        assertEquals(FsException.FILE_NOT_FOUND, answer.getReturnCode());
        client.closeConnection();
    }
}
