package app.com.asn.meuzapzap.application;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Initializes Fresco at application startup, before any screen inflates a SimpleDraweeView.
 */
public class CustomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
