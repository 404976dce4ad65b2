/*
 * Builds a Java MapReduce job by setting the main class and program jar from entity variables, and
 * adds both to the base variable scan. It replaces the argument pattern, so the shared argument
 * handling reads the HDP-JAVA indexed variables in place of the Spark ones.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.BaseHadoopJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.HadoopJavaMapReduceJob;

import java.util.Set;
import java.util.regex.Pattern;

public class HadoopJavaMapReduceAdapter extends HadoopBaseJobAdapter<HadoopJavaMapReduceJob.Type> {

	/**
	 * Only the ARG suffix is allowed, since each argument is built from its "ARG" parameter alone.
	 */
	private static final Pattern JAVA_MAP_REDUCE_ARGUMENTS_PATTERN = Pattern
			.compile("HDP-JAVA-N([0-9]{3})-(ARG)");

	@Override
	public Set<String> getAllUsedVariablesInEntityProperties() {
		Set<String> usedVariablesFromStr = getAllUsedVariablesInHadoopBasejob();
		
		usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getMainClass()));
		usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getProgramJar()));
			
		return usedVariablesFromStr;
	}
	
	public HadoopJavaMapReduceAdapter(SchedEntity entity, SchedEntity parent) {
		super(entity, parent);
	}

	@Override
	protected BaseHadoopJob buildBaseHadoopJob() {
		return new HadoopJavaMapReduceJob()
				.withMainClass(getMainClass())
				.withProgramJar(getProgramJar());
	}

	/**
	 * Both buildBaseJob and the base variable scan reach this through getArguments, so this
	 * override alone switches the arguments they use.
	 */
	@Override
	protected Pattern getArgumentsPattern() {
		return JAVA_MAP_REDUCE_ARGUMENTS_PATTERN;
	}

	private String getProgramJar() {
		return schedEntity.getVariable("%%HDP-JAVA_JAR_NAME");
	}

	private String getMainClass() {
		return schedEntity.getVariable("%%HDP-JAVA_MAIN_CLASS");
	}

	@Override
	public HadoopJavaMapReduceJob.Type getType() {
		return HadoopJavaMapReduceJob.Type.JOB_HADOOP_MAP_REDUCE;
	}

}
