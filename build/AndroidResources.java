/*
 * Runs as one pass from main, which sets the static base, target and pkg that every other method
 * resolves paths against, so nothing else may be called first. The order matters. Unpacking yields
 * the library directories whose res joins the app's res. frameworkStub scans that same res list.
 * link needs the stub apk and writes R.txt, and the table read from it feeds both the library R
 * classes and the R.java check. Work from an earlier run is reused where it still matches: copied
 * sources with the same size and time, a stamp per AAR set, and the cached framework name list.
 * Any failure goes through fail, which ends the process with status 1.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run as a single-file program in generate-sources:
 * copies the sources that compile (less the pom's exclude list), unpacks the AARs Maven copied,
 * puts their classes on the class paths, rewrites their res for Debian's aapt v1, links the app's
 * resources with aapt, writes the library R classes, checks the hand-written R.java against the
 * linked table, and writes Robolectric's test_config.properties.
 *
 * Arguments: basedir buildDir appPackage androidAllJar excludes(comma-separated)
 */
public class AndroidResources {
    /**
     * Absolute project and build directories, set once by main before any other method runs.
     */
    static Path base, target;
    /**
     * App package from the arguments: it locates the hand-written R.java, is skipped as a library
     * package, and goes into the test config.
     */
    static String pkg;
    /**
     * Run by name through ProcessBuilder, so aapt has to be found on the PATH.
     */
    static final String AAPT = "aapt";
    /**
     * The framework apk is dumped for its public names and passed with -I to both aapt package
     * runs.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] a) throws Exception {
        base = Paths.get(a[0]).toAbsolutePath();
        target = Paths.get(a[1]).toAbsolutePath();
        pkg = a[2];
        Path androidAll = Paths.get(a[3]);
        // The exclude list is optional; when absent it is an empty string, which yields no skipped
        // files.
        String excludes = a.length > 4 ? a[4] : "";

        copySources(excludes);
        List<Path> mainAars = list(target.resolve("aar-files/main"), ".aar");
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // A test AAR whose file name is also among the main ones is dropped, so each library is
        // unpacked and its classes extracted only once, into the main classes.
        List<Path> testAars = list(target.resolve("aar-files/test"), ".aar").stream()
                .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());
        // Only the main AAR directories are kept: their res is linked and their R classes written,
        // while test AARs contribute just classes.
        List<Path> mainDirs = unpack(mainAars, target.resolve("aar"), target.resolve("classes"));
        unpack(testAars, target.resolve("aar-test"), target.resolve("test-classes"));

        List<Path> resDirs = new ArrayList<>();
        Path appRes = base.resolve("src/main/res");
        // The app's res comes first in the list, which is also the order of the -S options that
        // link passes to aapt.
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        for (Path d : mainDirs) if (Files.isDirectory(d.resolve("res"))) resDirs.add(d.resolve("res"));

        Path stub = frameworkStub(resDirs, androidAll);
        Path rTxt = link(resDirs, stub);
        // The table maps type/name to the linked value and is the only source of ids for the two
        // steps that follow.
        Map<String, String> table = readRTxt(rTxt);
        writeLibraryRs(mainDirs, table);
        checkHandWrittenR(table);
        writeTestConfig();
    }

    // ---- sources -------------------------------------------------------------------------------

    /** Mirrors src/main/java into target/app-java, leaving out the excluded files. */
    static void copySources(String excludes) throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("app-java");
        // Entries are split on commas or whitespace and name paths relative to src/main/java with
        // forward slashes, e.g. "a/B.java, c/D.kt" gives two entries; an empty string gives none.
        Set<String> skip = Arrays.stream(excludes.split("[,\\s]+")).map(String::trim)
                .filter(s -> !s.isEmpty()).collect(Collectors.toSet());
        Set<Path> wanted = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Backslashes become slashes so relative paths compare with the exclude entries on
                // any platform.
                String rel = src.relativize(p).toString().replace('\\', '/');
                // Removing the entry both skips the file and marks the entry as used; entries left
                // over name no file and fail the build below.
                if (skip.remove(rel)) continue;
                Path dst = out.resolve(rel);
                wanted.add(dst);
                // A file is copied only when its copy is missing or differs in size or
                // modification time; COPY_ATTRIBUTES carries the time over, so an unchanged source
                // is left alone on the next run.
                if (!Files.exists(dst) || Files.size(dst) != Files.size(p)
                        || Files.getLastModifiedTime(dst).compareTo(Files.getLastModifiedTime(p)) != 0) {
                    Files.createDirectories(dst.getParent());
                    Files.copy(p, dst, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        // fail exits here, before the stale-file pass below runs.
        if (!skip.isEmpty()) fail("build.excludes names files that don't exist: " + skip);
        // Any file in app-java not copied this run, such as a newly excluded or deleted source, is
        // removed; empty directories stay.
        if (Files.isDirectory(out)) try (Stream<Path> s = Files.walk(out)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                if (!wanted.contains(p)) Files.delete(p);
        }
    }

    // ---- AARs ----------------------------------------------------------------------------------

    static List<Path> list(Path dir, String ext) throws IOException {
        // A missing directory gives an empty list; the sort fixes the order, which the unpack
        // stamp and the -S order given to aapt both follow.
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Packages that stubs/ stands in for wholly though a kept library also ships classes in them
     * (play-services-base has part of Google sign-in): their library classes stay off the class path.
     */
    static final List<String> STOOD_IN = List.of("com/google/android/gms/auth/api/signin/");

    /** Unpacks each AAR once (a stamp names the set) and extracts its jars into classesDir. */
    static List<Path> unpack(List<Path> aars, Path into, Path classesDir) throws IOException {
        List<Path> dirs = new ArrayList<>();
        // Each AAR's directory is its file name without .aar; the list is built before the stamp
        // check so it is returned whether or not unpacking runs.
        for (Path aar : aars) dirs.add(into.resolve(aar.getFileName().toString().replaceAll("\\.aar$", "")));
        // The stamp holds only the AAR file names and the STOOD_IN list. The set is unpacked again
        // when a name is added, removed or renamed, or STOOD_IN changes, but not when an AAR's
        // contents change under the same name.
        String stamp = aars.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n")) + STOOD_IN;
        Path stampFile = into.resolve(".stamp");
        Path classesStamp = classesDir.resolve(".aar-stamp");
        // Both stamps must match, so an emptied classes directory also brings back the full
        // unpack.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(classesStamp) && Files.readString(classesStamp).equals(stamp)) return dirs;
        // Only the unpack directory is cleared; jar entries are written over whatever classesDir
        // already holds.
        deleteTree(into);
        Map<String, String> macros = new HashMap<>();
        // Macros are gathered from every AAR of the set before any res is rewritten, so an @macro
        // reference in one library can use a macro defined in another.
        for (int i = 0; i < aars.size(); i++) {
            Path dir = dirs.get(i);
            unzip(aars.get(i), dir);
            for (Path jar : jarsOf(dir)) unzip(jar, classesDir, STOOD_IN);
            collectMacros(dir.resolve("res"), macros);
        }
        for (Path dir : dirs) if (Files.isDirectory(dir.resolve("res"))) rewriteRes(dir.resolve("res"), macros);
        Files.createDirectories(into);
        // Stamps are written last, so a run that fails partway leaves none and the next run
        // unpacks again.
        Files.writeString(stampFile, stamp);
        Files.createDirectories(classesDir);
        Files.writeString(classesStamp, stamp);
        return dirs;
    }

    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar comes first, then the jars under libs in sorted order.
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        jars.addAll(list(dir.resolve("libs"), ".jar"));
        return jars;
    }

    static void unzip(Path zip, Path to) throws IOException {
        unzip(zip, to, List.of());
    }

    static void unzip(Path zip, Path to, List<String> skipPackages) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                // An entry is skipped only when it sits directly in a skipped package, with no
                // further slash after the prefix: .../signin/GoogleSignInAccount.class is dropped
                // while .../signin/internal/X.class is kept.
                if (skipPackages.stream().anyMatch(k -> name.startsWith(k) && name.indexOf('/', k.length()) < 0)) continue;
                Path p = to.resolve(e.getName()).normalize();
                // Entry names that normalize to a path outside the target directory, such as ones
                // climbing with .., are not written.
                if (!p.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                // Parents are created here because a zip need not list directory entries before
                // the files in them.
                Files.createDirectories(p.getParent());
                // Copying from the ZipInputStream takes only the current entry's bytes.
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts every child before its parent, so each directory is already empty
            // when it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    // ---- aapt2-only constructs in AAR res, rewritten for aapt v1 ---------------------------------

    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            // A later definition of the same macro name replaces an earlier one; values are
            // trimmed, and a value holding markup does not match MACRO.
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static void rewriteRes(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            // The parent directory name, such as values-v21 or layout, picks which rewrites apply.
            String dir = f.getParent().getFileName().toString();
            String s = Files.readString(f), o = s;
            if (s.contains("@macro/")) {
                // Each @macro/name is replaced by the collected value; an unknown name is put back
                // unchanged, and quoteReplacement keeps a $ or backslash in a value literal.
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                s = sb.toString();
            }
            // In values files, macro definitions are removed and <id name="x"/> becomes <item
            // type="id" name="x"/>. A dimen such as <dimen name="w">50%</dimen> becomes a fraction
            // item, and format is dropped from attrs named android:, whether it comes before or
            // after the name.
            if (dir.startsWith("values")) {
                s = MACRO.matcher(s).replaceAll("");
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                s = s.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            } else {
                // Elsewhere every @id/ attribute reference becomes @+id/, so the id is declared
                // where it is used.
                s = s.replace("=\"@id/", "=\"@+id/");
                if (s.contains("<aapt:attr")) s = extractInline(f, s);
            }
            // Files are written only when a rewrite changed them.
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    /**
     * Group 1 is the attribute name and group 2 the inline element: either a start tag matched
     * lazily up to the closing tag of the same name through the back-reference, or a self-closing
     * element.
     */
    static final Pattern INLINE = Pattern.compile("<aapt:attr name=\"android:(\\w+)\">\\s*(<(\\w[\\w-]*)[\\s\\S]*?</\\3>|<\\w[^>]*/>)\\s*</aapt:attr>");

    /** aapt v1 doesn't split inline <aapt:attr> resources: each becomes a file of its own. */
    static String extractInline(Path f, String s) throws IOException {
        // The file's base name, e.g. avd_check for avd_check.xml.
        String name = f.getFileName().toString().replace(".xml", "");
        // Qualifiers are the directory name less its leading letters: drawable-v24 gives -v24,
        // layout gives the empty string.
        String qualifiers = f.getParent().getFileName().toString().replaceFirst("^[a-z]+", "");
        // Each pass extracts the first remaining inline resource and rebuilds s, so the matcher is
        // made anew and n numbers the extracted files 0, 1, 2 in order.
        for (int n = 0; ; n++) {
            Matcher m = INLINE.matcher(s);
            // Once no inline resource is left, the xmlns:aapt declaration is removed and the text
            // returned.
            if (!m.find()) return s.replaceAll("\\s*xmlns:aapt=\"[^\"]*\"", "");
            // An android:animation attribute gets an animator file; every other attribute gets a
            // drawable.
            String attr = m.group(1), type = attr.equals("animation") ? "animator" : "drawable";
            String child = name + "__aapt_" + n;
            String body = m.group(2);
            // The body now stands as a file of its own, so the android namespace is declared on
            // its root element when it isn't already.
            if (!body.contains("xmlns:android"))
                body = body.replaceFirst("<(\\w[\\w-]*)", "<$1 xmlns:android=\"http://schemas.android.com/apk/res/android\"");
            // The file goes into a sibling directory with the same qualifiers, e.g.
            // res/drawable-v24/avd_check__aapt_0.xml.
            Path out = f.getParent().getParent().resolve(type + qualifiers).resolve(child + ".xml");
            Files.createDirectories(out.getParent());
            Files.writeString(out, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body + "\n");
            // the attribute goes onto the element that held the <aapt:attr>
            int open = s.lastIndexOf('<', m.start() - 1);
            while (s.charAt(open + 1) == '/' || s.charAt(open + 1) == '!') open = s.lastIndexOf('<', open - 1);
            // open has been stepped back past closing tags and <! constructs to the nearest start
            // tag before the match; tag is that start tag without its final >.
            int close = s.indexOf('>', open);
            String tag = s.substring(open, close);
            String ref = " android:" + attr + "=\"@" + type + "/" + child + "\"";
            // The reference is inserted before the > of that start tag and the whole <aapt:attr>
            // block is cut out, e.g. <target android:name="a"><aapt:attr
            // name="android:animation">… becomes <target android:name="a"
            // android:animation="@animator/avd_check__aapt_0">.
            s = s.substring(0, open) + tag + ref + s.substring(close, m.start()) + s.substring(m.end());
        }
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        // A missing res directory gives an empty list; files come in walk order.
        if (!Files.isDirectory(res)) return new ArrayList<>();
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    // ---- framework names newer than the API 29 framework-res that Debian ships -------------------

    static Path frameworkStub(List<Path> resDirs, Path androidAll) throws Exception {
        Set<String> publicNames = new HashSet<>();
        Path cache = target.resolve("framework-public.txt");
        // The public name list is dumped from the framework apk only when the cache file is
        // absent, and later runs read it as is. The dump runs without check, so aapt's exit code
        // is not looked at.
        if (!Files.exists(cache)) {
            String dump = run(List.of(AAPT, "dump", "resources", FRAMEWORK), false);
            // Each matching spec line becomes a type/name line such as attr/layout_width.
            Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+): flags=0x4").matcher(dump);
            StringBuilder sb = new StringBuilder();
            while (m.find()) sb.append(m.group(1)).append('/').append(m.group(2)).append('\n');
            Files.createDirectories(target);
            Files.writeString(cache, sb.toString());
        }
        publicNames.addAll(Files.readAllLines(cache));
        // Each pattern's group 2 is the referenced name. The empty group () keeps that numbering
        // for patterns that carry no type; their type comes from defaultType at the same index.
        // For example, ?android:attr/lStar gives attr/lStar and parent="android:Theme.Material"
        // gives style/Theme.Material.
        Pattern[] uses = {
                Pattern.compile("@android:(\\w+)/([\\w.]+)"),
                Pattern.compile("\\?android:(?:attr/)?()([\\w]+)"),
                Pattern.compile("\\sandroid:()(\\w+)="),
                Pattern.compile("name=\"android:()(\\w+)\""),
                Pattern.compile("parent=\"@?android:(?:style/)?()([\\w.]+)\"")};
        String[] defaultType = {null, "attr", "attr", "attr", "style"};
        // Sorted and free of duplicates, so each missing name is looked up once and written in a
        // fixed order.
        Set<String> missing = new TreeSet<>();
        // The app manifest and every xml file in the app and library res are scanned.
        List<Path> files = new ArrayList<>(List.of(base.resolve("src/main/AndroidManifest.xml")));
        for (Path res : resDirs) files.addAll(xmlFiles(res));
        for (Path f : files) {
            String s = Files.readString(f);
            for (int i = 0; i < uses.length; i++) {
                Matcher m = uses[i].matcher(s);
                while (m.find()) {
                    String type = defaultType[i] == null ? m.group(1) : defaultType[i];
                    String key = type + "/" + m.group(2);
                    if (!publicNames.contains(key)) missing.add(key);
                }
            }
        }
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        // The null parent makes android.R classes load only from the android-all jar, not from the
        // running JVM's class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String key : missing) {
                String type = key.substring(0, key.indexOf('/')), name = key.substring(key.indexOf('/') + 1);
                // A name with no field in android-all gets no stub entry.
                Integer id = frameworkId(cl, type, name);
                if (id == null) continue;
                switch (type) {
                    // Each listed type gets a placeholder definition; lStar is declared as float,
                    // and other attrs get a broad format union.
                    case "attr": values.append("  <attr name=\"").append(name).append(name.equals("lStar") ? "\" format=\"float\"/>\n" : "\" format=\"reference|string|color|dimension|boolean|integer|float\"/>\n"); break;
                    case "color": values.append("  <color name=\"").append(name).append("\">#ff000000</color>\n"); break;
                    case "dimen": values.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                    case "style": values.append("  <style name=\"").append(name).append("\"/>\n"); break;
                    case "string": values.append("  <string name=\"").append(name).append("\"></string>\n"); break;
                    case "drawable": values.append("  <drawable name=\"").append(name).append("\">#00000000</drawable>\n"); break;
                    case "integer": values.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
                    case "bool": values.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
                    // Other types get neither a definition nor a public id.
                    default: continue;
                }
                // The public entry pins the name to the id android-all gives it, written as eight
                // hex digits.
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
            }
        }
        Path dir = target.resolve("android-stub");
        Files.createDirectories(dir.resolve("res/values"));
        // The stub declares package android, so its names resolve as android: references when it
        // is passed with -I.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Path apk = target.resolve("android-stub.apk");
        // check is true here, so an aapt error ends the build.
        run(List.of(AAPT, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-I", FRAMEWORK, "-F", apk.toString()), true);
        return apk;
    }

    static Integer frameworkId(ClassLoader cl, String type, String name) {
        try {
            // Dots become underscores as in R field names, e.g. style Theme.Material looks up
            // android.R$style.Theme_Material; false keeps the class from being initialized.
            Field f = Class.forName("android.R$" + type, false, cl).getField(name.replace('.', '_'));
            return f.getInt(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            // A missing class or field, or a class that fails to link, yields null.
            return null;
        }
    }

    // ---- link ----------------------------------------------------------------------------------

    static Path link(List<Path> resDirs, Path stub) throws Exception {
        Path out = target.resolve("aapt");
        Files.createDirectories(out.resolve("r-java"));
        // --output-text-symbols writes R.txt into out, the path link returns, and resources.ap_ is
        // the file writeTestConfig names; the framework comes before the stub in the -I list.
        List<String> cmd = new ArrayList<>(List.of(AAPT, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--no-crunch",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-I", stub.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-J", out.resolve("r-java").toString(), "--output-text-symbols", out.toString()));
        // Res directories are passed in list order, the app's own first.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // The exact command line is kept beside R.txt.
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        run(cmd, true);
        return out.resolve("R.txt");
    }

    /**
     * Output lines containing any of these are left out of the failure message; they do not change
     * whether the run fails.
     */
    static final Set<String> NOISE = Set.of("ResTable_typeSpec entry count inconsistent",
            "is beyond type entryCount", "is larger than entry count", "Package not found for resource #01",
            "Failed to find a package", "warning: string '");

    static String run(List<String> cmd, boolean check) throws Exception {
        // Error output is merged into standard output and read to the end before waiting, so the
        // child cannot stall on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (check) {
            String shown = Arrays.stream(out.split("\n"))
                    .filter(l -> !l.isBlank() && NOISE.stream().noneMatch(l::contains))
                    .collect(Collectors.joining("\n"));
            // With check set, a nonzero exit fails the build with the first two words of the
            // command, e.g. aapt package failed (1), followed by the filtered output; without
            // check the exit code is ignored.
            if (rc != 0) fail(String.join(" ", cmd.subList(0, 2)) + " failed (" + rc + "):\n" + shown);
        }
        return out;
    }

    // ---- R classes -----------------------------------------------------------------------------

    /** "type/name" -> value ("0x7f..." or "{ 0x.., 0x.. }") from aapt's R.txt. */
    static Map<String, String> readRTxt(Path rTxt) throws IOException {
        // Insertion order follows the file.
        Map<String, String> t = new LinkedHashMap<>();
        for (String l : Files.readAllLines(rTxt)) {
            // A line such as int attr colorPrimary 0x7f010000 gives the key attr/colorPrimary. The
            // limit of 4 keeps an int[] value like { 0x7f010000, 0x7f010001 } whole, and shorter
            // lines are ignored.
            String[] p = l.split(" ", 4);
            if (p.length == 4) t.put(p[1] + "/" + p[2], p[3].trim());
        }
        return t;
    }

    static void writeLibraryRs(List<Path> aarDirs, Map<String, String> table) throws IOException {
        Map<String, Map<String, Set<String>>> byPkg = new TreeMap<>();
        for (Path d : aarDirs) {
            Path manifest = d.resolve("AndroidManifest.xml"), rTxt = d.resolve("R.txt");
            // A library without both a manifest and an R.txt gets no R class.
            if (!Files.exists(manifest) || !Files.exists(rTxt)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            // The first package= value names the library; a library in the app's own package is
            // skipped, so no second R is generated there.
            if (!m.find() || m.group(1).equals(pkg)) continue;
            // Libraries sharing a package are merged into one R, and the tree collections keep
            // types and names sorted and free of duplicates.
            Map<String, Set<String>> types = byPkg.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String l : Files.readAllLines(rTxt)) {
                String[] p = l.split(" ", 4);
                // Only names that the link kept are emitted, and their values come from the linked
                // table rather than the library's R.txt, so library ids match resources.ap_.
                if (p.length == 4 && table.containsKey(p[1] + "/" + p[2]))
                    types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[2]);
            }
        }
        Path out = target.resolve("generated-sources/aapt-r");
        // The whole output tree is cleared first, so a package that no longer appears loses its R.
        deleteTree(out);
        for (var e : byPkg.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (var t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String n : t.getValue()) {
                    String v = table.get(t.getKey() + "/" + n);
                    // A braced value becomes an int[] field with the braces as its initializer,
                    // e.g. public static final int[] Foo = { 0x7f010000 };.
                    sb.append(v.startsWith("{") ? "    public static final int[] " : "    public static final int ")
                            .append(n).append(" = ").append(v).append(";\n");
                }
                sb.append("  }\n");
            }
            Path f = out.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n").toString());
        }
    }

    /** The first commit's R.java compiles as written; it must agree with the linked table. */
    static void checkHandWrittenR(Map<String, String> table) throws IOException {
        Path r = base.resolve("src/main/java").resolve(pkg.replace('.', '/')).resolve("R.java");
        // Without an R.java in the app package there is nothing to compare.
        if (!Files.exists(r)) return;
        String src = Files.readString(r);
        List<String> diffs = new ArrayList<>();
        // A nested class body ends at the first newline followed by four spaces and }, so the
        // nested classes must close at that indent.
        Matcher cls = Pattern.compile("public static final class (\\w+) \\{([\\s\\S]*?)\\n    }").matcher(src);
        while (cls.find()) {
            // Both int and int[] fields are read; group 3 is the value text.
            Matcher f = Pattern.compile("public static final int(\\[\\])? (\\w+) = ([^;]+);").matcher(cls.group(2));
            while (f.find()) {
                String key = cls.group(1) + "/" + f.group(2);
                String linked = table.get(key);
                if (linked == null) { diffs.add(key + " is not in the linked table"); continue; }
                // Values compare by their numbers, so hex against decimal or a change in spacing
                // is not a difference.
                if (!normalize(f.group(3)).equals(normalize(linked)))
                    diffs.add(key + " = " + f.group(3).trim() + " in R.java, " + linked + " linked");
            }
        }
        // The count covers every difference, while at most 60 are listed.
        if (!diffs.isEmpty()) fail("R.java differs from the linked resource table (" + diffs.size() + "):\n  "
                + diffs.stream().limit(60).collect(Collectors.joining("\n  ")));
    }

    static String normalize(String v) {
        // Every hex or decimal number becomes its unsigned 32-bit value followed by a comma.
        // Decimals are masked so -1 and 0xffffffff agree, and { 0x10, 16 } gives 16,16,.
        Matcher m = Pattern.compile("0x[0-9a-fA-F]+|-?\\d+").matcher(v);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String n = m.group();
            sb.append(n.startsWith("0x") ? Long.parseLong(n.substring(2), 16) : (Long.parseLong(n) & 0xffffffffL)).append(',');
        }
        return sb.toString();
    }

    static void writeTestConfig() throws IOException {
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        // Paths are written absolute, and the apk is the one link produces, so this must run after
        // link.
        Files.writeString(f, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + pkg + "\n");
    }

    static void fail(String msg) {
        System.err.println("[android] " + msg);
        // Exits with status 1 and never returns, so code after a call to fail does not run.
        System.exit(1);
    }
}
