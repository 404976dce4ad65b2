/*
 * Lists the XML exports of each kind in the data source folder and registers each file in the
 * shared DseriesData, together with a supplier that opens it on demand. readAll runs the five
 * kinds in turn and returns the same DseriesData instance, which the constructor takes or creates
 * empty. No file is read here; opening failures show only when a supplier is called.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Registers the XML exports found in the data source folder (Applications, Calendars, Events,
 * Variables and Resources sub folders, see {@link DseriesData#getInputDir}) in a DseriesData. Only
 * the files' paths are kept: each file is opened again whenever DseriesData hands out its streams.
 */
public class DataReader {
    private final Path dataDir;
    private final DseriesData data;

    public DataReader(Path dataDir) {
        this(dataDir, new DseriesData());
    }

    public DataReader(Path dataDir, DseriesData data) {
        this.dataDir = dataDir;
        this.data = data;
    }

    public DseriesData readAll() {
        readAppFiles();
        readCalFiles();
        readEvtFiles();
        readVarFiles();
        readResourceFiles();
        return data;
    }

    public void readAppFiles() {
        // The file's full path string goes along as its name, with an opener that reopens the file
        // at every call.
        xmlFiles(DseriesGlobals.XML_TYPE.APP).forEach(file -> data.addAppXml(file.toString(), opener(file)));
    }

    public void readCalFiles() {
        xmlFiles(DseriesGlobals.XML_TYPE.CAL).forEach(file -> data.addCalXml(file.toString(), opener(file)));
    }

    public void readEvtFiles() {
        xmlFiles(DseriesGlobals.XML_TYPE.EVT).forEach(file -> data.addEvtXml(file.toString(), opener(file)));
    }

    public void readVarFiles() {
        // Variable files are added without a name, and an opening failure throws VarsIoException
        // naming the file, rather than the plain UncheckedIOException of the other kinds.
        xmlFiles(DseriesGlobals.XML_TYPE.VAR).forEach(file -> data.addVarXml(() -> {
            try {
                return Files.newInputStream(file);
            } catch (IOException e) {
                throw new VarsIoException(file, e);
            }
        }));
    }

    public void readResourceFiles() {
        xmlFiles(DseriesGlobals.XML_TYPE.RESOURCE).forEach(file -> data.addResourceXml(file.toString(), opener(file)));
    }

    /**
     * Each get opens a new stream that the caller has to close; the IOException is rethrown
     * unchecked because a Supplier cannot throw checked exceptions.
     */
    private static Supplier<InputStream> opener(Path file) {
        return () -> {
            try {
                return Files.newInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    /**
     * The ".xml" files (any case) of the type's folder, sorted by name; none when the folder is
     * missing.
     */
    private List<Path> xmlFiles(DseriesGlobals.XML_TYPE type) {
        Path dir = DseriesData.getInputDir(type, dataDir);
        if (!Files.isDirectory(dir)) {
            return Collections.emptyList();
        }
        try (Stream<Path> files = Files.list(dir)) {
            // Sorting by path gives the same registration order on every run, whatever order the
            // file system lists in; "PLAN.XML" passes the extension test just as "plan.xml" does.
            return files.filter(Files::isRegularFile)
                    .filter(file -> file.getFileName().toString().toLowerCase().endsWith(".xml"))
                    .sorted()
                    .collect(Collectors.toList());
        } catch (IOException e) {
            // A folder that cannot be listed is logged and read as empty, so the other kinds are
            // still registered.
            ConversionLogger.getLogger().info("Failed to list folder: " + dir + "\n" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * A variables file that can no longer be opened when its stream is asked for.
     */
    public static class VarsIoException extends RuntimeException {
        public VarsIoException(Path file, IOException cause) {
            super("Failed to open variables file " + file + ": " + cause.getMessage(), cause);
        }
    }
}
