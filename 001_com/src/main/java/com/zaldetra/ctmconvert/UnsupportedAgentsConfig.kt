/*
 * Gives an agent qualification the operating systems it accepts as supported.
 */
package com.zaldetra.ctmconvert

/** A qualification of agents against the operating systems SaaS supports. */
interface UnsupportedAgentsConfig {
    val supportedOperatingSystems: List<OperatingSystem>
}
