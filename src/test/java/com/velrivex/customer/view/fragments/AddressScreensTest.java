/*
 * Exercises the address picker, AddressSaveFragment, and the address details screen,
 * LocationFragment, inside a Robolectric MainActivity backed by the stub server's address store.
 * Each test optionally signs in, fakes a GPS fix and a geocoder answer, and commits a screen into
 * main_frame with the bundle an opener would pass. It then hands the screen a ReadyMap's GoogleMap
 * through onMapReady and drives taps, map drags and autocomplete picks. Results are read back from
 * the screens' views, the dialog message, shared preferences and the records that the stub server
 * keeps per consumer id.
 */
package com.velrivex.customer.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.internal.maps.zzw;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.velrivex.customer.R;
import com.velrivex.customer.testing.StubServerTestCase;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.AddressApi;

/**
 * The address screens as the basket and the Explore screen open them: AddressSaveFragment picks
 * the point, LocationFragment saves it. The map is handed to onMapReady as Play services would.
 */
@Config(shadows = {AddressScreensTest.DeviceGeocoder.class, AddressScreensTest.WorkerThreadFilter.class})
public class AddressScreensTest extends StubServerTestCase {

    // Kept so that a test can drive the activity's lifecycle itself, as the test that leaves
    // during the position poll does.
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        chooseLanguage("en");
        // The answer is static and so outlives a test; null makes the geocoder throw, as if the
        // device had no service.
        DeviceGeocoder.answer = null;
        // Granting fine location and switching on location and the GPS provider lets the screens
        // ask for a fix; setDeviceLocation supplies the fix itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    // Installs the GPS provider's last known location, stamped with the current time; tests that
    // never call this leave the screens with no fix.
    private void setDeviceLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Commits the screen into main_frame as the basket's and Explore's openers do. */
    private <T extends Fragment> T open(T fragment, Bundle args) {
        // The arguments are set before the commit, so the fragment finds them when it is created.
        fragment.setArguments(args);
        // replace swaps out whatever sits in main_frame, so onScreen returns this fragment until
        // the app navigates on.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, fragment).addToBackStack("").commit();
        // commit only schedules the transaction, so the helper waits for the fragment to resume
        // before any of its views are touched.
        waitUntil(() -> fragment.isResumed());
        return fragment;
    }

    /** The arguments of the basket's "add new address". */
    private static Bundle basketAdd() {
        // An add starts from a shipping model whose every field is an empty string.
        Bundle args = new Bundle();
        args.putString("SHIPPINGSTATUS", "add");
        args.putString("WHEREFROM", "add");
        args.putString("SHIPPINGMODEL", "{\"address\":\"\",\"address_id\":\"\",\"apt_name\":\"\",\"city\":\"\",\"floor\":\"\","
                + "\"landmark\":\"\",\"type\":\"\",\"title\":\"\",\"latitude\":\"\",\"longitude\":\"\",\"is_primary\":\"\"}");
        return args;
    }

    /** The arguments of the basket's edit button on an address row. */
    private static Bundle basketEdit(JsonObject row) {
        // The stored row, serialized as it is, becomes the model that the screen edits, address_id
        // included.
        Bundle args = new Bundle();
        args.putString("SHIPPINGMODEL", row.toString());
        args.putString("SHIPPINGSTATUS", "update");
        args.putString("WHEREFROM", "update");
        return args;
    }

    /**
     * The arguments of an address opened from the current basket, with Roma Pizzeria's position
     * and the delivery area given as JSON.
     */
    private static Bundle fromCurrentBasket(JsonObject row, String range) {
        // Builds on the edit bundle and overrides only WHEREFROM, adding the restaurant's point
        // and the delivery area that LocationFragment checks the address against.
        Bundle args = basketEdit(row);
        args.putString("WHEREFROM", "CURRENTBASKET");
        args.putString("RESTAURANTLATITUDE", "40.713");
        args.putString("RESTAURANTLONGITUDE", "-74.006");
        args.putString("RESTAURANTRANGE", range);
        return args;
    }

    private static Bundle explore() {
        Bundle args = new Bundle();
        args.putString("WHEREFROM", "Explore");
        return args;
    }

