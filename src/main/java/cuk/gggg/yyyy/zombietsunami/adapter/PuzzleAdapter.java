/*
 * Lists image puzzles in a RecyclerView, showing each one as a 125x125 thumbnail with a level
 * label, or as a locked placeholder. Progress is kept per list position in private
 * SharedPreferences under "level_<pos>" and "lock_<pos>", and every bind copies those stored
 * values into the item model before drawing it. The first entry is always written back as
 * unlocked. Taps are passed to an optional listener together with the item and its current adapter
 * position.
 */
package cuk.gggg.yyyy.zombietsunami.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lid.lib.LabelImageView;
import com.squareup.picasso.Picasso;

import cuk.gggg.yyyy.zombietsunami.R;
import cuk.gggg.yyyy.zombietsunami.model.ImagePuzzle;

import java.util.ArrayList;
import java.util.List;

public class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.ViewHolder> {
    private Context context;
    private List<ImagePuzzle> items = new ArrayList<ImagePuzzle>();
    private SharedPreferences pref;
    private OnItemClickListener onItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout imageLayout;
        public LabelImageView mainImage;

        public ViewHolder(View view) {
            super(view);
            imageLayout = (MaterialRippleLayout) view.findViewById(R.id.image_layout);
            mainImage = (LabelImageView) view.findViewById(R.id.main_image);
        }
    }

    public PuzzleAdapter(Context context, List<ImagePuzzle> items) {
        this.context = context;
        this.items = items;
        // The preferences file name is the package name followed by "PREF_KEY", so any code that
        // reads or writes these progress keys has to open the same file.
        pref = context.getSharedPreferences(context.getPackageName() + "PREF_KEY", Context.MODE_PRIVATE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ImagePuzzle item = items.get(position);
        // Position 0 is stored as unlocked whenever its model says locked, so the read below gives
        // false, and on a fresh install the first puzzle can always be played.
        if (position == 0 && item.isLocked()) {
            pref.edit().putBoolean("lock_" + position, false).commit();
        }
        // A position with no stored level shows as level 1.
        item.setLevel(pref.getInt("level_" + position, 1));
        // If no lock flag is stored, the model's own locked flag is kept as the default.
        item.setLocked(pref.getBoolean("lock_" + position, item.isLocked()));

        holder.mainImage.setLabelText("Level " + item.getLevel());
        // The level label is shown only on unlocked items.
        holder.mainImage.setLabelVisual(!item.isLocked());
        if (item.isLocked()) {
            Picasso.with(context).load(R.drawable.locked).resize(125, 125).into(holder.mainImage);
        } else {
            Picasso.with(context).load(item.getFullPath()).resize(125, 125)
                    .into(holder.mainImage);
        }

        holder.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    // The position is read at click time rather than captured at bind time,
                    // because holders are reused and items can move; it is -1 (NO_POSITION) if the
                    // item has been removed.
                    onItemClickListener.onItemClick(view, item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it follows the position and not the puzzle.
        return position;
    }

    public ImagePuzzle getItem(int position) {
        return items.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ImagePuzzle obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }
}
