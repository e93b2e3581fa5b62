package quanevel.helper;

/**
 * Base64 text of bytes (no line breaks), as the upload posts it.
 */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
