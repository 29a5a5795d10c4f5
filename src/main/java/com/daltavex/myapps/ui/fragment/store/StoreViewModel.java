/*
 * Loads the store catalogue from Firebase Realtime Database once, when the view model is
 * constructed. It reads every child of "AppsCategory", and for each category it starts a second
 * single read under "Apps" to collect that category's apps. As each nested read completes, the
 * finished StoreMainModel is appended to one shared list and that list is posted. Observers can
 * therefore receive it several times, growing by one category each time. A category with no apps
 * gets a single placeholder item, and getStoreList exposes the result read-only.
 */
package com.daltavex.myapps.ui.fragment.store;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.daltavex.myapps.Models.AppsGridItemModel;
import com.daltavex.myapps.Models.StoreMainModel;

import java.util.ArrayList;

public class StoreViewModel extends ViewModel {
    DatabaseReference databaseReferenceAppsCategory = FirebaseDatabase.getInstance().getReference().child("AppsCategory");
    DatabaseReference databaseReferenceApps = FirebaseDatabase.getInstance().getReference().child("Apps");
    /**
     * This is the shared accumulator. The same instance is posted on every update, the empty case
     * and the cancelled case.
     */
    ArrayList<StoreMainModel> storeMainModelArrayList = new ArrayList<>();
    private MutableLiveData<ArrayList<StoreMainModel>> listMutableLiveData = new MutableLiveData<>();

    public StoreViewModel() {
        // keepSynced keeps local copies of both paths up to date, so later single-value reads can
        // be answered from the local cache.
        databaseReferenceAppsCategory.keepSynced(true);
        databaseReferenceApps.keepSynced(true);
        // A single-value listener fires once with the whole subtree and then detaches, so the
        // catalogue is not reloaded when the data changes.
        databaseReferenceAppsCategory.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // With no categories the empty list is posted, so the progress bar hides.
                if (snapshot.getValue() != null){
                    for (DataSnapshot categorySnapshot : snapshot.getChildren()){
                        AppsGridItemModel appsGridItemModel = categorySnapshot.getValue(AppsGridItemModel.class);
                        StoreMainModel storeMainModel = new StoreMainModel();
                        storeMainModel.setMainTitle(appsGridItemModel.getTitle());
                        storeMainModel.setLink(appsGridItemModel.getLink());
                        // The category's link is used as the child key under "Apps": a category
                        // whose link is "games" reads Apps/games.
                        databaseReferenceApps.child(appsGridItemModel.getLink()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                ArrayList<AppsGridItemModel> appsGridItemModelArrayList = new ArrayList<>();
                                if (snapshot.hasChildren()){
                                    for (DataSnapshot appSnapshot : snapshot.getChildren()){
                                        appsGridItemModelArrayList.add(appSnapshot.getValue(AppsGridItemModel.class));
                                    }
                                }else {
                                    // The placeholder keeps the category row from being empty,
                                    // because the category is still added to the list below.
                                    appsGridItemModelArrayList.add(setNoData());
                                }
                                storeMainModel.setAppsGridItemModelArrayList(appsGridItemModelArrayList);
                                // Categories are appended in the order their nested reads finish,
                                // so the list order follows completion order.
                                storeMainModelArrayList.add(storeMainModel);
                                // postValue hands the list to the main thread. If several posts
                                // arrive before it runs, observers see only the latest one, which
                                // still holds every category added so far.
                                listMutableLiveData.postValue(storeMainModelArrayList);
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }
                        });
                    }
                }else {
                    listMutableLiveData.postValue(storeMainModelArrayList);
                }
            }

            // A failed read posts the empty list, so the progress bar hides.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                listMutableLiveData.postValue(storeMainModelArrayList);
            }
        });
    }

    /**
     * Builds the placeholder shown for an empty category. Only its title and image are set.
     */
    private AppsGridItemModel setNoData(){
        AppsGridItemModel appsGridItemModel = new AppsGridItemModel();
        appsGridItemModel.setTitle("No App Available");
        appsGridItemModel.setImage("https://icons.iconarchive.com/icons/noctuline/wall-e/256/EVE-icon.png");
        return appsGridItemModel;
    }

    /**
     * Returned as LiveData so callers can observe the list but cannot post to it.
     */
    public LiveData<ArrayList<StoreMainModel>> getStoreList() {
        return listMutableLiveData;
    }
}
