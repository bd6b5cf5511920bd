/*
 * An input box that shows a clear icon at its right end while it holds text and empties itself
 * when a touch is lifted over that icon. A text watcher adds or removes the icon after every edit.
 * onTouchEvent clears the text when the lift falls in the icon's strip; that clearing runs the
 * watcher again, which hides the icon.
 */
package com.telriro.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.telriro.R;

/**
 * 描述：带删除按钮的输入框，有内容时右侧显示删除图标，点击清空
 */
public class EditTextWithDel extends AppCompatEditText {
    /**
     * Loaded once in init and reused both as the right compound drawable and for the width of the
     * touch strip in onTouchEvent.
     */
    private Drawable imgDel;

    /**
     * Each constructor calls its own super and then init, so the watcher and icon are set up
     * whichever constructor the inflater uses.
     */
    public EditTextWithDel(Context context) {
        super(context);
        init(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        imgDel = context.getResources().getDrawable(R.drawable.ic_close);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDrawable();
            }
        });
        // Text set from XML is applied inside the super constructor, before the watcher exists, so
        // this first call shows the icon for such preset text.
        setDrawable();
    }

    private void setDrawable() {
        // Passing null for the other three sides replaces any left, top or bottom compound
        // drawable set elsewhere.
        setCompoundDrawablesWithIntrinsicBounds(null, null, length() > 0 ? imgDel : null, null);
    }

    /**
     * Example: width 600, right padding 20 and icon width 48 give a strip of x > 532; a lift at x
     * = 540 clears the box, and a lift at x = 500 does not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起位置落在删除图标上时清空
        if (imgDel != null && length() > 0 && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - imgDel.getIntrinsicWidth()) {
            // setText("") fires afterTextChanged, which removes the icon, so no explicit
            // setDrawable call is needed here.
            setText("");
        }
        // The event is always passed on, so focus and cursor handling still run even after the
        // clear.
        return super.onTouchEvent(event);
    }
}
