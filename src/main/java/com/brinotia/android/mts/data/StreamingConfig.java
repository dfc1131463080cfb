/*
 * Package-private holder for a streaming server name that starts empty rather than null.
 */
package com.brinotia.android.mts.data;

class StreamingConfig {
    String serverName = "";
}
