package com.drarerix.beauty.camera.plus.makeup.photo.editor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.ArMaterialGroup;

import java.util.List;

import app.common.prefs.VipUtils;

/** Rules about AR materials: paid, unlocked, downloaded, which group. */
public class ArUtils {

    /** The group of the montage (dress-up) materials. */
    private static final int DRESS_UP_GROUP = 6;

    /** A material with paid info is sold; the others are free. */
    public static boolean isPaid(ArMaterial material) {
        return material != null && material.getArMaterialPaidInfoNumber() > 0;
    }

    public static boolean isPaidMaterial(Context context, ArMaterial material) {
        return isPaid(material);
    }

    public static boolean isPaidAr(Context context, ArMaterial material) {
        return isPaid(material);
    }

    public static boolean isVipMaterial(ArMaterial material) {
        return isPaid(material);
    }

    /** Free, or the user is a subscriber. */
    public static boolean isUnlocked(ArMaterial material) {
        return !isPaid(material) || VipUtils.isVip();
    }

    public static boolean needsUnlock(ArMaterial material) {
        return !isUnlocked(material);
    }

    public static boolean isDownloaded(Context context, ArMaterial material) {
        return material != null && !material.needDownLoad();
    }

    public static boolean containsGroup(List<ArMaterialGroup> groups, int number) {
        if (groups != null) {
            for (ArMaterialGroup group : groups) {
                if (group.getNumber() == number) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isDressUpMaterial(ArMaterial material) {
        return material != null && material.getGroupNumber() == DRESS_UP_GROUP;
    }

    /** How a group is named in the AR analytics: the groups carry only their numbers. */
    public static String getGroupName(int groupNumber) {
        return String.valueOf(groupNumber);
    }

    /** The start of the key that a material's effect is kept under (its id follows): its folder in the app's files. */
    public static String getKeyPrefix(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/ar/";
    }

    /** An effect that needs a stronger device: ARCore or physics. */
    public static boolean isSpecialAr(ArMaterial material) {
        return material != null && (material.getArCoreType() > 0 || material.isPhysical());
    }

    /** A locked material opens with subscription only: the user is told so. */
    public static void showUnlockDialog(Activity activity, ArMaterial material) {
        if (!activity.isFinishing() && needsUnlock(material)) {
            new AlertDialog.Builder(activity).setMessage(R.string.camera_subscribe_prompt)
                    .setPositiveButton(R.string.ok, null).show();
        }
    }

    /** A DIY material is edited by tapping on the face (its touch flag). */
    public static boolean isDiyMaterial(ArMaterial material) {
        return material != null && material.getIsTouch() == 1;
    }
}
