/*
 * Converts run-as-user records to and from text command lines of the form `ctm config
 * server:runasuser::add <server> <agent> "<user>" <password>`. toCtmCommand builds one line per
 * record, and fromCtmCommand parses such lines back from a UTF-8 file.
 */
package com.zaldetra.ctmconvert

import io.swagger.client.model.RunAsUserData
import java.nio.file.Files
import java.nio.file.Path

object RunAsUsersHandler {
    private const val runAsUsersAddCommand = "ctm config server:runasuser::add"

    /**
     * Each record's password field is ignored; every line ends with the literal word password.
     */
    fun toCtmCommand(runAsUsers: List<RunAsUserData>, helixCtmServerName: String): List<String> = runAsUsers.map {
        "$runAsUsersAddCommand $helixCtmServerName ${it.agent} \"${it.user}\" password"
    }

    fun fromCtmCommand(path: Path): List<RunAsUserData> {
        return if (Files.exists(path)) {
            Files.readAllLines(path, Charsets.UTF_8).filterNot { it.isBlank() }.map { runAsUser ->
                // Remaining fields: server name, agent, quoted user, password
                val parsed = runAsUser
                        .replace(runAsUsersAddCommand, "")
                        .trim()
                        .split(" ", limit = 3)
                val agent = parsed[1]
                // With a limit of 3, `srv a1 "john doe" pw` splits into [srv, a1, `"john doe"
                // pw`], so the user is `"john doe"` (quotes stripped below) and the password is
                // `pw`.
                val user = parsed[2].substringBeforeLast(" ")
                val password = parsed[2].substringAfterLast(" ")
                RunAsUserData().apply {
                    this.agent = agent
                    this.user = user.replace("\"", "")
                    this.password = password
                }
            }
        } else {
            // A missing file returns an empty list instead of throwing.
            emptyList()
        }
    }
}
