/*
 * Walks a directory tree and hands each regular file's content to a ScriptreaderAnalyze as an
 * input stream, one file at a time in walk order.
 */
package com.zaldetra.ctmconvert.uc4.research.analyzTools.smiliarScripts;

import com.zaldetra.ctmconvert.uc4.research.ScriptreaderAnalyze;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;
import java.util.stream.Stream;

public class DirectoryReader {
	public void walkOnDirectory(ScriptreaderAnalyze reader, Path path) {
		// Try-with-resources closes the walk stream; if the walk cannot start, the IOException is
		// printed and nothing is read.
		try (Stream<Path> paths = Files.walk(path)) {
			Function<Path,InputStream> mapper= file->{
				try {
					InputStream in;
					in = Files.newInputStream(file);
					return in;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			};
			paths 
					.filter(file->Files.isRegularFile(file)) 
					.map(mapper)
					.forEach(regfile->reader.read(regfile));

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
