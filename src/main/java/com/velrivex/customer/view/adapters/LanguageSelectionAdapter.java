/*
 * Lists language titles as rows that report taps through OnLanguageSelection. The click listener
 * is attached once per holder in its constructor and reads getAdapterPosition() at tap time. It
 * therefore gives the row's current index rather than a position captured at bind.
 * setLanguageLister must be called before the first tap.
 */
package com.velrivex.customer.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.bean.getlanguagelistresponse.PayloadGetLanguageListResponse;

import java.util.ArrayList;
import java.util.List;

public class LanguageSelectionAdapter extends RecyclerView.Adapter<LanguageSelectionAdapter.LanguageSelectionViewHolder> {
    /**
     * Replaced by the constructor's list, which updateList then clears and refills in place.
     */
    List<PayloadGetLanguageListResponse> arrayList  =  new ArrayList<>();
    OnLanguageSelection listener;
    Context context;

    public LanguageSelectionAdapter(List<PayloadGetLanguageListResponse> payload) {
        this.arrayList = payload;
    }

    @NonNull
    @Override
    public LanguageSelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new LanguageSelectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_language_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageSelectionAdapter.LanguageSelectionViewHolder holder, int position) {
        // Only the title is bound; a null title shows as the text null.
        holder.tvLanguageTitle.setText(""+arrayList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class LanguageSelectionViewHolder extends RecyclerView.ViewHolder {
        TextView tvLanguageTitle;
        ImageView ivRightArrow;
        LinearLayout llMainLanguage;

        public LanguageSelectionViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLanguageTitle = itemView.findViewById(R.id.tvLanguageTitle);
            ivRightArrow = itemView.findViewById(R.id.ivRightArrow);
            llMainLanguage = itemView.findViewById(R.id.llMainLanguage);
            llMainLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the row has
                    // no current position, for example right after a data change and before
                    // layout. In that case the listener receives -1.
                    listener.onLanguageSelect(getAdapterPosition());
                }
            });
        }
    }

    public void setLanguageLister(LanguageSelectionAdapter.OnLanguageSelection listener) {
        this.listener = listener;
    }

    public interface OnLanguageSelection {
        void onLanguageSelect(int position);
    }

    public  void    updateList(List<PayloadGetLanguageListResponse> list) {
        arrayList.clear();
        arrayList.addAll(list);
        // Rebinds every row after the list contents are swapped.
        notifyDataSetChanged();
    }
}
