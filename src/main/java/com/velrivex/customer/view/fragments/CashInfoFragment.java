/*
 * Shows one of two payment explanations, chosen by a status string passed to the constructor. For
 * "Google" it shows the Google Pay texts; any other value shows the cash-on-delivery texts. The
 * status travels in the fragment's arguments and is read back in onViewCreated. All visible text
 * comes from the localized strings in Utility. The back arrow returns through the main activity.
 */
package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrivex.customer.R;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.Utility;

@SuppressLint("ValidFragment")
public class CashInfoFragment extends Fragment
{

    View view;
    private ImageView imgHomeasup;
    private TextView toolbarTitle;
    private ImageView img2;
    private TextView txtPaymentCashLbl;
    private TextView txtPaymentCashDescriptionlbl;

    /**
     * Holds the value read from the arguments in onViewCreated; the empty initial value is
     * replaced there.
     */
    private String status = "";

    public CashInfoFragment() {
    }

    @SuppressLint("ValidFragment")
    public CashInfoFragment(String status) {
        // Stored in the arguments Bundle instead of a field, so the framework restores it when the
        // fragment is recreated.
        Bundle args = new Bundle();
        args.putString("STATUS", status);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_cash_info, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects arguments placed by the one-argument constructor; the no-argument constructor
        // sets none.
        status = getArguments().getString("STATUS");

        imgHomeasup = view.findViewById(R.id.img_homeasup);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        img2 = view.findViewById(R.id.img2);
        txtPaymentCashLbl = view.findViewById(R.id.txt_payment_cash_lbl);
        txtPaymentCashDescriptionlbl = view.findViewById(R.id.txt_payment_cash__descriptionlbl);

        // The match is exact and case-sensitive: "Google" picks the Google Pay texts, while
        // "google", "Cash" or "" all fall to the cash texts.
        if ((status).equals("Google"))
        {
            // Concatenating with "" makes the localized value a String before it reaches setText.
            txtPaymentCashLbl.setText("" + Utility.getLanguageString(getContext(), "LBL_PAY_WITH_GOOGLE_PAY"));
            txtPaymentCashDescriptionlbl.setText("" + Utility.getLanguageString(getContext(), "LBL_YOU_CAN_ORDER_PLACE_WITH_GOOGLE_PAY"));
        }
        else
        {
            txtPaymentCashLbl.setText("" + Utility.getLanguageString(getContext(), "LBL_ORDER_PAYMENT_WITH_CASH"));
            txtPaymentCashDescriptionlbl.setText("" + Utility.getLanguageString(getContext(), "LBL_DELIVERY_BOY_PHONE_WILL_SHOW_PAYMENT_ORDER_COMPLETION"));
        }

        imgHomeasup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Leaves the same way as the system back key, through the main activity.
                MainActivityContext.getMainActivity().onBackPressed();
            }
        });
    }
}
