/*
 * Converts between bytes and standard Base64 text using the 64-character table below. encode
 * splits the input into 3-byte blocks and maps each 24-bit block to four 6-bit table indices. It
 * pads a short tail with '=' and inserts a space after every 15 blocks. decode hands the string to
 * decodeToStream, which reads four characters at a time and skips whitespace between groups. Each
 * character goes back to its 6-bit value through decodeChar, and each group writes up to three
 * bytes into an in-memory buffer.
 */
package app.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class provides encoding and decoding for the BASE64 data format.
 */
public class Base64Codec {
    /**
     * This array maps the characters to their 6 bit values.
     */
    private final static char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Returns single sextet for a given character. Complexity is O(1).
     *
     * @param c input character.
     * @return byte from 0 to 63 corresponding <code>c</code>.
     * @throws RuntimeException in case of illegal character in input stream.
     */
    private static int decodeChar(char c) {
        // Letters and digits map by offset into the table's ranges: 'A'..'Z' to 0..25, 'a'..'z' to
        // 26..51 and '0'..'9' to 52..61. For example, 'c' gives 2 + 26 = 28.
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        if (c >= '0' && c <= '9') {
            return c - '0' + 52;
        }
        switch (c) {
            case '+':
                return 62;
            case '/':
                return 63;
            // Padding decodes as zero so the group arithmetic still works, and decodeToStream
            // stops before writing the bytes it would stand for.
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + c);
        }
    }

    /**
     * Decodes a BASE64 string.
     *
     * @param s source string.
     * @param os output stream.
     * @throws IOException if writing to the output stream fails.
     */
    private static void decodeToStream(String s, OutputStream os)
            throws IOException {
        int nextChar = 0;

        while (true) {
            // Any character with a code at or below the space is skipped, including the spaces
            // encode inserts, but only between four-character groups, never inside one.
            while ((nextChar < s.length()) && (s.charAt(nextChar) <= ' ')) {
                nextChar++; // skip white space
            }

            // Ending exactly on a group boundary is the normal exit, so an empty or all-whitespace
            // string yields no bytes.
            if (nextChar == s.length()) {
                return;
            }

            // Four sextets pack into 24 bits. For example, "TWFu" gives 19, 22, 5 and 46, which
            // pack to 0x4D616E and are written as the bytes 'M', 'a', 'n'.
            int group = (decodeChar(s.charAt(nextChar)) << 18)
                    + (decodeChar(s.charAt(nextChar + 1)) << 12)
                    + (decodeChar(s.charAt(nextChar + 2)) << 6)
                    + (decodeChar(s.charAt(nextChar + 3)));

            os.write((group >> 16) & 255);
            // A group ending in "==" carries one byte and one ending in a single '=' carries two,
            // so the position of '=' decides how many bytes are real. Padding also ends decoding,
            // so anything after it is ignored.
            if (s.charAt(nextChar + 2) == '=') {
                return;
            }
            os.write((group >> 8) & 255);
            if (s.charAt(nextChar + 3) == '=') {
                return;
            }
            os.write(group & 255);
            nextChar += 4;
        }
    }

    /**
     * Decodes a BASE64 string.
     *
     * @param s string to be decoded.
     * @return byte array produced from the supplied string.
     */
    public static byte[] decode(final String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeToStream(s, bos);
        } catch (IOException e) {
            // The target is an in-memory buffer, so the checked exception is rethrown unchecked
            // rather than declared.
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ioex) {
            System.err.println("Error while decoding BASE64: " + ioex.toString());
        }
        return decodedBytes;
    }

    /**
     * Encodes a byte array into a BASE64 string.
     *
     * @param bin source byte array.
     * @return encoded string.
     */
    public static String encode(final byte[] bin) {
        int nbin = bin.length;
        // The initial capacity is only a hint, and the buffer grows to the real 4/3 size plus the
        // inserted spaces.
        StringBuffer sout = new StringBuffer((bin.length * 3) / 2);
        int counter = 0;
        int i;
        // Covers only full 3-byte blocks and leaves i at the first unprocessed index, with 0, 1 or
        // 2 bytes remaining.
        for (i = 0; i <= nbin - 3; i += 3) {
            int group = ((bin[i] & 255) << 16) |
                    ((bin[i + 1] & 255) << 8) |
                    (bin[i + 2] & 255);
            sout.append(ALPHABET[(group >> 18) & 63]);
            sout.append(ALPHABET[(group >> 12) & 63]);
            sout.append(ALPHABET[(group >> 6) & 63]);
            sout.append(ALPHABET[(group) & 63]);

            counter++;
            // After 15 blocks, which is 60 output characters, a space is appended. decode skips
            // it, and DesCipher strips it from its output.
            if (counter >= 15) {
                counter = 0;
                sout.append(" ");
            }
        }

        // Two leftover bytes give 16 bits, enough for three characters plus one '='. For example,
        // "Ma" encodes as "TWE=".
        if (i == nbin - 2) {
            int group = ((bin[i] & 255) << 16) |
                    ((bin[i + 1] & 255) << 8);
            sout.append(ALPHABET[(group >> 18) & 63]);
            sout.append(ALPHABET[(group >> 12) & 63]);
            sout.append(ALPHABET[(group >> 6) & 63]);
            sout.append("=");
        } else if (i == nbin - 1) {
            int group = ((bin[i] & 255) << 16);
            sout.append(ALPHABET[(group >> 18) & 63]);
            sout.append(ALPHABET[(group >> 12) & 63]);
            sout.append("==");
        }
        return sout.toString();
    }

}
