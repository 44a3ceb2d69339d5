package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/** Glide's disk cache folder: the named folder in the app's external files. */
class DiskCacheDirGetter implements DiskLruCacheFactory.CacheDirectoryGetter {

    private final String diskCacheName;

    DiskCacheDirGetter(String diskCacheName, Context context) {
        this.diskCacheName = diskCacheName;
    }

    @Override
    public File getCacheDirectory() {
        return NorsaToGlideModule.AppDiskCacheFactory.getDiskCacheDir(diskCacheName);
    }
}
