/*
 * Fixes type() to Server for qualifiers whose checks belong on the server side.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

interface QualifierServer : Qualifier {
    override fun type(): QualificationType {
        return QualificationType.Server
    }
}
