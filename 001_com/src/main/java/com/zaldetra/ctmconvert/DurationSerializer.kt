/*
 * Lets kotlinx.serialization store a Kotlin Duration as one string and read it back.
 */
package com.zaldetra.ctmconvert

import kotlin.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DurationSerializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("CustomDurationSerializer", PrimitiveKind.STRING)
    /**
     * toString gives forms such as 1h 30m for 90 minutes, which Duration.parse in deserialize
     * reads back to the same value.
     */
    override fun serialize(encoder: Encoder, value: Duration) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder): Duration = Duration.parse(decoder.decodeString())
}
