/*
 * Builds a Sqoop job from the Sqoop command, options taken from indexed NAME/VAL property
 * variables, the archives and the files. These sit on top of the shared Hadoop fields. It reads
 * the same property pattern and the same files and archives variables as the Hive adapter. The
 * variable scan adds all four values to the base set, and arguments use the default HDP-SPARK
 * pattern.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.BaseHadoopJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.HadoopOption;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.HadoopSqoopJob;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class HadoopSqoopJobAdapter extends HadoopBaseJobAdapter<HadoopSqoopJob.Type> {

	/**
	 * This is the same property pattern the Hive adapter uses.
	 */
	private static final Pattern SCOOP_OPTIONS_PATTERN = Pattern.compile("HDP-PROP-N([0-9]{3})-(NAME|VAL)");

	@Override
	public Set<String> getAllUsedVariablesInEntityProperties() {
		Set<String> usedVariablesFromStr = getAllUsedVariablesInHadoopBasejob();
		
		usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getSqoopCommand()));
		usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getSqoopFiles()));
		usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getSqoopArchive()));
		
		// A non-null options list is one stream element, so its whole string form is scanned at
		// once; null adds nothing.
		Stream.ofNullable(getSqoopOptions())
			.forEach(option -> usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(option.toString())));
		
		return usedVariablesFromStr;
	}
	
	public HadoopSqoopJobAdapter(SchedEntity entity, SchedEntity parent) {
		super(entity, parent);
	}

	@Override
	protected BaseHadoopJob buildBaseHadoopJob() {
		return new HadoopSqoopJob()
				.withSqoopCommand(getSqoopCommand())
				.withSqoopOptions(getSqoopOptions())
				.withSqoopArchives(getSqoopArchive())
				.withSqoopFiles(getSqoopFiles());
	}

	private String getSqoopFiles() {
		return schedEntity.getVariable("%%HDP-FILES");
	}

	/**
	 * Builds a new list on each call, so the job and the variable scan each convert the property
	 * variables separately.
	 */
	private List<HadoopOption> getSqoopOptions() {
		return new HadoopOptionsFactory().getOptions(getVariablesAdapter(), SCOOP_OPTIONS_PATTERN);
	}

	private String getSqoopArchive() {
		return schedEntity.getVariable("%%HDP-ARCHIVES");
	}

	private String getSqoopCommand() {
		return schedEntity.getVariable("%%HDP-SQOOP_COMMAND");
	}

	@Override
	public HadoopSqoopJob.Type getType() {
		return HadoopSqoopJob.Type.JOB_HADOOP_SQOOP;
	}

}
