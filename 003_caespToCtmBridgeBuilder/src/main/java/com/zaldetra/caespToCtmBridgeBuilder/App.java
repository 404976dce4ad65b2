/*
 * Entry point that passes command-line arguments to a default-filesystem BridgeBuilderRunner.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

public class App {


	public static void main(String[] args) {

		BridgeBuilderRunner runner = new BridgeBuilderRunner();
		runner.run(args);
	}



}
