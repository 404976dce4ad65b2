/*
 * Writes EntitesWithoutProcessFlows.csv in the given directory, listing each job-table entry that
 * no chain detail row places under a parent. Each entry is routed by its so_command_type: chains
 * go to writeSubFoldersWithoutParent and all other types go to writeJobWithoutParent, and both
 * share one writer and one chain detail table. An IOException is passed to the exception file, and
 * rows written before it stay in the file.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.appworx.EntityTableManager.EntityType;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class AppWorxEntitiesWithoutParentFileGenerator {

	public void generateCsvFile(Path dataDirectory) {
		Path noProccessFlowJobsFileName = dataDirectory.resolve("EntitesWithoutProcessFlows.csv");

		// The header names the two columns that both helpers write for every matching entry.
		try (BufferedWriter writer = Files.newBufferedWriter(noProccessFlowJobsFileName)) {
			writer.write("so_module,so_command_type\n");

			CsvFileTable jobTable = EntityTableManager.get(EntityType.so_job_table);

			CsvFileTable chainTable = EntityTableManager.get(EntityType.so_chain_detail);

			for (IAttrHolder entry : jobTable.getAttrHoldersList())

			{
				boolean isJobChain = entry.getAttr("so_command_type").equalsIgnoreCase("CHAIN");

				if (isJobChain == false) {
					writeJobWithoutParent(writer, chainTable, entry);
				}

				else {
					writeSubFoldersWithoutParent(writer, chainTable, entry);
				}
			}

		}

		catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	/**
	 * A chain counts as parentless when it has its own detail rows (so_module_1 matches) but
	 * appears in no row as a task.
	 */
	private void writeSubFoldersWithoutParent(BufferedWriter writer, CsvFileTable chainTable,
			IAttrHolder jobDetailEntry) throws IOException {
		String currentSubFolderName = jobDetailEntry.getAttr("so_module");

		AttrHolderList basicChain = chainTable.getAttrHoldersList("so_module_1",
				currentSubFolderName);
		AttrHolderList duplictedChain = chainTable.getAttrHoldersList("so_task_name",
				currentSubFolderName);

		// For example, a chain with three member rows that no other chain lists as a task is
		// written, while a chain with no member rows is skipped even if it has no parent.
		boolean isChainWithoutParent = (basicChain.size() != 0 && duplictedChain.size() == 0);

		if (isChainWithoutParent) {
			writer.write(currentSubFolderName + "," + jobDetailEntry.getAttr("so_command_type")
					+ "\n");
		}
	}

	/**
	 * A non-chain entry is written when no chain detail row names it in so_task_name.
	 */
	private void writeJobWithoutParent(BufferedWriter writer, CsvFileTable chainTable, IAttrHolder jobDetailEntry)
			throws IOException {
		String currentJobName = jobDetailEntry.getAttr("so_module");

		AttrHolderList parentsList = chainTable.getAttrHoldersList("so_task_name",
				currentJobName);

		if (parentsList.size() == 0) {
			writer.write(currentJobName + "," + jobDetailEntry.getAttr("so_command_type") + "\n");
		}
	}
}
