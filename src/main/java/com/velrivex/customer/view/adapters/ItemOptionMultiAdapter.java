/*
 * Lists the options of one multi-choice category, one row per option with a checkbox, title and
 * price. The checkbox shows the option's isClicked flag. The adapter never changes that flag; it
 * only reports the tapped position through OnMultiSelctionAdapter, so the checked state comes from
 * what the listener writes into the list before it is rebound. Tapping the checkbox is routed to
 * the row click, so both taps report the same way.
 */
package com.velrivex.customer.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemOptionList;
import com.velrivex.customer.utils.SetFontTypeFace;

import java.util.ArrayList;
import java.util.List;

public class ItemOptionMultiAdapter extends RecyclerView.Adapter<ItemOptionMultiAdapter.ItemOptionMultiViewHolder> {

    /**
     * This is the same list object as the constructor argument, so updateList also changes the
     * caller's list.
     */
    List<ItemOptionList> arrayList = new ArrayList<>();
    Context context;
    OnMultiSelctionAdapter onMultiSelctionAdapter;
    String currancy;
    public ItemOptionMultiAdapter(Context context, List<ItemOptionList> resultsItem, String currancy) {
        this.context  = context;
        this.arrayList =  resultsItem;
        this.currancy =  currancy;
    }
    @NonNull
    @Override
    public ItemOptionMultiAdapter.ItemOptionMultiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_additional_item, parent, false);
        return new ItemOptionMultiViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ItemOptionMultiAdapter.ItemOptionMultiViewHolder holder, int position) {
        // String concatenation turns a null title into the text null.
        holder.txtTitleName.setText(""+arrayList.get(position).getTitle());
        // The price is shown with two decimals after the currency text and a space; for example,
        // currancy "$" and 4.5 give "$ 4.50". The decimal separator follows the default locale.
        holder.txtOptionPrice.setText(currancy+" "+ String.format("%.2f", arrayList.get(position).getPrice()));
        if(arrayList.get(position).isClicked()) {
            holder.checkbox.setChecked(true);
        }else{
            holder.checkbox.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index at bind time; setListener must have been called before the
                // first tap.
                onMultiSelctionAdapter.onMultipleSelctionClick(position);
            }
        });
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the row's click listener, so checkbox and row taps produce one
                // identical callback.
                holder.itemView.performClick();
            }
        });
        // Only the last row loses its divider.
        if(position==(arrayList.size()-1)){
            holder.ViewDivider.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setListener(OnMultiSelctionAdapter onMultiSelctionAdapter) {
        this.onMultiSelctionAdapter = onMultiSelctionAdapter;
    }
    public class ItemOptionMultiViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitleName;
        private TextView txtOptionPrice;
        private CheckBox checkbox;
        private View ViewDivider;
        public ItemOptionMultiViewHolder(@NonNull View itemView) {
            super(itemView);
            checkbox=itemView.findViewById(R.id.checkbox);
            txtTitleName=itemView.findViewById(R.id.txtTitleName);
            ViewDivider=itemView.findViewById(R.id.ViewDivider);
            txtOptionPrice=itemView.findViewById(R.id.txtOptionPrice);

            txtOptionPrice.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
            txtTitleName.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
            txtOptionPrice.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        }
    }
    public interface OnMultiSelctionAdapter{
        void onMultipleSelctionClick(int position);
    }

    public void updateList(List<ItemOptionList> list) {
        arrayList.clear();
        arrayList.addAll(list);
        // notifyDataSetChanged rebinds every row, including the checkbox states.
        notifyDataSetChanged();
    }
}
