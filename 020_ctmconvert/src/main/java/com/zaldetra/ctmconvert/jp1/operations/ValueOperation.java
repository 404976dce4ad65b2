/*
 * String-to-string transform that may also offer a default value, which stays empty unless an
 * implementation overrides it.
 */
package com.zaldetra.ctmconvert.jp1.operations;

import java.util.Optional;

@FunctionalInterface
public interface ValueOperation {
	public String apply(String inputValue);

	public default Optional<String> getDefaultValue() {
		return Optional.empty();
	}
}
