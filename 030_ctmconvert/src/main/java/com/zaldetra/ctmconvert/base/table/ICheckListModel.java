/*
 * A list model that also tracks which elements are checked, by index or as a collection, and can
 * be narrowed by a text filter.
 */
package com.zaldetra.ctmconvert.base.table;

import java.util.Collection;

import javax.swing.ListModel;

public interface ICheckListModel<T> extends ListModel
{
    boolean isCheckedIndex(int index);
    void setCheckedIndex(int index, boolean checked);
    void setCheckedItems(Collection<T> items);
    void filter(String key, IObjectToStringTranslator t, CheckListFilterType filterType);
    Collection<T> getCheckedItems();
}
