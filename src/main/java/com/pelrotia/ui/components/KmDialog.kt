/*
 * Shows a modal dialog with a title and optional dismiss and confirm buttons. When the caller
 * passes no content, it fills Material3 AlertDialog's standard title, text and button slots. When
 * content is given, it builds its own surface with the title, the content and a right-aligned
 * button row. Each dismiss button calls onDismissRequest. Each confirm button calls onConfirm only
 * when one is given. Two previews render the same content-based dialog in dark and light themes.
 */
package com.pelrotia.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pelrotia.ui.theme.KmTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KmDialog(
  onDismissRequest: () -> Unit,
  title: String,
  message: String? = null,
  confirmText: String? = null,
  onConfirm: (() -> Unit)? = null,
  confirmEnabled: Boolean = true,
  dismissText: String? = null,
  dismissEnabled: Boolean = true,
  content: (@Composable () -> Unit)? = null,
) {
  // A non-null content selects the custom layout, and in that branch message is never shown, so
  // body text must go inside content.
  if (content == null) {
    AlertDialog(
      onDismissRequest = onDismissRequest,
      confirmButton = {
        confirmText?.let {
          // The confirmButton slot must always be filled, so a null confirmText passes an empty
          // lambda and no confirm button is drawn.
          Button(onClick = { onConfirm?.invoke() }, enabled = confirmEnabled) {
            Text(it)
          }
        }
      },
      dismissButton = dismissText?.let {
        {
          // Reusing onDismissRequest makes this button act the same as a back press or an outside
          // tap.
          Button(onClick = onDismissRequest, enabled = dismissEnabled) {
            Text(it)
          }
        }
      },
      title = { Text(title) },
      text = message?.let { { Text(it) } },
      shape = MaterialTheme.shapes.large,
    )
  } else {
    // Custom layout: title, caller content and an optional button row on a surface
    AlertDialog(
      onDismissRequest = onDismissRequest,
      content = {
        Surface(
          shape = MaterialTheme.shapes.large,
          color = MaterialTheme.colorScheme.surface,
          tonalElevation = 6.dp,
        ) {
          // The padding is 24dp on the start, top and end sides but only 18dp at the bottom,
          // because the button row adds its own 18dp spacer above it.
          Column(
            modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
          ) {
            Text(
              text = title,
              color = MaterialTheme.colorScheme.onSurface,
              style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(Modifier.size(16.dp))
            content()
            // The spacer and button row appear only when at least one label is set, so a dialog
            // with content only ends right after the content.
            if (confirmText != null || dismissText != null) {
              Spacer(Modifier.size(18.dp))
              Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
              ) {
                // Dismiss comes before confirm, so with end arrangement the confirm button sits
                // rightmost.
                dismissText?.let {
                  Button(onClick = onDismissRequest, enabled = dismissEnabled) {
                    Text(it)
                  }
                }
                confirmText?.let {
                  Button(onClick = { onConfirm?.invoke() }, enabled = confirmEnabled) {
                    Text(it)
                  }
                }
              }
            }
          }
        }
      },
    )
  }
}


/**
 * The preview passes a no-op onDismissRequest, so its buttons do nothing when clicked.
 */
@Preview @Composable private fun KmDialogPreviewDark(): Unit = KmTheme(darkTheme = true) {
  KmDialog(
    onDismissRequest = {},
    title = "Update available",
    confirmText = "Update",
    dismissText = "not now",
    content = { Text("A new version is available.") },
  )
}

/**
 * This is the light-theme twin of the dark preview, with identical dialog arguments.
 */
@Preview @Composable private fun KmDialogPreviewLight(): Unit = KmTheme(darkTheme = false) {
  KmDialog(
    onDismissRequest = {},
    title = "Update available",
    confirmText = "Update",
    dismissText = "not now",
    content = { Text("A new version is available.") },
  )
}
