/*
 * Imports a list of entries in parallel, with one importer per entry chosen by its type. An
 * optional vendor importer runs once all entry importers have ended without failure or stop.
 * Progress events from every child importer and from the vendor importer are fired again through
 * this importer's own listeners. performImport checks isImportable first, then submits the
 * importers to a thread pool and polls their statuses, stopping the rest on the first failure.
 */
package com.zaldetra.ctmconvert.dataimport;

import com.zaldetra.ctmconvert.dataimport.dbtableomporter.AutomaticDBTableImporter;
import com.zaldetra.ctmconvert.dataimport.dbtableomporter.ManualDBTableImporter;
import com.zaldetra.ctmconvert.dataimport.fileimporter.FIleImporter;
import com.zaldetra.ctmconvert.progress.Progressable.ProgressStatus;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultImporter extends Importer {
	protected ImportEntryList importEntries;
	protected boolean automatic;
	protected Importer vendorImporter;
	/**
	 * Importers still running; performImport removes each one once it ends, and stop goes through
	 * the list.
	 */
	private List<Importer> importersList;
	private List<String> stepList;
	/**
	 * Index into stepList, advanced once for each setProgressStep call in performImport.
	 */
	private int stepCount = 0;

	public DefaultImporter(boolean automatic, ImportEntryList importEntries, Importer vendorImporter) {
		super();
		this.automatic = automatic;
		this.importEntries = importEntries;
		this.vendorImporter = vendorImporter;
		// Forwarding is set up here once, so the vendor's progress reaches this importer's
		// listeners.
		if (vendorImporter != null)
			vendorImporter.addProgressListener(evt -> {
				fireProgressEvent(evt);
			});

		importersList = new ArrayList<>();
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.Importer#isImportable()
	 */
	@Override
	public boolean isImportable() {
		// Works in two passes. The first tests one test-only importer per distinct ImportDetails,
		// compared with contains, which uses equals; only if that passes does the second check a
		// real importer for every entry. An optional entry can never make the result false.
		// Because importable sits to the right of &&, each isImportable call still runs after an
		// earlier failure.
		boolean importable = true;

		List<ImportDetails> detailsList = new ArrayList<>();
		List<ImportEntry> entriesList = new ArrayList<>();

		for (ImportEntry entry : importEntries) {
			if (!detailsList.contains(entry.getImportDetails())) {
				detailsList.add(entry.getImportDetails());
				entriesList.add(entry);
			}
		}

		for (ImportEntry entry : entriesList) {
			importable = (getImporter(entry, true).isImportable() || !entry.isMandatory()) && importable;
		}

		if (importable) {
			for (ImportEntry entry : importEntries) {
				importable = (getImporter(entry).isImportable() || !entry.isMandatory()) && importable;
			}
		}

		return importable;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.Importer#stop()
	 */
	@Override
	public void stop() {
		super.stop();
		for (Importer importer : importersList) {
			importer.stop();
		}

		if (vendorImporter != null)
			vendorImporter.stop();
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.Importer#performImport()
	 */
	@Override
	public ProgressStatus performImport() {
		initializeStepList();

		// With a vendor importer the labels are "Is importable", the first entry importer's title
		// and the vendor title, so this shows "Is importable (step 1/3)".
		setProgressStep(String.format("%s (step %d/%d)", stepList.get(stepCount), ++stepCount, stepList.size()));

		if (isImportable()) {
			// Work-stealing pool with parallelism 30. Completion is tracked through the status
			// polling below, not through the pool.
			ExecutorService pool = Executors.newWorkStealingPool(30);

			setProgressStep(String.format("%s (step %d/%d)", stepList.get(stepCount), ++stepCount, stepList.size()));

			for (ImportEntry entry : importEntries) {
				if (isStopped())
					break;

				Importer importer = getImporter(entry);
				importersList.add(importer);
				importer.addProgressListener(evt -> {
					fireProgressEvent(evt);
				});
				pool.submit(importer);
			}

			boolean stopRunning = false;

			// Loops without pausing until every importer has reported an ended status.
			while (importersList.size() > 0) {
				List<Importer> toRemove = new ArrayList<>();
				for (Importer importer : importersList) {
					// A stop request on this importer is passed to each remaining child on every
					// pass.
					if (isStopped())
						importer.stop();

					switch (importer.getStatus()) {
					case ENDED_FAILURE:
						stopRunning = true;
						// falls through: a failed importer is removed as well
					case ENDED_SUCCESS:
					case ENDED_WITH_MESSAGE:
					case ENDED_STOPED:
						toRemove.add(importer);
						break;

					default:
						break;
					}
				}

				importersList.removeAll(toRemove);

				// After a failure the remaining importers are told to stop, and the loop keeps
				// waiting until they end.
				if (stopRunning)
					for (Importer importer : importersList) {
						importer.stop();
					}
			}

			// Failure takes precedence over a stop request. The vendor importer runs only when
			// neither happened, and its result becomes this importer's status.
			if (stopRunning) {
				setStatus(ProgressStatus.ENDED_FAILURE);
			} else if (isStopped()) {
				setStatus(ProgressStatus.ENDED_STOPED);
			} else {
				if (vendorImporter != null) {
					setProgressStep(String.format("%s (step %d/%d)", stepList.get(stepCount), ++stepCount, stepList.size()));
					setStatus(vendorImporter.performImport());
				} else {
					setStatus(ProgressStatus.ENDED_SUCCESS);
				}
			}

		} else {
			setStatus(ProgressStatus.ENDED_FAILURE);
		}

		return getStatus();
	}

	/**
	 * The number of step labels must match the setProgressStep calls in performImport. The second
	 * label is the title of the first entry's importer, or a generic label when there are no entries.
	 */
	private void initializeStepList() {
		stepList = new ArrayList<>();
		stepList.add("Is importable");

		if (importEntries.size() > 0)
			stepList.add(getImporter(importEntries.first()).getTitle());
		else
			stepList.add("Import entries");

		if (vendorImporter != null)
			stepList.add(vendorImporter.getTitle());
	}

	private Importer getImporter(ImportEntry entry) {
		return getImporter(entry, false);
	}

	/**
	 * testOnly reaches only the automatic DB table importer. Directory entries and every type
	 * other than DBTable and Directory copy into the current project's data directory.
	 */
	private Importer getImporter(ImportEntry entry, boolean testOnly) {
		Importer importer = null;
		ImporterType type = entry.getType();
		switch (type) {
		case DBTable:
			if (automatic) {
				importer = new AutomaticDBTableImporter(entry, testOnly);
			} else {
				importer = new ManualDBTableImporter(entry);
			}
			break;

		case Directory:
			Path pathDirectory = Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory());
			importer = new DirectoryImporter(entry, pathDirectory);
			break;

		default:
			Path path = Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory());
			importer = new FIleImporter(entry, path);
			break;
		}
		return importer;
	}

	@Override
	public String getID() {
		// The ID comes from the list's ImportDetails, not from any single entry.
		return importEntries.getImportDetails().getProperty("ID");
	}

	@Override
	public void postImportAction() {
		if (vendorImporter != null)
			vendorImporter.postImportAction();
	}
}
