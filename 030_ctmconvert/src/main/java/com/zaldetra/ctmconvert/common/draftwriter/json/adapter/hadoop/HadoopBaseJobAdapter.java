/*
 * Builds the Hadoop fields shared by every Hadoop job adapter from a scheduler entity's variables,
 * and collects the variables those fields use. Each subclass supplies its own job object through
 * buildBaseHadoopJob. buildBaseJob then adds the connection profile, the pre and post command
 * blocks and the arguments to it. Commands and arguments come from indexed variables that regular
 * expressions match and the variables adapter converts, and empty results become null.
 * getAllUsedVariablesInHadoopBasejob rebuilds the same pre, post and argument values, so
 * subclasses begin their variable scan from its set.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.BaseJobAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariableWrapper;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariablesAdapter;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.BaseHadoopJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.Command;
import com.zaldetra.ctmconvert.generated.json.models.job_types.hadoop.PrePostCommands;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class HadoopBaseJobAdapter<T> extends BaseJobAdapter<T> {

	/**
	 * Each pattern takes a three-digit index and a suffix; the suffix text matches the keys
	 * ("CMD", "ARG") later passed to getParameterFrom.
	 */
	private static final Pattern PRE_COMMAND_PATTERN = Pattern
			.compile("HDP-PRE_CMD_ACTION-N([0-9]{3})-(CMD|ARG)");
	private static final Pattern POST_COMMAND_PATTERN = Pattern
			.compile("HDP-POST_CMD_ACTION-N([0-9]{3})-(CMD|ARG)");
	/**
	 * This is the default argument pattern, and subclasses replace it by overriding
	 * getArgumentsPattern.
	 */
	private static final Pattern ARGUMENTS_PATTERN = Pattern
			.compile("HDP-SPARK-N([0-9]{3})-(ARG)");

	protected HadoopBaseJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
		super(schedEntity, parent);
	}

	@Override
	protected BaseJob buildBaseJob() {
		return buildBaseHadoopJob().withConnectionProfile(getConnectionProfile())
				.withPreCommands(getPreCommand())
				.withPostCommands(getPostCommands())
				.withArguments(getArguments());
	}

	/**
	 * Returns a HashSet so subclasses can add their own variables to it. getArguments yields null
	 * when nothing matches, hence the empty-list fallback; each command is scanned through its
	 * whole string form.
	 */
	protected Set<String> getAllUsedVariablesInHadoopBasejob() {
		Set<String> usedVariablesFromStr = new HashSet<>();

		Optional.ofNullable(getArguments()).orElse(new ArrayList<>())
				.forEach(arg -> usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(arg)));
		
		getCommands(getPreCommand(), getPostCommands())
				.forEach(command -> usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(command.toString())));

		return usedVariablesFromStr;
	}

	/**
	 * Pre commands come before post commands. A null block, or a block whose command list is null,
	 * adds nothing, so two null blocks give an empty list.
	 */
	private List<Command> getCommands(PrePostCommands preCommand, PrePostCommands postCommands) {

		return Stream.concat(Stream.ofNullable(preCommand), Stream.ofNullable(postCommands))
				.flatMap(x -> Stream.ofNullable(x.getCommands()))
				.flatMap(x -> x.stream()).collect(Collectors.toList());
	}

	protected abstract BaseHadoopJob buildBaseHadoopJob();

	private String getConnectionProfile() {
		return schedEntity.getVariable("%%HDP-ACCOUNT");
	}

	private String toArgument(List<VariableWrapper> variableWrappers) {
		return VariablesAdapter.getParameterFrom(variableWrappers, "ARG");
	}

	protected Pattern getArgumentsPattern() {
		return ARGUMENTS_PATTERN;
	}

	/**
	 * Reads whatever getArgumentsPattern returns, so an override changes both the built job and
	 * the variable scan. No match gives null, not an empty list.
	 */
	protected List<String> getArguments() {
		List<String> arguments = getVariablesAdapter().convertAutoEditsWithPattern(getArgumentsPattern(), this::toArgument);
		return arguments.isEmpty() ? null : arguments;
	}

	protected PrePostCommands getPostCommands() {
		return createPrePostCommand(POST_COMMAND_PATTERN, "%%HDP-POST_CMD_FAIL_JOB", false);
	}

	protected PrePostCommands getPreCommand() {
		return createPrePostCommand(PRE_COMMAND_PATTERN, "%%HDP-PRE_CMD_FAIL_JOB", true);
	}

	/**
	 * Returns null only when no command variables match and the fail-job variable is unset.
	 * Otherwise the flag comes from the variable or the default. A pre block with no commands and
	 * the variable set to "0" gives null commands and false. A post block with commands and no
	 * variable gives false.
	 */
	private PrePostCommands createPrePostCommand(Pattern commandPattern, String attribute, boolean defaultFailJobValue) {
		List<Command> commands = getVariablesAdapter().convertAutoEditsWithPattern(commandPattern,
				this::preCommandsFrom);
		Optional<Boolean> failJobOnCommandFailure = getFailJobOnCommandFailure(attribute);

		if(commands.isEmpty() && failJobOnCommandFailure.isEmpty())	{
			return null;
		}

		return new PrePostCommands().withCommands(commands.isEmpty() ? null : commands)
				.withFailJobOnCommandFailure(failJobOnCommandFailure.orElse(defaultFailJobValue)); 
	}

	/**
	 * Empty when the variable is absent; "1" maps to true and any other present value maps to
	 * false.
	 */
	private Optional<Boolean> getFailJobOnCommandFailure(String attribute) {
		return Optional.ofNullable(schedEntity.getVariable(attribute)).map(value -> "1".equals(value));
	}

	private Command preCommandsFrom(List<VariableWrapper> variableWrappers) {
		// We assume there is a single command and a single argument
		// otherwise the AdditionalProperties will override the previous ones
		String command = VariablesAdapter.getParameterFrom(variableWrappers, "CMD");
		String argument = VariablesAdapter.getParameterFrom(variableWrappers, "ARG");

		// The command text is the property key and the argument its value.
		return new Command().withAdditionalProperty(command, argument);
	}

	/**
	 * The Spark Python adapter uses this for both its script field and its variable scan.
	 */
	protected String getSparkScript() {
		return schedEntity.getVariable("%%HDP-SPARK_FULL_PATH_TO_PYTHON_SCRIPT");
	}

}
