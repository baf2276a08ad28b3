/*
 * Lists languages as tappable rows. The title of each entry whose isSelected() is true uses the
 * primary colour, and the rest use the black404852 colour. Taps report the bind-time index through
 * LanguageSelection, which must be set with setLanguageListner before any tap. The adapter never
 * changes isSelected itself.
 */
package com.velrivex.customer.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.bean.getlanguagelistresponse.PayloadGetLanguageListResponse;
import com.velrivex.customer.utils.SetFontTypeFace;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    /**
     * The constructor's list is kept as is, not copied.
     */
    List<PayloadGetLanguageListResponse> arrayList = new ArrayList<>();
    LanguageSelection languageSelection;
    Context context;

    public LanguageAdapter(List<PayloadGetLanguageListResponse> payload) {
        arrayList = payload;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured before the holder is built, because the holder's constructor needs it for the
        // font and onBindViewHolder needs it for the colours.
        context = parent.getContext();
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final LanguageViewHolder holder, final int position) {
        holder.tvLanguageTitle.setText("" + arrayList.get(position).getTitle());
        if (arrayList.get(position).isSelected()) {
            holder.tvLanguageTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.tvLanguageTitle.setTextColor(context.getResources().getColor(R.color.black404852));
        }
        // The last row's divider is made invisible, so it keeps its space. Every other row resets
        // it to visible, so recycled rows do not carry the hidden state.
        if(position==arrayList.size()-1)
        {
            holder.ViewDivider.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.ViewDivider.setVisibility(View.VISIBLE);
        }
        holder.llLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time, so the row must be rebound for the callback to
                // follow moves.
                languageSelection.setOnClickLanguage(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Inner class so it can use the context captured in onCreateViewHolder.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llLanguage;
        private TextView tvLanguageTitle;
        private View ViewDivider;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            llLanguage = itemView.findViewById(R.id.llLanguage);
            tvLanguageTitle = itemView.findViewById(R.id.tvLanguageTitle);
            ViewDivider = itemView.findViewById(R.id.ViewDivider);

            tvLanguageTitle.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        }
    }

    public void setLanguageListner(LanguageSelection listener) {
        this.languageSelection = listener;
    }

    public interface LanguageSelection {
        void setOnClickLanguage(int position);
    }
}
