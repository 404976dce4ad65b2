/*
 * Callback that receives one resolved variable as a name and value pair.
 */
package com.zaldetra.ctmconvert.uc4.handlers.variables;

@FunctionalInterface
public interface VariablesConsumer {
  void accept(String name, String value);
}
