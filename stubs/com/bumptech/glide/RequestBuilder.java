// Stand-in for Glide's RequestBuilder: decodes a drawable resource or a local file/content Uri (nothing is fetched from the web), scaled to the override size, into an ImageView; on failure the view keeps what it shows.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;

public class RequestBuilder {
    private final Context context;
    private final Object model;
    private int width;
    private int height;
    private boolean fitCenter;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestBuilder fitCenter() {
        fitCenter = true;
        return this;
    }

    public void into(ImageView view) {
        // Decoding happens on the calling thread before into returns, unlike Glide, which loads in
        // the background and sets the image later on the main thread.
        Drawable drawable = load();
        if (drawable != null) view.setImageDrawable(drawable);
    }

    private Drawable load() {
        Bitmap bitmap;
        if (model instanceof Integer) {
            int id = (Integer) model;
            bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            if (bitmap == null) return context.getDrawable(id);
        } else if (model != null) {
            Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(model.toString());
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) return null;
            try (InputStream in = scheme == null ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
        if (bitmap == null) return null;
        if (width > 0 && height > 0) {
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            int w = fitCenter ? Math.max(1, Math.round(bitmap.getWidth() * scale)) : width;
            int h = fitCenter ? Math.max(1, Math.round(bitmap.getHeight() * scale)) : height;
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
