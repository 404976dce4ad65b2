/*
 * Turns textual event schedule definitions into Scheduling objects. Each object holds an optional
 * cycle, a start time, rule-based calendar properties and the tokens that no rule placed. parse
 * cleans each non-blank element and splits it into words. It tokenizes them with
 * EventSchedulingTokenizer, then consumes the token list front to back in the recursive toTree,
 * which hangs tokens under a root node in the shape each token type expects. Separate readers then
 * walk the finished tree: getCyclicFrom, getTimeFrom, getCalendarsFrom and getNotSupportedFrom.
 * The only state shared across elements is the instance's UniqueValueGenerator, which every
 * generated calendar name passes through.
 */
package com.zaldetra.ctmconvert.dSeries.scheduling;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.rbc.DailyRbc;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Parser for the schedule criteria of one job; one instance handles the whole criteria list it is
 * given, and parse may be called on it for all elements at once.
 */
public class EventScheduling {
    public static final String WORKDAYS_CALENDAR = "WORKDAYS";
    /**
     * Shared token used as the data of every tree root; Scheduling.getNotSupported compares
     * against it by identity to keep the root out of its result.
     */
    public static final EventSchedulingTokenizer.TokenImpl ROOT =
            new EventSchedulingTokenizer.TokenImpl("root", EventSchedulingTokenizer.TokenType.EMPTY);
    private final List<String> scheduleElements;

    /**
     * Passed unchanged into every Scheduling as its isInActiveOnly flag.
     */
    private final boolean isManualOrder;

    /**
     * Created once per instance, so calendar names generated for different elements of the same
     * criteria list all go through the same generator.
     */
    private final UniqueValueGenerator uniqueValueGenerator;

    public EventScheduling(List<String> scheduleElements) {
        this(scheduleElements, false);
    }
    public EventScheduling(List<String> scheduleElements, boolean isManualOrder) {
        this.scheduleElements = scheduleElements;
        this.isManualOrder = isManualOrder;
        this.uniqueValueGenerator = new UniqueValueGenerator();
    }

    /**
     * Unwraps a conditional of the form %IF(condition,'schedule') and returns the schedule part;
     * any input that does not match as a whole is returned unchanged.
     */
    public static UnaryOperator<String> removeIfStatement() {
        return input -> {
            // The lazy condition group stops at the first comma that still lets the rest match,
            // and the optional quotes are stripped, so %IF(X,'EVERY 2 HOURS') yields EVERY 2
            // HOURS.
            Pattern ifPattern = Pattern.compile("%IF\\(.*?,'?(?<scheduling>.*?)'?\\)");
            Matcher matcher = ifPattern.matcher(input);
            if (matcher.matches()) {
                return matcher.group("scheduling");
            } else {
                return input;
            }
        };
    }

    /**
     * Recursive descent over a mutable token list: every call removes tokens from the front, so
     * the list shrinks until empty, and that empty list ends the recursion. The node passed in is
     * returned, and nodes are attached to it as a side effect.
     */
    private TreeNode<EventSchedulingTokenizer.Token> toTree(List<EventSchedulingTokenizer.Token> tokens, TreeNode<EventSchedulingTokenizer.Token> root) {

        if (tokens.isEmpty())
            return root;

        // Removing the head here means every add method below receives the list without the token
        // it is handling.
        EventSchedulingTokenizer.Token token = getNext(tokens);

        // The handler chosen decides the tree shape; a type with no dedicated handler falls to
        // addSingleToken and becomes a plain child of the current parent.
        switch (token.type()) {
            case EVERY -> addEveryTokens(tokens, root, token);
            case QUANTITY -> addQuantity(tokens, root, token);
            case PERIOD -> addPeriodToken(tokens, root, token);
            case OF -> addOfToken(tokens, root, token);
            case LAST -> addLast(tokens, root, token);
            case MONTH -> addMonthToken(tokens, root, token);
            default -> addSingleToken(tokens, root, token);
        }

        return root;
    }

    /**
     * A MONTH token is expected to be followed by a QUANTITY and a YEAR; the extractor attaches
     * whatever it takes under the month node, which is the shape createSpecificDayCalendar later
     * looks for.
     */
    private void addMonthToken(List<EventSchedulingTokenizer.Token> tokens,
                               TreeNode<EventSchedulingTokenizer.Token> root,
                               EventSchedulingTokenizer.Token token) {

        TreeNode<EventSchedulingTokenizer.Token> month = root.addChild(token);
        var tokenExtractor = new TokenExtractor(tokens)
                .get(EventSchedulingTokenizer.TokenType.QUANTITY)
                .get(EventSchedulingTokenizer.TokenType.YEAR);
        tokenExtractor.toTree(month);

        // Parsing resumes at the same parent with the tokens the extractor hands back, so later
        // words become siblings of the month node.
        toTree(tokenExtractor.getTokens(), root);
    }

