/*
 * Holds video-call configuration values with defaults, except the three Long timeout fields, which
 * every constructor call must supply.
 */
package com.brinotia.MTS.core

data class GetVideoConfigResponse(
    var success: Boolean = false,
    var sdkTokenId: String = "",
    var sdkTokenKey: String = "",
    var sdkClientId: String = "",
    var sdkClientSecret: String = "",
    var sdkVersion: String = "",
    var appTokenId: String = "",
    var appDestId: String = "",
    var appName: String = "",
    var outgoingCallWaitScreen: Boolean = false,
    var incomingCallTimeout: Long,
    var connectionTimeout: Long,
    var timeoutInterval: Long
) {}
