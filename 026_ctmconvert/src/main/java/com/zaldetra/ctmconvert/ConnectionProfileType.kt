/*
 * Lists the kinds of connection profile, serialized with kotlinx.serialization by their constant
 * names.
 */
package com.zaldetra.ctmconvert

import kotlinx.serialization.Serializable

@Serializable
enum class ConnectionProfileType {
    Hadoop,
    Database,
    FileTransfer,
    Informatica,
    SAP,
    AWS,
    Azure,
    Airflow,
    IBMCognos,
    OEBS,
    PeopleSoft,
    WSCONFIG,
    WebServices,
}
