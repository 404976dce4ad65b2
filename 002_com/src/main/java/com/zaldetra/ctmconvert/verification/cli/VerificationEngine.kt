/*
 * Turns one vendor scheduler report (CA7, ESP or Autosys, chosen by the tool) and one or more
 * Control-M reports into CompareData, optionally narrows both sides by name and date filters, and
 * then compares them. compare parses the vendor stream once, then for each Control-M report it
 * converts, filters and runs Compare against that same vendor data. The result holds one
 * ReportEntry list per Control-M report, in input order. writeReport takes that nested result and
 * writes an Excel report covering the earliest to the latest date found in it. The spinner only
 * receives progress messages.
 */
package com.zaldetra.ctmconvert.verification.cli

import com.zaldetra.ctmconvert.verification.compare.Compare
import com.zaldetra.ctmconvert.verification.compare.CompareData
import com.zaldetra.ctmconvert.verification.compare.DateItem
import com.zaldetra.ctmconvert.verification.compare.EntityImpl
import com.zaldetra.ctmconvert.verification.compare.ReportEntry
import com.zaldetra.ctmconvert.verification.ctm.CtmReportToCompareData
import com.zaldetra.ctmconvert.verification.ctm.ICtmReport
import com.zaldetra.ctmconvert.verification.progress_bar.NullSpinner
import com.zaldetra.ctmconvert.verification.progress_bar.Spinner
import com.zaldetra.ctmconvert.verification.report.ExcelReport
import com.zaldetra.ctmconvert.verification.vendors.AutosysParser
import com.zaldetra.ctmconvert.verification.vendors.AutosysReportConverter
import com.zaldetra.ctmconvert.verification.vendors.Ca7Parser
import com.zaldetra.ctmconvert.verification.vendors.Ca7ReportConverter
import com.zaldetra.ctmconvert.verification.vendors.EspParser
import com.zaldetra.ctmconvert.verification.vendors.EspReportConverter
import java.io.InputStream
import java.io.OutputStream

open class VerificationEngine(
  private val tool: SupportedTool,
  private val spinner: Spinner = NullSpinner,
  private val vendorToCtmNameMapper: NameMapper = IdentityMapper(),
  private val ctmToVendorNameMapper: NameMapper = IdentityMapper()
) {
  open fun compare(vendorReport: InputStream, ctmReport: List<ICtmReport>, filters: Filters = Filters() ): List<List<ReportEntry>> {

    // The vendor stream is read here once, before the loop, so every Control-M report is compared
    // against the same parsed vendor data.
    val vendorData = vendorDataFrom(vendorReport)

    spinner.writeLine("Comparing reports...")

    return ctmReport.map {
      val ctmData = ctmDataFrom(it)
      val comparables = applyFilters(ctmData, vendorData, filters)
      Compare(vendorToCtmNameMapper).compare(comparables.first, comparables.second)
    }
  }

  private fun ctmDataFrom(ctmReport: ICtmReport): CompareData {
    spinner.writeLine("Processing Control-M report...")
    return CtmReportToCompareData().from(ctmReport)
  }

  private fun vendorDataFrom(vendorReport: InputStream): CompareData {
    spinner.writeLine("Processing $tool report...")

    return when (tool) {
      SupportedTool.CA7 -> Ca7ReportConverter().convert(Ca7Parser().parse(vendorReport))
      SupportedTool.ESP -> EspReportConverter().convert(EspParser().parse(vendorReport))
      SupportedTool.Autosys -> AutosysReportConverter().convert(AutosysParser().parse(vendorReport))
    }
  }

  private fun applyFilters(
    ctmData: CompareData,
    vendorData: CompareData,
    filters: Filters
  ): Pair<CompareData, CompareData> {
    // Each date filter string may parse to several DateItems, and all of them go into one set.
    val filterDate = filters.dateFilter.flatMap { filters.parseDate(it).asIterable() }.toSet()
    val ctmFilterList = filters.controlM
    // Source (vendor) names are translated into Control-M names, and Control-M names into vendor
    // names, so a filter given for either side also selects the matching jobs on the other side.
    val ctmFilterWithMatchingVendorNames = filters.source
      .map { vendorToCtmNameMapper.getMatchingName(it) }
    val vendorFilterWithMatchingCtmNames = filters.controlM
      .map { ctmToVendorNameMapper.getMatchingName(it) }

    // Each side is filtered by its own names plus the names mapped over from the other side
    val combinedCtmFilterList = ctmFilterWithMatchingVendorNames + ctmFilterList
    val vendorFilterList = vendorFilterWithMatchingCtmNames + filters.source
    // Filtering runs if any date or name filter is present; otherwise both CompareData objects are
    // passed on unchanged.
    val isFilterApplyNeeded =
      filterDate.isEmpty().not() || combinedCtmFilterList.isEmpty().not() || vendorFilterList.isEmpty().not()

    return if (isFilterApplyNeeded) {
      val filteredCtmEntities = getFilteredEntities(ctmData, combinedCtmFilterList, filterDate)
      val filteredVendorEntities = getFilteredEntities(vendorData, vendorFilterList, filterDate)
      CompareData(filteredCtmEntities) to CompareData(filteredVendorEntities)
    } else (ctmData to vendorData)
  }

  private fun getFilteredEntities(
    ctmData: CompareData,
    folderAndJobFilterList: List<String>,
    dateFilters: Set<DateItem>
  ) = ctmData.entities
    .filter { entity ->
      folderAndJobFilterList.isEmpty() || folderAndJobFilterList.contains(entity.name) || folderAndJobFilterList.contains(
        entity.parentName
      )
    }
    .map { entity ->
      EntityImpl(
        entity.name,
        entity.parentName,
        entity.application,
        entity.dates.intersect(dateFilters).let {
          // If none of the entity's dates are in the filter set, including when that set is empty,
          // the entity keeps all its dates. The date filter therefore only trims dates and never
          // drops an entity.
          if (it.isEmpty()) entity.dates else it
        },
        entity.serverName
      )
    }

  open fun writeReport(report: List<List<ReportEntry>>, out: OutputStream) {
    val allDates = report
      .flatMap { entries -> entries.flatMap { it.vendor.dates + it.ctm.dates } }
    // If the report has no dates at all, the method returns without writing anything to out.
    val min = allDates.minOrNull() ?: return
    val max = allDates.maxOrNull() ?: return
    val excelReport = ExcelReport(tool, min, max, report)
    spinner.writeLine("Processing Excel report...")
    excelReport.writeToFile(out)
  }
}
