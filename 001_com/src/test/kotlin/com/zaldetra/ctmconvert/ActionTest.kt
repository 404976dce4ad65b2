/*
 * Tests Action's mode selection and the quantitative-resource command round trip. runModeOf builds
 * one chain with qualification, migration and deploy branches plus a fallback. Each assertion then
 * shows which branch a given action lands in.
 */
package com.zaldetra.ctmconvert

import io.swagger.client.model.ResourceObj
import java.nio.file.Files
import kotlin.io.path.writeLines
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ActionTest {
    /**
     * Branch order matters here, because the first enabled mode's block is the one returned.
     */
    private fun runModeOf(action: Action): String = action.builder()
        .whenMode(QualificationMode or CtmQualificationMode) { "qualify" }
        .whenMode(MigrateMode) { "migrate" }
        .whenMode(DeployOnlyMode or DeployPhase1Mode or DeployPhase2Mode or DeployCtmServerMode) { "deploy" }
        .buildResultOrElse { "other" }

    @Test
    fun `short and long action names and Q_Force select their modes`() {
        assertEquals("qualify", runModeOf(Action.Q_Force))
        assertEquals("qualify", runModeOf(Action.Q_CtmServerOnly))
        assertEquals("migrate", runModeOf(Action.M))
        assertEquals("deploy", runModeOf(Action.D2))
        assertEquals("deploy", runModeOf(Action.DeployCTMS))
        assertEquals("other", runModeOf(Action.Extract))
    }

    @Test
    fun `an action no mode handles fails the verification`() {
        assertThrows<IllegalStateException> {
            // E enables no migration mode, so verifyAllModes throws before buildResult is reached.
            Action.E.builder().whenMode(MigrateMode) { 1 }.verifyAllModes().buildResult()
        }
        // Without verification the same chain just gives null.
        assertNull(Action.E.builder().whenMode(MigrateMode) { 1 }.buildResultOrNull())
    }

    @Test
    fun `quantitative resources are read back from the commands written for them`() {
        val file = Files.createTempFile("SaasResourcePools", ".bat")
        // The resource name holds a space, which checks that the quoted name survives parsing
        // intact.
        file.writeLines(QuantitativeResourcesHandler.toCtmCommand(listOf(ResourceObj().name("db pool").max(5)), "saas1"))
        val read = QuantitativeResourcesHandler.fromCtmCommand(file).single()
        assertEquals(listOf("saas1", "db pool", 5), listOf(read.ctm, read.name, read.max))
    }
}
