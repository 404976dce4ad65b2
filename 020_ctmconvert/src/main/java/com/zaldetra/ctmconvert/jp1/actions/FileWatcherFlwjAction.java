/*
 * Converts a file-watcher unit into a job. It reads the unit's flwf path, flwc type and flwi
 * interval and passes them to a FileWatcherWrapper, which writes into the job through an adapter.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.file_watcher.FileWatcherWrapper;
import com.zaldetra.ctmconvert.common.transformer.sched_entities.DefaultSchedEntity;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.List;
import java.util.Optional;

public class FileWatcherFlwjAction implements Action{

	/**
	 * Keys of the unit's interval, watched path and watch type attributes.
	 */
	public static final String FILE_WATCHER_INTERVAL_IN_SECONDS = "flwi";
	public static final String FILE_WATCHER_FILE_PATH = "flwf";
	public static final String FILE_WATCHER_TYPE = "flwc";

	private final DataObject dataObject;
	/**
	 * Adapter around the job given to the constructor; act writes to that job, not to the job
	 * argument.
	 */
	private final SchedEntity entity;
	private List<Pair<String,String>> jp1Attributes;
	FileWatcherWrapper wrapper;

	public FileWatcherFlwjAction(DataObject dataObject, WorkspaceEntity job) {
		this.dataObject = dataObject;
		this.entity = new JobAdapterToSchedEntity(job);
		this.wrapper=new FileWatcherWrapper(entity);
	}

	@Override
	public void act(int id, WorkspaceEntity job) {
		// Must be set before the getters below run, since getAttribute reads it.
		jp1Attributes = dataObject.getAttributes(id);

		entity.addAttribute("TASKTYPE", "Job");
		// A missing path becomes an empty string rather than being skipped.
		wrapper.convert()
				.setPath(getPath());

		// Type and interval setters are called only when a usable value exists.
		getType().ifPresent(wrapper::setType);
		getIntervalInSeconds().ifPresent(wrapper::setSearchInterval);
	}

	private Optional<Integer> getIntervalInSeconds(){
		Optional<String> interval = getAttribute(FILE_WATCHER_INTERVAL_IN_SECONDS);
		// Values that GlobalFunctions.isNumber rejects yield empty.
		return interval
				.filter(GlobalFunctions::isNumber)
				.map(Integer::parseInt);
	}

	private String getPath() {
		Optional<String> fileToWatch = getAttribute(FILE_WATCHER_FILE_PATH);
		return fileToWatch.orElse("");
	}

	private Optional<String> getAttribute(String attribute) {
		return jp1Attributes.stream()
				.filter(it -> it.getKey().equals(attribute))
				.map(com.zaldetra.ctmconvert.utils.Pair::getValue)
				.findFirst();
	}

	private Optional<FileWatcherWrapper.Type> getType(){
		// The check is case-insensitive. "c" or "m" anywhere gives CREATE and wins over "d", so
		// "cd" is CREATE; only "d" gives DELETE, and anything else gives empty.
		return getAttribute(FILE_WATCHER_TYPE).flatMap(type -> {
			String lowerCaseType = type.toLowerCase();
			if(lowerCaseType.contains("c") || lowerCaseType.contains("m")){
				return Optional.of(FileWatcherWrapper.Type.CREATE);
			}
			if(lowerCaseType.contains("d")){
				return Optional.of(FileWatcherWrapper.Type.DELETE);
			}
			return Optional.empty();
		});
	}

	/**
	 * Forwards addAttribute and addAutoEdits to the wrapped job, so values set on the SchedEntity
	 * land on the job.
	 */
	private static class JobAdapterToSchedEntity extends DefaultSchedEntity {
		private final WorkspaceEntity job;

		private JobAdapterToSchedEntity(WorkspaceEntity job) {
			super(job.getName(), SchedEntity.TYPE.JOB);
			this.job = job;
		}

		public void addAutoEdits(String key, String value) {
			job.addAutoEdit(key, value);
		}

		@Override
		public void addAttribute(String key, String value) {
			job.addAttribute(key, value);
		}
	}
}
