/*
 * Glide configuration module. It limits the memory caches to a share of the app's memory, sets a
 * 50 MB disk LRU cache in a named directory, and chooses the log level from the debug flag. Its
 * nested factory also provides a static helper that finds the external cache directory, falling
 * back to a path it builds by hand and creating the directory if it is missing.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import com.norsato.util.DialogUtils;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.meitu.library.application.BaseApplication;

import java.io.File;

@GlideModule
public class NorsaToGlideModule extends AppGlideModule {
    private static final String diskCacheName = "glide_disk_cache";

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 × 1024 × 50 = 52,428,800 bytes.
        int diskCacheSize = 1024 * 1024 * 50;
        // The memory caches may use up to 33% of the app's memory class, or 25% on devices flagged
        // as low-memory.
        builder.setMemorySizeCalculator(new MemorySizeCalculator.Builder(context).setMaxSizeMultiplier(.33F).setLowMemoryMaxSizeMultiplier(.25F));
        builder.setDiskCache(new AppDiskCacheFactory(context, diskCacheName, diskCacheSize));
        // 按运行环境设置日志级别
        builder.setLogLevel(DialogUtils.isDebug() ? 3 : 6);
    }

    final static class AppDiskCacheFactory extends DiskLruCacheFactory {

        public AppDiskCacheFactory(Context context) {
            // The default size is 250 × 1024 × 1024 = 262,144,000 bytes under the directory name
            // shown.
            this(context, "image_manager_disk_cache", 250 * 1024 * 1024);
        }

        public AppDiskCacheFactory(final Context context, long diskCacheSize) {
            this(context, "image_manager_disk_cache", diskCacheSize);
        }

        public AppDiskCacheFactory(final Context context, final String diskCacheName, long diskCacheSize) {
            super(new DiskCacheDirGetter(diskCacheName, context), diskCacheSize);
        }

        /**
         * 返回外部存储中的缓存目录，不存在时创建
         *
         * @param diskCacheName
         */
        static File getDiskCacheDir(final String diskCacheName) {
            File app = null;
            ContextWrapper application = BaseApplication.getApplication();
            if (application != null) {
                app = application.getExternalFilesDir(diskCacheName);
            }
            // Reached when there is no application or getExternalFilesDir returns null, for
            // example when external storage is unavailable; the path is then built by hand from
            // the external storage root.
            if (app == null) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + "com.drarerix.beauty.camera.plus.makeup.photo.editor" + "/files"
                        + File.separator + diskCacheName;
                app = new File(path);
            }

            // mkdirs also creates any missing parent directories.
            if (!app.exists()) {
                app.mkdirs();
            }
            return app;
        }
    }

}
