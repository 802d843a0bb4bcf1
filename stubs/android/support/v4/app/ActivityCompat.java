// Stand-in for the Android support library's ActivityCompat (not on Maven Central and not in
// android-all): only the callback interface that SplashActivity implements.
package android.support.v4.app;

public class ActivityCompat {

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
