/*
 * Binds a list of ImagePuzzle items to grid cells and overlays each item's progress from shared
 * preferences. On every bind, the item's level and lock flag are reloaded from the
 * "level_<position>" and "lock_<position>" keys. Progress written under those keys elsewhere
 * therefore appears once the list is rebound. Locked items show a fixed locked drawable, and
 * unlocked ones load their own image with a level label. Taps are passed to the listener set
 * through setOnItemClickListener, along with the item and its adapter position.
 */
package com.solnolin.yyyy.iiii.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.balysv.materialripple.MaterialRippleLayout;
import com.solnolin.yyyy.iiii.R;
import com.solnolin.yyyy.iiii.model.ImagePuzzle;
import com.lid.lib.LabelImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.ViewHolder> {
    private Context context;
    private SharedPreferences pref;
    private List<ImagePuzzle> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout imageLayout;
        public LabelImageView mainImage;

        public ViewHolder(View itemView) {
            super(itemView);
            imageLayout = (MaterialRippleLayout)itemView.findViewById(R.id.image_layout);
            mainImage = (LabelImageView)itemView.findViewById(R.id.main_image);
        }
    }

    public PuzzleAdapter(Context context, List<ImagePuzzle> imagePuzzle){
        super();
        this.context = context;
        this.items   = imagePuzzle;
        // The file name is the package name plus "PREF_KEY". Both activities open the same name,
        // so keys they write are read here.
        this.pref = this.context.getSharedPreferences(this.context.getPackageName() + "PREF_KEY", Context.MODE_PRIVATE);
    }

    @Override
    public PuzzleAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.images_item, viewGroup, false);
        PuzzleAdapter.ViewHolder holder = new PuzzleAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PuzzleAdapter.ViewHolder holder, int position) {
        final ImagePuzzle item = items.get(position);
        // The first item always ends up unlocked. If it is locked, a false "lock_0" is stored
        // first, so the read below returns false.
        if (position == 0 && item.isLocked()) {
            pref.edit().putBoolean("lock_"+position, false).commit();
        }
        // The level defaults to 1 when no key exists. The lock read defaults to the item's current
        // flag, so an item with no stored key keeps the lock state it was built with.
        item.setLevel(pref.getInt("level_"+position, 1));
        item.setLocked(pref.getBoolean("lock_"+position, item.isLocked()));

        holder.mainImage.setLabelText("Level " + item.getLevel());
        holder.mainImage.setLabelVisual(!item.isLocked());

        if(item.isLocked()){
            Picasso.with(context).load(R.drawable.locked).resize(125, 125).into(holder.mainImage);
        }
        else{
            Picasso.with(context).load(item.getFullPath()).resize(125, 125).into(holder.mainImage);
        }
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks. getAdapterPosition() gives the holder's current position, not the position it
        // was bound at.
        holder.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // An item's id is simply its position.
        return i;
    }

    public ImagePuzzle getItem(int i){
        return items.get(i);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ImagePuzzle item, int i);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }
}
