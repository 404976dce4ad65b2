/*
 * Supplies Redwood settings for table-file detection: the ".csv" suffix and a normalization for
 * string comparison.
 */
package com.zaldetra.ctmconvert.redwood;

import com.zaldetra.ctmconvert.dataimport.autofiledetect.TableEntryDetector;

import java.util.Arrays;
import java.util.List;

/**
 * Redwood detector class
 */
public class RedwoodTableEntryDetector extends TableEntryDetector {

    @Override
    protected List<String> getFilesSuffixList() {
        return Arrays.asList(new String[]{".csv"});
    }

    /**
     * E.g. "QUE$NAME" becomes "quename", so "$" and letter case make no difference.
     */
    @Override
    public String normalizeString(String s) {
        // remove all $ and lowercase the rest
        return s.replace("$", "").toLowerCase();
    }

}
