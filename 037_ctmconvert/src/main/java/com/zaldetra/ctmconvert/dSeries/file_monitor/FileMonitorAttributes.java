/*
 * Flattens a file-monitoring event's XML into seven string fields by looking up named nodes. A
 * missing or blank value becomes an empty string. The event name is the exception: it falls back
 * to the EventItem's own name, and a found name has its prefix stripped first.
 */
package com.zaldetra.ctmconvert.dSeries.file_monitor;

import com.zaldetra.ctmconvert.dSeries.DseriesGlobals;
import com.zaldetra.ctmconvert.dSeries.EventHandler;

import java.util.Optional;

import org.w3c.dom.Document;

public class FileMonitorAttributes {
    public final String runApplication;
    public final String fileSize;
    public final String fileName;
    public final String fileNoChangeInMinutes;
    public final String agent;
    public final String executionUser;
    public final String eventName;

    /**
     * Each lookup searches the whole document. A non-blank "name" node has its prefix removed by
     * EventHandler; otherwise eventItem.name is used unchanged. The caller drops the empty
     * sentinel first, whose document is null.
     */
    public static FileMonitorAttributes from(EventItem eventItem) {
        return new FileMonitorAttributes(
            getAttribute(eventItem.document, FileMonitorHandler.RUN_APPLICATION).orElse(""),
            getAttribute(eventItem.document, FileMonitorHandler.FILESIZE).orElse(""),
            getAttribute(eventItem.document, FileMonitorHandler.FILENAME).orElse(""),
            getAttribute(eventItem.document, FileMonitorHandler.FILE_NO_CHANGE_MINUTES).orElse(""),
            getAttribute(eventItem.document, FileMonitorHandler.AGENT).orElse(""),
            getAttribute(eventItem.document, FileMonitorHandler.EXECUTION_USER).orElse(""),
            getAttribute(eventItem.document, "name")
                .map(EventHandler::removeEventNamePrefix)
                .orElse(eventItem.name)
        );
    }

    /**
     * Reads the value of the first child of the node that findChildNodeDFS returns. Optional.map
     * turns a missing child or a null value into empty, and whitespace-only text is filtered out
     * as well.
     */
    private static Optional<String> getAttribute(Document data, String name) {
        return DseriesGlobals.findChildNodeDFS(data, name)
            .map(n -> n.getFirstChild())
            .map(c -> c.getNodeValue())
            .filter(s -> !s.isBlank());
    }

    public FileMonitorAttributes(String runApplication, String fileSize, String fileName, String fileNoChangeInMinutes, String agent, String executionUser, String eventName) {
        this.runApplication = runApplication;
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.fileNoChangeInMinutes = fileNoChangeInMinutes;
        this.agent = agent;
        this.executionUser = executionUser;
        this.eventName = eventName;
    }
}
