/*
 * Base for fragments hosted by a BaseActivity: a subclass supplies the view binding, and the base
 * adds helpers for clicks, the keyboard, fragment navigation and starting activities. onCreateView
 * builds the binding and root view. onViewCreated then stores the host, creates the UI helper and
 * message dispatcher, calls initView and may start the lazy load. Each onResume re-registers the
 * back callback, and the first resume after a new view runs initData and setListener once.
 * setUserVisibleHint and onViewCreated both lead to onVisible, and onDestroy clears pending
 * messages and drops the held references.
 */
package com.pritarel.base.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.jakewharton.rxbinding3.view.RxView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.pritarel.base.impl.DialogToastHelper;
import com.pritarel.base.impl.FragmentMessageDispatcher;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.pritarel.base.R;
import app.ui.view.ActivityView;
import app.ui.view.DelayedMessenger;

public abstract class BaseFragment <VB extends ViewBinding> extends RxFragment implements ActivityView {

  protected BaseActivity mActivity;
  protected Context mContext;

  protected VB binding;
  private Bundle mSavedInstanceState;
  private View mRootView;
  /**
   * Created in onViewCreated only when absent, so a recreated view keeps the same dispatcher;
   * emptied and dropped in onDestroy.
   */
  private DelayedMessenger mMessageHandler;
  public DialogToastHelper uiDelegate;
  protected String TAG = this.getClass().getSimpleName();
  /**
   * Stays true until the first onResume after a view is created; onDestroyView sets it back, so
   * initData and setListener run again for each new view.
   */
  private boolean mIsFirstLoad = true;
  protected long lastDoClickTime = 0L;
  private boolean isShowIng = false;
  /**
   * Set once lazyLoad has run and never cleared here, so lazyLoad runs at most once per instance.
   */
  protected boolean hasLoad;
  /**
   * Set after initView; until then onVisible ignores visibility changes.
   */
  protected boolean hasPrepared;
  private OnBackPressedCallback mOnBackPressedCallback;

  protected void onInvisible() {
  }

  public abstract VB createViewBinding(LayoutInflater inflater, ViewGroup container);

  public static void closeSoftKeybord(EditText mEditText, Context mContext) {
    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
  }

  /**
   * Treats null as empty, so callers can pass an unchecked list.
   */
  public static <T> boolean isEmpty(List<T> list) {
    return list == null || list.size() == 0;
  }

  /**
   * Runs on every onResume. The previous callback is removed before being replaced, so only the
   * newest one handles back. Its enabled state comes from monitorBackKey, so by default back is
   * never intercepted.
   */
  private void registerBackEventListener() {
    if (mOnBackPressedCallback != null) {
      mOnBackPressedCallback.remove();
    }
    mOnBackPressedCallback = new OnBackPressedCallback(monitorBackKey()) {
      @Override
      public void handleOnBackPressed() {
        onBack();
      }
    };
    // Added without a lifecycle owner, so it stays registered until removed explicitly, either on
    // the next resume or in onDestroy.
    requireActivity().getOnBackPressedDispatcher().addCallback(mOnBackPressedCallback);
  }

  /**
   * Compares trimmed text, so a field holding only spaces counts as empty.
   */
  public boolean editContentIsNull(EditText text) {
    if (text == null) {
      return true;
    }
    return getEditTextString(text).equals("");
  }

  /**
   * Works only while mRootView is set, between onCreateView and onDestroy; the id-based
   * rxClickById overloads depend on it.
   */
  public <T extends View> T find(@IdRes int id) {
    return mRootView.findViewById(id);
  }

  public String getEditTextString(EditText text) {
    if (text == null) {
      return "";
    }
    return text.getText().toString().trim();
  }

  public void handleMessage(Message msg) {
  }

  public DelayedMessenger getMessageHandler() {
    return mMessageHandler;
  }

  /**
   * Creates the helper on the first call, fetching the host itself if onViewCreated has not stored
   * it yet; later calls return the same instance until onDestroy clears it.
   */
  public DialogToastHelper getUiDelegate() {
    if (uiDelegate == null) {
      if (mActivity == null)
        mActivity = (BaseActivity) getActivity();
      uiDelegate = DialogToastHelper.create(mActivity);
    }
    return uiDelegate;
  }

  /**
   * Override to return true so the back callback is enabled and back presses go to onBack; read
   * only when the callback is built in onResume.
   */
  public boolean monitorBackKey() {
    return false;
  }

  /**
   * Adds rather than replaces, and uses no back stack, so the current fragment stays in the
   * container under the new one.
   */
  protected void goToFragment(@IdRes int id, Fragment fragment) {
    getParentFragmentManager()
        .beginTransaction()
        .setCustomAnimations(R.anim.fragment_translate_into, R.anim.fragment_translate_out)
        .add(id, fragment)
        .commit();
  }

  @Override
  public void initData() {
  }

  protected void readyGoForResult(Class<?> mClazz, int requestCode) {
    startActivityForResult(new Intent(mActivity, mClazz), requestCode);
  }

