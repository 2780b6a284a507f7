package app.com.asn.meuzapzap.application;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of CustomApplication: SoLoader cannot read the native library
 * folder that Robolectric leaves unset, so it is put in test mode before Fresco starts.
 */
public class TestCustomApplication extends CustomApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
