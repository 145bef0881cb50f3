/*
 * Encodes bytes to standard Base64 text with '=' padding and a newline after every 76 alphabet
 * characters, and decodes such text back to bytes. encode fills one byte array sized up front and
 * converts only its filled part to a String in the given charset. decode skips whitespace, strips
 * trailing padding, and returns null at the first character outside the alphabet.
 */
package codec;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编解码工具类
 */
public final class Base64Codec {
    public static final byte[] ALPHABET = new byte[]{
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', '+', '/'
    };

    /**
     * 把字节序列按照Base64格式编码，每76个字符插入一个换行符
     *
     * @param src     待编码的字节序列
     * @param charset 字符集
     * @return 字节序列编码后的字符串
     * @throws UnsupportedEncodingException 字符集不支持
     */
    public static String encode(final byte[] src, final String charset) throws UnsupportedEncodingException {
        int srcLen = src.length;
        // dstLen estimates four characters per three bytes, and the extra room covers newlines and
        // the padded last group. For example, 2 input bytes give dstLen 2 and a 5-byte buffer for
        // the 4 characters written.
        int dstLen = (srcLen << 2) / 3;
        byte[] dst = new byte[dstLen / 76 + 3 + dstLen];
        // n is the input length rounded down to whole 3-byte groups; the switch below handles the
        // 0, 1 or 2 bytes left over.
        int n = srcLen - srcLen % 3;
        int di = 0, off = 0, lineBreaks = 0;
        while (off < n) {
            // Three bytes pack into a 24-bit value that splits into four 6-bit indexes: 0x4D 0x61
            // 0x6E gives 19, 22, 5 and 46, written as TWFu.
            int v = (src[off++] & 0xff) << 16 | (src[off++] & 0xff) << 8 | (src[off++] & 0xff);
            dst[di++] = ALPHABET[(v >>> 18) & 0x3f];
            dst[di++] = ALPHABET[(v >>> 12) & 0x3f];
            dst[di++] = ALPHABET[(v >>> 6) & 0x3f];
            dst[di++] = ALPHABET[v & 0x3f];
            // Subtracting the newlines already written counts only alphabet characters. Because 76
            // is a multiple of 4, this fires after every 19 groups, and no newline follows the
            // padded last group.
            if ((di - lineBreaks) % 76 == 0 && di != 0) {
                dst[di++] = '\n';
                lineBreaks++;
            }
        }
        switch (srcLen % 3) {
            case 0:
                break;
            // One leftover byte yields two characters and two '=': 0x4D gives indexes 19 and 16,
            // written as TQ==.
            case 1: {
                int b0 = src[off++] & 0xff;
                dst[di++] = ALPHABET[b0 >> 2];
                dst[di++] = ALPHABET[(b0 << 4) & 0x3f];
                dst[di++] = '=';
                dst[di++] = '=';
                break;
            }
            case 2: {
                int b0 = src[off++] & 0xff, b1 = src[off++] & 0xff;
                dst[di++] = ALPHABET[b0 >> 2];
                dst[di++] = ALPHABET[(b0 << 4) & 0x3f | (b1 >> 4)];
                dst[di++] = ALPHABET[(b1 << 2) & 0x3f];
                dst[di++] = '=';
                break;
            }
        }
        return new String(dst, 0, di, charset);
    }

    /**
     * 将Base64编码的字节序列解码
     *
     * @param src Base64编码的字节序列
     * @return 解码后的字节序列，含非法字符时返回 null
     */
    public static byte[] decode(final byte[] src) {
        int end = src.length;
        // Inputs shorter than four bytes give len 0 and decode to an empty array without being
        // examined.
        int len = end / 4 * 3;
        if (len == 0) {
            return new byte[0];
        }
        byte[] dst = new byte[len];
        // 去掉末尾的空白字符和 '='，并统计 '=' 的个数
        int padding = 0;
        // Walks back from the end so that trailing whitespace and '=' stay out of the main loop,
        // counting each '=' seen.
        while (true) {
            int b = src[end - 1];
            if (b == '=') {
                padding++;
                end--;
            } else if (b == '\r' || b == '\n' || b == ' ' || b == '\t') {
                end--;
            } else {
                break;
            }
        }
        int di = 0, off = 0, bits = 0;
        for (int i = 0; i < end; ++i) {
            int b = src[i];
            if (b == '\r' || b == '\n' || b == ' ' || b == '\t') {
                continue;
            }
            // Maps each character to its 6-bit value: 'a' is 97, and 97 - 71 = 26; '0' is 48, and
            // 48 + 4 = 52.
            if (b >= 'A' && b <= 'Z') {
                b -= 'A';
            } else if (b >= 'a' && b <= 'z') {
                b -= 71;
            } else if (b >= '0' && b <= '9') {
                b += 4;
            } else if (b == '+') {
                b = 62;
            } else if (b == '/') {
                b = 63;
            } else {
                return null;
            }
            // Each character adds 6 bits, and every fourth one flushes the low 24 bits as three
            // bytes. Bits shifted past the int are lost, but only the last 24 are ever read.
            bits = bits << 6 | b;
            if ((off % 4) == 3) {
                dst[di++] = (byte)(bits >> 16);
                dst[di++] = (byte)(bits >> 8);
                dst[di++] = (byte)(bits);
            }
            ++off;
        }
        // With one '=', the last group had three characters, and shifting by 6 aligns their 18
        // bits to give two bytes. With two '=', it had two characters, shifted by 12, giving one
        // byte.
        if (padding > 0) {
            int tail = bits << padding * 6;
            dst[di++] = (byte)(tail >> 16);
            if (padding == 1) {
                dst[di++] = (byte)(tail >> 8);
            }
        }
        // dst was sized for whole groups, so the result is trimmed to the di bytes actually
        // written.
        byte[] result = new byte[di];
        System.arraycopy(dst, 0, result, 0, di);
        return result;
    }
}
