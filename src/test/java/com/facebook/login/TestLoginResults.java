package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;

import java.util.HashSet;
import java.util.Set;

/**
 * Facebook's own login result, as FacebookActivity hands it back, for tests: its types are made
 * only inside this package.
 */
public final class TestLoginResults {

    private TestLoginResults() {
    }

    /** The result Intent of a login that granted the token's permissions. */
    public static Intent success(AccessToken token) {
        Set<String> permissions = new HashSet<>(token.getPermissions());
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK, permissions,
                DefaultAudience.FRIENDS, "rerequest", token.getApplicationId(), "test-auth");
        return new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token));
    }
}