    /**
     * Collects a LAST phrase under the LAST node: a period, day or calendar period, OF, a period
     * or month period, then optionally LESS, a quantity and a period or calendar period.
     */
    private void addLast(List<EventSchedulingTokenizer.Token> tokens,
                         TreeNode<EventSchedulingTokenizer.Token> root,
                         EventSchedulingTokenizer.Token token) {

        TreeNode<EventSchedulingTokenizer.Token> last = root.addChild(token);

        var tokenExtractor =
                new TokenExtractor(tokens)
                        .get(EventSchedulingTokenizer.TokenType.PERIOD, EventSchedulingTokenizer.TokenType.DAY,
                                EventSchedulingTokenizer.TokenType.CALENDAR_PERIOD)
                        .get(EventSchedulingTokenizer.TokenType.OF)
                        .get(EventSchedulingTokenizer.TokenType.PERIOD, EventSchedulingTokenizer.TokenType.MONTH_PERIOD)
                        .getOptional(EventSchedulingTokenizer.TokenType.LESS)
                        .getOptional(EventSchedulingTokenizer.TokenType.QUANTITY)
                        .getOptional(EventSchedulingTokenizer.TokenType.PERIOD,
                                EventSchedulingTokenizer.TokenType.CALENDAR_PERIOD);

        tokenExtractor.toTree(last);

        // Resumes at the original parent, not under LAST, so tokens after the phrase stay
        // top-level.
        toTree(tokenExtractor.getTokens(), root);
    }

    /**
     * Unlike the other handlers, OF becomes the new parent: every token that follows is nested
     * beneath it instead of under the root, so root-level lookups such as getTimeFrom will not see
     * them.
     */
    private void addOfToken(List<EventSchedulingTokenizer.Token> tokens,
                            TreeNode<EventSchedulingTokenizer.Token> root,
                            EventSchedulingTokenizer.Token token) {
        TreeNode<EventSchedulingTokenizer.Token> ofToken = root.addChild(token);

        if (hasNext(tokens)) {
            toTree(tokens, ofToken);
        }
    }

    /**
     * A stand-alone period token is attached as a leaf and parsing continues at the same parent.
     */
    private void addPeriodToken(List<EventSchedulingTokenizer.Token> tokens,
                                TreeNode<EventSchedulingTokenizer.Token> root,
                                EventSchedulingTokenizer.Token token) {

        root.addChild(token);

        toTree(tokens, root);
    }

    /**
     * This method parses the schedule elements and returns a list of Scheduling objects.
     * Parsing errors are written to the exception file.
     * On error, a list with a single EmptyScheduling is returned.
     *
     * @return The return value is a list of Scheduling objects containing all scheduling information.
     */
    public List<Scheduling> parse() {
        // Any exception from normalizing, tokenizing, tree building or calendar creation, for any
        // element, abandons the whole list and falls into the catch below.
        try {
            return scheduleElements.stream()
                    .filter(elem -> !elem.isBlank())
                    .map(elem -> {
                        // One element may hold several words; they are split apart here and their
                        // tokens are concatenated back into a single list.
                        List<String> schedItems = normalizeScheduleString(elem);

                        // The collected list is consumed destructively by toTree through remove
                        // calls, so it has to be a mutable list.
                        List<EventSchedulingTokenizer.Token> tokens = schedItems.stream()
                                .flatMap(item -> {
                                    EventSchedulingTokenizer lexer = new EventSchedulingTokenizer(item);
                                    return lexer.tokens().stream();
                                })
                                .collect(Collectors.toList());

                        // Each element gets its own fresh root, so trees never share nodes; only
                        // the name generator carries over between elements.
                        TreeNode<EventSchedulingTokenizer.Token> tree = toTree(tokens, new TreeNode<>(ROOT));
                        // Each Scheduling receives the full criteria list, not just the element it
                        // was built from.
                        return new Scheduling(
                                getCyclicFrom(tree),
                                getTimeFrom(tree),
                                getCalendarsFrom(tree),
                                getNotSupportedFrom(tree),
                                this.scheduleElements,
                                isManualOrder
                        );
                    })
                    .collect(Collectors.toList());
        } catch (Exception e) {
            // Errors are only logged to the exception file; the caller sees a single
            // EmptyScheduling whose isEmpty is true.
            ExceptionHandler.writeToExceptionFile(e);
            return List.of(new EmptyScheduling(this.scheduleElements));
        }
    }

    /**
     * Only an emptiness test; toTree already stops on an empty list, so this mainly guards
     * handlers that branch on whether more tokens follow.
     */
    private boolean hasNext(List<EventSchedulingTokenizer.Token> tokens) {
        return !tokens.isEmpty();
    }

    /**
     * Attaches the token as a leaf of the current parent and keeps parsing at that same level.
     */
    private void addSingleToken(List<EventSchedulingTokenizer.Token> tokens, TreeNode<EventSchedulingTokenizer.Token> root, EventSchedulingTokenizer.Token token) {
        root.addChild(token);
        tokens.remove(token);
        toTree(tokens, root);
    }

    /**
     * Takes and removes the first element; on an empty list remove(0) throws
     * IndexOutOfBoundsException, which parse turns into an EmptyScheduling.
     */
    private <T> T getNext(List<T> tokens) {
        return tokens.remove(0);
    }

    /**
     * EVERY always takes exactly the next two tokens without checking their types: the first
     * becomes its child and the second that child's child. Fewer than two remaining tokens throws,
     * and the type check is left to everyDefinitionToCyclic.
     */
    private void addEveryTokens(List<EventSchedulingTokenizer.Token> tokens, TreeNode<EventSchedulingTokenizer.Token> root, EventSchedulingTokenizer.Token token) {
        TreeNode<EventSchedulingTokenizer.Token> everyToken = root.addChild(token);

        TreeNode<EventSchedulingTokenizer.Token> quantity = everyToken.addChild(getNext(tokens));

        quantity.addChild(getNext(tokens));

        // Parsing continues at the root after the EVERY block, so a following TIME or DAILY token
        // stays top-level.
        toTree(tokens, root);
    }

