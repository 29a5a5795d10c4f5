/*
 * Lists one store category: the title and the database key come from the launch intent,
 * Apps/<dbref> is read once into an initially empty grid adapter, and a tap on a cell either
 * toasts for the placeholder entry or hands that entry's link to Utils.OpenLink. Later changes in
 * the database show only when the screen is opened again.
 */
package com.daltavex.myapps.ui.activities;

import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.daltavex.myapps.Models.AppsGridItemModel;
import com.daltavex.myapps.MyAdapters.GridViewAdapter;
import com.daltavex.myapps.MyFun.Utils;
import com.daltavex.myapps.R;

import java.util.ArrayList;

/**
 * One store category as a grid: reads Apps/<dbref> once, and a tap opens the app's link.
 */
public class StoreAppsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_apps);
        TextView title = findViewById(R.id.title);
        GridView gridView = findViewById(R.id.gridView);
        title.setText(getIntent().getStringExtra("title"));
        // Starts empty so the grid can show before the read returns.
        GridViewAdapter adapter = new GridViewAdapter(this, R.layout.grid_item_layout, new ArrayList<>());
        gridView.setAdapter(adapter);
        FirebaseDatabase.getInstance().getReference().child("Apps").child(getIntent().getStringExtra("dbref"))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Children arrive in key order, the default ordering, and each is mapped
                        // to AppsGridItemModel by property name before being handed to the adapter
                        // one at a time.
                        for (DataSnapshot ds : snapshot.getChildren()) {
                            adapter.setGridData(ds.getValue(AppsGridItemModel.class));
                        }
                    }

                    // A cancelled read leaves the grid empty with no message.
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
        // As in RecyclerAdapter: the placeholder only toasts, any other app opens its link.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_press_anim));
            // The item comes from the adapter rather than the view, so it matches the position of
            // the tapped cell.
            AppsGridItemModel app = adapter.getItem(position);
            if (app.getTitle().equalsIgnoreCase("No App Available")) {
                Toast.makeText(this, "No App Available!", Toast.LENGTH_SHORT).show();
            } else {
                Utils.OpenLink(this, app.getLink());
            }
        });
    }
}
