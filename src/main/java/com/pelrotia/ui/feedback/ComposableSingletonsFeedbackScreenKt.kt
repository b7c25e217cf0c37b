/*
 * Holds the feedback form's text slots as composable lambdas, each showing one string resource in
 * a Text; because they live in an object, each lambda is created once and reused.
 */
package com.pelrotia.ui.feedback

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelrotia.R

internal object ComposableSingletonsFeedbackScreenKt {
    /**
     * The string is looked up by stringResource at composition, so it follows the current locale
     * and configuration.
     */
    internal val titleLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.feedback_title_label))
    }

    internal val emailInvalid: @Composable () -> Unit = {
        Text(stringResource(R.string.feedback_email_invalid))
    }

    /**
     * Draws nothing, for spots that need a slot lambda but should show no content.
     */
    internal val empty: @Composable () -> Unit = {}

    internal val descHint: @Composable () -> Unit = {
        Text(stringResource(R.string.feedback_desc_hint))
    }

    internal val emailLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.feedback_email_label))
    }

    internal val descLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.feedback_desc_label))
    }

    internal val titleHint: @Composable () -> Unit = {
        Text(stringResource(R.string.feedback_title_hint))
    }
}
