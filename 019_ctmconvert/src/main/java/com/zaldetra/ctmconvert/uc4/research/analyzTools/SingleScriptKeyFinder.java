/*
 * Tallies the keywords of each script, both grouped by how many keywords a script holds and over
 * all scripts. handleScript parses each script with ScriptParser. When keywords are present, it
 * puts the list into the FriendsKeyWordMap bucket keyed by the list's size, if that bucket exists,
 * and always into totalMap. getResults prints each bucket, then the overall tally and the number
 * of scripts handled.
 */
package com.zaldetra.ctmconvert.uc4.research.analyzTools;

import com.zaldetra.ctmconvert.uc4.research.ScriptDetails;
import com.zaldetra.ctmconvert.uc4.research.ScriptreaderHandler;
import com.zaldetra.ctmconvert.uc4.research.handlers.ScriptParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SingleScriptKeyFinder implements ScriptreaderHandler {
    private final KeyWordMap totalMap;
    private int numberOfScripts;
    private int total;
    private final Map<Integer, KeyWordMap> keyWordMaps = new HashMap<>();

    /**
     * Also records, for each keyword in a list, the other keywords of that list as its friends:
     * ["if","set"] gives "if" the friend "set" and "set" the friend "if". List.remove drops only
     * the first equal entry, so a keyword listed twice keeps itself as a friend.
     */
    public static class FriendsKeyWordMap extends KeyWordMap {
        @Override
        public void put(List<String> keyWordSInScripts) {
            super.put(keyWordSInScripts);
            for (String keyWord : keyWordSInScripts) {
                KeyWordInfo keyWordInfoo = keyWordMap.get(keyWord);

                List<String> friendsList = new ArrayList<>(keyWordSInScripts);
                friendsList.remove(keyWord);
                keyWordInfoo.addFriends(friendsList);
            }
        }
    }

    public SingleScriptKeyFinder(Integer interval) {
        for (int i = 1; i <= interval.intValue(); i++) {
            keyWordMaps.put(i, new FriendsKeyWordMap());
        }
        // A plain KeyWordMap, so the overall tally carries counts but no friends.
        totalMap = new KeyWordMap();

    }

    @Override
    public void handleScript(ScriptDetails script) {
        ScriptParser parser = new ScriptParser(script.script());
        boolean hasScriptKeyWord = parser.hasKeyWord();
        total++;
        if (hasScriptKeyWord) {
            numberOfScripts++;
            List<String> keyWordSInScripts = parser.getKeyWordsKeys();
            int numberOfOcurences = keyWordSInScripts.size();
            if (keyWordMaps.containsKey(numberOfOcurences)) {
                KeyWordMap map = keyWordMaps.get(numberOfOcurences);
                map.put(keyWordSInScripts);
            }
            totalMap.put(keyWordSInScripts);
        }
    }

    public String getResults() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer occurence : keyWordMaps.keySet()) {
            stringBuilder.append("occurence").append(occurence).append("\n");
            KeyWordMap map = keyWordMaps.get(occurence);
            stringBuilder.append(map.getResult());
            stringBuilder.append("***\n");
        }
        stringBuilder.append("\n toatal keyWords: \n");
        stringBuilder.append(totalMap.getResult());
        stringBuilder.append("\n");
        stringBuilder.append(", total Script: ");
        stringBuilder.append(total);
        return stringBuilder.toString();
    }




    /**
     * Sorts entries in KeyWordInfo order (by Counter) and collects them into a LinkedHashMap so
     * that iteration keeps the sorted order. The keys are already unique, so the merge function
     * never has to choose between values; KeyWordMap calls this to order its output.
     */
    public static Map<String, KeyWordInfo> sortByValue(Map<String, KeyWordInfo> map) {
        return map
                .entrySet()
                .stream()
                .sorted(Map.Entry.comparingByValue())
                .collect(
                        Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                                (e1, e2) -> e1, LinkedHashMap::new));
    }
}
