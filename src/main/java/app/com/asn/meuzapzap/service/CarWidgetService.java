/*
 * Serves a home-screen collection widget by handing Android a CarWidgetFactoryAdapter that builds
 * its rows.
 */
package app.com.asn.meuzapzap.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.com.asn.meuzapzap.adapters.CarWidgetFactoryAdapter;

public class CarWidgetService extends RemoteViewsService {
    public CarWidgetService() {

    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each call builds a new factory from this service's context and the requesting intent.
        return new CarWidgetFactoryAdapter(this,intent);
    }
}
