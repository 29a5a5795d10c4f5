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
 * Reads the user's MyOrders once and emits all orders together, or a marker order with ID "New
 * User" when there are none.
 */
public class ProfileViewModel extends ViewModel {

    String uid;
    {
        uid = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid();
    }
    DatabaseReference databaseReferenceMyOrders,databaseReference;
    ProgressDialog progressDialog1;
    ArrayList<OrderModel> orderModelArrayList = new ArrayList<>();
    private final MutableLiveData<ArrayList<OrderModel>> modelMutableLiveData =  new MutableLiveData<>();

    public ProfileViewModel() {
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Users");
        databaseReferenceMyOrders = databaseReference.child(uid).child("MyOrders");
        // keepSynced lets the single read be answered from the local copy when offline.
        databaseReferenceMyOrders.keepSynced(true);
        databaseReferenceMyOrders.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.getValue() != null){
                    for (DataSnapshot ds :
                            snapshot.getChildren()) {
                        orderModelArrayList.add(ds.getValue(OrderModel.class));
                    }
                }else {
                    OrderModel newUserMarker = new OrderModel();
                    newUserMarker.setOrderID("New User");
                    orderModelArrayList.add(newUserMarker);
                }
                // The whole list is kept as the value, so an observer that becomes active later
                // (e.g. after a rotation) still receives every order.
                modelMutableLiveData.setValue(orderModelArrayList);
            }

            // A failed read emits the empty list, so the fragment's progress bar hides.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                modelMutableLiveData.setValue(orderModelArrayList);
            }
        });

    }

    public LiveData<ArrayList<OrderModel>> getOrderList() {
        return modelMutableLiveData;
    }
}
