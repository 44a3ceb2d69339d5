package com.norsato.util.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import com.norsato.util.ShareUtils;
import java.io.File;

/**
 * Shares from the web page to KakaoTalk. The Kakao SDK isn't used: the share goes to the KakaoTalk
 * app through the system's share intent.
 */
public class ShareHelper {

    private static final String KAKAO_TALK = "com.kakao.talk";

    public static Uri getFileUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }

    public static void shareTextToKakao(Context context, String text) {
        ShareUtils.share(context, text, KAKAO_TALK, "KakaoTalk");
    }

    /** The link with its title and text, and the picture when there is one. */
    public static void shareLinkToKakao(Context context, String url, String title, String text, String imagePath) {
        String message = (TextUtils.isEmpty(title) ? "" : title + "\n") + (TextUtils.isEmpty(text) ? "" : text + "\n") + url;
        if (TextUtils.isEmpty(imagePath)) {
            shareTextToKakao(context, message);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(KAKAO_TALK)
                .putExtra(Intent.EXTRA_TEXT, message).putExtra(Intent.EXTRA_STREAM, getFileUri(context, imagePath));
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            shareTextToKakao(context, message);
        }
    }
}
