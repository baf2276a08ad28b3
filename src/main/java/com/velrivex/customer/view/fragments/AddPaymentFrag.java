/*
 * Builds a card from four text fields and lets Save through only when none of them is empty after
 * trimming. callAddCardApi then posts the fields with the signed-in user's id from the USERID
 * preference. A success answer shows a toast and goes back through MainActivity's back handling,
 * so the form closes; any other answer keeps the form open. The progress dialog uses
 * CustomProgressBar's static show and getDialog, opening when the request subscribes and closing
 * on the answer or on an error.
 */
package com.velrivex.customer.view.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.CardModel;
import com.velrivex.customer.bean.getcardapiresponse.AddCardResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.widgets.CustomProgressBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Adds a card for the signed-in user (number, holder's name, expiry date, CVV). The server keeps
 * it as brand, last four digits and id; back in the basket it is listed with the payment methods.
 */
public class AddPaymentFrag extends Fragment {

    /**
     * Kept as fields because the Save click reads them after onViewCreated returns.
     */
    private EditText edtCardNumber, edtCardHolderName, edtCardExpiryDate, edtCVV;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_payment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtSave = view.findViewById(R.id.txtSave);
        edtCardNumber = view.findViewById(R.id.edtCardNumber);
        edtCardHolderName = view.findViewById(R.id.edtCardHolderName);
        edtCardExpiryDate = view.findViewById(R.id.edtCardExpiryDate);
        edtCVV = view.findViewById(R.id.edtCVV);

        txtTitle.setText(Utility.getLanguageString(getActivity(), "LBL_ADD_CARD"));
        edtCardNumber.setHint(Utility.getLanguageString(getActivity(), "LBL_CARD_NUMBER"));
        edtCardHolderName.setHint(Utility.getLanguageString(getActivity(), "LBL_CARD_HOLDER_NAME"));
        edtCardExpiryDate.setHint(Utility.getLanguageString(getActivity(), "LBL_CARD_EXPIRY_DATE"));
        edtCVV.setHint(Utility.getLanguageString(getActivity(), "LBL_CVV"));
        txtSave.setText(Utility.getLanguageString(getActivity(), "LBL_SAVE"));
        txtTitle.setTypeface(SetFontTypeFace.setSFProTextBold(getActivity()));
        txtSave.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));

        // Back goes through MainActivity's own back handling, which is also the path taken after a
        // successful save.
        view.findViewById(R.id.img_homeasup).setOnClickListener(v -> MainActivityContext.getMainActivity().onBackPressed());
        txtSave.setOnClickListener(v -> {
            // All four values are trimmed. The id 0 and the false flag stay in the model, because
            // the request only sends the number, holder name, expiry date and CVV.
            CardModel card = new CardModel(0, edtCardNumber.getText().toString().trim(), edtCardHolderName.getText().toString().trim(),
                    edtCardExpiryDate.getText().toString().trim(), edtCVV.getText().toString().trim(), false);
            // Only emptiness is checked here, so a number like "12" or any expiry text passes
            // through, and format checks are left to the server's answer.
            if (TextUtils.isEmpty(card.getCardNumber()) || TextUtils.isEmpty(card.getCardHolderName())
                    || TextUtils.isEmpty(card.getCardExpiryDate()) || TextUtils.isEmpty(card.getCVV())) {
                GlobalMethods.Dialog(getActivity(), Utility.getLanguageString(getActivity(), "MSG_PLEASE_FILL_CARD_DETAILS"), Utility.getLanguageString(getActivity(), "LBL_OK"));
            } else {
                callAddCardApi(card);
            }
        });
    }

    private void callAddCardApi(CardModel card) {
        // With no connection only a dialog appears, and no request or progress dialog is started.
        if (!ConnectionUtil.isInternetAvailable(getActivity())) {
            GlobalMethods.Dialog(getActivity(), Utility.getLanguageString(getActivity(), "MSG_PLEASE_TURN_ON_INTERNET"), Utility.getLanguageString(getActivity(), "LBL_OK"));
            return;
        }
        // The user id comes from the USERID preference, which sign-up (VerifyMobileActivity)
        // writes from the server's consumer id.
        NetworkManager.createRetrofit().create(ApiService.class)
                .callAddCardApi(Utility.getStringSharedPreferences(getActivity(), "USERID"), card.getCardNumber(), card.getCardHolderName(),
                        card.getCardExpiryDate(), card.getCVV(), Utility.getLanguageString(getActivity(), "LANGUAGE_CODE"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<AddCardResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        CustomProgressBar.show(getActivity(), "");
                    }

                    @Override
                    public void onNext(Response<AddCardResponse> response) {
                        // Closed before any branch, so every HTTP answer ends the progress dialog.
                        CustomProgressBar.getDialog().dismiss();
                        if (response.code() == 200) {
                            // A body status other than "200" shows nothing, and the form stays
                            // filled for another try.
                            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                Toast.makeText(getActivity(), Utility.getLanguageString(getActivity(), "MSG_CARD_ADDED_SUCCESSFULLY"), Toast.LENGTH_SHORT).show();
                                // The toast is shown first, then the fragment is left the same way
                                // the back arrow leaves it.
                                MainActivityContext.getMainActivity().onBackPressed();
                            }
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    // The raw error body is handed to errorResponseMsg. If reading
                                    // it throws, the generic server-problem dialog is shown
                                    // instead.
                                    GlobalMethods.errorResponseMsg(getActivity(), response.errorBody().string(), Utility.getLanguageString(getActivity(), "LBL_OK"));
                                }
                            } catch (Exception e) {
                                GlobalMethods.Dialog(getActivity(), Utility.getLanguageString(getActivity(), "MSG_OOPS_SERVER_PROBLEM"), Utility.getLanguageString(getActivity(), "LBL_OK"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure only closes the dialog, and the form stays as it
                        // was.
                        CustomProgressBar.getDialog().dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
