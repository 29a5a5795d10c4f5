/*
 * Reads the AppFunctions node of the Firebase database once, when the view model is created, and
 * publishes the rows as LiveData for HomeFragment. The view model outlives view recreation, so a
 * rotation does not repeat the read, and the new view gets the last published list again.
 */
package com.daltavex.myapps.ui.fragment.home;

import android.app.ProgressDialog;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.daltavex.myapps.Models.SelectFromList;

import java.util.ArrayList;

public class HomeViewModel extends ViewModel {

    DatabaseReference databaseReferenceAppsCategory,databaseReference,databaseReferenceAppFunctions;
    ProgressDialog progressDialog1;
    /**
     * Grows as children are read. The same list object is posted after each child, so an observer
     * always sees one list holding every row read so far.
     */
    ArrayList<SelectFromList> selectFromListArrayList = new ArrayList<>();
    private final MutableLiveData<ArrayList<SelectFromList>> listMutableLiveData =  new MutableLiveData<>();

    public HomeViewModel() {
        databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReferenceAppsCategory = databaseReference.child("AppsCategory");
        databaseReferenceAppFunctions = databaseReference.child("AppFunctions");
        // keepSynced keeps this node cached on the device, so the read can be answered from that
        // local copy.
        databaseReferenceAppFunctions.keepSynced(true);
        databaseReferenceAppFunctions.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.getValue() != null){
                    for (DataSnapshot ds :
                            snapshot.getChildren()) {
                        selectFromListArrayList.add(ds.getValue(SelectFromList.class));
                        listMutableLiveData.postValue(selectFromListArrayList);
                    }

                }else {
                    setNoData();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                setNoData();
            }
        });
    }

    /**
     * Both an empty node and a failed read publish a one-row placeholder asking the user to check
     * the connection. setValue is usable here because Firebase runs these callbacks on the main
     * thread.
     */
    private void setNoData() {
        SelectFromList noDataItem = new SelectFromList();
        ArrayList<SelectFromList> noDataList = new ArrayList<>();
        noDataItem.setName("No Data Available");
        noDataItem.setSubText("Check Your Network Connection");
        noDataList.add(noDataItem);
        listMutableLiveData.setValue(noDataList);
    }

    public LiveData<ArrayList<SelectFromList>> getFunctionList() {
        return listMutableLiveData;
    }
}
