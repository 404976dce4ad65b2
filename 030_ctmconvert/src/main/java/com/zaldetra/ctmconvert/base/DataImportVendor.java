/*
 * Base for one source of imported data. Subclasses run the import against a progress bar and
 * supply the next panel, field data, help title and focus target. The defaults here report no
 * previous panel, the default position, no fixed size and no pending changes. It also empties the
 * current project's data and data object directories, deleting their contents while keeping the
 * folders.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

public abstract class DataImportVendor
{
	public enum ImportPosition { START, MIDDLE, END, DEFAULT }

	protected BaseContentPanel importPanel;
	
	public abstract FlowGlobals.COMPLETION_MODE performDataImport(String logFileName, BaseProgressBar progressBar);
	
	public abstract BaseContentPanel getNextPanel();
	public BaseContentPanel getPrevPanel() { return null; }
	
	public abstract String getFieldsData();

	public abstract String getHelpTitle();
	
	public abstract Component getDefaultFocusedComponent();
	
	public ImportPosition getImportPosition() { return ImportPosition.DEFAULT; };

	public Dimension getSize() { return null; }
	
	public boolean isComplexPanel() { return false; }
	
	public boolean eligibleForNext() { return true; }

	public void cleanPanels() { return; }
	
	public boolean updateData() { return true; }

	public boolean checkForChanges() { return false; }

	/**
	 * Empties the current project's data directories before an import, or after one that failed.
	 */
	public void cleanupProjectDirectory() { cleanupDirectories(); }

	/**
	 * Deletes what the current project's data and data object directories hold (the directories stay).
	 */
	public static void cleanupDirectories() {
		emptyDirectory(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		emptyDirectory(Paths.get(ConversionEntitiesService.getCurrentProjectDataObjectDirectory()));
	}

	private static void emptyDirectory(Path directory) {
		// A missing path or a plain file is ignored; nothing is created or deleted.
		if (!Files.isDirectory(directory)) {
			return;
		}
		try (Stream<Path> paths = Files.walk(directory)) {
			// Reverse order puts each child before its parent, so files go before the folders
			// holding them and every folder is already empty when its turn comes. The root itself
			// is filtered out so it stays. A delete that fails returns false and is ignored.
			paths.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(directory)).forEach(path -> path.toFile().delete());
		} catch (IOException e) {
			ConversionLogger.getLogger().info("Unable to clean " + directory + ": " + e.getMessage());
		}
	}
}
