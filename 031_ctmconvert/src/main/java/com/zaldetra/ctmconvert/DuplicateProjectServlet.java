/*
 * Handles a POST that duplicates a project into a new one named by targetProjectName. The whole
 * request JSON is passed to a ProjectDuplicator built on the default file system and the shared
 * repository manager. On a ConversionException the target project's file structure is reverted and
 * a failure with its reason is returned. The outer finally writes the response on every handled
 * path.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.exceptions.ConversionException;

import java.io.IOException;
import java.nio.file.FileSystems;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Servlet implementation class DuplicateProjectServlet
 */
public class DuplicateProjectServlet extends HttpServlet {
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException  {
		SelfConversionRepositoryManager selfConversionRepositoryManager = SelfConversionRepositoryManager.getRepositoryManager();
		JSONObject responseJsonObject = new JSONObject();
		// Declared outside the try so the catch block can revert the target project by name.
		String targetProjectName = "";
		try {
			ServletInputStream requestAsInputStream = request.getInputStream();
			String requestBodyJsonString = IOUtils.toString(requestAsInputStream);
			JSONObject requestJsonObject = new JSONObject(requestBodyJsonString);
			
			targetProjectName = requestJsonObject.getString("targetProjectName");
			

			// A new duplicator is created for each request; it holds no state between calls.
			ProjectDuplicator duplicator = new ProjectDuplicator(FileSystems.getDefault(), selfConversionRepositoryManager);
			duplicator.duplicateProject(requestJsonObject);
			responseJsonObject.put("status", "success");

		} catch (ConversionException e) {

			// If the revert fails, that error is logged and return runs. The inner finally still
			// records the failure and logs the original error, and the outer finally still writes
			// the response.
			try {
				//TODO: need to do redirect here?
				selfConversionRepositoryManager.revertProjectFileStructure(targetProjectName);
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
