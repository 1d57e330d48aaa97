package com.google.firebase.perf.metrics;

/** Plain stand-in for Firebase Performance's Trace: keeps its times and reports them nowhere. */
public class Trace {
    public final String name;
    public long startedAt;
    public long stoppedAt;

    private Trace(String name) {
        this.name = name;
    }

    public static Trace c(String name) {
        return new Trace(name);
    }

    public void start() {
        startedAt = System.nanoTime();
    }

    public void stop() {
        stoppedAt = System.nanoTime();
    }
}
