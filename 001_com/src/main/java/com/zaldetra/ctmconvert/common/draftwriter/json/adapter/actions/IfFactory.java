/*
 * Converts scheduler ON statements and DO actions into the JSON If models and action models. Both
 * arrive as java.util.Properties. createAnIf chooses an If subtype from the STMT and CODE
 * properties: code-based conditions first, then variable-value conditions, then the result of
 * ZosIfFactory, and finally a plain IfOutput. addAction builds one action with createActionEntry
 * and stores it on a given If under a counter-based key. The only instance state is the
 * SchedEntity, which decides the notify destination and the variable-value type.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.AdapterUtilsKt;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.CompletionStatus;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.If;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.IfCompletionStatus;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.IfJobNotSubmitted;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.IfJobOutputNotFound;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.IfNumberOfExecutions;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.IfNumberOfFailures;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.IfNumberOfReruns;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.IfOutput;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.IfVariableValue;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.RangeVariableValue;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.ActionSet;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.ControlMAnalyzerRule;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.Event;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.Mail;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.Notify;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.Output;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.OutputHandling;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.Rerun;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.Restart;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.Run;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.SetToNotOK;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.SetToOK;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.StopCyclicRun;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class IfFactory {
    private static final String ACTION_NOTIFY = "Action:Notify";
    private static final String UNSUPPORTED = "Unsupported";
    private static final String JOB_LOG_DESTINATION = "JobLog";
    private static final String REGULAR = "Regular";
    private static final String URGENT = "Urgent";
    private static final String VERY_URGENT = "VeryUrgent";
    /**
     * This one map instance is returned for every unrecognised action type. Being a LinkedHashMap,
     * it iterates in the order Type, Destination, Message, Urgency.
     */
    private static final Map<String, String> dummyAction = createDummyAction();
    /**
     * String.matches needs the whole statement to match, so this accepts any statement that begins
     * with %%, for example "%%A GT".
     */
    private static final String IF_VARIABLE_VALUE_REGEX = "%%.*";
    private static final String IN_RANGE = "IR";
    private static final String NOT_IN_RANGE = "NR";
    public static final String FAILURE_COUNT_ZOS = "FC";
    private final SchedEntity schedEntity;

    public IfFactory(SchedEntity schedEntity) {
        this.schedEntity = schedEntity;
    }

    private static Map<String, String> createDummyAction() {
        Map<String, String> dummyAction = new LinkedHashMap<>();
        dummyAction.put("Type", ACTION_NOTIFY);
        dummyAction.put("Destination", JOB_LOG_DESTINATION);
        dummyAction.put("Message", UNSUPPORTED);
        dummyAction.put("Urgency", VERY_URGENT);

        return dummyAction;
    }

    private Run createActionRun(Properties action) {
        // The folder is always set, and it stays null when TABLE_NAME is absent. The remaining
        // fields are handed to GlobalFunctions.ifPresent one property at a time.
        final var folder = action.getProperty("TABLE_NAME");
        final var actionRun = new Run()
                .withFolder(folder);
        GlobalFunctions.ifPresent(action.getProperty("NAME"), actionRun::setJob);
        GlobalFunctions.ifPresent(action.getProperty("DATACENTER"), actionRun::setControlmServer);
        GlobalFunctions.ifPresent(action.getProperty("ODATE"), actionRun::setDate);
        // This uses get rather than getProperty because VARIABLE holds a map.
        // Properties.getProperty returns null for any value that is not a String.
        GlobalFunctions.ifPresent(action.get("VARIABLE"), variables -> addVariables(actionRun, variables));
        GlobalFunctions.ifPresent(action.getProperty("DSN"), actionRun::setLib);
        // Only the exact value "Y" turns on independent-flow running. Any other UFLOW value that
        // is present sets it to false.
        GlobalFunctions.ifPresent(action.getProperty("UFLOW"), uniqueFlow -> actionRun.setRunAsIndependentFlow("Y".equals(uniqueFlow)));

        return actionRun;
    }

    private ActionSet createDoVariable(Properties action) {
        // A missing VARIABLE or VALUE becomes an empty string rather than null, and the variable
        // name has its prefix removed.
        return new ActionSet()
                .withVariable(GlobalFunctions.removeVariablePrefix(getPropertyValueByName(action, "VARIABLE")
                        .orElse("")))
                .withValue(getPropertyValueByName(action, "VALUE").orElse(""))
                ;
    }


    private void addVariables(Run actionRun, Object variablesObject) {
        // Only a LinkedHashMap is read here, and any other object type is ignored. If the map is
        // empty, the variables list is never created, so it stays unset instead of being an empty
        // list.
        if (variablesObject instanceof LinkedHashMap<?, ?> variables) {
            if (variables.isEmpty()) {
                return;
            }
            actionRun.setVariables(new ArrayList<>());
            variables.forEach((name, value) -> {
                final var variable = new Variable();
                // Each map entry becomes its own Variable with a single property. The name has its
                // prefix stripped, and the value is kept as the original object.
                variable.setAdditionalProperty(GlobalFunctions.removeVariablePrefix(name.toString()), value);
                actionRun.getVariables().add(variable);
            });
        }
    }

    private Output createDoOutput(Properties action) {
        final var output = new Output()
                .withOperation(getOperationType(action.getProperty("OPTION")));
        getPropertyValueByName(action, "PAR").ifPresent(output::setDestination);
        Optional.ofNullable(action.getProperty("FROM")).ifPresent(output::setFromClass);
        return output;
    }

    /**
     * The urgency, destination and message each come from overridable methods, so a subclass can
     * change one part of the Notify without rebuilding the others.
     */
    protected Notify createDoShout(Properties actionList) {
        return new Notify()
                .withUrgency(getNotifyUrgency(actionList))
                .withDestination(getDestination(actionList))
                .withMessage(getMessage(actionList));
    }

    protected String getDestination(Properties action) {
        return DestinationFactory.getDestination(schedEntity, action);
    }

    protected String getMessage(Properties actionList) {
        return getPropertyValueByName(actionList, "MESSAGE").orElse("");
    }

    private Mail createDoMail(Properties action) {
        // The recipient and message default to empty strings. Subject, CC and attachment are set
        // only when their properties are present.
        final var mail = new Mail()
                .withUrgency(getMailUrgency(action))
                .withMessage(getPropertyValueByName(action, "MESSAGE").orElse(""))
                .withTo(getPropertyValueByName(action, "DEST").orElse(""));
        getPropertyValueByName(action, "SUBJECT").ifPresent(mail::setSubject);
        getPropertyValueByName(action, "CC_DEST").ifPresent(mail::setCc);
        getAttachOutput(action).ifPresent(mail::setAttachOutput);

        return mail;
    }

    private Optional<Boolean> getAttachOutput(Properties actionList) {
        // "Yes" gives true and "No" gives false. A missing value, or any other text, leaves
        // AttachOutput unset.
        return switch (getPropertyValueByName(actionList, "ATTACH_SYSOUT").orElse("Default")) {
            case "Yes" -> Optional.of(true);
            case "No" -> Optional.of(false);
            default -> Optional.empty();
        };
    }

    private Mail.Urgency getMailUrgency(Properties action) {
        final var ret = getUrgencyType(action);
        return Mail.Urgency.fromValue(ret);
    }

    protected Notify.Urgency getNotifyUrgency(Properties action) {
        final var ret = getUrgencyType(action);
        return Notify.Urgency.fromValue(ret);
    }

    private String getUrgencyType(Properties action) {
        // "U" maps to Urgent and "V" maps to VeryUrgent. Anything else, including a missing
        // URGENCY, maps to Regular. The result is then parsed by the fromValue method of
        // Mail.Urgency or Notify.Urgency.
        return switch (getPropertyValueByName(action, "URGENCY").orElse("R")) {
            case "U" -> URGENT;
            case "V" -> VERY_URGENT;
            default -> REGULAR;
        };
    }

    private Optional<String> getPropertyValueByName(Properties action, String key) {
        return Optional.ofNullable(action.getProperty(key));
    }

    public void addAction(If anIf, int counter, Properties action) {
        // The caller supplies the counter. Every unsupported action gets the same key,
        // "UnsupportedAction", so several of them on one If share that key.
        final var actionEntry = createActionEntry(counter, action);
        anIf.setAdditionalProperty(actionEntry.getKey(), actionEntry.getValue());
    }

    @NotNull
    Map.Entry<String, ?> createActionEntry(int counter, Properties action) {
        // A switch on a null String throws NullPointerException, so every action must carry an
        // ACTION property.
        final var actionType = action.getProperty("ACTION");
        final var actionPrefix = "Action_";
        // For example, a counter of 3 gives the key "Action_3".
        var actionKey = actionPrefix + counter;//Action_N where N is the given counter

        Object newAction =
                switch (actionType) {
                    case "DOMAIL" -> createDoMail(action);
                    case "DOSHOUT" -> createDoShout(action);
                    case "DOSYSOUT" -> createDoOutput(action);
                    case "DOVARIABLE" -> createDoVariable(action);
                    case "OK" -> new SetToOK();
                    case "RERUN" -> new Rerun();
                    case "NOTOK" -> new SetToNotOK();
                    case "SPCYC" -> new StopCyclicRun();
                    case "DOFORCEJOB" -> createActionRun(action);
                    case "DOCOND" -> createActionEvent(action);
                    case "DOCTBRULE" -> createActionControlMAnalyzerRule(action);
                    case "DOIFRERUN" -> createActionRestart(action);
                    default -> {
                        // The counter is dropped here, and the placeholder Notify-style map from
                        // createDummyAction is used in place of a real action.
                        actionKey = "UnsupportedAction";
                        yield dummyAction;
                    }
                };
        return Map.entry(actionKey, newAction);
    }

    private Restart createActionRestart(Properties action) {
        // The program and procedure bounds are copied as they are and may be null. Confirm is true
        // only when CONFIRM equals "1", and is false when it is missing.
        return new Restart().withFromProgram(action.getProperty("FPGMS"))
                .withFromProcedure(action.getProperty("FPROCS"))
                .withToProgram(action.getProperty("TPGMS"))
                .withToProcedure(action.getProperty("TPROCS"))
                .withConfirm("1".equals(action.getProperty("CONFIRM")));
    }

    private ControlMAnalyzerRule createActionControlMAnalyzerRule(Properties action) {
        // NAME and PAR are copied directly, so either one may be null.
        return new ControlMAnalyzerRule().withName(action.getProperty("NAME"))
                .withArg(action.getProperty("PAR"));
    }

    private Event createActionEvent(Properties action) {
        final var type = getEventType(action);
        final var eventName = action.getProperty("NAME");
        // The date is resolved through getOrderDate, so an unrecognised ODATE produces an event
        // with a null date.
        final var orderDate = getOrderDate(action);
        return new Event()
                .withType(type)
                .withEvent(eventName)
                .withDate(orderDate);
    }

    /**
     * A missing ODATE defaults to "ODAT", which maps to "OrderDate"; other literal values go to
     * the MMdd check. A valid MMdd value such as "0315" is passed through
     * unchanged; anything rejected leaves the date null.
     */
    private String getOrderDate(Properties action) {
        final var ORDER_DATE = "OrderDate";
        final var ANY_DATE = "AnyDate";
        final var PREV = "PreviousOrderDate";
        final var NEXT = "NextOrderDate";
        final var NO_DATE = "NoDate";

        String orderDate = null;

        final var odate = Optional.ofNullable(action.getProperty("ODATE")).orElse("ODAT");

        switch (odate) {
            case "ODAT":
                orderDate = ORDER_DATE;
                break;
            case "NEXT":
                orderDate = NEXT;
                break;
            case "PREV":
                orderDate = PREV;
                break;
            // The literal "****" stands for any date, and "STAT" stands for no date.
            case "****":
                orderDate = ANY_DATE;
                break;
            case "STAT":
                orderDate = NO_DATE;
                break;
            default:
                if (GlobalFunctions.isValidDate(odate, "MMdd"))
                    orderDate = odate;
                break;
        }

        return orderDate;
    }

    private Event.Type getEventType(Properties action) {
        final var sign = action.getProperty("SIGN");
        // Any SIGN other than "ADD", including a missing one, produces a delete event.
        return "ADD".equals(sign) ? Event.Type.EVENT_ADD : Event.Type.EVENT_DELETE;
    }

    public If createAnIf(Properties onStatement) {
        final var statement = onStatement.getProperty("STMT");
        final var code = onStatement.getProperty("CODE");
        // The IfOutput fallback is built before the chain runs, because two levels reuse it. It is
        // the result both when a "*" statement's code matches nothing and when no later branch
        // applies.
        var defaultIf = createIfOutput(statement, code);

        // The chain tries, in this order, a "*" statement, a %% statement and the ZosIfFactory
        // result. ZosIfFactory.createZosIf is evaluated as an argument before the chain starts, so
        // it runs even when an earlier branch applies.
        return new EmptyOrElseGetter<If>()
                .orIfTrueGet(isOnStatementBasedOnCode(statement), () ->
                        createIfBasedOnCode(code)
                                .orDefault(defaultIf))
                .orIfTrueGet(isIfVariableValue(statement), () ->
                        createIfVariableValue(statement, code))
                .orIfPresentGet(new ZosIfFactory().createZosIf(onStatement, code))
                .orDefault(defaultIf);
    }

    private static boolean isOnStatementBasedOnCode(String statement) {
        // A statement of exactly "*" means the whole condition is carried in CODE.
        return "*".equals(statement);
    }

    private OrElseGetter<If> createIfBasedOnCode(String code) {
        // Completion status is checked first, so "OK" becomes IfCompletionStatus even though other
        // mappings might also read it. A code of "RERUNNO GE 2" skips completion status and
        // becomes IfNumberOfReruns with ">=2". CODE must be non-null here, because the String
        // switch and Pattern.matcher both throw on null.
        return new EmptyOrElseGetter<If>()
                .orIfNotNullGet(mapCompletionStatus(code), completionStatus -> new IfCompletionStatus().withCompletionStatus(completionStatus))
                .orIfNotNullGet(mapNumberOfReruns(code), numberOfReruns -> new IfNumberOfReruns().withNumberOfReruns(numberOfReruns))
                .orIfNotNullGet(numberOfFailures(code), numberOfFailures -> new IfNumberOfFailures().withNumberOfFailures(numberOfFailures))
                .orIfNotNullGet(numberOfExecutions(code), numberOfExecutions -> new IfNumberOfExecutions().withNumberOfExecutions(numberOfExecutions))
                .orIfTrueGet(isJobNotSubmitted(code), IfJobNotSubmitted::new)
                .orIfTrueGet(isJobOutputNotFound(code), IfJobOutputNotFound::new);
    }

    @NotNull
    private IfVariableValue createIfVariableValue(String statement, String code) {
        // For example, statement "%%A GT" with code "5" gives name "A" after prefix removal, value
        // "5" and operator GREATER_THAN. The type depends on the SchedEntity.
        final IfVariableValue ifVariableValue = new IfVariableValue()
                .withType(getIfVariableValueType())
                .withVariableName(extractVariableName(statement))
                .withVariableValue(code)
                .withOperator(extractOperator(statement));
        // A range is added only for IR and NR statements. Statement "%%A IR" with code "1 9" gets
        // minimum "1" and maximum "9".
        createRangeVariableValue(statement, code).ifPresent(ifVariableValue::setRangeVariableValue);
        return ifVariableValue;
    }

    @NotNull
    private static Boolean isIfVariableValue(String statement) {
        // A null statement counts as not a variable-value condition, which keeps the later split
        // calls away from null.
        return Optional.ofNullable(statement).map(s -> s.matches(IF_VARIABLE_VALUE_REGEX)).orElse(false);
    }

    private IfVariableValue.Type getIfVariableValueType() {
        // DS jobs get the generic variable-value type. Every other entity gets the z/OS variant.
        if (schedEntity.isDSJob()) {
            return IfVariableValue.Type.IF_VARIABLE_VALUE;
        }
        return IfVariableValue.Type.IF_Z_OS_VARIABLE_VALUE;
    }

    private Optional<RangeVariableValue> createRangeVariableValue(String statement, String code) {
        // Only the end of the statement is tested. Any statement ending in IR or NR is treated as
        // a range.
        if (!(statement.endsWith(IN_RANGE) || statement.endsWith(NOT_IN_RANGE))) {
            return Optional.empty();
        }
        // The code must split on single spaces into exactly two parts. "1 9" qualifies, but "1  9"
        // or "1 to 9" does not, and a null code also gives no range.
        return Optional.ofNullable(code)
                .map(c -> c.split(" "))
                .filter(splitted -> splitted.length == 2)
                .map(range -> new RangeVariableValue()
                        .withMin(range[0])
                        .withMax(range[1]));
    }

    private IfVariableValue.Operator extractOperator(String statement) {
        // The statement must split into exactly two space-separated tokens. A bare "%%A" yields a
        // null operator. An unlisted second token, such as "EQ", falls through to EQUAL_TO.
        return Optional.ofNullable(statement)
                .map(s -> s.split(" "))
                .filter(s -> s.length == 2)
                .map(operator -> switch (operator[1]) {
                    case "NE" -> IfVariableValue.Operator.NOT_EQUAL_TO;
                    case "GT" -> IfVariableValue.Operator.GREATER_THAN;
                    case "GE" -> IfVariableValue.Operator.GREATER_THAN_OR_EQUAL;
                    case "LT" -> IfVariableValue.Operator.LESS_THAN;
                    case "LE" -> IfVariableValue.Operator.LESS_THAN_OR_EQUAL;
                    case "IR" -> IfVariableValue.Operator.IN_RANGE;
                    case "NR" -> IfVariableValue.Operator.NOT_IN_RANGE;
                    case "LK" -> IfVariableValue.Operator.LIKE;
                    case "NL" -> IfVariableValue.Operator.NOT_LIKE;
                    case "IX" -> IfVariableValue.Operator.IS_EXACTLY;
                    case "NX" -> IfVariableValue.Operator.IS_NOT_EXACTLY;
                    case "SW" -> IfVariableValue.Operator.STARTS_WITH;
                    case "EW" -> IfVariableValue.Operator.END_WITH;
                    case "CO" -> IfVariableValue.Operator.CONTAINS;
                    case "NC" -> IfVariableValue.Operator.DOES_NOT_CONTAIN;
                    case "MP" -> IfVariableValue.Operator.IS_EMPTY;
                    case "NP" -> IfVariableValue.Operator.IS_NOT_EMPTY;
                    default -> IfVariableValue.Operator.EQUAL_TO;
                })
                .orElse(null);
    }

    private String extractVariableName(String statement) {
        // The statement is split on any whitespace and only the first token is kept, so "%%A GT"
        // gives the name from "%%A". Callers reach this only after a non-null statement matched
        // the %% pattern.
        return GlobalFunctions.removeVariablePrefix(statement.split("\\s")[0]);
    }

    private String numberOfExecutions(String code) {
        return mapComparison("RUNCOUNT", code);
    }

    private String mapComparison(String prefix, String code) {
        // The exact whole-code match is tried before the regex. For example, "RUNCOUNT EQ ODD"
        // gives "Odd", while "RUNCOUNT GT 2" goes on to the common operators and gives ">2".
        if ((prefix + " EQ EVEN").equals(code)) {
            return "Even";
        }
        if ((prefix + " EQ ODD").equals(code)) {
            return "Odd";
        }
        return mapCommonCodeOperators(prefix, code);
    }

    private boolean isJobOutputNotFound(String code) {
        return "JLOST".equals(code);
    }

    private boolean isJobNotSubmitted(String code) {
        return "NOTSUB".equals(code);
    }

    private String numberOfFailures(String code) {
        // find searches anywhere in the code, so "FAILCOUNT=3" anywhere in it gives "3". Without a
        // match the method returns null, which lets the caller's chain move on.
        final var matcher = Pattern.compile("FAILCOUNT=(?<numberOfFailures>\\d+)").matcher(code);
        return matcher.find() ? matcher.group("numberOfFailures") : null;
    }

    public If createIfOutput(String statement, String code) {
        return new IfOutput().withStatement(statement).withCode(code);
    }

    /**
     * The return type is Object because the result is either a CompletionStatus constant or an
     * operator string. For example, "COMPSTAT GT 4" falls through to the default branch and yields
     * ">4".
     */
    private Object mapCompletionStatus(String code) {
        return switch (code) {
            case "OK" -> CompletionStatus.OK;
            case "NOTOK" -> CompletionStatus.NOTOK;
            case "COMPSTAT EQ ANY" -> CompletionStatus.ANY;
            case "COMPSTAT EQ EVEN" -> CompletionStatus.EVEN;
            case "COMPSTAT EQ ODD" -> CompletionStatus.ODD;
            default -> mapCommonCodeOperators("COMPSTAT", code);
        };
    }

    private String mapNumberOfReruns(String code) {
        return mapComparison("RERUNNO", code);
    }

    private String mapCommonCodeOperators(String prefix, String code) {
        // The prefix is inserted into the pattern as it stands, and the callers pass only plain
        // letter prefixes. Because find is used, the match may sit anywhere inside the code, and
        // the value must be digits.
        Pattern pattern = Pattern.compile(prefix + " (EQ|NE|LE|LT|GE|GT) (\\d+)");
        Matcher matcher = pattern.matcher(code);
        if (matcher.find()) {
            return convertXmlOperatorToJsonOperator(matcher);
        }
        return null;
    }

    private static String convertXmlOperatorToJsonOperator(Matcher matcher) {
        String operator = matcher.group(1);
        String value = matcher.group(2);

        return switch (operator) {
            // EQ gives the bare number, so "EQ 7" becomes "7". Every other operator is written as
            // a symbol prefix on the value.
            case "EQ" -> value;
            case "NE" -> "!=" + value;
            case "LE" -> "<=" + value;
            case "LT" -> "<" + value;
            case "GE" -> ">=" + value;
            case "GT" -> ">" + value;
            default -> null;
        };
    }

    private OutputHandling.Operation getOperationType(String operation) {
        // The OPTION text is passed on as it stands, and parseOperation alone decides the
        // resulting operation.
        return AdapterUtilsKt.parseOperation(operation);
    }
}
