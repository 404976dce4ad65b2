/*
 * Static helpers for the conversion flow that work on the current conversion's folder. loadToEM
 * gathers the draft files with getDraftFiles and adds the calendars file from
 * getCalendarsFileFullPath when asked. It then runs emdef once per file, one after another,
 * waiting for each. The first failure shows an error through showLoadError and stops the rest.
 */
package com.zaldetra.ctmconvert.gui.flow;

import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.common.ExternalCommand;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Flow steps shared by the panels: the current conversion's calendars file and its load into the
 * EM through the EM client utilities.
 */
public class FlowGlobalFunction {

	private FlowGlobalFunction() {
	}

	/**
	 * The calendars file of the current conversion, or "" when the conversion wrote none.
	 */
	public static String getCalendarsFileFullPath() {
		File calendars = new File(ConversionEntitiesService.getCurrentConversionDirectory(), GlobalFunctions.CALENDAR_XML_FILE);
		return calendars.isFile() ? calendars.getAbsolutePath() : "";
	}

	/**
	 * Loads the current conversion's drafts (every draft file under its folder) and, when asked,
	 * its calendars file into the EM on the given GUI server with emdef from emPath. The EM utilities
	 * take no port, so the port is only logged. Returns false, after a message, when there is no
	 * draft or a load fails.
	 */
	public static boolean loadToEM(String emPath, boolean loadCalendars, String user, String password,
			String machine, String port) {
		List<String> drafts = getDraftFiles(ConversionEntitiesService.getCurrentConversionDirectory());
		if (drafts.isEmpty()) {
			showLoadError("No draft file was found in " + ConversionEntitiesService.getCurrentConversionDirectory(), "");
			return false;
		}
		ConversionLogger.getLogger().info("Load to EM on " + machine + " (port " + port + ")");
		List<String[]> loads = new ArrayList<>();
		for (String draft : drafts) {
			loads.add(new String[] { "deftable", draft });
		}
		// The calendars file is loaded after all drafts and is skipped when the conversion wrote
		// none, even if loadCalendars is true.
		if (loadCalendars && !getCalendarsFileFullPath().isEmpty()) {
			loads.add(new String[] { "defcal", getCalendarsFileFullPath() });
		}
		String utility = new File(emPath, EmDetailsExtractor.EM_UTILITY).getPath();
		// Loads run in list order; after a failure the remaining ones are not run, and earlier
		// ones are neither repeated nor reversed here.
		for (String[] load : loads) {
			ExternalCommand command = new ExternalCommand.Builder(utility, load[0], "-u", user, "-p", password, "-s",
					machine, "-src", load[1]).redirectErrToOut(true).waitFor(true).build();
			command.start();
			// A null exit value, like any value other than SUCCSESS, counts as a failure, and the
			// tool's combined stdout and stderr go into the message.
			if (command.getExitValue() == null || command.getExitValue() != ExternalCommand.SUCCSESS) {
				showLoadError(load[1], command.getOutputStdOut());
				return false;
			}
		}
		return true;
	}

	/**
	 * The drafts the conversion wrote, in either format: draft.xml, draft.json, or the split
	 * draftNN.json files.
	 */
	private static List<String> getDraftFiles(String conversionDirectory) {
		// Files.walk also searches subfolders. With the prefix draft, draft.xml, draft.json and
		// draft12.json match but draft12.xml does not. The full paths are sorted as text, so
		// draft10.json comes before draft2.json.
		try (Stream<Path> files = Files.walk(Paths.get(conversionDirectory))) {
			return files.filter(f -> f.getFileName().toString().matches(Globs.DRAFT_FILE_NAME + "(\\d*\\.json|\\.xml)"))
					.map(Path::toString).sorted().collect(Collectors.toList());
		} catch (IOException e) {
			return new ArrayList<>();
		}
	}

	private static void showLoadError(String file, String output) {
		BaseMessageDialog.showMessageDialog(TextManager.instance().get("TITLE_LOAD_TO_CONTROLM"),
				String.format(TextManager.instance().get("LOAD_TO_EM_FAILED_FORMAT"), file), BaseMessageDialog.TYPE.ERROR_MESSAGE, output);
	}
}
