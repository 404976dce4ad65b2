/*
 * Receives comment lines from a JP1Scanner and writes each one, trimmed and ending in a newline,
 * to a file through a buffered writer. The file is truncated on open and gets an empty first line
 * straight away. Write errors go to ExceptionHandler instead of propagating. The output is only
 * sure to be on disk after close flushes the buffer.
 */
package com.zaldetra.ctmconvert.jp1.readers;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Dumps the comments in a different file.
 *
 */
public class CommentsToFileWriter implements JP1Scanner.CommentHandler, AutoCloseable {

    private BufferedWriter bw;

    public CommentsToFileWriter(String path) throws FileNotFoundException {
        bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path, false)));
        // Trimming "" leaves nothing, so the output always begins with a lone line break.
        writeCommentsToFile("", false);
    }

    @Override
    public void handleComment(String comment) {
        writeCommentsToFile(comment, true);
    }

    public void writeCommentsToFile(String comment, boolean append) {
        try {
            bw.write(comment.trim() + "\n");
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    @Override
    public void close() throws IOException {
        bw.close();
    }
}
