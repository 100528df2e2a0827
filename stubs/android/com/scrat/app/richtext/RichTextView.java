// Stand-in for RichTextView of the outside library "RichText" (com.scrat.app.richtext).
// Written for this app from its callers (mine/sub/NotesAdapter, databinding/AdapterNotesBinding);
// it is not the library's code. A TextView that shows HTML through Html.fromHtml, loading images
// with relative sources from the host set by setImageHostUrl.
package com.scrat.app.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichTextView extends TextView {
    private String imageHostUrl;

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageHostUrl(String imageHostUrl) {
        this.imageHostUrl = imageHostUrl;
    }

    public void fromHtml(String html) {
        HtmlImageGetter.show(this, html, imageHostUrl);
    }
}
