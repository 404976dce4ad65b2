/*
 * Lists the names of the files in a project's data directory as JSON under "projectDataFile".
 * Listing and project-name checks are delegated to InputFilesExtractor.extractFileName. A refused
 * name or an unreadable directory surfaces as IOException and becomes status "failure" with a
 * reason, and the finally block always writes the object.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Servlet implementation class GetProjectDataFilesServlet
 */
public class GetProjectDataFilesServlet extends HttpServlet {
	private static final long serialVersionUID = -261039618506003147L;


	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

		JSONObject responseJsonObject = new JSONObject();
		try {
			String projectName = req.getParameter("projectName");
			InputFilesExtractor inputFilesExtractor = new InputFilesExtractor();
			// Only the last path element of each entry is returned, not its full path.
			JSONArray projectDataFilesNames = inputFilesExtractor.extractFileName(projectName);

			responseJsonObject.put("status", "success");
			responseJsonObject.put("projectDataFile", projectDataFilesNames);
		} catch (JSONException | IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
			responseJsonObject.put("status", "failure");
			responseJsonObject.put("reason", "failed to get project data files -\r\n" + e.getMessage());
		}
		finally {
			resp.getWriter().println(responseJsonObject.toString());
		}
	}

}
