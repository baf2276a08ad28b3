/*
 * Lists the options of one single-choice category, one row per option with a radio button, title
 * and price. Each row has its own RadioButton instead of sharing a group, so which row appears
 * selected comes entirely from the isClicked flags in the list. Clicks only report the bind-time
 * position to OnSingleSelctionAdapter; the listener updates the flags and the list is rebound. A
 * tap on the radio button is passed on to the row click.
 */
package com.velrivex.customer.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemOptionList;
import com.velrivex.customer.utils.SetFontTypeFace;

import java.util.ArrayList;
import java.util.List;

public class ItemOptionSingleAdapter extends RecyclerView.Adapter<ItemOptionSingleAdapter.ItemOptionSingleViewHolder> {

    /**
     * Holds the constructor's list itself, so updateList clears and refills the caller's list as
     * well.
     */
    List<ItemOptionList> arrayList = new ArrayList<>();
    Context context;
    OnSingleSelctionAdapter onSingleSelctionAdapter;
    String currancy;
    public ItemOptionSingleAdapter(Context context, List<ItemOptionList> resultsItem, String currancy) {
        this.context  = context;
        this.arrayList =  resultsItem;
        this.currancy =  currancy;
    }
    @NonNull
    @Override
    public ItemOptionSingleAdapter.ItemOptionSingleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_additional_item_radio, parent, false);
        return new ItemOptionSingleViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ItemOptionSingleAdapter.ItemOptionSingleViewHolder holder, int position) {
        holder.txtTitleName.setText(""+arrayList.get(position).getTitle());
        // The price is shown with two decimals after the currency text; for example, currancy "$"
        // and 12.0 give "$ 12.00". The decimal mark follows the default locale.
        holder.txtOptionPrice.setText(currancy+" "+ String.format("%.2f", arrayList.get(position).getPrice()));
        // Both branches set the state, so a recycled row never keeps the previous option's check.
        if(arrayList.get(position).isClicked()){
            holder.radioButton.setChecked(true);
        }else {
            holder.radioButton.setChecked(false);
        }
        // The last row hides its divider.
        if(position==(arrayList.size()-1)){
            holder.ViewDivider.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must be called before the first tap, because the listener is used
                // without a check.
                onSingleSelctionAdapter.onSingleSelctionClick(position);
            }
        });
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs the row listener above, so the radio button and the row report
                // the same position.
                holder.itemView.performClick();
            }
        });
    }

    public void setListener(OnSingleSelctionAdapter onSingleSelctionAdapter) {
        this.onSingleSelctionAdapter = onSingleSelctionAdapter;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    public class ItemOptionSingleViewHolder extends RecyclerView.ViewHolder {
        private RadioGroup radioGroup;
        private RadioButton radioButton;
        private TextView txtTitleName;
        private TextView txtOptionPrice;
        private View ViewDivider;
        public ItemOptionSingleViewHolder(@NonNull View itemView) {
            super(itemView);
            radioGroup=itemView.findViewById(R.id.radioGroup);
            radioButton=itemView.findViewById(R.id.radioButton);
            txtTitleName=itemView.findViewById(R.id.txtTitleName);
            txtOptionPrice=itemView.findViewById(R.id.txtOptionPrice);
            ViewDivider=itemView.findViewById(R.id.ViewDivider);

            txtOptionPrice.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
            txtTitleName.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
            txtOptionPrice.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        }
    }
    public interface OnSingleSelctionAdapter{
        void onSingleSelctionClick(int position);
    }

    /**
     * Replaces the contents in place and rebinds all rows with notifyDataSetChanged.
     */
    public void updateList(List<ItemOptionList> list) {
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }
}