    // Whatever fragment now fills main_frame; the app's own navigation changes what this returns,
    // which is why the callers wait on it.
    private Fragment onScreen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private static <V extends View> V view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    private static Dialog shownDialog() {
        // Waits for a showing dialog that has the message view, so a dialog without one is not
        // taken for the answer.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_msg) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogMessage() {
        return ((TextView) shownDialog().findViewById(R.id.txt_dialog_msg)).getText().toString();
    }

    private static void tapDialogOk() {
        shownDialog().findViewById(R.id.txt_dialog_ok).performClick();
    }

    /** AddressSaveFragment's Save: LocationFragment takes its place in main_frame. */
    private LocationFragment saveThePoint(AddressSaveFragment picker) {
        // Save hands the chosen point to LocationFragment, which replaces the picker in
        // main_frame, so the helper waits for that fragment to resume.
        view(picker, R.id.txtSave).performClick();
        waitUntil(() -> onScreen() instanceof LocationFragment && onScreen().isResumed());
        return (LocationFragment) onScreen();
    }

    // Reads the consumer's list in the stub server: consumer 1 starts with two addresses at
    // indexes 0 and 1, and an added one lands at index 2.
    private JsonObject storedAddress(String consumerId, int index) {
        return server.area(AddressApi.class).of(consumerId).get(index);
    }

    @Test
    public void addsAHomeAddressFromTheBasketAtTheCurrentLocation() {
        signInAs("1");
        // The fix makes the picker centre on the device, and the geocoder answer fills the field
        // with the address line for that point.
        setDeviceLocation(40.7251, -74.0201);
        DeviceGeocoder.answer = "9 Elm Court, Springfield";
        startMain();
        AddressSaveFragment picker = open(new AddressSaveFragment(), basketAdd());
        ReadyMap map = new ReadyMap();
        picker.onMapReady(map.map);

        // The field shows the geocoded line followed by a newline; the stored address is compared
        // trimmed further down.
        assertEquals("9 Elm Court, Springfield\n", text(picker, R.id.edtLocation));
        assertEquals(new LatLng(40.7251, -74.0201), map.camera.target);

        LocationFragment details = saveThePoint(picker);
        assertEquals("9 Elm Court, Springfield\n", text(details, R.id.edtLocation));
        assertEquals(label("LBL_ADD_ADDRESS"), text(details, R.id.tvAddAddress));
        // Home is chosen, so no title is needed, unlike the Other type in the next-but-one test.
        view(details, R.id.llHome).performClick();
        ((EditText) view(details, R.id.edtHouseFlatNo)).setText("Flat 4");
        view(details, R.id.tvAddAddress).performClick();

        assertEquals("Address added successfully.", dialogMessage());
        tapDialogOk();
        waitUntil(() -> onScreen() instanceof ExploreFragment);
        // The add reached the stub server: consumer 1 now has three addresses, and the new one, at
        // index 2, holds the fix's coordinates as strings.
        assertEquals(3, server.area(AddressApi.class).of("1").size());
        JsonObject added = storedAddress("1", 2);
        assertEquals("home", added.get("type").getAsString());
        assertEquals("9 Elm Court, Springfield", added.get("address").getAsString().trim());
        assertEquals("Flat 4", added.get("floor").getAsString());
        assertEquals("40.7251", added.get("latitude").getAsString());
        assertEquals("-74.0201", added.get("longitude").getAsString());
    }

    @Test
    public void aTappedSuggestionIsTheAddressThatIsSaved() {
        signInAs("1");
        setDeviceLocation(40.7251, -74.0201);
        DeviceGeocoder.answer = "9 Elm Court, Springfield";
        startMain();
        AddressSaveFragment picker = open(new AddressSaveFragment(), basketAdd());
        ReadyMap map = new ReadyMap();
        picker.onMapReady(map.map);
        AutoCompleteTextView field = view(picker, R.id.edtLocation);
        field.requestFocus();
        field.setText("street");
        // The suggestions arrive after filtering finishes off the main thread, so the test waits
        // for both before opening the list.
        waitUntil(() -> field.getAdapter().getCount() == 2);
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // Typing alone leaves the text as typed and the camera on the device fix.
        assertEquals("street", field.getText().toString());
        assertEquals(new LatLng(40.7251, -74.0201), map.camera.target);

        field.setListSelection(0);
        field.performCompletion();
        // Completion replaces the text with the picked place, and the details map then centres on
        // that place rather than on the device.
        waitUntil(() -> field.getText().toString().equals("1 Main Street, Springfield"));
        LocationFragment details = saveThePoint(picker);
        ReadyMap detailsMap = new ReadyMap();
        details.onMapReady(detailsMap.map);
        assertEquals(new LatLng(40.714, -74.004), detailsMap.camera.target);
        view(details, R.id.llHome).performClick();
        view(details, R.id.tvAddAddress).performClick();

        assertEquals("Address added successfully.", dialogMessage());
        JsonObject added = storedAddress("1", 2);
        assertEquals("1 Main Street, Springfield", added.get("address").getAsString());
        assertEquals("40.714", added.get("latitude").getAsString());
        assertEquals("-74.004", added.get("longitude").getAsString());
    }

