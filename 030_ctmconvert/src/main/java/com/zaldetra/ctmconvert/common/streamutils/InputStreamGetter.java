/*
 * Opens a file for reading and never returns null: a missing file or a failed open is logged at
 * info level and yields an empty in-memory stream instead.
 */
package com.zaldetra.ctmconvert.common.streamutils;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class InputStreamGetter {
	public InputStream getInputStream(Path filePath) {
		String empty = "";
		// This is the default result, replaced only when the file opens; callers should close
		// whatever they get.
		InputStream fileInputStream = new ByteArrayInputStream(empty.getBytes());
		if (Files.exists(filePath)) {
			try {
				fileInputStream = Files.newInputStream(filePath);
			} catch (IOException e) {
				ConversionLogger.getLogger().info(e.getMessage());
			}
		} else {
			ConversionLogger.getLogger().info("File does not exists: " + filePath.getFileName());
		}
		return fileInputStream;
	}
}
