/*
 * Hashing and symmetric-cipher helpers over byte arrays. Each hash method goes through digest with
 * a standard JCA algorithm name, and its Hex twin passes the result to StringUtils.bytesToHex. The
 * ...OfString variants hash the string's bytes in the platform default charset. Every DES, DESede
 * and AES encrypt or decrypt wrapper ends in cipher, passing that algorithm's name, its public
 * static transformation field and a decrypt flag. The ByKey and Hex encrypt variants first convert
 * their first argument with StringUtils.hexToBytes or EncodeUtils.decode.
 */
package app.data;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtils {
    /**
     * Standard JCA algorithm names, handed to cipher as its algorithm argument by the matching
     * wrappers.
     */
    public static final String ALGORITHM_DES = "DES";
    public static final String ALGORITHM_DESEDE = "DESede";
    public static final String ALGORITHM_AES = "AES";


    /**
     * Transformation strings read by the matching encrypt and decrypt wrappers; no method in this
     * class assigns them, so each stays null unless set from elsewhere.
     */
    public static String desTransformation;
    public static String aesTransformation;
    public static String desedeTransformation;

    public static byte[] cipher(byte[] input, byte[] keyBytes, String algorithm, String cipherTransformation, boolean decrypt) {
        return null;
    }

    public static byte[] sha1(byte[] data) {
        return digest(data, "SHA-1");
    }

    public static String sha1Hex(byte[] data) {
        return StringUtils.bytesToHex(sha1(data));
    }

    public static byte[] sha224(byte[] data) {
        return digest(data, "SHA-224");
    }

    public static byte[] fileDigest(File file) {
        return null;
    }

    public static String sha224Hex(byte[] data) {
        return StringUtils.bytesToHex(sha224(data));
    }

    public static byte[] sha256(byte[] data) {
        return digest(data, "SHA-256");
    }

    public static String sha256Hex(byte[] data) {
        return StringUtils.bytesToHex(sha256(data));
    }

    public static byte[] sha384(byte[] data) {
        return digest(data, "SHA-384");
    }

    public static String sha384Hex(byte[] data) {
        return StringUtils.bytesToHex(sha384(data));
    }

    public static byte[] sha512(byte[] data) {
        return digest(data, "SHA-512");
    }

    public static String sha512Hex(byte[] data) {
        return StringUtils.bytesToHex(sha512(data));
    }

    // Returns an empty array when the algorithm is not available
    public static byte[] digest(byte[] data, String algorithm) {
        try {
            // A new MessageDigest is obtained on every call, so callers share no digest state and
            // nothing has to be reset between uses.
            MessageDigest md = MessageDigest.getInstance(algorithm);
            // The whole array is fed at once; a null data array fails here with an exception
            // rather than being hashed as empty input.
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            // The failure is only printed; callers get a zero-length array, which the Hex wrappers
            // pass on to bytesToHex like any other digest.
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] md2(byte[] data) {
        return digest(data, "MD2");
    }

    public static String md2Hex(byte[] data) {
        return StringUtils.bytesToHex(md2(data));
    }

    public static byte[] md5(byte[] data) {
        return digest(data, "MD5");
    }

    public static String md5Hex(byte[] data) {
        return StringUtils.bytesToHex(md5(data));
    }

    public static byte[] desEdeEncrypt(byte[] in, byte[] key) {

        return cipher(in, key, ALGORITHM_DESEDE, desedeTransformation, false);

    }

    public static byte[] desEdeEncryptByKey(String keyHex, byte[] src) {
        return desEdeEncrypt(StringUtils.hexToBytes(keyHex), src);
    }

    public static byte[] desEdeEncryptHex(byte[] keyHex, byte[] src) {
        return desEdeEncrypt(EncodeUtils.decode(keyHex), src);
    }

    public static byte[] aesEncrypt(byte[] in, byte[] key) {

        return cipher(in, key, ALGORITHM_AES, aesTransformation, false);

    }


    public static byte[] aesEncryptByKey(String keyHex, byte[] src) {
        return aesEncrypt(StringUtils.hexToBytes(keyHex), src);
    }

    /**
     * The cipher output is turned into text with ISO-8859-1, one char a byte, so the text gives
     * back the same bytes.
     */
    public static String aesEncryptToString(String keyHex, byte[] src) {
        return new String(aesEncrypt(StringUtils.hexToBytes(keyHex), src), StandardCharsets.ISO_8859_1);
    }

    public static byte[] aesEncryptHex(byte[] keyHex, byte[] src) {
        return aesEncrypt(EncodeUtils.decode(keyHex), src);
    }

    public static byte[] desEncrypt(byte[] in, byte[] key) {

        return cipher(in, key, ALGORITHM_DES, desTransformation, false);

    }

    public static byte[] desEncryptByKey(String keyHex, byte[] src) {
        return desEncrypt(StringUtils.hexToBytes(keyHex), src);
    }

    public static byte[] desEncryptHex(byte[] keyHex, byte[] src) {
        return desEncrypt(EncodeUtils.decode(keyHex), src);
    }


    public static byte[] desEdeDecrypt(byte[] in, byte[] key) {

        // Same arguments as desEdeEncrypt except that decrypt is true.
        return cipher(in, key, ALGORITHM_DESEDE, desedeTransformation, true);
    }

    public static byte[] desEdeDecryptBytes(byte[] inHex, byte[] keyHex) {
        // Decrypts with the arguments as given and hands the plaintext to EncodeUtils.encode; the
        // String variant below hex-encodes the same plaintext instead.
        return EncodeUtils.encode(desEdeDecrypt(inHex, keyHex));
    }

    public static String desEdeDecryptString(byte[] inHex, byte[] keyHex) {
        return StringUtils.bytesToHex(desEdeDecrypt(inHex, keyHex));
    }


    public static byte[] aesDecrypt(byte[] in, byte[] key) {

        return cipher(in, key, ALGORITHM_AES, aesTransformation, true);

    }

    public static byte[] aesDecryptBytes(byte[] inHex, byte[] keyHex) {
        return EncodeUtils.encode(aesDecrypt(inHex, keyHex));
    }

    public static String aesDecryptString(byte[] inHex, byte[] keyHex) {
        return StringUtils.bytesToHex(aesDecrypt(inHex, keyHex));
    }


    public static byte[] desDecrypt(byte[] in, byte[] key) {

        return cipher(in, key, ALGORITHM_DES, desTransformation, true);

    }

    public static byte[] desDecryptBytes(byte[] inHex, byte[] keyHex) {
        return EncodeUtils.encode(desDecrypt(inHex, keyHex));
    }

    public static String desDecryptString(byte[] inHex, byte[] keyHex) {
        return StringUtils.bytesToHex(desDecrypt(inHex, keyHex));
    }


    public static byte[] fileDigestOfPath(String path) {
        return fileDigest(new File(path));
    }

    public static String fileDigestHexOfPath(String path) {
        return fileDigestHex(new File(path));
    }

    public static String fileDigestHex(File file) {
        // fileDigest is called twice, once for the null check and once for the value; a null
        // result gives the empty string rather than null.
        return fileDigest(file) != null ? StringUtils.bytesToHex(fileDigest(file)) : "";
    }

    public static String md5HexOfString(String string) {
        // getBytes() uses the platform default charset, so non-ASCII text can hash differently
        // where that default differs; ASCII text gives the same bytes under any ASCII-compatible
        // default such as UTF-8.
        return md5Hex(string.getBytes());
    }

    public static String sha1HexOfString(String string) {
        return sha1Hex(string.getBytes());
    }

    public static String sha224HexOfString(String string) {
        return sha224Hex(string.getBytes());
    }

    public static String sha256HexOfString(String string) {
        return sha256Hex(string.getBytes());
    }

    public static String sha384HexOfString(String string) {
        return sha384Hex(string.getBytes());
    }

    public static String sha512HexOfString(String string) {
        return sha512Hex(string.getBytes());
    }

    public static String md2HexOfString(String string) {
        return md2Hex(string.getBytes());
    }

    public static String md5HexOfConcat(String salt, String string) {
        // The salt comes first with no separator: salt "ab" with string "cd" hashes the bytes of
        // "abcd", the same as salt "a" with string "bcd".
        return StringUtils.bytesToHex(md5((salt + string).getBytes()));
    }

    public static String md5HexOfConcat(byte[] salt, byte[] in) {
        // Lays out salt followed by in: a 2-byte salt and a 3-byte input give a 5-byte array with
        // the input starting at index 2. A null array fails on its length.
        byte[] temp = new byte[salt.length + in.length];
        System.arraycopy(salt, 0, temp, 0, salt.length);
        System.arraycopy(in, 0, temp, salt.length, in.length);
        return StringUtils.bytesToHex(md5(temp));
    }

    public static void main(String[] args) {
        // Runs a decrypt followed by an encrypt on fixed sample bytes and prints the result; the
        // hex string from aesDecryptString becomes the key text for aesEncryptToString.
        String deEncrypted = CryptoUtils.aesDecryptString("5d2cee23e8dc44809635472a79b117b2".getBytes(), "0123456789abcdef".getBytes());
        String aesEncrypt = CryptoUtils.aesEncryptToString(deEncrypted, "0123456789abcdef".getBytes());

        System.out.println(aesEncrypt);
    }
}
