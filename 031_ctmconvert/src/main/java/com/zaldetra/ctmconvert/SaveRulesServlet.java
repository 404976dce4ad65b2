/*
 * Saves rules posted as JSON by handing the parsed body to the repository manager. It always
 * answers with a JSON object whose saveRulesStatus is success or failure, plus a reason on
 * failure.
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

public class SaveRulesServlet extends HttpServlet {
  /*
   * Handles saving of grouped rules or a single rule.
   * Writes a JSON 'response' containing the save status.
   * */

  private static final long serialVersionUID = 6368692261256473688L;

  @Override
  protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    JSONObject jsonResponse = new JSONObject();

    try {
      SelfConversionRepositoryManager selfConversionRepositoryManager = SelfConversionRepositoryManager.getRepositoryManager();

      //Read the JSON request
      ServletInputStream requestInputStream = req.getInputStream();
      // Decodes with the platform default charset.
      String requestInputString = IOUtils.toString(requestInputStream);

      // Malformed JSON throws JSONException here and is reported as a failure.
      JSONObject requestAsJsonObject = new JSONObject(requestInputString);

      //Invoke the rule save
      selfConversionRepositoryManager.saveRule(requestAsJsonObject);

      //Success!
      jsonResponse.put("saveRulesStatus", "success");

    } catch (ConversionException ce) {
      jsonResponse.put("saveRulesStatus", "failure");
      jsonResponse.put("reason", ce.getMessage());
      // Returning is harmless because the finally block still writes the response.
      return;
    } catch (JSONException je) {
      jsonResponse.put("saveRulesStatus", "failure");
      jsonResponse.put("reason", "failed to read rules JSON - " + je.getMessage());
      return;
    } finally {
      // Runs on every path, including exceptions that are not caught, which then print whatever
      // was put so far, for example {} if reading the body failed.
      resp.getWriter().println(jsonResponse.toString());
    }
  }

}
