// Stand-in for Flutter's engine (io.flutter.embedding.engine.FlutterEngine): it runs no Dart code;
// its DartExecutor carries the method channels between the screen and the Dart side.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
