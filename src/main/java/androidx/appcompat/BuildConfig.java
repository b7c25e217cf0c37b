package androidx.appcompat;

public final class BuildConfig {
}
