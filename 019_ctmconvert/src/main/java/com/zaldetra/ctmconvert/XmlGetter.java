/*
 * Lists the direct entries of a directory, keeps those the path predicate accepts, and streams
 * each one in turn into a UC4XmlReader. The no-arg constructor filters for JOBS files only.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.uc4.xmlJobs.UC4XmlReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class XmlGetter {

	Predicate<? super Path> pathPredicate;

	public XmlGetter(Predicate<? super Path> pathPredicate) {
		this.pathPredicate = pathPredicate;
	}

	public XmlGetter() {
		this(new JobsPredicate());
	}

	public void readJobsFiles(Path path, UC4XmlReader uc4Reader) {
		// Files.list is not recursive, and the try block closes the directory stream.
		try (Stream<Path> paths = Files.list(path)) {
			// Collects the matches before any file is opened, so reading happens after the listing
			// is complete.
			List<Path> xmlfiles = paths.filter(pathPredicate).toList();
			for (Path JOBSpath : xmlfiles) {
				try (InputStream stream = Files.newInputStream(JOBSpath)) {
					readXmlFile(uc4Reader, stream);
				} catch (IOException e) {
					// A failure on one file is rethrown unchecked, so the files after it are not
					// read.
					throw new RuntimeException(e);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void readXmlFile(UC4XmlReader uc4Reader, InputStream stream) {
		uc4Reader.read(stream);
	}
}
