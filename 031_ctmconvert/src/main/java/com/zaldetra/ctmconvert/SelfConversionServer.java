/*
 * Starts an embedded Jetty server for the self-conversion web UI. It takes the first free port
 * from the requested one upward, serves the built UI files and the help files as static resources,
 * and maps each JSON endpoint to its servlet. The running Server is held in a static field, so
 * getServer and stop reach the most recently started instance.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.Globs;

import java.io.IOException;
import java.net.ServerSocket;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.DefaultHandler;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.servlet.ServletContextHandler;

public class SelfConversionServer {


	/**
	 * Static so the static getServer can hand the running server to other code; each start call
	 * replaces it.
	 */
	private static Server server;
	private int portNumber;
	/**
	 * Number of consecutive ports tried, so a request for 8080 checks 8080 through 8089.
	 */
	private static int maximumPortTocheck = 10;

	public void start(int port) throws Exception {
		// The chosen port is stored before the server is built, so getPortNumber reports the port
		// actually used.
		this.portNumber = availablePort(port);
		server = this.getNewServer(this.portNumber);
		ResourceHandler resourceHandler = new ResourceHandler();
		String webDir = Globs.HOME_DIR + Globs.DIRSEP + "SelfConversion" + Globs.DIRSEP + "dist" + Globs.DIRSEP;

		resourceHandler.setDirectoriesListed(true);
		resourceHandler.setWelcomeFiles(new String[] { "index.html" });
		resourceHandler.setResourceBase(webDir);

		ResourceHandler helpResourceHandler = new ResourceHandler();
		String helpDir = Globs.HOME_DIR + Globs.DIRSEP + "data" + Globs.DIRSEP + "HelpFiles";
		helpResourceHandler.setDirectoriesListed(true);
		helpResourceHandler.setResourceBase(helpDir);

		ServletContextHandler contextHandler = new ServletContextHandler();
		contextHandler.setContextPath("/");
		contextHandler.addServlet(DoNewConvertServlet.class, "/doconvertNew");
		contextHandler.addServlet(GetSuppliedRulesListServlet.class, "/getPreDefinedRules");
		contextHandler.addServlet(DoStopServer.class, "/dostopserver");
		contextHandler.addServlet(CreateProjectServlet.class, "/createProject");
		contextHandler.addServlet(DuplicateProjectServlet.class, "/duplicateProject");
		contextHandler.addServlet(UpdateProjectServlet.class, "/updateProject");
		contextHandler.addServlet(GetFileContentServlet.class, "/getFileContent");
		contextHandler.addServlet(GetProjectDataFilesServlet.class, "/getProjectDataFiles");
		contextHandler.addServlet(GetAllProjectsServlet.class, "/getAllProjects");
		contextHandler.addServlet(GetAllRulesServlet.class, "/getAllRules");
		contextHandler.addServlet(SaveRulesServlet.class, "/saveRules");
		contextHandler.addServlet(DeleteProjectServlet.class, "/deleteProject");
		contextHandler.addServlet(DeleteRuleServlet.class, "/deleteRule");
		contextHandler.addServlet(ExportRuleServlet.class, "/exportRuleToPath");
		contextHandler.addServlet(EditProjectServlet.class, "/editProject");
		contextHandler.addServlet(TestRuleCompilationServlet.class, "/testRuleCompilation");
		contextHandler.addServlet(TestRuleServlet.class, "/testRule");
		contextHandler.addServlet(ImportRulesServlet.class, "/importRules");
		
		
		// Jetty's HandlerList tries handlers in this order until one handles the request, so
		// static UI files win over help files, then servlets, and DefaultHandler answers whatever
		// is left.
		HandlerList handlersList = new HandlerList();
		handlersList.setHandlers(new Handler[] { resourceHandler, helpResourceHandler,
				contextHandler, new DefaultHandler() });

		server.setHandler(handlersList);
		server.start();

	}

	/**
	 * Separate method so the Server construction can be replaced.
	 */
	public Server getNewServer(int portNumber) {
		return new Server(portNumber);
	}
	
	public static Server getServer() {
		return server;
	}

	private int availablePort(int port) throws Exception {
		int lastPort = port + maximumPortTocheck;
		for (; port < lastPort; port++) {
			// Returns the first port that passes the check; if all of them fail an Exception is
			// thrown.
			if (!isPortInUse(port))
				return port;
		}
		
		String errorMsg = String.format("There is no available port in the range (%s, %s)", port, maximumPortTocheck);
		throw new Exception(errorMsg);
	}

	public int getPortNumber() {
		return this.portNumber;
	}

	private boolean isPortInUse(int portNumber) {
		boolean result;
		// A port counts as free when a ServerSocket can bind to it; try-with-resources closes it
		// at once so the server can bind the same port.
		try (ServerSocket ignore = createServerSocket(portNumber)) {
			result = false;
		} catch (Exception e) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Package-visible factory so socket creation can be replaced.
	 */
	ServerSocket createServerSocket(int portNumber) throws IOException {
		return new ServerSocket(portNumber);
	}

	/**
	 * Uses the static server, so it stops the most recently started instance; failures are only
	 * printed.
	 */
	public void stop() {
		try {
			server.stop();
			System.out.println("Server Stopped");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
