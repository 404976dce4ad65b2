/*
 * Red cell labelled with the vendor name plus "-Only".
 */
package com.zaldetra.ctmconvert.verification.report

import org.apache.poi.ss.usermodel.IndexedColors

class VendorOnly(vendorName: String) : CellData("$vendorName-Only", IndexedColors.RED)
