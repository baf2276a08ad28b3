/*
 * Shows item options grouped by category: each row holds a category title and a nested vertical
 * list of that category's options. onBindViewHolder picks a checkbox list (ItemOptionMultiAdapter)
 * when the category's getIsMulti() is true, and a radio list (ItemOptionSingleAdapter) otherwise.
 * A tap inside a nested list reports only the option index. The closure here adds the category
 * index and passes both to the OnClickItemOption given to setListener. That listener is called
 * without a check, so it must be set before the first tap.
 */
package com.velrivex.customer.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemOptionItemDetail;
import com.velrivex.customer.utils.SetFontTypeFace;

import java.util.ArrayList;
import java.util.List;

public class AdditionalItemCategoryAdapter extends RecyclerView.Adapter<AdditionalItemCategoryAdapter.AdditionalItemCategoryViewHolder> {

    /**
     * Holds the list passed to the constructor rather than a copy, so the row count follows that
     * list.
     */
    List<ItemOptionItemDetail> arrayList = new ArrayList<>();
    Context context;
    OnClickItemOption onClickItemOption;
    String currancy;

    public AdditionalItemCategoryAdapter(Context context,List<ItemOptionItemDetail> resultsItem, String currancy) {
        this.context  = context;
        this.arrayList =  resultsItem;
        this.currancy =  currancy;
    }
    @NonNull
    @Override
    public AdditionalItemCategoryAdapter.AdditionalItemCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_explore, parent, false);
        return new AdditionalItemCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdditionalItemCategoryAdapter.AdditionalItemCategoryViewHolder holder, int categoryPosition) {
        holder.txtMarkets.setText(arrayList.get(categoryPosition).getTitleCat());
        if(arrayList.get(categoryPosition).getIsMulti()) {
            // A new nested adapter is built on every bind, so a recycled row always shows the
            // options of the category it is now bound to.
            ItemOptionMultiAdapter itemOptionMultiAdapter = new ItemOptionMultiAdapter(context, arrayList.get(categoryPosition).getItemOptionList(),currancy);
            holder.rvItems.setAdapter(itemOptionMultiAdapter);
            itemOptionMultiAdapter.setListener(new ItemOptionMultiAdapter.OnMultiSelctionAdapter() {
                @Override
                public void onMultipleSelctionClick(int position) {
                    // categoryPosition is the index captured at bind time; tapping the third
                    // option of the second category calls onClickItemOPtionPosition(1, 2).
                    onClickItemOption.onClickItemOPtionPosition(categoryPosition,position);
                }
            });

        }else{
            ItemOptionSingleAdapter itemOptionSingleAdapter = new ItemOptionSingleAdapter(context, arrayList.get(categoryPosition).getItemOptionList(),currancy);
            holder.rvItems.setAdapter(itemOptionSingleAdapter);
            itemOptionSingleAdapter.setListener(new ItemOptionSingleAdapter.OnSingleSelctionAdapter() {
                @Override
                public void onSingleSelctionClick(int position) {
                    onClickItemOption.onClickItemOPtionPosition(categoryPosition,position);
                }
            });
        }
    }
    public void setListener(OnClickItemOption onClickItemOption) {
        this.onClickItemOption = onClickItemOption;
    }
    public interface OnClickItemOption{
        void onClickItemOPtionPosition(int position, int subPosition);
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * Inner (non-static) class so it can reach the adapter's context for the font, colour and
     * layout manager.
     */
    public class AdditionalItemCategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView txtMarkets;
        private TextView txtViewAll;
        private RecyclerView rvItems;
        private LinearLayout llMain;
        public AdditionalItemCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            llMain=itemView.findViewById(R.id.llMain);
            txtMarkets=itemView.findViewById(R.id.txt_markets);
            txtViewAll=itemView.findViewById(R.id.txt_view_all);
            rvItems=itemView.findViewById(R.id.rv_items);
            // The shared row layout's view-all label is hidden for these rows.
            txtViewAll.setVisibility(View.GONE);
            txtMarkets.setTypeface(SetFontTypeFace.setSFProTextBold(context));

            llMain.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            // The layout manager is set once per holder; each bind only swaps the nested adapter.
            rvItems.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        }
    }
}
