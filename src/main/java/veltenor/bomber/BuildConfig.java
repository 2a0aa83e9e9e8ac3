package veltenor.bomber;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
