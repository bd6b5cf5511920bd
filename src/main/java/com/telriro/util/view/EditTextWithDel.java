package com.telriro.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.telriro.R;

/**
 * 描述：带删除按钮的输入框，有内容时右侧显示删除图标，点击清空
 */
public class EditTextWithDel extends AppCompatEditText {
    private final Drawable mDelDrawable;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelDrawable = ContextCompat.getDrawable(context, R.drawable.ic_close);
        mDelDrawable.setBounds(0, 0, mDelDrawable.getIntrinsicWidth(), mDelDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDelDrawable();
            }
        });
        setDelDrawable();
    }

    private void setDelDrawable() {
        setCompoundDrawables(null, null, length() > 0 ? mDelDrawable : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getPaddingRight() - mDelDrawable.getIntrinsicWidth()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
