/*
 * Checks the report panel's table models against a small Results.csv and Actions.csv written to a
 * fresh temporary directory for each test. Each test builds its own FullReportPanel from the two
 * paths. It then either wraps a tree root or node in TopPanelModel, or asks the panel for one
 * action type's model, and reads whole columns as strings. The expected counts are traced from the
 * CSV rows, and the last row of each counted table is a total with an empty label.
 */
package com.zaldetra.ctmconvert.gui.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zaldetra.ctmconvert.common.Globs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FullReportPanelTest {

	@TempDir
	Path dir;

	/**
	 * Results holds five message rows, two of them identical (R-1, WRN0001, J1), so the counts
	 * show whether rows or distinct jobs are counted. Actions holds QR rows for two entity names
	 * over two jobs, GLOBALVAR rows with and without a description, a DATABASEACC row with
	 * parameters and a SERVERVAR row with no job.
	 */
	private FullReportPanel report() throws IOException {
		Files.writeString(dir.resolve("Results.csv"), String.join("\n",
				"RESID,MSGID,MSGTYPE,MSGSTATUS,ACTIONABLE,JOBID,MSGVENDOR,RESNUMVAR",
				"R-1,WRN0001,W,0,N,J1,,0", "R-1,WRN0001,W,0,N,J1,,0", "R-2,WRN0001,W,0,N,J2,,0",
				"R-2,ERR0002,E,0,N,J2,,0", "R-1,INF0003,I,0,N,J1,,0") + "\n");
		Files.writeString(dir.resolve("Actions.csv"), String.join("\n",
				"ACTID,ACTENTTYPE,ACTENTNAME,ACTSTATUS,JOBID,ACTENTQTY,ACTNODES,ACTDESC,ACTPARAMETERS",
				"1,QR,res1,0,J1,2,,,", "2,QR,res1,0,J2,5,,,", "3,QR,res2,0,J1,,,,",
				"4,GLOBALVAR,%%V,0,J1,,,,", "5,GLOBALVAR,%%V,0,J2,,,7,",
				"6,DATABASEACC,prof,0,J2,,,,host=db1", "7,SERVERVAR,S1,0,,,,on,") + "\n");
		return new FullReportPanel(dir.resolve("Results.csv").toString(), dir.resolve("Actions.csv").toString());
	}

	/**
	 * Casts every cell to String, so it throws ClassCastException if the model holds any other
	 * type in that column.
	 */
	private static List<String> column(DefaultTableModel model, int column) {
		return java.util.stream.IntStream.range(0, model.getRowCount())
				.mapToObj(row -> (String) model.getValueAt(row, column)).toList();
	}

	@Test
	void messageViewsCountJobsAndMessages() throws IOException {
		FullReportPanel report = report();
		DefaultMutableTreeNode byResult = report.getRoot(FullReportPanel.VIEW_MODE_BY_RESULT);
		TopPanelModel types = new TopPanelModel(FullReportPanel.VIEW_MODE_BY_RESULT, byResult, report);
		// Rows come in Error, Warning, Information order, not file order. In column 2, Warning
		// counts J1 and J2 as 2, while Error (J2) and Information (J1) count one job each. The
		// total of 4 adds up the rows rather than counting the two distinct jobs.
		assertEquals(List.of("Error", "Warning", "Information", ""), column(types, 1));
		// affected jobs per message type, then the total row
		assertEquals(List.of("1", "2", "1", "4"), column(types, 2));

		// Child 1 of the root matches the Warning row above, and its first child is WRN0001, the
		// only warning message.
		DefaultMutableTreeNode warning = (DefaultMutableTreeNode) byResult.getChildAt(1).getChildAt(0);
		TopPanelModel jobs = new TopPanelModel(FullReportPanel.VIEW_MODE_BY_RESULT, warning, report);
		assertEquals(List.of("J1", "J2", ""), column(jobs, 1));
		// WRN0001 appears twice for J1, because the duplicate row is kept, and once for J2, which
		// gives 2, 1 and a total of 3.
		assertEquals(List.of("2", "1", "3"), column(jobs, 2));

		TopPanelModel byJob = new TopPanelModel(FullReportPanel.VIEW_MODE_BY_JOB,
				report.getRoot(FullReportPanel.VIEW_MODE_BY_JOB), report);
		assertEquals(List.of("J1", "J2", ""), column(byJob, 1));
		// Viewed by job, J1 has three message rows (two WRN0001 and one INF0003) and J2 has two,
		// for a total of 5.
		assertEquals(List.of("3", "2", "5"), column(byJob, 2));

		// Lists the messages of job J2 with WRN0001 preselected; ERR0002 sorts first, so the
		// selection lands on row 1.
		TopPanelModel ofJob = new TopPanelModel(FullReportPanel.VIEW_MODE_BY_RESULT, "WRN0001", "J2", report);
		assertEquals(List.of("ERR0002", "WRN0001"), column(ofJob, 1));
		assertEquals(1, ofJob.getSelectedRow());
	}

	@Test
	void actionViewGivesStatisticsAndValues() throws IOException {
		FullReportPanel report = report();
		DefaultTableModel qr = report.getTopPanelModel("QR");
		assertEquals(List.of("res1", "res2", ""), column(qr, 1));
		// QR counts jobs per entity name: res1 occurs in J1 and J2, giving 2, and res2 only in J1,
		// giving 1. For res1 the quantities 2 and 5 show 5 in column 3 and their sum 7 in column
		// 4, while res2, whose quantity is empty, shows 1 in column 3.
		assertEquals(List.of("2", "1", "3"), column(qr, 2));
		assertEquals("5", qr.getValueAt(0, 3));
		assertEquals("7", qr.getValueAt(0, 4));
		assertEquals("1", qr.getValueAt(1, 3));

		// Each type reads a different CSV field. GLOBALVAR shows the description 7, which only one
		// of its two rows has. DATABASEACC shows its parameters, and SERVERVAR shows its
		// description in column 2.
		assertEquals("7", report.getTopPanelModel("GLOBALVAR").getValueAt(0, 3));
		assertEquals("host=db1", report.getTopPanelModel("DATABASEACC").getValueAt(0, 3));
		assertEquals("on", report.getTopPanelModel("SERVERVAR").getValueAt(0, 2));
		// a type with no action shows only when ActionMessage says so
		assertEquals(1, report.getTopPanelModel("CAL").getRowCount());
		assertNull(report.getTopPanelModel("CMEM"));

		// The export writes whatever the current view mode shows, so the action view is selected
		// first.
		report.setViewMode(FullReportPanel.VIEW_MODE_BY_ACTION);
		Path export = dir.resolve("actions-export.csv");
		report.export2File(export.toFile());
		List<String> lines = Files.readAllLines(export);
		assertEquals(8, lines.size());
		// The exported QR row begins with the type's description rather than the code QR, followed
		// by entity, job and quantity.
		assertEquals(Globs.ACTENTTYPE_QR_DESC + ",res1,J1,2,", lines.get(4));
	}
}
