package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.customview.poolingcontainer.PoolingContainerListener;

/* ==========================================================
 *  ComposeViewPoolingListener.java
 *
 *  - Listener de pooling associado a uma AbstractComposeView.
 *  - Descarta a composição da view quando ela é liberada do pool.
 *  ========================================================== */
public final class ComposeViewPoolingListener implements PoolingContainerListener {

    // referência ao ComposeView monitorado
    public final AbstractComposeView view;

    public ComposeViewPoolingListener(AbstractComposeView view) {
        this.view = view;
    }

    @Override
    public void onRelease() {
        // Runs when the pooling container releases the view, so the composition is disposed at
        // release time rather than kept until the view is detached.
        view.disposeComposition();
    }
}
