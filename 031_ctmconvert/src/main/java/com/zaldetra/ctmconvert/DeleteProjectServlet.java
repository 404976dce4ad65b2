/*
 * Handles a POST whose JSON body names a project to delete, and answers with deleteStatus success
 * or failure. ConversionException from the repository and JSONException from a malformed body or
 * missing key each become a failure with a reason. The finally block writes the response on every
 * handled path.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.exceptions.ConversionException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteProjectServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException  {
		SelfConversionRepositoryManager selfConversionRepositoryManager = SelfConversionRepositoryManager.getRepositoryManager();
		JSONObject jsonResponse = new JSONObject();
		try {
			ServletInputStream requestAsInputStream = request.getInputStream();
			String requestBodyJsonString = IOUtils.toString(requestAsInputStream);
			JSONObject requestBodyJson = new JSONObject(requestBodyJsonString);
			
			// getString throws JSONException when projectName is absent or not a string, and the
			// second catch handles that.
			String projectName = requestBodyJson.getString("projectName");
			// Only reached once the body parsed, so a failed parse never triggers a delete.
			selfConversionRepositoryManager.deleteProjectByName(projectName);
			jsonResponse.put("deleteStatus", "success");

			} catch(ConversionException ce) {
					jsonResponse.put("deleteStatus", "failure");
					jsonResponse.put("reason", ce.getMessage());

			} catch(JSONException je) {
					jsonResponse.put("deleteStatus", "failure");
					jsonResponse.put("reason", "failed to read rules JSON - " + je.getMessage());

			} finally {
					// Runs after success and after both failures, so the client always gets one
					// JSON line back.
					response.getWriter().println(jsonResponse.toString());
			}
	}

}
