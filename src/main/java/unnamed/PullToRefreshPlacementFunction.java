package unnamed;

import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/* ==========================================================
 *  PullToRefreshPlacementFunction.java
 *
 *  - Representa uma função de posicionamento do indicador de pull-to-refresh.
 *  - Posiciona o indicador numa camada com os parâmetros guardados.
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

    /* Posiciona o indicador numa camada com os parâmetros internos. */
    @Override
    public final Object invoke(Object object) {
        // The argument must be a Placeable.PlacementScope, or the cast throws ClassCastException.
        // The served material3 has no PullToRefreshDefaults.d; this is its indicator layer
        // (pullToRefreshIndicator's graphicsLayer block): arrowOffset is the threshold and
        // indicatorHeight the elevation, both floats, so swapping them compiles silently.
        ((Placeable.PlacementScope) object).placeWithLayer(placeable, 0, 0, 0f, layer -> {
            float fraction = state.getDistanceFraction();
            layer.setTranslationY(fraction * Math.round(arrowOffset * layer.getDensity()) - placeable.getHeight());
            layer.setShadowElevation(fraction > 0f || enabled ? indicatorHeight * layer.getDensity() : 0f);
            layer.setShape(shape);
            layer.setClip(true);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
