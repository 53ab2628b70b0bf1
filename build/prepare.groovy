// Runs in the aggregator (pom.xml) before the app module (app.xml) resolves its dependencies.
// 1. Resolves deps.main and deps.test with Maven's resolver, AAR and jar as one: highest version
//    wins, the dependencyManagement that a chosen POM publishes aligns its siblings, deps.pins win.
// 2. Installs each AAR's classes.jar (and libs/*.jar) into the local repository as the artifact's
//    jar and hands the module the flattened list as eltevio.build:deps-main/deps-test (pom).
// 3. Links src/main/java less excluded.txt into target/prep/src.
// 4. Makes R and resources.ap_ with Debian's aapt from src/main/res and the AARs' res.
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.installation.InstallRequest
import org.eclipse.aether.util.version.GenericVersionScheme
import java.nio.file.Files
import java.util.zip.ZipFile

def fail = { String msg -> throw new RuntimeException(msg) }
def base = project.basedir
def prep = new File(base, 'target/prep')
prep.mkdirs()
RepositorySystem system = session.container.lookup(RepositorySystem)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories
def scheme = new GenericVersionScheme()

def coords = { String s -> s.split('\n')*.trim().findAll { it && !it.startsWith('#') } }
def mainRoots = coords(project.properties['deps.main'])
def testRoots = coords(project.properties['deps.test'])
def pins = coords(project.properties['deps.pins']).collectEntries { def p = it.split(':'); [(p[0] + ':' + p[1]): p[2]] }

// a version or range as one version: a range gives its lower bound, else its upper
def single = { String v ->
    if (!v) return null
    if (!(v.startsWith('[') || v.startsWith('('))) return v
    def parts = v.substring(1, v.length() - 1).split(',', -1)*.trim()
    return parts[0] ?: parts[1]
}
def higher = { String a, String b -> !a ? b : !b ? a : (scheme.parseVersion(a) >= scheme.parseVersion(b) ? a : b) }

def descriptors = [:]
def missing = [] as Set
def substitute = [:]   // ga:version not served -> the highest served version below it
def served = { String ga, String v ->
    def key = ga + ':' + v
    if (!substitute.containsKey(key)) {
        def p = ga.split(':')
        def range = new org.eclipse.aether.resolution.VersionRangeRequest(new DefaultArtifact(p[0], p[1], 'pom', "[0,${v}]"), repos, null)
        def found = system.resolveVersionRange(rs, range).versions.reverse().find { cand ->
            try { system.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(p[0], p[1], 'pom', cand.toString()), repos, null)); true } catch (Exception e) { false }
        }
        substitute[key] = found?.toString()
        if (found && found.toString() != v) log.info("prepare: ${key} is not served, ${found} instead")
    }
    substitute[key]
}
def descriptor = { String ga, String v ->
    def key = ga + ':' + v
    if (!descriptors.containsKey(key)) {
        def p = ga.split(':')
        try {
            descriptors[key] = system.readArtifactDescriptor(rs,
                    new ArtifactDescriptorRequest(new DefaultArtifact(p[0], p[1], 'pom', v), repos, null))
        } catch (Exception e) {
            missing << key + " (" + e.message + ")"
            descriptors[key] = null
        }
    }
    descriptors[key]
}
def keep = { d -> !d.optional && d.scope in ['', 'compile', 'runtime'] && d.artifact.classifier == '' }

