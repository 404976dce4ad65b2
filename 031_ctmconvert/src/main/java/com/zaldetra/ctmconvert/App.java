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
import java.util.Map;

public class App {
	public static void main( String[] args )
	{
		setRunningApp();
		
		checkForNewVersions();
		
		int portNumber = SettingsStringKeys.PORT_NUMBER.getIntValue();
		try {
			ExceptionHandler.initExceptionFile();
			SelfConversionServer server = new SelfConversionServer();
			server.start(portNumber);
			Process exec = getExec(server);
			exec.waitFor();
			server.stop();
		} catch(Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
			Thread.currentThread().interrupt();
		}
	}

	private static Process getExec(SelfConversionServer server) throws IOException {
		ArrayList<String> command = new ArrayList<>();
		command.add(getElectronCommand());
		ProcessBuilder processBuilder = new ProcessBuilder(command);
		processBuilder.environment().putAll(createEnvironmentVariablesForClient(server));
		return processBuilder.start();
	}
	
	private static Map<String, String> createEnvironmentVariablesForClient(SelfConversionServer server) {
		HashMap<String, String> env = new HashMap<>();
		env.put("SELF_CONVERSION_PORT", server.getPortNumber() + "");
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
			TextManager.initiateInstance();
		} catch(Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		Thread compareVersion = new Thread(){
			public void run() {
				start();
			}

			@Override
			public synchronized void start() {

				final CompareVersionToS3 compareVer = new CompareVersionToS3(true);
				compareVer.compareToLatestVersion("https://version-check.example/ConversionToolVersionContent/VersionsContent.txt", Globs.TEMP_DIR + "/VersionsContent.txt");
			}
		};

		compareVersion.start();
	}

	private static String getElectronCommand() {
		String electronPath = Globs.HOME_DIR + "\\SelfConversion\\dist\\electron\\dist\\electron.exe ";
		String args =  Globs.HOME_DIR + "\\SelfConversion\\dist";
		return  "\"" + electronPath + "\" " + "\"" +  args + "\"";
	}
}
