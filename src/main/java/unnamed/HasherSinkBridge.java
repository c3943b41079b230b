/*
 * Static wrappers that put one primitive, array, buffer or character sequence into a Guava Hasher
 * and return the hasher's own result as a PrimitiveSink, so callers can chain further puts. Order
 * matters: the same values put in a different order give a different hash.
 */
package unnamed;

import com.google.common.hash.Hasher;
import com.google.common.hash.PrimitiveSink;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class HasherSinkBridge {
    public static PrimitiveSink putByte(Hasher hasher, byte value) {
        return hasher.putByte(value);
    }

    public static PrimitiveSink putBytes(Hasher hasher, byte[] data) {
        return hasher.putBytes(data);
    }

    /**
     * Hashes only length bytes starting at offset; for example offset 2 and length 3 take indices
     * 2, 3 and 4.
     */
    public static PrimitiveSink putBytesRange(Hasher hasher, byte[] data, int offset, int length) {
        return hasher.putBytes(data, offset, length);
    }

    public static PrimitiveSink putByteBuffer(Hasher hasher, ByteBuffer buffer) {
        // Guava hashes the bytes between the buffer's position and its limit and leaves the
        // position at the limit, so passing the same buffer again adds no bytes.
        return hasher.putBytes(buffer);
    }

    public static PrimitiveSink putShort(Hasher hasher, short value) {
        return hasher.putShort(value);
    }

    public static PrimitiveSink putInt(Hasher hasher, int value) {
        return hasher.putInt(value);
    }

    public static PrimitiveSink putLong(Hasher hasher, long value) {
        return hasher.putLong(value);
    }

    public static PrimitiveSink putFloat(Hasher hasher, float value) {
        return hasher.putFloat(value);
    }

    public static PrimitiveSink putDouble(Hasher hasher, double value) {
        return hasher.putDouble(value);
    }

    public static PrimitiveSink putBoolean(Hasher hasher, boolean value) {
        return hasher.putBoolean(value);
    }

    public static PrimitiveSink putChar(Hasher hasher, char value) {
        return hasher.putChar(value);
    }

    public static PrimitiveSink putString(Hasher hasher, CharSequence value, Charset charset) {
        // The text is encoded with the given charset first, so one string hashes differently under
        // different charsets; putUnencodedChars below skips encoding and hashes the char values.
        return hasher.putString(value, charset);
    }

    public static PrimitiveSink putUnencodedChars(Hasher hasher, CharSequence value) {
        return hasher.putUnencodedChars(value);
    }
}