    /**
     * Tokens of type EMPTY are reported as unsupported; the ROOT token also has that type and is
     * filtered out later in Scheduling.getNotSupported.
     */
    private List<EventSchedulingTokenizer.Token> getNotSupportedFrom(TreeNode<EventSchedulingTokenizer.Token> tree) {
        return tree.getChildrenBy(x ->
                        x.getData().type() == EventSchedulingTokenizer.TokenType.EMPTY
                ).stream()
                .map(TreeNode::getData)
                .collect(Collectors.toList());
    }

    /**
     * This method applies a series of string transformations to a schedule element.
     * The transformations include:
     * - removing the starting section of the schedule element
     * - removing if statements
     * - removing commas
     * - splitting the schedule element into individual schedule items
     *
     * @param elem The schedule element to be transformed.
     * @return The list of individual schedule items in their normalized form.
     */
    private List<String> normalizeScheduleString(String elem) {
        // Order matters: STARTING is cut first, the %IF wrapper is stripped before commas are
        // removed because its pattern needs the comma, and splitting happens last.
        return removeStartingSection()
                .andThen(removeIfStatement()
                        .andThen(removeComma()))
                .andThen(splitSchedules())
                .apply(elem);

    }

    private Function<String, List<String>> splitSchedules() {
        // String.split drops trailing empty strings, so a trailing space left by
        // removeStartingSection produces no empty item; a leading space would still produce an
        // empty first item.
        return schedString -> List.of(schedString.split(" +"));
    }

    private UnaryOperator<String> removeStartingSection() {
        // Keeps everything before the first STARTING, so EVERY 2 HOURS STARTING 0800 becomes EVERY
        // 2 HOURS with a trailing space.
        return elem -> elem.contains("STARTING") ? elem.substring(0, elem.indexOf("STARTING")) : elem;
    }

    private UnaryOperator<String> removeComma() {
        return input -> input.replace(",", "");
    }

    /**
     * A quantity followed by more tokens starts a phrase such as n period OF [EVERY] month [LESS n
     * period]; the extractor hangs the matched part under the quantity node.
     */
    private void addQuantity(List<EventSchedulingTokenizer.Token> tokens,
                             TreeNode<EventSchedulingTokenizer.Token> root,
                             EventSchedulingTokenizer.Token token) {

        // A quantity that is the last token has nothing to own and is added as a plain leaf
        // instead.
        if (hasNext(tokens)) {

            TreeNode<EventSchedulingTokenizer.Token> quantity = root.addChild(token);

            var tokenExtractor = new TokenExtractor(tokens)
                    .get(EventSchedulingTokenizer.TokenType.PERIOD, EventSchedulingTokenizer.TokenType.CALENDAR_PERIOD,
                            EventSchedulingTokenizer.TokenType.DAY)
                    .get(EventSchedulingTokenizer.TokenType.OF)
                    .getOptional(EventSchedulingTokenizer.TokenType.EVERY)
                    .get(EventSchedulingTokenizer.TokenType.PERIOD, EventSchedulingTokenizer.TokenType.MONTH_PERIOD)
                    .getOptional(EventSchedulingTokenizer.TokenType.LESS)
                    .getOptional(EventSchedulingTokenizer.TokenType.QUANTITY)
                    .getOptional(EventSchedulingTokenizer.TokenType.PERIOD);

            tokenExtractor.toTree(quantity);

            // Remaining tokens continue at the root, so a TIME after the phrase is still found by
            // getTimeFrom.
            toTree(tokenExtractor.getTokens(), root);

        } else {
            addSingleToken(tokens, root, token);
        }
    }

    /**
     * Returns the data of the TIME token found by getChildBy, or null when there is none;
     * Scheduling later wraps that null in an Optional.
     */
    private String getTimeFrom(TreeNode<EventSchedulingTokenizer.Token> tree) {
        Optional<TreeNode<EventSchedulingTokenizer.Token>> timeFrom =
                tree.getChildBy(c -> c.getData().type() == EventSchedulingTokenizer.TokenType.TIME);

        return timeFrom.map(t -> t.getData().data())
                .orElse(null);
    }

    /**
     * An EVERY definition takes precedence; HOURLY is used only when no valid EVERY cycle was
     * found.
     */
    private Cyclic getCyclicFrom(TreeNode<EventSchedulingTokenizer.Token> tokenTree) {
        Optional<Cyclic> everyCyclic = everyDefinitionToCyclic(tokenTree);

        // orElse evaluates hourlyDefinitionToCyclic even when an EVERY cycle exists; the result
        // may be null, meaning no cycle at all.
        return everyCyclic.orElse(hourlyDefinitionToCyclic(tokenTree));
    }

    /**
     * Reads the EVERY node's child as the quantity and the grandchild as the period, matching the
     * fixed shape built by addEveryTokens.
     */
    private Optional<Cyclic> everyDefinitionToCyclic(TreeNode<EventSchedulingTokenizer.Token> tokenTree) {
        return tokenTree.getChildBy(x -> x.getData().type() == EventSchedulingTokenizer.TokenType.EVERY)
                .map(e -> {
                    TreeNode<EventSchedulingTokenizer.Token> quantity = e.getFirstChild();
                    TreeNode<EventSchedulingTokenizer.Token> period = quantity.getFirstChild();

                    // If either token has the wrong type the mapping yields null, which
                    // Optional.map turns into empty, so the HOURLY check still runs.
                    if (period.getData().type() == EventSchedulingTokenizer.TokenType.PERIOD
                            && quantity.getData().type() == EventSchedulingTokenizer.TokenType.QUANTITY) {
                        // The period text goes through PERIOD.from, so EVERY 2 HOURS gives
                        // quantity 2 with HOUR, and an unrecognized period word becomes MINUTE.
                        return new Cyclic(quantity.getData().data(), period.getData().data());
                    } else return null;
                });
    }

