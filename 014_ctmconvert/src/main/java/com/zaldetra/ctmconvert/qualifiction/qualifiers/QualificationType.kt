/*
 * Lists the two sides a qualifier can belong to: EM or Server.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

enum class QualificationType {
    EM,

    Server}
