package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.draftwriter.json.writers.JacksonWriter;
import com.zaldetra.ctmconvert.generated.json.models.Workspace;
import com.zaldetra.ctmconvert.io.FileUtils;
import com.zaldetra.ctmconvert.io.csv.CsvWriter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Splits one draft JSON into draftNN.json files so that each holds at most maxEntitiesInDraft jobs
 * plus subfolders. A single folder over the limit still goes into a file of its own. Also writes a
 * CSV of draft-to-folder mappings.
 */
public class DraftSplitter {

    /**
     * A JSON writer.
     */
    private final JacksonWriter jsonWriter;

    /**
     * A path to the complete draft.
     */
    private final Path draft;

    /**
     * The maximum allowed entities count in each draft.
     */
    private final int maxEntitiesInDraft;

    /**
     * Result.
     * Key - a draft index
     * Value - a list of JSON folders.
     */
    private final HashMap<Integer, ArrayList<EntityCounter>> result;

    private final WriterGetter writerGetter;

    private final FolderMappingsWriter folderMappingsWriter;

    public DraftSplitter(Path draft,
                         int maxEntitiesInDraft,
                         WriterGetter writerGetter,
                         Path folderMappingsPath) {
        this.draft = draft;
        this.maxEntitiesInDraft = maxEntitiesInDraft;
        this.jsonWriter = new JacksonWriter();
        this.result = new HashMap<>();
        this.writerGetter = writerGetter;
        this.folderMappingsWriter = new FolderMappingsWriter(folderMappingsPath);
    }

    public void splitDraft() throws IOException {
        Stream<Map.Entry<String, JsonNode>> folders = readFoldersFromDraft();
        HashMap<Integer, ArrayList<EntityCounter>> groupedFolders = folders
                .map(EntityCounter::new)
                .collect(groupFoldersByAllowedJobCount());
        writeFoldersToFiles(groupedFolders);
    }

    private void writeFoldersToFiles(HashMap<Integer, ArrayList<EntityCounter>> groupedFolders) throws IOException {
        // An empty list appears when the first folder alone exceeds the limit and index 0 stays
        // empty. These are dropped so no empty draft is written. Iteration order doesn't matter
        // because each file is named by its index.
        Set<Map.Entry<Integer, ArrayList<EntityCounter>>> nonEmptyResults = groupedFolders.entrySet().stream()
                .filter(s -> !s.getValue().isEmpty())
                .collect(Collectors.toSet());

        for (Map.Entry<Integer, ArrayList<EntityCounter>> folders : nonEmptyResults) {
            Workspace workspace = new Workspace();
            Integer draftIndex = folders.getKey();

            // One writer per draft index, closed once that draft's workspace is written.
            try (Writer writer = writerGetter.get(draftIndex)) {
                for (EntityCounter folder : folders.getValue()) {
                    workspace.setAdditionalProperty(folder.getName(), folder.getData());
                    folderMappingsWriter.add(createDraftName(draftIndex), folder.getName());
                }

                jsonWriter.toJson(workspace, writer);
            }
        }

        // The mapping CSV is written once, after every draft file.
        folderMappingsWriter.write();
    }

    /**
     * It reads root fields to get folder names and JSON nodes as values.
     */
    private Stream<Map.Entry<String, JsonNode>> readFoldersFromDraft() throws IOException {
        // Reads the whole draft into memory. Only top-level fields are treated as folders.
        String json = Files.readString(draft);
        ObjectMapper mapper = new ObjectMapper();

        JsonNode jsonNode = mapper.readTree(json);
        Iterator<Map.Entry<String, JsonNode>> root = jsonNode.fields();

        return toStream(root);
    }

