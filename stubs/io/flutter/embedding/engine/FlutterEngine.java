package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

/** Plain stand-in for the Flutter engine: it holds the Dart executor, whose messenger carries the channels. */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
