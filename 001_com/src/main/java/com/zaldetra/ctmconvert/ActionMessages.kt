package com.zaldetra.ctmconvert

/** Printed for Q / Qualification, which this tool no longer runs on its own. */
const val qualificationActionMessage =
    "Qualification is run by the SaaS Qualification Tool.\n" +
        "To run the qualification with this tool anyway, use the action Q_Force."

/** Printed before a Q_Force run goes on with the qualification. */
const val qForceActionMessage =
    "Running the qualification with the Migration Tool (Q_Force); the SaaS Qualification Tool is the recommended way."
