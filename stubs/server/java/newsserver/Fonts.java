// Stand-in for the backend's font downloads (the fonts the site configuration offers under
// siteConfig.font.list): it serves the app's own shipped fonts (src/main/assets/fonts), found from
// the working directory or a parent of it.
package newsserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

final class Fonts {
    private Fonts() {
    }

    /** The shipped font file of this name (in any case), or null. */
    static byte[] font(String name) {
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path fonts = dir.resolve("src/main/assets/fonts");
            if (!Files.isDirectory(fonts)) continue;
            try (Stream<Path> files = Files.list(fonts)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    if (p.getFileName().toString().equalsIgnoreCase(name)) return Files.readAllBytes(p);
                }
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }
}
