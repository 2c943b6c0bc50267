package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for the App Indexing API's Action, which no registry here serves: a user action on a
 * screen. The stand-in keeps nothing of it, as nothing is indexed.
 */
public final class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    private Action() {
    }

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action();
    }
}
