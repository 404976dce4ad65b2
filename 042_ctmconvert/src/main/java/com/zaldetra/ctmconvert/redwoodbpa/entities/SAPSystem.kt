/*
 * Wraps an SAP system element and exposes its SAP calendars, building every wrapper again from the
 * XML on each read. Each SAPCalendar turns every direct child whose tag begins with Month into a
 * Month. Each Month splits its text into numbered days. toSAPSystem wraps a raw XmlElement first.
 */
package com.zaldetra.ctmconvert.redwoodbpa.entities

import com.zaldetra.ctmconvert.common.rbc.RBC
import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

/**
 * Wrapper for a SAPSystem entity
 */
class SAPSystem(ctmXmlElement: CtmXmlElement) : BPABaseEntity(ctmXmlElement) {

    val SAPCalendars: List<SAPCalendar>
        get() {
            return this.ctmXmlElement.getDirectChildsElementbyName("SAPCalendar").map {
                SAPCalendar(it)
            }
        }

    class SAPCalendar(val ctmXmlElement: CtmXmlElement) {
        val description: String
            get() {
                return this.ctmXmlElement.getValueOfFirstChildElementByName("Description")
            }

        val year: String
            get() {
                return this.ctmXmlElement.getValueOfFirstChildElementByName("Year")
            }

        val identity: String
            get() {
                return this.ctmXmlElement.getValueOfFirstChildElementByName("Ident")
            }

        val months: List<Month>
            get() {
                return this.ctmXmlElement.allDirectChildsElements.filter {
                    it.tagName.startsWith("Month")
                }.map {
                    // The month number is the tag with "Month" removed, so Month12 gives 12; a
                    // suffix that is not an integer makes toInt throw NumberFormatException.
                    val monthNum = it.tagName.replace("Month", "").toInt()
                    Month(RBC.MONTHS.ofValue(monthNum), it)
                }
            }

        class Month(private val name: RBC.MONTHS, val ctmXmlElement: CtmXmlElement) {
            fun getName() = name

            fun getDays(): List<BPADay> {
                // Each character is one day, numbered from 1 by position, and only '1' marks it
                // set, so "0110" gives days 1 to 4 with 2 and 3 set.
                return ctmXmlElement.text.mapIndexed {index, dayBoolean ->
                    BPADay(index + 1, dayBoolean == '1')
                }
            }

            data class BPADay(val day: Int, val isSet: Boolean)
        }
    }
}

fun XmlElement.toSAPSystem(): SAPSystem = SAPSystem(CtmXmlElement(this))
