/*
 * Shows a list of orders, each with an order ID, an app name, a note, a status and an app icon.
 * getView inflates the constructor's layout only when no row is offered for reuse, keeps the views
 * in a ViewHolder stored as the row's tag, and fills them from the order at that position. setData
 * appends one order to the list shared with the base ArrayAdapter and refreshes the view. The
 * context is cast to Activity, so it must be one.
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
import com.daltavex.myapps.Models.OrderModel;
import com.daltavex.myapps.R;

import java.util.ArrayList;

public class OrderAdapter extends ArrayAdapter<OrderModel> {

    private Context mContext;
    private int layoutResourceId;
    private ArrayList<OrderModel> mData;

    public OrderAdapter(Context mContext, int layoutResourceId, ArrayList<OrderModel> mData) {
        super(mContext, layoutResourceId, mData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Appends a single order; existing orders are kept and nothing is de-duplicated.
     */
    public void setData(OrderModel orderModel) {
        this.mData.add(orderModel);
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View row, final ViewGroup parent) {
        ViewHolder holder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            // The row is inflated against the parent for layout params but not attached, because
            // the ListView attaches the returned view.
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();

            holder.textViewOderID = row.findViewById(R.id.orderID);
            holder.imageViewAppIcon = row.findViewById(R.id.appIcon);
            holder.textViewAppName = row.findViewById(R.id.appName);
            holder.textViewNote = row.findViewById(R.id.Appnote);
            holder.textViewState = row.findViewById(R.id.appState);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        OrderModel item = mData.get(position);
        // A missing order ID shows a fixed placeholder; otherwise the ID is rendered as HTML.
        if (item.getOrderID() == null) {
            holder.textViewOderID.setText("No Order ID");

        } else {
            holder.textViewOderID.setText(Html.fromHtml(item.getOrderID()));
        }
        // The app name gets the same treatment as the ID, with its own placeholder text.
        if (item.getAppName() == null) {
            holder.textViewAppName.setText("No App Name");

        } else {
            holder.textViewAppName.setText(Html.fromHtml(item.getAppName()));
        }


        // The note and status are passed straight to Html.fromHtml, so any markup they contain is
        // rendered.
        holder.textViewNote.setText(Html.fromHtml(item.getNote()));
        holder.textViewState.setText(Html.fromHtml(item.getStatusOrder()));


        // The icon is loaded with full disk caching, a fallback drawable on error and a 3000 ms
        // cross-fade.
        Glide.with(mContext).load(item.getIconLink())
                .apply(RequestOptions.skipMemoryCacheOf(false))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .error(R.drawable.ic_failedimage)
                .transition(DrawableTransitionOptions.withCrossFade(3000))
                .fitCenter()
                .into(holder.imageViewAppIcon);
        holder.imageViewAppIcon.setBackground(null);
        return row;
    }

    /**
     * Caches the row's views so each is found once per inflated row.
     */
    static class ViewHolder {
        TextView textViewOderID, textViewState, textViewAppName, textViewNote;
        ImageView imageViewAppIcon;
    }
}
