/*
 * Orders UC4Entry objects so existing entries come before missing ones, then mandatory before
 * optional, then by toString ignoring case; an argument that is not a UC4Entry fails the cast.
 */
package com.zaldetra.ctmconvert.uc4.dataImport;

import com.zaldetra.ctmconvert.uc4.XML.UC4Entry;

import java.util.Comparator;

public class FileEntryComparator implements Comparator<Object>
{
    @Override
    public int compare(Object obj1, Object obj2)
    {
        UC4Entry file1 = (UC4Entry) obj1;
        UC4Entry file2 = (UC4Entry) obj2;

        if (file1.isExist() && !file2.isExist())
            return -1;
        if (!file1.isExist() && file2.isExist())
            return 1;

        if (file1.isMandatory() && !file2.isMandatory())
            return -1;
        if (!file1.isMandatory() && file2.isMandatory())
            return 1;

        // Final tie-break: "abc" sorts before "ABD" because case is ignored.
        return file1.toString().compareToIgnoreCase (file2.toString());
    }
}
