/*
 * Answers a GET with every rule the shared SelfConversionRepositoryManager holds, wrapped as a
 * JSON object whose single key is "rules". Any exception while fetching or serializing is caught:
 * the client then gets a plain "FATAL ERROR - " text line instead of JSON, and the exception is
 * passed to ExceptionHandler for logging.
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
 * Servlet implementation class GetAllRulesServlet
 */
public class GetAllRulesServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/*
	 * 
	 * In this servlet we return all the rules held by the repository manager.
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse response) throws ServletException, IOException {
		// The manager is fetched through its static accessor, outside the try, so every request
		// reads from the same shared instance.
		SelfConversionRepositoryManager selfConversionRepositoryManager = SelfConversionRepositoryManager
				.getRepositoryManager();
		try {

			JSONArray rules = selfConversionRepositoryManager.getRules();
			JSONObject responseJsonObject = new JSONObject();
			responseJsonObject.put("rules", rules);
			response.getWriter().println(responseJsonObject.toString());
		} catch (Exception e) {
			response.getWriter().print("FATAL ERROR - " + e);
			ExceptionHandler.writeToExceptionFile(e);
		}

	}

}
