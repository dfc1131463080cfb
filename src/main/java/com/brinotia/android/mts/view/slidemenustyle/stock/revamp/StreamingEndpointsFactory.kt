/*
 * Function object that builds a fresh StreamingEndpoints through
 * StreamingServiceBuilder.buildService on each invocation.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import com.brinotia.android.mts.data.streamingservice.StreamingEndpoints
import com.brinotia.android.mts.data.streamingservice.StreamingServiceBuilder

object StreamingEndpointsFactory : () -> StreamingEndpoints {
    override fun invoke(): StreamingEndpoints = StreamingServiceBuilder.buildService()
}
