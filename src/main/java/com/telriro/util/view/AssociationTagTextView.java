/*
 * Shows a row of tag chips followed by HTML-formatted text in one TextView. setContentAndTag joins
 * the tags into one string and renders each tag through an inflated layout into a bitmap. It then
 * covers that tag's characters with an ImageSpan of the bitmap, using getLastLength for each tag's
 * start offset. The HTML content is appended only after the spans are set, so the chips always
 * lead the text.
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

public class AssociationTagTextView extends AppCompatTextView {
    /**
     * Kept for inflating the tag layout; each constructor sets it.
     */
    private Context mContext;

    public AssociationTagTextView(Context context) {
        super(context);
        mContext = context;
    }

    public AssociationTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AssociationTagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * tags must not be null; an empty list leaves only the HTML content. Each span is placed by
     * list position and covers exactly that tag's characters, so repeated tag strings each get
     * their own chip.
     */
    public void setContentAndTag(String content, List<String> tags) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String tag : tags) {
            stringBuffer.append(tag);
        }
        SpannableString spannableString = new SpannableString(stringBuffer);
        for (int i = 0; i < tags.size(); i++) {
            String textTag = tags.get(i);
            // A fresh layout per tag, so each bitmap shows only that tag's text.
            View view = LayoutInflater.from(mContext).inflate(R.layout.association_tag_text_view, null);
            TextView tagView = view.findViewById(R.id.id_tv_text_tag);
            tagView.setText(textTag);
            Bitmap viewBitmap = convertViewToBitmap(view);
            Drawable drawable = new BitmapDrawable(viewBitmap);
            // convertViewToBitmap has just measured and laid out the layout, so the tag view now
            // has real width and height to size the drawable with.
            drawable.setBounds(0, 0, tagView.getWidth(), tagView.getHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

            int lastLength;
            if (i == 0) {
                lastLength = 0;
            } else {
                lastLength = getLastLength(tags, i);
            }
            // Example: tags "AB" and "CDE" give "ABCDE"; the first span covers 0 to 2 and the
            // second 2 to 5.
            spannableString.setSpan(imageSpan, lastLength, lastLength + textTag.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.setText(spannableString);
        // Appended after setText so the tag spans stay at the start of the text.
        this.append(Html.fromHtml(content));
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
     * Sum of the lengths of all tags before index i, which is where tag i starts in the joined
     * string.
     */
    private int getLastLength(List<String> tags, int i) {
        int count = 0;
        for (int j = 0; j < i; j++) {
            count = count + tags.get(j).length();
        }
        return count;
    }

}
