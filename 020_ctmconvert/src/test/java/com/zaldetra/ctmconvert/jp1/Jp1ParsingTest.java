/*
 * Checks the JP1 unit reader and the jobnet schedule conversion on small inputs held in memory.
 * read feeds the text as UTF-8 bytes to a JP1Scanner, collects the comment lines the scanner
 * reports, and lets Jp1FileReader store each unit in an OnMemoryStorer; the tests then query that
 * storer by unit id. The last two tests call StartTimeStAction and RuleCreator directly on
 * hand-built attribute lists.
 */
package com.zaldetra.ctmconvert.jp1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zaldetra.ctmconvert.common.dataObject.Attributes;
import com.zaldetra.ctmconvert.common.dataObject.OnMemoryStorer;
import com.zaldetra.ctmconvert.common.transformer.workspaces.Folder;
import com.zaldetra.ctmconvert.jp1.actions.StartTimeStAction;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.JobnetRule;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.RuleCreator;
import com.zaldetra.ctmconvert.jp1.exceptions.SyntaxErrorException;
import com.zaldetra.ctmconvert.jp1.readers.JP1Scanner;
import com.zaldetra.ctmconvert.jp1.readers.Jp1FileReader;
import com.zaldetra.ctmconvert.utils.Pair;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * The parsing rules of the unit definitions (JP1Scanner through Jp1FileReader) and of a jobnet's schedule rules.
 */
class Jp1ParsingTest {

	private static OnMemoryStorer read(String text, List<String> comments) throws Exception {
		OnMemoryStorer storage = new OnMemoryStorer();
		// try-with-resources closes the scanner only after readFile has stored every unit, so the
		// storer is complete when it is returned.
		try (JP1Scanner scanner = new JP1Scanner(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), "UTF-8")) {
			// The handler is set before readFile, so comment lines met while reading reach the
			// list.
			scanner.setCommentHandler(comments::add);
			new Jp1FileReader.InternalFileReader(scanner, new Jp1FileReader.UnitHandler(storage)).readFile();
		}
		return storage;
	}

	@Test
	void nestedUnitsKeepHeaderFieldsAttributesAndComments() throws Exception {
		List<String> comments = new ArrayList<>();
		OnMemoryStorer units = read("/* exported\n   by ajsprint */\n"
				+ "unit=G1,,admin,;\n{\n\tty=g;\n"
				+ "\tunit=N1,,u1,rg1;\n\t{\n\t\tty=n;\n"
				+ "\t\tte=\"run.sh a\n--all\";\n"
				+ "\t\tprm=\"x=1\";\n"
				+ "\t\tcm=\"two\n\t\tlines\";\n"
				+ "\t}\n"
				+ "\tunit=N2;\n\t{\n\t\tty=n;\n\t}\n"
				+ "}\n", comments);
		// The block comment is reported line by line, and the leading spaces of its second line
		// are kept.
		assertEquals(List.of("/* exported", "   by ajsprint */"), comments);
		// ids follow the reading order, 0 is the parent of the top units
		assertEquals(List.of(1), units.getChildrenIds(0));
		// N1 and N2 are both children of G1 (id 1), and they get ids 2 and 3 in the order they are
		// read.
		assertEquals(List.of(2, 3), units.getChildrenIds(1));
		Attributes n1 = new Attributes(units.getAttributes(2));
		// The header fields come first, in the order name, permission, user, resource group. In
		// "unit=N1,,u1,rg1" the empty second field is the permission.
		assertEquals(List.of(new Pair<>("UNIT_NAME", "N1"), new Pair<>("permission", ""), new Pair<>("userName", "u1"),
				new Pair<>("resourceGroup", "rg1")), units.getAttributes(2).subList(0, 4));
		// a quoted te value may run over lines; quotes and the closing semicolon are dropped, '=' may sit in a value
		assertEquals("run.sh a\n--all", n1.findFirstValue("te").get());
		assertEquals("x=1", n1.findFirstValue("prm").get());
		assertEquals("two\n\t\tlines", n1.findFirstValue("cm").get());
		// a header with the name alone leaves the other fields empty
		assertEquals("", units.findFirstAttribute("userName", 3).get());
	}

	@Test
	void aLineThatIsNoAttributeUnitOrBraceIsASyntaxError() {
		assertThrows(SyntaxErrorException.class,
				() -> read("unit=G1;\n{\n\tty=g;\n\tnot an attribute\n}\n", new ArrayList<>()));
	}

	@Test
	void aStartTimeWithoutRuleNumberSetsTheFromTime() {
		Folder jobnet = new Folder(null, "NET1", 1);
		// The parameter list holds the time alone, with no rule number in front. The colon is
		// dropped from the stored TIMEFROM, so 10:30 becomes 1030.
		new StartTimeStAction().act(jobnet, List.of("10:30"), "");
		assertEquals("1030", jobnet.getAttribute("TIMEFROM").get());
	}

	@Test
	void scheduleRulesAreReadPerRuleNumber() {
		List<Pair<String, String>> jobnet = List.of(new Pair<>("ty", "n"),
				new Pair<>("sd", "1,2027/01/*04"), new Pair<>("cy", "1,(1,d)"),
				new Pair<>("sd", "2,mo"), new Pair<>("cy", "2,(1,w)"),
				new Pair<>("sd", "3,en"), new Pair<>("cy", "3,(1,y)"));
		List<String> messages = new ArrayList<>();
		// Each message id the creator reports is recorded, so the test can check which warnings
		// were raised and in what order.
		List<JobnetRule> rules = new RuleCreator((id, params) -> messages.add(id)).createRules(new Attributes(jobnet));
		assertEquals(3, rules.size());
		assertEquals(RuleCreator.CyclicType.DAILY, rules.get(0).getType());
		assertEquals("2027-01-04", rules.get(0).getStartDateAsLocal().get().toString());
		assertEquals(true, rules.get(0).isOpen());
		assertEquals(RuleCreator.CyclicType.WEEKLY, rules.get(1).getType());
		// Rule 2 pairs sd mo with a weekly cycle, which gives Monday as its weekday.
		assertEquals("MONDAY", rules.get(1).getWeekday().get().name());
		// a yearly cycle, and a registered date ("en") outside a daily cycle, are reported as not supported
		assertEquals(RuleCreator.CyclicType.YEARlY, rules.get(2).getType());
		assertEquals(List.of("WRN17006", "WRN17008"), messages);
	}
}
