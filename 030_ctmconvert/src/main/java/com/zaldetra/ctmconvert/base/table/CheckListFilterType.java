/*
 * String-matching strategies for check-list filtering. Each constant implements include, and a
 * null element or null filter is always excluded.
 */
package com.zaldetra.ctmconvert.base.table;

public enum CheckListFilterType
{
    STARTS_WITH
    {
        @Override
        public boolean include(String element, String filter)
        {
            if(element == null || filter == null) return false;

            return element.startsWith(filter);
        }

    },
    CONTAINS
    {
        @Override
        public boolean include(String element, String filter)
        {
            if(element == null || filter == null) return false;

            // Case-sensitive substring test, e.g. "ab" includes "cabin" but not "CAB".
            return element.contains(filter);
        }
    }
    ;

    public abstract boolean include(String element, String filter);
}
