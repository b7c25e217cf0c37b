/*
 * Compile-time constants; the service name is APPLICATION_ID plus a fixed suffix.
 */
package com.pelrotia.coreapi

object CoreConst {
    const val APPLICATION_ID = "com.pelrotia"

    const val AA_ACTIVITY_SERVICE = "$APPLICATION_ID.service.AaActivityService"
}
