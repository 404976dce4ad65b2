/*
 * Builds a Pig job from the Pig program name and from parameters built out of indexed parameter
 * variables, on top of the shared Hadoop fields. It extends the base variable scan with both.
 * Arguments keep the default Spark argument pattern from the base class.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.BaseHadoopJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.HadoopOption;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.HadoopPigJob;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class HadoopPigJobAdapter extends HadoopBaseJobAdapter<HadoopPigJob.Type> {

	/**
	 * The suffix order differs from the other option patterns, but it matches the same two
	 * suffixes, which the options factory reads by name.
	 */
	private static final Pattern PIG_PARAMETERS_PATTERN = Pattern
			.compile("HDP-PIG_PARAM-N([0-9]{3})-(VAL|NAME)");
	
	@Override
	public Set<String> getAllUsedVariablesInEntityProperties() {
		Set<String> usedVariablesFromStr = getAllUsedVariablesInHadoopBasejob();
	
		usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getPigScript()));
		
		// A non-null parameter list is one stream element, so its whole string form is scanned at
		// once; null adds nothing.
		Stream.ofNullable(getParameters())
			.forEach(option -> usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(option.toString())));
		
		return usedVariablesFromStr;
	}
	
	public HadoopPigJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
		super(schedEntity, parent);
	}

	@Override
	protected BaseHadoopJob buildBaseHadoopJob() {
		return new HadoopPigJob()
				.withPigScript(getPigScript())
				.withParameters(getParameters());
	}

	/**
	 * Reuses the options factory, so each parameter is a HadoopOption with one name-to-value
	 * property. A new list is built on each call.
	 */
	private List<HadoopOption> getParameters() {
		return new HadoopOptionsFactory().getOptions(getVariablesAdapter(),PIG_PARAMETERS_PATTERN);
	}

	private String getPigScript() {
		return schedEntity.getVariable("%%HDP-PIG_PROG_NAME");
	}

	@Override
	public HadoopPigJob.Type getType() {
		return HadoopPigJob.Type.JOB_HADOOP_PIG;
	}

}
