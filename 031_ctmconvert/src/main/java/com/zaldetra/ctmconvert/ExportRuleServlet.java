/*
 * Serves a GET that exports a rule: it builds an ExportRuleExecutor on the shared repository
 * manager, then prints the JSON it returns as one line.
 */
package com.zaldetra.ctmconvert;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class ExportRuleServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        SelfConversionRepositoryManager selfConversionRepositoryManager = SelfConversionRepositoryManager.getRepositoryManager();
        // A new executor is made for each request, and the request is passed to it whole, so it
        // reads the parameters itself.
        ExportRuleExecutor exportRuleExecutor = new ExportRuleExecutor(selfConversionRepositoryManager);
        JSONObject responseJsonObject = exportRuleExecutor.export(req);
        resp.getWriter().println(responseJsonObject.toString());
    }

}
