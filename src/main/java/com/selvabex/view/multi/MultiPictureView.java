/*
 * Lays pictures out as a grid of square cells in three columns, rebuilding every child view from
 * the data list whenever the list or the limit changes. Each picture tile is inflated, loaded
 * through Glide and given click handlers that capture its index at build time. In editable mode a
 * trailing add tile is appended while the count is below max. onMeasure sizes all cells from the
 * available width, and onLayout places children row by row in the order they were added, so the
 * add tile takes the next free cell.
 */
package com.selvabex.view.multi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A three-column grid of pictures (server URLs or local paths). With app:multi_editable="true"
 * each picture gets a delete button and an add tile follows them until multi_max is reached.
 * The buttons only report: the owner removes the picture (removeItem) or adds one (addItem).
 */
public class MultiPictureView extends ViewGroup {
    private static final int COLUMNS = 3;

    private final ArrayList<String> data = new ArrayList<>();
    private final boolean editable;
    /**
     * Gap between cells: 4dp, truncated to whole pixels.
     */
    private final int space;
    private int max;
    private AddClickCallback addClickCallback;
    private DeleteClickCallback deleteClickCallback;
    private ItemClickCallback itemClickCallback;

    public MultiPictureView(Context context) {
        this(context, null);
    }

    public MultiPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiPictureView);
        editable = a.getBoolean(R.styleable.MultiPictureView_multi_editable, false);
        max = a.getInt(R.styleable.MultiPictureView_multi_max, 9);
        a.recycle();
        space = (int) (4 * getResources().getDisplayMetrics().density);
        // When editable and max is above zero, the grid starts out showing the add tile alone.
        refresh();
    }

    /** Shows a copy of list (null shows nothing) in place of the current pictures. */
    public void setList(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        refresh();
    }

    /** A copy of the pictures; reads no views, so any thread may call it. */
    public ArrayList<String> getList() {
        return new ArrayList<>(data);
    }

    public void addItem(String path) {
        data.add(path);
        refresh();
    }

    /** Removes the picture at index; with reload the grid is rebuilt at once. */
    public void removeItem(int index, boolean reload) {
        // This removes by position, so an index outside the list throws. Without reload, the shown
        // tiles and the indices their buttons report stay as of the last rebuild until another
        // call rebuilds the grid.
        data.remove(index);
        if (reload) {
            refresh();
        }
    }

    public void clearItem() {
        data.clear();
        refresh();
    }

    public void setMax(int max) {
        this.max = max;
        refresh();
    }

    public void setAddClickCallback(AddClickCallback callback) {
        addClickCallback = callback;
    }

    public void setDeleteClickCallback(DeleteClickCallback callback) {
        deleteClickCallback = callback;
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        itemClickCallback = callback;
    }

    private void refresh() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            View item = inflater.inflate(R.layout.multi_picture_item, this, false);
            ImageView image = (ImageView) item.findViewById(R.id.multi_picture_image);
            Glide.with(getContext()).load(data.get(i)).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickCallback != null) {
                        // The callback gets a fresh copy of the list, so changes it makes to that
                        // list don't reach the grid.
                        itemClickCallback.onItemClicked(v, index, getList());
                    }
                }
            });
            View delete = item.findViewById(R.id.multi_picture_delete);
            if (editable) {
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteClickCallback != null) {
                            deleteClickCallback.onDeleted(v, index);
                        }
                    }
                });
            } else {
                // Read-only grids hide the delete button instead of leaving it without a handler.
                delete.setVisibility(GONE);
            }
            addView(item);
        }
        // The add tile is left out once the count reaches max; setMax rebuilds the grid, so
        // raising the limit brings it back.
        if (editable && data.size() < max) {
            View add = inflater.inflate(R.layout.multi_picture_add, this, false);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addClickCallback != null) {
                        addClickCallback.onAddClick(v);
                    }
                }
            });
            addView(add);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Three cells and two gaps share the width inside the padding, floored at zero. At 1080px
        // wide with no padding and a 12px gap, each cell is (1080 - 24) / 3 = 352.
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - space * (COLUMNS - 1)) / COLUMNS);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // This rounds the child count up to whole rows. Five children give two rows, so the
        // content height is 2 * 352 + 12 = 716 plus padding, which is then resolved against the
        // parent's height spec.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = getPaddingTop() + getPaddingBottom() + (rows == 0 ? 0 : rows * cell + (rows - 1) * space);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            // Every child was measured with the same cell size, so reading it back from each child
            // gives the grid pitch. With the numbers above, child 4 lands in column 1 of row 1, at
            // left and top 364.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + space);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + space);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    public interface AddClickCallback {
        void onAddClick(View v);
    }

    public interface DeleteClickCallback {
        void onDeleted(View v, int index);
    }

    public interface ItemClickCallback {
        void onItemClicked(View v, int index, ArrayList<String> data);
    }
}
