/*
 * Splits one JobTrac export file into separate files in an output directory, one for each header
 * line that starts with "CTMCNV ". SplitJobTracFile reads the input in the draft character set and
 * picks each output name from its header. It then copies the following lines into that file until
 * the next header, buffering them and writing them in batches of JobTracGlobals.MaxBufferLines.
 * Each created name is recorded in order for getListOfOutputFileNames, and a progress bar, when
 * given, is polled once per line so a cancel stops the split.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.draftwriter.DraftFormat;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;

public class JobTracInputFileParser {

	/**
	 * Names of the created files, relative to the output directory, in header order; a name
	 * produced by two headers is opened again, overwriting the earlier file, and is listed twice.
	 */
	private final ArrayList<String> m_listOfOutPutFiles;
	private String m_sInFileName;
	private String m_sOutPathName;
	private BaseProgressBar m_progressBar;

	public JobTracInputFileParser(String sInFileName, String sOutPathName) {
		m_listOfOutPutFiles = new ArrayList<String>();
		m_progressBar = null;
		initFields(sInFileName, sOutPathName);
	}

	public JobTracInputFileParser(String sInFileName, String sOutPathName, BaseProgressBar p) {
		m_listOfOutPutFiles = new ArrayList<String>();
		initFields(sInFileName, sOutPathName);
		m_progressBar = p;
	}

	private void initFields(String sInFileName, String sOutPathName) {
		m_sInFileName = sInFileName;
		m_sOutPathName = sOutPathName;
	}

	/**
	 * Returns true once all input is copied, returns false after a logged I/O or parsing failure,
	 * and throws ConvertorCancelClickException on cancel.
	 */
	public boolean SplitJobTracFile() throws ConvertorCancelClickException {
		File dir = new File(m_sOutPathName);
		// mkdir creates only the last path level, so a missing parent directory makes this fail.
		if (!dir.exists() && !dir.mkdir()) {
			ExceptionHandler.writeToExceptionFile("Error in JobTracInputFileParser Constructor");
			ExceptionHandler.writeToExceptionFile("Output directory does not exist or couldn't be created: " + m_sOutPathName);
			return false;
		}

		int iLinesCount = 0;
		int iLineNumberInFile = 0;
		int iMaxLines = JobTracGlobals.MaxBufferLines;
		StringBuilder contents = new StringBuilder();
		File file = new File(m_sInFileName);
		BufferedWriter writer = null;
		String text = null;
		String tempFileName = null;

		//  Open input stream as Buffered Reader
		try (BufferedReader reader = new BufferedReader(new FileReader(file, DraftFormat.getDraftCharSet()))) {
			while ((text = reader.readLine()) != null) {
				if (m_progressBar != null && m_progressBar.isCancelled()) {
					throw new ConvertorCancelClickException();
				} 
				// Strips NUL characters before any test, so a header padded with them is still
				// recognized.
				text = text.replaceAll("\0", "");

				if (text.startsWith("CTMCNV ")) {
					iLineNumberInFile = 0;
					// Writes what is buffered for the previous file before closing it, so a batch
					// smaller than the buffer limit is not lost.
					if (null != writer) {
						if (!contents.isEmpty()) {
							writer.write(contents.toString());
							contents.setLength(0);
							iLinesCount = 0;
						}
						writer.close();
					}
					// Get the Prefix Type in order to create the Output File
					String prefixType = getPrefixType(text);
					if (prefixType.startsWith("EXC")) {
						tempFileName = "EXC.EXC";
					} else if (prefixType.startsWith("RES")) {
						tempFileName = "RES.RES";
					} else if (prefixType.equals("JMF")) {
						tempFileName = "JMF.JMF";
					} else if (prefixType.equals("PRODDATE")) {
						tempFileName = "ADI.ADI";
					} else {
						// Other headers give prefix, underscore, then the trimmed text after the
						// first "=", e.g. "CTMCNV JCL LIB=PROD" gives "JCL_PROD"; a header without
						// "=" throws and the split returns false.
						tempFileName = prefixType + "_" + text.split("=")[1].trim();
					}
					// Rejects names that resolve outside the output directory, such as ones
					// containing "../".
					if (!isInsideDirectory(dir, tempFileName)) {
						throw new IOException("Output file name is outside the output directory: " + tempFileName);
					}
					writer = new BufferedWriter(new FileWriter(m_sOutPathName + Globs.DIRSEP + tempFileName, DraftFormat.getDraftCharSet()));
					m_listOfOutPutFiles.add(tempFileName);
				} else {
					iLineNumberInFile++;
					iLinesCount++;

					// add line to the bottom of the bulk of contents
					if (!text.isEmpty()) {
						contents.append(text);
						contents.append(JobTracGlobals.NewLine);
					}

					// once the bulk reaches the buffer limit, append it to the output
					// this is for the performance
					if (iLinesCount >= iMaxLines && null != writer) {
						writer.write(contents.toString());
						contents.setLength(0);
						iLinesCount = 0;
					}
				}
			}

			// Writes the last partial batch; the later close calls on the already closed writer
			// have no further effect.
			if (!contents.isEmpty() && null != writer) {
				writer.write(contents.toString());
				writer.close();
				contents.setLength(0);
			}

			if (null != writer) { 
				writer.close();
			}
			return true;

		} catch (ConvertorCancelClickException ec) {
			throw ec;
		}
		catch (Exception e) {
			ExceptionHandler.writeToExceptionFile("Error in JobTracInputFileParser Constructor");
			ExceptionHandler.writeToExceptionFile("Exception while reading or writing a file : " + e);
			ExceptionHandler.writeToExceptionFile("In file : " + tempFileName);
			ExceptionHandler.writeToExceptionFile("In Line : " + iLineNumberInFile);
			ExceptionHandler.writeToExceptionFile("Line contents: " + text);
			return false;
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e) {
				ExceptionHandler.writeToExceptionFile("Error in JobTracInputFileParser Constructor");
				ExceptionHandler.writeToExceptionFile("Exception while closing a file : " + e);
				return false;
			}
		}
	}

	public ArrayList<String> getListOfOutputFileNames() {
		return m_listOfOutPutFiles;
	}

	/**
	 * Canonical paths resolve ".." segments first; the target must lie strictly below the base, so
	 * a name resolving to the base itself fails.
	 */
	private static boolean isInsideDirectory(File baseDir, String fileName) throws IOException {
		Path base = baseDir.getCanonicalFile().toPath();
		Path target = new File(baseDir, fileName).getCanonicalFile().toPath();
		return target.startsWith(base) && !target.equals(base);
	}

	/**
	 * Second space-separated word of the header before " LIB=", e.g. "CTMCNV RES LIB=X" gives
	 * "RES"; a header with only one word throws.
	 */
	private String getPrefixType(String sIn) {
		String sTemp = sIn.split(" LIB=")[0];
		return sTemp.split(" ")[1];
	}

}
