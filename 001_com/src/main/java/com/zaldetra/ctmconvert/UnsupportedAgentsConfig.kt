package com.zaldetra.ctmconvert

/** A qualification of agents against the operating systems Control-M SaaS supports. */
interface UnsupportedAgentsConfig {
    val supportedOperatingSystems: List<OperatingSystem>
}
