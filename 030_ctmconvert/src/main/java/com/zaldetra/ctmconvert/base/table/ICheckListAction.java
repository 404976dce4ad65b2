/*
 * Defines actions that change a check-list model's checked state. The nested CheckAll action,
 * displayed as "(All)", checks every element of the model when given true and clears all checks
 * when given false.
 */
package com.zaldetra.ctmconvert.base.table;

import java.util.ArrayList;
import java.util.Collection;

public interface ICheckListAction <T>
{
    void check(ICheckListModel<T> model, boolean value);

    public class CheckAll<T> implements ICheckListAction<T>
    {
        @Override
        public String toString()
        {
                return "(All)";
        }

        @Override
        public void check(ICheckListModel<T> model, boolean value)
        {
            Collection<T> items = new ArrayList<T>();

            if(value)
            {
            	int size = model.getSize();
            	
	            for(int i = 0; i < size; i++)
	            {
	                items.add((T) model.getElementAt(i));
	            }
            }
            
            // Replaces the whole checked set, so the empty collection built for false unchecks
            // everything.
            model.setCheckedItems(items);
        }

    }
}
