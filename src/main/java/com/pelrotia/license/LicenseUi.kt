package com.pelrotia.license

/** Whole days (rounded up) from [now] to [exp], both in epoch-ms; 0 once [exp] has passed. */
fun daysUntil(now: Long, exp: Long): Int = if (exp <= now) 0 else ((exp - now + 86_399_999L) / 86_400_000L).toInt()

/**
 * Thresholds: 8+ days shows nothing, 4 to 7 is Soft, 3 or fewer (including 0) is Urgent. With
 * rounding up, 3.1 days left counts as 4, so Soft.
 */
fun expiryNotice(remainingDays: Int): ExpiryNotice = when {
    remainingDays > 7 -> ExpiryNotice.None
    remainingDays > 3 -> ExpiryNotice.Soft
    else -> ExpiryNotice.Urgent
}

/**
 * Pure mapping from the cached [License] (or its absence) to the UI state:
 * no license -> SignedOut, a license from another device -> WrongDevice, a
 * license past its [License.entitlementExp] -> Expired, otherwise Active with an escalating
 * [ExpiryNotice] countdown.
 */
fun licenseUiState(cached: License?, now: Long, deviceFp: String): LicenseUiState {
    // Checks run in order: a license for another device reports WrongDevice even if it has also
    // expired.
    if (cached == null) return LicenseUiState.SignedOut
    if (cached.deviceFp != deviceFp) return LicenseUiState.WrongDevice
    // Expiry at exactly now() already counts as Expired, matching daysUntil returning 0.
    if (now >= cached.entitlementExp) return LicenseUiState.Expired
    val remaining = daysUntil(now, cached.entitlementExp)
    return LicenseUiState.Active(cached.entitlementExp, expiryNotice(remaining))
}

/**
 * Which todo items the main screen should show: nothing unless deployed; sign-in when signed
 * out or on the wrong device; renew when expired or when the expiry notice is showing.
 */
fun decideTodos(isDeployed: Boolean, ui: LicenseUiState): List<TodoItem> {
    // Until deployed, no license prompt is shown whatever the license state.
    if (!isDeployed) return emptyList()
    return when (ui) {
        LicenseUiState.SignedOut, LicenseUiState.WrongDevice -> listOf(TodoItem(TodoKind.SIGN_IN))
        LicenseUiState.Expired -> listOf(TodoItem(TodoKind.RENEW_EXPIRED))
        is LicenseUiState.Active -> if (ui.notice != ExpiryNotice.None) listOf(TodoItem(TodoKind.RENEW_SOON)) else emptyList()
    }
}
