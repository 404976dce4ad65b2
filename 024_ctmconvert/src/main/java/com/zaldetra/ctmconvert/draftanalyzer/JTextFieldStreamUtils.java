/*
 * Opens a file input stream from the path text the wrapped field holds when getStream is called,
 * so edits made after construction are picked up.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JTextField;

public class JTextFieldStreamUtils {
	
	private JTextField DraftInput;
	
	public JTextFieldStreamUtils(JTextField draftInput) {
		this.DraftInput = draftInput;
	}

	public InputStream getStream() throws IOException {
		String draftPathAsString = this.DraftInput.getText();
		Path path = Paths.get(draftPathAsString);
		InputStream input = Files.newInputStream(path);
		return input;
	}
}
