/*
 * Orders `Properties` objects by one property, comparing number runs by numeric value when the two
 * strings have the same shape. Each string is split into alternating digit and non-digit runs. The
 * first differing run decides the order only if both runs parse as integers and every later run is
 * identical. Otherwise plain `String.compareTo` is used.
 */
package com.zaldetra.ctmconvert.common;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PropertiesComparator implements Comparator<Properties>
{    
    String compareBy = "";
    public PropertiesComparator(String compareBy) {
        this.compareBy = compareBy;
    }

    @Override
    public int compare(Properties prop1, Properties prop2)
    {
        // With no property name configured, every pair compares as greater, which gives no usable
        // ordering.
        int toRet = 1;
        if (compareBy != null && !compareBy.isEmpty())
        {
            toRet = compareContainNumber(prop1.getProperty(compareBy), prop2.getProperty(compareBy));
        }

        return toRet;
    }
    
    // If two string containt number then compare them as number. Else compare them as string.
    // For example, compare jobNum18 and jobNum5 as number and the latter one will be smaller.
    public int compareContainNumber(String s1, String s2) {
        ArrayList<String> sa1 = split(s1);
        ArrayList<String> sa2 = split(s2);
        // Different run counts, such as "job5" versus "job5a", or empty strings fall back to plain
        // string order.
        if (sa1.size() == 0 || sa1.size() != sa2.size())
            return s1.compareTo(s2);
        
        String si1 = "", si2 = "";
        int i = 0;
        for (; i<sa1.size(); i++) {
            si1 = sa1.get(i);
            si2 = sa2.get(i);
            if (!si1.equals(si2))
                break;
        }
        // All runs equal means the strings are equal.
        if (i == sa1.size())
            return 0;
        
        int val1, val2;
        try {
            val1 = Integer.parseInt(si1);
            val2 = Integer.parseInt(si2);
            // If either run is non-numeric or too large for an int, `parseInt` throws and the code
            // falls back to string order.
            i++;
        } catch (NumberFormatException e) {
            return s1.compareTo(s2);
        }
        for (; i<sa1.size(); i++) {
            si1 = sa1.get(i);
            si2 = sa2.get(i);
            if (!si1.equals(si2)) {
                // A later difference, as in "a1b" against "a2c", also falls back to string order,
                // so "a1b" comes before "a2c" because "1" < "2" as characters.
                return s1.compareTo(s2);
            }
        }
        
        // For example, "jobNum18" versus "jobNum5" splits to ["jobNum","18"] and ["jobNum","5"],
        // and 18 > 5 gives 1. Numerically equal runs such as "05" and "5" never return 0 here.
        return (val1 < val2) ? -1 : 1;
    }
    
    // split a string into numbers and characters
    ArrayList<String> split(String s) {
        ArrayList<String> r = new ArrayList<String>();
        // Each match is a maximal run of digits or of non-digits, so "ab12c" gives
        // ["ab","12","c"].
        Pattern splitter = Pattern.compile("(\\d+|\\D+)");
        Matcher m = splitter.matcher(s);
        while(m.find()) {
            String g = m.group(1);
            r.add(g);
        }
        return r;
    }
}
