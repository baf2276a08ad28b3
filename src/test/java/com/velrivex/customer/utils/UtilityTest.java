/*
 * Checks Utility's helpers on Robolectric's application. A key never written reads as an empty
 * string, and clearing the preferences drops stored user values but keeps the language labels. The
 * permission check needs every listed permission to be granted.
 */
package com.velrivex.customer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void missingPreferenceReadsEmptyAndLogOutKeepsTheLanguage() {
        assertEquals("", Utility.getStringSharedPreferences(app, "USERID"));
        Map<String, String> labels = new HashMap<>();
        labels.put("LBL_OK", "D'accord");
        Utility.setLanguageStrings(app, labels);
        Utility.setStringSharedPreference(app, "USERID", "7");
        assertEquals("7", Utility.getStringSharedPreferences(app, "USERID"));

        // clearPreference must remove USERID yet leave the labels stored by setLanguageStrings, so
        // logging out does not lose the chosen language.
        Utility.clearPreference(app);
        assertEquals("", Utility.getStringSharedPreferences(app, "USERID"));
        assertEquals("D'accord", Utility.getLanguageString(app, "LBL_OK"));
    }

    @Test
    public void permissionCheckIsTrueOnlyWhenAllAreGranted() {
        String[] both = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE};
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With only one of the two permissions granted, the check must still be false.
        assertFalse(Utility.isPermissionGranted(app, both));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(Utility.isPermissionGranted(app, both));
    }
}
