/*
 * Builds the output of a ScriptExcelWriter that has a single empty header and one empty record, in
 * memory, then copies those bytes to the given path and returns that path.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class EmptyExcelCreator {
	
	public Path getEmptyExcell(Path dataDir) throws IOException {
		ScriptExcelWriter scriptExcelWriter = new ScriptExcelWriter(new String[] {""});
		scriptExcelWriter.handleStatistic(new IRecord() {	
			public String[] getRecord() {
				return new String[] {""};
			}
		});
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		scriptExcelWriter.write(outStream);
		ByteArrayInputStream csvInputStream = new ByteArrayInputStream(outStream.toByteArray());
		// The path is the target file itself; with REPLACE_EXISTING an existing file is
		// overwritten instead of the copy throwing.
		Files.copy(csvInputStream, dataDir, StandardCopyOption.REPLACE_EXISTING);
		return dataDir;
	}
	
	
}
