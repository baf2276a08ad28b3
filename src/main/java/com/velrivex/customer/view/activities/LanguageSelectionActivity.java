/*
 * Chooses the app's language before anything else is shown. onCreate skips to MainActivity when a
 * language code is already stored, else asks loadLanguages for the list and shows it; a pick
 * passes the code to chooseLanguage, which stores that language's labels and then calls openMain.
 * loadLanguages and chooseLanguage are static and also serve the language dialog of MainActivity.
 */
package com.velrivex.customer.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.getlanguagelistresponse.PayloadGetLanguageListResponse;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.adapters.LanguageSelectionAdapter;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher. On the first start it lists the server's languages; a pick stores the language
 * and its labels and opens MainActivity. Once a language is stored, it opens MainActivity at once.
 */
public class LanguageSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LANGUAGE_CODE is read from the stored labels, so this passes only after a pick whose
        // labels held that key; returning before setContentView shows no list at all.
        if (!TextUtils.isEmpty(Utility.getLanguageString(this, "LANGUAGE_CODE"))) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_language_selection);
        RecyclerView rvLanguage = findViewById(R.id.rvLanguage);
        rvLanguage.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is made inside the callback, so the list stays empty until the server
        // answers.
        loadLanguages(languages -> {
            LanguageSelectionAdapter adapter = new LanguageSelectionAdapter(languages);
            adapter.setLanguageLister(position ->
                    chooseLanguage(this, languages.get(position).getLanguageCode(), this::openMain));
            rvLanguage.setAdapter(adapter);
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes this screen off the stack, so Back from MainActivity does not return to
        // the language list.
        finish();
    }

    private static ApiService api() {
        return NetworkManager.createRetrofit().create(ApiService.class);
    }

    /** Hands the server's languages to onLoaded. */
    static void loadLanguages(Consumer<List<PayloadGetLanguageListResponse>> onLoaded) {
        api().callGetLanguageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Any other answer calls nothing, so onLoaded runs at most once and only with
                    // a list; errors are only printed.
                    if (response.code() == 200 && response.body() != null
                            && response.body().getStatus().equalsIgnoreCase("200")) {
                        onLoaded.accept(response.body().getPayload());
                    }
                }, Throwable::printStackTrace);
    }

    /** Fetches the labels of a language, stores them as the chosen language, then runs onStored. */
    static void chooseLanguage(Context context, String languageCode, Runnable onStored) {
        api().callGetLanguageLabels(languageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code() == 200 && response.body() != null
                            && response.body().getStatus().equalsIgnoreCase("200")) {
                        // The new labels replace all earlier ones before onStored runs, so the
                        // next screen reads the new language.
                        Utility.setLanguageStrings(context, response.body().getPayload());
                        onStored.run();
                    }
                }, Throwable::printStackTrace);
    }
}
