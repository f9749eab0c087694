/*
 * Fills a list with glow names, recycling row views through a ViewHolder kept in each view's tag.
 * Every bind reloads one fixed typeface from the fonts_system asset folder.
 */
package com.dranelix.curvetextonphoto.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranelix.curvetextonphoto.R;

/**
 * Lists glow names, but unlike ListFontAdapter every row uses the same font.
 */
public class ListGlowAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private String[] mListGlow;
    public ListGlowAdapter(Context context, String[] listGlow) {
        // Resource id 0 is passed because getView inflates item_adjust_home_glow itself.
        super(context, 0,listGlow);
        this.mContext = context;
        this.mListGlow = listGlow;
    }
    @NonNull
    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation happens only for a new row. Recycled rows get their holder back from the tag.
        if (mView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = layoutInflater.inflate(R.layout.item_adjust_home_glow, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_glow = (TextView) mView.findViewById(R.id.tv_glow);
            mView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) mView.getTag();
        }

        viewHolder.tv_glow.setText(mListGlow[position]);
        // The name resolves through setTypeface to fonts_system/BuxtonSketch.ttf, which is a
        // different folder from the fonts/ folder ListFontAdapter reads.
        setTypeface(viewHolder.tv_glow,"BuxtonSketch");


        return mView;
    }
    private void setTypeface(TextView tv, String name_typeFace) {
        // createFromAsset runs for every bound row, even though the file never changes.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts_system/" + name_typeFace + ".ttf");
        tv.setTypeface(typeface);
    }
    static class ViewHolder {
        TextView tv_glow;
    }
}
