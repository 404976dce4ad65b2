/*
 * Sheet title that PrivateViewpointsQualifier uses for its viewpoint rows.
 */
@file:JvmName("PrivateViewpointsQualifierKt")

package com.zaldetra.ctmconvert.qualify.qualifiers

const val viewPointsSheetName :String = "Viewpoints"
