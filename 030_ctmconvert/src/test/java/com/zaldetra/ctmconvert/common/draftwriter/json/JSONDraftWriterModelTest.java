/*
 * Feeds one hand-built smart folder with one command job through JSONDraftWriter, then parses the
 * JSON it writes to check how source attributes map to model fields. The folder carries a
 * rule-based calendar tag, and the job carries an ON/DO statement and cyclic rerun attributes.
 * SingleFolderSource hands the folder over as the only top-level entity, and Entity supplies
 * children, tags, ON/DO and parent from plain fields.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.TopLevelAttrHolder;
import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.common.draftwriter.EmptyMessageHandler;
import com.zaldetra.ctmconvert.common.source_definition.NullSourceDefinitions;
import com.zaldetra.ctmconvert.common.transformer.sched_entities.DefaultSchedEntity;
import org.junit.jupiter.api.Test;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Writes a converted folder through the JSON draft writer and reads the JSON model's output back.
 */
class JSONDraftWriterModelTest {

    @Test
    void writesFolderWithCommandJobIfActionRerunAndRuleBasedCalendar() throws Exception {
        // The folder's only attribute is TABLE_USERDAILY=SYSTEM, and the written folder is
        // expected to have OrderMethod Automatic.
        Entity folder = new Entity("F1", SchedEntity.TYPE.SMART_FOLDER, null, "TABLE_USERDAILY", "SYSTEM");
        // DAYS 1,15 is expected to split into two MonthDays entries, and JAN=1 to put JAN into
        // Months.
        folder.tags.add(props("NAME", "CAL1", "DAYS", "1,15", "JAN", "1", "LEVEL", "TABLE"));
        // INTERVAL 00005M with MAXRERUN 3 is expected to come out as a Rerun every 5 Minutes, 3
        // times.
        Entity job = new Entity("J1", SchedEntity.TYPE.JOB, folder, "TASKTYPE", "Command", "CMDLINE", "echo hi",
                "NODEID", "agent1", "OWNER", "user1", "INTERVAL", "00005M", "MAXRERUN", "3");
        // An ON statement for any step with code NOTOK, whose single DO sets the job to OK, is
        // expected to become If_0 with Action_0.
        job.onDo.put(props("STMT", "*", "CODE", "NOTOK"), List.of(props("ACTION", "OK")));
        folder.children.add(job);

        StringWriter draft = new StringWriter();
        // The draft is written to memory and read back, so the test never touches the file system.
        new JSONDraftWriter(new SingleFolderSource(folder), new DataAccumulator(new EmptyMessageHandler()))
                .writeDraft(draft);

        // The folder is keyed by its name at the top level of the JSON.
        JsonNode written = new ObjectMapper().readTree(draft.toString()).get("F1");
        assertEquals("Folder", written.get("Type").asText());
        assertEquals("Automatic", written.get("OrderMethod").asText());
        JsonNode calendars = written.get("When").get("RuleBasedCalendars");
        // The calendar is both listed under Included and defined by name next to that list.
        assertEquals("CAL1", calendars.get("Included").get(0).asText());
        assertEquals("Calendar:RuleBased", calendars.get("CAL1").get("Type").asText());
        assertEquals("[\"1\",\"15\"]", calendars.get("CAL1").get("When").get("MonthDays").toString());
        assertEquals("[\"JAN\"]", calendars.get("CAL1").get("When").get("Months").toString());

        // Jobs are written as an array inside the folder.
        JsonNode writtenJob = written.get("Jobs").get(0);
        assertEquals("Job:Command", writtenJob.get("Type").asText());
        assertEquals("J1", writtenJob.get("Name").asText());
        assertEquals("echo hi", writtenJob.get("Command").asText());
        assertEquals("agent1", writtenJob.get("Host").asText());
        assertEquals("user1", writtenJob.get("RunAs").asText());
        JsonNode rerun = writtenJob.get("Rerun");
        assertEquals("5", rerun.get("Every").asText());
        assertEquals("Minutes", rerun.get("Units").asText());
        assertEquals("3", rerun.get("Times").asText());
        // If and Action entries get numeric suffixes starting at 0.
        JsonNode anIf = writtenJob.get("If_0");
        assertEquals("If:CompletionStatus", anIf.get("Type").asText());
        assertEquals("NOTOK", anIf.get("CompletionStatus").asText());
        assertEquals("Action:SetToOK", anIf.get("Action_0").get("Type").asText());
    }

    private static Properties props(String... keysAndValues) {
        Properties properties = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Expects an even number of arguments; an odd count throws
            // ArrayIndexOutOfBoundsException.
            properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return properties;
    }

    /** A converted entity as a scheduler plug-in hands it to the draft writer. */
    private static class Entity extends DefaultSchedEntity {
        /**
         * Plain mutable fields, filled directly by the test, back the overridden getters.
         */
        final List<SchedEntity> children = new ArrayList<>();
        final List<Properties> tags = new ArrayList<>();
        final LinkedHashMap<Properties, List<Properties>> onDo = new LinkedHashMap<>();
        final SchedEntity parent;

        Entity(String name, TYPE type, SchedEntity parent, String... attributes) {
            super(name, type);
            this.parent = parent;
            for (int i = 0; i < attributes.length; i += 2) {
                // Attributes arrive as name and value pairs, in order.
                addAttribute(attributes[i], attributes[i + 1]);
            }
        }

        @Override
        public List<SchedEntity> getChildren() {
            return children;
        }

        @Override
        public List<Properties> getTags() {
            return tags;
        }

        @Override
        public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
            return onDo;
        }

        @Override
        public SchedEntity getParent() {
            return parent;
        }
    }

    /** A source with one top level folder. */
    private static class SingleFolderSource extends NullSourceDefinitions {
        private final SchedEntity folder;

        SingleFolderSource(SchedEntity folder) {
            this.folder = folder;
        }

        @Override
        public AttrHolderList getTopLevelEntities() {
            AttrHolderList topLevel = new AttrHolderList();
            // The top-level holder has one NAME column at index 0, holding the folder's name.
            topLevel.add(new TopLevelAttrHolder(new String[]{folder.getJobName()}, Map.of("NAME", 0), folder.getJobName()));
            return topLevel;
        }

        @Override
        public boolean hasChildren(String id) {
            // Only the folder's own name reports children.
            return folder.getJobName().equals(id);
        }

        @Override
        public SchedEntity spawnJob(String tableName, IAttrHolder attributes) {
            // Every spawn request returns the folder, whatever table name or attributes are
            // passed.
            return folder;
        }
    }
}
