/*
 * Manages the app's files on external storage. At class load it resolves a fixed tree of
 * directories and data files under the storage root and creates any that are missing; the static
 * methods then read and write within that tree. The game list is stored as JSON array text,
 * written through an OutputStreamWriter wrapped around an ObjectOutputStream. readJsonArray reads
 * it back through an ObjectInputStream, so both sides must keep that object-stream framing. Other
 * helpers handle serialized objects, raw bytes and downloaded images.
 */
package com.tortetra.gamebox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.ui.GameLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();
    /**
     * This is evaluated at class load, before the static block, so AppState.appContext must
     * already be set when FileUtil is first used; a null context fails class initialization.
     */
    public final static String appDataPath = "/data/data/" + AppState.appContext.getPackageName();
    private static String sdCardRoot;
    private static String appRootDir;
    private static String apkDir;
    private static String logDir;
    private static String imageDir;
    private static String cacheDir;
    private static String objDir;
    private static String xmlDir;
    private static String gameInfoFile;
    private static String errorLogFile;
    private static String errorLogUploadDateFile;
    private static String accountFile;
    private static String operateFile;
    private static String userInfoFile;
    static {
        // When external storage is not mounted, nothing is created and every path field below
        // stays null. The getters then return null, and string concatenation turns built paths
        // into ones starting with "null".
        String sdCardStatus = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(sdCardStatus)) {
            GameLog.logError(TAG + ": no sdcard found! ");
        } else {
            sdCardRoot = Environment.getExternalStorageDirectory().getPath();
            appRootDir = sdCardRoot + "/.GameWoo";
            createDirectory(appRootDir);

            logDir = appRootDir + "/log/";
            createDirectory(logDir);

            imageDir = appRootDir + "/image/";
            createDirectory(imageDir);
            cacheDir = appRootDir + "/cache/";
            createDirectory(cacheDir);
            objDir = appRootDir + "/obj/";
            createDirectory(objDir);
            apkDir = appRootDir + "/apk/";
            createDirectory(apkDir);

            xmlDir = appRootDir + "/xml/";
            createDirectory(xmlDir);
            gameInfoFile = xmlDir + "gameInfo.txt";
            // The data files start empty. readJsonArray returns null for an empty file because the
            // object-stream header cannot be read, and callers treat that as an empty list.
            createFileIfMissing(gameInfoFile);
            errorLogFile = xmlDir + "error.log";
            createFileIfMissing(errorLogFile);
            errorLogUploadDateFile = xmlDir + "errorLogUploadDate.txt";
            createFileIfMissing(errorLogUploadDateFile);
            accountFile = xmlDir + "account.txt";
            createFileIfMissing(accountFile);
            operateFile = xmlDir + "operate.txt";
            createFileIfMissing(operateFile);
            userInfoFile = xmlDir + "userInfo.txt";
            createFileIfMissing(userInfoFile);

        }
    }

    public static String getOperateFile() {
        return operateFile;
    }

    /**
     * Overwrites the file with one Java-serialized object, the counterpart of readObjectFromFile.
     * createNewFile needs the parent directory to exist. The finally closes the stream even when
     * writeObject throws, for example on a non-serializable object.
     */
    public static void writeObjectToFile(final Object obj, final String file)
            throws IOException {
        final File targetFile = new File(file);
        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }
        final ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(targetFile));
        try {
            out.writeObject(obj);
        } finally {
            out.close();
        }
    }

    /**
     * Appends the bean's JSON only when no stored entry has the same packageName, then rewrites
     * the whole file. Returns true only after an append, and false for a null bean, a duplicate or
     * any caught failure.
     */
    public static boolean addGameInfo(GameInfoBean gameInfoBean) {
        boolean result = false;
        if (gameInfoBean != null) {
            // The directory and file are re-created in case they were deleted after class load.
            createDirectory(xmlDir);
            createFileIfMissing(gameInfoFile);
            JSONArray gameInfos = null;
            try {
                gameInfos = readJsonArray(gameInfoFile);
                // An empty or unreadable file becomes a fresh array, so after the write the file
                // holds just the new entry.
                if (gameInfos==null) {
                    gameInfos  = new JSONArray();
                }
                GameLog.logMessage("FileUtil gameInfos:"+gameInfos);
                int sl = gameInfos.length();
                JSONObject json = null;
                Object pkg = null;
                boolean isExist = false;
                for (int i = 0; i < sl; i++) {
                    try {
                        json = (JSONObject) gameInfos.get(i);
                        pkg = json.get("packageName");
                        // The stored value's equals decides, so a packageName stored as a
                        // non-string never matches. A JSONException from a missing packageName
                        // ends the scan, leaving later entries unchecked.
                        if (pkg.equals(gameInfoBean.packageName)) {
                            isExist = true;
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                if (!isExist) {
                    json = gameInfoBean.toJsonObject();
                    // Putting at index sl appends after the last existing entry.
                    gameInfos.put(sl, json);
                    final OutputStreamWriter myOutWriter = new OutputStreamWriter(
                            new ObjectOutputStream(new FileOutputStream(
                                    gameInfoFile)), "UTF-8");
                    myOutWriter.write(gameInfos.toString());
                    myOutWriter.close();
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Null or empty paths report false without touching the file system.
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * The path must not be null, since new File(null) throws. Returns false both when the file is
     * absent and when delete fails.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Fetches an image over HTTP GET, decodes it and saves it as PNG in imageDir. Returns true
     * only when a bitmap was decoded and written, and false on any exception or OutOfMemoryError.
     */
    public static boolean downloadImage(String uri, String fileName) {
        byte[] data = null;
        Bitmap bitmap = null;
        try {
            // The range covers the CJK Unified Ideographs block. Each such character is
            // percent-encoded with URLEncoder's default charset before the URL is built, because
            // URL does not encode them itself.
            Pattern compile = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher matcher = compile.matcher(uri);
            System.out.println("path:" + uri);
            while (matcher.find()) {
                System.out.println("--------------->" + matcher.group());
                uri = uri.replaceAll(matcher.group(),
                        URLEncoder.encode(matcher.group()));
                System.out.println("--------------->"
                        + URLEncoder.encode(matcher.group()));
            }
            System.out.println(uri);
            URL url = new URL(uri);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only a 5-second connect timeout is set; no read timeout is set.
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            // For error statuses getInputStream throws before the code check, so those end in the
            // catch. Any other non-200 code leaves data null and returns false.
            InputStream inputStream = conn.getInputStream();
            if (conn.getResponseCode() == 200) {
                data = readStreamToBytes(inputStream);
            }

            if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            if (bitmap != null) {
                String imageFullPath = imageDir + fileName;
                // The extension is swapped for ".+", so "icon.jpg" is stored as imageDir +
                // "icon.+", and imageExists must be asked for that name. The cut is at the last
                // dot of the whole path, so fileName needs its own extension.
                String tempFileName = imageFullPath.substring(0,
                        imageFullPath.lastIndexOf("."))
                        + ".+";
                File file = new File(tempFileName);
                if (!file.exists()) {
                    createFile(tempFileName);
                }
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(file, false));
                // PNG is lossless, so the quality argument 80 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
                bos.flush();
                bos.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Decoding a large image can exhaust the heap; catching the error here makes the call
            // simply return false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates the file if it is missing (the parent directory must exist) and writes data,
     * appending or overwriting according to isAppend; a null path returns false. The finally
     * closes the stream again, which covers a failed write and does no harm after the close in the
     * try.
     */
    public static boolean writeBytesToFile(String path, byte[] data,
                                           boolean isAppend) {
        if (path != null) {
            FileOutputStream net_out = null;
            try {
                File file = new File(path);
                if (!file.exists()) {
                    file.createNewFile();
                }
                net_out = new FileOutputStream(file, isAppend);
                net_out.write(data);
                net_out.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (net_out != null) {
                    try {
                        net_out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;

    }

    public static String getUserInfoFile() {
        return userInfoFile;
    }

    /**
     * Reads the whole file via readFileBytes and decodes it as UTF-8; a missing file throws
     * FileNotFoundException.
     */
    public static String readFileAsString(String path) throws IOException {
        return new String(readFileBytes(path), "UTF-8");
    }

    /**
     * Reads back one object written by writeObjectToFile. ClassNotFoundException is thrown when
     * the stored class is not on the classpath.
     */
    public static Object readObjectFromFile(String path) throws IOException,
            ClassNotFoundException {
        final ObjectInputStream in = new ObjectInputStream(new FileInputStream(
                path));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    public static String getErrorLogFile() {
        return errorLogFile;
    }

    /**
     * 读取流
     *
     * @return 字节
     * @throws IOException
     */
    private static byte[] readStreamToBytes(InputStream inputStream) throws IOException {
        // Reads to the end of the stream in 1 KB chunks and closes the caller's stream, so that
        // stream cannot be reused afterwards.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inputStream.close();
        return outStream.toByteArray();
    }

    public static String getAppDataPath() {
        return appDataPath;
    }

    /**
     * Walks the '/'-separated segments from the left, creating each missing intermediate directory
     * with mkdir and the last segment as a file. Returns true only when this call created the
     * file, and false for an empty path or an existing file. An IOException from createNewFile
     * leaves through rethrow as an unchecked throw.
     */
    public static boolean createFile(String fileFullPath) {
        boolean flag = false;
        File newFile = null;
        // A null path throws NullPointerException here.
        if (!fileFullPath.equals("")) {
            System.out.println("file:" + fileFullPath);
            String[] path_arr = fileFullPath.split("/");
            for (int i = 0; i < path_arr.length; i++) {
                newFile = new File(newFile, path_arr[i]);
                if (!newFile.exists()) {
                    if (i < path_arr.length - 1) {
                        newFile.mkdir();
                    } else {
                        try {
                            flag = newFile.createNewFile();
                        } catch (IOException e) {
                            throw FileUtil.<RuntimeException>rethrow(e);
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Looks only in imageDir; null or empty names give false.
     */
    public static boolean imageExists(String resName) {
        boolean flag = false;
        if (resName != null && !resName.equals("")) {
            File file = new File(imageDir + resName);
            flag = file.exists();
        }
        return flag;
    }

    /**
     * Never returns null: an unreadable file gives an empty list. Entries that fail getJSONObject
     * or GameInfoBean.getBeanFromJson are skipped, and the rest keep their file order.
     */
    public static List<GameInfoBean> getGameInfoList() {
        JSONArray gameInfos = readJsonArray(gameInfoFile);
        List<GameInfoBean> gameInfoList = new ArrayList<GameInfoBean>();
        if (gameInfos == null) {
            return gameInfoList;
        }
        int sl = gameInfos.length();
        for (int i = 0; i < sl; i++) {
            GameInfoBean gameInfoBean;
            try {
                gameInfoBean = GameInfoBean.getBeanFromJson(gameInfos
                        .getJSONObject(i));
                gameInfoList.add(gameInfoBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return gameInfoList;
    }


    /**
     * Rewrites the game file, keeping every entry whose packageName differs. Returns true after
     * any successful rewrite, even when nothing matched. A null packageName passes the check and
     * removes nothing.
     */
    public static boolean removeGameInfo(String packageName) {
        boolean result = false;
        if (!"".equals(packageName)) {
            JSONArray gameInfos = null;
            JSONArray gameInfoList = new JSONArray();
            try {
                gameInfos = readJsonArray(gameInfoFile);
                GameLog.logMessage("FileUtil gameInfos:"+gameInfos);
                // When the file cannot be read as an array, readJsonArray returns null, length()
                // throws, and the outer catch returns false without writing.
                int sl = gameInfos.length();
                JSONObject json = null;
                Object pkg = null;
                int j = 0;
                for (int i = 0; i < sl; i++) {
                    try {
                        json = (JSONObject) gameInfos.get(i);
                        pkg = json.get("packageName");
                        if (!pkg.equals(packageName)) {
                            gameInfoList.put(j, json);
                            j++;
                        }
                    } catch (JSONException e) {
                        // A JSONException stops the loop, so the rewritten file holds only the
                        // entries kept before it.
                        e.printStackTrace();
                        break;
                    }
                }
                final OutputStreamWriter myOutWriter = new OutputStreamWriter(
                        new ObjectOutputStream(new FileOutputStream(
                                gameInfoFile)), "UTF-8");
                myOutWriter.write(gameInfoList.toString());
                myOutWriter.close();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    public static String getErrorLogUploadDateFile() {
        return errorLogUploadDateFile;
    }

    /**
     * Reads the whole file into memory in 1 KB chunks; a missing file throws FileNotFoundException
     * from the FileInputStream constructor.
     */
    public static byte[] readFileBytes(String path) throws IOException {
        File file = new File(path);

        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bs = new byte[1024];
        int len = -1;
        while ((len = in.read(bs)) != -1) {
            buffer.write(bs, 0, len);
        }
        bs = buffer.toByteArray();
        buffer.close();
        in.close();
        return bs;
    }

    /***
     * 创建目录
     *
     * @param dir_path
     */
    private static void createDirectory(String dir_path) {
        File file = new File(dir_path);
        if (!file.exists()) {
            // mkdirs also creates any missing parents; its result is not checked.
            file.mkdirs();
        }
    }

    /**
     * Creation failures are only printed, leaving the path absent.
     */
    private static void createFileIfMissing(String path) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a missing, empty or unparsable file, and for one not written through an
     * ObjectOutputStream, whose bad header throws StreamCorruptedException. Lines are joined
     * without separators before parsing.
     */
    private static JSONArray readJsonArray(String filePath) {
        JSONArray result = null;
        final File file = new File(filePath);
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            final InputStreamReader inReader = new InputStreamReader(in, "UTF-8");
            final BufferedReader bufReader = new BufferedReader(inReader);

            final StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                buffer.append(line);
            }
            try {
                result = new JSONArray(buffer.toString().replace("\n", ""));
            } catch (final JSONException e) {
                result = null;
                e.printStackTrace();
            }
            // a failed close keeps the parsed result
            try {
                in.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } catch (final FileNotFoundException e) {
            result = null;
            e.printStackTrace();
        } catch (final StreamCorruptedException e) {
            // The result is still null whenever this branch runs, because parsing only happens
            // after every read has succeeded.
            e.printStackTrace();
        } catch (final IOException e) {
            result = null;
            e.printStackTrace();
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    public static String getApkDir() {
        return apkDir;
    }

    public static String getCacheDir() {
        return cacheDir;
    }

    public static String getImageDir() {
        return imageDir;
    }

    public static String getAccountFile() {
        return accountFile;
    }

    // passes a checked exception on without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure removes the cast, and the call site infers T as RuntimeException. The
        // compiler therefore sees only an unchecked throw while the original IOException
        // propagates; the declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
