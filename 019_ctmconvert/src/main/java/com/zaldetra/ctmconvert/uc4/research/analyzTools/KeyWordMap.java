/*
 * Tallies keywords across keyword lists and renders the tally. Each put counts one list in total
 * and clacks one KeyWordInfo per entry, creating the KeyWordInfo the first time a keyword is seen.
 * getResult and toString first replace the map with a copy sorted in KeyWordInfo order, then print
 * one line per keyword with its count and friends.
 */
package com.zaldetra.ctmconvert.uc4.research.analyzTools;

import com.zaldetra.ctmconvert.utils.Counter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyWordMap {
    protected Map<String, KeyWordInfo> keyWordMap = new HashMap<>();
    private int total;

    public void put(List<String> keyWordSInScripts) {
        // total counts lists, not keywords. put(["if","set"]) raises total by 1 and each of the
        // two counters by 1; a keyword repeated within one list is clacked once per repeat.
        this.total++;
        for (String keyWord : keyWordSInScripts) {
            if (!keyWordMap.containsKey(keyWord)) {
                keyWordMap.put(keyWord, new KeyWordInfo());
            }
            KeyWordInfo KeyWordcounter = keyWordMap.get(keyWord);
            KeyWordcounter.clack();
        }
    }

    public String getResult() {
        this.keyWordMap = SingleScriptKeyFinder.sortByValue(keyWordMap);

        StringBuilder stringBuilder = new StringBuilder();
        for (String keyWord : keyWordMap.keySet()) {
            stringBuilder.append(keyWord + ": ");
            KeyWordInfo keyWordInfo = keyWordMap.get(keyWord);
            Counter counter = keyWordInfo.getCounter();
            stringBuilder.append(counter.getCount());
            stringBuilder.append(keyWordInfo.getFriends());

            stringBuilder.append("\n");
        }
        stringBuilder.append("total ocurence :\n");
        stringBuilder.append(this.total + "\n");

        return stringBuilder.toString();
    }

    @Override
    public String toString() {
        this.keyWordMap = SingleScriptKeyFinder.sortByValue(keyWordMap);
        StringBuilder stringBuilder = new StringBuilder();
        for (String keyWord : keyWordMap.keySet()) {
            stringBuilder.append("number of " + keyWord + ": ");
            KeyWordInfo keyWordInfo = keyWordMap.get(keyWord);
            Counter counter = keyWordInfo.getCounter();
            // Prints the count and the list total separated by a backslash, e.g. 3\5 after three
            // clacks over five lists.
            stringBuilder.append(counter.getCount()).append("\\").append(this.total);
            stringBuilder.append(keyWordInfo.getFriends());
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }
}
