/*
 * Declares fixed lists of operating systems for Linux, AIX and Windows, each OperatingSystem built
 * from a name string, two string lists, a version regex fragment and a version label. Most Linux
 * fragments append optionalMinorVersion, so one entry covers a major release and its point
 * releases, and JvmName fixes the Java-visible class that holds these top-level values.
 */
@file:JvmName("OperatingSystemKt")

package com.zaldetra.ctmconvert

/**
 * Optional dot-plus-digits group: "8$optionalMinorVersion" becomes "8([.][0-9]+)?", which fully
 * matches "8" or "8.10".
 */
const val optionalMinorVersion = "([.][0-9]+)?"

/**
 * Ubuntu accepts only ".04" after the major number, while Amazon Linux accepts any version through
 * ".*" and has an empty label.
 */
val linuxSupportedOsesInHelix = listOf(
    OperatingSystem("AlmaLinux 8.X", listOf("Alma", "Linux"), listOf(), "8$optionalMinorVersion", "8.X"),
    OperatingSystem("AlmaLinux 9.X", listOf("Alma", "Linux"), listOf(), "9$optionalMinorVersion", "9.X"),
    OperatingSystem("Amazon Linux", listOf("Amazon", "Linux"), listOf(), ".*", ""),
    OperatingSystem("Oracle Enterprise Linux 8.X", listOf("Oracle", "Linux"), listOf("Enterprise"), "8$optionalMinorVersion", "8.X"),
    OperatingSystem("Oracle Enterprise Linux 9.X", listOf("Oracle", "Linux"), listOf("Enterprise"), "9$optionalMinorVersion", "9.X"),
    OperatingSystem("Red Hat Enterprise Linux 9.X", listOf("Red", "Hat", "Linux"), listOf("Enterprise"), "9$optionalMinorVersion", "9.X"),
    OperatingSystem("Red Hat Enterprise Linux 8.X", listOf("Red", "Hat", "Linux"), listOf("Enterprise"), "8$optionalMinorVersion", "8.X"),
    OperatingSystem("SUSE Linux Enterprise Server 15.X", listOf("SUSE", "Linux"), listOf("Server", "Enterprise"), "15$optionalMinorVersion", "15.X"),
    OperatingSystem("Ubuntu Linux 20.04 LTS", listOf("Ubuntu", "Linux"), listOf("LTS"), "20([.]04)?", "20.04"),
    OperatingSystem("Ubuntu Linux 22.04 LTS", listOf("Ubuntu", "Linux"), listOf("LTS"), "22([.]04)?", "22.04"),
)

val aixSupportedOses = listOf(
    OperatingSystem("IBM AIX 7.2", listOf("AIX"), listOf(), "(7[.]2)", "7.2"),
    OperatingSystem("IBM AIX 7.3", listOf("AIX"), listOf(), "(7[.]3)", "7.3"),
)

/**
 * As a regex, "^((?!server).)*$" matches only text that contains no "server" substring, unlike the
 * plain "Server" word in the entries above.
 */
val windowsSupportedOses = listOf(
    OperatingSystem("Microsoft Windows Server 2022", listOf("Windows", "Server"), listOf(), "2022", "2022"),
    OperatingSystem("Microsoft Windows Server 2019", listOf("Windows", "Server"), listOf(), "2019", "2019"),
    OperatingSystem("Microsoft Windows Server 2016", listOf("Windows", "Server"), listOf(), "2016", "2016"),
    OperatingSystem("Microsoft Windows 10 Professional Edition",listOf("Windows", "^((?!server).)*\$"), listOf("Professional"), "10", "10"),
    OperatingSystem("Microsoft Windows 10 Enterprise Edition",listOf("Windows", "^((?!server).)*\$"), listOf("Enterprise"), "10", "10"),
    OperatingSystem("Microsoft Windows 11",listOf("Windows", "^((?!server).)*\$"), listOf("Enterprise"), "11", "11"),
)