// fixpoint: walk from the roots with the versions chosen so far, gather what each node asks
def roots = (mainRoots + testRoots).collect { def p = it.split(':'); [p[0] + ':' + p[1], p[2]] }
def chosen = [:]
def fromMain = [] as Set
for (int round = 0; ; round++) {
    def asked = [:]
    def aligned = [:]
    def seen = [] as Set
    def mainSeen = [] as Set
    roots.each { r -> asked[r[0]] = higher(asked[r[0]], r[1]) }
    def queue = roots.withIndex().collect { r, i -> [r[0], i < mainRoots.size()] }
    while (queue) {
        def (ga, isMain) = queue.remove(0)
        if (isMain ? ga in mainSeen : ga in seen) continue
        seen << ga
        if (isMain) mainSeen << ga
        def v = pins[ga] ?: chosen[ga] ?: served(ga, asked[ga])
        def d = descriptor(ga, v)
        if (d == null) continue
        d.managedDependencies.each { m ->
            def mga = m.artifact.groupId + ':' + m.artifact.artifactId
            aligned[mga] = higher(aligned[mga], single(m.artifact.version))
        }
        d.dependencies.findAll(keep).each { dep ->
            def dga = dep.artifact.groupId + ':' + dep.artifact.artifactId
            asked[dga] = higher(asked[dga], single(dep.artifact.version))
            queue << [dga, isMain]
        }
    }
    if (missing) fail('POMs not served: ' + missing.sort().join(' '))
    def next = seen.collectEntries { ga -> [ga, pins[ga] ?: served(ga, higher(asked[ga], aligned[ga])) ?: asked[ga]] }
    if (next == chosen) { fromMain = mainSeen; break }
    if (round > 30) fail('library versions do not settle')
    chosen = next
}

// artifacts: AARs give their classes.jar, libs/*.jar, res, package and R.txt
def aars = []
def jars = [:]   // ga -> list of [groupId, artifactId, classifier, version]
def resolve = { DefaultArtifact a -> system.resolveArtifact(rs, new ArtifactRequest(a, repos, null)).artifact.file }
// an artifact already installed with the same bytes is left as it is: other checkouts may be reading it
def install = { DefaultArtifact a, File f ->
    def installed = new File(rs.localRepository.basedir, rs.localRepositoryManager.getPathForLocalArtifact(a))
    if (installed.length() == f.length() && installed.bytes == f.bytes) return
    system.install(rs, new InstallRequest().addArtifact(a.setFile(f)))
}
chosen.each { ga, v ->
    def (g, a) = ga.split(':')
    def pom = resolve(new DefaultArtifact(g, a, 'pom', v))
    def packaging = ((pom.text =~ /<packaging>\s*([\w-]+)\s*<\/packaging>/).with { it.find() ? it.group(1) : 'jar' })
    if (packaging == 'pom') return
    def list = []
    if (packaging == 'aar') {
        def aar = resolve(new DefaultArtifact(g, a, 'aar', v))
        def dir = new File(prep, "aar/${g}_${a}")
        dir.deleteDir(); dir.mkdirs()
        def zip = new ZipFile(aar)
        zip.entries().each { e ->
            if (e.directory) return
            if (e.name == 'classes.jar' || e.name.startsWith('libs/') || e.name.startsWith('res/')
                    || e.name == 'AndroidManifest.xml' || e.name == 'R.txt') {
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.withOutputStream { o -> zip.getInputStream(e).withStream { o << it } }
            }
        }
        zip.close()
        def classes = new File(dir, 'classes.jar')
        if (!classes.exists()) new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
        install(new DefaultArtifact(g, a, 'jar', v), classes)
        list << [g, a, '', v]
        new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { lib ->
            def c = 'libs-' + lib.name.replaceAll(/\.jar$/, '')
            install(new DefaultArtifact(g, a, c, 'jar', v), lib)
            list << [g, a, c, v]
        }
        def manifest = new File(dir, 'AndroidManifest.xml')
        def pkg = manifest.exists() ? (manifest.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null } : null
        aars << [ga: ga, dir: dir, pkg: pkg]
    } else {
        resolve(new DefaultArtifact(g, a, 'jar', v))
        list << [g, a, '', v]
    }
    jars[ga] = list
}

