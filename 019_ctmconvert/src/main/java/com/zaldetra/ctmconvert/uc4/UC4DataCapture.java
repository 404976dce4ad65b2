/*
 * Copies each present UC4 type entry's files into the data source directory as numbered XML files.
 * When the root's title matches the UC4 file entry text, it also converts each entry to CSV with
 * Xml2Csv, and then creates the script files. Progress allows two steps per type: one for copying
 * and one for conversion. A cancel seen on the progress bar throws ConvertorCancelClickException,
 * which the IOException handler does not catch, so it leaves createDataSource. An IOException
 * stops the capture and sets captureFailed, which createDataSource checks.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.uc4.XML.Xml2Csv;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

public class UC4DataCapture {
	private Path dataSourcePath;
	private UC4EntryRoot files;
	private BaseProgressBar progressBar;
	private Path target;
	private boolean captureFailed;
	/**
	 * Captures the UC4 data into the data source directory
	 * @param dataSourcePath - Directory folder path
	 * @param files - UC4 entry root
	 * @param pb ProgressBar
	 */
	public UC4DataCapture(Path dataSourcePath, UC4EntryRoot files, BaseProgressBar pb){
		this.dataSourcePath = dataSourcePath;
		this.files = files;
		progressBar = pb;

	}

	public boolean createDataSource() throws ConvertorCancelClickException{
		if(progressBar != null){
			// Two steps per type cover copying and conversion; when no conversion runs, the bar
			// stops at half its maximum.
			progressBar.setProgressMax(files.getTypeChilds().size() * 2);
		}
		// Reset on each call so that a failure from an earlier run on the same instance does not
		// carry over.
		captureFailed = false;
		handlingUc4ObjectFiles();
		if (captureFailed) {
			return false;
		}

		Uc4ScriptFilesCreationHandler filesCreationHandler = new Uc4ScriptFilesCreationHandler(files, dataSourcePath);
		return filesCreationHandler.createFiles();
	}

	private void handlingUc4ObjectFiles() {
		int i = 0;
		try {
			List<UC4TypeEntry> typeChilds = files.getTypeChilds();
			for (UC4TypeEntry entry : typeChilds) {
				if (entry != null && entry.isExist()){
					if (progressBar != null && progressBar.isCancelled()) {
						throw new ConvertorCancelClickException();
					}
					int fileCounter = 0;
					//Handling Files
					for (UC4FileEntry file : entry.getFileChilds()){
						// Files are named after the tag with a counter that restarts for each
						// entry, for example JOBS_0.xml and JOBS_1.xml; REPLACE_EXISTING
						// overwrites files left by a previous run.
						target = dataSourcePath.resolve(entry.getTagName() + "_" + fileCounter+++ ".xml");
						InputStream stream = file.getStream();
						Files.copy(stream, target, StandardCopyOption.REPLACE_EXISTING);
						if (progressBar != null && progressBar.isCancelled()) {
							throw new ConvertorCancelClickException();
						}
					}
					if (progressBar != null) {
						progressBar.setProgressValue(++i);
					}
					//Transform UC4Object entry
					if(files.getTitle().equals(TextManager.instance().get("UC4_FILE_ENTRY_NAME"))){
						Xml2Csv xml2Csv = new Xml2Csv(entry, dataSourcePath.toAbsolutePath(),
								UC4XMLStructure.getXMLStructure(UC4Globals.UC4_TYPES.valueOf(entry.getTagName())));
						xml2Csv.writeToCsv();
						if (progressBar != null) {
							progressBar.setProgressValue(++i);
							if (progressBar.isCancelled()) {
								throw new ConvertorCancelClickException();
							}
						}
					}
				}
			}
		} catch (IOException e) {
			// An IOException stops the remaining entries and is logged; createDataSource then
			// reports failure without creating the script files.
			ExceptionHandler.writeToExceptionFile(e);
			captureFailed = true;
		}
	}
}
