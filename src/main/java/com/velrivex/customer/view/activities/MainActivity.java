/*
 * Hosts the app's screens in main_frame and switches them from the bottom tabs and the side menu.
 * onCreate builds the four tabs, picks the starting one from WHEREFROM and opens it; onResume
 * rebuilds the side menu rows and refreshes the cart bar, since sign-in state and the cart change
 * while other screens are on top. Sign-in state is the is_Login preference read by isSignedIn, on
 * which the Order and Account tabs and several menu rows depend. Screens call the static
 * setNavigationView and bottomMenuVisible, which read the static views and so need onCreate to
 * have run.
 */
package com.velrivex.customer.view.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloudinary.Cloudinary;
import com.google.android.material.tabs.TabLayout;
import com.special.ResideMenu.ResideMenu;
import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.DataModel;
import com.velrivex.customer.bean.getstatuscartapiresponse.PayloadGetStatusCartResponse;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.adapters.DrawerItemCustomAdapter;
import com.velrivex.customer.view.adapters.LanguageAdapter;
import com.velrivex.customer.view.fragments.ChangePasswordFrag;
import com.velrivex.customer.view.fragments.CouponListingFragment;
import com.velrivex.customer.view.fragments.ExploreFragment;
import com.velrivex.customer.view.fragments.FaqCategoryFragment;
import com.velrivex.customer.view.fragments.NotificationsFragment;
import com.velrivex.customer.view.fragments.OrdersFrag;
import com.velrivex.customer.view.fragments.MyBasketFrag;
import com.velrivex.customer.view.fragments.RatingFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The frame of the app: the screens in main_frame, the tab bar (Explore, Basket, Order, Account),
 * the cart bar, and the side menu. Its views are static because the screens reach them directly.
 */
public class MainActivity extends AppCompatActivity {

    public static TabLayout tab_main;
    public static LinearLayout llCartNavigate;
    public static TextView txt_num_dishes;
    private static TextView txt_cart_total;
    public static ResideMenu resideMenu;
    /**
     * Rebuilt in each onCreate from GlobalMethods.getMyConfigs and shared with the screens through
     * this static field.
     */
    public static Cloudinary cloudinary;

    /**
     * Holds, at each index, the action of the side menu row at that index; setMenuRows fills it
     * along with the rows, so both must keep the same length and order.
     */
    private final List<Runnable> menuActions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered first so that screens created below can reach this activity through
        // MainActivityContext.
        MainActivityContext.setMainActivity(this);
        cloudinary = new Cloudinary(GlobalMethods.getMyConfigs());

