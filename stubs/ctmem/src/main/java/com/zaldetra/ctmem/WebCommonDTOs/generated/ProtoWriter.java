// Stand-in helper for the EM web DTOs (the EM libraries cannot be had): writes string fields in
// the protocol buffers wire format (field tag, length, UTF-8 bytes).
package com.zaldetra.ctmem.WebCommonDTOs.generated;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

final class ProtoWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    ProtoWriter string(int field, String value) {
        if (value != null) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            varint((field << 3) | 2);
            varint(bytes.length);
            out.writeBytes(bytes);
        }
        return this;
    }

    private void varint(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    byte[] toByteArray() {
        return out.toByteArray();
    }
}
