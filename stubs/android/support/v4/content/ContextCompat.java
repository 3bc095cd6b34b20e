// Stand-in for the support library's android.support.v4.content.ContextCompat: permission checks
// through the platform's Context.checkPermission for this process.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;
import android.support.annotation.NonNull;

public class ContextCompat {
    protected ContextCompat() {
    }

    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
