/*
 * Shows tag chips followed by text in one TextView, with an optional restyle of every chip.
 * setContentAndTag puts the tags and the HTML-converted content into one buffer. It renders each
 * tag through an inflated layout into a bitmap and covers that tag's characters with an ImageSpan.
 * getLastLength gives each tag's start offset. Unlike the association variant, the content is in
 * the same buffer as the tags instead of being appended afterwards.
 */
package com.telriro.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.telriro.R;

import java.util.List;

public class AudioVideoTextView extends AppCompatTextView {
    private Context mContext;

    public AudioVideoTextView(Context context) {
        super(context);
        mContext = context;
    }

    public AudioVideoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AudioVideoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * type 1 gives every chip a different background and grey text; any other value keeps the
     * layout's own look. The content goes through Html.fromHtml into a StringBuffer, which keeps
     * only the characters, so it follows the tags as plain text.
     */
    public void setContentAndTag(int type, String content, List<String> tags) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String tag : tags) {
            stringBuffer.append(tag);
        }
        stringBuffer.append(Html.fromHtml(content));
        SpannableString spannableString = new SpannableString(stringBuffer);
        for (int i = 0; i < tags.size(); i++) {
            String textTag = tags.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.column_tag_text_view, null);
            TextView tagView = view.findViewById(R.id.id_tv_text_tag);
            tagView.setText(textTag);

            // Styling is applied before the snapshot, because the bitmap captures whatever the
            // view shows at that moment.
            if (type == 1) {
                tagView.setBackgroundResource(R.drawable.pc_not_concern_shape);
                tagView.setTextColor(getResources().getColor(R.color.color_666666));
            }

            Bitmap viewBitmap = convertViewToBitmap(view);
            Drawable drawable = new BitmapDrawable(viewBitmap);
            drawable.setBounds(0, 0, tagView.getWidth(), tagView.getHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            int lastLength;
            if (i == 0) {
                lastLength = 0;
            } else {
                lastLength = getLastLength(tags, i);
            }
            // Example: tags "A" and "BC" with content "x" give "ABCx". The second span covers 1 to
            // 3, and "x" at 3 stays plain text.
            spannableString.setSpan(imageSpan, lastLength, lastLength + textTag.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.setText(spannableString);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Measures with no size limit so the view takes its natural size, lays it out at the origin,
     * and returns its drawing cache as the bitmap.
     */
    private static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Sum of the lengths of all tags before index i, i.e. the start of tag i in the buffer; for
     * example, tags "A" and "BC" with i 1 give 1.
     */
    private int getLastLength(List<String> tags, int i) {
        int count = 0;
        for (int j = 0; j < i; j++) {
            count = count + tags.get(j).length();
        }
        return count;
    }

}
