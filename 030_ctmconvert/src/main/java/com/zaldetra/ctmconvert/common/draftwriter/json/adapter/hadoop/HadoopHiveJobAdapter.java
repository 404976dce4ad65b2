/*
 * Builds a Hive job from the entity's variables: the script name, the options from indexed
 * NAME/VAL variables, the archives and the files. These sit on top of the shared Hadoop fields.
 * The variable scan starts from the base set and adds each of these Hive values.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.BaseHadoopJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.HadoopHiveJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.HadoopOption;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class HadoopHiveJobAdapter extends HadoopBaseJobAdapter<HadoopHiveJob.Type> {

	/**
	 * This is the same property pattern the Sqoop adapter uses, so both read the same indexed
	 * variables.
	 */
	private static final Pattern HIVE_OPTIONS_PATTERN = Pattern.compile("HDP-PROP-N([0-9]{3})-(NAME|VAL)");

	@Override
	public Set<String> getAllUsedVariablesInEntityProperties() {
		Set<String> usedVariablesFromStr = getAllUsedVariablesInHadoopBasejob();
		
		usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getHiveScript()));
		usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getHiveArchive()));
		usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getHiveFiles()));
		
		// A non-null options list is one stream element, so its whole string form is scanned in a
		// single call; null adds nothing.
		Stream.ofNullable(getOptions()) 
			.forEach(option -> usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(option.toString())));
		
		return usedVariablesFromStr;
	}
	
	public HadoopHiveJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
		super(schedEntity, parent);
	}

	@Override
	protected BaseHadoopJob buildBaseHadoopJob() {
		return new HadoopHiveJob()
				.withHiveScript(getHiveScript())
				.withHiveOptions(getOptions())
				.withHiveArchives(getHiveArchive())
				.withHiveFiles(getHiveFiles());
	}

	private String getHiveFiles() {
		return schedEntity.getVariable("%%HDP-FILES");
	}

	private String getHiveArchive() {
		return schedEntity.getVariable("%%HDP-ARCHIVES");
	}

	/**
	 * Builds a new list on each call, so buildBaseHadoopJob and the variable scan each convert the
	 * variables separately.
	 */
	private List<HadoopOption> getOptions() {
		return new HadoopOptionsFactory().getOptions(getVariablesAdapter(), HIVE_OPTIONS_PATTERN);
	}

	private String getHiveScript() {
		return schedEntity.getVariable("%%HDP-HIVE_SCRIPT_NAME");
	}

	@Override
	public HadoopHiveJob.Type getType() {
		return HadoopHiveJob.Type.JOB_HADOOP_HIVE;
	}

}
