/*
 * Builds the profile screen: the signed-in user's name and number from CurrentUser, a wallet
 * balance read once from the database, and the order list from ProfileViewModel. Tapping an order
 * opens its download link, or opens a help dialog naming the order ID when the order has no link.
 * The sign-out button clears the user and returns to the splash screen.
 */
package com.daltavex.myapps.ui.fragment.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.daltavex.myapps.Models.OrderModel;
import com.daltavex.myapps.MyAdapters.OrderAdapter;
import com.daltavex.myapps.MyFun.Animate;
import com.daltavex.myapps.MyFun.CurrentUser;
import com.daltavex.myapps.MyFun.Utils;
import com.daltavex.myapps.R;
import com.daltavex.myapps.ui.activities.SplashActivity;

import java.util.ArrayList;
import java.util.Locale;

public class ProfileFragment extends Fragment {

    private ProfileViewModel profileViewModel;
    TextView textViewName,textViewNumber,textViewBalance;
    ListView listView;
    DatabaseReference databaseReferenceWallet;
    Button signout;
    Context context;
    ProgressBar progressBar;
    OrderAdapter orderAdapter;
    ArrayList<OrderModel> orderModels = new ArrayList<>();
    /**
     * balance holds the last wallet value read, or 0 when the database node is missing.
     */
    int cost,balance,diductBalanceAmount=0;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        profileViewModel =
                new ViewModelProvider(this).get(ProfileViewModel.class);

        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        textViewName = root.findViewById(R.id.name);
        textViewNumber = root.findViewById(R.id.number);
        textViewBalance = root.findViewById(R.id.wallet);
        listView = root.findViewById(R.id.listProfile);
        signout = root.findViewById(R.id.signout);
        context = getContext();
        progressBar = root.findViewById(R.id.progressBar);
        // The animated setProgress overload exists only from API 24 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(25, true);
        }
        progressBar.setVisibility(View.VISIBLE);

        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // The wallet path is built from the current user's uid. getWalletBalance reads through
        // this reference, so this assignment must come before that call.
        databaseReferenceWallet = databaseReference.child("Users").child(CurrentUser.getUid(context)).child("WalletBalance");

        textViewName.setText(CurrentUser.getName(context));
        textViewNumber.setText(CurrentUser.getNumber(context));
        // orderModels is the list handed to the adapter here. The observer empties it before
        // re-adding rows, so a second delivery of the same orders does not double them.
        orderAdapter = new OrderAdapter(context,R.layout.order_item,orderModels);
        listView.setAdapter(orderAdapter);

        progressBar.setVisibility(View.VISIBLE);
        getWalletBalance();
        // All orders arrive together and replace the rows, each appended through setData. The
        // "New User" marker only hides the progress bar.
        profileViewModel.getOrderList().observe(getViewLifecycleOwner(), new Observer<ArrayList<OrderModel>>() {
            @Override
            public void onChanged(ArrayList<OrderModel> models) {
                progressBar.setVisibility(View.GONE);
                orderModels.clear();
                for (OrderModel model : models)
                if(!model.getOrderID().equals("New User"))
                orderAdapter.setData(model);
            }
        });
        signout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animate.animb(signout,context);
                CurrentUser.signOut(context);
                startActivity(new Intent(context,SplashActivity.class));
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing this activity means Back from the splash screen cannot return to the
                // signed-out profile.
                requireActivity().finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                final Animation animation = AnimationUtils.loadAnimation(context, R.anim.button_press_anim);
                view.startAnimation(animation);
                final OrderModel order = (OrderModel) parent.getItemAtPosition(position);
                if(order.getDownloadeLink()==null){
                    //No download link: offer a help request for this order
                    Utils.ContactDialouge(context,"Help Please.","Hey.. I need some help with my Order ID : - "+order.getOrderID()).show();
                    // Applies a fade to whatever screen the dialog or link opened, in place of the
                    // default transition.
                    requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else {
                    //open the download link of the order
                    Utils.OpenLink(context,order.getDownloadeLink());
                    requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

            }
        });
        return root;
    }

    public void getWalletBalance() {
        //get the wallet balance of current user with uid by database reference
        databaseReferenceWallet.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.getValue()!=null){
                    // getValue(Integer.class) is unboxed into the int field. That is safe only
                    // inside this non-null branch, and a missing node gives 0 instead.
                    balance = snapshot.getValue(Integer.class); //getvalue as a integer from database reference
                }else
                    balance = 0;
                // Follows the same display rule as the home cart. An INR balance is shown
                // unchanged, and any other is multiplied by the parsed rate and printed with two
                // decimals, so 2000 at a rate of "0.012" shows as 24.00.
                if (CurrentUser.getCurracyCode(context).equals("INR")) {
                    textViewBalance.setText("Wallet Balance " + "\u20B9" + " " + balance);
                }else {
                    double cost = balance * Double.parseDouble(Utils.getRateOfUSD(context));
                    Locale loc = context.getResources().getConfiguration().locale;
                    textViewBalance.setText("Wallet Balance " + "$" + " " + String.format(loc,"%.2f", cost));
                }
            }
            // A failed read leaves the balance label as it was.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                //do nothing
            }
        });
    }
}
