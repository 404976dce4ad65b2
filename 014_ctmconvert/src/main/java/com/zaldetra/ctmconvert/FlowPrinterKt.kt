/*
 * Picks the FlowPrinter subclass for the requested action, passing each one the server name and
 * the factory's printer. Qualification and extract actions share one printer, and migrate and
 * deploy actions each have their own. The when has no else branch, so an unmapped Action breaks
 * compilation.
 */
@file:JvmName("FlowPrinterKt")

package com.zaldetra.ctmconvert

fun createFlowPrinter(arguments: Arguments, factory: Factory): FlowPrinter =
    when (arguments.action) {
        Action.Qualification,
        Action.Q,
        Action.Q_Force,
        Action.Extract,
        Action.E ->
            QualificationFlowPrinter(arguments.control_m_server_name, factory.printer)

        // MigrateFlowPrinter takes the printer before the server name, unlike the other printers.
        Action.Migrate,
        Action.M ->
            MigrateFlowPrinter(factory.printer, arguments.control_m_server_name)

        Action.DeployOnly,
        Action.D,
        Action.DeployPhase1,
        Action.D1,
        Action.DeployPhase2,
        Action.D2,
        Action.DeployCtmServer,
        Action.DeployCTMS ->
            DeployPhasePrinter(arguments.control_m_server_name, factory.printer)

        Action.Q_CtmServerOnly -> CtmServerQualification(arguments.control_m_server_name, factory.printer)
    }
