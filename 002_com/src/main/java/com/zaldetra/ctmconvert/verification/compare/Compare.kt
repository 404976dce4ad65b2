/*
 * Pairs CTM and vendor entities by name and parent name. For each pair it splits the dates into
 * CTM-only, vendor-only and shared results, sorted by date, giving one report entry per pair.
 */
package com.zaldetra.ctmconvert.verification.compare

import com.zaldetra.ctmconvert.verification.cli.IdentityMapper
import com.zaldetra.ctmconvert.verification.cli.NameMapper

/**
 * The mapper rewrites vendor names before they are matched against CTM names.
 */
class Compare(private val vendorToCtmNameMapper: NameMapper = IdentityMapper()) {

    fun compare(ctmData: CompareData, vendorData: CompareData): List<ReportEntry>
            = matchEntitiesByName(ctmData, vendorData)
            .map()
            {
                // Set difference and intersection use DateItem equality, so each date from either
                // side lands in exactly one list.
                val onlyInCtm = (it.first.dates - it.second.dates).map { CTMOnly(it) }
                val onlyInVendor = (it.second.dates - it.first.dates).map { VendorOnly(it) }
                val inBoth = it.first.dates.intersect(it.second.dates).map { Both(it) }

                val all = onlyInCtm + onlyInVendor + inBoth
                val dates = all.sortedBy(ComparisonResult::date)

                // serverName is taken from the CTM side, even when that side is MissingEntity.
                ReportEntry(it.first, it.second, dates, it.first.serverName)
            }

    private fun matchEntitiesByName(ctmData: CompareData, vendorData: CompareData): List<Pair<Entity, Entity>> {
        // associateBy keeps the last entity when two entities share a key.
        val ctmKeyToEntity = ctmData.entities
                .associateBy { Pair(it.name, it.parentName) }

        val vendorKeyToEntity = vendorData.entities
                .associateBy {
                    // Both key parts are mapped, so vendor ("a","p") mapped to ("A","P") pairs
                    // with CTM ("A","P").
                    Pair(
                            vendorToCtmNameMapper.getMatchingName(it.name),
                            vendorToCtmNameMapper.getMatchingName(it.parentName))
                }

        // A key found on only one side gets MissingEntity on the other side.
        val allKeys = ctmKeyToEntity.keys + vendorKeyToEntity.keys

        return allKeys
                .map {
                    Pair(
                            getValueOrCreateMissingEntity(ctmKeyToEntity, it),
                            getValueOrCreateMissingEntity(vendorKeyToEntity, it)
                    )
                }
    }

    private fun getValueOrCreateMissingEntity(entities: Map<Pair<String, String>, Entity>, key: Pair<String, String>): Entity =
            entities[key] ?: MissingEntity
}
