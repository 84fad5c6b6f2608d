// Stand-in for FirebaseUI's EmailLinkPersistenceManager: no email-link session is stored here, so clearing it leaves nothing behind.
package com.firebase.ui.auth.util.data;

import android.content.Context;

public final class EmailLinkPersistenceManager {
    private EmailLinkPersistenceManager() {}

    public static void clearAllData(Context context) {}
}
