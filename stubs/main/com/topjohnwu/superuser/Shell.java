/*
 * Stand-in for libsu's com.topjohnwu.superuser.Shell (not served here), with only the members
 * the app calls. Each job runs its commands, fed on standard input, through the shell program
 * that the system property "pelrotia.su" names. Unset, the phone is not rooted: isRoot() is false
 * and every job fails with no output. It never runs anything as this machine's root by default.
 */
package com.topjohnwu.superuser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class Shell implements AutoCloseable {
    public static final String PROPERTY = "pelrotia.su";
    /** libsu's flag for a shell in the global mount namespace; this stand-in runs every shell alike. */
    public static final int FLAG_MOUNT_MASTER = 2;

    /** libsu's verbose-logging switch. */
    public static boolean enableVerboseLogging = false;

    private static Builder defaultBuilder = Builder.create();
    private static Shell cached;

    private final String program;
    private final long timeoutSeconds;
    private Boolean root;

    private Shell(String program, long timeoutSeconds) {
        this.program = program;
        this.timeoutSeconds = timeoutSeconds;
    }

    public static synchronized void setDefaultBuilder(Builder builder) {
        defaultBuilder = builder;
    }

    /** The cached shell, created on first use. */
    public static synchronized Shell getShell() {
        if (cached == null) cached = defaultBuilder.build();
        return cached;
    }

    public static synchronized Shell getCachedShell() {
        return cached;
    }

    public static Job cmd(String... commands) {
        return new Job(getShell(), commands);
    }

    /** True when the shell answers "id -u" with 0. */
    public synchronized boolean isRoot() {
        // Decided once per shell by running a job, whereas libsu knows this from how the shell
        // started.
        if (root == null) {
            Result r = run(new String[] {"id -u"});
            root = r.isSuccess() && r.getOut().size() > 0 && "0".equals(r.getOut().get(0).trim());
        }
        return root;
    }

    @Override
    public void close() {
        // This only forgets the cached shell, whereas libsu's close ends the shell process. Here
        // each job starts and ends its own process.
        synchronized (Shell.class) {
            if (cached == this) cached = null;
        }
    }

    Result run(String[] commands) {
        if (program == null || program.isEmpty()) return new Result(Collections.emptyList(), Collections.emptyList(), 1);
        try {
            Process p = new ProcessBuilder(program).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            Thread to = pump(p.getInputStream(), out);
            Thread te = pump(p.getErrorStream(), err);
            try (OutputStream in = p.getOutputStream()) {
                in.write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the program may exit without reading all of its input
            }
            // Unlike libsu, where the timeout only limits how long a new shell may take to start,
            // here it limits each job; a job that runs over is killed and fails with no output.
            if (!p.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                return new Result(Collections.emptyList(), Collections.emptyList(), 1);
            }
            to.join();
            te.join();
            return new Result(lines(out), lines(err), p.exitValue());
        } catch (IOException e) {
            return new Result(Collections.emptyList(), Collections.singletonList(String.valueOf(e.getMessage())), 1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new Result(Collections.emptyList(), Collections.emptyList(), 1);
        }
    }

    private static Thread pump(InputStream in, ByteArrayOutputStream to) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                for (int n; (n = in.read(buf)) > 0; ) to.write(buf, 0, n);
            } catch (IOException ignored) {
                // the stream closes with the process
            }
        });
        t.start();
        return t;
    }

    private static List<String> lines(ByteArrayOutputStream b) {
        String s = b.toString(StandardCharsets.UTF_8);
        if (s.isEmpty()) return new ArrayList<>();
        if (s.endsWith("\n")) s = s.substring(0, s.length() - 1);
        return new ArrayList<>(Arrays.asList(s.split("\n", -1)));
    }

    public static final class Builder {
        private long timeout = 30;

        public static Builder create() {
            return new Builder();
        }

        /** Flags (such as libsu's FLAG_REDIRECT_STDERR) are accepted and have no effect here. */
        public Builder setFlags(int flags) {
            return this;
        }

        public Builder setTimeout(long seconds) {
            timeout = seconds;
            return this;
        }

        public Shell build() {
            return new Shell(System.getProperty(PROPERTY), timeout);
        }
    }

    public static final class Job {
        private final Shell shell;
        private final String[] commands;

        Job(Shell shell, String[] commands) {
            this.shell = shell;
            this.commands = commands;
        }

        public Result exec() {
            return shell.run(commands);
        }

        /** Runs the job without waiting for it. */
        public void submit() {
            new Thread(this::exec).start();
        }
    }

    public static final class Result {
        private final List<String> out;
        private final List<String> err;
        private final int code;

        Result(List<String> out, List<String> err, int code) {
            this.out = out;
            this.err = err;
            this.code = code;
        }

        public List<String> getOut() {
            return out;
        }

        public List<String> getErr() {
            return err;
        }

        public boolean isSuccess() {
            return code == 0;
        }
    }
}
