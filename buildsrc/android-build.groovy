// Android build steps that Maven lacks, run by gmavenplus in the initialize phase:
//  1. copies the selected sources (buildsrc/sources.txt) to target/selected-src;
//  2. resolves the Android libraries (declared as <type>aar</type> with a *:* exclusion) with their whole
//     graph: packaging from each POM, highest version wins, the project's pins applied, the libraries'
//     own constraints applied until stable; unpacks each AAR and puts its classes.jar and libs/*.jar on
//     the classpath in place of what Maven resolved;
//  3. merges the manifests, runs Debian's aapt for the app's R and the resource package Robolectric
//     loads, writes the libraries' R classes from their R.txt with the ids of the merged table, and
//     compiles all R classes to target/r-classes;
//  4. writes com/android/tools/test_config.properties for Robolectric.
import groovy.xml.XmlParser
import groovy.xml.XmlUtil
import java.nio.file.*
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.util.version.GenericVersionScheme

def base = project.basedir
def target = new File(project.build.directory)
def log = { String s -> println "[android-build] " + s }

// ---- 1. source selection ----
def srcRoot = new File(base, 'src/main/java').toPath()
def selected = new File(target, 'selected-src')
selected.deleteDir()
def includes = [], excludes = []
new File(base, 'buildsrc/sources.txt').eachLine { line ->
    line = line.replaceAll(/#.*/, '').trim()
    if (!line) return
    def fs = FileSystems.default
    if (line.startsWith('-')) excludes << fs.getPathMatcher('glob:' + line.substring(1).trim())
    else includes << fs.getPathMatcher('glob:' + line)
}
int copied = 0
Files.walk(srcRoot).filter { Files.isRegularFile(it) }.forEach { p ->
    def rel = srcRoot.relativize(p)
    if (includes.any { it.matches(rel) } && !excludes.any { it.matches(rel) }) {
        def dest = selected.toPath().resolve(rel.toString())
        Files.createDirectories(dest.parent)
        Files.copy(p, dest)
        copied++
    }
}
log "selected ${copied} source files"

// ---- 2. dependency graph ----
RepositorySystem system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def scheme = new GenericVersionScheme()
def cmp = { String a, String b -> scheme.parseVersion(a).compareTo(scheme.parseVersion(b)) }
def maxV = { String a, String b -> a == null ? b : (b == null ? a : (cmp(a, b) >= 0 ? a : b)) }
def clean = { String v ->
    if (v == null) return null
    def m = v =~ /^[\[(]([^,\])]*)(?:,([^\])]*))?[\])]$/
    if (m.matches()) return (m.group(1) ?: m.group(2))?.trim()
    v
}

def pins = [:]
project.dependencyManagement?.dependencies?.each { pins["${it.groupId}:${it.artifactId}"] = it.version }

