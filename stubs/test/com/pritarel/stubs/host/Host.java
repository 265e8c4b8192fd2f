/*
 * The host's part of a run under Robolectric, which stands in for an Android phone: starts the API
 * server replacement, points the app's setting at it, stores the server's certificate answer the way
 * SplashActivity.queryAppCertificate stores it, binds the app's meter service as Android does,
 * launches the app from its manifest and follows the screens it opens, running the main looper while
 * the app's background work goes on; logs a user in through the app's login screen or its login call.
 */
package com.pritarel.stubs.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.api.ApiService;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.ble.BleConnectHelper;
import com.pritarel.air_doctor.ui.main.MainActivity;
import com.pritarel.air_doctor.ui.personal.LoginActivity;
import com.pritarel.air_doctor.utils.LocationHelper;
import com.pritarel.base.base.AppConstants;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.ObjectCache;
import com.pritarel.stubs.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.crypto.DesCipher;

public final class Host {
    public final ApiServer server;
    public final Application app;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public Host() {
        // a fresh process: no EventBus subscriber or location request of an earlier test's app stays
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(LocationHelper.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        PhoneKeyStore.install();
        // The phone has Bluetooth LE, as the app requires.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Android binds the app's own meter service: its onBind gives the binder the app connects to.
        Intent bind = new Intent(app, BleConnectHelper.BLEConnectService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.setupService(BleConnectHelper.BLEConnectService.class).onBind(bind));
        server = ApiServer.start();
        AppConstants.apiBaseUrl = server.baseUrl();
        ObjectCache.saveObject(app, "appCertificate", "jsonObject", server.certificateAnswer());
    }

    /** Starts the LAUNCHER activity as Android does. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** The terms agreed, the start (splash, which restores the server certificate) leads to Login. */
    public Activity launchToLogin() {
        AppPreferences.saveAgreeDeclarationTerms(app, true);
        launch();
        Activity login = follow(10000);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        return login;
    }

    /** Types the account and password into the login screen, ticks the agreement and clicks login. */
    public static void submitLogin(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_telnumber_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_pd_et)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        login.findViewById(R.id.login_but).performClick();
    }

    /** Adds the account on the server, logs it in on the login screen and returns the main screen. */
    public Activity logIn(String account, String password) {
        server.addAccount(account, password);
        submitLogin(launchToLogin(), account, password);
        Activity main = follow(10000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return main;
    }

    /**
     * Adds the account on the server and, on the login screen the start leads to, makes the app's
     * login call, storing its answer as LoginActivity stores it; Main is left for the caller to open.
     */
    public void logInThroughApi(String account, String password) {
        server.addAccount(account, password);
        launchToLogin();
        Map<String, Object> params = new HashMap<>();
        params.put("name", DesCipher.encryptQuietly(account));
        params.put("pwd", DesCipher.encryptQuietly(password));
        params.put("accountType", "101");
        AppPreferences.saveUserInfo(app, RetrofitFactory.createService(ApiService.class).login(params).blockingFirst().getResult());
    }

    /** Opens the Settings tab of the main screen, clicks the row and returns the screen it opens. */
    public Activity openSetting(Activity main, int row) {
        main.findViewById(R.id.main_rb3).performClick();
        main.findViewById(row).performClick();
        return follow(3000);
    }

    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Earlier activities stay resumed here, whereas Android pauses and stops an activity
            // once a new full-screen one covers it.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (advancing the clock) until the condition holds or the time runs out. */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits for the app to start its next activity and starts it; null if none within the time. */
    public Activity follow(long millis) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, millis);
        if (next[0] == null) {
            return null;
        }
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        return start(next[0]);
    }

    public void stop() {
        server.stop();
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the visible views under the given view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
