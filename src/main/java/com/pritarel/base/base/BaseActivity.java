/*
 * Generic base activity that inflates the subclass's ViewBinding and drives the page set-up order:
 * class-loader fix, super.onCreate, portrait lock, ActivityCollector registration, content view,
 * then the initView, initData and setListener hooks, immersion bar and navigation-bar hiding. It
 * pins font scale, routes audio service lookups to the application context, and hides the soft
 * keyboard on finish, pause and unhandled touches. A shared static counter across all instances
 * reports app foreground and background to appDelegate. Runtime permission checks for request
 * codes 125 and 123 loop through onRequestPermissionsResult and fall back to a dialog that leads
 * to app settings.
 */
package com.pritarel.base.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.pritarel.base.impl.ActivityMessageDispatcher;
import com.pritarel.base.impl.DialogToastHelper;
import com.pritarel.base.impl.NoOpCallback;
import com.pritarel.base.utils.ActivityCollector;
import com.pritarel.base.utils.PermissionUtils;
import com.pritarel.base.view.dialog.MessageDialog;

import app.ui.view.ActivityView;
import app.ui.view.AppDelegate;
import app.ui.view.DelayedMessenger;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import com.pritarel.base.utils.Logger;
import com.pritarel.base.R;

/**
 * <p>说明：Activity基类<br>
 */