    /**
     * Simple iterator to stream converter.
     */
    private Stream<Map.Entry<String, JsonNode>> toStream(Iterator<Map.Entry<String, JsonNode>> root) {
        // The stream must stay sequential because the collector mutates a shared index and list.
        // For the same reason its combiner is never called.
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(root, Spliterator.ORDERED), false);
    }

    /**
     * The core method when draft content is distributed to different files.
     * Computes the number of jobs of each folder, inner folders included.
     * The draft index is incremented when a folder no longer fits into the current draft.
     * <p>
     * The folder takes place in the result map where the key is index of the draft json file.
     *
     * @return HashMap with the strategy of JSON content distribution.
     */
    private Collector<EntityCounter, HashMap<Integer, ArrayList<EntityCounter>>,
            HashMap<Integer, ArrayList<EntityCounter>>> groupFoldersByAllowedJobCount() {
        // AtomicInteger lets the accumulator lambda read and increment the index
        AtomicInteger draftIndex = new AtomicInteger();

        return Collector.of(() -> result, (left, right) -> {
            ArrayList<EntityCounter> items = left.computeIfAbsent(draftIndex.get(), integer -> new ArrayList<>());
            Integer sum = Stream.concat(items.stream(), Stream.of(right))
                    .map(EntityCounter::getCount)
                    .reduce(0, Integer::sum);

            // Greedy in reading order, and earlier drafts are never revisited. Example with a
            // limit of 100 and counts 60, 30, 20, 90: draft 0 gets 60 and 30; 20 would make 110,
            // so it opens draft 1; 90 with 20 is 110, so it opens draft 2.
            if (sum <= maxEntitiesInDraft) {
                items.add(right);
            } else {
                left.computeIfAbsent(draftIndex.incrementAndGet(), integer -> new ArrayList<>())
                        .add(right);
            }
        }, (l, r) -> null);
    }

    private static class EntityCounter {
        private final Map.Entry<String, JsonNode> folder;

        public EntityCounter(Map.Entry<String, JsonNode> folder) {
            this.folder = folder;
        }

        /**
         * @return a number of jobs related to folders, subfolders and jobs
         */
        public int getCount() {
            // The count is recomputed on every call, and the collector recounts every folder
            // already in the current draft.
            return getChildrenCount(getData().fields());
        }

        /**
         * The core logic of job count.
         * Counts jobs and subfolders.
         *
         * @param fields all fields from parent JSON node.
         * @return amount of entities related to a given folder.
         */
        private int getChildrenCount(Iterator<Map.Entry<String, JsonNode>> fields) {
            // Walks object fields at every depth. Each "Jobs" array adds its size and each node
            // typed SubFolder adds one. Array elements are not descended into. Example: Jobs with
            // 3 entries plus a SubFolder holding Jobs with 2 entries gives 3 + 1 + 2 = 6.
            int childCount = 0;

            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> item = fields.next();
                JsonNode data = item.getValue();

                // Jobs
                if ("Jobs".equals(item.getKey()) && data.isArray()) {
                    childCount += data.size();
                }

                // SubFolder
                if (data.has("Type")) {
                    String type = data.get("Type").asText();
                    childCount += countSubFolder(type);
                }

                childCount += getChildrenCount(data.fields());
            }

            return childCount;
        }

        public JsonNode getData() {
            return folder.getValue();
        }

        public String getName() {
            return folder.getKey();
        }

        private int countSubFolder(String type) {
            return type.equals("SubFolder") ? 1 : 0;
        }
    }

    @FunctionalInterface
    public interface WriterGetter {
        /**
         * Called once for each non-empty draft index.
         */
        Writer get(int draftIndex) throws IOException;
    }

    /**
     * Creates new writer for a given draft index.
     *
     * @param draftIndex index of the draft file.
     * @return writer to save generated JSON file.
     */
    public static Writer getWriter(int draftIndex) throws IOException {
        String draftName = createDraftName(draftIndex);
        Path target = Paths.get(Globs.TEMP_DRAFT_PATH).resolve(draftName);

        return FileUtils.createNewBufferedWriter(target);
    }

    /**
     * Builds the draft file name for a given index.
     */
    private static String createDraftName(int draftIndex) {
        // Two-digit zero padding: 3 gives draft03.json, while 100 gives draft100.json.
        return String.format("draft%02d.json", draftIndex);
    }

    /**
     * Writes a CSV file to store the mappings between draft files and folders.
     */
    static class FolderMappingsWriter {

        private static final String[] HEADERS = {"draftName", "folderName"};

        private final Path path;

        private final Map<String, Collection<String>> data;

        FolderMappingsWriter(Path path) {
            this.path = path;
            this.data = new HashMap<>();
        }

        void add(String draftName, String folderName) {
            // Folder names per draft are kept in a HashSet, so duplicates collapse and row order
            // within a draft is not fixed.
            Collection<String> folderNames = data.getOrDefault(draftName, new HashSet<>());
            folderNames.add(folderName);

            data.put(draftName, folderNames);
        }

        void write() throws IOException {
            // Creates or truncates the CSV file and writes it as UTF-8.
            try (CsvWriter csvWriter = new CsvWriter(Files.newBufferedWriter(path))) {
                csvWriter.writeRecord(HEADERS);

                // Rows are ordered by draft name. Zero padding keeps this equal to numeric order
                // up to index 99.
                List<Map.Entry<String, Collection<String>>> sortedData = data.entrySet().stream()
                        .sorted(Map.Entry.comparingByKey())
                        .collect(Collectors.toList());

                for (Map.Entry<String, Collection<String>> entry : sortedData) {
                    for (String folderName : entry.getValue()) {
                        String[] record = {entry.getKey(), folderName};
                        csvWriter.writeRecord(record);
                    }
                }
            }
        }

    }


}
