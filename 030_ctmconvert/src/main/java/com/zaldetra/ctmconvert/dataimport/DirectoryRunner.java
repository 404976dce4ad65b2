/*
 * Passes each entry directly inside one directory, together with a freshly opened input stream, to
 * a caller-supplied consumer, and closes the stream afterwards.
 */
package com.zaldetra.ctmconvert.dataimport;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

public class DirectoryRunner {

	private Path directory;

	public DirectoryRunner(Path path) {
		this.directory = path;
	}

	public void runOnFiles(BiConsumer<Path, InputStream> consumer) throws IOException {
		try (Stream<Path> filesList = Files.list(directory)) {
			filesList.forEach(path -> {

				// An I/O error on one file is recorded and the remaining files are still
				// processed; only errors from listing the directory reach the caller.
				try {
					InputStream inputStream = Files.newInputStream(path);
					consumer.accept(path, inputStream);
					inputStream.close();
				} catch (IOException e) {
					ExceptionHandler.writeToExceptionFile(e);
				}

			});
		}
	}

}
