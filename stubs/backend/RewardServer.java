// Stand-in for the ad-reward server (https://api.example): for the user of the Bearer ID token, records a rewarded point-order and adds app/preference's rewardPointsPerAdView to points/{email}.currentPoint.
package backend;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class RewardServer {
    private RewardServer() {}

    static void handle(HttpExchange x) throws Exception {
        String email = StandInServers.userEmail(x);
        if (email == null) {
            StandInServers.reply(x, 401, StandInServers.error("invalid ID token"));
            return;
        }
        JSONObject request = StandInServers.body(x);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Long perView = db.collection("app").document("preference").get().getResult().getLong("rewardPointsPerAdView");
        if (perView == null) {
            StandInServers.reply(x, 500, StandInServers.error("app/preference has no rewardPointsPerAdView"));
            return;
        }
        Map<String, Object> order = new HashMap<>();
        order.put("userEmail", email);
        order.put("type", "rewarded");
        order.put("orderTime", FieldValue.serverTimestamp());
        order.put("packageName", request.optString("packageName"));
        order.put("points", perView);
        db.collection("point-orders").add(order);
        long total = StandInServers.addPoints(email, perView);
        StandInServers.reply(x, 200, new JSONObject().put("success", true).put("points", perView).put("currentPoint", total));
    }
}
