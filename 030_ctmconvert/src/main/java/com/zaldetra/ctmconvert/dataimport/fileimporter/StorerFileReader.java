/*
 * Contract for code that handles one given file.
 */
package com.zaldetra.ctmconvert.dataimport.fileimporter;

import java.io.File;

public interface StorerFileReader {
	void readFile(File file);
}
