// Puts the classes of every AAR in a folder on the class path: each entry of its classes.jar and
// libs/*.jar is copied into the classes folder, and an R class is written for each AAR whose
// R.txt is not empty (package from its AndroidManifest.xml, a unique 0x7f... id per resource).
// Arguments: the AAR folder, the classes folder, the folder for the R sources.
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Runs as a plain main with no instances; besides the three folder arguments, the only state is
 * nextId.
 */
public class AarClasses {
    /**
     * The next resource id to hand out. It is static and never reset, so ids run on across AARs in
     * the sorted order main visits them. If the first AAR's R.txt has three non-array entries,
     * they get 0x7f000001 to 0x7f000003, and the next AAR starts at 0x7f000004.
     */
    private static int nextId = 0x7f000001;

    public static void main(String[] args) throws IOException {
        Path aars = Path.of(args[0]), classes = Path.of(args[1]), rSources = Path.of(args[2]);
        Files.createDirectories(classes);
        try (var list = Files.list(aars)) {
            // The cast turns the sorted stream into an Iterable for a for-each loop, so unpack may
            // throw IOException, which a lambda passed to forEach could not. Sorting by path fixes
            // the order of copies and ids from run to run.
            for (Path aar : (Iterable<Path>) list.sorted()::iterator) {
                // Other files in the folder are skipped. The test is on the name only and is
                // case-sensitive.
                if (aar.toString().endsWith(".aar")) {
                    unpack(aar, classes, rSources);
                }
            }
        }
    }

    private static void unpack(Path aar, Path classes, Path rSources) throws IOException {
        String manifest = null, rTxt = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String name = entry.getName();
                // Besides classes.jar, any entry under libs/ that ends in .jar is merged, at any
                // depth.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    // Each jar is read whole into memory, and all of them are merged into the one
                    // classes folder.
                    copyJar(zip.getInputStream(entry).readAllBytes(), classes);
                } else if (name.equals("AndroidManifest.xml")) {
                    manifest = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                } else if (name.equals("R.txt")) {
                    rTxt = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        // No R class is written unless the AAR has a manifest, a non-blank R.txt and a package
        // attribute. The first package="..." in the manifest text is the one taken.
        if (manifest != null && rTxt != null && !rTxt.isBlank()) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            if (m.find()) {
                writeR(m.group(1), rTxt, rSources);
            }
        }
    }

    private static void copyJar(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Folders are created on demand from the file paths instead. META-INF entries are
                // never copied, so jar manifests and signature files do not reach the classes
                // folder.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                Path target = classes.resolve(entry.getName());
                Files.createDirectories(target.getParent());
                // Copies only the current entry, because ZipInputStream reports end of stream
                // where the entry ends. REPLACE_EXISTING lets a later jar or AAR overwrite a class
                // of the same name.
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void writeR(String pkg, String rTxt, Path rSources) throws IOException {
        Map<String, StringBuilder> types = new LinkedHashMap<>();
        // A CRLF file leaves a \r at the end of each line, which trim removes; blank lines split
        // into fewer than four parts and are skipped.
        for (String line : rTxt.split("\n")) {
            // The limit of 4 keeps an array value that contains spaces in one part. For example,
            // "int[] styleable Chip { 0x7f010001, 0x7f010002 }" gives int[], styleable, Chip and
            // "{ 0x7f010001, 0x7f010002 }".
            String[] parts = line.trim().split(" ", 4);
            if (parts.length < 4) {
                continue;
            }
            // The LinkedHashMap keeps the types in first-seen order, which becomes the order of
            // the nested classes in R.
            StringBuilder body = types.computeIfAbsent(parts[1], k -> new StringBuilder());
            String value;
            // Arrays keep R.txt's braces after "new int[]". Plain styleable ints keep their R.txt
            // value. Every other entry gets a fresh id from nextId in place of its R.txt value.
            if (parts[0].equals("int[]")) {
                value = "new int[] " + parts[3];
            } else if (parts[1].equals("styleable")) {
                value = parts[3];
            } else {
                value = "0x" + Integer.toHexString(nextId++);
            }
            body.append("        public static ").append(parts[0]).append(' ').append(parts[2])
                .append(" = ").append(value).append(";\n");
        }
        StringBuilder source = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, body) -> source.append("    public static final class ").append(type)
            .append(" {\n").append(body).append("    }\n"));
        source.append("}\n");
        // Dots in the package become folders, so com.example.lib gives com/example/lib/R.java. A
        // second AAR with the same package overwrites that file.
        Path file = rSources.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, source.toString());
    }
}
