/*
 * Performs the file-copying import. It flattens the entries, including those nested in
 * SubSectionTitle groups, into the ones that name files or directories. It then copies each in
 * order, reporting progress and honoring stop requests. A successful copy records its destination
 * on the entry through setDestinationPath.
 */
package com.zaldetra.ctmconvert.dataimport;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Stream;

/**
 * Copies the files and directories the entries point at into the target directory (the project's data directory),
 * each under its DestinationFileName (or its own name when that is empty). An entry whose source is missing fails
 * the import when it is mandatory and is skipped otherwise.
 */
public class VendorImporter extends EntriesImporter {
	/**
	 * Protected so that a subclass can set it just before performImport runs.
	 */
	protected Path targetDir;

	public VendorImporter(ImportEntryList entries, Path targetDir) {
		super(entries);
		this.targetDir = targetDir;
	}

	@Override
	public ProgressStatus performImport() {
		List<ImportEntry> fileEntries = new ArrayList<>();
		for (ImportEntry entry : entries) {
			collectFileEntries(entry, fileEntries);
		}
		// Progress counts only file entries; three files in a group plus one text entry give a
		// maximum of 3.
		setProgressMax(fileEntries.size());
		int done = 0;
		for (ImportEntry entry : fileEntries) {
			// Stop is checked before each entry, so a copy that has started always finishes.
			if (isStopped()) {
				setStatus(ProgressStatus.ENDED_STOPED);
				return getStatus();
			}
			// An optional entry that fails is skipped and still counted as done.
			if (!importEntry(entry) && entry.isMandatory()) {
				setStatus(ProgressStatus.ENDED_FAILURE);
				return getStatus();
			}
			setCurrentProgress(++done);
		}
		setStatus(ProgressStatus.ENDED_SUCCESS);
		return getStatus();
	}

	private void collectFileEntries(ImportEntry entry, List<ImportEntry> fileEntries) {
		switch (entry.getType()) {
		case SubSectionTitle:
			for (ImportEntry child : entry.getImportEntryChildren()) {
				collectFileEntries(child, fileEntries);
			}
			break;
		case TextInput:
		case List:
		case DBTable:
			break;
		default:
			fileEntries.add(entry);
			break;
		}
	}

	/**
	 * Copies one entry's source; false when there is nothing to copy or the copy fails.
	 */
	protected boolean importEntry(ImportEntry entry) {
		List<String> sources = new ArrayList<>();
		// A single non-empty full name takes precedence over the list of names.
		if (entry.getSourceFullName() != null && !entry.getSourceFullName().isEmpty()) {
			sources.add(entry.getSourceFullName());
		} else if (entry.getSourceFullNames() != null) {
			sources.addAll(entry.getSourceFullNames());
		}
		if (sources.isEmpty()) {
			return false;
		}
		try {
			Files.createDirectories(targetDir);
			Path target = null;
			for (String source : sources) {
				Path sourcePath = Paths.get(source);
				if (!Files.exists(sourcePath)) {
					// A missing source ends this entry; with several sources, those already copied
					// stay in place.
					return false;
				}
				String destinationName = entry.getDestinationFileName();
				// With several sources the destination name is ignored because they cannot share
				// one name, so a.txt and b.txt keep their own names under targetDir.
				if (destinationName == null || destinationName.isEmpty() || sources.size() > 1) {
					destinationName = sourcePath.getFileName().toString();
				}
				target = targetDir.resolve(destinationName);
				copy(sourcePath, target);
			}
			// A single source records the path it was copied to; several sources record the
			// directory that holds them.
			entry.setDestinationPath((sources.size() > 1 ? targetDir : target).toAbsolutePath().toString());
			return true;
		} catch (IOException e) {
			ConversionLogger.getLogger().log(Level.INFO, String.format("Unable to copy '%s'", entry.getID()), e);
			return false;
		}
	}

	private static void copy(Path source, Path target) throws IOException {
		if (Files.isDirectory(source)) {
			try (Stream<Path> paths = Files.walk(source)) {
				for (Path path : (Iterable<Path>) paths::iterator) {
					// The relative path is resolved as a string, which also works when source and
					// target are on different file systems.
					Path destination = target.resolve(source.relativize(path).toString());
					if (Files.isDirectory(path)) {
						// Files.walk lists a directory before its contents, so each directory
						// exists before files are copied into it.
						Files.createDirectories(destination);
					} else {
						Files.copy(path, destination, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		} else {
			Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@Override
	public String getTitle() {
		return "Copy files...";
	}
}
