/*
 * Wraps runtime permission checks and requests for one activity. Each request gets a unique id
 * from a static counter and is stored with its success and failure callbacks. The activity must
 * pass its permission results to onRequestPermissionsResult, which runs the matching callback.
 * Several permissions are asked for one at a time, each chained through the previous one's success
 * callback.
 */
package com.galmemex.arsensor;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class PermissionManager {
  /**
   * Shared by all instances and starts at 10000; increments are serialized by uniqueRequestIDLock,
   * so ids never repeat within a process.
   */
  private static int uniqueRequestIDAccum = 10000;
  private static Object uniqueRequestIDLock = new Object();

  private static int generateUniqueRequestID() {
    synchronized (uniqueRequestIDLock) {
      return uniqueRequestIDAccum++;
    }
  }

  private static class Request {
    private final int requestID;
    private final Runnable successCallback;
    private final Runnable failureCallback;

    public Request(int requestID, Runnable successCallback, Runnable failureCallback) {
      this.requestID = requestID;
      this.successCallback = successCallback;
      this.failureCallback = failureCallback;
    }
  }

  private final Activity activity;
  private Map<Integer, Request> requestForID = new HashMap<>();

  public PermissionManager(Activity activity) {
    this.activity = activity;
  }

  public boolean havePermission(String permission) {
    return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
  }

  public boolean missingPermission(String permission) {
    return ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
  }

  public Set<String> missingPermissionsOf(Set<String> permissions) {
    return permissions.stream().filter(this::missingPermission).collect(Collectors.toSet());
  }

  public void requestPermission(String permission, @Nullable Runnable successCallback) {
    requestPermission(permission, successCallback, null);
  }

  public void requestPermission(String permission, @Nullable Runnable successCallback, @Nullable Runnable failureCallback) {
    Request request = new Request(generateUniqueRequestID(), successCallback, failureCallback);
    // Stored even when the permission is already held, in which case no result will ever arrive
    // for this id.
    requestForID.put(request.requestID, request);
    // An already-granted permission runs the success callback at once, on the caller's thread,
    // with no system dialog.
    if (havePermission(permission)) {
      if (successCallback != null) {
        successCallback.run();
      }
    } else {
      ActivityCompat.requestPermissions(activity, new String[]{permission}, request.requestID);
    }
  }

  public void requestPermissions(String[] permissions, @Nullable Runnable successCallback) {
    requestPermissions(permissions, successCallback, null);
  }

  /**
   * An empty array counts as success. For ["A","B","C"], A is requested first; if it is granted,
   * the call recurses with ["B","C"] and so on. The first denial runs failureCallback, and the
   * remaining permissions are never requested.
   */
  public void requestPermissions(String[] permissions, @Nullable Runnable successCallback, @Nullable Runnable failureCallback) {
    if (permissions.length == 0) {
      if (successCallback != null) {
        successCallback.run();
      }
    } else if (permissions.length == 1) {
      requestPermission(permissions[0], successCallback, failureCallback);
    } else {
      requestPermission(permissions[0],
          () -> {
            // success
            String[] remainingPermissions = new String[permissions.length - 1];
            for (int i = 0; i < remainingPermissions.length; ++i) {
              remainingPermissions[i] = permissions[i + 1];
            }
            requestPermissions(remainingPermissions, successCallback, failureCallback);
          },
          () -> {
            // failure
            if (failureCallback != null) {
              failureCallback.run();
            }
          }
      );
    }
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Request request = requestForID.get(requestCode);
    // Result codes that did not come from this manager are ignored.
    if (request == null) {
      return;
    }

    // One granted entry counts as success. An empty grantResults array, which the system may
    // deliver when a request is interrupted, counts as failure.
    boolean granted = false;
    for (int result : grantResults) {
      if (result == PackageManager.PERMISSION_GRANTED) {
        granted = true;
        break;
      }
    }

    if (granted) {
      if (request.successCallback != null) {
        request.successCallback.run();
      }
    } else {
      if (request.failureCallback != null) {
        request.failureCallback.run();
      }
    }
  }
}
