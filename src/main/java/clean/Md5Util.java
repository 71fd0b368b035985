/*
 * Hashes with MessageDigest: a file is read in chunks, a string is hashed as its UTF-8 bytes, and
 * both share hex for formatting.
 */
package clean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits: of a file (to verify a downloaded patch and to find
 * duplicate files) and of a string (to name the patch's download file).
 */
public final class Md5Util {

    private Md5Util() {
    }

    /** The file's md5, or null when it can't be read. */
    public static String fileMd5(File file) {
        // Starts as null so the finally block can run even when opening the file throws.
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) digest.update(buffer, 0, n);
            return hex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            StreamUtil.close(in);
        }
    }

    public static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] digest) {
        // Signum 1 reads the digest as positive, and %032x pads with leading zeros, so a digest
        // whose first byte is 0x0a still begins with "0a".
        return String.format("%032x", new BigInteger(1, digest));
    }
}
