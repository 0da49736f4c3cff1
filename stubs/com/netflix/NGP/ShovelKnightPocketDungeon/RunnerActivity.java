// Stand-in for the game engine's runner activity, which is part of the host engine and is not
// rebuilt here. It does the engine's part and no more: as the game's scripts do, it calls the
// extension classes' functions by name, from a plain calls file given at start (one call a line:
// the function's name, then its arguments; "double quotes" keep spaces in a string), and prints
// each return value. Async events reach the game through RunnerJNILib, which prints them.
package com.netflix.NGP.ShovelKnightPocketDungeon;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RunnerActivity extends Activity {
    /** Extra naming the calls file. */
    public static final String EXTRA_CALLS = "calls";
    /** The game's extensions, as the engine is configured with them. */
    private static final String[] EXTENSIONS = {"NetflixWrapper", "OrientationRequest"};
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    public static Activity CurrentActivity;

    private final Map<Class<?>, Object> extensions = new HashMap<>();
    private final Queue<List<String>> calls = new ArrayDeque<>();
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentActivity = this;
        handler = new Handler(getMainLooper());
        String file = getIntent().getStringExtra(EXTRA_CALLS);
        if (file == null || file.isEmpty()) return;
        try {
            for (String line : Files.readAllLines(Paths.get(file))) {
                List<String> call = new ArrayList<>();
                Matcher m = TOKEN.matcher(line);
                while (m.find()) call.add(m.group(1) != null ? m.group(1) : m.group(2));
                if (!call.isEmpty() && !call.get(0).startsWith("#")) calls.add(call);
            }
        } catch (IOException e) {
            System.out.println("cannot read calls file " + file + ": " + e);
            return;
        }
        handler.post(this::runNextCall);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        System.out.println("requested orientation " + requestedOrientation);
    }

    /** One call a turn of the main loop, so that work a call posts runs before the next call. */
    private void runNextCall() {
        List<String> call = calls.poll();
        if (call == null) return;
        String name = call.get(0);
        List<String> args = call.subList(1, call.size());
        System.out.println("call " + name + " " + args);
        try {
            Method method = find(name, args.size());
            if (method == null) {
                System.out.println("no extension function " + name + " with " + args.size() + " arguments");
            } else {
                Object target = extensions.get(method.getDeclaringClass());
                if (target == null) {
                    target = method.getDeclaringClass().getDeclaredConstructor().newInstance();
                    extensions.put(method.getDeclaringClass(), target);
                }
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = method.getParameterTypes()[i] == String.class ? args.get(i) : Double.valueOf(args.get(i));
                }
                Object result = method.invoke(target, values);
                if (method.getReturnType() != void.class) System.out.println("returned " + result);
            }
        } catch (InvocationTargetException e) {
            System.out.println("uncaught exception in " + name + ":");
            e.getCause().printStackTrace(System.out);
        } catch (ReflectiveOperationException | RuntimeException e) {
            System.out.println("cannot call " + name + ": " + e);
        }
        handler.post(this::runNextCall);
    }

    private static Method find(String name, int arity) {
        for (String extension : EXTENSIONS) {
            Class<?> type;
            try {
                type = Class.forName(RunnerActivity.class.getPackage().getName() + "." + extension);
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Method method : type.getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == arity) return method;
            }
        }
        return null;
    }
}
