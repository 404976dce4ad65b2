/*
 * Builds a Spark Python job from the script path read by the base class's getSparkScript and from
 * Spark options taken from indexed NAME/VAL variables. These sit on top of the shared Hadoop
 * fields. Its variable scan adds the script and the options to the base set, and arguments use the
 * default HDP-SPARK pattern.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.BaseHadoopJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.HadoopOption;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.HadoopSparkPython;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class HadoopSparkPythonAdapter extends HadoopBaseJobAdapter<HadoopSparkPython.Type> {

	/**
	 * This is the same option pattern the Spark Java adapter uses.
	 */
	private static final Pattern SPARK_OPTIONS_PATTERN = Pattern
			.compile("HDP-SPARK_OPTION-N([0-9]{3})-(NAME|VAL)");

	@Override
	public Set<String> getAllUsedVariablesInEntityProperties() {
		Set<String> usedVariablesFromStr = getAllUsedVariablesInHadoopBasejob();
		
		// Reads the same variable that buildBaseHadoopJob uses for the script field.
		usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getSparkScript()));
		
		// A non-null options list is one stream element, so its whole string form is scanned at
		// once; null adds nothing.
		Stream.ofNullable(getOptions())
			.forEach(option -> usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(option.toString())));
		
		return usedVariablesFromStr;
	}
	
	public HadoopSparkPythonAdapter(SchedEntity schedEntity, SchedEntity parent) {
		super(schedEntity, parent);
	}

	@Override
	protected BaseHadoopJob buildBaseHadoopJob() {
		return new HadoopSparkPython()
				.withSparkScript(getSparkScript())
				.withSparkOptions(getOptions());
	}


	/**
	 * Builds a new list on each call; no match gives null, so the job field is set to null.
	 */
	private List<HadoopOption> getOptions() {
		return new HadoopOptionsFactory().getOptions(getVariablesAdapter(),SPARK_OPTIONS_PATTERN);
	}

	@Override
	public HadoopSparkPython.Type getType() {
		return HadoopSparkPython.Type.JOB_HADOOP_SPARK_PYTHON;
	}

}