    /**
     * Any HOURLY token produces the fixed cycle of one hour.
     */
    private Cyclic hourlyDefinitionToCyclic(TreeNode<EventSchedulingTokenizer.Token> tokenTree) {
        return tokenTree.getChildBy(x -> x.getData().type() == EventSchedulingTokenizer.TokenType.HOURLY)
                .map(h -> new Cyclic("1", PERIOD.HOUR))
                .orElse(null);
    }

    /**
     * Rule-based creators are tried in this fixed order, and only the first non-empty result is
     * kept, so at most one rule calendar is produced; DAILY wins over every other shape.
     */
    private List<Properties> getCalendarsFrom(TreeNode<EventSchedulingTokenizer.Token> tree) {
        List<Properties> ruleBasedCalendar = convertDailyCalendar().create(tree)
                .or(() -> convertCalendarPeriod().create(tree))
                .or(() -> convertNumberOfCalendar().create(tree))
                .or(() -> convertLastCalendar().create(tree))
                .or(() -> convertNumberOfDayCalendar().create(tree))
                .or(() -> convertLastDayOfMonthCalendar().create(tree))
                .or(() -> convertSpecificCalendar().create(tree))
                .map(List::of)
                .orElse(new ArrayList<>());

        // The static calendar from months, day names, WEEKDAYS or a specific date is computed
        // independently and appended after the rule-based one.
        List<Properties> staticCalendar = convertStaticCalendar(tree);

        return GlobalFunctions.concatLists(ruleBasedCalendar, staticCalendar);
    }

    /**
     * Builds at most one calendar from month, weekday and WEEKDAYS tokens in the tree, or the
     * specific-date calendar when a MONTH QUANTITY YEAR route exists.
     */
    private List<Properties> convertStaticCalendar(TreeNode<EventSchedulingTokenizer.Token> tree) {
        List<Integer> months = convertMonths(tree);
        List<Properties> specificDayCalendar = createSpecificDayCalendar(tree);
        List<RBC.WEEKDAYS> days = convertDays(tree.getChildren());
        List<RBC.WEEKDAYS> weekDays = createWeekDays(tree);


        // A specific date overrides everything else; with no month, day or WEEKDAYS tokens at all
        // no static calendar is made.
        if (!specificDayCalendar.isEmpty())
            return specificDayCalendar;
        else if (months.isEmpty() && days.isEmpty() && weekDays.isEmpty())
            return Collections.emptyList();

        // Creating the RBC draws a name from the generator, so this happens only once a calendar
        // will really be returned.
        RBC rbc = createRbcWithNameFrom(tree);

        months.forEach(rbc::addMonth);
        days.forEach(rbc::addWeekDay);
        weekDays.forEach(rbc::addWeekDay);

        // If no month is defined but only days, all months are added.
        if (months.isEmpty()) {
            getAllMonths().forEach(rbc::addMonth);
        }

        // Returned as a single-element list so it can be concatenated with the rule-based result.
        return List.of(rbc.getRBCWithPreservedName());
    }

    /**
     * Matches when the first top-level token is a CALENDAR_PERIOD; the calendar is named by that
     * token's text rather than by a generated name, and its level is set to CONTROL_M.
     */
    private CalendarCreator convertSpecificCalendar() {
        return tree -> {

            TreeNode<EventSchedulingTokenizer.Token> period = tree.getFirstChild();
            String data = period.getData().data();

            if (period.getData().type() == EventSchedulingTokenizer.TokenType.CALENDAR_PERIOD) {

                RBC calendar = new RBC(data);
                calendar.setLevel(RBC.LEVEL.CONTROL_M);

                return Optional.of(calendar.getRBCWithPreservedName());
            }

            return Optional.empty();
        };
    }

    /**
     * Handles LAST weekday OF month phrases: the route must start at the first top-level node with
     * LAST, then a DAY, OF and a MONTH_PERIOD, with an optional LESS n period tail.
     */
    private CalendarCreator convertLastDayOfMonthCalendar() {
        return tree -> {
            TreeExtractor.Route route = new TreeExtractor(tree.getFirstChild())
                    .get(EventSchedulingTokenizer.TokenType.LAST)
                    .get(EventSchedulingTokenizer.TokenType.DAY)
                    .get(EventSchedulingTokenizer.TokenType.OF)
                    .get(EventSchedulingTokenizer.TokenType.MONTH_PERIOD)
                    .getOptional(EventSchedulingTokenizer.TokenType.LESS)
                    .getOptional(EventSchedulingTokenizer.TokenType.QUANTITY)
                    .getOptional(EventSchedulingTokenizer.TokenType.PERIOD)
                    .getRoute();

            if (route.isNotEmpty()) {
                RBC calendar = createRbcWithNameFrom(tree);

                int appendLessQuantity = getAppendLessQuantity(route);

                // With LESS 2 this first sets day 3 from the end; without LESS it sets day 1 from
                // the end.
                calendar.setDay(RBC.DAY_TYPE.DAY_FROM_END, 1 + appendLessQuantity);

                // range(1, 8) also sets days 1 through 7 from the end, the window in which any
                // weekday occurs exactly once.
                IntStream.range(1, 8).forEach(day -> calendar.setDay(RBC.DAY_TYPE.DAY_FROM_END, day));

                // The DAY token of the route is wrapped in a fresh node so convertDays can map its
                // name to a weekday.
                List<RBC.WEEKDAYS> weekdays = convertDays(List.of(new TreeNode<>(route.get(EventSchedulingTokenizer.TokenType.DAY))));
                weekdays.forEach(calendar::addWeekDay);
                // AND combines the day-from-end values with the weekday, so only that weekday
                // inside the final days of the month qualifies.
                calendar.setDays_and_or(RBC.DAYS_AND_OR.AND);
                calendar.addAllMonths();

                return Optional.of(calendar.getRBCWithPreservedName());
            }

            return Optional.empty();
        };
    }

