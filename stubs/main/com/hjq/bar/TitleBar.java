/*
 * Stand-in for the TitleBar library (com.hjq.bar), which no registry here serves: only the members
 * this app calls.
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A bar with a left back button, a centred title and a right text. The texts come from the XML
 * attributes app:title, app:leftTitle and app:rightTitle (declare-styleable TitleBar of the app's
 * resources); clicks on the three parts go to the {@link OnTitleBarListener}.
 */
public class TitleBar extends FrameLayout {

    /** Shown by the left button when no app:leftTitle is given. */
    private static final String BACK_TEXT = "<";

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftView = addPart(Gravity.START | Gravity.CENTER_VERTICAL, 15);
        titleView = addPart(Gravity.CENTER, 17);
        rightView = addPart(Gravity.END | Gravity.CENTER_VERTICAL, 15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        CharSequence[] texts = readTexts(context, attrs, "title", "leftTitle", "rightTitle");
        titleView.setText(texts[0]);
        // With no app:leftTitle, the left part shows the text "<" in this stub, whereas the
        // library's TitleBar shows a back-arrow icon there.
        leftView.setText(TextUtils.isEmpty(texts[1]) ? BACK_TEXT : texts[1]);
        rightView.setText(texts[2]);

        leftView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick(this);
            }
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick(this);
            }
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick(this);
            }
        });
    }

    /**
     * Sets the centred title.
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Sets the listener told about clicks on the left button, the title and the right text; null
     * removes it.
     */
    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    private TextView addPart(int gravity, int textSizeSp) {
        TextView view = new TextView(getContext());
        int horizontal = dp(12);
        int vertical = dp(10);
        view.setPadding(horizontal, vertical, horizontal, vertical);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Reads the string attributes with the given names from the app's resources, in that order; a
     * name the app does not declare, or an attribute the XML does not set, gives null.
     */
    private static CharSequence[] readTexts(Context context, AttributeSet attrs, String... names) {
        CharSequence[] texts = new CharSequence[names.length];
        if (attrs == null) {
            return texts;
        }
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            ids[i] = context.getResources().getIdentifier(names[i], "attr", context.getPackageName());
        }
        // obtainStyledAttributes needs the ids in ascending order; the index of each id in the
        // sorted array is its index in the TypedArray.
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        TypedArray array = context.obtainStyledAttributes(attrs, sorted);
        try {
            for (int i = 0; i < names.length; i++) {
                if (ids[i] != 0) {
                    texts[i] = array.getText(Arrays.binarySearch(sorted, ids[i]));
                }
            }
        } finally {
            array.recycle();
        }
        return texts;
    }
}
