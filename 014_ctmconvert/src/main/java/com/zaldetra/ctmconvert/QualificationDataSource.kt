/*
 * The two places qualification data can come from.
 */
package com.zaldetra.ctmconvert

enum class QualificationDataSource {
    AAPI,
    DataBase
}
