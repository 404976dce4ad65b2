/*
 * Splits one large JSON draft into several smaller draft files, each holding whole top-level
 * folders whose job and subfolder counts add up to at most a limit. splitDraft reads the root
 * object's fields as a stream and wraps each in an EntityCounter. A custom collector packs them
 * greedily, in document order, into numbered groups. Each non-empty group is then written through
 * a WriterGetter, and every draft-to-folder pair is recorded in a CSV. The groups are kept in the
 * instance's result map, which the collector uses as its container, and the CSV is written only
 * after all draft files are closed.
 */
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

public class DraftSplitter {
    private final JacksonWriter jsonWriter;
    private final Path draft;
    private final int maxEntitiesInDraft;
    /**
     * Filled by the collector from groupFoldersByAllowedJobCount: the key is the draft index
     * starting at 0, and the value is the folders packed into that draft in the order they were
     * read.
     */
    private final HashMap<Integer,ArrayList<EntityCounter>> result;
    /**
     * Supplies the destination for each draft index; getWriter is one implementation, but mapping
     * rows always take their names from createDraftName.
     */
    private final WriterGetter writerGetter;
    private final FolderMappingsWriter folderMappingsWriter;

    public DraftSplitter(Path draft, int maxEntitiesInDraft, WriterGetter writerGetter, Path folderMappingsPath)
    {
        this.draft = draft;
        this.maxEntitiesInDraft = maxEntitiesInDraft;
        this.jsonWriter = new JacksonWriter();
        this.result = new HashMap<>();
        this.writerGetter = writerGetter;
        this.folderMappingsWriter = new FolderMappingsWriter(folderMappingsPath);
    }

    public void splitDraft() throws IOException
    {
        Stream<Map.Entry<String, JsonNode>> folders = readFoldersFromDraft();

        HashMap<Integer,ArrayList<EntityCounter>> groupedFolders = folders.map(EntityCounter::new)
                .collect(groupFoldersByAllowedJobCount());

        writeFoldersToFiles(groupedFolders);
    }

    private void writeFoldersToFiles(HashMap<Integer, ArrayList<EntityCounter>> groupedFolders) throws IOException {

        // An index can map to an empty list: a folder over the limit while draft 0 is still empty
        // skips to index 1 and leaves index 0 empty, so such groups are dropped here. Collecting
        // to a set means drafts are not written in index order.
        Set<Map.Entry<Integer, ArrayList<EntityCounter>>> nonEmptyResults = groupedFolders.entrySet().stream()
                .filter(s -> !s.getValue().isEmpty())
                .collect(Collectors.toSet());

        for(Map.Entry<Integer,ArrayList<EntityCounter>> folders : nonEmptyResults) // foreach draft
        {
            Workspace workspace = new Workspace();
            Integer draftIndex = folders.getKey();
            // Each draft gets its own writer, closed as soon as its workspace is serialized, so
            // drafts written before a failure stay on disk.
            try (Writer writer = writerGetter.get(draftIndex))
            {
                for(EntityCounter folder : folders.getValue())
                {
                    workspace.setAdditionalProperty(folder.getName(), folder.getData());
                    // Mapping rows use createDraftName, so they match the file names getWriter
                    // produces for the same index.
                    folderMappingsWriter.add(createDraftName(draftIndex), folder.getName());
                }

                jsonWriter.toJson(workspace, writer);
            }
        }

        // Runs once after every draft is written, writing all pairs collected above into the
        // mapping file.
        folderMappingsWriter.write();
    }

    /**
     * Each field of the root object is treated as one folder: the field name is the folder name
     * and the value is its body. A root that is not an object has no fields, so nothing is
     * grouped.
     */
    private Stream<Map.Entry<String, JsonNode>> readFoldersFromDraft() throws IOException {
        String json = Files.readString(draft);

        ObjectMapper mapper = new ObjectMapper();
        JsonNode jsonNode = mapper.readTree(json);

        Iterator<Map.Entry<String, JsonNode>> root = jsonNode.fields();
        return toStream(root);
    }

    private Stream<Map.Entry<String, JsonNode>> toStream(Iterator<Map.Entry<String, JsonNode>> root) {
        // Sequential and ordered, because the packing is greedy and depends on the order in which
        // folders arrive.
        return StreamSupport.stream(
                Spliterators.spliteratorUnknownSize(root,
                        Spliterator.ORDERED),
                false);
    }

