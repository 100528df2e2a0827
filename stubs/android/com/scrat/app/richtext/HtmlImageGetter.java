// Part of the stand-in for the outside library "RichText" (com.scrat.app.richtext), written for
// this app from its callers; it is not the library's code.
// Supplies the drawables for <img> tags and inserted images: a grey placeholder at once, replaced by
// the picture when Glide has loaded it. Relative sources are resolved against the image host URL.
package com.scrat.app.richtext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class HtmlImageGetter implements Html.ImageGetter {
    private final TextView textView;
    private final String hostUrl;

    HtmlImageGetter(TextView textView, String hostUrl) {
        this.textView = textView;
        this.hostUrl = hostUrl;
    }

    /** Shows HTML in the view, its images from hostUrl where their sources are relative. */
    static void show(TextView textView, String html, String hostUrl) {
        HtmlImageGetter imageGetter = new HtmlImageGetter(textView, hostUrl);
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        } else {
            textView.setText(Html.fromHtml(html, imageGetter, null));
        }
    }

    @Override
    public Drawable getDrawable(String source) {
        float density = textView.getResources().getDisplayMetrics().density;
        UrlDrawable drawable = new UrlDrawable();
        drawable.setInner(new ColorDrawable(0xFFEEEEEE), (int) (200 * density), (int) (120 * density));
        Glide.with(textView.getContext().getApplicationContext())
                .load(resolve(source))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        int maxWidth = textView.getWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
                        if (maxWidth > 0 && width > maxWidth) {
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        drawable.setInner(resource, width, height);
                        // The text has to be laid out again for the new image size.
                        CharSequence text = textView.getText();
                        int selStart = textView.getSelectionStart();
                        int selEnd = textView.getSelectionEnd();
                        textView.setText(text);
                        if (textView instanceof RichEditText && selStart >= 0 && selEnd >= 0
                                && selEnd <= textView.getText().length()) {
                            ((RichEditText) textView).setSelection(selStart, selEnd);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
        return drawable;
    }

    private String resolve(String source) {
        if (hostUrl == null || source == null || source.startsWith("http://") || source.startsWith("https://")) {
            return source;
        }
        if (hostUrl.endsWith("/") && source.startsWith("/")) {
            return hostUrl + source.substring(1);
        }
        return hostUrl + source;
    }

    /** A drawable whose picture can be swapped after the text holding it is laid out. */
    static class UrlDrawable extends Drawable {
        private Drawable inner;

        void setInner(Drawable drawable, int width, int height) {
            inner = drawable;
            inner.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (inner != null) {
                inner.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (inner != null) {
                inner.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
