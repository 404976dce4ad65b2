/*
 * Handles a POST that tests user-written script rules against a project's input data and answers
 * with a JSON object. The request JSON's rules are first checked for compilation, then the named
 * project's input files are located and parsed into the shared Context, each rule script is
 * activated, and a tester chosen by the request checks the resulting workspace. The response
 * status starts as failure and becomes success only when every step completes; a caught error adds
 * a reason instead. doPost is synchronized because the request, response and rules are held in
 * instance fields shared by all calls.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.builderutils.BuilderUtils;
import com.zaldetra.ctmconvert.common.exceptions.ConversionException;
import com.zaldetra.ctmconvert.common.exceptions.ConversionRuntimeException;
import com.zaldetra.ctmconvert.constants.RuleConstants.RulesData;
import com.zaldetra.ctmconvert.constants.RuleConstants.RulesData.Script;
import com.zaldetra.ctmconvert.constants.ServletConstants.ProjectName;
import com.zaldetra.ctmconvert.constants.ServletConstants.Reason;
import com.zaldetra.ctmconvert.constants.ServletConstants.Rules;
import com.zaldetra.ctmconvert.constants.ServletConstants.Status;
import com.zaldetra.ctmconvert.exception.ScriptRuleException;
import com.zaldetra.ctmconvert.getter.CtmEntityMapper;
import com.zaldetra.ctmconvert.rule.ScriptRule;
import com.zaldetra.ctmconvert.tester.RuleTesterFactory;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestRuleServlet extends HttpServlet {
	private static final long serialVersionUID = -4920753140365311977L;
	/**
	 * Rebuilt on each request and handed to the tester through RuleTesterFactory, so a tester's
	 * message lands in the same object that doPost writes out.
	 */
	private JSONObject responseJson;
	private SelfConversionDataParser dataParser;
	private RuleCompilationTester ruleCompilationTester;
	private JSONArray rulesArray = new JSONArray();
	private JSONObject requestJson;
	private InputFilesExtractor inputFilesExtractor;
	
	/**
	 * Builds the parser and file extractor on the default file system; the other constructors let
	 * these collaborators be supplied from outside.
	 */
	public TestRuleServlet() {
		this(new BuilderUtils(FileSystems.getDefault())::parseInputData,
				new InputFilesExtractor(FileSystems.getDefault()));
	}
	
	public TestRuleServlet(SelfConversionDataParser dataParser, InputFilesExtractor inputFilesExtractor) {
		this(dataParser, new RuleCompilationTester(), inputFilesExtractor);
	}
	
	public TestRuleServlet(SelfConversionDataParser dataParser, RuleCompilationTester ruleCompilationTester, 
			InputFilesExtractor inputFilesExtractor) {
		this.dataParser = dataParser;
		this.ruleCompilationTester = ruleCompilationTester;
		this.inputFilesExtractor = inputFilesExtractor;
	}

	@Override
	protected synchronized void doPost(HttpServletRequest request, HttpServletResponse response) 
			throws ServletException, IOException {		
		responseJson = new JSONObject();
		
		try {
			// Set before any work, so an exception at any later step leaves the response marked as
			// failure.
			responseJson.put(Status.KEY, Status.FAILURE);
			requestJson = BuilderUtils.toJson(request);
			rulesArray = requestJson.getJSONArray(Rules.KEY);
			
			// Compilation of every rule is checked before any input data is read, so a broken
			// script fails without touching the project files.
			ruleCompilationTester.testRulesCompilation(rulesArray);
			
			//parsing self-conversion data
			String projectName = requestJson.getString(ProjectName.KEY);
			JSONArray inputDataArray = inputFilesExtractor.extractFullPath(projectName);
			List<InputStreamNamePair> inputData = dataParser.parse(inputDataArray);			
			
			// EntityMapper and the Context input data are set up before testRule runs, because
			// rule activation happens inside testRule.
			EntityMapper.init();
			Context.setInputData(inputData);
			testRule();
			
			responseJson.put(Status.KEY, Status.SUCCESS);
			
		} catch (JSONException e) {
			// Also covers a request without a rules array, projectName or testedRule key, since
			// the getters throw JSONException on a missing key.
			responseJson.put(Reason.KEY, "failed to read rule JSON - " + e.getMessage());
		} catch (ConversionException | ScriptRuleException | ConversionRuntimeException e) {
			responseJson.put(Reason.KEY, e.getMessage());
		} finally {
			// Runs on every path, including exceptions not caught above, so Context is cleared and
			// a response is written even when the request fails.
			Context.reset();
			response.getWriter().println(responseJson.toString());
		}
	}
	
	private void testRule() throws ConversionException, IOException {
		rulesArray.forEach(singleRule -> {
			// Each rules entry must be an object holding rulesData.script; a different element
			// type fails the cast.
			String inputScript = ((JSONObject) singleRule).getJSONObject(RulesData.KEY).getString(Script.KEY);
			ScriptRule scriptRule = new ScriptRule(inputScript, new CtmEntityMapper());
			// Rules are activated in array order, before the tester runs.
			scriptRule.activate(null);
		});
		try {
			// The tester reads the workspace left by the activated rules and writes its message
			// into responseJson.
			new RuleTesterFactory(responseJson, requestJson).createTesterFor().test();
		} catch (ConversionException e) {
			// Rethrown unchecked; doPost catches ConversionRuntimeException, so the tester's
			// message becomes the response reason.
			throw new ConversionRuntimeException(e.getMessage());
		}
	}	
}
