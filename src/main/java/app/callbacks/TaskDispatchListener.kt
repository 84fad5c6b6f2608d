/*
 * Handles Firebase task completion for four flows chosen by kind. Kind 0 copies the user document
 * into MainActivity's static premium, ad and points state. Kind 1 forwards an ID token to purchase
 * verification, and kind 2 resets the UI after sign-out. The else branch posts an explanation
 * prompt to a remote endpoint, authorised by the ID token. Kinds 0 and 1 and the else branch check
 * isSuccessful before reading the result, while kind 2 never inspects the task.
 */
package app.callbacks

import android.app.ProgressDialog
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.firestore.DocumentSnapshot
import com.jalleren.s.MainActivity
import com.jalleren.s.R
import com.jalleren.s.TestActivity
import de.hdodenhof.circleimageview.CircleImageView
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class TaskDispatchListener(val target: Any, val kind: Int) : OnCompleteListener<Any> {

    override fun onComplete(task: Task<Any>) {
        when (kind) {
            0 -> {
                // The defaults are written first, so a failed task, a missing document or an
                // absent field leaves isPremium false and showAds true.
                MainActivity.isPremium = false
                MainActivity.showAds = true
                if (task.isSuccessful) {
                    val document = task.result as DocumentSnapshot
                    if (document.exists()) {
                        if (document.contains("disableChatGPTUsage")) {
                            // The value stored under disableChatGPTUsage becomes isPremium. The !!
                            // throws if the field is present but holds null.
                            MainActivity.isPremium = document.getBoolean("disableChatGPTUsage")!!
                        }
                        if (document.contains("disableAdViewRewards")) {
                            // The disableAdViewRewards value is copied into showAds unchanged, so
                            // true here means ads are shown.
                            MainActivity.showAds = document.getBoolean("disableAdViewRewards")!!
                        }
                        val pointValue = document.getLong("currentPoint")
                        if (pointValue != null) {
                            (target as PointsCallback).onPointsChanged(pointValue)
                        } else {
                            Log.d(MainActivity.debugTag, "currentPoint 不存在")
                        }
                    } else {
                        Log.d(MainActivity.debugTag, "文檔不存在")
                    }
                } else {
                    Log.d(MainActivity.debugTag, "取得文檔失敗: ", task.exception)
                }
            }
            1 -> {
                if (task.isSuccessful) {
                    val idToken = (task.result as GetTokenResult).token
                    val ctx = target as PurchaseContext
                    // The purchase context bundles the activity, the purchase, the product id and
                    // the order id. It hands them to verifyPurchase together with the fresh token.
                    ctx.activity.verifyPurchase(
                        ctx.purchase.purchaseToken,
                        ctx.purchase.packageName,
                        ctx.productId,
                        ctx.orderId,
                        idToken
                    )
                } else {
                    Log.e(MainActivity.debugTag, "Failed to get ID token", task.exception)
                }
            }
            2 -> {
                // This branch runs whether or not the sign-out task succeeded.
                val activity = target as MainActivity
                (activity.findViewById<CircleImageView>(R.id.circleimage)).setImageResource(R.drawable.account_circle)
                Toast.makeText(activity, "登出成功", Toast.LENGTH_SHORT).show()
                // isVip is cleared before updateVipMode and refreshPoints run, and the product
                // cache is emptied afterwards.
                MainActivity.isVip = false
                activity.updateVipMode()
                activity.refreshPoints(null)
                MainActivity.productCache.clear()
                (activity.findViewById<CardView>(R.id.cv_motivational_quotes)).visibility = View.GONE
            }
            else -> {
                if (task.isSuccessful) {
                    val idToken = (task.result as GetTokenResult).token
                    val activity = target as TestActivity
                    // The prompt is built from the activity before any UI is shown, and is logged
                    // in full under the debug tag.
                    val prompt = TestActivity.buildExplanationPrompt(activity)
                    Log.d(MainActivity.debugTag, "Prompt: $prompt")
                    // A new non-cancellable dialog replaces activity.loadingDialog. This listener
                    // never dismisses it.
                    activity.loadingDialog = ProgressDialog(activity)
                    activity.loadingDialog.setMessage(TestActivity.action())
                    activity.loadingDialog.setCancelable(false)
                    activity.loadingDialog.show()
                    val unit = TimeUnit.SECONDS
                    // A fresh client is built for each request, allowing up to 60 seconds each for
                    // connect, read and write.
                    val client = OkHttpClient.Builder().apply {
                        connectTimeout(60, unit)
                        readTimeout(60, unit)
                        writeTimeout(60, unit)
                    }.build()
                    // The same model literal is stored on the activity and sent in the body, so
                    // the two must be changed together.
                    activity.aiModel = "gpt-4.1-mini"
                    val json = JSONObject().apply {
                        // If any put throws, the error is only printed and the request still goes
                        // out with whatever fields were added.
                        try {
                            put("model", "gpt-4.1-mini")
                            put("prompt", prompt)
                            put("test_title", TestActivity.getSubjectName())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val requestBody = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                    val request = Request.Builder().apply {
                        url("https://api-proxy.example")
                        // The Firebase ID token is sent as a bearer credential, so the endpoint
                        // sees the signed-in user.
                        addHeader("Authorization", "Bearer $idToken")
                        post(requestBody)
                    }.build()
                    // The call runs asynchronously, so TestApiCallback receives the response or
                    // error on an OkHttp worker thread, not the main thread.
                    client.newCall(request).enqueue(TestApiCallback(activity))
                } else {
                    // When no token is obtained, no dialog is shown and no request is sent. The
                    // failure is only logged.
                    Log.e(MainActivity.debugTag, "Failed to get ID token", task.exception)
                }
            }
        }
    }
}
