/*
 * Exercises the points economy and the no-ads upgrade of MainActivity against StandInServers, a
 * Firestore seeded from stubs/firestore-seed.json, and a BillingClient whose paid state each test
 * switches. setUp starts the servers, reseeds the data, signs EMAIL in, clears the paid and VIP
 * flags and picks the bulldozer trade, and tearDown undoes the sign-in and the paid flag. main()
 * launches the activity and, when a user is signed in, waits until the points have loaded. click
 * taps a view through the real touch path and waits for the expected dialog or toast text. The
 * last tests build MainActivity with overridden resources so they can call startPurchaseFlow
 * directly, without a lifecycle.
 */
package com.jalleren.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.MainCallbacks;
import backend.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    /**
     * The user signed in for each test. The seed gives this user 20 points, as the first test
     * shows.
     */
    static final String EMAIL = "demo@example.com";
    /**
     * A shared handle that tests use to add, overwrite and read documents next to what the
     * activity writes.
     */
    static final FirebaseFirestore DB = FirebaseFirestore.getInstance();
    /**
     * Holds the most recent launch, so that tests can pause and resume that activity.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandInServers.start();
        FirebaseFirestore.clear();
        // The path is relative to the working directory, so the tests must run from the module
        // directory for the seed file to be found.
        FirebaseFirestore.seed(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/firestore-seed.json")), StandardCharsets.UTF_8)));
        FirebaseAuth.getInstance().signInWithEmail(EMAIL);
        BillingClient.setPaidForTests(false);
        MainActivity.isVip = false;
        ExerciseTest.selectTrade("BULLDOZER");
    }

    @After
    public void tearDown() {
        BillingClient.setPaidForTests(false);
        FirebaseAuth.getInstance().signOut();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Allows up to 500 rounds of 20 ms, about ten seconds. That is longer than MainScreenTest
        // allows, because these calls go through server threads.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    MainActivity main() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        // Points arrive asynchronously, so this waits until the chip leaves "0 點". A signed-out
        // launch skips the wait because the chip would stay at 0. A signed-in user with no points
        // would time out here.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) await(() -> !text(a, R.id.chip_current_point).equals("0 點"));
        return a;
    }

    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogText() {
        AlertDialog d = dialog();
        // Returns "" when there is no dialog or it was dismissed, so old text cannot satisfy a
        // wait. Otherwise it returns the title and the message joined by "|".
        return d == null || !d.isShowing() ? "" : shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage();
    }

    /** Taps the screen where the view shows once scrolled to (what lies on top there gets the touch), then waits until the open dialog's title|message or the latest toast contains what is expected. */
    static void click(MainActivity a, int id, String expected) throws InterruptedException {
        // Dismissing the earlier dialog and resetting the toasts makes sure that only output
        // caused by this tap can match.
        if (dialog() != null) dialog().dismiss();
        ShadowToast.reset();
        View v = a.findViewById(id);
        // Scrolls immediately rather than animating, so the location read next is final.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true); // scrolled to, as a user does
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        await(() -> dialogText().contains(expected) || String.valueOf(ShadowToast.getTextOfLatestToast()).contains(expected));
    }

    static void addRewardOrder(String packageName, long ageMillis) {
        Map<String, Object> order = new HashMap<>();
        order.put("userEmail", EMAIL);
        order.put("type", "rewarded");
        order.put("packageName", packageName);
        // The order is backdated by ageMillis. Passing 25 * 3600_000 places it 25 hours ago.
        order.put("orderTime", new Date(System.currentTimeMillis() - ageMillis));
        DB.collection("point-orders").add(order);
    }

    @Test
    public void earningPointsShowsTheRewardedAdAndAddsItsPoints() throws Exception {
        MainActivity a = main();
        // Checks the 20 points from the seed before any reward.
        assertEquals("20 點", text(a, R.id.chip_current_point));
        click(a, R.id.btn_earn_points, "觀看廣告 或 購買點數");
        // One of ten messages at random; each names the daily limit and the points per ad.
        assertTrue(dialogText().contains(" 5 次") && dialogText().contains("每次贈送 5 點"));
        // The positive button plays the rewarded ad. Five points per ad take 20 to 25.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> text(a, R.id.chip_current_point).equals("25 點"));
        assertEquals("讚! 您已獲得 5 點的點數~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earningPointsIsRefusedOfflineSignedOutSwitchedOffAndAtTheDailyLimits() throws Exception {
        MainActivity a = main();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Replaces the active network with a disconnected Wi-Fi network. The saved instance is put
        // back right after the check.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        click(a, R.id.btn_earn_points, "網路不可用");
        shadowOf(cm).setActiveNetworkInfo(online);
        FirebaseAuth.getInstance().signOut();
        click(a, R.id.btn_earn_points, a.getString(R.string.msg_login_first));
        FirebaseAuth.getInstance().signInWithEmail(EMAIL);

        // Orders older than a day do not count; five of this app's today reach the per-app limit, five more elsewhere the overall one.
        for (int i = 0; i < 5; i++) addRewardOrder(a.getPackageName(), 25 * 3600_000L);
        // Five orders from 25 hours ago leave the user below the limit, so the normal choice
        // dialog appears.
        click(a, R.id.btn_earn_points, "觀看廣告 或 購買點數");
        for (int i = 0; i < 5; i++) addRewardOrder(a.getPackageName(), 60_000L);
        // Five recent orders for this package reach the per-app limit of 5.
        click(a, R.id.btn_earn_points, "每個題庫程式每日可觀看次數為 5次，你已經觀看 5次了。");
        for (int i = 0; i < 5; i++) addRewardOrder("com.other.app", 60_000L);
        // Five more under another package bring the total to 10, the overall daily limit.
        click(a, R.id.btn_earn_points, "每日總觀看次數限制為 10 次，你已經觀看 10次了");

        // Reseeding drops the reward orders, so only the switch can cause the next refusal.
        FirebaseFirestore.clear();
        FirebaseFirestore.seed(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/firestore-seed.json")), StandardCharsets.UTF_8)));
        // The merge changes only this switch and keeps the other settings. Resuming makes the
        // activity read it again.
        DB.collection("app").document("preference").set(Map.of("disableAdViewRewards", true), SetOptions.merge());
        controller.pause().resume();
        click(a, R.id.btn_earn_points, "觀看廣告功能暫時停用中!");
        // A user whose points document lacks the switches gets no ad rewards either.
        DB.collection("app").document("preference").set(Map.of("disableAdViewRewards", false), SetOptions.merge());
        // Without merge, set replaces the whole points document, leaving only currentPoint.
        DB.collection("points").document(EMAIL).set(Map.of("currentPoint", 20));
        controller.pause().resume();
        click(a, R.id.btn_earn_points, "觀看廣告功能暫時停用中!");
    }

    @Test
    public void buyingPointsStoresTheOrderAndAddsTheVerifiedPoints() throws Exception {
        MainActivity a = main();
        click(a, R.id.chip_current_point, "選擇價格及點數");
        // The price list starts with point_100.
        assertEquals("point_100", dialog().getListView().getAdapter().getItem(0));
        BillingClient.setPaidForTests(true);
        shadowOf(dialog()).clickOnItem(0);
        // A paid purchase is verified and then credited, so 20 + 100 gives 120.
        await(() -> text(a, R.id.chip_current_point).equals("120 點"));
        List<QueryDocumentSnapshot> orders = new ArrayList<>();
        // Exactly one order is stored for the user, with its product id and completed=true.
        DB.collection("orders").whereEqualTo("userEmail", EMAIL).get().getResult().forEach(orders::add);
        assertEquals(1, orders.size());
        assertEquals("point_100", orders.get(0).getString("productId"));
        assertEquals(true, orders.get(0).getBoolean("completed"));
    }

    @Test
    public void buyingPointsIsRefusedWithoutProductsSignInOrForABlockedEmailAndWhenUnpaid() throws Exception {
        MainActivity a = main();
        click(a, R.id.chip_current_point, "選擇價格及點數");
        // Without payment, the flow ends in the cancel toast and the points stay at 20.
        shadowOf(dialog()).clickOnItem(1);
        await(() -> "購買取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20 點", text(a, R.id.chip_current_point));
        // Calls the billing callback directly with response code 6, which Play Billing defines as
        // ERROR, and no purchases. The result is the failure toast.
        new MainCallbacks(a, 0).onPurchasesUpdated(new BillingResult(6), null);
        assertEquals("購買失敗", ShadowToast.getTextOfLatestToast());

        FirebaseAuth.getInstance().signOut();
        click(a, R.id.chip_current_point, a.getString(R.string.msg_login_first));
        FirebaseAuth.getInstance().signInWithEmail("blocked@example.com");
        // Resuming reloads the settings for the newly signed-in address, which the purchase check
        // then refuses.
        controller.pause().resume();
        click(a, R.id.chip_current_point, "目前暫時無法購買點數");
        // The same blocked user gets the empty-list message once the products are gone, so the
        // empty-list check runs before the blocked-email check.
        a.productList.clear();
        click(a, R.id.chip_current_point, "目前無可購買的點數商品");
    }

    @Test
    public void ordersOfTheLast72HoursAreVerifiedAgainOnStart() throws Exception {
        // Each row gives order id, product and age in hours: a points order from 1 hour ago, one
        // from 96 hours ago, and a no-ads order from 1 hour ago.
        String[][] orders = {{"new", "point_100", "1"}, {"old", "point_500", "96"}, {"ads", "no_ads_v1", "1"}};
        for (String[] o : orders) {
            Map<String, Object> order = new HashMap<>();
            order.put("userEmail", EMAIL);
            order.put("productId", o[1]);
            order.put("orderId", o[0]);
            order.put("packageName", "com.jalleren.s");
            order.put("purchaseToken", "token-" + o[0]);
            order.put("refunded", false);
            order.put("purchaseTime", new Date(System.currentTimeMillis() - Long.parseLong(o[2]) * 3600_000L));
            DB.collection("orders").document(o[0]).set(order);
        }
        main();
        String refused = "購買點數驗證失敗 : {\"error\":\"purchase of point_100 is not paid\"}";
        // Only the recent points order is checked and reported. It is unpaid, so its verification
        // is refused.
        await(() -> ShadowToast.showedToast(refused));
        // Waiting another second and idling gives any further verification time to show a toast.
        // The count of 1 proves that the 96-hour order and the no-ads order produced none.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void theNoAdsUpgradeShowsVipAndHidesTheCardAlsoAfterTheNextStart() throws Exception {
        MainActivity a = main();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cv_upgrade).getVisibility());
        BillingClient.setPaidForTests(true);
        a.findViewById(R.id.cv_upgrade).performClick();
        await(() -> text(a, R.id.tv_mode).equals("VIP"));
        assertEquals(View.GONE, a.findViewById(R.id.cv_upgrade).getVisibility());
        // Lets layout settle before the positions are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int right = 0; // the toolbar shows the title, the VIP label, the chip and the avatar side by side
        for (int id : new int[] {R.id.test_title, R.id.tv_mode, R.id.chip_current_point, R.id.circleimage}) {
            int[] at = new int[2];
            a.findViewById(id).getLocationInWindow(at);
            // Each view must have a width and start at or after the right edge of the one before
            // it. If the title ends at 300, the VIP label must start at 300 or later.
            assertTrue(a.findViewById(id).getWidth() > 0 && at[0] >= right);
            right = at[0] + a.findViewById(id).getWidth();
        }
        DocumentSnapshot user = DB.collection("users-com.jalleren.s").document(EMAIL).get().getResult();
        assertEquals(true, user.getBoolean("noAds"));

        // Clearing the static flag before relaunching proves that the VIP state comes back from
        // the stored noAds=true.
        MainActivity.isVip = false;
        MainActivity b = main();
        await(() -> text(b, R.id.tv_mode).equals("VIP"));
        assertEquals(View.GONE, b.findViewById(R.id.cv_upgrade).getVisibility());
    }

    @Test
    public void theNoAdsUpgradeNeedsSignInAndAPaidVerifiedPurchase() throws Exception {
        MainActivity a = main();
        // Without payment, the upgrade ends in the cancel toast.
        click(a, R.id.cv_upgrade, "購買取消");
        // Uses a real ID token, so the server itself rejects the unpaid token and its reason
        // follows the toast's prefix.
        a.verifyPurchase("unpaid-token", a.getPackageName(), "no_ads_v1", EMAIL,
                FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken());
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("購買驗證失敗 : "));
        for (Thread t : Thread.getAllStackTraces().keySet()) // offline: the stand-in server stops
            if (t.getName().equals("standin-https")) { t.interrupt(); t.join(); }
        a.verifyPurchase("t", a.getPackageName(), "no_ads_v1", EMAIL, "x");
        // When the server cannot be reached, the toast carries no detail.
        await(() -> "購買驗證失敗".equals(ShadowToast.getTextOfLatestToast()));
        // The servers are started again, and the VIP label and upgrade card are still unchanged
        // after both failures.
        StandInServers.start();
        assertEquals("", text(a, R.id.tv_mode));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cv_upgrade).getVisibility());
        FirebaseAuth.getInstance().signOut();
        click(a, R.id.cv_upgrade, a.getString(R.string.msg_login_first));
    }

    static Purchase purchase(String json) throws Exception {
        return new Purchase(new JSONObject(json));
    }

    @Test
    public void purchaseProductIdPrefersTheProductIdsArray() throws Exception {
        // The first entry of a productIds array wins over productId.
        assertEquals("point_5", MainActivity.getPurchaseProductId(purchase("{\"productIds\":[\"point_5\",\"no_ads_v1\"],\"productId\":\"x\"}")));
        // Without an array, productId is used.
        assertEquals("no_ads_v1", MainActivity.getPurchaseProductId(purchase("{\"productId\":\"no_ads_v1\"}")));
        // A productIds value that is not an array, or an empty array, yields "unknown", and
        // productId is ignored then.
        assertEquals("unknown", MainActivity.getPurchaseProductId(purchase("{\"productIds\":\"point_5\",\"productId\":\"x\"}")));
        assertEquals("unknown", MainActivity.getPurchaseProductId(purchase("{\"productIds\":[]}")));
    }

    /** A MainActivity whose resources give these product ids and no-ads product type. */
    static MainActivity withProducts(String noAdsType, String... ids) {
        Resources base = RuntimeEnvironment.getApplication().getResources();
        // Only these two lookups are changed. Every other resource comes from the application.
        Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                return id == R.array.product_ids ? ids : super.getStringArray(id);
            }

            @Override
            public String getString(int id) {
                return id == R.string.no_ads_product_type ? noAdsType : super.getString(id);
            }
        };
        // The activity is never attached through a controller, so no lifecycle runs. Only the
        // resources and the billing client are set.
        MainActivity a = new MainActivity() {
            @Override
            public Resources getResources() {
                return res;
            }
        };
        a.billingClient = new BillingClient(null, RuntimeEnvironment.getApplication());
        return a;
    }

    static void assertRefused(MainActivity a, String message) {
        try {
            MainActivity.startPurchaseFlow(a);
            // fail throws AssertionError, which the catch below does not catch, so a call that
            // throws nothing fails the test with the expected message.
            fail(message);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void productQueryChecksTypesAndKeepsPointProductsSortedByTheirNumber() {
        MainActivity a = withProducts("inapp", "point_500", "no_ads_v1", "other", "point_20", "point_100");
        MainActivity.startPurchaseFlow(a);
        List<String> ids = new ArrayList<>();
        for (Object p : a.productList) ids.add(((ProductDetails) p).productId);
        // The point products are sorted by their number: 20, 100, 500. Sorting by text would give
        // point_100, point_20, point_500. "other" is dropped.
        assertEquals(List.of("point_20", "point_100", "point_500"), ids);
        // The no-ads id is kept apart as the upgrade product.
        assertEquals("no_ads_v1", a.upgradeProduct.productId);

        // If the no-ads product is "subs" while the points are "inapp", the types are mixed, and
        // that is refused.
        assertRefused(withProducts("subs", "no_ads_v1", "point_100"), "All products should be of the same product type.");
        assertRefused(withProducts("first_party", "no_ads_v1"), "Serialized doc id must be provided for first party products.");
        // An empty id list is refused as well.
        assertRefused(withProducts("inapp"), "Product list cannot be empty.");
    }
}
