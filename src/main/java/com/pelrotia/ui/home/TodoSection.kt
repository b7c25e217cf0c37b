package com.pelrotia.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.filled.Autorenew
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelrotia.R
import com.pelrotia.license.TodoItem
import com.pelrotia.license.TodoKind
import com.pelrotia.ui.components.KmCard

/** "To-do" section on Home: one tappable card per [TodoItem]; nothing when the list is empty. */
@Composable
fun TodoSection(
    items: List<TodoItem>,
    onKindClick: (TodoKind) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning before the Column means an empty list takes up no space, and the caller's modifier
    // and its padding are never applied.
    if (items.isEmpty()) return
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Cards follow the list's order, and a tap hands back only the kind, so two items of the
        // same kind behave the same.
        items.forEach { item ->
            KmCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                onClick = { onKindClick(item.kind) },
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                // The icon is decorative, so screen readers read only the text beside it.
                Icon(
                    iconFor(item.kind),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = tintFor(item.kind),
                )
                Spacer(Modifier.width(14.dp))
                // Weight 1f gives the text all the width left over, which pins the chevron to the
                // right edge and makes long text wrap instead of pushing the chevron off.
                Text(
                    text = stringResource(textFor(item.kind)),
                    modifier = Modifier.weight(1f),
                    fontSize = 15.sp,
                )
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            }
        }
    }
}

private fun iconFor(kind: TodoKind) = when (kind) {
    TodoKind.SIGN_IN -> Icons.AutoMirrored.Filled.Login
    TodoKind.RENEW_SOON -> Icons.Filled.Autorenew
    TodoKind.RENEW_EXPIRED -> Icons.Filled.ErrorOutline
}

private fun textFor(kind: TodoKind) = when (kind) {
    TodoKind.SIGN_IN -> R.string.todo_signin
    TodoKind.RENEW_SOON -> R.string.todo_renew_soon
    TodoKind.RENEW_EXPIRED -> R.string.todo_renew_expired
}

@Composable
private fun tintFor(kind: TodoKind) = when (kind) {
    TodoKind.RENEW_EXPIRED -> MaterialTheme.colorScheme.error
    else -> MaterialTheme.colorScheme.primary
}
