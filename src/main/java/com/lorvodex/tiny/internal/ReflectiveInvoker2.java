/*
 * Binds a static method of a given class from the annotation on a field and calls it with a null
 * receiver. AnnotationResolver yields a name and an optional array of parameter types: without
 * types, the first static method of that name in the declared-method list is taken; with types, an
 * exact lookup must land on a static method. The constructor throws NoSuchMethodException when
 * nothing is bound. invoke turns any failure into null, while invokeOrThrow unwraps exceptions
 * raised inside the target.
 */
package com.lorvodex.tiny.internal;

import android.util.Pair;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reflective invoker for static methods.
 */
public class ReflectiveInvoker2<T> {
    /**
     * Method.
     */
    public Method method;
    /**
     * Method name.
     */
    public final String name;

    /**
     * The resolved pair carries the method name first and the parameter types second, with null
     * meaning any parameter list.
     */
    public ReflectiveInvoker2(Class<?> clazz, Field field) throws NoSuchMethodException, ClassNotFoundException {
        Pair<String, Class<?>[]> pair = (Pair<String, Class<?>[]>) AnnotationResolver.resolveSignature(field);

        this.name = pair.first;

        Class<?>[] methodParamsType = pair.second;
        // With no types, overloads are told apart only by being static; whichever static method of
        // that name the list yields first wins.
        if (methodParamsType == null) {
            for (Method m : ReflectionUtils.declaredMethods(clazz)) {
                if (Modifier.isStatic(m.getModifiers()) && m.getName().equals(this.name)) {
                    this.method = m;
                    // setAccessible lets private and package-private methods be called through
                    // invoke later.
                    m.setAccessible(true);
                    break;
                }
            }
        } else {

            Method m = ReflectionUtils.findMethod(clazz, name, methodParamsType);

            // A non-static match leaves method null, so the check below throws instead of binding
            // an instance method.
            if (Modifier.isStatic(m.getModifiers())) {
                this.method = m;
                m.setAccessible(true);
            }
        }
        // Since this is the only exit when nothing matched, a finished constructor always leaves
        // method set.
        if (this.method == null) {
            throw new NoSuchMethodException(name);
        }

    }



    /**
     * Any Throwable, including one raised by the target or a wrong argument list, becomes null, so
     * a failure cannot be told apart from a method that returns null.
     */
    public T invoke(Object... args) {
        try {
            return (T) method.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Unwrapping InvocationTargetException gives callers the target's own exception;
     * IllegalAccessException and IllegalArgumentException pass through as they are.
     */
    public T invokeOrThrow(Object... args) throws Throwable {
        try {
            return (T) method.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getCause();
            if (targetException != null) {
                throw targetException;
            }
            throw e;
        }
    }



    @Override
    public String toString() {
        // The text is the decoded prefix, the method name, a decoded separator, whether method is
        // non-null, and a closing brace.
        StringBuilder stringBuilder = new StringBuilder();
        byte[] token = "".getBytes(StandardCharsets.ISO_8859_1);

        byte[] tokenKey = "".getBytes(StandardCharsets.ISO_8859_1);

        ByteDecoder decoder = ByteDecoders.decoder;
        byte[] prefix = decoder.decode(token, tokenKey);
        // These fixed edits reach indexes 0 through 15, so the decoded prefix must be at least 16
        // bytes long.
        prefix[7] += 78;
        prefix[1] ^= 0xffffff92;
        prefix[0] ^= 0x60;
        prefix[6] ^= 0xffffff92;
        int value = prefix[4] & 0xff;
        prefix[4] = (byte) (value >>> 2 | value << 6);
        prefix[12] += 96;
        prefix[13] += 78;
        prefix[14] += 92;
        value = prefix[15] & 0xff;
        prefix[15] = (byte) (value >>> 3 | value << 5);
        prefix[11] -= 110;
        value = prefix[10] & 0xff;
        prefix[10] = (byte) (value >>> 2 | value << 6);
        value = prefix[9] & 0xff;
        prefix[9] = (byte) (value >>> 1 | value << 7);
        prefix[3] ^= 0xffffffb2;
        prefix[2] ^= 0xffffffa4;
        prefix[8] += 96;
        prefix[5] ^= 0xffffffa4;
        Charset charset = StandardCharsets.UTF_8;

        stringBuilder.append(new String(prefix, charset)).append(this.name);
        byte[] separator = decoder.decode("".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1));
        // The separator edits reach index 5, so it must decode to at least 6 bytes.
        separator[2] ^= 0x38;
        value = separator[5] & 0xff;
        separator[5] = (byte) (value >>> 2 | value << 6);
        value = separator[1] & 0xff;
        separator[1] = (byte) (value >>> 6 | value << 2);
        separator[0] += 48;
        separator[3] ^= 0xffffffc7;
        separator[4] -= 109;

        stringBuilder.append(new String(separator, charset));


        // method is public and not final, so this prints false only if it was set to null after
        // construction.
        return stringBuilder.append(this.method != null).append('}').toString();
    }
}
