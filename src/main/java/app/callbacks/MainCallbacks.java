/*
 * Collects the main screen's callbacks for Play billing, Firebase sign-in, user points and
 * rewarded-ad view counts in one class. mode is fixed at construction and changes only the
 * billing-connection handlers; the other methods ignore it. A purchase goes from
 * onPurchasesUpdated to one of two methods that write an order document to Firestore, and that
 * write's success listener then applies the product. Results are written into MainActivity's
 * static fields or its views, so these callbacks hold no state beyond mode and activity.
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import com.google.android.material.chip.Chip;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalleren.s.MainActivity;
import com.jalleren.s.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public final class MainCallbacks implements PurchaseUpdateListener, PointsCallback, ActivityResultCallback {
    public final int mode;
    public final MainActivity activity;

    public MainCallbacks(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Only mode 2 reconnects. It passes a fresh mode-2 instance as the billing listener, so the
     * next setup result runs the mode-2 branch of onBillingSetup again; other modes do nothing.
     */
    public void retryConnection() {
        switch (mode) {
            case 2:
                Log.d(MainActivity.debugTag, "Connection NOT Established");
                activity.billingClient.startConnection(new MainCallbacks(activity, 2));
                break;
        }
    }

    /**
     * Rebuilds the activity's point-product list from the loaded details. no_ads_v1 is kept as
     * upgradeProduct, ids starting with point_ are listed, and any other id is dropped.
     */
    public void onProductsLoaded(ArrayList productList) {
        if(activity.productList != null) {
            activity.productList.clear();
        }

        for(ProductDetails pointEntry: (ArrayList<ProductDetails>) productList) {
            if("no_ads_v1".equals(pointEntry.productId)) {
                activity.upgradeProduct = pointEntry;
            }else if(pointEntry.productId.startsWith("point_")) {
                activity.productList.add(pointEntry);
            }
        }

        activity.productList.sort(new MultiComparator(this, 0));

        activity.runOnUiThread(this::doNothing);
    }

    /**
     * Response code 0 is OK in the billing library. Pending purchases are skipped, and so are
     * purchases made while no Firebase user is signed in, because each order is filed under the
     * user's email.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                if(purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    if (user != null) {
                        String email = user.getEmail();
                        String productId = MainActivity.getPurchaseProductId(purchase);
                        if (productId.equals("no_ads_v1")) {
                            saveOrderAndActivateNoAds(activity, purchase, MainActivity.getPurchaseProductId(purchase), email);
                        } else if(productId.startsWith("point_")) {
                            saveOrderAndActivateIncreasePoint(activity, purchase, MainActivity.getPurchaseProductId(purchase), email);
                        }
                    }
                }
            }
        } else if (billingResult.getResponseCode() == 1 || billingResult.getResponseCode() == 3) {
            // Codes 1 and 3 show this toast. Every other code, and also code 0 with a null list,
            // shows the one below.
            Toast.makeText(activity, "購買取消", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "購買失敗", Toast.LENGTH_SHORT).show();
        }
    }

    // Stores the order in Firestore; the success listener handles the no-ads product.
    private static void saveOrderAndActivateNoAds(MainActivity activity, Purchase purchase, String productId, String email) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        HashMap<String, Object> order = new HashMap<>();
        order.put("packageName", purchase.getPackageName());
        order.put("userEmail", email);
        order.put("productId", productId);
        order.put("orderId", purchase.getOrderId());
        // The timestamp is filled in by the Firestore server, not taken from the device clock.
        order.put("purchaseTime", FieldValue.serverTimestamp());
        order.put("purchaseToken", purchase.getPurchaseToken());
        // acknowledged, refunded and completed all start as false in a new order document.
        Boolean notDone = Boolean.FALSE;
        order.put("acknowledged", notDone);
        order.put("refunded", notDone);
        order.put("completed", notDone);
        // The document id is the order id, so saving the same purchase again overwrites one
        // document instead of adding another. Activation runs only after the write succeeds.
        firestore.collection("orders").document(purchase.getOrderId()).set(order)
                .addOnSuccessListener(new NoAdsOrderSavedListener(activity, purchase, firestore, email, productId))
                .addOnFailureListener(new FailureLogger(1));
    }

    // Stores the order in Firestore; the success listener handles the point product.
    private static void saveOrderAndActivateIncreasePoint(MainActivity activity, Purchase purchase, String productId, String email) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        HashMap<String, Object> order = new HashMap<>();
        order.put("packageName", purchase.getPackageName());
        order.put("userEmail", email);
        order.put("productId", productId);
        order.put("orderId", purchase.getOrderId());
        order.put("purchaseTime", FieldValue.serverTimestamp());
        order.put("purchaseToken", purchase.getPurchaseToken());
        Boolean notDone = Boolean.FALSE;
        order.put("acknowledged", notDone);
        order.put("refunded", notDone);
        order.put("completed", notDone);
        // Same order layout as the no-ads path; only the success listener and the FailureLogger
        // argument differ.
        firestore.collection("orders").document(purchase.getOrderId()).set(order)
                .addOnSuccessListener(new PointsOrderSavedListener(activity, purchase, productId, email))
                .addOnFailureListener(new FailureLogger(6));
    }


    /**
     * Both branches start the purchase flow only on response code 0, and mode 2 also logs the
     * connection. Any other result leaves the flow unstarted and shows no message.
     */
    public void onBillingSetup(BillingResult billingResult){
        switch (mode) {
            case 2:
                if (billingResult.getResponseCode() == 0) {
                    if (billingResult.getResponseCode() == 0) {
                        MainActivity.startPurchaseFlow(activity);
                    }
                    Log.d(MainActivity.debugTag, "Connection Established");
                }
                break;
            default:
                if (billingResult.getResponseCode() == 0) {
                    MainActivity.startPurchaseFlow(activity);
                }
                break;
        }
    }

    @Override
    public void onPointsChanged(Long newPoints){
        Log.d(MainActivity.debugTag, "Current point: " + newPoints);

        // Change the user's current points first.
        MainActivity.currentPoints = newPoints.intValue();

        NumberFormat formatter = NumberFormat.getInstance(); // System-aware number formatting
        Chip changePoints = activity.findViewById(R.id.chip_current_point);
        // Uses the default locale's grouping: for example, 12345 becomes "12,345" in an English
        // locale, followed by the unit suffix.
        String newChipText = formatter.format(MainActivity.currentPoints) + " 點";
        changePoints.setText(newChipText);
    }

    @Override
    public void onActivityResult(Object result) {
        // The result is cast to FirebaseAuthUIAuthenticationResult, so this callback must be
        // registered only for the FirebaseUI sign-in launcher.
        FirebaseAuthUIAuthenticationResult signInResult = (FirebaseAuthUIAuthenticationResult) result;
        if (signInResult.getResultCode() == Activity.RESULT_OK) {
            Toast.makeText(activity, "登入成功", Toast.LENGTH_SHORT).show();
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            CircleImageView circleImageView = activity.findViewById(R.id.circleimage);

            // Glide loads the avatar only when the account has a photo; otherwise the view is left
            // as it is.
            Uri photoUrl = user.getPhotoUrl();
            if (photoUrl != null) {
                Glide.with(activity).load(photoUrl).into(circleImageView);
            }

            // Points and orders are both loaded by the signed-in user's email.
            activity.loadUserPoints(user.getEmail());
            activity.loadUserOrders(user.getEmail());
        } else {
            Toast.makeText(activity, "登入失敗", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCountUpdated(int count, int totalCount) {
        Log.d(MainActivity.debugTag, "Count: " + count + ", TotalCount: " + totalCount);
        MainActivity.refreshCount = totalCount;
        MainActivity.testTypeIndex = count;
        // The offer needs a network connection and both counts below their caps. Example: with
        // cacheVersion 5, a count of 5 fails, so the limit dialog below is shown even if the total
        // is still under orderCount.
        if ((MainActivity.isNetworkAvailable(activity)) && (MainActivity.testTypeIndex < MainActivity.cacheVersion) && (MainActivity.refreshCount < MainActivity.orderCount)) {
            // Even within the caps, the offer appears only when neither firstRun nor showAds is
            // set; otherwise a short toast is shown.
            if(!MainActivity.firstRun && !MainActivity.showAds) {
                // A rewarded ad is requested now if none is held, before the dialog appears.
                if(activity.rewardedAd == null) {
                    MainActivity.loadRewardedAd(activity);
                }

                String[] randomDialogMessages = {
                        "想變成點數大亨嗎？快來觀看廣告，每天最多 " + MainActivity.cacheVersion + " 次，每次贈送 " + MainActivity.pointsCount + " 點。",
                        "點擊觀看廣告，點數送不停！每天最多 " + MainActivity.cacheVersion + " 次，每次贈送 " + MainActivity.pointsCount + " 點。",
                        "免費點數等你拿，觀看廣告拿到手軟，每天最多 " + MainActivity.cacheVersion + " 次，每次贈送 " + MainActivity.pointsCount + " 點！",
                        "讓點數飛一會兒，觀看廣告輕鬆賺，每天最多 " + MainActivity.cacheVersion + " 次，每次贈送 " + MainActivity.pointsCount + " 點。",
                        "點數之路從這裡開始！觀看廣告，每天最多 " + MainActivity.cacheVersion + " 次，每次贈送 " + MainActivity.pointsCount + " 點。",
                        "今天的點數你賺夠了嗎？觀看廣告輕鬆加分，每天最多 " + MainActivity.cacheVersion + " 次，每次贈送 " + MainActivity.pointsCount + " 點！",
                        "點數狂歡開始了！觀看廣告，天天享有 " + MainActivity.cacheVersion + " 次機會，每次贈送 " + MainActivity.pointsCount + " 點。",
                        "點數風暴來襲！觀看廣告，每天最多 " + MainActivity.cacheVersion + " 次，每次贈送 " + MainActivity.pointsCount + " 點！",
                        "快來賺取點數吧！觀看廣告，每天最多 " + MainActivity.cacheVersion + " 次，每次贈送 " + MainActivity.pointsCount + " 點，不容錯過！",
                        "點數大放送！觀看廣告，快來拿走你的免費點數，每天最多 " + MainActivity.cacheVersion + " 次，每次贈送 " + MainActivity.pointsCount + " 點！"
                };

                // The positive button uses DialogClickListener mode 3 and the neutral button mode
                // 2. The negative button has no listener and only closes the dialog.
                AlertDialog.Builder infoDialog = new AlertDialog.Builder(activity)
                        .setTitle("觀看廣告 或 購買點數")
                        .setMessage(randomDialogMessages[new Random().nextInt(randomDialogMessages.length)]) // Randomly select one of the messages
                        .setPositiveButton("觀看廣告", new DialogClickListener(activity, 3))
                        .setNegativeButton("取消", null)
                        .setNeutralButton("購買點數", new DialogClickListener(activity, 2));

                infoDialog.show();
            } else {
                Toast.makeText(activity,"觀看廣告功能暫時停用中!",Toast.LENGTH_SHORT).show();
            }
        } else {
            String message = "每個題庫程式每日可觀看次數為 " + MainActivity.cacheVersion + "次，你已經觀看 " + MainActivity.testTypeIndex + "次了。";
            // Whenever the total has reached orderCount, the orderCount message replaces the
            // cacheVersion one, whichever cap was hit first.
            if (MainActivity.refreshCount >= MainActivity.orderCount) {
                message = "所有題庫程式(甲/乙/丙/單一級)，每日總觀看次數限制為 " + MainActivity.orderCount + " 次，你已經觀看 " + MainActivity.refreshCount + "次了，請明天再來獲取更多點數！";
            }
            message += "\n\n如果想節省時間，也可以選擇直接購買點數。只需花費少量金額，就能獲得大量點數！";
            // This limit dialog offers buying through DialogClickListener mode 8; its positive
            // button only closes it.
            AlertDialog.Builder exceedDialog = new AlertDialog.Builder(activity)
                    .setTitle("次數達上限 或 購買點數")
                    .setMessage(message)
                    .setPositiveButton("確定", null)
                    .setNeutralButton("購買點數", new DialogClickListener(activity, 8));
            exceedDialog.show();
        }
    }

    private void doNothing() {
        // This is an empty method that does nothing.
    }
}
