// Stand-in for the support library's android.support.v4.app.ActivityCompat: permission requests
// through the platform's Activity.requestPermissions (checks are inherited from ContextCompat).
package android.support.v4.app;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {
    protected ActivityCompat() {
    }

    public static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
        // Goes straight to the platform call, with no fallback for older platforms, unlike the
        // support library.
        activity.requestPermissions(permissions, requestCode);
    }
}
