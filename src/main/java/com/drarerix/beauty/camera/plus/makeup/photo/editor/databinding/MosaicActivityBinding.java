/*
 * Concrete binding for mosaic_activity. The constructor resolves ten views by id through
 * mapBindings and stores them in final fields, and the static factories inflate or bind through
 * ViewDataBinding helpers with a null binding component. The layout has no variables, so the dirty
 * flag only marks a rebind that is requested on construction and cleared by executeBindings
 * without touching any view.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.mtlab.norsato.magicpen.MtPenGLSurfaceView;
import com.norsato.beautymain.widget.AimingChooseView;

/** hand-written binding of layout/mosaic_activity, shaped like the data binding compiler's output (no variables) */
public class MosaicActivityBinding extends ViewDataBinding {
    /**
     * Slot numbers run from 1 to 10, and the constructor reads the same indices. Adding a view
     * therefore means adding an entry here, a field, a cast in the constructor and a larger array
     * size.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.aiming_choose_view, 1);
        sViewsWithIds.put(R.id.eraser_switch, 2);
        sViewsWithIds.put(R.id.ibtn_beauty_apply, 3);
        sViewsWithIds.put(R.id.ibtn_beauty_cancel, 4);
        sViewsWithIds.put(R.id.ibtn_compare, 5);
        sViewsWithIds.put(R.id.ibtn_redo, 6);
        sViewsWithIds.put(R.id.ibtn_undo, 7);
        sViewsWithIds.put(R.id.pen_view, 8);
        sViewsWithIds.put(R.id.rl_bottom_panel, 9);
        sViewsWithIds.put(R.id.rv_mosaic, 10);
    }

    public final AimingChooseView aimingChooseView;
    public final CheckBox eraserSwitch;
    public final ImageButton ibtnBeautyApply;
    public final ImageButton ibtnBeautyCancel;
    public final ImageButton ibtnCompare;
    public final ImageButton ibtnRedo;
    public final ImageButton ibtnUndo;
    public final MtPenGLSurfaceView penView;
    public final RelativeLayout rlBottomPanel;
    public final RecyclerView rvMosaic;
    /**
     * -1 sets every bit, so the binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public MosaicActivityBinding(DataBindingComponent component, View root) {
        // 11 slots: index 0 for the root and 1 to 10 for the mapped ids. A smaller count would
        // leave a mapped index outside the array.
        this(component, root, mapBindings(component, root, 11, null, sViewsWithIds));
    }

    private MosaicActivityBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        // Each cast must match the view class at that id in the layout, or construction throws
        // ClassCastException.
        this.aimingChooseView = (AimingChooseView) bindings[1];
        this.eraserSwitch = (CheckBox) bindings[2];
        this.ibtnBeautyApply = (ImageButton) bindings[3];
        this.ibtnBeautyCancel = (ImageButton) bindings[4];
        this.ibtnCompare = (ImageButton) bindings[5];
        this.ibtnRedo = (ImageButton) bindings[6];
        this.ibtnUndo = (ImageButton) bindings[7];
        this.penView = (MtPenGLSurfaceView) bindings[8];
        this.rlBottomPanel = (RelativeLayout) bindings[9];
        this.rvMosaic = (RecyclerView) bindings[10];
        ((View) bindings[0]).setTag(null);
        // Slot 0, the root, has just had its plain view tag cleared; setRootTag now links this
        // binding to the root.
        setRootTag(root);
        invalidateAll();
    }

    public static MosaicActivityBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and attachToRoot false, so the caller places the root view itself.
        return inflate(inflater, null, false);
    }

    public static MosaicActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal goes through the data binding framework with a null component and
        // returns the binding registered for mosaic_activity as this type.
        return inflateInternal(inflater, R.layout.mosaic_activity, root, attachToRoot, null);
    }

    public static MosaicActivityBinding bind(View view) {
        // Passes null as the component, unlike the other bindings here, which pass
        // DataBindingUtil.getDefaultComponent().
        return (MosaicActivityBinding) bind(null, view, R.layout.mosaic_activity);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets one dirty bit; requestRebind then asks the framework to run executeBindings
            // later.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is the whole rebind; no view is written.
            mDirtyFlags = 0;
        }
    }
}
