/*
 * Wraps a SchedEntity and forwards each call to it, but the outConds, tags, quantResources,
 * ctrlResources, onStmt, shouts and captures getters return copies with duplicate entries removed.
 * The other getters, including inConds and onDoStmt, pass the wrapped values through unchanged.
 * Children are wrapped in turn, so the filtering applies all the way down the tree. Each filtered
 * getter builds a new list on every call, so changes to a returned list do not reach the wrapped
 * entity.
 */
package com.zaldetra.ctmconvert.common

import com.zaldetra.ctmconvert.ondo.Capture
import java.util.Properties

// Delegates to the wrapped entity, dropping duplicate entries from its list attributes
class DuplicationRemoverSchedEntityDecorator(val schedEntity: SchedEntity) : SchedEntity {
    override fun getInConds(): MutableList<Properties>? = schedEntity.inConds
    override fun getOutConds(): MutableList<Properties>? = unique(schedEntity.outConds)
    override fun getOnDoStmt(): LinkedHashMap<Properties, MutableList<Properties>>? = schedEntity.onDoStmt
    override fun getJobName(): String? = schedEntity.jobName
    override fun getOriginalJobName(): String? = schedEntity.originalJobName
    override fun getParentName(): String? = schedEntity.parentName
    override fun getParent(): SchedEntity? = schedEntity.parent
    override fun getTags(): MutableList<Properties>? = unique(schedEntity.tags)
    override fun getQuantResources(): MutableList<Properties>? = unique(schedEntity.quantResources)
    override fun getCtrlResources(): MutableList<Properties>? = unique(schedEntity.ctrlResources)
    override fun getOnStmt(): MutableList<Properties>? = unique(schedEntity.onStmt)
    override fun getShouts(): MutableList<Properties>? = unique(schedEntity.shouts)
    override fun getCaptures(): MutableList<Capture>? = unique(schedEntity.captures)
    override fun getTablePathForSons(): String? = schedEntity.tablePathForSons
    override fun isValid(): Boolean = schedEntity.isValid
    override fun hasWarnings(): Boolean = schedEntity.hasWarnings()
    override fun hasMessages(): Boolean = schedEntity.hasMessages()
    override fun isDSJob(): Boolean = schedEntity.isDSJob
    override fun getTableName(): String? = schedEntity.tableName
    override fun isCyclic(): Boolean = schedEntity.isCyclic
    override fun applyFieldConversion(field: String?): String? {
        return schedEntity.applyFieldConversion(field)
    }

    override fun getApplication(): String? = schedEntity.application
    override fun getGroup(): String? = schedEntity.group

    override fun getMessages(): ArrayList<String>? = schedEntity.messages
    override fun getAutoedits(): LinkedHashMap<String, String>? = schedEntity.autoedits
    override fun getOptionalAttributes(): List<String>? = schedEntity.optionalAttributes
    override fun getAttr(attrName: String?): String? = schedEntity.getAttr(attrName)

    /**
     * Each child is wrapped in a fresh decorator on every call, so grandchildren are filtered too.
     * A null child list gives null. The cast holds because map returns an ArrayList on the JVM.
     */
    override fun getChildren(): MutableList<DuplicationRemoverSchedEntityDecorator>? =
        schedEntity.children?.map { DuplicationRemoverSchedEntityDecorator(it) } as MutableList<DuplicationRemoverSchedEntityDecorator>?
    override fun originalProductID(): String? {
        return schedEntity.originalProductID()
    }
    override fun type(): SchedEntity.TYPE? {
        return schedEntity.type()
    }

    override fun getAssistingJobs(): MutableList<AssistingJob>? = schedEntity.assistingJobs

    /**
     * distinct compares by equals and hashCode and keeps the first occurrence in its original
     * order, so [A, B, A] becomes [A, B]. For Properties this compares key/value content. Null
     * input gives null, and an empty list gives a new empty list.
     */
    private fun <T> unique(list: MutableList<T>?): MutableList<T>? {
        return list?.distinct()?.toMutableList()
    }

}
