/*
 * Fills a list with font names and draws each row in the font it names, loading it from assets at
 * fonts/<name>.ttf. Row views are recycled through a ViewHolder stored in the view's tag.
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

public class ListFontAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private String[] mListFont;
    public ListFontAdapter(Context context, String[] listFont) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter default.
        super(context, 0,listFont);
        this.mContext = context;
        this.mListFont = listFont;
    }
    @NonNull
    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is given. The holder in the tag lets reused
        // rows skip findViewById.
        if (mView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = layoutInflater.inflate(R.layout.item_adjust_home_font, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_font = (TextView) mView.findViewById(R.id.tv_font);
            mView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) mView.getTag();
        }

        viewHolder.tv_font.setText(mListFont[position]);
        setTypeface(viewHolder.tv_font,mListFont[position]);


        return mView;
    }
    private void setTypeface(TextView tv, String name_typeFace) {
        // A name X must match an asset fonts/X.ttf. The typeface is created again on every bind,
        // with no caching.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + name_typeFace + ".ttf");
        tv.setTypeface(typeface);
    }
    static class ViewHolder {
        TextView tv_font;
    }
}
