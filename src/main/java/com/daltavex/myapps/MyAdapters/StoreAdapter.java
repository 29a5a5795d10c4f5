/*
 * Lists store sections, each a title above a horizontal RecyclerView of app cards. On every bind,
 * getView gives the row a new RecyclerAdapter over the section's item list and a new horizontal
 * LinearLayoutManager. Tapping the title animates it and starts StoreAppsActivity with the
 * section's link under "dbref" and its title under "title". Unlike the other adapters here, both
 * setGridData overloads clear the list before adding, so they replace its contents.
 */
package com.daltavex.myapps.MyAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltavex.myapps.Models.StoreMainModel;
import com.daltavex.myapps.R;
import com.daltavex.myapps.ui.activities.StoreAppsActivity;

import java.util.ArrayList;

public class StoreAdapter extends ArrayAdapter<StoreMainModel> {

    Context context;
    int resourceID;
    ArrayList<StoreMainModel> storeMainModels;


    public StoreAdapter(Context context, int resourceID, ArrayList<StoreMainModel> storeMainModels) {
        super(context, resourceID, storeMainModels);
        this.context = context;
        this.resourceID = resourceID;
        this.storeMainModels = storeMainModels;
    }

    /**
     * Clears and then adds, so afterwards the adapter holds exactly the given sections, or nothing
     * if the list passed in is empty.
     */
    public void setGridData(ArrayList<StoreMainModel> mGridData) {
        if (!this.storeMainModels.isEmpty()) {
            this.storeMainModels.clear();
        }
        this.storeMainModels.addAll(mGridData);
        notifyDataSetChanged();
    }

    /**
     * Leaves exactly one section, whatever was there before.
     */
    public void setGridData(StoreMainModel mGridData) {
        if (!this.storeMainModels.isEmpty()) {
            this.storeMainModels.clear();
        }
        this.storeMainModels.add(mGridData);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The holder is built only for a new view. A reused view already carries one as its tag,
        // which is why the next lookup works in both cases.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Uses the constructor's layout, inflated against the parent for layout params but not
            // attached.
            view = inflater.inflate(resourceID, parent, false);
            Holder holder = new Holder();

            holder.textViewTitle = view.findViewById(R.id.mainTitle);
            holder.recyclerView = view.findViewById(R.id.storeMainRV);
            view.setTag(holder);
        }


        Holder holder = (Holder) view.getTag();
        final StoreMainModel storeMainModel = storeMainModels.get(position);

        holder.textViewTitle.setText(storeMainModel.getMainTitle());

        // A fresh adapter on each bind keeps a recycled row from showing the apps of the section
        // it held before. The item list is shared by reference, not copied.
        RecyclerAdapter recyclerAdapter = new RecyclerAdapter(storeMainModel.getAppsGridItemModelArrayList(), context);
        // HORIZONTAL with reverseLayout false lays the cards out from start to end.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(recyclerAdapter);
        // The click listener is set again on every bind, so a recycled row opens the section now
        // bound, which the final storeMainModel captures.
        holder.textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Animation anim = AnimationUtils.loadAnimation(context, R.anim.button_press_anim);
                v.startAnimation(anim);


                String mainTitle = storeMainModel.getMainTitle();
                String link = storeMainModel.getLink();
                Intent intent = new Intent(context, StoreAppsActivity.class);

                // The section's link is passed under the key "dbref" and its title under "title"
                // for StoreAppsActivity to read.
                intent.putExtra("dbref", link);
                intent.putExtra("title", mainTitle);
                // The next line casts the context to Activity to apply fade transitions, so this
                // adapter must be built with an Activity.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        return view;
    }

    /**
     * Keeps the title view and the nested RecyclerView so both are looked up once per inflated
     * row.
     */
    static class Holder {
        TextView textViewTitle;
        RecyclerView recyclerView;
    }
}
