/*
 * Feeds a grid one image cell for each drawable resource id in the given array. A cell is inflated
 * once and then reused: each cell keeps a ViewHolder in its tag, so rebinding only swaps the
 * image.
 */
package com.dranelix.curvetextonphoto.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dranelix.curvetextonphoto.R;

/**
 * Grid of drawables, one picture a cell.
 */
public class ShapeAdapter extends BaseAdapter {
    private Context mContext;
    private int[] mListDrawable;

    public ShapeAdapter(Context context, int[] listDrawable) {
        this.mContext = context;
        this.mListDrawable = listDrawable;
    }

    @Override
    public int getCount() {
        return mListDrawable.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the resource id itself, boxed as an Integer.
        return mListDrawable[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null mView means no recycled cell is available, so one is inflated; otherwise the
        // holder in its tag spares the findViewById lookup.
        if (mView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = layoutInflater.inflate(R.layout.item_grid_image, null);
            viewHolder = new ViewHolder();
            viewHolder.imv_item = (ImageView) mView.findViewById(R.id.imv_item);
            mView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) mView.getTag();
        }

        // Set on every call, since a recycled cell still shows the image of the position it held
        // before.
        viewHolder.imv_item.setImageResource(mListDrawable[position]);

        return mView;
    }

    static class ViewHolder {
        ImageView imv_item;
    }
}
