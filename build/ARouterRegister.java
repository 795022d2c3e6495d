// Build step (process-classes): what ARouter's Gradle register plugin does in an Android build.
// It finds the route tables (ARouter$$Root$$*, $$Providers$$*, $$Interceptors$$*) in
// target/classes and makes LogisticsCenter.loadRouterMap() register them, so ARouter.init finds
// the routes without scanning an APK's dex files.
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ARouterRegister {
    public static void main(String[] args) throws Exception {
        File classes = new File(args[0]);
        File target = new File(classes, "com/alibaba/android/arouter/core/LogisticsCenter.class");
        File routes = new File(classes, "com/alibaba/android/arouter/routes");
        List<String> tables = new ArrayList<>();
        // listFiles returns null when the routes directory is missing; tables then stays empty and
        // loadRouterMap is written back with no calls added.
        File[] files = routes.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // The suffix may not contain '$', so ARouter$$Root$$app.class matches while
                // ARouter$$Root$$app$1.class and ARouter$$Group$$app.class do not.
                if (name.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$[^$]+\\.class")) {
                    // Dropping the six characters of ".class" gives e.g.
                    // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
                    tables.add("com.alibaba.android.arouter.routes." + name.substring(0, name.length() - 6));
                }
            }
        }
        ClassReader reader = new ClassReader(Files.readAllBytes(target.toPath()));
        // Flag 0 recomputes neither stack sizes nor frames, so visitMaxs below is adjusted by
        // hand.
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                // All other methods pass through unchanged.
                if (!name.equals("loadRouterMap")) return mv;
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // The calls go before each void RETURN, so every normal exit of
                        // loadRouterMap registers all tables.
                        if (opcode == Opcodes.RETURN) {
                            for (String table : tables) {
                                // Each string is pushed and then popped by register, so one extra
                                // stack slot suffices.
                                super.visitLdcInsn(table);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter",
                                        "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        // Ensures room for that one string: maxStack 0 becomes 1, and 2 stays 2.
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        // Overwrites LogisticsCenter.class in place.
        Files.write(target.toPath(), writer.toByteArray());
        System.out.println("[arouter-register] " + tables);
    }
}
