/*
 * Drives the app's start through Robolectric against the stub server from StubServerTestCase. On a
 * first start LanguageSelectionActivity lists the languages, and the test builds MainActivity from
 * the intent that the picker starts once a row is tapped. With a language already chosen and a
 * user signed in, the picker forwards at once, and the language is then changed from the menu
 * dialog on the fourth tab. Tab captions are read through the static MainActivity.tab_main and
 * compared with the stub server's labels for the chosen language.
 */
package com.velrivex.customer.view.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.testing.StubServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.LanguageApi;

public class StartTest extends StubServerTestCase {

    /**
     * Reads the caption from the txt_tab view inside the tab's custom view, so it needs the tab at
     * that position to have a custom view.
     */
    private static String tabText(int position) {
        return ((TextView) MainActivity.tab_main.getTabAt(position).getCustomView().findViewById(R.id.txt_tab)).getText().toString();
    }

    @Test
    public void firstStartListsLanguagesAndPickOpensMainInThatLanguage() {
        LanguageSelectionActivity launcher = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        RecyclerView rvLanguage = launcher.findViewById(R.id.rvLanguage);
        // The list fills after the languages arrive, so the test waits for both rows: English at
        // row 0 and the other language at row 1.
        waitUntil(() -> rvLanguage.getChildCount() == 2);
        assertEquals("English", ((TextView) rvLanguage.getChildAt(0).findViewById(R.id.tvLanguageTitle)).getText().toString());

        // Row 1 is the language whose "es" labels are expected on the tabs below.
        rvLanguage.getChildAt(1).performClick();
        // The choice is handled after the click returns, so the test peeks until an activity has
        // been started and only then takes its intent.
        waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, next).setup();
        // The expected captions come from the stub server's Spanish labels rather than literals,
        // so they follow its data.
        Map<String, String> spanish = server.area(LanguageApi.class).labels("es");
        assertEquals(4, MainActivity.tab_main.getTabCount());
        assertEquals(spanish.get("LBL_EXPLORE"), tabText(0));
        assertEquals(spanish.get("LBL_BASKET"), tabText(1));
        assertEquals(spanish.get("LBL_ORDER"), tabText(2));
        assertEquals(spanish.get("LBL_ACCOUNT"), tabText(3));
    }

    @Test
    public void laterStartSkipsTheLanguageScreenAndTheMenuChangesTheLanguage() {
        chooseLanguage("en");
        signInAs("1");
        LanguageSelectionActivity launcher = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        // With a language stored and a user signed in, the picker starts MainActivity during
        // setup, so nothing needs waiting here.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals(label("LBL_EXPLORE"), tabText(0));
        // Tab 3 is the account tab, and selecting it fills lvMenu.
        MainActivity.tab_main.getTabAt(3).select();
        android.widget.ListView lvMenu = main.get().findViewById(R.id.lvMenu);
        waitUntil(() -> lvMenu.getChildCount() > 0);
        // The scan has no end check, so it depends on the menu holding a row titled with the
        // language label.
        int language = 0;
        while (!((com.velrivex.customer.bean.DataModel) lvMenu.getItemAtPosition(language)).name.equals(label("LBL_LANGUAGE"))) {
            language++;
        }
        lvMenu.performItemClick(lvMenu.getChildAt(language), language, 0);

        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rvLanguage = dialog.findViewById(R.id.rvLanguage);
        waitUntil(() -> rvLanguage.getChildCount() == 2);
        TextView english = rvLanguage.getChildAt(0).findViewById(R.id.tvLanguageTitle);
        // In the dialog the current language, English, is shown in the primary colour.
        assertEquals(app.getResources().getColor(R.color.colorPrimary), english.getCurrentTextColor());

        // Here the click goes to llLanguage inside the row, not to the row itself as on the first
        // screen.
        rvLanguage.getChildAt(1).findViewById(R.id.llLanguage).performClick();
        // The change lands in two steps: first the stored language code becomes es, then the tab
        // caption catches up with the newly loaded label.
        waitUntil(() -> "es".equals(label("LANGUAGE_CODE")));
        waitUntil(() -> tabText(0).equals(label("LBL_EXPLORE")));
    }
}
