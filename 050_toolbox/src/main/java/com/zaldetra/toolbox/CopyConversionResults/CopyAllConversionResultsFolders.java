/*
 * Searches a directory tree for entries with a given name and copies each match into one save
 * location. validate must run first, because it reads the save location from args[0] and the
 * folder name from args[2]; execute then takes the tree root from args[1]. Copy errors go into
 * StdOut and set RC to -1, and getOutput reports either those errors or a success message.
 */
package com.zaldetra.toolbox.CopyConversionResults;

import com.zaldetra.toolbox.ToolBoxCLIEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CopyAllConversionResultsFolders implements ToolBoxCLIEntity {
	private File locationToSave;
	private File conversionDir;
	private List<String> StdOut = new ArrayList<>();
	private String folderToCopy = "CONVERSIONS";
	private String errorMessage;
	private int RC = 0;
	private static final int ERR = -1;

	/**
	 * The name test trims and ignores case. A matching entry is copied whole and never searched
	 * inside. Any other directory is searched recursively, and a null from listFiles ends the loop
	 * for that directory.
	 */
	public void copydAllConversionsFolders(File f) {
		if (f.getName().trim()
				.equalsIgnoreCase(folderToCopy)) {
			try {
				copyFolder(f, locationToSave);
			} catch (IOException e) {
				StdOut.add(e.getMessage());
				// Only the copy of this match stops; the search goes on with the other entries,
				// and RC stays -1 from then on.
				RC = ERR;
			}
		}
		else if (f.isDirectory()) {
			File[] files = f.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				copydAllConversionsFolders(files[i]);
			}
		}

	}

	/**
	 * Mirrors src into dest. Directories are created with mkdir and walked name by name, and files
	 * are copied byte for byte in 1024-byte chunks.
	 */
	private void copyFolder(File src, File dest) throws IOException {

		if (src.isDirectory()) {

			// if directory not exists, create it
			if (!dest.exists()) {
				// mkdir creates one level only. The recursion creates each parent before its
				// children, but the parent of the top-level save location must already exist.
				dest.mkdir();
			}

			// list all the directory contents
			String files[] = src.list();

			for (String file : files) {
				// construct the src and dest file structure
				File srcFile = new File(src, file);
				File destFile = new File(dest, file);
				// recursive copy
				copyFolder(srcFile, destFile);
			}

		} else {
			// if file, then copy it
			// Use bytes stream to support all file types
			InputStream in = new FileInputStream(src);
			// An existing file is truncated and overwritten. Every match is copied into the same
			// save location, so when two matches hold a file with the same relative path, the one
			// copied later wins.
			OutputStream out = new FileOutputStream(dest);

			byte[] buffer = new byte[1024];

			int length;
			// copy the file content in bytes
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}

			in.close();
			out.close();
		}
	}

	@Override
	public void execute(String... args) {
		// The save location and folder name are still the ones set by validate; without that call,
		// locationToSave is null and the name stays "CONVERSIONS".
		conversionDir = new File(args[1]);
		copydAllConversionsFolders(conversionDir);

	}

	@Override
	public boolean validate(String... args) {

		boolean isValid = true;
		if (args.length != 3) {
			// Messages build up across calls, each one starting with a newline.
			errorMessage = (errorMessage == null ? "" : errorMessage) + "\nWrong arguments number";
			isValid = false;
			RC = ERR;
		} else {
			locationToSave = new File(args[0]);
			File conversionDir = new File(args[1]);
			folderToCopy = args[2];
			if (!conversionDir.isDirectory()) {
				isValid = false;
				errorMessage = (errorMessage == null ? "" : errorMessage) + "\nDirectory: "
						+ conversionDir.getAbsolutePath() + " does not exist.";
				RC = ERR;
			}
		}
		return isValid;
	}

	@Override
	public String getUsage() {
		return "USAGE : CopyAllConversionResultsFolders <SAVE_LOCATION> <CONVERSION_TOOL_LOCATION> <FOLDER_NAME_YOU_WHANT_TO_COPY>";
	}

	/**
	 * An empty or null list means no error was recorded, so the success text with the save path is
	 * returned instead.
	 */
	private String ListToString(List<String> strList) {
		StringBuilder toRet = new StringBuilder();
		if (!(strList == null || strList.isEmpty())) {
			for (String str : strList) {
				toRet.append(str).append('\n');
			}
		} else {

			toRet.append("The results of the conversion tool had been successfully copyed to there destination.\n"
					+ locationToSave.getAbsolutePath()).append('\n');
		}
		return toRet.toString();
	}

	@Override
	public String getOutput() {
		return ListToString(StdOut);
	}

	@Override
	public int getRC() {
		return RC;
	}

	@Override
	public String getValidationErrors() {
		return errorMessage;
	}

}