    /**
     * Returns the quantity that follows LESS in the route, or 0 when the route holds no LESS
     * token.
     */
    private int getAppendLessQuantity(TreeExtractor.Route route) {
        int appendLessQuantity = 0;

        // The returned token's type is compared, so the branch runs only when a LESS token is
        // really part of the route.
        if (route.get(EventSchedulingTokenizer.TokenType.LESS).type() == EventSchedulingTokenizer.TokenType.LESS) {

            // The quantity after LESS is the second one when the route starts with a quantity.
            int lessQuantityPosition = route.get(0).type() == EventSchedulingTokenizer.TokenType.QUANTITY ? 1 : 0;
            // For a route QUANTITY(2) CALENDAR_PERIOD OF MONTH_PERIOD LESS QUANTITY(1) the
            // position is 1 and the result is 1; for LAST PERIOD OF MONTH_PERIOD LESS QUANTITY(2)
            // the position is 0 and the result is 2. A non-numeric value throws
            // NumberFormatException.
            appendLessQuantity = Integer.parseInt(route.get(EventSchedulingTokenizer.TokenType.QUANTITY, lessQuantityPosition).data());
        }
        return appendLessQuantity;
    }

    /**
     * Handles LAST period OF period-or-month phrases: it sets a single day counted from the end,
     * shifted by any LESS quantity, across all months.
     */
    private CalendarCreator convertLastCalendar() {
        return tree -> {
            TreeExtractor.Route route = new TreeExtractor(tree.getFirstChild())
                    .get(EventSchedulingTokenizer.TokenType.LAST)
                    .get(EventSchedulingTokenizer.TokenType.PERIOD)
                    .get(EventSchedulingTokenizer.TokenType.OF)
                    .get(EventSchedulingTokenizer.TokenType.PERIOD, EventSchedulingTokenizer.TokenType.MONTH_PERIOD)
                    .getOptional(EventSchedulingTokenizer.TokenType.LESS)
                    .getOptional(EventSchedulingTokenizer.TokenType.QUANTITY)
                    .getOptional(EventSchedulingTokenizer.TokenType.PERIOD)
                    .getRoute();

            if (route.isNotEmpty()) {

                RBC calendar = createRbcWithNameFrom(tree);

                // Without LESS this is day 1 from the end; with LESS 3 it is day 4 from the end.
                calendar.setDay(RBC.DAY_TYPE.DAY_FROM_END, 1 + getAppendLessQuantity(route));
                calendar.addAllMonths();

                return Optional.of(calendar.getRBCWithPreservedName());
            }

            return Optional.empty();
        };
    }

    /**
     * Every generated rule-based calendar is named through this path, so each call consumes a
     * value from the shared generator.
     */
    private RBC createRbcWithNameFrom(TreeNode<EventSchedulingTokenizer.Token> tree) {
        String calendarName = getValidatedCalendarNameFrom(tree);

        return new RBC(calendarName);
    }

    /**
     * The name is built from the display names of every node in the tree, not just the matched
     * route, joined with underscores: nodes showing A and B give A_B.
     */
    private String getValidatedCalendarNameFrom(TreeNode<EventSchedulingTokenizer.Token> tree) {
        // getAllNodes is taken to list the root first; skip(1) drops it.
        Stream<TreeNode<EventSchedulingTokenizer.Token>> allNodesButRoot = tree.getAllNodes().stream().skip(1);

        String calendarName = allNodesButRoot
                .flatMap(c -> c.getData().displayName().stream())
                .collect(Collectors.joining("_"));

        // The generator is keyed by RULE_BASED_CALENDAR and limited to Globs.RBC_NAME_MAX_LENGTH,
        // and it runs before field validation, which may still adjust the value.
        String uniqueName = uniqueValueGenerator.getUniqueValue("RULE_BASED_CALENDAR", calendarName, Globs.RBC_NAME_MAX_LENGTH);
        return FieldValidation.instance().validateAndReturnFixedValue("CAL_NAME", uniqueName);
    }

