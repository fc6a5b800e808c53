// Stand-in for RxLocation (net.kjulio.rxlocation.RxLocation): location updates as an RxJava 2 Observable, fed by android.location.LocationManager.
package net.kjulio.rxlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class RxLocation {

    /**
     * Each subscriber gets the GPS provider's updates, at the request's interval and smallest
     * displacement, on the main looper; disposing removes the listener. A refused permission
     * reaches the subscriber as an error.
     */
    public static Observable<Location> locationUpdates(final Context context, final LocationRequest locationRequest) {
        return Observable.create(new ObservableOnSubscribe<Location>() {
            @Override
            public void subscribe(final ObservableEmitter<Location> emitter) {
                final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        emitter.onNext(location);
                    }
                };
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        locationManager.removeUpdates(listener);
                    }
                });
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, locationRequest.getInterval(),
                        locationRequest.getSmallestDisplacement(), listener, Looper.getMainLooper());
            }
        });
    }
}
