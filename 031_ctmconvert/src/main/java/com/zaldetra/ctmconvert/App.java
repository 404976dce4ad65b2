/*
 * Runs the desktop conversion tool: it starts a local conversion server, launches the Electron
 * client as a child process, and keeps the server running until that client exits. The steps run
 * in a fixed order. First the running app name is recorded, then the text resources are
 * initialised and a background version check is started, then the port is read from settings and
 * the exception log is prepared. Then the server starts and the client is launched, with the
 * server port and every setting passed as environment variables. Any failure in the server/client
 * sequence is written to the exception file.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.CompareVersionToS3;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.WhichAppRunning;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class App {
	public static void main( String[] args )
	{
		// Runs first; an IOException here is only logged, so startup goes on.
		setRunningApp();
		
		// Returns at once: the comparison runs on its own thread, which is never joined, so main
		// does not wait for it.
		checkForNewVersions();
		
		int portNumber = SettingsStringKeys.PORT_NUMBER.getIntValue();
		try {
			ExceptionHandler.initExceptionFile();
			SelfConversionServer server = new SelfConversionServer();
			// The server is started before the client is launched, so the port handed to the
			// client comes from a server that is already running.
			server.start(portNumber);
			Process exec = getExec(server);
			// Blocks the main thread until the client process ends; the server is stopped only
			// after that.
			exec.waitFor();
			server.stop();
		} catch(Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Any variable of the same name inherited from this JVM's environment is overwritten by
	 * putAll.
	 */
	private static Process getExec(SelfConversionServer server) throws IOException {
		ArrayList<String> command = new ArrayList<>();
		command.addAll(getElectronCommand());
		ProcessBuilder processBuilder = new ProcessBuilder(command);
		processBuilder.environment().putAll(createEnvironmentVariablesForClient(server));
		return processBuilder.start();
	}
	
	private static Map<String, String> createEnvironmentVariablesForClient(SelfConversionServer server) {
		HashMap<String, String> env = new HashMap<>();
		env.put("SELF_CONVERSION_PORT", server.getPortNumber() + "");
		// Settings are added after the port, so a setting whose name prints as
		// SELF_CONVERSION_PORT would replace the port value put just before.
		SettingsTable.instance().consumeSettings((name, value) -> env.put(name.toString(), value.toString()));
		return  env;
	}

	private static void setRunningApp() {
		WhichAppRunning whichAppRunning = new WhichAppRunning();
		try {
			whichAppRunning.setCurrentApp("SelfConversion");
		} catch(IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	private static void checkForNewVersions() {
		try {
			// A failure here is only logged, and the version thread is started anyway.
			TextManager.initiateInstance();
		} catch(Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		Thread compareVersion = new Thread(){
			public void run() {
				checkVersion();
			}

			private void checkVersion() {

				final CompareVersionToS3 compareVer = new CompareVersionToS3(true);
				// the system property selfconversion.versionCheck.url points the check at another (e.g. local) address
				compareVer.compareToLatestVersion(System.getProperty("selfconversion.versionCheck.url", "https://version-check.example/ConversionToolVersionContent/VersionsContent.txt"), Globs.TEMP_DIR + "/VersionsContent.txt");
			}
		};

		compareVersion.start();
	}

	private static List<String> getElectronCommand() {
		// Resolves to HOME_DIR/SelfConversion/dist/electron/dist/electron.exe; the second list
		// element, the dist directory, is passed to it as its argument.
		String electronPath = Globs.HOME_DIR + Globs.DIRSEP + "SelfConversion" + Globs.DIRSEP + "dist" + Globs.DIRSEP + "electron" + Globs.DIRSEP + "dist" + Globs.DIRSEP + "electron.exe";
		String args =  Globs.HOME_DIR + Globs.DIRSEP + "SelfConversion" + Globs.DIRSEP + "dist";
		return  List.of(electronPath, args);
	}
}
