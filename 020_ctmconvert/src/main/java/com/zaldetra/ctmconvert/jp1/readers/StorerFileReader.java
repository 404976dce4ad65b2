/*
 * Contract for reading an entire data file given as a java.io.File.
 */
package com.zaldetra.ctmconvert.jp1.readers;

import java.io.File;

public interface StorerFileReader {
	public void readFile(File dataFile);

}