  /**
   * Passes the first click in each 300 ms window and drops the rest; the stream ends at the
   * fragment's DESTROY event.
   */
  public Observable<Object> rxClickById(View view) {
    return RxView.clicks(view)
        .throttleFirst(300, TimeUnit.MILLISECONDS)
        .compose(bindUntilEvent(FragmentEvent.DESTROY));
  }

  @Override
  public void setListener() {
  }

  /**
   * Removes this fragment with the same animations goToFragment uses, undoing an add made there.
   */
  public void onBack() {
    getParentFragmentManager()
        .beginTransaction()
        .setCustomAnimations(R.anim.fragment_translate_into, R.anim.fragment_translate_out)
        .remove(this)
        .commit();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = createViewBinding(inflater, container);
    mRootView = binding.getRoot();
    // Each touch on the root is forwarded to the host and consumed, so it does not pass through to
    // fragments added underneath.
    mRootView.setOnTouchListener((view, event) -> {
      mActivity.onTouchEvent(event);
      return true;
    });
    return mRootView;
  }

  /**
   * Messages are removed before the dispatcher reference is dropped, and the back callback is
   * unregistered so the activity's dispatcher no longer holds it.
   */
  @Override public void onDestroy() {
    if (mMessageHandler != null) {
      mMessageHandler.removeAll();
    }
    mActivity = null;
    mRootView = null;
    uiDelegate = null;
    mMessageHandler = null;
    binding = null;
    if (mOnBackPressedCallback != null) {
      mOnBackPressedCallback.remove();
    }
    mOnBackPressedCallback = null;
    super.onDestroy();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    mIsFirstLoad = true;
  }

  @Override public void onPause() {
    super.onPause();
    if (isShowIng) {
      isShowIng = false;
    }
  }

  @Override public void onResume() {
    super.onResume();
    registerBackEventListener();
    // Runs after initView, so initData and setListener can use views that are already set up.
    if (mIsFirstLoad) {
      initData();
      setListener();
      mIsFirstLoad = false;
    }
    if (!isHidden()) {
      isShowIng = true;
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mSavedInstanceState = savedInstanceState;
    // Throws when hosted elsewhere, because touch forwarding, the UI helper and starting
    // activities rely on a BaseActivity.
    if (getActivity() instanceof BaseActivity) {
      mActivity = (BaseActivity) getActivity();
    } else {
      throw new RuntimeException("不是BaseActivity的实例");
    }
    mContext = getContext();
    // Called only for its side effect of creating uiDelegate now that mActivity is set.
    getUiDelegate();
    if (mMessageHandler == null) {
      mMessageHandler = new FragmentMessageDispatcher(this);
    }
    initView();
    hasPrepared = true;
    // The hint defaults to true, so a plain fragment loads here; this also covers a hint set
    // before the view existed, when onVisible had returned early.
    if (getUserVisibleHint()) {
      onVisible();
    }
  }

  protected void lazyLoad() {

  }

  /**
   * Example: a hint set to true before the view exists does nothing here; onViewCreated sets
   * hasPrepared and calls this again, which loads once; later hint changes find hasLoad true and
   * skip lazyLoad.
   */
  protected void onVisible() {
    if (hasPrepared && !hasLoad) {
      hasLoad = true;
      lazyLoad();
    }
  }

  protected void readyGoForResult(Class<?> mClazz, int requestCode, Bundle bundle) {
    Intent intent = new Intent(mActivity, mClazz);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivityForResult(intent, requestCode);
  }

  /**
   * Pagers that set visibility hints call this, and each change goes to onVisible or onInvisible.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (getUserVisibleHint()) {
      onVisible();
    } else {
      onInvisible();
    }
  }

  /**
   * Shows the keyboard only if the view took focus; SHOW_IMPLICIT marks the request as not made
   * directly by the user.
   */
  public void showSoftKeyboard(View view, Context mContext) {
    if (view.requestFocus()) {
      InputMethodManager imm =
          (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  protected void startActivity(Class<?> mClazz) {
    startActivity(new Intent(mActivity, mClazz));
  }

  /**
   * A null bundle starts the activity with no extras.
   */
  public void startActivity(Class<?> cls, Bundle bundle) {
    Intent intent = new Intent();
    intent.setClass(mActivity, cls);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivity(intent);
  }

  @Override
  public int getTitleBarId() {
    return 0;
  }

  @Override
  public boolean useFullScreenMode() {
    return false;
  }

  /**
   * Same 300 ms window as the View overload, but the view is found by id, so call it only after
   * onCreateView.
   */
  public Observable<Object> rxClickById(@IdRes int id) {
    return rxClickById(find(id), 300L);
  }

  public Observable<Object> rxClickById(@IdRes int id, long timeMillis) {
    return rxClickById(find(id), timeMillis);
  }

  public Observable<Object> rxClickById(View view, long timeMillis) {
    return RxView.clicks(view)
        .throttleFirst(timeMillis, TimeUnit.MILLISECONDS)
        .compose(bindUntilEvent(FragmentEvent.DESTROY));
  }
}
