package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/* ==========================================================
 *  ExecutorServiceShutdown.java
 *
 *  - Responsável por desligar e aguardar o término de um ExecutorService.
 *  - É usada como utilitário para encerrar executores de forma segura.
 *  ========================================================== */
public abstract class ExecutorServiceShutdown {

    public static void shutdownAndAwait(ExecutorService executor) {
        /* Verifica se executor não é o common pool e não está terminado. */
        if (executor != ForkJoinPool.commonPool()) {
            // The common pool is skipped because shutdown() has no effect on it, so waiting for it
            // to terminate would never end.
            boolean terminated = executor.isTerminated();
            if (!terminated) {
                /* Solicita shutdown do executor. */
                executor.shutdown();
                // Records whether shutdownNow was already sent, so it is sent once at the first
                // interrupt and not again at later ones.
                boolean signalled = false;
                do {
                    /* Aguarda término com timeout de 1 dia, capturando InterruptedException. */
                    try {
                        // The loop only ends when termination is confirmed; each wait lasts at
                        // most one day, and a timeout leaves terminated false, so the wait
                        // repeats.
                        terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // na primeira interrupção, força o encerramento das tarefas
                        if (!signalled) {
                            signalled = true;
                            executor.shutdownNow();
                        }
                    }
                } while (!terminated);
                /* Se interrompido previamente, restaura flag de interrupção. */
                if (signalled) {
                    // Reset interruption status if we were interrupted
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
