/*
 * Binds each crop option to a row item showing its icon and name. A tap reads the option's id from
 * the holder's current position. It records the id as selected only when it is above 3, rebinding
 * every item so the highlight moves. It then passes the id to the listener whether or not it was
 * recorded.
 */
package features.crop.rotate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.beautymain.data.CropOption;

import java.util.List;

/**
 * The crop-and-rotate page's choices in a row. The rotate and mirror choices act at each tap; of
 * the cut modes (codes above 3) the chosen one shows selected.
 */
public class CropOptionAdapter extends RecyclerView.Adapter<CropOptionAdapter.OptionViewHolder> {
    private final Context context;
    private final List<CropOption> options;
    private OnCropOptionClickListener listener;
    /**
     * Id of the highlighted cut mode; it starts at 4, so the option with id 4 shows selected until
     * another cut mode is tapped.
     */
    private int selectedId = 4;

    public CropOptionAdapter(Context context, List<CropOption> options) {
        this.context = context;
        this.options = options;
    }

    public void setOnCropOptionClickListener(OnCropOptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_crop_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        CropOption option = options.get(position);
        holder.icon.setImageResource(option.getIconResId());
        holder.label.setText(option.getNameResId());
        holder.itemView.setSelected(option.getId() == selectedId);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from binding, since items may
            // have moved; a holder no longer in the list ignores the tap.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int id = options.get(adapterPosition).getId();
            // Ids 0 to 3 leave the highlight where it was; for example, tapping id 2 after id 5
            // keeps 5 selected but still reports 2.
            if (id > 3) {
                selectedId = id;
                notifyDataSetChanged();
            }
            if (listener != null) {
                listener.selectCropOption(id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        OptionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.crop_icon);
            label = itemView.findViewById(R.id.crop_text);
        }
    }
}
