package unnamed;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

/* ==========================================================
 *  BoringLayoutFactory.java
 *
 *  - Responsável por criar instâncias de BoringLayout de forma centralizada.
 *  - É usada como factory utilitária em configuração de layouts de texto simples.
 *  ========================================================== */
public abstract class BoringLayoutFactory {

    /* Cria e retorna uma nova BoringLayout aplicando todos os parâmetros informados. */
    public static BoringLayout createBoringLayout(
            CharSequence text,
            TextPaint textPaint,
            int width,
            Layout.Alignment alignment,
            float lineSpacingMultiplier,
            float lineSpacingExtra,
            BoringLayout.Metrics metrics,
            boolean includePadding,
            TextUtils.TruncateAt truncateAt,
            int ellipsizedWidth,
            boolean useLineSpacingFallback) {
        // Every argument is passed through in the order of this signature; several are adjacent
        // ints, floats or booleans of the same type, so transposing width and ellipsizedWidth, the
        // two line-spacing floats, or includePadding and useLineSpacingFallback compiles silently
        // and yields a wrong layout.
        return new BoringLayout(
                text,
                textPaint,
                width,
                alignment,
                lineSpacingMultiplier,
                lineSpacingExtra,
                metrics,
                includePadding,
                truncateAt,
                ellipsizedWidth,
                useLineSpacingFallback
        );
    }
}
