package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.common.exceptions.GUITextFileNotFoundException;
import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Singleton that keeps all text string to be displayed in GUI. The strings are load from file and
 * then obtain by calling get(key).
 */
public class TextManager {
	private static TextManager instance;
	private final Properties stringList = new Properties();

	// Singletone ctor.
	private TextManager() {
	}

	/**
	 * The theme file is loaded second, so its keys override the same keys from the global text
	 * file.
	 */
	private void load() throws GUITextFileNotFoundException {
		loadTextFrom(Globs.GUI_TEXT_FILE);
		loadTextFrom(ThemeConfiguration.get().getGuiTextFilePath());
	}

	private void loadTextFrom(String guiTextPath) throws GUITextFileNotFoundException {
		try (InputStream is = Files.newInputStream(Paths.get(guiTextPath))) {
			stringList.load(is);
		} catch (IOException e) {
			// Any IOException while opening or reading, not only a missing file, is reported as
			// this exception.
			throw new GUITextFileNotFoundException();
		}
	}

	/**
	 * Creates the instance and loads the GUI texts; without it instance() has no texts.
	 */
	public static void initiateInstance() throws GUITextFileNotFoundException {
		instance = new TextManager();
		instance.load();
	}

	/**
	 * If initiateInstance was never called, this creates an empty instance and every get returns
	 * "".
	 */
	public static TextManager instance() {
		if (instance == null) {
			instance = new TextManager();
		}
		return instance;
	}

	public String get(String stringID) {
		// A missing key gives the empty string, never null.
		return stringList.getOrDefault(stringID, "").toString();
	}

	public static void setInstance(TextManager instance) {
		TextManager.instance = instance;
	}
}
