/*
 * Builds and saves an Excel workbook that lists servers, one row per server whose platform is not
 * "MVS", with the server name, its new-day value, a placeholder time-zone cell backed by a
 * drop-down list, and a weekday name. create fixes the order of work: the visible list sheet is
 * created first, the time-zone sheet second, then the rows are filled, then the workbook is
 * written to filePath. All steps share the workbook inherited from ExcelFile. The hidden sheet's
 * name is also used as a workbook-level defined name, and each row's list validation refers to
 * that name. Hiding the time-zone sheet by index 1 depends on it being the second sheet created.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.databaseCommon.Server
import com.zaldetra.ctmconvert.excelUtils.ExcelFile
import java.nio.file.Path
import org.apache.poi.ss.util.CellRangeAddressList
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper
import org.apache.poi.xssf.usermodel.XSSFRichTextString
import org.apache.poi.xssf.usermodel.XSSFSheet

/**
 * Writes to filePath only when create runs. create is the only public entry point, and it adds
 * sheets and a defined name to the inherited workbook each time it is called.
 */
class ServerMetadataExcelFile(private val filePath: Path) : ExcelFile() {
    /**
     * Serves both as the time-zone sheet's name and as the defined name that the drop-down
     * constraint refers to. It has no spaces, so the formula built in
     * createHiddenSheetForTimeZoneList can use it unquoted.
     */
    private val hiddenSheetName = "hidden"
    /**
     * The four column indices are zero-based and must stay in the same order as the header titles
     * in createCtmServerListSheet: name 0, new day 1, time zone 2, start day 3.
     */
    private var serverNameColumn = 0
    private val newDayColumn = 1
    private val timeZoneColumn = 2
    private val firstDayColumn = 3

    /**
     * The order of these calls matters. The list sheet must exist before the hidden sheet so that
     * the hidden sheet gets index 1, which is the index createHiddenSheetForTimeZoneList hides.
     */
    fun create(serverList: List<Server>) {
        val sheet = createCtmServerListSheet()
        // Creates the zone sheet and the defined name before any row adds a validation that refers
        // to that name.
        createHiddenSheetForTimeZoneList()
        fillWithServerList(serverList, sheet)
        // Saves only after every sheet, name and validation has been added, so the file holds the
        // finished workbook.
        writeExcelFile(filePath)
    }

    private fun createCtmServerListSheet(): XSSFSheet {
        // The position of each title here must match the column index fields declared above.
        val columns = listOf("Control-M Server Name", "New Day Time", "Time Zone", "Start Day")
        // Becomes sheet index 0 because create calls this before any other sheet is made.
        val sheet = workbook.createSheet("Control-M Server List")
        createHeader(sheet, columns)
        return sheet
    }

    /**
     * Rows are numbered from the filtered list. Servers that are dropped leave no empty rows: for
     * [A(UNIX), B(MVS), C(UNIX)], A goes to row 1 and C to row 2.
     */
    private fun fillWithServerList(serverList: List<Server>, sheet: XSSFSheet) {
        // Built once and reused for every row. createCellWithFontItalicForTimeZone adds a new font
        // to the workbook on each call, so a single call keeps the workbook to one such font.
        val cellValue = createCellWithFontItalicForTimeZone()
        // The comparison is exact and case-sensitive. Only a platform equal to "MVS" is skipped,
        // so "mvs" would still get a row.
        serverList.filter { it.platform != "MVS" }.forEachIndexed { index, server ->
            val rowNum = index + 1
            val row = sheet.createRow(rowNum)

            // Each row gets its own validation covering just its time-zone cell, so n listed
            // servers produce n validation entries on the sheet.
            addTimeZoneDropDownList(sheet, rowNum)
            row.createReportCell(serverNameColumn, server.serverName)
            row.createReportCell(newDayColumn, server.newDay)
            // The italic placeholder text is not one of the listed zones. The user is expected to
            // replace it with a value from the drop-down.
            row.createReportCell(timeZoneColumn, cellValue)
            // firstDayOfWeek may be null. getFirstDayName turns it into a day name and never
            // leaves the cell empty.
            row.createReportCell(firstDayColumn, getFirstDayName(server.firstDayOfWeek))
        }
    }

