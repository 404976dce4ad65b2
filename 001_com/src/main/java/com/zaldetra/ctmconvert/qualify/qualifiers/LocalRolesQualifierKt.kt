/*
 * Sheet name and three column headers matching the three-value rows built for roles.
 */
@file:JvmName("LocalRolesQualifierKt")

package com.zaldetra.ctmconvert.qualify.qualifiers

const val rolesAndUsersSheetName = "Roles and Users"

val usersSheetHeaders = listOf(
    "Name",
    "Type",
    "Has User-level authorizations"
)
