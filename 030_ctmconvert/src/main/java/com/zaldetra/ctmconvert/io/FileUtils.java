/*
 * Static helpers for file input and output: opening readers and writers on a path, deleting a file
 * or a whole directory tree, and turning a string or a directory's files into input streams. The
 * plain reader and writer factories encode and decode with the charset that DraftFormat supplies,
 * and the buffered variants just wrap them. createBufferedReader differs: it uses the platform
 * default charset and lets the caller choose how bad bytes are handled. Every stream, reader or
 * writer returned here is owned by the caller, who must close it.
 */
package com.zaldetra.ctmconvert.io;

import com.zaldetra.ctmconvert.common.draftwriter.DraftFormat;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FileUtils {

    public static Charset getDraftCharset() {
        return DraftFormat.getDraftCharSet();
    }

    /**
     * Closing the returned reader also closes the underlying file stream, which is opened here
     * with no options, so the file must already exist.
     */
    public static Reader createNewReader(Path path) throws IOException {
        Charset charset = getDraftCharset();
        InputStream stream = Files.newInputStream(path);
        return new InputStreamReader(stream, charset);
    }

    /**
     * Failures are only printed, never thrown, so the caller cannot tell whether the file is gone.
     * This includes a file that vanishes between the exists check and the delete.
     */
    public static void deleteIfFileExsist(String filePathAsString) {

        Path pathToFile = Paths.get(filePathAsString);

        try {
            if (Files.exists(pathToFile)) {
                Files.delete(pathToFile);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public static BufferedReader createNewBufferedReader(Path path) throws IOException {
        return new BufferedReader(createNewReader(path));
    }

    /**
     * The options go straight to Files.newOutputStream. With none given, the file is created or
     * truncated and then written.
     */
    public static Writer createNewWriter(Path path, OpenOption... options) throws IOException {
        Charset charset = getDraftCharset();
        OutputStream stream = Files.newOutputStream(path, options);
        return new OutputStreamWriter(stream, charset);
    }

    public static BufferedWriter createNewBufferedWriter(Path path, OpenOption... options) throws IOException {
        return new BufferedWriter(createNewWriter(path, options));
    }

    /**
     * Decodes with the platform default charset, not the draft charset. With REPLACE, bad bytes
     * become replacement characters; with REPORT, a read throws a CharacterCodingException
     * subtype.
     */
    public static BufferedReader createBufferedReader(Path file, CodingErrorAction codingErrorAction) throws IOException {
        CharsetDecoder decoder = Charset //
            .defaultCharset() //
            .newDecoder() //
            .onMalformedInput(codingErrorAction) //
            .onUnmappableCharacter(codingErrorAction);
        InputStream in = Files.newInputStream(file);
        InputStreamReader reader = new InputStreamReader(in, decoder);
        return new BufferedReader(reader);
    }

    /**
     * Depth first: children are deleted before their directory, because a non-empty directory
     * cannot be deleted. A missing path is ignored because of deleteIfExists.
     */
    public static void deleteTree(Path toDelete) throws IOException {
        if (Files.isDirectory(toDelete)) {
            for (Path file : Files.list(toDelete).collect(Collectors.toList())) {
                deleteTree(file);
            }
        }
        Files.deleteIfExists(toDelete);
    }

    public static InputStream newInputStream(String content){
        // getBytes() with no argument encodes with the platform default charset, not the draft
        // charset.
        return new ByteArrayInputStream(content.getBytes());
    }

    /**
     * Lists only the direct entries of the directory, without recursing, and opens one stream per
     * entry in whatever order Files.list returns them. The caller must close every stream in the
     * list.
     */
    public static List<InputStream> getFilesInputStreamFromDirectory(Path directoryPath) throws IOException {
        List<InputStream> inputStreams = new ArrayList<>();

        try (Stream<Path> paths = Files.list(directoryPath)) {
              paths.forEach(path -> {
                try {
                    InputStream inputStream = Files.newInputStream(path);
                    inputStreams.add(inputStream);
                } catch (IOException e) {
                    // An IOException cannot leave the lambda as a checked exception, so it is
                    // wrapped and ends the whole listing.
                    throw new RuntimeException(e);
                }
              });
        }

        return inputStreams;
    }

}
