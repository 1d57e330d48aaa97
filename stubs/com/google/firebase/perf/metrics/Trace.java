package com.google.firebase.perf.metrics;

/** Plain stand-in for Firebase Performance's Trace: there is no service to report the timing to. */
public class Trace {
    public static Trace c(String name) {
        return new Trace();
    }

    public void start() {
    }

    public void stop() {
    }
}
