/*
 * File access on external storage. The write methods queue a Runnable on the shared file executor
 * and return at once. The read methods run on the caller's thread and return an empty string or
 * null when storage is not mounted or reading fails. It also converts strings to and from AES
 * ciphertext in uppercase hex. Queued writes and direct reads are not ordered against each other,
 * so a read right after a queued write may see the old contents.
 */
package com.tortetra.gamebox.util;

import android.os.Environment;

import com.tortetra.gamebox.executor.TaskExecutors;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class StorageHelper {

    public static void markErrorLogUploaded() {
        TaskExecutors.getFileExecutor().execute(new TimestampWriter());
    }

    public static void appendLog(String log) {
        TaskExecutors.getFileExecutor().execute(new AppendLogTask(log));
    }

    public static void saveAccountAsync(String accountNum, String password) {
        TaskExecutors.getFileExecutor().execute(new RecordAppender(accountNum, password));
    }

    // Derives a 128-bit AES key from a seeded SecureRandom
    private static byte[] deriveAesKey(byte[] seed) throws NoSuchAlgorithmException,
            NoSuchProviderException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // The provider "Crypto" must be registered on the device. Otherwise getInstance throws
        // NoSuchProviderException, which is passed on to encryptAes and decryptAes.
        SecureRandom random = SecureRandom.getInstance("", "Crypto");
        random.setSeed(seed);
        generator.init(128, random);
        SecretKey key = generator.generateKey();
        return key.getEncoded();
    }

    public static String readIdFromStorage() {
        String result = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                result = FileUtil.readFileAsString(FileUtil.getAccountFile());
                // Strips one leading and one trailing "#", so "#abc#" becomes "abc".
                if (result.startsWith("#")) {
                    result = result.substring(1, result.length());
                }
                if (result.endsWith("#")) {
                    result = result.substring(0, result.length() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String toHexString(byte[] content) {
        if (content != null) {
            StringBuffer buffer = new StringBuffer(content.length * 2);
            for (int i = 0; i < content.length; i++) {
                // Each byte becomes two uppercase hex digits, high nibble first. Masking after the
                // shift handles negative bytes, so (byte)0xA5 gives "A5" and 0x0F gives "0F". A
                // null array gives an empty string.
                buffer.append("0123456789ABCDEF".charAt((content[i] >> 4) & 0x0F))
                        .append("0123456789ABCDEF".charAt(content[i] & 0x0F));
            }
            return buffer.toString();
        }
        return "";
    }

    public static void rewriteAccountFile(String text) {
        TaskExecutors.getFileExecutor().execute(new TextWriter(text));
    }

    static void writeFileAsync(byte[] data, String target, boolean append) {
        // Null data is ignored. Otherwise the write runs later on the file executor, where
        // FileWriteTask skips it if the file has passed its size limit.
        if (data != null && !"".equals(data)) {
            TaskExecutors.getFileExecutor().execute(new FileWriteTask(target, data, append));
        }
    }

    public static String readErrorLogUploadDate() {
        String result = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                result = FileUtil.readFileAsString(FileUtil.getErrorLogUploadDateFile());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String encryptAes(String data) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = deriveAesKey("".getBytes());
        // getBytes here and new String in decryptAes both use the platform default charset. A
        // round trip relies on both running with the same charset.
        byte[] input = data.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // Mode 1 is Cipher.ENCRYPT_MODE. The hex output is twice the ciphertext length, so 16
        // ciphertext bytes give 32 characters.
        cipher.init(1, keySpec);

        return toHexString(cipher.doFinal(input));
    }

    public static String readErrorLog() {
        String result = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                result = FileUtil.readFileAsString(FileUtil.getErrorLogFile());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String decryptAes(String hexString) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = deriveAesKey("".getBytes());
        // Two hex digits are parsed per byte. An odd-length string drops its last digit, and a
        // non-hex pair throws NumberFormatException.
        byte[] encrypted = new byte[hexString.length() / 2];
        for (int i = 0; i < encrypted.length; i++) {
            encrypted[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }

        SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // Mode 2 is Cipher.DECRYPT_MODE, using a key derived the same way encryptAes derives its
        // key.
        cipher.init(2, keySpec);

        byte[] decrypted = cipher.doFinal(encrypted);
        return new String(decrypted);
    }

    public static JSONObject readJsonConfig() {
        JSONObject config = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String content;
            try {
                // Unreadable or unparseable contents give null.
                content = FileUtil.readFileAsString(FileUtil.getOperateFile());
                config = new JSONObject(content);
            } catch (Exception e) {
                e.printStackTrace();
                config = null;
            }
            // empty the file once it has been read
            writeFileAsync("".getBytes(), FileUtil.getOperateFile(), false);
        }
        return config;
    }
}
