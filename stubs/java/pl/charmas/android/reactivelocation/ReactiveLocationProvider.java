// Stand-in for pl.charmas.android.reactivelocation.ReactiveLocationProvider (Android-ReactiveLocation,
// not served), built on Android's LocationManager instead of Google Play services.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * Location settings checks and GPS location updates as Observables, delivered on the main thread.
 */
public class ReactiveLocationProvider {
    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Emits one result on the main thread, then completes: SUCCESS when the GPS provider is on,
     * RESOLUTION_REQUIRED with the location settings screen as resolution when it is off, and
     * SETTINGS_CHANGE_UNAVAILABLE when the device has no GPS provider.
     */
    public Observable<LocationSettingsResult> checkLocationSettings(final LocationSettingsRequest request) {
        return Observable.create(new Observable.OnSubscribe<LocationSettingsResult>() {
            @Override
            public void call(final Subscriber<? super LocationSettingsResult> subscriber) {
                final Handler handler = new Handler(Looper.getMainLooper());
                final Runnable check = new Runnable() {
                    @Override
                    public void run() {
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        // The request is never read: the status depends on the GPS provider alone,
                        // while the library has Play services check what the request's
                        // LocationRequests need. So a request that the network provider could
                        // serve still gets RESOLUTION_REQUIRED here when GPS is off.
                        LocationManager manager = locationManager();
                        boolean gpsPresent = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
                        boolean gpsOn = gpsPresent && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        boolean networkOn = manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)
                                && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        Status status;
                        if (gpsOn) {
                            status = new Status(LocationSettingsStatusCodes.SUCCESS);
                        } else if (gpsPresent) {
                            status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        } else {
                            status = new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE);
                        }
                        subscriber.onNext(new LocationSettingsResult(status,
                                new LocationSettingsStates(gpsOn, networkOn)));
                        subscriber.onCompleted();
                    }
                };
                handler.post(check);
                subscriber.add(Subscriptions.create(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        handler.removeCallbacks(check);
                    }
                }));
            }
        });
    }

    /**
     * Emits each location the GPS provider reports, at the request's interval, on the main thread
     * until unsubscribed; fails with the SecurityException when location permission is missing.
     */
    public Observable<Location> getUpdatedLocation(final LocationRequest request) {
        return Observable.create(new Observable.OnSubscribe<Location>() {
            @Override
            public void call(final Subscriber<? super Location> subscriber) {
                final LocationManager manager = locationManager();
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(location);
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                try {
                    // Only the GPS provider is asked, at the request's interval with no minimum
                    // distance, and the priority and fastest interval are ignored, while the
                    // library hands the whole LocationRequest to the fused location provider.
                    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f,
                            listener, Looper.getMainLooper());
                } catch (SecurityException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.add(Subscriptions.create(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        manager.removeUpdates(listener);
                    }
                }));
            }
        });
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
