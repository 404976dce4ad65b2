/*
 * Counts how often each keyword appears across all the scripts it receives, grouped by how many
 * keywords a script holds. handleScript parses a script with ScriptParser and, if it has keywords,
 * adds the list to the KeyWordMap whose key equals the list's size. getResults then prints every
 * bucket, followed by the job total and the count of non-empty scripts.
 */
package com.zaldetra.ctmconvert.uc4.research;

import com.zaldetra.ctmconvert.uc4.research.analyzTools.KeyWordMap;
import com.zaldetra.ctmconvert.uc4.research.handlers.ScriptParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleScriptKeyFinder implements ScriptreaderHandler {
    private int total;
    private final Map<Integer, KeyWordMap> keyWordMaps = new HashMap<>();
    private int totalExistScriptContent;

    /**
     * Makes buckets 1 to interval. With interval 3, a script holding 4 keywords is counted in
     * total but in no bucket; an interval below 1 makes no buckets.
     */
    public SingleScriptKeyFinder(Integer interval) {

        for (int i = 1; i <= interval.intValue(); i++) {
            keyWordMaps.put(i, new KeyWordMap());
        }
    }

    @Override
    public void handleScript(ScriptDetails script) {
        // Counts non-empty scripts, whether or not they hold keywords.
        if (!script.script().isEmpty()) totalExistScriptContent++;
        ScriptParser parser = new ScriptParser(script.script());
        boolean hasScriptKeyWord = parser.hasKeyWord();
        total++;
        if (hasScriptKeyWord) {
            List<String> keyWordSInScripts = parser.getKeyWordsKeys();
            int numberOfOccurrences = keyWordSInScripts.size();
            if (keyWordMaps.containsKey(numberOfOccurrences)) {
                KeyWordMap map = keyWordMaps.get(numberOfOccurrences);
                map.put(keyWordSInScripts);
            }
        }

    }

    public String getResults() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer occurence : keyWordMaps.keySet()) {
            stringBuilder.append("occurence").append(occurence).append("\n");
            KeyWordMap map = keyWordMaps.get(occurence);
            stringBuilder.append(map.getResult());
            stringBuilder.append("\n");
        }
        stringBuilder.append(", total jobs: ");
        stringBuilder.append(this.total);
        stringBuilder.append("\n, total Script with content: ");
        stringBuilder.append(this.totalExistScriptContent).append("\n");

        return stringBuilder.toString();
    }
}