    @Test
    public void addsAnOtherAddressWithATitleAndRefusesOneWithout() {
        signInAs("1");
        setDeviceLocation(40.7140, -74.0040);
        startMain();
        AddressSaveFragment picker = open(new AddressSaveFragment(), basketAdd());
        ReadyMap map = new ReadyMap();
        picker.onMapReady(map.map);
        // This device has no geocoder: the dragged point (on the prime meridian, longitude 0) is
        // looked up on the geocoding service.
        map.drag(51.4769, 0.0);
        // The service's answer gives the point with five decimals, so 51.4769 shows as 51.47690
        // and 0.0 as 0.00000.
        waitUntil(() -> text(picker, R.id.edtLocation).equals("51.47690, 0.00000"));

        LocationFragment details = saveThePoint(picker);
        view(details, R.id.llOther).performClick();
        assertEquals(View.VISIBLE, view(details, R.id.llOtherTitle).getVisibility());
        // Other without a title is refused in a dialog, and nothing reaches the server, so the
        // count stays at two.
        view(details, R.id.tvAddAddress).performClick();
        assertEquals("Please enter title.", dialogMessage());
        tapDialogOk();
        assertEquals(2, server.area(AddressApi.class).of("1").size());

        ((EditText) view(details, R.id.edtOtherTitle)).setText("Observatory");
        view(details, R.id.tvAddAddress).performClick();
        assertEquals("Address added successfully.", dialogMessage());
        tapDialogOk();
        waitUntil(() -> onScreen() instanceof ExploreFragment);
        JsonObject added = storedAddress("1", 2);
        assertEquals("other", added.get("type").getAsString());
        assertEquals("Observatory", added.get("title").getAsString());
        assertEquals("51.47690, 0.00000", added.get("address").getAsString());
        assertEquals("51.4769", added.get("latitude").getAsString());
        // The address text and the coordinates are formatted apart: the text reads 0.00000 while
        // the stored longitude is 0.0.
        assertEquals("0.0", added.get("longitude").getAsString());
    }

    @Test
    public void editsAnAddressFromTheBasketMovingItOnTheMap() {
        signInAs("1");
        startMain();
        // Edits consumer 1's second stored address; the picker opens on its stored text and
        // centres on its stored point.
        AddressSaveFragment picker = open(new AddressSaveFragment(), basketEdit(storedAddress("1", 1)));
        ReadyMap pickerMap = new ReadyMap();
        picker.onMapReady(pickerMap.map);
        assertEquals("21 Park Avenue, Springfield", text(picker, R.id.edtLocation));
        assertEquals(new LatLng(40.715, -73.995), pickerMap.camera.target);

        LocationFragment details = saveThePoint(picker);
        assertEquals(label("LBL_UPDATE_ADDRESS"), text(details, R.id.tvAddAddress));
        assertEquals("Gym", text(details, R.id.edtOtherTitle));
        ReadyMap map = new ReadyMap();
        details.onMapReady(map.map);
        assertEquals(new LatLng(40.715, -73.995), map.camera.target);
        // The drag ends in onCameraIdle, which looks up the new centre; DeviceGeocoder.answer is
        // null here, so the text comes from the geocoding service.
        map.drag(40.7249, -74.0199);
        waitUntil(() -> text(details, R.id.edtLocation).equals("9 Elm Court, Springfield"));
        ((EditText) view(details, R.id.edtHouseFlatNo)).setText("Unit 3");
        view(details, R.id.tvAddAddress).performClick();

        assertEquals("Address updated successfully.", dialogMessage());
        tapDialogOk();
        waitUntil(() -> onScreen() instanceof ExploreFragment);
        // The update keeps the count at two and the same address_id; the text, floor and
        // coordinates change while the stored title stays.
        assertEquals(2, server.area(AddressApi.class).of("1").size());
        JsonObject updated = storedAddress("1", 1);
        assertEquals("2", updated.get("address_id").getAsString());
        assertEquals("Gym", updated.get("title").getAsString());
        assertEquals("9 Elm Court, Springfield", updated.get("address").getAsString());
        assertEquals("Unit 3", updated.get("floor").getAsString());
        assertEquals("40.7249", updated.get("latitude").getAsString());
        assertEquals("-74.0199", updated.get("longitude").getAsString());
    }

