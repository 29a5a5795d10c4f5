/*
 * Turns a list of SelectFromList entries into rows with a name, an image, a price line and a
 * checkbox whose state is written back to the entry. getView inflates list_single_cb on first use,
 * caches its views in a ViewHolder kept as the row's tag, and re-tags the checkbox with the
 * current entry on every bind so one listener per row always updates the right entry. Prices are
 * shown as stored when the user's currency is INR; otherwise they are multiplied by a stored rate
 * and shown with a dollar sign. The setListData overloads append to the same list the base
 * ArrayAdapter was built on and then refresh.
 */
package com.daltavex.myapps.MyAdapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.daltavex.myapps.Models.SelectFromList;
import com.daltavex.myapps.MyFun.CurrentUser;
import com.daltavex.myapps.MyFun.Utils;
import com.daltavex.myapps.R;

import java.util.ArrayList;
import java.util.Locale;

public class CustomList extends ArrayAdapter<SelectFromList> {

    private int layoutResourceId;
    private final Context context;
    private final boolean cb = false;
    private ArrayList<SelectFromList> listData;

    public CustomList(Context context, int layoutResourceId, ArrayList<SelectFromList> listData) {
        super(context, layoutResourceId, listData);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.listData = listData;
    }

    /**
     * Appends rather than replaces, so earlier entries and any duplicates stay in the list.
     */
    public void setListData(ArrayList<SelectFromList> mListData) {
        this.listData.addAll(mListData);
        notifyDataSetChanged();
    }

    public void setListData(SelectFromList mListData) {
        this.listData.add(mListData);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // The layout passed to the constructor is not used here; every row is built from
            // list_single_cb.
            view = inflater.inflate(R.layout.list_single_cb, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.text = view.findViewById(R.id.txt);
            viewHolder.imageView = view.findViewById(R.id.img);
            viewHolder.checkbox = view.findViewById(R.id.cb);
            viewHolder.subText = view.findViewById(R.id.subtxt);

            // The listener reads the checkbox tag when the event fires, not when the listener is
            // created, so a recycled row updates whichever entry it was last bound to.
            viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SelectFromList element = (SelectFromList) viewHolder.checkbox.getTag();
                    element.setSelected(buttonView.isChecked());
                }
            });
            view.setTag(viewHolder);
            viewHolder.checkbox.setTag(listData.get(position));

        } else {
            ((ViewHolder) view.getTag()).checkbox.setTag(listData.get(position));
        }
        final ViewHolder holder = (ViewHolder) view.getTag();
        holder.text.setText(listData.get(position).getName());

        // A null price or the text "Free" both fall through to the "Free" label.
        if (listData.get(position).getSubText() != null && !listData.get(position).getSubText().equals("Free")) {
            if (CurrentUser.getCurracyCode(context).equals("INR")) {
                holder.subText.setText(listData.get(position).getSubText());

            } else {
                // convert the price to USD using the stored exchange rate
                double price = Utils.getInt(listData.get(position));
                // The rate is stored as text and parsed here; text that is not a number makes
                // parseDouble throw NumberFormatException.
                double usd = Double.parseDouble(Utils.getRateOfUSD(context));
                // Example: a price of 100 with a rate of 0.012 gives 1.2, which is shown as "$
                // 1.20".
                usd = price * usd;
                Locale currentLocale = context.getResources().getConfiguration().locale;
                // Formatting with the device locale means the decimal separator follows it, so a
                // German locale shows "1,20".
                String usdText = String.format(currentLocale, "%.2f", usd);
                holder.subText.setText("$ " + usdText);
            }
        } else {
            holder.subText.setText("Free");
        }


        // This runs after the checkbox has been re-tagged. If setChecked fires the listener, it
        // writes the entry's own value back to that same entry and not to a previous one.
        holder.checkbox.setChecked(listData.get(position).isSelected());

        // Glide caches both source and resized images on disk, shows ic_failedimage if loading
        // fails, and fades the image in over 3000 ms.
        Glide.with(context).load(listData.get(position).getImgLink())
                .apply(RequestOptions.skipMemoryCacheOf(false))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .error(R.drawable.ic_failedimage)
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade(3000))
                .into(holder.imageView);

        holder.imageView.setBackground(null);

        return view;
    }


    /**
     * Holds the row's child views, so findViewById runs once per inflated row instead of on every
     * bind.
     */
    static class ViewHolder {
        protected TextView text;
        protected ImageView imageView;
        protected TextView subText;
        protected CheckBox checkbox;
    }
}
