/*
 * Binds the beauty_crop_rotate_fragment layout directly, with no abstract base and no separate
 * implementation class, and exposes five child views as final fields. The static id table gives
 * each child a slot from 1 to 5. mapBindings fills a six-slot array with the root at slot 0, and
 * the private constructor casts each slot into its field. There are no variables, so the dirty
 * flag is the only mutable state: invalidateAll sets it to 1 and executeBindings clears it.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.beautymain.widget.EditCropView;
import com.norsato.beautymain.widget.MirrorSeekBar;

/** hand-written binding of layout/beauty_crop_rotate_fragment, shaped like the data binding compiler's output (no variables) */
public class FragmentCropRotateBinding extends ViewDataBinding {
    /**
     * Slot numbers must match the indices the private constructor reads. The array size of 6
     * passed to mapBindings is one more than the highest slot, 5, because slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.crop_option_list, 2);
        sViewsWithIds.put(R.id.crop_view, 3);
        sViewsWithIds.put(R.id.rotate_degree_text, 4);
        sViewsWithIds.put(R.id.rotate_seek_bar, 5);
    }

    public final RelativeLayout contentLayout;
    public final RecyclerView cropOptionList;
    public final EditCropView cropView;
    public final TextView rotateDegreeText;
    public final MirrorSeekBar rotateSeekBar;
    private long mDirtyFlags = -1;

    public FragmentCropRotateBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private FragmentCropRotateBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        // Each cast throws ClassCastException if the view with that id in the layout has a
        // different class.
        this.contentLayout = (RelativeLayout) bindings[1];
        this.cropOptionList = (RecyclerView) bindings[2];
        this.cropView = (EditCropView) bindings[3];
        this.rotateDegreeText = (TextView) bindings[4];
        this.rotateSeekBar = (MirrorSeekBar) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentCropRotateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCropRotateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes a null binding component, and bind below does the same, whereas the other
        // bindings' bind methods pass DataBindingUtil.getDefaultComponent().
        return inflateInternal(inflater, R.layout.beauty_crop_rotate_fragment, root, attachToRoot, null);
    }

    public static FragmentCropRotateBinding bind(View view) {
        return (FragmentCropRotateBinding) bind(null, view, R.layout.beauty_crop_rotate_fragment);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
