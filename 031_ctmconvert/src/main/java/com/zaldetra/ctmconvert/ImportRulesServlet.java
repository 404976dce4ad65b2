/*
 * Fetches community conversion rules from a Git repository on POST. getRulesFromGitHub deletes any
 * leftover "GitHub-Repository" directory and clones the repository there with JGit. It then finds
 * every path ending in ConversionRules.json up to 10 levels deep, parses each file as a
 * JSONObject, and deletes the clone in finally. The array is returned under "rules" with status
 * "success". On any exception a plain "FATAL ERROR - " text is written instead of JSON.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.json.JSONArray;
import org.json.JSONObject;

public class ImportRulesServlet extends HttpServlet {
    // the system property selfconversion.rules.repository points it at another (e.g. a local) repository
    private static final String GIT_HUB_URL = System.getProperty("selfconversion.rules.repository", "https://git.example/community/self-conversion-api-community-solutions");

    protected void doPost(HttpServletRequest req, HttpServletResponse response) throws ServletException, IOException {

        JSONObject responseJsonObject = new JSONObject();

        try {

            JSONArray rules = getRulesFromGitHub();

            responseJsonObject.put("rules", rules);
            responseJsonObject.put("status", "success");

            response.getWriter().println(responseJsonObject.toString());
        } catch (Exception e) {
            responseJsonObject.put("status", "failure");
            response.getWriter().print("FATAL ERROR - " + e);
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    private JSONArray getRulesFromGitHub() throws GitAPIException, IOException {
        // A fixed relative name, resolved against the process's working directory, so every call
        // clones into the same directory.
        File gitDirectory = new File("GitHub-Repository");
        if (gitDirectory.exists()) {
            deleteDirectory(gitDirectory);
        }
        JSONArray rulesList = new JSONArray();
        // The Git handle is held only so that try-with-resources closes the repository before
        // finally deletes its files.
        try (Git ignore = cloneFromGitHub(gitDirectory)) {
            List<Path> rules = getRulesFromGitDirectory(gitDirectory);
            for (Path rule : rules) {
                rulesList.put(readRuleData(rule));
            }
        } finally {

            deleteDirectory(gitDirectory);

        }
        return rulesList;
    }

    private List<Path> getRulesFromGitDirectory(File gitDirectory) throws IOException {
        // Depth 10 counts from the clone root, so a rule file nested deeper is not found.
        try (Stream<Path> rules = Files.find(gitDirectory.toPath(), 10,
                (path, attrs) -> isRule(path.toFile()))) {
            return rules.collect(Collectors.toList());
        }
    }

    /**
     * find() runs against the whole path string, and the $ anchor ties the match to its end. Any
     * name ending in ConversionRules.json matches, for example "a/b/JobConversionRules.json", and
     * the unescaped "." also matches any character in that position.
     */
    private boolean isRule(File file) {
        String pattern = ".*(ConversionRules.json)$";
        String fileName = file.toString();
        Matcher matcher = Pattern.compile(pattern).matcher(fileName);

        return matcher.find();
    }

    private Git cloneFromGitHub(File gitDirectory) throws GitAPIException {
        return Git.cloneRepository().setURI(GIT_HUB_URL).setDirectory(gitDirectory).call();
    }

    private void deleteDirectory(File directory) {
        GlobalFunctions.deleteDir(directory);
    }

    /**
     * The bytes are decoded with the platform default charset. A file that does not hold a JSON
     * object makes the constructor throw, which fails the whole import.
     */
    private JSONObject readRuleData(Path ruleDataJsonFilePath) throws IOException {
        String ruleData = new String(Files.readAllBytes(ruleDataJsonFilePath));
        return new JSONObject(ruleData);
    }
}
