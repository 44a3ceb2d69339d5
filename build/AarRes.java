/*
 * Turns a folder of AARs into build inputs in one of two modes: flattened class files, or one aapt
 * v1 resource link with generated R.java files. main splits key=value arguments into the shared
 * opts map and dispatches. In res mode, libraries are ordered app, then non-legacy AARs, then
 * legacy AARs. Pass 1 compares same-named file resources to find legacy layouts to rename, and
 * pass 2 copies each res folder through copyRes and rewriteValues into numbered folders in that
 * order, which becomes aapt's -S order. renamedLayouts is set before pass 2 because rewriteValues
 * reads it, and redirect and redirectStyleable patch R.java only after aapt has written it.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The build's AAR helper, run with the JDK's single-file source launcher (java AarRes.java ...), no compile step.
 *
 * Modes (first argument):
 *   classes aars=DIR out=DIR
 *       unzip every DIR/*.aar's classes.jar and libs/*.jar into out (one class folder for all AARs).
 *   res aars=DIR work=DIR appRes=DIR manifest=FILE gen=DIR apk=FILE [aapt=aapt] [framework=APK]
 *       [legacy=com.android.support.,android.arch.] [testConfig=DIR] [noRename=true]
 *       unzip each AAR to work/aar/NAME, prepare its res for aapt v1 (see below) in work/res/NNN-NAME,
 *       run aapt package (app res first, then androidx, then legacy libs) with --auto-add-overlay and
 *       --extra-packages for every library package, write R.java files to gen, the linked resources to apk,
 *       and Robolectric's com/android/tools/test_config.properties to testConfig.
 *
 * What aapt v1 needs that AGP's resource merger used to do:
 *  1. <id name="x"/> (aapt2 syntax, in androidx AARs) -> <item type="id" name="x"/>.
 *  2. An attr may be *defined* (format= or enum/flag children) only once across all -S folders:
 *     aapt v1 fails "Attribute X already defined with incompatible format" even for identical definitions
 *     (support appcompat-v7 and androidx appcompat define the same attrs). The first definition (priority
 *     order) is kept, later ones become references (<attr name="x"/>) inside declare-styleable, or are dropped.
 *     android:* attrs inside declare-styleable always become plain references.
 *  3. Legacy (support library) layouts that clash with an androidx layout of the same name (abc_screen_simple
 *     names androidx.appcompat.widget.* vs android.support.v7.widget.*) are kept under NAME__legacy, their
 *     @layout references are redirected, and the legacy packages' R.java point R.layout.NAME at NAME__legacy.
 *  4. A layout that a theme's style names (the AlertDialog's, through alertDialogStyle) can't be redirected that
 *     way, as both stacks read one style. The style gets the legacy copies under attrs of their own
 *     (LEGACY_STYLE_LAYOUTS), and the legacy packages' R.styleable.AlertDialog reads those attrs.
 */
public class AarRes {
    /**
     * Filled once by main. A key is the text before an argument's first '=' and the value is the
     * rest, so "legacy=a.,b." gives key legacy and value "a.,b."; a repeated key keeps its last
     * value.
     */
    static Map<String, String> opts = new HashMap<>();

    /** style, styleable, and per layout attr: its R.styleable index name, its legacy attr, the layout it names */
    static final String LEGACY_STYLE = "Base.AlertDialog.AppCompat", LEGACY_STYLEABLE = "AlertDialog";
    /**
     * Row 0's first cell is android_layout because writeLegacyStyleable turns android:layout into
     * android_layout, and redirectStyleable reads it as the suffix of AlertDialog_android_layout.
     * Whether row 0's layout was renamed also decides if the legacy styleable is written at all.
     */
    static final String[][] LEGACY_STYLE_LAYOUTS = {
            {"android_layout", "layout__legacy", "abc_alert_dialog_material"},
            {"listLayout", "listLayout__legacy", "abc_select_dialog_material"}};
    /**
     * Assigned by res before pass 2. rewriteValues checks it for every library's values files, not
     * only legacy ones, so the extra style items land wherever Base.AlertDialog.AppCompat is
     * defined.
     */
    static Set<String> renamedLayouts = Collections.emptySet();

