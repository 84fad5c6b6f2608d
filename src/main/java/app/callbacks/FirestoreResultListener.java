/*
 * Handles Firestore task results in three ways, chosen by kind. Kind 0 reads an app-wide settings
 * document into MainActivity's static fields and lists. Then, if a GenericHolder was passed, it
 * starts the signed-in user's recent rewarded order query and shows a quote picked by the day of
 * the year. Kind 1 walks purchase documents and, for each one made within the last three days
 * while a user is signed in, requests a fresh ID token handled by PurchaseTokenListener. Kind 2,
 * which the second constructor sets, counts documents whose packageName equals the given string
 * and reports the count to a PurchaseUpdateListener.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalleren.s.MainActivity;
import com.jalleren.s.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public final class FirestoreResultListener implements OnCompleteListener {
    public final int kind;
    public final Object target;
    public final Object data;

    /**
     * Used for kinds 0 and 1, with the activity as target; for kind 0 the payload is a
     * GenericHolder or null.
     */
    public FirestoreResultListener(MainActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.target = activity;
        this.data = payload;
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            default:
                boolean success = task.isSuccessful();
                PurchaseUpdateListener callback = (PurchaseUpdateListener) target;
                if (success) {
                    QuerySnapshot result = (QuerySnapshot) task.getResult();
                    int count = 0, total = 0;
                    for (QueryDocumentSnapshot listener : result) {
                        ++total;
                        // Each document is expected to carry a packageName string. Example: five
                        // documents, two of them matching data, gives onCountUpdated(2, 5).
                        if (((String) listener.getString("packageName")).equals((String) data)) {
                            ++count;
                        }
                    }
                    callback.onCountUpdated(count, total);
                } else {
                    Log.d(MainActivity.debugTag, "Error getting documents: ", task.getException());
                    // A failed query still calls back, reporting zero of zero.
                    callback.onCountUpdated(0, 0);
                }
                return;
            case 0:
                // These defaults are set before the result is checked, so they stand whenever the
                // fetch fails, the document is missing or the field is absent.
                MainActivity.isRewardedLoaded = false;
                MainActivity.firstRun = true;

                if (task.isSuccessful()) {
                    DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                    if (document.exists()) {
                        if (document.contains("disableChatGPTUsage")) {
                            MainActivity.isRewardedLoaded = document.getBoolean("disableChatGPTUsage");
                        }

                        if (document.contains("disableAdViewRewards")) {
                            MainActivity.firstRun = document.getBoolean("disableAdViewRewards");
                        }

                        Log.d(MainActivity.debugTag, "disableGlobalChatGPTUsage: " + MainActivity.isRewardedLoaded);
                        Log.d(MainActivity.debugTag, "disableGlobalAdViewRewards: " + MainActivity.firstRun);

                        if (document.contains("disableFeedback")) {
                            MainActivity.showThemeDialog = document.getBoolean("disableFeedback");
                        }
                        // Unlike the flags above, these numeric fields are read without a contains
                        // check, so the document must hold them.
                        MainActivity.pointsCount = document.getLong("rewardPointsPerAdView").intValue();
                        document.getLong("firstGiftPoint").intValue();
                        MainActivity.orderCount = document.getLong("totalRewardAdViewsLimitPerDay").intValue();
                        MainActivity.cacheVersion = document.getLong("rewardAdViewsLimitPerDay").intValue();
                        document.getBoolean("shopeeButtonVisible").booleanValue();
                        // The shopee map and the two lists below replace the existing values and
                        // become null when the document lacks the field.
                        MainActivity.productCache = (Map) document.get("shopee");

                        // Get motivational quotes array from the Firestore document
                        ArrayList<String> motivationalQuotes = (ArrayList<String>) document.get("motivationalQuotes");

                        ((MainActivity) target).productTitles = motivationalQuotes;

                        ((MainActivity) target).blockedEmails = (ArrayList<String>) document.get("restrictedPointPurchaseList");

                        GenericHolder holder = (GenericHolder) data;
                        // With no holder the order query and quote card are skipped, while the
                        // settings above still apply.
                        if (holder != null) {
                            FirebaseUser prodGroup = (FirebaseUser) holder.payload;
                            String payload = prodGroup.getEmail();
                            AppStorage receiver = new AppStorage(holder);
                            MainActivity recAct = (MainActivity) holder.extra;
                            // holder.payload must be the signed-in FirebaseUser and holder.extra
                            // the MainActivity that receives the orders.
                            recAct.queryRecentRewardedOrders(payload, receiver);

                            // Now that we have the quotes, show the motivational quotes card
                            CardView motivationalCard = recAct.findViewById(R.id.cv_motivational_quotes);
                            // The card becomes visible even when no quote is set below.
                            motivationalCard.setVisibility(View.VISIBLE);

                            // Display motivational quotes
                            if (recAct.productTitles != null && !recAct.productTitles.isEmpty()) {
                                // Use the current day of the year to select a motivational quote
                                Calendar calendar = Calendar.getInstance();
                                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                                // Day of year starts at 1, so January 1 picks the first quote;
                                // with 7 quotes, day 45 gives (45 - 1) % 7 = 2. The emptiness
                                // check above keeps the modulus from dividing by zero.
                                int quoteIndex = (dayOfYear - 1) % recAct.productTitles.size();

                                // Set the motivational quote
                                recAct.motivationalQuoteView.setText((CharSequence) recAct.productTitles.get(quoteIndex));
                            }
                        }
                    } else {
                        Log.d(MainActivity.debugTag, "No such document");
                    }
                } else {
                    Log.d(MainActivity.debugTag, "get failed with ", task.getException());
                }
                return;
            case 1:
                if (task.isSuccessful()) {
                    QuerySnapshot queryTask = (QuerySnapshot) task.getResult();
                    for (QueryDocumentSnapshot keyCallback : queryTask) {
                        String string5 = keyCallback.getString("productId");
                        String string2 = keyCallback.getString("orderId");
                        String string3 = keyCallback.getString("packageName");
                        String string4 = keyCallback.getString("purchaseToken");
                        Timestamp timestamp = keyCallback.getTimestamp("purchaseTime");
                        // Purchases without a purchaseTime are skipped.
                        if (timestamp == null) continue;
                        long time = timestamp.toDate().getTime();
                        // 259200000 ms is 72 hours, so only purchases from the last three days go
                        // on; one made 80 hours ago is skipped.
                        if (System.currentTimeMillis() - time > 259200000L) continue;
                        FirebaseAuth auth = FirebaseAuth.getInstance();
                        FirebaseUser user = auth.getCurrentUser();
                        // The current user is read again for each document; with nobody signed in,
                        // every purchase is skipped.
                        if (user == null) continue;
                        // getIdToken(true) forces a token refresh, and each qualifying purchase
                        // gets its own listener holding its productId, purchaseToken and
                        // packageName.
                        user.getIdToken(true).addOnCompleteListener(new PurchaseTokenListener(this, string5, string4, string3));
                    }
                } else {
                    Log.d(MainActivity.debugTag, "Error getting documents: ", task.getException());
                }
                return;
        }
    }

    /**
     * Sets kind 2, which onComplete serves in its default branch.
     */
    public FirestoreResultListener(String payload, PurchaseUpdateListener callback) {
        this.kind = 2;
        this.data = payload;
        this.target = callback;
    }
}