    /**
     * Writes one zone per row in column A, starting at row 0, which is cell A1. It then defines a
     * workbook name covering exactly those cells.
     */
    private fun createHiddenSheetForTimeZoneList() {
        val hiddenSheet = workbook.createSheet(hiddenSheetName)
        getTimeZoneList().forEachIndexed { index, timeZone ->
            val row = hiddenSheet.createRow(index)
            val cell = row.createCell(0)
            cell.setCellValue(timeZone)
        }
        // A workbook-level defined name. The drop-down constraint uses this name instead of a
        // sheet reference.
        val namedCell = workbook.createName()
        namedCell.setNameName(hiddenSheetName)
        // The backslashes stop Kotlin from treating $ as a template marker, and the dollar signs
        // make the range absolute. Example: with 3 zones, the formula would be hidden!$A$1:$A$3.
        // getTimeZoneList is called again here, and it returns the same fixed array, so the size
        // matches the rows written above.
        namedCell.setRefersToFormula(hiddenSheetName + "!\$A\$1:\$A\$" + getTimeZoneList().size)

        // Index 1 is hard-coded. It is the zone sheet only because create builds the list sheet
        // first. Creating another sheet earlier would hide the wrong one.
        workbook.setSheetHidden(1, true)
    }

    /**
     * Returns a rich-text value whose whole text uses an italic font. fillWithServerList places it
     * in each row's time-zone cell.
     */
    private fun createCellWithFontItalicForTimeZone() : XSSFRichTextString {
        /*
           Create Italic Font
        */
        val font = workbook.createFont()
        // The font applies only to text appended with it below, not to the cell's other
        // formatting.
        font.italic = true

        val cellValue = XSSFRichTextString()
        cellValue.append("Choose one from the drop down menu", font)
        return cellValue
    }

    /**
     * Maps 1 to Sunday through 7 to Saturday. Null and any number outside 1 to 7 fall back to
     * Monday. For example, 4 gives Wednesday, while 0, 8 and null all give Monday.
     */
    private fun getFirstDayName(firstDayOfWeek: Int?): String {
        return when (firstDayOfWeek) {
            1 -> "Sunday"
            2 -> "Monday"
            3 -> "Tuesday"
            4 -> "Wednesday"
            5 -> "Thursday"
            6 -> "Friday"
            7 -> "Saturday"
            else -> "Monday"
        }
    }

    /**
     * Attaches a list-type validation to the time-zone cell of a single row. The list's choices
     * are the cells behind the defined name created in createHiddenSheetForTimeZoneList.
     */
    private fun addTimeZoneDropDownList(sheet: XSSFSheet, rowIndex: Int) {
        val validationHelper = XSSFDataValidationHelper(sheet)
        // The arguments are first row, last row, first column, last column. Passing the same row
        // and column twice targets one cell.
        val addressList = CellRangeAddressList(rowIndex, rowIndex, timeZoneColumn, timeZoneColumn)
        // The constraint is the defined name, not the zone strings themselves. The long list
        // therefore lives on the hidden sheet rather than inside the validation formula.
        val constraint = validationHelper.createFormulaListConstraint(hiddenSheetName)
        val dataValidation = validationHelper.createValidation(constraint, addressList)

        dataValidation.suppressDropDownArrow = true
        // Each call adds a new entry to the sheet. Nothing is merged across rows, which is why a
        // repeated create would stack validations.
        sheet.addValidationData(dataValidation)
    }