    public static void main(String[] args) throws Exception {
        // The mode is required: with no arguments this index throws before anything runs.
        String mode = args[0];
        for (int i = 1; i < args.length; i++) {
            // An argument without '=' gives eq = -1, and substring(0, -1) throws, so every option
            // must have the key=value form.
            int eq = args[i].indexOf('=');
            opts.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        long t0 = System.currentTimeMillis();
        if (mode.equals("classes")) classes();
        else if (mode.equals("res")) res();
        else throw new IllegalArgumentException("mode " + mode);
        // Timing is printed only on success; any exception from classes or res propagates out of
        // main.
        System.out.println("[AarRes] " + mode + " done in " + (System.currentTimeMillis() - t0) + " ms");
    }

    /**
     * Used for required options: it fails with the missing key's name instead of returning null.
     */
    static String opt(String k) {
        String v = opts.get(k);
        if (v == null) throw new IllegalArgumentException("missing " + k + "=");
        return v;
    }

    /**
     * The default applies only when the key is absent; "key=" stores and returns an empty string.
     */
    static String opt(String k, String def) { return opts.getOrDefault(k, def); }

    static List<Path> aars(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting by path makes the order deterministic. In classes mode a later AAR
            // overwrites equal entry paths, and in res mode this order ranks libraries within the
            // non-legacy and legacy groups.
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    // ---------------------------------------------------------------- classes
    static void classes() throws IOException {
        Path out = Paths.get(opt("out"));
        Files.createDirectories(out);
        int n = 0;
        for (Path aar : aars(Paths.get(opt("aars")))) {
            // Jars inside the AAR are read as streams from the outer zip, with no temporary file.
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String name = e.getName();
                    // Only classes.jar at the top and jars anywhere under libs/ are unpacked; the
                    // AAR's resources and manifest are ignored in this mode.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        try (ZipInputStream jin = new ZipInputStream(z.getInputStream(e))) {
                            // The count includes entries that overwrite one written from an
                            // earlier jar, so it can exceed the number of files in out.
                            n += unzipStream(jin, out);
                        }
                    }
                }
            }
        }
        System.out.println("[AarRes] " + n + " class files/resources into " + out);
    }

    static int unzipStream(ZipInputStream in, Path out) throws IOException {
        int n = 0;
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String name = e.getName();
            // Every jar carries its own manifest, and skipping it keeps none in the merged class
            // folder. Directory entries need no copy because parents are created per file.
            if (e.isDirectory() || name.equalsIgnoreCase("META-INF/MANIFEST.MF")) continue;
            Path t = out.resolve(name).normalize();
            // Entries whose normalized path leaves out, such as ../x.class, are skipped without
            // error.
            if (!t.startsWith(out.normalize())) continue;
            Files.createDirectories(t.getParent());
            // Copies only the current entry: the ZipInputStream reports end of stream at the
            // entry's end, and the loop then moves to the next entry.
            Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            n++;
        }
        return n;
    }

    /**
     * Unpacks the whole archive, including res and AndroidManifest.xml, for res mode.
     */
    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            unzipStream(in, out);
        }
    }

    // ---------------------------------------------------------------- res
    static class Lib {
        /**
         * dir stays null for the app. res is null for an AAR without a res folder, and both passes
         * skip such libraries. pkg is null when the manifest has no package attribute, which keeps
         * it out of --extra-packages.
         */
        String name; Path dir; Path res; String pkg; boolean legacy; boolean app;
    }

    /**
     * Takes the first package="..." in the raw manifest text, with spaces allowed around '='.
     */
    static final Pattern PKG = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    static void res() throws Exception {
        // Paths are made absolute because they are handed to aapt and written into the test
        // properties.
        Path work = Paths.get(opt("work")).toAbsolutePath();
        Path gen = Paths.get(opt("gen")).toAbsolutePath();
        Path apk = Paths.get(opt("apk")).toAbsolutePath();
        Path manifest = Paths.get(opt("manifest")).toAbsolutePath();
        // Prefixes are matched against AAR file names, not packages. Empty pieces, such as one
        // left by a trailing comma, are ignored at the match below.
        List<String> legacyPrefixes = Arrays.asList(opt("legacy", "com.android.support.,android.arch.").split(","));
        // Renaming is on unless noRename is "true" in any letter case.
        boolean rename = !Boolean.parseBoolean(opt("noRename", "false"));
        // Both outputs are wiped so that renamed copies and patched R.java files from an earlier
        // run can't survive.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());

        List<Lib> libs = new ArrayList<>();
        Lib app = new Lib();
        app.name = "app"; app.app = true; app.res = Paths.get(opt("appRes")).toAbsolutePath();
        app.pkg = pkgOf(manifest);
        libs.add(app);
        List<Lib> androidx = new ArrayList<>(), legacy = new ArrayList<>();
        for (Path aar : aars(Paths.get(opt("aars")))) {
            Lib l = new Lib();
            // For example, com.android.support.appcompat-v7.aar gives the name
            // com.android.support.appcompat-v7, which the default prefix list marks legacy.
            l.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            l.dir = work.resolve("aar").resolve(l.name);
            unzip(aar, l.dir);
            l.pkg = pkgOf(l.dir.resolve("AndroidManifest.xml"));
            l.legacy = legacyPrefixes.stream().anyMatch(p -> !p.isEmpty() && l.name.startsWith(p));
            Path r = l.dir.resolve("res");
            l.res = Files.isDirectory(r) ? r : null;
            (l.legacy ? legacy : androidx).add(l);
        }
        // This list order is the priority used everywhere below: the first holder in pass 1, the
        // first attr definition kept, and aapt's -S order.
        libs.addAll(androidx);   // newer stack wins clashes
        libs.addAll(legacy);

        // --- pass 1: which file resources (layouts) of legacy libs clash with a higher-priority one?
        Map<String, Map<String, byte[]>> seenFiles = new HashMap<>(); // "layout/name" -> config folder -> bytes
        Set<String> renamed = new TreeSet<>(); // "layout/name"
        for (Lib l : libs) {
            if (l.res == null) continue;
            Map<String, Map<String, byte[]>> mine = new HashMap<>();
            // One library's files are grouped first, so all its config variants of a name are
            // compared together.
            for (Path f : fileResources(l.res)) {
                String folder = f.getParent().getFileName().toString();
                String key = resType(folder) + "/" + resName(f);
                mine.computeIfAbsent(key, k -> new HashMap<>()).put(folder, Files.readAllBytes(f));
            }
            for (Map.Entry<String, Map<String, byte[]>> e : mine.entrySet()) {
                Map<String, byte[]> prev = seenFiles.get(e.getKey());
                // The first library with a key claims it and is never replaced, so later libraries
                // are always compared with the highest-priority copy.
                if (prev == null) { seenFiles.put(e.getKey(), e.getValue()); continue; }
                // Only legacy layouts are candidates, and only when renaming is on; any other
                // clash is left to aapt's -S precedence.
                if (!l.legacy || !rename || !e.getKey().startsWith("layout/")) continue;
                boolean differs = false;
                // A clash counts when any config of the legacy copy is missing from the first
                // holder or not byte-equal to it. For example, a legacy layout plus layout-v21
                // against a holder with only layout counts; configs that only the holder has are
                // not checked.
                for (Map.Entry<String, byte[]> c : e.getValue().entrySet()) {
                    byte[] p = prev.get(c.getKey());
                    if (p == null || !Arrays.equals(p, c.getValue())) differs = true;
                }
                if (differs) renamed.add(e.getKey());
            }
        }

        // --- pass 2: copy each res folder, rewritten for aapt v1
        Set<String> definedAttrs = new HashSet<>();
        List<Path> resDirs = new ArrayList<>();
        // Must be set before copyRes, since rewriteValues reads it while copying values files.
        renamedLayouts = renamed;
        // Stays false if writeLegacyStyleable found no AlertDialog styleable, so the next legacy
        // library with values/values.xml gets a try. Once it is true, no later legacy library gets
        // the file.
        boolean styleableWritten = false;
        int i = 0;
        for (Lib l : libs) {
            if (l.res == null) continue;
            // The counter advances only for libraries with res, so the names run 000-app, 001-...
            // with no gaps and sort in priority order.
            Path out = work.resolve("res").resolve(String.format("%03d-%s", i++, l.name));
            // Non-legacy libraries get an empty set, so their file resources are copied unchanged
            // and only their values are rewritten.
            copyRes(l, out, definedAttrs, l.legacy ? renamed : Collections.emptySet());
            // The legacy styleable is wanted only when row 0's alert dialog layout was renamed in
            // pass 1.
            if (l.legacy && !styleableWritten && renamed.contains("layout/" + LEGACY_STYLE_LAYOUTS[0][2])
                    && Files.isRegularFile(l.res.resolve("values").resolve("values.xml"))) {
                writeLegacyStyleable(l.res, out.resolve("values").resolve("legacy_styleable.xml"));
                styleableWritten = Files.exists(out.resolve("values").resolve("legacy_styleable.xml"));
            }
            // resDirs keeps priority order, which becomes the -S order below.
            resDirs.add(out);
        }

        // --- aapt
        LinkedHashSet<String> extra = new LinkedHashSet<>();
        // Duplicate packages are dropped, keeping first-seen order. Libraries without a package,
        // and any that share the app's package, are left out because the manifest's own package
        // already gets an R.java.
        for (Lib l : libs) if (!l.app && l.pkg != null && !l.pkg.equals(app.pkg)) extra.add(l.pkg);
        // -m makes package directories under gen for each R.java, -f overwrites an existing apk,
        // and --auto-add-overlay lets later -S folders add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of(opt("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(),
                "-I", opt("framework", "/usr/share/android-framework-res/framework-res.apk"),
                "-J", gen.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", extra)));
        // aapt v1 gives earlier -S folders precedence on a clash, so the app's folder comes first
        // and legacy folders last.
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (opts.containsKey("assets")) { cmd.add("-A"); cmd.add(opt("assets")); }
        // inheritIO sends aapt's output and errors straight to this process's console.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // A nonzero exit aborts before any R.java is patched and reports the full command line.
        if (rc != 0) throw new IllegalStateException("aapt failed rc=" + rc + ": " + String.join(" ", cmd));

        // --- legacy packages: R.layout.NAME -> id of NAME__legacy
        if (!renamed.isEmpty()) {
            Set<String> nonLegacyPkgs = new HashSet<>();
            for (Lib l : libs) if (!l.legacy) nonLegacyPkgs.add(l.pkg);
            for (Lib l : legacy) {
                // A legacy library whose package also belongs to a non-legacy library shares that
                // library's R.java, which must keep the non-legacy layout ids, so it is not
                // patched.
                if (nonLegacyPkgs.contains(l.pkg)) continue;
                // aapt writes one R.java per package at the package's path under gen; for example,
                // a.b.c gives a/b/c/R.java.
                Path rj = gen.resolve(l.pkg.replace('.', '/')).resolve("R.java");
                if (Files.exists(rj)) redirect(rj, renamed);
                // Runs after redirect, on the file that redirect has just rewritten.
                if (Files.exists(rj)) redirectStyleable(rj);
            }
            System.out.println("[AarRes] legacy copies of " + renamed.size() + " clashing layouts: " + renamed);
        }

        // --- Robolectric: where the linked resources and manifest are
        if (opts.containsKey("testConfig")) {
            // Written under com/android/tools so the file is found at that classpath resource path
            // when testConfig is on the test classpath.
            Path dir = Paths.get(opt("testConfig")).resolve("com/android/tools");
            Files.createDirectories(dir);
            Properties props = new Properties();
            props.setProperty("android_resource_apk", apk.toString());
            props.setProperty("android_merged_manifest", manifest.toString());
            props.setProperty("android_custom_package", app.pkg);
            try (OutputStream o = Files.newOutputStream(dir.resolve("test_config.properties"))) {
                // Properties.store escapes special characters and writes the comment and a
                // timestamp as header lines.
                props.store(o, "written by AarRes.java");
            }
        }
        System.out.println("[AarRes] " + resDirs.size() + " res folders, " + extra.size() + " extra packages -> " + apk);
    }

    static String pkgOf(Path manifest) throws IOException {
        // Returns null when no package attribute is found.
        Matcher m = PKG.matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /**
     * Collects every regular file one level inside each non-values subfolder of res; deeper
     * folders are not entered.
     */
    static List<Path> fileResources(Path res) throws IOException {
        List<Path> out = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) {
            for (Path folder : ds) {
                // values folders hold many value resources per XML file rather than one resource
                // per file, so they are not compared as files.
                if (!Files.isDirectory(folder) || folder.getFileName().toString().startsWith("values")) continue;
                try (DirectoryStream<Path> fs = Files.newDirectoryStream(folder)) {
                    for (Path f : fs) if (Files.isRegularFile(f)) out.add(f);
                }
            }
        }
        return out;
    }

    /**
     * The type is the folder name before its first dash: layout-land-v21 gives layout, and
     * drawable stays drawable.
     */
    static String resType(String folder) {
        int dash = folder.indexOf('-');
        return dash < 0 ? folder : folder.substring(0, dash);
    }

    /**
     * For example, btn.9.png gives btn, with the six-character .9.png suffix dropped whole, and
     * abc_tooltip.xml gives abc_tooltip; otherwise everything from the first dot is cut.
     */
    static String resName(Path f) {
        String n = f.getFileName().toString();
        if (n.endsWith(".9.png")) return n.substring(0, n.length() - 6);
        int dot = n.indexOf('.');
        return dot < 0 ? n : n.substring(0, dot);
    }

    /**
     * Each folder goes one of three ways. Values XML files pass through rewriteValues; other
     * folders of a legacy library with renamed layouts get renaming and reference rewriting;
     * everything else is byte-copied. Folders and files are processed in sorted order.
     */
    static void copyRes(Lib l, Path out, Set<String> definedAttrs, Set<String> renamed) throws Exception {
        List<Path> folders;
        try (Stream<Path> s = Files.list(l.res)) { folders = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        for (Path folder : folders) {
            String fname = folder.getFileName().toString();
            Path to = out.resolve(fname);
            Files.createDirectories(to);
            List<Path> files;
            try (Stream<Path> s = Files.list(folder)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
            for (Path f : files) {
                String base = f.getFileName().toString();
                if (fname.startsWith("values")) {
                    // definedAttrs is shared across all libraries in priority order, so the first
                    // library to define an attr keeps its definition. Non-XML files in values fall
                    // through to the plain copy below.
                    if (base.endsWith(".xml")) { rewriteValues(f, to.resolve(base), definedAttrs); continue; }
                } else if (!renamed.isEmpty()) {
                    // The key matches pass 1's, so layout-v21/abc_x.xml and layout/abc_x.xml are
                    // both renamed when layout/abc_x is.
                    String key = resType(fname) + "/" + resName(f);
                    String target = base;
                    // Keeps the full extension: abc_screen_simple.xml becomes
                    // abc_screen_simple__legacy.xml.
                    if (renamed.contains(key)) target = resName(f) + "__legacy" + base.substring(resName(f).length());
                    if (base.endsWith(".xml")) {
                        String text = Files.readString(f, StandardCharsets.UTF_8);
                        // Every XML file of the legacy library is rewritten, not only the renamed
                        // ones, so any of its layouts or drawables that refer to a renamed layout
                        // get the legacy copy.
                        for (String r : renamed) {
                            String[] tn = r.split("/");
                            // \b keeps @layout/abc_x from matching the start of a longer name such
                            // as @layout/abc_x_more or @layout/abc_x__legacy, because '_' is a
                            // word character.
                            text = text.replaceAll("@" + tn[0] + "/" + Pattern.quote(tn[1]) + "\\b(?!__)",
                                    Matcher.quoteReplacement("@" + tn[0] + "/" + tn[1] + "__legacy"));
                        }
                        Files.writeString(to.resolve(target), text, StandardCharsets.UTF_8);
                        continue;
                    }
                    // Non-XML file resources are copied byte for byte, under the renamed name when
                    // their key was renamed.
                    Files.copy(f, to.resolve(target), StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                Files.copy(f, to.resolve(base), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * An attr with no format and no enum or flag descendant is a reference to a definition made
     * elsewhere.
     */
    static boolean isDefinition(Element a) {
        return a.hasAttribute("format") || a.getElementsByTagName("enum").getLength() > 0
                || a.getElementsByTagName("flag").getLength() > 0;
    }

    /**
     * Walks only the root's direct children, editing the DOM in place, and writes it back only
     * when something changed.
     */
    static void rewriteValues(Path in, Path out, Set<String> definedAttrs) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        Document doc = f.newDocumentBuilder().parse(in.toFile());
        Element root = doc.getDocumentElement();
        boolean changed = false;
        for (Node n = root.getFirstChild(); n != null; ) {
            // The next sibling is taken before the current node can be replaced or removed,
            // because a detached node's getNextSibling no longer leads through the root's
            // children.
            Node next = n.getNextSibling();
            if (n instanceof Element) {
                Element e = (Element) n;
                switch (e.getTagName()) {
                    case "style": {
                        // Only the style named LEGACY_STYLE is extended. Each row whose layout was
                        // renamed adds, for example, <item
                        // name="layout__legacy">@layout/abc_alert_dialog_material__legacy</item>.
                        if (!LEGACY_STYLE.equals(e.getAttribute("name"))) break;
                        for (String[] a : LEGACY_STYLE_LAYOUTS) {
                            if (!renamedLayouts.contains("layout/" + a[2])) continue;
                            Element item = doc.createElement("item");
                            item.setAttribute("name", a[1]);
                            item.setTextContent("@layout/" + a[2] + "__legacy");
                            e.appendChild(item);
                            changed = true;
                        }
                        break;
                    }
                    case "id": {               // aapt2-only tag
                        Element item = doc.createElement("item");
                        item.setAttribute("type", "id");
                        item.setAttribute("name", e.getAttribute("name"));
                        while (e.getFirstChild() != null) item.appendChild(e.getFirstChild());
                        // The new item takes the id's children and its place in the document, so
                        // element order is kept.
                        root.replaceChild(item, e);
                        changed = true;
                        break;
                    }
                    case "attr": {
                        if (isDefinition(e)) {
                            // A top-level definition whose name a higher-priority library, or an
                            // earlier line of this file, already defined is removed entirely;
                            // references are never touched.
                            if (!definedAttrs.add(e.getAttribute("name"))) { root.removeChild(e); changed = true; }
                        }
                        break;
                    }
                    case "declare-styleable": {
                        // These are the styleable's descendant attrs in document order. The loop
                        // only empties and strips each attr, so the list's length and indexes stay
                        // stable.
                        NodeList attrs = e.getElementsByTagName("attr");
                        for (int k = 0; k < attrs.getLength(); k++) {
                            Element a = (Element) attrs.item(k);
                            String name = a.getAttribute("name");
                            if (!isDefinition(a)) continue;
                            // framework attrs can't be (re)defined (constraintlayout: format="dimension" name="android:translationX")
                            if (name.startsWith("android:") || !definedAttrs.add(name)) {   // keep only a reference
                                while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                                // For example, <attr name="android:translationX"
                                // format="dimension"/> becomes <attr
                                // name="android:translationX"/>, and the loop above has already
                                // removed any enum or flag children.
                                for (String at : new String[] {"format", "min", "max", "localization"}) a.removeAttribute(at);
                                changed = true;
                            }
                        }
                        break;
                    }
                    default:
                }
            }
            n = next;
        }
        // With no edit the original bytes are copied, so the file's formatting and comments stay
        // as they were.
        if (!changed) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); return; }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // Apart from the UTF-8 encoding, the output uses the transformer's defaults.
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }

    /** the legacy styleable: the library's own, its layout attrs replaced by the legacy ones */
    static void writeLegacyStyleable(Path libRes, Path out) throws IOException {
        // Matches the raw text of the library's original values.xml, not the rewritten copy: the
        // first declare-styleable named AlertDialog, up to its nearest closing tag.
        Matcher m = Pattern.compile("<declare-styleable name=\"" + LEGACY_STYLEABLE + "\">(.*?)</declare-styleable>", Pattern.DOTALL)
                .matcher(Files.readString(libRes.resolve("values").resolve("values.xml")));
        // Without that styleable no file is written; res notices this by checking whether the file
        // exists.
        if (!m.find()) return;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n    <declare-styleable name=\""
                + LEGACY_STYLEABLE + "__legacy\">\n");
        // Finds each attr name in the styleable body, in document order, including names with a
        // namespace prefix.
        Matcher a = Pattern.compile("<attr [^>]*name=\"([\\w:]+)\"").matcher(m.group(1));
        while (a.find()) {
            String attr = a.group(1);
            // For example, android:layout becomes android_layout, matches row 0 and is replaced by
            // layout__legacy; other names pass through unchanged.
            for (String[] l : LEGACY_STYLE_LAYOUTS) if (l[0].equals(attr.replace(':', '_'))) attr = l[1];
            // The legacy attrs are defined here with format="reference" because no other values
            // file defines them; every other attr is written as a plain reference.
            xml.append("        <attr name=\"").append(attr).append(attr.endsWith("__legacy") ? "\" format=\"reference\"/>\n" : "\"/>\n");
        }
        Files.createDirectories(out.getParent());
        Files.writeString(out, xml.append("    </declare-styleable>\n</resources>\n"));
    }

    /** in a legacy R.java, R.styleable.AlertDialog and its indexes are those of AlertDialog__legacy */
    static void redirectStyleable(Path rj) throws IOException {
        // Expects aapt to have written both the AlertDialog and the AlertDialog__legacy arrays
        // into this R.java; without the legacy array, the file is left untouched.
        String src = Files.readString(rj), name = LEGACY_STYLEABLE, legacy = name + "__legacy";
        Matcher arr = Pattern.compile("int\\[\\] " + legacy + " = (\\{[^}]*\\});").matcher(src);
        if (!arr.find()) return;
        // The pattern needs " = " right after AlertDialog, so it matches the AlertDialog array and
        // never AlertDialog__legacy's.
        src = src.replaceFirst("int\\[\\] " + name + " = \\{[^}]*\\};", Matcher.quoteReplacement("int[] " + name + " = " + arr.group(1) + ";"));
        // Each index field AlertDialog_X takes the legacy styleable's index for the same attr. For
        // example, AlertDialog_android_layout maps through row 0 to
        // AlertDialog__legacy_layout__legacy and takes its number, and AlertDialog_foo takes the
        // number of AlertDialog__legacy_foo.
        Matcher idx = Pattern.compile("int " + name + "_(\\w+) = \\d+;").matcher(src);
        StringBuffer out = new StringBuffer();
        while (idx.find()) {
            String field = idx.group(1);
            for (String[] l : LEGACY_STYLE_LAYOUTS) if (l[0].equals(field)) field = l[1];
            Matcher v = Pattern.compile("int " + legacy + "_" + Pattern.quote(field) + " = (\\d+);").matcher(src);
            // A field with no legacy counterpart is kept as it was. This includes the
            // AlertDialog__legacy fields themselves, which the pattern also matches with a suffix
            // starting "_legacy".
            idx.appendReplacement(out, v.find() ? "int " + name + "_" + idx.group(1) + " = " + v.group(1) + ";" : idx.group());
        }
        Files.writeString(rj, idx.appendTail(out).toString());
    }

    /** in a generated R.java, give field NAME (in class TYPE) the value of NAME__legacy */
    static void redirect(Path rj, Set<String> renamed) throws IOException {
        // Expects R.java fields written as "int NAME=0x...;" with no spaces around '='.
        String src = Files.readString(rj);
        for (String r : renamed) {
            String[] tn = r.split("/");
            // The __legacy id is looked up anywhere in the file; a renamed layout with no such
            // field in this R.java is skipped.
            Matcher m = Pattern.compile("int " + Pattern.quote(tn[1]) + "__legacy=(0x[0-9a-fA-F]+);").matcher(src);
            if (!m.find()) continue;
            String id = m.group(1);
            // only inside "class <type>": the field names are unique enough per type in practice, but be careful
            int cls = src.indexOf("public static final class " + tn[0] + " ");
            if (cls < 0) continue;
            // The class body ends at the first newline followed by a closing brace with four
            // spaces of indent, which is where a top-level nested class closes in this R.java
            // layout.
            int end = src.indexOf("\n    }", cls);
            String body = src.substring(cls, end);
            // For example, int abc_screen_simple=0x7f0b0001; in class layout takes the id of
            // abc_screen_simple__legacy. The '=' required right after the name keeps the __legacy
            // field itself unchanged.
            String nb = body.replaceFirst("int " + Pattern.quote(tn[1]) + "=0x[0-9a-fA-F]+;", "int " + tn[1] + "=" + id + ";");
            src = src.substring(0, cls) + nb + src.substring(end);
        }
        Files.writeString(rj, src);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
