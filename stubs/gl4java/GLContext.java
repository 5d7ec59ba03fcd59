/*
 * Stand-in for GL4Java's GLContext, which no package registry serves. Only the member that
 * xmdv_light calls is here. xmdv.graphics draws with Java2D, so there is no native library to
 * load and the answer is always true.
 */
package gl4java;

public class GLContext {

    public static boolean doLoadNativeLibraries(String gljLibName, String nativeGLLibName,
                                                String nativeGLULibName) {
        return true;
    }
}