    @Test
    public void anAddressEditedFromTheBasketIsCheckedWhereItIsNotWhereTheDeviceIs() {
        signInAs("1");
        // The device fix is far from the delivery area, so a passing check shows that the edited
        // address's own point is what gets tested.
        setDeviceLocation(51.4769, 0.0);
        startMain();
        // 21 Park Avenue lies inside this area (closed by repeating its first corner).
        LocationFragment details = open(new LocationFragment(), fromCurrentBasket(storedAddress("1", 1),
                "{\"restaurant_delivery_area\":[{\"latitude\":\"40.69\",\"longitude\":\"-74.02\"},{\"latitude\":\"40.70\",\"longitude\":\"-73.97\"},"
                        + "{\"latitude\":\"40.74\",\"longitude\":\"-73.98\"},{\"latitude\":\"40.73\",\"longitude\":\"-74.04\"},{\"latitude\":\"40.69\",\"longitude\":\"-74.02\"}]}"));
        // Once the map is ready the screen checks the point against the area, and Save stays
        // enabled for a point inside it.
        details.onMapReady(new ReadyMap().map);
        assertTrue(view(details, R.id.tvAddAddress).isEnabled());

        view(details, R.id.tvAddAddress).performClick();
        assertEquals("Address updated successfully.", dialogMessage());
    }

    @Test
    public void aRestaurantWithNoDeliveryAreaHasEveryPointOutside() {
        signInAs("1");
        startMain();
        // An empty JSON object carries no delivery area, so the point counts as outside: Save is
        // disabled and the range dialog is shown.
        LocationFragment details = open(new LocationFragment(), fromCurrentBasket(storedAddress("1", 1), "{}"));
        details.onMapReady(new ReadyMap().map);
        assertFalse(view(details, R.id.tvAddAddress).isEnabled());
        Dialog range = ShadowDialog.getLatestDialog();
        assertTrue(range.isShowing() && range.findViewById(R.id.txtAddressRangeTitleLBL) != null);
    }

    @Test
    public void leavingWhileWaitingForAFixStopsLookingForOne() {
        signInAs("1");
        startMain();
        Bundle args = new Bundle();
        args.putString("SHIPPINGSTATUS", "add");
        // Only the status is passed, with no model and no origin, and no fix has been set.
        LocationFragment details = open(new LocationFragment(), args);
        // No fix yet: the screen polls the device's position each second.
        details.onMapReady(new ReadyMap().map);
        // Destroys the host while the one-second poll is still pending; the test passes if the
        // ticks that idleFor then runs do not throw.
        controller.pause().stop().destroy();
        // A tick now would build a tracker for a screen that has no activity any more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void anotherUsersAddressIsNotChanged() {
        // Consumer 2 tries to save consumer 1's first address: the server answers with a refusal,
        // the stored floor is unchanged and the details screen stays open.
        signInAs("2");
        startMain();
        AddressSaveFragment picker = open(new AddressSaveFragment(), basketEdit(storedAddress("1", 0)));
        LocationFragment details = saveThePoint(picker);
        view(details, R.id.tvAddAddress).performClick();

        assertEquals("No such address.", dialogMessage());
        tapDialogOk();
        assertEquals("Flat 2", storedAddress("1", 0).get("floor").getAsString());
        assertTrue(details.isResumed());
    }

