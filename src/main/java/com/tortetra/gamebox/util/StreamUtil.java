/*
 * Drains an InputStream into a byte array in 1 KB chunks. A null stream returns null, and the
 * finally closes the stream even when a read throws.
 */
package com.tortetra.gamebox.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil {

    public static byte[] readBytes(final InputStream is) throws IOException {
        if (is != null) {
            final byte[] b = new byte[1024];
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len;
            try {
                while ((len = is.read(b)) != -1) {
                    baos.write(b, 0, len);
                }
            } finally {
                is.close();
            }
            final byte[] result = baos.toByteArray();
            baos.close();
            return result;
        }
        return null;
    }
}
