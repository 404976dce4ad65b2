/*
 * Copies one source file, or joins several source files, into a target directory under the entry's
 * destination file name, and records the absolute target path on the entry. performImport chooses
 * the single-file or multi-file path and sets the progress maximum to the total source bytes. It
 * then runs a FileMonitor thread on the target, given this::fireProgressEvent as its listener,
 * while the copy runs. The monitor is stopped in a finally block on both paths, and the status set
 * here is also what performImport returns.
 */
package com.zaldetra.ctmconvert.dataimport.fileimporter;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.progress.Progressable;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is responsible to copy the source file (or the contents of several
 * source files) to the target location
 */
public class FIleImporter extends Importer {

	/**
	 * entry and targetDirPath have setters, so one importer can be pointed at another entry or
	 * directory after construction.
	 */
	protected ImportEntry entry;
	private final FileSystem fileSystem;
	private Path targetDirPath;

	public FIleImporter(ImportEntry entry, Path destinationPath) {
		this(entry, FileSystems.getDefault(), destinationPath);
	}
	
	/**
	 * The FileSystem resolves only the source names; the target path is resolved from
	 * targetDirPath.
	 */
	public FIleImporter(ImportEntry entry, FileSystem fileSystem, Path targetDirPath) {
		this.entry = entry;
		this.fileSystem = fileSystem;
		this.targetDirPath = targetDirPath;
	}
	
	public void setEntry(ImportEntry entry) {
		this.entry = entry;
	}

	public void setTargetDirPath(Path targetDirPath) {
		this.targetDirPath = targetDirPath;
	}

	@Override
	public Progressable.ProgressStatus performImport() {
		// With a null entry nothing is done and the current status is returned unchanged.
		if (entry != null) {
			Path sourcePath = fileSystem.getPath(entry.getSourceFullName());
			Path targetFilePath = targetDirPath.resolve(entry.getDestinationFileName());
			// Multi-file mode applies only when the single source name is null or empty and the
			// list has at least one name; otherwise the single name is used.
			if (StringUtils.isEmpty(entry.getSourceFullName()) && entry.getSourceFullNames() != null && !entry.getSourceFullNames().isEmpty()) {
				Progressable.ProgressStatus status = copyFiles(entry.getSourceFullNames(), targetFilePath);
				if (status == Progressable.ProgressStatus.ENDED_SUCCESS) {
					entry.setDestinationPath(targetFilePath.toAbsolutePath().toString());
					setStatus(status);
				} else {
					// A failed optional entry becomes ENDED_WITH_MESSAGE, while a mandatory one
					// keeps the status from copyFiles.
					setStatus(entry.isMandatory() ? status : Progressable.ProgressStatus.ENDED_WITH_MESSAGE );					
				}
			} else {
				FileMonitor fileMonitor = null;
				try {
					if (Files.isRegularFile(sourcePath)) {
						long fileSize = Files.size(sourcePath);
						setProgressMax(fileSize);
						fileMonitor = new FileMonitor(targetFilePath, entry.getID(), this::fireProgressEvent);
						new Thread(fileMonitor).start();
						ConversionLogger.getLogger().info(String.format("Copy file '%s' started", entry.getID()));
						// Files.copy without options throws FileAlreadyExistsException, an
						// IOException, when the target exists, so that case ends in the catch
						// below.
						Files.copy(sourcePath, targetFilePath);
						ConversionLogger.getLogger().info(String.format("Copy file '%s' ended", entry.getID()));
						entry.setDestinationPath(targetFilePath.toAbsolutePath().toString());
						setStatus(Progressable.ProgressStatus.ENDED_SUCCESS);					
					} else {
						// A missing or non-regular source fails only mandatory entries.
						setStatus(entry.isMandatory() ? Progressable.ProgressStatus.ENDED_FAILURE : Progressable.ProgressStatus.ENDED_WITH_MESSAGE );
					}						
				} catch (IOException e) {
					setStatus(entry.isMandatory() ? Progressable.ProgressStatus.ENDED_FAILURE : Progressable.ProgressStatus.ENDED_WITH_MESSAGE );
					ConversionLogger.getLogger().log(Level.INFO, String.format("Unable to copy '%s'", sourcePath.getFileName()), e);
				} finally {
					if (fileMonitor != null)
						fileMonitor.stop();
				}
			}
		}
		return getStatus();
	}

	@Override
	public String getTitle() {
		return "Copy files...";
	}

	@Override
	public String getID() {
		return entry.getID();
	}
	
	/**
	 * Appends the contents of all existing source files to the target file
	 */
	private Progressable.ProgressStatus copyFiles(List<String> sourceFiles, Path targetFilePath) {
		if (sourceFiles == null) {
			return Progressable.ProgressStatus.ENDED_SUCCESS;
		}

		// Names that are not regular files are dropped without notice; if none remain, success is
		// returned without opening the target.
		List<Path> sourcePaths = sourceFiles.stream()
				.map(fileSystem::getPath)
				.filter(sourceFile -> Files.isRegularFile(sourceFile))
				.collect(Collectors.toList());
		
		if (sourcePaths.isEmpty()) {
			return Progressable.ProgressStatus.ENDED_SUCCESS;
		}
		
		setProgressMax(filesSize(sourcePaths));
		FileMonitor fileMonitor = new FileMonitor(targetFilePath, entry.getID(), this::fireProgressEvent);
		new Thread(fileMonitor).start();
		ConversionLogger.getLogger().info("START copy " + entry.getID());
		// The target is opened in append mode, so existing content stays. Each source follows it,
		// decoded and re-encoded as UTF-8 and ended by a line separator: sources 'a' and 'b' give
		// 'a', separator, 'b', separator.
		try(OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(targetFilePath.toFile(), true), StandardCharsets.UTF_8);
			    BufferedWriter bw = new BufferedWriter(fw);
				PrintWriter writer = new PrintWriter(bw)) {
			for (Path sourcePath : sourcePaths) {
				byte[] sourceBytes = Files.readAllBytes(sourcePath);
				writer.write(new String(sourceBytes, StandardCharsets.UTF_8));
				writer.println();					
			}
			
		} catch (IOException ex) {
			ConversionLogger.getLogger().log(Level.INFO, "ERROR copy " + entry.getID(), ex);
			return Progressable.ProgressStatus.ENDED_FAILURE;
		} finally{
			fileMonitor.stop();
		}
		ConversionLogger.getLogger().info("END copy " + entry.getID());
		return Progressable.ProgressStatus.ENDED_SUCCESS;
	}
	
	private long filesSize(List<Path> sourceFiles) {
		return sourceFiles.stream()
		.mapToLong(this::fileSize)
		.sum();
	}
	
	private long fileSize(Path filePath) {
		try {
			return Files.size(filePath);
		} catch (IOException ex) {
			// An unreadable size counts as 0, so it lowers the progress maximum rather than
			// stopping the copy.
			return 0;
		}
	}

}