        llCartNavigate = findViewById(R.id.llCartNavigate);
        txt_num_dishes = findViewById(R.id.txt_num_dishes);
        txt_cart_total = findViewById(R.id.txt_cart_total);
        TextView txtViewBasket = findViewById(R.id.txt_view_basket);
        txtViewBasket.setText(Utility.getLanguageString(this, "LBL_BASKET"));
        txtViewBasket.setTypeface(SetFontTypeFace.setSFProTextSemibold(this));
        // The basket opened from the cart bar goes on the back stack, so Back returns to the
        // screen beneath, unlike the basket opened from its tab.
        llCartNavigate.setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, new MyBasketFrag()).addToBackStack("").commit());

        tab_main = findViewById(R.id.tab_main);
        addTab("LBL_EXPLORE");
        addTab("LBL_BASKET");
        addTab("LBL_ORDER");
        addTab("LBL_ACCOUNT");
        // After sign-in the user comes back to the tab they came from (WHEREFROM), else to Explore.
        int tab = Math.max(0, Arrays.asList("FROMEXPLORE", "FROMBASKET", "FROMORDER", "FROMACCOUNT")
                .indexOf(getIntent().getStringExtra("WHEREFROM")));
        // Selected before the listener is added, so this does not call openTab; the explicit
        // openTab below does, once resideMenu exists. Example: "FROMORDER" gives index 2, while a
        // null or unknown extra gives -1, raised to 0 (Explore).
        tab_main.getTabAt(tab).select();
        tab_main.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                openTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again reloads its screen, or reopens the side menu on
                // Account.
                openTab(tab.getPosition());
            }
        });

        resideMenu = new ResideMenu(this);
        resideMenu.attachToActivity(this);
        if (tab == 3) {
            // The Account tab's side menu opens over Explore.
            openTab(0);
        }
        // Must come after resideMenu is created, since position 3 opens it.
        openTab(tab);
    }

    /** The side menu's rows and the cart bar are made here, as signing in or out changes them. */
    @Override
    protected void onResume() {
        super.onResume();
        setMenuRows();
        callGetStatusCartApi();
    }

    private static boolean isSignedIn(Context context) {
        // Only the exact string "true" counts; a missing key reads as "" and means a guest.
        return Utility.getStringSharedPreferences(context, "is_Login").equals("true");
    }

    /** A guest goes to sign-in; whereFrom tells it which tab sent them. */
    private void openSignIn(String whereFrom) {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("WHEREFROM", whereFrom);
        startActivity(intent);
    }

    private void addTab(String label) {
        View view = getLayoutInflater().inflate(R.layout.layout_tab, null);
        TextView txtTab = view.findViewById(R.id.txt_tab);
        txtTab.setText(Utility.getLanguageString(this, label));
        txtTab.setTypeface(SetFontTypeFace.setSFProTextMedium(this));
        tab_main.addTab(tab_main.newTab().setCustomView(view));
    }

    /**
     * Positions 0 to 3 follow the tab order; each tab replaces main_frame with no back-stack
     * entry, so Back does not step through tabs, and for a guest Order and Account open sign-in
     * and leave main_frame as it was.
     */
    private void openTab(int position) {
        showSelectedTab(position);
        if (position == 0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new ExploreFragment()).commit();
        } else if (position == 1) {
            Fragment basket = new MyBasketFrag();
            Bundle args = new Bundle();
            // "TAB" marks the basket as opened from the tab; the one from the cart bar gets no
            // arguments.
            args.putString("WHEREFROM", "TAB");
            basket.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, basket).commit();
        } else if (position == 2 && !isSignedIn(this)) {
            openSignIn("FROMORDER");
        } else if (position == 2) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new OrdersFrag()).commit();
        } else if (position == 3) {
            if (isSignedIn(this)) {
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            } else {
                openSignIn("FROMACCOUNT");
            }
        }
    }

    /**
     * Highlights the tab at position by its active icon and colour and resets the others, as the
     * screens' TabSelectionMethod does.
     */
    private void showSelectedTab(int position) {
        // Index i of both arrays belongs to tab i.
        int[] icons = {R.drawable.ic_tab_home, R.drawable.ic_tab_basket, R.drawable.ic_tab_order, R.drawable.ic_tab_account};
        int[] activeIcons = {R.drawable.ic_tab_home_active, R.drawable.ic_tab_basket_active, R.drawable.ic_tab_order_active, R.drawable.ic_tab_account_active};
        for (int i = 0; i < icons.length; i++) {
            // Unselected tabs turn RaisinBlack; the selected one takes Primary for Explore and
            // RedOrange otherwise. Example: position 2 gives Order RedOrange with its active icon,
            // and the other three black with plain icons.
            View view = tab_main.getTabAt(i).getCustomView();
            ((TextView) view.findViewById(R.id.txt_tab)).setTextColor(getResources().getColor(
                    i != position ? R.color.colorRaisinBlack : i == 0 ? R.color.colorPrimary : R.color.colorRedOrange));
            ((ImageView) view.findViewById(R.id.img_tab)).setImageResource(i == position ? activeIcons[i] : icons[i]);
        }
    }

    /** Clears the back stack and shows the Order tab's list, as an order's detail does from a dialog. */
    public void openOrderTab() {
        // A null name with INCLUSIVE pops every entry, removing screens added from the menu or the
        // cart bar.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Selecting tab 2 runs openTab(2) through the listener, as a selection or as a
        // reselection.
        tab_main.getTabAt(2).select();
    }

    /** The side menu's rows, each with the action its tap runs. */
    private void setMenuRows() {
        List<DataModel> rows = new ArrayList<>();
        // Cleared first because onResume calls this every time; without it actions would pile up
        // and no longer match their rows.
        menuActions.clear();
        rows.add(new DataModel(R.drawable.ic_menu_promo_codes, Utility.getLanguageString(this, "LBL_PROMO_CODES")));
        menuActions.add(() -> openFromMenu(new CouponListingFragment(0.0, "MainScreen")));
        // Guest rows are promo codes, help, language and sign in; signed-in rows are promo codes,
        // notifications, help, change password, language and log out, so index 1 is help for a
        // guest and notifications otherwise.
        if (isSignedIn(this)) {
            rows.add(new DataModel(R.drawable.ic_menu_notifications, Utility.getLanguageString(this, "LBL_NOTIFICATIONS")));
            menuActions.add(() -> openFromMenu(new NotificationsFragment()));
        }
        rows.add(new DataModel(R.drawable.ic_menu_help, Utility.getLanguageString(this, "LBL_HELP")));
        menuActions.add(() -> openFromMenu(new FaqCategoryFragment("MainScreen")));
        if (isSignedIn(this)) {
            rows.add(new DataModel(R.drawable.ic_menu_password, Utility.getLanguageString(this, "LBL_CHANGE_PASSWORD")));
            menuActions.add(() -> openFromMenu(new ChangePasswordFrag()));
        }
        rows.add(new DataModel(R.drawable.ic_menu_language, Utility.getLanguageString(this, "LBL_LANGUAGE")));
        menuActions.add(this::showLanguages);
        if (isSignedIn(this)) {
            rows.add(new DataModel(R.drawable.ic_menu_logout, Utility.getLanguageString(this, "LBL_LOGOUT")));
            menuActions.add(() -> GlobalMethods.callLogOut(this));
        } else {
            rows.add(new DataModel(R.drawable.ic_menu_signin, Utility.getLanguageString(this, "LBL_SIGN_IN")));
            menuActions.add(() -> openSignIn("FROMACCOUNT"));
        }

        View menu = getLayoutInflater().inflate(R.layout.layout_side_menu, null);
        ListView lvMenu = menu.findViewById(R.id.lvMenu);
        lvMenu.setAdapter(new DrawerItemCustomAdapter(this, R.layout.listrow_drawer_item, rows.toArray(new DataModel[0])));
        // The clicked position indexes menuActions directly, which holds because each row and its
        // action were added as a pair.
        lvMenu.setOnItemClickListener((parent, view, position, id) -> {
            resideMenu.closeMenu();
            menuActions.get(position).run();
        });
        // A new menu view replaces the previous one on every resume.
        resideMenu.setMenuView(menu);
    }

    /** Opens a screen of the side menu over the one shown; Back returns to it. */
    private void openFromMenu(Fragment fragment) {
        // add rather than replace keeps the screen below alive beneath the new one.
        getSupportFragmentManager().beginTransaction().add(R.id.main_frame, fragment).addToBackStack("").commit();
    }

    /** The languages, the chosen one highlighted; a pick switches the labels and redraws. */
    private void showLanguages() {
        // The list is fetched anew on each tap of the row; nothing shows unless the server answers
        // with status 200.
        LanguageSelectionActivity.loadLanguages(languages -> {
            String chosen = Utility.getLanguageString(this, "LANGUAGE_CODE");
            for (int i = 0; i < languages.size(); i++) {
                // Only the entry whose code equals the stored one is marked; with no stored code
                // none is.
                languages.get(i).setSelected(languages.get(i).getLanguageCode().equals(chosen));
            }
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_language);
            RecyclerView rvLanguage = dialog.findViewById(R.id.rvLanguage);
            rvLanguage.setLayoutManager(new LinearLayoutManager(this));
            LanguageAdapter adapter = new LanguageAdapter(languages);
            adapter.setLanguageListner(position -> {
                dialog.dismiss();
                // recreate rebuilds this activity so the tabs, menu and cart bar read the new
                // labels; it runs only once they are stored.
                LanguageSelectionActivity.chooseLanguage(this, languages.get(position).getLanguageCode(), this::recreate);
            });
            rvLanguage.setAdapter(adapter);
            dialog.show();
        });
    }

    /** Shows or hides the tab bar. */
    public static void bottomMenuVisible(boolean visible) {
        // Acts on the tab bar of the most recently created MainActivity.
        tab_main.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the cart bar with the number of dishes and the subtotal, or hides it for an empty cart.
     * The currency that comes with the cart is stored as CURRANCY, which the screens read.
     */
    public static void setNavigationView(String currancy, int totalItem, double subTotal) {
        // A null or empty currency keeps the one stored before, so the bar still shows a unit.
        if (currancy != null && !currancy.isEmpty()) {
            Utility.setStringSharedPreference(llCartNavigate.getContext(), "CURRANCY", currancy);
        }
        if (totalItem > 0) {
            txt_num_dishes.setVisibility(View.VISIBLE);
            txt_num_dishes.setText("" + totalItem);
            // Example: 3 items and 12.5 show "3" and the stored currency followed by "12.50", with
            // the decimal sign of the device locale.
            txt_cart_total.setText(Utility.getStringSharedPreferences(llCartNavigate.getContext(), "CURRANCY")
                    + " " + String.format("%.2f", subTotal));
            llCartNavigate.setVisibility(View.VISIBLE);
        } else {
            // Zero or fewer items hide the whole bar; the count and total keep their old text.
            llCartNavigate.setVisibility(View.GONE);
        }
    }

    /** Refreshes the cart bar from the cart of the signed-in user, or of this device for a guest. */
    public void callGetStatusCartApi() {
        // A signed-in user's cart is asked for as "consumer" by USERID, a guest's as "guest" by
        // the device's ANDROID_ID, so a guest's cart follows the device.
        boolean signedIn = isSignedIn(this);
        NetworkManager.createRetrofit().create(ApiService.class)
                .callGetStatusCartApi(signedIn ? "consumer" : "guest",
                        signedIn ? Utility.getStringSharedPreferences(this, "USERID") : Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                        Utility.getLanguageString(this, "LANGUAGE_CODE"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code() == 200 && response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                        PayloadGetStatusCartResponse cart = response.body().getPayload();
                        setNavigationView(cart.getCurrancy(), cart.getTotalItem(), cart.getSubTotal());
                    } else {
                        // Any answer other than success empties the bar, while a network error is
                        // only printed and leaves it as it was.
                        setNavigationView("", 0, 0.0);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // An open side menu is closed first, before any screen is left.
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();
        } else if (shown instanceof RatingFragment || shown instanceof FaqCategoryFragment
                && ((FaqCategoryFragment) shown).whereFrom.equals("CurrentOrder")) {
            // The rating screen and an order's Help replaced the order's detail with no back-stack
            // entry: leaving them, or a rating sent, goes to the Order list.
            openOrderTab();
        } else {
            super.onBackPressed();
        }
    }

    /** Results (Google Pay 991, location settings 1) go to the screen that asked for them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment shown in main_frame gets the result; one waiting on the back stack
        // does not.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
