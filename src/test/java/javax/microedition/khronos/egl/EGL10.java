package javax.microedition.khronos.egl;

/**
 * Stand-in for the device's EGL 1.0 interface on the test class path: the members that
 * MainActivity's texture-size query calls, without the platform's native context constants.
 */
public interface EGL10 extends EGL {
    Object EGL_DEFAULT_DISPLAY = null;
    int EGL_MAX_PBUFFER_WIDTH = 0x302C;

    EGLDisplay eglGetDisplay(Object nativeDisplay);

    boolean eglInitialize(EGLDisplay display, int[] version);

    boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count);

    boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);

    boolean eglTerminate(EGLDisplay display);
}
