// Stand-in for net.minecraftforge.eventbus.EventBus (Forge): dispatch by event type and priority, honouring cancellation.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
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

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            Object self = statics ? null : target;
            // The first parameter type is taken without checking the parameter count or that the
            // type is an Event, whereas Forge rejects such a method when it is registered.
            add(m.getParameterTypes()[0], s.priority(), s.receiveCanceled(), e -> {
                try {
                    m.invoke(self, e);
                } catch (InvocationTargetException ex) {
                    if (ex.getCause() instanceof RuntimeException r) throw r;
                    throw (Error) ex.getCause();
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }, cls.getSimpleName() + "." + m.getName());
        }
    }

    @Override @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, (Class<T>) eventType(consumer), consumer);
    }

    @Override @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(eventType, priority, receiveCanceled, e -> consumer.accept((T) e), eventType.getSimpleName() + " listener");
    }

    @Override public boolean post(Event event) {
        for (Listener l : listeners) if (l.type.isInstance(event) && (l.receiveCanceled || !event.isCanceled())) l.call.accept(event);
        return event.isCanceled();
    }

    /** Host: "Class.method" of every listener, in dispatch order. */
    public List<String> listenerNames() { return listeners.stream().map(Listener::name).toList(); }

    private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, String id) {
        int at = 0;
        while (at < listeners.size() && listeners.get(at).priority.ordinal() <= priority.ordinal()) at++;
        listeners.add(at, new Listener(type, priority, receiveCanceled, call, id));
    }

    /** The event class a lambda listener takes: the last parameter of the method its constant pool calls. */
    private static Class<?> eventType(Object consumer) {
        // The type comes from scanning the lambda class's constant pool after opening java.lang
        // and jdk.internal.reflect to this module, whereas Forge resolves the Consumer's type
        // argument.
        Class<?> c = consumer.getClass();
        try {
            Module me = EventBus.class.getModule();
            FMLLoader.INSTRUMENTATION.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                    Map.of("java.lang", Set.of(me), "jdk.internal.reflect", Set.of(me)), Set.of(), Map.of());
            Method getPool = Class.class.getDeclaredMethod("getConstantPool");
            getPool.setAccessible(true);
            Object pool = getPool.invoke(c);
            Method size = pool.getClass().getMethod("getSize"), ref = pool.getClass().getMethod("getMemberRefInfoAt", int.class);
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        throw new IllegalArgumentException("cannot tell the event type of " + c.getName());
    }
}
