package com.pelrotia.update

/** State of the deployed module. */
enum class ModuleUpdateState {
    /** Up to date. */
    UP_TO_DATE,

    /** A newer version exists. */
    STALE,

    /** No module deployed yet. */
    NOT_DEPLOYED,
}
