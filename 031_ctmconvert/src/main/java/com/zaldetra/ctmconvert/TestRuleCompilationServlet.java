/*
 * Handles a POST whose body is a JSON object with a "rules" array, asks RuleCompilationTester to
 * compile those rules, and replies with a JSON status of "success" or "fail" plus a reason.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.exception.ScriptRuleException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestRuleCompilationServlet extends HttpServlet {
	private RuleCompilationTester ruleCompilationTester;

	private static final long serialVersionUID = 1L;

	public TestRuleCompilationServlet() {
		this(new RuleCompilationTester());
	}

	/**
	 * Accepts the tester from outside so a different RuleCompilationTester can be supplied.
	 */
	public TestRuleCompilationServlet(RuleCompilationTester ruleCompilationTester) {
		super();
		this.ruleCompilationTester = ruleCompilationTester;
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		JSONObject jsonResponse = new JSONObject();
		try {
			ServletInputStream requestAsInputStream = request.getInputStream();

			String requestBodyJsonString = IOUtils.toString(requestAsInputStream);

			JSONObject requestJsonObject = new JSONObject(requestBodyJsonString);
			JSONArray rulesJsonArray = requestJsonObject.getJSONArray("rules");
			ruleCompilationTester.testRulesCompilation(rulesJsonArray);
			jsonResponse.put("status", "success");
		} catch (ScriptRuleException ce) {
			jsonResponse.put("status", "fail");
			jsonResponse.put("reason", ce.getMessage());
		} catch (JSONException je) {
			jsonResponse.put("status", "fail");
			jsonResponse.put("reason", "failed to read rules JSON - " + je.getMessage());
		} 
		finally {
			// Runs on every path; if some other exception escapes, the empty object is still
			// written before it propagates.
			response.getWriter().println(jsonResponse.toString());
		}
	}

}
