/*
 * Runs the home screen of a quiz app that is tied to one selected test type. onCreate applies the
 * saved theme, signs the screen to Firebase data for the current user, builds and connects a Play
 * Billing client, and then either forces a test-type choice or reopens the local database and
 * question caches for the chosen type. Public static fields hold process-wide state (VIP flag,
 * points, the database handle) that outlives any one instance, and `this` is handed to many
 * callback objects that act on it later. The purchase path runs startPurchaseFlow, then
 * showPurchaseDialog, then launchBillingFlow, with verifyPurchase or verifyPointPurchase posting
 * the resulting tokens and a Firebase ID token to a backend.
 */
package com.jalleren.s;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import app.callbacks.ApiCallback;
import app.callbacks.AppStorage;
import app.callbacks.ClickHandler;
import app.callbacks.CustomItemMap;
import app.callbacks.DatabaseHelper;
import app.callbacks.DialogClickListener;
import app.callbacks.DiskCacheStore;
import app.callbacks.EditDialogListener;
import app.callbacks.FailureLogger;
import app.callbacks.FirestoreResultListener;
import app.callbacks.GenericHolder;
import app.callbacks.LibraryCallbackAdapter;
import app.callbacks.LoginDialogToggleListener;
import app.callbacks.MainCallbacks;
import app.callbacks.NoOpClickListener;
import app.callbacks.PurchaseUpdateListener;
import app.callbacks.RateDialogListener;
import app.callbacks.RewardAdLoadCallback;
import app.callbacks.SignInSuccessListener;
import app.callbacks.SuccessLogger;
import app.callbacks.TaskDispatchListener;
import app.callbacks.TestItemManager;
import app.callbacks.UploadSuccessListener;
import app.core.MultiHandler;
import app.core.RateDialogClickListener;
import app.core.RateSettings;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import app.core.Trades;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsParams.Product;
import com.bumptech.glide.Glide;
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract;
import com.firebase.ui.auth.KickoffActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.internal.play_billing.zzbe;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.common.collect.ImmutableList;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import billing.BillingClientImpl;
import billing.ProductDetailsComparator;

import com.firebase.ui.auth.AuthUI;

