/*
 * Checks the migration qualifiers through the summary Excel rows they produce; in every case here
 * a qualifier gives no row or a single row, whose test status and instance count are asserted. The
 * server-name qualifier also decides whether the migration goes on. Qualifiers that take fetched
 * data are built from Arrow Either values, right for the fetched list and left for an ApiFailure,
 * so both paths are exercised. The last test reads a LIBMEMSYM control file and its variable file
 * through LibMemSymConfFileReader.
 */
package com.zaldetra.ctmconvert

import arrow.core.left
import arrow.core.right
import com.zaldetra.ctmconvert.qualifiction.qualifiers.ParametersQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.RunAsUsersQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.ServerNameQualifierV200
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import io.swagger.client.ApiException
import io.swagger.client.model.KeyValue
import io.swagger.client.model.RunAsUserData
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.FileSystems
import java.nio.file.Path
import kotlin.io.path.writeText

class QualifierRulesTest {
    @Test
    fun `a server name passes only when SaaS accepts it, and a rejected name stops the migration`() {
        val valid = ServerNameQualifierV200("CTM_1-prod")
        assertEquals(TestStatus.Pass, valid.toSummaryExcelRows().single().testStatus)
        assertTrue(valid.shouldContinueMigration())
        // The rejected names cover an embedded space, a leading hyphen, a one-character name and a
        // 22-character name; each name is also the assertion message, so a failure shows which one
        // broke.
        for (name in listOf("ctm 1", "-ctm1", "c", "ctm1234567890123456789")) {
            val invalid = ServerNameQualifierV200(name)
            assertEquals(TestStatus.Manual_actions, invalid.toSummaryExcelRows().single().testStatus, name)
            assertFalse(invalid.shouldContinueMigration(), name)
        }
    }

    @Test
    fun `run-as users need manual action, none pass, and a failed fetch is reported`() {
        val users = RunAsUsersQualifier(listOf(RunAsUserData().user("u1").agent("a1"), RunAsUserData().user("u2").agent("a1")).right())
        // Two users on the same agent count as two instances, reported as the string "2".
        assertEquals(TestStatus.Manual_actions to "2", users.toSummaryExcelRows().single().let { it.testStatus to it.numberOfInstancesFound })
        assertEquals(TestStatus.Pass, RunAsUsersQualifier(listOf<RunAsUserData>().right()).toSummaryExcelRows().single().testStatus)
        // A left ApiFailure is not treated like an empty list: it still needs manual action, while
        // the empty right list on the line before passes.
        val failed = RunAsUsersQualifier(ApiFailure.GetRunAsUsersFailure(ApiException("down")).left())
        assertEquals(TestStatus.Manual_actions, failed.toSummaryExcelRows().single().testStatus)
    }

    @Test
    fun `only server parameters SaaS does not take with a non-default value fail`() {
        // Local helper that wraps the given parameters in a right value and checks them against
        // the SaaS-supported parameter set.
        fun qualify(vararg parameters: KeyValue) = ParametersQualifier(parameters.toList().right(), ParametersSupportedBySaaS()).toSummaryExcelRows()
        // known to SaaS, or unknown with its default value, or a port: nothing to report
        assertEquals(listOf<Any>(), qualify(KeyValue().name("CTM_TIMEZONE_DISPLAY").value("Y").defaultValue("N"),
            KeyValue().name("OWN_SETTING").value("5").defaultValue("5"), KeyValue().name("CTM_PORTNUM").value("1").defaultValue("2")))
        // Both names are unknown and differ from their defaults, so they fold into one row that
        // counts 2.
        val failed = qualify(KeyValue().name("OWN_SETTING").value("6").defaultValue("5"), KeyValue().name("OTHER").value("x").defaultValue("y"))
        assertEquals(TestStatus.Manual_actions to "2", failed.single().let { it.testStatus to it.numberOfInstancesFound })
    }

    @Test
    fun `a LIBMEMSYM value that holds an equals sign keeps it in the pool variable`(@TempDir dir: Path) {
        val file = dir.resolve("vars.txt").also { it.writeText("%%FILTER=a=b\n") }
        // Each control line holds the local variable file, a comma, then a second path; only the
        // local file is read here.
        val control = dir.resolve("libmemsym.conf").also { it.writeText("$file, /ctm/libs/vars.txt\n") }
        val pool = LibMemSymConfFileReader(control).getLibMemSymVariablesFromLocalFile(FileSystems.getDefault())
        // "%%FILTER=a=b" yields the value "a=b", so only the first equals sign separates the name
        // from the value.
        assertEquals(listOf("a=b"), pool.single().variables.flatMap { it.values })
    }
}
