/*
 * Tests the updater two ways. The first test starts ConversionUpdater in a separate JVM, pointed
 * at a local HTTP server that serves a zip and given the pid of a running process. The updater
 * must end that process, unpack the zip over HOME, remove the package and the backup, and run
 * conversion.sh. The second test runs InstallUpdateWorker in this JVM on a zip that breaks partway
 * through and expects the old files back. makeHome builds the HOME layout, with bin/run as the
 * working directory.
 */
package com.zaldetra.ctmconvert.conversion_updater;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zaldetra.ctmconvert.services.FilesManager;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Needs a display (Xvfb): the updater is a window. HOME is the grandparent of the working directory.
 */
class ConversionUpdaterTest {

    /**
     * A new temporary directory for each test, used as HOME by the first and third tests.
     */
    @TempDir
    Path home;

    @Test
    void endsTheProgramInstallsTheDownloadedUpdateAndRestartsTheProgram() throws Exception {
        Path workingDir = makeHome(home);
        // The script writes restarted.txt beside itself, which is the test's only sign that the
        // program was started again.
        Path start = Files.writeString(home.resolve("conversion.sh"), "#!/bin/sh\necho restarted > \"$(dirname \"$0\")/restarted.txt\"\n");
        assertTrue(start.toFile().setExecutable(true));
        byte[] update = zip("data/version.txt", "new", "data/added.txt", "added");
        // Port 0 lets the system pick a free port, bound to loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.zip", exchange -> {
            exchange.sendResponseHeaders(200, update.length);
            exchange.getResponseBody().write(update);
            exchange.close();
        });
        server.start();
        // Its pid is the argument handed to the updater, which must end it.
        Process program = new ProcessBuilder("sleep", "120").start();
        try {
            // The child runs ConversionUpdater's main with the test classpath and with the
            // download URL as a system property. Its working directory is HOME/bin/run, and
            // inheritIO sends its output to the test log.
            Process updater = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "-Dconversion.updater.url=http://127.0.0.1:" + server.getAddress().getPort() + "/update.zip",
                    "-cp", System.getProperty("java.class.path"), ConversionUpdater.class.getName(), String.valueOf(program.pid()))
                    .directory(workingDir.toFile()).inheritIO().start();
            assertTrue(updater.waitFor(90, SECONDS), "the updater ends after restarting the program");
            assertFalse(program.isAlive(), "the running program was ended by its id");
        } finally {
            server.stop(0);
            // Runs on failure too, so neither the server nor the sleeping process outlives the
            // test.
            program.destroyForcibly();
        }
        assertEquals("new", Files.readString(home.resolve("data/version.txt")));
        assertEquals("added", Files.readString(home.resolve("data/added.txt")));
        assertFalse(Files.exists(home.resolve("update.zip")));
        assertFalse(Files.exists(home.resolve("update_backup")));
        // Polls for up to 100 × 100 ms, because the restarted script may still be running after
        // the updater has exited.
        for (int i = 0; i < 100 && !Files.exists(home.resolve("restarted.txt")); i++) {
            Thread.sleep(100);
        }
        assertTrue(Files.exists(home.resolve("restarted.txt")), "conversion.sh was started");
    }

    /**
     * The surefire working directory is target/test-home/bin/run, so HOME is target/test-home here.
     */
    @Test
    void brokenUpdateZipIsRolledBack() throws Exception {
        // Uses the real UpdaterGlobals locations because the worker runs in this JVM; leftovers
        // from an earlier run are deleted first.
        Path testHome = Paths.get(UpdaterGlobals.HOME_DIR);
        for (Path left : new Path[] { testHome.resolve("data"), UpdaterGlobals.BACK_UP_DIRECTORY }) {
            if (Files.exists(left)) {
                new FilesManager().deleteDirectory(left);
            }
        }
        makeHome(testHome);
        byte[] broken = zip("data/version.txt", "new", "data/z.txt", "z".repeat(1000));
        // the second entry's deflate data starts with an invalid block type, so extracting it fails after the first
        int second = indexOf(broken, new byte[] { 'P', 'K', 3, 4 }, 1);
        // A local header is 30 fixed bytes, with the file-name length at offset 26 and the
        // extra-field length at offset 28, so the entry's data starts after both. Only the low
        // byte of each length is read, which is enough for these short names.
        broken[second + 30 + (broken[second + 26] & 0xFF) + (broken[second + 28] & 0xFF)] = (byte) 0xFF;
        Files.write(Paths.get(UpdaterGlobals.UPDATE_PACKAGE_LOCAL_LOCATION), broken);

        // Every 200 ms it asks the Swing thread to dispose any visible JDialog, so no dialog
        // opened during the install keeps the test waiting; an interrupt ends the loop.
        Thread closeDialogs = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                SwingUtilities.invokeLater(() -> {
                    for (Window window : Window.getWindows()) {
                        if (window instanceof JDialog && window.isVisible()) {
                            window.dispose();
                        }
                    }
                });
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closeDialogs.start();
        try {
            InstallUpdateWorker worker = new InstallUpdateWorker();
            worker.execute();
            // false means the install failed; if the result takes more than 30 seconds, get throws
            // TimeoutException.
            assertFalse(worker.get(30, SECONDS));
            // Then waits up to 30 seconds for the progress to reach 100 before checking the files.
            for (int i = 0; i < 300 && worker.getProgress() != 100; i++) {
                Thread.sleep(100);
            }
        } finally {
            closeDialogs.interrupt();
        }
        // The rollback restored the old data and removed both the backup and the package.
        assertEquals("old", Files.readString(testHome.resolve("data/version.txt")));
        assertFalse(Files.exists(UpdaterGlobals.BACK_UP_DIRECTORY));
        assertFalse(Files.exists(Paths.get(UpdaterGlobals.UPDATE_PACKAGE_LOCAL_LOCATION)));
    }

    @Test
    void backupSkipsTopLevelEntriesThatTheHomeDoesNotHaveYet() throws Exception {
        makeHome(home);
        // newdir does not exist in HOME; the backup must skip it and still copy data.
        new FilesBackuper().backUp(home.resolve("update_backup"), java.util.List.of(home.resolve("data"), home.resolve("newdir")));
        assertEquals("old", Files.readString(home.resolve("update_backup/data/version.txt")));
    }

    private static Path makeHome(Path home) throws Exception {
        for (String dir : new String[] { "logs", "temp", "data" }) {
            Files.createDirectories(home.resolve(dir));
        }
        Files.writeString(home.resolve("data/CurrentApp.txt"), "RunningApp=Conversion");
        Files.writeString(home.resolve("data/version.txt"), "old");
        // Returns HOME/bin/run, whose grandparent is HOME.
        return Files.createDirectories(home.resolve("bin/run"));
    }

    private static byte[] zip(String... namesAndTexts) throws Exception {
        // Arguments alternate between entry name and text; each text is written with the
        // platform's default charset.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Returns the start of the match that follows skip earlier matches, so skip 1 gives the
     * second. skip drops only on full matches, and -1 comes back when there are too few matches.
     */
    private static int indexOf(byte[] data, byte[] part, int skip) {
        for (int i = 0; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length && skip-- == 0) {
                return i;
            }
        }
        return -1;
    }
}
