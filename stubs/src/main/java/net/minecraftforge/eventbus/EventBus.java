// Stand-in for net.minecraftforge.eventbus.EventBus (Forge): dispatch by event type and priority, honouring cancellation.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.FMLLoader;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, String name) {}

    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private static boolean opened;

    public EventBus(String name) { this.name = name; }

    @Override public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        int found = 0;
        for (Method m : cls.getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            Class<?>[] p = m.getParameterTypes();
            if (p.length != 1 || !Event.class.isAssignableFrom(p[0]))
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
            Object self = statics ? null : target;
            add(p[0], s.priority(), s.receiveCanceled(), e -> invoke(m, self, e), cls.getSimpleName() + "." + m.getName());
            found++;
        }
        if (found == 0) throw new IllegalArgumentException(cls.getName() + " has no @SubscribeEvent methods for the " + name + " bus");
    }

    @Override public <T extends Event> void addListener(Consumer<T> consumer) { addListener(EventPriority.NORMAL, consumer); }

    @Override @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, (Class<T>) eventType(consumer), consumer);
    }

    @Override @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(eventType, priority, receiveCanceled, e -> consumer.accept((T) e), eventType.getSimpleName() + " listener");
    }

    @Override public boolean post(Event event) {
        for (Listener l : listeners) {
            if (l.type.isInstance(event) && (l.receiveCanceled || !event.isCanceled())) l.call.accept(event);
        }
        return event.isCanceled();
    }

    /** Host: "Class.method" of every listener, in dispatch order. */
    public List<String> listenerNames() {
        List<String> names = new ArrayList<>();
        listeners.forEach(l -> names.add(l.name));
        return names;
    }

    private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, String id) {
        int at = 0;
        while (at < listeners.size() && listeners.get(at).priority.ordinal() <= priority.ordinal()) at++;
        listeners.add(at, new Listener(type, priority, receiveCanceled, call, id));
    }

    private static void invoke(Method m, Object self, Event e) {
        try {
            m.invoke(self, e);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException r) throw r;
            if (ex.getCause() instanceof Error err) throw err;
            throw new IllegalStateException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The event class a listener takes: its Consumer type argument, or (lambdas) the last parameter of the method its constant pool calls. */
    private static Class<?> eventType(Object consumer) {
        Class<?> c = consumer.getClass();
        for (Type t : c.getGenericInterfaces()) {
            if (t instanceof ParameterizedType p && p.getActualTypeArguments()[0] instanceof Class<?> k) return k;
        }
        try {
            if (!opened) {
                Module me = EventBus.class.getModule();
                FMLLoader.instrumentation().redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                        Map.of("java.lang", Set.of(me), "jdk.internal.reflect", Set.of(me)), Set.of(), Map.of());
                opened = true;
            }
            Method getPool = Class.class.getDeclaredMethod("getConstantPool");
            getPool.setAccessible(true);
            Object pool = getPool.invoke(c);
            Method size = pool.getClass().getMethod("getSize");
            Method ref = pool.getClass().getMethod("getMemberRefInfoAt", int.class);
            size.setAccessible(true);
            ref.setAccessible(true);
            for (int i = (int) size.invoke(pool) - 1; i > 0; i--) {
                String[] m;
                try {
                    m = (String[]) ref.invoke(pool, i);
                } catch (InvocationTargetException notAMember) {
                    continue;
                }
                if (!m[2].startsWith("(") || m[1].equals("<init>") || m[0].equals("java/lang/Object")) continue;
                org.objectweb.asm.Type[] args = org.objectweb.asm.Type.getArgumentTypes(m[2]);
                if (args.length > 0) return Class.forName(args[args.length - 1].getClassName(), false, c.getClassLoader());
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalArgumentException("cannot tell the event type of " + c.getName(), e);
        }
        throw new IllegalArgumentException("cannot tell the event type of " + c.getName() + "; pass the event class");
    }
}
