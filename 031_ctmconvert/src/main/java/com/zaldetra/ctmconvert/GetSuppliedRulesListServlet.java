/*
 * Serves the rule files shipped under the home directory's SelfConversion/ConverionRulesFiles
 * folder. doGet lists that folder without recursing and keeps regular files whose names end in
 * .xml in any letter case. It wraps each file's name and full text in a RuleJson, collects them in
 * Rules, and Jackson serializes the result through the getters as
 * {"suppliedRulesList":[{"name":…,"ruleContent":…}]}. getHomeDir is protected, so a subclass can
 * move the lookup root.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.Globs;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetSuppliedRulesListServlet extends HttpServlet {

	public static final String CONVERION_RULES_FILES = "ConverionRulesFiles";
	public static final String SELF_CONVERSION = "SelfConversion";
	public static final String JSON_RULE_FILE_NAME = "name";

	/**
	 * One rule file as sent to the client. Jackson takes the property names "name" and
	 * "ruleContent" from the getters.
	 */
	public static class RuleJson {

		private String name;
		private String ruleContent;

		public String getRuleContent() {
			return ruleContent;
		}

		public void setRuleContent(String ruleContent) {
			this.ruleContent = ruleContent;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Top-level response object. Its list starts empty, so a folder without XML files yields an
	 * empty array rather than null.
	 */
	public static class Rules {
		private List<RuleJson> suppliedRulesList = new ArrayList<>();
		public List<RuleJson> getSuppliedRulesList() {
			return suppliedRulesList;
		}
		public void setSuppliedRulesList(List<RuleJson> suppliedRulesList ) {
			this.suppliedRulesList= suppliedRulesList;
		}
		public void addRule(RuleJson ruleJson ) {
			suppliedRulesList.add(ruleJson);
		}
	}

	private static final long serialVersionUID = 6305731597421785719L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		Path pathRulesDir = getHomeDir().resolve(SELF_CONVERSION).resolve(CONVERION_RULES_FILES);

		// Upper-casing the name lets "a.xml" and "A.XML" both match, while a directory that
		// happens to be named "x.xml" is excluded by the regular-file test.
		Predicate<? super Path> xmlPredicate = (Path file) -> {
			if (!Files.isRegularFile(file)) {
				return false;
			}
			String fileName = file.getFileName().toString();
			boolean endsWithXml = fileName.toUpperCase().endsWith(".XML");
			return endsWithXml;
		};
		// Files.list reads one level only and is closed by try-with-resources. If the folder is
		// missing, the IOException leaves doGet, because no catch handles it.
		try (Stream<Path> paths = Files.list(pathRulesDir)) {
			// Files.list does not define an order, so the rule order in the response follows
			// whatever the file system returns.
			List<Path> rulesPaths = paths.filter(xmlPredicate).collect(Collectors.toList());

			Rules rules = new Rules();

			for (Path file : rulesPaths) {
				RuleJson ruleJson = getRulejson(file);
				rules.addRule(ruleJson);
			} 
			
			ObjectMapper mapper = new ObjectMapper();
			String jsonContent = mapper.writeValueAsString(rules);
			response.setContentType("application/json");
			response.setStatus(HttpServletResponse.SC_OK);
			PrintWriter writer = response.getWriter();
			writer.println(jsonContent);
		}

	}
	
	
	private RuleJson getRulejson(Path file) {
		RuleJson ruleJson = new RuleJson();
		String fileName = file.getFileName().toString();
		ruleJson.setName(fileName);
		String ruleContent = getRuleContent(file);
		ruleJson.setRuleContent(ruleContent);
		
		return ruleJson;
		
	}

	/**
	 * Lines are rejoined with the server's line separator, so the returned text's line endings
	 * depend on the host OS. An IOException is wrapped unchecked because this method declares
	 * none.
	 */
	private String getRuleContent(Path file) {
		StringBuilder stringBuilder = new StringBuilder();
		try(final Stream<String> ruleContent = Files.lines(file)){
			String ls = System.getProperty("line.separator");
			ruleContent.forEach(line -> {
				stringBuilder.append(line);
				stringBuilder.append(ls); });
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		return stringBuilder.toString();
	}

	protected Path getHomeDir() {
		return Paths.get(Globs.HOME_DIR);
	}
}
