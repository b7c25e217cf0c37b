/*
 * Three states for the runtime: ready, disabled, or absent.
 */
package com.pelrotia.provision

enum class ZygiskRuntimeState { READY, DISABLED, ABSENT }
