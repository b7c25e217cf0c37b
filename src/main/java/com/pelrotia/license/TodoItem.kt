package com.pelrotia.license

/** One Home to-do entry; see [decideTodos]. */
data class TodoItem(val kind: TodoKind)

enum class TodoKind { SIGN_IN, RENEW_SOON, RENEW_EXPIRED }
