package unnamed;

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

/* ==========================================================
 *  PullToRefreshPlacementFunction.java
 *
 *  - Representa uma função de posicionamento do indicador de pull-to-refresh.
 *  - Repassa os parâmetros guardados a PullToRefreshDefaults.d.
 *  ========================================================== */
public final class PullToRefreshPlacementFunction implements Function1 {

    public final Placeable placeable;
    public final PullToRefreshState state;
    public final boolean enabled;
    public final float arrowOffset;
    public final float indicatorHeight;
    public final Shape shape;

    /**
     * Holds every placement parameter except the PlacementScope, which arrives later as the
     * argument to invoke.
     */
    public PullToRefreshPlacementFunction(
            Placeable placeable,
            PullToRefreshState state,
            boolean enabled,
            float arrowOffset,
            float indicatorHeight,
            Shape shape
    ) {
        this.placeable = placeable;
        this.state = state;
        this.enabled = enabled;
        this.arrowOffset = arrowOffset;
        this.indicatorHeight = indicatorHeight;
        this.shape = shape;
    }

    /* @linha   [3-17]  - Aplica o invoke delegando a PullToRefreshDefaults.d com parâmetros internos. */
    @Override
    public final Object invoke(Object object) {
        // The argument must be a Placeable.PlacementScope, or the cast throws ClassCastException.
        // All stored fields are passed through in a fixed order, and arrowOffset and
        // indicatorHeight are both floats, so swapping them compiles silently.
        return PullToRefreshDefaults.d(
                placeable,              // placeable a ser posicionado
                state,                  // estado do pull-to-refresh
                enabled,
                arrowOffset,
                indicatorHeight,
                shape,                  // formato do indicador
                (Placeable.PlacementScope) object // escopo de posicionamento
        );
    }
}
