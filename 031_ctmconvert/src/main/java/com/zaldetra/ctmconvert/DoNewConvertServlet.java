/*
 * Runs a conversion for a saved project and reports the results as JSON. The request supplies the
 * project name, target version, draft format and rules. The input file paths are looked up on the
 * server from the project name, and the draft path is built inside the project directory. A
 * SelfConversionExecuter is then run with the injected data parser. Counts come from the
 * executer's DataAccumulator and from the returned Workspace, and the XML output is returned as a
 * string. The draft format is stored in the global SettingsTable, and Context is reset after every
 * request.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.builderutils.BuilderUtils;
import com.zaldetra.ctmconvert.builderutils.CalculateJobTypes;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.common.exceptions.ConversionRuntimeException;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;
import com.zaldetra.ctmconvert.exception.ScriptRuleException;
import com.zaldetra.ctmconvert.rule.RulesParser;
import com.zaldetra.ctmconvert.rule.RulesProvider;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;
import com.zaldetra.ctmconvert.workspace.Workspace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.Optional;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoNewConvertServlet extends HttpServlet {
	/**
	 * Both collaborators come in through the two-argument constructor, so other ones can be
	 * supplied in place of the repository singleton and the default parser.
	 */
	private final SelfConversionRepositoryManager repositoryManager;
	private final SelfConversionDataParser dataParser;
	
	public DoNewConvertServlet() {
		// The method reference binds one BuilderUtils on the default file system, and that
		// instance serves every request handled by this servlet object.
		this(SelfConversionRepositoryManager.getRepositoryManager(), new BuilderUtils(FileSystems.getDefault())::parseInputData);
	}
	
	public DoNewConvertServlet(SelfConversionRepositoryManager repositoryManager, SelfConversionDataParser dataParser) {
		this.repositoryManager = repositoryManager;
		this.dataParser = dataParser;
	}
	
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		JSONObject jsonResponse = new JSONObject();
		// Every response key starts as an empty string, so a failure response still carries the
		// full key set; setFailResponseJson then overwrites only status and message.
		initResponseJason(jsonResponse);		
		try{
			
			ServletInputStream requestAsInputStream = request.getInputStream();
			String requestBodyJsonString = IOUtils.toString(requestAsInputStream);
			JSONObject requestJsonObject = new JSONObject(requestBodyJsonString);

			String projectName = requestJsonObject.getString("projectName");
			
			InputFilesExtractor inputFilesExtractor = new InputFilesExtractor(repositoryManager.getFileSystem());
			// The input files are found on the server from the project name, not read from the
			// request.
			JSONArray projectDataFilesPathArray = inputFilesExtractor.extractFullPath(projectName);

			String version = requestJsonObject.getString("projectTargetCTMVersion");
			String draftFormat =  requestJsonObject.getString("draftFormat");
			// This is a global setting, so it stays in effect for later requests. Any value other
			// than exactly "json" stores false; for example "JSON" or "xml" both give false.
			SettingsTable.instance().setProperty(SettingsBooleanKeys.JSON_DRAFT_FORMAT, draftFormat.equals("json"));
			
			JSONArray rulesJsonArray = requestJsonObject.getJSONArray("rules");
			RulesProvider rulesParser = new RulesParser(rulesJsonArray);
			Path resultDraftPath = getResultDraftPath(projectName);
			SelfConversionExecuter selfConversionExecution = new SelfConversionExecuter(dataParser);
			
			// The accumulator and XML writer are read from this same executer after the call
			// returns, so they reflect this run only.
			Workspace workspace = selfConversionExecution.executeConversion(projectDataFilesPathArray , rulesParser, resultDraftPath, version);
			DataAccumulator dataAccumulator = selfConversionExecution.getDataAccumulator();

			ByteArrayOutputStream outputXmlWriter = selfConversionExecution.getOutputXmlWriter();
			String outputXmlContent = outputXmlWriter.toString();
			setSuccessResponseJson(jsonResponse, dataAccumulator, resultDraftPath, workspace, outputXmlContent);
			
			response.getWriter().print(jsonResponse.toString());

			
		} catch (ConversionRuntimeException | ConvertorCancelClickException | ConvertorException | ScriptRuleException | JSONException |IOException e) {
			// An exception with no message gives an empty string instead of a null value in the
			// response.
			String message = Optional.ofNullable(e.getMessage()).orElse("");
			setFailResponseJson(jsonResponse, message);
			response.getWriter().print(jsonResponse.toString());
			ExceptionHandler.writeToExceptionFile(e);
		} catch (RuntimeException e){
			// Reached only for runtime exceptions not named in the catch above; the full stack
			// trace goes into the message sent to the client.
			String message = "Runtime Exception  -> Please contact BMC Support and add the Exception log resides under <Conversion Home>\\logs directory.\n" +
					ExceptionUtils.getStackTrace(e);
			setFailResponseJson(jsonResponse, message);
			response.getWriter().print(jsonResponse.toString());
			ExceptionHandler.writeToExceptionFile(e);
		} finally{
			// Runs on success and on both failure paths, so Context is reset once per request.
			Context.reset();
		}
	}


	private void setFailResponseJson(JSONObject jsonResponse, String message) {
		jsonResponse.put("status", "fail");
		jsonResponse.put("message", message);
	}


	private void setSuccessResponseJson(JSONObject jsonResponse, DataAccumulator dataAccumulator, Path resultDraftPath, Workspace workspace, String outputXmlContent) {
		jsonResponse.put("status", "success");
		jsonResponse.put("message", "");
		jsonResponse.put("resultString", outputXmlContent);
		jsonResponse.put("filePath", resultDraftPath);
		// The counts are sent as strings. totalElements is their sum; for example 10 jobs, 2
		// folders and 3 subs give "15".
		jsonResponse.put("totalJobs", dataAccumulator.getCreatedJobsCount().toString());
		jsonResponse.put("totalFolders", dataAccumulator.getCreatedFoldersCount().toString());
		jsonResponse.put("totalSubs", dataAccumulator.getCreatedSubCount().toString());
		jsonResponse.put("totalElements",Integer.toString( dataAccumulator.getCreatedSubCount().intValue()+
				dataAccumulator.getCreatedFoldersCount().intValue() +
				dataAccumulator.getCreatedJobsCount().intValue() ) );
		// These come from the workspace lists and are counted separately from the accumulator's
		// created counts above.
		jsonResponse.put("workspaceFoldersCount", Integer.toString(workspace.getFoldersList().size()));
		jsonResponse.put("workspaceJobsCount", Integer.toString(workspace.getJobsList().size()));
		CalculateJobTypes calculateJobTypes = new CalculateJobTypes();
		// Adds further per-kind keys to the same response object.
		calculateJobTypes.sortJobsByKind(workspace, jsonResponse);
	}


	private void initResponseJason(JSONObject jsonResponse) {
		jsonResponse.put("status", "success");
		jsonResponse.put("message", "");
		jsonResponse.put("resultString", "");
		jsonResponse.put("filePath", "");
		jsonResponse.put("totalJobs", "");
		jsonResponse.put("totalFolders", "");
		jsonResponse.put("totalSubs", "");
		jsonResponse.put("totalElements", "");
		jsonResponse.put("workspaceFoldersCount", "");
		jsonResponse.put("workspaceJobsCount", "");
	}
	
	private Path getResultDraftPath(String projectName) {
		// The draft file is placed in the project's directory, under the name from
		// GlobalFunctions.getDraftFileName.
		Path projectPath = repositoryManager.getProjectDirPathWithProjectNameSuffix(projectName);
		String draftFileName = GlobalFunctions.getDraftFileName();
		return projectPath.resolve(draftFileName);
	}

}
