/*
 * Picks a file-event strategy from the object's FileType and applies it to a job or an assisting
 * job. The constructor builds one handler per recognized FileType keyword. Several keywords, plus
 * an unmatched fallback, map to the not-supported handler. createFileWatcherJob then runs the
 * chosen handler's setAttributs on the target.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;

import java.util.HashMap;
import java.util.Map;

public class FileEventHandler {


    private final UC4Object obj;
    private final Map<String, FileEventHandlerDefault> fileEventHandlersMap;
    /**
     * Key of the fallback handler used when no keyword matches FileType.
     */
    private final static String unsupported="NOTSUPPORTED";

    public FileEventHandler(UC4Object obj, UC4Job uc4Job){
    	this.obj = obj;
    	fileEventHandlersMap = new HashMap<String, FileEventHandlerDefault>();

		fileEventHandlersMap.put(unsupported, new FileEventHandlerNotSupported(obj, uc4Job));
		fileEventHandlersMap.put("PATH_FILE_COUNT", new FileEventHandlerCount(obj, uc4Job));
		fileEventHandlersMap.put("FILE_SIZE", new FileEventHandlerSize(obj, uc4Job));
		fileEventHandlersMap.put("PATH_SPACE_UNUSED", new FileEventHandlerNotSupported(obj, uc4Job));
		fileEventHandlersMap.put("PATH_SPACE_USED", new FileEventHandlerNotSupported(obj, uc4Job));
		fileEventHandlersMap.put("FILESYSTEM_SPACE_FREE", new FileEventHandlerNotSupported(obj, uc4Job));
	}


	/**
	 * Create a file watcher job on the given entity, which can be the job itself or an assisting job
	 * 
	 * @param tmpJob  - Any entity (job/assisting
	 *                job) implementing SchedEntity interface.
	 */
	public void createFileWatcherJob(SchedEntity tmpJob) {

		// Matching is a substring test on the upper-cased FileType, so "path_file_count" selects
		// the count handler. If several keys match, the last one met in HashMap iteration order
		// wins.
		String key=unsupported;
		for(String keyInMap : fileEventHandlersMap.keySet()){
			if(obj.getAttribute("FileType").toUpperCase().contains(keyInMap))
				key=keyInMap;
		}
		fileEventHandlersMap.get(key).setAttributs(tmpJob);
	}
}
