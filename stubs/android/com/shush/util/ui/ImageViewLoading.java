/*
 * Stand-in for the vendor's "shush" ImageViewLoading, which no registry serves: written from its
 * callers (ImageListAdapter, PercentImageView, the news, usage, e-recharge, don't-drive and
 * service screens). An ImageView that shows a remote image, loaded through Universal Image
 * Loader, and tells its listener how the load went.
 */
package com.shush.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageViewLoading extends ImageView {

    private ImageLoadingListener listener;

    public ImageViewLoading(Context context) {
        super(context);
    }

    public ImageViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told of the next loads (started, failed, complete, cancelled); null for none.
     */
    public void setListener(ImageLoadingListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the image at url once it has loaded; the loader is set up with its defaults the first
     * time any view asks.
     */
    public void loadImage(String url) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
        }
        loader.displayImage(url, this, listener);
    }
}
