package com.zaldetra.toolbox;

/**
 * Given a CLI interface, validates the arguments and runs it
 */
public class CLIRunner implements Runnable {

	private ToolBoxCLIEntity cli;
	private String[] args;

	/**
	 * Constructor
	 * 
	 * @param cli  The CLI
	 * @param args The arguments to pass the CLI
	 */
	public CLIRunner(ToolBoxCLIEntity cli, String[] args) {
		super();
		this.cli = cli;
		this.args = args;
	}

	@Override
	public void run() {
		
		// The tool executes only after validate accepts the args; otherwise its errors and usage
		// are printed and nothing runs.
		if(!cli.validate(args)) {
			System.out.println(cli.getValidationErrors() + "\n" + cli.getUsage());
		} else {
			cli.execute(args);
			System.out.println(cli.getOutput());
		}
		
	}

}
