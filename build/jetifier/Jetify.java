// Runs Jetifier (com.android.tools.build.jetifier:jetifier-processor, served) over libraries built on the old
// support library, so that they run as they are against AndroidX: each support-library name in their classes,
// layouts and manifest becomes its AndroidX name. Run by build/prepare.sh:
//   java -cp <jetifier class path> build/jetifier/Jetify.java <in.aar|in.jar> <out> [<in> <out> ...]
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new LinkedHashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        // config, reversed mode, rewriting the support library itself, fallback for unknown types,
        // ambiguous packages, strip signatures, data binding version
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(files, false, false);
    }
}
