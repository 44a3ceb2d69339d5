package cloud.storage;

import com.ixdenor.uploader.bean.MtTokenItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Stand-in for the cloud storage back-ends that the uploader switches between (Qiniu's storage and
 * Meitu's "mtyun"): outside services whose servers are not here. An upload is kept on this machine
 * instead: the file is copied, under its key, into a folder of the back-end's name inside the folder
 * that the setting {@code upload.storage.dir} names (a system property; by default
 * {@code <java.io.tmpdir>/upload-storage}). The answer is where the stored file stands. Nothing goes
 * over the network, and the token is not checked (there is no server to check it). The upload token
 * server's part hands out a back-end's grant: a fresh key for the file, a token and the back-end's folder.
 */
public final class CloudStorage {

    public static final String SETTING_DIR = "upload.storage.dir";

    public interface Callback {

        void onProgress(int percent);

        void onSuccess(String location);

        void onFailure(int code, String message);
    }

    public static File storageDir() {
        return new File(System.getProperty(SETTING_DIR, new File(System.getProperty("java.io.tmpdir"), "upload-storage").getPath()));
    }

    /** A grant to store a file of this name in the back-end: a key that no other upload has. */
    public static MtTokenItem grant(String backend, String fileName) {
        return new MtTokenItem(UUID.randomUUID() + "/" + fileName, UUID.randomUUID().toString(),
                new File(storageDir(), backend).toURI().toString());
    }

    /** Stores the file under the key in the back-end's folder, reporting progress, then its location. */
    public static void put(String backend, String filePath, String key, String token, Callback callback) {
        File source = new File(filePath);
        if (!source.isFile()) {
            callback.onFailure(-4, "no such file: " + filePath);
            return;
        }
        File target = new File(new File(storageDir(), backend), key);
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            callback.onFailure(-5, "cannot create " + parent);
            return;
        }
        long total = source.length();
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                callback.onProgress(total == 0 ? 100 : (int) (done * 100 / total));
            }
        } catch (IOException e) {
            callback.onFailure(-6, e.getMessage());
            return;
        }
        callback.onSuccess(target.toURI().toString());
    }
}
