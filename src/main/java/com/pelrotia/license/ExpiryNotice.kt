package com.pelrotia.license

/** How loudly the approaching entitlement expiry is shown; see [expiryNotice]. */
enum class ExpiryNotice { None, Soft, Urgent }
