/*
 * Formats one record's attributes as readable text, one line per non-empty field, in the order of
 * the holder's CSV header.
 */
package com.zaldetra.ctmconvert.common;

public class OriginalJobData
{
    private IAttrHolder attr;

    public OriginalJobData(IAttrHolder attr)
    {
        this.attr = attr;
    }

    public String get()
    {
        if (attr == null)
        {
            return "Original data not available\r\n";
        }
        // The header is split on commas, so field names must not contain commas; the header order
        // sets the output order.
        String[] header = attr.getCsvHeader().split(",");
        StringBuilder jobData = new StringBuilder();

        for (String field : header) {
            String fieldValue = attr.getAttr(field);

            if (fieldValue != null && fieldValue.length() > 0) {
                // For example, field NAME with value J1 gives "NAME", padded to 20 characters,
                // then a tab, ": J1" and CRLF.
                jobData.append(String.format("%-20s\t: %s%s", field, fieldValue, "\r\n"));
            }
        }

        return jobData.toString();
    }
}
