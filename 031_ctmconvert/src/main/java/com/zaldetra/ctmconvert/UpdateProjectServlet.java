/*
 * Handles a POST whose JSON body carries a projectData object, passes that object to the
 * repository manager's updateProject, and replies with a small JSON status. Any exception, such as
 * a malformed body or a missing projectData key, is caught: the reply becomes a plain text error
 * line instead of JSON, and the exception is passed to ExceptionHandler.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class UpdateProjectServlet extends HttpServlet {

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			ServletInputStream requestAsInputStream = request.getInputStream();
			String requestBodyJsonString = IOUtils.toString(requestAsInputStream);
			JSONObject requestBodyJson = new JSONObject(requestBodyJsonString);
			// getJSONObject throws when projectData is absent or not an object, which falls
			// through to the catch below.
			JSONObject projectDataJsonObject = requestBodyJson.getJSONObject("projectData");
			
			SelfConversionRepositoryManager.getRepositoryManager().updateProject(projectDataJsonObject);
			
			JSONObject responseJsonObject = new JSONObject();
			responseJsonObject.put("updateStatus", "succsess");
			response.getWriter().print(responseJsonObject.toString());
		} catch ( Exception e ) {
			response.getWriter().print("FATAL ERROR - " + e);	
			ExceptionHandler.writeToExceptionFile(e);
		}
	}


}