    /**
     * Handles the nth weekday of a month, QUANTITY DAY OF MONTH_PERIOD or MONTH, by restricting to
     * the nth seven-day block and the weekday together.
     */
    private CalendarCreator convertNumberOfDayCalendar() {
        return tree -> { // NO_OF DAY OF MONTH
            TreeExtractor.Route result = new TreeExtractor(tree.getFirstChild())
                    .get(EventSchedulingTokenizer.TokenType.QUANTITY)
                    .get(EventSchedulingTokenizer.TokenType.DAY)
                    .get(EventSchedulingTokenizer.TokenType.OF)
                    .get(EventSchedulingTokenizer.TokenType.MONTH_PERIOD, EventSchedulingTokenizer.TokenType.MONTH)
                    .getRoute();

            if (result.isNotEmpty()) {
                RBC calendar = createRbcWithNameFrom(tree);
                int quantity = Integer.parseInt(result.get(EventSchedulingTokenizer.TokenType.QUANTITY).data());

                // For quantity 3 this sets days 15 to 21, the only range in which the third
                // occurrence of any weekday can fall.
                IntStream.rangeClosed((quantity - 1) * 7 + 1, quantity * 7).forEach(day -> calendar.setDay(RBC.DAY_TYPE.DAY, day));
                convertDays(List.of(new TreeNode<>(result.get(EventSchedulingTokenizer.TokenType.DAY)))).forEach(calendar::addWeekDay);
                calendar.setDays_and_or(RBC.DAYS_AND_OR.AND);

                // The fourth route token decides the months: a generic month period selects all
                // months, while a named MONTH selects only that one.
                if (result.get(3).type() == EventSchedulingTokenizer.TokenType.MONTH_PERIOD) {
                    calendar.addAllMonths();
                } else {
                    convertMonths(new TreeNode<>(result.get(3))).forEach(calendar::addMonth);
                }
                return Optional.of(calendar.getRBCWithPreservedName());
            }

            return Optional.empty();
        };
    }

    /**
     * Handles n period OF [EVERY] MONTH_PERIOD: day n of every month, and when the period token is
     * itself a MONTH_PERIOD also working day n of the WORKDAYS calendar.
     */
    private CalendarCreator convertNumberOfCalendar() {
        return tree -> { // NO_OF PERIOD OF (EVERY) MONTH
            TreeExtractor.Route result = new TreeExtractor(tree.getFirstChild())
                    .get(EventSchedulingTokenizer.TokenType.QUANTITY)
                    .get(EventSchedulingTokenizer.TokenType.PERIOD, EventSchedulingTokenizer.TokenType.MONTH_PERIOD)
                    .get(EventSchedulingTokenizer.TokenType.OF)
                    .getOptional(EventSchedulingTokenizer.TokenType.EVERY)
                    .get(EventSchedulingTokenizer.TokenType.MONTH_PERIOD)
                    .getRoute();

            if (result.isNotEmpty()) {
                RBC calendar = createRbcWithNameFrom(tree);
                int quantity = Integer.parseInt(result.get(EventSchedulingTokenizer.TokenType.QUANTITY).data());
                // A non-numeric quantity throws NumberFormatException, which parse turns into an
                // EmptyScheduling.
                calendar.setDay(RBC.DAY_TYPE.DAY, quantity);

                EventSchedulingTokenizer.Token period = result.get(1);
                // Index 1 is the period token matched right after the quantity.
                if (period.type() == EventSchedulingTokenizer.TokenType.MONTH_PERIOD) {
                    calendar.setDayscal(WORKDAYS_CALENDAR);
                    calendar.setDay(RBC.DAY_TYPE.WORKINGDAY, quantity);
                }

                calendar.addAllMonths();

                return Optional.of(calendar.getRBCWithPreservedName());
            }

            return Optional.empty();
        };
    }

    /**
     * Handles n CALENDAR_PERIOD OF MONTH_PERIOD [LESS n CALENDAR_PERIOD]: working day n of the
     * calendar named by the period token, in every month.
     */
    private CalendarCreator convertCalendarPeriod() {
        return tree -> {
            TreeExtractor.Route route = new TreeExtractor(tree.getFirstChild())
                    .get(EventSchedulingTokenizer.TokenType.QUANTITY)
                    .get(EventSchedulingTokenizer.TokenType.CALENDAR_PERIOD)
                    .get(EventSchedulingTokenizer.TokenType.OF)
                    .get(EventSchedulingTokenizer.TokenType.MONTH_PERIOD)
                    .getOptional(EventSchedulingTokenizer.TokenType.LESS)
                    .getOptional(EventSchedulingTokenizer.TokenType.QUANTITY)
                    .getOptional(EventSchedulingTokenizer.TokenType.CALENDAR_PERIOD)
                    .getRoute();

            if (route.isNotEmpty()) {
                RBC calendar = createRbcWithNameFrom(tree);

                int quantity = Integer.parseInt(route.get(EventSchedulingTokenizer.TokenType.QUANTITY).data());

                EventSchedulingTokenizer.Token calendarPeriod = route.get(EventSchedulingTokenizer.TokenType.CALENDAR_PERIOD);
                // The first CALENDAR_PERIOD in the route names the working-day calendar.
                calendar.setDayscal(calendarPeriod.data());
                // LESS adds to the day: a quantity of 2 with LESS 1 sets working day 3.
                calendar.setDay(RBC.DAY_TYPE.WORKINGDAY, quantity + getAppendLessQuantity(route));
                calendar.addAllMonths();

                return Optional.of(calendar.getRBCWithPreservedName());
            }

            return Optional.empty();
        };
    }

    /**
     * Any DAILY token yields the fixed DailyRbc properties with no generated name.
     */
    private CalendarCreator convertDailyCalendar() {
        return tree -> tree
                .getChildBy(x -> x.getData().type() == EventSchedulingTokenizer.TokenType.DAILY)
                .map(d -> new DailyRbc().getProperties());
    }

