/*
 * Turns an OS400 scheduling entity into a JSON job model, choosing one of four concrete adapters
 * by the entity's %%OS400-OBJTYP variable. Each subclass builds its own job in buildBaseOs400Job.
 * The final buildBaseJob then replaces that job's variables with the OS400 variables selected
 * here, followed by the subclass's own, and sets the special environment. Callers are expected to
 * test isOs400Job before calling createJobAdapter, because only that check tolerates a missing
 * object type.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.base.OS400BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public abstract class OS400BaseJobAdapter<T> extends BaseJobAdapter<T> {
  /**
   * These are OS400 variable keys that are copied into the JSON variables. Matching is by prefix,
   * and the key side goes through the same GlobalFunctions.removeVariablePrefix transform as these
   * names.
   */
  private static final List<String> OS_400_VARIABLES_THAT_REMAIN_IN_JSON = Stream.of(
          "%%OS400-JOB_NAME",
          "%%OS400-JOB_OWNER",
          "%%OS400-OVER_LIB",
          "%%OS400-CTMRSTRCTD_ACTION",
          "%%OS400-OVER_LIB",
          "%%OS400-AEV_LEN",
          "%%OS400-SCRIPT_FILE_IGNERR",
          "%%OS400-SCRIPT_FILE_LOGINFMSG",
          "%%OS400-SCRIPT_FILE_DLTF"
  ).map(GlobalFunctions::removeVariablePrefix).toList();

  public static OS400BaseJobAdapter<?> createJobAdapter(SchedEntity entity, SchedEntity parent) {
    return getOs400BaseJobAdapter(entity, parent);
  }

  private static String getObjType(SchedEntity entity) {
    return entity.getVariable("%%OS400-OBJTYP");
  }

  @NotNull
  private static OS400BaseJobAdapter<?> getOs400BaseJobAdapter(SchedEntity entity, SchedEntity parent) {
    OS400BaseJobAdapter<?> adapter;
    // A missing object type makes this string switch throw NullPointerException, and any value
    // other than the four listed throws RuntimeException.
    switch (getObjType(entity)) {
      case "*PGM" -> adapter = new OS400ProgramJobAdapter(entity, parent);
      case "*FILE" -> adapter = new OS400ScriptJobAdapter(entity, parent);
      case "*CMDLINE" -> adapter = new OS400CommandAdapter(entity, parent);
      case "*MULTICMD" -> adapter = new OS400MultiCommandAdapter(entity, parent);
      default -> throw new RuntimeException("Unknown OS400 Job Type: " + getObjType(entity));
    }
    return adapter;
  }

  private static boolean isOs400Type(SchedEntity entity) {
    boolean isOs400;
    // Null is mapped to the empty string, so a missing object type yields false instead of a
    // NullPointerException.
    switch (Optional.ofNullable(getObjType(entity)).orElse("")) {
      case "*PGM", "*CMDLINE", "*FILE", "*MULTICMD" -> isOs400 = true;
      default -> isOs400 = false;
    }
    return isOs400;
  }

  @Override
  protected final BaseJob buildBaseJob() {
    OS400BaseJob os400BaseJob = buildBaseOs400Job();
    // Variables the subclass set on its job, or an empty list when it set none, are re-added after
    // the selected OS400 variables.
    List<Variable> variablesToKeep = Optional.ofNullable(os400BaseJob.getVariables()).orElse(Collections.emptyList());
    return os400BaseJob
            .withVariables(getOs400Variables(variablesToKeep))
            .withSpecialEnvironment(getSpecialEnvironment());
  }

  protected abstract OS400BaseJob buildBaseOs400Job();

  public OS400BaseJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
    super(schedEntity, parent);
  }

  protected List<Variable> getOs400Variables(List<Variable> variablesToKeep) {
    // Keeps each CM variable whose key starts with any listed name, so longer keys that share a
    // listed prefix also match. Each match is emitted as a one-entry Variable under the
    // transformed key.
    Stream<Variable> variables = getVariablesAdapter().getCMVariables().stream()
            .map(VariableWrapper::new)
            .filter(variable -> OS_400_VARIABLES_THAT_REMAIN_IN_JSON.stream()
                    .anyMatch(v -> variable.getKey().startsWith(v)))
            .map(variable -> {
              String keyWithoutPrefix = GlobalFunctions.removeVariablePrefix(variable.getKey());
              return new Variable().withAdditionalProperty(keyWithoutPrefix, variable.getValue());
            });

    List<Variable> allVariables = Stream.concat(
            variables,
            variablesToKeep.stream()
    ).toList();
    return JsonUtils.getOrNull(allVariables);
  }

  public static boolean isOs400Job(SchedEntity entity) {
    return "OS400".equals(entity.getAttr("APPL_TYPE")) && isOs400Type(entity);
  }

  private OS400BaseJob.SpecialEnvironment getSpecialEnvironment() {
    Optional<String> env = Optional.ofNullable(schedEntity.getVariable("%%OS400-SPCENV"));

    // QSH and S38 map to their enum constants. Any other value, or no %%OS400-SPCENV variable at
    // all, leaves the special environment null.
    return env.map(e -> switch (e) {
      case "QSH" -> OS400BaseJob.SpecialEnvironment.Q_SHELL;
      case "S38" -> OS400BaseJob.SpecialEnvironment.S_38;
      default -> null;
    }).orElse(null);
  }
}
