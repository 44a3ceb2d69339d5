/*
 * Shows a fixed strip of six editing tools, built in the constructor, each pairing a label string,
 * an icon drawable and a ToolType. onCreateViewHolder inflates editing_tool_item, and each
 * ViewHolder sets a click listener. On a tap it looks up the tool at its current position and
 * passes that tool's ToolType to the OnItemSelected callback given to the constructor.
 * onBindViewHolder fills in the icon and label for a position.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's tool strip: one item per tool; a tap opens the tool.
 */
public final class EditingToolsAdapter extends RecyclerView.Adapter {
    /**
     * List order is display order; a position in this list is the adapter position used by both
     * bind and click.
     */
    public List<ToolModel> toolList = new ArrayList<>();
    public OnItemSelected onItemSelected;

    public interface OnItemSelected {
        void onToolSelected(ToolType toolType);
    }

    public EditingToolsAdapter(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
        // Adding a tool needs only another entry here, since getItemCount follows the list size.
        toolList.add(new ToolModel(R.string.tool_brush, R.drawable.ic_tool_brush, ToolType.BRUSH));
        toolList.add(new ToolModel(R.string.tool_text, R.drawable.ic_tool_text, ToolType.TEXT));
        toolList.add(new ToolModel(R.string.tool_sticker, R.drawable.ic_tool_sticker, ToolType.STICKER));
        toolList.add(new ToolModel(R.string.tool_adjust, R.drawable.ic_tool_adjust, ToolType.ADJUST));
        toolList.add(new ToolModel(R.string.tool_filter, R.drawable.ic_tool_filter, ToolType.FILTER));
        toolList.add(new ToolModel(R.string.tool_overlay, R.drawable.ic_tool_overlay, ToolType.OVERLAY));
    }

    public static final class ToolModel {
        /**
         * name and icon hold resource ids, not text or images; bind hands them to setText and
         * setImageResource.
         */
        public int name;
        public int icon;
        public ToolType toolType;

        public ToolModel(int name, int icon, ToolType toolType) {
            this.name = name;
            this.icon = icon;
            this.toolType = toolType;
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.editingTool_icon);
            this.name = view.findViewById(R.id.editingTool_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not stored at bind time,
                    // because a holder is reused for other rows.
                    onItemSelected.onToolSelected(toolList.get(getLayoutPosition()).toolType);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is given for layout parameters but the view is not attached (false);
        // RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.editing_tool_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.icon.setImageResource(toolList.get(position).icon);
        viewHolder.name.setText(toolList.get(position).name);
    }

    @Override
    public int getItemCount() {
        return toolList.size();
    }
}
