package com.pelrotia

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before super.onCreate so the window is set up edge-to-edge before the
        // activity creates its content.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent { themedAppRoot() }
    }
}
