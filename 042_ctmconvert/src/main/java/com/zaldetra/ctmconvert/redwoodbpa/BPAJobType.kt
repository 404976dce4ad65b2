/*
 * Binds each supported job type to its type string in RedwoodBPAGlobs.JobDefinitionTypes.
 * NotSupported has no constant there and carries an empty string instead.
 */
package com.zaldetra.ctmconvert.redwoodbpa

/**
 *  Job Constants types
 */
enum class BPAJobType(val value: String) {
    JobChain(RedwoodBPAGlobs.JobDefinitionTypes.JobChain),
    CMD(RedwoodBPAGlobs.JobDefinitionTypes.CMD),
    BASH(RedwoodBPAGlobs.JobDefinitionTypes.BASH),
    SapR3(RedwoodBPAGlobs.JobDefinitionTypes.SapR3),
    KSH(RedwoodBPAGlobs.JobDefinitionTypes.KSH),
    OSNative(RedwoodBPAGlobs.JobDefinitionTypes.OSNative),
    NotSupported("")
}
