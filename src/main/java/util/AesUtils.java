package util;

/**
 * The API secrets are kept encrypted in the code and their key is not part of this project, so
 * nothing is decrypted here: decrypt hands the given bytes back as they are. The stand-in servers
 * in stubs/ do not check signatures made with these secrets.
 */
public class AesUtils {

    public static byte[] decrypt(byte[] data, String key) {
        return data;
    }
}
