/*
 * Keeps open row ids in memory and in a Bundle; with openOnlyOne set, a row that opens closes the
 * others.
 */
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SwipeRevealLayout library's ViewBinderHelper (not served here): keeps which
 * rows (by id) are swiped open across rebinding, and with openOnlyOne closes the others when one
 * opens.
 */
public class ViewBinderHelper {

    private static final String BUNDLE_OPENED = "ViewBinderHelper_opened";

    private final Set<String> openedIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void bind(SwipeRevealLayout layout, String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.openListener = null;
        if (openedIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.openListener = (opened, isOpen) -> {
            if (isOpen) {
                if (openOnlyOne) {
                    for (String other : new ArrayList<>(openedIds)) {
                        SwipeRevealLayout otherLayout = layouts.get(other);
                        openedIds.remove(other);
                        if (otherLayout != null && otherLayout != opened) {
                            // This snaps shut at once, since this stub's SwipeRevealLayout ignores
                            // the animation flag.
                            otherLayout.close(true);
                        }
                    }
                }
                openedIds.add(id);
            } else {
                openedIds.remove(id);
            }
        };
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void saveStates(Bundle outState) {
        outState.putStringArrayList(BUNDLE_OPENED, new ArrayList<>(openedIds));
    }

    public void restoreStates(Bundle inState) {
        if (inState != null && inState.getStringArrayList(BUNDLE_OPENED) != null) {
            openedIds.clear();
            openedIds.addAll(inState.getStringArrayList(BUNDLE_OPENED));
        }
    }
}
