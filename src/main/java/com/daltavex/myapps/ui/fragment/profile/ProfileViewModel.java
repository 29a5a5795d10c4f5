package com.daltavex.myapps.ui.fragment.profile;

import android.app.ProgressDialog;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.daltavex.myapps.Models.OrderModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Reads the user's MyOrders once and emits each order in turn, or a marker order with ID "New
 * User" when there are none.
 */
public class ProfileViewModel extends ViewModel {

    String uid;
    {
        uid = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid();
    }
    DatabaseReference databaseReferenceAppFunctions,databaseReference;
    ProgressDialog progressDialog1;
    ArrayList<OrderModel> orderModelArrayList = new ArrayList<>();
    private final MutableLiveData<OrderModel> modelMutableLiveData =  new MutableLiveData<>();

    public ProfileViewModel() {
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Users");
        databaseReferenceAppFunctions = databaseReference.child(uid).child("MyOrders");
        // keepSynced lets the single read be answered from the local copy when offline.
        databaseReferenceAppFunctions.keepSynced(true);
        databaseReferenceAppFunctions.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.getValue() != null){
                    for (DataSnapshot ds :
                            snapshot.getChildren()) {
                        OrderModel temp = ds.getValue(OrderModel.class);
                        // setValue dispatches each order at once to an active observer; an
                        // observer that becomes active later receives only the last one.
                        modelMutableLiveData.setValue(temp);
                    }
                }else {
                    OrderModel temp2 = new OrderModel();
                    temp2.setOrderID("New User");
                    modelMutableLiveData.setValue(temp2);
                }
            }

            // A failed read emits nothing, so the fragment's progress bar stays visible.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * Despite the name, this returns the order stream.
     */
    public LiveData<OrderModel> getText() {
        return modelMutableLiveData;
    }
}
