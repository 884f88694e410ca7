package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;

/**
 * File, command, property and reflection helpers of the detection checks. The FlagSet argument
 * collects tampering seen while a helper runs; these helpers see none, so they leave it unchanged.
 */
final class DetectionUtils {
    private DetectionUtils() {
    }

    /** The file at the given path. */
    static File file(String path, FlagSet flags) {
        return new File(path);
    }

    /** The lines of a file joined by the separator, or null if it cannot be read. */
    static String readJoined(String path, String separator, FlagSet flags) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file(path, flags)))) {
            StringBuilder text = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                text.append(text.length() == 0 ? "" : separator).append(line);
            }
            return text.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The content of a file, lines joined by newlines, or null if it cannot be read. */
    static String readFile(String path, FlagSet flags) {
        return readJoined(path, "\n", flags);
    }

    /** The index of the first path that exists, or -1. */
    static int firstExisting(String[] paths, FlagSet flags) {
        for (int index = 0; index < paths.length; index++) {
            if (file(paths[index], flags).exists()) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Runs a command and returns its output, one line after another (error output too when
     * withErrors is set), or null if it cannot run.
     */
    static String runCommand(String command, boolean withErrors, FlagSet flags) {
        try {
            Process process = new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(withErrors).start();
            ProcessOutputReader reader = new ProcessOutputReader(process.getInputStream());
            reader.start();
            process.waitFor();
            reader.join();
            return reader.output.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the app holds the permission. */
    static boolean hasPermission(Context context, String permission, FlagSet flags) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A system property's value, or "" when it is unset or cannot be read. */
    static String systemProperty(Context context, String property, FlagSet flags) {
        try {
            Object value = context.getClassLoader().loadClass("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, property);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }

    /** Calls a static method without arguments. */
    static Object invokeStatic(String method, Class<?> type, FlagSet flags) throws ReflectiveOperationException {
        return type.getMethod(method).invoke(null);
    }

    /** Calls a method without arguments on the target. */
    static Object invoke(String method, Object target, FlagSet flags) throws ReflectiveOperationException {
        return invoke(method, target, null, null, flags);
    }

    /** Calls a method on the target; null types and arguments select a method without any. */
    static Object invoke(String method, Object target, Class<?>[] types, Object[] args, FlagSet flags)
            throws ReflectiveOperationException {
        Method found = target.getClass().getMethod(method, types);
        // The target's class may be hidden (a platform implementation) although the method is public.
        found.setAccessible(true);
        return found.invoke(target, args);
    }
}
