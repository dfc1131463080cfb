// Stand-in for React Native's com.facebook.react.modules.core.PermissionListener (not served by
// any registry): told the result of a permission request made through the Jitsi delegate.
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
