/*
 * Drives the horizontal list of six image adjustment tools, each holding a minimum, current and
 * maximum value. A tap selects a row, moves the editing activity's seek bar to that tool's current
 * value and rebinds every row so only the selected one is highlighted. getFilterConfig turns the
 * six current values into one filter string. The order of entries in lstAdjusts must match
 * placeholders {0} to {5} of the template, because both use list positions.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.adjust;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity.EditImageActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public final class AdjustAdapter extends RecyclerView.Adapter {


    /**
     * Index is the placeholder number: 0 brightness, 1 contrast, 2 saturation, 3 vignette, 4
     * sharpen, 5 temperature (white balance).
     */
    public ArrayList<AdjustModel> lstAdjusts;
    public Context context;
    public AdjustListener adjustListener;
    /**
     * Starts on the first tool and is replaced by the tapped row's position.
     */
    public int selectedFilterIndex = 0;


    /**
     * Vignette's second number (0.7) and the trailing 1 after sharpen and whitebalance are fixed,
     * so only six values vary.
     */
    public String FILTER_CONFIG_TEMPLATE = "@adjust brightness {0} " +
            "@adjust contrast {1} " +
            "@adjust saturation {2} " +
            "@vignette {3} 0.7 " +
            "@adjust sharpen {4} 1 " +
            "@adjust whitebalance {5} 1";

    public AdjustAdapter(Context context, AdjustListener listener) {
        this.context = context;
        this.adjustListener = listener;

        lstAdjusts = new ArrayList<>();
        // Arguments run min, current, max, so brightness spans -1 to 1 and starts at 0.
        lstAdjusts.add(
                new AdjustModel(context.getString(R.string.brightness),
                ContextCompat.getDrawable(context, R.drawable.ic_brightness),
                        ContextCompat.getDrawable(context, R.drawable.ic_brightness_selected),
                        -1, 0, 1)
                );


        lstAdjusts.add(
                new AdjustModel(context.getString(R.string.contrast),
                        ContextCompat.getDrawable(context, R.drawable.ic_contrast),
                        ContextCompat.getDrawable(context, R.drawable.ic_contrast_selected),
                        0.5f, 1, 1.5f)
        );


        lstAdjusts.add(
                new AdjustModel(context.getString(R.string.saturation),
                        ContextCompat.getDrawable(context, R.drawable.ic_saturation),
                        ContextCompat.getDrawable(context, R.drawable.ic_saturation_selected),
                        0, 1, 2)
        );


        // Vignette starts at its maximum of 0.6.
        lstAdjusts.add(
                new AdjustModel(context.getString(R.string.vignette),
                        ContextCompat.getDrawable(context, R.drawable.ic_vignette),
                        ContextCompat.getDrawable(context, R.drawable.ic_vignette_selected),
                        0, 0.6f, 0.6f
        ));


        lstAdjusts.add(
                new AdjustModel(context.getString(R.string.sharpen),
                        ContextCompat.getDrawable(context, R.drawable.ic_sharpen),
                        ContextCompat.getDrawable(context, R.drawable.ic_sharpen_selected),
                        0, 0, 10)
        );


        lstAdjusts.add(
                new AdjustModel(context.getString(R.string.temp),
                        ContextCompat.getDrawable(context, R.drawable.ic_temperature),
                        ContextCompat.getDrawable(context, R.drawable.ic_temperature_selected),
                        -1, 0, 1)
        );
    }

    public String getFilterConfig()
    {
        // Values are passed as strings, so MessageFormat inserts Float.toString output rather than
        // locale-formatted numbers; the defaults give "@adjust brightness 0.0 @adjust contrast 1.0
        // ... @vignette 0.6 0.7 ...".
        String temp = MessageFormat.format(FILTER_CONFIG_TEMPLATE, "" + lstAdjusts.get(0).originValue,
                "" + lstAdjusts.get(1).originValue,
                "" + lstAdjusts.get(2).originValue,
                "" + lstAdjusts.get(3).originValue,
                "" + lstAdjusts.get(4).originValue,
                "" + lstAdjusts.get(5).originValue);
        return temp;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView toolName;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.itemAdjust_icon);
            toolName = itemView.findViewById(R.id.itemAdjust_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Stored before notifyDataSetChanged so the rebind sees the new
                            // selection.
                            selectedFilterIndex = getLayoutPosition();
                            AdjustModel model = lstAdjusts.get(selectedFilterIndex);
                            // Throws ClassCastException unless the listener passed to the
                            // constructor is the EditImageActivity.
                            EditImageActivity activity = (EditImageActivity) adjustListener;
                            // Example for sharpen (0 to 10, current 0): half range 5 gives step
                            // 0.1, and (0 - 0) / 0.1 - 50 puts the bar at -50; the int cast
                            // truncates toward zero before 50 is subtracted.
                            float maxValue = model.maxValue;
                            float minValue = model.minValue;
                            // Map the model's value from [min, max] onto the seek bar's -50..50 range
                            activity.adjustSeekBar.setCurrentDegrees((int) ((model.originValue - minValue)
                                    / ((maxValue - (maxValue + minValue) / 2.0F) / 50.0F)) - 50);
                            // Rebinds all rows so the previously selected one returns to its
                            // normal icon and colour.
                            notifyDataSetChanged();
                        }
                    });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adjust_view, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).toolName.setText(lstAdjusts.get(position).name);
        ((ViewHolder)holder).icon.setImageDrawable(selectedFilterIndex == position?lstAdjusts.get(position).selectedIcon:lstAdjusts.get(position).icon);
        // Both branches set the colour, since recycled holders may carry the accent colour from an
        // earlier selection.
        if(selectedFilterIndex == position)
        {
            ((ViewHolder) holder).toolName.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        else
        {
            ((ViewHolder) holder).toolName.setTextColor(context.getResources().getColor(R.color.accent_black));
        }
    }

    @Override
    public int getItemCount() {
        return lstAdjusts.size();
    }

    /**
     * originValue is the tool's current value, read both by getFilterConfig and by the seek-bar
     * mapping in the click handler.
     */
    public final class AdjustModel {
        public String name;
        public Drawable icon;
        public float minValue;
        public float originValue;
        public float maxValue;
        public Drawable selectedIcon;

        public AdjustModel(String name, Drawable icon, Drawable selectedIcon, float minValue, float originValue, float maxValue) {
            this.name = name;
            this.icon = icon;
            this.minValue = minValue;
            this.originValue = originValue;
            this.maxValue = maxValue;
            this.selectedIcon = selectedIcon;
        }
    }



}
