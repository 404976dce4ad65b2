/*
 * Pairs an input stream with the name of the file it came from. Both are fixed at construction,
 * and this class never opens or closes the stream.
 */
package com.zaldetra.ctmconvert;

import java.io.InputStream;

/**
 * An input of the self-conversion with the name of the file it was read from.
 */
public class InputStreamNamePair {

	private final String fileName;
	private final InputStream inputStream;

	public InputStreamNamePair(String fileName, InputStream inputStream) {
		this.fileName = fileName;
		this.inputStream = inputStream;
	}

	public String getFileName() {
		return fileName;
	}

	public InputStream getInputStream() {
		return inputStream;
	}
}
