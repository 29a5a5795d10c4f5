/*
 * Feeds the horizontal row of app cards inside each store section. Each card uses grid_item_layout
 * with the rate line hidden and shows the item's title and image. A click plays a press animation
 * and then either shows a toast for the placeholder title or opens the item's link through
 * Utils.OpenLink. The list is used as given, so the number of cards is its size.
 */
package com.daltavex.myapps.MyAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.daltavex.myapps.Models.AppsGridItemModel;
import com.daltavex.myapps.MyFun.Utils;
import com.daltavex.myapps.R;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    ArrayList<AppsGridItemModel> appsGridItemModelArrayList;
    Context context;

    public RecyclerAdapter(ArrayList<AppsGridItemModel> appsGridItemModelArrayList, Context context) {
        this.appsGridItemModelArrayList = appsGridItemModelArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent's context and false applies RecyclerView layout params while
        // leaving it to RecyclerView to attach the view.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AppsGridItemModel appsGridItemModel = appsGridItemModelArrayList.get(position);
        // The item model is stored on the card view so code holding only the view can reach its
        // data.
        holder.itemView.setTag(appsGridItemModel);
        holder.titleTextView.setText(appsGridItemModel.getTitle());
        // Cards in this row never show a rate, so the line is hidden on every bind and cannot
        // reappear on a recycled holder.
        holder.rateTextView.setVisibility(View.GONE);

        Glide.with(context).load(appsGridItemModel.getImage())
                .apply(RequestOptions.skipMemoryCacheOf(false))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .error(R.drawable.ic_failedimage)
                .transition(DrawableTransitionOptions.withCrossFade(3000))
                .fitCenter()
                .into(holder.imageView);
        holder.imageView.setBackground(null);

        // A new listener is set on each bind and replaces the previous one, so a recycled card
        // acts on the item now bound, which the final local captures.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.button_press_anim);
                v.startAnimation(anim);
                // The placeholder check ignores case, so "no app available" also shows the toast
                // instead of opening a link.
                if (appsGridItemModel.getTitle().equalsIgnoreCase("No App Available")) {
                    Toast.makeText(context, "No App Available!", Toast.LENGTH_SHORT).show();
                } else {
                    Utils.OpenLink(context, appsGridItemModel.getLink());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return appsGridItemModelArrayList.size();
    }


    /**
     * Looks up the card's views once when the holder is created; onBindViewHolder only fills them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView, rateTextView;
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.grid_item_title);
            rateTextView = itemView.findViewById(R.id.grid_item_rate);
            imageView = itemView.findViewById(R.id.grid_item_image);
        }
    }
}
