/*
 * Turns strings into per-character hex, gzip-compresses them and restores them, and decodes base64
 * through Android's Base64. Compressed bytes are carried as a String with one char per byte via
 * ISO-8859-1, so fromHex output can go straight into gunzip. main round-trips a sample string
 * through gzip and gunzip.
 */
package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StringCodec {

    // 二进制串转十六进制字符串
    public static String toHex(String str) {
        char[] chars = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char i : chars) {
            // Chars are written with no zero padding and no separator, so a char below 0x10 yields
            // one digit and '中' yields four.
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }

    // 十六进制字符串转二进制串
    public static String fromHex(String str) {
        StringBuilder sb = new StringBuilder("");
        // Reads two hex digits per step, each giving one char from 0 to 255; an odd length makes
        // the last substring call throw.
        for (int i = 0; i < str.length(); i += 2) {
            char c = (char) Integer.parseInt(str.substring(i, i + 2), 16);
            sb.append(c);
        }
        return sb.toString();
    }

    // 对字符串进行gzip压缩
    public static String gzip(String str) throws IOException {
        if (str == null || str.length() == 0) return str;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gunzip = new GZIPOutputStream(out);
        gunzip.write(str.getBytes());
        // Closing finishes the gzip stream and writes its trailer, which must happen before out is
        // read.
        gunzip.close();
        return out.toString("ISO-8859-1");
    }

    // gzip解压缩
    public static String gunzip(String str) throws IOException {
        if (str == null || str.length() == 0) return str;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int n;
        while ((n = gunzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        // Bytes are decoded with the platform default charset, the same one getBytes() used in
        // gzip.
        return out.toString();
    }

    // base64 解码（宽松：跳过非 base64 字符）
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }

    // 示例如下
    public static void main(String[] args) throws IOException {
        String str = "中国China";
        // 先压缩
        str = StringCodec.gzip(str);

        // 再解压
        str = StringCodec.gunzip(str);

        System.out.println(str);
    }
}
