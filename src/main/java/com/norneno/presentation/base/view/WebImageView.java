/*
 * Shows a picture from a URL through the ImageLoader singleton and switches the scale type only
 * once a bitmap has arrived. Until then the view stays CENTER_INSIDE, so a placeholder keeps its
 * size. Without fade-in, null options are passed and the loader's defaults apply.
 */
package com.norneno.presentation.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.norneno.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * ImageView that loads its picture from a URL through the image loader set up in Globals.
 */
public class WebImageView extends AppCompatImageView {

    private static final int FADE_IN_DURATION = 300;

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The scale type applies to the loaded picture only; the placeholder is centred whole.
     * isFadeIn fades the loaded picture in.
     */
    public void setImageUrl(String url, ScaleType scaleType, boolean isFadeIn) {
        // Reset on every call, so a recycled view that last showed another picture starts out
        // centred again until the new bitmap loads.
        setScaleType(ScaleType.CENTER_INSIDE);
        // Null options leave caching, placeholders and the display effect to the loader's
        // configured default options.
        DisplayImageOptions options = null;
        if (isFadeIn) {
            // resetViewBeforeLoading clears the old picture so the fade starts from an empty view.
            // The launcher icon is shown for an empty or failed URL.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.ic_launcher)
                    .showImageOnFail(R.drawable.ic_launcher)
                    .displayer(new FadeInBitmapDisplayer(FADE_IN_DURATION))
                    .build();
        }
        // The anonymous listener keeps this view and the requested scale type until loading
        // finishes.
        ImageLoader.getInstance().displayImage(url, this, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The null check keeps CENTER_INSIDE whenever loading completes without a bitmap.
                if (loadedImage != null) {
                    setScaleType(scaleType);
                }
            }
        });
    }
}