public abstract class BaseActivity<VB extends ViewBinding> extends RxAppCompatActivity implements ActivityView, OnTitleBarListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Computed per instance from the runtime class, so each subclass logs under its own simple
     * name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * 用于记录是否是程序重新启动（被意外回收），默认为true
     */
    protected boolean hasNullInstance = true;
    /**
     * 用于判断系统权限弹框，拒绝再次触发后是否需要关闭页面
     */
    protected boolean doDenyPermissionFinishPage = false;
    protected BaseActivity mActivity;
    protected Context mContext;
    public DialogToastHelper uiDelegate;
    public AppDelegate appDelegate;
    private InputMethodManager mInputMethodManager;

    private DelayedMessenger mMessageHandler;

    private PermissionUtils.PermissionCallback permissionCallbacks;
    /**
     * Stays false until the first system request, so the first check always shows the system
     * dialog; later checks may show the settings dialog instead.
     */
    private boolean requestPermissionOnce = false;//系统权限弹框，拒绝再次触发后，请求权限不弹框

    protected VB binding;
    //Android 10上恢复Bundle时需要设置ClassLoader的机型
    private List<String> deviceModel = Arrays.asList("REDMI 8A", "V1962A", "V1986A", "PDPM00", "V1938CT");

    public abstract VB createViewBinding();

    @Override
    public int getTitleBarId() {
        return 0;
    }

    /**
     * 是否含有Fragment
     */
    private boolean containFragment = false;

    protected void setContainFragment(boolean containFragment) {
        this.containFragment = containFragment;
    }


    /**
     * 设置屏幕朝向 默认竖屏
     */
    public void setScreenOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TitleBar titleBar = getTitleBar();
        if(titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Nullable
    public TitleBar getTitleBar() {
        // Returns null unless a subclass overrides getTitleBarId with a positive id and the view
        // found under it is a TitleBar.
        if (getTitleBarId() > 0) {
            if (findViewById(getTitleBarId()) instanceof TitleBar) {
                return findViewById(getTitleBarId());
            }
        }
        return null;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1; //设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
        // Subclasses opt in by overriding useFullScreenMode; the translucent status and fullscreen
        // flags are then set each time setTheme runs.
        if (useFullScreenMode()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * @return 是否支持全屏显示
     */
    @Override
    public boolean useFullScreenMode() {
        return false;
    }

    //不保存Fragment状态
    @Override
    protected void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Overwrites whatever super stored under this key with null, so the saved Bundle carries
        // no fragment state under it.
        outState.putParcelable("android:support:fragments", null);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so AUDIO_SERVICE is served from the application context, keeping
        // that service tied to the application rather than this activity; every other service goes
        // through the normal lookup.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which reads the saved Bundle, so the class loader is
        // already set when saved objects are restored.
        intercept(this, savedInstanceState);
        hasNullInstance = savedInstanceState == null;
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        setScreenOrientation(this);
        ActivityCollector.addActivity(this);
        getUiDelegate();
        // createViewBinding is called after super.onCreate, so subclasses can inflate with
        // layoutInflater; the binding root becomes the content view before any init hook runs.
        binding = createViewBinding();
        setContentView(binding.getRoot());
        // initView, initData and setListener run before appDelegate is assigned, so appDelegate is
        // still null inside them; a message handler they got from getMessageHandler is kept.
        initView();
        initData();
        setListener();
        initImmersion();
        appDelegate = new NoOpCallback();
        // Keeps a handler created early through getMessageHandler instead of replacing it.
        if (mMessageHandler == null) {
            mMessageHandler = new ActivityMessageDispatcher(this);
        }
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the navigation bar at start-up through the insets controller; hideBottomUIMenu
        // offers the older system-UI-flag route.
        hideNavigationBar(true);//进入APP不显示导航栏
    }

    private void hideNavigationBar(boolean hide) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (hide) {
            controller.hide(WindowInsetsCompat.Type.navigationBars());
        } else {
            controller.show(WindowInsetsCompat.Type.navigationBars());
        }
    }

    /**
     * 非有效序列化对象强转拦截，消除ClassNotFoundException
     *
     * @param context  此界面上下文
     * @param savedInstanceState  界面保存的数据
     */
    void intercept(Context context, Bundle savedInstanceState) {
        // Both checks must pass: a Bundle exists and needsClassLoaderFix reports an Android 10
        // device on the model list.
        if (savedInstanceState != null && needsClassLoaderFix()) {
            savedInstanceState.setClassLoader(context.getClassLoader());
        }
    }

    private Boolean needsClassLoaderFix() {
        String deviceModel = Build.MODEL;
        // Build.VERSION_CODES.Q is API 29, so any other API level returns false even for a listed
        // model.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && this.deviceModel.contains(deviceModel);
    }

    /**
     * 沉浸式状态栏，在setContentView后调用
     */
    protected void initImmersion() {
        if (isImmersionBarEnabled()) {
            // statusBarConfig also adds this activity as a global layout listener on the decor
            // view, so onGlobalLayout is called on every layout pass after this runs.
            statusBarConfig().init();
            if (getTitleBarId() > 0) {
                ImmersionBar.setTitleBar(this, findViewById(getTitleBarId()));
                // The TitleBar check guards the cast; a title bar id that points at another view
                // type still gets ImmersionBar padding but no click listener.
                if (findViewById(getTitleBarId()) instanceof TitleBar) {
                    TitleBar titleBar = findViewById(getTitleBarId());
                    titleBar.setOnTitleBarListener(this);
                }
            }
        }
    }

    /**
     * 是否和状态栏融为一体[默认融为一体(true)] ---- 仅层布局顶部控件告知（非ActionBar）
     *
     * @return true：需要告知 fasle：不需要告知
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected boolean statusBarDarkFont() {
        return false;
    }

    private ImmersionBar statusBarConfig() {
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(statusBarDarkFont())
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        return immersionBar;
    }

    public void showLog(String log) {
        Logger.log(log);
    }

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    protected void readyGoForResult(Class<?> clz, int requestCode) {
        Intent intent = new Intent(this, clz);
        startActivityForResult(intent, requestCode);
    }

    protected void readyGoForResult(Class<?> clz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void startActivity(Class<?> clz) {
        Intent intent = new Intent(this, clz);
        startActivity(intent);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityFinish(Class<?> clz) {
        Intent intent = new Intent(this, clz);
        startActivity(intent);
        finish();
    }

    public boolean editContentIsNull(EditText editText) {
        if (editText == null) return true;
        // Text is trimmed first, so a field holding only spaces, e.g. "   ", counts as empty.
        return getEditTextString(editText).equals("");
    }

    public String getEditTextString(EditText editText) {
        if (editText == null) return "";
        return editText.getText().toString().trim();
    }

    public void showSoftKeyboard(View view, Context context) {
        // The keyboard is requested only if the view actually took focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeSoftKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public void checkAndGetBtScanPermission(boolean doDenyPermissionFinishPage, PermissionUtils.PermissionCallback permissionCallbacks) {
        this.doDenyPermissionFinishPage = doDenyPermissionFinishPage;
        this.permissionCallbacks = permissionCallbacks;
        // Always checks under request code 125, whose message names location in
        // showPermissionResult.
        checkAndGetPermission(false, 125);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks after the system dialog returns: granted now leads to onPermissionGranted,
        // still denied leads straight to the settings dialog.
        checkAndGetPermission(true, requestCode);
    }

    /**
     * 检测并获取系统权限
     *
     * @param fromResultCallback    是否来自权限请求结果回调，true：是，false：不是
     * @param requestCodeFor   权限请求码
     */
    private void checkAndGetPermission(boolean fromResultCallback, int requestCodeFor) {
        // Request codes other than 125 and 123 are ignored here, including results passed in from
        // onRequestPermissionsResult.
        if (requestCodeFor == 125
                || requestCodeFor == 123) {
            String[] perms = PermissionUtils.getPermissions(requestCodeFor);
            if (!PermissionUtils.hasPermissions(this, perms)) {
                if (fromResultCallback) {
                    showPermissionResult(requestCodeFor);
                } else {
                    // On a repeat request, any permission for which
                    // shouldShowRequestPermissionRationale is false makes it go to the settings
                    // dialog instead of asking again. For example, a first call asks, the user
                    // denies and the result callback shows the dialog; cancelling resets the flag,
                    // so the next call asks the system again.
                    if (requestPermissionOnce) {
                        for (String permission : perms) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                showPermissionResult(requestCodeFor);
                                return;
                            }
                        }
                    }
                    requestPermissionOnce = true;
                    // Uses mActivity, which is assigned in onCreate, so this path needs onCreate
                    // to have run.
                    ActivityCompat.requestPermissions(mActivity, perms, requestCodeFor);
                    //返回处理结果的回调在onRequestPermissionsResult()
                }
            } else {
                if (permissionCallbacks != null) {
                    // Also reached directly when permissions are already held, with no system
                    // dialog shown.
                    permissionCallbacks.onPermissionGranted(requestCodeFor);
                }
            }
        }
    }

    private void showPermissionResult(int requestCode) {
        int resId = R.string.permission_denied_hint;
        String errorMsg = getString(resId);
        // The hint is a format string filled with the permission name for the code: location for
        // 125, camera for 123; any other code keeps the unformatted hint.
        if (requestCode == 125) {
            errorMsg = String.format(getString(resId), getString(R.string.permission_txt1_location));
        } else if (requestCode == 123) {
            errorMsg = String.format(getString(resId), getString(R.string.permission_txt4_camera));
        }
        new MessageDialog.MessageDialogBuilder(this)
                .setTitle("")
                .setMessage(errorMsg)
                .setConfirmText(getString(R.string.dialog_confirm))
                .setCancelText(getString(R.string.dialog_cancel))
                .setAutoDismiss(true)
                .setListener(new MessageDialog.OnMessageClickListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // Settings are opened first; the page is then either closed or the
                        // once-flag is cleared, so the next check asks the system again.
                        PermissionUtils.openAppSettings(mActivity);
                        if (doDenyPermissionFinishPage) {
                            mActivity.finish();
                        } else {
                            requestPermissionOnce = false;
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        if (doDenyPermissionFinishPage) {
                            mActivity.finish();
                        } else {
                            requestPermissionOnce = false;
                        }
                    }
                }).show();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {

    }

    @Override
    public void onTitleClick(TitleBar titleBar) {

    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's left button acts like the back key.
        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after super.finish, using whatever view has focus at that moment.
        hideSoftKeyBoard();
    }

    /**
     * 设置返回结果并关闭页面
     */
    public void finishResult(int resultCode) {
        this.finishResult(resultCode, null);
    }

    /**
     * 设置返回结果并关闭页面
     */
    public void finishResult(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (uiDelegate != null) {
            // Open dialogs and the keyboard are dismissed whenever the page leaves the foreground.
            uiDelegate.hideDialog();
        }
        hideSoftKeyBoard();
    }


    @Override
    protected void onDestroy() {
        if (mMessageHandler != null) {
            // Pending messages are removed before the handler reference is dropped; the fields are
            // cleared before super.onDestroy and the activity leaves ActivityCollector.
            mMessageHandler.removeAll();
        }
        uiDelegate = null;
        appDelegate = null;
        mMessageHandler = null;
        mInputMethodManager = null;
        binding = null;
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Shared by every BaseActivity instance: 0 to 1 reports foreground, 1 to 0 reports background.
     * For example, A starts (1, foreground), B starts (2), A stops (1), B stops (0, background);
     * activities that do not extend this class are not counted.
     */
    private static int sStartedActivityCount;

    @Override
    protected void onStart() {
        super.onStart();
        if (1 == ++sStartedActivityCount) {
            // appDelegate is assigned near the end of onCreate, so it is already set by the first
            // onStart and is null again after onDestroy.
            if (appDelegate != null) {
                appDelegate.onForeground();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (--sStartedActivityCount == 0) {
            if (appDelegate != null) {
                appDelegate.onBackground();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Activity.onTouchEvent runs only for touches that no view consumed, so tapping empty
        // space hides the keyboard on ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public DelayedMessenger getMessageHandler() {
        // Created lazily so initView and the other hooks can use it before onCreate reaches its
        // own creation step; the same instance is kept until onDestroy.
        if (mMessageHandler == null) {
            mMessageHandler = new ActivityMessageDispatcher(this);
        }
        return mMessageHandler;
    }

    public DialogToastHelper getUiDelegate() {
        // Called in onCreate before the content view is set; after onDestroy the field is null and
        // the next call creates a new helper.
        if (uiDelegate == null) {
            uiDelegate = DialogToastHelper.create(this);
        }
        return uiDelegate;
    }

    public void handleMessage(Message message) {
    }

    protected void hideBottomUIMenu() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    public <T extends View> T find(@IdRes int id) {
        return findViewById(id);
    }

    public Observable<Object> rxClickById(@IdRes int id) {
        return rxClickById(id, 300L);
    }

    public Observable<Object> rxClickById(@IdRes int id, long millis) {
        // throttleFirst passes the first click and drops the rest within the window: with 300 ms,
        // clicks at 0, 100 and 350 ms give 0 and 350. The stream ends when the activity is
        // destroyed.
        return RxView.clicks(find(id)).throttleFirst(millis, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<Object> rxClickById(View view) {
        return RxView.clicks(view).throttleFirst(300, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftKeyBoard() {
        View localView = this.getCurrentFocus();
        // Fetched here as well because finish can run before onCreate assigns the manager or after
        // onDestroy clears it.
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        }
        if (localView != null && mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}
