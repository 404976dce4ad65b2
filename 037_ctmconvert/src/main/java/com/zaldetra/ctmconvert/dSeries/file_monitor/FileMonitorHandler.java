/*
 * Turns event items that contain a filemonitoring node into file-watcher jobs, grouped into one
 * folder per run application. handle must run first: it fills fileMonitorGroups, keyed by the
 * application name plus "_EVENTS", and adds one top-level folder entity per group to the shared
 * topLevelEntities list. createFileWatcherFolder later builds the folder entity for a given key,
 * with one job per grouped event. isFileWatcherFolder recognises entities by a FilePath attribute
 * of FW_FOLDER.
 */
package com.zaldetra.ctmconvert.dSeries.file_monitor;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.rbc.NoneRbc;
import com.zaldetra.ctmconvert.common.transformer.sched_entities.DefaultSchedEntity;
import com.zaldetra.ctmconvert.dSeries.DseriesDefs;
import com.zaldetra.ctmconvert.dSeries.DseriesGlobals;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

public class FileMonitorHandler {
    public static final String RUN_APPLICATION = "runApplication";
    public static final String FILESIZE = "filesize";
    public static final String FILENAME = "filename";
    public static final String FILE_NO_CHANGE_MINUTES = "filenochange";
    public static final String AGENT = "agent";
    public static final String EXECUTION_USER = "executionuser";
    public static final String FILE_MONITORING = "filemonitoring";

    private final AttrHolderList topLevelEntities;
    private final Collection<EventItem> eventItems;
    /**
     * Null until handle runs; createFileWatcherFolder reads it, so it must not be called earlier.
     */
    private Map<String, List<FileMonitorAttributes>> fileMonitorGroups;

    public FileMonitorHandler(AttrHolderList topLevelEntities, Collection<EventItem> eventItems) {
        this.topLevelEntities = topLevelEntities;
        this.eventItems = eventItems;
    }

    public FileMonitorHandler handle() {
        // The empty sentinel is dropped before the DFS lookup because its document is null.
        // Example: runApplication "PAY" groups under "PAY_EVENTS", while an event with no such
        // attribute gets "" and groups under "_EVENTS".
        fileMonitorGroups = eventItems.stream()
            .filter((e) -> !e.isEmpty())
            .filter((e)-> DseriesGlobals.findChildNodeDFS(e.document, FILE_MONITORING).isPresent())
            .map(FileMonitorAttributes::from)
            .collect(Collectors.groupingBy((attributes) -> createFolderName(attributes.runApplication)));

        createTopLevelEntities(fileMonitorGroups.values());

        return this;
    }

    public SchedEntity createFileWatcherFolder(final String folderName, UniqueValueGenerator uniqueValueGenerator) {
        // An unknown folder name yields a folder with no children rather than an error. Jobs are
        // built eagerly on each call, so every call draws new unique job names from the generator.
        List<SchedEntity> children = fileMonitorGroups.getOrDefault(folderName, Collections.emptyList()).stream()
            .map(fileMonitorAttributes -> toFileWatcherJob(fileMonitorAttributes, folderName, uniqueValueGenerator))
            .collect(Collectors.toList());

        // The anonymous subclass returns the prebuilt children and a single tag, the NoneRbc
        // properties, which serve as the folder's empty calendar.
        return new DefaultSchedEntity(folderName, SchedEntity.TYPE.SMART_TABLE) {
            @Override
            public List<SchedEntity> getChildren() {
                return children;
            }

            @Override
            public List<Properties> getTags() {
                return List.of(createEmptyCalendar());
            }

            private Properties createEmptyCalendar() {
                return new NoneRbc().getProperties();
            }
        };
    }

    private SchedEntity toFileWatcherJob(FileMonitorAttributes fileMonitorAttributes, String parentName, UniqueValueGenerator uniqueValueGenerator) {
        // The name is derived from the event name, made unique among JOBNAME values and capped at
        // Globs.JOBNAME_MAX_LENGTH.
        String uniqueJobName = uniqueValueGenerator.getUniqueValue("JOBNAME", fileMonitorAttributes.eventName, Globs.JOBNAME_MAX_LENGTH);
        return new FileMonitorJob(uniqueJobName, fileMonitorAttributes, parentName).convert();
    }

    private void createTopLevelEntities(Collection<List<FileMonitorAttributes>> fileMonitorGroups) {
        for (List<FileMonitorAttributes> fileMonitorGroup : fileMonitorGroups) {
            // groupingBy never produces empty lists, so each group adds exactly one folder entity.
            // Every member of a group maps to the same folder name, so using the first member's
            // application is enough.
            Optional<FileMonitorAttributes> firstFileMonitor = fileMonitorGroup.stream().findFirst();
            firstFileMonitor.ifPresent(fileMonitor -> topLevelEntities.add(createTopLevelEntity(fileMonitor.runApplication)));
        }
    }

    private String createFolderName(String applicationName) {
        return applicationName + "_EVENTS";
    }

    private IAttrHolder createTopLevelEntity(String applicationName) {
        String name = createFolderName(applicationName);
        String[] values = new String[] {"FW_FOLDER", name, "appl", ""};
        return new DseriesDefs.DseriesAttrHolder(values, name);
    }

    public boolean isFileWatcherFolder(IAttrHolder attributes) {
        return "FW_FOLDER".equals(attributes.getAttr("FilePath"));
    }
}
