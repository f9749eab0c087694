/*
 * Binds each Filter to an item_filter row, showing its thumbnail and name and marking the row
 * selected from its bChoosed flag. A tap hands the row's Filter to
 * Activity_Editor.onSelectedFilter. The adapter changes no flag itself, so the highlight moves
 * only when rows are bound again after the flags change.
 */
package com.dranelix.curvetextonphoto.FilterModule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelix.curvetextonphoto.Activity.Activity_Editor;
import com.dranelix.curvetextonphoto.FilterModule.model.Filter;
import com.dranelix.curvetextonphoto.R;

import java.util.List;

/**
 * The filter list: each item shows its thumbnail and name, the chosen one selected; a tap picks
 * the filter in the editor.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    private Activity_Editor mEditor;
    /**
     * Kept by reference, not copied, so changes to these Filter objects show on the next bind.
     */
    private List<Filter> mFilterList;

    public FilterAdapter(Activity_Editor editor, List<Filter> filterList) {
        this.mEditor = editor;
        this.mFilterList = filterList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Filter filter = mFilterList.get(position);
        // Null until a thumbnail has been set.
        holder.imv_filter.setImageBitmap(filter.getThumbnail());
        holder.tv_filter.setText(filter.getFilterName());
        holder.itemView.setSelected(filter.isBChoosed());
        // The listener is replaced on every bind, so a recycled row reports the filter at its
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.onSelectedFilter(filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imv_filter;
        TextView tv_filter;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does no view searches.
            imv_filter = (ImageView) itemView.findViewById(R.id.imv_filter);
            tv_filter = (TextView) itemView.findViewById(R.id.tv_filter);
        }
    }
}
