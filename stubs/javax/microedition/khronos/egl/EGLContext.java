/*
 * Replaces EGL with proxies: one answers false, 0 or null to anything, and EGL itself answers
 * eglChooseConfig with a single config.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the device's EGL (this host has none), put ahead of android-all on the test class
 * path. Its EGL reports one config for any request, so that libGDX takes its OpenGL ES 2.0 view,
 * and answers false, 0 or null to every other call.
 */
public abstract class EGLContext {

	/** Answers false, 0 or null, whatever is asked. */
	public static final InvocationHandler NONE = new InvocationHandler() {
		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			Class<?> type = method.getReturnType();
			return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
		}
	};

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
					if (method.getName().equals("eglChooseConfig")) {
						EGLConfig[] configs = (EGLConfig[]) args[2];
						if (configs != null) {
							configs[0] = new EGLConfig() {
							};
						}
						((int[]) args[4])[0] = 1;
						return Boolean.TRUE;
					}
					return NONE.invoke(proxy, method, args);
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract javax.microedition.khronos.opengles.GL getGL();
}
