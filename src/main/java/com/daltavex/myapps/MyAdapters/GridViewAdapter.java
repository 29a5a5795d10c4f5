/*
 * Binds AppsGridItemModel entries into grid cells that show a title, an optional rate line and an
 * image loaded by Glide. getView inflates the layout passed to the constructor only when there is
 * no view to reuse. It keeps the looked-up views in a ViewHolder stored as the cell's tag and
 * fills them again on every bind. The setGridData overloads append to the list the base
 * ArrayAdapter holds and then refresh.
 */
package com.daltavex.myapps.MyAdapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.daltavex.myapps.Models.AppsGridItemModel;
import com.daltavex.myapps.R;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<AppsGridItemModel> {

    private Context mContext;
    private int layoutResourceId;
    private ArrayList<AppsGridItemModel> mGridData;

    public GridViewAdapter(Context mContext, int layoutResourceId, ArrayList<AppsGridItemModel> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
    }

    /**
     * Adds to the existing entries instead of replacing them, so calling this twice with the same
     * list shows every item twice.
     */
    public void setGridData(ArrayList<AppsGridItemModel> mGridData) {
        this.mGridData.addAll(mGridData);
        notifyDataSetChanged();
    }

    public void setGridData(AppsGridItemModel mGridData) {
        this.mGridData.add(mGridData);
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View row, final ViewGroup parent) {
        ViewHolder holder;
        if (row == null) {
            // The context must be an Activity for this cast to succeed.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            // Passing the parent with false applies the parent's layout params without attaching
            // the view; the grid attaches the returned view itself.
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = row.findViewById(R.id.grid_item_title);
            holder.imageView = row.findViewById(R.id.grid_item_image);
            holder.rateTextView = row.findViewById(R.id.grid_item_rate);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        AppsGridItemModel item = mGridData.get(position);
        // Titles are parsed as HTML, so markup in the data is rendered and entities are decoded.
        holder.titleTextView.setText(Html.fromHtml(item.getTitle()));

        // A null rate hides the line with GONE. The other branch sets VISIBLE again because a
        // recycled cell may still be hidden from an earlier item.
        if (item.getRates() == null) {
            holder.rateTextView.setVisibility(View.GONE);
        } else {
            holder.rateTextView.setVisibility(View.VISIBLE);
            holder.rateTextView.setText(Html.fromHtml(item.getRates()));
        }

        Glide.with(mContext).load(item.getImage())
                .apply(RequestOptions.skipMemoryCacheOf(false))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .error(R.drawable.ic_failedimage)
                .transition(DrawableTransitionOptions.withCrossFade(3000))
                .fitCenter()
                .into(holder.imageView);
        holder.imageView.setBackground(null);
        return row;
    }

    /**
     * Caches the cell's views so they are looked up once per inflated cell.
     */
    static class ViewHolder {
        TextView titleTextView, rateTextView;
        ImageView imageView;
    }
}
