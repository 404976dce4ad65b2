/*
 * Tests the CSV output of AttrHolder: quoting of values that contain line breaks, the header after
 * appending an attribute whose name already exists, and setting a column that another record
 * appended through the shared header map.
 */
package com.zaldetra.ctmconvert.common;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AttrHolderTest {

	@Test
	void valueWithLineBreakIsQuoted() {
		AttrHolder holder = new AttrHolder(new String[] { "job1", "line1\r\nline2" }, AttrHolder.buildHeadersMap("name,description"));
		assertEquals("job1,\"line1\r\nline2\"", holder.toString());
	}

	@Test
	void headerKeepsLastColumnAfterDuplicateName() {
		AttrHolder holder = new AttrHolder(new String[] { "job1", "old" }, AttrHolder.buildHeadersMap("name,owner"));
		holder.appendAttr("owner", "new");
		// The old owner column is left with an empty header, and the appended column takes the
		// name.
		assertEquals("name,,owner", holder.getCsvHeader());
	}

	@Test
	void setAttrOfColumnAppendedOnAnotherRecord() {
		java.util.HashMap<String, Integer> header = AttrHolder.buildHeadersMap("name");
		AttrHolder first = new AttrHolder(new String[] { "job1" }, header);
		AttrHolder second = new AttrHolder(new String[] { "job2" }, header);
		first.appendAttr("owner", "u1");
		second.setAttr("owner", "u2");
		assertEquals("u2", second.getAttr("owner"));
	}
}
