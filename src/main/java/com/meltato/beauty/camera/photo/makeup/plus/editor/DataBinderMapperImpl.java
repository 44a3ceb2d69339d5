/*
 * Links the shell's layout resource ids to their generated binding classes in three steps.
 * INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into a local number from 1 to 11. getDataBinder
 * switches on that number and checks the root view's tag before building the binding.
 * InnerLayoutIdLookup maps the same tags back to resource ids for getLayoutId. Adding a layout
 * takes a local constant, an entry in both tables and a switch case, all with the same tag text.
 * InnerBrLookup does the same for the variable ids in BR.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.ActivityMainBindingImpl;
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.ActivitySplashBindingImpl;
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.BaseFragmentBindingImpl;
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.DialogConflictFileBindingImpl;
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.DialogExitAppBindingImpl;
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.DialogPermissionBindingImpl;
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.DialogRateAppBindingImpl;
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.FragmentEditChooseImageBindingImpl;
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.FragmentImageBindingImpl;
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.FragmentSettingBindingImpl;
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.MainFragmentBindingImpl;

import java.util.HashMap;

/**
 * Maps the shell's layouts (written here because the app's mapper, com.drarerix...DataBinderMapperImpl, maps
 * only the core's layouts, whose bindings are not in the build yet) and their root tags to their bindings, and
 * the binding variable ids to their names.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not a layout of this mapper".
   */
  private static final int LAYOUT_ACTIVITY_MAIN = 1;

  private static final int LAYOUT_ACTIVITY_SPLASH = 2;

  private static final int LAYOUT_BASE_FRAGMENT = 3;

  private static final int LAYOUT_DIALOG_CONFLICT_FILE = 4;

  private static final int LAYOUT_DIALOG_EXIT_APP = 5;

  private static final int LAYOUT_DIALOG_PERMISSION = 6;

  private static final int LAYOUT_DIALOG_RATE_APP = 7;

  private static final int LAYOUT_FRAGMENT_EDIT_CHOOSE_IMAGE = 8;

  private static final int LAYOUT_FRAGMENT_IMAGE = 9;

  private static final int LAYOUT_FRAGMENT_SETTING = 10;

  private static final int LAYOUT_MAIN_FRAGMENT = 11;

  /**
   * Maps each R.layout id to its local number; the switch in getDataBinder works on these local
   * numbers.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITY_MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITY_SPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_fragment, LAYOUT_BASE_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_conflict_file, LAYOUT_DIALOG_CONFLICT_FILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit_app, LAYOUT_DIALOG_EXIT_APP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission, LAYOUT_DIALOG_PERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rate_app, LAYOUT_DIALOG_RATE_APP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_choose_image, LAYOUT_FRAGMENT_EDIT_CHOOSE_IMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image, LAYOUT_FRAGMENT_IMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENT_SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment, LAYOUT_MAIN_FRAGMENT);
  }

  /**
   * The root tag must be the layout's "layout/<name>_0"; another tag means the view came from another layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id this mapper does not own gives 0, skips this block and ends in the null return
    // below.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view of a known layout that has no tag cannot be matched to a binding, so this throws
      // instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws. Only a number outside 1 to 11 could get
      // past the switch, and INTERNAL_LAYOUT_ID_LOOKUP holds none.
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITY_MAIN: {
          // Only the exact tag matches. For example, layout id activity_main with a root tagged
          // "layout/activity_main_0" yields ActivityMainBindingImpl. A root tagged
          // "layout/main_fragment_0" throws IllegalArgumentException here, even though that tag is
          // known.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_SPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case LAYOUT_BASE_FRAGMENT: {
          if ("layout/base_fragment_0".equals(tag)) {
            return new BaseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOG_CONFLICT_FILE: {
          if ("layout/dialog_conflict_file_0".equals(tag)) {
            return new DialogConflictFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_conflict_file is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOG_EXIT_APP: {
          if ("layout/dialog_exit_app_0".equals(tag)) {
            return new DialogExitAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exit_app is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOG_PERMISSION: {
          if ("layout/dialog_permission_0".equals(tag)) {
            return new DialogPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOG_RATE_APP: {
          if ("layout/dialog_rate_app_0".equals(tag)) {
            return new DialogRateAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rate_app is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_EDIT_CHOOSE_IMAGE: {
          if ("layout/fragment_edit_choose_image_0".equals(tag)) {
            return new FragmentEditChooseImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_choose_image is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_IMAGE: {
          if ("layout/fragment_image_0".equals(tag)) {
            return new FragmentImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_SETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case LAYOUT_MAIN_FRAGMENT: {
          if ("layout/main_fragment_0".equals(tag)) {
            return new MainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the shell has a merge root, so none binds to several views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers treat both as no layout.
    if (tag == null) {
      return 0;
    }
    // The reverse of getDataBinder's tag checks: "layout/fragment_image_0" gives
    // R.layout.fragment_image, and any other string gives 0 through the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id missing from InnerBrLookup, since SparseArray.get gives null for
    // unknown keys.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * A nested holder class, so the table is filled only when the first name lookup makes the JVM
     * initialise InnerBrLookup.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Each name must match its BR field name exactly, _all included, because the returned string
      // is taken as the variable's name.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.actionEnd, "actionEnd");
      sKeys.put(BR.actionFirst, "actionFirst");
      sKeys.put(BR.actionSecond, "actionSecond");
      sKeys.put(BR.message, "message");
      sKeys.put(BR.title, "title");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the 11 tags and loads lazily like InnerBrLookup, on the first getLayoutId call with a
     * non-null tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // Each tag string must equal the one tested in getDataBinder's case for the same layout;
      // otherwise getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/base_fragment_0", R.layout.base_fragment);
      sKeys.put("layout/dialog_conflict_file_0", R.layout.dialog_conflict_file);
      sKeys.put("layout/dialog_exit_app_0", R.layout.dialog_exit_app);
      sKeys.put("layout/dialog_permission_0", R.layout.dialog_permission);
      sKeys.put("layout/dialog_rate_app_0", R.layout.dialog_rate_app);
      sKeys.put("layout/fragment_edit_choose_image_0", R.layout.fragment_edit_choose_image);
      sKeys.put("layout/fragment_image_0", R.layout.fragment_image);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/main_fragment_0", R.layout.main_fragment);
    }
  }
}
