package app.com.asn.meuzapzap.application;

import android.app.Application;

/**
 * Adds nothing to application startup. onCreate only calls the superclass.
 */
public class CustomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
