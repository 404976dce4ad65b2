/*
 * Converts an XML text of parameter descriptions into a list of ParameterDescription records. The
 * text is loaded into an XmlElement tree, and each direct PARAM child of the root becomes one
 * record. Private extension helpers read that element's child values in the order the constructor
 * takes them. A missing child yields an empty string, except COMP_TYPE, whose nullable text is
 * passed to or with "*".
 */
package com.zaldetra.ctmconvert.qualify

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.common.xml.XmlLoader
import com.zaldetra.ctmconvert.qualify.qualifiers.or

class ParameterDescriptionXmlParser {
    fun getParameters(parametersDescription: String): List<ParameterDescription> {
        val xmlElem = XmlLoader.from(parametersDescription, null)

        // The !! turns a null result from the PARAM lookup into a NullPointerException instead of
        // an empty list.
        val paramsElements = xmlElem.getDirectchildsElementbyName("PARAM")!!
        val parameterDescriptions = paramsElements.map {
            val type = it.firstChildValueOrEmpty("TYPE")
            val name = it.firstChildValueOrEmpty("NAME")
            val defValue = it.firstChildValueOrEmpty("DEF_VALUE")
            val moveToSaas = it.firstChildValueOrEmpty("Move_to_Saas")
            val compType = it.getFirstChildElementByName("COMP_TYPE")?.text.or("*")
            // This helper and the limits and error helpers below read only the first SAAS element,
            // and under it the first Validations and the first Validation, so any later siblings
            // are ignored.
            val saasDef = it.getSaasDefaultValue()
            val configurable = it.firstChildValueOrEmpty("Configurable")
            val description = it.firstChildValueOrEmpty("DESCRIPTION")
            val limits = it.getLimitsField()
            val errors = it.getErrorMsgField()
            val param = ParameterDescription(
                type, name, defValue, moveToSaas, compType, saasDef, configurable, description, limits, errors
            )
            param
        }
        return parameterDescriptions.toList()
    }

    private fun XmlElement.getSaasDefaultValue(): String =
        getFirstChildElementByName("SAAS")?.getFirstChildElementByName("DEF_VALUE")?.text ?: ""

    private fun XmlElement.firstChildValueOrEmpty(childName: String): String =
        getFirstChildElementByName(childName)?.text ?: ""

    private fun XmlElement.getErrorMsgField(): String =
        getFirstChildElementByName("SAAS")
            ?.getFirstChildElementByName("Validations")
            ?.getFirstChildElementByName("Validation")
            ?.getFirstChildElementByName("Error_msg")
            ?.text ?: ""

    private fun XmlElement.getLimitsField(): String =
        getFirstChildElementByName("SAAS")
            ?.getFirstChildElementByName("Validations")
            ?.getFirstChildElementByName("Validation")
            ?.getFirstChildElementByName("Limits")
            ?.text ?: ""
}
