/*
 * Shows a scrollable feedback form (type, title, description, contact email) that checks its input
 * as the user types and submits through FeedbackRepository.submit in a coroutine. All form state
 * is remembered Compose state inside FeedbackScreen. The derived flags emailOk, emailError and
 * canSubmit are recomputed on each recomposition and gate the submit button. The submitting flag
 * blocks repeat submissions until a result arrives. Every result branch clears the flag and shows
 * a toast, and only a successful result calls onSent.
 */
package com.pelrotia.ui.feedback

import android.util.Patterns
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.pelrotia.R
import com.pelrotia.feedback.FeedbackRepository
import kotlinx.coroutines.launch

/**
 * 意见反馈：类型、标题、描述与联系邮箱，经 [FeedbackRepository] 提交。
 */
@Composable
fun FeedbackScreen(modifier: Modifier = Modifier, onSent: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // typeIndex selects from both the label list types and the key list typeKeys, so it must stay
    // within their shared size of two.
    var typeIndex by remember { mutableIntStateOf(0) }   // 0 = problem, 1 = suggestion
    var title by remember { mutableStateOf("") }
    var desc by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var submitting by remember { mutableStateOf(false) }

    val emailOk = remember(email) {
        email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
    }
    // The error shows only once something has been typed. An empty field shows no error but still
    // disables submission, because emailOk is false.
    val emailError = email.isNotBlank() && !emailOk
    // A title or description made only of spaces counts as blank and keeps the button disabled.
    val canSubmit = title.isNotBlank() && desc.isNotBlank() && emailOk && !submitting

    // These strings are resolved during composition because stringResource is composable and
    // cannot be called from the click handler or the coroutine.
    val sentMsg = stringResource(R.string.feedback_sent)
    val failMsg = stringResource(R.string.feedback_failed)
    val notConfMsg = stringResource(R.string.feedback_not_configured)

    val types = listOf(R.string.feedback_type_problem, R.string.feedback_type_suggestion)
    // The keys line up with types by position, so both lists must keep the same order and length.
    // For example, index 1 shows the suggestion label and sends "enhancement".
    val typeKeys = listOf("bug", "enhancement")

    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Only one segment can be selected at a time. Clicking a segment sets typeIndex, which
        // decides both the highlighted segment and the key that is sent.
        SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
            types.forEachIndexed { i, label ->
                SegmentedButton(
                    selected = typeIndex == i,
                    onClick = { typeIndex = i },
                    shape = SegmentedButtonDefaults.itemShape(i, types.size),
                    icon = {},
                    label = { Text(stringResource(label)) },
                )
            }
        }

        OutlinedTextField(
            value = title,
            onValueChange = { title = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.feedback_title_label)) },
            placeholder = { Text(stringResource(R.string.feedback_title_hint)) },
            singleLine = true,
        )
        OutlinedTextField(
            value = desc,
            onValueChange = { desc = it },
            modifier = Modifier.fillMaxWidth().heightIn(min = 130.dp),
            label = { Text(stringResource(R.string.feedback_desc_label)) },
            placeholder = { Text(stringResource(R.string.feedback_desc_hint)) },
            minLines = 4,
        )
        OutlinedTextField(
            value = email,
            onValueChange = { email = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.feedback_email_label)) },
            supportingText = if (emailError) ({ Text(stringResource(R.string.feedback_email_invalid)) }) else null,
            isError = emailError,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        )

        Text(
            stringResource(R.string.feedback_diag_note),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        Button(
            enabled = canSubmit,
            onClick = {
                if (submitting) return@Button
                submitting = true
                scope.launch {
                    // The title and email are trimmed, as the email check trims it; the description
                    // goes through exactly as typed.
                    when (val res = FeedbackRepository.submit(
                        context = context,
                        type = typeKeys[typeIndex],
                        title = title.trim(),
                        desc = desc,
                        contactEmail = email.trim(),
                    )) {
                        is FeedbackRepository.Result.Ok -> {
                            // The flag is cleared before onSent runs, so the form is usable again
                            // if the screen stays shown after success.
                            submitting = false
                            Toast.makeText(context, sentMsg, Toast.LENGTH_LONG).show()
                            onSent()
                        }
                        is FeedbackRepository.Result.NotConfigured -> {
                            submitting = false
                            // The form keeps its content here, so the user can retry without
                            // typing again.
                            Toast.makeText(context, notConfMsg, Toast.LENGTH_LONG).show()
                        }
                        is FeedbackRepository.Result.Err -> {
                            submitting = false
                            // The repository's error message is added in parentheses after the
                            // localized failure text, and the form keeps its content for a retry.
                            Toast.makeText(context, "$failMsg (${res.message})", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The button label switches to the submitting text while a request is in flight, and
            // the button stays disabled because canSubmit includes !submitting.
            Text(stringResource(if (submitting) R.string.feedback_submitting else R.string.feedback_submit))
        }
    }
}