    @Test
    public void picksASavedAddressAsTheExploreLocation() {
        signInAs("1");
        startMain();
        // Explore is the first screen, and with no stored location its location field shows the
        // enter-address label.
        waitUntil(() -> onScreen() instanceof ExploreFragment);
        assertEquals(label("LBL_ENTER_ADDRESS"), text(onScreen(), R.id.txtLocation));
        view(onScreen(), R.id.txtLocation).performClick();
        waitUntil(() -> onScreen() instanceof AddressSaveFragment);
        AddressSaveFragment picker = (AddressSaveFragment) onScreen();
        // Opened from Explore, the picker's Save reads as exploring restaurants rather than
        // saving.
        assertEquals(label("LBL_EXPLORE_RESTAURANTS"), text(picker, R.id.txtSave));
        RecyclerView strip = view(picker, R.id.rvAddress);
        // The strip lists the user's two saved addresses: the home one under the Home label and
        // the other by its title.
        waitUntil(() -> strip.getChildCount() == 2);
        assertEquals(label("LBL_HOME"), ((TextView) strip.getChildAt(0).findViewById(R.id.txt_address1)).getText().toString());
        assertEquals("Gym", ((TextView) strip.getChildAt(1).findViewById(R.id.txt_address1)).getText().toString());

        // Picking a saved address writes its point, text and id to shared preferences and returns
        // to Explore, which then shows that text.
        strip.getChildAt(1).performClick();
        waitUntil(() -> onScreen() instanceof ExploreFragment);
        assertEquals("40.715", Utility.getStringSharedPreferences(app, "USERLATITUDE"));
        assertEquals("-73.995", Utility.getStringSharedPreferences(app, "USERLONGITUDE"));
        assertEquals("21 Park Avenue, Springfield", Utility.getStringSharedPreferences(app, "USERADDRESS"));
        assertEquals("2", Utility.getStringSharedPreferences(app, "USERADDRESSADDRESSID"));
        assertEquals("21 Park Avenue, Springfield", text(onScreen(), R.id.txtLocation));
    }

    @Test
    public void theAutocompleteListsMatchingPlacesAndAPickBecomesTheExploreLocation() {
        // A stored location fills the picker's field in the Explore flow; no user is signed in for
        // this test.
        Utility.setStringSharedPreference(app, "USERLATITUDE", "40.705");
        Utility.setStringSharedPreference(app, "USERLONGITUDE", "-74.015");
        Utility.setStringSharedPreference(app, "USERADDRESS", "5 River Walk, Springfield");
        startMain();
        AddressSaveFragment picker = open(new AddressSaveFragment(), explore());
        ReadyMap map = new ReadyMap();
        picker.onMapReady(map.map);
        AutoCompleteTextView field = view(picker, R.id.edtLocation);
        assertEquals("5 River Walk, Springfield", field.getText().toString());

        field.requestFocus();
        field.setText("harbour");
        waitUntil(() -> field.getAdapter().getCount() == 1);
        // The suggestion row shows the place's name with its address, while completion puts only
        // the address into the field.
        TextView suggestion = field.getAdapter().getView(0, null, (ViewGroup) field.getParent()).findViewById(android.R.id.text1);
        assertEquals("Harbour Park, 5 Harbour Street, Springfield", suggestion.getText().toString());
        // The host window has no input focus, so the suggestions are shown as the focused window would.
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        field.setListSelection(0);
        field.performCompletion();
        waitUntil(() -> field.getText().toString().equals("5 Harbour Street, Springfield"));
        // Completion also moves the picker's camera to the picked place.
        assertEquals(new LatLng(40.712, -74.008), map.camera.target);

        view(picker, R.id.txtSave).performClick();
        waitUntil(() -> onScreen() instanceof ExploreFragment);
        assertEquals("40.712", Utility.getStringSharedPreferences(app, "USERLATITUDE"));
        assertEquals("-74.008", Utility.getStringSharedPreferences(app, "USERLONGITUDE"));
        assertEquals("5 Harbour Street, Springfield", Utility.getStringSharedPreferences(app, "USERADDRESS"));
        // Besides the point and the text, the Explore save stores a non-empty delivery-address
        // payload.
        assertFalse(Utility.getStringSharedPreferences(app, "USERDELIVERYADDRESSPAYLOAD").isEmpty());
    }

