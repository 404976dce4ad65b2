/*
 * Answers a stop request with {"status":"success"} and then shuts down the server that
 * SelfConversionServer.getServer returns; GET and POST act the same.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.json.JSONObject;

/**
 * Stops the self conversion server. The answer is sent first; the server stops on its own thread,
 * because a request thread cannot wait for the pool it runs in.
 */
public class DoStopServer extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		JSONObject responseJsonObject = new JSONObject();
		responseJsonObject.put("status", "success");
		response.getWriter().println(responseJsonObject.toString());
		// Flushing commits the answer to the client before the stop can begin closing connections.
		response.flushBuffer();
		Server server = SelfConversionServer.getServer();
		new Thread(() -> {
			try {
				server.stop();
			} catch (Exception e) {
				// The client has already been told success, so a failed stop is only written to
				// the exception file.
				ExceptionHandler.writeToExceptionFile(e);
			}
		}).start();
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}
}
