package com.zaldetra.ctmconvert.zena.utils;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;

import java.util.stream.Stream;

import org.w3c.dom.Element;

/**
 * Static helpers that decide whether a Zena Email task item is dropped, based on its definition,
 * its links and a setting.
 */
public class TaskEmailUtils {

    /**
     * Determines if the given execution node ({@link XmlElement}) represents an Email task type.
     * Email tasks are considered those where the task's tag name matches "TASK_EMAIL" in the
     * {@link EntitiesDefinitionsManager}.
     *
     * @param task The execution node ({@link XmlElement}) containing task definition data.
     * @param entitiesDefinitionsManager The entities definitions manager to retrieve task metadata.
     * @return {@code true} if the task is identified as an Email task, otherwise {@code false}.
     */
    public static boolean isTaskEmail(XmlElement task, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        // The tag name comes from the TASK definition found by the item's UID. An unknown UID
        // yields an empty tag name, so such a task never counts as an Email task.
        return "TASK_EMAIL".equals(ZenaXmlUtils.getTagNameFromTaskDefinition(task, entitiesDefinitionsManager));
    }

    /**
     * Variant of {@link #isTaskEmail(XmlElement, EntitiesDefinitionsManager)} that accepts a raw
     * {@link Element} instead of an {@link XmlElement}.
     *
     * @param task The execution node ({@link Element}) containing task definition data.
     * @param entitiesDefinitionsManager The entities definitions manager to retrieve task metadata.
     * @return {@code true} if the task is identified as an Email task, otherwise {@code false}.
     */
    public static boolean isTaskEmail(Element task, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        return isTaskEmail(XmlElement.ofNullable(task), entitiesDefinitionsManager);
    }

    /**
     * Determines whether a given email task node should be skipped during processing.
     * <p>
     * A task is skipped if:
     * <ul>
     *   <li>It is an Email task with a trivial condition structure (see {@link #isEmailTaskWithTrivialConditionStructure(XmlElement, EntitiesDefinitionsManager)}), <b>and</b></li>
     *   <li>none of its next tasks are Email tasks, and</li>
     *   <li>none of its next tasks are dependencies.</li>
     * </ul>
     *
     * @param source The email task ({@link Element}) to check for skipping.
     * @param entitiesDefinitionsManager The manager to resolve task definitions.
     * @return {@code true} if the email task should be skipped, otherwise {@code false}.
     */
    public static boolean shouldSkipEmailTask(Element source, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        return shouldSkipEmailTask(XmlElement.ofNullable(source), entitiesDefinitionsManager);
    }

    /**
     * Variant of {@link #shouldSkipEmailTask(Element, EntitiesDefinitionsManager)} that works
     * directly with {@link XmlElement} inputs instead of {@link Element}.
     *
     * @param source The email task ({@link XmlElement}) to check for skipping.
     * @param entitiesDefinitionsManager The manager to resolve task definitions.
     * @return {@code true} if the email task should be skipped, otherwise {@code false}.
     */
    public static boolean shouldSkipEmailTask(XmlElement source, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        // The conditions short-circuit left to right. When the ZENA_EMAIL_TASK_TO_ONDO setting is
        // off, the first operand is false, so no task is ever skipped and the next tasks are not
        // scanned.
        return isEmailTaskWithTrivialConditionStructure(source, entitiesDefinitionsManager)
               // Only skipped when not followed by another Email task or a dependency
               && !someNextTaskIsAnEmailTask(source, entitiesDefinitionsManager)
               && !someNextTaskIsA_Depencency(source);
    }

    /**
     * Checks if any task immediately following the given {@code source} task is an Email task.
     *
     * @param source The starting task element ({@link XmlElement}) whose next tasks are checked.
     * @param entitiesDefinitionsManager The manager to resolve task definitions and determine if a task is an Email task.
     * @return {@code true} if at least one next task is an Email task, otherwise {@code false}.
     */
    private static boolean someNextTaskIsAnEmailTask(XmlElement source, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        // Only items targeted by links whose SOURCE is this task's ITEM_UID are checked. A task
        // with no outgoing links gives an empty stream, so the result is false.
        return ZenaXmlUtils.getNextTasks(source).anyMatch(next -> isTaskEmail(next, entitiesDefinitionsManager));
    }

    /**
     * Checks if any task immediately following the given {@code source} task is a dependency
     * (its tag name contains "DEPENDENCY").
     *
     * @param source The starting task element ({@link XmlElement}) whose next tasks are checked.
     * @return {@code true} if at least one next task is a dependency, otherwise {@code false}.
     */
    private static boolean someNextTaskIsA_Depencency(XmlElement source) {
        // The test uses the next item's own tag name, not its resolved definition.
        return ZenaXmlUtils.getNextTasks(source).anyMatch(next -> ZenaXmlUtils.isDependency(next));
    }

    /**
     * Checks if the given task represents an Email task with a trivial condition structure,
     * provided that the internal setting {@code ZENA_EMAIL_TASK_TO_ONDO} is enabled.
     * <p>
     * A "trivial condition structure" means the task only has a single incoming and single outgoing
     * condition.
     *
     * @param source The task element to check.
     * @param entitiesDefinitionsManager The manager to resolve task definitions.
     * @return {@code true} if the task is an Email task with a trivial condition structure
     *         and the ZENA_EMAIL_TASK_TO_ONDO setting is enabled, otherwise {@code false}.
     */
    public static boolean isEmailTaskWithTrivialConditionStructure(
            XmlElement source,
            EntitiesDefinitionsManager entitiesDefinitionsManager) {
        // All three must hold. The structure check counts links by ITEM_UID, while the Email check
        // resolves the definition by UID.
        return isTaskEmail(source, entitiesDefinitionsManager)
               && ZenaXmlUtils.hasTrivialConditionStructure(source)
               && SettingsBooleanKeys.ZENA_EMAIL_TASK_TO_ONDO.isEnabled();
    }

    /**
     * Retrieves the tasks following the given task that are Email tasks to be skipped.
     * <p>
     * Each next task is checked individually through
     * {@link #shouldSkipEmailTask(XmlElement, EntitiesDefinitionsManager)} to determine if it
     * qualifies for skipping.
     *
     * @param entityProcessData The task node whose next tasks are checked.
     * @param entitiesDefinitionsManager The manager used to resolve task definitions.
     * @return A stream of email task elements ({@link XmlElement}) that should be skipped.
     */
    public static Stream<XmlElement> getNextSkippedEmailTasks(Element entityProcessData,
            EntitiesDefinitionsManager entitiesDefinitionsManager) {
        // The skip test runs on each next task, not on entityProcessData itself. Example: with A
        // -> E -> B, where E is an Email task with one incoming and one outgoing link, and B is
        // neither an Email task nor a dependency, calling this with A yields E.
        return ZenaXmlUtils.getNextTasks(entityProcessData)
                .filter(source -> shouldSkipEmailTask(source, entitiesDefinitionsManager));
    }
}