    /**
     * The device's geocoder: it answers with one address line when given one, and otherwise has
     * no geocoding service, as on a device without Google Play services.
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static, so a test can set it before any screen exists; setUp clears it for each test.
         */
        static String answer;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (answer == null) {
                throw new IOException("Service not Available");
            }
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, answer);
            return List.of(address);
        }
    }

    /**
     * Filters as the platform does, on a worker thread with the results back on the main thread
     * (Robolectric's own shadow filters on the calling thread).
     */
    @Implements(Filter.class)
    public static class WorkerThreadFilter {
    }

    /**
     * A GoogleMap over the map's own delegate interfaces, as Play services hands one to
     * onMapReady: it keeps the camera, and a drag moves it and tells the map's listeners.
     */
    static final class ReadyMap {
        /**
         * Starts at 0,0. moveCamera and animateCamera replace it with the position their update
         * carries, and drag replaces only the target while keeping the zoom.
         */
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        /**
         * Listeners are keyed by the setter that the app called, such as setOnCameraIdleListener,
         * and a later call replaces the earlier listener.
         */
        final Map<String, Object> listeners = new HashMap<>();
        final GoogleMap map;

        ReadyMap() {
            // Each factory call returns its first argument wrapped, so moveCamera and
            // animateCamera below unwrap exactly what the app passed to the factory.
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (method, args) -> ObjectWrapper.wrap(args[0])));
            // Bitmap descriptors are made the same way, and a call with no arguments wraps null.
            BitmapDescriptorFactory.zza(proxy(zze.class, (method, args) -> ObjectWrapper.wrap(args.length > 0 ? args[0] : null)));
            // Answers the map calls that the screens rely on; every other call is recorded if it
            // sets a listener and otherwise gets a default value.
            map = new GoogleMap(proxy(IGoogleMapDelegate.class, (method, args) -> {
                switch (method.getName()) {
                    case "animateCamera":
                    case "moveCamera":
                        camera = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                        return null;
                    case "getCameraPosition":
                        return camera;
                    case "addMarker":
                        // Markers and polygons are proxies whose every call returns a default, so
                        // the screens can change them with no effect.
                        return proxy(zzt.class, (m, a) -> none(m));
                    case "addPolygon":
                        return proxy(zzw.class, (m, a) -> none(m));
                    case "setMapStyle":
                        return true;
                    default:
                        // Only setOn methods called with exactly one argument count as listener
                        // setters; a call with no arguments has a null array and is skipped.
                        if (method.getName().startsWith("setOn") && args != null && args.length == 1) {
                            listeners.put(method.getName(), args[0]);
                        }
                        return none(method);
                }
            }));
        }

        /** The user drags the map so that its centre is at the point. */
        void drag(double latitude, double longitude) {
            // A drag is the started event with the gesture reason, then a new centre, then idle;
            // both listeners must have been set by the screen for call to find them.
            call("setOnCameraMoveStartedListener", "onCameraMoveStarted", GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
            camera = new CameraPosition(new LatLng(latitude, longitude), camera.zoom, 0, 0);
            call("setOnCameraIdleListener", "onCameraIdle");
        }

        /**
         * Looks up the listener method by name among its public methods and invokes the first
         * match with args; a name with no match fails the test.
         */
        private void call(String setter, String name, Object... args) {
            Object listener = listeners.get(setter);
            for (Method method : listener.getClass().getMethods()) {
                if (method.getName().equals(name)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, args);
                        return;
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            throw new AssertionError("no " + name + " on " + listener);
        }

        private interface Answer {
            Object answer(Method method, Object[] args) throws Throwable;
        }

        @SuppressWarnings("unchecked")
        private static <T> T proxy(Class<T> type, Answer answer) {
            // Object's own methods are answered here, by identity for equals and hashCode and a
            // fixed string otherwise, so the proxy can be compared and hashed without reaching the
            // Answer.
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (self, method, args) -> method.getDeclaringClass() == Object.class
                            ? (method.getName().equals("equals") ? self == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(self) : "proxy")
                            : answer.answer(method, args));
        }

        /**
         * The default for calls with no specific answer: false, 0 or 0f for those primitive return
         * types, and null for anything else.
         */
        private static Object none(Method method) {
            Class<?> type = method.getReturnType();
            if (type == boolean.class) {
                return false;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == float.class) {
                return 0f;
            }
            return null;
        }
    }
}
