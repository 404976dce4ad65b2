/*
 * Builds a Spark Scala/Java job from the application jar path, the main class and Spark options
 * taken from indexed NAME/VAL variables. These sit on top of the shared Hadoop fields. The
 * variable scan adds the jar, the class and the options to the base set. Arguments use the default
 * HDP-SPARK pattern from the base class.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.BaseHadoopJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.HadoopOption;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.HadoopSparkJava;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class HadoopSparkJavaAdapter extends HadoopBaseJobAdapter<HadoopSparkJava.Type> {

	/**
	 * This is the same pattern the Spark Python adapter uses.
	 */
	private static final Pattern SPARK_OPTIONS_PATTERN = Pattern
			.compile("HDP-SPARK_OPTION-N([0-9]{3})-(NAME|VAL)");

	@Override
	public Set<String> getAllUsedVariablesInEntityProperties() {
		Set<String> usedVariablesFromStr = getAllUsedVariablesInHadoopBasejob();
		
		usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getProgramJar()));
		usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getMainClass()));
		
		// A non-null options list is one stream element, so its whole string form is scanned in
		// one call; null adds nothing.
		Stream.ofNullable(getOptions())
			.forEach(option -> usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(option.toString())));
		
		return usedVariablesFromStr;
	}
	
	public HadoopSparkJavaAdapter(SchedEntity schedEntity, SchedEntity parent) {
		super(schedEntity, parent);
	}

	@Override
	protected BaseHadoopJob buildBaseHadoopJob() {
		return new HadoopSparkJava()
				.withProgramJar(getProgramJar())
				.withMainClass(getMainClass())
				.withSparkOptions(getOptions());
	}

	private String getMainClass() {
		return schedEntity.getVariable("%%HDP-SPARK_MAIN_CLASS_TO_RUN");
	}

	private String getProgramJar() {
		return schedEntity.getVariable("%%HDP-SPARK_APP_JAR_FULL_PATH");
	}

	@Override
	public HadoopSparkJava.Type getType() {
		return HadoopSparkJava.Type.JOB_HADOOP_SPARK_SCALA_JAVA;
	}

	/**
	 * Builds a new list on each call, so the job and the variable scan convert the variables
	 * independently.
	 */
	private List<HadoopOption> getOptions() {
		return new HadoopOptionsFactory().getOptions(getVariablesAdapter(),SPARK_OPTIONS_PATTERN);
	}

}
