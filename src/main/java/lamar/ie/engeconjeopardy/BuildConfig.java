package lamar.ie.engeconjeopardy;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
