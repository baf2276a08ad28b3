/*
 * Shows one FAQ answer page in a WebView. onViewCreated binds the views and reads the URL
 * argument, then initView configures the WebView and loads the page unless the device is offline.
 * A WebViewClient shows a progress dialog when a page starts loading, dismisses it when the page
 * finishes, and shows a toast on load errors. onResume sets the toolbar title and back arrow, and
 * onDestroyView hides the keyboard.
 */
package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrivex.customer.R;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;

/**
 * Shows one FAQ answer page in a WebView; the URL comes from the constructor, kept in the
 * arguments so that it survives the fragment's recreation.
 */
@SuppressLint("ValidFragment")
public class FAQWebViewFragment extends Fragment {
    View view;
    private ImageView imgHomeasup, img2;
    private TextView toolbarTitle;
    private WebView webviewFaq;
    /**
     * Empty until onViewCreated reads it from the arguments.
     */
    String webUrl = "";
    CustomProgressBar customProgressBar = new CustomProgressBar();

    /**
     * No-argument constructor for system recreation; the URL then comes back from the saved
     * arguments.
     */
    public FAQWebViewFragment() {
    }

    @SuppressLint("ValidFragment")
    public FAQWebViewFragment(String url) {
        Bundle args = new Bundle();
        args.putString("URL", url);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_faqweb_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webviewFaq = view.findViewById(R.id.webview_faq);
        imgHomeasup = view.findViewById(R.id.img_homeasup);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        img2 = view.findViewById(R.id.img2);
        toolbarTitle.setTypeface(SetFontTypeFace.setSFProTextSemibold(getActivity()));
        // Precondition: arguments must have been set, as the one-argument constructor does.
        webUrl = getArguments().getString("URL");
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        setHeader();
    }

    private void initView() {
        MainActivity.bottomMenuVisible(false);
        // When offline it shows a dialog, and the WebView stays blank because nothing is loaded.
        if (!ConnectionUtil.isInternetAvailable(getActivity())) {
            GlobalMethods.Dialog(getActivity(), "" + Utility.getLanguageString(getActivity(), "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(getActivity(), "LBL_OK"));
        } else {
            try {
                // JavaScript and built-in zoom are enabled; the wide viewport plus overview mode
                // zooms the page out so its width fits the screen.
                webviewFaq.getSettings().setJavaScriptEnabled(true);
                webviewFaq.getSettings().setBuiltInZoomControls(true);
                webviewFaq.getSettings().setUseWideViewPort(true);
                webviewFaq.getSettings().setLoadWithOverviewMode(true);

                // Setting a WebViewClient keeps followed links inside this WebView instead of
                // handing them to a browser.
                webviewFaq.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        Log.e("Eroor", "Error" + errorCode + "==" + failingUrl);
                        // The error description is shown to the user as a short toast.
                        Toast.makeText(view.getContext(), description, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // Fires for every page start, including links followed inside the WebView,
                        // so the dialog reappears on each navigation.
                        CustomProgressBar.show(getActivity(), "Loading...");
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        CustomProgressBar.getDialog().dismiss();
                        webviewFaq.getUrl();
                    }
                });
                // Loading starts only after the client is set, so the first page start already
                // shows the progress dialog.
                webviewFaq.loadUrl(webUrl);
            } catch (Exception e) {
                Log.e("PrintStack", "PrintStackEroor==>" + e.getLocalizedMessage());
            }

        }
    }

    private void setHeader() {
        // The title is always the localized FAQ label, not the question text.
        toolbarTitle.setText("" + Utility.getLanguageString(getActivity(), "LBL_FAQ"));
        imgHomeasup.setImageResource(R.drawable.ic_back_arrow);
        imgHomeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivityContext.getMainActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard when this fragment's view is torn down.
        GlobalMethods.hideKeyboard(getActivity());
    }
}
