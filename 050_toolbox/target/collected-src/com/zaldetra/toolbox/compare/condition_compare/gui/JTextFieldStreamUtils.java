package com.zaldetra.toolbox.compare.condition_compare.gui;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JTextField;

public class JTextFieldStreamUtils {
	/**
	 * Opens the file named by the field's text. The caller owns the stream and must close it. A
	 * missing file throws IOException.
	 */
	public static InputStream getStream(JTextField draftInput) throws IOException {
		String draftPathAsString = draftInput.getText();

		Path path = Paths.get(draftPathAsString);

		InputStream input = Files.newInputStream(path);
		return input;
	}
}
