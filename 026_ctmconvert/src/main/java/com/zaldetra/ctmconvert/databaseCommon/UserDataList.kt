/*
 * Maps the USER_DATA_LIST table through Exposed and defines two constant category strings.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

// Table for private viewpoints
object UserDataList : Table("USER_DATA_LIST") {
    val name = varchar("NAME", 1024)
    val category = varchar("CATEGORY", 100)
    val sub_category = varchar("SUB_CATEGORY", 100)
    /**
     * The Kotlin property is named owner, but it reads and writes the USERNAME column.
     */
    val owner = varchar("USERNAME", 210)

    const val viewPointCategoryValue = "PrivateViewpointInfoCategory"
    const val viewPointSubCategoryValue = "PrivateViewpointInfoSubCategory"
}
