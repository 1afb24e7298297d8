// Adds the erased bridge `invoke(Object, ..., Object)` to classes that implement a @Composable function type
// (`class X : @Composable (A, B) -> Unit`). The Compose compiler gives them `invoke(A, B, Composer, int)` and a
// bridge `invoke(Object, Object, Composer, int)`, but not the erased `invoke(Object, Object, Object, Object)` that
// kotlin.jvm.functions.Function4 declares and that callers of the function type call (AbstractMethodError).
// Runs in the process-classes phase over target/classes.
import org.objectweb.asm.*
import org.objectweb.asm.tree.*

def COMPOSER = 'Landroidx/compose/runtime/Composer;'
def classes = new File(project.build.outputDirectory)
int added = 0
classes.eachFileRecurse(groovy.io.FileType.FILES) { file ->
    if (!file.name.endsWith('.class')) return
    def node = new ClassNode()
    new ClassReader(file.bytes).accept(node, 0)
    def function = node.interfaces.find { it ==~ /kotlin\/jvm\/functions\/Function\d+/ }
    if (function == null) return
    int arity = (function - 'kotlin/jvm/functions/Function') as int
    def erased = '(' + 'Ljava/lang/Object;' * arity + ')Ljava/lang/Object;'
    if (node.methods.any { it.name == 'invoke' && it.desc == erased }) return
    def target = node.methods.find { m ->
        m.name == 'invoke' && (m.access & Opcodes.ACC_STATIC) == 0 && m.desc.endsWith(COMPOSER + 'I)Ljava/lang/Object;') &&
            Type.getArgumentTypes(m.desc).length == arity
    }
    if (target == null) return
    def bridge = new MethodNode(Opcodes.ACC_PUBLIC | Opcodes.ACC_BRIDGE | Opcodes.ACC_SYNTHETIC, 'invoke', erased, null, null)
    def code = bridge.instructions
    code.add(new VarInsnNode(Opcodes.ALOAD, 0))
    Type.getArgumentTypes(target.desc).eachWithIndex { type, i ->
        code.add(new VarInsnNode(Opcodes.ALOAD, i + 1))
        if (type.sort == Type.INT) {
            code.add(new TypeInsnNode(Opcodes.CHECKCAST, 'java/lang/Number'))
            code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, 'java/lang/Number', 'intValue', '()I', false))
        } else if (type.internalName != 'java/lang/Object') {
            code.add(new TypeInsnNode(Opcodes.CHECKCAST, type.internalName))
        }
    }
    code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, node.name, 'invoke', target.desc, false))
    code.add(new InsnNode(Opcodes.ARETURN))
    node.methods.add(bridge)
    def writer = new ClassWriter(ClassWriter.COMPUTE_MAXS)
    node.accept(writer)
    file.bytes = writer.toByteArray()
    added++
}
log.info("compose-bridges: added the erased invoke bridge to $added classes")
