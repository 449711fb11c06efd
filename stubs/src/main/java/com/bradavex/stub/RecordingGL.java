package com.bradavex.stub;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for a device's OpenGL ES 1.x, for running without a GPU: gl records each call it gets
 * as "name(arg, arg, ...)" (a buffer as its class name) and draws nothing.
 */
public final class RecordingGL implements InvocationHandler {
	public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class }, this);

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		StringBuilder call = new StringBuilder(method.getName()).append('(');
		for (int i = 0; args != null && i < args.length; i++) {
			Object arg = args[i];
			call.append(i > 0 ? ", " : "").append(arg instanceof Buffer ? arg.getClass().getSimpleName() : arg);
		}
		calls.add(call.append(')').toString());
		Class<?> type = method.getReturnType();
		// Primitive results come back 0 or false and object results null, where a real GL gives
		// values such as glGetString's string.
		return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
	}
}
