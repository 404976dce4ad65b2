/*
 * Checks that copying a Table keeps each row's own length, rendered as one brace group per row.
 */
package com.zaldetra.ctmconvert.common;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TableTest {

	@Test
	void copyKeepsRowsOfDifferentLengths() {
		Table table = new Table();
		table.addRow("a", "b", "c");
		table.addRow("d");
		assertEquals("{a,b,c}{d}", table.copy().toString());
	}
}
