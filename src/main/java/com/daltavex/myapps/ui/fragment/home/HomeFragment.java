/*
 * Shows the app functions from HomeViewModel as checkable rows, keeps a running count and total
 * price of the checked rows, and shows that total on the bill button. Each delivery from the view
 * model recounts count, tempCost and aBooleanWebSelected from the rows' selected flags, and row
 * clicks then adjust those three by hand. Pressing the button opens PayActivity with the checked
 * rows and the total, or opens a contact dialog when nothing is checked.
 */
package com.daltavex.myapps.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.daltavex.myapps.Models.SelectFromList;
import com.daltavex.myapps.MyAdapters.CustomList;
import com.daltavex.myapps.MyFun.Animate;
import com.daltavex.myapps.MyFun.CurrentUser;
import com.daltavex.myapps.MyFun.Utils;
import com.daltavex.myapps.R;
import com.daltavex.myapps.ui.activities.PayActivity;

import java.util.ArrayList;
import java.util.Locale;

public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;
    ListView listView;
    Button getBill;
    CustomList adapter;
    Context context;
    ProgressBar progressBar;
    /**
     * count and tempCost are kept in step with the selected flags in selectedFunctionArray. The
     * bill button uses count to choose between checkout and the contact dialog.
     */
    int count=0;
    int tempCost=0;
    boolean aBooleanWebSelected;
    /**
     * After the first delivery this holds the same list object the view model published. Toggling
     * a row therefore marks the view model's items too, and a redelivery after the view is
     * recreated keeps the choices.
     */
    ArrayList<SelectFromList> selectedFunctionArray = new ArrayList<>();

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        View root = inflater.inflate(R.layout.fragment_home, container, false);
        listView = root.findViewById(R.id.listMain);
        getBill = root.findViewById(R.id.getBill);
        context = getContext();
        progressBar = root.findViewById(R.id.progressBar);
        // The animated setProgress overload exists only from API 24 on, so older devices keep the
        // bar's default progress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(25, true);
        }
        progressBar.setVisibility(View.VISIBLE);
        //to load the custom Adapter (Single Tick); it starts empty, as each delivery adds its rows
        adapter = new CustomList(context, R.layout.list_single_cb, new ArrayList<>());
        listView.setAdapter(adapter);
        //We set data from firebase database to the live data of List<SelectFromList>
        homeViewModel.getFunctionList().observe(getViewLifecycleOwner(), selectFromLists -> {
            progressBar.setVisibility(View.GONE);
            selectedFunctionArray = selectFromLists;
            adapter.setListData(selectedFunctionArray);
            refreshTempCostCountWebselected(selectedFunctionArray); //to refresh or to know next state after every function
        });
        //item on list click response
        listView.setOnItemClickListener((parent, view, position, id) -> {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button_press_anim));
            CheckBox cb = view.findViewById(R.id.cb);
            //To find selected function name
            SelectFromList obj = (SelectFromList) parent.getItemAtPosition(position);
            // The tapped row's price is added when it is checked and subtracted when it is
            // unchecked. For a 500 row, the total goes from 1000 to 1500 and back to 1000.
            int tempPrice = Utils.getInt(obj);
            if (cb.isChecked()) {
                //since it is a check box it just reverse base on the position of cb if true true false
                // and if false false to true
                count--;
                obj.setSelected(false);
                selectedFunctionArray.set(position, obj);
                cb.setChecked(false);
                tempCost = tempCost - tempPrice;
                // Only row 0 drives aBooleanWebSelected, which is later sent to PayActivity as
                // webSelected.
                if(position==0){
                    aBooleanWebSelected = false;
                }
            } else {
                count++;
                obj.setSelected(true);
                selectedFunctionArray.set(position, obj);
                tempCost = tempCost + tempPrice;
                cb.setChecked(true);
                if(position==0){
                    aBooleanWebSelected = true;
                }
            }
            // INR totals are shown unchanged. Other totals are multiplied by the rate string from
            // Utils.getRateOfUSD and printed with two decimals in the device locale, so with a
            // rate of "0.012" a total of 1500 shows as 18.00.
            if (CurrentUser.getCurracyCode(context).equals("INR")) {
                getBill.setText("Your Cart Value is " + "\u20B9" + " " + tempCost);
            }else {
                double cost = tempCost * Double.parseDouble(Utils.getRateOfUSD(context));
                Locale loc = context.getResources().getConfiguration().locale;
                getBill.setText("Your Cart Value is " + "$" + " " + String.format(loc,"%.2f", cost));
            }
        });
        //get bill button on click response
        getBill.setOnClickListener(v -> {
            Animate.animb(getBill,context);
            // A count above zero means at least one row is checked. Only then are the checked rows
            // collected, in list order, for PayActivity.
            if(count>0){
                ArrayList<SelectFromList> selectedFunctions = new ArrayList<>();
                final int selectedFunctionArraySize = selectedFunctionArray.size();
                for (int i = 0; i < selectedFunctionArraySize; ++i) {
                    if (selectedFunctionArray.get(i).isSelected()) {
                        selectedFunctions.add(selectedFunctionArray.get(i)); //for getting selected objects
                    }
                }
                Intent i = new Intent(context, PayActivity.class);
                i.putExtra("cost",tempCost);
                i.putExtra("webSelected",aBooleanWebSelected);
                i.putExtra("selectedFun",selectedFunctions);
                i.putExtra("text","We will Contact You As Soon As Possible.");
                i.putExtra("pname","App Development");
                startActivity(i);
                // Swaps the default activity transition for a fade. It has to follow startActivity
                // to apply to that launch.
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }else {
                Utils.ContactDialouge(context,"New Order.","Hey..\n\n I want to create an Android App.").show();
            }
        });
        return root;
    }

    /** @noinspection ConstantConditions*/
    private void refreshTempCostCountWebselected(ArrayList<SelectFromList> selectedFunctionArray) {
        //to know selected functions count and cost, counted anew on each delivery
        count = 0;
        tempCost = 0;
        // Sums the prices of the selected rows. aBooleanWebSelected is written only when row 0 is
        // selected, so an unselected row 0 leaves the earlier value in place.
        int size = selectedFunctionArray.size();
        for (int i=0;i<size;i++){
            SelectFromList selectFromList = selectedFunctionArray.get(i);
            if(selectFromList.isSelected()){
                count++;
                tempCost = tempCost + Utils.getInt(selectFromList);
                if(i==0){
                    aBooleanWebSelected = selectFromList.isSelected();
                }
            }
            // The label is rewritten on each pass once the running total is non-zero, so the last
            // write shows the full sum. With no selected rows the label keeps its old text.
            if(tempCost!=0){
                if (CurrentUser.getCurracyCode(context).equals("INR")) {
                    getBill.setText("Your Cart Value is " + "\u20B9" + " " + tempCost);
                }else {
                    double cost = tempCost * Double.parseDouble(Utils.getRateOfUSD(context));
                    Locale loc = context.getResources().getConfiguration().locale;
                    getBill.setText("Your Cart Value is " + "$" + " " + String.format(loc,"%.2f", cost));
                }
            }
        }
    }
}
