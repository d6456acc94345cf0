// Run by exec-maven-plugin (generate-sources) with the JDK's single-file source launcher:
//   java build-tools/AarResources.java --package=... --manifest=... --res=... ...
// Does, without Gradle or the Android SDK:
//   1. unpacks every AAR (list written by maven-dependency-plugin:build-classpath),
//   2. extracts classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes),
//   3. copies AAR res/ dirs, rewriting the few aapt2-only constructs that Debian's aapt (v1) rejects,
//   4. merges the library manifests' <application> children and permissions into the app manifest,
//   5. runs aapt package -> resources.ap_ (binary resources for Robolectric) + app R.java + R.txt,
//   6. writes an R.java for each library package with that library's symbols (from its R.txt)
//      and the final ids (from the app's R.txt), like the Android Gradle plugin does.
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

public class AarResources {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static Map<String, String> opts = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      int eq = a.indexOf('=');
      opts.put(a.substring(2, eq), a.substring(eq + 1));
    }
    String pkg = opt("package");
    Path out = Paths.get(opt("out"));
    Path gen = Paths.get(opt("gen"));
    Path classes = Paths.get(opt("classes"));
    Path testClasses = Paths.get(opt("test-classes"));
    List<Path> mainAars = readList(Paths.get(opt("aars-main")));
    List<Path> allAars = readList(Paths.get(opt("aars-all")));

    Path aarDir = out.resolve("aars");
    Path resOut = out.resolve("res");
    Path assetsOut = out.resolve("assets");
    deleteTree(resOut);
    deleteTree(assetsOut);
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(assetsOut);

    // 1 + 2: unpack, extract classes
    Map<Path, Path> unpacked = new LinkedHashMap<>();
    for (Path aar : allAars) {
      Path dir = aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      unzip(aar, dir, null);
      unpacked.put(aar, dir);
      Path dest = mainAars.contains(aar) ? classes : testClasses;
      List<Path> jars = new ArrayList<>();
      jars.add(dir.resolve("classes.jar"));
      Path libs = dir.resolve("libs");
      if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
      for (Path jar : jars) {
        if (Files.exists(jar)) unzip(jar, dest, name -> !name.equals("META-INF/MANIFEST.MF")
            && !name.matches("META-INF/[^/]*\\.(SF|RSA|DSA|EC)") && !name.endsWith("module-info.class"));
      }
    }

    // 3: library resources (compile-scope AARs only), in declaration order = overlay priority
    List<String> resDirs = new ArrayList<>();
    // the app's own res first (highest priority); it goes through the same fixes
    // (layouts written for aapt2 may say "@id/x" before "@+id/x")
    Path appRes = Paths.get(opt("res"));
    if (Files.isDirectory(appRes)) {
      Path fixed = resOut.resolve("_app");
      copyResFixed(appRes, fixed);
      resDirs.add(fixed.toString());
    }
    List<Path> libDirs = new ArrayList<>();
    for (Path aar : mainAars) {
      Path dir = unpacked.get(aar);
      libDirs.add(dir);
      Path res = dir.resolve("res");
      if (Files.isDirectory(res) && hasFiles(res)) {
        Path fixed = resOut.resolve(dir.getFileName());
        copyResFixed(res, fixed);
        resDirs.add(fixed.toString());
      }
      Path assets = dir.resolve("assets");
      if (Files.isDirectory(assets)) copyTree(assets, assetsOut, false);
    }
    Path appAssets = Paths.get(opt("assets"));
    if (Files.isDirectory(appAssets)) copyTree(appAssets, assetsOut, true);

    // 4: manifest
    Path manifest = out.resolve("AndroidManifest.xml");
    mergeManifests(Paths.get(opt("manifest")), libDirs, pkg, manifest);

    // 5: aapt
    List<String> cmd = new ArrayList<>(List.of(opt("aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(),
        "-I", opt("framework"),
        "-A", assetsOut.toString(),
        "-J", gen.toString(),
        "--output-text-symbols", out.toString(),
        "-F", out.resolve("resources.ap_").toString()));
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) throw new RuntimeException("aapt failed with exit code " + rc + "; command in " + out.resolve("aapt-command.txt"));

    // 6: library R classes
    Map<String, String> appSymbols = readSymbols(out.resolve("R.txt"));
    Set<String> done = new HashSet<>(Set.of(pkg));
    if (opts.containsKey("no-r-for")) done.addAll(List.of(opt("no-r-for").split(",")));
    for (Path dir : libDirs) {
      String libPkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      Path rtxt = dir.resolve("R.txt");
      if (libPkg == null || !Files.exists(rtxt) || Files.size(rtxt) == 0 || !done.add(libPkg)) continue;
      writeLibraryR(libPkg, rtxt, appSymbols, gen);
    }
    System.out.println("[AarResources] " + allAars.size() + " AARs, " + (resDirs.size()) + " res dirs, R classes for "
        + done.size() + " packages");
  }

  static String opt(String k) {
    String v = opts.get(k);
    if (v == null) throw new IllegalArgumentException("missing --" + k + "=");
    return v;
  }

  static List<Path> readList(Path f) throws IOException {
    String s = Files.readString(f).trim();
    if (s.isEmpty()) return new ArrayList<>();
    return Arrays.stream(s.split(Pattern.quote(File.pathSeparator))).map(String::trim)
        .filter(x -> !x.isEmpty()).map(Paths::get).collect(Collectors.toList());
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  interface NameFilter { boolean accept(String name); }

  static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
    Files.createDirectories(dest);
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String name = e.getName();
        if (filter != null && !filter.accept(name)) continue;
        Path target = dest.resolve(name).normalize();
        if (!target.startsWith(dest)) throw new IOException("bad zip entry " + name);
        if (e.isDirectory()) { Files.createDirectories(target); continue; }
        Files.createDirectories(target.getParent());
        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }

  static void copyTree(Path from, Path to, boolean overwrite) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(f).toString());
        if (Files.exists(t) && !overwrite) continue;
        Files.createDirectories(t.getParent());
        Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // aapt2 (which built these AARs) accepts some things that aapt 1 rejects:
  //  - <id name="x"/> in values files                      -> <item type="id" name="x"/>
  //  - <attr name="android:foo" format="..."/> in a declare-styleable (re-declares a framework attr)
  //                                                          -> <attr name="android:foo"/>
  //  - "@id/x" used in a layout before "@+id/x" declares it -> "@+id/x"
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]*)\"\\s*/>");
  static final Pattern ANDROID_ATTR_FMT1 = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]*)\"");
  static final Pattern ANDROID_ATTR_FMT2 = Pattern.compile("<attr\\s+name=\"(android:[^\"]*)\"\\s+format=\"[^\"]*\"");

  static void copyResFixed(Path res, Path fixed) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path rel = res.relativize(f);
        Path t = fixed.resolve(rel.toString());
        Files.createDirectories(t.getParent());
        String dir = rel.getName(0).toString();
        if (!f.toString().endsWith(".xml")) {
          Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
          continue;
        }
        String x = Files.readString(f, StandardCharsets.UTF_8);
        if (dir.startsWith("values")) {
          x = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
          x = ANDROID_ATTR_FMT1.matcher(x).replaceAll("<attr name=\"$1\"");
          x = ANDROID_ATTR_FMT2.matcher(x).replaceAll("<attr name=\"$1\"");
        } else {
          x = x.replace("=\"@id/", "=\"@+id/");
        }
        Files.writeString(t, x, StandardCharsets.UTF_8);
      }
    }
  }

  static Document parse(Path f) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    return dbf.newDocumentBuilder().parse(f.toFile());
  }

  static String manifestPackage(Path manifest) throws Exception {
    if (!Files.exists(manifest)) return null;
    String p = parse(manifest).getDocumentElement().getAttribute("package");
    return p.isEmpty() ? null : p;
  }

  // A naive manifest merger: library <uses-permission> and <application> children
  // (activity, service, receiver, provider, meta-data) are added unless the app already names them.
  static void mergeManifests(Path appManifest, List<Path> libDirs, String pkg, Path dest) throws Exception {
    Document doc = parse(appManifest);
    Element root = doc.getDocumentElement();
    // Gradle projects keep the package (namespace) and the SDK levels in build.gradle, aapt wants them here
    if (root.getAttribute("package").isEmpty()) root.setAttribute("package", pkg);
    if (firstChild(root, "uses-sdk") == null && opts.containsKey("min-sdk")) {
      Element sdk = doc.createElement("uses-sdk");
      sdk.setAttributeNS(ANDROID_NS, "android:minSdkVersion", opt("min-sdk"));
      sdk.setAttributeNS(ANDROID_NS, "android:targetSdkVersion", opt("target-sdk"));
      root.insertBefore(sdk, root.getFirstChild());
    }
    Element app = firstChild(root, "application");
    Set<String> names = new HashSet<>();
    collectNames(root, names);
    for (Path dir : libDirs) {
      Path m = dir.resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      Element lroot = parse(m).getDocumentElement();
      for (Node n = lroot.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element && ((Element) n).getTagName().equals("uses-permission")) {
          String name = ((Element) n).getAttributeNS(ANDROID_NS, "name");
          if (names.add("uses-permission:" + name)) root.insertBefore(doc.importNode(n, true), app);
        }
      }
      Element lapp = firstChild(lroot, "application");
      if (lapp == null || app == null) continue;
      for (Node n = lapp.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (!(n instanceof Element)) continue;
        Element e = (Element) n;
        String name = e.getAttributeNS(ANDROID_NS, "name");
        if (names.add(e.getTagName() + ":" + name)) app.appendChild(doc.importNode(e, true));
      }
    }
    Files.createDirectories(dest.getParent());
    StringWriter sw = new StringWriter();
    Transformer tf = TransformerFactory.newInstance().newTransformer();
    tf.transform(new DOMSource(doc), new StreamResult(sw));
    Files.writeString(dest, sw.toString().replace("${applicationId}", pkg));
  }

  static void collectNames(Element root, Set<String> names) {
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element)) continue;
      Element e = (Element) n;
      if (e.getTagName().equals("application")) collectNames(e, names);
      else names.add(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"));
    }
  }

  static Element firstChild(Element parent, String tag) {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && ((Element) n).getTagName().equals(tag)) return (Element) n;
    return null;
  }

  // R.txt lines: "int attr foo 0x7f040001" / "int[] styleable Foo { 0x010100d4, 0x7f040001 }" / "int styleable Foo_bar 0"
  static Map<String, String> readSymbols(Path rtxt) throws IOException {
    Map<String, String> m = new LinkedHashMap<>();
    for (String line : Files.readAllLines(rtxt)) {
      String[] p = line.trim().split(" ", 4);
      if (p.length < 4) continue;
      m.put(p[0] + " " + p[1] + " " + p[2], p[3]);
    }
    return m;
  }

  static void writeLibraryR(String libPkg, Path rtxt, Map<String, String> app, Path gen) throws IOException {
    Map<String, List<String>> byType = new TreeMap<>();
    for (String line : Files.readAllLines(rtxt)) {
      String[] p = line.trim().split(" ", 4);
      if (p.length < 4) continue;
      String key = p[0] + " " + p[1] + " " + p[2];
      String value = app.get(key);
      if (value == null) continue; // not in the final table (should not happen)
      if (p[0].equals("int[]")) value = "new int[] " + value;
      byType.computeIfAbsent(p[1], k -> new ArrayList<>())
          .add("    public static final " + p[0] + " " + p[2] + " = " + value + ";");
    }
    StringBuilder sb = new StringBuilder();
    sb.append("/* Generated by build-tools/AarResources.java. Do not edit. */\npackage ").append(libPkg).append(";\n\n");
    sb.append("public final class R {\n  private R() {}\n");
    for (Map.Entry<String, List<String>> e : byType.entrySet()) {
      sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
      for (String f : e.getValue()) sb.append(f).append('\n');
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path f = gen.resolve(libPkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb.toString());
  }
}
