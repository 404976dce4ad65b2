/*
 * Supplies the changed-parameters sheet name and column headers, plus a string fallback helper.
 */
@file:JvmName("ChangedSystemParametersQualifierKt")

package com.zaldetra.ctmconvert.qualify.qualifiers

const val changedParameterSheetName = "Changed EM Parameters"
val changedParameterSheetHeaders =
        listOf("Parameter Name",
            "On-Prem Value",
            "Control-M SaaS Default Value",
            "On-Prem default value",
            "Recommendation",
            "Description")

 /**
  * Returns str when the receiver is null or empty, otherwise the receiver; for example
  * null.or("5") and "".or("5") both give "5".
  */
 fun String?.or(str: String) :String {
  return if (this.orEmpty().isEmpty()){
      str
  }else{
      this!!
  }
}
