/*
 * Turns a list entry into a drop-down field that starts at the entry's selected value and writes
 * each new choice back, trimmed, into the entry. Every action on the drop-down also makes the
 * shared section fire a validity event carrying its current state.
 */
package com.zaldetra.ctmconvert.base.dataImport;

import com.zaldetra.ctmconvert.base.Actionable;
import com.zaldetra.ctmconvert.base.BaseComboBox;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.dataimport.ListEntry;

public class ListHandler {

	private BaseSection section;

	public ListHandler(BaseSection section) {
		this.section = section;
	}
	
	public BaseField getField(final ListEntry entry, int padding) {
		// Copies the entry's items into an array in list order for the combo box.
		String[] itemsList = entry.getItemsList().toArray(new String[entry.getItemsList().size()]);
		final BaseComboBox baseDropDown = new BaseComboBox(itemsList);
		baseDropDown.setSelectedItem(entry.getSelectedValue());
		baseDropDown.addValueChangedAction(new Actionable(){
			@Override
			public void act() {
				entry.setSelectedValue(baseDropDown.getSelectedItem().toString().trim());
			}
		});
		baseDropDown.addActionListener(evt -> {
			// The section's current validity is refired on each drop-down action, so listeners are
			// told again even when nothing changed.
			section.fireValidityEvent(section.isValid());
		});
		BaseField field = new BaseField(baseDropDown, entry.getTitle(), entry.isMandatory(), padding, entry.getDescription());
		return field;
	}

}