def descriptors = [:]
def describe = { String g, String a, String v ->
    def key = "$g:$a:$v"
    if (!descriptors.containsKey(key)) {
        def res = system.readArtifactDescriptor(repoSession,
                new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', v), repos, null))
        def pom = new File(repoSession.localRepository.basedir, "${g.replace('.', '/')}/$a/$v/$a-${v}.pom")
        def packaging = 'jar'
        if (pom.exists()) {
            def m = pom.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/
            if (m.find()) packaging = m.group(1)
        }
        descriptors[key] = [deps: res.dependencies, managed: res.managedDependencies, packaging: packaging]
    }
    descriptors[key]
}

def roots = project.dependencies.findAll { it.scope != 'system' }
def rank = [compile: 0, provided: 1, runtime: 0, test: 2]
Map<String, String> choice = [:]
Map<String, Map> nodes
for (int round = 0; round < 20; round++) {
    def requested = [:], constraints = [:]
    nodes = [:]
    def queue = new ArrayDeque()
    roots.each { d ->
        def ga = "${d.groupId}:${d.artifactId}"
        requested[ga] = maxV(requested[ga], d.version)
        queue << [ga: ga, scope: d.scope ?: 'compile', exclusions: d.exclusions.findAll { it.groupId != '*' }.collect { "${it.groupId}:${it.artifactId}" } as Set]
    }
    while (queue) {
        def item = queue.poll()
        def ga = item.ga
        def v = pins[ga] ?: choice[ga] ?: requested[ga]
        def known = nodes[ga]
        if (known && rank[known.scope] <= rank[item.scope]) continue
        nodes[ga] = [version: v, scope: item.scope]
        def (g, a) = ga.split(':')
        def desc = describe(g, a, v)
        desc.managed.each { md ->
            def mga = "${md.artifact.groupId}:${md.artifact.artifactId}"
            constraints[mga] = maxV(constraints[mga], clean(md.artifact.version))
        }
        desc.deps.each { dep ->
            if (dep.optional || !(dep.scope in ['compile', 'runtime', ''])) return
            def dga = "${dep.artifact.groupId}:${dep.artifact.artifactId}"
            if (dga in item.exclusions) return
            requested[dga] = maxV(requested[dga], clean(dep.artifact.version))
            queue << [ga: dga, scope: item.scope == 'runtime' ? 'compile' : item.scope, exclusions: item.exclusions]
        }
    }
    def next = [:]
    requested.each { ga, v -> next[ga] = pins[ga] ?: (nodes.containsKey(ga) ? maxV(v, constraints[ga]) : v) }
    if (next == choice) break
    choice = next
}

// ---- files ----
def resolveFile = { String g, String a, String v, String ext ->
    try {
        system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, ext, v), repos, null)).artifact.file
    } catch (Exception e) { null }
}
def hasClasses = { File f -> new ZipFile(f).withCloseable { z -> z.entries().find { it.name.endsWith('.class') } != null } }
def handler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def artifacts = new LinkedHashSet()
def aars = []
def aarDir = new File(target, 'aar')
def addJar = { String g, String a, String v, String scope, String classifier, File f ->
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope, 'jar', classifier, handler)
    art.file = f
    artifacts << art
}
nodes.each { ga, n ->
    def (g, a) = ga.split(':')
    def desc = describe(g, a, n.version)
    if (desc.packaging == 'pom') return
    def exts = desc.packaging == 'aar' ? ['aar', 'jar'] : ['jar', 'aar']
    File f = null
    String ext = null
    for (e in exts) { f = resolveFile(g, a, n.version, e); if (f) { ext = e; break } }
    if (!f) { log "no file for $ga:${n.version}"; return }
    if (ext == 'jar') {
        if (hasClasses(f)) addJar(g, a, n.version, n.scope, null, f)
        return
    }
    def dir = new File(aarDir, "$g/$a/${n.version}")
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir()
        dir.mkdirs()
        new ZipFile(f).withCloseable { z ->
            z.entries().each { e ->
                def out = new File(dir, e.name)
                if (e.directory) { out.mkdirs(); return }
                out.parentFile.mkdirs()
                out.withOutputStream { o -> o << z.getInputStream(e) }
            }
        }
        new File(dir, '.done').text = ''
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) addJar(g, a, n.version, n.scope, null, classes)
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each {
        addJar(g, a, n.version, n.scope, it.name - '.jar', it)
    }
    aars << [ga: ga, dir: dir, scope: n.scope]
}
log "resolved ${nodes.size()} libraries (${aars.size()} AARs)"

// ---- 3. resources ----
def appId = 'de.peltetro.lookup'
def gen = new File(target, 'android')
gen.mkdirs()
def ns = 'http://schemas.android.com/apk/res/android'
def parse = { File f -> new XmlParser(false, true).parse(f) }

// manifest: the app's, with the libraries' components and permissions of the main and test graph
def manifest = parse(new File(base, 'src/main/AndroidManifest.xml'))
def app = manifest.application[0]
def named = { node -> node.attributes().find { k, v -> k.toString().endsWith('name') && !k.toString().startsWith('tools') }?.value }
def present = [] as Set
app.children().each { present << "${it.name()}|${named(it)}" }
manifest.children().findAll { it.name() == 'uses-permission' }.each { present << "uses-permission|${named(it)}" }
aars.each { aar ->
    def mf = new File(aar.dir, 'AndroidManifest.xml')
    if (!mf.exists()) return
    def lib = parse(mf)
    lib.children().findAll { it.name() == 'uses-permission' }.each {
        if (present.add("uses-permission|${named(it)}")) manifest.children().add(0, it)
    }
    lib.application[0]?.children()?.each { comp ->
        def key = "${comp.name()}|${named(comp)}"
        if (present.add(key)) { app.append(comp); return }
        def mine = app.children().find { "${it.name()}|${named(it)}" == key }
        comp.children().findAll { it.name() == 'meta-data' }.each { md ->
            if (!mine.children().any { it.name() == 'meta-data' && named(it) == named(md) }) mine.append(md)
        }
    }
}
def stripTools
stripTools = { node ->
    node.attributes().keySet().removeAll { it.toString().contains('tools') }
    node.children().findAll { it instanceof Node }.each { stripTools(it) }
}
stripTools(manifest)
def mergedManifest = new File(gen, 'AndroidManifest.xml')
mergedManifest.text = XmlUtil.serialize(manifest).replace('${applicationId}', appId)
    .replaceAll(/xmlns:tools="[^"]*"/, '')

