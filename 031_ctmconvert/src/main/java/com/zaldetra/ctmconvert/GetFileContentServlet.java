/*
 * Returns the text of one data file of a self-conversion project as JSON. doGet first requires
 * projectName to be one path segment (isSingleName), then requires fileName to resolve strictly
 * below that project's data directory (checkWithinDirectory), and only then reads the file with
 * readFileContentToString. A ConversionException from any step becomes status "failure" with a
 * reason. The finally block always writes the JSON object, so the client gets a body on both
 * paths.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.builderutils.BuilderUtils;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.exceptions.ConversionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/**
 * Servlet implementation class GetFileContentServlet
 */
public class GetFileContentServlet extends HttpServlet {
	private static final long serialVersionUID = 6306088768444594588L;

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		JSONObject responseJsonObject = new JSONObject();
		try {
			/*
			 * read the relevant parameters
			 */
			String projectName = req.getParameter("projectName");
			String fileName = req.getParameter("fileName");

			// The project name is checked before it is formatted into the directory pattern,
			// because a name such as "a/b" or ".." would move the base directory used by the file
			// check below.
			if (!isSingleName(projectName)) {
				throw new ConversionException("invalid project name");
			}
			String projectDataDir = String.format(Globs.SELF_CONVERSION_DATA_DIR_PATTERN, projectName);
			checkWithinDirectory(projectDataDir, fileName);

			// The file is read through this unnormalized string, and the check above has already
			// shown that its normalized form stays inside the project directory.
			String projectFullDataPath = projectDataDir + Globs.DIRSEP + fileName;

			String dataFileContent = readFileContentToString(projectFullDataPath);

			responseJsonObject.put("status", "success");
			responseJsonObject.put("fileContentString", dataFileContent);

		} catch (ConversionException e) {
			ExceptionHandler.writeToExceptionFile(e);
			responseJsonObject.put("status", "failure");
			responseJsonObject.put("reason", "failed to get input file content -\r\n" + e.getMessage());
		} 
		finally {
			resp.getWriter().println(responseJsonObject.toString());
		}
	}

	/**
	 * Rejects null, empty, "." and ".." outright, then lets Paths parse the name: "proj" has one
	 * element and passes, while "a/b" has two and fails. A string the platform cannot parse throws
	 * InvalidPathException and also fails.
	 */
	private static boolean isSingleName(String name) {
		if (name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)) {
			return false;
		}
		try {
			Path namePath = Paths.get(name);
			return !namePath.isAbsolute() && namePath.getRoot() == null && namePath.getNameCount() == 1;
		} catch (InvalidPathException e) {
			return false;
		}
	}

	/**
	 * Both paths are made absolute and normalized so that ".." segments collapse before the prefix
	 * test. With base /data/p, "../q/f" becomes /data/q/f and is refused. "." normalizes to the
	 * base itself and is refused by the equals test. Path.startsWith compares whole name elements,
	 * so /data/p2 does not count as inside /data/p.
	 */
	private static void checkWithinDirectory(String directory, String fileName) throws ConversionException {
		if (fileName == null) {
			throw new ConversionException("invalid file name");
		}
		try {
			Path base = Paths.get(directory).toAbsolutePath().normalize();
			Path target = base.resolve(fileName).normalize();
			if (!target.startsWith(base) || target.equals(base)) {
				throw new ConversionException("invalid file name");
			}
		} catch (InvalidPathException e) {
			throw new ConversionException("invalid file name");
		}
	}

	/**
	 * Reads line by line and appends "\r\n" after every line, so all line endings come back as
	 * CRLF and a final CRLF is always added. An empty file yields "". IOException is rethrown as
	 * ConversionException carrying its message.
	 */
	private String readFileContentToString(String fullPathStringToFile) throws ConversionException {
		StringBuilder result = new StringBuilder();
		try {
			Path pathToFile = BuilderUtils.getFileFromPath(fullPathStringToFile);
			
			try (BufferedReader br = Files.newBufferedReader(pathToFile)) {
				String line;
				while ((line = br.readLine()) != null) {
					result.append(line + "\r\n");
				}
			}
		} catch (IOException e) {
			throw new ConversionException("failed reading input file content -\r\n" + e.getMessage());
		}
		return result.toString();
	}
}