    /**
     * WEEKDAYS expands to Monday through Friday; several WEEKDAYS tokens still give the five days
     * once.
     */
    private List<RBC.WEEKDAYS> createWeekDays(TreeNode<EventSchedulingTokenizer.Token> tree) {
        List<TreeNode<EventSchedulingTokenizer.Token>> weekDays =
                tree.getChildrenBy(x -> x.getData().type() == EventSchedulingTokenizer.TokenType.WEEKDAYS);

        if (!weekDays.isEmpty()) {
            return List.of(RBC.WEEKDAYS.MONDAY,
                    RBC.WEEKDAYS.TUESDAY,
                    RBC.WEEKDAYS.WEDNESDAY,
                    RBC.WEEKDAYS.THURSDAY,
                    RBC.WEEKDAYS.FRIDAY);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Looks for MONTH QUANTITY YEAR starting at the tree itself; the year token must be present
     * but does not appear in the date.
     */
    private List<Properties> createSpecificDayCalendar(TreeNode<EventSchedulingTokenizer.Token> tree) {
        TreeExtractor.Route route = new TreeExtractor(tree)
                .get(EventSchedulingTokenizer.TokenType.MONTH)
                .get(EventSchedulingTokenizer.TokenType.QUANTITY)
                .get(EventSchedulingTokenizer.TokenType.YEAR)
                .getRoute();

        if (route.isNotEmpty()) {
            RBC calendar = createRbcWithNameFrom(tree);

            // Month and day are zero-padded to two digits, so MAR with 5 becomes 0305 in setDate.
            String month = String.format("%02d", monthToNumber(route.get(EventSchedulingTokenizer.TokenType.MONTH).data()));
            String day = String.format("%02d", Integer.parseInt(route.get(EventSchedulingTokenizer.TokenType.QUANTITY).data()));

            calendar.setDate(month + day);
            // Unlike the other creators this returns the calendar-file form of the RBC.
            return List.of(calendar.getRBCForCalendarFile());
        }

        return Collections.emptyList();
    }


    /**
     * Maps DAY tokens among the given nodes to weekdays, ignoring other types, in input order and
     * with duplicates kept.
     */
    private List<RBC.WEEKDAYS> convertDays(List<TreeNode<EventSchedulingTokenizer.Token>> tree) {
        Stream<TreeNode<EventSchedulingTokenizer.Token>> days =
                tree.stream()
                        .filter(x -> x.getData().type() == EventSchedulingTokenizer.TokenType.DAY);

        return days
                .map(day -> switch (day.getData().data().toUpperCase()) {
                    case "MONDAY" -> RBC.WEEKDAYS.MONDAY;
                    case "TUESDAY" -> RBC.WEEKDAYS.TUESDAY;
                    case "WEDNESDAY" -> RBC.WEEKDAYS.WEDNESDAY;
                    case "THURSDAY" -> RBC.WEEKDAYS.THURSDAY;
                    case "FRIDAY" -> RBC.WEEKDAYS.FRIDAY;
                    case "SATURDAY" -> RBC.WEEKDAYS.SATURDAY;
                    // Any name other than Monday to Saturday, including an unrecognized one, maps
                    // to SUNDAY.
                    default -> RBC.WEEKDAYS.SUNDAY;
                })
                .collect(Collectors.toList());
    }

    /**
     * Converts MONTH tokens returned by getChildrenBy into month numbers from 1 to 12.
     */
    private List<Integer> convertMonths(TreeNode<EventSchedulingTokenizer.Token> tree) {
        List<TreeNode<EventSchedulingTokenizer.Token>> months =
                tree.getChildrenBy(x -> x.getData().type() == EventSchedulingTokenizer.TokenType.MONTH);

        return months.stream().map(month -> monthToNumber(month.getData().data().toUpperCase())).collect(Collectors.toList());
    }

    private List<RBC.MONTHS> getAllMonths() {
        return List.of(RBC.MONTHS.values());
    }

    /**
     * Accepts full names and three-letter forms in any case.
     */
    private Integer monthToNumber(String monthName) {
        return switch (monthName.toUpperCase()) {
            case "JANUARY", "JAN" -> 1;
            case "FEBRUARY", "FEB" -> 2;
            case "MARCH", "MAR" -> 3;
            case "APRIL", "APR" -> 4;
            case "MAY" -> 5;
            case "JUNE", "JUN" -> 6;
            case "JULY", "JUL" -> 7;
            case "AUGUST", "AUG" -> 8;
            case "SEPTEMBER", "SEP" -> 9;
            case "OCTOBER", "OCT" -> 10;
            case "NOVEMBER", "NOV" -> 11;
            // DECEMBER, DEC and any unrecognized text all give 12.
            default -> 12;
        };
    }

    /**
     * Time unit of a cycle, each carrying a one-letter code returned by toChar.
     */
    public enum PERIOD {
        DAY('D'),
        HOUR('H'),
        MINUTE('M');

        private final char name;

        PERIOD(char name) {
            this.name = name;
        }

        /**
         * Matching is case-insensitive; only DAY(S) and HOUR(S) are recognized, and every other
         * word, including MINUTES, gives MINUTE.
         */
        public static PERIOD from(String periodName) {
            return switch (periodName.toUpperCase()) {
                case "DAYS", "DAY" -> DAY;
                case "HOUR", "HOURS" -> HOUR;
                default -> MINUTE;
            };
        }

        public char toChar() {
            return name;
        }
    }

    /**
     * One candidate shape for a rule-based calendar; an empty Optional means the tree does not
     * have that shape, and getCalendarsFrom tries the next creator.
     */
    @FunctionalInterface
    interface CalendarCreator {
        Optional<Properties> create(TreeNode<EventSchedulingTokenizer.Token> tree);
    }

    /**
     * Repeat interval of a schedule: the quantity is kept as text and the unit as a PERIOD.
     */
    public static class Cyclic {
        public final String quantity;
        public final PERIOD period;

        public Cyclic(String quantity, String period) {
            this(quantity, PERIOD.from(period));
        }

        public Cyclic(String quantity, PERIOD period) {
            this.quantity = quantity;
            this.period = period;
        }

        @Override
        public String toString() {
            return "Cyclic{" +
                    "quantity='" + quantity + '\'' +
                    ", period=" + period +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Cyclic cyclic = (Cyclic) o;
            // The quantity is compared as text, so 01 and 1 are different cycles.
            return Objects.equals(quantity, cyclic.quantity) && period == cyclic.period;
        }

        @Override
        public int hashCode() {
            return Objects.hash(quantity, period);
        }
    }

    /**
     * Result for one schedule element; the cyclic value may be null and is exposed through an
     * Optional.
     */
    public static class Scheduling {
        private final Cyclic cyclic;
        private final String timeFrom;
        private final boolean isInActiveOnly;
        private final List<java.util.Properties> ruleBasedCalendars;
        private final List<EventSchedulingTokenizer.Token> notSupported;
        private final List<String> scheduleCriteria;

        public Scheduling(Cyclic cyclic, String timeFrom, List<java.util.Properties> ruleBasedCalendars,
                          List<EventSchedulingTokenizer.Token> notSupported, List<String> scheduleCriteria,
                          boolean isInActiveOnly) {
            this.timeFrom = timeFrom;
            // Applies the rule below, which may drop the cycle that was passed in.
            this.cyclic = getCyclic(cyclic, timeFrom);
            this.ruleBasedCalendars = ruleBasedCalendars;
            this.notSupported = notSupported;
            this.scheduleCriteria = scheduleCriteria;
            this.isInActiveOnly = isInActiveOnly;
        }

        public boolean isInActiveOnly() {
            return isInActiveOnly;
        }

        private Cyclic getCyclic(Cyclic cyclic, String timeFrom) {
            return every1DayWithTimeFromIsNotCyclic(cyclic, timeFrom);
        }

        /**
         * A once-a-day cycle together with a start time is the same as a daily job, so no cycle is
         * kept: quantity 1 with DAYS and timeFrom 0800 gives null, whereas quantity 2 keeps the
         * cycle.
         */
        private Cyclic every1DayWithTimeFromIsNotCyclic(Cyclic cyclic, String timeFrom) {
            Cyclic every1Day = new Cyclic("1", PERIOD.DAY);

            if (every1Day.equals(cyclic) && timeFrom != null && !timeFrom.isEmpty())
                return null;

            return cyclic;
        }

        public Optional<Cyclic> getCyclic() {
            return Optional.ofNullable(cyclic);
        }

        public Optional<String> getTimeFrom() {
            return Optional.ofNullable(timeFrom);
        }

        public List<Properties> getRuleBasedCalendars() {
            return ruleBasedCalendars;
        }

        /**
         * Returns the text of each unsupported token, leaving out the shared ROOT token by
         * identity.
         */
        public List<String> getNotSupported() {
            return notSupported.stream()
                    .filter(t -> t != ROOT)
                    .map(EventSchedulingTokenizer.Token::data)
                    .collect(Collectors.toList());
        }

        public List<String> getScheduleCriteria() { return scheduleCriteria; }

        /**
         * Copies a Scheduling with its cycle, start time and each calendar passed through the
         * given operators; the constructor runs again, so the once-a-day rule applies to the
         * transformed values.
         */
        public static Scheduling from(Scheduling other,
                                      UnaryOperator<Properties> transformCalendar,
                                      UnaryOperator<Cyclic> transformCyclic,
                                      UnaryOperator<String> transformTimeFrom) {

            // Each Properties object is transformed one by one into a new list; transformCyclic
            // and transformTimeFrom may receive null.
            UnaryOperator<List<Properties>> calendarsTransformer = rbcs -> rbcs
                    .stream()
                    .map(transformCalendar)
                    .collect(Collectors.toList());

            return new Scheduling(
                    transformCyclic.apply(other.cyclic),
                    transformTimeFrom.apply(other.timeFrom),
                    calendarsTransformer.apply(other.ruleBasedCalendars),
                    other.notSupported,
                    other.scheduleCriteria,
                    other.isInActiveOnly()
            );
        }

        /**
         * Overridden to return true by EmptyScheduling, the placeholder parse returns on failure.
         */
        public boolean isEmpty() {
            return false;
        }

        @Override
        public String toString() {
            return """
                    Scheduling(
                        Cyclic = %s,
                        timeFrom = %s,
                        ruleBasedCalendars = %s,
                        notSupported = %s,
                        scheduleCriteria = %s,
                        isEmpty = %s
                    )"""
                    .formatted(cyclic, timeFrom, ruleBasedCalendars, notSupported, scheduleCriteria, isEmpty());
        }

    }

    /**
     * Placeholder with no cycle, no start time and no calendars, returned when parsing fails.
     */
    public static class EmptyScheduling extends Scheduling {

        public EmptyScheduling(List<String> scheduleCriteria) {
            // The original criteria are kept so the caller can still report which input failed.
            super(null, null, Collections.emptyList(), Collections.emptyList(), scheduleCriteria, false);
        }

        @Override
        public boolean isEmpty() {
            return true;
        }
    }
}
