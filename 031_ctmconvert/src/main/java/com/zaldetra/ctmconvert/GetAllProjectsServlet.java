/*
 * Serves a GET that returns every project from the repository manager, wrapped as {"projects":
 * [...]}. Any exception is caught: it is written to the exception file, and a plain-text line
 * starting with "FATAL ERROR - " is sent instead of JSON.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Servlet implementation class GetAllProjectsServlet
 */
public class GetAllProjectsServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	     
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse response) throws ServletException, IOException   {
		SelfConversionRepositoryManager selfConversionRepositoryManager = SelfConversionRepositoryManager.getRepositoryManager();
		try {
			JSONArray projects = selfConversionRepositoryManager.getProjects();
			JSONObject responseJsonObject = new JSONObject();
			responseJsonObject.put("projects", projects);
						
			// The body is written only after the JSON is fully built, so a failure before this
			// point leaves no partial JSON in the response.
			response.getWriter().println(responseJsonObject.toString());
			
			} catch(Exception e) {	
					// This failure body is not JSON, so clients have to handle a non-JSON reply.
					response.getWriter().print("FATAL ERROR - " + e);
					ExceptionHandler.writeToExceptionFile(e);
		}
	}
	
}
