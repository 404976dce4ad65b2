/*
 * Turns indexed NAME/VAL variables into HadoopOption objects for the Hive, Pig, Sqoop and Spark
 * adapters, each holding one name-to-value property. When nothing matches, the result is null, not
 * an empty list.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop;

import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariableWrapper;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariablesAdapter;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.HadoopOption;

import java.util.List;
import java.util.regex.Pattern;

public class HadoopOptionsFactory {

	public List<HadoopOption> getOptions(VariablesAdapter variablesAdapter, Pattern pattern) {
		List<HadoopOption> sparkOptions = variablesAdapter.convertAutoEditsWithPattern(pattern, this::hadoopOptionsFrom);
		return sparkOptions.isEmpty() ? null : sparkOptions;
	}

	private HadoopOption hadoopOptionsFrom(List<VariableWrapper> variableWrappers)	{
		String name  = VariablesAdapter.getParameterFrom(variableWrappers,"NAME");
		String value = VariablesAdapter.getParameterFrom(variableWrappers,"VAL");
		
		// The name becomes the property key and the value its value.
		return new HadoopOption().withAdditionalProperty(name, value);
	}

}
