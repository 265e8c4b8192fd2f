/*
 * Extends an auto-complete text field with a right-side icon that acts as a tap target; it is
 * shown while the field holds text and hidden when focus is lost. Touches are hit-tested by x
 * position on release. In the default mode a tap on the icon empties the field, and after
 * setmClearDrawable a tap calls the registered PasswordClickListener instead. Focus and text
 * changes both go through setClearIconVisible, which swaps only the right compound drawable. A
 * static helper builds a horizontal shake animation, which setShakeAnimation plays on the field.
 */
package com.pritarel.air_doctor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.pritarel.air_doctor.R;

/**
 * 有删除按钮的输入框
 */
public class ClearAutoCompleteTextView extends AppCompatAutoCompleteTextView implements View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    /**
     * Called when the icon is tapped in password mode; while null, such taps do nothing.
     */
    private PasswordClickListener fogectPassClick;
    /**
     * Set to true only by setmClearDrawable and never reset, so from then on icon taps stop
     * clearing the text.
     */
    private boolean passWord=false;

    private boolean isPassWordVisiable=false;

    public ClearAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public ClearAutoCompleteTextView(Context context, AttributeSet attrs) {
        // Uses the platform edit-text style as the default so the field looks like an EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    public void setFogectPassClick(PasswordClickListener fogectPassClick){
        this.fogectPassClick = fogectPassClick;
    }
    private void init(Context context) {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        // Index 2 of the compound drawables is the right one (order is left, top, right, bottom);
        // the default icon is used only when the layout set none.
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.emotionstore_elbtn);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so without this line the
        // icon would have no size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置在 EditText的宽度 -
     * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tests the right drawable currently set, so a tap only counts while the icon is visible.
        if (getCompoundDrawables()[2] != null) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only x is checked. With width 400, right padding 20 and an icon 40 wide, a
                // release counts when x is strictly between 340 and 380.
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
                        .getIntrinsicWidth())) && (event.getX() < ((getWidth() - getPaddingRight())));

                if (isInnerWidth) {
                    if(passWord){
                        if(fogectPassClick!=null){
                            fogectPassClick.onPasswordClick();
                        }
                    }else{
                        // Emptying the text fires onTextChanged with length 0, which hides the
                        // icon.
                        this.setText("");
                    }

                }
            }
        }
        // The event always reaches the superclass, so cursor placement and focus still happen on
        // an icon tap.
        return super.onTouchEvent(event);
    }

    /**
     * 当输入框焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Does not check focus, so text set on an unfocused field also shows the icon.
        setClearIconVisible(s.length() > 0);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * CycleInterpolator makes the 0 to 10 px shift swing back and forth cycleTimes times within
     * the 1000 ms, between -10 and +10 px.
     */
    public static Animation shakeAnimation(int cycleTimes) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(cycleTimes));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation(){
        // Five cycles in 1000 ms, so each swing lasts 200 ms.
        this.startAnimation(shakeAnimation(5));
    }

    /**
     * Does not call setClearIconVisible, so the new icon appears at the next text or focus change.
     * If the icon is showing when this runs, the current right drawable is kept instead of the
     * password icon.
     */
    public void setmClearDrawable(){
        mClearDrawable = getCompoundDrawables()[2];
        passWord=true;
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.emotionstore_elbtn_pass);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());

    }
    public interface PasswordClickListener{
        void onPasswordClick();
    }

}
