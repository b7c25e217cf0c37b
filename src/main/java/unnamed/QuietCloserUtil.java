package unnamed;

import java.util.concurrent.ExecutorService;

/* ==========================================================
 *  QuietCloserUtil.java
 *
 *  - Responsável por fechar recursos, tratando AutoCloseable e ExecutorService.
 *  - Exceções checadas são relançadas sem precisarem ser declaradas.
 *  ========================================================== */
public abstract class QuietCloserUtil {

    /**
     * AutoCloseable is checked first, so an object that is also an ExecutorService is closed with
     * close() instead of shutdownAndAwait. Any other type, null included, gets
     * IllegalArgumentException; failures from close() are rethrown undeclared.
     */
    public static void closeQuietly(Object instance) {
        try {
            // 1. Se for AutoCloseable, fecha com close()
            // 2. Se for ExecutorService, executa shutdownAndAwait
            // 3. Caso contrário, lança IllegalArgumentException via UncloseableArgumentThrower
            /* Verifica tipo de instance e executa ação de fechamento correspondente. */
            if (instance instanceof AutoCloseable) {
                ((AutoCloseable) instance).close();  // fecha recursos se possível
            } else if (instance instanceof ExecutorService) {
                ExecutorServiceShutdown.shutdownAndAwait((ExecutorService) instance);
            } else {
                UncloseableArgumentThrower.fail(instance);
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The erased cast rethrows the original throwable, so checked exceptions from close() reach
     * callers unwrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
