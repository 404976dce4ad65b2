/*
 * Turns the first "prm" attribute of a unit into numbered auto edits %%PARM1, %%PARM2 and so on.
 * Before splitting it into parameters, it trims the value and replaces hash signs; any later "prm"
 * attributes are ignored.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.JP1GlobalFunctions;
import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;
import java.util.List;

public class AutoEditPrmAction implements Action {
	private DataObject dataObject;
	private int id;
	private WorkspaceEntity job;

	public AutoEditPrmAction(DataObject dataObject) {
		this.dataObject = dataObject;
	}

	@Override
	public void act(int id, WorkspaceEntity job) {
		this.id = id;
		this.job = job;
		List<Pair<String, String>> attributes = dataObject.getAttributes(this.id);
		for (Pair<String, String> pair : attributes) {
			if (!pair.getKey().equals("prm"))
				continue;
			String value = pair.getValue().trim();
			List<String> varList = splitToParams(JP1GlobalFunctions.replaceAllHashSign(value));
			for (int i = 0; i < varList.size(); i++) {
				String paramName = "%%PARM" + Integer.toString(i + 1);
				this.job.addAutoEdit(paramName, varList.get(i));
			}
			break;
		}
	}

	// Splits the parameter string on single spaces, keeping quoted, bracketed and backtick parts together.
	private List<String> splitToParams(String value) {
		// canCat is false inside a quoted, parenthesised or backtick part, where spaces are kept,
		// and toMatch holds the closing character.
		boolean canCat = true;
		char toMatch = '\0';
		String param = "";
		char[] charArray = value.toCharArray();
		List<String> paramList = new ArrayList<String>();
		for (int i = 0; i < charArray.length; i++) {
			char c = charArray[i];
			if ((c == '\"' || c == '\'' || c == '(' || c == '`') && canCat) {
				canCat = false;
				param += c;
				if (c == '(')
					toMatch = ')';
				else
					toMatch = c;
				continue;
			}

			// Any quote or ')' closes a part, while a backtick closes only a backtick-opened part;
			// e.g. a "b c" d splits into a, "b c" and d.
			if (c == '\"' || c == '\'' || c == ')' || (c == '`' && !canCat && toMatch == c)) {
				toMatch = '\0';
				canCat = true;
				param += c;
				continue;
			}

			// A space ends a parameter only when the next character is not a space, so "a  b"
			// still yields a and b.
			if (c == ' ' && charArray[i + 1] != ' ' && canCat) {
				paramList.add(param.trim());
				param = "";
				continue;
			}
			param += c;
		}
		// The final parameter is added unconditionally, so an empty string gives one empty
		// %%PARM1.
		paramList.add(param.trim());
		return paramList;
	}

}
