// Stand-in for the html-textview library's HtmlHttpImageGetter (not served by any registry):
// gives each <img> an empty placeholder, loads the picture over HTTP off the main thread, then
// puts it in the placeholder (scaled down to the text width) and lays the text out again.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        container = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable placeholder = new UrlDrawable();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                // The source is opened as a full URL on a bare thread; the library loads through
                // an AsyncTask and, with its base-URL constructor, can resolve relative sources.
                try (InputStream in = new URL(source).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        Drawable drawable = new BitmapDrawable(container.getResources(), bitmap);
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        int max = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                        if (max > 0 && width > max) {
                            height = height * max / width;
                            width = max;
                        }
                        drawable.setBounds(0, 0, width, height);
                        placeholder.setBounds(0, 0, width, height);
                        placeholder.drawable = drawable;
                        container.setText(container.getText());
                    }
                });
            }
        }).start();
        return placeholder;
    }

    private static class UrlDrawable extends Drawable {

        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
