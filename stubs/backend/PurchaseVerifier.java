// Stand-in for the purchase verification servers (https://verify-point-purchase.example for points, https://verify-purchase-v3.example for no-ads): asks the billing stand-in whether the purchase token is paid, then adds the points of the product id ("point_100" → 100) or sets noAds on the user's document, and marks the token's orders completed; an already completed order is not credited twice.
package backend;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class PurchaseVerifier {
    private PurchaseVerifier() {}

    static void handle(HttpExchange x, boolean noAds) throws Exception {
        String email = StandInServers.userEmail(x);
        if (email == null) {
            StandInServers.reply(x, 401, StandInServers.error("invalid ID token"));
            return;
        }
        JSONObject request = StandInServers.body(x);
        String token = request.optString("purchase_token");
        String product = request.optString("product_id");
        if (!BillingClient.isPaid(token)) {
            StandInServers.reply(x, 402, StandInServers.error("purchase of " + product + " is not paid"));
            return;
        }
        if (!noAds && !product.matches("point_\\d+")) {
            StandInServers.reply(x, 400, StandInServers.error(product + " is not a points product"));
            return;
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        List<String> orders = new ArrayList<>();
        boolean completed = false;
        for (QueryDocumentSnapshot order : db.collection("orders").whereEqualTo("purchaseToken", token).get().getResult()) {
            orders.add(order.getId());
            completed |= Boolean.TRUE.equals(order.getBoolean("completed"));
        }
        JSONObject reply = new JSONObject().put("success", true).put("product_id", product).put("alreadyCompleted", completed);
        if (completed) {
            // Already granted.
        } else if (noAds) {
            db.collection("users-" + request.optString("package_name")).document(email).set(Collections.singletonMap("noAds", true), SetOptions.merge());
            reply.put("noAds", true);
        } else {
            long points = Long.parseLong(product.substring(6));
            reply.put("points", points).put("currentPoint", StandInServers.addPoints(email, points));
        }
        Map<String, Object> done = Map.of("completed", true, "acknowledged", true);
        for (String id : orders) db.collection("orders").document(id).set(done, SetOptions.merge());
        StandInServers.reply(x, 200, reply);
    }
}
