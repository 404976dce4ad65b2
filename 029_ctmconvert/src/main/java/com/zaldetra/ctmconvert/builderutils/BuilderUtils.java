/*
 * Turns file and directory paths, or a servlet request body, into input for the converter.
 * parseInputData resolves each JSON array entry to a path in the injected FileSystem and opens one
 * stream per file. A directory entry expands into one stream per direct entry of that directory.
 * Every stream is opened here and handed to the caller inside an InputStreamNamePair, left open
 * for the caller to use.
 */
package com.zaldetra.ctmconvert.builderutils;

import com.zaldetra.ctmconvert.InputStreamNamePair;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BuilderUtils {
	private FileSystem fileSystem;

	public BuilderUtils(FileSystem fileSystem) {
		this.fileSystem = fileSystem;
	}

	public List<InputStreamNamePair> parseInputData(JSONArray projectDataFilesPathArray) {
		List<InputStreamNamePair> dataInputStreamList = new ArrayList<>();

		// An IOException on any entry is wrapped in a RuntimeException and stops processing of the
		// remaining entries.
		projectDataFilesPathArray.forEach(arrayItem -> {
			String filePathString = arrayItem.toString();

			try {
				Path fixedPath = getFileFromPath(filePathString);
				// The string is parsed by the default file system first, then re-resolved through
				// the injected one, which decides what the path refers to.
				Path path = fileSystem.getPath(fixedPath.toString());

				if (Files.isDirectory(path)) {
					dataInputStreamList.addAll(getFilesInputStreamNamePairFromDirectory(path));
				}

				else {
					InputStream inputStream = Files.newInputStream(path);
					dataInputStreamList.add(new InputStreamNamePair(path.getFileName().toString(), inputStream));
				}

			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});

		return dataInputStreamList;
	}

	public static Path getFileFromPath(String fullPathStringToFile) {
		Path path = Paths.get(fullPathStringToFile);
		return path;
	}

	public static List<InputStreamNamePair> getFilesInputStreamNamePairFromDirectory(Path directoryPath)
			throws IOException {
		List<InputStreamNamePair> inputStreams = new ArrayList<>();

		// Lists direct entries only, with no recursion; try-with-resources closes the directory
		// listing, not the file streams opened from it.
		try (Stream<Path> paths = Files.list(directoryPath)) {
			paths.forEach(path -> {
				try {
					InputStream inputStream = Files.newInputStream(path);
					inputStreams.add(new InputStreamNamePair(path.toFile().getName(), inputStream));
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			});
		}

		return inputStreams;
	}

	public static JSONObject toJson(HttpServletRequest request) throws IOException {
		ServletInputStream requestAsInputStream = request.getInputStream();
		// Reads the whole body with the platform default charset; a body that is not a JSON object
		// makes the JSONObject constructor throw JSONException.
		String requestBodyJsonString = IOUtils.toString(requestAsInputStream);
		JSONObject requestJson = new JSONObject(requestBodyJsonString);
		return requestJson;
	}

}
