/*
 * Compiles an XPath query and evaluates it against the DOM element inside one or more XmlElement
 * wrappers, keeping only Element matches and wrapping each as a CtmXmlElement.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

import javax.xml.xpath.XPathFactory
import javax.xml.xpath.XPathNodes

import org.w3c.dom.Element

class XmlQuery {

    private val xPath = XPathFactory.newInstance().newXPath()

    fun findXmlElementsByXPath(xpathQuery: String, elements: List<XmlElement>): List<CtmXmlElement> {
        // Compiled once per call and then reused for every input element.
        val expression = xPath.compile(xpathQuery)

        return elements.flatMap { xmlElement ->
            val extractedElements = expression.evaluateExpression(xmlElement.element, XPathNodes::class.java)

            // Text and attribute matches are dropped here, and results from each input are
            // concatenated in input order.
            extractedElements.filterIsInstance<Element>().map {
                CtmXmlElement(it)
            }
        }
    }

    fun findXmlElementsByXPath(xpathQuery: String, xmlElement: XmlElement): List<CtmXmlElement> {
        val expression = xPath.compile(xpathQuery)

        val extractedElements = expression.evaluateExpression(xmlElement.element, XPathNodes::class.java)

        return extractedElements.filterIsInstance<Element>().map {
            CtmXmlElement(it)
        }
    }
}
