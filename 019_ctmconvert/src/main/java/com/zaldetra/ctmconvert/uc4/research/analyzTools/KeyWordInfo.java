/*
 * Holds one keyword's occurrence Counter and the set of keywords seen alongside it. Ordering
 * follows the Counter, so sortByValue orders keywords by count.
 */
package com.zaldetra.ctmconvert.uc4.research.analyzTools;

import com.zaldetra.ctmconvert.utils.Counter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KeyWordInfo implements Comparable<KeyWordInfo> {
    private Counter counter = new Counter();
    private Set<String> friends = new HashSet<>();

    @Override
    public String toString() {
        return "KeyWordInfo [counter=" + counter + ", friends=" + friends + "]";
    }

    public void clack() {
        this.counter.clack();

    }

    @Override
    public int compareTo(KeyWordInfo o) {
        return counter.compareTo(o.counter);
    }

    public Counter getCounter() {
        return counter;
    }

    /**
     * The set drops duplicates, so a friend met in several scripts appears only once.
     */
    public void addFriends(List<String> keyWordSInScripts) {
        this.friends.addAll(keyWordSInScripts);
    }

    public Set<String> getFriends() {

        return this.friends;
    }
}