// the flattened lists, as pom artifacts that the module depends on
def depsVersion = session.userProperties['deps.version'] ?: project.properties['deps.version']
def depsPom = { String id, Collection gas ->
    def sb = new StringBuilder("""<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>eltevio.build</groupId><artifactId>${id}</artifactId><version>${depsVersion}</version><packaging>pom</packaging><dependencies>
""")
    gas.sort().each { ga ->
        jars[ga]?.each { j ->
            sb << "<dependency><groupId>${j[0]}</groupId><artifactId>${j[1]}</artifactId><version>${j[3]}</version>"
            if (j[2]) sb << "<classifier>${j[2]}</classifier>"
            sb << "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n"
        }
    }
    sb << '</dependencies></project>\n'
    def f = new File(prep, id + '.pom')
    f.text = sb.toString()
    install(new DefaultArtifact('eltevio.build', id, 'pom', depsVersion), f)
}
depsPom('deps-main', fromMain)
depsPom('deps-test', chosen.keySet() - fromMain)
new File(prep, 'libraries.txt').text = chosen.collect { ga, v -> "${ga}:${v}${ga in fromMain ? '' : ' (test)'}" }.sort().join('\n') + '\n'
log.info("prepare: ${chosen.size()} libraries, ${aars.size()} AARs")

// sources: src/main/java less excluded.txt
def javaDir = new File(base, 'src/main/java')
def excludedFile = new File(base, 'excluded.txt')
def excluded = excludedFile.exists() ? excludedFile.readLines()*.trim().findAll { it && !it.startsWith('#') }.collect { it.replaceAll('/+$', '') } : []
def excludedSet = excluded as Set
def farm = new File(prep, 'src')
farm.deleteDir()
int linked = 0
javaDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = javaDir.toPath().relativize(f.toPath()).toString()
    def parts = rel.split('/')
    for (int i = 1; i <= parts.length; i++) if (parts[0..<i].join('/') in excludedSet) return
    def link = new File(farm, rel)
    link.parentFile.mkdirs()
    Files.createSymbolicLink(link.toPath(), f.toPath())
    linked++
}
log.info("prepare: ${linked} source files in the build")

