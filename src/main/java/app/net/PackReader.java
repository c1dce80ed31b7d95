/*
 * Reads big-endian integers and length-prefixed byte arrays and strings from one buffer, advancing
 * a shared cursor with each read. setData must be called before any read and resets the cursor to
 * zero, so values have to be read in the order they were written. Every read checks the remaining
 * length and throws PackException rather than reading past the end.
 */
package app.net;

public class PackReader {

    public static String CHARSET = "utf-8";
    private byte[] data;
    private int position = 0;

    /**
     * Widens a byte to its 0 to 255 value, so -1 becomes 255 and can be added into a larger value
     * without sign extension.
     */
    public static short toUnsigned(byte value) {
        short s = value;
        if (value < 0) {
            s += 256;
        }
        return s;
    }

    public byte readByte() throws PackException {
        if (data.length < position + 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        return data[position++];
    }

    public void setData(byte[] data) {
        this.data = data;
        position = 0;
    }

    /**
     * The length is a 4-byte prefix. A length of 0 returns null, so an empty array and an absent
     * value read the same; a negative length, or one past the end, throws PackException.
     */
    public byte[] readBytes() throws PackException {
        int length = readInt();
        if (length == 0) {
            return null;
        }

        if (length < 0 || data.length - position < length) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        byte[] bytes = new byte[length];
        System.arraycopy(data, position, bytes, 0, length);
        position += length;
        return bytes;
    }

    public int readInt() throws PackException {
        if (data.length < position + 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // The first byte keeps its sign to form the top eight bits; bytes 00 00 01 02 give 258,
        // and FF FF FF FE give -2.
        int v = (data[position++] << 24) + (toUnsigned(data[position++]) << 16) + (toUnsigned(data[position++]) << 8) + toUnsigned(data[position++]);
        return v;
    }

    public short readShort() throws PackException {
        if (data.length < position + 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        short v = (short) ((data[position++] << 8) + toUnsigned(data[position++]));
        return v;
    }

    public String readString() throws PackException {
        int length = readInt();
        if (length == 0) {
            return null;
        }
        if (length < 0 || data.length - position < length) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // If decoding fails the value stays null, yet the cursor still skips the bytes, so later
        // reads stay aligned.
        String value = null;
        try {
            value = new String(data, position, length, CHARSET);
        } catch (Exception ignore) {

        }
        position += length;
        return value;
    }
}
