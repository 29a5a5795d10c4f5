/*
 * Builds the store screen. It inflates the layout and shows a progress bar, then binds a
 * StoreAdapter over an initially empty list to the ListView. It observes the view model's store
 * list, hiding the bar and handing each emitted list to the adapter. The floating button animates
 * and opens one of two activities, chosen by CurrentUser.getIsPro, with a fade transition.
 */
package com.daltavex.myapps.ui.fragment.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.daltavex.myapps.Models.StoreMainModel;
import com.daltavex.myapps.MyAdapters.StoreAdapter;
import com.daltavex.myapps.MyFun.Animate;
import com.daltavex.myapps.MyFun.CurrentUser;
import com.daltavex.myapps.R;
import com.daltavex.myapps.ui.activities.UserIsDeveloperActivity;
import com.daltavex.myapps.ui.activities.UserIsNotDeveloperActivity;

import java.util.ArrayList;

public class StoreFragment extends Fragment {

    private StoreViewModel storeViewModel;
    ListView listView;
    FloatingActionButton floatingActionButton;
    Context context;
    ArrayList<StoreMainModel> storeMainModels = new ArrayList<>();
    StoreAdapter adapter;
    ProgressBar progressBar;

    @SuppressLint("NotifyDataSetChanged")
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The provider is scoped to this fragment, so a recreated view gets the same view model
        // back, and the database read it started in its constructor is not repeated.
        storeViewModel =
                new ViewModelProvider(this).get(StoreViewModel.class);
        View root = inflater.inflate(R.layout.fragment_store, container, false);
        listView = root.findViewById(R.id.storeGridView);
        floatingActionButton = root.findViewById(R.id.floatingActionButton);
        context = getContext();
        progressBar = root.findViewById(R.id.progressBar);
        // The animated setProgress overload exists only from API 24, so older devices keep the
        // bar's default progress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(25, true);
        }
        progressBar.setVisibility(View.VISIBLE);
        adapter = new StoreAdapter(context, R.layout.store_item_main_row, storeMainModels);
        listView.setAdapter(adapter);
        // Observing with the view's lifecycle owner stops callbacks once the view is destroyed.
        // When the view is recreated, the last posted list is delivered again straight away.
        storeViewModel.getStoreList().observe(getViewLifecycleOwner(), list -> {
            progressBar.setVisibility(View.GONE);
            adapter.setGridData(list);
        });
        // Both branches apply the same fade, which takes effect only when
        // overridePendingTransition is called right after startActivity.
        floatingActionButton.setOnClickListener(v -> {
            Animate.animb(floatingActionButton, context);
            if (CurrentUser.getIsPro(context)){
                startActivity(new Intent(context, UserIsDeveloperActivity.class));
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }else{
                startActivity(new Intent(context, UserIsNotDeveloperActivity.class));
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        return root;
    }
}
