package com.norsato.mypage;

import com.norsato.album.provider.BucketInfo;
import com.norsato.cloudalbum.bean.CAImageInfo;

import java.util.List;

/**
 * The folder shown in the album and its photos.
 */
public class AlbumSelection {
    public BucketInfo bucket;
    public List<CAImageInfo> photos;
}
