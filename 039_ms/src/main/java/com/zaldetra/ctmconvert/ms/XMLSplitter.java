/*
 * Splits one XML file, line by line, into one XML file per task. A line that is a whole comment
 * names the next task, and the lines up to the next such comment become that task's file, placed
 * in subdirectories built from the name. splitXMLFile fills the file and task name lists that the
 * getters return, and detectCharset picks the reader's charset from any byte order mark. Reading
 * stops at end of input or at a line exactly equal to </Tasks>, and errors are logged rather than
 * thrown.
 */
package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class XMLSplitter {

	private static final String TaskStart = "<!--";
	private static final String TaskEnd = "-->";
	private static final String TasksEnd = "</Tasks>";

	/**
	 * Both lists are null until the first splitXMLFile call and are rebuilt on each call.
	 */
	private List<String> filesNamesList = null;
	private List<String> tasksNamesList = null;

	/****************************************************
	 * Getter for file names.
	 */
	public List<String> getFilesNames() {
		return this.filesNamesList;
	}

	/****************************************************
	 * Getter for tasks names.
	 */
	public List<String> getTasksList() {
		return this.tasksNamesList;
	}

	/**
	 * Detects the charset of an input xml file.
	 * 
	 * @return Charset to be used for reading the file of the specified charset.
	 * @throws Exception
	 *             for IOException when reading the file stream.
	 */
	private Charset detectCharset(String fileName) throws Exception {
		try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(fileName))) {
			byte[] bom = new byte[4];
			int bytesRead = bis.read(bom, 0, 4);
			// With fewer than two bytes there is no mark, so the method falls through to UTF-8.
			if (bytesRead >= 2) {
				if ((bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE) {
					// The UTF-32LE mark begins with the UTF-16LE mark, so it is tested inside that
					// branch, before UTF-16LE is returned.
					if (bytesRead >= 4 && bom[2] == 0x00 && bom[3] == 0x00) {
						return Charset.forName("UTF-32LE");
					}
					return StandardCharsets.UTF_16LE;
				} else if ((bom[0] & 0xFF) == 0xFE && (bom[1] & 0xFF) == 0xFF) {
					return StandardCharsets.UTF_16BE;
				} else if (bytesRead >= 3 && (bom[0] & 0xFF) == 0xEF && (bom[1] & 0xFF) == 0xBB
						&& (bom[2] & 0xFF) == 0xBF) {
					return StandardCharsets.UTF_8;
				} else if (bytesRead >= 4 && bom[0] == 0x00 && bom[1] == 0x00 && (bom[2] & 0xFF) == 0xFE
						&& (bom[3] & 0xFF) == 0xFF) {
					return Charset.forName("UTF-32BE");
				}
			}
		}
		// UTF-8 is also chosen for an unrecognised mark or an empty file.
		return StandardCharsets.UTF_8;
	}

	/**************************************************************************************
	 * Splits xml file to tasks xmls.
	 */
	public void splitXMLFile(String inFileName, String outDirectoryName) {
		if (null != this.filesNamesList)
			this.filesNamesList.clear();
		this.filesNamesList = new ArrayList<String>();
		if (null != this.tasksNamesList)
			this.tasksNamesList.clear();
		this.tasksNamesList = new ArrayList<String>();

		try {
            Charset charset = detectCharset(inFileName);

            BufferedReader mainFileReader = new BufferedReader(new InputStreamReader(new FileInputStream(inFileName), charset));
			String sCurrentLine = null;
			String[] parts = null;
			String fileName = null;
			String sCurrentOutName = "";
			StringBuilder sFileContent = new StringBuilder(8192);
			BufferedWriter bufOutStream = null;
			File outFile = null;

			// Create the main directory.
			new File(outDirectoryName).mkdirs();

			while ((null != (sCurrentLine = mainFileReader.readLine())) && (!(sCurrentLine.equals(TasksEnd)))) {
				// Tabs are stripped from every line, so written task bodies lose their indentation
				// tabs.
				sCurrentLine = sCurrentLine.replaceAll("\t", "");
				if (sCurrentLine.trim().length() <= 0)
					continue;

				if (sCurrentLine.startsWith(TaskStart) && sCurrentLine.endsWith(TaskEnd))
				{
					// The file name goes between <!-- and -->
					sCurrentOutName = sCurrentLine.replaceAll(TaskStart, "").replaceAll(TaskEnd, "").trim();
					this.tasksNamesList.add(sCurrentOutName);
					// The body gathered so far belongs to the previous task, so it is written when
					// the next marker arrives. Lines before the first marker are dropped, because
					// outFile is still null and the buffer is cleared.
					if (null != outFile) {
						bufOutStream = new BufferedWriter(new FileWriter(outFile));
						if (null != bufOutStream && null != sFileContent && sFileContent.length() > 0) {
							bufOutStream.write(sFileContent.toString());
							bufOutStream.close();
						}
					}
					sFileContent.setLength(0);
					// Backslash-separated name: the first part is skipped, the middle parts form
					// the sub directory and the last part is the file name.
					parts = sCurrentOutName.split("[\\\\]");
					fileName = parts[parts.length - 1];
					String path = "";
					if (parts.length > 2) {

						for (int i = 1; i < parts.length - 1; i++)
							path += parts[i] + MSGlobals.FILESEPARATOR;
					}
					// A ".." segment aborts the whole split through the catch, so later tasks are
					// not written.
					if (hasParentSegment(path + fileName))
						throw new IOException("Invalid task name: " + sCurrentOutName);
					if (parts.length > 2)
						new File(outDirectoryName + path).mkdirs();
					outFile = new File(outDirectoryName + path + fileName + ".xml");
					this.filesNamesList.add(outFile.toString());
				} else {
					sFileContent.append(sCurrentLine);
					sFileContent.append(System.getProperty("line.separator"));
				}
			}
			// Write the remainder.
			bufOutStream = new BufferedWriter(new FileWriter(outFile));
			if (null != bufOutStream && null != sFileContent && sFileContent.length() > 0) {
				bufOutStream.write(sFileContent.toString());
				bufOutStream.close();
			}
			mainFileReader.close();
		} catch (Exception e) {
			// The lists keep the entries added before the failure.
			ExceptionHandler.writeToExceptionFile("Exception while reading file: " + inFileName + " , Exception: "
					+ e.getMessage());
		}

	}

	/**
	 * Checks whether a relative name contains a parent directory segment.
	 */
	private static boolean hasParentSegment(String relativeName) {
		// The name is split on both backslash and slash, and each segment is trimmed, so " .. "
		// also counts as a parent segment.
		for (String segment : relativeName.split("[\\\\/]")) {
			if (segment.trim().equals(".."))
				return true;
		}
		return false;
	}

}
