/*
 * Fixes type() to EM, so EM-side qualifiers only implement the rest of Qualifier.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

interface QualifierEM : Qualifier {

    override fun type(): QualificationType {
        return QualificationType.EM
    }

}
