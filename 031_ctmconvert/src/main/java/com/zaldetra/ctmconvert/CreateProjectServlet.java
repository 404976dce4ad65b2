/*
 * Handles a POST that creates a project. The JSON body must hold a projectData object, which
 * contains projectName, and a projectDataFile array. The repository manager creates the project
 * and saves it to disk, and the stored project is returned with status success. On a
 * ConversionException the partly created file structure is reverted and a failure with its reason
 * is reported. The outer finally always writes whatever the response object holds.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.exceptions.ConversionException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CreateProjectServlet extends HttpServlet {
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException  {
		SelfConversionRepositoryManager selfConversionRepositoryManager = SelfConversionRepositoryManager.getRepositoryManager();
		JSONObject responseJsonObject = new JSONObject();
		// Declared outside the try so the catch block can pass the name to
		// revertProjectFileStructure.
		String projectName = "";
		try {
			ServletInputStream requestAsInputStream = request.getInputStream();
			String requestBodyJsonString = IOUtils.toString(requestAsInputStream);
			JSONObject requestBodyJson = new JSONObject(requestBodyJsonString);

			JSONObject  projectDataJsonObject = requestBodyJson.getJSONObject("projectData");
			JSONArray projectDataFilesPathArray = requestBodyJson.getJSONArray("projectDataFile");

			projectName = projectDataJsonObject.getString("projectName");
			selfConversionRepositoryManager.createProjectAndSaveToDisk(projectDataJsonObject, projectDataFilesPathArray);
			responseJsonObject.put("status", "success");

			// Reread from the repository after saving, so the client gets the project as it was
			// stored.
			responseJsonObject.put("project", selfConversionRepositoryManager.getProjectByName(projectName));

		} catch (ConversionException e) {

			// If the revert itself fails, its error is logged and return runs. Even then, the
			// inner finally still marks the response as failure and logs the original error, and
			// the outer finally still writes the response.
			try {
				//TODO: need to do redirect here?
				selfConversionRepositoryManager.revertProjectFileStructure(projectName);
			} catch (ConversionException ce) {
				ExceptionHandler.writeToExceptionFile(ce);
				return;
			}
			finally {
				responseJsonObject.put("status", "failure");
				responseJsonObject.put("reason", e.getMessage());
				ExceptionHandler.writeToExceptionFile(e);
				}
		}

		finally {
			response.getWriter().println(responseJsonObject.toString());
		}

	}

}