    /**
     * Builds a new array on each call with the fixed set of selectable zone labels. Labels are in
     * Region(City) form, and some carry extra text inside the parentheses. Every entry is written
     * to the hidden sheet exactly as given, so any suffix or spacing becomes part of the value a
     * user picks. The array's length sets the last row of the defined range.
     */
    private fun getTimeZoneList(): Array<String> {
        return arrayOf("Africa(Abidjan)",
            "Africa(Accra)",
            "Africa(Addis_Ababa)",
            "Africa(Algiers)",
            "Africa(Asmara)",
            "Africa(Asmera)",
            "Africa(Bamako)",
            "Africa(Bangui)",
            "Africa(Banjul)",
            "Africa(Bissau)",
            "Africa(Blantyre)",
            "Africa(Brazzaville)",
            "Africa(Bujumbura)",
            "Africa(Cairo)",
            "Africa(Casablanca)",
            "Africa(Ceuta)",
            "Africa(Conakry)",
            "Africa(Dakar)",
            "Africa(Dar_es_Salaam)",
            "Africa(Djibouti)",
            "Africa(Douala)",
            "Africa(El_Aaiun)",
            "Africa(Freetown)",
            "Africa(Gaborone)",
            "Africa(Harare)",
            "Africa(Johannesburg)",
            "Africa(Juba)",
            "Africa(Kampala)",
            "Africa(Khartoum)",
            "Africa(Kigali)",
            "Africa(Kinshasa)",
            "Africa(Lagos)",
            "Africa(Libreville)",
            "Africa(Lome)",
            "Africa(Luanda)",
            "Africa(Lubumbashi)",
            "Africa(Lusaka)",
            "Africa(Malabo)",
            "Africa(Maputo)",
            "Africa(Maseru)",
            "Africa(Mbabane)",
            "Africa(Mogadishu)",
            "Africa(Monrovia)",
            "Africa(Nairobi)",
            "Africa(Ndjamena)",
            "Africa(Niamey)",
            "Africa(Nouakchott)",
            "Africa(Ouagadougou)",
            "Africa(Porto-Novo)",
            "Africa(Sao_Tome)",
            "Africa(Timbuktu)",
            "Africa(Tripoli)",
            "Africa(Tunis)",
            "Africa(Windhoek)",
            "America(Adak)",
            "America(Anchorage)",
            "America(Anguilla)",
            "America(Antigua)",
            "America(Araguaina)",
            "America(Argentina(Buenos_Aires)",
            "America(Argentina(Catamarca)",
            "America(Argentina(Cordoba)",
            "America(Argentina(Jujuy)",
            "America(Argentina(La_Rioja)",
            "America(Argentina(Mendoza)",
            "America(Argentina(Rio_Gallegos)",
            "America(Argentina(Salta)",
            "America(Argentina(San_Juan)",
            "America(Argentina(San_Luis)",
            "America(Argentina(Tucuman)",
            "America(Argentina(Ushuaia)",
            "America(Aruba)",
            "America(Asuncion)",
            "America(Atikokan)",
            "America(Bahia)",
            "America(Bahia_Banderas)",
            "America(Barbados)",
            "America(Belem)",
            "America(Belize)",
            "America(Blanc-Sablon)",
            "America(Boa_Vista)",
            "America(Bogota)",
            "America(Boise)",
            "America(Cambridge_Bay)",
            "America(Campo_Grande)",
            "America(Cancun)",
            "America(Caracas)",
            "America(Cayenne)",
            "America(Cayman)",
            "America(Chicago)",
            "America(Chihuahua)",
            "America(Costa_Rica)",
            "America(Creston)",
            "America(Cuiaba)",
            "America(Curacao)",
            "America(Danmarkshavn)",
            "America(Dawson)",
            "America(Dawson_Creek)",
            "America(Denver)",
            "America(Detroit)",
            "America(Dominica)",
            "America(Edmonton)",
            "America(Eirunepe)",
            "America(El_Salvador)",
            "America(Fort_Nelson)",
            "America(Fortaleza)",
            "America(Glace_Bay)",
            "America(Godthab)",
            "America(Goose_Bay)",
            "America(Grand_Turk)",
            "America(Grenada)",
            "America(Guadeloupe)",
            "America(Guatemala)",
            "America(Guayaquil)",
            "America(Guyana)",
            "America(Halifax)",
            "America(Havana)",
            "America(Hermosillo)",
            "America(Indiana(Indianapolis)",
            "America(Indiana(Knox)",
            "America(Indiana(Marengo)",
            "America(Indiana(Petersburg)",
            "America(Indiana(Tell_City)",
            "America(Indiana(Vevay)",
            "America(Indiana(Vincennes)",
            "America(Indiana(Winamac)",
            "America(Inuvik)",
            "America(Iqaluit)",
            "America(Jamaica)",
            "America(Juneau)",
            "America(Kentucky(Louisville)",
            "America(Kentucky(Monticello)",
            "America(Kralendijk)",
            "America(La_Paz)",
            "America(Lima)",
            "America(Los_Angeles)",
            "America(Lower_Princes)",
            "America(Maceio)",
            "America(Managua)",
            "America(Manaus)",
            "America(Marigot)",
            "America(Martinique)",
            "America(Matamoros)",
            "America(Mazatlan)",
            "America(Menominee)",
            "America(Merida)",
            "America(Metlakatla)",
            "America(Mexico_City)",
            "America(Miquelon)",
            "America(Moncton)",
            "America(Monterrey)",
            "America(Montevideo)",
            "America(Montserrat)",
            "America(Nassau)",
            "America(New_York)",
            "America(Nipigon)",
            "America(Nome)",
            "America(Noronha)",
            "America(North_Dakota(Beulah)",
            "America(North_Dakota(Center)",
            "America(North_Dakota(New_Salem)",
            "America(Ojinaga)",
            "America(Panama)",
            "America(Pangnirtung)",
            "America(Paramaribo)",
            "America(Phoenix)",
            "America(Port-au-Prince)",
            "America(Port_of_Spain)",
            "America(Porto_Velho)",
            "America(Puerto_Rico)",
            "America(Punta_Arenas)",
            "America(Rainy_River)",
            "America(Rankin_Inlet)",
            "America(Recife)",
            "America(Regina)",
            "America(Resolute)",
            "America(Rio_Branco)",
            "America(Santarem)",
            "America(Santiago)",
            "America(Santo_Domingo)",
            "America(Sao_Paulo)",
            "America(Scoresbysund)",
            "America(Sitka)",
            "America(St_Barthelemy)",
            "America(St_Johns)",
            "America(St_Kitts)",
            "America(St_Lucia)",
            "America(St_Thomas)",
            "America(St_Vincent)",
            "America(Swift_Current)",
            "America(Tegucigalpa)",
            "America(Thule)",
            "America(Thunder_Bay)",
            "America(Tijuana)",
            "America(Toronto)",
            "America(Tortola)",
            "America(Vancouver)",
            "America(Whitehorse)",
            "America(Winnipeg)",
            "America(Yakutat)",
            "America(Yellowknife)",
            "Antarctica(Casey)",
            "Antarctica(Davis)",
            "Antarctica(DumontDUrville)",
            "Antarctica(Macquarie)",
            "Antarctica(Mawson)",
            "Antarctica(McMurdo)",
            "Antarctica(Palmer)",
            "Antarctica(Rothera)",
            "Antarctica(South_Pole)",
            "Antarctica(Syowa)",
            "Antarctica(Troll)",
            "Antarctica(Vostok)",
            "Arctic(Longyearbyen)",
            "Asia(Aden [EMEA])",
            "Asia(Almaty )",
            "Asia(Amman [EMEA])",
            "Asia(Anadyr [EMEA])",
            "Asia(Aqtau )",
            "Asia(Aqtobe )",
            "Asia(Ashgabat)",
            "Asia(Ashkhabad)",
            "Asia(Atyrau )",
            "Asia(Baghdad [EMEA])",
            "Asia(Bahrain [EMEA])",
            "Asia(Baku [EMEA])",
            "Asia(Bangkok )",
            "Asia(Barnaul [EMEA])",
            "Asia(Beirut [EMEA])",
            "Asia(Bishkek )",
            "Asia(Brunei)",
            "Asia(Calcutta)",
            "Asia(Chita [EMEA])",
            "Asia(Choibalsan)",
            "Asia(Chongqing)",
            "Asia(Chungking)",
            "Asia(Colombo)",
            "Asia(Dacca)",
            "Asia(Damascus [EMEA])",
            "Asia(Dhaka )",
            "Asia(Dili)",
            "Asia(Dubai [EMEA])",
            "Asia(Dushanbe)",
            "Asia(Famagusta [EMEA])",
            "Asia(Gaza [EMEA])",
            "Asia(Harbin)",
            "Asia(Hebron [EMEA])",
            "Asia(Ho_Chi_Minh)",
            "Asia(Hong_Kong)",
            "Asia(Hovd)",
            "Asia(Irkutsk [EMEA])",
            "Asia(Istanbul [EMEA])",
            "Asia(Jakarta)",
            "Asia(Jayapura)",
            "Asia(Jerusalem [EMEA])",
            "Asia(Kabul)",
            "Asia(Kamchatka [EMEA])",
            "Asia(Karachi)",
            "Asia(Kashgar)",
            "Asia(Kathmandu)",
            "Asia(Katmandu)",
            "Asia(Khandyga [EMEA])",
            "Asia(Kolkata)",
            "Asia(Krasnoyarsk [EMEA])",
            "Asia(Kuala_Lumpur)",
            "Asia(Kuching)",
            "Asia(Kuwait [EMEA])",
            "Asia(Macao)",
            "Asia(Macau)",
            "Asia(Magadan [EMEA])",
            "Asia(Makassar)",
            "Asia(Manila)",
            "Asia(Muscat [EMEA])",
            "Asia(Nicosia [EMEA])",
            "Asia(Novokuznetsk [EMEA])",
            "Asia(Novosibirsk [EMEA])",
            "Asia(Omsk [EMEA])",
            "Asia(Oral)",
            "Asia(Phnom_Penh)",
            "Asia(Pontianak)",
            "Asia(Pyongyang)",
            "Asia(Qatar [EMEA])",
            "Asia(Qostanay)",
            "Asia(Qyzylorda)",
            "Asia(Rangoon)",
            "Asia(Riyadh [EMEA])",
            "Asia(Saigon)",
            "Asia(Sakhalin [EMEA])",
            "Asia(Samarkand)",
            "Asia(Seoul)",
            "Asia(Shanghai)",
            "Asia(Singapore)",
            "Asia(Srednekolymsk [EMEA])",
            "Asia(Taipei)",
            "Asia(Tashkent)",
            "Asia(Tbilisi [EMEA])",
            "Asia(Tehran [EMEA])",
            "Asia(Tel_Aviv [EMEA])",
            "Asia(Thimbu)",
            "Asia(Thimphu)",
            "Asia(Tokyo)",
            "Asia(Tomsk [EMEA])",
            "Asia(Ujung_Pandang)",
            "Asia(Ulaanbaatar)",
            "Asia(Ulan_Bator)",
            "Asia(Urumqi)",
            "Asia(Ust-Nera [EMEA])",
            "Asia(Vientiane)",
            "Asia(Vladivostok [EMEA])",
            "Asia(Yakutsk [EMEA])",
            "Asia(Yangon)",
            "Asia(Yekaterinburg [EMEA])",
            "Asia(Yerevan [EMEA])",
            "Atlantic(Azores)",
            "Atlantic(Bermuda)",
            "Atlantic(Canary)",
            "Atlantic(Cape_Verde)",
            "Atlantic(Faeroe)",
            "Atlantic(Faroe)",
            "Atlantic(Jan_Mayen)",
            "Atlantic(Madeira)",
            "Atlantic(Reykjavik)",
            "Atlantic(South_Georgia)",
            "Atlantic(St_Helena)",
            "Atlantic(Stanley)",
            "Australia(ACT)",
            "Australia(Adelaide)",
            "Australia(Brisbane)",
            "Australia(Broken_Hill)",
            "Australia(Canberra)",
            "Australia(Currie)",
            "Australia(Darwin)",
            "Australia(Eucla)",
            "Australia(Hobart)",
            "Australia(LHI)",
            "Australia(Lindeman)",
            "Australia(Lord_Howe)",
            "Australia(Melbourne)",
            "Australia(NSW)",
            "Australia(North)",
            "Australia(Perth)",
            "Australia(Queensland)",
            "Australia(South)",
            "Australia(Sydney)",
            "Australia(Tasmania)",
            "Australia(Victoria)",
            "Australia(West)",
            "Australia(Yancowinna)",
            "Europe(Amsterdam)",
            "Europe(Andorra)",
            "Europe(Astrakhan)",
            "Europe(Athens)",
            "Europe(Belfast)",
            "Europe(Belgrade)",
            "Europe(Berlin)",
            "Europe(Bratislava)",
            "Europe(Brussels)",
            "Europe(Bucharest)",
            "Europe(Budapest)",
            "Europe(Busingen)",
            "Europe(Chisinau)",
            "Europe(Copenhagen)",
            "Europe(Dublin)",
            "Europe(Gibraltar)",
            "Europe(Guernsey)",
            "Europe(Helsinki)",
            "Europe(Isle_of_Man)",
            "Europe(Istanbul)",
            "Europe(Jersey)",
            "Europe(Kaliningrad)",
            "Europe(Kiev)",
            "Europe(Kirov)",
            "Europe(Lisbon)",
            "Europe(Ljubljana)",
            "Europe(London)",
            "Europe(Luxembourg)",
            "Europe(Madrid)",
            "Europe(Malta)",
            "Europe(Mariehamn)",
            "Europe(Minsk)",
            "Europe(Monaco)",
            "Europe(Moscow)",
            "Europe(Nicosia)",
            "Europe(Oslo)",
            "Europe(Paris)",
            "Europe(Podgorica)",
            "Europe(Prague)",
            "Europe(Riga)",
            "Europe(Rome)",
            "Europe(Samara)",
            "Europe(San_Marino)",
            "Europe(Sarajevo)",
            "Europe(Saratov)",
            "Europe(Simferopol)",
            "Europe(Skopje)",
            "Europe(Sofia)",
            "Europe(Stockholm)",
            "Europe(Tallinn)",
            "Europe(Tirane)",
            "Europe(Tiraspol)",
            "Europe(Ulyanovsk)",
            "Europe(Uzhgorod)",
            "Europe(Vaduz)",
            "Europe(Vatican)",
            "Europe(Vienna)",
            "Europe(Vilnius)",
            "Europe(Volgograd)",
            "Europe(Warsaw)",
            "Europe(Zagreb)",
            "Europe(Zaporozhye)",
            "Europe(Zurich)",
            "Indian(Antananarivo)",
            "Indian(Chagos)",
            "Indian(Christmas)",
            "Indian(Cocos)",
            "Indian(Comoro)",
            "Indian(Kerguelen)",
            "Indian(Mahe)",
            "Indian(Maldives)",
            "Indian(Mauritius)",
            "Indian(Mayotte)",
            "Indian(Reunion)",
            "Pacific(Apia)",
            "Pacific(Auckland)",
            "Pacific(Bougainville)",
            "Pacific(Chatham)",
            "Pacific(Chuuk)",
            "Pacific(Easter)",
            "Pacific(Efate)",
            "Pacific(Enderbury)",
            "Pacific(Fakaofo)",
            "Pacific(Fiji)",
            "Pacific(Funafuti)",
            "Pacific(Galapagos)",
            "Pacific(Gambier)",
            "Pacific(Guadalcanal)",
            "Pacific(Guam)",
            "Pacific(Honolulu)",
            "Pacific(Johnston)",
            "Pacific(Kiritimati)",
            "Pacific(Kosrae)",
            "Pacific(Kwajalein)",
            "Pacific(Majuro)",
            "Pacific(Marquesas)",
            "Pacific(Midway)",
            "Pacific(Nauru)",
            "Pacific(Niue)",
            "Pacific(Norfolk)",
            "Pacific(Noumea)",
            "Pacific(Pago_Pago)",
            "Pacific(Palau)",
            "Pacific(Pitcairn)",
            "Pacific(Pohnpei)",
            "Pacific(Port_Moresby)",
            "Pacific(Rarotonga)",
            "Pacific(Saipan)",
            "Pacific(Tahiti)",
            "Pacific(Tarawa)",
            "Pacific(Tongatapu)",
            "Pacific(Truk)",
            "Pacific(Wake)",
            "Pacific(Wallis)",
            "Pacific(Yap)")
    }
}
