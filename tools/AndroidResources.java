// Maven build step between "AARs copied to target/aars/" and "javac" (JDK + Debian's aapt only):
//   java tools/AndroidResources.java <basedir> [aapt] [framework-res.apk]
// 1. classes.jar (and libs/*.jar) of every AAR -> target/classes, so javac and the tests see them
// 2. res/ of every AAR -> target/aar-res/<artifact>/, rewritten so that aapt v1 and the API-29 framework accept it
// 3. aapt package -> target/generated-sources/r/<app package>/R.java (library resources included)
//                  + target/app-resources.apk (binary manifest, resources.arsc, compiled res/, assets/)
//    and a small R for every library package whose nested classes extend the app's (see below)
// 4. target/test-classes/com/android/tools/test_config.properties, which points Robolectric at the apk
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
    // Qualifiers for API 31+ (values-v31, color-v31, ...) use android:lStar and @android:color/system_*, which the
    // API-29 framework-res.apk lacks. They are dropped: on SDK 31+ the base resources are used instead.
    static final Pattern API31_PLUS = Pattern.compile(".*-v(3[1-9]|[4-9]\\d)(-.*)?");
    static final Pattern MACRO_DEF = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        String aapt = args.length > 1 ? args[1] : "aapt";
        String frameworkRes = args.length > 2 ? args[2] : "/usr/share/android-framework-res/framework-res.apk";
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), appRes = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets"), apk = target.resolve("app-resources.apk");
        Path aarDir = target.resolve("aar"), fixedRes = target.resolve("aar-res"), genDir = target.resolve("generated-sources/r");
        String pkg = find(PACKAGE, read(manifest));

        Path props = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(props.getParent());
        write(props, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk + "\nandroid_custom_package=" + pkg + "\n");

        // Skip when nothing changed since the last run (keeps R.java untouched, so javac has nothing to redo).
        List<Path> aarFiles = list(target.resolve("aars"));
        String inputs = aarFiles.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        Path stamp = target.resolve("android-resources.stamp");
        long newest = 0;
        for (Path p : List.of(base.resolve("pom.xml"), base.resolve("tools/AndroidResources.java"), manifest, appRes, assets))
            if (Files.exists(p)) try (Stream<Path> s = Files.walk(p)) {
                for (Path f : s.toList()) newest = Math.max(newest, Files.getLastModifiedTime(f).toMillis());
            }
        if (Files.exists(stamp) && Files.exists(apk) && Files.isDirectory(genDir) && read(stamp).equals(inputs)
                && Files.getLastModifiedTime(stamp).toMillis() > newest) {
            System.out.println("[android] resources up to date");
            return;
        }

        deleteTree(target.resolve("classes"));   // no stale library classes after a version change; javac refills it
        deleteTree(aarDir);
        deleteTree(fixedRes);
        deleteTree(genDir);
        Files.createDirectories(genDir);
        for (Path aar : aarFiles) unzip(aar, aarDir.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", "")));
        List<Path> aars = list(aarDir);

        // aapt2-only <macro> elements must be inlined, so collect every macro definition first.
        Map<String, String> macros = new HashMap<>();
        for (Path aar : aars)
            for (Path f : files(aar.resolve("res")))
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    Matcher m = MACRO_DEF.matcher(read(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }

        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes, "-J", genDir.toString(), "-F", apk.toString(),
                "-S", appRes.toString()));   // the first -S wins: app resources override library ones
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        Set<String> libPackages = new TreeSet<>();
        for (Path aar : aars) {
            for (Path jar : Stream.concat(Stream.of(aar.resolve("classes.jar")), list(aar.resolve("libs")).stream()).toList())
                if (Files.isRegularFile(jar) && jar.toString().endsWith(".jar")) unzip(jar, target.resolve("classes"));
            Path res = aar.resolve("res"), out = fixedRes.resolve(aar.getFileName());
            for (Path f : files(res)) {
                String dir = f.getParent().getFileName().toString();
                if (API31_PLUS.matcher(dir).matches()) continue;
                Path dst = out.resolve(res.relativize(f));
                Files.createDirectories(dst.getParent());
                if (f.toString().endsWith(".xml")) write(dst, fixXml(read(f), dir.startsWith("values"), macros));
                else Files.copy(f, dst);
            }
            if (Files.isDirectory(out)) cmd.addAll(List.of("-S", out.toString()));
            Path rTxt = aar.resolve("R.txt");   // the library's code reads <its package>.R if it has symbols
            if (Files.isRegularFile(rTxt) && Files.size(rTxt) > 0) libPackages.add(find(PACKAGE, read(aar.resolve("AndroidManifest.xml"))));
        }
        libPackages.add("resources");   // the utility library's own R (resources.R styleables, from src/main/res)
        libPackages.remove(pkg);

        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException(log + "\naapt failed: " + String.join(" ", cmd));

        // Library bytecode reads e.g. androidx.appcompat.R$attr.colorPrimary with getstatic, and the JVM resolves a
        // static field through superclasses: a subclass of the app's R$attr serves it with the app's id. This is what
        // aapt --extra-packages gives, without 20+ copies of a 3 MB R.java (+5 s aapt, +10 s javac).
        Path appR = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        String r = read(appR).replace("public static final class ", "public static class ");
        write(appR, r);
        Matcher inner = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        StringBuilder nested = new StringBuilder();
        while (inner.find())
            nested.append("    public static final class ").append(inner.group(1)).append(" extends ")
                  .append(pkg).append(".R.").append(inner.group(1)).append(" {}\n");
        for (String lib : libPackages) {
            Path libR = genDir.resolve(lib.replace('.', '/')).resolve("R.java");
            Files.createDirectories(libR.getParent());
            write(libR, "package " + lib + ";\n\npublic final class R {\n" + nested + "}\n");
        }
        write(stamp, inputs);
        System.out.println("[android] " + aars.size() + " AARs, R for " + pkg + " + " + libPackages.size() + " library packages, " + apk);
    }

    /** Rewrites aapt2-era library XML into what aapt v1 with the API-29 framework accepts. */
    static String fixXml(String s, boolean values, Map<String, String> macros) {
        if (!values) s = s.replace("\"@id/", "\"@+id/");   // aapt v1 rejects references to ids declared later
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");   // <id> is aapt2-only
        s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
        s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");   // no re-declaring
        // android:lStar (API 31) is unknown to the API-29 framework. Keep R.styleable.ColorStateListItem_android_lStar
        // (androidx.core reads it) but point it at a local attr; library XML using android:lStar was in -v31 dirs.
        s = s.replace("<attr name=\"android:lStar\"/>", "<attr format=\"float\" name=\"android_lStar\"/>");
        s = MACRO_DEF.matcher(s).replaceAll("");
        Matcher m = MACRO_REF.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String v = "@macro/" + m.group(1);
            while (v.startsWith("@macro/")) v = macros.get(v.substring(7));
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        return m.appendTail(sb).toString();
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest) || e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().toList(); }
    }

    static List<Path> files(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().toList(); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    static String find(Pattern p, String s) {
        Matcher m = p.matcher(s);
        if (!m.find()) throw new IllegalStateException("no " + p + " in " + s);
        return m.group(1);
    }

    static String read(Path p) throws IOException { return Files.readString(p, StandardCharsets.UTF_8); }

    static void write(Path p, String s) throws IOException { Files.writeString(p, s, StandardCharsets.UTF_8); }
}