    /**
     * Each folder goes into the current draft if the draft's total including it stays within
     * maxEntitiesInDraft, otherwise into the next index. With a limit of 10 and counts 4, 5, 3: 4
     * goes to draft 0, 4+5=9 stays in draft 0, and 9+3=12 opens draft 1. Earlier drafts are never
     * revisited, and a folder over the limit ends up alone in a fresh draft.
     */
    private Collector<EntityCounter, HashMap<Integer,ArrayList<EntityCounter>>,HashMap<Integer,ArrayList<EntityCounter>>> groupFoldersByAllowedJobCount()
    {
        AtomicInteger draftIndex = new AtomicInteger();
        return Collector.of(() -> result, (left,right) -> {
            ArrayList<EntityCounter> items = left.computeIfAbsent(draftIndex.get(), ArrayList::new);
            // The total is recomputed from the whole list on every add, re-counting every folder
            // already in the draft.
            Integer sum = Stream.concat(items.stream(), Stream.of(right))
                    .map(EntityCounter::getCount)
                    .reduce(0, Integer::sum);

            if(sum <= maxEntitiesInDraft)
                items.add(right);
            else
            left.computeIfAbsent(draftIndex.incrementAndGet(), ArrayList::new)
                .add(right);

        }, (l,r) -> null);
    }

    private static class EntityCounter
    {
        private final Map.Entry<String, JsonNode> folder;

        public EntityCounter(Map.Entry<String, JsonNode> folder)
        {
            this.folder = folder;
        }

        /**
         * Counts Jobs entries plus SubFolders entries, recursing into each subfolder's own Jobs
         * and SubFolders. A folder with two jobs and one subfolder holding one job counts 2 + 1 +
         * 1 = 4.
         */
        public int getCount()
        {
            return getChildrenCount(getData().fields());
        }

        private int getChildrenCount(Iterator<Map.Entry<String, JsonNode>> fields)
        {
            AtomicInteger childCount = new AtomicInteger();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> item = fields.next();
                JsonNode data = item.getValue();

                // Keys must match exactly and only array values count; other fields add nothing.
                if ("Jobs".equals(item.getKey()) && data.isArray()) {
                    childCount.addAndGet(data.size());
                }

                if ("SubFolders".equals(item.getKey()) && data.isArray()) {
                    childCount.addAndGet(data.size());
                    // Only subfolders are descended into; job entries are counted but not
                    // inspected.
                    data.forEach(node -> childCount.addAndGet(getChildrenCount(node.fields())));
                }
            }
            return childCount.get();
        }

        public JsonNode getData() {
            return this.folder.getValue();
        }

        public String getName() {
            return folder.getKey();
        }
    }

    @FunctionalInterface
    public interface WriterGetter
    {
        Writer get(int draftIndex) throws IOException;
    }

    public static Writer getWriter(int draftIndex) throws IOException
    {
        String draftName = createDraftName(draftIndex);
        Path target = Paths.get(Globs.TEMP_DRAFT_PATH).resolve(draftName);
        return FileUtils.createNewBufferedWriter(target);
    }

    private static String createDraftName(int draftIndex)
    {
        // Two-digit padding: index 3 gives draft03.json, so names sort in index order up to 99.
        return String.format("draft%02d.json", draftIndex);
    }

    static class FolderMappingsWriter
    {
        private static final String[] HEADERS = {"draftName", "folderName"};
        private final Path path;
        private final Map<String, Collection<String>> data;

        FolderMappingsWriter(Path path)
        {
            this.path = path;
            this.data = new HashMap<>();
        }

        void add(String draftName, String folderName)
        {
            // getOrDefault does not store the new set, so it is put back below. Repeated folder
            // names in one draft are kept once, and their order in the CSV is not fixed.
            Collection<String> folderNames = data.getOrDefault(draftName, new HashSet<>());

            folderNames.add(folderName);
            data.put(draftName, folderNames);
        }

        void write() throws IOException
        {

            // Files.newBufferedWriter with no options creates the file or truncates an existing
            // one.
            try(CsvWriter csvWriter = new CsvWriter(Files.newBufferedWriter(path))){

                csvWriter.writeRecord(HEADERS);

                // Rows are grouped by draft name in ascending order, after a single header row.
                List<Map.Entry<String, Collection<String>>> sortedData = data
                        .entrySet()
                        .stream()
                        .sorted(Map.Entry.comparingByKey())
                        .collect(Collectors.toList());

                for(Map.Entry<String, Collection<String>> entry : sortedData)
                {
                    for(String folderName : entry.getValue())
                    {
                        String[] record = { entry.getKey(), folderName };
                        csvWriter.writeRecord(record);
                    }
                }
            }
        }
    }
}
