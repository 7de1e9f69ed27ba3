/*
 * Turns a list of KeyValue entries into a grid of headers and tiles, choosing each row's layout
 * from the entry's own view type. Taps on any row go to one optional ItemOnc listener. A tile
 * reports the KeyValue it was last bound to, and a header calls onLoad. Because the list is held
 * by reference, changes made by the caller show only after the next notify, which setLoadState
 * triggers.
 */
package com.selvabex.app;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.app.bean.KeyValue;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tiles: view type 2 is a tile (icon on its colour, label), view type 0 a full-width header.
 * The list reference is kept as given, since the fragment's span lookup reads the same list.
 */
public class OaRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until setDataList is called.
     */
    private List<KeyValue> dataList = new ArrayList<>();
    /**
     * May stay null; both click handlers check it before calling, so taps do nothing until a
     * listener is set.
     */
    private ItemOnc itemOnc;

    public OaRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the list reference without notifying. Call setLoadState afterwards to redraw.
     */
    public void setDataList(List<KeyValue> dataList) {
        this.dataList = dataList;
    }

    /**
     * Redraws every row from the current list with notifyDataSetChanged, whatever value is passed
     * in.
     */
    public void setLoadState(int loadState) {
        notifyDataSetChanged();
    }

    public void setItemOnc(ItemOnc itemOnc) {
        this.itemOnc = itemOnc;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getView_type();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Only view type 0 gets the header layout; any other value, not just 2, gets a tile.
        if (viewType == 0) {
            return new HeadViewHolder(inflater.inflate(R.layout.oa_recycler_head, parent, false));
        }
        return new TileViewHolder(inflater.inflate(R.layout.oa_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeyValue keyValue = dataList.get(position);
        // The binding is chosen by the holder's class, which follows the view type picked in
        // onCreateViewHolder.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).name.setText(keyValue.getName());
        } else {
            TileViewHolder tile = (TileViewHolder) holder;
            // Stored on the holder because its click listener is created once; the listener then
            // reports whichever entry the recycled view shows now.
            tile.bean = keyValue;
            tile.name.setText(keyValue.getName());
            tile.image.setImageResource(keyValue.getRes_image());
            // The key must be a colour string that Color.parseColor accepts, such as "#3F51B5";
            // any other text makes it throw IllegalArgumentException.
            tile.image.setBackgroundColor(Color.parseColor(keyValue.getKey()));
        }
    }

    class TileViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        KeyValue bean;

        TileViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.oa_item_image);
            name = (TextView) v.findViewById(R.id.oa_item_name);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemOnc != null) itemOnc.onc(bean);
                }
            });
        }
    }

    /** The header's tap asks for the menu again. */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        HeadViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.oa_head_name);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemOnc != null) itemOnc.onLoad();
                }
            });
        }
    }

    public interface ItemOnc {
        void onc(KeyValue keyValue);

        void onLoad();
    }
}
