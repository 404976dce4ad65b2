package com.zaldetra.toolbox;

/**
 * Interface for main CLI entity. Execute calls are blocking.
 */
public interface ToolBoxCLIEntity {

	/**
	 * Execute the CLI call with the provided args
	 * 
	 * @param args CLI call args
	 */
	public void execute(String... args);

	/**
	 * Validates the provided CLI arguments
	 * 
	 * @param args
	 * @return true if the arguments are valid
	 */
	public boolean validate(String... args);

	/**
	 * @return The usage/help message
	 */
	public String getUsage();

	/**
	 * @return Output of the CLI - used postExecute. (null if nothing to return)
	 */
	public String getOutput();

	/**
	 * Used to get a return code of the CLI execution. If no RC does not have any
	 * meaning use 0 as default. Used if fatal errors prior to execute.
	 * 
	 * @return Return code
	 */
	public int getRC();

	/**
	 * If validation failed, return the error message
	 * 
	 * @return The validation error message
	 */
	public String getValidationErrors();
}