// resources: aapt 1 reads the AARs' res once ids are written as items and unknown android: attributes are gone
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
def known = [] as Set
def dump = ['aapt', 'dump', 'resources', frameworkRes].execute()
dump.inputStream.eachLine { l -> def m = l =~ /spec resource 0x\w+ android:attr\/(\w+):/; if (m.find()) known << m.group(1) }
dump.waitFor()
def resDirs = []
def appRes = new File(base, 'src/main/res')
if (appRes.exists()) resDirs << appRes
def attrsSeen = [] as Set   // attrs with a format in an earlier library: later ones only refer to them
aars.each { lib ->
    def res = new File(lib.dir, 'res')
    if (!res.exists()) return
    // aapt 1 knows the framework up to API 29: newer qualifiers go
    res.eachDir { d -> def m = d.name =~ /-v(\d+)/; if (m.find() && m.group(1).toInteger() > 29) d.deleteDir() }
    def xmls = []
    res.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name.endsWith('.xml')) xmls << it }
    def macros = [:]
    xmls.findAll { it.parentFile.name.startsWith('values') }.each { f ->
        (f.text =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
    }
    def libAttrs = [] as Set
    xmls.each { f ->
        def t = f.text
        def u = t.replaceAll(/(?s)<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
        for (int i = 0; i < 5 && u.contains('@macro/'); i++) u = u.replaceAll(/@macro\/(\w+)/) { all, n -> macros[n] ?: all }
        if (!f.parentFile.name.startsWith('values')) u = u.replace('"@id/', '"@+id/')
        u = u.replaceAll(/<dimen\s+name="([^"]+)"\s*>([^<]*%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
        u = u.replaceAll(/<id\s+name=/, '<item type="id" name=')
        u = u.replaceAll(/(<item\s+type="id"\s+name="[^"]*"\s*)\/>/, '$1></item>')
        u = u.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> n in known ? all : '' }
        u = u.replaceAll(/<attr\s+name="android:(\w+)"\s*\/>/) { all, n -> n in known ? all : '' }
        u = u.replaceAll(/(?s)<item\s+name="android:(\w+)"[^>]*>.*?<\/item>/) { all, n -> n in known ? all : '' }
        u = u.replaceAll(/(<attr\s+)format="[^"]*"\s+(name="android:)/, '$1$2')
        // within one styleable an attr is listed once
        u = u.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { block ->
            def names = [] as Set
            block.replaceAll(/(?s)<attr\s+[^>]*?name="([^"]+)"[^>]*?(\/>|>.*?<\/attr>)/) { all, n, rest -> names.add(n) ? all : '' }
        }
        // an attr that an earlier library defined is only referred to in a styleable, and not defined again
        def attrPattern = /(?s)<attr\s+([^>]*?)name="(\w+)"([^>]*?)(\/>|>(.*?)<\/attr>)/
        def redefine = { String text, boolean inStyleable ->
            text.replaceAll(attrPattern) { all, a, n, b, rest, body ->
                if (!(all.contains('format=') || body?.contains('<enum') || body?.contains('<flag'))) return all
                if (n in attrsSeen) return inStyleable ? "<attr name=\"${n}\"/>" : ''
                libAttrs << n
                all
            }
        }
        def parts = u.split(/(?=<declare-styleable)|(?<=<\/declare-styleable>)/)
        u = parts.collect { it.startsWith('<declare-styleable') ? redefine(it, true) : redefine(it, false) }.join('')
        if (u != t) f.text = u
    }
    attrsSeen.addAll(libAttrs)
    resDirs << res
}
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def rDir = new File(prep, 'r')
rDir.deleteDir(); rDir.mkdirs()
def appPackages = coords(project.properties['r.packages'].replace(',', '\n'))
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', frameworkRes, '-J', rDir.path, '-F', new File(prep, 'resources.ap_').path,
           '--output-text-symbols', prep.path]
if (appPackages) cmd += ['--extra-packages', appPackages.join(':')]
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
resDirs.each { cmd += ['-S', it.path] }
def proc = cmd.execute()
def aaptOut = new StringBuffer(), err = new StringBuffer()
proc.waitForProcessOutput(aaptOut, err)
if (proc.exitValue() != 0) fail('aapt failed:\n' + err)

// each library's R: its own symbols with the ids of the merged table
def symbols = [:]
new File(prep, 'R.txt').eachLine { l -> def p = l.split(' ', 4); symbols[p[1] + ' ' + p[2]] = l }
def mainPkg = (manifest.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : '' }
def done = ([mainPkg] + appPackages) as Set
aars.each { lib ->
    def rtxt = new File(lib.dir, 'R.txt')
    if (!lib.pkg || lib.pkg in done || !rtxt.exists() || rtxt.length() == 0) return
    done << lib.pkg
    def byType = [:].withDefault { [] }
    rtxt.eachLine { l ->
        def p = l.split(' ', 4)
        def line = symbols[p[1] + ' ' + p[2]]
        if (line) byType[p[1]] << line.split(' ', 4)
    }
    def sb = new StringBuilder("package ${lib.pkg};\n\npublic final class R {\n")
    byType.each { type, lines ->
        sb << "  public static final class ${type} {\n"
        lines.each { p -> sb << (p[0] == 'int[]' ? "    public static final int[] ${p[2]} = ${p[3]};\n" : "    public static final int ${p[2]} = ${p[3]};\n") }
        sb << '  }\n'
    }
    sb << '}\n'
    def out = new File(rDir, lib.pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.text = sb.toString()
}

// Robolectric finds the manifest and resources through this class-path resource
def testRes = new File(prep, 'test-resources/com/android/tools')
testRes.mkdirs()
new File(testRes, 'test_config.properties').text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${new File(prep, 'resources.ap_').absolutePath}
android_custom_package=${mainPkg}
"""