// library res, made readable for aapt1: no <id> tags, no attributes newer than its API 29 framework
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
def frameworkAttrs = { ->
    def attrs = [] as Set
    "aapt d resources ${frameworkRes}".execute().text.eachLine { l ->
        def m = l =~ /spec resource 0x\w+ android:attr\/(\w+):/
        if (m.find()) attrs << m.group(1)
    }
    attrs
}.memoize()
def copyTree = { Path from, Path to ->
    Files.walk(from).forEach { p ->
        def d = to.resolve(from.relativize(p).toString())
        if (Files.isDirectory(p)) Files.createDirectories(d) else Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING)
    }
}
def resRoot = new File(gen, 'res')
def resDirs = [new File(base, 'src/main/res')]
aars.each { aar ->
    def res = new File(aar.dir, 'res')
    if (!res.exists()) return
    def dest = new File(resRoot, aar.ga.replace(':', '_'))
    def done = new File(dest.path + '.done')
    if (!done.exists()) {
        dest.deleteDir()
        copyTree(res.toPath(), dest.toPath())
        dest.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def t = f.text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, a -> a in frameworkAttrs() ? all : '' }
                .replaceAll(/(?s)<item name="android:(\w+)"[^>]*>[^<]*<\/item>/) { all, a -> a in frameworkAttrs() ? all : '' }
                .replaceAll(/<attr name="android:(\w+)"\s*\/>/) { all, a -> a in frameworkAttrs() ? all : '' }
            f.text = t
        }
        done.text = ''
    }
    resDirs << dest
}
def rSrc = new File(gen, 'r-src')
def apk = new File(gen, 'resources.ap_')
def assets = new File(base, 'src/main/assets')
rSrc.deleteDir(); rSrc.mkdirs()
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', mergedManifest.path,
           '-I', frameworkRes, '-J', rSrc.path, '-F', apk.path, '--output-text-symbols', gen.path]
resDirs.each { cmd += ['-S', it.path] }
if (assets.exists()) cmd += ['-A', assets.path]
def aapt = cmd.execute()
def aaptErr = new StringBuffer()
aapt.waitForProcessOutput(new StringBuffer(), aaptErr)
if (aapt.exitValue() != 0)
    throw new RuntimeException("aapt failed:\n" + aaptErr.toString().readLines().findAll { !it.contains('skipping') }.take(40).join('\n'))

// R classes of the libraries, from each R.txt, with the merged table's ids
def symbols = [:]
new File(gen, 'R.txt').eachLine { l ->
    def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m.matches()) symbols[m.group(2) + '/' + m.group(3)] = [m.group(1), m.group(4)]
}
def packages = [appId] as Set
aars.each { aar ->
    def rtxt = new File(aar.dir, 'R.txt')
    def mf = new File(aar.dir, 'AndroidManifest.xml')
    if (!rtxt.exists() || !mf.exists()) return
    def pkg = parse(mf).@package
    if (!pkg || !packages.add(pkg)) return
    def byType = [:].withDefault { [] as LinkedHashSet }
    rtxt.eachLine { l ->
        def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) .*$/
        if (m.matches() && symbols.containsKey(m.group(2) + '/' + m.group(3))) byType[m.group(2)] << m.group(3)
    }
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    byType.each { type, names ->
        sb << "  public static final class ${type} {\n"
        names.each { n ->
            def (kind, value) = symbols[type + '/' + n]
            sb << "    public static ${kind} ${n} = ${value};\n"
        }
        sb << "  }\n"
    }
    sb << "}\n"
    def out = new File(rSrc, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.text = sb.toString()
}
def rClasses = new File(target, 'r-classes')
def stamp = new File(gen, 'r-src.sum')
def sum = new StringBuilder()
rSrc.eachFileRecurse { if (it.file) sum << it.path << it.length() << it.text.hashCode() }
if (!stamp.exists() || stamp.text != sum.toString() || !rClasses.exists()) {
    rClasses.deleteDir(); rClasses.mkdirs()
    def files = []
    rSrc.eachFileRecurse { if (it.name.endsWith('.java')) files << it.path }
    def javac = javax.tools.ToolProvider.systemJavaCompiler
    if (javac.run(null, null, null, *(['-d', rClasses.path, '-nowarn', '-source', '17', '-target', '17', '-proc:none'] + files)) != 0)
        throw new RuntimeException('compiling the R classes failed')
    stamp.text = sum.toString()
}
def rArt = new org.apache.maven.artifact.DefaultArtifact(appId, 'r-classes', '0', 'compile', 'jar', null, handler)
rArt.file = rClasses
artifacts << rArt

project.setResolvedArtifacts(artifacts)

// ---- 4. Robolectric's configuration ----
def testOut = new File(project.build.testOutputDirectory, 'com/android/tools')
testOut.mkdirs()
new File(testOut, 'test_config.properties').text = """\
android_merged_manifest=${mergedManifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appId}
"""
log "R classes for ${packages.size()} packages; resources in ${apk.name}"