import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.ui.HelperActivityBase;
import support.IndexedCallback;
import util.Checks;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.connection.RealCall;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static fields belong to the process, not the activity, so their values survive when the screen
 * is recreated and are seen by every instance.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Position i here matches position i in R.array.array_test_type, so both must keep the same
     * length and order. Each value is passed to Trades.name and compared with the stored selection.
     */
    public static final int[] testTypeOrder = {
            20, 6,  8,  12, 3,  5,  2,  7,  19, 18, 9,
            11, 1,  4,  14, 13, 10, 17, 15, 16, 21
    };

    public static boolean showThemeDialog = true;
    /**
     * Read by updateVipMode to choose between the VIP label and the visible upgrade card.
     */
    public static boolean isVip           = false;
    /**
     * Holds "users" until onCreate replaces it with a name built from the package, so code that
     * runs before onCreate would read the shorter name.
     */
    public static String userCollectionName = "users";
    public static boolean firstRun = true;

    public static Map productCache = new HashMap<>();
    public static boolean isRewardedLoaded = false;
    public static boolean showAds = true;

    public static boolean isPremium = false;
    public static int testTypeIndex = 0;
    public static int orderCount = 0;
    public static int pointsCount = 0;
    /**
     * Set to 0 by refreshPoints when there is no email, and then shown on the point chip.
     */
    public static int currentPoints = 0;

    public TextView motivationalQuoteView;

    public static int refreshCount = 0;
    public static int cacheVersion = 0;
    public static boolean loggingEnabled = false;

    /**
     * Cached by getDatabase; resetCaches closes it and sets it back to null so that the next call
     * opens a new database.
     */
    public static AppStorage databaseInstance = null;
    public static final String debugTag = "SAMPLEAPP-DEBUG";

    public RewardedAd rewardedAd;
    public View rootView;
    /**
     * showPurchaseDialog casts every element to ProductDetails and uses its title, so only product
     * details may be added here.
     */
    public final ArrayList productList = new ArrayList();
    /**
     * Emails in this list get a toast in showPurchaseDialog in place of the price list.
     */
    public List blockedEmails = new ArrayList();
    public ArrayList productTitles = new ArrayList<>();

    public BillingClient billingClient;
    public AppUpdateManager appUpdateManager;
    public ActivityResultLauncher updateLauncher;
    /**
     * Stays null until product details are loaded; clickUpgrade does nothing while it is null.
     */
    public ProductDetails upgradeProduct;
    /**
     * The choice checked when the test-type dialog opens, set from the stored selection or 0.
     */
    public int selectedTestIndex = 0;
    /**
     * Reset to 0 each time the other-apps dialog opens, so the first entry starts checked.
     */
    public int selectedMoreIndex = 0;

    /**
     * Registered in a field initializer, which runs during construction; AndroidX requires
     * launchers to be registered before the activity reaches STARTED. The sign-in result goes to
     * MainCallbacks(this,4).
     */
    public final ActivityResultLauncher signInLauncher =
            registerForActivityResult(new FirebaseAuthUIActivityResultContract(), new MainCallbacks(this,4));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before the content view exists; the insets are then handed to
        // the listener set on the root view below.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.activity_main),
                new LibraryCallbackAdapter(4)
        );
        SharedPreferences prefs =
                getSharedPreferences("app_settings", MODE_PRIVATE);
        // "system" is the fallback when nothing has been saved; applyThemeMode writes the value
        // back to the same key.
        String savedTheme =
                prefs.getString("theme_mode", "system");
        applyThemeMode(savedTheme);
        // This must be set before loadUserPoints and loadPreference, which read it as the
        // collection name. For this package it gives "users-com.jalleren.s".
        userCollectionName = "users-" + getPackageName();
        motivationalQuoteView = findViewById(R.id.tv_motivational_quotes);
        // Firebase is initialised before FirebaseAuth.getInstance is first used in the lines
        // below.
        FirebaseApp.initializeApp(this);
        CircleImageView avatarView = findViewById(R.id.circleimage);
        avatarView.setOnClickListener(new ClickHandler(this,2));

        // Only a signed-in user gets the avatar photo and has points and orders loaded, each keyed
        // by the account email.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseUser currentUser =
                    FirebaseAuth.getInstance().getCurrentUser();
            Uri photoUrl = currentUser.getPhotoUrl();
            if (photoUrl != null) {
                Glide.with(this).load(photoUrl).into(avatarView);
            }
            loadUserPoints(currentUser.getEmail());
            loadUserOrders(currentUser.getEmail());
        }

        Chip pointChip = findViewById(R.id.chip_current_point);
        pointChip.setOnClickListener(new ClickHandler(this,0));
        rootView = findViewById(R.id.activity_main);

        TextView titleText = findViewById(R.id.test_title);
        titleText.setOnClickListener(new ClickHandler(this,1));
        // -1 means the stored type is absent or matches no entry of testTypeOrder.
        int selectedIndex = getTestTypeIndex(getSelectedTestType());
        BillingClient.Builder builder =
                new BillingClient.Builder(this);
        // The purchase listener and the pending-purchases handler are both set before the checks
        // below, which reject a builder that lacks either.
        builder.listener = new MainCallbacks(this,0);
        builder.pendingPurchases = new IndexedCallback(9);
        if (builder.listener == null)
            throw new IllegalArgumentException(
                    "Please provide a valid listener for purchases updates.");
        if (builder.pendingPurchases == null)
            throw new IllegalArgumentException(
                    "Pending purchases for one-time products must be supported.");
        if (builder.listener != null) {
            IndexedCallback pending =
                    builder.pendingPurchases;
            MainCallbacks listener =
                    builder.listener;
            // useClientImpl picks which client class is built; both get the same pending handler,
            // context and purchase listener.
            billingClient = builder.useClientImpl()
                            ? new BillingClientImpl(pending, this, listener)
                            : new BillingClient(pending, this, listener);
        } else {
            IndexedCallback pending =
                    builder.pendingPurchases;
            billingClient = builder.useClientImpl()
                            ? new BillingClientImpl(pending, this)
                            : new BillingClient(pending, this);
        }
        // The connection is asynchronous; its state changes go to MainCallbacks(this,2), so
        // billing calls made before that callback runs may find the client unconnected.
        billingClient.startConnection(
                new MainCallbacks(this,2));

        // With no valid selection the screen shows a placeholder title and a dialog that cannot be
        // dismissed, then returns early. On this launch it therefore skips resetCaches, the login
        // prompt and the update check.
        if (selectedIndex == -1) {
            setActionBarTitle("未選擇職類");
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.dialog_titile_not_select_any_testtype)
                    .setMessage(R.string.dialog_msg_not_select_any_testtype)
                    .setPositiveButton(R.string.btn_ok,
                            new DialogClickListener(this,6))
                    .show();
            return;
        }

        String[] types =
                getResources().getStringArray(
                        R.array.array_test_type);
        int version =
                testTypeOrder[selectedIndex];
        // The title comes from R.array.array_test_type at the same index, which relies on that
        // array lining up with testTypeOrder.
        setActionBarTitle(types[selectedIndex]);
        // Reopens the database named after the selected type and reloads the question caches
        // before any quiz screen can start.
        resetCaches();
        SharedPreferences prefs2 =
                getSharedPreferences("show_login_dialog", MODE_PRIVATE);
        // The prompt is shown by default, until the stored flag is set to false.
        boolean showDialog =
                prefs2.getBoolean("show_dialog", true);
        FirebaseUser currentUser =
                FirebaseAuth.getInstance().getCurrentUser();
        // The login prompt and the update check exclude each other: a signed-out user who still
        // has the prompt enabled gets no update check on this launch.
        if (showDialog && currentUser == null) {
            View dialogView =
                    getLayoutInflater()
                            .inflate(R.layout.dialog_show_login,null);
            CheckBox dontShow =
                    dialogView.findViewById(
                            R.id.checkbox_dont_show_again);
            dontShow.setOnClickListener(
                    new LoginDialogToggleListener(this,dontShow));
            new AlertDialog.Builder(this)
                    .setMessage("建議使用 Google 帳戶登入，以便將點數與帳戶綁定。（首次登入可免費獲得點數）")
                    .setView(dialogView)
                    .setPositiveButton("登入",
                            new DialogClickListener(this,9))
                    .setNegativeButton("取消",
                            new NoOpClickListener(6))
                    .create().show();
        } else {
            // updateLauncher is registered only on this branch, so it stays null whenever the
            // login prompt is shown.
            updateLauncher =
                    registerForActivityResult(
                            new ActivityResultContracts.StartIntentSenderForResult(),
                            new IndexedCallback(2));
            appUpdateManager =
                    AppUpdateManagerFactory.create(this);
            // The update info request is asynchronous; only a successful result reaches
            // SignInSuccessListener(this,0).
            appUpdateManager.getAppUpdateInfo()
                    .addOnSuccessListener(
                            new SignInSuccessListener(this,0));
        }
    }

    /**
     * Static, and it uses App.instance rather than an activity, so it can be called before any
     * screen exists as long as App.instance is set. A string other than the three cases leaves the
     * night mode unchanged but is still saved. A null mode makes the string switch throw
     * NullPointerException.
     */
    public static void applyThemeMode(String mode) {
        switch (mode) {
            case "light":
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case "dark":
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "system":
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
        // Saving through apply() writes to disk in the background, and the next onCreate reads the
        // same key.
        App.instance
                .getSharedPreferences("app_settings",MODE_PRIVATE)
                .edit()
                .putString("theme_mode",mode)
                .apply();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main,menu);
        return true;
    }

    /**
     * Linear search: it returns the first i where Trades.name(testTypeOrder[i]) equals the
     * argument. For example, a stored value equal to Trades.name(6) returns 1, because 6 sits at
     * position 1. A null argument throws NullPointerException.
     */
    public static int getTestTypeIndex(String selectedTestType) {
        int[] order = testTypeOrder;
        for (int i = 0; i < order.length; i++) {
            if (selectedTestType.equals(Trades.name(order[i])))
                return i;
        }
        return -1;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The chart requires a stored type that maps to an index; otherwise a snackbar is
            // shown and the chart does not open.
            case R.id.action_chart:
                if (getTestTypeIndex(getSelectedTestType()) == -1) {
                    Snackbar.make(rootView,
                            getString(
                                    R.string.msg_not_select_any_testtype),
                            Snackbar.LENGTH_SHORT).show();
                    break;
                }
                Intent chartIntent = new Intent();
                chartIntent.setClass(this,ChartActivity.class);
                startActivity(chartIntent);
                break;

            // array_apps_package and array_apps are parallel arrays, so index i of one names index
            // i of the other. The current package is dropped: with three entries where this app is
            // the second, the choices are names 0 and 2.
            case R.id.others:
                String[] packages =
                        getResources().getStringArray(
                                R.array.array_apps_package);
                String[] appNames =
                        getResources().getStringArray(
                                R.array.array_apps);
                String currentPackage =
                        App.instance.getApplicationContext().getPackageName();
                ArrayList filteredNames = new ArrayList();
                for (int i = 0; i < packages.length; i++)
                    if (!currentPackage.equals(packages[i]))
                        filteredNames.add(appNames[i]);
                String[] choices =
                        new String[filteredNames.size()];
                filteredNames.toArray(choices);
                selectedMoreIndex = 0;
                // appNameList holds the same names in the same order as choices, so the OK
                // listener can map the checked index back to a name.
                ArrayList appNameList = new ArrayList();
                for (int i = 0; i < choices.length; i++)
                    appNameList.add(choices[i]);
                new AlertDialog.Builder(this)
                        .setCancelable(true)
                        .setTitle(R.string.dialog_title_more)
                        .setSingleChoiceItems(choices,
                                selectedMoreIndex,
                                new DialogClickListener(this,4))
                        .setPositiveButton(R.string.btn_ok,
                                new RateDialogListener(
                                        this,appNameList))
                        .setNegativeButton(R.string.btn_cancel,
                                new NoOpClickListener(3))
                        .show();
                break;

            case R.id.action_select:
                showTestTypeDialog();
                break;

            case R.id.detail_setting:
                Intent prefIntent = new Intent();
                prefIntent.setClass(this,PerfencesActivity.class);
                // Request code 1 marks the result as coming back from the settings screen.
                startActivityForResult(prefIntent,1);
                break;

            case R.id.exit:
                finish();
                break;

            default:
                // Unhandled items go to the superclass; every handled case falls through to return
                // true so the event counts as consumed.
                return super.onOptionsItemSelected(item);
        }


        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes the press, so the activity stays
        // open until the user confirms exit in the dialog.
        if (keyCode == 4) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.msg_ask_exit)
                    .setPositiveButton(R.string.btn_exit,
                            new DialogClickListener(this,1))
                    .setNegativeButton(R.string.btn_cancel,
                            new NoOpClickListener(2))
                    .create().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on every return to the screen, not just the first: it reads the shared app/preference
     * document, records the sign-in, loads the user's preferences and refreshes the points.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseUser currentUser =
                    FirebaseAuth.getInstance().getCurrentUser();
            String email = currentUser.getEmail();
            GenericHolder holder =
                    new GenericHolder(this,currentUser,0);
            FirebaseFirestore.getInstance()
                    .collection("app")
                    .document("preference")
                    .get()
                    .addOnCompleteListener(
                            new FirestoreResultListener(this,holder,0));
            // The sign-in document id joins the email and package name, so each app that uses this
            // collection keeps its own record per user.
            String uid = currentUser.getEmail();
            String displayName = currentUser.getDisplayName();
            String packageName = getPackageName();
            AbstractMap signInData = new CustomItemMap();
            signInData.put("email", uid);
            signInData.put("displayName", displayName);
            signInData.put("packageName", packageName);
            signInData.put("selectType", getSelectedTestType());
            signInData.put("lastLoginTime", FieldValue.serverTimestamp());
            // A merge write updates only these fields and leaves any others already stored in the
            // document as they are; serverTimestamp is filled in by the server, not by the device
            // clock.
            FirebaseFirestore.getInstance()
                    .collection("user-sign-in")
                    .document(uid + "-" + packageName)
                    .set(
                            signInData,
                            SetOptions.merge())
                    .addOnSuccessListener(
                            new SuccessLogger(0))
                    .addOnFailureListener(
                            new FailureLogger(3));
            loadPreference(email);
            refreshPoints(email);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The client is reconnected on every start, with MainCallbacks(this,6) as the listener. On
        // the first launch this follows the connect already made in onCreate.
        if (billingClient != null)
            billingClient.startConnection(
                    new MainCallbacks(this,6));
        if (FirebaseAuth
                .getInstance()
                .getCurrentUser() != null)
            refreshPoints(
                    FirebaseAuth
                            .getInstance()
                            .getCurrentUser()
                            .getEmail());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each instance connects its own client in onCreate; a recreated screen must not keep it.
        if (billingClient != null)
            billingClient.endConnection();
    }

    /**
     * Builds one product query entry per id in R.array.product_ids: "no_ads_v1" gets the no-ads
     * type string and every other id gets the points type. For ids {"no_ads_v1","p100"} the types
     * are noAdsType and pointsType, so both resource strings must name the same type, or the check
     * below throws.
     */
    public static void startPurchaseFlow(
            MainActivity activity) {
        Resources res = activity.getResources();
        String[] productIds =
                res.getStringArray(R.array.product_ids);
        String noAdsType =
                res.getString(R.string.no_ads_product_type);
        String pointsType =
                res.getString(R.string.points_product_type);
        ArrayList productParams =
                new ArrayList();
        String[] ids = productIds;
        for (String productId : ids) {
            String productType =
                    productId.equals("no_ads_v1")
                            ? noAdsType
                            : pointsType;
            // complex product builder inline
            GenericHolder pb =
                    new GenericHolder(7,false);
            pb.payload = productId;
            pb.extra = productType;
            // These checks match the ones a product builder applies: a first_party type, a null id
            // or a null type each throws before the query is built.
            if ("first_party"
                    .equals(pb.extra))
                throw new IllegalArgumentException(
                        "Serialized doc id must be provided for first party products.");
            if ((String) pb.payload == null)
                throw new IllegalArgumentException(
                        "Product id must be provided.");
            if ((String) pb.extra == null)
                throw new IllegalArgumentException(
                        "Product type must be provided.");
            productParams.add(new Product(pb));
        }
        QueryProductDetailsParams queryParams =
                new QueryProductDetailsParams();
        List prodList =
                ImmutableList.copyOf(productParams);
        if (prodList != null && !prodList.isEmpty()) {
            // Entries of type "play_pass_subs" are ignored when comparing types; any other mix of
            // two or more types throws.
            HashSet seen = new HashSet();
            Iterator it = prodList.iterator();
            while (it.hasNext()) {
                Product p =
                        (Product) it.next();
                if (!"play_pass_subs"
                        .equals(p.productType))
                    seen.add(p.productType);
            }
            if (seen.size() > 1)
                throw new IllegalArgumentException(
                        "All products should be of the same product type.");
            if ((queryParams.productList =
                    zzco.zzk(prodList)) == null)
                throw new IllegalArgumentException(
                        "Product list must be set to a non empty list.");
            QueryProductDetailsParams finalParams =
                    new QueryProductDetailsParams();
            finalParams.productList =
                    queryParams.productList;
            // The query is asynchronous, and the product details arrive in
            // MainCallbacks(activity,5).
            activity.billingClient
                    .queryProductDetailsAsync(
                            finalParams,
                            new MainCallbacks(
                                    activity,5));
        } else
            throw new IllegalArgumentException(
                    "Product list cannot be empty.");
    }

    /**
     * The ad unit id comes from resources; loading is asynchronous and the result goes to
     * RewardAdLoadCallback, which receives the activity.
     */
    public static void loadRewardedAd(
            MainActivity activity) {
        AdRequest adRequest =
                new AdRequest.Builder().build();
        RewardedAd.load(
                activity,
                activity.getString(R.string.ad_unit_rewarded),
                adRequest,
                new RewardAdLoadCallback(activity));
    }

    /**
     * Checked in order: no products gives a toast, no signed-in user gives the login dialog, a
     * blocked email gives a toast, and only then is the price list shown.
     */
    public static void showPurchaseDialog(
            MainActivity activity) {
        ArrayList productList =
                activity.productList;
        if (productList != null
                && !productList.isEmpty()) {
            FirebaseUser currentUser =
                    FirebaseAuth.getInstance()
                            .getCurrentUser();
            if (currentUser == null) {
                activity.showLoginRequired();
            } else {
                List blockedEmails =
                        activity.blockedEmails;
                if (blockedEmails != null
                        && !blockedEmails.isEmpty()
                        && activity.blockedEmails
                        .contains(currentUser
                                .getEmail()))
                    Toast.makeText(
                                    activity,
                                    "目前暫時無法購買點數",
                                    Toast.LENGTH_SHORT)
                            .show();
                else {
                    String[] descriptions;
                    int idx;
                    // descriptions[i] is the title of productList.get(i), so the dialog's chosen
                    // index maps straight back to productList. Every element must be a ProductDetails.
                    for (descriptions =
                                 new String[productList
                                         .size()],
                         idx = 0;
                         idx < productList.size();
                         descriptions[idx] =
                                 (
                                         (ProductDetails)
                                                 productList
                                                         .get(
                                                                 idx)
                                 ).title,
                         idx++)
                        ;
                    // A checked index of -1 opens the list with nothing selected, and the null
                    // cancel listener only dismisses. A tap on an item goes to
                    // DialogClickListener(activity,10).
                    new AlertDialog.Builder(
                            activity)
                            .setTitle(
                                    "選擇價格及點數")
                            .setSingleChoiceItems(
                                    descriptions,
                                    -1,
                                    new DialogClickListener(
                                            activity,
                                            10))
                            .setNegativeButton(
                                    "取消",
                                    null)
                            .show();
                }
            }
        } else
            Toast.makeText(
                            activity,
                            "目前無可購買的點數商品",
                            Toast.LENGTH_SHORT)
                    .show();
    }

    /**
     * Connectivity is checked before sign-in, so an offline user sees the network dialog even when
     * not logged in. Online and signed in, the recent rewarded orders go to MainCallbacks(this,3).
     */
    public void clickEarnPoints(View v) {
        if (isNetworkAvailable(this)) {
            FirebaseUser currentUser =
                    FirebaseAuth.getInstance()
                            .getCurrentUser();
            if (currentUser != null)
                queryRecentRewardedOrders(
                        currentUser.getEmail(),
                        new MainCallbacks(this,3));
            else
                showLoginRequired();
        } else
            new AlertDialog.Builder(this)
                    .setTitle("網路不可用")
                    .setMessage(
                            "請檢查你的網路連接，然後再試一次。")
                    .setPositiveButton(
                            "確定",
                            null)
                    .show();
    }

    /**
     * Opens the database lazily and reuses DatabaseHelper.database while it is still open. The
     * file name is the selected type's Trades name plus ".db", so each test type has its own file:
     * a name X gives X.db at helper version 1. The application context is used so the database
     * does not hold on to an activity.
     */
    public static AppStorage getDatabase() {
        if (databaseInstance == null) {
            Object scoreExtra = AppStorage.SCORE_COLUMNS;
            Context appContext =
                    App.instance
                            .getApplicationContext();
            AppStorage storage = new AppStorage(null);
            if (DatabaseHelper.database == null
                    || !DatabaseHelper.database
                    .isOpen()) {
                String dbName =
                        getPackageSuffix() +
                                ".db";
                DatabaseHelper
                        .database =
                        new DatabaseHelper(
                                appContext,
                                dbName,
                                null,1)
                                .getWritableDatabase();
            }
            storage.storage =
                    DatabaseHelper.database;
            databaseInstance = storage;
        }
        return databaseInstance;
    }

    /**
     * Takes the productIds array if the key exists, otherwise the single productId field, and
     * returns the first id found or "unknown". {"productIds":["a","b"]} gives "a", and {} gives
     * "unknown". A productIds key that is not an array also gives "unknown", even when productId
     * is present.
     */
    public static String getPurchaseProductId(
            Purchase purchase) {
        ArrayList ids =
                new ArrayList();
        JSONObject json =
                purchase.c;
        if (json.has("productIds")) {
            JSONArray arr =
                    json.optJSONArray("productIds");
            if (arr != null)
                for (int i = 0;
                     i < arr.length();
                     i++)
                    ids.add(
                            arr.optString(i));
        } else if (json.has("productId"))
            ids.add(
                    json.optString(
                            "productId"));
        return !ids.isEmpty()
                ? (String) ids.get(0)
                : "unknown";
    }

    /**
     * Reads the value from the "UNIQUE" preferences file, with "" when nothing has been stored
     * yet.
     */
    public static String getSelectedTestType() {
        return App.instance
                .getApplicationContext()
                .getSharedPreferences("UNIQUE",
                        MODE_PRIVATE)
                .getString("SELECT_TYPE_STRING",
                        "");
    }

    /**
     * Supplies the base of the database file name used by getDatabase.
     */
    public static String getPackageSuffix() {
        return Trades.name(Trades.selectedCode());
    }

    public static boolean isNetworkAvailable(
            Context context) {
        // A missing service or no active network both count as offline.
        ConnectivityManager manager =
                (ConnectivityManager)
                        context.getSystemService(
                                Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;
        NetworkInfo active =
                manager.getActiveNetworkInfo();
        return active != null
                && active.isConnected();
    }

    /**
     * storage.storage is the same object as DatabaseHelper.database, so closing it here makes
     * getDatabase find it closed and open a new file for the current type. A failure while closing
     * is printed and skipped so the reload still runs.
     */
    public static void resetCaches() {
        try {
            if (databaseInstance != null) {
                ((SQLiteDatabase) databaseInstance
                        .storage).close();
                databaseInstance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The database is reopened before the question lists are cleared and before
        // manager.loadItems and DiskCacheStore.load run.
        getDatabase();
        TestItemManager manager =
                TestItemManager.getInstance();
        if (manager.allQuestions != null)
            ((ArrayList) manager.allQuestions).clear();
        if (manager.questions != null)
            ((ArrayList) manager.questions).clear();
        if (manager.pendingIds != null)
            ((HashSet) manager.pendingIds).clear();
        if (manager.cache != null)
            ((ArrayList) manager.cache).clear();
        manager.loadItems();
        DiskCacheStore.getInstance().load();
    }

    /**
     * Clears the action bar title so that only the test_title view shows the name, and copies the
     * same text into DiskCacheStore.diskCache. A null title throws in split and falls into the
     * catch, which sets both to "". Nothing changes when there is no support action bar.
     */
    public final void setActionBarTitle(String title) {
        try {
            String[] words = title.split(" ");
            String shortTitle =
                    words[0].length() > 7
                            ? title.substring(0, 7)
                            : words[0];
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setTitle("");
                ((TextView) findViewById(
                        R.id.test_title)).setText(
                        title);
                DiskCacheStore
                        .getInstance()
                        .diskCache = title;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setTitle("");
                ((TextView) findViewById(
                        R.id.test_title)).setText(
                        "");
                DiskCacheStore
                        .getInstance()
                        .diskCache = "";
            }
        }
    }

    /**
     * The login button goes to DialogClickListener(this,5); cancel only closes the dialog.
     */
    public final void showLoginRequired() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setMessage(
                R.string.msg_login_first);
        builder.setPositiveButton(
                R.string.lbl_login,
                new DialogClickListener(this,5));
        builder.setNegativeButton(
                R.string.btn_cancel,
                new NoOpClickListener(4));
        builder.create().show();
    }

    /**
     * Labels are shown without any 【版本…】 part; the match is greedy, so "A【版本1】B【版本2】" becomes "A".
     * The unstripped types array and the shown choices both go to EditDialogListener, so the OK
     * handler sees both forms at the same index.
     */
    public final void showTestTypeDialog() {
        Resources res =
                App.instance
                        .getApplicationContext()
                        .getResources();
        String[] types =
                res.getStringArray(
                        R.array.array_test_type);
        String[] choices =
                new String[types.length];
        for (int i = 0;
             i < types.length;
             i++)
            choices[i] =
                    types[i]
                            .replaceAll(
                                    "【版本.*】",
                                    "")
                            .trim();
        String stored =
                getSelectedTestType();
        int idx =
                getTestTypeIndex(stored);
        // A stored type that is not in the list checks the first entry, index 0.
        if (idx != -1)
            selectedTestIndex = idx;
        else
            selectedTestIndex = 0;
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        // Not cancelable: the dialog closes only through OK or Cancel.
        builder.setCancelable(false);
        builder.setTitle(
                R.string.dialog_title_select);
        builder.setSingleChoiceItems(
                choices,
                selectedTestIndex,
                new DialogClickListener(this,7));
        builder.setPositiveButton(
                R.string.btn_ok,
                new EditDialogListener(
                        this,types,choices,0));
        builder.setNegativeButton(
                R.string.btn_cancel,
                new NoOpClickListener(5));
        builder.show();
    }

    public void clickExcersiseBtn(View v) {
        // These buttons only test for an empty stored type, while the chart menu also requires the
        // type to map to an index, so a stored value outside testTypeOrder passes here.
        if (!getSelectedTestType().isEmpty()) {
            Intent intent =
                    new Intent();
            intent.setClass(this,
                    ExcerciseActivity.class);
            startActivity(intent);
        } else {
            Snackbar.make(rootView,
                    getString(
                            R.string.msg_not_select_any_testtype),
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    public void clickForumBtn(View v) {
        String forumUrl =
                getResources().getString(
                        R.string.official_forum);
        PackageManager packageManager =
                getPackageManager();
        Uri uri;
        // Open the forum in the Facebook app when it is installed and enabled
        try {
            // getApplicationInfo throws when the package is not installed, and the catch then uses
            // the plain forum URL. An installed but disabled app also gets the plain URL.
            uri = packageManager
                    .getApplicationInfo(
                            "com.facebook.katana", 0)
                    .enabled
                    ? Uri.parse(
                            "fb://facewebmodal/f?href=" + forumUrl)
                    : Uri.parse(forumUrl);
        } catch (Exception e) {
            uri = Uri.parse(forumUrl);
        }
        Intent intent =
                new Intent(
                        Intent.ACTION_VIEW,
                        uri);
        // With no activity able to handle the URI, the exception is printed and the tap does
        // nothing.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickQuizBtn(View v) {
        if (!getSelectedTestType().isEmpty()) {
            Intent intent =
                    new Intent();
            intent.setClass(this,
                    QuizActivity.class);
            startActivity(intent);
        } else {
            Snackbar.make(rootView,
                    getString(
                            R.string.msg_not_select_any_testtype),
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    public void clickViewScoreBtn(View v) {
        if (!getSelectedTestType().isEmpty()) {
            Intent intent =
                    new Intent();
            intent.setClass(this,
                    ScoreActivity.class);
            startActivity(intent);
        } else {
            Snackbar.make(rootView,
                    getString(
                            R.string.msg_not_select_any_testtype),
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    public void clickRate(View v) {
        // Double-checked lazy creation: the second null test inside the lock stops two threads
        // that both passed the first test from building two instances.
        if (MultiHandler.instance == null) {
            synchronized (MultiHandler.class) {
                if (MultiHandler.instance == null) {
                    MultiHandler.instance =
                            new MultiHandler(this, 0);
                }
            }
        }
        MultiHandler handler =
                MultiHandler.instance;
        RateSettings settings =
                (RateSettings) handler.source;
        // Because enabled is set to false before the dialog is built, the neutral button below is
        // left out; hasAgreed set to true makes the dialog cancelable.
        settings.enabled   = false;
        settings.hasAgreed = true;
        // No dialog is shown while the activity is finishing, since its window may already be
        // going away.
        if (!isFinishing()) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this,0);
            RateSettings config =
                    (RateSettings) handler.source;
            builder.setMessage(
                    getString(
                            R.string.rate_dialog_message));
            builder.setTitle(
                    getString(
                            R.string.rate_dialog_title));
            builder.setCancelable(
                    config.hasAgreed);
            builder.setPositiveButton(
                    getString(
                            R.string.rate_dialog_ok),
                    new RateDialogListener(
                            config,this));
            if (config.enabled)
                builder.setNeutralButton(
                        getString(
                                R.string.rate_dialog_cancel),
                        new RateDialogClickListener(
                                this,0));
            builder.setNegativeButton(
                    getString(
                            R.string.rate_dialog_no),
                    new RateDialogClickListener(
                            this,1));
            builder.create().show();
        }
    }

    /**
     * Reads the user's document from the per-package collection; a successful read goes to
     * SignInSuccessListener(this,1).
     */
    public final void loadPreference(String email) {
        FirebaseFirestore.getInstance()
                .collection(userCollectionName)
                .document(email)
                .get()
                .addOnSuccessListener(
                        new SignInSuccessListener(
                                this,1))
                .addOnFailureListener(
                        new FailureLogger(5));
    }

    public final void queryRecentRewardedOrders(
            String email,
            PurchaseUpdateListener listener) {
        FirebaseFirestore db =
                FirebaseFirestore.getInstance();
        String packageName =
                getPackageName();
        Calendar calendar =
                Calendar.getInstance();
        // Field 6 is Calendar.DAY_OF_YEAR, so the cutoff is 24 hours before now: a call at 10:00
        // on the 5th matches orders after 10:00 on the 4th.
        calendar.getTime();
        calendar.add(6, -1);
        Timestamp cutoff =
                new Timestamp(calendar.getTime());
        // Only rewarded orders for this email newer than the cutoff are returned; the result and
        // the package name go to the listener passed in.
        db.collection("point-orders")
                .whereEqualTo(
                        "userEmail", email)
                .whereEqualTo("type", "rewarded")
                .whereGreaterThan("orderTime", cutoff)
                .get()
                .addOnCompleteListener(
                        new FirestoreResultListener(
                                packageName,
                                listener));
    }

    public final void refreshPoints(String email) {
        // With no email there is nothing to read, so the points reset to 0 and the chip shows "0
        // 點".
        if (email != null && !email.isEmpty()) {
            MainCallbacks callback =
                    new MainCallbacks(this,1);
            // The points document is keyed by email, and the result reaches MainCallbacks(this,1)
            // through TaskDispatchListener.
            FirebaseFirestore.getInstance()
                    .collection("points")
                    .document(email)
                    .get()
                    .addOnCompleteListener(
                            new TaskDispatchListener(
                                    callback,0));
        } else {
            currentPoints = 0;
            ((Chip) findViewById(
                    R.id.chip_current_point))
                    .setText(
                            currentPoints +
                                    " 點");
        }
    }

    public void clickUpgrade(View v) {
        FirebaseUser currentUser =
                FirebaseAuth.getInstance()
                        .getCurrentUser();
        // A signed-in user without an email does nothing, and so does a tap before the product
        // details have loaded: launchBillingFlow dereferences its argument.
        if (currentUser != null) {
            String email =
                    currentUser.getEmail();
            if (email != null
                    && !email.isEmpty()
                    && upgradeProduct != null)
                launchBillingFlow(
                        upgradeProduct);
        } else {
            // A tap while signed out opens the login dialog rather than the billing flow.
            showLoginRequired();
        }
    }

    /**
     * userCollectionName must already hold the per-package name when this runs; the success
     * listener receives the email and the Firestore instance.
     */
    public final void loadUserPoints(String email) {
        FirebaseFirestore db =
                FirebaseFirestore.getInstance();
        db.collection(userCollectionName)
                .document(email)
                .get()
                .addOnSuccessListener(
                        new UploadSuccessListener(
                                this,0,
                                email,db))
                .addOnFailureListener(
                        new FailureLogger(4));
    }

    /**
     * The body carries the purchase token, package name and product id; orderId is not sent but is
     * handed to ApiCallback(this, orderId, 0). A failed put is printed and the request is still
     * sent with whatever fields were added.
     */
    public final void verifyPointPurchase(
            String purchaseToken,
            String packageName,
            String productId,
            String orderId,
            String idToken) {
        OkHttpClient client =
                new OkHttpClient();
        JSONObject json =
                new JSONObject();
        try {
            json.put(
                    "purchase_token",
                    purchaseToken);
            json.put(
                    "package_name",
                    packageName);
            json.put(
                    "product_id",
                    productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaType jsonType =
                MediaType.get(
                        "application/json; charset=utf-8");
        RequestBody body =
                RequestBody.create(
                        json.toString(),
                        jsonType);
        Request.Builder requestBuilder =
                new Request.Builder();
        requestBuilder.url(
                "https://verify-point-purchase.example");
        // The caller's Firebase ID token is sent as a bearer token, so the backend can tie the
        // request to a signed-in user.
        requestBuilder.addHeader(
                "Authorization",
                "Bearer " +
                        idToken);
        requestBuilder.post(body);
        Request request =
                requestBuilder.build();
        // enqueue returns at once and OkHttp runs the callback on one of its own background
        // threads, so ApiCallback must not touch views directly.
        new RealCall(client, request, false)
                .enqueue(
                        new ApiCallback(
                                this,
                                orderId,0));
    }

    /**
     * Builds the same request as verifyPointPurchase but posts it to a different endpoint and tags
     * the callback with mode 1 instead of 0.
     */
    public final void verifyPurchase(
            String purchaseToken,
            String packageName,
            String productId,
            String orderId,
            String idToken) {
        OkHttpClient client =
                new OkHttpClient();
        JSONObject json =
                new JSONObject();
        try {
            json.put(
                    "purchase_token",
                    purchaseToken);
            json.put(
                    "package_name",
                    packageName);
            json.put(
                    "product_id",
                    productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaType jsonType =
                MediaType.get(
                        "application/json; charset=utf-8");
        RequestBody body =
                RequestBody.create(
                        json.toString(),
                        jsonType);
        Request.Builder requestBuilder =
                new Request.Builder();
        requestBuilder.url(
                "https://verify-purchase-v3.example");
        requestBuilder.addHeader(
                "Authorization",
                "Bearer " +
                        idToken);
        requestBuilder.post(body);
        Request request =
                requestBuilder.build();
        new RealCall(client, request, false)
                .enqueue(
                        new ApiCallback(
                                this,
                                orderId,1));
    }

    /**
     * A VIP user sees the "VIP" label and no upgrade card; anyone else gets an empty label and the
     * card shown.
     */
    public final void updateVipMode() {
        TextView vipLabel =
                findViewById(R.id.tv_mode);
        if (isVip) {
            vipLabel.setText("VIP");
            ((CardView) findViewById(R.id.cv_upgrade))
                    .setVisibility(View.GONE);
        } else {
            vipLabel.setText("");
            ((CardView) findViewById(R.id.cv_upgrade))
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the sign-in intent by hand with Google as the only provider and launches it through
     * signInLauncher, so the result arrives in MainCallbacks(this,4).
     */
    public final void launchSignIn() {
        List providers =
                Arrays.asList(
                        new AuthUI.IdpConfig[]{
                                new AuthUI.IdpConfig.GoogleBuilder(
                                        "google.com")
                                        .build()});
        AuthUI helper =
                AuthUI.getInstance(
                        FirebaseApp.getInstance());
        ArrayList finalConfigs =
                new ArrayList();
        Checks.checkNotNull(
                providers,
                "idpConfigs cannot be null");
        // These checks match the AuthUI builder: anonymous sign-in alone is rejected, a provider
        // listed twice is rejected, and an empty list falls back to a password provider.
        if (providers.size() == 1
                && ((AuthUI.IdpConfig)
                providers.get(0)).getProviderId()
                .equals("anonymous"))
            throw new IllegalStateException(
                    "Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
        finalConfigs.clear();
        Iterator it = providers.iterator();
        while (it.hasNext()) {
            AuthUI.IdpConfig config =
                    (AuthUI.IdpConfig) it.next();
            if (finalConfigs.contains(config))
                throw new IllegalArgumentException(
                        "Each provider can only be set once. "
                                + config.getProviderId()
                                + " was set twice.");
            finalConfigs.add(config);
        }
        if (finalConfigs.isEmpty()) {
            Bundle params = new Bundle();
            if (!AuthUI.SUPPORTED_PROVIDERS
                    .contains("password")
                    && !AuthUI.SUPPORTED_OAUTH_PROVIDERS
                    .contains("password"))
                throw new IllegalArgumentException(
                        "Unknown provider: "
                                + "password");
            finalConfigs.add(
                    new AuthUI.IdpConfig(
                            "password",params));
        }
        FirebaseApp app =
                helper.firebaseApp;
        Context ctx =
                app.getApplicationContext();
        // The flow uses the default FirebaseUI material theme and the provider list built above,
        // with the other options left null or false.
        FlowParameters options =
                new FlowParameters(
                        app.getName(),
                        finalConfigs,
                        null,
                        R.style
                                .FirebaseUI_DefaultMaterialTheme,
                        -1,null,null,
                        true,false,false,false,
                        null,null,null);
        Intent intent =
                HelperActivityBase.createBaseIntent(
                        ctx,
                        KickoffActivity.class,
                        options);
        signInLauncher.launch(intent);
    }

    /**
     * Skips the first entry of R.array.product_ids: {a,b,c} gives {b,c}. A one-entry array gives
     * an empty list, which Firestore's whereIn rejects, and an empty array makes copyOfRange throw
     * because 1 is past the end.
     */
    public final void loadUserOrders(String email) {
        FirebaseFirestore db =
                FirebaseFirestore.getInstance();
        String[] ids =
                getResources()
                        .getStringArray(
                                R.array.product_ids);
        String[] paidIds =
                Arrays.copyOfRange(
                        ids,1,ids.length);
        // Only orders for this email that are not refunded and whose productId is in that list are
        // read; the result goes to FirestoreResultListener with the email and mode 1.
        db.collection("orders")
                .whereEqualTo(
                        "userEmail",email)
                .whereEqualTo(
                        "refunded",false)
                .whereIn(
                        "productId",
                        Arrays.asList(paidIds))
                .get()
                .addOnCompleteListener(
                        new FirestoreResultListener(
                                this,
                                email,1));
    }

    public final void launchBillingFlow(
            ProductDetails productDetails) {
        ArrayList param =
                new ArrayList();
        GenericHolder pb =
                new GenericHolder(
                        6,false);
        pb.payload = productDetails;
        // The offer token comes from the one-time offer details; a product without them leaves
        // extra unset.
        if (productDetails
                .getOneTimePurchaseOfferDetails() != null) {
            String token =
                    productDetails
                            .getOneTimePurchaseOfferDetails().offerToken;
            if (token != null)
                pb.extra = token;
        }
        zzbe.zzc(
                (ProductDetails) pb.payload,
                "ProductDetails is required for constructing ProductDetailsParams.");
        if (((ProductDetails) pb.payload)
                .subscriptionOffers != null)
            zzbe.zzc(
                    (String) pb.extra,
                    "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        param.add(
                new ProductDetailsParams(
                        pb));
        ArrayList productParams =
                new ArrayList(param);
        boolean hasPayload =
                !productParams.isEmpty();
        if (!hasPayload)
            throw new IllegalArgumentException(
                    "Details of the products must be provided.");
        // The flow always holds exactly one product, so the empty-list check just above never
        // fires on this path.
        productParams.forEach(
                new ProductDetailsComparator());
        BillingFlowParams flowParams =
                new BillingFlowParams();
        // hasOffers is true when the first product's offer list is not empty.
        flowParams.hasOffers =
                hasPayload
                        && !((
                        ProductDetailsParams)
                        productParams.get(0))
                        .productDetails
                        .getOfferList()
                        .isEmpty();
        // No old purchase token, purchase id or original transaction id is set, so the flow is a
        // new purchase and not the replacement of an earlier subscription.
        flowParams
                .oldPurchaseToken = null;
        flowParams
                .oldPurchaseId = null;
        boolean hasOldToken =
                !(TextUtils.isEmpty(null)
                        && TextUtils.isEmpty(null));
        boolean hasOldId =
                !TextUtils.isEmpty(null);
        if (hasOldToken && hasOldId)
            throw new IllegalArgumentException(
                    "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        SubscriptionUpdateParams subParams =
                new SubscriptionUpdateParams(
                        0);
        subParams.oldPurchaseToken =
                null;
        subParams.replacementMode = 0;
        subParams
                .originalTransactionId =
                null;
        flowParams.subscriptionUpdateParams =
                subParams;
        flowParams.extras =
                new ArrayList();
        flowParams.vrPurchaseFlow = false;
        flowParams.productParamsList =
                zzco.zzk(productParams);
        // The client must already be connected. The outcome of the purchase is delivered to the
        // purchases-updated listener given to the builder in onCreate, not returned here.
        billingClient.launchBillingFlow(
                this,flowParams);
    }
}
