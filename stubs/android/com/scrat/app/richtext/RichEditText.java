// Stand-in for RichEditText of the outside library "RichText" (com.scrat.app.richtext).
// Written for this app from its callers (read/ReadStandardCreateNoteActivity,
// databinding/ActivityReadStandardCreateNoteBinding); it is not the library's code.
// An EditText that reads and writes HTML (Html.fromHtml / Html.toHtml) and toggles six styles on the
// selection: bold, italic, underline and strikethrough on the selected characters, bullet and quote
// on the selected paragraphs. image(Uri) inserts an ImageSpan at the cursor.
package com.scrat.app.richtext;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

public class RichEditText extends EditText {
    public static final int FORMAT_BOLD = 1;
    public static final int FORMAT_ITALIC = 2;
    public static final int FORMAT_UNDERLINED = 3;
    public static final int FORMAT_STRIKETHROUGH = 4;
    public static final int FORMAT_BULLET = 5;
    public static final int FORMAT_QUOTE = 6;

    private String imageHostUrl;

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageHostUrl(String imageHostUrl) {
        this.imageHostUrl = imageHostUrl;
    }

    public void fromHtml(String html) {
        HtmlImageGetter.show(this, html, imageHostUrl);
    }

    public String toHtml() {
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.toHtml(getEditableText(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
        }
        return Html.toHtml(getEditableText());
    }

    public void bold(boolean valid) {
        setCharacterStyle(FORMAT_BOLD, valid);
    }

    public void italic(boolean valid) {
        setCharacterStyle(FORMAT_ITALIC, valid);
    }

    public void underline(boolean valid) {
        setCharacterStyle(FORMAT_UNDERLINED, valid);
    }

    public void strikethrough(boolean valid) {
        setCharacterStyle(FORMAT_STRIKETHROUGH, valid);
    }

    public void bullet(boolean valid) {
        setParagraphStyle(FORMAT_BULLET, valid);
    }

    public void quote(boolean valid) {
        setParagraphStyle(FORMAT_QUOTE, valid);
    }

    /**
     * Inserts the image at the cursor, replacing the selection. Its source, as written by toHtml, is
     * the given uri.
     */
    public void image(Uri uri) {
        String source = uri.toString();
        HtmlImageGetter imageGetter = new HtmlImageGetter(this, imageHostUrl);
        SpannableStringBuilder image = new SpannableStringBuilder("\uFFFC");
        image.setSpan(new ImageSpan(imageGetter.getDrawable(source), source), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getEditableText().replace(Math.min(start, end), Math.max(start, end), image);
    }

    /**
     * Whether the style is present: paragraph styles on the paragraph where the selection starts;
     * character styles on every selected character, or for a cursor on the character before it.
     */
    public boolean contains(int format) {
        Editable text = getEditableText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start < 0 || end < 0) {
            return false;
        }
        if (format == FORMAT_BULLET || format == FORMAT_QUOTE) {
            return coversParagraph(text, format, paragraphStart(text, Math.min(start, end)));
        }
        if (start == end) {
            for (Object span : text.getSpans(start, end, spanClass(format))) {
                if (matches(span, format) && text.getSpanStart(span) < start && text.getSpanEnd(span) >= start) {
                    return true;
                }
            }
            return false;
        }
        for (int i = start; i < end; i++) {
            boolean covered = false;
            for (Object span : text.getSpans(i, i + 1, spanClass(format))) {
                if (matches(span, format) && text.getSpanStart(span) <= i && text.getSpanEnd(span) > i) {
                    covered = true;
                    break;
                }
            }
            if (!covered) {
                return false;
            }
        }
        return true;
    }

    private void setCharacterStyle(int format, boolean valid) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start < 0 || end < 0 || start == end) {
            return;
        }
        applyStyle(format, valid, Math.min(start, end), Math.max(start, end));
    }

    private void setParagraphStyle(int format, boolean valid) {
        Editable text = getEditableText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start < 0 || end < 0) {
            return;
        }
        int from = paragraphStart(text, Math.min(start, end));
        int to = paragraphEnd(text, Math.max(start, end));
        // Paragraph spans cover their closing line break, as Html.fromHtml sets them; Html.toHtml
        // writes only SPAN_PARAGRAPH bullets as list items.
        if (to < text.length()) {
            to++;
        }
        if (!valid) {
            applyStyle(format, false, from, to);
            return;
        }
        // One span per non-empty paragraph, so each paragraph gets its own bullet or quote stripe.
        int paragraph = from;
        while (paragraph < to) {
            int paragraphEnd = paragraphEnd(text, paragraph);
            int spanEnd = paragraphEnd < text.length() ? paragraphEnd + 1 : paragraphEnd;
            if (paragraphEnd > paragraph && !coversParagraph(text, format, paragraph)) {
                text.setSpan(newSpan(format), paragraph, spanEnd, Spanned.SPAN_PARAGRAPH);
            }
            paragraph = spanEnd;
        }
    }

    private static boolean coversParagraph(Spanned text, int format, int paragraphStart) {
        for (Object span : text.getSpans(paragraphStart, paragraphStart, spanClass(format))) {
            if (text.getSpanStart(span) <= paragraphStart && text.getSpanEnd(span) > paragraphStart) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a character style on [start, end) (merged with overlapping spans of the same style), or
     * removes a style there, keeping the parts of existing spans outside the range.
     */
    private void applyStyle(int format, boolean valid, int start, int end) {
        Editable text = getEditableText();
        int newStart = start;
        int newEnd = end;
        for (Object span : text.getSpans(start, end, spanClass(format))) {
            if (!matches(span, format)) {
                continue;
            }
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            if (valid) {
                newStart = Math.min(newStart, spanStart);
                newEnd = Math.max(newEnd, spanEnd);
            } else {
                if (spanStart < start) {
                    text.setSpan(newSpan(format), spanStart, start, flags);
                }
                if (spanEnd > end) {
                    text.setSpan(newSpan(format), end, spanEnd, flags);
                }
            }
        }
        if (valid) {
            text.setSpan(newSpan(format), newStart, newEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    private static int paragraphStart(CharSequence text, int index) {
        int i = index;
        while (i > 0 && text.charAt(i - 1) != '\n') {
            i--;
        }
        return i;
    }

    private static int paragraphEnd(CharSequence text, int index) {
        int i = index;
        while (i < text.length() && text.charAt(i) != '\n') {
            i++;
        }
        return i;
    }

    private static Class<?> spanClass(int format) {
        switch (format) {
            case FORMAT_BOLD:
            case FORMAT_ITALIC:
                return StyleSpan.class;
            case FORMAT_UNDERLINED:
                return UnderlineSpan.class;
            case FORMAT_STRIKETHROUGH:
                return StrikethroughSpan.class;
            case FORMAT_BULLET:
                return BulletSpan.class;
            case FORMAT_QUOTE:
                return QuoteSpan.class;
            default:
                throw new IllegalArgumentException("unknown format " + format);
        }
    }

    private static boolean matches(Object span, int format) {
        if (format == FORMAT_BOLD) {
            return ((StyleSpan) span).getStyle() == android.graphics.Typeface.BOLD;
        }
        if (format == FORMAT_ITALIC) {
            return ((StyleSpan) span).getStyle() == android.graphics.Typeface.ITALIC;
        }
        return true;
    }

    private static Object newSpan(int format) {
        switch (format) {
            case FORMAT_BOLD:
                return new StyleSpan(android.graphics.Typeface.BOLD);
            case FORMAT_ITALIC:
                return new StyleSpan(android.graphics.Typeface.ITALIC);
            case FORMAT_UNDERLINED:
                return new UnderlineSpan();
            case FORMAT_STRIKETHROUGH:
                return new StrikethroughSpan();
            case FORMAT_BULLET:
                return new BulletSpan();
            case FORMAT_QUOTE:
                return new QuoteSpan();
            default:
                throw new IllegalArgumentException("unknown format " + format);
        }
    }
}
