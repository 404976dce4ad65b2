package com.zaldetra.toolbox.compare.csv_compare;

/**
 * An action name found on only one side, with its action type and how many times the name occurs.
 */
public class OnlyOneChange {
	private String actionType;
	private String actionName;
	private int actionNameOcurences;

	public OnlyOneChange(String action, String actionName, int actionNameOcurences){
		actionType = action;
		this.actionName = actionName;
		this.actionNameOcurences = actionNameOcurences;
		
	}

	public int getActionNameOcurences() {
		return actionNameOcurences;
	}

	/**
	 * The occurrence count is the only field that can change after construction.
	 */
	public void setActionNameOcurences(int actionNameOcurences) {
		this.actionNameOcurences = actionNameOcurences;
	}

	public String getActionName() {
		return actionName;
	}

	public String getAction() {
		return actionType;
	}
	
	
}
