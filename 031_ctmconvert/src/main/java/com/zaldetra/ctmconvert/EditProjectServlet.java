/*
 * Handles a POST that edits a project's metadata and can add input files to it. The stored project
 * is loaded by its current name and copied. Only the fields present in the body (vendor,
 * description, target version, name) are overwritten in the copy. Any inputFiles are added first,
 * and then the copy is saved under the original name. The reply holds editStatus and, on success,
 * the edited project data. ConversionException and JSONException both become a failure with a
 * reason.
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

/**
 * Servlet implementation class EditProjectServlet
 */
public class EditProjectServlet extends HttpServlet {
	
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException  {
		SelfConversionRepositoryManager selfConversionRepositoryManager = SelfConversionRepositoryManager.getRepositoryManager();
		JSONObject responseJsonObject = new JSONObject();
		try {
			ServletInputStream requestAsInputStream = request.getInputStream();
			String requestBodyJsonString = IOUtils.toString(requestAsInputStream);
			JSONObject requestBodyJson = new JSONObject(requestBodyJsonString);

			String projectName = requestBodyJson.getString("projectName");
			
			JSONObject projectJsonObject = selfConversionRepositoryManager.getProjectByName(projectName);
			
			// Serialising and reparsing gives an independent copy, so the edits below leave
			// projectJsonObject unchanged; its original projectName is still needed at the save
			// step.
			JSONObject newProjectJsonObject = new JSONObject(projectJsonObject.toString());
			// Each field is changed only if its key is present. For example, a body with just
			// projectName and newProjectDescription changes only the description.
			if(requestBodyJson.has("newProjectVendor")) {
				newProjectJsonObject.put("projectSourceVendorName", requestBodyJson.getString("newProjectVendor"));
			}
			if(requestBodyJson.has("newProjectDescription")) {
				newProjectJsonObject.put("projectDescription", requestBodyJson.getString("newProjectDescription"));
			}
			if(requestBodyJson.has("newProjectTargetCTMVersion")) {
				newProjectJsonObject.put("projectTargetCTMVersion", requestBodyJson.getString("newProjectTargetCTMVersion"));
			}
			if(requestBodyJson.has("newProjectName")) {
				// A rename is only recorded in the copy; the save below is still addressed by the
				// old name.
				newProjectJsonObject.put("projectName", requestBodyJson.getString("newProjectName"));
			}
			
			if(requestBodyJson.has("inputFiles")) {
				// Files are added under the current name before the metadata is saved.
				// addFileToProject receives the response object and may add its own keys to it.
				selfConversionRepositoryManager.addFileToProject(projectName, requestBodyJson.getJSONArray("inputFiles"), responseJsonObject);
			}

			
			// The key comes from the stored project, not the request, so the repository looks the
			// project up under its existing name.
			selfConversionRepositoryManager.editProject(projectJsonObject.getString("projectName") , newProjectJsonObject);
			responseJsonObject.put("editStatus", "success");
			responseJsonObject.put("editProjectData", newProjectJsonObject);
		
		} catch(ConversionException ce) {
				responseJsonObject.put("editStatus", "failure");
				responseJsonObject.put("reason", ce.getMessage());
				
		} catch(JSONException je) {
				responseJsonObject.put("editStatus", "failure");
				responseJsonObject.put("reason", "failed to save edit project - " + je.getMessage());
		}
		
		finally {
			// Runs after success and after both failures, so exactly one JSON line is written.
			response.getWriter().println(responseJsonObject.toString());
		}

		
	}

}
